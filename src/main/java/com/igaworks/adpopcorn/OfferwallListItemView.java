package com.igaworks.adpopcorn;

import android.content.Context;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import static com.igaworks.adpopcorn.CampaignItemView2.linear;
import static com.igaworks.adpopcorn.CampaignItemView2.text;

/**
 * The row of CampaignListAdapter2: a list cell holding a list row (ids 0 to 7) and a reward feed row (ids 100 to 106),
 * which the adapter looks up by those ids and shows one of, by its mode.
 */
public final class OfferwallListItemView {
    private OfferwallListItemView() {
    }

    /**
     * List row: layout 0 holding background layout 1, in which icon frame 3 (app icon 2, icon image 7), title 4 over
     * subtitle 5, and action label 6. Feed row: layout 100 with image 101, title 102, and reward label 103, amount 104,
     * unit 105 and action 106 in one line. asListItem gives the cell list-item params.
     */
    public static FrameLayout create(Context context, boolean useBorder, boolean asListItem, int itemPadding, int mode, boolean compact) {
        FrameLayout cell = new FrameLayout(context);
        if (asListItem) cell.setLayoutParams(new AbsListView.LayoutParams(-1, -2));

        LinearLayout list = linear(context, 0, LinearLayout.VERTICAL);
        cell.addView(list, new FrameLayout.LayoutParams(-1, -2));
        LinearLayout bg = linear(context, 1, LinearLayout.HORIZONTAL);
        bg.setGravity(Gravity.CENTER_VERTICAL);
        int padding = DisplayUtils.dpToPx(context, 12);
        bg.setPadding(padding, padding, padding, padding);
        list.addView(bg, new LinearLayout.LayoutParams(-1, -2));
        LinearLayout iconFrame = linear(context, 3, LinearLayout.HORIZONTAL);
        bg.addView(iconFrame);
        int iconSize = DisplayUtils.dpToPx(context, 42);
        RoundImageView icon = new RoundImageView(context, DisplayUtils.dpToPx(context, 10));
        icon.setId(2);
        iconFrame.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
        ImageView iconImage = new ImageView(context);
        iconImage.setId(7);
        iconFrame.addView(iconImage);
        LinearLayout texts = linear(context, -1, LinearLayout.VERTICAL);
        bg.addView(texts, new LinearLayout.LayoutParams(0, -2, 1f));
        texts.addView(text(context, 4));
        texts.addView(text(context, 5));
        TextView action = text(context, 6);
        action.setGravity(Gravity.CENTER);
        bg.addView(action);

        LinearLayout reward = linear(context, 100, LinearLayout.VERTICAL);
        cell.addView(reward, new FrameLayout.LayoutParams(-1, -2));
        ImageView image = new ImageView(context);
        image.setId(101);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        reward.addView(image, new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(context, 160)));
        reward.addView(text(context, 102));
        LinearLayout rewardLine = linear(context, -1, LinearLayout.HORIZONTAL);
        rewardLine.setGravity(Gravity.CENTER_VERTICAL);
        reward.addView(rewardLine);
        rewardLine.addView(text(context, 103));
        rewardLine.addView(text(context, 104));
        rewardLine.addView(text(context, 105), new LinearLayout.LayoutParams(0, -2, 1f));
        rewardLine.addView(text(context, 106));
        return cell;
    }
}
