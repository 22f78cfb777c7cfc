/*
 * Holds the app id, key and secret as strings that start empty. setAppKey and getAppKey share one
 * field, and setAppSecret and getAppSecret share another, so each value reads back through the
 * getter of the same name.
 */
package com.igaworks.adpopcorn;

public class Credentials
{
    private String appId = "";
    private String appSecret = "";
    private String appKey = "";

    public String getAppId()
    {
        return this.appId;
    }
    public String getAppKey()
    {
        return this.appSecret;
    }

    public String getAppSecret()
    {
        return this.appKey;
    }

    public void setAppId(String appId)
    {
        this.appId = appId;
    }

    public void setAppKey(String appKey)
    {
        this.appSecret = appKey;
    }

    public void setAppSecret(String appSecret)
    {
        this.appKey = appSecret;
    }

}
