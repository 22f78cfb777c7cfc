/*
 * Provides a full-screen overlay layout that shows a spinning image and, by default, consumes
 * touches that reach it. On construction it inflates its layout into itself and finds the image
 * view. showAnimation sets the background drawable, loads a spin animation with a linear
 * interpolator and starts it 100 ms later. stopAnimation clears the animation, makes the
 * background transparent and drops the stored animation.
 */
package com.valralio.service.ui.common;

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

import click.AnimationIds;
import click.DrawableIds;
import click.LayoutIds;
import click.ViewIds;

public class CommonAnimationFullScreen extends RelativeLayout {

    private ImageView mImageView = null;
    private Animation  mAnimation = null;

    private Context mCtx = null;

    /*
     * 화면 페이지 전환에 대한 Animation 기준
     */
    public enum DisplayMode {
        NONE,
        PAGE
    }

    public CommonAnimationFullScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mCtx = context;
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) ;

        inflater.inflate(LayoutIds.animationFullScreen, this, true) ;

        mImageView = (ImageView)findViewById(ViewIds.imageView) ;

        // Touch starts disabled, so the overlay swallows touches until setTouchEnable(true) is
        // called.
        setTouchEnable(false);
    }

    /**
     * Animation 표시
     */
    public void showAnimation(DisplayMode displayMode) {
        switch( displayMode ) {
            case NONE:
                break ;
            case PAGE:
                break ;
        }

        if( mImageView != null ) {
            mImageView.setBackgroundResource(DrawableIds.animationBackground);
        }

        mAnimation = AnimationUtils.loadAnimation(mCtx, AnimationIds.spin) ;
        mAnimation.setInterpolator(new LinearInterpolator());

        // The start is posted 100 ms later. The runnable rechecks mAnimation, so a stopAnimation
        // call within those 100 ms, which sets it to null, makes the pending start do nothing.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if( mAnimation != null && mImageView != null ) {
                    mImageView.startAnimation(mAnimation) ;
                }
            }
        },100);
    }

    /**
     * stop animation
     */
    public void stopAnimation() {
        if( mImageView != null ) {
            mImageView.clearAnimation();
            mImageView.setBackgroundResource(android.R.color.transparent);
        }

        mAnimation = null ;
    }

    /**
     * 화면 Touch 이벤트 유무
     * @param blnTouchEnable
     */
    public void setTouchEnable(boolean blnTouchEnable) {
        // true removes the listener and restores normal touch handling; false installs a listener
        // that returns true for every event, consuming it.
        if( blnTouchEnable ) {
            this.setOnTouchListener(null);
        } else {
            this.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }

    }
}
