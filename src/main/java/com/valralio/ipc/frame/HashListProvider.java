/*
 * Supplies lists of signing-key hashes per caller uid, with get left to subclasses. getFromServer
 * asks the store API for the APK signatures of one package and keeps each app's signed key hash,
 * returning an empty list when the call fails. The static helpers save and load such lists as JSON
 * array strings in one private preferences file, under a key chosen by the caller.
 */
package com.valralio.ipc.frame;

import android.content.Context;
import android.content.SharedPreferences;

import com.valralio.api.manager.StoreApiManager;
import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.InvalidParameterValueException;
import com.valralio.api.model.exception.ServerError;
import com.cysanix.tstore.v4.bean.ApkList;
import com.skplanet.android.common.io.AccessFailError;
import com.skplanet.model.bean.store.App;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class HashListProvider {
    /**
     * All lists share this one preferences file; only the key separates them.
     */
    private static final String FILE_KEY = "onestore.hashlist";
    protected final Context context;

    public abstract List<String> get(int callerUid);

    public HashListProvider(Context context) {
        this.context = context;
    }

    protected List<String> getFromServer(String oneStorePackageName) {
        ApkList apkList = null;
        try {
            String.valueOf(android.os.Process.myUid());
            // Casting null to RequestInfo selects the overload that takes that type.
            apkList = StoreApiManager.getInstance().getOtherClassificationV5Api((com.valralio.api.common.RequestInfo) null)
                    .inquiryApkSignatures(10000, oneStorePackageName);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (CommonBusinessLogicError commonBusinessLogicError) {
            commonBusinessLogicError.printStackTrace();
        } catch (AccessFailError accessFailError) {
            accessFailError.printStackTrace();
        } catch (ServerError serverError) {
            serverError.printStackTrace();
        } catch (InvalidParameterValueException e) {
            e.printStackTrace();
        }

        // Each caught exception leaves apkList null, so a failed call and a package with no apps
        // both return an empty list.
        List<String> result = new ArrayList<String>();
        if(apkList != null){
            for(App app : apkList.apps){
                // One entry per app in server order, with duplicates kept.
                result.add(app.apkSignedKeyHash);
            }
        }
        return result;
    }

    /**
     * Replaces any list stored under the key. apply updates the in-memory preferences at once and
     * writes to disk asynchronously. For example, ["a","b"] is stored as the string ["a","b"].
     */
    protected static void writeStringListToPref(Context context, String key, List<String> list) {
        SharedPreferences sp = context.getSharedPreferences(FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        JSONArray jsonArr = new JSONArray();
        for (String s : list) {
            jsonArr.put(s);
        }
        editor.putString(key, jsonArr.toString());
        editor.apply();
    }

    protected static List<String> readStringListFromPref(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_KEY, Context.MODE_PRIVATE);
        // A missing key yields null and therefore an empty list.
        String jsonStr = sp.getString(key, null);

        List<String> result = new ArrayList<String>();
        if (jsonStr != null) {
            try {
                // Only this constructor can throw here, so malformed text yields an empty list.
                JSONArray jsonArr = new JSONArray(jsonStr);
                for (int i = 0; i < jsonArr.length(); i++) {
                    String s = jsonArr.optString(i);
                    if (s != null)
                        result.add(s);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
