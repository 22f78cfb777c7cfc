package app.welleria

import androidx.navigation.d_2
import y0.j_2

fun d_2.navigateIfPossible(directions: j_2) {
    // The navigation call runs only when the current node resolves the directions' action id;
    // otherwise the call is silently dropped.
    if (B()?.l(directions.a()) != null) {
        P(directions)
    }
}
