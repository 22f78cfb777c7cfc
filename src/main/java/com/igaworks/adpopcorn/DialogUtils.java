/*
 * Builds the SDK's modal dialogs entirely in code: a loading spinner, a message dialog with one or
 * two buttons in three layouts, three list pickers, and two privacy dialogs with an agreement
 * checkbox. Each dialog dims the screen behind it and reads colors, sizes and flags from the
 * StyleConfig singleton. Some dialogs also take text from TextResources. Each builds its view tree
 * in onCreate, so style values must be set before show() is called. getDialogTheme supplies the
 * translucent theme that callers pass to the constructors. Clicks go to listeners given at
 * construction, and SingleChoiceDialog's cancel button is the only place that calls dismiss().
 */
package com.igaworks.adpopcorn;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.StateSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.igaworks.adpopcorn.renewal.ApRewardStyle;
import com.igaworks.adpopcorn.style.APSize;
import com.igaworks.adpopcorn.style.StyleConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static members and static nested Dialog subclasses; being abstract, it cannot be
 * instantiated.
 */
public abstract class DialogUtils {

	/**
	 * Gives the same result as getDialogTheme, to which it delegates directly.
	 */
	public static int getThemeResId(Context context) {
		return getDialogTheme(context);
	}

	/**
	 * Returns the fullscreen translucent theme only when the context is an Activity whose window
	 * has FLAG_FULLSCREEN, so the dialog matches a fullscreen host. Every other outcome falls
	 * through to the plain translucent no-title theme, including an exception from the cast or the
	 * window lookup.
	 */
	public static int getDialogTheme(Context context) {
		try {
			// The cast throws ClassCastException for an Application or service context. The catch
			// below absorbs it, so non-Activity callers still get a usable theme.
			Activity activity = (Activity) context;
			WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
			// Masking with the flag and then comparing to it tests that one bit alone, so other
			// flags set on the host window do not affect the choice.
			if ((attrs.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
				return android.R.style.Theme_Translucent_NoTitleBar_Fullscreen;
			}
		} catch (Exception e) {
			// not an activity context: fall back to the non-fullscreen theme
		}
		return android.R.style.Theme_Translucent_NoTitleBar;
	}

	/**
	 * Shows an indeterminate spinner centred in a fixed 329dp strip and dims the screen behind it
	 * by a fixed 0.6, not by the configured DIALOG_BG_OPACITY that the other dialogs use. It has
	 * no buttons or listeners, so the caller must show and dismiss it.
	 */
	public static class LoadingDialog extends Dialog {
		private Context context;
		/**
		 * Set to white in the constructor, then overwritten with LOADING_BAR_COLOR in
		 * getContentView before it is used. The spinner tint therefore always comes from config.
		 */
		private int ColorTheme = 0;
		
		public LoadingDialog(Context context, int theme) {
			super(context, theme);
			
			// dimAmount takes effect only while FLAG_DIM_BEHIND is set. On its 0 (no dimming) to 1
			// (fully black) scale, 0.6 darkens the screen behind the dialog heavily.
			WindowManager.LayoutParams WMLP = new WindowManager.LayoutParams();
			WMLP.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
			WMLP.dimAmount = 0.6f;
			this.getWindow().setAttributes(WMLP);
			
			this.context = context;
			this.ColorTheme = Color.WHITE;
		}
		
		@Override
		public void onAttachedToWindow() {
			// Showing over the lock screen is opt-in. The stored boolean preference defaults to
			// false, so the flag is added only when a caller has saved true under that key.
			if (PreferenceStore.getInstance().getBoolean(context, "adpopcorn_sdk_flag", "use_flag_show_When_locked_sp", false)) {
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
			}
			Window window = getWindow();

			// Handles three cases by API level. From 35 up, the window either goes edge-to-edge
			// with the decor view padded by system bar insets, or keeps the decor fitting system
			// windows. From 23 to 34 it draws a white status bar with dark icons. Below 23 the
			// window is left as the theme made it.
			if (Build.VERSION.SDK_INT >= 35)
			{
				if (window != null && ApRewardStyle.enableEdgeToEdge) {
					window.setDecorFitsSystemWindows(false); // edge-to-edge 동작
					// The listener runs on every insets dispatch, so the padding follows changes
					// in bar size, such as after rotation, rather than being fixed once.
					window.getDecorView().setOnApplyWindowInsetsListener((view, insets) -> applyWindowInsets(view, insets));

				} else {
					if (window != null) {
						window.setDecorFitsSystemWindows(true); // 전통적인 방식
					}
				}
			}
			else if (Build.VERSION.SDK_INT >= 23) {
				// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set, or setStatusBarColor has no
				// visible effect. The bar color is only drawn by the window when this flag is on.
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				getWindow().setStatusBarColor(Color.WHITE);
				// setSystemUiVisibility replaces the whole flag set with this single flag,
				// clearing any other system UI flags on the decor view. The light flag makes the
				// status bar icons dark so they stay visible on the white bar.
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			}
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The content view is built only now, so config read in getContentView reflects its
			// state when the dialog is first created, not when it was constructed.
			setContentView(getContentView());
		}
		
		private View getContentView() {
			LinearLayout layout = new LinearLayout(context);
			// Width and padding are fixed: 329dp wide with 10dp above and below. Horizontal
			// orientation with centred gravity puts the single spinner in the middle.
			layout.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 329), LinearLayout.LayoutParams.WRAP_CONTENT));
			layout.setPadding(0, DisplayUtils.dpToPx(context, 10), 0, DisplayUtils.dpToPx(context, 10));
			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.setGravity(Gravity.CENTER);

			// progressBarStyleLarge gives the stock large indeterminate spinner, and the layout
			// params shrink it to 40dp by 40dp.
			ProgressBar pb = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
			pb.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 40), DisplayUtils.dpToPx(context, 40)));
			this.ColorTheme = StyleConfig.getInstance().getInt("LOADING_BAR_COLOR");
			// MULTIPLY multiplies each pixel of the spinner drawable by the configured color and
			// so tints it. A white config value leaves the drawable looking unchanged.
			pb.getIndeterminateDrawable().setColorFilter(ColorTheme, PorterDuff.Mode.MULTIPLY);
			layout.addView(pb);

			return layout;
		}
		
		/**
		 * Pads the top by the status-bar inset and the bottom by the navigation-bar inset, with
		 * left and right left at zero. It returns the insets unconsumed so child views still
		 * receive them. Example: a 63px status bar and a 126px navigation bar give padding (0, 63,
		 * 0, 126). WindowInsets.Type needs API 30, which holds because the listener is installed
		 * only on API 35 and up.
		 */
		private static WindowInsets applyWindowInsets(View view, WindowInsets insets) {
			view.setPadding(0,
							(int)insets.getInsets(WindowInsets.Type.statusBars()).top,
							0,
							(int)insets.getInsets(WindowInsets.Type.navigationBars()).bottom
			);
			return insets;
		}
	}

	/**
	 * Shows a title, a scrolling message and one or two buttons. The button count depends on which
	 * constructor is used. The OFFERWALL_CUSTOM_MEDIA_MODE value read when the instance is created
	 * picks the layout in onCreate: 1 gives a bottom sheet, 2 gives a wide card, and any other
	 * value gives the standard 300dp card, which can also take a material look.
	 */
	public static class MessageDialog extends Dialog {
		private Context context;
		private View.OnClickListener leftClickListener;
		private View.OnClickListener rightClickListener;
		/**
		 * Set to 1 by the first constructor and 2 by the second. The layout builders add the right
		 * button to the footer only when the value is 2.
		 */
		private int cntButton;
		
		private String strTitle;
		private String strMessage;
		private String strLeftButton;
		private String strRightButton;
		/**
		 * Lowers the message scroll cap to 160dp instead of 230dp. In the bottom-sheet layout it
		 * also forces the 480dp sheet width whatever the screen width.
		 */
		private boolean isDo;
		/**
		 * Only the one-button constructor sets this from its argument. When true, the single
		 * button gets the positive style; otherwise it gets the negative style.
		 */
		private boolean isDefence;
		
		/**
		 * -1 keeps the text view's default gravity. Any other value is applied to the message, but
		 * only in the non-material standard layout.
		 */
		private int messageTextGravity = -1;
		
		private GradientDrawable titleBg;
		private GradientDrawable footerDrawable;

		private TextResources styleManager;
		/**
		 * The pressed/normal backgrounds for the positive button (sd) and the negative button
		 * (cd). initialize builds them for style 1 and the default style, and leaves them null for
		 * style 2.
		 */
		private StateListDrawable sd;
		private StateListDrawable cd;
		private GradientDrawable srcNormalClose;
		private GradientDrawable srcFocusClose;
		/**
		 * Used only by the default style's material look. neButtonTextcolorList and btTextColor
		 * below exist only for style 1.
		 */
		private ColorStateList m_btnTextColor;
		private ColorStateList neButtonTextcolorList;
		private ColorStateList btTextColor;
		
		/**
		 * A field initializer, so it is read once per instance at construction time. Changing the
		 * config later does not change this dialog's layout, and initialize and onCreate both
		 * branch on this same value.
		 */
		private int STYLE = StyleConfig.getInstance().getInt("OFFERWALL_CUSTOM_MEDIA_MODE");
		private GradientDrawable srcNormalSheetBottom;

		public MessageDialog(Context context, int theme, String title, String message, int messageTextGravity, String strLeftButton, View.OnClickListener leftClickListener, boolean isDo, boolean isDefence) {
			super(context, theme);
			// DIALOG_BG_OPACITY is a percentage: 60 gives a dimAmount of 0.6f, 0 gives no dimming,
			// and 100 makes the screen behind fully black.
			float dimLevel = StyleConfig.getInstance().getInt("DIALOG_BG_OPACITY") / 100f;
			WindowManager.LayoutParams WMLP = new WindowManager.LayoutParams();
			WMLP.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
			WMLP.dimAmount = (float) dimLevel;
			this.getWindow().setAttributes(WMLP);
			this.context = context;
			this.leftClickListener = leftClickListener;
			this.strTitle = title;
			this.strMessage = message;
			this.messageTextGravity = messageTextGravity;
			this.strLeftButton = strLeftButton;
			this.cntButton = 1;
			this.isDefence = isDefence;
			this.isDo = isDo;
		}

		/**
		 * The two-button form. isDefence is forced false, so in this form the left button always
		 * takes the negative style and the right button the positive one.
		 */
		public MessageDialog(Context context, int theme, String title, String message, int messageTextGravity, String strLeftButton, View.OnClickListener leftClickListener, String strRightButton, View.OnClickListener rightClickListener, boolean isDo) {
			super(context, theme);
			float dimLevel = StyleConfig.getInstance().getInt("DIALOG_BG_OPACITY") / 100f;
			WindowManager.LayoutParams WMLP = new WindowManager.LayoutParams();
			WMLP.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
			WMLP.dimAmount = (float) dimLevel;
			this.getWindow().setAttributes(WMLP);
			this.context = context;
			this.leftClickListener = leftClickListener;
			this.rightClickListener = rightClickListener;
			this.strTitle = title;
			this.strMessage = message;
			this.messageTextGravity = messageTextGravity;
			this.strLeftButton = strLeftButton;
			this.strRightButton = strRightButton;
			this.cntButton = 2;
			this.isDefence = false;
			this.isDo = isDo;
		}

		/**
		 * Uses the same lock-screen preference and API-level system-bar handling as LoadingDialog,
		 * with this class's own copy of the insets padding.
		 */
		@Override
		public void onAttachedToWindow() {
			if (PreferenceStore.getInstance().getBoolean(context, "adpopcorn_sdk_flag", "use_flag_show_When_locked_sp", false)) {
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
			}
			Window window = getWindow();

			if(Build.VERSION.SDK_INT >= 35)
			{
				if (window != null && ApRewardStyle.enableEdgeToEdge) {
					window.setDecorFitsSystemWindows(false); // edge-to-edge 동작
					window.getDecorView().setOnApplyWindowInsetsListener((view, insets) -> applyWindowInsets(view, insets));

				} else {
					if (window != null) {
						window.setDecorFitsSystemWindows(true); // 전통적인 방식
					}
				}
			}
			else if (Build.VERSION.SDK_INT >= 23) {
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				getWindow().setStatusBarColor(Color.WHITE);
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			}
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// initialize must run before any layout builder, because it creates the drawables and
			// color lists they read. Each builder uses only the set initialize made for its own
			// STYLE.
			initialize();
			if (STYLE == 1) {
				setContentView(getContentView1());
			} else if (STYLE == 2) {
				setContentView(getContentView2());
			} else {
				setContentView(getContentView());
			}
		}
		
		/**
		 * A private static copy of the same inset padding used by LoadingDialog: the top is padded
		 * by the status bar, the bottom by the navigation bar, and the insets are returned
		 * unconsumed.
		 */
		private static WindowInsets applyWindowInsets(View view, WindowInsets insets) {
			view.setPadding(0,
							(int)insets.getInsets(WindowInsets.Type.statusBars()).top,
							0,
							(int)insets.getInsets(WindowInsets.Type.navigationBars()).bottom
			);
			return insets;
		}
		/**
		 * Builds the title and footer backgrounds shared by all layouts, then the style-specific
		 * button drawables. Style 2 returns straight after the shared part, leaving sd, cd and
		 * every text color list null, which getContentView2 never touches. Style 1 does not build
		 * m_btnTextColor. The default style does not build the sheet drawable or the style-1 text
		 * color lists.
		 */
		private void initialize() {
			this.styleManager = TextResources.getInstance();
			// init() is called on every onCreate, before any label is read, so each dialog
			// rebuilds the shared text resources it uses.
			this.styleManager.init();
			boolean isMaterialDialog = StyleConfig.getInstance().getBoolean("USE_MATERIAL_STYLE_COMMON_DIALOG");
			// The configured corner radius is in dp and is converted once here. The title and
			// footer both use it, so the two halves of the card match.
			int cornerRound = DisplayUtils.dpToPx(context, StyleConfig.getInstance().getInt("COMMON_DIALOG_CORNER_ROUND_DP"));

			if (isMaterialDialog) {
				// The material look gets a flat white title. Style 2 gets a flat light gray, and
				// every other case a faint top-to-bottom gray gradient.
				titleBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { Color.WHITE, Color.WHITE });
			} else if (STYLE == 2) {
				titleBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xfff3f3f3, 0xfff3f3f3});
			} else {
				titleBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xfff3f3f3, 0xfff1f3f5 });
			}

			titleBg.setShape(GradientDrawable.RECTANGLE);
			// The eight radii are x/y pairs for the top-left, top-right, bottom-right and
			// bottom-left corners. This array rounds only the top corners, so the title meets the
			// square-edged body below it.
			titleBg.setCornerRadii(new float[] { cornerRound, cornerRound, cornerRound, cornerRound, 0, 0, 0, 0 });
			titleBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);

			footerDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { Color.WHITE, Color.WHITE });
			footerDrawable.setShape(GradientDrawable.RECTANGLE);
			// Mirrors the title: only the bottom corners are rounded, so footer and title together
			// frame the card.
			footerDrawable.setCornerRadii(new float[] { 0, 0, 0, 0, cornerRound, cornerRound, cornerRound, cornerRound });
			footerDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

			if (STYLE == 1) {
				// The sheet background rounds only its top corners, at a fixed 15dp, because the
				// sheet rests on the bottom edge of the screen where lower corners would not show.
				srcNormalSheetBottom = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { Color.WHITE, Color.WHITE });
				srcNormalSheetBottom.setShape(GradientDrawable.RECTANGLE);
				srcNormalSheetBottom.setCornerRadii(new float[] { DisplayUtils.dpToPx(context, 15), DisplayUtils.dpToPx(context, 15), DisplayUtils.dpToPx(context, 15), DisplayUtils.dpToPx(context, 15), 0, 0, 0, 0 });
				srcNormalSheetBottom.setGradientType(GradientDrawable.LINEAR_GRADIENT);

				srcNormalClose = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xffe8f3ff, 0xffe8f3ff });
				srcNormalClose.setShape(GradientDrawable.RECTANGLE);
				srcNormalClose.setCornerRadius(DisplayUtils.dpToPx(context, 5));
				srcNormalClose.setGradientType(GradientDrawable.LINEAR_GRADIENT);

				srcFocusClose = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xff3182f6, 0xff3182f6 });
				srcFocusClose.setShape(GradientDrawable.RECTANGLE);
				srcFocusClose.setCornerRadius(DisplayUtils.dpToPx(context, 5));
				srcFocusClose.setGradientType(GradientDrawable.LINEAR_GRADIENT);

				// The positive button color comes from config. The normal and pressed drawables
				// both use it and differ only in alpha.
				int normalColor = StyleConfig.getInstance().getInt("COMMON_DIALOG_POSITIVE_BTN_BG_COLOR");
				GradientDrawable srcNormal = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { normalColor, normalColor });
				srcNormal.setShape(GradientDrawable.RECTANGLE);
				srcNormal.setCornerRadius(DisplayUtils.dpToPx(context, StyleConfig.getInstance().getInt("COMMON_DIALOG_BTN_CORNER_ROUND_DP")));
				srcNormal.setGradientType(GradientDrawable.LINEAR_GRADIENT);

				GradientDrawable srcFocus = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { normalColor, normalColor });
				srcFocus.setShape(GradientDrawable.RECTANGLE);
				// The pressed variant uses alpha 204 of 255, about 80% opacity, so a press
				// lightens the button slightly. The default style uses 125, about 49%, for a
				// stronger effect.
				srcFocus.setAlpha(204);
				srcFocus.setCornerRadius(DisplayUtils.dpToPx(context, StyleConfig.getInstance().getInt("COMMON_DIALOG_BTN_CORNER_ROUND_DP")));
				srcFocus.setGradientType(GradientDrawable.LINEAR_GRADIENT);

				// Negative buttons fill with COMMON_DIALOG_NEGATIVE_BTN_BG_COLOR and add an
				// outline below.
				int srcNormalBg = StyleConfig.getInstance().getInt("COMMON_DIALOG_NEGATIVE_BTN_BG_COLOR");
				GradientDrawable srcNormalNeBottom = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { srcNormalBg, srcNormalBg });
				srcNormalNeBottom.setShape(GradientDrawable.RECTANGLE);
				srcNormalNeBottom.setCornerRadius(DisplayUtils.dpToPx(context, StyleConfig.getInstance().getInt("COMMON_DIALOG_BTN_CORNER_ROUND_DP")));
				srcNormalNeBottom.setGradientType(GradientDrawable.LINEAR_GRADIENT);
				// The stroke width is COMMON_DIALOG_BTN_STROKE_DP converted from dp, and the line
				// color is a config string. Color.parseColor throws IllegalArgumentException if
				// that string is not a valid color, which would abort onCreate.
				srcNormalNeBottom.setStroke(DisplayUtils.dpToPx(context, StyleConfig.getInstance().getInt("COMMON_DIALOG_BTN_STROKE_DP")), Color.parseColor(StyleConfig.getInstance().getString("COMMON_DIALOG_NEGATIVE_BTN_LINE_COLOR")));

				GradientDrawable srcFocusNeBottom = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { srcNormalBg, srcNormalBg });
				srcFocusNeBottom.setShape(GradientDrawable.RECTANGLE);
				srcFocusNeBottom.setAlpha(204);
				srcFocusNeBottom.setCornerRadius(DisplayUtils.dpToPx(context, StyleConfig.getInstance().getInt("COMMON_DIALOG_BTN_CORNER_ROUND_DP")));
				srcFocusNeBottom.setGradientType(GradientDrawable.LINEAR_GRADIENT);
				srcFocusNeBottom.setStroke(DisplayUtils.dpToPx(context, StyleConfig.getInstance().getInt("COMMON_DIALOG_BTN_STROKE_DP")),
						Color.parseColor(StyleConfig.getInstance().getString("COMMON_DIALOG_NEGATIVE_BTN_LINE_COLOR")));

				//양수버튼 처리
				sd = new StateListDrawable();
				// The pressed entry must come before the WILD_CARD entry. A StateListDrawable uses
				// the first state set that matches, and the wildcard matches everything, so the
				// reverse order would never show the pressed drawable.
				sd.addState(new int[] { android.R.attr.state_pressed }, srcFocus);
				sd.addState(StateSet.WILD_CARD, srcNormal);

				// 음수버튼 처리
				cd = new StateListDrawable(); // 취소버튼
				cd.addState(new int[] { android.R.attr.state_pressed }, srcFocusNeBottom);
				cd.addState(StateSet.WILD_CARD, srcNormalNeBottom);

				//*** 텍스트 ColorState 설정
				int[] colors6 = new int[] { Color.parseColor("#ffffff"), Color.parseColor("#ffffff") };
				// An empty state array matches any state, so it acts as the default and has to
				// follow the pressed entry, for the same first-match reason as the drawables.
				int[][] stateSpec = new int[][] { new int[] { android.R.attr.state_pressed }, new int[] {} };
				btTextColor = new ColorStateList(stateSpec, colors6);
				// Negative text uses the same color with its alpha lowered to 0x7f when pressed.
				// Positive text stays white in both states.
				int[] colors5 = new int[] { Color.parseColor("#7f4b469c"), Color.parseColor("#4b469c") };
				neButtonTextcolorList = new ColorStateList(stateSpec, colors5);
			}
			else if (STYLE == 2) {
				return;
			} else {
				// Same construction as the style-1 buttons, except that the pressed alpha is 125
				// instead of 204.
				int normalColor = StyleConfig.getInstance().getInt("COMMON_DIALOG_POSITIVE_BTN_BG_COLOR");
				GradientDrawable srcNormal = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { normalColor, normalColor });
				srcNormal.setShape(GradientDrawable.RECTANGLE);
				srcNormal.setCornerRadius(DisplayUtils.dpToPx(context, StyleConfig.getInstance().getInt("COMMON_DIALOG_BTN_CORNER_ROUND_DP")));
				srcNormal.setGradientType(GradientDrawable.LINEAR_GRADIENT);

				GradientDrawable srcFocus = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { normalColor, normalColor });
				srcFocus.setShape(GradientDrawable.RECTANGLE);
				srcFocus.setAlpha(125);
				srcFocus.setCornerRadius(DisplayUtils.dpToPx(context, StyleConfig.getInstance().getInt("COMMON_DIALOG_BTN_CORNER_ROUND_DP")));
				srcFocus.setGradientType(GradientDrawable.LINEAR_GRADIENT);

				int srcNormalBg = StyleConfig.getInstance().getInt("COMMON_DIALOG_NEGATIVE_BTN_BG_COLOR");
				GradientDrawable srcNormalNeBottom = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { srcNormalBg, srcNormalBg });
				srcNormalNeBottom.setShape(GradientDrawable.RECTANGLE);
				srcNormalNeBottom.setCornerRadius(DisplayUtils.dpToPx(context, StyleConfig.getInstance().getInt("COMMON_DIALOG_BTN_CORNER_ROUND_DP")));
				srcNormalNeBottom.setGradientType(GradientDrawable.LINEAR_GRADIENT);
				srcNormalNeBottom.setStroke(DisplayUtils.dpToPx(context, StyleConfig.getInstance().getInt("COMMON_DIALOG_BTN_STROKE_DP")), Color.parseColor(StyleConfig.getInstance().getString("COMMON_DIALOG_NEGATIVE_BTN_LINE_COLOR")));

				GradientDrawable srcFocusNeBottom = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { srcNormalBg, srcNormalBg });
				srcFocusNeBottom.setShape(GradientDrawable.RECTANGLE);
				srcFocusNeBottom.setAlpha(125);
				srcFocusNeBottom.setCornerRadius(DisplayUtils.dpToPx(context, StyleConfig.getInstance().getInt("COMMON_DIALOG_BTN_CORNER_ROUND_DP")));
				srcFocusNeBottom.setGradientType(GradientDrawable.LINEAR_GRADIENT);
				srcFocusNeBottom.setStroke(DisplayUtils.dpToPx(context, StyleConfig.getInstance().getInt("COMMON_DIALOG_BTN_STROKE_DP")), Color.parseColor(StyleConfig.getInstance().getString("COMMON_DIALOG_NEGATIVE_BTN_LINE_COLOR")));

				//양수버튼 처리
				sd = new StateListDrawable();
				sd.addState(new int[] { android.R.attr.state_pressed }, srcFocus);
				sd.addState(StateSet.WILD_CARD, srcNormal);

				// 음수버튼 처리
				cd = new StateListDrawable(); // 취소버튼
				cd.addState(new int[] { android.R.attr.state_pressed }, srcFocusNeBottom);
				cd.addState(StateSet.WILD_CARD, srcNormalNeBottom);

				// The pressed text color is the material button text color run through
				// ViewUtils.toColorHex with 50 and parsed back. The normal color is the raw config
				// int. Color.parseColor throws if the returned string is not a valid color.
				String alphaOfFF = ViewUtils.toColorHex(StyleConfig.getInstance().getInt("MATERIAL_STYLE_DIALOG_BTN_TEXT_COLOR"), 50);
				this.m_btnTextColor = new ColorStateList(new int[][] { new int[] { android.R.attr.state_pressed }, new int[] {} }, new int[] { Color.parseColor(alphaOfFF), StyleConfig.getInstance().getInt("MATERIAL_STYLE_DIALOG_BTN_TEXT_COLOR") });
			}
		}

		/**
		 * Builds the standard 300dp card from top to bottom: title, optional material divider,
		 * capped scrolling message, and a footer with one or two buttons.
		 * USE_MATERIAL_STYLE_COMMON_DIALOG switches alignment, padding and button text colors
		 * throughout. It is read both here and in initialize, and both reads happen inside the
		 * same onCreate.
		 */
		private View getContentView() {
			boolean isMaterialDialog = StyleConfig.getInstance().getBoolean("USE_MATERIAL_STYLE_COMMON_DIALOG");

			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 300), LinearLayout.LayoutParams.WRAP_CONTENT));
			layout.setGravity(Gravity.CENTER);

			TextView tvTitle = new TextView(context);
			// The non-material title wraps its content, is centred, has 45dp side padding and 5dp
			// extra line spacing, so long titles grow the title bar downward.
			if (!isMaterialDialog) {
				tvTitle.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 300), LinearLayout.LayoutParams.WRAP_CONTENT));
				tvTitle.setGravity(Gravity.CENTER);
				ViewUtils.applyTextStyleWithSpacing(tvTitle, strTitle, StyleConfig.getInstance().getInt("COMMON_DIALOG_TITLE_TEXT_SIZE_DP"), Color.parseColor(StyleConfig.getInstance().getString("COMMON_DIALOG_TITLE_TEXT_COLOR")), null, 0, 0, TextUtils.TruncateAt.END, false);
				tvTitle.setPadding(DisplayUtils.dpToPx(context, 45), DisplayUtils.dpToPx(context, 18), DisplayUtils.dpToPx(context, 45), DisplayUtils.dpToPx(context, 13));
				tvTitle.setLineSpacing(DisplayUtils.dpToPx(context, 5), 1f);
			} else {
				// Material titles are a fixed 54dp high, vertically centred, left aligned and
				// padded 15dp on each side, unlike the wrapping centred title above.
				tvTitle.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 300), DisplayUtils.dpToPx(context, 54)));
				tvTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				ViewUtils.applyTextStyleWithSpacing(tvTitle, strTitle, StyleConfig.getInstance().getInt("COMMON_DIALOG_TITLE_TEXT_SIZE_DP"), Color.parseColor(StyleConfig.getInstance().getString("COMMON_DIALOG_TITLE_TEXT_COLOR")), null, 0, 0, TextUtils.TruncateAt.END, false);
				tvTitle.setPadding(DisplayUtils.dpToPx(context, 15), 0, DisplayUtils.dpToPx(context, 15), 0);
			}
			// titleBg was built in initialize with rounded top corners, so the title bar forms the
			// rounded top of the card.
			tvTitle.setBackgroundDrawable(titleBg);
			layout.addView(tvTitle);

			if (isMaterialDialog) {
				// The 1dp white strip spans the whole card, so the shorter divider line sits on
				// white. The line is 300dp less twice DIALOG_DIVIDER_LR_PADDING: a padding of 20
				// gives dpToPx(300) - dpToPx(40), and centring leaves equal white gaps at both
				// ends.
				int paddingLR = StyleConfig.getInstance().getInt("DIALOG_DIVIDER_LR_PADDING");
				LinearLayout dividerContainer = new LinearLayout(context);
				dividerContainer.setOrientation(LinearLayout.VERTICAL);
				dividerContainer.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 300), DisplayUtils.dpToPx(context, 1)));
				dividerContainer.setBackgroundColor(Color.parseColor("#ffffff"));

				ImageView divider = new ImageView(context);
				LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 300) - (DisplayUtils.dpToPx(context, paddingLR * 2)), DisplayUtils.dpToPx(context, 1));
				dividerLayoutParams.gravity = Gravity.CENTER;
				divider.setLayoutParams(dividerLayoutParams);
				divider.setBackgroundColor(Color.parseColor(StyleConfig.getInstance().getString("MATERIAL_STYLE_COMMON_DIALOG_TITLE_DIVIDER_COLOR")));
				dividerContainer.addView(divider);

				layout.addView(dividerContainer);
			}

			// The scroll view wraps its content by default. The posted task below pins it to a
			// maximum height only when the message is too long.
			ScrollView scrollView = new ScrollView(context);
			scrollView.setBackgroundColor(Color.parseColor("#ffffff"));
			scrollView.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 300), LinearLayout.LayoutParams.WRAP_CONTENT));

			TextView tvMessage = new TextView(context);
			tvMessage.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 300), LinearLayout.LayoutParams.WRAP_CONTENT));
			tvMessage.setBackgroundColor(Color.parseColor("#ffffff"));
			if (!isMaterialDialog) {
				ViewUtils.applyTextStyleWithSpacing(tvMessage, strMessage, StyleConfig.getInstance().getInt("COMMON_DIALOG_MESSAGE_TEXT_SIZE_DP"), Color.parseColor(StyleConfig.getInstance().getString("COMMON_DIALOG_MESSAGE_TEXT_COLOR")), null, 0, 0, null, false);

				// A custom gravity applies only in the non-material look. The material branch
				// always sets LEFT.
				if (this.messageTextGravity != -1) {
					tvMessage.setGravity(this.messageTextGravity);
				}

				// The non-material message uses 6dp extra line spacing and padding of
				// 28/21/28/15dp. The material branch uses no extra spacing, 15dp sides and 20dp on
				// top.
				tvMessage.setLineSpacing(DisplayUtils.dpToPx(context, 6), 1f);
				tvMessage.setPadding(DisplayUtils.dpToPx(context, 28), DisplayUtils.dpToPx(context, 21), DisplayUtils.dpToPx(context, 28), DisplayUtils.dpToPx(context, 15));
			} else {
				ViewUtils.applyTextStyleWithSpacing(tvMessage, strMessage, StyleConfig.getInstance().getInt("COMMON_DIALOG_MESSAGE_TEXT_SIZE_DP"), Color.parseColor(StyleConfig.getInstance().getString("COMMON_DIALOG_MESSAGE_TEXT_COLOR")), null, 0, 0, null, false);

				tvMessage.setGravity(Gravity.LEFT);
				tvMessage.setPadding(DisplayUtils.dpToPx(context, 15), DisplayUtils.dpToPx(context, 20), DisplayUtils.dpToPx(context, 15), 0);
			}

			scrollView.addView(tvMessage);

			// Posted so that it runs after the first layout pass, when tvMessage has a real
			// height; before layout getHeight returns 0. If the message is at least the cap (160dp
			// when isDo, 230dp otherwise), the scroll view is pinned to the cap and the rest
			// scrolls, and shorter messages keep wrap_content. Example: a 300dp message with isDo
			// false is pinned to 230dp.
			scrollView.post(new Runnable() {
				public void run() {
					int maxHeightAsdp = isDo ? 160 : 230;
					int maxHeight = DisplayUtils.dpToPx(context, maxHeightAsdp);
					if (tvMessage != null) {
						if (tvMessage.getHeight() >= maxHeight) {
							scrollView.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 300), maxHeight));
						}
					}
				}
			});

			layout.addView(scrollView);
			
			// Button sizes are in dp and come from config. Only the positive height sets the
			// footer: a 40dp button gives a 70dp footer, whatever the negative button's height.
			APSize positiveSize = StyleConfig.getInstance().getSize("COMMON_DIALOG_POSITIVE_BTN_SIZE");
			APSize negativeSize = StyleConfig.getInstance().getSize("COMMON_DIALOG_NEGATIVE_BTN_SIZE");
			
			// 하단
			LinearLayout bottomContainer = new LinearLayout(context);
			bottomContainer.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 300), DisplayUtils.dpToPx(context, positiveSize.getHeight() + 30)));

			bottomContainer.setOrientation(LinearLayout.HORIZONTAL);
			// The standard look centres the buttons along the footer's top edge. The material look
			// aligns them to the right and centres them vertically, in the manner of a material
			// dialog.
			if (!isMaterialDialog)
				bottomContainer.setGravity(Gravity.TOP | Gravity.CENTER);
			else
				bottomContainer.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			bottomContainer.setBackgroundDrawable(footerDrawable);

			TextView tvLeftButton = new TextView(context);
			tvLeftButton.setGravity(Gravity.CENTER);
			// With one button, the standard look uses a fixed 200dp width and the material look
			// uses the positive size with a 5dp right margin. With two buttons, the left one takes
			// the negative size with a 10dp (standard) or 8dp (material) gap before the right
			// button.
			if (cntButton == 1) {
				if (!isMaterialDialog)
					tvLeftButton.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 200), DisplayUtils.dpToPx(context, positiveSize.getHeight())));
				else {
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, positiveSize.getWidth()), DisplayUtils.dpToPx(context, positiveSize.getHeight()));
					layoutParams.rightMargin = DisplayUtils.dpToPx(context, 5);
					tvLeftButton.setLayoutParams(layoutParams);
				}
			} else {
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, negativeSize.getWidth()), DisplayUtils.dpToPx(context, negativeSize.getHeight()));
				if (!isMaterialDialog)
					layoutParams.rightMargin = DisplayUtils.dpToPx(context, 10);
				else
					layoutParams.rightMargin = DisplayUtils.dpToPx(context, 8);

				tvLeftButton.setLayoutParams(layoutParams);
			}
			// In the material branches the left button gets no background. The setTextColor call
			// that follows replaces the color just applied with the pressed-aware m_btnTextColor.
			if (isDefence) {
				if (!isMaterialDialog) {
					ViewUtils.applyTextStyleWithSpacing(tvLeftButton, strLeftButton, StyleConfig.getInstance().getInt("COMMON_DIALOG_POSITIVE_BTN_TEXT_SIZE_DP"), Color.parseColor(StyleConfig.getInstance().getString("COMMON_DIALOG_POSITIVE_BTN_TEXT_COLOR")), null, 0, 1, TextUtils.TruncateAt.END, false);
					tvLeftButton.setBackgroundDrawable(sd);
				} else {
					ViewUtils.applyTextStyleWithSpacing(tvLeftButton, strLeftButton, StyleConfig.getInstance().getInt("COMMON_DIALOG_POSITIVE_BTN_TEXT_SIZE_DP"), Color.parseColor(StyleConfig.getInstance().getString("MATERIAL_STYLE_DIALOG_BTN_TEXT_COLOR")), null, 0, 1, TextUtils.TruncateAt.END, false);
					tvLeftButton.setTextColor(m_btnTextColor);
				}
			} else {
				if (!isMaterialDialog) {
					ViewUtils.applyTextStyleWithSpacing(tvLeftButton, strLeftButton, StyleConfig.getInstance().getInt("COMMON_DIALOG_NEGATIVE_BTN_TEXT_SIZE_DP"), Color.parseColor(StyleConfig.getInstance().getString("COMMON_DIALOG_NEGATIVE_BTN_TEXT_COLOR")), null, 0, 1, TextUtils.TruncateAt.END, false);
					tvLeftButton.setBackgroundDrawable(cd);
				} else {
					ViewUtils.applyTextStyleWithSpacing(tvLeftButton, strLeftButton, StyleConfig.getInstance().getInt("COMMON_DIALOG_NEGATIVE_BTN_TEXT_SIZE_DP"), Color.parseColor(StyleConfig.getInstance().getString("MATERIAL_STYLE_DIALOG_BTN_TEXT_COLOR")), null, 0, 1, TextUtils.TruncateAt.END, false);
					tvLeftButton.setTextColor(m_btnTextColor);
				}
			}
			// The caller's listener is attached as given. Nothing here dismisses the dialog, so
			// the listener must call dismiss() if the dialog should close.
			tvLeftButton.setOnClickListener(leftClickListener);

			// Built in every case, but added to the footer only when cntButton is 2. With one
			// button, strRightButton and rightClickListener are null and this view is discarded.
			TextView tvRightButton = new TextView(context);
			tvRightButton.setGravity(Gravity.CENTER);
			// In the standard look the right button is always the positive button, with the sd
			// background and the positive size.
			if (!isMaterialDialog) {
				tvRightButton.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, positiveSize.getWidth()), DisplayUtils.dpToPx(context, positiveSize.getHeight())));
				ViewUtils.applyTextStyleWithSpacing(tvRightButton, strRightButton, StyleConfig.getInstance().getInt("COMMON_DIALOG_POSITIVE_BTN_TEXT_SIZE_DP"), Color.parseColor(StyleConfig.getInstance().getString("COMMON_DIALOG_POSITIVE_BTN_TEXT_COLOR")), null, 0, 1, TextUtils.TruncateAt.END, false);
				tvRightButton.setBackgroundDrawable(sd);
			} else {
				// -100 means no custom agree button color is set
				if (StyleConfig.getInstance().getInt("PRIVACY_POLICE_DIALOG_AGREE_BTN_TEXT_COLOR") != -100) {
					// With a custom agree text color, that config string is used as it is and
					// m_btnTextColor is not applied, so the text does not change when pressed.
					ViewUtils.applyTextStyleWithSpacing(tvRightButton, strRightButton, StyleConfig.getInstance().getInt("COMMON_DIALOG_POSITIVE_BTN_TEXT_SIZE_DP"), Color.parseColor(StyleConfig.getInstance().getString("PRIVACY_POLICE_DIALOG_AGREE_BTN_TEXT_COLOR")), null, 0, 1, TextUtils.TruncateAt.END, false);
				} else {
					ViewUtils.applyTextStyleWithSpacing(tvRightButton, strRightButton, StyleConfig.getInstance().getInt("COMMON_DIALOG_POSITIVE_BTN_TEXT_SIZE_DP"), Color.parseColor(StyleConfig.getInstance().getString("MATERIAL_STYLE_DIALOG_BTN_TEXT_COLOR")), null, 0, 1, TextUtils.TruncateAt.END, false);
					tvRightButton.setTextColor(m_btnTextColor);
				}
				// A custom agree button color only turns the sd background on. sd itself was built
				// from COMMON_DIALOG_POSITIVE_BTN_BG_COLOR, so the color shown is still the common
				// positive one.
				if (StyleConfig.getInstance().getInt("PRIVACY_POLICE_DIALOG_AGREE_BTN_COLOR") != -100) {
					tvRightButton.setBackgroundDrawable(sd);
				}
				// The right button takes the positive size with a 15dp right margin, which keeps
				// it off the card's right edge under the RIGHT gravity above.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, positiveSize.getWidth()), DisplayUtils.dpToPx(context, positiveSize.getHeight()));
				layoutParams.rightMargin = DisplayUtils.dpToPx(context, 15);
				tvRightButton.setLayoutParams(layoutParams);
			}
			tvRightButton.setOnClickListener(rightClickListener);

			// cntButton can only be 1 or 2, so one of these branches always runs and the left
			// button is always added.
			if (cntButton == 1) {
				bottomContainer.addView(tvLeftButton);
			} else if (cntButton == 2) {
				bottomContainer.addView(tvLeftButton);
				bottomContainer.addView(tvRightButton);
			}

			layout.addView(bottomContainer);
			return layout;
		}

		/**
		 * Builds a wide card: screen width less 40dp, pushed down by a 192dp top margin on the
		 * title, with a centred message at least 108.5dp tall, a 1dp gray rule, and a 49.5dp row
		 * of text-only buttons. Button text sizes and colors are fixed here instead of coming from
		 * config. Example: a 1080px screen where dpToPx(40) is 120 gives a content width of 960px.
		 */
		private View getContentView2() {
			LinearLayout tvMasterLayout = new LinearLayout(context);
			LinearLayout.LayoutParams tvMasterLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			tvMasterLayout.setOrientation(LinearLayout.VERTICAL);
			tvMasterLayout.setLayoutParams(tvMasterLp);
			tvMasterLayout.setGravity(Gravity.TOP | Gravity.CENTER);
			int screenWidth = DisplayUtils.getScreenWidth();
			int margin = 40;
			// The width is in pixels and is reused by every child, including the scroll view when
			// the posted cap pins its height.
			int contentWidth = screenWidth - DisplayUtils.dpToPx(context, margin);

			TextView tvTitle = new TextView(context);
			// The title is a fixed 50dp tall on the titleBg background. Its 192dp top margin
			// positions the whole card down the screen.
			LinearLayout.LayoutParams tvTitelLp = new LinearLayout.LayoutParams(contentWidth, DisplayUtils.dpToPx(context, 50));
			tvTitelLp.topMargin = DisplayUtils.dpToPx(context, 192);
			tvTitle.setLayoutParams(tvTitelLp);
			tvTitle.setGravity(Gravity.CENTER);
			ViewUtils.applyTextStyleWithSpacing(tvTitle, strTitle, StyleConfig.getInstance().getInt("COMMON_DIALOG_TITLE_TEXT_SIZE_DP"), Color.parseColor(StyleConfig.getInstance().getString("COMMON_DIALOG_TITLE_TEXT_COLOR")), null, 0, 0, TextUtils.TruncateAt.END, false);
			tvTitle.setBackgroundDrawable(titleBg);
			tvMasterLayout.addView(tvTitle);

			ScrollView scrollView = new ScrollView(context);
			scrollView.setBackgroundColor(Color.parseColor("#ffffff"));
			scrollView.setLayoutParams(new LinearLayout.LayoutParams(contentWidth, LinearLayout.LayoutParams.WRAP_CONTENT));

			TextView tvMessage = new TextView(context);
			tvMessage.setLayoutParams(new LinearLayout.LayoutParams(contentWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
			tvMessage.setBackgroundColor(Color.parseColor("#ffffff"));
			ViewUtils.applyTextStyleWithSpacing(tvMessage, strMessage, StyleConfig.getInstance().getInt("COMMON_DIALOG_MESSAGE_TEXT_SIZE_DP"), Color.parseColor(StyleConfig.getInstance().getString("COMMON_DIALOG_MESSAGE_TEXT_COLOR")), null, 0, 0, null, false);

			tvMessage.setGravity(Gravity.CENTER);
			tvMessage.setLineSpacing(DisplayUtils.dpToPx(context, 6), 1f);
			// The 108.5dp minimum keeps the card from collapsing for a one-line message, and the
			// 20dp padding on all sides surrounds the centred text.
			tvMessage.setMinimumHeight(DisplayUtils.dpToPx(context, 108.5f));
			tvMessage.setPadding(DisplayUtils.dpToPx(context, 20), DisplayUtils.dpToPx(context, 20), DisplayUtils.dpToPx(context, 20), DisplayUtils.dpToPx(context, 20));
			scrollView.addView(tvMessage);
			// Applies the same post-layout cap as the standard card (160dp when isDo, 230dp
			// otherwise), keeping the content width when it pins the scroll view.
			scrollView.post(new Runnable() {
				public void run() {
					int maxHeightAsdp = isDo ? 160 : 230;
					int maxHeight = DisplayUtils.dpToPx(context, maxHeightAsdp);
					if (tvMessage != null) {
						if (tvMessage.getHeight() >= maxHeight) {
							scrollView.setLayoutParams(new LinearLayout.LayoutParams(contentWidth, maxHeight));
						}
					}
				}
			});
			tvMasterLayout.addView(scrollView);

			// A 1dp strip in #ececec separates the message from the buttons. It is a plain
			// LinearLayout used only for its background.
			LinearLayout middleContainer = new LinearLayout(context);
			middleContainer.setLayoutParams(new LinearLayout.LayoutParams(contentWidth, DisplayUtils.dpToPx(context, 1)));
			middleContainer.setOrientation(LinearLayout.HORIZONTAL);
			middleContainer.setBackgroundColor(Color.parseColor("#ececec"));
			tvMasterLayout.addView(middleContainer);

			LinearLayout bottomContainer = new LinearLayout(context);
			bottomContainer.setLayoutParams(new LinearLayout.LayoutParams(contentWidth, DisplayUtils.dpToPx(context, 49.5f)));

			bottomContainer.setOrientation(LinearLayout.HORIZONTAL);
			bottomContainer.setGravity(Gravity.CENTER);
			bottomContainer.setBackgroundDrawable(footerDrawable);

			TextView tvLeftButton = new TextView(context);
			tvLeftButton.setGravity(Gravity.CENTER);
			// A single button fills the whole row in #6280e3. Two buttons split the row equally by
			// weight 1:1 from zero width, the left in #929292 and the right in #6280e3.
			if (cntButton == 1) {
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				tvLeftButton.setLayoutParams(layoutParams);
				ViewUtils.applyTextStyleWithSpacing(tvLeftButton, strLeftButton, 14, Color.parseColor("#6280e3"), null, 0, 1, TextUtils.TruncateAt.END, false);
			} else {
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
				tvLeftButton.setLayoutParams(layoutParams);
				ViewUtils.applyTextStyleWithSpacing(tvLeftButton, strLeftButton, 14, Color.parseColor("#929292"), null, 0, 1, TextUtils.TruncateAt.END, false);
			}
			tvLeftButton.setOnClickListener(leftClickListener);

			TextView tvRightButton = new TextView(context);
			tvRightButton.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
			tvRightButton.setLayoutParams(layoutParams);
			ViewUtils.applyTextStyleWithSpacing(tvRightButton, strRightButton, 14, Color.parseColor("#6280e3"), null, 0, 1, TextUtils.TruncateAt.END, false);
			tvRightButton.setOnClickListener(rightClickListener);

			if (cntButton == 1) {
				bottomContainer.addView(tvLeftButton);
			} else if (cntButton == 2) {
				bottomContainer.addView(tvLeftButton);
				bottomContainer.addView(tvRightButton);
			}

			tvMasterLayout.addView(bottomContainer);
			return tvMasterLayout;
		}

		/**
		 * Builds a bottom sheet. A full-screen column with bottom gravity holds a container with
		 * rounded top corners, so the sheet rests on the bottom of the screen. The title text view
		 * shows strMessage, and strTitle is not displayed in this layout. A 40dp button row
		 * follows, 15dp above the bottom.
		 */
		private View getContentView1() {
			LinearLayout tvMasterLayout = new LinearLayout(context);
			LinearLayout.LayoutParams tvMasterLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			tvMasterLayout.setOrientation(LinearLayout.VERTICAL);
			tvMasterLayout.setLayoutParams(tvMasterLp);
			tvMasterLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER);
			int screenWidth = DisplayUtils.getScreenWidth();

			LinearLayout containerLayout = new LinearLayout(context);
			containerLayout.setOrientation(LinearLayout.VERTICAL);
			// When isDo is true the sheet is always 480dp wide. Otherwise it is 480dp only on
			// screens at least that wide, and full width below that.
			if (isDo) {
				containerLayout.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 480), LayoutParams.WRAP_CONTENT));
			} else {
				// Example: if dpToPx(480) is 1440, a 1080px-wide screen gets a full-width sheet,
				// while a 1600px screen gets a 1440px sheet centred by the parent's CENTER
				// gravity.
				if (screenWidth >= DisplayUtils.dpToPx(context, 480)) {
					containerLayout.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 480), LayoutParams.WRAP_CONTENT));
				} else {
					containerLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				}
			}
			// srcNormalSheetBottom exists only when STYLE is 1, which is also the only case where
			// onCreate calls this builder.
			containerLayout.setBackgroundDrawable(srcNormalSheetBottom);
			tvMasterLayout.addView(containerLayout);

			TextView tvTitle = new TextView(context);
			LinearLayout.LayoutParams tvTitleLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			tvTitleLp.bottomMargin = DisplayUtils.dpToPx(context, 25);
			tvTitle.setLayoutParams(tvTitleLp);
			tvTitle.setGravity(Gravity.LEFT);
			// Fixed at 15 in #454545, left aligned, with 25dp side padding and 30dp above. The
			// 25dp bottom margin separates the text from the buttons.
			ViewUtils.applyTextStyleWithSpacing(tvTitle, strMessage, 15, Color.parseColor("#454545"), null, 0, 0, TextUtils.TruncateAt.END, false);
			tvTitle.setPadding(DisplayUtils.dpToPx(context, 25), DisplayUtils.dpToPx(context, 30), DisplayUtils.dpToPx(context, 25), 0);
			tvTitle.setLineSpacing(DisplayUtils.dpToPx(context, 6), 1f);
			containerLayout.addView(tvTitle);


			// 버튼 영역 layout-----------------------------
			LinearLayout buttonLayout = new LinearLayout(context);
			LinearLayout.LayoutParams buttonLayoutLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 40));
			buttonLayoutLp.bottomMargin = DisplayUtils.dpToPx(context, 15);
			buttonLayout.setLayoutParams(buttonLayoutLp);
			buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
			buttonLayout.setGravity(Gravity.CENTER);

			TextView tvLeftButton = new TextView(context);
			tvLeftButton.setGravity(Gravity.CENTER);

			// A single button is 180dp wide, fills the 40dp row height and uses the negative
			// style.
			if (cntButton == 1) {
				tvLeftButton.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 180), LinearLayout.LayoutParams.MATCH_PARENT));
				tvLeftButton.setOnClickListener(leftClickListener);
				buttonLayout.addView(tvLeftButton);

				ViewUtils.applyTextStyleWithSpacing(tvLeftButton, strLeftButton, 16, Color.parseColor("#3e3877"), null, 0, 0, TextUtils.TruncateAt.END, false);

				tvLeftButton.setBackgroundDrawable(cd);
				// The ColorStateList set after the style call replaces its #3e3877 color, so the
				// pressed and normal colors come from neButtonTextcolorList.
				tvLeftButton.setTextColor(neButtonTextcolorList);
			} else {
				// Two buttons are each 160dp wide with a 10dp gap: the left one uses the negative
				// background (cd) and the right one the positive background (sd).
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 160), LinearLayout.LayoutParams.MATCH_PARENT);
				param.rightMargin = DisplayUtils.dpToPx(context, 10);
				tvLeftButton.setLayoutParams(param);
				tvLeftButton.setBackgroundDrawable(cd);
				tvLeftButton.setOnClickListener(leftClickListener);

				ViewUtils.applyTextStyleWithSpacing(tvLeftButton, strLeftButton, 16, Color.parseColor("#3e3877"), null, 0, 0, TextUtils.TruncateAt.END, false);

				TextView tvRightButton = new TextView(context);
				tvRightButton.setGravity(Gravity.CENTER);
				tvRightButton.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 160), LinearLayout.LayoutParams.MATCH_PARENT));

				tvRightButton.setOnClickListener(rightClickListener);
				tvRightButton.setBackgroundDrawable(sd);
				ViewUtils.applyTextStyleWithSpacing(tvRightButton, strRightButton, 16, Color.parseColor("#ffffff"), null, 0, 0, TextUtils.TruncateAt.END, false);

				tvLeftButton.setTextColor(neButtonTextcolorList);
				// btTextColor is white in both states, which matches the white passed to the style
				// call for the right button.
				tvRightButton.setTextColor(btTextColor);

				buttonLayout.addView(tvLeftButton);
				buttonLayout.addView(tvRightButton);
			}
			containerLayout.addView(buttonLayout);
			return tvMasterLayout;
		}
	}

	/**
	 * Shows a 300dp list of strings with a check mark on the selected row, capped at 215dp high. A
	 * tap records the position, redraws the marks and then forwards the tap to the caller's
	 * listener, without dismissing the dialog. Unlike the other dialogs, its system-bar setup runs
	 * in the constructor, and onAttachedToWindow handles only the lock-screen flag.
	 */
	public static class CheckListDialog extends Dialog {
		private Context context;
		private ArrayList list;
		private OnItemClickListener itemListener;
		/**
		 * Shared with the non-static adapter, which reads it on every bind. -1 means nothing is
		 * chosen yet, and in that case the adapter checks row 0.
		 */
		private int selectedPosition;
		private boolean isDo;
		private CheckListAdapter adapter;
		
		private GradientDrawable bg;

		public CheckListDialog(Context context, int theme, ArrayList list, int selectedPosition, boolean isDo, OnItemClickListener l) {
			super(context, theme);
			float dimLevel = StyleConfig.getInstance().getInt("DIALOG_BG_OPACITY") / 100f;
			WindowManager.LayoutParams WMLP = new WindowManager.LayoutParams();
			WMLP.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
			WMLP.dimAmount = (float) dimLevel;
			this.getWindow().setAttributes(WMLP);
			
			// getWindow() is already available in a Dialog's constructor, so these calls can run
			// before show(). The branches match the other dialogs: edge-to-edge or fitted decor
			// from API 35, and a white status bar with dark icons from 23 to 34.
			if (Build.VERSION.SDK_INT >= 35)
			{
				Window window = getWindow();
				if (window != null && ApRewardStyle.enableEdgeToEdge) {
					window.setDecorFitsSystemWindows(false); // edge-to-edge 동작
					window.getDecorView().setOnApplyWindowInsetsListener((view, insets) -> applyWindowInsets(view, insets));

				} else {
					if (window != null) {
						window.setDecorFitsSystemWindows(true); // 전통적인 방식
					}
				}
			}
			else if (Build.VERSION.SDK_INT >= 23) {
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				getWindow().setStatusBarColor(Color.WHITE);
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			}
			this.context = context;
			this.list = list;
			this.itemListener = l;
			this.isDo = isDo;
			this.selectedPosition = selectedPosition;

			// A flat white rectangle with all four corners rounded at 6dp, used as the list's own
			// background because there is no title or footer.
			bg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { Color.WHITE, Color.WHITE });
			bg.setShape(GradientDrawable.RECTANGLE);
			bg.setCornerRadius(DisplayUtils.dpToPx(context, 6));
			bg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		}

		/**
		 * A private static copy of the same inset padding as the other dialogs: the top is padded
		 * by the status bar, the bottom by the navigation bar, and the insets are returned
		 * unconsumed.
		 */
		private static WindowInsets applyWindowInsets(View view, WindowInsets insets) {
			view.setPadding(0,
							insets.getInsets(WindowInsets.Type.statusBars()).top,
							0,
							insets.getInsets(WindowInsets.Type.navigationBars()).bottom
			);
			return insets;
		}
		
		@Override
		public void onAttachedToWindow() {
			if (PreferenceStore.getInstance().getBoolean(context, "adpopcorn_sdk_flag", "use_flag_show_When_locked_sp", false)) {
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
			}
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(getContentView());
		}

		private View getContentView() {
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setLayoutParams(new AbsListView.LayoutParams(DisplayUtils.dpToPx(context, 300), LinearLayout.LayoutParams.WRAP_CONTENT));
			layout.setGravity(Gravity.CENTER);

			final ListView listView = new ListView(context);
			listView.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 300), LinearLayout.LayoutParams.WRAP_CONTENT));

			adapter = new CheckListAdapter(context, list);
			listView.setAdapter(adapter);
			// The divider color is a config int. The height of 1 passed to setDividerHeight is in
			// raw pixels, not dp, so it stays one pixel thick at any density.
			listView.setDivider(new ColorDrawable(StyleConfig.getInstance().getInt("COMMON_LIST_DIALOG_DIVIDER_COLOR")));
			listView.setDividerHeight(1);

			// 20dp side padding insets both the rows and the dividers from the rounded edges. 6dp
			// above and below keeps the first and last rows clear of the corners.
			listView.setPadding(DisplayUtils.dpToPx(context, 20), DisplayUtils.dpToPx(context, 6), DisplayUtils.dpToPx(context, 20), DisplayUtils.dpToPx(context, 6));
			listView.setBackgroundDrawable(bg);

			listView.setVerticalScrollBarEnabled(false);
			// A transparent selector removes the default pressed highlight, so the check mark is
			// the only sign of which row is selected.
			listView.setSelector(new ColorDrawable(0));

			// Applies the same post-layout cap as the message dialogs. Once the list measures
			// 215dp or more it is pinned to 215dp and scrolls; shorter lists keep wrap_content.
			listView.post(new Runnable() {
				public void run() {
					int maxHeight = DisplayUtils.dpToPx(context, 215);
					if (listView != null) {
						if (listView.getHeight() >= maxHeight) {
							listView.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 300), maxHeight));
						}
					}
				}
			});

			listView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView parent, View view, int position, long id) {
					// Updating selectedPosition before notifyDataSetInvalidated matters: the
					// ListView then rebinds every visible row, and getView reads the new value to
					// move the check mark.
					if (adapter != null) {
						selectedPosition = position;
						adapter.notifyDataSetInvalidated();
					}
					// The outer listener is called after the redraw is requested, with the
					// ListView's own parent, view, position and id. The id is always 0 because
					// getItemId returns 0.
					if (itemListener != null) {
						itemListener.onItemClick(parent, view, position, id);
					}
				}
			});
			// Only positive positions are scrolled to: 0 is already at the top, and -1 means
			// nothing is selected.
			if (selectedPosition > 0) {
				listView.setSelection(selectedPosition);
			}
			layout.addView(listView);
			return layout;
		}

		/**
		 * A non-static inner class, so getView reads the dialog's current selectedPosition
		 * directly. getItem returns null and getItemId returns 0, so listeners must index the list
		 * by position. Each element is cast to String, so any other type throws ClassCastException
		 * when its row is bound.
		 */
		public class CheckListAdapter extends BaseAdapter {
			private List list;
			private Context context;

			public CheckListAdapter(Context context, List list) {
				this.context = context;
				this.list = list;
			}

			@Override
			public int getCount() {
				// A null list counts as empty, so the dialog shows an empty list instead of
				// failing.
				if (list == null) {
					return 0;
				}
				return list.size();
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				LinearLayout layout;
				TextView textView;
				CheckBoxView checkView;

				// New rows are built only when the ListView has no recycled view to offer. The
				// children get ids 0 and 1 so that a recycled row's text and check views can be
				// found again with findViewById.
				if (convertView == null) {
					//DRAWABLE구성
					layout = new LinearLayout(context);
					layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 40)));
					layout.setGravity(Gravity.CENTER_VERTICAL);

					textView = new TextView(context);
					// Weight 1 from zero width lets the text take all the space left over after
					// the 16dp check box, with a 20dp gap before the box.
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
					lp.rightMargin = DisplayUtils.dpToPx(context, 20);
					textView.setLayoutParams(lp);
					textView.setGravity(Gravity.CENTER_VERTICAL);
					textView.setId(0);

					checkView = new CheckBoxView(context);
					checkView.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 16), DisplayUtils.dpToPx(context, 16)));
					checkView.setPadding(DisplayUtils.dpToPx(context, 3), DisplayUtils.dpToPx(context, 3), DisplayUtils.dpToPx(context, 3), DisplayUtils.dpToPx(context, 3));
					checkView.setId(1);

					layout.addView(textView);
					layout.addView(checkView);

				} else {
					layout = (LinearLayout) convertView;

					textView = (TextView) layout.findViewById(0);

					checkView = (CheckBoxView) layout.findViewById(1);
				}

				String item = (String) list.get(position);

				// Text and style are applied on every bind, because a recycled row still shows the
				// previous item's text.
				ViewUtils.applyTextStyleWithSpacing(textView, item, StyleConfig.getInstance().getInt("COMMON_LIST_DIALOG_TITLE_TEXT_SIZE_DP"), Color.parseColor(StyleConfig.getInstance().getString("COMMON_LIST_DIALOG_TITLE_TEXT_COLOR")), null, 0, 1, TextUtils.TruncateAt.END, false);

				// with no selection yet, the first item is shown as checked
				if (selectedPosition == -1) {
					// Each row is set explicitly to checked or unchecked, never left alone, so a
					// recycled row cannot keep a stale check mark from the item it showed before.
					if (position == 0) {
						checkView.setChecked(true);
					} else {
						checkView.setChecked(false);
					}
				} else {
					if (selectedPosition == position) {
						checkView.setChecked(true);
					} else {
						checkView.setChecked(false);
					}
				}
				return layout;
			}
		}
	}

	/**
	 * Shows a bottom-sheet list with a circle marker. The container has top corners rounded at
	 * 15dp and sits on the bottom of the screen: it is 480dp wide in landscape or on screens at
	 * least that wide, and full width otherwise. Taps move the marker and forward to the caller's
	 * listener as in CheckListDialog, but with -1 no row is marked.
	 */
	public static class BottomListDialog extends Dialog {
		private Context context;
		private ArrayList list;
		private OnItemClickListener itemListener;
		private int selectedPosition;
		private BottomListAdapter adapter;
		/**
		 * Captured once in the constructor from the context's configuration and never updated. It
		 * fixes the container width and the row text max width.
		 */
		private boolean w_detect;
		private GradientDrawable bg;

		public BottomListDialog(Context context, int theme, ArrayList list, int selectedPosition, OnItemClickListener l) {
			super(context, theme);
			float dimLevel = StyleConfig.getInstance().getInt("DIALOG_BG_OPACITY") / 100f;
			WindowManager.LayoutParams WMLP = new WindowManager.LayoutParams();
			WMLP.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
			WMLP.dimAmount = (float) dimLevel;
			this.getWindow().setAttributes(WMLP);

			// Calls isLandscape, so constructing this dialog requires an Activity context.
			this.w_detect = isLandscape(context);

			bg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { Color.WHITE, Color.WHITE });
			bg.setShape(GradientDrawable.RECTANGLE);
			// Only the top corners are rounded, at 15dp each, because the sheet's bottom edge sits
			// on the edge of the screen.
			bg.setCornerRadii(new float[] { DisplayUtils.dpToPx(context, 15), DisplayUtils.dpToPx(context, 15), DisplayUtils.dpToPx(context, 15), DisplayUtils.dpToPx(context, 15), 0, 0, 0, 0 });
			bg.setGradientType(GradientDrawable.LINEAR_GRADIENT);

			this.context = context;
			this.list = list;
			this.itemListener = l;
			this.selectedPosition = selectedPosition;
		}

		@Override
		public void onAttachedToWindow() {
			if (PreferenceStore.getInstance().getBoolean(context, "adpopcorn_sdk_flag", "use_flag_show_When_locked_sp", false)) {
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
			}
			Window window = getWindow();

			if (Build.VERSION.SDK_INT >= 35)
			{
				if (window != null && ApRewardStyle.enableEdgeToEdge) {
					window.setDecorFitsSystemWindows(false); // edge-to-edge 동작
					window.getDecorView().setOnApplyWindowInsetsListener((view, insets) -> applyWindowInsets(view, insets));

				} else {
					if (window != null) {
						window.setDecorFitsSystemWindows(true); // 전통적인 방식
					}
				}
			}
			else if (Build.VERSION.SDK_INT >= 23) {
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				getWindow().setStatusBarColor(Color.WHITE);
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			}
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(getContentView());
		}

		private static WindowInsets applyWindowInsets(View view, WindowInsets insets) {
			view.setPadding(0,
							insets.getInsets(WindowInsets.Type.statusBars()).top,
							0,
							insets.getInsets(WindowInsets.Type.navigationBars()).bottom
			);
			return insets;
		}

		/**
		 * Requires an Activity context. The cast throws ClassCastException otherwise, and nothing
		 * catches it here, so the exception leaves the constructor. A null configuration counts as
		 * not landscape.
		 */
		private boolean isLandscape(Context context) {
			Activity activity = (Activity) context;
			Configuration config = activity.getResources().getConfiguration();
			if (config != null) {
				if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
					return true;
				}
			}
			return false;
		}

		private View getContentView() {
			LinearLayout tvMasterLayout = new LinearLayout(context);
			LinearLayout.LayoutParams tvMasterLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			tvMasterLayout.setOrientation(LinearLayout.VERTICAL);
			tvMasterLayout.setLayoutParams(tvMasterLp);
			// Bottom gravity in a full-screen column makes the area above the sheet empty, and
			// that area shows the dim set in the constructor.
			tvMasterLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER);
			int screenWidth = DisplayUtils.getScreenWidth();

			LinearLayout containerLayout = new LinearLayout(context);
			containerLayout.setOrientation(LinearLayout.VERTICAL);
			if (w_detect) {
				containerLayout.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 480), LayoutParams.WRAP_CONTENT));
			} else {
				if (screenWidth >= DisplayUtils.dpToPx(context, 480)) {
					containerLayout.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 480), LayoutParams.WRAP_CONTENT));
				} else {
					containerLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				}
			}
			containerLayout.setGravity(Gravity.BOTTOM);
			// 25dp side padding and 30dp top and bottom padding surround the list. These amounts
			// come back in the row text width and in the height cap below.
			containerLayout.setPadding(DisplayUtils.dpToPx(context, 25), DisplayUtils.dpToPx(context, 30), DisplayUtils.dpToPx(context, 25), DisplayUtils.dpToPx(context, 30));
			containerLayout.setBackgroundDrawable(bg);
			tvMasterLayout.addView(containerLayout);

			final ListView listView = new ListView(context);
			listView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			adapter = new BottomListAdapter(context, list);
			listView.setAdapter(adapter);

			// A divider height of 0 hides dividers, so rows are separated only by their 45dp
			// height.
			listView.setDividerHeight(0);

			listView.setVerticalScrollBarEnabled(false);
			listView.setSelector(new ColorDrawable(0));

			listView.post(new Runnable() {
				public void run() {
					// The cap is 90% of the screen height less 60dp, and 60dp equals the
					// container's 30dp top plus 30dp bottom padding. Example: a 2000px screen
					// where dpToPx(60) is 180 gives 1800 - 180 = 1620px; a list at least that tall
					// is pinned to it and scrolls.
					int maxHeight = (int) (DisplayUtils.getScreenHeight() * 0.9) - DisplayUtils.dpToPx(context, 60);

					if (listView != null) {
						if (listView.getHeight() >= maxHeight) {
							listView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, maxHeight));
						}
					}
				}
			});

			listView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView parent, View view, int position, long id) {
					// Same tap handling as CheckListDialog: store the position, invalidate so
					// every row rebinds against it, then call the caller's listener.
					if (adapter != null) {
						selectedPosition = position;
						adapter.notifyDataSetInvalidated();
					}
					if (itemListener != null) {
						itemListener.onItemClick(parent, view, position, id);
					}
				}
			});
			// Position 0 is already at the top and -1 means no selection, so only positive values
			// are scrolled to.
			if (selectedPosition > 0) {
				listView.setSelection(selectedPosition);
			}
			containerLayout.addView(listView);
			return tvMasterLayout;
		}

		/**
		 * A non-static inner class that reads the dialog's selectedPosition and w_detect. Elements
		 * must be Strings; getItem and getItemId return null and 0.
		 */
		public class BottomListAdapter extends BaseAdapter {
			private List list;
			private Context context;

			public BottomListAdapter(Context context, List list) {
				this.context = context;
				this.list = list;
			}

			@Override
			public int getCount() {
				if (list == null) {
					return 0;
				}
				return list.size();
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				LinearLayout layout;
				TextView textView;
				CheckBoxView circleView;

				if (convertView == null) {
					layout = new LinearLayout(context);
					// Rows are 45dp tall, and CENTER gravity places marker, text and invisible
					// twin as one group in the middle of the row.
					layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 45)));
					layout.setGravity(Gravity.CENTER);

					textView = new TextView(context);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
					lp.leftMargin = DisplayUtils.dpToPx(context, 10);
					lp.rightMargin = DisplayUtils.dpToPx(context, 10);
					textView.setLayoutParams(lp);
					// The text max width is 430dp in landscape, which is the 480dp sheet less 50dp
					// of side padding, and 254dp otherwise, so long items are cut off before they
					// push the markers out.
					if (w_detect) {
						textView.setMaxWidth(DisplayUtils.dpToPx(context, 430));
					} else {
						textView.setMaxWidth(DisplayUtils.dpToPx(context, 254));
					}

					textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
					textView.setId(0);

					// The visible marker is 18dp square and gets id 1 so that recycled rows can
					// find it again. The invisible twin below shares the same layout params.
					circleView = new CheckBoxView(context);
					LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 18), DisplayUtils.dpToPx(context, 18));
					circleView.setLayoutParams(lp2);
					circleView.setId(1);

					// invisible twin keeps the text centered
					CheckBoxView circleView2 = new CheckBoxView(context);
					circleView2.setLayoutParams(lp2);
					circleView2.setVisibility(View.INVISIBLE);

					layout.addView(circleView);
					layout.addView(textView);
					layout.addView(circleView2);

				} else {
					layout = (LinearLayout) convertView;

					textView = (TextView) layout.findViewById(0);

					circleView = (CheckBoxView) layout.findViewById(1);
				}

				String item = (String) list.get(position);

				// Each bind passes black to the style helper before only the selected row gets the
				// #3a3294 accent.
				ViewUtils.applyTextStyleWithSpacing(textView, item, 17, Color.parseColor("#000000"), null, 0, 1, TextUtils.TruncateAt.END, false);

				// With -1 every marker stays unchecked; unlike CheckListDialog, no row is checked
				// by default.
				if (selectedPosition == -1) {
					circleView.setChecked(false);
				} else {
					if (selectedPosition == position) {
						circleView.setChecked(true);
						textView.setTextColor(Color.parseColor("#3a3294"));
					} else {
						circleView.setChecked(false);
					}
				}
				return layout;
			}
		}
	}

	/**
	 * Shows a choose-then-confirm list. Tapping a row only moves the selection and brightens the
	 * confirm button. The caller's listener fires from the confirm button with the current
	 * selectedPosition, and cancel dismisses the dialog. The card is the screen width less 80dp,
	 * pushed down by a 168dp top margin on the list.
	 */
	public static class SingleChoiceDialog extends Dialog {
		private TextResources styleManager;
		private Context context;
		private ArrayList list;
		private OnItemClickListener itemListener;
		private int selectedPosition;
		private SingleChoiceAdapter adapter;
		/**
		 * Kept as a field so that the list's item listener, created earlier in getContentView, can
		 * raise its alpha. It is assigned later in the same method, before the dialog can receive
		 * any tap.
		 */
		private TextView confirmView;
		private GradientDrawable footerDrawable;
		private GradientDrawable srcNormalConfirm;
		private GradientDrawable srcNormalCancel;
		private GradientDrawable bg;

		public SingleChoiceDialog(Context context, int theme, ArrayList list, int selectedPosition, OnItemClickListener l) {
			super(context, theme);
			float dimLevel = StyleConfig.getInstance().getInt("DIALOG_BG_OPACITY") / 100f;
			WindowManager.LayoutParams WMLP = new WindowManager.LayoutParams();
			WMLP.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
			WMLP.dimAmount = (float) dimLevel;
			this.getWindow().setAttributes(WMLP);

			this.context = context;
			this.list = list;
			this.itemListener = l;
			this.selectedPosition = selectedPosition;

			// Only the instance is fetched here; init() is not called in this class, while
			// MessageDialog and the privacy dialogs call it before reading text.
			this.styleManager = TextResources.getInstance();

			// The list background rounds only its top corners and the footer only its bottom
			// corners, both at the same 8dp, so together they look like one rounded card.
			final int ROUND_DP = 8;
			int ROUND = DisplayUtils.dpToPx(context, ROUND_DP);
			bg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { Color.WHITE, Color.WHITE });
			bg.setShape(GradientDrawable.RECTANGLE);
			bg.setCornerRadii(new float[] { ROUND, ROUND, ROUND, ROUND, 0, 0, 0, 0 });
			bg.setGradientType(GradientDrawable.LINEAR_GRADIENT);

			footerDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { Color.WHITE, Color.WHITE });
			footerDrawable.setShape(GradientDrawable.RECTANGLE);
			footerDrawable.setCornerRadii(new float[] { 0, 0, 0, 0, ROUND, ROUND, ROUND, ROUND });
			footerDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

			// The confirm background is a fixed two-color top-to-bottom gradient with no pressed
			// state, unlike the config-driven buttons of MessageDialog.
			srcNormalConfirm = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xff455bbb, 0xff632185 });
			srcNormalConfirm.setShape(GradientDrawable.RECTANGLE);
			srcNormalConfirm.setCornerRadius(DisplayUtils.dpToPx(context, StyleConfig.getInstance().getInt("COMMON_DIALOG_BTN_CORNER_ROUND_DP")));
			srcNormalConfirm.setGradientType(GradientDrawable.LINEAR_GRADIENT);

			// The cancel button reuses the common negative button color, corner radius and outline
			// from config.
			srcNormalCancel = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { StyleConfig.getInstance().getInt("COMMON_DIALOG_NEGATIVE_BTN_BG_COLOR"), StyleConfig.getInstance().getInt("COMMON_DIALOG_NEGATIVE_BTN_BG_COLOR") });
			srcNormalCancel.setShape(GradientDrawable.RECTANGLE);
			srcNormalCancel.setCornerRadius(DisplayUtils.dpToPx(context, StyleConfig.getInstance().getInt("COMMON_DIALOG_BTN_CORNER_ROUND_DP")));
			srcNormalCancel.setGradientType(GradientDrawable.LINEAR_GRADIENT);
			srcNormalCancel.setStroke(DisplayUtils.dpToPx(context, StyleConfig.getInstance().getInt("COMMON_DIALOG_BTN_STROKE_DP")), Color.parseColor(StyleConfig.getInstance().getString("COMMON_DIALOG_NEGATIVE_BTN_LINE_COLOR")));

		}

		@Override
		public void onAttachedToWindow() {
			if (PreferenceStore.getInstance().getBoolean(context, "adpopcorn_sdk_flag", "use_flag_show_When_locked_sp", false)) {
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
			}
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(getContentView());
		}

		private View getContentView() {
			// Read once per build, and every width below is derived from it. Example: a 1080px
			// screen where dpToPx(80) is 240 gives a card 840px wide.
			int screenWidth = DisplayUtils.getScreenWidth();

			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setLayoutParams(new LinearLayout.LayoutParams(screenWidth - DisplayUtils.dpToPx(context, 80), LinearLayout.LayoutParams.WRAP_CONTENT));
			layout.setGravity(Gravity.TOP | Gravity.CENTER);

			final ListView listView = new ListView(context);
			LinearLayout.LayoutParams listParam = new LinearLayout.LayoutParams(screenWidth - DisplayUtils.dpToPx(context, 80), LinearLayout.LayoutParams.WRAP_CONTENT);
			// The 168dp top margin on the list, with the layout's TOP gravity, sets how far down
			// the screen the card starts.
			listParam.topMargin = DisplayUtils.dpToPx(context, 168);
			listView.setLayoutParams(listParam);

			adapter = new SingleChoiceAdapter(context, list);
			listView.setAdapter(adapter);
			listView.setDivider(new ColorDrawable(0xffececec));
			// Unlike CheckListDialog, the divider here is 1dp, converted to pixels, in a fixed
			// #ececec.
			listView.setDividerHeight(DisplayUtils.dpToPx(context, 1));

			listView.setPadding(DisplayUtils.dpToPx(context, 20), 0, DisplayUtils.dpToPx(context, 20), 0);
			listView.setBackgroundDrawable(bg);

			listView.setVerticalScrollBarEnabled(false);
			listView.setSelector(new ColorDrawable(0));

			listView.post(new Runnable() {
				public void run() {
					// The cap is 90% of the screen height less 120dp, leaving room for the margin
					// and footer. Example: a 2000px screen where dpToPx(120) is 360 gives 1800 -
					// 360 = 1440px.
					int maxHeight = (int) (DisplayUtils.getScreenHeight() * 0.9) - DisplayUtils.dpToPx(context, 120);

					if (listView != null) {
						if (listView.getHeight() >= maxHeight) {
							listView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth - DisplayUtils.dpToPx(context, 80), maxHeight));
						}
					}
				}
			});

			listView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView parent, View view, int position, long id) {
					// The first pick makes the confirm button fully opaque, and no later event
					// here sets it back to 0.3.
					confirmView.setAlpha(1f);
					// The caller is not notified here. The selection only rebinds the rows, and
					// the listener is called when confirm is tapped.
					if (adapter != null) {
						selectedPosition = position;
						adapter.notifyDataSetInvalidated();
					}

				}
			});
			if (selectedPosition > 0) {
				listView.setSelection(selectedPosition);
			}
			layout.addView(listView);

			LinearLayout bottomContainer = new LinearLayout(context);
			bottomContainer.setOrientation(LinearLayout.HORIZONTAL);
			bottomContainer.setLayoutParams(new LinearLayout.LayoutParams(screenWidth - DisplayUtils.dpToPx(context, 80), DisplayUtils.dpToPx(context, 56)));
			bottomContainer.setGravity(Gravity.CENTER);
			bottomContainer.setBackgroundDrawable(footerDrawable);

			TextView cancelView = new TextView(context);
			cancelView.setGravity(Gravity.CENTER);
			// Both buttons are 110dp by 32dp. Cancel has 20dp on both sides and confirm 20dp on
			// its right, which spaces them symmetrically in the centred footer.
			LinearLayout.LayoutParams cancelLp = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 110), DisplayUtils.dpToPx(context, 32));
			cancelLp.leftMargin = DisplayUtils.dpToPx(context, 20);
			cancelLp.rightMargin = DisplayUtils.dpToPx(context, 20);
			cancelView.setLayoutParams(cancelLp);
			cancelView.setBackgroundDrawable(srcNormalCancel);
			cancelView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The only dismiss() call among these dialogs. Confirm leaves closing to the
					// caller's listener.
					dismiss();
				}
			});
			ViewUtils.applyTextStyleWithSpacing(cancelView, styleManager.cancelText, 12, Color.parseColor("#929292"), null, 0, 0, TextUtils.TruncateAt.END, false);

			confirmView = new TextView(context);
			confirmView.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams confirmLp = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 110), DisplayUtils.dpToPx(context, 32));
			confirmLp.rightMargin = DisplayUtils.dpToPx(context, 20);
			confirmView.setLayoutParams(confirmLp);
			confirmView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (itemListener != null) {
						// The listener gets a null parent and id 0, so it must rely on the
						// position alone. That position is -1 if confirm is tapped before any
						// pick, because the dimmed button stays clickable.
						itemListener.onItemClick(null, v, selectedPosition, 0L);
					}
				}
			});
			confirmView.setBackgroundDrawable(srcNormalConfirm);

			// -1 shows confirm at 30% opacity as a sign that nothing is chosen yet. It does not
			// disable clicks.
			if (selectedPosition == -1) {
				confirmView.setAlpha(0.3f);
			}

			ViewUtils.applyTextStyleWithSpacing(confirmView, styleManager.confirmText, 12, Color.parseColor("#ffffff"), null, 0, 0, TextUtils.TruncateAt.END, false);

			bottomContainer.addView(cancelView);
			bottomContainer.addView(confirmView);

			layout.addView(bottomContainer);

			return layout;
		}

		/**
		 * A non-static inner class reading the dialog's selectedPosition. Its rows are 52dp tall
		 * with the 20dp check mark on the left and the text on the right.
		 */
		public class SingleChoiceAdapter extends BaseAdapter {
			private List list;
			private Context context;

			public SingleChoiceAdapter(Context context, List list) {
				this.context = context;
				this.list = list;
			}

			@Override
			public int getCount() {
				if (list == null) {
					return 0;
				}
				return list.size();
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				LinearLayout layout;
				TextView textView;
				CheckBoxView checkView;

				if (convertView == null) {
					//DRAWABLE구성
					layout = new LinearLayout(context);
					layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 52)));
					layout.setGravity(Gravity.CENTER_VERTICAL);

					textView = new TextView(context);
					// Weight 1 from zero width gives the text the space left after the 20dp check
					// mark, inset 12dp from the mark and 37dp from the row's right edge.
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
					lp.leftMargin = DisplayUtils.dpToPx(context, 12);
					lp.rightMargin = DisplayUtils.dpToPx(context, 37);
					textView.setLayoutParams(lp);
					textView.setGravity(Gravity.CENTER_VERTICAL);
					textView.setId(0);

					checkView = new CheckBoxView(context);
					checkView.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 20), DisplayUtils.dpToPx(context, 20)));
					checkView.setId(1);

					layout.addView(checkView);
					layout.addView(textView);

				} else {
					layout = (LinearLayout) convertView;

					textView = (TextView) layout.findViewById(0);

					checkView = (CheckBoxView) layout.findViewById(1);
				}

				String item = (String) list.get(position);

				ViewUtils.applyTextStyleWithSpacing(textView, item, 12, Color.parseColor("#2a2a2a"), null, 0, 1, TextUtils.TruncateAt.END, false);

				// With -1 no row is checked, matching the dimmed confirm button. Otherwise only
				// the row equal to selectedPosition is checked.
				if (selectedPosition == -1) {
					checkView.setChecked(false);
				} else {
					if (selectedPosition == position) {
						checkView.setChecked(true);
					} else {
						checkView.setChecked(false);
					}
				}
				return layout;
			}
		}
	}

	/**
	 * Shows a fixed 320dp agreement dialog: a title bar, a capped scrolling body of three
	 * sub-title/message pairs from TextResources, a checkbox row, and negative and positive
	 * buttons. The positive button starts at 30% opacity and turns opaque while the box is
	 * selected, but it stays clickable. Its listener receives the CheckBoxView, so the caller can
	 * read isSelected() to decide what to do.
	 */
	public static class PrivacyPolicyDialog extends Dialog {
		private TextResources styleManager;
		private Context context;
		private String title;
		private String positiveText; 
		private String negativeText;
		private View.OnClickListener positiveListener;
		private View.OnClickListener negativeListener;
		/**
		 * The agreement state lives in this view's selected flag, not in a separate field. Both
		 * the checkbox listener and the positive button's listener read it.
		 */
		private CheckBoxView checkBox;
		
		private GradientDrawable titleBackground;
		GradientDrawable positiveBackground;
		private GradientDrawable footerBackground;
		GradientDrawable negativeBackground;
		/**
		 * Kept as a field so that the checkbox listener, created before this button, can change
		 * its alpha when the box is toggled.
		 */
		private TextView positiveBtn;
		private boolean isDo;
		
		public PrivacyPolicyDialog(Context context, int theme, String title, String message, int messageTextGravity, String negativeText, View.OnClickListener negativeListener, String positiveText, View.OnClickListener positiveListener, boolean isDo) {
			super(context, theme);

			// As in the other dialogs, DIALOG_BG_OPACITY / 100 sets the dim: 70 gives 0.7f.
			float dimLevel = StyleConfig.getInstance().getInt("DIALOG_BG_OPACITY") / 100f;
			WindowManager.LayoutParams WMLP = new WindowManager.LayoutParams();
			WMLP.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
			WMLP.dimAmount = (float) dimLevel;
			this.getWindow().setAttributes(WMLP);

			this.context = context;
			this.negativeListener = negativeListener;
			this.positiveListener = positiveListener; 
			this.title = title;
			this.negativeText = negativeText;
			this.positiveText = positiveText;
			this.isDo = isDo;
		}

		@Override
		public void onAttachedToWindow() {
			if (PreferenceStore.getInstance().getBoolean(context, "adpopcorn_sdk_flag", "use_flag_show_When_locked_sp", false)) {
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
			}
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// initialize must run first, because getContentView reads the backgrounds it builds
			// and the TextResources strings that init() prepares.
			initialize();
			setContentView(getContentView());
		}

		private void initialize() {
			this.styleManager = TextResources.getInstance();
			this.styleManager.init();

			// The corner radius comes from config in dp and is shared by the title's top corners
			// and the footer's bottom corners.
			int roundDp = StyleConfig.getInstance().getInt("COMMON_DIALOG_CORNER_ROUND_DP");
			int cornerRound = DisplayUtils.dpToPx(context, roundDp);

			//타이틀 배경
			titleBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xfff3f3f3, 0xfff3f3f3 });
			titleBackground.setShape(GradientDrawable.RECTANGLE);
			titleBackground.setCornerRadii(new float[] { cornerRound, cornerRound, cornerRound, cornerRound, 0, 0, 0, 0 });
			titleBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);

			//하단 배경
			footerBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { Color.WHITE, Color.WHITE });
			footerBackground.setShape(GradientDrawable.RECTANGLE);
			footerBackground.setCornerRadii(new float[] { 0, 0, 0, 0, cornerRound, cornerRound, cornerRound, cornerRound });
			footerBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);

			// The positive background is a fixed two-color gradient with no pressed state. Only
			// the negative background follows the config colors and outline.
			positiveBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xff455bbb, 0xff632185 });
			positiveBackground.setShape(GradientDrawable.RECTANGLE);
			positiveBackground.setCornerRadius(DisplayUtils.dpToPx(context, StyleConfig.getInstance().getInt("COMMON_DIALOG_BTN_CORNER_ROUND_DP")));
			positiveBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);

			negativeBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { StyleConfig.getInstance().getInt("COMMON_DIALOG_NEGATIVE_BTN_BG_COLOR"), StyleConfig.getInstance().getInt("COMMON_DIALOG_NEGATIVE_BTN_BG_COLOR") });
			negativeBackground.setShape(GradientDrawable.RECTANGLE);
			negativeBackground.setCornerRadius(DisplayUtils.dpToPx(context, StyleConfig.getInstance().getInt("COMMON_DIALOG_BTN_CORNER_ROUND_DP")));
			negativeBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
			negativeBackground.setStroke(DisplayUtils.dpToPx(context, StyleConfig.getInstance().getInt("COMMON_DIALOG_BTN_STROKE_DP")), Color.parseColor(StyleConfig.getInstance().getString("COMMON_DIALOG_NEGATIVE_BTN_LINE_COLOR")));
		}
		
		private View getContentView() {
			// All widths in this dialog derive from this fixed 320dp, not from the screen width.
			int contentWidth = DisplayUtils.dpToPx(context, 320);
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setLayoutParams(new LinearLayout.LayoutParams(contentWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
			layout.setGravity(Gravity.CENTER);

			TextView tvTitle = new TextView(context);
			// A 48dp title bar, vertically centred and left aligned, with 20dp on the left.
			tvTitle.setLayoutParams(new LinearLayout.LayoutParams(contentWidth, DisplayUtils.dpToPx(context, 48)));
			tvTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			ViewUtils.applyTextStyleWithSpacing(tvTitle, title, StyleConfig.getInstance().getInt("COMMON_DIALOG_TITLE_TEXT_SIZE_DP"), Color.parseColor(StyleConfig.getInstance().getString("COMMON_DIALOG_TITLE_TEXT_COLOR")), null, 0, 0, TextUtils.TruncateAt.END, false);
			tvTitle.setPadding(DisplayUtils.dpToPx(context, 20), 0, 0, 0);
			tvTitle.setBackgroundDrawable(titleBackground);
			layout.addView(tvTitle);

			final ScrollView scrollView = new ScrollView(context);
			scrollView.setBackgroundColor(Color.parseColor("#ffffff"));
			scrollView.setLayoutParams(new LinearLayout.LayoutParams(contentWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
			layout.addView(scrollView);

			// The scroll view holds one vertical column. The posted cap below measures that
			// column, because it holds all the body text.
			final LinearLayout scrollViewLayout = new LinearLayout(context);
			scrollViewLayout.setOrientation(LinearLayout.VERTICAL);
			scrollViewLayout.setLayoutParams(new LinearLayout.LayoutParams(contentWidth, LayoutParams.WRAP_CONTENT));
			scrollViewLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			scrollView.addView(scrollViewLayout);
			
			TextView tvTitle1 = new TextView(context);
			tvTitle1.setLayoutParams(new LinearLayout.LayoutParams(contentWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
			tvTitle1.setBackgroundColor(Color.parseColor("#ffffff"));
			tvTitle1.setPadding(DisplayUtils.dpToPx(context, 20), DisplayUtils.dpToPx(context, 18), DisplayUtils.dpToPx(context, 20), DisplayUtils.dpToPx(context, 26));
			ViewUtils.applyTextStyleWithSpacing(
				tvTitle1, styleManager.privacyTitle, 
				StyleConfig.getInstance().getInt("PRIVACY_POLICE_DIALOG_MAIN_TITLE_SIZE_DP"),
				Color.parseColor(StyleConfig.getInstance().getString("PRIVACY_POLICE_DIALOG_MAIN_TITLE_TEXT_COLOR")), 
				null, 0, 0, null, false);
			scrollViewLayout.addView(tvTitle1);

			FrameLayout frameLayout = new FrameLayout(context);
			frameLayout.setLayoutParams(new LinearLayout.LayoutParams(contentWidth, LayoutParams.WRAP_CONTENT));
			frameLayout.setBackgroundColor(Color.parseColor("#ffffff"));
			scrollViewLayout.addView(frameLayout);

			LinearLayout mLayout = new LinearLayout(context);
			// The description block has its own configurable background color, set inside a white
			// frame, with 20dp side padding.
			mLayout.setBackgroundColor(StyleConfig.getInstance().getInt("PRIVACY_POLICE_DIALOG_DESC_BACKGROUND_COLOR"));
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(contentWidth, LayoutParams.WRAP_CONTENT);
			mLayout.setLayoutParams(lp);
			mLayout.setPadding(DisplayUtils.dpToPx(context, 20), 0, DisplayUtils.dpToPx(context, 20), 0);
			mLayout.setOrientation(LinearLayout.VERTICAL);
			frameLayout.addView(mLayout);

			TextView tvTitle2 = new TextView(context);
			tvTitle2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			ViewUtils.applyTextStyleWithSpacing(
				tvTitle2, styleManager.privacySubTitle1, 
				StyleConfig.getInstance().getInt("PRIVACY_POLICE_DIALOG_DESC_SUB_TITLE_SIZE_DP"),
				Color.parseColor(StyleConfig.getInstance().getString("PRIVACY_POLICE_DIALOG_DESC_SUB_TITLE_TEXT_COLOR")), 
				null, 0, 0, null, false);				
			mLayout.addView(tvTitle2);

			final TextView tvMessage = new TextView(context);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			tvMessage.setLayoutParams(layoutParams);
			
			// Picks the client-reward variant of the first message from
			// OfferwallManager.isClientRewardReady() at build time. The text does not change if
			// that state changes while the dialog is open.
			String message = OfferwallManager.getInstance(context).isClientRewardReady() 
				? styleManager.privacyMessage1ForClientReward 
				: styleManager.privacyMessage1;
			ViewUtils.applyTextStyleWithSpacing(
				tvMessage, message, 
				StyleConfig.getInstance().getInt("PRIVACY_POLICE_DIALOG_DESC_MESSAGE_TEXT_SIZE_DP"),
				Color.parseColor(StyleConfig.getInstance().getString("PRIVACY_POLICE_DIALOG_DESC_MESSAGE_TEXT_COLOR")), 
				null, 0, 0, null, false);				
			tvMessage.setPadding(0, DisplayUtils.dpToPx(context, 3), 0, 0);
			// After layout, a message that wraps to more than one line gets its params set again,
			// and setLayoutParams requests another layout pass so the parent measures the wrapped
			// height.
			tvMessage.post(new Runnable() {
				@Override
				public void run() {
					if(tvMessage.getLineCount() > 1){
						tvMessage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					}
				}
			});
			mLayout.addView(tvMessage);

			TextView tvTitle22 = new TextView(context);
			tvTitle22.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			tvTitle22.setPadding(0, DisplayUtils.dpToPx(context, 22), 0, 0);
			ViewUtils.applyTextStyleWithSpacing(
				tvTitle22, styleManager.privacySubTitle2, 
				StyleConfig.getInstance().getInt("PRIVACY_POLICE_DIALOG_DESC_SUB_TITLE_SIZE_DP"),
				Color.parseColor(StyleConfig.getInstance().getString("PRIVACY_POLICE_DIALOG_DESC_SUB_TITLE_TEXT_COLOR")), 
				null, 0, 0, null, false);	
			mLayout.addView(tvTitle22);

			TextView tvMessage2 = new TextView(context);
			tvMessage2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			tvMessage2.setPadding(0, DisplayUtils.dpToPx(context, 3), 0, 0);
			ViewUtils.applyTextStyleWithSpacing(
				tvMessage2, styleManager.privacyMessage2, 
				StyleConfig.getInstance().getInt("PRIVACY_POLICE_DIALOG_DESC_MESSAGE_TEXT_SIZE_DP"),
				Color.parseColor(StyleConfig.getInstance().getString("PRIVACY_POLICE_DIALOG_DESC_MESSAGE_TEXT_COLOR")), 
				null, 0, 0, null, false);	
			mLayout.addView(tvMessage2);
			
			TextView tvTitle33 = new TextView(context);
			tvTitle33.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			tvTitle33.setPadding(0, DisplayUtils.dpToPx(context, 22), 0, 0);
			ViewUtils.applyTextStyleWithSpacing(
				tvTitle33, styleManager.privacySubTitle3, 
				StyleConfig.getInstance().getInt("PRIVACY_POLICE_DIALOG_DESC_SUB_TITLE_SIZE_DP"),
				Color.parseColor(StyleConfig.getInstance().getString("PRIVACY_POLICE_DIALOG_DESC_SUB_TITLE_TEXT_COLOR")), 
				null, 0, 0, null, false);	
			mLayout.addView(tvTitle33);

			TextView tvMessage3 = new TextView(context);
			tvMessage3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			tvMessage3.setPadding(0, DisplayUtils.dpToPx(context, 3), 0, 0);
			ViewUtils.applyTextStyleWithSpacing(
				tvMessage3, styleManager.privacyMessage3, 
				StyleConfig.getInstance().getInt("PRIVACY_POLICE_DIALOG_DESC_MESSAGE_TEXT_SIZE_DP"),
				Color.parseColor(StyleConfig.getInstance().getString("PRIVACY_POLICE_DIALOG_DESC_MESSAGE_TEXT_COLOR")), 
				null, 0, 0, null, false);	
			mLayout.addView(tvMessage3);

			// Measures the inner column, not the ScrollView. If the whole body reaches the cap
			// (140dp when isDo, 330dp otherwise), the ScrollView is pinned to that height and the
			// rest scrolls.
			scrollView.post(new Runnable() {
				public void run() {
					int maxHeightAsdp = isDo ? 140 : 330;
					int maxHeight = DisplayUtils.dpToPx(context, maxHeightAsdp);
					if (scrollViewLayout != null) {
						if (scrollViewLayout.getHeight() >= maxHeight) {
							scrollView.setLayoutParams(new LinearLayout.LayoutParams(contentWidth, maxHeight));
						}
					}
				}
			});
			
			LinearLayout bottomSpanContainer = new LinearLayout(context);
			// A 76dp row with the label on the left and the checkbox on the right.
			bottomSpanContainer.setLayoutParams(new LinearLayout.LayoutParams(contentWidth, DisplayUtils.dpToPx(context, 76)));
			bottomSpanContainer.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			bottomSpanContainer.setOrientation(LinearLayout.HORIZONTAL);
			bottomSpanContainer.setBackgroundColor(Color.parseColor("#ffffff"));

			TextView tvLabel = new TextView(context);
			// Weight 1 from zero width gives the label all the space left after the checkbox and
			// its 20dp right margin, with 20dp before the text.
			LinearLayout.LayoutParams lp33 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
			lp33.gravity = Gravity.CENTER;
			lp33.leftMargin = DisplayUtils.dpToPx(context, 20);
			tvLabel.setLayoutParams(lp33);
			tvLabel.setIncludeFontPadding(false);
			tvLabel.setGravity(Gravity.CENTER_VERTICAL);

			ViewUtils.applyTextStyleWithSpacing(
				tvLabel, styleManager.privacyAgreeText, 
				12,
				Color.parseColor("#2c2c2c"), 
				null, 0, 0, null, false);	


			checkBox = new CheckBoxView(context);
			// The checkbox size is a config value in dp, converted for both width and height.
			APSize checkboxSize = StyleConfig.getInstance().getSize("PRIVACY_POLICE_DIALOG_CHECKBOX_SIZE");
			LinearLayout.LayoutParams lp44 = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, checkboxSize.getWidth()), DisplayUtils.dpToPx(context, checkboxSize.getHeight()));
			lp44.gravity = Gravity.CENTER;
			lp44.rightMargin = DisplayUtils.dpToPx(context, 20);
			checkBox.setLayoutParams(lp44);
			// Starts unselected. Together with the 0.3 alpha on the positive button, this means
			// the dialog always opens in the not-agreed state.
			checkBox.setSelected(false);
			checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(checkBox != null) {
						checkBox.setSelected(!checkBox.isSelected());
					}
					// the positive button looks enabled only while the box is checked
					if(checkBox.isSelected()) {
						// The alpha follows the toggled state: selecting the box makes the
						// positive button opaque, and unselecting it dims the button back to 30%.
						positiveBtn.setAlpha(1f);
					} else {
						positiveBtn.setAlpha(0.3f);
					}
				}
			});
			
			
			bottomSpanContainer.addView(tvLabel);
			bottomSpanContainer.addView(checkBox);
			layout.addView(bottomSpanContainer);

			APSize positiveBtnSize = StyleConfig.getInstance().getSize("COMMON_DIALOG_POSITIVE_BTN_SIZE");
			APSize negativeBtnSize = StyleConfig.getInstance().getSize("COMMON_DIALOG_NEGATIVE_BTN_SIZE");
			
			LinearLayout footer = new LinearLayout(context);
			// The footer is the positive button height plus 20dp, so the buttons sit in a band
			// 20dp taller than the positive button.
			LinearLayout.LayoutParams footerParams = new LinearLayout.LayoutParams(contentWidth, DisplayUtils.dpToPx(context, positiveBtnSize.getHeight() + 20));
			footer.setLayoutParams(footerParams);
			footer.setOrientation(LinearLayout.HORIZONTAL);
			footer.setGravity(Gravity.TOP | Gravity.CENTER);
			footer.setBackgroundDrawable(footerBackground);
			layout.addView(footer);
			
			TextView negative = new TextView(context);
			negative.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams negativeParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, negativeBtnSize.getWidth()), DisplayUtils.dpToPx(context, negativeBtnSize.getHeight()));
			// A 24dp gap separates the negative button from the positive one, and the footer's
			// CENTER gravity centres the pair.
			negativeParams.rightMargin = DisplayUtils.dpToPx(context, 24);
			negative.setLayoutParams(negativeParams);
			ViewUtils.applyTextStyleWithSpacing(
				negative, negativeText,
				StyleConfig.getInstance().getInt("COMMON_DIALOG_NEGATIVE_BTN_TEXT_SIZE_DP"),
				Color.parseColor(StyleConfig.getInstance().getString("COMMON_DIALOG_NEGATIVE_BTN_TEXT_COLOR")), 
				null, 0, 1, TextUtils.TruncateAt.END, false);	
			negative.setBackgroundDrawable(negativeBackground);
			negative.setOnClickListener(negativeListener);
			footer.addView(negative);
			
			positiveBtn = new TextView(context);
			positiveBtn.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams positiveParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, positiveBtnSize.getWidth()), DisplayUtils.dpToPx(context, positiveBtnSize.getHeight()));
			positiveBtn.setLayoutParams(positiveParams);
			ViewUtils.applyTextStyleWithSpacing(
				positiveBtn, positiveText, 
				StyleConfig.getInstance().getInt("COMMON_DIALOG_POSITIVE_BTN_TEXT_SIZE_DP"), 
				Color.parseColor(StyleConfig.getInstance().getString("COMMON_DIALOG_POSITIVE_BTN_TEXT_COLOR")), 
				null, 0, 1, TextUtils.TruncateAt.END, false);	
			positiveBtn.setBackgroundDrawable(positiveBackground);
			positiveBtn.setAlpha(0.3f);
			// Wraps the caller's listener so that it receives the CheckBoxView instead of the
			// button. The dimmed alpha does not block the click, so the caller must check
			// isSelected() itself.
			positiveBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(positiveListener != null) {
						positiveListener.onClick(checkBox);
					}
				}
			});
			footer.addView(positiveBtn);
			
			
			return layout;
		}
	}

	/**
	 * Shows the 300dp agreement dialog with the common dialog styling: an optional material look,
	 * config-driven buttons with pressed states, and, when PRIVACY_POLICE_DIALOG_CUSTOM_TEXT is
	 * non-empty, a single scrolling message in place of the structured privacy sections. The
	 * checkbox sits left of its label and a tap anywhere on the row toggles it. The positive
	 * button stays fully opaque and passes the CheckBoxView to its listener.
	 */
	public static class PrivacyPolicyCheckDialog extends Dialog {
		private TextResources styleManager;
		private Context context;
		private String title;
		private String message;
		/**
		 * -1 keeps the default gravity; other values apply only to the custom message in the
		 * non-material look.
		 */
		private int textGravity = -1;
		private String positiveText; 
		private String negativeText;
		private View.OnClickListener positiveListener;
		private View.OnClickListener negativeListener;
		private CheckBoxView checkBox;

		private GradientDrawable titleBackground;
		private GradientDrawable footerBackground;
		private StateListDrawable positiveStateBackground;
		private StateListDrawable negativeStateBackground;
		private ColorStateList buttonTextColors;

		private boolean isDo;

		public PrivacyPolicyCheckDialog(Context context, int theme, String title, String message, int messageTextGravity, String negativeText, View.OnClickListener negativeListener, String positiveText, View.OnClickListener positiveListener, boolean isDo) {
			super(context, theme);

			float dimLevel = StyleConfig.getInstance().getInt("DIALOG_BG_OPACITY") / 100f;
			WindowManager.LayoutParams WMLP = new WindowManager.LayoutParams();
			WMLP.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
			WMLP.dimAmount = (float) dimLevel;
			this.getWindow().setAttributes(WMLP);

			this.context = context;
			this.negativeListener = negativeListener;
			this.positiveListener = positiveListener; 
			this.title = title;
			this.message = message;
			this.textGravity = messageTextGravity;
			this.negativeText = negativeText;
			this.positiveText = positiveText;
			this.isDo = isDo;
		}

		@Override
		public void onAttachedToWindow() {
			if (PreferenceStore.getInstance().getBoolean(context, "adpopcorn_sdk_flag", "use_flag_show_When_locked_sp", false)) {
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
			}
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			initialize();
			setContentView(getContentView());
		}

		/**
		 * Builds the same set of drawables as MessageDialog's default style, except that the
		 * positive color can be overridden by PRIVACY_POLICE_DIALOG_AGREE_BTN_COLOR. The material
		 * look gets a white title; otherwise the title uses the fixed #f1f3f5.
		 */
		private void initialize() {
			this.styleManager = TextResources.getInstance();
			this.styleManager.init();
			boolean isMaterialDialog = StyleConfig.getInstance().getBoolean("USE_MATERIAL_STYLE_COMMON_DIALOG");
			int cornerRound = DisplayUtils.dpToPx(context, StyleConfig.getInstance().getInt("COMMON_DIALOG_CORNER_ROUND_DP"));

			if (isMaterialDialog) {
				titleBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { Color.WHITE, Color.WHITE });
			} else {
				titleBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xfff1f3f5, 0xfff1f3f5 });
			}
			titleBackground.setShape(GradientDrawable.RECTANGLE);
			titleBackground.setCornerRadii(new float[] { cornerRound, cornerRound, cornerRound, cornerRound, 0, 0, 0, 0 });
			titleBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);


			footerBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { Color.WHITE, Color.WHITE });
			footerBackground.setShape(GradientDrawable.RECTANGLE);
			footerBackground.setCornerRadii(new float[] { 0, 0, 0, 0, cornerRound, cornerRound, cornerRound, cornerRound });
			footerBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);

			// Alpha 125 of 255, about 49% opacity, is used for the pressed state of both buttons.
			int bgCloseAlpha = 125;

			int bgColor = StyleConfig.getInstance().getInt("COMMON_DIALOG_POSITIVE_BTN_BG_COLOR");

			///////////////////////////////////////PrivacyPolice 버튼 색상 ///////////////////////////////////////
			if ( StyleConfig.getInstance().getInt("PRIVACY_POLICE_DIALOG_AGREE_BTN_COLOR") != -100) {
				// Example: an override of 0xff2a6fdb makes both the normal and pressed positive
				// backgrounds that color, with the pressed one drawn at alpha 125.
				bgColor = StyleConfig.getInstance().getInt("PRIVACY_POLICE_DIALOG_AGREE_BTN_COLOR");
			}
			//사용자 지정컬러가 지정되면 사용하게 해준다.
			int[] bgColorList = new int[] { bgColor, bgColor };

			GradientDrawable srcNormalBottom = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, bgColorList);
			srcNormalBottom.setShape(GradientDrawable.RECTANGLE);
			srcNormalBottom.setCornerRadius(DisplayUtils.dpToPx(context, StyleConfig.getInstance().getInt("COMMON_DIALOG_BTN_CORNER_ROUND_DP")));
			srcNormalBottom.setGradientType(GradientDrawable.LINEAR_GRADIENT);

			GradientDrawable srcFocusBottom = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { bgColor, bgColor });
			srcFocusBottom.setShape(GradientDrawable.RECTANGLE);
			srcFocusBottom.setAlpha(bgCloseAlpha);
			srcFocusBottom.setCornerRadius(DisplayUtils.dpToPx(context, StyleConfig.getInstance().getInt("COMMON_DIALOG_BTN_CORNER_ROUND_DP")));
			srcFocusBottom.setGradientType(GradientDrawable.LINEAR_GRADIENT);


			int srcNormalBg = StyleConfig.getInstance().getInt("COMMON_DIALOG_NEGATIVE_BTN_BG_COLOR");
			GradientDrawable srcNormalNeBottom = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { srcNormalBg, srcNormalBg });
			srcNormalNeBottom.setShape(GradientDrawable.RECTANGLE);
			srcNormalNeBottom.setCornerRadius(DisplayUtils.dpToPx(context, StyleConfig.getInstance().getInt("COMMON_DIALOG_BTN_CORNER_ROUND_DP")));
			srcNormalNeBottom.setGradientType(GradientDrawable.LINEAR_GRADIENT);
			srcNormalNeBottom.setStroke(DisplayUtils.dpToPx(context, StyleConfig.getInstance().getInt("COMMON_DIALOG_BTN_STROKE_DP")), Color.parseColor(StyleConfig.getInstance().getString("COMMON_DIALOG_NEGATIVE_BTN_LINE_COLOR")));

			GradientDrawable srcFocusNeBottom = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { srcNormalBg, srcNormalBg });
			srcFocusNeBottom.setShape(GradientDrawable.RECTANGLE);
			srcFocusNeBottom.setAlpha(125);
			srcFocusNeBottom.setCornerRadius(DisplayUtils.dpToPx(context, StyleConfig.getInstance().getInt("COMMON_DIALOG_BTN_CORNER_ROUND_DP")));
			srcFocusNeBottom.setGradientType(GradientDrawable.LINEAR_GRADIENT);
			srcFocusNeBottom.setStroke(DisplayUtils.dpToPx(context, StyleConfig.getInstance().getInt("COMMON_DIALOG_BTN_STROKE_DP")), Color.parseColor(StyleConfig.getInstance().getString("COMMON_DIALOG_NEGATIVE_BTN_LINE_COLOR")));

			//버튼처리
			positiveStateBackground = new StateListDrawable();
			// The pressed entry comes before the WILD_CARD default, because the first matching
			// state wins and the wildcard matches everything.
			positiveStateBackground.addState(new int[] { android.R.attr.state_pressed }, srcFocusBottom);
			positiveStateBackground.addState(StateSet.WILD_CARD, srcNormalBottom);

			negativeStateBackground = new StateListDrawable();
			negativeStateBackground.addState(new int[] { android.R.attr.state_pressed }, srcFocusNeBottom);
			negativeStateBackground.addState(StateSet.WILD_CARD, srcNormalNeBottom);

			// The pressed text color comes from ViewUtils.toColorHex with 50, parsed back into a
			// color; the normal color is the raw MATERIAL_STYLE_DIALOG_BTN_TEXT_COLOR.
			String alphaOfFF = ViewUtils.toColorHex(StyleConfig.getInstance().getInt("MATERIAL_STYLE_DIALOG_BTN_TEXT_COLOR"), 50);
			this.buttonTextColors = new ColorStateList(new int[][] { new int[] { android.R.attr.state_pressed }, new int[] {} }, new int[] { Color.parseColor(alphaOfFF), StyleConfig.getInstance().getInt("MATERIAL_STYLE_DIALOG_BTN_TEXT_COLOR") });
		}

		private View getContentView() {
			boolean isMaterialDialog = StyleConfig.getInstance().getBoolean("USE_MATERIAL_STYLE_COMMON_DIALOG");

			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 300), LinearLayout.LayoutParams.WRAP_CONTENT));
			layout.setGravity(Gravity.CENTER);

			TextView tvTitle = new TextView(context);
			// The title follows the same two looks as MessageDialog: wrapping and centred with
			// 45dp padding, or a fixed 54dp left-aligned bar in the material look.
			if (!isMaterialDialog) {
				tvTitle.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 300), LinearLayout.LayoutParams.WRAP_CONTENT));
				tvTitle.setGravity(Gravity.CENTER);
				ViewUtils.applyTextStyleWithSpacing(tvTitle, title, StyleConfig.getInstance().getInt("COMMON_DIALOG_TITLE_TEXT_SIZE_DP"), Color.parseColor(StyleConfig.getInstance().getString("COMMON_DIALOG_TITLE_TEXT_COLOR")), null, 0, 0, TextUtils.TruncateAt.END, false);
				tvTitle.setPadding(DisplayUtils.dpToPx(context, 45), DisplayUtils.dpToPx(context, 18), DisplayUtils.dpToPx(context, 45), DisplayUtils.dpToPx(context, 13));
				tvTitle.setLineSpacing(DisplayUtils.dpToPx(context, 5), 1f);
			} else {
				tvTitle.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 300), DisplayUtils.dpToPx(context, 54)));
				tvTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				ViewUtils.applyTextStyleWithSpacing(tvTitle, title, StyleConfig.getInstance().getInt("COMMON_DIALOG_TITLE_TEXT_SIZE_DP"), Color.parseColor(StyleConfig.getInstance().getString("COMMON_DIALOG_TITLE_TEXT_COLOR")), null, 0, 0, TextUtils.TruncateAt.END, false);
				tvTitle.setPadding(DisplayUtils.dpToPx(context, 15), 0, DisplayUtils.dpToPx(context, 15), 0);
			}
			tvTitle.setBackgroundDrawable(titleBackground);
			layout.addView(tvTitle);

			// A 1dp white strip spans the card and holds a centred line that is 300dp less twice
			// DIALOG_DIVIDER_LR_PADDING, so a padding of 15 leaves a 270dp line.
			if (isMaterialDialog) {
				int paddingLR = StyleConfig.getInstance().getInt("DIALOG_DIVIDER_LR_PADDING");
				LinearLayout dividerContainer = new LinearLayout(context);
				dividerContainer.setOrientation(LinearLayout.VERTICAL);
				dividerContainer.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 300), DisplayUtils.dpToPx(context, 1)));
				dividerContainer.setBackgroundColor(Color.parseColor("#ffffff"));

				ImageView divider = new ImageView(context);
				LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 300) - (DisplayUtils.dpToPx(context, paddingLR * 2)), DisplayUtils.dpToPx(context, 1));
				dividerLayoutParams.gravity = Gravity.CENTER;
				divider.setLayoutParams(dividerLayoutParams);
				divider.setBackgroundColor(Color.parseColor(StyleConfig.getInstance().getString("MATERIAL_STYLE_COMMON_DIALOG_TITLE_DIVIDER_COLOR")));
				dividerContainer.addView(divider);

				layout.addView(dividerContainer);
			}
			// A non-empty custom text replaces the message and switches the body to one scrolling
			// text view. A null or empty value keeps the structured privacy sections.
			String CustomDialogMessage = StyleConfig.getInstance().getString("PRIVACY_POLICE_DIALOG_CUSTOM_TEXT");
			if (CustomDialogMessage != null && CustomDialogMessage.length() > 0) {
				this.message = CustomDialogMessage;
			}
			if (CustomDialogMessage != null && CustomDialogMessage.length() > 0) {
				final ScrollView scrollView = new ScrollView(context);
				scrollView.setBackgroundColor(Color.parseColor("#ffffff"));
				scrollView.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 300), LinearLayout.LayoutParams.WRAP_CONTENT));
				layout.addView(scrollView);

				final TextView tvMessage = new TextView(context);
				tvMessage.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 300), LinearLayout.LayoutParams.WRAP_CONTENT));
				tvMessage.setBackgroundColor(Color.parseColor("#ffffff"));

				if (!isMaterialDialog) {
					ViewUtils.applyTextStyleWithSpacing(tvMessage, message, StyleConfig.getInstance().getInt("COMMON_DIALOG_MESSAGE_TEXT_SIZE_DP"), Color.parseColor(StyleConfig.getInstance().getString("COMMON_DIALOG_MESSAGE_TEXT_COLOR")), null, 0, 0, null, false);

					// Custom gravity applies only in the non-material look; the material look
					// always aligns the message left.
					if (this.textGravity != -1)
						tvMessage.setGravity(this.textGravity);

					tvMessage.setLineSpacing(DisplayUtils.dpToPx(context, 6), 1f);
					tvMessage.setPadding(DisplayUtils.dpToPx(context, 28), DisplayUtils.dpToPx(context, 21), DisplayUtils.dpToPx(context, 28), DisplayUtils.dpToPx(context, 15));
				} else {
					ViewUtils.applyTextStyleWithSpacing(tvMessage, message, StyleConfig.getInstance().getInt("COMMON_DIALOG_MESSAGE_TEXT_SIZE_DP"), Color.parseColor(StyleConfig.getInstance().getString("COMMON_DIALOG_MESSAGE_TEXT_COLOR")), null, 0, 0, null, false);

					tvMessage.setGravity(Gravity.LEFT);
					tvMessage.setPadding(DisplayUtils.dpToPx(context, 15), DisplayUtils.dpToPx(context, 20), DisplayUtils.dpToPx(context, 15), 0);
				}
				scrollView.addView(tvMessage);
				// Applies the same post-layout cap as MessageDialog: if the message is at least
				// 160dp tall (isDo) or 230dp, the scroll view is pinned to that height.
				scrollView.post(new Runnable() {
					public void run() {
						int maxHeightAsdp = isDo ? 160 : 230;
						int maxHeight = DisplayUtils.dpToPx(context, maxHeightAsdp);

						if (tvMessage != null) {
							if (tvMessage.getHeight() >= maxHeight) {
								scrollView.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 300), maxHeight));
							}
						}
					}
				});
			} else {
				// The structured body: a main title, then a tinted block of three
				// sub-title/message pairs, all inside one scrolling column.
				final ScrollView scrollView = new ScrollView(context);
				scrollView.setBackgroundColor(Color.parseColor("#ffffff"));
				scrollView.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 300), LinearLayout.LayoutParams.WRAP_CONTENT));
				layout.addView(scrollView);

				final LinearLayout scrollViewLayout = new LinearLayout(context);
				scrollViewLayout.setOrientation(LinearLayout.VERTICAL);
				scrollViewLayout.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 300), LayoutParams.WRAP_CONTENT));
				scrollViewLayout.setGravity(Gravity.CENTER);
				scrollView.addView(scrollViewLayout);

				TextView tvTitle1 = new TextView(context);
				tvTitle1.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 300), LinearLayout.LayoutParams.WRAP_CONTENT));
				tvTitle1.setBackgroundColor(Color.parseColor("#ffffff"));
				tvTitle1.setPadding(DisplayUtils.dpToPx(context, 15), DisplayUtils.dpToPx(context, 15), DisplayUtils.dpToPx(context, 15), DisplayUtils.dpToPx(context, 15));
				ViewUtils.applyTextStyleWithSpacing(
					tvTitle1, styleManager.privacyTitle,
					StyleConfig.getInstance().getInt("PRIVACY_POLICE_DIALOG_MAIN_TITLE_SIZE_DP"),
					Color.parseColor(StyleConfig.getInstance().getString("PRIVACY_POLICE_DIALOG_MAIN_TITLE_TEXT_COLOR")),
					null, 0, 0, null, false);
				scrollViewLayout.addView(tvTitle1);

				FrameLayout frameLayout = new FrameLayout(context);
				frameLayout.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 300), LayoutParams.WRAP_CONTENT));
				frameLayout.setBackgroundColor(Color.parseColor("#ffffff"));
				scrollViewLayout.addView(frameLayout);

				LinearLayout mLayout = new LinearLayout(context);
				int mRoundCornerPadding = StyleConfig.getInstance().getInt("PRIVACY_POLICE_DIALOG_DESC_PADDING");
				mLayout.setBackgroundColor(StyleConfig.getInstance().getInt("PRIVACY_POLICE_DIALOG_DESC_BACKGROUND_COLOR"));
				// The block is 300dp less 30dp wide, with 15dp margins on each side, so the tinted
				// area is inset from the card edges. Its padding is
				// PRIVACY_POLICE_DIALOG_DESC_PADDING dp on all four sides.
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(context, 300) - DisplayUtils.dpToPx(context, 30), LayoutParams.WRAP_CONTENT);
				lp.leftMargin = DisplayUtils.dpToPx(context, 15);
				lp.rightMargin = DisplayUtils.dpToPx(context, 15);
				mLayout.setLayoutParams(lp);
				mLayout.setPadding(DisplayUtils.dpToPx(context, mRoundCornerPadding), DisplayUtils.dpToPx(context, mRoundCornerPadding), DisplayUtils.dpToPx(context, mRoundCornerPadding), DisplayUtils.dpToPx(context, mRoundCornerPadding));
				mLayout.setOrientation(LinearLayout.VERTICAL);
				frameLayout.addView(mLayout);

				TextView tvTitle2 = new TextView(context);
				tvTitle2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

				ViewUtils.applyTextStyleWithSpacing(
					tvTitle2, styleManager.privacySubTitle1,
					StyleConfig.getInstance().getInt("PRIVACY_POLICE_DIALOG_DESC_SUB_TITLE_SIZE_DP"),
					Color.parseColor(StyleConfig.getInstance().getString("PRIVACY_POLICE_DIALOG_DESC_SUB_TITLE_TEXT_COLOR")),
					null, 0, 0, null, false);
				mLayout.addView(tvTitle2);

				final TextView tvMessage = new TextView(context);
				// Starts one line tall: the text size plus 4, in dp, so a size of 12 gives 16dp.
				// The posted check below switches to wrap_content when the text wraps, so the
				// block grows only for text that runs to more than one line.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, StyleConfig.getInstance().getInt("PRIVACY_POLICE_DIALOG_DESC_MESSAGE_TEXT_SIZE_DP") + 4));
				tvMessage.setLayoutParams(layoutParams);
				// The client-reward variant is chosen once, when the view is built, from
				// OfferwallManager.isClientRewardReady().
				String message = OfferwallManager.getInstance(context).isClientRewardReady() ? styleManager.privacyMessage1ForClientReward : styleManager.privacyMessage1;
				ViewUtils.applyTextStyleWithSpacing(tvMessage, message, StyleConfig.getInstance().getInt("PRIVACY_POLICE_DIALOG_DESC_MESSAGE_TEXT_SIZE_DP"), Color.parseColor(StyleConfig.getInstance().getString("PRIVACY_POLICE_DIALOG_DESC_MESSAGE_TEXT_COLOR")), null, 0, 0, null, false);
				tvMessage.setPadding(0, DisplayUtils.dpToPx(context, 2), 0, 0);
				tvMessage.post(new Runnable() {
					@Override
					public void run() {
						if (tvMessage.getLineCount() > 1) {
							tvMessage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
						}
					}
				});
				mLayout.addView(tvMessage);

				TextView tvTitle22 = new TextView(context);
				tvTitle22.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				tvTitle22.setPadding(0, DisplayUtils.dpToPx(context, 15), 0, 0);
				ViewUtils.applyTextStyleWithSpacing(
					tvTitle22, styleManager.privacySubTitle2,
					StyleConfig.getInstance().getInt("PRIVACY_POLICE_DIALOG_DESC_SUB_TITLE_SIZE_DP"),
					Color.parseColor(StyleConfig.getInstance().getString("PRIVACY_POLICE_DIALOG_DESC_SUB_TITLE_TEXT_COLOR")),
					null, 0, 0, null, false);
				mLayout.addView(tvTitle22);

				TextView tvMessage2 = new TextView(context);
				tvMessage2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				tvMessage2.setPadding(0, DisplayUtils.dpToPx(context, 2), 0, 0);
				ViewUtils.applyTextStyleWithSpacing(
					tvMessage2, styleManager.privacyMessage2,
					StyleConfig.getInstance().getInt("PRIVACY_POLICE_DIALOG_DESC_MESSAGE_TEXT_SIZE_DP"),
					Color.parseColor(StyleConfig.getInstance().getString("PRIVACY_POLICE_DIALOG_DESC_MESSAGE_TEXT_COLOR")),
					null, 0, 0, null, false);
				mLayout.addView(tvMessage2);

				TextView tvTitle33 = new TextView(context);
				tvTitle33.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				tvTitle33.setPadding(0, DisplayUtils.dpToPx(context, 15), 0, 0);
				ViewUtils.applyTextStyleWithSpacing(
					tvTitle33, styleManager.privacySubTitle3,
					StyleConfig.getInstance().getInt("PRIVACY_POLICE_DIALOG_DESC_SUB_TITLE_SIZE_DP"),
					Color.parseColor(StyleConfig.getInstance().getString("PRIVACY_POLICE_DIALOG_DESC_SUB_TITLE_TEXT_COLOR")),
					null, 0, 0, null, false);
				mLayout.addView(tvTitle33);

				TextView tvMessage3 = new TextView(context);
				tvMessage3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				tvMessage3.setPadding(0, DisplayUtils.dpToPx(context, 2), 0, 0);
				ViewUtils.applyTextStyleWithSpacing(
					tvMessage3, styleManager.privacyMessage3,
					StyleConfig.getInstance().getInt("PRIVACY_POLICE_DIALOG_DESC_MESSAGE_TEXT_SIZE_DP"),
					Color.parseColor(StyleConfig.getInstance().getString("PRIVACY_POLICE_DIALOG_DESC_MESSAGE_TEXT_COLOR")),
					null, 0, 0, null, false);
				mLayout.addView(tvMessage3);

				// Measures the inner column against 140dp (isDo) or 330dp, and pins the ScrollView
				// to that height when the body is at least that tall.
				scrollView.post(new Runnable() {
					public void run() {
						int maxHeightAsdp = isDo ? 140 : 330;
						int maxHeight = DisplayUtils.dpToPx(context, maxHeightAsdp);
						if (scrollViewLayout != null) {
							if (scrollViewLayout.getHeight() >= maxHeight) {
								scrollView.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 300), maxHeight));
							}
						}
					}
				});
			}
			LinearLayout bottomSpanContainer = new LinearLayout(context);
			// A fixed 58dp row with the checkbox first and its label after it, both centred
			// vertically.
			bottomSpanContainer.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 300), DisplayUtils.dpToPx(context, 58)));
			bottomSpanContainer.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			bottomSpanContainer.setOrientation(LinearLayout.HORIZONTAL);
			bottomSpanContainer.setBackgroundColor(Color.parseColor("#ffffff"));

			checkBox = new CheckBoxView(context);
			APSize checkboxSize = StyleConfig.getInstance().getSize("PRIVACY_POLICE_DIALOG_CHECKBOX_SIZE");
			LinearLayout.LayoutParams lp33 = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, checkboxSize.getWidth()), DisplayUtils.dpToPx(context, checkboxSize.getHeight()));
			lp33.rightMargin = DisplayUtils.dpToPx(context, 4);
			lp33.leftMargin = DisplayUtils.dpToPx(context, 15);
			lp33.gravity = Gravity.CENTER;
			checkBox.setLayoutParams(lp33);
			// The dialog opens unselected, and unlike PrivacyPolicyDialog nothing here changes the
			// positive button's alpha when the box is toggled.
			checkBox.setSelected(false);
			checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (checkBox != null) {
						checkBox.setSelected(!checkBox.isSelected());
					}
				}
			});

			TextView tvLabel = new TextView(context);
			LinearLayout.LayoutParams lp44 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp44.gravity = Gravity.CENTER;
			lp44.rightMargin = DisplayUtils.dpToPx(context, 15);
			tvLabel.setLayoutParams(lp44);
			tvLabel.setIncludeFontPadding(false);
			tvLabel.setGravity(Gravity.CENTER_VERTICAL);
			ViewUtils.applyTextStyleWithSpacing(
				tvLabel, styleManager.privacyAgreeText,
				StyleConfig.getInstance().getInt("COMMON_DIALOG_MESSAGE_TEXT_SIZE_DP"),
				Color.parseColor(StyleConfig.getInstance().getString("COMMON_DIALOG_MESSAGE_TEXT_COLOR")),
				null, 0, 0, null, false);

			// tapping anywhere on the row toggles the checkbox
			bottomSpanContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap on the box is consumed by the box's own listener, so this row listener
					// fires only for taps elsewhere in the row, and each tap toggles the box once.
					if (checkBox != null) {
						checkBox.setSelected(!checkBox.isSelected());
					}
				}
			});

			bottomSpanContainer.addView(checkBox);
			bottomSpanContainer.addView(tvLabel);
			layout.addView(bottomSpanContainer);

			APSize positiveBtnSize = StyleConfig.getInstance().getSize("COMMON_DIALOG_POSITIVE_BTN_SIZE");
			APSize negativeBtnSize = StyleConfig.getInstance().getSize("COMMON_DIALOG_NEGATIVE_BTN_SIZE");

			// 하단
			LinearLayout bottomContainer = new LinearLayout(context);
			// The footer is the positive button height plus 30dp, the same formula as
			// MessageDialog's standard card.
			bottomContainer.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 300), DisplayUtils.dpToPx(context, positiveBtnSize.getHeight() + 30)));

			bottomContainer.setOrientation(LinearLayout.HORIZONTAL);
			if (!isMaterialDialog)
				bottomContainer.setGravity(Gravity.TOP | Gravity.CENTER);
			else
				bottomContainer.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			bottomContainer.setBackgroundDrawable(footerBackground);

			TextView tvLeftButton = new TextView(context);
			tvLeftButton.setGravity(Gravity.CENTER);
			// The left button is always the negative button. The standard look uses the negative
			// state background; the material look uses none and takes the pressed-aware text
			// colors instead.
			if (!isMaterialDialog) {
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, negativeBtnSize.getWidth()), DisplayUtils.dpToPx(context, negativeBtnSize.getHeight()));
				layoutParams.rightMargin = DisplayUtils.dpToPx(context, 10);
				tvLeftButton.setLayoutParams(layoutParams);
				ViewUtils.applyTextStyleWithSpacing(tvLeftButton, negativeText, StyleConfig.getInstance().getInt("COMMON_DIALOG_NEGATIVE_BTN_TEXT_SIZE_DP"), Color.parseColor(StyleConfig.getInstance().getString("COMMON_DIALOG_NEGATIVE_BTN_TEXT_COLOR")), null, 0, 1, TextUtils.TruncateAt.END, false);
				tvLeftButton.setBackgroundDrawable(negativeStateBackground);
			} else {
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, negativeBtnSize.getWidth()), DisplayUtils.dpToPx(context, negativeBtnSize.getHeight()));
				layoutParams.rightMargin = DisplayUtils.dpToPx(context, 8);
				tvLeftButton.setLayoutParams(layoutParams);
				ViewUtils.applyTextStyleWithSpacing(tvLeftButton, negativeText, StyleConfig.getInstance().getInt("COMMON_DIALOG_NEGATIVE_BTN_TEXT_SIZE_DP"), Color.parseColor(StyleConfig.getInstance().getString("MATERIAL_STYLE_DIALOG_BTN_TEXT_COLOR")), null, 0, 1, TextUtils.TruncateAt.END, false);
				tvLeftButton.setTextColor(buttonTextColors);
			}
			tvLeftButton.setOnClickListener(negativeListener);

			TextView tvRightButton = new TextView(context);
			tvRightButton.setGravity(Gravity.CENTER);
			if (!isMaterialDialog) {
				tvRightButton.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, positiveBtnSize.getWidth()), DisplayUtils.dpToPx(context, positiveBtnSize.getHeight())));
				ViewUtils.applyTextStyleWithSpacing(tvRightButton, positiveText, StyleConfig.getInstance().getInt("COMMON_DIALOG_POSITIVE_BTN_TEXT_SIZE_DP"), Color.parseColor(StyleConfig.getInstance().getString("COMMON_DIALOG_POSITIVE_BTN_TEXT_COLOR")), null, 0, 1, TextUtils.TruncateAt.END, false);
				tvRightButton.setBackgroundDrawable(positiveStateBackground);
			} else {
				// -100 means no custom agree button color is set
				if (StyleConfig.getInstance().getInt("PRIVACY_POLICE_DIALOG_AGREE_BTN_TEXT_COLOR") != -100) {
					// With a custom agree text color, that config string is used and
					// buttonTextColors is not applied, so the text does not change when pressed.
					ViewUtils.applyTextStyleWithSpacing(tvRightButton, positiveText, StyleConfig.getInstance().getInt("COMMON_DIALOG_POSITIVE_BTN_TEXT_SIZE_DP"), Color.parseColor(StyleConfig.getInstance().getString("PRIVACY_POLICE_DIALOG_AGREE_BTN_TEXT_COLOR")), null, 0, 1, TextUtils.TruncateAt.END, false);
				} else {
					ViewUtils.applyTextStyleWithSpacing(tvRightButton, positiveText, StyleConfig.getInstance().getInt("COMMON_DIALOG_POSITIVE_BTN_TEXT_SIZE_DP"), Color.parseColor(StyleConfig.getInstance().getString("MATERIAL_STYLE_DIALOG_BTN_TEXT_COLOR")), null, 0, 1, TextUtils.TruncateAt.END, false);
					tvRightButton.setTextColor(buttonTextColors);
				}
				// A custom agree button color turns on the positive state background, which
				// initialize already built from that same override color.
				if (StyleConfig.getInstance().getInt("PRIVACY_POLICE_DIALOG_AGREE_BTN_COLOR") != -100) {
					tvRightButton.setBackgroundDrawable(positiveStateBackground);
				}
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, positiveBtnSize.getWidth()), DisplayUtils.dpToPx(context, positiveBtnSize.getHeight()));
				layoutParams.rightMargin = DisplayUtils.dpToPx(context, 15);
				tvRightButton.setLayoutParams(layoutParams);
			}
			// Wraps the caller's listener so that it receives the CheckBoxView instead of the
			// button. Nothing here checks the box's state before calling it.
			tvRightButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (positiveListener != null) {
						positiveListener.onClick(checkBox);
					}
				}
			});

			// Both buttons are always added, since this dialog has no one-button form.
			bottomContainer.addView(tvLeftButton);
			bottomContainer.addView(tvRightButton);
			layout.addView(bottomContainer);

			return layout;
		}
	}
}
