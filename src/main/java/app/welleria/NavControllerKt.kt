/*
 * Navigates only when the current destination defines the requested action.
 */
package app.welleria

import androidx.navigation.NavController
import androidx.navigation.NavDirections

fun NavController.navigateIfPossible(directions: NavDirections) {
    // A null current destination or a missing action skips the call, so navigate never sees an
    // unknown action id.
    if (currentDestination?.getAction(directions.actionId) != null) {
        navigate(directions)
    }
}
