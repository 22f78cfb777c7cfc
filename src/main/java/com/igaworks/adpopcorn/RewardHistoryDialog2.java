/*
 * Shows a dialog that lists a user's completed reward campaigns as a three-column table fetched
 * from a campaign-history endpoint. onCreate configures the window, reads the session settings,
 * builds the view tree and then calls requestHistory, which posts the app key, adid, language and
 * usn under request id 9. The network callback routes id 9 to handleResponse. That method refills
 * the shared historyItems list in place, toggles an empty-state footer and notifies the nested
 * RewardHistoryAdapter. A loading dialog covers each request, and any failed or unusable response
 * opens an error dialog whose right button retries the request.
 */
package com.igaworks.adpopcorn;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.style.APSize;
import com.igaworks.adpopcorn.style.StyleConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class RewardHistoryDialog2 extends Dialog implements NetworkController.NetResponseListener {
    private NetworkController requester;
    /**
     * Replaced in onCreate by TextResources.getInstance(), so the constructor argument is only
     * used before the dialog is created.
     */
    private TextResources serverConfig;
    private DialogUtils.LoadingDialog loadingDialog;
    private DialogUtils.MessageDialog errorDialog;
    private RequestParams session;
    /**
     * Created in buildListLayout and handed to the adapter; handleResponse must clear and refill
     * this same list, not replace it, for the adapter to see new rows.
     */
    private ArrayList historyItems;
    private RewardHistoryAdapter adapter;
    private LinearLayout rootLayout;
    private TextView titleView;
    private ListView listView;
    private LinearLayout footerLayout;
    private TextView emptyView;
    private LinearLayout emptyDivider;
    private boolean fullScreen;
    /**
     * When this is 2, rows prefer an entry's FeedTitle over its Title.
     */
    private int listType;
    /**
     * When true, requestHistory sends the usn field in place of the session's usn, falling back to
     * the adid if usn is empty.
     */
    private boolean useCustomUsn = false;
    private String usn = "";
    /**
     * Reused as the theme of the error dialog.
     */
    private int theme;
    /**
     * Passed through to the error dialog's constructor.
     */
    private boolean cancelable;
    private Context context;

    /**
     * Only stores arguments; the views, session and network controller are set up later in
     * onCreate.
     */
    public RewardHistoryDialog2(Context context, int i, boolean z, TextResources textResources, boolean z2, int i2) {
        super(context, i);
        this.context = context;
        this.theme = i;
        this.cancelable = z;
        this.serverConfig = textResources;
        this.fullScreen = z2;
        this.useCustomUsn = false;
        this.listType = i2;
    }

    private void dismissLoading() {
        try {
            DialogUtils.LoadingDialog loadingDialog = this.loadingDialog;
            // Nulls the field after dismissing so that repeated calls do nothing; any exception
            // from dismissal is printed and swallowed.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                this.loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestHistory() {
        try {
            // Passing false makes the loading dialog non-cancelable while the request runs.
            showLoading(false);
            // Language code of the default locale, for example "en" for an English locale.
            String language = Locale.getDefault().getLanguage();
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("app_key", this.session.getAppKey());
            jSONObject.put("adid", this.session.getAdid());
            jSONObject.put("language", language);

            // With a custom usn, a null or empty value falls back to the adid; without one, the
            // session's usn is sent.
            if (this.useCustomUsn) {
                String str = this.usn;
                if (str != null && str.length() > 0) {
                    jSONObject.put("usn", this.usn);
                } else {
                    jSONObject.put("usn", this.session.getAdid());
                }
            } else {
                jSONObject.put("usn", this.session.getUsn());
            }

            // A static switch on OfferwallManager selects the staging or production endpoint.
            String str2 = OfferwallManager.useStaging ? "https://api-staging.rewards.example/ap/v1/sdk/media/campaignhistory" : "https://api.rewards.example/ap/v1/sdk/media/campaignhistory";
            // Request id 9 ties the reply to this call; onNetResponseListener only parses
            // responses carrying that id.
            this.requester.request(9, str2, jSONObject, this);
        } catch (Exception e) {
            // Any failure while building the request hides the spinner so the dialog is not left
            // covered; no error dialog is shown on this path.
            dismissLoading();
        }
    }

    private void buildContent() {
        // The root column holds the top bar, a 0.5 dp gray rule, and then the list area, which
        // takes the rest of the height.
        this.rootLayout = new LinearLayout(this.context);
        this.rootLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        this.rootLayout.setOrientation(LinearLayout.VERTICAL);
        this.rootLayout.addView(buildTopBar());
        LinearLayout layout = new LinearLayout(this.context);
        layout.setLayoutParams(new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.context, 0.5f)));
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.parseColor("#d2d2d2"));
        this.rootLayout.addView(layout);
        this.rootLayout.addView(buildListLayout());
        // Must run before requestHistory, because handleResponse uses the list, adapter and
        // empty-state views created here.
        setContentView(this.rootLayout);
    }

    private LinearLayout buildListLayout() {
        LinearLayout layout = new LinearLayout(this.context);
        // Zero height with weight 1 makes this area fill the space left under the top bar.
        layout.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1.0f));
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.parseColor("#fcfcfc"));
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setFocusable(true);
        layout.setFocusableInTouchMode(true);
        // This later call overrides the CENTER_HORIZONTAL set above, so children are centred on
        // both axes.
        layout.setGravity(Gravity.CENTER);

        int horizontalPadding = StyleConfig.getInstance().getInt("REWARD_HISTORY_DIALOG_LR_PADDING");
        int verticalPadding = StyleConfig.getInstance().getInt("REWARD_HISTORY_DIALOG_TOP_PADDING");
        // Side and top padding come from StyleConfig as dp values; the bottom gets none.
        layout.setPadding(DisplayUtils.dpToPx(this.context, horizontalPadding), DisplayUtils.dpToPx(this.context, verticalPadding), DisplayUtils.dpToPx(this.context, horizontalPadding), 0);

        this.titleView = new TextView(this.context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.topMargin = DisplayUtils.dpToPx(this.context, 18);
        params.bottomMargin = DisplayUtils.dpToPx(this.context, 18);
        this.titleView.setLayoutParams(params);
        layout.addView(this.titleView);
        ViewUtils.applyTextStyleWithSpacing(this.titleView, this.serverConfig.noticeText, 12, Color.parseColor("#969696"), null, 0, 0, TextUtils.TruncateAt.END, false);

        LinearLayout headerRow = new LinearLayout(this.context);
        headerRow.setLayoutParams(new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.context, 41)));
        headerRow.setOrientation(LinearLayout.HORIZONTAL);
        headerRow.setGravity(Gravity.CENTER_HORIZONTAL);
        headerRow.setBackgroundColor(Color.parseColor("#efefef"));

        int headerTextColor = StyleConfig.getInstance().getInt("REWARD_HISTORY_DIALOG_TABLE_HEAD_TEXT_COLOR");
        int headerTextSize = StyleConfig.getInstance().getInt("REWARD_HISTORY_DIALOG_TABLE_HEAD_TEXT_SIZE_DP");

        TextView header1 = new TextView(this.context);
        // Column weights 111, 140 and 109 split the width. The row cells in getView use the same
        // weights, so they line up under these headers.
        LinearLayout.LayoutParams h1Params = new LinearLayout.LayoutParams(0, -1, 111.0f);
        h1Params.rightMargin = 0;
        header1.setLayoutParams(h1Params);
        header1.setGravity(Gravity.CENTER);
        ViewUtils.applyTextStyleWithSpacing(header1, this.serverConfig.headerColumn1Text, headerTextSize, headerTextColor, null, 0, 0, TextUtils.TruncateAt.END, false);
        headerRow.addView(header1);

        TextView header2 = new TextView(this.context);
        LinearLayout.LayoutParams h2Params = new LinearLayout.LayoutParams(0, -1, 140.0f);
        h2Params.rightMargin = DisplayUtils.dpToPx(this.context, 10);
        h2Params.leftMargin = DisplayUtils.dpToPx(this.context, 10);
        header2.setLayoutParams(h2Params);
        header2.setGravity(Gravity.CENTER);
        ViewUtils.applyTextStyleWithSpacing(header2, this.serverConfig.headerColumn2Text, headerTextSize, headerTextColor, null, 0, 0, TextUtils.TruncateAt.END, false);
        headerRow.addView(header2);

        TextView header3 = new TextView(this.context);
        LinearLayout.LayoutParams h3Params = new LinearLayout.LayoutParams(0, -1, 109.0f);
        header3.setLayoutParams(h3Params);
        header3.setGravity(Gravity.CENTER);
        ViewUtils.applyTextStyleWithSpacing(header3, this.serverConfig.headerColumn3Text, headerTextSize, headerTextColor, null, 0, 0, TextUtils.TruncateAt.END, false);
        headerRow.addView(header3);

        layout.addView(headerRow);
        // This list instance is shared with the adapter created just below.
        this.historyItems = new ArrayList();
        this.listView = new ListView(this.context);
        this.listView.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1.0f));
        this.adapter = new RewardHistoryAdapter(this.context, this.historyItems);
        this.listView.setAdapter(this.adapter);
        // Fully transparent white divider
        this.listView.setDivider(new ColorDrawable(16777215));
        // Built-in dividers are disabled; each row draws its own 1 dp divider instead.
        this.listView.setDividerHeight(0);
        // A transparent selector means tapping a row shows no highlight.
        this.listView.setSelector(new ColorDrawable(0));
        this.footerLayout = new LinearLayout(this.context);

        // The footer uses AbsListView params because the ListView hosts it directly as a footer
        // view.
        this.footerLayout.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
        this.footerLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        this.footerLayout.setOrientation(LinearLayout.VERTICAL);

        // Empty-state label; it starts with no text, and handleResponse either fills it or blanks
        // it.
        this.emptyView = new TextView(this.context);
        LinearLayout.LayoutParams emptyParams = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.context, 81));
        this.emptyView.setLayoutParams(emptyParams);
        this.emptyView.setGravity(Gravity.CENTER);
        this.footerLayout.addView(this.emptyView);

        this.emptyDivider = new LinearLayout(this.context);
        this.emptyDivider.setLayoutParams(new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.context, 1)));
        this.emptyDivider.setGravity(Gravity.CENTER);
        this.emptyDivider.setBackgroundColor(Color.parseColor("#f7f7f8"));
        this.emptyDivider.setOrientation(LinearLayout.HORIZONTAL);
        this.footerLayout.addView(this.emptyDivider);
        // The footer stays attached and always follows the last row; only its children's
        // visibility changes.
        this.listView.addFooterView(this.footerLayout);
        layout.addView(this.listView);
        return layout;
    }

    private RelativeLayout buildTopBar() {
        // The close icon's size in dp comes from StyleConfig.
        APSize size = StyleConfig.getInstance().getSize("TOP_BAR_CLOSE_BTN_RESOURCE_SIZE");
        RelativeLayout layout = new RelativeLayout(this.context);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.context, 65)));
        layout.setBackgroundColor(Color.parseColor("#ffffff"));

        TextView titleView = new TextView(this.context);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-2, -2);
        titleParams.addRule(13);
        titleView.setLayoutParams(titleParams);

        int textColor = StyleConfig.getInstance().getInt("TOP_BAR_TEXT_COLOR");
        int textSize = StyleConfig.getInstance().getInt("TOP_BAR_TEXT_SIZE_DP");
        boolean isBold = StyleConfig.getInstance().getBoolean("TOP_BAR_TEXT_BOLD");

        ViewUtils.applyTextStyleWithSpacing(titleView, this.serverConfig.topBarTitle, textSize, textColor, null, 0, 1, TextUtils.TruncateAt.END, isBold);
        titleView.setGravity(Gravity.CENTER);
        layout.addView(titleView);

        ImageView closeIcon = new ImageView(this.context);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
            DisplayUtils.dpToPx(this.context, size.getWidth()),
            DisplayUtils.dpToPx(this.context, size.getHeight())
        );

        closeIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        closeIcon.setImageResource(R.drawable.tpmn_back);
        // Tapping the icon dismisses this dialog.
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RewardHistoryDialog2.this.dismiss();
            }
        });

        iconParams.leftMargin = DisplayUtils.dpToPx(this.context, 12);
        iconParams.addRule(15);
        iconParams.addRule(9);
        closeIcon.setLayoutParams(iconParams);
        closeIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        layout.addView(closeIcon);

        // An invisible 42 by 65 dp strip at the left edge, added after the icon so it lies above
        // it, widens the tap area for closing.
        LinearLayout touchArea = new LinearLayout(this.context);
        RelativeLayout.LayoutParams touchParams = new RelativeLayout.LayoutParams(
            DisplayUtils.dpToPx(this.context, 42),
            DisplayUtils.dpToPx(this.context, 65)
        );

        touchParams.addRule(15);
        touchParams.addRule(9);
        touchArea.setLayoutParams(touchParams);
        touchArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RewardHistoryDialog2.this.dismiss();
            }
        });

        layout.addView(touchArea);
        return layout;
    }

    @Override
    public void onAttachedToWindow() {
        // Reads a stored boolean from PreferenceStore, which defaults to false when unset.
        boolean flag = PreferenceStore.getInstance().getBoolean(this.context, "adpopcorn_sdk_flag", "use_flag_show_When_locked_sp", false);
        if (flag) {
            // Show the dialog over the lock screen
            getWindow().addFlags(524288);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // DIALOG_BG_OPACITY is a percentage, so a value of 60 becomes a dim amount of 0.6.
        float opacity = StyleConfig.getInstance().getInt("DIALOG_BG_OPACITY") / 100.0f;
        // A fresh LayoutParams replaces the window's attributes, carrying only the flag and dim
        // amount set here.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.flags = 2;
        params.dimAmount = opacity;
        getWindow().setAttributes(params);
        this.serverConfig = TextResources.getInstance();
        // Adds the extra window flag only when the constructor asked for full screen.
        if (this.fullScreen) {
            getWindow().setFlags(1024, 1024);
        }
        // The session settings supply the app key, adid and usn that requestHistory sends.
        this.session = OfferwallManager.getInstance(this.context).getSettings();
        this.requester = new NetworkController(this.context);
        // On API 23 and up, the status bar background is set to white along with window and system
        // UI flags.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().addFlags(Integer.MIN_VALUE);
            getWindow().setStatusBarColor(Color.parseColor("#ffffff"));
            getWindow().getDecorView().setSystemUiVisibility(8192);
        }
        // The views must exist before the request starts, since the response fills them.
        buildContent();
        requestHistory();
    }

    @Override
    public void onNetResponseListener(int i, ApiResponse apiResponse) {
        try {
            // The spinner is hidden for any response id, but only id 9 is parsed; exceptions from
            // handling are dropped.
            dismissLoading();
            if (i == 9) {
                handleResponse(apiResponse);
            }
        } catch (Exception e) {
        }
    }

    private void dismissErrorDialog() {
        // Only a showing dialog is dismissed and cleared; a hidden one keeps its reference until
        // the next showErrorDialog call overwrites it.
        if (this.errorDialog != null && this.errorDialog.isShowing()) {
            this.errorDialog.dismiss();
            this.errorDialog = null;
        }
    }

    public void showLoading(boolean z) {
        try {
            // Closes any earlier spinner first, so at most one loading dialog is referenced.
            dismissLoading();
            // The context must be an Activity, or the cast throws and the exception is printed
            // with no spinner shown; a finishing Activity also gets no spinner.
            Activity activity = (Activity) this.context;
            if (activity.isFinishing()) {
                return;
            }
            this.loadingDialog = new DialogUtils.LoadingDialog(this.context, DialogUtils.getDialogTheme(this.context));
            this.loadingDialog.setCancelable(z);
            this.loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleResponse(ApiResponse apiResponse) {
        // Repeats the dismissal already done in the listener; it does nothing once the field is
        // null.
        dismissLoading();
        if (apiResponse != null) {
            try {
                // A null or empty body skips parsing and falls through to the error dialog below.
                if (apiResponse.getBody() != null && apiResponse.getBody().length() > 0) {
                    JSONObject jSONObject = new JSONObject(apiResponse.getBody());
                    // getBoolean throws if Result is missing, and the catch then leads to the
                    // error dialog. A false Result, or an absent or null CompletedCampaigns, also
                    // ends there.
                    if (jSONObject.getBoolean("Result") && jSONObject.has("CompletedCampaigns") && !jSONObject.isNull("CompletedCampaigns")) {
                        JSONArray jSONArray = jSONObject.getJSONArray("CompletedCampaigns");
                        String str = "";
                        if (this.historyItems != null) {
                            // Clears in place so the adapter, which holds this same list, sees the
                            // refill.
                            this.historyItems.clear();
                        }

                        for (int i = 0; i < jSONArray.length(); i++) {
                            JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                            // Each missing or null field becomes an empty string.
                            String string = (!jSONObject2.has("Title") || jSONObject2.isNull("Title")) ? str : jSONObject2.getString("Title");
                            // For list type 2, an entry like {"Title":"A","FeedTitle":"B"} shows
                            // B. With any other type, or with a null FeedTitle, it shows A.
                            if (this.listType == 2) {
                                if (jSONObject2.has("FeedTitle") && !jSONObject2.isNull("FeedTitle")) {
                                    string = jSONObject2.getString("FeedTitle");
                                }
                            }

                            String string2 = (!jSONObject2.has("Date") || jSONObject2.isNull("Date")) ? str : jSONObject2.getString("Date");
                            String string3 = (!jSONObject2.has("Reward") || jSONObject2.isNull("Reward")) ? str : jSONObject2.getString("Reward");
                            // Credentials serves as a three-string holder: the title goes in via
                            // setAppId, the date via setAppKey and the reward via setAppSecret.
                            // getView reads them back as the date, title and reward columns.
                            Credentials credentials = new Credentials();
                            credentials.setAppId(string);
                            credentials.setAppKey(string2);
                            credentials.setAppSecret(string3);
                            this.historyItems.add(credentials);
                        }

                        // An empty campaign list shows the footer message and divider; any rows
                        // hide them and blank the message.
                        if (this.historyItems != null && this.historyItems.size() == 0) {
                            this.emptyView.setVisibility(View.VISIBLE);
                            this.emptyDivider.setVisibility(View.VISIBLE);
                            ViewUtils.applyTextStyleWithSpacing(this.emptyView, this.serverConfig.emptyText, 12, Color.parseColor("#8c8c8c"), null, 0, 0, TextUtils.TruncateAt.END, false);
                        } else {
                            this.emptyView.setVisibility(View.GONE);
                            this.emptyDivider.setVisibility(View.GONE);
                            ViewUtils.applyTextStyleWithSpacing(this.emptyView, "", 12, Color.parseColor("#8c8c8c"), null, 0, 0, TextUtils.TruncateAt.END, false);
                        }

                        // The ListView only redraws after this notification of the in-place
                        // refill.
                        this.adapter.notifyDataSetChanged();
                        // Returning here skips the error dialog; every other path through this
                        // method reaches it.
                        return;
                    }
                }
            } catch (Exception e) {
                dismissLoading();
            }
        }
        showErrorDialog();
    }

    private void showErrorDialog() {
        try {
            // Only one error dialog exists at a time.
            dismissErrorDialog();
            String dialogTitle = this.serverConfig.dialogTitle;
            String dialogMessage = this.serverConfig.dialogMessage;
            String leftButtonText = this.serverConfig.leftButtonText;
            String rightButtonText = this.serverConfig.rightButtonText;

            this.errorDialog = new DialogUtils.MessageDialog(
                this.context,
                this.theme,
                dialogTitle,
                dialogMessage,
                -1,
                leftButtonText,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The left button only closes the error dialog.
                        RewardHistoryDialog2.this.dismissErrorDialog();
                    }
                },
                rightButtonText,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The right button retries: a new request and spinner start before the
                        // error dialog is closed.
                        RewardHistoryDialog2.this.requestHistory();
                        RewardHistoryDialog2.this.dismissErrorDialog();
                    }
                },
                this.cancelable
            );

            // Turned off after construction, so this call sets cancelability last.
            this.errorDialog.setCancelable(false);
            this.errorDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Renders historyItems as table rows; its style values are read from StyleConfig once, when it
     * is built.
     */
    private class RewardHistoryAdapter extends BaseAdapter {
        private Context context;
        private List items;
        private int rowTextColor;
        private int rewardTextColor;
        private int dividerColor;
        private int rowTextSize;
        private int rewardTextSize;

        public RewardHistoryAdapter(Context context, List list) {
            this.context = context;
            this.items = list;
            this.rowTextColor = StyleConfig.getInstance().getInt("REWARD_HISTORY_DIALOG_TABLE_ROW_TEXT_COLOR");
            this.rewardTextColor = StyleConfig.getInstance().getInt("REWARD_HISTORY_DIALOG_TABLE_ROW_REWARD_TEXT_COLOR");
            this.dividerColor = StyleConfig.getInstance().getInt("REWARD_HISTORY_DIALOG_TABLE_DIVIDER_COLOR");
            this.rowTextSize = StyleConfig.getInstance().getInt("REWARD_HISTORY_DIALOG_TABLE_ROW_TEXT_SIZE_DP");
            this.rewardTextSize = StyleConfig.getInstance().getInt("REWARD_HISTORY_DIALOG_TABLE_ROW_REWARD_TEXT_SIZE_DP");
        }

        @Override public int getCount() {
            // A null list counts as zero rows.
            return this.items == null ? 0 : this.items.size();
        }

        @Override public Object getItem(int i) {
            // getView reads rows straight from items, so getItem and getItemId return constant
            // values.
            return null;
        }

        @Override public long getItemId(int i) {
            return 0L;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            LinearLayout rowLayout;
            TextView field1;
            TextView field2;
            TextView field3;

            // A new row is built only when ListView has no view to recycle; a recycled row is
            // reused, and its cells are found by ids 1 to 3.
            if (view == null) {
                rowLayout = new LinearLayout(this.context);
                // Row height is 36 dp: a 35 dp content strip plus a 1 dp divider.
                rowLayout.setLayoutParams(new AbsListView.LayoutParams(-1, DisplayUtils.dpToPx(this.context, 36)));
                rowLayout.setOrientation(LinearLayout.VERTICAL);

                LinearLayout contentRow = new LinearLayout(this.context);
                contentRow.setLayoutParams(new AbsListView.LayoutParams(-1, DisplayUtils.dpToPx(this.context, 35)));
                contentRow.setGravity(Gravity.CENTER);
                contentRow.setOrientation(LinearLayout.HORIZONTAL);
                contentRow.setId(0);

                field1 = new TextView(this.context);
                field1.setLayoutParams(new LinearLayout.LayoutParams(0, -1, 111.0f));
                field1.setGravity(Gravity.CENTER);
                field1.setId(1);
                contentRow.addView(field1);

                field2 = new TextView(this.context);
                LinearLayout.LayoutParams f2Params = new LinearLayout.LayoutParams(0, -1, 140.0f);
                // The middle cell uses 7 dp side margins and left-aligned text, unlike the
                // header's centred cell with 10 dp margins.
                f2Params.rightMargin = DisplayUtils.dpToPx(this.context, 7);
                f2Params.leftMargin = DisplayUtils.dpToPx(this.context, 7);
                field2.setLayoutParams(f2Params);
                field2.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                field2.setId(2);
                contentRow.addView(field2);

                field3 = new TextView(this.context);
                field3.setLayoutParams(new LinearLayout.LayoutParams(0, -1, 109.0f));
                field3.setGravity(Gravity.CENTER);
                field3.setId(3);
                contentRow.addView(field3);

                rowLayout.addView(contentRow);

                LinearLayout dividerRow = new LinearLayout(this.context);
                dividerRow.setLayoutParams(new AbsListView.LayoutParams(-1, DisplayUtils.dpToPx(this.context, 1)));
                dividerRow.setGravity(Gravity.CENTER);
                dividerRow.setBackgroundColor(this.dividerColor);
                dividerRow.setOrientation(LinearLayout.HORIZONTAL);
                dividerRow.setId(4);
                rowLayout.addView(dividerRow);
            } else {
                rowLayout = (LinearLayout) view;
                LinearLayout contentRow = (LinearLayout) rowLayout.findViewById(0);
                field1 = (TextView) rowLayout.findViewById(1);
                field2 = (TextView) rowLayout.findViewById(2);
                field3 = (TextView) rowLayout.findViewById(3);
            }

            // Column 1 shows the date stored with setAppKey.
            String value1 = ((Credentials) this.items.get(i)).getAppKey();
            ViewUtils.applyTextStyleWithSpacing(field1, value1, this.rowTextSize, this.rowTextColor, null, 0, 1, TextUtils.TruncateAt.END, false);

            // Column 2 shows the title stored with setAppId.
            String value2 = ((Credentials) this.items.get(i)).getAppId();
            ViewUtils.applyTextStyleWithSpacing(field2, value2, this.rowTextSize, this.rowTextColor, null, 0, 1, TextUtils.TruncateAt.END, false);

            // Column 3 shows the reward in its own text size and colour.
            String value3 = ((Credentials) this.items.get(i)).getAppSecret();
            ViewUtils.applyTextStyleWithSpacing(field3, value3, this.rewardTextSize, this.rewardTextColor, null, 0, 1, TextUtils.TruncateAt.END, false);

            return rowLayout;
        }
    }
}
