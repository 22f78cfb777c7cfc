/*
 * Holds app credentials and turns them into a JSON request body, signed with the secret key over
 * the app key, usn and current time. setCredentials must run before buildRequest. Without a secret
 * key, buildRequest returns null.
 */
package com.igaworks.adpopcorn;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.sql.Timestamp;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a signed request body from the app key, usn and secret key.
 */
public class SignedRequestBuilder {

    private String appKey = null;
    private String usn = null;
    private String secretKey = null;
    /**
     * Overwritten on every buildRequest call with the timestamp used in that call.
     */
    private String timestamp;
    private String reservedA = null;
    private String reservedB = null;

    public String getAppKey() {
        return appKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getUsn() {
        return usn;
    }

    public void setCredentials(String appKey, String usn, String secretKey) {
        this.appKey = appKey;
        this.usn = usn;
        this.secretKey = secretKey;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public JSONObject buildRequest(String adid) throws InvalidKeyException, NoSuchAlgorithmException, JSONException {
        Date lDate = new Date ();
        Timestamp ts = new Timestamp(lDate.getTime());
        // Milliseconds since the epoch as decimal text; wrapping in Timestamp keeps the same
        // millisecond value.
        String timestamp = Long.toString(ts.getTime());
        setTimestamp(timestamp);
        if (getSecretKey() != null) {
            // Shared static copy of the timestamp, set only when a request is actually built.
            RewardResponse2.clientVerifyKey = timestamp;
            // signature over appKey + usn + timestamp, keyed with the secret key
            String signature = NetworkUtils.hmacMd5Hex(getSecretKey(), getAppKey() + getUsn() + timestamp);
            JSONObject ret = new JSONObject();

            ret.put("app_key", getAppKey());
            ret.put("usn", getUsn());
            ret.put("adid", adid);
            // client_verify holds the exact timestamp that is inside the signed message.
            ret.put("client_verify", timestamp);
            ret.put("signature", signature);


            return ret;
        }
        else
            return null;

    }
}
