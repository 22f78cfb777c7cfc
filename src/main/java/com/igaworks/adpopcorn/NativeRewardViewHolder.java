/*
 * Displays one row of a RecyclerView list of reward offers, filled from an OfferInfo and styled
 * with settings read from an ApNativeRewardCPM. The constructor builds the call-to-action
 * background and the optional reward icon once and looks up the child views. bind then sets the
 * title, description, button text, main image and optional link icon for each item, so the same
 * holder can be rebound to another item. Text styling goes through
 * ViewUtils.applyTextStyleWithSpacing and images through ImageLoader2.
 */
package com.igaworks.adpopcorn;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.igaworks.adpopcorn.nativead.ApNativeRewardCPM;
import com.igaworks.adpopcorn.style.APSize;

public class NativeRewardViewHolder extends RecyclerView.ViewHolder {
    /**
     * Supplies colours, text sizes, default button texts and icon settings; read by the
     * constructor and on every bind.
     */
    private ApNativeRewardCPM nativeAd;
    /**
     * Stays null unless a reward icon resource is configured; reused across binds, with its bounds
     * set again on each one.
     */
    private Drawable ctaRewardIcon = null;
    private Context context;
    private OfferInfo adItem;
    private GradientDrawable ctaBackground;

    private ImageView mainImage;
    private LinearLayout iconContainer;
    private TextView titleView;
    private TextView descView;
    private TextView ctaButton;
    private ImageView linkIconView;

    public NativeRewardViewHolder(Context context, View root, ApNativeRewardCPM nativeAdView) {
        super(root);

        this.context = context;
        nativeAd = nativeAdView;

        // The line type strokes a 1dp outline in the button colour, while the other type fills the
        // button with that colour; both use 6dp corners.
        if (nativeAd.isCtaBtnLineType()) {
            ctaBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFFFFFF, 0xFFFFFF});
            ctaBackground.setShape(GradientDrawable.RECTANGLE);
            ctaBackground.setCornerRadius(DisplayUtils.dpToPx(context, 6));
            ctaBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            ctaBackground.setStroke(DisplayUtils.dpToPx(context, 1), nativeAdView.getCtaBtnColor());
        } else {
            ctaBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{nativeAdView.getCtaBtnColor(), nativeAdView.getCtaBtnColor()});
            ctaBackground.setShape(GradientDrawable.RECTANGLE);
            ctaBackground.setCornerRadius(DisplayUtils.dpToPx(context, 6));
            ctaBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        }

        // -100 means no reward icon was configured
        if (nativeAdView.getCtaRewardIconResourceId() != -100) {
            // Loaded once per holder, so every row bound by this holder shares the same drawable
            // instance.
            ctaRewardIcon = context.getDrawable(nativeAdView.getCtaRewardIconResourceId());
        }

        // Views are looked up once here so that bind does not search the tree on every rebind.
        mainImage = root.findViewById(R.id.main_image);
        iconContainer = root.findViewById(R.id.icon_container);
        titleView = root.findViewById(R.id.title_text);
        descView = root.findViewById(R.id.desc_text);
        ctaButton = root.findViewById(R.id.cta_button);
        linkIconView = root.findViewById(R.id.link_icon);
    }

    /**
     * Each field sets its visibility explicitly, because a recycled holder may still show state
     * from its previous item.
     */
    public void bind(OfferInfo item) {
        this.adItem = item;

        // Title Text setting
        if(item.getLabel() != null) {
            // getLabel takes priority over getThumbnailUrl; if both are null, the else branch uses
            // INVISIBLE, which keeps the title's space in the layout.
            titleView.setVisibility(View.VISIBLE);
            ViewUtils.applyTextStyleWithSpacing(titleView, item.getLabel(), nativeAd.getTitleTextSizeDp() , nativeAd.getTitleTextColor(), null, 0, 1, TextUtils.TruncateAt.END, true);

        }else if(item.getThumbnailUrl() != null) {
            titleView.setVisibility(View.VISIBLE);
            ViewUtils.applyTextStyleWithSpacing(titleView, item.getThumbnailUrl(), nativeAd.getTitleTextSizeDp() , nativeAd.getTitleTextColor(), null, 0, 1, TextUtils.TruncateAt.END, true);

        }else{
            titleView.setVisibility(View.INVISIBLE);
        }

        //Description
        if(item.getLink() != null) {
            // getLink takes priority over getDescription, with the same INVISIBLE fallback as the
            // title.
            descView.setVisibility(View.VISIBLE);
            ViewUtils.applyTextStyleWithSpacing(descView, item.getLink(), nativeAd.getDescTextSizeDp(), nativeAd.getDescTextColor(),  null , 0, 1, TextUtils.TruncateAt.END, false);

        }else if(item.getDescription() != null){
            descView.setVisibility(View.VISIBLE);
            ViewUtils.applyTextStyleWithSpacing(descView, item.getDescription(), nativeAd.getDescTextSizeDp(), nativeAd.getDescTextColor(),  null , 0, 1, TextUtils.TruncateAt.END, false);

        }else{
            descView.setVisibility(View.INVISIBLE);
        }

        // CTA Text setting
        if(item.isClicked()) {
            // Button text is chosen in a fixed order: clicked, refreshing, note, banner URL, then
            // default. For example, a note "P" with sequence 5 shows "+5 P", while sequence 0
            // shows just "P".
            String viewTexgt = nativeAd.getCtaDefaultText();
            ViewUtils.applyTextStyleWithSpacing(ctaButton, viewTexgt
                    , 14, nativeAd.getCtaTextColor(), null , 0, 1, TextUtils.TruncateAt.END, false);

        }else if (item.isRefreshing()) {
            String viewTexgt = nativeAd.getCtaCompleteDefaultText();
            ViewUtils.applyTextStyleWithSpacing(ctaButton, viewTexgt
                    , 14, nativeAd.getCtaTextColor(), null , 0, 1, TextUtils.TruncateAt.END, false);

        }else if(item.getNote() != null){ //sequence + note

            if(item.getSequence() > 0){

                ViewUtils.applyTextStyleWithSpacing(ctaButton, "+" + item.getSequence() + " " +item.getNote()
                        , 14, nativeAd.getCtaTextColor(), null , 0, 1, TextUtils.TruncateAt.END, false);

            }else{
                ViewUtils.applyTextStyleWithSpacing(ctaButton, item.getNote()
                        , 14, nativeAd.getCtaTextColor(), null , 0, 1, TextUtils.TruncateAt.END, false);
            }

        }else if (item.getBannerUrl() != null) { //totalCount + bannerUrl

            // Same pattern using getTotalCount: a total of 3 with banner text "B" shows "+3 B".
            if(item.getTotalCount() > 0) {

                ViewUtils.applyTextStyleWithSpacing(ctaButton, "+" + item.getTotalCount() + " " +item.getBannerUrl()
                        , 14, nativeAd.getCtaTextColor(), null , 0, 1, TextUtils.TruncateAt.END, false);

            }else{
                ViewUtils.applyTextStyleWithSpacing(ctaButton, item.getBannerUrl()
                        , 14, nativeAd.getCtaTextColor(), null , 0, 1, TextUtils.TruncateAt.END, false);
            }

        }else { //default
            String viewTexgt = nativeAd.getCtaDefaultText();

            // Unlike the branches above, the number is prefixed even when it is 0, giving "+0 "
            // followed by the default text.
            if (item.isHidden()) {
                //숨김오퍼
                ViewUtils.applyTextStyleWithSpacing(ctaButton, "+" + item.getTotalCount() + " " + viewTexgt
                        , 14, nativeAd.getCtaTextColor(), null , 0, 1, TextUtils.TruncateAt.END, false);
            } else { //일반오퍼
                ViewUtils.applyTextStyleWithSpacing(ctaButton, "+" + item.getSequence() + " " +viewTexgt
                        , 14, nativeAd.getCtaTextColor(), null , 0, 1, TextUtils.TruncateAt.END, false);
            }
        }

        // Padding, background and visibility are applied again on every bind, so a rebound row
        // cannot keep values from its previous item.
        ctaButton.setVisibility(View.VISIBLE);
        ctaButton.setPadding(DisplayUtils.dpToPx(context, 12), 0, DisplayUtils.dpToPx(context, 12), 0);
        ctaButton.setBackgroundDrawable(ctaBackground);

        try {
            if (ctaRewardIcon != null) {
                // The icon size is given in dp and converted to pixels; setCompoundDrawables draws
                // only with explicit bounds, which setBounds supplies. Any exception here is
                // ignored so that binding continues.
                final APSize ctaBtnIconSize = nativeAd.getCtaRewardIconResourceSize();
                ctaRewardIcon.setBounds(0, 0, DisplayUtils.dpToPx(context, ctaBtnIconSize.width), DisplayUtils.dpToPx(context, ctaBtnIconSize.height));
                ctaButton.setCompoundDrawables(ctaRewardIcon, null, null, null);
                ctaButton.setCompoundDrawablePadding(DisplayUtils.dpToPx(context, 4));
            }

        } catch (Exception ignored) {
        }

        // The main image comes from getBadge for hidden offers and from getTag for all others.
        if (item.isHidden()) {
            //숨김오퍼
            ImageLoader2.loadImage(context, item.getBadge(), mainImage, 0, 0, null);
        } else {
            //일반 오퍼
            ImageLoader2.loadImage(context, item.getTag(), mainImage, 0, 0, null);
        }

        //link icon opening the reward URL
        if (ViewUtils.isNotEmpty(item.getButtonText()) && ViewUtils.isNotEmpty(item.getRewardText())) {

            // Shown only when both the icon URL and the target URL are non-empty.
            linkIconView.setVisibility(View.VISIBLE);

            //set icon image
            ImageLoader2.loadImage(context, item.getButtonText(), linkIconView, 0, 0, null);

            //set OnClick listener
            linkIconView.setOnClickListener(new View.OnClickListener() {
                // The listener is replaced on each bind and captures this item, so a click opens
                // the getRewardText URL of the item currently bound.
                @Override
                public void onClick(View v) {

                    Intent i = new Intent(Intent.ACTION_VIEW);
                    // NEW_TASK lets startActivity work even when the context is not an Activity.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setData(Uri.parse(item.getRewardText()));
                    // If no app can handle the URL, the click does nothing.
                    try {
                        context.startActivity(i);
                    } catch (ActivityNotFoundException ignored) {
                    }
                }
            });

        } else {
            linkIconView.setVisibility(View.INVISIBLE);
        }
    }
}
