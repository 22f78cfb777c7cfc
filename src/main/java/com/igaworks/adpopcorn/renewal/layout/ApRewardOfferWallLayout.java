package com.igaworks.adpopcorn.renewal.layout;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.igaworks.adpopcorn.AbstractRefreshable;
import com.igaworks.adpopcorn.AdDetail;
import com.igaworks.adpopcorn.AdDetailParser;
import com.igaworks.adpopcorn.ApLogger;
import com.igaworks.adpopcorn.CampaignItemView3;
import com.igaworks.adpopcorn.CampaignDialog2;
import com.igaworks.adpopcorn.SecurityInfoDialog;
import com.igaworks.adpopcorn.RequestParams;
import com.igaworks.adpopcorn.ApiResponse;
import com.igaworks.adpopcorn.BannerFlipperView;
import com.igaworks.adpopcorn.Campaign;
import com.igaworks.adpopcorn.CampaignDetailDialog;
import com.igaworks.adpopcorn.CampaignDetailDialog2;
import com.igaworks.adpopcorn.CampaignParser2;
import com.igaworks.adpopcorn.PagedListState;
import com.igaworks.adpopcorn.CampaignListView3;
import com.igaworks.adpopcorn.CampaignParser;
import com.igaworks.adpopcorn.DialogHelper;
import com.igaworks.adpopcorn.DisplayUtils;
import com.igaworks.adpopcorn.ImageLoader;
import com.igaworks.adpopcorn.ImageLoader2;
import com.igaworks.adpopcorn.LoadingView;
import com.igaworks.adpopcorn.NetworkController;
import com.igaworks.adpopcorn.NetworkUtils;
import com.igaworks.adpopcorn.OfferListAdapter;
import com.igaworks.adpopcorn.OfferwallManager;
import com.igaworks.adpopcorn.OfferwallTitleBar;
import com.igaworks.adpopcorn.PreferenceStore;
import com.igaworks.adpopcorn.R;
import com.igaworks.adpopcorn.RewardCardDialog;
import com.igaworks.adpopcorn.RoundImageView;
import com.igaworks.adpopcorn.SignStore;
import com.igaworks.adpopcorn.SpecialOfferView;
import com.igaworks.adpopcorn.SplashProgressDialog;
import com.igaworks.adpopcorn.SubTabInfo;
import com.igaworks.adpopcorn.TextResources;
import com.igaworks.adpopcorn.ViewRecycler;
import com.igaworks.adpopcorn.ViewUtils;
import com.igaworks.adpopcorn.activity.ApVideoAdActivity;
import com.igaworks.adpopcorn.renewal.ApRewardStyle;
import com.igaworks.adpopcorn.style.APOfferwallTabInfo;
import com.igaworks.adpopcorn.style.StyleConfig;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements NetworkController.NetResponseListener so that each postJson or sendRequest call
 * passing this object comes back through onNetResponseListener with the same action code it was
 * sent with. The tracking-URL requests pass their own empty listener instead.
 */
public class ApRewardOfferWallLayout extends FrameLayout implements NetworkController.NetResponseListener {

    // action
    private static final int ON_CHECK_CAMPAIGN = 0;
    /**
     * These values are the action codes handed to apiClient and switched on in
     * onNetResponseListener. Call sites mostly pass the literal numbers, and codes 2, 3, 4, 28 and
     * 30 to 33 are used only as literals, with no constant here.
     */
    private static final int ON_JOIN_CAMPAIGN = 1;
    private static final int ON_REWARD_APP_INSTALL = 5;
    private static final int ON_GET_CAMPAIGN_LIST = 6;
    private static final int ON_VIDEO_AD_DETAIL_INFO_REQUEST = 11;
    private static final int ON_REWARD_APP_EXECUTE = 19;
    private static final int ON_JOIN_CPM_CAMPAIGN = 27;
    private static final int ON_JOIN_NEWS_CAMPAIGN = 29;

    /**
     * Preference file and key names. STR_PREFERENCE_AP_SDK_FLAG is the file that also holds the
     * last visit day and the no-ad landing URL, and STR_PREFERENCE_AP_PARAMETER holds the user
     * agreement flag read by resume.
     */
    private static final String STR_PREFERENCE_AP_SDK_FLAG = "adpopcorn_sdk_flag";
    private static final String STR_PREFERENCE_AP_PARAMETER = "adpopcorn_parameter";
    private static final String STR_KEY_AP_USER_FLAG = "isAdPopcornUser";

    /**
     * Per-feature preference files used to run things at most once per day. The stored day values
     * are Calendar.DAY_OF_YEAR numbers compared against today's value, so a stored 45 means the
     * 45th day of some year.
     */
    private static final String STR_PREF_CHOICE_IMPRESSION_SP = "adpopcorn_choice_impression_sp";
    private static final String STR_PREF_REWARD_SPLASH_SP = "adpopcorn_splash_reward_sp";
    private static final String STR_PREF_REWARD_QUANTITY = "adpopcorn_splash_reward_quantity";
    private static final String STR_PREF_REWARD_CURRENCY = "adpopcorn_splash_reward_currency";
    private static final String STR_PREF_SPLASH_IMPRESSION_DAY = "adpopcorn_splash_reward_imp_day";
    private static final String STR_PREF_NEWS_SP = "adpopcorn_news_sp";
    private static final String STR_PREF_NEWS_IMPRESSION_DAY = "adpopcorn_news_imp_day";
    private static final String STR_PREF_WEBTOON_SP = "adpopcorn_webtoon_sp";
    private static final String STR_PREF_WEBTOON_IMPRESSION_DAY = "adpopcorn_webtoon_imp_day";

    /**
     * Base domains. initServerUrls picks one for the participation URLs according to
     * OfferwallManager.useStaging, while the complete* methods pick one inline each time they
     * post.
     */
    private static final String STR_LIVE_V1_API_DOMAIN = "https://api.examplecorp.example/ap/v1";
    private static final String STR_STAGING_V1_API_DOMAIN = "https://api-staging.examplecorp.example/ap/v1";
    /**
     * Paths appended to one of the base domains. The first seven become the URL fields set in
     * initServerUrls, and the completion paths for CPM, news, CPC20 and webtoon are joined at the
     * call site.
     */
    private static final String URL_CHECK_CAMPAIGN = "/sdk/media/checkcampaign";
    private static final String URL_JOIN_CAMPAIGN = "/sdk/media/joincampaign";
    private static final String URL_COMPLETE_INSTALL_CAMPAIGN = "/common/conversion/completeinstallcampaign";
    private static final String URL_VIDEO_AD_DETAIL_INFO_REQUEST = "/sdk/video/getrewardvideodetail";
    private static final String URL_JOIN_CPM_CAMPAIGN = "/sdk/media/joincpmcampaign";
    private static final String URL_JOIN_NEWS_CAMPAIGN = "/sdk/media/joinnewscampaign";
    private static final String URL_JOIN_WEBTOON_CAMPAIGN = "/sdk/media/JoinWebtoonCampaign";
    private static final String URL_COMPLETE_CPM_CLICK = "/common/conversion/CompleteCPMClick";
    private static final String URL_COMPLETE_NEWS_CAMPAIGN = "/common/conversion/CompleteNewsCampaign";
    private static final String URL_COMPLETE_CPC20_CAMPAIGN = "/common/conversion/CompleteCpc20Campaign";
    private static final String URL_COMPLETE_WEBTOON_CAMPAIGN = "/common/conversion/CompleteWebtoonCampaign";

    /**
     * URL_HOME is only compared against the configured bottom-bar link in openBottomBarLink.
     * URL_NO_AD_FAQ is the fallback target of the no-ad dialog's FAQ button.
     */
    private static final String URL_HOME = "https://www.examplecorp.example";
    private static final String URL_PRIVACY_POLICY = "https://www.examplecorp.example/policy/privacy";
    private static final String URL_NO_AD_FAQ = "https://faq.examplecorp.example/faq";

    private final String logTag = "ApRewardOfferWallLayout";
    private final int statusNone = 0;
    private final int statusPartial = 50;
    private final int statusFull = 125;

    /**
     * Must be an Activity: it is cast to Activity for DisplayUtils, for the finishing check in
     * showProgressDialog and for configuration reads. Only the single-argument constructor assigns
     * it.
     */
    Context context;
    private Context appContext;
    TextResources config;
    /**
     * Created in initFields only when still null, so it survives re-initialisation. The completion
     * helpers also create it lazily if it is null.
     */
    private NetworkController apiClient;
    private OfferwallManager sdkManager;
    /**
     * The settings object returned by sdkManager. It answers whether a list request is already
     * running, whether signing is enabled and whether the media or the user is blocked.
     */
    private RequestParams signChecker;

    /**
     * Full endpoint URLs, rebuilt by initServerUrls on init, on configuration change and after
     * each list response, so a change of the staging switch is picked up by later calls.
     */
    private String checkCampaignUrl;
    private String joinCampaignUrl;
    private String completeInstallUrl;
    private String rewardVideoUrl;
    private String joinCpmUrl;
    private String joinNewsUrl;
    private String joinWebtoonUrl;

    /**
     * Participation state for the current click. authKey is the campaign's own auth, sent with the
     * check request. authToken is replaced by the "Auth" of each successful check or join
     * response, and later join, install and video requests send it.
     */
    private String campaignKey;
    private String authKey;
    private String authToken;
    /**
     * Set from the join response: an absent or null RedirectURL becomes an empty string. A custom
     * redirect configured on the campaign replaces it just before use.
     */
    private String redirectUrl;
    /**
     * Kept as the decimal string of the response's ParticipatedTid. It is only overwritten when
     * the response carries one, so otherwise it keeps the previous campaign's value.
     */
    private String participatedTid;

    private int screenWidth;
    /**
     * Index into specialOffers, matching the flipper child currently shown. It is reset to 0 after
     * each list response and wrapped in rotateBanner.
     */
    private int bannerIndex = 0;
    /**
     * The "Status" from the last successful check response. callbackCheckJoin and
     * callbackCheckCampaign branch on the values 0, 50 and 125.
     */
    private int campaignStatus;
    private int offerType;
    /**
     * Set when an install-type campaign (offer type 7 or 23) checks with status 125. The next
     * successful join response then posts the install completion instead of opening a redirect,
     * and clears the flag.
     */
    private boolean pendingInstall = false;
    private boolean hideBrowser = false;
    /**
     * Paging flags. allPagesLoaded turns true once pageIndex reaches maxPages, and loaded and
     * loadFailed record the outcome of the last list response.
     */
    private boolean loaded;
    private boolean allPagesLoaded;
    private boolean loadFailed;
    /**
     * Taken from the selected campaign on each successful check. When true, the engage button
     * opens a confirm dialog before joining.
     */
    private boolean useAgreementDialog;
    /**
     * Whether the top-offer choice step has been handled in this layout instance. rebuildOfferList
     * tries the dialog only while this is false, and showChoiceDialog sets it whether or not the
     * dialog was actually shown.
     */
    private boolean choiceShown;
    private boolean dailyAdShown;

    /**
     * Starts as an empty Campaign, so callbacks reading it do not see null before the first click.
     * Each click path replaces it.
     */
    private Campaign selectedOffer = new Campaign();
    /**
     * The banner campaign that a banner click acts on. It is set during sorting and advanced by
     * rotateBanner to match the flipper's current child.
     */
    private Campaign featuredOffer;
    /**
     * The campaign flagged as top offer in the latest refreshing sort. It drives the daily choice
     * dialog and the floating specialOfferView, and only a refreshing sort clears it.
     */
    private Campaign topOffer;
    /**
     * Keys seen during the current sortCampaigns pass, filled by isCampaignAllowed to drop
     * duplicates. It is cleared at the start of each pass and set to null by destroy.
     */
    private HashMap shownKeys = new HashMap<>();
    /**
     * The next page to request, starting at 1. callbackGetCampaignList increments it only after a
     * page has been parsed and shown, so it is still 1 while the first page is laid out.
     */
    private int pageIndex = 0;
    private int maxPages = 1;
    /**
     * Number of in-progress install campaigns counted so far in the current sort. Top offers are
     * inserted at this index, so they land right after those campaigns.
     */
    private int pinnedCount;

    /**
     * All campaigns from the pages loaded so far, in server order: page 1 replaces it and later
     * pages append to it.
     */
    private List campaigns;
    /**
     * Campaign keys to exclude, set by the host through setFilterCampaignKeyList.
     */
    private List campaignFilter;
    /**
     * The list instance handed to OfferListAdapter. It is cleared and refilled in place, so
     * notifyDataSetChanged shows the new contents without a new adapter.
     */
    private ArrayList offerList;
    /**
     * Banner campaigns, in flipper order. cpmOffers collects visible CPM-style entries during
     * sorting, shownOffers holds keys of banners already recorded as seen, and clickedOffers holds
     * keys of banners whose first click was tracked.
     */
    private ArrayList specialOffers;
    private ArrayList cpmOffers;
    private ArrayList shownOffers;
    private ArrayList clickedOffers;

    /**
     * Main-looper handler on which rotateTask, which calls rotateBanner, is posted every 5 seconds
     * while banners rotate.
     */
    private Handler handler;
    private Runnable rotateTask;

    private FrameLayout rootLayout;
    private LinearLayout rootContent;
    private TextView testModeLabel;
    /**
     * Created lazily by setHeaderText as a centered message over the list, used for no-campaign,
     * timeout and restriction notices.
     */
    private TextView noticeText;
    private OfferListAdapter listAdapter;
    private CampaignListView3 listView;
    private CampaignListView3 gridView;
    private CampaignItemView3 specialOfferView;
    private RoundImageView choiceImageView;
    private WebView browserView;
    private LinearLayout emptyLayout;
    private LinearLayout footerLayout;

    private LinearLayout headerLayout;
    private BannerFlipperView headerView;
    private LinearLayout headerContainer;
    private ViewFlipper headerFlipper;
    private TextView pageIndicator;

    private LinearLayout pointBar;
    private TextView rewardTextView;

    // tabBar floats over the list, tabBarRow2 scrolls inside the list header
    private LinearLayout tabBar;
    private LinearLayout tabBarRow2;
    private HorizontalScrollView subTabScrollRow1;
    private HorizontalScrollView subTabScrollRow2;
    /**
     * Parallel lists indexed by tab column. The Row1 lists hold the views of the floating tabBar
     * and the Row2 lists those of the copy in the list header; selectTab restyles both so the two
     * rows stay in step. The sub-tab lists work the same way for the sub-tab chips.
     */
    private List tabTextsRow1;
    private List tabTextsRow2;
    private List tabIndicatorsRow1;
    private List tabIndicatorsRow2;
    private List subTabTextsRow1;
    private List subTabTextsRow2;

    /**
     * Host callback, told when a list response has been handled and when a news, webtoon or
     * web-view completion request has been posted.
     */
    private IViewTypeEventListener viewListener;
    private APOfferwallTabInfo tabInfo;
    private List subTabInfos;

    /**
     * offerDialog is the campaign popup opened after a check. While it is showing, list, banner
     * and floating-card clicks are ignored.
     */
    private Dialog offerDialog;
    private Dialog rewardDialog;
    private CampaignDetailDialog2 offerDetailDialog;
    private RewardCardDialog choiceDialog;
    Dialog messageDialog;
    /**
     * At most one progress dialog exists, because showProgressDialog dismisses the previous one
     * first.
     */
    private DialogHelper.LoadingDialog progressDialog;

    int themeResId = 0;
    /**
     * embedded drops the title bar and moves the floating tab row up by its height, and
     * closeOfferwall does nothing while it is set.
     */
    private boolean embedded = false;
    private boolean hideBackButton = false;
    private boolean landscapeOrientation;
    private boolean customViewMode = false;
    private Activity hostActivity;
    /**
     * Sent as channel_code with join requests to tell where the click came from: 1 for list items,
     * 2 for the top offer, 3 for the banner.
     */
    private int channelCode = 1;
    /**
     * offerTypeFilter is 2 for the feed-style view, in which sorting keeps only campaigns that
     * have a feed image. setOfferwallType and selectTab derive it from offerwallType, the
     * orientation and the tab type.
     */
    private int offerwallType = 0;
    private int offerTypeFilter = 0;
    /**
     * Set by resume when the host activity is in multi-window mode on API 24 and above.
     */
    private boolean inMultiWindow = false;
    /**
     * Running total of reward quantities, summed by sortCampaigns and shown by showSplashReward.
     * It is reset at the start of each rebuildOfferList.
     */
    private long rewardPoints = 0L;
    private String rewardCurrency = "";
    /**
     * Type of the currently selected tab. Type 8 acts as a catch-all tab that hides campaigns
     * claimed by another tab.
     */
    private int tabType = 0;
    private int currentTabIndex = 0;
    private int subTabIndex = 0;

    /**
     * Sizes in dp, set by initFields and converted with DisplayUtils.dpToPx. Only itemHeight, the
     * title bar height, differs between orientations: 44 in landscape, 46 in portrait.
     */
    private int itemHeight;
    private int tabHeight;
    private int headerHeight;
    private int footerHeight;
    private int footerTextHeight;

    /**
     * Click handler passed to CampaignDialog2. A view with id 1 opens the reward info dialog. Any
     * other view starts the join, either directly or through the confirm dialog when the last
     * check asked for one, and relies on the authToken and channelCode left by that check.
     */
    View.OnClickListener engageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == 1) {
                showRewardDialog();
                return;
            }
            try {
                if (useAgreementDialog) {
                    showAgreementDialog();
                } else {
                    // Writing participateFlag before joining makes the next sort mark the campaign
                    // as in progress and pin it near the top. An install completion that returns
                    // code 2050 clears the flag again.
                    if (offerType == 7 || offerType == 23) {
                        PreferenceStore.getInstance().putBoolean(appContext, "participateFlag", campaignKey, true);
                        refreshAdapter();
                    }
                    sdkManager.trackEvent("media_offerwall_tab_content_engagement", campaignKey);
                    try {
                        JSONObject params = new JSONObject();
                        params.put("auth", authToken);
                        params.put("network", NetworkUtils.getNetworkType(context));
                        params.put("channel_code", channelCode);
                        // Action 1 lands in callbackJoinCampaign, which needs the auth issued by
                        // the check.
                        apiClient.postJson(1, joinCampaignUrl, params, ApRewardOfferWallLayout.this);
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }
                    // Clearing offerDialog re-enables list clicks, which are ignored while it is
                    // showing.
                    if (offerDialog != null) {
                        offerDialog.dismiss();
                        offerDialog = null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Routes a list click by the campaign's offer type. Types 43, 46 and 53 go straight to their
     * own join endpoint. Type 48 checks with action 2, so a successful check is followed by an
     * immediate join. All other types check with action 0, so the reply can open the popup first.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                // Taps are ignored while either popup is open, so a second click cannot overwrite
                // selectedOffer in the middle of a flow.
                if (offerDialog != null && offerDialog.isShowing()) {
                    return;
                }
                if (offerDetailDialog != null && offerDetailDialog.isShowing()) {
                    return;
                }
                // The adapter position is used directly as an index into offerList.
                selectedOffer = (Campaign) offerList.get(position);
                if (selectedOffer.isDisabled()) {
                    return;
                }
                // Joins without a prior check, so offerType, campaignKey and authToken keep their
                // previous values; callbackJoinCpmCampaign reads only selectedOffer and the
                // response.
                if (selectedOffer.getOfferType() == 43) {
                    JSONObject params = new JSONObject();
                    params.put("app_key", sdkManager.getSettings().getAppKey());
                    params.put("adid", sdkManager.getSettings().getAdid());
                    params.put("usn", sdkManager.getSettings().getUsn());
                    params.put("integration_type_no", selectedOffer.getIntegrationType());
                    params.put("point", selectedOffer.getPoint());
                    apiClient.postJson(27, joinCpmUrl, params, ApRewardOfferWallLayout.this);
                    sdkManager.trackEvent("media_offerwall_tab_content_click", selectedOffer.getTrackingKey());
                } else if (selectedOffer.getOfferType() == 48) {
                    campaignKey = selectedOffer.getCampaignKey();
                    showProgressDialog(config.processingMessage, false);
                    sdkManager.trackEvent("media_offerwall_tab_content_click", selectedOffer.getTrackingKey());
                    channelCode = 1;
                    JSONObject params = new JSONObject();
                    params.put("auth", selectedOffer.getAuth());
                    params.put("network", NetworkUtils.getNetworkType(context));
                    apiClient.postJson(2, checkCampaignUrl, params, ApRewardOfferWallLayout.this);
                } else if (selectedOffer.getOfferType() == 46) {
                    if (selectedOffer.isParticipated()) {
                        if (selectedOffer.useExternalBrowser()) {
                            PreferenceStore.getInstance().markNewsViewed(context, selectedOffer.getContentId());
                            // The query carries the campaign's minimum view seconds, its scroll
                            // threshold and the current network type. Compare
                            // callbackJoinNewsCampaign, which fills auth and sign from the join
                            // response.
                            String url = String.format("%s?auth=%s&minViewSec=%d&scrollTH=%d&sign=%s&network=%s",
                                    selectedOffer.getLandingUrl(), "",
                                    selectedOffer.getMinViewSeconds(),
                                    selectedOffer.getScrollThreshold(), "",
                                    NetworkUtils.getNetworkType(context));
                            openUrl(url);
                        } else {
                            offerDetailDialog = new CampaignDetailDialog2(context, themeResId, selectedOffer, config,
                                    new AbstractRefreshable() {
                                        @Override
                                        public void refresh() {
                                            super.refresh();
                                        }
                                    });
                            offerDetailDialog.show();
                        }
                    } else {
                        JSONObject params = new JSONObject();
                        params.put("app_key", sdkManager.getSettings().getAppKey());
                        params.put("adid", sdkManager.getSettings().getAdid());
                        params.put("usn", sdkManager.getSettings().getUsn());
                        params.put("integration_type_no", selectedOffer.getIntegrationType());
                        params.put("point", selectedOffer.getPoint());
                        params.put("newsId", selectedOffer.getContentId());
                        apiClient.postJson(29, joinNewsUrl, params, ApRewardOfferWallLayout.this);
                    }
                    sdkManager.trackEvent("media_offerwall_tab_content_click", selectedOffer.getTrackingKey());
                } else if (selectedOffer.getOfferType() == 53) {
                    if (selectedOffer.isParticipated()) {
                        if (selectedOffer.useExternalBrowser()) {
                            PreferenceStore.getInstance().markWebtoonViewed(context, selectedOffer.getContentId());
                            String url = String.format("%s?auth=%s&minViewSec=%d&scrollTH=%d&sign=%s&network=%s",
                                    selectedOffer.getLandingUrl(), "",
                                    selectedOffer.getMinViewSeconds(),
                                    selectedOffer.getScrollThreshold(), "",
                                    NetworkUtils.getNetworkType(context));
                            openUrl(url);
                        } else {
                            offerDetailDialog = new CampaignDetailDialog2(context, themeResId, selectedOffer, config,
                                    new AbstractRefreshable() {
                                        @Override
                                        public void refresh() {
                                            super.refresh();
                                        }
                                    });
                            offerDetailDialog.show();
                        }
                    } else {
                        JSONObject params = new JSONObject();
                        params.put("app_key", sdkManager.getSettings().getAppKey());
                        params.put("adid", sdkManager.getSettings().getAdid());
                        params.put("usn", sdkManager.getSettings().getUsn());
                        params.put("integration_type_no", selectedOffer.getIntegrationType());
                        params.put("point", selectedOffer.getPoint());
                        params.put("webtoon_id", selectedOffer.getContentId());
                        apiClient.postJson(32, joinWebtoonUrl, params, ApRewardOfferWallLayout.this);
                    }
                    sdkManager.trackEvent("media_offerwall_tab_content_click", selectedOffer.getTrackingKey());
                } else {
                    offerType = selectedOffer.getOfferType();
                    authKey = selectedOffer.getAuth();
                    campaignKey = selectedOffer.getCampaignKey();
                    showProgressDialog(config.processingMessage, false);
                    sdkManager.trackEvent("media_offerwall_tab_content_click", campaignKey);
                    channelCode = 1;
                    JSONObject params = new JSONObject();
                    params.put("auth", authKey);
                    params.put("network", NetworkUtils.getNetworkType(context));
                    apiClient.postJson(0, checkCampaignUrl, params, ApRewardOfferWallLayout.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Keeps the overlays in step with the list scroll: the floating tab row, the floating
     * top-offer card, banner impressions and the bottom footer bar.
     */
    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            View firstChild = view.getChildAt(0);
            if (firstChild != null) {
                // Pixels the first visible child has scrolled above the list's top edge, so a
                // child whose top is at -120 gives 120.
                int scrollY = -firstChild.getTop();
                // Past position 0 the floating row is shown. At position 0 with banners it appears
                // once scrollY reaches the banner container's height: with a 300 px container, 299
                // keeps it hidden and 300 shows it. With no banners it stays visible.
                if (firstVisibleItem >= 1) {
                    if (tabBar != null) tabBar.setVisibility(View.VISIBLE);
                } else if (specialOffers != null && specialOffers.size() > 0) {
                    if (scrollY >= (headerContainer != null ? headerContainer.getHeight() : 0)) {
                        if (tabBar != null) tabBar.setVisibility(View.VISIBLE);
                    } else if (tabBar != null) {
                        tabBar.setVisibility(View.INVISIBLE);
                    }
                } else if (tabBar != null) {
                    tabBar.setVisibility(View.VISIBLE);
                }
            } else if (tabBar != null) {
                tabBar.setVisibility(View.INVISIBLE);
            }
            tabBar.invalidate();

            // The floating top-offer card appears only on tab type 8 when a top offer exists. At
            // position 0 it also needs useSpecialOffer, portrait mode and a scroll past the banner
            // view's height; in every other case it is hidden.
            if (topOffer != null && tabType == 8) {
                if (firstChild != null) {
                    int scrollY = -firstChild.getTop();
                    if (firstVisibleItem >= 1) {
                        if (specialOfferView != null) specialOfferView.setVisibility(View.VISIBLE);
                    } else if (ApRewardStyle.useSpecialOffer) {
                        if (!landscapeOrientation && scrollY >= headerView.getHeight()) {
                            if (specialOfferView != null) specialOfferView.setVisibility(View.VISIBLE);
                        } else if (specialOfferView != null) {
                            specialOfferView.setVisibility(View.GONE);
                        }
                    } else if (specialOfferView != null) {
                        specialOfferView.setVisibility(View.GONE);
                    }
                } else if (specialOfferView != null) {
                    specialOfferView.setVisibility(View.GONE);
                }
            } else if (specialOfferView != null) {
                specialOfferView.setVisibility(View.GONE);
            }

            try {
                // Impressions are recorded only at the top of the list and only when more than one
                // banner exists, and errors are ignored so scrolling cannot fail here.
                if (firstVisibleItem == 0 && specialOffers != null && specialOffers.size() > 1) {
                    recordBannerImpression();
                }
            } catch (Exception e) {}

            // The footer shows only when the last item is visible, e.g. first 10 plus 5 visible
            // equals a total of 15. The visibility change is posted rather than applied inside the
            // scroll callback.
            if (totalItemCount >= 1 && firstVisibleItem + visibleItemCount == totalItemCount) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (footerLayout != null) footerLayout.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (footerLayout != null) footerLayout.setVisibility(View.GONE);
                    }
                });
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {}
    };

    /**
     * Inflation constructor. It only calls through to FrameLayout and leaves context, appContext
     * and dailyAdShown unset; the single-argument constructor assigns those.
     */
    public ApRewardOfferWallLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fills the parent. The application context is used for most views and preferences, while
     * context itself is kept for dialogs and Activity casts.
     */
    public ApRewardOfferWallLayout(Context context) {
        super(context);
        this.context = context;
        this.appContext = context.getApplicationContext();
        dailyAdShown = false;
        this.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Releases dialogs, timers, the hidden WebView and image caches, skipping each one that is
     * already released, and swallows any exception so teardown cannot throw. shownKeys becomes
     * null, which isCampaignAllowed tolerates.
     */
    public void destroy() {
        try {
            dismissProgressDialog();
            cancelBannerRotate();
            // initHandlers creates a new rotateTask if the layout is initialised again.
            if (rotateTask != null) rotateTask = null;
            if (offerDialog != null && offerDialog.isShowing()) { offerDialog.dismiss(); offerDialog = null; }
            if (rewardDialog != null && rewardDialog.isShowing()) { rewardDialog.dismiss(); rewardDialog = null; }
            if (choiceDialog != null && choiceDialog.isShowing()) { choiceDialog.dismiss(); choiceDialog = null; }
            if (shownKeys != null && shownKeys.size() > 0) { shownKeys.clear(); shownKeys = null; }
            if (listAdapter != null) listAdapter.releaseViews();
            if (browserView != null) { browserView.destroy(); browserView = null; }
            ImageLoader.clearAll();
            ImageLoader2.release(context);
            ViewRecycler.release(this);
        } catch (Exception e) {}
    }

    /**
     * With a host activity, the offerwall is finished without a transition. Without one, the
     * layout is rebuilt and reloaded in place through onCustomConfigurationChanged, which does not
     * read its Configuration argument.
     */
    public void exitOfferwall() {
        try {
            if (sdkManager != null) {
                sdkManager.notifyOfferwallClosed(null);
            }
            if (this.hostActivity != null) {
                hostActivity.finish();
                hostActivity.overridePendingTransition(0, 0);
            } else {
                this.onCustomConfigurationChanged(new Configuration());
            }
        } catch (Exception e) {}
    }

    public int getOfferwallType() {
        return offerwallType;
    }

    /**
     * initFields must run first, because buildLayout reads the heights, lists and config it sets,
     * and the URLs must exist before any request. The caller then starts loading with resume.
     * Exceptions are printed and leave a partly built layout.
     */
    public void initOfferwallLayout(boolean embeddedMode, boolean hideBack) {
        this.embedded = embeddedMode;
        this.hideBackButton = hideBack;
        try {
            initFields();
            initServerUrls();
            buildLayout();
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Multi-window on API 24 and above counts as portrait. With checkConfiguration, the real
     * orientation is read from the Activity's resources. Otherwise the value passed to
     * setApOfferWallOrientation is returned, which is what every call in this class uses.
     */
    public boolean isLandscapeMode(Context context, boolean checkConfiguration) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (hostActivity != null && hostActivity.isInMultiWindowMode()) {
                return false;
            }
        }
        if (checkConfiguration) {
            Configuration configuration = ((Activity) context).getResources().getConfiguration();
            return configuration != null && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
        }
        return landscapeOrientation;
    }

    /**
     * Tears down all views and dialogs, rebuilds the layout from scratch and reloads through
     * resume(true). The orientation flag and the dp heights are not recomputed here, so
     * setApOfferWallOrientation has to be called first for the rebuilt layout to switch between
     * list and grid.
     */
    public void onCustomConfigurationChanged(Configuration newConfig) {
        try {
            if (!customViewMode) { DisplayUtils.reset(); }
            DisplayUtils.init((Activity) context);
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            this.screenWidth = wm.getDefaultDisplay().getWidth();
            // Resetting to 1 makes the next rebuildOfferList attach the adapter to the newly
            // created list or grid view.
            this.pageIndex = 1;
            this.allPagesLoaded = false;
            this.choiceShown = false;
            channelCode = 1;
            initServerUrls();
            if (offerDialog != null && offerDialog.isShowing()) { offerDialog.dismiss(); offerDialog = null; }
            if (choiceDialog != null && choiceDialog.isShowing()) { choiceDialog.dismiss(); choiceDialog = null; }
            if (rewardDialog != null && rewardDialog.isShowing()) { rewardDialog.dismiss(); rewardDialog = null; }
            if (offerDetailDialog != null && offerDetailDialog.isShowing()) { offerDetailDialog.dismiss(); offerDetailDialog = null; }
            cancelBannerRotate();
            removeAllViewsInLayout();
            removeAllViews();
            invalidate();
            buildLayout();
            resume(true);
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Dispatches each response by the action code its request was sent with. Codes 0 and 2 are
     * both checks, 3 and 4 are package checks, the four completion codes share one handler, and
     * unknown codes are dropped.
     */
    @Override
    public void onNetResponseListener(int action, ApiResponse r) {
        switch (action) {
            case ON_CHECK_CAMPAIGN:
            case 2:
                callbackCheckCampaign(action, r);
                break;
            case ON_JOIN_CAMPAIGN:
                callbackJoinCampaign(r);
                break;
            case 3:
            case 4:
                callbackCheckJoin(action, r);
                break;
            case ON_REWARD_APP_INSTALL:
                callbackRewardAppInstall(r);
                break;
            case ON_GET_CAMPAIGN_LIST:
                callbackGetCampaignList(r);
                break;
            case ON_VIDEO_AD_DETAIL_INFO_REQUEST:
                callbackVideoAdDetailInfoRequest(r);
                break;
            case ON_REWARD_APP_EXECUTE:
                callbackRewardAppExecute(r);
                break;
            case ON_JOIN_CPM_CAMPAIGN:
                callbackJoinCpmCampaign(r);
                break;
            case 28:
            case 30:
            case 31:
            case 33:
                callbackCompleteCampaign(r);
                break;
            case ON_JOIN_NEWS_CAMPAIGN:
                callbackJoinNewsCampaign(r);
                break;
            case 32:
                callbackJoinWebtoonCampaign(r);
                break;
            default:
                break;
        }
    }

    /**
     * Only an open detail dialog is told about the pause; the banner timer keeps its schedule.
     */
    public void pause() {
        try {
            if (offerDetailDialog != null && offerDetailDialog.isShowing()) {
                offerDetailDialog.onPause();
            }
        } catch (Exception e) {}
    }

    public void resume() {
        resume(false);
    }

    public void setApOfferWallOrientation(boolean isLandscape) { this.landscapeOrientation = isLandscape; }

    public void setCustomViewMode(boolean customMode) { this.customViewMode = customMode; }

    public void setFilterCampaignKeyList(List<String> keys) { this.campaignFilter = keys; }

    public void setOfferwallActivity(Activity activity) { this.hostActivity = activity; }

    /**
     * Derives offerTypeFilter from the orientation, the type and the current tab's type. Landscape
     * gives 0, portrait type 2 gives 2, and otherwise tab types 9, 10, 11 or 0 give 2, so portrait
     * type 1 on a tab of type 10 gives 2. buildLayout creates the adapter with this filter, so the
     * filter only affects the initial list if it is set before initOfferwallLayout.
     */
    public void setOfferwallType(int type) {
        if (this.tabInfo != null) this.tabType = this.tabInfo.getTabType(this.currentTabIndex);
        this.offerwallType = type;
        if (landscapeOrientation) {
            this.offerTypeFilter = 0;
        } else if (type == 2) {
            this.offerTypeFilter = 2;
        } else {
            this.offerTypeFilter = 0;
            int tt = this.tabType;
            if (tt == 9 || tt == 10 || tt == 11 || tt == 0) {
                this.offerTypeFilter = 2;
            }
        }
    }

    /**
     * Also sets the initially selected tab, which createTabBar styles as active and
     * setOfferwallType reads.
     */
    public void setTabOfferwallInfo(APOfferwallTabInfo info) {
        this.tabInfo = info;
        this.currentTabIndex = info.getStartTabIndex();
    }

    public void setViewTypeLoadListener(IViewTypeEventListener listener) { this.viewListener = listener; }

    /**
     * Any previous progress dialog is dismissed first, and nothing is shown while the Activity is
     * finishing.
     */
    public void showProgressDialog(String msg, boolean cancelable) {
        try {
            dismissProgressDialog();
            if (!((Activity) context).isFinishing()) {
                (progressDialog = new DialogHelper.LoadingDialog(context, themeResId)).setCancelable(cancelable);
                progressDialog.show();
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Runs only while the first page is being laid out, because pageIndex is incremented
     * afterwards, and only with a positive total. The total is formatted with grouping, so 1234567
     * becomes "1,234,567". It is stored with its currency so a later launch on another day can
     * show it in the splash dialog. The finally block applies the text even when formatting
     * throws, leaving the number empty.
     */
    private void showSplashReward() {
        try {
            if (pageIndex == 1 && rewardPoints > 0L) {
                String pts = "";
                try {
                    pts = new DecimalFormat("###,###").format(rewardPoints);
                } catch (Exception e) {
                } finally {
                    ViewUtils.applyTextStyle(rewardTextView, String.format(config.rewardSummaryFormat, pts),
                            14, Color.parseColor("#212529"), null, 0, 0, TextUtils.TruncateAt.END, false);
                    pointBar.setVisibility(View.VISIBLE);
                    PreferenceStore.getInstance().putLong(context, STR_PREF_REWARD_SPLASH_SP, STR_PREF_REWARD_QUANTITY, rewardPoints);
                    PreferenceStore.getInstance().putString(context, STR_PREF_REWARD_SPLASH_SP, STR_PREF_REWARD_CURRENCY, rewardCurrency);
                }
            }
        } catch (Exception e) {}
    }

    /**
     * Removing the pending task first keeps at most one rotation queued, so repeated calls restart
     * the 5-second wait instead of stacking rotations.
     */
    private void scheduleBannerRotate() {
        try {
            if (handler != null) {
                handler.removeCallbacks(rotateTask);
                handler.postDelayed(rotateTask, 5000L);
            }
        } catch (Exception e) {}
    }

    private void cancelBannerRotate() {
        if (handler != null) handler.removeCallbacks(rotateTask);
    }

    private void dismissProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Does nothing when embedded or without a host activity. Otherwise it finishes the activity
     * without a transition and then reports the close.
     */
    private void closeOfferwall() {
        try {
            if (!embedded && hostActivity != null) {
                hostActivity.finish();
                hostActivity.overridePendingTransition(0, 0);
                if (sdkManager != null) {
                    sdkManager.notifyOfferwallClosed(null);
                }
            }
        } catch (Exception e) {}
    }

    /**
     * Picks the staging or the live domain for every stored participation URL. The completion URLs
     * are not stored and are joined where they are posted.
     */
    private void initServerUrls() {
        if (OfferwallManager.useStaging) {
            this.checkCampaignUrl = STR_STAGING_V1_API_DOMAIN + URL_CHECK_CAMPAIGN;
            this.joinCampaignUrl = STR_STAGING_V1_API_DOMAIN + URL_JOIN_CAMPAIGN;
            this.completeInstallUrl = STR_STAGING_V1_API_DOMAIN + URL_COMPLETE_INSTALL_CAMPAIGN;
            this.rewardVideoUrl = STR_STAGING_V1_API_DOMAIN + URL_VIDEO_AD_DETAIL_INFO_REQUEST;
            this.joinCpmUrl = STR_STAGING_V1_API_DOMAIN + URL_JOIN_CPM_CAMPAIGN;
            this.joinNewsUrl = STR_STAGING_V1_API_DOMAIN + URL_JOIN_NEWS_CAMPAIGN;
            this.joinWebtoonUrl = STR_STAGING_V1_API_DOMAIN + URL_JOIN_WEBTOON_CAMPAIGN;
        } else {
            this.checkCampaignUrl = STR_LIVE_V1_API_DOMAIN + URL_CHECK_CAMPAIGN;
            this.joinCampaignUrl = STR_LIVE_V1_API_DOMAIN + URL_JOIN_CAMPAIGN;
            this.completeInstallUrl = STR_LIVE_V1_API_DOMAIN + URL_COMPLETE_INSTALL_CAMPAIGN;
            this.rewardVideoUrl = STR_LIVE_V1_API_DOMAIN + URL_VIDEO_AD_DETAIL_INFO_REQUEST;
            this.joinCpmUrl = STR_LIVE_V1_API_DOMAIN + URL_JOIN_CPM_CAMPAIGN;
            this.joinNewsUrl = STR_LIVE_V1_API_DOMAIN + URL_JOIN_NEWS_CAMPAIGN;
            this.joinWebtoonUrl = STR_LIVE_V1_API_DOMAIN + URL_JOIN_WEBTOON_CAMPAIGN;
        }
    }

    /**
     * Restarts loading from page 1. It clears the news and webtoon viewed-history when their
     * stored day differs from today, and decides whether the once-a-day splash reward dialog is
     * due. It then requests the first page unless a list request is already running.
     */
    private void requestCampaignList() {
        this.loaded = false;
        this.allPagesLoaded = false;
        this.pageIndex = 1;
        // Days are compared as DAY_OF_YEAR values, without the year.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        long splashReward = PreferenceStore.getInstance().getLong(context, STR_PREF_REWARD_SPLASH_SP, STR_PREF_REWARD_QUANTITY, 0L);
        if (PreferenceStore.getInstance().getInt(context, STR_PREF_NEWS_SP, STR_PREF_NEWS_IMPRESSION_DAY, 0) != today) {
            PreferenceStore.getInstance().resetNewsHistory(context);
        }
        PreferenceStore.getInstance().putInt(context, STR_PREF_NEWS_SP, STR_PREF_NEWS_IMPRESSION_DAY, today);
        if (PreferenceStore.getInstance().getInt(context, STR_PREF_WEBTOON_SP, STR_PREF_WEBTOON_IMPRESSION_DAY, 0) != today) {
            PreferenceStore.getInstance().resetWebtoonHistory(context);
        }
        PreferenceStore.getInstance().putInt(context, STR_PREF_WEBTOON_SP, STR_PREF_WEBTOON_IMPRESSION_DAY, today);
        if (today == PreferenceStore.getInstance().getInt(context, STR_PREF_REWARD_SPLASH_SP, STR_PREF_SPLASH_IMPRESSION_DAY, 0)) {
            dailyAdShown = true;
        }
        // Right after the reset this holds unless a previous response reported fewer than one
        // page.
        if (!allPagesLoaded && pageIndex <= maxPages) {
            ApLogger.log(context, logTag, "initCampaignLoading", 3);
            if (NetworkUtils.isConnected(context)) {
                // The progress dialog is skipped when the splash dialog below will cover the
                // loading. That dialog's dismiss listener shows a cancelable progress dialog if
                // the request is still running by then.
                if (splashReward == 0L || dailyAdShown) {
                    showProgressDialog(config.loadingMessage, false);
                }
                // Skips the fetch while the settings report a list request in flight.
                if (!signChecker.isRequesting()) apiClient.fetchCampaignList(pageIndex, this);
            } else {
                showAlertDialog(config.networkErrorMessage, config.confirmText, true);
            }
        } else {
            // setEmptyVisible(true) hides the empty-state view.
            setEmptyVisible(true);
        }

        try {
            // Shown at most once per day: the day is stamped after showing, and dailyAdShown was
            // set above when the stamp already matched today.
            if (!dailyAdShown && splashReward > 0L) {
                String currency = PreferenceStore.getInstance().getString(context, STR_PREF_REWARD_SPLASH_SP, STR_PREF_REWARD_CURRENCY, "");
                Dialog dlg = new SplashProgressDialog(context, splashReward, currency, themeResId);
                dlg.show();
                dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if (signChecker.isRequesting()) showProgressDialog(config.loadingMessage, true);
                    }
                });
                PreferenceStore.getInstance().putInt(context, STR_PREF_REWARD_SPLASH_SP, STR_PREF_SPLASH_IMPRESSION_DAY, today);
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Builds the view tree bottom to top. It adds the content column (title bar and list), the
     * empty-state view, the floating top-offer card, the floating tab row (added by createTabBar
     * while the header is built) and the footer bar. The notice text and test label are added to
     * rootLayout later, and the hidden WebView to this layout. Add order is the drawing order, so
     * the floating parts sit over the list.
     */
    private void buildLayout() {
        rootLayout = new FrameLayout(appContext);
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootParams);
        rootLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        rootContent = new LinearLayout(appContext);
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rootContent.setOrientation(LinearLayout.VERTICAL);
        rootContent.setBackgroundColor(Color.parseColor("#ffffff"));
        rootContent.setLayoutParams(contentParams);
        rootLayout.addView(rootContent);
        rootLayout.addView(createEmptyView(footerTextHeight));
        int titleHeight = this.itemHeight;
        // Places the floating card below the tab and sub-tab rows, overlapping them by 12 dp: 42 +
        // 48 - 12 = 78 dp. When not embedded in portrait, the 46 dp title bar is added, 124 dp in
        // all.
        int offerTopMargin = DisplayUtils.dpToPx(appContext, tabHeight + this.headerHeight - 12);
        if (embedded) {
            specialOfferView = CampaignItemView3.createWithTopMargin(context, offerTopMargin);
        } else {
            specialOfferView = CampaignItemView3.createWithTopMargin(context, DisplayUtils.dpToPx(context, titleHeight) + offerTopMargin);
        }
        specialOfferView.setVisibility(View.GONE);
        rootLayout.addView(specialOfferView);
        if (!embedded) rootContent.addView(createTitleBar());

        // Trailing spacer as tall as the footer bar, so the last item can scroll clear of the bar
        // that overlays the bottom of the list.
        View spacerView = new LinearLayout(appContext);
        spacerView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, footerTextHeight)));

        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Landscape uses a two-column grid with side padding and portrait a single column, and
        // both share the click and scroll listeners. The adapter is created here but attached
        // later, by rebuildOfferList on the first page.
        if (isLandscapeMode(context, false)) {
            gridView = new CampaignListView3(appContext);
            gridView.setLayoutParams(listParams);
            gridView.setSelector(new StateListDrawable());
            gridView.setPadding(DisplayUtils.dpToPx(context, 14), 0, DisplayUtils.dpToPx(context, 14), 0);
            gridView.setNumColumns(2);
            gridView.setHorizontalSpacing(DisplayUtils.dpToPx(context, 8));
            gridView.setHeaderView(createHeaderLayout());
            gridView.setFooterView(spacerView);
            rootContent.addView(gridView);
            listAdapter = new OfferListAdapter(appContext, offerList, config, true, this.offerwallType, this.offerTypeFilter);
            gridView.setOnItemClickListener(itemClickListener);
            gridView.setOnScrollListener(scrollListener);
            gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            rootLayout.addView(createFooterBar());
        } else {
            listView = new CampaignListView3(appContext);
            listView.setVerticalScrollBarEnabled(false);
            listView.setLayoutParams(listParams);
            listView.setSelector(new StateListDrawable());
            listView.setNumColumns(1);
            listView.setHorizontalSpacing(0);
            listView.setVerticalSpacing(0);
            listView.setHeaderView(createHeaderLayout());
            rootContent.addView(listView);
            listView.setFooterView(spacerView);
            rootLayout.addView(createFooterBar());
            listAdapter = new OfferListAdapter(appContext, this.offerList, this.config, false, this.offerwallType, this.offerTypeFilter);
            listView.setSelector(new StateListDrawable());
            listView.setOnItemClickListener(this.itemClickListener);
            listView.setOnScrollListener(this.scrollListener);
            listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        this.addView(rootLayout);
    }

    /**
     * Resets per-session state: managers, text config, empty lists, an empty featuredOffer, the
     * screen width, the handler and the dp heights. It also clears the per-campaign choice
     * impressions the first time it runs on a new day.
     */
    private void initFields() {
        sdkManager = OfferwallManager.getInstance(context);
        signChecker = sdkManager.getSettings();
        ImageLoader2.init(context);
        // In custom view mode DisplayUtils keeps its earlier measurements. Otherwise they are
        // reset before being initialised from the Activity.
        if (!customViewMode) { DisplayUtils.reset(); }
        DisplayUtils.init((Activity) context);
        config = TextResources.getInstance();
        config.load();
        this.pageIndex = 1;
        this.allPagesLoaded = false;
        this.useAgreementDialog = false;
        this.loadFailed = false;
        this.choiceShown = false;
        this.channelCode = 1;
        this.pinnedCount = 0;
        this.offerList = new ArrayList<>();
        this.specialOffers = new ArrayList<>();
        this.cpmOffers = new ArrayList<>();
        this.featuredOffer = new Campaign();
        this.shownOffers = new ArrayList<>();
        this.clickedOffers = new ArrayList<>();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.screenWidth = wm.getDefaultDisplay().getWidth();

        if (apiClient == null) { apiClient = new NetworkController(context); }

        themeResId = DialogHelper.getDialogTheme(context);
        // Records in the SDK preference file that this user has opened the offerwall.
        PreferenceStore.getInstance().putBoolean(context, STR_PREFERENCE_AP_SDK_FLAG, STR_KEY_AP_USER_FLAG, true);
        initHandlers();

        try {
            int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
            // The default of -1 makes the first run count as a new day. The choice-dialog
            // impressions, keyed by campaign, are then wiped so each top offer may show again.
            if (today != PreferenceStore.getInstance().getInt(context, STR_PREFERENCE_AP_SDK_FLAG, "adpopcorn_last_visit_day", -1)) {
                PreferenceStore.getInstance().clearPreferences(context, STR_PREF_CHOICE_IMPRESSION_SP);
                PreferenceStore.getInstance().putInt(context, STR_PREFERENCE_AP_SDK_FLAG, "adpopcorn_last_visit_day", today);
            }
        } catch (Exception e) { }

        if (this.landscapeOrientation) {
            this.itemHeight = 44;
            this.tabHeight = 42;
            this.headerHeight = 48;
            this.footerHeight = 42;
            this.footerTextHeight = 38;
        } else {
            this.itemHeight = 46;
            this.tabHeight = 42;
            this.headerHeight = 48;
            this.footerHeight = 42;
            this.footerTextHeight = 38;
        }
    }

    /**
     * The title bar's child ids 0 to 3 are used as the back icon, the title text, the reward icon
     * and the close area. With hideBackButton, both exits turn invisible and the title is
     * re-anchored to the left with a 16 dp margin.
     */
    private RelativeLayout createTitleBar() {
        OfferwallTitleBar titleBar = new OfferwallTitleBar(appContext, this.itemHeight);
        titleBar.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, this.itemHeight)));
        ImageView backBtn = (ImageView) titleBar.findViewById(0);
        View titleTxt = (TextView) titleBar.findViewById(1);
        View rewardBtn = (ImageView) titleBar.findViewById(2);
        View exitBtn = (LinearLayout) titleBar.findViewById(3);
        backBtn.setOnClickListener(v -> onBackClick(v));
        exitBtn.setOnClickListener(v -> onCloseClick(v));
        rewardBtn.setOnClickListener(v -> onRewardButtonClick(v));
        if (hideBackButton) {
            backBtn.setVisibility(View.INVISIBLE);
            exitBtn.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            titleParams.leftMargin = DisplayUtils.dpToPx(context, 16);
            titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
            titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            titleTxt.setLayoutParams(titleParams);
        }
        return titleBar;
    }

    /**
     * Creates the row that shows the summed reward text. Landscape uses a 30 dp row with a 6 dp
     * top margin, portrait the full 42 dp footer height, and selectTab later resizes it in
     * portrait depending on the tab.
     */
    private LinearLayout createPointBar() {
        this.pointBar = new LinearLayout(appContext);
        try {
            if (this.landscapeOrientation) {
                LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(appContext, this.footerHeight - 12));
                pointParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                pointParams.topMargin = DisplayUtils.dpToPx(appContext, 6);
                pointBar.setOrientation(LinearLayout.HORIZONTAL);
                pointBar.setGravity(Gravity.CENTER);
                pointBar.setLayoutParams(pointParams);
            } else {
                LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(appContext, this.footerHeight));
                pointParams.gravity = Gravity.CENTER;
                pointBar.setOrientation(LinearLayout.HORIZONTAL);
                pointBar.setGravity(Gravity.CENTER);
                pointBar.setLayoutParams(pointParams);
            }
            pointBar.setBackgroundColor(Color.parseColor("#ffffff"));

            rewardTextView = new TextView(appContext);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            textParams.leftMargin = DisplayUtils.dpToPx(appContext, 16);
            rewardTextView.setLayoutParams(textParams);
            rewardTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            rewardTextView.setSingleLine();
            pointBar.addView(rewardTextView);
        } catch (Exception e) {}
        return pointBar;
    }

    /**
     * Builds two identical rows of tabs. Row 0 goes into tabBar, which is added directly to
     * rootLayout to float under the title bar. Row 1 goes into tabBarRow2, which is returned for
     * the list header. Each tab is tagged with its column so a click calls selectTab for it, and
     * each row gets a hidden sub-tab strip that createSubTabs fills later. The view lists are
     * cleared rather than replaced, so a rebuild does not keep stale views.
     */
    private LinearLayout createTabBar() {
        tabBar = new LinearLayout(appContext);
        LinearLayout floatingRow = new LinearLayout(appContext);
        subTabScrollRow1 = new HorizontalScrollView(appContext);
        tabBarRow2 = new LinearLayout(appContext);
        LinearLayout headerRow = new LinearLayout(appContext);
        subTabScrollRow2 = new HorizontalScrollView(appContext);
        try {
            int tabCount = tabInfo.getTabCount();
            int titleHeight = this.itemHeight;
            // When embedded there is no title bar, so the floating row sits at the very top.
            int topMargin = embedded ? 0 : titleHeight;
            LinearLayout.LayoutParams tabBarParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            tabBar.setOrientation(LinearLayout.VERTICAL);
            tabBar.setGravity(Gravity.CENTER);
            tabBar.setLayoutParams(tabBarParams);
            FrameLayout.LayoutParams floatingRowParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(appContext, tabHeight));
            floatingRowParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            floatingRowParams.topMargin = DisplayUtils.dpToPx(appContext, topMargin);
            floatingRow.setOrientation(LinearLayout.HORIZONTAL);
            floatingRow.setGravity(Gravity.CENTER);
            floatingRow.setLayoutParams(floatingRowParams);
            floatingRow.setBackgroundColor(Color.parseColor("#ffffff"));
            tabBar.addView(floatingRow);
            LinearLayout.LayoutParams tabBarRow2Params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            tabBarRow2.setOrientation(LinearLayout.VERTICAL);
            tabBarRow2.setGravity(Gravity.CENTER);
            tabBarRow2.setLayoutParams(tabBarRow2Params);
            LinearLayout.LayoutParams headerRowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(appContext, tabHeight));
            headerRow.setOrientation(LinearLayout.HORIZONTAL);
            headerRow.setGravity(Gravity.CENTER);
            headerRow.setLayoutParams(headerRowParams);
            headerRow.setBackgroundColor(Color.parseColor("#ffffff"));
            tabBarRow2.addView(headerRow);
            if (tabTextsRow2 == null) {
                tabTextsRow2 = new ArrayList<>();
            } else {
                tabTextsRow2.clear();
            }
            if (tabTextsRow1 == null) {
                tabTextsRow1 = new ArrayList<>();
            } else {
                tabTextsRow1.clear();
            }
            if (tabIndicatorsRow2 == null) {
                tabIndicatorsRow2 = new ArrayList<>();
            } else {
                tabIndicatorsRow2.clear();
            }
            if (tabIndicatorsRow1 == null) {
                tabIndicatorsRow1 = new ArrayList<>();
            } else {
                tabIndicatorsRow1.clear();
            }
            if (subTabTextsRow2 == null) {
                subTabTextsRow2 = new ArrayList<>();
            } else {
                subTabTextsRow2.clear();
            }
            if (subTabTextsRow1 == null) {
                subTabTextsRow1 = new ArrayList<>();
            } else {
                subTabTextsRow1.clear();
            }
            for (int row = 0; row < 2; row++) {
                for (int col = 0; col < tabCount; col++) {
                    FrameLayout tabItem = new FrameLayout(appContext);
                    // Width 0 with weight 1 shares the row equally, so three tabs each take a
                    // third.
                    LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(0, DisplayUtils.dpToPx(appContext, tabHeight), 1.0F);
                    itemParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                    tabItem.setLayoutParams(itemParams);
                    tabItem.setTag(col);
                    tabItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectTab((Integer) v.getTag());
                        }
                    });
                    TextView tabText = new TextView(appContext);
                    tabText.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(appContext, tabHeight)));
                    tabText.setGravity(Gravity.CENTER);
                    ViewUtils.applyTextStyle(tabText, tabInfo.getTabTitle(col), 16, Color.parseColor("#212529"), null, 0, 1,
                            TextUtils.TruncateAt.END, false);
                    tabText.setTag(col);
                    tabItem.addView(tabText);
                    View tabIndicator = new ImageView(appContext);
                    tabIndicator.setTag(col);
                    FrameLayout.LayoutParams indicatorParams;
                    // The selected tab gets a 2 dp dark underline and bold text, the others a 1 dp
                    // light line and regular text.
                    if (col == currentTabIndex) {
                        indicatorParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(appContext, 2));
                        tabText.setTextColor(Color.parseColor("#212529"));
                        tabIndicator.setBackgroundColor(Color.parseColor("#212529"));
                        tabText.setTypeface(tabText.getTypeface(), 1);
                        tabText.setPaintFlags(tabText.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
                    } else {
                        indicatorParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(appContext, 1.0F));
                        tabText.setTextColor(Color.parseColor("#808C99"));
                        tabIndicator.setBackgroundColor(Color.parseColor("#F1F2F4"));
                        tabText.setTypeface(null, 0);
                        tabText.setPaintFlags(tabText.getPaintFlags() ^ Paint.FAKE_BOLD_TEXT_FLAG);
                    }
                    indicatorParams.gravity = Gravity.BOTTOM;
                    tabIndicator.setLayoutParams(indicatorParams);
                    tabItem.addView(tabIndicator);
                    if (row == 0) {
                        floatingRow.addView(tabItem);
                        tabTextsRow1.add(tabText);
                        tabIndicatorsRow1.add(tabIndicator);
                    } else {
                        headerRow.addView(tabItem);
                        tabTextsRow2.add(tabText);
                        tabIndicatorsRow2.add(tabIndicator);
                    }
                }
            }
            // Sub-tab strips are headerHeight, 48 dp, tall and start hidden; selectTab decides
            // when they appear.
            FrameLayout.LayoutParams subTabParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(appContext, headerHeight));
            subTabScrollRow1.setLayoutParams(subTabParams);
            subTabScrollRow1.setVisibility(View.GONE);
            subTabScrollRow1.setHorizontalScrollBarEnabled(false);
            subTabScrollRow1.setBackgroundColor(Color.parseColor("#ffffff"));
            tabBar.addView(subTabScrollRow1);
            subTabScrollRow2.setLayoutParams(subTabParams);
            subTabScrollRow2.setVisibility(View.GONE);
            subTabScrollRow2.setHorizontalScrollBarEnabled(false);
            subTabScrollRow2.setBackgroundColor(Color.parseColor("#ffffff"));
            tabBarRow2.addView(subTabScrollRow2);
            tabBarRow2.invalidate();
            tabBar.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Added after the try, so tabBar is attached even when building its rows failed.
        rootLayout.addView(tabBar);
        return tabBarRow2;
    }

    /**
     * Creates the banner header, whose container, flipper and page label are looked up by ids 0 to
     * 2. A banner click acts on featuredOffer, the campaign currently shown, and checks it with
     * action 0 and channel 3. Slides take one second, with the new banner entering from the right
     * while the old one leaves to the left. On failure a zero-height view is returned so the
     * header can still be built.
     */
    private View createBannerView() {
        try {
            if (headerContainer != null) {
                headerContainer.removeAllViews();
                headerContainer = null;
            }
            headerContainer = (LinearLayout) (headerView = new BannerFlipperView(appContext, screenWidth, isLandscapeMode(context, false), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (offerDialog != null && offerDialog.isShowing()) {
                            return;
                        }
                        ((Integer) v.getTag()).intValue();
                        if (NetworkUtils.isConnected(context)) {
                            selectedOffer = featuredOffer;
                            offerType = selectedOffer.getOfferType();
                            authKey = selectedOffer.getAuth();
                            campaignKey = selectedOffer.getCampaignKey();
                            showProgressDialog(config.processingMessage, false);
                            channelCode = 3;
                            JSONObject params = new JSONObject();
                            params.put("auth", authKey);
                            params.put("network", NetworkUtils.getNetworkType(context));
                            apiClient.postJson(0, checkCampaignUrl, params, ApRewardOfferWallLayout.this);
                            // clickedOffers keeps the click event from being tracked again for the
                            // same banner until initFields runs again.
                            if (clickedOffers != null && !clickedOffers.contains(featuredOffer.getCampaignKey())) {
                                sdkManager.trackEvent("media_offerwall_tab_content_click", campaignKey);
                                clickedOffers.add(campaignKey);
                            }
                        } else {
                            showAlertDialog(config.networkErrorMessage, config.confirmText, false);
                        }
                    } catch (Exception e) {}
                }
            })).findViewById(0);
            headerFlipper = (ViewFlipper) headerView.findViewById(1);
            pageIndicator = (TextView) headerView.findViewById(2);
            Animation inAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                    Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
            inAnimation.setFillAfter(true);
            inAnimation.setDuration(1000L);
            Animation outAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F,
                    Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
            outAnimation.setFillAfter(false);
            outAnimation.setDuration(1000L);
            headerFlipper.setInAnimation(inAnimation);
            headerFlipper.setOutAnimation(outAnimation);
            return headerView;
        } catch (Exception e) {
            e.printStackTrace();
            View emptyView = new View(appContext);
            emptyView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
            return emptyView;
        }
    }

    /**
     * Header order inside the list: the banners, the in-list tab row with its sub-tabs, then the
     * reward point bar.
     */
    private LinearLayout createHeaderLayout() {
        headerLayout = new LinearLayout(appContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        headerLayout.setOrientation(LinearLayout.VERTICAL);
        headerLayout.setGravity(Gravity.CENTER);
        headerLayout.setLayoutParams(params);
        headerLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        headerLayout.addView(createBannerView());
        headerLayout.addView(createTabBar());
        headerLayout.addView(createPointBar());
        return headerLayout;
    }

    private LinearLayout createFooterBar() {
        footerLayout = new LinearLayout(appContext);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(appContext, footerTextHeight));
        params.gravity = Gravity.BOTTOM;
        footerLayout.setLayoutParams(params);
        footerLayout.setBackgroundColor(Color.parseColor("#F8F9FA"));
        footerLayout.setOrientation(LinearLayout.HORIZONTAL);
        footerLayout.setGravity(Gravity.CENTER_VERTICAL);
        TextView copyrightText = new TextView(appContext);
        LinearLayout.LayoutParams copyrightParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0F);
        copyrightParams.leftMargin = DisplayUtils.dpToPx(context, 16);
        copyrightText.setLayoutParams(copyrightParams);
        copyrightText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        int textColor = Color.parseColor("#9CA6AF");
        TextUtils.TruncateAt truncateAt = TextUtils.TruncateAt.END;
        ViewUtils.applyTextStyle(copyrightText, "Examplecorp All Rights Reserved", 12, textColor, null, 0, 1, truncateAt, false);
        copyrightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBottomBarLink();
            }
        });
        TextView privacyText = new TextView(appContext);
        LinearLayout.LayoutParams privacyParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        privacyParams.rightMargin = DisplayUtils.dpToPx(context, 16);
        privacyText.setLayoutParams(privacyParams);
        privacyText.setGravity(Gravity.CENTER);
        ViewUtils.applyTextStyle(privacyText, config.privacyPolicyText, 12, Color.parseColor("#9CA6AF"), null, 0, 1, truncateAt, false);
        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrl(URL_PRIVACY_POLICY);
            }
        });
        footerLayout.addView(copyrightText);
        footerLayout.addView(privacyText);
        return footerLayout;
    }

    /**
     * Confirm step shown instead of joining when the checked campaign requires it. Proceeding
     * sends the same join (action 1) as engageClickListener, including the participateFlag write
     * for types 7 and 23, and then closes both dialogs.
     */
    private void showAgreementDialog() {
        try {
            dismissMessageDialog();
            String title = config.noticeTitle;
            String message = config.participateConfirmMessage;
            String cancel = config.cancelText;
            String proceed = config.proceedText;
            (messageDialog = new DialogHelper.MessageDialog(context, themeResId, title, message, -1, cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissMessageDialog();
                }
            }, proceed, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (offerType == 7 || offerType == 23) {
                        PreferenceStore.getInstance().putBoolean(appContext, "participateFlag", campaignKey, true);
                        refreshAdapter();
                    }
                    try {
                        JSONObject params = new JSONObject();
                        params.put("auth", authToken);
                        params.put("network", NetworkUtils.getNetworkType(context));
                        params.put("channel_code", channelCode);
                        apiClient.postJson(1, joinCampaignUrl, params, ApRewardOfferWallLayout.this);
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }
                    if (offerDialog != null) {
                        offerDialog.dismiss();
                        offerDialog = null;
                    }
                    dismissMessageDialog();
                }
            }, isLandscapeMode(context, false))).setCancelable(false);
            messageDialog.show();
        } catch (Exception e) {}
    }

    /**
     * Errors are swallowed, so a refresh before the adapter exists is a no-op.
     */
    private void refreshAdapter() {
        try {
            if (this.listAdapter != null) {
                this.listAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {}
    }

    /**
     * Shows the campaigns of the selected sub-tab. Sub-tab number 0 rebuilds the list through the
     * normal sort. Any other number filters the full campaigns list by category only, so the
     * disabled, completed, key-filter and tab checks of sortCampaigns are not reapplied here.
     */
    private void filterBySubTab() {
        try {
            if (subTabInfos == null) {
                return;
            }
            int categoryId = ((SubTabInfo) subTabInfos.get(subTabIndex)).getSubTabNo();
            if (categoryId == 0) {
                rebuildOfferList(false, false);
                return;
            }
            if (offerList.size() != 0) {
                offerList.clear();
            }
            int selectedId = ((SubTabInfo) subTabInfos.get(subTabIndex)).getSubTabNo();
            for (int i = 0; i < campaigns.size(); i++) {
                Campaign campaign = (Campaign) campaigns.get(i);
                if (campaign.getCategoryId() == selectedId) {
                    offerList.add(campaign);
                }
            }
            refreshAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills both sub-tab strips with identical chips from subTabInfos, selects the first one and
     * resets the selection index to 0. Each chip is tagged with its index for onSubTabClick.
     */
    private void createSubTabs() {
        try {
            if (subTabScrollRow1 != null) {
                subTabScrollRow1.removeAllViews();
            }
            if (subTabScrollRow2 != null) {
                subTabScrollRow2.removeAllViews();
            }
            if (subTabTextsRow2 == null) {
                subTabTextsRow2 = new ArrayList<>();
            } else {
                subTabTextsRow2.clear();
            }
            if (subTabTextsRow1 == null) {
                subTabTextsRow1 = new ArrayList<>();
            } else {
                subTabTextsRow1.clear();
            }
            subTabIndex = 0;
            for (int row = 0; row < 2; row++) {
                LinearLayout subTabRow = new LinearLayout(appContext);
                subTabRow.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
                subTabRow.setPadding(DisplayUtils.dpToPx(appContext, 16), 0, DisplayUtils.dpToPx(appContext, 8), 0);
                subTabRow.setGravity(Gravity.CENTER_VERTICAL);
                subTabRow.setOrientation(LinearLayout.HORIZONTAL);
                if (row == 0) {
                    subTabScrollRow1.addView(subTabRow);
                } else {
                    subTabScrollRow2.addView(subTabRow);
                }
                // With subTabInfos null this throws and leaves the strips empty, and the catch
                // lets the caller continue.
                for (int i = 0; i < subTabInfos.size(); i++) {
                    TextView subTabText = new TextView(appContext);
                    // Chips are 28 dp tall with 8 dp spacing and 10 dp side padding. The selected
                    // one uses white text on the selected background.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(appContext, 28));
                    params.gravity = Gravity.CENTER_VERTICAL;
                    params.rightMargin = DisplayUtils.dpToPx(appContext, 8);
                    subTabText.setLayoutParams(params);
                    subTabText.setGravity(Gravity.CENTER);
                    if (i == 0) {
                        ViewUtils.applyTextStyle(subTabText, ((SubTabInfo) subTabInfos.get(i)).getSubTabTitle(), 14, Color.parseColor("#ffffff"), null, 0, 1,
                                TextUtils.TruncateAt.END, false);
                        subTabText.setBackgroundResource(R.drawable.ap_reward_subtab_select_round_bg);
                    } else {
                        ViewUtils.applyTextStyle(subTabText, ((SubTabInfo) subTabInfos.get(i)).getSubTabTitle(), 14, Color.parseColor("#808C99"), null, 0, 1,
                                TextUtils.TruncateAt.END, false);
                        subTabText.setBackgroundResource(R.drawable.ap_reward_subtab_unselect_round_bg);
                    }
                    subTabText.setTag(i);
                    subTabRow.addView(subTabText);
                    subTabText.setPadding(DisplayUtils.dpToPx(appContext, 10), 0, DisplayUtils.dpToPx(appContext, 10), 0);
                    if (row == 0) {
                        subTabTextsRow1.add(subTabText);
                    } else {
                        subTabTextsRow2.add(subTabText);
                    }
                    subTabText.setOnClickListener(v -> onSubTabClick(v));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Banner rotation is paused while the info dialog is open. On dismiss it resumes by advancing
     * one banner, which also reschedules the timer. The dialog is told whether the theme is the
     * translucent full-screen one.
     */
    private void showRewardDialog() {
        try {
            boolean fullscreen = themeResId == android.R.style.Theme_Translucent_NoTitleBar_Fullscreen;
            (rewardDialog = new SecurityInfoDialog(context, themeResId, isLandscapeMode(context, false), config, fullscreen, offerwallType))
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            rotateBanner();
                        }
                    });
            rewardDialog.show();
            cancelBannerRotate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the progress dialog before opening the campaign popup. The dismiss listener drops the
     * reference so clicks are accepted again.
     */
    private void showCampaignDialog() {
        dismissProgressDialog();
        try {
            (offerDialog = new CampaignDialog2(context, themeResId, selectedOffer, config, engageClickListener, landscapeOrientation, false)).show();
            offerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (offerDialog != null) {
                        offerDialog = null;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created once, on the first list response, and then only toggled: visible while the staging
     * switch is on, invisible otherwise.
     */
    private void updateTestModeLabel() {
        try {
            if (testModeLabel == null) {
                testModeLabel = new TextView(appContext);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER;
                testModeLabel.setLayoutParams(lp);
                testModeLabel.setGravity(Gravity.CENTER);
                ViewUtils.applyTextStyle(testModeLabel, "Test Mode", 20,
                        StyleConfig.getInstance().getColor("OFFERWALL_THEME_COLOR"), null, 0,
                        1, TextUtils.TruncateAt.END, false);
                rootLayout.addView(testModeLabel);
            }
            if (OfferwallManager.useStaging) {
                testModeLabel.setVisibility(View.VISIBLE);
            } else {
                testModeLabel.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {}
    }

    /**
     * Entry point after init and on each host resume. It returns early when the reward dialog is
     * open, when a too-small multi-window closes the offerwall, or when an open detail dialog only
     * needs resuming. Otherwise it either asks for the user agreement or starts loading page 1;
     * reload is only passed on to the agreement listener.
     */
    public void resume(boolean reload) {
        try {
            if (rewardDialog != null && rewardDialog.isShowing()) return;
            inMultiWindow = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (hostActivity != null && hostActivity.isInMultiWindowMode()) inMultiWindow = true;
            }

            // Closes when in multi-window and the window is at most 300 dp high or at most 260 dp
            // wide, so a window 280 dp high ends the offerwall with a toast.
            if (inMultiWindow && (DisplayUtils.getWindowHeight() <= DisplayUtils.dpToPx(context, 300) || DisplayUtils.getWindowWidth() <= DisplayUtils.dpToPx(context, 260))) {
                Toast.makeText(context, config.windowTooSmallMessage, Toast.LENGTH_LONG).show();
                closeOfferwall();
                return;
            }

            if (offerDetailDialog != null && offerDetailDialog.isShowing()) {
                offerDetailDialog.onResume();
                return;
            }

            if (sdkManager != null) {
                sdkManager.setRewardPending(false);
            }

            // Until the check_user_agreement flag is set, the agreement dialog replaces loading.
            // Declining notifies the manager and closes the offerwall; agreeing is handled by
            // UserAgreementClickListener.
            if (!PreferenceStore.getInstance().getBoolean(context, STR_PREFERENCE_AP_PARAMETER, "check_user_agreement", false)) {
                dismissMessageDialog();
                String t = config.agreementTitle;
                String m = config.disagreeText;
                String ok = config.agreeText;
                (messageDialog = new DialogHelper.CheckboxConfirmDialog(context, themeResId, t, "", -1, m,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (OfferwallManager.getInstance(context) != null) OfferwallManager.getInstance(context).onAgreementDeclined();
                                dismissMessageDialog();
                                closeOfferwall();
                            }
                        },
                        ok,
                        new UserAgreementClickListener(this, reload),
                        isLandscapeMode(context, false))).setCancelable(false);
                messageDialog.show();
            } else {
                requestCampaignList();
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Opened from the choice dialog. It acts on topOffer with channel 2 and uses action 2, so a
     * successful check goes straight to the join.
     */
    private void openTopOffer(View v) {
        try {
            if (choiceDialog != null) choiceDialog.dismiss();
            selectedOffer = topOffer;
            offerType = selectedOffer.getOfferType();
            authKey = selectedOffer.getAuth();
            campaignKey = selectedOffer.getCampaignKey();
            showProgressDialog(config.processingMessage, false);
            sdkManager.trackEvent("media_offerwall_tab_content_click", campaignKey);
            channelCode = 2;
            JSONObject params = new JSONObject();
            params.put("auth", authKey);
            params.put("network", NetworkUtils.getNetworkType(context));
            apiClient.postJson(2, checkCampaignUrl, params, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both are created once and reused; rotateTask only advances the banner.
     */
    private void initHandlers() {
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        if (rotateTask == null) {
            rotateTask = new Runnable() {
                @Override
                public void run() { rotateBanner(); }
            };
        }
    }

    /**
     * Reads the configured bottom-bar link. If it equals URL_HOME, a dialog asks before leaving
     * the app; otherwise the link is opened directly.
     */
    private void openBottomBarLink() {
        try {
            String bottomLink = StyleConfig.getInstance().getString("BOTTOM_BAR_LINK_URL");
            if (bottomLink != null && bottomLink.contentEquals(URL_HOME)) {
                this.dismissMessageDialog();
                String t = this.config.alertTitle;
                String m = this.config.externalLinkMessage;
                String ok = this.config.closeText;
                String cancel = this.config.openLinkText;
                (this.messageDialog = new DialogHelper.MessageDialog(this.context, this.themeResId, t, m, -1, ok,
                        v -> onDismissClick(v), cancel, v -> openUrlOnClick(bottomLink, v),
                        this.isLandscapeMode(this.context, false))).setCancelable(true);
                this.messageDialog.show();
            } else {
                this.openUrl(bottomLink);
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    private void onRewardButtonClick(View v) {
        showRewardDialog();
    }

    /**
     * When asked, shows the top-offer dialog at most once per day per campaign key. Either way it
     * then starts banner rotation, loads the first banner image into the slot reserved for it and
     * binds the floating card to topOffer. The day is stamped and choiceShown set even when the
     * dialog was skipped.
     */
    private void showChoiceDialog(boolean showDialog) {
        try {
            if (choiceDialog != null) choiceDialog.dismiss();
            String key = topOffer.getCampaignKey();
            int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
            int prevDay = PreferenceStore.getInstance().getInt(context, STR_PREF_CHOICE_IMPRESSION_SP, key, -1);
            // A stored -1 means never shown; a stored 120 with today 121 shows the dialog again.
            if (showDialog && prevDay != today) {
                (choiceDialog = new RewardCardDialog(context, themeResId, screenWidth, topOffer, v -> openTopOffer(v))).show();
                choiceDialog.setCancelable(true);
                choiceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        try {
                            if (specialOffers != null && specialOffers.size() > 0) {
                                scheduleBannerRotate();
                                if (choiceImageView != null) {
                                    ImageLoader2.loadImage(context, ((Campaign) specialOffers.get(0)).getImageUrl(), choiceImageView, 0, 0, null);
                                }
                                if (specialOfferView != null) {
                                    // The floating card's click checks topOffer with action 0 and
                                    // channel 2, so the reply can open the popup first.
                                    specialOfferView.bindCampaign(specialOfferView, context, topOffer, false, customViewMode, 0);
                                    specialOfferView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                if (offerDialog != null && offerDialog.isShowing()) return;
                                                selectedOffer = topOffer;
                                                offerType = selectedOffer.getOfferType();
                                                authKey = selectedOffer.getAuth();
                                                campaignKey = selectedOffer.getCampaignKey();
                                                showProgressDialog(config.processingMessage, false);
                                                sdkManager.trackEvent("media_offerwall_tab_content_click", campaignKey);
                                                channelCode = 2;
                                                JSONObject p = new JSONObject();
                                                p.put("auth", authKey);
                                                p.put("network", NetworkUtils.getNetworkType(context));
                                                apiClient.postJson(0, checkCampaignUrl, p, ApRewardOfferWallLayout.this);
                                            } catch (Exception e) { e.printStackTrace(); }
                                        }
                                    });
                                }
                            }
                            refreshAdapter();
                        } catch (Exception e) {}
                    }
                });
                if (choiceImageView != null) {
                    ImageLoader2.loadImage(context, ((Campaign) specialOffers.get(0)).getImageUrl(), choiceImageView, 0, 0, null);
                }
            } else {
                // Already shown today, so the follow-up work of the dismiss listener above runs at
                // once.
                ApLogger.log(context, logTag, "Today RewardChoiceAd already showed", 3);
                try {
                    if (specialOffers != null && specialOffers.size() > 0) {
                        scheduleBannerRotate();
                        if (choiceImageView != null) {
                            ImageLoader2.loadImage(context, ((Campaign) specialOffers.get(0)).getImageUrl(), choiceImageView, 0, 0, null);
                        }
                        if (specialOfferView != null) specialOfferView.loadIcon(specialOfferView, topOffer);
                    }
                    refreshAdapter();
                } catch (Exception e) {}
                if (specialOfferView != null) {
                    specialOfferView.bindCampaign(specialOfferView, context, topOffer, false, customViewMode, 0);
                    specialOfferView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (offerDialog != null && offerDialog.isShowing()) return;
                                selectedOffer = topOffer;
                                offerType = selectedOffer.getOfferType();
                                authKey = selectedOffer.getAuth();
                                campaignKey = selectedOffer.getCampaignKey();
                                showProgressDialog(config.processingMessage, false);
                                sdkManager.trackEvent("media_offerwall_tab_content_click", campaignKey);
                                channelCode = 2;
                                JSONObject p = new JSONObject();
                                p.put("auth", authKey);
                                p.put("network", NetworkUtils.getNetworkType(context));
                                apiClient.postJson(0, checkCampaignUrl, p, ApRewardOfferWallLayout.this);
                            } catch (Exception e) { e.printStackTrace(); }
                        }
                    });
                }
            }
            // Marks the choice step as handled for this instance and records today's day for the
            // key.
            choiceShown = true;
            PreferenceStore.getInstance().putInt(context, STR_PREF_CHOICE_IMPRESSION_SP, key, today);
        } catch (Exception e) { }
    }

    /**
     * Handles the install-completion reply (action 5). Offer type 23 is handled quietly, without
     * any result dialogs. Success or code 2000 marks the campaign completed locally, so later
     * sorts drop it. Code 2050 clears participateFlag so the campaign stops being pinned as in
     * progress. Other failures show the server message.
     */
    private void callbackRewardAppInstall(ApiResponse response) {
        dismissProgressDialog();
        if (response != null && response.isTimeout()) {
            if (offerType != 23) {
                showMessageDialog(config.errorTitle, config.requestFailedMessage, false);
            }
        } else if (response != null && response.getResult().length() > 0) {
            try {
                ApLogger.log(context, logTag, "callbackRewardAppInstall result = " + response.getResult(), 3);
                JSONObject jsonObj = new JSONObject(response.getResult());
                boolean result = jsonObj.getBoolean("Result");
                int returnCode = jsonObj.getInt("ResultCode");
                String resultMsg = jsonObj.getString("ResultMsg");
                if (result) {
                    if (offerType == 23) {
                        PreferenceStore.getInstance().markCampaignCompleted(context, selectedOffer.getCampaignKey());
                    } else {
                        showErrorDialog(1004);
                        PreferenceStore.getInstance().markCampaignCompleted(context, selectedOffer.getCampaignKey());
                        rebuildOfferList(false, false);
                        if (sdkManager != null) {
                            sdkManager.setRewardPending(false);
                        }
                    }
                    // On success the manager is told that a reward completed, for both offer
                    // types.
                    if (OfferwallManager.getInstance(context) != null) {
                        OfferwallManager.getInstance(context).notifyRewardCompleted();
                    }
                } else if (offerType == 23) {
                    if (returnCode == 2000) {
                        PreferenceStore.getInstance().markCampaignCompleted(context, selectedOffer.getCampaignKey());
                    } else if (returnCode == 2050) {
                        PreferenceStore.getInstance().putBoolean(appContext, "participateFlag", campaignKey, false);
                    }
                } else if (returnCode == 2000) {
                    showErrorDialog(1005);
                    PreferenceStore.getInstance().markCampaignCompleted(context, selectedOffer.getCampaignKey());
                    rebuildOfferList(false, false);
                } else if (returnCode == 2050) {
                    PreferenceStore.getInstance().putBoolean(appContext, "participateFlag", campaignKey, false);
                    rebuildOfferList(false, false);
                } else {
                    showMessageDialog(config.failTitle, resultMsg, true);
                }
            } catch (JSONException je) {
                if (offerType != 23) {
                    showMessageDialog(config.noticeTitle, config.errorTitle, true);
                }
                je.printStackTrace();
            }
        } else if (offerType != 23) {
            showMessageDialog(config.noticeTitle, config.networkErrorMessage, false);
        }
    }

    /**
     * Only a showing dialog is dismissed and forgotten. A dialog that is not showing keeps its
     * reference until a new one is assigned.
     */
    final void dismissMessageDialog() {
        if (this.messageDialog != null && this.messageDialog.isShowing()) {
            this.messageDialog.dismiss();
            this.messageDialog = null;
        }
    }

    /**
     * Starts the video activity with the parsed details when the response reports success. A
     * timeout shows the timeout message and any other outcome the generic failure message, both
     * with a retry button.
     */
    private void callbackVideoAdDetailInfoRequest(ApiResponse response) {
        if (response != null && response.isTimeout()) {
            showVideoErrorDialog(true);
            return;
        } else if (response != null && response.getResult().length() > 0) {
            try {
                ApLogger.log(context, logTag, "callbackVideoAdDetailInfoRequest result = " + response.getResult(), 3);
                if (new JSONObject(response.getResult()).getBoolean("Result")) {
                    AdDetail detail = AdDetailParser.parse(response.getResult());
                    if (detail != null) {
                        startVideoAdActivity(selectedOffer.getCampaignKey(), authToken, detail.getAverageRating(), detail.getLandscapeImageUrl(),
                                detail.getClickAction(), detail.getDescription(), detail.getIconImageUrl(), detail.getCampaignName(),
                                detail.getNumberOfDownloads(), detail.getRedirectUrl(), detail.getVideoUrl(), detail.getAdType(),
                                detail.isAutoRedirect(), selectedOffer.getRewardName(), detail.getSkipAllowSeconds(),
                                detail.getVideoImpressionUrl(), detail.getMoreClickReportUrl(), selectedOffer.getCampaignCondition());
                        return;
                    }
                }
            } catch (JSONException je) {}
        }
        showVideoErrorDialog(false);
    }

    private void onBackClick(View v) {
        closeOfferwall();
    }

    /**
     * Same result handling as the non-quiet install completion. Success shows the reward message,
     * rebuilds the list and notifies the manager; 2000 shows the already-completed message; 2050
     * clears the in-progress flag.
     */
    private void callbackRewardAppExecute(ApiResponse response) {
        dismissProgressDialog();
        if (response != null && response.isTimeout()) {
            showMessageDialog(config.errorTitle, config.requestFailedMessage, false);
        } else if (response != null && response.getResult().length() > 0) {
            try {
                ApLogger.log(context, logTag, "callbackRewardAppExecute result = " + response.getResult(), 3);
                JSONObject jsonObj = new JSONObject(response.getResult());
                boolean result = jsonObj.getBoolean("Result");
                int returnCode = jsonObj.getInt("ResultCode");
                String resultMsg = jsonObj.getString("ResultMsg");
                if (result) {
                    showErrorDialog(1004);
                    rebuildOfferList(false, false);
                    if (sdkManager != null) {
                        sdkManager.setRewardPending(false);
                    }
                    if (OfferwallManager.getInstance(context) != null) {
                        OfferwallManager.getInstance(context).notifyRewardCompleted();
                    }
                } else if (returnCode == 2000) {
                    showErrorDialog(1005);
                    rebuildOfferList(false, false);
                } else if (returnCode == 2050) {
                    PreferenceStore.getInstance().putBoolean(appContext, "participateFlag", campaignKey, false);
                    rebuildOfferList(false, false);
                } else {
                    showMessageDialog(config.failTitle, resultMsg, true);
                }
            } catch (JSONException je) {
                showMessageDialog(config.noticeTitle, config.errorTitle, true);
                je.printStackTrace();
            }
        } else {
            showMessageDialog(config.noticeTitle, config.networkErrorMessage, false);
        }
    }

    /**
     * Adds the current banner's key once, and only while ViewUtils reports the flipper as visible.
     */
    private void recordBannerImpression() {
        try {
            if (shownOffers != null && !shownOffers.contains(featuredOffer.getCampaignKey()) && ViewUtils.isViewVisible(headerFlipper)) {
                shownOffers.add(featuredOffer.getCampaignKey());
            }
        } catch (Exception e) {}
    }

    /**
     * Maps an error code to a message and one of three dialog styles. Codes 1000, 1001, 1002, 1004
     * and 1005 get a single confirm button, 1003 and 1012 open the campaign popup instead, and
     * 1013 offers to launch the installed app. Codes outside these show nothing.
     */
    private void showErrorDialog(final int errorType) {
        try {
            dismissMessageDialog();
            dismissProgressDialog();
            String title = config.alertTitle;
            String message = "";
            if (errorType == 1000) {
                message = config.sdkErrorMessage;
            } else if (errorType == 1001) {
                message = config.mediaErrorMessage;
            } else if (errorType == 1002) {
                message = config.notInstalledMessage;
            } else if (errorType == 1004) {
                message = config.rewardCompleteMessage;
            } else if (errorType == 1003) {
                message = config.installRequiredMessage;
            } else if (errorType == 1005) {
                message = config.alreadyCompletedMessage;
            } else if (errorType == 1012) {
                message = config.unavailableMessage;
            } else if (errorType == 1013) {
                message = config.launchAppMessage;
            }
            if (errorType == 1000 || errorType == 1001 || errorType == 1002 || errorType == 1004 || errorType == 1005) {
                String ok = config.confirmText;
                try {
                    (messageDialog = new DialogHelper.MessageDialog(context, themeResId, title, message, -1, ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Confirming the reward-complete message (1004) reloads the list
                                // from the server when online; offline it shows the network alert
                                // instead.
                                if (errorType == 1004) {
                                    if (NetworkUtils.isConnected(context)) {
                                        showProgressDialog(config.loadingMessage, false);
                                        apiClient.fetchCampaignList(pageIndex, ApRewardOfferWallLayout.this);
                                    } else {
                                        showAlertDialog(config.networkErrorMessage, config.confirmText, false);
                                    }
                                }
                                refreshAdapter();
                                dismissMessageDialog();
                            } catch (Exception e) { }
                        }
                    }, isLandscapeMode(context, false), false)).setCancelable(false);
                    messageDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (errorType == 1003 || errorType == 1012) {
                try {
                    showCampaignDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (errorType == 1013) {
                try {
                    String cancel = config.cancelText;
                    String launch = config.launchAppText;
                    (messageDialog = new DialogHelper.MessageDialog(context, themeResId, title, message, -1, cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissMessageDialog();
                        }
                    }, launch, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // The install is only reported after the app actually launched;
                                // launchInstalledApp returns false when there is no launch intent.
                                if (launchInstalledApp(selectedOffer.getPackageName())) {
                                    completeInstallCampaign(selectedOffer.getPackageName());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dismissMessageDialog();
                        }
                    }, isLandscapeMode(context, false))).setCancelable(false);
                    messageDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches tabs. It restyles both tab rows, recomputes offerTypeFilter with the same rules as
     * setOfferwallType, and shows or hides the sub-tab strips. It also resizes the portrait point
     * bar and rebuilds the list without a refresh, which keeps the current banners and top offer.
     * Reselecting the current tab does nothing.
     */
    private void selectTab(int tabIndex) {
        try {
            if (this.currentTabIndex == tabIndex) {
                return;
            }
            FrameLayout.LayoutParams activeIndicatorParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(appContext, 2));
            activeIndicatorParams.gravity = Gravity.BOTTOM;
            FrameLayout.LayoutParams inactiveIndicatorParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(appContext, 1.0F));
            inactiveIndicatorParams.gravity = Gravity.BOTTOM;

            for (int row = 0; row < 2; row++) {
                for (int col = 0; col < this.tabInfo.getTabCount(); col++) {
                    TextView tabText;
                    View tabIndicator;
                    if (row == 0) {
                        tabText = (TextView) this.tabTextsRow1.get(col);
                        tabIndicator = (ImageView) this.tabIndicatorsRow1.get(col);
                    } else {
                        tabText = (TextView) this.tabTextsRow2.get(col);
                        tabIndicator = (ImageView) this.tabIndicatorsRow2.get(col);
                    }
                    if (tabIndex == col) {
                        tabText.setTextColor(Color.parseColor("#212529"));
                        tabIndicator.setBackgroundColor(Color.parseColor("#212529"));
                        tabText.setTypeface(tabText.getTypeface(), 1);
                        tabText.setPaintFlags(tabText.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
                        tabIndicator.setLayoutParams(activeIndicatorParams);
                    } else {
                        tabText.setTextColor(Color.parseColor("#808C99"));
                        tabIndicator.setBackgroundColor(Color.parseColor("#F1F2F4"));
                        tabText.setTypeface(null, 0);
                        tabText.setPaintFlags(tabText.getPaintFlags() ^ Paint.FAKE_BOLD_TEXT_FLAG);
                        tabIndicator.setLayoutParams(inactiveIndicatorParams);
                    }
                }
            }

            int newTabType = this.tabInfo.getTabType(tabIndex);
            this.tabType = newTabType;

            // Sub-tab strips show only for tab type 8 in landscape or with offerwall type 2. In
            // the remaining case they show whenever the filter stays 0, so tab type 3 shows them
            // and tab type 10 hides them.
            if (this.landscapeOrientation) {
                this.offerTypeFilter = 0;
                if (newTabType == 8) {
                    this.subTabScrollRow1.setVisibility(View.VISIBLE);
                    this.subTabScrollRow2.setVisibility(View.VISIBLE);
                } else {
                    this.subTabScrollRow1.setVisibility(View.GONE);
                    this.subTabScrollRow2.setVisibility(View.GONE);
                }
            } else if (this.offerwallType == 2) {
                this.offerTypeFilter = 2;
                if (newTabType == 8) {
                    this.subTabScrollRow1.setVisibility(View.VISIBLE);
                    this.subTabScrollRow2.setVisibility(View.VISIBLE);
                } else {
                    this.subTabScrollRow1.setVisibility(View.GONE);
                    this.subTabScrollRow2.setVisibility(View.GONE);
                }
            } else {
                this.offerTypeFilter = 0;
                if (newTabType == 9 || newTabType == 10 || newTabType == 11 || newTabType == 0) {
                    this.offerTypeFilter = 2;
                }
                if (this.offerTypeFilter == 0) {
                    this.subTabScrollRow1.setVisibility(View.VISIBLE);
                    this.subTabScrollRow2.setVisibility(View.VISIBLE);
                } else {
                    this.subTabScrollRow1.setVisibility(View.GONE);
                    this.subTabScrollRow2.setVisibility(View.GONE);
                }
            }

            if (!this.landscapeOrientation) {
                LinearLayout.LayoutParams params;
                // On tab type 8 the portrait point bar shrinks to 30 dp and is top aligned; other
                // tabs use 42 dp, centered.
                if (this.tabType == 8) {
                    params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(appContext, footerHeight - 12));
                    params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                } else {
                    params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(appContext, footerHeight));
                    params.gravity = Gravity.CENTER;
                }
                this.pointBar.setOrientation(LinearLayout.HORIZONTAL);
                this.pointBar.setGravity(Gravity.CENTER);
                this.pointBar.setLayoutParams(params);
            }

            this.tabBarRow2.invalidate();
            this.tabBar.invalidate();
            if (this.listAdapter != null) this.listAdapter.setViewType(this.offerTypeFilter);

            if (this.specialOfferView != null) this.specialOfferView.setVisibility(View.GONE);

            // tabType was updated above, so the sort already uses the new tab; currentTabIndex is
            // only set afterwards.
            this.rebuildOfferList(false, false);
            this.currentTabIndex = tabIndex;

            // Rebinds the floating card after the rebuild. Its click checks topOffer with action 0
            // and channel 2.
            if (this.topOffer != null && this.specialOfferView != null) {
                this.specialOfferView.bindCampaign(this.specialOfferView, this.context, this.topOffer, false, this.customViewMode, 0);
                this.specialOfferView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (offerDialog != null && offerDialog.isShowing()) {
                                return;
                            }
                            selectedOffer = topOffer;
                            offerType = selectedOffer.getOfferType();
                            authKey = selectedOffer.getAuth();
                            campaignKey = selectedOffer.getCampaignKey();
                            showProgressDialog(config.processingMessage, false);
                            sdkManager.trackEvent("media_offerwall_tab_content_click", campaignKey);
                            channelCode = 2;
                            JSONObject params = new JSONObject();
                            params.put("auth", authKey);
                            params.put("network", NetworkUtils.getNetworkType(context));
                            apiClient.postJson(0, checkCampaignUrl, params, ApRewardOfferWallLayout.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            if (this.sdkManager != null) {
                // The tab type, not the tab index, is sent as the event value.
                this.sdkManager.trackEvent("media_offerwall_tab_visit", "" + this.tabType);
            }
        } catch (Exception e) {}
    }

    private void onDismissClick(View v) {
        this.dismissMessageDialog();
    }

    private void openUrlOnClick(String url, View v) {
        this.dismissMessageDialog();
        this.openUrl(url);
    }

    /**
     * Refreshes the visible list from campaigns. With no campaigns at all it shows the no-ad
     * dialog, whose wording is chosen by limited, and stops. Otherwise it sorts, rebuilding the
     * banners when isRefresh, shows the choice dialog or starts rotation, attaches the adapter on
     * the first page and updates the reward summary. The progress dialog is dismissed on each way
     * out.
     */
    private void rebuildOfferList(boolean limited, boolean isRefresh) {
        try {
            this.rewardPoints = 0L;
            this.dismissProgressDialog();
            if (this.campaigns == null || this.campaigns.size() == 0) {
                this.showNoAdDialog(limited);
                this.setHeaderText(this.config.noCampaignMessage, true);
                return;
            }
            this.setHeaderText("", false);
            this.showProgressDialog(this.config.processingMessage, false);
            // With signing enabled, the stored signs are reset before each rebuild.
            if (this.signChecker != null && this.signChecker.isSignEnabled()) {
                ApLogger.log(this.context, this.logTag, "sign1 : true", 3);
                SignStore.resetSigns(this.context);
            }
            this.sortCampaigns(isRefresh);
            // Tab type 8 with nothing left after sorting is treated like no campaigns at all.
            // Other tabs only show the notice text and continue.
            if (this.tabType == 8) {
                if (this.offerList == null || this.offerList.size() == 0) {
                    this.showNoAdDialog(false);
                    this.setHeaderText(this.config.noCampaignMessage, true);
                    this.dismissProgressDialog();
                    return;
                }
            } else if (this.offerList == null || this.offerList.size() == 0) {
                this.setHeaderText(this.config.noCampaignMessage, true);
            }
            // While the choice dialog is still due in portrait, it takes over starting the
            // banners. Otherwise rotation starts directly on a refresh, and the first banner image
            // fills the reserved slot.
            if (this.topOffer != null) {
                if (!this.choiceShown && !this.isLandscapeMode(this.context, false)) {
                    this.showChoiceDialog(true);
                } else {
                    if (isRefresh) {
                        this.scheduleBannerRotate();
                    }
                    if (this.choiceImageView != null) {
                        ImageLoader2.loadImage(this.context, ((Campaign) this.specialOffers.get(0)).getImageUrl(), this.choiceImageView, 0, 0, null);
                    }
                }
            } else {
                this.choiceShown = true;
                if (isRefresh) {
                    this.scheduleBannerRotate();
                }
                if (this.choiceImageView != null) {
                    ImageLoader2.loadImage(this.context, ((Campaign) this.specialOffers.get(0)).getImageUrl(), this.choiceImageView, 0, 0, null);
                }
            }
            if (this.featuredOffer != null && this.headerContainer != null) {
                this.headerContainer.setVisibility(View.VISIBLE);
            } else if (this.headerContainer != null) {
                this.headerContainer.setVisibility(View.GONE);
            }
            // The adapter is attached only for page 1. Later pages reuse it, since offerList is
            // refilled in place and refreshAdapter notifies it.
            if (this.isLandscapeMode(this.context, false)) {
                if (this.pageIndex == 1) {
                    this.gridView.setAdapter(this.listAdapter);
                }
            } else if (this.pageIndex == 1) {
                this.listView.setAdapter(this.listAdapter);
            }
            this.refreshAdapter();
            this.showSplashReward();
            this.dismissProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
            this.dismissProgressDialog();
        }
    }

    /**
     * The confirm button closes the offerwall. The second button dismisses the dialog and opens
     * the stored no-ad landing URL, falling back to the FAQ page when the stored value is empty.
     */
    private void showNoAdDialog(boolean limited) {
        try {
            this.dismissProgressDialog();
            this.dismissMessageDialog();
            String t = this.config.noticeTitle;
            String defaultMessage = this.config.noCampaignMessage + this.config.noCampaignGuide;
            String ok = this.config.confirmText;
            String cancel = this.config.faqText;
            String m = limited ? this.config.limitedCampaignMessage + "\n" + this.config.noCampaignGuide : defaultMessage;
            (this.messageDialog = new DialogHelper.MessageDialog(this.context, this.themeResId, t, m, -1, ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissMessageDialog();
                    closeOfferwall();
                }
            }, cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissMessageDialog();
                    String landingUrl = PreferenceStore.getInstance().getString(context, STR_PREFERENCE_AP_SDK_FLAG, "no_ad_landingurl", URL_NO_AD_FAQ);
                    String url = landingUrl != null && landingUrl.length() > 0 ? landingUrl : URL_NO_AD_FAQ;
                    openUrl(url);
                }
            }, this.isLandscapeMode(this.context, false))).setCancelable(false);
            this.messageDialog.show();
        } catch (Exception e) {}
    }

    /**
     * The loading view's children 0 and 1 are the empty-state container, hidden at first, and its
     * message text.
     */
    private LoadingView createEmptyView(int height) {
        LoadingView emptyView = new LoadingView(appContext, height);
        emptyLayout = (LinearLayout) emptyView.findViewById(0);
        TextView emptyText = (TextView) emptyView.findViewById(1);
        emptyLayout.setVisibility(View.GONE);
        emptyText.setText(config.emptyListMessage);
        return emptyView;
    }

    /**
     * hasData true hides the empty-state view, and false shows it.
     */
    private void setEmptyVisible(boolean hasData) {
        if (hasData) emptyLayout.setVisibility(View.GONE);
        else emptyLayout.setVisibility(View.VISIBLE);
    }

    private void onCloseClick(View v) {
        closeOfferwall();
    }

    /**
     * Reports that the selected campaign's app is installed (action 5). The installer package is
     * looked up first and left null if the lookup throws. The sign is made from campaignKey and
     * authToken.
     */
    private void completeInstallCampaign(String packageName) {
        String auth = this.authToken;
        String key = this.campaignKey;
        String installer = null;
        try {
            installer = this.context.getPackageManager().getInstallerPackageName(packageName);
        } catch (Exception e) {}
        try {
            ApLogger.log(this.context, this.logTag, "completeInstallCampaign installer = " + installer, 3);
            JSONObject params = new JSONObject();
            params.put("auth", this.authToken);
            params.put("network", NetworkUtils.getNetworkType(this.context));
            params.put("sign", NetworkUtils.makeSign(key, auth));
            params.put("installer", installer);
            this.apiClient.postJson(5, this.completeInstallUrl, params, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the webtoon join (action 32). On success it stores the new auth and either opens the
     * landing URL externally, marking the webtoon viewed at once, or opens the in-app detail
     * dialog, which completes and marks it only when its refresh hook fires. Failures of any kind
     * show the request-failed message.
     */
    private void callbackJoinWebtoonCampaign(ApiResponse response) {
        dismissProgressDialog();
        if (response != null && response.isTimeout()) {
            showMessageDialog(config.errorTitle, config.requestFailedMessage, false);
        } else if (response != null && response.getResult().length() > 0) {
            try {
                ApLogger.log(context, logTag, "callbackJoinWebtoonCampaign result = " + response.getResult(), 3);
                JSONObject jsonObj = new JSONObject(response.getResult());
                boolean result = jsonObj.getBoolean("Result");
                authToken = jsonObj.getString("Auth");
                if (result) {
                    if (selectedOffer.useExternalBrowser()) {
                        PreferenceStore.getInstance().markWebtoonViewed(context, selectedOffer.getContentId());
                        // Unlike the URL built at click time, this one carries the fresh auth and
                        // a sign made from the tracking key and that auth.
                        openUrl(String.format("%s?auth=%s&minViewSec=%d&scrollTH=%d&sign=%s&network=%s", selectedOffer.getLandingUrl(), authToken,
                                selectedOffer.getMinViewSeconds(), selectedOffer.getScrollThreshold(),
                                NetworkUtils.makeSign(selectedOffer.getTrackingKey(), authToken), NetworkUtils.getNetworkType(context)));
                    } else {
                        (offerDetailDialog = new CampaignDetailDialog2(context, themeResId, selectedOffer, config, new AbstractRefreshable() {
                            @Override
                            public void refresh() {
                                super.refresh();
                                // The participated check makes repeated refresh calls complete the
                                // campaign only once.
                                if (!ApRewardOfferWallLayout.this.selectedOffer.isParticipated()) {
                                    ApRewardOfferWallLayout.this.completeWebtoonCampaign();
                                    PreferenceStore.getInstance().markWebtoonViewed(ApRewardOfferWallLayout.this.context,
                                            ApRewardOfferWallLayout.this.selectedOffer.getContentId());
                                    ApRewardOfferWallLayout.this.selectedOffer.setParticipated(true);
                                }
                            }
                        })).show();
                        offerDetailDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                refreshAdapter();
                            }
                        });
                    }
                } else {
                    showMessageDialog(config.errorTitle, config.requestFailedMessage, false);
                }
            } catch (JSONException je) {
                showMessageDialog(config.errorTitle, config.requestFailedMessage, false);
                je.printStackTrace();
            } catch (Exception e) {
                showMessageDialog(config.errorTitle, config.requestFailedMessage, false);
                e.printStackTrace();
            }
        } else {
            showMessageDialog(config.alertTitle, config.networkErrorMessage, false);
        }
    }

    private void onSubTabClick(View v) {
        selectSubTab((Integer) v.getTag());
    }

    private void openWebViewBrowser(String url) {
        try {
            if (browserView == null) {
                (browserView = new WebView(appContext)).getSettings().setJavaScriptEnabled(true);
                browserView.setWebChromeClient(new WebChromeClient());
                addView(browserView);
                browserView.setVisibility(View.INVISIBLE);
                browserView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String loadUrl) {
                        try {
                            ApLogger.log(context, logTag, "shouldOverrideUrlLoading = " + loadUrl, 3);
                            if (loadUrl != null && loadUrl.startsWith("http://play.google.com/store/apps/")) {
                                loadUrl = loadUrl.replace("http://play.google.com/store/apps/", "market://");
                            } else if (loadUrl != null && loadUrl.startsWith("https://play.google.com/store/apps/")) {
                                loadUrl = loadUrl.replace("https://play.google.com/store/apps/", "market://");
                            }
                            if (loadUrl != null && loadUrl.contains("market://")) {
                                openUrl(loadUrl);
                                // Returning false lets the WebView continue with the URL itself.
                                // Other URLs are loaded explicitly and true is returned.
                                return false;
                            }
                            view.loadUrl(loadUrl);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                });
            }
            ApLogger.log(context, logTag, "openWebViewBrowser = " + url, 3);
            browserView.loadUrl(url);
        } catch (Exception e) {}
    }

    /**
     * Returns false when the package has no launch intent (the null intent throws) or starting it
     * fails. callbackJoinCampaign passes its redirect URL here as the package name for offer type
     * 10.
     */
    private boolean launchInstalledApp(String packageName) {
        try {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launchIntent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * News version of the webtoon join handler (action 29), using the news viewed-history and
     * completeNewsCampaign.
     */
    private void callbackJoinNewsCampaign(ApiResponse response) {
        dismissProgressDialog();
        if (response != null && response.isTimeout()) {
            showMessageDialog(config.errorTitle, config.requestFailedMessage, false);
        } else if (response != null && response.getResult().length() > 0) {
            try {
                ApLogger.log(context, logTag, "callbackJoinNewsCampaign result = " + response.getResult(), 3);
                JSONObject jsonObj = new JSONObject(response.getResult());
                boolean result = jsonObj.getBoolean("Result");
                authToken = jsonObj.getString("Auth");
                if (result) {
                    if (selectedOffer.useExternalBrowser()) {
                        PreferenceStore.getInstance().markNewsViewed(context, selectedOffer.getContentId());
                        openUrl(String.format("%s?auth=%s&minViewSec=%d&scrollTH=%d&sign=%s&network=%s", selectedOffer.getLandingUrl(), authToken,
                                selectedOffer.getMinViewSeconds(), selectedOffer.getScrollThreshold(),
                                NetworkUtils.makeSign(selectedOffer.getTrackingKey(), authToken), NetworkUtils.getNetworkType(context)));
                    } else {
                        (offerDetailDialog = new CampaignDetailDialog2(context, themeResId, selectedOffer, config, new AbstractRefreshable() {
                            @Override
                            public void refresh() {
                                super.refresh();
                                if (!ApRewardOfferWallLayout.this.selectedOffer.isParticipated()) {
                                    ApRewardOfferWallLayout.this.completeNewsCampaign();
                                    PreferenceStore.getInstance().markNewsViewed(ApRewardOfferWallLayout.this.context,
                                            ApRewardOfferWallLayout.this.selectedOffer.getContentId());
                                    ApRewardOfferWallLayout.this.selectedOffer.setParticipated(true);
                                }
                            }
                        })).show();
                        offerDetailDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                refreshAdapter();
                            }
                        });
                    }
                } else {
                    showMessageDialog(config.errorTitle, config.requestFailedMessage, false);
                }
            } catch (JSONException je) {
                showMessageDialog(config.errorTitle, config.requestFailedMessage, false);
                je.printStackTrace();
            } catch (Exception e) {
                showMessageDialog(config.errorTitle, config.requestFailedMessage, false);
                e.printStackTrace();
            }
        } else {
            showMessageDialog(config.alertTitle, config.networkErrorMessage, false);
        }
    }

    /**
     * Handles the CPM join (action 27). Integration type 16 appends the participation id to the
     * landing URL as URL-encoded JSON. Type 40 reports the click once per campaign through
     * completeCpmCampaign before opening it. Other types just open it. After opening, each
     * tracking URL is requested with action 14 and its reply ignored.
     */
    private void callbackJoinCpmCampaign(ApiResponse response) {
        dismissProgressDialog();
        if (response != null && response.isTimeout()) {
            showMessageDialog(config.errorTitle, config.requestFailedMessage, false);
        } else if (response != null && response.getResult().length() > 0) {
            try {
                ApLogger.log(context, logTag, "callbackJoinCPMCampaign result = " + response.getResult(), 3);
                JSONObject jsonObj = new JSONObject(response.getResult());
                boolean result = jsonObj.getBoolean("Result");
                String participatedCpmTid = jsonObj.getString("CPMParticipatedTid");
                if (!result) {
                    showMessageDialog(config.errorTitle, config.requestFailedMessage, false);
                    return;
                }
                if (selectedOffer.getIntegrationType() == 16) {
                    JSONObject custom = new JSONObject();
                    custom.put("tid", participatedCpmTid);
                    String customParam = custom.toString();
                    try {
                        // {"tid":"5"} becomes %7B%22tid%22%3A%225%22%7D. If encoding fails, the
                        // raw JSON is appended.
                        customParam = URLEncoder.encode(custom.toString(), "utf-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    openUrl(selectedOffer.getLandingUrl() + "&custom=" + customParam);
                } else if (selectedOffer.getIntegrationType() == 40) {
                    if (!selectedOffer.isParticipated()) {
                        completeCpmCampaign(jsonObj.getString("Auth"));
                        selectedOffer.setParticipated(true);
                    } else {
                        ApLogger.log(context, logTag, "callbackJoinCPMCampaign already completed", 3);
                    }
                    openUrl(selectedOffer.getLandingUrl());
                } else {
                    openUrl(selectedOffer.getLandingUrl());
                }
            } catch (JSONException je) {
                showMessageDialog(config.errorTitle, config.requestFailedMessage, false);
                je.printStackTrace();
                // A parse failure returns before the tracking requests, as a false Result does
                // earlier.
                return;
            }
            try {
                for (String trackingUrl : selectedOffer.getTrackingUrls()) {
                    apiClient.sendRequest(14, trackingUrl, "", new NetworkController.NetResponseListener() {
                        @Override
                        public void onNetResponseListener(int action, ApiResponse r) {}
                    });
                }
            } catch (Exception e) {}
        } else {
            showMessageDialog(config.alertTitle, config.networkErrorMessage, false);
        }
    }

    /**
     * The retry button requests the video details again with a progress dialog, reusing the
     * current authToken.
     */
    private void showVideoErrorDialog(boolean timeout) {
        try {
            dismissProgressDialog();
            dismissMessageDialog();
            String title = config.noticeTitle;
            String ok = config.confirmText;
            String retry = config.retryText;
            String message = timeout ? config.timeoutMessage : config.requestFailedMessage;
            (messageDialog = new DialogHelper.MessageDialog(context, themeResId, title, message, -1, ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissMessageDialog();
                }
            }, retry, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestVideoDetail(true);
                    dismissMessageDialog();
                }
            }, isLandscapeMode(context, false))).setCancelable(false);
            messageDialog.setCanceledOnTouchOutside(false);
            messageDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the join reply (action 1). It records the redirect, hidden-browser and participation
     * fields. On failure it shows the server message, or a fixed message for codes 999 and 1000.
     * On success the new auth is stored and the next step is chosen in a fixed order: pending
     * install completion, app launch for offer type 10, video details for 16, 26 and 27, the
     * in-app web view for 51, and otherwise a redirect that the host may take over.
     */
    private void callbackJoinCampaign(ApiResponse response) {
        if (response != null && response.isTimeout()) {
            dismissProgressDialog();
            showMessageDialog(config.errorTitle, config.requestFailedMessage, false);
        } else if (response != null && response.getResult().length() > 0) {
            try {
                ApLogger.log(context, logTag, "callbackJoinCampaign result = " + response.getResult(), 3);
                JSONObject jsonObj = new JSONObject(response.getResult());
                boolean result = jsonObj.getBoolean("Result");
                String resultMsg = jsonObj.getString("ResultMsg");
                int returnCode = jsonObj.getInt("ResultCode");
                if (jsonObj.has("RedirectURL") && !jsonObj.isNull("RedirectURL")) {
                    redirectUrl = jsonObj.getString("RedirectURL");
                } else {
                    redirectUrl = "";
                }
                if (jsonObj.has("HideBrowser") && !jsonObj.isNull("HideBrowser")) {
                    hideBrowser = jsonObj.getBoolean("HideBrowser");
                } else {
                    hideBrowser = false;
                }
                if (jsonObj.has("ParticipatedTid") && !jsonObj.isNull("ParticipatedTid")) {
                    participatedTid = "" + jsonObj.getLong("ParticipatedTid");
                }
                if (!result) {
                    dismissProgressDialog();
                    if (returnCode != 999 && returnCode != 1000) {
                        showMessageDialog(config.failTitle, resultMsg, true);
                        return;
                    }
                    showMessageDialog(config.failTitle, config.joinUnavailableMessage, true);
                    return;
                }
                ApLogger.log(context, logTag,
                        "callbackJoinCampaign success, useHiddenBrowser = " + hideBrowser + ", redirectURL = " + redirectUrl, 3);
                authToken = jsonObj.getString("Auth");
                // The pending install flag wins over any offer type and is cleared once the
                // completion is posted.
                if (pendingInstall) {
                    completeInstallCampaign(selectedOffer.getPackageName());
                    pendingInstall = false;
                    return;
                }
                int type = offerType;
                if (type == 10) {
                    dismissProgressDialog();
                    launchInstalledApp(redirectUrl);
                    return;
                }
                if (type == 16 || type == 26 || type == 27) {
                    requestVideoDetail(false);
                    return;
                }
                // Type 51 opens the redirect in the in-app detail dialog. Its refresh hook reports
                // completion, marks the campaign completed locally and rebuilds the list.
                if (type == 51) {
                    dismissProgressDialog();
                    selectedOffer.setRedirectUrl(redirectUrl);
                    (offerDetailDialog = new CampaignDetailDialog2(context, themeResId, selectedOffer, config, new AbstractRefreshable() {
                        @Override
                        public void refresh() {
                            super.refresh();
                            ApRewardOfferWallLayout.this.completeWebViewCampaign(ApRewardOfferWallLayout.this.authToken);
                            PreferenceStore.getInstance().markCampaignCompleted(ApRewardOfferWallLayout.this.context,
                                    ApRewardOfferWallLayout.this.selectedOffer.getCampaignKey());
                            ApRewardOfferWallLayout.this.rebuildOfferList(false, false);
                            if (ApRewardOfferWallLayout.this.sdkManager != null) {
                                ApRewardOfferWallLayout.this.sdkManager.setRewardPending(false);
                            }
                        }
                    })).show();
                    offerDetailDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            refreshAdapter();
                        }
                    });
                    return;
                }
                dismissProgressDialog();
                // Offer type 48 is marked participated and its tracking URLs are fired, with
                // replies ignored.
                if (selectedOffer.getOfferType() == 48) {
                    selectedOffer.setParticipated(true);
                    try {
                        for (String trackingUrl : selectedOffer.getTrackingUrls()) {
                            apiClient.sendRequest(14, trackingUrl, "", new NetworkController.NetResponseListener() {
                                @Override
                                public void onNetResponseListener(int action, ApiResponse r) {}
                            });
                        }
                    } catch (Exception e) {}
                }
                if (selectedOffer.useCustomRedirect()) {
                    redirectUrl = selectedOffer.getCustomRedirectUrl();
                }
                // With PASS_PARTICIPATE_EVENT set, the host receives the redirect, key and
                // participation id, and nothing is opened here.
                if (StyleConfig.getInstance().getBoolean("PASS_PARTICIPATE_EVENT")) {
                    sdkManager.notifyParticipate(redirectUrl, campaignKey, participatedTid, null);
                    return;
                }
                // HideBrowser loads the redirect in the invisible WebView. Otherwise a VIEW intent
                // is started, and a failure shows the browser error message.
                if (hideBrowser) {
                    openWebViewBrowser(redirectUrl);
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(redirectUrl));
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    showMessageDialog(config.failTitle, config.browserErrorMessage, true);
                    e.printStackTrace();
                }
            } catch (JSONException je) {
                dismissProgressDialog();
                showMessageDialog(config.errorTitle, config.requestFailedMessage, false);
                je.printStackTrace();
            }
        } else {
            dismissProgressDialog();
            showMessageDialog(config.alertTitle, config.networkErrorMessage, false);
        }
    }

    /**
     * Reports a webtoon as completed (action 33), with a sign made from the tracking key and
     * authToken. The view listener is notified right after the request is posted, not when its
     * reply arrives.
     */
    private void completeWebtoonCampaign() {
        try {
            String auth = authToken;
            Campaign campaign = selectedOffer;
            if (campaign != null) {
                String key = campaign.getTrackingKey();
                ApLogger.log(context, logTag, "completeWebtoonCampaign : " + key, 3);
                if (apiClient == null) {
                    apiClient = new NetworkController(context);
                }
                JSONObject params = new JSONObject();
                params.put("auth", authToken);
                params.put("network", NetworkUtils.getNetworkType(context));
                params.put("sign", NetworkUtils.makeSign(key, auth));
                if (OfferwallManager.useStaging) {
                    apiClient.postJson(33, STR_STAGING_V1_API_DOMAIN + URL_COMPLETE_WEBTOON_CAMPAIGN, params, this);
                } else {
                    apiClient.postJson(33, STR_LIVE_V1_API_DOMAIN + URL_COMPLETE_WEBTOON_CAMPAIGN, params, this);
                }
                if (viewListener != null) {
                    viewListener.OnCompletedWebViewCampaign();
                }
            } else {
                ApLogger.log(context, logTag, "completeWebtoonCampaign failed", 3);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ApLogger.log(context, logTag, "completeWebtoonCampaign failed : " + e.getMessage(), 3);
        }
    }

    /**
     * Rebuilds offerList from campaigns for the current tab. A campaign must be enabled, allowed
     * by isCampaignAllowed and not completed locally, and must match the tab; news and webtoon
     * items already viewed are dropped. Pinned-first items go to index 0, top offers go right
     * after the in-progress count, and the rest are appended. With isRefresh the top offer,
     * featured banner and banner list are recomputed and the flipper refilled; without it they are
     * kept. The reward total is summed along the way.
     */
    private void sortCampaigns(boolean isRefresh) {
        try {
            if (offerList.size() != 0) {
                offerList.clear();
            }
            if (cpmOffers.size() != 0) {
                cpmOffers.clear();
            }
            if (shownKeys != null) {
                shownKeys.clear();
            }
            if (isRefresh) {
                if (featuredOffer != null) {
                    featuredOffer = null;
                }
                if (topOffer != null) {
                    topOffer = null;
                }
                if (specialOffers != null) {
                    specialOffers.clear();
                }
            }
            this.pinnedCount = 0;
            for (int i = 0; i < campaigns.size(); i++) {
                Campaign campaign = (Campaign) campaigns.get(i);
                // isCampaignAllowed records the key as a side effect. Because of short-circuiting
                // it runs only for enabled campaigns, and it also runs for campaigns that the
                // completed check then rejects.
                if (!campaign.isDisabled() && isCampaignAllowed(campaign.getCampaignKey())
                        && !PreferenceStore.getInstance().isCampaignCompleted(context, campaign.getCampaignKey())) {
                    boolean visible;
                    if (tabType == 8) {
                        // the "all" tab hides campaigns that belong to another specific tab
                        visible = true;
                        // With tabs of types 8, 9 and 3, a campaign matching type 9 or type 3 is
                        // hidden from the type-8 tab. Tabs of type 8 and 0 never claim campaigns.
                        for (int tab = 0; tab < tabInfo.getTabCount(); tab++) {
                            if (tabInfo.getTabType(tab) != 8 && tabInfo.getTabType(tab) != 0
                                    && ViewUtils.isTabTypeMatched(tabInfo.getTabType(tab), campaign.getOfferType())) {
                                visible = false;
                            }
                        }
                    } else {
                        visible = ViewUtils.isTabTypeMatched(tabType, campaign.getOfferType());
                    }
                    // Visible CPM-style items (43 and 48) are also collected in cpmOffers but stay
                    // in the list. Visible news (46) and webtoon (53) items are hidden once viewed
                    // today.
                    if (visible && (campaign.getOfferType() == 43 || campaign.getOfferType() == 48)) {
                        cpmOffers.add(campaign);
                    } else if (visible && campaign.getOfferType() == 46) {
                        if (PreferenceStore.getInstance().isNewsViewed(context, campaign.getContentId())) {
                            visible = false;
                        }
                    } else if (!visible || campaign.getOfferType() != 53) {
                        if ((campaign.getOfferType() == 7 || campaign.getOfferType() == 23)
                                && PreferenceStore.getInstance().getBoolean(context, "participateFlag", campaign.getCampaignKey(), false)) {
                            campaign.setInProgress(true);
                            this.pinnedCount++;
                        }
                    } else if (PreferenceStore.getInstance().isWebtoonViewed(context, campaign.getContentId())) {
                        visible = false;
                    }
                    if (visible) {
                        if (isRefresh) {
                            // An index-based insert at pinnedCount is clamped to the list size by
                            // pinnedIndex. In-progress campaigns are counted before they are
                            // added, and also when hidden, so pinnedCount can exceed the size by
                            // the number of in-progress campaigns not appended.
                            if (campaign.isTopOffer()) {
                                topOffer = campaign;
                                if (campaign.isPinnedFirst()) {
                                    offerList.add(0, campaign);
                                } else {
                                    offerList.add(pinnedIndex(offerList), campaign);
                                }
                                // With banners enabled, the top offer also heads the banner list,
                                // after any pinned entries, and becomes the featured banner.
                                if (ApRewardStyle.useSpecialOffer) {
                                    if (campaign.isPinnedFirst()) {
                                        specialOffers.add(0, campaign);
                                    } else {
                                        specialOffers.add(pinnedIndex(specialOffers), campaign);
                                    }
                                    featuredOffer = campaign;
                                }
                            } else if (ApRewardStyle.useSpecialOffer && campaign.isSpecialOffer()) {
                                specialOffers.add(campaign);
                                if (specialOffers != null && specialOffers.size() <= 1) {
                                    if (topOffer == null) {
                                        featuredOffer = campaign;
                                        if (campaign.isPinnedFirst()) {
                                            offerList.add(0, campaign);
                                        } else {
                                            offerList.add(pinnedIndex(offerList), campaign);
                                        }
                                    } else if (campaign.isPinnedFirst()) {
                                        offerList.add(0, campaign);
                                    } else {
                                        offerList.add(campaign);
                                    }
                                } else if (campaign.isPinnedFirst()) {
                                    offerList.add(0, campaign);
                                } else {
                                    offerList.add(campaign);
                                }
                            } else if (offerTypeFilter == 2) {
                                if (campaign.getFeedImageUrl() != null && campaign.getFeedImageUrl().length() > 0) {
                                    if (campaign.isPinnedFirst()) {
                                        offerList.add(0, campaign);
                                    } else {
                                        offerList.add(campaign);
                                    }
                                }
                            } else if (campaign.isPinnedFirst()) {
                                offerList.add(0, campaign);
                            } else {
                                offerList.add(campaign);
                            }
                        } else if (offerTypeFilter == 2) {
                            if (campaign.getFeedImageUrl() != null && campaign.getFeedImageUrl().length() > 0) {
                                if (campaign.isTopOffer()) {
                                    if (campaign.isPinnedFirst()) {
                                        offerList.add(0, campaign);
                                    } else {
                                        offerList.add(pinnedIndex(offerList), campaign);
                                    }
                                } else if (campaign.isPinnedFirst()) {
                                    offerList.add(0, campaign);
                                } else {
                                    offerList.add(campaign);
                                }
                            }
                        } else if (campaign.isTopOffer()) {
                            if (campaign.isPinnedFirst()) {
                                offerList.add(0, campaign);
                            } else {
                                offerList.add(pinnedIndex(offerList), campaign);
                            }
                        } else if (campaign.isPinnedFirst()) {
                            offerList.add(0, campaign);
                        } else {
                            offerList.add(campaign);
                        }
                    }
                    // The total counts each campaign that passed the enabled, allowed and
                    // not-completed checks, whether or not it is visible on this tab. With more
                    // than one tab, campaigns matching tab types 9, 10 or 11 count only when they
                    // have a feed image. Rewards of 100 and 50 plus an item of 30 that matches tab
                    // type 10 but has no feed image sum to 150.
                    try {
                        if (tabInfo != null && tabInfo.getTabCount() > 1) {
                            if (!ViewUtils.isTabTypeMatched(9, campaign.getOfferType()) && !ViewUtils.isTabTypeMatched(10, campaign.getOfferType())
                                    && !ViewUtils.isTabTypeMatched(11, campaign.getOfferType())) {
                                rewardPoints += campaign.getRewardQuantity();
                            } else if (campaign.getFeedImageUrl() != null && campaign.getFeedImageUrl().length() > 0) {
                                rewardPoints += campaign.getRewardQuantity();
                            }
                        } else {
                            rewardPoints += campaign.getRewardQuantity();
                        }
                    } catch (Exception e) {}
                }
            }
            // On portrait refreshes, the flipper is refilled with one rounded image per banner.
            // The first slot is left empty for choiceImageView while the choice dialog is still
            // due, and that image is loaded once the dialog is handled. The page label starts at
            // "1/N".
            if (!landscapeOrientation && specialOffers != null && isRefresh) {
                if (headerFlipper != null) {
                    headerFlipper.removeAllViews();
                }
                for (int i = 0; i < specialOffers.size(); i++) {
                    if (i == 0 && topOffer != null && !isLandscapeMode(context, false) && !choiceShown) {
                        choiceImageView = new RoundImageView(context, DisplayUtils.dpToPx(context, 10));
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                        params.gravity = Gravity.CENTER_HORIZONTAL;
                        choiceImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        choiceImageView.setLayoutParams(params);
                        headerFlipper.addView(choiceImageView);
                    } else {
                        RoundImageView bannerImage = new RoundImageView(context, DisplayUtils.dpToPx(context, 10));
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                        params.gravity = Gravity.CENTER_HORIZONTAL;
                        bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        bannerImage.setLayoutParams(params);
                        headerFlipper.addView(bannerImage);
                        ImageLoader2.loadImage(context, ((Campaign) specialOffers.get(i)).getImageUrl(), bannerImage, 0, 0, null);
                    }
                }
                if (specialOffers.size() > 0) {
                    ViewUtils.applyTextStyle(pageIndicator, "1/" + specialOffers.size(), 10, Color.parseColor("#ffffff"), null, 0, 0,
                            TextUtils.TruncateAt.END, false);
                    pageIndicator.setVisibility(View.VISIBLE);
                } else {
                    pageIndicator.setVisibility(View.GONE);
                }
            } else if (isRefresh) {
                if (headerView != null) {
                    headerView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clamps the insert index for add(index, item): pinnedCount 3 gives 1 on a list of size 1 and
     * 3 on a list of size 5.
     */
    private int pinnedIndex(List list) {
        return Math.min(this.pinnedCount, list.size());
    }

    /**
     * Reports a news item as completed (action 30), the same way completeWebtoonCampaign does for
     * webtoons.
     */
    private void completeNewsCampaign() {
        try {
            String auth = authToken;
            Campaign campaign = selectedOffer;
            if (campaign != null) {
                String key = campaign.getTrackingKey();
                ApLogger.log(context, logTag, "completeNewsCampaign : " + key, 3);
                if (apiClient == null) {
                    apiClient = new NetworkController(context);
                }
                JSONObject params = new JSONObject();
                params.put("auth", authToken);
                params.put("network", NetworkUtils.getNetworkType(context));
                params.put("sign", NetworkUtils.makeSign(key, auth));
                if (OfferwallManager.useStaging) {
                    apiClient.postJson(30, STR_STAGING_V1_API_DOMAIN + URL_COMPLETE_NEWS_CAMPAIGN, params, this);
                } else {
                    apiClient.postJson(30, STR_LIVE_V1_API_DOMAIN + URL_COMPLETE_NEWS_CAMPAIGN, params, this);
                }
                if (viewListener != null) {
                    viewListener.OnCompletedWebViewCampaign();
                }
            } else {
                ApLogger.log(context, logTag, "completeNewsCampaign failed", 3);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ApLogger.log(context, logTag, "completeNewsCampaign failed : " + e.getMessage(), 3);
        }
    }

    /**
     * Opens the URL with a VIEW intent. Failures, such as having no app to handle it, are
     * swallowed.
     */
    private void openUrl(String url) {
        try {
            ApLogger.log(context, logTag, "openWebBrowser = " + url, 3);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e) {}
    }

    /**
     * closeOnConfirm closes the offerwall after the button is pressed. It is passed as true for
     * network, timeout and restriction errors during list loading.
     */
    private void showAlertDialog(String message, String buttonText, final boolean closeOnConfirm) {
        try {
            dismissProgressDialog();
            dismissMessageDialog();
            String title = config.noticeTitle;
            (messageDialog = new DialogHelper.MessageDialog(context, themeResId, title, message, 1, buttonText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissMessageDialog();
                    if (closeOnConfirm) {
                        closeOfferwall();
                    }
                }
            }, isLandscapeMode(context, false), false)).setCancelable(false);
            messageDialog.show();
        } catch (Exception e) {}
    }

    /**
     * Requests the video details (action 11) with the auth issued by the join. On any local
     * failure it only closes the progress dialog.
     */
    private void requestVideoDetail(boolean showProgress) {
        try {
            if (showProgress) {
                showProgressDialog(config.processingMessage, false);
            }
            if (apiClient == null) {
                apiClient = new NetworkController(context);
            }
            JSONObject params = new JSONObject();
            params.put("auth", authToken);
            params.put("network", NetworkUtils.getNetworkType(context));
            apiClient.postJson(11, rewardVideoUrl, params, this);
        } catch (Exception e) {
            dismissProgressDialog();
        }
    }

    /**
     * Reports a CPM click (action 28) with the auth passed in from the CPM join response, signed
     * with the campaign's tracking key. Failures show the request-failed message.
     */
    private void completeCpmCampaign(String auth) {
        try {
            String key = selectedOffer.getTrackingKey();
            if (selectedOffer == null) {
                ApLogger.log(context, logTag, "completeCPMCampaign failed", 3);
                return;
            }
            ApLogger.log(context, logTag, "completeCPMCampaign success", 3);
            if (apiClient == null) {
                apiClient = new NetworkController(context);
            }
            JSONObject params = new JSONObject();
            params.put("auth", auth);
            params.put("network", NetworkUtils.getNetworkType(context));
            params.put("sign", NetworkUtils.makeSign(key, auth));
            if (OfferwallManager.useStaging) {
                apiClient.postJson(28, STR_STAGING_V1_API_DOMAIN + URL_COMPLETE_CPM_CLICK, params, this);
            } else {
                apiClient.postJson(28, STR_LIVE_V1_API_DOMAIN + URL_COMPLETE_CPM_CLICK, params, this);
            }
        } catch (Exception e) {
            ApLogger.log(context, logTag, "completeCPMCampaign failed : " + e.getMessage(), 3);
            showMessageDialog(config.alertTitle, config.requestFailedMessage, false);
        }
    }

    /**
     * Handles the package-check replies: action 3 follows a normal check, action 4 the direct-join
     * path. For offer type 6, status 50 or 125 continues: a join for action 4, the popup for
     * action 3. For types 7 and 23, status 50 reports the install (type 7) or offers to launch the
     * app (type 23). Status 125 joins with pendingInstall set, and status 0 shows the
     * not-installed message. When the reply is not a success, action 4 still joins and action 3
     * falls back to the popup or the install-required message.
     */
    private void callbackCheckJoin(int action, ApiResponse response) {
        try {
            if (response != null && response.isSuccess()) {
                int type = offerType;
                if (type == 6) {
                    dismissProgressDialog();
                    int status = campaignStatus;
                    if (status == 0) {
                        showErrorDialog(1002);
                    } else if (status == 50 || status == 125) {
                        if (action == 4) {
                            sdkManager.trackEvent("media_offerwall_tab_content_engagement", campaignKey);
                            try {
                                JSONObject params = new JSONObject();
                                params.put("auth", authToken);
                                params.put("network", NetworkUtils.getNetworkType(context));
                                params.put("channel_code", channelCode);
                                apiClient.postJson(1, joinCampaignUrl, params, this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            showCampaignDialog();
                        }
                    }
                } else if (type == 7 || type == 23) {
                    int status = campaignStatus;
                    if (status == 0) {
                        dismissProgressDialog();
                        showErrorDialog(1002);
                    } else if (status == 50) {
                        if (type == 23) {
                            dismissProgressDialog();
                            showErrorDialog(1013);
                        } else {
                            completeInstallCampaign(selectedOffer.getPackageName());
                        }
                    } else if (status == 125) {
                        pendingInstall = true;
                        sdkManager.trackEvent("media_offerwall_tab_content_engagement", campaignKey);
                        try {
                            JSONObject params = new JSONObject();
                            params.put("auth", authToken);
                            params.put("network", NetworkUtils.getNetworkType(context));
                            params.put("channel_code", channelCode);
                            apiClient.postJson(1, joinCampaignUrl, params, this);
                        } catch (JSONException je) {
                            je.printStackTrace();
                        }
                    }
                }
            } else if (action == 4) {
                sdkManager.trackEvent("media_offerwall_tab_content_engagement", campaignKey);
                try {
                    JSONObject params = new JSONObject();
                    params.put("auth", authToken);
                    params.put("network", NetworkUtils.getNetworkType(context));
                    params.put("channel_code", channelCode);
                    apiClient.postJson(1, joinCampaignUrl, params, this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                dismissProgressDialog();
                int type = offerType;
                if (type == 6) {
                    int status = campaignStatus;
                    if (status == 0 || status == 50 || status == 125) {
                        showCampaignDialog();
                    }
                } else if (type == 7 || type == 23) {
                    int status = campaignStatus;
                    if (status == 0) {
                        showCampaignDialog();
                    } else if (status == 50 || status == 125) {
                        showErrorDialog(1003);
                    }
                }
            }
        } catch (Exception e) {
            dismissProgressDialog();
        }
    }

    /**
     * Reports a type-51 web-view campaign as completed (action 31). Unlike the news and webtoon
     * versions, the sign uses the campaign key rather than the tracking key.
     */
    private void completeWebViewCampaign(String auth) {
        try {
            String key = selectedOffer.getCampaignKey();
            if (selectedOffer != null) {
                ApLogger.log(context, logTag, "completeWebViewCampaign success", 3);
                if (apiClient == null) {
                    apiClient = new NetworkController(context);
                }
                JSONObject params = new JSONObject();
                params.put("auth", auth);
                params.put("network", NetworkUtils.getNetworkType(context));
                params.put("sign", NetworkUtils.makeSign(key, auth));
                if (OfferwallManager.useStaging) {
                    apiClient.postJson(31, STR_STAGING_V1_API_DOMAIN + URL_COMPLETE_CPC20_CAMPAIGN, params, this);
                } else {
                    apiClient.postJson(31, STR_LIVE_V1_API_DOMAIN + URL_COMPLETE_CPC20_CAMPAIGN, params, this);
                }
                if (viewListener != null) {
                    viewListener.OnCompletedWebViewCampaign();
                }
            } else {
                ApLogger.log(context, logTag, "completeWebViewCampaign failed", 3);
            }
        } catch (Exception e) {
            ApLogger.log(context, logTag, "completeWebViewCampaign failed : " + e.getMessage(), 3);
            showMessageDialog(config.alertTitle, config.requestFailedMessage, false);
        }
    }

    /**
     * Handles a page of the campaign list (action 6). Page 1 clears the local campaign cache
     * first, and the rest runs on the main looper. Blocked media or users stop with a closing
     * alert. Timeouts and parse failures close the offerwall on page 1, and on later pages show a
     * message or call setEmptyVisible. On success the page is merged, paging state is updated,
     * sub-tabs are built for page 1, and the list and banners are rebuilt before pageIndex
     * advances.
     */
    private void callbackGetCampaignList(final ApiResponse response) {
        if (pageIndex == 1) {
            PreferenceStore.getInstance().resetCampaignCache(context);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                boolean failed = false;
                setHeaderText("", false);
                if (customViewMode) {
                    // In custom view mode the measurements follow the actual width of the root
                    // layout rather than the screen.
                    DisplayUtils.initWithWidth((Activity) context, rootLayout.getWidth());
                } else {
                    DisplayUtils.reset();
                }
                if (signChecker != null && (signChecker.isBlockedMedia() || signChecker.isBlockedUser())) {
                    showAlertDialog(config.restrictedMessage, config.confirmText, true);
                    setHeaderText(config.restrictedMessage, true);
                    return;
                }
                if (response != null && response.isTimeout()) {
                    if (pageIndex == 1) {
                        showAlertDialog(config.timeoutMessage, config.confirmText, true);
                    } else {
                        showMessageDialog(config.errorTitle, config.requestFailedMessage, false);
                    }
                    // The timeout notice text appears only when nothing has been loaded yet.
                    if (campaigns == null || campaigns.size() == 0) {
                        setHeaderText(config.timeoutMessage, true);
                    }
                } else if (response != null && response.getResult() != null && response.getResult().length() > 0) {
                    try {
                        PagedListState listResult = CampaignParser2.parseCampaignResponse(context, response.getResult());
                        int resultCode;
                        if (listResult != null && listResult.isSuccess()) {
                            // pageIndex is still the page just received, so page 1 replaces
                            // campaigns and later pages append.
                            updateCampaigns(listResult.getCampaigns(), pageIndex);
                            resultCode = listResult.getResultCode();
                            maxPages = listResult.getTotalPages();
                            rewardCurrency = listResult.getCurrency();
                        } else {
                            resultCode = 0;
                        }
                        ApLogger.logForced(context, "AP_OFFER", "callbackGetCampaignList: resultCode : " + resultCode, 3);
                        // With 3 total pages, receiving page 3 sets allPagesLoaded.
                        if (pageIndex >= maxPages) {
                            allPagesLoaded = true;
                        }
                        bannerIndex = 0;
                        initServerUrls();
                        updateTestModeLabel();
                        try {
                            if (pageIndex == 1) {
                                // Sub-tabs come from the same response body and are built only on
                                // page 1; a failure there is ignored.
                                subTabInfos = CampaignParser2.parseSubTabs(context, response.getResult());
                                createSubTabs();
                            }
                        } catch (Exception e) {}
                        // Result code 500 selects the limited-campaign wording in the no-ad
                        // dialog.
                        if (resultCode == 500) {
                            rebuildOfferList(true, true);
                        } else {
                            rebuildOfferList(false, true);
                        }
                        // Advanced only after the rebuild, so the rebuild still sees 1 for the
                        // first page and attaches the adapter.
                        pageIndex++;
                        dismissProgressDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                        failed = true;
                    }
                } else {
                    failed = true;
                }
                loaded = true;
                if (failed) {
                    if (pageIndex == 1) {
                        showAlertDialog(config.timeoutMessage, config.confirmText, true);
                        if (campaigns == null || campaigns.size() == 0) {
                            setHeaderText(config.timeoutMessage, true);
                        }
                    } else {
                        // On later pages a failure only calls setEmptyVisible(true), which hides
                        // the empty-state view, and keeps the items already loaded.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                setEmptyVisible(true);
                            }
                        });
                    }
                    loadFailed = true;
                    dismissProgressDialog();
                }
                // Reached on every outcome except the blocked one, which returns earlier.
                if (viewListener != null) {
                    viewListener.OnLoadedOfferWallPage();
                }
            }
        });
    }

    /**
     * Advances to the next banner, wrapping to 0, so with 3 banners index 2 becomes 0 and the
     * label reads "1/3". It flips and reschedules itself only with more than one banner, so
     * rotation stops otherwise.
     */
    private void rotateBanner() {
        try {
            bannerIndex++;
            if (specialOffers != null && specialOffers.size() > 1) {
                if (bannerIndex >= specialOffers.size()) {
                    bannerIndex = 0;
                }
                if ((featuredOffer = (Campaign) specialOffers.get(bannerIndex)) != null) {
                    headerFlipper.showNext();
                    scheduleBannerRotate();
                    ViewUtils.applyTextStyle(pageIndicator, bannerIndex + 1 + "/" + specialOffers.size(), 10, Color.parseColor("#ffffff"), null, 0, 0,
                            TextUtils.TruncateAt.END, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty keys are allowed and not recorded. Otherwise a key already seen in this sort is
     * rejected as a duplicate, a key in campaignFilter is rejected without being recorded, and a
     * new key is recorded and allowed.
     */
    private boolean isCampaignAllowed(String key) {
        if (!ViewUtils.hasText(key)) {
            return true;
        }
        if (shownKeys != null && shownKeys.containsKey(key)) {
            return false;
        }
        if (campaignFilter != null && campaignFilter.contains(key)) {
            return false;
        }
        if (shownKeys != null) {
            shownKeys.put(key, key);
        }
        return true;
    }

    /**
     * Restyles both sub-tab strips so the chip at index is selected, then filters the list.
     * Tapping the selected chip does nothing.
     */
    private void selectSubTab(int index) {
        try {
            if (subTabIndex == index) {
                return;
            }
            for (int row = 0; row < 2; row++) {
                for (int i = 0; i < subTabInfos.size(); i++) {
                    TextView subTabText;
                    if (row == 0) {
                        subTabText = (TextView) subTabTextsRow1.get(i);
                    } else {
                        subTabText = (TextView) subTabTextsRow2.get(i);
                    }
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(appContext, 28));
                    params.gravity = Gravity.CENTER_VERTICAL;
                    params.rightMargin = DisplayUtils.dpToPx(appContext, 8);
                    subTabText.setLayoutParams(params);
                    subTabText.setGravity(Gravity.CENTER);
                    if (index == i) {
                        ViewUtils.applyTextStyle(subTabText, ((SubTabInfo) subTabInfos.get(i)).getSubTabTitle(), 14, Color.parseColor("#ffffff"), null, 0, 1,
                                TextUtils.TruncateAt.END, false);
                        subTabText.setBackgroundResource(R.drawable.ap_reward_subtab_select_round_bg);
                    } else {
                        ViewUtils.applyTextStyle(subTabText, ((SubTabInfo) subTabInfos.get(i)).getSubTabTitle(), 14, Color.parseColor("#808C99"), null, 0, 1,
                                TextUtils.TruncateAt.END, false);
                        subTabText.setBackgroundResource(R.drawable.ap_reward_subtab_unselect_round_bg);
                    }
                    subTabText.setPadding(DisplayUtils.dpToPx(appContext, 10), 0, DisplayUtils.dpToPx(appContext, 10), 0);
                }
            }
            subTabIndex = index;
            filterBySubTab();
        } catch (Exception e) {}
    }

    /**
     * The notice is created on first use and centered over the root. Hiding makes it invisible, so
     * it keeps its place in the tree.
     */
    private void setHeaderText(String text, boolean visible) {
        try {
            if (noticeText == null) {
                noticeText = new TextView(appContext);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                noticeText.setLayoutParams(params);
                noticeText.setGravity(Gravity.CENTER);
                noticeText.setText(text);
                noticeText.setTextColor(Color.parseColor("#000000"));
                noticeText.setTextSize(15.0F);
                rootLayout.addView(noticeText);
            } else {
                noticeText.setText(text);
            }
            if (visible) {
                noticeText.setVisibility(View.VISIBLE);
            } else {
                noticeText.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {}
    }

    /**
     * Shows a single-button notice whose button only closes it; any progress dialog and previous
     * message dialog are dismissed first.
     */
    private void showMessageDialog(String title, String message, boolean showHelp) {
        dismissProgressDialog();
        dismissMessageDialog();
        String ok = config.confirmText;
        try {
            (messageDialog = new DialogHelper.MessageDialog(context, themeResId, title, message, -1, ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissMessageDialog();
                }
            }, isLandscapeMode(context, false), false)).setCancelable(false);
            messageDialog.setCanceledOnTouchOutside(false);
            messageDialog.show();
        } catch (Exception e) {}
    }

    /**
     * Passes the video details to ApVideoAdActivity as intent extras. PartiTypeCode carries the
     * current offerType and fromVideoAPI is false. Start failures are swallowed.
     */
    private void startVideoAdActivity(String key, String joinAuth, double averageRating, String landscapeImageUrl, String clickAction,
            String description, String iconImageUrl, String campaignName, String numberOfDownloads, String redirect,
            String videoUrl, int adType, boolean autoRedirect, String rewardName, int skipAllowSeconds, String videoImpressionUrl,
            String moreClickReportUrl, String campaignCondition) {
        try {
            Intent intent = new Intent(context, ApVideoAdActivity.class).putExtra("cKey", key).putExtra("joinAuth", joinAuth)
                    .putExtra("averageRating", averageRating).putExtra("landscapeImageURL", landscapeImageUrl).putExtra("clickAction", clickAction)
                    .putExtra("campaignDescription", description).putExtra("iconImageURL", iconImageUrl).putExtra("campaignName", campaignName)
                    .putExtra("numberOfDownloads", numberOfDownloads).putExtra("redirectURL", redirect).putExtra("videoURL", videoUrl)
                    .putExtra("ADType", adType).putExtra("AutoRedirect", autoRedirect).putExtra("fromVideoAPI", false)
                    .putExtra("rewardName", rewardName).putExtra("skipAllowSeconds", skipAllowSeconds).putExtra("videoImpressionURL", videoImpressionUrl)
                    .putExtra("moreClickReportURL", moreClickReportUrl).putExtra("PartiTypeCode", offerType).putExtra("campaignCondition", campaignCondition);
            context.startActivity(intent);
        } catch (Exception e) {}
    }

    /**
     * Handles the check reply (actions 0 and 2). A false Result shows the already-completed
     * message and rebuilds the list for code 2000, or shows the check-failed message. On success
     * it stores authToken and campaignStatus and sets offerType from the campaign. For action 0,
     * types 1 and 2 show the popup for status 0, 50 or 125 and the reward-complete message
     * otherwise, types 6, 7 and 23 run a package check with action 3, and others show the popup.
     * For action 2, types 6, 7 and 23 run the package check with action 4, and others join at
     * once.
     */
    private void callbackCheckCampaign(int action, ApiResponse response) {
        if (response != null && response.isTimeout()) {
            dismissProgressDialog();
            showMessageDialog(config.errorTitle, config.requestFailedMessage, true);
        } else if (response != null && response.getResult().length() > 0) {
            try {
                ApLogger.log(context, logTag, "callbackCheckCampaign result = " + response.getResult(), 3);
                JSONObject jsonObj = new JSONObject(response.getResult());
                int returnCode = jsonObj.getInt("ResultCode");
                boolean result = jsonObj.getBoolean("Result");
                // Recomputed on each check reply from the selected campaign, so the confirm step
                // follows the campaign being joined.
                useAgreementDialog = selectedOffer.needsConfirmDialog();
                if (!result) {
                    dismissProgressDialog();
                    if (returnCode == 2000) {
                        showMessageDialog(config.alertTitle, config.alreadyCompletedMessage, true);
                        rebuildOfferList(false, false);
                        return;
                    }
                    showMessageDialog(config.errorTitle, config.checkFailedMessage, true);
                    return;
                }
                authToken = jsonObj.getString("Auth");
                campaignStatus = jsonObj.getInt("Status");
                int type = selectedOffer.getOfferType();
                offerType = type;
                if (action != 2) {
                    if (type != 1 && type != 2) {
                        if (type != 6 && type != 7 && type != 23) {
                            showCampaignDialog();
                            return;
                        }
                        // The package name is sent as the request target, and the reply comes back
                        // to callbackCheckJoin with action 3.
                        apiClient.sendRequest(3, selectedOffer.getPackageName(), "", this);
                        return;
                    }
                    dismissProgressDialog();
                    int status = campaignStatus;
                    if (status != 0 && status != 50 && status != 125) {
                        showErrorDialog(1004);
                        return;
                    }
                    showCampaignDialog();
                    return;
                }
                if (type == 6 || type == 7 || type == 23) {
                    apiClient.sendRequest(4, selectedOffer.getPackageName(), "", this);
                    return;
                }
                sdkManager.trackEvent("media_offerwall_tab_content_engagement", campaignKey);
                try {
                    JSONObject params = new JSONObject();
                    params.put("auth", authToken);
                    params.put("network", NetworkUtils.getNetworkType(context));
                    params.put("channel_code", channelCode);
                    apiClient.postJson(1, joinCampaignUrl, params, this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (JSONException je) {
                dismissProgressDialog();
                showMessageDialog(config.noticeTitle, config.errorTitle, true);
                je.printStackTrace();
            }
        } else {
            dismissProgressDialog();
            showMessageDialog(config.noticeTitle, config.networkErrorMessage, true);
        }
    }

    /**
     * Shared reply handler for the completion posts (actions 28, 30, 31 and 33). A true Result
     * tells the manager a reward completed; failures other than a timeout are silent.
     */
    private void callbackCompleteCampaign(ApiResponse response) {
        dismissProgressDialog();
        if (response != null && response.isTimeout()) {
            showMessageDialog(config.errorTitle, config.requestFailedMessage, false);
        } else if (response != null && response.getResult().length() > 0) {
            try {
                ApLogger.log(context, logTag, "callbackCompletCampaign result = " + response.getResult(), 3);
                if (new JSONObject(response.getResult()).getBoolean("Result") && OfferwallManager.getInstance(context) != null) {
                    OfferwallManager.getInstance(context).notifyRewardCompleted();
                }
            } catch (JSONException je) {
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Merges a page. Page 1 replaces campaigns, and a null or empty page 1 clears it. Later pages
     * are appended, and an empty later page changes nothing.
     */
    private void updateCampaigns(List newCampaigns, int page) {
        try {
            if (newCampaigns == null) {
                if (campaigns != null && page == 1) {
                    campaigns.clear();
                }
            } else if (newCampaigns.size() > 0) {
                if (page == 1) {
                    if (campaigns != null) {
                        campaigns.clear();
                    }
                    campaigns = newCampaigns;
                } else {
                    campaigns.addAll(newCampaigns);
                }
            } else if (page == 1) {
                if (campaigns != null) {
                    campaigns.clear();
                }
            }
        } catch (Exception e) {}
    }

    /**
     * Host callbacks. OnCompletedWebViewCampaign fires right after a news, webtoon or web-view
     * completion request is posted. OnLoadedOfferWallPage fires after a list response has been
     * handled, except when the media or user is blocked.
     */
    public interface IViewTypeEventListener {
        void OnCompletedWebViewCampaign();

        void OnLoadedOfferWallPage();
    }
}
