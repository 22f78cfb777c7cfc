// A plain stand-in of the vendor scan engine's finding (com.telsarix.enginesdk.rc.RootCheckInfo), which is not
// available: rule id (0 when nothing was found), description, detected type (RootChecker.DETECTED_TYPE), reason, extra.
package com.telsarix.enginesdk.rc;

public class RootCheckInfo {
    int ruleID;
    String description;
    int detectedType;
    int reason;
    String extra;

    public RootCheckInfo() {
    }

    public RootCheckInfo(int ruleID, String description, int detectedType, int reason, String extra) {
        this.ruleID = ruleID;
        this.description = description;
        this.detectedType = detectedType;
        this.reason = reason;
        this.extra = extra;
    }

    public int getRuleID() {
        return ruleID;
    }

    public String getDescription() {
        return description;
    }

    public int getDetectedType() {
        return detectedType;
    }

    public int getReason() {
        return reason;
    }
}
