/*
 * Stores a SavedStateOwner on a view under the ViewTags.ownerTag key.
 */
package restarter

import android.view.View

fun View.setViewOwner(owner: SavedStateOwner) {
    setTag(ViewTags.ownerTag, owner)
}
