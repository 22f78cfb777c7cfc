/*
 * Holds the settings for one engine update request and builds them through a nested Builder that
 * checks its inputs. The Builder collects caller options and build() hands itself to the
 * package-private constructor. That constructor copies the options and adds values read from the
 * device: the ABI, an app-private telsarix directory, the SDK level and whether external storage
 * write permission is granted. The tester and early-adopter flags are not set by the Builder and
 * change only through the protected setters. The original requestor is kept as JSON text and
 * parsed on each call to get one key or a filename-friendly name.
 */
package com.telsarix.enginesdk.up;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.telsarix.enginesdk.SDKLogger;
import com.telsarix.enginesdk.SDKUtils;
import com.telsarix.enginesdk.Updater;

import java.io.File;

import org.json.JSONObject;

public class UpdateElement {

    String abi;
    String telsarixPath;
    Context context;
    String clientID;
    int countryCode;
    int networkOpt;
    int seOpt;
    /**
     * Read once, when the object is created, from the device the code runs on.
     */
    int sdkVersion = Build.VERSION.SDK_INT;
    boolean isWritableToSdcard;
    
    // stable engine update
    boolean useStableEngine = true;
    // early update option
    boolean useEarlyUpdate = false;
    // early adopter
    boolean isEarlyAdopter = false;
    // inside live tester option
    boolean isInsideLiveTester = false;
    // in house live tester option
    boolean isInHouseLiveTester = false;
    /**
     * Neither this field nor the tester and early-adopter flags above are copied from the Builder,
     * so they keep these defaults until a protected setter runs.
     */
    int inHouseLiveTestTarget = Updater.UPDATE_SET.NONE;
    /**
     * Stays 1 unless the Builder's setUpdateServerUrl ran, which sets this to 0 and fills
     * updateServerUrl at the same time.
     */
    int selectServer = 1;
    String updateServerUrl = null;
    /**
     * Expected to be JSON object text; only its "name" and "type" keys are read, by
     * getOriginalRequestor(String).
     */
    String originalRequestor = null;

    protected String getAbi() {
        return abi;
    }

    protected String getTelsarixPath() {
        return telsarixPath;
    }

    public String getClientID() {
        return clientID;
    }

    public Context getContext() {
        return context;
    }

    public int getCountryCode() {
        return countryCode;
    }

    public int getInHouseLiveTestTarget() {
        return inHouseLiveTestTarget;
    }

    public int getNetworkOpt() {
        return networkOpt;
    }

    public String getOriginalRequestor() {
        return originalRequestor;
    }

    public String getOriginalRequestorName() {
        String name = getOriginalRequestor("name");

        if(name == null) {
            return null;
        }

        String type = getOriginalRequestor("type");

        if(SDKUtils.equals(type, "web")) {
            if(name.endsWith("/")) {
                name = name.substring(0, name.length()-1);
            }

            // Only the first colon followed by digits is removed; the colon after "http" is
            // followed by a slash, so it survives.
            name = name.replaceFirst(":\\d+", "");
            name = name.replace("/", "_");
        }

        return name;
    }

    protected int getSDKVersion() {
        return sdkVersion;
    }

    public int getSEOption() {
        return seOpt;
    }

    public int getSelectServer() {
        return selectServer;
    }

    public boolean getStableEngineOption() {
        return useStableEngine;
    }

    public String getUpdateServerUrl() {
        return updateServerUrl;
    }

    public boolean isEarlyAdopterEnabled() {
        return isEarlyAdopter;
    }

    public boolean isEarlyUpdateEnabled() {
        return useEarlyUpdate;
    }

    public boolean isInHouseLiveTestEnabled() {
        return isInHouseLiveTester;
    }

    public boolean isInsideLiveTestEnabled() {
        return isInsideLiveTester;
    }

    protected void setEarlyAdopter(boolean isEarlyAdopter) {
        this.isEarlyAdopter = isEarlyAdopter;
    }

    protected void setInHouseLiveTestTarget(int updateSet) {
        inHouseLiveTestTarget = updateSet;
    }

    protected void setInHouseLiveTester(boolean isInHouseLiveTester) {
        this.isInHouseLiveTester = isInHouseLiveTester;
    }

    protected void setInsideLiveTester(boolean insideLiveTestSel) {
        this.isInsideLiveTester = insideLiveTestSel;
    }

    @Override
    public String toString() {
        return super.toString() + ", country code: " + countryCode +", network opt: " + networkOpt + ", abi: " +
                abi + ", writable sd: " + isWritableToSdcard + ", client id: " + clientID + ", serial enc: " +
                seOpt + ", ILT on/off: " + isInsideLiveTester + ", IHLT on/off: " + isInHouseLiveTester + ", IHLT target: " +
                inHouseLiveTestTarget + ", stable opt: " + useStableEngine + ", early adopter opt: " +
                useEarlyUpdate + ", early adopter: " + isEarlyAdopter + ", select server: " +
                selectServer + ", update server url: " + updateServerUrl + ", original requestor"+originalRequestor;
    }

    /**
     * Parses the stored text on every call; a null field, invalid JSON or a missing or non-string
     * key all end in null, the last two after a log line.
     */
    public String getOriginalRequestor(String tag) {
        if(originalRequestor == null) {
            return null;
        }

        try {
            JSONObject json = new JSONObject(originalRequestor);
            return json.getString(tag);
        } catch (Throwable e) {
            SDKLogger.normalLog(AuthElement.class.getSimpleName(), "Fail to parse ("+tag+") originalRequestor: "+originalRequestor);
        }

        return null;
    }

    /**
     * Same web rewriting as the no-argument version, then capped at maxLength, which must not be
     * negative or substring throws.
     */
    public String getOriginalRequestorName(int maxLength) {
        String name = getOriginalRequestor("name");

        if(name == null) {
            return null;
        }

        String type = getOriginalRequestor("type");

        if(SDKUtils.equals(type, "web")) {
            if(name.endsWith("/")) {
                name = name.substring(0, name.length()-1);
            }

            name = name.replaceFirst(":\\d+", "");
            name = name.replace("/", "_");
        } else {
            // Non-web names keep their tail: "abcdefgh" with maxLength 5 becomes "defgh".
            if(name.length() > maxLength)
                name = name.substring(name.length()-maxLength);
        }

        // Only web names can still be too long here, and they keep their head instead.
        if(name.length() > maxLength)
            name = name.substring(0, maxLength);

        return name;
    }

    /**
     * Leaves context null and every field at its default.
     */
    UpdateElement() {
    }

    /**
     * The Builder's context must be non-null, because getFilesDir and getPackageManager are called
     * on it here.
     */
    UpdateElement(UpdateElement.Builder builder) {
        this.context = builder.context;

        this.countryCode = builder.countryCode;
        this.networkOpt = builder.networkOpt;
        this.abi = EngineManagerWrapper.getCurrentABI();
        // Yields the app's files directory followed by "/telsarix/", with the trailing separator
        // included.
        this.telsarixPath = builder.context.getFilesDir() + File.separator + "telsarix" + File.separator;
        // True only when the permission check returns PERMISSION_GRANTED.
        this.isWritableToSdcard=(context.getPackageManager().checkPermission(
                "android.permission.WRITE_EXTERNAL_STORAGE",
                context.getPackageName()) != PackageManager.PERMISSION_GRANTED) ? false
                : true;
        
        this.clientID = builder.clientID;
        this.seOpt = builder.seOpt;
        this.useStableEngine = builder.useStableEngine;
        this.useEarlyUpdate = builder.useEarlyUpdate;
        this.selectServer = builder.selectServer;
        this.updateServerUrl = builder.updateServerUrl;
        this.originalRequestor = builder.originalRequestor;
    }

    public static final class Builder {

        /**
         * Upper bound on clientID length enforced by setClientID.
         */
        private static int MAX_DEVICE_IDENT_SIZE = 40;
        private Context context;
        private int countryCode;
        /**
         * Defaults used when the caller never calls the matching setter; clientID stays the empty
         * string.
         */
        private int networkOpt = 1;
        private int seOpt = 0;

        private String clientID = "";
        private boolean useStableEngine = true;
        private boolean useEarlyUpdate = false;
        private int     selectServer = 1;
        private String  updateServerUrl = null;
        private String originalRequestor = null;

        public Builder(Context context) {
            this.context = context;
        }

        public UpdateElement build() {
            return new UpdateElement(this);
        }

        /**
         * Rejects null and anything over 40 characters, so build() always sees a clientID of
         * length 0 to 40.
         */
        public Builder setClientID(String clientID) throws IllegalArgumentException {
            if (clientID == null) {
                throw new IllegalArgumentException(
                        "clientID can not be null");
            }

            if (clientID.length() > MAX_DEVICE_IDENT_SIZE) {
                throw new IllegalArgumentException("clientID is too long");
            }

            this.clientID = clientID;

            return this;
        }

        public Builder setCountryCode(int countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        public Builder setEarlyUpdateEnabled(boolean enabled) {
            this.useEarlyUpdate = enabled;
            return this;
        }

        public Builder setNetworkOpt(int networkOpt) {
            this.networkOpt = networkOpt;
            return this;
        }

        public Builder setOriginalRequestor(String requestor) {
            this.originalRequestor = requestor;
            return this;
        }

        public Builder setSEOption(int seOpt) throws IllegalArgumentException {
            this.seOpt = seOpt;
            return this;
        }

        public Builder setStableEngineUpdate(boolean enabled) {
            this.useStableEngine = enabled;
            return this;
        }

        /**
         * A null url throws NullPointerException from startsWith before the check; an accepted url
         * also switches selectServer to 0.
         */
        public Builder setUpdateServerUrl(String     url) throws IllegalArgumentException {
            if (!url.startsWith("http://")
                    && !url.startsWith("https://")
                    && !url.startsWith("ftp://")) {
                throw new IllegalArgumentException("url should start with protocol, http or https or ftp");
            }

            this.updateServerUrl = url;
            this.selectServer = 0;

            return this;
        }
    }
}
