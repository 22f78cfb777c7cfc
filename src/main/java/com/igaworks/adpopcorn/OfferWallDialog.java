/*
 * Shows one campaign as a full-window popup. The popup stacks a themed strip, the campaign's
 * banner, its item view and a large pick icon, with a close icon at the bottom right. The
 * constructor only stores arguments. onCreate dims the background and builds the views,
 * onAttachedToWindow may let the dialog show over the lock screen, and onStop hands the decor view
 * to ViewRecycler. Taps on the banner and item frame go to the caller's listener, while taps on
 * the background, pick icon, filler space and close icon dismiss the dialog.
 */
package com.igaworks.adpopcorn;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.igaworks.adpopcorn.style.StyleConfig;

public class OfferWallDialog extends Dialog {
    private Context context;
    /**
     * Read only in buildLayout, for the banner URL and the data bound into the item view.
     */
    private Campaign offer;
    private boolean showDetails;
    /**
     * A pixel height; buildLayout subtracts 17dp from it and derives the banner height from the
     * rest.
     */
    private int dialogHeight;
    private int itemColumns;
    private boolean compactLayout;
    private View.OnClickListener clickListener;

    public OfferWallDialog(Context context, int themeResId, int dialogHeight, Campaign offer,
                           boolean compactLayout, boolean showDetails, int itemColumns,
                           View.OnClickListener clickListener) {
        super(context, themeResId);
        this.context = context;
        this.offer = offer;
        this.showDetails = showDetails;
        this.dialogHeight = dialogHeight;
        this.itemColumns = itemColumns;
        this.compactLayout = compactLayout;
        this.clickListener = clickListener;
    }

    // Keeps the banner at a 720:376 aspect ratio
    private int scaleHeight(int height) {
        // For example, 720 gives 376, and 1000 gives 522 because the cast drops the .22 fraction.
        return (int)((double)height / 720.0D * 376.0D);
    }

    @Override
    public void onAttachedToWindow() {
        // Checked each time the window attaches; when the stored flag is false or absent, the
        // window flags are left as they are.
        boolean isShowWhenLockedEnabled = PreferenceStore.getInstance().getBoolean(this.context, "adpopcorn_sdk_flag", "use_flag_show_When_locked_sp", false);
        if (isShowWhenLockedEnabled) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A stored percentage becomes a 0 to 1 dim amount, so 70 becomes 0.7; the value is not
        // clamped.
        float dialogBgOpacity = StyleConfig.getInstance().getInt("DIALOG_BG_OPACITY") / 100.0F;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = dialogBgOpacity;
        // A fresh LayoutParams object is applied, carrying only the dim flag and amount set just
        // above.
        this.getWindow().setAttributes(params);
        this.setContentView(this.buildLayout());
    }

    @Override
    protected void onStop() {
        super.onStop();
        ViewRecycler.recycle(this.getWindow().getDecorView());
    }

    private View buildLayout() {
        // Where 17dp is 17px, a dialog height of 737px leaves 720, which scales to a 376px banner.
        int dialogHeightScale = this.scaleHeight(this.dialogHeight - DisplayUtils.dpToPx(this.context, 17));
        final LinearLayout dialog = new LinearLayout(this.context);
        dialog.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        dialog.setLayoutParams(llParam);
        dialog.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        dialog.setOrientation(LinearLayout.VERTICAL);
        dialog.setPadding(DisplayUtils.dpToPx(this.context, 6), 0, DisplayUtils.dpToPx(this.context, 6), 0);
        // Taps that land on the root instead of a child close the dialog, so the area around the
        // content acts as a dismiss target.
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OfferWallDialog.this.dismiss();
            }
        });
        View pointView = new View(this.context);
        llParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(this.context, 3));
        // Compact mode places the strip 9dp from the top instead of 56dp.
        if (this.compactLayout) {
            llParam.topMargin = DisplayUtils.dpToPx(this.context, 9);
        } else {
            llParam.topMargin = DisplayUtils.dpToPx(this.context, 56);
        }

        pointView.setLayoutParams(llParam);
        // OFFERWALL_THEME_COLOR must parse with Color.parseColor; a malformed string throws
        // IllegalArgumentException and stops the layout build.
        pointView.setBackgroundColor(Color.parseColor(StyleConfig.getInstance().getString("OFFERWALL_THEME_COLOR")));
        dialog.addView(pointView);
        final ImageView bannerImage = new ImageView(this.context);
        bannerImage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dialogHeightScale));
        // The load is asynchronous, and the theme background is applied only once a non-null
        // bitmap arrives. A failed load leaves the reserved banner space with neither image nor
        // background.
        ImageLoader2.loadImage(context, this.offer.getBannerImageUrl(), bannerImage, 0, 0, new ImageLoader2.BitmapCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                if (bitmap != null) {
                    bannerImage.setImageBitmap(bitmap);
                    bannerImage.setBackgroundColor(Color.parseColor(StyleConfig.getInstance().getString("OFFERWALL_THEME_COLOR")));
                }
            }
        });
        bannerImage.setPadding(DisplayUtils.dpToPx(this.context, 3), 0, DisplayUtils.dpToPx(this.context, 3), 0);
        dialog.addView(bannerImage);
        bannerImage.setOnClickListener(this.clickListener);
        FrameLayout layout = new FrameLayout(this.context);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.setBackgroundColor(Color.parseColor(StyleConfig.getInstance().getString("OFFERWALL_THEME_COLOR")));
        layout.setPadding(DisplayUtils.dpToPx(this.context, 3), 0, DisplayUtils.dpToPx(this.context, 3), 0);
        layout.setOnClickListener(this.clickListener);
        // The item view is built with zero margins and bound to the same campaign. The frame
        // around it forwards its own taps to clickListener.
        CampaignItemView itemView = CampaignItemView.createItemWithMargin(this.context, 0, 0, 0, this.showDetails);
        itemView.bindCampaign(itemView, this.context, this.offer, true, this.showDetails, this.itemColumns);
        layout.addView(itemView);
        dialog.addView(layout);
        ImageView pickImg = new ImageView(this.context);
        llParam = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(this.context, 128), DisplayUtils.dpToPx(this.context, 128));
        llParam.topMargin = DisplayUtils.dpToPx(this.context, 18);
        llParam.gravity = Gravity.CENTER;
        pickImg.setLayoutParams(llParam);
        ImageLoader.loadAssetImage(this.context, "igaw_ap_ic_pick.png", pickImg, false);
        pickImg.setColorFilter(StyleConfig.getInstance().getInt("OFFERWALL_THEME_COLOR"), PorterDuff.Mode.MULTIPLY);
        dialog.addView(pickImg);
        pickImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OfferWallDialog.this.dismiss();
            }
        });
        View space = new View(this.context);
        // Zero height with weight 1 lets this filler take all leftover vertical space, which
        // pushes the close icon to the bottom.
        space.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0, 1.0F));
        space.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OfferWallDialog.this.dismiss();
            }
        });
        dialog.addView(space);
        ImageView closeImg = new ImageView(this.context);
        llParam = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(this.context, 14), DisplayUtils.dpToPx(this.context, 14));
        // In a vertical LinearLayout only the horizontal part of the gravity applies, so the icon
        // sits at the right. Its bottom position comes from the filler above.
        llParam.gravity = Gravity.BOTTOM| Gravity.RIGHT;
        llParam.bottomMargin = DisplayUtils.dpToPx(this.context, 18);
        llParam.rightMargin = DisplayUtils.dpToPx(this.context, 18);
        closeImg.setLayoutParams(llParam);
        ImageLoader.loadAssetImage(this.context, "igaw_ap_ic_close.png", closeImg, false);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OfferWallDialog.this.dismiss();
            }
        });
        dialog.addView(closeImg);
        return dialog;
    }
}
