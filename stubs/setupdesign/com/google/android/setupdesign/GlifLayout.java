// A plain stand-in of AOSP setupdesign's GlifLayout (not published on Maven Central): icon, header and description
// over a scrolling content area, with the header, progress bar and footer bar mixins.
package com.google.android.setupdesign;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.setupcompat.PartnerCustomizationLayout;
import com.google.android.setupdesign.template.HeaderMixin;
import com.google.android.setupdesign.template.ProgressBarMixin;

public class GlifLayout extends PartnerCustomizationLayout {
    private final ImageView iconView;
    private final TextView descriptionTextView;
    private final ScrollView scrollView;

    public GlifLayout(Context context) {
        this(context, null);
    }

    public GlifLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconView = new ImageView(context);
        TextView headerView = new TextView(context);
        ProgressBar progressBar = new ProgressBar(context);
        descriptionTextView = new TextView(context);
        scrollView = new ScrollView(context);
        // the footer bar (added first by the superclass) stays at the bottom
        addView(iconView, 0);
        addView(headerView, 1);
        addView(progressBar, 2);
        addView(descriptionTextView, 3);
        addView(scrollView, 4, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        registerMixin(HeaderMixin.class, new HeaderMixin(headerView));
        registerMixin(ProgressBarMixin.class, new ProgressBarMixin(progressBar));
    }

    public Drawable getIcon() {
        return iconView.getDrawable();
    }

    public void setIcon(Drawable icon) {
        iconView.setImageDrawable(icon);
    }

    public void setHeaderText(CharSequence text) {
        getMixin(HeaderMixin.class).getTextView().setText(text);
    }

    public void setDescriptionText(CharSequence text) {
        descriptionTextView.setText(text);
    }

    public TextView getDescriptionTextView() {
        return descriptionTextView;
    }

    public ScrollView getScrollView() {
        return scrollView;
    }
}
