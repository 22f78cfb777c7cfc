/*
 * Shows toasts one at a time: each public call cancels the toast last shown, then posts the new
 * one to the main looper, where it is created, shown and remembered. A single lock serializes the
 * cancel-and-post step across calling threads, and the remembered toast is only weakly held.
 */
package click;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class ToastUtil {

    private static final Object lock = new Object();
    /**
     * Bound to the main looper, so toasts are built and shown on the UI thread whichever thread
     * calls.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Held weakly so a finished toast can be collected; null until the first toast is shown.
     */
    private static WeakReference lastToast;

    /**
     * Returns null both before any toast is shown and after the weakly held toast is collected.
     */
    private static Toast currentToast() {
        Reference reference = lastToast;
        return reference != null ? (Toast) reference.get() : null;
    }

    private static void showResourceToastNow(Context context, int resId, int duration) {
        Toast toast = Toast.makeText(context, resId, duration);
        toast.show();
        rememberToast(toast);
    }

    private static void showTextToastNow(Context context, CharSequence text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        toast.show();
        rememberToast(toast);
    }

    private static void rememberToast(Toast toast) {
        lastToast = new WeakReference<>(toast);
    }

    public static void showResourceToast(final Context context, final int resId, final int duration) {
        synchronized (lock) {
            Toast toast = currentToast();
            if (toast != null) {
                toast.cancel();
            }
            handler.post(() -> showResourceToastNow(context, resId, duration));
        }
    }

    public static void showTextToast(final Context context, final CharSequence text, final int duration) {
        synchronized (lock) {
            Toast toast = currentToast();
            if (toast != null) {
                toast.cancel();
            }
            handler.post(() -> showTextToastNow(context, text, duration));
        }
    }

    /** The name callers use for showTextToast. */
    public static void show(Context context, CharSequence text, int duration) {
        showTextToast(context, text, duration);
    }

    /** The name callers use for showResourceToast. */
    public static void show(Context context, int resId, int duration) {
        showResourceToast(context, resId, duration);
    }
}
