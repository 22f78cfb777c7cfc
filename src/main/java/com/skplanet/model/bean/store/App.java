/*
 * Describes an installable app: identity, version, size, permissions, a debug build and an update
 * history. Its accessors read through the nested date, debug and history objects without failing
 * when these are null. supportedOS holds bounds joined by '&', which getMinOS and getMaxOS split
 * apart.
 */
package com.skplanet.model.bean.store;

import com.cysanix.tstore.v4.bean.BetaZone;
import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

public class App  extends BaseBean {
    private static final long serialVersionUID = -7318072599508655974L;

    public String appId = null;
    public String supportedOS = null;
    public String packageName = null;
    public int versionCode = 0;
    public String versionRange = null;
    public String version = null;
    public AppDebug appDebug = null;
    public History appHistory = null;
    public String installCaller = null;
    public String upgrade = null;
    public long size = 0;
    public String scid = null;
    public GenericDate date = null;
    public boolean isDeviceSupported = false;
    public String apkSignedKeyHash = null;
    public Permission permission = null;
    public boolean isWinBack = false;
    public boolean isExternalPay = false;

    /**
     * Beta Test Zone 관련
     */
    public BetaZone betaZone = null;

    public String minSdkVer = null;

    public String maxSdkVer = null;
    
    public String targetSdkVer = null;

    public ArrayList<Description> descriptions = new ArrayList<Description>();

    public String getDate(String format) {
        // Returns an empty string, not null, when no date is set; formatting is left to
        // GenericDate.getString.
        return this.date != null ? this.date.getString(format) : "";
    }

    public String getDebugPackageName() {
        // Both debug getters return "" when there is no debug build.
        return this.appDebug != null ? this.appDebug.packageName : "";
    }

    public String getDebugVersionCode() {
        return this.appDebug != null ? this.appDebug.versionCode : "";
    }

    public ArrayList<UpdateLog> getHistories() {
        // Returns null rather than an empty list when there is no history, while getHistoryCount
        // reports 0 in that case.
        return this.appHistory != null ? this.appHistory.updates : null;
    }

    public int getHistoryCount() {
        return this.appHistory != null ? this.appHistory.updates.size() : 0;
    }

    /**
     * The index-based history lookups delegate to History and return null when there is no
     * history; index range handling is History's.
     */
    public String getHistoryDate(int index) {
        return this.appHistory != null ? this.appHistory.getDate(index) : null;
    }

    public String getHistoryDescription(int index) {
        return this.appHistory != null ? this.appHistory.getDescription(index) : null;
    }

    public String getHistoryVersion(int index) {
        return this.appHistory != null ? this.appHistory.getVersion(index) : null;
    }

    public String getMaxOS() {
        if(this.supportedOS != null) {
            // For "4.0&9" the split gives ["4.0","9"] and the last piece, "9", is returned. A
            // string without '&' gives the same value for min and max, and because split drops
            // trailing empties, "4.0&" also gives "4.0".
            String[] supportOS = this.supportedOS.split("&");
            if(supportOS.length > 0) {
                return supportOS[supportOS.length - 1];
            }
        }
        return null;
    }

    public String getMinOS() {
        if(this.supportedOS != null) {
            String[] supportOS = this.supportedOS.split("&");
            if(supportOS.length > 0) {
                // The first piece is the lower bound, so "4.0&9" yields "4.0".
                return supportOS[0];
            }
        }
        return null;
    }

    public UpdateLog getUpdate(int index) {
        return this.appHistory != null ? this.appHistory.getUpdate(index) : null;
    }

    public boolean isAutoUpagrade() {
        // This is a case-sensitive substring test, so any upgrade value containing "auto", such as
        // "autoUpdate", counts.
        return this.upgrade != null && this.upgrade.contains("auto");
    }

}
