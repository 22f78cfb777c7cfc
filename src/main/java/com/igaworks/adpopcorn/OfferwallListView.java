/*
 * Builds the offerwall's special-offer row: a banner ViewFlipper beside a column of two campaign
 * item views, or only a full-width banner when not inline. The constructor creates the shared
 * button drawable and text colors, then builds the layout. bindItems creates the two item views on
 * its first call and then fills them through bindItem on every call. Click handling is left to the
 * supplied listener, which can tell the parts apart by tag: 0 for the flipper, 1 and 2 for the
 * items.
 */
package com.igaworks.adpopcorn;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.StateSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.igaworks.adpopcorn.style.APSize;
import com.igaworks.adpopcorn.style.StyleConfig;

import java.text.DecimalFormat;
import java.util.List;

public class OfferwallListView extends LinearLayout {
    private final Context context;
    private final int viewHeight;
    private final boolean inline;
    private final int viewType;
    private final View.OnClickListener clickListener;
    private final TextResources labels;
    /**
     * Set by bindItems once the two item views exist, so later calls only rebind their content
     * instead of adding more views.
     */
    private boolean bound;
    private LinearLayout headerLayout;
    private ViewFlipper flipper;
    private LinearLayout listLayout;
    private CampaignItemView firstItem;
    private CampaignItemView secondItem;

    /**
     * Shared by both participate buttons and built once in the constructor, so each bind only
     * reassigns it.
     */
    private final StateListDrawable itemBackground;
    private final ColorStateList textColors;

    public OfferwallListView(Context context, int height, boolean inline, int viewType,
                             TextResources labels, View.OnClickListener clickListener) {
        super(context);
        this.context = context;
        this.viewHeight = height;
        this.inline = inline;
        this.viewType = viewType;
        this.clickListener = clickListener;
        this.labels = labels;
        this.bound = false;

        // The normal and pressed shapes share the configured button color; pressed differs only by
        // alpha 204 of 255, about 80% opacity.
        int color = StyleConfig.getInstance().getInt("COMMON_DIALOG_POSITIVE_BTN_BG_COLOR");
        GradientDrawable normal = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, new int[]{color, color});
        normal.setShape(GradientDrawable.RECTANGLE);
        normal.setCornerRadius(DisplayUtils.dpToPx(context, 22.5f));
        normal.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        GradientDrawable pressed = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, new int[]{color, color});
        pressed.setShape(GradientDrawable.RECTANGLE);
        pressed.setAlpha(204);
        pressed.setCornerRadius(DisplayUtils.dpToPx(context, 22.5f));
        pressed.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        GradientDrawable disabled = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-14211752, -14211752});
        disabled.setAlpha(127);
        disabled.setShape(GradientDrawable.RECTANGLE);
        disabled.setCornerRadius(DisplayUtils.dpToPx(context, 22.5f));
        disabled.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        // StateListDrawable uses the first state that matches, so pressed must come before
        // disabled and the wildcard normal state must come last.
        itemBackground = new StateListDrawable();
        itemBackground.addState(new int[]{android.R.attr.state_pressed}, pressed);
        itemBackground.addState(new int[]{-android.R.attr.state_enabled}, disabled);
        itemBackground.addState(StateSet.WILD_CARD, normal);

        // Text is white when pressed or normal and half-transparent white (alpha 0x80) when
        // disabled; the empty state set is the catch-all, so it is listed last.
        textColors = new ColorStateList(
                new int[][]{{android.R.attr.state_pressed}, {-android.R.attr.state_enabled}, new int[0]},
                new int[]{Color.parseColor("#ffffff"), Color.parseColor("#80ffffff"), Color.parseColor("#ffffff")});

        // AbsListView layout params are needed because this view is placed as a row of a list
        // view.
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor(
                StyleConfig.getInstance().getString("OFFERWALL_BG_COLOR")));
        buildLayout();
    }

    // Height for the given width at a 720:376 ratio.
    private int scaleHeight(int px) {
        // For example, 720 px gives 376 and 360 px gives 188; the cast truncates any fraction.
        return (int) (px / 720.0d * 376.0d);
    }

    private void buildLayout() {
        // headerLayout, flipper and listLayout are assigned only in the inline branch, and
        // bindItems uses them on its first call, so binding items needs a view built with inline
        // true.
        int listHeight;
        if (inline) {
            int screenW = DisplayUtils.getScreenWidth();
            // Each column is half the screen width less 60 dp of margins. On a 1080 px screen at
            // density 3 this is (1080 - 180) / 2 = 450 px, which scales to a height of 235 px.
            listHeight = scaleHeight((screenW - DisplayUtils.dpToPx(context, 60)) / 2);

            headerLayout = new LinearLayout(context);
            LayoutParams headerParams = new LayoutParams(LayoutParams.FILL_PARENT, listHeight);
            headerParams.leftMargin = DisplayUtils.dpToPx(context, 20);
            headerParams.rightMargin = DisplayUtils.dpToPx(context, 20);
            headerLayout.setLayoutParams(headerParams);
            headerLayout.setOrientation(HORIZONTAL);
            headerLayout.setId(0);

            flipper = new ViewFlipper(context);
            // The flipper and the list column both have width 0 with weight 1, so they share the
            // row equally; the 20 dp right margin separates them.
            LayoutParams flipperParams = new LayoutParams(0, listHeight - DisplayUtils.dpToPx(context, 1), 1.0f);
            flipperParams.rightMargin = DisplayUtils.dpToPx(context, 20);
            flipper.setLayoutParams(flipperParams);
            flipper.setId(1);
            // Tag 0 marks the flipper for the shared click listener; the two items get tags 1 and
            // 2.
            flipper.setTag(0);
            flipper.setOnClickListener(clickListener);
            headerLayout.addView(flipper);

            listLayout = new LinearLayout(context);
            LayoutParams listParams = new LayoutParams(0, listHeight + DisplayUtils.dpToPx(context, 2), 1.0f);
            listLayout.setLayoutParams(listParams);
            listLayout.setOrientation(VERTICAL);
            listLayout.setGravity(Gravity.TOP);
            headerLayout.addView(listLayout);

            addView(headerLayout);

        } else {
            int topPadding = StyleConfig.getInstance().getInt("OFFERWALL_TOP_PADDING");
            View topSpacer = new View(context);
            // A non-positive padding setting gives a zero-height spacer, so the spacer can be
            // added in every case.
            if (topPadding > 0) topSpacer.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, DisplayUtils.dpToPx(context, topPadding)));
            else topSpacer.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 0));

            // In this mode the banner height comes from the given view height less 17 dp, at the
            // same 720:376 ratio.
            listHeight = scaleHeight(viewHeight - DisplayUtils.dpToPx(context, 17));

            LinearLayout container = new LinearLayout(context);
            container.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
            container.setOrientation(LinearLayout.VERTICAL);
            int p = StyleConfig.getInstance().getInt("SPECIAL_OFFER_BOTTOM_MARGIN_DP");
            container.setPadding(0, 0, 0, DisplayUtils.dpToPx(context, p));
            container.setId(0);

            ViewFlipper bannerFlipper = new ViewFlipper(context);
            bannerFlipper.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, listHeight));
            bannerFlipper.setId(1);
            bannerFlipper.setTag(0);
            bannerFlipper.setOnClickListener(clickListener);

            container.addView(bannerFlipper);
            addView(topSpacer);
            addView(container);
        }
    }

    public void bindItems(List items, boolean isInline) {
        try {
            // On the first non-null call, this branch resizes the header and flipper and creates
            // and adds the two item views. The flipper height is reset to the full listHeight,
            // replacing the 1 dp shorter value set in buildLayout.
            if (items != null && !bound) {
                int screenW = DisplayUtils.getScreenWidth();
                int listHeight = scaleHeight((screenW - DisplayUtils.dpToPx(context, 60)) / 2);

                LayoutParams headerParams = new LayoutParams(LayoutParams.FILL_PARENT, listHeight);
                headerParams.leftMargin = DisplayUtils.dpToPx(context, 20);
                headerParams.rightMargin = DisplayUtils.dpToPx(context, 20);
                headerLayout.setLayoutParams(headerParams);

                LayoutParams flipperParams = new LayoutParams(0, listHeight, 1.0f);
                flipperParams.rightMargin = DisplayUtils.dpToPx(context, 20);
                flipper.setLayoutParams(flipperParams);

                firstItem = CampaignItemView.createCampaignItem(context, true, false, viewType, 0, isInline);
                firstItem.setTag(1);
                firstItem.setOnClickListener(clickListener);
                listLayout.addView(firstItem);

                secondItem = CampaignItemView.createCampaignItem(context, true, false, viewType, 0, isInline);
                secondItem.setTag(2);
                secondItem.setOnClickListener(clickListener);
                listLayout.addView(secondItem);

                // Exactly two slots are always bound. If the list has fewer items, the empty slots
                // get null, which only resets their visual state.
                for (int i = 0; i < 2; i++) {
                    if (i < items.size()) bindItem(i, (Campaign) items.get(i));
                    else bindItem(i, null);
                }
                bound = true;

            } else if (items != null) {
                for (int i = 0; i < 2; i++) {
                    if (i < items.size()) bindItem(i, (Campaign) items.get(i));
                    else bindItem(i, null);
                }
                bound = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindItem(int position, Campaign campaign) {
        LinearLayout layout0, layout1, bgLayout, overlay;
        ImageView iconView;
        TextView titleView, descView, priceView, participateView;

        // Child views are found by the numeric ids 0 to 7 and 100, so the item view created by
        // CampaignItemView must give its children those ids.
        if (position == 0) {
            layout0 = (LinearLayout) firstItem.findViewById(0);
            bgLayout = (LinearLayout) firstItem.findViewById(1);
            iconView = (ImageView) firstItem.findViewById(2);
            layout1 = (LinearLayout) firstItem.findViewById(3);
            titleView = (TextView) firstItem.findViewById(4);
            descView = (TextView) firstItem.findViewById(5);
            priceView = (TextView) firstItem.findViewById(6);
            participateView = (TextView) firstItem.findViewById(7);
            overlay = (LinearLayout) firstItem.findViewById(100);
        } else {
            layout0 = (LinearLayout) secondItem.findViewById(0);
            bgLayout = (LinearLayout) secondItem.findViewById(1);
            iconView = (ImageView) secondItem.findViewById(2);
            layout1 = (LinearLayout) secondItem.findViewById(3);
            titleView = (TextView) secondItem.findViewById(4);
            descView = (TextView) secondItem.findViewById(5);
            priceView = (TextView) secondItem.findViewById(6);
            participateView = (TextView) secondItem.findViewById(7);
            overlay = (LinearLayout) secondItem.findViewById(100);
        }

        // The reset runs before the null check, so an empty slot still shows the layout with the
        // overlay hidden and the list background color.
        layout0.setVisibility(VISIBLE);
        overlay.setVisibility(GONE);
        layout1.setBackgroundColor(0);
        bgLayout.setBackgroundColor(StyleConfig.getInstance().getInt("CAMPAIGN_LIST_BG_COLOR"));

        if (campaign == null) return;

        String iconUrl = campaign.getIconUrl();
        String title = campaign.getTitle();
        int appType = campaign.getAppType();
        String campaignKey = campaign.getCampaignKey();

        String label = this.labels.participateLabel;
        // Only app types 7 and 23 check the stored participateFlag for this campaign key, which
        // switches the button to the participated label. All other types always show the
        // participate label.
        if (appType == 7 || appType == 23) {
            if (PreferenceStore.getInstance().getBoolean(context, "participateFlag", campaignKey, false)) {
                label = this.labels.participatedLabel;
            }
        }

        ViewUtils.styleText(participateView, label, 11, Color.parseColor("#ffffff"), null, 0, 0, TextUtils.TruncateAt.END, false);
        participateView.setBackgroundDrawable(itemBackground);
        participateView.setTextColor(textColors);

        ViewUtils.styleText(titleView, title, 14, Color.parseColor("#000000"), null, 0, 2, TextUtils.TruncateAt.END, false);

        String desc = campaign.getDescription();
        // An empty description is replaced by the default description label so the line is not
        // left blank.
        if (desc.isEmpty()) desc = this.labels.defaultDescription;
        ViewUtils.styleText(descView, desc, 12, Color.parseColor("#8c8c8c"), null, 0, 1, TextUtils.TruncateAt.END, false);

        iconView.clearColorFilter();
        LayoutParams descParams = new LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(context, 16));
        descParams.rightMargin = DisplayUtils.dpToPx(context, 6);
        descView.setLayoutParams(descParams);

        String rewardStr;
        try {
            // The grouping pattern inserts thousands separators, for example 1234567 becomes
            // "1,234,567". If formatting throws, the plain value is used instead, and the reward
            // unit is appended in both cases.
            rewardStr = new DecimalFormat("###,###").format(campaign.getReward());
        } catch (Exception e) {
            rewardStr = "" + campaign.getReward();
        }
        rewardStr = rewardStr + campaign.getRewardUnit();
        ViewUtils.styleText(priceView, rewardStr, 12, Color.parseColor("#4b469c"), null, 0, 0, TextUtils.TruncateAt.END, true);

        // The icon URL is kept as the view's tag. The image is cleared first, so the previous
        // campaign's icon is not shown while the new one loads.
        iconView.setTag(iconUrl);
        iconView.setImageDrawable(null);
        APSize iconSize = StyleConfig.getInstance().getSize("CAMPAIGN_LIST_APP_ICON_SIZE");
        // The icon size comes from the style config in dp and is converted to pixels before
        // loading.
        ImageLoader2.loadImage(context, iconUrl, iconView,
                DisplayUtils.dpToPx(context, iconSize.getWidth()),
                DisplayUtils.dpToPx(context, iconSize.getHeight()), null);
    }
}
