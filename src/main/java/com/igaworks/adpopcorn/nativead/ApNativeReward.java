/*
 * Shows a horizontally paged strip of reward campaigns inside a vertical LinearLayout and runs the
 * two-step join flow for the card the user picks. loadAd sends request code 34, and
 * onNetResponseListener routes the reply to handleLoadResult. That method parses the campaigns,
 * builds or refreshes the views in setupViews, reports to ApNativeRewardEventListener and starts
 * the timed page rolling. Tapping a card opens a RewardDialog2 whose join button sends a check
 * request (code 2); a successful check sends a join request (code 1), and that reply opens the
 * returned redirect URL. The context is cast to Activity in several places, so the view must be
 * created with an Activity, and the top-row settings are read only on the first build, so they
 * belong before loadAd.
 */
package com.igaworks.adpopcorn.nativead;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.igaworks.adpopcorn.Adpopcorn;
import com.igaworks.adpopcorn.CampaignParser;
import com.igaworks.adpopcorn.NetworkController;
import com.igaworks.adpopcorn.ApiResponse;
import com.igaworks.adpopcorn.Campaign;
import com.igaworks.adpopcorn.PageSpacingDecoration;
import com.igaworks.adpopcorn.R;
import com.igaworks.adpopcorn.NativeRewardAdapter;
import com.igaworks.adpopcorn.ViewUtils;
import com.igaworks.adpopcorn.OfferwallManager;
import com.igaworks.adpopcorn.NetworkUtils;
import com.igaworks.adpopcorn.DialogUtils;
import com.igaworks.adpopcorn.DisplayUtils;
import com.igaworks.adpopcorn.style.APSize;
import com.igaworks.adpopcorn.RewardDialog2;
import com.igaworks.adpopcorn.TextResources;
import com.igaworks.adpopcorn.ApLogger;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ApNativeReward extends LinearLayout implements NetworkController.NetResponseListener {

    /**
     * Every use goes through get(); only the collectAction calls check it for null first.
     */
    private WeakReference<Context> contextRef;
    private ApNativeRewardEventListener eventListener;

    private DialogUtils.LoadingDialog loadingDialog;
    private DialogUtils.MessageDialog messageDialog;
    /**
     * Created lazily by loadAd or joinCampaign and reused for all three requests, each of which
     * names this view as the listener.
     */
    private NetworkController netRequester;
    private ViewPager2 viewPager;
    private TextView pointsText;
    /**
     * Null until the first successful load, so setupViews uses it to choose between building the
     * views and only swapping data.
     */
    private NativeRewardAdapter pagerAdapter;
    /**
     * The handler and the runnable below are created lazily by startAutoRolling; the attach and
     * detach callbacks use their non-null state to decide whether rolling had been started.
     */
    private Handler handler;
    private Runnable rollingRunnable;
    /**
     * Raw list filled by CampaignParser; campaignClickListener casts its elements to Campaign.
     */
    private List campaigns;
    /**
     * Page the rolling logic counts from; it is reset to 0 whenever the items are replaced, and
     * handleJoinResult redraws the item at this index.
     */
    private int currentPageIndex = 0;
    private RewardDialog2 rewardDialog;
    private TextResources adConfig;
    /**
     * Set only by campaignClickListener; joinCampaign and handleCheckCampaignResult both read it,
     * so the join flow depends on a card click having happened first.
     */
    private Campaign currentCampaign;
    /**
     * Stays -1 until setMaxCampaignCount receives a positive value, and is passed unchanged to
     * CampaignParser.
     */
    private int maxCampaignCount = -1;
    /**
     * Overwritten on every load reply that carries TotalRewardQuantity and shown as the shortcut
     * amount.
     */
    private long totalRewardQuantity = 0;
    /**
     * Off by default, so startAutoRolling only logs unless the host turns this on before the load
     * reply arrives.
     */
    private boolean enableAutoRolling = false;
    /**
     * Seconds; the rolling code multiplies by 1000, e.g. 4 gives a page change every 4000 ms, and
     * any value of 0 or less turns rolling off.
     */
    private int autoRollingTriggerTime = 4; // 4초릍 기본 Delay 시간으로...

    // 아래 값들은 setter가 제공 되어 개발자가 필요시 customize
    private String nameText = "참여하고 적립받기";
    private int nameTextColor = Color.parseColor("#191919");
    private boolean enableOfferwallShortcut = true;
    private String offerwallShortcutText = "더 받기";
    private int offerwallShortcutTextColor = Color.parseColor("#292A2E");
    private int offerwallShortcutRewardTextColor = Color.parseColor("#292A2E");
    private int titleTextColor = Color.parseColor("#191919");
    private int titleTextSizeDp = 16;
    private int descTextColor = Color.parseColor("#191919");
    private int descTextSizeDp = 14;
    private boolean ctaBtnLineType = false;
    private int rewardIconResourceId = -100; // -100 일 경우 아이콘 없음
    /**
     * Width and height in dp, converted to pixels when the icon's bounds are set; the default 0×0
     * gives zero-size bounds.
     */
    private APSize rewardIconResourceSize = new APSize(0, 0);
    private int ctaTextColor = Color.parseColor("#ffffff");
    private int ctaBtnColor = Color.parseColor("#3d5cff");
    /**
     * When true, setupViews skips the whole top row, so pointsText stays null and later refreshes
     * skip the amount update.
     */
    private boolean hiddenTopArea = false;
    private int contentsBgColor = Color.parseColor("#ffffff");
    private int contentsLineColor = Color.parseColor("#eeeeee");
    /**
     * When true, the shortcut only fires onShortcutClicked and leaves opening anything to the
     * host.
     */
    private boolean useCustomShortCutEvent = false;

    public ApNativeReward(Context context) {
        super(context);
        this.contextRef = new WeakReference<>(context);
        // Vertical so that the optional top row sits above the pager.
        this.setOrientation(LinearLayout.VERTICAL);
    }

    public ApNativeReward(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.contextRef = new WeakReference<>(context);
        this.setOrientation(LinearLayout.VERTICAL);
    }

    public int getAutoRollingTriggerTime() {
        return autoRollingTriggerTime;
    }

    public int getContentsBgColor() {
        return contentsBgColor;
    }

    public int getContentsLineColor() {
        return contentsLineColor;
    }

    public int getCtaBtnColor() {
        return ctaBtnColor;
    }

    public int getCtaTextColor() {
        return ctaTextColor;
    }

    public int getDescTextColor() {
        return descTextColor;
    }

    public int getDescTextSizeDp() {
        return descTextSizeDp;
    }

    public String getNameText() {
        return nameText;
    }

    public int getNameTextColor() {
        return nameTextColor;
    }

    public int getOfferwallShortcutRewardTextColor() {
        return offerwallShortcutRewardTextColor;
    }

    public String getOfferwallShortcutText() {
        return offerwallShortcutText;
    }

    public int getOfferwallShortcutTextColor() {
        return offerwallShortcutTextColor;
    }

    public int getRewardIconResourceId() {
        return rewardIconResourceId;
    }

    public APSize getRewardIconResourceSize() {
        return rewardIconResourceSize;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public int getTitleTextSizeDp() {
        return titleTextSizeDp;
    }

    public boolean isCtaBtnLineType() {
        return ctaBtnLineType;
    }

    public boolean isEnableAutoRolling() {
        return enableAutoRolling;
    }

    public boolean isEnableOfferwallShortcut() {
        return enableOfferwallShortcut;
    }

    public boolean isHiddenTopArea() {
        return hiddenTopArea;
    }

    public boolean isUseCustomShortCutEvent() {
        return useCustomShortCutEvent;
    }

    // InFeed 리워드 광고 로드
    public void loadAd() {
        // Any exception while preparing or sending the request becomes a 9999 load failure; the
        // reply itself arrives later through onNetResponseListener.
        try {

            ApLogger.logMessage(contextRef.get(), "ApNativeReward", "InFeed Native View loadAd", Log.DEBUG);

            // Loaded here because every later dialog reads its titles and messages from adConfig,
            // which is null before the first loadAd.
            adConfig = TextResources.getInstance();
            adConfig.loadTexts();

            if (netRequester == null)
                netRequester = new NetworkController(contextRef.get());
            String nativeRewardURL = "";
            // Only the host differs between the two branches; both send request code 34, which
            // onNetResponseListener maps to handleLoadResult.
            if (OfferwallManager.useStaging) {
                nativeRewardURL = "https://api-staging.service.example/ap/v1/sdk/media/NativeRewardInfeed";
                netRequester.sendRequest(34, nativeRewardURL, this);
            }
            else {
                nativeRewardURL = "https://api.service.example/ap/v1/sdk/media/NativeRewardInfeed";
                netRequester.sendRequest(34, nativeRewardURL, this);
            }
            // The analytics action is recorded after the request is sent, and only while the
            // context is still reachable.
            if(contextRef.get() != null)
                OfferwallManager.getInstance(contextRef.get()).collectAction("load_native_infeed_ad", "");
        } catch (Exception e) {
            ApNativeRewardError error = new ApNativeRewardError(9999, "Unknown exception");
            if (eventListener != null)
                eventListener.onNativeAdLoadFailed(error);
        }
    }

    // 로드, 가입 요청 후 콜백
    @Override
    public void onNetResponseListener(int what, ApiResponse response) {
        // Dispatches on the code passed to sendRequest or sendJsonRequest: 34 for load, 2 for
        // check, 1 for join. Exceptions thrown by a handler are swallowed here, so no listener
        // callback follows them.
        try {
            switch (what) {
                case 34:
                    handleLoadResult(response);
                    break;
                case 2:
                    handleCheckCampaignResult(response);
                    break;
                case 1:
                    handleJoinResult(response);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {

        }
    }

    public void setAutoRollingTriggerTime(int autoRollingTriggerTime) {
        this.autoRollingTriggerTime = autoRollingTriggerTime;
    }

    public void setContentsBgColor(int contentsBgColor) {
        this.contentsBgColor = contentsBgColor;
    }

    public void setContentsLineColor(int contentsLineColor) {
        this.contentsLineColor = contentsLineColor;
    }

    public void setCtaBtnColor(int ctaBtnColor) {
        this.ctaBtnColor = ctaBtnColor;
    }

    public void setCtaBtnLineType(boolean ctaBtnLineType) {
        this.ctaBtnLineType = ctaBtnLineType;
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

    public void setEnableAutoRolling(boolean enableAutoRolling) {
        this.enableAutoRolling = enableAutoRolling;
    }

    public void setEnableOfferwallShortcut(boolean enableOfferwallShortcut) {
        this.enableOfferwallShortcut = enableOfferwallShortcut;
    }

    public void setHiddenTopArea(boolean hiddenTopArea) {
        this.hiddenTopArea = hiddenTopArea;
    }

    /**
     * Zero or negative values are ignored and keep the previous limit, initially -1.
     */
    public void setMaxCampaignCount(int max) {
        if (max > 0)
            this.maxCampaignCount = max;
    }

    public void setNameText(String nameText) {
        this.nameText = nameText;
    }

    public void setNameTextColor(int nameTextColor) {
        this.nameTextColor = nameTextColor;
    }

    /**
     * May stay null; every callback site checks it before use.
     */
    public void setNativeRewardEventListener(ApNativeRewardEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setOfferwallShortcutRewardTextColor(int offerwallShortcutRewardTextColor) {
        this.offerwallShortcutRewardTextColor = offerwallShortcutRewardTextColor;
    }

    public void setOfferwallShortcutText(String offerwallShortcutText) {
        this.offerwallShortcutText = offerwallShortcutText;
    }

    public void setOfferwallShortcutTextColor(int offerwallShortcutTextColor) {
        this.offerwallShortcutTextColor = offerwallShortcutTextColor;
    }

    public void setRewardIconResourceId(int rewardIconResourceId) {
        this.rewardIconResourceId = rewardIconResourceId;
    }

    public void setRewardIconResourceSize(APSize rewardIconResourceSize) {
        this.rewardIconResourceSize = rewardIconResourceSize;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public void setTitleTextSizeDp(int titleTextSizeDp) {
        this.titleTextSizeDp = titleTextSizeDp;
    }

    public void setUseCustomShortCutEvent(boolean useCustomShortCutEvent) {
        this.useCustomShortCutEvent = useCustomShortCutEvent;
    }

    /**
     * Clears the field only when the dialog is showing; a dialog that exists but isn't showing
     * stays referenced until showMessageDialog replaces it.
     */
    private void dismissMessageDialog() {
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
            messageDialog = null;
        }
    }

    /**
     * Nulls the field after dismissing, so a second call does nothing; every response path calls
     * this before showing a message.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Second step of joining. A timeout shows the generic error, and a null or empty body shows
     * the network error. Result true sends the join request (code 1) with the loading dialog still
     * up. Result false shows the rejected message for ResultCode 2000 and the check-failed message
     * for any other code.
     */
    private void handleCheckCampaignResult(ApiResponse response) {
        if (response != null && response.isTimeout()) {
            dismissLoadingDialog();
            showMessageDialog(adConfig.errorTitle, adConfig.errorMessage);
        } else {
            if (response != null && response.getBody().length() > 0) {
                try {
                    ApLogger.logMessage(contextRef.get(), "ApNativeReward", "callbackCheckCampaign result = " + response.getBody(), Log.DEBUG);
                    JSONObject jsonData = new JSONObject(response.getBody());
                    int resultCode = jsonData.getInt("ResultCode");
                    if (jsonData.getBoolean("Result")) {
                        String auth = jsonData.getString("Auth");

                        // currentCampaign is the campaign whose reward dialog led to this check.
                        if(contextRef.get() != null)
                            OfferwallManager.getInstance(contextRef.get()).collectAction("media_offerwall_tab_content_engagement", currentCampaign.getEventValue());

                        // The join request carries the Auth from this reply, not the campaign's
                        // own auth that joinCampaign sent with the check.
                        JSONObject requestObj = new JSONObject();
                        requestObj.put("auth", auth);
                        requestObj.put("network", NetworkUtils.getNetworkType(contextRef.get()));

                        // Every join sent from this view uses the same fixed channel_code.
                        requestObj.put("channel_code", 7);

                        if (OfferwallManager.useStaging) {
                            netRequester.sendJsonRequest(1, "https://api-staging.service.example/ap/v1/sdk/media/joincampaign", requestObj, this);
                        }
                        else {
                            netRequester.sendJsonRequest(1, "https://api.service.example/ap/v1/sdk/media/joincampaign", requestObj, this);
                        }
                    } else {
                        // The loading dialog closes here only on failure; on success it stays open
                        // until handleJoinResult.
                        dismissLoadingDialog();
                        if (resultCode == 2000) {
                            showMessageDialog(adConfig.noticeTitle, adConfig.checkCampaignRejectedMessage);
                        } else {
                            showMessageDialog(adConfig.errorTitle, adConfig.checkCampaignFailedMessage);
                        }
                    }
                } catch (JSONException e) {
                    dismissLoadingDialog();
                    showMessageDialog(adConfig.errorTitle, adConfig.errorMessage);
                    e.printStackTrace();
                }
            } else {
                dismissLoadingDialog();
                showMessageDialog(adConfig.noticeTitle, adConfig.networkErrorMessage);
            }
        }
    }

    /**
     * Has two modes, chosen by whether pagerAdapter exists. After the first build, later loads
     * only swap the items, jump to page 0 and redraw the amount. The first call creates the top
     * row, unless it is hidden, and then the ViewPager2.
     */
    private void setupViews() {

        int itemWidth;

        // 어댑터가 이미 있으면 데이터만 갱신
        if (pagerAdapter != null) {

            // Jumping to page 0 along with resetting currentPageIndex keeps the pager and the
            // rolling counter in step after the data changes.
            viewPager.setCurrentItem(0);
            pagerAdapter.setItems(campaigns);
            currentPageIndex = 0;
            pagerAdapter.notifyDataSetChanged();

            String amount = null;
            int textSize = 14;
            int useFullSpan = 1;
            TextUtils.TruncateAt textEllipsize = TextUtils.TruncateAt.END;
            boolean fakeBold = true;

            try {
                // Groups thousands, e.g. 1234567 becomes "1,234,567"; the catch falls back to the
                // plain number.
                DecimalFormat df = new DecimalFormat("###,###");
                amount = df.format(totalRewardQuantity);
            } catch (Exception e) {
                amount = totalRewardQuantity + "";
            }

            if (pointsText != null)
                ViewUtils.applyTextStyleWithSpacing(pointsText, amount, textSize, offerwallShortcutRewardTextColor, null, 0, useFullSpan, textEllipsize, fakeBold);

        } else {

            // DisplayUtils needs the Activity before any sizing; with a non-Activity context the
            // cast throws, and handleLoadResult reports that as 9999.
            DisplayUtils.init((Activity) contextRef.get());
            // Screen width minus 40dp, e.g. 1080px at density 3 gives 1080 − 120 = 960px; only the
            // top row uses this width.
            itemWidth = DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(contextRef.get(), 40);

            // 광고뷰 최상단 타이틀 및 바로가기 영역
            Drawable rewardIconDrawable = null;
            // The icon is resolved before the hidden check, but only the shortcut amount ever
            // shows it.
            if (this.getRewardIconResourceId() != -100) {
                rewardIconDrawable = this.getContext().getDrawable(this.getRewardIconResourceId());
            }

            if (!hiddenTopArea) {

                LinearLayout topLayout = new LinearLayout(contextRef.get());
                // Fixed 19dp row height with a 12dp gap above the pager.
                LinearLayout.LayoutParams topLayoutParam = new LinearLayout.LayoutParams(itemWidth, DisplayUtils.dpToPx(contextRef.get(), 19));
                topLayoutParam.gravity = Gravity.CENTER;
                topLayoutParam.bottomMargin = DisplayUtils.dpToPx(contextRef.get(), 12);
                topLayout.setLayoutParams(topLayoutParam);
                topLayout.setOrientation(LinearLayout.HORIZONTAL);
                topLayout.setGravity(Gravity.CENTER);
                addView(topLayout);

                TextView titleTv = new TextView(contextRef.get());
                // Zero width with weight 1 lets the title take whatever space the shortcut views
                // leave, ellipsizing at the end.
                LinearLayout.LayoutParams titleTvParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
                titleTvParam.rightMargin = DisplayUtils.dpToPx(contextRef.get(), 8);
                titleTv.setLayoutParams(titleTvParam);
                titleTv.setGravity(Gravity.LEFT|Gravity.BOTTOM);
                topLayout.addView(titleTv);
                // The name uses a fixed size of 16; titleTextSizeDp isn't read in this method.
                ViewUtils.applyTextStyleWithSpacing(titleTv, nameText, 16, nameTextColor, null, 0, 1, TextUtils.TruncateAt.END, false);

                // The amount, the label and the arrow all call openOfferwallShortcut, so the whole
                // right side acts as one tap target.
                if (enableOfferwallShortcut) {

                    // Kept in a field so that later loads can rewrite the amount without
                    // rebuilding the row.
                    pointsText = new TextView(contextRef.get());
                    LinearLayout.LayoutParams pointsTextParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    pointsText.setLayoutParams(pointsTextParam);
                    pointsText.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
                    pointsText.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openOfferwallShortcut();
                        }
                    });

                    String amount = null;
                    int textSize = 14;
                    int useFullSpan = 1;
                    TextUtils.TruncateAt textEllipsize = TextUtils.TruncateAt.END;
                    boolean fakeBold = true;

                    try {
                        DecimalFormat df = new DecimalFormat("###,###");
                        amount = df.format(totalRewardQuantity);
                    } catch (Exception e) {
                        amount = totalRewardQuantity + "";
                    }

                    ViewUtils.applyTextStyleWithSpacing(pointsText, amount, textSize, offerwallShortcutRewardTextColor, null, 0, useFullSpan, textEllipsize, fakeBold);
                    topLayout.addView(pointsText);

                    TextView moreText = new TextView(contextRef.get());
                    LinearLayout.LayoutParams moreTextParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(contextRef.get(), 19));
                    moreTextParam.leftMargin = DisplayUtils.dpToPx(contextRef.get(), 4);
                    moreText.setLayoutParams(moreTextParam);
                    moreText.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
                    moreText.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openOfferwallShortcut();
                        }
                    });

                    ViewUtils.applyTextStyleWithSpacing(moreText, offerwallShortcutText, 14, offerwallShortcutTextColor, null, 0, 1, TextUtils.TruncateAt.END, false);
                    topLayout.addView(moreText);

                    ImageView moreImage = new ImageView(contextRef.get());
                    LinearLayout.LayoutParams moreImageParam = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(contextRef.get(), 16), DisplayUtils.dpToPx(contextRef.get(), 17));
                    moreImageParam.leftMargin = DisplayUtils.dpToPx(contextRef.get(), 2);
                    moreImageParam.gravity = Gravity.TOP;
                    moreImage.setLayoutParams(moreImageParam);
                    moreImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    moreImage.setImageResource(R.drawable.ap_reward_native_more_2);
                    // Tinted with the shortcut text colour so that the arrow matches the label.
                    moreImage.setColorFilter(offerwallShortcutTextColor, PorterDuff.Mode.SRC_ATOP);
                    moreImage.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openOfferwallShortcut();
                        }
                    });

                    // With no icon set, rewardIconDrawable is null and setBounds throws; the empty
                    // catch absorbs this, so the amount simply shows without an icon.
                    try {
                        if (pointsText != null) {
                            // Bounds in pixels from the dp size, e.g. 16×16 dp at density 3 is
                            // 48×48 px; setCompoundDrawables uses exactly these bounds rather than
                            // the drawable's intrinsic size.
                            rewardIconDrawable.setBounds(0, 0, DisplayUtils.dpToPx(contextRef.get(), rewardIconResourceSize.width), DisplayUtils.dpToPx(contextRef.get(), rewardIconResourceSize.height));
                            pointsText.setCompoundDrawables(rewardIconDrawable, null, null, null);
                            pointsText.setCompoundDrawablePadding(DisplayUtils.dpToPx(contextRef.get(), 4));
                        }
                    } catch (Exception e) {

                    }

                    // Added after the icon step, so the row reads title, amount, label, arrow.
                    topLayout.addView(moreImage);
                }
            }

            viewPager = new ViewPager2(contextRef.get());
            // Fixed 82dp height across the full width.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(contextRef.get(), 82));
            viewPager.setLayoutParams(layoutParams);

            // The adapter gets campaignClickListener for card taps and this view itself.
            pagerAdapter = new NativeRewardAdapter(contextRef.get(), campaigns, campaignClickListener, this);
            viewPager.setAdapter(pagerAdapter);
            // Keeps up to three pages bound on each side, so neighbouring cards exist for the page
            // transformer to shift.
            viewPager.setOffscreenPageLimit(3);

            // 10dp + 20dp = 30dp, e.g. 90px at density 3.
            int distance = DisplayUtils.dpToPx(contextRef.get(), 10) + DisplayUtils.dpToPx(contextRef.get(), 20);
            viewPager.setPageTransformer(new ViewPager2.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    // position is the page's offset from the current page in pages, so position 1
                    // moves the next card 30dp left while position 0 stays in place.
                    page.setTranslationX(-1 * distance * position);
                }
            });

            // Adds the 20dp spacing that the 20dp term in distance matches.
            PageSpacingDecoration pageSpacingDecoration = new PageSpacingDecoration(DisplayUtils.dpToPx(contextRef.get(), 20));
            viewPager.addItemDecoration(pageSpacingDecoration);
            addView(viewPager);

            currentPageIndex = 0;
        }
    }

    /**
     * First join request. The index only checks that a campaign exists there, and an out-of-range
     * index throws into the catch. The auth sent comes from currentCampaign, set when the card was
     * clicked. The loading dialog shown here is closed by the check or join handler.
     */
    private void joinCampaign(int targetCampaignIndex) {
        try {
            if (campaigns != null && campaigns.get(targetCampaignIndex) != null) {
                ApLogger.logMessage(contextRef.get(), "ApNativeReward", "JoinCampaign", Log.DEBUG);
                if (netRequester == null)
                    netRequester = new NetworkController(contextRef.get());

                showLoadingDialog();
                JSONObject requestObj = new JSONObject();
                requestObj.put("auth", currentCampaign.getAuth());
                requestObj.put("network", NetworkUtils.getNetworkType(contextRef.get()));

                // Request code 2 routes the reply to handleCheckCampaignResult.
                if (OfferwallManager.useStaging) {
                    netRequester.sendJsonRequest(2, "https://api-staging.service.example/ap/v1/sdk/media/checkcampaign", requestObj, this);
                }
                else {
                    netRequester.sendJsonRequest(2, "https://api.service.example/ap/v1/sdk/media/checkcampaign", requestObj, this);
                }
            } else {
                ApLogger.logMessage(contextRef.get(), "ApNativeReward", "JoinCampaign failed", Log.DEBUG);
            }
        } catch (Exception e) {
            ApLogger.logMessage(contextRef.get(), "ApNativeReward", "JoinCampaign failed : " + e.getMessage(), Log.DEBUG);
            // showMessageDialog also closes the loading dialog if it had already been shown.
            showMessageDialog(adConfig.noticeTitle, adConfig.errorMessage);
        }
    }

    /**
     * Final step. On Result true it opens RedirectURL in whatever handles ACTION_VIEW and redraws
     * the current card. On false, ResultCode 999 or 1000 shows the fixed rejected text and any
     * other code shows the server's ResultMsg. A timeout, an empty body or an exception ends with
     * an error dialog.
     */
    private void handleJoinResult(ApiResponse response) {
        if (response != null && response.isTimeout()) {
            dismissLoadingDialog();
            showMessageDialog(adConfig.errorTitle, adConfig.errorMessage);
        } else {
            if (response != null && response.getBody().length() > 0) {
                try {
                    ApLogger.logMessage(contextRef.get(), "ApNativeReward", "callbackJoinCampaign result = " + response.getBody(), Log.DEBUG);
                    JSONObject data = new JSONObject(response.getBody());
                    boolean result = data.getBoolean("Result");
                    String msg = data.getString("ResultMsg");
                    int resultCode = data.getInt("ResultCode");
                    String redirectUrl = "";

                    // An absent or JSON-null RedirectURL leaves the empty string.
                    if (data.has("RedirectURL") && !data.isNull("RedirectURL"))
                        redirectUrl = data.getString("RedirectURL");

                    if (result) {
                        ApLogger.logMessage(contextRef.get(), "ApNativeReward", "callbackJoinCampaign success, redirectURL = " + redirectUrl, Log.DEBUG);
                        dismissLoadingDialog();

                        Intent i = new Intent(Intent.ACTION_VIEW);
                        // NEW_TASK lets startActivity work from the held context; if that context
                        // has been collected, get() returns null and the catch shows the generic
                        // error.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setData(Uri.parse(redirectUrl));
                        contextRef.get().startActivity(i);

                        // Re-sets the same list and redraws only the item at currentPageIndex.
                        pagerAdapter.setItems(campaigns);
                        pagerAdapter.notifyItemChanged(currentPageIndex);

                    } else {
                        dismissLoadingDialog();
                        if (resultCode == 999 || resultCode == 1000)
                            showMessageDialog(adConfig.failTitle, adConfig.joinCampaignRejectedMessage);
                        else
                            showMessageDialog(adConfig.failTitle, msg);
                    }
                } catch (Exception e) {
                    dismissLoadingDialog();
                    showMessageDialog(adConfig.errorTitle, adConfig.errorMessage);
                    e.printStackTrace();
                }
            } else {
                dismissLoadingDialog();
                showMessageDialog(adConfig.noticeTitle, adConfig.networkErrorMessage);
            }
        }
    }

    /**
     * Response to the load request. Every failure goes to onNativeAdLoadFailed: 5000 for a
     * timeout, the server's code for Result false, 1000 when there are no campaigns, and 9999 for
     * exceptions or a null or empty body.
     */
    private void handleLoadResult(ApiResponse response) {
        try {
            if (response != null && response.isTimeout()) {
                ApLogger.logMessage(contextRef.get(), "ApNativeReward", "callbackLoadNativeAd timeout", Log.DEBUG);
                if (eventListener != null) {
                    ApNativeRewardError error = new ApNativeRewardError(5000, "Server Timeout");
                    eventListener.onNativeAdLoadFailed(error);
                }
            } else {
                if (response != null && response.getBody().length() > 0) {
                    boolean result = false;
                    int resultCode = 0;
                    String resultMsg = "";

                    JSONObject data = new JSONObject(response.getBody());

                    // Every field is optional; a missing Result stays false and leads to the
                    // failure branch with code 0 and an empty message unless those fields are
                    // present.
                    if (data.has("Result"))
                        result = data.getBoolean("Result");
                    if (data.has("ResultCode"))
                        resultCode = data.getInt("ResultCode");
                    if (data.has("ResultMsg"))
                        resultMsg = data.getString("ResultMsg");
                    // Read before Result is checked, so a failed load can still change the
                    // displayed amount.
                    if (data.has("TotalRewardQuantity")) {
                        totalRewardQuantity = data.getInt("TotalRewardQuantity");
                    }

                    if (result) {
                        ApLogger.logMessage(contextRef.get(), "ApNativeReward", "callbackLoadNativeAd Infeed success", Log.DEBUG);
                        // Rolling is started after either outcome of parsing, but only inside this
                        // Result true branch.
                        campaigns = CampaignParser.parseCampaigns(contextRef.get(), response.getBody(), maxCampaignCount);

                        // 광고를 뿌릴 캠페인이 있으면 다음 코드 실행
                        // 파싱 오류라던가 또는 구좌내에 뿌릴 캠페인 없다면 else 구간 실행
                        if (campaigns != null) {

                            // Views are built before onNativeAdLoadSuccess fires, so they exist
                            // when the host is notified.
                            setupViews();

                            if (eventListener != null)
                                eventListener.onNativeAdLoadSuccess();

                        } else {
                            ApLogger.logMessage(contextRef.get(), "ApNativeReward", "callbackLoadNativeAd Infeed success, but no Ad", Log.DEBUG);
                            ApNativeRewardError error = new ApNativeRewardError(1000, "Can not find available campaign");
                            if (eventListener != null)
                                eventListener.onNativeAdLoadFailed(error);
                        }

                        // 광고뷰 창 안의 자동 스크롤 시작
                        startAutoRolling();
                    } else {
                        ApLogger.logMessage(contextRef.get(), "ApNativeReward", "callbackLoadNativeAd Infeed fail", Log.DEBUG);
                        ApNativeRewardError error = new ApNativeRewardError(resultCode, resultMsg);
                        if (eventListener != null)
                            eventListener.onNativeAdLoadFailed(error);
                    }
                } else if (eventListener != null) {
                    ApNativeRewardError error = new ApNativeRewardError(9999, "Unknown exception");
                    eventListener.onNativeAdLoadFailed(error);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (eventListener != null) {
                ApNativeRewardError error = new ApNativeRewardError(9999, "Unknown exception");
                eventListener.onNativeAdLoadFailed(error);
            }
        }
    }

    /**
     * Skips the dialog while the Activity is finishing; the cast and any window error are
     * swallowed, so loadingDialog may stay null and a later dismiss does nothing.
     */
    private void showLoadingDialog() {
        try {
            if (!((Activity) contextRef.get()).isFinishing()) {
                loadingDialog = new DialogUtils.LoadingDialog(contextRef.get(), DialogUtils.getDialogTheme(contextRef.get()));
                // Not cancelable, so only a response handler or showMessageDialog closes it.
                loadingDialog.setCancelable(false);
                loadingDialog.show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Closes any loading dialog and any shown message dialog first, so at most one message shows
     * at a time; the confirm button closes it.
     */
    private void showMessageDialog(String title, String msg) {
        dismissLoadingDialog();
        dismissMessageDialog();
        String ok = adConfig.confirmButtonText;
        try {
            messageDialog = new DialogUtils.MessageDialog(contextRef.get(), DialogUtils.getDialogTheme(contextRef.get()), title, msg, -1, ok, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissMessageDialog();
                }
            }, isLandscape(contextRef.get()), false);
            messageDialog.setCancelable(false);
            messageDialog.setCanceledOnTouchOutside(false);
            messageDialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * Falls back to false, treated as portrait, when the context is not an Activity or is null.
     */
    private boolean isLandscape(Context context) {
        try {
            Configuration config = ((Activity) context).getResources().getConfiguration();

            if (config != null && config.orientation == Configuration.ORIENTATION_LANDSCAPE)
                return true;
            else
                return false;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Reads the pager's current item rather than the tapped view, so the dialog shows whichever
     * card is centred. onCampaignClicked fires after the dialog is shown, and the dismiss listener
     * only clears the field.
     */
    View.OnClickListener campaignClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {

                currentCampaign = (Campaign) campaigns.get(viewPager.getCurrentItem());

                rewardDialog = new RewardDialog2(contextRef.get(), DialogUtils.getDialogTheme(contextRef.get()), currentCampaign, adConfig, joinClickListener, isLandscape(contextRef.get()), true);
                rewardDialog.show();
                rewardDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if (rewardDialog != null)
                            rewardDialog = null;
                    }
                });

                if(eventListener != null)
                    eventListener.onCampaignClicked();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Join button handler inside RewardDialog2; it passes the current pager item to joinCampaign,
     * which uses it only for its existence check.
     */
    OnClickListener joinClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if(viewPager != null)
                joinCampaign(viewPager.getCurrentItem());
        }
    };

    /**
     * By default this opens the offerwall with the held context; with useCustomShortCutEvent the
     * host reacts through onShortcutClicked, which fires in both cases.
     */
    private void openOfferwallShortcut() {
            if(!useCustomShortCutEvent)
                Adpopcorn.openOfferwall(contextRef.get() );

        if(eventListener != null)
            eventListener.onShortcutClicked();
    }

    // 광고뷰의 Rolling 기능 수행
    private void scrollNextPage(int delay) {
        // Advances and wraps, e.g. with 3 campaigns index 2 goes to 3 and then back to 0. It
        // reposts itself only when there are at least two campaigns, so with one or none the loop
        // stops after this tick, though the counter still moves.
        try {
            currentPageIndex++;
            if (campaigns != null && campaigns.size() > 1) {

                if (currentPageIndex >= campaigns.size())
                    currentPageIndex = 0;

                viewPager.setCurrentItem(currentPageIndex);
                handler.postDelayed(rollingRunnable, delay);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restarts rolling on reattach only if it had been started before, since the handler and
     * runnable exist only after startAutoRolling created them.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (handler != null && rollingRunnable != null)
            startAutoRolling();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the callbacks breaks the self-reposting loop while the view is detached.
        if (handler != null && rollingRunnable != null)
            handler.removeCallbacks(rollingRunnable);
        super.onDetachedFromWindow();
    }

    // 광고뷰의 Rolling 기능 시작
    private void startAutoRolling() {
        // Pending ticks are cancelled before posting, so repeated calls from each load and each
        // reattach keep a single loop. The runnable reads autoRollingTriggerTime on every tick, so
        // a later setter changes the interval for the pages that follow.
        try {
            if (enableAutoRolling) {
                if (autoRollingTriggerTime > 0) {
                    ApLogger.logMessage(contextRef.get(), "ApNativeReward", "Enable autoRolling : " + autoRollingTriggerTime, Log.DEBUG);
                    if (handler == null)
                        handler = new android.os.Handler(Looper.getMainLooper());

                    if (rollingRunnable == null) {
                        rollingRunnable = new Runnable() {
                            @Override
                            public void run() {
                                ApNativeReward.this.scrollNextPage(ApNativeReward.this.autoRollingTriggerTime * 1000);
                            }
                        };
                    }

                    handler.removeCallbacks(rollingRunnable);
                    handler.postDelayed(rollingRunnable, autoRollingTriggerTime * 1000);

                } else {
                    ApLogger.logMessage(contextRef.get(), "ApNativeReward", "autoRolling time 0", Log.DEBUG);
                }
            } else {
                ApLogger.logMessage(contextRef.get(), "ApNativeReward", "Disable autoRolling", Log.DEBUG);
            }
        } catch (Exception ignore) {

        }
    }
}
