/*
 * Holds four serializable groups of settings, each with a static fromJson factory that builds a
 * fresh instance from an org.json object. Every factory returns a default-valued instance for null
 * input. Each key is read in its own try block, so one missing or mistyped key leaves only that
 * field at its default or fallback while the other keys are still read. The fallbacks differ by
 * group: the device flag takes a configured default, the tracer expiry becomes 0, and the rest
 * keep their field initializers or null.
 */
package com.valralio.android.emulate.tracer;

import log.Logger;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class EmulateDto implements Serializable, Cloneable {

  public static class DeviceSettingDto implements Serializable, Cloneable {
    public static final String SIMPLE_NAME = "DeviceSettingDto";

    private static final long serialVersionUID = 7865068561063442966L;

    public boolean isEmulEnabled = false;

    /**
     * Null input yields false, but a present object whose isEmulEnabled is missing or not a
     * boolean takes Configuration.Emul's ENABLE value instead, so the two cases can give different
     * results.
     */
    public static DeviceSettingDto fromJson(JSONObject json) {
      DeviceSettingDto dto = new DeviceSettingDto();

      if (json == null) {
        return dto;
      }
      try {
        dto.isEmulEnabled = json.getBoolean("isEmulEnabled");
      } catch (JSONException e) {
        dto.isEmulEnabled = Configuration.Emul.INSTANCE.getENABLE();
      }

      return dto;
    }
  }

  public static class ServerSettingDto implements Serializable, Cloneable {
    public static final String SIMPLE_NAME = "ServerSettingDto";

    private static final long serialVersionUID = -6456765854496264679L;

    public boolean isShowOSSLog = false;
    public boolean isTestMode = false;
    public String mServerData = null;

    public static ServerSettingDto fromJson(JSONObject json) {
      ServerSettingDto dto = new ServerSettingDto();

      if (json == null) {
        return dto;
      }

      // A missing key is logged and leaves isTestMode at false and mServerData at null.
      try {
        dto.isTestMode = json.getBoolean("isTestMode");
      } catch (JSONException e) {
        Logger.log(e.getMessage());
      }
      try {
        // The server data string is read from the key isServerData.
        dto.mServerData = json.getString("isServerData");
      } catch (JSONException e) {
        Logger.log(e.getMessage());
      }
      try {
        // The has check makes an absent key a silent no-op that keeps false. Only a present value
        // that is not a boolean reaches the catch, which resets the flag to false and logs.
        if (json.has("isShowOSSLog")) {
          dto.isShowOSSLog = json.getBoolean("isShowOSSLog");
        }
      } catch (JSONException e) {
        dto.isShowOSSLog = false;
        Logger.log(e.getMessage());
      }

      return dto;

    }
  }

  public static class EmulSettingDto implements Serializable, Cloneable {
    public static final String SIMPLE_NAME = "EmulSettingDto";

    private static final long serialVersionUID = -6576322591728424209L;

    public String ossUserAgent;
    public String userAgent;
    public String uaCode;
    public String imei;
    public String mdn;
    public String androidId;
    public String model;
    public String manufacturer;
    public String networkType;
    public String operator;
    public String usimOperator;
    public String osVersion;
    public String networkInfo;
    public String deviceInfo;

    /**
     * All fourteen fields start null, and each key that is present overwrites one of them, so null
     * input or an empty object gives an instance whose fields are all null.
     */
    public static EmulSettingDto fromJson(JSONObject json) {
      EmulSettingDto dto = new EmulSettingDto();

      if (json == null) {
        return dto;
      }

      try {
        dto.model = json.getString("model");
      } catch (JSONException e) {
        Logger.log(e.getMessage());
      }
      try {
        dto.manufacturer = json.getString("manufacturer");
      } catch (JSONException e) {
        Logger.log(e.getMessage());
      }
      try {
        dto.networkType = json.getString("networkType");
      } catch (JSONException e) {
        Logger.log(e.getMessage());
      }
      try {
        dto.operator = json.getString("operator");
      } catch (JSONException e) {
        Logger.log(e.getMessage());
      }
      try {
        dto.usimOperator = json.getString("usimOperator");
      } catch (JSONException e) {
        Logger.log(e.getMessage());
      }
      try {
        dto.osVersion = json.getString("osVersion");
      } catch (JSONException e) {
        Logger.log(e.getMessage());
      }
      try {
        dto.uaCode = json.getString("uaCode");
      } catch (JSONException e) {
        Logger.log(e.getMessage());
      }
      try {
        // Unlike the other keys, a missing imei and this first mdn read are not logged.
        dto.imei = json.getString("imei");
      } catch (JSONException e) {
        // 무시함
      }
      try {
        dto.mdn = json.getString("mdn");
      } catch (JSONException e) {
        // 무시함
      }
      // networkInfo 값이 없으면 mdn 값이 유지됨
      try {
        dto.networkInfo = json.getString("mdn");
      } catch (JSONException e) {
        Logger.log(e.getMessage());
      }
      try {
        // mdn is read a second time here, this time logging its absence; a present value gives the
        // same string as the earlier read.
        dto.mdn = json.getString("mdn");
      } catch (JSONException e) {
        Logger.log(e.getMessage());
      }
      try {
        // An absent "mdn" keeps the value read above, so networkInfo is still read.
        dto.mdn = json.optString("mdn", dto.mdn);
        // When networkInfo is absent, getString throws here and the mdn-derived value set earlier
        // stays. For example, {"mdn":"x"} ends with both mdn and networkInfo as "x".
        dto.networkInfo = json.getString("networkInfo");
      } catch (JSONException e) {
        Logger.log(e.getMessage());
      }
      try {
        dto.deviceInfo = json.getString("deviceInfo");
      } catch (JSONException e) {
        Logger.log(e.getMessage());
      }
      try {
        dto.userAgent = json.getString("userAgent");
      } catch (JSONException e) {
        Logger.log(e.getMessage());
      }
      try {
        dto.ossUserAgent = json.getString("ossUserAgent");
      } catch (JSONException e) {
        Logger.log(e.getMessage());
      }
      try {
        dto.androidId = json.getString("androidId");
      } catch (JSONException e) {
        Logger.log(e.getMessage());
      }

      return dto;
    }
  }

  public static class TracerSettingDto implements Serializable, Cloneable {

    public static final String SIMPLE_NAME = "TracerSettingDto";

    private static final long serialVersionUID = -5113902598458520824L;
    public long expireDate = -1;

    /**
     * Returns -1 for null input but 0 when expireDate is missing or cannot be read as a long, so
     * callers can tell the two cases apart.
     */
    public static TracerSettingDto fromJson(JSONObject json) {
      TracerSettingDto dto = new TracerSettingDto();
      if (json == null) {
        return dto;
      }
      try {
        dto.expireDate = json.getLong("expireDate");
      } catch (JSONException e) {
        dto.expireDate = 0L;
        Logger.log(e.getMessage());
      }
      return dto;
    }

  }
}
