/*
 * Fetches the user's completed-campaign reward history from a remote endpoint and shows it in a
 * dialog as a three-column table of date, campaign and reward. onCreate sets up the window, the
 * session settings, the network client and the views, then sends the request. The reply comes back
 * through onNetResponseListener, and handleHistoryResponse refills the rows list that the adapter
 * shares. A loading dialog covers the request, and any reply that cannot be read as a success
 * opens an error dialog whose retry button sends the request again. The header and every row use
 * the same column weights, so the columns line up.
 */
package com.igaworks.adpopcorn;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.renewal.ApRewardStyle;
import com.igaworks.adpopcorn.style.APSize;
import com.igaworks.adpopcorn.style.StyleConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the network response callback so the dialog can pass itself to
 * NetworkController.request and receive the history result.
 */
public class RewardHistoryDialog extends Dialog implements NetworkController.NetResponseListener {

    /**
     * Number sent with the history request; onNetResponseListener parses only responses that carry
     * this number.
     */
    private final int REQUEST_REWARD_HISTORY = 9;

    private TextView titleView, emptyView;
    private LinearLayout emptyDivider, footerLayout;
    private LinearLayout rootLayout;

    /**
     * Strings for the titles, column heads, notice, empty message and error dialog; onCreate
     * replaces the constructor's value with the shared instance.
     */
    private TextResources config;

    private Context context;
    /**
     * Selects one of two column weight sets, 0.27/0.46/0.27 or 0.28/0.54/0.18 (each sums to 1),
     * and is also passed to the error dialog.
     */
    private boolean compactLayout;
    private boolean fullScreen;
    private String usn;
    private int historyType;
    /**
     * Read in onCreate and supplies the app key, adid and usn for the request, so requestHistory
     * cannot run before onCreate has set it.
     */
    private RequestParams userSession;
    private NetworkController networkClient;

    private GradientDrawable background;
    /**
     * The same list instance the adapter holds; handleHistoryResponse clears and refills it in
     * place, because the adapter keeps its own reference and would not see a newly assigned list.
     */
    private ArrayList rows;
    private ListView listView;
    private RewardHistoryAdapter adapter;

    /**
     * When true, requestHistory uses the usn given to the constructor (or the adid) instead of the
     * session's usn.
     */
    private boolean customUsn;
    private int theme;

    private DialogUtils.MessageDialog errorDialog;
    private DialogUtils.LoadingDialog loadingDialog;

    /**
     * Builds a dialog for the session's own user: usn stays empty and is not used, and historyType
     * 2 makes rows prefer the feed title.
     */
    public RewardHistoryDialog(Context context, int theme, boolean compactLayout, TextResources textResources, boolean fullScreen, int historyType) {
        super(context, theme);

        usn = "";

        this.context = context;
        this.theme = theme;
        this.compactLayout = compactLayout;
        this.config = textResources;
        this.fullScreen = fullScreen;
        this.customUsn = false;
        this.historyType = historyType;
    }

    /**
     * Builds a dialog for an explicit usn; historyType is fixed at 0, so row titles always come
     * from the Title field.
     */
    public RewardHistoryDialog(Context context, int theme, boolean compactLayout, TextResources textResources, boolean fullScreen, String usn) {
        super(context, theme);

        historyType = 0;

        this.context = context;
        this.theme = theme;
        this.compactLayout = compactLayout;
        this.config = textResources;
        this.fullScreen = fullScreen;
        this.usn = usn;
        this.customUsn = true;
    }

    /**
     * Shows the loading dialog, builds the JSON parameters and sends them; the reply reaches
     * onNetResponseListener tagged with REQUEST_REWARD_HISTORY.
     */
    private void requestHistory() {
        try {

            // Passing false makes the loading dialog ignore back, so it stays up until a response
            // arrives or the request fails.
            showLoading(false);

            Locale locale = Locale.getDefault();

            JSONObject params = new JSONObject();
            params.put("app_key", userSession.getAppKey());
            params.put("adid", userSession.getAdid());
            params.put("language", locale.getLanguage());

            // Chooses the usn: with an explicit usn such as "u1" that value is sent; with an
            // explicit null or "" the adid is sent; otherwise the session usn is sent.
            if(customUsn) {
                if(usn != null && usn.length() > 0) {
                    params.put("usn", usn);
                } else {
                    params.put("usn", userSession.getAdid());
                }
            } else {
                params.put("usn", userSession.getUsn());
            }

            String apiUrl = "https://api.rewards.example/ap/v1/sdk/media/campaignhistory";

            // The staging flag switches the whole request to the staging host; parameters and
            // handling stay the same.
            if(OfferwallManager.useStaging) {
                apiUrl = "https://api-staging.rewards.example/ap/v1/sdk/media/campaignhistory";
            }

            networkClient.request(REQUEST_REWARD_HISTORY, apiUrl, params, this);

        } catch(Exception e) {
            // A failure while building or sending the request only closes the loading dialog; no
            // error dialog is shown.
            dismissLoadingDialog();
        }
    }

    /**
     * Stacks the top bar above the history area in a vertical root that fills the dialog.
     */
    private void initContent() {

        rootLayout = new LinearLayout(context);
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        rootLayout.setOrientation(LinearLayout.VERTICAL);

        rootLayout.addView(createTopBar());
        rootLayout.addView(createHistoryLayout());

        setContentView(rootLayout);

    }

    private LinearLayout createHistoryLayout() {

        LinearLayout historyLayout = new LinearLayout(context);
        // Zero height with weight 1 lets the history area take all the height the fixed-height top
        // bar leaves.
        historyLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        historyLayout.setOrientation(LinearLayout.VERTICAL);
        historyLayout.setBackgroundColor(Color.WHITE);
        historyLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        historyLayout.setFocusable(true);
        historyLayout.setFocusableInTouchMode(true);
        historyLayout.setGravity(Gravity.CENTER);

        int lrPadding = StyleConfig.getInstance().getInt("REWARD_HISTORY_DIALOG_LR_PADDING");
        int topPadding = StyleConfig.getInstance().getInt("REWARD_HISTORY_DIALOG_TOP_PADDING");

        historyLayout.setPadding(DisplayUtils.dpToPx(context, lrPadding), DisplayUtils.dpToPx(context, topPadding), DisplayUtils.dpToPx(context, lrPadding), 0);

        titleView = new TextView(context);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.bottomMargin = DisplayUtils.dpToPx(context, 10);
        titleView.setLayoutParams(titleParams);
        historyLayout.addView(titleView);

        // Description text above the table, in black at size 15.
        ViewUtils.applyText(titleView, config.historyDescription, 15, Color.parseColor("#000000"), null, 0,0, TextUtils.TruncateAt.END, false);

        LinearLayout historyTitle = new LinearLayout(context);
        historyTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 35)));
        historyTitle.setOrientation(LinearLayout.HORIZONTAL);
        historyTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        // background has to be built in onCreate before initContent runs; it gives the header row
        // a grey rounded rectangle.
        historyTitle.setBackgroundDrawable(background);

        int headTextColor = StyleConfig.getInstance().getInt("REWARD_HISTORY_DIALOG_TABLE_HEAD_TEXT_COLOR");
        int headTextSize = StyleConfig.getInstance().getInt("REWARD_HISTORY_DIALOG_TABLE_HEAD_TEXT_SIZE_DP");

        TextView rhTitleLeft = new TextView(context);

        LinearLayout.LayoutParams leftParams = null;

        // Left header weight; getView uses the same value for the row's left cell so header and
        // rows share column widths.
        if(compactLayout) {
            leftParams = new LinearLayout.LayoutParams(0, RelativeLayout.LayoutParams.MATCH_PARENT, 0.27f);
        } else {
            leftParams = new LinearLayout.LayoutParams(0, RelativeLayout.LayoutParams.MATCH_PARENT, 0.28f);
        }

        leftParams.rightMargin = 0;
        rhTitleLeft.setLayoutParams(leftParams);
        rhTitleLeft.setGravity(Gravity.CENTER);
        ViewUtils.applyText(rhTitleLeft, config.dateColumnTitle, headTextSize, headTextColor, null, 0,0, TextUtils.TruncateAt.END, false);

        historyTitle.addView(rhTitleLeft);

        TextView rhTitleMiddle = new TextView(context);

        LinearLayout.LayoutParams middleParams = null;

        if(compactLayout) {
            middleParams = new LinearLayout.LayoutParams(0, RelativeLayout.LayoutParams.MATCH_PARENT, 0.46f);
        } else {
            middleParams = new LinearLayout.LayoutParams(0, RelativeLayout.LayoutParams.MATCH_PARENT, 0.54f);
        }
        // 10dp margins on both sides of the middle column; rows use the same margins, which keeps
        // the campaign text aligned with its header.
        middleParams.rightMargin = DisplayUtils.dpToPx(context, 10);
        middleParams.leftMargin = DisplayUtils.dpToPx(context, 10);
        rhTitleMiddle.setLayoutParams(middleParams);
        rhTitleMiddle.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        ViewUtils.applyText(rhTitleMiddle, config.campaignColumnTitle, headTextSize, headTextColor, null, 0,0, TextUtils.TruncateAt.END, false);
        historyTitle.addView(rhTitleMiddle);

        TextView rhTitleRight = new TextView(context);

        LinearLayout.LayoutParams rightParams = null;

        if(compactLayout) {
            rightParams = new LinearLayout.LayoutParams(0, RelativeLayout.LayoutParams.MATCH_PARENT, 0.27f);
        } else {
            rightParams = new LinearLayout.LayoutParams(0, RelativeLayout.LayoutParams.MATCH_PARENT, 0.18f);
        }

        rhTitleRight.setLayoutParams(rightParams);
        rhTitleRight.setGravity(Gravity.CENTER);
        ViewUtils.applyText(rhTitleRight, config.rewardColumnTitle, headTextSize, headTextColor, null, 0,0, TextUtils.TruncateAt.END, false);
        historyTitle.addView(rhTitleRight);

        historyLayout.addView(historyTitle);

        // A fresh list is created and handed to the adapter; this instance must stay the one rows
        // points to for updates to appear.
        rows = new ArrayList();
        listView = new ListView(context);
        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f);
        listView.setLayoutParams(listParams);

        adapter = new RewardHistoryAdapter(context, rows);
        listView.setAdapter(adapter);
        // The built-in divider is hidden with zero height; each row draws its own 1dp grey line
        // instead.
        listView.setDivider(new ColorDrawable(0xffffff));
        listView.setDividerHeight(0);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // The footer scrolls after the last row and holds the empty-state message, its divider and
        // the notice text, so they always sit below the entries.
        footerLayout = new LinearLayout(context);
        AbsListView.LayoutParams footerParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        footerLayout.setLayoutParams(footerParams);
        footerLayout.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
        footerLayout.setOrientation(LinearLayout.VERTICAL);

        // 81dp empty-state slot; its text and visibility are set only when a successful response
        // arrives.
        emptyView = new TextView(context);
        LinearLayout.LayoutParams emptyParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 81));
        emptyView.setLayoutParams(emptyParams);
        emptyView.setGravity(Gravity.CENTER);
        footerLayout.addView(emptyView);

        emptyDivider = new LinearLayout(context);
        LinearLayout.LayoutParams emptyDividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 1));
        emptyDivider.setLayoutParams(emptyDividerParams);
        emptyDivider.setGravity(Gravity.CENTER);
        emptyDivider.setBackgroundColor(Color.parseColor("#f7f7f8"));
        emptyDivider.setOrientation(LinearLayout.HORIZONTAL);
        footerLayout.addView(emptyDivider);

        TextView phraseView = new TextView(context);
        LinearLayout.LayoutParams phraseParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        phraseParams.topMargin = DisplayUtils.dpToPx(context, 10);
        phraseView.setLayoutParams(phraseParams);
        phraseView.setLineSpacing(DisplayUtils.dpToPx(context, 6), 1);
        phraseView.setGravity(Gravity.LEFT);
        // Notice text in grey at size 13, with 6dp extra line spacing, placed below the
        // empty-state area.
        ViewUtils.applyText(phraseView, config.historyNotice, 13, Color.parseColor("#8c8c8c"),null, 0,0, TextUtils.TruncateAt.END, false);
        footerLayout.addView(phraseView);

        listView.addFooterView(footerLayout);

        historyLayout.addView(listView);

        return historyLayout;
    }

    /**
     * Builds the top bar: a styled title, a back arrow and a transparent touch area, where the
     * arrow and the touch area both dismiss the dialog.
     */
    private RelativeLayout createTopBar() {

        // When this style flag is true the title sits at the left, 58dp in to clear the back
        // arrow; otherwise it is centered.
        boolean isTitleLogoLeft = StyleConfig.getInstance().getBoolean("OFFERWALL_NAVIGATION_TOP_BAR_MODE");

        RelativeLayout topBar = new RelativeLayout(context);

        int topBarHeight = StyleConfig.getInstance().getInt("TOP_BAR_HEIGHT");

        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, topBarHeight));
        topBar.setLayoutParams(rl);
        topBar.setBackgroundColor(StyleConfig.getInstance().getInt("TOP_BAR_BG_COLOR"));

        TextView title = new TextView(context);
        RelativeLayout.LayoutParams llTitle = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        if(isTitleLogoLeft) {
            llTitle.leftMargin = DisplayUtils.dpToPx(context, 58);
            llTitle.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            llTitle.addRule(RelativeLayout.CENTER_VERTICAL);
        } else {
            llTitle.addRule(RelativeLayout.CENTER_HORIZONTAL);
            llTitle.addRule(RelativeLayout.CENTER_VERTICAL);
        }

        title.setLayoutParams(llTitle);

        int textColor = StyleConfig.getInstance().getInt("TOP_BAR_TEXT_COLOR");
        int textSize = StyleConfig.getInstance().getInt("TOP_BAR_TEXT_SIZE_DP");
        boolean isBold = StyleConfig.getInstance().getBoolean("TOP_BAR_TEXT_BOLD");

        ViewUtils.applyText(title, config.rewardHistoryTitle, textSize, textColor, null, 0,1, TextUtils.TruncateAt.END, isBold);
        title.setGravity(Gravity.CENTER);

        topBar.addView(title);

        ImageView btnBack = new ImageView(context);

        RelativeLayout.LayoutParams llBtnBack;

        int resource_id = StyleConfig.getInstance().getInt("TOP_BAR_BACK_BTN_RESOURCE_ID");

        // A style value of -100 selects a fixed 24dp asset arrow; any other value uses the bundled
        // drawable at the configured size.
        if(resource_id == -100) {
            llBtnBack = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(context, 24), DisplayUtils.dpToPx(context, 24));
            ImageLoader.loadAssetImage(context, "igaw_ap_ic_arrow_back.png", btnBack, false);
        } else {
            APSize size = StyleConfig.getInstance().getSize("TOP_BAR_BACK_BTN_RESOURCE_SIZE");
            llBtnBack = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(context, size.getWidth()), DisplayUtils.dpToPx(context, size.getHeight()));
            btnBack.setScaleType(ImageView.ScaleType.FIT_XY);
            btnBack.setImageResource(R.drawable.onestore_gnb_gnb_back);
        }

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            RewardHistoryDialog.this.dismiss();
            }
        });

        // Both arrow branches share this placement: 20dp from the left edge and centered
        // vertically.
        llBtnBack.leftMargin = DisplayUtils.dpToPx(context, 20);
        llBtnBack.addRule(RelativeLayout.CENTER_VERTICAL);
        llBtnBack.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        btnBack.setLayoutParams(llBtnBack);
        btnBack.setScaleType(ImageView.ScaleType.FIT_XY);

        topBar.addView(btnBack);

        // An empty view 42dp wide and the full bar height at the left edge; it is added after the
        // arrow, so it lies on top and catches taps over and around the arrow.
        LinearLayout btnClose = new LinearLayout(context);

        RelativeLayout.LayoutParams llBtnClose = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(context, 42), DisplayUtils.dpToPx(context, topBarHeight));

        llBtnClose.addRule(RelativeLayout.CENTER_VERTICAL);
        llBtnClose.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        btnClose.setLayoutParams(llBtnClose);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RewardHistoryDialog.this.dismiss();
            }
        });

        topBar.addView(btnClose);

        return topBar;
    }

    /**
     * Sets the window's lock-screen and system-bar behaviour once the dialog is attached, since
     * both need a live window.
     */
    @Override
    public void onAttachedToWindow() {

        // Shows the dialog over the lock screen only when the stored preference flag is set; the
        // default is false.
        if (PreferenceStore.getInstance().getBoolean(context, "adpopcorn_sdk_flag", "use_flag_show_When_locked_sp", false)) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }

        Window window = getWindow();

        int sdkInt = Build.VERSION.SDK_INT;

        // On API 35 and above, edge-to-edge mode is enabled by the style switch, and the decor
        // view's padding then keeps content clear of the system bars.
        if(sdkInt >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            if(window != null && ApRewardStyle.enableEdgeToEdge) {
                window.setDecorFitsSystemWindows(false);
                window.getDecorView().setOnApplyWindowInsetsListener((v, insets) -> {
                    return applyInsetPadding(v, insets);
                });
            } else {
                if(window != null) {
                    window.setDecorFitsSystemWindows(true);
                }
            }
        } else {
            // Below API 35 and from API 23 up, the status bar is painted white with dark icons so
            // it matches the white content.
            if(sdkInt >= Build.VERSION_CODES.M) {
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                this.getWindow().setStatusBarColor(Color.WHITE);
                this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Converts the style percentage to a dim amount between 0 and 1; for example, 60 gives
        // 0.6.
        int bg_opacity_int = StyleConfig.getInstance().getInt("DIALOG_BG_OPACITY");

        float bg_opacity = (float)bg_opacity_int / (float)100;

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = bg_opacity;

        getWindow().setAttributes(lp);

        // From here on, every string comes from the shared TextResources instance, not the one
        // given to the constructor.
        config = TextResources.getInstance();

        if (fullScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // The session and client must exist before requestHistory runs below, because it reads the
        // session and sends through the client.
        userSession = OfferwallManager.getInstance(context).getSettings();
        networkClient = new NetworkController(context);

        // Both gradient stops are the same grey, so the header background is a flat rounded
        // rectangle with a 5dp radius.
        background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0xfff7f7f8,0xfff7f7f8});
        background.setShape(GradientDrawable.RECTANGLE);
        background.setCornerRadius(DisplayUtils.dpToPxFloat(context, 5.0f));
        background.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        // Views are built before the request so that rows, the adapter and the empty views exist
        // when the response is handled.
        initContent();

        requestHistory();
    }

    /**
     * Receives network results; any exception thrown while handling them is caught here and
     * ignored.
     */
    @Override
    public void onNetResponseListener(int requestNo, ApiResponse data) {
        try {

            // The loading dialog closes for any request number, before the number is checked.
            dismissLoadingDialog();

            if(requestNo == REQUEST_REWARD_HISTORY) {

                handleHistoryResponse(data);

            }

        } catch(Exception e) {

        }
    }

    /**
     * Pads the decor view by the status bar height at the top and the navigation bar height at the
     * bottom, and returns the insets unchanged.
     */
    private static WindowInsets applyInsetPadding(View view, WindowInsets insets) {
        view.setPadding(0, insets.getInsets(WindowInsets.Type.statusBars()).top, 0, insets.getInsets(WindowInsets.Type.navigationBars()).bottom);
        return insets;
    }

    /* 로딩 다이얼로그 dismiss 호출 */
    private void dismissLoadingDialog() {
        // Clearing the field after dismissal makes later calls do nothing and lets showLoading
        // create a new dialog.
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* 에러 다이얼로그 dismiss 호출 */
    private void dismissErrorDialog() {
        // Acts only on a dialog that is currently showing; the field is cleared only in that case.
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
            errorDialog = null;
        }
    }

    /* 로딩 다이얼로그 생성 및 선언부 */
    public void showLoading(boolean backPressed_flag) {
        try {
            // Closes any existing loading dialog first, so a retry never stacks a second one.
            dismissLoadingDialog();

            // The context is cast to Activity; if it is not one, the exception is caught and
            // printed and no loading dialog appears.
            if (!((Activity) context).isFinishing()) {
                loadingDialog = new DialogUtils.LoadingDialog(context, DialogUtils.getDialogTheme(context));
                loadingDialog.setCancelable(backPressed_flag);
                loadingDialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the reply into rows and updates the table and empty state; only a fully successful
     * parse returns early, and every other path ends in the error dialog.
     */
    private void handleHistoryResponse(ApiResponse data) {

        dismissLoadingDialog();

        // Null data, an empty body, a false Result, a missing or null CompletedCampaigns, or a
        // parse exception all fall through to showErrorDialog.
        if(data != null) {

            try {

                if(data.getBody() != null && data.getBody().length() > 0) {

                    JSONObject json = new JSONObject(data.getBody());

                    if(json.getBoolean("Result")) {

                        if(json.has("CompletedCampaigns") && !json.isNull("CompletedCampaigns")) {

                            JSONArray history = json.getJSONArray("CompletedCampaigns");

                            // Old rows are dropped so that a retry replaces the table rather than
                            // adding to it.
                            if(rows != null) {
                                rows.clear();
                            }

                            for(int i=0; i<history.length(); i++) {

                                JSONObject h = history.getJSONObject(i);

                                String campaign_nm = "";
                                String reward_date = "";
                                String reward_point = "";

                                // Missing or null fields become empty strings, so a row always has
                                // three values even when the entry is incomplete.
                                if (h.has("Title") && !h.isNull("Title")) {
                                    campaign_nm = h.getString("Title");
                                }

                                // feed-type history prefers the feed title when present
                                if(historyType == 2) {

                                    if (h.has("FeedTitle") && !h.isNull("FeedTitle")) {
                                        campaign_nm = h.getString("FeedTitle");
                                    }

                                }

                                if (h.has("Date") && !h.isNull("Date")) {
                                    reward_date = h.getString("Date");
                                }

                                if (h.has("Reward") && !h.isNull("Reward")) {
                                    reward_point = h.getString("Reward");
                                }

                                // Packs the row as appId = campaign name, appKey = date and
                                // appSecret = reward; getView reads them back into the date,
                                // campaign and reward columns.
                                Credentials row = new Credentials();
                                row.setAppId(campaign_nm);
                                row.setAppKey(reward_date);
                                row.setAppSecret(reward_point);

                                rows.add(row);
                            }

                            // For example, an empty CompletedCampaigns array leaves rows empty, so
                            // the empty message and its divider are shown below the header.
                            if(rows != null && rows.size() == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                                emptyDivider.setVisibility(View.VISIBLE);
                                ViewUtils.applyText(emptyView, config.emptyHistoryMessage, 12, Color.parseColor("#8c8c8c"), null, 0,0, TextUtils.TruncateAt.END, false);
                            } else {
                                emptyView.setVisibility(View.GONE);
                                emptyDivider.setVisibility(View.GONE);
                                // With rows present, the empty slot is hidden and its text is
                                // cleared.
                                ViewUtils.applyText(emptyView, "", 12, Color.parseColor("#8c8c8c"), null, 0,0, TextUtils.TruncateAt.END, false);
                            }

                            // The adapter reads the same rows list, so this single notify redraws
                            // the table.
                            adapter.notifyDataSetChanged();

                            // Returning here is the only way to skip the error dialog after a
                            // reply.
                            return;

                        }

                    }

                }

            } catch(Exception e) {
                // A parse error closes any loading dialog again, then execution falls through to
                // the error dialog.
                dismissLoadingDialog();
            }

        }

        showErrorDialog();

    }

    /* 에러 다이얼로그 */
    private void showErrorDialog() {
        try {
            // Any earlier error dialog is closed first, so only one is on screen.
            dismissErrorDialog();

            String title = config.errorTitle;
            String message = config.errorMessage;
            String leftButton = config.cancelButtonText;
            String rightButton = config.retryButtonText;

            // The cancel button only closes the error dialog and leaves the history dialog as it
            // was; the retry button sends the request again, which opens a new loading dialog, and
            // then closes the error dialog.
            errorDialog = new DialogUtils.MessageDialog(context, theme, title, message, -1, leftButton, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissErrorDialog();
                }
            }, rightButton, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestHistory();
                    dismissErrorDialog();
                }
            }, compactLayout);
            // Not cancelable, so the user has to choose cancel or retry.
            errorDialog.setCancelable(false);
            errorDialog.show();

        } catch (Exception e) {
        }
    }

    /**
     * Turns each entry in rows into a table row whose three cells use the same weights as the
     * header.
     */
    private class RewardHistoryAdapter extends BaseAdapter {

        private List list;
        private Context context;

        private int textColor, dividerColor;
        private int rewardTextColor;

        private int textSizeDp, rewardTextSizeDp;

        /**
         * Row colors and text sizes are read from the style config once, when the adapter is
         * created.
         */
        public RewardHistoryAdapter(Context context, List list) {
            this.context = context;
            this.list = list;

            this.textColor = StyleConfig.getInstance().getInt("REWARD_HISTORY_DIALOG_TABLE_ROW_TEXT_COLOR");
            this.rewardTextColor = StyleConfig.getInstance().getInt("REWARD_HISTORY_DIALOG_TABLE_ROW_REWARD_TEXT_COLOR");
            this.dividerColor = StyleConfig.getInstance().getInt("REWARD_HISTORY_DIALOG_TABLE_DIVIDER_COLOR");

            this.textSizeDp = StyleConfig.getInstance().getInt("REWARD_HISTORY_DIALOG_TABLE_ROW_TEXT_SIZE_DP");
            this.rewardTextSizeDp = StyleConfig.getInstance().getInt("REWARD_HISTORY_DIALOG_TABLE_ROW_REWARD_TEXT_SIZE_DP");
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            if (list == null) {
                return 0;
            } else {
                return list.size();
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LinearLayout rowLayout = null;
            TextView rhTitle = null;
            TextView rhDate = null;
            TextView rhCash = null;

            LinearLayout historyTitle = null;

            // A new row is 51dp tall: a 50dp content strip followed by a 1dp divider.
            if(convertView == null) {

                rowLayout = new LinearLayout(context);

                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 51));
                rowLayout.setLayoutParams(lp);
                rowLayout.setOrientation(LinearLayout.VERTICAL);

                historyTitle = new LinearLayout(context);
                AbsListView.LayoutParams historyParams = new AbsListView.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 50));
                historyTitle.setLayoutParams(historyParams);
                historyTitle.setGravity(Gravity.CENTER);
                historyTitle.setOrientation(LinearLayout.HORIZONTAL);

                // Ids 0 to 4 mark the children so the recycle branch below can find them again
                // with findViewById.
                historyTitle.setId(0);

                rhTitle = new TextView(context);

                LinearLayout.LayoutParams leftParams = null;

                // These weights match the header's left column for both layout modes.
                if(compactLayout) {
                    leftParams = new LinearLayout.LayoutParams(0, RelativeLayout.LayoutParams.MATCH_PARENT, 0.27f);
                } else {
                    leftParams = new LinearLayout.LayoutParams(0, RelativeLayout.LayoutParams.MATCH_PARENT, 0.28f);
                }
                rhTitle.setLayoutParams(leftParams);
                rhTitle.setGravity(Gravity.CENTER);
                rhTitle.setId(1);
                historyTitle.addView(rhTitle);

                rhDate = new TextView(context);

                LinearLayout.LayoutParams middleParams=null;
                if(compactLayout) {
                    middleParams = new LinearLayout.LayoutParams(0, RelativeLayout.LayoutParams.MATCH_PARENT, 0.46f);
                } else {
                    middleParams = new LinearLayout.LayoutParams(0, RelativeLayout.LayoutParams.MATCH_PARENT, 0.54f);
                }
                middleParams.rightMargin = DisplayUtils.dpToPx(context, 10);
                middleParams.leftMargin = DisplayUtils.dpToPx(context, 10);
                rhDate.setLayoutParams(middleParams);
                rhDate.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
                rhDate.setId(2);
                historyTitle.addView(rhDate);

                rhCash = new TextView(context);
                LinearLayout.LayoutParams rightParams=null;

                if(compactLayout) {
                    rightParams = new LinearLayout.LayoutParams(0, RelativeLayout.LayoutParams.MATCH_PARENT, 0.27f);
                } else {
                    rightParams = new LinearLayout.LayoutParams(0, RelativeLayout.LayoutParams.MATCH_PARENT, 0.18f);
                }

                rhCash.setLayoutParams(rightParams);
                rhCash.setGravity(Gravity.CENTER);
                rhCash.setId(3);
                historyTitle.addView(rhCash);

                rowLayout.addView(historyTitle);

                LinearLayout historyDivider = new LinearLayout(context);
                AbsListView.LayoutParams dividerParams = new AbsListView.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 1));
                historyDivider.setLayoutParams(dividerParams);
                historyDivider.setGravity(Gravity.CENTER);
                historyDivider.setBackgroundColor(Color.parseColor("#f7f7f8"));
                historyDivider.setOrientation(LinearLayout.HORIZONTAL);
                historyDivider.setId(4);

                rowLayout.addView(historyDivider);

            } else {

                // A recycled row keeps its children, so only the text is reapplied below.
                rowLayout = (LinearLayout)convertView;

                historyTitle = (LinearLayout)rowLayout.findViewById(0);

                rhTitle = (TextView)rowLayout.findViewById(1);
                rhDate = (TextView)rowLayout.findViewById(2);
                rhCash = (TextView)rowLayout.findViewById(3);

            }

            // The left cell shows appKey (the date), the middle cell appId (the campaign) and the
            // right cell appSecret (the reward), with the reward in its own color and size.
            ViewUtils.applyText(rhTitle, ((Credentials)list.get(position)).getAppKey(), textSizeDp, textColor, null, 0,1, TextUtils.TruncateAt.END, false);
            ViewUtils.applyText(rhDate, ((Credentials)list.get(position)).getAppId(), textSizeDp, textColor, null, 0,1, TextUtils.TruncateAt.END, false);
            ViewUtils.applyText(rhCash, ((Credentials)list.get(position)).getAppSecret(), rewardTextSizeDp, rewardTextColor, null, 0,1, TextUtils.TruncateAt.END, false);

            return rowLayout;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

    }

}
