/*
 * Hosts a full-screen WebView that shows the remote offerwall pages and serves as the native side
 * of their JavaScript bridge. initOfferwallLayout picks a page by entry type, shows a splash or
 * loading dialog, and posts a URL load. The page then calls the @JavascriptInterface methods on
 * this object, which read or write preferences, open browsers or activities, drive the
 * reward-video SDK and start HTTP requests through NetworkController. Replies come back through
 * onNetResponseListener, which routes by API code to handlers that update the shared mCampaignData
 * and answer the page through callEvent. A mission usually runs check, then join, then complete,
 * with mCampaignData, mCampaignStatus and mJoinApi carrying state between those asynchronous
 * steps.
 */
package com.igaworks.adpopcorn.renewal.layout.web;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.igaworks.adpopcorn.AbstractRefreshable;
import com.igaworks.adpopcorn.Adpopcorn;
import com.igaworks.adpopcorn.ApLogger;
import com.igaworks.adpopcorn.ApiResponse;
import com.igaworks.adpopcorn.CampaignDetailDialog2;
import com.igaworks.adpopcorn.CampaignParser2;
import com.igaworks.adpopcorn.CustomWebView;
import com.igaworks.adpopcorn.DialogHelper;
import com.igaworks.adpopcorn.NetworkController;
import com.igaworks.adpopcorn.NetworkUtils;
import com.igaworks.adpopcorn.OfferData;
import com.igaworks.adpopcorn.OfferwallManager;
import com.igaworks.adpopcorn.PreferenceStore;
import com.igaworks.adpopcorn.SplashProgressDialog;
import com.igaworks.adpopcorn.TextResources;
import com.igaworks.adpopcorn.ViewUtils;
import com.igaworks.adpopcorn.renewal.ApRewardStyle;
import com.igaworks.adpopcorn.renewal.ApRewardWebOfferWallActivity;
import com.igaworks.adpopcorn.style.StyleConfig;
import com.igaworks.ssp.AdPopcornSSP;
import com.igaworks.ssp.SSPErrorCode;
import com.igaworks.ssp.SdkInitListener;
import com.igaworks.ssp.part.video.AdPopcornSSPRewardVideoAd;
import com.igaworks.ssp.part.video.listener.IRewardVideoAdEventCallbackListener;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements NetResponseListener so checkCampaign, joinCampaign, the completion calls and the
 * package check can pass this as their listener. Replies for codes 0, 3, 35 and 36 then arrive in
 * onNetResponseListener, on whatever thread NetworkController uses. Handlers reach the page only
 * through callEvent, which posts to the WebView.
 */
public class ApRewardWebOfferWallLayout extends FrameLayout implements NetworkController.NetResponseListener {

    private final String logTag = "ApRewardWebOfferWallLayout";

    /**
     * Class name that isSspIntegrated probes with Class.forName. When it cannot be loaded, the
     * reward-video bridge methods report failure events to the page instead of calling into the
     * SSP SDK.
     */
    private final String adPopcornSspClassName = "com.igaworks.ssp.AdPopcornSSP";

    /**
     * JavaScript interface object name exposed via addJavascriptInterface.
     * Must match what the web page expects.
     */
    private final String jsInterfaceName = "APRewardOfferwall";

    /**
     * Set by mTouchListener when a finger lifts within the slop of where it went down.
     * shouldOverrideUrlLoading consumes it to decide whether a navigation followed a tap and
     * should leave for an external app. It is cleared on each page finish and before each
     * programmatic load, so script-driven redirects stay inside the WebView.
     */
    private boolean mIsClicked = false;
    private Context mContext;
    private CustomWebView mWebView;
    /**
     * The only tracked loading dialog. Every show path dismisses the current one first, so at most
     * one is referenced. Dismiss paths null the field only when the activity is not finishing.
     */
    private DialogHelper.LoadingDialog mSplashLoadingDialog;
    /**
     * HTTP client created in initOfferwallLayout and shared by every request here. tracking()
     * creates it lazily if the page calls before init has run.
     */
    private NetworkController mAdbrixHttpRequest;
    private OfferwallManager offerwallManager;
    private CampaignDetailDialog2 mCampaignDetailDialog;
    /**
     * True once today's splash has been shown, or when the entry type never shows one.
     * loadSettings sets it from the stored day-of-year, and type 1 sets it directly.
     */
    private boolean splashShown = false;
    /**
     * Set when the page reports load success or failure. The splash dismiss handler and
     * showSplashReward check it so the loading dialog does not reappear after the page is ready.
     */
    private boolean offerwallLoaded = false;
    /**
     * Splash amount stored by setTotalReward on an earlier visit. Only a positive value shows the
     * splash dialog.
     */
    private long splashReward = 0L;
    private TextResources mTextResources;
    private int dialogTheme = 0;
    /**
     * Set by the page through isTestMode. While true, getApiUrl returns the staging endpoints for
     * check, join and complete.
     */
    private boolean testMode = false;
    /**
     * Campaign most recently parsed from the page by checkCampaign, joinCampaign or
     * completeCampaign. The reply handlers and completeSelectedCampaign read and mutate this one
     * object. A new call from the page therefore replaces the state that a reply still in flight
     * will read.
     */
    private OfferData mCampaignData;
    private Activity mActivity;
    private Activity mRewardVideoActivity;
    private String mParticipationKey = "";
    /**
     * Status from the last check-campaign reply. It is kept in a field because
     * callbackCheckPackageName runs after a second request and branches on it.
     */
    private int mCampaignStatus = 0;
    /**
     * Set when the package check asks the page to request a join. The next successful join reply
     * then calls completeSelectedCampaign at once, skipping its per-type handling, and clears the
     * flag.
     */
    private boolean mJoinApi = false;

    /**
     * Recomputed by isSspIntegrated each time the list or bridge page loads. Until then it is
     * false, so loadRewardVideo and showRewardVideo send failure events.
     */
    private boolean isRVIntegrated = false;
    /**
     * Raw map from placement hash key to reward-video ad. A placement loaded once is reused, and
     * showRewardVideo finds the instance that loadRewardVideo prepared under the same key.
     */
    private Map rewardVideoAds = new HashMap<>();

    private String mPageUrl = "";
    private String mBridgePID = "";
    /**
     * Entry type from initOfferwallLayout. Type 1 suppresses both showProgressDialog and
     * dismissProgressDialog. Type 4 closes the dialog on page finish, and type 5 closes it when
     * the page calls isTestMode.
     */
    private int mOfferwallType = 0;
    /**
     * Read inside the posted loaders, so a value set before the Runnable runs still reaches the
     * isLandscape query parameter.
     */
    private boolean mLandscape = false;
    /**
     * Both flags come from preferences in loadSettings. When building page URLs, developerMode
     * takes precedence over stageMode, and production is used when neither is set.
     */
    private boolean stageMode = false;
    private boolean developerMode = false;
    private String mBridgeInvocationID = "";

    /**
     * Inflation constructor. Unlike the one-argument constructor, it leaves layout params to the
     * inflater and does not touch splashShown.
     */
    public ApRewardWebOfferWallLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * Programmatic constructor. The layout fills its parent in both directions, so the WebView
     * added later takes the whole screen.
     */
    public ApRewardWebOfferWallLayout(Context context) {
        super(context);
        mContext = context;
        splashShown = false;
        this.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds the WebView and loads the page chosen by offerwallType. 0 is the list with an
     * optional splash, 1 the list with no dialogs, 2 a direct URL from entryParam, 3 a bridge page
     * with entryParam as PID, 4 the CS page, and 5 a detail page with entryParam as the campaign
     * key. Any other value adds the WebView but loads nothing. Exceptions are logged and
     * swallowed, so a setup failure leaves a partly built layout rather than crashing the host.
     */
    public void initOfferwallLayout(int offerwallType, String entryParam) {
        // Reset so a splash dismissed during this load shows the loading dialog until the new page
        // reports in.
        offerwallLoaded = false;
        mOfferwallType = offerwallType;

        try {

            mTextResources = TextResources.processConfigData();

            mAdbrixHttpRequest = new NetworkController(mContext);

            offerwallManager = OfferwallManager.getInstance(mContext);

            // Must run before the type branch. It sets splashShown, dialogTheme and the
            // environment flags that the splash check and the posted URL builders read.
            loadSettings();

            // The WebView exists only after this call, and every loader below posts to it.
            this.addView(buildWebLayout());

            if (offerwallType == 0) {
                // If loadSettings found today's day already stored, the splash is skipped and only
                // the loading dialog appears.
                if (!splashShown) {
                    showSplashReward();
                } else {
                    showProgressDialog(true);
                }
                loadOfferwall(offerwallType);
            } else if (offerwallType == 1) {
                // Marks the splash as shown so the embedded view never displays it.
                // showProgressDialog also returns at once for type 1, so no dialog appears at all.
                splashShown = true;
                showProgressDialog(true);
                loadOfferwall(offerwallType);
            } else if (offerwallType == 2) {
                mPageUrl = entryParam;
                // A direct URL gets no loading dialog, and nothing is added to the URL.
                loadDirectUrl();
            } else if (offerwallType == 3 /*AP_REWARD_PAGE_BRIDGE*/) {
                mBridgePID = entryParam;
                showProgressDialog(true);
                loadBridgePage(mBridgePID);
            } else if (offerwallType == 4 /*AP_REWARD_PAGE_CS*/) {
                showProgressDialog(true);
                loadCsPage();
            } else if (offerwallType == 5 /*AP_REWARD_PAGE_DETAIL*/) {
                showProgressDialog(true);
                loadDetailPage(entryParam);
            }

        } catch (Exception e) {
            ApLogger.logMessage(mContext, logTag, "onCreate Exception", 3);
        }

    }

    /**
     * Loads the splash amount, the once-per-day marker, the dialog theme and the environment flags
     * from preferences. It runs before any page load because all of these are read later on the UI
     * thread.
     */
    private void loadSettings() {
        // Day of the year, 1 to 366. It is compared with the day showSplashReward stored: for
        // example, a stored 45 and today 45 means the splash already ran today.
        int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);

        // 스플래시 리워드 조회
        splashReward = PreferenceStore.getInstance().getLong(mContext, "adpopcorn_splash_reward_sp", "adpopcorn_splash_reward_quantity", 0L);
        // 하루 한번만 실행 확인
        if (currentDay == PreferenceStore.getInstance().getInt(mContext, "adpopcorn_splash_reward_sp", "adpopcorn_splash_reward_imp_day", 0))
            splashShown = true;

        // LoadingDialog 테마 설정
        dialogTheme = DialogHelper.getDialogTheme(mContext);

        // If reading throws, the flags not yet read stay false. With developerMode false, URL
        // building then uses stageMode or production.
        try {
            stageMode = PreferenceStore.getInstance().getBoolean(mContext, "adpopcorn_parameter", "adpopcorn_stage_mode", false);
            developerMode = PreferenceStore.getInstance().getBoolean(mContext, "adpopcorn_parameter", "adpopcorn_developer_mode", false);
        } catch (Exception e) {
        }
    }

    /**
     * Tells a tap from a scroll. A gesture counts as a tap when the up point lies within
     * mTouchSlop pixels of the down point on both axes. onTouch returns false, so the WebView
     * still handles every event for scrolling and clicking.
     */
    private final View.OnTouchListener mTouchListener = new View.OnTouchListener(){
        // Raw pixel threshold, not scaled by density. For example, down at (100,100) and up at
        // (250,180) differ by 150 and 80, both within 200, so it is a tap. A move of exactly 200
        // also counts, because only values above the slop fail.
        private int mTouchSlop = 200;
        private float x;
        private float y;

        private boolean isClick(float x1, float x2, float y1, float y2){
            return !(Math.abs(x1-x2) > mTouchSlop || Math.abs(y1-y2) > mTouchSlop);
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch(event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    x = event.getX();
                    y = event.getY();
                    break;

                case MotionEvent.ACTION_UP:
                    float nx = event.getX();
                    float ny = event.getY();
                    if(isClick(x, nx, y, ny)){
                        mIsClicked = true;
                    }
                    break;

                default:
                    break;
            }
            return false;
        }
    };
    /**
     * Builds the detail URL inside a Runnable posted to the WebView, so the app key, consent flag,
     * orientation and primary color are read when the Runnable runs, not at call time. The color
     * comes from ViewUtils.toColorHex with 100 as its second argument.
     */
    private void loadDetailPage(String campaignKey) {
        try {
            // Cleared so the detail page's own redirects are not mistaken for user taps.
            mIsClicked = false;

            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    // loadUrl
                    String mediaKey = offerwallManager.getSettings().getAppKey();
                    // Consent written by onAgreePrivacy and onDisagreePrivacy, forwarded as
                    // agreement=true or agreement=false.
                    boolean privacyAgreement = PreferenceStore.getInstance().getBoolean(mContext, "adpopcorn_parameter", "check_user_agreement", false);

                    String detailUrl;

                    // Host precedence is developer, then stage, then production. The three format
                    // strings differ only in host, so a new parameter must be added to all three.
                    if (developerMode) {
                        // developer
                        detailUrl = String.format(
                            "https://dev.offerwall.adpopcorn.com/SDK/detail?mediakey=%s&campaignkey=%s&agreement=%b&isLandscape=%b&primaryColor=%s&platform=android",
                            mediaKey,
                            campaignKey,
                            privacyAgreement,
                            mLandscape,
                            ViewUtils.toColorHex(ApRewardStyle.mainOfferwallColor, 100));
                    } else if (stageMode) {
                        // stage
                        detailUrl = String.format(
                            "https://stage.offerwall.adpopcorn.com/SDK/detail?mediakey=%s&campaignkey=%s&agreement=%b&isLandscape=%b&primaryColor=%s&platform=android",
                            mediaKey,
                            campaignKey,
                            privacyAgreement,
                            mLandscape,
                            ViewUtils.toColorHex(ApRewardStyle.mainOfferwallColor, 100));
                    } else {
                        // production
                        detailUrl = String.format(
                            "https://offerwall.adpopcorn.com/SDK/detail?mediakey=%s&campaignkey=%s&agreement=%b&isLandscape=%b&primaryColor=%s&platform=android",
                            mediaKey,
                            campaignKey,
                            privacyAgreement,
                            mLandscape,
                            ViewUtils.toColorHex(ApRewardStyle.mainOfferwallColor, 100));
                    }

                    ApLogger.logMessage(mContext, logTag, "loadDetailPage : " + detailUrl, 3);

                    if (mWebView != null) {
                        mWebView.loadUrl(detailUrl);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the splash reward dialog at most once per day, and only when a positive amount is
     * stored. Otherwise it goes straight to the loading dialog unless the page has already loaded.
     * When the splash closes, it hands over to the loading dialog if the page is still loading, so
     * a dialog covers the load until onOfferwallLoadSuccess or onOfferwallLoadFailed.
     */
    private void showSplashReward() {
        try {
            if (!splashShown) {
                // Zero means setTotalReward never stored a positive amount, so no splash is shown.
                if (splashReward > 0) {
                    // Currency label stored earlier by setRewardCurrency. It is the empty string
                    // if never set.
                    final String unit = PreferenceStore.getInstance().getString(mContext, "adpopcorn_splash_reward_sp", "adpopcorn_splash_reward_currency", "");
                    final Dialog splashDialog = new SplashProgressDialog(mContext, splashReward, unit, dialogTheme);
                    splashDialog.show();
                    splashDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            if (!offerwallLoaded)
                                showProgressDialog(true);
                        }
                    });

                    // Storing today's day-of-year makes loadSettings mark the splash as shown on
                    // later opens the same day.
                    int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                    PreferenceStore.getInstance().putInt(mContext, "adpopcorn_splash_reward_sp", "adpopcorn_splash_reward_imp_day", currentDay);
                } else {
                    if (!offerwallLoaded)
                        showProgressDialog(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a FrameLayout that holds a vertical LinearLayout holding the WebView, configures the
     * WebView for the remote pages and registers this object as the bridge. The WebView uses the
     * application context, while dialogs and activity starts elsewhere use mContext.
     */
    private View buildWebLayout() {
        // 오퍼월 전체 감싸는 리니어 레이아웃
        FrameLayout frameLayout = new FrameLayout(mContext);
        frameLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        frameLayout.addView(linearLayout);

        // 웹뷰 생성
        mWebView = new CustomWebView(mContext.getApplicationContext());
        FrameLayout.LayoutParams rl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mWebView.setLayoutParams(rl);
        // Remote debugging of the page follows the app's debuggable flag, so release builds cannot
        // be inspected.
        WebView.setWebContentsDebuggingEnabled((mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(mWebViewClient);
        // 상하 좌우 스크롤바 제거
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setVerticalScrollbarOverlay(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setHorizontalScrollbarOverlay(false);
        mWebView.setBackgroundColor(Color.WHITE);
        // The listener feeds mIsClicked, which sends tapped links to external apps.
        mWebView.setOnTouchListener(mTouchListener);
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        // LOAD_NO_CACHE together with clearing the cache makes each load fetch the pages fresh.
        mWebView.getSettings().setCacheMode( WebSettings.LOAD_NO_CACHE );
        mWebView.clearCache(true);

        //자바스크립트 인터페이스 추가
        mWebView.addJavascriptInterface(this, "APRewardOfferwall");
        WebView.setWebContentsDebuggingEnabled((mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // Disable text auto sizing
        mWebView.getSettings().setTextZoom(100);

        linearLayout.addView(mWebView);
        return frameLayout;
    }

    /**
     * Routes navigations. A URL reached right after a user tap goes to the system as an
     * ACTION_VIEW intent in a new task. Any other navigation is loaded in the WebView itself.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {

        // Overload used by older platform versions. It follows the same tap rule as the
        // request-based overload below.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String urlLoading) {
            try {
                ApLogger.logMessage(mContext, logTag, "shouldOverrideUrlLoading : " + urlLoading, 3);
                ApLogger.logMessage(mContext, logTag, "mIsClicked : " + mIsClicked + ", urlLoading : " + urlLoading, 3);
                // The flag is consumed here, so only one navigation per tap is handed out. Later
                // redirects in the same gesture stay inside the WebView.
                if (mIsClicked && urlLoading != null) {
                    mIsClicked = false;
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(urlLoading));
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(i);
                    return true;
                } else {
                    view.loadUrl(urlLoading);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        }

        // Request-based callback with the same tap rule. The URL string comes from the request.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            try {
                String urlLoading = request.getUrl().toString();
                ApLogger.logMessage(mContext, logTag, "shouldOverrideUrlLoading : " + urlLoading, 3);
                ApLogger.logMessage(mContext, logTag, "mIsClicked : " + mIsClicked + ", urlLoading : " + urlLoading, 3);
                if (mIsClicked && urlLoading != null) {
                    mIsClicked = false;
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(urlLoading));
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(i);
                    return true;
                } else {
                    view.loadUrl(urlLoading);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        // Clearing the flag here means a tap that led to no navigation before the page finished
        // cannot push a later script-driven navigation out of the WebView. Only the CS page, type
        // 4, closes the loading dialog on finish. Other types wait for a bridge call such as
        // onOfferwallLoadSuccess or isTestMode.
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            ApLogger.logMessage(mContext, logTag, "onPageFinished : " + url, 3);
            mIsClicked = false;

            if (mOfferwallType == 4 /*AP_REWARD_PAGE_CS*/) {
                dismissProgressDialog();
            }
        }
    };

    /**
     * A null argument keeps the previous value, so the host can set either activity alone.
     * closeOfferwall and closeNewInAppBrowser finish mActivity, and new reward-video ads are built
     * on mRewardVideoActivity.
     */
    public void setOfferwallActivity(Activity activity, Activity rewardVideoActivity) {
        if (activity != null) {
            mActivity = activity;
        }

        if (rewardVideoActivity != null) {
            mRewardVideoActivity = rewardVideoActivity;
        }
    }

    /**
     * WebView.resumeTimers acts on every WebView in the process, not only this one.
     */
    public void onResume() {
        try {
            if (mWebView != null)
                mWebView.resumeTimers();
        } catch (Exception e) {
        }
    }

    /**
     * Replaces any current loading dialog with a new one. Type 1 returns early, so the embedded
     * view never shows one. mContext is cast to Activity to check isFinishing; a non-Activity
     * context makes the cast throw, and the swallowed exception means no dialog appears.
     */
    public void showProgressDialog(boolean cancelable) {
        try {
            // 뷰 타입 오퍼월에서는 로딩 다이얼로그를 띄우지 않음
            if (mOfferwallType == 1) {
                return;
            }
            // Dismissing first keeps one tracked dialog. Without it, the old dialog would stay on
            // screen with no reference left to close it.
            dismissProgressDialog();

            if (!((Activity) mContext).isFinishing()) {
                mSplashLoadingDialog = new DialogHelper.LoadingDialog(mContext, dialogTheme);
                mSplashLoadingDialog.setCancelable(cancelable);
                if (!((Activity) mContext).isFinishing()) {
                    mSplashLoadingDialog.show();
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * Only URLs built after this call see the new orientation.
     */
    public void setApOfferWallOrientation(boolean isLandscape) {
        mLandscape = isLandscape;
    }

    /* Javascript로부터 받는 응답 콜백
    -----------------------------------------------------------------------------------------------*/
    private static void onJsResult(String value) {

    }

    /* Native 로부터 Javascript 호출
    -----------------------------------------------------------------------------------------------*/
    /**
     * 웹으로 결과값 전달
     */
    public void callEvent(String eventData) {
        // eventData is a JavaScript object literal, not strict JSON: keys are unquoted and strings
        // use single quotes, for example {Result:true, EventName:'showDetailPage',
        // ResultMessage:'success'}.
        ApLogger.logMessage(mContext, logTag, "callEvent : " + eventData, 3);

        // Posting to the WebView lets callers on bridge threads, network callbacks or SDK
        // callbacks run script on the UI thread. Events dispatch in the order they were posted.
        mWebView.post(() -> {
            dispatchNativeEvent(eventData);
        });
    }

    /**
     * Splices eventData verbatim into the detail.data of a CustomEvent fired on window, so the
     * page receives it by listening for eventType. The data must be a valid JavaScript expression.
     * For example, type NativeEvent with data {Result:true} produces window.dispatchEvent(new
     * CustomEvent("NativeEvent", {detail:{data:{Result:true}}})).
     */
    private String buildDispatchScript(String eventType, String eventData) {
        StringBuffer script = new StringBuffer()
                .append("window.dispatchEvent(\n")
                .append("   new CustomEvent(\"" + eventType + "\", {\n")
                .append("           detail: {\n")
                .append("               data: " + eventData + "\n")
                .append("           }\n")
                .append("       }\n")
                .append("   )\n")
                .append(");");

        return script.toString();
    }

    /**
     * Newlines become <br> so a multi-line server message does not break a string literal in the
     * generated script; for example, 'a\nb' is sent as 'a<br>b'. A null passes through and appears
     * as the literal null in the script.
     */
    private void dispatchNativeEvent(String data) {
        String text = data != null ? data.replace("\n", "<br>") : data;

        String script = buildDispatchScript("NativeEvent", text);
        mWebView.evaluateJavascript(script, value -> onJsResult(value));
    }

    /**
     * 자바스크립트 호출
     */
    public void callJavascript(final String script) {
        try {

            ApLogger.logMessage(mContext, logTag, "callJavascript = " + script, 3);
            // Runs caller-supplied script unchanged on the UI thread. The null check repeats
            // inside the Runnable because it runs later.
            if (mWebView != null) {
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mWebView != null) {
                            mWebView.evaluateJavascript(script, null);
                        }
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    /* JavaScript 로부터 받는 콜백
    -------------------------------------------------------------------------------------------- */

    /**
     * 설정값 전달
     */
    @JavascriptInterface
    public Object getParameter() {
        // Returns the settings JSON to the caller and also sends it as a getParameter event. In
        // that event the JSON sits inside single quotes, so the page receives it as a string to
        // parse. Returns null if reading settings throws.
        try {
            String result = offerwallManager.getSettings().getParameterJson(mContext).toString();
            ApLogger.logMessage(mContext, logTag, "getParameter : " + result, 3);
            callEvent("{Result:true, EventName:'getParameter', EventBody:'" + result + "'}");
            return result;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 오퍼월 Close
     */
    @JavascriptInterface
    public void closeOfferwall() {
        // Tells the manager with a null argument, then finishes the host activity with no
        // transition animation. The activity is left open if setOfferwallActivity never supplied
        // one.
        try{
            ApLogger.logMessage(mContext, logTag, "closeOfferwall", 3);
            if (offerwallManager != null)
                offerwallManager.notifyOfferwallClosed(null);

            if (mActivity != null) {
                mActivity.finish();
                mActivity.overridePendingTransition(0, 0);
            }
        } catch(Exception e) {}
    }

    /**
     * Opens a new offerwall through the SDK entry point, using this layout's context.
     */
    @JavascriptInterface
    public void openOfferwall() {
        try{
            ApLogger.logMessage(mContext, logTag, "JavascriptInterface openOfferwall", 3);
            Adpopcorn.openOfferwall(mContext);
        } catch(Exception e) {}
    }

    /**
     * In-App Browser Open
     */
    @JavascriptInterface
    public void openInAppBrowser(final String url) {
        try {
            // Clearing the tap flag keeps the requested URL and its redirects inside this WebView.
            // The load is posted because bridge calls arrive off the UI thread.
            mIsClicked = false;
            ApLogger.logMessage(mContext, logTag, "openInAppBrowser = " + url, 3);
            if (mWebView != null) {
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl(url);
                    }
                });
            }
        } catch (Exception e) {
        }

    }

    /**
     * 외부 브라우저 Open
     */
    @JavascriptInterface
    public void openWebBrowser(String url) {
        try {
            ApLogger.logMessage(mContext, logTag, "openWebBrowser = " + url, 3);
            // Hands the URL to the system as ACTION_VIEW. A failure, such as no app to handle it,
            // is swallowed and the page is not told. callbackJoinCampaign also calls this directly
            // for several mission types.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            mContext.startActivity(intent);
        } catch (Exception e) {
        }

    }

    @JavascriptInterface
    public void openNewInAppBrowser(String url)
    {
        try {
            ApLogger.logMessage(mContext, logTag, "openNewInAppBrowser : " + url, 3);
            // Starts another instance of the web offerwall activity with page type 2, the value
            // initOfferwallLayout uses for a direct URL, and passes the URL as offerwallOpenURL.
            Intent intent = new Intent(mContext, ApRewardWebOfferWallActivity.class);
            intent.putExtra("offerwallWebPageType", 2/*AP_REWARD_PAGE_INAPP_BROWSER*/);
            intent.putExtra("offerwallOpenURL", url);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            if (mContext instanceof Activity)
                ((Activity) mContext).overridePendingTransition(0, 0);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void closeNewInAppBrowser() {
        try {
            // Finishes the host activity like closeOfferwall, but without notifying the manager.
            ApLogger.logMessage(mContext, logTag, "closeNewInAppBrowser", 3);

            if (mActivity != null) {
                mActivity.finish();
                mActivity.overridePendingTransition(0, 0);
            }

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * UA User Action Logging API
     */
    @JavascriptInterface
    public void logging(String type, String data) {
        // Forwards the action type and data unchanged to the manager's collectAction.
        OfferwallManager.getInstance(mContext).collectAction(type, data);
    }

    /**
     * 콜랩스 뷰에서 웹 높이값 전달
     */
    @JavascriptInterface
    public void viewModeWebViewHeight(int height)
    {
        // Converts the page's height from dp to pixels for the host: for example, 300 dp at
        // density 2.0 becomes 600 px. Zero and negative values pass through unconverted.
        try
        {
            int convertedHeight = height;
            if(height > 0)
            {
                convertedHeight =(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, convertedHeight, mContext.getResources().getDisplayMetrics());
            }
            ApLogger.logMessage(mContext, logTag, "viewModeWebViewHeight : " + height + ", convertedHeight : " + convertedHeight, 3);
            if (mIViewTypeEventListener != null)
                mIViewTypeEventListener.OnMeasuredOfferwallHeight(convertedHeight);
        }
        catch (Exception e)
        {
        }
    }

    /***
     * 스플래시 리워드 화폐 단위 설정 API
     */
    @JavascriptInterface
    public void setRewardCurrency(String currency)
    {
        try
        {
            ApLogger.logMessage(mContext, logTag, "setRewardCurrency : " + currency, 3);
            // Stored for the splash dialog on a later open. It does not change a splash already on
            // screen.
            PreferenceStore.getInstance().putString(mContext, "adpopcorn_splash_reward_sp", "adpopcorn_splash_reward_currency", currency);
        }
        catch (Exception e)
        {
        }

    }

    /**
     * 스플래시 리워드 수량 설정 API
     */
    @JavascriptInterface
    public void setTotalReward(long totalReward)
    {
        try
        {
            ApLogger.logMessage(mContext, logTag, "setTotalReward : " + totalReward, 3);
            // Amount shown by the splash on a later open. Storing 0 turns the splash off, because
            // showSplashReward requires a positive value.
            PreferenceStore.getInstance().putLong(mContext, "adpopcorn_splash_reward_sp", "adpopcorn_splash_reward_quantity", totalReward);
        }
        catch (Exception e)
        {
        }
    }


    /**
     * 프로그레스바 Dismiss API
     */
    private void dismissProgressDialog() {
        // Type 1 returns without touching the dialog, matching showProgressDialog. While the
        // activity is finishing, neither the dismiss nor the reset happens.
        try {
            // 뷰 타입 오퍼월에서는 X
            if (mOfferwallType == 1) {
                return;
            }

            if (mSplashLoadingDialog != null) {
                if (!((Activity) mContext).isFinishing()) {
                    mSplashLoadingDialog.dismiss();
                    mSplashLoadingDialog = null;
                }
            }

        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public void showNativeLoadingBar()
    {
        try {
            // Unlike showProgressDialog, this has no type-1 check, so the page can show a loading
            // dialog even in the embedded view. The dialog is cancelable.
            dismissProgressDialog();

            if (!((Activity) mContext).isFinishing()) {
                mSplashLoadingDialog = new DialogHelper.LoadingDialog(mContext, dialogTheme);
                mSplashLoadingDialog.setCancelable(true);
                if (!((Activity) mContext).isFinishing()) {
                    mSplashLoadingDialog.show();
                }
            }
        } catch (Exception e) { }

    }

    @JavascriptInterface
    public void dismissNativeLoadingBar()
    {
        try {
            // Has no type-1 check, so it can close a dialog that showNativeLoadingBar opened in
            // the embedded view, which dismissProgressDialog would not do.
            if (mSplashLoadingDialog != null) {
                if (!((Activity) mContext).isFinishing()) {
                    mSplashLoadingDialog.dismiss();
                    mSplashLoadingDialog = null;
                }
            }

        } catch (Exception e) {

        }
    }

    /**
    * 패키지 설치여부값 전달
    */
    @JavascriptInterface
    public void isInstalledPackageList(List<String> list)
    {
        // Reports true when any listed package is installed, stopping at the first hit. For
        // example, [a, b] with only b installed gives Result:true. With an empty list the loop
        // never runs and the result stays true. A null list throws inside the try and leaves
        // false.
        boolean isInstallPackage = false;
        try
        {
            ApLogger.logMessage(mContext, logTag, "isInstalledPackageList", 3);
            boolean installed = true;
            for(int i=0; i<list.size(); i++)
            {
                installed = isPackageInstalled(mContext, list.get(i));
                if(installed == true)
                    break;
            }
            isInstallPackage = installed;
        }
        catch (Exception e)
        {
        }
        callEvent("{Result:" + isInstallPackage + ", EventName:'isInstalledPackageList', ResultMessage:'check success'}");
    }

    /**
     * 테스트모드 설정
     */
    @JavascriptInterface
    public void isTestMode(boolean isTest) {
        // The value only changes which endpoints getApiUrl returns for later requests.
        ApLogger.logMessage(mContext, logTag, "isTestMode : " + isTest, 3);
        testMode = isTest;

        // For detail pages this call also closes the loading dialog opened in initOfferwallLayout.
        if (mOfferwallType == 5 /*AP_REWARD_PAGE_DETAIL*/) {
            dismissProgressDialog();
        }
    }

     /////////////////////////////////////////////////////////// 미션 ///////////////////////////////////////////////////////////////////
    /**
     * 캠페인 참여조건 검증전 프로그레스 start
     */
    @JavascriptInterface
    public void checkCampaign(String jsonParameter) {

        // First step of the mission flow. It parses the campaign, shows the loading dialog and
        // posts the title value as auth, plus the network type, to the check-campaign API under
        // code 0. handleCheckCampaignResult receives the reply. A parse or request error closes
        // the dialog and sends requestErrorMessage as a normalDialog event.
        try {
            if (jsonParameter == null) {
                ApLogger.logMessage(mContext, logTag, "checkCampaign jsonParameter is null", 3);
                return;
            }

            ApLogger.logMessage(mContext, logTag, "checkCampaign = " + jsonParameter, 3);
            // Replaces the previous campaign state, so replies still in flight for an earlier
            // campaign will read this object.
            mCampaignData = CampaignParser2.parseCampaignDetail(jsonParameter);
            showProgressDialog(true);

            JSONObject data = new JSONObject();
            data.put("auth", mCampaignData.getTitle());
            data.put("network", NetworkUtils.getNetworkType(mContext));
            mAdbrixHttpRequest.sendRequest(0, getApiUrl(0), data, this);
        } catch	(Exception e) {
            dismissProgressDialog();
            callEvent("{Result:false, EventName:'normalDialog', ResultMessage:'" + mTextResources.requestErrorMessage + "'}");
        }

    }

    /**
     * Result is true when at least one package in list is installed, or list is null or empty,
     * and, when list2 is given, none of list2 is installed. For example, list [a] with a installed
     * and list2 [b] not installed gives true. If b were installed, the result would be false.
     */
    @JavascriptInterface
    public void checkCampaignPackageTargetList(List<String> list, List<String> list2)
    {
        boolean isInstallPackage = false;
        boolean isExecutePackage = false;
        try
        {
            ApLogger.logMessage(mContext, logTag, "checkCampaignPackageTargetList", 3);
            isInstallPackage = true;
            if(list != null)
            {
                for(int i=0; i<list.size(); i++)
                {
                    isInstallPackage = isPackageInstalled(mContext, list.get(i));
                    if(isInstallPackage)
                        break;
                }
            }

            if(list2 != null && isInstallPackage)
            {
                isExecutePackage = true;
                for(int i=0; i<list2.size(); i++)
                {
                    if(isPackageInstalled(mContext, list2.get(i)))
                    {
                        isExecutePackage = false;
                        break;
                    }
                }

                isInstallPackage = isExecutePackage;
            }
        }
        catch (Exception e)
        {
        }
        callEvent("{Result:" + isInstallPackage + ", EventName:'checkCampaignPackageTargetList', ResultMessage:'check success'}");
    }

    /**
     * 캠페인 참여
     */
    @JavascriptInterface
    public void joinCampaign(String jsonParameter) {
        // Second step: posts the parsed fields to the join API under code 35. The keys are the
        // server's names and the getters supply them; for example, getTotalCount is sent as
        // participation_type_no and getTitle as auth. callbackJoinCampaign receives the reply.
        try {

            if (jsonParameter == null) {
                ApLogger.logMessage(mContext, logTag, "joinCampaign jsonParameter is null", 3);
                return;
            }

            ApLogger.logMessage(mContext, logTag, "joinCampaign = " + jsonParameter, 3);
            mCampaignData = CampaignParser2.parseCampaignDetail(jsonParameter);
            showProgressDialog(true);


            JSONObject data = new JSONObject();
            data.put("participation_type_no", mCampaignData.getTotalCount());
            data.put("auth", mCampaignData.getTitle());
            data.put("network", NetworkUtils.getNetworkType(mContext));
            data.put("app_key", offerwallManager.getSettings().getAppKey());
            data.put("integration_type_no", mCampaignData.getPageIndex());
            data.put("usn", offerwallManager.getSettings().getUsn());
            data.put("adid", offerwallManager.getSettings().getAdid());
            data.put("point", mCampaignData.getExpireTime());
            data.put("contents_id", mCampaignData.getButtonText());
            data.put("custom_param", mCampaignData.getActionLabel());

            mAdbrixHttpRequest.sendRequest(35, getApiUrl(35), data, this);

        } catch	(Exception e) {
            e.printStackTrace();
            dismissProgressDialog();
            callEvent("{Result:false, EventName:'normalDialog', ResultMessage:'" + mTextResources.requestErrorMessage + "'}");
        }

    }

    /**
     * Completion request under code 36 for the stored campaign, used after a join, a full video
     * play or a detail-dialog refresh. It sends the server auth that the check or join reply
     * stored with setImageUrl. completeCampaign instead sends the title parsed from the page.
     */
    public void completeSelectedCampaign() {
        // 설치 출처 확인
        String packageInstaller = null;
        // The installer of the package named by getReward is sent as installer. It stays null when
        // the name is empty, the lookup throws or no campaign is stored.
        try {
            String reward = mCampaignData.getReward();
            if (reward != null && !reward.isEmpty())
                packageInstaller = mContext.getPackageManager().getInstallerPackageName(reward);
        } catch (Exception ignore) { }

        try {
            showProgressDialog(true);

            JSONObject data = new JSONObject();
            // With no stored campaign, a request is still sent, with type 0 and empty auth, sign
            // and tid.
            if (mCampaignData != null) {

                data.put("participation_type_no", mCampaignData.getTotalCount());
                data.put("auth", mCampaignData.getImageUrl());
                // Signature is the HMAC-MD5 hex computed from getLinkUrl and the stored auth. The
                // server-issued Tid goes along as tid, or an empty string if none was stored.
                data.put("sign", NetworkUtils.hmacMd5Hex(mCampaignData.getLinkUrl(), mCampaignData.getImageUrl()));
                if (mCampaignData.getOwnerId() != null) {
                    data.put("tid", mCampaignData.getOwnerId());
                } else {
                    data.put("tid", "");
                }
            } else {
                data.put("participation_type_no", 0);
                data.put("auth", "");
                data.put("sign", "");
                data.put("tid", "");
            }
            data.put("network", NetworkUtils.getNetworkType(mContext));
            data.put("installer", packageInstaller);

            mAdbrixHttpRequest.sendRequest(36, getApiUrl(36), data, this);
        } catch (Exception e) {
            e.printStackTrace();
            dismissProgressDialog();
            callEvent("{Result:false, EventName:'normalDialog', ResultMessage:'" + mTextResources.networkErrorMessage + "'}");
        }

    }

    /**
     * 리워드 지급 API
     */
    @JavascriptInterface
    public void completeCampaign(String jsonParameter) {
        // Completion driven by the page. It parses a fresh campaign and sends code 36 with the
        // title as auth and a signature computed from getLinkUrl and that title.
        // callbackCompleteReward receives the reply.
        try {
            if(jsonParameter == null) {
                ApLogger.logMessage(mContext, logTag, "completeCampaign jsonParameter is null", 3);
                return;
            }

            ApLogger.logMessage(mContext, logTag, "completeCampaign = " + jsonParameter, 3);
            mCampaignData = CampaignParser2.parseCampaignDetail(jsonParameter);
            showProgressDialog(true);

            // 설치 출처 확인
            String packageInstaller = null;
            try {
                String reward = mCampaignData.getReward();
                if (reward != null && reward.length() > 0)
                    packageInstaller = mContext.getPackageManager().getInstallerPackageName(reward);
            } catch (Exception ignore) {}

            showProgressDialog(true);

            JSONObject data = new JSONObject();
            data.put("participation_type_no", mCampaignData.getTotalCount());
            data.put("auth", mCampaignData.getTitle());
            {
                String sign = NetworkUtils.hmacMd5Hex(mCampaignData.getLinkUrl(), mCampaignData.getTitle());
                data.put("sign", sign);
            }
            data.put("network", NetworkUtils.getNetworkType(mContext));
            data.put("installer", packageInstaller);

            mAdbrixHttpRequest.sendRequest(36, getApiUrl(36), data, this);
        } catch (Exception e) {
            dismissProgressDialog();
            callEvent("{Result:false, EventName:'normalDialog', ResultMessage:'" + mTextResources.requestErrorMessage + "'}");
        }

    }

    /**
     * 서버 호출 없이 미션 실행
     */
    @JavascriptInterface
    public void executeApplication(String packageName) {
        // Launches an installed app by package name without contacting the server.
        // getLaunchIntentForPackage returns null for a package with no launcher entry, and the
        // resulting exception is swallowed, so nothing happens.
        try{
            ApLogger.logMessage(mContext, logTag, "executeApplication", 3);
            Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(packageName);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch(Exception e) {}

    }

    /**
     * 미션 참여 후 어플실행 API
     */
    @JavascriptInterface
    public void executeAppAndReward() {
        // Launches the stored campaign's app, then sends the completion under code 36 with the
        // stored auth. The launch and the installer lookup share an inner try, so a failed launch
        // sends installer as null but still sends the request.
        try{
            ApLogger.logMessage(mContext, logTag, "executeAppAndReward", 3);

            // 설치 출처 확인
            String packageInstaller = null;
            try {
                String packageName = mCampaignData.getReward();
                Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(packageName);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);

                packageName = mCampaignData.getReward();
                if (packageName != null && packageName.length() > 0)
                    packageInstaller = mContext.getPackageManager().getInstallerPackageName(packageName);

            } catch (Exception ignore) {}

            JSONObject data = new JSONObject();
            data.put("participation_type_no", mCampaignData.getTotalCount());
            data.put("auth", mCampaignData.getImageUrl());
            data.put("sign", NetworkUtils.hmacMd5Hex(mCampaignData.getLinkUrl(), mCampaignData.getImageUrl()));
            data.put("network", NetworkUtils.getNetworkType(mContext));
            data.put("installer", packageInstaller);

            mAdbrixHttpRequest.sendRequest(36, getApiUrl(36), data, this);

        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * RV 로드
     */
    @JavascriptInterface
    public void loadRewardVideo(String appKey, String hashKey, boolean showProgress) {
        // Loads a reward-video placement for the page, reusing the ad cached under hashKey when
        // present. If the SSP SDK is not initialized, it initializes with appKey first and loads
        // in the completion callback. Each load outcome reaches the page as an event carrying
        // hashKey.
        try {
            ApLogger.logMessage(mContext, logTag, "Offerwall RewardVideo isRVIntegrated : " + isRVIntegrated, 3);
            ApLogger.logMessage(mContext, logTag, "Offerwall RewardVideo loadRewardVideo : " + appKey + "/" + hashKey, 3);

            if (rewardVideoAds == null) {
                rewardVideoAds = new HashMap<String, AdPopcornSSPRewardVideoAd>();
            }

            // When the SDK class was not found at the last page load, the page gets a failure
            // event and the SDK is not touched.
            if (isRVIntegrated) {
                if (showProgress) {
                    showProgressDialog(true);
                }

                if (AdPopcornSSP.isInitialized(mContext)) {
                    AdPopcornSSPRewardVideoAd ssp;
                    if(rewardVideoAds.containsKey(hashKey)) {
                        ApLogger.logMessage(mContext, logTag, "Offerwall RewardVideo already created : " + hashKey, 3);
                        ssp = ((AdPopcornSSPRewardVideoAd)rewardVideoAds.get(hashKey));
                    } else {
                        // RV 생성
                        ApLogger.logMessage(mContext, logTag, "Offerwall RewardVideo create : " + hashKey, 3);
                        ssp = new AdPopcornSSPRewardVideoAd(mRewardVideoActivity);
                        rewardVideoAds.put(hashKey, ssp);
                    }

                    // Key, id and listener are set again on every load, so events for a cached ad
                    // go to this call's callbacks.
                    ssp.setPlacementAppKey(appKey);
                    ssp.setPlacementId(hashKey);
                    ssp.setRewardVideoAdEventCallbackListener(new IRewardVideoAdEventCallbackListener() {

                        @Override
                        public void OnRewardVideoAdLoaded() {
                            // Load outcomes close the dialog opened when showProgress was true.
                            // Later events only notify the page.
                            dismissProgressDialog();
                            callEvent("{Result:true, EventName:'OnRewardVideoAdLoaded', EventParam:'" + hashKey + "'}");
                        }

                        @Override
                        public void OnRewardVideoAdLoadFailed(SSPErrorCode sspErrorCode) {
                            dismissProgressDialog();
                            callEvent("{Result:false, EventName:'OnRewardVideoAdLoadFailed', EventParam:'" + hashKey + "', ResultMessage:'" + sspErrorCode.getErrorMessage() + "'}");
                        }

                        @Override
                        public void OnRewardVideoAdOpened() {
                            callEvent("{Result:true, EventName:'OnRewardVideoAdOpened', EventParam:'" + hashKey + "'}");
                        }

                        @Override
                        public void OnRewardVideoAdOpenFalied() {
                            callEvent("{Result:false, EventName:'OnRewardVideoAdOpenFalied', EventParam:'" + hashKey + "'}");
                        }

                        @Override
                        public void OnRewardVideoAdClicked() {
                            callEvent("{Result:true, EventName:'OnRewardVideoAdClicked', EventParam:'" + hashKey + "'}");
                        }

                        @Override
                        public void OnRewardVideoAdClosed() {
                            callEvent("{Result:true, EventName:'OnRewardVideoAdClosed', EventParam:'" + hashKey + "'}");
                        }

                        @Override
                        public void OnRewardVideoPlayCompleted(int i, boolean isCompleted) {
                            // Only a completed play is reported. An incomplete play sends nothing.
                            if(isCompleted)
                                callEvent("{Result:true, EventName:'OnRewardVideoPlayCompleted', EventParam:'" + hashKey + "'}");
                        }

                        @Override
                        public void OnRewardPlusCompleted(boolean isPlusUsed, int rewardCountFromServer, int rewardCountFromPub) {

                        }
                    });
                    ssp.loadAd();
                } else {
                    // Initialization is asynchronous. The ad is fetched or created and then loaded
                    // in onInitializationFinished, repeating the cached-or-new logic above.
                    AdPopcornSSP.init(mContext, appKey, new SdkInitListener() {
                        @Override
                        public void onInitializationFinished() {
                            AdPopcornSSPRewardVideoAd ssp;
                            if(rewardVideoAds.containsKey(hashKey)) {
                                ApLogger.logMessage(mContext, logTag, "Offerwall RewardVideo already created : " + hashKey, 3);
                                ssp = ((AdPopcornSSPRewardVideoAd)rewardVideoAds.get(hashKey));
                            } else {
                                // RV 생성
                                ApLogger.logMessage(mContext, logTag, "Offerwall RewardVideo create : " + hashKey, 3);
                                ssp = new AdPopcornSSPRewardVideoAd(mRewardVideoActivity);
                                rewardVideoAds.put(hashKey, ssp);
                            }

                            ssp.setPlacementAppKey(appKey);
                            ssp.setPlacementId(hashKey);
                            ssp.setRewardVideoAdEventCallbackListener(new IRewardVideoAdEventCallbackListener() {

                                @Override
                                public void OnRewardVideoAdLoaded() {
                                    dismissProgressDialog();
                                    callEvent("{Result:true, EventName:'OnRewardVideoAdLoaded', EventParam:'" + hashKey + "'}");
                                }

                                @Override
                                public void OnRewardVideoAdLoadFailed(SSPErrorCode sspErrorCode) {
                                    dismissProgressDialog();
                                    callEvent("{Result:false, EventName:'OnRewardVideoAdLoadFailed', EventParam:'" + hashKey + "', ResultMessage:'" + sspErrorCode.getErrorMessage() + "'}");
                                }

                                @Override
                                public void OnRewardVideoAdOpened() {
                                    callEvent("{Result:true, EventName:'OnRewardVideoAdOpened', EventParam:'" + hashKey + "'}");
                                }

                                @Override
                                public void OnRewardVideoAdOpenFalied() {
                                    callEvent("{Result:false, EventName:'OnRewardVideoAdOpenFalied', EventParam:'" + hashKey + "'}");
                                }

                                @Override
                                public void OnRewardVideoAdClicked() {
                                    callEvent("{Result:true, EventName:'OnRewardVideoAdClicked', EventParam:'" + hashKey + "'}");
                                }

                                @Override
                                public void OnRewardVideoAdClosed() {
                                    callEvent("{Result:true, EventName:'OnRewardVideoAdClosed', EventParam:'" + hashKey + "'}");
                                }

                                @Override
                                public void OnRewardVideoPlayCompleted(int i, boolean isCompleted) {
                                    if(isCompleted)
                                        callEvent("{Result:true, EventName:'OnRewardVideoPlayCompleted', EventParam:'" + hashKey + "'}");
                                }

                                @Override
                                public void OnRewardPlusCompleted(boolean isPlusUsed, int rewardCountFromServer, int rewardCountFromPub) {

                                }
                            });
                            ssp.loadAd();
                        }
                    });
                }
            } else {
                // RV SDK 통합되지않음
                callEvent("{Result:false, EventName:'OnRewardVideoAdLoadFailed', ResultMessage:'RV initialize failed', EventParam:'" + hashKey + "'}");
            }
            // Every path that does not throw returns here, so the failure event below is sent only
            // after an exception. The first catch handles missing SDK classes or methods, which
            // are Errors the general Exception catch would miss, and then also falls through to
            // the failure event.
            return;
        } catch (NoClassDefFoundError | NoSuchMethodError ignore) {
        } catch (Exception e) {
            e.printStackTrace();
        }
        callEvent("{Result:false, EventName:'OnRewardVideoAdLoadFailed', ResultMessage:'RV load failed', EventParam:'" + hashKey + "'}");
        dismissProgressDialog();
    }

    /**
     * Shows the ad that loadRewardVideo cached under the current campaign's hash key, replacing
     * its listener. A completed play is reported to the page and then calls
     * completeSelectedCampaign, so the reward request follows the video. If no ad is cached for
     * that key, the page receives nothing.
     */
    @JavascriptInterface
    public void showRewardVideo() {
        try {
            dismissProgressDialog();
            String hashKey = mCampaignData.getHashKey();
            ApLogger.logMessage(mContext, logTag, "Offerwall RewardVideo show : " + hashKey, 3);

            if (isRVIntegrated) {
                AdPopcornSSPRewardVideoAd ssp = null;

                if (rewardVideoAds.containsKey(hashKey)) {
                    // RV 캐싱
                    ApLogger.logMessage(mContext, logTag, "Offerwall RewardVideo already created : " + hashKey, 3);
                    ssp = ((AdPopcornSSPRewardVideoAd) rewardVideoAds.get(hashKey));
                } else {
                    ApLogger.logMessage(mContext, logTag, "Offerwall RewardVideo is not created : " + hashKey, 3);
                }

                if (ssp != null) {
                    ssp.setRewardVideoAdEventCallbackListener(new IRewardVideoAdEventCallbackListener() {

                        @Override
                        public void OnRewardVideoAdLoaded() {
                            callEvent("{Result:true, EventName:'OnRewardVideoAdLoaded', EventParam:'" + hashKey + "'}");
                        }

                        @Override
                        public void OnRewardVideoAdLoadFailed(SSPErrorCode sspErrorCode) {
                            callEvent("{Result:false, EventName:'OnRewardVideoAdLoadFailed', EventParam:'" + hashKey + "', ResultMessage:'" + sspErrorCode.getErrorMessage() + "'}");
                        }

                        @Override
                        public void OnRewardVideoAdOpened() {
                            callEvent("{Result:true, EventName:'OnRewardVideoAdOpened', EventParam:'" + hashKey + "'}");
                        }

                        @Override
                        public void OnRewardVideoAdOpenFalied() {
                            callEvent("{Result:false, EventName:'OnRewardVideoAdOpenFalied', EventParam:'" + hashKey + "'}");
                        }

                        @Override
                        public void OnRewardVideoAdClicked() {
                            callEvent("{Result:true, EventName:'OnRewardVideoAdClicked', EventParam:'" + hashKey + "'}");
                        }

                        @Override
                        public void OnRewardVideoAdClosed() {
                            callEvent("{Result:true, EventName:'OnRewardVideoAdClosed', EventParam:'" + hashKey + "'}");
                        }

                        @Override
                        public void OnRewardVideoPlayCompleted(int i, boolean isCompleted) {
                            if(isCompleted) {
                                callEvent("{Result:true, EventName:'OnRewardVideoPlayCompleted', EventParam:'" + hashKey + "'}");
                                // 미션 참여 완료 요청
                                completeSelectedCampaign();
                            }
                        }

                        @Override
                        public void OnRewardPlusCompleted(boolean isPlusUsed, int rewardCountFromServer, int rewardCountFromPub) {

                        }
                    });
                    // An ad that is not ready, or a missing campaign, produces
                    // OnRewardVideoAdOpenFalied instead of a show.
                    if (ssp.isReady() && mCampaignData != null)
                        ssp.showAd();
                    else
                        callEvent("{Result:false, EventName:'OnRewardVideoAdOpenFalied', EventParam:'" + hashKey + "'}");
                }
            } else {
                callEvent("{Result:false, EventName:'OnRewardVideoAdOpenFalied', ResultMessage:'RV is not integrated', EventParam:'" + hashKey + "'}");
            }
        } catch (NoClassDefFoundError | NoSuchMethodError ignore) {
        } catch (Exception e) {

        }
    }

    /**
     * 캠페인 Tracking API
     */
    @JavascriptInterface
    public void tracking(final String trackingUrl) {
        // Sends a request to trackingUrl under code 14 with an empty body. The listener ignores
        // the reply, so the page gets no result.
        try{
            ApLogger.logMessage(mContext, logTag, "tracking = " + trackingUrl, 3);

            if(mAdbrixHttpRequest == null){
                mAdbrixHttpRequest = new NetworkController(mContext);
            }

            mAdbrixHttpRequest.sendUrlRequest(14, trackingUrl, "", new NetworkController.NetResponseListener() {
                @Override
                public void onNetResponseListener(int nApiCode, ApiResponse response) {
                }
            });
        } catch(Exception e){}
    }

    /**
     * Stores consent, which later page URLs send as agreement=true, and tells the manager. It then
     * shows a loading dialog that nothing here dismisses, so a later bridge call such as
     * onOfferwallLoadSuccess or dismissNativeLoadingBar must close it.
     */
    @JavascriptInterface
    public void onAgreePrivacy()
    {
        try {
            ApLogger.logMessage(mContext, logTag, "onAgreePrivacy", 3);
            PreferenceStore.getInstance().putBoolean(mContext, "adpopcorn_parameter", "check_user_agreement", true);

            if (offerwallManager != null) {
                offerwallManager.notifyPrivacyAgreed();
            }

            showProgressDialog(true);

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Consent is reset to false in every case, but the manager hears about it only when
     * closeWebview is true. This method does not close the activity itself.
     */
    @JavascriptInterface
    public void onDisagreePrivacy(boolean closeWebview)
    {
        try {
            ApLogger.logMessage(mContext, logTag, "onDisagreePrivacy", 3);
            PreferenceStore.getInstance().putBoolean(mContext, "adpopcorn_parameter", "check_user_agreement", false);

            if (closeWebview) {
                if (offerwallManager != null) {
                    offerwallManager.notifyPrivacyDisagreed();
                }
            }
        }catch(Exception e){}
    }

    /**
     * Marks the page as loaded so a splash that closes later does not reopen the loading dialog,
     * closes the current dialog and tells an embedded-view host.
     */
    @JavascriptInterface
    public void onOfferwallLoadSuccess()
    {
        try {
            ApLogger.logMessage(mContext, logTag, "onOfferwallLoadSuccess", 3);
            offerwallLoaded = true;

            dismissProgressDialog();

            if (mIViewTypeEventListener != null) {
                mIViewTypeEventListener.OnLoadedOfferwall();
            }
        }catch(Exception e){
        }
    }

    /**
     * Handled exactly like success on the native side: offerwallLoaded is set and the host's
     * OnLoadedOfferwall fires, so the host cannot tell the two apart through this listener.
     */
    @JavascriptInterface
    public void onOfferwallLoadFailed()
    {
        try {
            ApLogger.logMessage(mContext, logTag, "onOfferwallLoadFailed", 3);
            offerwallLoaded = true;

            dismissProgressDialog();

            if (mIViewTypeEventListener != null) {
                mIViewTypeEventListener.OnLoadedOfferwall();
            }
        } catch(Exception e) {
        }
    }

    /**
     * Returns false after stepping back in the WebView history, meaning the host should stay open.
     * Returns true when there is no history or an error occurs, so the host may close.
     */
    public boolean onBackPressed()
    {
        try
        {
            if(mWebView != null && mWebView.canGoBack())
            {
                ApLogger.logMessage(mContext, logTag, "onBackPressed : webview canGoBack", 3);
                mWebView.goBack();
                return false;
            }
        }
        catch (Exception e)
        {
        }
        return true;
    }


    /**
     * Posts the WebView teardown to the main looper, so it runs after the current detach pass: the
     * page is blanked, children are removed and the WebView is taken out of its parent.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try
        {
            ApLogger.logMessage(mContext, logTag, "onDetachedFromWindow", 3);
            // 웹뷰 정리
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mWebView != null) {
                            mWebView.loadUrl("about:blank");
                            mWebView.clearDisappearingChildren();
                            mWebView.removeAllViews();
                            if (mWebView.getParent() != null)
                                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
                        }
                    } catch (Exception e) {
                        ApLogger.logMessage(mContext, logTag, "onDetachedFromWindow" + e, 3);
                    }
                }
            });

        }
        catch (Exception e)
        {
            ApLogger.logMessage(mContext, logTag, "onDetachedFromWindow" + e, 3);
        }
    }

    /**
     * Routes replies by the code given to sendRequest or sendUrlRequest: 0 is the campaign check,
     * 3 the package check, 35 the join and 36 the completion. Code 14 tracking calls pass their
     * own listeners, so they do not arrive here.
     */
    @Override
    public void onNetResponseListener(int nApiCode, ApiResponse response) {

        switch (nApiCode) {
            case 0:
                handleCheckCampaignResult(response);
                break;
            case 3:
                callbackCheckPackageName(response);
                break;
            case 35:
                callbackJoinCampaign(response);
                break;
            case 36:
                callbackCompleteReward(response);
            default:
                break;
        }
    }

    /**
     * getApplicationInfo throws for a package that is absent or not visible to this app. Any
     * exception counts as not installed.
     */
    private boolean isPackageInstalled(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            packageManager.getApplicationInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Handles the campaign-check reply. A transport error shows networkErrorMessage and an empty
     * body shows emptyResponseMessage. When Result is true, it stores the server auth and branches
     * on participation type: 1 and 2 finish here, 6, 7, 23 and 63 go on to the package check, and
     * any other opens the detail page. When false, ResultCode 2000 shows limitExceededMessage and
     * any other code shows checkCampaignFailedMessage.
     */
    private void handleCheckCampaignResult(ApiResponse response) {

        if (response != null && response.hasError()) {
            dismissProgressDialog();
            callEvent("{Result:false, EventName:'normalDialog', ResultMessage:'" + mTextResources.networkErrorMessage + "'}");
            return;
        }

        if (response == null || response.getResponse().isEmpty()) {
            dismissProgressDialog();
            callEvent("{Result:false, EventName:'normalDialog', ResultMessage:'" + mTextResources.emptyResponseMessage + "'}");
            return;
        }

        try {
            ApLogger.logMessage(mContext, logTag, "callbackCheckCampaign result = " + response.getResponse(), 3);
            JSONObject jsonObject = new JSONObject(response.getResponse());

            int resultCode = jsonObject.getInt("ResultCode");
            boolean result = jsonObject.getBoolean("Result");
            // Kept in a field because callbackCheckPackageName runs after another request and
            // needs it.
            mCampaignStatus = jsonObject.getInt("Status");
            if (result) {
                String auth = jsonObject.getString("Auth");
                if (mCampaignData != null) {
                    mCampaignData.setImageUrl(auth);
                }
                int participationType = mCampaignData.getTotalCount();
                if (participationType == 1 || participationType == 2 ) {
                    dismissProgressDialog();
                    // For types 1 and 2, statuses 0, 50 and 125 open the detail page. Any other
                    // status reports rewardSuccess instead.
                    if (mCampaignStatus == 0 || mCampaignStatus == 50 || mCampaignStatus == 125) {
                        callEvent("{Result:true, EventName:'showDetailPage', ResultMessage:'success'}");
                        return;
                    }
                    // 참여 완료
                    callEvent("{Result:true, EventName:'rewardSuccess', ResultMessage:'" + mTextResources.rewardSuccessMessage + "'}");
                } else {
                    if (participationType == 6 || participationType == 7 ||
                            participationType == 23 || participationType == 63) {
                        // 설치여부 체크
                        mAdbrixHttpRequest.sendUrlRequest(3, mCampaignData.getReward(), "", this);
                    } else {
                        dismissProgressDialog();
                        callEvent("{Result:true, EventName:'showDetailPage', ResultMessage:'success'}");
                    }
                }
            } else {
                dismissProgressDialog();
                if (resultCode == 2000) {
                    callEvent("{Result:false, EventName:'normalDialog', ResultMessage:'" + mTextResources.limitExceededMessage + "'}");
                } else {
                    callEvent("{Result:false, EventName:'normalDialog', ResultMessage:'" + mTextResources.checkCampaignFailedMessage + "'}");
                }
            }
        } catch (JSONException e) {
            // A missing Result, ResultCode or Status key also throws JSONException and ends here.
            dismissProgressDialog();
            callEvent("{Result:false, EventName:'normalDialog', ResultMessage:'" + mTextResources.requestErrorMessage + "'}");
        }
    }

    /**
     * Chooses the next step from participation type and mCampaignStatus. On a successful reply,
     * type 6 rejects status 0 and shows detail for 50 or 125. Types 7 and 23 reject 0; at 50, type
     * 23 asks the page to launch and reward while 7 completes at once; at 125 they ask the page to
     * join. Type 63 rejects 0, asks to launch at 50, shows detail at 75 and otherwise asks to
     * join. On a failed reply, each branch that sends an event opens the detail page.
     */
    private void callbackCheckPackageName(ApiResponse response) {
        // 설치 여부 확인 결과와 캠페인 상태에 따라 웹에 이벤트 전달
        try {
            if (response != null && response.isSuccess()) {
                ApLogger.logMessage(mContext, logTag, "callbackCheckPackageName result = " + response.getResponse(), 3);

                if (mCampaignData.getTotalCount() == 6) {
                    dismissProgressDialog();
                    if (mCampaignStatus == 0) {
                        callEvent("{Result:false, EventName:'normalDialog', ResultMessage:'" + mTextResources.notJoinableMessage + "'}");
                    } else if (mCampaignStatus == 50 || mCampaignStatus == 125) {
                        callEvent("{Result:true, EventName:'showDetailPage', ResultMessage:'success'}");
                    }
                } else if (mCampaignData.getTotalCount() == 7 ||
                    mCampaignData.getTotalCount() == 23) {
                    if (mCampaignStatus == 0) {
                        dismissProgressDialog();
                        callEvent("{Result:false, EventName:'normalDialog', ResultMessage:'" + mTextResources.notJoinableMessage + "'}");
                    } else if (mCampaignStatus == 50) {
                        if (mCampaignData.getTotalCount() == 23) {
                            dismissProgressDialog();
                            callEvent("{Result:true, EventName:'executeAppAndReward', ResultMessage:'" + mTextResources.executeAppAndRewardMessage + "'}");
                        } else {
                            // Type 7 at status 50 completes without the page, keeping the dialog
                            // open for the completion reply.
                            completeSelectedCampaign();
                        }
                    } else if (mCampaignStatus == 125) {
                        // The dialog stays open for the join. The flag makes the next join reply
                        // complete at once.
                        mJoinApi = true;
                        callEvent("{Result:true, EventName:'requestJoinCampaign', ResultMessage:'success'}");
                    }
                } else if(mCampaignData.getTotalCount() == 63) {
                    if(mCampaignStatus == 0) {
                        dismissProgressDialog();
                        callEvent("{Result:false, EventName:'normalDialog', ResultMessage:'" + mTextResources.notJoinableMessage + "'}");
                    } else if(mCampaignStatus == 50) {
                        dismissProgressDialog();
                        callEvent("{Result:true, EventName:'executeAppAndReward', ResultMessage:'" + mTextResources.executeAppAndRewardMessage + "'}");
                    } else if (mCampaignStatus == 75) {
                        dismissProgressDialog();
                        callEvent("{Result:true, EventName:'showDetailPage', ResultMessage:'success'}");
                    } else {
                        mJoinApi = true;
                        callEvent("{Result:true, EventName:'requestJoinCampaign', ResultMessage:'success'}");
                    }
                } else {
                    dismissProgressDialog();
                    callEvent("{Result:true, EventName:'showDetailPage', ResultMessage:'success'}");
                }
            } else {
                dismissProgressDialog();
                if (mCampaignData.getTotalCount() == 6) {
                    if (mCampaignStatus == 0 || mCampaignStatus == 50 || mCampaignStatus == 125) {
                        callEvent("{Result:true, EventName:'showDetailPage', ResultMessage:'success'}");
                    }
                } else if (mCampaignData.getTotalCount() == 7 ||
                        mCampaignData.getTotalCount() == 23) {
                    if (mCampaignStatus == 0) {
                        callEvent("{Result:true, EventName:'showDetailPage', ResultMessage:'success'}");
                    } else if (mCampaignStatus == 50 || mCampaignStatus == 125) {
                        callEvent("{Result:true, EventName:'showDetailPage', ResultMessage:'success'}");
                    }
                } else if(mCampaignData.getTotalCount() == 63) {
                    callEvent("{Result:true, EventName:'showDetailPage', ResultMessage:'success'}");
                } else {
                    callEvent("{Result:true, EventName:'showDetailPage', ResultMessage:'success'}");
                }
            }
        } catch (Exception e) {
            // Any exception, such as a null campaign, only closes the dialog. The page gets no
            // event.
            dismissProgressDialog();
        }
    }

    /**
     * Handles the join reply. On success it stores the server auth and Tid, applies the optional
     * MinViewSec and ScrollTH, then branches on participation type: 43 opens the campaign link and
     * fires trackers, 46 and 53 open a link or a detail dialog, 74 asks the page to show a reward
     * video, and other types use RedirectURL. On failure, ResultCode 999 or 1000 shows
     * alreadyJoinedMessage and any other code shows the server's ResultMsg.
     */
    private void callbackJoinCampaign(ApiResponse response) {
        if (response != null && response.hasError()) {
            dismissProgressDialog();
            callEvent("{Result:false, EventName:'normalDialog', ResultMessage:'" + mTextResources.networkErrorMessage + "'}");
            return;
        }

        if (response == null || response.getResponse().isEmpty()) {
            dismissProgressDialog();
            callEvent("{Result:false, EventName:'normalDialog', ResultMessage:'" + mTextResources.emptyResponseMessage + "'}");
            return;
        }

        try {
            ApLogger.logMessage(mContext, logTag, "callbackJoinCampaign result = " + response.getResponse(), 3);
            JSONObject jsonObject = new JSONObject(response.getResponse());

            boolean result = jsonObject.getBoolean("Result");
            // ResultMsg and ResultCode are read even on success. If either is missing, the
            // exception path shows networkErrorMessage.
            String resultMsg = jsonObject.getString("ResultMsg");
            int resultCode = jsonObject.getInt("ResultCode");

            String tid;
            if (result) {
                dismissProgressDialog();
                String auth = jsonObject.getString("Auth");
                tid = jsonObject.getString("Tid");
                if (mCampaignData != null) {
                    mCampaignData.setImageUrl(auth);
                    mCampaignData.setOwnerId(tid);
                }

                // 미션별 세팅값 적용
                try {
                    // Only positive values overwrite rank and page limit, which the type 46 and 53
                    // URLs send as minViewSec and scrollTH. A missing or zero value keeps what the
                    // page supplied.
                    if (jsonObject.has("MinViewSec") && !jsonObject.isNull("MinViewSec")) {
                        int minViewSec = jsonObject.getInt("MinViewSec");
                        if (minViewSec > 0) {
                            mCampaignData.setRank(minViewSec);
                        }
                    }
                    if (jsonObject.has("ScrollTH") && !jsonObject.isNull("ScrollTH")) {
                        int scrollTH = jsonObject.getInt("ScrollTH");
                        if (scrollTH > 0) {
                            mCampaignData.setPageLimit(scrollTH);
                        }
                    }
                } catch (Exception ignore) {
                }

                if (mCampaignData.getTotalCount() == 43) {
                    // 알림창 등 Native UI 필요없음
                    tid = jsonObject.getString("Tid");
                    // Page index 16 appends the Tid as URL-encoded JSON. For example, Tid 12345
                    // adds &custom=%7B%22tid%22%3A%2212345%22%7D.
                    if (mCampaignData.getPageIndex() == 16) {
                        JSONObject appendTid = new JSONObject();
                        appendTid.put("tid", tid);
                        String append = appendTid.toString();
                        try {
                            // If encoding fails, the raw JSON text is appended instead.
                            append = URLEncoder.encode(appendTid.toString(), "utf-8");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        openWebBrowser(mCampaignData.getSubtitle() + "&custom=" +  append);
                    } else if (mCampaignData.getPageIndex() == 40) {
                        // The enabled flag guards completion: the first pass completes and sets
                        // it, and later passes only reopen the link.
                        if (!mCampaignData.isEnabled()) {
                            completeSelectedCampaign();
                            mCampaignData.setEnabled(true);
                        } else {
                            ApLogger.logMessage(mContext, logTag, "callbackJoinCPMCampaign already completed", 3);
                        }

                        openWebBrowser(mCampaignData.getSubtitle());
                    } else {
                        openWebBrowser(mCampaignData.getSubtitle());
                    }

                    try {
                        // Each rule URL is fired under code 14 with its reply ignored. An
                        // exception stops the remaining rules without telling the page.
                        for (String rule : mCampaignData.getRules()) {
                            mAdbrixHttpRequest.sendUrlRequest(14, rule, "", new NetworkController.NetResponseListener() {
                                @Override
                                public void onNetResponseListener(int nApiCode, ApiResponse response) {
                                }
                            });
                        }
                    } catch (Exception e) {
                    }
                } else if (mCampaignData.getTotalCount() == 46) { // 뉴스형 미션
                    // Hidden campaigns go straight to the browser with auth, view time, scroll
                    // threshold, signature and network in the query. Visible ones open
                    // CampaignDetailDialog2, whose refresh callback completes the campaign once.
                    if (mCampaignData.isHidden()) {
                        openWebBrowser(String.format("%s?auth=%s&minViewSec=%d&scrollTH=%d&sign=%s&network=%s",
                                mCampaignData.getSubtitle(),
                                mCampaignData.getImageUrl(),
                                mCampaignData.getRank(),
                                mCampaignData.getPageLimit(),
                                NetworkUtils.hmacMd5Hex(mCampaignData.getLinkUrl(), mCampaignData.getImageUrl()),
                            NetworkUtils.getNetworkType(mContext)));
                    } else {
                        mCampaignDetailDialog = new CampaignDetailDialog2(
                                mContext, dialogTheme, mCampaignData, mTextResources,
                                new AbstractRefreshable() {
                                    @Override
                                    public void refresh() {
                                        super.refresh();
                                        if (!mCampaignData.isEnabled()) {
                                            completeSelectedCampaign();
                                            mCampaignData.setEnabled(true);
                                        }
                                    }
                                });
                        mCampaignDetailDialog.show();
                        mCampaignDetailDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                            }
                        });
                    }
                } else if (mCampaignData.getTotalCount() == 53) { // 웹툰형 미션
                    if (mCampaignData.isHidden()) {
                        // Same as type 46, but the auth and its signature use the auth read from
                        // this reply directly.
                        openWebBrowser(String.format("%s?auth=%s&minViewSec=%d&scrollTH=%d&sign=%s&network=%s",
                                mCampaignData.getSubtitle(),
                                auth,
                            mCampaignData.getRank(),
                            mCampaignData.getPageLimit(),
                            NetworkUtils.hmacMd5Hex(mCampaignData.getLinkUrl(), auth),
                            NetworkUtils.getNetworkType(mContext)));
                    } else {
                        mCampaignDetailDialog = new CampaignDetailDialog2(
                                mContext, dialogTheme, mCampaignData, mTextResources,
                                new AbstractRefreshable() {
                                    @Override
                                    public void refresh() {
                                        super.refresh();
                                        if (!mCampaignData.isEnabled()) {
                                            completeSelectedCampaign();
                                            // 참여완료를 알림
                                            callEvent("{Result:true, EventName:'webtoonCampaignCompleted', EventParam:'" + mCampaignData.getButtonText() + "', ResultMessage:'success'}");
                                            mCampaignData.setEnabled(true);
                                        }
                                    }
                                });
                        mCampaignDetailDialog.show();
                        mCampaignDetailDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                            }
                        });
                    }
                } else if (mCampaignData.getTotalCount() == 74) {
                    // Type 74 asks the page to show a reward video. Completion happens later in
                    // showRewardVideo after a full play.
                    dismissProgressDialog();
                    callEvent("{Result:true, EventName:'showRewardVideo', ResultMessage:'success'}");
                } else {
                    // 웹 처리 미션
                    String redirectUrl = "";
                    // RedirectURL is optional. When it is absent, the empty string is stored
                    // through setRewardUnit and used below.
                    if (jsonObject.has("RedirectURL") && !jsonObject.isNull("RedirectURL")) {
                        redirectUrl = jsonObject.getString("RedirectURL");
                    }
                    if (mCampaignData != null) {
                        mCampaignData.setRewardUnit(redirectUrl);
                    }

                    if (jsonObject.has("ParticipationKey") && !jsonObject.isNull("ParticipationKey")) {
                        // Read as a long and kept as a decimal string for
                        // notifyParticipateSuccess.
                        mParticipationKey = "" + jsonObject.getLong("ParticipationKey");
                    }
                    ApLogger.logMessage(mContext, logTag, "callbackJoinCampaign success, joinRedirectURL = " + redirectUrl, 3);

                    // Set by the package check at status 125, so the campaign is completed right
                    // away and nothing is opened.
                    if (mJoinApi) {
                        completeSelectedCampaign();
                        mJoinApi = false;
                    } else {
                        if (mCampaignData.getTotalCount() == 10) {
                            dismissProgressDialog();
                            // Type 10 treats the stored redirect value as a package name and
                            // launches it.
                            executeApplication(mCampaignData.getRewardUnit());
                        } else if (mCampaignData.getTotalCount() == 51) { // 알림창 등 Native UI 필요
                            dismissProgressDialog();
                            mCampaignData.setRewardUnit(mCampaignData.getRewardUnit());
                            mCampaignDetailDialog = new CampaignDetailDialog2(
                                    mContext, dialogTheme, mCampaignData, mTextResources,
                                    new AbstractRefreshable() {
                                        @Override
                                        public void refresh() {
                                            super.refresh();
                                            if (!mCampaignData.isEnabled()) {
                                                completeSelectedCampaign();
                                                mCampaignData.setEnabled(true);

                                                if (offerwallManager != null) {
                                                    // After the first completion from this dialog, the
                                                    // manager is also asked for pending reward items.
                                                    offerwallManager.requestPendingRewardItems(false);
                                                }
                                            }
                                        }
                            });
                            mCampaignDetailDialog.show();
                            mCampaignDetailDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                }
                            });
                        } else {
                            dismissProgressDialog();
                            // Type 48 is marked enabled, reported to the page and has its trackers
                            // fired before the redirect below runs.
                            if (mCampaignData.getTotalCount() == 48) {
                                mCampaignData.setEnabled(true);

                                // 참여완료를 알림
                                callEvent("{Result:true, EventName:'campaignCompleted', EventParam:'" +
                                        mCampaignData.getLinkUrl() +
                                        "', ResultMessage:'success'}");

                                try {
                                    for (String rule : mCampaignData.getRules()) {
                                        mAdbrixHttpRequest.sendUrlRequest(14, rule, "", new NetworkController.NetResponseListener() {
                                            @Override
                                            public void onNetResponseListener(int nApiCode, ApiResponse response) {
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                }
                            }


                            // With the PASS_PARTICIPATE_EVENT style flag, the redirect URL, link
                            // value and participation key go to the manager's
                            // notifyParticipateSuccess instead of a browser intent.
                            if (StyleConfig.getInstance().isEnabled("PASS_PARTICIPATE_EVENT")) {
                                offerwallManager.notifyParticipateSuccess(redirectUrl, mCampaignData.getLinkUrl(), mParticipationKey, null);
                            } else {
                                //외부 브라우저 오픈해주기
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(redirectUrl));
                                try {
                                    // Starting the activity throws when no app handles the URI.
                                    // The page then shows browserOpenFailedMessage.
                                    mContext.startActivity(i);
                                } catch (Exception e) {
                                    callEvent("{Result:false, EventName:'normalDialog', ResultMessage:'" + mTextResources.browserOpenFailedMessage + "'}");
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }

            } else {
                dismissProgressDialog();
                if (resultCode == 999 || resultCode == 1000) {
                    callEvent("{Result:false, EventName:'normalDialog', ResultMessage:'" + mTextResources.alreadyJoinedMessage + "'}");
                } else {
                    callEvent("{Result:false, EventName:'normalDialog', ResultMessage:'" + resultMsg + "'}");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            dismissProgressDialog();
            callEvent("{Result:false, EventName:'normalDialog', ResultMessage:'" + mTextResources.networkErrorMessage + "'}");
        }

    }

    /**
     * Handles every completion reply under code 36 and closes the dialog first. Type 23 stays
     * silent on errors and reports campaignCompleted even when Result is false. On success, types
     * 43, 46, 53, 74 and 75 each send their own completion event and parameter, other types send
     * campaignCompleted, and pending rewards are requested. The manager's notifyCampaignCompleted
     * runs on any success.
     */
    private void callbackCompleteReward(ApiResponse response) {
        dismissProgressDialog();
        if (response != null && response.hasError()) {
            if (mCampaignData.getTotalCount() != 23) { // 23번 유형은 오류 팝업을 띄우지 않는다.
                callEvent("{Result:false, EventName:'normalDialog', ResultMessage:'" + mTextResources.networkErrorMessage + "'}");
            }
            return;
        }

        if (response == null || response.getResponse().isEmpty()) {
            if (mCampaignData.getTotalCount() != 23) {
                callEvent("{Result:false, EventName:'normalDialog', ResultMessage:'" + mTextResources.emptyResponseMessage + "'}");
            }
            return;
        }

        try {
            ApLogger.logMessage(mContext, logTag, "callbackCompleteReward result = " + response.getResponse(), 3);
            JSONObject jsonObject = new JSONObject(response.getResponse());

            boolean result = jsonObject.getBoolean("Result");
            int resultCode = jsonObject.getInt("ResultCode");
            String resultMsg = jsonObject.getString("ResultMsg");

            // ScriptId, when present, is saved with setExtraInfo and becomes the parameter of
            // rcpcCampaignCompleted for type 75.
            if (jsonObject.has("ScriptId") && mCampaignData != null) {
                mCampaignData.setExtraInfo(jsonObject.getString("ScriptId"));
            }

            if (result) {
                if (mCampaignData != null && mCampaignData.getTotalCount() == 23) {
                    callEvent("{Result:true, EventName:'rewardSuccess', ResultMessage:'" + mTextResources.rewardSuccessMessage + "'}");

                    // 참여완료를 알림
                    callEvent("{Result:true, EventName:'campaignCompleted', EventParam:'" +
                            mCampaignData.getLinkUrl() +
                            "', ResultMessage:'success'}");
                } else {
                    if (mCampaignData != null && mCampaignData.getTotalCount() == 43) {
                        // 참여완료를 알림
                        callEvent("{Result:true, EventName:'cpmCampaignCompleted', EventParam:'" +
                                mCampaignData.getButtonText() +
                                "', ResultMessage:'success'}");
                    } else if (mCampaignData != null && mCampaignData.getTotalCount() == 46) {
                        // 참여완료를 알림
                        callEvent("{Result:true, EventName:'newsCampaignCompleted', EventParam:'" +
                                mCampaignData.getButtonText() +
                                "', ResultMessage:'success'}");
                    } else if (mCampaignData != null && mCampaignData.getTotalCount() == 53) {
                        // 참여완료를 알림
                        callEvent("{Result:true, EventName:'webtoonCampaignCompleted', EventParam:'" +
                                mCampaignData.getButtonText() +
                                "', ResultMessage:'success'}");
                    } else if (mCampaignData != null && mCampaignData.getTotalCount() == 74) {
                        callEvent("{Result:true, EventName:'rewardVideoCampaignCompleted', EventParam:'" +
                                mCampaignData.getHashKey() +
                                "', ResultMessage:'success'}");
                    } else if (mCampaignData != null && mCampaignData.getTotalCount() == 75) {
                        callEvent("{Result:true, EventName:'rcpcCampaignCompleted', EventParam:'" +
                                mCampaignData.getExtraInfo() +
                                "', ResultMessage:'success'}");
                    } else {
                        // 참여완료를 알림
                        callEvent("{Result:true, EventName:'campaignCompleted', EventParam:'" +
                                mCampaignData.getLinkUrl() +
                                "', ResultMessage:'success'}");
                    }
                    if (offerwallManager != null) {
                        // 대기중인 보상 아이템 있는지 확인
                        offerwallManager.requestPendingRewardItems(false);
                    }
                }
                if (offerwallManager != null) {
                    offerwallManager.notifyCampaignCompleted();
                }

            } else {
                if (mCampaignData != null && mCampaignData.getTotalCount() == 23) {
                    callEvent("{Result:true, EventName:'campaignCompleted', EventParam:'" +
                            mCampaignData.getLinkUrl() +
                            "', ResultMessage:'success'}");
                } else {
                    // ResultCode 2000 shows limitExceededMessage and then sends the same per-type
                    // completion event as a success.
                    if (resultCode == 2000) {
                        // ErrorMsg Alert를 발생
                        callEvent("{Result:false, EventName:'normalDialog', ResultMessage:'" + mTextResources.limitExceededMessage + "'}");
                        if (mCampaignData.getTotalCount() == 43) {
                            // 참여완료를 알림
                            callEvent("{Result:true, EventName:'cpmCampaignCompleted', EventParam:'" +
                                    mCampaignData.getButtonText() +
                                    "', ResultMessage:'success'}");
                        } else if (mCampaignData.getTotalCount() == 46) { // 뉴스형미션
                            // 참여완료를 알림
                            callEvent("{Result:true, EventName:'newsCampaignCompleted', EventParam:'" +
                                    mCampaignData.getButtonText() +
                                    "', ResultMessage:'success'}");
                        } else if (mCampaignData.getTotalCount() == 53) { // 웹툰형미션
                            // 참여완료를 알림
                            callEvent("{Result:true, EventName:'webtoonCampaignCompleted', EventParam:'" +
                                    mCampaignData.getButtonText() +
                                    "', ResultMessage:'success'}");
                        } else if (mCampaignData.getTotalCount() == 74) {
                            callEvent("{Result:true, EventName:'rewardVideoCampaignCompleted', EventParam:'" +
                                    mCampaignData.getHashKey() +
                                    "', ResultMessage:'success'}");
                        } else if (mCampaignData.getTotalCount() == 75) {
                            callEvent("{Result:true, EventName:'rcpcCampaignCompleted', EventParam:'" +
                                    mCampaignData.getExtraInfo() +
                                    "', ResultMessage:'success'}");
                        } else {
                            // 참여완료를 알림
                            callEvent("{Result:true, EventName:'campaignCompleted', EventParam:'" +
                                    mCampaignData.getLinkUrl() +
                                    "', ResultMessage:'success'}");
                        }
                    } else if(resultCode == 2050) {
                        // ResultCode 2050 asks the page to reload its campaign list instead of
                        // showing an error.
                        callEvent("{Result:true, EventName:'refreshCampaignList', ResultMessage:'success'}");
                    } else {
                        // 기타
                        callEvent("{Result:false, EventName:'normalDialog', ResultMessage:'" + resultMsg + "'}");
                    }
                }
            }

        } catch (JSONException e) {
            // Malformed or incomplete JSON shows requestErrorMessage for every type except 23.
            if (mCampaignData.getTotalCount() != 23) {
                callEvent("{Result:false, EventName:'normalDialog', ResultMessage:'" + mTextResources.requestErrorMessage + "'}");
            }
        }
    }

    /**
     * Callbacks for an embedded-view host. OnLoadedOfferwall fires on both page success and
     * failure. OnMeasuredOfferwallHeight receives pixel heights converted from the page's dp
     * value.
     */
    public interface IViewTypeEventListener {
        void OnLoadedOfferwall();
        void OnMeasuredOfferwallHeight(int height);
    }

    /**
     * May stay null. Every call site checks it before calling.
     */
    private IViewTypeEventListener mIViewTypeEventListener;
    public void setViewTypeEventListener(IViewTypeEventListener viewTypeEventListener) {
        mIViewTypeEventListener = viewTypeEventListener;
    }

    public void setJSBridgeID(String invocationID) {
        mBridgeInvocationID = invocationID;
    }

    /**
     * Builds the list-page URL when the posted Runnable runs, sampling consent, SDK presence,
     * style values and orientation at that moment. isRVIntegrated is set here as a side effect.
     * Reward-video calls made before this Runnable runs therefore report failure.
     */
    private void loadOfferwall(int offerwallType) {
        try {
            mIsClicked = false;

            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    // loadUrl
                    boolean check_user_agreement = PreferenceStore.getInstance().getBoolean(mContext, "adpopcorn_parameter", "check_user_agreement", false);
                    String mediaKey = offerwallManager.getSettings().getAppKey();
                    ApLogger.logMessage(mContext, logTag, "loadOfferwall mediaKey : " + mediaKey, 3);
                    isRVIntegrated = isSspIntegrated();
                    boolean isViewType;
                    // Forwarded as isViewType, which is true only for type 1.
                    if (offerwallType == 1)
                        isViewType = true;
                    else
                        isViewType = false;

                    String offerwallUrl;

                    if (developerMode) {
                        // developer
                        offerwallUrl = String.format(
                            "https://dev.offerwall.adpopcorn.com/SDK/list?mediakey=%s&agreement=%b&isRewardVideoIntegrated=%b&platform=android&offerwallTitle=%s&primaryColor=%s&startTabIndex=%d&isViewType=%b&isLandscape=%b",
                            mediaKey,
                            check_user_agreement,
                            isRVIntegrated,
                            ApRewardStyle.offerwallTitle,
                            ViewUtils.toColorHex(ApRewardStyle.mainOfferwallColor, 100),
                            ApRewardStyle.startTabIndex,
                            isViewType,
                            mLandscape);
                    } else if (stageMode) {
                        // stage
                        offerwallUrl = String.format(
                            "https://stage.offerwall.adpopcorn.com/SDK/list?mediakey=%s&agreement=%b&isRewardVideoIntegrated=%b&platform=android&offerwallTitle=%s&primaryColor=%s&startTabIndex=%d&isViewType=%b&isLandscape=%b",
                            mediaKey,
                            check_user_agreement,
                            isRVIntegrated,
                            ApRewardStyle.offerwallTitle,
                            ViewUtils.toColorHex(ApRewardStyle.mainOfferwallColor, 100),
                            ApRewardStyle.startTabIndex,
                            isViewType,
                            mLandscape);
                    } else {
                        // production
                        offerwallUrl = String.format(
                            "https://offerwall.adpopcorn.com/SDK/list?mediakey=%s&agreement=%b&isRewardVideoIntegrated=%b&platform=android&offerwallTitle=%s&primaryColor=%s&startTabIndex=%d&isViewType=%b&isLandscape=%b",
                            mediaKey,
                            check_user_agreement,
                            isRVIntegrated,
                            ApRewardStyle.offerwallTitle,
                            ViewUtils.toColorHex(ApRewardStyle.mainOfferwallColor, 100),
                            ApRewardStyle.startTabIndex,
                            isViewType,
                            mLandscape);
                    }

                    ApLogger.logMessage(mContext, logTag, "loadOfferwall : " + offerwallUrl, 3);

                    if (mWebView != null) {
                        mWebView.loadUrl(offerwallUrl);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ////////////////////////////////////////////////////////// 브릿지 오퍼월 /////////////////////////////////////////////////////////////
    private void loadCsPage() {
        // The CS URL carries only app key, orientation and color. The type 4 dialog is closed by
        // onPageFinished rather than by a bridge call.
        try {
            mIsClicked = false;

            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    // loadUrl
                    String mediaKey = offerwallManager.getSettings().getAppKey();
                    String csUrl;

                    if (developerMode) {
                        // developer
                        csUrl = String.format(
                            "https://dev.offerwall.adpopcorn.com/cs?mediakey=%s&isLandscape=%b&primaryColor=%s&platform=android",
                            mediaKey,
                            mLandscape,
                            ViewUtils.toColorHex(ApRewardStyle.mainOfferwallColor, 100));
                    } else if (stageMode) {
                        // stage
                        csUrl = String.format(
                            "https://stage.offerwall.adpopcorn.com/cs?mediakey=%s&isLandscape=%b&primaryColor=%s&platform=android",
                            mediaKey,
                            mLandscape,
                            ViewUtils.toColorHex(ApRewardStyle.mainOfferwallColor, 100));
                    } else {
                        // production
                        csUrl = String.format(
                            "https://offerwall.adpopcorn.com/cs?mediakey=%s&isLandscape=%b&primaryColor=%s&platform=android",
                            mediaKey,
                            mLandscape,
                            ViewUtils.toColorHex(ApRewardStyle.mainOfferwallColor, 100));
                    }

                    ApLogger.logMessage(mContext, logTag, "loadCSPage : " + csUrl, 3);

                    if (mWebView != null) {
                        mWebView.loadUrl(csUrl);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same posted-build pattern as loadOfferwall, with the PID appended. It refreshes
     * isRVIntegrated, but its URL does not carry that value. isViewType comes from mOfferwallType,
     * which is 3 whenever initOfferwallLayout calls this, so it is sent as false.
     */
    private void loadBridgePage(String pid) {
        try {
            mIsClicked = false;

            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    // loadUrl
                    boolean check_user_agreement = PreferenceStore.getInstance().getBoolean(mContext, "adpopcorn_parameter", "check_user_agreement", false);
                    String mediaKey = offerwallManager.getSettings().getAppKey();
                    isRVIntegrated = isSspIntegrated();
                    boolean isViewType = false;
                    if(mOfferwallType ==1)
                        isViewType = true;
                    else
                        isViewType = false;

                    String bridgeUrl;

                    if (developerMode) {
                        // developer
                        bridgeUrl = String.format(
                            "https://dev.offerwall.adpopcorn.com/bridge?mediakey=%s&agreement=%b&platform=android&isViewType=%b&isLandscape=%b&PID=%s&primaryColor=%s",
                            mediaKey,
                            check_user_agreement,
                            isViewType,
                            mLandscape,
                            pid,
                            ViewUtils.toColorHex(ApRewardStyle.mainOfferwallColor, 100));
                    } else if (stageMode) {
                        // stage
                        bridgeUrl = String.format(
                            "https://stage.offerwall.adpopcorn.com/bridge?mediakey=%s&agreement=%b&platform=android&isViewType=%b&isLandscape=%b&PID=%s&primaryColor=%s",
                            mediaKey,
                            check_user_agreement,
                            isViewType,
                            mLandscape,
                            pid,
                            ViewUtils.toColorHex(ApRewardStyle.mainOfferwallColor, 100));
                    } else {
                        // production
                        bridgeUrl = String.format(
                            "https://offerwall.adpopcorn.com/bridge?mediakey=%s&agreement=%b&platform=android&isViewType=%b&isLandscape=%b&PID=%s&primaryColor=%s",
                            mediaKey,
                            check_user_agreement,
                            isViewType,
                            mLandscape,
                            pid,
                            ViewUtils.toColorHex(ApRewardStyle.mainOfferwallColor, 100));
                    }

                    ApLogger.logMessage(mContext, logTag, "loadBridge : " + bridgeUrl, 3);

                    if (mWebView != null) {
                        mWebView.loadUrl(bridgeUrl);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads mPageUrl exactly as given, with no query parameters added.
     */
    private void loadDirectUrl() {
        try {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    if (mWebView != null) {
                        mWebView.loadUrl(mPageUrl);
                    }
                }
            });
        } catch (Exception e) {}
    }

    /**
     * Maps request codes to endpoints: 0 is the campaign check, 35 the join and 36 the completion.
     * The staging host is used while the page has set test mode. Any other code returns an empty
     * string.
     */
    private String getApiUrl(int apiRequest) {
        if (testMode) {
            if (apiRequest == 0) {
                return "https://apapi-staging.adpopcorn.com/ap/v1/sdk/media/checkcampaign";
            } else if (apiRequest == 35) {
                return "https://apapi-staging.adpopcorn.com/ap/v2/sdk/media/join";
            } else if (apiRequest == 36) {
                return "https://apapi-staging.adpopcorn.com/ap/v2/common/conversion/complete";
            }
        } else {
            if (apiRequest == 0) {
                return "https://apapi.adpopcorn.com/ap/v1/sdk/media/checkcampaign";
            } else if (apiRequest == 35) {
                return "https://apapi.adpopcorn.com/ap/v2/sdk/media/join";
            } else if (apiRequest == 36) {
                return "https://apapi.adpopcorn.com/ap/v2/common/conversion/complete";
            }
        }
        return "";
    }

    /**
     * AdPopcorn SSP SDK 통합 여부 반환
     */
    private boolean isSspIntegrated() {
        // Only checks that the SDK class can be loaded; initialization is left to loadRewardVideo.
        // The combined catch covers linkage errors as well as ClassNotFoundException.
        try {
            Class<?> SSPClass = Class.forName(adPopcornSspClassName);
            ApLogger.logMessage(mContext, logTag, "AdPopcornSSP RewardVideo integrated : " + SSPClass, 3);
            return true;

        } catch (NoClassDefFoundError | NoSuchMethodError | Exception e) {
        }
        return false;
    }
}
