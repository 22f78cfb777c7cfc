/*
 * Bundles an image load target, its source and display options, with zero defaults for the int
 * fields.
 */
package com.valralio.service.core.datamapper.image

import android.widget.ImageView

data class ImageData(
    val imageView: ImageView,
    val url: String? = null,
    val resId: Int = 0,
    val placeholder: Int = 0,
    val errorImageResId: Int = 0,
    val radius: Int = 0,
    val width: Int = 0,
    val height: Int = 0
)
