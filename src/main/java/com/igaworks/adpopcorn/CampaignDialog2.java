/*
 * Builds a campaign detail dialog entirely in code. onCreate sets the window's dimming and
 * animation, creates the shared backgrounds, then inflates the view tree from buildContent. The
 * tree stacks four parts: a header with icon, title and reward line; a divider; a description
 * section whose height is capped once layout has run; and a two-button bar. The cancel button
 * dismisses the dialog, and the action button hands the click to the listener the caller supplied.
 * onStop passes the decor view to ViewRecycler.recycle. onAttachedToWindow can add the
 * show-when-locked window flag, based on a stored preference.
 */
package com.igaworks.adpopcorn;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.style.APSize;
import com.igaworks.adpopcorn.style.StyleConfig;

/**
 * Holds only the campaign, text resources and click listener until onCreate runs. No views or
 * drawables exist before onCreate.
 */
public class CampaignDialog2 extends Dialog {
    private Context context;
    private Campaign campaign;
    private TextResources texts;
    private View.OnClickListener buttonListener;
    /**
     * When true, the description container gets a fixed 103dp height instead of wrapping its text.
     */
    private boolean compactDesc;
    private boolean lockScreen;
    /**
     * These backgrounds stay null until initDrawables runs in onCreate. buildContent reads them,
     * so it must not run before initDrawables.
     */
    private GradientDrawable iconBg;
    private GradientDrawable rewardBg;

    private GradientDrawable topBg;
    private GradientDrawable middleBg;
    private GradientDrawable bottomBg;

    /**
     * Only stores the arguments; every view and drawable is created later, in onCreate.
     */
    public CampaignDialog2(Context context, int theme, Campaign campaign, TextResources texts, View.OnClickListener buttonListener, boolean compactDesc, boolean lockScreen) {
        super(context, theme);
        this.context = context;
        this.campaign = campaign;
        this.texts = texts;
        this.buttonListener = buttonListener;
        this.compactDesc = compactDesc;
        this.lockScreen = lockScreen;
    }

    /**
     * Each drawable repeats one colour at both gradient ends, so it paints a solid fill. Colours
     * and sizes come from the StyleConfig singleton. Color.parseColor throws
     * IllegalArgumentException if a configured colour string cannot be parsed, and that would
     * abort onCreate.
     */
    private void initDrawables() {
        int dp8 = DisplayUtils.toPx(context, 8);

        // The fill is transparent, and only the 1dp light stroke shows. The 18dp radius matches
        // the corner radius passed to RoundImageView in buildContent, so the stroke follows the
        // rounded icon.
        iconBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x00000000, 0x00000000});
        iconBg.setShape(GradientDrawable.RECTANGLE);
        iconBg.setCornerRadius(DisplayUtils.toPx(context, 18));
        iconBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        iconBg.setStroke(DisplayUtils.toPx(context, 1), Color.parseColor("#ececec"));

        rewardBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0, 0});
        rewardBg.setShape(GradientDrawable.RECTANGLE);
        rewardBg.setCornerRadius(DisplayUtils.toPx(context, StyleConfig.getInstance().getInt("CAMPAIGN_DIALOG_REWARD_VIEW_CORNER_ROUND_DP")));
        rewardBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        rewardBg.setStroke(DisplayUtils.toPx(context, StyleConfig.getInstance().getInt("CAMPAIGN_DIALOG_REWARD_VIEW_STROKE_DP")), Color.parseColor(StyleConfig.getInstance().getString("CAMPAIGN_DIALOG_REWARD_VIEW_LINE_COLOR")));

        topBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{StyleConfig.getInstance().getInt("CAMPAIGN_DIALOG_TOP_LAYOUT_BG_COLOR"), StyleConfig.getInstance().getInt("CAMPAIGN_DIALOG_TOP_LAYOUT_BG_COLOR")});
        topBg.setShape(GradientDrawable.RECTANGLE);
        // setCornerRadii takes x/y pairs for top-left, top-right, bottom-right and bottom-left.
        // Here only the top two corners get 8dp. bottomBg rounds only the bottom two, and middleBg
        // has no rounding, so the three stacked sections read as one card with rounded ends.
        topBg.setCornerRadii(new float[]{dp8,dp8,dp8,dp8,0,0,0,0});
        topBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        middleBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{StyleConfig.getInstance().getInt("CAMPAIGN_DIALOG_MIDDLE_LAYOUT_BG_COLOR"), StyleConfig.getInstance().getInt("CAMPAIGN_DIALOG_MIDDLE_LAYOUT_BG_COLOR")});
        middleBg.setShape(GradientDrawable.RECTANGLE);
        middleBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        bottomBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{StyleConfig.getInstance().getInt("CAMPAIGN_DIALOG_BOTTOM_LAYOUT_BG_COLOR"), StyleConfig.getInstance().getInt("CAMPAIGN_DIALOG_BOTTOM_LAYOUT_BG_COLOR")});
        bottomBg.setShape(GradientDrawable.RECTANGLE);
        bottomBg.setCornerRadii(new float[]{0,0,0,0,dp8,dp8,dp8,dp8});
        bottomBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    }

    public void onAttachedToWindow() {
        // Reads a boolean from the "adpopcorn_sdk_flag" store and defaults to false when it is
        // absent. The flag is added here, after onCreate has replaced the window attributes, so
        // the replacement in onCreate does not clear it.
        boolean lockScreenFlag = PreferenceStore.getInstance().getBoolean(context, "adpopcorn_sdk_flag", "use_flag_show_When_locked_sp", false);
        if (lockScreenFlag) {
            // FLAG_SHOW_WHEN_LOCKED
            getWindow().addFlags(524288);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style value is a percentage. For example, 60 becomes a dimAmount of 0.6, and
        // WindowManager expects a value from 0 to 1.
        int dialogTransparency = StyleConfig.getInstance().getInt("DIALOG_BG_OPACITY");
        float dimmingLevel = ((float)dialogTransparency)/100f;
        // A fresh LayoutParams replaces the window's attributes wholesale. Its no-arg constructor
        // sizes the window MATCH_PARENT in both directions, and flags becomes exactly
        // FLAG_DIM_BEHIND. That full-screen window is why the card is placed with a fixed top
        // margin in buildContent.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = dimmingLevel;
        params.windowAnimations = R.style.IGAWDialogAnimationFromBottom;
        getWindow().setAttributes(params);
        // The drawables must exist before buildContent reads them.
        initDrawables();
        setContentView(buildContent());
    }

    protected void onStop() {
        super.onStop();
        // Runs each time the dialog stops. The decor view hierarchy built in onCreate is what gets
        // passed on.
        ViewRecycler.recycle(getWindow().getDecorView());
    }

    /**
     * Builds the whole content tree bottom-up and returns the root. Widths derive from the screen
     * width, and most sizes are dp values converted through DisplayUtils.toPx.
     */
    private View buildContent(){
        final String logoUrl = campaign.getIconUrl();
        final String title = campaign.getTitle();
        final String description = campaign.getDescription();
        final String currencyUnit = campaign.getRewardLabel();
        final String need2Purchase = campaign.getDetailDescription();

        int dp20 = DisplayUtils.toPx(this.context, 20);
        // contentWidth leaves 20dp on each side. For example, a 1080px screen at density 3 gives
        // 1080 - 120 = 960px.
        int dialogWidth = DisplayUtils.screenWidth();

        LinearLayout totalLayout = new LinearLayout(this.context);
        totalLayout.setOrientation(LinearLayout.VERTICAL);
        totalLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        totalLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);


        int contentWidth = dialogWidth - DisplayUtils.toPx(this.context, 40);

        LinearLayout topLayout = new LinearLayout(context);
        LinearLayout.LayoutParams topLayoutParams = new LinearLayout.LayoutParams(contentWidth, DisplayUtils.toPx(this.context ,65.5f));
        // A 162dp top margin inside the full-screen window sets how far down the card starts.
        topLayoutParams.topMargin = DisplayUtils.toPx(this.context , 162);
        topLayout.setLayoutParams(topLayoutParams);
        topLayout.setOrientation(LinearLayout.HORIZONTAL);
        topLayout.setGravity(Gravity.CENTER_VERTICAL);
        topLayout.setBackgroundDrawable(topBg);

        APSize appIconSize = StyleConfig.getInstance().getSize("CAMPAIGN_DIALOG_APP_ICON_SIZE");
        RoundImageView iconView = new RoundImageView(context, DisplayUtils.toPx(context, 18));
        // The icon size comes from CAMPAIGN_DIALOG_APP_ICON_SIZE. The same converted width and
        // height are passed to ImageLoader2.load at the end of this method.
        FrameLayout.LayoutParams iconViewLayoutParams = new FrameLayout.LayoutParams(DisplayUtils.toPx(this.context, appIconSize.getWidth()), DisplayUtils.toPx(this.context, appIconSize.getHeight()));
        iconViewLayoutParams.leftMargin = dp20;
        iconViewLayoutParams.rightMargin = DisplayUtils.toPx(this.context ,12);
        iconViewLayoutParams.gravity = Gravity.CENTER;
        iconView.setBackgroundDrawable(iconBg);
        // The 1dp padding keeps the image inside iconBg's 1dp stroke, so the stroke stays visible
        // around the picture.
        iconView.setPadding(DisplayUtils.toPx(this.context,1),DisplayUtils.toPx(this.context,1),DisplayUtils.toPx(this.context,1),DisplayUtils.toPx(this.context,1));
        iconView.setLayoutParams(iconViewLayoutParams);
        topLayout.addView(iconView);

        LinearLayout titleLayout = new LinearLayout(context);
        // Zero width with weight 1 gives the title column all the horizontal space left after the
        // icon and its margins.
        titleLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        titleLayout.setOrientation(LinearLayout.VERTICAL);
        titleLayout.setGravity(Gravity.CENTER_VERTICAL);

        TextView titleView = new TextView(context);
        LinearLayout.LayoutParams titleViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleViewLayoutParams.rightMargin = DisplayUtils.toPx(this.context, 16);
        titleViewLayoutParams.bottomMargin = DisplayUtils.toPx(this.context, 4);
        titleView.setLayoutParams(titleViewLayoutParams);
        titleView.setMaxLines(1);
        titleLayout.addView(titleView);

        TextView priceView = new TextView(context);
        LinearLayout.LayoutParams priceViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        priceViewLayoutParams.rightMargin = DisplayUtils.toPx(this.context, 20);
        priceView.setLayoutParams(priceViewLayoutParams);
        priceView.setSingleLine();
        priceView.setIncludeFontPadding(false);
        priceView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        titleLayout.addView(priceView);
        // The reward line is label, quantity and unit joined by single spaces. For example, a
        // label "Get", quantity 100 and unit "pt" give "Get 100 pt", shown on one line and
        // ellipsized at the end.
        ViewUtils.applyTextStyleWithSpacing(priceView, currencyUnit + " " + campaign.getRewardQuantity() +  " " + campaign.getRewardUnit(), 10, Color.parseColor("#969696"), null, 0,1, TextUtils.TruncateAt.END, false);
        topLayout.addView(titleLayout);

        LinearLayout lineLayout1 = new LinearLayout(context);
        lineLayout1.setLayoutParams(new LinearLayout.LayoutParams(dialogWidth - DisplayUtils.toPx(this.context, 40), DisplayUtils.toPx(this.context ,1)));
        lineLayout1.setOrientation(LinearLayout.HORIZONTAL);
        lineLayout1.setBackgroundColor(Color.parseColor("#ececec"));


        LinearLayout descLayout =  new LinearLayout(this.context);
        descLayout.setLayoutParams(new LinearLayout.LayoutParams(contentWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        descLayout.setOrientation(LinearLayout.VERTICAL);
        descLayout.setBackgroundDrawable(middleBg);

        // This container is a plain LinearLayout, not a ScrollView. Its height is either fixed at
        // 103dp when compactDesc is set or wraps its content, with a 124dp minimum height either
        // way.
        final LinearLayout scrollView = new LinearLayout(this.context);
        if(compactDesc) {
            LinearLayout.LayoutParams scrollViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, DisplayUtils.toPx(this.context , 103));
            scrollView.setLayoutParams(scrollViewLayoutParams);
        }else{
            LinearLayout.LayoutParams scrollViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            scrollView.setLayoutParams(scrollViewLayoutParams);
        }
        scrollView.setOrientation(LinearLayout.VERTICAL);
        scrollView.setMinimumHeight(DisplayUtils.toPx(this.context ,124));
        scrollView.setVerticalScrollBarEnabled(true);
        // limit the description area so the dialog fits on screen
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                int maxDialogHeight = (int) (DisplayUtils.screenHeight() * 0.9) - DisplayUtils.toPx(context, 300);
                if (scrollView != null && scrollView.getHeight() >= maxDialogHeight) {
                    LinearLayout.LayoutParams newParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, maxDialogHeight);
                    scrollView.setLayoutParams(newParams);
                }
            }
        });

        TextView descTitleView = new TextView(this.context);
        LinearLayout.LayoutParams descTitleViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        descTitleViewLayoutParams.gravity = Gravity.TOP;
        descTitleView.setLayoutParams(descTitleViewLayoutParams);
        descTitleView.setPadding(dp20, DisplayUtils.toPx(this.context , 16.5f),dp20,DisplayUtils.toPx(this.context,10));
        ViewUtils.applyTextStyleWithSpacing(descTitleView, texts.descriptionTitle, 12, Color.parseColor("#232532"), null, 0,0, TextUtils.TruncateAt.END, false);
        scrollView.addView(descTitleView);

        TextView descView = new TextView(this.context);
        LinearLayout.LayoutParams descViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        descViewLayoutParams.gravity = Gravity.TOP;
        descView.setLayoutParams(descViewLayoutParams);
        // Lets descView scroll its own text when the container height has been capped, since the
        // container itself does not scroll.
        descView.setMovementMethod(new ScrollingMovementMethod());

        int descTextSize = StyleConfig.getInstance().getInt("CAMPAIGN_DIALOG_DESC_TEXT_SIZE_DP");
        int descTextColor = Color.parseColor(StyleConfig.getInstance().getString("CAMPAIGN_DIALOG_DESC_TEXT_COLOR"));
        // The body text comes from getDetailDescription, using the configured description size and
        // colour.
        ViewUtils.applyTextStyleWithSpacing(descView, need2Purchase, descTextSize, descTextColor, null, 0,0, TextUtils.TruncateAt.END, false);
        descView.setPadding(dp20, DisplayUtils.toPx(this.context , 0), dp20, 0);
        scrollView.addView(descView);
        descLayout.addView(scrollView);

        LinearLayout lineLayout2 = new LinearLayout(context);
        LinearLayout.LayoutParams lineLayout2LayoutParams = new LinearLayout.LayoutParams(dialogWidth - DisplayUtils.toPx(this.context, 40), DisplayUtils.toPx(this.context ,1));
        // This divider sits inside the middle section, 19.5dp below the description, so it takes
        // middleBg's background.
        lineLayout2LayoutParams.topMargin = DisplayUtils.toPx(this.context ,19.5f);
        lineLayout2.setLayoutParams(lineLayout2LayoutParams);
        lineLayout2.setOrientation(LinearLayout.HORIZONTAL);
        lineLayout2.setBackgroundColor(Color.parseColor("#ececec"));
        descLayout.addView(lineLayout2);

        LinearLayout buttonLayout = new LinearLayout(context);
        // The button bar is 49.5dp tall, is the same width as the other sections, and uses
        // bottomBg for the rounded bottom corners.
        buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(dialogWidth - DisplayUtils.toPx(this.context, 40), DisplayUtils.toPx(this.context, 49.5f)));
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setGravity(Gravity.CENTER);
        buttonLayout.setBackgroundDrawable(bottomBg);

        TextView cancelButton = new TextView(this.context);
        cancelButton.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams cancelButtonLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        ViewUtils.applyTextStyleWithSpacing(cancelButton, texts.cancelText, 12, Color.parseColor("#929292"), null, 0,1, TextUtils.TruncateAt.END, false);
        cancelButton.setLayoutParams(cancelButtonLayoutParams);

        // Cancel only dismisses the dialog. The action button does not dismiss it here, so the
        // supplied listener decides what happens next.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CampaignDialog2.this.dismiss();
            }
        });

        TextView actionButton = new TextView(this.context);
        actionButton.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams actionButtonLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        actionButton.setLayoutParams(actionButtonLayoutParams);
        // Quantity and unit are concatenated with no space before formatting. For example, 100 and
        // "pt" fill the format's first argument as "100pt". A format that needs more than one
        // argument throws MissingFormatArgumentException.
        ViewUtils.applyTextStyleWithSpacing(actionButton, String.format(texts.rewardButtonFormat, campaign.getRewardQuantity() + campaign.getRewardUnit()), 12, Color.parseColor("#6280e3"), null, 0,1, TextUtils.TruncateAt.END, false);
        actionButton.setOnClickListener(buttonListener);
        buttonLayout.addView(cancelButton);
        buttonLayout.addView(actionButton);

        // The order in which the sections are added sets the vertical order of the card.
        totalLayout.addView(topLayout);
        totalLayout.addView(lineLayout1);
        totalLayout.addView(descLayout);
        totalLayout.addView(buttonLayout);

        ViewUtils.applyTextStyleWithSpacing(titleView, title, StyleConfig.getInstance().getInt("CAMPAIGN_DIALOG_TITLE_TEXT_SIZE_DP"), Color.parseColor(StyleConfig.getInstance().getString("CAMPAIGN_DIALOG_TITLE_TEXT_COLOR")), null, 0,1, TextUtils.TruncateAt.END, false);
        // init runs before load. The icon is requested at the converted icon size, in pixels.
        ImageLoader2.init(context);
        ImageLoader2.load(this.context, logoUrl, iconView, DisplayUtils.toPx(this.context, appIconSize.getWidth()), DisplayUtils.toPx(this.context, appIconSize.getHeight()), null);

        return totalLayout;
    }
}
