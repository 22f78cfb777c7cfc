/*
 * Holds the inputs for an authentication request: license number, profile directory, timeout,
 * country code, the platform ABI and a requestor description kept as JSON text. Callers fill a
 * nested Builder through chained setters, and build() validates those values before the private
 * constructor copies them across. getOriginalRequestor(String) parses the stored JSON again on
 * every call and returns one named string field, or null if it cannot. The two
 * getOriginalRequestorName variants build on that lookup to turn the requestor name into a token
 * without slashes or a port, and the sized variant also cuts it to a maximum length.
 */
package com.telsarix.enginesdk.up;

import com.telsarix.enginesdk.SDKLogger;
import com.telsarix.enginesdk.SDKUtils;

import java.io.File;

import org.json.JSONObject;

public class AuthElement
{
    /**
     * Starting country code for every Builder that never calls setCountryCode.
     */
    private static final int DEFAULT_COUNTRY_CODE = 82;

    /**
     * Set by the field initializer for every instance, including those made by the no-arg
     * constructor; the Builder has no setter for it.
     */
    protected String 	abi = EngineManagerWrapper.getCurrentABI();
    /**
     * Expected to be JSON object text with string keys such as "name" and "type", which
     * getOriginalRequestor(String) reads.
     */
    protected String	originalRequestor;
    protected String 	licenseNum;
    protected String  	profileDirPath;
    protected long    	timeOutValue;
    protected int      	countryCode;

    public int getCountryCode()
    {
    	return this.countryCode;
    }

    public String getLicenseNum()
    {
        return this.licenseNum;
    }

    public String getOriginalRequestor()
    {
        return this.originalRequestor;
    }

    /**
     * For a "web" requestor it drops one trailing slash, removes the first ":digits" port and
     * turns the remaining slashes into underscores, so "host:8080/app/" becomes "host_app"; other
     * types return the name unchanged.
     */
    public String getOriginalRequestorName()
    {
        String name = this.getOriginalRequestor("name");
        if (name == null) return null;

        if (SDKUtils.equals(this.getOriginalRequestor("type"), "web"))
        {
            if (name.endsWith("/"))
            {
                name = name.substring(0, name.length()-1);
            }

            name = name.replaceFirst(":\\d+", "");
            name = name.replace("/", "_");
        }

        return name;
    }

    public String getProfileDirPath()
    {
        return this.profileDirPath;
    }

    public long getTimeOutValue()
    {
        return this.timeOutValue;
    }

    @Override
    public String toString()
    {
    	return (super.toString() +
    			", "
    			+ "licenseNum: "
    			+ licenseNum
    			+ ", "
    			+ "profileDirPath: "
    			+ profileDirPath
    			+ ", "
    			+ "timeOutValue: "
    			+ timeOutValue
    			+ ", "
    			+ "countryCode: "
    			+ countryCode
    			+ ", "
    			+ "abi: "
    			+ abi
    			+ ", "
    			+ "originalRequestor: "
    			+ originalRequestor);
    }

    /**
     * Package-private; it leaves every field except abi at its Java default, so countryCode is 0
     * here, not the Builder default.
     */
    AuthElement()
    {
    }

    /**
     * Returns null when no requestor text is set, and also when parsing fails or the key is
     * absent; the catch logs the key and the raw text.
     */
    public String getOriginalRequestor(String name)
	{
		if (this.originalRequestor == null)
        {
            return null;
        }

        String value = null;
        try
        {
            JSONObject jorPack = new JSONObject(this.originalRequestor);
            value = jorPack.getString(name);
        } catch (Throwable e) {
            SDKLogger.normalLog(AuthElement.class.getSimpleName(), "Fail to parse (" + name + ") originalRequestor: " + this.originalRequestor);
            return null;
        }
        return value;
	}

    /**
     * Reached only through Builder.build(), so every value copied here has already passed its
     * checks.
     */
    private AuthElement(Builder builder)
    {
        this.licenseNum = builder.licenseNum;
        this.profileDirPath = builder.profileDirPath;
        this.timeOutValue = builder.timeOutValue;
        this.countryCode = builder.countryCode;
        this.originalRequestor = builder.originalRequestor;
    }


    /**
     * Same web normalisation as getOriginalRequestorName(), then a length cap: web names keep
     * their head and all other names keep their tail.
     */
    public String getOriginalRequestorName(int maxSize)
	{
        String name = this.getOriginalRequestor("name");
        if (name == null) return null;

        if (SDKUtils.equals(this.getOriginalRequestor("type"), "web"))
        {
            if (name.endsWith("/"))
            {
                name = name.substring(0, name.length()-1);
            }

            name = name.replaceFirst(":\\d+", "");
            name = name.replace("/", "_");
            // Applied after normalisation, so the cap counts the underscored, port-free form.
            if (name.length() > maxSize)
            {
                name = name.substring(0, maxSize);
            }
        }
        else
        {
            // keep the tail of non-web names
            if (name.length() > maxSize)
            {
                // For example, "com.sample.app" (14 chars) with maxSize 5 starts at index 9 and
                // gives "e.app".
                name = name.substring(name.length()-maxSize);
            }
        }

        return name;
	}
    /**
     * Starts from null strings, a zero timeout and the default country code; each setter returns
     * this so calls can be chained, and each build() call makes a new AuthElement.
     */
    public static class Builder
    {
        String licenseNum = null;
        String profileDirPath = null;
        long timeOutValue = 0;
        int countryCode = DEFAULT_COUNTRY_CODE; //default : Korea
        String originalRequestor = null;

        /**
         * The checks run in order and the first one that fails throws, so a null license is
         * reported before a bad path.
         */
        public AuthElement build() throws IllegalArgumentException
        {
            IllegalArgumentException ex;

            if (this.licenseNum == null)
            {
                ex = new IllegalArgumentException("Invalid licenseNum");
                throw ex;
            }

            if (this.profileDirPath == null)
            {
                ex = new IllegalArgumentException("Invalid profileDirPath");
                throw ex;
            }

            // A zero timeout passes; only negative values are rejected.
            if (this.timeOutValue < 0)
            {
                ex = new IllegalArgumentException("Invalid timeOutValue");
                throw ex;
            }

            // File.canWrite is false both for a path that does not exist and for one that is not
            // writable, so either case fails here.
            File profileDir = new File(this.profileDirPath);
            if (!profileDir.canWrite())
            {
                ex = new IllegalArgumentException("Invalid profileDirPath(do not access \"" + this.profileDirPath + "\")");
                throw ex;
            }

            return new AuthElement(this);
        }

        public Builder setCountryCode(int countryCode)
        {
            this.countryCode = countryCode;
            return this;
        }

        public Builder setLicenseNum(String license)
        {
            this.licenseNum = license;
            return this;
        }

        public Builder setOriginalRequestor(String originalRequestor)
        {
            this.originalRequestor = originalRequestor;
            return this;
        }

        public Builder setProfileDirPath(String path)
        {
            this.profileDirPath = path;
            return this;
        }

        public Builder setTimeOutValue(long value)
        {
            this.timeOutValue = value;
            return this;
        }
    }
}
