package com.cysanix.tstore.v5.storeapi.manager;

import com.valralio.api.common.RequestInfo;
import com.valralio.api.manager.StoreApiManager;
import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.InvalidParameterValueException;
import com.valralio.api.model.exception.ServerError;
import com.cysanix.tstore.v4.bean.VerifiedToken;
import com.skplanet.android.common.io.AccessFailError;

/**
 * Thin wrapper that reads the shared RequestInfo from RequestController and turns missing state or
 * bad parameters into CommonBusinessLogicError codes.
 */
public class MemberV5Api {


    /**
     * SK 결제 인증 수행 후 Token 값 get
     *
     *
     * @param appVersionCode    앱의 버전
     * @param packageName       호출하는 Application의 Package명
     * @param token             이용자 인증 토큰
     * @return  VerfiedToken 결제 결과 정보
     * @throws com.valralio.api.model.exception.ServerError
     * @throws InterruptedException
     * @throws CommonBusinessLogicError
     * @throws com.skplanet.android.common.io.AccessFailError
     */
    public VerifiedToken checkVerifiedTokenARM(int appVersionCode, String packageName, String token, String signature) throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {

        try {

            RequestInfo requestInfo = RequestController.getInstance().getRequestInfo();

            // RequestInfo is only set by OtherClassificationV5Api, so without that step this call
            // fails with -160001.
            if (requestInfo == null)
                throw new CommonBusinessLogicError(-160001, null);

            return StoreApiManager.getInstance().getMemberV5Api(requestInfo).checkVerifiedTokenARM(appVersionCode, packageName, token, signature);

        } catch (InvalidParameterValueException e) {
            // Parameter errors from the API layer are rethrown as -160002, with the original
            // message kept.
            throw new CommonBusinessLogicError(-160002, e.getMessage());
        }
    }
}
