package v6

import android.content.Context
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.valralio.service.common.extensions.WindowDecorHelper

/**
 * The status bar of a screen's or a dialog's window: b hides it, c colours it (a colour, not a
 * resource id), d draws its icons dark for a light bar. Written from its callers (CommonDialog,
 * SelectDialog, AppleLoginActivity).
 */
object l_2 {

    @JvmStatic
    fun b(window: Window?) {
        window?.let { WindowCompat.getInsetsController(it, it.decorView).hide(WindowInsetsCompat.Type.statusBars()) }
    }

    @JvmStatic
    fun c(window: Window, context: Context, color: Int) {
        WindowDecorHelper(window).applyStatusBarColor(color)
    }

    @JvmStatic
    fun d(window: Window) {
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
    }
}
