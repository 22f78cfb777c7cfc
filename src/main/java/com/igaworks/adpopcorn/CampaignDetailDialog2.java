/*
 * Shows a full-screen reward dialog that loads campaign content in a WebView and grants points
 * once the user has dragged far enough and then kept reading for a set time. A constructor copies
 * URLs, titles, reward values and texts from one of three model types, and onCreate builds the
 * view tree and loads the first page. The WebView's touch listener sums vertical drag distance and
 * then starts a handler timer that ticks every 150 ms. When the timer completes, it sets
 * rewardCompleted, shows the result popup and calls the listener's refresh. Webtoon campaigns add
 * page navigation, an exit popup, and a JavaScript bridge named apreward that the page calls to
 * start reading.
 */
package com.igaworks.adpopcorn;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.renewal.ApRewardStyle;
import com.igaworks.adpopcorn.style.StyleConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Apart from linkClicked and progressRunning, its state flags only ever change from false to true
 * after construction, so one instance tracks a single reading session for one campaign.
 */
public class CampaignDetailDialog2 extends Dialog {
    /**
     * Created in createContentView, so it is null until onCreate has run; onDetachedFromWindow
     * later blanks it and detaches it from its parent.
     */
    private CustomWebView webView;
    private Context context;
    private final String logTag = "APWebViewDialog";
    /**
     * Heading shared by the pause popup and the close banner.
     */
    private String popupTitle;
    private String cancelText;
    private String finishText;
    /**
     * Read by the webtoon-only exit popup and bottom bar for their labels.
     */
    private TextResources stringResources;
    /**
     * Set by a tap when the finger is released, consumed by handleUrl for one external open, and
     * cleared whenever any page finishes loading.
     */
    private boolean linkClicked = false;
    private String titleText = "";
    /**
     * Starts from the model, except in the default branches, which force false. The tick runnable
     * sets it true and nothing clears it afterwards. It decides which overlays are built and what
     * back, the result button and navigation do.
     */
    private boolean rewardCompleted;
    /**
     * Set once, when the summed drag passes scrollThreshold. From then on the touch listener stops
     * summing distance, and resumeProgress may restart the timer.
     */
    private boolean touchCompleted = false;
    /**
     * Set by page script through startWebtoon. Until then, drags do not start the timer and back
     * shows the exit popup.
     */
    private boolean webtoonStarted = false;
    /**
     * Index of the shown webtoon page in urlList. It stays between 0 and size - 1 because navigate
     * opens endUrl instead of stepping past the last entry.
     */
    private int pageIndex = 0;
    /**
     * Path of the current webtoon page; it is loaded as baseUrl + currentUrl.
     */
    private String currentUrl = "";
    /**
     * Raw list of page path strings. The webtoon branches replace it with the model's list, and
     * each read casts the entry to String.
     */
    private List urlList = new ArrayList<>();
    /**
     * Opened in an outside app when forward is pressed on the last page after the reward.
     */
    private String endUrl;
    private AbstractRefreshable dialogListener;
    /**
     * Largest movement in px on each axis that still counts as a tap.
     */
    private int touchSlop = 200;
    /**
     * Built in each constructor and attached to the WebView in createContentView.
     */
    private View.OnTouchListener touchListener;
    private float downX;
    private float downY;
    /**
     * Running sum of vertical distance over all gestures, added to by accumulateDistance.
     */
    private float totalMove = 0.0F;
    /**
     * Distance in px that totalMove must exceed. A non-null model replaces this default.
     */
    private int scrollThreshold = 1000;
    private RelativeLayout closeBanner;
    private String baseUrl = "";
    private CircularProgressBar progressView;
    private FrameLayout floatingButton;
    private TextView nextText;
    /**
     * Shown as a +N badge on the floating button and in the pause popup.
     */
    private long rewardPoints;
    private ImageView prevIcon, nextIcon;
    private TextView prevText;
    /**
     * Overlay popups for pause, result and webtoon exit; each stays null when its builder is not
     * run.
     */
    private LinearLayout resultPopup, progressPopup, exitPopup;
    /**
     * Alternative button rows of the pause popup; showPopupState makes one visible and hides the
     * other.
     */
    private LinearLayout secondaryButtonRow, rewardButtonRow;
    /**
     * Reading time in seconds. Times 1000, it becomes both progressMax and the ring's max, in the
     * same ms units as the 150-per-150-ms ticks.
     */
    private int rewardMax = 0;
    /**
     * When false, createContentView changes the cache mode and clears the WebView cache.
     */
    private boolean useNewsCache = false;
    private TextView titleView;
    private String descriptionText;
    private String subDescriptionText;
    private String leftButtonText;
    /**
     * Title bar background; the webtoon branches replace it.
     */
    private int backgroundColor = Color.parseColor("#ffffff");
    /**
     * Tint applied to the back arrow.
     */
    private int textColor = Color.parseColor("#191919");
    /**
     * Set only by the webtoon branches. It turns on paging, the exit popup, the bottom bar and the
     * start of reading driven by the bridge.
     */
    private boolean isWebtoon = false;
    private int themeResId;
    /**
     * One drawable instance backs several views: the progress, result and exit cards and the close
     * banner.
     */
    private GradientDrawable dialogBackground;
    private GradientDrawable floatBackground;
    private GradientDrawable badgeBackground;
    private GradientDrawable primaryButtonBackground;
    private GradientDrawable secondaryButtonBackground;
    private GradientDrawable rightButtonBackground;
    private String resultTitleText;
    private String resultSubtitleText;
    private String progressTitleText;
    /**
     * Format string for the incomplete-result subtitle, filled with rewardMax.
     */
    private String progressFormat;
    private String confirmText;
    /**
     * Main-looper handler that runs and reposts the tick runnable.
     */
    private Handler progressHandler;
    private Runnable progressRunnable;
    /**
     * Tick gate: when false, the next tick neither advances nor reposts, which ends the chain.
     */
    private boolean progressRunning;
    /**
     * Elapsed reading time in ms, advanced by 150 per tick. It is kept across pauses, so resuming
     * continues from where the timer stopped.
     */
    private int progressCount;
    /**
     * Target for progressCount, fixed in initProgressTimer from rewardMax.
     */
    private int progressMax;
    private TextView resultTitleView;
    private TextView resultSubtitleView;
    private TextView resultButton;
    /**
     * Webtoon-only navigation bar; it stays null for other types.
     */
    private LinearLayout bottomBar;
    private WebViewClient pageClient;

    /**
     * Builds the dialog from a Campaign. With a null campaign, every text field stays null and
     * baseUrl stays empty. With a non-null campaign, textResources is read without a check, so it
     * must be non-null too.
     */
    public CampaignDetailDialog2(Context context, int themeResId, Campaign campaign, TextResources textResources, AbstractRefreshable dialogListener) {
        super(context, themeResId);
        // Gesture logic: action 0 stores the start point, and action 1 checks for a tap and adds
        // the drag distance. Example: with a threshold of 1000 and drags of 400, 350 and 300 px,
        // the third release brings the total to 1050 and starts the timer, but in a webtoon only
        // after the page has called startWebtoon. Returning false leaves scrolling and link taps
        // to the WebView.
        this.touchListener = new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                int action = event.getAction();
                if (action != 0) {
                    if (action == 1) {
                        float upX = event.getX();
                        float upY = event.getY();
                        // A tap sets linkClicked, so handleUrl opens the next http, https or
                        // market navigation outside the dialog.
                        if (CampaignDetailDialog2.this.isTapGesture(CampaignDetailDialog2.this.downX, upX, CampaignDetailDialog2.this.downY, upY)) {
                            CampaignDetailDialog2.this.linkClicked = true;
                        }
                        // touchCompleted is tested first, so distance stops accumulating once the
                        // timer has been started.
                        if (!CampaignDetailDialog2.this.touchCompleted && CampaignDetailDialog2.this.accumulateDistance(CampaignDetailDialog2.this.downY, upY)) {
                            if (CampaignDetailDialog2.this.isWebtoon) {
                                if (CampaignDetailDialog2.this.webtoonStarted) {
                                    CampaignDetailDialog2.this.touchCompleted = true;
                                    CampaignDetailDialog2.this.startProgress();
                                }
                            } else if (!CampaignDetailDialog2.this.rewardCompleted) {
                                CampaignDetailDialog2.this.touchCompleted = true;
                                CampaignDetailDialog2.this.startProgress();
                            }
                        }
                    }
                } else {
                    CampaignDetailDialog2.this.downX = event.getX();
                    CampaignDetailDialog2.this.downY = event.getY();
                }
                return false;
            }
        };
        // Routes navigations. A link taken right after a tap leaves the dialog through an
        // ACTION_VIEW intent; any other navigation stays inside this WebView.
        this.pageClient = new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                ApLogger.logMessage(CampaignDetailDialog2.this.context, "APWebViewDialog", "onPageFinished : " + url, 3);
                // Each finished load clears the tap flag, so a tap stays armed only until the next
                // page finishes or a link uses it.
                CampaignDetailDialog2.this.linkClicked = false;
            }

            // Request-based callback: it unwraps the URL and shares handleUrl with the String
            // overload. Any exception is printed and false is returned, which leaves the load to
            // the WebView.
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                try {
                    String url = request.getUrl().toString();
                    ApLogger.logMessage(CampaignDetailDialog2.this.context, "APWebViewDialog", "shouldOverrideUrlLoading : " + url, 3);
                    return this.handleUrl(view, url);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }

            // String-based callback with the same handling as the request-based overload above.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    ApLogger.logMessage(CampaignDetailDialog2.this.context, "APWebViewDialog", "shouldOverrideUrlLoading : " + url, 3);
                    return this.handleUrl(view, url);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }

            // Matching uses contains for http and https but startsWith for market. The flag is
            // cleared before the activity starts, so one tap opens at most one external page. In
            // the other branch the URL is loaded into the view here, and false is still returned.
            private boolean handleUrl(WebView view, String url) {
                ApLogger.logMessage(CampaignDetailDialog2.this.context, "APWebViewDialog", "urlLoading : " + url, 3);
                if (CampaignDetailDialog2.this.linkClicked && url != null && (url.contains("http://") || url.contains("https://") || url.startsWith("market://"))) {
                    CampaignDetailDialog2.this.linkClicked = false;
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    intent.addFlags(268435456);
                    CampaignDetailDialog2.this.context.startActivity(intent);
                    return true;
                } else {
                    view.loadUrl(url);
                    return false;
                }
            }
        };
        this.context = context;
        this.dialogListener = dialogListener;
        this.themeResId = themeResId;
        // Card background with an 8dp corner radius and a 1dp border.
        this.dialogBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-1, -1});
        this.dialogBackground.setShape(0);
        this.dialogBackground.setCornerRadius(DisplayUtils.dpToPx(context, 8));
        this.dialogBackground.setGradientType(0);
        this.dialogBackground.setStroke(DisplayUtils.dpToPx(context, 1), Color.parseColor("#1a000000"));
        // A 29dp radius on the 58dp floating button draws a circle (58 / 2 = 29). The 54dp frame
        // in the pause popup uses the same drawable.
        this.floatBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-1, -1});
        this.floatBackground.setShape(0);
        this.floatBackground.setCornerRadius(DisplayUtils.dpToPx(context, 29));
        this.floatBackground.setGradientType(0);
        this.floatBackground.setStroke(DisplayUtils.dpToPx(context, 1), Color.parseColor("#1a000000"));
        // Badge behind the +points text: a 16dp radius on the 32dp badge views gives a circle.
        this.badgeBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{452958464, 452958464});
        this.badgeBackground.setShape(0);
        this.badgeBackground.setCornerRadius(DisplayUtils.dpToPx(context, 16));
        this.badgeBackground.setGradientType(0);
        this.badgeBackground.setStroke(DisplayUtils.dpToPx(context, 2), Color.parseColor("#33ff9900"));
        // GradientDrawable radii come in x/y pairs for top-left, top-right, bottom-right and
        // bottom-left. Only the last two pairs are set here, so this full-width button rounds its
        // two bottom corners to close off a card.
        this.primaryButtonBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-12424980, -12424980});
        this.primaryButtonBackground.setShape(0);
        this.primaryButtonBackground.setCornerRadii(new float[]{0.0F, 0.0F, 0.0F, 0.0F, DisplayUtils.dpToPx(context, 8), DisplayUtils.dpToPx(context, 8), DisplayUtils.dpToPx(context, 8), DisplayUtils.dpToPx(context, 8)});
        this.primaryButtonBackground.setGradientType(0);
        // Only the last pair is set, which rounds the bottom-left corner. The right button below
        // rounds bottom-right, so two equal buttons side by side form the card's rounded bottom
        // edge.
        this.secondaryButtonBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-723724, -723724});
        this.secondaryButtonBackground.setShape(0);
        this.secondaryButtonBackground.setCornerRadii(new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, DisplayUtils.dpToPx(context, 8), DisplayUtils.dpToPx(context, 8)});
        this.secondaryButtonBackground.setGradientType(0);
        this.rightButtonBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-12424980, -12424980});
        this.rightButtonBackground.setShape(0);
        this.rightButtonBackground.setCornerRadii(new float[]{0.0F, 0.0F, 0.0F, 0.0F, DisplayUtils.dpToPx(context, 8), DisplayUtils.dpToPx(context, 8), 0.0F, 0.0F});
        this.rightButtonBackground.setGradientType(0);
        // Only a non-null campaign fills the content fields.
        if (campaign != null) {
            // Type 46 takes the content URL and completion flag from the campaign and uses the
            // news texts.
            if (campaign.getCampaignType() == 46) {
                this.rewardCompleted = campaign.isCompleted();
                this.baseUrl = campaign.getContentUrl();
                this.titleText = campaign.getTitle();
                this.rewardPoints = campaign.getReward();
                this.descriptionText = textResources.newsBannerMessage;
                this.subDescriptionText = textResources.newsPopupMessage;
                this.leftButtonText = textResources.newsContinueLabel;
                this.resultTitleText = textResources.newsCompleteTitle;
                this.resultSubtitleText = textResources.newsCompleteMessage;
                this.progressTitleText = textResources.newsIncompleteTitle;
                this.progressFormat = textResources.newsIncompleteMessageFormat;
            } else if (campaign.getCampaignType() == 53) {
                this.backgroundColor = Color.parseColor("#212529");
                this.textColor = Color.parseColor("#ffffff");
                this.rewardCompleted = campaign.isCompleted();
                this.titleText = campaign.getTitle();
                this.rewardPoints = campaign.getReward();
                this.descriptionText = textResources.webtoonBannerMessage;
                this.subDescriptionText = textResources.webtoonPopupMessage;
                this.leftButtonText = textResources.webtoonContinueLabel;
                this.resultTitleText = textResources.contentCompleteTitle;
                this.resultSubtitleText = textResources.webtoonCompleteMessage;
                this.progressTitleText = textResources.contentIncompleteTitle;
                this.progressFormat = textResources.webtoonIncompleteMessageFormat;
                this.isWebtoon = true;
                this.urlList = campaign.getWebtoonPaths();
                this.currentUrl = (String)this.urlList.get(this.pageIndex);
                this.baseUrl = campaign.getContentUrl();
                this.endUrl = campaign.getEndUrl();
            } else {
                this.rewardCompleted = false;
                this.baseUrl = campaign.getLinkUrl();
                this.titleText = campaign.getLinkTitle();
                this.rewardPoints = campaign.getLinkReward();
                this.descriptionText = textResources.contentBannerMessage;
                this.subDescriptionText = textResources.contentPopupMessage;
                this.leftButtonText = textResources.contentContinueLabel;
                this.resultTitleText = textResources.contentCompleteTitle;
                this.resultSubtitleText = textResources.contentCompleteMessage;
                this.progressTitleText = textResources.contentIncompleteTitle;
                this.progressFormat = textResources.contentIncompleteMessageFormat;
            }

            // Shared by every type. scrollThreshold replaces the 1000 px default, and rewardMax
            // sets the reading time in seconds.
            this.popupTitle = textResources.newsPopupTitle;
            this.confirmText = textResources.confirmLabel;
            this.cancelText = textResources.cancelLabel;
            this.finishText = textResources.finishLabel;
            this.scrollThreshold = campaign.getScrollThreshold();
            this.rewardMax = campaign.getDurationSeconds();
            this.useNewsCache = campaign.isUseWebViewCache();
            this.stringResources = textResources;
        }

    }
    /**
     * Same construction as the Campaign overload, but reads an OfferData. getTotalCount chooses
     * the branch, getSubtitle feeds the base URL, getExpireTime the points, getTags the webtoon
     * pages, getIconUrl the end URL, getPageLimit the scroll threshold, getRank the reading time
     * and isVisible the cache choice.
     */
    public CampaignDetailDialog2(Context context, int themeResId, OfferData offerData, TextResources textResources, AbstractRefreshable dialogListener) {
        super(context, themeResId);
        // Same gesture logic as the listener in the Campaign constructor; each of the three
        // constructors holds its own copy.
        this.touchListener = new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                int action = event.getAction();
                if (action != 0) {
                    if (action == 1) {
                        float upX = event.getX();
                        float upY = event.getY();
                        if (CampaignDetailDialog2.this.isTapGesture(CampaignDetailDialog2.this.downX, upX, CampaignDetailDialog2.this.downY, upY)) {
                            CampaignDetailDialog2.this.linkClicked = true;
                        }
                        if (!CampaignDetailDialog2.this.touchCompleted && CampaignDetailDialog2.this.accumulateDistance(CampaignDetailDialog2.this.downY, upY)) {
                            if (CampaignDetailDialog2.this.isWebtoon) {
                                if (CampaignDetailDialog2.this.webtoonStarted) {
                                    CampaignDetailDialog2.this.touchCompleted = true;
                                    CampaignDetailDialog2.this.startProgress();
                                }
                            } else if (!CampaignDetailDialog2.this.rewardCompleted) {
                                CampaignDetailDialog2.this.touchCompleted = true;
                                CampaignDetailDialog2.this.startProgress();
                            }
                        }
                    }
                } else {
                    CampaignDetailDialog2.this.downX = event.getX();
                    CampaignDetailDialog2.this.downY = event.getY();
                }
                return false;
            }
        };
        // Same URL routing as the client in the Campaign constructor.
        this.pageClient = new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                ApLogger.logMessage(CampaignDetailDialog2.this.context, "APWebViewDialog", "onPageFinished : " + url, 3);
                CampaignDetailDialog2.this.linkClicked = false;
            }

            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                try {
                    String url = request.getUrl().toString();
                    ApLogger.logMessage(CampaignDetailDialog2.this.context, "APWebViewDialog", "shouldOverrideUrlLoading : " + url, 3);
                    return this.handleUrl(view, url);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    ApLogger.logMessage(CampaignDetailDialog2.this.context, "APWebViewDialog", "shouldOverrideUrlLoading : " + url, 3);
                    return this.handleUrl(view, url);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }

            private boolean handleUrl(WebView view, String url) {
                ApLogger.logMessage(CampaignDetailDialog2.this.context, "APWebViewDialog", "urlLoading : " + url, 3);
                if (CampaignDetailDialog2.this.linkClicked && url != null && (url.contains("http://") || url.contains("https://") || url.startsWith("market://"))) {
                    CampaignDetailDialog2.this.linkClicked = false;
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    intent.addFlags(268435456);
                    CampaignDetailDialog2.this.context.startActivity(intent);
                    return true;
                } else {
                    view.loadUrl(url);
                    return false;
                }
            }
        };
        this.context = context;
        this.dialogListener = dialogListener;
        this.themeResId = themeResId;
        this.dialogBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-1, -1});
        this.dialogBackground.setShape(0);
        this.dialogBackground.setCornerRadius(DisplayUtils.dpToPx(context, 8));
        this.dialogBackground.setGradientType(0);
        this.dialogBackground.setStroke(DisplayUtils.dpToPx(context, 1), Color.parseColor("#1a000000"));
        this.floatBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-1, -1});
        this.floatBackground.setShape(0);
        this.floatBackground.setCornerRadius(DisplayUtils.dpToPx(context, 29));
        this.floatBackground.setGradientType(0);
        this.floatBackground.setStroke(DisplayUtils.dpToPx(context, 1), Color.parseColor("#1a000000"));
        this.badgeBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{452958464, 452958464});
        this.badgeBackground.setShape(0);
        this.badgeBackground.setCornerRadius(DisplayUtils.dpToPx(context, 16));
        this.badgeBackground.setGradientType(0);
        this.badgeBackground.setStroke(DisplayUtils.dpToPx(context, 2), Color.parseColor("#33ff9900"));
        this.primaryButtonBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-12424980, -12424980});
        this.primaryButtonBackground.setShape(0);
        this.primaryButtonBackground.setCornerRadii(new float[]{0.0F, 0.0F, 0.0F, 0.0F, DisplayUtils.dpToPx(context, 8), DisplayUtils.dpToPx(context, 8), DisplayUtils.dpToPx(context, 8), DisplayUtils.dpToPx(context, 8)});
        this.primaryButtonBackground.setGradientType(0);
        this.secondaryButtonBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-723724, -723724});
        this.secondaryButtonBackground.setShape(0);
        this.secondaryButtonBackground.setCornerRadii(new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, DisplayUtils.dpToPx(context, 8), DisplayUtils.dpToPx(context, 8)});
        this.secondaryButtonBackground.setGradientType(0);
        this.rightButtonBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-12424980, -12424980});
        this.rightButtonBackground.setShape(0);
        this.rightButtonBackground.setCornerRadii(new float[]{0.0F, 0.0F, 0.0F, 0.0F, DisplayUtils.dpToPx(context, 8), DisplayUtils.dpToPx(context, 8), 0.0F, 0.0F});
        this.rightButtonBackground.setGradientType(0);
        // A null offerData leaves every content field at its default, as a null campaign does.
        if (offerData != null) {
            if (offerData.getTotalCount() == 46) {
                this.rewardCompleted = offerData.isEnabled();
                this.baseUrl = offerData.getSubtitle();
                this.titleText = offerData.getTitle();
                this.rewardPoints = offerData.getExpireTime();
                this.descriptionText = textResources.newsBannerMessage;
                this.subDescriptionText = textResources.newsPopupMessage;
                this.leftButtonText = textResources.newsContinueLabel;
                this.resultTitleText = textResources.newsCompleteTitle;
                this.resultSubtitleText = textResources.newsCompleteMessage;
                this.progressTitleText = textResources.newsIncompleteTitle;
                this.progressFormat = textResources.newsIncompleteMessageFormat;
            } else if (offerData.getTotalCount() == 53) {
                this.backgroundColor = Color.parseColor("#212529");
                this.textColor = Color.parseColor("#ffffff");
                this.rewardCompleted = offerData.isEnabled();
                this.titleText = offerData.getTitle();
                this.rewardPoints = offerData.getExpireTime();
                this.descriptionText = textResources.webtoonBannerMessage;
                this.subDescriptionText = textResources.webtoonPopupMessage;
                this.leftButtonText = textResources.webtoonContinueLabel;
                this.resultTitleText = textResources.contentCompleteTitle;
                this.resultSubtitleText = textResources.webtoonCompleteMessage;
                this.progressTitleText = textResources.contentIncompleteTitle;
                this.progressFormat = textResources.webtoonIncompleteMessageFormat;
                this.isWebtoon = true;
                this.urlList = offerData.getTags();
                this.currentUrl = (String)this.urlList.get(this.pageIndex);
                this.baseUrl = offerData.getSubtitle();
                this.endUrl = offerData.getIconUrl();
            } else {
                this.rewardCompleted = false;
                this.baseUrl = offerData.getLinkUrl();
                this.titleText = offerData.getTitle();
                this.rewardPoints = offerData.getExpireTime();
                this.descriptionText = textResources.contentBannerMessage;
                this.subDescriptionText = textResources.contentPopupMessage;
                this.leftButtonText = textResources.contentContinueLabel;
                this.resultTitleText = textResources.contentCompleteTitle;
                this.resultSubtitleText = textResources.contentCompleteMessage;
                this.progressTitleText = textResources.contentIncompleteTitle;
                this.progressFormat = textResources.contentIncompleteMessageFormat;
            }

            this.popupTitle = textResources.newsPopupTitle;
            this.confirmText = textResources.confirmLabel;
            this.cancelText = textResources.cancelLabel;
            this.finishText = textResources.finishLabel;
            this.scrollThreshold = offerData.getPageLimit();
            this.rewardMax = offerData.getRank();
            this.useNewsCache = offerData.isVisible();
            this.stringResources = textResources;
        }

    }
    /**
     * OfferInfo overload. Unlike the other two, it stores neither themeResId nor stringResources,
     * and only an index of 46 copies completion, URL, title and points. isWebtoon never becomes
     * true here, so the exit popup and bottom bar, which read stringResources, are never built for
     * this overload.
     */
    public CampaignDetailDialog2(Context context, int themeResId, OfferInfo offerInfo, TextResources textResources, AbstractRefreshable dialogListener) {
        super(context, themeResId);
        this.touchListener = new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                int action = event.getAction();
                if (action != 0) {
                    if (action == 1) {
                        float upX = event.getX();
                        float upY = event.getY();
                        if (CampaignDetailDialog2.this.isTapGesture(CampaignDetailDialog2.this.downX, upX, CampaignDetailDialog2.this.downY, upY)) {
                            CampaignDetailDialog2.this.linkClicked = true;
                        }
                        if (!CampaignDetailDialog2.this.touchCompleted && CampaignDetailDialog2.this.accumulateDistance(CampaignDetailDialog2.this.downY, upY)) {
                            if (CampaignDetailDialog2.this.isWebtoon) {
                                if (CampaignDetailDialog2.this.webtoonStarted) {
                                    CampaignDetailDialog2.this.touchCompleted = true;
                                    CampaignDetailDialog2.this.startProgress();
                                }
                            } else if (!CampaignDetailDialog2.this.rewardCompleted) {
                                CampaignDetailDialog2.this.touchCompleted = true;
                                CampaignDetailDialog2.this.startProgress();
                            }
                        }
                    }
                } else {
                    CampaignDetailDialog2.this.downX = event.getX();
                    CampaignDetailDialog2.this.downY = event.getY();
                }
                return false;
            }
        };
        this.pageClient = new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                ApLogger.logMessage(CampaignDetailDialog2.this.context, "APWebViewDialog", "onPageFinished : " + url, 3);
                CampaignDetailDialog2.this.linkClicked = false;
            }

            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                try {
                    String url = request.getUrl().toString();
                    ApLogger.logMessage(CampaignDetailDialog2.this.context, "APWebViewDialog", "shouldOverrideUrlLoading : " + url, 3);
                    return this.handleUrl(view, url);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    ApLogger.logMessage(CampaignDetailDialog2.this.context, "APWebViewDialog", "shouldOverrideUrlLoading : " + url, 3);
                    return this.handleUrl(view, url);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }

            private boolean handleUrl(WebView view, String url) {
                ApLogger.logMessage(CampaignDetailDialog2.this.context, "APWebViewDialog", "urlLoading : " + url, 3);
                if (CampaignDetailDialog2.this.linkClicked && url != null && (url.contains("http://") || url.contains("https://") || url.startsWith("market://"))) {
                    CampaignDetailDialog2.this.linkClicked = false;
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    intent.addFlags(268435456);
                    CampaignDetailDialog2.this.context.startActivity(intent);
                    return true;
                } else {
                    view.loadUrl(url);
                    return false;
                }
            }
        };
        this.context = context;
        this.dialogListener = dialogListener;
        this.dialogBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-1, -1});
        this.dialogBackground.setShape(0);
        this.dialogBackground.setCornerRadius(DisplayUtils.dpToPx(context, 8));
        this.dialogBackground.setGradientType(0);
        this.dialogBackground.setStroke(DisplayUtils.dpToPx(context, 1), Color.parseColor("#1a000000"));
        this.floatBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-1, -1});
        this.floatBackground.setShape(0);
        this.floatBackground.setCornerRadius(DisplayUtils.dpToPx(context, 29));
        this.floatBackground.setGradientType(0);
        this.floatBackground.setStroke(DisplayUtils.dpToPx(context, 1), Color.parseColor("#1a000000"));
        this.badgeBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{452958464, 452958464});
        this.badgeBackground.setShape(0);
        this.badgeBackground.setCornerRadius(DisplayUtils.dpToPx(context, 16));
        this.badgeBackground.setGradientType(0);
        this.badgeBackground.setStroke(DisplayUtils.dpToPx(context, 2), Color.parseColor("#33ff9900"));
        this.primaryButtonBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-12424980, -12424980});
        this.primaryButtonBackground.setShape(0);
        this.primaryButtonBackground.setCornerRadii(new float[]{0.0F, 0.0F, 0.0F, 0.0F, DisplayUtils.dpToPx(context, 8), DisplayUtils.dpToPx(context, 8), DisplayUtils.dpToPx(context, 8), DisplayUtils.dpToPx(context, 8)});
        this.primaryButtonBackground.setGradientType(0);
        this.secondaryButtonBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-723724, -723724});
        this.secondaryButtonBackground.setShape(0);
        this.secondaryButtonBackground.setCornerRadii(new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, DisplayUtils.dpToPx(context, 8), DisplayUtils.dpToPx(context, 8)});
        this.secondaryButtonBackground.setGradientType(0);
        this.rightButtonBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-12424980, -12424980});
        this.rightButtonBackground.setShape(0);
        this.rightButtonBackground.setCornerRadii(new float[]{0.0F, 0.0F, 0.0F, 0.0F, DisplayUtils.dpToPx(context, 8), DisplayUtils.dpToPx(context, 8), 0.0F, 0.0F});
        this.rightButtonBackground.setGradientType(0);
        // Any other index keeps completion false, the base URL empty and the title empty.
        if (offerInfo != null) {
            if (offerInfo.getIndex() == 46) {
                this.rewardCompleted = offerInfo.isRefreshing();
                this.baseUrl = offerInfo.getIconUrl();
                this.titleText = offerInfo.getThumbnailUrl();
                this.rewardPoints = offerInfo.getTotalCount();
            }

            // The texts are always the news set whatever the index, and the finish label comes
            // from rewardFinishLabel rather than finishLabel.
            this.descriptionText = textResources.newsBannerMessage;
            this.subDescriptionText = textResources.newsPopupMessage;
            this.leftButtonText = textResources.newsContinueLabel;
            this.resultTitleText = textResources.newsCompleteTitle;
            this.progressTitleText = textResources.newsIncompleteTitle;
            this.progressFormat = textResources.newsIncompleteMessageFormat;
            this.popupTitle = textResources.newsPopupTitle;
            this.resultSubtitleText = textResources.newsCompleteMessage;
            this.confirmText = textResources.confirmLabel;
            this.cancelText = textResources.cancelLabel;
            this.finishText = textResources.rewardFinishLabel;
            // getMaxItems sets the scroll threshold, getPageSize the reading time and isAutoPlay
            // the cache choice.
            this.scrollThreshold = offerInfo.getMaxItems();
            this.rewardMax = offerInfo.getPageSize();
            this.useNewsCache = offerInfo.isAutoPlay();
        }

    }

    /**
     * Called by page script through the apreward bridge. dismiss also removes the pending timer
     * callback, and any exception is swallowed.
     */
    @JavascriptInterface
    public void closeWebtoon() {
        try {
            ApLogger.logMessage(this.context, "ApRewardJsBridge", "closeWebtoon", 3);
            this.dismiss();
        } catch (Exception var2) {
            ;
        }

    }

    /**
     * Bridge calls arrive off the UI thread, so the visibility change is posted to bottomBar.
     * navigate also calls this directly with false. When bottomBar was never built, the failed
     * access lands in the catch and nothing changes.
     */
    @JavascriptInterface
    public void setBottomNavigationVisibility(boolean bo) {
        try {
            ApLogger.logMessage(this.context, "ApRewardJsBridge", "setBottomNavigationVisibility : " + bo, 3);
            this.bottomBar.post(new Runnable() {
                public void run() {
                    if (bo) {
                        CampaignDetailDialog2.this.bottomBar.setVisibility(View.VISIBLE);
                    } else {
                        CampaignDetailDialog2.this.bottomBar.setVisibility(View.GONE);
                    }

                }
            });
        } catch (Exception var3) {
            ;
        }

    }

    /**
     * Marks the webtoon as started, which lets the next qualifying drag start the timer and
     * changes how back is handled. The banner and floating button, hidden at creation for
     * webtoons, become visible while the reward is open and are removed if it is already earned.
     */
    @JavascriptInterface
    public void startWebtoon() {
        try {
            ApLogger.logMessage(this.context, "ApRewardJsBridge", "startWebtoon", 3);
            this.webtoonStarted = true;
            this.webView.post(new Runnable() {
                public void run() {
                    if (!CampaignDetailDialog2.this.rewardCompleted) {
                        if (CampaignDetailDialog2.this.closeBanner != null) {
                            CampaignDetailDialog2.this.closeBanner.setVisibility(View.VISIBLE);
                        }

                        if (CampaignDetailDialog2.this.floatingButton != null) {
                            CampaignDetailDialog2.this.floatingButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (CampaignDetailDialog2.this.closeBanner != null) {
                            CampaignDetailDialog2.this.closeBanner.setVisibility(View.GONE);
                        }

                        if (CampaignDetailDialog2.this.floatingButton != null) {
                            CampaignDetailDialog2.this.floatingButton.setVisibility(View.GONE);
                        }
                    }

                }
            });
        } catch (Exception var2) {
            ;
        }

    }

    /**
     * Accepted from page script and only logged; distance tracking here comes from the touch
     * listener instead.
     */
    @JavascriptInterface
    public void startScroll() {
        try {
            ApLogger.logMessage(this.context, "ApRewardJsBridge", "Android ignore startScroll", 3);
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Order matters here: the timer is set up before the views, the views before the first load,
     * and the load before any timer start.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style value is a percentage; for example, 60 gives a dim amount of 0.6.
        float alphaValue = StyleConfig.getInstance().getInt("DIALOG_BG_OPACITY") / 100.0F;
        // New window attributes are built and applied, with flag value 2, the dim amount and the
        // slide-from-bottom animation style.
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        p.flags = 2;
        p.dimAmount = alphaValue;
        p.windowAnimations = R.style.IGAWDialogAnimationFromBottom;
        this.getWindow().setAttributes(p);
        // Must run before any startProgress, because startProgress does nothing without
        // progressHandler.
        this.initProgressTimer();
        // createContentView creates webView, so every load must come after it.
        View content = this.createContentView();
        this.setContentView(content);
        // A webtoon loads its current page path appended to baseUrl; other types load baseUrl as
        // it is.
        if (this.isWebtoon) {
            if (this.webView != null) {
                this.webView.loadUrl(this.baseUrl + this.currentUrl);
            }
        } else if (this.webView != null) {
            this.webView.loadUrl(this.baseUrl);
        }

        // touchCompleted is normally still false at this point, so the timer usually waits for the
        // first qualifying drag.
        if (!this.rewardCompleted && this.touchCompleted) {
            this.startProgress();
        }

    }

    /**
     * A stored SDK preference decides whether one extra window flag is added.
     */
    public void onAttachedToWindow() {
        if (PreferenceStore.getInstance().getBoolean(this.context, "adpopcorn_sdk_flag", "use_flag_show_When_locked_sp", false)) {
            this.getWindow().addFlags(524288);
        }

        Window w = this.getWindow();
        // From SDK 35, the decor view either draws edge to edge with applyInsets padding it, or
        // fits system windows. SDK 23 to 34 instead adds a window flag, sets a status bar color
        // and sets a system UI visibility value.
        if (Build.VERSION.SDK_INT >= 35) {
            if (w != null && ApRewardStyle.enableEdgeToEdge) {
                w.setDecorFitsSystemWindows(false);
                w.getDecorView().setOnApplyWindowInsetsListener((v, insets) -> {
                    return applyInsets(v, insets);
                });
            } else if (w != null) {
                w.setDecorFitsSystemWindows(true);
            }
        } else if (Build.VERSION.SDK_INT >= 23) {
            this.getWindow().addFlags(Integer.MIN_VALUE);
            this.getWindow().setStatusBarColor(-1);
            this.getWindow().getDecorView().setSystemUiVisibility(8192);
        }

    }

    /**
     * Back is resolved in this order. An unstarted webtoon toggles its exit popup, and a visible
     * pause popup closes and the timer resumes. An unrewarded dialog opens the two-button popup,
     * and only a rewarded dialog closes itself.
     */
    public void onBackPressed() {
        // Before the page calls startWebtoon, the first back press shows the exit popup, and a
        // second press while it is visible closes the dialog.
        if (this.isWebtoon && !this.webtoonStarted) {
            if (this.exitPopup != null && this.exitPopup.getVisibility() == View.VISIBLE) {
                super.onBackPressed();
            } else {
                this.exitPopup.setVisibility(View.VISIBLE);
            }
        } else if (this.progressPopup != null && this.progressPopup.getVisibility() == View.VISIBLE) {
            this.hideProgressPopup();
            this.resumeProgress();
        } else if (!this.rewardCompleted) {
            if (this.resultPopup == null || this.resultPopup.getVisibility() != View.VISIBLE) {
                this.showPopupState(true);
            }
        } else {
            // Rewarded: the dialog is dismissed first, then the listener refreshes and
            // updateLabels marks the result popup visible on the dismissed dialog's views.
            super.onBackPressed();
            if (this.dialogListener != null) {
                this.dialogListener.refresh();
            }

            this.updateLabels();
        }

    }

    /**
     * Tears down the WebView after detach. Posting to the main looper runs the cleanup after this
     * call returns; the view loads about:blank, drops its child views and leaves its parent.
     */
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        try {
            ApLogger.logMessage(this.context, "APWebViewDialog", "APNewsWebViewDialog onDetachedFromWindow", 3);
            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.post(new Runnable() {
                public void run() {
                    try {
                        if (CampaignDetailDialog2.this.webView != null) {
                            CampaignDetailDialog2.this.webView.loadUrl("about:blank");
                            CampaignDetailDialog2.this.webView.clearDisappearingChildren();
                            CampaignDetailDialog2.this.webView.removeAllViews();
                            if (CampaignDetailDialog2.this.webView.getParent() != null) {
                                ((ViewGroup)CampaignDetailDialog2.this.webView.getParent()).removeView(CampaignDetailDialog2.this.webView);
                            }
                        }
                    } catch (Exception var2) {
                        ApLogger.logMessage(CampaignDetailDialog2.this.context, "APWebViewDialog", "onDetachedFromWindow" + var2, 3);
                    }

                }
            });
        } catch (Exception var2) {
            ApLogger.logMessage(this.context, "APWebViewDialog", "onDetachedFromWindow" + var2, 3);
        }

    }

    /**
     * Removing the queued runnable stops further ticks, so progressCount keeps its value and no
     * reward completes after the dialog is gone.
     */
    public void dismiss() {
        super.dismiss();
        ApLogger.logMessage(this.context, "APWebViewDialog", "APNewsWebViewDialog dismiss", 3);

        try {
            if (this.progressHandler != null) {
                this.progressHandler.removeCallbacks(this.progressRunnable);
            }
        } catch (Exception var2) {
            ;
        }

    }

    /**
     * Pads the decor view by the status bar height on top and the navigation bar height at the
     * bottom. For example, insets of 63 px and 126 px give padding (0, 63, 0, 126). The insets are
     * returned as received.
     */
    private static WindowInsets applyInsets(View v, WindowInsets insets) {
        int top = insets.getInsets(WindowInsets.Type.statusBars()).top;
        int bottom = insets.getInsets(WindowInsets.Type.navigationBars()).bottom;
        v.setPadding(0, top, 0, bottom);
        return insets;
    }

    /**
     * Builds a FrameLayout root whose first child is a vertical column holding the title bar, a
     * 1dp divider and the WebView area. Popups and the bottom bar are added to the root
     * afterwards, so they draw above the column. Members set by the builder methods stay null when
     * a builder is skipped, which is why later code checks them for null.
     */
    private View createContentView() {
        FrameLayout root = new FrameLayout(this.context);
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(-1, -1);
        root.setLayoutParams(rootParams);
        LinearLayout mainContainer = new LinearLayout(this.context);
        mainContainer.setOrientation(1);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(-1, -1);
        mainContainer.setLayoutParams(containerParams);
        root.addView(mainContainer);
        RelativeLayout titleBar = this.createTitleBar();
        mainContainer.addView(titleBar);
        LinearLayout dividerContainer = new LinearLayout(this.context);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.context, 1));
        dividerContainer.setLayoutParams(dividerParams);
        dividerContainer.setBackgroundColor(Color.parseColor("#eeeeee"));
        mainContainer.addView(dividerContainer);
        FrameLayout webViewContainer = new FrameLayout(this.context.getApplicationContext());
        // Height 0 with weight 1 lets the WebView area take all the height left under the 48dp
        // title bar and the 1dp divider.
        LinearLayout.LayoutParams webViewContainerParams = new LinearLayout.LayoutParams(-1, 0, 1.0F);
        webViewContainer.setLayoutParams(webViewContainerParams);
        // Created from the application context, as its container is.
        this.webView = new CustomWebView(this.context.getApplicationContext());
        FrameLayout.LayoutParams webViewParams = new FrameLayout.LayoutParams(-1, -1);
        this.webView.setLayoutParams(webViewParams);
        // Remote debugging of web contents follows the app's debuggable flag.
        WebView.setWebContentsDebuggingEnabled((this.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setWebViewClient(this.pageClient);
        this.webView.setVerticalScrollBarEnabled(false);
        this.webView.setVerticalScrollbarOverlay(false);
        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.setHorizontalScrollbarOverlay(false);
        this.webView.setBackgroundColor(-1);
        // The gesture listener feeds both the tap flag and the scroll distance.
        this.webView.setOnTouchListener(this.touchListener);
        this.webView.getSettings().setDefaultTextEncodingName("UTF-8");
        this.webView.getSettings().setAllowFileAccess(false);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.getSettings().setDatabaseEnabled(true);
        ApLogger.logMessage(this.context, "APWebViewDialog", "APNewsWebViewDialog isUseNewsWebViewCache : " + this.useNewsCache, 3);
        // When the model turns caching off, the cache mode is changed and the existing cache,
        // including disk files, is cleared.
        if (!this.useNewsCache) {
            this.webView.getSettings().setCacheMode(2);
            this.webView.clearCache(true);
        }

        // A fixed 100 percent text zoom keeps the page layout independent of the system font
        // scale.
        this.webView.getSettings().setTextZoom(100);
        // Exposes this dialog's JavascriptInterface methods to page script under the name
        // apreward.
        this.webView.addJavascriptInterface(this, "apreward");
        webViewContainer.addView(this.webView);
        // An already-rewarded dialog gets neither the close banner nor the floating timer button.
        if (!this.rewardCompleted) {
            RelativeLayout closeBannerLayout = this.createCloseBanner();
            webViewContainer.addView(closeBannerLayout);
            View floatingButton = this.createFloatingButton();
            webViewContainer.addView(floatingButton);
        }

        mainContainer.addView(webViewContainer);
        // The pause and result popups are skipped too when already rewarded, so back handling and
        // updateLabels find them null.
        if (!this.rewardCompleted) {
            View progressPopup = this.createProgressPopup();
            root.addView(progressPopup);
            View resultPopup = this.createResultPopup();
            root.addView(resultPopup);
        }

        // Webtoons keep the banner and button INVISIBLE until startWebtoon decides on them, and
        // keep the bottom bar GONE until the page or navigation shows it.
        if (this.isWebtoon) {
            View exitPopup = this.createExitPopup();
            root.addView(exitPopup);
            if (this.closeBanner != null) {
                this.closeBanner.setVisibility(View.INVISIBLE);
            }

            if (this.floatingButton != null) {
                this.floatingButton.setVisibility(View.INVISIBLE);
            }

            View bottomNavBar = this.createBottomBar();
            root.addView(bottomNavBar);
            this.bottomBar.setVisibility(View.GONE);
        }

        return root;
    }

    /**
     * Builds the 48dp bar in the campaign's background color. Both the 24dp arrow and a
     * transparent 42x48dp area over it call onBackPressed; the area widens the touch target.
     */
    private RelativeLayout createTitleBar() {
        RelativeLayout titleBar = new RelativeLayout(this.context);
        RelativeLayout.LayoutParams titleBarParams = new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.context, 48));
        titleBar.setLayoutParams(titleBarParams);
        titleBar.setBackgroundColor(this.backgroundColor);
        ImageView backButton = new ImageView(this.context);
        RelativeLayout.LayoutParams backButtonParams = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(this.context, 24), DisplayUtils.dpToPx(this.context, 24));
        ImageLoader.loadAssetImage(this.context, "ap_webview_back_navigation.png", backButton, false);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CampaignDetailDialog2.this.onBackPressed();
            }
        });
        backButtonParams.leftMargin = DisplayUtils.dpToPx(this.context, 16);
        backButtonParams.rightMargin = DisplayUtils.dpToPx(this.context, 8);
        backButtonParams.addRule(15);
        backButtonParams.addRule(9);
        // Tints the arrow with the campaign's text color.
        backButton.setColorFilter(this.textColor, PorterDuff.Mode.MULTIPLY);
        backButton.setLayoutParams(backButtonParams);
        backButton.setScaleType(ImageView.ScaleType.FIT_XY);
        titleBar.addView(backButton);
        LinearLayout backButtonContainer = new LinearLayout(this.context);
        RelativeLayout.LayoutParams backButtonContainerParams = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(this.context, 42), DisplayUtils.dpToPx(this.context, 48));
        backButtonContainerParams.addRule(15);
        backButtonContainerParams.addRule(9);
        backButtonContainer.setLayoutParams(backButtonContainerParams);
        backButtonContainer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CampaignDetailDialog2.this.onBackPressed();
            }
        });
        titleBar.addView(backButtonContainer);
        this.titleView = new TextView(this.context);
        RelativeLayout.LayoutParams titleViewParams = new RelativeLayout.LayoutParams(-2, -2);
        // Webtoon titles are centered at 18sp. Other titles sit at the left at 14sp with a 45dp
        // left margin, which clears the arrow's 16dp margin plus its 24dp width (40dp).
        if (this.isWebtoon) {
            titleViewParams.addRule(13);
            ViewUtils.applyTextStyleWithSpacing(this.titleView, this.titleText, 18, Color.parseColor("#ffffff"), null, 0,
                    1, TextUtils.TruncateAt.END, true);
        } else {
            titleViewParams.addRule(9);
            titleViewParams.addRule(15);
            titleViewParams.leftMargin = DisplayUtils.dpToPx(this.context, 45);
            titleViewParams.rightMargin = DisplayUtils.dpToPx(this.context, 24);
            ViewUtils.applyTextStyleWithSpacing(this.titleView, this.titleText, 14, Color.parseColor("#191919"), null, 0,
                    1, TextUtils.TruncateAt.END, true);
        }

        this.titleView.setLayoutParams(titleViewParams);
        this.titleView.setGravity(17);
        titleBar.addView(this.titleView);
        return titleBar;
    }

    /**
     * Builds the pause popup: a translucent full-screen scrim around a 320x239dp card. The card
     * holds a title, a static ring with the +points badge, the sub-description and two alternative
     * button rows, one of which showPopupState shows. The popup starts GONE.
     */
    private LinearLayout createProgressPopup() {
        this.progressPopup = new LinearLayout(this.context);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(-1, -1);
        containerParams.gravity = 17;
        this.progressPopup.setLayoutParams(containerParams);
        this.progressPopup.setOrientation(1);
        this.progressPopup.setGravity(17);
        this.progressPopup.setBackgroundColor(Color.parseColor("#33000000"));
        // Tapping the scrim acts like continue: it hides the popup and resumes the timer.
        this.progressPopup.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CampaignDetailDialog2.this.hideProgressPopup();
                CampaignDetailDialog2.this.resumeProgress();
            }
        });
        LinearLayout dialogContainer = new LinearLayout(this.context);
        LinearLayout.LayoutParams dialogContainerParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(this.context, 320), DisplayUtils.dpToPx(this.context, 239));
        dialogContainerParams.gravity = 17;
        dialogContainer.setLayoutParams(dialogContainerParams);
        dialogContainer.setOrientation(1);
        dialogContainer.setBackgroundDrawable(this.dialogBackground);
        this.progressPopup.addView(dialogContainer);
        TextView titleView = new TextView(this.context);
        LinearLayout.LayoutParams titleViewParams = new LinearLayout.LayoutParams(-2, DisplayUtils.dpToPx(this.context, 23));
        titleViewParams.gravity = 17;
        titleViewParams.bottomMargin = DisplayUtils.dpToPx(this.context, 16);
        titleViewParams.topMargin = DisplayUtils.dpToPx(this.context, 24);
        titleView.setLayoutParams(titleViewParams);
        dialogContainer.addView(titleView);
        ViewUtils.applyTextStyleWithSpacing(titleView, this.popupTitle, 16, Color.parseColor("#191919"), null, 0, 1,
                TextUtils.TruncateAt.END, true);
        FrameLayout progressFrame = new FrameLayout(this.context);
        LinearLayout.LayoutParams progressFrameParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(this.context, 54),
                DisplayUtils.dpToPx(this.context, 54));
        progressFrameParams.gravity = 17;
        progressFrame.setLayoutParams(progressFrameParams);
        progressFrame.setBackgroundDrawable(this.floatBackground);
        int padding = DisplayUtils.dpToPx(this.context, 2);
        // This ring is decorative. Max 4 with progress 1 draws a fixed quarter arc that is not
        // tied to the running timer.
        CircularProgressBar circularProgress = new CircularProgressBar(this.context, 5);
        circularProgress.setStyle(2);
        circularProgress.setPadding(padding, padding, padding, padding);
        circularProgress.setProgressBackgroundColor(Color.parseColor("#F6F6F6"));
        circularProgress.setProgressStartColor(Color.parseColor("#FF9900"));
        circularProgress.setProgressEndColor(Color.parseColor("#FF9900"));
        circularProgress.setMax(4);
        circularProgress.setProgress(1);
        progressFrame.addView(circularProgress);
        TextView rewardBadge = new TextView(this.context);
        FrameLayout.LayoutParams rewardBadgeParams = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(this.context, 32),
                DisplayUtils.dpToPx(this.context, 32));
        rewardBadgeParams.gravity = 17;
        rewardBadge.setLayoutParams(rewardBadgeParams);
        rewardBadge.setBackgroundDrawable(this.badgeBackground);
        rewardBadge.setGravity(17);
        ViewUtils.applyTextStyleWithSpacing(rewardBadge, "+" + this.rewardPoints, 15, Color.parseColor("#ff9900"),
                null, 0, 1, TextUtils.TruncateAt.END, false);
        progressFrame.addView(rewardBadge);
        dialogContainer.addView(progressFrame);
        TextView descriptionView = new TextView(this.context);
        LinearLayout.LayoutParams descriptionViewParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(this.context, 249),
                DisplayUtils.dpToPx(this.context, 40));
        descriptionViewParams.topMargin = DisplayUtils.dpToPx(this.context, 16);
        descriptionViewParams.bottomMargin = DisplayUtils.dpToPx(this.context, 24);
        descriptionViewParams.gravity = 17;
        descriptionView.setLayoutParams(descriptionViewParams);
        descriptionView.setGravity(17);
        dialogContainer.addView(descriptionView);
        ViewUtils.applyTextStyleWithSpacing(descriptionView, this.subDescriptionText, 14, Color.parseColor("#707070"),
                null, 0, 3, TextUtils.TruncateAt.END, false);
        // Single confirm row, shown when the floating button opens the popup.
        this.rewardButtonRow = new LinearLayout(this.context);
        LinearLayout.LayoutParams rewardButtonRowParams = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.context, 42));
        this.rewardButtonRow.setLayoutParams(rewardButtonRowParams);
        this.rewardButtonRow.setOrientation(0);
        this.rewardButtonRow.setGravity(17);
        dialogContainer.addView(this.rewardButtonRow);
        TextView confirmButton = new TextView(this.context);
        LinearLayout.LayoutParams confirmButtonParams = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.context, 42));
        confirmButtonParams.gravity = 17;
        confirmButton.setLayoutParams(confirmButtonParams);
        confirmButton.setGravity(17);
        confirmButton.setBackgroundDrawable(this.primaryButtonBackground);
        this.rewardButtonRow.addView(confirmButton);
        ViewUtils.applyTextStyleWithSpacing(confirmButton, this.confirmText, 14, Color.parseColor("#ffffff"), null, 0,
                2, TextUtils.TruncateAt.END, false);
        // The listener sits on the row rather than the text view, so the whole row works as the
        // confirm button.
        this.rewardButtonRow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CampaignDetailDialog2.this.hideProgressPopup();
                CampaignDetailDialog2.this.resumeProgress();
            }
        });
        // Two-button row with cancel and continue, shown from back and from navigation.
        this.secondaryButtonRow = new LinearLayout(this.context);
        LinearLayout.LayoutParams secondaryButtonRowParams = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.context, 42));
        this.secondaryButtonRow.setLayoutParams(secondaryButtonRowParams);
        this.secondaryButtonRow.setOrientation(0);
        this.secondaryButtonRow.setGravity(17);
        dialogContainer.addView(this.secondaryButtonRow);
        TextView cancelButton = new TextView(this.context);
        LinearLayout.LayoutParams cancelButtonParams = new LinearLayout.LayoutParams(0, DisplayUtils.dpToPx(this.context, 42), 1.0F);
        cancelButtonParams.gravity = 17;
        cancelButton.setLayoutParams(cancelButtonParams);
        cancelButton.setGravity(17);
        cancelButton.setBackgroundDrawable(this.secondaryButtonBackground);
        this.secondaryButtonRow.addView(cancelButton);
        ViewUtils.applyTextStyleWithSpacing(cancelButton, this.cancelText, 14, Color.parseColor("#B1B1B1"), null, 0, 2,
                TextUtils.TruncateAt.END, false);
        // Cancel closes this popup without resuming. updateLabels then shows the result popup with
        // the incomplete texts while the timer stays paused.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CampaignDetailDialog2.this.hideProgressPopup();
                CampaignDetailDialog2.this.updateLabels();
            }
        });
        TextView leftButton = new TextView(this.context);
        LinearLayout.LayoutParams leftButtonParams = new LinearLayout.LayoutParams(0, DisplayUtils.dpToPx(this.context, 42), 1.0F);
        leftButtonParams.gravity = 17;
        leftButton.setLayoutParams(leftButtonParams);
        leftButton.setGravity(17);
        leftButton.setBackgroundDrawable(this.rightButtonBackground);
        this.secondaryButtonRow.addView(leftButton);
        ViewUtils.applyTextStyleWithSpacing(leftButton, this.leftButtonText, 14, Color.parseColor("#ffffff"), null, 0,
                2, TextUtils.TruncateAt.END, false);
        // Continue resumes the timer, which restarts only if a drag had already started it.
        leftButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CampaignDetailDialog2.this.hideProgressPopup();
                CampaignDetailDialog2.this.resumeProgress();
            }
        });
        this.progressPopup.setVisibility(View.GONE);
        return this.progressPopup;
    }

    /**
     * Builds one result popup used for both outcomes; updateLabels rewrites its texts later. The
     * texts set here are the completion ones, and the popup starts GONE.
     */
    private View createResultPopup() {
        this.resultPopup = new LinearLayout(this.context);
        FrameLayout.LayoutParams resultPopupParams = new FrameLayout.LayoutParams(-1, -1);
        resultPopupParams.gravity = 17;
        this.resultPopup.setLayoutParams(resultPopupParams);
        this.resultPopup.setOrientation(1);
        this.resultPopup.setGravity(17);
        this.resultPopup.setBackgroundColor(Color.parseColor("#33000000"));
        // Outside taps close the result only after the reward; before that, the popup stays until
        // its button is used.
        this.resultPopup.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ApLogger.logMessage(CampaignDetailDialog2.this.context, "APWebViewDialog", "click outside resultpopup", 3);
                if (CampaignDetailDialog2.this.rewardCompleted) {
                    CampaignDetailDialog2.this.hideOverlays();
                }

            }
        });
        LinearLayout container = new LinearLayout(this.context);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(this.context, 320), -2);
        containerParams.gravity = 17;
        container.setLayoutParams(containerParams);
        container.setOrientation(1);
        container.setBackgroundDrawable(this.dialogBackground);
        this.resultPopup.addView(container);
        this.resultTitleView = new TextView(this.context);
        LinearLayout.LayoutParams resultTitleViewParams = new LinearLayout.LayoutParams(-2, DisplayUtils.dpToPx(this.context, 23));
        resultTitleViewParams.gravity = 17;
        resultTitleViewParams.topMargin = DisplayUtils.dpToPx(this.context, 24);
        resultTitleViewParams.bottomMargin = DisplayUtils.dpToPx(this.context, 6);
        this.resultTitleView.setLayoutParams(resultTitleViewParams);
        container.addView(this.resultTitleView);
        ViewUtils.applyTextStyleWithSpacing(this.resultTitleView, this.resultTitleText, 16, Color.parseColor("#191919"),
                null, 0, 1, TextUtils.TruncateAt.END, true);
        this.resultSubtitleView = new TextView(this.context);
        LinearLayout.LayoutParams resultSubtitleViewParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(this.context, 220), -2);
        resultSubtitleViewParams.bottomMargin = DisplayUtils.dpToPx(this.context, 24);
        resultSubtitleViewParams.gravity = 17;
        this.resultSubtitleView.setLayoutParams(resultSubtitleViewParams);
        this.resultSubtitleView.setGravity(17);
        container.addView(this.resultSubtitleView);
        ViewUtils.applyTextStyleWithSpacing(this.resultSubtitleView, this.resultSubtitleText, 14,
                Color.parseColor("#8E8E8E"), null, 0, 2, TextUtils.TruncateAt.END, false);
        this.resultButton = new TextView(this.context);
        LinearLayout.LayoutParams resultButtonParams = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.context, 42));
        resultButtonParams.gravity = 17;
        this.resultButton.setLayoutParams(resultButtonParams);
        this.resultButton.setGravity(17);
        this.resultButton.setBackgroundDrawable(this.primaryButtonBackground);
        container.addView(this.resultButton);
        ViewUtils.applyTextStyleWithSpacing(this.resultButton, this.confirmText, 14, Color.parseColor("#ffffff"),
                null, 0, 2, TextUtils.TruncateAt.END, false);
        // A rewarded webtoon keeps the dialog open so reading can continue; every other case also
        // closes the dialog.
        this.resultButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (CampaignDetailDialog2.this.isWebtoon && CampaignDetailDialog2.this.rewardCompleted) {
                    CampaignDetailDialog2.this.hideOverlays();
                } else {
                    CampaignDetailDialog2.this.hideOverlays();
                    CampaignDetailDialog2.this.dismiss();
                }

            }
        });
        this.resultPopup.setVisibility(View.GONE);
        return this.resultPopup;
    }

    /**
     * Builds the webtoon-only popup that back shows before the page calls startWebtoon. Cancel
     * closes the whole dialog, while keep reading and scrim taps only hide the popup.
     */
    private LinearLayout createExitPopup() {
        this.exitPopup = new LinearLayout(this.context);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(-1, -1);
        containerParams.gravity = 17;
        this.exitPopup.setLayoutParams(containerParams);
        this.exitPopup.setOrientation(1);
        this.exitPopup.setGravity(17);
        this.exitPopup.setBackgroundColor(Color.parseColor("#33000000"));
        this.exitPopup.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CampaignDetailDialog2.this.exitPopup.setVisibility(View.GONE);
            }
        });
        LinearLayout dialogContainer = new LinearLayout(this.context);
        LinearLayout.LayoutParams dialogContainerParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(this.context, 320), -2);
        dialogContainerParams.gravity = 17;
        dialogContainer.setLayoutParams(dialogContainerParams);
        dialogContainer.setOrientation(1);
        dialogContainer.setBackgroundDrawable(this.dialogBackground);
        this.exitPopup.addView(dialogContainer);
        TextView exitTitleView = new TextView(this.context);
        LinearLayout.LayoutParams exitTitleViewParams = new LinearLayout.LayoutParams(-2, DisplayUtils.dpToPx(this.context, 23));
        exitTitleViewParams.gravity = 17;
        exitTitleViewParams.topMargin = DisplayUtils.dpToPx(this.context, 24);
        exitTitleViewParams.bottomMargin = DisplayUtils.dpToPx(this.context, 6);
        exitTitleView.setLayoutParams(exitTitleViewParams);
        dialogContainer.addView(exitTitleView);
        // Reads stringResources, which only the Campaign and OfferData constructors set.
        ViewUtils.applyTextStyleWithSpacing(exitTitleView, this.stringResources.webtoonExitTitle, 16, Color.parseColor("#191919"),
                null, 0, 1, TextUtils.TruncateAt.END, false);
        TextView exitDescriptionView = new TextView(this.context);
        LinearLayout.LayoutParams exitDescriptionViewParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(this.context, 220), -2);
        exitDescriptionViewParams.bottomMargin = DisplayUtils.dpToPx(this.context, 24);
        exitDescriptionViewParams.gravity = 17;
        exitDescriptionView.setLayoutParams(exitDescriptionViewParams);
        exitDescriptionView.setGravity(17);
        dialogContainer.addView(exitDescriptionView);
        ViewUtils.applyTextStyleWithSpacing(exitDescriptionView, this.stringResources.webtoonExitMessage, 14,
                Color.parseColor("#8E8E8E"), null, 0, 2, TextUtils.TruncateAt.END, false);
        LinearLayout buttonLayout = new LinearLayout(this.context);
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.context, 42));
        buttonLayout.setLayoutParams(buttonLayoutParams);
        buttonLayout.setOrientation(0);
        buttonLayout.setGravity(17);
        dialogContainer.addView(buttonLayout);
        TextView cancelButton = new TextView(this.context);
        LinearLayout.LayoutParams cancelButtonParams = new LinearLayout.LayoutParams(0, DisplayUtils.dpToPx(this.context, 42), 1.0F);
        cancelButtonParams.gravity = 17;
        cancelButton.setLayoutParams(cancelButtonParams);
        cancelButton.setGravity(17);
        cancelButton.setBackgroundDrawable(this.secondaryButtonBackground);
        buttonLayout.addView(cancelButton);
        ViewUtils.applyTextStyleWithSpacing(cancelButton, this.cancelText, 14, Color.parseColor("#B1B1B1"), null, 0,
                2, TextUtils.TruncateAt.END, false);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CampaignDetailDialog2.this.dismiss();
            }
        });
        TextView confirmButton = new TextView(this.context);
        LinearLayout.LayoutParams confirmButtonParams = new LinearLayout.LayoutParams(0, DisplayUtils.dpToPx(this.context, 42), 1.0F);
        confirmButtonParams.gravity = 17;
        confirmButton.setLayoutParams(confirmButtonParams);
        confirmButton.setGravity(17);
        confirmButton.setBackgroundDrawable(this.rightButtonBackground);
        buttonLayout.addView(confirmButton);
        ViewUtils.applyTextStyleWithSpacing(confirmButton, this.stringResources.webtoonKeepReadingLabel, 14, Color.parseColor("#ffffff"),
                null, 0, 2, TextUtils.TruncateAt.END, false);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CampaignDetailDialog2.this.exitPopup.setVisibility(View.GONE);
            }
        });
        this.exitPopup.setVisibility(View.GONE);
        return this.exitPopup;
    }

    /**
     * Builds a 56dp bar anchored to the bottom, with previous controls on the left, a weighted
     * spacer, and next controls on the right. On each side, both the icon and the text call
     * navigate. Previous starts grey because the first page is index 0.
     */
    private LinearLayout createBottomBar() {
        this.bottomBar = new LinearLayout(this.context);
        FrameLayout.LayoutParams bottomBarParams = new FrameLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.context, 56));
        bottomBarParams.gravity = 80;
        this.bottomBar.setLayoutParams(bottomBarParams);
        this.bottomBar.setOrientation(0);
        this.bottomBar.setGravity(17);
        this.bottomBar.setBackgroundColor(Color.parseColor("#212529"));
        this.prevIcon = new ImageView(this.context);
        LinearLayout.LayoutParams prevIconParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(this.context, 20), DisplayUtils.dpToPx(this.context, 20));
        prevIconParams.gravity = 17;
        prevIconParams.leftMargin = DisplayUtils.dpToPx(this.context, 16);
        this.prevIcon.setLayoutParams(prevIconParams);
        ImageLoader.loadAssetImage(this.context, "ap_webview_prev_navigation.png", this.prevIcon, false);
        this.prevIcon.setColorFilter(Color.parseColor("#9CA6AF"), PorterDuff.Mode.MULTIPLY);
        this.bottomBar.addView(this.prevIcon);
        this.prevIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CampaignDetailDialog2.this.navigate(false);
            }
        });
        this.prevText = new TextView(this.context);
        LinearLayout.LayoutParams prevTextParams = new LinearLayout.LayoutParams(-2, -1);
        this.prevText.setLayoutParams(prevTextParams);
        this.prevText.setGravity(16);
        this.bottomBar.addView(this.prevText);
        ViewUtils.applyTextStyleWithSpacing(this.prevText, this.stringResources.webtoonPreviousLabel, 14, Color.parseColor("#9CA6AF"),
                null, 0, 1, TextUtils.TruncateAt.END, false);
        this.prevText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CampaignDetailDialog2.this.navigate(false);
            }
        });
        View spacer = new View(this.context);
        // Zero width with weight 1 pushes the next controls to the right edge.
        LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(0, -1, 1.0F);
        spacer.setLayoutParams(spacerParams);
        this.bottomBar.addView(spacer);
        this.nextText = new TextView(this.context);
        LinearLayout.LayoutParams nextTextParams = new LinearLayout.LayoutParams(-2, -1);
        this.nextText.setLayoutParams(nextTextParams);
        this.nextText.setGravity(16);
        this.bottomBar.addView(this.nextText);
        ViewUtils.applyTextStyleWithSpacing(this.nextText, this.stringResources.webtoonNextLabel, 14, Color.parseColor("#ffffff"),
                null, 0, 1, TextUtils.TruncateAt.END, false);
        this.nextText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CampaignDetailDialog2.this.navigate(true);
            }
        });
        this.nextIcon = new ImageView(this.context);
        LinearLayout.LayoutParams nextIconParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(this.context, 20), DisplayUtils.dpToPx(this.context, 20));
        nextIconParams.gravity = 17;
        nextIconParams.rightMargin = DisplayUtils.dpToPx(this.context, 16);
        this.nextIcon.setLayoutParams(nextIconParams);
        ImageLoader.loadAssetImage(this.context, "ap_webview_next_navigation.png", this.nextIcon, false);
        this.nextIcon.setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.MULTIPLY);
        this.nextIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CampaignDetailDialog2.this.navigate(true);
            }
        });
        this.bottomBar.addView(this.nextIcon);
        return this.bottomBar;
    }

    /**
     * Builds a 240x96dp card at the bottom left showing the popup title, the banner description
     * and a 9dp close icon. A webtoon uses a 70dp bottom margin so the card sits above the 56dp
     * bottom bar; other types use 20dp.
     */
    private RelativeLayout createCloseBanner() {
        this.closeBanner = new RelativeLayout(this.context);
        FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(this.context, 240),
                DisplayUtils.dpToPx(this.context, 96));
        bannerParams.gravity = 80;
        if (this.isWebtoon) {
            bannerParams.bottomMargin = DisplayUtils.dpToPx(this.context, 70);
        } else {
            bannerParams.bottomMargin = DisplayUtils.dpToPx(this.context, 20);
        }

        bannerParams.leftMargin = DisplayUtils.dpToPx(this.context, 30);
        this.closeBanner.setLayoutParams(bannerParams);
        this.closeBanner.setBackgroundDrawable(this.dialogBackground);
        TextView titleTextView = new TextView(this.context);
        RelativeLayout.LayoutParams titleViewParams = new RelativeLayout.LayoutParams(-2, -2);
        titleViewParams.addRule(9);
        titleViewParams.addRule(10);
        titleViewParams.leftMargin = DisplayUtils.dpToPx(this.context, 16);
        titleViewParams.rightMargin = DisplayUtils.dpToPx(this.context, 14);
        titleViewParams.topMargin = DisplayUtils.dpToPx(this.context, 14);
        titleTextView.setLayoutParams(titleViewParams);
        this.closeBanner.addView(titleTextView);
        ViewUtils.applyTextStyleWithSpacing(titleTextView, this.popupTitle, 13, Color.parseColor("#191919"), null, 0,
                1, TextUtils.TruncateAt.END, true);
        TextView descriptionTextView = new TextView(this.context);
        RelativeLayout.LayoutParams descriptionTextViewParams = new RelativeLayout.LayoutParams(-2, -2);
        descriptionTextViewParams.addRule(9);
        descriptionTextViewParams.addRule(10);
        descriptionTextViewParams.leftMargin = DisplayUtils.dpToPx(this.context, 16);
        descriptionTextViewParams.rightMargin = DisplayUtils.dpToPx(this.context, 38);
        descriptionTextViewParams.topMargin = DisplayUtils.dpToPx(this.context, 37);
        descriptionTextView.setLayoutParams(descriptionTextViewParams);
        this.closeBanner.addView(descriptionTextView);
        ViewUtils.applyTextStyleWithSpacing(descriptionTextView, this.descriptionText, 12, Color.parseColor("#707070"),
                null, 0, 3, TextUtils.TruncateAt.END, false);
        ImageView closeIcon = new ImageView(this.context);
        RelativeLayout.LayoutParams closeIconParams = new RelativeLayout.LayoutParams(
                DisplayUtils.dpToPx(this.context, 9), DisplayUtils.dpToPx(this.context, 9));
        ImageLoader.loadAssetImage(this.context, "igaw_ap_webview_close.png", closeIcon, false);
        // Closing only makes the banner INVISIBLE; startWebtoon or hideOverlays can still change
        // it afterwards.
        closeIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (CampaignDetailDialog2.this.closeBanner != null) {
                    CampaignDetailDialog2.this.closeBanner.setVisibility(View.INVISIBLE);
                }

            }
        });
        closeIconParams.topMargin = DisplayUtils.dpToPx(this.context, 18);
        closeIconParams.rightMargin = DisplayUtils.dpToPx(this.context, 17);
        closeIconParams.addRule(10);
        closeIconParams.addRule(11);
        closeIcon.setColorFilter(Color.parseColor("#191919"), PorterDuff.Mode.MULTIPLY);
        closeIcon.setLayoutParams(closeIconParams);
        closeIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        this.closeBanner.addView(closeIcon);
        // A transparent 42x42dp area in the same corner as the small icon makes the close target
        // easier to hit.
        LinearLayout closeArea = new LinearLayout(this.context);
        RelativeLayout.LayoutParams closeAreaParams = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(this.context, 42),
                DisplayUtils.dpToPx(this.context, 42));
        closeAreaParams.addRule(10);
        closeAreaParams.addRule(11);
        closeArea.setLayoutParams(closeAreaParams);
        closeArea.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (CampaignDetailDialog2.this.closeBanner != null) {
                    CampaignDetailDialog2.this.closeBanner.setVisibility(View.INVISIBLE);
                }

            }
        });
        this.closeBanner.addView(closeArea);
        return this.closeBanner;
    }

    /**
     * Builds a 58dp round button at the bottom right that holds the live timer ring and the
     * +points badge. Its bottom margin follows the close banner's rule: 70dp for webtoons, 20dp
     * otherwise.
     */
    private View createFloatingButton() {
        this.floatingButton = new FrameLayout(this.context);
        FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(this.context, 58),
                DisplayUtils.dpToPx(this.context, 58));
        buttonParams.gravity = 85;
        if (this.isWebtoon) {
            buttonParams.bottomMargin = DisplayUtils.dpToPx(this.context, 70);
        } else {
            buttonParams.bottomMargin = DisplayUtils.dpToPx(this.context, 20);
        }

        buttonParams.rightMargin = DisplayUtils.dpToPx(this.context, 20);
        this.floatingButton.setLayoutParams(buttonParams);
        this.floatingButton.setBackgroundDrawable(this.floatBackground);
        int padding = DisplayUtils.dpToPx(this.context, 2);
        this.progressView = new CircularProgressBar(this.context, 5);
        this.progressView.setStyle(2);
        this.progressView.setPadding(padding, padding, padding, padding);
        this.progressView.setProgressBackgroundColor(Color.parseColor("#F6F6F6"));
        this.progressView.setProgressStartColor(Color.parseColor("#FF9900"));
        this.progressView.setProgressEndColor(Color.parseColor("#FF9900"));
        // The ring's max equals progressMax, so progressCount maps one to one onto it; for
        // example, 30 seconds gives 30000.
        this.progressView.setMax(this.rewardMax * 1000);
        this.progressView.setProgress(0);
        this.floatingButton.addView(this.progressView);
        TextView rewardTextView = new TextView(this.context);
        FrameLayout.LayoutParams rewardTextViewParams = new FrameLayout.LayoutParams(
                DisplayUtils.dpToPx(this.context, 32), DisplayUtils.dpToPx(this.context, 32));
        rewardTextViewParams.gravity = 17;
        rewardTextView.setLayoutParams(rewardTextViewParams);
        rewardTextView.setBackgroundDrawable(this.badgeBackground);
        rewardTextView.setGravity(17);
        ViewUtils.applyTextStyleWithSpacing(rewardTextView, "+" + this.rewardPoints, 15, Color.parseColor("#ff9900"),
                null, 0, 1, TextUtils.TruncateAt.END, false);
        this.floatingButton.addView(rewardTextView);
        // Tapping pauses the timer and opens the pause popup with the single confirm row.
        this.floatingButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CampaignDetailDialog2.this.showPopupState(false);
            }
        });
        return this.floatingButton;
    }

    /**
     * Pauses the timer, then picks the button row: true shows cancel and continue, false shows the
     * single confirm. The popup is made visible if it is not already, and any exception is
     * ignored.
     */
    private void showPopupState(boolean resume) {
        try {
            this.pauseProgress();
            if (resume) {
                if (this.rewardButtonRow != null) {
                    this.rewardButtonRow.setVisibility(View.GONE);
                }

                if (this.secondaryButtonRow != null) {
                    this.secondaryButtonRow.setVisibility(View.VISIBLE);
                }
            } else {
                if (this.rewardButtonRow != null) {
                    this.rewardButtonRow.setVisibility(View.VISIBLE);
                }

                if (this.secondaryButtonRow != null) {
                    this.secondaryButtonRow.setVisibility(View.GONE);
                }
            }

            if (this.progressPopup != null && this.progressPopup.getVisibility() != View.VISIBLE) {
                this.progressPopup.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Hides the popup without touching the timer; callers decide whether to resume.
     */
    private void hideProgressPopup() {
        try {
            if (this.progressPopup != null) {
                this.progressPopup.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Sets the floating button, result popup and banner to GONE. Only startWebtoon can make the
     * button and banner visible again.
     */
    private void hideOverlays() {
        if (this.floatingButton != null) {
            this.floatingButton.setVisibility(View.GONE);
        }

        if (this.resultPopup != null) {
            this.resultPopup.setVisibility(View.GONE);
        }

        if (this.closeBanner != null) {
            this.closeBanner.setVisibility(View.GONE);
        }

    }

    /**
     * Only clears the flag. A tick already queued still runs once, sees the flag false, and
     * neither advances nor reposts, so the chain ends.
     */
    public void pauseProgress() {
        try {
            this.progressRunning = false;
        } catch (Exception var2) {
            ;
        }

    }

    /**
     * Restarts ticking after a 300 ms delay, but only once a drag has started the timer, the
     * reward is still open and the pause popup is hidden; otherwise it does nothing.
     */
    public void resumeProgress() {
        try {
            if (this.touchCompleted && !this.rewardCompleted) {
                if (this.progressPopup == null || this.progressPopup.getVisibility() != View.VISIBLE) {
                    if (this.progressHandler != null) {
                        this.progressRunning = true;
                        this.progressHandler.postDelayed(this.progressRunnable, 300L);
                    }
                }
            }
        } catch (Exception var2) {
            ;
        }

    }

    /**
     * Sets up the main-thread handler and the tick runnable. Each tick adds 150 to progressCount
     * and reposts itself after 150 ms until progressMax is reached. Example: rewardMax 30 gives
     * progressMax 30000. The first tick runs 300 ms after the start, and without pauses the 200th
     * tick, at about 30.15 s, reaches 30000 and completes.
     */
    private void initProgressTimer() {
        this.progressHandler = new Handler(Looper.getMainLooper());
        this.progressRunning = false;
        this.progressCount = 0;
        this.progressMax = this.rewardMax * 1000;
        this.progressRunnable = new Runnable() {
            public void run() {
                // Checked on every tick, so a pause or a completed reward stops the chain without
                // removing callbacks.
                if (CampaignDetailDialog2.this.progressRunning && !CampaignDetailDialog2.this.rewardCompleted) {
                    CampaignDetailDialog2.this.progressCount += 150;

                    try {
                        CampaignDetailDialog2.this.progressView.setProgress(CampaignDetailDialog2.this.progressCount);
                    } catch (Exception var2) {
                        // If setting the value throws, the ring is set to its full value instead.
                        CampaignDetailDialog2.this.progressView.setProgress(CampaignDetailDialog2.this.rewardMax * 1000);
                    }

                    // The strict less-than means a count equal to progressMax completes on that
                    // tick.
                    if (CampaignDetailDialog2.this.progressCount < CampaignDetailDialog2.this.progressMax) {
                        CampaignDetailDialog2.this.progressHandler.postDelayed(CampaignDetailDialog2.this.progressRunnable, 150L);
                    } else {
                        ApLogger.logMessage(CampaignDetailDialog2.this.context, "APWebViewDialog", "on complete", 3);
                        // Completion marks the reward, shows the result popup with the completion
                        // texts and asks the listener to refresh. The ring keeps its last value.
                        CampaignDetailDialog2.this.rewardCompleted = true;
                        CampaignDetailDialog2.this.updateLabels();
                        if (CampaignDetailDialog2.this.dialogListener != null) {
                            CampaignDetailDialog2.this.dialogListener.refresh();
                        }
                    }
                }

            }
        };
    }

    /**
     * Unlike resumeProgress, this has no guards; the touch listener and onCreate check the
     * conditions before calling it. The tick runnable still refuses to advance once
     * rewardCompleted is set.
     */
    private void startProgress() {
        try {
            this.progressRunning = true;
            if (this.progressHandler != null) {
                this.progressHandler.postDelayed(this.progressRunnable, 300L);
            }
        } catch (Exception var2) {
            ;
        }

    }

    /**
     * Always makes the result popup visible, then fills it according to rewardCompleted. When
     * rewarded, it shows the completion title and message, with the confirm label for webtoons and
     * the finish label otherwise. Before the reward, it shows the incomplete title and
     * progressFormat filled with rewardMax.
     */
    private void updateLabels() {
        if (this.resultPopup != null) {
            this.resultPopup.setVisibility(View.VISIBLE);
        }

        if (this.rewardCompleted) {
            if (this.resultTitleView != null) {
                ViewUtils.applyTextStyleWithSpacing(this.resultTitleView, this.resultTitleText, 16,
                        Color.parseColor("#191919"), null, 0, 1, TextUtils.TruncateAt.END, true);
            }

            if (this.resultSubtitleView != null) {
                ViewUtils.applyTextStyleWithSpacing(this.resultSubtitleView, this.resultSubtitleText, 14,
                        Color.parseColor("#8E8E8E"), null, 0, 2, TextUtils.TruncateAt.END, false);
            }

            if (this.resultButton != null) {
                if (this.isWebtoon) {
                    ViewUtils.applyTextStyleWithSpacing(this.resultButton, this.confirmText, 14,
                            Color.parseColor("#ffffff"), null, 0, 1, TextUtils.TruncateAt.END, false);
                } else {
                    ViewUtils.applyTextStyleWithSpacing(this.resultButton, this.finishText, 14,
                            Color.parseColor("#ffffff"), null, 0, 1, TextUtils.TruncateAt.END, false);
                }
            }
        } else {
            if (this.resultTitleView != null) {
                ViewUtils.applyTextStyleWithSpacing(this.resultTitleView, this.progressTitleText, 16,
                        Color.parseColor("#191919"), null, 0, 1, TextUtils.TruncateAt.END, true);
            }

            if (this.resultSubtitleView != null) {
                // progressFormat gets rewardMax as its only argument, so the format must take a
                // single integer value.
                ViewUtils.applyTextStyleWithSpacing(this.resultSubtitleView,
                        String.format(this.progressFormat, this.rewardMax), 14, Color.parseColor("#8E8E8E"), null,
                        0, 2, TextUtils.TruncateAt.END, false);
            }

            if (this.resultButton != null) {
                ViewUtils.applyTextStyleWithSpacing(this.resultButton, this.confirmText, 14,
                        Color.parseColor("#ffffff"), null, 0, 1, TextUtils.TruncateAt.END, false);
            }
        }

    }

    /**
     * Page navigation for webtoons. Once rewarded, forward on the last index opens endUrl in an
     * outside app, and back at index 0 does nothing. Otherwise pageIndex moves, the colors update,
     * the new page loads in place, and the bottom bar hides until the page shows it again.
     * Example: with three pages at index 2, forward opens endUrl. Before the reward, every move
     * except back from page 0 opens the two-button pause popup.
     */
    private void navigate(boolean forward) {
        try {
            if (this.rewardCompleted) {
                if (forward) {
                    if (this.pageIndex >= this.urlList.size() - 1) {
                        this.loadOrOpen(this.endUrl, false);
                        return;
                    }

                    ++this.pageIndex;
                } else {
                    if (this.pageIndex <= 0) {
                        return;
                    }

                    --this.pageIndex;
                }

                this.currentUrl = (String)this.urlList.get(this.pageIndex);
                this.updateNavColors();
                this.loadOrOpen(this.baseUrl + this.currentUrl, true);
                this.setBottomNavigationVisibility(false);
            } else if (forward || this.pageIndex != 0) {
                this.showPopupState(true);
            }
        } catch (Exception var3) {
            var3.printStackTrace();
        }

    }

    /**
     * With true, the URL is loaded in this WebView on its UI thread; with false, it goes to an
     * ACTION_VIEW intent. Failures such as no app being able to open the URL are printed and
     * ignored.
     */
    private void loadOrOpen(String targetUrl, boolean intercept) {
        try {
            if (intercept) {
                if (this.webView != null) {
                    this.webView.post(new Runnable() {
                        public void run() {
                            CampaignDetailDialog2.this.webView.loadUrl(targetUrl);
                        }
                    });
                }
            } else {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setFlags(268435456);
                intent.setData(Uri.parse(targetUrl));
                this.context.startActivity(intent);
            }
        } catch (Exception var4) {
            var4.printStackTrace();
        }

    }

    /**
     * Greys the previous controls on page 0 and whitens them on other pages. Next is always white,
     * even on the last page, where forward leaves for endUrl.
     */
    private void updateNavColors() {
        if (this.bottomBar != null) {
            this.bottomBar.post(new Runnable() {
                public void run() {
                    if (CampaignDetailDialog2.this.pageIndex == 0) {
                        CampaignDetailDialog2.this.prevText.setTextColor(Color.parseColor("#9CA6AF"));
                        CampaignDetailDialog2.this.prevIcon.setColorFilter(Color.parseColor("#9CA6AF"), PorterDuff.Mode.MULTIPLY);
                    } else {
                        CampaignDetailDialog2.this.prevText.setTextColor(Color.parseColor("#ffffff"));
                        CampaignDetailDialog2.this.prevIcon.setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.MULTIPLY);
                    }

                    CampaignDetailDialog2.this.nextText.setTextColor(Color.parseColor("#ffffff"));
                    CampaignDetailDialog2.this.nextIcon.setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.MULTIPLY);
                }
            });
        }

    }

    // A touch that barely moves counts as a tap, which lets the next link open externally.
    private boolean isTapGesture(float startX, float endX, float startY, float endY) {
        float deltaX = Math.abs(startX - endX);
        float deltaY = Math.abs(startY - endY);
        // Both axes must stay within touchSlop. For example, a start at (100, 100) and a release
        // at (150, 380) move 280 px vertically, which is over 200, so this is no tap.
        return !(deltaX > this.touchSlop) && !(deltaY > this.touchSlop);
    }

    // Sums vertical drag distance; once past the threshold the reward timer may start.
    private boolean accumulateDistance(float startY, float endY) {
        // Direction is ignored, so upward and downward drags both add. Only each gesture's start
        // and end points count, so a drag that goes down and back adds just its net distance, and
        // nothing in this class resets totalMove.
        float deltaY = Math.abs(startY - endY);
        this.totalMove += deltaY;
        return this.totalMove > this.scrollThreshold;
    }

    /** Pauses the content WebView while the host screen is paused. */
    public void onPause() {
        // Only the WebView is paused; the reward timer is governed separately by progressRunning
        // and by dismiss.
        if (webView != null) webView.onPause();
    }

    /** Resumes the content WebView when the host screen comes back. */
    public void onResume() {
        if (webView != null) webView.onResume();
    }
}
