package com.valralio.service.ui.common.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import com.skt.skaf.OA00018282.R

/**
 * The root of the store's screens (BaseActivity, and through it OssBaseActivity and the web activities): colours the
 * status bar. A screen that colours it itself (the payment screens) returns false from isSystemBar().
 */
abstract class CommonActivity : AppCompatActivity() {

    open fun isSystemBar(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isSystemBar()) {
            applySystemBarBgColor(ContextCompat.getColor(this, R.color.color_363636), false)
        }
    }

    /** Colours the status bar; isLightStatusBar draws its icons dark (for a light colour). */
    fun applySystemBarBgColor(color: Int, isLightStatusBar: Boolean) {
        window.statusBarColor = color
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = isLightStatusBar
    }
}
