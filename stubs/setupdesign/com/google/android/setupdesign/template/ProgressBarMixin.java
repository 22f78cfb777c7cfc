// A plain stand-in of AOSP setupdesign's ProgressBarMixin: shows or hides the layout's indeterminate progress bar.
package com.google.android.setupdesign.template;

import android.view.View;
import android.widget.ProgressBar;

import com.google.android.setupcompat.template.Mixin;

public class ProgressBarMixin implements Mixin {
    private final ProgressBar progressBar;

    public ProgressBarMixin(ProgressBar progressBar) {
        this.progressBar = progressBar;
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.GONE);
    }

    public void setShown(boolean shown) {
        progressBar.setVisibility(shown ? View.VISIBLE : View.GONE);
    }
}
