/* A plain stand-in of the Facebook Android SDK class of this name (the SDK needs the Facebook app and servers): only the members the app calls. */
package com.facebook;

import android.os.Bundle;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The stand-in reaches no Graph server: the "me" request answers the profile a test put in PROFILES for the token's user, else an error and no object. */
public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    /** The Graph server's user profiles by user id ({"id", "email"}): only a test's own call puts one there. */
    public static final Map<String, JSONObject> PROFILES = new ConcurrentHashMap<>();

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public AccessToken getAccessToken() { return accessToken; }
    public Bundle getParameters() { return parameters; }
    public void setParameters(Bundle parameters) { this.parameters = parameters; }

    public void executeAsync() {
        if (callback == null) return;
        JSONObject me = accessToken == null ? null : PROFILES.get(accessToken.userId());
        if (me != null) callback.onCompleted(me, new GraphResponse(this, me, null));
        else callback.onCompleted(null, new GraphResponse(this, null, new FacebookException("Graph API not available")));
    }
}
