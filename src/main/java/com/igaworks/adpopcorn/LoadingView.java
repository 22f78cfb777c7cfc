package com.igaworks.adpopcorn;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The "loading more" bar at the bottom of a campaign list, bottomMarginDp above the bottom edge: a
 * LinearLayout (id 0) with a spinner and a label (id 1) that the layouts fill and show or hide.
 */
public class LoadingView extends FrameLayout {

    public LoadingView(Context context, int bottomMarginDp) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout bar = new LinearLayout(context);
        bar.setId(0);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER);
        bar.setBackgroundColor(Color.parseColor("#E6FFFFFF"));
        FrameLayout.LayoutParams barParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 48));
        barParams.gravity = Gravity.BOTTOM;
        barParams.bottomMargin = DisplayUtils.dpToPx(context, bottomMarginDp);
        bar.setLayoutParams(barParams);

        ProgressBar spinner = new ProgressBar(context);
        LinearLayout.LayoutParams spinnerParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 20), DisplayUtils.dpToPx(context, 20));
        spinnerParams.rightMargin = DisplayUtils.dpToPx(context, 8);
        bar.addView(spinner, spinnerParams);

        TextView label = new TextView(context);
        label.setId(1);
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        label.setTextColor(Color.parseColor("#555555"));
        bar.addView(label, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        addView(bar);
    }
}
