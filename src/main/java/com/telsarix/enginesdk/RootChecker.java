/*
 * Serves the SDK's detection API from one shared RootChecker instance that setContext builds,
 * verifies and loads through EngineManagerWrapper before it runs an initial synchronous check.
 * Each public request passes checkEngineState, opens an SDKCommandManager command that is released
 * on every exit path, and reports nonzero results or exceptions through AHLOHAClient. Asynchronous
 * detection, auth-token and app-list work runs in task runnables: their execute() calls the
 * engine, and their done() delivers results to the callback and releases the per-task commands.
 * Per-type country codes in countryCodeMap steer API-level updates, and server tamper verification
 * needs three calls in a fixed order, tracked by mServerTamperState.
 */
package com.telsarix.enginesdk;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.telsarix.enginesdk.atsc.ATSCPolicy;
import com.telsarix.enginesdk.atsc.PolicyCallback;
import com.telsarix.enginesdk.exception.PatchRequiredException;
import com.telsarix.enginesdk.rc.AppListCallback;
import com.telsarix.enginesdk.rc.AppListElement;
import com.telsarix.enginesdk.rc.EngineManagerWrapper;
import com.telsarix.enginesdk.rc.HookingCheckCallback;
import com.telsarix.enginesdk.rc.RootCheckCallback;
import com.telsarix.enginesdk.rc.RootCheckElement;
import com.telsarix.enginesdk.rc.RootCheckInfo;
import com.telsarix.enginesdk.rc.RootCheckSetting;
import com.telsarix.enginesdk.rc.RootMultiCheckCallback;
import com.telsarix.enginesdk.rc.TamperDetectionCallback;
import com.telsarix.enginesdk.rc.TamperDetectionElement;
import com.telsarix.enginesdk.secureview.SecureViewManager;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most state used by the public calls lives on this single instance. The engine wrapper and the
 * instance pointer are static so that the static task runnables can reach them; when either is
 * null, those runnables return -1 or -17 instead of touching the engine.
 */
public class RootChecker extends SDKContext {
    private static final String TAG = "RootChecker";

    /**
     * 서버와 암호화 통신시 호출해야 하는 메소드의 타입 (getToken, verifyToken)
     */
    private static class TDS_REQUSET_TYPE {
        /**
         * AuthRunnable.execute compares requestType against GET only. GET runs getToken and fills
         * the result buffer, while VERIFY, or any other value, runs verifyToken with the stored
         * token.
         */
        private static final int GET = 1;
        private static final int VERIFY = 2;
    }

    /**
     * 서버 연동 위변조 검증 절차의 진행 상태.<br>
     * NONE(0), INITIALIZED(1), VERIFIED(2)로 분류한다.
     */
    private static class TAMPER_CHECK_STATE {
        /**
         * mServerTamperState moves from NONE to INITIALIZED when getClientInitData returns 0, and
         * from INITIALIZED to VERIFIED when getVerifyData returns 0. It goes back to NONE after
         * getVerifyResult whatever the engine returned, so a failed final step means starting
         * again from getClientInitData.
         */
        private static final int NONE = 0;
        private static final int INITIALIZED = 1;
        private static final int VERIFIED = 2;
    }

    /**
     * 탐지가 발생된 경우 해당 reason의 종류
     * startCheck callback 으로 반환되는 {@link RootCheckCallback}의 onCheck 에서 반환
     * bitmask - 이 값들의 조합으로 넘어옴
     */
    public static class REASON {
        /**
         * Reason bits share values with the matching OPTION_ constants (FILE and OPTION_FILE are
         * both 1, CALLSTACK and OPTION_CALLSTACK are both 16). A reason of 5 therefore reads as
         * FILE plus PROCESS, and each bit can be tested with a single AND against either set.
         */
        public static final int NONE = 0;
        public static final int FILE = 1;
        public static final int PROCESS = 4;
        public static final int APP = 8;
        public static final int MOUNT = 64;
        public static final int PROPERTY = 32;
        public static final int CALLSTACK = 16;
        public static final int SYMLINK = 1 << 10; // 1024
        public static final int MMAP = 1 << 9;   // 512
        public static final int FUNCTION = 1 << 11;    //2048
        /**
         * The two filter bits sit above FUNCTION at 4096 and 8192 and equal OPTION_FILTER_OS and
         * OPTION_FILTER_PROPERTY.
         */
        public static final int FILTER_OS = 0x1 << 12;      //4096
        public static final int FILTER_PROPERTY = 0x1 << 13;    //8192
    }

    /**
     * 탐지가 발생된 경우 해당 detected type 의 종류 {@link RootCheckInfo#getDetectedType()}으로 조회
     * bitmask
     */
    public static class DETECTED_TYPE {
        /**
         * Detected-type flags occupy the low six bits, so a value of 3 means both rooting and
         * hooking were found; test each flag with AND rather than with equality.
         */
        public static final int DETECTED_ROOTING = 0x00000001;      // rooting 탐지
        public static final int DETECTED_HOOKING = 0x00000002;      // hooking 탐지
        public static final int DETECTED_VM = 0x00000004;           // vm 탐지
        public static final int DETECTED_DEBUGGER = 0x00000008;     // self debugger 탐지
        public static final int DETECTED_REMOTE = 0x00000010;       // ATSC policy의 remote 정보에 설치되어있는 remote app 탐지
        public static final int DETECTED_REMOTE_INSTALLED = 0x00000020;       // ATSC policy의 remote 에는 설치되어 있으나 별도로 설치된 remote app 탐지

    }

    /**
     * 국가 코드를 지정하는 요청 기능의 종류 (ROOTCHECKER, TDS, APP_LIST)
     */
    public static class TYPE_API_REQUEST {
        /**
         * 악성앱 탐지 수행
         */
        public static final int ROOTCHECKER = 1;
        /**
         * TDS 기능 이용
         */
        public static final int TDS = 2;
        /**
         * 설치된 App list 획득
         */
        public static final int APP_LIST = 3;
    }

    /**
     * APP List 탐지에 사용
     * {@link AppListElement} set 할 때 사용, bitmask - 이 값들의 조합으로 넘어옴
     */
    public static class TYPE_APP {
        /**
         * REMOTE 1, Remote app list 획득
         */
        public static final int REMOTE = 1;
    }

    /**
     * 탐지 수행에 대한 옵션
     */
    public static final int OPTION_NONE = 0;
    /**
     * 악성앱 탐지를 위해 파일 탐지 수행
     */
    public static final int OPTION_FILE = 1;
    /**
     * Option bits are OR-ed together when an element is built. OPTION_SYSTEM, OPTION_VM,
     * OPTION_DEBUGGER, OPTION_ROOTING, OPTION_HOOKING and OPTION_REMOTE have no REASON value of
     * the same number.
     */
    public static final int OPTION_SYSTEM = 2;
    public static final int OPTION_PROCESS = 4;
    public static final int OPTION_VM = 128;
    public static final int OPTION_APPLICATION = 8;
    public static final int OPTION_MOUNT = 64;
    public static final int OPTION_PROPERTY = 32;
    public static final int OPTION_CALLSTACK = 16;
    public static final int OPTION_DEBUGGER = 256;
    /**
     * These five package-private options match REASON.SYMLINK, MMAP, FUNCTION, FILTER_OS and
     * FILTER_PROPERTY bit for bit, and only code in this package can name them.
     */
    static final int OPTION_SYM_LINK = 1024;
    static final int OPTION_MEMORY_MAP = 512;
    static final int OPTION_FUNCTION = 2048;
    static final int OPTION_FILTER_OS = 4096;
    static final int OPTION_FILTER_PROPERTY = 8192;
    public static final int OPTION_HOOKING = 32768;
    public static final int OPTION_ROOTING = 16384;

    /**
     * OPTION_REMOTE is bit 16 (65536), the highest public option; OPTION_INIT at bit 28 stays
     * clear of all of them.
     */
    public static final int OPTION_REMOTE = 65536;
    /**
     * Written once under the class lock in setContext, and cleared by destroy() or by an unload of
     * an already unloaded engine. Being volatile lets the outer null test in setContext and the
     * runnables on other threads see those writes.
     */
    private static volatile RootChecker ROOTCHECKER_CONTEXT = null;
    /**
     * Created in the constructor and cleared only by destroy(). Each task runnable checks it for
     * null and returns -17 rather than calling into a released engine.
     */
    private static volatile EngineManagerWrapper ENGINE_MANAGER = null;
    public static final int INTERVAL_MIN = 5;
    public static final int INTERVAL_MAX = 600;


    /**
     * Key under which getSignatureVersion reads the rule file version from the version map. The
     * constructor also registers this file with null as its mapped name.
     */
    static final String RULE_FILE2_NAME = "rootchecker2.rcd";
    /**
     * Key for the engine version in the version map, and the file name appended to
     * LOCAL_WORKING_DIR to build ENGINE_PATH. The constructor maps the packed asset
     * PACKED_LIB_NAME to this name.
     */
    final static String LIB_NAME = "librcengine.so";
    final static String PACKED_LIB_NAME = "librcengine";
    /**
     * Inclusive rule ID range that checkTechnicalSupportDevice treats as a remote-app detection:
     * IDs 91000 and 109999 are filtered, while 90999 and 110000 are returned untouched.
     */
    final static int MIN_REMOTE_RULE_ID = 91000;
    final static int MAX_REMOTE_RULE_ID = 109999;

    // filterRemoteApp 의 결과
    static final int EXIST_POLICY_REMOTE_ONLY = 0;
    /**
     * These match the literals filterRemoteApp returns: 0 when every detected package was a policy
     * remote, 1 when none was, and 2 when some detections remain and were written back as a
     * semicolon list.
     */
    static final int EXIST_ANOTHER_REMOTE_ONLY = 1;
    static final int EXIST_POLICY_REMOTE_AND_ANOTHER_REMOTE = 2;

    static final String[] REPORT_EXCLUSION_DIRS = {
    };


    /**
     * Subdirectory name appended to the debug log and Java command history directories;
     * NATIVE_MODULE_DIR plays the same role for the native command history.
     */
    static final String MODULE_DIR = "rc";
    static final String NATIVE_MODULE_DIR = "rcn";


    /**
     * Path of the extracted engine library that is passed to loadEngine; it is fixed at
     * construction.
     */
    private final String ENGINE_PATH;
    /**
     * Only one repeat check is kept at a time. startCheck with a nonzero interval stops the
     * previous one through stopCheck(false) before storing a new runnable here, and stopCheck
     * clears the field after sending onStop.
     */
    private RCRepeatRunnable repeatRunnable = null;
    /**
     * Shared executor for app list requests and for the first run of a repeat check. Auth token
     * requests create their own PendingTaskThread per call, and each repeat runnable keeps a
     * private one for later cycles.
     */
    private PendingTaskThread pendingTaskThread;
    /**
     * One-time checks are registered here as WorkObjects; unload() calls clearList before
     * releasing the engine.
     */
    private WorkManager workManager = null;

    /**
     * Creates and destroys the per-call command records. Commands handed to runnables are later
     * destroyed statically by the runnables themselves.
     */
    private SDKCommandManager commandManager;

    private MMSVManager mmsvManager;

    private TDSManager tdsManager;

    /**
     * Kept per instance, not per caller, so two interleaved verification sequences share and
     * overwrite one state.
     */
    private int mServerTamperState = TAMPER_CHECK_STATE.NONE;

    /**
     * isAllowedOperation gates features by number: 16 and 64 decide which detection scopes may
     * run, 32 allows the auth token calls, and 512 allows ATSC policy use.
     */
    private static SDKOperationManager operationManager = SDKOperationManager.getInstance();

    /**
     * Country code per TYPE_API_REQUEST, where -1 means none. The countryCode overloads overwrite
     * an entry and the value persists, so later calls without a country code keep using it.
     * Runnables read the entry again when they perform the update.
     */
    private HashMap<Integer, Integer> countryCodeMap;

    /**
     * Bit 28 (1 << 28) flags the internal check that load() runs; it lies far above every public
     * option bit.
     */
    protected static final int OPTION_INIT = 268435456;

    public static final String DEFAULT_SCOPE_PROP = "default-scope";

    public static final String DETECT_SELF_DEBUGGER_PROP = "detect-selfdebugger";

    public static final String DETECT_REMOTE_APP = "detect-remoteapp";

    private static final int RC_RUNNABLE_TIMEOUT = 20000; // as 20sec

    /**
     * Repeat runs that start within 60000 ms of the last full run drop the ROOTING, HOOKING, VM
     * and DEBUGGER scopes. With a 10 second interval, runs at roughly 0 and 60 seconds are full
     * and the runs between them cover only the other scopes. The schedule drifts because each
     * delay starts when a run finishes.
     */
    private static final int ROOTING_CHECK_MIN_INTERVAL = 1000 * 60; // 1 min


    /**
     * {@link #startCheck(RootCheckElement, RootCheckCallback)}에서 수행할
     * 탐지에 대한 범위(Scope)들을 지정한다.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CheckScope {
    }

    /**
     * 악성앱 탐지 범위 상수 선언
     * {@link #ROOTING}, {@link #HOOKING} 등을 해당 클래스 내부에 선언
     */
    public static class CHECK_SCOPE {
        /**
         * Scopes are bits on RootCheckElement. HOOKING is 6, both hooking sub-bits together, and
         * DEFAULT is 1 | 6 = 7.
         */
        public static final int ROOTING = 1;
        public static final int HOOKING = 6;    // HOOKING_RULE | HOOKING_EXPANSION
        protected static final int HOOKING_RULE = 2;
        protected static final int HOOKING_EXPANSION = 4;
        public static final int VM = 1 << 3;   //8
        public static final int DEBUGGER = 0x1 << 4; //16
        public static final int REMOTE = 0x1 << 5; //For remoteApp detection
        /**
         * RCRunnable.execute sets or clears REMOTE_INPUT on every run from the touch device id, so
         * a caller's own setting of this bit does not survive.
         */
        public static final int REMOTE_INPUT = 0x1 << 6; //For remoteAppInput detection
        public static final int DEFAULT = ROOTING | HOOKING;
    }

    /**
     * Gate for every engine-touching call. It fails before the singleton exists and whenever
     * SDKContext reports the context locked or not runnable, and it puts the raw state in hex into
     * the message.
     */
    private void checkEngineState() throws IllegalStateException {
        if (ROOTCHECKER_CONTEXT == null) {
            throw new IllegalStateException(RootChecker.class.getSimpleName() + " was not initialized.");
        }
        if (isLocked() || !isRunnable()) {
            throw new IllegalStateException(RootChecker.class.getSimpleName() + " Context is not runnable. state: "
                    + Integer.toHexString(getState()));
        }
    }

    /**
     * 국가 코드가 지정된 경우 최대 API Level 에 맞춘 업데이트를 수행한다.
     *
     * @return 업데이트 결과, 업데이트를 수행할 수 없으면 -28
     */
    private int checkMaxAPILevel(int countryCode) {
        // Called only from task runnables whose request needed an update, passing the caller's
        // thread id from myTid. Without an Updater, or with country code -1, the result is -28.
        // Any nonzero result makes the runnable return that value without calling the engine.
        Updater updater = Updater.getInstance();
        if (updater != null && countryCode != -1) {
            return updater.updateForMaxAPILevel(countryCode, this, android.os.Process.myTid());
        }
        return -28;
    }

    /**
     * Debug log location for this module: the shared SDK debug directory, then File.separator,
     * then "rc".
     */
    protected static String getDebugLogPath(Context context) {
        return SDKContext.getDebugLogDirectory(context) + File.separator + MODULE_DIR;
    }

    protected static String[] getExclusionsFromReports() {
        return REPORT_EXCLUSION_DIRS;
    }

    /**
     * Static and not guarded by checkEngineState, so a hooking callback can be stored in
     * RootCheckSetting before setContext.
     */
    public static void setHookingCheckCallback(HookingCheckCallback callback) {
        RootCheckSetting.setCallback(callback);
    }

    /**
     * 엔진에서 지원하는 최소 API Level을 반환한다.
     */
    @Override
    public int getMinSupportedAPILevel() {
        // The command is created before checkEngineState so that the finally block releases it
        // even when the state check throws. The limit comes from mmsvManager for the rootchecker
        // request type, using the build counter EngineInfoManager holds under 2.
        SDKCommandManager.CommandInfo commandInfo = commandManager.createCommand(3);
        SDKLogger.normalLog(TAG, "getMinSupportedAPILevel start.");

        try {
            checkEngineState();

            int buildCounter = EngineInfoManager.getBuildCounter(2);
            int minLevel = mmsvManager.getSupportedMinAPILevel(TYPE_API_REQUEST.ROOTCHECKER, buildCounter);

            SDKLogger.normalLog(TAG, "getMinSupportedAPILevel done, api level: " + minLevel);
            return minLevel;
        } catch (Throwable e) {
            SDKLogger.normalLog(TAG, "getMinSupportedAPILevel error. " + e.toString());
            // Errors are only logged and rethrown unchanged; unlike the detection calls, nothing
            // is sent to AHLOHAClient.
            throw e;
        } finally {
            commandManager.destroyCommand(commandInfo);
        }
    }

    /**
     * 엔진에서 지원하는 최대 API Level을 반환한다.
     */
    @Override
    public int getMaxSupportedAPILevel() {
        // Same flow as getMinSupportedAPILevel, but mmsvManager is asked for the upper limit.
        SDKCommandManager.CommandInfo commandInfo = commandManager.createCommand(4);
        SDKLogger.normalLog(TAG, "getMaxSupportedAPILevel start.");

        try {
            checkEngineState();

            int buildCounter = EngineInfoManager.getBuildCounter(2);
            int maxLevel = mmsvManager.getSupportedMaxAPILevel(TYPE_API_REQUEST.ROOTCHECKER, buildCounter);

            SDKLogger.normalLog(TAG, "getMaxSupportedAPILevel done, result: " + maxLevel);
            return maxLevel;
        } catch (Throwable e) {
            SDKLogger.normalLog(TAG, "getMaxSupportedAPILevel error. " + e.toString());
            throw e;
        } finally {
            commandManager.destroyCommand(commandInfo);
        }
    }

    /**
     * 엔진 패치가 필요한지 검사 하는 함수
     *
     * @return 엔진 패치 필요시 true, 아니면 false
     * @throws IllegalStateException 기능 API 수행 실패
     */
    @Override
    public boolean isEnginePatchable() {
        // When an exception is printed, the command log is nulled so that the finally block does
        // not also print a done line. A normal finish prints -400 when a patch is needed and 0
        // otherwise.
        SDKCommandLog commandLog = new SDKCommandLog(2, false, 20);
        commandLog.printStart();

        SDKCommandManager.CommandInfo commandInfo = commandManager.createCommand(20);
        SDKLogger.normalLog(TAG, "isEnginePatchable start.");
        boolean result = false;
        try {
            checkEngineState();

            result = EngineInfoManager.isEnginePatchable(2);
            SDKLogger.normalLog(TAG, "isEnginePatchable done, " + result);
        } catch (Throwable e) {
            SDKLogger.normalLog(TAG, "isEnginePatchable error. " + e.toString());
            commandLog.printThrowable(e);
            commandLog = null;
            throw e;
        } finally {
            commandManager.destroyCommand(commandInfo);
            if (commandLog != null) {
                if (result)
                    commandLog.printDone(-400);
                else
                    commandLog.printDone(0);
            }
        }

        return result;
    }


    /**
     * 로딩되어 있는 엔진의 버전 정보를 반환한다.
     *
     * @throws IllegalStateException 기능 수행 실패
     */
    public String getEngineVersion() {
        SDKCommandManager.CommandInfo commandInfo = commandManager.createCommand(7);
        SDKLogger.normalLog(TAG, "getEngineVersion start.");

        try {
            checkEngineState();

            // Looks up LIB_NAME in the map that setEngineInfo filled during load.
            String result = EngineInfoManager.getVersionAll(2).get(LIB_NAME);

            SDKLogger.normalLog(TAG, "getEngineVersion done, result: " + result);
            return result;
        } catch (Throwable e) {
            SDKLogger.normalLog(TAG, "getEngineVersion error. " + e.toString());
            throw e;
        } finally {
            commandManager.destroyCommand(commandInfo);
        }
    }

    /**
     * 로딩되어 있는 시그니처의 버전 정보를 반환한다.
     *
     * @throws IllegalStateException 기능 수행 실패
     */
    public String getSignatureVersion() {
        SDKCommandManager.CommandInfo commandInfo = commandManager.createCommand(6);
        SDKLogger.normalLog(TAG, "getSignatureVersion start.");

        try {
            checkEngineState();

            // Same lookup as getEngineVersion, keyed by the rule file name.
            String result = EngineInfoManager.getVersionAll(2).get(RULE_FILE2_NAME);

            SDKLogger.normalLog(TAG, "getSignatureVersion done, result: " + result);
            return result;
        } catch (Throwable e) {
            SDKLogger.normalLog(TAG, "getSignatureVersion error. " + e.toString());
            throw e;
        } finally {
            commandManager.destroyCommand(commandInfo);
        }
    }

    /**
     * 로딩되어 있는 엔진 및 시그니처 파일의 버전 정보를 확인할 수 있다.
     *
     * @return {key: "librcengine.so", value: 버전} / {key: "rootchecker2.rcd", value: 버전}
     * @throws IllegalStateException 기능 수행 실패
     */
    @Override
    public Map<String, String> getVersionAll() throws IllegalStateException {
        SDKCommandManager.CommandInfo commandInfo = commandManager.createCommand(5);

        try {
            checkEngineState();
            // Returns the map EngineInfoManager holds under 2, whose entries setEngineInfo stored
            // from the engine at load time.
            return EngineInfoManager.getVersionAll(2);
        } catch (Throwable e) {
            SDKLogger.normalLog(TAG, "getVersionAll error. " + e.toString());
            throw e;
        } finally {
            commandManager.destroyCommand(commandInfo);
        }
    }

    /**
     * ATSC 원격 정책을 요청한다.
     *
     * @return 요청 결과, 정책 사용이 허용되지 않으면 -18, 정책 관리자가 없으면 -17
     */
    public int getRemotePolicy(String packageName, PolicyCallback callback) {
        // There are three outcomes. If operation 512 is not allowed, the callback gets -18 and -18
        // is returned. If there is no ATSCPolicyManager, -17 is returned and the callback is not
        // touched. Otherwise the manager's return value passes through. The command is destroyed
        // explicitly on each path rather than in a finally block.
        SDKCommandManager.CommandInfo commandInfo = commandManager.createCommand(51);
        int ret;
        boolean unavailable = false;
        try {
            if (!operationManager.isAllowedOperation(512)) {
                if (callback != null) {
                    callback.done(-18, null);
                }
                ret = -18;
                unavailable = true;
            } else {
                ATSCPolicyManager policyManager = ATSCPolicyManager.getInstance();
                if (policyManager == null) {
                    ret = -17;
                    unavailable = true;
                } else {
                    ret = policyManager.getPolicy(packageName, callback, commandManager, true);
                }
            }
        } catch (Throwable e) {
            // An exception from the policy manager is reported as -1, the command is released, and
            // the exception is rethrown.
            AHLOHAClient.sendError(2, 51, -1);
            commandManager.destroyCommand(commandInfo);
            throw e;
        }
        // Both unavailable cases are reported as -1 instead of their own codes. A delegated result
        // is reported unless it is 1 or -18.
        if (unavailable) {
            AHLOHAClient.sendError(2, 51, -1);
        } else if (ret != 1 && ret != -18) {
            AHLOHAClient.sendError(2, 51, ret);
        }
        commandManager.destroyCommand(commandInfo);
        return ret;
    }

    /**
     * 사용 정보 접근 권한을 요청한다. (Android 10 이상)
     *
     * @return 0: 요청 완료 또는 해당 없음, 2: 이미 허용됨, -1: 실패, -15: context 가 null
     */
    public int requestPackageUsageStatsPermission(Context context) {
        // Below API 29 nothing is checked and 0 is returned. From API 29 on, 2 means usage access
        // is already granted and 0 means the settings screen was opened. -1 covers a missing
        // AppOpsManager, an unknown own package, or no activity to open.
        if (context == null) {
            return -15;
        }
        if (Build.VERSION.SDK_INT >= 29) {
            Intent intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            // NEW_TASK is needed because the given Context may not be an Activity, and starting an
            // activity from any other context requires this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                ApplicationInfo applicationInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), 0);
                if (appOpsManager == null) {
                    return -1;
                }
                // unsafeCheckOpNoThrow exists from API 29, which the enclosing version test
                // guarantees. The app's uid and package name come from its own ApplicationInfo.
                if (appOpsManager.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, applicationInfo.uid,
                        applicationInfo.packageName) == AppOpsManager.MODE_ALLOWED) {
                    return 2;
                }
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // 패키지 지정 없이 설정 화면을 다시 연다
                try {
                    // setData(null) returns the same intent without the package URI, so the retry
                    // opens the general usage access screen. A successful retry still falls
                    // through to return 0.
                    context.startActivity(intent.setData(null));
                } catch (Throwable t) {
                    return -1;
                }
            } catch (PackageManager.NameNotFoundException e) {
                return -1;
            }
        }
        return 0;
    }

    /**
     * 설치된 앱 목록을 요청하는 API입니다.<br>
     *
     * @param element     {@link AppListElement}
     * @param countryCode 앱 목록 요청에 사용할 국가 코드
     * @param callback    기능 수행 요청 이후 결과 값을 받아야 하는 {@link AppListCallback}
     * @return 초기 기능 수행 요청 결과 값이 0이 반환되면 이후 callback 의 반환 값을 참조해야 한다.
     * @throws IllegalArgumentException {@link AppListElement} 혹은 {@link AppListCallback} 이 null 값으로 넘어간 경우 발생
     * @throws IllegalStateException    기능 수행 실패시 호출
     */
    public int getInstalledAppList(AppListElement element, int countryCode, AppListCallback callback)
            throws
            IllegalArgumentException,
            IllegalStateException,
            UnsupportedOperationException {
        // Stores the country code for APP_LIST before delegating; it stays in effect for later
        // calls that pass none.
        countryCodeMap.put(TYPE_API_REQUEST.APP_LIST, countryCode);
        return getInstalledAppList(element, callback);
    }


    /**
     * 설치된 앱 목록을 요청하는 API입니다.<br>
     * 결과는 {@link AppListCallback#onGet(int, HashMap)} 으로 확인 가능하다.
     *
     * @param element  {@link AppListElement}
     * @param callback 기능 수행 요청 이후 결과 값을 받아야 하는 {@link AppListCallback}
     * @return 초기 기능 수행 요청 결과 값이 0이 반환되면 이후 callback의 반환 값을 참조해야 한다.
     * @throws IllegalArgumentException {@link AppListElement} 혹은 {@link AppListCallback} 이 null 값으로 넘어간 경우 발생
     * @throws IllegalStateException    기능 수행 실패시 호출
     */
    public int getInstalledAppList(AppListElement element, AppListCallback callback)
            throws IllegalArgumentException, IllegalStateException, UnsupportedOperationException {
        // Argument checks come before checkEngineState and before any command is created, so these
        // exceptions leave no command behind.
        if (element == null) {
            throw new IllegalArgumentException("Invalid " + AppListElement.class.getSimpleName());
        } else if (callback == null) {
            throw new IllegalArgumentException("Invalid " + AppListCallback.class.getSimpleName());
        }
        checkEngineState();

        Integer codeObj = countryCodeMap.get(TYPE_API_REQUEST.APP_LIST);
        int cc = (codeObj == null) ? -1 : codeObj;

        boolean updateFlag = false;
        // A nonzero API level result does not fail the call. It only sets updateFlag, so that
        // AppListRunnable runs checkMaxAPILevel before asking the engine.
        int apiLevel = checkSupportedAPILevel(cc, false);
        if (apiLevel != 0)
            updateFlag = true;

        // REMOTE app lists need operation 16 or 64. With both disallowed, the call throws before
        // any logging or command creation.
        if ((element.getAppType() & TYPE_APP.REMOTE) != 0
                && !operationManager.isAllowedOperation(16)
                && !operationManager.isAllowedOperation(64)) {
            throw new UnsupportedOperationException("REMOTE");
        }

        SDKCommandLog commandLog = new SDKCommandLog(2, false, 48);
        SDKCommandManager.CommandInfo commandInfo = commandManager.createCommand(49);
        // Two records are created. commandInfo covers this call and is destroyed in finally, while
        // runnableVirtualCommand, created with a second argument of 2, belongs to the runnable
        // once the runnable is queued.
        SDKCommandManager.CommandInfo runnableVirtualCommand = commandManager.createCommand(48, 2);

        SDKLogger.normalLog(TAG, "start getting app list");
        int ret = -1, retRunnable = -1;
        boolean exceptionReported = false;

        try {
            AppListRunnable r = new AppListRunnable(element, callback, runnableVirtualCommand, updateFlag);
            // PendingTaskThread.execute returns 1 when the task is accepted, which becomes 0 for
            // the caller; any other value leaves ret at -1.
            retRunnable = pendingTaskThread.execute(null, r, null);
            if (retRunnable == 1) {
                ret = 0;
                retRunnable = 0;
                SDKLogger.normalLog(TAG, "getting app list ...");
            } else {
                SDKLogger.normalLog(TAG, "app list extraction failed. ret: " + retRunnable);
            }
        } catch (Exception e) {
            // retRunnable is still -1 here because execute threw before assigning it.
            // exceptionReported stops the finally block from sending a second report.
            ret = retRunnable;
            e.printStackTrace();
            SDKLogger.normalLog(TAG, "app list extraction error. " + e.toString());
            commandLog.printThrowable(e);
            commandLog = null;
            AHLOHAClient.sendException(2, commandInfo.commandID, e);
            exceptionReported = true;
            return -1;
        } catch (Throwable e) {
            ret = retRunnable;
            commandLog.printThrowable(e);
            commandLog = null;
            AHLOHAClient.sendException(2, commandInfo.commandID, e);
            exceptionReported = true;
            throw e;
        } finally {
            // Failure is reported with ret, which is -1 on the rejected path, not with the raw
            // retRunnable that was only logged.
            if (!exceptionReported && ret != 0) {
                AHLOHAClient.sendError(2, commandInfo.commandID, ret);
            }

            // On success, ownership of the virtual command passes to AppListRunnable, whose done()
            // destroys it; on any failure it is destroyed here.
            if (ret != 0)
                commandManager.destroyCommand(runnableVirtualCommand);
            // else runnableVirtualCommand will be destroyed in AppListRunnable.done().
            commandManager.destroyCommand(commandInfo);

            if (commandLog != null) {
                commandLog.printDone(ret);
            }
        }
        return ret;

    }


    /**
     * Delegates to the static engine wrapper without going through checkEngineState.
     */
    protected int setDebugOption() {
        return ENGINE_MANAGER.setDebugOption();
    }

    /**
     * 로컬에 있는 엔진 및 시그니처 파일의 버전 정보를 저장하는 함수
     *
     * @return 0 : 성공, 그 외 엔진에서 반환한 에러 코드
     */
    @Override
    protected int setEngineInfo() {
        // The TreeMap keeps file names sorted. A negative engine result is returned as is, and any
        // other value counts as success. The versions are then stored together with the latest
        // build counter mmsvManager reports for the rootchecker type. load() treats any result
        // other than 0 as failure.
        TreeMap<String, String> tm = new TreeMap<>();

        SDKCommandManager.CommandInfo commandInfo = commandManager.createCommand(21);
        SDKLogger.normalLog(TAG, "setEngineInfo start.");

        int ret;

        try {
            checkEngineState();

            ret = ENGINE_MANAGER.getVersionAll(tm);
            if (ret < 0) {
                SDKLogger.normalLog(TAG, "setEngineInfo error, result: " + ret);
                return ret;
            }

            EngineInfoManager.setEngineInfo(2, tm, mmsvManager.getLatestBuildCounter(TYPE_API_REQUEST.ROOTCHECKER));
            SDKLogger.normalLog(TAG, "setEngineInfo done.");
            return 0;
        } catch (Throwable e) {
            SDKLogger.normalLog(TAG, "setEngineInfo error. " + e.toString());
            throw e;
        } finally {
            commandManager.destroyCommand(commandInfo);
        }
    }

    /**
     * 서버 연동 위변조 검증을 위한 클라이언트 초기화 데이타 생성을 요청하는 API<br>
     *
     * @param buffer 초기화 데이타 값을 가져오기 위한 비어 있는 StringBuffer 객체
     * @return 0 : 성공 , 0이 아닌경우 에러
     * @throws IllegalStateException    기능 수행 실패 시 호출
     * @throws IllegalArgumentException 기능수행 파라미터 값이 잘못된 경우.
     */
    public int getClientInitData(StringBuffer buffer) throws IllegalStateException, IllegalArgumentException {
        // First step of server tamper verification. The buffer must be non-null and empty, the
        // engine writes the client init data into it, and a 0 result moves the state to
        // INITIALIZED.
        SDKCommandManager.CommandInfo commandInfo = commandManager.createCommand(11);
        SDKLogger.normalLog(TAG, "getClientInitData start.");

        int ret = -1;
        boolean exceptionReported = false;

        try {
            checkEngineState();

            if (buffer == null || buffer.length() != 0)
                throw new IllegalArgumentException("Invalid output StringBuffer");

            TamperDetectionElement element = new TamperDetectionElement.Builder(getBaseContext()).build();
            ret = ENGINE_MANAGER.getInitData(element, buffer);
            if (ret == 0) {
                mServerTamperState = TAMPER_CHECK_STATE.INITIALIZED;
            }

            SDKLogger.normalLog(TAG, "getClientInitData ret: " + ret);
        } catch (Throwable e) {
            SDKLogger.normalLog(TAG, "getClientInitData error. " + e.toString());
            AHLOHAClient.sendException(2, 11, e);
            exceptionReported = true;
            throw e;
        } finally {
            // Only nonzero engine results are sent here, because exceptions were already sent by
            // the catch block.
            if (!exceptionReported && ret != 0) {
                AHLOHAClient.sendError(2, 11, ret);
            }

            commandManager.destroyCommand(commandInfo);
        }
        return ret;
    }


    /**
     * 서버에서 전달받은 초기화 데이타로 검증 데이타를 생성한다.<br>
     * {@link #getClientInitData(StringBuffer)} 가 성공한 이후에 호출해야 한다.
     *
     * @param data   서버에서 전달 받은 초기화 데이타
     * @param buffer 검증 데이타 값을 가져오기 위한 비어 있는 StringBuffer 객체
     * @return 0 : 성공 , 0이 아닌경우 에러
     * @throws IllegalStateException    클라이언트 데이타가 초기화되지 않았거나, 엔진 로딩이 되지 않은 경우
     * @throws IllegalArgumentException 파라미터 값 에러
     */
    public int getVerifyData(String data, StringBuffer buffer) throws IllegalStateException, IllegalArgumentException {
        SDKCommandManager.CommandInfo commandInfo = commandManager.createCommand(12);
        SDKLogger.normalLog(TAG, "getVerifyData start.");

        int ret = -1;
        boolean exceptionReported = false;

        try {
            checkEngineState();

            if (data == null)
                throw new IllegalArgumentException("Invalid server init data");

            if (buffer == null || buffer.length() != 0)
                throw new IllegalArgumentException("Invalid verifydata StringBuffer");

            // The state test runs after the argument checks, so bad arguments raise
            // IllegalArgumentException even when no init data was ever produced.
            if (mServerTamperState != TAMPER_CHECK_STATE.INITIALIZED)
                throw new IllegalStateException("Client data not initialized");

            ret = ENGINE_MANAGER.getVerifyData(data, buffer);
            // Only success advances the state to VERIFIED. A failure keeps INITIALIZED, so
            // getVerifyData can be called again with new server data.
            if (ret == 0) {
                mServerTamperState = TAMPER_CHECK_STATE.VERIFIED;
            }

            SDKLogger.normalLog(TAG, "getVerifyData ret: " + ret);
        } catch (Throwable e) {
            SDKLogger.normalLog(TAG, "getVerifyData error. " + e.toString());
            AHLOHAClient.sendException(2, 12, e);
            exceptionReported = true;
            throw e;
        } finally {
            if (!exceptionReported && ret != 0) {
                AHLOHAClient.sendError(2, 12, ret);
            }

            commandManager.destroyCommand(commandInfo);
        }
        return ret;
    }

    /**
     * 서버에서 전달된 토큰으로 최종 검증 결과를 생성한다.<br>
     * {@link #getVerifyData(String, StringBuffer)} 가 성공한 이후에 호출해야 하며, 호출 후 검증 상태는 초기화된다.
     *
     * @param data   서버 토큰
     * @param buffer 결과 토큰을 가져오기 위한 비어 있는 StringBuffer 객체
     * @return 0 : 성공 , 0이 아닌경우 에러
     * @throws IllegalStateException    서버 검증이 이루어지지 않은 경우
     * @throws IllegalArgumentException 파라미터 값 에러
     */
    public int getVerifyResult(String data, StringBuffer buffer)
            throws IllegalStateException, IllegalArgumentException {
        SDKCommandManager.CommandInfo commandInfo = commandManager.createCommand(13);
        SDKLogger.normalLog(TAG, "getVerifyResult start.");

        int ret = -1;
        boolean exceptionReported = false;

        try {
            checkEngineState();

            if (data == null)
                throw new IllegalArgumentException("Invalid server token");

            if (buffer == null || buffer.length() != 0)
                throw new IllegalArgumentException("Invalid stamped token StringBuffer");

            if (mServerTamperState != TAMPER_CHECK_STATE.VERIFIED)
                throw new IllegalStateException("Not verified by Server");

            ret = ENGINE_MANAGER.getVerifyResult(data, buffer);

            // The reset happens once the engine returns, whatever ret is. If the engine throws,
            // this line is skipped and the state stays VERIFIED.
            mServerTamperState = TAMPER_CHECK_STATE.NONE;
            SDKLogger.normalLog(TAG, "getVerifyResult ret: " + ret);
        } catch (Throwable e) {
            SDKLogger.normalLog(TAG, "getVerifyResult error. " + e.toString());
            AHLOHAClient.sendException(2, 13, e);
            exceptionReported = true;
            throw e;
        } finally {

            if (!exceptionReported && ret != 0) {
                AHLOHAClient.sendError(2, 13, ret);
            }

            commandManager.destroyCommand(commandInfo);
        }
        return ret;
    }

    /**
     * 앱 위변조 탐지를 요청하는 API입니다.<br>
     *
     * @param element     앱 위변조 탐지 요청을 위해 {@link RootCheckElement}에 설정해야 한다.<br>
     * @param countryCode 탐지 요청에 사용할 국가 코드
     * @param callback    기능 수행 요청 이후 결과 값을 받아야 하는 콜백 {@link RootCheckCallback}
     * @return 초기 기능 수행 요청 결과 값이 0이 반환되면 이후 callback 의 반환 값을 참조해야 한다.
     * @throws IllegalArgumentException {@link RootCheckElement} 혹은 {@link RootCheckCallback} 이 null 값으로 넘어간 경우 발생
     * @throws IllegalStateException    기능 수행 실패시 호출
     */
    public int startCheck(RootCheckElement element, int countryCode, RootCheckCallback callback)
            throws
            IllegalArgumentException,
            IllegalStateException,
            UnsupportedOperationException {
        // Stores the ROOTCHECKER country code, which persists for later startCheck calls that pass
        // none.
        countryCodeMap.put(TYPE_API_REQUEST.ROOTCHECKER, countryCode);
        return startCheck(element, callback);
    }


    /**
     * 앱 위변조 탐지를 요청하는 API입니다.<br>
     * interval 이 0 이면 1회 탐지, 그 외에는 interval(초) 간격의 반복 탐지를 수행한다.
     *
     * @param element  앱 위변조 탐지 요청을 위해 {@link RootCheckElement}에 설정해야 한다.<br>
     * @param callback 기능 수행 요청 이후 결과 값을 받아야 하는 콜백 {@link RootCheckCallback}
     * @return 초기 기능 수행 요청 결과 값이 0이 반환되면 이후 callback의 반환 값을 참조해야 한다.
     * @throws IllegalArgumentException {@link RootCheckElement} 혹은 {@link RootCheckCallback} 이 null 값으로 넘어간 경우 발생
     * @throws IllegalStateException    기능 수행 실패시 호출
     */
    public int startCheck(RootCheckElement element, RootCheckCallback callback)
            throws
            IllegalArgumentException,
            IllegalStateException,
            UnsupportedOperationException {

        int ret = -1;
        boolean exceptionReported = false;
        SDKCommandManager.CommandInfo commandInfo = null;
        SDKCommandManager.CommandInfo runnableVirtualCommand = null;
        SDKCommandLog commandLog = null;

        if (element == null) {
            throw new IllegalArgumentException("Invalid " + RootCheckElement.class.getSimpleName());
        }
        if (callback == null) {
            throw new IllegalArgumentException("Invalid " + RootCheckCallback.class.getSimpleName());
        }

        // RCRunnable.done casts the callback to RootMultiCheckCallback when multi check is on, so
        // a mismatched callback is rejected here before any work is queued.
        if (element.isMultiCheckEnabled() && !(callback instanceof RootMultiCheckCallback)) {
            throw new UnsupportedOperationException("cannot support multi check, RootMultiCheckCallback is needed");
        }

        // All argument checks and the engine state check happen before any command or log exists,
        // so these exceptions need no cleanup.
        checkEngineState();
        Integer codeObj = countryCodeMap.get(TYPE_API_REQUEST.ROOTCHECKER);
        int cc = (codeObj == null) ? -1 : codeObj;

        boolean updateFlag = false;
        int apiLevel = checkSupportedAPILevel(cc, false);
        if (apiLevel != 0)
            updateFlag = true;

        // Scope gating changes the caller's element. Without operation 16 but with 64, ROOTING,
        // HOOKING, VM and DEBUGGER are removed, so only the remaining scopes such as REMOTE run.
        // With neither operation allowed, a REMOTE request throws, while a request without REMOTE
        // passes through unchanged.
        if (!operationManager.isAllowedOperation(16)) {
            if (operationManager.isAllowedOperation(64)) {
                element.removeCheckScope(CHECK_SCOPE.ROOTING);
                element.removeCheckScope(CHECK_SCOPE.HOOKING);
                element.removeCheckScope(CHECK_SCOPE.VM);
                element.removeCheckScope(CHECK_SCOPE.DEBUGGER);
            } else if ((element.getCheckScopes() & CHECK_SCOPE.REMOTE) != 0) {
                throw new UnsupportedOperationException("REMOTE");
            }
        }


        // Interval 0 selects the one-time command and log IDs; any other interval selects the
        // repeat ones.
        if (element.getInterval() == 0) {
            commandLog = new SDKCommandLog(2, false, 8);
            commandLog.printStart();
            commandInfo = commandManager.createCommand(30); // to notify at the end of the command
            runnableVirtualCommand = commandManager.createCommand(8, 2); // for Runnable, will be finished at the end of the runnable
            SDKLogger.normalLog(TAG, "one-time check start.");
        } else {
            commandLog = new SDKCommandLog(2, false, 9);
            commandLog.printStart();
            commandInfo = commandManager.createCommand(33); // to notify at the end of the command
            runnableVirtualCommand = commandManager.createCommand(9, 2); // for Runnable, will be finished at the end of the runnable
            SDKLogger.normalLog(TAG, "repeat check start.");
        }

        // Blind detection is switched on or off for each call from mmsvManager's flag, before the
        // element is handed to a runnable.
        element.setBlindDetection(OptionElement.INSTANCE, mmsvManager.getblindLogActivationFlag());

        try {
            boolean isRepeatCheck = element.getInterval() != 0;

            // One-time checks run through workManager. start() calls RCRunnable.execute and
            // cancel() reports 0. done() posts RCRunnable.done to the main looper, so the callback
            // runs on the main thread.
            if (!isRepeatCheck) {
                RCRunnable r = new RCRunnable(element, callback, runnableVirtualCommand, updateFlag);
                WorkObject workObject = new WorkObject(true, false, 0L) {

                    @Override
                    protected Result start() {
                        int rst = r.execute();
                        return new Result(rst);
                    }

                    @Override
                    protected int cancel() {
                        return 0;
                    }

                    @Override
                    protected void done(Result result) {
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                r.done(result.retValue);
                            }
                        });
                    }
                };
                ret = workManager.register(workObject);

            } else {
                // Any earlier repeat loop is stopped first and receives its onStop;
                // stopCheck(false) writes no command log of its own.
                stopCheck(false);
                repeatRunnable = new RCRepeatRunnable(element, callback, runnableVirtualCommand, updateFlag);
                // The first repeat run goes through the shared pendingTaskThread; later runs are
                // scheduled by the runnable itself.
                ret = pendingTaskThread.execute(null, repeatRunnable, null);
            }

            // Both 0 and 1 are taken as accepted and become 0; anything else becomes -1.
            if (ret == 1 || ret == 0) {
                ret = 0;
                SDKLogger.normalLog(TAG, "checking...");
            } else {
                SDKLogger.normalLog(TAG, "checking failed. ret: " + ret);
                ret = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            SDKLogger.normalLog(TAG, "check error. " + e.toString());
            commandLog.printThrowable(e);
            commandLog = null;
            // Exception and error reports carry the element's original requestor name, obtained
            // with the argument 20.
            AHLOHAClient.sendException(2, commandInfo.commandID, e, element.getOriginalRequestorName(20));
            exceptionReported = true;
            return -1;
        } catch (Throwable e) {
            commandLog.printThrowable(e);
            commandLog = null;
            AHLOHAClient.sendException(2, commandInfo.commandID, e, element.getOriginalRequestorName(20));
            exceptionReported = true;
            throw e;
        } finally {
            if (!exceptionReported && ret != 0) {
                AHLOHAClient.sendError(2, commandInfo.commandID, ret, element.getOriginalRequestorName(20));
            }
            // When the request was accepted, the runnable owns runnableVirtualCommand; otherwise
            // it is released here together with commandInfo.
            if (ret != 0)
                commandManager.destroyCommand(runnableVirtualCommand);
            commandManager.destroyCommand(commandInfo);
            if (commandLog != null)
                commandLog.printDone(ret);
        }

        return ret;
    }

    /**
     * 동기 방식으로 1회 탐지를 수행한다.
     *
     * @param element       탐지 요청 정보, interval 은 0 이어야 한다.
     * @param checkInfoList 탐지 결과가 담기는 목록
     * @return 탐지 결과
     */
    protected int startCheckSync(RootCheckElement element, ArrayList<RootCheckInfo> checkInfoList)
            throws IllegalArgumentException, IllegalStateException, UnsupportedOperationException {
        // Runs the engine on the calling thread and writes results straight into checkInfoList.
        // Only interval 0 is accepted, and the command is destroyed by hand on every return path.
        if (element == null) {
            throw new IllegalArgumentException("Invalid " + RootCheckElement.class.getSimpleName());
        }
        if (element.getInterval() != 0) {
            throw new IllegalArgumentException("Interval must be 0 for synchronized check.");
        }
        SDKCommandManager.CommandInfo commandInfo = commandManager.createCommand(14);
        SDKLogger.normalLog(TAG, "synchronized check start.");
        element.setBlindDetection(OptionElement.INSTANCE, mmsvManager.getblindLogActivationFlag());
        // Unlike startCheck, only ROOTING and HOOKING are removed here, and a REMOTE scope never
        // causes a throw.
        if (!operationManager.isAllowedOperation(16) && operationManager.isAllowedOperation(64)) {
            element.removeCheckScope(CHECK_SCOPE.ROOTING);
            element.removeCheckScope(CHECK_SCOPE.HOOKING);
        }

        int ret = -1;
        int checkRet = 0;
        boolean checked = false;
        boolean unsupported = false;
        boolean failed = false;
        try {
            try {
                checkEngineState();
                // The API level is checked with country code -1 and true as the second argument;
                // the engine runs only when that check returns 0.
                ret = checkSupportedAPILevel(-1, true);
                if (ret == 0) {
                    checkRet = ENGINE_MANAGER.check(element, checkInfoList);
                    checked = true;
                }
            } catch (UnsupportedOperationException e) {
                SDKLogger.normalLog(TAG, "startCheckSync : " + e.toString());
                AHLOHAClient.sendException(2, 14, e);
                unsupported = true;
            } catch (Exception e) {
                SDKLogger.normalLog(TAG, "check error. " + e.toString());
                AHLOHAClient.sendException(2, 14, e);
                failed = true;
            }
        } catch (Throwable e) {
            if (ret != 0 && ret != -26) {
                AHLOHAClient.sendError(2, 14, ret);
            }
            commandManager.destroyCommand(commandInfo);
            throw e;
        }

        if (unsupported) {
            commandManager.destroyCommand(commandInfo);
            return 0;
        }
        // The engine result is returned unchanged; as elsewhere in this class, 0 and -26 are not
        // sent as errors.
        if (checked) {
            if (checkRet != 0 && checkRet != -26) {
                AHLOHAClient.sendError(2, 14, checkRet);
            }
            commandManager.destroyCommand(commandInfo);
            return checkRet;
        }
        // API Level 검사 실패
        if (!failed && ret != 0 && ret != -26) {
            AHLOHAClient.sendError(2, 14, ret);
        }
        commandManager.destroyCommand(commandInfo);
        return ret;
    }


    /**
     * 반복 탐지 기능을 중지한다.
     * 성공적으로 완료되면 콜백 RootCheckCallback 의 onStop을 호출한다.
     *
     * @throws IllegalStateException    기능 수행 실패시 호출
     * @throws UnsupportedOperationException 지원하지 않는 기능에 접근 시.
     */
    public void stopCheck()
            throws
            IllegalStateException,
            UnsupportedOperationException {
        // The public form always writes a command log; startCheck uses stopCheck(false)
        // internally.
        stopCheck(true);
    }

    /**
     * 엔진을 언로드 한다.
     *
     * @return 0: 성공 , 0이 아닌경우 에러
     */
    @Override
    protected int unload() {
        // Pending TDS work is cancelled and queued one-time checks are cleared before the engine
        // is unloaded. An already unloaded engine only sets the final state and clears the
        // instance pointer. A negative unloadEngine result restores the prior state and returns
        // -301; on success, destroy() makes both statics null. Exceptions restore the state
        // captured before the change and propagate.
        int initialState = getDefaultState();
        int reportRet = 0;
        int ret = -1;
        boolean completed = false;
        SDKCommandLog commandLog = new SDKCommandLog(2, false, 2);
        SDKCommandManager.CommandInfo commandInfo = commandManager.createCommand(2);
        SDKLogger.normalLog(TAG, "unload start.");

        try {
            cancelTDS();

            workManager.clearList();

            if (isAlreadyUnloaded()) {
                setState(1025);
                ROOTCHECKER_CONTEXT = null;
                SDKLogger.normalLog(TAG, "already unloaded.");
            } else {
                // The state is captured before the transitional state is set, so a failed unload
                // can be undone. If an exception arrives earlier, revertState uses the default
                // state instead.
                initialState = getState();
                setState(66560);
                ret = ENGINE_MANAGER.unloadEngine();

                if (ret < 0) {
                    revertState(initialState);
                    reportRet = -301;
                } else {
                    destroy();
                    setState(1025);
                }
                SDKLogger.normalLog(TAG, "unload done, result: " + reportRet);
            }
            completed = true;
        } catch (Throwable e) {
            SDKLogger.normalLog(TAG, "unload error. " + e.toString());
            commandLog.printThrowable(e);
            commandLog = null;
            revertState(initialState);
            throw e;
        } finally {
            commandManager.destroyCommand(commandInfo);

            if (commandLog != null) {
                // completed is set on every normal exit, so the done line shows reportRet; an
                // exception nulls the log first.
                commandLog.printDone(completed ? reportRet : ret);
            }
        }
        return reportRet;
    }

    /**
     * Delegates straight to the engine wrapper; unload() calls it first.
     */
    void cancelTDS() {
        ENGINE_MANAGER.tdsCancel();
    }

    /**
     * Converts the flag for the engine: 1 for true, 0 for false.
     */
    void setHsResult(boolean isSuccess) {
        ENGINE_MANAGER.setHsResult(isSuccess ? 1 : 0);
    }

    /**
     * Clears both statics. Running runnables then see null and return -1 or -17, and a later
     * setContext can build a fresh instance.
     */
    void destroy() {
        ROOTCHECKER_CONTEXT = null;
        ENGINE_MANAGER = null;
    }

    /**
     * 엔진을 로드하고 초기 탐지를 수행한다.
     *
     * @throws PatchRequiredException        엔진패치가 필요한 경우
     * @throws IllegalStateException         컨텍스트가 초기화되지 않았거나 로드할 수 없는 상태인 경우
     * @return 0: 성공, -300: 엔진로드 실패
     */
    @Override
    protected int load() throws PatchRequiredException, IllegalArgumentException, IllegalStateException, UnsupportedOperationException {
        // Loads the engine only from a loadable state; an already runnable engine returns 0 with
        // nothing done. After a successful load, the state is set, engine versions are recorded,
        // and an initial synchronous check runs whose result is only logged, never returned. A
        // negative load result destroys the statics and gives -300, or throws
        // PatchRequiredException for -401. Any exception triggers unload() with its outcome
        // ignored, restores the initial state, and is rethrown.
        int initialState = getDefaultState();
        int reportRet = 0;
        int loadRet = 0;
        ArrayList<RootCheckInfo> checkInfoList = new ArrayList<RootCheckInfo>();

        SDKCommandManager.CommandInfo commandInfo = commandManager.createCommand(1);
        SDKLogger.normalLog(TAG, "load start.");
        SDKCommandLog commandLog = null;
        try {
            if (ROOTCHECKER_CONTEXT == null) {
                throw new IllegalStateException(RootChecker.class.getSimpleName() + " Context was not initialized.");
            }

            if (isRunnable()) {
                SDKLogger.normalLog(TAG, "already loaded.");
                reportRet = 0;
            } else if (isLoadable()) {
                initialState = getState();
                setState(66048);
                // The engine is loaded from ENGINE_PATH together with the app's package code path.
                loadRet = ENGINE_MANAGER.loadEngine(ENGINE_PATH, getBaseContext().getPackageCodePath());

                if (loadRet < 0) {
                    destroy();
                    revertState(initialState);

                    // This exception is thrown after destroy() and revertState, and the catch
                    // block below then calls unload() before rethrowing it.
                    if (loadRet == -401) {
                        throw new PatchRequiredException(RootChecker.class.getSimpleName() + " Engine Patch required.");
                    }
                    reportRet = -300;
                } else {
                    setState(513);

                    // Any result other than 0 aborts the load through the catch block, which calls
                    // unload().
                    if (setEngineInfo() != 0)
                        throw new IllegalStateException(RootChecker.class.getSimpleName() + " Engine unloaded or Failed to read version");
                    commandLog = new SDKCommandLog(2, false, 14);
                    commandLog.printStart();
                    // OPTION_INIT marks the internal check, and 16 has the value of
                    // OPTION_CALLSTACK. Multi check is off, so only the first result entry
                    // matters.
                    int options = OPTION_INIT | 16;

                    RootCheckElement element = new RootCheckElement.Builder(getBaseContext())
                            .setOptions(options)
                            .setMultiCheck(false)
                            .build();

                    int result = ROOTCHECKER_CONTEXT.startCheckSync(element, checkInfoList);

                    int ruleID = 0;
                    // Only the first entry's rule ID is read, and only for the log line.
                    if (checkInfoList.size() > 0) {
                        RootCheckInfo rootCheckInfo = checkInfoList.get(0);
                        if (rootCheckInfo != null) {
                            ruleID = rootCheckInfo.getRuleID();
                        }
                    }
                    SDKLogger.normalLog(TAG, "ho..... result check, result: " + result + " ruleID = " + ruleID);

                    commandLog.printDone(result);
                }
                SDKLogger.normalLog(TAG, "load done, result: " + reportRet);
            } else {
                throw new IllegalStateException(RootChecker.class.getSimpleName() + " is not loadable.");
            }
        } catch (Throwable e) {
            SDKLogger.normalLog(TAG, "load error. " + e.toString());
            if (commandLog != null)
                commandLog.printThrowable(e);
            // Both the result and any exception of unload() are ignored, so the caller sees the
            // original exception.
            try {
                unload();   // return value of unload does not affect the return value of load()
            } catch (Throwable t) {
            }
            revertState(initialState);
            throw e;
        } finally {
            commandManager.destroyCommand(commandInfo);
        }

        return reportRet;
    }

    /**
     * Splits the detected packages on ';' into a set, so duplicates count once, then removes each
     * policy package it finds. For example, "a;b;c" with policy {b} returns 2 and appends "a;c" to
     * sb in HashSet order; with {a,b,c} it returns 0; with {x} it returns 1 and leaves sb
     * untouched. sb is appended to, so callers pass an empty buffer.
     */
    private int filterRemoteApp(String remoteAppRaw, String[] policyRemotes, StringBuffer sb) {

        boolean removed = false;
        Set<String> remoteSet = new HashSet<>();

        if (remoteAppRaw.contains(";")) {
            remoteSet.addAll(Arrays.asList(remoteAppRaw.split(";")));
        } else {
            remoteSet.add(remoteAppRaw);
        }

        for (String policyRemote : policyRemotes) {
            if (remoteSet.contains(policyRemote)) {
                SDKLogger.normalLog(RootChecker.TAG, "filtered remote app: " + policyRemote);
                remoteSet.remove(policyRemote);
                removed = true;
            }
        }

        if (!removed) {
            return 1; // policy 의 remote app 과 일치하는 탐지 결과가 없는 경우 (pass)
        } else if (remoteSet.size() == 0) {
            return 0;
        } else { // policy 의 remote app 과 일부만 일치하는 경우, 남은 remote app 을 sb 에 담는다.
            int cnt = 0;
            for (String str : remoteSet) {
                if (cnt > 0) {
                    sb.append(";");
                }
                sb.append(str);
                cnt++;
            }
            return 2;
        }
    }

    /**
     * Sets how long the SecureView remote exception lasts. A null device policy resets it to 0,
     * and a type 1 policy naming this device extends it to one hour after the registration time.
     * Malformed JSON, an empty identification, another type, or a different ANDROID_ID return
     * without changing the stored value.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    private synchronized void applyDeviceFilterOnSecureView(ATSCPolicy policy) {
        Context context = ROOTCHECKER_CONTEXT.getBaseContext();
        String rcDeviceInfo = policy.getRcDeviceInfo();
        if (rcDeviceInfo == null) {
            SecureViewFilter.setRemoteExceptionDateUntil(context, 0L);
            return;
        }
        JSONObject jPolicyDevice;
        try {
            jPolicyDevice = new JSONObject(rcDeviceInfo);
        } catch (JSONException err) {
            return;
        }
        String deviceId = jPolicyDevice.optString("identification", "").trim();
        if (deviceId.length() < 1)
            return;
        try {
            int identificationType = jPolicyDevice.optInt("type");
            if (identificationType != 1) {
                return;
            }

            String androidId = MetadataManager.getString(MetadataManager.ID.METADATA_ID_ANDROID_ID);
            // Every "0x" is removed from the stored ANDROID_ID before comparison, and a null ID
            // compares as the empty string.
            if (!SDKUtils.equals(androidId == null ? "" : androidId.replace("0x", ""), deviceId)) {
                return;
            }

            // The registration time is parsed in the device's default time zone, and a parsed time
            // T gives T + 3,600,000 ms. A missing registrationDate yields "", which parse rejects
            // with ParseException, so the stored value stays unchanged.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date convertedDate = dateFormat.parse(jPolicyDevice.optString("registrationDate"));
            // 등록 시각으로부터 1시간 동안 예외 적용
            long expireTime = convertedDate != null ? convertedDate.getTime() + 1000 * 60 * 60 : 0L;
            SecureViewFilter.setRemoteExceptionDateUntil(context, expireTime);
        } catch (ParseException e) {
            SDKLogger.normalLog(TAG, "Exception while parsing device policy : " + e.getMessage());
        } catch (SecurityException e) {
            SDKLogger.normalLog(TAG, "Exception while parsing device policy : " + e.getMessage());
        }
    }

    /**
     * 탐지 결과 목록에 ATSC 정책의 remote 예외를 적용한다.
     * 사용 정보 접근 권한 관련 결과는 그대로 유지된다.
     */
    public synchronized ArrayList<RootCheckInfo> checkTechnicalSupportDevice(ATSCPolicy policy,
            ArrayList<RootCheckInfo> infoList) {
        // Builds a new list and leaves infoList unchanged. Entries whose extra is the usage-stats
        // permission marker pass straight through. Every other entry goes through the per-entry
        // filter and is dropped when the result has rule ID 0, which also drops an input entry
        // that already had rule ID 0.
        ArrayList<RootCheckInfo> filteredList = new ArrayList<>();
        SDKLogger.normalLog(TAG, "start remote app filtering, policy: " + policy.toString());
        for (int i = 0; i < infoList.size(); i++) {
            RootCheckInfo info = infoList.get(i);
            String extra = info.getExtra();
            if (extra != null && extra.equals("PERMISSION.PACKAGE_USAGE_STATS")) {
                filteredList.add(info);
            } else {
                RootCheckInfo filteredInfo = checkTechnicalSupportDevice(policy, info);
                if (filteredInfo.getRuleID() != 0) {
                    filteredList.add(filteredInfo);
                }
            }
        }
        return filteredList;
    }

    /**
     * @param policy remote features based on ATSC policy
     * @param info   remote-detected RC info.
     * @return updated RootCheckInfo object based on remote features.
     */
    public synchronized RootCheckInfo checkTechnicalSupportDevice(ATSCPolicy policy, RootCheckInfo info) {
        // Narrows one remote detection using the policy. Remote exceptions, when present, decide
        // alone. Otherwise the device policy must parse fully with identification, type,
        // remotePackageName and registrationDate, and a missing key or wrong type ends in the
        // catch with the entry unchanged. Once the registration time plus one hour has passed, the
        // entry is kept with extra "timeout"; before that, a type 1 policy whose identification
        // matches this device has its packages filtered out.
        StringBuffer filteredRemote = new StringBuffer();
        int ruleId = info.getRuleID();
        String remoteApp = info.getDescription();
        int detectedType = info.getDetectedType(), reason = info.getReason();
        String breakInfo = info.getExtra();
        // Returns early for rule IDs outside 91000 to 109999, or when there is no package
        // description to filter.
        if (ruleId < MIN_REMOTE_RULE_ID || ruleId > MAX_REMOTE_RULE_ID || remoteApp == null)
            return info; //not remote ruleid. return immediately

        try {
            // remote exception policy 가 적용된 경우.
            String[] remoteExceptions = policy.getRcRemoteExceptions();
            // With a non-empty exception list, the device policy is never consulted. If all
            // packages are excepted, an empty info with rule ID 0 is returned; if some are, a copy
            // holding the rest is returned; if none are, info itself is returned.
            if (remoteExceptions != null && remoteExceptions.length != 0) {
                int result = filterRemoteApp(remoteApp, remoteExceptions, filteredRemote);
                if (result == 0) {
                    return new RootCheckInfo(0, null, 0, 0, null);
                } else if (result == 2) {
                    return new RootCheckInfo(ruleId, filteredRemote.toString(), detectedType, reason, breakInfo);
                } else {
                    return info;
                }
            }
            // device policy 가 적용된 경우.
            String rcDeviceInfo = policy.getRcDeviceInfo();
            if (rcDeviceInfo == null) {
                return info;
            }
            JSONObject jPolicyDevice;
            jPolicyDevice = new JSONObject(rcDeviceInfo);
            String deviceId = ((String) jPolicyDevice.get("identification")).trim();
            int identificationType = (Integer) jPolicyDevice.get("type");
            JSONArray pkgList = (JSONArray) jPolicyDevice.get("remotePackageName");
            String regiDate = ((String) jPolicyDevice.get("registrationDate")).trim();

            // A blank identification, an empty package list or a blank date leaves the detection
            // as it is.
            if (deviceId.length() == 0 || pkgList.length() == 0 || regiDate.length() == 0) {
                return info;
            }
            String[] policyRemotes = new String[pkgList.length()];
            for (int i = 0; i < pkgList.length(); i++) {
                policyRemotes[i] = ((String) pkgList.get(i)).trim();
            }

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date convertedDate = dateFormat.parse(regiDate);
            if (convertedDate == null) {
                return info;
            }
            long expireTime = convertedDate.getTime() + 1000 * 60 * 60;
            long nowTime = System.currentTimeMillis();
            long diff = expireTime - nowTime;
            // For example, with registration parsed as T, the expiry is T + 3,600,000; checked at
            // T + 3,600,001 ms the difference is -1, so the detection is kept with extra
            // "timeout". The expiry test comes before the type and device checks, so it applies
            // whichever device the policy names.
            if (diff < 0) {
                return new RootCheckInfo(ruleId, remoteApp, detectedType, reason, "timeout");
            }

            if (identificationType != 1) {
                return info;
            }

            String androidId = MetadataManager.getString(MetadataManager.ID.METADATA_ID_ANDROID_ID);
            if (androidId == null) return info;

            // Here the first two characters of ANDROID_ID are dropped before the exact comparison.
            // An ID shorter than two characters throws, and the catch returns info.
            if (!androidId.substring(2).equals(deviceId)) {
                return info;
            }

            // Same three outcomes as the exception-list branch, but using the policy's package
            // list.
            int result = filterRemoteApp(remoteApp, policyRemotes, filteredRemote);
            if (result == 0) {
                return new RootCheckInfo(0, null, 0, 0, null);
            } else if (result == 2) {
                return new RootCheckInfo(ruleId, filteredRemote.toString(), detectedType, reason, breakInfo);
            } else {
                return info;
            }

        } catch (Exception e) {
            // Any parsing, cast or lookup failure keeps the detection instead of filtering it.
            return info;
        }
    }

    @Override
    protected String getCommandHistoryPath() {
        return getCommandHistoryPath(getBaseContext());
    }

    @Override
    protected String getCommandHistoryNativePath() {
        return getCommandHistoryNativePath(getBaseContext());
    }

    /**
     * The static forms serve callers that only have a Context, such as setContext and the
     * runnables' static commands.
     */
    protected static String getCommandHistoryNativePath(Context context) {
        return SDKContext.getCommnandLogDirectory(context) + File.separator + NATIVE_MODULE_DIR;
    }

    protected static String getCommandHistoryPath(Context context) {
        return SDKContext.getCommnandLogDirectory(context) + File.separator + MODULE_DIR;
    }

    @Override
    protected String getModuleName() {
        return TAG;
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName();
    }

    /**
     * Forwards blind detection data to the engine; null is rejected before it reaches the engine.
     */
    int report(BlindDetectionData detectionData) throws IllegalArgumentException {
        if (detectionData == null) {
            throw new IllegalArgumentException("Invalid Parameter cannot be null");
        }
        return ENGINE_MANAGER.report(detectionData);

    }

    /**
     * 엔진에 최초로 접근하기 전에 해당 함수를 반드시 먼저 수행해야 하며, 엔진 파일의 무결성 검사 후 엔진을 로드한다.<br>
     *
     * @param context 현재 context
     * @throws SDKVerify.IntegrityException 엔진 파일 무결성 검사 실패.
     * @throws PatchRequiredException       엔진 패치가 필요한 경우
     * @throws InstantiationException       엔진 로딩 실패
     */
    static void setContext(Context context) throws IllegalArgumentException, IOException, JSONException, SDKVerify.IntegrityException, PatchRequiredException, InstantiationException, IllegalStateException, UnsupportedOperationException {
        // Creation is double-checked: only the first successful call builds the instance, verifies
        // the engine and rule files, and loads; later calls return at once. Failed verification
        // destroys the statics and throws IntegrityException. A negative load() result throws
        // InstantiationException after load() has already destroyed the statics, so a later call
        // starts over. The static command is released in finally on every path.
        if (ROOTCHECKER_CONTEXT == null) {
            synchronized (RootChecker.class) {
                if (ROOTCHECKER_CONTEXT == null) {
                    // A static command is used because no instance, and so no commandManager,
                    // exists yet.
                    SDKCommandManager.CommandInfo commandInfo = SDKCommandManager.createStaticCommand(0, getCommandHistoryPath(context));
                    try {
                        //do this only once to construct a RootChecker instance in a thread-safe way.
                        ROOTCHECKER_CONTEXT = new RootChecker(context);
                        if (!new SDKVerify().verifyFiles(SDKVerify.GET_RC_ENGINE_FILES)) {
                            getInstance().destroy();
                            throw new SDKVerify.IntegrityException("rcengine/rcd integrity check has failed");
                        }
                        if (ROOTCHECKER_CONTEXT.load() < 0)
                            throw new InstantiationException("Failed to load " + RootChecker.class.getSimpleName());
                    } finally {
                        SDKCommandManager.destroyStaticCommand(commandInfo);
                    }
                }
            }//end of synchronized
        }
    }

    /**
     * May return null before setContext or after destroy().
     */
    static RootChecker getInstance() {
        return ROOTCHECKER_CONTEXT;
    }

    /**
     * Registers two engine assets with initialize: the ABI-specific packed library, mapped to the
     * name librcengine.so, and the rule file, mapped to null. Only after that are the engine
     * wrapper, ENGINE_PATH, executors and managers created. Every country code starts at -1, and
     * the state is set again once all of these exist.
     */
    private RootChecker(Context context) throws IOException, JSONException, SDKVerify.IntegrityException {
        super(context);

        setState(65792);

        String abi = EngineManagerWrapper.getCurrentABI();
        String path = "telsarix/engine/" + File.separator;
        HashMap<String, String> engineFiles = new HashMap<>();
        engineFiles.put(path + abi + File.separator + PACKED_LIB_NAME, LIB_NAME);
        engineFiles.put(path + RULE_FILE2_NAME, null);

        initialize(engineFiles);

        ENGINE_MANAGER = new EngineManagerWrapper(this);
        ENGINE_PATH = LOCAL_WORKING_DIR + LIB_NAME;

        pendingTaskThread = new PendingTaskThread();
        workManager = new WorkManager();
        commandManager = new SDKCommandManager(this);
        mmsvManager = MMSVManager.getInstance();
        tdsManager = TDSManager.getInstance();

        countryCodeMap = new HashMap<Integer, Integer>();
        countryCodeMap.put(TYPE_API_REQUEST.ROOTCHECKER, -1);
        countryCodeMap.put(TYPE_API_REQUEST.TDS, -1);
        countryCodeMap.put(TYPE_API_REQUEST.APP_LIST, -1);

        setState(257);
    }

    /**
     * @param sync true 이면 명령 로그를 남긴다.
     */
    void stopCheck(boolean sync) throws IllegalStateException, UnsupportedOperationException {
        // With sync true, a command log is written for the public call; the internal call from
        // startCheck passes false. The field is read once into a local and then cleared, so the
        // stop command goes to the loop that was running; with no loop, only a log line is
        // written. Exceptions are reported and rethrown.
        SDKCommandLog commandLog = null;
        if (sync) {
            commandLog = new SDKCommandLog(2, false, 10);
            commandLog.printStart();
        }

        try {
            checkEngineState();

            RCRepeatRunnable runnable = repeatRunnable;
            if (runnable != null) {
                SDKCommandManager.CommandInfo stopCheckCommand = commandManager.createCommand(10);
                SDKLogger.normalLog(TAG, "send a stop check command.");
                runnable.sendOnStop(stopCheckCommand);
                repeatRunnable = null;
            } else {
                SDKLogger.normalLog(TAG, "Already check stopped.");
            }
            if (sync) {
                commandLog.printDone(0);
            }
        } catch (Throwable e) {
            AHLOHAClient.sendException(2, 10, e);
            if (sync) {
                commandLog.printThrowable(e);
            }
            throw e;
        }
    }


    /**
     * 국가 코드를 지정하여 인증토큰 생성을 요청한다.
     *
     * @param countryCode TDS 요청에 사용할 국가 코드
     * @param callback    {@link TamperDetectionCallback}을 통해 응답 받을 수 있다.
     * @return 0: 성공 , 0이 아닌경우 에러
     */
    public int getAuthToken(int countryCode, TamperDetectionCallback callback)
            throws IllegalArgumentException, IllegalStateException, UnsupportedOperationException {
        countryCodeMap.put(TYPE_API_REQUEST.TDS, countryCode);
        return getAuthToken(callback);
    }

    /**
     * 인증토큰 생성을 요청한다.
     *
     * @param callback {@link TamperDetectionCallback}을 통해 응답 받을 수 있다.
     * @return 0: 성공, 3: TDS 를 사용할 수 없음, -1: 실패
     * @throws IllegalArgumentException callback 이 null 인 경우
     * @throws IllegalStateException    엔진이 실행 가능한 상태가 아닌 경우
     */
    public int getAuthToken(TamperDetectionCallback callback)
            throws IllegalArgumentException, IllegalStateException, UnsupportedOperationException {
        // The checks run in this order: operation 32, callback, engine state, API level, TDS
        // availability. A missing TDS returns 3 before any log or command exists, so nothing is
        // reported. Each call gets its own PendingTaskThread, and an accepted task returns 0, with
        // the token arriving later through the callback.
        PendingTaskThread pdingTgread = new PendingTaskThread();
        SDKCommandLog commandLog = null;

        if (!operationManager.isAllowedOperation(32)) {
            throw new UnsupportedOperationException("TDS");
        }
        if (callback == null)
            throw new IllegalArgumentException("Invalid TamperDetectionCallback");
        checkEngineState();

        boolean updateFlag = false;
        Integer countryCodeObj = countryCodeMap.get(TYPE_API_REQUEST.TDS);
        int cc = (countryCodeObj == null) ? -1 : countryCodeObj;
        int apiLevel = checkSupportedAPILevel(cc, false);
        if (apiLevel != 0)
            updateFlag = true;

        if (!tdsManager.getTDSAvailability()) {
            return 3;
        }

        commandLog = new SDKCommandLog(2, false, 40);
        commandLog.printStart();
        SDKCommandManager.CommandInfo commandInfo = commandManager.createCommand(42);
        SDKCommandManager.CommandInfo runnableVirtualCommand = commandManager.createCommand(40, 2);
        SDKLogger.normalLog(TAG, "start getting auth token");
        int ret = -1;
        AuthRunnable r = null;
        boolean exceptionReported = false;
        try {
            r = new AuthRunnable(getBaseContext(), runnableVirtualCommand, callback, updateFlag, TDS_REQUSET_TYPE.GET);
            ret = pdingTgread.execute(null, r, null);
            if (ret == 1) {
                ret = 0;
                SDKLogger.normalLog(TAG, "getting...");
            } else {
                SDKLogger.normalLog(TAG, "auth token generation failed. ret: " + ret);
                ret = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            SDKLogger.normalLog(TAG, "auth token generation error. " + e.toString());
            commandLog.printThrowable(e);
            commandLog = null;
            AHLOHAClient.sendException(2, commandInfo.commandID, e);
            exceptionReported = true;
            return -1;
        } catch (Throwable e) {
            commandLog.printThrowable(e);
            commandLog = null;
            AHLOHAClient.sendException(2, commandInfo.commandID, e);
            exceptionReported = true;
            throw e;
        } finally {
            if (!exceptionReported && ret != 0) {
                AHLOHAClient.sendError(2, commandInfo.commandID, ret);
            }

            if (ret != 0)
                commandManager.destroyCommand(runnableVirtualCommand);

            commandManager.destroyCommand(commandInfo);
            if (commandLog != null)
                commandLog.printDone(ret);
        }
        return ret;
    }

    /**
     * 국가 코드를 지정하여 인증토큰 검증을 요청한다.
     *
     * @param token       검증할 인증토큰
     * @param countryCode TDS 요청에 사용할 국가 코드
     * @param callback    {@link TamperDetectionCallback}을 통해 응답 받을 수 있다.
     * @return 0: success, nonzero value: failure
     */
    public int verifyAuthToken(String token, int countryCode, TamperDetectionCallback callback)
            throws IllegalArgumentException, IllegalStateException, UnsupportedOperationException {
        countryCodeMap.put(TYPE_API_REQUEST.TDS, countryCode);
        return verifyAuthToken(token, callback);
    }

    /**
     * 인증토큰 검증을 요청한다.
     *
     * @param token    검증할 인증토큰
     * @param callback {@link TamperDetectionCallback}을 통해 응답 받을 수 있다.
     * @return 0: success, 3: TDS not available, -1: failure
     * @throws IllegalArgumentException token 혹은 callback 이 null 인 경우
     * @throws IllegalStateException    엔진이 실행 가능한 상태가 아닌 경우
     */
    public int verifyAuthToken(String token, TamperDetectionCallback callback)
            throws IllegalArgumentException, IllegalStateException, UnsupportedOperationException {
        // Same flow as getAuthToken, with the token added. A null token or callback is rejected as
        // one invalid parameter, and the AuthRunnable carries the VERIFY type.
        PendingTaskThread pdingTgread = new PendingTaskThread();
        SDKCommandLog commandLog = null;

        if (!operationManager.isAllowedOperation(32)) {
            throw new UnsupportedOperationException("TDS");
        }
        if (token == null || callback == null)
            throw new IllegalArgumentException("Invalid parameter");
        checkEngineState();

        boolean updateFlag = false;
        Integer countryCodeObj = countryCodeMap.get(TYPE_API_REQUEST.TDS);
        int cc = (countryCodeObj == null) ? -1 : countryCodeObj;
        int apiLevel = checkSupportedAPILevel(cc, false);
        if (apiLevel != 0)
            updateFlag = true;

        if (!tdsManager.getTDSAvailability()) {
            return 3;
        }

        commandLog = new SDKCommandLog(2, false, 41);
        commandLog.printStart();
        SDKCommandManager.CommandInfo commandInfo = commandManager.createCommand(45);
        SDKCommandManager.CommandInfo runnableVirtualCommand = commandManager.createCommand(41, 2);
        SDKLogger.normalLog(TAG, "start verification of auth token");
        int ret = -1;
        AuthRunnable r = null;
        boolean exceptionReported = false;
        try {
            r = new AuthRunnable(getBaseContext(), runnableVirtualCommand, token, callback, updateFlag, TDS_REQUSET_TYPE.VERIFY);
            ret = pdingTgread.execute(null, r, null);
            if (ret == 1) {
                ret = 0;
                SDKLogger.normalLog(TAG, "verifying...");
            } else {
                SDKLogger.normalLog(TAG, "auth token verification failed. ret: " + ret);
                ret = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            SDKLogger.normalLog(TAG, "auth token verification error. " + e.toString());
            commandLog.printThrowable(e);
            commandLog = null;
            AHLOHAClient.sendException(2, commandInfo.commandID, e);
            exceptionReported = true;
            return -1;
        } catch (Throwable e) {
            commandLog.printThrowable(e);
            commandLog = null;
            AHLOHAClient.sendException(2, commandInfo.commandID, e);
            exceptionReported = true;
            throw e;
        } finally {
            if (!exceptionReported && ret != 0) {
                AHLOHAClient.sendError(2, commandInfo.commandID, ret);
            }

            if (ret != 0)
                commandManager.destroyCommand(runnableVirtualCommand);

            commandManager.destroyCommand(commandInfo);
            if (commandLog != null)
                commandLog.printDone(ret);
        }
        return ret;
    }

    /**
     * Repeat loop: execute runs on a PendingTaskThread, done delivers the result and posts this
     * runnable to the main looper after the interval, and run hands it back to
     * pendingThreadRepeat. sendOnStop ends the loop. It uses RCRunnable's three-argument
     * constructor, so virtualCommandInfo stays null and the virtual command is kept in
     * repeatVirtualCommand instead.
     */
    static private class RCRepeatRunnable extends RCRunnable implements Runnable {
        private SDKCommandManager.CommandInfo repeatVirtualCommand;

        private Handler repeatHandler = null;
        private PendingTaskThread pendingThreadRepeat = null;
        private boolean isRunning;

        private RCRepeatRunnable(
                RootCheckElement element,
                RootCheckCallback callback,
                SDKCommandManager.CommandInfo virtualCommand,
                boolean updateFlag) {
            super(element, callback, updateFlag);
            repeatVirtualCommand = virtualCommand;
            repeatHandler = new Handler(Looper.getMainLooper());
            pendingThreadRepeat = new PendingTaskThread();
            isRunning = true;
        }

        @Override
        public synchronized void done(int ret) {
            super.done(ret);
            if (!isRunning)
                return;
            if (repeatHandler != null) {
                // The interval is in seconds: 30 becomes a 30000 ms delay counted from the end of
                // this run. A product that is not positive schedules nothing further.
                int inteval = element.getInterval() * 1000;
                if (inteval > 0) {
                    repeatHandler.postDelayed(this, inteval);
                }
            }
        }

        /**
         * Runs on the main looper when the delay expires. It only queues the next execute, and
         * does nothing once the loop is stopped.
         */
        @Override
        public synchronized void run() {
            if (!isRunning)
                return;
            if (pendingThreadRepeat != null) {
                pendingThreadRepeat.execute(null, this, null);
            }
        }

        /**
         * Releases the virtual command first. If the loop is already stopped, it then only
         * releases the stop command. Otherwise it stops the loop: isRunning goes false, the
         * pending delayed run is removed, and onStop is posted to the main looper. Fields are
         * cleared afterwards, so a run that finishes later still reaches super.done, which logs
         * -101 instead of calling back.
         */
        synchronized void sendOnStop(SDKCommandManager.CommandInfo stopCheckCommand) {
            // destroy virtual command directly
            SDKCommandManager.destroyStaticCommand(repeatVirtualCommand);

            if (!isRunning) {
                SDKCommandManager.destroyStaticCommand(stopCheckCommand);
                return;
            }
            isRunning = false;

            repeatHandler.removeCallbacks(this);
            SDKCommandManager.destroyStaticCommand(stopCheckCommand);

            // Copied to a final local because callback is set to null before the posted Runnable
            // runs.
            final RootCheckCallback cb = callback;
            if (cb == null) {
                SDKLogger.normalLog(TAG, RCRepeatRunnable.class.getSimpleName() + " callback cannot be referenced - onStop.");
            } else {
                repeatHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        cb.onStop();
                    }
                });
            }
            callback = null;
            pendingThreadRepeat = null;
            repeatHandler = null;

        }
    }

    /**
     * Shared detection task. execute prepares the element, chooses the command ID, optionally
     * updates for the maximum API level, calls the engine, and filters remote results by ATSC
     * policy. done delivers the results and releases the commands.
     */
    static class RCRunnable implements PendingTaskThread.TaskRunnable {
        RootCheckElement element = null;
        RootCheckCallback callback = null;
        boolean isUpdateNeeded = false;
        /**
         * Starts at 0, so the first repeat run is always a full one.
         */
        private long lastRootingCheckTime = 0;

        SDKCommandManager.CommandInfo virtualCommandInfo = null;
        SDKCommandManager.CommandInfo commandInfo = null;
        SDKCommandLog cmdCBLog = null;
        ArrayList<RootCheckInfo> rootCheckInfoList = new ArrayList<RootCheckInfo>();
        /**
         * Holds the scopes present when a repeat runnable was built; full runs restore VM and
         * DEBUGGER only if they are in this snapshot. The one-time constructor leaves it at 0.
         */
        private int initCheckScope = 0;

        /**
         * Repeat form: delegates to the four-argument constructor with no virtual command, then
         * records the initial scopes and replaces the log with ID 9.
         */
        RCRunnable(RootCheckElement element, RootCheckCallback callback, boolean updateFlag) {
            this(element, callback, null, updateFlag);
            initCheckScope = element.getCheckScopes();
            cmdCBLog = new SDKCommandLog(2, true, 9);
        }

        RCRunnable(RootCheckElement element, RootCheckCallback callback, SDKCommandManager.CommandInfo virtualCommand, boolean updateFlag) {
            this.element = element;
            this.callback = callback;
            this.virtualCommandInfo = virtualCommand;
            cmdCBLog = new SDKCommandLog(2, true, 8);
            this.isUpdateNeeded = updateFlag;
        }


        /**
         * The callback is invoked first, so the caller gets results even when execute returned
         * early. Multi check passes the whole list; single check passes the first entry, or an
         * empty info with rule ID 0 when the list is empty. Commands are released only if execute
         * created commandInfo, and commandInfo is cleared so that a second done cannot release it
         * twice.
         */
        @Override
        public void done(int ret) {
            if (callback != null) {
                if (element.isMultiCheckEnabled()) {
                    ((RootMultiCheckCallback) callback).onMultiCheck(ret, element, rootCheckInfoList);
                } else {
                    if (rootCheckInfoList.size() == 0) {
                        // 탐지 결과가 없으면 빈 결과 객체를 전달한다.
                        callback.onCheck(ret, element, new RootCheckInfo(0, null, 0, 0, null));
                    } else {
                        callback.onCheck(ret, element, rootCheckInfoList.get(0));
                    }
                }
            } else {
                cmdCBLog.printDone(-101);
            }

            if (commandInfo == null) {
                return;
            }

            cmdCBLog.printStart();

            // 0 and -26 are not reported as errors.
            if (ret != 0 && ret != -26) {
                AHLOHAClient.sendError(2, commandInfo.commandID, ret, element.getOriginalRequestorName(20));
            }

            SDKCommandManager.destroyStaticCommand(commandInfo);
            commandInfo = null;
            if (virtualCommandInfo != null) {
                SDKCommandManager.destroyStaticCommand(virtualCommandInfo);
            }

            SDKLogger.normalLog(TAG, RCRunnable.class.getSimpleName() + " done, multi check ON/OFF:" +
                    element.isMultiCheckEnabled() +
                    ", detection count: " + rootCheckInfoList.size());

            if (rootCheckInfoList.size() != 0) {
                for (RootCheckInfo info : rootCheckInfoList)
                    SDKLogger.normalLog(TAG, "result: " + info.getRuleID() +
                            ", description: " + info.getDescription() +
                            ", extra: " + info.getExtra());
            }
            cmdCBLog.printDone(ret);
        }

        /**
         * Returns -1 when the instance or callback is gone or on any exception, -17 without an
         * engine, an update error code when the update fails, or otherwise the engine result.
         */
        @Override
        public int execute() {
            boolean isRemoteScopeTurendOn = false;
            ATSCPolicyManager policyManager = ATSCPolicyManager.getInstance();
            ATSCPolicy currentPolicy = null;
            boolean policyFilterOn = false;
            try {
                SDKLogger.normalLog(TAG, RCRunnable.class.getSimpleName() + " start, scope: " +
                        element.getCheckScopes() + ", option: " +
                        element.getOptions() + ", interval: " +
                        element.getInterval());
                if (ROOTCHECKER_CONTEXT == null) {
                    SDKLogger.normalLog(TAG, RCRunnable.class.getSimpleName() + " error, " + RootChecker.class.getSimpleName() + "cannot be referenced.");
                    return -1;
                }
                if (callback == null) {
                    SDKLogger.normalLog(TAG, RCRunnable.class.getSimpleName() + " error, " + RootCheckCallback.class.getSimpleName() + " can not be null.");
                    return -1;
                }
                // Policy handling needs operation 512 and a policy manager. Without a requestor
                // name, the app's own package picks the cached policy, and remote filtering is
                // enabled when the element allows it and REMOTE is requested. With a requestor
                // name, that policy is used only for the service number and blind purpose, and
                // remote filtering stays off.
                boolean atsc_allowed = operationManager.isAllowedOperation(512);
                if (atsc_allowed && policyManager != null) {
                    String requestedBy = element.getOriginalRequestorName();
                    if (requestedBy == null) {
                        // Use auto-acquired policy
                        String appName = element.getContext().getPackageName();
                        if (appName != null) {
                            currentPolicy = policyManager.getExistingPolicy(appName);
                            if (currentPolicy != null) {
                                SDKLogger.normalLog(TAG, "[ATSC-RC] serviceNumber(ex): " + currentPolicy.getServiceNumber());
                                element.setServiceNumber(currentPolicy.getServiceNumber());
                                element.setBlindPurpose(2);
                            }
                        }
                        if (element.isRemoteFilterEnabled() && (element.getCheckScopes() & CHECK_SCOPE.REMOTE) != 0) {
                            isRemoteScopeTurendOn = true;
                        }
                    } else {
                        // use manually set policy
                        currentPolicy = policyManager.getExistingPolicy(requestedBy);
                        if (currentPolicy != null) {
                            SDKLogger.normalLog(TAG, "[ATSC-RC] serviceNumber(mpl): " + currentPolicy.getServiceNumber());
                            element.setServiceNumber(currentPolicy.getServiceNumber());
                            element.setBlindPurpose(2);
                        }
                    }
                }


                int commandId;
                // One-time runs use command 31 and prepare a fresh policy whenever remote
                // filtering is on; repeat runs use 34 and prepare one only on full runs.
                if (element.getInterval() == 0) {
                    commandId = 31;
                    if (isRemoteScopeTurendOn) {
                        policyFilterOn = true;
                        policyManager.prepare();
                    }
                } else {
                    long now = System.currentTimeMillis();
                    SDKLogger.debugLog(TAG, RCRunnable.class.getSimpleName() +
                            " now: " + now +
                            ", last performed time: " + lastRootingCheckTime +
                            ", diff:" + (now - lastRootingCheckTime));
                    // On a throttled run, the four heavy scopes are removed from the element and
                    // stay removed until the next full run. A full run adds ROOTING and HOOKING
                    // unconditionally, adds VM and DEBUGGER only if they were initially requested,
                    // and records the time.
                    if (now - lastRootingCheckTime < ROOTING_CHECK_MIN_INTERVAL) {
                        element.removeCheckScope(CHECK_SCOPE.ROOTING);
                        element.removeCheckScope(CHECK_SCOPE.HOOKING);
                        element.removeCheckScope(CHECK_SCOPE.VM);
                        element.removeCheckScope(CHECK_SCOPE.DEBUGGER);
                    } else {
                        element.addCheckScope(CHECK_SCOPE.ROOTING);
                        element.addCheckScope(CHECK_SCOPE.HOOKING);
                        lastRootingCheckTime = now;
                        if ((initCheckScope & CHECK_SCOPE.VM) == CHECK_SCOPE.VM)
                            element.addCheckScope(CHECK_SCOPE.VM);
                        if ((initCheckScope & CHECK_SCOPE.DEBUGGER) == CHECK_SCOPE.DEBUGGER)
                            element.addCheckScope(CHECK_SCOPE.DEBUGGER);

                        if (isRemoteScopeTurendOn) {
                            policyFilterOn = true;
                            policyManager.prepare();
                        }
                    }
                    commandId = 34;
                }
                // commandInfo is created before the update and engine calls, so done() releases it
                // even when those calls return early.
                commandInfo = SDKCommandManager.createStaticCommand(commandId,
                        getCommandHistoryPath(element.getContext()));
                rootCheckInfoList = new ArrayList<RootCheckInfo>();

                // The update runs once per runnable. A 0 result clears the flag so later repeat
                // runs skip it, while a nonzero result ends this run with that code and leaves the
                // flag set.
                if (isUpdateNeeded) {
                    Integer codeObj = ROOTCHECKER_CONTEXT.countryCodeMap.get(TYPE_API_REQUEST.ROOTCHECKER);
                    int cc = (codeObj == null) ? -1 : codeObj;
                    int max_result = ROOTCHECKER_CONTEXT.checkMaxAPILevel(cc);
                    if (max_result != 0)
                        return max_result;
                    isUpdateNeeded = false;
                }

                // A touch device id of 0 with REMOTE requested adds REMOTE_INPUT; any other
                // combination removes it, so the bit follows the current input device on every
                // run.
                if (SecureViewManager.getInstance().getDeviceId(element.getContext()) == 0 && (element.getCheckScopes() & CHECK_SCOPE.REMOTE) != 0) {
                    SDKLogger.debugLog(TAG, "Touch event id = 0, Remote scope enabled");
                    element.addCheckScope(CHECK_SCOPE.REMOTE_INPUT);
                } else {
                    SDKLogger.debugLog(TAG, "Touch event id = " + SecureViewManager.getInstance().getDeviceId(element.getContext()) + ", Remote scope: " + ((element.getCheckScopes() & CHECK_SCOPE.REMOTE) != 0));
                    element.removeCheckScope(CHECK_SCOPE.REMOTE_INPUT);
                }

                int ret;
                // When scope removal leaves no scope, the engine is skipped and 0 is returned with
                // an empty list.
                if (element.getCheckScopes() == 0) {
                    SDKLogger.normalLog(TAG, RCRunnable.class.getSimpleName() + " scopes: 0");
                    ret = 0;
                } else if (ENGINE_MANAGER != null) {
                    ret = ENGINE_MANAGER.check(element, rootCheckInfoList);
                } else {
                    return -17;
                }
                // When a policy was prepared, the freshly prepared one is applied; if none
                // arrives, the SecureView exception time is reset to 0. On a throttled repeat run
                // nothing was prepared, so the policy cached at the start of execute filters the
                // results instead.
                if (policyFilterOn) {
                    ATSCPolicy policy = policyManager.getPolicy();
                    if (policy != null) {
                        rootCheckInfoList = ROOTCHECKER_CONTEXT.checkTechnicalSupportDevice(policy, rootCheckInfoList);
                        ROOTCHECKER_CONTEXT.applyDeviceFilterOnSecureView(policy);
                    } else {
                        SecureViewFilter.setRemoteExceptionDateUntil(ROOTCHECKER_CONTEXT.getBaseContext(), 0L);
                    }
                } else if (isRemoteScopeTurendOn && currentPolicy != null) {
                    rootCheckInfoList = ROOTCHECKER_CONTEXT.checkTechnicalSupportDevice(currentPolicy, rootCheckInfoList);
                    ROOTCHECKER_CONTEXT.applyDeviceFilterOnSecureView(currentPolicy);
                }
                return ret;
            } catch (Exception e) {
                SDKLogger.normalLog(TAG, "one-time runnable execute error. " + e.toString());
            }
            return -1;
        }
    }

    /**
     * Token task for both TDS request types. execute either fills data (GET) or verifies authToken
     * (VERIFY) through the engine, and done reports the result to the callback with the buffer's
     * text, which stays empty for a verification.
     */
    static class AuthRunnable implements PendingTaskThread.TaskRunnable {
        StringBuffer data = null;
        SDKCommandManager.CommandInfo virtualCommandInfo = null;
        SDKCommandManager.CommandInfo commandInfo = null;
        SDKCommandLog cmdCBLog = null;
        String authToken = null;
        Context context;
        TamperDetectionCallback callback = null;
        int requestType = -1;
        boolean isUpdateNeeded = false;

        AuthRunnable(Context context, SDKCommandManager.CommandInfo virtualCommandInfo, TamperDetectionCallback callback, boolean updateFlag, int requestType) {
            this.context = context;
            this.virtualCommandInfo = virtualCommandInfo;
            this.callback = callback;
            this.cmdCBLog = new SDKCommandLog(2, true, 40);
            this.isUpdateNeeded = updateFlag;
            this.requestType = requestType;
        }

        /**
         * Verification form, which also stores the token to check.
         */
        AuthRunnable(Context context, SDKCommandManager.CommandInfo virtualCommand, String authToken, TamperDetectionCallback callback, boolean updateFlag, int requestType) {
            this.context = context;
            this.virtualCommandInfo = virtualCommand;
            this.authToken = authToken;
            this.callback = callback;
            this.isUpdateNeeded = updateFlag;
            this.cmdCBLog = new SDKCommandLog(2, true, 41);
            this.requestType = requestType;
        }

        /**
         * Nothing happens, not even the callback, unless execute created commandInfo, so the early
         * -1 returns reach no callback. Otherwise nonzero results are reported, both commands are
         * released and cleared, and the callback gets ret and the text of data.
         */
        @Override
        public void done(int ret) {
            if (commandInfo == null) {
                return;
            }
            if (ret != 0) {
                AHLOHAClient.sendError(2, commandInfo.commandID, ret);
            }

            cmdCBLog.printStart();
            SDKCommandManager.destroyStaticCommand(commandInfo);
            commandInfo = null;
            SDKCommandManager.destroyStaticCommand(virtualCommandInfo);
            virtualCommandInfo = null;

            if (callback == null) {
                cmdCBLog.printDone(-101);
                return;
            }
            SDKLogger.normalLog(TAG, "AuthRunnable done, ret: " + ret);
            callback.onGet(ret, data.toString());
            cmdCBLog.printDone(ret);
        }

        @Override
        public int execute() {

            if (RootChecker.ROOTCHECKER_CONTEXT == null) {
                SDKLogger.normalLog(TAG, "AuthRunnable error, " + RootChecker.class.getSimpleName() + " cannot be referenced.");
                return -1;
            } else if (callback == null) {
                SDKLogger.normalLog(TAG, "AuthRunnable error, TamperDectionCallback can not be null.");
                return -1;
            }
            // data exists before commandInfo, so done() can call toString on it once commandInfo
            // is set, even after an early -17 or update error.
            data = new StringBuffer();
            TamperDetectionElement element = new TamperDetectionElement.Builder(context).build();
            int ret;

            // Both branches repeat the same once-only update step with the TDS country code; they
            // differ only in command ID and engine call.
            if (requestType == TDS_REQUSET_TYPE.GET) {
                commandInfo = SDKCommandManager.createStaticCommand(43, getCommandHistoryPath(context));
                if (isUpdateNeeded) {
                    Integer codeObj = ROOTCHECKER_CONTEXT.countryCodeMap.get(TYPE_API_REQUEST.TDS);
                    int cc = (codeObj == null) ? -1 : codeObj;
                    int max_result = ROOTCHECKER_CONTEXT.checkMaxAPILevel(cc);
                    if (max_result != 0)
                        return max_result;
                    isUpdateNeeded = false;
                }
                if (RootChecker.ENGINE_MANAGER != null)
                    ret = RootChecker.ENGINE_MANAGER.getToken(element, data);
                else
                    return -17;
            } else {
                commandInfo = SDKCommandManager.createStaticCommand(46, getCommandHistoryPath(context));
                if (isUpdateNeeded) {
                    Integer codeObj = ROOTCHECKER_CONTEXT.countryCodeMap.get(TYPE_API_REQUEST.TDS);
                    int cc = (codeObj == null) ? -1 : codeObj;
                    int max_result = ROOTCHECKER_CONTEXT.checkMaxAPILevel(cc);
                    if (max_result != 0)
                        return max_result;
                    isUpdateNeeded = false;
                }
                if (RootChecker.ENGINE_MANAGER != null)
                    ret = RootChecker.ENGINE_MANAGER.verifyToken(element, authToken);
                else
                    return -17;
            }
            return ret;
        }
    }

    /**
     * App list task: execute asks the engine to fill appListMap for the element's app types, and
     * done passes the map and result code to the callback.
     */
    static class AppListRunnable implements PendingTaskThread.TaskRunnable {
        HashMap<Integer, ArrayList<String>> appListMap;
        SDKCommandManager.CommandInfo commandInfo = null;
        boolean isUpdateNeeded = false;
        AppListElement element;
        AppListCallback cb;
        SDKCommandManager.CommandInfo virtualCommandInfo;
        SDKCommandLog cmdCBLog;

        AppListRunnable(AppListElement element, AppListCallback cb, SDKCommandManager.CommandInfo virtualCommandInfo, boolean updateFlag) {
            this.element = element;
            this.cb = cb;
            this.virtualCommandInfo = virtualCommandInfo;
            cmdCBLog = new SDKCommandLog(2, true, 48);
            this.isUpdateNeeded = updateFlag;
        }

        /**
         * done() does nothing unless execute got far enough to create commandInfo, so early -1
         * returns never reach the callback. After that point, nonzero results are reported and
         * both commands are released before the callback runs.
         */
        @Override
        public void done(int ret) {
            if (commandInfo == null) {
                return;
            }
            cmdCBLog.printStart();
            if (ret != 0) {
                AHLOHAClient.sendError(2, commandInfo.commandID, ret);
            }
            SDKCommandManager.destroyStaticCommand(commandInfo);
            SDKCommandManager.destroyStaticCommand(virtualCommandInfo);
            if (cb == null) {
                cmdCBLog.printDone(-101);
                return;
            }
            SDKLogger.normalLog(TAG, AppListRunnable.class.getSimpleName() + " done, result: " + ret);
            cb.onGet(ret, appListMap);
            cmdCBLog.printDone(ret);
        }

        @Override
        public int execute() {
            SDKLogger.normalLog(TAG, AppListRunnable.class.getSimpleName() + " start, app type: " + element.getAppType());
            if (RootChecker.ROOTCHECKER_CONTEXT == null) {
                SDKLogger.normalLog(TAG, AppListRunnable.class.getSimpleName() + " error, " + RootChecker.class.getSimpleName() + " cannot be referenced.");
                return -1;
            }
            if (cb == null) {
                SDKLogger.normalLog(TAG, AppListRunnable.class.getSimpleName() + " error, " + AppListCallback.class.getSimpleName() + " cannot be null.");
                return -1;
            }
            commandInfo = SDKCommandManager.createStaticCommand(50, getCommandHistoryPath(element.getContext()));
            // The map is created right after commandInfo, so done() passes a non-null map, which
            // is empty when the update fails or there is no engine.
            appListMap = new HashMap<>();
            // As in the other runnables, a successful update clears the flag and a nonzero result
            // is returned to done() instead of calling the engine.
            if (isUpdateNeeded) {
                Integer codeObj = ROOTCHECKER_CONTEXT.countryCodeMap.get(TYPE_API_REQUEST.APP_LIST);
                int cc = (codeObj == null) ? -1 : codeObj;
                int max_result = ROOTCHECKER_CONTEXT.checkMaxAPILevel(cc);
                if (max_result != 0)
                    return max_result;
                isUpdateNeeded = false;
            }
            if (RootChecker.ENGINE_MANAGER == null) {
                return -17;
            }
            return RootChecker.ENGINE_MANAGER.getAppList(element, appListMap);
        }
    }
}
