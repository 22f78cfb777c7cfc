/*
 * Builds the offerwall title bar as a RelativeLayout whose height, colors, texts, sizes and button
 * images come from StyleConfig keys. The OFFERWALL_NAVIGATION_TOP_BAR_MODE flag chooses between
 * two arrangements. Close mode puts a close button on the right with a centered logo or title;
 * back mode puts a back button on the left, then a title and a help button on the right. The
 * constructor sizes the bar and then calls buildLayout, which reuses barHeight for the progress
 * area added last. Children carry ids 0 (close or back button), 1 (progress area) and 2 (help
 * button, back mode only).
 */
package com.igaworks.adpopcorn;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.style.APSize;

public class OfferwallTopBar extends RelativeLayout {

    private Context context;
    /**
     * The bar height in dp as read from TOP_BAR_HEIGHT; it is converted to pixels wherever it is
     * used.
     */
    private int barHeight;

    public OfferwallTopBar(Context context) {
        super(context);
        this.context = context;
        barHeight = com.igaworks.adpopcorn.style.StyleConfig.getInstance().getInt("TOP_BAR_HEIGHT");
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, barHeight));
        setLayoutParams(layoutParams);
        // The style value goes straight to setBackgroundColor, so it must be a packed ARGB int.
        setBackgroundColor(com.igaworks.adpopcorn.style.StyleConfig.getInstance().getInt("TOP_BAR_BG_COLOR"));

        buildLayout();
    }

    /**
     * Views are created up front on the application context, and each branch adds only the ones it
     * needs.
     */
    private void buildLayout() {
        LayoutParams layoutParams = null;

        TextResources offerwallTextResources = TextResources.getInstance();
        TextView categoryTextView = new TextView(this.context.getApplicationContext());
        ImageView logoImageView = new ImageView(this.context.getApplicationContext());
        ImageView closeButton = new ImageView(this.context.getApplicationContext());
        LinearLayout progressLayout = new LinearLayout(this.context.getApplicationContext());

        int logoResourceID = com.igaworks.adpopcorn.style.StyleConfig.getInstance().getInt("OFFERWALL_TITLE_LOGO_RESOURCE_ID");
        String titleStr = com.igaworks.adpopcorn.style.StyleConfig.getInstance().getString("OFFERWALL_TITLE_TEXT");
        int titleColor = com.igaworks.adpopcorn.style.StyleConfig.getInstance().getInt("TOP_BAR_TEXT_COLOR");
        boolean isBackMode = com.igaworks.adpopcorn.style.StyleConfig.getInstance().getBoolean("OFFERWALL_NAVIGATION_TOP_BAR_MODE");
        int resBackID;
        // Close mode: the button goes at the right edge with a 10dp margin and is sized by
        // TOP_BAR_CLOSE_BTN_RESOURCE_SIZE.
        if (!isBackMode) {
            resBackID = com.igaworks.adpopcorn.style.StyleConfig.getInstance().getInt("TOP_BAR_CLOSE_BTN_RESOURCE_ID");
            APSize closeBtnAPSize = com.igaworks.adpopcorn.style.StyleConfig.getInstance().getSize("TOP_BAR_CLOSE_BTN_RESOURCE_SIZE");
            layoutParams = new LayoutParams(DisplayUtils.dpToPx(context, closeBtnAPSize.getWidth()), DisplayUtils.dpToPx(context, closeBtnAPSize.getHeight()));
            layoutParams.rightMargin = DisplayUtils.dpToPx(context, 10);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            closeButton.setLayoutParams(layoutParams);
            // -100 means no custom resource is configured
            if(resBackID == -100){
                ImageLoader.loadImage(context,"igaw_ap_ic_close.png", closeButton, false);
            }else{
                closeButton.setImageResource(com.igaworks.adpopcorn.style.StyleConfig.getInstance().getInt("TOP_BAR_CLOSE_BTN_RESOURCE_ID"));
            }
            closeButton.setScaleType(ImageView.ScaleType.FIT_XY);
            closeButton.setId(0);

            // Title order in close mode: a configured logo resource comes first. Otherwise an
            // empty or null title shows the bundled default logo loaded by ImageLoader, and only a
            // non-empty title is shown as text.
            if (logoResourceID != -100) {
                // An error while sizing or setting the logo is ignored; the bar then has no logo
                // but still gets its close button.
                try {
                    APSize logoAPSize = com.igaworks.adpopcorn.style.StyleConfig.getInstance().getSize("OFFERWALL_TITLE_LOGO_RESOURCE_SIZE");
                    LayoutParams logoLayoutParams = new LayoutParams(DisplayUtils.dpToPx(context, logoAPSize.getWidth()), DisplayUtils.dpToPx(context, logoAPSize.getHeight()));
                    logoLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    logoLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    logoImageView.setLayoutParams(logoLayoutParams);
                    logoImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    logoImageView.setImageResource(logoResourceID);

                    addView(logoImageView);
                } catch (Exception exception) {
                    // ignore
                }
            } else if (titleStr == null || titleStr.length() <= 0) {


                try {
                    APSize img_APSize = com.igaworks.adpopcorn.style.StyleConfig.getInstance().getSize("OFFERWALL_TITLE_LOGO_RESOURCE_SIZE");
                    LayoutParams layoutParams_img = new LayoutParams(DisplayUtils.dpToPx(context, img_APSize.getWidth()),DisplayUtils.dpToPx(context, img_APSize.getHeight()));
                    layoutParams_img.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    layoutParams_img.addRule(RelativeLayout.CENTER_VERTICAL);
                    logoImageView.setLayoutParams(layoutParams_img);
                    logoImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    ImageLoader.loadImage(context,"igaw_ap_main_logo_android.png", logoImageView, false);
                    addView(logoImageView);
                }catch (Exception exception) {
                    // ignore
                }
            } else {
                // The title text is centered horizontally and vertically at full bar height; its
                // size and weight come from TOP_BAR_TEXT_SIZE_DP and TOP_BAR_TEXT_BOLD.
                layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                categoryTextView.setIncludeFontPadding(false);
                categoryTextView.setLayoutParams(layoutParams);
                categoryTextView.setGravity(Gravity.CENTER);
                categoryTextView.setBackgroundColor(Color.TRANSPARENT);

                int textFontSize = com.igaworks.adpopcorn.style.StyleConfig.getInstance().getInt("TOP_BAR_TEXT_SIZE_DP");
                boolean isTextBold = com.igaworks.adpopcorn.style.StyleConfig.getInstance().getBoolean("TOP_BAR_TEXT_BOLD");

                ViewUtils.applyTextStyleWithSpacing(categoryTextView, titleStr, textFontSize, titleColor, null, 0, 1, TextUtils.TruncateAt.END, isTextBold);

                addView(categoryTextView);
            }

            // The close button is added after the title, so it draws above the title where they
            // overlap.
            addView(closeButton);
        }else{
            // Back mode: the button sits at the left edge with its own left and right padding keys
            // and uses the BACK_BTN image and size keys.
            resBackID = com.igaworks.adpopcorn.style.StyleConfig.getInstance().getInt("TOP_BAR_BACK_BTN_RESOURCE_ID");
            APSize closeBtnAPSize = com.igaworks.adpopcorn.style.StyleConfig.getInstance().getSize("TOP_BAR_BACK_BTN_RESOURCE_SIZE");
            layoutParams = new LayoutParams(DisplayUtils.dpToPx(context, closeBtnAPSize.getWidth()), DisplayUtils.dpToPx(context, closeBtnAPSize.getHeight()));
            layoutParams.leftMargin = DisplayUtils.dpToPx(context, com.igaworks.adpopcorn.style.StyleConfig.getInstance().getInt("TOP_BAR_BACK_BTN_L_PADDING"));
            layoutParams.rightMargin  = DisplayUtils.dpToPx(context, com.igaworks.adpopcorn.style.StyleConfig.getInstance().getInt("TOP_BAR_BACK_BTN_R_PADDING"));
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            closeButton.setLayoutParams(layoutParams);
            if(resBackID == -100){
                ImageLoader.loadImage(context,"igaw_ap_back_btn.png", closeButton, false);
            }else{
                closeButton.setImageResource(resBackID);
            }
            closeButton.setScaleType(ImageView.ScaleType.FIT_XY);
            closeButton.setId(0);

            int textSize = com.igaworks.adpopcorn.style.StyleConfig.getInstance().getInt("TOP_BAR_TEXT_SIZE_DP");
            boolean bold = com.igaworks.adpopcorn.style.StyleConfig.getInstance().getBoolean("TOP_BAR_TEXT_BOLD");

            categoryTextView.setIncludeFontPadding(false);
            categoryTextView.setBackgroundColor(Color.TRANSPARENT);
            // A null or empty configured title falls back to offerwallTitle from TextResources.
            if(titleStr == null || titleStr.length() <= 0){
                String defaultTitle = offerwallTextResources.offerwallTitle;
                ViewUtils.applyTextStyleWithSpacing(categoryTextView, defaultTitle, textSize, titleColor, null, 0, 1, TextUtils.TruncateAt.END, bold);
            }else{
                ViewUtils.applyTextStyleWithSpacing(categoryTextView, titleStr, textSize, titleColor, null, 0, 1, TextUtils.TruncateAt.END, bold);
            }
            categoryTextView.setGravity(Gravity.CENTER);

            LayoutParams layoutParamsCenter = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            // The title's left margin is the back button's left padding plus its right padding
            // plus its width, each converted separately; with 8, 8 and 24 that is 40dp.
            layoutParamsCenter.leftMargin = (DisplayUtils.dpToPx(context, com.igaworks.adpopcorn.style.StyleConfig.getInstance().getInt("TOP_BAR_BACK_BTN_L_PADDING")) + DisplayUtils.dpToPx(context, com.igaworks.adpopcorn.style.StyleConfig.getInstance().getInt("TOP_BAR_BACK_BTN_R_PADDING")) + DisplayUtils.dpToPx(context, closeBtnAPSize.getWidth()));
            layoutParamsCenter.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParamsCenter.addRule(RelativeLayout.CENTER_HORIZONTAL);
            categoryTextView.setLayoutParams(layoutParamsCenter);
            addView(closeButton);
            addView(categoryTextView);

            // The help button is a fixed 24dp square at the right edge with a 16dp right margin,
            // and it uses a bundled drawable rather than a style key.
            ImageView helpBtn = new ImageView(this.context.getApplicationContext());
            LayoutParams helpBtnLayoutParams = new LayoutParams(DisplayUtils.dpToPx(context, 24), DisplayUtils.dpToPx(context, 24));
            helpBtnLayoutParams.rightMargin = DisplayUtils.dpToPx(context, 16);
            helpBtnLayoutParams.leftMargin = DisplayUtils.dpToPx(context, 6);
            helpBtnLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            helpBtnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            helpBtn.setLayoutParams(helpBtnLayoutParams);
            helpBtn.setImageResource(R.drawable.lottemem_cs);
            helpBtn.setId(2);
            addView(helpBtn);
        }

        // Added in both modes, the progress area is 42dp wide, as tall as the bar, and placed on
        // the same side as the close or back button.
        layoutParams = new LayoutParams(DisplayUtils.dpToPx(this.context, 42), DisplayUtils.dpToPx(this.context, barHeight));
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        if(isBackMode){
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }else{  
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }

        progressLayout.setLayoutParams(layoutParams);
        progressLayout.setId(1);

        // Added last, the progress area draws above the button where they overlap.
        addView(progressLayout);
    }
}
