/*
 * Image view that sends images set through setImageResource or setImageUrl to OssGlideModule,
 * together with a corner radius and default and error images. Each constructor calls init, which
 * reads those three values once from the NetworkImageView styleable. Every later request goes
 * through load, which clears earlier work for this view and then hands a new ImageData to a fresh
 * OssGlideModule.
 */
package com.valralio.ui.common

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.c_2
import com.valralio.common.OssGlideModule
import com.skt.skaf.OA00018282.R
import v6.g_2

class NetworkImageView : AppCompatImageView {

    private var radius: Int = 0
    private var defaultImageResId: Int = 0
    private var errorImageResId: Int = 0

    constructor(context: Context) : super(context) {
        // The -1 style attribute is never read here, because init returns early when attrs is
        // null.
        init(context, null, -1)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, -1)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // A view built in code has no attributes, so the radius and both image ids stay 0.
        if (attrs == null) return
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.NetworkImageView, defStyleAttr, 0)
        // styleable indices: 2 = radius, 1 = default image, 0 = error image
        radius = typedArray.getDimensionPixelSize(2, radius)
        defaultImageResId = typedArray.getResourceId(1, defaultImageResId)
        errorImageResId = typedArray.getResourceId(0, errorImageResId)
        // The typed array must be recycled only after all three reads.
        typedArray.recycle()
    }

    private fun load(imageData: OssGlideModule.ImageData) {
        c_2.B(context).clear(this)
        OssGlideModule().loadData(imageData)
    }

    /**
     * Overriding the platform setter means plain resource ids also get the radius and the fallback
     * images.
     */
    override fun setImageResource(resId: Int) {
        load(OssGlideModule.ImageData(target = this, resId = resId, defaultImage = defaultImageResId, errorImage = errorImageResId, radius = radius))
    }

    /**
     * The width and height go through g_2.a before they are stored, and a null url is passed on
     * unchanged.
     */
    fun setImageUrl(url: String?, widthDip: Int, heightDip: Int) {
        load(OssGlideModule.ImageData(target = this, url = url, defaultImage = defaultImageResId, errorImage = errorImageResId, radius = radius, width = g_2.a(widthDip), height = g_2.a(heightDip)))
    }
}
