/*
 * Builds a campaign reward dialog entirely in code. The top row shows the app icon, title, a type
 * badge and the reward amount. The middle section holds an optional banner image and a scrollable
 * description, and the bottom row holds two buttons. The constructor only stores its arguments;
 * onCreate sets window dimming and animation, then calls initBackgrounds to fill the shared
 * drawable and color fields, and only then calls createContentView, which reads those fields. Many
 * colors, sizes and switches are read from StyleConfig keys, while onAttachedToWindow and onStop
 * handle the lock-screen flag and pass the decor view to ViewRecycler.release.
 */
package com.igaworks.adpopcorn;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.style.APSize;
import com.igaworks.adpopcorn.style.StyleConfig;

public class RewardDialog2 extends Dialog {

	private Context context = null;
	/**
	 * Source of every text and image in the header and description; createContentView dereferences
	 * it without a null check, so a dialog must not be shown with a null campaign.
	 */
	private Campaign campaignData = null;	
	/**
	 * Attached only to the positive button; the negative button gets its own listener that just
	 * dismisses this dialog.
	 */
	private View.OnClickListener buttonClickListener = null;
	/**
	 * Supplies the two button labels and is passed to ViewUtils.selectLabel to pick the badge
	 * text.
	 */
	private TextResources rewardItem = null;
	/**
	 * Changes four things in createContentView: main gravity (center instead of bottom), row width
	 * (487 instead of 336), forcing the banner off, and a fixed 103 description height.
	 */
	private boolean centered = false;
	/**
	 * Only affects whether the banner image is loaded; when true, the description area keeps the
	 * extra scaled height instead.
	 */
	private boolean hideImage = false;

	/**
	 * Drawables built once per onCreate in initBackgrounds and shared by the views created right
	 * after; they are null until then.
	 */
	private GradientDrawable rewardViewBackground = null;
	private GradientDrawable topLayerBackground = null;
	private GradientDrawable middleLayerBackground = null;
	private GradientDrawable bottomLayerBackground = null;
	private StateListDrawable positiveButtonBackground = null;
	private StateListDrawable negativeButtonBackground = null;

	/**
	 * Pressed and default text colors used for both buttons in material style only.
	 */
	private ColorStateList buttonTextColors = null;

	/**
	 * Nothing is built here; views and drawables are created later in onCreate, so the stored
	 * values are read when the dialog is first created, not when this constructor runs.
	 */
	public RewardDialog2(Context context, int theme, Campaign campaignData, TextResources rewardItem, View.OnClickListener buttonClickListener, boolean isCenter, boolean hideImage) {

		super(context, theme);
		this.context = context;
		this.campaignData = campaignData;
		this.rewardItem = rewardItem;		
		this.buttonClickListener = buttonClickListener;
		this.centered = isCenter;
		this.hideImage = hideImage;
	}
	
	// Scales a width to the height of a 720x376 design.
	private int scaleDesignHeight(int width) {
		// Worked example: if DisplayUtils.toPixels gives 672 for 336, the ratio is 672 / 720 =
		// 0.9333 and 0.9333 * 376 = 350.93, which the int cast truncates to 350.
		final double widthRatio = width / 720.0;
		return (int) (widthRatio * 376.0);
	}

	/**
	 * Must run before createContentView, which assigns these fields to views; the button
	 * backgrounds get separate normal and pressed shapes that differ only in alpha.
	 */
	private void initBackgrounds() {
	
		// Shared radius for the rounded top corners of the header row and the rounded bottom
		// corners of the button row, so the stacked rows read as one card.
		int topLRBorderRadius = DisplayUtils.toPixels(this.context, 6);
		
		this.rewardViewBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { Color.TRANSPARENT, Color.TRANSPARENT });
		this.rewardViewBackground.setShape(GradientDrawable.RECTANGLE);
		this.rewardViewBackground.setCornerRadius(DisplayUtils.toPixels(this.context, StyleConfig.getInstance().getInt("CAMPAIGN_DIALOG_REWARD_VIEW_CORNER_ROUND_DP")));
		this.rewardViewBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		this.rewardViewBackground.setStroke(DisplayUtils.toPixels(this.context, StyleConfig.getInstance().getInt("CAMPAIGN_DIALOG_REWARD_VIEW_STROKE_DP")), Color.parseColor(StyleConfig.getInstance().getString("CAMPAIGN_DIALOG_REWARD_VIEW_LINE_COLOR")));

		this.topLayerBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { StyleConfig.getInstance().getInt("CAMPAIGN_DIALOG_TOP_LAYOUT_BG_COLOR"), StyleConfig.getInstance().getInt("CAMPAIGN_DIALOG_TOP_LAYOUT_BG_COLOR") });
		this.topLayerBackground.setShape(GradientDrawable.RECTANGLE);
		// GradientDrawable radii come in x,y pairs in the order top-left, top-right, bottom-right,
		// bottom-left, so the first four values round only the top two corners.
		this.topLayerBackground.setCornerRadii(new float[] { topLRBorderRadius, topLRBorderRadius, topLRBorderRadius, topLRBorderRadius, 0, 0, 0, 0 });
	    this.topLayerBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		
		// Given no corner radius, so the middle section stays square where it meets the header
		// above and the button row below.
		this.middleLayerBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { StyleConfig.getInstance().getInt("CAMPAIGN_DIALOG_MIDDLE_LAYOUT_BG_COLOR"), StyleConfig.getInstance().getInt("CAMPAIGN_DIALOG_MIDDLE_LAYOUT_BG_COLOR") });
		this.middleLayerBackground.setShape(GradientDrawable.RECTANGLE);
		this.middleLayerBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		this.bottomLayerBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { StyleConfig.getInstance().getInt("CAMPAIGN_DIALOG_BOTTOM_LAYOUT_BG_COLOR"), StyleConfig.getInstance().getInt("CAMPAIGN_DIALOG_BOTTOM_LAYOUT_BG_COLOR") });
		this.bottomLayerBackground.setShape(GradientDrawable.RECTANGLE);
		// Mirror of the header radii: the last four values round only the bottom-left and
		// bottom-right corners.
		this.bottomLayerBackground.setCornerRadii(new float[] { 0, 0, 0, 0, topLRBorderRadius, topLRBorderRadius, topLRBorderRadius, topLRBorderRadius });
		this.bottomLayerBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		GradientDrawable positiveButtonBG = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { StyleConfig.getInstance().getInt("CAMPAIGN_DIALOG_POSITIVE_BTN_BG_COLOR"), StyleConfig.getInstance().getInt("CAMPAIGN_DIALOG_POSITIVE_BTN_BG_COLOR") });
		positiveButtonBG.setShape(GradientDrawable.RECTANGLE);
		positiveButtonBG.setCornerRadius(DisplayUtils.toPixels(this.context, StyleConfig.getInstance().getInt("CAMPAIGN_DIALOG_BTN_CORNER_ROUND_DP")));
		positiveButtonBG.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		GradientDrawable positiveButtonBGPressed = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { StyleConfig.getInstance().getInt("CAMPAIGN_DIALOG_POSITIVE_BTN_BG_COLOR"), StyleConfig.getInstance().getInt("CAMPAIGN_DIALOG_POSITIVE_BTN_BG_COLOR") });
		// An alpha of 125 out of 255 draws the pressed shape at about half opacity over whatever
		// is behind the button.
		positiveButtonBGPressed.setAlpha(125);
		positiveButtonBGPressed.setShape(GradientDrawable.RECTANGLE);
		positiveButtonBGPressed.setCornerRadius(DisplayUtils.toPixels(this.context, StyleConfig.getInstance().getInt("CAMPAIGN_DIALOG_BTN_CORNER_ROUND_DP")));
		positiveButtonBGPressed.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		GradientDrawable negativeButtonBG = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { StyleConfig.getInstance().getInt("CAMPAIGN_DIALOG_NEGATIVE_BTN_BG_COLOR"), StyleConfig.getInstance().getInt("CAMPAIGN_DIALOG_NEGATIVE_BTN_BG_COLOR") });
		negativeButtonBG.setShape(GradientDrawable.RECTANGLE);
		negativeButtonBG.setCornerRadius(DisplayUtils.toPixels(this.context, StyleConfig.getInstance().getInt("CAMPAIGN_DIALOG_BTN_CORNER_ROUND_DP")));
		negativeButtonBG.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		// Only the negative button gets an outline; its normal and pressed shapes use the same
		// stroke width and color so the border does not jump on press.
		negativeButtonBG.setStroke(DisplayUtils.toPixels(this.context, StyleConfig.getInstance().getInt("CAMPAIGN_DIALOG_BTN_STROKE_DP")), Color.parseColor(StyleConfig.getInstance().getString("CAMPAIGN_DIALOG_NEGATIVE_BTN_LINE_COLOR")));

		GradientDrawable negativeButtonBGPressed = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { StyleConfig.getInstance().getInt("CAMPAIGN_DIALOG_NEGATIVE_BTN_BG_COLOR"), StyleConfig.getInstance().getInt("CAMPAIGN_DIALOG_NEGATIVE_BTN_BG_COLOR") });
		negativeButtonBGPressed.setShape(GradientDrawable.RECTANGLE);
		negativeButtonBGPressed.setAlpha(125);
		negativeButtonBGPressed.setCornerRadius(DisplayUtils.toPixels(this.context, StyleConfig.getInstance().getInt("CAMPAIGN_DIALOG_BTN_CORNER_ROUND_DP")));
		negativeButtonBGPressed.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		negativeButtonBGPressed.setStroke(DisplayUtils.toPixels(this.context, StyleConfig.getInstance().getInt("CAMPAIGN_DIALOG_BTN_STROKE_DP")), Color.parseColor(StyleConfig.getInstance().getString("CAMPAIGN_DIALOG_NEGATIVE_BTN_LINE_COLOR")));

		this.positiveButtonBackground = new StateListDrawable();
		// A StateListDrawable uses the first state that matches, so the pressed entry must be
		// added before the wildcard; reversed, the wildcard would match every state and the
		// pressed look would never show.
		this.positiveButtonBackground.addState(new int[] { android.R.attr.state_pressed }, positiveButtonBGPressed);
		this.positiveButtonBackground.addState(StateSet.WILD_CARD, positiveButtonBG);

		this.negativeButtonBackground = new StateListDrawable();
		this.negativeButtonBackground.addState(new int[] { android.R.attr.state_pressed }, negativeButtonBGPressed);
		this.negativeButtonBackground.addState(StateSet.WILD_CARD, negativeButtonBG);
		
		// Pressed text color string derived from the configured button text color with the value
		// 50; Color.parseColor below throws IllegalArgumentException if this string cannot be
		// parsed.
		String btnTextColorPressed = ViewUtils.toColorHex(StyleConfig.getInstance().getInt("MATERIAL_STYLE_DIALOG_BTN_TEXT_COLOR"), 50);
		
		// As with the drawables, the empty state set matches anything, so it must come after the
		// pressed entry for the pressed color to be used.
		this.buttonTextColors = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_pressed},
                        new int[]{}
                },
                new int[]{
                		Color.parseColor(btnTextColorPressed),
                		StyleConfig.getInstance().getInt("MATERIAL_STYLE_DIALOG_BTN_TEXT_COLOR")
                }
        );
	    	    	    
	}

	@Override
	public void onAttachedToWindow() {		

		// The preference defaults to false, so the flag is only added when it was explicitly
		// stored as true; FLAG_SHOW_WHEN_LOCKED lets this window appear above the lock screen.
		if(PreferenceStore.getInstance().getBoolean(this.context, "adpopcorn_sdk_flag", "use_flag_show_When_locked_sp", false) == true)
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);		


	}
	
	

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		// DIALOG_BG_OPACITY is read as a percentage; for example a value of 60 becomes a dim
		// amount of 0.6, and the float cast keeps the division from truncating to 0.
		float bgOpacity = (float) StyleConfig.getInstance().getInt("DIALOG_BG_OPACITY") / 100f;
		
		// A fresh LayoutParams is filled in and applied instead of editing the current one, with
		// dimming and the bottom slide-in animation set on it.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();		
		params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		params.dimAmount = bgOpacity;		
		params.windowAnimations = R.style.IGAWDialogAnimationFromBottom;
		getWindow().setAttributes(params);
		
		// Order matters: createContentView reads the drawables and button colors that
		// initBackgrounds assigns.
		this.initBackgrounds();
		View contentView = this.createContentView();
		setContentView(contentView);		

	}

	@Override
	protected void onStop() {

		super.onStop();
		// Runs after the superclass stop, handing the window's whole view tree to
		// ViewRecycler.release.
		ViewRecycler.release(this.getWindow().getDecorView());
	}

	/**
	 * Assembles three stacked rows in mainLayout: the header (icon frame plus title, badge and
	 * reward), descContent (optional divider or banner, description, divider) and the button row.
	 * The header, middle and button rows share one width so their rounded backgrounds line up.
	 */
	private View createContentView() {

		String appIconUrl = this.campaignData.getIconUrl();
		String appTitle = this.campaignData.getTitle();
		String rewardAmount = this.campaignData.getRewardText();
		String campaignDescription = this.campaignData.getDescription();
		int campaignType = this.campaignData.getCampaignType();

		LinearLayout mainLayout = new LinearLayout(context);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

		// Centered mode places the card in the middle of the window; otherwise it sits at the
		// bottom, matching the bottom slide-in animation set in onCreate.
		if (this.centered) {
			mainLayout.setGravity(Gravity.CENTER);
		} else {
			mainLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		}
		

		boolean isMaterial = StyleConfig.getInstance().getBoolean("USE_MATERIAL_STYLE_CAMPAIGN_DIALOG");

		LinearLayout rewardViewRoot = new LinearLayout(context);
		int rewardViewRootH = DisplayUtils.toPixels(this.context, 96);
		int rewardViewRootW = 0;
		// The width chosen here is reused as descContentW and bottomLayoutW further down, so all
		// three rows end up the same width.
		if (this.centered) {
			rewardViewRootW = DisplayUtils.toPixels(this.context, 487);
			rewardViewRoot.setLayoutParams(new LinearLayout.LayoutParams(rewardViewRootW, rewardViewRootH));
			rewardViewRootH = DisplayUtils.toPixels(this.context, 96);
			rewardViewRootW = DisplayUtils.toPixels(this.context, 487);
		} else {
			rewardViewRootW = DisplayUtils.toPixels(this.context, 336);
			rewardViewRoot.setLayoutParams(new LinearLayout.LayoutParams(rewardViewRootW, rewardViewRootH));
			rewardViewRootH = DisplayUtils.toPixels(this.context, 96);
			rewardViewRootW = DisplayUtils.toPixels(this.context, 336);
		}
		
		rewardViewRoot.setOrientation(LinearLayout.HORIZONTAL);
		rewardViewRoot.setGravity(Gravity.CENTER_VERTICAL);
		rewardViewRoot.setBackgroundDrawable(this.topLayerBackground);
		
		APSize appIconSize = StyleConfig.getInstance().getSize("CAMPAIGN_DIALOG_APP_ICON_SIZE");

		FrameLayout appIconFrame = new FrameLayout(context);
		// The frame is 30 wider than the icon and as tall as the header row, and both the icon and
		// the play image are centered in it, so the play image is drawn over the middle of the
		// icon.
		int appIconFrameW = DisplayUtils.toPixels(this.context, appIconSize.getWidth() + 30);
		int appIconFrameH = rewardViewRootH;		
		appIconFrame.setLayoutParams(new LinearLayout.LayoutParams(appIconFrameW, appIconFrameH));

		RoundImageView appIcon = new RoundImageView(context, DisplayUtils.toPixels(this.context, 10));
		int appIconW = DisplayUtils.toPixels(this.context, appIconSize.getWidth());
		int appIconH = DisplayUtils.toPixels(this.context, appIconSize.getHeight());		
		FrameLayout.LayoutParams appIconLayoutParams = new FrameLayout.LayoutParams(appIconW, appIconH);
		appIconLayoutParams.gravity = Gravity.CENTER;
		appIcon.setLayoutParams(appIconLayoutParams);
		appIconFrame.addView(appIcon);

		ImageView playIcon = new ImageView(context);
		int playIconW = DisplayUtils.toPixels(this.context, 37);
		int playIconH = DisplayUtils.toPixels(this.context, 37);
		FrameLayout.LayoutParams playIconLayoutParams = new FrameLayout.LayoutParams(playIconW, playIconH);
		playIconLayoutParams.gravity = Gravity.CENTER;
		playIcon.setLayoutParams(playIconLayoutParams);
		appIconFrame.addView(playIcon);
		
		rewardViewRoot.addView(appIconFrame);

		LinearLayout labelFrame = new LinearLayout(context);
		// Width 0 with weight 1 makes the text column take whatever horizontal space the icon
		// frame leaves in the header row.
		LinearLayout.LayoutParams labelFrameLP = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
		labelFrame.setLayoutParams(labelFrameLP);
		labelFrame.setOrientation(LinearLayout.VERTICAL);
		labelFrame.setGravity(Gravity.CENTER_VERTICAL);

		TextView titleView = new TextView(context);
		LinearLayout.LayoutParams titleViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);		
		titleViewLayoutParams.rightMargin = DisplayUtils.toPixels(this.context, 16);
		titleView.setLayoutParams(titleViewLayoutParams);
		// Limits the title to one line so a long app name cannot push the badge row out of the
		// fixed-height header.
		titleView.setMaxLines(1);
		labelFrame.addView(titleView);

		LinearLayout badgeFrame = new LinearLayout(context);
		int badgeFrameW = LinearLayout.LayoutParams.MATCH_PARENT;		
		int badgeFrameH = DisplayUtils.toPixels(this.context, 20);
		LinearLayout.LayoutParams badgeViewLayoutParams = new LinearLayout.LayoutParams(badgeFrameW, badgeFrameH);		
		badgeViewLayoutParams.topMargin = DisplayUtils.toPixels(this.context, 9);
		badgeFrame.setLayoutParams(badgeViewLayoutParams);
		badgeFrame.setOrientation(LinearLayout.HORIZONTAL);
		badgeFrame.setGravity(Gravity.CENTER_VERTICAL);
						
		TextView badgeView = new TextView(context);
		
		APSize sSize = StyleConfig.getInstance().getSize("CAMPAIGN_DIALOG_BADGE_SIZE");
		
		int badgeW = DisplayUtils.toPixels(this.context, sSize.getWidth());
		int badgeH = DisplayUtils.toPixels(this.context, sSize.getHeight());
		badgeView.setLayoutParams(new LinearLayout.LayoutParams(badgeW, badgeH));		
		badgeView.setSingleLine();
		badgeView.setIncludeFontPadding(false);	
		
		badgeView.setGravity(Gravity.CENTER);
						
		int badgeTextColor = ViewUtils.getBadgeTextColor(campaignType);
		int badgeBackgroundColor = ViewUtils.getBadgeColor(campaignType);
		String rewardTypeLabel = ViewUtils.selectLabel(rewardItem, campaignType);
				
		GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { badgeBackgroundColor, badgeBackgroundColor });
		bg.setShape(GradientDrawable.RECTANGLE);		
				
		// Half the badge height as corner radius turns the rectangle into a pill; for a height of
		// 20 the radius is 10.
		bg.setCornerRadius(DisplayUtils.toPixels(this.context, sSize.getHeight()) / 2);
		bg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		
		badgeView.setBackgroundDrawable(bg);
				
		int badgeViewSize = StyleConfig.getInstance().getInt("CAMPAIGN_DIALOG_BADGE_TEXT_SIZE_DP");
		ViewUtils.applyTextStyleWithSpacing(badgeView, rewardTypeLabel, badgeViewSize, badgeTextColor, null, 0, 1, TextUtils.TruncateAt.END, false);

		// Runs after applyTextStyleWithSpacing so it overrides the size set there; for example
		// with a configured size of 12, a ten-character label is drawn at 6, while a
		// nine-character label keeps 12.
		if (rewardTypeLabel != null && rewardTypeLabel.length() > 9)
			badgeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, StyleConfig.getInstance().getInt("CAMPAIGN_DIALOG_BADGE_TEXT_SIZE_DP") - 6);

		badgeFrame.addView(badgeView);

		TextView rewardView = new TextView(context);
		APSize rewardViewSize = StyleConfig.getInstance().getSize("CAMPAIGN_DIALOG_REWARD_VIEW_SIZE");
		int rewardViewFrameW = LinearLayout.LayoutParams.MATCH_PARENT;
		int rewardViewH = DisplayUtils.toPixels(this.context, rewardViewSize.getHeight());				
		LinearLayout.LayoutParams rewardViewLayoutParams = new LinearLayout.LayoutParams(rewardViewFrameW, rewardViewH);
		rewardViewLayoutParams.leftMargin = DisplayUtils.toPixels(this.context, 8);
		
		rewardView.setLayoutParams(rewardViewLayoutParams);
		rewardView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		badgeFrame.addView(rewardView);
		
		labelFrame.addView(badgeFrame);

		rewardViewRoot.addView(labelFrame);

		// content view
		LinearLayout descContent = new LinearLayout(context);
		int descContentW = rewardViewRootW;
		int descContentH = LinearLayout.LayoutParams.WRAP_CONTENT;		
		descContent.setLayoutParams(new LinearLayout.LayoutParams(descContentW, descContentH));
		descContent.setOrientation(LinearLayout.VERTICAL);
		descContent.setBackgroundDrawable(this.middleLayerBackground);

		int descContentHeight = 0;

		// Default extra height for the description area when no banner is shown.
		int newHeight = scaleDesignHeight(DisplayUtils.toPixels(this.context, 336));
		descContentHeight = newHeight;

		ImageView descImage = new ImageView(context);
		// The layout params capture descContentHeight as it is now, so the banner keeps the scaled
		// height even when the else branch below later resets the variable to 0.
		LinearLayout.LayoutParams descImageLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, descContentHeight);
		descImage.setLayoutParams(descImageLP);
		// Short-circuit order keeps length() from being called on a null URL; a URL of four
		// characters or fewer is treated as no banner, and centered mode never shows one.
		if (this.hideImage || this.centered || this.campaignData.getBannerImageUrl() == null || this.campaignData.getBannerImageUrl().length() <= 4) {
			// In material style a thin inset divider takes the banner's place as the first child
			// of the middle section.
			if(isMaterial){
				ImageView bannerDivider = new ImageView(context);
				int lrPadding = StyleConfig.getInstance().getInt("DIALOG_DIVIDER_LR_PADDING");
				int viewW = descContentW - DisplayUtils.toPixels(this.context, lrPadding*2);
				int viewH = DisplayUtils.toPixels(this.context, 1);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(viewW, viewH);
				lp.gravity = Gravity.CENTER;
				bannerDivider.setLayoutParams(lp);

				bannerDivider.setBackgroundColor(Color.parseColor("#251904"));
				descContent.addView(bannerDivider);
									
			}
			descImage.setVisibility(View.GONE);
		} else {
			ImageLoader2.loadImage(context, this.campaignData.getBannerImageUrl(), descImage, 0, 0, null);
			// with a banner shown, the description area gets no extra height
			descContentHeight = 0;
		}
		
		descContent.addView(descImage);
		
		LinearLayout descContentWrapper = new LinearLayout(this.context);
				
		int viewH = 0;

		// Centered mode uses a fixed height; otherwise the height is 124 plus the scaled height
		// when no banner is shown, and just 124 when the banner takes that space.
		if (this.centered) {
			viewH = DisplayUtils.toPixels(this.context, 103);
			descContentWrapper.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, viewH));
		} 
		else {
			viewH = descContentHeight + DisplayUtils.toPixels(this.context, 124);
			descContentWrapper.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, viewH));
		}
		
		descContentWrapper.setOrientation(LinearLayout.HORIZONTAL);
		descContentWrapper.setVerticalScrollBarEnabled(true);		

		TextView descView = new TextView(context);
		
		LinearLayout.LayoutParams descViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);		
		descViewLayoutParams.gravity = Gravity.TOP;
		descViewLayoutParams.leftMargin = DisplayUtils.toPixels(this.context, 15);
		descViewLayoutParams.rightMargin = DisplayUtils.toPixels(this.context, 15);		
		descView.setLayoutParams(descViewLayoutParams);
		// Lets the description scroll inside the fixed-height wrapper instead of being cut off.
		descView.setMovementMethod(new ScrollingMovementMethod());
		
		// The leading newline pushes the first line of the description down by one line from the
		// top of the area.
		String desc = "\n" + campaignDescription;

		ViewUtils.applyTextStyleWithSpacing(descView, desc, StyleConfig.getInstance().getInt("CAMPAIGN_DIALOG_DESC_TEXT_SIZE_DP"),
				Color.parseColor(StyleConfig.getInstance().getString("CAMPAIGN_DIALOG_DESC_TEXT_COLOR")),
				null, 0, 0, TextUtils.TruncateAt.END, false);

		descView.setPadding(0, DisplayUtils.toPixels(this.context, 0), 0, DisplayUtils.toPixels(this.context, 3));

		descContentWrapper.addView(descView);

		descContent.addView(descContentWrapper);

		ImageView descDivider = new ImageView(context);
		// Material style insets the divider by DIALOG_DIVIDER_LR_PADDING on both sides and centers
		// it; otherwise it spans the full row width.
		if(isMaterial){
			int lrPadding = StyleConfig.getInstance().getInt("DIALOG_DIVIDER_LR_PADDING");
			int viewW = descContentW - DisplayUtils.toPixels(this.context, lrPadding*2);
			int viewH2 = DisplayUtils.toPixels(this.context, 1);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(viewW, viewH2);
			lp.gravity = Gravity.CENTER;
			descDivider.setLayoutParams(lp);
		}
        else{
        	descDivider.setLayoutParams(new LinearLayout.LayoutParams(descContentW, DisplayUtils.toPixels(this.context, 1)));
		}

		descDivider.setBackgroundColor(Color.parseColor(StyleConfig.getInstance().getString("CAMPAIGN_DIALOG_BOTTOM_DIVIDER_COLOR")));
		descContent.addView(descDivider);

		// bottomLayout
		APSize sPositiveSize = StyleConfig.getInstance().getSize("CAMPAIGN_DIALOG_POSITIVE_BTN_SIZE");
		APSize sNegativeSize  = StyleConfig.getInstance().getSize("CAMPAIGN_DIALOG_NEGATIVE_BTN_SIZE");

		LinearLayout bottomLayout = new LinearLayout(context);
		int bottomLayoutW = descContentW;
		// The row is 32 taller than the positive button so the centered buttons keep space above
		// and below.
		int bottomLayoutH = DisplayUtils.toPixels(this.context, sPositiveSize.getHeight() + 32);
		LinearLayout.LayoutParams bottomLayoutLP = new LinearLayout.LayoutParams(bottomLayoutW, bottomLayoutH);
		
		// Material style pushes the buttons to the right edge; otherwise the pair is centered.
		if(isMaterial){
			bottomLayout.setGravity(Gravity.CENTER | Gravity.RIGHT);	
		}
		else{
			bottomLayout.setGravity(Gravity.CENTER);
		}
		
		bottomLayoutLP.bottomMargin = DisplayUtils.toPixels(this.context, 16);
		bottomLayout.setLayoutParams(bottomLayoutLP);
		bottomLayout.setOrientation(LinearLayout.HORIZONTAL);

		bottomLayout.setBackgroundDrawable(this.bottomLayerBackground);

		// When true, the negative button is added before the positive one, and the right margins
		// below are chosen per order and style.
		boolean exchangeBtnExchange = StyleConfig.getInstance().getBoolean("CAMPAIGN_DIALOG_EXCHANGE_BTN_POSITION");

		TextView positiveButton = new TextView(context);
		int positiveButtonW = DisplayUtils.toPixels(this.context, sPositiveSize.getWidth());
		int positiveButtonH = DisplayUtils.toPixels(this.context, sPositiveSize.getHeight());
		LinearLayout.LayoutParams positiveButtonLP = new LinearLayout.LayoutParams(positiveButtonW, positiveButtonH);
		positiveButtonLP.gravity = Gravity.CENTER;

		// Margins by case: swapped order gives positive 5 (material) or 0, negative 8 or 10;
		// normal order gives positive 8 (material) or 16, negative 15 or 0.
		if(exchangeBtnExchange){
			if(isMaterial)
				positiveButtonLP.rightMargin = DisplayUtils.toPixels(this.context, 5);
			else
				positiveButtonLP.rightMargin = 0;
		}
		else{
			if(isMaterial)
				positiveButtonLP.rightMargin = DisplayUtils.toPixels(this.context, 8);
			else
				positiveButtonLP.rightMargin = DisplayUtils.toPixels(this.context, 16);
		}
		
		positiveButton.setLayoutParams(positiveButtonLP);		
		positiveButton.setGravity(Gravity.CENTER);		
		ViewUtils.applyTextStyleWithSpacing(positiveButton, rewardItem.positiveButtonText, StyleConfig.getInstance().getInt("CAMPAIGN_DIALOG_POSITIVE_BTN_TEXT_SIZE_DP"),
				Color.parseColor(StyleConfig.getInstance().getString("CAMPAIGN_DIALOG_POSITIVE_BTN_TEXT_COLOR")), null, 0, 1, TextUtils.TruncateAt.END, false);
		
		// Material buttons get only the pressed text color list and no background; other styles
		// get the pressed-state background and keep the configured text color.
		if(isMaterial){
			positiveButton.setTextColor(this.buttonTextColors);
		}
		else{
			positiveButton.setBackgroundDrawable(this.positiveButtonBackground);
		}
				
		positiveButton.setOnClickListener(this.buttonClickListener);
		
		TextView negativeButton = new TextView(context);		
		int negativeButtonW = DisplayUtils.toPixels(this.context, sNegativeSize.getWidth());
		int negativeButtonH = DisplayUtils.toPixels(this.context, sNegativeSize.getHeight());
		LinearLayout.LayoutParams negativeButtonLP = new LinearLayout.LayoutParams(negativeButtonW, negativeButtonH);
		negativeButtonLP.gravity = Gravity.CENTER;
		
		if(exchangeBtnExchange){
			if(isMaterial)
				negativeButtonLP.rightMargin = DisplayUtils.toPixels(this.context, 8);
			else
				negativeButtonLP.rightMargin = DisplayUtils.toPixels(this.context, 10);
		}
		else{
			if(isMaterial)
				negativeButtonLP.rightMargin = DisplayUtils.toPixels(this.context, 15);
			else
				negativeButtonLP.rightMargin = 0;
		}

		negativeButton.setLayoutParams(negativeButtonLP);		
		negativeButton.setGravity(Gravity.CENTER);
		
		ViewUtils.applyTextStyleWithSpacing(negativeButton, rewardItem.negativeButtonText, StyleConfig.getInstance().getInt("CAMPAIGN_DIALOG_NEGATIVE_BTN_TEXT_SIZE_DP"),
				Color.parseColor(StyleConfig.getInstance().getString("CAMPAIGN_DIALOG_NEGATIVE_BTN_TEXT_COLOR")), null, 0, 1, TextUtils.TruncateAt.END, false);
		
		if(isMaterial){
			negativeButton.setTextColor(this.buttonTextColors);
		}
		else{
			negativeButton.setBackgroundDrawable(this.negativeButtonBackground);
		}
		
		// The negative button always just closes this dialog and never calls buttonClickListener.
		negativeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		// Add order decides left-to-right placement in the horizontal row.
		if(exchangeBtnExchange){
			bottomLayout.addView(negativeButton);
			bottomLayout.addView(positiveButton);
		}
		else{
			bottomLayout.addView(positiveButton);
			bottomLayout.addView(negativeButton);
		}

		mainLayout.addView(rewardViewRoot);
		mainLayout.addView(descContent);
		mainLayout.addView(bottomLayout);

            // Only these three campaign types show the play image over the icon; all others hide
            // it so it takes no space.
            if(campaignType == 16 || campaignType == 26 || campaignType == 27){
                playIcon.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(context, "igaw_ap_ic_play.png", playIcon, false);
            }
            else {
                playIcon.setVisibility(View.GONE);
            }

            ViewUtils.applyTextStyleWithSpacing(titleView, appTitle, StyleConfig.getInstance().getInt("CAMPAIGN_DIALOG_TITLE_TEXT_SIZE_DP"),
                    Color.parseColor(StyleConfig.getInstance().getString("CAMPAIGN_DIALOG_TITLE_TEXT_COLOR")), null, 0, 1, TextUtils.TruncateAt.END, true);

            int rewardViewTextSize = StyleConfig.getInstance().getInt("CAMPAIGN_DIALOG_REWARD_VIEW_TEXT_SIZE_DP");

            // Longer reward strings get smaller text: nine or more characters lose 4 and seven or
            // eight lose 2; for example a base of 16 with an eight-character amount gives 14.
            if(rewardAmount != null && rewardAmount.length() >= 9){
                rewardViewTextSize -= 4;
            }
            else if(rewardAmount != null && rewardAmount.length() >= 7){
                rewardViewTextSize -= 2;
            }

            // A null or empty amount hides the reward view so only the badge remains in that row.
            if(rewardAmount == null || rewardAmount.length() < 1){
                rewardView.setVisibility(View.GONE);
            }

            // The amount is shown with a leading plus sign.
            ViewUtils.applyTextStyleWithSpacing(rewardView, "+" + rewardAmount, rewardViewTextSize, Color.parseColor(StyleConfig.getInstance().getString("CAMPAIGN_DIALOG_REWARD_VIEW_TEXT_COLOR")),
                    null, 0, 1, TextUtils.TruncateAt.END, true);
		
		// Called before the icon load below, which asks for the image at the icon's own size on
		// screen.
		ImageLoader2.prepare(context);
		int iconDownloadW = DisplayUtils.toPixels(this.context, appIconSize.getWidth());
		int iconDownloadH = DisplayUtils.toPixels(this.context, appIconSize.getHeight());
		ImageLoader2.loadImage(this.context, appIconUrl, appIcon, iconDownloadW, iconDownloadH, null);


		// The caller passes this root to setContentView; nothing here keeps a reference to the
		// views it built.
		return mainLayout;

	}

}
