/*
 * Dialog that counts a number up from zero to a given total beside a progress bar, then closes
 * itself. onCreate dims the window behind by the configured opacity and builds the content.
 * buildContent creates the views, keeps the count text and progress bar in fields, and starts an
 * 800 ms animator whose updates move both. When the animation ends, a handler dismisses the dialog
 * one second later if it is still showing. onAttachedToWindow applies the stored window flag and
 * the edge-to-edge insets, and onStop passes the decor view to ViewRecycler.release.
 */
package com.igaworks.adpopcorn;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Insets;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.igaworks.adpopcorn.renewal.ApRewardStyle;
import com.igaworks.adpopcorn.style.StyleConfig;

import java.text.DecimalFormat;

public class SplashProgressDialog extends Dialog {

    private Context context;
    private long total;
    private TextResources settings;
    private String unit;
    private TextView count;
    private ProgressBar progressBar;

    public SplashProgressDialog(Context context, long total, String unit, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.total = total;
        this.unit = unit;
        this.settings = TextResources.getInstance();
    }

    @Override
    public void onAttachedToWindow() {
        Window window = getWindow();
        boolean flagShowWhenLockedSP = PreferenceStore.getInstance().getBoolean(context, "adpopcorn_sdk_flag", "use_flag_show_When_locked_sp", false);
        // The extra window flag is added only when this preference was stored as true; the default
        // read here is false.
        if (flagShowWhenLockedSP) {
            window.addFlags(524288);
        }

        // On API 35 and later the decor either stops fitting system windows and pads itself from
        // the insets listener, or fits them, depending on ApRewardStyle.enableEdgeToEdge; older
        // versions are left unchanged.
        if (Build.VERSION.SDK_INT >= 35) {
            if (ApRewardStyle.enableEdgeToEdge) {
                View decorView = window.getDecorView();
                window.setDecorFitsSystemWindows(false);
                decorView.setOnApplyWindowInsetsListener((v, insets) -> {
                    return applyInsets(v, insets);
                });
            } else {
                window.setDecorFitsSystemWindows(true);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int alpha = StyleConfig.getInstance().getInt("DIALOG_BG_OPACITY");
        // The style value is read as a percentage, so 60 becomes a dim amount of 0.6.
        float opacity = (alpha / 100f);
        Window window = getWindow();
        if (window != null) {
            // A fresh LayoutParams is applied rather than the window's current one, carrying only
            // the dim flag and amount.
            final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            lp.dimAmount = opacity;
            window.setAttributes(lp);
        }
        setContentView(buildContent());
    }

    @Override
    protected void onStop() {
        super.onStop();
        ViewRecycler.release(getWindow().getDecorView());
    }

    private static WindowInsets applyInsets(final View v, final WindowInsets insets) {
        final Insets statusInsets = insets.getInsets(WindowInsets.Type.statusBars());
        final Insets navigationInsets = insets.getInsets(WindowInsets.Type.systemBars());
        // The top padding follows the status bar inset and the bottom follows the system bars
        // inset; the insets are returned unconsumed.
        v.setPadding(0, statusInsets.top, 0, navigationInsets.bottom);
        return insets;
    }

    private View buildContent() {
        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        mainLayout.setGravity(0x11);
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        FrameLayout prgFl = new FrameLayout(context.getApplicationContext());

        LinearLayout.LayoutParams prgFlLp = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 360), DisplayUtils.dpToPx(context, 360));
        prgFlLp.gravity = 0x11;
        prgFl.setLayoutParams(prgFlLp);

        LinearLayout prgTextFl = new LinearLayout(context);
        prgTextFl.setOrientation(LinearLayout.VERTICAL);

        FrameLayout.LayoutParams prgTextFlLp = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(context, 300), DisplayUtils.dpToPx(context, 300));
        prgTextFlLp.gravity = 0x11;
        prgTextFl.setLayoutParams(prgTextFlLp);
        prgTextFl.setGravity(1);
        prgFl.addView(prgTextFl);

        TextView message = new TextView(context);
        LinearLayout.LayoutParams messageLp = new LinearLayout.LayoutParams(
                -1,
                -2);
        messageLp.topMargin = DisplayUtils.dpToPx(context, 120);
        message.setLayoutParams(messageLp);

        ViewUtils.applyTextStyle(message, settings.splashMessage, 16, Color.parseColor("#ffffff"), null, 0, 0, TextUtils.TruncateAt.END, false);
        message.setGravity(0x11);
        message.setSingleLine();
        prgTextFl.addView(message);

        // count and progressBar are kept in fields because the animator listeners below update
        // them after this method returns.
        count = new TextView(context);
        LinearLayout.LayoutParams countLp = new LinearLayout.LayoutParams(
                DisplayUtils.dpToPx(context, 160),
                -2);
        countLp.topMargin = DisplayUtils.dpToPx(context, 6);
        count.setLayoutParams(countLp);
        count.setGravity(0x11);
        count.setSingleLine();

        prgTextFl.addView(count);
        mainLayout.addView(prgFl);

        progressBar = new ProgressBar(context, null, android.R.style.Widget_DeviceDefault_ProgressBar_Horizontal);
        progressBar.setIndeterminate(false);

        // -100 means no custom drawable was configured
        int prgDrawableId = StyleConfig.getInstance().getInt("SPLASH_DIALOG_PROGRESS_BAR_DRAWABLE_ID");
        if (prgDrawableId == -100) {
            progressBar.setProgressDrawable(context.getDrawable(R.drawable.igaw_ap_circular_progress_bar));
        } else {
            progressBar.setProgressDrawable(context.getDrawable(prgDrawableId));
        }

        // The long total is cast to int for both the bar maximum and the animator end value.
        progressBar.setMax((int) total);
        progressBar.setProgress(0);
        prgFl.addView(progressBar);

        try {
            ValueAnimator valueAni = new ValueAnimator();
            valueAni.setObjectValues(0, (int) total);
            valueAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator anim) {
                    try {
                        // Each frame formats the current value with grouping separators and
                        // appends the unit, so 12345 with unit "P" shows as "12,345P", while the
                        // bar moves to the same value.
                        DecimalFormat numFormat = new DecimalFormat("###,###");
                        String result = numFormat.format(anim.getAnimatedValue());
                        progressBar.setProgress((int) anim.getAnimatedValue());
                        ViewUtils.applyTextStyle(count, result + unit, 34, ApRewardStyle.mainOfferwallColor, null, 0, 0, TextUtils.TruncateAt.END, true);
                    } catch (Exception e) {
                        // If formatting or styling fails, the bar jumps to the total and the raw
                        // total is shown without separators, for example "12345P".
                        progressBar.setProgress((int) total);
                        ViewUtils.applyTextStyle(count, total + unit, 34, ApRewardStyle.mainOfferwallColor, null, 0, 0, TextUtils.TruncateAt.END, true);
                    }
                }
            });

            valueAni.addListener(new android.animation.AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    // The handler is created inside the end callback and posts to that thread's
                    // looper; the isShowing check skips dismiss if the dialog was already closed
                    // during the one-second wait.
                    Handler delayHandler = new Handler();
                    delayHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                if (isShowing()) {
                                    dismiss();
                                }
                            } catch (Exception e) {
                            }
                        }
                    }, 1000);
                }
            });

            valueAni.setDuration(800);
            valueAni.start();
        } catch (Exception ee) {
            // If the animator cannot be set up, the final total is shown at once without the
            // count-up.
            if (this.count != null) {
                ViewUtils.applyTextStyle(count, total + unit, 34, ApRewardStyle.mainOfferwallColor, null, 0, 0, TextUtils.TruncateAt.END, true);
            }
        }

        return mainLayout;
    }
}
