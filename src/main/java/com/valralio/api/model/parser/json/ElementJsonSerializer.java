/*
 * Turns store model beans into JSON strings with org.json, URL-encoding most string values as
 * UTF-8 before they are put. Each public method builds one JSONObject and always returns its text.
 * Any exception a method catches ends the building early, and the keys already put are still
 * returned. The private helpers urlEncode and getJSONArray supply the encoding and the list
 * conversion for the DMP methods. getWinBackRawData also reads the MDN from the DeviceWrapper
 * singleton.
 */
package com.valralio.api.model.parser.json;

import android.text.TextUtils;

import com.cysanix.tstore.assist.DeviceWrapper;
import com.skplanet.model.bean.store.DmpAppData;
import com.skplanet.model.bean.store.DmpData;
import com.skplanet.model.bean.store.WinBackData;
import com.skplanet.model.bean.store.WinBackPackage;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ElementJsonSerializer {


    /**
     * Wraps the value under the single key "edata", without encoding it; for example "abc" gives
     * {"edata":"abc"}.
     */
    public static String getSimplePayData(String edata) {
        JSONObject object = new JSONObject();
        try {
            object.put("edata", edata);
        } catch (JSONException ignored) {
        }
        return object.toString();
    }

    /**
     * Builds a one-key object from any name and value, such as ("k","v") giving {"k":"v"}.
     */
    public static String formatToJsonString(String name, String value) {
        JSONObject object = new JSONObject();
        try {
            object.put(name, value);
        } catch (JSONException ignored) {
        }
        return object.toString();
    }

    /**
     * Only JSONException and UnsupportedEncodingException are caught here, so any other failure in
     * the encoding calls reaches the caller.
     */
    public static String getWinBackRawData(WinBackData data) {
        JSONObject object = new JSONObject();
        try {
            object.put("identifier", java.net.URLEncoder.encode(data.identifier, "utf-8"));
            object.put("uuid", java.net.URLEncoder.encode(data.uuid, "utf-8"));
            object.put("mnoCd", java.net.URLEncoder.encode(data.mnoCd, "utf-8"));
            // The MDN comes from the device and not from the bean, and the "mdn" key is left out
            // when that value is null or empty.
            if (!TextUtils.isEmpty(DeviceWrapper.getInstance().getMDN())) {
                object.put("mdn", java.net.URLEncoder.encode(DeviceWrapper.getInstance().getMDN(), "utf-8"));
            }
            object.put("adid", java.net.URLEncoder.encode(data.adid, "utf-8"));

            // With an empty package list the "pkgList" key is not written at all.
            if (data.pkgList.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (WinBackPackage pkg : data.pkgList) {
                    JSONObject JsonPackage = new JSONObject();

                    JsonPackage.put("pkgName", java.net.URLEncoder.encode(pkg.pkgName, "utf-8"));
                    // The boolean is sent as "Y" or "N".
                    JsonPackage.put("installYn", java.net.URLEncoder.encode(pkg.installYn ? "Y" : "N", "utf-8"));
                    JSONObject pkgInfo = new JSONObject();
                    // Entries in pkgInfo are copied as they are, while totalUseTime values below
                    // are URL-encoded; both end up inside the same pkgInfo object.
                    if (pkg.pkgInfo.size() > 0) {
                        for (Map.Entry<String, String> entry : pkg.pkgInfo.entrySet()) {
                            pkgInfo.put(entry.getKey(), entry.getValue());
                        }
                    }
                    if (pkg.totalUseTime.size() > 0) {
                        JSONObject totalUseTime = new JSONObject();
                        for (Map.Entry<String, String> entry : pkg.totalUseTime.entrySet()) {
                            totalUseTime.put(entry.getKey(), java.net.URLEncoder.encode(entry.getValue(), "utf-8"));
                        }
                        pkgInfo.put("totalUseTime", totalUseTime);
                    }
                    // The "pkgInfo" key is written only when it holds at least one entry, either
                    // copied info or a totalUseTime block.
                    if (pkgInfo.length() > 0) {
                        JsonPackage.put("pkgInfo", pkgInfo);
                    }
                    jsonArray.put(JsonPackage);
                }
                object.put("pkgList", jsonArray);
            }
        } catch (JSONException ignored) {
        } catch (UnsupportedEncodingException ignored) {
        }
        return object.toString();
    }

    /**
     * The scalar keys always appear, as the empty string when the field is empty, because
     * urlEncode maps null and "" to "". Each of the four package lists is added only when
     * getJSONArray returns a non-empty array.
     */
    public static String getDmpData(DmpData data) {
        JSONObject object = new JSONObject();
        try {
            object.put("userToken", urlEncode(data.userToken));
            object.put("mnoCd", urlEncode(data.mnoCd));
            object.put("adid", urlEncode(data.adid));
            object.put("pkgDate", urlEncode(data.pkgDate));
            object.put("clientVersionCode", urlEncode(data.clientVersionCode));
            object.put("deviceModelCode", urlEncode(data.deviceModelCode));
            object.put("deviceOsVersionCode", urlEncode(data.deviceOsVersionCode));
            // The bean's errorCode is an enum, and its name() is what gets sent. This call and the
            // later ones in the block are skipped when a NullPointerException reaches the catch
            // below.
            object.put("errorCode", urlEncode(data.errorCode.name()));
            object.put("agentType", urlEncode(data.agentType));

            // Entries that are empty maps are dropped by getJSONArray, so a list made only of
            // empty maps leaves this key out.
            JSONArray pkgList = getJSONArray(data.pkgList);
            if (pkgList.length() > 0) {
                object.put("pkgList", pkgList);
            }
            JSONArray installPkgList = getJSONArray(data.installPkgList);
            if (installPkgList.length() > 0) {
                object.put("installPkgList", installPkgList);
            }
            JSONArray uninstallPkgList = getJSONArray(data.uninstallPkgList);
            if (uninstallPkgList.length() > 0) {
                object.put("uninstallPkgList", uninstallPkgList);
            }
            JSONArray updatePkgList = getJSONArray(data.updatePkgList);
            if (updatePkgList.length() > 0) {
                object.put("updatePkgList", updatePkgList);
            }

        } catch (JSONException ignored) {
        } catch (UnsupportedEncodingException ignored) {
        } catch (NullPointerException ignored) {
        }
        return object.toString();
    }

    /**
     * Unlike getDmpData, an empty field here leaves its key out entirely rather than writing "".
     */
    public static String getDmpAppData(DmpAppData data) {
        JSONObject object = new JSONObject();
        try {
            if (TextUtils.isEmpty(data.userToken) == false) {
                object.put("userToken", urlEncode(data.userToken));
            }

            if (TextUtils.isEmpty(data.mnoCd) == false) {
                object.put("mnoCd", urlEncode(data.mnoCd));
            }

            if (TextUtils.isEmpty(data.pkgName) == false) {
                object.put("pkgName", urlEncode(data.pkgName));
            }

            if (TextUtils.isEmpty(data.pkgType) == false) {
                object.put("pkgType", urlEncode(data.pkgType));
            }

            if (TextUtils.isEmpty(data.pkgVersionName) == false) {
                object.put("pkgVersionName", urlEncode(data.pkgVersionName));
            }

            if (TextUtils.isEmpty(data.pkgVersionCode) == false) {
                object.put("pkgVersionCode", urlEncode(data.pkgVersionCode));
            }

            if (TextUtils.isEmpty(data.opType) == false) {
                object.put("opType", urlEncode(data.opType));
            }

            if (TextUtils.isEmpty(data.opDate) == false) {
                object.put("opDate", urlEncode(data.opDate));
            }

            if (TextUtils.isEmpty(data.adid) == false) {
                object.put("adid", urlEncode(data.adid));
            }

            if (TextUtils.isEmpty(data.referrer) == false) {
                object.put("referrer", urlEncode(data.referrer));
            }

            if (TextUtils.isEmpty(data.stats) == false) {
                object.put("stats", urlEncode(data.stats));
            }
        } catch (JSONException ignored) {
        } catch (UnsupportedEncodingException ignored) {
        } catch (NullPointerException ignored) {
        }
        return object.toString();
    }

    /**
     * TextUtils.isEmpty is true for null and for "", and both give "". Any other value is
     * form-encoded as UTF-8, so "a b&c" becomes "a+b%26c".
     */
    private static String urlEncode(String url) throws UnsupportedEncodingException, NullPointerException {
        if (TextUtils.isEmpty(url) == false) {
            return java.net.URLEncoder.encode(url, "UTF-8");
        }
        return "";
    }

    /**
     * A null list gives an empty array, and each map becomes one JSONObject with its values copied
     * unencoded.
     */
    private static JSONArray getJSONArray(ArrayList<HashMap<String, String>> array) {
        JSONArray returnArray = new JSONArray();
        if (array != null) {
            try {
                for (HashMap<String, String> map : array) {
                    JSONObject object = new JSONObject();
                    Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry<String, String> entry = iter.next();
                        object.put(entry.getKey(), entry.getValue());
                    }
                    // Maps with no entries are skipped. A JSONException stops the whole loop, so
                    // only the objects collected up to that point are returned.
                    if (object.length() > 0) returnArray.put(object);
                }
            } catch (JSONException ignored) {
            }
        }
        return returnArray;
    }
}
