/*
 * Runs one list-based malware scan at a time as an AsyncTask and reports progress and results to a
 * callback and an observer. initialize creates the only instance and a one-count latch.
 * doInBackground optionally checks the engine's max API level, then starts a polling progress
 * thread and runs wrapper.scanList. It then drops some download-folder detections and applies MDTI
 * exclusions before stopping and joining the progress thread. onPostExecute delivers the result,
 * may report it, then releases the latch and clears the singleton so a new scan can be
 * initialized.
 */
package com.telsarix.enginesdk.av;

import android.net.Uri;
import android.os.AsyncTask;

import com.telsarix.enginesdk.ATSCPolicyManager;
import com.telsarix.enginesdk.AntiVirus;
import com.telsarix.enginesdk.PrePendingTask;
import com.telsarix.enginesdk.SDCardUtils;
import com.telsarix.enginesdk.SDKCommandLog;
import com.telsarix.enginesdk.SDKLogger;
import com.telsarix.enginesdk.SDKManager;
import com.telsarix.enginesdk.atsc.ATSCPolicy;
import com.telsarix.enginesdk.mdti.ThreatAppInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class ListScanAsyncTask extends AsyncTask<Void, Integer, Void> implements PrePendingTask {

    private static final String TAG = ListScanAsyncTask.class.getSimpleName();

    /**
     * Holds the single live task; it is volatile so the double-checked locking in initialize sees
     * a fully built instance.
     */
    private static volatile ListScanAsyncTask INSTANCE = null;

    private final ListScanElement element;
    private final ListScanCallback callback;
    private EngineManagerWrapper wrapper;
    private ScanProgressUIThread scanUIThread;
    private boolean isNativeScanning;
    private int resultCode;
    private ListScanResult scanResult;
    private final ListScanTaskObserver taskObserver;

    private final boolean isUpdatedNeeded;
    private final boolean isATSCEnabled;

    /**
     * Created with a count of one when the task is initialized, returned by getLock, and counted
     * down and cleared at the very end of onPostExecute.
     */
    private static CountDownLatch lock;
    /**
     * Polling interval, in milliseconds, of the progress thread.
     */
    private final int SLEEP_MILLISECONDS = 300;

    private ListScanAsyncTask(ListScanElement element, boolean isUpdatedNeeded, boolean isATSCEnabled, ListScanCallback callback,
                              ListScanTaskObserver observer) {
        this.element = element;
        this.callback = callback;
        wrapper = new EngineManagerWrapper(this);
        scanUIThread = new ScanProgressUIThread();
        taskObserver = observer;

        this.isUpdatedNeeded = isUpdatedNeeded;
        this.isATSCEnabled = isATSCEnabled;
    }

    public static ListScanAsyncTask getInstance() {
        return INSTANCE;
    }

    /**
     * Returns true only when this call created the instance and false while another task exists.
     * The null checks run inside the lock, so a rejected call leaves INSTANCE null and the
     * arguments of later calls are still checked.
     */
    public static boolean initialize(ListScanElement element, boolean isUpdatedNeeded, boolean isATSCEnabled, ListScanCallback callback, ListScanTaskObserver observer)
        throws IllegalArgumentException {
        if (INSTANCE == null) {
            synchronized (ListScanAsyncTask.class) {
                if (INSTANCE == null) {
                    if (element == null) {
                        throw new IllegalArgumentException("ListScanElement cannot be null.");
                    }
                    if (callback == null) {
                        throw new IllegalArgumentException("ListScanCallback cannot be null.");
                    }
                    if (observer == null) {
                        throw new IllegalArgumentException("TaskObserver cannot be null.");
                    }
                    INSTANCE = new ListScanAsyncTask(element, isUpdatedNeeded, isATSCEnabled, callback, observer);
                    lock = new CountDownLatch(1);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads the flag that doInBackground sets before starting the progress thread and clears once
     * scanning and filtering are done.
     */
    private boolean isScanStopped() {
        return !isNativeScanning;
    }

    /**
     * Keeps a download-folder detection when the file lies under a target tree URI that is itself
     * inside the download folder, skipping the entry at getDownUriIndex. For example, with targets
     * [A, B] and down index 0, only B is checked.
     */
    private boolean needMalwareDetect(MalwareInfo malwareInfo) {
        Uri targetTreeUri;
        for (int i = 0; i < element.getTargetTreeUris().length; i++) {
            if (i != element.getDownUriIndex()) {
                targetTreeUri = element.getTargetTreeUris()[i];
                if (SDCardUtils.isChildOfDownloadDirDocumentUri(element.getContext(), targetTreeUri) &&
                        (SDCardUtils.isChildFile(element.getContext(), malwareInfo.filePath, targetTreeUri))) {
                    SDKLogger.normalLog(ListScanAsyncTask.class.getSimpleName(), malwareInfo.filePath + " is child of " + targetTreeUri);
                    return true;
                }
            }
        }
        SDKLogger.normalLog(ListScanAsyncTask.class.getSimpleName(), malwareInfo.filePath + " dont need to scan malware");
        return false;
    }

    /**
     * True when any target other than the down-index entry is the download folder or one of its
     * ancestors, so download files were scanned on purpose and nothing should be filtered. A null
     * target array gives false.
     */
    private boolean checkTargetUriIncludeDownDir() {
        if(element.getTargetTreeUris() == null) {
            return false;
        }
        for (int i = 0; i < element.getTargetTreeUris().length; i++) {
            if (i != element.getDownUriIndex()) {
                Uri targetTreeUri = element.getTargetTreeUris()[i];
                if (SDCardUtils.isParentOfDownloadDirDocumentUri(element.getContext(), targetTreeUri) || SDCardUtils.isDownloadDirDocumentUri(element.getContext(), targetTreeUri)) {
                    SDKLogger.normalLog(ListScanAsyncTask.class.getSimpleName(), "download dir inlucde in target uri: " + targetTreeUri);
                    return true;
                }
            }
        }
        SDKLogger.normalLog(ListScanAsyncTask.class.getSimpleName(), "download dir NOT inlucde in target uri");
        return false;
    }

    /**
     * Applies only when both MDTI scanning and MDTI download-folder scanning are on.
     */
    private void excludeDownAppsFromDetectedListUri() {
        if(element.isMdtiScanOn() && element.isScanMdtiDownDir()) {
            if(checkTargetUriIncludeDownDir()) {
                return;
            }
            for (int i=0; i < scanResult.detectedList.size(); i++) {
                MalwareInfo malwareInfo = scanResult.detectedList.get(i);
                if (malwareInfo.getPkgName() != null) continue;	// Package 데이터가 있는 경우 다운로드 데이터가 아님
                if(SDCardUtils.isInDownloadDir(malwareInfo.filePath)
                        && (element.getTargetTreeUris() == null || !needMalwareDetect(malwareInfo))) {
                    SDKLogger.normalLog(ListScanAsyncTask.class.getSimpleName(), "exclude from detectedList: " + malwareInfo.filePath);
                    // After a removal the next item shifts into slot i, so i is stepped back to
                    // re-examine it, and detectedCnt is lowered to match the list.
                    scanResult.detectedList.remove(i);
                    scanResult.detectedCnt--;
                    i--;
                }
            }
        }
    }

    @Override
    public CountDownLatch getLock() {
        return lock;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The observer is prepared before any early return, so it always gets a prepare call.
        taskObserver.prepare();
        scanResult = new ListScanResult();
        isNativeScanning = true;

        // An error code returned here skips the scan and the progress thread, and onPostExecute
        // then reports it through onScanError.
        if (isUpdatedNeeded) {
            AntiVirus av = AntiVirus.getInstance();
            if (av == null) {
                resultCode = -17;
                return null;
            }

            int maxApiError = av.checkMaxAPILevel();
            if (maxApiError != 0) {
                resultCode = maxApiError;
                SDKLogger.normalLog("ListScan", "doInBackground error, Update for Max API fail.");
                return null;
            }

            if (AntiVirus.getInstance() == null) {
                resultCode = -17;
                return null;
            }
        }

        // Started only after isNativeScanning is true, otherwise its loop would exit at once. The
        // zero update gives the UI an initial state.
        scanUIThread.start();
        publishProgress(0, 0, 0);

        if (element.fileCollector != null) {
            // The collector gets the wrapper before scanList runs.
            element.fileCollector.setEngineManagerWrapper(wrapper);
        }
        resultCode = wrapper.scanList(element, scanResult);

        if(element.getTargetType() == 2) {
            excludeDownAppsFromDetectedListUri();
        }
        // Logged after download filtering but before the MDTI step below changes threatAppCnt.
        ScanResultLogger.getInstance().writeListScanResult(resultCode, scanResult);

        if (element.isMdtiScanOn()) {
            // get policy & disable for exclusions
            ATSCPolicyManager policyMan = null;
            ATSCPolicy policy = null;
            // The policy stays null when ATSC is off or when the manager or policy is missing, and
            // then only local exceptions apply.
            if (isATSCEnabled) {
                policyMan = ATSCPolicyManager.getInstance();
                if (policyMan != null) {
                    policy = policyMan.getPolicy();
                    if (policy == null) {
                        SDKLogger.normalLog(TAG, "no policy");
                    }
                }
            }
            mdtiSetExcludeForScanResult(policy);

            // merge installed apps threatapp info to download apps
            scanResult.mergeDownAndInstalledThreatApp();
            ScanResultLogger.getInstance().writeMdtiScanResult(resultCode, scanResult);
        }

        // Clearing the flag ends the progress loop. Joining waits for its final publishes, so they
        // are queued on the main thread ahead of onPostExecute.
        isNativeScanning = false;

        try {
            scanUIThread.join();
        } catch (InterruptedException e1) { }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        SDKCommandLog cmdLog = new SDKCommandLog(1, true, 9);
        cmdLog.printStart();

        taskObserver.done(0);

        taskObserver.send(scanResult);

        if (callback == null) { cmdLog.printDone(-101); return; }

        // -100 means cancelled and still passes the partial result. Other negatives call
        // onScanError and null the result, which also skips the upload. Non-negative codes call
        // onComplete.
        if (resultCode == -100) {
            callback.onCancel(resultCode, element, scanResult);
        }
        else {
            if (resultCode < 0) {
                callback.onScanError(resultCode, element);
                scanResult = null;
            }
            else {
                callback.onComplete(resultCode, element, scanResult);
            }
        }

        // Upload scan result
        if (    scanResult != null
                && ( !element.isScanStoreInfoEnabled() )
                && element.blindDetectionLogOn == 1 )
        {
            // The upload happens only for a non-null result, with store-info disabled and
            // blindDetectionLogOn equal to 1.
            SDKManager manager = SDKManager.getInstance();
            if (manager != null) {
                manager.report(element, scanResult);
            }
        }

        // Done last, after all callbacks, so waiters on the latch resume only once results are
        // delivered. Clearing INSTANCE lets initialize succeed again.
        lock.countDown();
        lock = null;
        INSTANCE = null;

        cmdLog.printDone(resultCode);
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        if (callback == null) return;
        // The values are percent, completed count and total count, in the order the progress
        // thread publishes them.
        callback.onUpdateProgress(progress[0], progress[1], progress[2]);
    }

    /**
     * Polls the wrapper's scan status into its own result object every SLEEP_MILLISECONDS. It
     * turns the counts into a percentage and publishes every integer step up to it. The progress
     * field is the next value to publish, so values never repeat or go backward.
     */
    private class ScanProgressUIThread extends Thread {

        final int MAX_PROGRESS = 100;
        int progress = 0;
        @Override
        public void run() {
            ListScanResult uiProgressResult = new ListScanResult();

            while (!isScanStopped()) {
                wrapper.getScanStatus(uiProgressResult);
                int total = uiProgressResult.getTotalCount();
                // A zero total would divide by zero. When completed reaches total, nothing is
                // published here, and the final 100 comes after the loop.
                if (total == 0) { sleep(); continue; }

                int current = uiProgressResult.getCompletedCount();
                if (total <= current) { sleep(); continue; }

                // This local shadows the progress field and becomes the target. For example, 37
                // completed of 120 gives 3700 / 120 = 30 in integer division.
                int progress = MAX_PROGRESS * current / total;
                increaseProgress(progress, current, total);

                sleep();
            }

            // The final jump to 100 uses counts from the real scanResult and happens only on
            // result code 0. resultCode is set before the flag that ends the loop is cleared.
            if (resultCode == 0) {
                increaseProgress(MAX_PROGRESS, scanResult.getCompletedCount(), scanResult.getTotalCount());
            }
        }

        private void sleep() {
            try { Thread.sleep(SLEEP_MILLISECONDS); } catch (InterruptedException e) { }
        }

        /**
         * Publishes the field value and then increments it until it passes the target. From 28
         * with target 30 it publishes 28, 29 and 30 and leaves 31. A target below the current
         * value publishes nothing.
         */
        private void increaseProgress(int targetProgress, int completedCount, int totalCount) {
            while (progress <= targetProgress) {
                publishProgress(progress++, completedCount, totalCount);
            }
        }
    }

    /**
     * Only threat apps with detectType 1 are considered. The first matching rule excludes an app
     * and lowers threatAppCnt once: a local exception (unless severity is 3), then policy category
     * filtering, then the policy's package exceptions. The method returns early when no threat
     * apps remain, or when there is no local list and no policy.
     */
    private void mdtiSetExcludeForScanResult(ATSCPolicy policy) {
        final int SEVERITY_IGNORE_EXCEPTION = 3;
        final List<String> excludeList = new ArrayList<>();
        final List<String> exceptionList = new ArrayList<>();
        if (scanResult.threatAppCnt < 1) return;

        // local exception
        if (element.mdtiExceptionList != null && element.mdtiExceptionList.length > 0) {
            Collections.addAll(excludeList, element.mdtiExceptionList);
        }

        // policy category filtering
        int categoryFlag = 0;
        if (policy != null) {
            categoryFlag = policy.getCategoryFlag();
            if (categoryFlag == 0) SDKLogger.normalLog(TAG, "[mdtiSetExcludeForScanResult] all flags are off");
            if (policy.getExceptions() != null && policy.getExceptions().length > 0) {
                Collections.addAll(exceptionList, policy.getExceptions());
            }
        }

        // nothing to do
        if (excludeList.size() == 0 && policy == null) {
            SDKLogger.normalLog(TAG, "[mdtiSetExcludeForScanResult] nothing to do.");
            return;
        }

        for (ThreatAppInfo info : scanResult.threatAppInfoList) {
            // Apps with any other detect type are never excluded here.
            if (info.detectType != 1) {
                continue;
            }
            // local exception
            if (info.severity != SEVERITY_IGNORE_EXCEPTION && excludeList.contains(info.getPackageName())) {
                info.setExcluded(true);
                --scanResult.threatAppCnt;
                SDKLogger.normalLog(TAG, "exclude(local): " + info.getPackageName());
            }
            // policy category filtering
            else if (policy != null && !ThreatAppInfo.toBeIncluded(categoryFlag, info.getCategory())) {
                info.setExcluded(true);
                --scanResult.threatAppCnt;
                SDKLogger.normalLog(TAG, "exclude(policy flg): " + info.getPackageName());
            }
            // policy exception package name
            else if (exceptionList.contains(info.getPackageName())) {
                info.setExcluded(true);
                --scanResult.threatAppCnt;
                SDKLogger.normalLog(TAG, "exclude(policy pkg): " + info.getPackageName());
            }
        }
    }
}
