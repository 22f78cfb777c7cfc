/*
 * Binds a list of Campaign objects to offerwall rows in an Android list, drawing each row either
 * as a wide banner (layout type 2) or as a thumbnail row with icon, title, subtitle and reward.
 * The constructor reads colours, corner radii and strokes from the StyleConfig singleton once and
 * keeps them as shared GradientDrawable fields. getView reuses rows through a ViewHolder stored as
 * the view tag, fills texts through ViewUtils and starts image loads through ImageLoader2. For
 * campaign types 43 and 48 it also sends impression requests once per campaign through a lazily
 * created NetworkController. Every returned row is remembered in a weak-reference list that
 * recycle() walks and then discards.
 */
package com.igaworks.adpopcorn;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.style.APSize;
import com.igaworks.adpopcorn.style.StyleConfig;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The items list is kept as given, not copied, so changes the caller makes to it are seen by
 * getCount and getView; as with any BaseAdapter, the list view only redraws after the caller
 * notifies it.
 */
public class CampaignListAdapter4 extends BaseAdapter {
    private NetworkController networkController;
    private TextResources config;
    private Context context;
    /**
     * Must hold only Campaign objects, because getView casts each element; a null list makes
     * getCount report zero rows.
     */
    private List items;
    /**
     * One weak reference is appended on every getView call, including calls that reuse a
     * convertView, so one row can be listed several times; recycle() sets this field to null.
     */
    private List viewRefs = new ArrayList();
    private boolean showBadge;
    private int columnCount;
    /**
     * Value 2 selects banner rows in getView and any other value selects thumbnail rows;
     * setLayoutType can replace it after construction.
     */
    private int layoutType;
    private GradientDrawable comingSoonBadgeBg;
    private GradientDrawable rewardBgAlt;
    private GradientDrawable rewardBgDefault;
    private GradientDrawable rewardStrokeBg;
    private GradientDrawable topCornerBg;
    private GradientDrawable bottomCornerBg;
    private GradientDrawable comingSoonTopBg;
    private GradientDrawable comingSoonBottomBg;
    /**
     * One solid rounded drawable instance shared as the background of every banner reward label.
     */
    private GradientDrawable offerwallButtonBg;
    private GradientDrawable offerwallButtonStroke;
    private boolean showReward;

    public CampaignListAdapter4(Context context, List items, TextResources config, boolean showBadge,
            int layoutType, int columnCount, boolean showReward) {
        this.context = context;
        this.columnCount = layoutType;
        this.layoutType = columnCount;
        this.items = items;
        this.config = config;
        this.showBadge = showBadge;
        this.showReward = showReward;
        // Branches on the constructor argument columnCount: with any value other than 4,
        // rewardBgAlt is a transparent fill that draws only a stroke and rewardBgDefault has both
        // fill and stroke; with 4, neither reward background gets a stroke.
        if (columnCount != 4) {
            // Both gradient stops are 0, a fully transparent colour, so only the stroke set below
            // is visible.
            this.rewardBgAlt = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0, 0}
            );
            // Shape 0 is GradientDrawable.RECTANGLE and gradient type 0 is LINEAR; with two equal
            // stops the linear gradient paints one flat colour, the same pattern used for every
            // drawable built here.
            this.rewardBgAlt.setShape(0);
            // The dp value from StyleConfig is converted to pixels by DisplayUtils.dpToPx before
            // the cast to float, so radii scale with screen density.
            this.rewardBgAlt.setCornerRadius(
                (float) DisplayUtils.dpToPx(context, 
                    StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_CORNER_ROUND_DP"))
            );
            this.rewardBgAlt.setGradientType(0);
            this.rewardBgAlt.setStroke(
                DisplayUtils.dpToPx(context, 
                    StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_STROKE_DP")),
                Color.parseColor(
                    StyleConfig.getInstance().getColorString("CAMPAIGN_LIST_REWARD_VIEW_LINE_COLOR"))
            );
            this.rewardBgDefault = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{
                    StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_LINE_COLOR"),
                    StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_LINE_COLOR")
                }
            );
            this.rewardBgDefault.setShape(0);
            this.rewardBgDefault.setCornerRadius(
                (float) DisplayUtils.dpToPx(context, 
                    StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_CORNER_ROUND_DP"))
            );
            this.rewardBgDefault.setGradientType(0);
            this.rewardBgDefault.setStroke(
                DisplayUtils.dpToPx(context, 
                    StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_STROKE_DP")),
                Color.parseColor(
                    StyleConfig.getInstance().getColorString("CAMPAIGN_LIST_REWARD_VIEW_LINE_COLOR"))
            );
        } else {
            this.rewardBgAlt = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{
                    StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_LINE_COLOR"),
                    StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_LINE_COLOR")
                }
            );
            this.rewardBgAlt.setShape(0);
            this.rewardBgAlt.setCornerRadius(
                (float) DisplayUtils.dpToPx(context, 
                    StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_CORNER_ROUND_DP"))
            );
            this.rewardBgAlt.setGradientType(0);
            this.rewardBgDefault = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{
                    StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_LINE_COLOR"),
                    StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_LINE_COLOR")
                }
            );
            this.rewardBgDefault.setShape(0);
            this.rewardBgDefault.setCornerRadius(
                (float) DisplayUtils.dpToPx(context, 
                    StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_CORNER_ROUND_DP"))
            );
            this.rewardBgDefault.setGradientType(0);
        }
        // The badge size is read only to derive the corner radius of the coming-soon badge below.
        APSize size = StyleConfig.getInstance().getSize("CAMPAIGN_LIST_COMING_SOON_BADGE_SIZE");
        this.comingSoonBadgeBg = new GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{
                StyleConfig.getInstance().getInt("COMING_SOON_BADGE_COLOR"),
                StyleConfig.getInstance().getInt("COMING_SOON_BADGE_COLOR")
            }
        );
        this.comingSoonBadgeBg.setShape(0);
        // Half the pixel height gives rounded pill ends: a 20 dp badge at density 2 is 40 px high
        // and gets a 20 px radius. The division is on ints, so an odd height such as 41 px also
        // gives 20.
        this.comingSoonBadgeBg.setCornerRadius(
            (float) (DisplayUtils.dpToPx(context, size.getHeight()) / 2)
        );
        this.comingSoonBadgeBg.setGradientType(0);
        this.comingSoonBadgeBg.setStroke(
            DisplayUtils.dpToPx(context, 1),
            Color.parseColor(StyleConfig.getInstance().getColorString("COMING_SOON_BADGE_LINE_COLOR"))
        );
        // A transparent fill with the reward stroke colour and width, built the same way whatever
        // the column count.
        this.rewardStrokeBg = new GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{0, 0}
        );
        this.rewardStrokeBg.setShape(0);
        this.rewardStrokeBg.setCornerRadius(
            (float) DisplayUtils.dpToPx(context, 
                StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_CORNER_ROUND_DP"))
        );
        this.rewardStrokeBg.setGradientType(0);
        this.rewardStrokeBg.setStroke(
            DisplayUtils.dpToPx(context, 
                StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_STROKE_DP")),
            Color.parseColor(
                StyleConfig.getInstance().getColorString("CAMPAIGN_LIST_REWARD_VIEW_LINE_COLOR"))
        );
        // Computed once and shared by the four half-rounded backgrounds below, so all of them use
        // the same radius in pixels.
        int cornerRadiusPx = DisplayUtils.dpToPx(context, 
            StyleConfig.getInstance().getInt("CAMPAIGN_LIST_CORNER_ROUND_DP"));
        this.topCornerBg = new GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{
                StyleConfig.getInstance().getInt("CAMPAIGN_LIST_BG_COLOR"),
                StyleConfig.getInstance().getInt("CAMPAIGN_LIST_BG_COLOR")
            }
        );
        this.topCornerBg.setShape(0);
        // setCornerRadii takes four x/y pairs in the order top-left, top-right, bottom-right,
        // bottom-left, so filling the first four values rounds only the top two corners.
        this.topCornerBg.setCornerRadii(new float[]{
            (float) cornerRadiusPx, (float) cornerRadiusPx,
            (float) cornerRadiusPx, (float) cornerRadiusPx,
            0.0f, 0.0f, 0.0f, 0.0f
        });
        this.topCornerBg.setGradientType(0);
        this.bottomCornerBg = new GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{
                StyleConfig.getInstance().getInt("CAMPAIGN_LIST_BG_COLOR"),
                StyleConfig.getInstance().getInt("CAMPAIGN_LIST_BG_COLOR")
            }
        );
        this.bottomCornerBg.setShape(0);
        // Here the zeros come first, so only the bottom-right and bottom-left corners are rounded,
        // the mirror image of topCornerBg.
        this.bottomCornerBg.setCornerRadii(new float[]{
            0.0f, 0.0f, 0.0f, 0.0f,
            (float) cornerRadiusPx, (float) cornerRadiusPx,
            (float) cornerRadiusPx, (float) cornerRadiusPx
        });
        this.bottomCornerBg.setGradientType(0);
        // Same geometry as topCornerBg and bottomCornerBg, but filled with the coming-soon layout
        // colour instead of the list background colour.
        this.comingSoonTopBg = new GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{
                StyleConfig.getInstance().getInt("COMING_SOON_LAYOUT_BG_COLOR"),
                StyleConfig.getInstance().getInt("COMING_SOON_LAYOUT_BG_COLOR")
            }
        );
        this.comingSoonTopBg.setShape(0);
        this.comingSoonTopBg.setCornerRadii(new float[]{
            (float) cornerRadiusPx, (float) cornerRadiusPx,
            (float) cornerRadiusPx, (float) cornerRadiusPx,
            0.0f, 0.0f, 0.0f, 0.0f
        });
        this.comingSoonTopBg.setGradientType(0);
        this.comingSoonBottomBg = new GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{
                StyleConfig.getInstance().getInt("COMING_SOON_LAYOUT_BG_COLOR"),
                StyleConfig.getInstance().getInt("COMING_SOON_LAYOUT_BG_COLOR")
            }
        );
        this.comingSoonBottomBg.setShape(0);
        this.comingSoonBottomBg.setCornerRadii(new float[]{
            0.0f, 0.0f, 0.0f, 0.0f,
            (float) cornerRadiusPx, (float) cornerRadiusPx,
            (float) cornerRadiusPx, (float) cornerRadiusPx
        });
        this.comingSoonBottomBg.setGradientType(0);
        // Unlike the reward drawables, this radius is a fixed 8 dp and not read from StyleConfig.
        this.offerwallButtonBg = new GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{
                StyleConfig.getInstance().getInt("FEED_OFFERWALL_BTN_COLOR"),
                StyleConfig.getInstance().getInt("FEED_OFFERWALL_BTN_COLOR")
            }
        );
        this.offerwallButtonBg.setShape(0);
        this.offerwallButtonBg.setCornerRadius(
            (float) DisplayUtils.dpToPx(context, 8)
        );
        this.offerwallButtonBg.setGradientType(0);
        // Transparent button outline: a 1 dp stroke in the offerwall button colour with a fixed 3
        // dp corner radius.
        this.offerwallButtonStroke = new GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{0, 0}
        );
        this.offerwallButtonStroke.setShape(0);
        this.offerwallButtonStroke.setCornerRadius(
            (float) DisplayUtils.dpToPx(context, 3)
        );
        this.offerwallButtonStroke.setGradientType(0);
        this.offerwallButtonStroke.setStroke(
            DisplayUtils.dpToPx(context, 1),
            Color.parseColor(
                StyleConfig.getInstance().getColorString("FEED_OFFERWALL_BTN_COLOR"))
        );
    }

    /**
     * Only replaces the field. Reused rows keep the child views they were created with, and
     * getView just switches visibility between the thumbnail and banner containers, so the list
     * has to be refreshed for the new type to show.
     */
    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    /**
     * A null list counts as empty, so the list view asks for no rows instead of failing.
     */
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Returns null for every position; code that needs the campaign must index the list it passed
     * to the constructor.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * Picks the campaign at position, takes or builds a row, then fills either the banner or the
     * thumbnail part according to layoutType and the campaign type, and finally records the row
     * for recycle().
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder;

        // Throws ClassCastException if the element is not a Campaign; position must lie in 0 to
        // getCount() minus 1.
        Campaign campaign = (Campaign) items.get(position);
        String iconUrl = campaign.getIconUrl();
        String title = campaign.getTitle();
        String subtitle = campaign.getSubtitle();
        int type = campaign.getType();
        int badgeColor = ViewUtils.getBadgeColor(type);
        APSize badgeSize = StyleConfig.getInstance().getSize("CAMPAIGN_LIST_BADGE_SIZE");
        // A new pill-shaped drawable is built on each call in the badge colour for this campaign
        // type, its radius half the badge height as for the coming-soon badge.
        GradientDrawable badgeBg = new GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{badgeColor, badgeColor}
        );
        badgeBg.setShape(0);
        badgeBg.setCornerRadius(
            (float) (DisplayUtils.dpToPx(context, badgeSize.getHeight()) / 2)
        );
        badgeBg.setGradientType(0);

        // Children are looked up only when a new row is built; the holder is stored as the view
        // tag so a reused convertView skips the findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            view = OfferwallListItemView2.create(context, showBadge, true, columnCount, layoutType, showReward);
            // Children are found by fixed integer ids, 0 to 8 for the thumbnail part and 100 to
            // 106 for the banner part; these must match the ids the created row uses, or the casts
            // or later calls fail.
            holder.thumbContainer = (LinearLayout) view.findViewById(0);
            holder.titleContainer = (LinearLayout) view.findViewById(1);
            holder.iconView = (RoundImageView) view.findViewById(2);
            holder.badgeContainer = (LinearLayout) view.findViewById(3);
            holder.titleView = (TextView) view.findViewById(4);
            holder.subtitleView = (TextView) view.findViewById(5);
            holder.rewardContainer = (LinearLayout) view.findViewById(6);
            holder.rewardView = (TextView) view.findViewById(7);
            holder.imageView = (ImageView) view.findViewById(8);

            holder.bannerContainer = (LinearLayout) view.findViewById(100);
            holder.bannerImage = (ImageView) view.findViewById(101);
            holder.bannerTitle = (TextView) view.findViewById(102);
            holder.bannerSubtitle = (TextView) view.findViewById(103);
            holder.bannerReward = (TextView) view.findViewById(106);
            // Records only the position the row was first built for and is not updated when the
            // row is reused.
            holder.position = position;
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // Each branch sets the visibility of both containers (8 is GONE, 0 is VISIBLE) because a
        // reused row may have shown the other mode before.
        if (layoutType == 2) {
            holder.thumbContainer.setVisibility(8);
            holder.bannerContainer.setVisibility(0);
            if (android.os.Build.VERSION.SDK_INT > 21) {
                holder.bannerContainer.setClipToOutline(true);
            }
            // Types 46 and 53 show banner title and description; 43 and 48 show banner title and
            // subtitle and also send impressions; every other type shows name, subtitle, normal
            // reward and thumbnail image.
            if (type == 46 || type == 53) {
                ViewUtils.applyTextStyleWithSpacing(holder.bannerTitle, 
                    campaign.getBannerTitle(), 16, Color.parseColor("#000000"), 
                    null, 0, 0, TextUtils.TruncateAt.END, false);
                ViewUtils.applyTextStyleWithSpacing(holder.bannerSubtitle, 
                    campaign.getDescription() + " ", 14, Color.parseColor("#626669"), 
                    null, 0, 0, TextUtils.TruncateAt.END, false);
                String rewardStr;
                try {
                    // The pattern groups digits in threes: a reward of 12500 becomes 12,500, with
                    // the separator taken from the default locale. If formatting throws, the raw
                    // value is concatenated instead, giving 12500.
                    rewardStr = new DecimalFormat("###,###").format(
                        campaign.getBannerReward());
                } catch (Exception e) {
                    rewardStr = "" + campaign.getBannerReward();
                }
                // Coming-soon campaigns show the configured coming-soon text in place of the
                // reward, although rewardStr has already been computed.
                if (campaign.isComingSoon()) {
                    ViewUtils.applyTextStyleWithSpacing(holder.bannerReward, 
                        config.comingSoonText, 14, Color.parseColor("#ffffff"), 
                        null, 0, 0, TextUtils.TruncateAt.END, false);
                } else {
                    // Example: a banner reward of 1500 with currency name Points gives the label
                    // +1,500 Points.
                    ViewUtils.applyTextStyleWithSpacing(holder.bannerReward, 
                        "+" + rewardStr + " " + config.currencyName, 14, 
                        Color.parseColor("#ffffff"), null, 0, 0, 
                        TextUtils.TruncateAt.END, false);
                }
                // Every banner reward label shares the single offerwallButtonBg instance, and its
                // width is set to 97 dp converted to pixels.
                holder.bannerReward.setBackgroundDrawable(offerwallButtonBg);
                holder.bannerReward.getLayoutParams().width = DisplayUtils.dpToPx(context, 97);
                // The banner URL is stored as the tag and the old picture cleared before the load
                // starts, so a reused row does not keep showing the previous campaign's image.
                holder.bannerImage.setTag(campaign.getBannerUrl());
                holder.bannerImage.setImageDrawable(null);
                ImageLoader2.load(context, campaign.getBannerUrl(), 
                    holder.bannerImage, 0, 0, null);
            } else if (type == 43 || type == 48) {
                ViewUtils.applyTextStyleWithSpacing(holder.bannerTitle, 
                    campaign.getBannerTitle(), 16, Color.parseColor("#000000"), 
                    null, 0, 0, TextUtils.TruncateAt.END, false);
                ViewUtils.applyTextStyleWithSpacing(holder.bannerSubtitle, 
                    campaign.getBannerSubtitle() + " ", 14, Color.parseColor("#626669"), 
                    null, 0, 0, TextUtils.TruncateAt.END, false);
                String rewardStr;
                try {
                    rewardStr = new DecimalFormat("###,###").format(
                        campaign.getBannerReward());
                } catch (Exception e) {
                    rewardStr = "" + campaign.getBannerReward();
                }
                if (campaign.isComingSoon()) {
                    ViewUtils.applyTextStyleWithSpacing(holder.bannerReward, 
                        config.comingSoonText, 14, Color.parseColor("#ffffff"), 
                        null, 0, 0, TextUtils.TruncateAt.END, false);
                } else {
                    ViewUtils.applyTextStyleWithSpacing(holder.bannerReward, 
                        "+" + rewardStr + " " + config.currencyName, 14, 
                        Color.parseColor("#ffffff"), null, 0, 0, 
                        TextUtils.TruncateAt.END, false);
                }
                holder.bannerReward.setBackgroundDrawable(offerwallButtonBg);
                holder.bannerReward.getLayoutParams().width = DisplayUtils.dpToPx(context, 97);
                holder.bannerImage.setTag(campaign.getBannerUrl());
                holder.bannerImage.setImageDrawable(null);
                ImageLoader2.load(context, campaign.getBannerUrl(), 
                    holder.bannerImage, 0, 0, null);
                // Send the impression tracking requests only once per campaign
                if (!campaign.isImpressionSent()) {
                    campaign.setImpressionSent(true);
                    // Created on first need and then shared by every later impression request from
                    // this adapter.
                    if (networkController == null) {
                        networkController = new NetworkController(context);
                    }
                    List impressionUrls = campaign.getImpressionUrls();
                    for (int i = 0; i < impressionUrls.size(); i++) {
                        // Each URL is sent as request code 14 with an empty body; the listener
                        // ignores the response.
                        networkController.request(14, (String) impressionUrls.get(i), "", 
                            new NetworkController.NetResponseListener() {
                                public void onNetResponseListener(int responseCode, ApiResponse response) {
                                }
                            });
                    }
                }
            } else {
                // Other types use applyTextStyle instead of the spacing variant and smaller text
                // sizes, and pass true as the last argument only for the title.
                ViewUtils.applyTextStyle(holder.bannerTitle, 
                    campaign.getName(), 14, Color.parseColor("#000000"), 
                    null, 0, 0, TextUtils.TruncateAt.END, true);
                ViewUtils.applyTextStyle(holder.bannerSubtitle, 
                    campaign.getSubtitle() + " ", 13, Color.parseColor("#626669"), 
                    null, 0, 0, TextUtils.TruncateAt.END, false);
                String rewardStr;
                try {
                    rewardStr = new DecimalFormat("###,###").format(
                        campaign.getReward());
                } catch (Exception e) {
                    rewardStr = "" + campaign.getReward();
                }
                ViewUtils.applyTextStyleWithSpacing(holder.bannerReward, 
                    "+" + rewardStr + " " + config.currencyName, 14, 
                    Color.parseColor("#ffffff"), null, 0, 0, 
                    TextUtils.TruncateAt.END, false);
                holder.bannerReward.setBackgroundDrawable(offerwallButtonBg);
                holder.bannerReward.getLayoutParams().width = DisplayUtils.dpToPx(context, 97);
                // These rows show the campaign thumbnail URL in the banner image instead of a
                // banner URL, using the same clear-then-load steps.
                holder.bannerImage.setTag(campaign.getThumbnailUrl());
                holder.bannerImage.setImageDrawable(null);
                ImageLoader2.load(context, campaign.getThumbnailUrl(), 
                    holder.bannerImage, 0, 0, null);
            }
        } else {
            // Thumbnail mode: the banner part is hidden and clipping is applied to the thumbnail
            // container instead.
            holder.thumbContainer.setVisibility(0);
            holder.bannerContainer.setVisibility(8);
            if (android.os.Build.VERSION.SDK_INT > 21) {
                holder.thumbContainer.setClipToOutline(true);
            }
            // Both backgrounds are reset on every bind so a reused row never keeps colours from an
            // earlier campaign.
            holder.badgeContainer.setBackgroundColor(Color.TRANSPARENT);
            holder.titleContainer.setBackgroundColor(
                StyleConfig.getInstance().getInt("CAMPAIGN_LIST_BG_COLOR"));
            // Only types 43 and 48 take their title, subtitle and reward from the banner fields in
            // this mode, and only they send impressions here.
            if (type == 43 || type == 48) {
                String rewardStr;
                try {
                    rewardStr = new DecimalFormat("###,###").format(
                        campaign.getBannerReward());
                } catch (Exception e) {
                    rewardStr = "" + campaign.getBannerReward();
                }
                ViewUtils.applyTextStyleWithSpacing(holder.titleView, 
                    campaign.getBannerTitle(), 
                    StyleConfig.getInstance().getInt("CAMPAIGN_LIST_TITLE_TEXT_SIZE_DP"),
                    Color.parseColor(
                        StyleConfig.getInstance().getColorString("CAMPAIGN_LIST_TITLE_TEXT_COLOR")),
                    null, 0, 2, TextUtils.TruncateAt.END, false);
                ViewUtils.applyTextStyleWithSpacing(holder.subtitleView, 
                    campaign.getBannerSubtitle(), 14, 
                    Color.parseColor(
                        StyleConfig.getInstance().getColorString("CAMPAIGN_LIST_TITLE_TEXT_COLOR")),
                    null, 0, 1, TextUtils.TruncateAt.END, false);
                // The reward is the formatted number followed directly by the campaign unit, with
                // no plus sign and no space: 1500 with unit P gives 1,500P.
                ViewUtils.applyTextStyleWithSpacing(holder.rewardView, 
                    rewardStr + campaign.getUnit(), 
                    StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_TEXT_SIZE_DP"),
                    Color.parseColor(
                        StyleConfig.getInstance().getColorString("CAMPAIGN_LIST_REWARD_VIEW_TEXT_COLOR")),
                    null, 0, 0, TextUtils.TruncateAt.END, true);
                // The icon view is tagged with the icon URL, while the picture requested is the
                // campaign image URL, decoded at the configured icon size converted from dp to
                // pixels.
                holder.iconView.setTag(iconUrl);
                holder.iconView.setImageDrawable(null);
                APSize iconSize = StyleConfig.getInstance().getSize("CAMPAIGN_LIST_APP_ICON_SIZE");
                ImageLoader2.load(context, campaign.getImageUrl(), holder.iconView, 
                    DisplayUtils.dpToPx(context, iconSize.getWidth()), 
                    DisplayUtils.dpToPx(context, iconSize.getHeight()), null);
                // Send the impression tracking requests only once per campaign
                if (!campaign.isImpressionSent()) {
                    campaign.setImpressionSent(true);
                    if (networkController == null) {
                        networkController = new NetworkController(context);
                    }
                    List impressionUrls = campaign.getImpressionUrls();
                    for (int i = 0; i < impressionUrls.size(); i++) {
                        networkController.request(14, (String) impressionUrls.get(i), "", 
                            new NetworkController.NetResponseListener() {
                                public void onNetResponseListener(int responseCode, ApiResponse response) {
                                }
                            });
                    }
                }
            } else {
                // All other types use the normal reward, title and subtitle with the campaign
                // icon.
                String rewardStr;
                try {
                    rewardStr = new DecimalFormat("###,###").format(
                        campaign.getReward());
                } catch (Exception e) {
                    rewardStr = "" + campaign.getReward();
                }
                // Only this title passes Typeface.SERIF; all other texts pass null for the
                // typeface.
                ViewUtils.applyTextStyleWithSpacing(holder.titleView, title, 
                    StyleConfig.getInstance().getInt("CAMPAIGN_LIST_TITLE_TEXT_SIZE_DP"),
                    Color.parseColor(
                        StyleConfig.getInstance().getColorString("CAMPAIGN_LIST_TITLE_TEXT_COLOR")),
                    Typeface.SERIF, 0, 1, TextUtils.TruncateAt.END, false);
                // trim() throws NullPointerException on a null subtitle, so campaigns reaching
                // this branch need a non-null subtitle.
                ViewUtils.applyTextStyleWithSpacing(holder.subtitleView, subtitle.trim(), 14, 
                    Color.parseColor(
                        StyleConfig.getInstance().getColorString("CAMPAIGN_LIST_TITLE_TEXT_COLOR")),
                    null, 0, 1, TextUtils.TruncateAt.END, false);
                // The reward is prefixed with a plus sign and has no unit or currency: 1500 gives
                // +1,500.
                ViewUtils.applyTextStyleWithSpacing(holder.rewardView, "+" + rewardStr, 16, 
                    Color.parseColor(
                        StyleConfig.getInstance().getColorString("CAMPAIGN_LIST_REWARD_VIEW_TEXT_COLOR")),
                    null, 0, 0, TextUtils.TruncateAt.END, true);
                holder.iconView.setTag(iconUrl);
                holder.iconView.setImageDrawable(null);
                APSize iconSize = StyleConfig.getInstance().getSize("CAMPAIGN_LIST_APP_ICON_SIZE");
                // Unlike the 43/48 branch, the URL tagged and the URL loaded are the same icon
                // URL.
                ImageLoader2.load(context, iconUrl, holder.iconView, 
                    DisplayUtils.dpToPx(context, iconSize.getWidth()), 
                    DisplayUtils.dpToPx(context, iconSize.getHeight()), null);
            }
        }
        // Runs for new and reused rows alike. recycle() sets viewRefs to null, so getView must not
        // run on this adapter after recycle().
        viewRefs.add(new WeakReference(view));
        return view;
    }

    /**
     * Passes each remembered row to ViewRecycler.recycle, including references whose view has been
     * collected and so yield null, then clears and drops the list; a second call finds the field
     * null and does nothing. Any exception is swallowed, which leaves the list as it was at that
     * point.
     */
    public void recycle() {
        try {
            if (viewRefs != null) {
                Iterator it = viewRefs.iterator();
                while (it.hasNext()) {
                    WeakReference ref = (WeakReference) it.next();
                    View refView = (View) ref.get();
                    ViewRecycler.recycle(refView);
                }
                viewRefs.clear();
                viewRefs = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Caches one row's child views, looked up once by id in getView and found again through the
     * view tag. Being a non-static inner class, each holder also keeps a reference to its adapter.
     */
    public class ViewHolder {
        public LinearLayout bannerContainer;
        public TextView bannerReward;
        public ImageView bannerImage;
        public TextView bannerTitle;
        public TextView bannerSubtitle;
        public LinearLayout thumbContainer;
        public LinearLayout titleContainer;
        public RoundImageView iconView;
        public LinearLayout badgeContainer;
        public TextView titleView;
        public TextView subtitleView;
        public LinearLayout rewardContainer;
        public TextView rewardView;
        public ImageView imageView;
        /**
         * Set once when the row is built and never updated on reuse.
         */
        public int position;
    }
}
