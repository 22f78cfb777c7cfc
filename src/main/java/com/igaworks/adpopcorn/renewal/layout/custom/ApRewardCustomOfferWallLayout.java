/*
 * Builds and runs an Android offerwall screen from paged campaign-list responses: a campaign list
 * with tab rows, sub-tab chips, a rotating banner, a reward summary bar and a footer. It also
 * drives the check, join and complete requests that a user tap starts. A tap stores the chosen
 * Campaign in selectedOffer, copies its type, auth and id into shared fields, and sends a request
 * through apiClient with a numeric request code. Replies that name this view as listener arrive in
 * onNetResponseListener, which dispatches by code to a handler that shows a dialog, opens a URL or
 * sends the next request. Pages accumulate in allOffers, and buildOfferList filters them for the
 * current tab into offerItems, the list the adapter shows. Callers set the tab info, media number
 * and orientation, call initOfferwallLayout to create the client, texts, lists and views, then
 * call resume, which asks for user agreement or loads page 1.
 */
package com.igaworks.adpopcorn.renewal.layout.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.igaworks.adpopcorn.AbstractRefreshable;
import com.igaworks.adpopcorn.RoundImageView;
import com.igaworks.adpopcorn.OfferwallManager;
import com.igaworks.adpopcorn.ApLogger;
import com.igaworks.adpopcorn.ApiResponse;
import com.igaworks.adpopcorn.BannerFlipperView;
import com.igaworks.adpopcorn.Campaign;
import com.igaworks.adpopcorn.CampaignDetailDialog2;
import com.igaworks.adpopcorn.CampaignDialog2;
import com.igaworks.adpopcorn.CampaignDetailDialog;
import com.igaworks.adpopcorn.CampaignItemView3;
import com.igaworks.adpopcorn.CampaignListAdapter;
import com.igaworks.adpopcorn.CampaignListView3;
import com.igaworks.adpopcorn.CampaignParser2;
import com.igaworks.adpopcorn.RewardCardDialog;
import com.igaworks.adpopcorn.DialogHelper;
import com.igaworks.adpopcorn.DisplayUtils;
import com.igaworks.adpopcorn.ImageLoader2;
import com.igaworks.adpopcorn.ImageLoader;
import com.igaworks.adpopcorn.SecurityInfoDialog;
import com.igaworks.adpopcorn.LoadingView;
import com.igaworks.adpopcorn.NetworkController;
import com.igaworks.adpopcorn.NetworkUtils;
import com.igaworks.adpopcorn.OfferListAdapter;
import com.igaworks.adpopcorn.OfferwallAdapter;
import com.igaworks.adpopcorn.TextResources;
import com.igaworks.adpopcorn.PagedListState;
import com.igaworks.adpopcorn.PreferenceStore;
import com.igaworks.adpopcorn.R;
import com.igaworks.adpopcorn.RequestParams;
import com.igaworks.adpopcorn.SignStore;
import com.igaworks.adpopcorn.SpecialOfferView;
import com.igaworks.adpopcorn.SubTabInfo;
import com.igaworks.adpopcorn.AdDetail;
import com.igaworks.adpopcorn.AdDetailParser;
import com.igaworks.adpopcorn.ViewRecycler;
import com.igaworks.adpopcorn.ViewUtils;
import com.igaworks.adpopcorn.activity.ApVideoAdActivity;
import com.igaworks.adpopcorn.renewal.ApRewardStyle;
import com.igaworks.adpopcorn.style.APOfferwallTabInfo;
import com.igaworks.adpopcorn.style.StyleConfig;
import com.igaworks.adpopcorn.style.ThemeStyle;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements NetResponseListener so the view itself can be handed to apiClient as the callback for
 * most requests. Several fields are aliases of one object, set in initOfferwallLayout: core,
 * analytics and offerwallManager share one manager; config, textResources and strings share one
 * TextResources; campaignItems and offerItems are one list. A change through one name is seen
 * through the others.
 */
public class ApRewardCustomOfferWallLayout extends FrameLayout implements NetworkController.NetResponseListener {

    /**
     * Callbacks to the host through eventListener. OnCompletedWebViewCampaign fires right after a
     * news, webtoon or web-view completion request is sent, not when its reply arrives.
     * OnLoadedOfferWallPage fires at the end of campaign-list response handling, unless the
     * blocked or restricted check returned first.
     */
    public interface IViewTypeEventListener {
        void OnCompletedWebViewCampaign();

        void OnLoadedOfferWallPage();
    }

    private final String tag = "ApRewardCustomOfferWallLayout";

    /**
     * Treated as an Activity in several places (showProgressDialog, DisplayUtils.init,
     * isLandscapeMode with a configuration check), so this view must be created with an Activity
     * context.
     */
    Context context;
    /**
     * Points to the same TextResources instance as config and textResources once
     * initOfferwallLayout has run.
     */
    TextResources strings;
    TextResources config;
    private FrameLayout rootLayout;
    private LinearLayout contentLayout;
    private TextView titleText;
    private TextView subtitleText;
    private CampaignListAdapter campaignAdapter;
    private List tabCampaignList;
    /**
     * Same ArrayList object as offerItems, so a list position read here in campaignClickListener
     * indexes the rows the adapter is showing.
     */
    private ArrayList campaignItems;
    /**
     * Only its size is read, in the scroll listener: it chooses whether the sticky tab threshold
     * is the banner height or the 64 dp / immediate rule.
     */
    private ArrayList bannerItems;
    private ArrayList specialOfferItems;
    private Campaign featuredCampaign;
    private Campaign specialOffer;
    private SpecialOfferView stickyOfferView;
    private OfferwallManager core;
    private String authUrl;
    private String joinUrl;
    private String baseUrl;
    private String extraUrl;
    private String nativeWebhookUrl;
    private String newsWebhookUrl;
    private String webtoonWebhookUrl;
    private Handler refreshHandler;
    private Runnable refreshRunnable;
    private int currentTab;
    private int selectedIntegrationType;
    private boolean isRefreshing = false;
    private final int baseOffset = 0;
    private final int shortOffset = 50;
    private final int longOffset = 125;
    private boolean tabSwitched = false;
    /**
     * Starts as an empty Campaign rather than null, so code that reads it before the first tap
     * does not dereference null.
     */
    private Campaign selectedCampaign = new Campaign();
    private Dialog participateDialog;
    private Dialog alertDialog;
    private CampaignDetailDialog2 campaignDialog;
    private HashMap imageCache = new HashMap();

    /**
     * Page number the scroll pager asks for next; the pager stops requesting once this exceeds
     * totalPages or isLastPage is set.
     */
    private int nextPage = 0;

    private int totalPages = 1;

    /**
     * Gate for the scroll pager. It is cleared just before a page request so further scroll
     * callbacks do not fire duplicate requests while one is in flight.
     */
    private boolean canLoadMore;
    private boolean isLastPage;
    /**
     * Set when the pager finds no network; while true, the pager block in onScroll is skipped
     * entirely.
     */
    private boolean networkError;

    /**
     * Theme id passed to every dialog built here. closeOfferWall compares it with the translucent
     * full-screen theme to decide the security dialog's full-screen flag.
     */
    int dialogTheme = 0;

    private String selectedCampaignKey;
    private String selectedAuth;
    private boolean initialized;
    /**
     * When true, the detail dialog's join button opens showParticipateConfirmDialog instead of
     * sending the join request at once.
     */
    private boolean confirmRequired;

    private SecurityInfoDialog infoDialog;
    private SpecialOfferView specialOfferView;
    private LinearLayout headerLayout;
    private LinearLayout bannerLayout;
    private ViewFlipper bannerFlipper;
    private TextView bannerText;
    private boolean specialOfferHidden;
    Dialog loadingDialog;
    private List titleList;
    private List iconList;
    private List typeList;
    private List idList;
    private List viewList;
    private List itemList;
    private List tabItems;
    private int selectedTab = 0;
    private int previousTab = 0;
    private int layoutType = 0;

    private boolean isResumed = false;
    private boolean isPaused = false;
    private boolean webViewVisible = false;

    /**
     * Sent as channel_code with each join request. List taps set it to 1, choice-dialog and
     * banner-view taps to 2, and banner-flipper taps to 3, so the join records where the tap came
     * from.
     */
    private int channelCode = 1;

    /**
     * The single progress dialog. showProgressDialog dismisses any existing one before creating
     * another, so at most one is shown.
     */
    private DialogHelper.LoadingDialog loadingDialogView;

    private APOfferwallTabInfo tabInfo;
    private IViewTypeEventListener viewTypeEventListener;

    private LinearLayout footerLayout;
    private LinearLayout tabItemLayout;
    private LinearLayout tabBarLayout;
    private LinearLayout tabIndicatorLayout;
    private LinearLayout stickyTabLayout;
    private HorizontalScrollView tabScrollView;
    private HorizontalScrollView stickyTabScrollView;
    private TextView tabTitleText;
    private ImageView tabIconImage;
    private TextView tabSubText;

    private Activity activity;
    private WebView webView;
    private ArrayList pendingCampaigns;

    private boolean isClosing = false;

    private ArrayList eventItems;
    private List bannerCampaigns;

    private GradientDrawable selectedTabBackground;
    private GradientDrawable tabBackground;

    private int viewType;
    private int primaryColor;
    private int secondaryColor;
    private int textColor;
    private int subTextColor;
    private int pointColor;
    private int backgroundColor;

    private long lastClickTime = 0L;
    private String selectedTabId = "";
    private int offerLayoutType = 0;

    private int savedPosition = 0;
    private int savedOffset = 0;

    private Context appContext;
    private String joinAuth;
    private String statusMessage;
    private String errorMessage;

    private boolean loginChecked;

    /**
     * Only calls super. Unlike the one-argument constructor, it leaves context, appContext and the
     * layout params unset, and the rest of the class reads those fields.
     */
    public ApRewardCustomOfferWallLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passed (as buttonClickListener) to the CampaignDialog2 detail dialog, so its button clicks
     * land here. A view with id 1 opens the security information dialog. Any other view joins the
     * selected campaign, either through the confirm dialog or directly with request code 1, whose
     * reply is handled by onJoinCampaignResult.
     */
    View.OnClickListener joinClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Id 1 is routed to closeOfferWall, which shows SecurityInfoDialog and pauses banner
            // rotation; no join request is sent for it.
            if (v.getId() == 1) {
                closeOfferWall();
            } else {
                try {
                    // The confirm dialog repeats the same join request itself, so returning here
                    // after showing it avoids sending two joins.
                    if (confirmRequired) {
                        showParticipateConfirmDialog();
                    } else {
                        // For campaign types 7 and 23, the participate flag for the selected
                        // campaign is stored before the join request, and the adapter is refreshed
                        // so the list can reflect it right away.
                        if (selectedIntegrationType == 7 || selectedIntegrationType == 23) {
                            PreferenceStore.getInstance().putBoolean(appContext, "participateFlag", selectedCampaignKey, true);
                            if (campaignAdapter != null)
                                campaignAdapter.notifyDataSetChanged();
                        }

                        // The engagement event is logged before the join request is sent, so it is
                        // recorded even if the request later fails.
                        core.collectAction("media_offerwall_tab_content_engagement", selectedCampaignKey);

                        JSONObject json = null;
                        try {
                            json = new JSONObject();
                            // authToken is the Auth value from the latest check-campaign reply
                            // (handleCheckCampaignResult), so a join is only meaningful after that
                            // check has succeeded for the same campaign.
                            json.put("auth", authToken);
                            json.put("network", NetworkUtils.getNetworkType(context));
                            json.put("channel_code", channelCode);

                            // Request code 1 routes the reply to onJoinCampaignResult through
                            // onNetResponseListener.
                            apiClient.sendRequest(1, joinUrl, json, ApRewardCustomOfferWallLayout.this);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                        // The detail dialog is closed only after the request has been sent,
                        // and it is nulled so later checks see that no dialog is open.
                        if (activeDialog != null) {
                            activeDialog.dismiss();
                            activeDialog = null;
                        }
                    }
                } catch (Exception e) {
                    // Any failure in the join path is printed and swallowed; the detail dialog
                    // then stays open.
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * This listener sends each click down a path by campaign type. Types 43, 46 and 53 call a
     * webhook or open content directly. Type 48 and all other types first request auth with code 2
     * or 0.
     */
    AdapterView.OnItemClickListener campaignClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            try {
                // Taps are ignored while the participate dialog or the detail dialog is showing,
                // which keeps a second dialog or a second request from starting on top of the
                // first.
                if (participateDialog != null && participateDialog.isShowing()) {
                    return;
                }

                if (campaignDialog != null && campaignDialog.isShowing()) {
                    return;
                }

                // selectedCampaign and selectedOffer both point to the tapped campaign. The
                // response handlers read selectedOffer, so it must be set before any request below
                // is sent.
                selectedCampaign = selectedOffer = (Campaign) campaignItems.get(position);

                // A blocked campaign is ignored silently, with no dialog and no event.
                if (selectedCampaign.isJoinBlocked()) {
                    return;
                }

                // Type 43 skips the check step. It posts app key, advertising id, user number,
                // integration type and point to nativeWebhookUrl with request code 27, handled by
                // handleJoinCpmResult. Unlike types 48 and the default path, no progress dialog is
                // shown first.
                if (selectedCampaign.getCampaignType() == 43) {
                    JSONObject json = new JSONObject();
                    json.put("app_key", core.getSettings().getAppKey());
                    json.put("adid", core.getSettings().getAdid());
                    json.put("usn", core.getSettings().getUsn());
                    json.put("integration_type_no", selectedCampaign.getIntegrationTypeNo());
                    json.put("point", selectedCampaign.getPoint());

                    apiClient.sendRequest(27, nativeWebhookUrl, json, ApRewardCustomOfferWallLayout.this);

                    core.collectAction("media_offerwall_tab_content_click", selectedCampaign.getCampaignId());
                }
                else if (selectedCampaign.getCampaignType() == 48) {
                    // The progress dialog opened here is dismissed by the check-campaign handler
                    // or by whichever dialog it shows next.
                    showProgressDialog(strings.loadingMessage, false);
                    core.collectAction("media_offerwall_tab_content_click", selectedCampaign.getCampaignId());

                    // List taps mark the join channel as 1; the value is read later when the join
                    // request is built.
                    channelCode = 1;
                    JSONObject json = new JSONObject();
                    json.put("auth", selectedCampaign.getAuth());
                    json.put("network", NetworkUtils.getNetworkType(context));

                    // Code 2 sends the check reply down handleCheckCampaignResult's requestCode 2
                    // branch. There, types 6, 7 and 23 fetch the campaign URL first and other
                    // types join directly. selectedIntegrationType and selectedCampaignKey are not
                    // refreshed on this path.
                    apiClient.sendRequest(2, authUrl, json, ApRewardCustomOfferWallLayout.this);
                } else if (selectedCampaign.getCampaignType() == 46) {
                    // Type 46 (and 53 below) splits on isJoined. A joined item either opens its
                    // landing page in the browser or shows a detail dialog. A not-yet-joined item
                    // posts a join request to its own endpoint.
                    if (selectedCampaign.isJoined()) {
                        if (selectedCampaign.isOpenInBrowser()) {
                            // The content id is recorded as viewed before the page opens, so a
                            // later buildOfferList can use the stored record.
                            PreferenceStore.getInstance().addViewedContent(context, selectedCampaign.getContentId());

                            // Auth and sign are filled with empty strings here. For example,
                            // landing URL L, minViewSec 10, scroll threshold 50 and network type N
                            // give "L?auth=&minViewSec=10&scrollTH=50&sign=&network=N".
                            String url = String.format(
                                    "%s?auth=%s&minViewSec=%d&scrollTH=%d&sign=%s&network=%s",
                                    selectedCampaign.getLandingUrl(),
                                    "",
                                    selectedCampaign.getMinViewSec(),
                                    selectedCampaign.getScrollThreshold(),
                                    "",
                                    NetworkUtils.getNetworkType(context));
                            openUrl(url);
                        } else {
                            // This dialog's refresh callback only calls super.refresh, so closing
                            // it sends no completion request. The news and webtoon join handlers,
                            // by contrast, complete the campaign from their refresh callbacks.
                            campaignDialog = new CampaignDetailDialog2(context, dialogTheme,
                                    selectedCampaign, strings,
                                    new AbstractRefreshable() {

                                        @Override
                                        public void refresh() {
                                            super.refresh();
                                        }
                                    });
                            campaignDialog.show();
                        }
                    } else {
                        JSONObject json = new JSONObject();
                        json.put("app_key", core.getSettings().getAppKey());
                        json.put("adid", core.getSettings().getAdid());
                        json.put("usn", core.getSettings().getUsn());
                        json.put("integration_type_no", selectedCampaign.getIntegrationTypeNo());
                        json.put("point", selectedCampaign.getPoint());

                        json.put("newsId", selectedCampaign.getContentId());

                        // Request code 29 routes the reply to onJoinNewsCampaignResult.
                        apiClient.sendRequest(29, newsWebhookUrl, json, ApRewardCustomOfferWallLayout.this);
                    }

                    // The click event is logged on both branches, joined or not.
                    core.collectAction("media_offerwall_tab_content_click", selectedCampaign.getCampaignId());

                } else if (selectedCampaign.getCampaignType() == 53) {
                    if (selectedCampaign.isJoined()) {
                        if (selectedCampaign.isOpenInBrowser()) {

                            PreferenceStore.getInstance().addViewedContent(context, selectedCampaign.getContentId());

                            String url = String.format(
                                    "%s?auth=%s&minViewSec=%d&scrollTH=%d&sign=%s&network=%s",
                                    selectedCampaign.getLandingUrl(),
                                    "",
                                    selectedCampaign.getMinViewSec(),
                                    selectedCampaign.getScrollThreshold(),
                                    "",
                                    NetworkUtils.getNetworkType(context));
                            openUrl(url);
                        } else {
                            campaignDialog = new CampaignDetailDialog2(context, dialogTheme,
                                    selectedCampaign, strings,
                                    new AbstractRefreshable() {
                                        @Override
                                        public void refresh() {
                                            super.refresh();
                                        }
                                    });
                            campaignDialog.show();
                        }
                    } else {
                        JSONObject json = new JSONObject();
                        json.put("app_key", core.getSettings().getAppKey());
                        json.put("adid", core.getSettings().getAdid());
                        json.put("usn", core.getSettings().getUsn());
                        json.put("integration_type_no", selectedCampaign.getIntegrationTypeNo());
                        json.put("point", selectedCampaign.getPoint());

                        json.put("webtoon_id", selectedCampaign.getContentId());

                        apiClient.sendRequest(32, webtoonWebhookUrl, json, ApRewardCustomOfferWallLayout.this);
                    }

                    core.collectAction("media_offerwall_tab_content_click", selectedCampaign.getCampaignId());

                } else {
                    // The default path stores type, auth and campaign key in the selected* fields.
                    // joinClickListener reads selectedIntegrationType and selectedCampaignKey when
                    // the detail dialog's join button is pressed.
                    selectedIntegrationType = selectedCampaign.getCampaignType();
                    selectedAuth = selectedCampaign.getAuth();
                    selectedCampaignKey = selectedCampaign.getCampaignKey();
                    showProgressDialog(strings.loadingMessage, false);
                    core.collectAction("media_offerwall_tab_content_click", selectedCampaignKey);
                    channelCode = 1;

                    JSONObject json = new JSONObject();
                    json.put("auth", selectedAuth);
                    json.put("network", NetworkUtils.getNetworkType(context));

                    // Code 0 sends the check reply down handleCheckCampaignResult's non-2 branch,
                    // which usually ends in the detail dialog or a result dialog.
                    apiClient.sendRequest(0, authUrl, json, ApRewardCustomOfferWallLayout.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Runs on every scroll callback and does five things in order: sticky tab visibility, sticky
     * special-offer visibility, banner impression tracking, footer visibility, and loading the
     * next page when the end of the list is reached.
     */
    AbsListView.OnScrollListener campaignScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {

            // With no child rows yet, the sticky tab is hidden and the header-based rules are
            // skipped.
            View childAt = view.getChildAt(0);

            if (childAt != null)
            {
                // scrolly is how far the first visible row has moved above the list top. A child
                // top of -30 px gives scrolly 30.
                int scrolly = -childAt.getTop();

                // Once the header row (position 0) is no longer the first visible item, the sticky
                // tab is always shown.
                if (firstVisibleItem >= 1) {
                    if (stickyTabLayout != null)
                        stickyTabLayout.setVisibility(View.VISIBLE);
                } else if (bannerItems == null || bannerItems.size() <= 0) {
                    if (layoutType == 4 || layoutType == 5) {
                        if (scrolly >= DisplayUtils.dpToPx(context, 64)) {
                            if (stickyTabLayout != null)
                                stickyTabLayout.setVisibility(View.VISIBLE);
                        } else {
                            if (stickyTabLayout != null)
                                stickyTabLayout.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        if (stickyTabLayout != null)
                            stickyTabLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // With banners, the threshold is the banner height. If bannerLayout is 300 px
                    // high, scrolly 299 keeps the sticky tab invisible and 300 shows it. A null
                    // bannerLayout makes the threshold 0.
                    if (scrolly >= (bannerLayout != null ? bannerLayout.getHeight() : 0)) {
                        if (stickyTabLayout != null)
                            stickyTabLayout.setVisibility(View.VISIBLE);
                    } else {
                        if (stickyTabLayout != null)
                            stickyTabLayout.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                if (stickyTabLayout != null)
                    stickyTabLayout.setVisibility(View.INVISIBLE);
            }

            stickyTabLayout.invalidate();

            // The sticky special offer is handled only when a special offer exists and
            // offerLayoutType is 8; otherwise its visibility is left as it was.
            if (specialOffer != null && offerLayoutType == 8) {
                if (childAt != null)
                {
                    int scrolly = -childAt.getTop();

                    // Past the header row, the sticky special offer is shown regardless of
                    // ApRewardStyle.useSpecialOffer.
                    if (firstVisibleItem >= 1) {
                        if (stickyOfferView != null) {
                            stickyOfferView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (ApRewardStyle.useSpecialOffer) {
                            if (!specialOfferHidden && scrolly >= specialOfferView.getHeight()) { // 배너영역까지 스크롤 시 상단에 배너 출력
                                if (stickyOfferView != null) {
                                    stickyOfferView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (stickyOfferView != null) {
                                    stickyOfferView.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            if (stickyOfferView != null) {
                                stickyOfferView.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    if (stickyOfferView != null) {
                        stickyOfferView.setVisibility(View.GONE);
                    }
                }
            }

            // Impressions are recorded only while the header row is at the top and more than one
            // banner exists. recordBannerImpression adds each campaign id once.
            try {
                if (firstVisibleItem == 0 && bannerItems != null && bannerItems.size() > 1) {
                    recordBannerImpression();
                }
            } catch (Exception e) {

            }

            // lastItem is one past the last visible row. With firstVisibleItem 10,
            // visibleItemCount 5 and totalItemCount 15, lastItem is 15, equal to the total, so the
            // footer is shown.
            final int lastItem = firstVisibleItem + visibleItemCount;
            if (totalItemCount >= 1 && lastItem == totalItemCount) {
                // The visibility change is posted to a Handler on the calling thread, so it runs
                // after this scroll callback returns rather than during it.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (footerLayout != null)
                            footerLayout.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (footerLayout != null)
                            footerLayout.setVisibility(View.GONE);
                    }
                });
            }


            // Load the next page once the end of the list is reached
            if (canLoadMore && !networkError) {
                // No more pages are expected, so the loading view is put into its finished state
                // with setEmptyViewVisible(true).
                if (isLastPage || nextPage > totalPages) {
                    new Handler().post(new Runnable() {

                        @Override
                        public void run() {
                            setEmptyViewVisible(true);
                        }
                    });
                } else {
                    // A page is requested only when the last row is on screen.
                    if (totalItemCount >= 1 && lastItem == totalItemCount) {
                        new Handler().post(new Runnable() {

                            @Override
                            public void run() {
                                setEmptyViewVisible(false);
                                if (NetworkUtils.isNetworkConnected(context)) {
                                    // Both flags are cleared before the request so this block
                                    // stays inactive until the reply handling sets canLoadMore
                                    // again.
                                    canLoadMore = false;
                                    isLastPage = false;
                                    apiClient.requestCampaignList(nextPage, ApRewardCustomOfferWallLayout.this);
                                } else {
                                    // Offline: networkError blocks the pager from then on, and the
                                    // loading view is put into its finished state.
                                    networkError = true;
                                    setEmptyViewVisible(true);
                                }
                            }
                        });
                    }
                }
            }
        }

    };

    /**
     * Tears down in order: progress dialog, pending banner rotation, the three tracked dialogs,
     * the image map, adapter views, the web view, the shared image loader caches, then recycles
     * this view's tree. Any exception stops the remaining steps silently.
     */
    public void destroy() {
        try {
            dismissProgressDialog();
            // Removing the pending rotation task first keeps showNextCampaign from running against
            // views that are being released.
            cancelRefresh();

            if (refreshRunnable != null) {
                refreshRunnable = null;
            }

            // Each dialog is dismissed and its field cleared only if it is showing; a dialog that
            // exists but is hidden keeps its reference.
            if (participateDialog != null && participateDialog.isShowing()) {
                participateDialog.dismiss();
                participateDialog = null;
            }

            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
                alertDialog = null;
            }

            if (infoDialog != null && infoDialog.isShowing()) {
                infoDialog.dismiss();
                infoDialog = null;
            }

            // The map is cleared and dropped only when it holds entries; an empty map stays in
            // place.
            if (imageCache != null && imageCache.size() > 0) {
                imageCache.clear();
                imageCache = null;
            }

            if (campaignAdapter != null) {
                campaignAdapter.recycleViews();
            }

            if (webView != null) {
                webView.destroy();
                webView = null;
            }

            // Clears the caches of both image loader classes.
            ImageLoader.clearCache();
            com.igaworks.adpopcorn.ImageLoader2.clearCache(context);
            ViewRecycler.recycle(this);
        } catch (Exception e) {

        }
    }
    private final String logTag = "ApRewardCustomOfferWallLayout";
    /**
     * Height in dp of the reward category bar built by createCategoryBar.
     */
    private final int categoryHeight = 40;
    /**
     * Single slot for message dialogs. dismissPopup dismisses and clears it, and each show helper
     * calls dismissPopup before filling it again, so only one such dialog is open at a time.
     */
    Dialog confirmDialog;
    private int layoutMode;
    /**
     * Created in initOfferwallLayout. The completion and status methods also create it lazily if
     * it is still null.
     */
    private NetworkController apiClient;
    /**
     * Adapter over offerItems, created in buildLayout. It is attached to the list only in
     * refreshOfferList while currentPage is 1.
     */
    private OfferwallAdapter listAdapter;
    private OfferwallManager analytics;
    /**
     * Embedded mode removes the top margin in buildTabBar and stops closeOfferwallIfNeeded from
     * finishing the host activity.
     */
    private boolean isEmbedded;
    /**
     * Top margin in dp for the overlay tab container when not embedded.
     */
    private int scrollOffset;
    /**
     * Height in dp of the footer bar from buildFooter.
     */
    private int footerHeight;
    /**
     * The CampaignDialog2 detail dialog. Its dismiss listener clears this field, so the click
     * guards that check it see no open dialog afterwards.
     */
    private Dialog activeDialog;
    /**
     * Created on the main looper by initHandlers, so the delayed banner rotation always runs on
     * the UI thread.
     */
    private Handler handler;
    /**
     * Overlay container holding the first tab row; buildTabBar adds it directly to rootLayout,
     * above the list.
     */
    private LinearLayout contentLayout2;
    private HorizontalScrollView primaryScrollView;
    private HorizontalScrollView leftTabScroll;
    private LinearLayout bottomBarLayout;
    private LinearLayout emptyView2;
    /**
     * The banner flipper view from buildOfferWallView; emptyView2, viewFlipper and pageCounterView
     * are its children.
     */
    private BannerFlipperView emptyView;
    private ViewFlipper viewFlipper;
    private TextView pageCounterView;
    private LinearLayout bottomLayout;
    /**
     * Type of the selected offer. Tap handlers copy it from the offer, and the check reply
     * overwrites it with the offer's participation type code before the later handlers branch on
     * it.
     */
    private int campaignType;
    
    private String currentAuth;
    private String campaignId;
    
    private int pageIndex;
    /**
     * Chooses the header layout. 0 builds banner, tab bar and category bar. 4 or 5 build category
     * bar then tab bar, with 16 dp margins and left-aligned titles. Any other value builds an
     * empty container.
     */
    private int customMediaNo;
    /**
     * Rows currently shown. It is rebuilt from allOffers by buildOfferList, or by category in
     * updateFilteredOffers.
     */
    private ArrayList offerItems;
    private List primarySubTabs;
    /**
     * Every campaign loaded so far across pages; page 1 replaces it and later pages append to it.
     * It is the source for tab filtering and sub-tab filtering.
     */
    private List allOffers;
    private List secondarySubTabs;
    /**
     * Index into campaignList of the selected sub-tab; buildSubTabs resets it to 0 and
     * selectSubTab updates it.
     */
    private int adIndex;
    /**
     * SubTabInfo entries parsed from the first page only.
     */
    private List campaignList;
    private ArrayList extraItems;
    /**
     * Bottom indicator views of the overlay tab row, index-aligned with primaryTabTitles; itemList
     * holds the header row's indicators.
     */
    private List primaryIndicators;
    /**
     * Campaigns the banner rotation cycles through; showNextCampaign and the header image read it.
     */
    private ArrayList campaignList2;
    private List primaryTabTitles;
    private List secondaryTabTitles;
    private int tabIndex;
    /**
     * Start tab index from the tab info; buildTabBar styles this tab as selected.
     */
    private int currentTabIndex;
    private TextView titleView;
    private TextView subtitleView;

    private String campaignTitle;
    /**
     * Replaced by the Auth field of check, join, news and webtoon replies, and read by the join,
     * completion and status requests that follow.
     */
    private String authToken;
    /**
     * Height in dp of the two sub-tab scroll strips.
     */
    private int headerMargin;
    /**
     * Alias of authUrl, set in initApiUrls; claimPath likewise aliases joinUrl.
     */
    private String apiPath;
    private String claimPath;
    private RewardCardDialog choiceAdDialog;
    /**
     * When it reports blocked or restricted, onCampaignResponse shows the unavailable notice and
     * stops before parsing.
     */
    private RequestParams campaignTypeInfo;
    /**
     * A Campaign, despite the name: the banner page last tapped, or the one showNextCampaign has
     * rotated to.
     */
    private Campaign adapter;
    private String appTitle;
    private Campaign selectedOffer;
    /**
     * The campaign behind the choice dialog and the banner view; their taps copy it into
     * selectedOffer.
     */
    private Campaign campaignSection;
    private CampaignItemView3 bannerView;
    /**
     * Campaign ids whose banner-flipper click has already been logged. Each id is logged once, and
     * nothing is logged while the list is null.
     */
    private ArrayList adItems2;
    private String completeCampaignUrl;
    /**
     * Set after setRefreshing runs, so refreshOfferList takes the choice-dialog path at most once
     * for this view; buildOfferList also checks it before turning banner page 0 into the header
     * image.
     */
    private boolean bannerSuppressed;

    /**
     * Builds two identical tab rows. One goes into contentLayout2, which is added to rootLayout as
     * an overlay; the other goes into contentLayout, which is returned for the list header. Index
     * j in each row is tab j. Empty, hidden sub-tab scroll strips are also added to both
     * containers for buildSubTabs to fill.
     */
    private LinearLayout buildTabBar() {
        this.contentLayout2 = new LinearLayout(this.appContext);
        final LinearLayout linearLayout = new LinearLayout(this.appContext);
        this.primaryScrollView = new HorizontalScrollView(this.appContext);
        this.contentLayout = new LinearLayout(this.appContext);
        final LinearLayout linearLayout2 = new LinearLayout(this.appContext);
        this.leftTabScroll = new HorizontalScrollView(this.appContext);
        try {
            // tabInfo must already be set through setTabOfferwallInfo. If it is not, the exception
            // is printed and the containers are still attached, with no tabs.
            final int tabCount = this.tabInfo.getTabCount();
            final int tabBarHeight = StyleConfig.getInstance().getInt("OFFERWALL_TAB_BAR_HEIGHT");
            int topMargin;
            // Embedded views start at the top; otherwise the overlay is pushed down by
            // scrollOffset dp.
            if (this.isEmbedded) {
                topMargin = 0;
            } else {
                topMargin = this.scrollOffset;
            }
            final LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(-1, -2);
            this.contentLayout2.setOrientation(LinearLayout.VERTICAL);
            layoutParams4.topMargin = DisplayUtils.dpToPx(this.appContext, topMargin);
            this.contentLayout2.setGravity(17);
            this.contentLayout2.setBackgroundColor(Color.parseColor("#ffffff"));
            this.contentLayout2.setLayoutParams(layoutParams4);
            // Tab row height is tabBarHeight dp. The same value sizes each tab cell and its title,
            // so a cell and its text always match in height.
            final FrameLayout.LayoutParams layoutParams5 = new FrameLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.appContext, tabBarHeight));
            layoutParams5.gravity = 49;
            // Media 4 and 5 inset both tab rows by 16 dp on each side.
            if (this.customMediaNo == 4 || this.customMediaNo == 5) {
                layoutParams5.leftMargin = DisplayUtils.dpToPx(this.appContext, 16);
                layoutParams5.rightMargin = DisplayUtils.dpToPx(this.appContext, 16);
            }
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(17);
            linearLayout.setLayoutParams(layoutParams5);
            linearLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            this.contentLayout2.addView(linearLayout);
            final LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(-1, -2);
            if (this.customMediaNo == 4 || this.customMediaNo == 5) {
                layoutParams6.leftMargin = DisplayUtils.dpToPx(this.appContext, 16);
                layoutParams6.rightMargin = DisplayUtils.dpToPx(this.appContext, 16);
            }
            this.contentLayout.setOrientation(LinearLayout.VERTICAL);
            this.contentLayout.setGravity(17);
            this.contentLayout.setLayoutParams(layoutParams6);
            final LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.appContext, tabBarHeight));
            linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout2.setGravity(17);
            linearLayout2.setLayoutParams(layoutParams7);
            linearLayout2.setBackgroundColor(Color.parseColor("#ffffff"));
            this.contentLayout.addView(linearLayout2);
            // The title and indicator lists are emptied rather than replaced, so rebuilding after
            // a configuration change does not keep views from the old layout.
            if (this.secondaryTabTitles == null) {
                this.secondaryTabTitles = new ArrayList();
            } else {
                this.secondaryTabTitles.clear();
            }
            if (this.primaryTabTitles == null) {
                this.primaryTabTitles = new ArrayList();
            } else {
                this.primaryTabTitles.clear();
            }
            if (this.itemList == null) {
                this.itemList = new ArrayList();
            } else {
                this.itemList.clear();
            }
            if (this.primaryIndicators == null) {
                this.primaryIndicators = new ArrayList();
            } else {
                this.primaryIndicators.clear();
            }
            if (this.secondarySubTabs == null) {
                this.secondarySubTabs = new ArrayList();
            } else {
                this.secondarySubTabs.clear();
            }
            if (this.primarySubTabs == null) {
                this.primarySubTabs = new ArrayList();
            } else {
                this.primarySubTabs.clear();
            }
            // Two identical tab rows: the first goes into the root overlay, the second into the content.
            for (int i = 0; i < 2; ++i) {
                for (int j = 0; j < tabCount; ++j) {
                    final FrameLayout e = new FrameLayout(this.appContext);
                    LinearLayout.LayoutParams e2;
                    if (this.customMediaNo == 4 || this.customMediaNo == 5) {
                        // For media 4 and 5, the first tab wraps its text with a 16 dp right
                        // margin and the rest share the remaining width by weight. For other media
                        // every tab gets weight 1, so three tabs each take a third.
                        if (j == 0) {
                            e2 = new LinearLayout.LayoutParams(-2, DisplayUtils.dpToPx(this.appContext, tabBarHeight));
                            e2.rightMargin = DisplayUtils.dpToPx(this.appContext, 16);
                        } else {
                            e2 = new LinearLayout.LayoutParams(0, DisplayUtils.dpToPx(this.appContext, tabBarHeight), 1.0f);
                        }
                    } else {
                        e2 = new LinearLayout.LayoutParams(0, DisplayUtils.dpToPx(this.appContext, tabBarHeight), 1.0f);
                    }
                    e2.gravity = 49;
                    e.setLayoutParams(e2);
                    // The tab index travels in the view tag and is read back by the click handler
                    // to call selectTab.
                    e.setTag(Integer.valueOf(j));
                    e.setOnClickListener(new View.OnClickListener() {
                        public void onClick(final View view) {
                            ApRewardCustomOfferWallLayout.this.selectTab((int)view.getTag());
                        }
                    });
                    final TextView textView = new TextView(this.appContext);
                    textView.setLayoutParams(new FrameLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.appContext, tabBarHeight)));
                    textView.setGravity(17);
                    ViewUtils.applyTextStyle(textView, this.tabInfo.getTabTitle(j), 16, Color.parseColor("#212529"), null, 0, 1, TextUtils.TruncateAt.END, false);
                    textView.setTag(Integer.valueOf(j));
                    e.addView(textView);
                    final ImageView imageView = new ImageView(this.appContext);
                    imageView.setTag(Integer.valueOf(j));
                    FrameLayout.LayoutParams f2;
                    // The starting tab gets a 2 dp dark indicator and the emphasized text style;
                    // the others get a 1 dp light indicator and plain text. These are the same
                    // values selectTab applies later, so both rows look alike from the start.
                    if (j == this.currentTabIndex) {
                        f2 = new FrameLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.appContext, 2));
                        if (this.customMediaNo == 4 || this.customMediaNo == 5) {
                            textView.setGravity(19);
                            textView.setTextColor(Color.parseColor("#000000"));
                        } else {
                            textView.setTextColor(Color.parseColor("#212529"));
                        }
                        imageView.setBackgroundColor(Color.parseColor("#212529"));
                        textView.setTypeface(textView.getTypeface(), 1);
                        textView.setPaintFlags(textView.getPaintFlags() | 0x20);
                    } else {
                        f2 = new FrameLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.appContext, 1.0f));
                        if (this.customMediaNo == 4 || this.customMediaNo == 5) {
                            textView.setGravity(19);
                            textView.setTextColor(Color.parseColor("#999999"));
                        } else {
                            textView.setTextColor(Color.parseColor("#808C99"));
                        }

                        imageView.setBackgroundColor(Color.parseColor("#F1F2F4"));
                        textView.setTypeface(null, 0);
                        textView.setPaintFlags(textView.getPaintFlags() & ~0x20);
                    }
                    f2.gravity = 80;
                    imageView.setLayoutParams(f2);
                    e.addView(imageView);
                    // The first pass fills the primary lists and the second the secondary ones.
                    // selectTab relies on the same index meaning the same tab in both.
                    if (i == 0) {
                        linearLayout.addView(e);
                        this.primaryTabTitles.add(textView);
                        this.primaryIndicators.add(imageView);
                    } else {
                        linearLayout2.addView(e);
                        this.secondaryTabTitles.add(textView);
                        this.itemList.add(imageView);
                    }
                    // Media 4 and 5 hide the indicator lines but keep their space.
                    if (this.customMediaNo == 4 || this.customMediaNo == 5) {
                        imageView.setVisibility(View.INVISIBLE);
                    }
                }
            }
            // Both sub-tab strips start hidden and empty; buildSubTabs fills them once page 1
            // arrives.
            final FrameLayout.LayoutParams layoutParams8 = new FrameLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.appContext, this.headerMargin));
            layoutParams8.bottomMargin = DisplayUtils.dpToPx(this.appContext, 20);
            layoutParams8.leftMargin = DisplayUtils.dpToPx(this.appContext, 16);
            layoutParams8.rightMargin = DisplayUtils.dpToPx(this.appContext, 16);
            this.primaryScrollView.setLayoutParams(layoutParams8);
            this.primaryScrollView.setVisibility(View.GONE);
            this.primaryScrollView.setHorizontalScrollBarEnabled(false);
            this.primaryScrollView.setBackgroundColor(Color.parseColor("#ffffff"));
            this.contentLayout2.addView(this.primaryScrollView);
            final FrameLayout.LayoutParams layoutParams9 = new FrameLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.appContext, this.headerMargin));
            layoutParams9.bottomMargin = DisplayUtils.dpToPx(this.appContext, 20);
            this.leftTabScroll.setLayoutParams(layoutParams9);
            this.leftTabScroll.setVisibility(View.GONE);
            this.leftTabScroll.setHorizontalScrollBarEnabled(false);
            this.leftTabScroll.setBackgroundColor(Color.parseColor("#ffffff"));
            this.contentLayout.addView(this.leftTabScroll);
            this.contentLayout.invalidate();
            this.contentLayout2.invalidate();
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
        // Runs outside the try block, so the overlay container is attached even when building its
        // contents failed.
        this.rootLayout.addView(this.contentLayout2);
        return this.contentLayout;
    }

    /**
     * Creates the banner flipper. A tap on a page looks up the campaign by the page's tag, sends a
     * check request with code 0 and channel 3, and logs the click once per campaign. If creation
     * fails, a zero-height placeholder is returned so the caller can still add a view.
     */
    private View buildOfferWallView() {
        try {
            // The previous banner's inner layout is emptied and dropped before a new one is built.
            if (this.emptyView2 != null) {
                this.emptyView2.removeAllViews();
                this.emptyView2 = null;
            }
            this.emptyView = new BannerFlipperView(this.appContext, this.pageIndex, isLandscapeMode(this.context, false), new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    try {
                        // Taps are ignored while the detail dialog is open.
                        if (ApRewardCustomOfferWallLayout.this.activeDialog != null && ApRewardCustomOfferWallLayout.this.activeDialog.isShowing()) {
                            return;
                        }
                        // The clicked view's tag is read as an index into specialOfferItems.
                        ApRewardCustomOfferWallLayout.this.adapter = (Campaign) ApRewardCustomOfferWallLayout.this.specialOfferItems.get(((Integer) view.getTag()).intValue());
                        // Offline taps show the network error dialog (without closing) instead of
                        // sending a request.
                        if (NetworkUtils.isNetworkConnected(ApRewardCustomOfferWallLayout.this.context)) {
                            // The campaign's type, auth and id are copied out for the follow-up
                            // request and for the participate dialog.
                            ApRewardCustomOfferWallLayout.this.selectedOffer = ApRewardCustomOfferWallLayout.this.adapter;
                            ApRewardCustomOfferWallLayout.this.campaignType = ApRewardCustomOfferWallLayout.this.selectedOffer.getCampaignType();
                            ApRewardCustomOfferWallLayout.this.currentAuth = ApRewardCustomOfferWallLayout.this.selectedOffer.getAuth();
                            ApRewardCustomOfferWallLayout.this.campaignId = ApRewardCustomOfferWallLayout.this.selectedOffer.getCampaignId();
                            ApRewardCustomOfferWallLayout.this.showProgressDialog(ApRewardCustomOfferWallLayout.this.config.loadingMessage, false);
                            // Banner taps mark the join channel as 3.
                            ApRewardCustomOfferWallLayout.this.channelCode = 3;
                            final JSONObject jsonObject = new JSONObject();
                            jsonObject.put("auth", ApRewardCustomOfferWallLayout.this.currentAuth);
                            jsonObject.put("network", NetworkUtils.getNetworkType(ApRewardCustomOfferWallLayout.this.context));
                            // Code 0 routes the reply to handleCheckCampaignResult.
                            ApRewardCustomOfferWallLayout.this.apiClient.request(0, ApRewardCustomOfferWallLayout.this.apiPath, jsonObject, ApRewardCustomOfferWallLayout.this);
                            // Logs the click only the first time a campaign id is seen in
                            // adItems2; while adItems2 is null no click event is logged.
                            if (ApRewardCustomOfferWallLayout.this.adItems2 != null && !ApRewardCustomOfferWallLayout.this.adItems2.contains(ApRewardCustomOfferWallLayout.this.adapter.getCampaignId())) {
                                ApRewardCustomOfferWallLayout.this.analytics.collectAction("media_offerwall_tab_content_click", ApRewardCustomOfferWallLayout.this.campaignId);
                                ApRewardCustomOfferWallLayout.this.adItems2.add(ApRewardCustomOfferWallLayout.this.campaignId);
                            }
                        } else {
                            ApRewardCustomOfferWallLayout.this.showCampaignDialog(ApRewardCustomOfferWallLayout.this.config.networkErrorMessage, ApRewardCustomOfferWallLayout.this.config.confirmButtonText, false);
                        }
                    }
                    catch (Exception ex) {}
                }
            });
            // Children are looked up by ids 0, 1 and 2 inside the banner view.
            this.emptyView2 = (LinearLayout)this.emptyView.findViewById(0);
            this.viewFlipper = (ViewFlipper)this.emptyView.findViewById(1);
            this.pageCounterView = (TextView)this.emptyView.findViewById(2);
            // The in-animation moves the X delta from 1.0 to 0.0 and the out-animation from 0.0 to
            // -1.0, each over 1000 ms; only the in-animation keeps its end state.
            final TranslateAnimation inAnimation = new TranslateAnimation(1, 1.0f, 1, 0.0f, 1, 0.0f, 1, 0.0f);
            inAnimation.setFillAfter(true);
            inAnimation.setDuration(1000L);
            final TranslateAnimation outAnimation = new TranslateAnimation(1, 0.0f, 1, -1.0f, 1, 0.0f, 1, 0.0f);
            outAnimation.setFillAfter(false);
            outAnimation.setDuration(1000L);
            this.viewFlipper.setInAnimation((Animation)inAnimation);
            this.viewFlipper.setOutAnimation((Animation)outAnimation);
            return (View)this.emptyView;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            final View view = new View(this.appContext);
            view.setLayoutParams(new FrameLayout.LayoutParams(-1, 0));
            return(View) view;
        }
    }

    /**
     * Builds the list header. For media 0 it holds the banner, the tab rows and the category bar.
     * For media 4 and 5 it holds the category bar above the tab rows. Other media get an empty
     * container, so buildTabBar, and with it the overlay tab row, is not built for them.
     */
    private LinearLayout buildContentLayout() {
        this.bottomBarLayout = new LinearLayout(this.appContext);
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.gravity = 17;
        this.bottomBarLayout.setOrientation(LinearLayout.VERTICAL);
        this.bottomBarLayout.setGravity(17);
        this.bottomBarLayout.setLayoutParams(layoutParams);
        this.bottomBarLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        if (this.customMediaNo == 0) {
            this.bottomBarLayout.addView(this.buildOfferWallView());
            this.bottomBarLayout.addView(this.buildTabBar());
            this.bottomBarLayout.addView(this.createCategoryBar());
        } else if (this.customMediaNo == 4 || this.customMediaNo == 5) {
            this.bottomBarLayout.addView(this.createCategoryBar());
            this.bottomBarLayout.addView(this.buildTabBar());
        }
        return this.bottomBarLayout;
    }

    /**
     * Footer pinned to the bottom of rootLayout, footerHeight dp high. The left text opens the
     * bottom-bar link dialog and the right text opens the privacy policy page in the browser.
     */
    private LinearLayout buildFooter() {
        this.bottomLayout = new LinearLayout(this.appContext);
        int n = DisplayUtils.dpToPx(this.appContext, this.footerHeight);
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, n);
        layoutParams.gravity = 80;
        this.bottomLayout.setLayoutParams(layoutParams);
        this.bottomLayout.setBackgroundColor(Color.parseColor("#F8F9FA"));
        this.bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.bottomLayout.setGravity(16);
        final TextView textView = new TextView(this.appContext);
        final LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, -1, 1.0f);
        layoutParams2.leftMargin = DisplayUtils.dpToPx(this.context, 16);
        textView.setLayoutParams(layoutParams2);
        textView.setGravity(19);
        ViewUtils.applyTextStyle(textView, "Examplecorp All Rights Reserved", 12, Color.parseColor("#9CA6AF"), null, 0, 1, TextUtils.TruncateAt.END, false);
        textView.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                ApRewardCustomOfferWallLayout.this.showBottomBarDialog();
            }
        });
        final TextView textView2 = new TextView(this.appContext);
        final LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-2, -1);
        layoutParams3.rightMargin = DisplayUtils.dpToPx(this.context, 16);
        textView2.setLayoutParams(layoutParams3);
        textView2.setGravity(17);
        ViewUtils.applyTextStyle(textView2, this.config.privacyPolicyText, 12, Color.parseColor("#9CA6AF"), null, 0, 1, TextUtils.TruncateAt.END, false);
        textView2.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                ApRewardCustomOfferWallLayout.this.openUrl("https://www.examplecorp.example/policy/privacy");
            }
        });
        this.bottomLayout.addView(textView);
        this.bottomLayout.addView(textView2);
        return this.bottomLayout;
    }

    /**
     * Asks the user to confirm joining. Cancel only closes the dialog. Confirm repeats
     * joinClickListener's join with request code 1, but uses campaignType and campaignId for the
     * types 7 and 23 participate flag and refreshes listAdapter. It then closes the detail dialog
     * and itself.
     */
    private void showParticipateConfirmDialog() {
        try {
            // Clears the message-dialog slot first, so this dialog replaces any open one.
            this.dismissPopup();
            (this.confirmDialog = new DialogHelper.MessageDialog(this.context, this.dialogTheme, this.config.participateTitle, this.config.participateMessage, -1, this.config.cancelButtonText, new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    ApRewardCustomOfferWallLayout.this.dismissPopup();
                }
            }, this.config.confirmButtonText, new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (ApRewardCustomOfferWallLayout.this.campaignType == 7 || ApRewardCustomOfferWallLayout.this.campaignType == 23) {
                        PreferenceStore.getInstance().putBoolean(ApRewardCustomOfferWallLayout.this.appContext, "participateFlag", ApRewardCustomOfferWallLayout.this.campaignId, true);
                        if (ApRewardCustomOfferWallLayout.this.listAdapter != null) {
                            ApRewardCustomOfferWallLayout.this.listAdapter.notifyDataSetChanged();
                        }
                    }
                    try {
                        final JSONObject jsonObject = new JSONObject();
                        jsonObject.put("auth", ApRewardCustomOfferWallLayout.this.authToken);
                        jsonObject.put("network", NetworkUtils.getNetworkType(ApRewardCustomOfferWallLayout.this.context));
                        jsonObject.put("channel_code", ApRewardCustomOfferWallLayout.this.channelCode);
                        ApRewardCustomOfferWallLayout.this.apiClient.request(1, ApRewardCustomOfferWallLayout.this.claimPath, jsonObject, ApRewardCustomOfferWallLayout.this);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    // The detail dialog is closed only after the join request is sent, and the
                    // field is cleared so later click guards see no open dialog.
                    if (ApRewardCustomOfferWallLayout.this.activeDialog != null) {
                        ApRewardCustomOfferWallLayout.this.activeDialog.dismiss();
                        ApRewardCustomOfferWallLayout.this.activeDialog = null;
                    }
                    ApRewardCustomOfferWallLayout.this.dismissPopup();
                }
            }, isLandscapeMode(this.context, false))).setCancelable(false);
            this.confirmDialog.show();
        }
        catch (Exception ex) {}
    }

    /**
     * Sub-tab number 0 rebuilds the full list through refreshOfferList. Any other number refills
     * offerItems with the allOffers entries whose category id matches, in allOffers order, without
     * buildOfferList's hidden, excluded and tab checks. With sub-tab 3 and categories [3, 1, 3],
     * the first and third campaigns remain.
     */
    private void updateFilteredOffers() {
        try {
            if (this.campaignList == null) {
                return ;
            }
            if (((SubTabInfo)this.campaignList.get(this.adIndex)).getSubTabNo() == 0 ) {
                this.refreshOfferList(false, false);
            } else {
                if (this.offerItems.size() != 0) {
                    this.offerItems.clear();
                }
                final int a = ((SubTabInfo)this.campaignList.get(this.adIndex)).getSubTabNo();
                for (int i = 0; i < this.allOffers.size(); ++i) {
                    final Campaign campaign2 = (Campaign)this.allOffers.get(i);
                    if (campaign2.getCategoryId() == a) {
                        this.offerItems.add(campaign2);
                    }
                }
                this.listAdapter.notifyDataSetChanged();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fills both sub-tab strips with one chip per SubTabInfo, styles chip 0 as selected and resets
     * adIndex to 0 to match. Each chip's tag is its index, which onTagClicked passes to
     * selectSubTab.
     */
    private void buildSubTabs() {
        try {
            if (this.primaryScrollView != null) {
                this.primaryScrollView.removeAllViews();
            }
            if (this.leftTabScroll != null) {
                this.leftTabScroll.removeAllViews();
            }
            if (this.secondarySubTabs == null) {
                this.secondarySubTabs = new ArrayList();
            } else {
                this.secondarySubTabs.clear();
            }
            if (this.primarySubTabs == null) {
                this.primarySubTabs = new ArrayList();
            } else {
                this.primarySubTabs.clear();
            }
            this.adIndex = 0;
            for (int i = 0; i < 2; ++i) {
                final LinearLayout linearLayout = new LinearLayout(this.appContext);
                final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -1);
                linearLayout.setLayoutParams(layoutParams);
                // Media 4 and 5 use no strip padding and 34 dp chips; other media use 16/8 dp
                // padding and 28 dp chips. selectSubTab repeats these sizes when restyling.
                if (this.customMediaNo == 4 || this.customMediaNo == 5) {
                    linearLayout.setPadding(0, 0, 0, 0);
                } else {
                    linearLayout.setPadding(DisplayUtils.dpToPx(this.appContext, 16), 0, DisplayUtils.dpToPx(this.appContext, 8), 0);
                }
                linearLayout.setGravity(16);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                if (i == 0) {
                    this.primaryScrollView.addView(linearLayout);
                } else {
                    this.leftTabScroll.addView(linearLayout);
                }
                for (int j = 0; j < this.campaignList.size(); ++j) {
                    final TextView textView = new TextView(this.appContext);
                    LinearLayout.LayoutParams layoutParams2;
                    if (this.customMediaNo == 4 || this.customMediaNo == 5) {
                        layoutParams2 = new LinearLayout.LayoutParams(-2, DisplayUtils.dpToPx(this.appContext, 34));
                    } else {
                        layoutParams2 = new LinearLayout.LayoutParams(-2, DisplayUtils.dpToPx(this.appContext, 28));
                    }
                    layoutParams2.gravity = 16;
                    layoutParams2.rightMargin = DisplayUtils.dpToPx(this.appContext, 8);
                    textView.setLayoutParams(layoutParams2);
                    textView.setGravity(17);
                    if (j == 0) {
                        ViewUtils.applyTextStyle(textView, ((SubTabInfo) this.campaignList.get(j)).getSubTabTitle(), 14, Color.parseColor("#ffffff"), null, 0, 1, TextUtils.TruncateAt.END, false);
                        if (this.customMediaNo == 4 || this.customMediaNo == 5) {
                            textView.setBackgroundResource(R.drawable.ap_reward_subtab_timespread_select_round_bg);
                        } else {
                            textView.setBackgroundResource(R.drawable.ap_reward_subtab_select_round_bg);
                        }
                    } else {
                        ViewUtils.applyTextStyle(textView, ((SubTabInfo) this.campaignList.get(j)).getSubTabTitle(), 14, Color.parseColor("#808C99"), null, 0, 1, TextUtils.TruncateAt.END, false);
                        if (this.customMediaNo == 4 || this.customMediaNo == 5) {
                            textView.setBackgroundResource(R.drawable.ap_reward_subtab_timespread_unselect_round_bg);
                        } else {
                            textView.setBackgroundResource(R.drawable.ap_reward_subtab_unselect_round_bg);
                        }
                    }
                    textView.setTag(j);
                    linearLayout.addView(textView);
                    // Padding is set after the background resource, and every chip gets 10 dp on
                    // each side.
                    textView.setPadding(DisplayUtils.dpToPx(this.appContext, 10), 0, DisplayUtils.dpToPx(this.appContext, 10), 0);
                    if (i == 0) {
                        this.primarySubTabs.add(textView);
                    } else {
                        this.secondarySubTabs.add(textView);
                    }
                    textView.setOnClickListener(view -> this.onTagClicked(view));
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
   private LinearLayout categoryBar;
   private String defaultMessage;
   /**
    * Runnable that advances the banner through showNextCampaign; scheduleRefresh posts it with a 5
    * second delay.
    */
   private Runnable dismissTask;
   private TextView categoryTitleText;
   private TextView categoryCountText;
   /**
    * Detail dialog used by the join replies for types 51, news and webtoon. resume forwards
    * onResume to it while it is showing.
    */
   private CampaignDetailDialog2 actionDialog;
   /**
    * Campaign ids that shouldShowCampaign always hides.
    */
   private List adItems;
   TextResources textResources;
   private GradientDrawable activeTabBackground;
   private GradientDrawable backgroundDrawable;
   private boolean fullScreen;
   private DialogHelper.LoadingDialog popupView;
   /**
    * Set through setOfferwallActivity and used for the multi-window checks and by
    * closeOfferwallIfNeeded to finish the screen.
    */
   private Activity hostActivity;
   /**
    * First page of the banner flipper when a featured offer is shown in portrait; the choice and
    * rotation code load the first campaignList2 image into it.
    */
   private RoundImageView headerImage;
   private String requestTag;
   /**
    * Page number of the campaign-list reply being handled. 1 means replace allOffers, attach the
    * adapter and show the reward text. onCampaignResponse increments it only after a successful
    * parse.
    */
   private int currentPage;
   private boolean isCustomView;
   private boolean inMultiWindow;
   /**
    * Receives totalRewardAmount in refreshOfferList just before showRewardText formats it.
    */
   private long lastLoadTime;
   /**
    * Taken from the page info and stored as the splash reward currency by showRewardText.
    */
   private String nextCursor;
   private int horizontalPadding;
   /**
    * Field initializers run in source order, and joinClickListener is declared earlier, so this
    * alias is never null when the detail dialog is built.
    */
   View.OnClickListener buttonClickListener = joinClickListener;

   /**
    * Shows the security information dialog and cancels banner rotation while it is open. When it
    * is dismissed, showNextCampaign advances the banner, which restarts rotation. The full-screen
    * flag is true only when dialogTheme is the translucent no-title full-screen theme.
    */
   private void closeOfferWall() {
      try {
         boolean isFullScreen = this.dialogTheme == android.R.style.Theme_Translucent_NoTitleBar_Fullscreen;
         this.infoDialog = new SecurityInfoDialog(this.context, this.dialogTheme, isLandscapeMode(this.context, false), this.textResources, isFullScreen, this.offerwallType);
         this.infoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialogInterface) {
               ApRewardCustomOfferWallLayout.this.showNextCampaign();
            }
         });
         this.infoDialog.show();
         this.cancelRefresh();
      } catch (Exception ex) {
         ex.printStackTrace();
      }

   }

   /**
    * Hides the progress dialog and shows CampaignDialog2 for selectedOffer, with joinClickListener
    * handling its buttons. The dismiss listener clears activeDialog, which the tap guards rely on.
    */
   private void showDetailDialog() {
      this.dismissProgressDialog();

      try {
         this.activeDialog = new CampaignDialog2(this.context, this.dialogTheme, this.selectedOffer, this.textResources, this.buttonClickListener, this.fullScreen, false);
         this.activeDialog.show();
         this.activeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialogInterface) {
               if (ApRewardCustomOfferWallLayout.this.activeDialog != null) {
                  ApRewardCustomOfferWallLayout.this.activeDialog = null;
               }

            }
         });
      } catch (Exception ex) {
         ex.printStackTrace();
      }

   }

   /**
    * Creates a centered label once and adds it to rootLayout; later calls only toggle it, visible
    * when the staging flag is on and invisible otherwise.
    */
   private void showTestModeLabel() {
      try {
         if (this.titleView == null) {
            this.titleView = new TextView(this.appContext);
            android.widget.FrameLayout.LayoutParams titleParams = new android.widget.FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            titleParams.gravity = Gravity.CENTER;
            this.titleView.setLayoutParams(titleParams);
            this.titleView.setGravity(Gravity.CENTER);
            ViewUtils.applyTextStyle(this.titleView, "Test Mode", 20, ThemeStyle.getInstance().getColor("OFFERWALL_THEME_COLOR"), null, 0, 1, TextUtils.TruncateAt.END, false);
            this.rootLayout.addView(this.titleView);
         }

         if (OfferwallManager.useStaging) {
            this.titleView.setVisibility(View.VISIBLE);
         } else {
            this.titleView.setVisibility(View.INVISIBLE);
         }
      } catch (Exception ex) {
      }

   }

   // Shows the splash reward amount; if formatting fails the label is shown without the amount.
   private void showRewardText() {
      try {
         // Runs only while handling page 1 with a positive amount, so later pages and empty lists
         // leave the bar as it was.
         if (this.currentPage == 1 && this.lastLoadTime > 0L) {
            String formattedValue = "";

            try {
               // Groups thousands; in a locale whose grouping separator is a comma, 1234567
               // becomes "1,234,567".
               formattedValue = (new DecimalFormat("###,###")).format(this.lastLoadTime);
            } catch (Exception ex) {
               if (this.customMediaNo == 4) {
                  ViewUtils.applyTextStyle(this.categoryTitleText, this.textResources.splashRewardLabel, 14, Color.parseColor("#000000"), null, 0, 0, TextUtils.TruncateAt.END, false);
                  ViewUtils.applyTextStyle(this.categoryCountText, formattedValue, 14, Color.parseColor("#000000"), null, 0, 0, TextUtils.TruncateAt.END, true);
                  this.categoryBar.setVisibility(View.VISIBLE);
               } else if (this.customMediaNo == 5) {
                  ViewUtils.applyTextStyle(this.categoryTitleText, this.textResources.splashRewardLabelAlt, 14, Color.parseColor("#000000"), null, 0, 0, TextUtils.TruncateAt.END, false);
                  ViewUtils.applyTextStyle(this.categoryCountText, formattedValue, 14, Color.parseColor("#000000"), null, 0, 0, TextUtils.TruncateAt.END, true);
                  this.categoryBar.setVisibility(View.VISIBLE);
               } else {
                  ViewUtils.applyTextStyle(this.categoryTitleText, String.format(this.textResources.splashRewardFormat, formattedValue), 14, Color.parseColor("#212529"), null, 0, 0, TextUtils.TruncateAt.END, false);
                  this.categoryBar.setVisibility(View.VISIBLE);
               }

               PreferenceStore.getInstance().put(this.context, "adpopcorn_splash_reward_sp", "adpopcorn_splash_reward_quantity", this.lastLoadTime);
               PreferenceStore.getInstance().put(this.context, "adpopcorn_splash_reward_sp", "adpopcorn_splash_reward_currency", this.nextCursor);
               return;
            } catch (Throwable throwable) {
               if (this.customMediaNo == 4) {
                  ViewUtils.applyTextStyle(this.categoryTitleText, this.textResources.splashRewardLabel, 14, Color.parseColor("#000000"), null, 0, 0, TextUtils.TruncateAt.END, false);
                  ViewUtils.applyTextStyle(this.categoryCountText, formattedValue, 14, Color.parseColor("#000000"), null, 0, 0, TextUtils.TruncateAt.END, true);
                  this.categoryBar.setVisibility(View.VISIBLE);
               } else if (this.customMediaNo == 5) {
                  ViewUtils.applyTextStyle(this.categoryTitleText, this.textResources.splashRewardLabelAlt, 14, Color.parseColor("#000000"), null, 0, 0, TextUtils.TruncateAt.END, false);
                  ViewUtils.applyTextStyle(this.categoryCountText, formattedValue, 14, Color.parseColor("#000000"), null, 0, 0, TextUtils.TruncateAt.END, true);
                  this.categoryBar.setVisibility(View.VISIBLE);
               } else {
                  ViewUtils.applyTextStyle(this.categoryTitleText, String.format(this.textResources.splashRewardFormat, formattedValue), 14, Color.parseColor("#212529"), null, 0, 0, TextUtils.TruncateAt.END, false);
                  this.categoryBar.setVisibility(View.VISIBLE);
               }

               PreferenceStore.getInstance().put(this.context, "adpopcorn_splash_reward_sp", "adpopcorn_splash_reward_quantity", this.lastLoadTime);
               PreferenceStore.getInstance().put(this.context, "adpopcorn_splash_reward_sp", "adpopcorn_splash_reward_currency", this.nextCursor);
               throw throwable;
            }

            // Media 4 and 5 put a fixed label in the title and the amount in the count text. Other
            // media format the amount into splashRewardFormat in the title alone.
            if (this.customMediaNo == 4) {
               ViewUtils.applyTextStyle(this.categoryTitleText, this.textResources.splashRewardLabel, 14, Color.parseColor("#000000"), null, 0, 0, TextUtils.TruncateAt.END, false);
               ViewUtils.applyTextStyle(this.categoryCountText, formattedValue, 14, Color.parseColor("#000000"), null, 0, 0, TextUtils.TruncateAt.END, true);
               this.categoryBar.setVisibility(View.VISIBLE);
            } else if (this.customMediaNo == 5) {
               ViewUtils.applyTextStyle(this.categoryTitleText, this.textResources.splashRewardLabelAlt, 14, Color.parseColor("#000000"), null, 0, 0, TextUtils.TruncateAt.END, false);
               ViewUtils.applyTextStyle(this.categoryCountText, formattedValue, 14, Color.parseColor("#000000"), null, 0, 0, TextUtils.TruncateAt.END, true);
               this.categoryBar.setVisibility(View.VISIBLE);
            } else {
               ViewUtils.applyTextStyle(this.categoryTitleText, String.format(this.textResources.splashRewardFormat, formattedValue), 14, Color.parseColor("#212529"), null, 0, 0, TextUtils.TruncateAt.END, false);
               this.categoryBar.setVisibility(View.VISIBLE);
            }

            // The amount and the currency from nextCursor are stored in the splash reward
            // preference file.
            PreferenceStore.getInstance().put(this.context, "adpopcorn_splash_reward_sp", "adpopcorn_splash_reward_quantity", this.lastLoadTime);
            PreferenceStore.getInstance().put(this.context, "adpopcorn_splash_reward_sp", "adpopcorn_splash_reward_currency", this.nextCursor);
         }
      } catch (Exception ex) {
      }

   }

   /**
    * Steps run in order, and an early one can end the call. Nothing happens while the security
    * dialog is open. A too-small multi-window closes the screen. An open action dialog only gets
    * onResume. Otherwise analytics is unpaused, and the user either sees the agreement dialog or
    * page 1 is loaded.
    */
   public void resume(boolean reload) {
      try {
         if (this.infoDialog != null && this.infoDialog.isShowing()) {
            return;
         }

         this.inMultiWindow = false;
         // isInMultiWindowMode exists from API 24, so older versions never count as multi-window.
         if (Build.VERSION.SDK_INT >= 24 && this.hostActivity != null && this.hostActivity.isInMultiWindowMode()) {
            this.inMultiWindow = true;
         }

         // The offerwall is closed when the multi-window area is too small
         if (this.inMultiWindow && (DisplayUtils.getScreenWidth() <= DisplayUtils.dpToPx(this.context, 300) || DisplayUtils.getScreenHeight() <= DisplayUtils.dpToPx(this.context, 260))) {
            Toast.makeText(this.context, this.textResources.multiWindowWarning, 1).show();
            this.closeOfferwallIfNeeded();
            return;
         }

         // While the action dialog is showing, the list is not reloaded underneath it.
         if (this.actionDialog != null && this.actionDialog.isShowing()) {
            this.actionDialog.onResume();
            return;
         }

         if (this.analytics != null) {
            this.analytics.setPaused(false);
         }

         // The agreement flag defaults to false, so the first resume on a device asks for
         // agreement.
         boolean userAgreementChecked = PreferenceStore.getInstance().get(this.context, "adpopcorn_parameter", "check_user_agreement", false);
         if (!userAgreementChecked) {
            this.dismissPopup();
            // Disagreeing tells the manager the offerwall closed, then finishes the host activity
            // unless embedded. Agreeing is handled by CustomUserAgreementClickListener, which
            // receives the reload flag.
            this.confirmDialog = new DialogHelper.CheckboxConfirmDialog(this.context, this.dialogTheme, this.textResources.agreementMessage, "", -1, this.textResources.disagreeButtonText, new View.OnClickListener() {
               public void onClick(View v) {
                  if (OfferwallManager.getInstance(ApRewardCustomOfferWallLayout.this.context) != null) {
                     OfferwallManager.getInstance(ApRewardCustomOfferWallLayout.this.context).onOfferwallClosed();
                  }

                  ApRewardCustomOfferWallLayout.this.dismissPopup();
                  ApRewardCustomOfferWallLayout.this.closeOfferwallIfNeeded();
               }
            }, this.textResources.agreeButtonText, new CustomUserAgreementClickListener(ApRewardCustomOfferWallLayout.this, reload), this.isLandscapeMode(this.context, false));
            this.confirmDialog.setCancelable(false);
            this.confirmDialog.show();
         } else {
            // Agreement already given: load page 1 directly.
            this.loadCampaignData();
         }
      } catch (Exception ex) {
         ex.printStackTrace();
      }

   }

   /**
    * Click handler for the choice dialog. It closes that dialog, copies the choice campaign's tab
    * index, auth and campaign key, and sends a check with code 2 and channel 2, so the reply takes
    * handleCheckCampaignResult's requestCode 2 branch.
    */
   private void onTabClicked(View view) {
      try {
         Dialog dialog = this.choiceAdDialog;
         if (dialog != null) {
            dialog.dismiss();
         }

         this.selectedOffer = this.campaignSection;
         this.tabIndex = this.selectedOffer.getTabIndex();
         this.currentAuth = this.selectedOffer.getAuth();
         this.campaignId = this.selectedOffer.getCampaignKey();
         this.showProgressDialog(this.textResources.loadingMessage, false);
         this.analytics.sendEvent("media_offerwall_tab_content_click", this.campaignId);
         this.channelCode = 2;
         JSONObject params = new JSONObject();
         params.put("auth", this.currentAuth);
         params.put("network", NetworkUtils.getNetworkType(this.context));
         this.apiClient.request(2, this.apiPath, params, this);
      } catch (Exception ex) {
         ex.printStackTrace();
      }

   }

   /**
    * Creates each member only when missing, so repeated calls keep the same handler and task and
    * removeCallbacks can find earlier posts.
    */
   private void initHandlers() {
      if (this.handler == null) {
         this.handler = new Handler(Looper.getMainLooper());
      }

      if (this.dismissTask == null) {
         this.dismissTask = new Runnable() {
            public void run() {
               ApRewardCustomOfferWallLayout.this.showNextCampaign();
            }
         };
      }

   }

   /**
    * Reads the bottom-bar link from the theme. One specific link is opened only after a confirm
    * dialog; any other value is opened directly. A null link reaches openUrl, which swallows the
    * failure.
    */
   private void showBottomBarDialog() {
      try {
         String link = ThemeStyle.getInstance().getString("BOTTOM_BAR_LINK_URL");
         if (link != null && link.contentEquals("https://www.rewardwall.example")) {
            this.dismissPopup();
            this.confirmDialog = new DialogHelper.MessageDialog(this.context, this.dialogTheme, this.textResources.linkDialogTitle, this.textResources.linkDialogMessage, -1, this.textResources.linkCancelText, new View.OnClickListener() {
               public void onClick(View v) {
                  ApRewardCustomOfferWallLayout.this.onDismissClicked(v);
               }
            }, this.textResources.linkConfirmText, new View.OnClickListener() {
               public void onClick(View v) {
                  ApRewardCustomOfferWallLayout.this.onLinkClicked(link, v);
               }
            }, this.isLandscapeMode(this.context, false));
            this.confirmDialog.setCancelable(true);
            this.confirmDialog.show();
         } else {
            this.openUrl(link);
         }
      } catch (Exception ex) {
         ex.printStackTrace();
      }

   }

   private void onOpenWallClick(View v) {
      this.closeOfferWall();
   }

   // The choice ad dialog is shown at most once per day for each campaign key.
   private void setRefreshing(boolean showChoiceAd) {
      // Reads the day of year last stored for this campaign key. For example, stored 45 and today
      // 45 skips the dialog, while today 46 shows it. With showChoiceAd false the else branch runs
      // regardless of the date.
      try {
         Dialog dialog = this.choiceAdDialog;
         if (dialog != null) {
            dialog.dismiss();
         }

         String catalogType = this.campaignSection.getCampaignKey();
         int dayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
         int lastShownDay = PreferenceStore.getInstance().get(this.context, "adpopcorn_choice_impression_sp", catalogType, -1);
         if (showChoiceAd && lastShownDay != dayOfYear) {
            this.choiceAdDialog = new RewardCardDialog(this.context, this.dialogTheme, this.pageIndex, this.campaignSection, new View.OnClickListener() {
               public void onClick(View v) {
                  ApRewardCustomOfferWallLayout.this.onTabClicked(v);
               }
            });
            this.choiceAdDialog.show();
            this.choiceAdDialog.setCancelable(true);
            // When the choice dialog closes, banner rotation starts, the header image loads, and
            // the banner view is bound with a click that sends a check with code 0 and channel 2.
            this.choiceAdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
               public void onDismiss(DialogInterface dialogInterface) {
                  try {
                     if (ApRewardCustomOfferWallLayout.this.campaignList2 != null && ApRewardCustomOfferWallLayout.this.campaignList2.size() > 0) {
                        ApRewardCustomOfferWallLayout.this.scheduleRefresh();
                        if (ApRewardCustomOfferWallLayout.this.headerImage != null) {
                           ImageLoader.loadImage(ApRewardCustomOfferWallLayout.this.context, ((Campaign)ApRewardCustomOfferWallLayout.this.campaignList2.get(0)).getImageUrl(), ApRewardCustomOfferWallLayout.this.headerImage, 0, 0, null);
                        }

                        if (ApRewardCustomOfferWallLayout.this.bannerView != null) {
                           ApRewardCustomOfferWallLayout.this.bannerView.bindCampaign(ApRewardCustomOfferWallLayout.this.bannerView, ApRewardCustomOfferWallLayout.this.context, ApRewardCustomOfferWallLayout.this.campaignSection, false, ApRewardCustomOfferWallLayout.this.isCustomView, 0);
                           ApRewardCustomOfferWallLayout.this.bannerView.setOnClickListener(new View.OnClickListener() {
                              public void onClick(View view) {
                                 try {
                                    if (ApRewardCustomOfferWallLayout.this.activeDialog != null && ApRewardCustomOfferWallLayout.this.activeDialog.isShowing()) {
                                       return;
                                    }

                                    ApRewardCustomOfferWallLayout.this.selectedOffer = ApRewardCustomOfferWallLayout.this.campaignSection;
                                    ApRewardCustomOfferWallLayout.this.tabIndex = ApRewardCustomOfferWallLayout.this.selectedOffer.getTabIndex();
                                    ApRewardCustomOfferWallLayout.this.currentAuth = ApRewardCustomOfferWallLayout.this.selectedOffer.getAuth();
                                    ApRewardCustomOfferWallLayout.this.campaignId = ApRewardCustomOfferWallLayout.this.selectedOffer.getCampaignKey();
                                    ApRewardCustomOfferWallLayout.this.showProgressDialog(ApRewardCustomOfferWallLayout.this.textResources.loadingMessage, false);
                                    ApRewardCustomOfferWallLayout.this.analytics.sendEvent("media_offerwall_tab_content_click", ApRewardCustomOfferWallLayout.this.campaignId);
                                    ApRewardCustomOfferWallLayout.this.channelCode = 2;
                                    JSONObject params = new JSONObject();
                                    params.put("auth", ApRewardCustomOfferWallLayout.this.currentAuth);
                                    params.put("network", NetworkUtils.getNetworkType(ApRewardCustomOfferWallLayout.this.context));
                                    ApRewardCustomOfferWallLayout.this.apiClient.request(0, ApRewardCustomOfferWallLayout.this.apiPath, params, ApRewardCustomOfferWallLayout.this);
                                 } catch (Exception ex) {
                                    ex.printStackTrace();
                                 }

                              }
                           });
                        }
                     }

                     if (ApRewardCustomOfferWallLayout.this.listAdapter != null) {
                        ApRewardCustomOfferWallLayout.this.listAdapter.notifyDataSetChanged();
                     }
                  } catch (Exception ex) {
                  }

               }
            });
            // Loads the header image immediately as well, without waiting for the dismissal.
            if (this.headerImage != null) {
               ImageLoader.loadImage(this.context, ((Campaign)this.campaignList2.get(0)).getImageUrl(), this.headerImage, 0, 0, null);
            }
         } else {
            // Skipped or already shown today: the same rotation start, header image and banner
            // binding run without the dialog.
            ApLogger.log(this.context, "ApRewardCustomOfferWallLayout", "Today AdpopcornChoiceAd already showed", 3);

            try {
               if (this.campaignList2 != null && this.campaignList2.size() > 0) {
                  this.scheduleRefresh();
                  if (this.headerImage != null) {
                     ImageLoader.loadImage(this.context, ((Campaign)this.campaignList2.get(0)).getImageUrl(), this.headerImage, 0, 0, null);
                  }

                  if (this.bannerView != null) {
                     this.bannerView.bindCampaign(this.bannerView, this.context, this.campaignSection, false, this.isCustomView, 0);
                  }
               }

               if (this.listAdapter != null) {
                  this.listAdapter.notifyDataSetChanged();
               }
            } catch (Exception ex) {
            }

            if (this.bannerView != null) {
               this.bannerView.bindCampaign(this.bannerView, this.context, this.campaignSection, false, this.isCustomView, 0);
               this.bannerView.setOnClickListener(new View.OnClickListener() {
                  public void onClick(View view) {
                     try {
                        if (ApRewardCustomOfferWallLayout.this.activeDialog != null && ApRewardCustomOfferWallLayout.this.activeDialog.isShowing()) {
                           return;
                        }

                        ApRewardCustomOfferWallLayout.this.selectedOffer = ApRewardCustomOfferWallLayout.this.campaignSection;
                        ApRewardCustomOfferWallLayout.this.tabIndex = ApRewardCustomOfferWallLayout.this.selectedOffer.getTabIndex();
                        ApRewardCustomOfferWallLayout.this.currentAuth = ApRewardCustomOfferWallLayout.this.selectedOffer.getAuth();
                        ApRewardCustomOfferWallLayout.this.campaignId = ApRewardCustomOfferWallLayout.this.selectedOffer.getCampaignKey();
                        ApRewardCustomOfferWallLayout.this.showProgressDialog(ApRewardCustomOfferWallLayout.this.textResources.loadingMessage, false);
                        ApRewardCustomOfferWallLayout.this.analytics.sendEvent("media_offerwall_tab_content_click", ApRewardCustomOfferWallLayout.this.campaignId);
                        ApRewardCustomOfferWallLayout.this.channelCode = 2;
                        JSONObject params = new JSONObject();
                        params.put("auth", ApRewardCustomOfferWallLayout.this.currentAuth);
                        params.put("network", NetworkUtils.getNetworkType(ApRewardCustomOfferWallLayout.this.context));
                        ApRewardCustomOfferWallLayout.this.apiClient.request(0, ApRewardCustomOfferWallLayout.this.apiPath, params, ApRewardCustomOfferWallLayout.this);
                     } catch (Exception ex) {
                        ex.printStackTrace();
                     }

                  }
               });
            }
         }

         // Runs after either branch, so the day is recorded even when showChoiceAd was false, and
         // the choice path is not taken again for this view.
         this.bannerSuppressed = true;
         PreferenceStore.getInstance().put(this.context, "adpopcorn_choice_impression_sp", catalogType, dayOfYear);
      } catch (Exception ex) {
      }

   }

   /**
    * Handles request code 11, which requestCampaignStatus also sends, so status replies land here.
    * A network error shows the pending-reward dialog. A reply with Result true that parses
    * launches the video activity. Every other outcome shows the retry dialog.
    */
   private void handleVideoAdDetailResult(ApiResponse response) {
      if (response != null && response.isNetworkError()) {
         this.showRewardDialog(true);
      } else if (response != null && response.getResult().length() > 0) {
         try {
            ApLogger.log(this.context, "ApRewardCustomOfferWallLayout", "callbackVideoAdDetailInfoRequest result = " + response.getResult(), 3);
            JSONObject result = new JSONObject(response.getResult());
            if (result.getBoolean("Result")) {
               AdDetail data = AdDetailParser.parse(response.getResult());
               if (data != null) {
                  this.startVideoAdActivity(this.selectedOffer.getCampaignKey(), this.authToken, data.getAverageRating(), data.getLandscapeImageUrl(), data.getClickAction(), data.getDescription(), data.getIconImageUrl(), data.getCampaignName(), data.getNumberOfDownloads(), data.getRedirectUrl(), data.getVideoUrl(), data.getAdType(), data.isAutoRedirect(), this.selectedOffer.getRewardName(), data.getSkipAllowSeconds(), data.getVideoImpressionUrl(), data.getMoreClickReportUrl(), this.selectedOffer.getCampaignCondition());
                  return;
               }
            }
         } catch (JSONException ex) {
         }

         this.showRewardDialog(false);
      } else {
         this.showRewardDialog(false);
      }

   }

   /**
    * Dismisses and clears confirmDialog only when it is showing; a hidden dialog keeps its
    * reference.
    */
   final void dismissPopup() {
      if (this.confirmDialog != null && this.confirmDialog.isShowing()) {
         this.confirmDialog.dismiss();
         this.confirmDialog = null;
      }

   }

   private void onCloseClick(View v) {
      this.closeOfferwallIfNeeded();
   }
    private String campaignDesc;
    private String appName;
    private LinearLayout primaryTabLayout;
    private String appIconUrl;
    private LinearLayout secondaryTabLayout;
    private HorizontalScrollView secondaryTabScroll;
    private HorizontalScrollView primaryTabScroll;
    private Runnable delayedTask;
    private List sectionList;
    private List secondaryTabIndicators;
    private List primaryTabIndicators;
    private int headerHeight;
    private RequestParams signParams;
    private int tabBarHeight;
    private LinearLayout emptyStateLayout;
    private int itemSpacing;
    private CampaignListView3 listView;
    private CampaignListView3 landscapeListView;
    /**
     * When true, selectTab shows the sub-tab strips only for tab type 8 and keeps display mode 0.
     */
    private boolean fixedTabMode;
    private ArrayList headerCampaigns;
    private Campaign bannerCampaign;
    private Campaign headerCampaign;
    private CampaignItemView3 headerItemView;
    private ArrayList impressionOfferIds;
    private int pageCount;
    private int pageLimit;
    private int tabPadding;
    private int tabMargin;
    private boolean headerStyleFlag;
    /**
     * Set to 2 by the header-campaign click in selectTab.
     */
    private int requestType;
    /**
     * List display mode passed to the adapter through setViewType; selectTab sets it to 0 or 2.
     */
    private int listDisplayMode;
    /**
     * Values 4 and 5 switch selectTab to black selected titles, grey unselected ones and a 16 dp
     * inset tab bar.
     */
    private int themeType;
    private boolean tabLoaded;
    private int currentTabType;
    /**
     * Starts at 0, so calling selectTab(0) before any other tab returns immediately.
     */
    private int selectedTabIndex;
    AdapterView.OnItemClickListener itemClickListener;
    AbsListView.OnScrollListener scrollListener;
    private boolean isInitialized;


    // =========================================================================
    //  결과 다이얼로그
    // =========================================================================

    /**
     * 앱 설치 참여 결과 처리
     */
    private void handleInstallResult(ApiResponse response) {
        // Type 23 shows no dialog on any path. It only records completion for a success or result
        // code 2000, and clears the participate flag for 2050. Other types show a result or notice
        // dialog and, on success, reload the list and notify the manager.
        dismissProgressDialog();

        if(response != null && response.hasError()){
            if(this.campaignType != 23)
                showNoticeDialog(this.config.requestErrorMessage , this.config.installDoneMessage,false);

        }else if(response != null && response.getBody().length() > 0){
            try{
                ApLogger.log(context, "ApRewardCustomOfferWallLayout", "callbackRewardAppInstall result = " + response.getBody(), 3);

                JSONObject jobj = new JSONObject(response.getBody());
                boolean data = jobj.getBoolean("Result");
                int resultCode = jobj.getInt("ResultCode");
                String resultMsg = jobj.getString("ResultMsg");

                if(data){

                    if(this.campaignType == 23){
                        PreferenceStore.getInstance().saveCompletedCampaign(context, this.selectedOffer.getCampaignId());

                    }else{
                        showResultDialog(1004);
                        PreferenceStore.getInstance().saveCompletedCampaign(context, this.selectedOffer.getCampaignId());
                        refreshOfferList(false, false);
                        if(this.analytics != null) this.analytics.notifyParticipation(false);
                    }

                }else{
                    if(this.campaignType == 23){
                        // Result code 2000 is treated like completion, and the campaign is saved
                        // as completed.
                        if(resultCode == 2000){
                            PreferenceStore.getInstance().saveCompletedCampaign(context, this.selectedOffer.getCampaignId());

                        }else if(resultCode == 2050){
                            // Code 2050 clears the participate flag for campaignId, so
                            // buildOfferList no longer marks that row as participated.
                            PreferenceStore.getInstance().putBoolean(appContext, "participateFlag" , campaignId , false);

                        }

                    }else{
                        if(resultCode == 2000){
                            showResultDialog(1005);
                            PreferenceStore.getInstance().saveCompletedCampaign(context, this.selectedOffer.getCampaignId());
                            refreshOfferList(false, false);

                        }else if(resultCode == 2050){
                            PreferenceStore.getInstance().putBoolean(appContext, "participateFlag" , campaignId , false);
                            refreshOfferList(false, false);

                        }else{
                            showNoticeDialog(this.config.participateFailTitle, resultMsg,true);
                        }
                    }

                }
            }catch(JSONException e){
                if(this.campaignType != 23)
                    showNoticeDialog(this.config.noticeTitle , this.config.requestErrorMessage, true);
                e.printStackTrace();
            }

        }else{
            if(this.campaignType != 23)
                showNoticeDialog(this.config.noticeTitle , this.config.networkErrorMessage,false);

        }
    }

    /**
     * 배너가 보이는 동안 노출된 캠페인 기록
     */
    private void recordBannerImpression(){
        // Adds the banner campaign's id once, and only while the flipper is visible; a null banner
        // campaign makes the call do nothing.
        try{
            ArrayList ids = this.impressionOfferIds;
            if(ids != null && !ids.contains(this.bannerCampaign.getCampaignId()) && ViewUtils.isViewVisible(this.bannerFlipper)){
                this.impressionOfferIds.add(this.bannerCampaign.getCampaignId());
            }
        }catch(Exception e){}
    }

    /**
     * 결과 다이얼로그 표시
     * @param resultCode
     */
    private void showResultDialog(final int resultCode){
        // Each code picks a message; codes other than the eight listed leave it empty. Codes 1000,
        // 1001, 1002, 1004 and 1005 show a one-button dialog. Codes 1003 and 1012 open the detail
        // dialog, and their message goes unused. Code 1013 offers close or launch. Any other code
        // only dismisses the open dialogs.
        try {
            dismissPopup();
            dismissProgressDialog();

            TextResources texts = this.config;
            String title = texts.resultDialogTitle;
            String msg = "";

            if(resultCode == 1000) msg = texts.openLandingUrlMessage;
            else if(resultCode == 1001) msg = texts.installGuideMessage;
            else if(resultCode == 1002) msg = texts.startClickCompleteMessage;
            else if(resultCode == 1004) msg = texts.clickCompleteMessage;
            else if(resultCode == 1003) msg = texts.detailMessage;
            else if(resultCode == 1005) msg = texts.installCompleteMessage;
            else if(resultCode == 1012) msg = texts.campaignMessage;
            else if(resultCode == 1013) msg = texts.complianceMessage;

            if(resultCode == 1000 || resultCode == 1001 || resultCode == 1002 || resultCode == 1004 || resultCode == 1005){
                // 확인 버튼 하나인 메시지 다이얼로그
                String msgY = texts.confirmButtonText;
                try{
                    confirmDialog = new DialogHelper.MessageDialog(
                            context,
                            dialogTheme,
                            title,
                            msg,
                            -1,
                            msgY,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try{
                                        // Only 1004 reloads the campaign list from the first page
                                        // when its button is pressed, and only while a network
                                        // connection exists; otherwise a network error dialog is
                                        // shown.
                                        if(resultCode == 1004){
                                            if(NetworkUtils.isNetworkConnected(ApRewardCustomOfferWallLayout.this.context)){
                                                showProgressDialog(ApRewardCustomOfferWallLayout.this.config.loadingMessage, false);
                                                ApRewardCustomOfferWallLayout.this.currentPage = 1;
                                                ApRewardCustomOfferWallLayout.this.apiClient.requestCampaignList(ApRewardCustomOfferWallLayout.this.currentPage, ApRewardCustomOfferWallLayout.this);
                                            }else{
                                                showCampaignDialog(ApRewardCustomOfferWallLayout.this.config.networkErrorMessage , ApRewardCustomOfferWallLayout.this.config.confirmButtonText , false);
                                            }
                                        }

                                        if(ApRewardCustomOfferWallLayout.this.listAdapter != null) ApRewardCustomOfferWallLayout.this.listAdapter.notifyDataSetChanged();

                                        dismissPopup();
                                    }catch(Exception e){
                                    }
                                }
                            },
                            isLandscapeMode(context, false),
                            false);

                    confirmDialog.setCancelable(false);
                    confirmDialog.show();
                }catch(Exception e){
                    e.printStackTrace();
                }

            }else if(resultCode == 1003 || resultCode == 1012){
                try{
                    showDetailDialog();
                }catch(Exception e){
                    e.printStackTrace();
                }

            }else if(resultCode == 1013){
                // 닫기 / 앱 실행 버튼 다이얼로그
                try{
                    String msgX = texts.closeButtonText;
                    String msgY = texts.launchButtonText;
                    confirmDialog = new DialogHelper.MessageDialog(
                            context,
                            dialogTheme,
                            title,
                            msg,
                            -1,
                            msgX,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dismissPopup();
                                }
                            }, msgY, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try{
                                        // Launches the installed app by package name and, only if
                                        // the launch succeeded, reports install completion for
                                        // that package.
                                        if(launchApp(ApRewardCustomOfferWallLayout.this.selectedOffer.getPackageName())) {
                                            completeInstallCampaign(ApRewardCustomOfferWallLayout.this.selectedOffer.getPackageName());
                                        }
                                    }catch(Exception e){
                                        e.printStackTrace();
                                    }
                                    dismissPopup();
                                }
                            },isLandscapeMode(context, false));

                    confirmDialog.setCancelable(false);
                    confirmDialog.show();

                }catch(Exception e){
                    e.printStackTrace();
                }
            }

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 탭 선택 처리 (탭 강조 표시, 서브 탭 표시 여부, 헤더 캠페인 클릭 설정)
     */
    private void selectTab(int tabIndex){
        try {
            // Selecting the current tab does nothing.
            if(this.selectedTabIndex == tabIndex){
                return;
            }

            // One pair of layout params is shared by all indicators of each state, giving 2 dp for
            // the selected tab and 1 dp for the others, both at the bottom.
            FrameLayout.LayoutParams selectedParams = new FrameLayout.LayoutParams(-1, DisplayUtils.dpToPx(appContext, 2));
            selectedParams.gravity = Gravity.BOTTOM;
            FrameLayout.LayoutParams normalParams = new FrameLayout.LayoutParams(-1, DisplayUtils.dpToPx(appContext, 1.0F));
            normalParams.gravity = Gravity.BOTTOM;

            // Both tab rows are restyled so the overlay row and the header row always show the
            // same selection.
            for(int group = 0; group < 2; group++){
                for(int index = 0; index < this.tabInfo.getTabCount(); index++){
                    TextView titleView;
                    View indicator;
                    if(group == 0){
                        titleView = (TextView) this.primaryTabTitles.get(index);
                        indicator = (ImageView) this.primaryIndicators.get(index);
                    }else{
                        titleView = (TextView) this.secondaryTabTitles.get(index);
                        indicator = (ImageView) this.itemList.get(index);
                    }

                    if(tabIndex == index){
                        if(this.themeType != 4 && this.themeType != 5){
                            titleView.setTextColor(Color.parseColor("#212529"));
                        }else{
                            titleView.setTextColor(Color.parseColor("#000000"));
                        }
                        indicator.setBackgroundColor(Color.parseColor("#212529"));
                        titleView.setTypeface(titleView.getTypeface(), 1);
                        titleView.setPaintFlags(titleView.getPaintFlags() | 0x20);
                        indicator.setLayoutParams(selectedParams);
                    }else{
                        if(this.themeType != 4 && this.themeType != 5){
                            titleView.setTextColor(Color.parseColor("#808C99"));
                        }else{
                            titleView.setTextColor(Color.parseColor("#999999"));
                        }
                        indicator.setBackgroundColor(Color.parseColor("#F1F2F4"));
                        titleView.setTypeface(null, 0);
                        titleView.setPaintFlags(titleView.getPaintFlags() & ~0x20);
                        indicator.setLayoutParams(normalParams);
                    }
                }
            }

            int tabType = this.tabInfo.getTabType(tabIndex);
            this.currentTabType = tabType;
            // tabType is the filter buildOfferList uses, so it must be set before refreshOfferList
            // runs below.
            this.tabType = tabType;

            // Fixed-tab mode and layout type 2 show the strips only for tab type 8. Otherwise, tab
            // types 9, 10, 11 and 0 switch to display mode 2 and hide the strips. For example, tab
            // type 10 with layout type 0 gives mode 2 and no strips.
            if(this.fixedTabMode){
                this.listDisplayMode = 0;
                if(tabType == 8){
                    this.primaryTabScroll.setVisibility(View.VISIBLE);
                    this.secondaryTabScroll.setVisibility(View.VISIBLE);
                }else{
                    this.primaryTabScroll.setVisibility(View.GONE);
                    this.secondaryTabScroll.setVisibility(View.GONE);
                }
            }else if(this.layoutType == 2){
                this.listDisplayMode = 2;
                if(tabType == 8){
                    this.primaryTabScroll.setVisibility(View.VISIBLE);
                    this.secondaryTabScroll.setVisibility(View.VISIBLE);
                }else{
                    this.primaryTabScroll.setVisibility(View.GONE);
                    this.secondaryTabScroll.setVisibility(View.GONE);
                }
            }else{
                this.listDisplayMode = 0;
                if(tabType == 9 || tabType == 10 || tabType == 11 || tabType == 0){
                    this.listDisplayMode = 2;
                }
                if(this.listDisplayMode == 0){
                    this.primaryTabScroll.setVisibility(View.VISIBLE);
                    this.secondaryTabScroll.setVisibility(View.VISIBLE);
                }else{
                    this.primaryTabScroll.setVisibility(View.GONE);
                    this.secondaryTabScroll.setVisibility(View.GONE);
                }
            }

            if(!this.fixedTabMode){
                LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(appContext, this.tabBarHeight));
                barParams.gravity = Gravity.CENTER;
                if(this.themeType == 4 || this.themeType == 5){
                    barParams.topMargin = DisplayUtils.dpToPx(appContext, 16);
                    barParams.leftMargin = DisplayUtils.dpToPx(appContext, 16);
                    barParams.rightMargin = DisplayUtils.dpToPx(appContext, 16);
                }
                this.tabBarLayout.setOrientation(LinearLayout.HORIZONTAL);
                this.tabBarLayout.setGravity(Gravity.CENTER);
                this.tabBarLayout.setLayoutParams(barParams);
            }

            this.primaryTabLayout.invalidate();
            this.secondaryTabLayout.invalidate();

            // The adapter's view type is updated before the list is rebuilt, so the new rows are
            // drawn in the new mode.
            if(this.listAdapter != null) this.listAdapter.setViewType(this.listDisplayMode);

            View headerView = this.headerItemView;
            // The header item is hidden first, then rebound below if a header campaign exists.
            if(headerView != null) headerView.setVisibility(View.GONE);

            refreshOfferList(false, false);
            // Stored after the rebuild; if refreshOfferList returns early, the index is still
            // updated.
            this.selectedTabIndex = tabIndex;

            Campaign header = this.headerCampaign;
            if(header != null){
                CampaignItemView3 itemView = this.headerItemView;
                if(itemView != null){
                    itemView.bindCampaign(itemView, context, header, false, this.headerStyleFlag, 0);
                    this.headerItemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try{
                                if(ApRewardCustomOfferWallLayout.this.activeDialog != null
                                        && ApRewardCustomOfferWallLayout.this.activeDialog.isShowing()){
                                    return;
                                }
                                ApRewardCustomOfferWallLayout layout = ApRewardCustomOfferWallLayout.this;
                                layout.selectedOffer = layout.headerCampaign;
                                layout.campaignType = layout.selectedOffer.getCampaignType();
                                layout.currentAuth = layout.selectedOffer.getAuth();
                                layout.campaignId = layout.selectedOffer.getCampaignId();
                                layout.showProgressDialog(layout.config.progressMessage, false);
                                // The header click sets requestType, not channelCode, to 2, then
                                // sends a check with code 0.
                                layout.analytics.logEvent("media_offerwall_tab_content_click", layout.campaignId);
                                layout.requestType = 2;

                                JSONObject jobj = new JSONObject();
                                jobj.put("auth", layout.currentAuth);
                                jobj.put("network", NetworkUtils.getNetworkType(layout.context));
                                layout.apiClient.sendRequest(0, layout.apiPath, jobj, layout);
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }

            // Logs the visit with the tab type as its value.
            if(this.analytics != null) this.analytics.logEvent("media_offerwall_tab_visit", "" + this.currentTabType);
        }catch(Exception e){}
    }

    private void onDismissClicked(View v) {
        dismissPopup();
    }

    private void onLinkClicked(String url, View v) {
        dismissPopup();
        openUrl(url);
    }

    private void refreshOfferList(boolean cached, boolean isRefresh){
        try {
            // Resetting totalRewardAmount to zero on each reload lets the rebuild below sum the
            // rewards of this list only.
            this.totalRewardAmount = 0L;
            this.dismissProgressDialog();

            // With nothing loaded, the no-ad dialog and message are shown and the current rows are
            // left as they are.
            if (this.allOffers == null || this.allOffers.size() == 0) {
                this.showNoAdDialog(cached);
                this.showMessageView( this.config.noAdMessage, true);

                return;
            }

            this.showMessageView("" , false);

            // The sign data is refreshed before the rows are rebuilt when sign mode is enabled.
            if(this.signParams != null && this.signParams.isSignEnabled()){
                ApLogger.log(this.context, "ApRewardCustomOfferWallLayout", "sign1 : true", 3);
                SignStore.updateSign(this.context);
            }

            this.buildOfferList(isRefresh);

            // Tab type 8 with no rows also shows the no-ad dialog and stops; other tabs only show
            // the message and continue.
            if(this.currentTabType == 8){
                if(this.offerItems == null || this.offerItems.size() == 0){
                    this.showNoAdDialog(false);
                    this.showMessageView(this.config.noAdMessage, true);
                    return;
                }
            } else{
                if(this.offerItems == null || this.offerItems.size() == 0){
                    this.showMessageView(this.config.noAdMessage, true);
                }
            }

            // 헤더 캠페인 이미지
            if(this.headerCampaign != null){
                // A featured header campaign takes the once-only choice-dialog path in portrait.
                // Otherwise rotation restarts on refresh and the first headerCampaigns image is
                // loaded.
                if(!this.bannerSuppressed && !this.isLandscapeMode(context, false)){
                    this.setRefreshing(true);
                } else{
                    if(isRefresh){
                        this.scheduleRefresh();
                    }
                    if(this.headerImage != null) {
                        ImageLoader2.loadImage(this.context, ((Campaign) this.headerCampaigns.get(0)).getImageUrl(), this.headerImage, 0, 0, null);
                    }
                }
            } else{
                this.bannerSuppressed = true;
                if(isRefresh){
                    this.scheduleRefresh();
                }
                if(this.headerImage != null) {
                    ImageLoader2.loadImage(this.context, ((Campaign) this.headerCampaigns.get(0)).getImageUrl(), this.headerImage, 0, 0, null);
                }
            }

            if (this.bannerCampaign != null && this.bannerLayout != null) {
                this.bannerLayout.setVisibility(View.VISIBLE);
            } else {
                if(this.bannerLayout != null) this.bannerLayout.setVisibility(View.GONE);
            }

            // listView and landscapeListView are the same object. The adapter is attached only
            // while handling page 1; later pages rely on notifyDataSetChanged.
            if(this.isLandscapeMode(context, false)){
                if(this.currentPage == 1){
                    this.landscapeListView.setAdapter(this.listAdapter);
                }
            } else{
                if(this.currentPage == 1){
                    this.listView.setAdapter(this.listAdapter);
                }
            }

            if(this.listAdapter != null) this.listAdapter.notifyDataSetChanged();
            // The sum built during this rebuild is copied before showRewardText reads it.
            this.lastLoadTime = this.totalRewardAmount;
            this.showRewardText();

        }catch(Exception e){
            e.printStackTrace();
            this.dismissProgressDialog();
        }
    }


    /**
     * The confirm button closes the offerwall. The second button opens the no-ad help page stored
     * in preferences, or a fixed fallback when the stored value is empty. The message is either
     * the no-ad text followed directly by the guide, or, when cached, the retry text, a newline
     * and the guide.
     */
    private void showNoAdDialog(boolean cached){
        try {
            dismissProgressDialog();
            dismissPopup();

            String title = this.config.noticeTitle;

            // 기본/캐시 문구
            String message1 = this.config.noAdMessage + this.config.noAdGuideMessage;
            if(cached)   message1 = this.config.noAdRetryMessage + '\n' + this.config.noAdGuideMessage;

            String confirmButtonText = this.config.confirmButtonText;
            String cancelButtonText = this.config.faqButtonText;

            confirmDialog = new DialogHelper.MessageDialog(this.context,
                    this.dialogTheme,
                    title,
                    message1,
                    -1,
                    confirmButtonText,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissPopup();
                            closeOfferwallIfNeeded();
                        }
                    },
                    cancelButtonText,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissPopup();

                            PreferenceStore pref = PreferenceStore.getInstance();
                            String case2Uri = pref.getString(ApRewardCustomOfferWallLayout.this.context , "adpopcorn_sdk_flag", "no_ad_landingurl", "https://faq.example/no-ad");
                            if(case2Uri == null || case2Uri.length() <= 0){
                                case2Uri = "https://faq.example/no-ad";
                            }
                            openUrl(case2Uri);

                        }
                    },
                    isLandscapeMode(context, false));

            confirmDialog.setCancelable(false);
            confirmDialog.show();
        }catch(Exception e){}
    }


    /**
     * Builds the loading footer. Its inner layout (id 0) starts hidden and its text (id 1) is set
     * to the empty-list message.
     */
    private LoadingView createEmptyView(int index){
        LoadingView view = new LoadingView(this.appContext, index);
        this.emptyStateLayout = (LinearLayout) view.findViewById(0);
        TextView textView = (TextView)view.findViewById(1);

        this.emptyStateLayout.setVisibility(View.GONE);

        textView.setText(this.config.emptyListMessage);

        return view;
    }

    /**
     * true hides emptyStateLayout and false shows it; without the layout the call does nothing.
     * The pager passes false just before requesting a page and true when no more pages will come
     * or the network is down.
     */
    private void setEmptyViewVisible(boolean b){
        if(this.emptyStateLayout == null) return;
        if(b){
            this.emptyStateLayout.setVisibility(View.GONE);
        }else{
            this.emptyStateLayout.setVisibility(View.VISIBLE);
        }
    }

    private void onRetryClicked(View v) {
        closeOfferwallIfNeeded();
    }
    private String offerListUrl;
    private String joinPartnerCampaignUrl;
    private String joinNewsCampaignUrl;
    private String joinWebtoonCampaignUrl;
    private IViewTypeEventListener eventListener;
    private boolean hasMorePages;

    private boolean networkFailed;
    private boolean hasPendingCompletion;

    // 상태 관리
    private int currentIndex = 0;
    private boolean isCampaignChecked = false;
    private final int minScrollOffset = 0;
    private final int scrollStep = 50;
    private final int animationDuration = 125;
    /**
     * When set, a successful join goes straight to completeInstallCampaign with the offer's
     * completion key and then clears the flag.
     */
    private boolean isRewardRequested = false;
    /**
     * Campaign ids already accepted during the current buildOfferList pass; cleared at the start
     * of each pass, so duplicates within one pass are dropped.
     */
    private HashMap campaignAuthMap = new HashMap();
    /**
     * Highest page number the server reported; once currentPage reaches it, isLoadingPage is set.
     */
    private int maxNextPage = 1;
    private boolean isCustomLayout = false;
    /**
     * Value 2 keeps only campaigns that have a feed image URL.
     */
    private int displayMode = 0;
    private int headerType = 0;
    /**
     * Set when the status check returns 125 for types 7 and 23 and a join is sent.
     */
    private boolean isLoading = false;
    /**
     * Tab type the list is filtered by; set from the start tab in setOfferwallType and from the
     * selected tab in selectTab.
     */
    private int tabType = 0;

    /**
     * The constructor this class relies on: it stores context and the application context, which
     * the view builders use.
     */
    public ApRewardCustomOfferWallLayout(Context context) {
        super(context);
        this.context = context;
        this.appContext = context.getApplicationContext();
        this.isInitialized = false;

        // FrameLayout을 전체 화면으로 설정
        LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        this.setLayoutParams(params);
    }

    /**
     * Reports install completion with request code 5, whose reply goes to handleInstallResult. The
     * sign is built from the campaign id and auth captured at entry. If the installer lookup
     * fails, "installer" is sent as null.
     */
    private void completeInstallCampaign(String packageName) {
        String originalAuth = authToken;
        String originalCampaignId = campaignId;

        String installerPackage = null;
        try {
            installerPackage = context.getPackageManager().getInstallerPackageName(packageName);
        } catch (Exception e) {
        }

        try {
            ApLogger.logMessage(context, logTag, "completeInstallCampaign installer = " + installerPackage, 3);

            JSONObject gdpr = new JSONObject();
            gdpr.put("auth", authToken);
            gdpr.put("network", NetworkUtils.getNetworkType(context));
            gdpr.put("sign", NetworkUtils.makeSign(originalCampaignId, originalAuth));
            gdpr.put("installer", installerPackage);

            apiClient.request(5, completeCampaignUrl, gdpr, ApRewardCustomOfferWallLayout.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports webtoon completion with request code 33 to the staging or production endpoint chosen
     * by useStaging; code 33 has no case in onNetResponseListener, so its reply goes to the
     * default branch. The host listener is notified right after sending. The sign combines the
     * offer's content key with the auth.
     */
    private void completeWebtoonCampaign() {
        try {
            String originalAuth = authToken;
            Campaign offer = selectedOffer;
            if (offer != null) {
                String campaignKeyToUse = offer.getContentKey();
                ApLogger.logMessage(context, logTag, "completeWebtoonCampaign : " + campaignKeyToUse, 3);

                if (apiClient == null) {
                    apiClient = new NetworkController(context);
                }

                JSONObject gdpr = new JSONObject();
                gdpr.put("auth", authToken);
                gdpr.put("network", NetworkUtils.getNetworkType(context));
                gdpr.put("sign", NetworkUtils.makeSign(campaignKeyToUse, originalAuth));

                if (OfferwallManager.useStaging) {
                    apiClient.request(33, "https://apapi-staging.adpopcorn.com/ap/v1/common/conversion/CompleteWebtoonCampaign",
                            gdpr, ApRewardCustomOfferWallLayout.this);
                } else {
                    apiClient.request(33, "https://apapi.adpopcorn.com/ap/v1/common/conversion/CompleteWebtoonCampaign",
                            gdpr, ApRewardCustomOfferWallLayout.this);
                }

                IViewTypeEventListener listener = eventListener;
                if (listener != null) {
                    listener.OnCompletedWebViewCampaign();
                }
            } else {
                ApLogger.logMessage(context, logTag, "completeWebtoonCampaign failed", 3);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ApLogger.logMessage(context, logTag, "completeWebtoonCampaign failed : " + e.getMessage(), 3);
        }
    }

    private void onTagClicked(View view) {
        // The chip's tag is its sub-tab index, set in buildSubTabs.
        int selectedIndex = (Integer) view.getTag();
        selectSubTab(selectedIndex);
    }

    /**
     * Returns false when the package has no launch intent, because the null intent throws and the
     * exception is caught. The new-task flag lets startActivity run from a non-Activity context.
     */
    private boolean launchApp(String packageName) {
        boolean launched = false;

        try {
            PackageManager pm = context.getPackageManager();
            Intent intent = pm.getLaunchIntentForPackage(packageName);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            launched = true;
        } catch (Exception e) {
            launched = false;
        }

        return launched;
    }
   private String redirectUrl;
   private String participatedTid;
   private int participatedCount;
   private boolean bannerHidden;
   private Campaign featuredOffer;
   private WebView browserView;
   private OfferwallManager offerwallManager;
   private boolean useHiddenBrowser;
   /**
    * Running sum of reward amounts added in buildOfferList; refreshOfferList resets it before each
    * rebuild.
    */
   private long totalRewardAmount;

   /**
    * Handles request code 19. Success shows result 1004, reloads the list and asks the manager for
    * pending rewards. Code 2000 shows 1005. Code 2050 clears the participate flag and reloads.
    * Other failures show the server message and close the offerwall on OK.
    */
   private void onRewardAppExecuteResult(ApiResponse result) {
      this.dismissProgressDialog();
      if (result != null && result.hasError()) {
         this.showCampaignDialog(this.config.retryLaterText, this.config.confirmButtonText, false);
      } else if (result != null && result.getResult().length() > 0) {
         try {
            ApLogger.log(this.context, "ApRewardCustomOfferWallLayout", "callbackRewardAppExecute result = " + result.getResult(), 3);
            JSONObject json = new JSONObject(result.getResult());
            boolean success = json.getBoolean("Result");
            int resultCode = json.getInt("ResultCode");
            String resultMessage = json.getString("ResultMsg");
            if (success) {
               this.showResultDialog(1004);
               this.refreshOfferList(false, false);
               if (this.offerwallManager != null) {
                  this.offerwallManager.requestPendingRewardItems(false);
               }
            } else if (resultCode == 2000) {
               this.showResultDialog(1005);
               this.refreshOfferList(false, false);
            } else if (resultCode == 2050) {
               PreferenceStore.getInstance().putBoolean(this.appContext, "participateFlag", this.campaignId, false);
               this.refreshOfferList(false, false);
            } else {
               this.showCampaignDialog(resultMessage, this.config.confirmButtonText, true);
            }
         } catch (JSONException e) {
            this.showCampaignDialog(this.config.serverErrorText, this.config.confirmButtonText, true);
            e.printStackTrace();
         }
      } else {
         this.showCampaignDialog(this.config.networkErrorText, this.config.confirmButtonText, false);
      }

   }

   /**
    * Handles join replies (request code 1). Failure shows the already-participated text for result
    * codes 999 and 1000, or the server message otherwise; both close on OK. On success the new
    * Auth is stored and the first matching case runs: a pending reward request, type 10, types
    * 16/26/27, type 51, or the general redirect path.
    */
   private void onJoinCampaignResult(ApiResponse result) {
      if (result != null && result.hasError()) {
         this.dismissProgressDialog();
         this.showCampaignDialog(this.config.retryLaterText, this.config.confirmButtonText, false);
      } else if (result != null && result.getResult().length() > 0) {
         try {
            ApLogger.log(this.context, "ApRewardCustomOfferWallLayout", "callbackJoinCampaign result = " + result.getResult(), 3);
            JSONObject json = new JSONObject(result.getResult());
            boolean success = json.getBoolean("Result");
            String resultMessage = json.getString("ResultMsg");
            int resultCode = json.getInt("ResultCode");
            // A missing or null RedirectURL becomes an empty string, and a missing HideBrowser
            // becomes false.
            if (json.has("RedirectURL") && !json.isNull("RedirectURL")) {
               this.redirectUrl = json.getString("RedirectURL");
            } else {
               this.redirectUrl = "";
            }

            if (json.has("HideBrowser") && !json.isNull("HideBrowser")) {
               this.useHiddenBrowser = json.getBoolean("HideBrowser");
            } else {
               this.useHiddenBrowser = false;
            }

            if (json.has("ParticipatedTid") && !json.isNull("ParticipatedTid")) {
               // The participation id is stored as a decimal string; when absent, the previous
               // value is kept.
               this.participatedTid = "" + json.getLong("ParticipatedTid");
            }

            if (!success) {
               this.dismissProgressDialog();
               if (resultCode != 999 && resultCode != 1000) {
                  this.showCampaignDialog(resultMessage, this.config.confirmButtonText, true);
                  return;
               }

               this.showCampaignDialog(this.config.alreadyParticipatedText, this.config.confirmButtonText, true);
               return;
            }

            ApLogger.log(this.context, "ApRewardCustomOfferWallLayout", "callbackJoinCampaign success, useHiddenBrowser = " + this.useHiddenBrowser + ", redirectURL = " + this.redirectUrl, 3);
            this.authToken = json.getString("Auth");
            if (this.isRewardRequested) {
               this.completeInstallCampaign(this.selectedOffer.getCompletionKey());
               this.isRewardRequested = false;
               return;
            }

            if (this.campaignType == 10) {
               this.dismissProgressDialog();
               // For type 10 the redirect value is used as a package name to launch.
               this.launchApp(this.redirectUrl);
               return;
            }

            // These types ask for campaign status (code 11) instead of opening anything.
            if (this.campaignType == 16 || this.campaignType == 26 || this.campaignType == 27) {
               this.requestCampaignStatus(false);
               return;
            }

            // Type 51 shows a detail dialog. Its refresh callback completes the web-view campaign,
            // saves it as completed, reloads the list and asks for pending rewards.
            if (this.campaignType == 51) {
               this.dismissProgressDialog();
               this.selectedOffer.setRedirectUrl(this.redirectUrl);
               this.actionDialog = new CampaignDetailDialog2(this.context, this.dialogTheme, this.selectedOffer, this.config, new AbstractRefreshable() {
                  @Override
                  public void refresh() {
                     super.refresh();
                     ApRewardCustomOfferWallLayout layout = ApRewardCustomOfferWallLayout.this;
                     layout.completeWebViewCampaign(layout.authToken);
                     PreferenceStore.getInstance().saveCompletedCampaign(ApRewardCustomOfferWallLayout.this.context, ApRewardCustomOfferWallLayout.this.selectedOffer.getCampaignId());
                     ApRewardCustomOfferWallLayout.this.refreshOfferList(false, false);
                     if (ApRewardCustomOfferWallLayout.this.offerwallManager != null) {
                        ApRewardCustomOfferWallLayout.this.offerwallManager.requestPendingRewardItems(false);
                     }

                  }
               });
               this.actionDialog.show();
               this.actionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                  @Override
                  public void onDismiss(DialogInterface dialog) {
                     if (ApRewardCustomOfferWallLayout.this.listAdapter != null) {
                        ApRewardCustomOfferWallLayout.this.listAdapter.notifyDataSetChanged();
                     }

                  }
               });
               return;
            }

            this.dismissProgressDialog();
            // Checks the offer's own campaign type rather than campaignType, marks it completed,
            // and fires its tracking URLs with code 14 and a listener that ignores the replies.
            if (this.selectedOffer.getCampaignType() == 48) {
               this.selectedOffer.setCompleted(true);

               try {
                  for (String trackingUrl : (List<String>) this.selectedOffer.getTrackingUrls()) {
                     this.apiClient.request(14, trackingUrl, "", new NetworkController.NetResponseListener() {
                        @Override
                        public void onNetResponseListener(int requestType, ApiResponse response) {
                        }
                     });
                  }
               } catch (Exception e) {
                  // tracking calls are best effort
               }
            }

            // A custom redirect on the offer replaces the server's redirect URL.
            if (this.selectedOffer.hasCustomRedirectUrl()) {
               this.redirectUrl = this.selectedOffer.getCustomRedirectUrl();
            }

            // With PASS_PARTICIPATE_EVENT enabled, the redirect, campaign id and participation id
            // go to the manager and nothing is opened here.
            if (StyleConfig.getInstance().isEnabled("PASS_PARTICIPATE_EVENT")) {
               this.offerwallManager.notifyParticipateSuccess(this.redirectUrl, this.campaignId, this.participatedTid, null);
               return;
            }

            if (this.useHiddenBrowser) {
               this.openWebViewBrowser(this.redirectUrl);
               return;
            }

            // Otherwise the redirect opens through a VIEW intent; if no activity can handle it,
            // the open-link failure dialog is shown.
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(this.redirectUrl));

            try {
               this.context.startActivity(intent);
            } catch (Exception e) {
               this.showCampaignDialog(this.config.openLinkFailText, this.config.confirmButtonText, true);
               e.printStackTrace();
            }
         } catch (JSONException e) {
            this.dismissProgressDialog();
            this.showCampaignDialog(this.config.retryLaterText, this.config.confirmButtonText, false);
            e.printStackTrace();
         }
      } else {
         this.dismissProgressDialog();
         this.showCampaignDialog(this.config.networkErrorText, this.config.confirmButtonText, false);
      }

   }

   /**
    * Handles request code 29. NewsParticipatedTid and Auth are read with getString, which throws
    * when a key is missing, so such replies end in the retry dialog.
    */
   private void onJoinNewsCampaignResult(ApiResponse result) {
      this.dismissProgressDialog();
      if (result != null && result.hasError()) {
         this.showCampaignDialog(this.config.retryLaterText, this.config.confirmButtonText, false);
      } else if (result != null && result.getResult().length() > 0) {
         try {
            ApLogger.log(this.context, "ApRewardCustomOfferWallLayout", "callbackJoinNewsCampaign result = " + result.getResult(), 3);
            JSONObject json = new JSONObject(result.getResult());
            boolean success = json.getBoolean("Result");
            json.getString("NewsParticipatedTid");
            this.authToken = json.getString("Auth");
            if (!success) {
               this.showCampaignDialog(this.config.retryLaterText, this.config.confirmButtonText, false);
            } else if (this.selectedOffer.useExternalBrowser()) {
               PreferenceStore.getInstance().saveNewsParticipation(this.context, this.selectedOffer.getContentKey());
               this.openUrl(String.format("%s?auth=%s&minViewSec=%d&scrollTH=%d&sign=%s&network=%s", this.selectedOffer.getContentUrl(), this.authToken, Integer.valueOf(this.selectedOffer.getMinViewSec()), Integer.valueOf(this.selectedOffer.getScrollThreshold()), NetworkUtils.hmacMd5Hex(this.selectedOffer.getSignKey(), this.authToken), NetworkUtils.getNetworkType(this.context)));
            } else {
               this.actionDialog = new CampaignDetailDialog2(this.context, this.dialogTheme, this.selectedOffer, this.config, new AbstractRefreshable() {
                  @Override
                  public void refresh() {
                     super.refresh();
                     // The completion request is sent once: the offer is marked completed, so
                     // later refresh calls skip it.
                     if (!ApRewardCustomOfferWallLayout.this.selectedOffer.isCompleted()) {
                        ApRewardCustomOfferWallLayout.this.completeNewsCampaign();
                        PreferenceStore.getInstance().saveNewsParticipation(ApRewardCustomOfferWallLayout.this.context, ApRewardCustomOfferWallLayout.this.selectedOffer.getContentKey());
                        ApRewardCustomOfferWallLayout.this.selectedOffer.setCompleted(true);
                     }

                  }
               });
               this.actionDialog.show();
               this.actionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                  @Override
                  public void onDismiss(DialogInterface dialog) {
                     if (ApRewardCustomOfferWallLayout.this.listAdapter != null) {
                        ApRewardCustomOfferWallLayout.this.listAdapter.notifyDataSetChanged();
                     }

                  }
               });
            }
         } catch (JSONException e) {
            this.showCampaignDialog(this.config.retryLaterText, this.config.confirmButtonText, false);
            e.printStackTrace();
         } catch (Exception e) {
            this.showCampaignDialog(this.config.retryLaterText, this.config.confirmButtonText, false);
            e.printStackTrace();
         }
      } else {
         this.showCampaignDialog(this.config.networkErrorText, this.config.confirmButtonText, false);
      }

   }

   /**
    * Handles request code 32 and mirrors the news handler, but saves webtoon participation and
    * completes through completeWebtoonCampaign.
    */
   private void onWebtoonJoinResult(ApiResponse result) {
      this.dismissProgressDialog();
      if (result != null && result.hasError()) {
         this.showCampaignDialog(this.config.retryLaterText, this.config.confirmButtonText, false);
      } else if (result != null && result.getResult().length() > 0) {
         try {
            ApLogger.log(this.context, "ApRewardCustomOfferWallLayout", "callbackJoinWebtoonCampaign result = " + result.getResult(), 3);
            JSONObject json = new JSONObject(result.getResult());
            boolean success = json.getBoolean("Result");
            this.authToken = json.getString("Auth");
            if (success) {
               if (this.selectedOffer.useExternalBrowser()) {
                  PreferenceStore.getInstance().saveWebtoonParticipation(this.context, this.selectedOffer.getContentKey());
                  this.openUrl(String.format("%s?auth=%s&minViewSec=%d&scrollTH=%d&sign=%s&network=%s", this.selectedOffer.getContentUrl(), this.authToken, Integer.valueOf(this.selectedOffer.getMinViewSec()), Integer.valueOf(this.selectedOffer.getScrollThreshold()), NetworkUtils.hmacMd5Hex(this.selectedOffer.getSignKey(), this.authToken), NetworkUtils.getNetworkType(this.context)));
               } else {
                  this.actionDialog = new CampaignDetailDialog2(this.context, this.dialogTheme, this.selectedOffer, this.config, new AbstractRefreshable() {
                     @Override
                     public void refresh() {
                        super.refresh();
                        if (!ApRewardCustomOfferWallLayout.this.selectedOffer.isCompleted()) {
                           ApRewardCustomOfferWallLayout.this.completeWebtoonCampaign();
                           PreferenceStore.getInstance().saveWebtoonParticipation(ApRewardCustomOfferWallLayout.this.context, ApRewardCustomOfferWallLayout.this.selectedOffer.getContentKey());
                           ApRewardCustomOfferWallLayout.this.selectedOffer.setCompleted(true);
                        }

                     }
                  });
                  this.actionDialog.show();
                  this.actionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                     @Override
                     public void onDismiss(DialogInterface dialog) {
                        if (ApRewardCustomOfferWallLayout.this.listAdapter != null) {
                           ApRewardCustomOfferWallLayout.this.listAdapter.notifyDataSetChanged();
                        }

                     }
                  });
               }
            } else {
               this.showCampaignDialog(this.config.retryLaterText, this.config.confirmButtonText, false);
            }
         } catch (JSONException e) {
            this.showCampaignDialog(this.config.retryLaterText, this.config.confirmButtonText, false);
            e.printStackTrace();
         } catch (Exception e) {
            this.showCampaignDialog(this.config.retryLaterText, this.config.confirmButtonText, false);
            e.printStackTrace();
         }
      } else {
         this.showCampaignDialog(this.config.networkErrorText, this.config.confirmButtonText, false);
      }

   }

   /**
    * hasPending picks the pending-reward text or the retry text. The check-reward button sends a
    * status request with a progress dialog. The dialog cannot be dismissed by back or an outside
    * touch.
    */
   private void showRewardDialog(boolean hasPending) {
      try {
         this.dismissProgressDialog();
         this.dismissPopup();
         String title = this.config.noticeTitle;
         String ok = this.config.confirmButtonText;
         String checkReward = this.config.checkRewardButtonText;
         String msg = hasPending ? this.config.pendingRewardText : this.config.retryLaterText;
         (this.confirmDialog = new DialogHelper.MessageDialog(this.context, this.dialogTheme, title, msg, -1, ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               ApRewardCustomOfferWallLayout.this.dismissPopup();
            }
         }, checkReward, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               ApRewardCustomOfferWallLayout.this.requestCampaignStatus(true);
               ApRewardCustomOfferWallLayout.this.dismissPopup();
            }
         }, this.isLandscapeMode(this.context, false))).setCancelable(false);
         this.confirmDialog.setCanceledOnTouchOutside(false);
         this.confirmDialog.show();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Uses one hidden WebView, created on first use with JavaScript on and added to this view.
    * Later calls just load the new URL into it.
    */
   private void openWebViewBrowser(String url) {
      try {
         if (this.browserView == null) {
            this.browserView = new WebView(this.appContext);
            this.browserView.getSettings().setJavaScriptEnabled(true);
            this.browserView.setWebChromeClient(new WebChromeClient());
            this.addView(this.browserView);
            this.browserView.setVisibility(4);
            this.browserView.setWebViewClient(new WebViewClient() {
               @Override
               public boolean shouldOverrideUrlLoading(WebView view, String url) {
                  try {
                     ApLogger.log(ApRewardCustomOfferWallLayout.this.context, "ApRewardCustomOfferWallLayout", "shouldOverrideUrlLoading = " + url, 3);
                     // Store web links have their store-apps prefix replaced by the market scheme;
                     // a URL containing that scheme is then handed to openUrl.
                     if (url != null && url.startsWith("http://play.google.com/store/apps/")) {
                        url = url.replace("http://play.google.com/store/apps/", "market://");
                     } else if (url != null && url.startsWith("https://play.google.com/store/apps/")) {
                        url = url.replace("https://play.google.com/store/apps/", "market://");
                     }

                     if (url != null && url.contains("market://")) {
                        ApRewardCustomOfferWallLayout.this.openUrl(url);
                        return false;
                     }

                     // Any other URL is loaded into the same hidden view, and true tells the
                     // WebView the load was handled here.
                     view.loadUrl(url);
                  } catch (Exception e) {
                     e.printStackTrace();
                  }

                  return true;
               }
            });
         }

         ApLogger.log(this.context, "ApRewardCustomOfferWallLayout", "openWebViewBrowser = " + url, 3);
         this.browserView.loadUrl(url);
      } catch (Exception e) {
      }

   }

   /**
    * Rebuilds offerItems from allOffers for the current tabType. Each campaign must not be hidden,
    * must pass shouldShowCampaign and must not be excluded in preferences; its type then decides
    * whether it stays. Types 43 and 48 are also copied into extraItems. With resetSpecialOffers,
    * the featured and special offers and the banner pages are rebuilt too.
    */
   private void buildOfferList(boolean resetSpecialOffers) {
      try {
         if (this.offerItems.size() != 0) {
            this.offerItems.clear();
         }

         if (this.extraItems.size() != 0) {
            this.extraItems.clear();
         }

         if (this.campaignAuthMap != null) {
            this.campaignAuthMap.clear();
         }

         if (resetSpecialOffers) {
            if (this.specialOffer != null) {
               this.specialOffer = null;
            }

            if (this.featuredOffer != null) {
               this.featuredOffer = null;
            }

            if (this.specialOfferItems != null) {
               this.specialOfferItems.clear();
            }
         }

         // participatedCount counts types 7 and 23 kept for this tab and marked as participated. Featured
         // offers that are not pinned are inserted at that index, so they sit just after the
         // participated rows; for example, with 2 participated rows a featured offer goes in at
         // index 2. Pinned offers always go in at index 0.
         this.participatedCount = 0;

         for (int index = 0; index < this.allOffers.size(); ++index) {
            Campaign campaign = (Campaign) this.allOffers.get(index);
            // shouldShowCampaign also records the id, so when allOffers holds the same id twice,
            // the first entry wins.
            if (!campaign.isHidden() && this.shouldShowCampaign(campaign.getCampaignId()) && !PreferenceStore.getInstance().isCampaignExcluded(this.context, campaign.getCampaignId())) {
               boolean isAdded;
               if (this.tabType == 8) {
                  // tab type 8 keeps only campaigns that no other tab (besides 0 and 8) accepts
                  isAdded = true;

                  for (int tab = 0; tab < this.tabInfo.getTabCount(); ++tab) {
                     if (this.tabInfo.getTabType(tab) != 8 && this.tabInfo.getTabType(tab) != 0 && ViewUtils.isAllowedSymbol(this.tabInfo.getTabType(tab), campaign.getCampaignType())) {
                        isAdded = false;
                     }
                  }
               } else {
                  isAdded = ViewUtils.isAllowedSymbol(this.tabType, campaign.getCampaignType());
               }

               if (isAdded && (campaign.getCampaignType() == 43 || campaign.getCampaignType() == 48)) {
                  this.extraItems.add(campaign);
                  isAdded = true;
               } else if (isAdded && campaign.getCampaignType() == 46) {
                  // Types 46 and 53 drop out once their content has been participated in or
                  // viewed.
                  isAdded = !PreferenceStore.getInstance().hasParticipatedContent(this.context, campaign.getContentKey());
               } else if (isAdded && campaign.getCampaignType() == 53) {
                  isAdded = !PreferenceStore.getInstance().hasViewedContent(this.context, campaign.getContentKey());
               } else if (isAdded && (campaign.getCampaignType() == 7 || campaign.getCampaignType() == 23) && PreferenceStore.getInstance().getBoolean(this.context, "participateFlag", campaign.getCampaignKey(), false)) {
                  campaign.setParticipated(true);
                  ++this.participatedCount;
               }

               if (isAdded) {
                  if (resetSpecialOffers) {
                     if (campaign.isFeatured()) {
                        this.featuredOffer = campaign;
                        if (campaign.isPinnedToTop()) {
                           this.offerItems.add(0, campaign);
                        } else {
                           this.offerItems.add(this.participatedCount, campaign);
                        }

                        if (ApRewardStyle.useSpecialOffer) {
                           if (campaign.isPinnedToTop()) {
                              this.specialOfferItems.add(0, campaign);
                           } else {
                              // Math.min keeps the index in range; with participatedCount 3 and
                              // one special item so far, the new item goes in at index 1.
                              this.specialOfferItems.add(Math.min(this.participatedCount, this.specialOfferItems.size()), campaign);
                           }

                           this.specialOffer = campaign;
                        }
                     } else if (ApRewardStyle.useSpecialOffer && campaign.isSpecialOffer()) {
                        this.specialOfferItems.add(campaign);
                        // Only the first special offer, and only if no featured offer exists yet,
                        // becomes specialOffer and goes after the participated rows; later ones
                        // are appended or pinned to the top.
                        if (this.specialOfferItems != null && this.specialOfferItems.size() <= 1) {
                           if (this.featuredOffer == null) {
                              this.specialOffer = campaign;
                              if (campaign.isPinnedToTop()) {
                                 this.offerItems.add(0, campaign);
                              } else {
                                 this.offerItems.add(this.participatedCount, campaign);
                              }
                           } else if (campaign.isPinnedToTop()) {
                              this.offerItems.add(0, campaign);
                           } else {
                              this.offerItems.add(campaign);
                           }
                        } else if (campaign.isPinnedToTop()) {
                           this.offerItems.add(0, campaign);
                        } else {
                           this.offerItems.add(campaign);
                        }
                     } else if (this.displayMode == 2) {
                        if (campaign.getFeedImageUrl() != null && campaign.getFeedImageUrl().length() > 0) {
                           if (campaign.isPinnedToTop()) {
                              this.offerItems.add(0, campaign);
                           } else {
                              this.offerItems.add(campaign);
                           }
                        }
                     } else if (campaign.isPinnedToTop()) {
                        this.offerItems.add(0, campaign);
                     } else {
                        this.offerItems.add(campaign);
                     }
                  } else if (this.displayMode == 2) {
                     if (campaign.getFeedImageUrl() != null && campaign.getFeedImageUrl().length() > 0) {
                        if (campaign.isFeatured()) {
                           if (campaign.isPinnedToTop()) {
                              this.offerItems.add(0, campaign);
                           } else {
                              this.offerItems.add(this.participatedCount, campaign);
                           }
                        } else if (campaign.isPinnedToTop()) {
                           this.offerItems.add(0, campaign);
                        } else {
                           this.offerItems.add(campaign);
                        }
                     }
                  } else if (campaign.isFeatured()) {
                     if (campaign.isPinnedToTop()) {
                        this.offerItems.add(0, campaign);
                     } else {
                        this.offerItems.add(this.participatedCount, campaign);
                     }
                  } else if (campaign.isPinnedToTop()) {
                     this.offerItems.add(0, campaign);
                  } else {
                     this.offerItems.add(campaign);
                  }
               }

               // totalRewardAmount is not reset here; refreshOfferList resets it before each rebuild.
               // It counts every visible campaign, including ones this tab filters out. With more
               // than one tab, campaigns of types allowed by tabs 9, 10 or 11 count only when they
               // have a feed image.
               try {
                  if (this.tabInfo != null && this.tabInfo.getTabCount() > 1) {
                     if (!ViewUtils.isAllowedSymbol(9, campaign.getCampaignType()) && !ViewUtils.isAllowedSymbol(10, campaign.getCampaignType()) && !ViewUtils.isAllowedSymbol(11, campaign.getCampaignType())) {
                        this.totalRewardAmount += campaign.getRewardAmount();
                     } else if (campaign.getFeedImageUrl() != null && campaign.getFeedImageUrl().length() > 0) {
                        this.totalRewardAmount += campaign.getRewardAmount();
                     }
                  } else {
                     this.totalRewardAmount += campaign.getRewardAmount();
                  }
               } catch (Exception e) {
               }
            }
         }

         if (!this.bannerHidden && this.specialOfferItems != null && resetSpecialOffers) {
            if (this.viewFlipper != null) {
               this.viewFlipper.removeAllViews();
            }

            for (int index = 0; index < this.specialOfferItems.size(); ++index) {
               // Page 0 becomes headerImage, loaded elsewhere, when a featured offer exists in
               // portrait and the choice path has not run; every other page loads its banner image
               // here.
               if (index == 0 && this.featuredOffer != null && !this.isLandscapeMode(this.context, false) && !this.bannerSuppressed) {
                  this.headerImage = new RoundImageView(this.context, DisplayUtils.dpToPx(this.context, 10));
                  FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
                  params.gravity = 1;
                  this.headerImage.setScaleType(ImageView.ScaleType.FIT_XY);
                  this.headerImage.setLayoutParams(params);
                  this.viewFlipper.addView(this.headerImage);
               } else {
                  RoundImageView bannerImage = new RoundImageView(this.context, DisplayUtils.dpToPx(this.context, 10));
                  FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
                  params.gravity = 1;
                  bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
                  bannerImage.setLayoutParams(params);
                  this.viewFlipper.addView(bannerImage);
                  ImageLoader2.loadImage(this.context, ((Campaign) this.specialOfferItems.get(index)).getBannerImageUrl(), bannerImage, 0, 0, null);
               }
            }

            if (this.bannerView != null) {
               if (this.specialOfferItems.size() > 0) {
                  // The counter starts at the first page; three special offers give "1/3".
                  String pageText = "1/" + this.specialOfferItems.size();
                  ViewUtils.applyTextStyle(this.pageCounterView, pageText, 10, Color.parseColor("#ffffff"), null, 0, 0, TextUtils.TruncateAt.END, false);
                  this.pageCounterView.setVisibility(0);
               } else {
                  this.pageCounterView.setVisibility(8);
               }
            }
         } else if (resetSpecialOffers && this.bannerView != null) {
            this.bannerView.setVisibility(8);
         }

      } catch (Exception e) {
         e.printStackTrace();
      }
   }
	/**
	 * Status from the check reply; handleCampaignAction branches on 0, 50 and 125.
	 */
	private int campaignStatus;


	/**
	 * Reports news completion with request code 30, signed with an HMAC-MD5 of the auth keyed by
	 * the offer's ad key, to the endpoint chosen by useStaging. Code 30 has no case in
	 * onNetResponseListener. The host listener is notified right after sending.
	 */
	private void completeNewsCampaign(){
        String auth = this.authToken;
        try {
            if (this.selectedOffer != null) {
                String adkey = this.selectedOffer.getAdKey();

                ApLogger.logMessage(this.context, "ApRewardCustomOfferWallLayout", "completeNewsCampaign : " + adkey, 3);

                if (this.apiClient == null) {
                    this.apiClient = new NetworkController(this.context);
                }

                JSONObject httpParamObject = new JSONObject();
                httpParamObject.put("auth", this.authToken);
                httpParamObject.put("network", NetworkUtils.getNetworkType(this.context));

                String sign = NetworkUtils.hmacMd5Hex(adkey, auth);
                httpParamObject.put("sign", sign);

                if (OfferwallManager.useStaging) {
                    this.apiClient.sendRequest(30, "https://api-staging.rewards.example/ap/v1/common/conversion/CompleteNewsCampaign", httpParamObject, this);
                } else {
                    this.apiClient.sendRequest(30, "https://api.rewards.example/ap/v1/common/conversion/CompleteNewsCampaign", httpParamObject, this);
                }


                if (eventListener != null) {
                    eventListener.OnCompletedWebViewCampaign();
                }
            } else {
                ApLogger.logMessage(this.context, "ApRewardCustomOfferWallLayout", "completeNewsCampaign failed", 3);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ApLogger.logMessage(this.context, "ApRewardCustomOfferWallLayout", "completeNewsCampaign failed : " + e.getMessage(), 3);
        }

    }

	
	/**
	 * Opens the URL with a VIEW intent; any failure, such as a missing handler or a null URL, is
	 * swallowed without a message.
	 */
	private void openUrl(String url) {
		try {
			ApLogger.logMessage(this.context, "ApRewardCustomOfferWallLayout",  "openWebBrowser = " + url, 3);
			Intent in = new Intent(android.content.Intent.ACTION_VIEW);
			in.setData(Uri.parse(url));
			this.context.startActivity(in);
		} catch (Exception e) {
		}
	}
		

	/**
	 * Reports the completion of the selected web view campaign.
	 * 
	 * @param auth
	 *            participation auth token
	 */
	private void completeWebViewCampaign(String auth) {

		// Sends code 31, signed from the campaign key and the given auth; code 31 has no case in
		// onNetResponseListener. On an exception a retry notice is shown.
		try {
			String adKey = this.selectedOffer.getCampaignKey();
			if (this.selectedOffer != null) {

				ApLogger.logMessage(this.context, "ApRewardCustomOfferWallLayout", "completeWebViewCampaign success", 3);



                if (this.apiClient == null) {
                    this.apiClient = new NetworkController(this.context);
                }

                JSONObject httpParamObject = new JSONObject();
                httpParamObject.put("auth", auth);
                httpParamObject.put("network", NetworkUtils.getNetworkType(context));

                String sign = NetworkUtils.hmacMd5Hex(adKey, auth);
                httpParamObject.put("sign", sign);

                if (OfferwallManager.useStaging) {
                    this.apiClient.sendRequest(31, "https://api-staging.rewards.example/ap/v1/common/conversion/CompleteCpc20Campaign", httpParamObject, this);
                } else {
                    this.apiClient.sendRequest(31, "https://api.rewards.example/ap/v1/common/conversion/CompleteCpc20Campaign", httpParamObject, this);
                }

                if (eventListener != null) {
                    eventListener.OnCompletedWebViewCampaign();
                }

				
			}else{
				ApLogger.logMessage(this.context, "ApRewardCustomOfferWallLayout", "completeWebViewCampaign failed", 3);
			}
		} catch (Exception e) {
			ApLogger.logMessage(this.context, "ApRewardCustomOfferWallLayout", "completeWebViewCampaign failed : " + e.getMessage(), 3);
			showNoticeDialog(this.config.noticeTitle, this.config.retryMessage, false);

		}

	}

	/**
	 * One-button dialog. When requestStatus is true, OK also closes the offerwall through
	 * closeOfferwallIfNeeded.
	 */
	private void showCampaignDialog(String message, String buttonText, final boolean requestStatus) {
	    try {
	        dismissProgressDialog();
	        dismissPopup();
	        
	        this.confirmDialog = new DialogHelper.MessageDialog(
	            context,
	            this.dialogTheme,
	            config.alertTitle,
	            message,
	            1,
	            buttonText,
	            new View.OnClickListener() {
	                @Override
	                public void onClick(View v) {
	                    dismissPopup();
	                    if (requestStatus) {
	                        closeOfferwallIfNeeded();
	                    }
	                }
	            },
	            isLandscapeMode(context, false),
	            false
	        );
	        
	        this.confirmDialog.setCancelable(false);
	        this.confirmDialog.show();

	    } catch (Exception e) {
	    }
	}
	
	/**
	 * Sends code 11 to the install-completion URL with the current auth; the reply goes to
	 * handleVideoAdDetailResult. The progress dialog is shown only when isRequest is true and is
	 * dismissed if building the request fails.
	 */
	private void requestCampaignStatus(boolean isRequest) {
		try {


			if (isRequest) {
				showProgressDialog(config.loadingMessage, false);
			}
			
			if (this.apiClient == null) {
				this.apiClient = new NetworkController(this.context);
			}

            JSONObject httpParamObject = new JSONObject();
            httpParamObject.put("auth", authToken);
            httpParamObject.put("network", NetworkUtils.getNetworkType(context));


            this.apiClient.sendRequest(11, completeCampaignUrl, httpParamObject, this);


		} catch (Exception e) {

			dismissProgressDialog();

		}
	}

	/**
	 * Handles type 43 join replies (code 27). On success the landing page opens according to the
	 * offer's ad key type, then its tracking URLs fire with code 14. Failure and parse errors show
	 * the error notice, and a missing reply shows the network notice.
	 */
	private void handleJoinCpmResult(ApiResponse response) {
		dismissProgressDialog();
		if (response != null && response.isFailed()) {
		    showNoticeDialog(this.config.errorText, this.config.retryMessage, false);
		} else if (response != null && response.getResult().length() > 0) {
			try {
				

				ApLogger.logMessage(this.context, "ApRewardCustomOfferWallLayout", "callbackJoinCPMCampaign result = " + response.getResult(), 3);


				JSONObject data = new JSONObject(response.getResult());
				
				boolean isSuccess = data.getBoolean("Result");
				// Read before Result is checked, so a reply without CPMParticipatedTid ends in the
				// error notice.
				String tid = data.getString("CPMParticipatedTid");
				
				
				if (isSuccess) {
					
					// Ad key type 40 reports the click once per offer; the flag on the offer keeps
					// repeat taps from reporting again.
					if(this.selectedOffer.getAdKeyType() == 40){
						if(!this.selectedOffer.isCpmClickCompleted()){
							String conversionAuth = data.getString("Auth");
                            completeCpmClick(conversionAuth);
                            this.selectedOffer.setCpmClickCompleted(true);
						}else{
							ApLogger.logMessage(this.context, "ApRewardCustomOfferWallLayout","callbackJoinCPMCampaign already completed", 3);
						}
						openUrl(this.selectedOffer.getLandingUrl());
						
					}else if (this.selectedOffer.getAdKeyType() == 16){
						
						// Ad key type 16 appends the participation id as URL-encoded JSON; tid
						// "123" becomes custom=%7B%22tid%22%3A%22123%22%7D. If encoding fails, the
						// raw JSON is used.
						JSONObject Identifiers = new JSONObject();
						Identifiers.put("tid", tid);
						String customParams = Identifiers.toString();
						try {
							customParams = URLEncoder.encode(Identifiers.toString(), "utf-8");
						} catch (Exception e) {
							e.printStackTrace();
						}
						openUrl(this.selectedOffer.getLandingUrl() + "&custom=" + customParams);
					}else{
						openUrl(this.selectedOffer.getLandingUrl());
					}

					
					//공통
					try {
						List<String> sendViewResult = this.selectedOffer.getTrackingUrls();
						
						for(String tracking_url : sendViewResult){
	
							this.apiClient.sendGetRequest(14, tracking_url, "", new NetworkController.NetResponseListener() {
	
								@Override
								public void onNetResponseListener(int requestCode, ApiResponse response) {
									
								}
							});
						}
						
					} catch (Exception e) {
					}
				} else {
				    showNoticeDialog(this.config.errorText, this.config.retryMessage, false);
				    

				}
			} catch (JSONException e) {
                showNoticeDialog(this.config.errorText, this.config.retryMessage, false);

				e.printStackTrace();
			}
		} else {
		    showNoticeDialog(this.config.noticeTitle, this.config.networkErrorMessage, false);

		}
	}
	
	/**
	 * Reports the click with request code 28, signed with an HMAC-MD5 of the auth keyed by the ad
	 * key; code 28 has no case in onNetResponseListener. On an exception a retry notice is shown.
	 */
	private void completeCpmClick(String auth) {
        try {

            String adkey = this.selectedOffer.getAdKey();

            if (this.selectedOffer != null) {
                ApLogger.logMessage(this.context, "ApRewardCustomOfferWallLayout", "completeCampaign success", 3);


                if (this.apiClient == null) {
                    this.apiClient = new NetworkController(this.context);
                }

                JSONObject httpParamObject = new JSONObject();
                httpParamObject.put("auth", auth);
                httpParamObject.put("network", NetworkUtils.getNetworkType(this.context));

                String sign = NetworkUtils.hmacMd5Hex(adkey, auth);
                httpParamObject.put("sign", sign);

                if (OfferwallManager.useStaging) {
                    this.apiClient.sendRequest(28, "https://api-staging.rewards.example/ap/v1/common/conversion/CompleteCPMClick", httpParamObject, this);
                } else {
                    this.apiClient.sendRequest(28, "https://api.rewards.example/ap/v1/common/conversion/CompleteCPMClick", httpParamObject, this);
                }
            } else {
                ApLogger.logMessage(this.context, "ApRewardCustomOfferWallLayout", "completeCampaign failed", 3);
            }
        } catch (Exception e) {
            ApLogger.logMessage(this.context, "ApRewardCustomOfferWallLayout", "completeCampaign failed : " + e.getMessage(), 3);
            showNoticeDialog(this.config.noticeTitle, this.config.retryMessage, false);
        }

    }
	
	/**
	 * Handles codes 3 and 4, the campaign URL fetches sent by handleCheckCampaignResult, using
	 * campaignStatus from that check. Code 4 came from the requestCode 2 path, where a successful
	 * fetch may join. Code 3 leads to dialogs.
	 */
	private void handleCampaignAction(int action, ApiResponse response) {
		try {
			if (response != null && response.isSuccess()) {
				if (campaignType == 6) {
					dismissProgressDialog();

					// Type 6 with status 0 shows result 1002. Status 50 or 125 joins on code 4 or
					// opens the detail dialog on code 3.
					if (campaignStatus == 0) {
						showResultDialog(1002);
					} else if (campaignStatus == 50 || campaignStatus == 125) {
						if (action == 4) {
							analytics.collectAction("media_offerwall_tab_content_engagement", campaignId);

							try {
								JSONObject httpParamObject = new JSONObject();
								httpParamObject.put("auth", authToken);
								httpParamObject.put("network",
										NetworkUtils.getNetworkType(context));
								httpParamObject.put("channel_code", channelCode);

								this.apiClient.sendRequest(1, claimPath, httpParamObject, this);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							showDetailDialog();
						}
					}
				} else if (campaignType == 7 || campaignType == 23) {
					// For types 7 and 23, status 50 shows the launch dialog (1013) for type 23 and
					// reports install completion with the campaign URL for type 7. Status 125
					// joins.
					if (campaignStatus == 0) {
						dismissProgressDialog();
						showResultDialog(1002);
					} else if (campaignStatus == 50) {
						if (campaignType == 23) {
							dismissProgressDialog();
							showResultDialog(1013);
						} else {
							completeInstallCampaign(this.selectedOffer.getCampaignUrl());
						}
					} else if (campaignStatus == 125) {
						isLoading = true;
						analytics.collectAction("media_offerwall_tab_content_engagement", campaignId);

						try {
							JSONObject httpParamObject = new JSONObject();
							httpParamObject.put("auth", authToken);
							httpParamObject.put("network", NetworkUtils.getNetworkType(context));
							httpParamObject.put("channel_code", channelCode);
							this.apiClient.sendRequest(1, claimPath, httpParamObject, this);
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
				}
			} else if (action == 4) {
				analytics.collectAction("media_offerwall_tab_content_engagement", campaignId);

				try {
					JSONObject httpParamObject = new JSONObject();
					httpParamObject.put("auth", authToken);
					httpParamObject.put("network",
							NetworkUtils.getNetworkType(context));
					httpParamObject.put("channel_code", channelCode);

					this.apiClient.sendRequest(1, claimPath, httpParamObject, this);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				// A failed fetch under code 3 opens the detail dialog, or shows result 1003 for
				// types 7 and 23 with status 50 or 125.
				dismissProgressDialog();

				if (campaignType == 6) {
					if (campaignStatus == 0
							|| campaignStatus == 50
							|| campaignStatus == 125) {
						showDetailDialog();
					}
				} else if (campaignType == 7 || campaignType == 23) {
					if (campaignStatus == 0) {
						showDetailDialog();
					} else if (campaignStatus == 50 || campaignStatus == 125) {
						showResultDialog(1003);
					}
				}
			}
			
		} catch (Exception e) {
			
			dismissProgressDialog();
			
		}
		
	}
	
	
	/**
	 * Moves to the next banner, wrapping at the end: with three items, index 2 becomes 0 and the
	 * counter reads "1/3". It reschedules itself every 5 seconds. With one item or none it returns
	 * without rescheduling, which stops rotation.
	 */
	private void showNextCampaign() {
		try {
			
			currentIndex++;
			
			if(this.campaignList2 == null || this.campaignList2.size() <= 1){
				return;
			}
			
			if(currentIndex >= this.campaignList2.size()) {
				currentIndex = 0;
			}
			
			adapter = (Campaign) this.campaignList2.get(currentIndex);
			
	        if (adapter != null) {

	            viewFlipper.showNext(); 

	            scheduleRefresh();
	            
	            ViewUtils.applyTextStyle(pageCounterView, (currentIndex + 1) + "/" + (this.campaignList2.size()),
	            											10, Color.parseColor("#ffffff"),
	                                                        null, 0, 0,
	                                                        TextUtils.TruncateAt.END,false);
	        }
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
	
	private boolean shouldShowCampaign(String adKey) { //사용자 참여 체크
        // A null or empty key is always shown and never recorded.
        if (!ViewUtils.isNotEmpty(adKey)) {
        	return true;
        }

        if (this.campaignAuthMap != null && this.campaignAuthMap.containsKey(adKey)) {
            return false;
        }

        if (this.adItems != null && this.adItems.contains(adKey)) {
            return false;
        }
        
        if (this.campaignAuthMap != null) {
            this.campaignAuthMap.put(adKey, adKey);
        }
        

        return true; 
    }
	
	private void selectSubTab(int index) {
        try {

            // Tapping the selected chip does nothing.
            if (this.adIndex == index) {
                
                return;
            }

            // the sub-tabs exist twice: once in primarySubTabs and once in secondarySubTabs
            for (int type = 0; type < 2; type++) {

                for (int i = 0; i < this.campaignList.size(); i++) {
                    TextView tabView;

                    if (type == 0) {
                        tabView = (TextView) this.primarySubTabs.get(i);
                    } else {
                        tabView = (TextView) this.secondarySubTabs.get(i);
                    }
                    
                    
                    LinearLayout.LayoutParams params;
                    if(customMediaNo == 4 || customMediaNo == 5) { //타임스프레드
                    	params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(this.appContext, 34));
                    }else {
                    	params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(this.appContext, 28));
                    }
                    
                    
                    params.gravity = Gravity.CENTER_VERTICAL;
                    params.rightMargin = DisplayUtils.dpToPx(this.appContext, 8);
                    tabView.setLayoutParams(params);
                    tabView.setGravity(Gravity.CENTER);

                    if (index == i) {

                    	ViewUtils.applyTextStyle(tabView, ((SubTabInfo) this.campaignList.get(i)).getSubTabTitle(), 14, Color.parseColor("#ffffff"), null, 0, 1, TextUtils.TruncateAt.END,false);
                        
                        if(customMediaNo == 4 || customMediaNo == 5) { //타임스프레드
                        	tabView.setBackgroundResource(R.drawable.ap_reward_subtab_timespread_select_round_bg);
                        }else {
                        	tabView.setBackgroundResource(R.drawable.ap_reward_subtab_select_round_bg);
                        }

                    } else {

                    	ViewUtils.applyTextStyle(tabView, ((SubTabInfo) this.campaignList.get(i)).getSubTabTitle(), 14, Color.parseColor("#808C99"), null, 0, 1, TextUtils.TruncateAt.END,false);

                        if(customMediaNo == 4 || customMediaNo == 5) { //타임스프레드
                        	tabView.setBackgroundResource(R.drawable.ap_reward_subtab_timespread_unselect_round_bg);
                        }else {
                        	tabView.setBackgroundResource(R.drawable.ap_reward_subtab_unselect_round_bg);
                        }
                    }
                    tabView.setPadding(DisplayUtils.dpToPx(this.appContext, 10), 0, DisplayUtils.dpToPx(this.appContext, 10), 0);
                }
            }

            // adIndex is updated before filtering, because updateFilteredOffers reads it.
            this.adIndex = index;
            updateFilteredOffers();

        } catch (Exception e) {
        
        }
    }
	
	/**
	 * Creates a centered message text in rootLayout on first use and afterwards only updates it.
	 * show false makes it invisible but keeps its space.
	 */
	private void showMessageView(String message, boolean show) {
	    try {

	        if (subtitleView == null) {
	        	subtitleView = new TextView(appContext);
	            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	            params.gravity = Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL;
	            subtitleView.setLayoutParams(params);
	            subtitleView.setGravity(Gravity.CENTER);
	            subtitleView.setText(message);
	            subtitleView.setTextColor(Color.parseColor("#000000"));
	            subtitleView.setTextSize(15.0f);
	            rootLayout.addView(subtitleView);
	        } else {
	            subtitleView.setText(message);
	        }

	        if (show) {
	        	subtitleView.setVisibility(View.VISIBLE);
	        } else {
	        	subtitleView.setVisibility(View.INVISIBLE);
	        }
	    } catch (Exception e) {

	    }
	}
	

	/**
	 * One-button notice whose OK only closes the dialog; it cannot be dismissed by back or an
	 * outside touch.
	 */
	private void showNoticeDialog(String title, String message, boolean requestStatus) {
		dismissProgressDialog();
		dismissPopup();
		String buttonText = this.config.confirmButtonText;
        try {
            this.confirmDialog = new DialogHelper.MessageDialog(this.context, this.dialogTheme, title, message, -1, buttonText, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissPopup();
                }
            }, isLandscapeMode(this.context, false), false);
            
            this.confirmDialog.setCancelable(false);
            this.confirmDialog.setCanceledOnTouchOutside(false);
            this.confirmDialog.show();

        }catch (Exception e) {
        }
	}

	/**
	 * Starts the video ad activity with every value as an intent extra. fromVideoAPI is always
	 * false, and the participation type code comes from campaignType. A failed start is swallowed.
	 */
	private void startVideoAdActivity(final String cKey, final String joinAuth, double averageRating, String landscapeImageUrl, final String clickAction,
            String campaignDescription, final String iconImageUrl, String campaignName,
            String numberOfDownloads, String redirectUrl, final String unvideoUrl,
            int aDType,	boolean autoRedirect, String rewardName,int skipAllowSeconds,
			final String videoImpressionURL, final String moreClickReportURL, final String campaignCondition) {
        try {
        	
            Intent intent = new Intent(this.context,
                    ApVideoAdActivity.class)
                    .putExtra("cKey", cKey)
                    .putExtra("joinAuth", joinAuth)
                    .putExtra("averageRating", averageRating)
                    .putExtra("landscapeImageURL", landscapeImageUrl)
                    .putExtra("clickAction", clickAction)
                    .putExtra("campaignDescription", campaignDescription)
                    .putExtra("iconImageURL", iconImageUrl)
                    .putExtra("campaignName", campaignName)
                    .putExtra("numberOfDownloads", numberOfDownloads)
                    .putExtra("redirectURL", redirectUrl)
                    .putExtra("videoURL", unvideoUrl)
                    .putExtra("ADType", aDType)
                    .putExtra("AutoRedirect", autoRedirect)
                    .putExtra("fromVideoAPI", false)
                    .putExtra("rewardName",rewardName)
                    .putExtra("skipAllowSeconds",skipAllowSeconds)
                    .putExtra("videoImpressionURL", videoImpressionURL)
                    .putExtra("moreClickReportURL", moreClickReportURL)
                    .putExtra("PartiTypeCode", this.campaignType)
                    .putExtra("campaignCondition", campaignCondition);


            context.startActivity(intent);

        } catch (Exception e) {
        }
    }

	/**
	 * Handles check replies for codes 0 and 2. On Result true it stores Auth, Status and the
	 * offer's participation type code, then routes by request code and type. On Result false, code
	 * 2000 shows already participated and reloads the list; anything else shows a failure notice.
	 * Every failure notice closes the offerwall on OK.
	 */
	private void handleCheckCampaignResult(int requestCode, ApiResponse response) {

		if (response != null && response.isFailed()) {
			dismissProgressDialog();
			showNoticeDialog(this.config.errorText, this.config.retryMessage, true);
		} else if (response != null && response.getResult().length() > 0) {
			try {
				ApLogger.logMessage(this.context, "ApRewardCustomOfferWallLayout", "callbackCheckCampaign result = " + response.getResult(), 3);
				
				JSONObject json = new JSONObject(response.getResult());

				int campaignResult = json.getInt("ResultCode");
				boolean flag = json.getBoolean("Result");

				hasPendingCompletion = selectedOffer.isPendingCompletion();

				if (flag) {
					authToken = json.getString("Auth");
					campaignStatus = json.getInt("Status");
					campaignType = (selectedOffer.getPartiTypeCode());
					
					// Code 2 (types 48 and the choice dialog): types 6, 7 and 23 fetch the
					// campaign URL with code 4; other types join at once with code 1.
					if(requestCode == 2) {
						if(campaignType == 6
								|| campaignType == 7
								|| campaignType == 23) {
							
							this.apiClient.sendGetRequest(4, this.selectedOffer.getCampaignUrl(), "", this);
						}else {
							
							analytics.collectAction("media_offerwall_tab_content_engagement", campaignId);
							
							try {
								JSONObject httpParamObject = new JSONObject();
								httpParamObject.put("auth", authToken);
								httpParamObject.put("network",
										NetworkUtils.getNetworkType(context));
								httpParamObject.put("channel_code", channelCode);

								this.apiClient.sendRequest(1, claimPath, httpParamObject, this);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}else {
						// Code 0: types 1 and 2 open the detail dialog for status 0, 50 or 125, or
						// show result 1004 otherwise. Types 6, 7 and 23 fetch the campaign URL
						// with code 3. Other types open the detail dialog.
						if (campaignType == 1
								|| campaignType == 2) {
							dismissProgressDialog();
							if (campaignStatus == 0
									|| campaignStatus == 50
									|| campaignStatus == 125) {
								showDetailDialog();
							}else{
								showResultDialog(1004);
							}
						} else if (campaignType == 6
								|| campaignType == 7
								|| campaignType == 23) {
							
							this.apiClient.sendGetRequest(3, this.selectedOffer.getCampaignUrl(), "", this);
							
						}else {
							showDetailDialog();
						}
					}
				} else {
					if (campaignResult == 2000) {
						dismissProgressDialog();
						showNoticeDialog(this.config.noticeTitle, this.config.alreadyParticipatedMessage, true);
						this.refreshOfferList(false, false);
						
					} else {
						dismissProgressDialog();
						showNoticeDialog(this.config.errorText, this.config.participationFailedMessage, true);
					}
				}
			} catch (JSONException e) {
				dismissProgressDialog();
				showNoticeDialog(this.config.alertTitle, this.config.errorText, true);

				e.printStackTrace();

			}
		} else {
			dismissProgressDialog();
			showNoticeDialog(this.config.alertTitle, this.config.networkErrorMessage, true);

		}
	}

    private final String TAG = "ApRewardCustomOfferWallLayout";
    /**
     * isLoadingPage is set once the last page has been handled.
     */
    private boolean isLoadingPage, useIabEvent;

    private int selectedIndex;
    private boolean fallbackShown;

    /**
     * 캠페인 목록 요청에 대한 서버 응답을 처리합니다.
     * <p>
     * 첫 페이지 응답 시 PreferenceStore를 갱신하고, 메인 스레드에서 응답을 파싱하여
     * 목록을 갱신하거나 오류 메시지를 표시한 뒤 리스너에 로드 완료를 알립니다.
     *
     * @param response 서버 응답 ApiResponse (null 가능)
     */
    private void onCampaignResponse(ApiResponse response) {

        // The stored preferences are updated only for a first-page reply.
        if (currentPage == 1) {
            PreferenceStore.getInstance()
                    .update(context);
        }

        // The work is posted to the main looper, so view changes run on the UI thread whatever
        // thread delivered the reply.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                boolean parseError = false;
                showMessageView("", false);

                // 화면 너비에 맞게 DisplayUtils 갱신

                if(isCustomView){
                    // A custom view measures the screen width from rootLayout; otherwise the
                    // display width is reset.
                    DisplayUtils.setScreenWidth((Activity) context,rootLayout.getWidth());
                }else{
                    DisplayUtils.resetScreenWidth();
                }

                if (campaignTypeInfo != null) {
                    if (campaignTypeInfo.isBlocked() || campaignTypeInfo.isRestricted()) {
                        showNoticeDialog(config.unavailableMessage, config.confirmText, true);
                        showMessageView(config.unavailableMessage, true);
                        return;
                    }
                }

                // A first-page error shows a notice that closes on OK; a later-page error shows a
                // dialog that does not close. Either way the error message appears when nothing
                // has loaded.
                if (response != null && response.isError()) {
                    if (currentPage == 1)
                        showNoticeDialog(config.loadErrorMessage, config.confirmText, true);
                    else
                        showCampaignDialog(config.loadMoreErrorMessage, config.alertButtonText, false);
                    if (allOffers == null || (allOffers != null && allOffers.size() == 0))
                        showMessageView(config.loadErrorMessage, true);
                } else if (response != null && response.getData() != null && response.getData().length() > 0) {
                    try {

                        PagedListState pageInfo = CampaignParser2.parseCampaignResponse(context, response.getData());

                        int resultCode = 0;
                        if (pageInfo != null && pageInfo.isSuccess()) {
                            // The parsed list replaces allOffers on page 1 and is appended to it
                            // on later pages.
                            updateCampaignList(pageInfo.getCampaignList(), currentPage);
                            resultCode = pageInfo.getResultCode();
                            maxNextPage = pageInfo.getMaxPage();
                            nextCursor = pageInfo.getNextCursor();
                        }

                        ApLogger.log(context, "AP_OFFER", "callbackGetCampaignList: resultCode : " + resultCode, 3);

                        // 다음 페이지가 없는 경우
                        if (currentPage >= maxNextPage) {
                            isLoadingPage = true;
                        }

                        // The banner rotation index restarts at the first item for the new data.
                        currentIndex = 0;

                        // URLs are recomputed from the current staging flag.
                        initApiUrls();

                        showTestModeLabel();
                        try {
                            // Sub-tabs come from the first page only; later pages keep the
                            // existing chips.
                            if (currentPage == 1) {
                                campaignList = CampaignParser2.parseSubTabs(context, response.getData());
                                buildSubTabs();
                            }
                        } catch (Exception e) {
                        }

                        // Result code 500 rebuilds with cached true, which switches the no-ad
                        // dialog to the retry wording.
                        if (resultCode == 500) {
                            refreshOfferList(true, true);

                        } else {
                            refreshOfferList(false, true);
                        }

                        // Incremented only after refreshOfferList, so during a first-page reply
                        // that method still sees page 1 and attaches the adapter and shows the
                        // reward text.
                        currentPage++;
                        dismissProgressDialog();

                    } catch (Exception e) {
                        e.printStackTrace();
                        parseError = true;
                    }

                } else {
                    parseError = true;
                }

                hasMorePages = true;

                // For page 1 a parse failure shows the close notice. For later pages it posts
                // setEmptyViewVisible(true) to end the loading footer.
                if (parseError == true) {

                    if (currentPage == 1) {
                        showNoticeDialog(config.loadErrorMessage, config.confirmText, true);
                        if (allOffers == null || (allOffers != null && allOffers.size() == 0))
                            showMessageView(config.loadErrorMessage, true);
                    } else {
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                setEmptyViewVisible(true);
                            }
                        });
                    }
                    fallbackShown = true;
                    dismissProgressDialog();
                }

                if (eventListener != null) {
                    eventListener.OnLoadedOfferWallPage();
                }
            }
        });
    }

    /**
     * 로드된 캠페인 목록을 allOffers에 반영합니다.
     * <p>
     * pageIndex가 1이면 기존 목록을 교체(리프레시),
     * 그 외에는 기존 목록에 추가(페이지네이션)합니다.
     *
     * @param list      서버에서 파싱된 캠페인 리스트
     * @param pageIndex 페이지 번호 (1이면 교체, 그 외에는 추가)
     */
    private void updateCampaignList(List list, int pageIndex) {

        // A null or empty list clears allOffers only on page 1; on later pages it leaves the list
        // unchanged. On page 1 a non-empty list clears the old list and then takes its place.
        try {

            if (list == null) {

                if (allOffers != null) {
                    if (pageIndex == 1)
                        allOffers.clear();
                }

            } else if (list.size() > 0) {

                if (pageIndex == 1) {
                    if (allOffers != null)
                        allOffers.clear();
                    allOffers = list;
                } else {
                    allOffers.addAll(list);
                }

            } else {

                if (pageIndex == 1) {
                    if (allOffers != null)
                        allOffers.clear();
                }

            }

        } catch (Exception e) {

        }

    }

    private boolean landscapeMode;
    private int offerwallType;

    public void setCustomMediaNo(int mediaNo) { this.customMediaNo = mediaNo; }

    public void setApOfferWallOrientation(boolean isLandscape) { this.landscapeMode = isLandscape; }

    /**
     * Must be called before initOfferwallLayout, because buildTabBar reads the tab count, and
     * before setOfferwallType, which reads the start tab's type.
     */
    public void setTabOfferwallInfo(APOfferwallTabInfo info) {
        this.tabInfo = info;
        this.currentTabIndex = info.getStartTabIndex();
    }

    /**
     * tabType is taken from the start tab only if the tab info is already set; otherwise it stays
     * at its current value.
     */
    public void setOfferwallType(int type) {
        if (this.tabInfo != null) this.tabType = this.tabInfo.getTabType(this.currentTabIndex);
        this.offerwallType = type;
    }

    public void setOfferwallActivity(Activity activity) { this.hostActivity = activity; }

    public void setCustomViewMode(boolean customMode) { this.isCustomView = customMode; }

    /**
     * Links the shared manager and texts, creates the lists (offerItems and campaignItems as one
     * list), creates the network client if needed, sizes the display from the Activity, and builds
     * the views. Errors are printed and leave the layout partly built.
     */
    public void initOfferwallLayout(boolean embeddedMode, boolean hideBack) {
        this.isEmbedded = embeddedMode;
        try {
            this.core = OfferwallManager.getInstance(this.context);
            this.analytics = this.core;
            this.offerwallManager = this.core;
            this.config = TextResources.getInstance();
            this.textResources = this.config;
            this.strings = this.config;
            this.campaignItems = this.offerItems = new ArrayList();
            this.extraItems = new ArrayList();
            this.specialOfferItems = new ArrayList();
            if (this.apiClient == null) {
                this.apiClient = new NetworkController(this.context);
            }
            DisplayUtils.init((Activity) this.context);
            initApiUrls();
            initHandlers();
            buildLayout();
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * The root frame holds the campaign list (the content sections are its header), the tab rows above it
     * (buildTabBar adds its first row to the frame) and the footer. The adapter shows offerItems.
     */
    private void buildLayout() {
        this.rootLayout = new FrameLayout(this.context);
        this.rootLayout.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(this.rootLayout);
        // The portrait and landscape fields name the same list view.
        this.listView = this.landscapeListView = new CampaignListView3(this.appContext);
        this.rootLayout.addView(this.listView);
        this.listView.setOnItemClickListener(this.campaignClickListener);
        this.listView.setHeaderView(buildContentLayout());
        this.rootLayout.addView(buildFooter());
        // Created after the header is built; offerwallType and listDisplayMode are read now, so
        // they must be set beforehand.
        this.listAdapter = new OfferwallAdapter(this.appContext, this.offerItems, this.config, false, this.offerwallType, this.listDisplayMode);
    }

    /**
     * Pauses analytics and stops banner rotation; resume undoes the pause.
     */
    public void pause() {
        try {
            if (this.analytics != null) {
                this.analytics.setPaused(true);
            }
            cancelRefresh();
        } catch (Exception e) {}
    }

    /**
     * Rebuilds the whole view for the new configuration: it resets display sizing (except in
     * custom view mode), drops the open popup and rotation, removes all children, rebuilds, and
     * calls resume(true), which reloads page 1 or asks for agreement.
     */
    public void onCustomConfigurationChanged(Configuration newConfig) {
        try {
            if (!this.isCustomView) { DisplayUtils.reset(); }
            DisplayUtils.init((Activity) this.context);
            this.currentPage = 1;
            dismissPopup();
            cancelRefresh();
            removeAllViews();
            buildLayout();
            resume(true);
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Multi-window always counts as portrait. With checkConfiguration false, the orientation set
     * through setApOfferWallOrientation is returned.
     */
    public boolean isLandscapeMode(Context context, boolean checkConfiguration) {
        // isInMultiWindowMode exists from API 24, so the multi-window rule applies only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (this.hostActivity != null && this.hostActivity.isInMultiWindowMode()) {
                return false;
            }
        }
        if (checkConfiguration) {
            // With checkConfiguration true, the answer comes from the Activity's current
            // orientation.
            Configuration configuration = ((Activity) context).getResources().getConfiguration();
            return configuration != null && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
        }
        return this.landscapeMode;
    }

    /**
     * Dismisses any earlier progress dialog first and skips showing when the Activity is
     * finishing.
     */
    public void showProgressDialog(String msg, boolean cancelable) {
        try {
            dismissProgressDialog();
            if (!((Activity) this.context).isFinishing()) {
                (this.loadingDialogView = new DialogHelper.LoadingDialog(this.context, this.dialogTheme)).setCancelable(cancelable);
                this.loadingDialogView.show();
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Safe to call repeatedly; the field is cleared after dismissal.
     */
    private void dismissProgressDialog() {
        try {
            if (this.loadingDialogView != null) {
                this.loadingDialogView.dismiss();
                this.loadingDialogView = null;
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Acts only when not embedded and a host activity is set: it finishes without a transition
     * animation and tells the manager the offerwall closed.
     */
    private void closeOfferwallIfNeeded() {
        try {
            if (!this.isEmbedded && this.hostActivity != null) {
                this.hostActivity.finish();
                this.hostActivity.overridePendingTransition(0, 0);
                if (this.core != null) {
                    this.core.notifyOfferwallClosed(null);
                }
            }
        } catch (Exception e) {}
    }

    /** At most one pending rotation: the task is removed before it is posted again. */
    private void scheduleRefresh() {
        initHandlers();
        // Removing before posting leaves at most one pending rotation.
        this.handler.removeCallbacks(this.dismissTask);
        this.handler.postDelayed(this.dismissTask, 5000L);
    }

    private void cancelRefresh() {
        // Does nothing until initHandlers has created the handler and task.
        if (this.handler != null && this.dismissTask != null) this.handler.removeCallbacks(this.dismissTask);
    }

    /** Category bar: the reward label on the left and the count on the right (see showRewardText). */
    private View createCategoryBar() {
        // Its two text views get no layout params here; showRewardText fills them and makes the
        // bar visible.
        this.categoryBar = new LinearLayout(this.appContext);
        this.categoryBar.setOrientation(LinearLayout.HORIZONTAL);
        this.categoryBar.setGravity(Gravity.CENTER_VERTICAL);
        this.categoryBar.setLayoutParams(new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.appContext, this.categoryHeight)));
        this.categoryTitleText = new TextView(this.appContext);
        this.categoryCountText = new TextView(this.appContext);
        this.categoryBar.addView(this.categoryTitleText);
        this.categoryBar.addView(this.categoryCountText);
        return this.categoryBar;
    }

    /** First page of the campaign list; the response comes back as request code 6. */
    private void loadCampaignData() {
        // Always restarts from page 1; offline shows the network dialog without closing the
        // screen.
        this.currentPage = 1;
        if (NetworkUtils.isNetworkConnected(this.context)) {
            showProgressDialog(this.config.loadingMessage, false);
            this.apiClient.requestCampaignList(this.currentPage, this);
        } else {
            showCampaignDialog(this.config.networkErrorMessage, this.config.confirmButtonText, false);
        }
    }

    private void initApiUrls() {
        // One base is chosen by useStaging and every endpoint is built from it, so all of them
        // switch together.
        String domain = OfferwallManager.useStaging ? "https://api-staging.examplecorp.example/ap/v1" : "https://api.examplecorp.example/ap/v1";
        this.authUrl = domain + "/sdk/media/checkcampaign";
        this.apiPath = this.authUrl;
        this.joinUrl = domain + "/sdk/media/joincampaign";
        this.claimPath = this.joinUrl;
        this.completeCampaignUrl = domain + "/common/conversion/completeinstallcampaign";
        this.nativeWebhookUrl = domain + "/sdk/media/joincpmcampaign";
        this.newsWebhookUrl = domain + "/sdk/media/joinnewscampaign";
        this.webtoonWebhookUrl = domain + "/sdk/media/JoinWebtoonCampaign";
    }

    @Override
    public void onNetResponseListener(int requestCode, ApiResponse response) {
        // Dispatches replies by request code. Codes 0 and 2 go to the check handler, 1 to join, 3
        // and 4 to the campaign URL handler, 5 to install completion, 6 to the campaign list, 11
        // to status, 19 to app execution, 27 to CPM, 29 to news and 32 to webtoon. Codes 28, 30,
        // 31 and 33, also sent from this class, reach the default branch and are not handled.
        switch (requestCode) {
            case 0:
            case 2:
                handleCheckCampaignResult(requestCode, response);
                break;
            case 1:
                onJoinCampaignResult(response);
                break;
            case 3:
            case 4:
                handleCampaignAction(requestCode, response);
                break;
            case 5:
                handleInstallResult(response);
                break;
            case 6:
                onCampaignResponse(response);
                break;
            case 11:
                handleVideoAdDetailResult(response);
                break;
            case 19:
                onRewardAppExecuteResult(response);
                break;
            case 27:
                handleJoinCpmResult(response);
                break;
            case 29:
                onJoinNewsCampaignResult(response);
                break;
            case 32:
                onWebtoonJoinResult(response);
                break;
            default:
                break;
        }
    }
}
