/*
 * Builds a full-screen campaign wall inside a FrameLayout and drives it. The wall has a top bar, a
 * reward summary, two matching tab bars, a one-column list or a two-column grid with banners and
 * cards, and a bottom bar. It loads campaigns page by page and runs each tap through a chain of
 * server requests: check, package check, join, completion. The host calls the setters, then open
 * to prepare state and build the views, then loadOfferwall to fetch page 1; reloadForConfiguration
 * rebuilds the views and reloads. Most requests pass this object as listener with an id, and
 * onNetResponseListener routes each reply by that id. Fields such as selectedCampaign, joinAuth,
 * partiTypeCode and status carry the campaign in progress, while the paging fields are shared by
 * the scroll listener and the list callback.
 */
package com.igaworks.adpopcorn;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.igaworks.adpopcorn.activity.ApVideoAdActivity;
import com.igaworks.adpopcorn.style.APOfferwallTabInfo;
import com.igaworks.adpopcorn.style.APSize;
import com.igaworks.adpopcorn.style.StyleConfig;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class OneStoreOfferWallLayout extends FrameLayout implements NetworkController.NetResponseListener, com.igaworks.adpopcorn.activity.layout.ApOfferWallLayout {
    private final String layoutTag = "ApOneStoreOfferWallLayout";

    private FrameLayout rootLayout;
    /**
     * True when the host asked for landscape through setApOfferWallOrientation. buildLayout then
     * builds a two-column grid whose scrolling header holds the top bar, tabs and cards, instead
     * of a one-column list under a fixed top bar. It is read only when views are built, so a
     * change needs a rebuild.
     */
    private boolean isGridLayout;
    /**
     * In custom-view mode, display setup skips DisplayUtils.refreshDisplay, the list callback
     * sizes the display from rootLayout's width, and setMessageLabel shows status text over the
     * content; outside it setMessageLabel does nothing.
     */
    private boolean isCustomView;
    private Activity hostActivity;
    /**
     * Width in pixels of the default display, passed to the card list; reloadForConfiguration
     * takes 9 dp off it for offerwall type 1 to match the side padding it adds.
     */
    private int displayWidth;

    private String appKey;
    private String hashKey;

    private LinearLayout contentLayout;
    private LinearLayout summaryLayout;
    private LinearLayout headerLayout;
    private TextView rewardLabel;
    private TextView rewardValueView;

    /**
     * The card container and banner flipper are children 0 and 1 of campaignListView, which
     * createCardList builds only for the grid header, so both stay null in list layout.
     */
    private LinearLayout cardLayout;
    private OfferwallListView campaignListView;
    private ViewFlipper bannerFlipper;

    /**
     * Only one of listView and gridView is created per buildLayout, chosen by isGridLayout.
     */
    private CampaignListView3 listView;
    /**
     * Adapter over offerList; buildLayout creates it, but refreshList attaches it only when page 1
     * arrives.
     */
    private CampaignListAdapter campaignAdapter;

    private CampaignListView3 gridView;
    /**
     * Raw campaigns from the server: replaced on page 1 and appended on later pages by
     * setCampaignList. resetCampaignLists filters it into the lists the views show.
     */
    private List campaignList;
    private OfferwallManager analytics;

    /**
     * Tab labels and indicators of the floating bar (top) and of the list-header bar (bottom),
     * indexed by tab column; createTabBar refills them and selectTab restyles both rows together
     * so the two bars agree.
     */
    private List topTabLabels;
    private List bottomTabLabels;
    private List topTabIndicators;
    private List bottomTabIndicators;

    /**
     * Created lazily by setMessageLabel, in custom-view mode only.
     */
    private TextView messageLabel;
    private String authKey;

    /**
     * Campaign type of the campaign being processed; the callbacks branch on it, for example 6, 7
     * and 23 go through a package check, 10 goes to launchApp, and 16, 26 and 27 load a video.
     */
    private int partiTypeCode;
    private String campaignKey;
    /**
     * Auth token of the campaign in progress: set from the check reply, then replaced by the join
     * reply's Auth, and sent with the join, install completion and video detail requests.
     */
    private String joinAuth;
    /**
     * Position in bannerList of the banner on display; rotateBanner advances it and
     * resetCampaignLists puts it back to 0.
     */
    private int bannerIndex = 0;
    /**
     * Set when a package check for type 7 or 23 reports status 125, so the next join reply sends
     * the install completion instead of opening anything; the join callback clears it.
     */
    private boolean pendingJoin = false;

    private NetworkController apiRequester;

    /**
     * When true, closeOfferwall only reports the close and leaves the host activity running;
     * finishOfferwall does not read it.
     */
    private boolean keepActivity = false;
    /**
     * Hides the top bar's close button as INVISIBLE, which keeps its space in the bar.
     */
    private boolean hideCloseButton = false;
    /**
     * Campaigns of the current tab shown by the adapter. It is created once in initialize and
     * afterwards only changed in place, so the adapter built over it shows each rebuild after
     * notifyDataSetChanged.
     */
    private ArrayList offerList;
    private DialogUtils.LoadingDialog progressDialog;
    /**
     * Status from the last successful check reply; the callbacks compare it with 0, 50 and 125 to
     * choose between a dialog, an install completion and a join.
     */
    private int status;
    /**
     * Campaign the user last tapped, or the banner or card picked in the grid; dialogs and
     * callbacks read its type, keys and package name.
     */
    private Campaign selectedCampaign = new Campaign();
    /**
     * Floating copy of the tab bar, added straight to rootLayout above the list; the scroll
     * listener shows it once the in-list tabs have scrolled away and hides it near the top.
     */
    private LinearLayout tabBarLayout;
    /**
     * Pinned campaigns shown in the banner flipper, in list order; the first one also becomes
     * featuredCampaign.
     */
    private ArrayList bannerList;
    /**
     * True when the dialog theme is the translucent full-screen theme; passed on to the info
     * dialogs.
     */
    private boolean isFullscreen;
    private Dialog infoDialog;
    private Dialog alertDialog;
    /**
     * Endpoints chosen by applyApiUrls for staging or production.
     */
    private String checkCampaignUrl;
    private String joinUrl;
    private String completeInstallUrl;
    private String videoDetailUrl;
    private String completeExecuteUrl;
    /**
     * Main-looper handler and the runnable it posts every 5 seconds to flip banners;
     * releaseResources drops the runnable.
     */
    private Handler handler;
    private Runnable hideRunnable;
    /**
     * Open campaign detail dialog. While it shows, list and card taps are ignored, and its dismiss
     * listener sets it back to null.
     */
    private Dialog currentDialog;
    /**
     * Settings object from OfferwallManager, read for the initialized, blocked, stopped and
     * sign-sync flags.
     */
    private RequestParams sessionManager;
    private TextResources strings;
    /**
     * Copied from the selected campaign on each check reply; when true, the detail dialog's
     * confirm button opens the exit confirmation instead of joining.
     */
    private boolean isBlocked;

    /**
     * Heights in dp from StyleConfig; in grid layout buildLayout overrides the top and bottom bar
     * heights with 48 and 36.
     */
    private int rewardSummaryHeight;
    private int tabBarHeight;
    private int topBarHeight;
    private int bottomBarHeight;
    /**
     * Sum of reward amounts, rebuilt on each list refresh: refreshList zeroes it,
     * resetCampaignLists adds to it, and updateRewardSummary shows it and saves it for the splash
     * dialog.
     */
    private long totalReward = 0L;
    /**
     * Tab type of the selected tab; resetCampaignLists uses it to decide which campaigns belong to
     * the current tab, with 8 meaning campaigns that no other specific tab takes.
     */
    private int currentTabType = 0;

    private LinearLayout footerLayout;
    /**
     * Paging gate: cleared when a page request starts and set again when the list callback
     * finishes, so the scroll listener asks for at most one page at a time.
     */
    private boolean canLoadMore;
    /**
     * Set once pageNumber reaches lastPage; it stops further page requests from scrolling.
     */
    private boolean hasReachedEnd;
    /**
     * Set when a page load fails or the device is offline. It stops the scroll listener from
     * paging and is cleared only by initialize.
     */
    private boolean loadFailed;
    private boolean isInMultiWindow = false;
    /**
     * Last page number reported by the server; it starts at 1 so the first request is allowed.
     */
    private int lastPage = 1;
    private String joinCpmUrl;

    /**
     * Grid layout only: up to two campaigns moved off the front of offerList and shown as cards
     * under the banner; a card tag of n selects entry n - 1.
     */
    private ArrayList featuredList;
    /**
     * Campaigns of type 43 or 48 that fall in the current tab; when the first tab has type 10 and
     * this is empty, refreshList switches to the second tab.
     */
    private ArrayList specialOffers;
    /**
     * Keys of banners recorded as seen while the list was at the top.
     */
    private ArrayList viewedBannerKeys;
    /**
     * Keys whose card click has already been reported, so each key is reported once per view
     * instance.
     */
    private ArrayList clickedKeys;
    /**
     * Context passed to the constructor; several methods cast it to Activity, so it must be one.
     */
    private Context initContext;
    private int offerwallType = 0;
    private int offerwallSubType = 0;
    /**
     * Application context, used for most views and preferences.
     */
    private Context appContext;
    /**
     * Entry channel sent with join requests: 1 for list taps and 3 for card taps; reset to 1 by
     * initialize and reload.
     */
    private int channelCode = 1;
    /**
     * HideBrowser flag of the last join reply, logged together with the redirect URL.
     */
    private boolean hideBrowser = false;
    private Campaign featuredCampaign;
    private int themeStyle = 0;
    /**
     * True when the splash reward dialog has already been shown today; loadCampaignList derives it
     * from the stored day of year.
     */
    private boolean splashShownToday;
    /**
     * Rounded backgrounds built in initialize, used by the reward summary bar.
     */
    private GradientDrawable topGradient;
    /**
     * Currency from the last list page, saved with the total for the splash dialog.
     */
    private String rewardCurrency = "";
    /**
     * Next page to request. It is 1 on each fresh load and is incremented after each handled list
     * reply.
     */
    private int pageNumber = 0;
    /**
     * Rounded background of the selected tab's indicator, shared by both tab rows.
     */
    private GradientDrawable tabSelectedBackground;
    /**
     * Keys already taken during the current resetCampaignLists pass; isNewCampaign uses it to drop
     * duplicate campaigns.
     */
    private HashMap seenCampaignKeys = new HashMap<>();

    private TextView testModeLabel;
    private APOfferwallTabInfo tabInfo;
    /**
     * Column of the selected tab; it starts at 0 to match createTabBar, which styles column 0 as
     * selected.
     */
    private int currentTabIndex = 0;
    /**
     * RedirectURL from the last join reply, or empty; a campaign's custom redirect overrides it
     * before success is reported.
     */
    private String redirectUrl;
    /**
     * Detail dialog for type 51 campaigns, opened from the join callback.
     */
    private CampaignDetailDialog2 joinCampaignDialog;
    /**
     * Pages opened in the browser: the terms page from the feed detail dialog, the FAQ page from
     * the list error dialog.
     */
    private String termsUrl = "https://m.appmarket.example/mobilepoc/web/clause/page.omp?termsCode=US010605";
    /**
     * ParticipatedTid of the last join reply as a decimal string; it keeps the previous value when
     * a reply has none.
     */
    private String participatedTid;
    private String faqUrl = "https://m.appmarket.example/mobilepoc/web/customer/faqList.omp?category=MW000406";
    private String mainUrl = "https://m.appmarket.example/mobilepoc/main/main.omp";
    /**
     * Campaign keys the host wants hidden; isNewCampaign rejects them.
     */
    private List filterCampaignKeys;
    private final int statusNone = 0;
    private final int statusMid = 50;
    private final int statusHigh = 125;

    /**
     * Confirm button of the campaign detail dialogs. A blocked campaign opens the exit
     * confirmation. Type 43 sends the CPM join (id 27). Type 48 first checks the campaign again
     * with id 2 and joins from that check's callback. Any other type joins at once (id 1) with the
     * joinAuth from the earlier check.
     */
    View.OnClickListener positiveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                if (isBlocked) {
                    exitOfferwall();
                } else if (selectedCampaign.getType() == 43) {
                    // CPM join body: ids from the SDK settings plus the campaign's integration
                    // type and point.
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("app_key", analytics.getSettings().getAppKey());
                    jsonObj.put("adid", analytics.getSettings().getAdid());
                    jsonObj.put("usn", analytics.getSettings().getUsn());
                    jsonObj.put("integration_type_no", selectedCampaign.getIntegrationType());
                    jsonObj.put("point", selectedCampaign.getPoint());
                    apiRequester.request(27, joinCpmUrl, jsonObj, OneStoreOfferWallLayout.this);
                    // For type 43 the dialog is closed right away; its own dismiss listener then
                    // clears currentDialog.
                    if (currentDialog != null) {
                        currentDialog.dismiss();
                    }
                } else if (selectedCampaign.getType() == 48) {
                    // Type 48 keeps its key for the check callback, but its engagement event is
                    // reported under the CPM key.
                    campaignKey = selectedCampaign.getCampaignKey();
                    analytics.collectAction("media_offerwall_tab_content_engagement", selectedCampaign.getCpmKey());
                    try {
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("auth", selectedCampaign.getAuth());
                        jsonObj.put("network", NetworkUtils.getNetworkType(initContext));
                        jsonObj.put("channel_code", channelCode);
                        // Request id 2 makes callbackCheckCampaign join directly, or run a package
                        // check, instead of opening a dialog.
                        apiRequester.request(2, checkCampaignUrl, jsonObj, OneStoreOfferWallLayout.this);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Types 7 and 23 get the participate flag before the join is sent so the
                    // adapter redraws them with it set; a later 2050 result clears it again.
                    if (partiTypeCode == 7 || partiTypeCode == 23) {
                        PreferenceStore.getInstance().putBoolean(appContext, "participateFlag", campaignKey, true);
                        if (campaignAdapter != null) {
                            campaignAdapter.notifyDataSetChanged();
                        }
                    }
                    analytics.collectAction("media_offerwall_tab_content_engagement", campaignKey);
                    try {
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("auth", joinAuth);
                        jsonObj.put("network", NetworkUtils.getNetworkType(initContext));
                        jsonObj.put("channel_code", channelCode);
                        apiRequester.request(1, joinUrl, jsonObj, OneStoreOfferWallLayout.this);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Clearing currentDialog here lets the next list tap through without waiting
                    // for the dismiss listener.
                    if (currentDialog != null) {
                        currentDialog.dismiss();
                        currentDialog = null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * List and grid item taps. Types 43 and 48 open their dialog at once with no server check.
     * Every other type stores its type, auth and key, shows progress and sends the check request
     * (id 0) on channel 1.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                // Taps are ignored while a detail dialog is open, so one tap cannot start a second
                // flow.
                if (currentDialog != null && currentDialog.isShowing()) {
                    return;
                }

                selectedCampaign = (Campaign) offerList.get(position);
                // Hidden campaigns stay in the list but do nothing when tapped.
                if (selectedCampaign.isHidden()) {
                    return;
                }
                if (selectedCampaign.getType() != 43 && selectedCampaign.getType() != 48) {
                    partiTypeCode = selectedCampaign.getType();
                    authKey = selectedCampaign.getAuth();
                    campaignKey = selectedCampaign.getCampaignKey();
                    showProgress(strings.loadingTitle, false);
                    analytics.collectAction("media_offerwall_tab_content_click", campaignKey);
                    channelCode = 1;
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("auth", authKey);
                    jsonObj.put("network", NetworkUtils.getNetworkType(initContext));
                    apiRequester.request(0, checkCampaignUrl, jsonObj, OneStoreOfferWallLayout.this);
                } else {
                    showCampaignDialog();
                    analytics.collectAction("media_offerwall_tab_content_click", selectedCampaign.getCpmKey());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * On each scroll it updates the floating tab bar, counts banner views and loads the next page.
     */
    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
            // With no child laid out yet, the floating bar is hidden.
            View listChild = view.getChildAt(0);
            if (listChild != null) {
                // offsetY is how many pixels the first visible row has scrolled above the top.
                // Once any row past the first is at the top, the bar shows. Otherwise the grid
                // shows it after the top bar height has scrolled away, and the list after the tab
                // bar height plus 10 dp, the height createTabBar gives the floating bar in list
                // layout. Example: with a 40 dp tab bar the list shows it once the header has
                // moved up 50 dp.
                int offsetY = -listChild.getTop();
                if (firstVisible >= 1) {
                    if (tabBarLayout != null) {
                        tabBarLayout.setVisibility(View.VISIBLE);
                    }
                } else if (isGridLayout) {
                    if (offsetY >= DisplayUtils.dpToPx(appContext, topBarHeight)) {
                        if (tabBarLayout != null) {
                            tabBarLayout.setVisibility(View.VISIBLE);
                        }
                    } else if (tabBarLayout != null) {
                        tabBarLayout.setVisibility(View.GONE);
                    }
                } else if (offsetY >= DisplayUtils.dpToPx(appContext, tabBarHeight + 10)) {
                    if (tabBarLayout != null) {
                        tabBarLayout.setVisibility(View.VISIBLE);
                    }
                } else if (tabBarLayout != null) {
                    tabBarLayout.setVisibility(View.GONE);
                }
            } else if (tabBarLayout != null) {
                tabBarLayout.setVisibility(View.GONE);
            }

            try {
                // Banner views count only while the top of the list, where the banner sits, is on
                // screen and there is more than one banner.
                if (firstVisible == 0 && bannerList != null && bannerList.size() > 1) {
                    updateBannerViewed();
                }
            } catch (Exception e) {
            }

            // Paging runs only when no page request is pending and no load has failed.
            if (canLoadMore && !loadFailed) {
                if (!hasReachedEnd && pageNumber <= lastPage) {
                    // Reached the end of the list: request the next page
                    if (totalCount >= 1 && firstVisible + visibleCount == totalCount) {
                        // Cleared at once because onScroll fires many times before the posted
                        // runnable runs; without this each call would queue another page request.
                        canLoadMore = false;
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                // The loading footer shows while the page loads; an offline device
                                // instead marks the load as failed, which stops scroll paging.
                                setFooterHidden(false);
                                if (NetworkUtils.isNetworkConnected(initContext)) {
                                    canLoadMore = false;
                                    hasReachedEnd = false;
                                    apiRequester.requestCampaignPage(pageNumber, OneStoreOfferWallLayout.this);
                                } else {
                                    loadFailed = true;
                                    setFooterHidden(true);
                                }
                            }
                        });
                    }
                } else {
                    // No more pages: the loading footer is hidden.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            setFooterHidden(true);
                        }
                    });
                }
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }
    };

    /**
     * Stores both contexts and fills the parent; no views exist until open is called.
     */
    public OneStoreOfferWallLayout(Context context) {
        super(context);
        initContext = context;
        appContext = context.getApplicationContext();
        splashShownToday = false;
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public int getOfferwallType() {
        return this.offerwallType;
    }

    /**
     * Routes each server reply by the id its request was sent with. Ids 28 and 31 (CPM click and
     * web-view completion) reach the default case, so their replies are ignored; id 14 sends use
     * their own empty listener.
     */
    @Override
    public void onNetResponseListener(int requestId, ApiResponse result) {
        switch (requestId) {
            case 0:
            case 2:
                callbackCheckCampaign(requestId, result);
                break;
            case 1:
                callbackJoinCampaign(result);
                break;
            case 3:
            case 4:
                callbackRewardCheckCampaign(requestId, result);
                break;
            case 5:
                callbackRewardAppInstall(result);
                break;
            case 6:
                callbackCampaignList(result);
                break;
            case 11:
                callbackVideoAdDetailInfoRequest(result);
                break;
            case 19:
                callbackRewardAppExecute(result);
                break;
            case 27:
                callbackJoinCPMCampaign(result);
                break;
            default:
                break;
        }
    }

    /**
     * Sets the grid flag, which buildLayout reads, so it must be called before open or
     * reloadForConfiguration.
     */
    public void setApOfferWallOrientation(boolean isLandscape) {
        this.isGridLayout = isLandscape;
    }

    public void setCustomViewMode(boolean isCustomView) {
        this.isCustomView = isCustomView;
    }

    public void setFilterCampaignKeyList(List<String> campaignKeyList) {
        this.filterCampaignKeys = campaignKeyList;
    }

    public void setOfferwallActivity(Activity activity) {
        this.hostActivity = activity;
    }

    /**
     * Sets the offerwall type and its subtype: type 0 gives subtype 0, type 2 gives subtype 2, and
     * other types keep the current subtype. currentTabType is reset to the first tab's type only
     * when tab info is already set, so setTabOfferwallInfo should come first.
     */
    public void setOfferwallType(int type) {
        offerwallType = type;
        if (type == 0) {
            this.offerwallSubType = 0;
        } else if (type == 2) {
            this.offerwallSubType = 2;
        }

        if (tabInfo != null) {
            currentTabType = tabInfo.getTabType(0);
        }
    }

    /**
     * Tab titles and types used by createTabBar, selectTab and resetCampaignLists; without it
     * before open, the tab bars come out empty.
     */
    public void setTabOfferwallInfo(APOfferwallTabInfo tabInfo) {
        this.tabInfo = tabInfo;
    }

    /**
     * Reports the close to the manager and, unless keepActivity is set, finishes the host activity
     * with no exit animation. Errors are swallowed.
     */
    private void closeOfferwall() {
        try {
            if (this.analytics != null) {
                this.analytics.notifyOfferwallClosed(this.appKey);
            }
            if (!keepActivity) {
                if (hostActivity != null) {
                    hostActivity.finish();
                    hostActivity.overridePendingTransition(0, 0);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Picks the staging or production endpoints from OfferwallManager.useStaging. It runs again
     * after each list page and on reload, so the URLs follow the current value of that flag.
     */
    private void applyApiUrls() {
        if (OfferwallManager.useStaging) {
            checkCampaignUrl = "https://api-staging.offerwall.example/ap/v1/sdk/media/checkcampaign";
            joinUrl = "https://api-staging.offerwall.example/ap/v1/sdk/media/joincampaign";
            completeInstallUrl = "https://api-staging.offerwall.example/ap/v1/common/conversion/completeinstallcampaign";
            videoDetailUrl = "https://api-staging.offerwall.example/ap/v1/sdk/video/getrewardvideodetail";
            completeExecuteUrl = "https://api-staging.offerwall.example/ap/v1/common/conversion/completeexecutecampaign";
            joinCpmUrl = "https://api-staging.offerwall.example/ap/v1/sdk/media/joincpmcampaign";
        } else {
            checkCampaignUrl = "https://api.offerwall.example/ap/v1/sdk/media/checkcampaign";
            joinUrl = "https://api.offerwall.example/ap/v1/sdk/media/joincampaign";
            completeInstallUrl = "https://api.offerwall.example/ap/v1/common/conversion/completeinstallcampaign";
            videoDetailUrl = "https://api.offerwall.example/ap/v1/sdk/video/getrewardvideodetail";
            completeExecuteUrl = "https://api.offerwall.example/ap/v1/common/conversion/completeexecutecampaign";
            joinCpmUrl = "https://api.offerwall.example/ap/v1/sdk/media/joincpmcampaign";
        }
    }

    /**
     * Starts a fresh load at page 1 and decides whether to show the once-a-day splash dialog with
     * the total reward saved on an earlier visit.
     */
    private void loadCampaignList() {
        this.canLoadMore = false;
        this.hasReachedEnd = false;
        this.pageNumber = 1;

        // Total reward saved by updateRewardSummary on an earlier visit; 0 means none was saved.
        long savedReward = PreferenceStore.getInstance().getLong(initContext, "adpopcorn_splash_reward_sp", "adpopcorn_splash_reward_quantity", 0L);
        boolean alwaysShow = StyleConfig.getInstance().getBoolean("ALWAYS_SHOW_SPLASH_DIALOG");
        int dayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);

        // Without ALWAYS_SHOW_SPLASH_DIALOG, the splash counts as shown when the stored day of
        // year equals today's; with it, the splash is shown on each load.
        if (!alwaysShow) {
            if (dayOfYear == PreferenceStore.getInstance().getInt(initContext, "adpopcorn_splash_reward_sp", "adpopcorn_splash_reward_imp_day", 0)) {
                splashShownToday = true;
            }
        } else {
            splashShownToday = false;
        }

        // Just reset to page 1, so this passes unless an earlier load left lastPage below 1; in
        // that case no request is made and only the footer is hidden.
        if (!this.hasReachedEnd && this.pageNumber <= this.lastPage) {
            ApLogger.logMessage(initContext, "ApOneStoreOfferWallLayout", "initCampaignLoading", 3);
            if (NetworkUtils.isNetworkConnected(initContext)) {
                // The progress dialog is shown here only when no splash will appear: offerwall
                // type 3, nothing saved, or the splash already shown today. Example: a saved total
                // of 1200 not yet shown today skips it, and the splash appears instead.
                if (offerwallType == 3 || savedReward == 0L || splashShownToday) {
                    this.showProgress(this.strings.listLoadingTitle, false);
                }

                // While this request is still running, the splash dismiss shows a cancelable
                // loading dialog.
                this.apiRequester.requestCampaignPage(this.pageNumber, this);
            } else {
                // Being offline on the first load shows a dialog that closes the offerwall on
                // confirm.
                this.showNetworkError(this.strings.offlineMessage, this.strings.confirmLabel, true);
            }
        } else {
            this.setFooterHidden(true);
        }

        try {
            // Splash dialog with the total reward, shown once a day
            if (offerwallType != 3 && !splashShownToday && savedReward > 0L) {
                String currency = PreferenceStore.getInstance().getString(initContext, "adpopcorn_splash_reward_sp", "adpopcorn_splash_reward_currency", "");
                Dialog splashDialog = new RewardDialog(initContext, savedReward, currency, this.themeStyle);
                splashDialog.show();
                splashDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (sessionManager.isInitialized()) {
                            showProgress(strings.listLoadingTitle, true);
                        }
                    }
                });
                // Storing today's day marks the splash as shown, so the comparison above skips it
                // for the rest of the day.
                PreferenceStore.getInstance().putInt(initContext, "adpopcorn_splash_reward_sp", "adpopcorn_splash_reward_imp_day", dayOfYear);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the whole view tree from the current flags. rootLayout stacks the content column, the
     * loading footer overlay and the bottom bar. createTabBar also adds the floating tab bar to
     * it, so rootLayout must exist before any header is built. In grid layout the header (top bar,
     * tabs, cards) scrolls with the grid; in list layout the top bar stays fixed and only the
     * reward summary and tabs scroll.
     */
    private void buildLayout() {
        rootLayout = new FrameLayout(appContext);
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootParams);
        if (this.isGridLayout) {
            // The grid background is OFFERWALL_BG_COLOR parsed as a colour string; list layout
            // uses a fixed light grey.
            rootLayout.setBackgroundColor(Color.parseColor(StyleConfig.getInstance().getString("OFFERWALL_BG_COLOR")));
        } else {
            rootLayout.setBackgroundColor(Color.parseColor("#f7f7f8"));
        }

        contentLayout = new LinearLayout(appContext);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setLayoutParams(containerParams);
        // Grid layout fixes the bar heights at 48 and 36 dp, overriding the StyleConfig values
        // read in initialize; the empty view below already uses the new bottom height.
        if (this.isGridLayout) {
            topBarHeight = 48;
            bottomBarHeight = 36;
            contentLayout.setBackgroundColor(StyleConfig.getInstance().getInt("OFFERWALL_BG_COLOR"));
        } else {
            contentLayout.setBackgroundColor(Color.parseColor("#f7f7f8"));
        }
        rootLayout.addView(contentLayout);
        // The loading footer overlay takes bottomBarHeight as its bottom margin, keeping it above
        // the bottom bar.
        rootLayout.addView(createEmptyView(this.bottomBarHeight));

        LinearLayout.LayoutParams gridListParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        if (isGridLayout) {
            gridView = new CampaignListView3(appContext);
            gridView.setLayoutParams(gridListParams);
            // An empty StateListDrawable removes the default pressed highlight.
            gridView.setSelector(new StateListDrawable());
            gridView.setNumColumns(2);
            gridView.setHorizontalSpacing(DisplayUtils.dpToPx(initContext, 20));
            gridView.setVerticalSpacing(0);
            // Building the grid header also creates the floating tab bar and the card views that
            // resetCampaignLists fills later.
            gridView.setHeaderView(buildGridHeader());
            contentLayout.addView(gridView);

            // The adapter only wraps offerList here; refreshList attaches it on page 1 once data
            // exists.
            campaignAdapter = new CampaignListAdapter(appContext, offerList, strings, true, offerwallType, offerwallSubType, isCustomView);

            gridView.setOnItemClickListener(itemClickListener);
            gridView.setOnScrollListener(scrollListener);

            int footerMarginDp = StyleConfig.getInstance().getInt("CAMPAIGN_LIST_FOOTER_MARGIN_DP");

            LinearLayout footerSpace = new LinearLayout(appContext);
            footerSpace.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(initContext, footerMarginDp + bottomBarHeight)));
            footerSpace.setOrientation(LinearLayout.VERTICAL);
            footerSpace.setGravity(Gravity.BOTTOM);

            gridView.setFooterView(footerSpace);
            rootLayout.addView(createBottomBar());
        } else {
            // In list layout the top bar sits in the content column above the list, so it does not
            // scroll.
            contentLayout.addView(createTopBar());
            listView = new CampaignListView3(appContext);
            listView.setVerticalScrollBarEnabled(false);
            listView.setLayoutParams(gridListParams);
            listView.setSelector(new StateListDrawable());
            listView.setNumColumns(1);
            listView.setHorizontalSpacing(0);
            listView.setVerticalSpacing(0);
            // The reward summary and tab bar become the list header and scroll away with it.
            listView.setHeaderView(createSummaryBar());
            contentLayout.addView(listView);
            rootLayout.addView(createBottomBar());

            campaignAdapter = new CampaignListAdapter(appContext, offerList, strings, false, offerwallType, offerwallSubType, isCustomView);
            listView.setSelector(new StateListDrawable());
            listView.setOnItemClickListener(itemClickListener);
            listView.setOnScrollListener(scrollListener);
        }

        addView(rootLayout);
    }

    /**
     * Prepares everything later steps read: the manager and its settings, strings, paging flags,
     * the campaign lists, shared drawables, the network controller, the handler and the bar
     * heights. It resets flags but keeps an existing NetworkController. initContext is cast to
     * Activity here.
     */
    private void initialize() {
        this.analytics = OfferwallManager.getInstance(initContext);
        sessionManager = this.analytics.getSettings();

        ImageLoader2.init(this.initContext);

        if (!isCustomView) {
            DisplayUtils.refreshDisplay();
        }
        DisplayUtils.initDisplay((Activity) initContext);

        this.strings = TextResources.getInstance();
        strings.getSettings();

        pageNumber = 1;
        this.hasReachedEnd = false;
        this.isBlocked = false;
        this.loadFailed = false;
        this.channelCode = 1;
        // These lists are created only here; the rest of the class clears and refills them in
        // place, which the adapter built over offerList depends on.
        this.offerList = new ArrayList<>();
        this.bannerList = new ArrayList<>();
        this.featuredCampaign = new Campaign();
        this.featuredList = new ArrayList<>();
        this.specialOffers = new ArrayList<>();
        this.viewedBannerKeys = new ArrayList<>();
        this.clickedKeys = new ArrayList<>();

        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
        // Both gradients use one colour twice, which gives a flat rounded fill.
        this.topGradient = new GradientDrawable(orientation, new int[]{0xFF181438, 0xFF181438});
        this.topGradient.setShape(GradientDrawable.RECTANGLE);
        this.topGradient.setCornerRadius(DisplayUtils.dpToPx(initContext, 15));
        this.topGradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        this.tabSelectedBackground = new GradientDrawable(orientation, new int[]{0xFF272558, 0xFF272558});
        this.tabSelectedBackground.setShape(GradientDrawable.RECTANGLE);
        this.tabSelectedBackground.setCornerRadius(DisplayUtils.dpToPxFloat(initContext, 17.5F));
        this.tabSelectedBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        this.displayWidth = ((WindowManager) initContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();

        if (apiRequester == null) {
            apiRequester = new NetworkController(initContext);
        }
        this.themeStyle = DialogUtils.getDialogTheme(this.initContext);
        PreferenceStore.getInstance().putBoolean(this.initContext, "adpopcorn_sdk_flag", "isAdPopcornUser", true);

        ensureHandlers();
        try {
            int dayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
            // Once per calendar day the choice-impression preferences are wiped; the default of -1
            // makes the first visit wipe them.
            if (dayOfYear != PreferenceStore.getInstance().getInt(initContext, "adpopcorn_sdk_flag", "adpopcorn_last_visit_day", -1)) {
                PreferenceStore.getInstance().clearPref(initContext, "adpopcorn_choice_impression_sp");
                PreferenceStore.getInstance().putInt(initContext, "adpopcorn_sdk_flag", "adpopcorn_last_visit_day", dayOfYear);
            }
        } catch (Exception e) {
        }
        this.isFullscreen = false;

        // isFullscreen follows the dialog theme, not the window flags.
        if (this.themeStyle == android.R.style.Theme_Translucent_NoTitleBar_Fullscreen) {
            this.isFullscreen = true;
        }

        // These heights are in dp and converted with DisplayUtils.dpToPx wherever views are sized.
        this.topBarHeight = StyleConfig.getInstance().getInt("TOP_BAR_HEIGHT");
        this.bottomBarHeight = StyleConfig.getInstance().getInt("BOTTOM_BAR_HEIGHT");
        this.tabBarHeight = StyleConfig.getInstance().getInt("OFFERWALL_TAB_BAR_HEIGHT");
        this.rewardSummaryHeight = StyleConfig.getInstance().getInt("OFFERWALL_REWARD_SUMMARY_BAR_HEIGHT");
    }

    /**
     * Grid header column: the top bar, the tab bar from createSummaryBar, then the banner and
     * cards.
     */
    private View buildGridHeader() {
        LinearLayout header = new LinearLayout(initContext);
        header.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        header.setOrientation(LinearLayout.VERTICAL);
        header.addView(createTopBar());
        header.addView(createSummaryBar());
        header.addView(createCardList());
        return header;
    }

    /**
     * Builds the top bar and wires its children found by ids 1 and 2 (close and info). In grid
     * layout, ids 3 to 5 supply the reward summary views, since createRewardSummary is not called
     * there. The info button is null-checked because findViewById can return null; the close
     * button is not.
     */
    private RelativeLayout createTopBar() {
        OneStoreTopBar oneStoreTopBar = new OneStoreTopBar(this.initContext, isGridLayout);
        LinearLayout closeButton = (LinearLayout) oneStoreTopBar.findViewById(1);
        TextView infoButton = (TextView) oneStoreTopBar.findViewById(2);
        if (isGridLayout) {
            summaryLayout = (LinearLayout) oneStoreTopBar.findViewById(3);
            rewardLabel = (TextView) oneStoreTopBar.findViewById(4);
            rewardValueView = (TextView) oneStoreTopBar.findViewById(5);
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeOfferwall();
            }
        });
        if (infoButton != null) {
            infoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The info button opens the FAQ dialog, whose extra button opens the
                        // customer support dialog.
                        new CustomFaqDialog(initContext, DialogUtils.getDialogTheme(initContext), strings, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showAuthDialog();
                            }
                        }).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        if (hideCloseButton) {
            closeButton.setVisibility(View.INVISIBLE);
        }
        return oneStoreTopBar;
    }

    /**
     * List-layout reward summary: an icon, the prefix label, the value and a trailing icon on the
     * rounded gradient. It stores the label, value and container in fields that
     * updateRewardSummary fills later; on an error the partly built container is still returned.
     */
    private LinearLayout createRewardSummary() {
        this.summaryLayout = new LinearLayout(appContext);
        try {
            LinearLayout.LayoutParams summaryParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(appContext, this.rewardSummaryHeight));
            summaryParams.gravity = Gravity.CENTER;
            summaryParams.leftMargin = DisplayUtils.dpToPx(this.initContext, 20);
            summaryParams.rightMargin = DisplayUtils.dpToPx(this.initContext, 20);
            summaryParams.bottomMargin = DisplayUtils.dpToPx(this.initContext, 10);
            this.summaryLayout.setOrientation(LinearLayout.HORIZONTAL);
            this.summaryLayout.setGravity(Gravity.CENTER);
            this.summaryLayout.setLayoutParams(summaryParams);
            this.summaryLayout.setBackgroundDrawable(this.topGradient);

            ImageView iconView = new ImageView(appContext);
            APSize iconSize = StyleConfig.getInstance().getSize("FEED_OFFERWALL_TOTAL_REWARD_ICON_RESOURCE_SIZE");
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                    DisplayUtils.dpToPx(this.initContext, iconSize.width), DisplayUtils.dpToPx(this.initContext, iconSize.height));
            iconParams.rightMargin = DisplayUtils.dpToPx(this.initContext, 6);
            iconView.setLayoutParams(iconParams);
            this.summaryLayout.addView(iconView);

            // A resource id of -100 selects the bundled image loaded by file name; any other value
            // is used as a drawable resource id.
            if (StyleConfig.getInstance().getInt("FEED_OFFERWALL_TOTAL_REWARD_ICON_RESOURCE_ID") == -100) {
                ImageLoader.load(this.initContext, "igaw_ap_ic_reward.png", iconView, false);
            } else {
                iconView.setImageResource(StyleConfig.getInstance().getInt("FEED_OFFERWALL_TOTAL_REWARD_ICON_RESOURCE_ID"));
            }

            this.rewardLabel = new TextView(appContext);
            LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            labelParams.rightMargin = DisplayUtils.dpToPx(this.initContext, 16);
            this.rewardLabel.setLayoutParams(labelParams);
            this.rewardLabel.setGravity(Gravity.CENTER);
            this.rewardLabel.setSingleLine();
            this.summaryLayout.addView(this.rewardLabel);

            this.rewardValueView = new TextView(appContext);
            LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            this.rewardValueView.setLayoutParams(valueParams);
            this.rewardValueView.setGravity(Gravity.CENTER);
            this.rewardValueView.setSingleLine();
            this.summaryLayout.addView(this.rewardValueView);

            ImageView infoIcon = new ImageView(appContext);
            LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(
                    DisplayUtils.dpToPx(this.initContext, 10), DisplayUtils.dpToPx(this.initContext, 15));
            infoParams.leftMargin = DisplayUtils.dpToPx(this.initContext, 2);
            infoIcon.setLayoutParams(infoParams);
            infoIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            infoIcon.setImageResource(R.drawable.onestore_ic_my_cash);
            this.summaryLayout.addView(infoIcon);
        } catch (Exception e) {
        }

        return this.summaryLayout;
    }

    /**
     * Builds the grid's banner-and-cards block. Any previous card container is emptied first,
     * since a rebuild creates a new one. The click handler maps the view tag to a campaign and
     * sends the same check request as a list tap, on channel 3. On failure it returns a
     * zero-height view so the header still builds.
     */
    private View createCardList() {
        try {
            LinearLayout oldCardLayout = this.cardLayout;
            if (oldCardLayout != null) {
                oldCardLayout.removeAllViews();
                this.cardLayout = null;
            }

            campaignListView = new OfferwallListView(appContext, displayWidth, isGridLayout, offerwallType, strings, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (currentDialog != null && currentDialog.isShowing()) {
                            return;
                        }

                        int position = (Integer) v.getTag();

                        if (NetworkUtils.isNetworkConnected(initContext)) {
                            // Position 0 is the featured banner, the others are the featured list items
                            if (position == 0) {
                                selectedCampaign = featuredCampaign;
                            } else {
                                // Tag 2, for example, becomes index 1, the second card.
                                position--;
                                selectedCampaign = (Campaign) featuredList.get(position);
                            }

                            partiTypeCode = selectedCampaign.getType();
                            authKey = selectedCampaign.getAuth();
                            campaignKey = selectedCampaign.getCampaignKey();
                            showProgress(strings.loadingTitle, false);

                            channelCode = 3;
                            JSONObject jsonObj = new JSONObject();
                            jsonObj.put("auth", authKey);
                            jsonObj.put("network", NetworkUtils.getNetworkType(initContext));
                            apiRequester.request(0, checkCampaignUrl, jsonObj, OneStoreOfferWallLayout.this);
                            // The click event is reported once per campaign key, unlike list taps,
                            // which report it on each tap.
                            if (clickedKeys != null && !clickedKeys.contains(campaignKey)) {
                                analytics.collectAction("media_offerwall_tab_content_click", campaignKey);
                                clickedKeys.add(campaignKey);
                            }
                        } else {
                            showNetworkError(strings.offlineMessage, strings.confirmLabel, false);
                        }
                    } catch (Exception e) {
                    }
                }
            });
            cardLayout = (LinearLayout) campaignListView.findViewById(0);
            bannerFlipper = (ViewFlipper) campaignListView.findViewById(1);

            // The incoming banner slides in from one width to the right while the outgoing one
            // slides one width to the left, each over one second.
            Animation inAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
            inAnimation.setFillAfter(true);
            inAnimation.setDuration(1000L);

            Animation outAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
            outAnimation.setFillAfter(false);
            outAnimation.setDuration(1000L);

            bannerFlipper.setInAnimation(inAnimation);
            bannerFlipper.setOutAnimation(outAnimation);

            return campaignListView;
        } catch (Exception e) {
            e.printStackTrace();
            View dummyView = new View(appContext);
            dummyView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0));
            return dummyView;
        }
    }

    /**
     * Header with the tabs: in list layout it holds the reward summary and the tab bar with 10 dp
     * of top padding; in grid layout only the tab bar, with a 20 dp bottom margin.
     */
    private LinearLayout createSummaryBar() {
        headerLayout = new LinearLayout(appContext);
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (isGridLayout) {
            headerParams.bottomMargin = DisplayUtils.dpToPx(appContext, 20);
        }

        headerParams.gravity = Gravity.CENTER;
        headerLayout.setOrientation(LinearLayout.VERTICAL);
        headerLayout.setGravity(Gravity.CENTER);
        headerLayout.setLayoutParams(headerParams);
        headerLayout.setBackgroundColor(Color.parseColor("#ffffff"));

        if (!isGridLayout) {
            headerLayout.addView(createRewardSummary());
            headerLayout.addView(createTabBar(10));
        } else {
            headerLayout.addView(createTabBar(0));
        }
        return headerLayout;
    }

    /**
     * Bottom bar with a help link, a security link and a logo. Help opens the customer support
     * dialog and security opens the security info dialog. With DISABLE_BOTTOM_BAR_ICON the two
     * small icons are left out and the security label gets a 12 dp left margin instead; colours,
     * size and boldness come from StyleConfig.
     */
    private LinearLayout createBottomBar() {
        String lang = Locale.getDefault().getLanguage();
        int textColor = StyleConfig.getInstance().getInt("BOTTOM_BAR_TEXT_COLOR");
        int iconColor = StyleConfig.getInstance().getInt("BOTTOM_BAR_ICON_COLOR");
        int textSize = StyleConfig.getInstance().getInt("BOTTOM_BAR_TEXT_SIZE_DP");
        int textDivider = StyleConfig.getInstance().getInt("BOTTOM_BAR_TEXT_DIVIDER_COLOR");
        boolean disableIcon = StyleConfig.getInstance().getBoolean("DISABLE_BOTTOM_BAR_ICON");
        boolean isBoldText = StyleConfig.getInstance().getBoolean("BOTTOM_BAR_TEXT_BOLD");

        LinearLayout bottomBar = new LinearLayout(appContext);
        FrameLayout.LayoutParams bottomParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(appContext, bottomBarHeight));
        bottomParams.gravity = Gravity.BOTTOM;
        bottomBar.setLayoutParams(bottomParams);
        bottomBar.setBackgroundColor(StyleConfig.getInstance().getInt("BOTTOM_BAR_BG_COLOR"));
        if (isGridLayout) {
            bottomBar.setPadding(DisplayUtils.dpToPx(initContext, 36), 0, DisplayUtils.dpToPx(initContext, 36), 0);
        } else {
            bottomBar.setPadding(DisplayUtils.dpToPx(initContext, 20), 0, DisplayUtils.dpToPx(initContext, 20), 0);
        }

        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);

        ImageView iconImage1 = new ImageView(initContext);
        LinearLayout.LayoutParams iconParams1 = new LinearLayout.LayoutParams(
                DisplayUtils.dpToPx(initContext, 11), DisplayUtils.dpToPx(initContext, 11));
        iconParams1.rightMargin = DisplayUtils.dpToPx(initContext, 4);
        iconImage1.setLayoutParams(iconParams1);
        iconImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAuthDialog();
            }
        });

        ImageLoader.load(this.initContext, "igaw_ap_ic_ques.png", iconImage1, false);
        PorterDuff.Mode mode = PorterDuff.Mode.MULTIPLY;
        iconImage1.setColorFilter(iconColor, mode);

        TextView textLabel1 = new TextView(appContext);
        LinearLayout.LayoutParams textParams1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        textParams1.rightMargin = DisplayUtils.dpToPx(initContext, 12);
        textLabel1.setLayoutParams(textParams1);
        textLabel1.setGravity(Gravity.CENTER);

        ViewUtils.applyTextStyleWithSpacing(textLabel1, strings.helpLabel, textSize, textColor, null, 0, 1, TextUtils.TruncateAt.END, isBoldText);
        textLabel1.setIncludeFontPadding(false);
        // Japanese and English labels are forced to 8 dp, overriding the configured size.
        if (lang.contains("ja") || lang.contains("en")) {
            textLabel1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8.0F);
        }
        textLabel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAuthDialog();
            }
        });

        // A 1 by 10 dp line in the divider colour between the two links.
        TextView textLabel2 = new TextView(appContext);
        textLabel2.setLayoutParams(new LinearLayout.LayoutParams(
                DisplayUtils.dpToPx(initContext, 1), DisplayUtils.dpToPx(initContext, 10)));
        textLabel2.setBackgroundColor(textDivider);

        ImageView iconImage2 = new ImageView(appContext);
        LinearLayout.LayoutParams iconParams2 = new LinearLayout.LayoutParams(
                DisplayUtils.dpToPx(initContext, 11), DisplayUtils.dpToPx(initContext, 11));
        iconParams2.leftMargin = DisplayUtils.dpToPx(initContext, 7);
        iconParams2.rightMargin = DisplayUtils.dpToPx(initContext, 5);
        iconImage2.setLayoutParams(iconParams2);
        iconImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SecurityInfoDialog(initContext, themeStyle, isGridLayout, strings, isFullscreen, offerwallType).show();
            }
        });

        ImageLoader.load(this.initContext, "igaw_ap_ic_lock.png", iconImage2, false);
        iconImage2.setColorFilter(iconColor, mode);

        TextView textLabel3 = new TextView(appContext);
        // Weight 1 with zero width lets the security label fill the free space and pushes the logo
        // to the right edge.
        LinearLayout.LayoutParams textParams3 = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
        if (disableIcon) {
            textParams3.leftMargin = DisplayUtils.dpToPx(initContext, 12);
        }
        textLabel3.setLayoutParams(textParams3);
        textLabel3.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

        ViewUtils.applyTextStyleWithSpacing(textLabel3, strings.securityLabel, textSize, textColor, null, 0, 1, TextUtils.TruncateAt.END, isBoldText);
        if (lang.contains("ja") || lang.contains("en")) {
            textLabel3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8.0F);
        }

        textLabel3.setIncludeFontPadding(false);
        textLabel3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SecurityInfoDialog(initContext, themeStyle, isGridLayout, strings, isFullscreen, offerwallType).show();
            }
        });

        ImageView iconImage3 = new ImageView(appContext);
        LinearLayout.LayoutParams iconParams3 = new LinearLayout.LayoutParams(
                DisplayUtils.dpToPx(initContext, 70), DisplayUtils.dpToPx(initContext, 14));
        iconParams3.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        iconImage3.setLayoutParams(iconParams3);
        iconImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        iconImage3.setImageResource(R.drawable.onestore_ic_bi_white);

        // The order of addView calls sets the left-to-right order in the bar.
        if (disableIcon) {
            bottomBar.addView(textLabel1);
            bottomBar.addView(textLabel2);
            bottomBar.addView(textLabel3);
            bottomBar.addView(iconImage3);
        } else {
            bottomBar.addView(iconImage1);
            bottomBar.addView(textLabel1);
            bottomBar.addView(textLabel2);
            bottomBar.addView(iconImage2);
            bottomBar.addView(textLabel3);
            bottomBar.addView(iconImage3);
        }
        return bottomBar;
    }

    /**
     * Shows a two-button dialog. The first button only closes it. The second marks types 7 and 23
     * as participated, sends the join (id 1) with the stored joinAuth and channel, and closes the
     * detail dialog, as the default branch of positiveClickListener does.
     */
    public void exitOfferwall() {
        try {
            dismissAlertDialog();
            String title = strings.dialogTitle;
            String message = strings.hintMessage;
            String confirmText = strings.okLabel;
            String cancelText = strings.cancelLabel;
            alertDialog = new DialogUtils.MessageDialog(initContext, this.themeStyle, title, message, -1, confirmText, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissAlertDialog();
                }
            }, cancelText, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (partiTypeCode == 7 || partiTypeCode == 23) {
                        PreferenceStore.getInstance().putBoolean(appContext, "participateFlag", campaignKey, true);
                        if (campaignAdapter != null) {
                            campaignAdapter.notifyDataSetChanged();
                        }
                    }
                    try {
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("auth", joinAuth);
                        jsonObj.put("network", NetworkUtils.getNetworkType(initContext));
                        jsonObj.put("channel_code", channelCode);
                        apiRequester.request(1, joinUrl, jsonObj, OneStoreOfferWallLayout.this);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (currentDialog != null) {
                        currentDialog.dismiss();
                        currentDialog = null;
                    }

                    dismissAlertDialog();
                }
            }, isGridLayout);
            // Not cancelable, so the user has to pick one of the two buttons.
            alertDialog.setCancelable(false);
            alertDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Opens the customer support dialog and pauses banner rotation while it is open; on dismiss,
     * rotateBanner advances one banner and restarts the 5 second cycle.
     */
    private void showAuthDialog() {
        try {
            infoDialog = new CustomerSupportDialog(this.initContext, this.themeStyle, isGridLayout, strings, isFullscreen, this);
            infoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    rotateBanner();
                }
            });
            infoDialog.show();
            cancelBannerRotation();
        } catch (Exception e) {
        }
    }

    /**
     * Closes the progress dialog and opens the detail dialog for selectedCampaign: the feed detail
     * dialog for offerwall type 2 or subtypes 2 and 3, otherwise CampaignDialog in landscape and
     * RewardDialog2 in portrait. Each dismiss listener sets currentDialog back to null, which lets
     * list taps through again.
     */
    private void showCampaignDialog() {
        dismissProgressDialog();
        try {
            if (offerwallType == 2 || offerwallSubType == 2 || offerwallSubType == 3) {
                currentDialog = new FeedDetailDialog(initContext, this.themeStyle, selectedCampaign, strings, positiveClickListener, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Link tag 0 opens customer support, tag 1 the terms page.
                            int position = (Integer) v.getTag();
                            if (position == 0) {
                                showAuthDialog();
                            } else if (position == 1) {
                                openUrl(termsUrl);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
                currentDialog.show();
                currentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (currentDialog != null) {
                            currentDialog = null;
                        }
                    }
                });
            } else if (offerwallType == 3) {
                // isLandscapeMode returns false in multi-window mode on API 24 and later, so a
                // split screen gets the portrait dialog.
                if (isLandscapeMode(initContext, true)) {
                    currentDialog = new CampaignDialog(initContext, this.themeStyle, selectedCampaign, strings, positiveClickListener);
                } else {
                    currentDialog = new RewardDialog2(initContext, this.themeStyle, selectedCampaign, strings, positiveClickListener, false, this.isInMultiWindow);
                }

                currentDialog.show();
                currentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (currentDialog != null) {
                            currentDialog = null;
                        }
                    }
                });
            } else {
                if (isLandscapeMode(initContext, true)) {
                    currentDialog = new CampaignDialog(initContext, this.themeStyle, selectedCampaign, strings, positiveClickListener);
                } else {
                    currentDialog = new RewardDialog2(initContext, this.themeStyle, selectedCampaign, strings, positiveClickListener, false, this.isInMultiWindow);
                }
                currentDialog.show();
                currentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (currentDialog != null) {
                            currentDialog = null;
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the centred Test Mode label on first use and shows it only while staging endpoints are
     * in use.
     */
    private void updateTestModeLabel() {
        try {
            if (testModeLabel == null) {
                testModeLabel = new TextView(appContext);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                testModeLabel.setLayoutParams(layoutParams);
                testModeLabel.setGravity(Gravity.CENTER);
                ViewUtils.applyTextStyleWithSpacing(testModeLabel, "Test Mode", 20, StyleConfig.getInstance().getInt("OFFERWALL_THEME_COLOR"), null, 0, 1, TextUtils.TruncateAt.END, false);
                rootLayout.addView(testModeLabel);
            }
            if (OfferwallManager.useStaging) {
                testModeLabel.setVisibility(View.VISIBLE);
            } else {
                testModeLabel.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows the total only on the first page and only when it is above zero; otherwise the summary
     * keeps its previous state. The total and currency are also saved for the splash dialog of a
     * later visit.
     */
    private void updateRewardSummary() {
        try {
            if (this.pageNumber == 1 && this.totalReward > 0L) {
                // The value text stays empty when formatting fails
                String formattedReward = "";
                try {
                    // Example: a total of 1234567 formats as 1,234,567 in an English locale.
                    formattedReward = new DecimalFormat("###,###").format(this.totalReward);
                } catch (Exception e) {
                } finally {
                    ViewUtils.applyTextStyleWithSpacing(this.rewardLabel, this.strings.totalRewardPrefix, 14, StyleConfig.getInstance().getInt("FEED_OFFERWALL_TOTAL_REWARD_PRE_TEXT_COLOR"), null, 0, 0, TextUtils.TruncateAt.END, false);
                    if (this.isGridLayout) {
                        ViewUtils.applyTextStyleWithSpacing(this.rewardValueView, formattedReward, 15, StyleConfig.getInstance().getInt("FEED_OFFERWALL_TOTAL_REWARD_TEXT_COLOR"), null, 0, 0, TextUtils.TruncateAt.END, false);
                    } else {
                        ViewUtils.applyTextStyleWithSpacing(this.rewardValueView, formattedReward, 17, StyleConfig.getInstance().getInt("FEED_OFFERWALL_TOTAL_REWARD_TEXT_COLOR"), null, 0, 0, TextUtils.TruncateAt.END, false);
                    }

                    this.summaryLayout.setVisibility(View.VISIBLE);
                    PreferenceStore.getInstance().putLong(initContext, "adpopcorn_splash_reward_sp", "adpopcorn_splash_reward_quantity", totalReward);
                    PreferenceStore.getInstance().putString(initContext, "adpopcorn_splash_reward_sp", "adpopcorn_splash_reward_currency", rewardCurrency);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Removing before posting keeps at most one rotation pending, so repeated calls restart the 5
     * second wait instead of stacking flips.
     */
    private void scheduleBannerRotation() {
        try {
            if (this.handler != null) {
                this.handler.removeCallbacks(this.hideRunnable);
                this.handler.postDelayed(this.hideRunnable, 5000L);
            }
        } catch (Exception e) {
        }
    }

    private void cancelBannerRotation() {
        if (this.handler != null) {
            this.handler.removeCallbacks(this.hideRunnable);
        }
    }

    /**
     * Reports the close and finishes the host activity whatever keepActivity says. Without a host
     * activity it rebuilds and reloads the view in place; reloadForConfiguration does not read its
     * argument.
     */
    public void finishOfferwall() {
        try {
            if (this.analytics != null) {
                this.analytics.notifyOfferwallClosed(this.appKey);
            }
            if (hostActivity != null) {
                hostActivity.finish();
                hostActivity.overridePendingTransition(0, 0);
            } else {
                reloadForConfiguration(new Configuration());
            }
        } catch (Exception e) {
        }
    }

    private void dismissProgressDialog() {
        try {
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
                this.progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the main-looper handler and the rotation runnable once, so banner flips run on the
     * UI thread.
     */
    private void ensureHandlers() {
        if (this.handler == null) {
            this.handler = new Handler(Looper.getMainLooper());
        }
        if (this.hideRunnable == null) {
            this.hideRunnable = new Runnable() {
                @Override
                public void run() {
                    rotateBanner();
                }
            };
        }
    }

    /**
     * Tears down before the view goes away: dialogs, the pending rotation, adapter views, the
     * manager listener and image caches. A failure ends teardown at that step without throwing.
     */
    public void releaseResources() {
        try {
            dismissProgressDialog();
            cancelBannerRotation();
            if (this.hideRunnable != null) {
                // Cancelled first, then dropped, so scheduleBannerRotation has nothing left to
                // post.
                this.hideRunnable = null;
            }

            if (this.currentDialog != null && this.currentDialog.isShowing()) {
                this.currentDialog.dismiss();
                this.currentDialog = null;
            }

            if (this.infoDialog != null && this.infoDialog.isShowing()) {
                this.infoDialog.dismiss();
                this.infoDialog = null;
            }
            // The map is nulled only when it held keys; with it null, isNewCampaign skips the
            // duplicate check.
            if (seenCampaignKeys != null && seenCampaignKeys.size() > 0) {
                seenCampaignKeys.clear();
                seenCampaignKeys = null;
            }

            if (this.campaignAdapter != null) {
                this.campaignAdapter.recycleViews();
            }

            if (this.analytics != null) {
                this.analytics.removeOnestoreListener(this.appKey);
            }

            ImageLoader.clearCache();
            ImageLoader2.release(this.initContext);
            ViewRecycler.recycle(this);
        } catch (Exception e) {
        }
    }

    /**
     * Rebuilds the shown lists from campaignList for the current tab and updates the views.
     * totalReward is zeroed first because resetCampaignLists adds to it. An empty campaignList, or
     * in list layout an empty result for the tab, shows the list error dialog and the connection
     * message instead; isServerError picks the timeout wording.
     */
    private void refreshList(boolean isServerError) {
        try {
            totalReward = 0L;
            dismissProgressDialog();
            if (this.campaignList == null || this.campaignList.size() == 0) {
                this.showListErrorDialog(isServerError);
                this.setMessageLabel(strings.connectionMessage, true);
                return;
            }
            this.setMessageLabel("", false);
            // When the settings ask for it, sign data is synced before the list is built.
            if (this.sessionManager != null && this.sessionManager.needsSignSync()) {
                ApLogger.logMessage(initContext, "ApOneStoreOfferWallLayout", "sign1 : true", 3);
                SignStore.syncSign(this.initContext);
            }
            resetCampaignLists();
            // A first tab of type 10 with no special offers is skipped: selectTab(1) restyles the
            // tabs and calls refreshList again for the second tab.
            if (currentTabIndex == 0 && currentTabType == 10 && (specialOffers == null || specialOffers.size() == 0)) {
                this.selectTab(1);
                return;
            }
            if (!isGridLayout && (offerList == null || offerList.size() == 0)) {
                showListErrorDialog(isServerError);
                this.setMessageLabel(strings.connectionMessage, true);
                if (this.campaignAdapter != null) {
                    this.campaignAdapter.notifyDataSetChanged();
                }
                this.updateRewardSummary();
                return;
            }

            // In grid layout, tab type 0 for offerwall type 3, or tab type 8 for other types,
            // counts as empty only when the cards are empty too, since resetCampaignLists may have
            // moved each remaining campaign into featuredList.
            if ((offerwallType == 3 && currentTabType == 0 || offerwallType != 3 && currentTabType == 8)
                    && (offerList == null || offerList.size() == 0)) {
                if (!isGridLayout) {
                    showListErrorDialog(false);
                    this.setMessageLabel(strings.connectionMessage, true);
                    if (this.campaignAdapter != null) {
                        this.campaignAdapter.notifyDataSetChanged();
                    }
                    this.updateRewardSummary();
                    return;
                }
                if (featuredList == null || featuredList.size() == 0) {
                    showListErrorDialog(false);
                    this.setMessageLabel(strings.connectionMessage, true);
                    if (this.campaignAdapter != null) {
                        this.campaignAdapter.notifyDataSetChanged();
                    }
                    this.updateRewardSummary();
                    return;
                }
            }

            // Types other than 2 restart banner rotation and show the card block only when a
            // pinned campaign became featuredCampaign.
            if (offerwallType != 2) {
                this.scheduleBannerRotation();
                if (featuredCampaign != null && cardLayout != null) {
                    cardLayout.setVisibility(View.VISIBLE);
                } else if (cardLayout != null) {
                    cardLayout.setVisibility(View.GONE);
                }
            }

            // The adapter is attached on page 1 only; later pages reuse it and are shown by
            // notifyDataSetChanged below.
            if (isGridLayout) {
                if (pageNumber == 1) {
                    gridView.setAdapter(this.campaignAdapter);
                }
            } else if (pageNumber == 1) {
                listView.setAdapter(this.campaignAdapter);
            }

            if (this.campaignAdapter != null) {
                this.campaignAdapter.notifyDataSetChanged();
            }
            this.updateRewardSummary();
        } catch (Exception e) {
            e.printStackTrace();
            dismissProgressDialog();
        }
    }

    private void dismissAlertDialog() {
        if (this.alertDialog != null && this.alertDialog.isShowing()) {
            this.alertDialog.dismiss();
            this.alertDialog = null;
        }
    }

    /**
     * Stores the keys without passing them to the manager; loadOfferwall both stores and saves
     * non-empty keys.
     */
    public void setAppKeys(String appKey, String hashKey) {
        this.appKey = appKey;
        this.hashKey = hashKey;
    }

    /**
     * Builds the overlay holding the paging footer (child 0, hidden until a page loads) and its
     * loading text (child 1); footerLayout must be set before setFooterHidden runs.
     */
    private LoadingView createEmptyView(int bottomMarginDp) {
        LoadingView emptyLayout = new LoadingView(appContext, bottomMarginDp);
        footerLayout = (LinearLayout) emptyLayout.findViewById(0);
        TextView loadingLabel = (TextView) emptyLayout.findViewById(1);
        footerLayout.setVisibility(View.GONE);
        loadingLabel.setText(strings.loadingMessage);
        return emptyLayout;
    }

    /**
     * Turns an internal result code into a dialog. Codes 1000, 1001, 1002, 1004 and 1005 show one
     * confirm button; 1003 and 1012 reopen the campaign detail dialog and do not show their
     * message; 1013 offers to launch the app. Any other code only closes the current dialogs.
     */
    private void showErrorDialog(final int resultCode) {
        try {
            dismissAlertDialog();
            dismissProgressDialog();
            String title = strings.failTitle;
            String message = "";
            if (resultCode == 1000) {
                message = strings.rewardCompleteMessage;
            } else if (resultCode == 1001) {
                message = strings.rewardFailMessage;
            } else if (resultCode == 1002) {
                message = strings.offerCompleteMessage;
            } else if (resultCode == 1004) {
                message = strings.installMessage;
            } else if (resultCode == 1003) {
                message = strings.executeMessage;
            } else if (resultCode == 1005) {
                message = strings.alreadyMessage;
            } else if (resultCode == 1012) {
                message = strings.messageFor1012;
            } else if (resultCode == 1013) {
                message = strings.fallbackMessage;
            }

            if (resultCode == 1000 || resultCode == 1001 || resultCode == 1002 || resultCode == 1004 || resultCode == 1005) {
                String confirmText = strings.confirmLabel;
                try {
                    alertDialog = new DialogUtils.MessageDialog(initContext, this.themeStyle, title, message, -1, confirmText, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // After a completed install the list is reloaded
                                if (resultCode == 1004) {
                                    // When offline, a network dialog that leaves the offerwall
                                    // open replaces the reload.
                                    if (NetworkUtils.isNetworkConnected(initContext)) {
                                        showProgress(strings.listLoadingTitle, false);
                                        pageNumber = 1;
                                        hasReachedEnd = false;
                                        apiRequester.requestCampaignPage(pageNumber, OneStoreOfferWallLayout.this);
                                    } else {
                                        showNetworkError(strings.offlineMessage, strings.confirmLabel, false);
                                    }
                                }

                                if (campaignAdapter != null) {
                                    campaignAdapter.notifyDataSetChanged();
                                }

                                dismissAlertDialog();
                            } catch (Exception e) {
                            }
                        }
                    }, isGridLayout, false);
                    alertDialog.setCancelable(false);
                    alertDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resultCode == 1003 || resultCode == 1012) {
                try {
                    showCampaignDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resultCode == 1013) {
                try {
                    String confirmText = strings.okLabel;
                    String launchText = strings.positiveLabel;
                    alertDialog = new DialogUtils.MessageDialog(initContext, this.themeStyle, title, message, -1, confirmText, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dismissAlertDialog();
                        }
                    }, launchText, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // Install completion is reported only when the app could be
                                // launched.
                                if (launchApp(selectedCampaign.getPackageName())) {
                                    completeInstall(selectedCampaign.getPackageName());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dismissAlertDialog();
                        }
                    }, isGridLayout);
                    alertDialog.setCancelable(false);
                    alertDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a list load failure with a confirm button and a second button that opens the FAQ page.
     * A server error swaps the connection wording for the timeout wording; both end with the same
     * suffix line.
     */
    private void showListErrorDialog(boolean isServerError) {
        try {
            dismissProgressDialog();
            dismissAlertDialog();
            String title = strings.dialogTitle;
            String message = strings.connectionMessage + "\n" + strings.networkErrorSuffix;
            String confirmText = strings.confirmLabel;
            String faqText = strings.secondaryButton;
            String shownMessage = isServerError ? strings.timeoutMessage + "\n" + strings.networkErrorSuffix : message;

            this.alertDialog = new DialogUtils.MessageDialog(this.initContext, this.themeStyle, title, shownMessage, -1, confirmText, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissAlertDialog();
                }
            }, faqText, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissAlertDialog();
                    openUrl(faqUrl);
                }
            }, this.isGridLayout);
            this.alertDialog.setCancelable(false);
            this.alertDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Entry point after the setters: stores the close flags, then runs initialize, applyApiUrls
     * and buildLayout in that order, since buildLayout needs the strings and drawables from
     * initialize. An exception leaves the view partly built and is only printed; loading starts
     * with loadOfferwall.
     */
    public void open(boolean keepActivity, boolean hideCloseButton) {
        this.keepActivity = keepActivity;
        this.hideCloseButton = hideCloseButton;
        try {
            this.initialize();
            this.applyApiUrls();
            this.buildLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows or hides the paging footer; footerLayout comes from createEmptyView, so this needs a
     * built layout.
     */
    private void setFooterHidden(boolean hidden) {
        if (hidden) {
            this.footerLayout.setVisibility(View.GONE);
        } else {
            this.footerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Advances to the next banner and wraps to the first: with three banners the index goes 0, 1,
     * 2, 0. featuredCampaign follows the shown banner, so a tap on card position 0 opens it, and
     * each flip schedules the next, giving a 5 second loop. With one banner or none, nothing is
     * flipped or scheduled.
     */
    private void rotateBanner() {
        try {
            ++this.bannerIndex;
            if (this.bannerList != null && this.bannerList.size() > 1) {
                if (this.bannerIndex >= this.bannerList.size()) {
                    this.bannerIndex = 0;
                }

                if ((this.featuredCampaign = (Campaign) this.bannerList.get(this.bannerIndex)) != null) {
                    this.bannerFlipper.showNext();
                    this.scheduleBannerRotation();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false in multi-window mode on API 24 and later. Otherwise, with checkOrientation the
     * context's current orientation decides, so the context must be an Activity; without it the
     * grid flag is returned.
     */
    public boolean isLandscapeMode(Context context, boolean checkOrientation) {
        if (Build.VERSION.SDK_INT >= 24) {
            if (this.hostActivity != null && this.hostActivity.isInMultiWindowMode()) {
                return false;
            }
        }
        if (checkOrientation) {
            Configuration configuration = ((Activity) context).getResources().getConfiguration();
            return configuration != null && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
        }
        return this.isGridLayout;
    }

    /**
     * Starts the package's launch activity in a new task. It returns false when there is none,
     * because getLaunchIntentForPackage then returns null and the call on it throws.
     */
    private boolean launchApp(String appPackage) {
        try {
            Intent intent = this.initContext.getPackageManager().getLaunchIntentForPackage(appPackage);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.initContext.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Handles the install completion reply (id 5). Type 23 is handled quietly: only participation
     * flags change and no dialog appears. For other types, success shows the completion dialog,
     * marks the campaign, refreshes and asks for pending rewards; 2000 shows the
     * already-participated dialog and marks it; 2050 clears the participate flag set before the
     * join; other codes show the server message.
     */
    private void callbackRewardAppInstall(ApiResponse result) {
        this.dismissProgressDialog();
        if (result != null && result.isNetworkError()) {
            if (this.partiTypeCode != 23) {
                this.showAlert(strings.networkTitle, strings.networkMessage, false);
            }
        } else if (result != null && result.getBody().length() > 0) {
            try {
                ApLogger.logMessage(this.initContext, "ApOneStoreOfferWallLayout", "callbackRewardAppInstall result = " + result.getBody(), 3);
                JSONObject object = new JSONObject(result.getBody());
                // getBoolean, getInt and getString throw JSONException when a field is missing,
                // which lands in the catch below.
                boolean success = object.getBoolean("Result");
                int resultCode = object.getInt("ResultCode");
                String resultMessage = object.getString("ResultMsg");
                if (success) {
                    if (this.partiTypeCode == 23) {
                        PreferenceStore.getInstance().markParticipated(initContext, selectedCampaign.getCampaignKey());
                    } else {
                        showErrorDialog(1004);
                        PreferenceStore.getInstance().markParticipated(initContext, selectedCampaign.getCampaignKey());
                        refreshList(false);
                        if (analytics != null) {
                            analytics.requestPendingRewardItems(false);
                        }
                    }
                } else if (this.partiTypeCode == 23) {
                    if (resultCode == 2000) {
                        PreferenceStore.getInstance().markParticipated(initContext, selectedCampaign.getCampaignKey());
                    } else if (resultCode == 2050) {
                        PreferenceStore.getInstance().putBoolean(appContext, "participateFlag", campaignKey, false);
                    }
                } else if (resultCode == 2000) {
                    showErrorDialog(1005);
                    PreferenceStore.getInstance().markParticipated(initContext, selectedCampaign.getCampaignKey());
                    refreshList(false);
                } else if (resultCode == 2050) {
                    PreferenceStore.getInstance().putBoolean(appContext, "participateFlag", campaignKey, false);
                    refreshList(false);
                } else {
                    this.showAlert(strings.errorTitle, resultMessage, true);
                }
            } catch (JSONException e) {
                if (this.partiTypeCode != 23) {
                    this.showAlert(this.strings.dialogTitle, this.strings.networkTitle, true);
                }
                e.printStackTrace();
            }
        } else if (this.partiTypeCode != 23) {
            this.showAlert(this.strings.dialogTitle, strings.offlineMessage, false);
        }
    }

    /**
     * Rebuilds the views for a new size or orientation and reloads from page 1. Type 1 gets 9 dp
     * side and 15 dp top and bottom padding. Paging and channel are reset, dialogs closed,
     * rotation stopped and children removed before buildLayout, and loadOfferwall gets null keys
     * so the stored keys stay. initialize is not rerun, so lists and flags such as loadFailed
     * carry over.
     */
    public void reloadForConfiguration(Configuration newConfig) {
        try {
            if (!isCustomView) {
                DisplayUtils.refreshDisplay();
            }
            DisplayUtils.initDisplay((Activity) initContext);

            this.displayWidth = ((WindowManager) initContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
            if (offerwallType == 1) {
                this.setPadding(DisplayUtils.dpToPx(initContext, 9), DisplayUtils.dpToPx(initContext, 15), DisplayUtils.dpToPx(initContext, 9), DisplayUtils.dpToPx(initContext, 15));
                this.displayWidth -= DisplayUtils.dpToPx(initContext, 9);
            }
            pageNumber = 1;
            this.hasReachedEnd = false;
            this.channelCode = 1;
            this.applyApiUrls();
            if (currentDialog != null && currentDialog.isShowing()) {
                currentDialog.dismiss();
                currentDialog = null;
            }

            if (infoDialog != null && infoDialog.isShowing()) {
                infoDialog.dismiss();
                infoDialog = null;
            }

            this.cancelBannerRotation();
            this.removeAllViewsInLayout();
            this.removeAllViews();
            invalidate();

            this.buildLayout();
            this.loadOfferwall(null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One-button dialog for network and service errors that back cannot cancel; when
     * finishOnConfirm is true, the button also closes the offerwall.
     */
    private void showNetworkError(String message, String buttonText, final boolean finishOnConfirm) {
        try {
            dismissProgressDialog();
            dismissAlertDialog();
            String title = this.strings.dialogTitle;
            this.alertDialog = new DialogUtils.MessageDialog(this.initContext, this.themeStyle, title, message, 1, buttonText, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissAlertDialog();
                    if (finishOnConfirm) {
                        closeOfferwall();
                    }
                }
            }, this.isGridLayout, false);
            this.alertDialog.setCancelable(false);
            this.alertDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Handles the video detail reply (id 11). A network error shows the retry dialog with one
     * message. A successful, parsable reply starts the video activity and returns. Anything else,
     * including a JSON error or a null parsed detail, falls through to the retry dialog with the
     * other message.
     */
    private void callbackVideoAdDetailInfoRequest(ApiResponse result) {
        if (result != null && result.isNetworkError()) {
            showStatusDialog(true);
        } else {
            if (result != null && result.getBody().length() > 0) {
                try {
                    ApLogger.logMessage(this.initContext, "ApOneStoreOfferWallLayout", "callbackVideoAdDetailInfoRequest result = " + result.getBody(), 3);
                    if (new JSONObject(result.getBody()).getBoolean("Result")) {
                        AdDetail detail = AdDetailParser.parse(result.getBody());
                        if (detail != null) {
                            // Campaign key, reward name and condition come from selectedCampaign
                            // and the auth from the join reply; the other values come from the
                            // parsed detail.
                            startVideoAd(this.selectedCampaign.getCampaignKey(), this.joinAuth, detail.getAverageRating(), detail.getLandscapeImageUrl(), detail.getClickAction(), detail.getDescription(), detail.getIconImageUrl(), detail.getName(), detail.getDownloadCount(), detail.getRedirectUrl(), detail.getVideoUrl(), detail.getAdType(), detail.isAutoRedirect(), this.selectedCampaign.getRewardName(), detail.getSkipAllowSeconds(), detail.getVideoImpressionUrl(), detail.getMoreClickReportUrl(), this.selectedCampaign.getCampaignCondition());
                            return;
                        }
                    }
                } catch (JSONException e) {
                }
            }

            this.showStatusDialog(false);
        }
    }

    /**
     * Custom-view mode only: creates a centred black label over the content on first use, then
     * updates its text and visibility.
     */
    private void setMessageLabel(String message, boolean visible) {
        try {
            if (!isCustomView) {
                return;
            }
            if (this.messageLabel == null) {
                this.messageLabel = new TextView(appContext);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                this.messageLabel.setLayoutParams(params);
                this.messageLabel.setGravity(Gravity.CENTER);
                this.messageLabel.setText(message);
                this.messageLabel.setTextColor(Color.parseColor("#000000"));
                this.messageLabel.setTextSize(15.0F);
                this.rootLayout.addView(this.messageLabel);
            } else {
                this.messageLabel.setText(message);
            }
            if (visible) {
                this.messageLabel.setVisibility(View.VISIBLE);
            } else {
                this.messageLabel.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Two-button dialog for a failed video detail load that neither back nor an outside tap can
     * cancel; isNetworkError picks the message, and the second button asks for the detail again
     * behind a progress dialog.
     */
    private void showStatusDialog(boolean isNetworkError) {
        try {
            this.dismissProgressDialog();
            this.dismissAlertDialog();
            String title = this.strings.dialogTitle;
            String confirmText = this.strings.confirmLabel;
            String retryText = this.strings.optionLabel;
            String message = isNetworkError ? this.strings.rewardSuccessMessage : this.strings.networkMessage;
            this.alertDialog = new DialogUtils.MessageDialog(this.initContext, this.themeStyle, title, message, -1, confirmText, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissAlertDialog();
                }
            }, retryText, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestVideoDetail(true);
                    dismissAlertDialog();
                }
            }, this.isGridLayout);
            this.alertDialog.setCancelable(false);
            this.alertDialog.setCanceledOnTouchOutside(false);
            this.alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the URL with ACTION_VIEW; if no app handles it, startActivity throws and the error is
     * swallowed.
     */
    private void openUrl(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            this.initContext.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Handles the CPM join reply (id 27). On success it reports participation to the manager,
     * shaping the reward URL by integration type, then pings each sub-campaign link. A missing
     * Result or CPMParticipatedTid field counts as a parse error and shows the network alert.
     */
    private void callbackJoinCPMCampaign(ApiResponse result) {
        dismissProgressDialog();
        if (result != null && result.isNetworkError()) {
            showAlert(strings.networkTitle, strings.networkMessage, false);
        } else if (result != null && result.getBody().length() > 0) {
            try {
                ApLogger.logMessage(this.initContext, "ApOneStoreOfferWallLayout", "callbackJoinCPMCampaign result = " + result.getBody(), 3);
                JSONObject object = new JSONObject(result.getBody());
                boolean success = object.getBoolean("Result");
                String tid = object.getString("CPMParticipatedTid");
                this.campaignKey = this.selectedCampaign.getCampaignKey();
                if (!success) {
                    showAlert(strings.networkTitle, strings.networkMessage, false);
                    return;
                }
                // Integration type 16 appends the tid as URL-encoded JSON. Example: tid 77 gives
                // {"tid":"77"}, encoded as %7B%22tid%22%3A%2277%22%7D and added after &custom=. If
                // encoding fails, the raw JSON text is used.
                if (selectedCampaign.getIntegrationType() == 16) {
                    JSONObject custom = new JSONObject();
                    custom.put("tid", tid);
                    String customValue = custom.toString();

                    try {
                        customValue = URLEncoder.encode(custom.toString(), "utf-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    analytics.notifyParticipateSuccess(selectedCampaign.getRewardUrl() + "&custom=" + customValue, campaignKey, tid, appKey);
                } else if (selectedCampaign.getIntegrationType() == 40) {
                    // Integration type 40 sends the CPM click completion once per campaign object:
                    // isAlreadyCompleted guards repeats and setCompleted marks it done.
                    if (!selectedCampaign.isAlreadyCompleted()) {
                        completeCpmClick(object.getString("Auth"));
                        selectedCampaign.setCompleted(true);
                    } else {
                        ApLogger.logMessage(this.initContext, "ApOneStoreOfferWallLayout", "callbackJoinCPMCampaign already completed", 3);
                    }
                    analytics.notifyParticipateSuccess(selectedCampaign.getRewardUrl(), campaignKey, tid, appKey);
                } else {
                    analytics.notifyParticipateSuccess(selectedCampaign.getRewardUrl(), campaignKey, tid, appKey);
                }
            } catch (JSONException e) {
                showAlert(strings.networkTitle, strings.networkMessage, false);
                e.printStackTrace();
                return;
            }

            try {
                // Sub-campaign links get requests with id 14 whose replies are ignored; failures
                // here are swallowed and come after success was reported.
                for (String link : (List<String>) selectedCampaign.getSubCampaigns()) {
                    apiRequester.sendRequest(14, link, "", new NetworkController.NetResponseListener() {
                        @Override
                        public void onNetResponseListener(int requestId, ApiResponse response) {
                        }
                    });
                }
            } catch (Exception e) {
            }
        } else {
            showAlert(strings.failTitle, strings.offlineMessage, false);
        }
    }

    /**
     * Reports completion of a web-view campaign (id 31) with the auth and a sign from
     * NetworkUtils.hmacMd5Hex of the campaign key and auth, to the staging or production endpoint;
     * the reply reaches the default case. Errors show the failure alert.
     */
    private void completeWebView(String auth) {
        try {
            String campaignCode = selectedCampaign.getCampaignKey();
            if (this.selectedCampaign != null) {
                ApLogger.logMessage(this.initContext, "ApOneStoreOfferWallLayout", "completeWebViewCampaign success", 3);
                if (this.apiRequester == null) {
                    this.apiRequester = new NetworkController(this.initContext);
                }
                JSONObject obj = new JSONObject();
                obj.put("auth", auth);
                obj.put("network", NetworkUtils.getNetworkType(this.initContext));
                obj.put("sign", NetworkUtils.hmacMd5Hex(campaignCode, auth));
                if (OfferwallManager.useStaging) {
                    this.apiRequester.request(31, "https://api-staging.offerwall.example/ap/v1/common/conversion/CompleteCpc20Campaign", obj, this);
                } else {
                    this.apiRequester.request(31, "https://api.offerwall.example/ap/v1/common/conversion/CompleteCpc20Campaign", obj, this);
                }
            } else {
                ApLogger.logMessage(this.initContext, "ApOneStoreOfferWallLayout", "completeWebViewCampaign failed", 3);
            }
        } catch (Exception e) {
            ApLogger.logMessage(this.initContext, "ApOneStoreOfferWallLayout", "completeWebViewCampaign failed : " + e.getMessage(), 3);
            showAlert(strings.failTitle, strings.networkMessage, false);
        }
    }

    /**
     * Starts loading. Non-empty keys replace the stored ones and are saved to the manager; null or
     * empty keys keep the current ones. It first rejects layouts it will not show: offerwall type
     * 3 in landscape outside multi-window, and a multi-window at most 300 dp wide or 260 dp tall,
     * each with a toast and a close.
     */
    public void loadOfferwall(String appKey, String hashKey) {
        try {
            if (this.analytics != null) {
                if (ViewUtils.isNotEmpty(appKey)) {
                    this.appKey = appKey;
                    this.analytics.putConfig("adpopcorn_app_key", appKey);
                }
                if (ViewUtils.isNotEmpty(hashKey)) {
                    this.hashKey = hashKey;
                    this.analytics.putConfig("adpopcorn_hash_key", hashKey);
                }
            }
            isInMultiWindow = false;
            if (Build.VERSION.SDK_INT >= 24) {
                if (hostActivity != null && hostActivity.isInMultiWindowMode()) {
                    isInMultiWindow = true;
                }
            }
            if (!isInMultiWindow && offerwallType == 3) {
                if (isLandscapeMode(initContext, true)) {
                    Toast.makeText(initContext, strings.landscapeNotSupportedMessage, Toast.LENGTH_LONG).show();
                    closeOfferwall();
                    return;
                }
            } else if (isInMultiWindow && (DisplayUtils.getScreenWidth() <= DisplayUtils.dpToPx(initContext, 300) || DisplayUtils.getScreenHeight() <= DisplayUtils.dpToPx(initContext, 260))) {
                Toast.makeText(initContext, strings.multiWindowSizeMessage, Toast.LENGTH_LONG).show();
                closeOfferwall();
                return;
            }
            if (this.analytics != null) {
                // Pending reward items are requested before the list loads.
                this.analytics.requestPendingRewardItems(false);
            }
            loadCampaignList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the featured banner's key once, while the flipper is visible.
     */
    private void updateBannerViewed() {
        try {
            if (viewedBannerKeys != null && !viewedBannerKeys.contains(featuredCampaign.getCampaignKey()) && ViewUtils.isViewVisible(bannerFlipper)) {
                viewedBannerKeys.add(featuredCampaign.getCampaignKey());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds two identical rows of tabs: row 0 goes into the floating tabBarLayout, added directly
     * to rootLayout, and row 1 into the returned bar for the header. Column 0 starts selected in
     * both rows. Each tab's tag holds its column, which its click passes to selectTab.
     */
    private LinearLayout createTabBar(int topPadding) {
        tabBarLayout = new LinearLayout(appContext);
        LinearLayout tabLayout = new LinearLayout(appContext);
        try {
            int tabCount = tabInfo.getTabCount();
            // The floating bar is the tab height plus topPadding; in list layout a 40 dp tab bar
            // with 10 dp padding gives 50 dp, placed just below the fixed top bar by topMargin.
            FrameLayout.LayoutParams floatingParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(appContext, tabBarHeight + topPadding));
            floatingParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            if (!isGridLayout) {
                floatingParams.topMargin = DisplayUtils.dpToPx(appContext, topBarHeight);
                tabBarLayout.setPadding(0, DisplayUtils.dpToPx(appContext, topPadding), 0, 0);
            } else {
                tabBarLayout.setPadding(0, 0, 0, 0);
            }
            tabBarLayout.setOrientation(LinearLayout.HORIZONTAL);
            tabBarLayout.setGravity(Gravity.CENTER);
            tabBarLayout.setLayoutParams(floatingParams);
            tabBarLayout.setBackgroundColor(Color.parseColor("#ffffff"));

            LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(appContext, tabBarHeight));
            tabLayout.setOrientation(LinearLayout.HORIZONTAL);
            tabLayout.setGravity(Gravity.CENTER);
            tabLayout.setLayoutParams(tabParams);
            tabLayout.setBackgroundColor(Color.parseColor("#ffffff"));

            // The four lists are emptied rather than replaced, so selectTab indexes only the views
            // of the latest build.
            if (bottomTabLabels == null) {
                bottomTabLabels = new ArrayList<>();
            } else {
                bottomTabLabels.clear();
            }
            if (topTabLabels == null) {
                topTabLabels = new ArrayList<>();
            } else {
                topTabLabels.clear();
            }
            if (bottomTabIndicators == null) {
                bottomTabIndicators = new ArrayList<>();
            } else {
                bottomTabIndicators.clear();
            }
            if (topTabIndicators == null) {
                topTabIndicators = new ArrayList<>();
            } else {
                topTabIndicators.clear();
            }

            // Row 0 fills the floating tab bar, row 1 the tab bar inside the list header
            for (int row = 0; row < 2; row++) {
                for (int col = 0; col < tabCount; col++) {
                    FrameLayout tabItem = new FrameLayout(appContext);
                    LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(0, DisplayUtils.dpToPx(appContext, tabBarHeight), 1.0F);
                    itemParams.gravity = Gravity.CENTER;
                    tabItem.setLayoutParams(itemParams);
                    tabItem.setTag(Integer.valueOf(col));
                    tabItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            selectTab(((Integer) view.getTag()).intValue());
                        }
                    });

                    View divider = new ImageView(appContext);
                    FrameLayout.LayoutParams dividerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) DisplayUtils.dpToPxFloat(appContext, 1.0F));
                    dividerParams.gravity = Gravity.BOTTOM;
                    divider.setLayoutParams(dividerParams);
                    divider.setBackgroundColor(Color.parseColor("#ececec"));
                    tabItem.addView(divider);

                    TextView tabLabel = new TextView(appContext);
                    tabLabel.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(appContext, tabBarHeight)));
                    tabLabel.setGravity(Gravity.CENTER);
                    tabLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
                    tabLabel.setText(tabInfo.getTabTitle(col));
                    tabLabel.setTag(Integer.valueOf(col));
                    tabItem.addView(tabLabel);

                    View tabIndicator = new ImageView(appContext);
                    tabIndicator.setTag(Integer.valueOf(col));
                    FrameLayout.LayoutParams indicatorParams;
                    // The selected indicator is an 86 by 3 dp rounded bar; unselected indicators
                    // have zero height and a transparent fill.
                    if (col == 0) {
                        indicatorParams = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(appContext, 86), DisplayUtils.dpToPx(appContext, 3));
                        tabLabel.setTextColor(StyleConfig.getInstance().getInt("OFFERWALL_TAB_SELECT_TEXT_COLOR"));
                        tabIndicator.setBackgroundDrawable(tabSelectedBackground);
                    } else {
                        indicatorParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0);
                        tabLabel.setTextColor(Color.parseColor("#8c8c8c"));
                        tabIndicator.setBackgroundColor(Color.parseColor("#00000000"));
                    }
                    indicatorParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    tabIndicator.setLayoutParams(indicatorParams);
                    tabItem.addView(tabIndicator);
                    if (row == 0) {
                        tabBarLayout.addView(tabItem);
                        topTabLabels.add(tabLabel);
                        topTabIndicators.add(tabIndicator);
                    } else {
                        tabLayout.addView(tabItem);
                        bottomTabLabels.add(tabLabel);
                        bottomTabIndicators.add(tabIndicator);
                    }
                }
            }
        } catch (Exception e) {
        }
        // Runs after the try, so the floating bar is added even when tabInfo is missing, in which
        // case it holds no tabs.
        rootLayout.addView(tabBarLayout);
        return tabLayout;
    }

    /**
     * Handles the execute completion reply (id 19) like the install reply for types other than 23,
     * except that neither success nor code 2000 marks the campaign participated here.
     */
    private void callbackRewardAppExecute(ApiResponse result) {
        dismissProgressDialog();
        if (result != null && result.isNetworkError()) {
            this.showAlert(strings.networkTitle, strings.networkMessage, false);
        } else if (result != null && result.getBody().length() > 0) {
            try {
                ApLogger.logMessage(this.initContext, "ApOneStoreOfferWallLayout", "callbackRewardAppExecute result = " + result.getBody(), 3);
                JSONObject object = new JSONObject(result.getBody());
                boolean success = object.getBoolean("Result");
                int resultCode = object.getInt("ResultCode");
                String resultMsg = object.getString("ResultMsg");
                if (success) {
                    this.showErrorDialog(1004);
                    this.refreshList(false);
                    if (analytics != null) {
                        analytics.requestPendingRewardItems(false);
                    }
                } else if (resultCode == 2000) {
                    showErrorDialog(1005);
                    refreshList(false);
                } else if (resultCode == 2050) {
                    PreferenceStore.getInstance().putBoolean(appContext, "participateFlag", campaignKey, false);
                    refreshList(false);
                } else {
                    showAlert(strings.errorTitle, resultMsg, true);
                }
            } catch (JSONException e) {
                this.showAlert(this.strings.dialogTitle, this.strings.networkTitle, true);
                e.printStackTrace();
            }
        } else {
            this.showAlert(this.strings.dialogTitle, strings.offlineMessage, false);
        }
    }

    /**
     * Rebuilds offerList, specialOffers, bannerList, featuredCampaign, the grid cards and the
     * banner views from campaignList, and adds up totalReward. A campaign is considered only when
     * isNewCampaign accepts its key and it is not stored as participated; how it is listed and
     * counted then depends on offerwallType.
     */
    private void resetCampaignLists() {
        try {
            if (this.featuredCampaign != null) {
                this.featuredCampaign = null;
            }

            if (this.bannerList != null) {
                this.bannerList.clear();
            }

            if (this.offerList.size() != 0) {
                this.offerList.clear();
            }
            if (seenCampaignKeys != null) {
                seenCampaignKeys.clear();
            }
            if (this.specialOffers.size() != 0) {
                this.specialOffers.clear();
            }

            // Subtypes 2 and 3 do not use pinned banners in any branch.
            boolean disableSpecialOffer = StyleConfig.getInstance().getBoolean("DISABLE_SPECIAL_OFFER");
            if (this.offerwallSubType == 2 || this.offerwallSubType == 3) {
                disableSpecialOffer = true;
            }

            int bannerPosition = 0;
            for (int i = 0; i < this.campaignList.size(); i++) {
                Campaign campaign = (Campaign) this.campaignList.get(i);
                if (this.isNewCampaign(campaign.getCampaignKey()) && !PreferenceStore.getInstance().isParticipated(initContext, campaign.getCampaignKey())) {
                    boolean inCurrentTab;
                    if (this.currentTabType == 8) {
                        // The "all" tab leaves out campaigns that belong to another specific tab
                        inCurrentTab = true;
                        // Example: with tabs of types 8, 0 and 9, a campaign that tab type 9
                        // allows is left out of the type 8 tab; tab types 0 and 8 exclude nothing.
                        for (int tab = 0; tab < this.tabInfo.getTabCount(); tab++) {
                            if (this.tabInfo.getTabType(tab) != 8 && this.tabInfo.getTabType(tab) != 0 && ViewUtils.isAllowedSymbol(this.tabInfo.getTabType(tab), campaign.getType())) {
                                inCurrentTab = false;
                            }
                        }
                    } else {
                        inCurrentTab = ViewUtils.isAllowedSymbol(this.currentTabType, campaign.getType());
                    }

                    // Types 43 and 48 in the tab also go to specialOffers; they are still listed
                    // below like other campaigns.
                    if (inCurrentTab && (campaign.getType() == 43 || campaign.getType() == 48)) {
                        this.specialOffers.add(campaign);
                    }

                    // Type 46 is not listed in any branch but may still count toward the total.
                    if (campaign.getType() == 46) {
                        inCurrentTab = false;
                    }

                    // Offerwall type 2: only visible campaigns with a landing URL are listed, and
                    // such campaigns count toward the total even when they belong to another tab.
                    if (this.offerwallType == 2) {
                        if (!campaign.isHidden() && campaign.getLandingUrl() != null && campaign.getLandingUrl().length() > 0) {
                            if (inCurrentTab) {
                                this.offerList.add(campaign);
                            }

                            try {
                                this.totalReward += campaign.getRewardAmount();
                            } catch (Exception e) {
                            }
                        }
                    } else if (this.offerwallType == 3) {
                        // Offerwall type 3: visible campaigns in the tab are listed, pinned ones
                        // also become banners, and the first pinned one becomes featuredCampaign
                        // at the front. Each visible campaign counts toward the total, whatever
                        // its tab.
                        if (inCurrentTab && !campaign.isHidden()) {
                            if (!disableSpecialOffer && campaign.isPinned()) {
                                this.bannerList.add(campaign);
                                if (this.bannerList != null && this.bannerList.size() <= 1) {
                                    this.featuredCampaign = campaign;
                                    this.offerList.add(0, campaign);
                                } else {
                                    this.offerList.add(campaign);
                                }
                            } else {
                                this.offerList.add(campaign);
                            }
                        }

                        if (!campaign.isHidden()) {
                            try {
                                this.totalReward += campaign.getRewardAmount();
                            } catch (Exception e) {
                            }
                        }
                    } else {
                        if (inCurrentTab && !campaign.isHidden()) {
                            // Other types: subtypes 2 and 3 list only campaigns with a landing
                            // URL; otherwise pinned handling matches type 3.
                            if (this.offerwallSubType != 2 && this.offerwallSubType != 3) {
                                if (!disableSpecialOffer && campaign.isPinned()) {
                                    this.bannerList.add(campaign);
                                    if (this.bannerList != null && this.bannerList.size() <= 1) {
                                        this.featuredCampaign = campaign;
                                        this.offerList.add(0, campaign);
                                    } else {
                                        this.offerList.add(campaign);
                                    }
                                } else {
                                    this.offerList.add(campaign);
                                }
                            } else if (campaign.getLandingUrl() != null && campaign.getLandingUrl().length() > 0) {
                                this.offerList.add(campaign);
                            }
                        }

                        try {
                            // With more than one tab, campaigns that tab type 9 or 10 allows count
                            // only when visible with a landing URL, and other campaigns count even
                            // when hidden. With one tab or no tab info, each accepted campaign
                            // counts.
                            if (this.tabInfo != null && this.tabInfo.getTabCount() > 1) {
                                if (!ViewUtils.isAllowedSymbol(9, campaign.getType()) && !ViewUtils.isAllowedSymbol(10, campaign.getType())) {
                                    this.totalReward += campaign.getRewardAmount();
                                } else if (!campaign.isHidden() && campaign.getLandingUrl() != null && campaign.getLandingUrl().length() > 0) {
                                    this.totalReward += campaign.getRewardAmount();
                                }
                            } else {
                                this.totalReward += campaign.getRewardAmount();
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }

            if (isGridLayout) {
                if (featuredList != null) {
                    this.featuredList.clear();
                }

                // The grid shows the first two campaigns as cards under the banner
                if (this.featuredCampaign != null) {
                    // Because featuredCampaign was inserted at index 0, the first card is the
                    // featured campaign itself. Example: offerList [F, A, B, C] leaves
                    // featuredList [F, A] and offerList [B, C].
                    if (this.offerList != null && this.offerList.size() > 0) {
                        this.featuredList.add((Campaign) this.offerList.get(0));
                        this.offerList.remove(0);
                    }

                    if (this.offerList != null && this.offerList.size() > 0) {
                        this.featuredList.add((Campaign) this.offerList.get(0));
                        this.offerList.remove(0);
                    }
                    campaignListView.bindItems(this.featuredList, isCustomView);
                }
            }

            // The flipper gets one rounded image per banner, in bannerList order, and rotation
            // restarts from the first.
            if (this.bannerList != null) {
                this.bannerIndex = 0;
                if (this.bannerFlipper != null) {
                    this.bannerFlipper.removeAllViews();
                }

                for (; bannerPosition < this.bannerList.size(); bannerPosition++) {
                    RoundImageView bannerImage = new RoundImageView(this.initContext, DisplayUtils.dpToPx(initContext, 15));
                    FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    bannerImage.setLayoutParams(bannerParams);
                    this.bannerFlipper.addView(bannerImage);
                    ImageLoader2.display(this.initContext, ((Campaign) this.bannerList.get(bannerPosition)).getImageUrl(), bannerImage, 0, 0, null);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reports a CPM click (id 28) with a sign from NetworkUtils.hmacMd5Hex of the campaign's CPM
     * key and the auth; the reply reaches the default case.
     */
    private void completeCpmClick(String auth) {
        try {
            String campaignCode = selectedCampaign.getCpmKey();
            if (this.selectedCampaign == null) {
                ApLogger.logMessage(this.initContext, "ApOneStoreOfferWallLayout", "completeCampaign failed", 3);
                return;
            }
            ApLogger.logMessage(this.initContext, "ApOneStoreOfferWallLayout", "completeCampaign success", 3);
            if (this.apiRequester == null) {
                this.apiRequester = new NetworkController(this.initContext);
            }

            JSONObject obj = new JSONObject();
            obj.put("auth", auth);
            obj.put("network", NetworkUtils.getNetworkType(this.initContext));
            obj.put("sign", NetworkUtils.hmacMd5Hex(campaignCode, auth));
            if (OfferwallManager.useStaging) {
                this.apiRequester.request(28, "https://api-staging.offerwall.example/ap/v1/common/conversion/CompleteCPMClick", obj, this);
            } else {
                this.apiRequester.request(28, "https://api.offerwall.example/ap/v1/common/conversion/CompleteCPMClick", obj, this);
            }
        } catch (Exception e) {
            ApLogger.logMessage(this.initContext, "ApOneStoreOfferWallLayout", "completeCampaign failed : " + e.getMessage(), 3);
            showAlert(strings.failTitle, strings.networkMessage, false);
        }
    }

    /**
     * Handles the package check reply: id 3 follows a list tap, id 4 follows a check sent with id
     * 2. A successful reply is read together with the status from the campaign check; an exception
     * only closes the progress dialog.
     */
    private void callbackRewardCheckCampaign(int requestId, ApiResponse result) {
        try {
            if (result != null && result.isSuccess()) {
                // Type 6: status 0 shows the 1002 dialog; 50 or 125 joins at once for id 4 or
                // opens the detail dialog for id 3.
                if (this.partiTypeCode == 6) {
                    this.dismissProgressDialog();
                    if (this.status == 0) {
                        this.showErrorDialog(1002);
                    } else if (this.status == 50 || this.status == 125) {
                        if (requestId == 4) {
                            analytics.collectAction("media_offerwall_tab_content_engagement", campaignKey);
                            try {
                                JSONObject jsonObj = new JSONObject();
                                jsonObj.put("auth", joinAuth);
                                jsonObj.put("network", NetworkUtils.getNetworkType(initContext));
                                jsonObj.put("channel_code", channelCode);
                                apiRequester.request(1, joinUrl, jsonObj, this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            this.showCampaignDialog();
                        }
                    }
                } else if (this.partiTypeCode == 7 || this.partiTypeCode == 23) {
                    if (this.status == 0) {
                        this.dismissProgressDialog();
                        this.showErrorDialog(1002);
                    } else if (this.status == 50) {
                        if (this.partiTypeCode == 23) {
                            dismissProgressDialog();
                            showErrorDialog(1013);
                        } else {
                            // Type 7 with status 50 sends the install completion at once; its
                            // reply closes the progress dialog.
                            this.completeInstall(this.selectedCampaign.getPackageName());
                        }
                    } else if (this.status == 125) {
                        // pendingJoin makes callbackJoinCampaign send the install completion with
                        // the new auth instead of going on.
                        pendingJoin = true;
                        analytics.collectAction("media_offerwall_tab_content_engagement", campaignKey);
                        try {
                            JSONObject jsonObj = new JSONObject();
                            jsonObj.put("auth", joinAuth);
                            jsonObj.put("network", NetworkUtils.getNetworkType(initContext));
                            jsonObj.put("channel_code", channelCode);
                            apiRequester.request(1, joinUrl, jsonObj, this);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (requestId == 4) {
                analytics.collectAction("media_offerwall_tab_content_engagement", campaignKey);
                try {
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("auth", joinAuth);
                    jsonObj.put("network", NetworkUtils.getNetworkType(initContext));
                    jsonObj.put("channel_code", channelCode);
                    apiRequester.request(1, joinUrl, jsonObj, this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Unsuccessful reply for id 3: type 6 opens the detail dialog; types 7 and 23 open
                // it for status 0 and take the 1003 path for 50 or 125, which reopens it as well.
                this.dismissProgressDialog();
                if (this.partiTypeCode == 6) {
                    if (this.status == 0 || this.status == 50 || this.status == 125) {
                        this.showCampaignDialog();
                    }
                } else if (this.partiTypeCode == 7 || this.partiTypeCode == 23) {
                    if (this.status == 0) {
                        this.showCampaignDialog();
                    } else if (this.status == 50 || this.status == 125) {
                        this.showErrorDialog(1003);
                    }
                }
            }
        } catch (Exception e) {
            this.dismissProgressDialog();
        }
    }

    /**
     * Sends the install completion (id 5) with the join auth, a sign from NetworkUtils.hmacMd5Hex
     * of the campaign key and auth, and the installer package name. getInstallerPackageName throws
     * for an app that is not installed and returns null when the installer is unknown;
     * JSONObject.put with null leaves the installer key out.
     */
    private void completeInstall(String packageName) {
        String auth = joinAuth;
        String key = campaignKey;
        String installer = null;
        try {
            installer = initContext.getPackageManager().getInstallerPackageName(packageName);
        } catch (Exception e) {
        }
        try {
            ApLogger.logMessage(this.initContext, "ApOneStoreOfferWallLayout", "completeInstallCampaign installer = " + installer, 3);
            JSONObject obj = new JSONObject();
            obj.put("auth", joinAuth);
            obj.put("network", NetworkUtils.getNetworkType(initContext));
            obj.put("sign", NetworkUtils.hmacMd5Hex(key, auth));
            obj.put("installer", installer);
            apiRequester.request(5, completeInstallUrl, obj, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the join reply (id 1). It stores RedirectURL, HideBrowser and ParticipatedTid,
     * replaces joinAuth with the reply's Auth, then takes the first matching path: pending install
     * completion, type 10 app launch, types 16, 26 and 27 video detail, type 51 detail dialog, or
     * else reporting participation to the manager with the redirect URL.
     */
    private void callbackJoinCampaign(ApiResponse result) {
        if (result != null && result.isNetworkError()) {
            this.dismissProgressDialog();
            this.showAlert(strings.networkTitle, strings.networkMessage, false);
        } else if (result != null && result.getBody().length() > 0) {
            try {
                ApLogger.logMessage(this.initContext, "ApOneStoreOfferWallLayout", "callbackJoinCampaign result = " + result.getBody(), 3);
                JSONObject sub = new JSONObject(result.getBody());
                boolean success = sub.getBoolean("Result");
                String resultMessage = sub.getString("ResultMsg");
                int resultCode = sub.getInt("ResultCode");
                if (sub.has("RedirectURL") && !sub.isNull("RedirectURL")) {
                    this.redirectUrl = sub.getString("RedirectURL");
                } else {
                    this.redirectUrl = "";
                }

                if (sub.has("HideBrowser") && !sub.isNull("HideBrowser")) {
                    this.hideBrowser = sub.getBoolean("HideBrowser");
                } else {
                    this.hideBrowser = false;
                }

                if (sub.has("ParticipatedTid") && !sub.isNull("ParticipatedTid")) {
                    // Example: ParticipatedTid 12345 is stored as the string 12345.
                    this.participatedTid = "" + sub.getLong("ParticipatedTid");
                }

                if (!success) {
                    this.dismissProgressDialog();
                    // Codes 999 and 1000 show a fixed alternate message; other codes show the
                    // server's message.
                    if (resultCode != 999 && resultCode != 1000) {
                        this.showAlert(this.strings.errorTitle, resultMessage, true);
                        return;
                    }
                    this.showAlert(this.strings.errorTitle, this.strings.errorTitleAlt, true);
                    return;
                }
                ApLogger.logMessage(this.initContext, "ApOneStoreOfferWallLayout", "callbackJoinCampaign success, useHiddenBrowser = " + this.hideBrowser + ", redirectURL = " + this.redirectUrl, 3);
                this.joinAuth = sub.getString("Auth");
                // Checked first, so a type 7 or 23 join started by status 125 ends in the install
                // completion and skips the type paths below.
                if (this.pendingJoin) {
                    this.completeInstall(this.selectedCampaign.getPackageName());
                    this.pendingJoin = false;
                    return;
                }
                if (this.partiTypeCode == 10) {
                    this.dismissProgressDialog();
                    this.launchApp(this.redirectUrl);
                    return;
                }
                if (this.partiTypeCode == 16 || this.partiTypeCode == 26 || this.partiTypeCode == 27) {
                    this.requestVideoDetail(false);
                    return;
                }
                if (this.partiTypeCode == 51) {
                    this.dismissProgressDialog();
                    this.selectedCampaign.setRedirectUrl(this.redirectUrl);
                    // The dialog's refresh callback completes the web-view campaign with the new
                    // auth, marks it participated, reloads the list and asks for pending rewards;
                    // dismissing the dialog only redraws the adapter.
                    this.joinCampaignDialog = new CampaignDetailDialog2(this.initContext, themeStyle, this.selectedCampaign, this.strings, new AbstractRefreshable() {
                        @Override
                        public void refresh() {
                            super.refresh();
                            completeWebView(joinAuth);
                            PreferenceStore.getInstance().markParticipated(initContext, selectedCampaign.getCampaignKey());
                            refreshList(false);
                            if (analytics != null) {
                                analytics.requestPendingRewardItems(false);
                            }
                        }
                    });
                    this.joinCampaignDialog.show();
                    this.joinCampaignDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (campaignAdapter != null) {
                                campaignAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                    return;
                }
                this.dismissProgressDialog();
                // Type 48 is marked completed and its sub-campaign links are pinged before success
                // is reported.
                if (this.selectedCampaign.getType() == 48) {
                    selectedCampaign.setCompleted(true);

                    try {
                        for (String link : (List<String>) selectedCampaign.getSubCampaigns()) {
                            apiRequester.sendRequest(14, link, "", new NetworkController.NetResponseListener() {
                                @Override
                                public void onNetResponseListener(int requestId, ApiResponse response) {
                                }
                            });
                        }
                    } catch (Exception e) {
                    }
                }

                // A campaign's custom redirect replaces the server's redirect.
                if (this.selectedCampaign.hasCustomRedirect()) {
                    redirectUrl = this.selectedCampaign.getCustomRedirect();
                }

                analytics.notifyParticipateSuccess(redirectUrl, campaignKey, participatedTid, appKey);
            } catch (JSONException e) {
                this.dismissProgressDialog();
                this.showAlert(strings.networkTitle, strings.networkMessage, false);
                e.printStackTrace();
            }
        } else {
            this.dismissProgressDialog();
            this.showAlert(this.strings.failTitle, strings.offlineMessage, false);
        }
    }

    /**
     * Returns true when a campaign should be kept. An empty key is kept but not recorded, so
     * several keyless campaigns all pass. A key already recorded in this pass, or one in the
     * host's filter list, is dropped; any other key is recorded and kept.
     */
    private boolean isNewCampaign(String campaignKey) {
        if (!ViewUtils.isNotEmpty(campaignKey)) {
            return true;
        }
        if (seenCampaignKeys != null && seenCampaignKeys.containsKey(campaignKey)) {
            return false;
        }
        if (filterCampaignKeys != null && filterCampaignKeys.contains(campaignKey)) {
            return false;
        }
        if (seenCampaignKeys != null) {
            seenCampaignKeys.put(campaignKey, campaignKey);
        }
        return true;
    }

    /**
     * Selects a tab: restyles both tab rows, stores the tab type, sets the view mode (subtype 0
     * for offerwall type 0, 2 for type 2), rebuilds the list and reports a tab visit with the
     * type. Selecting the current tab does nothing.
     */
    private void selectTab(int index) {
        try {
            if (this.currentTabIndex == index) {
                return;
            }

            FrameLayout.LayoutParams selectedParams = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(this.appContext, 86), DisplayUtils.dpToPx(this.appContext, 3));
            selectedParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            FrameLayout.LayoutParams unselectedParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0);
            unselectedParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

            for (int row = 0; row < 2; row++) {
                for (int col = 0; col < this.tabInfo.getTabCount(); col++) {
                    TextView tabLabel;
                    View tabIndicator;
                    if (row == 0) {
                        tabLabel = (TextView) this.topTabLabels.get(col);
                        tabIndicator = (ImageView) this.topTabIndicators.get(col);
                    } else {
                        tabLabel = (TextView) this.bottomTabLabels.get(col);
                        tabIndicator = (ImageView) this.bottomTabIndicators.get(col);
                    }

                    if (index == col) {
                        tabLabel.setTextColor(StyleConfig.getInstance().getInt("OFFERWALL_TAB_SELECT_TEXT_COLOR"));
                        tabIndicator.setBackgroundDrawable(this.tabSelectedBackground);
                        tabIndicator.setLayoutParams(selectedParams);
                    } else {
                        tabLabel.setTextColor(Color.parseColor("#8c8c8c"));
                        tabIndicator.setBackgroundColor(Color.parseColor("#00000000"));
                        tabIndicator.setLayoutParams(unselectedParams);
                    }
                }
            }
            int tabType = this.currentTabType = this.tabInfo.getTabType(index);

            if (this.offerwallType == 0) {
                this.offerwallSubType = 0;
                if (tabType == 9) {
                    this.offerwallSubType = 0;
                }
            } else if (this.offerwallType == 2) {
                this.offerwallSubType = 2;
            }

            if (this.campaignAdapter != null) {
                this.campaignAdapter.setViewMode(this.offerwallSubType);
            }

            this.refreshList(false);
            // The index is stored only after refreshList, so during that call currentTabIndex
            // still holds the previous tab while currentTabType already holds the new one.
            this.currentTabIndex = index;
            if (this.analytics != null) {
                this.analytics.collectAction("media_offerwall_tab_visit", "" + this.currentTabType);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Replaces any open progress dialog with a new loading dialog, skipped while the activity is
     * finishing because a dialog cannot be shown on a finishing activity.
     */
    public void showProgress(String message, boolean cancelable) {
        try {
            dismissProgressDialog();
            if (!((Activity) initContext).isFinishing()) {
                progressDialog = new DialogUtils.LoadingDialog(this.initContext, this.themeStyle);
                progressDialog.setCancelable(cancelable);
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the video detail (id 11) with joinAuth, behind a progress dialog when asked; the
     * reply goes to callbackVideoAdDetailInfoRequest.
     */
    private void requestVideoDetail(boolean showLoading) {
        try {
            if (showLoading) {
                this.showProgress(this.strings.loadingTitle, false);
            }

            if (this.apiRequester == null) {
                this.apiRequester = new NetworkController(this.initContext);
            }

            JSONObject obj = new JSONObject();
            obj.put("auth", this.joinAuth);
            obj.put("network", NetworkUtils.getNetworkType(this.initContext));
            this.apiRequester.request(11, this.videoDetailUrl, obj, this);
        } catch (Exception e) {
            this.dismissProgressDialog();
        }
    }

    /**
     * One-button alert that first closes any progress and alert dialogs; neither back nor an
     * outside tap can cancel it.
     */
    private void showAlert(String title, String message, boolean unused) {
        this.dismissProgressDialog();
        this.dismissAlertDialog();
        String confirmText = this.strings.confirmLabel;
        try {
            this.alertDialog = new DialogUtils.MessageDialog(this.initContext, this.themeStyle, title, message, -1, confirmText, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissAlertDialog();
                }
            }, this.isGridLayout, false);
            this.alertDialog.setCancelable(false);
            this.alertDialog.setCanceledOnTouchOutside(false);
            this.alertDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Starts the video activity with each detail as an intent extra; the extra keys are the
     * contract with ApVideoAdActivity, so renaming one changes what it receives. It is started
     * from initContext, an Activity, so no new-task flag is needed.
     */
    private void startVideoAd(String cKey, String auth, double averageRating, String landscapeImageUrl, String clickAction, String description, String iconImageUrl, String campaignName, String downloadCount, String redirect, String videoUrl, int adType, boolean autoRedirect, String rewardName, int skipAllowSeconds, String videoImpressionUrl, String moreClickReportUrl, String campaignCondition) {
        try {
            Intent intent = new Intent(this.initContext, ApVideoAdActivity.class).putExtra("cKey", cKey).putExtra("joinAuth", auth)
                    .putExtra("averageRating", averageRating).putExtra("landscapeImageURL", landscapeImageUrl).putExtra("clickAction", clickAction)
                    .putExtra("campaignDescription", description).putExtra("iconImageURL", iconImageUrl).putExtra("campaignName", campaignName)
                    .putExtra("numberOfDownloads", downloadCount).putExtra("redirectURL", redirect).putExtra("videoURL", videoUrl)
                    .putExtra("ADType", adType).putExtra("AutoRedirect", autoRedirect).putExtra("fromVideoAPI", false)
                    .putExtra("rewardName", rewardName).putExtra("skipAllowSeconds", skipAllowSeconds).putExtra("videoImpressionURL", videoImpressionUrl)
                    .putExtra("moreClickReportURL", moreClickReportUrl).putExtra("PartiTypeCode", this.partiTypeCode)
                    .putExtra("campaignCondition", campaignCondition);
            this.initContext.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Handles the campaign check reply (id 0 from a tap, id 2 from the detail dialog's confirm).
     * Failure code 2000 shows alreadyMessage and refreshes the list; other failures show the check
     * failure alert. On success it stores Auth, Status and the campaign type, then routes below.
     */
    private void callbackCheckCampaign(int requestId, ApiResponse result) {
        if (result != null && result.isNetworkError()) {
            this.dismissProgressDialog();
            this.showAlert(strings.networkTitle, strings.networkMessage, true);
        } else if (result != null && result.getBody().length() > 0) {
            try {
                ApLogger.logMessage(this.initContext, "ApOneStoreOfferWallLayout", "callbackCheckCampaign result = " + result.getBody(), 3);
                JSONObject sub = new JSONObject(result.getBody());
                int resultCode = sub.getInt("ResultCode");
                boolean success = sub.getBoolean("Result");
                isBlocked = selectedCampaign.isJoinBlocked();

                if (!success) {
                    this.dismissProgressDialog();
                    if (resultCode == 2000) {
                        this.showAlert(this.strings.failTitle, strings.alreadyMessage, true);
                        this.refreshList(false);
                        return;
                    }
                    this.showAlert(strings.networkTitle, strings.checkFailMessage, true);
                    return;
                }
                this.joinAuth = sub.getString("Auth");
                status = sub.getInt("Status");
                int type = this.selectedCampaign.getType();
                this.partiTypeCode = type;
                // For a tap (id 0): types 1 and 2 open the detail dialog when status is 0, 50 or
                // 125 and otherwise show the 1004 dialog, which reloads the list; types 6, 7 and
                // 23 send the package check (id 3); others open the detail dialog.
                if (requestId != 2) {
                    if (type == 1 || type == 2) {
                        this.dismissProgressDialog();
                        if (this.status != 0 && this.status != 50 && this.status != 125) {
                            this.showErrorDialog(1004);
                            return;
                        }
                        this.showCampaignDialog();
                        return;
                    }
                    if (type == 6 || type == 7 || type == 23) {
                        this.apiRequester.sendRequest(3, this.selectedCampaign.getPackageName(), "", this);
                        return;
                    }
                    this.showCampaignDialog();
                    return;
                }
                // For a confirm (id 2): types 6, 7 and 23 send the package check with id 4; others
                // report engagement and join with the new auth.
                if (type == 6 || type == 7 || type == 23) {
                    this.apiRequester.sendRequest(4, this.selectedCampaign.getPackageName(), "", this);
                    return;
                }
                this.analytics.collectAction("media_offerwall_tab_content_engagement", this.campaignKey);

                try {
                    JSONObject joinObj = new JSONObject();
                    joinObj.put("auth", this.joinAuth);
                    joinObj.put("network", NetworkUtils.getNetworkType(this.initContext));
                    joinObj.put("channel_code", this.channelCode);
                    this.apiRequester.request(1, this.joinUrl, joinObj, this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                this.dismissProgressDialog();
                this.showAlert(strings.dialogTitle, strings.networkTitle, true);
                e.printStackTrace();
            }
        } else {
            this.dismissProgressDialog();
            this.showAlert(strings.dialogTitle, strings.offlineMessage, true);
        }
    }

    /**
     * Handles a list page reply (id 6). Participation is synced on page 1 first, and the work is
     * posted to the main looper so view updates run on the UI thread. A blocked or stopped service
     * shows a closing dialog and returns early, leaving canLoadMore false so paging stops; each
     * other path sets canLoadMore again.
     */
    private void callbackCampaignList(final ApiResponse response) {
        if (pageNumber == 1) {
            PreferenceStore.getInstance().syncParticipation(initContext);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                boolean loadError = false;
                setMessageLabel("", false);
                if (isCustomView) {
                    DisplayUtils.initDisplayWithWidth((Activity) initContext, rootLayout.getWidth());
                } else {
                    DisplayUtils.refreshDisplay();
                }
                if (sessionManager != null && (sessionManager.isAppBlocked() || sessionManager.isServiceStopped())) {
                    showNetworkError(strings.serviceBlockedMessage, strings.confirmLabel, true);
                    setMessageLabel(strings.serviceBlockedMessage, true);
                    return;
                }
                // A network error on page 1 closes the offerwall on confirm; on later pages only
                // an alert is shown and the list stays.
                if (response != null && response.isNetworkError()) {
                    if (pageNumber == 1) {
                        showNetworkError(strings.rewardSuccessMessage, strings.confirmLabel, true);
                        if (campaignList == null || campaignList.size() == 0) {
                            setMessageLabel(strings.rewardSuccessMessage, true);
                        }
                    } else {
                        showAlert(strings.networkTitle, strings.networkMessage, false);
                        if (campaignList == null || campaignList.size() == 0) {
                            setMessageLabel(strings.rewardSuccessMessage, true);
                        }
                    }
                } else if (response != null && response.getBody() != null && response.getBody().length() > 0) {
                    try {
                        PagedListState listResult = CampaignParser2.parseCampaignResponse(initContext, response.getBody());
                        int resultCode;
                        // If the parse does not report success, campaignList keeps its old
                        // content, resultCode is 0 and the refresh still runs on that content.
                        if (listResult != null && listResult.isSuccess()) {
                            setCampaignList(listResult.getCampaigns(), pageNumber);
                            resultCode = listResult.getResultCode();
                            lastPage = listResult.getLastPage();
                            rewardCurrency = listResult.getCurrency();
                        } else {
                            resultCode = 0;
                        }
                        ApLogger.logDebug(initContext, "AP_OFFER", "callbackGetCampaignList: resultCode : " + resultCode, 3);
                        // Example: with lastPage 3, handling page 3 sets hasReachedEnd, so the
                        // scroll listener hides the footer instead of asking for page 4.
                        if (pageNumber >= lastPage) {
                            hasReachedEnd = true;
                        }
                        applyApiUrls();
                        updateTestModeLabel();
                        // Result code 500 makes refreshList use the timeout wording if it shows an
                        // error.
                        if (resultCode == 500) {
                            refreshList(true);
                        } else {
                            refreshList(false);
                        }
                        // pageNumber grows only after refreshList, which needs to see 1 to attach
                        // the adapter.
                        pageNumber++;
                        dismissProgressDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                        loadError = true;
                    }
                } else {
                    loadError = true;
                }
                canLoadMore = true;
                // An empty body or a parse exception: page 1 closes the offerwall on confirm,
                // later pages only hide the footer, and loadFailed then stops paging.
                if (loadError) {
                    if (pageNumber == 1) {
                        showNetworkError(strings.rewardSuccessMessage, strings.confirmLabel, true);
                        if (campaignList == null || campaignList.size() == 0) {
                            setMessageLabel(strings.rewardSuccessMessage, true);
                        }
                    } else {
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                setFooterHidden(true);
                            }
                        });
                    }
                    loadFailed = true;
                    dismissProgressDialog();
                }
            }
        });
    }

    /**
     * Page 1 replaces campaignList with the new list, clearing the old one first; later pages
     * append to it. A null or empty page 1 clears it; a null or empty later page leaves it
     * unchanged.
     */
    private void setCampaignList(List campaigns, int page) {
        try {
            if (campaigns == null) {
                if (this.campaignList != null && page == 1) {
                    this.campaignList.clear();
                }
            } else if (campaigns.size() > 0) {
                if (page == 1) {
                    if (this.campaignList != null) {
                        this.campaignList.clear();
                    }
                    this.campaignList = campaigns;
                } else {
                    this.campaignList.addAll(campaigns);
                }
            } else if (page == 1) {
                if (this.campaignList != null) {
                    this.campaignList.clear();
                }
            }
        } catch (Exception e) {
        }
    }
}
