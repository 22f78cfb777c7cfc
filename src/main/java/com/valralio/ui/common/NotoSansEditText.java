/*
 * An EditText that uses the shared Noto Sans KR fonts, reports a back key pressed while the soft
 * keyboard has focus to an optional listener, and opts out of autofill. Unlike the Button and
 * CheckBox variants, every constructor runs init, so fonts are applied even when the field is
 * built from code. The two-argument setTypeface only stores the style that the font choice reads.
 */
package com.valralio.ui.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.valralio.common.TextStyle;
import com.skt.skaf.OA00018282.R;

public class NotoSansEditText extends EditText {
	private EditTextImeBackListener mOnImeBack;
	private int mCustomStyle;
	private int mBaseStyle;

	public NotoSansEditText(Context context) {
		super(context);
		// With no attributes, mCustomStyle keeps its default of 0, so the font choice goes on to
		// the base-style and remaining checks.
		init(null);
	}

	public NotoSansEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public NotoSansEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}
	
    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.NotoSansEditText);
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
        // Order matters: a custom bold wins, a bold base style comes next, then custom medium, and
        // regular covers everything else.
        if (mCustomStyle == TextStyle.NOTO_SANS_KR_BOLD.style ) {
            setTypeface(FontManager.getInstance(getContext().getApplicationContext()).getBM());
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1){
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
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// Only the key-up of back triggers the callback, so one press notifies once rather than on
		// both down and up.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				if (mOnImeBack != null) {
					mOnImeBack.onImeBack();
				}
			}
		}
		// The event is still passed on, so the IME handles back as usual; the listener cannot
		// consume it.
		return super.onKeyPreIme(keyCode, event);
	}

	public void setOnEditTextImeBackListener(EditTextImeBackListener listener) {
		mOnImeBack = listener;
	}

	public interface EditTextImeBackListener {
		public void onImeBack();
	}
	
	@TargetApi(Build.VERSION_CODES.O)
	@Override
	public int getAutofillType() {
		// Declaring no autofill type keeps this field out of autofill on API 26 and up.
		return View.AUTOFILL_TYPE_NONE;
	}
	

}
