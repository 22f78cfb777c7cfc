/*
 * A Button that replaces its typeface with one of the shared Noto Sans KR fonts, chosen from a
 * custom style attribute or the bold text style. Calls to the two-argument setTypeface only record
 * the style in mBaseStyle. init then reads the custom attribute and applies the chosen font
 * through the one-argument setTypeface.
 */
package com.valralio.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Button;

import com.valralio.common.TextStyle;
import com.skt.skaf.OA00018282.R;

public class NotoSansButton extends Button {
	private int mCustomStyle;
	/**
	 * Has no initializer, so a style recorded during the superclass constructor is not reset when
	 * this class's own field initialization runs.
	 */
	private int mBaseStyle;
	
	/**
	 * Only the attribute constructors call init, so a button built from code alone keeps the
	 * default typeface.
	 */
	public NotoSansButton(Context context) {
		super(context);
	}

	public NotoSansButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public NotoSansButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}
	
	private void init (AttributeSet attrs) {
		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.NotoSansButton);
			// Index 0 is the styleable's first attribute; -1 is stored when that attribute is
			// absent.
			mCustomStyle = a.getInteger(0, -1);
			a.recycle();
		}
		setTypeface();
	}
	
	private void setTypeface() {
		// Priority is custom bold, then a bold base style, then custom medium, else regular.
		if (mCustomStyle == TextStyle.NOTO_SANS_KR_BOLD.style ) {
			setTypeface(FontManager.getInstance(getContext().getApplicationContext()).getBM());
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1){
				// & binds tighter than |, so this clears and then sets the fake-bold flag, leaving
				// it set; on API 10 and lower this adds synthetic bolding.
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
	public void setTypeface(Typeface tf, int style) {
		mBaseStyle = style;
	}
}
