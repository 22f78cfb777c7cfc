/*
 * Shows a full-screen, tabbed, paged list of reward campaigns and takes the user through checking,
 * joining and completing a campaign against a campaign server. The host first calls the setters
 * (orientation, activity, type, tab info), then start2 to set up state, endpoints and views, then
 * checkEntry, which asks for privacy consent and then requests page 1. Every server reply comes
 * back through onNetResponseListener, which routes it by request code to a callback. The callbacks
 * read the selectedOffer, partiType, joinAuth, campaignKey, status and channelCode fields left by
 * the click that started the flow. Pages merge into campaigns, filterCampaigns rebuilds the
 * visible, cover and top lists for the current tab, and updateCampaignList binds them to the list.
 */
package com.igaworks.adpopcorn;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.igaworks.adpopcorn.activity.ApVideoAdActivity;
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
 * Implements the network listener so the layout can pass itself to every NetworkController request
 * and receive all replies in one dispatch method.
 */
public class OfferwallLayout extends FrameLayout implements NetworkController.NetResponseListener {
	private final String logTag = "ApPartnerOfferWallLayout";
	/**
	 * True when the day-of-year saved for the splash reward dialog equals today. It suppresses
	 * that dialog and lets the list-loading progress show at once.
	 */
	private boolean splashShownToday;
	private OfferwallManager sdk;
	private RequestParams session;
	private NetworkController netClient;
	/**
	 * Campaigns bound to the list adapter for the current tab. filterCampaigns clears and refills
	 * this same instance, putting the first special offer at index 0; in landscape it moves up to
	 * two leading entries into topOffers.
	 */
	private ArrayList<Campaign> visibleOffers;
	private Activity hostActivity;
	private LinearLayout topView, tabBar, tabStrip;
	private FrameLayout rootLayout;
	/**
	 * Cover pager header; its children with ids 0 and 1 become topView and specialFlipper in
	 * createPagerView.
	 */
	private CampaignListView2 pagerView;
	/**
	 * gridList is built only in landscape, as a two-column grid, and singleList only in portrait,
	 * as one column; each drawView creates exactly one of them.
	 */
	private CampaignListView3 gridList, singleList;
	private CampaignListAdapter2 listAdapter;
	private ViewFlipper specialFlipper;
	private CampaignDetailDialog2 guideDialog;
	private int displayWidth;
	private ArrayList<Campaign> specialOffers;
	/**
	 * viewedOffers holds keys of cover campaigns already counted as seen while on screen;
	 * clickedOffers holds keys whose cover click was already sent as a tracking event.
	 */
	private ArrayList<String> viewedOffers, clickedOffers;
	/**
	 * Campaign currently shown on the cover. filterCampaigns sets it to the first special offer
	 * (or null), setNextCover advances it, and a cover click at position 0 selects it.
	 */
	private Campaign featuredOffer;
	private ArrayList<Campaign> topOffers;
	/**
	 * All loaded pages. mergeCampaigns replaces this reference with the page-1 list and appends
	 * later pages to it.
	 */
	private List<Campaign> campaigns;
	private LinearLayout loadingView;
	/**
	 * Index into specialOffers of the cover being shown. setNextCover wraps it to 0, and
	 * filterCampaigns resets it on every rebuild.
	 */
	private int specialIndex = 0;
	private WebView webView;
	/**
	 * createTabbar fills two parallel view sets. The plain lists hold the floating bar added to
	 * rootLayout, and the Alt lists hold the strip returned for the list header. List index equals
	 * tab position, and tab clicks restyle both sets so they stay in step.
	 */
	private List<TextView> tabTitleViews, tabTitleViewsAlt;
	private List<LinearLayout> tabBarLayouts, tabBarLayoutsAlt;
	private List<ImageView> tabIconViews, tabIconViewsAlt;
	/**
	 * Position of the highlighted tab. currentTabType is the tabInfo type for that position and
	 * drives filtering in filterCampaigns.
	 */
	private int selectedTab = 0;
	private int currentTabType = 0;
	private TextResources strings;
	/**
	 * authKey is the clicked campaign's auth sent to the check endpoint. joinAuth is replaced by
	 * each check or join reply and sent to join and completion requests. campaignKey identifies
	 * the clicked campaign for tracking and preferences.
	 */
	private String authKey, joinAuth, campaignKey;
	/**
	 * Participation type copied from the selected campaign; the check, app-status and join
	 * callbacks branch on it.
	 */
	private int partiType;
	private Campaign selectedOffer = new Campaign();
	private Dialog infoDialog, offerDialog, alertDialog;
	/**
	 * Status value from the last check reply, compared with the STATUS_* constants below.
	 */
	private int status;
	/**
	 * Next page to request. Reset to 1 by loadSplashReward, reloadLayout and the reward-reload
	 * dialog; incremented only after a page is parsed successfully.
	 */
	private int pageNumber = 0;
	/**
	 * Starts at 1 so the first page request passes the pageNumber <= totalPages check before any
	 * reply has set it.
	 */
	private int totalPages = 1;
	private int themeId = 0;
	/**
	 * Sent as channel_code with join requests: 1 for a list item click, 3 for a cover click.
	 */
	private int channelCode = 1;
	/**
	 * Display mode handed to the adapter, derived from offerwallType and, for types 0 and 1, from
	 * whether the current tab type is 9.
	 */
	private int tabMode = 0;
	private int offerwallType = 0;
	/**
	 * Orientation flag supplied by the host; isLandscape returns it when an exact configuration
	 * check is not asked for.
	 */
	private boolean landscapeMode;
	/**
	 * Recomputed on each checkEntry from the host activity's multi-window state and passed on to
	 * the offer dialog.
	 */
	private boolean inMultiWindow = false;
	private Handler handler;
	private Runnable runnableTask;
	private DialogUtils.LoadingDialog progressDialog;
	private Context appContext;
	private Context activityContext;
	/**
	 * Copied from the selected campaign in the check reply; when true the join button asks for
	 * confirmation before joining.
	 */
	private boolean mustCheck;
	/**
	 * listEnd is set once a reply shows the last page was reached; listLoaded is false while a
	 * page request is outstanding; loadStopped, set after a failed load or while offline, stops
	 * further scroll-triggered paging.
	 */
	private boolean listEnd;
	private boolean listLoaded;
	private boolean loadStopped;
	/**
	 * Currency name and summed reward of the filtered campaigns. They are shown in the top bar on
	 * page 1 and saved for next visit's splash reward dialog.
	 */
	private String rewardCurrency = "";
	private long rewardTotal = 0;
	private TextView rewardCurrencyView, rewardAmountView, testModeLabel;
	/**
	 * Keys accepted so far in the current filterCampaigns pass; isNewCampaign uses it to drop
	 * duplicate keys. It is cleared at the start of each pass.
	 */
	private HashMap<String, String> seenOffers = new HashMap<>();
	/**
	 * Campaign keys listed here are rejected by isNewCampaign.
	 */
	private List<String> excludedKeys;
	/**
	 * Redirect target from the last join reply. It is replaced by the campaign's custom redirect
	 * when one exists, and is a package name when parti type is 10.
	 */
	private String redirectUrl;
	private String participatedTid;
	private LinearLayout campaignContainer;
	/**
	 * From the join reply; when true the redirect loads in the invisible in-layout WebView instead
	 * of an external activity.
	 */
	private boolean hideBrowser = false;
	/**
	 * Set when an install campaign in STATUS_DONE is joined again; the next join reply then sends
	 * install completion instead of opening the redirect, and clears the flag.
	 */
	private boolean pendingInstall = false;

	/**
	 * Endpoints picked by setupUrlForMode for staging or production; the list request itself goes
	 * through NetworkController without these fields.
	 */
	private String checkUrl;
	private String joinUrl;
	private String completeInstallUrl;
	private String videoUrl;
	private String cpmUrl;
	private String newsUrl;
	private String webtoonUrl;

	/**
	 * Values of the Status field in check replies that the flow recognises; any other status on
	 * parti types 1 and 2 leads to the reward-complete message.
	 */
	private final int STATUS_NONE = 0;
	private final int STATUS_IN_PROGRESS = 50;
	private final int STATUS_DONE = 125;

	/**
	 * Tab count, types and titles. It must be set before createTabbar and before filtering on tab
	 * type 8, because both read it without a null check.
	 */
	private APOfferwallTabInfo tabInfo;

	/**
	 * Keeps the passed context as activityContext, which several methods cast to Activity, so the
	 * view must be created with an Activity. The application context is used for building child
	 * views.
	 */
	public OfferwallLayout(Context context) {
		super(context);
		this.activityContext = context;
		this.appContext = context.getApplicationContext();
		this.splashShownToday = false;

		LayoutParams oLP = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		this.setLayoutParams(oLP);
	}

	public int getOfferwallType(){
		return this.offerwallType;
	}

	/**
	 * Routes replies by request code. Codes 0 and 2 are campaign checks (2 is the path started for
	 * parti type 48), 3 and 4 are app status checks (4 rejoins), 1 is join and 5 is install
	 * completion. Codes 27, 29 and 32 are CPM, news and webtoon joins, and 11 is video detail.
	 * Completion codes 28, 30 and 33 fall into default and are ignored.
	 */
	@Override
	public void onNetResponseListener(int requestCode, ApiResponse response) {
		switch (requestCode) {
		case 0:
		case 2:
			callbackCheckCampaign(requestCode, response);
			break;
		case 3:
		case 4:
			callbackCheckAppStatus(requestCode, response);
			break;
		case 5:
			callbackRewardAppInstall(response);
			break;
		case 27:
			callbackJoinCPMCampaign(response);
			break;
		case 29:
			callbackJoinNewsCampaign(response);
			break;
		case 32:
			callbackJoinWebtoonCampaign(response);
			break;
		case 1:
			callbackJoinCampaign(response);
			break;
		case 6:
			callbackGetCampaignList(response);
			break;
		case 11:
			callbackVideoAdDetailInfoRequest(response);
			break;
		case 19:
			callbackRewardAppExecute(response);
			break;
		default:
			break;
		}
	}

	public void setApOfferWallOrientation(boolean landscapeMode)
	{
		this.landscapeMode = landscapeMode;
	}

	public void setOfferwallActivity(Activity hostActivity){
		this.hostActivity = hostActivity;
	}

	/**
	 * Maps the type to the adapter mode: 0→0, 1→1, 2→2, 3→4; any other value leaves tabMode
	 * unchanged. currentTabType is reset to the first tab only if tabInfo was already given, so
	 * calling setTabOfferwallInfo first matters.
	 */
	public void setOfferwallType(int offerwallType)
	{
		this.offerwallType = offerwallType;

		if (offerwallType == 0){
			this.tabMode = 0;
		}
		else if(offerwallType == 1){
			this.tabMode = 1;
		}
		else if(offerwallType == 2){
			this.tabMode = 2;
		}else if(offerwallType == 3){
			this.tabMode = 4;
		}

		if(this.tabInfo != null){
			this.currentTabType = this.tabInfo.getTabType(0);
		}
	}

	public void setTabOfferwallInfo(APOfferwallTabInfo tabInfo)
	{
		this.tabInfo = tabInfo;
	}

	/**
	 * Restarts the 5-second countdown to setNextCover. Removing the pending callback first keeps
	 * at most one queued, and setNextCover calls this again, so covers keep rotating until
	 * stopAutoCover runs.
	 */
	private void startAutoCover()
	{
		try{
			if(handler != null)
			{
				handler.removeCallbacks(runnableTask);
				handler.postDelayed(runnableTask, 5000);
			}
		} catch (Exception e){}
	}

	private void stopAutoCover()
	{
		if(handler != null)
			handler.removeCallbacks(runnableTask);
	}

	/**
	 * The handler is bound to the main looper so setNextCover, which flips views, always runs on
	 * the UI thread. Both objects are created only once and reused.
	 */
	private void initHandlerAndRunableTask()
	{
		if(handler == null)
			handler = new Handler(Looper.getMainLooper());

		if(this.runnableTask == null)
		{
			this.runnableTask = new Runnable() {
				@Override
				public void run() {
					setNextCover();
				}
			};
		}
	}

	/**
	 * Dismisses and forgets the loading dialog; every new progress dialog goes through this first,
	 * so at most one is tracked.
	 */
	private void closeProgress() {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the offerwall by finishing the host activity without a transition and telling the
	 * manager it closed. With no host activity set it does nothing.
	 */
	private void finishLayoutByConfigurationChangedCase()
	{
		try{
			if(this.hostActivity != null)
			{
				this.hostActivity.finish();
				this.hostActivity.overridePendingTransition(0, 0);
				if(sdk != null) sdk.notifyOfferwallClosed((String) null);
			}
		}catch (Exception e) {}

	}

	/**
	 * Chooses the staging or production endpoint set from the static staging flag. It runs again
	 * on every successful list reply, so a change to the flag takes effect from the next request.
	 */
	private void setupUrlForMode(){
		if(OfferwallManager.useStaging){
			checkUrl = "https://api-staging.offerwall.example/ap/v1/sdk/media/checkcampaign";
			joinUrl = "https://api-staging.offerwall.example/ap/v1/sdk/media/joincampaign";
			completeInstallUrl = "https://api-staging.offerwall.example/ap/v1/common/conversion/completeinstallcampaign";
			videoUrl = "https://api-staging.offerwall.example/ap/v1/sdk/video/getrewardvideodetail";
			cpmUrl = "https://api-staging.offerwall.example/ap/v1/sdk/media/joincpmcampaign";
			newsUrl = "https://api-staging.offerwall.example/ap/v1/sdk/media/joinnewscampaign";
			webtoonUrl = "https://api-staging.offerwall.example/ap/v1/sdk/media/JoinWebtoonCampaign";
		}else{
			checkUrl = "https://api.offerwall.example/ap/v1/sdk/media/checkcampaign";
			joinUrl = "https://api.offerwall.example/ap/v1/sdk/media/joincampaign";
			completeInstallUrl = "https://api.offerwall.example/ap/v1/common/conversion/completeinstallcampaign";
			videoUrl = "https://api.offerwall.example/ap/v1/sdk/video/getrewardvideodetail";
			cpmUrl = "https://api.offerwall.example/ap/v1/sdk/media/joincpmcampaign";
			newsUrl = "https://api.offerwall.example/ap/v1/sdk/media/joinnewscampaign";
			webtoonUrl = "https://api.offerwall.example/ap/v1/sdk/media/JoinWebtoonCampaign";
		}
	}

	/**
	 * Resets paging to page 1, then decides whether to show the saved reward summary and sends the
	 * page-1 request. Example: 1200 was saved last visit, the saved day differs from today and the
	 * type is not 3, so no progress is shown and the request goes out. The reward dialog then
	 * appears, and dismissing it shows the progress if the request is still pending. Today's day
	 * is then saved so the dialog stays hidden until tomorrow.
	 */
	private void loadSplashReward(){
		listLoaded = false;
		listEnd = false;
		pageNumber = 1;

		long lastReward = PreferenceStore.getInstance().getLong(activityContext, "adpopcorn_splash_reward_sp", "adpopcorn_splash_reward_quantity", 0L);
		boolean alwaysShow = StyleConfig.getInstance().getBoolean("ALWAYS_SHOW_SPLASH_DIALOG");

		int curCal = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);

		if(alwaysShow){
			splashShownToday = false;
		}else{
			int saveCal = PreferenceStore.getInstance().getInt(activityContext, "adpopcorn_splash_reward_sp", "adpopcorn_splash_reward_imp_day", 0);
			if(curCal == saveCal){ // shown only once a day
				splashShownToday = true;
			}
		}

		// listEnd was just cleared and pageNumber set to 1, so this branch, which only hides the
		// footer, is reached only when an earlier reply left totalPages below 1.
		if (listEnd || this.pageNumber > this.totalPages) {
			showLoadingProgress(true);
		} else {
			ApLogger.logMessage(activityContext, logTag, "initCampaignLoading", Log.DEBUG);

			boolean isNetworkConnected = NetworkUtils.isNetworkConnected(activityContext);
			if (isNetworkConnected) {
				// The progress dialog is shown here only when no reward dialog will follow;
				// otherwise the reward dialog's dismiss listener shows it, so the two don't stack.
				if(offerwallType == 3 || lastReward == 0 || splashShownToday){
					showProgressWithCheckNetwork(strings.listLoadingMessage, false);
				}

				// Skips sending when the session already has a request in flight, so a second
				// checkEntry does not request page 1 twice.
				if(!session.isRequesting()){
					netClient.request(this.pageNumber, this);
				}
			} else {
				showDialogWithCheckNetwork(strings.networkErrorMessage, strings.confirmButton,
						true);
			}
		}

		try{
			// The reward dialog is shown only when no offer, info or alert dialog is on screen,
			// and only if a positive reward was saved.
			if(offerwallType != 3 && splashShownToday == false){
				if (offerDialog == null || offerDialog.isShowing() == false) {
					if (infoDialog == null
							|| infoDialog.isShowing() == false) {
						if(alertDialog == null || alertDialog.isShowing() == false){
							if (lastReward > 0 ) {
								String splashRewardCurrency = PreferenceStore.getInstance().getString(activityContext, "adpopcorn_splash_reward_sp", "adpopcorn_splash_reward_currency", "");
								final Dialog reward_dialog = new RewardDialog(activityContext, lastReward, splashRewardCurrency, themeId);
								reward_dialog.show();
								reward_dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
									@Override
									public void onDismiss(DialogInterface dialog) {
										if(session.isRequesting()){
											showProgressWithCheckNetwork(strings.listLoadingMessage, true);
										}
									}
								});
								// The day is recorded only after the dialog is actually shown, so
								// a visit that skipped it can still show it later the same day.
								PreferenceStore.getInstance().putInt(activityContext, "adpopcorn_splash_reward_sp", "adpopcorn_splash_reward_imp_day", curCal);
							}
						}
					}
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds rootLayout with the list container, padded at the bottom by the bottom bar height,
	 * plus the loading footer overlay on top. It then creates the grid (landscape) or the single
	 * list (portrait) with its header. It needs initOfferwall to have run first for strings,
	 * visibleOffers and displayWidth. The adapter is created here but attached only when page 1
	 * arrives in updateCampaignList.
	 */
	@SuppressWarnings("deprecation")
	private void drawView() {
		int mTabbarHeight = StyleConfig.getInstance().getInt("BOTTOM_BAR_HEIGHT");

		if(offerwallType == 1){
			// Type 1 gets a translucent dark backdrop around the content inset by initOfferwall's
			// padding.
			setBackgroundColor(Color.parseColor("#a6000000"));
		}

		this.rootLayout = new FrameLayout(appContext);
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		this.rootLayout.setLayoutParams(params);
		this.rootLayout.setBackgroundColor(Color.parseColor(StyleConfig.getInstance().getString("OFFERWALL_BG_COLOR")));

		LinearLayout campaignListLayout = new LinearLayout(appContext);
		LayoutParams campagnListLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		campaignListLayout.setOrientation(LinearLayout.VERTICAL);
		campaignListLayout.setBackgroundColor(StyleConfig.getInstance().getInt("OFFERWALL_BG_COLOR"));
		campaignListLayout.setLayoutParams(campagnListLayoutParams);
		campaignListLayout.setPadding(0, 0, 0, DisplayUtils.dpToPx(activityContext, mTabbarHeight));
		this.rootLayout.addView(campaignListLayout);
		this.rootLayout.addView(createLoadingView(mTabbarHeight));

		int listPadding = StyleConfig.getInstance().getInt("OFFERWALL_LR_PADDING");

		// Type 2 lists run edge to edge with no side padding.
		if(offerwallType == 2){
			listPadding = 0;
		}

		final int listFooterMarginDp = StyleConfig.getInstance().getInt("CAMPAIGN_LIST_FOOTER_MARGIN_DP");
		View campaignListViewFooter = new LinearLayout(appContext);
		campaignListViewFooter.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, DisplayUtils.dpToPx(activityContext, listFooterMarginDp)));

		LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		// The landscape header holds only the cover pager; the top bar and tabs are part of the
		// portrait header.
		if (isLandscape(activityContext,false)) {
			gridList = new CampaignListView3(appContext);
			gridList.setLayoutParams(linearLayoutParams);
			gridList.setSelector(new StateListDrawable());
			gridList.setPadding(DisplayUtils.dpToPx(activityContext, 8), DisplayUtils.dpToPx(activityContext, 8), DisplayUtils.dpToPx(activityContext, 8), 0);
			gridList.setNumColumns(2);
			gridList.setHorizontalSpacing(DisplayUtils.dpToPx(activityContext, 8));
			gridList.setVerticalSpacing(0);
			gridList.setHeaderView(createPagerView());
			gridList.setFooterView(campaignListViewFooter);
			campaignListLayout.addView(gridList);
			listAdapter = new CampaignListAdapter2(appContext, visibleOffers,
					strings, true, offerwallType, tabMode, false);

			gridList.setOnItemClickListener(itemClickListener);
			gridList.setOnScrollListener(scrollListener);
		} else {
			singleList = new CampaignListView3(appContext);
			singleList.setVerticalScrollBarEnabled(false);
			singleList.setLayoutParams(linearLayoutParams);
			singleList.setSelector(new StateListDrawable());
			singleList.setNumColumns(1);
			singleList.setHorizontalSpacing(0);
			singleList.setVerticalSpacing(0);
			// createCampaignList also builds the floating tab bar and adds it to rootLayout, so
			// rootLayout must exist before this call.
			singleList.setHeaderView(createCampaignList());
			campaignListLayout.addView(singleList);
			listAdapter = new CampaignListAdapter2(appContext, visibleOffers,
					strings, false, offerwallType, tabMode, false);
			singleList.setSelector(new StateListDrawable());
			singleList.setOnItemClickListener(itemClickListener);
			singleList.setOnScrollListener(scrollListener);

			singleList.setPadding(DisplayUtils.dpToPx(activityContext, listPadding), 0, DisplayUtils.dpToPx(activityContext, listPadding), 0);
		}

		addView(this.rootLayout);
	}

	/**
	 * Resets all per-session state: manager and settings, strings, paging flags, channel and fresh
	 * empty lists. It also measures the display and creates the network controller once. When the
	 * day-of-year changed since the last visit, it clears the stored choice impressions and saves
	 * the new day.
	 */
	private void initOfferwall() {
		this.sdk = OfferwallManager.getInstance(activityContext);
		session = sdk.getSettings();
		ImageLoader2.init(activityContext);
		DisplayUtils.refresh();
		DisplayUtils.refresh((Activity) activityContext);
		strings = TextResources.getInstance();
		strings.init();
		pageNumber = 1;
		this.listEnd = false;
		mustCheck = false;
		loadStopped = false;
		channelCode = 1;

		visibleOffers = new ArrayList<>();
		specialOffers = new ArrayList<>();
		featuredOffer = new Campaign();
		topOffers = new ArrayList<>();
		viewedOffers = new ArrayList<>();
		clickedOffers = new ArrayList<>();

		// Width in pixels of the default display. For type 1 the 9 dp side paddings are
		// subtracted; for example 1080 px at density 3 gives 1080 − 54 = 1026 px for the cover
		// pager.
		displayWidth = ((WindowManager) activityContext
				.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getWidth();

		if(offerwallType == 1){
			this.setPadding(DisplayUtils.dpToPx(activityContext, 9),
					DisplayUtils.dpToPx(activityContext, 15), DisplayUtils
							.dpToPx(activityContext, 9), DisplayUtils.dpToPx(activityContext,
									15));

			displayWidth = displayWidth - DisplayUtils.dpToPx(activityContext, 18);
		}

		if (netClient == null)
			netClient = new NetworkController(activityContext);

		themeId = DialogUtils.getDialogTheme(activityContext);

		PreferenceStore.getInstance().putBoolean(activityContext, "adpopcorn_sdk_flag", "isAdPopcornUser", true);

		initHandlerAndRunableTask();

		try{
			int curCal = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
			int saveCal = PreferenceStore.getInstance().getInt(activityContext, "adpopcorn_sdk_flag", "adpopcorn_last_visit_day", -1);

			if(curCal != saveCal){
				PreferenceStore.getInstance().clearImpressions(activityContext, "adpopcorn_choice_impression_sp");
				PreferenceStore.getInstance().putInt(activityContext, "adpopcorn_sdk_flag", "adpopcorn_last_visit_day", curCal);
			}
		}catch (Exception e) {}
	}

	/**
	 * Top bar with the close, FAQ, inquiry and policy buttons
	 */
	private RelativeLayout createTopBar() {
		// Looks up the bar's children by fixed ids and wires them: close finishes the offerwall,
		// FAQ and policy open external pages, and inquiry opens the info dialog. The two reward
		// text views are kept for showRewardPoint.
		TopBarLayout topBar = new TopBarLayout(appContext);

		View closeButton = ((LinearLayout) topBar.findViewById(0));
		View faqButton = ((TextView) topBar.findViewById(2));
		View ivqButton = ((TextView) topBar.findViewById(3));
		View policyButton = ((TextView) topBar.findViewById(5));
		rewardCurrencyView = ((TextView) topBar.findViewById(7));
		rewardAmountView = ((TextView) topBar.findViewById(8));

		closeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finishLayoutByConfigurationChangedCase();
			}
		});

		faqButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A stored landing URL overrides the default FAQ page, and an empty stored value
				// falls back to the default.
				String tempFaqLandUrl = PreferenceStore.getInstance().getString(activityContext, "adpopcorn_sdk_flag", "no_ad_landingurl", "https://help.offerwall.example/faq");
				String faqLandWebUrl = tempFaqLandUrl != null && tempFaqLandUrl.length() > 0 ? tempFaqLandUrl
						: "https://help.offerwall.example/faq";

				openBrowser(faqLandWebUrl);
			}
		});

		ivqButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showInfoDialog();
			}
		});

		policyButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openBrowser("https://www.offerwall.example/policy/privacy");
			}
		});

		return topBar;
	}

	/**
	 * Rebuilds the cover pager, clearing the previous top view's children first. A click's tag
	 * gives the position: 0 selects featuredOffer and n selects topOffers[n−1]. It then sends a
	 * check request (code 0) on channel 3. If building fails, a zero-height view is returned so
	 * the header can still be assembled.
	 */
	private View createPagerView() {
		try {
			if (topView != null) {
				topView.removeAllViews();
				topView = null;
			}

			pagerView = new CampaignListView2(appContext,
				displayWidth,
				isLandscape(activityContext, false), offerwallType, strings, new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// Clicks are ignored while an offer dialog is open, so a second check
						// cannot start over it.
						if (offerDialog != null && offerDialog.isShowing()){
							return;
						}

						int position = (Integer) v.getTag();

						if (NetworkUtils.isNetworkConnected(activityContext)) {
							if (position == 0) {
								selectedOffer = featuredOffer;
							} else {
								selectedOffer = topOffers.get(position - 1);
							}

							partiType = selectedOffer.getPartiType();
							authKey = selectedOffer.getAuth();
							campaignKey = selectedOffer.getCampaignKey();

							showProgressWithCheckNetwork(strings.participateLoadingMessage,
									false);
							channelCode = 3;

							JSONObject obj = new JSONObject();
							obj.put("auth", authKey);
							obj.put("network", NetworkUtils.getNetworkType(activityContext));
							netClient.request(0, checkUrl, obj,
									OfferwallLayout.this);

							// The event is sent only while clickedOffers lacks the featured
							// offer's key, and the clicked campaign's key is then recorded.
							if (clickedOffers != null && clickedOffers.contains(
											featuredOffer.getCampaignKey()) == false) {
								sdk.trackEvent("media_offerwall_tab_content_click", campaignKey);
								clickedOffers.add(campaignKey);
							}

						} else {
							showDialogWithCheckNetwork(strings.networkErrorMessage,
									strings.confirmButton, false);
						}
					} catch (Exception e) {
					}
				}
			});

			topView = (LinearLayout) pagerView.findViewById(0);
			specialFlipper = (ViewFlipper) pagerView.findViewById(1);
			// The incoming cover slides in from one full width on the right to its place, and the
			// outgoing cover slides one width to the left, each over 1000 ms.
			Animation inAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f,
					Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
					0f, Animation.RELATIVE_TO_SELF, 0f);
			inAnim.setFillAfter(true);
			inAnim.setDuration(1000);
			Animation outAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
					Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF,
					0f, Animation.RELATIVE_TO_SELF, 0f);
			outAnim.setFillAfter(false);
			outAnim.setDuration(1000);
			specialFlipper.setInAnimation(inAnim);
			specialFlipper.setOutAnimation(outAnim);

			return pagerView;
		} catch (Exception e) {
			e.printStackTrace();
			View lypager = new View(appContext);
			lypager.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,0));
			return lypager;
		}

	}

	/*
	 * Builds the list header holding the top bar, the tab bar and the cover pager.
	 */
	private LinearLayout createCampaignList() {
		// Stacks the top bar, the tab strip and, except for type 2, the cover pager into the
		// header used by the portrait list.
		campaignContainer = new LinearLayout(appContext);
		LinearLayout.LayoutParams cType = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		cType.gravity = Gravity.CENTER;
		campaignContainer.setOrientation(LinearLayout.VERTICAL);
		campaignContainer.setGravity(Gravity.CENTER);
		campaignContainer.setLayoutParams(cType);
		campaignContainer.setBackgroundColor(Color.parseColor("#e6fcfcfc"));

		campaignContainer.addView(createTopBar());

		if(offerwallType == 0 || offerwallType == 1){
			campaignContainer.addView(createTabbar(0));
			campaignContainer.addView(createPagerView());
		}
		else if(offerwallType == 2){
			campaignContainer.addView(createTabbar(0));
		}else{
			campaignContainer.addView(createTabbar(0));
			campaignContainer.addView(createPagerView());
		}

		return campaignContainer;
	}

	/**
	 * Two-button confirmation shown when the selected campaign needs it. Confirming sends the join
	 * request (code 1) with the joinAuth from the check reply and closes the offer dialog.
	 */
	private void showJoinConfirm() {
		try {
			closePopup();

			String title = strings.noticeTitle;
			String body = strings.joinConfirmMessage;
			String button_no = strings.cancelButton;
			String button_yes = strings.participateButton;

			alertDialog = new DialogUtils.MessageDialog(
					activityContext,
					themeId,
					title, body,
					-1,
					button_no, new OnClickListener() {
				@Override
				public void onClick(View v) {
					closePopup();
				}
			},
			button_yes, new OnClickListener() {
				@Override
				public void onClick(View v) {
					// For parti types 7 and 23, the participation flag is saved before joining so
					// the redrawn list can show the campaign as started.
					if (partiType == 7 || partiType == 23) {
						PreferenceStore.getInstance().putBoolean(appContext,
								"participateFlag", campaignKey, true);
						if (listAdapter != null)
							listAdapter.notifyDataSetChanged();
					}

					try {
						JSONObject obj = new JSONObject();
						obj.put("auth", joinAuth);
						obj.put("network", NetworkUtils.getNetworkType(activityContext));
						obj.put("channel_code", channelCode);
						netClient.request(1, joinUrl, obj, OfferwallLayout.this);
					} catch (JSONException e) {
						e.printStackTrace();
					}

					if (offerDialog != null) {
						offerDialog.dismiss();
						offerDialog = null;
					}

					closePopup();
				}
			}, isLandscape(activityContext,false));
			alertDialog.setCancelable(false);
			alertDialog.show();
		} catch (Exception e) {
		}
	}

	/**
	 * Opens the inquiry dialog and pauses cover rotation while it is open. On dismiss,
	 * setNextCover advances the cover and restarts the timer when there is more than one special
	 * offer.
	 */
	private void showInfoDialog() {
		try {
			boolean isFullScreenTheme = themeId == android.R.style.Theme_Translucent_NoTitleBar_Fullscreen;
			infoDialog = new CsInquiryDialog(activityContext, themeId, isLandscape(activityContext, false), strings,
					isFullScreenTheme, this);
			infoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					setNextCover();
				}
			});
			infoDialog.show();
			stopAutoCover();
		} catch (Exception e) {
		}
	}

	/**
	 * Closes the progress and shows the campaign dialog for selectedOffer, laid out by the real
	 * configuration orientation rather than landscapeMode. The dismiss listener clears the field
	 * so the isShowing guards in the click handlers stop blocking.
	 */
	private void showOfferDialog() {
		closeProgress();

		try {
			if(isLandscape(activityContext,true)) {
				offerDialog = new CampaignDialog2(activityContext, themeId, selectedOffer,
						strings, joinClickListener, true, inMultiWindow);
			} else {
				offerDialog = new CampaignDialog2(activityContext, themeId, selectedOffer,
						strings, joinClickListener, false, inMultiWindow);
			}

			offerDialog.show();

			offerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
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
	 * Creates the label once and adds it over the content; after that only its visibility changes,
	 * shown only in staging mode.
	 */
	private void showTestMode(){
		try{
			if(testModeLabel == null){
				testModeLabel = new TextView(appContext);
				LayoutParams testModeLabelParams = new LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				testModeLabelParams.gravity = Gravity.CENTER;
				testModeLabel.setLayoutParams(testModeLabelParams);
				testModeLabel.setGravity(Gravity.CENTER);
				ViewUtils.applyTextStyleWithSpacing(testModeLabel, "Test Mode", 20, StyleConfig.getInstance().getInt("OFFERWALL_THEME_COLOR"), null, Gravity.NO_GRAVITY, Typeface.BOLD, TextUtils.TruncateAt.END, false);

				rootLayout.addView(testModeLabel);
			}

			if(OfferwallManager.useStaging){
				testModeLabel.setVisibility(View.VISIBLE);
			}else{
				testModeLabel.setVisibility(View.INVISIBLE);
			}
		}catch (Exception e) {}
	}

	/**
	 * Runs only for page 1 with a positive total. Example: 1234567 formats as "1,234,567 " next to
	 * the currency. The total and currency are then saved, and loadSplashReward reads them on the
	 * next visit.
	 */
	private void showRewardPoint(){
		try {
			if(pageNumber == 1 && rewardTotal > 0){
				try {
					DecimalFormat df = new DecimalFormat("###,###");
					ViewUtils.applyTextStyleWithSpacing(rewardAmountView, df.format(rewardTotal) + " ", 15, Color.parseColor("#5e5e5e"), null, Gravity.NO_GRAVITY, Typeface.NORMAL, TextUtils.TruncateAt.END, true);
				} catch (Exception e) {
					ViewUtils.applyTextStyleWithSpacing(rewardAmountView, " ", 15, Color.parseColor("#5e5e5e"), null, Gravity.NO_GRAVITY, Typeface.NORMAL, TextUtils.TruncateAt.END, true);
				} finally {
					ViewUtils.applyTextStyleWithSpacing(rewardCurrencyView, rewardCurrency, 15, Color.parseColor("#5e5e5e"), null, Gravity.NO_GRAVITY, Typeface.NORMAL, TextUtils.TruncateAt.END, true);

					PreferenceStore.getInstance().putLong(activityContext, "adpopcorn_splash_reward_sp", "adpopcorn_splash_reward_quantity", rewardTotal);
					PreferenceStore.getInstance().putString(activityContext, "adpopcorn_splash_reward_sp", "adpopcorn_splash_reward_currency", rewardCurrency);
				}
			}
		} catch (Exception e) {}
	}

	/**
	 * Runs setup in the required order: state first, then endpoints, then views built from that
	 * state. Any exception is only printed, leaving the layout partly built.
	 */
	public void start2() {
		try {
			initOfferwall();
			setupUrlForMode();
			drawView();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Releases what the layout owns: timers, dialogs, the dedup map, the adapter, the WebView,
	 * image caches and child views. It does not finish the host activity.
	 */
	public void destroy() {
		try {
			this.closeProgress();

			stopAutoCover();
			if (runnableTask != null)
				runnableTask = null;

			if (offerDialog != null && offerDialog.isShowing()) {
				offerDialog.dismiss();
				offerDialog = null;
			}
			if(infoDialog != null && infoDialog.isShowing()){
				infoDialog.dismiss();
				infoDialog = null;
			}

			if(seenOffers != null && seenOffers.size()>0){
				seenOffers.clear();
				seenOffers = null;
			}

			if (listAdapter != null) {
				listAdapter.release();
			}

			if (webView != null) {
				webView.destroy();
				webView = null;
			}

			ImageLoader.clear();
			ImageLoader2.clear(activityContext);
			ViewRecycler.recycle(this);
		} catch (Exception e) {
		}
	}

	/**
	 * Notifies the manager first, then finishes the host activity. With no host activity it
	 * rebuilds and reloads the layout instead; reloadLayout does not read its argument.
	 */
	public void closeOfferwall() {
		try {
			if(sdk != null) sdk.notifyOfferwallClosed((String) null);

			if(this.hostActivity != null) {
				this.hostActivity.finish();
				this.hostActivity.overridePendingTransition(0, 0);
			}else{
				reloadLayout(new Configuration());
			}

		} catch (Exception e) {
		}
	}

	/**
	 * Resumes the detail dialog's progress if it is still open, for hosts that return from an
	 * external campaign page.
	 */
	public void refreshGuide(){
		try{
			if(guideDialog != null && guideDialog.isShowing()){
				guideDialog.resumeProgress();
			}
		}catch (Exception e) {}
	}

	/**
	 * Entry gate run on start and reload. It refreshes multi-window state, rejects a real
	 * landscape configuration with a toast and closes, and resumes an open detail dialog without
	 * reloading. Otherwise it asks the manager for pending rewards, then shows the privacy dialog
	 * or moves on to loadSplashReward.
	 */
	public void checkEntry() {
		try {
			inMultiWindow = false;
			if (Build.VERSION.SDK_INT >= 24) {
				if (this.hostActivity != null && this.hostActivity.isInMultiWindowMode()) {
					inMultiWindow = true;
				}
			}

			if(isLandscape(activityContext,true)){
				Toast.makeText(activityContext, strings.landscapeNotSupportedMessage, Toast.LENGTH_LONG).show();
				finishLayoutByConfigurationChangedCase();
				return;
			}

			if (guideDialog != null && guideDialog.isShowing()) {
				guideDialog.resumeProgress();
				return;
			}

			if(sdk != null){
				sdk.requestPendingRewardItems(false);
			}

			boolean isShowPrivacy = PreferenceStore.getInstance().getBoolean(activityContext, "adpopcorn_parameter", "check_user_agreement", false);

			if (!isShowPrivacy) {  // privacy notice
				closePopup();
				String title = strings.privacyTitle;
				String button_no = strings.disagreeButton;
				String button_yes = strings.agreeButton;

				alertDialog = new DialogUtils.PrivacyPolicyDialog(activityContext,
						themeId,
						title,
						"",
						-1,
						button_no,
						new OnClickListener() {
							@Override
							public void onClick(View v) {

								if (OfferwallManager.getInstance(activityContext) != null)
									OfferwallManager.getInstance(activityContext).notifyPrivacyDisagreed();

								closePopup();
								finishLayoutByConfigurationChangedCase();
							}
						},
						button_yes,
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								try {
									// Agreement counts only when the pressed view is in the
									// selected state. Then consent is saved and checkEntry runs
									// again, this time skipping the dialog and loading the list.
									// Otherwise a notice is shown whose button brings the privacy
									// dialog back.
									if (v != null && v.isSelected() == true){
										closePopup();
										PreferenceStore.getInstance().putBoolean(activityContext,"adpopcorn_parameter", "check_user_agreement", true);

										checkEntry();

										if (OfferwallManager.getInstance(activityContext) != null)
											OfferwallManager.getInstance(activityContext).notifyPrivacyAgreed();
									}
									else{
										closePopup();
										String title = strings.alertTitle;
										String body = strings.agreementRequiredMessage;
										String button = strings.noticeTitle;

										alertDialog = new DialogUtils.MessageDialog(
												activityContext,
												themeId,
												title,
												body,
												-1,
												button,
												new OnClickListener() {
													@Override
													public void onClick(View v) {
														closePopup();
														checkEntry();
													}
												},
												isLandscape(activityContext,false),
												false);
										alertDialog.setCancelable(true);
										alertDialog.show();
									}
								} catch (Exception e) {
								}
							}
						},
						isLandscape(activityContext,false)
				);
				alertDialog.setCancelable(false);
				alertDialog.show();
			}
			else {
				loadSplashReward();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles a list item tap. It is ignored while an offer or detail dialog is open or when the
	 * item is hidden. Parti types 43, 46 and 53 go straight to their join endpoints (46 and 53
	 * only when not yet joined), type 48 starts a check with request code 2, and all others start
	 * a check with request code 0 on channel 1.
	 */
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, final int position,
				long id) {
			try {
				if (offerDialog != null
						&& offerDialog.isShowing() == true) {
					return;
				}

				if (guideDialog != null
						&& guideDialog.isShowing() == true) {
					return;
				}

				selectedOffer = visibleOffers.get(position);

				if(selectedOffer.isHidden() == true){
					return;
				}

				if(selectedOffer.getPartiType() == 43){
					JSONObject obj = new JSONObject();
					obj.put("app_key", sdk.getSettings().getAppKey());
					obj.put("adid", sdk.getSettings().getAdid());
					obj.put("usn", sdk.getSettings().getUsn());
					obj.put("integration_type_no", selectedOffer.getIntegrationTypeNo());
					obj.put("point", selectedOffer.getPoint());

					netClient.request(27, cpmUrl, obj, OfferwallLayout.this);

					sdk.trackEvent("media_offerwall_tab_content_click", selectedOffer.getCampaignId());
				}
				else if(selectedOffer.getPartiType() == 48){
					showProgressWithCheckNetwork(strings.participateLoadingMessage, false);
					sdk.trackEvent("media_offerwall_tab_content_click", selectedOffer.getCampaignId());
					channelCode = 1;

					JSONObject obj = new JSONObject();
					obj.put("auth", selectedOffer.getAuth());
					obj.put("network", NetworkUtils.getNetworkType(activityContext));
					netClient.request(2, checkUrl, obj, OfferwallLayout.this);
				}
				else if(selectedOffer.getPartiType() == 46){
					// An already joined news or webtoon item is opened again without a new join:
					// in the browser with empty auth and sign, or in the detail dialog whose
					// refresh only calls the base method.
					if(selectedOffer.isJoined() == true){
						if(selectedOffer.isOpenInBrowser() == true){
							PreferenceStore.getInstance().markVisited(activityContext, selectedOffer.getContentId());
							String landUrl = String.format("%s?auth=%s&minViewSec=%d&scrollTH=%d&sign=%s&network=%s", selectedOffer.getLandingUrl(),
									"",
									selectedOffer.getMinViewSeconds(),
									selectedOffer.getScrollThreshold(),
									"",
									NetworkUtils.getNetworkType(activityContext));

							openBrowser(landUrl);
						}else{
							guideDialog = new CampaignDetailDialog2(activityContext,
									themeId, selectedOffer, strings,
									new AbstractRefreshable() {
										@Override
										public void refresh() {
											super.refresh();
										}
							});
							guideDialog.show();
						}
					}else{
						JSONObject obj = new JSONObject();
						obj.put("app_key", sdk.getSettings().getAppKey());
						obj.put("adid", sdk.getSettings().getAdid());
						obj.put("usn", sdk.getSettings().getUsn());
						obj.put("integration_type_no", selectedOffer.getIntegrationTypeNo());
						obj.put("point", selectedOffer.getPoint());
						obj.put("newsId", selectedOffer.getContentId());
						netClient.request(29, newsUrl, obj, OfferwallLayout.this);
					}
					sdk.trackEvent("media_offerwall_tab_content_click", selectedOffer.getCampaignId());
				}
				else if(selectedOffer.getPartiType() == 53){
					if(selectedOffer.isJoined() == true){
						if(selectedOffer.isOpenInBrowser() == true){
							PreferenceStore.getInstance().markVisited(activityContext, selectedOffer.getContentId());
							String landUrl = String.format("%s?auth=%s&minViewSec=%d&scrollTH=%d&sign=%s&network=%s",
									selectedOffer.getLandingUrl(),
									"",
									selectedOffer.getMinViewSeconds(),
									selectedOffer.getScrollThreshold(),
									"",
									NetworkUtils.getNetworkType(activityContext));
							openBrowser(landUrl);
						}else{
							guideDialog = new CampaignDetailDialog2(activityContext,
									themeId, selectedOffer, strings,
									new AbstractRefreshable() {
										@Override
										public void refresh() {
											super.refresh();
										}
							});
							guideDialog.show();
						}
					}else{
						JSONObject obj = new JSONObject();
						obj.put("app_key", sdk.getSettings().getAppKey());
						obj.put("adid", sdk.getSettings().getAdid());
						obj.put("usn", sdk.getSettings().getUsn());
						obj.put("integration_type_no", selectedOffer.getIntegrationTypeNo());
						obj.put("point", selectedOffer.getPoint());
						obj.put("webtoon_id", selectedOffer.getContentId());
						netClient.request(32, webtoonUrl, obj, OfferwallLayout.this);
					}
					sdk.trackEvent("media_offerwall_tab_content_click", selectedOffer.getCampaignId());
				}
				else{
					// Fields read later by the check, app-status and join callbacks are captured
					// here before the request goes out.
					partiType = selectedOffer.getPartiType();
					authKey = visibleOffers.get(position).getAuth();
					campaignKey = visibleOffers.get(position).getCampaignKey();
					showProgressWithCheckNetwork(strings.participateLoadingMessage,
							false);
					sdk.trackEvent("media_offerwall_tab_content_click", campaignKey);
					channelCode = 1;

					JSONObject obj = new JSONObject();
					obj.put("auth", authKey);
					obj.put("network", NetworkUtils.getNetworkType(activityContext));
					netClient.request(0, checkUrl, obj,
							OfferwallLayout.this);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Handles scroll events: it toggles the floating tab bar for type 0, records cover impressions
	 * while the header is on top, and requests the next page when the last row becomes visible.
	 */
	AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener () {
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if (offerwallType == 0 ){
				View c = view.getChildAt(0);
				if(c != null)
				{
					// How far the first child has scrolled past the top. Example: a TOP_BAR_HEIGHT
					// of 50 dp at density 3 is 150 px, so the floating bar appears once the header
					// has scrolled 150 px or more, or once the header is off screen.
					int scrollY = -c.getTop();
					int topHeight = StyleConfig.getInstance().getInt("TOP_BAR_HEIGHT");
					if(firstVisibleItem >= 1)
					{
						if(tabBar!=null) tabBar.setVisibility(View.VISIBLE);

					}else
					{
						if(scrollY >= DisplayUtils.dpToPx(appContext,topHeight))
						{
							if(tabBar!=null) tabBar.setVisibility(View.VISIBLE);
						}else{
							if(tabBar!=null) tabBar.setVisibility(View.GONE);
						}
					}

				}else{
					if(tabBar!=null) tabBar.setVisibility(View.GONE);
				}
			}

			try {
				// rolling cover is shown while the first item is on top
				if (firstVisibleItem == 0) {
					if (specialOffers != null && specialOffers.size() > 1){
						recordSpecialImpression();
					}
				}
			} catch (Exception e) {}

			// No paging while a page request is outstanding or after loading stopped on an error
			// or offline state.
			if (!listLoaded || loadStopped)
				return;

			if (!listEnd && pageNumber <= totalPages) {
				if (totalItemCount >= 1
						&& (firstVisibleItem + visibleItemCount) == totalItemCount) {

					// Cleared before posting so further scroll events do nothing until the reply
					// sets listLoaded again; this prevents repeated requests for the same page.
					listLoaded = false;
					new Handler().post(new Runnable() {
						@Override
						public void run() {
							showLoadingProgress(false);
							if (NetworkUtils.isNetworkConnected(activityContext)) {
								listLoaded = false;
								listEnd = false;
								netClient.request(pageNumber, OfferwallLayout.this);
							} else {
								loadStopped = true;
								showLoadingProgress(true);
							}
						}
					});
				}
			} else {
				// Past the last page the footer is hidden; showLoadingProgress(true) means hide.
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						showLoadingProgress(true);
					}
				});
			}
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {}
	};

	/**
	 * Replaces any open progress dialog with a new one, unless the activity is finishing. The
	 * title argument is not shown.
	 */
	public void showProgressWithCheckNetwork(String title, boolean isCancelable) {
		try {
			closeProgress();
			Activity activity = (Activity) activityContext;
			if (!activity.isFinishing()) {
				progressDialog = new DialogUtils.LoadingDialog(activityContext, themeId);
				progressDialog.setCancelable(isCancelable);
				progressDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles a list page reply. On page 1 the preference state is reset first. The rest runs on
	 * the main looper: an invalid or blocked key closes the offerwall, errors show a dialog, and a
	 * parsed page is merged, filtered and bound before pageNumber advances.
	 */
	private void callbackGetCampaignList(final ApiResponse response) {
		if(pageNumber == 1)
		{
			PreferenceStore.getInstance().reset(activityContext);
		}

		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				DisplayUtils.refresh();

				if(session != null && (session.isInvalidKey() || session.isBlocked())){
					showDialogWithCheckNetwork(strings.invalidSettingsMessage,
							strings.confirmButton, true);
					return;
				}

				boolean showErrorMessage = false;

				if (response != null && response.isError() == true) {
					// A failed first page closes the offerwall when confirmed; a failed later page
					// only shows an error and keeps the loaded rows.
					if (pageNumber == 1) {
						showDialogWithCheckNetwork(strings.serverErrorMessage, strings.confirmButton, true);
					} else {
						showErrorDialog(strings.errorTitle, strings.errorMessage, false);
					}
				}
				else if (response != null && response.getResult() != null && response.getResult().length() > 0) {
					try {
						PagedListState state = CampaignParser2.parseCampaignResponse(activityContext, response.getResult());

						int resultCode = 0;
						if(state != null && state.isSuccess()){
							mergeCampaigns(state.getCampaigns(), pageNumber);
							resultCode = state.getResultCode();
							totalPages = state.getTotalPages();
							rewardCurrency = state.getRewardCurrency();
						}

						ApLogger.logWithLevel(activityContext, "AP_OFFER", "callbackGetCampaignList: resultCode : " + resultCode, Log.DEBUG);

						// Example: totalPages 3 and page 3 just parsed sets listEnd, so scrolling
						// to the bottom hides the footer instead of requesting page 4.
						if (pageNumber >= totalPages) {
							listEnd = true;
						}

						setupUrlForMode();
						showTestMode();

						// Result code 500 switches the empty-list message to the "no more
						// campaigns" wording.
						if (resultCode == 500) {
							updateCampaignList(true);
						}
						else{
							updateCampaignList(false);
						}

						// Advanced after updateCampaignList so that call still sees page 1 and
						// attaches the adapter on the first load.
						pageNumber++;

						closeProgress();
					} catch (Exception e) {
						e.printStackTrace();
						showErrorMessage = true;
					}
				} else {
					showErrorMessage = true;
				}

				// Set on every path, so paging can resume unless loadStopped was set just below on
				// an error.
				listLoaded = true;
				if (showErrorMessage == true) {
					if (pageNumber == 1) {
						showDialogWithCheckNetwork(strings.serverErrorMessage, strings.confirmButton, true);
					} else {
						new Handler().post(new Runnable() {
							@Override
							public void run() {
								showLoadingProgress(true);
							}
						});
					}
					loadStopped = true;

					closeProgress();
				}
			}
		});
	}

	/**
	 * Rebuilds the visible lists from the loaded campaigns without a network call; the tab click
	 * and reward callbacks also use it to refresh. rewardTotal is zeroed first because
	 * filterCampaigns adds to it. Empty results show the no-campaign dialog and stop here.
	 */
	private void updateCampaignList(boolean pageEnd) {
		try {
			rewardTotal = 0;
			closeProgress();
			if (campaigns == null || campaigns.size() == 0) {
				showNoCampaignDialog(pageEnd);
				return;
			}

			// When the session needs signed requests, the stored sign is refreshed before
			// filtering.
			if(session != null && session.isSignRequired()){
				ApLogger.logMessage(activityContext, logTag, "sign1 : true", Log.DEBUG);
				SignStore.refreshSign(activityContext);
			}

			filterCampaigns();

			// Only portrait stops on an empty filtered list; in landscape the cover items may have
			// been moved into topOffers.
			if (!isLandscape(activityContext,false) &&
					(visibleOffers == null || visibleOffers.size() == 0)) {
				showNoCampaignDialog(pageEnd);
				return;
			}

			// For the catch-all tab (type 0 on type 3, type 8 otherwise), an empty tab shows the
			// notice and the confirm button closes the offerwall.
			if((this.offerwallType == 3 && this.currentTabType == 0) || (this.offerwallType != 3 && this.currentTabType == 8)){
				if(visibleOffers == null || visibleOffers.size()==0){
					if(!isLandscape(activityContext,false)){
						showNoCampaignDialog(false);
						return;
					}
					if(topOffers == null || topOffers.size()==0){
						showNoCampaignDialog(false);
						return;
					}
				}
			}

			// Type 2 has no cover pager, so the rotation timer and the top view are left alone.
			if (offerwallType != 2) {
				startAutoCover();

				if (featuredOffer != null && topView != null) {
					topView.setVisibility(View.VISIBLE);
				} else {
					if (topView != null)
						topView.setVisibility(View.GONE);
				}
			}

			// The adapter is attached only for page 1; later pages only notify it because the same
			// visibleOffers instance was refilled.
			if (isLandscape(activityContext,false)) {
				if (pageNumber == 1) {
					gridList.setAdapter(listAdapter);
				}
			} else {
				if(pageNumber == 1){
					singleList.setAdapter(listAdapter);
				}
			}

			if (listAdapter != null)
				listAdapter.notifyDataSetChanged();

			this.showRewardPoint();

		} catch (Exception e) {
			e.printStackTrace();
			closeProgress();
		}
	}

	/**
	 * All message dialogs share the alertDialog slot, so each one calls this first to dismiss the
	 * previous one.
	 */
	private void closePopup() {
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
			alertDialog = null;
		}
	}

	/**
	 * Closing the notice with the confirm button finishes the offerwall; the FAQ button opens the
	 * stored FAQ page and leaves the offerwall open.
	 */
	private void showNoCampaignDialog(boolean pageEnd) {
		try {
			closeProgress();
			closePopup();

			String title = strings.noticeTitle;
			String body = strings.noCampaignMessage + "\n" + strings.faqGuideMessage;
			String button_no = strings.confirmButton;
			String button_yes = strings.faqButton;

			if (pageEnd) {
				body = strings.noMoreCampaignMessage + "\n"
						+ strings.faqGuideMessage;
			}

			alertDialog = new DialogUtils.MessageDialog(
						activityContext,
						themeId,
						title,
						body,
						-1,
						button_no, new OnClickListener() {
									@Override
									public void onClick(View v) {
										closePopup();
										finishLayoutByConfigurationChangedCase();
									}
								},
						button_yes, new OnClickListener() {
									@Override
									public void onClick(View v) {
										closePopup();
										String tempFaqLandUrl = PreferenceStore.getInstance().getString(activityContext, "adpopcorn_sdk_flag", "no_ad_landingurl", "https://help.offerwall.example/faq");
										String faqLandWebUrl = tempFaqLandUrl != null && tempFaqLandUrl.length() > 0 ? tempFaqLandUrl
												: "https://help.offerwall.example/faq";

										openBrowser(faqLandWebUrl);
									}
								},
						isLandscape(activityContext,false));
			alertDialog.setCancelable(false);
			alertDialog.show();
		} catch (Exception e) {
		}
	}

	/**
	 * Handles the webtoon join reply (code 32). A missing Result or Auth throws and shows the
	 * error dialog. On success it either opens the landing page in the browser or shows the detail
	 * dialog, which completes the campaign once on refresh.
	 */
	private void callbackJoinWebtoonCampaign(ApiResponse response) {
		this.closeProgress();

		if (response != null && response.isError() == true) {
			showErrorDialog(strings.errorTitle, strings.errorMessage, false);

		} else if (response != null && response.getResult().length() > 0) {

			try {
				ApLogger.logMessage(activityContext, logTag,
						"callbackJoinWebtoonCampaign result = "
								+ response.getResult(), Log.DEBUG);
				JSONObject result = new JSONObject(response.getResult());

				boolean resultVal = result.getBoolean("Result");
				joinAuth = result.getString("Auth");

				if (resultVal == true) {
					if (selectedOffer.isOpenInBrowser() == true){
						PreferenceStore.getInstance().markJoined(activityContext, selectedOffer.getContentId());

						// The landing URL carries the new auth, the minimum view seconds, the
						// scroll threshold, a sign from hmacMd5Hex over the campaign id and auth,
						// and the network type.
						String landUrl = String.format("%s?auth=%s&minViewSec=%d&scrollTH=%d&sign=%s&network=%s",
								selectedOffer.getLandingUrl(),
							 joinAuth,
							 selectedOffer.getMinViewSeconds(),
							 selectedOffer.getScrollThreshold(),
							 NetworkUtils.hmacMd5Hex(selectedOffer.getCampaignId(), joinAuth),
							 NetworkUtils.getNetworkType(activityContext));

						openBrowser(landUrl);
					}else{
						guideDialog = new CampaignDetailDialog2(activityContext,
							themeId, selectedOffer, strings,
							new AbstractRefreshable() {
								@Override
								public void refresh() {
									super.refresh();

									// Guarded by isJoined so repeated refreshes send the
									// completion only once; the flag is then saved and set on the
									// campaign.
									if(selectedOffer.isJoined() == false){
										completeWebtoonCampaign();
										PreferenceStore.getInstance().markJoined(activityContext, selectedOffer.getContentId());
										selectedOffer.setJoined(true);
									}
								}
							});
						guideDialog.show();
						// The list is redrawn on dismiss so the joined state appears.
						guideDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								if (listAdapter != null)
									listAdapter.notifyDataSetChanged();
							}
						});
					}

				} else {
					showErrorDialog(strings.errorTitle, strings.errorMessage, false);
				}

			} catch (JSONException e) {
				showErrorDialog(strings.errorTitle, strings.errorMessage, false);
				e.printStackTrace();
			} catch (Exception e) {
				showErrorDialog(strings.errorTitle, strings.errorMessage, false);
				e.printStackTrace();
			}
		} else {
			showErrorDialog(strings.alertTitle, strings.networkErrorMessage, false);
		}
	}

	/**
	 * Handles the app status reply, sent with the package name after a check (code 3, or 4 for a
	 * rejoin). On success: type 6 in STATUS_NONE shows message 1002, other known statuses rejoin
	 * (code 4) or open the offer dialog. Types 7 and 23 go to 1002, to 1013 or install completion,
	 * or to a rejoin that sets pendingInstall. On failure, code 4 still joins; otherwise type 6
	 * opens the offer dialog, and types 7 and 23 open it via NONE or via message 1003.
	 */
	private void callbackCheckAppStatus(int requestcode, ApiResponse response) {
		try {
			if (response != null && response.isSuccess()) {
				if (partiType == 6) {
					closeProgress();

					if (status == STATUS_NONE) {
						showMessageDialog(1002);
					} else if (status == STATUS_IN_PROGRESS || status == STATUS_DONE){
						if (requestcode == 4) { // rejoin

							sdk.trackEvent("media_offerwall_tab_content_engagement", campaignKey);

							try {
								JSONObject obj = new JSONObject();
								obj.put("auth", joinAuth);
								obj.put("network", NetworkUtils.getNetworkType(activityContext));
								obj.put("channel_code", channelCode);
								netClient.request(1, joinUrl, obj, OfferwallLayout.this);
							} catch (Exception e) {
								e.printStackTrace();
							}

						} else {
							showOfferDialog();
						}
					}
				} else if (partiType == 7 || partiType == 23) {
					if (status == STATUS_NONE) {
						closeProgress();
						showMessageDialog(1002);
					} else if (status == STATUS_IN_PROGRESS) {
						if (partiType == 23) {
							closeProgress();
							showMessageDialog(1013);
						} else {
							completeInstallCampaign(selectedOffer.getPackageName());
						}
					} else if (status == STATUS_DONE){

						// The following join reply sees this flag and sends install completion
						// instead of opening a redirect.
						pendingInstall = true;

						sdk.trackEvent("media_offerwall_tab_content_engagement", campaignKey);

						try {
							JSONObject obj = new JSONObject();
							obj.put("auth", joinAuth);
							obj.put("network", NetworkUtils.getNetworkType(activityContext));
							obj.put("channel_code", channelCode);
							netClient.request(1, joinUrl, obj, OfferwallLayout.this);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			} else {
				if (requestcode == 4) { // rejoin

					sdk.trackEvent("media_offerwall_tab_content_engagement", campaignKey);

					try {
						JSONObject obj = new JSONObject();
						obj.put("auth", joinAuth);
						obj.put("network", NetworkUtils.getNetworkType(activityContext));
						obj.put("channel_code", channelCode);
						netClient.request(1, joinUrl, obj, OfferwallLayout.this);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					closeProgress();

					if (partiType == 6) {
						if (status == STATUS_NONE || status == STATUS_IN_PROGRESS || status == STATUS_DONE) {
							showOfferDialog();
						}
					} else if (partiType == 7 || partiType == 23) {
						if (status == STATUS_NONE) {
							showOfferDialog();
						} else if (status == STATUS_IN_PROGRESS || status == STATUS_DONE) {
							showMessageDialog(1003);
						}
					}
				}
			}
		} catch (Exception e) {
			closeProgress();
		}
	}

	/**
	 * Handles the CPM join reply (code 27). Integration type 16 opens the landing URL with the
	 * participation tid as a URL-encoded JSON custom parameter. Type 40 sends completion once and
	 * then opens the landing URL, and other types just open it. After any successful branch every
	 * tracking URL of the campaign is requested with a listener that ignores replies.
	 */
	private void callbackJoinCPMCampaign(ApiResponse resp) {
		closeProgress();

		if (resp != null && resp.isError() == true) {
			showErrorDialog(strings.errorTitle, strings.errorMessage, false);

		} else if (resp != null && resp.getResult().length() > 0) {

			try {
				ApLogger.logMessage(activityContext, logTag,
						"callbackJoinCPMCampaign result = "
								+ resp.getResult(), Log.DEBUG);
				JSONObject resultJobj = new JSONObject(resp.getResult());

				boolean result = resultJobj.getBoolean("Result");
				String tid = resultJobj.getString("CPMParticipatedTid");

				if (result == false) {
					showErrorDialog(strings.errorTitle, strings.errorMessage, false);
					return;
				}

				if(selectedOffer.getIntegrationTypeNo() == 16){
					JSONObject json = new JSONObject();
					json.put("tid", tid);
					// Example: tid 77 becomes {"tid":"77"}, URL-encoded as
					// %7B%22tid%22%3A%2277%22%7D. If encoding fails, the raw JSON is appended.
					String encodeCustomValue = json.toString();

					try {
						encodeCustomValue = URLEncoder.encode(json.toString(),"utf-8");
					} catch (Exception e) {
						e.printStackTrace();
					}

					openBrowser(selectedOffer.getLandingUrl() + "&custom="+encodeCustomValue);
				}else if(selectedOffer.getIntegrationTypeNo() == 40){
					if(selectedOffer.isJoined() == false){
						completeCpmCampaign(resultJobj.getString("Auth"));

						selectedOffer.setJoined(true);
					}else{
						ApLogger.logMessage(activityContext, logTag,"callbackJoinCPMCampaign already completed", Log.DEBUG);
					}

					openBrowser(selectedOffer.getLandingUrl());
				}else{
					openBrowser(selectedOffer.getLandingUrl());
				}
			} catch (JSONException e) {
				showErrorDialog(strings.errorTitle, strings.errorMessage, false);
				e.printStackTrace();
				return;
			}

			try {
				for(String url : (List<String>) selectedOffer.getTrackingUrls()){
					netClient.request(14, url, "", new NetworkController.NetResponseListener() {
						@Override
						public void onNetResponseListener(int requestCode,
								ApiResponse response) {
						}
					});
				}
			} catch (Exception e) {}
		} else {
			showErrorDialog(strings.alertTitle, strings.networkErrorMessage, false);
		}
	}

	/**
	 * Reports the completion of a CPM campaign
	 */
	private void completeCpmCampaign(final String auth){
		// Sends CPM completion (code 28) with the join-reply auth, the network type and a sign
		// from hmacMd5Hex over the campaign id and auth. The dispatcher ignores the reply, and
		// failures only show an error dialog.
		try{
			String campaignId = selectedOffer.getCampaignId();

			if (selectedOffer == null) {
				ApLogger.logMessage(activityContext, logTag,"completeCampaign failed",Log.DEBUG);
				return;
			}

			ApLogger.logMessage(activityContext, logTag,"completeCampaign success",Log.DEBUG);

			if(netClient == null) netClient = new NetworkController(activityContext);

			JSONObject obj = new JSONObject();
			obj.put("auth",auth);
			obj.put("network", NetworkUtils.getNetworkType(activityContext));
			obj.put("sign", NetworkUtils.hmacMd5Hex(campaignId, auth));

			if(OfferwallManager.useStaging){
				netClient.request(28, "https://api-staging.offerwall.example/ap/v1/common/conversion/CompleteCPMClick",obj,this);
			}else{
				netClient.request(28, "https://api.offerwall.example/ap/v1/common/conversion/CompleteCPMClick",obj,this);
			}
		}catch(Exception e){
			ApLogger.logMessage(activityContext, logTag,"completeCampaign failed : "+e.getMessage(),Log.DEBUG);

			showErrorDialog(strings.alertTitle, strings.errorMessage, false);
		}
	}

	/**
	 * Handles the news join reply (code 29) like the webtoon reply, but it records the content as
	 * visited instead of joined. Reading NewsParticipatedTid makes a reply without that key fail
	 * into the error dialog.
	 */
	private void callbackJoinNewsCampaign(ApiResponse resp) {
		closeProgress();

		if (resp != null && resp.isError() == true) {
			showErrorDialog(strings.errorTitle, strings.errorMessage, false);

		} else if (resp != null && resp.getResult().length() > 0) {

			try {
				ApLogger.logMessage(activityContext, logTag,
						"callbackJoinNewsCampaign result = "
								+ resp.getResult(), Log.DEBUG);
				JSONObject result = new JSONObject(resp.getResult());

				boolean resultVal = result.getBoolean("Result");
				result.getString("NewsParticipatedTid");
				joinAuth = result.getString("Auth");

				if (resultVal == true) {
					if (selectedOffer.isOpenInBrowser() == true){
						PreferenceStore.getInstance().markVisited(activityContext, selectedOffer.getContentId());

						String landUrl = String.format("%s?auth=%s&minViewSec=%d&scrollTH=%d&sign=%s&network=%s",
								selectedOffer.getLandingUrl(),
								joinAuth,
								selectedOffer.getMinViewSeconds(),
								selectedOffer.getScrollThreshold(),
								NetworkUtils.hmacMd5Hex(selectedOffer.getCampaignId(), joinAuth),
								NetworkUtils.getNetworkType(activityContext));

						openBrowser(landUrl);
					}else{
						guideDialog = new CampaignDetailDialog2(activityContext,
							themeId, selectedOffer, strings,
							new AbstractRefreshable() {
								@Override
								public void refresh() {
									super.refresh();
									if(selectedOffer.isJoined() == false){
										completeNewsCampaign();
										PreferenceStore.getInstance().markVisited(activityContext, selectedOffer.getContentId());
										selectedOffer.setJoined(true);
									}
								}
							});
						guideDialog.show();
						guideDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								if (listAdapter != null)
									listAdapter.notifyDataSetChanged();
							}
						});
					}

				} else {
					showErrorDialog(strings.errorTitle, strings.errorMessage, false);
				}

			} catch (JSONException e) {
				showErrorDialog(strings.errorTitle, strings.errorMessage, false);
				e.printStackTrace();
			} catch (Exception e) {
				showErrorDialog(strings.errorTitle, strings.errorMessage, false);
				e.printStackTrace();
			}
		} else {
			showErrorDialog(strings.alertTitle, strings.networkErrorMessage, false);
		}
	}

	/**
	 * Handles the video detail reply (code 11). A successful parse launches the video activity and
	 * returns. A server error offers a retry with the server-error text. Every other outcome
	 * (Result false, nothing parsed, bad JSON, empty body) offers a retry with the general error
	 * text.
	 */
	private void callbackVideoAdDetailInfoRequest(ApiResponse resp){

		if (resp != null && resp.isError() == true) {
			showVideoRetryDialog(true);
			return;

		} else if (resp != null && resp.getResult().length() > 0) {
			try{
				ApLogger.logMessage(activityContext, logTag, "callbackVideoAdDetailInfoRequest result = " + resp.getResult(), Log.DEBUG);

				if(new JSONObject(resp.getResult()).getBoolean("Result")){
					AdDetail videoDetailAd = AdDetailParser.parse(resp.getResult());

					if(videoDetailAd != null) {
						startVideoAdActivity(
							selectedOffer.getCampaignKey(),
							joinAuth,
							videoDetailAd.getAverageRating(),
							videoDetailAd.getLandscapeImageUrl(),
							videoDetailAd.getClickAction(),
							videoDetailAd.getCampaignDescription(),
							videoDetailAd.getIconImageUrl(),
							videoDetailAd.getCampaignName(),
							videoDetailAd.getNumberOfDownloads(),
							videoDetailAd.getRedirectUrl(),
							videoDetailAd.getVideoUrl(),
							videoDetailAd.getAdType(),
							videoDetailAd.isAutoRedirect(),
							selectedOffer.getRewardName(),
							videoDetailAd.getSkipAllowSeconds(),
							videoDetailAd.getVideoImpressionUrl(),
							videoDetailAd.getMoreClickReportUrl(),
							selectedOffer.getCampaignCondition()
						);
						return;
					}
				}
			} catch(JSONException e){
			}
		}

		showVideoRetryDialog(false);
	}

	/**
	 * Maps a reward reply: Result true shows message 1004, refreshes the list and asks for pending
	 * rewards. Code 2000 shows 1005, and 2050 silently clears the participation flag. Any other
	 * code shows the server's message, and confirming it closes the offerwall.
	 */
	private void callbackRewardAppExecute(ApiResponse resp) {
		closeProgress();

		if (resp != null && resp.isError() == true) {
			// no response from the server
			showErrorDialog(strings.errorTitle, strings.errorMessage, false);

		} else if (resp != null && resp.getResult().length() > 0) {
			try {
				ApLogger.logMessage(activityContext,
						logTag,
						"callbackRewardAppExecute result = "
								+ resp.getResult(),
						Log.DEBUG);
				JSONObject result = new JSONObject(resp.getResult());

				boolean resultVal = result.getBoolean("Result");
				int resultCode = result.getInt("ResultCode");
				String resultMssage = result.getString("ResultMsg");

				if (resultVal == true) {
					showMessageDialog(1004);
					updateCampaignList(false);

					if (sdk != null) sdk.requestPendingRewardItems(false);
				}
				else if (resultCode == 2000) {
					showMessageDialog(1005);
					updateCampaignList(false);
				} else if (resultCode == 2050) {
					PreferenceStore.getInstance().putBoolean(appContext, "participateFlag", campaignKey, false);
					updateCampaignList(false);
				} else {
					showErrorDialog(strings.failTitle, resultMssage, true);
				}
			} catch (JSONException e) {
				showErrorDialog(strings.noticeTitle, strings.errorTitle, true);
				e.printStackTrace();
			}
		} else {
			showErrorDialog(strings.noticeTitle, strings.networkErrorMessage, false);
		}
	}

	/**
	 * Handles the install completion reply (code 5). For parti type 23 it shows no dialogs:
	 * success or code 2000 only marks the campaign rewarded, and 2050 clears the participation
	 * flag. Other types follow the reward reply mapping and also mark the campaign rewarded on
	 * success or 2000.
	 */
	private void callbackRewardAppInstall(ApiResponse resp) {
		closeProgress();

		if (resp != null && resp.isError() == true) {
			// no response from the server
			if (partiType != 23) {
				showErrorDialog(strings.errorTitle, strings.errorMessage, false);
			}

		} else if (resp != null && resp.getResult().length() > 0) {
			try {
				ApLogger.logMessage(activityContext,
						logTag,
						"callbackRewardAppInstall result = "
								+ resp.getResult(),
						Log.DEBUG);
				JSONObject result = new JSONObject(resp.getResult());

				boolean resultVal = result.getBoolean("Result");
				int resultCode = result.getInt("ResultCode");
				String resultMessage = result.getString("ResultMsg");

				if (resultVal == true) {
					if (partiType == 23) {
						PreferenceStore.getInstance().markRewarded(activityContext, selectedOffer.getCampaignKey());
					} else {
						showMessageDialog(1004);

						PreferenceStore.getInstance().markRewarded(activityContext, selectedOffer.getCampaignKey());
						updateCampaignList(false);

						if (sdk != null) sdk.requestPendingRewardItems(false);
					}

				} else if (partiType == 23) {
					if (resultCode == 2000) {
						PreferenceStore.getInstance().markRewarded(activityContext, selectedOffer.getCampaignKey());
					} else if (resultCode == 2050) {
						PreferenceStore.getInstance().putBoolean(appContext, "participateFlag", campaignKey, false);
					}
				} else if (resultCode == 2000) {
					showMessageDialog(1005);

					PreferenceStore.getInstance().markRewarded(activityContext, selectedOffer.getCampaignKey());
					updateCampaignList(false);
				} else if (resultCode == 2050) {
					PreferenceStore.getInstance().putBoolean(appContext, "participateFlag", campaignKey, false);
					updateCampaignList(false);
				} else {
					showErrorDialog(strings.failTitle, resultMessage, true);
				}
			} catch (JSONException e) {
				if (partiType != 23) {
					showErrorDialog(strings.noticeTitle, strings.errorTitle, true);
				}
				e.printStackTrace();
			}
		} else if (partiType != 23) {
			showErrorDialog(strings.noticeTitle, strings.networkErrorMessage, false);
		}
	}

	/**
	 * Shows a notice with one button; closes the offerwall afterwards when enableFinish is set.
	 */
	private void showDialogWithCheckNetwork(String body, String button,
			final boolean enableFinish) {
		try {
			closeProgress();
			closePopup();

			String title = strings.noticeTitle;

			alertDialog = new DialogUtils.MessageDialog(
					activityContext,
					themeId,
					title,
					body,
					1,
					button,
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							closePopup();
							if (enableFinish) {
								finishLayoutByConfigurationChangedCase();
							}
						}
					},
					isLandscape(activityContext,false),
					false);

			alertDialog.setCancelable(false);
			alertDialog.show();
		} catch (Exception e) {
		}
	}

	/**
	 * Shows an error message with a single confirm button.
	 */
	private void showErrorDialog(String title, String body, final boolean enableFinish) {
		// Used for server and parse failures; each call replaces any open alert and progress
		// dialog.
		closeProgress();
		closePopup();

		String button = strings.confirmButton;
		try {
			alertDialog = new DialogUtils.MessageDialog(
					activityContext,
					themeId,
					title,
					body,
					-1,
					button,
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							closePopup();
							if (enableFinish) {
								finishLayoutByConfigurationChangedCase();
							}
						}
					},
					isLandscape(activityContext,false),
					false);

			alertDialog.setCancelable(false);
			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.show();
		} catch (Exception e) {
		}
	}

	/**
	 * Sends install completion (code 5) with the join auth, the network type, a sign from
	 * hmacMd5Hex over the campaign key and auth, and the installing store's package name. The
	 * installer is null when the package is unknown or the lookup fails.
	 */
	private void completeInstallCampaign(String packageName) {
		String curAuth = this.joinAuth;
		String curCampaignKey = this.campaignKey;

		String installer = null;
		try {
			installer = activityContext.getPackageManager().getInstallerPackageName(packageName);
		} catch (Exception e) {}

		try {
			ApLogger.logMessage(activityContext, logTag,"completeInstallCampaign installer = "+installer, Log.DEBUG);

			JSONObject obj = new JSONObject();
			obj.put("auth", joinAuth);
			obj.put("network", NetworkUtils.getNetworkType(activityContext));
			obj.put("sign", NetworkUtils.hmacMd5Hex(curCampaignKey, curAuth));
			obj.put("installer", installer);

			netClient.request(5, completeInstallUrl, obj, OfferwallLayout.this);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * In multi-window mode this always reports portrait. With isExactly it reads the activity's
	 * current configuration; otherwise it returns the host-supplied landscapeMode, which decides
	 * the grid or list layout.
	 */
	public boolean isLandscape(Context context, boolean isExactly) {
		if (Build.VERSION.SDK_INT >= 24) {
			if (this.hostActivity != null && this.hostActivity.isInMultiWindowMode()) {
				return false;
			}
		}

		if (isExactly) {
			Activity activity = (Activity) context;
			Configuration config = activity.getResources().getConfiguration();

			return config != null && config.orientation == Configuration.ORIENTATION_LANDSCAPE;
		}
		return this.landscapeMode;
	}

	/**
	 * Returns false when the package has no launch intent (the lookup gives null and the flag call
	 * throws) or starting the activity fails. Message 1013 sends completion only after a true
	 * result.
	 */
	private boolean launchApp(String packageName) {
		try {
			Intent intent = activityContext.getPackageManager().getLaunchIntentForPackage(packageName);

			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activityContext.startActivity(intent);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * The flag is inverted: true hides the "loading more" footer and false shows it.
	 */
	private void showLoadingProgress(final boolean state) {
		if (state) {
			loadingView.setVisibility(View.GONE);
		} else {
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Advances the cover one step and wraps the index. Example: with 3 special offers, index 2
	 * becomes 3 and wraps to 0. With fewer than two specials nothing flips and the timer is not
	 * restarted, so rotation stops.
	 */
	private void setNextCover() {
		try {
			specialIndex++;

			if(specialOffers != null && specialOffers.size() > 1)
			{
				if(specialIndex >= specialOffers.size()){
					specialIndex = 0;
				}

				featuredOffer = specialOffers.get(specialIndex);

				if(featuredOffer != null)
				{
					specialFlipper.showNext();

					startAutoCover();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Records the current cover's key once, and only while the flipper is actually visible on
	 * screen.
	 */
	private void recordSpecialImpression() {
		try {
			if (viewedOffers != null && !viewedOffers.contains(featuredOffer.getCampaignKey())
					&& ViewUtils.isVisibleOnScreen(specialFlipper)) {
				viewedOffers.add(featuredOffer.getCampaignKey());
			}
		} catch (Exception e) {}
	}

	/**
	 * Handles the join reply (code 1). It stores the redirect, hidden-browser flag and tid, then
	 * stops on failure. Otherwise, in this order: a pending install sends completion, type 10
	 * launches the app named by the redirect, and types 16, 26 and 27 fetch video details. Other
	 * types open the redirect in the hidden WebView or an external activity.
	 */
	private void callbackJoinCampaign(final ApiResponse resp){
		if (resp != null && resp.isError() == true) {
			this.closeProgress();

			showErrorDialog(strings.errorTitle, strings.errorMessage, false);

		} else if (resp != null && resp.getResult().length() > 0) {

			try {
				ApLogger.logMessage(activityContext, logTag,"callbackJoinCampaign result = "+ resp.getResult(), Log.DEBUG);
				JSONObject result = new JSONObject(resp.getResult());
				boolean resultVal = result.getBoolean("Result");
				String errorMessage = result.getString("ResultMsg");
				int resultCode = result.getInt("ResultCode");

				if (result.has("RedirectURL") == true && result.isNull("RedirectURL") == false) {
					redirectUrl = result.getString("RedirectURL");
				}else {
					redirectUrl ="";
				}

				if (result.has("HideBrowser") == true && result.isNull("HideBrowser") == false) {
					hideBrowser = result.getBoolean("HideBrowser");
				}else {
					hideBrowser = false;
				}

				if( result.has("ParticipatedTid") == true && result.isNull("ParticipatedTid") == false ){
					participatedTid = "" + result.getLong("ParticipatedTid");
				}

				if (resultVal == false) {
					closeProgress();

					// Codes 999 and 1000 show a fixed "unavailable" text; other failures show the
					// server's message. Both close the offerwall when confirmed.
					if (resultCode != 999 && resultCode != 1000){
						showErrorDialog(strings.failTitle, errorMessage, true);
						return;
					}
					showErrorDialog(strings.failTitle, strings.unavailableCampaignMessage, true);
					return;
				}

				ApLogger.logMessage(activityContext, logTag, "callbackJoinCampaign success, useHiddenBrowser = " + this.hideBrowser + ", redirectURL = "+this.redirectUrl, Log.DEBUG);

				joinAuth = result.getString("Auth");

				if (pendingInstall == true) {
					completeInstallCampaign(selectedOffer.getPackageName());
					pendingInstall = false;
					return;
				}

				if (partiType == 10) {
					closeProgress();
					launchApp(this.redirectUrl);
					return;
				}

				if (partiType == 16 || partiType == 26 || partiType == 27) {
					// The progress dialog stays open here and is closed by the video detail
					// callback or the retry dialog.
					requestVideoAdDetail(false);
					return;
				}

				closeProgress();

				// Type 48 is marked joined locally and its tracking URLs are requested, with
				// replies ignored.
				if(selectedOffer.getPartiType() == 48){
					selectedOffer.setJoined(true);

					try {
						for(String url : (List<String>) selectedOffer.getTrackingUrls()){
							netClient.request(14, url, "", new NetworkController.NetResponseListener() {
								@Override
								public void onNetResponseListener(int requestCode,
										ApiResponse response) {
								}
							});
						}
					} catch (Exception e) {}
				}

				// A campaign-specific redirect overrides the server's before either browser path
				// opens it.
				if(selectedOffer.hasCustomRedirectUrl()){
					this.redirectUrl = selectedOffer.getCustomRedirectUrl();
				}

				if(this.hideBrowser){
					openWebViewBrowser(this.redirectUrl);
					return;
				}

				Intent link = new Intent("android.intent.action.VIEW");
				link.setData(Uri.parse(this.redirectUrl));

				try {
					activityContext.startActivity(link);
				} catch (Exception e) {
					showErrorDialog(strings.failTitle, strings.browserErrorMessage, true);
					e.printStackTrace();
				}
			} catch (JSONException e) {
				closeProgress();

				showErrorDialog(strings.errorTitle, strings.errorMessage, false);

				e.printStackTrace();
			}
		} else {
			closeProgress();

			showErrorDialog(strings.alertTitle, strings.networkErrorMessage, false);
		}
	}

	/**
	 * Builds the "loading more" footer overlay, hidden at first, and keeps its container for
	 * showLoadingProgress.
	 */
	private LoadingView createLoadingView(int mBottomBarHeight) {
		LoadingView tmpView = new LoadingView(appContext, mBottomBarHeight);
		loadingView = (LinearLayout) tmpView.findViewById(0);
		TextView loadingText = (TextView) tmpView.findViewById(1);

		loadingView.setVisibility(View.GONE);
		loadingText.setText(strings.loadingMoreMessage);

		return tmpView;
	}

	/**
	 * Rebuilds the cover, special, visible and top lists and the reward total from all loaded
	 * campaigns for the current tab. Each campaign passes isNewCampaign (first time its key
	 * appears in this pass) and must not be marked in preferences. The tab rule then decides
	 * whether it is shown, and the rules below decide whether its reward counts.
	 */
	private void filterCampaigns() {
		try {
			if (featuredOffer != null)
				featuredOffer = null;
			if (specialOffers != null) {
				specialOffers.clear();
			}
			if (visibleOffers.size() != 0) {
				visibleOffers.clear();
			}
			if(seenOffers != null) seenOffers.clear();
			boolean disableSpecial = StyleConfig.getInstance().getBoolean("DISABLE_SPECIAL_OFFER");

			// Tab modes 2 and 3 never use special offers, whatever the style setting says.
			if(this.tabMode == 2 || this.tabMode == 3){
				disableSpecial = true;
			}

			for (int i = 0; i < campaigns.size(); i++) {
				Campaign offer = campaigns.get(i);

				if(isNewCampaign(offer.getCampaignKey()) && !PreferenceStore.getInstance().isMarked(activityContext, offer.getCampaignKey())){
					boolean isAllowSymbol;

					// Tab type 8 takes what no other specific tab claims. Example: with tabs of
					// types 0, 8 and 9, an offer allowed by type 9 is excluded here, while one
					// allowed by no type other than 0 and 8 is shown.
					if(currentTabType == 8){
						isAllowSymbol = true;

						for(int tabCount=0; tabCount < tabInfo.getTabCount(); tabCount++){
							if(tabInfo.getTabType(tabCount) != 8 && tabInfo.getTabType(tabCount) != 0
									&& ViewUtils.isAllowedSymbol(tabInfo.getTabType(tabCount), offer.getPartiType())){
								isAllowSymbol = false;
							}
						}
					}else{
						isAllowSymbol = ViewUtils.isAllowedSymbol(currentTabType, offer.getPartiType());
					}

					// Type 2 shows only unhidden campaigns with a CPC URL and counts their rewards
					// whether or not the current tab allows them.
					if (this.offerwallType == 2) {
						if (offer.isHidden() == false && offer.getCpcUrl() != null && offer.getCpcUrl().length() > 0) {
							if(isAllowSymbol) visibleOffers.add(offer);

							try {
								rewardTotal += offer.getReward();
							} catch (Exception e) {}
						}
					} else if (this.offerwallType == 3){
						if(isAllowSymbol == true && offer.isHidden() == false) {
							if (disableSpecial == false && offer.isSpecialOffer() == true){

								specialOffers.add(offer);

								// The first special offer becomes the cover and goes to the front
								// of the list; later specials keep their order among the others.
								if(specialOffers != null && specialOffers.size() <= 1) {
									featuredOffer = offer; // the first special offer is shown on the cover
									visibleOffers.add(0, offer);
								}
								else{
									visibleOffers.add(offer);
								}
							}else{
								visibleOffers.add(offer);
							}
						}

						if (offer.isHidden() == false) {
							try {
								rewardTotal += offer.getReward();
							} catch (Exception e) {}
						}
					} else{
						if(isAllowSymbol == true) {
							if(this.tabMode != 2 && this.tabMode != 3){
								if (offer.isHidden() == false) {
									if (disableSpecial == false && offer.isSpecialOffer() == true) {
										specialOffers.add(offer);

										if (specialOffers != null && specialOffers.size() <= 1) {
											featuredOffer = offer; // the first special offer is shown on the cover
											visibleOffers.add(0, offer);

										} else {
											visibleOffers.add(offer);
										}

									} else {
										visibleOffers.add(offer);
									}
								}
							}
							else if(offer.isHidden() == false && offer.getCpcUrl() != null && offer.getCpcUrl().length() > 0){
								visibleOffers.add(offer);
							}
						}

						// With more than one tab, rewards of offers matching neither type 9 nor 10
						// always count, hidden or not. Offers matching 9 or 10 count only when
						// unhidden and with a CPC URL. With one tab or none, every offer counts.
						try{
							if(tabInfo != null && tabInfo.getTabCount() > 1){
								if(!ViewUtils.isAllowedSymbol(9, offer.getPartiType()) && !ViewUtils.isAllowedSymbol(10, offer.getPartiType())){
									rewardTotal += offer.getReward();
								}
								else if(offer.isHidden() == false && offer.getCpcUrl() != null && offer.getCpcUrl().length() > 0){
									rewardTotal += offer.getReward();
								}
							}else{
								rewardTotal += offer.getReward();
							}
						}catch (Exception e) {}
					}
				}
			}

			// In landscape, when a cover exists, the first two visible campaigns move from the
			// list into the pager as top offers; cover click position n maps to topOffers[n−1].
			if (isLandscape(activityContext,false)) {

				if(topOffers != null)
					topOffers.clear();

				if (featuredOffer != null) {
					if (visibleOffers != null && visibleOffers.size() > 0) {
						topOffers.add(visibleOffers.get(0));
						visibleOffers.remove(0);
					}

					if (visibleOffers != null && visibleOffers.size() > 0) {
						topOffers.add(visibleOffers.get(0));
						visibleOffers.remove(0);
					}

					pagerView.bindItems(topOffers, false);
				}
			}

			// Creates one image per special offer in the flipper, in list order, so flipper
			// position matches specialIndex. Corners are rounded only in portrait.
			if (specialOffers != null) {
				specialIndex = 0;
				if(specialFlipper != null) specialFlipper.removeAllViews();

				int specialOfferRound = 0;
				if(isLandscape(activityContext,false) == false ){
					specialOfferRound = StyleConfig.getInstance().getInt("SPECIAL_OFFER_TOP_ROUND_DP");
				}

				for (int i = 0; i < specialOffers.size(); i++) {
					RoundImageView image = new RoundImageView(activityContext, DisplayUtils.dpToPx(activityContext, specialOfferRound));
					LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
					image.setScaleType(ImageView.ScaleType.FIT_XY);
					image.setLayoutParams(params);
					specialFlipper.addView(image);

					ImageLoader2.load(activityContext, specialOffers.get(i).getCoverImageUrl(), image, 0, 0, null);
				}
			}
		} catch (Exception e) {}
	}

	/**
	 * Opens the URL in an external activity; a failure, such as no matching app, is ignored.
	 */
	private void openBrowser(String url) {
		try {
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.setData(Uri.parse(url));
			activityContext.startActivity(intent);
		} catch (Exception e) {
		}
	}

	/**
	 * Switches tabs. The same tab is ignored. Otherwise both tab sets are restyled (position 0
	 * uses the point icons, others the shopping-bag icons), tabMode is recomputed from
	 * offerwallType and the new tab type, and the list is refiltered. selectedTab is updated last.
	 */
	View.OnClickListener tabClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try{
				int clickTab = (Integer) v.getTag();

				if (selectedTab == clickTab) return;

				GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,new int[] {-1, -1});
				gd.setShape(GradientDrawable.RECTANGLE);
				gd.setCornerRadius(DisplayUtils.dpToPx(activityContext, 37.0F));
				gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);

				TextView tabText;
				ImageView tabIcon;
				LinearLayout tabBarLayout;
				for(int j=0; j <2; j++){
					for (int i = 0; i < tabInfo.getTabCount(); i++) {
						if(j==0){
							tabText = tabTitleViews.get(i);
							tabIcon = tabIconViews.get(i);
							tabBarLayout = tabBarLayouts.get(i);

						}else{
							tabText = tabTitleViewsAlt.get(i);
							tabIcon = tabIconViewsAlt.get(i);
							tabBarLayout = tabBarLayoutsAlt.get(i);
						}

						if (clickTab == i) {
							tabBarLayout.setBackgroundDrawable(gd);

							tabText.setTextColor(StyleConfig.getInstance().getInt("OFFERWALL_TAB_SELECT_TEXT_COLOR"));

							if (i == 0) {
								tabIcon.setImageResource(R.drawable.tpmn_point);
							} else {
								tabIcon.setImageResource(R.drawable.tpmn_shoppingbag);
							}

						} else {
							tabBarLayout.setBackgroundDrawable(null);

							tabText.setTextColor(StyleConfig.getInstance().getInt("OFFERWALL_TAB_UNSELECT_TEXT_COLOR"));

							if (i == 0) {
								tabIcon.setImageResource(R.drawable.tpmn_pointoff);
							} else {
								tabIcon.setImageResource(R.drawable.tpmn_shoppingbagoff);
							}
						}
					}
				}

				currentTabType = tabInfo.getTabType(clickTab);

				if(offerwallType == 0){
					tabMode = 0;

					if(currentTabType == 9){
						tabMode = 2;
					}
				}
				else if(offerwallType == 1){
					tabMode = 1;

					if(currentTabType == 9){
						tabMode = 3;
					}
				}
				else if (offerwallType == 2){
					tabMode = 2;
				}
				else if(offerwallType == 3){
					tabMode = 4;
				}

				if(listAdapter != null)
					listAdapter.setMode(tabMode);

				updateCampaignList(false);

				selectedTab = clickTab;

				if(sdk != null)
					sdk.trackEvent("media_offerwall_tab_visit", "" + currentTabType);
			} catch (Exception e) {}
		}
	};

	/**
	 * Builds both tab rows from tabInfo. The floating bar is added to rootLayout, which must
	 * already exist, and the header strip is returned to the caller. Tab position 0 starts
	 * selected, matching selectedTab's initial value.
	 */
	private LinearLayout createTabbar(int mTabbarHeight) {
		tabBar = new LinearLayout(appContext);
		tabStrip = new LinearLayout(appContext);
		LinearLayout stripTabBar = new LinearLayout(appContext);

		try{
			int tabCount = tabInfo.getTabCount();

			int tabBarHeight = StyleConfig.getInstance().getInt("OFFERWALL_TAB_BAR_HEIGHT");

			TextView tabTitle;
			ImageView tabIcon;
			LinearLayout tabLayout;
			LinearLayout.LayoutParams tabbarLayoutParams;
			FrameLayout.LayoutParams tabTitleParams;

			GradientDrawable tabBorder = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,new int[] {-1250068, -1250068});
			tabBorder.setShape(GradientDrawable.RECTANGLE);
			tabBorder.setCornerRadius(DisplayUtils.dpToPx(activityContext, 37.0F));
			tabBorder.setGradientType(GradientDrawable.LINEAR_GRADIENT);

			GradientDrawable tabSelect = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,new int[] {-1, -1});
			tabSelect.setShape(GradientDrawable.RECTANGLE);
			tabSelect.setCornerRadius(DisplayUtils.dpToPx(activityContext, 37.0F));
			tabSelect.setGradientType(GradientDrawable.LINEAR_GRADIENT);

			LayoutParams tabbarParams = new LayoutParams(
					LayoutParams.FILL_PARENT, DisplayUtils.dpToPx(appContext, tabBarHeight + 33));
			tabbarParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			tabbarParams.bottomMargin = DisplayUtils.dpToPx(appContext, 12);

			tabBar.setOrientation(LinearLayout.HORIZONTAL);
			tabBar.setPadding(DisplayUtils.dpToPx(appContext, 50),DisplayUtils.dpToPx(appContext, 21), DisplayUtils.dpToPx(appContext, 50),0);
			tabBar.setLayoutParams(tabbarParams);
			tabBar.setBackgroundColor(Color.parseColor("#fcfcfc"));
			tabBar.setElevation(DisplayUtils.dpToPx(activityContext,2));

			tabbarLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(appContext,tabBarHeight));
			tabbarLayoutParams.leftMargin =  DisplayUtils.dpToPx(appContext, 50);
			tabbarLayoutParams.rightMargin =  DisplayUtils.dpToPx(appContext, 50);
			tabbarLayoutParams.bottomMargin =  DisplayUtils.dpToPx(appContext, 12);
			stripTabBar.setOrientation(LinearLayout.HORIZONTAL);
			stripTabBar.setGravity(Gravity.CENTER);
			stripTabBar.setLayoutParams(tabbarLayoutParams);
			stripTabBar.setBackgroundDrawable(tabBorder);
			stripTabBar.setElevation(DisplayUtils.dpToPx(activityContext,2));

			tabStrip.setOrientation(LinearLayout.HORIZONTAL);
			tabStrip.setGravity(Gravity.CENTER);
			tabStrip.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
							DisplayUtils.dpToPx(appContext,tabBarHeight)));
			tabStrip.setBackgroundDrawable(tabBorder);

			tabBar.addView(tabStrip);

			if(tabTitleViewsAlt == null) tabTitleViewsAlt = new ArrayList<>();
			else tabTitleViewsAlt.clear();
			if(tabTitleViews == null) tabTitleViews = new ArrayList<>();
			else tabTitleViews.clear();

			if(tabIconViewsAlt == null) tabIconViewsAlt = new ArrayList<>();
			else tabIconViewsAlt.clear();
			if(tabIconViews == null) tabIconViews = new ArrayList<>();
			else tabIconViews.clear();

			if(tabBarLayoutsAlt == null) tabBarLayoutsAlt = new ArrayList<>();
			else tabBarLayoutsAlt.clear();
			if(tabBarLayouts == null) tabBarLayouts = new ArrayList<>();
			else tabBarLayouts.clear();

			for (int j=0; j <2; j++) {
				for (int i = 0; i < tabCount; i++) {

					// Weights give the second tab more width. Example: with two tabs the row
					// splits 121:139, about 46.5% and 53.5%.
					int barWeight = (i == 1) ? 139 : 121;

					tabLayout = new LinearLayout(appContext);
					tabbarLayoutParams = new LinearLayout.LayoutParams(0, DisplayUtils.dpToPx(appContext,tabBarHeight),barWeight);
					tabbarLayoutParams.gravity = Gravity.CENTER;
					tabLayout.setOrientation(LinearLayout.HORIZONTAL);
					tabLayout.setLayoutParams(tabbarLayoutParams);
					tabLayout.setGravity(Gravity.CENTER);

					tabLayout.setTag(i);
					tabLayout.setOnClickListener(tabClickListener);

					tabLayout.setPadding(DisplayUtils.dpToPx(appContext, 2), DisplayUtils.dpToPx(appContext, 2), DisplayUtils.dpToPx(appContext, 2), DisplayUtils.dpToPx(appContext, 2));

					tabIcon = new ImageView(appContext);
					tabTitleParams = new FrameLayout.LayoutParams(
							DisplayUtils.dpToPx(appContext, 14), DisplayUtils.dpToPx(appContext, 14));
					tabTitleParams.gravity = Gravity.CENTER_VERTICAL;
					tabTitleParams.rightMargin =  DisplayUtils.dpToPx(appContext, 5);
					tabTitleParams.leftMargin =  DisplayUtils.dpToPx(appContext, 22);

					tabIcon.setLayoutParams(tabTitleParams);
					tabIcon.setTag(i);

					tabLayout.addView(tabIcon);

					tabTitle = new TextView(appContext);
					tabTitle.setLayoutParams(new FrameLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,DisplayUtils.dpToPx(appContext,32)));
					tabTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
					tabTitle.setTextSize(1, 10);
					tabTitle.setText(tabInfo.getTabTitle(i));
					tabTitle.setTag(i);

					tabLayout.addView(tabTitle);

					if (i == 0) {
						tabLayout.setBackgroundDrawable(tabSelect);

						tabTitle.setTextColor(StyleConfig.getInstance().getInt("OFFERWALL_TAB_SELECT_TEXT_COLOR"));

						tabIcon.setImageResource(R.drawable.tpmn_point);

					} else {
						tabLayout.setBackgroundDrawable(null);

						tabTitle.setTextColor(StyleConfig.getInstance().getInt("OFFERWALL_TAB_UNSELECT_TEXT_COLOR"));

						tabIcon.setImageResource(R.drawable.tpmn_shoppingbagoff);
					}

					// the floating tab bar and the list header each get their own set of tab views
					if(j==0){
						tabStrip.addView(tabLayout);
						tabIconViews.add(tabIcon);
						tabTitleViews.add(tabTitle);
						tabBarLayouts.add(tabLayout);
					}else{
						stripTabBar.addView(tabLayout);
						tabIconViewsAlt.add(tabIcon);
						tabTitleViewsAlt.add(tabTitle);
						tabBarLayoutsAlt.add(tabLayout);
					}
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		rootLayout.addView(tabBar);
		return stripTabBar;
	}

	/**
	 * Message codes select the body text. Codes 1003 and 1012 open the offer dialog instead. Code
	 * 1013 offers a launch button that reports completion only when the app starts. Confirming
	 * code 1004 reloads the list from the first page.
	 */
	private void showMessageDialog(final int mode) {
		try {
			closePopup();
			closeProgress();

			String title = strings.alertTitle;
			String body = "";

			if (mode == 1000) {
				body = strings.goalNotAchievedMessage;
			} else if (mode == 1001) {
				body = strings.goalAlreadyAchievedMessage;
			} else if (mode == 1002) {
				body = strings.appAlreadyInstalledMessage;
			} else if (mode == 1004) {
				body = strings.rewardCompleteMessage;
			} else if (mode == 1003) {
				body = strings.appNotExistMessage;
			} else if (mode == 1005) {
				body = strings.appNotInstalledMessage;
			} else if (mode == 1012) {
				body = strings.restrictedMessage;
			} else if (mode == 1013) {
				body = strings.installConditionMessage;
			}

			// These codes get a single confirm button; only 1004 also reloads from page 1 when
			// confirmed.
			if (mode == 1000 || mode == 1001 || mode == 1002 || mode == 1004 || mode == 1005) {
				String button = strings.confirmButton;
				try {
					alertDialog = new DialogUtils.MessageDialog(
							activityContext,
							themeId,
							title,
							body,
							-1,
							button,
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									try {
										if(mode == 1004){
											// reload the list after a reward
											if (NetworkUtils.isNetworkConnected(activityContext)) {
												showProgressWithCheckNetwork(strings.listLoadingMessage, false);
												// The reward changed the list, so paging restarts at
												// page 1 with listEnd cleared before the request.
												pageNumber = 1;
												listEnd = false;
												netClient.request(pageNumber, OfferwallLayout.this);
											} else {
												showDialogWithCheckNetwork(strings.networkErrorMessage, strings.confirmButton, false);
											}
										}

										if (listAdapter != null)
											listAdapter.notifyDataSetChanged();

										closePopup();
									} catch (Exception e) {
									}
								}
							},
							isLandscape(activityContext, false),
							false);
					alertDialog.setCancelable(false);
					alertDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (mode == 1003 || mode == 1012) {
				try {
					showOfferDialog();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (mode == 1013) {
				try {
					String button_no = strings.cancelButton;
					String button_yes = strings.launchButton;
					alertDialog = new DialogUtils.MessageDialog(
							activityContext,
							themeId,
							title,
							body,
							-1,
							button_no,
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									closePopup();
								}
							},
							button_yes,
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									try {
										if (launchApp(selectedOffer.getPackageName())){
											completeInstallCampaign(selectedOffer.getPackageName());
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
									closePopup();
								}
							},
							isLandscape(activityContext,false));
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

	private void openWebViewBrowser(String landUrl) {
		try {
			if (webView == null) {
				webView = new WebView(appContext);
				webView.getSettings().setJavaScriptEnabled(true);
				webView.setWebChromeClient(new WebChromeClient());
				addView(webView);

				// the hidden browser is attached to the layout but never shown
				webView.setVisibility(View.INVISIBLE);

				webView.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view,String url) {
						try {

							ApLogger.logMessage(activityContext, logTag, "shouldOverrideUrlLoading = "+ url, Log.DEBUG);

							if(url != null && url.startsWith("http://play.google.com/store/apps/"))
								url = url.replace("http://play.google.com/store/apps/", "market://");
							else if(url != null && url.startsWith("https://play.google.com/store/apps/"))
								url = url.replace("https://play.google.com/store/apps/", "market://");

							if (url != null && url.contains("market://")) {
								openBrowser(url);
								return false;
							} else {
								view.loadUrl(url);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						return true;
					}
				});
			}

			ApLogger.logMessage(activityContext, logTag, "openWebViewBrowser = "+ landUrl, Log.DEBUG);
			webView.loadUrl(landUrl);

		} catch (Exception e) {
		}
	}

	/**
	 * Starts the video activity with the campaign and video fields as extras, plus the current
	 * partiType and a flag marking this launch as coming from the offerwall rather than the video
	 * API.
	 */
	private void startVideoAdActivity(String cKey, String joinAuth, double averageRating, String landscapeImageURL, String clickAction, String campaignDescription, String iconImageURL, String campaignName, String numberOfDownloads, String redirectURL, String videoURL, int ADType, boolean AutoRedirect, String rewardName, int skipAllowSeconds,String videoImpressionURL, String moreClickReportURL,String campaignCondition) {
		try{
			Intent i = new Intent(activityContext, ApVideoAdActivity.class);
			i.putExtra("cKey",cKey);
			i.putExtra("joinAuth", joinAuth);
			i.putExtra("averageRating", averageRating);
			i.putExtra("landscapeImageURL", landscapeImageURL);
			i.putExtra("clickAction", clickAction);
			i.putExtra("campaignDescription", campaignDescription);
			i.putExtra("iconImageURL", iconImageURL);
			i.putExtra("campaignName", campaignName);
			i.putExtra("numberOfDownloads", numberOfDownloads);
			i.putExtra("redirectURL", redirectURL);
			i.putExtra("videoURL", videoURL);
			i.putExtra("ADType", ADType);
			i.putExtra("AutoRedirect", AutoRedirect);
			i.putExtra("fromVideoAPI", false);
			i.putExtra("rewardName", rewardName);
			i.putExtra("skipAllowSeconds", skipAllowSeconds);
			i.putExtra("videoImpressionURL", videoImpressionURL);
			i.putExtra("moreClickReportURL", moreClickReportURL);
			i.putExtra("PartiTypeCode", partiType);
			i.putExtra("campaignCondition", campaignCondition);

			activityContext.startActivity(i);
		}catch (Exception e) {}
	}

	/**
	 * Two-button dialog whose retry button requests the video details again with a progress
	 * dialog.
	 */
	private void showVideoRetryDialog(final boolean serverError) {
		try {
			closeProgress();
			closePopup();

			String title = strings.noticeTitle;
			String button1 = strings.confirmButton;
			String button2 = strings.retryButton;
			String body = serverError ? strings.serverErrorMessage : strings.errorMessage;

			alertDialog = new DialogUtils.MessageDialog(activityContext, themeId, title, body, -1, button1, new OnClickListener(){
				@Override
				public void onClick(View v) {
					closePopup();
				}
			}, button2, new OnClickListener(){
				@Override
				public void onClick(View v) {
					requestVideoAdDetail(true);
					closePopup();
				}
			}, isLandscape(activityContext, false));

			alertDialog.setCancelable(false);
			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.show();

		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requests video details (code 11) with the latest join auth; callbackVideoAdDetailInfoRequest
	 * handles the reply.
	 */
	private void requestVideoAdDetail(boolean showProgress) {
		try {
			if (showProgress) {
				showProgressWithCheckNetwork(strings.participateLoadingMessage, false);
			}

			if(netClient == null) netClient = new NetworkController(activityContext);

			JSONObject obj = new JSONObject();
			obj.put("auth", joinAuth);
			obj.put("network", NetworkUtils.getNetworkType(activityContext));
			netClient.request(11, videoUrl, obj, this);
		} catch (Exception e) {
			closeProgress();
		}
	}

	/**
	 * Rebuilds the whole layout, for example after a configuration change. It re-measures the
	 * display, resets paging and channel, dismisses the offer, info and detail dialogs, removes
	 * all views, then runs drawView and checkEntry, which loads page 1 again.
	 */
	public void reloadLayout(Configuration configuration) {
		try {
			DisplayUtils.refresh();
			DisplayUtils.refresh((Activity) activityContext);
			displayWidth = ((WindowManager) activityContext
					.getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay().getWidth();

			if(offerwallType == 1){
				this.setPadding(DisplayUtils.dpToPx(activityContext, 9),
						DisplayUtils.dpToPx(activityContext, 15), DisplayUtils.dpToPx(activityContext, 9),
						DisplayUtils.dpToPx(activityContext, 15));
				displayWidth = displayWidth - DisplayUtils.dpToPx(activityContext, 9);
			}

			pageNumber = 1;
			listEnd = false;
			channelCode = 1;
			setupUrlForMode();

			if (offerDialog != null && offerDialog.isShowing()) {
				offerDialog.dismiss();
				offerDialog = null;
			}
			if (infoDialog != null && infoDialog.isShowing()) {
				infoDialog.dismiss();
				infoDialog = null;
			}
			if (guideDialog != null && guideDialog.isShowing()) {
				guideDialog.dismiss();
				guideDialog = null;
			}

			stopAutoCover();
			removeAllViewsInLayout();
			removeAllViews();
			invalidate();
			drawView();
			checkEntry();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles a check reply (code 0, or 2 for parti type 48). A failed Result shows an error that
	 * closes the offerwall, refreshing the list first for code 2000. Otherwise it stores joinAuth
	 * and status. Code 0 shows the offer dialog or, for parti types 6, 7 and 23, checks app status
	 * (code 3). Code 2 checks app status (code 4) for those types, and otherwise joins at once
	 * without a dialog.
	 */
	private void callbackCheckCampaign(int requestCode, ApiResponse response) {

		if (response != null && response.isError() == true) {
			// no response from the server
			closeProgress();

			showErrorDialog(strings.errorTitle,
					strings.errorMessage, true);
		} else if (response != null && response.getResult().length() > 0) {
			try {
				ApLogger.logMessage(activityContext,
						logTag,
						"callbackCheckCampaign result = "
								+ response.getResult(),
						Log.DEBUG);
				JSONObject result = new JSONObject(response.getResult());

				int resultCode = result.getInt("ResultCode");
				boolean resultVal = result.getBoolean("Result");
				mustCheck = selectedOffer.isConfirmRequired();

				if (resultVal != true) {
					closeProgress();
					if (resultCode == 2000) {
						showErrorDialog(strings.alertTitle,
								strings.appNotInstalledMessage, true);

						updateCampaignList(false);
						return;
					}

					showErrorDialog(strings.errorTitle,
							strings.participateFailMessage, true);
					return;
				}

				joinAuth = result.getString("Auth");

				status = result.getInt("Status");

				partiType = selectedOffer.getPartiType();
				if (requestCode != 2) {
					if (partiType == 1 || partiType == 2) {
						closeProgress();

						// Parti types 1 and 2 with a status outside the three known values show
						// the reward-complete message instead of the offer dialog.
						if (status != STATUS_NONE && status != STATUS_IN_PROGRESS && status != STATUS_DONE) {
							showMessageDialog(1004);
							return;
						}
						showOfferDialog();
						return;
					}

					if (partiType == 6 || partiType == 7 || partiType == 23) {
						netClient.request(3, selectedOffer.getPackageName(), "", OfferwallLayout.this);
						return;
					}

					showOfferDialog();
					return;
				}

				if (partiType == 6 || partiType == 7 || partiType == 23) {
					netClient.request(4, selectedOffer.getPackageName(), "", OfferwallLayout.this);
					return;
				}

				sdk.trackEvent("media_offerwall_tab_content_engagement", campaignKey);

				try {
					JSONObject obj = new JSONObject();
					obj.put("auth", joinAuth);
					obj.put("network", NetworkUtils.getNetworkType(activityContext));
					obj.put("channel_code", channelCode);

					netClient.request(1, joinUrl, obj, OfferwallLayout.this);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} catch (JSONException e) {
				closeProgress();
				showErrorDialog(strings.noticeTitle, strings.errorTitle, true);
				e.printStackTrace();
			}
		} else {
			closeProgress();

			showErrorDialog(strings.noticeTitle, strings.networkErrorMessage, true);
		}
	}

	/**
	 * Join button of the offer dialog. It asks for confirmation when the check reply required it;
	 * otherwise it joins on the current channel with the check auth, saving the participation flag
	 * first for parti types 7 and 23, and closes the dialog.
	 */
	View.OnClickListener joinClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				if (mustCheck) {
					showJoinConfirm();
				} else {

					if (partiType == 7 || partiType == 23) {
						PreferenceStore.getInstance().putBoolean(appContext, "participateFlag", campaignKey, true);
						if (listAdapter != null)
							listAdapter.notifyDataSetChanged();
					}

					sdk.trackEvent("media_offerwall_tab_content_engagement", campaignKey);

					try {
						JSONObject obj = new JSONObject();
						obj.put("auth", joinAuth);
						obj.put("network", NetworkUtils.getNetworkType(activityContext));
						obj.put("channel_code", channelCode);
						netClient.request(1, joinUrl, obj, OfferwallLayout.this);
					} catch (JSONException e) {
						e.printStackTrace();
					}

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
	 * Sends news completion (code 30) with the current join auth and a sign from hmacMd5Hex over
	 * the campaign id and that auth; the dispatcher ignores the reply.
	 */
	private void completeNewsCampaign() {
		try{
			String curAuth = joinAuth;
			Campaign campaign = selectedOffer;

			if (campaign != null) {
				String curCampaignId = campaign.getCampaignId();
				ApLogger.logMessage(activityContext, logTag,"completeNewsCampaign : "+curCampaignId,Log.DEBUG);

				if(netClient == null) netClient = new NetworkController(activityContext);

				JSONObject obj = new JSONObject();
				obj.put("auth", joinAuth);
				obj.put("network", NetworkUtils.getNetworkType(activityContext));
				obj.put("sign", NetworkUtils.hmacMd5Hex(curCampaignId, curAuth));

				if(OfferwallManager.useStaging){
					netClient.request(30, "https://api-staging.offerwall.example/ap/v1/common/conversion/CompleteNewsCampaign",obj,this);
				}else{
					netClient.request(30, "https://api.offerwall.example/ap/v1/common/conversion/CompleteNewsCampaign",obj,this);
				}
			}else{
				ApLogger.logMessage(activityContext, logTag,"completeNewsCampaign failed",Log.DEBUG);
			}
		}catch(Exception e){
			e.printStackTrace();
			ApLogger.logMessage(activityContext, logTag,"completeNewsCampaign failed : "+e.getMessage(),Log.DEBUG);
		}
	}

	/**
	 * Sends webtoon completion (code 33) the same way as news completion; the dispatcher ignores
	 * its reply too.
	 */
	private void completeWebtoonCampaign() {
		try{
			String curAuth = joinAuth;
			Campaign campaign = selectedOffer;

			if (campaign != null) {
				String curCampaignId = campaign.getCampaignId();
				ApLogger.logMessage(activityContext, logTag,"completeWebtoonCampaign : "+curCampaignId,Log.DEBUG);

				if(netClient == null) netClient = new NetworkController(activityContext);

				JSONObject obj = new JSONObject();
				obj.put("auth", joinAuth);
				obj.put("network", NetworkUtils.getNetworkType(activityContext));
				obj.put("sign", NetworkUtils.hmacMd5Hex(curCampaignId, curAuth));

				if(OfferwallManager.useStaging){
					netClient.request(33, "https://api-staging.offerwall.example/ap/v1/common/conversion/CompleteWebtoonCampaign",obj,this);
				}else{
					netClient.request(33, "https://api.offerwall.example/ap/v1/common/conversion/CompleteWebtoonCampaign",obj,this);
				}
			}else{
				ApLogger.logMessage(activityContext, logTag,"completeWebtoonCampaign failed",Log.DEBUG);
			}
		}catch(Exception e){
			e.printStackTrace();
			ApLogger.logMessage(activityContext, logTag,"completeWebtoonCampaign failed : "+e.getMessage(),Log.DEBUG);
		}
	}

	/**
	 * Accepts a key the first time it is seen in a filter pass and records it, so a later
	 * duplicate is dropped. Excluded keys are rejected. A blank key is always accepted and never
	 * recorded, so every campaign without a key is shown.
	 */
	private boolean isNewCampaign(String key) {
		if (!ViewUtils.isNotEmpty(key)) {
			return true;
		}
		if (seenOffers != null && seenOffers.containsKey(key)) {
			return false;
		}
		if (excludedKeys != null && excludedKeys.contains(key)) {
			return false;
		}
		if (seenOffers != null) {
			seenOffers.put(key, key);
		}
		return true;
	}

	/**
	 * Page 1 replaces the stored list with the new one, or clears it when the page is null or
	 * empty. Later pages append non-empty lists and leave the list unchanged otherwise.
	 */
	private void mergeCampaigns(List list, int page) {
		try {
			if (list == null) {
				if (campaigns != null && page == 1) {
					campaigns.clear();
				}
			} else if (list.size() > 0) {
				if (page == 1) {
					if (campaigns != null) {
						campaigns.clear();
					}
					campaigns = list;
				} else {
					campaigns.addAll(list);
				}
			} else if (page == 1) {
				if (campaigns != null) {
					campaigns.clear();
				}
			}
		} catch (Exception e) {}
	}

	public interface Listener {}
}
