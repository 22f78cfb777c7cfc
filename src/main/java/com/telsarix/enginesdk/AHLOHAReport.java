/*
 * Holds one error report together with its packed error code and message. Builder serves the
 * client's own reports: it requires non-negative module, fault and function IDs. Its constructor
 * normalizes the license by version, packs the IDs into errCode and prefixes the message with
 * package, app version, device name and license from MetadataManager. ExternBuilder requires
 * product and error codes and turns null strings into empty ones; its constructor copies values
 * verbatim, with caller EXTERNAL and all four IDs zero.
 */
package com.telsarix.enginesdk;

public class AHLOHAReport {
    /**
     * Marks an unset builder field and is the default for product and version fields; an explicit
     * -17 cannot be told from unset, so build rejects it wherever it checks.
     */
    private static final int INT_INIT_VALUE = -17;
    private static final String TAG = "AHLOHAReport";
    /**
     * Longer package names keep only their last 20 characters in the message.
     */
    private static final int MAX_PACKAGE_NAME = 20;
    int caller = CALLER.INTERNAL;
    final static int CRASH_CODE = 32768;
    static final class CALLER {
        static int EXTERNAL = 2;
        static int INTERNAL = 1;
    }
    /**
     * Fault types fill the top nibble of errCode's high byte; CRASH is 0 and adds no bits, and
     * module IDs below 16 OR in without overlap.
     */
    static final class FAULT_TYPE {
        static int CRASH = 0;
        static int ERROR = 0x10;
        static int EXCEPTION = 0x20;
        static int STATISTICS = 0x30;
    }
    private final int moduleID;
    private final int faultType;
    private final int funcID;
    private final int errID;
    final String errMsg;
    private int errCode;
    int errCodeEx;
    int productCode;
    int verMajor;
    int verMinor;
    int verPatch;
    int verBuild;
    String license;
    int licenseVersion;
    String clientId;

    public int getErrCode() {
        return this.errCode;
    }

    public int getErrID() {
        return this.errID;
    }

    public String getErrMsg() {
        return this.errMsg;
    }

    public int getFaultType() {
        return this.faultType;
    }

    public int getFuncID() {
        return this.funcID;
    }

    public int getModuleID() {
        return this.moduleID;
    }

    /**
     * Blank report with every ID zero and no message.
     */
    AHLOHAReport() {
        this.caller = CALLER.INTERNAL;
        this.productCode = -17;
        this.verMajor = -17;
        this.verMinor = -17;
        this.verPatch = -17;
        this.verBuild = -17;
        this.license = null;
        this.licenseVersion = 0;
        this.clientId = null;
        this.moduleID = 0;
        this.faultType = 0;
        this.funcID = 0;
        this.errID = 0;
        this.errMsg = null;
    }

    private AHLOHAReport(Builder that) {
        this.caller = CALLER.INTERNAL;
        this.productCode = -17;
        this.verMajor = -17;
        this.verMinor = -17;
        this.verPatch = -17;
        this.verBuild = -17;
        this.license = null;
        this.licenseVersion = 0;
        this.clientId = null;
        this.caller = CALLER.INTERNAL;

        this.moduleID = that.moduleID;
        this.faultType = that.faultType;
        this.funcID = that.funcID;
        this.errID = that.errID;
        
        // Version 1.0 and 1.1 licenses and those of unknown version are kept as given. A 2.0
        // license loses its dashes and is replaced by its activation code without dashes, and its
        // client ID is extracted.
        this.licenseVersion = Updater.getLicenseVersion(that.license);
        if (this.licenseVersion == Updater.LICENSE_VERSION.LICENSE_VER_1_0 ||
        		this.licenseVersion == Updater.LICENSE_VERSION.LICENSE_VER_1_1) {
        	this.license = that.license;
        } else if (licenseVersion == Updater.LICENSE_VERSION.LICENSE_VER_2_0) {
        	String licenseStr = that.license.replaceAll("-", "");
        	this.license = Updater.getActivationCode(licenseStr).replaceAll("-", "");
        	this.clientId = Updater.getClientId(licenseStr);
        } else {
        	this.license = that.license;
        }
        
        // Packs moduleID | faultType into bits 24-31, funcID's low byte into bits 16-23 and
        // errID's low 16 bits into bits 0-15; only the low 8 bits of moduleID | faultType survive
        // the shift. For module 3, ERROR (0x10), function 5 and errID -1: 0x13 << 24 | 0x05 << 16
        // | 0xFFFF = 0x1305FFFF.
        this.errCode = (this.moduleID | this.faultType) << 24 | (this.funcID & 0xFF) << 16 | 0xFFFF & this.errID;

        // The message is package;versionCode;device;license, plus ;msg when given. A null package
        // or device name is appended as the text "null", and the license is the builder's raw
        // string, not the normalized one.
        StringBuilder errMsgSb = new StringBuilder();
        int versionCode = MetadataManager.getInt(MetadataManager.ID.METADATA_ID_APP_VERSION_CODE);
        String deviceName = MetadataManager.getString(MetadataManager.ID.METADATA_ID_DEVICE_NAME);
        String appPackage = MetadataManager.getString(MetadataManager.ID.METADATA_ID_APP_PACKAGE_NAME);

        if (appPackage != null) {
            int appPackageNameLength = appPackage.length();
            // For example, the 26-character com.example.someapp.client keeps ample.someapp.client.
            if (appPackageNameLength > MAX_PACKAGE_NAME) {
                appPackage = appPackage.substring(appPackageNameLength - MAX_PACKAGE_NAME);
            }
        }

        errMsgSb.append(appPackage);
        errMsgSb.append(";");
        errMsgSb.append(versionCode);
        errMsgSb.append(";");
        errMsgSb.append(deviceName);
        errMsgSb.append(";");
        errMsgSb.append(that.license);
        if (that.errMsg != null) {
            errMsgSb.append(";");
            errMsgSb.append(that.errMsg);
        }
        this.errMsg = errMsgSb.toString();
    }

    /**
     * errCode, message and versions are kept exactly, with no packing or prefix; the four ID
     * fields are zero, so their getters return 0.
     */
    private AHLOHAReport(ExternBuilder that) {
        this.caller = CALLER.INTERNAL;
        this.productCode = -17;
        this.verMajor = -17;
        this.verMinor = -17;
        this.verPatch = -17;
        this.verBuild = -17;
        this.license = null;
        this.licenseVersion = 0;
        this.clientId = null;

        this.caller = CALLER.EXTERNAL;

        this.productCode = that.productCode;
        this.errCode = that.errCode;
        this.errCodeEx = that.errCodeEx;
        this.errMsg = that.errMsg;

        this.verMajor = that.verMajor;
        this.verMinor = that.verMinor;
        this.verPatch = that.verPatch;
        this.verBuild = that.verBuild;

        this.license = that.license;
        this.clientId = that.clientId;

        this.moduleID = 0;
        this.faultType = 0;
        this.funcID = 0;
        this.errID = 0;
    }

    static class Builder {
        private int moduleID = AHLOHAReport.INT_INIT_VALUE;
        private int faultType = AHLOHAReport.INT_INIT_VALUE;
        private int funcID = AHLOHAReport.INT_INIT_VALUE;
        private int errID = AHLOHAReport.INT_INIT_VALUE;
        private String errMsg = null;
        private String license = null;

        public Builder() {
        }

        /**
         * errID is optional; left unset it stays -17 and packs to 0xFFEF. The setters refuse
         * negatives, so -17 in the three checked fields can only mean unset.
         */
        AHLOHAReport build() {
            if (this.moduleID == AHLOHAReport.INT_INIT_VALUE) {
                throw new IllegalStateException("module id not setted");
            }
            if (this.faultType == AHLOHAReport.INT_INIT_VALUE) {
                throw new IllegalStateException("fault type not setted");
            }
            if (this.funcID == AHLOHAReport.INT_INIT_VALUE) {
                throw new IllegalStateException("func id not setted");
            }
            return new AHLOHAReport(this);
        }

        Builder setErrID(int errorId) {
            this.errID = errorId;
            return this;
        }

        Builder setErrMsg(String errMsg) {
            this.errMsg = errMsg;
            return this;
        }

        /**
         * Zero stays valid, which CRASH relies on.
         */
        Builder setFaultType(int faultType) throws IllegalArgumentException {
            if (faultType < 0) {
                throw new IllegalArgumentException("fault type cannot be negative");
            }
            this.faultType = faultType;
            return this;
        }

        Builder setFuncID(int funcID) throws IllegalArgumentException {
            if (funcID < 0) {
                throw new IllegalArgumentException("function ID cannot be negative");
            }
            this.funcID = funcID;
            return this;
        }

        Builder setLicense(String license) {
            this.license = license;
            return this;
        }

        Builder setModuleID(int moduleID) throws IllegalArgumentException {
            if (moduleID < 0) {
                throw new IllegalArgumentException("module ID cannot be negative");
            }
            this.moduleID = moduleID;
            return this;
        }
    }

    public static class ExternBuilder {
        private int productCode = AHLOHAReport.INT_INIT_VALUE;
        private int errCode = AHLOHAReport.INT_INIT_VALUE;
        private int errCodeEx = AHLOHAReport.INT_INIT_VALUE;
        private String errMsg = null;
        private int verMajor = AHLOHAReport.INT_INIT_VALUE;
        private int verMinor = AHLOHAReport.INT_INIT_VALUE;
        private int verPatch = AHLOHAReport.INT_INIT_VALUE;
        private int verBuild = AHLOHAReport.INT_INIT_VALUE;
        private String license = null;
        private String clientId = null;

        /**
         * Version numbers are not checked and stay -17 unless setProductVersion was called. Null
         * strings become empty ones in this builder's own fields, so later builds see the empty
         * values.
         */
        public AHLOHAReport build() {
            if (this.productCode == AHLOHAReport.INT_INIT_VALUE) {
                throw new IllegalStateException("product code not setted");
            }
            if (this.errCode == AHLOHAReport.INT_INIT_VALUE) {
                throw new IllegalStateException("error code not setted");
            }
            if (this.errCodeEx == AHLOHAReport.INT_INIT_VALUE) {
                throw new IllegalStateException("error code extension not setted");
            }
            if (this.errMsg == null) {
                this.errMsg = "";
            }
            if (this.license == null) {
                this.license = "";
            }
            if (this.clientId == null) {
                this.clientId = "";
            }
            return new AHLOHAReport(this);
        }

        public ExternBuilder setClientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        public ExternBuilder setErrMsg(String errMsg) {
            this.errMsg = errMsg;
            return this;
        }

        public ExternBuilder setErrorCode(int errCode) {
            this.errCode = errCode;
            return this;
        }

        public ExternBuilder setErrorCodeEx(int errCodeEx) {
            this.errCodeEx = errCodeEx;
            return this;
        }

        public ExternBuilder setLicense(String license) {
            this.license = license;
            return this;
        }

        public ExternBuilder setProductCode(int productCode) {
            this.productCode = productCode;
            return this;
        }

        public ExternBuilder setProductVersion(int verMajor, int verMinor, int verPatch, int verBuild) {
            this.verMajor = verMajor;
            this.verMinor = verMinor;
            this.verPatch = verPatch;
            this.verBuild = verBuild;
            return this;
        }
    }
}
