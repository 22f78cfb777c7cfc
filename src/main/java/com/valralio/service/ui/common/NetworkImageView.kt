/*
 * Image view that reads a corner radius, a placeholder and an error image from its XML attributes
 * once, at construction. It sends them with every load to OssGlideModule.loadInto. Both URL loads
 * and resource ids go through Glide, so the same styling applies to each. ossGlideModule must be
 * assigned before the first load, or the lateinit access throws.
 */
package com.valralio.service.ui.common

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import com.valralio.service.common.extensions.dpToPx
import com.valralio.service.core.datamapper.image.ImageData
import com.valralio.service.glide.OssGlideModule
import resources.Styleable

@SuppressLint("ResourceType")
class NetworkImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : GeneratedImageView(context, attrs, defStyleAttr) {
    /**
     * Must be set from outside before loadUrl or setImageResource is called.
     */
    lateinit var ossGlideModule: OssGlideModule

    // 이미지 라운드 값
    private var radius = 0

    // 이미지 로딩시 나오는 기본 이미지
    private var placeholderResId = 0

    // 이미지 로딩 실패 했을 때 보여줄 이미지
    private var errorResId = 0

    init {
        // Each attribute left out of the XML keeps its default of 0.
        val typedArray = context.obtainStyledAttributes(attrs, Styleable.NetworkImageView, defStyleAttr, 0)
        radius = typedArray.getDimensionPixelSize(Styleable.NetworkImageView_radius, radius)
        placeholderResId = typedArray.getResourceId(Styleable.NetworkImageView_placeholder, placeholderResId)
        errorResId = typedArray.getResourceId(Styleable.NetworkImageView_errorImage, errorResId)
        // Recycling after the three reads returns the TypedArray to the system; it must not be
        // used afterwards.
        typedArray.recycle()
    }

    private fun loadImage(imageData: ImageData) {
        ossGlideModule.loadInto(this, imageData)
    }

    /**
     * Sizes arrive in dp and are converted to pixels, so the thumbnail URL carries pixel
     * dimensions.
     */
    fun loadUrl(url: String?, widthDip: Int, heightDip: Int) {
        loadImage(ImageData(
            imageView = this,
            url = url,
            placeholder = placeholderResId,
            errorImageResId = errorResId,
            radius = radius,
            width = widthDip.dpToPx(),
            height = heightDip.dpToPx(),
        ))
    }

    /**
     * Overridden so resource images also get the placeholder, error image and rounded corners
     * through Glide, instead of being set directly.
     */
    override fun setImageResource(resId: Int) {
        loadImage(ImageData(
            imageView = this,
            resId = resId,
            placeholder = placeholderResId,
            errorImageResId = errorResId,
            radius = radius,
        ))
    }
}
