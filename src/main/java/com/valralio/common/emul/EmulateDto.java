/*
 * Turns JSON objects into groups of emulation, device, server, tracer, verification-test and
 * analytics settings, each held in a nested Serializable DTO with public fields. Every fromJson
 * builds an instance with constructor defaults and returns it untouched when the object is null.
 * It reads each key in its own try block, so one absent or mistyped key leaves that field at its
 * default or a fallback, and the remaining keys are still read. The DTOs share no state; fallbacks
 * come from static configuration read at parse time. Only the verification-test DTO writes itself
 * back to JSON, in the same form its fromJson reads.
 */
package com.valralio.common.emul;

import android.text.TextUtils;

import com.valralio.ccs.emul.Configuration;
import com.valralio.common.util.AppEnvironment;

import java.io.Serializable;

import log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class EmulateDto implements Serializable, Cloneable {
    /**
     * Device identity strings; every field starts null and stays null for any key fromJson cannot
     * read.
     */
    public static class EmulSettingDto implements Serializable, Cloneable {
        public static final String SIMPLE_NAME = "EmulSettingDto";
        private static final long serialVersionUID = -6576322591728424209L;

        public String model;
        public String manufacturer;
        public String operator;
        public String networkType;
        public String osVersion;
        public String uaCode;
        public String imei;
        public String mdn;
        public String networkInfo;
        public String usimOperator;
        public String deviceInfo;
        public String userAgent;
        public String ossUserAgent;
        public String androidId;

        public EmulSettingDto() {
            this.model = null;
            this.manufacturer = null;
            this.networkType = null;
            this.operator = null;
            this.usimOperator = null;
            this.osVersion = null;
            this.deviceInfo = null;
            this.uaCode = null;
            this.imei = null;
            this.mdn = null;
            this.networkInfo = null;
            this.userAgent = null;
            this.ossUserAgent = null;
            this.androidId = null;
        }

        /**
         * Never returns null: a null object yields all-null fields. Each key failure leaves its
         * field as it was and is logged, except for imei and the first mdn read.
         */
        public static EmulSettingDto fromJson(JSONObject json) {
            EmulSettingDto ret = new EmulSettingDto();

            if(json == null) {
                return ret;
            }

            try {
                ret.model = json.getString("model");
            } catch (JSONException e) {
                Logger.log(e.getMessage());
            }

            try {
                ret.manufacturer = json.getString("manufacturer");
            } catch (JSONException e) {
                Logger.log(e.getMessage());
            }

            try {
                ret.networkType = json.getString("networkType");
            } catch (JSONException e) {
                Logger.log(e.getMessage());
            }

            try {
                ret.operator = json.getString("operator");
            } catch (JSONException e) {
                Logger.log(e.getMessage());
            }

            try {
                ret.usimOperator = json.getString("usimOperator");
            } catch (JSONException e) {
                Logger.log(e.getMessage());
            }

            try {
                ret.osVersion = json.getString("osVersion");
            } catch (JSONException e) {
                Logger.log(e.getMessage());
            }

            try {
                ret.uaCode = json.getString("uaCode");
            } catch (JSONException e) {
                Logger.log(e.getMessage());
            }

            // A missing imei is skipped silently, leaving null without a log entry.
            try {
                ret.imei = json.getString("imei");
            } catch (JSONException e) {
                // ignore
            }

            try {
                ret.mdn = json.getString("mdn");
            } catch (JSONException e) {
                // ignore
            }

            try {
                ret.networkInfo = json.getString("mdn");
            } catch (JSONException e) {
                Logger.log(e.getMessage());
            }

            try {
                ret.mdn = json.getString("mdn");
            } catch (JSONException e) {
                Logger.log(e.getMessage());
            }

            // An absent "mdn" keeps the value read above, so networkInfo is still read.
            try {
                ret.mdn = json.optString("mdn", ret.mdn);
                ret.networkInfo = json.getString("networkInfo");
            } catch (JSONException e) {
                Logger.log(e.getMessage());
            }

            try {
                ret.deviceInfo = json.getString("deviceInfo");
            } catch (JSONException e) {
                Logger.log(e.getMessage());
            }

            try {
                ret.userAgent = json.getString("userAgent");
            } catch (JSONException e) {
                Logger.log(e.getMessage());
            }

            try {
                ret.ossUserAgent = json.getString("ossUserAgent");
            } catch (JSONException e) {
                Logger.log(e.getMessage());
            }

            try {
                ret.androidId = json.getString("androidId");
            } catch (JSONException e) {
                Logger.log(e.getMessage());
            }

            return ret;
        }

    }

    /**
     * Behaviour switches, all false until fromJson reads them.
     */
    public static class DeviceSettingDto implements Serializable, Cloneable {
        public static final String SIMPLE_NAME = "DeviceSettingDto";
        private static final long serialVersionUID = 7865068561063442966L;

        public boolean isEmulEnabled;
        public boolean isCardNotMatchCountDisplay;
        public boolean isRoaming;

        public DeviceSettingDto() {
            this.isEmulEnabled = false;
            this.isCardNotMatchCountDisplay = false;
            this.isRoaming = false;
        }

        public static DeviceSettingDto fromJson(JSONObject json) {
            DeviceSettingDto ret = new DeviceSettingDto();
            // A null object gives all three flags false, while a present object missing a key
            // falls back to the configuration values below, so the two cases can produce different
            // results.
            if(json == null) {
                return ret;
            }

            try {
                ret.isEmulEnabled = json.getBoolean("isEmulEnabled");
            } catch (JSONException e) {
                // Falls back to the emulation ENABLE configuration without logging, unlike the
                // other two flags.
                ret.isEmulEnabled = Configuration.Emul.INSTANCE.getENABLE();
            }

            try {
                ret.isCardNotMatchCountDisplay = json.getBoolean("isCardNotMatchCountDisplay");
            } catch (JSONException e) {
                // Inverted fallback: when the hiding flag is true the display flag becomes false,
                // and when it is false the display flag becomes true.
                ret.isCardNotMatchCountDisplay = !AppEnvironment.IS_CARD_NOT_MATCH_COUNT_HIDING;
                Logger.log(e.getMessage());
            }

            try {
                ret.isRoaming = json.getBoolean("isRoaming");
            } catch (JSONException e) {
                ret.isRoaming = AppEnvironment.IS_VIRTUAL_ROAMING;
                Logger.log(e.getMessage());
            }

            return ret;
        }
    }

    public static class ServerSettingDto implements Serializable, Cloneable {
        public static final String SIMPLE_NAME = "ServerSettingDto";
        private static final long serialVersionUID = -6456765854496264679L;

        public boolean isShowOSSLog;
        public boolean isTestMode;
        public boolean isCoreAppUpdate;
        public boolean isTstoreAlive;
        public String mServerData;

        public ServerSettingDto() {
            this.isShowOSSLog = false;
            this.isTestMode = false;
            // isCoreAppUpdate is the only flag that starts true, so a null object or a missing key
            // leaves it on.
            this.isCoreAppUpdate = true;
            this.isTstoreAlive = false;
            this.mServerData = null;
        }

        public static ServerSettingDto fromJson(JSONObject json) {
            ServerSettingDto ret = new ServerSettingDto();
            if(json == null) {
                return ret;
            }

            try {
                ret.isCoreAppUpdate = json.getBoolean("isCoreAppUpdate");
            } catch (JSONException e) {
                Logger.log(e.getMessage());
            }

            try {
                ret.isTstoreAlive = json.getBoolean("isTstoreAlive");
            } catch (JSONException e) {
                Logger.log(e.getMessage());
            }

            try {
                ret.isTestMode = json.getBoolean("isTestMode");
            } catch (JSONException e) {
                Logger.log(e.getMessage());
            }

            try {
                // The server data string is taken from the key "isServerData"; when that key is
                // absent, mServerData stays null.
                ret.mServerData = json.getString("isServerData");
            } catch (JSONException e) {
                Logger.log(e.getMessage());
            }

            try {
                // The has() check keeps an absent key silent. Only a present but non-boolean value
                // reaches the catch, which resets the flag to false and logs.
                if(json.has("isShowOSSLog")) {
                    ret.isShowOSSLog = json.getBoolean("isShowOSSLog");
                }
            } catch (JSONException e) {
                ret.isShowOSSLog = false;
                Logger.log(e.getMessage());
            }

            return ret;
        }
    }

    public static class TracerSettingDto implements Serializable, Cloneable {
        public static final String SIMPLE_NAME = "TracerSettingDto";
        private static final long serialVersionUID = -5113902598458520824L;

        public long expireDate;

        public TracerSettingDto() {
            // -1 marks that no object was parsed; fromJson sets 0 instead when the object exists
            // but expireDate is missing or not a number.
            this.expireDate = -1L;
        }

        public static TracerSettingDto fromJson(JSONObject json) {
            TracerSettingDto ret = new TracerSettingDto();
            if(json == null) {
                return ret;
            }

            try {
                ret.expireDate = json.getLong("expireDate");
            } catch (JSONException e) {
                ret.expireDate = 0L;
                Logger.log(e.getMessage());
            }

            return ret;
        }
    }

    public static class VerificationTestDto implements Serializable, Cloneable {
        public static final String SIMPLE_NAME = "VerificationTestDto";
        private static final long serialVersionUID = -5113902598458520824L;
        /**
         * Each tag is the string stored in JSON, and getFromTag maps it back to its constant.
         */
        public enum ScenarioType {
            SCENARIO_4200("SCENARIO_4200"),
            SCENARIO_4210("SCENARIO_4210"),
            UNKNOWN("Unknown");

            private String mTag;

            ScenarioType(String tag) {
                mTag = tag;
            }

            /**
             * Exact, case-sensitive match against each constant's tag; null, empty or unmatched
             * input gives UNKNOWN. Example: "SCENARIO_4210" yields SCENARIO_4210, "scenario_4210"
             * yields UNKNOWN, and "Unknown" also yields UNKNOWN through the loop.
             */
            public static ScenarioType getFromTag(String tag) {
                if(TextUtils.isEmpty(tag)) {
                    return UNKNOWN;
                }

                ScenarioType scenarioType = UNKNOWN;
                for(ScenarioType scenario : values()) {
                    if(scenario.getTag().equals(tag)) {
                        scenarioType = scenario;
                        break;
                    }
                }
                return scenarioType;
            }

            public String getTag() {
                return mTag;
            }
        }

        public boolean notOfferInformation;
        public boolean notMatchImei;
        public ScenarioType scenarioType;
        public long plus19RefreshInterval;

        public VerificationTestDto() {
            this.notOfferInformation = false;
            this.notMatchImei = false;
            this.scenarioType = ScenarioType.UNKNOWN;
            // 1800 * 1000 = 1,800,000, kept whenever the key is absent or unreadable.
            this.plus19RefreshInterval = 1800 * 1000L;
        }

        public static VerificationTestDto fromJson(JSONObject json) {
            VerificationTestDto ret = new VerificationTestDto();
            if(json == null) {
                return ret;
            }

            try {
                ret.notOfferInformation = json.getBoolean("notOfferInformation");
            } catch (JSONException e) {
                Logger.log(e.getMessage());
            }

            try {
                ret.notMatchImei = json.getBoolean("notMatchImei");
            } catch (JSONException e) {
                Logger.log(e.getMessage());
            }

            try {
                // An absent key keeps UNKNOWN through the catch; a present but unrecognised tag
                // gets UNKNOWN from getFromTag.
                ret.scenarioType = ScenarioType.getFromTag(json.getString("scenarioType"));
            } catch (JSONException e) {
                Logger.log(e.getMessage());
            }

            try {
                ret.plus19RefreshInterval = json.getLong("plus19RefreshInterval");
            } catch (JSONException e) {
                Logger.log(e.getMessage());
            }

            return ret;
        }

        /**
         * True when either test flag is set; with both at their default false, the result is
         * false.
         */
        public boolean isEnableMemberVolatilityManagement() {
            return notOfferInformation || notMatchImei;
        }

        /**
         * Writes the same four keys fromJson reads, storing the scenario as its tag, so
         * fromJson(toJson()) restores the same values. scenarioType must be non-null because
         * getTag is called on it. Returns null rather than a partly filled object if any put
         * fails.
         */
        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("notOfferInformation", notOfferInformation);
                json.put("notMatchImei", notMatchImei);
                json.put("scenarioType", scenarioType.getTag());
                json.put("plus19RefreshInterval", plus19RefreshInterval);
            } catch (JSONException e) {
                Logger.log(e.getMessage());
                return null;
            }
            return json;
        }

    }

    /**
     * Analytics flags, both false until read.
     */
    public static class AnalyticsSettingDto implements Serializable, Cloneable {
        public static final String SIMPLE_NAME = "AnalyticsSettingDto";

        public boolean isDebugView;
        public boolean isLogSend;

        public AnalyticsSettingDto() {
            this.isDebugView = false;
            this.isLogSend = false;
        }

        /**
         * Any unreadable key is ignored without logging, leaving that flag false; a null object
         * gives both false.
         */
        public static AnalyticsSettingDto fromJson(JSONObject json) {
            AnalyticsSettingDto ret = new AnalyticsSettingDto();
            if(json == null) {
                return ret;
            }

            try {
                ret.isDebugView = json.getBoolean("analyticsDebugMode");
            } catch (JSONException e) {
                // ignore
            }

            try {
                ret.isLogSend = json.getBoolean("analyticsDebugMode");
            } catch (JSONException e) {
                // ignore
            }

            return ret;
        }
    }
}
