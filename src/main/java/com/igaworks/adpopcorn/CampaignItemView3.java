/*
 * Builds a campaign list row entirely in code and later fills it from a Campaign. The constructor
 * makes a card with a round icon and small check badge, a title and description column and a
 * reward button, and gives them fixed ids 0 to 7. In the full form it also adds a banner block
 * with ids 100 to 106. bindCampaign and loadIcon keep no references to these children; they find
 * them again by id under the view they are given. So the ids and view types set here must match
 * the casts there, and bindCampaign touches only ids 0 to 7.
 */
package com.igaworks.adpopcorn;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.renewal.ApRewardStyle;
import com.igaworks.adpopcorn.style.APSize;

import java.text.DecimalFormat;

public class CampaignItemView3 extends FrameLayout {

    /**
     * This is the constructor's context, which loadIcon uses instead of taking one as a parameter.
     */
    private Context context;

    /**
     * Builds the full form: hasTopMargin is false, so the banner is built, and the row is
     * MATCH_PARENT both ways for use in an AbsListView. isNarrow cuts the card's side margins from
     * 16dp to 6dp.
     */
    public static CampaignItemView3 createListItem(Context context, boolean isNarrow) {
        CampaignItemView3 item = new CampaignItemView3(context, false, isNarrow);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(-1, -1);
        item.setLayoutParams(params);
        return item;
    }

    /**
     * Builds the compact form: a 72dp row, a 44dp icon, no banner and WRAP_CONTENT height. A
     * topMargin of 0 leaves the default margin.
     */
    public static CampaignItemView3 createWithTopMargin(Context context, int topMargin) {
        CampaignItemView3 item = new CampaignItemView3(context, true, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
        if (topMargin != 0) {
            params.topMargin = topMargin;
        }
        item.setLayoutParams(params);
        return item;
    }

    public CampaignItemView3(Context context, boolean hasTopMargin, boolean isNarrow) {
        super(context);
        this.context = context;

        // The row is 88dp high in the full form and 72dp in the compact one. The root is
        // horizontal (0) and centres its children vertically (16).
        int defaultHeight = DisplayUtils.dpToPx(context, 88);
        if (hasTopMargin) {
            defaultHeight = DisplayUtils.dpToPx(this.context, 72);
        }

        setBackgroundColor(Color.parseColor("#ffffff"));

        LinearLayout root = new LinearLayout(this.context);
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(-1, defaultHeight);
        root.setLayoutParams(rootParams);
        root.setOrientation(0);
        root.setGravity(16);

        // The full form uses the ap_reward_card_round_bg background inset by side margins. The
        // compact form has a plain white fill and no side margins. Both get 6dp top and bottom
        // margins and 3dp elevation.
        if (!hasTopMargin) {
            if (isNarrow) {
                rootParams.leftMargin = DisplayUtils.dpToPx(this.context, 6);
                rootParams.rightMargin = DisplayUtils.dpToPx(this.context, 6);
            } else {
                rootParams.leftMargin = DisplayUtils.dpToPx(this.context, 16);
                rootParams.rightMargin = DisplayUtils.dpToPx(this.context, 16);
            }
            rootParams.bottomMargin = DisplayUtils.dpToPx(this.context, 6);
            rootParams.topMargin = DisplayUtils.dpToPx(this.context, 6);
            root.setBackgroundResource(R.drawable.ap_reward_card_round_bg);
            root.setElevation((float) DisplayUtils.dpToPx(this.context, 3));
        } else {
            root.setBackgroundColor(Color.parseColor("#ffffff"));
            rootParams.bottomMargin = DisplayUtils.dpToPx(this.context, 6);
            rootParams.topMargin = DisplayUtils.dpToPx(this.context, 6);
            root.setElevation((float) DisplayUtils.dpToPx(this.context, 3));
        }

        // The wrapper is 4dp larger than the icon each way, so a 56dp icon gets a 60dp wrapper.
        // This leaves room around the icon for the outline bindCampaign draws on the wrapper.
        APSize iconSize = hasTopMargin ? new APSize(44, 44) : new APSize(56, 56);
        FrameLayout iconWrapper = new FrameLayout(this.context);
        LinearLayout.LayoutParams iconWrapperParams = new LinearLayout.LayoutParams(
                DisplayUtils.dpToPx(this.context, iconSize.getWidth() + 4),
                DisplayUtils.dpToPx(this.context, iconSize.getHeight() + 4));
        iconWrapperParams.rightMargin = DisplayUtils.dpToPx(this.context, 12);
        iconWrapperParams.gravity = 17;
        iconWrapperParams.leftMargin = DisplayUtils.dpToPx(this.context, 16);
        iconWrapper.setLayoutParams(iconWrapperParams);

        RoundImageView icon = new RoundImageView(this.context, DisplayUtils.dpToPx(this.context, 8));
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(
                DisplayUtils.dpToPx(this.context, iconSize.getWidth()),
                DisplayUtils.dpToPx(this.context, iconSize.getHeight()));
        iconParams.gravity = 17;
        icon.setLayoutParams(iconParams);
        iconWrapper.addView(icon);

        ImageView checkIcon = new ImageView(this.context);
        FrameLayout.LayoutParams checkIconParams = new FrameLayout.LayoutParams(
                DisplayUtils.dpToPx(this.context, 18), DisplayUtils.dpToPx(this.context, 18));
        // Gravity 85 is BOTTOM | RIGHT, so the 18dp badge sits on the wrapper's lower-right
        // corner. It is added after the icon, so it draws on top of it.
        checkIconParams.gravity = 85;
        checkIcon.setLayoutParams(checkIconParams);
        checkIcon.setImageResource(R.drawable.ap_reward_choice_icon);
        iconWrapper.addView(checkIcon);
        root.addView(iconWrapper);

        LinearLayout textColumn = new LinearLayout(this.context);
        // Zero width with weight 1 lets this column take whatever width the icon wrapper and
        // reward button leave.
        LinearLayout.LayoutParams textColumnParams = new LinearLayout.LayoutParams(0, -1, 1.0f);
        textColumnParams.rightMargin = DisplayUtils.dpToPx(this.context, 16);
        textColumn.setLayoutParams(textColumnParams);
        textColumn.setOrientation(1);
        textColumn.setGravity(16);
        root.addView(textColumn);

        TextView title = new TextView(this.context);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-1, -2);
        titleParams.bottomMargin = DisplayUtils.dpToPx(this.context, 2);
        title.setSingleLine();
        // Gravity 19 is CENTER_VERTICAL | LEFT.
        title.setGravity(19);
        title.setMinimumHeight(DisplayUtils.dpToPx(this.context, 20));
        title.setLayoutParams(titleParams);
        textColumn.addView(title);

        TextView description = new TextView(this.context);
        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.context, 16));
        description.setLayoutParams(descParams);
        description.setGravity(19);
        description.setSingleLine();
        textColumn.addView(description);

        TextView rewardButton = new TextView(this.context);
        LinearLayout.LayoutParams rewardButtonParams = new LinearLayout.LayoutParams(
                -2, DisplayUtils.dpToPx(this.context, 34));
        rewardButtonParams.rightMargin = DisplayUtils.dpToPx(this.context, 16);
        rewardButton.setLayoutParams(rewardButtonParams);
        // The button has WRAP_CONTENT width, a 61dp minimum and 8dp side padding. bindCampaign
        // sets the minimum and the width again on every bind.
        rewardButton.setMinWidth(DisplayUtils.dpToPx(this.context, 61));
        rewardButton.setSingleLine();
        rewardButton.setPadding(DisplayUtils.dpToPx(this.context, 8), 0, DisplayUtils.dpToPx(this.context, 8), 0);
        rewardButton.setGravity(17);
        root.addView(rewardButton);

        // bindCampaign and loadIcon find children by these ids: 0 root, 1 icon, 2 badge, 3 text
        // column, 4 title, 5 description, 6 reward button, 7 icon wrapper. Changing an id or a
        // view type here makes their lookups fail, and the failure ends in their catch blocks.
        root.setId(0);
        icon.setId(1);
        checkIcon.setId(2);
        textColumn.setId(3);
        title.setId(4);
        description.setId(5);
        rewardButton.setId(6);
        iconWrapper.setId(7);

        addView(root);

        if (!hasTopMargin) {
            // The banner image width is the screen width minus 32dp, capped at 400dp, and
            // getBannerHeight sets its height. For example, a width of 960px gives a height of
            // 502px.
            int bannerWidth = DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(this.context, 32);
            int maxBannerWidth = DisplayUtils.dpToPx(this.context, 400);
            if (bannerWidth >= maxBannerWidth) {
                bannerWidth = DisplayUtils.dpToPx(this.context, 400);
            }
            int bannerHeight = getBannerHeight(bannerWidth);

            LinearLayout banner = new LinearLayout(this.context);
            // The banner box uses the uncapped width and adds a 70dp strip below the image. Once
            // the cap applies, the image sits centred (gravity 17) inside the wider box.
            FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(
                    DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(this.context, 32),
                    DisplayUtils.dpToPx(this.context, 70) + bannerHeight);
            bannerParams.leftMargin = DisplayUtils.dpToPx(this.context, 16);
            bannerParams.rightMargin = DisplayUtils.dpToPx(this.context, 16);
            bannerParams.bottomMargin = DisplayUtils.dpToPx(this.context, 12);
            banner.setLayoutParams(bannerParams);
            banner.setOrientation(1);
            banner.setBackgroundResource(R.drawable.ap_reward_card_round_bg);
            banner.setElevation((float) DisplayUtils.dpToPx(this.context, 6));

            ImageView bannerImage = new ImageView(this.context);
            LinearLayout.LayoutParams bannerImageParams = new LinearLayout.LayoutParams(bannerWidth, bannerHeight);
            bannerImageParams.gravity = 17;
            bannerImage.setLayoutParams(bannerImageParams);
            banner.addView(bannerImage);

            // The strip mirrors the row: a weighted title and description column, then a reward
            // label with the row button's height, minimum width and padding.
            LinearLayout bannerBottom = new LinearLayout(this.context);
            LinearLayout.LayoutParams bannerBottomParams = new LinearLayout.LayoutParams(
                    -1, DisplayUtils.dpToPx(this.context, 70));
            bannerBottomParams.gravity = 16;
            bannerBottom.setLayoutParams(bannerBottomParams);
            bannerBottom.setGravity(16);
            bannerBottom.setOrientation(0);
            bannerBottom.setBackgroundColor(Color.parseColor("#ffffff"));
            banner.addView(bannerBottom);

            LinearLayout bannerTextColumn = new LinearLayout(this.context);
            LinearLayout.LayoutParams bannerTextColumnParams = new LinearLayout.LayoutParams(0, -1, 1.0f);
            bannerTextColumnParams.rightMargin = DisplayUtils.dpToPx(this.context, 16);
            bannerTextColumnParams.leftMargin = DisplayUtils.dpToPx(this.context, 16);
            bannerTextColumnParams.gravity = 16;
            bannerTextColumn.setLayoutParams(bannerTextColumnParams);
            bannerTextColumn.setGravity(16);
            bannerTextColumn.setOrientation(1);
            bannerBottom.addView(bannerTextColumn);

            TextView bannerTitle = new TextView(this.context);
            LinearLayout.LayoutParams bannerTitleParams = new LinearLayout.LayoutParams(-1, -2);
            bannerTitleParams.bottomMargin = DisplayUtils.dpToPx(this.context, 2);
            bannerTitle.setSingleLine();
            bannerTitle.setGravity(19);
            bannerTitle.setMinimumHeight(DisplayUtils.dpToPx(this.context, 20));
            bannerTitle.setLayoutParams(bannerTitleParams);
            bannerTextColumn.addView(bannerTitle);

            TextView bannerDescription = new TextView(this.context);
            LinearLayout.LayoutParams bannerDescParams = new LinearLayout.LayoutParams(
                    -1, DisplayUtils.dpToPx(this.context, 16));
            bannerDescription.setLayoutParams(bannerDescParams);
            bannerDescription.setGravity(19);
            bannerDescription.setSingleLine();
            bannerTextColumn.addView(bannerDescription);

            TextView bannerReward = new TextView(this.context);
            LinearLayout.LayoutParams bannerRewardParams = new LinearLayout.LayoutParams(
                    -2, DisplayUtils.dpToPx(this.context, 34));
            bannerRewardParams.rightMargin = DisplayUtils.dpToPx(this.context, 16);
            bannerReward.setLayoutParams(bannerRewardParams);
            bannerReward.setMinWidth(DisplayUtils.dpToPx(this.context, 61));
            bannerReward.setSingleLine();
            bannerReward.setPadding(DisplayUtils.dpToPx(this.context, 8), 0, DisplayUtils.dpToPx(this.context, 8), 0);
            bannerReward.setGravity(17);
            bannerBottom.addView(bannerReward);

            // Banner ids start at 100 and so never equal the row's ids 0–7 when looked up from
            // this view.
            banner.setId(100);
            bannerImage.setId(101);
            bannerTitle.setId(102);
            bannerDescription.setId(103);
            bannerReward.setId(106);

            addView(banner);
        }
    }

    // Scales a width to the height of a 1200x628 banner image.
    public static int getBannerHeight(int i) {
        // The cast truncates the result. For example, 1000 gives 1000 / 1200 × 628 = 523.33,
        // returned as 523.
        return (int) (((double) i) / 1200.0d * 628.0d);
    }

    /**
     * parentView must hold ids 0 to 7 with the view types the constructor gives them. Any failed
     * lookup or cast is caught and printed, which can leave the row only partly bound.
     */
    public void bindCampaign(View parentView, Context context, Campaign campaign, boolean hasTopMargin, boolean isNarrow, int position) {
        try {
            GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
            // The reward button gets a solid fill of the main colour (both gradient ends equal)
            // with 6dp corners.
            GradientDrawable rewardButtonBackground = new GradientDrawable(orientation, new int[]{ApRewardStyle.mainOfferwallColor, ApRewardStyle.mainOfferwallColor});
            rewardButtonBackground.setShape(GradientDrawable.RECTANGLE);
            rewardButtonBackground.setCornerRadius((float) DisplayUtils.dpToPx(context, 6));
            rewardButtonBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);

            // The icon wrapper gets 10dp corners and a 1dp outline in the main colour.
            GradientDrawable strokeBackground = new GradientDrawable(orientation, new int[]{16777215, 16777215});
            strokeBackground.setShape(GradientDrawable.RECTANGLE);
            strokeBackground.setCornerRadius((float) DisplayUtils.dpToPx(context, 10));
            strokeBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            strokeBackground.setStroke(DisplayUtils.dpToPx(context, 1), ApRewardStyle.mainOfferwallColor);

            GradientDrawable checkBackground;
            // The badge uses the main colour unless that colour equals #2685f4; in that case a
            // fixed two-colour vertical gradient is used. Either way it gets a 2dp white outline.
            if (ApRewardStyle.mainOfferwallColor != Color.parseColor("#2685f4")) {
                checkBackground = new GradientDrawable(orientation, new int[]{ApRewardStyle.mainOfferwallColor, ApRewardStyle.mainOfferwallColor});
            } else {
                checkBackground = new GradientDrawable(orientation, new int[]{-10668801, -14252556});
            }
            checkBackground.setShape(GradientDrawable.RECTANGLE);
            checkBackground.setCornerRadius((float) DisplayUtils.dpToPx(context, 10));
            checkBackground.setStroke(DisplayUtils.dpToPx(context, 2), Color.parseColor("#ffffff"));
            checkBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);

            // The drawables are made before this check. A null campaign returns here and leaves
            // every view as it was.
            if (campaign == null) {
                return;
            }

            String iconUrl = campaign.getIconUrl();
            String title = campaign.getTitle();
            int affCode = campaign.getAffCode();
            String campaignKey = campaign.getCampaignKey();
            TextResources resources = TextResources.getInstance();

            LinearLayout root = (LinearLayout) parentView.findViewById(0);
            RoundImageView icon = (RoundImageView) parentView.findViewById(1);
            ImageView checkIcon = (ImageView) parentView.findViewById(2);
            TextView title2 = (TextView) parentView.findViewById(4);
            TextView description = (TextView) parentView.findViewById(5);
            TextView rewardButton = (TextView) parentView.findViewById(6);
            FrameLayout iconWrapper = (FrameLayout) parentView.findViewById(7);

            // The icon is set to 40dp square in both forms, inside a 48dp or 60dp wrapper.
            iconWrapper.setBackgroundDrawable(strokeBackground);
            FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(
                    DisplayUtils.dpToPx(context, 40), DisplayUtils.dpToPx(context, 40));
            iconParams.gravity = 17;
            icon.setLayoutParams(iconParams);
            checkIcon.setBackgroundDrawable(checkBackground);

            int textColor = Color.parseColor("#212529");
            TextUtils.TruncateAt ellipsize = TextUtils.TruncateAt.END;
            // The title and description are both cut with an ending ellipsis. Sizes 14 and 13 are
            // passed, and the description gets a trailing space.
            ViewUtils.applyTextStyle(title2, title, 14, textColor, null, 0, 0, ellipsize, true);

            ViewUtils.applyTextStyle(description, campaign.getDescription() + " ", 13, Color.parseColor("#808C99"), null, 0, 0, ellipsize, false);

            String rewardText;
            try {
                // "###,###" groups thousands, so 12345 becomes "12,345". If formatting throws, the
                // amount's plain string is used instead. The unit is then appended with no space.
                rewardText = new DecimalFormat("###,###").format(campaign.getRewardAmount());
            } catch (Exception e) {
                rewardText = campaign.getRewardAmount() + "";
            }

            rewardText = rewardText + campaign.getRewardUnit();

            // For affCode 7 or 23 only, a stored participateFlag for this campaign key replaces
            // the amount with the participate label. The flag defaults to false.
            if (affCode == 7 || affCode == 23) {
                boolean isParticipated = PreferenceStore.getInstance().getBoolean(context, "participateFlag", campaignKey, false);
                if (isParticipated) {
                    rewardText = resources.participateLabel;
                }
            }

            ViewUtils.applyTextStyle(rewardButton, rewardText, 14, Color.parseColor("#ffffff"), null, 0, 0, TextUtils.TruncateAt.END, true);
            // The background, minimum width and WRAP_CONTENT width are set on every bind. This
            // makes the button fit the new text instead of keeping values set earlier on this
            // view.
            rewardButton.setBackgroundDrawable(null);
            rewardButton.setMinWidth(DisplayUtils.dpToPx(context, 61));
            rewardButton.getLayoutParams().width = -2;
            rewardButton.setBackgroundDrawable(rewardButtonBackground);

            // The tag records the URL last bound to this icon. The old image is cleared before
            // ImageLoader2 is asked for the new one at 56dp square.
            icon.setTag(iconUrl);
            icon.setImageDrawable(null);
            ImageLoader2.load(context, iconUrl, icon, DisplayUtils.dpToPx(context, 56), DisplayUtils.dpToPx(context, 56), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only starts an icon load, sized from StyleConfig's CAMPAIGN_LIST_APP_ICON_SIZE. Unlike
     * bindCampaign, it neither sets the tag nor clears the current image. A null campaign does
     * nothing, and errors are printed.
     */
    public void loadIcon(View parentView, Campaign campaign) {
        if (campaign == null) {
            return;
        }
        try {
            String iconUrl = campaign.getIconUrl();
            RoundImageView icon = (RoundImageView) parentView.findViewById(1);
            APSize listIconSize = com.igaworks.adpopcorn.style.StyleConfig.getInstance().getSize("CAMPAIGN_LIST_APP_ICON_SIZE");
            ImageLoader2.load(this.context, iconUrl, icon,
                    DisplayUtils.dpToPx(this.context, listIconSize.getWidth()),
                    DisplayUtils.dpToPx(this.context, listIconSize.getHeight()), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
