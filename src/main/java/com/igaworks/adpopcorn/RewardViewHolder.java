package com.igaworks.adpopcorn;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.igaworks.adpopcorn.nativead.ApNativeReward;

/**
 * One reward card of the ApNativeReward pager, over the row NativeRewardAdapter builds in code (ids 1 icon,
 * 2 title, 3 description, 4 reward button), styled from the widget's settings.
 */
public class RewardViewHolder extends RecyclerView.ViewHolder {
    private final Context context;
    private final ApNativeReward nativeReward;
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView descView;
    private final TextView rewardButton;

    public RewardViewHolder(Context context, View root, ApNativeReward nativeReward) {
        super(root);
        this.context = context;
        this.nativeReward = nativeReward;
        this.iconView = root.findViewById(1);
        this.titleView = root.findViewById(2);
        this.descView = root.findViewById(3);
        this.rewardButton = root.findViewById(4);
    }

    public void bind(Campaign campaign) {
        String title = campaign.getTitle() != null ? campaign.getTitle() : campaign.getFeedTitle();
        ViewUtils.applyTextStyleWithSpacing(titleView, title, nativeReward.getTitleTextSizeDp(), nativeReward.getTitleTextColor(),
                null, 0, 1, TextUtils.TruncateAt.END, true);
        String desc = campaign.getDescription().length() > 0 ? campaign.getDescription() : campaign.getFeedDesc();
        ViewUtils.applyTextStyleWithSpacing(descView, desc, nativeReward.getDescTextSizeDp(), nativeReward.getDescTextColor(),
                null, 0, 1, TextUtils.TruncateAt.END, false);

        String reward = campaign.getQuantity() > 0 ? "+" + campaign.getQuantity() : "";
        if (campaign.getRewardUnit() != null) {
            reward = reward + " " + campaign.getRewardUnit();
        }
        ViewUtils.applyTextStyleWithSpacing(rewardButton, reward.trim(), 14, nativeReward.getCtaTextColor(), null, 0, 1,
                TextUtils.TruncateAt.END, false);
        GradientDrawable background = new GradientDrawable();
        background.setColor(nativeReward.getCtaBtnColor());
        background.setCornerRadius(DisplayUtils.dpToPx(context, 16));
        rewardButton.setBackground(background);
        int padding = DisplayUtils.dpToPx(context, 12);
        rewardButton.setPadding(padding, 0, padding, 0);

        iconView.setImageDrawable(null);
        String iconUrl = campaign.getIconUrl() != null ? campaign.getIconUrl() : campaign.getMainImgUrl();
        ImageLoader2.load(context, iconUrl, iconView, DisplayUtils.dpToPx(context, 64), DisplayUtils.dpToPx(context, 64), null);
    }
}
