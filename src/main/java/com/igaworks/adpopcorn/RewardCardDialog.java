/*
 * Builds a bottom-anchored reward card dialog for one Campaign, showing its banner image, an icon
 * with a choice badge, a title, a description and two buttons. The constructor only stores inputs.
 * onCreate sets the dim level and creates the four GradientDrawable fields before buildContentView
 * reads them, so that order must hold. onAttachedToWindow can show the dialog over the lock screen
 * and, on Android 15 and later, either fits the window to system bars or pads it through
 * applyInsetsPadding. The image and the points button both call the caller's listener, while the
 * "later" button and unconsumed taps on the full-screen root dismiss.
 */
package com.igaworks.adpopcorn;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.renewal.ApRewardStyle;
import com.igaworks.adpopcorn.style.APSize;
import com.igaworks.adpopcorn.style.StyleConfig;

import java.text.DecimalFormat;

public class RewardCardDialog extends Dialog {

	private Context context;
	private Campaign offer;
	/**
	 * Stored by the constructor; nothing in this class reads it.
	 */
	private int sizeMode;
	private View.OnClickListener imageClickListener;
	/**
	 * These four drawables stay null until onCreate builds them, and buildContentView attaches
	 * them to views, so it must not run earlier.
	 */
	private GradientDrawable btnDrawable_buynow;
	private GradientDrawable btnDrawable_buylater;
	private GradientDrawable btnDrawable_choice;
	private GradientDrawable btnDrawable_image;

	// The reward image keeps a 720:376 aspect ratio.
	private int calculateImageAspectHeight(int contentWidth) {
		// The result truncates toward zero: a width of 400 gives 400 / 720 * 376 = 208.9, so 208.
		return (int) (((double) contentWidth) / 720.0 * 376.0);
	}

	@Override
	public void onAttachedToWindow() {
		// The stored flag defaults to false, so the lock-screen flag is added only when it was
		// saved as true.
		if(PreferenceStore.getInstance().getBoolean(context, "adpopcorn_sdk_flag", "use_flag_show_When_locked_sp", false)){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		}

		Window window = getWindow();

		// Below API 35 neither branch runs, and the window keeps whatever system-bar fitting its
		// theme gives it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
			if (ApRewardStyle.enableEdgeToEdge) {
				View decor = window.getDecorView();
				window.setDecorFitsSystemWindows(false);

				// With decor fitting off, content would draw under the bars, so this listener
				// re-pads the decor view each time insets are dispatched.
				decor.setOnApplyWindowInsetsListener((view, insets) -> applyInsetsPadding(view, insets));
			} else {
				window.setDecorFitsSystemWindows(true);
			}
		}
	}

	/**
	 * Takes the top padding from the status-bar inset and the bottom padding from the system-bars
	 * inset, which covers the navigation bar, with zero side padding. It returns the insets
	 * unchanged so child views still receive them.
	 */
	private static WindowInsets applyInsetsPadding(View view, WindowInsets insets) {
		Insets statusBar = insets.getInsets(WindowInsets.Type.statusBars());
		Insets navBar = insets.getInsets(WindowInsets.Type.systemBars());

		view.setPadding(0, statusBar.top, 0, navBar.bottom);
		return insets;
	}

	/**
	 * Stores the context, campaign and listener only. Views and drawables are built later, in
	 * onCreate.
	 */
	public RewardCardDialog(Context context, int theme, int sizeMode, Campaign offer, View.OnClickListener imageClickListener) {
		super(context, theme);
		this.context = context;
		this.offer = offer;
		this.sizeMode = sizeMode;
		this.imageClickListener = imageClickListener;
	}


	@Override
	protected void onStop() {
		super.onStop();
		// Once the dialog stops, its whole decor view tree is handed to ViewRecycler.
		ViewRecycler.recycle(getWindow().getDecorView());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The config value is a percentage, so 60 becomes a dimAmount of 0.6.
		float dialog_bg_opacity = StyleConfig.getInstance().getInt("DIALOG_BG_OPACITY");
		dialog_bg_opacity = dialog_bg_opacity / 100f;

		Window window = this.getWindow();

		// Only FLAG_DIM_BEHIND is set here, which makes dimAmount control how dark the backdrop
		// behind the dialog is.
		WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
		wlp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		wlp.dimAmount = dialog_bg_opacity;
		window.setAttributes(wlp);

		// Both gradient stops use the same color, so this is a solid fill with 8dp rounded
		// corners.
		btnDrawable_buynow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] {ApRewardStyle.mainOfferwallColor, ApRewardStyle.mainOfferwallColor});

		btnDrawable_buynow.setShape(GradientDrawable.RECTANGLE);
		btnDrawable_buynow.setCornerRadius(DisplayUtils.dp(context, 8));
		btnDrawable_buynow.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		btnDrawable_buylater = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] {Color.parseColor("#F1F2F4"), Color.parseColor("#F1F2F4")});

		btnDrawable_buylater.setShape(GradientDrawable.RECTANGLE);
		btnDrawable_buylater.setCornerRadius(DisplayUtils.dp(context, 8));
		btnDrawable_buylater.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		// A customised main color gives the badge a solid fill. The default color instead gets a
		// two-stop top-to-bottom gradient that ends in that same default color.
		if(ApRewardStyle.mainOfferwallColor != Color.parseColor("#2685F4")){
			btnDrawable_choice = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
					new int[] {ApRewardStyle.mainOfferwallColor, ApRewardStyle.mainOfferwallColor});
		}else{
			btnDrawable_choice = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
					new int[] {Color.parseColor("#5D34FF"), Color.parseColor("#2685F4")});
		}

		btnDrawable_choice.setShape(GradientDrawable.RECTANGLE);
		btnDrawable_choice.setCornerRadius(DisplayUtils.dp(context, 10));
		// A 2dp white ring separates the badge from the icon it overlaps.
		btnDrawable_choice.setStroke(DisplayUtils.dp(context, 2), Color.parseColor("#ffffff"));
		btnDrawable_choice.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		// The fill is fully transparent, so only the 2dp stroke in the main color shows, framing
		// the icon.
		btnDrawable_image = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] {Color.parseColor("#00ffffff"), Color.parseColor("#00ffffff")});

		btnDrawable_image.setShape(GradientDrawable.RECTANGLE);
		btnDrawable_image.setCornerRadius(DisplayUtils.dp(context, 10));
		btnDrawable_image.setStroke(DisplayUtils.dp(context, 2), ApRewardStyle.mainOfferwallColor);
		btnDrawable_image.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		// Runs last, because buildContentView attaches the drawables created above.
		setContentView(buildContentView());

	}

	private View buildContentView() {
		TextResources textResources = TextResources.getInstance();

		LinearLayout.LayoutParams params;

		// The width is capped at 400dp. At density 2 on a 1080px screen, 400dp is 800px, so the
		// width is 800 and the image height is 417. Only the image height uses this value, since
		// the card and the image are laid out MATCH_PARENT.
		int rewardDialogWidth = DisplayUtils.screenWidth() >= DisplayUtils.dp(context,400) ? DisplayUtils.dp(context,400) : DisplayUtils.screenWidth();
		int rewardDialogImageHeight = calculateImageAspectHeight(rewardDialogWidth);

		FrameLayout fl_rewardDialog = new FrameLayout(context);

		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		fl_rewardDialog.setLayoutParams(params);
		// The root fills the window, so any tap that no child consumes, including taps on the
		// dimmed area, dismisses the dialog.
		fl_rewardDialog.setOnClickListener(v -> dismiss());

		// A 50dp white strip pinned to the bottom. Because the card is added after it, the card is
		// drawn on top.
		LinearLayout viewUnderDialog = new LinearLayout(context);

		FrameLayout.LayoutParams underLayoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dp(context,50));
		underLayoutParam.gravity = Gravity.BOTTOM;

		viewUnderDialog.setLayoutParams(underLayoutParam);
		viewUnderDialog.setOrientation(LinearLayout.VERTICAL);
		viewUnderDialog.setBackgroundColor(Color.parseColor("#ffffff"));
		fl_rewardDialog.addView(viewUnderDialog);
		LinearLayout ll_rewardDialog = new LinearLayout(context);

		FrameLayout.LayoutParams layoutParams_ll_rewardDialog = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParams_ll_rewardDialog.gravity = Gravity.BOTTOM;

		ll_rewardDialog.setLayoutParams(layoutParams_ll_rewardDialog);
        ll_rewardDialog.setOrientation(LinearLayout.VERTICAL);
		// The background supplies the rounded shape. Clipping to its outline on API 22 and later
		// keeps the image corners inside that shape.
		ll_rewardDialog.setBackgroundResource(R.drawable.ap_reward_card_round_bg);
		if (android.os.Build.VERSION.SDK_INT > 21) ll_rewardDialog.setClipToOutline(true);
	  	fl_rewardDialog.addView(ll_rewardDialog);
        ImageView iv_reward = new ImageView(context);

        LinearLayout.LayoutParams imageLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rewardDialogImageHeight);

        iv_reward.setLayoutParams(imageLayoutParam);

		// Loads the image asynchronously. A null bitmap leaves the ImageView empty rather than
		// clearing it.
		ImageLoader2.load(context, offer.getImageUrl(), iv_reward, 0, 0,
				new ImageLoader2.BitmapCallback() {
					@Override
					public void onBitmapLoaded(Bitmap bitmap) {
					if(bitmap != null){
						iv_reward.setImageBitmap(bitmap);
					}
					};
				});

        ll_rewardDialog.addView(iv_reward);
        // Taps on the banner go to the caller's listener, not to the root's dismiss.
        iv_reward.setOnClickListener(imageClickListener);

        LinearLayout titleAndDescriptionLayout = new LinearLayout(context);

        LinearLayout.LayoutParams layoutParams_rl_title_description_layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				DisplayUtils.dp(context,94));

        titleAndDescriptionLayout.setLayoutParams(layoutParams_rl_title_description_layout);
        titleAndDescriptionLayout.setOrientation(LinearLayout.HORIZONTAL);
        titleAndDescriptionLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        titleAndDescriptionLayout.setGravity(Gravity.CENTER_VERTICAL);
        ll_rewardDialog.addView(titleAndDescriptionLayout);

		// The 52dp icon sits centred in the 58dp frame, which leaves 3dp per side for the frame's
		// 2dp stroke to show.
		int imageFrameSize = 52;

		APSize imageSize = new APSize(imageFrameSize,imageFrameSize);

		FrameLayout fl_reward_icon = new FrameLayout(context);
		LinearLayout.LayoutParams param_fl_reward_icon = new LinearLayout.LayoutParams(DisplayUtils.dp(context,58), DisplayUtils.dp(context,58));
		param_fl_reward_icon.rightMargin = DisplayUtils.dp(context,12);
		param_fl_reward_icon.leftMargin = DisplayUtils.dp(context,16);
		fl_reward_icon.setBackgroundDrawable(btnDrawable_image);
		fl_reward_icon.setLayoutParams(param_fl_reward_icon);

		// The icon's corners are rounded to 8dp, which is smaller than the frame's 10dp radius.
		RoundImageView rewardIconImageView = new RoundImageView(context, DisplayUtils.dp(context,8));

		FrameLayout.LayoutParams layoutParams_rewardIconImageView = new FrameLayout.LayoutParams(DisplayUtils.dp(context,imageSize.getWidth()), DisplayUtils.dp(context,imageSize.getHeight()));

		layoutParams_rewardIconImageView.gravity = Gravity.CENTER;
		rewardIconImageView.setLayoutParams(layoutParams_rewardIconImageView);

		ImageLoader2.load(context, offer.getIconUrl(), rewardIconImageView, 0, 0, new ImageLoader2.BitmapCallback() {
			@Override
			public void onBitmapLoaded(Bitmap bitmap) {

				if(bitmap != null){
					rewardIconImageView.setImageBitmap(bitmap);
				}

			};
		});

		fl_reward_icon.addView(rewardIconImageView);

		ImageView choiceImageView = new ImageView(context);
		FrameLayout.LayoutParams layoutParams_choiceImageView = new FrameLayout.LayoutParams(DisplayUtils.dp(context,18), DisplayUtils.dp(context,18));
		// The 18dp badge is pinned to the frame's bottom-right corner, overlapping the icon.
		layoutParams_choiceImageView.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		choiceImageView.setLayoutParams(layoutParams_choiceImageView);
		choiceImageView.setImageResource(R.drawable.ap_reward_choice_icon);
		choiceImageView.setBackgroundDrawable(btnDrawable_choice);
		fl_reward_icon.addView(choiceImageView);
		titleAndDescriptionLayout.addView(fl_reward_icon);
		LinearLayout textLayout = new LinearLayout(context);
		// Zero width with weight 1 lets the text column take whatever row width the icon frame and
		// margins leave.
		LinearLayout.LayoutParams layoutParams_linear_text_layout = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
		layoutParams_linear_text_layout.rightMargin = DisplayUtils.dp(context, 16);
		textLayout.setLayoutParams(layoutParams_linear_text_layout);
		textLayout.setOrientation(LinearLayout.VERTICAL);
		textLayout.setGravity(Gravity.CENTER_VERTICAL);
		titleAndDescriptionLayout.addView(textLayout);

		TextView titleTextView = new TextView(context);

		LinearLayout.LayoutParams layoutParams_tv_title = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams_tv_title.bottomMargin = DisplayUtils.dp(context,2);

        titleTextView.setSingleLine();
        titleTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        titleTextView.setMinimumHeight(DisplayUtils.dp(context,20));
		titleTextView.setLayoutParams(layoutParams_tv_title);
		textLayout.addView(titleTextView);

		TextView subTitleTextView = new TextView(context);

		// The description has a fixed 16dp height, unlike the title, which wraps its content.
		LinearLayout.LayoutParams layoutParams_tv_description = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				DisplayUtils.dp(context,16));

		subTitleTextView.setLayoutParams(layoutParams_tv_description);
		subTitleTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        subTitleTextView.setSingleLine();

		textLayout.addView(subTitleTextView);

		LinearLayout buttonLayout = new LinearLayout(context);

		LinearLayout.LayoutParams layoutParam_dialogButtonLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dp(context,62));
		buttonLayout.setLayoutParams(layoutParam_dialogButtonLayout);
		buttonLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setGravity(Gravity.TOP | Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);

		TextView buyLaterButton = new TextView(context);
        buyLaterButton.setGravity(Gravity.CENTER | Gravity.CENTER_VERTICAL);
        // Both buttons use weight 1 and zero width, so they split the row equally, with 16dp outer
        // margins and 10dp between them.
        LinearLayout.LayoutParams layoutParams_tv_buyLater = new LinearLayout.LayoutParams(0, DisplayUtils.dp(context,50), 1);
        layoutParams_tv_buyLater.rightMargin = DisplayUtils.dp(context,10);
        layoutParams_tv_buyLater.leftMargin = DisplayUtils.dp(context,16);
        buyLaterButton.setBackgroundDrawable(btnDrawable_buylater);
        buyLaterButton.setLayoutParams(layoutParams_tv_buyLater);
		buyLaterButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		TextView buyNowButton = new TextView(context);
		buyNowButton.setGravity(Gravity.CENTER | Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams layoutParams_tv_buyNow = new LinearLayout.LayoutParams(0, DisplayUtils.dp(context,50), 1);
		layoutParams_tv_buyNow.rightMargin = DisplayUtils.dp(context,16);
		buyNowButton.setLayoutParams(layoutParams_tv_buyNow);
		buyNowButton.setBackgroundDrawable(btnDrawable_buynow);
		// The points button reuses the banner's listener, so both trigger the same action.
		buyNowButton.setOnClickListener(imageClickListener);

		buttonLayout.addView(buyLaterButton);
		buttonLayout.addView(buyNowButton);
		ll_rewardDialog.addView(buttonLayout);


		ViewUtils.applyTextStyle(titleTextView,offer.getTitle(), 16, Color.parseColor("#212529"), null, Gravity.NO_GRAVITY, 0, TextUtils.TruncateAt.END, true);
		// A trailing space is appended to the description before it is styled.
		ViewUtils.applyTextStyle(subTitleTextView,offer.getDescription() + " ", 14, Color.parseColor("#808C99"), null, Gravity.NO_GRAVITY, 0,  TextUtils.TruncateAt.END, false);

		ViewUtils.applyTextStyle(buyLaterButton,textResources.laterButtonText, 16, Color.parseColor("#9CA6AF"), null, Gravity.NO_GRAVITY, 1,  TextUtils.TruncateAt.END, false);
		String formattedPoint;
		try {
			// Groups digits with the default locale's separator, so 12345 becomes "12,345". If
			// formatting throws, the point value is used as plain text instead.
			formattedPoint = new DecimalFormat("###,###").format(offer.getPoint());
		} catch (Exception e) {
			formattedPoint = offer.getPoint() + "";
		}
		// The label is the formatted points, directly followed by the unit, then a space and the
		// suffix text, for example "12,345P" plus the suffix.
		ViewUtils.applyTextStyle(buyNowButton,formattedPoint + offer.getPointUnit() + " " + textResources.pointButtonSuffix, 16, Color.parseColor("#ffffff"), null, Gravity.NO_GRAVITY, 0,  TextUtils.TruncateAt.END, true);

		return fl_rewardDialog;
	}

}
