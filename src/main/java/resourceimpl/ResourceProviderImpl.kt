package resourceimpl

import android.content.Context
import provider.ResourceProvider

/** provider.ResourceProvider over the application Context's resources. */
class ResourceProviderImpl(private val context: Context) : ResourceProvider {
    override fun getString(resId: Int): String = context.getString(resId)
}
