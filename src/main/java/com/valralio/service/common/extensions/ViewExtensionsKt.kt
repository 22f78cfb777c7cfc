/*
 * Three View helpers: a collapse animation, an expand animation and a clickable-substring setup
 * for TextView. The collapse animation shrinks the view's layout height frame by frame and then
 * sets it to GONE. The expand animation measures the view's target height, starts it at height 0
 * and visible, and grows it. On the last frame it switches to WRAP_CONTENT, and when it ends it
 * scrolls an optional NestedScrollView. Both animations run for one millisecond per dp of height.
 */
package com.valralio.service.common.extensions

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import log.Logger

/**
 *   Force hide View
 */
public fun View.hideWithAnimation() {
    // The height is captured once before the animation, so the view must already be measured; an
    // unmeasured view gives 0 and a zero duration.
    val viewHeight: Int = this.measuredHeight
    val animation = object : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
            if (interpolatedTime == 1f) {
                this@hideWithAnimation.visibility = View.GONE
            } else {
                this@hideWithAnimation.layoutParams.height =
                    viewHeight - (viewHeight * interpolatedTime).toInt()
                requestLayout()
            }
        }
    }
    // Pixels divided by density is the height in dp, used as milliseconds; for example, 300px at
    // density 2 gives 150 ms.
    animation.duration = (viewHeight / this.context.resources.displayMetrics.density).toLong()
    startAnimation(animation)
}

/**
 *   Force expand View
 */
public fun View.expandWithAnimation(view: NestedScrollView?) {
    // Measuring first makes measuredHeight the height to grow to, before the layout height is
    // forced to 0 below.
    this@expandWithAnimation.measure(
        LayoutParams.MATCH_PARENT,
        LayoutParams.WRAP_CONTENT
    )

    val viewHeight: Int = this@expandWithAnimation.measuredHeight
    // Starting at height 0 and visible makes the view grow from nothing rather than flash at full
    // size.
    this@expandWithAnimation.layoutParams.height = 0
    this@expandWithAnimation.visibility = View.VISIBLE
    val animation = object : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            if (interpolatedTime == 1f) {
                // The final frame uses WRAP_CONTENT, so later content changes can still resize the
                // view.
                this@expandWithAnimation.layoutParams.height = LayoutParams.WRAP_CONTENT
            } else {
                this@expandWithAnimation.layoutParams.height = (viewHeight * interpolatedTime).toInt()
            }
            requestLayout()
        }
    }
    animation.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
        }
        override fun onAnimationEnd(animation: Animation?) {
            // When the expansion finishes, the container scrolls to its own bottom coordinate; a
            // null container skips this.
            view?.smoothScrollTo(0, view.bottom)
        }
        override fun onAnimationRepeat(animation: Animation?) {
        }
    })

    animation.duration = (viewHeight / this@expandWithAnimation.context.resources.displayMetrics.density).toLong()
    startAnimation(animation)
}

fun TextView.setClickableSpan(clickableText: String,
                              underline: Boolean = true,
                              block: (View) -> Unit = ::ignoreClick) {
    try {
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                block(view)
            }

            override fun updateDrawState(ds: TextPaint) {
                // super is not called, so the default link colour is not applied; only underlining
                // is set.
                ds.isUnderlineText = underline
            }
        }
        val spannableString = SpannableString(text)
        // Only the first occurrence is used; if the text is missing, indexOf gives -1, setSpan
        // throws, and the catch below logs it and leaves the text unchanged.
        val startIndexOfLink = spannableString.indexOf(clickableText)
        spannableString.setSpan(
            clickableSpan,
            startIndexOfLink,
            startIndexOfLink + clickableText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        text = spannableString
        movementMethod = LinkMovementMethod.getInstance() // without LinkMovementMethod, link can not click
    } catch (e: Exception) {
        Logger.error("ViewEx", "TextView.setClickableSpan: ${e.message}")
    }
}

/**
 * Default click handler that does nothing.
 */
private fun ignoreClick(it: View) {}
