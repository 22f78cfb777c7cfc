package com.igaworks.adpopcorn.renewal.layout.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.AbstractRefreshable;
import com.igaworks.adpopcorn.ApLogger;
import com.igaworks.adpopcorn.BannerFlipperView;
import com.igaworks.adpopcorn.Campaign;
import com.igaworks.adpopcorn.CampaignDetailDialog2;
import com.igaworks.adpopcorn.CampaignListView3;
import com.igaworks.adpopcorn.DisplayUtils;
import com.igaworks.adpopcorn.FloatingTabView;
import com.igaworks.adpopcorn.NetworkController;
import com.igaworks.adpopcorn.NetworkUtils;
import com.igaworks.adpopcorn.OfferwallAdapter;
import com.igaworks.adpopcorn.OfferwallHeaderView;
import com.igaworks.adpopcorn.OfferwallManager;
import com.igaworks.adpopcorn.PreferenceStore;
import com.igaworks.adpopcorn.SpecialOfferView;
import com.igaworks.adpopcorn.TextResources;
import com.igaworks.adpopcorn.renewal.ApRewardStyle;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ApRewardCustomOfferWallLayout extends FrameLayout implements NetworkController.NetResponseListener {
    // API URI
    private String completeCampaignUrl;
    private String offerListUrl;
    private String joinPartnerCampaignUrl;
    private String joinNewsCampaignUrl;
    private LinearLayout stickyTabLayout;
    private String joinWebtoonCampaignUrl;
    private Handler handler;
    private int campaignType;
    private String campaignId;
    private String currentAuth;
    private String authToken;
    private Dialog activeDialog;
    private IViewTypeEventListener eventListener;
    private CampaignDetailDialog2 actionDialog;
    private int horizontalPadding;

    // 네트워크
    private NetworkController apiClient;

    private LinearLayout footerLayout;
    private boolean hasMorePages;
    private boolean isLastPage;

    // 오퍼월 기본 문구
    TextResources config;

    private boolean networkFailed;
    private int headerMargin;
    private OfferwallHeaderView headerView;
    private int pageLimit;

    // 기본 화면 구성 요소
    private FrameLayout rootLayout;
    private TextView titleView;
    private int retryCount;
    private SpecialOfferView specialOfferView;
    private OfferwallAdapter listAdapter;
    private LinearLayout headerLayout;
    private CampaignListView3 listView;
    private boolean specialOfferHidden;

    // 데이터 모델
    private ArrayList offerItems;
    private boolean hasPendingCompletion;
    private ArrayList campaignList2;
    private Campaign campaignSection;
    private FloatingTabView floatingTabView;
    private BannerFlipperView bannerFlipper;
    private OfferwallManager analytics;
    private String apiPath;
    private String claimPath;
    private final String logTag = "ApRewardCustomOfferWallLayout";

    // 상태 관리
    private int currentIndex = 0;
    private boolean isCampaignChecked = false;
    private final int minScrollOffset = 0;
    private final int scrollStep = 50;
    private final int animationDuration = 125;
    private boolean isRewardRequested = false;
    private Campaign selectedOffer = new Campaign();
    private HashMap campaignAuthMap = new HashMap();
    private int currentPage = 0;
    private int maxNextPage = 1;
    int dialogTheme = 0;

    // 설정
    private boolean isCustomView = false;
    private boolean inMultiWindow = false;
    private boolean isCustomLayout = false;
    private int channelCode = 1;
    private int layoutMode = 0;
    private int displayMode = 0;
    private int headerType = 0;
    private boolean isLoading = false;
    private long lastLoadTime = 0L;
    private String nextCursor = "";
    private int tabType = 0;
    private int tabIndex = 0;
    private int currentTabIndex = 0;

    View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A view id of 1 is the close button. Every other clicked view goes down the reward or
            // participation path below.
            if (view.getId() == 1) {
                closeOfferWall();
                return;
            }

            try {
                // If a completion is pending, the click only opens the confirm dialog and sends no
                // claim request.
                if (hasPendingCompletion) {
                    showConfirmDialog();
                } else {
                    // Campaign types 7 and 23 record participation locally under campaignId before
                    // the claim. notifyDataSetChanged then redraws the list with the new flag.
                    if (campaignType == 7 || campaignType == 23) {
                        PreferenceStore.getInstance().putBoolean(appContext, "participateFlag", campaignId, true);
                        if (listAdapter != null) {
                            listAdapter.notifyDataSetChanged();
                        }
                    }

                    analytics.trackEvent("media_offerwall_tab_content_engagement", campaignId);

                    try {
                        JSONObject gdpr = new JSONObject();
                        gdpr.put("auth", authToken);
                        gdpr.put("network", NetworkUtils.getNetworkType(context));
                        gdpr.put("channel_code", channelCode);

                        // Request code 1 sends the claim to claimPath. The result comes back
                        // through this layout's NetResponseListener callback.
                        apiClient.request(1, claimPath, gdpr, ApRewardCustomOfferWallLayout.this);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The dialog is dismissed after the request is sent and the field is cleared,
                    // so the item click guard below no longer sees it as showing.
                    if (activeDialog != null) {
                        activeDialog.dismiss();
                        activeDialog = null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView adapterView, View view, int position, long id) {
            try {
                // Clicks are ignored while any dialog is showing, so one tap cannot open a second
                // detail view or send a duplicate request.
                if (activeDialog != null && activeDialog.isShowing()) {
                    return;
                }

                if (actionDialog != null && actionDialog.isShowing()) {
                    return;
                }

                // The position indexes offerItems directly, so the adapter must show the same list
                // in the same order. Disabled items are ignored.
                selectedOffer = (Campaign) offerItems.get(position);
                if (selectedOffer.isDisabled()) {
                    return;
                }

                // Type 43 has no detail request; it sends a partner join with user identity and
                // point under request code 27.
                if (selectedOffer.getCampaignType() == 43) {
                    JSONObject gdpr = new JSONObject();
                    gdpr.put("app_key", analytics.getUserInfo().getAppKey());
                    gdpr.put("adid", analytics.getUserInfo().getAdid());
                    gdpr.put("usn", analytics.getUserInfo().getUsn());
                    gdpr.put("integration_type_no", selectedOffer.getIntegrationTypeNo());
                    gdpr.put("point", selectedOffer.getPoint());

                    apiClient.request(27, joinPartnerCampaignUrl, gdpr, ApRewardCustomOfferWallLayout.this);
                    analytics.trackEvent("media_offerwall_tab_content_click", selectedOffer.getContentKey());
                } else if (selectedOffer.getCampaignType() == 48) {
                    showProgressDialog(config.loadingMessage, false);
                    analytics.trackEvent("media_offerwall_tab_content_click", selectedOffer.getContentKey());
                    // channelCode is reset to 1 before each detail request, so an older value does
                    // not carry into the next claim.
                    channelCode = 1;

                    JSONObject gdpr = new JSONObject();
                    gdpr.put("auth", selectedOffer.getAuth());
                    gdpr.put("network", NetworkUtils.getNetworkType(context));
                    apiClient.request(2, apiPath, gdpr, ApRewardCustomOfferWallLayout.this);
                } else if (selectedOffer.getCampaignType() == 46) {
                    // 뉴스
                    if (selectedOffer.isJoined()) {
                        // Joined news items with direct open go straight to the content URL. The
                        // auth and sign parameters are filled with empty strings here, and the
                        // content id is stored as viewed first.
                        if (selectedOffer.isDirectOpen()) {
                            PreferenceStore.getInstance().addViewedContent(context, selectedOffer.getContentId());
                            String urlFormat = "%s?auth=%s&minViewSec=%d&scrollTH=%d&sign=%s&network=%s";
                            String finalUrl = String.format(
                                    urlFormat,
                                    selectedOffer.getContentUrl(),
                                    "",
                                    selectedOffer.getMinViewSec(),
                                    selectedOffer.getScrollThreshold(),
                                    "",
                                    NetworkUtils.getNetworkType(context));
                            openUrl(finalUrl);
                        } else {
                            actionDialog = new CampaignDetailDialog2(ApRewardCustomOfferWallLayout.this.context, dialogTheme, selectedOffer, config, new AbstractRefreshable() {
                                @Override
                                public void refresh() {
                                    super.refresh();
                                }
                            });
                            actionDialog.show();
                        }
                    } else {
                        // Items not yet joined send a join request instead (code 29 for news). The
                        // response handler decides what opens next.
                        JSONObject gdpr = new JSONObject();
                        gdpr.put("app_key", analytics.getUserInfo().getAppKey());
                        gdpr.put("adid", analytics.getUserInfo().getAdid());
                        gdpr.put("usn", analytics.getUserInfo().getUsn());
                        gdpr.put("integration_type_no", selectedOffer.getIntegrationTypeNo());
                        gdpr.put("point", selectedOffer.getPoint());
                        gdpr.put("newsId", selectedOffer.getContentId());

                        apiClient.request(29, joinNewsCampaignUrl, gdpr, ApRewardCustomOfferWallLayout.this);
                    }

                    analytics.trackEvent("media_offerwall_tab_content_click", selectedOffer.getContentKey());
                } else if (selectedOffer.getCampaignType() == 53) {
                    // 웹툰
                    if (selectedOffer.isJoined()) {
                        if (selectedOffer.isDirectOpen()) {
                            PreferenceStore.getInstance().addViewedContent(context, selectedOffer.getContentId());
                            String urlFormat = "%s?auth=%s&minViewSec=%d&scrollTH=%d&sign=%s&network=%s";
                            String finalUrl = String.format(
                                    urlFormat,
                                    selectedOffer.getContentUrl(),
                                    "",
                                    selectedOffer.getMinViewSec(),
                                    selectedOffer.getScrollThreshold(),
                                    "",
                                    NetworkUtils.getNetworkType(context)
                            );
                            openUrl(finalUrl);
                        } else {
                            actionDialog = new CampaignDetailDialog2(ApRewardCustomOfferWallLayout.this.context, dialogTheme, selectedOffer, config, new AbstractRefreshable() {
                                @Override
                                public void refresh() {
                                    super.refresh();
                                }
                            });
                            actionDialog.show();
                        }
                    } else {
                        // The webtoon join mirrors the news join but sends webtoon_id and uses
                        // request code 32.
                        JSONObject gdpr = new JSONObject();
                        gdpr.put("app_key", analytics.getUserInfo().getAppKey());
                        gdpr.put("adid", analytics.getUserInfo().getAdid());
                        gdpr.put("usn", analytics.getUserInfo().getUsn());
                        gdpr.put("integration_type_no", selectedOffer.getIntegrationTypeNo());
                        gdpr.put("point", selectedOffer.getPoint());
                        gdpr.put("webtoon_id", selectedOffer.getContentId());

                        apiClient.request(32, joinWebtoonCampaignUrl, gdpr, ApRewardCustomOfferWallLayout.this);
                    }

                    analytics.trackEvent("media_offerwall_tab_content_click", selectedOffer.getContentKey());
                } else {
                    // Other types save type, auth and key into fields. The claim listener and
                    // completeInstallCampaign read these later, so they must be set before request
                    // code 0 returns.
                    campaignType = selectedOffer.getCampaignType();
                    currentAuth = selectedOffer.getAuth();
                    campaignId = selectedOffer.getCampaignKey();

                    showProgressDialog(config.loadingMessage, false);
                    analytics.trackEvent("media_offerwall_tab_content_click", campaignId);
                    channelCode = 1;

                    JSONObject gdpr = new JSONObject();
                    gdpr.put("auth", currentAuth);
                    gdpr.put("network", NetworkUtils.getNetworkType(context));
                    apiClient.request(0, apiPath, gdpr, ApRewardCustomOfferWallLayout.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            View firstChild = view.getChildAt(0);

            // 스크롤 위치에 따라 상단 고정 탭 표시
            if (firstChild != null) {
                // getTop() of the first visible child is zero or negative while it scrolls up, so
                // negating it gives the pixels already scrolled past. For example, a top of -120
                // gives scrollY 120.
                int scrollY = -firstChild.getTop();
                // Once the first row has left the screen, the header is out of view whatever its
                // height, so the sticky tab shows without measuring scrollY.
                if (firstVisibleItem >= 1) {
                    if (stickyTabLayout != null) {
                        stickyTabLayout.setVisibility(View.VISIBLE);
                    }
                } else if (campaignList2 != null && campaignList2.size() > 0) {
                    // With a banner list, the sticky tab appears only after the scroll passes the
                    // whole header height. If headerLayout is missing, the threshold is zero and
                    // the tab shows at any scroll.
                    if (scrollY >= (headerLayout != null ? headerLayout.getHeight() : 0)) {
                        if (stickyTabLayout != null) {
                            stickyTabLayout.setVisibility(View.VISIBLE);
                        }
                    } else if (stickyTabLayout != null) {
                        stickyTabLayout.setVisibility(View.INVISIBLE);
                    }
                } else if (headerType != 4 && headerType != 5) {
                    if (stickyTabLayout != null) {
                        stickyTabLayout.setVisibility(View.VISIBLE);
                    }
                } else if (scrollY >= DisplayUtils.dpToPx(context, 64)) {
                    if (stickyTabLayout != null) {
                        stickyTabLayout.setVisibility(View.VISIBLE);
                    }
                } else if (stickyTabLayout != null) {
                    stickyTabLayout.setVisibility(View.INVISIBLE);
                }
            } else if (stickyTabLayout != null) {
                stickyTabLayout.setVisibility(View.INVISIBLE);
            }
            // This call sits outside the null checks above it, so if stickyTabLayout is null,
            // onScroll throws a NullPointerException on every scroll event.
            stickyTabLayout.invalidate();

            // The floating tab is only managed for tab type 8 with a campaign section present.
            // Otherwise its visibility is left as it was.
            if (campaignSection != null && tabType == 8) {
                if (firstChild != null) {
                    int scrollY = -firstChild.getTop();
                    if (firstVisibleItem >= 1) {
                        if (floatingTabView != null) {
                            floatingTabView.setVisibility(View.VISIBLE);
                        }
                    } else if (ApRewardStyle.useSpecialOffer) {
                        // This reads specialOfferView.getHeight() directly, so when
                        // useSpecialOffer is set and the offer is not hidden, specialOfferView
                        // must not be null here.
                        if (!specialOfferHidden && scrollY >= specialOfferView.getHeight()) {
                            if (floatingTabView != null) {
                                floatingTabView.setVisibility(View.VISIBLE);
                            }
                        } else if (floatingTabView != null) {
                            floatingTabView.setVisibility(View.GONE);
                        }
                    } else if (floatingTabView != null) {
                        floatingTabView.setVisibility(View.GONE);
                    }
                } else if (floatingTabView != null) {
                    floatingTabView.setVisibility(View.GONE);
                }
            }

            try {
                // Rolling starts only when the list is scrolled to the top and there are at least
                // two banners. Any exception from it is swallowed so scrolling keeps working.
                if (firstVisibleItem == 0 && campaignList2 != null && campaignList2.size() > 1) {
                    startBannerRolling();
                }
            } catch (Exception e) {
            }

            // 목록 끝에 도달하면 하단 영역 표시
            if (totalItemCount >= 1 && firstVisibleItem + visibleItemCount == totalItemCount) {
                // The footer visibility change is posted to run after the current scroll callback
                // instead of inside it. This runs on every scroll event, so each call creates a
                // new Handler on the calling thread's looper.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (footerLayout != null) {
                            footerLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
            } else {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (footerLayout != null) {
                            footerLayout.setVisibility(View.GONE);
                        }
                    }
                });
            }

            // 다음 페이지 로드
            if (hasMorePages && !networkFailed) {
                // Pages are requested only while currentPage is at most maxNextPage. Past that
                // limit, the footer switches to its end state at once.
                if (!isLastPage && currentPage <= maxNextPage) {
                    if (totalItemCount >= 1 && firstVisibleItem + visibleItemCount == totalItemCount) {
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                updateLoadMoreFooter(false);
                                if (NetworkUtils.isNetworkAvailable(context)) {
                                    // Clearing hasMorePages before the request stops the repeated
                                    // onScroll calls at the bottom from sending the same page
                                    // twice. The response handler must set it again for paging to
                                    // continue.
                                    hasMorePages = false;
                                    isLastPage = false;
                                    apiClient.requestNextPage(currentPage, ApRewardCustomOfferWallLayout.this);
                                } else {
                                    // Without a network connection, no request is sent. The flag
                                    // blocks further attempts, and the footer shows its failed or
                                    // end state.
                                    networkFailed = true;
                                    updateLoadMoreFooter(true);
                                }
                            }
                        });
                    }
                } else {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            updateLoadMoreFooter(true);
                        }
                    });
                }
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }
    };

    Context context;
    private Context appContext;
    private boolean isInitialized;

    public interface IViewTypeEventListener {
        void OnCompletedWebViewCampaign();

        void OnLoadedOfferWallPage();
    }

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
     * Reports an install completion with request code 5. The sign is built from the stored
     * campaign id and auth, and the installer package is null if the lookup throws.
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
     * Reports webtoon completion with request code 33, signed with the content key of
     * selectedOffer. useStaging picks the host. The listener is told of completion right after
     * sending, without waiting for the response.
     */
    private void completeWebtoonCampaign() {
        try {
            String originalAuth = authToken;
            Campaign offer = selectedOffer;
            if (offer != null) {
                String campaignKeyToUse = offer.getContentKey();
                ApLogger.logMessage(context, logTag, "completeWebtoonCampaign : " + campaignKeyToUse, 3);

                // A network client is created on demand, so this can run before the layout has set
                // up apiClient.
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
        // The tag must hold an Integer tab index. Any other tag throws a ClassCastException, and a
        // null tag throws a NullPointerException.
        int selectedIndex = (Integer) view.getTag();
        selectSubTab(selectedIndex);
    }

    /**
     * Returns true only if the launch intent started. A package with no launch intent gives a null
     * intent, which throws and returns false.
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

}
