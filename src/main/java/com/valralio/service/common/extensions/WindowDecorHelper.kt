package com.valralio.service.common.extensions

import android.view.View
import android.view.Window
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** Window decoration of a screen: the system bars' insets and the status bar colour. */
class WindowDecorHelper(private val window: Window) {

    /** Keeps [root]'s content clear of the system bars (and the display cutout) by padding it by their insets. */
    fun applyInsets(root: View) {
        ViewCompat.setOnApplyWindowInsetsListener(root) { view, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
            view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            insets
        }
        ViewCompat.requestApplyInsets(root)
    }

    fun applyStatusBarColor(color: Int) {
        @Suppress("DEPRECATION")
        window.statusBarColor = color
    }
}
