/*
 * Builds a detail page for one Campaign as an Android Dialog, with every view made in code.
 * onCreate sets dim and animation on the window, then initDrawables prepares the shared
 * backgrounds and reads the common-point flag, and then buildContent assembles a scrolling column
 * with an action button pinned at the bottom. buildContent fills the same views with reward texts,
 * or with event texts for campaign types 43 and 48, taking strings from the TextResources labels
 * and colors from StyleConfig. onAttachedToWindow sets system-bar handling by API level, and
 * onStop passes the decor view to ViewRecycler.
 */
package com.igaworks.adpopcorn;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Insets;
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
 * The whole view tree is made in buildContent. The constructor only stores its inputs, so nothing
 * about the campaign is read until the dialog is shown and onCreate runs.
 */
public class FeedDetailDialog extends Dialog {

    /**
     * Used for every view, every dp conversion and every image load. getContext() is used only to
     * fetch the bullet drawable.
     */
    private Context context;

    /**
     * Rounded 15dp fill behind the action button. Both gradient stops take the same configured
     * color, so it renders as one solid color.
     */
    private GradientDrawable buttonBackground;
    /**
     * Vertical fade placed just above the action button, so scrolled content appears to fade out
     * before it reaches the button.
     */
    private GradientDrawable bottomFadeDrawable;
    /**
     * Rounded tint laid over the point-notice box in parentLayout2 as a view drawn at 10% alpha.
     */
    private GradientDrawable topFadeDrawable;

    /**
     * The campaign's type and URLs decide which sections buildContent creates and which texts fill
     * them.
     */
    private Campaign item;

    /**
     * Created only when there is no detail image and the campaign is type 43 or 48 or has a
     * non-empty description. Otherwise both stay null, which is why they are null-checked before
     * any text is set.
     */
    private TextView titleView;
    private TextView subtitleView;

    /**
     * Non-null only when the detail image URL is non-empty. buildContent later uses this null
     * check to choose between loading that image and filling titleView and subtitleView.
     */
    private ImageView bannerImage;

    /**
     * Source of every fixed string and format pattern shown, such as button formats, guide lines,
     * notices and the usage title.
     */
    private TextResources labels;
    /**
     * Read from StyleConfig in initDrawables. It picks commonPointNotice over pointNotice for the
     * text under the icon.
     */
    private boolean useOneStorePoint;

    /**
     * Attached to the whole bottom action button in buildContent.
     */
    private View.OnClickListener actionClickListener;
    private View.OnClickListener closeClickListener;

    /**
     * The theme resource id goes straight to Dialog. The campaign, labels and listeners are only
     * held here until buildContent wires them into views.
     */
    public FeedDetailDialog(Context context, int themeResId, Campaign item, TextResources labels, View.OnClickListener actionClickListener, View.OnClickListener closeClickListener) {
        super(context, themeResId);

        this.context = context;
        this.item = item;
        this.labels = labels;
        this.actionClickListener = actionClickListener;
        this.closeClickListener = closeClickListener;
    }

    /**
     * Scales a height from a 720-wide design to the real screen width, so the banner keeps its
     * design aspect ratio. On a 1080 px screen a big banner gets 1080 / 720 * 780 = 1170 px and a
     * normal one gets 1080 / 720 * 376 = 564 px. The int cast drops any fraction.
     */
    private int scaleHeight(boolean isBigBanner, int screenWidthPx) {
        double designWidth = 720.0;
        double designHeight = isBigBanner ? 780.0 : 376.0;
        return (int) (screenWidthPx / designWidth * designHeight);
    }

    /**
     * Runs when the dialog window is attached, which happens after onCreate. It adds window flags
     * and system-bar handling that depend on a stored preference and on the API level.
     */
    @Override
    public void onAttachedToWindow() {
        // The preference is read every time the window attaches. When it is true the raw flag
        // value 524288 is added to the window; otherwise the flags stay as onCreate left them.
        boolean UseFlagShowWhenLockedSp = PreferenceStore.getInstance().getBoolean(this.context, "adpopcorn_sdk_flag", "use_flag_show_When_locked_sp", false);
        if(UseFlagShowWhenLockedSp) {
            getWindow().addFlags(524288);
        }

        // Edge to Edge
        Window window = this.getWindow();
        // Only API 35 and up take the inset-listener path. On 23 to 34 the status bar is painted
        // white in light-status mode, and below 23 nothing here changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) { // API 35 이상
            if(window != null && ApRewardStyle.enableEdgeToEdge) {
                // With decor fitting turned off the content would draw under the system bars, so
                // the listener installed next pads the decor view by their insets on every inset
                // change.
                window.setDecorFitsSystemWindows(false);
                window.getDecorView().setOnApplyWindowInsetsListener((view, insets) -> applyInsetsPadding(view, insets));
            } else if (window != null) {
                // Explicitly restores normal fitting when edge-to-edge is disabled in
                // ApRewardStyle.
                window.setDecorFitsSystemWindows(true);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // API 23 ~ 34
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.WHITE);
            // Light-status-bar mode draws the status icons dark so they stay visible against the
            // white bar set just above.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Sets the window attributes, prepares the drawables and builds the view tree, in that order.
     * Dialog calls it once, before the first show finishes and before the window is attached.
     */
    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DIALOG_BG_OPACITY is a percentage: 60 becomes 0.6f, the strength of the dim behind the
        // dialog, whose usable range is 0.0 to 1.0.
        float opacity = StyleConfig.getInstance().getInt("DIALOG_BG_OPACITY") / 100.f;
        
        // window 뒤에 있는 것들 dim처리로 보이게 함
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // A fresh LayoutParams replaces the window's attributes, so FLAG_DIM_BEHIND is the only
        // flag right after this. The flags added in onAttachedToWindow come later, because the
        // window attaches after onCreate.
        layoutParams.flags =  WindowManager.LayoutParams.FLAG_DIM_BEHIND; // 뒤에 있는것 dim처리
        layoutParams.dimAmount = opacity;   // dim 정도 0.0 ~ 1.0
        // Enter and exit animations come from the SDK's own style resource.
        layoutParams.windowAnimations = R.style.IGAWFeedDialogAnimation;
        getWindow().setAttributes(layoutParams);
        
        // Must run before buildContent, which reads the three drawables and useOneStorePoint.
        // Reversing the order would leave them null or false at build time.
        initDrawables();

        View contentView = buildContent();
        setContentView(contentView);
    }

    /**
     * Runs on every stop and hands the whole decor view tree to ViewRecycler.recycle.
     */
    @Override
    protected void onStop() {
        super.onStop();
        ViewRecycler.recycle(getWindow().getDecorView());
    }

    /**
     * Builds a bar of configured height and background color holding a back arrow. Both the arrow
     * and a transparent strip over it dismiss the dialog.
     */
    private RelativeLayout createTopBar() {

        RelativeLayout topBar = new RelativeLayout(context);
        int topBarHeightValue = StyleConfig.getInstance().getInt("TOP_BAR_HEIGHT");
        RelativeLayout.LayoutParams topBarParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, topBarHeightValue));
        topBar.setLayoutParams(topBarParams);
        topBar.setBackgroundColor(StyleConfig.getInstance().getInt("TOP_BAR_BG_COLOR"));

        ImageView topBarBackButton = new ImageView(context);
        RelativeLayout.LayoutParams topBarBackButtonParam;
        // The value -100 in TOP_BAR_BACK_BTN_RESOURCE_ID selects the bundled 24dp asset arrow. Any
        // other value uses a fixed drawable resource sized in dp by
        // TOP_BAR_BACK_BTN_RESOURCE_SIZE.
        if(StyleConfig.getInstance().getInt("TOP_BAR_BACK_BTN_RESOURCE_ID") == -100) {
            topBarBackButtonParam = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(context, 24), DisplayUtils.dpToPx(context, 24));
            ImageLoader.loadAsset(context, "igaw_ap_ic_arrow_back.png", topBarBackButton, false);
        } else {
            APSize size = StyleConfig.getInstance().getSize("TOP_BAR_BACK_BTN_RESOURCE_SIZE");
            topBarBackButtonParam = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(context, size.getWidth()), DisplayUtils.dpToPx(context, size.getHeight()));
            topBarBackButton.setScaleType(ImageView.ScaleType.FIT_XY);
            topBarBackButton.setImageResource(R.drawable.onestore_gnb_gnb_back);
        }
        topBarBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog directly from the arrow.
                FeedDetailDialog.this.dismiss();
            }
        });

        // With the default icon, the 16dp left margin plus the 24dp arrow ends at 40dp, inside the
        // 42dp strip added below.
        topBarBackButtonParam.leftMargin = DisplayUtils.dpToPx(context, 16);
        topBarBackButtonParam.rightMargin = DisplayUtils.dpToPx(context, 8);
        topBarBackButtonParam.addRule(RelativeLayout.CENTER_VERTICAL);
        topBarBackButtonParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        topBarBackButton.setLayoutParams(topBarBackButtonParam);
        topBarBackButton.setScaleType(ImageView.ScaleType.FIT_XY);
        topBar.addView(topBarBackButton);

        // Empty strip 42dp wide and as tall as the bar, added after the arrow. Later
        // RelativeLayout children draw over earlier ones and get touches first, so this strip
        // catches taps over the arrow area, gives a larger target than the 24dp icon, and
        // dismisses the same way.
        LinearLayout topBarLeftDummy = new LinearLayout(context);
        RelativeLayout.LayoutParams rParamTopBarTitle = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(context, 42), DisplayUtils.dpToPx(context, topBarHeightValue));
        rParamTopBarTitle.addRule(RelativeLayout.CENTER_VERTICAL);
        rParamTopBarTitle.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        topBarLeftDummy.setLayoutParams(rParamTopBarTitle);
        topBarLeftDummy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedDetailDialog.this.dismiss();
            }
        });
        topBar.addView(topBarLeftDummy);

        return topBar;
    }

    /**
     * Pads the view by the status bar height at the top and the navigation bar height at the
     * bottom, with both sides left at zero. The same insets object is returned without being
     * consumed. For example, a 96 px status bar and a 63 px navigation bar give padding (0, 96, 0,
     * 63), replacing any earlier padding on each call.
     */
    private static WindowInsets applyInsetsPadding(View view, WindowInsets insets) {
        Insets statusBarInsets = insets.getInsets(WindowInsets.Type.statusBars());
        Insets navBarInsets = insets.getInsets(WindowInsets.Type.navigationBars());

        view.setPadding(
                0,                    // left
                statusBarInsets.top,    // top
                0,                    // right
                navBarInsets.bottom     // bottom
        );

        return insets;
    }

    /**
     * Creates the three shared GradientDrawables and reads the point flag. It is called once from
     * onCreate, and buildContent then sets the drawables as backgrounds.
     */
    private void initDrawables() {
        buttonBackground = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{
                        StyleConfig.getInstance().getInt("FEED_DETAIL_DIALOG_BTN_COLOR"),
                        StyleConfig.getInstance().getInt("FEED_DETAIL_DIALOG_BTN_COLOR"),
                }
        );
        buttonBackground.setShape(GradientDrawable.RECTANGLE);
        buttonBackground.setCornerRadius(DisplayUtils.dpToPx(context, 15));
        buttonBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        // Three ARGB stops from top to bottom whose alpha rises from zero to full, so content
        // scrolling beneath fades toward white.
        bottomFadeDrawable = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{
                        0x00FFFFFF,
                        0xb3ffffff,
                        0xffffffff
                }
        );
        bottomFadeDrawable.setShape(GradientDrawable.RECTANGLE);
        bottomFadeDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    
        // Both stops are the same translucent color, so this is a flat tint with 15dp corners. The
        // view that carries it multiplies this by its own alpha of 0.1.
        topFadeDrawable = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{
                    0x80272558,
                    0x80272558,
                }
        );
        topFadeDrawable.setShape(GradientDrawable.RECTANGLE);
        topFadeDrawable.setCornerRadius(DisplayUtils.dpToPx(context, 15));
        topFadeDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        useOneStorePoint = StyleConfig.getInstance().getBoolean("USE_ONESTORE_COMMON_POINT");
    }

    /**
     * Assembles the view tree and fills it in one pass. A white FrameLayout holds a ScrollView,
     * then the fade strip, then the action button, so the last two float above the scrolled
     * content. Inside the scroll, a vertical column stacks the top bar, banner, title row,
     * optional sections, point-notice box, usage section and a weighted filler. The second half
     * picks texts and images by campaign type: 43 and 48 use the event fields, and every other
     * type uses the reward fields.
     */
    private View buildContent() {
        FrameLayout blackBackgroundLayout = new FrameLayout(context);
        blackBackgroundLayout.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        blackBackgroundLayout.setBackgroundColor(Color.parseColor("#ffffff"));

        ScrollView scrollView = new ScrollView(context);
        scrollView.setBackgroundColor(Color.parseColor("#ffffff"));
        FrameLayout.LayoutParams scrollViewParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        
        // The 70dp margin keeps scroll content clear of the 50dp button plus its 16dp bottom
        // margin (66dp), with 4dp to spare.
        scrollViewParams.bottomMargin = DisplayUtils.dpToPx(context, 70);
        
        scrollView.setLayoutParams(scrollViewParams);
        // Together with the weighted emptyView at the end, this lets short content stretch so the
        // filler color reaches the bottom of the scroll area.
        scrollView.setFillViewport(true);

        LinearLayout parentLayout = new LinearLayout(context);
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        parentLayout.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        parentLayout.setBackgroundColor(Color.parseColor("#ffffff"));

        // 탑바 설정
        RelativeLayout topbarLayout = createTopBar();
        parentLayout.addView(topbarLayout);

        // 여기부터 리스트 쌓이는 영역

        // 720 기준 비율 맞춰서 가로 길이 무조건 화면 너비에 맞추고, 세로 값은 지정

        int bannerHeight;
        // A large banner URL counts only when it is longer than 4 characters; otherwise the
        // shorter ratio is used. The same test later chooses which URL is loaded, so the height
        // and the image agree.
        if (item.getLargeBannerUrl() != null && item.getLargeBannerUrl().length() > 4) {
            bannerHeight = scaleHeight(true, DisplayUtils.getScreenWidth());
        } else {
            bannerHeight = scaleHeight(false, DisplayUtils.getScreenWidth());
        }
        ImageView banner = new ImageView(context);
        LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight);
        banner.setLayoutParams(bannerParams);
        parentLayout.addView(banner);

        LinearLayout boundaryLine = new LinearLayout(context);
        LinearLayout.LayoutParams boundaryLineParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 1));
        boundaryLine.setBackgroundColor(Color.parseColor("#0a000000"));
        boundaryLine.setLayoutParams(boundaryLineParams);
        parentLayout.addView(boundaryLine);

        LinearLayout itemParentLayout = new LinearLayout(context);
        itemParentLayout.setOrientation(LinearLayout.VERTICAL);
        itemParentLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, ViewGroup.LayoutParams.WRAP_CONTENT)));
        itemParentLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        parentLayout.addView(itemParentLayout);


        // Horizontal wrapper that gives the title row 20dp margins on each side.
        LinearLayout line = new LinearLayout(context);
        line.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lineParams.leftMargin = DisplayUtils.dpToPx(context, 20);
        lineParams.rightMargin = DisplayUtils.dpToPx(context, 20);
        line.setLayoutParams(lineParams);
        itemParentLayout.addView(line);

        // 가운데 정렬, 92dp
        LinearLayout.LayoutParams rowLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 92));

        // The row starts at a fixed 92dp. A later post grows it to 115dp when the title wraps.
        RelativeLayout linear = new RelativeLayout(context);
        linear.setGravity(Gravity.CENTER_VERTICAL);
        linear.setLayoutParams(rowLP);
        line.addView(linear);

        TextView t1 = new TextView(context);
        RelativeLayout.LayoutParams t1Params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        t1Params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        t1Params.bottomMargin = DisplayUtils.dpToPx(context, 2);
        t1.setLayoutParams(t1Params);
        t1.setMaxLines(2);
        // Ids 1 to 4 exist so the BELOW and RIGHT_OF rules of the sibling views can point at each
        // other. They must stay unique within this row.
        t1.setId(1);

        // Single-line subtitle under the title. The amount (t3) and the unit (t4) follow to its
        // right on the same line.
        TextView t2 = new TextView(context);
        RelativeLayout.LayoutParams params_t = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(context, 19));
        params_t.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params_t.addRule(RelativeLayout.BELOW, t1.getId());
        params_t.rightMargin = DisplayUtils.dpToPx(context, 2);
        t2.setLayoutParams(params_t);
        t2.setGravity(Gravity.CENTER_VERTICAL);
        t2.setId(2);
        t2.setSingleLine();

        TextView t3 = new TextView(context);
        RelativeLayout.LayoutParams params_t3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(context, 19));
        params_t3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params_t3.addRule(RelativeLayout.BELOW, t1.getId());
        params_t3.addRule(RelativeLayout.RIGHT_OF, t2.getId());

        t3.setLayoutParams(params_t3);
        t3.setGravity(Gravity.CENTER_VERTICAL);
        t3.setId(3);
        t3.setSingleLine();


        TextView t4 = new TextView(context);
        RelativeLayout.LayoutParams params_t4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(context, 19));
        params_t4.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params_t4.addRule(RelativeLayout.BELOW, t1.getId());
        params_t4.addRule(RelativeLayout.RIGHT_OF, t3.getId());

        t4.setLayoutParams(params_t4);
        t4.setGravity(Gravity.CENTER_VERTICAL);
        t4.setId(4);
        t4.setSingleLine();

        linear.addView(t1);
        linear.addView(t2);
        linear.addView(t3);
        linear.addView(t4);

        // 캠페인 타입 35: 미션 안내 문구
        if (item.getCampaignType() == 35) {
            // Only campaign type 35 gets this guide block of three lines, the first two with a
            // bullet. It is inserted into the column right after the title row.
            Drawable bullet = getContext().getDrawable(R.drawable.igaw_ap_list_bullet);
            // Bounds are set by hand because setCompoundDrawables draws with the drawable's
            // existing bounds, unlike its intrinsic-bounds variant. The same 4dp instance is
            // shared by both bulleted lines.
            bullet.setBounds(0, 0, DisplayUtils.dpToPx(context, 4), DisplayUtils.dpToPx(context, 4));

            LinearLayout layoutMissionInfo = new LinearLayout(context);
            layoutMissionInfo.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams params_layout_t = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params_layout_t.leftMargin = DisplayUtils.dpToPx(context, 24);
            params_layout_t.rightMargin = DisplayUtils.dpToPx(context, 24);
            params_layout_t.bottomMargin = DisplayUtils.dpToPx(context, 16);
            params_layout_t.gravity = Gravity.CENTER;
            layoutMissionInfo.setLayoutParams(params_layout_t);
            layoutMissionInfo.setGravity(Gravity.CENTER);
            layoutMissionInfo.setBackgroundColor(Color.parseColor("#ffffff"));
            parentLayout.addView(layoutMissionInfo);

            TextView missionInfo_t1 = new TextView(context);
            LinearLayout.LayoutParams params_missionInfo_t1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params_missionInfo_t1.gravity = Gravity.CENTER_VERTICAL;
            missionInfo_t1.setLayoutParams(params_missionInfo_t1);
            missionInfo_t1.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            missionInfo_t1.setIncludeFontPadding(false);
            missionInfo_t1.setCompoundDrawables(bullet,null,null,null);
            missionInfo_t1.setCompoundDrawablePadding(DisplayUtils.dpToPx(context, 8));
            missionInfo_t1.setMinimumHeight(DisplayUtils.dpToPx(context, 24));
            layoutMissionInfo.addView(missionInfo_t1);

            TextView missionInfo_t2 = new TextView(context);
            LinearLayout.LayoutParams params_missionInfo_t2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params_missionInfo_t2.topMargin = DisplayUtils.dpToPx(context, 4);
            params_missionInfo_t2.gravity = Gravity.CENTER_VERTICAL;
            missionInfo_t2.setLayoutParams(params_missionInfo_t2);
            missionInfo_t2.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            missionInfo_t2.setCompoundDrawables(bullet,null,null,null);
            missionInfo_t2.setCompoundDrawablePadding(DisplayUtils.dpToPx(context, 8));
            missionInfo_t2.setMinimumHeight(DisplayUtils.dpToPx(context, 24));
            missionInfo_t2.setIncludeFontPadding(false);
            layoutMissionInfo.addView(missionInfo_t2);

            TextView missionInfo_t3 = new TextView(context);
            LinearLayout.LayoutParams params_missionInfo_t3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params_missionInfo_t3.gravity = Gravity.CENTER_VERTICAL;
            // The third line has no bullet. Its 12dp left margin lines it up with the bulleted
            // text: 4dp of bullet plus 8dp of drawable padding.
            params_missionInfo_t3.leftMargin = DisplayUtils.dpToPx(context, 12);
            missionInfo_t3.setLayoutParams(params_missionInfo_t3);
            missionInfo_t3.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            missionInfo_t3.setIncludeFontPadding(false);
            layoutMissionInfo.addView(missionInfo_t3);

            ViewUtils.applyTextStyleWithSpacing(missionInfo_t1, labels.guideLine1, 14, Color.parseColor("#343940"),null,0, 0, TextUtils.TruncateAt.END, false);
            ViewUtils.applyTextStyleWithSpacing(missionInfo_t2, labels.guideLine2, 14, Color.parseColor("#343940"),null,0, 0, TextUtils.TruncateAt.END, false);
            ViewUtils.applyTextStyleWithSpacing(missionInfo_t3, labels.guideLine3, 14, Color.parseColor("#343940"),null,0, 0, TextUtils.TruncateAt.END, false);
            // Adds 5dp of extra spacing between the wrapped lines of the third guide line only.
            missionInfo_t3.setLineSpacing(DisplayUtils.dpToPx(context, 5), 1);
        }

        // 이미지 배너 영역
        if (item.getDetailImageUrl() != null && item.getDetailImageUrl().length() > 0) {
            // The detail image takes the place of the text section built in the else branch. Its
            // height starts as wrap_content and is reset once the bitmap arrives.
            bannerImage = new ImageView(context);
            LinearLayout.LayoutParams bannnerImgParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bannerImage.setLayoutParams(bannnerImgParams);
            parentLayout.addView(bannerImage);
        } else {
            // Without a detail image, the text section is built for types 43 and 48 or when the
            // campaign has a non-empty description. Any other campaign gets neither the image nor
            // this section.
            if (item.getCampaignType() == 43
                    || item.getCampaignType() == 48 || (item.getDescription() != null && item.getDescription().length() > 0)) {

                // 선 하나 추가

                LinearLayout boundaryContentLine = new LinearLayout(context);
                LinearLayout.LayoutParams boundaryContentLineParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        DisplayUtils.dpToPx(context, 1));
                boundaryContentLineParams.leftMargin = DisplayUtils.dpToPx(context, 20);
                boundaryContentLineParams.rightMargin = DisplayUtils.dpToPx(context, 20);
                boundaryContentLine.setBackgroundColor(Color.parseColor("#eeeeee"));
                boundaryContentLine.setLayoutParams(boundaryContentLineParams);
                parentLayout.addView(boundaryContentLine);

                LinearLayout itemContentContainer = new LinearLayout(context);
                LinearLayout.LayoutParams itemContentContainerParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                itemContentContainer.setLayoutParams(itemContentContainerParam);
                itemContentContainer.setOrientation(LinearLayout.VERTICAL);
                itemContentContainer.setPadding(DisplayUtils.dpToPx(context, 20), DisplayUtils.dpToPx(context, 24),
                        DisplayUtils.dpToPx(context, 20), 0);
                itemContentContainer.setBackgroundColor(Color.parseColor("#ffffff"));

                parentLayout.addView(itemContentContainer);

                titleView = new TextView(context);
                LinearLayout.LayoutParams paramsEvent = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                paramsEvent.bottomMargin = DisplayUtils.dpToPx(context, 8);
                titleView.setLayoutParams(paramsEvent);
                titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                titleView.setIncludeFontPadding(false);
                titleView.setSingleLine();

                itemContentContainer.addView(titleView);

                subtitleView = new TextView(context);
                LinearLayout.LayoutParams paramsEventInfo = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                subtitleView.setLayoutParams(paramsEventInfo);
                subtitleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                subtitleView.setIncludeFontPadding(false);
                // Adds 7sp of line spacing, converted to pixels with the current display metrics.
                subtitleView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 7.0f, context.getResources().getDisplayMetrics()), 1);
                itemContentContainer.addView(subtitleView);

            }
        }

        // Point-notice box: the app icon and its caption sit on one line and the notice text sits
        // beneath them. A faint overlay is added once the box has been laid out.
        RelativeLayout parentLayout2 = new RelativeLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = DisplayUtils.dpToPx(context, 24);
        
        params.leftMargin = DisplayUtils.dpToPx(context, 20);
        params.rightMargin = DisplayUtils.dpToPx(context, 20);
        
        params.bottomMargin = DisplayUtils.dpToPx(context, 20);

        params.gravity = Gravity.CENTER_VERTICAL;
        parentLayout2.setLayoutParams(params);
        parentLayout.addView(parentLayout2);

        // 레이아웃 높이가 정해진 뒤 반투명 배경 추가
        parentLayout2.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Posted so the box's height is read later, after layout, and the overlay
                    // takes exactly that height. As the last child it draws over the icon and the
                    // texts. Any exception is caught and the box is left without the tint.
                    TextView tt = new TextView(context);
                    RelativeLayout.LayoutParams par_tt = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parentLayout2.getHeight());
                    tt.setBackgroundDrawable(topFadeDrawable);
                    tt.setAlpha(0.1f);
                    tt.setLayoutParams(par_tt);
                    parentLayout2.addView(tt);
                } catch (Exception e) {}
            }
        });

        // 1. 아이콘
        ImageView ownIcon = new ImageView(context);
        RelativeLayout.LayoutParams ownIconL1 = new RelativeLayout.LayoutParams(
                DisplayUtils.dpToPx(context, 19), DisplayUtils.dpToPx(context, 19));
        ownIconL1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        ownIconL1.topMargin = DisplayUtils.dpToPx(context, 21);
        ownIconL1.bottomMargin = DisplayUtils.dpToPx(context, 9);
        ownIconL1.leftMargin = DisplayUtils.dpToPx(context, 20);
        ownIconL1.rightMargin = DisplayUtils.dpToPx(context, 6);
        ownIcon.setLayoutParams(ownIconL1);
        ownIcon.setImageResource(R.drawable.onestore_ic_sc_appicon);
        // Ids 10 to 12 let ownText sit to the right of the icon and ownText2 sit below it.
        ownIcon.setId(10);

        parentLayout2.addView(ownIcon);

        TextView ownText = new TextView(context);
        RelativeLayout.LayoutParams ownTextL = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(context, 21));
        ownTextL.addRule(RelativeLayout.RIGHT_OF, ownIcon.getId());
        ownTextL.bottomMargin = DisplayUtils.dpToPx(context, 7);
        ownTextL.topMargin = DisplayUtils.dpToPx(context, 21);
        ownText.setLayoutParams(ownTextL);
        ownText.setMaxLines(1);
        ownText.setIncludeFontPadding(false);
        ownText.setId(11);
        ownText.setGravity(Gravity.TOP);
        parentLayout2.addView(ownText);

        TextView ownText2 = new TextView(context);
        RelativeLayout.LayoutParams ownText2L = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ownText2L.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        ownText2L.addRule(RelativeLayout.BELOW, ownIcon.getId());
        ownText2L.leftMargin = DisplayUtils.dpToPx(context, 20);
        ownText2L.rightMargin = DisplayUtils.dpToPx(context, 20);
        ownText2.setLayoutParams(ownText2L);
        ownText2.setId(12);
        ownText2.setLineSpacing(DisplayUtils.dpToPx(context, 6), 1);
        // The box is wrap_content, so this 20dp bottom padding on the notice text sets the gap at
        // the bottom of the box.
        ownText2.setPadding(0, 0, 0, DisplayUtils.dpToPx(context, 20));
        parentLayout2.addView(ownText2);

        LinearLayout boundaryContentLine2 = new LinearLayout(context);
        LinearLayout.LayoutParams boundaryContentLineParams2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(context, 1));
        boundaryContentLine2.setBackgroundColor(Color.parseColor("#dddddd"));
        boundaryContentLine2.setLayoutParams(boundaryContentLineParams2);

        // Usage section with a title and a description, placed after the notice box.
        LinearLayout itemContentContainer2 = new LinearLayout(context);
        LinearLayout.LayoutParams itemContentContainerParam2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemContentContainer2.setLayoutParams(itemContentContainerParam2);
        itemContentContainer2.setOrientation(LinearLayout.VERTICAL);
        itemContentContainer2.setPadding(DisplayUtils.dpToPx(context, 20), DisplayUtils.dpToPx(context, 0),
                DisplayUtils.dpToPx(context, 20), 0);
        itemContentContainer2.setBackgroundColor(Color.parseColor("#ffffff"));
        parentLayout.addView(itemContentContainer2);


        TextView title = new TextView(context);
        LinearLayout.LayoutParams paramsTitle = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(context, 21));
        paramsTitle.bottomMargin = DisplayUtils.dpToPx(context, 9);
        title.setLayoutParams(paramsTitle);
        title.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        title.setIncludeFontPadding(false);
        title.setSingleLine();
        itemContentContainer2.addView(title);

        TextView desc = new TextView(context);
        LinearLayout.LayoutParams descParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        desc.setLayoutParams(descParam);
        desc.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        desc.setIncludeFontPadding(false);

        desc.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 3.0f, context.getResources().getDisplayMetrics()),1);
        itemContentContainer2.addView(desc);

        // 남는 공간 채우기
        View emptyView = new View(context);
        // Zero height with weight 1 makes this filler take whatever height is left in the
        // fill-viewport column and show it in its own color.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0,1.f);
        emptyView.setLayoutParams(params2);
        emptyView.setBackgroundColor(Color.parseColor("#eceff1"));
        parentLayout.addView(emptyView);

        LinearLayout buttonLayout = new LinearLayout(context);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);

        // The button box is a direct child of the root FrameLayout, so it stays fixed at the
        // bottom while the content scrolls. It is 50dp tall, sits 16dp up from the bottom, and has
        // 20dp side margins.
        FrameLayout.LayoutParams buttonLayout_params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 50));
        buttonLayout_params.bottomMargin = DisplayUtils.dpToPx(context, 16);
        buttonLayout_params.leftMargin = DisplayUtils.dpToPx(context, 20);
        buttonLayout_params.rightMargin = DisplayUtils.dpToPx(context, 20);
        buttonLayout_params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        buttonLayout.setLayoutParams(buttonLayout_params);
        buttonLayout.setGravity(Gravity.CENTER);
        buttonLayout.setBackgroundDrawable(buttonBackground);
        // Elevation gives the button a shadow above the fade strip, which overlaps the button's
        // top 8dp.
        buttonLayout.setElevation(DisplayUtils.dpToPx(context,6));

        TextView buttonTitle = new TextView(context);
        LinearLayout.LayoutParams paramsButton = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        paramsButton.gravity = Gravity.CENTER_VERTICAL;
        buttonTitle.setLayoutParams(paramsButton);
        buttonTitle.setGravity(Gravity.CENTER);
        buttonTitle.setIncludeFontPadding(false);
        buttonTitle.setSingleLine();
        buttonLayout.addView(buttonTitle);

        // The whole rounded box is the click target, not only the label.
        buttonLayout.setOnClickListener(actionClickListener);

        LinearLayout bottomFade = new LinearLayout(context);
        bottomFade.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams fadeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 42));
        // The strip sits 58dp up and is 42dp tall, so it spans 58 to 100dp from the bottom. That
        // covers the last 30dp of the scroll area above its 70dp margin and 8dp of the button,
        // which spans 16 to 66dp.
        fadeParams.bottomMargin = DisplayUtils.dpToPx(context, 58);
        fadeParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        bottomFade.setLayoutParams(fadeParams);
        bottomFade.setBackgroundDrawable(bottomFadeDrawable);

        // Add order sets the z-order in the FrameLayout: the scroll first, then the fade, then the
        // button on top.
        scrollView.addView(parentLayout);
        blackBackgroundLayout.addView(scrollView);
        blackBackgroundLayout.addView(bottomFade);
        blackBackgroundLayout.addView(buttonLayout);

        // Types 43 and 48 take the event branch; every other type fills the reward texts. Both
        // branches load the banner the same way.
        if (item.getCampaignType() != 43 && item.getCampaignType() != 48) {

            if (item.getLargeBannerUrl() != null && item.getLargeBannerUrl().length() > 4) {
                // Uses the large URL under the same more-than-4-characters rule that set the
                // banner height, so the loaded image matches the chosen ratio.
                ImageLoader2.loadImage(context, item.getLargeBannerUrl(), banner, 0, 0, null);
            } else {
                ImageLoader2.loadImage(context, item.getBannerUrl(), banner, 0, 0, null);
            }

            if (bannerImage != null) {
                // 이미지 비율 유지하며 화면 너비에 맞춤
                ImageLoader2.loadImage(context, item.getDetailImageUrl(), null, 0, 0, new ImageLoader2.BitmapCallback() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        // A null bitmap leaves the image view at wrap_content with no content.
                        if (bitmap != null) {
                            // Scales the bitmap's pixel height by screen width / 720. A 1400 px
                            // tall image on a 1080 px screen gets 1400 * 1.5 = 2100 px, and FIT_XY
                            // stretches the image into that box. The bitmap's width is not used,
                            // so the aspect ratio holds only for images 720 px wide.
                            int scaledHeight = (int) (bitmap.getHeight() * (DisplayUtils.getScreenWidth() / 720.0));
                            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, scaledHeight);
                            bannerImage.setLayoutParams(imageParams);
                            bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
                            bannerImage.setImageBitmap(bitmap);
                        }
                    }
                });
            } else {
                // Both views exist only when there is no detail image. Here they show the
                // rewardTitle label and the campaign description.
                if (titleView != null && subtitleView != null) {
                    ViewUtils.applyTextStyleWithSpacing(titleView, labels.rewardTitle, 15, Color.parseColor("#343940"), null
                            , 0, 0, TextUtils.TruncateAt.END, true);
                    ViewUtils.applyTextStyleWithSpacing(subtitleView, item.getDescription(), 14, Color.parseColor("#343940"), null
                            , 0, 0, TextUtils.TruncateAt.END, false);
                }
            }

            ViewUtils.applyTextStyleWithSpacing(ownText, labels.iconCaption, 15, Color.parseColor("#4b469c"), null
                    , 0, 0, TextUtils.TruncateAt.END, false);
            // useOneStorePoint picks which of the two point notices appears under the icon. The
            // event branch repeats the same choice.
            if (useOneStorePoint) {
                ViewUtils.applyTextStyleWithSpacing(ownText2, labels.commonPointNotice, 13, Color.parseColor("#4b469c"), null
                        , 0, 0, TextUtils.TruncateAt.END, false);
            } else {
                ViewUtils.applyTextStyleWithSpacing(ownText2, labels.pointNotice, 13, Color.parseColor("#4b469c"), null
                        , 0, 0, TextUtils.TruncateAt.END, false);
            }

            // The title may take up to two lines, as set by setMaxLines earlier, and is cut off
            // with an ellipsis at the end.
            ViewUtils.applyTextStyleWithSpacing(t1, item.getTitle(), 17, Color.parseColor("#000000"), null
                    , 0, 2, TextUtils.TruncateAt.END, false);

            // 2줄 이상 될경우 레이아웃 높이 조정
            t1.post(new Runnable() {
                @Override
                public void run() {
                    // Runs after the text is set. A title wider than one line needs more than the
                    // fixed 92dp, so the row is given new params of 115dp; a one-line title keeps
                    // 92dp.
                    int lineCount = t1.getLineCount();
                    if(lineCount>1) {
                        LinearLayout.LayoutParams rowLP = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                DisplayUtils.dpToPx(context, 115)
                        );
                        linear.setLayoutParams(rowLP);
                    }
                }
            });

            ViewUtils.applyTextStyleWithSpacing(t2, item.getSubtitle(), 12, Color.parseColor("#8c8c8c"), null
                    , 0, 2, TextUtils.TruncateAt.END, false);

            String transFormatString;
            try {
                // 천 단위 구분 기호
                DecimalFormat formatter = new DecimalFormat("###,###");
                transFormatString = formatter.format(item.getRewardAmount());
            } catch (Exception e) {
                transFormatString = item.getRewardAmount() + "";
            }
            // t3 shows the grouped amount and t4 shows the unit, both in the configured
            // reward-info color. The button text below instead joins the raw amount and the unit
            // before applying rewardButtonFormat, so 12345 with unit P passes 12345P with no
            // grouping.
            ViewUtils.applyTextStyleWithSpacing(t3, transFormatString , 12, StyleConfig.getInstance().getInt("FEED_DETAIL_DIALOG_REWARD_INFO_TEXT_COLOR"), null
                    , 0, 0, TextUtils.TruncateAt.END, true);
            ViewUtils.applyTextStyleWithSpacing(t4, item.getRewardUnit(), 12, StyleConfig.getInstance().getInt("FEED_DETAIL_DIALOG_REWARD_INFO_TEXT_COLOR"), null
                    , 0, 0, TextUtils.TruncateAt.END, false);

            // 버튼 안에들어가는 텍스트
            ViewUtils.applyTextStyleWithSpacing(buttonTitle, String.format(labels.rewardButtonFormat, item.getRewardAmount() + item.getRewardUnit()), 16, StyleConfig.getInstance().getInt("FEED_DETAIL_DIALOG_REWARD_TEXT_COLOR"), null
                    , 0, 0, TextUtils.TruncateAt.END, true);

            ViewUtils.applyTextStyleWithSpacing(title, labels.usageTitle, 15, Color.parseColor("#000000"), null
                    , 0, 0, TextUtils.TruncateAt.END, false);

            // Falls back to the defaultUsageDescription label when the campaign's usage text is
            // null or empty.
            String sub_description = labels.defaultUsageDescription;
            if (item.getUsageDescription() != null && item.getUsageDescription().length() > 0) {
                sub_description = item.getUsageDescription();
            }
            ViewUtils.applyTextStyleWithSpacing(desc, sub_description, 13, Color.parseColor("#8c8c8c"), null
                    , 0, 0, TextUtils.TruncateAt.END, false);

        } else {

            if (item.getLargeBannerUrl() != null && item.getLargeBannerUrl().length() > 4) {
                ImageLoader2.loadImage(context, item.getLargeBannerUrl(), banner, 0, 0, null);
            } else {
                ImageLoader2.loadImage(context, item.getBannerUrl(), banner, 0, 0, null);
            }

            // Here the text section shows the eventInfoTitle label and the event info with
            // eventInfoSuffix appended. By Java string concatenation, a null event info prints as
            // the word null.
            if (titleView != null && subtitleView != null) {
                ViewUtils.applyTextStyleWithSpacing(titleView, labels.eventInfoTitle, 15, Color.parseColor("#343940"), null
                        , 0, 0, TextUtils.TruncateAt.END, true);
                ViewUtils.applyTextStyleWithSpacing(subtitleView, item.getEventInfo()+labels.eventInfoSuffix, 14, Color.parseColor("#343940"), null
                        , 0, 0, TextUtils.TruncateAt.END, false);
            }

            ViewUtils.applyTextStyleWithSpacing(ownText, labels.iconCaption, 15, Color.parseColor("#4b469c"), null
                    , 0, 0, TextUtils.TruncateAt.END, false);
            if (useOneStorePoint) {
                ViewUtils.applyTextStyleWithSpacing(ownText2, labels.commonPointNotice, 13, Color.parseColor("#4b469c"), null
                        , 0, 0, TextUtils.TruncateAt.END, false);
            } else {
                ViewUtils.applyTextStyleWithSpacing(ownText2, labels.pointNotice, 13, Color.parseColor("#4b469c"), null
                        , 0, 0, TextUtils.TruncateAt.END, false);
            }

            // Event campaigns title the row with getEventTitle. t2 and t4 are not given text in
            // this branch, so they stay empty.
            ViewUtils.applyTextStyleWithSpacing(t1, item.getEventTitle(), 17, Color.parseColor("#000000"), null
                    , 0, 2, TextUtils.TruncateAt.END, false);

            // 2줄 이상 될경우 레이아웃 높이 조정
            t1.post(new Runnable() {
                @Override
                public void run() {
                    int lineCount = t1.getLineCount();
                    if(lineCount>1) {
                        LinearLayout.LayoutParams rowLP = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                DisplayUtils.dpToPx(context, 115)
                        );
                        linear.setLayoutParams(rowLP);
                    }
                }
            });

            String transFormatString;
            try {
                // 천 단위 구분 기호
                DecimalFormat formatter = new DecimalFormat("###,###");
                // The event amount is grouped the same way as the reward amount. On a formatting
                // exception the text falls back to getRewardAmount.
                transFormatString = formatter.format(item.getEventAmount());
            } catch (Exception e) {
                transFormatString = item.getRewardAmount() + "";
            }
            // t3 and the button both show eventButtonFormat applied to the grouped event amount
            // plus the reward unit. An amount of 5000 with unit P gives the argument 5,000P.
            ViewUtils.applyTextStyleWithSpacing(t3, String.format(labels.eventButtonFormat, transFormatString + item.getRewardUnit()), 12, StyleConfig.getInstance().getInt("FEED_DETAIL_DIALOG_REWARD_INFO_TEXT_COLOR"), null
                    , 0, 0, TextUtils.TruncateAt.END, true);

            // 버튼 안에들어가는 텍스트
            ViewUtils.applyTextStyleWithSpacing(buttonTitle, String.format(labels.eventButtonFormat, transFormatString + item.getRewardUnit()), 16, StyleConfig.getInstance().getInt("FEED_DETAIL_DIALOG_REWARD_TEXT_COLOR"), null
                    , 0, 0, TextUtils.TruncateAt.END, true);

            ViewUtils.applyTextStyleWithSpacing(title, labels.usageTitle, 15, Color.parseColor("#000000"), null
                    , 0, 0, TextUtils.TruncateAt.END, false);

            // Same usage-text fallback as in the reward branch.
            String sub_description = labels.defaultUsageDescription;
            if (item.getUsageDescription() != null && item.getUsageDescription().length() > 0) {
                sub_description = item.getUsageDescription();
            }
            ViewUtils.applyTextStyleWithSpacing(desc, sub_description, 13, Color.parseColor("#8c8c8c"), null
                    , 0, 0, TextUtils.TruncateAt.END, false);

        }


        // Returns the root to onCreate for setContentView. The banner and detail images arrive
        // later through ImageLoader2.
        return blackBackgroundLayout;
    }

}
