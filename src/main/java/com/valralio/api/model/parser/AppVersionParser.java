/*
 * Reads an app-version JSON body into an AppVersion bean. prodId, verNm and verCd must be present,
 * because getString throws for a missing key and that surfaces as MalformedResponseException.
 * Every other field is copied only when its key exists. Unlike the XML parsers, it stores the
 * result code and description without passing them to any error check.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.exception.ServerError;
import com.valralio.api.model.util.StringUtil;
import com.skplanet.android.common.io.AccessFailError;
import com.skplanet.android.common.net.SkpHttpResponse;
import com.skplanet.model.bean.store.AppVersion;

import org.json.JSONException;
import org.json.JSONObject;

public class AppVersionParser implements IStoreApiParser {

    @Override
    public AppVersion parse(SkpHttpResponse response) throws MalformedResponseException, ServerError, AccessFailError, CommonBusinessLogicError {
        AppVersion appVerBean = new AppVersion();

        try {
            // The whole body is read into one string before parsing.
            JSONObject jsonObject = new JSONObject(response.getBodyAsString());
            appVerBean.prodId = jsonObject.getString("prodId");
            appVerBean.verNm = jsonObject.getString("verNm");
            // verCd arrives as a string; -1 is the fallback given to str2int.
            appVerBean.verCd = StringUtil.str2int(jsonObject.getString("verCd"), -1);
            // The nested result object is optional, and so are its code and desc; a result that is
            // not an object makes getJSONObject throw.
            if (jsonObject.has("result")) {
                JSONObject jsonObject2 = jsonObject.getJSONObject("result");
                if (jsonObject2.has("code")) {
                    appVerBean.code = jsonObject2.getString("code");
                }
                if (jsonObject2.has("desc")) {
                    appVerBean.desc = jsonObject2.getString("desc");
                }
            }
            if (jsonObject.has("menuId")) {
                appVerBean.menuId = jsonObject.getString("menuId");
            }
            if (jsonObject.has("menuNm")) {
                appVerBean.menuNm = jsonObject.getString("menuNm");
            }
            if (jsonObject.has("title")) {
                appVerBean.title = jsonObject.getString("title");
            }
            if (jsonObject.has("topMenuId")) {
                appVerBean.topMenuId = jsonObject.getString("topMenuId");
            }
            if (jsonObject.has("topMenuNm")) {
                appVerBean.topMenuNm = jsonObject.getString("topMenuNm");
            }
            if (jsonObject.has("sellerNm")) {
                appVerBean.sellerNm = jsonObject.getString("sellerNm");
            }
            if (jsonObject.has("isGame")) {
                // getBoolean throws if isGame holds a value it cannot read as a boolean, which
                // fails the whole parse.
                appVerBean.isGame = jsonObject.getBoolean("isGame");
            }
        } catch (JSONException e) {
            throw new MalformedResponseException(e.toString());
        }

        return appVerBean;
    }

}
