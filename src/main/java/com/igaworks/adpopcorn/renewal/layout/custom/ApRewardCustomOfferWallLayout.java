package com.igaworks.adpopcorn.renewal.layout.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.igaworks.adpopcorn.AdPopcornCore;
import com.igaworks.adpopcorn.CampaignDetailDialog;
import com.igaworks.adpopcorn.CampaignItem;
import com.igaworks.adpopcorn.CampaignListAdapter;
import com.igaworks.adpopcorn.CustomDialogs;
import com.igaworks.adpopcorn.DisplayUtils;
import com.igaworks.adpopcorn.ImageLoader;
import com.igaworks.adpopcorn.ImageLoader2;
import com.igaworks.adpopcorn.InfoDialog;
import com.igaworks.adpopcorn.NetworkClient;
import com.igaworks.adpopcorn.NetworkUtils;
import com.igaworks.adpopcorn.OfferwallConfig;
import com.igaworks.adpopcorn.OfferwallHelper;
import com.igaworks.adpopcorn.OfferwallText;
import com.igaworks.adpopcorn.PreferenceStore;
import com.igaworks.adpopcorn.RefreshCallback;
import com.igaworks.adpopcorn.SpecialOfferView;
import com.igaworks.adpopcorn.StickyOfferView;
import com.igaworks.adpopcorn.TabContentView;
import com.igaworks.adpopcorn.ViewRecycler;
import com.igaworks.adpopcorn.renewal.ApRewardStyle;
import com.igaworks.adpopcorn.style.APOfferwallTabInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ApRewardCustomOfferWallLayout extends FrameLayout implements NetworkClient.NetResponseListener {

    public interface IViewTypeEventListener {
        void OnCompletedWebViewCampaign();

        void OnLoadedOfferWallPage();
    }

    private final String tag = "ApRewardCustomOfferWallLayout";

    Context context;
    OfferwallText strings;
    private OfferwallConfig config;
    private FrameLayout rootLayout;
    private LinearLayout contentLayout;
    private TextView titleText;
    private TextView subtitleText;
    private CampaignListAdapter campaignAdapter;
    private TabContentView mainContentView;
    private TabContentView subContentView;
    private List tabCampaignList;
    private ArrayList campaignItems;
    private ArrayList bannerItems;
    private ArrayList specialOfferItems;
    private CampaignItem featuredCampaign;
    private int retryCount = 0;
    private CampaignItem specialOffer;
    private StickyOfferView stickyOfferView;
    private AdPopcornCore core;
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
    private CampaignItem selectedCampaign = new CampaignItem();
    private Dialog participateDialog;
    private Dialog alertDialog;
    private CampaignDetailDialog campaignDialog;
    private HashMap imageCache = new HashMap();
    private NetworkClient networkClient;

    private int nextPage = 0;

    private int totalPages = 1;

    private boolean canLoadMore;
    private boolean isLastPage;
    private boolean networkError;

    int dialogTheme = 0;

    private String selectedCampaignKey;
    private String selectedAuth;
    private boolean initialized;
    private OfferwallHelper helper;
    private boolean confirmRequired;

    private InfoDialog infoDialog;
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

    private int channelCode = 1;

    private CustomDialogs.LoadingDialog loadingDialogView;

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

    public ApRewardCustomOfferWallLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    View.OnClickListener joinClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // A view id of 1 closes the offer wall. Any other id goes on to participation.
            if (v.getId() == 1) {
                closeOfferWall();
            } else {
                try {
                    // When confirmation is required, only the confirm dialog is shown here. The
                    // join request is not sent on this path.
                    if (confirmRequired) {
                        showConfirmDialog();
                    } else {
                        // For integration types 7 and 23, the participate flag for the selected
                        // campaign is stored before the join request, and the adapter is refreshed
                        // so the list can reflect it right away.
                        if (selectedIntegrationType == 7 || selectedIntegrationType == 23) {
                            PreferenceStore.getInstance().putBoolean(appContext, "participateFlag", selectedCampaignKey, true);
                            if (campaignAdapter != null)
                                campaignAdapter.notifyDataSetChanged();
                        }

                        core.collectAction("media_offerwall_tab_content_engagement", selectedCampaignKey);

                        JSONObject json = null;
                        try {
                            json = new JSONObject();
                            json.put("auth", joinAuth);
                            json.put("network", NetworkUtils.getNetworkType(context));
                            json.put("channel_code", channelCode);

                            // Request code 1 tags this as the join request, so the shared response
                            // listener can tell it apart from the auth request (0) and the webhook
                            // requests (27, 29, 32).
                            networkClient.sendRequest(1, joinUrl, json, ApRewardCustomOfferWallLayout.this);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                        // The participate dialog is closed only after the request has been sent,
                        // and it is nulled so later checks see that no dialog is open.
                        if (participateDialog != null) {
                            participateDialog.dismiss();
                            participateDialog = null;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * This listener sends each click down a path by integration type. Types 43, 46 and 53 call a
     * webhook or open content directly. Type 48 and all other types first request auth with code 2
     * or 0.
     */
    AdapterView.OnItemClickListener campaignClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            try {
                // Clicks are ignored while a participate or detail dialog is already showing. This
                // stops a second request from starting on top of the first.
                if (participateDialog != null && participateDialog.isShowing()) {
                    return;
                }

                if (campaignDialog != null && campaignDialog.isShowing()) {
                    return;
                }

                // The position indexes straight into campaignItems, so that list must stay in step
                // with what the adapter shows.
                selectedCampaign = (CampaignItem) campaignItems.get(position);

                if (selectedCampaign.isClickBlocked()) {
                    return;
                }

                if (selectedCampaign.getIntegrationType() == 43) {
                    JSONObject json = new JSONObject();
                    json.put("app_key", core.getSettings().getAppKey());
                    json.put("adid", core.getSettings().getAdid());
                    json.put("usn", core.getSettings().getUsn());
                    json.put("integration_type_no", selectedCampaign.getIntegrationTypeNo());
                    json.put("point", selectedCampaign.getPoint());

                    networkClient.sendRequest(27, nativeWebhookUrl, json, ApRewardCustomOfferWallLayout.this);

                    core.collectAction("media_offerwall_tab_content_click", selectedCampaign.getCampaignId());
                }
                else if (selectedCampaign.getIntegrationType() == 48) {
                    showProgressDialog(strings.loadingMessage, false);
                    core.collectAction("media_offerwall_tab_content_click", selectedCampaign.getCampaignId());

                    channelCode = 1;
                    JSONObject json = new JSONObject();
                    json.put("auth", selectedCampaign.getAuth());
                    json.put("network", NetworkUtils.getNetworkType(context));

                    networkClient.sendRequest(2, authUrl, json, ApRewardCustomOfferWallLayout.this);
                } else if (selectedCampaign.getIntegrationType() == 46) {
                    // A registered item either opens its landing URL at once, marking the content
                    // as viewed first, or shows the detail dialog. An unregistered item posts the
                    // newsId to the news webhook instead.
                    if (selectedCampaign.isRegistered()) {
                        if (selectedCampaign.isDirectLanding()) {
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
                            campaignDialog = new CampaignDetailDialog(context, dialogTheme,
                                    selectedCampaign, strings,
                                    new RefreshCallback() {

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

                        networkClient.sendRequest(29, newsWebhookUrl, json, ApRewardCustomOfferWallLayout.this);
                    }

                    core.collectAction("media_offerwall_tab_content_click", selectedCampaign.getCampaignId());

                } else if (selectedCampaign.getIntegrationType() == 53) {
                    // This mirrors the type 46 path, but sends webtoon_id to the webtoon webhook
                    // with request code 32.
                    if (selectedCampaign.isRegistered()) {
                        if (selectedCampaign.isDirectLanding()) {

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
                            campaignDialog = new CampaignDetailDialog(context, dialogTheme,
                                    selectedCampaign, strings,
                                    new RefreshCallback() {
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

                        networkClient.sendRequest(32, webtoonWebhookUrl, json, ApRewardCustomOfferWallLayout.this);
                    }

                    core.collectAction("media_offerwall_tab_content_click", selectedCampaign.getCampaignId());

                } else {
                    // The selected type, auth and key are kept in fields because the join listener
                    // reads them later, after the auth response arrives.
                    selectedIntegrationType = selectedCampaign.getIntegrationType();
                    selectedAuth = selectedCampaign.getAuth();
                    selectedCampaignKey = selectedCampaign.getCampaignKey();
                    showProgressDialog(strings.loadingMessage, false);
                    core.collectAction("media_offerwall_tab_content_click", selectedCampaignKey);
                    // channelCode is reset to 1 before each auth request. The join request later
                    // sends whatever value it holds then.
                    channelCode = 1;

                    JSONObject json = new JSONObject();
                    json.put("auth", selectedAuth);
                    json.put("network", NetworkUtils.getNetworkType(context));

                    networkClient.sendRequest(0, authUrl, json, ApRewardCustomOfferWallLayout.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    AbsListView.OnScrollListener campaignScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {

            View childAt = view.getChildAt(0);

            if (childAt != null)
            {
                int scrolly = -childAt.getTop();

                // Once the first row has left the screen, the header area is fully gone, so the
                // sticky tab bar is always shown, whatever banner or layout type applies.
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
                    // With banners present, the sticky tabs appear only once the scroll passes the
                    // banner block's height. A missing banner layout counts as height 0, so the
                    // tabs show immediately.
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

            // The sticky special offer is only managed when a special offer exists and the offer
            // layout type is 8. Otherwise its visibility is left as it was.
            if (specialOffer != null && offerLayoutType == 8) {
                if (childAt != null)
                {
                    int scrolly = -childAt.getTop();

                    if (firstVisibleItem >= 1) {
                        if (stickyOfferView != null) {
                            stickyOfferView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (ApRewardStyle.useSpecialOffer) {
                            // This compares against the special offer view's height, so the sticky
                            // copy appears only after the inline offer has fully scrolled away. A
                            // hidden offer never brings up the sticky copy.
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

            try {
                // Impressions are only recorded while the first row, which holds the banner area,
                // is on screen and there is more than one banner. Any failure while recording is
                // ignored, so scrolling is never interrupted.
                if (firstVisibleItem == 0 && bannerItems != null && bannerItems.size() > 1) {
                    recordImpression();
                }
            } catch (Exception e) {

            }

            // The list has reached its end when the first visible index plus the visible count
            // equals the total. For example, 10 + 5 visible of 15 items means the last row is
            // showing.
            final int lastItem = firstVisibleItem + visibleItemCount;
            if (totalItemCount >= 1 && lastItem == totalItemCount) {
                // These visibility changes are posted to the handler rather than applied inside
                // the scroll callback, so they run after the current layout pass.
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
                // Past the last page, or when nextPage is greater than totalPages, no request is
                // made and the empty or end view is shown instead.
                if (isLastPage || nextPage > totalPages) {
                    new Handler().post(new Runnable() {

                        @Override
                        public void run() {
                            setEmptyViewVisible(true);
                        }
                    });
                } else {
                    if (totalItemCount >= 1 && lastItem == totalItemCount) {
                        new Handler().post(new Runnable() {

                            @Override
                            public void run() {
                                setEmptyViewVisible(false);
                                // Without a connection, networkError is set. That stops all
                                // further paging attempts from this listener until something else
                                // clears the flag.
                                if (NetworkUtils.isNetworkConnected(context)) {
                                    canLoadMore = false;
                                    isLastPage = false;
                                    networkClient.requestCampaignList(nextPage, ApRewardCustomOfferWallLayout.this);
                                } else {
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
     * This releases the dialogs, caches, the web view and recycled views. Any exception is
     * swallowed, so the teardown never throws to its caller.
     */
    public void destroy() {
        try {
            dismissProgressDialog();
            // Pending refresh work is cancelled before the runnable is dropped, so no refresh runs
            // against a destroyed layout.
            cancelRefresh();

            if (refreshRunnable != null) {
                refreshRunnable = null;
            }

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

            // The image cache is cleared and nulled only when it holds entries. An empty cache
            // stays allocated.
            if (imageCache != null && imageCache.size() > 0) {
                imageCache.clear();
                imageCache = null;
            }

            if (campaignAdapter != null) {
                campaignAdapter.recycleViews();
            }

            // The web view is destroyed and nulled so a repeated destroy call skips it.
            if (webView != null) {
                webView.destroy();
                webView = null;
            }

            ImageLoader.clearCache();
            com.igaworks.adpopcorn.ImageLoader2.clearCache(context);
            ViewRecycler.recycle(this);
        } catch (Exception e) {

        }
    }

}
