/*
 * Sends error, exception, crash and statistics reports through native calls, gated by a static
 * enabled flag and an initialized flag. initialize must succeed before any send: it checks the
 * error-report option, runs the native bp call and stores the license for later reports. The
 * sendCrash, sendError, sendException and sendStatistics families build an AHLOHAReport and pass
 * it through sendInternal's ID filter. sendInternal then queues an AHLOHATask on a new
 * PendingTaskThread; execute hands the report to native br, and done forwards the result to the
 * optional TaskObserver. createErrCodeFile and existsErrCodeFile share one naming scheme for
 * marker files.
 */
package com.telsarix.enginesdk;

import java.io.File;

public class AHLOHAClient {
    /**
     * Cleared only by initialize when the error-report option is off, and nothing in this class
     * sets it back, so every sendX method then returns -18.
     */
    private static boolean enabled = true;
    /**
     * Set only when the native bp call returns 0 and cleared by destroy; send and the sendX
     * methods refuse to report while it is false.
     */
    private static boolean initialized = false;
    /**
     * Kept from the last initialize call, even a failed one; it becomes the default license of
     * every report built here.
     */
    private static String license = null;
    private static final String TAG = "AHLOHAClient";

    /**
     * Work unit for PendingTaskThread: execute runs native br on the held report and done receives
     * its result.
     */
    static class AHLOHATask
    implements PendingTaskThread.TaskRunnable {
        AHLOHAReport report = null;
        TaskObserver taskObserver = null;

        AHLOHATask(AHLOHAReport ahLOHAReport, TaskObserver taskObserver) {
            this.report = ahLOHAReport;
            this.taskObserver = taskObserver;
        }

        /**
         * Passes the result to the observer when there is one; otherwise only a non-zero result is
         * logged. The report is released afterwards, so a later execute on this task would pass
         * null to br.
         */
        @Override
        public void done(int n) {
            TaskObserver taskObserver = this.taskObserver;
            if (taskObserver != null) {
                taskObserver.done(n);
            } else if (n != 0) {
                SDKLogger.normalLog("AHLOHAClient", "Fail to send error report. ret = " + n);
            }
            this.report = null;
        }

        @Override
        public int execute() {
            return AHLOHAClient.br(this.report);
        }


    }

    /**
     * Creates an empty marker file named path/code[_extra1][_extra2], making the folder first if
     * needed; an extra that SDKUtils.isEmptyString treats as empty adds no suffix. For example
     * path "/stats", code 7, extra1 "a" and extra2 "" give "/stats/7_a". Returns false if the
     * folder cannot be made, the file already exists or any step throws.
     */
    static boolean createErrCodeFile(String path, int code, String extra1, String extra2) {
        boolean created = false;
        try {
            File folder = new File(path);
            if (!folder.exists()) {
                boolean canCreateFolder = folder.mkdirs();
                if (!canCreateFolder) return false;
            }
            StringBuilder statePathSB = new StringBuilder();
            statePathSB.append(path);
            statePathSB.append(File.separator);
            statePathSB.append(code);
            statePathSB.append(SDKUtils.isEmptyString(extra1) ? "" : "_" + extra1);
            statePathSB.append(SDKUtils.isEmptyString(extra2) ? "" : "_" + extra2);
            String statePath = statePathSB.toString();
            SDKLogger.normalLog(TAG, "ahloha statistics statePath: " + statePath);
            File errCodeFile = new File(statePath);
            // createNewFile returns false for an existing file, so a second call for the same code
            // reports false.
            created = errCodeFile.createNewFile();

        } catch (Throwable ignore) {
        }

        return created;
    }

    /**
     * Runs native bq only after a successful initialize, then clears the flag in every case; the
     * stored license is kept.
     */
    static synchronized void destroy() {
        if (initialized) {
            AHLOHAClient.bq();
        }
        initialized = false;
    }

    /**
     * Looks for a file named exactly code[_extra1][_extra2] inside the folder, the scheme
     * createErrCodeFile uses. Returns false when the folder is missing, cannot be listed, or any
     * step throws.
     */
    static boolean existsErrCodeFile(String path, int code, String extra1, String extra2) {
        boolean isErr = false;
        String errCodePath = "";
        try {
            File errFile = new File(path);
            if (! errFile.exists()) return false;
            StringBuilder errCodePathSB = new StringBuilder();

            errCodePathSB.append(code);
            errCodePathSB.append(SDKUtils.isEmptyString(extra1) ? "" : "_" + extra1);
            errCodePathSB.append(SDKUtils.isEmptyString(extra2) ? "" : "_" + extra2);

            errCodePath = errCodePathSB.toString();
            File[] errFiles = errFile.listFiles();

            if (errFiles == null) return false;
            for (File statsFile : errFiles) {
                if (statsFile.getName().equals(errCodePath)) {
                    isErr = true;
                }
            }
        } catch (Throwable ignore) {
            // do nothing
        }

        return isErr;
    }

    /**
     * The option check comes first, so a disabled option returns -18 and turns reporting off even
     * after an earlier successful initialize. A repeat call while initialized returns -16 without
     * reaching the native side. Otherwise the bp result is returned, and only 0 marks the client
     * initialized.
     */
    static synchronized int initialize(String licenseStr) {
        OptionElement optionElement = OptionElement.INSTANCE;
        // 옵션에서 Error Report를 비활성화 한 경우 enable=false으로 설정
        if (optionElement != null && !optionElement.getUseErrorReport()) {
            enabled = false;
            SDKLogger.normalLog(AHLOHAClient.TAG, "Error Report disabled");
            return -18;
        }

        if (initialized) {
            SDKLogger.debugLog(TAG, "AHLOHA already initialized");
            return -16;
        }

        int ret = AHLOHAClient.bp(licenseStr);;
        if (ret == 0) {
            SDKLogger.debugLog(TAG, "AHLOHA initialize success");
            initialized = true;
        }

        // Stored whatever bp returned, so a failed attempt still replaces the license used by
        // later reports.
        license = licenseStr;
        return ret;
    }

    /**
     * Unlike the sendX methods, this checks neither the enabled flag nor the ID filter, and lets
     * IllegalStateException escape instead of returning -1. A report without a license gets the
     * stored one, with dashes removed for a version 2.0 license.
     */
    public static int send(AHLOHAReport report, TaskObserver taskObserver) throws IllegalStateException {
        if (!initialized) {
            throw new IllegalStateException("AHLOHAClient not initialized");
        }
        String reportLicense = report.license;
        if (reportLicense == null || reportLicense.length() == 0) {
            if (Updater.getLicenseVersion(license) == Updater.LICENSE_VERSION.LICENSE_VER_2_0) {
                report.license = license.replaceAll("-", "");
            } else {
                report.license = license;
            }
        }
        PendingTaskThread taskThread = new PendingTaskThread();
        int ret = taskThread.execute(null, new AHLOHATask(report, taskObserver), null);
        // 성공으로 간주
        if (ret == 1) {
            ret = 0;
        }
        return ret;
    }

    /**
     * Goes straight to the ID filter with no observer, skipping the enabled and initialized
     * checks.
     */
    static int sendAHLOHAReport(AHLOHAReport report) {
        return AHLOHAClient.sendInternal(report, null);
    }

    static int sendCrash(int moduleID, int funcID, int errID, String msg) {
        return sendCrash(moduleID, funcID, errID, msg, null);
    }

    static int sendError(int moduleID, int funcID, int errID) {
        return sendError(moduleID, funcID, errID, null, null);
    }

	public static int sendErrorMsg(int moduleID, int funcID, int errorID, String msg, TaskObserver taskObserver) {
		return sendError(moduleID, funcID, errorID, msg, taskObserver);
	}

    static int sendException(int moduleID, int funcID, Throwable t) {
        return AHLOHAClient.sendException(moduleID, funcID, t, null, null);
    }

    /**
     * ERROR reports with any listed ID and EXCEPTION reports with ID 1 return 0 without creating a
     * task. CRASH and STATISTICS reports are never filtered, and each queued report gets its own
     * new PendingTaskThread.
     */
    private static int sendInternal(AHLOHAReport report, TaskObserver taskObserver) {
        int errorType = report.getFaultType();
        if (errorType == AHLOHAReport.FAULT_TYPE.ERROR) {
            int errId = report.getErrID();
            if (errId == -3
                    || errId == 2
                    || errId == 1
                    || errId == -4
                    || errId == -100
                    || errId == -102
                    || errId == -1031
                    || errId == -1001
                    || errId == 3) {
                SDKLogger.debugLog(TAG, "Error ID (" + errId + ") is ignored");
                return 0;
            }
        } else if (errorType == AHLOHAReport.FAULT_TYPE.EXCEPTION) {
            int errId = report.getErrID();
            if (errId == 1) {
                SDKLogger.debugLog(TAG, "Error ID (" + errId + ") is ignored");
                return 0;
            }
        }
        
        PendingTaskThread taskThread = new PendingTaskThread();
        return taskThread.execute(null, new AHLOHATask(report, taskObserver), null);
    }

    static int sendStatistics(int moduleID, int funcID, int errID) {
        return sendStatistics(moduleID, funcID, errID, null);
    }

    /**
     * Each full sendX form follows one order: a disabled client returns -18, an uninitialized one
     * throws inside the try and returns -1, and any builder or native error is logged and also
     * returns -1.
     */
    public static int sendCrash(int moduleID, int funcID, int errID, String msg, TaskObserver taskObserver) {
        int ret;
        if (!enabled) {
            SDKLogger.debugLog(TAG, "Error Log report disabled.");
            return -18;
        }
        try {
            if (!initialized) {
                throw new IllegalStateException("AHLOHAClient not initialized");
            }
            AHLOHAReport.Builder builder = new AHLOHAReport.Builder();
            builder.setFaultType(AHLOHAReport.FAULT_TYPE.CRASH);
            builder.setModuleID(moduleID);
            builder.setFuncID(funcID);
            builder.setErrID(errID);
            builder.setLicense(AHLOHAClient.license);
            builder.setErrMsg(msg);
            ret = sendInternal(builder.build(), taskObserver);
        } catch (Throwable t) {
            SDKLogger.normalLog(TAG, "fail to send error report for crash" + t.toString());
            ret = -1;
        }
        return ret;
    }

    static int sendError(int moduleID, int funcID, int errID, String msg) {
        return sendError(moduleID, funcID, errID, msg, null);
    }

    static int sendException(int moduleID, int funcID, Throwable throwable, String msg) {
        return sendException(moduleID, funcID, throwable, msg, null);
    }

    /**
     * No message is set, so the report's errMsg ends at the license field.
     */
    public static int sendStatistics(int moduleID, int funcID, int errID, TaskObserver taskObserver) {
        int ret;
        if (!enabled) {
            SDKLogger.debugLog(TAG, "Error Log report disabled.");
            return -18;
        }
        try {
            if (!initialized) {
                throw new IllegalStateException("AHLOHAClient not initialized");
            }
            AHLOHAReport.Builder builder = new AHLOHAReport.Builder();
            builder.setFaultType(AHLOHAReport.FAULT_TYPE.STATISTICS);
            builder.setModuleID(moduleID);
            builder.setFuncID(funcID);
            builder.setErrID(errID);
            builder.setLicense(AHLOHAClient.license);
            ret = sendInternal(builder.build(), taskObserver);
        } catch (Throwable t) {
            SDKLogger.normalLog(TAG, "fail to send error report for error" + t.toString());
            ret = -1;
        }
        return ret;
    }

    /**
     * msg is set only when non-null; otherwise the builder keeps its null default.
     */
    static int sendError(int moduleID, int funcID, int errID, String msg, TaskObserver taskObserver) {
        int ret;
        if (!enabled) {
            SDKLogger.debugLog(TAG, "Error Log report disabled.");
            return -18;
        }
        try {
            if (!AHLOHAClient.initialized) {
                throw new IllegalStateException("AHLOHAClient not initialized");
            }
            AHLOHAReport.Builder builder = new AHLOHAReport.Builder();
            builder.setFaultType(AHLOHAReport.FAULT_TYPE.ERROR);
            builder.setModuleID(moduleID);
            builder.setFuncID(funcID);
            builder.setErrID(errID);
            builder.setLicense(AHLOHAClient.license);
            if (msg != null) {
                builder.setErrMsg(msg);
            }
            ret = AHLOHAClient.sendInternal(builder.build(), taskObserver);
        } catch (Throwable t) {
            SDKLogger.normalLog(TAG, "fail to send error report for error" + t.toString());
            ret = -1;
        }
        return ret;
    }

    /**
     * The error ID comes from SDKThrowableConstants, so sendInternal drops the report whenever
     * that code is 1.
     */
    public static int sendException(int moduleID, int funcID, Throwable throwable, String msg, TaskObserver taskObserver) {
        int ret;
        if (!enabled) {
            SDKLogger.debugLog(TAG, "Error Log report disabled.");
            return -18;
        }

        try {
            if (!initialized) {
                throw new IllegalStateException("AHLOHAClient not initialized");
            }

            AHLOHAReport.Builder builder = new AHLOHAReport.Builder();
            int throwableCode = SDKThrowableConstants.getThrowableCode(throwable);
            builder.setFaultType(AHLOHAReport.FAULT_TYPE.EXCEPTION);
            builder.setModuleID(moduleID);
            builder.setFuncID(funcID);
            builder.setErrID(throwableCode);
            builder.setLicense(license);
            if (msg != null) {
                builder.setErrMsg(msg);
            }

            ret = AHLOHAClient.sendInternal(builder.build(), taskObserver);
        } catch (Throwable t) {
            SDKLogger.normalLog(TAG, "fail to send error report for exception" + t.toString());
            ret = -1;
        }
        return ret;
    }

    public static int sendError(int moduleID, int funcID, int errID, TaskObserver taskObserver) {
        return sendError(moduleID, funcID, errID, null, taskObserver);
    }

    public static int sendException(int moduleID, int funcID, Throwable t, TaskObserver taskObserver) {
        return AHLOHAClient.sendException(moduleID, funcID, t, null, taskObserver);
    }

    private static native int bp(String license);

    private static native int bq();

    private static native int br(Object report);
}
