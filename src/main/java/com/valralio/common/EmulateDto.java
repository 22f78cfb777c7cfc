/*
 * Groups the data objects that hold test and emulation settings, each built from one JSON section
 * by its static fromJson. Every fromJson starts from a new object whose constructor sets defaults,
 * and returns it unchanged when the JSON is null. It reads each key in its own try block, so a
 * missing or mistyped key leaves only that field at its default or fallback. The SIMPLE_NAME
 * constants equal the nested class names, which EmulateManager uses as section keys. Only
 * VerificationTestDto can also write itself back to JSON.
 */
package com.valralio.common;

import android.text.TextUtils;

import com.valralio.storeapi.common.dto.BaseDto;
import com.valralio.utils.OssLog;
import com.cysanix.tstore.commonsys.Configuration;

import org.json.JSONException;
import org.json.JSONObject;

public class EmulateDto extends BaseDto {

    /**
     * Carries the expiry time that gates every other test setting; EmulateManager compares it with
     * System.currentTimeMillis(), so it is read as epoch milliseconds.
     */
    public static class TracerSettingDto extends BaseDto {
        public static final String SIMPLE_NAME = "TracerSettingDto";

        private static final long serialVersionUID = -5113902598458520824L;
        /**
         * Holds -1 when no JSON is given and 0 when the key is missing or not a number; both lie
         * in the past, so either one blocks loading.
         */
        public long expireDate;

        public TracerSettingDto() {
            expireDate = -1;
        }

        public static TracerSettingDto fromJson(JSONObject json) {
            TracerSettingDto dto = new TracerSettingDto();

            if(json == null) {
                return dto;
            }

            try {
                dto.expireDate = json.getLong("expireDate");
            } catch(JSONException e) {
                dto.expireDate = 0;
                OssLog.d(e.getMessage());
            }

            return dto;
        }
    }

    /**
     * Server-side test switches; EmulateManager applies the other values only when isTestMode is
     * true.
     */
    public static class ServerSettingDto extends BaseDto {
        public static final String SIMPLE_NAME = "ServerSettingDto";

        private static final long serialVersionUID = -6456765854496264679L;

        public boolean isShowOSSLog;
        public boolean isTestMode;
        public boolean isCoreAppUpdate;
        public boolean isTstoreAlive;
        public String mServerData;

        public ServerSettingDto() {
            isShowOSSLog = false;
            isTestMode = false;
            // Unlike the other flags, this one defaults to true, so a missing key keeps it on.
            isCoreAppUpdate = true;
            isTstoreAlive = false;
            mServerData = null;
        }

        public static ServerSettingDto fromJson(JSONObject json) {
            ServerSettingDto dto = new ServerSettingDto();

            if (json == null) {
                return dto;
            }

            try {
                dto.isCoreAppUpdate = json.getBoolean("isCoreAppUpdate");
            } catch (JSONException e) {
                OssLog.d(e.getMessage());
            }

            try {
                dto.isTstoreAlive = json.getBoolean("isTstoreAlive");
            } catch (JSONException e) {
                OssLog.d(e.getMessage());
            }

            try {
                dto.isTestMode = json.getBoolean("isTestMode");
            } catch(JSONException e) {
                OssLog.d(e.getMessage());
            }

            try {
                // The string is read from the key isServerData, which does not match the field
                // name.
                dto.mServerData = json.getString("isServerData");
            } catch(JSONException e) {
                OssLog.d(e.getMessage());
            }

            try {
                // Checking with has() lets an absent key keep false without logging; a present but
                // non-boolean value still throws and resets the flag to false.
                if (json.has("isShowOSSLog")) {
                    dto.isShowOSSLog = json.getBoolean("isShowOSSLog");
                }
            } catch (JSONException e) {
                dto.isShowOSSLog = false;
                OssLog.d(e.getMessage());
            }

            return dto;
        }
    }

    /**
     * Device identity values to emulate; each string stays null when its key is missing.
     */
    public static class EmulSettingDto extends BaseDto {
        public static final String SIMPLE_NAME = "EmulSettingDto";

        private static final long serialVersionUID = -6576322591728424209L;
        public String model;
        public String manufacturer;
        public String networkType;
        public String usimOperator;
        public String operator;
        public String osVersion;
        public String uaCode;

        public String imei;
        public String mdn;

        public String networkInfo;
        public String deviceInfo;
        public String userAgent;
        public String ossUserAgent;

        public EmulSettingDto() {
        }

        public static EmulSettingDto fromJson(JSONObject json) {
            EmulSettingDto dto = new EmulSettingDto();

            if(json == null) {
                return dto;
            }
            
            try {
                dto.model = json.getString("model");
            } catch (JSONException e) {
                OssLog.d(e.getMessage());
            }
            
            try {
                dto.manufacturer = json.getString("manufacturer");
            } catch (JSONException e) {
                OssLog.d(e.getMessage());
            }
            
            try {
            	dto.networkType = json.getString("networkType");
			} catch (JSONException e) {
				OssLog.d(e.getMessage());
			}
            
            try {
            	dto.operator = json.getString("operator");
			} catch (JSONException e) {
				OssLog.d(e.getMessage());
			}
            
			try {
				dto.usimOperator = json.getString("usimOperator");
			} catch (JSONException e) {
				OssLog.d(e.getMessage());
			}

            try {
                dto.osVersion = json.getString("osVersion");
            } catch (JSONException e) {
                OssLog.d(e.getMessage());
            }

            try {
                dto.uaCode = json.getString("uaCode");
            } catch (JSONException e) {
                OssLog.d(e.getMessage());
            }

            // A missing imei or mdn in these two reads is ignored without logging, leaving the
            // field null.
            try {
                dto.imei = json.getString("imei");
            } catch (JSONException e) {
            }

            try {
                dto.mdn = json.getString("mdn");
            } catch (JSONException e) {
            }

            try {
                // networkInfo first takes the mdn value here; the combined block below replaces it
                // only when the networkInfo key can be reached.
                dto.networkInfo = json.getString("mdn");
            } catch (JSONException e) {
                OssLog.d(e.getMessage());
            }

            try {
                dto.mdn = json.getString("mdn");
            } catch (JSONException e) {
                OssLog.d(e.getMessage());
            }

            // Both reads share one try, so a missing mdn throws before networkInfo is read;
            // networkInfo then keeps what the mdn read stored, which is null when mdn is absent.
            try {
                dto.mdn = json.getString("mdn");
                dto.networkInfo = json.getString("networkInfo");
            } catch (JSONException e) {
                OssLog.d(e.getMessage());
            }

            try {
                dto.deviceInfo = json.getString("deviceInfo");
            } catch (JSONException e) {
                OssLog.d(e.getMessage());
            }

            try {
                dto.userAgent = json.getString("userAgent");
            } catch (JSONException e) {
                OssLog.d(e.getMessage());
            }

            try {
                dto.ossUserAgent = json.getString("ossUserAgent");
            } catch (JSONException e) {
                OssLog.d(e.getMessage());
            }

            return dto;
        }
    }

    /**
     * Device-level switches that fall back to the app's current global values when a key is
     * missing, so an incomplete section leaves those globals as they were.
     */
    public static class DeviceSettingDto extends BaseDto {
        public static final String SIMPLE_NAME = "DeviceSettingDto";

        private static final long serialVersionUID = 7865068561063442966L;
        
        public boolean isEmulEnabled;
        public boolean isCardNotMatchCountDisplay;
        public boolean isRoaming;

        public DeviceSettingDto() {
            isEmulEnabled = false;
            isCardNotMatchCountDisplay = false;
            isRoaming = false;
        }

        public static DeviceSettingDto fromJson(JSONObject json) {
            DeviceSettingDto dto = new DeviceSettingDto();

            if(json == null) {
                return dto;
            }
            
            try {
                dto.isEmulEnabled = json.getBoolean("isEmulEnabled");
            } catch (JSONException e) {
            	dto.isEmulEnabled = Configuration.Emul.ENABLE;
            }
            
            try {
                dto.isCardNotMatchCountDisplay = json.getBoolean("isCardNotMatchCountDisplay");
            } catch (JSONException e) {
            	// The DTO stores display while the global stores hiding, hence the negation;
            	// EmulateManager negates it back, so with HIDING true the fallback is display
            	// false and HIDING stays true.
            	dto.isCardNotMatchCountDisplay = !AppEnvironment.IS_CARD_NOT_MATCH_COUNT_HIDING;
                OssLog.d(e.getMessage());
            }
            
            try {
                dto.isRoaming = json.getBoolean("isRoaming");
            } catch (JSONException e) {
            	dto.isRoaming = AppEnvironment.IS_VIRTUAL_ROAMING;
                OssLog.d(e.getMessage());
            }
            
            return dto;
        }
    }

    /**
     * Analytics test switches; both stay false when the JSON is null or a key is missing, and
     * failures are not logged.
     */
    public static class AnalyticsSettingDto extends BaseDto {
        public static final String SIMPLE_NAME = "AnalyticsSettingDto";

        public boolean isDebugView;
        public boolean isLogSend;

        public AnalyticsSettingDto() {
            isDebugView = false;
            isLogSend = false;
        }

        public static AnalyticsSettingDto fromJson(JSONObject json) {
            AnalyticsSettingDto dto = new AnalyticsSettingDto();

            if (json == null) {
                return dto;
            }

            try {
                dto.isDebugView = json.getBoolean("analyticsDebugMode");
            } catch (JSONException e) {
            }

            try {
                // Reads the same analyticsDebugMode key as above, so when that key holds a boolean
                // both fields get the same value.
                dto.isLogSend = json.getBoolean("analyticsDebugMode");
            } catch (JSONException e) {
            }

            return dto;
        }
    }

    /**
     * Verification test scenario settings, with toJson as well as fromJson.
     */
    public static class VerificationTestDto extends BaseDto {
        public static final String SIMPLE_NAME = "VerificationTestDto";

        private static final long serialVersionUID = -5113902598458520824L;

        public boolean notOfferInformation;       // 회원단말정보없음 (회원정보 조회 비활성화 세팅 가능 )
        public boolean notMatchImei;              // IMEI 불일치 (확인필요 단말정보 갱신 리스트 표시)
        public ScenarioType scenarioType;         // 시나리오
        public long plus19RefreshInterval;        // 19세이상 인증 갱신 주기

        /**
         * Each constant carries the tag string used in JSON, and getFromTag maps a tag back to its
         * constant.
         */
        public enum ScenarioType {
            SCENARIO_4200("SCENARIO_4200"),
            SCENARIO_4210("SCENARIO_4210"),
            UNKNOWN("Unknown");

            private String mTag;
            ScenarioType(String tag) {
                mTag = tag;
            }

            public String getTag() {
                return mTag;
            }

            /**
             * Null or empty tags, and any tag that matches no constant, give UNKNOWN; matching is
             * exact and case-sensitive, so "scenario_4200" yields UNKNOWN.
             */
            public static ScenarioType getFromTag(String tag) {

                if (TextUtils.isEmpty(tag)) {
                    return ScenarioType.UNKNOWN;
                }

                ScenarioType types =  ScenarioType.UNKNOWN;
                for (ScenarioType t : ScenarioType.values()) {
                    if (t.mTag.equals(tag)) {
                        types = t;
                        break;
                    }
                }

                return types;
            }
        }

        public VerificationTestDto() {
            notOfferInformation = false;
            notMatchImei = false;
            scenarioType = ScenarioType.UNKNOWN;
            // Stored in milliseconds: 1000 * 60 * 30 = 1,800,000.
            plus19RefreshInterval = 1000 * 60 * 30; // 30m
        }

        /**
         * 회원 정보 조회 비활성화 세팅 여부
         */
        public boolean isEnableMemberVolatilityManagement() {
            // True when either test flag is set, e.g. notOfferInformation false and notMatchImei
            // true gives true.
            return notOfferInformation || notMatchImei;
        }

        /**
         * Writes the four keys that fromJson reads, storing scenarioType as its tag, so toJson
         * followed by fromJson restores the values; returns null rather than a partial object if
         * any put fails.
         */
        public JSONObject toJson() {
            JSONObject json = new JSONObject();

            try {
                json.put("notOfferInformation", notOfferInformation);
                json.put("notMatchImei", notMatchImei);
                json.put("scenarioType", scenarioType.getTag());
                json.put("plus19RefreshInterval", plus19RefreshInterval);
            } catch(JSONException e) {
                OssLog.d(e.getMessage());
                json = null;
            }

            return json;
        }

        public static VerificationTestDto fromJson(JSONObject json) {
            VerificationTestDto dto = new VerificationTestDto();

            if(json == null) {
                return dto;
            }

            try {
                dto.notOfferInformation = json.getBoolean("notOfferInformation");
            } catch(JSONException e) {
                OssLog.d(e.getMessage());
            }

            try {
                dto.notMatchImei = json.getBoolean("notMatchImei");
            } catch(JSONException e) {
                OssLog.d(e.getMessage());
            }

            try {
                // A missing key keeps UNKNOWN, and an unrecognised tag also becomes UNKNOWN
                // through getFromTag.
                dto.scenarioType = ScenarioType.getFromTag(json.getString("scenarioType"));
            } catch(JSONException e) {
                OssLog.d(e.getMessage());
            }

            try {
                // A missing interval keeps the 30-minute default.
                dto.plus19RefreshInterval = json.getLong("plus19RefreshInterval");
            } catch(JSONException e) {
                OssLog.d(e.getMessage());
            }

            return dto;
        }
    }
}
