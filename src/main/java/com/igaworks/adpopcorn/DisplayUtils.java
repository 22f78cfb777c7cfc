package com.igaworks.adpopcorn;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen metrics of the offerwall: dp to pixel conversion with the device density, and the screen size read
 * from the activity (or the root layout's width) with its scale against the 720 x 1280 design size the layouts
 * are drawn for. Callers reach the same conversions under several names.
 */
public class DisplayUtils {

    private static final double DESIGN_WIDTH = 720.0;
    private static final double DESIGN_HEIGHT = 1280.0;

    private static int screenWidth = 0;
    private static int screenHeight = 0;
    private static double widthScale = 1.0;
    private static double heightScale = 1.0;

    public static int dpToPx(Context context, int dp) {
        return Math.round(dpToPxFloat(context, (float) dp));
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dpToPxFloat(context, dp));
    }

    public static float dpToPxFloat(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float dpToPxFromFloat(Context context, float dp) {
        return dpToPxFloat(context, dp);
    }

    public static int toPx(Context context, int dp) {
        return dpToPx(context, dp);
    }

    public static int toPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int toPixels(Context context, int dp) {
        return dpToPx(context, dp);
    }

    public static int toPixels(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp(Context context, int dp) {
        return dpToPx(context, dp);
    }

    public static int dp(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /** Reads the screen size of the activity's display and the scale against the design size. */
    public static void init(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        setSize(metrics.widthPixels, metrics.heightPixels);
    }

    /** As init, with the width of the offerwall's root layout in place of the screen width when it is laid out. */
    public static void initWithWidth(Activity activity, int width) {
        init(activity);
        if (width > 0) {
            setSize(width, screenHeight);
        }
    }

    private static void setSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
        widthScale = width / DESIGN_WIDTH;
        heightScale = height / DESIGN_HEIGHT;
    }

    public static void initDisplay(Activity activity) { init(activity); }

    public static void initDisplayMetrics(Activity activity) { init(activity); }

    public static void initDisplayMetrics(Activity activity, int width) { initWithWidth(activity, width); }

    public static void initDisplayWithWidth(Activity activity, int width) { initWithWidth(activity, width); }

    public static void setScreenWidth(Activity activity, int width) { initWithWidth(activity, width); }

    public static void refresh(Activity activity) { init(activity); }

    /** Forgets the measured size; the next init measures again. */
    public static void reset() {
        screenWidth = 0;
        screenHeight = 0;
        widthScale = 1.0;
        heightScale = 1.0;
    }

    public static void refresh() { reset(); }

    public static void refreshDisplay() { reset(); }

    public static void resetDisplayMetrics() { reset(); }

    public static void resetScreenWidth() { reset(); }

    public static int getScreenWidth() { return screenWidth; }

    public static int screenWidth() { return screenWidth; }

    public static int getWindowWidth() { return screenWidth; }

    public static int getDisplayWidth() { return screenWidth; }

    public static int getScreenHeight() { return screenHeight; }

    public static int screenHeight() { return screenHeight; }

    public static int getWindowHeight() { return screenHeight; }

    public static int getDisplayHeight() { return screenHeight; }

    public static double getWidthScale() { return widthScale; }

    public static double getWidthRatio() { return widthScale; }

    public static double getScaleX() { return widthScale; }

    public static double getHeightScale() { return heightScale; }

    public static double getHeightRatio() { return heightScale; }

    public static double getScaleY() { return heightScale; }
}
