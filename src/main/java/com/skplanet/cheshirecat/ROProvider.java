/*
 * Content provider whose query method is a command channel. The sortOrder string selects a command
 * from the PROVIDER_* codes, projection[0] names the calling package, and selection carries the
 * argument. Commands run in native handlers, and their results come back as a one-column cursor
 * whose column is named "0". On API 29 and later, or when the native library failed to load, query
 * skips the commands and raises an error notice instead. For error codes 804, 805 and 702, command
 * 999 keeps a per-code count in ArmConfig, so alternate reports of the same code retry and show
 * the error. All of query runs under the provider's lock because it writes the shared caller-name
 * and ignore-error fields.
 */
package com.skplanet.cheshirecat;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.skt.skaf.OA00018282.ArmNotificationManager;
import com.skt.skaf.OA00018282.ArmUtil;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import log.Logger;

public class ROProvider extends ContentProvider {

    private final static String TAG = "ROProvider";
    /**
     * Codes compared with query's sortOrder argument. "5" is also passed to nativeEventHandler by
     * query itself to send an error report.
     */
    public static final String PROVIDER_GET_SECURETOKEN = "1";
    public static final String PROVIDER_RESET_SECURETOKEN = "2";
    public static final String PROVIDER_BOOT_COMPLETED = "3";
    public static final String PROVIDER_EVENT_SEND_ERROR = "5";
    public static final String PROVIDER_SC_GET_INFO = "10";
    public static final String PROVIDER_IMSI_GET_INFO = "11";
    public static final String PROVIDER_SHOW_ERROR = "999";

    /**
     * Overwritten by each query from projection[0] and read later by notifyError and
     * notifyErrorForQOS, both of which run inside query's lock.
     */
    private String mCallerPackageName;
    /**
     * Set only in onCreate. On API 29 and later it stays false, but query returns before reading
     * it there.
     */
    private boolean mIsLibraryExist;
    /**
     * Set when the permission screen is launched. The next 999 command clears it and returns the
     * placeholder cursor instead of showing an error.
     */
    private boolean mIgnoreError;

    @Override
    public boolean onCreate() {
        Log.e(TAG, "onCreate");

        mCallerPackageName = "";

        // On API 29 and later, the native library is not loaded at all and query only raises
        // notices.
        if (29 <= Build.VERSION.SDK_INT) {
            return true;
        }
        // A load failure still lets onCreate return true, so the provider is published. Later
        // commands then report error 801 or return the placeholder.
        mIsLibraryExist = ArmUtil.loadLibV2(getContext());

        if(!mIsLibraryExist)
        {
            Log.e(TAG, "failed to loadLibV2");
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        // One lock covers the whole dispatch, so concurrent callers cannot swap mCallerPackageName
        // or mIgnoreError between steps.
        synchronized (this) {
            if (projection != null) {
                mCallerPackageName = projection[0];
            } else {
                mCallerPackageName = "";
            }

            // Every command ends here with null. If starting ToastService throws, query falls back
            // to showing a notification through ArmNotificationManager, naming the caller.
            if (29 <= Build.VERSION.SDK_INT) {
                try {
                    notifyErrorForQOS();
                } catch (Exception e) {
                    Context context = getContext();
                    if (context == null) {
                        return null;
                    }
                    ArmNotificationManager notificationManager = new ArmNotificationManager(context);
                    notificationManager.show(context, mCallerPackageName);
                }
                return null;
            }

            // Without the library, commands 3, 10 and 11 quietly get the "0" placeholder. Every
            // other code, including an unknown one, first raises error 801.
            if (!mIsLibraryExist) {
                if (!ROProvider.PROVIDER_SC_GET_INFO.equals(sortOrder) && !ROProvider.PROVIDER_BOOT_COMPLETED.equals(sortOrder) && !ROProvider.PROVIDER_IMSI_GET_INFO.equals(sortOrder)) {
                    notifyError("801");
                }
                return getEmptyMatrixCursor();
            }

            // Only commands 1 and 3 need the phone-state permission. When it is missing, the
            // permission screen opens, mIgnoreError is set, and the placeholder is returned.
            if (isPermissionRequired(sortOrder) && !PermissionUtil.verifyReadPhoneStatePermission(getContext())) {
                mIgnoreError = true;
                Logger.logDebugWithTag(TAG, "start ArmPermissionActivity");
                showPermissionActivity();
                return getEmptyMatrixCursor();
            }

            Logger.logDebugWithTag(TAG, "callerPackageName: " + mCallerPackageName);
            if (PROVIDER_GET_SECURETOKEN.equals(sortOrder)) {
                //GetSecureToken Callment Start

                Logger.logDebugWithTag(TAG, "PROVIDER_GET_SECURETOKEN");

                // ts stays "0" when projection holds only the caller name.
                String ts = "0";
                ArmConfig config = ArmConfig.getInstance(getContext());
                if(config!=null)
                {
                    config.initROErrorInfo();
                }

                if (projection != null && projection.length > 1) {
                    ts = projection[1];
                }

                // The native arguments are, in order, selection, caller and ts. The native result
                // is cast and returned as a Cursor directly, whereas the other commands are
                // wrapped by getMatrixCursor.
                Object o = nativeEventHandler(Integer.parseInt(sortOrder), new Object[]{selection,
                        mCallerPackageName,ts});
                return (Cursor) o;
            } else if (PROVIDER_RESET_SECURETOKEN.equals(sortOrder)) {
                //ResetSecureToken Callment Start
                Logger.logDebugWithTag(TAG, "PROVIDER_RESET_SECURETOKEN");

                Object nativeResult = nativeEventHandler(Integer.parseInt(sortOrder), new Object[]{selection});
                return getMatrixCursor(nativeResult);
            } else if (PROVIDER_BOOT_COMPLETED.equals(sortOrder)) {
                //BootCompleted Callment Start
                Logger.logDebugWithTag(TAG, "PROVIDER_BOOT_COMPLETED");

                // The boot-completed command passes no argument array to native code.
                Object nativeResult = nativeEventHandler(Integer.parseInt(sortOrder), null);
                return getMatrixCursor(nativeResult);
            } else if (PROVIDER_SC_GET_INFO.equals(sortOrder)) {

                //SmartCard GetInfo Callment Start
                Logger.logDebugWithTag(TAG, "PROVIDER_SC_GET_INFO");
                // Commands 10 and 11 run on a worker thread with a 3-second limit. If that limit
                // passes, the cursor's single cell holds null.
                Object nativeResult = getNativeScEventHandler(Integer.parseInt(sortOrder));
                return getMatrixCursor(nativeResult);
            } else if (PROVIDER_IMSI_GET_INFO.equals(sortOrder)) {

                //Imsi GetInfo Callment Start
                Logger.logDebugWithTag(TAG, "PROVIDER_IMSI_GET_INFO");
                Object nativeResult = getNativeScEventHandler(Integer.parseInt(sortOrder));
                return getMatrixCursor(nativeResult);
            } else if (PROVIDER_SHOW_ERROR.equals(sortOrder)) {

                Logger.logDebugWithTag(TAG, "PROVIDER_SHOW_ERROR, mIgnoreError: " + mIgnoreError);

                if (mIgnoreError) {
                    mIgnoreError = false;
                    Logger.logDebugWithTag(TAG, "Ignore Error!!");
                    return getEmptyMatrixCursor();
                }

                // "-1" is rewritten to "801" and then takes the generic error path at the end of
                // this branch.
                if (selection.equalsIgnoreCase("-1")) {
                    //App Resource Error.
                    selection = "801";
                } else if (selection.equals("804") || selection.equals("805") || selection.equals("702")) {

                    // Worked case: the stored code is 804 and "805" arrives. The codes differ, so
                    // step #3 stores 805 with count 1 and resets the token. When 805 arrives
                    // again, the count is non-zero, so step #2 sets it to 0, sends error 5 and
                    // shows the error. A third 805 hits step #1 (count 0 to 1) and resets again.
                    Object nativeResult = null;
                    String selStr = selection;
                    ArmConfig config = ArmConfig.getInstance(getContext());
                    int errorCode = config.getROErrorCode();
                    int errorCount = config.getROErrorCount();

                    Logger.logDebugWithTag(TAG, "selection: " + selection);
                    Logger.logDebugWithTag(TAG, "errorCode: " + errorCode + ", errorCount: " + errorCount);

                    if (selection.equals(String.valueOf(errorCode))) {
                        if (errorCount == 0) { // 최초 호출
                            errorCount += 1;
                            config.setROErrorCount(errorCount);
                            Logger.logDebugWithTag(TAG, "step #1");

                        } else {    // 2회 호출 : 에러 팝업 표시
                            errorCount = 0;
                            config.setROErrorCount(errorCount);
                            Logger.logDebugWithTag(TAG, "step #2");
                            Logger.logDebugWithTag(TAG, "Error Count Over!");

                            nativeResult = nativeEventHandler(Integer.parseInt(ROProvider.PROVIDER_EVENT_SEND_ERROR),
                                    new Object[]{selStr});
                            notifyError(selection);

                            return getEmptyMatrixCursor();
                        }
                    } else { // 이전 프로세스에서 error가 발생한적 없는 error(Error Case 최초 요청)
                        errorCode = Integer.parseInt(selection);
                        errorCount = 1;
                        config.setROErrorCode(errorCode);
                        config.setROErrorCount(errorCount);
                        Logger.logDebugWithTag(TAG, "step #3");
                    }

                    // 계속 진행, 702는 ResetSecureToken 호출하지 않음
                    if (!selection.equals("702"))
                        nativeResult = nativeEventHandler(Integer.parseInt(ROProvider.PROVIDER_RESET_SECURETOKEN),
                                new Object[]{selection});
                    // For 702 no reset is called, so nativeResult remains null and the placeholder
                    // is returned. Otherwise the reset's result is wrapped.
                    Logger.logDebugWithTag(TAG, "step #4");

                    if (nativeResult == null) {
                        return getEmptyMatrixCursor();
                    } else {
                        return getMatrixCursor(nativeResult);
                    }

                }

                //Other Errors
                nativeEventHandler(Integer.parseInt(ROProvider.PROVIDER_EVENT_SEND_ERROR),
                        new Object[]{selection});

                // Every other code, and "-1", is sent to native code as command 5 and then shown
                // to the user.
                notifyError(selection);

                return getEmptyMatrixCursor();
            }
            // Any unrecognized sortOrder, including null, gets null rather than a cursor.
            return null;
        }
    }

    /**
     * The provider exposes no MIME type and accepts no writes: insert returns null, and delete and
     * update report 0 rows.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * These methods are resolved from native code at call time. query reaches them only after
     * confirming mIsLibraryExist.
     */
    private native Object nativeEventHandler(int request, Object[] args);
    private native Object nativeScEventHandler(int request);


    /**
     * errorCode must be numeric. Code 804 goes through ToastService; every other code opens
     * ArmActivity as a new task. Nothing happens when the context is null.
     */
    private void notifyError(String errorCode) {
        Logger.logDebugWithTag(TAG, "notifyError(packageName: " + mCallerPackageName + ", errorCode: " + errorCode + ")");

        Context context = getContext();
        if (context != null) {
            int code = Integer.parseInt(errorCode);
            if (isToastError(code)) {

                //toast로 표시할 오류는 service를 통해 호출
                Intent intent = new Intent(context, ToastService.class);
                intent.putExtra("PACKAGE_NAME", mCallerPackageName);
                intent.putExtra("ERROR_CODE", code);
                context.startService(intent);

            } else {
                Intent intent = new Intent(context, ArmActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("PACKAGE_NAME", mCallerPackageName);
                intent.putExtra("ERROR_CODE", code);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Only the caller name is sent, with no ERROR_CODE extra. query catches any exception thrown
     * here and falls back to a notification.
     */
    private void notifyErrorForQOS(){

        Context context = getContext();
        Intent intent = new Intent(context, ToastService.class);
        intent.putExtra("PACKAGE_NAME", mCallerPackageName);

        context.startService(intent);
    }

    /**
     * Inner class so it can reach ROProvider.this; id is the command code forwarded to the native
     * SC handler.
     */
    class nativeCallable implements Callable {

        final int id;
        nativeCallable(int num) {
            id = num;
        }

        @Override
        public Object call() throws Exception {
            Object result = callNativeScEventHandler(ROProvider.this, id);
            return result;
        }
    }

    /**
     * Calls the provider's private native SC handler; the worker thread uses this through
     * nativeCallable.
     */
    static Object callNativeScEventHandler(ROProvider provider, int num) {
        Object result = provider.nativeScEventHandler(num);
        return result;
    }

    /**
     * Each call creates a new single-thread executor with a daemon thread and waits up to 3
     * seconds. Interruption, an exception inside the native call, or a timeout all give null. For
     * example, a native call that would take 5 seconds yields null after 3. In the finally block,
     * shutdownNow interrupts the task, and because the thread is a daemon, it does not keep the
     * process alive.
     */
    private Object getNativeScEventHandler(int num) {

        ThreadFactory daemonFactory = new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread( r );
                thread.setDaemon(true);
                return thread;
            }
        };

        ExecutorService executor = Executors.newSingleThreadExecutor( daemonFactory );
        Future<Object> future = executor.submit(new nativeCallable(num));
        try {
            Object result = future.get(3, TimeUnit.SECONDS);
            return result;
        } catch (InterruptedException e) {
            return null;
        } catch (ExecutionException e) {
            return null;
        } catch (TimeoutException e) {
            return null;
        } finally {
            executor.shutdownNow();
        }
    }

    /**
     * Only 804 is shown as a toast; every other code opens an activity.
     */
    private boolean isToastError(int errorCode) {
        if(errorCode == 804) {
            return true;
        }
        return false;
    }

    /**
     * True only for command 1 (secure token) and command 3 (boot completed).
     */
    private boolean isPermissionRequired(String type) {
        Logger.logDebugWithTag(TAG, "isPermissionRequired type: " + type);

        if(PROVIDER_GET_SECURETOKEN.equals(type) || (PROVIDER_BOOT_COMPLETED.equals(type))) {
            Logger.logDebugWithTag(TAG, "isPermissionRequired : true");
            return true;
        }
        Logger.logDebugWithTag(TAG, "isPermissionRequired : false");
        return false;
    }

    private void showPermissionActivity() {
        Logger.logDebugWithTag(TAG, "showPermissionActivity()");

        Context context = getContext();
        if (context != null) {
            Intent intent = new Intent(context, ArmPermissionActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Builds a cursor with exactly one column, named "0", and one row holding the object as given,
     * which may be null.
     */
    private MatrixCursor getMatrixCursor(Object object) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"0"});
        cursor.addRow(new Object[]{object});

        return cursor;
    }

    /**
     * The placeholder row holds the string "0", so a caller reading column 0 gets "0" rather than
     * an empty cursor.
     */
    private MatrixCursor getEmptyMatrixCursor() {
        return getMatrixCursor("0");
    }
}
