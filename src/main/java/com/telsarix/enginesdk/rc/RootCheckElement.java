/*
 * Holds the settings for one root check: a context, option and scope bit masks, a polling
 * interval, a small property map, blind-detection values, a service number and an optional
 * requestor description kept as a JSON string. Instances come either from the nested Builder or
 * from the package constructor. The Builder clamps the interval to 5–600, accepts only three
 * property keys and starts the scope mask at 7; the package constructor stores every value as
 * given. After building, scopes, blind purpose, blind-detection level and service number can still
 * change. The requestor JSON is parsed again on each name lookup.
 */
package com.telsarix.enginesdk.rc;

import android.content.Context;

import com.telsarix.enginesdk.OptionElement;
import com.telsarix.enginesdk.SDKLogger;
import com.telsarix.enginesdk.SDKUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class RootCheckElement {
    final Context context;
    final int options;
    final int interval;
    int checkScopes;
    final HashMap<String, String> checkPropertyMap;
    int blindDetectionLogOn;
    String originalRequestor;
    int blindPurpose;
    final boolean remoteFilterFlag;
    int serviceNumber;
    boolean multiCheckFlag;

    /**
     * Sets bits in the scope mask without clearing others; for example, scopes 5 with scope 2
     * gives 7.
     */
    public void addCheckScope(int scope) {
        this.checkScopes |= scope;
    }

    public int getBlindPurpose() {
        return this.blindPurpose;
    }

    /**
     * Returns the live map, not a copy; when the element comes from Builder, this is the same
     * instance the builder filled.
     */
    public HashMap<String, String> getCheckProperties() {
        return this.checkPropertyMap;
    }

    public int getCheckScopes() {
        return this.checkScopes;
    }

    public Context getContext() {
        return this.context;
    }

    public int getInterval() {
        return this.interval;
    }

    public int getOptions() {
        return this.options;
    }

    public String getOriginalRequestor() {
        return this.originalRequestor;
    }

    public String getOriginalRequestorName(int maxLength) {
        // Null when no requestor was set, the JSON is malformed or it has no "name" key.
        String name = this.getOriginalRequestor("name");
        if(name == null) {
            return null;
        } else if(SDKUtils.equals(this.getOriginalRequestor("type"), "web")) {
            if(name.endsWith("/")) {
                name = name.substring(0, name.length() - 1);
            }

            name = name.replaceFirst(":\\d+", "").replace("/", "_");
            return name.length() > maxLength?name.substring(0, maxLength):name;
        } else {
            return name.length() > maxLength?name.substring(name.length() - maxLength):name;
        }
    }

    public Boolean isMultiCheckEnabled() {
        return Boolean.valueOf(this.multiCheckFlag);
    }

    public boolean isRemoteFilterEnabled() {
        return this.remoteFilterFlag;
    }

    /**
     * Clears only the given bits; scopes 7 with scope 2 removed leaves 5.
     */
    public void removeCheckScope(int scope) {
        this.checkScopes &= ~scope;
    }

    /**
     * The given level is kept only when the option element is non-null and reports blind detection
     * on; otherwise the level falls back to 0.
     */
    public void setBlindDetection(OptionElement element, int blindDetectionLogOn) {
        if(element != null && element.getBlindDetectionOn()) {
            this.blindDetectionLogOn = blindDetectionLogOn;
        } else {
            this.blindDetectionLogOn = 0;
        }

    }

    public void setBlindPurpose(int blindPurpose) {
        this.blindPurpose = blindPurpose;
    }

    public void setServiceNumber(int serviceNumber) {
        this.serviceNumber = serviceNumber;
    }

    /**
     * Fields first take their defaults, and the builder then overwrites all of them except
     * blindDetectionLogOn and serviceNumber. Those stay at 0 and -1 because the builder has no
     * setters for them.
     */
    private RootCheckElement(Builder builder) {
        this.blindDetectionLogOn = 0;
        this.originalRequestor = null;
        this.blindPurpose = 1;
        this.serviceNumber = -1;
        this.multiCheckFlag = false;
        this.context = builder.context;
        this.options = builder.options;
        this.interval = builder.interval;
        this.checkScopes = builder.checkScopes;
        this.checkPropertyMap = builder.checkPropertyMap;
        this.originalRequestor = builder.originalRequestor;
        this.blindPurpose = builder.blindPurpose;
        this.remoteFilterFlag = builder.remoteFilterFlag;
        this.multiCheckFlag = builder.multiCheckFlag;
    }

    /**
     * Parses originalRequestor as a JSON object on every call and reads one string value. Parse
     * errors and missing keys are logged and yield null instead of throwing.
     */
    private String getOriginalRequestor(String key) {
        if(this.originalRequestor == null) {
            return null;
        } else {
            try {
                JSONObject json = new JSONObject(this.originalRequestor);
                return json.getString(key);
            } catch (Throwable e) {
                SDKLogger.normalLog(RootCheckElement.class.getSimpleName(), "Fail to parse (" + key + ") originalRequestor: " + this.originalRequestor);
                return null;
            }
        }
    }

    public String getOriginalRequestorName() {
        String name = this.getOriginalRequestor("name");
        if(name == null) {
            return null;
        } else {
            if(SDKUtils.equals(this.getOriginalRequestor("type"), "web")) {
                if(name.endsWith("/")) {
                    name = name.substring(0, name.length() - 1);
                }

                name = name.replaceFirst(":\\d+", "").replace("/", "_");
            }

            return name;
        }
    }

    /**
     * Stores each value unchanged, so the builder's interval clamping and property-key checks do
     * not apply here.
     */
    RootCheckElement(Context context, int options, int interval, int checkScopes, HashMap<String, String> checkPropertyMap, int blindDetectionLogOn, String originalRequestor, int blindPurpose, boolean remoteFilterFlag, int serviceNumber, boolean multiCheckFlag) {
        this.context = context;
        this.options = options;
        this.interval = interval;
        this.checkScopes = checkScopes;
        this.checkPropertyMap = checkPropertyMap;
        this.blindDetectionLogOn = blindDetectionLogOn;
        this.originalRequestor = originalRequestor;
        this.blindPurpose = blindPurpose;
        this.remoteFilterFlag = remoteFilterFlag;
        this.serviceNumber = serviceNumber;
        this.multiCheckFlag = multiCheckFlag;
    }

    public static class Builder {
        private Context context;
        private int options = 0;
        private int interval = 0;
        /**
         * Default scope mask. setCheckScope can only add bits to it, so clearing any of these bits
         * needs removeCheckScope on the built element.
         */
        private int checkScopes = 7;
        /**
         * Passed to the element by reference, so setCheckProperty calls made after build also
         * change the built element's map.
         */
        private HashMap<String, String> checkPropertyMap = new HashMap<>();
        private String originalRequestor = null;
        private int blindPurpose = 1;
        private boolean remoteFilterFlag = true;
        private boolean multiCheckFlag = false;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * A null context, which the Builder constructor accepts, fails here rather than inside the
         * element.
         */
        public RootCheckElement build() {
            if(this.context == null) {
                throw new IllegalStateException("context null");
            } else {
                return new RootCheckElement(this);
            }
        }

        public RootCheckElement.Builder enableRemoteFilter(boolean remoteFilterFlag) {
            this.remoteFilterFlag = remoteFilterFlag;
            return this;
        }

        public RootCheckElement.Builder setBlindPurpose(int blindPurpose) {
            this.blindPurpose = blindPurpose;
            return this;
        }

        public RootCheckElement.Builder setCheckProperty(String key, String value) {
            // Only these three keys are accepted; a null key throws NullPointerException from
            // key.equals before any check runs.
            if(!key.equals("detect-selfdebugger") && !key.equals("default-scope") && !key.equals("detect-remoteapp")) {
                throw new IllegalArgumentException("Invalid check property key");
            } else {
                this.checkPropertyMap.put(key, value);
                return this;
            }
        }

        public RootCheckElement.Builder setCheckScope(int scope) {
            this.checkScopes |= scope;
            return this;
        }

        public RootCheckElement.Builder setInterval(int interval) {
            // Clamps the interval into 5–600: 2 becomes 5, 900 becomes 600 and 30 stays 30.
            if(interval < 5) {
                this.interval = 5;
            } else if(interval > 600) {
                this.interval = 600;
            } else {
                this.interval = interval;
            }

            return this;
        }

        public RootCheckElement.Builder setMultiCheck(boolean multiCheckFlag) {
            this.multiCheckFlag = multiCheckFlag;
            return this;
        }

        /**
         * ORs into the option mask, so repeated calls accumulate flags and none can be removed.
         */
        public RootCheckElement.Builder setOptions(int option) {
            this.options |= option;
            return this;
        }

        public RootCheckElement.Builder setOriginalRequestor(String originalRequestor) {
            this.originalRequestor = originalRequestor;
            return this;
        }
    }
}
