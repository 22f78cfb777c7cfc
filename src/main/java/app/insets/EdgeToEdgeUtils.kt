package app.insets

import android.graphics.Color
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.a0_2
import androidx.activity.l_2
import androidx.core.view.b2_2
import androidx.core.view.n1_2
import androidx.core.view.z0_2

fun ComponentActivity.enableEdgeToEdge(
    statusBarVisible: Boolean = true,
    withNavigationBars: Boolean = false,
    view: View = window.decorView,
) {
    val style = a0_2.e
    l_2.a(
        this,
        style.a(
            0,
            0,
        ) { false },
        style.a(
            Color.WHITE,
            Color.WHITE,
        ) { false },
    )

    val insetsTypeMask = when (withNavigationBars) {
        true -> b2_2.m_2.f() or b2_2.m_2.e()
        false -> b2_2.m_2.e()
    }

    // Pad the view by the system insets of the chosen types
    z0_2.G0(view) { inView, insets ->
        val initialPadding = insets.f(insetsTypeMask)
        inView.setPadding(initialPadding.a, initialPadding.b, initialPadding.c, initialPadding.d)
        insets
    }

    if (!statusBarVisible) {
        n1_2.a(window, view).apply {
            a(b2_2.m_2.f())
        }
    }
}

fun ComponentActivity.enableSystemBarsPadding(
    scrimColor: Int = Color.WHITE,
    view: View = window.decorView,
) {
    val style = a0_2.e
    l_2.a(
        this,
        style.a(
            scrimColor,
            scrimColor,
        ) { false },
        style.a(
            scrimColor,
            scrimColor,
        ) { false },
    )

    z0_2.G0(view) { inView, insets ->
        val initialPadding = insets.f(b2_2.m_2.f() or b2_2.m_2.e())
        inView.setPadding(initialPadding.a, initialPadding.b, initialPadding.c, initialPadding.d)
        insets
    }
}
