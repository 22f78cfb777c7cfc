/*
 * Lets an activity draw behind the system bars and pads a chosen view by the bar insets, so its
 * content is not covered. enableEdgeToEdge can also hide the bars. enableSystemBarsPadding pads by
 * all system bars and tints both bars with one scrim color. The remaining functions and the
 * EdgeToEdgeUtils object only forward to these two.
 */
package app.insets

import android.graphics.Color
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.activity.enableEdgeToEdge as enableEdgeToEdgeWithStyles

fun ComponentActivity.enableEdgeToEdge(
    statusBarVisible: Boolean = true,
    withNavigationBars: Boolean = false,
    view: View = window.decorView,
) {
    val style = SystemBarStyle
    // The status bar style comes first and is fully transparent, and the navigation bar is white.
    // Each detector lambda returns false, so the light-scrim argument is the one used.
    enableEdgeToEdgeWithStyles(
        style.auto(
            0,
            0,
        ) { false },
        style.auto(
            Color.WHITE,
            Color.WHITE,
        ) { false },
    )

    val insetsTypeMask = when (withNavigationBars) {
        // systemBars() already includes the status bar, so this mask equals systemBars().
        // Otherwise only the status bar inset pads the view.
        true -> WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.statusBars()
        false -> WindowInsetsCompat.Type.statusBars()
    }

    // Pad the view by the system insets of the chosen types
    ViewCompat.setOnApplyWindowInsetsListener(view) { inView, insets ->
        val initialPadding = insets.getInsets(insetsTypeMask)
        inView.setPadding(initialPadding.left, initialPadding.top, initialPadding.right, initialPadding.bottom)
        // The insets are returned unconsumed, so child views still receive them.
        insets
    }

    if (!statusBarVisible) {
        // This hides both the status and navigation bars, not only the status bar that the flag is
        // named after.
        WindowCompat.getInsetsController(window, view).apply {
            hide(WindowInsetsCompat.Type.systemBars())
        }
    }
}

fun ComponentActivity.enableSystemBarsPadding(
    scrimColor: Int = Color.WHITE,
    view: View = window.decorView,
) {
    val style = SystemBarStyle
    enableEdgeToEdgeWithStyles(
        style.auto(
            scrimColor,
            scrimColor,
        ) { false },
        style.auto(
            scrimColor,
            scrimColor,
        ) { false },
    )

    // Setting a listener replaces any earlier one on the same view, so calling both helpers on one
    // view leaves only the last padding rule in place.
    ViewCompat.setOnApplyWindowInsetsListener(view) { inView, insets ->
        val initialPadding = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.statusBars())
        inView.setPadding(initialPadding.left, initialPadding.top, initialPadding.right, initialPadding.bottom)
        insets
    }
}

// the names callers use for the helpers above (insets.*, edgetoedge.*: point those imports here)

fun ComponentActivity.applyEdgeToEdge(statusBarVisible: Boolean = true, paddingView: View = window.decorView) =
    enableEdgeToEdge(statusBarVisible = statusBarVisible, view = paddingView)

fun ComponentActivity.requireEdgeToEdge() = enableEdgeToEdge()

fun ComponentActivity.applyInsetsPadding(view: View = window.decorView) = enableSystemBarsPadding(view = view)

/** The helpers above for callers that name them through EdgeToEdgeUtils. */
object EdgeToEdgeUtils {
    @JvmStatic
    fun enableEdgeToEdge(activity: ComponentActivity, statusBarVisible: Boolean = true, withNavigationBars: Boolean = false, view: View = activity.window.decorView) =
        activity.enableEdgeToEdge(statusBarVisible, withNavigationBars, view)

    // drawStatusBar is passed as statusBarVisible and drawNavigationBar as withNavigationBars, so
    // false for the first hides the bars.
    @JvmStatic
    fun applySystemBars(activity: ComponentActivity, drawStatusBar: Boolean, drawNavigationBar: Boolean, view: View = activity.window.decorView) =
        activity.enableEdgeToEdge(drawStatusBar, drawNavigationBar, view)

    @JvmStatic
    fun enableSystemBarsPadding(activity: ComponentActivity, webViewContainer: View = activity.window.decorView) =
        activity.enableSystemBarsPadding(view = webViewContainer)

    @JvmStatic
    fun applyInsetsPadding(activity: ComponentActivity, view: View = activity.window.decorView) =
        activity.enableSystemBarsPadding(view = view)
}
