/*
 * Turns a JSON configuration into a policy for one target package: newPolicy reads seven booleans
 * under serviceItems into bits of categoryFlag, the packageName of each exceptions entry, and
 * serviceNumber, logging and rethrowing any failure. newDefaultPolicy skips parsing and pairs a
 * lazily built JSON, with all seven items true, with flag 127, service number -1 and no
 * exceptions. isEnabled then tests bits of the flag.
 */
package com.telsarix.enginesdk.mdti;

import com.telsarix.enginesdk.SDKLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ATSCPolicy {
    private static final String TAG = "ATSCPolicy";

    // built-in policy
    private static class DefaultPolicy {
        private static JSONObject defaultPolicyJSON;

        /**
         * Synchronized so the cached JSON is built at most once per success; a failed build is
         * retried on the next call.
         */
        synchronized static JSONObject getJSONObject() {
            if (defaultPolicyJSON == null) {
                try {
                    defaultPolicyJSON = new JSONObject();
                    
                    JSONObject serviceItemsJSON = new JSONObject();
                    
                    defaultPolicyJSON.put(ATSCPolicy.JSON_KEY.SERVICE_NUMBER, -1);
                    // org.json's put removes a key whose value is null, so the default JSON has no
                    // exceptions key.
                    defaultPolicyJSON.put(ATSCPolicy.JSON_KEY.EXCEPTIONS, null);

                    serviceItemsJSON.put(ATSCPolicy.JSON_KEY.FORCE_CALL, true);
                    serviceItemsJSON.put(ATSCPolicy.JSON_KEY.REMOTE_CONTROL, true);
                    serviceItemsJSON.put(ATSCPolicy.JSON_KEY.ROOTING, true);
                    serviceItemsJSON.put(ATSCPolicy.JSON_KEY.UNIDENTIFIED_INSTALLER, true);
                    serviceItemsJSON.put(ATSCPolicy.JSON_KEY.SPECIAL_PERMISSION, true);
                    serviceItemsJSON.put(ATSCPolicy.JSON_KEY.PHISHING, true);
                    serviceItemsJSON.put(ATSCPolicy.JSON_KEY.TAMPERING, true);

                    defaultPolicyJSON.put(ATSCPolicy.JSON_KEY.SERVICE_ITEMS, serviceItemsJSON);
                } catch (Throwable e) {
                    SDKLogger.normalLog(TAG, "fail to create default policy json: " + e.getMessage());
                    defaultPolicyJSON = null;
                }
            }
            return defaultPolicyJSON; // returns null when failed to create
        }
    }

    private static class JSON_KEY {
        static final String SERVICE_NUMBER = "serviceNumber";
        static final String SERVICE_ITEMS = "serviceItems";
        static final String FORCE_CALL = "forceCall";
        static final String REMOTE_CONTROL = "remoteControl";
        static final String ROOTING = "rooting";
        static final String UNIDENTIFIED_INSTALLER = "unIdentifiedInstaller";
        static final String SPECIAL_PERMISSION = "specialPermission";
        static final String PHISHING = "phishing";
        static final String TAMPERING = "tampering";
        static final String EXCEPTIONS = "exceptions";
        static final String PACKAGE_NAME = "packageName";
        static final String REGISTRATION_DATE = "registrationDate";
    }

    // policy member data
    private final String target;
    private final int serviceNumber;
    private final String exceptions[];
    /**
     * Bits 0x1 to 0x40 follow the serviceItems keys in the order newPolicy reads them.
     */
    private final int categoryFlag;
    private final JSONObject jsonObject;

    /**
     * Only json and target are checked; the other values are stored as given.
     */
    private ATSCPolicy(JSONObject json, String _target, int _serviceNumber, String[] _exceptions, int _categoryFlag) {
        if (json == null)
            throw new IllegalArgumentException("Invalid argument : jsonObject is null");
        if (_target == null)
            throw new IllegalArgumentException("Invalid argument : target is null");
        jsonObject = json;
        this.target = _target;
        this.serviceNumber = _serviceNumber;
        this.exceptions = _exceptions;
        this.categoryFlag = _categoryFlag;
    }

    /**
     * Creates an ATSCPolicy object
     *
     * @param target    target package name to check
     * @param jsonObject JSONObject with configuration for policy
     * @return an ATSCPolicy object if successful
     * @throws JSONException if the policy JSON cannot be parsed
     */
    public static ATSCPolicy newPolicy(String target, JSONObject jsonObject) throws JSONException {
        try {
            // A missing key, a null jsonObject or a wrong value type throws; the catch logs it and
            // rethrows the same exception.
            JSONObject serviceItemsJSON = jsonObject.getJSONObject(ATSCPolicy.JSON_KEY.SERVICE_ITEMS);
            int categoryFlag = 0;
            // Example: forceCall and rooting true, the rest false, gives 0x1 | 0x4 = 5.
            if (serviceItemsJSON.getBoolean(ATSCPolicy.JSON_KEY.FORCE_CALL))
                categoryFlag |= 0x1;
            if (serviceItemsJSON.getBoolean(ATSCPolicy.JSON_KEY.REMOTE_CONTROL))
                categoryFlag |= 0x2;
            if (serviceItemsJSON.getBoolean(ATSCPolicy.JSON_KEY.ROOTING))
                categoryFlag |= 0x4;
            if (serviceItemsJSON.getBoolean(ATSCPolicy.JSON_KEY.UNIDENTIFIED_INSTALLER))
                categoryFlag |= 0x8;
            if (serviceItemsJSON.getBoolean(ATSCPolicy.JSON_KEY.SPECIAL_PERMISSION))
                categoryFlag |= 0x10;
            if (serviceItemsJSON.getBoolean(ATSCPolicy.JSON_KEY.PHISHING))
                categoryFlag |= 0x20;
            if (serviceItemsJSON.getBoolean(ATSCPolicy.JSON_KEY.TAMPERING))
                categoryFlag |= 0x40;

            // Each array entry must be an object with a packageName string; array order is kept.
            JSONArray exceptionsJSON = jsonObject.getJSONArray(ATSCPolicy.JSON_KEY.EXCEPTIONS);
            String[] exceptions = new String[exceptionsJSON.length()];
            for (int i = 0; i < exceptionsJSON.length(); i++) {
                exceptions[i] = exceptionsJSON.getJSONObject(i).getString(ATSCPolicy.JSON_KEY.PACKAGE_NAME);
            }

            // The source JSON is stored as given, so getJsonObject returns that same object.
            return new ATSCPolicy(jsonObject, target, jsonObject.getInt(ATSCPolicy.JSON_KEY.SERVICE_NUMBER), exceptions,
                    categoryFlag);
        } catch (Throwable e) {
            SDKLogger.normalLog(TAG, "fail to parse Policy JSON: " + e.toString());
            throw e;
        }
    }
    
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ATSCPolicy \ntarget: " + target + ", \nserviceNumber: " + serviceNumber + ", \ncategoryFlag: " + categoryFlag + ", \nexceptions: ");
        if (exceptions != null) {
            for (String str: exceptions) {
                sb.append(str + ", ");
            }
        } else {
            sb.append("null");
        }
        return sb.toString();
    }

    public static ATSCPolicy newDefaultPolicy(String target) {
        // 127 is 0x7F, all seven category bits, matching the all-true serviceItems of the default
        // JSON.
        return new ATSCPolicy(DefaultPolicy.getJSONObject(), target, -1, null, 127);
    }

    public int getCategoryFlag() {
        return categoryFlag;
    }

    public String[] getExceptions() {
        return exceptions;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public int getServiceNumber() {
        return serviceNumber;
    }

    public String getTarget() {
        return target;
    }

    /**
     * Every bit of flag must be set: with categoryFlag 5, isEnabled(5) is true, isEnabled(3) is
     * false, and isEnabled(0) is always true.
     */
    public boolean isEnabled(int flag) {
        return (categoryFlag & flag) == flag;
    }
}
