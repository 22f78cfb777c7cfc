/*
 * Builds one offerwall list cell entirely in code and later fills it from a Campaign. The
 * constructor assembles a FrameLayout holding a list row (icon column, title and badge column,
 * reward box, divider), two hidden accent strips, and a banner-style content card. Each piece is
 * sized either by the DisplayUtils scale factors (tab layout) or by dp values and StyleConfig
 * keys. Every child gets a fixed numeric id, and bindCampaign and bindIcon find views under a root
 * view by those ids, so construction must run before binding and the ids are the contract between
 * them. The static factories create the cell and attach layout params that suit the parent it will
 * be added to.
 */
package com.igaworks.adpopcorn;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.style.APSize;
import com.igaworks.adpopcorn.style.StyleConfig;

/**
 * Children are added in this order: the list column, the upper strip, the lower strip, and last
 * the content card. Because a FrameLayout draws children in add order, later children paint over
 * earlier ones where they overlap.
 */
public class CampaignItemView extends FrameLayout {
    /**
     * Kept so that bindIcon can start an image load without being handed a Context.
     */
    private Context context;
    /**
     * Read once from DisplayUtils at construction. Tab-layout sizes are written as a base number
     * times these, e.g. 163 * 0.5 gives a row 81 px tall.
     */
    private double widthScale;
    private double heightScale;

    /**
     * isDoubleColumn fixes the cell to a scaled width instead of MATCH_PARENT, and spanType 1
     * picks a slightly smaller cell. adType 4 changes the icon rounding, the badge order and the
     * margins. isTabLayout switches most sizes from dp to base numbers times the scale factors.
     */
    public CampaignItemView(Context context, boolean isDoubleColumn, int spanType, int adType, boolean isTabLayout) {
        super(context);
        this.context = context;

        this.widthScale = DisplayUtils.getWidthScale();
        this.heightScale = DisplayUtils.getHeightScale();

        // With both scales at 1.0 a double-column cell is 618x163 px, and with spanType 1 it is
        // 600x158. With a width scale of 0.5 the width becomes 309. Casting to int truncates, so
        // fractional pixels are dropped.
        int doubleColumnWidth = (int) (618.0d * DisplayUtils.getWidthScale());
        int doubleColumnHeight = (int) (163.0d * DisplayUtils.getHeightScale());
        if (spanType == 1) {
            doubleColumnWidth = (int) (600.0d * DisplayUtils.getWidthScale());
            doubleColumnHeight = (int) (158.0d * DisplayUtils.getHeightScale());
        }
        LinearLayout Ap_CampaignItemConvertView = new LinearLayout(this.context);
        FrameLayout.LayoutParams params;
        int Ap_CampaignItemConvertViewHeight;

        // Item height and divider height are dp values from the style config. The custom media
        // mode compares against 1 below to choose a narrower icon column and a left-pinned,
        // stretched icon.
        int offerwall_listItem_height = StyleConfig.getInstance().getInt("OFFERWALL_LIST_ITEM_HEIGHT");
        int offerwall_listItem_dividerHeight = StyleConfig.getInstance().getInt("OFFERWALL_LIST_ITEM_DIVIDER_HEIGHT");
        int useCustomImage = StyleConfig.getInstance().getInt("OFFERWALL_CUSTOM_MEDIA_MODE");

        // The chosen height is also kept in Ap_CampaignItemConvertViewHeight so that the icon
        // column can be made exactly as tall as the whole cell.
        if (isDoubleColumn) {
            params = new FrameLayout.LayoutParams(doubleColumnWidth, doubleColumnHeight);
            params.gravity = Gravity.TOP;
            Ap_CampaignItemConvertViewHeight = doubleColumnHeight;
        } else {
            if (isTabLayout) {
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (163.0d * this.heightScale));
                Ap_CampaignItemConvertViewHeight = (int) (163.0d * this.heightScale);
            } else {
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(this.context, offerwall_listItem_height));
                Ap_CampaignItemConvertViewHeight = DisplayUtils.dpToPx(this.context, offerwall_listItem_height);
            }
        }

        Ap_CampaignItemConvertView.setLayoutParams(params);
        Ap_CampaignItemConvertView.setOrientation(LinearLayout.VERTICAL);

        LinearLayout usll_mediaItemLayout = new LinearLayout(this.context);
        LinearLayout.LayoutParams usll_mediaItemLayoutParams;

        // The media row is the cell height minus the divider thickness, so the row plus the
        // divider fill the cell. For tab layout that is 161 + 2 = 163 scaled units. For a double
        // column it is the height minus 2*heightScale in tab mode, or minus 1dp otherwise,
        // matching the divider added later.
        if(isDoubleColumn) {
            if(isTabLayout) {
                usll_mediaItemLayoutParams = new LinearLayout.LayoutParams(doubleColumnWidth, doubleColumnHeight - (int)(this.heightScale * 2.0));
            } else {
                usll_mediaItemLayoutParams = new LinearLayout.LayoutParams(doubleColumnWidth, doubleColumnHeight - DisplayUtils.dpToPx(this.context, 1));
            }
        } else {
            if(isTabLayout) {
                usll_mediaItemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(this.heightScale * 161.0));
            } else {
                // For a single non-tab column the row height is the configured item height minus
                // the configured divider height. For example, 85 and 1 give an 84dp row.
                usll_mediaItemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(this.context, offerwall_listItem_height - offerwall_listItem_dividerHeight));
            }
        }

        usll_mediaItemLayout.setLayoutParams(usll_mediaItemLayoutParams);

        usll_mediaItemLayout.setOrientation(LinearLayout.HORIZONTAL);
        usll_mediaItemLayout.setGravity(Gravity.CENTER_VERTICAL);

        APSize iconSize = StyleConfig.getInstance().getSize("CAMPAIGN_LIST_APP_ICON_SIZE");

        //아이콘 layout
        FrameLayout Ap_CampaignItemMediaIconLayout = new FrameLayout(this.context);

        // The icon column adds padding to the configured icon width: 10dp in custom media mode and
        // 30dp otherwise. A 64dp icon therefore gets a 74dp or a 94dp column.
        if(useCustomImage == 1){
            Ap_CampaignItemMediaIconLayout.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(this.context, iconSize.getWidth() + 10), Ap_CampaignItemConvertViewHeight));
        } else {
            Ap_CampaignItemMediaIconLayout.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(this.context, iconSize.getWidth() + 30), Ap_CampaignItemConvertViewHeight));
        }

        RoundImageView Ap_CampaignItemMediaIconImage = null;
        // The second constructor argument is 4dp when adType is 4. Otherwise it is 20*widthScale
        // in tab layout or 15dp outside it.
        if(adType != 4){
            if(isTabLayout){
                Ap_CampaignItemMediaIconImage = new RoundImageView(this.context, (int)(20.0d * this.widthScale));
            }else{
                Ap_CampaignItemMediaIconImage = new RoundImageView(this.context, DisplayUtils.dpToPx(this.context, 15));
            }
        } else {
            Ap_CampaignItemMediaIconImage = new RoundImageView(this.context, DisplayUtils.dpToPx(this.context, 4));
        }

        FrameLayout.LayoutParams Ap_CampaignItemMediaIconImageParams = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(this.context, iconSize.getWidth()), DisplayUtils.dpToPx(this.context, iconSize.getHeight()));

        // In custom media mode the icon is pinned left with a 10dp right margin and stretched with
        // FIT_XY to fill its exact box. Otherwise it is centred in the padded column.
        if(useCustomImage == 1){
            Ap_CampaignItemMediaIconImageParams.rightMargin = DisplayUtils.dpToPx(this.context, 10);
            Ap_CampaignItemMediaIconImageParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            Ap_CampaignItemMediaIconImage.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            Ap_CampaignItemMediaIconImageParams.gravity = Gravity.CENTER;
        }

        Ap_CampaignItemMediaIconImage.setLayoutParams(Ap_CampaignItemMediaIconImageParams);
        Ap_CampaignItemMediaIconLayout.addView(Ap_CampaignItemMediaIconImage);

        // This overlay (id 3) is stacked on top of the icon inside the same FrameLayout. It is
        // 37dp square, or 74*widthScale in tab layout, and is centred. In custom media mode it is
        // nudged 5dp to the right.
        ImageView imv_checkImage = new ImageView(this.context);
        FrameLayout.LayoutParams Ap_CampaignItemMediaCheckParams;

        if(isTabLayout){
            Ap_CampaignItemMediaCheckParams = new FrameLayout.LayoutParams((int) (74.0d * this.widthScale), (int) (74.0d * this.widthScale));
        } else {
            Ap_CampaignItemMediaCheckParams = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(this.context, 37), DisplayUtils.dpToPx(this.context, 37));
        }

        if(useCustomImage == 1){
            Ap_CampaignItemMediaCheckParams.leftMargin = DisplayUtils.dpToPx(this.context, 5);
        }

        Ap_CampaignItemMediaCheckParams.gravity = Gravity.CENTER;
        imv_checkImage.setLayoutParams(Ap_CampaignItemMediaCheckParams);
        Ap_CampaignItemMediaIconLayout.addView(imv_checkImage);


        // This overlay (id 9) is added after the id 3 overlay, so it draws on top. It is anchored
        // top-left at 40dp, or at 80 scaled units in tab layout.
        ImageView imv_appPlayImage = new ImageView(this.context);
        FrameLayout.LayoutParams Ap_CampaignItemMediaApplayParams;

        if(isTabLayout){
            Ap_CampaignItemMediaApplayParams = new FrameLayout.LayoutParams((int)(80.0d * widthScale), (int)(80.0d * this.heightScale));
        } else {
            Ap_CampaignItemMediaApplayParams = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(this.context, 40), DisplayUtils.dpToPx(this.context, 40));
        }

        Ap_CampaignItemMediaApplayParams.gravity = Gravity.LEFT;
        imv_appPlayImage.setLayoutParams(Ap_CampaignItemMediaApplayParams);
        Ap_CampaignItemMediaIconLayout.addView(imv_appPlayImage);

        usll_mediaItemLayout.addView(Ap_CampaignItemMediaIconLayout);


        // 타이틀 + 뱃지 layout
        LinearLayout llt_titleAndBadgeLayout = new LinearLayout(this.context);
        // A zero width with weight 1 makes this column take whatever horizontal space is left
        // after the fixed-width icon column and the reward box. The 16dp right margin separates it
        // from the reward box.
        LinearLayout.LayoutParams myparams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        myparams.rightMargin = DisplayUtils.dpToPx(this.context, 16);
        llt_titleAndBadgeLayout.setLayoutParams(myparams);

        llt_titleAndBadgeLayout.setOrientation(LinearLayout.VERTICAL);
        llt_titleAndBadgeLayout.setGravity(Gravity.CENTER_VERTICAL);

        // 타이틀 텍스트뷰
        TextView txt_title = new TextView(this.context);
        LinearLayout.LayoutParams Ap_CampaignItemMediaTitleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, -2);
        // The gap below the title exists only when adType is not 4. With adType 4 the badge row
        // sits above the title instead.
        if(adType != 4){
            if(isTabLayout){
                Ap_CampaignItemMediaTitleParams.bottomMargin = (int)(10 * this.heightScale);
            }else {
                Ap_CampaignItemMediaTitleParams.bottomMargin = DisplayUtils.dpToPx(this.context, 5);
            }
        }

        txt_title.setLayoutParams(Ap_CampaignItemMediaTitleParams);
        txt_title.setMaxLines(2);

        // 뱃지 + 부가설명 layout
        LinearLayout llt_badgeAndAddContent = new LinearLayout(this.context);
        llt_badgeAndAddContent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, -2));
        llt_badgeAndAddContent.setOrientation(LinearLayout.HORIZONTAL);
        llt_badgeAndAddContent.setGravity(Gravity.CENTER_VERTICAL);

        // 뱃지 텍스트뷰
        TextView txt_badge = new TextView(this.context);
        // These badge params are only the initial size. bindCampaign replaces them on every bind,
        // with a different size for coming-soon campaigns.
        APSize apSize = StyleConfig.getInstance().getSize("CAMPAIGN_LIST_BADGE_SIZE");
        
        LinearLayout.LayoutParams Ap_CampaignItemMediaBadgeTagParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(this.context, apSize.getWidth()), DisplayUtils.dpToPx(this.context, apSize.getHeight()));

        // For adType 4 the badge text is left-aligned with a 2dp gap below, since the badge row
        // precedes the title. Otherwise the badge is a centred chip with a right margin before the
        // extra-content text.
        if(adType != 4) {
            if(isTabLayout){
                Ap_CampaignItemMediaBadgeTagParams.rightMargin = (int) (10.0d * this.widthScale);
            } else {
                Ap_CampaignItemMediaBadgeTagParams.rightMargin = DisplayUtils.dpToPx(this.context, 5);
            }
            txt_badge.setGravity(Gravity.CENTER);
        } else {
            Ap_CampaignItemMediaBadgeTagParams.bottomMargin = DisplayUtils.dpToPx(this.context, 2);
            txt_badge.setGravity(Gravity.LEFT);
        }

        txt_badge.setLayoutParams(Ap_CampaignItemMediaBadgeTagParams);

        // padding 없애기
        txt_badge.setSingleLine();
        txt_badge.setIncludeFontPadding(false);

        // 부가설명 텍스트뷰
        TextView txt_addContent = new TextView(this.context);
        // A zero width with weight 1 lets this text take the rest of the badge row. bindCampaign
        // hides it on every bind.
        txt_addContent.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
        txt_addContent.setIncludeFontPadding(false);
        txt_addContent.setMaxLines(2);

        // The children are the same in both branches, and only their order changes. With adType 4
        // the badge row comes first and the title second; otherwise the title comes first.
        if(adType == 4){
            llt_badgeAndAddContent.addView(txt_badge);
            llt_badgeAndAddContent.addView(txt_addContent);
            llt_titleAndBadgeLayout.addView(llt_badgeAndAddContent);
            llt_titleAndBadgeLayout.addView(txt_title);
        } else {
            llt_titleAndBadgeLayout.addView(txt_title);
            llt_badgeAndAddContent.addView(txt_badge);
            llt_badgeAndAddContent.addView(txt_addContent);
            llt_titleAndBadgeLayout.addView(llt_badgeAndAddContent);
        }

        usll_mediaItemLayout.addView(llt_titleAndBadgeLayout);

        // 적립금
        LinearLayout rewardViewLayout = new LinearLayout(this.context);
        // apSize is reused here, so from this point it holds the reward-box size, not the badge
        // size. The box width and the amount text size below both come from this key.
        apSize = StyleConfig.getInstance().getSize("CAMPAIGN_LIST_REWARD_VIEW_SIZE");

        LinearLayout.LayoutParams Ap_CampaignItemMediaAmountParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(this.context, apSize.getWidth()), ViewGroup.LayoutParams.WRAP_CONTENT);

        // The reward box sits 24dp from the right edge for adType 4 and 15dp otherwise.
        if(adType != 4){
            Ap_CampaignItemMediaAmountParams.rightMargin = DisplayUtils.dpToPx(this.context, 15);
        } else {
            Ap_CampaignItemMediaAmountParams.rightMargin = DisplayUtils.dpToPx(this.context, 24);
        }

        rewardViewLayout.setLayoutParams(Ap_CampaignItemMediaAmountParams);
        rewardViewLayout.setOrientation(LinearLayout.VERTICAL);
        rewardViewLayout.setGravity(Gravity.CENTER_VERTICAL);

        //적립금텍스트 뷰
        TextView txt_amount = new TextView(this.context);
        txt_amount.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(this.context, apSize.getWidth()), DisplayUtils.dpToPx(this.context, apSize.getHeight())));
        txt_amount.setGravity(Gravity.CENTER);
        rewardViewLayout.addView(txt_amount);
        usll_mediaItemLayout.addView(rewardViewLayout);
        Ap_CampaignItemConvertView.addView(usll_mediaItemLayout);

        // divider
        ImageView imv_divider = new ImageView(this.context);

        // The divider thickness (-1 is MATCH_PARENT) matches the amount subtracted from the media
        // row height above: 2*heightScale in tab layout and 1dp otherwise. Changing one without
        // the other makes the row and divider overflow or underfill the cell.
        if(isTabLayout){
            imv_divider.setLayoutParams(new LinearLayout.LayoutParams(-1, (int)(2 * this.heightScale)));
        }else{
            imv_divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(this.context, 1)));
        }

        // Color.parseColor throws IllegalArgumentException for a malformed color string. Nothing
        // here catches it, so a bad config value makes construction fail.
        imv_divider.setBackgroundColor(Color.parseColor(StyleConfig.getInstance().getColorString("CAMPAIGN_LIST_DIVIDER_COLOR")));
        Ap_CampaignItemConvertView.addView(imv_divider);

        addView(Ap_CampaignItemConvertView);

        // 상단 테마 색상
        ImageView Up_CampaignItemMediaUpThemeColor = new ImageView(this.context);
        // The upper strip is 3dp tall and positioned by its top margin at the bottom of the media
        // row. It starts GONE, and bindCampaign makes it visible.
        FrameLayout.LayoutParams Ap_CampaignItemMediaUpThemeColorParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(this.context, 3));

        if(isTabLayout){
            Ap_CampaignItemMediaUpThemeColorParams.topMargin = (int)(163 * this.heightScale);
        } else {
            Ap_CampaignItemMediaUpThemeColorParams.topMargin = DisplayUtils.dpToPx(this.context, offerwall_listItem_height - offerwall_listItem_dividerHeight);
        }

        Up_CampaignItemMediaUpThemeColor.setLayoutParams(Ap_CampaignItemMediaUpThemeColorParams);
        Up_CampaignItemMediaUpThemeColor.setBackgroundColor(Color.parseColor(StyleConfig.getInstance().getColorString("OFFERWALL_THEME_COLOR")));
        Up_CampaignItemMediaUpThemeColor.setVisibility(View.GONE);

        // 하단 테마 색상
        ImageView Down_CampaignItemMediaDownThemeColor =  new ImageView(this.context);

        FrameLayout.LayoutParams Ap_CampaignItemMediaDownThemeColorParams;
        // The lower strip is 16 scaled units tall at 169 in tab layout, or 8dp tall at 85dp
        // otherwise. It starts hidden, and bindCampaign keeps it GONE.
        if(isTabLayout){
            Ap_CampaignItemMediaDownThemeColorParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(16 * this.heightScale));
            Ap_CampaignItemMediaDownThemeColorParams.topMargin = (int)(169 * this.heightScale);
        }else {
            Ap_CampaignItemMediaDownThemeColorParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(this.context, 8));
            Ap_CampaignItemMediaDownThemeColorParams.topMargin = DisplayUtils.dpToPx(this.context, 85);
        }

        Down_CampaignItemMediaDownThemeColor.setLayoutParams(Ap_CampaignItemMediaDownThemeColorParams);
        Down_CampaignItemMediaDownThemeColor.setBackgroundColor(Color.parseColor(StyleConfig.getInstance().getColorString("CAMPAIGN_LIST_DIVIDER_COLOR")));
        Down_CampaignItemMediaDownThemeColor.setVisibility(View.GONE);

        addView(Up_CampaignItemMediaUpThemeColor);
        addView(Down_CampaignItemMediaDownThemeColor);

        int screenHeight = DisplayUtils.getScreenHeight();
        int imgHeight = 0;


        // The banner height is proportional to the screen height. For example, a 1440 px tall
        // screen gives 752 px.
        imgHeight = scaleFrom720(screenHeight);

        // 컨텐츠존 하단 view layout
        LinearLayout LayoutContentItem = new LinearLayout(this.context);
        // The card height is the sum of its three stacked children: the banner (imgHeight), the
        // 80dp text row and the 6dp shadow. A 752 px banner therefore gives 752 px plus 86dp.
        FrameLayout.LayoutParams Ap_ContentItemParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(this.context, 6) + imgHeight + DisplayUtils.dpToPx(this.context, 80));

        Ap_ContentItemParams.topMargin = DisplayUtils.dpToPx(this.context, 20);

        LayoutContentItem.setLayoutParams(Ap_ContentItemParams);
        LayoutContentItem.setBackgroundColor(Color.parseColor("#ffffff"));
        LayoutContentItem.setOrientation(LinearLayout.VERTICAL);

        //배너영역
        RoundImageView bannerView = new RoundImageView(this.context, DisplayUtils.dpToPx(this.context, 0));

        LinearLayout.LayoutParams Ap_ContentItemBannerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imgHeight);
        Ap_ContentItemBannerParams.gravity= Gravity.CENTER;

        bannerView.setLayoutParams(Ap_ContentItemBannerParams);
        LayoutContentItem.addView(bannerView);

        //컨텐츠 명영역
        LinearLayout LayoutContentItemText = new LinearLayout(this.context);
        // The text row is a fixed 80dp with 16dp side margins. A weighted name column fills it,
        // followed by an 84x42dp amount box (id 106).
        LinearLayout.LayoutParams Ap_ContentItemTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(this.context, 80));
        Ap_ContentItemTextParams.leftMargin = DisplayUtils.dpToPx(this.context, 16);
        Ap_ContentItemTextParams.rightMargin = DisplayUtils.dpToPx(this.context, 16);
        Ap_ContentItemTextParams.gravity = Gravity.CENTER_VERTICAL;
        LayoutContentItemText.setLayoutParams(Ap_ContentItemTextParams);

        LayoutContentItemText.setGravity(Gravity.CENTER_VERTICAL);
        LayoutContentItemText.setOrientation(LinearLayout.HORIZONTAL);

        LayoutContentItemText.setBackgroundColor(Color.parseColor("#ffffff"));
        LayoutContentItem.addView(LayoutContentItemText);

        LinearLayout LayoutContentNameR = new LinearLayout(this.context);

        // A zero width with weight 1 lets the name column take the space the amount box leaves.
        // The 14dp right margin keeps the two apart.
        LinearLayout.LayoutParams Ap_ContentItemTextRParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        Ap_ContentItemTextRParams.rightMargin = DisplayUtils.dpToPx(this.context, 14);
        Ap_ContentItemTextRParams.gravity = Gravity.CENTER_VERTICAL;
        LayoutContentNameR.setLayoutParams(Ap_ContentItemTextRParams);
        LayoutContentNameR.setGravity(Gravity.CENTER_VERTICAL);
        LayoutContentNameR.setOrientation(LinearLayout.VERTICAL);
        LayoutContentItemText.addView(LayoutContentNameR);

        //컨텐츠아이템 명
        TextView txt_ContentName = new TextView(this.context);
        // The name is a single 21dp line with a 2dp gap, above an 18dp row of tags. That is 41dp
        // in total, centred vertically within the 80dp row.
        LinearLayout.LayoutParams Ap_ContentName = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(this.context, 21));
        Ap_ContentName.bottomMargin = DisplayUtils.dpToPx(this.context, 2);
        txt_ContentName.setSingleLine();

        txt_ContentName.setLayoutParams(Ap_ContentName);

        LayoutContentNameR.addView(txt_ContentName);

        LinearLayout LayoutContentStar = new LinearLayout(this.context);
        LinearLayout.LayoutParams Ap_ContentStar = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(this.context, 18));
        Ap_ContentStar.gravity = Gravity.CENTER_VERTICAL;
        LayoutContentStar.setGravity(Gravity.CENTER_VERTICAL);
        LayoutContentStar.setLayoutParams(Ap_ContentStar);

        LayoutContentStar.setOrientation(LinearLayout.HORIZONTAL);

        LayoutContentNameR.addView(LayoutContentStar);

        // The three tag texts (ids 103 to 105) wrap their content in one 18dp row. They are
        // separated by left margins of 4dp before the second tag and 2dp before the third.
        TextView App_ContentItemHashTag1 = new TextView(this.context);
        App_ContentItemHashTag1.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(this.context, 18)));

        App_ContentItemHashTag1.setGravity(Gravity.CENTER);
        App_ContentItemHashTag1.setSingleLine();
        App_ContentItemHashTag1.setIncludeFontPadding(false);
        LayoutContentStar.addView(App_ContentItemHashTag1);

        TextView App_ContentItemHashTag2 = new TextView(this.context);
        LinearLayout.LayoutParams Ap_HashTag2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(this.context, 18));
        Ap_HashTag2.leftMargin = DisplayUtils.dpToPx(this.context, 4);
        App_ContentItemHashTag2.setSingleLine();
        App_ContentItemHashTag2.setIncludeFontPadding(false);
        App_ContentItemHashTag2.setLayoutParams(Ap_HashTag2);
        App_ContentItemHashTag2.setGravity(Gravity.CENTER);
        App_ContentItemHashTag2.setSingleLine();
        LayoutContentStar.addView(App_ContentItemHashTag2);

        TextView App_ContentItemHashTag3 = new TextView(this.context);
        LinearLayout.LayoutParams Ap_HashTag3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(this.context, 18));
        Ap_HashTag3.leftMargin = DisplayUtils.dpToPx(this.context, 2);
        App_ContentItemHashTag3.setSingleLine();
        App_ContentItemHashTag3.setIncludeFontPadding(false);
        App_ContentItemHashTag3.setLayoutParams(Ap_HashTag3);
        App_ContentItemHashTag3.setGravity(Gravity.CENTER);
        App_ContentItemHashTag3.setSingleLine();
        LayoutContentStar.addView(App_ContentItemHashTag3);

        TextView App_ContentItemAmount = new TextView(this.context);
        // The amount text is a fixed 84x42dp box with centred text, placed after the weighted name
        // column so it sits at the right end of the row.
        RelativeLayout.LayoutParams Ap_Amount = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(this.context, 84), DisplayUtils.dpToPx(this.context, 42));
        App_ContentItemAmount.setLayoutParams(Ap_Amount);
        App_ContentItemAmount.setGravity(Gravity.CENTER);
        LayoutContentItemText.addView(App_ContentItemAmount);

        ImageView imv = new ImageView(this.context);
        // The shadow strip is 6dp tall and stretched with FIT_XY across the full width, whatever
        // the size of the loaded asset.
        imv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(this.context, 6)));

        imv.setScaleType(ImageView.ScaleType.FIT_XY);

        ImageLoader.load(this.context, "igaw_ap_card_shadow.png", imv,true );

        LayoutContentItem.addView(imv);

        // These ids are the keys that bindCampaign and bindIcon pass to findViewById on the root
        // view. Renumbering any of them here without changing the lookups breaks binding or throws
        // a ClassCastException inside the bind try block.
        Ap_CampaignItemConvertView.setId(0);
        usll_mediaItemLayout.setId(1);
        //적립 아이콘 layout
        Ap_CampaignItemMediaIconImage.setId(2);
        imv_checkImage.setId(3);
        llt_titleAndBadgeLayout.setId(4);
        txt_title.setId(5);
        txt_addContent.setId(6);

        rewardViewLayout.setId(7);
        txt_amount.setId(8);

        imv_appPlayImage.setId(9);
        txt_badge.setId(10);
        imv_divider.setId(11);
        Up_CampaignItemMediaUpThemeColor.setId(12);
        Down_CampaignItemMediaDownThemeColor.setId(13);

        LayoutContentItem.setId(100);
        bannerView.setId(101);
        txt_ContentName.setId(102);
        App_ContentItemHashTag1.setId(103);
        App_ContentItemHashTag2.setId(104);
        App_ContentItemHashTag3.setId(105);
        App_ContentItemAmount.setId(106);

        // The content card is added last, so it draws above the list row and the strips wherever
        // their bounds overlap. Its top margin is 20dp.
        addView(LayoutContentItem);


    }
    /**
     * Scales 376 px, taken against a 720 px reference height, to the given screen height. 1440
     * gives 752, and 1280 gives 668.44, which truncates to 668.
     */
    public static int scaleFrom720(int screenHeight) {
        return (int)((double) screenHeight / 720.0d * 376.0d);
    }
    /**
     * isCategoryList is passed to the constructor as isDoubleColumn. Category cells get a fixed
     * scaled size, repeated here so the outer params match the inner layout. All other cells fill
     * their parent in both directions.
     */
    public static CampaignItemView createCampaignItem(Context context, boolean isCategoryList, boolean ab, int spanType, int adType, boolean isTabLayout) {
        CampaignItemView campaignItemView;

        if(isCategoryList){
            int doubleColumnWidth = (int)(618.0d * DisplayUtils.getWidthScale());
            int doubleColumnHeight = (int)(163.0d * DisplayUtils.getHeightScale());

            if(spanType == 1){
                doubleColumnWidth = (int)(600.0d * DisplayUtils.getWidthScale());
                doubleColumnHeight = (int)(158.0F * DisplayUtils.getHeightScale());
            }

            campaignItemView = new CampaignItemView(context, isCategoryList, spanType, adType, isTabLayout);

            // ab chooses the params type for the parent: AbsListView params when the cell goes
            // into a ListView or GridView, and LinearLayout params when it is added directly to a
            // LinearLayout.
            if(ab){
                campaignItemView.setLayoutParams(new AbsListView.LayoutParams(doubleColumnWidth, doubleColumnHeight));
            }else{
                campaignItemView.setLayoutParams(new LinearLayout.LayoutParams(doubleColumnWidth, doubleColumnHeight));
            }
        } else {
            campaignItemView = new CampaignItemView(context, isCategoryList, spanType, adType, isTabLayout);
            // -1 is MATCH_PARENT, so a single-column cell takes its parent's full width and
            // height.
            campaignItemView.setLayoutParams(new AbsListView.LayoutParams(-1, -1));
        }
        return campaignItemView;
    }

    /**
     * Always builds a single-column cell and wraps it in FrameLayout params that are full width
     * and as tall as the content, for placing inside a FrameLayout.
     */
    public static CampaignItemView createItemWithMargin(Context context, int offerwall_customLayout_topMargin, int spanType, int adType, boolean isTabLayout) {

        CampaignItemView campaignItemView = new CampaignItemView(context, false, spanType, adType, isTabLayout);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The margin is applied only when it is nonzero. With 0 the params keep their default top
        // margin of 0, so the result is the same.
        if (offerwall_customLayout_topMargin != 0) {
            params.topMargin = offerwall_customLayout_topMargin;
        }

        campaignItemView.setLayoutParams(params);

        return campaignItemView;
    }

    /**
     * Looks up children by id under rootView instead of using this instance's fields, so rootView
     * must be a view built by this constructor. A null campaign leaves every view as it was. Any
     * exception stops the bind midway, so views set before the failure keep their new values.
     */
    public void bindCampaign(View rootView, Context context, Campaign campaign, boolean isBoundCampaign, boolean isTabLayout, int adType){


        if (campaign != null) {
            try {
                String iconUrl = campaign.getIconUrl();
                String title = campaign.getTitle();
                String rewardText = campaign.getRewardText();
                int mediaBadge = campaign.getStatus();
                String campaignKey = campaign.getKey();
                int badgeimageNo = campaign.getBadgeType();
                TextResources textResources = TextResources.getInstance();
                boolean isComingSoon = campaign.isComingSoon();

                // findViewById returns the first match in the subtree. Each cast assumes the view
                // with that id has the type that the constructor gave it.
                LinearLayout llt_mediaItemLayout = (LinearLayout) rootView.findViewById(1);
                RoundImageView usmv_mediaItemIcon = (RoundImageView) rootView.findViewById(2);
                ImageView imv_appPlayImage = (ImageView) rootView.findViewById(3);
                LinearLayout llt_titleAndBadgeLayout = (LinearLayout) rootView.findViewById(4);
                TextView txt_title = (TextView) rootView.findViewById(5);
                TextView txt_addContent = (TextView) rootView.findViewById(6);
                TextView txt_amount = (TextView) rootView.findViewById(8);
                ImageView imv_badgeImage = (ImageView) rootView.findViewById(9);
                TextView txt_badgeTag = (TextView) rootView.findViewById(10);
                ImageView Up_CampaignItemMediaUpThemeColor = (ImageView) rootView.findViewById(12);
                ImageView Down_CampaignItemMediaDownThemeColor = (ImageView) rootView.findViewById(13);
                LinearLayout LayoutContentItem = (LinearLayout) rootView.findViewById(100);
                // The content card is hidden on every bind, so a bound campaign shows only the
                // list row and its strips.
                LayoutContentItem.setVisibility(View.GONE);

                int flag_canParticipation = mediaBadge;
                GradientDrawable bg_amount = null;
                GradientDrawable bg_amount_checked = null;

                // Two reward-box backgrounds are built: one for the normal amount and one for the
                // checked state. For adType 4 both are filled rectangles. Otherwise the normal one
                // has a transparent fill ({0, 0} is ARGB 0) and a stroke outline.
                if (adType == 4) {

                    bg_amount = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_LINE_COLOR"), StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_LINE_COLOR")});
                    bg_amount.setShape(GradientDrawable.RECTANGLE);
                    bg_amount.setCornerRadius(DisplayUtils.dpToPx(context, StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_CORNER_ROUND_DP")));
                    bg_amount.setGradientType(GradientDrawable.LINEAR_GRADIENT);

                    //적립금 미션완료 상태
                    bg_amount_checked = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_LINE_COLOR"), StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_LINE_COLOR")});
                    bg_amount_checked.setShape(GradientDrawable.RECTANGLE);
                    bg_amount_checked.setCornerRadius(DisplayUtils.dpToPx(context, StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_CORNER_ROUND_DP")));
                    bg_amount_checked.setGradientType(GradientDrawable.LINEAR_GRADIENT);


                } else {

                    bg_amount = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0, 0});
                    bg_amount.setShape(GradientDrawable.RECTANGLE);
                    bg_amount.setCornerRadius(DisplayUtils.dpToPx(context, StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_CORNER_ROUND_DP")));
                    bg_amount.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                    bg_amount.setStroke(DisplayUtils.dpToPx(context, StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_STROKE_DP")), Color.parseColor(StyleConfig.getInstance().getColorString("CAMPAIGN_LIST_REWARD_VIEW_LINE_COLOR")));

                    //적립금 미션완료 상태
                    bg_amount_checked = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                            StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_LINE_COLOR"),
                            StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_LINE_COLOR")});
                    bg_amount_checked.setShape(GradientDrawable.RECTANGLE);
                    bg_amount_checked.setCornerRadius(DisplayUtils.dpToPx(context, StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_CORNER_ROUND_DP")));
                    bg_amount_checked.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                    bg_amount_checked.setStroke(DisplayUtils.dpToPx(context, StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_STROKE_DP")), Color.parseColor(StyleConfig.getInstance().getColorString("REWARD_VIEW_LINE_COLOR")));
                }

                // The campaign status drives the badge colors and the label text through
                // ViewUtils. The same status is checked again below to choose the overlays and the
                // checked state.
                int badgeTextColor = ViewUtils.getBadgeTextColor(flag_canParticipation);
                int badgeBackgroundColor = ViewUtils.getBadgeColor(flag_canParticipation);
                String tempBadgeText = ViewUtils.selectLabel(textResources, flag_canParticipation);

                // The requested icon load size is 128*widthScale in tab layout (64 px at a scale
                // of 0.5) or a fixed 64dp otherwise. It does not depend on the configured icon
                // size that bindIcon uses.
                if (isTabLayout) {
                    int logoSize = (int)(this.widthScale * 128f);
                    ImageLoader2.load(context, iconUrl, usmv_mediaItemIcon, logoSize, logoSize, null);
                } else {
                    ImageLoader2.load(context, iconUrl, usmv_mediaItemIcon, DisplayUtils.dpToPx(context, 64), DisplayUtils.dpToPx(context, 64), null);
                }

                llt_titleAndBadgeLayout.setBackgroundColor(Color.TRANSPARENT);

                APSize apSize = StyleConfig.getInstance().getSize("CAMPAIGN_LIST_BADGE_SIZE");
                APSize comingSoonApSize = StyleConfig.getInstance().getSize("CAMPAIGN_LIST_COMING_SOON_BADGE_SIZE");

                // Both gradient stops use the same color, so the badge background is a solid fill.
                GradientDrawable drawableBadge = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{badgeBackgroundColor, badgeBackgroundColor});

                // Coming-soon campaigns get their own row background and a separate badge size.
                // Both branches set the row background and the badge params on every bind, so
                // values from the previous campaign shown in these views never carry over.
                if (isComingSoon) {
                    llt_mediaItemLayout.setBackgroundColor(StyleConfig.getInstance().getInt("COMING_SOON_LAYOUT_BG_COLOR"));
                    LinearLayout.LayoutParams Ap_CampaignItemMediaBadgeTagParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, comingSoonApSize.getWidth()), DisplayUtils.dpToPx(context, comingSoonApSize.getHeight()));

                    if (isTabLayout) {
                        Ap_CampaignItemMediaBadgeTagParams.rightMargin = (int) (10.0d * this.widthScale);
                    } else {
                        Ap_CampaignItemMediaBadgeTagParams.rightMargin = DisplayUtils.dpToPx(context, 5);
                    }
                    txt_badgeTag.setLayoutParams(Ap_CampaignItemMediaBadgeTagParams);
                    // A corner radius of half the badge height makes a pill shape. Integer
                    // division truncates, so a 21 px height gives a radius of 10.
                    drawableBadge.setCornerRadius(DisplayUtils.dpToPx(context, comingSoonApSize.getHeight()) / 2);
                } else{
                    llt_mediaItemLayout.setBackgroundColor(StyleConfig.getInstance().getInt("CAMPAIGN_LIST_BG_COLOR"));

                    LinearLayout.LayoutParams Ap_CampaignItemMediaBadgeTagParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, apSize.getWidth()), DisplayUtils.dpToPx(context, apSize.getHeight()));

                    if (isTabLayout) {
                        Ap_CampaignItemMediaBadgeTagParams.rightMargin = (int) (10.0d * this.widthScale);
                    } else {
                        Ap_CampaignItemMediaBadgeTagParams.rightMargin = DisplayUtils.dpToPx(context, 5);
                    }
                    txt_badgeTag.setLayoutParams(Ap_CampaignItemMediaBadgeTagParams);
                    drawableBadge.setCornerRadius(DisplayUtils.dpToPx(context, apSize.getHeight()) / 2);
                }

                drawableBadge.setShape(GradientDrawable.RECTANGLE);

                drawableBadge.setGradientType(GradientDrawable.LINEAR_GRADIENT);


                int titleTextSize = StyleConfig.getInstance().getInt("CAMPAIGN_LIST_TITLE_TEXT_SIZE_DP");

                // The title is limited to 2 lines and ellipsized at the end.
                ViewUtils.applyTextStyleWithSpacing(txt_title, title, titleTextSize,
                        Color.parseColor(StyleConfig.getInstance().getColorString("CAMPAIGN_LIST_TITLE_TEXT_COLOR")),
                        null,
                        0, 2,
                        TextUtils.TruncateAt.END,
                        false);
                txt_addContent.setVisibility(View.GONE);
                String amountText = "";
                // Only statuses 16, 26 and 27 show the id 3 overlay with its play image. Every
                // other status hides it, which also clears any overlay shown by an earlier bind.
                if (flag_canParticipation == 16 || flag_canParticipation == 26 || flag_canParticipation == 27) {
                    imv_appPlayImage.setVisibility(View.VISIBLE);

                    ImageLoader.load(context, "igaw_ap_ic_play.png", imv_appPlayImage, false);
                } else {
                    imv_appPlayImage.setVisibility(View.GONE);
                }

                boolean checkShoppingHistory = false;
                // Only statuses 7 and 23 consult the stored participateFlag entry for this
                // campaign key, defaulting to false. When it is true, the reward box shows the
                // checked text instead of the reward.
                if (flag_canParticipation == 7 || flag_canParticipation == 23) {
                    checkShoppingHistory = PreferenceStore.getInstance().getBoolean(context, "participateFlag", campaignKey, false);

                    if (checkShoppingHistory) {
                        amountText = textResources.checkedText;
                    }
                }
                // The checked text is padded with one space on each side and drawn over the
                // checked background.
                if (checkShoppingHistory) {
                    ViewUtils.applyTextStyleWithSpacing(txt_amount, " " + amountText + " ",
                            StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_TEXT_SIZE_DP"),
                            Color.parseColor(StyleConfig.getInstance().getColorString("CAMPAIGN_LIST_REWARD_VIEW_CHECKED_TEXT_COLOR")),
                            null,
                            0, 1,
                            TextUtils.TruncateAt.END,
                            false);
                    txt_amount.setBackgroundDrawable(bg_amount_checked);
                } else {

                    // A null or empty reward text leaves the box blank and removes its background,
                    // so no empty outlined box is drawn.
                    if (null != rewardText && rewardText.length() != 0) {
                        int dynamicTextSize = StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_TEXT_SIZE_DP");

                        // Longer reward strings get a smaller font. With a configured size of 14,
                        // a 9-character text uses 10, a 7- or 8-character text uses 12, and
                        // anything shorter keeps 14.
                        if (rewardText.length() >= 9) {
                            dynamicTextSize -= 4;
                        } else if (rewardText.length() >= 7) {
                            dynamicTextSize -= 2;
                        }

                        ViewUtils.applyTextStyleWithSpacing(txt_amount, rewardText,
                               dynamicTextSize,
                                Color.parseColor(StyleConfig.getInstance().getColorString("CAMPAIGN_LIST_REWARD_VIEW_TEXT_COLOR")),
                                null,
                                0, 1,
                                TextUtils.TruncateAt.END,
                                false);
                        txt_amount.setBackgroundDrawable(bg_amount);
                    } else {
                        ViewUtils.applyTextStyleWithSpacing(txt_amount, "",
                                StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_TEXT_SIZE_DP"),
                                Color.parseColor(StyleConfig.getInstance().getColorString("CAMPAIGN_LIST_REWARD_VIEW_CHECKED_TEXT_COLOR")),
                                null,
                                0, 1,
                                TextUtils.TruncateAt.END,
                                false);
                        txt_amount.setBackgroundDrawable(null);
                    }
                }
                ViewUtils.applyTextStyleWithSpacing(txt_badgeTag, tempBadgeText,
                        StyleConfig.getInstance().getInt("CAMPAIGN_LIST_BADGE_TEXT_SIZE_DP"),
                        badgeTextColor,
                        null,
                        0, 1,
                        TextUtils.TruncateAt.END,
                        false);

                // Labels longer than 9 characters override the configured size with 9dip. This
                // runs after the style call, so it takes precedence over it.
                if (tempBadgeText != null && tempBadgeText.length() > 9) {
                    txt_badgeTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
                }

                // With adType 4 the badge gets no background and stays plain text, which matches
                // its left alignment set in the constructor.
                if (adType != 4) {
                    txt_badgeTag.setBackgroundDrawable(drawableBadge);
                }
                // The upper strip is shown on every bind. Only a bound campaign also moves it,
                // placing it at the bottom of the media row: 3dp at 84dp, or 6 scaled units at 163
                // in tab layout.
                Up_CampaignItemMediaUpThemeColor.setVisibility(View.VISIBLE);

                if (isBoundCampaign) {
                    Down_CampaignItemMediaDownThemeColor.setVisibility(View.GONE);
                    FrameLayout.LayoutParams Ap_CampaignItemMediaUpThemeColorParams = null;

                    if (isTabLayout) {
                        Ap_CampaignItemMediaUpThemeColorParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (6 * this.heightScale));
                        Ap_CampaignItemMediaUpThemeColorParams.topMargin = (int) (163 * this.heightScale);
                    } else {
                        Ap_CampaignItemMediaUpThemeColorParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                DisplayUtils.dpToPx(context, 3));
                        Ap_CampaignItemMediaUpThemeColorParams.topMargin = DisplayUtils.dpToPx(context, 84);
                    }

                    Up_CampaignItemMediaUpThemeColor.setLayoutParams(Ap_CampaignItemMediaUpThemeColorParams);

                } else {


                    // The lower strip ends up GONE in both branches, so whether a campaign is
                    // bound changes only the upper strip.
                    Down_CampaignItemMediaDownThemeColor.setVisibility(View.GONE);

                    FrameLayout.LayoutParams Ap_CampaignItemMediaDownThemeColorParams = null;

                    if (isTabLayout) {
                        Ap_CampaignItemMediaDownThemeColorParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (16 * this.heightScale));
                        Ap_CampaignItemMediaDownThemeColorParams.topMargin = (int) (169 * this.heightScale);
                    } else {

                        Ap_CampaignItemMediaDownThemeColorParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 8));
                        Ap_CampaignItemMediaDownThemeColorParams.topMargin = DisplayUtils.dpToPx(context, 85);
                    }
                }

                // The DISABLE_CAMPAIGN_BADGE setting hides the id 9 image whatever the badge type.
                // Otherwise types 1, 2 and 3 each load their own asset, and any other number hides
                // the image.
                if (StyleConfig.getInstance().isEnabled("DISABLE_CAMPAIGN_BADGE")) {
                    imv_badgeImage.setVisibility(View.GONE);
                } else {
                    if (badgeimageNo == 1) {
                        imv_badgeImage.setVisibility(View.VISIBLE);
                        ImageLoader.load(context, "igaw_ap_badge_new.png", imv_badgeImage, false);
                    } else if (badgeimageNo == 2) {
                        imv_badgeImage.setVisibility(View.VISIBLE);
                        ImageLoader.load(context, "igaw_ap_badge_hot.png", imv_badgeImage, false);
                    } else if (badgeimageNo == 3) {
                        imv_badgeImage.setVisibility(View.VISIBLE);
                        ImageLoader.load(context, "igaw_ap_badge_end.png", imv_badgeImage, false);
                    } else {
                        imv_badgeImage.setVisibility(View.GONE);
                    }
                }

            } catch (Exception e) {
                // Any exception is printed and swallowed. Examples are a failed cast, a missing
                // view or a malformed color string. The views then keep whatever this bind had
                // already changed.
                e.printStackTrace();
            }
        }

    }


    /**
     * Reloads only the icon (id 2) using this instance's stored context. Unlike bindCampaign, it
     * requests the icon at the configured CAMPAIGN_LIST_APP_ICON_SIZE in dp. A null campaign does
     * nothing, and any exception is printed and swallowed.
     */
    public void bindIcon(View rootView, Campaign campaign){
        if(campaign != null){
            try{
                String iconUrl = campaign.getIconUrl();
                RoundImageView usmv_mediaItemIcon = (RoundImageView)rootView.findViewById(2);

                APSize logoSize = StyleConfig.getInstance().getSize("CAMPAIGN_LIST_APP_ICON_SIZE");

                ImageLoader2.load(context, iconUrl, usmv_mediaItemIcon, DisplayUtils.dpToPx(context, logoSize.getWidth()), DisplayUtils.dpToPx(context, logoSize.getHeight()), null);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

}
