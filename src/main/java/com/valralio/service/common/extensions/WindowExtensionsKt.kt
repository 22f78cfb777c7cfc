/*
 * Window and WindowManager helpers that get the usable screen size in pixels and hand insets and
 * status-bar colour to WindowDecorHelper. They also set FLAG_SECURE. Extensions on a nullable
 * Window do nothing when the window is null. The @JvmName variant gives Java callers a static
 * entry to the status-bar colour setter.
 */
package com.valralio.service.common.extensions

import android.content.Context
import android.graphics.Insets
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import androidx.core.content.ContextCompat

/**
 *   Window 사이즈 가져 오기
 */
fun WindowManager.getScreenSize(): Point {
    var x = 0
    var y = 0

    // On API 30+, the size is the window bounds minus navigation-bar and cutout insets; for
    // example, 1080x2400 bounds with a 126px bottom bar give 1080x2274. Older versions return the
    // display metrics instead.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val windowMetrics = this.currentWindowMetrics

        val insets: Insets = windowMetrics.windowInsets
            .getInsets(WindowInsets.Type.navigationBars() or WindowInsets.Type.displayCutout())

        val insetsWidth = insets.right + insets.left
        val insetsHeight = insets.top + insets.bottom

        val b: Rect = this.currentWindowMetrics.bounds

        x = b.width() - insetsWidth
        y = b.height() - insetsHeight
    } else {
        val metrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        this.defaultDisplay.getMetrics(metrics)
        x = metrics.widthPixels
        y = metrics.heightPixels
    }
    return Point(x, y)
}

/**
 * window 전체에 window inset 적용
 */
fun Window?.applyWindowInsets(root: View) {
    this?.let {
        WindowDecorHelper(it).applyInsets(root)
    }
}

/**
 * status bar color 설정
 */
fun Window.setStatusBarColor(context: Context, colorResId: Int) {
    // The resource id is resolved to a colour int before it is handed to the helper.
    val color = ContextCompat.getColor(context, colorResId)
    WindowDecorHelper(this).applyStatusBarColor(color)
}

/**
 * 보안 설정(화면 캡처 방지 - FLAG_SECURE 설정)
 */
@JvmName("setStatusBarColorOf")
fun setStatusBarColor(window: Window, context: Context, colorResId: Int) = window.setStatusBarColor(context, colorResId)

/**
 * FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
 */
fun Window?.setSecure() {
    this?.let {
        it.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }
}
