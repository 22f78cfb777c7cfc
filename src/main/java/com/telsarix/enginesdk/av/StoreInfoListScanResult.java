/*
 * Wraps a copied ListScanResult and removes detections whose package the store white list maps to
 * an accepted trust level. subtract first filters the MDTI threat app list and then the detected
 * malware list. Each step builds a new list that keeps every entry except those that are both
 * subtraction targets and trusted, then recomputes the matching counts. Only the copy constructor
 * can produce an instance.
 */
package com.telsarix.enginesdk.av;

import com.telsarix.enginesdk.MMSVManager;
import com.telsarix.enginesdk.SDKLogger;
import com.telsarix.enginesdk.SDKUtils;
import com.telsarix.enginesdk.mdti.ThreatAppInfo;

import java.util.ArrayList;
import java.util.Map;

public class StoreInfoListScanResult extends ListScanResult {
    private static final String TAG = StoreInfoListScanResult.class.getSimpleName();

    public StoreInfoListScanResult() {
        super();

        // super() runs first, but the constructor always throws, so callers must use the copy
        // constructor.
        throw new IllegalStateException("Unable to create instance from default constructor");
    }

    /**
     * Copies the counts and list references from the source. subtract later assigns new lists to
     * these fields rather than modifying the copied ones.
     */
    public StoreInfoListScanResult(ListScanResult result) {
        totalCnt = result.getTotalCount();
        completedCnt = result.getCompletedCount();
        detectedCnt = result.getDetectedCount();
        detectedList = result.getDetectedList();
        threatAppCnt = result.getThreatAppCnt();
        threatAppReportCnt = result.getThreatAppReportCnt();
        threatAppInfoList = result.threatAppInfoList;
    }

    /**
     * Removes detections whose packages are trusted by the given store white list.
     */
    public void subtract(Map<String, Integer> whiteList) {
        // A null or empty white list leaves all counts and lists as copied.
        if(whiteList == null || whiteList.size() < 1)
            return;

        subtractMdtiInfo(whiteList);
        subtractPupInfo(whiteList);
    }

    private void subtractMdtiInfo(Map<String, Integer> whiteList) {
        if(threatAppInfoList == null || threatAppInfoList.size() < 1)
            return;

        // An entry is dropped only when it is a subtraction target and also trusted; all other
        // entries keep their original order.
        ArrayList<ThreatAppInfo> filteredThreatAppInfos = new ArrayList<>();
        for(int i = 0; i < threatAppInfoList.size(); i++) {
            ThreatAppInfo threatAppInfo = threatAppInfoList.get(i);
            if (!isSubtractionTarget(threatAppInfo))
                filteredThreatAppInfos.add(threatAppInfo);
            else if (isTrusted(threatAppInfo, whiteList)) {
                SDKLogger.debugLog(TAG, "Subtract package with name : " + threatAppInfo.packageName);
            } else {
                filteredThreatAppInfos.add(threatAppInfo);
            }
        }

        // threatAppCnt is recomputed as non-excluded, non-report entries; threatAppReportCnt is
        // recomputed as non-excluded report entries.
        int threatAppCntNoExcluded = 0;
        int threatAppReportCntNoExcluded = 0;
        // For example, the entries [not excluded type 1, excluded type 1, not excluded type 2]
        // give threatAppCnt 1 and threatAppReportCnt 1. Excluded entries stay in the list but are
        // not counted.
        for(ThreatAppInfo threatAppInfo : filteredThreatAppInfos) {
            if(!threatAppInfo.isExcluded() && threatAppInfo.detectType != 2)
                threatAppCntNoExcluded++;
            else if(!threatAppInfo.isExcluded())
                threatAppReportCntNoExcluded++;
        }

        threatAppCnt = threatAppCntNoExcluded;
        threatAppReportCnt = threatAppReportCntNoExcluded;
        threatAppInfoList = filteredThreatAppInfos;
    }

    private void subtractPupInfo(Map<String, Integer> whiteList) {
        if(detectedList == null || detectedList.size() < 1)
            return;

        ArrayList<MalwareInfo> filteredMalwareInfos = new ArrayList<>();

        String storeAppAggressiveWhiteTag;
        MMSVManager mmsvManager = MMSVManager.getInstance();
        // The assignment inside the condition runs only when the manager exists. The tag falls
        // back to "Prevention" when there is no manager or it returns null.
        if (mmsvManager == null || (storeAppAggressiveWhiteTag = mmsvManager.getStoreAppAggressiveWhiteTag()) == null)
            storeAppAggressiveWhiteTag = "Prevention";

        for(int i = 0; i < detectedList.size(); i++) {
            MalwareInfo malwareInfo = detectedList.get(i);

            // Only ADS targets are candidates for removal; every other detection is always kept.
            if(!malwareInfo.isADSTarget()) {
                filteredMalwareInfos.add(malwareInfo);
            } else if(isTrusted(malwareInfo, whiteList, storeAppAggressiveWhiteTag)) {
                SDKLogger.debugLog(TAG, "Subtract package with name : " + malwareInfo.getPkgName());
            } else {
                filteredMalwareInfos.add(malwareInfo);
            }
        }

        // The count is recomputed from the filtered list, so it matches the list size after
        // subtraction.
        detectedCnt = filteredMalwareInfos.size();
        detectedList = filteredMalwareInfos;
    }

    /**
     * Categories 4 and 10 are always targets. Any other category is a target when severity is 0 or
     * 1, unless the category is 2. For example, category 3 with severity 1 gives true, while
     * category 2 with severity 0 and category 3 with severity 5 both give false.
     */
    private boolean isSubtractionTarget(ThreatAppInfo threatAppInfo) {
        switch (threatAppInfo.category) {
            case 4:
            case 10:
                return true;
            default:
                switch (threatAppInfo.severity)
                {
                    case 1:
                    case 0:
                        if (threatAppInfo.category != 2)
                            return true;
                }

                return false;
        }
    }

    private boolean isTrusted(ThreatAppInfo threatAppInfo, Map<String, Integer> whiteList) {
        Integer trustedLevel = whiteList.get(threatAppInfo.packageName);

        // Category 4 accepts trust level 0 or 2; every other category accepts only level 0.
        if (threatAppInfo.category == 4) {
            return (SDKUtils.equals(trustedLevel, Integer.valueOf(0)))
                    || (SDKUtils.equals(trustedLevel, Integer.valueOf(2)));
        } else {
            return SDKUtils.equals(trustedLevel, Integer.valueOf(0));
        }
    }

    private boolean isTrusted(MalwareInfo malwareInfo, Map<String, Integer> whiteList, String signatureTag) {
        Integer trustedLevel = whiteList.get(malwareInfo.getPkgName());

        // Signatures containing the aggressive white tag accept trust level 0 or 2; all others
        // accept only level 0.
        if (malwareInfo.getSignatureName().contains(signatureTag)) {
            return (SDKUtils.equals(trustedLevel, Integer.valueOf(0)))
                    || (SDKUtils.equals(trustedLevel, Integer.valueOf(2)));
        } else {
            return SDKUtils.equals(trustedLevel, Integer.valueOf(0));
        }
    }
}
