/*
 * Shows a campaign detail dialog anchored to the bottom of the screen, with the campaign's icon,
 * title, reward and description, a cancel button and a reward button. The constructor only stores
 * the campaign, the TextResources strings and the click listener. onCreate sets the dim and
 * animation window attributes, then calls initStyles to build the shared drawables and color lists
 * that buildContentView reads, so initStyles must run first. buildContentView assembles the whole
 * view tree in code and fills its texts in one of two branches chosen by campaign type.
 * onAttachedToWindow adjusts system bar handling for each API level, and onStop passes the decor
 * view to ViewRecycler.
 */
package com.igaworks.adpopcorn;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
import com.igaworks.adpopcorn.style.StyleConfig;

import java.text.DecimalFormat;

/**
 * A Dialog whose content is built entirely in code; the theme id given to the constructor supplies
 * the base window style.
 */
public class CampaignDialog extends Dialog {
	/**
	 * Used to create every view, to convert dp through DisplayUtils and to read the preference in
	 * onAttachedToWindow.
	 */
	private Context context;

	/**
	 * Text color and background state lists are built once in initStyles and assigned to the two
	 * buttons in buildContentView; they stay null until initStyles runs.
	 */
	private ColorStateList positiveButtonTextColor;
	private ColorStateList negativeButtonTextColor;
	private StateListDrawable positiveButtonBackground;
	private StateListDrawable negativeButtonBackground;
	/**
	 * Shared drawables from initStyles: the rounded top bar, the fade behind the scroll hint, and
	 * the translucent overlay for the reward box.
	 */
	private GradientDrawable topGradient;
	private GradientDrawable scrollHintGradient;
	private GradientDrawable overlayGradient;
	/**
	 * Gradient strip laid over the bottom of the scroll area. It is created near the end of
	 * buildContentView but read by callbacks registered earlier, which only run after it has been
	 * assigned.
	 */
	private LinearLayout scrollHintLayout;

	/**
	 * Source of every campaign-specific text, the icon URL and the campaign type that picks the
	 * fill branch.
	 */
	private Campaign campaignData;

	/**
	 * Supplies the fixed label, button and fallback strings, read as fields during
	 * buildContentView.
	 */
	private TextResources callback;

	/**
	 * Set from the style config in initStyles; it picks which second label the reward box shows.
	 */
	private boolean useOnestoreCommonPoint = false;


	/**
	 * Attached unchanged to the reward button; the cancel button only dismisses the dialog.
	 */
	private View.OnClickListener positiveClickListener;
	
	/**
	 * Only stores its arguments; no views exist until onCreate calls buildContentView.
	 */
	public CampaignDialog(Context context, int theme, Campaign adData,
			TextResources callback, View.OnClickListener positiveClickListener) {
		super(context, theme);

		this.context = context;
		this.campaignData = adData;

		this.callback = callback;

		this.positiveClickListener = positiveClickListener;
		
	}

	
	
	@Override
	public void onAttachedToWindow() {
		// The lock-screen flag comes from a stored preference, so it is checked each time the
		// window attaches.
		if (PreferenceStore.getInstance().getBoolean(context, "adpopcorn_sdk_flag", "use_flag_show_When_locked_sp", false)) {
			// Show the dialog over the lock screen
			getWindow().addFlags(524288);
		}
		Window window = getWindow();
        // On API 35 and above, the decor either draws edge to edge and pads itself by the system
        // bar insets through applyStatusAndNavigationPadding, or fits system windows as usual;
        // ApRewardStyle.enableEdgeToEdge decides which. Both paths are skipped when there is no
        // window.
        if (Build.VERSION.SDK_INT >= 35) {
            if (window != null && ApRewardStyle.enableEdgeToEdge) {
                window.setDecorFitsSystemWindows(false);
                window.getDecorView().setOnApplyWindowInsetsListener((v, insets) -> applyStatusAndNavigationPadding(v, insets));
            } else if (window != null) {
                window.setDecorFitsSystemWindows(true);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // M버전 이상에서만 상태바 아이콘 변경하기
            // Change the status bar icon on version M or higher
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // A white status bar combined with the light-status-bar flag gives dark status icons
            // that stay visible. Below API M neither call is made.
            getWindow().setStatusBarColor(Color.WHITE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
	}
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// DIALOG_BG_OPACITY is a percentage. A value of 60 gives a dim amount of 0.6f; 0 leaves
		// the background undimmed and 100 makes it fully dark.
		float fDimAmount = StyleConfig.getInstance().getInt("DIALOG_BG_OPACITY") / 100f;
		
		// A fresh params object is filled with only the dim flag, the dim amount and the
		// slide-from-bottom animation, then applied to the window.
		final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		params.dimAmount = fDimAmount;
		
		params.windowAnimations = R.style.IGAWDialogAnimationFromBottom;
		
        getWindow().setAttributes(params);

		// initStyles must come before buildContentView, which reads the drawables and color lists
		// it fills. In the reverse order, buttons and bars would get null backgrounds and text
		// colors.
		initStyles();

		setContentView(buildContentView());

	}

	@Override
	protected void onStop() {
		super.onStop();

		// Passes the whole decor view tree to ViewRecycler once the dialog is no longer visible.
		ViewRecycler.recycle(getWindow().getDecorView());

	}

	/**
	 * Builds every shared drawable and color state list from StyleConfig values and fixed colors,
	 * and reads the common-point flag. Each call replaces the objects built by the previous call.
	 */
	private void initStyles(){

		//Dialog배경 Gradient
		GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;

		int[] colors = {0xffffffff, 0xffffffff};
		topGradient = new GradientDrawable(orientation, colors);
		topGradient.setShape(GradientDrawable.RECTANGLE);
		// Radii come as x/y pairs for top-left, top-right, bottom-right and bottom-left. Only the
		// two top corners are rounded by 15dp, so the bar sits flush on the scroll view below it.
		topGradient.setCornerRadii(new float[] { DisplayUtils.toPx(context,15), DisplayUtils.toPx(context,15), DisplayUtils.toPx(context,15), DisplayUtils.toPx(context,15), 0, 0, 0, 0});
		topGradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		// Three stops fade from fully transparent white through partly opaque white to solid
		// white, so content under the hint fades out toward the buttons.
		int[] scrollHintColors = { 0x00FFFFFF, 0xb3FFFFFF, 0xffffffff};
		scrollHintGradient = new GradientDrawable(orientation, scrollHintColors);
		scrollHintGradient.setShape(GradientDrawable.RECTANGLE);
		scrollHintGradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		int[] colors_sub = {0x80272558,0x80272558};
		// Used by the overlay view that buildContentView adds to the reward box after layout. That
		// view also gets alpha 0.1, which multiplies with the color's own alpha.
		overlayGradient = new GradientDrawable(orientation, colors_sub);
		overlayGradient.setShape(GradientDrawable.RECTANGLE);
		overlayGradient.setCornerRadius(DisplayUtils.toPx(context,15));
		overlayGradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);


		//버튼 스타일 Gradient
		int mainColor = StyleConfig.getInstance().getInt("COMMON_DIALOG_POSITIVE_BTN_BG_COLOR");

		int[] colors_btn_positive_n = {mainColor,mainColor};
		GradientDrawable positiveButtonNormalGradient = new GradientDrawable(orientation,colors_btn_positive_n);
		positiveButtonNormalGradient.setShape(GradientDrawable.RECTANGLE);
		positiveButtonNormalGradient.setCornerRadius(DisplayUtils.toPx(context,StyleConfig.getInstance().getInt("COMMON_DIALOG_BTN_CORNER_ROUND_DP")));
		positiveButtonNormalGradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		int[] colors_btn_positive_p = {mainColor,mainColor};
		GradientDrawable positiveButtonClickGradient = new GradientDrawable(orientation, colors_btn_positive_p);
		positiveButtonClickGradient.setShape(GradientDrawable.RECTANGLE);
		positiveButtonClickGradient.setAlpha( (int)( 255 * 0.8f ) );
		positiveButtonClickGradient.setCornerRadius(DisplayUtils.toPx(context,StyleConfig.getInstance().getInt("COMMON_DIALOG_BTN_CORNER_ROUND_DP")));
		positiveButtonClickGradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		mainColor = StyleConfig.getInstance().getInt("COMMON_DIALOG_NEGATIVE_BTN_BG_COLOR");
		// Both keys are the same, so the negative pressed state differs from the normal state only
		// by the 0.8 alpha. Both negative drawables get the same outline stroke.
		int subColor = StyleConfig.getInstance().getInt("COMMON_DIALOG_NEGATIVE_BTN_BG_COLOR");

		int[] colors_btn_negative_n = {mainColor, mainColor};
		GradientDrawable negativeButtonNormalGradient = new GradientDrawable(orientation,
				colors_btn_negative_n);
		negativeButtonNormalGradient.setShape(GradientDrawable.RECTANGLE);
		negativeButtonNormalGradient.setCornerRadius(DisplayUtils.toPx(context,StyleConfig.getInstance().getInt("COMMON_DIALOG_BTN_CORNER_ROUND_DP")));
		negativeButtonNormalGradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		// Color.parseColor throws IllegalArgumentException when the configured line color string
		// is not a valid color, which aborts initStyles and therefore onCreate.
		negativeButtonNormalGradient.setStroke(DisplayUtils.toPx(context,StyleConfig.getInstance().getInt("COMMON_DIALOG_BTN_STROKE_DP")),
				Color.parseColor(StyleConfig.getInstance().getString("COMMON_DIALOG_NEGATIVE_BTN_LINE_COLOR")));

		int[] colors_btn_negative_p = {subColor, subColor};
		GradientDrawable negativeButtonClickGradient = new GradientDrawable(orientation,
				colors_btn_negative_p);
		negativeButtonClickGradient.setShape(GradientDrawable.RECTANGLE);
		negativeButtonClickGradient.setAlpha( (int)( 255 * 0.8f ) );
		negativeButtonClickGradient.setCornerRadius(DisplayUtils.toPx(context,StyleConfig.getInstance().getInt("COMMON_DIALOG_BTN_CORNER_ROUND_DP")));
		negativeButtonClickGradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		negativeButtonClickGradient.setStroke(DisplayUtils.toPx(context,StyleConfig.getInstance().getInt("COMMON_DIALOG_BTN_STROKE_DP")),
				Color.parseColor(StyleConfig.getInstance().getString("COMMON_DIALOG_NEGATIVE_BTN_LINE_COLOR")));


		// The pressed state is added before the wildcard because a StateListDrawable uses the
		// first matching entry. With the wildcard first, the pressed look would never show.
		positiveButtonBackground = new StateListDrawable();
		positiveButtonBackground.addState(new int[] { android.R.attr.state_pressed },
				positiveButtonClickGradient);
		positiveButtonBackground.addState(StateSet.WILD_CARD, positiveButtonNormalGradient);

		negativeButtonBackground = new StateListDrawable();
		negativeButtonBackground.addState(new int[] { android.R.attr.state_pressed },
				negativeButtonClickGradient);
		negativeButtonBackground.addState(StateSet.WILD_CARD, negativeButtonNormalGradient);



		//버튼 텍스트 Color
		int[][] states = {
				new int[] {android.R.attr.state_pressed}, // pressed
				new int[] {} // default
		};
		int[] textColors = new int[] {
				Color.parseColor("#ffffff"), Color.parseColor("#ffffff")
		};
		// ColorStateList returns the color of the first state set that matches, and the empty set
		// matches every state, so pressed must come first. Both positive colors are white, so the
		// positive text does not change when pressed.
		positiveButtonTextColor = new ColorStateList(states, textColors);
		int[][] states2 = {
				new int[] {android.R.attr.state_pressed}, // pressed
				new int[] {} // default
		};
		int[] colors2 = new int[] {
				Color.parseColor("#7f4b469c"), Color.parseColor("#4b469c")
		};
		// The pressed negative color has the same RGB as the default, with a lower alpha byte.
		negativeButtonTextColor = new ColorStateList(states2, colors2);

		//공용 포인트 사용 유무
		useOnestoreCommonPoint = StyleConfig.getInstance().getBoolean("USE_ONESTORE_COMMON_POINT");
	}

    /**
     * Pads the decor view by the status bar height at the top and the navigation bar height at the
     * bottom, then returns the insets unchanged, so content stays clear of both bars while the
     * window draws behind them. WindowInsets.Type needs API 30, which the caller's API 35 check
     * already guarantees.
     */
    private static WindowInsets applyStatusAndNavigationPadding(View view, WindowInsets insets) {
        view.setPadding(
         0,
         insets.getInsets(WindowInsets.Type.statusBars()).top,
         0,
         insets.getInsets(WindowInsets.Type.navigationBars()).bottom
        );

        return insets;
    }


	/**
	 * Builds a FrameLayout holding a bottom-aligned column (rounded top bar, scrolling content,
	 * button bar) and, layered over it, the scroll hint strip placed just above the button bar.
	 * Texts, styles and the icon are filled at the end according to campaign type.
	 */
	private View buildContentView(){

		String iconURL = campaignData.getIconUrl();
        String title = campaignData.getTitle();
        String prefix = campaignData.getSubText();
        String descText = campaignData.getDescription();

		FrameLayout container = new FrameLayout(context);
		container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


		//가운데 정렬을 위해
		LinearLayout centerView = new LinearLayout(context);
		centerView.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		centerView.setLayoutParams(layoutParams2);
		// Bottom gravity pins the column to the lower edge, so short content leaves the dimmed
		// area above it instead of being centered.
		centerView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
		container.addView(centerView);


		LinearLayout topBarLayout = new LinearLayout(context);
		topBarLayout.setOrientation(LinearLayout.VERTICAL);
		// The width is fixed at 480dp, like the scroll view, button bar and hint strip, so all the
		// pieces line up as one panel.
		LinearLayout.LayoutParams topBarLayoutParams = new LinearLayout.LayoutParams(DisplayUtils.toPx(context,480), DisplayUtils.toPx(context,15));
		topBarLayout.setLayoutParams(topBarLayoutParams);
		topBarLayout.setBackgroundDrawable(topGradient);
		
		centerView.addView(topBarLayout);


		// White, 480dp wide and wrap-content tall, until the posted check below may cap its
		// height.
		final ScrollView scrollView = new ScrollView(context);
		scrollView.setBackgroundColor(Color.parseColor("#ffffff"));
		LinearLayout.LayoutParams svLayoutParams = new LinearLayout.LayoutParams(DisplayUtils.toPx(context,480), ViewGroup.LayoutParams.WRAP_CONTENT);
		scrollView.setLayoutParams(svLayoutParams);
		centerView.addView(scrollView);
		// Runs after layout, when the scroll view's natural height is known. If that height
		// reaches 90% of the screen height minus 95dp, the height is capped there and the hint is
		// shown; otherwise the hint stays hidden. Example: on a 2000 px screen where toPx(95)
		// gives 285, the cap is 1800 − 285 = 1515 px.
		scrollView.post(new Runnable() {
			@Override
			public void run() {

				int minHeight = (int)((double)(DisplayUtils.getScreenHeight() * 0.9)) - DisplayUtils.toPx(context,95);

				if(scrollView != null && scrollView.getHeight() >= minHeight) {
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtils.toPx(context, 480),
							minHeight);
					scrollView.setLayoutParams(layoutParams);

					scrollHintLayout.setVisibility(View.VISIBLE);

				}else{
					scrollHintLayout.setVisibility(View.INVISIBLE);
				}

			}
		});

		try{
			// Hides the hint once the scroll view cannot scroll further down and shows it again
			// whenever more content lies below. The tree observer fires on any scroll in the
			// window, but this listener only checks this scroll view's position.
			scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
				@Override
				public void onScrollChanged() {
					try{
						if(!scrollView.canScrollVertically(1)){
							//bottom of scroll view
							if(scrollHintLayout != null)
								scrollHintLayout.setVisibility(View.INVISIBLE);
						}else{
							//Not Bottom
							if(scrollHintLayout != null)
								scrollHintLayout.setVisibility(View.VISIBLE);
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			});
		}catch(Exception e){
			e.printStackTrace();
		}
		
		LinearLayout contentView = new LinearLayout(context);
		contentView.setOrientation(LinearLayout.VERTICAL);
		contentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		contentView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
		// The scroll view holds this single child; the title and detail sections are added to it
		// near the end of the method.
		scrollView.addView(contentView);
		
		//상단 아이콘, 타이틀, 부제
		LinearLayout titleLayout = new LinearLayout(context);
		FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(DisplayUtils.toPx(context,480), ViewGroup.LayoutParams.WRAP_CONTENT);
		titleParams.bottomMargin = DisplayUtils.toPx(context,19);
		titleLayout.setLayoutParams(titleParams);
		titleLayout.setOrientation(LinearLayout.HORIZONTAL);
		titleLayout.setGravity(Gravity.TOP);

		// Rounded image view with 15dp corners, filled later by ImageLoader2.
		RoundImageView iconView = new RoundImageView(context, DisplayUtils.toPx(context,15));
		FrameLayout.LayoutParams layoutParams_icon = new FrameLayout.LayoutParams(DisplayUtils.toPx(context,50), DisplayUtils.toPx(context,50));
		layoutParams_icon.leftMargin = DisplayUtils.toPx(context,25);
		layoutParams_icon.rightMargin = DisplayUtils.toPx(context,18);
		layoutParams_icon.gravity = Gravity.CENTER;
		iconView.setLayoutParams(layoutParams_icon);
		titleLayout.addView(iconView);

		LinearLayout titleIconInfoLayout = new LinearLayout(context);
		// Zero width with weight 1 lets the text column take all the width left after the 50dp
		// icon and its margins.
		LinearLayout.LayoutParams titleIconInfoParams = new LinearLayout.LayoutParams(
				0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
		titleIconInfoLayout.setLayoutParams(titleIconInfoParams);
		titleIconInfoLayout.setOrientation(LinearLayout.VERTICAL);
		titleIconInfoLayout.setGravity(Gravity.TOP);

		final TextView titleView = new TextView(context);
		titleView.setGravity(Gravity.TOP);


		LinearLayout.LayoutParams titleViewParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		titleViewParam.topMargin = DisplayUtils.toPx(context,4);
		titleViewParam.rightMargin = DisplayUtils.toPx(context,25);
		titleViewParam.gravity = Gravity.TOP;
		titleView.setLayoutParams(titleViewParam);
		titleView.setIncludeFontPadding(false);
		// At most two lines; longer titles are cut with an ellipsis by the style call in the fill
		// section.
		titleView.setMaxLines(2);
		titleIconInfoLayout.addView(titleView);

		LinearLayout subTitleLayout = new LinearLayout(context);
		LinearLayout.LayoutParams subTitleParams = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.toPx(context,19));
		subTitleLayout.setLayoutParams(subTitleParams);
		subTitleLayout.setOrientation(LinearLayout.HORIZONTAL);
		subTitleLayout.setGravity(Gravity.CENTER_VERTICAL);
		titleIconInfoLayout.addView(subTitleLayout);

		// prefixView and unitView share one 19dp row: the prefix sizes itself to its text and the
		// unit view fills the rest through weight 1.
		TextView prefixView = new TextView(context);
		LinearLayout.LayoutParams prefixParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		prefixParams.rightMargin = DisplayUtils.toPx(context, 2);
		prefixView.setLayoutParams(prefixParams);
		prefixView.setSingleLine();
		prefixView.setIncludeFontPadding(false);
		prefixView.setGravity(Gravity.CENTER);

		subTitleLayout.addView(prefixView);

		TextView unitView = new TextView(context);
		LinearLayout.LayoutParams unitParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
		unitView.setLayoutParams(unitParams);
		unitView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		subTitleLayout.addView(unitView);

		titleLayout.addView(titleIconInfoLayout);

		// Header above the description. Its text is DIALOG_DESC_TEXT or TITLE_TEXT_FALLBACK
		// depending on the campaign type branch.
		TextView contentView_descTitle = new TextView(context);
		LinearLayout.LayoutParams params_descTitle = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.toPx(context,21));
		params_descTitle.topMargin = DisplayUtils.toPx(context,24);
		params_descTitle.leftMargin = DisplayUtils.toPx(context,25);
		params_descTitle.rightMargin = DisplayUtils.toPx(context,25);
		params_descTitle.bottomMargin = DisplayUtils.toPx(context,8);
		contentView_descTitle.setLayoutParams(params_descTitle);
		contentView_descTitle.setGravity(Gravity.CENTER_VERTICAL);

		final LinearLayout detailLayout = new LinearLayout(context);
		FrameLayout.LayoutParams detailParams = new FrameLayout.LayoutParams(DisplayUtils.toPx(context,480), ViewGroup.LayoutParams.WRAP_CONTENT);
		detailLayout.setLayoutParams(detailParams);
		detailLayout.setOrientation(LinearLayout.VERTICAL);
		detailLayout.setBackgroundColor(Color.parseColor("#ffffff"));



			
		ImageView dividerImageView = new ImageView(context);
		// The divider spans the 480dp panel minus 50dp, matching the 25dp side margins used by the
		// description texts.
		LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(DisplayUtils.toPx(context,480) - DisplayUtils.toPx(context,50), DisplayUtils.toPx(context,1));
		dividerLayoutParams.gravity = Gravity.CENTER;
		dividerImageView.setLayoutParams(dividerLayoutParams);
		dividerImageView.setBackgroundColor(Color.parseColor("#dddddd"));
		detailLayout.addView(dividerImageView);
		
		detailLayout.addView(contentView_descTitle);

		
		TextView contentView_desc = new TextView(context);
		LinearLayout.LayoutParams params_desc = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params_desc.leftMargin = DisplayUtils.toPx(context,25);
		params_desc.rightMargin = DisplayUtils.toPx(context,25);
		contentView_desc.setLayoutParams(params_desc);		
		detailLayout.addView(contentView_desc);


		// Box for the reward labels. Its children are placed by RelativeLayout rules that refer to
		// the ids set below.
		final RelativeLayout relativeLayout = new RelativeLayout(context);
		LinearLayout.LayoutParams relativeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		relativeParams.topMargin = DisplayUtils.toPx(context,24);
		relativeParams.leftMargin = DisplayUtils.toPx(context,20);
		relativeParams.rightMargin = DisplayUtils.toPx(context,20);
		relativeParams.bottomMargin = DisplayUtils.toPx(context,20);
		relativeParams.gravity = Gravity.CENTER_VERTICAL;
		relativeLayout.setLayoutParams(relativeParams);
		detailLayout.addView(relativeLayout);
		
		// Translucent overlay sized to the laid-out box
		relativeLayout.post(new Runnable() {
			@Override
			public void run() {
				try{
					TextView objFor = new TextView(context);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, relativeLayout.getHeight());
					objFor.setBackgroundDrawable(overlayGradient);
					objFor.setAlpha(0.1f);
					objFor.setLayoutParams(params);
					relativeLayout.addView(objFor);
				}catch(Exception e){
				}
			}
		});
		
		ImageView rectImg = new ImageView(context);
		
		RelativeLayout.LayoutParams rparams_rectImg = new RelativeLayout.LayoutParams(DisplayUtils.toPx(context,19), DisplayUtils.toPx(context,19));
		rparams_rectImg.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rparams_rectImg.topMargin = DisplayUtils.toPx(context,21);
		rparams_rectImg.bottomMargin = DisplayUtils.toPx(context,9);
		rparams_rectImg.leftMargin = DisplayUtils.toPx(context,20);
		rparams_rectImg.rightMargin = DisplayUtils.toPx(context,6);
		rectImg.setLayoutParams(rparams_rectImg);
		// Ids 10, 11 and 12 are what the RIGHT_OF and BELOW rules resolve against, so they must
		// stay distinct within this box.
		rectImg.setId(10);
		rectImg.setImageResource(R.drawable.onestore_ic_sc_appicon);
		relativeLayout.addView(rectImg);
		
		TextView bonusMoneyView = new TextView(context);
		RelativeLayout.LayoutParams lparams_bonusMoney = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.toPx(context,21));
		// Placed right of the icon with the same 21dp top margin, so the label lines up with the
		// icon.
		lparams_bonusMoney.addRule(RelativeLayout.RIGHT_OF, rectImg.getId());
		lparams_bonusMoney.bottomMargin = DisplayUtils.toPx(context,7);
		lparams_bonusMoney.topMargin = DisplayUtils.toPx(context,21);
		bonusMoneyView.setLayoutParams(lparams_bonusMoney);
		bonusMoneyView.setMaxLines(1);
		bonusMoneyView.setId(11);
		bonusMoneyView.setIncludeFontPadding(false);
		bonusMoneyView.setGravity(Gravity.TOP);
		relativeLayout.addView(bonusMoneyView);
		
		TextView resultTextView = new TextView(context);
		RelativeLayout.LayoutParams lparams_resultText = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Sits below the icon, starting at the left edge; its bottom padding leaves 20dp of space
		// under the text inside the box.
		lparams_resultText.addRule(RelativeLayout.BELOW, rectImg.getId());
		lparams_resultText.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lparams_resultText.leftMargin = DisplayUtils.toPx(context,20);
		lparams_resultText.rightMargin = DisplayUtils.toPx(context,20);
		resultTextView.setLayoutParams(lparams_resultText);
		resultTextView.setId(12);
		resultTextView.setLineSpacing(DisplayUtils.toPx(context,6), 1f);
		resultTextView.setPadding(0, 0, 0, DisplayUtils.toPx(context,20));
		relativeLayout.addView(resultTextView);


		LinearLayout additionalContentLayout = new LinearLayout(context);
		LinearLayout.LayoutParams additionalContentLayoutParam = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		additionalContentLayout.setLayoutParams(additionalContentLayoutParam);
		additionalContentLayout.setOrientation(LinearLayout.VERTICAL);
		int padding20 = DisplayUtils.toPx(context,20);
		additionalContentLayout.setPadding(padding20, DisplayUtils.toPx(context,0), padding20, 0);
		additionalContentLayout.setBackgroundColor(Color.parseColor("#ffffff"));
		detailLayout.addView(additionalContentLayout);

		// Single-line title of the extra section, filled with LABEL_THIRD in both branches.
		TextView addPromotitle = new TextView(context);
		LinearLayout.LayoutParams addTitleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.toPx(context,21));
		addTitleParams.bottomMargin = DisplayUtils.toPx(context,9);
		addPromotitle.setLayoutParams(addTitleParams);
		addPromotitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		addPromotitle.setIncludeFontPadding(false);
		addPromotitle.setSingleLine();
		additionalContentLayout.addView(addPromotitle);

		TextView addPromoDesc = new TextView(context);
		LinearLayout.LayoutParams promoDescParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		addPromoDesc.setLayoutParams(promoDescParams);
		addPromoDesc.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		addPromoDesc.setIncludeFontPadding(false);
		// 3sp converted to pixels with the current display metrics, added as extra spacing between
		// description lines.
		final float extraPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 3, context.getResources().getDisplayMetrics());
		addPromoDesc.setLineSpacing(extraPadding, 1f);
		additionalContentLayout.addView(addPromoDesc);

		View periodSpaceView = new View(context);
		LinearLayout.LayoutParams spaceParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f);
		periodSpaceView.setLayoutParams(spaceParams);
		periodSpaceView.setBackgroundColor(Color.parseColor("#eceff1"));
		detailLayout.addView(periodSpaceView);

		LinearLayout btnLayout = new LinearLayout(context);
		// The button bar has a fixed 55dp height; the scroll hint's 55dp bottom margin keeps the
		// hint just above it.
		LinearLayout.LayoutParams layout_btn = new LinearLayout.LayoutParams(DisplayUtils.toPx(context,480), DisplayUtils.toPx(context,55));
		btnLayout.setLayoutParams(layout_btn);
		btnLayout.setBackgroundColor(Color.parseColor("#ffffff"));
		btnLayout.setOrientation(LinearLayout.HORIZONTAL);
		btnLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);

		final TextView negativeTV = new TextView(context);
		negativeTV.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams negativeButtonParams = new LinearLayout.LayoutParams(DisplayUtils.toPx(context,100), DisplayUtils.toPx(context,40));
		negativeButtonParams.rightMargin = DisplayUtils.toPx(context,10);
		negativeTV.setLayoutParams(negativeButtonParams);
		negativeTV.setBackgroundDrawable(negativeButtonBackground);

		// Cancel only dismisses; nothing is reported back to the caller.
		negativeTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		final TextView positiveTV = new TextView(context);
		positiveTV.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams positiveButtonParams = new LinearLayout.LayoutParams(DisplayUtils.toPx(context,260), DisplayUtils.toPx(context,40));
		positiveTV.setLayoutParams(positiveButtonParams);

		// The caller's listener runs on tap. The dialog is not dismissed here, so that listener
		// decides whether the dialog closes.
		positiveTV.setOnClickListener(positiveClickListener);
		positiveTV.setBackgroundDrawable(positiveButtonBackground);

		negativeTV.setTextColor(negativeButtonTextColor);
		positiveTV.setTextColor(positiveButtonTextColor);
	
		
		btnLayout.addView(negativeTV);
		btnLayout.addView(positiveTV);


		// Title and detail go into the scrolling column. The button bar is added to the outer
		// column after the scroll view, so it stays fixed below the scrolling area.
		contentView.addView(titleLayout);
		contentView.addView(detailLayout);
		centerView.addView(btnLayout);

		//스크롤유도 뷰 추가 (맨 아래쪽)
		scrollHintLayout = new LinearLayout(context);
		FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(DisplayUtils.toPx(context,480), DisplayUtils.toPx(context,42));
		layoutParams3.gravity = Gravity.BOTTOM | Gravity.CENTER;
		layoutParams3.bottomMargin = DisplayUtils.toPx(context,55);
		scrollHintLayout.setLayoutParams(layoutParams3);
		scrollHintLayout.setOrientation(LinearLayout.VERTICAL);
		scrollHintLayout.setBackgroundDrawable(scrollHintGradient);
		container.addView(scrollHintLayout);
		
		// Campaign types 43 and 48 take the second branch, which titles the dialog with the
		// campaign name and builds the reward text from the formatted point value. All other types
		// use the title, the reward note and the reward amount.
		if(campaignData.getCampaignType() != 43 && campaignData.getCampaignType() != 48){
			ViewUtils.applyTextStyleWithSpacing(titleView, title, 17, Color.parseColor("#000000"), null, 0, 2, TextUtils.TruncateAt.END, false);
			//Gravity Update
			titleView.post(new Runnable() {
				@Override
				public void run() {
					LinearLayout.LayoutParams titleViewParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					titleViewParam.topMargin = DisplayUtils.toPx(context,4);
					titleViewParam.rightMargin = DisplayUtils.toPx(context,25);
					titleViewParam.gravity = Gravity.TOP;
					titleView.setLayoutParams(titleViewParam);
				}
			});


			String strUnit = campaignData.getRewardNote();
			// An empty reward note falls back to DEFAULT_NAME_TEXT.
			if(strUnit.isEmpty()){
				strUnit = callback.DEFAULT_NAME_TEXT;
			}
			ViewUtils.applyTextStyleWithSpacing(prefixView, strUnit, 13, Color.parseColor("#8c8c8c"), null, 0, 1, TextUtils.TruncateAt.END, false);



			ViewUtils.applyTextStyleWithSpacing(contentView_descTitle, callback.DIALOG_DESC_TEXT, 15, Color.parseColor("#000000"), null, 0, 0, TextUtils.TruncateAt.END, false);

			int textSize  = StyleConfig.getInstance().getInt("CAMPAIGN_DIALOG_DESC_TEXT_SIZE_DP");
			int textColor  =  Color.parseColor(StyleConfig.getInstance().getString("CAMPAIGN_DIALOG_DESC_TEXT_COLOR"));
			// The size and color of the description come from StyleConfig; an invalid color string
			// there makes Color.parseColor throw.
			ViewUtils.applyTextStyleWithSpacing(contentView_desc, descText, textSize, textColor, null, 0, 0, TextUtils.TruncateAt.END, false);

			ViewUtils.applyTextStyleWithSpacing(negativeTV, callback.BUTTON_CANCEL_TEXT, 15, Color.parseColor("#3e3877"), null, 0, 0, TextUtils.TruncateAt.END, false);
			// The reward amount and unit are concatenated and substituted into REWARD_FORMAT. For
			// example, an amount of 100 with unit P gives 100P as the format argument.
			ViewUtils.applyTextStyleWithSpacing(positiveTV, String.format(callback.REWARD_FORMAT, campaignData.getRewardAmount() + campaignData.getRewardUnit()), 15, Color.parseColor("#ffffff"), null, 0, 0, TextUtils.TruncateAt.END, false);

			ViewUtils.applyTextStyleWithSpacing(unitView, prefix, 12, Color.parseColor("#3e3877"), null, 0, 1, TextUtils.TruncateAt.END, false);

			ViewUtils.applyTextStyleWithSpacing(bonusMoneyView, callback.LABEL_FIRST, 15, Color.parseColor("#4b469c"), null, 0, 0, TextUtils.TruncateAt.END, false);

			// The common-point flag from initStyles swaps the second label for its alternate text.
			if(useOnestoreCommonPoint == true) {
				ViewUtils.applyTextStyleWithSpacing(resultTextView, callback.LABEL_SECOND_ONESTORE, 13, Color.parseColor("#4b469c"), null, 0, 0, TextUtils.TruncateAt.END, false);
			}else{
				ViewUtils.applyTextStyleWithSpacing(resultTextView, callback.LABEL_SECOND, 13, Color.parseColor("#4b469c"), null, 0, 0, TextUtils.TruncateAt.END, false);
			}
			ViewUtils.applyTextStyleWithSpacing(addPromotitle, callback.LABEL_THIRD, 15, Color.parseColor("#000000"), null, 0, 0, TextUtils.TruncateAt.END, false);
			String strPremiumDesc = callback.DEFAULT_DESC;
			
			// A null or empty subtitle keeps DEFAULT_DESC.
			if(campaignData.getSubtitle() != null && campaignData.getSubtitle().length() > 0){
				strPremiumDesc = campaignData.getSubtitle();
			}
			ViewUtils.applyTextStyleWithSpacing(addPromoDesc, strPremiumDesc, 12, Color.parseColor("#8c8c8c"), null, 0, 0, TextUtils.TruncateAt.END, false);
			
			// The loader is initialized before each load. The icon is requested at 56dp square and
			// drawn into the 50dp icon view.
			ImageLoader2.init(context);
			ImageLoader2.load(context, iconURL, iconView, DisplayUtils.toPx(context,56), DisplayUtils.toPx(context,56), null);

		}else {

			ViewUtils.applyTextStyleWithSpacing(titleView, campaignData.getName(), 17, Color.parseColor("#000000"), null, 0, 2, TextUtils.TruncateAt.END, false);
			//Gravity Update
			titleView.post(new Runnable() {
				@Override
				public void run() {
					LinearLayout.LayoutParams titleViewParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					titleViewParam.topMargin = DisplayUtils.toPx(context,4);
					titleViewParam.rightMargin = DisplayUtils.toPx(context,25);
					titleViewParam.gravity = Gravity.TOP;
					titleView.setLayoutParams(titleViewParam);
				}
			});


			// The point value is grouped with DecimalFormat; for example, 12345 becomes 12,345
			// under a locale that groups with commas. If formatting throws, the raw reward amount
			// is used instead.
			String strUnit = "";
			try{
				DecimalFormat formatter = new DecimalFormat("###,###");
				strUnit = formatter.format(campaignData.getPointValue());
			}catch(Exception e){
				strUnit = campaignData.getRewardAmount() + "";
			}

			ViewUtils.applyTextStyleWithSpacing(contentView_descTitle, callback.TITLE_TEXT_FALLBACK, 15, Color.parseColor("#000000"), null, 0, 0, TextUtils.TruncateAt.END, false);

			int textSize  = StyleConfig.getInstance().getInt("CAMPAIGN_DIALOG_DESC_TEXT_SIZE_DP");
			int textColor  =  Color.parseColor(StyleConfig.getInstance().getString("CAMPAIGN_DIALOG_DESC_TEXT_COLOR"));
			// The description text is the campaign prefix followed by SUFFIX_TEXT.
			String strDesc = campaignData.getPrefix() + callback.SUFFIX_TEXT;
			ViewUtils.applyTextStyleWithSpacing(contentView_desc, strDesc, textSize, textColor, null, 0, 0, TextUtils.TruncateAt.END, false);

			ViewUtils.applyTextStyleWithSpacing(negativeTV, callback.BUTTON_CANCEL_TEXT, 15, Color.parseColor("#3e3877"), null, 0, 0, TextUtils.TruncateAt.END, false);


			// The same formatted value plus unit fills both the reward button and the subtitle row
			// through REWARD_FORMAT_ALT.
			ViewUtils.applyTextStyleWithSpacing(positiveTV, String.format(callback.REWARD_FORMAT_ALT, strUnit + campaignData.getRewardUnit()), 15, Color.parseColor("#ffffff"), null, 0, 0, TextUtils.TruncateAt.END, false);
			ViewUtils.applyTextStyleWithSpacing(unitView, String.format(callback.REWARD_FORMAT_ALT, strUnit + campaignData.getRewardUnit()), 12, Color.parseColor("#3e3877"), null, 0, 1, TextUtils.TruncateAt.END, false);

			ViewUtils.applyTextStyleWithSpacing(bonusMoneyView, callback.LABEL_FIRST, 15, Color.parseColor("#4b469c"), null, 0, 0, TextUtils.TruncateAt.END, false);

			if(useOnestoreCommonPoint == true) {
				ViewUtils.applyTextStyleWithSpacing(resultTextView, callback.LABEL_SECOND_ONESTORE, 13, Color.parseColor("#4b469c"), null, 0, 0, TextUtils.TruncateAt.END, false);
			}else{
				ViewUtils.applyTextStyleWithSpacing(resultTextView, callback.LABEL_SECOND, 13, Color.parseColor("#4b469c"), null, 0, 0, TextUtils.TruncateAt.END, false);
			}
			ViewUtils.applyTextStyleWithSpacing(addPromotitle, callback.LABEL_THIRD, 15, Color.parseColor("#000000"), null, 0, 0, TextUtils.TruncateAt.END, false);

			String strPremiumDesc = callback.DEFAULT_DESC;

			if(campaignData.getSubtitle() != null && campaignData.getSubtitle().length() > 0){
				strPremiumDesc = campaignData.getSubtitle();
			}
			ViewUtils.applyTextStyleWithSpacing(addPromoDesc, strPremiumDesc, 12, Color.parseColor("#8c8c8c"), null, 0, 0, TextUtils.TruncateAt.END, false);

			ImageLoader2.init(context);
			ImageLoader2.load(context, iconURL, iconView, DisplayUtils.toPx(context,56), DisplayUtils.toPx(context,56), null);
		}


		
		// Returned to onCreate, which sets it as the dialog's content view.
		return container;
	}


	
	

}
