/*
 * Shows toasts through one shared static Toast, cancelling the previous one before showing the
 * next, so rapid calls replace messages rather than queue them. Both overloads hold the same lock,
 * so the cancel-and-replace step is not interleaved across threads.
 */
package com.valralio.ui.common;

import android.content.Context;
import android.widget.Toast;

public class CommonToast {
	private static Toast mToast;
	private static Object mLock = new Object();

	/**
	 * 화면에 토스트 메시지를 출력하는 인터페이스
	 * @param context
	 * @param resId
	 * @param duration([Toast.LENGTH_LONG] or [Toast.LENGTH_SHORT]
	 */
	public static void show(final Context context, int resId, int duration) {
		synchronized (mLock) {
			if (mToast != null) {
				mToast.cancel();
			}
			mToast = Toast.makeText(context, resId, duration);
			mToast.show();
		}
	}

    public static void show(final Context context, CharSequence text, int duration) {
        synchronized (mLock) {
            if (mToast != null) {
                mToast.cancel();
            }
            mToast = Toast.makeText(context, text, duration);
            mToast.show();
        }
    }
}
