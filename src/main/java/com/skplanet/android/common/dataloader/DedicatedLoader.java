/*
 * Loader bound to one DataChangeListener held through a weak reference, so a pending task does not
 * keep the listener alive. Once the listener is collected, results and failures are silently
 * dropped. onPostExecute chooses onSuccess or onFail from the stored exception.
 * DedicatedDataManager uses isMonitoredBy, isDone and getListener to cancel loaders and prune its
 * list of them.
 */
package com.skplanet.android.common.dataloader;

import android.os.AsyncTask;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * timeout 설정은 기본적으로 지원하지 않는다.
 * 
 * @param <T1>
 */
public abstract class DedicatedLoader<T1> extends BaseLoader<T1> {

    private final static String LOG_TAG = "DedicatedLoader";

    private WeakReference<DataChangeListener> wrListener = null;
    private boolean useCache = false;
    private boolean useLog = true;

    /**
     * 
     * @param listener
     *            성공/실패 리스너
     * @param useCache
     *            캐시사용여부
     * @param useLog
     *            로그출력여부
     */
    @SuppressWarnings("rawtypes")
    protected DedicatedLoader(DataChangeListener listener, boolean useCache, boolean useLog) {
        wrListener = new WeakReference<DataChangeListener>(listener);
        this.useCache = useCache;
        this.useLog = useLog;
    }

    @SuppressWarnings("rawtypes")
    protected DedicatedLoader(DataChangeListener listener) {
        this(listener, false);
    }

    @SuppressWarnings("rawtypes")
    protected DedicatedLoader(DataChangeListener listener, boolean useCache) {
        this(listener, false, false);
    }

    protected void setEnableLog(boolean isEnable) {
        this.useLog = isEnable;
    }

    public boolean isDone() {
        // A cancelled task counts as done as soon as cancel was requested, even while its worker
        // thread may still be running.
        return getStatus() == AsyncTask.Status.FINISHED || isCancelled();
    }

    /**
     * listener 동일 비교 they have same objects and identities
     */
    public boolean isMonitoredBy(DataChangeListener listener) {
        boolean isMonitoring = false;
        // Matching compares the referent by identity, so an equal but distinct listener object
        // does not match, and a collected referent never matches a non-null argument.
        if (listener != null && wrListener != listener && wrListener.get() == listener)
            isMonitoring = true;
        return isMonitoring;
    }

    @Override
    protected final void onPostExecute(T1 result) {
        // For a cancelled task AsyncTask calls onCancelled instead of this method, so neither
        // onSuccess nor onFail runs.
        if (le == null) {
            onSuccess(result);
        } else {
            onFail(le);
        }
    }

    DataChangeListener getListener() {
        DataChangeListener listener = null;
        if (wrListener != null) {
            listener = wrListener.get();
        }
        return listener;
    }

    @SuppressWarnings("unchecked")
    protected void onSuccess(T1 result) {

        DataChangeListener listener = getListener();
        if (listener != null) {
            if (useLog) {
                // The log line embeds result's string form and is written only when useLog is set.
                Log.i(LOG_TAG, getClass().getSimpleName() + ": onDataChanged " + result);
            }
            listener.onDataChanged(result);
        }
    }

    protected void onFail(LoaderException e) {
        DataChangeListener listener = getListener();
        if (listener != null) {
            if (useLog) {
                Log.i(LOG_TAG, getClass().getSimpleName() + ": onDataChangeFailed e = " + e.toString());
            }

            listener.onDataChangeFailed(e);

        }
    }

    protected boolean isUseCache() {
        return useCache;
    }
}
