package com.igaworks.adpopcorn;

import android.content.Context;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the signed body of a client-complete-reward request from the app key and hash key:
 * the values of the last pending-reward answer, the reward key and the ad id, signed with the hash key.
 */
public class RewardRequestBuilder {

    private String appKey;
    private String hashKey;
    private Context context;

    public void init(String appKey, String hashKey, Context context) {
        this.appKey = appKey;
        this.hashKey = hashKey;
        this.context = context;
    }

    public JSONObject build(String usn, String signed, String clientVerify, String rewardKey, String adid)
            throws JSONException, InvalidKeyException, NoSuchAlgorithmException {
        JSONObject body = new JSONObject();
        body.put("app_key", appKey);
        body.put("usn", usn);
        body.put("signed", signed);
        body.put("client_verify", clientVerify);
        body.put("reward_key", rewardKey);
        body.put("adid", adid);
        body.put("signature", NetworkUtils.hmacMd5Hex(hashKey, appKey + usn + rewardKey + clientVerify));
        return body;
    }
}
