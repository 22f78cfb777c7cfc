package provider

import androidx.annotation.StringRes

/** The app's string resources, for classes that hold no Context (view models, use cases). */
interface ResourceProvider {
    fun getString(@StringRes resId: Int): String
}
