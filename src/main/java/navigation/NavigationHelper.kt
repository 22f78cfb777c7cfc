package navigation

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.welleria.navigateIfPossible
import androidx.navigation.NavDirections

/**
 * Fragment 가 attach 되어 있을 때만 이동한다
 */
fun Fragment.navigate(directions: NavDirections) {
    // findNavController throws once the fragment is detached, so a late call is dropped silently
    // instead of crashing.
    if (isAdded) {
        findNavController().navigateIfPossible(directions)
    }
}
