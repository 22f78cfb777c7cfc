/*
 * Draws a full-screen overlay that inflates a layout with one image view and plays a loading
 * animation on it. While touch is disabled, as it is from init, the overlay consumes every touch
 * so views beneath it get none. startAnimation sets the drawable and schedules the animation 100
 * ms later. stopAnimation clears the image and nulls mAnimation, so a start still waiting on its
 * delay does nothing.
 */
package com.valralio.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.skt.skaf.OA00018282.R;

public class CommonAnimationFullScreen extends RelativeLayout {
    private Context mContext = null;
    private ImageView mAnimationImageView = null;
    private Animation mAnimation = null;

    public CommonAnimationFullScreen(Context context) {
        super(context);
        this.init(context);
    }

    public CommonAnimationFullScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public CommonAnimationFullScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    /**
     * Inflates with attachToRoot true, so the layout's views become children of this
     * RelativeLayout and findViewById can reach the image.
     */
    private void init(Context context) {
        this.mContext = context;
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.animation_fullscreen_common, this, true);
        this.mAnimationImageView = (ImageView) this.findViewById(R.id.img_like_animation);
        this.setTouchEnable(false);
    }

    /**
     * The type must not be null, since ordinal() is called on it; its value does not select a
     * different drawable or animation here.
     */
    public void startAnimation(CommonAnimationFullScreen.CommonAnimationType commonAnimationType) {
        commonAnimationType.ordinal();
        if (this.mAnimationImageView != null) {
            this.mAnimationImageView.setBackgroundResource(R.drawable.img_loading);
        }

        this.mAnimation = AnimationUtils.loadAnimation(this.mContext, R.anim.page_animation);
        this.mAnimation.setInterpolator(new LinearInterpolator());
        // After the 100 ms delay the runnable rechecks mAnimation, so a stopAnimation within that
        // window prevents the start.
        this.postDelayed(new Runnable() {
            public void run() {
                if (CommonAnimationFullScreen.this.mAnimation != null && CommonAnimationFullScreen.this.mAnimationImageView != null) {
                    CommonAnimationFullScreen.this.mAnimationImageView.startAnimation(CommonAnimationFullScreen.this.mAnimation);
                }

            }
        }, 100L);

    }

    public void stopAnimation() {
        if (this.mAnimationImageView != null) {
            this.mAnimationImageView.clearAnimation();
            this.mAnimationImageView.setBackgroundResource(android.R.color.transparent);
        }

        this.mAnimation = null;
    }

    /**
     * Passing true removes the listener so touches pass through normally; false installs one that
     * returns true, consuming every touch event.
     */
    public void setTouchEnable(boolean bTouchEnable) {
        if (bTouchEnable) {
            this.setOnTouchListener((View.OnTouchListener) null);
        } else {
            this.setOnTouchListener(new OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }

    }

    public enum CommonAnimationType {
        NONE,
        PAGE;

        CommonAnimationType() {
        }
    }
}
