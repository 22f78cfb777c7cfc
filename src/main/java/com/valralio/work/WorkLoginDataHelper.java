/*
 * Builds the ResultLoginData returned to login callers, from either a full login result or an
 * auto-update result. Both overloads return an empty object for null input and otherwise share
 * fillResultLoginData, with the auto-update overload passing an empty member number and session
 * id. Filling also publishes the chosen base and purchase URLs to ServiceManager, and when a
 * crypto tool is given the data is encrypted and the plain tokens in the certificate are cleared.
 */
package com.valralio.work;

import com.valralio.component.apimanager.ServiceManager;
import com.valralio.ipc.common.crypto.CryptoToolInterface;
import com.valralio.ipc.inhouse.ResultLoginData;
import com.valralio.storeapi.common.StoreUrlInfo;
import com.valralio.storeapi.common.dto.LoginResult;
import com.valralio.storeapi.common.dto.LoginResultForAutoUpdate;
import com.valralio.storeapi.common.dto.NonceResult;
import com.valralio.storeapi.common.dto.TelcoResult;
import com.skplanet.model.bean.store.MemberCertificate;
import com.skplanet.model.bean.store.Router;
import com.skplanet.model.bean.store.StoreUrl;

import java.util.List;

public class WorkLoginDataHelper {

    private static void fillResultLoginData(ResultLoginData resultLoginData,
                                            CryptoToolInterface cryptoTool,
                                            MemberCertificate memCert,
                                            NonceResult nonceResult,
                                            TelcoResult telcoResult,
                                            String memberNumber, String sessionId) {
        resultLoginData.eToken = memCert.eToken;

        //only logined, need webToken
        boolean isLogined = false;
        // A member entry marks a logged-in user; without one the web token is set to an empty
        // string rather than left unset.
        if (memCert.member != null) {
            isLogined = true;
            resultLoginData.webToken =  memCert.member.token;
        } else {
            resultLoginData.webToken =  "";
        }

        resultLoginData.iv = nonceResult.getCipherIv();
        resultLoginData.algorithm = nonceResult.getCipherAlgorithm();
        resultLoginData.nonce = nonceResult.getCipherNonce();
        resultLoginData.memberNumber = memberNumber;
        resultLoginData.sessionId = sessionId;


        resultLoginData.baseUrl =  getUrls(memCert.router, nonceResult.getRouterUrls(), "base");
        resultLoginData.purchaseUrl =  getUrls(memCert.router, nonceResult.getRouterUrls(), "purchase");
        // Pushed to the shared ServiceManager on both login paths, so later requests use these
        // URLs; an empty string is stored when no entry was found.
        ServiceManager.getInstance().setRouterUrls(resultLoginData.baseUrl, resultLoginData.purchaseUrl);

        resultLoginData.telcoCode = telcoResult.telco_code;

        resultLoginData.memCert = memCert;

        // With a crypto tool, encrypt runs first and then the plain eToken, and for a logged-in
        // member the token and cert as well, are cleared from memCert; without one, the data is
        // returned unencrypted with all tokens intact.
        if (cryptoTool != null) {
            resultLoginData.encrypt(cryptoTool);
            ((MemberCertificate) resultLoginData.memCert).eToken = "";
            if (isLogined) {
                ((MemberCertificate) resultLoginData.memCert).member.token = "";
                ((MemberCertificate) resultLoginData.memCert).member.cert = null;
            }
        }

    }

    public static ResultLoginData makeResultLoginData(LoginResult loginResult, CryptoToolInterface cryptoTool) {
        ResultLoginData resultLoginData = new ResultLoginData();

        // A null login result gives a ResultLoginData with no fields filled, not null.
        if (loginResult != null) {
            fillResultLoginData(resultLoginData, cryptoTool, loginResult.memCert,
                    loginResult.nonceResult, loginResult.telcoResult,
                    loginResult.memberNumber, loginResult.sessionId);
        }

        return resultLoginData;

    }

    public static ResultLoginData makeResultLoginData(LoginResultForAutoUpdate loginResultForAutoUpdate, CryptoToolInterface cryptoTool) {
        ResultLoginData resultLoginData = new ResultLoginData();

        // This kind of result carries no member number or session id, so both are filled with
        // empty strings.
        if (loginResultForAutoUpdate != null) {
            fillResultLoginData(resultLoginData, cryptoTool, loginResultForAutoUpdate.memCert,
                    loginResultForAutoUpdate.nonceResult, loginResultForAutoUpdate.telcoResult,
                    "", "");
        }

        return resultLoginData;

    }

    /**
     * Returns the content of the first entry whose name equals routerName exactly. For example, if
     * the router lists only "base" and the nonce list has "base" and "purchase", "base" comes from
     * the router and "purchase" from the nonce list; a name found in neither gives "".
     */
    private static String getUrls(Router router, List<StoreUrlInfo> routerUrls, String routerName) {
        // '라우터'에서 URL을 찾고, 없으면 nonce 응답의 라우터 URL 목록에서 확인한다.
        if (router != null) {
            List<StoreUrl> urls = router.urls;
            if (urls != null) {
                for (StoreUrl url : urls) {
                    if (url.name.equals(routerName)) {
                        return url.content;
                    }
                }
            }
        }

        if (routerUrls != null) {
            for (StoreUrlInfo url : routerUrls) {
                if (url.name.equals(routerName)) {
                    return url.content;
                }
            }
        }
        return "";
    }
}
