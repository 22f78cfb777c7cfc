/*
 * Shows a horizontally paged carousel of reward ad campaigns inside a vertical LinearLayout and
 * drives the whole request, impression and click flow for them. loadAd sends request code 26, and
 * onNetResponseListener routes each response code to its handler. handleLoadResponse parses the
 * campaigns, then renderAd builds the header, the pager and the indicator, or refills them on
 * later loads. Layout and scroll listeners call checkVisibility until the first impression, and
 * page selection reports impressions for later pages. A tap on a page runs onCampaignClicked,
 * which picks one of several server flows based on the campaign's flags; the response handlers
 * then open a URL, show a dialog or report completion, all acting on the shared currentCampaign
 * and currentIndex.
 */
package com.igaworks.adpopcorn.nativead;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.igaworks.adpopcorn.AbstractRefreshable;
import com.igaworks.adpopcorn.Adpopcorn;
import com.igaworks.adpopcorn.ApLogger;
import com.igaworks.adpopcorn.ApiResponse;
import com.igaworks.adpopcorn.CampaignDetailDialog2;
import com.igaworks.adpopcorn.CampaignParser;
import com.igaworks.adpopcorn.DialogHelper;
import com.igaworks.adpopcorn.DialogUtils;
import com.igaworks.adpopcorn.DisplayUtils;
import com.igaworks.adpopcorn.NativeRewardCpmAdapter;
import com.igaworks.adpopcorn.NetworkController;
import com.igaworks.adpopcorn.NetworkUtils;
import com.igaworks.adpopcorn.OfferInfo;
import com.igaworks.adpopcorn.OfferwallManager;
import com.igaworks.adpopcorn.PageSpacingDecoration;
import com.igaworks.adpopcorn.PreferenceStore;
import com.igaworks.adpopcorn.R;
import com.igaworks.adpopcorn.RoundImageView;
import com.igaworks.adpopcorn.TextResources;
import com.igaworks.adpopcorn.ViewUtils;
import com.igaworks.adpopcorn.style.APSize;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the ad view and the network callback: every request it sends passes this as the
 * listener, so all responses arrive in onNetResponseListener. The style properties must be set
 * before the first loadAd. The header, the pager and the dot drawables are built only once.
 */
public class ApNativeRewardCPM extends LinearLayout implements NetworkController.NetResponseListener {

    private ViewPager2 pager;
    private NativeRewardCpmAdapter adapter;
    private LinearLayout indicatorLayout;
    private TextView currentPageView;
    private TextView totalPageView;
    /**
     * Every use goes through get(). renderAd, showProgressDialog and isLandscape cast the result
     * to Activity, so in practice the view expects an Activity context.
     */
    private WeakReference<Context> contextRef;
    private NetworkController apiClient;
    /**
     * Holds OfferInfo elements as a raw list and is cast on each read. It is replaced on every
     * successful load, and the adapter is given the same list so that mutations such as setClicked
     * show up after a rebind.
     */
    private List campaigns;
    /**
     * Set only by onCampaignClicked. Every join, check and complete handler reads it, so a
     * response is applied to whichever campaign was tapped last.
     */
    private OfferInfo currentCampaign;
    private TextResources strings;
    /**
     * Created by showProgressDialog. It is dismissed by the response handlers, and in the
     * installed-campaign flow only after the second, chained request returns.
     */
    private DialogUtils.LoadingDialog progressDialog;
    private DialogUtils.MessageDialog resultDialog;
    private ApNativeRewardCPMEventListener eventListener;
    private GradientDrawable selectedDotBackground;
    private GradientDrawable unselectedDotBackground;
    /**
     * While false, the layout and scroll listeners keep calling checkVisibility. trackImpression
     * sets it to true, and a new successful load or destroy resets it.
     */
    private boolean impressed = false;
    /**
     * Matches the campaign list index for index, so onPageSelected can light dot i for page i. It
     * is cleared and refilled by updateIndicator.
     */
    private List<RoundImageView> indicatorViews = new ArrayList<>();
    /**
     * Tracks the page shown. onPageSelected and rollToNextPage write it, and it is used to rebind
     * the right adapter item after a click flow.
     */
    private int currentIndex = 0;
    /**
     * Passed straight to CampaignParser.parseCpmCampaigns. It stays -1 unless setMaxCampaignCount
     * receives a positive value.
     */
    private int maxCampaignCount = -1;
    /**
     * The handler and runnable are created lazily by scheduleAutoRolling and reused, so
     * removeCallbacks can cancel the single pending roll.
     */
    private Handler autoRollHandler;
    private Runnable autoRollRunnable;
    private CampaignDetailDialog2 rewardDialog;

    // Properties
    private boolean autoRolling = false;
    /**
     * Given in seconds and multiplied by 1000 before posting. A value of zero or less disables
     * rolling, even when autoRolling is true.
     */
    private int autoRollingTriggerTime = 4; //seconds
    private String nameText = "클릭하고 적립받기";
    private int nameTextColor = Color.parseColor("#191919");
    private boolean offerwallShortcutEnabled = true;
    private String offerwallShortcutText = "더 보기";
    private int offerwallShortcutTextColor = Color.parseColor("#292A2E");
    private String offerwallShortcutLandingURL = "";
    /**
     * This and the title, description and CTA properties below are not read anywhere else in this
     * class. They are only exposed through getters, and the adapter is handed this view when it is
     * built.
     */
    private boolean textBoxOutLineEnabled = true;
    private int titleTextColor = Color.parseColor("#191919");
    private int titleTextSizeDp = 16;
    private int descTextColor = Color.parseColor("#191919");
    private int descTextSizeDp = 14;
    private boolean ctaBtnLineType = false;
    private int ctaRewardIconResourceId = -100;
    private APSize ctaRewardIconResourceSize = new APSize(0, 0);
    private String ctaDefaultText = "더 알아보기";
    private String ctaCompleteDefaultText = "참여완료";
    private int ctaTextColor = Color.parseColor("#ffffff");
    private int ctaBtnColor = Color.parseColor("#3d5cff");
    private boolean indicatorTextMode = false;
    private int indicatorCurrentPageTextColor = Color.parseColor("#191919");
    private int indicatorTotalPageTextColor = Color.parseColor("#dbdbdb");
    /**
     * The two indicator colours are copied into the dot drawables the first time loadAd runs, so
     * changing them afterwards does not recolour the dots.
     */
    private int indicatorUnselectedColor = Color.parseColor("#dbdbdb");
    private int indicatorSelectedColor = Color.parseColor("#191919");
    /**
     * Read only when renderAd builds the views for the first time, so it must be set before the
     * first load to take effect.
     */
    private boolean hiddenTopArea = false;
    private boolean hiddenIndicatorArea = false;

    /**
     * Constructor used for layout inflation. Both constructors keep only a weak reference to the
     * context and fix the orientation to vertical on a white background.
     */
    public ApNativeRewardCPM(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.contextRef = new WeakReference(context);
        this.setOrientation(VERTICAL);
        this.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    public ApNativeRewardCPM(Context context) {
        super(context);
        this.contextRef = new WeakReference(context);
        this.setOrientation(VERTICAL);
        this.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    /*이 메소드는 view의 글로벌(app 단) 레이아웃이 변경될 때 호출될 콜백 함수입니다.*/
    ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        // Runs on every layout pass of the window until the first impression. trackImpression
        // unregisters it, so its cost stops after the first count.
        public void onGlobalLayout() {
            try {
                if(!impressed) ApNativeRewardCPM.this.checkVisibility();
            } catch (Exception ex) {
                ;
            }
        }
    };

    /*이 메소드는 ViewTreeObserver의 스크롤 컨테이너 내부의 트리 관찰자가 스크롤 위치가 변경될 때 호출될 콜백함수입니다.*/
    ViewTreeObserver.OnScrollChangedListener scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        // Catches the view being scrolled into sight inside a scrolling parent, which causes no
        // layout pass. Like the layout listener, it is removed once impressed is true.
        public void onScrollChanged() {
            try {
                if(!impressed) ApNativeRewardCPM.this.checkVisibility();

            } catch (Exception ex) {
                ;
            }
        }
    };

    // Methods
    /**
     * 노출 감지를 위해 등록한 뷰 트리 리스너를 해제하는 메소드
     */
    public void destroy() {
        try {
            // Resetting impressed lets a later load count an impression again. The listener
            // removals and the pending auto-roll cancel are done together, and any failure here is
            // ignored.
            impressed = false;
            ApNativeRewardCPM.this.getViewTreeObserver().removeOnGlobalLayoutListener(this.globalLayoutListener);
            ApNativeRewardCPM.this.getViewTreeObserver().removeOnScrollChangedListener(this.scrollChangedListener);
            if(this.autoRollHandler != null && this.autoRollRunnable != null) {
                this.autoRollHandler.removeCallbacks(this.autoRollRunnable);
            }
        } catch (Exception ex) {
            ;
        }

    }

    public int getAutoRollingTriggerTime() {
        return this.autoRollingTriggerTime;
    }

    public int getCtaBtnColor() {
        return this.ctaBtnColor;
    }

    public String getCtaCompleteDefaultText() {
        return this.ctaCompleteDefaultText;
    }

    public String getCtaDefaultText() {
        return this.ctaDefaultText;
    }

    public int getCtaRewardIconResourceId() {
        return this.ctaRewardIconResourceId;
    }

    public APSize getCtaRewardIconResourceSize() {
        return this.ctaRewardIconResourceSize;
    }

    public int getCtaTextColor() {
        return this.ctaTextColor;
    }

    public int getDescTextColor() {
        return this.descTextColor;
    }

    public int getDescTextSizeDp() {
        return this.descTextSizeDp;
    }

    public int getIndicatorCurrentPageTextColor() {
        return this.indicatorCurrentPageTextColor;
    }

    public int getIndicatorSelectedColor() {
        return this.indicatorSelectedColor;
    }

    public int getIndicatorTotalPageTextColor() {
        return this.indicatorTotalPageTextColor;
    }

    public int getIndicatorUnselectedColor() {
        return this.indicatorUnselectedColor;
    }

    public String getNameText() {
        return this.nameText;
    }

    public int getNameTextColor() {
        return this.nameTextColor;
    }

    public String getOfferwallShortcutLandingURL() {
        return this.offerwallShortcutLandingURL;
    }

    public String getOfferwallShortcutText() {
        return this.offerwallShortcutText;
    }

    public int getOfferwallShortcutTextColor() {
        return this.offerwallShortcutTextColor;
    }

    public int getTitleTextColor() {
        return this.titleTextColor;
    }

    public int getTitleTextSizeDp() {
        return this.titleTextSizeDp;
    }

    public boolean isCtaBtnLineType() {
        return this.ctaBtnLineType;
    }

    public boolean isEnableAutoRolling() {
        return this.autoRolling;
    }

    public boolean isEnableOfferwallShortcut() {
        return this.offerwallShortcutEnabled;
    }

    public boolean isEnableTextBoxOutLine() {
        return this.textBoxOutLineEnabled;
    }

    public boolean isHiddenIndicatorArea() {
        return this.hiddenIndicatorArea;
    }

    public boolean isHiddenTopArea() {
        return this.hiddenTopArea;
    }

    public boolean isIndicatorTextMode() {
        return this.indicatorTextMode;
    }

    /**
     * 네이티브 영역에 해당 광고를 붙이기 위해, 요청을 보내고 렌더링 하기위한 메소드.
     */
    public void loadAd() {
        try {
            if(this.selectedDotBackground == null) {
                // A two-stop gradient with the same colour at both ends paints a solid rounded
                // rectangle. The result is built once and shared by every dot.
                this.selectedDotBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
                        this.indicatorSelectedColor, this.indicatorSelectedColor
                });
                this.selectedDotBackground.setShape(GradientDrawable.RECTANGLE);
                this.selectedDotBackground.setCornerRadius((float) DisplayUtils.dpToPx(this.contextRef.get(), 3));
                this.selectedDotBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            }

            if(this.unselectedDotBackground == null) {
                this.unselectedDotBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
                        this.indicatorUnselectedColor, this.indicatorUnselectedColor
                });
                this.unselectedDotBackground.setShape(GradientDrawable.RECTANGLE);
                this.unselectedDotBackground.setCornerRadius((float) DisplayUtils.dpToPx(this.contextRef.get(), 3));
                this.unselectedDotBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            }

            ApLogger.logMessage(this.contextRef.get(), "ApNativeRewardCPM", "Native View loadAd", 3);
            // The text resources are initialised here, and the error dialogs read them later, so a
            // click flow relies on loadAd having run first.
            this.strings = TextResources.getInstance();
            this.strings.init();
            // The network client is created lazily. The same null check appears in every method
            // that sends a request, so any entry point can be the first.
            if(this.apiClient == null) {
                this.apiClient = new NetworkController(this.contextRef.get());
            }

            // A static flag chooses between the staging and the production host. Every endpoint in
            // this class follows the same switch.
            if(OfferwallManager.useStaging) {
                this.apiClient.requestGet(26, "https://apapi-staging.adpopcorn.com/ap/v1/sdk/media/nativerewardcpm", this);
            } else {
                // The response arrives asynchronously with code 26 in onNetResponseListener, which
                // passes it to handleLoadResponse.
                this.apiClient.requestGet(26, "https://apapi.adpopcorn.com/ap/v1/sdk/media/nativerewardcpm", this);
            }

            if(this.contextRef.get() != null) {
                OfferwallManager.getInstance(this.contextRef.get()).logEvent("load_native_ad", "");
            }
        } catch (Exception ex) {
            ApNativeRewardCPMError error = new ApNativeRewardCPMError(9999, "Unknown exception");
            if(this.eventListener != null) {
                this.eventListener.onNativeAdLoadFailed(error);
            }

        }

    }

    @Override
    public void onNetResponseListener(int requestCode, ApiResponse httpResponse) {
        switch(requestCode) {
            case 2:
                try {
                    this.handleCheckCampaignResponse(httpResponse);
                } catch (Exception ex) {
                    ;
                }
                break;
            case 1:
                try {
                    this.handleJoinCampaignResponse(httpResponse);
                } catch (Exception ex) {
                    ;
                }
                break;
            case 26:
                try {
                    this.handleLoadResponse(httpResponse);
                } catch (Exception ex) {
                    ;
                }
                break;
            case 27:
                try {
                    this.handleJoinCpmResponse(httpResponse);
                } catch (Exception ex) {
                    ;
                }
                break;
            case 28:
            case 30:
                try {
                    this.handleCompleteResponse(httpResponse);
                } catch (Exception ex) {
                    ;
                }
                break;
            case 29:
                try {
                    this.handleJoinNewsResponse(httpResponse);
                } catch (Exception ex) {
                    ;
                }
                break;
        }

    }

    public void setAutoRollingTriggerTime(int autoRollingTriggerTime) {
        this.autoRollingTriggerTime = autoRollingTriggerTime;
    }

    public void setCtaBtnColor(int ctaBtnColor) {
        this.ctaBtnColor = ctaBtnColor;
    }

    public void setCtaBtnLineType(boolean ctaBtnLineType) {
        this.ctaBtnLineType = ctaBtnLineType;
    }

    public void setCtaCompleteDefaultText(String ctaCompleteDefaultText) {
        this.ctaCompleteDefaultText = ctaCompleteDefaultText;
    }

    public void setCtaDefaultText(String ctaDefaultText) {
        this.ctaDefaultText = ctaDefaultText;
    }

    public void setCtaRewardIconResourceId(int ctaRewardIconResourceId) {
        this.ctaRewardIconResourceId = ctaRewardIconResourceId;
    }

    public void setCtaRewardIconResourceSize(APSize ctaRewardIconResourceSize) {
        this.ctaRewardIconResourceSize = ctaRewardIconResourceSize;
    }

    public void setCtaTextColor(int ctaTextColor) {
        this.ctaTextColor = ctaTextColor;
    }

    public void setDescTextColor(int descTextColor) {
        this.descTextColor = descTextColor;
    }

    public void setDescTextSizeDp(int descTextSizeDp) {
        this.descTextSizeDp = descTextSizeDp;
    }

    public void setEnableAutoRolling(boolean autoRolling) {
        this.autoRolling = autoRolling;
    }

    public void setEnableOfferwallShortcut(boolean offerwallShortcutEnabled) {
        this.offerwallShortcutEnabled = offerwallShortcutEnabled;
    }

    public void setEnableTextBoxOutLine(boolean textBoxOutLineEnabled) {
        this.textBoxOutLineEnabled = textBoxOutLineEnabled;
    }

    public void setHiddenIndicatorArea(boolean hiddenIndicatorArea) {
        this.hiddenIndicatorArea = hiddenIndicatorArea;
    }

    public void setHiddenTopArea(boolean hiddenTopArea) {
        this.hiddenTopArea = hiddenTopArea;
    }

    public void setIndicatorCurrentPageTextColor(int indicatorCurrentPageTextColor) {
        this.indicatorCurrentPageTextColor = indicatorCurrentPageTextColor;
    }

    public void setIndicatorSelectedColor(int indicatorSelectedColor) {
        this.indicatorSelectedColor = indicatorSelectedColor;
    }

    public void setIndicatorTextMode(boolean indicatorTextMode) {
        this.indicatorTextMode = indicatorTextMode;
    }

    public void setIndicatorTotalPageTextColor(int indicatorTotalPageTextColor) {
        this.indicatorTotalPageTextColor = indicatorTotalPageTextColor;
    }

    public void setIndicatorUnselectedColor(int indicatorUnselectedColor) {
        this.indicatorUnselectedColor = indicatorUnselectedColor;
    }

    /**
     * Zero or negative counts are ignored and the previous limit is kept. For example,
     * setMaxCampaignCount(0) after construction leaves -1.
     */
    public void setMaxCampaignCount(int maxCount) {
        if(maxCount > 0) {
            this.maxCampaignCount = maxCount;
        }
    }

    public void setNameText(String nameText) {
        this.nameText = nameText;
    }

    public void setNameTextColor(int nameTextColor) {
        this.nameTextColor = nameTextColor;
    }

    public void setNativeRewardEventListener(ApNativeRewardCPMEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setOfferwallShortcutLandingURL(String offerwallShortcutLandingURL) {
        this.offerwallShortcutLandingURL = offerwallShortcutLandingURL;
    }

    public void setOfferwallShortcutText(String offerwallShortcutText) {
        this.offerwallShortcutText = offerwallShortcutText;
    }

    public void setOfferwallShortcutTextColor(int offerwallShortcutTextColor) {
        this.offerwallShortcutTextColor = offerwallShortcutTextColor;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public void setTitleTextSizeDp(int titleTextSizeDp) {
        this.titleTextSizeDp = titleTextSizeDp;
    }

    /**
     * The reference is cleared only when the dialog is showing. A dialog that was already closed
     * keeps its reference until the next call finds it.
     */
    private void dismissResultDialog() {
        if(this.resultDialog != null && this.resultDialog.isShowing()) {
            this.resultDialog.dismiss();
            this.resultDialog = null;
        }

    }

    /**
     * 광고 로드 응답을 파싱하고, 캠페인이 있으면 광고 뷰를 렌더링하는 메소드.
     * @param response 서버에서 받은 응답 데이터
     */
    private void handleLoadResponse(ApiResponse response) {
        try {
            boolean result = false;
            // Timeout is checked before the body, so a timed-out response is never parsed.
            if(response != null && response.isTimeout()) {
                ApLogger.logMessage(this.contextRef.get(), "ApNativeRewardCPM", "callbackLoadNativeAd timeout", 3);
                if(this.eventListener != null) {
                    ApNativeRewardCPMError nativerror = new ApNativeRewardCPMError(5000, "Server Timeout");
                    this.eventListener.onNativeAdLoadFailed(nativerror);
                }
            } else if(response != null && response.getBody().length() > 0) {
                String strResultMsg = "";
                // Each key is optional and falls back to its default. For example, a body of
                // {"Result":false} yields an error with code 0 and an empty message.
                JSONObject jsonCpm = new JSONObject(response.getBody());
                if(jsonCpm.has("Result")) {
                    result = jsonCpm.getBoolean("Result");
                }

                int nResultCode = 0;
                if(jsonCpm.has("ResultCode")) {
                    nResultCode = jsonCpm.getInt("ResultCode");
                }

                if(jsonCpm.has("ResultMsg")) {
                    strResultMsg = jsonCpm.getString("ResultMsg");
                }

                if(result) {
                    ApLogger.logMessage(this.contextRef.get(), "ApNativeRewardCPM", "callbackLoadNativeAd success", 3);
                    // The full body is parsed again for the campaign list. A null result is
                    // treated as "no available campaign", giving error 1000.
                    this.campaigns = CampaignParser.parseCpmCampaigns(response.getBody(), this.maxCampaignCount);
                    if(this.campaigns != null) {
                        // The flag is reset before the listeners are attached, so the new list can
                        // record its first impression.
                        this.impressed = false;
                        this.renderAd();
                        try {
                            (ApNativeRewardCPM.this).getViewTreeObserver().addOnGlobalLayoutListener(this.globalLayoutListener);
                            (ApNativeRewardCPM.this).getViewTreeObserver().addOnScrollChangedListener(this.scrollChangedListener);
                        } catch (Exception ex) {
                            ;
                        }

                        if(this.eventListener != null) {
                            this.eventListener.onNativeAdLoadSuccess();
                        }
                    } else {
                        ApLogger.logMessage(this.contextRef.get(), "ApNativeRewardCPM", "callbackLoadNativeAd success, but no Ad", 3);
                        ApNativeRewardCPMError error1 = new ApNativeRewardCPMError(1000, "Can not find available campaign");
                        if(this.eventListener != null) {
                            this.eventListener.onNativeAdLoadFailed(error1);
                        }
                    }
                } else {
                    ApLogger.logMessage(this.contextRef.get(), "ApNativeRewardCPM", "callbackLoadNativeAd fail", 3);
                    ApNativeRewardCPMError error = new ApNativeRewardCPMError(nResultCode, strResultMsg);
                    if(this.eventListener != null) {
                        this.eventListener.onNativeAdLoadFailed(error);
                    }
                }
            } else if(this.eventListener != null) {
                ApNativeRewardCPMError error = new ApNativeRewardCPMError(9999, "Unknown exception");
                this.eventListener.onNativeAdLoadFailed(error);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if(this.eventListener != null) {
                ApNativeRewardCPMError error = new ApNativeRewardCPMError(9999, "Unknown exception");
                this.eventListener.onNativeAdLoadFailed(error);
            }
        }

    }

    /**
     * The first call, with no adapter yet, builds the header, the pager and the indicator. Later
     * calls reuse the pager and the adapter, swap in the new list and rebuild only the indicator.
     */
    private void renderAd() {
        if(this.adapter != null) {
            // Returns to the first page before the list is swapped, so the pager never points past
            // the end of a shorter list.
            this.pager.setCurrentItem(0);
            this.adapter.setItems(this.campaigns);
            this.updateIndicator();
            this.currentIndex = 0;
            this.adapter.notifyDataSetChanged();
        } else {
            // Needs an Activity context because DisplayUtils is initialised from it. The header
            // width is the screen width minus 48 dp in pixels. For example, if 48 dp converts to
            // 144 px, a 1080 px screen gives a 936 px header.
            DisplayUtils.init((Activity)this.contextRef.get());
            int width = DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(this.contextRef.get(), 48);
            if(!this.hiddenTopArea) {
                LinearLayout topContainer = new LinearLayout(this.contextRef.get());
                LayoutParams params1 = new LayoutParams(width, DisplayUtils.dpToPx(this.contextRef.get(), 21));
                // 17 is the Android Gravity value for CENTER.
                params1.gravity = 17;
                params1.topMargin = DisplayUtils.dpToPx(this.contextRef.get(), 24);
                params1.bottomMargin = DisplayUtils.dpToPx(this.contextRef.get(), 12);
                topContainer.setLayoutParams(params1);
                topContainer.setOrientation(HORIZONTAL);
                topContainer.setGravity(17);
                this.addView(topContainer);
                TextView nameTextView = new TextView(this.contextRef.get());
                LayoutParams params2 = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0F);
                params2.rightMargin = DisplayUtils.dpToPx(this.contextRef.get(), 8);
                nameTextView.setLayoutParams(params2);
                // 83 is Gravity BOTTOM|LEFT, so the name text sits on the header's baseline at the
                // left.
                nameTextView.setGravity(83);
                topContainer.addView(nameTextView);
                ViewUtils.applyTextStyleWithSpacing(nameTextView, this.nameText, 18, this.nameTextColor, null, 0, 1, TextUtils.TruncateAt.END, true);
                if(this.offerwallShortcutEnabled) {
                    TextView shortcutText = new TextView(this.contextRef.get());
                    LayoutParams params3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                    shortcutText.setLayoutParams(params3);
                    // 85 is Gravity BOTTOM|RIGHT, so the shortcut label lines up at the bottom
                    // right beside the arrow.
                    shortcutText.setGravity(85);
                    shortcutText.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            // When a landing URL is set, the shortcut text opens it with a VIEW
                            // intent, and launch failures are ignored. Otherwise it opens the
                            // offerwall.
                            if(ViewUtils.isNotEmpty(ApNativeRewardCPM.this.offerwallShortcutLandingURL)) {
                                try {
                                    Intent intent = new Intent("android.intent.action.VIEW");
                                    intent.setData(Uri.parse(ApNativeRewardCPM.this.offerwallShortcutLandingURL));
                                    ApNativeRewardCPM.this.contextRef.get().startActivity(intent);
                                } catch (Exception ex) {
                                    ;
                                }
                            } else {
                                Adpopcorn.openOfferwall(ApNativeRewardCPM.this.contextRef.get());
                            }

                        }
                    });
                    ViewUtils.applyTextStyleWithSpacing(shortcutText, this.offerwallShortcutText, 14, this.offerwallShortcutTextColor, null, 0, 1, TextUtils.TruncateAt.END, false);
                    topContainer.addView(shortcutText);
                    ImageView imageView = new ImageView(this.contextRef.get());
                    LayoutParams params4 = new LayoutParams(DisplayUtils.dpToPx(this.contextRef.get(), 5), DisplayUtils.dpToPx(this.contextRef.get(), 8));
                    params4.leftMargin = DisplayUtils.dpToPx(this.contextRef.get(), 6);
                    params4.bottomMargin = DisplayUtils.dpToPx(this.contextRef.get(), 5);
                    // 80 is Gravity BOTTOM. With the 5 dp bottom margin, the arrow sits level with
                    // the shortcut text.
                    params4.gravity = 80;
                    imageView.setLayoutParams(params4);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setImageResource(R.drawable.ap_reward_native_more);
                    imageView.setColorFilter(this.offerwallShortcutTextColor, PorterDuff.Mode.SRC_ATOP);
                    // The arrow always opens the offerwall, even when a landing URL is set for the
                    // text.
                    imageView.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            Adpopcorn.openOfferwall(ApNativeRewardCPM.this.contextRef.get());
                        }
                    });
                    topContainer.addView(imageView);
                }
            }

            this.pager = new ViewPager2(this.contextRef.get());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.bottomMargin = DisplayUtils.dpToPx(this.contextRef.get(), 14);
            this.pager.setLayoutParams(params);
            // The adapter receives the same campaign list, the page click listener and this view.
            this.adapter = new NativeRewardCpmAdapter(this.contextRef.get(), this.campaigns, this.pageClickListener, this);
            this.pager.setAdapter(this.adapter);
            // Keeping up to three pages bound on each side lets the neighbouring cards be drawn
            // while they peek in at the edges.
            this.pager.setOffscreenPageLimit(3);
            // 12 dp plus 24 dp gives a 36 dp shift per page position. The transformer moves a page
            // at position 1 left by 36 dp and one at position -1 right by 36 dp, so the edges of
            // the neighbouring cards stay visible.
            int nextItemVisibleOffset = DisplayUtils.dpToPx(this.contextRef.get(), 12) + DisplayUtils.dpToPx(this.contextRef.get(), 24);
            final int pageMargin = nextItemVisibleOffset;
            this.pager.setPageTransformer(new ViewPager2.PageTransformer() {
                public void transformPage(View page, float position) {
                    page.setTranslationX(-((float)pageMargin) * position);
                }
            });
            // Adds 24 dp of spacing between pages alongside the translation above.
            PageSpacingDecoration spacingDecoration = new PageSpacingDecoration(DisplayUtils.dpToPx(this.contextRef.get(), 24));
            this.pager.addItemDecoration(spacingDecoration);
            this.addView(this.pager);
            // Called after the pager is added, so any indicator row is placed below the pager in
            // this vertical layout.
            this.updateIndicator();
            this.currentIndex = 0;
        }
    }

    private void showProgressDialog() {
        try {
            // The dialog is shown only when the Activity is still running. It cannot be cancelled
            // by the user, so a response handler must dismiss it.
            if(!((Activity)this.contextRef.get()).isFinishing()) {
                this.progressDialog = new DialogUtils.LoadingDialog(this.contextRef.get(), DialogUtils.getThemeResId(this.contextRef.get()));
                this.progressDialog.setCancelable(false);
                this.progressDialog.show();
            }
        } catch (Exception ex) {
            ;
        }

    }

    /**
     * Reports completion of a news campaign with code 30, which handleCompleteResponse receives.
     * The value sent as sign is built from the campaign's subtitle and the auth string. When no
     * campaign is current, it only logs.
     */
    private void completeNewsCampaign(String auth) {
        try {
            if(this.currentCampaign != null) {
                String sign = this.currentCampaign.getSubtitle();
                ApLogger.logMessage(this.contextRef.get(), "ApNativeRewardCPM", "completeNewsCampaign", 3);
                if(this.apiClient == null) {
                    this.apiClient = new NetworkController(this.contextRef.get());
                }

                JSONObject params = new JSONObject();
                params.put("auth", auth);
                params.put("network", NetworkUtils.getNetworkType(this.contextRef.get()));
                params.put("sign", NetworkUtils.makeSign(sign, auth));
                if(OfferwallManager.useStaging) {
                    this.apiClient.requestPost(30, "https://apapi-staging.adpopcorn.com/ap/v1/common/conversion/CompleteNewsCampaign", params, this);
                } else {
                    this.apiClient.requestPost(30, "https://apapi.adpopcorn.com/ap/v1/common/conversion/CompleteNewsCampaign", params, this);
                }
            } else {
                ApLogger.logMessage(this.contextRef.get(), "ApNativeRewardCPM", "completeNewsCampaign failed", 3);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ApLogger.logMessage(this.contextRef.get(), "ApNativeRewardCPM", "completeNewsCampaign failed : " + ex.getMessage(), 3);
        }

    }

    /**
     * Checks the tapped campaign's flags in a fixed order, and the first match wins. An
     * out-of-range index throws, and the catch turns it into the generic error dialog.
     */
    private void onCampaignClicked(int index) {
        try {
            if(this.campaigns == null || this.campaigns.get(index) == null) {
                ApLogger.logMessage(this.contextRef.get(), "ApNativeRewardCPM", "JoinCampaign failed", 3);
                return;
            }

            ApLogger.logMessage(this.contextRef.get(), "ApNativeRewardCPM", "userClickCampaign", 3);
            if(this.apiClient == null) {
                this.apiClient = new NetworkController(this.contextRef.get());
            }

            // Stored before branching because every asynchronous handler later reads
            // currentCampaign, not the index.
            this.currentCampaign = (OfferInfo)this.campaigns.get(index);
            // A campaign already clicked skips the server and only fires click tracking before
            // opening its URL. Campaigns whose getRetryCount is 16 are excluded, so they always go
            // back through the CPM join and get a fresh tid appended.
            if(this.currentCampaign.isClicked() && (this.currentCampaign.getRetryCount() != 16) ){
                ApLogger.logMessage(this.contextRef.get(), "ApNativeRewardCPM", "userClickCampaign already rewarded", 3);
                this.trackClick();
                this.openBrowser(this.currentCampaign.getMessage());
            } else if(this.currentCampaign.isInstalled()) {
                this.showProgressDialog();
                JSONObject params = new JSONObject();
                params.put("auth", this.currentCampaign.getText());
                params.put("network", NetworkUtils.getNetworkType(this.contextRef.get()));
                if(OfferwallManager.useStaging) {
                    this.apiClient.requestPost(2, "https://apapi-staging.adpopcorn.com/ap/v1/sdk/media/checkcampaign", params, this);
                } else {
                    this.apiClient.requestPost(2, "https://apapi.adpopcorn.com/ap/v1/sdk/media/checkcampaign", params, this);
                }
            } else if(this.currentCampaign.isHidden()) {
                // When isRefreshing is already set, such as after a completed read, no join
                // request is sent.
                if(this.currentCampaign.isRefreshing()) {
                    if(this.currentCampaign.isLoading()) {
                        PreferenceStore.getInstance().saveReadNews(this.contextRef.get(), this.currentCampaign.getTitle());
                        // Placeholders are filled in order: the icon URL as base, an empty auth,
                        // getPageSize as minViewSec, getMaxItems as scrollTH, an empty sign, then
                        // the network type. For example, page size 10 and max items 50 give
                        // minViewSec=10&scrollTH=50.
                        this.openBrowser(String.format("%s?auth=%s&minViewSec=%d&scrollTH=%d&sign=%s&network=%s", new Object[]{this.currentCampaign.getIconUrl(), "", Integer.valueOf(this.currentCampaign.getPageSize()), Integer.valueOf(this.currentCampaign.getMaxItems()), "", NetworkUtils.getNetworkType(this.contextRef.get())}));
                    } else {
                        // The refresh callback only calls the base implementation, so reopening
                        // the detail dialog never sends a second completion.
                        this.rewardDialog = new CampaignDetailDialog2(this.contextRef.get(), DialogHelper.getDialogTheme(this.contextRef.get()), this.currentCampaign, this.strings, new AbstractRefreshable() {
                            @Override
                            public void refresh() {
                                super.refresh();
                            }
                        });
                        this.rewardDialog.show();
                    }
                } else {
                    // Not yet refreshed: joins the news campaign with code 29. It sends getLevel
                    // as integration_type_no, getTotalCount as point and getTitle as newsId.
                    this.showProgressDialog();
                    JSONObject params = new JSONObject();
                    params.put("app_key", OfferwallManager.getInstance(this.contextRef.get()).getUserInfo().getAppKey());
                    params.put("adid", OfferwallManager.getInstance(this.contextRef.get()).getUserInfo().getAdid());
                    params.put("usn", OfferwallManager.getInstance(this.contextRef.get()).getUserInfo().getUsn());
                    params.put("integration_type_no", this.currentCampaign.getLevel());
                    params.put("point", this.currentCampaign.getTotalCount());
                    params.put("newsId", this.currentCampaign.getTitle());
                    if(OfferwallManager.useStaging) {
                        this.apiClient.requestPost(29, "https://apapi-staging.adpopcorn.com/ap/v1/sdk/media/joinnewscampaign", params, this);
                    } else {
                        this.apiClient.requestPost(29, "https://apapi.adpopcorn.com/ap/v1/sdk/media/joinnewscampaign", params, this);
                    }
                }
            } else {
                // Every remaining case joins with code 27. It sends getRetryCount as
                // integration_type_no and getSequence as point, which handleJoinCpmResponse then
                // branches on.
                this.showProgressDialog();
                JSONObject params1 = new JSONObject();
                params1.put("app_key", OfferwallManager.getInstance(this.contextRef.get()).getUserInfo().getAppKey());
                params1.put("adid", OfferwallManager.getInstance(this.contextRef.get()).getUserInfo().getAdid());
                params1.put("usn", OfferwallManager.getInstance(this.contextRef.get()).getUserInfo().getUsn());
                params1.put("integration_type_no", this.currentCampaign.getRetryCount());
                params1.put("point", this.currentCampaign.getSequence());
                if(OfferwallManager.useStaging) {
                    this.apiClient.requestPost(27, "https://apapi-staging.adpopcorn.com/ap/v1/sdk/media/joincpmcampaign", params1, this);
                } else {
                    this.apiClient.requestPost(27, "https://apapi.adpopcorn.com/ap/v1/sdk/media/joincpmcampaign", params1, this);
                }
            }
        } catch (Exception ex) {
            ApLogger.logMessage(this.contextRef.get(), "ApNativeRewardCPM", "JoinCampaign failed : " + ex.getMessage(), 3);
            this.showErrorDialog(this.strings.noticeTitle, this.strings.unknownErrorMessage);
        }

    }

    private void dismissProgressDialog() {
        if(this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }

    }

    /**
     * Closes any progress and result dialog first, so at most one message dialog is on screen. The
     * dialog ignores back presses and outside touches, so only its close button dismisses it.
     */
    private void showErrorDialog(String title, String msg) {
        this.dismissProgressDialog();
        this.dismissResultDialog();
        String closeText = this.strings.closeButtonText;

        try {
            this.resultDialog = new DialogUtils.MessageDialog(this.contextRef.get(), DialogUtils.getThemeResId(this.contextRef.get()), title, msg, -1, closeText, new OnClickListener() {
                public void onClick(View v) {
                    ApNativeRewardCPM.this.dismissResultDialog();
                }
            }, this.isLandscape(this.contextRef.get()), false);
            this.resultDialog.setCancelable(false);
            this.resultDialog.setCanceledOnTouchOutside(false);
            this.resultDialog.show();
        } catch (Exception ex) {
            ;
        }

    }

    /**
     * Handles code 29. The progress dialog is dismissed before any branch runs. A timeout or a
     * failed or malformed body shows an error, and an empty response shows the network message.
     */
    private void handleJoinNewsResponse(ApiResponse response) {
        this.dismissProgressDialog();
        if(response != null && response.isTimeout()) {
            this.showErrorDialog(this.strings.errorTitle, this.strings.unknownErrorMessage);
        } else if(response != null && response.getBody().length() > 0) {
            try {
                ApLogger.logMessage(this.contextRef.get(), "ApNativeRewardCPM", "callbackJoinNewsCampaign result = " + response.getBody(), 3);
                JSONObject json = new JSONObject(response.getBody());
                boolean result = json.getBoolean("Result");
                // Read before Result is checked, so a failure body without Auth also ends in the
                // error dialog. It is final because the refresh callback below captures it.
                final String auth = json.getString("Auth");
                if(result) {
                    // With isLoading set, the article opens directly in a browser with the real
                    // auth and a sign built from the subtitle and that auth. Otherwise it opens in
                    // the detail dialog.
                    if(this.currentCampaign.isLoading()) {
                        PreferenceStore.getInstance().saveReadNews(this.contextRef.get(), this.currentCampaign.getTitle());
                        this.openBrowser(String.format("%s?auth=%s&minViewSec=%d&scrollTH=%d&sign=%s&network=%s", new Object[]{this.currentCampaign.getIconUrl(), auth, Integer.valueOf(this.currentCampaign.getPageSize()), Integer.valueOf(this.currentCampaign.getMaxItems()), NetworkUtils.makeSign(this.currentCampaign.getSubtitle(), auth), NetworkUtils.getNetworkType(this.contextRef.get())}));
                    } else {
                        this.rewardDialog = new CampaignDetailDialog2(this.contextRef.get(), DialogHelper.getDialogTheme(this.contextRef.get()), this.currentCampaign, this.strings, new AbstractRefreshable() {
                            @Override
                            public void refresh() {
                                super.refresh();
                                // Completion is sent only on the first refresh. Setting
                                // isRefreshing afterwards blocks repeat completions and sends the
                                // next tap down the no-join branch of onCampaignClicked.
                                if(!ApNativeRewardCPM.this.currentCampaign.isRefreshing()) {
                                    ApNativeRewardCPM.this.completeNewsCampaign(auth);
                                    PreferenceStore.getInstance().saveReadNews(ApNativeRewardCPM.this.contextRef.get(), ApNativeRewardCPM.this.currentCampaign.getTitle());
                                    ApNativeRewardCPM.this.currentCampaign.setRefreshing(true);
                                }
                            }
                        });
                        this.rewardDialog.show();
                        // After the dialog closes, the current page is rebound so the card
                        // reflects the changed campaign state.
                        this.rewardDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            public void onDismiss(DialogInterface dialog) {
                                ApNativeRewardCPM.this.adapter.setItems(ApNativeRewardCPM.this.campaigns);
                                ApNativeRewardCPM.this.adapter.notifyItemChanged(ApNativeRewardCPM.this.currentIndex);
                            }
                        });
                    }
                } else {
                    this.showErrorDialog(this.strings.errorTitle, this.strings.unknownErrorMessage);
                }
            } catch (JSONException ex) {
                this.showErrorDialog(this.strings.errorTitle, this.strings.unknownErrorMessage);
                ex.printStackTrace();
            } catch (Exception ex) {
                this.showErrorDialog(this.strings.errorTitle, this.strings.unknownErrorMessage);
                ex.printStackTrace();
            }
        } else {
            this.showErrorDialog(this.strings.noticeTitle, this.strings.networkErrorMessage);
        }

    }

    /**
     * Handles code 1, the second step of the installed-campaign flow. The progress dialog left
     * open by the check step is dismissed on every path.
     */
    private void handleJoinCampaignResponse(ApiResponse response) {
        if(response != null && response.isTimeout()) {
            this.dismissProgressDialog();
            this.showErrorDialog(this.strings.errorTitle, this.strings.unknownErrorMessage);
        } else if(response != null && response.getBody().length() > 0) {
            try {
                ApLogger.logMessage(this.contextRef.get(), "ApNativeRewardCPM", "callbackJoinCampaign result = " + response.getBody(), 3);
                JSONObject json = new JSONObject(response.getBody());
                // Result, ResultMsg and ResultCode are required, and a missing one lands in the
                // catch as an unknown error. RedirectURL is optional, and a JSON null is treated
                // as empty.
                boolean result = json.getBoolean("Result");
                String resultMsg = json.getString("ResultMsg");
                int resultCode = json.getInt("ResultCode");
                String redirectURL = "";
                if(json.has("RedirectURL") && !json.isNull("RedirectURL")) {
                    redirectURL = json.getString("RedirectURL");
                }

                // On success, it fires click tracking, opens the redirect URL in a new task, marks
                // the campaign clicked and rebinds only the current page.
                if(result) {
                    this.trackClick();
                    ApLogger.logMessage(this.contextRef.get(), "ApNativeRewardCPM", "callbackJoinCampaign success, redirectURL = " + redirectURL, 3);
                    this.dismissProgressDialog();
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse(redirectURL));
                    this.contextRef.get().startActivity(intent);
                    this.currentCampaign.setClicked(true);
                    this.adapter.setItems(this.campaigns);
                    this.adapter.notifyItemChanged(this.currentIndex);
                } else {
                    this.dismissProgressDialog();
                    // Result codes 999 and 1000 get the generic join-failure text, and any other
                    // code shows the server's message. For example, code 500 with message "x"
                    // shows "x".
                    if(resultCode != 999 && resultCode != 1000) {
                        this.showErrorDialog(this.strings.joinErrorTitle, resultMsg);
                    } else {
                        this.showErrorDialog(this.strings.joinErrorTitle, this.strings.joinFailMessage);
                    }
                }
            } catch (Exception ex) {
                this.dismissProgressDialog();
                this.showErrorDialog(this.strings.errorTitle, this.strings.unknownErrorMessage);
                ex.printStackTrace();
            }
        } else {
            this.dismissProgressDialog();
            this.showErrorDialog(this.strings.noticeTitle, this.strings.networkErrorMessage);
        }

    }

    /**
     * Orientation value 2 is Configuration.ORIENTATION_LANDSCAPE. A non-Activity context makes the
     * cast fail and returns false.
     */
    private boolean isLandscape(Context context) {
        try {
            Activity activity = (Activity)context;
            Configuration config = activity.getResources().getConfiguration();
            if(config != null && config.orientation == 2) {
                return true;
            }
        } catch (Exception ex) {
            ;
        }

        return false;
    }

    /**
     * Reports a CPM click completion with code 28, which handleCompleteResponse receives. The sign
     * combines the campaign's extra value with the auth from the join response.
     */
    private void completeCampaign(String auth) {
        try {
            String sign = this.currentCampaign.getExtra();
            if(this.currentCampaign != null) {
                ApLogger.logMessage(this.contextRef.get(), "ApNativeRewardCPM", "completeCampaign success", 3);
                if(this.apiClient == null) {
                    this.apiClient = new NetworkController(this.contextRef.get());
                }

                JSONObject params = new JSONObject();
                params.put("auth", auth);
                params.put("network", NetworkUtils.getNetworkType(this.contextRef.get()));
                params.put("sign", NetworkUtils.makeSign(sign, auth));
                if(OfferwallManager.useStaging) {
                    this.apiClient.requestPost(28, "https://apapi-staging.adpopcorn.com/ap/v1/common/conversion/CompleteCPMClick", params, this);
                } else {
                    this.apiClient.requestPost(28, "https://apapi.adpopcorn.com/ap/v1/common/conversion/CompleteCPMClick", params, this);
                }
            } else {
                ApLogger.logMessage(this.contextRef.get(), "ApNativeRewardCPM", "completeCampaign failed", 3);
            }
        } catch (Exception ex) {
            ApLogger.logMessage(this.contextRef.get(), "ApNativeRewardCPM", "completeCampaign failed : " + ex.getMessage(), 3);
            this.showErrorDialog(this.strings.noticeTitle, this.strings.unknownErrorMessage);
        }

    }

    /**
     * The first visibility-based impression is always recorded for index 0, the page shown after a
     * load. Later pages are counted through onPageSelected. If the visibility check itself throws,
     * the impression is still recorded.
     */
    private void checkVisibility() {
        try {
            if (ViewUtils.isViewVisible(this)) {
                trackImpression(0);
            }
        } catch (Exception e) {
            trackImpression(0);
        }
    }

    /**
     * Shared by codes 28 and 30. onCompleted fires only when Result is true. A false result, a
     * parse failure or an empty body is silent, and only a timeout shows a dialog.
     */
    private void handleCompleteResponse(ApiResponse response) {
        this.dismissProgressDialog();
        if(response != null && response.isTimeout()) {
            this.showErrorDialog(this.strings.errorTitle, this.strings.unknownErrorMessage);
        } else if(response != null && response.getBody().length() > 0) {
            try {
                ApLogger.logMessage(this.contextRef.get(), "ApNativeRewardCPM", "callbackCompletCampaign result = " + response.getBody(), 3);
                JSONObject json = new JSONObject(response.getBody());
                if(json.getBoolean("Result") && this.eventListener != null) {
                    this.eventListener.onCompleted();
                }
            } catch (JSONException ex) {
                ;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    /**
     * Every call sets impressed and removes both listeners, including calls from page selection.
     * The campaign's isCompleted flag makes each campaign's impression URLs and onImpression fire
     * at most once per loaded list.
     */
    private void trackImpression(int index) {
        try {
            ApLogger.logMessage(this.contextRef.get(), "ApNativeRewardCPM", "impression", 3);
            this.impressed = true;
            ApNativeRewardCPM.this.getViewTreeObserver().removeOnGlobalLayoutListener(this.globalLayoutListener);
            ApNativeRewardCPM.this.getViewTreeObserver().removeOnScrollChangedListener(this.scrollChangedListener);

            if(this.campaigns != null && this.campaigns.get(index) != null) {
                OfferInfo campaign = (OfferInfo)this.campaigns.get(index);
                if(!campaign.isCompleted()) {
                    campaign.setCompleted(true);
                    if(this.eventListener != null) {
                        this.eventListener.onImpression();
                    }

                    if(this.apiClient == null) {
                        this.apiClient = new NetworkController(this.contextRef.get());
                    }

                    // Each impression URL is sent as a code 14 tracking request with an empty
                    // listener, so the results are neither checked nor routed to the dispatcher.
                    List urls = campaign.getItems();
                    Iterator iterator = urls.iterator();

                    while(iterator.hasNext()) {
                        String url = (String)iterator.next();
                        this.apiClient.requestTracking(14, url, "", new NetworkController.NetResponseListener() {
                            public void onNetResponseListener(int requestCode, ApiResponse httpResponse) {
                            }
                        });
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Increments and wraps around. With three campaigns, index 2 becomes 3 and is reset to 0. It
     * then reposts the same runnable, which makes a repeating loop that stops when the list has
     * fewer than two items.
     */
    private void rollToNextPage(int delay) {
        try {
            ++this.currentIndex;
            if(this.campaigns != null && this.campaigns.size() > 1) {
                if(this.currentIndex >= this.campaigns.size()) {
                    this.currentIndex = 0;
                }

                // Moving the pager triggers onPageSelected, which also updates currentIndex and
                // records that page's impression.
                this.pager.setCurrentItem(this.currentIndex);
                this.autoRollHandler.postDelayed(this.autoRollRunnable, (long)delay);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * When the indicator is hidden, it only starts auto-rolling and registers the page callback,
     * whatever the campaign count. Otherwise it rebuilds the indicator row and, only for two or
     * more campaigns, registers the callback and starts rolling.
     */
    private void updateIndicator() {
        if(this.hiddenIndicatorArea) {
            this.scheduleAutoRolling();
            // Without this callback, currentIndex would not follow manual swipes, and pages after
            // the first would never report impressions.
            this.pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    ApLogger.logMessage(ApNativeRewardCPM.this.contextRef.get(), "ApNativeRewardCPM", "onPageSelected = "+ position, 3);
                    ApNativeRewardCPM.this.currentIndex = position;
                    ApNativeRewardCPM.this.trackImpression(position);
                }
            });

        } else {
            if(this.indicatorLayout != null) {
                this.indicatorLayout.removeAllViews();
            }

            if(this.indicatorViews != null) {
                this.indicatorViews.clear();
            }

            // A single campaign gets no indicator row, no page callback and no auto-rolling in
            // this branch.
            if(this.campaigns != null && this.campaigns.size() > 1) {
                this.indicatorLayout = new LinearLayout(this.contextRef.get());
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                params.gravity = 17;
                this.indicatorLayout.setLayoutParams(params);
                this.indicatorLayout.setOrientation(HORIZONTAL);
                this.indicatorLayout.setGravity(17);
                this.addView(this.indicatorLayout);
                if(this.indicatorTextMode) {
                    this.currentPageView = new TextView(this.contextRef.get());
                    LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                    this.currentPageView.setLayoutParams(params1);
                    this.currentPageView.setIncludeFontPadding(false);
                    this.indicatorLayout.addView(this.currentPageView);
                    this.totalPageView = new TextView(this.contextRef.get());
                    LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                    this.totalPageView.setLayoutParams(params2);
                    this.totalPageView.setIncludeFontPadding(false);
                    this.indicatorLayout.addView(this.totalPageView);
                    // Text mode shows the current page and "/total". For example, with five
                    // campaigns it starts as "1" and "/5", and selecting page index 2 changes the
                    // first part to "3".
                    ViewUtils.applyTextStyleWithSpacing(this.currentPageView, "1", 12, this.indicatorCurrentPageTextColor, null, 0, 1, TextUtils.TruncateAt.END, false);
                    ViewUtils.applyTextStyleWithSpacing(this.totalPageView, "/" + this.campaigns.size(), 12, this.indicatorTotalPageTextColor, null, 0, 1, TextUtils.TruncateAt.END, false);
                } else {

                    int btnWidth = 6;
                    int spacing = DisplayUtils.dpToPx(this.contextRef.get(), 8);
                    if(campaigns != null && campaigns.size() > 0) {
                        // 점들이 312dp 폭 안에 들어가도록 점 사이 간격을 줄인다
                        int eachBtnSpacing = (DisplayUtils.dpToPx(this.contextRef.get(), 312) - campaigns.size() * DisplayUtils.dpToPx(this.contextRef.get(), btnWidth)) / campaigns.size();
                        if(eachBtnSpacing < spacing) {
                            spacing = eachBtnSpacing;
                        }
                    }

                    for(int i = 0; i < this.campaigns.size(); ++i) {
                        RoundImageView imageView = new RoundImageView(this.contextRef.get(), DisplayUtils.dpToPx(this.contextRef.get(), 3));
                        LayoutParams params1 = new LayoutParams(DisplayUtils.dpToPx(this.contextRef.get(), btnWidth), DisplayUtils.dpToPx(this.contextRef.get(), btnWidth));
                        params1.rightMargin = spacing;

                        imageView.setLayoutParams(params1);
                        this.indicatorLayout.addView(imageView);
                        // The first dot starts selected because renderAd resets the pager to page
                        // 0.
                        if(i == 0) {
                            imageView.setBackgroundDrawable(this.selectedDotBackground);
                        } else {
                            imageView.setBackgroundDrawable(this.unselectedDotBackground);
                        }

                        this.indicatorViews.add(imageView);
                    }
                }

                this.pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        ApLogger.logMessage(ApNativeRewardCPM.this.contextRef.get(), "ApNativeRewardCPM", "onPageSelected = "+ position, 3);
                        ApNativeRewardCPM.this.currentIndex = position;
                        ApNativeRewardCPM.this.trackImpression(position);
                        if(ApNativeRewardCPM.this.indicatorTextMode) {
                            ViewUtils.applyTextStyleWithSpacing(ApNativeRewardCPM.this.currentPageView, "" + (position + 1), 12, ApNativeRewardCPM.this.indicatorCurrentPageTextColor, null, 0, 1, TextUtils.TruncateAt.END, false);
                        } else {
                            // The dot update is posted to run after the page change finishes. This
                            // Handler is bound to the calling thread's looper, the main thread for
                            // ViewPager2 callbacks.
                            Handler handler = new Handler();
                            handler.post(new Runnable() {
                                public void run() {
                                    try {
                                        for(int i = 0; i < ApNativeRewardCPM.this.campaigns.size(); ++i) {
                                            // Exactly one dot, the one matching the selected
                                            // position, gets the selected drawable. The rest get
                                            // the shared unselected one.
                                            if(position == i) {
                                                ((ImageView)ApNativeRewardCPM.this.indicatorViews.get(i)).setBackgroundDrawable(ApNativeRewardCPM.this.selectedDotBackground);
                                            } else {
                                                ((ImageView)ApNativeRewardCPM.this.indicatorViews.get(i)).setBackgroundDrawable(ApNativeRewardCPM.this.unselectedDotBackground);
                                            }

                                            ApNativeRewardCPM.this.invalidate();
                                        }
                                    } catch (Exception ex) {
                                        ;
                                    }

                                }
                            });
                        }

                    }
                });
                // Rolling starts only after the callback is registered, so rolled pages update the
                // dots and the impressions.
                this.scheduleAutoRolling();
            }
        }

    }

    /**
     * Handles code 2. On success it reads Auth, logs an engagement event with the campaign's extra
     * value and chains straight into the join request with code 1. The progress dialog stays open
     * across both requests.
     */
    private void handleCheckCampaignResponse(ApiResponse response) {
        if(response != null && response.isTimeout()) {
            this.dismissProgressDialog();
            this.showErrorDialog(this.strings.errorTitle, this.strings.unknownErrorMessage);
        } else if(response != null && response.getBody().length() > 0) {
            try {
                ApLogger.logMessage(this.contextRef.get(), "ApNativeRewardCPM", "callbackCheckCampaign result = " + response.getBody(), 3);
                JSONObject json = new JSONObject(response.getBody());
                int resultCode = json.getInt("ResultCode");
                boolean result = json.getBoolean("Result");
                if(result) {
                    String auth = json.getString("Auth");
                    if(this.contextRef.get() != null) {
                        OfferwallManager.getInstance(this.contextRef.get()).logEvent("media_offerwall_tab_content_engagement", this.currentCampaign.getExtra());
                    }

                    JSONObject params = new JSONObject();
                    params.put("auth", auth);
                    params.put("network", NetworkUtils.getNetworkType(this.contextRef.get()));
                    // Channel code 6 is sent as given with the join request.
                    params.put("channel_code", 6);
                    if(OfferwallManager.useStaging) {
                        this.apiClient.requestPost(1, "https://apapi-staging.adpopcorn.com/ap/v1/sdk/media/joincampaign", params, this);
                    } else {
                        this.apiClient.requestPost(1, "https://apapi.adpopcorn.com/ap/v1/sdk/media/joincampaign", params, this);
                    }
                } else {
                    this.dismissProgressDialog();
                    // Result code 2000 shows the unavailable-campaign notice, and any other
                    // failure code shows the check-failure error.
                    if(resultCode == 2000) {
                        this.showErrorDialog(this.strings.noticeTitle, this.strings.unavailableCampaignMessage);
                    } else {
                        this.showErrorDialog(this.strings.errorTitle, this.strings.checkCampaignFailMessage);
                    }
                }
            } catch (JSONException ex) {
                this.dismissProgressDialog();
                this.showErrorDialog(this.strings.errorTitle, this.strings.unknownErrorMessage);
                ex.printStackTrace();
            }
        } else {
            this.dismissProgressDialog();
            this.showErrorDialog(this.strings.noticeTitle, this.strings.networkErrorMessage);
        }

    }

    /**
     * Notifies the listener's onClicked, then sends each URL from the current campaign's
     * getOptions as a code 14 tracking request whose result is ignored. It is called from the join
     * successes and from the already-clicked shortcut.
     */
    private void trackClick() {
        try {
            ApLogger.logMessage(this.contextRef.get(), "ApNativeRewardCPM", "clickTracking", 3);
            if(this.eventListener != null) {
                this.eventListener.onClicked();
            }

            if(this.currentCampaign != null) {
                if(this.apiClient == null) {
                    this.apiClient = new NetworkController(this.contextRef.get());
                }

                List urls = this.currentCampaign.getOptions();
                Iterator iterator = urls.iterator();

                while(iterator.hasNext()) {
                    String url = (String)iterator.next();
                    this.apiClient.requestTracking(14, url, "", new NetworkController.NetResponseListener() {
                        public void onNetResponseListener(int requestCode, ApiResponse httpResponse) {
                        }
                    });
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Handles code 27. Result and CPMParticipatedTid are both required and read before Result is
     * checked. A missing field shows the unknown-error dialog, as a false Result does.
     */
    private void handleJoinCpmResponse(ApiResponse response) {
        this.dismissProgressDialog();
        if(response != null && response.isTimeout()) {
            this.showErrorDialog(this.strings.errorTitle, this.strings.unknownErrorMessage);
        } else if(response != null && response.getBody().length() > 0) {
            try {
                ApLogger.logMessage(this.contextRef.get(), "ApNativeRewardCPM", "callbackJoinCPMCampaign result = " + response.getBody(), 3);
                JSONObject json = new JSONObject(response.getBody());
                boolean result = json.getBoolean("Result");
                String tid = json.getString("CPMParticipatedTid");
                if(result) {
                    this.trackClick();
                    // For getRetryCount 16, the tid is wrapped as {"tid":...}, URL-encoded and
                    // appended as the custom parameter. For example, tid "abc" becomes
                    // custom=%7B%22tid%22%3A%22abc%22%7D. onCompleted fires right away, without a
                    // completion request.
                    if(currentCampaign.getRetryCount() == 16) {
                        JSONObject urlJson = new JSONObject();
                        urlJson.put("tid", tid);
                        String encodedUrl = urlJson.toString();

                        // If encoding throws, the raw JSON text is appended unencoded.
                        try {
                            encodedUrl = URLEncoder.encode(urlJson.toString(), "utf-8");
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        this.openBrowser(currentCampaign.getMessage() + "&custom=" + encodedUrl);
                        if(this.eventListener != null) {
                            this.eventListener.onCompleted();
                        }
                    } else if(currentCampaign.getRetryCount() == 40) {
                        if(!currentCampaign.isClicked()) {
                            this.completeCampaign(json.getString("Auth"));
                        } else {
                            ApLogger.logMessage(this.contextRef.get(), "ApNativeRewardCPM", "callbackJoinCPMCampaign already completed", 3);
                        }
                        this.openBrowser(currentCampaign.getMessage());
                    } else {
                        this.openBrowser(currentCampaign.getMessage());
                    }

                    // All successful paths mark the campaign clicked and rebind the current page.
                    // The next tap then takes the already-clicked branch, except for campaigns
                    // whose value is 16.
                    this.currentCampaign.setClicked(true);
                    this.adapter.setItems(this.campaigns);
                    this.adapter.notifyItemChanged(this.currentIndex);
                } else {
                    this.showErrorDialog(this.strings.errorTitle, this.strings.unknownErrorMessage);
                }
            } catch (JSONException ex) {
                this.showErrorDialog(this.strings.errorTitle, this.strings.unknownErrorMessage);
                ex.printStackTrace();
            }
        } else {
            this.showErrorDialog(this.strings.noticeTitle, this.strings.networkErrorMessage);
        }

    }

    /**
     * Restarts the single auto-roll timer. Removing any pending callback before posting keeps
     * repeated calls, such as from each reload, from stacking several rolls. For example, a
     * trigger time of 4 posts the first roll after 4000 ms.
     */
    private void scheduleAutoRolling() {
        try {
            if(this.autoRolling) {
                if(this.autoRollingTriggerTime > 0) {
                    ApLogger.logMessage(this.contextRef.get(), "ApNativeRewardCPM", "Enable autoRolling : " + this.autoRollingTriggerTime, 3);
                    if(this.autoRollHandler == null) {
                        this.autoRollHandler = new Handler(Looper.getMainLooper());
                    }

                    if(this.autoRollRunnable == null) {
                        this.autoRollRunnable = new Runnable() {
                            public void run() {
                                ApNativeRewardCPM.this.rollToNextPage(ApNativeRewardCPM.this.autoRollingTriggerTime * 1000);
                            }
                        };
                    }

                    this.autoRollHandler.removeCallbacks(this.autoRollRunnable);
                    this.autoRollHandler.postDelayed(this.autoRollRunnable, (long)(this.autoRollingTriggerTime * 1000));
                } else {
                    ApLogger.logMessage(this.contextRef.get(), "ApNativeRewardCPM", "autoRolling time 0", 3);
                }
            } else {
                ApLogger.logMessage(this.contextRef.get(), "ApNativeRewardCPM", "Disable autoRolling", 3);
            }
        } catch (Exception ex) {
            ;
        }

    }

    /**
     * Opens the URL in a new task. A URL with no handling app or a cleared context throws, and the
     * catch ignores it silently.
     */
    private void openBrowser(String url) {
        try {
            ApLogger.logMessage(this.contextRef.get(), "ApNativeRewardCPM", "openWebBrowser = " + url, 3);
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(url));
            this.contextRef.get().startActivity(intent);
        } catch (Exception ex) {
            ;
        }

    }

    /**
     * Given to the adapter in renderAd. It picks the campaign from the pager's current item, not
     * from the tapped view, so a tap always acts on the page in front.
     */
    View.OnClickListener pageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if(pager != null) {
                int pageIndex = pager.getCurrentItem();
                onCampaignClicked(pageIndex);
            }
        }
    };
}
