/*
 * A CheckBox that uses the shared Noto Sans KR fonts, chosen the same way as in NotoSansButton,
 * and widens its left padding by the checkbox drawable's width below API 17. init loads that
 * drawable, reads the custom style attribute and applies the font. The two-argument setTypeface
 * only records the style used for that choice.
 */
package com.valralio.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.valralio.common.TextStyle;
import com.skt.skaf.OA00018282.R;

public class NotoSansCheckBox extends CheckBox {
	/**
	 * Has no initializer in its declaration, so a style recorded during the superclass constructor
	 * survives.
	 */
	private int mBaseStyle;
	private int mCustomStyle;
	/**
	 * Stays null until init runs, because declared initializers run after the superclass
	 * constructor.
	 */
	private Drawable mBDrawable = null;
	
	/**
	 * This constructor skips init, so no font or drawable is loaded and the padding override adds
	 * nothing.
	 */
	public NotoSansCheckBox(Context context) {
		super(context);
	}

	public NotoSansCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}
	
	public NotoSansCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}
	
	private void init(AttributeSet attrs) {
	    mBDrawable = super.getContext().getResources().getDrawable(R.drawable.selector_checkbox);
		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.NotoSansCheckBox);
			mCustomStyle = a.getInteger(0, -1);
			a.recycle();
		}
		setTypeface();
	}

	@Override
	public void setTypeface(Typeface tf, int style) {
		mBaseStyle = style;
	}
	
	private void setTypeface() {
		if (mCustomStyle == TextStyle.NOTO_SANS_KR_BOLD.style ) {
			setTypeface(FontManager.getInstance(getContext().getApplicationContext()).getBM());
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1){
				// This clears and then sets the fake-bold flag, since & binds before |; the net
				// effect is that the flag is set on API 10 and lower.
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
	
	
    @Override
	public int getCompoundPaddingLeft() {
		int padding = super.getCompoundPaddingLeft();
        // Below API 17 the drawable's width is added to the text's left offset; later API levels
        // get the base value unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
              padding += mBDrawable != null ? mBDrawable.getIntrinsicWidth() : 0;
        }
        return padding;
    }
}
