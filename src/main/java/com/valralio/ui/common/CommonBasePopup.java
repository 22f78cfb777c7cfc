/*
 * Serves as the Dialog base for these popups. onCreate sets window options, a 0.4 dim behind the
 * dialog and a transparent background, and turns off dismissal by touching outside. Subclasses
 * call applyBackgroundDrawable after setContentView to size the window, by default full width and
 * content height. getPopupWidth and getDisplaySize derive a width from the screen's shorter side
 * minus margins.
 */
package com.valralio.ui.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.skt.skaf.OA00018282.R;

public class CommonBasePopup extends Dialog {
    public CommonBasePopup(Context context) {
        super(context);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, which is why this runs here,
        // before subclasses call setContentView.
        this.getWindow().setSoftInputMode(18);
        this.getWindow().requestFeature(1);
        // Both branches give the same 0.4 dim: API 14 and up use setDimAmount, older ones write
        // the attributes directly.
        if (Build.VERSION.SDK_INT >= 14) {
            this.getWindow().setDimAmount(0.4F);
        } else {
            WindowManager.LayoutParams lpWindow = this.getWindow().getAttributes();
            lpWindow.dimAmount = 0.4F;
            this.getWindow().setAttributes(lpWindow);
        }

        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.setCanceledOnTouchOutside(false);
    }

    protected void applyBackgroundDrawable() {
        this.applyBackgroundDrawable(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Assigns flags outright, replacing any window flags set earlier, then reapplies the same 0.4
     * dim that onCreate set.
     */
    protected void applyBackgroundDrawable(int width, int height) {
        WindowManager.LayoutParams lpWindow = this.getWindow().getAttributes();
        lpWindow.flags = 2;
        lpWindow.width = width;
        lpWindow.height = height;
        lpWindow.dimAmount = 0.4F;
        this.getWindow().setAttributes(lpWindow);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Uses the shorter screen side so portrait and landscape give the same width. For example,
     * 1080x1920 with a 24 px margin gives 1080 - 48 = 1032.
     */
    protected int getPopupWidth() {
        Point size = this.getDisplaySize(this.getContext());
        int horizontalMarginTotal = this.getContext().getResources().getDimensionPixelOffset(R.dimen.common_popup_horizontal_margin) * 2;
        size.x = Math.min(size.x, size.y);
        return size.x - horizontalMarginTotal;
    }

    /**
     * Both branches fill a Point with the default display's pixel width and height: getSize on API
     * 13 and up, DisplayMetrics before that.
     */
    protected Point getDisplaySize(Context context) {
        Point size = new Point();
        if (Build.VERSION.SDK_INT >= 13) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            display.getSize(size);
            return size;
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            display.getMetrics(metrics);
            size.x = metrics.widthPixels;
            size.y = metrics.heightPixels;
            return size;
        }
    }
}
