/*
 * Fetches a per-app cipher nonce from the store API, then swaps the shared RequestInfo in
 * RequestController for a new one that carries the returned nonce, iv and algorithm. The caller
 * identity and token fields are copied over from the previous RequestInfo. The constructor seeds
 * that shared RequestInfo, so it must run, or the controller must be set some other way, before
 * getCipherNonce is called. Otherwise the call fails with -150001. Later calls that read the
 * controller, such as MemberV5Api, pick up the new cipher values.
 */
package com.cysanix.tstore.v5.storeapi.manager;

import com.valralio.api.common.RequestInfo;
import com.valralio.api.manager.StoreApiManager;
import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.InvalidParameterValueException;
import com.valralio.api.model.exception.ServerError;
import com.skplanet.android.common.io.AccessFailError;
import com.skplanet.model.bean.store.CipherNonce;

public class OtherClassificationV5Api {

    /**
     * Writes the given RequestInfo into the process-wide singleton and replaces whatever an
     * earlier instance stored there; instances keep no state of their own.
     */
    public OtherClassificationV5Api(RequestInfo requestInfo) {
        RequestController.getInstance().setRequestInfo(requestInfo);
    }


    /**
     * App 별 CipherNonce값 get
     *
     * @param appVersionCode    앱의 버전
     * @return  CipherNonce     Cipher Nonce 결과 정보
     * @throws com.valralio.api.model.exception.ServerError
     * @throws InterruptedException
     * @throws CommonBusinessLogicError
     * @throws com.skplanet.android.common.io.AccessFailError
     */
    public CipherNonce getCipherNonce(int appVersionCode) throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {

        try {

            RequestInfo requestInfo = RequestController.getInstance().getRequestInfo();

            if (requestInfo == null)
                throw new CommonBusinessLogicError(-150001, null);

            CipherNonce cipherNonce = StoreApiManager.getInstance().getOtherClassificationV5Api(requestInfo).getCipherNonce(appVersionCode);

            // Every link of the chain is checked because the new RequestInfo below reads
            // action.cipher, so a missing part surfaces as -150002 instead of a
            // NullPointerException.
            if(cipherNonce == null || cipherNonce.action == null || cipherNonce.action.cipher == null)
                throw new CommonBusinessLogicError(-150002, null);

            // Only nonce, iv and algorithm come from the response; the other seven arguments are
            // read from the current RequestInfo so identity and token data survive the swap.
            requestInfo = new RequestInfo(
                    cipherNonce.action.cipher.nonce,
                    cipherNonce.action.cipher.iv,
                    cipherNonce.action.cipher.algorithm,
                    requestInfo.getUuid(),
                    requestInfo.getImsi(),
                    requestInfo.getEToken(),
                    requestInfo.getCallerPackageName(),
                    requestInfo.getCallerServiceName(),
                    requestInfo.getUpdateEToken(),
                    requestInfo.getInAppVersion());

            RequestController.getInstance().setRequestInfo(requestInfo);

            return cipherNonce;

        } catch (InvalidParameterValueException e) {
            // Parameter errors from the API layer become business errors with code -150003,
            // keeping the original message.
            throw new CommonBusinessLogicError(-150003, e.getMessage());
        }
    }
}
