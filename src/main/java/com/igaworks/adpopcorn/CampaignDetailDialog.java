/*
 * Builds a full-screen detail dialog for one Campaign entirely in code, with no layout file. At
 * the top is a bar with a back button, a close strip and a help icon. Below it a scrolling column
 * holds the banner image, an info row with app icon, title, subtitle and reward amount, an
 * optional bullet guide box, an optional description block and a footer notice. Sizes, colors and
 * resource ids come from the shared StyleConfig singleton, and fixed copy comes from the
 * TextResources passed in. The constructor only stores its inputs; onCreate sets the window
 * attributes, calls initBackground and then createContentView, while onAttachedToWindow adjusts
 * system bar handling and onStop passes the decor view to ViewRecycler.release.
 */
package com.igaworks.adpopcorn;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.igaworks.adpopcorn.renewal.ApRewardStyle;
import com.igaworks.adpopcorn.style.APSize;
import com.igaworks.adpopcorn.style.StyleConfig;

import java.text.DecimalFormat;

/**
 * Dialog whose whole view tree is created in onCreate from the campaign given to the constructor.
 * Taps on the top bar's back button or close strip dismiss it, while the info row and the
 * right-hand icon forward taps to the caller's listeners.
 */
public class CampaignDetailDialog extends Dialog {

    /**
     * Receives taps on the top bar's right-hand icon, whose id is 2; the dialog does not dismiss
     * itself for that tap, so only this listener runs.
     */
    private View.OnClickListener onCloseClickListener;
    /**
     * Receives taps on the white campaign info row that holds the icon, title, subtitle and
     * reward.
     */
    private View.OnClickListener onItemClickListener;
    /**
     * Supplies the fixed strings: the three guide lines, the description heading, and the footer's
     * info heading and default info text.
     */
    private TextResources texts;
    private Context context;

    /**
     * Supplies the image URLs, texts, type, reward and icon URL; createContentView dereferences it
     * without a null check.
     */
    private Campaign campaign;
    /**
     * Description heading and body; both stay null unless the campaign has a non-empty
     * description, and createContentView checks them for null before setting their text.
     */
    private TextView titleView;
    private TextView descriptionView;

    /**
     * Rounded, single-color drawable built by initBackground.
     */
    private GradientDrawable background;

    /**
     * Scales the banner height from a 720-wide reference: 780 for large images, 376 for small. For
     * a 1080 px screen the factor is 1.5, giving 1170 px for large and 564 px for small; the int
     * cast drops any fraction.
     */
    private int getImageHeight(boolean isLarge, int screenWidth) {
        double base = isLarge ? 780.0 : 376.0;
        return (int) (screenWidth / 720.0 * base);
    }

    /**
     * Builds the fixed header shown above the scroll view: a back button on the left, a
     * transparent close strip over the same left edge, a centered single-line title and an icon on
     * the right. Its height is TOP_BAR_HEIGHT in dp, converted to pixels here and reused for the
     * close strip.
     */
    private RelativeLayout createTopBar() {
        RelativeLayout topBar = new RelativeLayout(context);

        int topBarHeight = (int) StyleConfig.getInstance().getInt("TOP_BAR_HEIGHT");
        RelativeLayout.LayoutParams topBarParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(context, topBarHeight)
        );
        // Leaves a 16dp gap between the bar and the scroll view below it.
        topBarParams.bottomMargin = DisplayUtils.dpToPx(context, 16);
        topBar.setLayoutParams(topBarParams);
        topBar.setBackgroundColor(Color.parseColor("#F1F5F8"));

        // 뒤로가기 버튼
        ImageView backBtn = new ImageView(context);

        // A value of -100 selects the bundled asset image at a fixed 24dp square; any other value
        // is used directly as a drawable resource id, sized by TOP_BAR_BACK_BTN_RESOURCE_SIZE.
        int backBtnResource = (int) StyleConfig.getInstance().getInt("TOP_BAR_BACK_BTN_RESOURCE_ID");
        RelativeLayout.LayoutParams backBtnParams = null;
        
        if (backBtnResource == -100) {
            backBtnParams = new RelativeLayout.LayoutParams(
                    DisplayUtils.dpToPx(context, 24),
                    DisplayUtils.dpToPx(context, 24)
            );

            String imgPath = "igaw_ap_ic_arrow_back.png";

            ImageLoader.loadAssetImage(
                    context,
                    imgPath,
                    backBtn,
                    false);
        } else {

            APSize size = StyleConfig.getInstance().getSize("TOP_BAR_BACK_BTN_RESOURCE_SIZE");

            backBtnParams = new RelativeLayout.LayoutParams(
                    DisplayUtils.dpToPx(context, size.getWidth()),
                    DisplayUtils.dpToPx(context, size.getHeight())
            );

            backBtn.setScaleType(ImageView.ScaleType.FIT_XY);

            backBtn.setImageResource(backBtnResource);
        }



        // Both the button and the close strip below call dismiss, so taps anywhere in the left
        // 42dp of the bar close the dialog.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Both branches above create backBtnParams, so these margins and rules apply to either
        // image source.
        backBtnParams.leftMargin = DisplayUtils.dpToPx(context, 16);
        backBtnParams.rightMargin = DisplayUtils.dpToPx(context, 8);
        backBtnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backBtnParams.addRule(RelativeLayout.CENTER_VERTICAL);

        backBtn.setLayoutParams(backBtnParams);
        backBtn.setScaleType(ImageView.ScaleType.FIT_XY);
        topBar.addView(backBtn);

        //close area
        LinearLayout closeDialogLayout = new LinearLayout(context);
        // Transparent strip 42dp wide and as tall as the bar, aligned to the same left edge as the
        // back button. It is added after the button, so it is drawn above it and takes taps across
        // the whole left corner, giving a larger hit area than the 24dp icon.
        RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(
                DisplayUtils.dpToPx(context, 42), DisplayUtils.dpToPx(context, topBarHeight));
        closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        closeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        closeDialogLayout.setLayoutParams(closeLayoutParams);

        closeDialogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        topBar.addView(closeDialogLayout);

        TextView titleTxt = new TextView(context);

        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The 56dp side margins keep the centered title clear of the 42dp close strip on the left
        // and the right icon, which takes 24dp plus a 16dp margin.
        titleLayoutParams.leftMargin = DisplayUtils.dpToPx(context, 56);
        titleLayoutParams.rightMargin = DisplayUtils.dpToPx(context, 56);

        titleTxt.setLayoutParams(titleLayoutParams);

        // The title's color, size and weight come from style, and its text is the configured
        // OFFERWALL_TITLE_TEXT string rather than a campaign field.
        int defaultTextTextColor = (int) StyleConfig.getInstance().getInt("TOP_BAR_TEXT_COLOR");
        int defaultSize = (int) StyleConfig.getInstance().getInt("TOP_BAR_TEXT_SIZE_DP");
        boolean textBold = StyleConfig.getInstance().getBoolean("TOP_BAR_TEXT_BOLD");

        ViewUtils.setTextStyle(titleTxt, StyleConfig.getInstance().getString("OFFERWALL_TITLE_TEXT"), defaultSize, defaultTextTextColor, null, 0, 1, TextUtils.TruncateAt.END, textBold);
        titleTxt.setGravity(Gravity.CENTER);
        topBar.addView(titleTxt);

        // This right-hand icon is built with the application context rather than the dialog's
        // context.
        ImageView ivHelpDesk = new ImageView(context.getApplicationContext());
        RelativeLayout.LayoutParams helpDeskLp = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(context, 24),
                DisplayUtils.dpToPx(context, 24));
        helpDeskLp.rightMargin = DisplayUtils.dpToPx(context, 16);
        helpDeskLp.leftMargin = DisplayUtils.dpToPx(context, 6);
        helpDeskLp.addRule(RelativeLayout.CENTER_VERTICAL);
        helpDeskLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ivHelpDesk.setLayoutParams(helpDeskLp);
        ivHelpDesk.setImageResource(R.drawable.lottemem_cs);
        // The click listener receives this view, so a listener shared with other views can tell it
        // apart by id 2.
        ivHelpDesk.setId(2);
        ivHelpDesk.setOnClickListener(onCloseClickListener);

        topBar.addView(ivHelpDesk);

        return topBar;
    }

    /**
     * Only stores the arguments; no views exist until onCreate, so the campaign and texts must be
     * ready before the dialog is shown.
     */
    public CampaignDetailDialog(Context context, int theme, Campaign campaign, TextResources texts,
            View.OnClickListener onItemClickListener, View.OnClickListener onCloseClickListener) {
        super(context, theme);

        this.context = context;
        this.campaign = campaign;
        this.texts = texts;
        this.onItemClickListener = onItemClickListener;
        this.onCloseClickListener = onCloseClickListener;
    }

    @Override
    public void onAttachedToWindow() {
        // Reads a stored flag that defaults to false; when it is set, the dialog window may show
        // over the lock screen.
        boolean use = PreferenceStore.getInstance().getBoolean(context, "adpopcorn_sdk_flag", "use_flag_show_When_locked_sp", false);

        if (use) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        // Covers three cases. On API 35 and above with ApRewardStyle.enableEdgeToEdge, content
        // draws behind the system bars and is padded by insets. On API 35 and above without it,
        // the decor fits the system windows as usual. On API 23 to 34, a white status bar with
        // dark icons is drawn.
        Window window = this.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            if (window != null && ApRewardStyle.enableEdgeToEdge) {
                window.setDecorFitsSystemWindows(false);

                // The insets listener is only registered inside the API 35 branch, which matches
                // the TargetApi on applyWindowInsets.
                window.getDecorView().setOnApplyWindowInsetsListener((v, insets) -> applyWindowInsets(v, insets));

            } else {
                if (window != null)
                    window.setDecorFitsSystemWindows(true);

            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect;
            // the light status bar flag switches the icons to dark so they stay visible on white.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.WHITE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // DIALOG_BG_OPACITY is read as a percentage, so 60 becomes a dim amount of 0.6.
        float bgOpacity = (float)((float) StyleConfig.getInstance().getInt("DIALOG_BG_OPACITY")/100.0f);

        // A new WindowManager.LayoutParams defaults to MATCH_PARENT in both dimensions. Setting it
        // replaces the window's attributes with a full-size window whose only flag is
        // FLAG_DIM_BEHIND, plus the dim amount and the enter and exit animation style.
        WindowManager.LayoutParams layout = new WindowManager.LayoutParams();

        layout.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layout.dimAmount = bgOpacity;
        layout.windowAnimations = R.style.IGAWFeedDialogAnimation;
        this.getWindow().setAttributes(layout);

        // Builds the whole view tree in one pass and installs it as the dialog's content.
        initBackground();
        View contentLayout = createContentView();
        setContentView(contentLayout);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Each time the dialog stops, hands the decor view, and through it the tree built in
        // createContentView, to ViewRecycler.release.
        ViewRecycler.release(getWindow().getDecorView());
    }


    /**
     * Pads the decor view by the status bar height on top and the navigation bar height at the
     * bottom, so edge-to-edge content is not drawn under those bars. Left and right padding are
     * set to zero, and the insets are returned unchanged.
     */
    @TargetApi(35)
    private static WindowInsets applyWindowInsets(View v, WindowInsets insets) {
        Insets statusBar = insets.getInsets(WindowInsets.Type.statusBars());
        Insets navBar = insets.getInsets(WindowInsets.Type.navigationBars());

        v.setPadding(0, statusBar.top, 0, navBar.bottom);

        return insets;
    }

    private void initBackground() {
        // Two identical color stops make the linear gradient render as one solid color, with
        // corners rounded by 3dp.
        background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] { StyleConfig.getInstance().getInt("FEED_DETAIL_DIALOG_BTN_COLOR"),
                        StyleConfig.getInstance().getInt("FEED_DETAIL_DIALOG_BTN_COLOR") });
        background.setShape(GradientDrawable.RECTANGLE);
        background.setCornerRadius(DisplayUtils.dpToPx(context, 3));
        background.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    }

    /**
     * Assembles the content top to bottom, then fills it in. The root column holds the top bar and
     * a scroll view. The scroll view's column holds the banner, a divider, the info row, a guide
     * box only for campaign type 35, a description block only when a description exists, another
     * divider, the footer and a weighted filler. Text and image loads are applied only after all
     * views exist.
     */
    private View createContentView() {

        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentLayout.setBackgroundColor(Color.parseColor("#F1F5F8"));

        // top bar
        RelativeLayout topBar = createTopBar();
        contentLayout.addView(topBar);

        // scroll view
        ScrollView scrollView = new ScrollView(context);
        scrollView.setBackgroundColor(Color.parseColor("#F1F5F8"));
        scrollView.setLayoutParams(
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        /* Setting bg image */
        scrollView.setBackgroundResource(R.drawable.lottemem_card_round_bg);
        // With fillViewport the scroll column is stretched to at least the scroll view's height,
        // which lets the weighted filler at the bottom take any leftover space when content is
        // short.
        scrollView.setFillViewport(true);

        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setLayoutParams(
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.setBackgroundColor(Color.parseColor("#F1F5F8"));
        // Clips children to the outline of the rounded card background; this runs only above API
        // 21, that is from API 22 on.
        if (Build.VERSION.SDK_INT > 21) {
            scrollView.setClipToOutline(true);
        }

        // 배너 이미지
        ImageView imageView = null;
        LinearLayout.LayoutParams imageParams = null;
        int intImageHeight = 0;
        // URLs of four characters or fewer count as absent. The large image wins when both are
        // usable; if neither is, the height stays 0, and the image view is still added but takes
        // no space.
        if (campaign.getLargeImageUrl() != null && campaign.getLargeImageUrl().length() > 4) {
            intImageHeight = getImageHeight(true, DisplayUtils.getScreenWidth());
        } else if (campaign.getSmallImageUrl() != null && campaign.getSmallImageUrl().length() > 4) {
            intImageHeight = getImageHeight(false, DisplayUtils.getScreenWidth());
        }

        imageView = new ImageView(context);
        imageParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                intImageHeight);
        imageView.setLayoutParams(imageParams);
        container.addView(imageView);

        // line 1
        LinearLayout firstLineLayout = new LinearLayout(context);
        LinearLayout.LayoutParams firstLineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(context, 1));
        firstLineLayout.setBackgroundColor(Color.parseColor("#0a000000"));
        firstLineLayout.setLayoutParams(firstLineParams);
        container.addView(firstLineLayout);

        // line 2
        LinearLayout campaginInfoLayout = new LinearLayout(context);
        LinearLayout.LayoutParams campaginInfoParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 128));
        campaginInfoLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        campaginInfoLayout.setLayoutParams(campaginInfoParams);
        campaginInfoLayout.setOrientation(LinearLayout.HORIZONTAL);
        campaginInfoLayout.setGravity(Gravity.CENTER_VERTICAL);
        container.addView(campaginInfoLayout);
        // Taps anywhere on this 128dp white row go to onItemClickListener.
        campaginInfoLayout.setOnClickListener(onItemClickListener);

        // 2. 1 Icon
        RoundImageView campaignAppIcon = null;
        FrameLayout.LayoutParams campaignAppIconParams = null;

        // The icon view's size comes from CAMPAIGN_LIST_APP_ICON_SIZE in dp; the same size, in
        // pixels, is passed to the icon image load at the end of this method.
        APSize appIconSize = StyleConfig.getInstance().getSize("CAMPAIGN_LIST_APP_ICON_SIZE");

        campaignAppIcon = new RoundImageView(context, DisplayUtils.dpToPx(context, 48));
        campaignAppIconParams = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(context, appIconSize.getWidth()),
                DisplayUtils.dpToPx(context, appIconSize.getHeight()));
        campaignAppIconParams.leftMargin = DisplayUtils.dpToPx(context, 16);
        campaignAppIconParams.rightMargin = DisplayUtils.dpToPx(context, 17);

        campaignAppIcon.setLayoutParams(campaignAppIconParams);
        campaginInfoLayout.addView(campaignAppIcon);
        // 2-2 Descriptions layout
        LinearLayout txtLayout = new LinearLayout(context);
        // Width 0 with weight 1 lets the text column take all row width left after the icon and
        // its 16dp and 17dp margins, minus its own 32dp right margin.
        LinearLayout.LayoutParams txtLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,
                1.0f);
        txtLayoutParams.rightMargin = DisplayUtils.dpToPx(context, 32);
        txtLayout.setLayoutParams(txtLayoutParams);
        txtLayout.setOrientation(LinearLayout.VERTICAL);
        txtLayout.setGravity(Gravity.CENTER_VERTICAL);

        // Campaign Title
        TextView textTitle = null;
        LinearLayout.LayoutParams textTitleParams = null;
        textTitle = new TextView(context);
        textTitleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textTitleParams.bottomMargin = DisplayUtils.dpToPx(context, 4);
        textTitle.setLayoutParams(textTitleParams);
        textTitle.setMaxLines(1);

        // Campaign subTitle
        TextView textSubTitle = null;
        LinearLayout.LayoutParams textSubTitleParams = null;
        textSubTitle = new TextView(context);
        textSubTitleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textSubTitleParams.bottomMargin = DisplayUtils.dpToPx(context, 2);
        textSubTitle.setLayoutParams(textSubTitleParams);
        textSubTitle.setMaxLines(1);

        txtLayout.addView(textTitle);
        txtLayout.addView(textSubTitle);

        // Campaign Reward Point
        TextView textRewardPoint = null;
        LinearLayout.LayoutParams textRewardPointParams = null;

        // Horizontal row placed under the title and subtitle, holding a 16 by 18 dp logo and the
        // reward text.
        LinearLayout paybackRewardLayout = new LinearLayout(context);
        LinearLayout.LayoutParams paybackRewardLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        paybackRewardLayout.setLayoutParams(paybackRewardLP);
        paybackRewardLayout.setOrientation(LinearLayout.HORIZONTAL);
        paybackRewardLayout.setGravity(Gravity.CENTER_VERTICAL);

        ImageView paybackLogoIv = new ImageView(context);
        textRewardPoint = new TextView(context);

        FrameLayout.LayoutParams paybackLogoLayout = new FrameLayout.LayoutParams(
        DisplayUtils.dpToPx(context, 16),
        DisplayUtils.dpToPx(context, 18));
        paybackLogoIv.setImageResource(R.drawable.lottemem_payback);
        paybackLogoLayout.rightMargin = DisplayUtils.dpToPx(context, 6);
        paybackLogoIv.setLayoutParams(paybackLogoLayout);

        paybackRewardLayout.addView(paybackLogoIv);


        // Weight 1 gives the reward text the rest of the row after the logo and its 6dp gap, at a
        // fixed 26dp height.
        textRewardPointParams = new LinearLayout.LayoutParams(0, DisplayUtils.dpToPx(context, 26), 1.0f);
        textRewardPoint.setLayoutParams(textRewardPointParams);
        textRewardPoint.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        paybackRewardLayout.addView(textRewardPoint);
        txtLayout.addView(paybackRewardLayout);
        campaginInfoLayout.addView(txtLayout);


        // Only campaigns of type 35 get the three-line guide box, inserted between the info row
        // and the description block.
        if (campaign.getCampaignType() == 35) {
            Drawable dotImg = getContext().getDrawable(R.drawable.igaw_ap_list_bullet);
            // setCompoundDrawables uses the drawable's current bounds, so they are set to 4dp
            // here; without this the bullet would have empty bounds. The same drawable instance is
            // then shared by the first two lines.
            dotImg.setBounds(0, 0, DisplayUtils.dpToPx(context, 4), DisplayUtils.dpToPx(context, 4));

            LinearLayout.LayoutParams infoBoxBuilderLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout infoBoxBuilder = new LinearLayout(context);
            infoBoxBuilder.setOrientation(LinearLayout.VERTICAL);
            infoBoxBuilderLp.leftMargin = DisplayUtils.dpToPx(context, 24);
            infoBoxBuilderLp.rightMargin = DisplayUtils.dpToPx(context, 24);
            infoBoxBuilderLp.bottomMargin = DisplayUtils.dpToPx(context, 16);
            infoBoxBuilderLp.topMargin = DisplayUtils.dpToPx(context, 16);
            infoBoxBuilderLp.gravity = Gravity.CENTER;
            infoBoxBuilder.setLayoutParams(infoBoxBuilderLp);
            infoBoxBuilder.setGravity(Gravity.CENTER);
            infoBoxBuilder.setBackgroundColor(Color.parseColor("#F1F5F8"));
            container.addView(infoBoxBuilder);

            TextView build1 = new TextView(context);
            LinearLayout.LayoutParams build1Lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            build1Lp.gravity = Gravity.CENTER_VERTICAL;
            build1.setLayoutParams(build1Lp);
            build1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            build1.setIncludeFontPadding(false);
            build1.setCompoundDrawables(dotImg, null, null, null);
            build1.setCompoundDrawablePadding(DisplayUtils.dpToPx(context,8));
            build1.setMinimumHeight(DisplayUtils.dpToPx(context, 24));
            infoBoxBuilder.addView(build1);


            TextView build2 = new TextView(context);
            LinearLayout.LayoutParams build2Lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            build2Lp.topMargin = DisplayUtils.dpToPx(context, 4);
            build2Lp.gravity = Gravity.CENTER_VERTICAL;
            build2.setLayoutParams(build2Lp);
            build2.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            build2.setCompoundDrawables(dotImg, null, null, null);
            build2.setCompoundDrawablePadding(DisplayUtils.dpToPx(context,8));
            build2.setMinimumHeight(DisplayUtils.dpToPx(context, 24));
            build2.setIncludeFontPadding(false);
            infoBoxBuilder.addView(build2);

            TextView build3 = new TextView(context);
            LinearLayout.LayoutParams build3Lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            build3Lp.gravity = Gravity.CENTER_VERTICAL;
            // The third line has no bullet. Its 12dp left margin equals the 4dp bullet plus 8dp of
            // drawable padding, so its text starts in line with the first two lines.
            build3Lp.leftMargin = DisplayUtils.dpToPx(context,12);
            build3.setLayoutParams(build3Lp);
            build3.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            build3.setIncludeFontPadding(false);

            infoBoxBuilder.addView(build3);

            ViewUtils.setTextStyle(build1, texts.guideText1, 14, Color.parseColor("#343940"), null, 0, 0, TextUtils.TruncateAt.END, false);
            ViewUtils.setTextStyle(build2, texts.guideText2, 14, Color.parseColor("#343940"), null, 0, 0, TextUtils.TruncateAt.END, false);
            ViewUtils.setTextStyle(build3, texts.guideText3, 14, Color.parseColor("#343940"), null, 0, 0,
                    TextUtils.TruncateAt.END, false);

            // Adds 5dp of extra space between wrapped lines of the third guide text.
            build3.setLineSpacing(DisplayUtils.dpToPx(context,5), 1f);
        }



        // The divider, heading and body are created only for a non-empty description; titleView
        // and descriptionView are assigned here and nowhere else in this class.
        if ((campaign.getDescription() != null) && (campaign.getDescription().length() > 0)) {

            // line 3
            LinearLayout secondLineLayout = new LinearLayout(context);
            LinearLayout.LayoutParams secondlineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dpToPx(context, 1));
            secondlineParams.leftMargin = DisplayUtils.dpToPx(context, 16);
            secondlineParams.rightMargin = DisplayUtils.dpToPx(context, 16);
            secondLineLayout.setBackgroundColor(Color.parseColor("#eeeeee"));
            secondLineLayout.setLayoutParams(secondlineParams);
            container.addView(secondLineLayout);


            LinearLayout layoutDescription = new LinearLayout(context);
            layoutDescription.setLayoutParams(
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutDescription.setOrientation(LinearLayout.VERTICAL);
            layoutDescription.setPadding(DisplayUtils.dpToPx(context, 16), DisplayUtils.dpToPx(context, 16), DisplayUtils.dpToPx(context, 16),
                    DisplayUtils.dpToPx(context, 17));

            layoutDescription.setBackgroundColor(Color.parseColor("#F1F5F8"));
            container.addView(layoutDescription);

            titleView = new TextView(context);
            LinearLayout.LayoutParams titleViewParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            titleViewParams.bottomMargin = DisplayUtils.dpToPx(context, 11);
            titleView.setLayoutParams(titleViewParams);
            titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            titleView.setIncludeFontPadding(false);
            titleView.setSingleLine();
            layoutDescription.addView(titleView);

            descriptionView = new TextView(context);
            LinearLayout.LayoutParams descriptionViewParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            descriptionView.setLayoutParams(descriptionViewParams);
            descriptionView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            descriptionView.setIncludeFontPadding(false);
            // Converts 7sp to pixels and adds it between lines; at a scaled density of 3.0 that is
            // 21 px extra per line.
            descriptionView.setLineSpacing( TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP,
                    7,
                    context.getResources().getDisplayMetrics()), 1);
            layoutDescription.addView(descriptionView);

        }

        // line 4
        LinearLayout thirdLineLayout = new LinearLayout(context);
        // Full-width 1dp divider between the body sections and the footer, added whether or not
        // the optional sections exist.
        LinearLayout.LayoutParams thirdLineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(context, 1));
        thirdLineLayout.setBackgroundColor(Color.parseColor("#dddddd"));
        thirdLineLayout.setLayoutParams(thirdLineParams);
        container.addView(thirdLineLayout);

        // initialize footer area
        LinearLayout footerButtonLayout = new LinearLayout(context);
        // Footer column with a 21dp-high row, holding a 14dp info icon and a single-line heading,
        // followed by the multi-line info text.
        LinearLayout.LayoutParams footerButtonLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        footerButtonLayout.setLayoutParams(footerButtonLayoutParams);
        footerButtonLayout.setOrientation(LinearLayout.VERTICAL);
        footerButtonLayout.setPadding(DisplayUtils.dpToPx(context, 16), DisplayUtils.dpToPx(context, 15),
                DisplayUtils.dpToPx(context, 16), 0);
        footerButtonLayout.setBackgroundColor(Color.parseColor("#F1F5F8"));
        container.addView(footerButtonLayout);

        LinearLayout descriptionTextView = new LinearLayout(context);
        LinearLayout.LayoutParams descriptionTextViewParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 21));
        descriptionTextViewParams.bottomMargin = DisplayUtils.dpToPx(context, 7);
        descriptionTextView.setLayoutParams(descriptionTextViewParams);
        descriptionTextView.setOrientation(LinearLayout.HORIZONTAL);
        footerButtonLayout.addView(descriptionTextView);

        // info icon
        ImageView infoIcon = null;
        LinearLayout.LayoutParams infoIconParams = null;
        infoIcon = new ImageView(context);
        infoIconParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 14), DisplayUtils.dpToPx(context, 14));
        infoIconParams.rightMargin = DisplayUtils.dpToPx(context, 4);
        infoIconParams.gravity = Gravity.CENTER_VERTICAL;



        infoIcon.setLayoutParams(infoIconParams);
        infoIcon.setScaleType(ImageView.ScaleType.FIT_XY);

        ImageLoader.loadAssetImage(context,
                "igaw_ap_ic_info_circle_fill.png",
                infoIcon,
                false
        );

        descriptionTextView.addView(infoIcon);

        // Title
        TextView infoTitle = null;
        infoTitle = new TextView(context);

        LinearLayout.LayoutParams infoTitleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        infoTitle.setLayoutParams(infoTitleParams);
        infoTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        infoTitle.setIncludeFontPadding(false);
        infoTitle.setSingleLine();
        descriptionTextView.addView(infoTitle);

        //desc
        TextView infoDesc = new TextView(context);
        LinearLayout.LayoutParams descLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        infoDesc.setLayoutParams(descLp);
        infoDesc.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        infoDesc.setIncludeFontPadding(false);
        // Converts 6sp to pixels and adds it between the footer text's wrapped lines.
        infoDesc.setLineSpacing( TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                6,
                context.getResources().getDisplayMetrics()), 1);
        footerButtonLayout.addView(infoDesc);

        // transparent area filling the remaining height
        View transparentLayout = new View(context);
        // Height 0 with weight 1 makes this view absorb the remaining height of the stretched
        // scroll column, so the background color continues to the bottom when content is short.
        LinearLayout.LayoutParams transparentLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f);
        transparentLayout.setLayoutParams(transparentLayoutParams);
        transparentLayout.setBackgroundColor(Color.parseColor("#F1F5F8"));
        container.addView(transparentLayout);
        scrollView.addView(container);

        // set Image contents
        if (campaign.getLargeImageUrl() != null && campaign.getLargeImageUrl().length() > 4) {
            // Repeats the URL choice used for the height, so the image loaded matches the height
            // reserved for it.
            ImageLoader2.loadImage(context,
                    campaign.getLargeImageUrl(),
                    imageView, 0,0, null);
        } else if (campaign.getSmallImageUrl() != null && campaign.getSmallImageUrl().length() > 4) {
            ImageLoader2.loadImage(context,
                    campaign.getSmallImageUrl(),
                    imageView, 0, 0, null);
        }

        // Set description contents

        if(titleView != null && descriptionView != null) {
            // Runs only when the description block was built; the heading comes from the fixed
            // texts and the body from the campaign.
            ViewUtils.setTextStyle(titleView, texts.descriptionTitle, 16, Color.parseColor("#343940"), null, 0, 0, TextUtils.TruncateAt.END, true);
            ViewUtils.setTextStyle(descriptionView, campaign.getDescription(), 14, Color.parseColor("#343940"), null, 0, 0, TextUtils.TruncateAt.END, false);
        }

        // Set campaign contents
        ViewUtils.setTextStyle(textTitle, campaign.getTitle(), 20, Color.parseColor("#000000"), null, 0, 2, TextUtils.TruncateAt.END, false);
        // textTitle and textSubTitle are styled again further below with style-configured sizes
        // and colors; those later calls run last, so the title ends up showing getDisplayTitle.
        ViewUtils.setTextStyle(textSubTitle, campaign.getSubTitle(), 20, Color.parseColor("#000000"), null, 0, 2, TextUtils.TruncateAt.END, false);

        String rewardString;

        // Groups thousands with the default locale's separator, so 12500 becomes 12,500. If
        // formatting throws, the raw value is concatenated into a string instead.
        try {
            DecimalFormat format = new DecimalFormat("###,###");
            rewardString = format.format(campaign.getRewardQuantity());

        } catch (Exception e) {
            rewardString = "" + campaign.getRewardQuantity();
        }

        // Shows the display title rather than getTitle, using the list title size and color from
        // style and a serif typeface.
        ViewUtils.setTextStyle(textTitle, campaign.getDisplayTitle(),
                ((int) StyleConfig.getInstance().getInt("CAMPAIGN_LIST_TITLE_TEXT_SIZE_DP")),
                Color.parseColor(StyleConfig.getInstance().getString("CAMPAIGN_LIST_TITLE_TEXT_COLOR")),
                Typeface.SERIF, 0, 1, TextUtils.TruncateAt.END, false);

        ViewUtils.setTextStyle(textSubTitle, campaign.getSubTitle(),
                14,
                Color.parseColor(StyleConfig.getInstance().getString("CAMPAIGN_LIST_TITLE_TEXT_COLOR")),
                null, 0, 1, TextUtils.TruncateAt.END, false);

        // The reward text is a plus sign, the formatted amount and the unit with nothing between
        // them, so 12500 reads +12,500 followed directly by the unit.
        ViewUtils.setTextStyle(textRewardPoint, "+" + rewardString + campaign.getRewardUnit(),
                16,
                Color.parseColor(StyleConfig.getInstance().getString("CAMPAIGN_LIST_REWARD_VIEW_TEXT_COLOR")),
                null, 0, 0, TextUtils.TruncateAt.END, true);

        ViewUtils.setTextStyle(infoTitle, texts.infoTitle,14, Color.parseColor("#000000"), null, 0, 0, TextUtils.TruncateAt.END, false);
        // The campaign's own info description replaces this default only when it is non-null and
        // non-empty.
        String descText = texts.infoDescription;

        if(campaign.getInfoDescription() != null && campaign.getInfoDescription().length() > 0) {
            descText = campaign.getInfoDescription();
        }
        ViewUtils.setTextStyle(infoDesc, descText, 12, Color.parseColor("#666666"), null, 0, 0, TextUtils.TruncateAt.END, false);


        // Loading Icon
        ImageLoader2.loadImage(context,
                campaign.getIconUrl(),
                campaignAppIcon,
                DisplayUtils.dpToPx(context, appIconSize.getWidth()),
                DisplayUtils.dpToPx(context, appIconSize.getHeight()),
                null);

        // The scroll view is added after the top bar, so the bar stays fixed above the scrolling
        // content.
        contentLayout.addView(scrollView);
        return contentLayout;
    }
}
