/*
 * Keeps one process-wide logger that writes scan results as plain text blocks through
 * SDKLogger.instantLog. initialize must run first, because getInstance only returns what it
 * created. Antivirus list and single-file results go to logPath under TAG, and MDTI results go to
 * mdtiLogPath under TAG_MDTI. Each write method emits a header, the counts, and then one entry per
 * detection.
 */
package com.telsarix.enginesdk.av;

import com.telsarix.enginesdk.SDKLogger;
import com.telsarix.enginesdk.SDKUtils;
import com.telsarix.enginesdk.mdti.ThreatAppInfo;

import java.util.List;

public class ScanResultLogger {
    private final static String TAG = "AV SCAN RESULT";
    private final static String TAG_MDTI = "MDTI SCAN RESULT";
    /**
     * Volatile so that the double-checked locking in initialize publishes a fully constructed
     * instance to other threads; it stays null until initialize succeeds.
     */
    private static volatile ScanResultLogger INSTANCE;
    private final String logPath;
    private final String mdtiLogPath;

    private ScanResultLogger(String logPath, String mdtiLogPath){
        this.logPath = logPath;
        this.mdtiLogPath = mdtiLogPath;
    }

    /**
     * Returns null if initialize has not been called yet, so callers must check before writing.
     */
    public static ScanResultLogger getInstance() {
        return INSTANCE;
    }

    /**
     * Only the first successful call sets the paths; later calls are silently ignored, even with
     * different paths. mdtiLogPath is not validated.
     */
    public static void initialize(String logPath, String mdtiLogPath) {
        // This check runs before the instance check, so an empty logPath throws even when the
        // logger already exists.
        if(SDKUtils.isEmptyString(logPath))
            throw new IllegalArgumentException("logPath cannot be empty.");

        if (INSTANCE == null) {
            synchronized (ScanResultLogger.class) {
                // The second null check inside the lock stops two threads that both passed the
                // outer check from each constructing an instance.
                if (INSTANCE == null) {
                    INSTANCE = new ScanResultLogger(logPath, mdtiLogPath);
                }
            }
        }
    }

    protected void writeListScanResult(int result, ListScanResult listScanResult){
        SDKLogger.instantLog(logPath, TAG, "============== LIST SCAN RESULT ==============", true);
        SDKLogger.instantLog(logPath, TAG, "scan result: " + result, true);
        SDKLogger.instantLog(logPath, TAG, "total count: " + listScanResult.getTotalCount(), true);
        SDKLogger.instantLog(logPath, TAG, "completed count: " + listScanResult.getCompletedCount(), true);
        SDKLogger.instantLog(logPath, TAG, "detected count: " + listScanResult.getDetectedCount(), true);
        // The branch depends on the reported detected count, not on the size of the detected list.
        if(listScanResult.getDetectedCount()==0) {
            SDKLogger.instantLog(logPath, TAG, "no malware is detected.", true);
        } else {
            List<MalwareInfo> detectedList = listScanResult.getDetectedList();
            for (MalwareInfo mInfo : detectedList) {
                SDKLogger.instantLog(logPath, TAG, "--------------------", true);
                SDKLogger.instantLog(logPath, TAG,  mInfo.toString(), true);
            }
        }
    }

    protected void writeMdtiScanResult(int result, ListScanResult listScanResult){
        SDKLogger.instantLog(mdtiLogPath, TAG_MDTI, "============== MDTI SCAN RESULT ==============", true);
        SDKLogger.instantLog(mdtiLogPath, TAG_MDTI, "scan result: " + result, true);
        SDKLogger.instantLog(mdtiLogPath, TAG_MDTI, "total count: " + listScanResult.getTotalCount(), true);
        SDKLogger.instantLog(mdtiLogPath, TAG_MDTI, "completed count: " + listScanResult.getCompletedCount(), true);
        // This figure is derived: with getThreatAppCntNoExcluded 5 and getThreatAppReportCnt 2,
        // the line logs 3.
        SDKLogger.instantLog(mdtiLogPath, TAG_MDTI, "mdti detect count(include excluded app): " + (listScanResult.getThreatAppCntNoExcluded() - listScanResult.getThreatAppReportCnt()), true);
        SDKLogger.instantLog(mdtiLogPath, TAG_MDTI, "mdti detect count: " + listScanResult.getThreatAppCnt(), true);
        SDKLogger.instantLog(mdtiLogPath, TAG_MDTI, "mdti detect excluded count: " + listScanResult.getThreatAppExcludedCount(), true);
        SDKLogger.instantLog(mdtiLogPath, TAG_MDTI, "mdti report count: " + listScanResult.getThreatAppReportCnt(), true);

        // When this count is zero, neither the detect section nor the report section is written.
        if(listScanResult.getThreatAppCntNoExcluded()==0) {
            SDKLogger.instantLog(mdtiLogPath, TAG_MDTI, "no threat app is detected.", true);
        }else {
            SDKLogger.instantLog(mdtiLogPath, TAG_MDTI, "============== MDTI DETECT ==============", true);
            if(listScanResult.getThreatAppCntNoExcluded() - listScanResult.getThreatAppReportCnt() >0) {
                // idx counts only the entries actually printed, so skipped report entries leave no
                // gaps in the numbering.
                int idx = 0;
                for (ThreatAppInfo mInfo : listScanResult.getThreatAppInfoList()) {
                    // detectType 2 marks report entries
                    if(mInfo.detectType == 2)
                        continue;
                    SDKLogger.instantLog(mdtiLogPath, TAG_MDTI, "idx: " + idx + ", " + mInfo.toString(), true);
                    idx++;
                }
            } else {
                SDKLogger.instantLog(mdtiLogPath, TAG_MDTI, "no detect.", true);
            }

            SDKLogger.instantLog(mdtiLogPath, TAG_MDTI, "============== MDTI REPORT ==============", true);
            // The report section numbers its entries from 0 again and prints only the entries that
            // the detect loop skipped.
            if(listScanResult.getThreatAppReportCnt() >0) {
                int idx = 0;
                for (ThreatAppInfo mInfo : listScanResult.getThreatAppInfoList()) {
                    if(mInfo.detectType != 2)
                        continue;
                    SDKLogger.instantLog(mdtiLogPath, TAG_MDTI, "idx: " + idx + ", " + mInfo.toString(), true);
                    idx++;
                }
            } else {
                SDKLogger.instantLog(mdtiLogPath, TAG_MDTI, "no report.", true);
            }
        }
    }

    /**
     * The target path is logged only when nothing was detected; otherwise malwareInfo.toString()
     * alone describes the result.
     */
    public void writeSingleScanResult(int result, SingleScanElement singleScanElement, MalwareInfo malwareInfo) {
        SDKLogger.instantLog(logPath, TAG, "============== FILE SCAN RESULT ==============", true);
        SDKLogger.instantLog(logPath, TAG, "scan result: " + result, true);

        if(malwareInfo==null) {
            SDKLogger.instantLog(logPath, TAG, "scan file path: " + singleScanElement.getTargetPath(), true);
            SDKLogger.instantLog(logPath, TAG, "no malware is detected.", true);
        }else{
            SDKLogger.instantLog(logPath, TAG,  malwareInfo.toString(), true);
        }
    }
}
