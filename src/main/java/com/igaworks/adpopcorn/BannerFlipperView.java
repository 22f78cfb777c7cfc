/*
 * Builds a banner row: a ViewFlipper sized from the item width at a fixed aspect ratio, with a
 * small rounded count badge layered over it that starts hidden. The constructor stores its
 * arguments and styles the badge background before initViews runs, because initViews attaches that
 * drawable to the badge.
 */
package com.igaworks.adpopcorn;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

public class BannerFlipperView extends FrameLayout {

    private Context context;
    private int itemWidth;
    private boolean autoScroll;
    private android.view.View.OnClickListener clickListener;
    /**
     * Both gradient stops are the same translucent black, so the badge background is a flat tint
     * rather than a visible gradient.
     */
    private GradientDrawable badgeBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x3d000000, 0x3d000000});

    public BannerFlipperView(Context context, int itemWidth, boolean enableAutoScroll, final View.OnClickListener clickListener) {
        super(context);
        this.context = context;
        this.itemWidth = itemWidth;
        this.autoScroll = enableAutoScroll;
        this.clickListener = clickListener;

        badgeBg.setShape(GradientDrawable.RECTANGLE);
        badgeBg.setCornerRadius(DisplayUtils.dpToPx(context, 8));
        badgeBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        this.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
        this.setBackgroundColor(Color.parseColor("#00000000"));

        initViews();
    }

    // Banner height keeps a 720:376 aspect ratio
    private int scaleHeight(int width) {
        // For example, a 688 px width gives 688 / 720 * 376 = 359.29, truncated to 359 px.
        return (int) (((double) width) / 720 * 376);
    }

    private void initViews() {
        View topMargin = new View(context);
        topMargin.setLayoutParams(new LayoutParams(-1, 0));

        addView(topMargin);

        // Subtracting 32 dp and giving the flipper a 16 dp left margin leaves 16 dp of space on
        // each side of it.
        int vfWidth = itemWidth - DisplayUtils.dpToPx(context, 32);
        int vfHeight = scaleHeight(vfWidth);

        LinearLayout bannerWrap = new LinearLayout(context);
        bannerWrap.setLayoutParams(new LayoutParams(-1, -2));
        bannerWrap.setOrientation(LinearLayout.VERTICAL);
        bannerWrap.setId(0);

        ViewFlipper banner = new ViewFlipper(context);

        FrameLayout.LayoutParams bannerLp = new FrameLayout.LayoutParams(
                vfWidth, vfHeight);
        bannerLp.leftMargin = DisplayUtils.dpToPx(context, 16);
        bannerLp.bottomMargin = DisplayUtils.dpToPx(context, 10);

        banner.setLayoutParams(bannerLp);
        // Distinct ids on the wrapper, flipper and badge let code holding this view find each
        // child with findViewById; the flipper also carries the click listener and tag 0.
        banner.setId(1);
        banner.setTag(0);
        banner.setOnClickListener(clickListener);

        bannerWrap.addView(banner);

        addView(bannerWrap);

        TextView bannerCount = new TextView(context);
        LayoutParams bannerCountLp = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(context, 34), DisplayUtils.dpToPx(context, 15));
        bannerCountLp.gravity = 85;
        bannerCountLp.rightMargin = DisplayUtils.dpToPx(context, 22);
        bannerCountLp.bottomMargin = DisplayUtils.dpToPx(context, 22);
        bannerCount.setLayoutParams(bannerCountLp);
        bannerCount.setBackgroundDrawable(badgeBg);
        bannerCount.setGravity(0x11);
        // The badge is added last so it draws over the flipper, and it stays hidden until
        // something makes it visible.
        bannerCount.setVisibility(View.GONE);
        bannerCount.setId(2);

        addView(bannerCount);
    }
}
