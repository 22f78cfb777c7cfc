/*
 * A dialog that fetches the user's completed reward campaigns from the server and shows them as a
 * three-column table of date, title and reward. onCreate reads the style, text and session
 * settings, builds the view tree, and then starts the request. The network reply comes back
 * through onNetResponseListener to handleResponse. handleResponse fills the shared rewardItems
 * list that the inner adapter reads, then refreshes the footer text. When the reply is missing,
 * unsuccessful or unparsable, a non-cancelable error dialog offers to close or to retry. Retry
 * sends the same request again, so the fetch, parse and error steps can run repeatedly on the same
 * list and adapter.
 */
package com.igaworks.adpopcorn;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

/**
 * Listens for its own network replies, so the request and the reply handling stay inside this one
 * object, matched by request id 9.
 */
public class RewardHistoryDialog3 extends Dialog implements
        NetworkController.NetResponseListener
{

    private NetworkController apiClient;
    private DialogUtils.LoadingDialog progressDialog;
    /**
     * Set in onCreate from the OfferwallManager settings; requestCampaignHistory reads the app
     * key, adid and usn from it, so it must be set before any request.
     */
    private RequestParams session;
    private Context context;
    private int themeResId;
    private boolean wideLayout;
    /**
     * The value passed to either constructor is replaced in onCreate by
     * TextResources.getInstance(), so the table and dialogs always use the shared instance.
     */
    private TextResources config;
    private LinearLayout contentLayout;
    private TextView emptyView;
    private ListView listView;
    /**
     * The list the adapter holds by reference; handleResponse clears and refills it in place, so
     * notifyDataSetChanged is enough to update the table.
     */
    private ArrayList rewardItems;
    private RewardHistoryAdapter adapter;
    private DialogUtils.MessageDialog confirmDialog;
    /**
     * When true, onCreate puts the window in fullscreen mode.
     */
    private boolean fullscreen;
    private String userName = "";
    /**
     * Chooses how the usn request field is built; true only when the userName constructor is used.
     */
    private boolean useCustomUser;
    /**
     * Only the value 2 changes parsing, by preferring FeedTitle over Title; the userName
     * constructor leaves it at 0.
     */
    private int rewardType = 0;

    /**
     * Custom-user form: the given userName becomes the usn. rewardType stays 0, so titles always
     * come from Title.
     */
    public RewardHistoryDialog3(Context context, int defStyle, boolean tablet,
            TextResources config, boolean fullscreen, String userName)
    {
        super(context, defStyle);
        this.context = context;
        this.themeResId = defStyle;
        this.wideLayout = tablet;
        this.config = config;
        this.fullscreen = fullscreen;
        this.userName = userName;
        this.useCustomUser = true;
    }

    /**
     * Standard form: the usn comes from the session, and reward_type can switch titles to
     * FeedTitle when it is 2.
     */
    public RewardHistoryDialog3(Context context, int defStyle, boolean tablet,
            TextResources config, boolean fullscreen, int reward_type)
    {
        super(context, defStyle);
        this.context = context;
        this.themeResId = defStyle;
        this.wideLayout = tablet;
        this.config = config;
        this.fullscreen = fullscreen;
        this.useCustomUser = false;
        this.rewardType = reward_type;
    }

    /**
     * Shows a non-cancelable loader and posts the history request as request id 9; the reply comes
     * back to onNetResponseListener. If the JSON cannot be built, the loader is dismissed and no
     * request is sent.
     */
    private void requestCampaignHistory()
    {
        try
        {
            showProgress(false);
            // Only the default locale's language code is sent, for example "ko" or "en", not the
            // region.
            Locale locale = Locale.getDefault();
            JSONObject request = new JSONObject();
            request.put("app_key", session.getAppKey());
            request.put("adid", session.getAdid());
            request.put("language", locale.getLanguage());
            // usn rule: with a custom user, a non-empty userName is used, and a null or empty one
            // falls back to the adid; without a custom user, the session's usn is used.
            if (this.useCustomUser)
            {
                if (this.userName != null && this.userName.length() > 0)
                    request.put("usn", this.userName);
                else
                    request.put("usn", session.getAdid());
            }
            else
            {
                request.put("usn", session.getUsn());
            }
            // The global staging switch chooses between two hosts that share the same path.
            if (OfferwallManager.useStaging)
                this.apiClient.sendRequest(9,
                        "https://staging-api.example/ap/v1/sdk/media/campaignhistory", request, this);
            else
                this.apiClient.sendRequest(9,
                        "https://api.example/ap/v1/sdk/media/campaignhistory",
                        request, this);
        }
        catch (Exception e)
        {
            // No error dialog is shown here, so a failure to build the request leaves the dialog
            // with an empty table.
            dismissProgress();
        }
    }

    /**
     * Stacks the top bar, the optional shadow, and the table vertically; the table takes the
     * remaining height and the result becomes the dialog's content.
     */
    private void buildLayout()
    {
        contentLayout = new LinearLayout(context);
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout topBar = createTopBar();
        contentLayout.addView(topBar);
        // The shadow strip is added only when this style flag is on, directly under the top bar.
        if (StyleConfig.getInstance().getBoolean(
                "ENABLE_REWARD_HISTORY_DIALOG_TOP_BAR_SHADOW"))
        {
            View shadow = createShadowView();
            contentLayout.addView(shadow);
        }

        LinearLayout oContainer = createTableLayout();
        contentLayout.addView(oContainer);

        // Must run before requestCampaignHistory, because handleResponse uses the adapter and
        // emptyView created here.
        this.setContentView(contentLayout);
    }

    /**
     * Builds the padded white table area: a fixed 30dp header row with three column captions, and
     * a ListView under it that fills the rest. Column widths are 108/149/83dp on phones (340dp in
     * all) and 158/278/158dp on tablets (594dp). The row cells in getView use the same widths so
     * the columns line up.
     */
    private LinearLayout createTableLayout()
    {
        int padding;
        LinearLayout oContainer = new LinearLayout(context);
        // Zero height with weight 1 lets this container take all height left after the top bar and
        // shadow.
        oContainer.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        oContainer.setOrientation(LinearLayout.VERTICAL);
        oContainer.setBackgroundColor(Color.WHITE);
        oContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        oContainer.setFocusable(true);
        oContainer.setFocusableInTouchMode(true);
        int lrPadding = StyleConfig.getInstance().getInt("REWARD_HISTORY_DIALOG_LR_PADDING");
        int topPadding = StyleConfig.getInstance().getInt("REWARD_HISTORY_DIALOG_TOP_PADDING");
        // Both branches apply the same configured side and top padding, converted from dp, with no
        // bottom padding.
        if (wideLayout == true)
        { // tablet
            padding = topPadding;
            oContainer.setPadding(
                    DisplayUtils.dpToPx(context,
                            lrPadding),
                    DisplayUtils.dpToPx(context, padding),
                    DisplayUtils.dpToPx(context,
                            lrPadding), 0);
        }
        else
        { // phone
            padding = topPadding;
            oContainer.setPadding(
                    DisplayUtils.dpToPx(context,
                            lrPadding),
                    DisplayUtils.dpToPx(context, padding),
                    DisplayUtils.dpToPx(context,
                            lrPadding), 0);
        }

        // The header row is a fixed 30dp high; each caption fills that height with the header
        // background color.
        LinearLayout oHeaderContainer = new LinearLayout(context);
        oHeaderContainer.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 30)));
        oHeaderContainer.setOrientation(LinearLayout.HORIZONTAL);
        oHeaderContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        int headBgColor = StyleConfig.getInstance().getInt(
                "REWARD_HISTORY_DIALOG_TABLE_HEAD_BG_COLOR");
        int headerTextColor = StyleConfig.getInstance().getInt(
                "REWARD_HISTORY_DIALOG_TABLE_HEAD_TEXT_COLOR");
        int headerTextSize = StyleConfig.getInstance().getInt(
                "REWARD_HISTORY_DIALOG_TABLE_HEAD_TEXT_SIZE_DP");
        TextView oTextView1 = new TextView(context);

        LinearLayout.LayoutParams oTV1P;
        // First column caption, the date, which matches the first row cell width.
        if (wideLayout)
            oTV1P = new LinearLayout.LayoutParams(
                    DisplayUtils.dpToPx(context, 158),
                    LinearLayout.LayoutParams.MATCH_PARENT);
        else
            oTV1P = new LinearLayout.LayoutParams(
                    DisplayUtils.dpToPx(context, 108),
                    LinearLayout.LayoutParams.MATCH_PARENT);
        oTV1P.rightMargin = 0;

        oTextView1.setLayoutParams(oTV1P);
        oTextView1.setGravity(Gravity.CENTER);
        ViewUtils.applyTextStyleWithSpacing(oTextView1,
                config.historyDateHeader, headerTextSize, headerTextColor,
                null, 0, 0, TextUtils.TruncateAt.END, false);
        oTextView1.setBackgroundColor(headBgColor);

        TextView oTextView2 = new TextView(context);

        LinearLayout.LayoutParams oTV2P;
        if (wideLayout)
            oTV2P = new LinearLayout.LayoutParams(
                    DisplayUtils.dpToPx(context, 278),
                    LinearLayout.LayoutParams.MATCH_PARENT);
        else
            oTV2P = new LinearLayout.LayoutParams(
                    DisplayUtils.dpToPx(context, 149),
                    LinearLayout.LayoutParams.MATCH_PARENT);

        oTV2P.rightMargin = 0;
        oTextView2.setLayoutParams(oTV2P);
        oTextView2.setGravity(Gravity.CENTER);
        ViewUtils.applyTextStyleWithSpacing(oTextView2,
                config.historyTitleHeader, headerTextSize, headerTextColor,
                null, 0, 0, TextUtils.TruncateAt.END, false);
        oTextView2.setBackgroundColor(headBgColor);

        TextView oTextView3 = new TextView(context);

        LinearLayout.LayoutParams oTV3P;
        if (wideLayout)
            oTV3P = new LinearLayout.LayoutParams(
                    DisplayUtils.dpToPx(context, 158),
                    LinearLayout.LayoutParams.MATCH_PARENT);
        else
            oTV3P = new LinearLayout.LayoutParams(
                    DisplayUtils.dpToPx(context, 83),
                    LinearLayout.LayoutParams.MATCH_PARENT);

        oTextView3.setLayoutParams(oTV3P);
        oTextView3.setGravity(Gravity.CENTER);
        ViewUtils.applyTextStyleWithSpacing(oTextView3,
                config.historyRewardHeader, headerTextSize, headerTextColor,
                null, 0, 0, TextUtils.TruncateAt.END, false);
        oTextView3.setBackgroundColor(headBgColor);

        oHeaderContainer.addView(oTextView1);
        oHeaderContainer.addView(oTextView2);
        oHeaderContainer.addView(oTextView3);
        oContainer.addView(oHeaderContainer);

        // A new, empty list is created each time the layout is built, and it is passed to the
        // adapter by reference.
        rewardItems = new ArrayList();
        listView = new ListView(context);

        LinearLayout.LayoutParams lvP = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
        listView.setLayoutParams(lvP);
        adapter = new RewardHistoryAdapter(context, rewardItems);

        listView.setAdapter(adapter);
        // The list's own divider is transparent, so the 1dp gap between rows shows the container's
        // white; the visible lines are drawn inside each row by getView.
        listView.setDivider(new ColorDrawable(0));
        padding = 1;
        listView.setDividerHeight(DisplayUtils
                .dpToPx(context, padding));
        listView.setSelector(new ColorDrawable(0));

        // The footer text view starts empty and is given its text only after a successful reply,
        // with 15dp top and 10dp bottom padding.
        emptyView = new TextView(context);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        int topEtPadding = 15;
        int bottomEtPadding = 10;
        emptyView.setPadding(
                0,
                DisplayUtils.dpToPx(
                        context,
                        topEtPadding),
                0,
                DisplayUtils.dpToPx(
                        context,
                        bottomEtPadding));
        emptyView.setLayoutParams(lp);
        emptyView.setGravity(Gravity.CENTER);
        // Added as a footer, not set with setEmptyView, so it shows under the last row and also
        // when there are no rows.
        listView.addFooterView(emptyView);
        oContainer.addView(listView);
        return oContainer;
    }

    /**
     * Returns a 5dp full-width strip that shows the bundled shadow image stretched to fit. If
     * loading throws, the trace is printed and the strip is still returned.
     */
    private View createShadowView()
    {
        ImageView shadow = new ImageView(context);
        shadow.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(
                        context, 5)));
        try
        {
            ImageLoader.loadImage(context,
                    "igaw_ap_shadow.png",
                    shadow, false);
            shadow.setScaleType(ImageView.ScaleType.FIT_XY);
            shadow.setBackgroundColor(Color.WHITE);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return shadow;
    }

    /**
     * Builds the colored top bar with the title and a close button on the right. A 42dp-wide click
     * zone, as tall as the bar, is laid over the button. Both the button and the zone dismiss the
     * dialog.
     */
    private RelativeLayout createTopBar()
    {
        // When true, the title is left-aligned with a 15dp margin; otherwise it is centered
        // horizontally. In both cases it is centered vertically.
        boolean navi_type_left = StyleConfig.getInstance()
                .getBoolean("OFFERWALL_NAVIGATION_TOP_BAR_MODE");

        RelativeLayout topBar = new RelativeLayout(context);
        int topBarHeight = StyleConfig.getInstance().getInt(
                "TOP_BAR_HEIGHT");
        topBar.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(
                        context, topBarHeight)));
        int topBarBgColor = StyleConfig.getInstance().getInt("TOP_BAR_BG_COLOR");
        topBar.setBackgroundColor(topBarBgColor);
        TextView mainTitle = new TextView(context);
        RelativeLayout.LayoutParams mainTitleParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (navi_type_left)
        {
            int leftMargin = 15;
            mainTitleParam.leftMargin = DisplayUtils.dpToPx(
                    context, leftMargin);
            mainTitleParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            mainTitleParam.addRule(RelativeLayout.CENTER_VERTICAL);
        }
        else
        {
            mainTitleParam
                    .addRule(RelativeLayout.CENTER_HORIZONTAL);
            mainTitleParam.addRule(RelativeLayout.CENTER_VERTICAL);
        }
        mainTitle.setLayoutParams(mainTitleParam);
        int topBarTextColor = StyleConfig.getInstance().getInt("TOP_BAR_TEXT_COLOR");
        int topBarTextSizeDp = StyleConfig.getInstance().getInt("TOP_BAR_TEXT_SIZE_DP");
        boolean isBold = StyleConfig.getInstance()
                .getBoolean("TOP_BAR_TEXT_BOLD");
        ViewUtils.applyTextStyleWithSpacing(mainTitle, config.rewardHistoryTitle,
                topBarTextSizeDp, topBarTextColor,
                null, 0, 1, TextUtils.TruncateAt.END, isBold);
        mainTitle.setGravity(Gravity.CENTER);
        topBar.addView(mainTitle);
        ImageView alphaView = new ImageView(context);
        RelativeLayout.LayoutParams apP;
        int topBarCloseBtnResource = StyleConfig.getInstance().getInt(
                "TOP_BAR_CLOSE_BTN_RESOURCE_ID");
        // A configured id of -100 selects the bundled close image at 24x24dp; any other value is
        // used as a drawable resource id, sized by TOP_BAR_CLOSE_BTN_RESOURCE_SIZE.
        if (topBarCloseBtnResource == -100)
        {
            apP = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(
                    context, 24), DisplayUtils.dpToPx(context, 24));
            ImageLoader.loadImage(context,
                    "igaw_ap_ic_close.png", alphaView,
                    false);
        }
        else
        {
            APSize size = StyleConfig.getInstance()
                    .getSize("TOP_BAR_CLOSE_BTN_RESOURCE_SIZE");
            apP = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(
                    context, size.getWidth()), DisplayUtils.dpToPx(
                    context, size.getHeight()));
            alphaView.setScaleType(ImageView.ScaleType.FIT_XY);
            alphaView.setImageResource(StyleConfig.getInstance().getInt(
                    "TOP_BAR_CLOSE_BTN_RESOURCE_ID"));
        }
        // Clicking the close image dismisses only this dialog; any open loader or error dialog is
        // left alone.
        alphaView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View paramAnonymousView)
            {
                RewardHistoryDialog3.this.dismiss();
            }
        });

        int rightMargin = 8;
        apP.rightMargin = DisplayUtils
                .dpToPx(context, rightMargin);

        apP.addRule(RelativeLayout.CENTER_VERTICAL);
        apP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        alphaView.setLayoutParams(apP);
        alphaView.setScaleType(ImageView.ScaleType.FIT_XY);
        topBar.addView(alphaView);
        // Added after the close image, so it is drawn over it and gets touches first. This widens
        // the tap target to 42dp by the full bar height at the right edge.
        LinearLayout ClickZone = new LinearLayout(context);
        RelativeLayout.LayoutParams czP = null;
        int defWidth = 42;
        czP = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(context,
                defWidth), DisplayUtils.dpToPx(context, topBarHeight));
        czP.addRule(RelativeLayout.CENTER_VERTICAL);
        czP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ClickZone.setLayoutParams(czP);
        ClickZone.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View paramAnonymousView)
            {
                RewardHistoryDialog3.this.dismiss();
            }
        });

        topBar.addView(ClickZone);
        return topBar;
    }

    /**
     * Turns each item of the shared list into a 25dp row of three cells. Each cell has a text view
     * above a 1dp line in the divider color. Colors and sizes are read from StyleConfig once, when
     * the adapter is built.
     */
    private class RewardHistoryAdapter extends BaseAdapter
    {
        private Context context;
        private List items;
        private int rowTextColor;
        private int rowRewardColor;
        private int dividerColor;
        private int rowTextSize;
        private int rowRewardTextSize;

        /**
         * Keeps the caller's list reference rather than a copy, so changes made by handleResponse
         * show after notifyDataSetChanged.
         */
        public RewardHistoryAdapter(Context paramContext, List items)
        {
            this.context = paramContext;
            this.items = items;
            this.rowTextColor = StyleConfig.getInstance().getInt(
                    "REWARD_HISTORY_DIALOG_TABLE_ROW_TEXT_COLOR");
            this.rowRewardColor = StyleConfig.getInstance()
                    .getInt("REWARD_HISTORY_DIALOG_TABLE_ROW_REWARD_TEXT_COLOR");
            this.dividerColor = StyleConfig.getInstance().getInt(
                    "REWARD_HISTORY_DIALOG_TABLE_DIVIDER_COLOR");
            this.rowTextSize = StyleConfig.getInstance().getInt(
                    "REWARD_HISTORY_DIALOG_TABLE_ROW_TEXT_SIZE_DP");
            this.rowRewardTextSize = StyleConfig
                    .getInstance()
                    .getInt("REWARD_HISTORY_DIALOG_TABLE_ROW_REWARD_TEXT_SIZE_DP");
        }

        @Override
        public int getCount()
        {
            // A null list counts as zero rows.
            return this.items == null ? 0 : this.items.size();
        }

        @Override
        public Object getItem(int paramInt)
        {
            return null;
        }

        @Override
        public long getItemId(int paramInt)
        {
            return 0L;
        }

        /**
         * Builds a row the first time and reuses a recycled one after that, finding its three text
         * views by the ids 0, 1 and 2 given when the row was built. Each item is cast to
         * Credentials: getAppKey fills the first column, getAppId the second and getAppSecret the
         * third. The third column uses the reward text size and color.
         */
        @Override
        public View getView(int paramInt, View paramView,
                ViewGroup paramViewGroup)
        {

            LinearLayout localRelativeLayout;
            TextView unitTextView;
            TextView titleTextView;
            TextView priceTextView;
            int defHeight = 25;
            int padding;

            // Builds a new row only when there is no recycled view; the row is 25dp high and holds
            // three vertical cells.
            if (paramView == null)
            {
                localRelativeLayout = new LinearLayout(context);
                localRelativeLayout
                        .setLayoutParams(new AbsListView.LayoutParams(
                                AbsListView.LayoutParams.MATCH_PARENT,
                                DisplayUtils.dpToPx(context, defHeight)));

                localRelativeLayout.setGravity(Gravity.CENTER);
                localRelativeLayout
                        .setOrientation(LinearLayout.HORIZONTAL);

                LinearLayout.LayoutParams tp;

                LinearLayout vv = new LinearLayout(context);
                LinearLayout.LayoutParams llp;
                if (wideLayout)
                    llp = new LinearLayout.LayoutParams(
                            DisplayUtils.dpToPx(context, 158),
                            LinearLayout.LayoutParams.MATCH_PARENT);
                else
                    llp = new LinearLayout.LayoutParams(
                            DisplayUtils.dpToPx(context, 108),
                            LinearLayout.LayoutParams.MATCH_PARENT);
                llp.rightMargin = 0;
                vv.setLayoutParams(llp);
                vv.setGravity(Gravity.CENTER);
                vv.setOrientation(LinearLayout.VERTICAL);
                // TextView 1
                unitTextView = new TextView(context);
                // Zero height with weight 1 lets the text take the cell's height less its 1dp
                // line, for example 25dp - 1dp = 24dp. The text is narrower than its cell: 90 of
                // 108dp on phones.
                if (wideLayout)
                    tp = new LinearLayout.LayoutParams(
                            DisplayUtils.dpToPx(context, 142), 0, 1);
                else
                    tp = new LinearLayout.LayoutParams(
                            DisplayUtils.dpToPx(context, 90), 0, 1);
                unitTextView.setLayoutParams(tp);
                unitTextView.setGravity(Gravity.CENTER);
                // These ids are how a recycled row finds its text views again in the else branch,
                // so they must stay 0, 1 and 2 and match the findViewById calls.
                unitTextView.setId(0);

                // A 1dp line in the configured divider color, placed under the text, marks the row
                // boundary for this cell.
                ImageView dd = new ImageView(context);
                LinearLayout.LayoutParams dp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils
                                .dpToPx(context, 1));
                dd.setLayoutParams(dp);
                dd.setBackgroundColor(dividerColor);
                vv.addView(unitTextView);
                vv.addView(dd);
                localRelativeLayout.addView(vv);

                // 2
                vv = new LinearLayout(context);
                if (wideLayout)
                    llp = new LinearLayout.LayoutParams(
                            DisplayUtils.dpToPx(context, 278),
                            LinearLayout.LayoutParams.MATCH_PARENT);
                else
                    llp = new LinearLayout.LayoutParams(
                            DisplayUtils.dpToPx(context, 149),
                            LinearLayout.LayoutParams.MATCH_PARENT);

                llp.rightMargin = 0;

                vv.setLayoutParams(llp);
                vv.setGravity(Gravity.CENTER);
                vv.setOrientation(LinearLayout.VERTICAL);
                // TextView 2
                titleTextView = new TextView(context);
                if (wideLayout)
                    tp = new LinearLayout.LayoutParams(
                            DisplayUtils.dpToPx(context, 264), 0, 1);
                else
                    tp = new LinearLayout.LayoutParams(
                            DisplayUtils.dpToPx(context, 130), 0, 1);
                // The title text gets a 3dp right margin inside its 149dp (phone) or 278dp
                // (tablet) cell.
                padding = 3;
                tp.rightMargin = DisplayUtils.dpToPx(context, padding);

                titleTextView.setLayoutParams(tp);
                titleTextView.setGravity(Gravity.CENTER);
                titleTextView.setId(1);

                dd = new ImageView(context);
                dp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        DisplayUtils.dpToPx(context, 1));
                dd.setLayoutParams(dp);
                dd.setBackgroundColor(dividerColor);
                vv.addView(titleTextView);
                vv.addView(dd);
                localRelativeLayout.addView(vv);

                // 3
                vv = new LinearLayout(context);
                if (wideLayout)
                    llp = new LinearLayout.LayoutParams(
                            DisplayUtils.dpToPx(context, 158),
                            LinearLayout.LayoutParams.MATCH_PARENT);
                else
                    llp = new LinearLayout.LayoutParams(
                            DisplayUtils.dpToPx(context, 83),
                            LinearLayout.LayoutParams.MATCH_PARENT);

                padding = 3;
                llp.rightMargin = DisplayUtils.dpToPx(context, padding);
                vv.setLayoutParams(llp);
                vv.setGravity(Gravity.CENTER);
                vv.setOrientation(LinearLayout.VERTICAL);
                // TextView 3
                priceTextView = new TextView(context);

                if (wideLayout)
                    tp = new LinearLayout.LayoutParams(
                            DisplayUtils.dpToPx(context, 142), 0, 1);
                else
                    tp = new LinearLayout.LayoutParams(
                            DisplayUtils.dpToPx(context, 64), 0, 1);

                priceTextView.setLayoutParams(tp);
                priceTextView.setGravity(Gravity.CENTER);
                priceTextView.setId(2);

                dd = new ImageView(context);
                dp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        DisplayUtils.dpToPx(context, 1));
                dd.setLayoutParams(dp);
                dd.setBackgroundColor(dividerColor);
                vv.addView(priceTextView);
                vv.addView(dd);
                localRelativeLayout.addView(vv);
            }
            else
            {
                // A recycled view is assumed to be a row built above, so the cast and the id
                // lookups rely on that same structure.
                localRelativeLayout = (LinearLayout) paramView;
                unitTextView = (TextView) localRelativeLayout
                        .findViewById(0);
                titleTextView = (TextView) localRelativeLayout
                        .findViewById(1);
                priceTextView = (TextView) localRelativeLayout
                        .findViewById(2);
            }
            // The first column shows the date string that handleResponse stored with setAppKey.
            ViewUtils.applyTextStyleWithSpacing(unitTextView,
                    ((Credentials) this.items.get(paramInt))
                            .getAppKey(), this.rowTextSize, this.rowTextColor,
                    null, 0, 1, TextUtils.TruncateAt.END, false);
            ViewUtils.applyTextStyleWithSpacing(titleTextView,
                    ((Credentials) this.items.get(paramInt))
                            .getAppId(), this.rowTextSize, this.rowTextColor,
                    null, 0, 1, TextUtils.TruncateAt.END, false);
            // The third column shows the reward string stored with setAppSecret, using the
            // reward-specific size and color.
            ViewUtils.applyTextStyleWithSpacing(priceTextView,
                    ((Credentials) this.items.get(paramInt))
                            .getAppSecret(), this.rowRewardTextSize, this.rowRewardColor,
                    null, 0, 1, TextUtils.TruncateAt.END, false);
            return localRelativeLayout;
        }
    }

    /**
     * Adds the window flag 524288 only when the stored preference use_flag_show_When_locked_sp is
     * true; it defaults to false.
     */
    @Override
    public void onAttachedToWindow()
    {
        if (PreferenceStore
                .getInstance()
                .getBoolean(context, "adpopcorn_sdk_flag",
                        "use_flag_show_When_locked_sp", false))
        {
            getWindow().addFlags(524288);
        } 
    }
    

    /**
     * Order matters here: the window is dimmed and flagged first, then the text config, session
     * and network client are loaded, then the layout is built, and the request is sent last, when
     * every field it and its reply use is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The configured opacity is a percentage, so for example 60 gives a dim amount of 0.6.
        float dimAmount = StyleConfig.getInstance().getInt(
                "DIALOG_BG_OPACITY") / 100.0f;

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = dimAmount;
        getWindow().setAttributes(lp);

        // Replaces the constructor's config with the shared instance before any view reads
        // captions from it.
        config = TextResources.getInstance();
        if (this.fullscreen)
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The session must exist before requestCampaignHistory reads the app key, adid and usn
        // from it.
        session = OfferwallManager.getInstance(context)
                .getSettings();
        this.apiClient = new NetworkController(context);

        buildLayout();

        // The first fetch starts as soon as the dialog is created; later fetches come only from
        // the retry button.
        this.requestCampaignHistory();
    }

    /**
     * Any reply first closes the loader; only request id 9 is handled, and any exception thrown
     * while handling it is caught and ignored.
     */
    @Override
    public void onNetResponseListener(int requestId, ApiResponse response)
    {
        try
        {
            dismissProgress();

            // The id 9 here matches the id passed to sendRequest, which is how this reply is tied
            // to the history request.
            switch (requestId)
            {

            case 9:
                handleResponse(response);
                break;
            }
        }
        catch (Exception localException)
        {

        }
    }

    /**
     * Dismisses and clears the field only when the error dialog is showing; a dialog that exists
     * but is not showing keeps its reference.
     */
    private void dismissConfirmDialog()
    {
        if ((this.confirmDialog != null) && (this.confirmDialog.isShowing()))
        {
            this.confirmDialog.dismiss();
            this.confirmDialog = null;
        }
    }

    /**
     * Clearing the field after dismiss makes repeat calls harmless, since both
     * onNetResponseListener and handleResponse call this for the same reply.
     */
    private void dismissProgress()
    {
        try
        {
            if (this.progressDialog != null)
            {
                this.progressDialog.dismiss();
                this.progressDialog = null;
            }
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
    }

    /**
     * Replaces any current loader with a new one. paramBoolean sets whether the user can cancel
     * it, and the request passes false.
     */
    public void showProgress(boolean paramBoolean)
    {
        try
        {

            dismissProgress();
            // No loader is shown while the hosting activity is finishing. The cast requires an
            // Activity context; if the cast or show throws, the trace is printed and no loader
            // appears.
            if (((Activity) this.context).isFinishing())
                return;

            else
            {
                this.progressDialog = new DialogUtils.LoadingDialog(
                        this.context,
                        DialogUtils
                                .getDialogTheme(this.context));
                this.progressDialog.setCancelable(paramBoolean);
                this.progressDialog.show();
                return;
            }

        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
    }

    /**
     * Fills the table only when the body is non-empty JSON with Result true and a non-null
     * CompletedCampaigns array, and then returns. In every other case, a null response, an empty
     * body, a false Result, a missing array or a parse exception, control reaches the error dialog
     * at the end.
     */
    private void handleResponse(ApiResponse response)
    {
        dismissProgress();
        if (response != null)
        {
            try
            {
                if ((response.getResponseString() != null)
                        && (response.getResponseString().length() > 0))
                {
                    JSONObject json = new JSONObject(
                            response.getResponseString());
                    // getBoolean throws when Result is missing or not a boolean; the catch below
                    // then falls through to the error dialog.
                    if ((json.getBoolean("Result"))
                            && (json.has("CompletedCampaigns"))
                            && (!json.isNull("CompletedCampaigns")))
                    {
                        JSONArray items = json
                                .getJSONArray("CompletedCampaigns");

                        // Clearing first means a retry replaces the earlier rows instead of adding
                        // to them.
                        if (this.rewardItems != null)
                            this.rewardItems.clear();
                        for (int i = 0; i < items.length(); i++)
                        {
                            JSONObject item = items
                                    .getJSONObject(i);
                            String title = "";
                            String date = "";
                            String median = "";
                            if (item.has("Title")
                                    && (!item.isNull("Title")))
                                title = item.getString("Title");
                            // With rewardType 2, a present, non-null FeedTitle overrides Title;
                            // otherwise Title is kept. A missing or null field leaves the value as
                            // an empty string.
                            if(this.rewardType == 2)
                            {
                                if (item.has("FeedTitle") && (!item.isNull("FeedTitle")))
                                    title = item.getString("FeedTitle");
                            }
                            if (item.has("Date")
                                    && (!item.isNull("Date")))
                                date = item.getString("Date");
                            if (item.has("Reward")
                                    && (!item.isNull("Reward")))
                                median = item.getString("Reward");
                            // Credentials only carries the three strings: the title in appId, the
                            // date in appKey and the reward in appSecret, which is the mapping
                            // getView reads back.
                            Credentials credentials = new Credentials();
                            credentials.setAppId(title);
                            credentials.setAppKey(date);
                            credentials.setAppSecret(median);
                            this.rewardItems.add(credentials);
                        }

                        // The adapter already holds rewardItems, so this one call redraws the rows
                        // from the refilled list.
                        this.adapter.notifyDataSetChanged();

                        // The footer shows the empty-history text when the array had no entries,
                        // and the footer text otherwise, both at 12dp in the same gray.
                        if (this.rewardItems != null && this.rewardItems.size() == 0){
                            ViewUtils
                            .applyTextStyleWithSpacing(
                                    this.emptyView,
                                    config.emptyHistoryText, 12,
                                    Color.parseColor("#919191"), null, 0, 0,
                                    TextUtils.TruncateAt.END, false);
                        }else {
                            ViewUtils
                            .applyTextStyleWithSpacing(
                                    this.emptyView,
                                    config.historyFooterText, 12,
                                    Color.parseColor("#919191"), null, 0, 0,
                                    TextUtils.TruncateAt.END, false);
                        }

                        return;

                    }
                }
            }
            catch (Exception e)
            {
                dismissProgress();
            }
        }
        // Reached on every failed path, including after a caught exception.
        this.showConfirmDialog();
        return;
    }

    /**
     * Shows a fresh, non-cancelable error dialog with close and retry buttons, dismissing any
     * earlier one first so only one is open. Any exception while building or showing it is
     * swallowed.
     */
    private void showConfirmDialog()
    {
        try
        {
            dismissConfirmDialog();
            String msg = config.errorDialogMessage;
            String title = config.errorDialogTitle;
            String btn1 = config.closeButtonText;
            String btn2 = config.retryButtonText;
            // The dialog is built with the parent's theme id and wideLayout; -1 is passed in the
            // slot between the title and the first button text.
            this.confirmDialog = new DialogUtils.MessageDialog(
                    this.context, this.themeResId, msg, title,
                    -1, btn1,
                    new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View paramAnonymousView)
                        {
                            RewardHistoryDialog3.this
                                    .dismissConfirmDialog();
                        }
                    }, btn2, new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View paramAnonymousView)
                        {
                            // Retry starts the request again, which shows a new loader, and then
                            // closes this error dialog.
                            RewardHistoryDialog3.this
                                    .requestCampaignHistory();
                            RewardHistoryDialog3.this
                                    .dismissConfirmDialog();
                        }
                    }, this.wideLayout);

            // Not cancelable, so back or an outside tap cannot close it; the user must pick close
            // or retry.
            this.confirmDialog.setCancelable(false);
            this.confirmDialog.show();
            return;
        }
        catch (Exception localException)
        {

        }
    }
}
