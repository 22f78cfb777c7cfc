/*
 * A RadioButton that applies one of the shared Noto Sans KR fonts and, below API 17, widens its
 * left padding by the popup radio drawable's width. Every constructor runs init, which loads the
 * drawable, reads the custom style attribute into mCustomStyle and picks the font. The
 * two-argument setTypeface override only stores a style that this choice checks.
 */
package com.valralio.ui.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.valralio.common.TextStyle;
import com.skt.skaf.OA00018282.R;

@SuppressLint("NewApi")
public class NotoSansRadioButton extends RadioButton {
    private int mCustomStyle;
    /**
     * Has no initializer, so a style saved during the superclass constructor is still there when
     * init runs.
     */
    private int mBaseStyle;
    private Drawable mBDrawable = null;
    
    public NotoSansRadioButton(Context context) {
        super(context);
        init(context, null);
    }

    public NotoSansRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }
    
    public NotoSansRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }
    
    private void init(Context context, AttributeSet attrs) {
        // Loaded only so that getCompoundPaddingLeft can measure its intrinsic width.
        mBDrawable = super.getContext().getResources().getDrawable(R.drawable.selector_radio_popup);
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.NotoSansRadioButton);
            // Index 0 is the styleable's first attribute; -1 is stored when that attribute is
            // absent.
            mCustomStyle = a.getInteger(0, -1);
            a.recycle();
        }
        setTypeface();
    }
    
    private void setTypeface() {
        if (mCustomStyle == TextStyle.NOTO_SANS_KR_BOLD.style ) {
            setTypeface(FontManager.getInstance(getContext().getApplicationContext()).getBM());
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1){
                // Example: flags 0x0 become 0x0 & ~F | F = F, and flags that already hold F keep
                // it, so on API 10 and lower fake bold is always on here.
                setPaintFlags (getPaintFlags() & ~Paint.FAKE_BOLD_TEXT_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
            }
        } else {
            if (mBaseStyle == Typeface.BOLD) {
                setTypeface(FontManager.getInstance(getContext().getApplicationContext()).getBM());
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1){
                    setPaintFlags (getPaintFlags() & ~Paint.FAKE_BOLD_TEXT_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
                }
            } else {
                if (mCustomStyle == TextStyle.NOTO_SANS_KR_MEDIUM.style) {
                    setTypeface(FontManager.getInstance(getContext().getApplicationContext()).getMM());
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1){
                        // Clearing the flag makes the medium and regular fonts draw without
                        // synthetic bolding on API 10 and lower.
                        setPaintFlags (getPaintFlags() & ~Paint.FAKE_BOLD_TEXT_FLAG);
                    }
                } else {
                    setTypeface(FontManager.getInstance(getContext().getApplicationContext()).getRM());
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1){
                        setPaintFlags (getPaintFlags() & ~Paint.FAKE_BOLD_TEXT_FLAG);
                    }
                }
            }       
        }
    }
    
    /**
     * 기본 스타일 값만 저장
     * @see android.widget.TextView#setTypeface(android.graphics.Typeface, int)
     * @param tf
     * @param style
     */
    @Override
    public void setTypeface(Typeface tf, int style) {
        mBaseStyle = style;
    }
    
    @Override
    public int getCompoundPaddingLeft() {
        int padding = super.getCompoundPaddingLeft();
        // On API 17 and up the base value is returned as is; a null mBDrawable adds 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                padding += mBDrawable != null ? mBDrawable.getIntrinsicWidth() : 0;
        }
        return padding;
    }
}
