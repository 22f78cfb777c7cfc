/*
 * Static entry points that forward host-app calls to OfferwallManager and launch preset, styled
 * offerwall screens. Most methods fetch OfferwallManager.getInstance(context), make one delegated
 * call, and catch any exception instead of throwing it to the caller. The launch methods follow
 * the same order of steps: check the disabled setting, push a style map to ApStyleManager, build
 * an APOfferwallTabInfo, validate the reward server setup, and start an activity with the tab info
 * in the intent. Reward delivery depends on call order: didGiveRewardItemWithRewardKey forwards a
 * reward only after setFromPluginAPI(context, true) has set the reward-blocked flag.
 */
package com.igaworks.adpopcorn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;

import com.igaworks.adpopcorn.activity.ApOfferWallActivity_NT;
import com.igaworks.adpopcorn.interfaces.IAPBridgeRewardInfoCallbackListener;
import com.igaworks.adpopcorn.interfaces.IAPClientRewardCallbackListener;
import com.igaworks.adpopcorn.interfaces.IAPRewardInfoCallbackListener;
import com.igaworks.adpopcorn.interfaces.IAdPopcornParticipateEventListener;
import com.igaworks.adpopcorn.interfaces.IOnestoreEventListener;
import com.igaworks.adpopcorn.renewal.ApRewardOfferWallActivity;
import com.igaworks.adpopcorn.renewal.ApRewardStyle;
import com.igaworks.adpopcorn.renewal.layout.ApRewardOfferWallLayout;
import com.igaworks.adpopcorn.renewal.layout.web.ApRewardWebOfferWallLayout;
import com.igaworks.adpopcorn.style.APOfferwallTabInfo;
import com.igaworks.adpopcorn.style.APSize;
import com.igaworks.adpopcorn.style.ApStyleManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Every member is static and the class declares no fields. State set through these calls lives in
 * OfferwallManager, ApStyleManager, TextResources, PreferenceStore and ApRewardStyle, so each call
 * affects later launches and callbacks in the app.
 */
public class AdpopcornExtension {
    /**
     * Forwards the reward key and value only when the manager's reward-blocked flag is set, and
     * setFromPluginAPI controls that flag. If the flag is off, nothing is forwarded and only a
     * toast appears. Example: after setFromPluginAPI(ctx, true), this call passes rewardKey and
     * rewardValue through; without that earlier call both are dropped.
     */
    public static void didGiveRewardItemWithRewardKey(Context context, String rewardKey, String rewardValue) {
        try {
            OfferwallManager om = OfferwallManager.getInstance(context);
            if(om.isRewardBlocked()) {
                om.didGiveRewardItemWithRewardKey(rewardKey, rewardValue);
            } else {
                ApLogger.showToast("This method is for only Unity.\nPlease check the IgawAdpopcorn.isUnityPlatform(boolean isUnity)", context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns nothing directly; the bridge reward totals for sAppKey come back through
     * rewardListener. It logs at level 3 like the other reward-info requests, while the layout
     * setters log at level 0.
     */
    public static void getBridgeTotalRewardInfo(Context context, String sAppKey, IAPBridgeRewardInfoCallbackListener rewardListener) {
        try {
            ApLogger.logWithLevel(context, "AP_OFFER", "getBridgeTotalRewardInfo", 3);
            OfferwallManager om = OfferwallManager.getInstance(context);
            om.requestBridgeRewardInfo(sAppKey, rewardListener);
        } catch (Exception e) {

        }
    }

    /**
     * Requests pending client reward items with the argument true. This method returns nothing, so
     * any result reaches the app only through OfferwallManager.
     */
    public static void getClientPendingRewardItems(Context context) {
        try {
            OfferwallManager om = OfferwallManager.getInstance(context);
            om.requestPendingRewardItems(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the same requestOfferwallRewardInfo call as getOfferwallTotalRewardInfo below; only
     * the logged method name differs, and both deliver the total through rewardListener.
     */
    @Deprecated
    public static void getEarnableTotalRewardInfo(Context context, IAPRewardInfoCallbackListener rewardListener) {
        try {
            ApLogger.logWithLevel(context, "AP_OFFER", "getEarnableTotalRewardInfo", 3);
            OfferwallManager om = OfferwallManager.getInstance(context);
            om.requestOfferwallRewardInfo(rewardListener);
        } catch (Exception e) {

        }
    }

    /**
     * The reward total comes back through rewardListener rather than as a return value.
     */
    public static void getOfferwallTotalRewardInfo(Context context, IAPRewardInfoCallbackListener rewardListener) {
        try {
            ApLogger.logWithLevel(context, "AP_OFFER", "getOfferwallTotalRewardInfo", 3);
            OfferwallManager om = OfferwallManager.getInstance(context);
            om.requestOfferwallRewardInfo(rewardListener);
        } catch (Exception e) {

        }
    }

    /**
     * Shortcut for custom media mode 2, the two-tab preset built in openCustomMediaOfferwall.
     */
    public static void openBerryPopcornOfferWall(Context context) {
        openCustomMediaOfferwall(context, 2);
    }

    /**
     * Chooses a preset by customMedia. Modes 2 and 3 apply a full style map and open
     * ApOfferWallActivity_NT with offerwallType 0. Modes 4 and 5 apply no style beyond the font
     * and open ApRewardOfferWallActivity with offerwallType 2 and the mode number as an extra. Any
     * other value, including 1, applies the font style and returns without starting anything.
     */
    public static void openCustomMediaOfferwall(Context context, int customMedia){
        try {
            OfferwallManager om = OfferwallManager.getInstance(context);
            // This check runs before any style is written, so a disabled offerwall leaves
            // ApStyleManager untouched in every mode.
            if(om.getSettings().isOfferwallDisabled()) return;

            // The font map goes in its own setCustomOfferwallStyle call, ahead of the
            // mode-specific map. Typeface.createFromAsset throws a RuntimeException when the asset
            // path is absent; the outer catch prints it and no activity starts.
            HashMap<String, Object> fontStyle = new HashMap<>();
            fontStyle.put("OFFERWALL_TEXTVIEW_FONT",
                    Typeface.createFromAsset(context.getAssets(),
                            "font/pretendardstd_regular.ttf"));
            ApStyleManager.setCustomOfferwallStyle(fontStyle);

            // Mode 2 sets up two tabs, a navigation-style top bar, a bottom bar with zero height,
            // and a splash dialog that is forced on.
            if(customMedia == 2) {

                if(om.getSettings().isOfferwallDisabled()) return;
                HashMap<String, Object> offerwallStyle = new HashMap<>();
                // The mode number is written into the style map as well as selecting this branch.
                // Mode 3 writes 3 the same way, and the separate styled launcher below writes 1.
                offerwallStyle.put("OFFERWALL_CUSTOM_MEDIA_MODE", 2);


                offerwallStyle.put("SPLASH_DIALOG_TOTAL_REWARD_TEXT_COLOR", Color.parseColor("#ffffff"));


                offerwallStyle.put("OFFERWALL_BG_COLOR", Color.parseColor("#fcfcfc"));

                // Mode 2 forces the splash dialog with this flag. Mode 3 and the separate launcher
                // instead store 0 under adpopcorn_splash_reward_imp_day before starting their
                // activity.
                offerwallStyle.put("ALWAYS_SHOW_SPLASH_DIALOG", true);

                offerwallStyle.put("OFFERWALL_TOP_PADDING", 8);
                offerwallStyle.put("OFFERWALL_LR_PADDING", 0);

                offerwallStyle.put("DIALOG_BG_OPACITY", 33);
                offerwallStyle.put("COMMON_DIALOG_CORNER_ROUND_DP", 8);
                offerwallStyle.put("COMMON_DIALOG_TITLE_TEXT_SIZE_DP", 12);
                offerwallStyle.put("COMMON_DIALOG_TITLE_TEXT_COLOR", Color.parseColor("#969696"));


                offerwallStyle.put("SPECIAL_OFFER_TOP_ROUND_DP", 8);




                offerwallStyle.put("TOP_BAR_TEXT_COLOR", Color.parseColor("#000000"));
                offerwallStyle.put("TOP_BAR_TEXT_SIZE_DP", 16);

                //Campaign List
                offerwallStyle.put("OFFERWALL_LIST_ITEM_HEIGHT", 59);
                offerwallStyle.put("OFFERWALL_LIST_ITEM_DIVIDER_HEIGHT", 1);
                // Each preset uses its own icon size and row height: 42 and 59 here, 96 and 128 in
                // mode 3, and 56 and 91 in the separate launcher.
                offerwallStyle.put("CAMPAIGN_LIST_APP_ICON_SIZE", new APSize(42, 42));
                offerwallStyle.put("CAMPAIGN_LIST_BG_COLOR", Color.parseColor("#fcfcfc"));
                offerwallStyle.put("CAMPAIGN_LIST_TITLE_TEXT_SIZE_DP", 12);
                offerwallStyle.put("CAMPAIGN_LIST_TITLE_TEXT_COLOR", Color.parseColor("#232532"));

                offerwallStyle.put("CAMPAIGN_LIST_FOOTER_MARGIN_DP", 0);

                // The bottom bar gets zero height in this preset and in mode 3. The separate
                // launcher gives it 40 and puts a link text in it.
                offerwallStyle.put("BOTTOM_BAR_HEIGHT", 0);
                offerwallStyle.put("OFFERWALL_NAVIGATION_TOP_BAR_MODE", true);

                offerwallStyle.put("PRIVACY_POLICE_DIALOG_MAIN_TITLE_TEXT_COLOR", Color.parseColor("#323232"));
                offerwallStyle.put("PRIVACY_POLICE_DIALOG_MAIN_TITLE_SIZE_DP", 12);
                offerwallStyle.put("PRIVACY_POLICE_DIALOG_DESC_BACKGROUND_COLOR", Color.parseColor("#ffffff"));
                offerwallStyle.put("PRIVACY_POLICE_DIALOG_CHECKBOX_SIZE", new APSize(21, 21));
                // The checkbox images are drawable ids from this module's R class, resolved at
                // build time, so renaming those drawables breaks compilation here.
                offerwallStyle.put("PRIVACY_POLICE_DIALOG_NORMAL_CHECKBOX_RESOURCE_ID", R.drawable.tpmn_checknull);
                offerwallStyle.put("PRIVACY_POLICE_DIALOG_SELECT_CHECKBOX_RESOURCE_ID", R.drawable.tpmn_check);
                offerwallStyle.put("PRIVACY_POLICE_DIALOG_DESC_SUB_TITLE_SIZE_DP", 10);
                offerwallStyle.put("PRIVACY_POLICE_DIALOG_DESC_SUB_TITLE_TEXT_COLOR", Color.parseColor("#969696"));
                offerwallStyle.put("PRIVACY_POLICE_DIALOG_DESC_MESSAGE_TEXT_SIZE_DP", 11);
                offerwallStyle.put("PRIVACY_POLICE_DIALOG_DESC_MESSAGE_TEXT_COLOR", Color.parseColor("#323232"));
                offerwallStyle.put("COMMON_DIALOG_POSITIVE_BTN_SIZE", new APSize(128, 32));
                offerwallStyle.put("COMMON_DIALOG_NEGATIVE_BTN_SIZE", new APSize(128, 32));
                offerwallStyle.put("COMMON_DIALOG_BTN_CORNER_ROUND_DP", 15);
                offerwallStyle.put("COMMON_DIALOG_BTN_STROKE_DP", 1);
                offerwallStyle.put("COMMON_DIALOG_POSITIVE_BTN_TEXT_SIZE_DP", 12);
                offerwallStyle.put("COMMON_DIALOG_NEGATIVE_BTN_TEXT_SIZE_DP", 12);
                offerwallStyle.put("COMMON_DIALOG_POSITIVE_BTN_TEXT_COLOR", Color.parseColor("#ffffff"));
                offerwallStyle.put("COMMON_DIALOG_NEGATIVE_BTN_BG_COLOR", Color.parseColor("#ffffff"));
                offerwallStyle.put("COMMON_DIALOG_NEGATIVE_BTN_TEXT_COLOR", Color.parseColor("#929292"));
                offerwallStyle.put("COMMON_DIALOG_NEGATIVE_BTN_LINE_COLOR", Color.parseColor("#ececec"));

                //Tab custom
                offerwallStyle.put("TOP_BAR_HEIGHT", 130);
                // The top bar height of 130 set just above goes with this 32-high tab bar. Mode 3
                // uses 50 and 51, and the separate launcher uses 70 and 40.
                offerwallStyle.put("OFFERWALL_TAB_BAR_HEIGHT", 32);
                offerwallStyle.put("TOP_BAR_BG_COLOR", Color.parseColor("#fcfcfc"));
                offerwallStyle.put("OFFERWALL_TAB_SELECT_TEXT_COLOR", Color.parseColor("#232532"));
                offerwallStyle.put("OFFERWALL_TAB_UNSELECT_TEXT_COLOR", Color.parseColor("#929292"));

                offerwallStyle.put("FEED_OFFERWALL_LIST_REWARD_TEXT_COLOR", Color.parseColor("#969696"));

                offerwallStyle.put("CS_DIALOG_TOP_PADDING", 20);
                offerwallStyle.put("CS_DIALOG_LR_PADDING", 20);
                offerwallStyle.put("CS_DIALOG_FAQ_LAYOUT_BG_COLOR", Color.parseColor("#efefef"));
                offerwallStyle.put("CS_DIALOG_FAQ_LAYOUT_STROKE_COLOR", Color.parseColor("#efefef"));
                offerwallStyle.put("CS_DIALOG_ALL_LAYOUT_CORNER_ROUND_DP", 8);
                offerwallStyle.put("CS_DIALOG_CAMPAIGN_LAYOUT_BG_COLOR", Color.parseColor("#ffffff"));
                offerwallStyle.put("CS_DIALOG_CAMPAIGN_LAYOUT_STROKE_DP", 1);
                offerwallStyle.put("CS_DIALOG_CAMPAIGN_LAYOUT_STROKE_COLOR", Color.parseColor("#ececec"));
                offerwallStyle.put("CS_DIALOG_DROP_DOWN_ICON_COLOR", Color.parseColor("#000000"));


                offerwallStyle.put("REWARD_HISTORY_BTN_SIZE", new APSize(63, 26));
                offerwallStyle.put("REWARD_HISTORY_BTN_TEXT_COLOR", Color.parseColor("#2a2a2a"));
                offerwallStyle.put("REWARD_HISTORY_BTN_TEXT_SIZE_DP", 11);
                offerwallStyle.put("REWARD_HISTORY_BTN_LINE_COLOR", Color.parseColor("#cfcfcf"));
                offerwallStyle.put("REWARD_HISTORY_BTN__CORNER_ROUND_DP", 7);

                offerwallStyle.put("CS_DIALOG_SEND_BTN_TEXT_COLOR", Color.parseColor("#ffffff"));

                offerwallStyle.put("REWARD_HISTORY_DIALOG_TABLE_HEAD_TEXT_COLOR", Color.parseColor("#2a2a2a"));
                offerwallStyle.put("REWARD_HISTORY_DIALOG_TABLE_HEAD_TEXT_SIZE_DP", 11);
                offerwallStyle.put("REWARD_HISTORY_DIALOG_LR_PADDING", 20);
                offerwallStyle.put("REWARD_HISTORY_DIALOG_TABLE_DIVIDER_COLOR", Color.parseColor("#ececec"));
                offerwallStyle.put("REWARD_HISTORY_DIALOG_TABLE_ROW_TEXT_COLOR", Color.parseColor("#2a2a2a"));
                offerwallStyle.put("REWARD_HISTORY_DIALOG_TABLE_ROW_TEXT_SIZE_DP", 11);
                offerwallStyle.put("REWARD_HISTORY_DIALOG_TABLE_ROW_REWARD_TEXT_COLOR", Color.parseColor("#632185"));
                offerwallStyle.put("REWARD_HISTORY_DIALOG_TABLE_ROW_REWARD_TEXT_SIZE_DP", 11);
                offerwallStyle.put("COMMON_DIALOG_TITLE_TEXT_COLOR", Color.parseColor("#2a2a2a"));
                offerwallStyle.put("COMMON_DIALOG_TITLE_TEXT_SIZE_DP", 15);

                offerwallStyle.put("CAMPAIGN_DIALOG_APP_ICON_SIZE", new APSize(42, 42));
                offerwallStyle.put("CAMPAIGN_DIALOG_TOP_LAYOUT_BG_COLOR", Color.parseColor("#ffffff"));
                offerwallStyle.put("CAMPAIGN_DIALOG_MIDDLE_LAYOUT_BG_COLOR", Color.parseColor("#ffffff"));
                offerwallStyle.put("CAMPAIGN_DIALOG_BOTTOM_LAYOUT_BG_COLOR", Color.parseColor("#ffffff"));

                // Everything gathered above reaches ApStyleManager in a single call, made before
                // the intent is built or sent.
                ApStyleManager.setCustomOfferwallStyle(offerwallStyle);
                TextResources tr = TextResources.getInstance();
                // The tab setters always take five slots. setTabCount(2) pairs with the first two
                // titles and types (8 and 9), and the remaining slots hold empty titles with types
                // 0, -1 and -1.
                APOfferwallTabInfo ti = new APOfferwallTabInfo();
                ti.setTabCount(2);
                // The start tab comes from the static ApRewardStyle.startTabIndex, so its value at
                // launch time applies to every preset.
                ti.setStartTabIndex(ApRewardStyle.startTabIndex);
                ti.setTabTitle(tr.tabTitleType8Alt2, tr.tabTitleType9Alt, "", "", "");
                ti.setTabType(8, 9, 0, -1, -1);
                // Validation runs before the open action is recorded and before the activity
                // starts. Modes 4 and 5 also validate but record no open action.
                om.validateRewardServerSetup(context);

                // Records action open_offerwall with a second argument that differs per preset.
                // Mode 2, mode 3, the separate launcher and setOfferwallImpressions each pass
                // their own label.
                om.collectAction("open_offerwall", "tpmn_offerwall");

                Intent intent = new Intent(context, ApOfferWallActivity_NT.class);
                // Mode 2 and mode 3 send offerwallType 0; the separate launcher and modes 4 and 5
                // send 2.
                intent.putExtra("offerwallType", 0);
                intent.putExtra("offerwallTabInfo", ti);

                // An Activity context passes its current orientation as an extra. Any other
                // context, such as an Application, gets FLAG_ACTIVITY_NEW_TASK instead, because
                // Android requires that flag to start an activity from outside an Activity.
                if(context instanceof Activity) {
                    intent.putExtra("offerwallOrientation", context.getResources().getConfiguration().orientation);
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }


                context.startActivity(intent);
                // overridePendingTransition(0, 0) turns off the open animation. The method exists
                // only on Activity, hence the instanceof check and cast.
                if(context instanceof Activity)
                    ((Activity) context).overridePendingTransition(0, 0);
            }
            else if(customMedia == 4 || customMedia == 5) {


                // Modes 4 and 5 share this branch. Apart from the top-of-method check, the
                // disabled setting is not checked again here.
                TextResources tr = TextResources.getInstance();
                APOfferwallTabInfo ti = new APOfferwallTabInfo();
                // Five tabs of types 0, 10, 8, 11 and 9 in that order, the same set
                // setDefaultViewTypeCPMTabLayout applies to a host layout.
                ti.setTabCount(5);
                ti.setStartTabIndex(ApRewardStyle.startTabIndex);
                ti.setTabTitle(tr.tabTitleType0, tr.tabTitleType10, tr.tabTitleType8, tr.tabTitleType11, tr.tabTitleType9);
                ti.setTabType(0, 10, 8, 11, 9);
                om.validateRewardServerSetup(context);

                Intent intent = new Intent(context, ApRewardOfferWallActivity.class);
                intent.putExtra("offerwallType", 2);
                intent.putExtra("offerwallTabInfo", ti);
                // The raw customMedia value, 4 or 5, is the only difference between the two modes
                // in this method.
                intent.putExtra("offerwallCustomMediaNo", customMedia);
                // FEATURE_ACTIVITY_NEW_TASK is required when context is not an Activity. This
                // branch always sets it; modes 2 and 3 set it only when the context is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                context.startActivity(intent);
                if(context instanceof Activity)
                    ((Activity) context).overridePendingTransition(0, 0);

            }
            else if(customMedia == 3) {

                if(om.getSettings().isOfferwallDisabled()) return;
                HashMap<String, Object> offerwallStyle = new HashMap<>();
                // Mode 3 sets up three tabs, a custom title, back and close icons, no reward
                // summary bar, and turns off the special offer area through DISABLE_SPECIAL_OFFER.
                offerwallStyle.put("OFFERWALL_CUSTOM_MEDIA_MODE", 3);


                //Tab Style Custom

                offerwallStyle.put("OFFERWALL_TITLE_TEXT", "엔터테인 바로적립");
                offerwallStyle.put("OFFERWALL_BG_COLOR", Color.parseColor("#f5f5f5"));

                offerwallStyle.put("OFFERWALL_NAVIGATION_TOP_BAR_MODE", true);

                offerwallStyle.put("OFFERWALL_LR_PADDING", 16);


                offerwallStyle.put("OFFERWALL_TOP_PADDING", 0);

                offerwallStyle.put("TOP_BAR_HEIGHT", 50);
                offerwallStyle.put("BOTTOM_BAR_HEIGHT", 0);

                offerwallStyle.put("TOP_BAR_BG_COLOR", Color.parseColor("#ffffff"));
                offerwallStyle.put("TOP_BAR_TEXT_COLOR", Color.parseColor("#000000"));
                offerwallStyle.put("TOP_BAR_TEXT_SIZE_DP", 16);
                offerwallStyle.put("TOP_BAR_BACK_BTN_L_PADDING", 18);
                offerwallStyle.put("TOP_BAR_BACK_BTN_R_PADDING", 18);


                offerwallStyle.put("OFFERWALL_TAB_BAR_HEIGHT", 51);

                offerwallStyle.put("OFFERWALL_TAB_SELECT_TEXT_COLOR", Color.parseColor("#222222"));
                offerwallStyle.put("OFFERWALL_TAB_SELECT_LINE_COLOR", Color.parseColor("#222222"));
                offerwallStyle.put("OFFERWALL_TAB_UNSELECT_TEXT_COLOR", Color.parseColor("#999999"));
                // In AARRGGBB form, #00222222 has alpha 00, so the unselected tab line is fully
                // transparent while the selected line is solid #222222.
                offerwallStyle.put("OFFERWALL_TAB_UNSELECT_LINE_COLOR", Color.parseColor("#00222222"));
                offerwallStyle.put("FEED_OFFERWALL_BTN_COLOR", Color.parseColor("#009bfa"));
                offerwallStyle.put("CAMPAIGN_LIST_BG_COLOR", Color.parseColor("#f5f5f5"));


                offerwallStyle.put("CAMPAIGN_LIST_REWARD_VIEW_CORNER_ROUND_DP", 8);
                offerwallStyle.put("CAMPAIGN_LIST_REWARD_VIEW_LINE_COLOR", Color.parseColor("#009bfa"));
                offerwallStyle.put("CAMPAIGN_LIST_REWARD_VIEW_TEXT_COLOR", Color.parseColor("#009bfa"));

                offerwallStyle.put("CAMPAIGN_LIST_TITLE_TEXT_COLOR", Color.parseColor("#222222"));
                offerwallStyle.put("CAMPAIGN_LIST_TITLE_TEXT_SIZE_DP", 16);

                offerwallStyle.put("TOP_BAR_CLOSE_BTN_RESOURCE_ID", R.drawable.onestore_x_ic_detail_cancel_2);
                offerwallStyle.put("TOP_BAR_CLOSE_BTN_RESOURCE_SIZE", new APSize(24, 24));

                // The reward summary bar gets zero height here. The separate launcher gives it 48
                // and styles its total-reward text and icon.
                offerwallStyle.put("OFFERWALL_REWARD_SUMMARY_BAR_HEIGHT", 0);
                offerwallStyle.put("TOP_BAR_BACK_BTN_RESOURCE_ID", R.drawable.lottemem_back);
                offerwallStyle.put("TOP_BAR_BACK_BTN_RESOURCE_SIZE", new APSize(24,24));


                offerwallStyle.put("CAMPAIGN_LIST_APP_ICON_SIZE", new APSize(96, 96));
                offerwallStyle.put("OFFERWALL_LIST_ITEM_HEIGHT", 128);
                offerwallStyle.put("CAMPAIGN_LIST_BG_COLOR", Color.parseColor("#ffffff"));
                offerwallStyle.put("REWARD_HISTORY_DIALOG_TABLE_ROW_REWARD_TEXT_COLOR", Color.parseColor("#009BFA"));
                offerwallStyle.put("CS_DIALOG_DROP_DOWN_ICON_COLOR", Color.parseColor("#009BFA"));
                offerwallStyle.put("COMMON_LIST_DIALOG_RADIO_DOT_COLOR", Color.parseColor("#009BFA"));
                offerwallStyle.put("CS_DIALOG_SEND_BTN_BG_COLOR", Color.parseColor("#009BFA"));

                offerwallStyle.put("DISABLE_SPECIAL_OFFER", true);


                ApStyleManager.setCustomOfferwallStyle(offerwallStyle);

                TextResources tr = TextResources.getInstance();
                APOfferwallTabInfo ti = new APOfferwallTabInfo();
                // setTabCount(3) uses slots one to three, types 11, 8 and 9 with matching titles.
                // The last two slots carry empty titles and type -1.
                ti.setTabCount(3);
                ti.setStartTabIndex(ApRewardStyle.startTabIndex);
                ti.setTabTitle(tr.tabTitleType11, tr.tabTitleType8, tr.tabTitleType9, "", "");
                ti.setTabType(11, 8, 9, -1, -1);
                om.validateRewardServerSetup(context);

                om.collectAction("open_offerwall", "lottemem_offerwall");
                Intent intent = new Intent(context, ApOfferWallActivity_NT.class);
                intent.putExtra("offerwallType", 0);
                intent.putExtra("offerwallTabInfo", ti);

                // Writes 0 to the adpopcorn_splash_reward_sp store under
                // adpopcorn_splash_reward_imp_day on every launch of this preset; mode 2 does not
                // touch this value.
                PreferenceStore.getInstance().putInt(context, "adpopcorn_splash_reward_sp", "adpopcorn_splash_reward_imp_day", 0);
                if(context instanceof Activity) {
                    intent.putExtra("offerwallOrientation", context.getResources().getConfiguration().orientation);
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }


                context.startActivity(intent);
                if(context instanceof Activity)
                    ((Activity) context).overridePendingTransition(0, 0);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shortcut for custom media mode 3, the three-tab preset in openCustomMediaOfferwall.
     */
    public static void openLotteMembersOfferWall(Context context) {
        openCustomMediaOfferwall(context, 3);
    }

    /**
     * Builds its own preset, stored as mode 1, instead of going through openCustomMediaOfferwall.
     * It also passes the caller's app key, hash key, campaign filter list and event listener on to
     * the manager and the launched screen. Unlike the other launchers, it does not push the font
     * map.
     */
    public static void openOnestoreOfferWall(Context context, ArrayList<String> filterCampaignList, final String appKey, final String hashKey,
                                                 boolean usingCommonPoint,
                                                 IOnestoreEventListener listener) {
        try {
            OfferwallManager om = OfferwallManager.getInstance(context);

            // A disabled offerwall returns here, before any style, listener or preference is
            // written.
            if(om.getSettings().isOfferwallDisabled()) return;
            HashMap<String, Object> offerwallStyle = new HashMap<>();

            offerwallStyle.put("OFFERWALL_CUSTOM_MEDIA_MODE", 1);
            offerwallStyle.put("OFFERWALL_TITLE_TEXT", "포인트 무료 충전소");
            offerwallStyle.put("OFFERWALL_BG_COLOR", Color.parseColor("#ffffff"));

            offerwallStyle.put("OFFERWALL_NAVIGATION_TOP_BAR_MODE", true);
            offerwallStyle.put("TOP_BAR_HEIGHT", 70);
            offerwallStyle.put("TOP_BAR_BG_COLOR", Color.parseColor("#ffffff"));
            offerwallStyle.put("TOP_BAR_TEXT_COLOR", Color.parseColor("#000000"));
            offerwallStyle.put("TOP_BAR_TEXT_SIZE_DP", 17);
            offerwallStyle.put("TOP_BAR_BACK_BTN_L_PADDING", 20);
            offerwallStyle.put("TOP_BAR_BACK_BTN_R_PADDING", 8);

            offerwallStyle.put("OFFERWALL_TAB_BAR_HEIGHT", 40);


            offerwallStyle.put("OFFERWALL_NAVIGATION_TOP_BAR_FAQ_BTN_ENABLE", true);
            offerwallStyle.put("OFFERWALL_NAVIGATION_TOP_BAR_FAQ_BTN_TEXT_SIZE_DP", 15);
            offerwallStyle.put("OFFERWALL_NAVIGATION_TOP_BAR_FAQ_BTN_TEXT_COLOR", Color.parseColor("#4b469c"));

            // A 48-high summary bar shows a white pre-text and the total in #ff3543; mode 3 sets
            // this height to 0.
            offerwallStyle.put("OFFERWALL_REWARD_SUMMARY_BAR_HEIGHT", 48);
            offerwallStyle.put("FEED_OFFERWALL_TOTAL_REWARD_PRE_TEXT_COLOR", Color.parseColor("#ffffff"));
            offerwallStyle.put("FEED_OFFERWALL_TOTAL_REWARD_TEXT_COLOR", Color.parseColor("#ff3543"));

            offerwallStyle.put("TOP_BAR_BACK_BTN_RESOURCE_ID", R.drawable.onestore_gnb_gnb_back);
            offerwallStyle.put("TOP_BAR_BACK_BTN_RESOURCE_SIZE", new APSize(30, 30));

            offerwallStyle.put("OFFERWALL_TAB_SELECT_TEXT_COLOR", Color.parseColor("#0f0c3f"));

            offerwallStyle.put("DISABLE_BOTTOM_BAR_ICON", true);
            offerwallStyle.put("BOTTOM_BAR_TEXT_SIZE_DP", 13);
            offerwallStyle.put("BOTTOM_BAR_TEXT_BOLD", false);
            offerwallStyle.put("BOTTOM_BAR_HEIGHT", 40);
            // Color.parseColor reads eight hex digits as AARRGGBB. So #4Dffffff is white at alpha
            // 0x4D (77 of 255, about 30%), and the bottom bar background #B3000000 below is black
            // at alpha 0xB3 (179 of 255, about 70%).
            offerwallStyle.put("BOTTOM_BAR_TEXT_DIVIDER_COLOR", Color.parseColor("#4Dffffff"));
            offerwallStyle.put("BOTTOM_BAR_LINK_TEXT", "by ONE store");

            offerwallStyle.put("FEED_DETAIL_DIALOG_REWARD_INFO_TEXT_COLOR", Color.parseColor("#4b469c"));
            offerwallStyle.put("FEED_DETAIL_DIALOG_BTN_COLOR", Color.parseColor("#272558"));
            offerwallStyle.put("SPLASH_DIALOG_TOTAL_REWARD_PRE_TEXT_COLOR", Color.parseColor("#ffffff"));
            offerwallStyle.put("SPLASH_DIALOG_TOTAL_REWARD_TEXT_COLOR", Color.parseColor("#ff3543"));

            offerwallStyle.put("REWARD_HISTORY_BTN_TEXT_SIZE_DP", 15);
            offerwallStyle.put("REWARD_HISTORY_BTN_TEXT_COLOR", Color.parseColor("#4b469c"));

            offerwallStyle.put("CS_DIALOG_LR_PADDING", 20);
            offerwallStyle.put("CS_DIALOG_TOP_PADDING", 0);
            offerwallStyle.put("CS_DIALOG_FAQ_LAYOUT_BG_COLOR", Color.parseColor("#f7f7f8"));
            offerwallStyle.put("CS_DIALOG_FAQ_LAYOUT_STROKE_COLOR", Color.parseColor("#f7f7f8"));
            offerwallStyle.put("CS_DIALOG_FAQ_LAYOUT_STROKE_DP", 0);

            offerwallStyle.put("COMMON_DIALOG_POSITIVE_BTN_BG_COLOR", Color.parseColor("#272558"));
            offerwallStyle.put("COMMON_DIALOG_NEGATIVE_BTN_BG_COLOR", Color.parseColor("#ffffff"));
            offerwallStyle.put("COMMON_DIALOG_BTN_CORNER_ROUND_DP", 22);
            offerwallStyle.put("COMMON_DIALOG_BTN_STROKE_DP", 1);
            offerwallStyle.put("COMMON_DIALOG_NEGATIVE_BTN_LINE_COLOR", Color.parseColor("#acaac4"));


            // #7f4b469c is #4b469c at alpha 0x7f, 127 of 255, roughly half opacity.
            offerwallStyle.put("MATERIAL_STYLE_DIALOG_BTN_TEXT_COLOR", Color.parseColor("#7f4b469c"));

            offerwallStyle.put("PRIVACY_POLICE_DIALOG_CHECKBOX_SIZE", new APSize(30, 30));


            offerwallStyle.put("CS_DIALOG_MESSAGE_LAYOUT_STROKE_DP", 1);
            offerwallStyle.put("CS_DIALOG_MESSAGE_LAYOUT_STROKE_COLOR", Color.parseColor("#e1e1e1"));
            offerwallStyle.put("CS_DIALOG_MESSAGE_LAYOUT_BG_COLOR", Color.parseColor("#ffffff"));
            offerwallStyle.put("CS_DIALOG_ALL_LAYOUT_CORNER_ROUND_DP", 15);

            offerwallStyle.put("REWARD_HISTORY_DIALOG_LR_PADDING", 20);
            offerwallStyle.put("REWARD_HISTORY_DIALOG_TOP_PADDING", 10);

            offerwallStyle.put("REWARD_HISTORY_DIALOG_TABLE_HEAD_BG_COLOR", Color.parseColor("#ffffff"));
            offerwallStyle.put("REWARD_HISTORY_DIALOG_TABLE_HEAD_TEXT_SIZE_DP", 12);
            offerwallStyle.put("REWARD_HISTORY_DIALOG_TABLE_HEAD_TEXT_COLOR", Color.parseColor("#000000"));
            offerwallStyle.put("REWARD_HISTORY_DIALOG_TABLE_ROW_TEXT_COLOR", Color.parseColor("#000000"));
            offerwallStyle.put("REWARD_HISTORY_DIALOG_TABLE_ROW_REWARD_TEXT_COLOR", Color.parseColor("#ff3543"));
            offerwallStyle.put("REWARD_HISTORY_DIALOG_TABLE_ROW_TEXT_SIZE_DP", 12);
            offerwallStyle.put("REWARD_HISTORY_DIALOG_TABLE_ROW_REWARD_TEXT_SIZE_DP", 12);

            offerwallStyle.put("FEED_OFFERWALL_TOTAL_REWARD_ICON_RESOURCE_SIZE", new APSize(19, 19));
            offerwallStyle.put("FEED_OFFERWALL_TOTAL_REWARD_ICON_RESOURCE_ID", R.drawable.onestore_ic_detail_point);

            offerwallStyle.put("CAMPAIGN_LIST_APP_ICON_SIZE", new APSize(56, 56));
            offerwallStyle.put("OFFERWALL_LIST_ITEM_HEIGHT", 91);
            offerwallStyle.put("OFFERWALL_LIST_ITEM_DIVIDER_HEIGHT", 1);

            offerwallStyle.put("CAMPAIGN_LIST_FOOTER_MARGIN_DP", 34);
            offerwallStyle.put("BOTTOM_BAR_BG_COLOR", Color.parseColor("#B3000000"));
            offerwallStyle.put("FEED_OFFERWALL_LIST_REWARD_TEXT_COLOR", Color.parseColor("#4b469c"));

            offerwallStyle.put("DIALOG_BG_OPACITY", 60);
            // The caller's usingCommonPoint flag travels in the style map, not as an intent extra.
            offerwallStyle.put("USE_ONESTORE_COMMON_POINT", usingCommonPoint);


            ApStyleManager.setCustomOfferwallStyle(offerwallStyle);

            TextResources tr = TextResources.getInstance();
            APOfferwallTabInfo ti = new APOfferwallTabInfo();
            // Three tabs of types 10, 8 and 9. The fourth slot carries type 0 with an empty title,
            // beyond the tab count.
            ti.setTabCount(3);
            ti.setStartTabIndex(ApRewardStyle.startTabIndex);
            ti.setTabTitle(tr.tabTitleType10Alt, tr.tabTitleType8Alt, tr.tabTitleType9, "", "");
            ti.setTabType(10, 8, 9, 0, -1);
            om.validateRewardServerSetup(context);

            om.collectAction("open_offerwall", "onestore_offerwall");
            // The listener is registered with the manager under appKey before the activity starts.
            // The same appKey is also sent in the intent as offerwallAppKey.
            om.addOnestoreListener(appKey, listener);
            Intent intent = new Intent(context, ApOfferWallActivity_NT.class);
            intent.putExtra("offerwallType", 2);
            intent.putExtra("offerwallTabInfo", ti);

            intent.putExtra("offerwallAppKey", appKey);
            intent.putExtra("offerwallHashKey", hashKey);
            // filterCampaignList goes into the intent as given. appKey and hashKey travel only as
            // extras and the listener key; this method does not write them to the stored keys the
            // way setAppKeyAndHashKey does.
            intent.putStringArrayListExtra("offerwallFilterCampaignList", filterCampaignList);

            PreferenceStore.getInstance().putInt(context, "adpopcorn_splash_reward_sp", "adpopcorn_splash_reward_imp_day", 0);
            if(context instanceof Activity) {
                intent.putExtra("offerwallOrientation", context.getResources().getConfiguration().orientation);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }


            context.startActivity(intent);
            if(context instanceof Activity)
                ((Activity) context).overridePendingTransition(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The only method here without a try/catch. The boolean comes straight from the static
     * OfferwallManager.openExternalUrl, and any exception it throws reaches the caller.
     */
    public static boolean openURL(String url) {
        return OfferwallManager.openExternalUrl(url);
    }

    /**
     * Each key is written only if ViewUtils.isNotEmpty accepts its value. A value it rejects
     * leaves that stored key unchanged, while the other key is still updated.
     */
    public static void setAppKeyAndHashKey(Context context, String appKey, String hashKey) {
        try {
            OfferwallManager om = OfferwallManager.getInstance(context);
            if(ViewUtils.isNotEmpty(appKey))
                om.updateKeyValue("adpopcorn_app_key", appKey);
            if(ViewUtils.isNotEmpty(hashKey))
                om.updateKeyValue("adpopcorn_hash_key", hashKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the listener to the instance returned by getInstance(context); this class keeps no
     * reference to it.
     */
    public static void setClientRewardCallbackListener(Context context, IAPClientRewardCallbackListener clientRewardListener) {
        try  {
            OfferwallManager om = OfferwallManager.getInstance(context);
            om.setClientRewardListener(clientRewardListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls setCustomViewMode(true) on the host layout before initOfferwallLayout(toFullScreen,
     * true). A null layout is skipped after the log line, so the call then has no effect. The log
     * text reads true whatever toFullScreen is.
     */
    public static void setCustomOfferwallLayout(Context context, ApRewardOfferWallLayout layout, boolean toFullScreen) {
        try  {
            ApLogger.logWithLevel(context, "AP_OFFER", "setCustomOfferwallLayout true", 0);
            OfferwallManager om = OfferwallManager.getInstance(context);
            if (layout != null) {
                layout.setCustomViewMode(true);
                layout.initOfferwallLayout(toFullScreen, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The Activity is passed to setOfferwallActivity alongside null, and then
     * initOfferwallLayout(1, "") runs. A null layout is skipped after logging.
     */
    public static void setCustomWebOfferwallLayout(Activity context, ApRewardWebOfferWallLayout layout) {
        try  {
            ApLogger.logWithLevel(context, "AP_OFFER", "setCustomOfferwallLayout", 0);
            OfferwallManager om = OfferwallManager.getInstance(context);
            if(layout != null) {
                layout.setOfferwallActivity(null, context);
                layout.initOfferwallLayout(1, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the font style and the same five-tab set as modes 4 and 5 to a host layout, instead
     * of launching an activity. layout must be non-null: a null layout throws at
     * setTabOfferwallInfo after the font style has already been pushed, and the catch only prints
     * the exception.
     */
    public static void setDefaultViewTypeCPMTabLayout(Context context, ApRewardOfferWallLayout layout) {
        try {
            HashMap<String, Object> offerwallStyle = new HashMap<>();
            offerwallStyle.put("OFFERWALL_TEXTVIEW_FONT",
                    Typeface.createFromAsset(context.getAssets(),
                            "font/pretendardstd_regular.ttf"));
            ApStyleManager.setCustomOfferwallStyle(offerwallStyle);

            TextResources tr = TextResources.getInstance();
            APOfferwallTabInfo ti = new APOfferwallTabInfo();
            ti.setTabCount(5);
            ti.setStartTabIndex(ApRewardStyle.startTabIndex);
            ti.setTabTitle(tr.tabTitleType0, tr.tabTitleType10, tr.tabTitleType8, tr.tabTitleType11, tr.tabTitleType9);
            ti.setTabType(0, 10, 8, 11, 9);
            layout.setTabOfferwallInfo(ti);
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Three-tab variant of the helper above, with types 0, 8 and 9; the two unused slots get empty
     * titles and type -1. The font style is likewise pushed before the layout is touched.
     */
    public static void setDefaultViewTypeTabLayout(Context context, ApRewardOfferWallLayout layout) {
        try {
            HashMap<String, Object> offerwallStyle = new HashMap<>();
            offerwallStyle.put("OFFERWALL_TEXTVIEW_FONT",
                    Typeface.createFromAsset(context.getAssets(),
                            "font/pretendardstd_regular.ttf"));
            ApStyleManager.setCustomOfferwallStyle(offerwallStyle);

            TextResources tr = TextResources.getInstance();
            APOfferwallTabInfo ti = new APOfferwallTabInfo();
            ti.setTabCount(3);
            ti.setStartTabIndex(ApRewardStyle.startTabIndex);
            ti.setTabTitle(tr.tabTitleType0, tr.tabTitleType8, tr.tabTitleType9, "", "");
            ti.setTabType(0, 8, 9, -1, -1);
            layout.setTabOfferwallInfo(ti);
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Sets the reward-blocked flag that didGiveRewardItemWithRewardKey reads. true must be set
     * first for that method to forward rewards instead of showing its toast.
     */
    public static void setFromPluginAPI(Context context, boolean isFromPluginAPI) {
        try {
            OfferwallManager om = OfferwallManager.getInstance(context);
            om.setRewardBlocked(isFromPluginAPI);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records open_offerwall with its own label and does nothing else; no activity is started
     * here.
     */
    public static void setOfferwallImpressions(Context context) {
        try {
            ApLogger.logWithLevel(context, "AP_OFFER", "Called ViewType Offerwall Impression", 0);
            OfferwallManager om = OfferwallManager.getInstance(context);
            om.collectAction("open_offerwall", "view_type_offerwall");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the consent flag and the context to the manager; the value is neither stored nor
     * checked here.
     */
    public static void setUserAgreement(Context context, boolean agreePrivacy) {
        try {
            OfferwallManager om = OfferwallManager.getInstance(context);
            om.setUserAgreement(context, agreePrivacy);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Writes any key and value through updateKeyValue, the store setAppKeyAndHashKey uses, but
     * skips its emptiness check. A caller passing adpopcorn_app_key as the key here would replace
     * the stored app key.
     */
    public static void setUserFilter(Context context, String key, String value) {
        try {
            OfferwallManager om = OfferwallManager.getInstance(context);
            om.updateKeyValue(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts campaign participation for publisherCustomUserId and reports the outcome through
     * participateEventListener; nothing is returned.
     */
    public static void tryParticipateCampaign(Context context, String publisherCustomUserId, IAdPopcornParticipateEventListener participateEventListener) {
        try {
            ApLogger.logWithLevel(context, "AP_OFFER", "tryParticipateCampaign", 3);
            OfferwallManager om = OfferwallManager.getInstance(context);
            om.tryParticipateCampaign(publisherCustomUserId,
                    participateEventListener);
        } catch (Exception e) {

        }
    }

    /**
     * Stores the flag in PreferenceStore under adpopcorn_sdk_flag and use_flag_show_When_locked_sp
     * without touching OfferwallManager, so it acts only where that preference is later read.
     */
    public static void useFlagShowWhenLocked(Context context, boolean useFlagShowWhenLocked) {
        try {
            ApLogger.logWithLevel(context, "AP_OFFER", "useFlagShowWhenLocked : " + useFlagShowWhenLocked, 0);
            PreferenceStore.getInstance().putBoolean(context, "adpopcorn_sdk_flag", "use_flag_show_When_locked_sp", useFlagShowWhenLocked);
        } catch (Exception e) {

        }
    }
}
