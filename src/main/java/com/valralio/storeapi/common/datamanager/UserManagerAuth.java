package com.valralio.storeapi.common.datamanager;

import android.content.Context;
import android.text.TextUtils;
import com.valralio.api.common.RequestInfo;
import com.valralio.api.manager.StoreApiManager;
import com.valralio.api.model.exception.BusinessLogicError;
import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.InvalidParameterValueException;
import com.valralio.api.model.exception.ServerError;
import com.valralio.auth.AuthManager;
import com.valralio.auth.accountmanager.LastLoginInfo;
import com.valralio.auth.accountmanager.OneStoreAccountManager;
import com.valralio.component.analytics.AnalyticsManager;
import com.valralio.storeapi.common.StoreUrlInfo;
import com.valralio.storeapi.common.UserInfo;
import com.valralio.storeapi.common.dto.DeviceDto;
import com.valralio.storeapi.common.dto.LoginResultForAutoUpdate;
import com.valralio.storeapi.common.dto.ModifyIdResult;
import com.valralio.storeapi.common.dto.NonceResult;
import com.valralio.storeapi.common.dto.SmsAuthDto;
import com.valralio.storeapi.common.dto.TelcoResult;
import com.valralio.utils.OssLog;
import com.cysanix.tstore.v4.bean.ApkList;
import com.cysanix.tstore.v4.bean.SmsCertificate;
import com.skplanet.android.common.dataloader.DedicatedLoader;
import com.skplanet.android.common.io.AccessFailError;
import com.skplanet.model.bean.store.ActionProfile;
import com.skplanet.model.bean.store.CipherNonce;
import com.skplanet.model.bean.store.MemberCertificate;
import com.skplanet.model.bean.store.MemberJoin;
import com.skplanet.model.bean.store.StoreUrl;
import java.util.ArrayList;
import java.util.concurrent.TimeoutException;

public class UserManagerAuth {

    /**
     * Milliseconds (10 000 ms) passed to the nonce request; it is public, so other callers may
     * rely on the same wait.
     */
    public static final int DATA_TIMEOUT = 10 * 1000; //10 sec
    private static final String GLOSSARY_META_CODE = "IF000101";
    private static final String LOG_TAG = "UserManagerAuth";
    /**
     * Counter that numbers the error ids below in declaration order. Each id's value is its
     * position, starting at 0, so inserting, removing or reordering a line renumbers every id
     * after it. The listeners compare these ids with ==, so both sides must come from the same
     * constants.
     */
    private static int ID_GEN = 0;

    /**
     * Gets 0 because it is declared first. It is the catch-all id for server results this class
     * does not map, and the one the listeners forward with the server's message.
     */
    private static final int NOT_HANDLED_SERVER_RESPONED = ID_GEN++;
    private static final int NEED_PRELOGIN = ID_GEN++;
    private static final int NOT_MEMBER = ID_GEN++;
    private static final int NO_MDN = ID_GEN++;
    private static final int MISMATCH_IMEI = ID_GEN++;
    private static final int MISMATCH_IMEI_KT_UPLUS = ID_GEN++;
    private static final int MISMATCH_USIM_SERIAL_NUM = ID_GEN++;
    private static final int NEED_PARENT_CONSENT_14_AGE = ID_GEN++;
    private static final int NEED_AGREE_MANDATORY = ID_GEN++;
    private static final int NEED_AGREE_CHANGE_STIPULATION = ID_GEN++;    // 약관이 변경되었습니다. 확인해주세요.

    // Login Token 만료 처리
    private static final int EXPIRED_LOGIN_TOKEN = ID_GEN++;
    private static final int INVALID_LOGIN_TOKEN_AS_DEVICE_INFO = ID_GEN++;
    private static final int INVALID_LOGIN_TOKEN = ID_GEN++;
    /**
     * The only public id besides the timeout. Code outside this class can see its number, so
     * moving any declaration above it changes what that code receives.
     */
    public static final int INVALID_USER_AUTH_TOKEN = ID_GEN++;

    private static final int INVALID_ID = ID_GEN++;
    private static final int INVALID_PASSWD = ID_GEN++;
    private static final int INVALID_PIN_AUTH_FAIL = ID_GEN++;
    private static final int NEED_REG_DEV = ID_GEN++;
    private static final int NEED_REG_DEV_ANOTHER = ID_GEN++;
    private static final int FAIL_REG_DEV = ID_GEN++;
    private static final int OVER_REG_DEV = ID_GEN++;
    private static final int NOT_AGREE_POLICY = ID_GEN++;
    private static final int INVALID_14_AGE = ID_GEN++;
    private static final int NEED_USER_INFO_INIT = ID_GEN++;
    private static final int ALREADY_JOINED_MEMBER = ID_GEN++;
    private static final int INVALID_FORMAT_MDN = ID_GEN++;
    private static final int NOT_MEMBER_MDN = ID_GEN++;
    private static final int FAIL_SEND_SMS = ID_GEN++;
    private static final int NOT_MEMBER_ID = ID_GEN++;
    private static final int TIMEOUT_SMSAUTH_CODE = ID_GEN++;
    private static final int INCORRECT_SMSAUTH_CODE = ID_GEN++;
    private static final int NOT_EXIST_MDN_OR_EMAILADDRESS = ID_GEN++;
    private static final int INVALID_EMAIL_FORMAT = ID_GEN++;
    private static final int NO_RECORD_NAVER_PURCHASE_DB = ID_GEN++;
    private static final int FAIL_MOVE_NAVER_PURCHASE_DB = ID_GEN++;
    private static final int INVALID_SOCIAL_TOKEN = ID_GEN++;
    private static final int NO_RECORD_ONESTORE_PURCHASE_DB = ID_GEN++;
    private static final int UNKNOWN = ID_GEN++;
    private static final int MISMATCH_MOBILE_AUTH_INFO = ID_GEN++;

    private ApkList mApkList = null;

    private Context mAppContext;

    /**
     * The SDK client id is set up here, before any loader runs. makeResult may later replace it
     * from the nonce response.
     */
    protected UserManagerAuth(Context context) {
        mAppContext = context;

        AuthManager.initSdkClientId(context);
    }

    /**
     * Maps a join result code to an error id. The message comes from the action's first
     * description and may be null. Codes not listed fall back to NOT_HANDLED_SERVER_RESPONED with
     * that message.
     */
    private BusinessLogicError generateJoinException(MemberJoin newjoin) {
        String strMessage = null;
        strMessage = getErrorMessageFromAction(newjoin.action);

        if (newjoin.resultCode == 4202) {
            return new BusinessLogicError(NEED_USER_INFO_INIT, strMessage);

        } else if (newjoin.resultCode == 4204) {
            return new BusinessLogicError(MISMATCH_IMEI, strMessage);

        } else if (newjoin.resultCode == 4326) {
            return new BusinessLogicError(MISMATCH_IMEI_KT_UPLUS, strMessage);

        } else if (newjoin.resultCode == 4329) {
            // This case deliberately carries no server message, unlike its neighbours.
            return new BusinessLogicError(MISMATCH_USIM_SERIAL_NUM, null);

        } else if (newjoin.resultCode == 4212) {
            // Carries an empty string, not null, so any message check on this error must treat ""
            // as no text.
            return new BusinessLogicError(NEED_PARENT_CONSENT_14_AGE, "");
        }
        else {
            return new BusinessLogicError(NOT_HANDLED_SERVER_RESPONED, strMessage);
        }
    }

    /**
     * Maps a login result code to an error id. Several codes share one id: -1, 4200 and 4330 all
     * mean NOT_MEMBER, and 4204, 6014 and 6015 all mean MISMATCH_IMEI. Only the fallback case
     * reads the action message.
     */
    private BusinessLogicError generateLoginException(MemberCertificate cert) {
        if ((cert.resultCode == -1) || (cert.resultCode == 4200) || (cert.resultCode == 4330)) {
            return new BusinessLogicError(NOT_MEMBER, null);

        } else if (cert.resultCode == 4212) {
            // The payload here is the member's web token, not a message. For code 4212,
            // cert.member must be non-null or this throws.
            return new BusinessLogicError(NEED_PARENT_CONSENT_14_AGE, cert.member.token);

        } else if (cert.resultCode == 4333) {
            // Code 4333 is built by a separate handler from the certificate, not by a fixed id
            // here.
            return handleAgreement_mustbeMandatory(cert);

        } else if (cert.resultCode == 4324) {
            return new BusinessLogicError(EXPIRED_LOGIN_TOKEN, null);

        } else if (cert.resultCode == 4325) {
            return new BusinessLogicError(INVALID_LOGIN_TOKEN, null);

        }  else if (cert.resultCode == 4338) {
            return new BusinessLogicError(INVALID_LOGIN_TOKEN_AS_DEVICE_INFO, null);

        }  else if (cert.resultCode == 4327) {
            return new BusinessLogicError(INVALID_USER_AUTH_TOKEN, null);

        } else if ((cert.resultCode == 22200) || (cert.resultCode == 4203)) {
            return new BusinessLogicError(INVALID_ID, null);

        } else if (cert.resultCode == 22201) {
            return new BusinessLogicError(INVALID_PASSWD, null);

        } else if (cert.resultCode == 4310) {
            // Like 4212, this reads cert.member.token, so cert.member must be present for code
            // 4310.
            return new BusinessLogicError(INVALID_PIN_AUTH_FAIL, cert.member.token);

        } else if ((cert.resultCode == 4204) || (cert.resultCode == 6014) || (cert.resultCode == 6015)) {
            return new BusinessLogicError(MISMATCH_IMEI, null);

        } else if (cert.resultCode == 4326) {
            return new BusinessLogicError(MISMATCH_IMEI_KT_UPLUS, null);

        } else if (cert.resultCode == 4329) {
            return new BusinessLogicError(MISMATCH_USIM_SERIAL_NUM, null);

        } else if (cert.resultCode == 4302) {
            // 등록 단말 한계 초과시 exception 안에 eToken이 포함되어 있음.
            return new BusinessLogicError(OVER_REG_DEV, cert.eToken);

        } else if (cert.resultCode == 4341) {
            return new BusinessLogicError(MISMATCH_MOBILE_AUTH_INFO, null);
        }
        else {
            String strMessage = getErrorMessageFromAction(cert.action);
            return new BusinessLogicError(NOT_HANDLED_SERVER_RESPONED, strMessage);
        }
    }

    /**
     * Returns only the first description's value. It returns null when action is null, when the
     * list is null or empty, or when the first value is null. Later entries are never read.
     */
    private String getErrorMessageFromAction(ActionProfile action) {
        String strMessage = null;

        if ((action != null) && (action.descriptions != null)
                && (action.descriptions.size() > 0)
                && (action.descriptions.get(0).value != null)) {
            strMessage = action.descriptions.get(0).value;
        }

        return strMessage;
    }

    /**
     * Reports only; it never blocks or alters the login. Any exception, for example a null cert or
     * member, is swallowed, so calling it with partial data is harmless.
     */
    public static void sendGaLoginStatus(String prefix, MemberCertificate cert) {
        try {
            if (cert.member.cert == null) {
                sendGaError(prefix + "|cert is null");
                // Returning here keeps the value check below from reading a null cert.
                return;
            }

            if (TextUtils.isEmpty(cert.member.cert.value)) {
                sendGaError(prefix + "|cert value is null or empty");
            }
        } catch (Exception e) {

        }
    }

    public static void sendGaError(String value) {
        AnalyticsManager.getInstance().sendErrorCode(false, value);
    }

    /**
     * Static and synchronized on the class, so concurrent logins from any instance update the
     * stored account one at a time. That prevents two writers from interleaving the
     * read-modify-write of LastLoginInfo.
     */
    public static synchronized void saveAccountInfo(Context context,
                                                    MemberCertificate cert,
                                                    RequestInfo requestInfo) {
        LastLoginInfo lastLoginInfo = OneStoreAccountManager.getLastLoginInfo(context);

        sendGaLoginStatus("alc prelogin", cert);

        // Nothing is saved unless a previous login record exists and the response carries a
        // non-empty login token. In that case the stored account stays exactly as it was.
        if (lastLoginInfo.isEmpty() == true || cert.member.cert == null
                || TextUtils.isEmpty(cert.member.cert.value)) {
            return;
        }

        lastLoginInfo.setLoginToken(cert.member.cert.value);
        lastLoginInfo.setWebToken(cert.member.token);

        // SIM slot and hash are updated together only when both are valid (slot not -1, hash
        // non-empty). Otherwise the previously stored pair is kept rather than half-overwritten.
        if (requestInfo.getSimSlotIndex() != -1 && !TextUtils.isEmpty(requestInfo.getSimNumberHash())) {
            lastLoginInfo.setSimSlotIndex(requestInfo.getSimSlotIndex());
            lastLoginInfo.setSimNumberHash(requestInfo.getSimNumberHash());
        }

        // The login token, web token and possibly SIM data are written in a single call after all
        // fields are set.
        OneStoreAccountManager.createOrUpdateAccountManager(context, lastLoginInfo);
    }

    /**
     * Blocks for up to DATA_TIMEOUT. It returns a result only when the response exists and its
     * resultCode is 0. Every other outcome is thrown as a BusinessLogicError.
     */
    public NonceResult getNonceAndWait(RequestInfo requestInfo) throws InterruptedException,
            TimeoutException, ServerError, AccessFailError, BusinessLogicError,
            CommonBusinessLogicError, InvalidParameterValueException {

        CipherNonce mNonce = null;
        try {
            mNonce = StoreApiManager.getInstance()
                    .getOtherClassificationV5Api(requestInfo)
                    .getCipherNonce(DATA_TIMEOUT);

            if (mNonce != null && mNonce.resultCode == 0) {
                return makeResult(mNonce);
            }
        } catch (NullPointerException e) {
            throw new BusinessLogicError(UNKNOWN, null);
        }

        // Stays "" when no response came back at all. When a response exists, the action lookup
        // may still turn it into null.
        String strMessage = "";

        if (mNonce != null) {
            strMessage = getErrorMessageFromAction(mNonce.action);
        }

        throw new BusinessLogicError(NOT_HANDLED_SERVER_RESPONED, strMessage);
    }

    /**
     * Returns null only for a null input. Otherwise it assumes action, cipher and router.urls are
     * all present.
     */
    private NonceResult makeResult(CipherNonce cipherNonce) {
        NonceResult result;
        if (cipherNonce == null) {
            return null;
        } else {
            // CipherNonce 응답에서 sdk-client-id 값을 전달 받는다.
            AuthManager.setClientIdIfNeeded(mAppContext, cipherNonce.action.socialServices);

            result = new NonceResult();
            result.setCipherNonce(cipherNonce.action.cipher.nonce);
            result.setCipherIv(cipherNonce.action.cipher.iv);
            result.setCipherAlgorithm(cipherNonce.action.cipher.algorithm);

            // Router URLs are copied in server order into the result's own list. Each entry gets a
            // new StoreUrlInfo, so the result does not share StoreUrl objects with the response.
            for (int i = 0; i < cipherNonce.action.router.urls.length; i++) {
                StoreUrlInfo storeUrlInfo = new StoreUrlInfo();

                StoreUrl storeurl = cipherNonce.action.router.urls[i];
                storeUrlInfo.name = storeurl.name;
                storeUrlInfo.content = storeurl.content;

                result.getRouterUrls().add(storeUrlInfo);
            }
        }

        return result;
    }

    private void printLog(NonceResult nonceResult) {
        OssLog.d(LOG_TAG, "************* PreLogin START *************");
        OssLog.d(LOG_TAG, "ciper_nonce : " + nonceResult.getCipherNonce());
        OssLog.d(LOG_TAG, "ciper_iv : " + nonceResult.getCipherIv());
        OssLog.d(LOG_TAG, "ciper_algorithm : " + nonceResult.getCipherAlgorithm());
        for (StoreUrlInfo storeUrl : nonceResult.getRouterUrls()) {
            OssLog.d(LOG_TAG, "routerUrls name : " + storeUrl.name + ", content : " + storeUrl.content);
        }
        OssLog.d(LOG_TAG, "************* PreLogin END *************");
    }

    /**
     * Same loader as getNonceForAutoUpdate; only the last flag differs (false here).
     */
    DedicatedLoader<?> getNonce(GetNonceDcl userInfoDcl, RequestInfo requestInfo) {
        return new GetNonceLoader(userInfoDcl, requestInfo, false);
    }

    /**
     * Passes true so the loader runs its auto-update variant of the nonce request.
     */
    DedicatedLoader<?> getNonceForAutoUpdate(GetNonceDcl userInfoDcl, RequestInfo requestInfo) {
        return new GetNonceLoader(userInfoDcl, requestInfo, true);
    }

    DedicatedLoader<?> getTelco(GetTelcoDcl userInfoDcl, RequestInfo requestInfo) {
        return new GetTelcoLoader(userInfoDcl, requestInfo);
    }

    DedicatedLoader<?> loginMdn(LoginMdnDcl userInfoDcl, RequestInfo requestInfo, NonceResult nonceResult,
                                TelcoResult telcoResult, SmsCertificate smsCertificate) {
        return new LoginMdnLoader(userInfoDcl, requestInfo, nonceResult, telcoResult, smsCertificate);
    }

    DedicatedLoader<?> loginWithLoginToken(LoginWithLoginTokenDcl userInfoDcl, RequestInfo requestInfo,
                                           NonceResult nonceResult, String loginToken) {
        return new LoginWithLoginTokenLoader(userInfoDcl, requestInfo, nonceResult, loginToken);
    }

    DedicatedLoader<?> loginAutoUpdate(LoginAutoUpdateDcl userInfoDcl, RequestInfo requestInfo,
                                       NonceResult nonceResult, String loginToken) {
        return new LoginAutoUpdateLoader(userInfoDcl, requestInfo, nonceResult, loginToken);
    }

    DedicatedLoader<?> getUserAuthToken(GetUserAuthTokenDcl userInfoDcl, RequestInfo requestInfo,
                                        String loginToken, String deviceId) {
        return new GetUserAuthTokenLoader(userInfoDcl, requestInfo, loginToken, deviceId);
    }

    DedicatedLoader<?> LoginId(LoginIdDcl userInfoDcl, RequestInfo requestInfo, NonceResult nonceResult,
                               TelcoResult telcoResult, String userId, String password, String idType,
                               String socialAccessToken, String socialRefreshToken, String socialClientId,
                               SmsCertificate smsCertificate, String extraValue1, String extraValue2) {
        return new LoginIdLoader(userInfoDcl, requestInfo, nonceResult, telcoResult, userId, password, idType,
                socialAccessToken, socialRefreshToken, socialClientId, smsCertificate, extraValue1, extraValue2);
    }

    DedicatedLoader<?> logout(LogoutDcl userInfoDcl, RequestInfo requestInfo) {
        return new logoutLoader(userInfoDcl, requestInfo);
    }

    DedicatedLoader<?> findIdBySms(FindIdOrPasswordDcl userInfoDcl, RequestInfo requestInfo,
                                   SmsAuthDto smsAuthDto, String authCode) {
        return new FindIdBySmsLoader(userInfoDcl, requestInfo, smsAuthDto, authCode);
    }

    DedicatedLoader<?> findIdByEmail(FindIdOrPasswordDcl userInfoDcl, RequestInfo requestInfo,
                                     String email, String userName) {
        return new FindIdByEmailLoader(userInfoDcl, requestInfo, email, userName);
    }

    DedicatedLoader<?> modifyId(ModifyIdDcl userInfoDcl, RequestInfo requestInfo, String value1, String value2,
                                String value3, String value4, String value5, String value6, String value7) {
        return new ModifyIdLoader(userInfoDcl, requestInfo, value1, value2, value3, value4, value5, value6, value7);
    }

    DedicatedLoader<?> findpassword(FindIdOrPasswordDcl userInfoDcl, RequestInfo requestInfo, String userId) {
        return new FindPasswordLoader(userInfoDcl, requestInfo, userId);
    }

    DedicatedLoader<?> deviceRegisterList(RegisteredDeviceListDcl userInfoDcl, RequestInfo requestInfo) {
        return new DeviceRegisterListLoader(userInfoDcl, requestInfo);
    }

    DedicatedLoader<?> devicesDeleter(DeleteDeviceDcl userInfoDcl, RequestInfo requestInfo,
                                      ArrayList<String> deviceIds) {
        return new DevicesDeleterLoader(userInfoDcl, requestInfo, deviceIds);
    }

    DedicatedLoader<?> joinMdn(JoinDcl userInfoDcl, RequestInfo requestInfo, UserInfo userInfo, String value,
                               TelcoResult telcoResult, SmsCertificate smsCertificate) {
        return new JoinMdnLoader(userInfoDcl, requestInfo, userInfo, value, telcoResult, smsCertificate);
    }

    DedicatedLoader<?> joinId(JoinDcl userInfoDcl, RequestInfo requestInfo, UserInfo userInfo, String value1,
                              String value2, String value3, String value4, String value5, TelcoResult telcoResult,
                              String value6, SmsCertificate smsCertificate, boolean flag) {
        return new JoinIdLoader(userInfoDcl, requestInfo, userInfo, value1, value2, value3, value4, value5,
                telcoResult, value6, smsCertificate, flag);
    }

    /**
     * onBizLogicException is final in this and the similar listeners, so subclasses only choose
     * what to do with the unmapped server message. Any other id is written to the error log and
     * not passed on.
     */
    public static abstract class DeleteDeviceDcl extends TStoreDataChangeListener<Boolean> {

        public DeleteDeviceDcl(CommonDataLoaderExceptionHandler handler) {
            super(handler);
        }

        public abstract void onServerResponseBizError(String strMessage);

        @Override
        public final void onBizLogicException(int exceptionId, String strMessage,
                                              BusinessLogicError e) {
            if (exceptionId == NOT_HANDLED_SERVER_RESPONED) {
                onServerResponseBizError(strMessage);
            } else {
                OssLog.e(UserManagerAuth.class.getSimpleName(), exceptionId + "");
            }
        }
    }

    public static abstract class RegisteredDeviceListDcl extends TStoreDataChangeListener<ArrayList<DeviceDto>> {

        public RegisteredDeviceListDcl(CommonDataLoaderExceptionHandler handler) {
            super(handler);
        }

        public abstract void onServerResponseBizError(String strMessage);

        @Override
        public final void onBizLogicException(int exceptionId, String strMessage,
                                              BusinessLogicError e) {
            if (exceptionId == NOT_HANDLED_SERVER_RESPONED) {
                onServerResponseBizError(strMessage);
            } else {
                OssLog.e(UserManagerAuth.class.getSimpleName(), exceptionId + "");
            }
        }
    }

    /**
     * Three ids reach subclass callbacks: ALREADY_JOINED_MEMBER, NOT_MEMBER_ID and
     * NOT_HANDLED_SERVER_RESPONED. Every other id is only logged.
     */
    public static abstract class ModifyIdDcl extends TStoreDataChangeListener<ModifyIdResult> {

        public ModifyIdDcl(CommonDataLoaderExceptionHandler handler) {
            super(handler);
        }

        public abstract void onAlreadyJoinedMember(int exceptionId, String strMessage);

        public abstract void onNotMemberId();

        public abstract void onServerResponseBizError(String strMessage);

        @Override
        public final void onBizLogicException(int exceptionId, String strMessage,
                                              BusinessLogicError e) {
            if (exceptionId == ALREADY_JOINED_MEMBER) {
                onAlreadyJoinedMember(exceptionId, strMessage);
            } else if (exceptionId == NOT_HANDLED_SERVER_RESPONED) {
                onServerResponseBizError(strMessage);
            } else if (exceptionId == NOT_MEMBER_ID) {
                onNotMemberId();
            } else {
                OssLog.e(UserManagerAuth.class.getSimpleName(), exceptionId + "");
            }
        }
    }

    /**
     * Adds no business-error routing of its own and relies entirely on the base listener.
     */
    public static abstract class LogoutDcl extends TStoreDataChangeListener<Boolean> {

        public LogoutDcl(CommonDataLoaderExceptionHandler handler) {
            super(handler);
        }
    }

    public static abstract class GetNonceDcl extends TStoreDataChangeListener<NonceResult> {

        public GetNonceDcl(CommonDataLoaderExceptionHandler handler) {
            super(handler);
        }

        public abstract void onServerResponseBizError(String strMessage);

        @Override
        public void onBizLogicException(int exceptionId, String strMessage, BusinessLogicError e) {
            if (exceptionId == NOT_HANDLED_SERVER_RESPONED) {
                onServerResponseBizError(strMessage);
            }
        }
    }

    public static abstract class GetTelcoDcl extends TStoreDataChangeListener<TelcoResult> {

        public GetTelcoDcl(CommonDataLoaderExceptionHandler handler) {
            super(handler);
        }

        @Override
        public void onBizLogicException(int exceptionId, String strMessage, BusinessLogicError e) {
            if (exceptionId == NOT_HANDLED_SERVER_RESPONED) {
                onServerResponseBizError(strMessage);
            }
        }

        public abstract void onServerResponseBizError(String strMessage);
    }

    /**
     * Declares no business-error callback, so it gets no routing by error id.
     */
    public static abstract class GetUserAuthTokenDcl extends TStoreDataChangeListener<String> {

        public GetUserAuthTokenDcl(CommonDataLoaderExceptionHandler handler) {
            super(handler);
        }
    }

    public static abstract class LoginAutoUpdateDcl extends TStoreDataChangeListener<LoginResultForAutoUpdate> {

        public LoginAutoUpdateDcl(CommonDataLoaderExceptionHandler handler) {
            super(handler);
        }

        public abstract void onServerResponseBizError(String strMessage);

        @Override
        public final void onBizLogicException(int exceptionId, String strMessage,
                                              BusinessLogicError e) {
            if (exceptionId == NOT_HANDLED_SERVER_RESPONED) {
                onServerResponseBizError(strMessage);
            } else {
                OssLog.e(UserManagerAuth.class.getSimpleName(), exceptionId + "");
            }
        }
    }

}
