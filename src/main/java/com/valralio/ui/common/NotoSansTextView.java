/*
 * A TextView that replaces its font with one of three typefaces from FontManager. The choice is
 * made once at construction, from an integer styleable attribute and from the style last passed to
 * the two-argument setTypeface. On API 10 and below it also forces the fake-bold paint flag on for
 * the bold face and off for the others. It mirrors setMaxLines into a field that can be read back.
 */
package com.valralio.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.valralio.common.TextStyle;
import com.skt.skaf.OA00018282.R;

public class NotoSansTextView extends TextView {
	private int mCurMaxLine;
	private int mBaseStyle;
	private int mCustomStyle;

	public NotoSansTextView(Context context) {
		super(context);
		init(null);
	}

	public NotoSansTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public NotoSansTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	private void init(AttributeSet attrs) {
		if (attrs != null) {
			TypedArray styleArray = getContext().obtainStyledAttributes(attrs, R.styleable.NotoSansTextView);
			// Attribute index 0 falls back to -1 when absent; with no AttributeSet at all the
			// field keeps its default of 0.
			mCustomStyle = styleArray.getInteger(0, -1);
			styleArray.recycle();
		}

		setTypeface();
	}

	public int getCurrentMaxLines() {
		return this.mCurMaxLine;
	}

	public void setMaxLines(int maxlines) {
		mCurMaxLine = maxlines;
		super.setMaxLines(maxlines);
	}

	/**
	 * Only records the style, so calls here never change the font. Only an exact Typeface.BOLD
	 * selects the bold face; BOLD_ITALIC does not.
	 */
	@Override
	public void setTypeface(Typeface tf, int style) {
		mBaseStyle = style;
	}

	private void setTypeface() {
		if (mCustomStyle == TextStyle.NOTO_SANS_KR_BOLD.style || mBaseStyle == Typeface.BOLD) {
			setTypeface(FontManager.getInstance(getContext().getApplicationContext()).getBM());
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
				int inputFlag = getPaintFlags();
				// OR then XOR with the same bit always clears it, for example 0x21 | 0x20 = 0x21
				// and then 0x21 ^ 0x20 = 0x01. The bold branch then sets the bit again.
				int tempFlag = inputFlag | Paint.FAKE_BOLD_TEXT_FLAG;
				int outputFlag = tempFlag ^ Paint.FAKE_BOLD_TEXT_FLAG;
				setPaintFlags(outputFlag | Paint.FAKE_BOLD_TEXT_FLAG);
			}
		} else if (mCustomStyle == TextStyle.NOTO_SANS_KR_MEDIUM.style) {
			setTypeface(FontManager.getInstance(getContext().getApplicationContext()).getMM());
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
				int inputFlag = getPaintFlags();
				int tempFlag = inputFlag | Paint.FAKE_BOLD_TEXT_FLAG;
				int outputFlag = tempFlag ^ Paint.FAKE_BOLD_TEXT_FLAG;
				setPaintFlags(outputFlag);
			}
		} else {
			setTypeface(FontManager.getInstance(getContext().getApplicationContext()).getRM());
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
				int inputFlag = getPaintFlags();
				int tempFlag = inputFlag | Paint.FAKE_BOLD_TEXT_FLAG;
				int outputFlag = tempFlag ^ Paint.FAKE_BOLD_TEXT_FLAG;
				setPaintFlags(outputFlag);
			}
		}
	}
}
