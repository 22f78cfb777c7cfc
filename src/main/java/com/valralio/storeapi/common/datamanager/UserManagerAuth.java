/*
 * Runs a store client's account flows against the server API: fetching a cipher nonce and carrier
 * data, logging in by phone number, ID or saved login token, joining, finding IDs and resetting
 * passwords, listing and deleting devices, changing IDs, withdrawing and logging out. Each factory
 * method builds a fresh DedicatedLoader whose doTask does blocking work, mostly StoreApiManager
 * calls with a 10000 timeout value, and turns failing result codes into BusinessLogicError ids
 * defined here. The matching abstract Dcl listeners turn those ids into named callbacks. Login and
 * join loaders expect the NonceResult and usually the TelcoResult produced earlier by the nonce
 * and carrier loaders. On success they store tokens through OneStoreAccountManager, and several
 * queue delayed broadcasts to the caller package.
 */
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
import androidx.annotation.NonNull;
import com.valralio.api.model.exception.InvalidHeaderException;
import com.valralio.api.model.util.StringUtil;
import com.valralio.security.SecurityUtils;
import com.valralio.storeapi.common.dto.AuthSignatureDto;
import com.valralio.storeapi.common.dto.LoginResult;
import com.valralio.storeapi.common.dto.ReAgreementDto;
import com.valralio.storeapi.common.dto.SearchTstoreIdInfo;
import com.cysanix.tstore.assist.AppAssist;
import com.cysanix.tstore.v4.CommonEnum;
import com.cysanix.tstore.v4.bean.TermsInfo;
import com.skplanet.model.bean.store.Description;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.valralio.api.manager.RequestInfoHeaderBuilder;
import com.valralio.storeapi.common.dto.JoinResult;
import com.valralio.storeapi.common.exceptions.DataManagerException;
import com.valralio.storeapi.common.exceptions.NotChangeException;
import com.valralio.utils.CommonUtil;
import com.skplanet.model.bean.store.Base;
import com.skplanet.model.bean.store.JsonBase;
import com.valralio.storeapi.common.dto.MainInfoDto;
import com.cysanix.tstore.assist.DeviceWrapper;
import com.cysanix.tstore.dataprotocols.HttpHeaders;
import com.cysanix.tstore.v4.bean.GlossaryResult;
import com.cysanix.tstore.v4.bean.UserBase;
import com.skplanet.model.bean.store.DeviceInfo;
import com.skplanet.model.bean.store.RegistDevice;
import com.skplanet.model.bean.store.SmsAuth;
import com.valralio.auth.DelayedBroadcaster;
import com.valralio.storeapi.common.AccountInfo;
import com.cysanix.tstore.v4.bean.IdChangeResult;
import com.skplanet.model.bean.store.Device;
import com.skt.skaf.OA00018282.R;
import java.sql.Date;
import java.text.SimpleDateFormat;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.component.analytics.FirebaseManager;
import com.valralio.dmp.datamanager.DmpRetrofitManager;
import com.cysanix.tstore.v4.bean.MemberCertiTStore;
import com.skplanet.android.common.net.HttpErrorException;
import com.skplanet.model.bean.store.SessionId;
import java.io.UnsupportedEncodingException;

/**
 * Holds the shared application context and the cached APK signature list. Inner non-static loaders
 * reach both through the enclosing instance. ResetPasswordLoader and SendAuthSignatureLoader are
 * static, so they can use only their constructor arguments and StoreApiManager.
 */
public class UserManagerAuth {

    /**
     * Used only by getNonceAndWait. The loaders pass the literal 10000, which equals this value,
     * so changing it here does not change their timeouts.
     */
    public static final int DATA_TIMEOUT = 10 * 1000; //10 sec
    /**
     * Same code the glossary loaders pass as a literal to inquiryGlossary and compare, ignoring
     * case, against Description.cdId when picking the text to return.
     */
    private static final String GLOSSARY_META_CODE = "IF000101";
    private static final String LOG_TAG = "UserManagerAuth";
    /**
     * Counter read by the static initializers below. Each ID_GEN++ yields the current value and
     * then increments, so the ids run 0, 1, 2 and on in declaration order:
     * NOT_HANDLED_SERVER_RESPONED is 0, NEED_PRELOGIN 1, NOT_MEMBER 2. Inserting, removing or
     * moving a declaration renumbers every id after it. The private ids are visible only inside
     * this class and its nested types. INVALID_USER_AUTH_TOKEN is public, so code elsewhere may
     * depend on its number.
     */
    private static int ID_GEN = 0;

    /**
     * Catch-all id. Throwers usually attach the first action description from the response, and
     * most Dcl listeners pass that text to onServerResponseBizError. Some throwers attach a fixed
     * text such as "session is null" or "No data", or null.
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
    /**
     * Thrown only as a ReAgreementBizLogicError carrying a ReAgreementDto. LoginIdDcl, LoginMdnDcl
     * and LoginWithLoginTokenDcl cast the error to that subclass, so throwing this id as a plain
     * BusinessLogicError would make those casts fail.
     */
    private static final int NEED_AGREE_CHANGE_STIPULATION = ID_GEN++;    // 약관이 변경되었습니다. 확인해주세요.

    // Login Token 만료 처리
    private static final int EXPIRED_LOGIN_TOKEN = ID_GEN++;
    private static final int INVALID_LOGIN_TOKEN_AS_DEVICE_INFO = ID_GEN++;
    private static final int INVALID_LOGIN_TOKEN = ID_GEN++;
    /**
     * Public, unlike its neighbours. Its value is fixed only by its position in the ID_GEN
     * sequence, so reordering the private ids declared above it changes the number seen by outside
     * code.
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
    /**
     * Thrown by getNonceAndWait, GetNonceLoader and GetTelcoLoader when a NullPointerException
     * escapes the request or the parsing of its response.
     */
    private static final int UNKNOWN = ID_GEN++;
    private static final int MISMATCH_MOBILE_AUTH_INFO = ID_GEN++;

    /**
     * Cache of the signature list returned by inquiryApkSignatures. checkApkSignedHash fills it on
     * its first run and later logins reuse it. Because it lives on this instance, every loader
     * built from the same UserManagerAuth shares one copy.
     */
    private ApkList mApkList = null;

    /**
     * Used by the inner loaders for account storage, delayed broadcasts, unique request ids, the
     * carrier lookup and string resources. DeviceRegisterListLoader checks it for null before
     * reading resources; the other uses do not check it.
     */
    private Context mAppContext;

    /**
     * Protected, so instances come from this package or from subclasses. Every construction also
     * passes the context to AuthManager.initSdkClientId before any loader can run.
     */
    protected UserManagerAuth(Context context) {
        mAppContext = context;

        AuthManager.initSdkClientId(context);
    }

    /**
     * Maps a failed MemberJoin to the id a JoinDcl dispatches on. The message is normally the
     * first action description, but result 4329 carries null and 4212 carries an empty string. Any
     * code not listed here, for example 9999, becomes NOT_HANDLED_SERVER_RESPONED with the
     * server's text. The method returns the error instead of throwing it, so callers write throw
     * generateJoinException(result).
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
            return new BusinessLogicError(MISMATCH_USIM_SERIAL_NUM, null);

        } else if (newjoin.resultCode == 4212) {
            return new BusinessLogicError(NEED_PARENT_CONSENT_14_AGE, "");
        }
        else {
            return new BusinessLogicError(NOT_HANDLED_SERVER_RESPONED, strMessage);
        }
    }

    /**
     * Translates a failed MemberCertificate into the id that the login Dcl listeners switch on.
     * Several codes share an id: -1, 4200 and 4330 all become NOT_MEMBER, 22200 and 4203 become
     * INVALID_ID, and 4204, 6014 and 6015 become MISMATCH_IMEI. Some branches carry data in the
     * message slot instead of text: codes 4212 and 4310 carry member.token, so cert.member must be
     * non-null for them, and 4302 carries eToken.
     */
    private BusinessLogicError generateLoginException(MemberCertificate cert) {
        if ((cert.resultCode == -1) || (cert.resultCode == 4200) || (cert.resultCode == 4330)) {
            return new BusinessLogicError(NOT_MEMBER, null);

        } else if (cert.resultCode == 4212) {
            return new BusinessLogicError(NEED_PARENT_CONSENT_14_AGE, cert.member.token);

        } else if (cert.resultCode == 4333) {
            // Returns the ReAgreementBizLogicError subclass. The three login listeners cast to it
            // to read its dto, which holds every permission entry rather than only the changed
            // ones.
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
            // Only unmapped codes read the action text. The mapped branches pass null or token
            // data as the message, so listeners must not treat that message as displayable text.
            String strMessage = getErrorMessageFromAction(cert.action);
            return new BusinessLogicError(NOT_HANDLED_SERVER_RESPONED, strMessage);
        }
    }

    /**
     * Returns the first description's value, or null when the action is null, its description list
     * is null or empty, or that first value is null. Later descriptions are never read. Example:
     * descriptions [{value: null}, {value: "x"}] give null, not "x".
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
     * Reports to analytics when a certificate lacks a login token. The report reads prefix|cert is
     * null when member.cert is null, for example "token login|cert is null", and prefix|cert value
     * is null or empty when only the value is missing. Any exception, including one from a null
     * member, is caught and ignored, so this reporting never aborts the caller.
     */
    public static void sendGaLoginStatus(String prefix, MemberCertificate cert) {
        try {
            if (cert.member.cert == null) {
                sendGaError(prefix + "|cert is null");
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
     * Refreshes the login and web tokens of an account that is already stored. It returns early,
     * saving nothing, when no account is stored or the certificate has no token value, so it never
     * creates a first record. SIM slot and hash are copied only when the slot is not -1 and the
     * hash is non-empty; otherwise the loaded record keeps its stored SIM fields. Being static
     * synchronized, calls to this method run one at a time.
     */
    public static synchronized void saveAccountInfo(Context context,
                                                    MemberCertificate cert,
                                                    RequestInfo requestInfo) {
        LastLoginInfo lastLoginInfo = OneStoreAccountManager.getLastLoginInfo(context);

        // Runs before the early return, so a missing token is reported even when nothing ends up
        // stored.
        sendGaLoginStatus("alc prelogin", cert);

        if (lastLoginInfo.isEmpty() == true || cert.member.cert == null
                || TextUtils.isEmpty(cert.member.cert.value)) {
            return;
        }

        lastLoginInfo.setLoginToken(cert.member.cert.value);
        lastLoginInfo.setWebToken(cert.member.token);

        if (requestInfo.getSimSlotIndex() != -1 && !TextUtils.isEmpty(requestInfo.getSimNumberHash())) {
            lastLoginInfo.setSimSlotIndex(requestInfo.getSimSlotIndex());
            lastLoginInfo.setSimNumberHash(requestInfo.getSimNumberHash());
        }

        OneStoreAccountManager.createOrUpdateAccountManager(context, lastLoginInfo);
    }

    /**
     * Blocking counterpart of GetNonceLoader that uses DATA_TIMEOUT. On result 0 it returns the
     * NonceResult built by makeResult. Otherwise it throws NOT_HANDLED_SERVER_RESPONED with the
     * action text, or with an empty message when the response was null. A NullPointerException
     * from the call or from makeResult, such as a response without action.cipher, becomes UNKNOWN
     * instead.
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

        String strMessage = "";

        if (mNonce != null) {
            strMessage = getErrorMessageFromAction(mNonce.action);
        }

        throw new BusinessLogicError(NOT_HANDLED_SERVER_RESPONED, strMessage);
    }

    /**
     * Copies the cipher nonce, iv and algorithm and every router url into a new NonceResult.
     * Before that it hands the response's social service data to AuthManager.setClientIdIfNeeded.
     * It reads action, action.cipher and action.router.urls without checks; both callers wrap it
     * so a missing part turns into UNKNOWN. Both callers also pass only non-null responses, so the
     * null branch returns null only for other callers.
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

            // Each StoreUrl is copied field by field into a new StoreUrlInfo, so the result keeps
            // only name and content and no response bean. The urls stay in response order.
            for (int i = 0; i < cipherNonce.action.router.urls.size(); i++) {
                StoreUrlInfo storeUrlInfo = new StoreUrlInfo();

                StoreUrl storeurl = cipherNonce.action.router.urls.get(i);
                storeUrlInfo.name = storeurl.name;
                storeUrlInfo.content = storeurl.content;

                result.getRouterUrls().add(storeUrlInfo);
            }
        }

        return result;
    }

    /**
     * Writes the nonce, iv, algorithm and each router url to the debug log between START and END
     * marker lines.
     */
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
     * Each call builds a new loader, so nothing carries over between runs except this instance's
     * mApkList. The false flag reaches getCipherNonce as its second argument;
     * getNonceForAutoUpdate passes true.
     */
    DedicatedLoader<?> getNonce(GetNonceDcl userInfoDcl, RequestInfo requestInfo) {
        return new GetNonceLoader(userInfoDcl, requestInfo, false);
    }

    DedicatedLoader<?> getNonceForAutoUpdate(GetNonceDcl userInfoDcl, RequestInfo requestInfo) {
        return new GetNonceLoader(userInfoDcl, requestInfo, true);
    }

    /**
     * Loader that calls inquiryVendorCode and returns the carrier code, device type and type that
     * later login and join calls send.
     */
    DedicatedLoader<?> getTelco(GetTelcoDcl userInfoDcl, RequestInfo requestInfo) {
        return new GetTelcoLoader(userInfoDcl, requestInfo);
    }

    /**
     * Needs the NonceResult and TelcoResult produced by getNonce and getTelco. The loader throws
     * NEED_PRELOGIN when either is null and NO_MDN when the device has no MDN.
     */
    DedicatedLoader<?> loginMdn(LoginMdnDcl userInfoDcl, RequestInfo requestInfo, NonceResult nonceResult,
                                TelcoResult telcoResult, SmsCertificate smsCertificate) {
        return new LoginMdnLoader(userInfoDcl, requestInfo, nonceResult, telcoResult, smsCertificate);
    }

    /**
     * Needs only a NonceResult. The carrier code is taken from the login response, because no
     * TelcoResult is passed in.
     */
    DedicatedLoader<?> loginWithLoginToken(LoginWithLoginTokenDcl userInfoDcl, RequestInfo requestInfo,
                                           NonceResult nonceResult, String loginToken) {
        return new LoginWithLoginTokenLoader(userInfoDcl, requestInfo, nonceResult, loginToken);
    }

    /**
     * Token login through the loginAutoUpdate call. Its result is a LoginResultForAutoUpdate, and
     * it stores no account, checks no agreement and fetches no session.
     */
    DedicatedLoader<?> loginAutoUpdate(LoginAutoUpdateDcl userInfoDcl, RequestInfo requestInfo,
                                       NonceResult nonceResult, String loginToken) {
        return new LoginAutoUpdateLoader(userInfoDcl, requestInfo, nonceResult, loginToken);
    }

    /**
     * The two strings reach certifyTSToreOneId as its id and password arguments. The loader
     * returns cert.value from that response as the user auth token.
     */
    DedicatedLoader<?> getUserAuthToken(GetUserAuthTokenDcl userInfoDcl, RequestInfo requestInfo,
                                        String loginToken, String deviceId) {
        return new GetUserAuthTokenLoader(userInfoDcl, requestInfo, loginToken, deviceId);
    }

    /**
     * Arguments go in order to LoginIdLoader, whose constructor names them userType, id,
     * userAuthToken, userRefreshToken, email, memberNo, smsCertificate, userKey and changeType.
     * The last one decides which change broadcast, if any, is sent after a successful login.
     */
    DedicatedLoader<?> LoginId(LoginIdDcl userInfoDcl, RequestInfo requestInfo, NonceResult nonceResult,
                               TelcoResult telcoResult, String userId, String password, String idType,
                               String socialAccessToken, String socialRefreshToken, String socialClientId,
                               SmsCertificate smsCertificate, String extraValue1, String extraValue2) {
        return new LoginIdLoader(userInfoDcl, requestInfo, nonceResult, telcoResult, userId, password, idType,
                socialAccessToken, socialRefreshToken, socialClientId, smsCertificate, extraValue1, extraValue2);
    }

    /**
     * The loader logs out on the server. Only on result 0 does it remove the stored account, and
     * only a successful removal queues the logout broadcast.
     */
    DedicatedLoader<?> logout(LogoutDcl userInfoDcl, RequestInfo requestInfo) {
        return new logoutLoader(userInfoDcl, requestInfo);
    }

    /**
     * Sends the mdn and ccsSignature kept in the SmsAuthDto returned by sendSmsForAuth, together
     * with the code the user entered.
     */
    DedicatedLoader<?> findIdBySms(FindIdOrPasswordDcl userInfoDcl, RequestInfo requestInfo,
                                   SmsAuthDto smsAuthDto, String authCode) {
        return new FindIdBySmsLoader(userInfoDcl, requestInfo, smsAuthDto, authCode);
    }

    /**
     * The second string is sent to findIdByEmail as the auth number, not as a display name.
     */
    DedicatedLoader<?> findIdByEmail(FindIdOrPasswordDcl userInfoDcl, RequestInfo requestInfo,
                                     String email, String userName) {
        return new FindIdByEmailLoader(userInfoDcl, requestInfo, email, userName);
    }

    /**
     * The seven values go in order to ModifyIdLoader as the original login token, new id, new
     * type, new user auth token, refresh token, email and member id.
     */
    DedicatedLoader<?> modifyId(ModifyIdDcl userInfoDcl, RequestInfo requestInfo, String value1, String value2,
                                String value3, String value4, String value5, String value6, String value7) {
        return new ModifyIdLoader(userInfoDcl, requestInfo, value1, value2, value3, value4, value5, value6, value7);
    }

    DedicatedLoader<?> findpassword(FindIdOrPasswordDcl userInfoDcl, RequestInfo requestInfo, String userId) {
        return new FindPasswordLoader(userInfoDcl, requestInfo, userId);
    }

    /**
     * Loader that returns the registered devices as DeviceDto items, each with a registration date
     * formatted for display.
     */
    DedicatedLoader<?> deviceRegisterList(RegisteredDeviceListDcl userInfoDcl, RequestInfo requestInfo) {
        return new DeviceRegisterListLoader(userInfoDcl, requestInfo);
    }

    /**
     * The ids are passed unchanged to deleteDevices. The loader reports true only when the
     * response is non-null with result 0.
     */
    DedicatedLoader<?> devicesDeleter(DeleteDeviceDcl userInfoDcl, RequestInfo requestInfo,
                                      ArrayList<String> deviceIds) {
        return new DevicesDeleterLoader(userInfoDcl, requestInfo, deviceIds);
    }

    /**
     * The string is sent as the iPin auth token of getMemberJoin. A null userInfo makes the loader
     * throw NEED_USER_INFO_INIT before any request.
     */
    DedicatedLoader<?> joinMdn(JoinDcl userInfoDcl, RequestInfo requestInfo, UserInfo userInfo, String value,
                               TelcoResult telcoResult, SmsCertificate smsCertificate) {
        return new JoinMdnLoader(userInfoDcl, requestInfo, userInfo, value, telcoResult, smsCertificate);
    }

    /**
     * Values go in order as account type, account id, email, user auth token and iPin token;
     * value6 becomes the api server url. When flag is true the loader uses the id-change join,
     * which skips the user info, agreement and age checks.
     */
    DedicatedLoader<?> joinId(JoinDcl userInfoDcl, RequestInfo requestInfo, UserInfo userInfo, String value1,
                              String value2, String value3, String value4, String value5, TelcoResult telcoResult,
                              String value6, SmsCertificate smsCertificate, boolean flag) {
        return new JoinIdLoader(userInfoDcl, requestInfo, userInfo, value1, value2, value3, value4, value5,
                telcoResult, value6, smsCertificate, flag);
    }

	/**
	 * Only NOT_HANDLED_SERVER_RESPONED reaches a subclass callback; every other id is logged by
	 * number. DevicesDeleterLoader reports server failures as a false result instead of throwing,
	 * so this path carries errors raised by the API call itself.
	 */
	public static abstract class DeleteDeviceDcl extends
			TStoreDataChangeListener<Boolean> {
		public DeleteDeviceDcl(
				CommonDataLoaderExceptionHandler exceptionHandler) {
			super(exceptionHandler);
		}

		public final void onBizLogicException(int command, String message,
				BusinessLogicError bizException) {
			if (command == NOT_HANDLED_SERVER_RESPONED) {
				onServerResponseBizError(message);
			} else {
				OssLog.e(UserManagerAuth.class.getSimpleName(), command + "");
			}
		}

		public abstract void onServerResponseBizError(
				String errorMessageToDisplay);
	}

    ////////////////////////////////////////////////////////////////////////////////
    // 기기 관리
    ////////////////////////////////////////////////////////////////////////////////
    public static abstract class RegisteredDeviceListDcl extends TStoreDataChangeListener<ArrayList<DeviceDto>> {

        public RegisteredDeviceListDcl(CommonDataLoaderExceptionHandler commonHandler) {
            super(commonHandler);
        }

        /**
         * DeviceRegisterListLoader throws only NOT_HANDLED_SERVER_RESPONED itself, so any other id
         * arriving here is logged and goes no further.
         */
        @Override
        public final void onBizLogicException(int bizErrorId, String message, BusinessLogicError ex) {
            if (bizErrorId == NOT_HANDLED_SERVER_RESPONED) {
                onServerResponseBizError(message);
            } else {
                OssLog.e(UserManagerAuth.class.getSimpleName(), bizErrorId + "");
            }
        }

        public abstract void onServerResponseBizError(String message);
    }


    ////////////////////////////////////////////////////////////////////////////////
    // ID 변경
    ////////////////////////////////////////////////////////////////////////////////
    public static abstract class ModifyIdDcl extends TStoreDataChangeListener<ModifyIdResult> {

        public ModifyIdDcl(CommonDataLoaderExceptionHandler commonHandler) {
            super(commonHandler);
        }

        /**
         * ModifyIdLoader throws ALREADY_JOINED_MEMBER for result 22100 and
         * NOT_HANDLED_SERVER_RESPONED for other failures. The id is passed along with the message
         * to onAlreadyJoinedMember.
         */
        @Override
        public final void onBizLogicException(int bizErrorId, String message, BusinessLogicError ex) {
            if (bizErrorId == ALREADY_JOINED_MEMBER) {
                onAlreadyJoinedMember(bizErrorId, message);
            } else if (bizErrorId == NOT_HANDLED_SERVER_RESPONED) {
                onServerResponseBizError(message);
            } else if (bizErrorId == NOT_MEMBER_ID) {
                onNotMemberId();
            } else {
                OssLog.e(UserManagerAuth.class.getSimpleName(), bizErrorId + "");
            }
        }

        public abstract void onAlreadyJoinedMember(int errorCode, String message);

        public abstract void onNotMemberId();

        public abstract void onServerResponseBizError(String message);
    }

    /////////////////////////////////////////////////////////////////////////////////
    // 로그아웃
    /////////////////////////////////////////////////////////////////////////////////
    public static abstract class LogoutDcl extends TStoreDataChangeListener<Boolean> {

        /**
         * Declares no onBizLogicException of its own. logoutLoader can raise INVALID_ID, and a
         * subclass decides how to handle it.
         */
        public LogoutDcl(CommonDataLoaderExceptionHandler commonHandler) {
            super(commonHandler);
        }
    }

    public static abstract class GetNonceDcl extends TStoreDataChangeListener<NonceResult> {

        public GetNonceDcl(CommonDataLoaderExceptionHandler handler) {
            super(handler);
        }

        public abstract void onServerResponseBizError(String strMessage);

        /**
         * Not final, unlike most listeners here, so subclasses may replace it. As written, only
         * NOT_HANDLED_SERVER_RESPONED is forwarded; UNKNOWN from GetNonceLoader is neither
         * forwarded nor logged.
         */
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

        /**
         * Same dispatch as GetNonceDcl. UNKNOWN thrown by GetTelcoLoader reaches no callback and
         * is not logged.
         */
        @Override
        public void onBizLogicException(int exceptionId, String strMessage, BusinessLogicError e) {
            if (exceptionId == NOT_HANDLED_SERVER_RESPONED) {
                onServerResponseBizError(strMessage);
            }
        }

        public abstract void onServerResponseBizError(String strMessage);
    }

    /**
     * Declares no dispatch. INVALID_PASSWD and NOT_HANDLED_SERVER_RESPONED from
     * GetUserAuthTokenLoader go to the onBizLogicException a subclass supplies.
     */
    public static abstract class GetUserAuthTokenDcl extends TStoreDataChangeListener<String> {
        public GetUserAuthTokenDcl(CommonDataLoaderExceptionHandler exceptionHandler) {
            super(exceptionHandler);
        }
    }

    public static abstract class LoginAutoUpdateDcl extends
            TStoreDataChangeListener<LoginResultForAutoUpdate> {
        public LoginAutoUpdateDcl(CommonDataLoaderExceptionHandler clientHandler) {
            super(clientHandler);
        }

        /**
         * LoginAutoUpdateLoader throws NEED_PRELOGIN, INVALID_ID and NOT_HANDLED_SERVER_RESPONED.
         * Only the last has a callback; the others are logged by number.
         */
        @Override
        public final void onBizLogicException(int bizErrorType, String errMsg,
                BusinessLogicError e) {
            if (bizErrorType == UserManagerAuth.NOT_HANDLED_SERVER_RESPONED) {
                onServerResponseBizError(errMsg);
            } else {
                OssLog.e(UserManagerAuth.class.getSimpleName(), bizErrorType + "");
            }
        }

        /**
         * 서버에서 내려진 메시지를 처리
         */
        public abstract void onServerResponseBizError(String msg);

    }

    /**
     * Returns null when the user is marked as checked over 14. Otherwise it needs an
     * Under14AgeAgreementInfo with a non-null authCode and returns that code. It throws
     * INVALID_14_AGE when the state is NOT_SETUP, when info is null, or when authCode is null. The
     * join loaders use it only for the check and ignore the returned code.
     */
    private String check14Age(UserInfo.Under14AgeAgreementState state, UserInfo.Under14AgeAgreementInfo info) throws BusinessLogicError {
        if (state == UserInfo.Under14AgeAgreementState.OVER_14_CHECKED) {
            return null;
        }
        else if (state == UserInfo.Under14AgeAgreementState.NOT_SETUP || info == null) {
            throw new BusinessLogicError(INVALID_14_AGE, null);
        }
        else if (info.authCode == null) {
            throw new BusinessLogicError(INVALID_14_AGE, null);
        }
        return info.authCode;
    }

    /**
     * Throws a ReAgreementBizLogicError when any forced entry of the member's permission
     * description needs re-agreement, and returns normally otherwise. It is skipped when the
     * second argument contains "background", or when member or its descriptions are missing.
     * Example: "a/b/forced/2/1" splits into five parts with "forced" third and "2" and "1" fourth
     * and fifth; those differ, so the entry needs re-agreement, while "a/b/forced/2/2" does not.
     */
    private void handleAgreement(MemberCertificate memberCertificate, String callerServiceName) throws ReAgreementBizLogicError {
        // 스토어 이외 전시자의 자동로그인시 재동의 체크 안함.
        if (!TextUtils.isEmpty(callerServiceName) && callerServiceName.contains("background")) {
            return;
        }

        if (memberCertificate.member == null || memberCertificate.member.descriptions == null) {
            return;
        }

        ArrayList<String> forcedPermissionArray = getMandatoryPermission(memberCertificate.member.descriptions);

        for (String str : forcedPermissionArray) {
            OssLog.d(LOG_TAG, "[Force-Permission] " + str);
        }

        ArrayList<String> needReagreeArray = getNeedReagreeList(forcedPermissionArray);

        for (String str : needReagreeArray) {
            OssLog.d(LOG_TAG, "[ReAgree-Needed-Permission] " + str);
        }

        // 재동의가 필요한 약관 정리
        if (needReagreeArray.size() != 0) {
            // The certificate's eToken is copied onto the dto that
            // onNeedAgreeChangeStipulationBizError receives.
            ReAgreementDto dto = getAgreeListFromArray(needReagreeArray);
            dto.eToken = memberCertificate.eToken;
            throw  new ReAgreementBizLogicError(NEED_AGREE_CHANGE_STIPULATION, dto);
        }
    }

    /**
     * Used for result 4333. Unlike handleAgreement, it takes every entry of the permission
     * description, not only forced entries whose fields differ. It always returns an error. When
     * member, its descriptions or a permission entry is missing, the dto is empty and carries no
     * eToken. Only the first description named permission is read.
     */
    private ReAgreementBizLogicError handleAgreement_mustbeMandatory(MemberCertificate memberCertificate) {
        if (memberCertificate.member == null || memberCertificate.member.descriptions == null) {
            OssLog.d(LOG_TAG, "[Mandatory-Agreement] faill to aquire mandatory-permission in description tag");
            return new ReAgreementBizLogicError(NEED_AGREE_CHANGE_STIPULATION, new ReAgreementDto());
        }

        ArrayList<Description> descriptions = memberCertificate.member.descriptions;
        ArrayList<String> mandatoryPermission = new ArrayList<String>();

        for(Description descripts : descriptions){
            if ("permission".equals(descripts.name)) {
                String value = descripts.value;
                String[] permission_agreement = value.split(",");
                for(String ele : permission_agreement ) {
                    mandatoryPermission.add(ele);
                }
                break;
            }
        }

        for (String str : mandatoryPermission) {
            OssLog.d(LOG_TAG, "[Mandatory-Agreement] " + str);
        }

        // 재동의가 필요한 약관 정리
        if (mandatoryPermission.size() != 0) {
            ReAgreementDto dto;
            dto = getAgreeListFromArray(mandatoryPermission);
            dto.eToken = memberCertificate.eToken;
            return new ReAgreementBizLogicError(NEED_AGREE_CHANGE_STIPULATION, dto);
        }

        OssLog.d(LOG_TAG, "[Mandatory-Agreement] faill to aquire mandatory-permission in description tag");
        return new ReAgreementBizLogicError(NEED_AGREE_CHANGE_STIPULATION, new ReAgreementDto());
    }

    /**
     * Reads only the first description named permission, splits it on ',' and keeps entries whose
     * '/' split has more than four parts with "forced" as the third part. Example:
     * "x/y/forced/1/2,x/z/option/1/1" keeps only "x/y/forced/1/2". Entries with four or fewer
     * parts are dropped.
     */
    private ArrayList<String> getMandatoryPermission(ArrayList<Description> descriptions) {
        ArrayList<String> forcedPermissionArray = new ArrayList<String>();

        for(Description descripts : descriptions){

            if ("permission".equals(descripts.name)) {
                String value = descripts.value;

                String[] permission_agreement = value.split(",");

                for(String ele : permission_agreement ) {

                    String[] sub = ele.split("/");

                    if(sub.length > 4) {
                        if(sub[2].equals("forced")) {
                            forcedPermissionArray.add(ele);
                        }
                    }
                }
                break;
            }
        }

        return forcedPermissionArray;

    }

    /**
     * Keeps forced entries whose fourth and fifth '/' parts differ, ignoring case. Example:
     * "x/y/forced/2/1" is kept and "x/y/forced/V1/v1" is dropped. Empty entries are skipped before
     * splitting, and entries with too few parts are left out.
     */
    private ArrayList<String> getNeedReagreeList(ArrayList<String> forcedPermission) {

        ArrayList<String> dto = new ArrayList<String>();

        for (String element : forcedPermission) {

            if (StringUtil.isEmpty(element)) { // ""같은 데이터가 내려와서 예외처리
                continue;
            }

            String[] sub = element.split("/");
            if(sub.length > 4) {
                if (!sub[3].equalsIgnoreCase(sub[4])) {
                    dto.add(element);
                }
            }
        }

        return dto;
    }

    /**
     * Routes each entry to one ReAgreementDto field by testing, in a fixed order, whether it
     * contains a term's filter followed by '/'. The first match wins, entries matching no filter
     * are ignored, and a later entry for the same field overwrites an earlier one. A null list
     * returns null; an empty list returns a dto with no fields set.
     */
    private ReAgreementDto getAgreeListFromArray(ArrayList<String> agreementArray) {
        if(agreementArray == null)
            return null;

        ReAgreementDto agreementDto = new ReAgreementDto();

        for(String element : agreementArray) {
            if(element.contains(CommonEnum.TermsItemV5.OneStore.getFilter() + "/")){
                agreementDto.onestore = element;
            }

            else if(element.contains(CommonEnum.TermsItemV5.OneStoreEBank.getFilter() + "/")){
                agreementDto.ebankPolicy = element;
            }

            else if(element.contains(CommonEnum.TermsItemV5.SKTPprovidePI.getFilter() + "/")){
                // ( SKT -> SKTP)
                agreementDto.sktp_providePI = element;
            }

            else if(element.contains(CommonEnum.TermsItemV5.PrivacyPolicy.getFilter() + "/")){
                agreementDto.privacyPolicy = element;
            }

            else if(element.contains(CommonEnum.TermsItemV5.KTLGTProvidePI.getFilter() + "/")){
                // ( O2 -> KT/LGT )
                agreementDto.providePI_O2KL = element;
            }

            else if(element.contains(CommonEnum.TermsItemV5.LGTONEProvidePI.getFilter() + "/")){
                // ( K -> LGT/ONE )
                agreementDto.providePI_K2LO = element;
            }

            else if(element.contains(CommonEnum.TermsItemV5.KTONEProvidePI.getFilter() + "/")){
                // ( L -> KT/ONE )
                agreementDto.providePI_L2KO = element;
            }
        }

        return agreementDto;

    }

    /**
     * Fetches the signature list for the main store client, this app and two fixed package names,
     * and caches it in mApkList. It then asks SecurityUtils whether the caller looks fraudulent,
     * and the boolean goes into the login request. Callers pass mApkList itself, so the fetch
     * happens only while the cache is still null. A null list throws NOT_HANDLED_SERVER_RESPONED
     * with the message "No data".
     */
    private boolean checkApkSignedHash(@NonNull RequestInfo requestInfo, @NonNull ApkList curApkList) throws CommonBusinessLogicError, InvalidParameterValueException, InterruptedException, ServerError, AccessFailError, BusinessLogicError {

        if (null == curApkList) {
            mApkList = StoreApiManager.getInstance().getOtherClassificationV5Api(requestInfo).inquiryApkSignatures(10000, AppAssist.getInstance().getInstalledMainStoreClientPkgName(),
                    mAppContext.getPackageName(), "com.skt.skaf.A000VODBOX", "com.skt.skaf.OA00050017");
        }

        if (mApkList == null) {
            throw new BusinessLogicError(NOT_HANDLED_SERVER_RESPONED, "No data");
        }

        boolean isFraud = SecurityUtils.isFraudApp(mAppContext, mApkList, requestInfo.getCallerServiceName(), requestInfo.getCallerPackageName(), mAppContext.getPackageName());

        OssLog.d(LOG_TAG, "checkApkSignedHash() isFraudApp = " + isFraud);

        return isFraud;
    }

    /**
     * The reason code and reason text go in order as the loader's accountType and accountId, which
     * it sends to withdrawMember.
     */
    DedicatedLoader<?> withDrawMember(WithdrawMemberDcl withdrawMemberDcl, RequestInfo requestInfo, String withdrawReasonCode, String withdrawReason) {
        return new WithDrawMemberLoader(withdrawMemberDcl, requestInfo, withdrawReasonCode, withdrawReason);
    }

    /**
     * The list is sent as the first agreement argument of inquiryAgreeSetting. The loader returns
     * false on a non-zero result instead of throwing.
     */
    DedicatedLoader<?> setTerms(SetTermsDcl setTermsDcl, RequestInfo requestInfo, ArrayList<TermsInfo> termsList) {
        return new SetTermsLoader(setTermsDcl, requestInfo, termsList);
    }

    /**
     * The loader maps API error code 4203 and any non-zero result to NOT_HANDLED_SERVER_RESPONED.
     * On success it returns the user's identifier, grade and status.
     */
    DedicatedLoader<?> searchIdMatchedMdn(SearchIdMatchedMdnDcl searchIdMatchedMdnDcl, RequestInfo requestInfo) {
        return new SearchIdMatchedMdnLoader(searchIdMatchedMdnDcl, requestInfo);
    }

    /**
     * The loader returns false when the device exception list names the feature, and true
     * otherwise.
     */
    DedicatedLoader<?> isShowNaver(IsShowNaverDcl isShowNaverDcl, RequestInfo requestInfo) {
        return new IsShowNaverLoader(isShowNaverDcl, requestInfo);
    }

    /**
     * The id is sent to inquiryPurchaseOtherList; the loader returns the count from the response's
     * profiles.
     */
    DedicatedLoader<?> getPurchaseCountByNaver(GetPurchaseCountByNaverDcl getPurchaseCountByNaverDcl, RequestInfo requestInfo, String naverId) {
        return new GetPurchaseCountByNaverLoader(getPurchaseCountByNaverDcl, requestInfo, naverId);
    }

    /**
     * The four values go in order as the loader's user type, id, auth token and count passed to
     * requestTransferPurchaseList.
     */
    DedicatedLoader<?> movePurchasedItemByNaver(MovePurchasedItemByNaverDcl movePurchasedItemByNaverDcl, RequestInfo requestInfo, String naverId, String naverToken,
                                                String deviceId, int flag) {
        return new MovePurchasedItemByNaverLoader(movePurchasedItemByNaverDcl, requestInfo, naverId, naverToken, deviceId, flag);
    }

    /**
     * phoneNumber and authType become the loader's mdn and carrier. isResend becomes its
     * checkMember flag, which selects getRequestSimpleSmsCheckMember instead of
     * getRequestSimpleSms.
     */
    DedicatedLoader<?> sendSmsForAuth(SendSmsForAuthDcl sendSmsForAuthDcl, RequestInfo requestInfo, String phoneNumber, String authType, boolean isResend) {
        return new SendSmsForAuthLoader(sendSmsForAuthDcl, requestInfo, phoneNumber, authType, isResend);
    }

    /**
     * The loader returns false without a request when the address is empty.
     */
    DedicatedLoader<?> sendEmailForAuth(SendEmailForAuthDcl sendEmailForAuthDcl, RequestInfo requestInfo, String email) {
        return new SendEmailForAuthLoader(sendEmailForAuthDcl, requestInfo, email);
    }

    /**
     * 메타 데이터 업데이트를 수행하는 API
     * @param glossaryMetaDataDcl
     * @param requestInfo
     * @return
     */
    DedicatedLoader<?> glossaryMetaData(GlossaryMetaDataDcl glossaryMetaDataDcl, RequestInfo requestInfo) {
        return new GlossaryMetaDataLoader(glossaryMetaDataDcl,requestInfo);
    }

    /**
     * 요금 상품 한도 사용 해지
     * @param limitCancelDcl
     * @param requestInfo
     * @return
     */
    DedicatedLoader<?> limitCancel(LimitCancelDcl limitCancelDcl, RequestInfo requestInfo) { return new LimitCancelLoader(limitCancelDcl,requestInfo);}

    /**
     * Combines glossary text, a device exception-list check and, when the device has an MDN, the
     * member id and status into one MainInfoDto.
     */
    DedicatedLoader<?> getMainInfo(GetMainInfoDcl getMainInfoDcl, RequestInfo requestInfo) {
        return new GetMainInfoLoader(getMainInfoDcl, requestInfo);
    }

    /**
     * The id reaches switchClinkMember as the loader's device id. Failure is reported as false,
     * not thrown.
     */
    DedicatedLoader<?> MovePurchasedItemByClink(MovePurchasedItemByClinkDcl movePurchasedItemByClinkDcl, RequestInfo requestInfo, String clinkId) {
        return new MovePurchasedItemByClinkLoader(movePurchasedItemByClinkDcl, requestInfo, clinkId);
    }

    /**
     * androidId and samsungGuId become the loader's login token and user key for
     * confirmCertifyMobileWeb.
     */
    DedicatedLoader<?> certifyMWLoginToken(CertifyMWLoginTokenDcl certifyMWLoginTokenDcl, RequestInfo requestInfo, String androidId, String samsungGuId) {
        return new CertifyMWLoginTokenLoader(certifyMWLoginTokenDcl, requestInfo, androidId, samsungGuId);
    }

    /**
     * code is sent to inquireMemberForDmp as the login token. nonceResult must be non-null or the
     * loader throws NEED_PRELOGIN.
     */
    DedicatedLoader<?> inquireMemberForDmp(InquireMemberForDmpDcl inquireMemberForDmpDcl, RequestInfo requestInfo, NonceResult nonceResult, String code) {
        return new InquireMemberForDmpLoader(inquireMemberForDmpDcl, requestInfo, nonceResult, code);
    }

    /**
     * Returns the parsed AuthSignatureDto; its AuthNo supplies the signature, user key and auth
     * type that setPasswordModify needs.
     */
    DedicatedLoader<?> inquirySignature(SendAuthSignatureDcl sendAuthSignatureDcl, RequestInfo requestInfo, String id, String code) {
        return new SendAuthSignatureLoader(sendAuthSignatureDcl, requestInfo, id, code);
    }

    /**
     * Needs the AuthSignatureDto from inquirySignature. cuid is sent as the auth number and
     * password as the new password.
     */
    DedicatedLoader<?> setPasswordModify(ResetPasswordDcl resetPasswordDcl, RequestInfo requestInfo, AuthSignatureDto authSignatureDto, String cuid,
                                         String password) {
        return new ResetPasswordLoader(resetPasswordDcl, requestInfo, authSignatureDto, cuid, password);
    }

    /**
     * callerServiceName is stored by the loader as the api server url sent to
     * getMemberJoinSocialId.
     */
    DedicatedLoader<?> joinIdForSamsung(JoinDcl joinDcl, RequestInfo requestInfo, String userId, String authToken, TelcoResult telcoResult,
                                        String callerServiceName) {
        return new JoinIdForSamsungLoader(joinDcl, requestInfo, userId, authToken, telcoResult, callerServiceName);
    }

    /**
     * code is sent as the login token. The loader refreshes tokens only on the secondary stored
     * account kept by getLastSamsungLoginInfo.
     */
    DedicatedLoader<?> loginWithLoginTokenForSamsung(LoginWithLoginTokenDcl loginWithLoginTokenDcl, RequestInfo requestInfo, NonceResult nonceResult,
                                                     String code) {
        return new SamsungLoginWithLoginTokenLoader(loginWithLoginTokenDcl, requestInfo, nonceResult, code);
    }

    /**
     * callerServiceName becomes the api server url, both in the request and in the LastLoginInfo
     * that is saved.
     */
    DedicatedLoader<?> LoginIdForSamsung(SamsungLoginIdDcl samsungLoginIdDcl, RequestInfo requestInfo, NonceResult nonceResult,
                                         TelcoResult telcoResult, String userId, String authToken, String callerServiceName) {
        return new SamsungLoginIdLoader(samsungLoginIdDcl, requestInfo, nonceResult, telcoResult, userId, authToken, callerServiceName);
    }

    /**
     * Removes only the locally stored secondary account. It takes no RequestInfo and makes no
     * StoreApiManager call.
     */
    DedicatedLoader<?> logoutSamsung(LogoutDcl logoutDcl) {
        return new logoutSamsungLoader(logoutDcl);
    }

    /**
     * Builds the TelcoResult from NetworkManager on the device instead of asking the server.
     */
    DedicatedLoader<?> getTelcoForSamsung(GetTelcoDcl getTelcoDcl, RequestInfo requestInfo) {
        return new GetTelcoLoaderForSamsung(getTelcoDcl, requestInfo);
    }

    public static abstract class SamsungLoginIdDcl extends TStoreDataChangeListener<LoginResult> {
        public SamsungLoginIdDcl(CommonDataLoaderExceptionHandler expHandler) {
            super(expHandler);
        }

        /**
         * Unlike LoginIdDcl, every id not matched here, including NEED_PRELOGIN and the mismatch
         * ids, goes to onServerResponseBizError. The message may then be null or a token rather
         * than displayable text.
         */
        @Override
        public final void onBizLogicException(int bizErrorCode, String bizErrorMsg, BusinessLogicError businessLogicError) {
            if (bizErrorCode == NOT_MEMBER) {
                onNotMemberBizError();
            }
            else if (bizErrorCode == INVALID_ID
                    || bizErrorCode == INVALID_USER_AUTH_TOKEN) {
                onInvalidIdBizError(bizErrorCode);
            }
            else {
                onServerResponseBizError(bizErrorMsg);
            }
        }

        public abstract void onNotMemberBizError();
        public abstract void onServerResponseBizError(String aMessage);
        public abstract void onInvalidIdBizError(int bizErrorCode);
    }

    /**
     * 삼성 계정용 통신사 정보 (ID 로그인 타입)
     */
    private class GetTelcoLoaderForSamsung extends TStoreDedicatedLoader<TelcoResult> {
        private RequestInfo mRequestInfo;

        protected GetTelcoLoaderForSamsung(GetTelcoDcl dcl, RequestInfo requestInfo) {
            super(dcl);
            this.mRequestInfo = requestInfo;
        }

        /**
         * Takes the carrier code from NetworkManager, leaves the device type empty and sets the
         * type to "id". It does not go through StoreApiManager, so none of the server error types
         * arise from this method.
         */
        @Override
        protected TelcoResult doTask() throws
            InterruptedException,
            TimeoutException,
            ServerError,
            AccessFailError,
            BusinessLogicError,
            CommonBusinessLogicError,
            InvalidParameterValueException
        {
            TelcoResult telcoResult = new TelcoResult();
            telcoResult.telco_code = NetworkManager.getTelcoCode(mAppContext);
            telcoResult.telco_deviceType = "";
            telcoResult.telco_type = "id";
            return telcoResult;
        }
    }

    private class logoutSamsungLoader extends TStoreDedicatedLoader<Boolean> {

        protected logoutSamsungLoader(LogoutDcl dcl) {
            super(dcl);
        }

        /**
         * Returns whatever removeSamsungAccountManager reports, with false and true passed as
         * given. Unlike logoutLoader it sends no broadcast.
         */
        @Override
        protected Boolean doTask() throws
            InterruptedException,
            TimeoutException,
            ServerError,
            AccessFailError,
            BusinessLogicError,
            CommonBusinessLogicError,
            InvalidParameterValueException,
            InvalidHeaderException {

            return OneStoreAccountManager.removeSamsungAccountManager(mAppContext, false, true);
        }
    }

	public static abstract class GlossaryMetaDataDcl extends TStoreDataChangeListener<String> {
		public GlossaryMetaDataDcl(CommonDataLoaderExceptionHandler baseExceptionHandler) {
			super(baseExceptionHandler);
		}
		/**
		 * Only NOT_HANDLED_SERVER_RESPONED, which GlossaryMetaDataLoader throws for a failed
		 * glossary response, reaches a callback.
		 */
		@Override
		public final void onBizLogicException(int code, String message, BusinessLogicError e) {
			if(code == NOT_HANDLED_SERVER_RESPONED) {
				onServerResponseBizError(message);
			} else {
				OssLog.e(UserManagerAuth.class.getSimpleName(), "" + code);
			}
		}
		public abstract void onServerResponseBizError(final String errorMessage);
	}

	public static abstract class LimitCancelDcl extends TStoreDataChangeListener<Boolean> {
		public LimitCancelDcl(CommonDataLoaderExceptionHandler baseExceptionHandler) {
			super(baseExceptionHandler);
		}
		/**
		 * LimitCancelLoader throws NOT_HANDLED_SERVER_RESPONED with the server's resultMessage,
		 * and that message is what the callback receives.
		 */
		@Override
		public final void onBizLogicException(int code, String message, BusinessLogicError e) {
			if(code == NOT_HANDLED_SERVER_RESPONED) {
				onServerResponseBizError(message);
			} else {
				OssLog.e(UserManagerAuth.class.getSimpleName(), "" + code);
			}
		}
		public abstract void onServerResponseBizError(final String errorMessage);
	}

	public static abstract class IsShowNaverDcl extends TStoreDataChangeListener<Boolean> {
		public IsShowNaverDcl(CommonDataLoaderExceptionHandler baseExceptionHandler) {
			super(baseExceptionHandler);
		}
		/**
		 * IsShowNaverLoader raises no BusinessLogicError itself, so anything arriving here comes
		 * from the API layer.
		 */
		@Override
		public final void onBizLogicException(int code, String message, BusinessLogicError e) {
			if(code == NOT_HANDLED_SERVER_RESPONED) {
				onServerResponseBizError(message);
			} else {
				OssLog.e(UserManagerAuth.class.getSimpleName(), "" + code);
			}
		}
		public abstract void onServerResponseBizError(final String errorMessage);
	}

	public static abstract class GetPurchaseCountByNaverDcl extends TStoreDataChangeListener<Integer> {
		public GetPurchaseCountByNaverDcl(CommonDataLoaderExceptionHandler baseExceptionHandler) {
			super(baseExceptionHandler);
		}
		/**
		 * NO_RECORD_NAVER_PURCHASE_DB comes from result 51000 in GetPurchaseCountByNaverLoader;
		 * any other failure has the generic id.
		 */
		@Override
		public final void onBizLogicException(int code, String message, BusinessLogicError e) {
			if (code == NO_RECORD_NAVER_PURCHASE_DB){
				onNoRecordNaverPurchaseDB(message);
			}else if (code == NOT_HANDLED_SERVER_RESPONED) {
				onServerResponseBizError(message);
			} else {
				OssLog.e(UserManagerAuth.class.getSimpleName(), ""+code);
			}
		}
		public abstract void onNoRecordNaverPurchaseDB(final String errorMessage);
		public abstract void onServerResponseBizError(final String errorMessage);
	}

	public static abstract class MovePurchasedItemByClinkDcl extends TStoreDataChangeListener<Boolean> {
		public MovePurchasedItemByClinkDcl(CommonDataLoaderExceptionHandler baseExceptionHandler) {
			super(baseExceptionHandler);
		}
		/**
		 * Every id other than NOT_HANDLED_SERVER_RESPONED is dropped without being logged.
		 */
		@Override
		public final void onBizLogicException(int code, String message, BusinessLogicError e) {
			if(code == NOT_HANDLED_SERVER_RESPONED) {
				onServerResponseBizError(message);
			}
		}
		public abstract void onServerResponseBizError(final String errorMessage);
	}

	public static abstract class SearchIdMatchedMdnDcl extends
			TStoreDataChangeListener<SearchTstoreIdInfo> {
		public SearchIdMatchedMdnDcl(
				CommonDataLoaderExceptionHandler exceptionHandler) {
			super(exceptionHandler);
		}

		/**
		 * NOT_MEMBER_ID is routed to the same callback as the generic error, so subclasses cannot
		 * tell the two apart.
		 */
		public final void onBizLogicException(int command, String message,
				BusinessLogicError bizException) {

			if (command == NOT_HANDLED_SERVER_RESPONED) {
				onServerResponseBizError(message);
			} else if (command == NOT_MEMBER_ID) {
				onServerResponseBizError(message);
			} else {
				OssLog.e(UserManagerAuth.class.getSimpleName(),
						command + "");
			}
		}

		/**
		 * 서버쪽에서 catch 하지 못하여 보내준 error를 바로
		 * 
		 * @param errorMessageToDisplay
		 */
		public abstract void onServerResponseBizError(
				String errorMessageToDisplay);
	}

	public static abstract class SetTermsDcl extends
			TStoreDataChangeListener<Boolean> {

		public SetTermsDcl(CommonDataLoaderExceptionHandler requestExceptionHandler) {
			super(requestExceptionHandler);
		}

		/**
		 * Ids other than NOT_HANDLED_SERVER_RESPONED are dropped silently. SetTermsLoader reports
		 * server failure as false instead of throwing.
		 */
		public final void onBizLogicException(int command, String message,
				BusinessLogicError bizException) {

			if (command == NOT_HANDLED_SERVER_RESPONED) {
				onServerResponseBizError(message);
			}
		}

		/**
		 * 서버쪽에서 catch 하지 못하여 보내준 error를 바로
		 * 
		 * @param errorMessageToDisplay
		 */
		public abstract void onServerResponseBizError(
				String errorMessageToDisplay);
	}

	public static abstract class WithdrawMemberDcl extends
			TStoreDataChangeListener<Boolean> {
		public WithdrawMemberDcl(
				CommonDataLoaderExceptionHandler exceptionHandler) {
			super(exceptionHandler);
		}

		/**
		 * Ignores every id. WithDrawMemberLoader reports a server failure as a false result
		 * instead of throwing.
		 */
		public final void onBizLogicException(int command, String message,
				BusinessLogicError bizException) {
		}
	}


    public abstract static class CertifyMWLoginTokenDcl extends
            TStoreDataChangeListener<Boolean> {

        public CertifyMWLoginTokenDcl(
                CommonDataLoaderExceptionHandler mCommonExceptionHandler) {
            super(mCommonExceptionHandler);
        }

        /**
         * Other ids are dropped without logging. CertifyMWLoginTokenLoader reports server failure
         * as false, not as an error.
         */
        @Override
        public final void onBizLogicException(int code, String message,
                                              BusinessLogicError exception) {
            if (code == NOT_HANDLED_SERVER_RESPONED) {
                onServerResponseBizError(message);
                return;
            }
        }
        public abstract void onServerResponseBizError(String message);
    }

    private class CertifyMWLoginTokenLoader extends TStoreDedicatedLoader<Boolean> {
        private RequestInfo mRequestInfo;
        private String mLoginToken;
        private String mUserKey;

        protected CertifyMWLoginTokenLoader(CertifyMWLoginTokenDcl dcl, RequestInfo requestInfo, String loginToken, String userKey) {
            super(dcl);
            mRequestInfo = requestInfo;
            mLoginToken = loginToken;
            mUserKey = userKey;
        }
        /**
         * Sends the user key and login token to confirmCertifyMobileWeb. On a non-zero result it
         * logs the action text and returns false, and it raises no BusinessLogicError itself.
         */
        @Override
        protected Boolean doTask() throws InterruptedException, TimeoutException, ServerError, AccessFailError, BusinessLogicError, CommonBusinessLogicError, InvalidParameterValueException, InvalidHeaderException {
            Base result =StoreApiManager.getInstance().getMemberV5Api(mRequestInfo).confirmCertifyMobileWeb(10000,mUserKey,mLoginToken);
            if (result.resultCode != 0) {
                String message = getErrorMessageFromAction(result.action);
                OssLog.d(UserManagerAuth.class.getSimpleName(), message);
                return false;
            }
            return true;
        }


    }


    public abstract static class ResetPasswordDcl extends TStoreDataChangeListener<Boolean> {

        public ResetPasswordDcl(CommonDataLoaderExceptionHandler commonDataLoaderExceptionHandler) {
            super(commonDataLoaderExceptionHandler);
        }

        /**
         * Passes every id through unchanged. ResetPasswordLoader throws with the raw server result
         * code, so errorCode here is the server's code, not one of this class's ids.
         */
        @Override
        public void onBizLogicException(int errorCode, String errorMsg, BusinessLogicError bizEx) {
            onServerResponseBizError(errorCode, errorMsg);
        }

        @Override
        public void onDataNotChanged() {
        }

        public abstract void onServerResponseBizError(int errorCode, String errorMsg);
    }

    private static class ResetPasswordLoader extends TStoreDedicatedLoader<Boolean> {
        private RequestInfo requestInfo;
        private AuthSignatureDto dto;
        private String authNumber;
        private String newPwd;

        ResetPasswordLoader(UserManagerAuth.ResetPasswordDcl dcl,
                            RequestInfo requestInfo,
                            AuthSignatureDto dto,
                            String authNumber, String newPwd) {
            super(dcl);
            this.requestInfo = requestInfo;
            this.newPwd = newPwd;
            this.authNumber = authNumber;
            this.dto = dto;
        }

        /**
         * Chooses the msisdn or email variant from AuthNo.authType. Both send the signature and
         * user key obtained by inquirySignature, plus the auth number and new password; the msisdn
         * variant also sends the phone number. A non-zero result is thrown with the server's own
         * code and resultMessage.
         */
        @Override
        protected Boolean doTask() throws InterruptedException, TimeoutException, AccessFailError, ServerError,
                BusinessLogicError, CommonBusinessLogicError, NotChangeException, DataManagerException, InvalidParameterValueException, InvalidHeaderException, InvalidParameterValueException {
            AuthSignatureDto.AuthNo authNo = dto.getAuthNo();

            OssLog.d(LOG_TAG, dto.toString());

            JsonBase result;
            if (CommonEnum.UserPasswordAuthType.msisdn.name().equals(authNo.getAuthType())) {
                result = StoreApiManager.getInstance().getUserJsonApi(requestInfo).setPasswordModifyV1ForMsisdn(10000, authNo.getSignature(), authNo.getUserKey(), authNo.getMsisdn(), authNumber, newPwd);
            } else {
                result = StoreApiManager.getInstance().getUserJsonApi(requestInfo).setPasswordModifyV1ForEmail(10000, authNo.getSignature(), authNo.getUserKey(), authNumber, newPwd);
            }


            try {
                if (result.resultCode != 0) {
                    throw new BusinessLogicError(result.resultCode, result.resultMessage);
                }

                return true;

            } catch (JsonSyntaxException ex) {
                OssLog.e(LOG_TAG, ex.getMessage(), ex);
                return false;
            }
        }
    }


    public abstract static class SendAuthSignatureDcl extends TStoreDataChangeListener<AuthSignatureDto> {

        public SendAuthSignatureDcl(CommonDataLoaderExceptionHandler commonDataLoaderExceptionHandler) {
            super(commonDataLoaderExceptionHandler);
        }

        @Override
        public void onBizLogicException(int errorCode, String errorMsg, BusinessLogicError bizEx) {
            onServerResponseBizError(errorCode, errorMsg);
        }

        public abstract void onServerResponseBizError(int errorCode, String errorMsg);
    }

    private static class SendAuthSignatureLoader extends TStoreDedicatedLoader<AuthSignatureDto> {
        private RequestInfo requestInfo;
        private String id;
        private String type;

        SendAuthSignatureLoader(UserManagerAuth.SendAuthSignatureDcl dcl,
                                RequestInfo requestInfo,
                                String id, String type) {
            super(dcl);
            this.requestInfo = requestInfo;
            this.id = id;
            this.type = type;
        }

        /**
         * Sends the id and type to inquirySignatureV1. A non-zero result throws with the raw
         * server code and message. Otherwise jsonValue is parsed with Gson; malformed JSON is
         * logged and yields null instead of an error.
         */
        @Override
        protected AuthSignatureDto doTask() throws InterruptedException, TimeoutException, AccessFailError, ServerError,
                BusinessLogicError, CommonBusinessLogicError, NotChangeException, DataManagerException, InvalidParameterValueException, InvalidHeaderException, InvalidParameterValueException {

            JsonBase result = StoreApiManager.getInstance().getOtherClassificationV5Api(requestInfo).inquirySignatureV1(10000, id, type);


            try {
                if (result.resultCode != 0) {
                    throw new BusinessLogicError(result.resultCode, result.resultMessage);
                }

                AuthSignatureDto dto = new Gson().fromJson(result.jsonValue, AuthSignatureDto.class);
                return dto;

            } catch (JsonSyntaxException ex) {
                OssLog.e(LOG_TAG, ex.getMessage(), ex);
                return null;
            }
        }
    }


    private class SamsungLoginWithLoginTokenLoader extends TStoreDedicatedLoader<LoginResult> {

        private RequestInfo mRequestInfo;
        private NonceResult mNonceResult;
        private String mLoginToken;
        private TelcoResult mTelcoResult;


        protected SamsungLoginWithLoginTokenLoader(LoginWithLoginTokenDcl dcl, RequestInfo ri,
                                                   NonceResult nonceResult, String loginToken) {
            super(dcl);

            mRequestInfo = ri;
            mNonceResult = nonceResult;
            mLoginToken = loginToken;
            mTelcoResult = new TelcoResult();

        }

        /**
         * Token login for the secondary stored account. It checks for a nonce, logs in with the
         * fraud flag fixed to false, updates the request headers from the certificate and
         * refreshes the secondary account's tokens. Unlike LoginWithLoginTokenLoader it runs no
         * agreement check and fetches no session, so the result carries empty member number and
         * session strings.
         */
        @Override
        protected LoginResult doTask() throws InterruptedException,
                TimeoutException, ServerError, AccessFailError,
                BusinessLogicError, CommonBusinessLogicError, InvalidParameterValueException, InvalidHeaderException {


            if (mNonceResult == null) {
                throw new BusinessLogicError(NEED_PRELOGIN, null);
            }

            final MemberCertificate memberCert = requestLoginWithLoginToken();

            if (memberCert.resultCode != 0) {
                throw generateLoginException(memberCert);
            }


            sendGaLoginStatus("samsung token", memberCert);

            // The carrier code comes from the login response because this loader receives no
            // TelcoResult.
            mTelcoResult.telco_code = memberCert.member.telcoCd;


            mRequestInfo = StoreApiManager.getInstance().getRequestInfoHeaderBuilder(true).updateRequestInfo(mRequestInfo, null, memberCert, null, null).getRequestInfo();

            // -- Keep login info ----------
            LastLoginInfo lastSamsungLoginInfo = OneStoreAccountManager.getLastSamsungLoginInfo(mAppContext);
            // Tokens are refreshed only on an existing secondary account with a token present.
            // Otherwise a fixed error string goes to analytics and the login still succeeds.
            if (lastSamsungLoginInfo.isEmpty() || memberCert.member.cert == null || TextUtils.isEmpty(memberCert.member.cert.value)) {
                AnalyticsManager.getInstance().sendErrorCode(false, "ONESTORE_SERVICE__LoginWithLoginTokenLoader_LastLoginInfo_is_null_or_empty");
            } else {
                lastSamsungLoginInfo.setLoginToken(memberCert.member.cert.value);
                lastSamsungLoginInfo.setWebToken(memberCert.member.token);
                OneStoreAccountManager.createOrUpdateSamsungAccountManager(mAppContext, lastSamsungLoginInfo);
            }


            return new LoginResult(mNonceResult, mTelcoResult, memberCert, "", "");
        }

        /**
         * Derives the request info from a builder with a fresh unique request key. A
         * CommonBusinessLogicError with code 4200 becomes NOT_MEMBER carrying the error's message;
         * other codes are rethrown as they are.
         */
        private MemberCertificate requestLoginWithLoginToken() throws ServerError, InterruptedException, TimeoutException, AccessFailError, BusinessLogicError, CommonBusinessLogicError, InvalidParameterValueException {
            MemberCertificate result;

            try {

                RequestInfoHeaderBuilder builder = StoreApiManager.getInstance().getRequestInfoHeaderBuilder(true);
                builder.appendRequestKey(CommonUtil.getUniqueRequestId(mAppContext));

                RequestInfo ri = builder.updateRequestInfo(mRequestInfo, null, null, null, null).getRequestInfo();
                result = StoreApiManager.getInstance().getLoginV5Api(ri).loginWidthToken(10000, mLoginToken, false);

            } catch (CommonBusinessLogicError e) {
                if (Integer.parseInt(e.getErrCode()) == 4200) {
                    throw new BusinessLogicError(NOT_MEMBER, e.getMessage());
                }

                throw e;
            }


            return result;
        }


    }

    private class SamsungLoginIdLoader extends TStoreDedicatedLoader<LoginResult> {

        private RequestInfo mRequestInfo;
        private NonceResult mNonceResult;
        private String mUserAuthToken;
        private String mUserType;
        private TelcoResult mTelcoResult;
        private String apiServerUrl;


        protected SamsungLoginIdLoader(SamsungLoginIdDcl dcl, RequestInfo ri,
                                       NonceResult nonceResult,
                                       TelcoResult telcoResult,
                                       String userType,
                                       String userAuthToken,
                                       String apiServerUrl) {
            super(dcl);

            mRequestInfo = ri;
            mNonceResult = nonceResult;
            mUserType = userType;

            mUserAuthToken = userAuthToken;
            mTelcoResult = telcoResult;

            this.apiServerUrl = apiServerUrl;
        }

        /**
         * Needs both nonce and telco results, logs in with the user type and auth token, updates
         * the headers, then stores a new LastLoginInfo for the secondary account with a fixed
         * account id label. It runs no agreement check and fetches no session.
         */
        @Override
        protected LoginResult doTask() throws InterruptedException,
                TimeoutException, ServerError, AccessFailError,
                BusinessLogicError, CommonBusinessLogicError, InvalidParameterValueException, InvalidHeaderException {

            if (mNonceResult == null || mTelcoResult == null) {
                throw new BusinessLogicError(NEED_PRELOGIN, null);
            }

            OssLog.d(LOG_TAG, "[SamsungLoginIdLoader] token : " + mUserAuthToken);
            final MemberCertificate memberCert = requestLoginId();
            OssLog.d(LOG_TAG, "[SamsungLoginIdLoader] memCert resultCode : " + memberCert.resultCode);


            if (memberCert.resultCode != 0) {
                throw generateLoginException(memberCert);
            }

            sendGaLoginStatus("samsung id", memberCert);
            mRequestInfo = StoreApiManager.getInstance().getRequestInfoHeaderBuilder(true).updateRequestInfo(mRequestInfo, null, memberCert, null, null).getRequestInfo();


            // -- Keep login info ----------
            LastLoginInfo lastLoginInfo = new LastLoginInfo();
            lastLoginInfo.setAccountType(mUserType);
            lastLoginInfo.setAccountId("Samsung");
            // Relies on a successful response carrying member.cert, since its value is read here
            // directly.
            lastLoginInfo.setLoginToken(memberCert.member.cert.value);
            lastLoginInfo.setWebToken(memberCert.member.token);
            lastLoginInfo.setUserAuthToken(mUserAuthToken);
            lastLoginInfo.setApiServerUrl(apiServerUrl);


            // SIM data goes into the new record only when the slot is not -1 and the hash is
            // non-empty; otherwise the record has no SIM fields.
            if (mRequestInfo.getSimSlotIndex() != -1 && !TextUtils.isEmpty(mRequestInfo.getSimNumberHash())) {
                lastLoginInfo.setSimSlotIndex(mRequestInfo.getSimSlotIndex());
                lastLoginInfo.setSimNumberHash(mRequestInfo.getSimNumberHash());
            }

            OneStoreAccountManager.createOrUpdateSamsungAccountManager(mAppContext, lastLoginInfo);


            return new LoginResult(mNonceResult, mTelcoResult, memberCert, "", "");
        }

        /**
         * Sends the user type and auth token with empty id, email and user key, the fraud flag
         * false, apiServerUrl and no SMS certificate. Code 4200 maps to NOT_MEMBER, as in the
         * other login requests.
         */
        private MemberCertificate requestLoginId() throws ServerError, InterruptedException, TimeoutException, AccessFailError, BusinessLogicError, CommonBusinessLogicError, InvalidParameterValueException {
            MemberCertificate result;

            try {

                RequestInfoHeaderBuilder builder = StoreApiManager.getInstance().getRequestInfoHeaderBuilder(true);
                builder.appendRequestKey(CommonUtil.getUniqueRequestId(mAppContext));

                RequestInfo ri = builder.updateRequestInfo(mRequestInfo, null, null, null, null).getRequestInfo();
                result = StoreApiManager.getInstance().getLoginV5Api(ri).loginID(10000,
                        mUserType, "", mUserAuthToken, "", mTelcoResult.telco_code,
                        mTelcoResult.telco_deviceType, "", false, apiServerUrl, null);

            } catch (CommonBusinessLogicError e) {
                if (Integer.parseInt(e.getErrCode()) == 4200) {
                    throw new BusinessLogicError(NOT_MEMBER, e.getMessage());
                }

                throw e;
            }


            return result;
        }


    }


    private class JoinIdForSamsungLoader extends TStoreDedicatedLoader<JoinResult> {

        private RequestInfo mRequestInfo;
        private String mAccountType;
        private String mUserAuthToken;
        private TelcoResult mTelcoResult;
        private String apiServerUrl;


        protected JoinIdForSamsungLoader(JoinDcl dcl, RequestInfo ri,
                                         String accountType, String userAuthToken, TelcoResult telcoResult, String apiServerUrl) {
            super(dcl);

            mRequestInfo = ri;
            mAccountType = accountType;
            mUserAuthToken = userAuthToken;
            mTelcoResult = telcoResult;

            this.apiServerUrl = apiServerUrl;
        }

        @Override
        protected JoinResult doTask() throws InterruptedException,
                TimeoutException, ServerError, AccessFailError,
                BusinessLogicError, NotChangeException, CommonBusinessLogicError, InvalidParameterValueException {


            return joinId();

        }

        /**
         * Needs a TelcoResult and throws NEED_PRELOGIN without one. It sends no agreement lists
         * and empty id, email and iPin token, and a non-zero result goes through
         * generateJoinException.
         */
        private JoinResult joinId() throws InterruptedException, TimeoutException, ServerError, AccessFailError, BusinessLogicError, NotChangeException, CommonBusinessLogicError, InvalidParameterValueException {

            if (mTelcoResult == null) {
                throw new BusinessLogicError(NEED_PRELOGIN, null);
            }
            MemberJoin result = StoreApiManager.getInstance().getLoginV5Api(mRequestInfo).getMemberJoinSocialId(10000, mAccountType,
                    "", mUserAuthToken, "", mTelcoResult.telco_code,
                    null, null, "", mTelcoResult.telco_deviceType,
                    apiServerUrl, null);

            if (result.resultCode != 0) {
                throw generateJoinException(result);
            }

            JoinResult joinResult = new JoinResult(result.resultCode, result);
            return joinResult;

        }


    }


    public abstract static class InquireMemberForDmpDcl extends
            TStoreDataChangeListener<LoginResultForAutoUpdate> {

        public InquireMemberForDmpDcl(
                CommonDataLoaderExceptionHandler mCommonExceptionHandler) {
            super(mCommonExceptionHandler);
        }

        /**
         * Only the generic id gets a callback. INVALID_ID from the loader's API failure path and
         * NEED_PRELOGIN are logged by number.
         */
        @Override
        public final void onBizLogicException(int code, String message,
                                              BusinessLogicError exception) {
            if (code == NOT_HANDLED_SERVER_RESPONED) {
                onServerResponseBizError(message);
                return;
            }
            OssLog.e(UserManagerAuth.class.getSimpleName() , "" + code);
        }

        public abstract void onServerResponseBizError(String message);
    }

    private class InquireMemberForDmpLoader extends TStoreDedicatedLoader<LoginResultForAutoUpdate> {

        private RequestInfo mRequestInfo;
        private NonceResult mNonceResult;
        private String mLoginToken;
        private TelcoResult mTelcoResult;
        protected InquireMemberForDmpLoader(InquireMemberForDmpDcl dcl, RequestInfo ri, NonceResult nonceResult, String loginToken) {
            super(dcl);
            mRequestInfo = ri;
            mNonceResult = nonceResult;
            mLoginToken = loginToken;

            mTelcoResult = new TelcoResult();
        }

        /**
         * Requires a nonce. The telco code comes from the response, or is an empty string when
         * member or telcoCd is missing. Nothing is stored; the certificate is returned with the
         * nonce and telco result.
         */
        @Override
        protected LoginResultForAutoUpdate doTask() throws InterruptedException,
                TimeoutException, ServerError, AccessFailError,
                BusinessLogicError, NotChangeException, InvalidParameterValueException {

            if (mNonceResult == null) {
                throw new BusinessLogicError(NEED_PRELOGIN, null);
            }

            final MemberCertificate memberCert = inquireMemberForDmp();
            if (memberCert.member == null || StringUtil.isEmpty(memberCert.member.telcoCd)) {
                mTelcoResult.telco_code = "";
            } else {
                mTelcoResult.telco_code = memberCert.member.telcoCd;
            }

            return new LoginResultForAutoUpdate(mNonceResult, mTelcoResult, memberCert);
        }

        /**
         * Any CommonBusinessLogicError becomes INVALID_ID with an empty message. A non-null
         * response with a non-zero code becomes NOT_HANDLED_SERVER_RESPONED with its action text.
         */
        private MemberCertificate inquireMemberForDmp() throws ServerError,
                InterruptedException, TimeoutException, AccessFailError,
                BusinessLogicError, InvalidParameterValueException {
            MemberCertificate result = null;

            try {
                result = StoreApiManager.getInstance().getOtherClassificationV5Api(mRequestInfo).inquireMemberForDmp(10000,mLoginToken);

            } catch (CommonBusinessLogicError e) {

                throw new BusinessLogicError(INVALID_ID, "");

            }

            if (result != null && result.resultCode != 0) {
                throw new BusinessLogicError(NOT_HANDLED_SERVER_RESPONED,
                        getErrorMessageFromAction(result.action));
            }
            return result;
        }
    } // 네이버 구매이력 이전에 쓰이는 토큰정보 사용 실패

	public static abstract class GetMainInfoDcl extends TStoreDataChangeListener<MainInfoDto> {
		public GetMainInfoDcl(CommonDataLoaderExceptionHandler baseExceptionHandler) {
			super(baseExceptionHandler);
		}
		/**
		 * GetMainInfoLoader throws the generic id only for a failed glossary response; the other
		 * two lookups do not raise it.
		 */
		@Override
		public final void onBizLogicException(int code, String message, BusinessLogicError e) {
			if(code == NOT_HANDLED_SERVER_RESPONED) {
				onServerResponseBizError(message);
			} else {
				OssLog.e(UserManagerAuth.class.getSimpleName(), "" + code);
			}
		}
		public abstract void onServerResponseBizError(final String errorMessage);
	}

    /**
     * Static access to DeviceWrapper's MDN and carrier, read again on every call rather than
     * cached.
     */
    private static class TStoreUserContext {
        public static String getMDN() {
            return DeviceWrapper.getInstance().getMDN();
        }
        public static String getCarrier() {
            return DeviceWrapper.getInstance().getCarrier();
        }
    }

	private class SendSmsForAuthLoader extends TStoreDedicatedLoader<SmsAuthDto> {

		private String mdn = null;
		private String carrier;
		private RequestInfo mRequestInfo;
        private boolean checkMember;

		protected SendSmsForAuthLoader(SendSmsForAuthDcl dcl, RequestInfo requestInfo, String mdn, String carrier, boolean checkMember) {
			super(dcl);
			this.mdn = mdn;
			this.carrier = carrier;
			this.mRequestInfo = requestInfo;
            this.checkMember = checkMember;
		}

		/**
		 * Normalizes the carrier, requests an SMS, maps result codes to ids and copies the trimmed
		 * signature fields into an SmsAuthDto. Example: carrier "ABC" becomes "abc" and null
		 * becomes "lgt". If mdn equals the device's own MDN, the device carrier, lower-cased,
		 * replaces either value.
		 */
		@Override
		protected SmsAuthDto doTask() throws InterruptedException, TimeoutException, ServerError,
				AccessFailError, BusinessLogicError, NotChangeException, InvalidParameterValueException, InvalidHeaderException {

			if(carrier == null) {
				// 임의로 안넣어 준 경우 기본값은 lgt
				carrier = "lgt";
			} else {
				carrier = carrier.toLowerCase();
			}

			// 로그인 회원의 MDN이면 단말의 carrier를 사용
			if(mdn.equals(TStoreUserContext.getMDN())) {
				carrier = TStoreUserContext.getCarrier().toLowerCase();
			}

			RegistDevice registDevice = null;

			// A CommonBusinessLogicError is caught and ignored, leaving registDevice null, which
			// then surfaces as NOT_HANDLED_SERVER_RESPONED with no message.
			try {

                if(checkMember){
                    registDevice = StoreApiManager.getInstance().getOtherClassificationV5Api(mRequestInfo).getRequestSimpleSmsCheckMember(
                            10000
							, carrier
							, mdn
					);
                }else{
                    registDevice = StoreApiManager.getInstance().getOtherClassificationV5Api(mRequestInfo).getRequestSimpleSms(
                            10000
							, carrier
							, mdn
					);
                }


			} catch(CommonBusinessLogicError e) {
				// 발생하면 안된다.
			}

			if(registDevice == null) {
				throw new BusinessLogicError(NOT_HANDLED_SERVER_RESPONED, null);
			}

			// Checks run from specific to generic: 27052 and 4003 get their own ids before any
			// other non-zero code becomes the generic id.
			if(registDevice.resultCode == 27052) { // Invalid Format MDN
                String errorMessage = getErrorMessageFromAction(registDevice.action);
                throw new BusinessLogicError(INVALID_FORMAT_MDN, errorMessage);
			}

			if(registDevice.resultCode == 4003) { // 존재하지 않는 계정정보

				String errorMessage = getErrorMessageFromAction(registDevice.action);
				throw new BusinessLogicError(NOT_EXIST_MDN_OR_EMAILADDRESS, errorMessage);
			}

			if(registDevice.resultCode != 0) {
				String errorMessage = getErrorMessageFromAction(registDevice.action);
				throw new BusinessLogicError(NOT_HANDLED_SERVER_RESPONED, errorMessage);
			}

			// A missing smsAuth or field leaves that ccs field unset, while mdn and the final
			// carrier are always set on the dto.
			SmsAuth smsAuth = registDevice.smsAuth;
			SmsAuthDto dto = new SmsAuthDto();

			if (smsAuth != null) {
				if (smsAuth.getSignature() != null) {
					dto.ccsSignature = smsAuth.getSignature().trim();
				}

				if (smsAuth.getSignData() != null) {
					dto.ccsSignData = smsAuth.getSignData().trim();
				}

				if (smsAuth.getServiceNo() != null) {
					dto.ccsServiceNo = smsAuth.getServiceNo().trim();
				}

				if (smsAuth.getModelType()  != null) {
					dto.ccsModelType = smsAuth.getModelType().trim();
				}
			}

			dto.mdn = mdn;
			dto.carrier = carrier;

			return dto;
		}
	}

	private class SendEmailForAuthLoader extends TStoreDedicatedLoader<Boolean> {

		private String emailAddress = null;
		private RequestInfo mRequestInfo;

		protected SendEmailForAuthLoader(SendEmailForAuthDcl dcl, RequestInfo requestInfo, String emailAddress) {
			super(dcl);
			this.mRequestInfo = requestInfo;
			this.emailAddress = emailAddress;
		}

		/**
		 * An empty or null address returns false without a request. Result 4003 maps to
		 * NOT_EXIST_MDN_OR_EMAILADDRESS, 4002 to INVALID_EMAIL_FORMAT and any other non-zero code
		 * to the generic id, each with the action text.
		 */
		@Override
		protected Boolean doTask() throws InterruptedException, TimeoutException, ServerError,
				AccessFailError, BusinessLogicError, NotChangeException, InvalidParameterValueException, InvalidHeaderException {

			if(StringUtil.isEmpty(emailAddress)) {
				return false;
			}

			Base result = null;

			try {
				result = StoreApiManager.getInstance().getOtherClassificationV5Api(mRequestInfo).requestVerificationCodeToEmail(
						10000
						, emailAddress);
			} catch(CommonBusinessLogicError e) {
				// 발생하면 안된다.
			}

			if(result != null && result.resultCode != 0) {
				String errorMessage = getErrorMessageFromAction(result.action);
				if(result.resultCode == 4003) {
					throw new BusinessLogicError(NOT_EXIST_MDN_OR_EMAILADDRESS, errorMessage);
				} else if(result.resultCode == 4002) {
					throw new BusinessLogicError(INVALID_EMAIL_FORMAT, errorMessage);
				} else {
					throw new BusinessLogicError(NOT_HANDLED_SERVER_RESPONED, errorMessage);
				}
			}

			return true;
		}
	}

	private class GetMainInfoLoader extends TStoreDedicatedLoader<MainInfoDto> {

		private RequestInfo mRequestInfo;

		protected GetMainInfoLoader(GetMainInfoDcl dcl, RequestInfo requestInfo) {
			super(dcl);
			this.mRequestInfo = requestInfo;
		}

		/**
		 * Three independent lookups fill one MainInfoDto: brandText from the glossary, isNaverOn
		 * from the device exception list, and id and idType from inquiryTStoreOneID when the
		 * device has an MDN.
		 */
		@Override
		protected MainInfoDto doTask() throws InterruptedException, TimeoutException, ServerError,
				AccessFailError, BusinessLogicError, NotChangeException, CommonBusinessLogicError, InvalidParameterValueException {
			MainInfoDto result = new MainInfoDto();

			UserBase userBase = null;
			GlossaryResult glossaryResult =  null;

			try {
				glossaryResult = StoreApiManager.getInstance().getOtherClassificationV5Api(mRequestInfo).inquiryGlossary(10000, "IF000101");
			} catch(CommonBusinessLogicError e) {
				// 발생하면 안된다.
			}

			// Only a present but failed glossary response throws. An ignored API error leaves
			// glossaryResult null, and brandText then becomes empty.
			if(glossaryResult != null && glossaryResult.resultCode != 0) {
				String errorMessage = getErrorMessageFromAction(glossaryResult.action);
				throw new BusinessLogicError(NOT_HANDLED_SERVER_RESPONED, errorMessage);
			}

			if(glossaryResult != null && glossaryResult.descriptions != null) {
				result.brandText = getDescription(glossaryResult.descriptions);
			} else {
				result.brandText = "";
			}


			DeviceInfo deviceInfo =  StoreApiManager.getInstance().getDeviceInfoV5Api(mRequestInfo).inquiryDeviceInfo(10000);

			// A null exception list counts as enabled; the flag is false only when the list
			// contains the feature detail.
			if(deviceInfo.exceptionList == null){
				// 조회가 안되면.. 일단 네이버로 보자.
				result.isNaverOn = true;
			}else if(isNaverInExceptionList(deviceInfo.exceptionList)){
				result.isNaverOn = false;
			}else{
				result.isNaverOn = true;
			}

			// MDN이 있으면 TStore One ID를 조회한다.
			if(!TextUtils.isEmpty(DeviceWrapper.getInstance().getMDN())) {

				try {
					userBase = StoreApiManager.getInstance().getMemberV5Api(mRequestInfo).inquiryTStoreOneID(10000);
				} catch(CommonBusinessLogicError e) {
					// 발생하면 안된다.
				}

				// A failed or missing id lookup leaves id and idType unset instead of failing the
				// whole load.
				if(userBase != null && userBase.resultCode == 0) {
					result.id = userBase.user.identifier;
					result.idType = userBase.user.status;
				}
			}

			return  result;
		}

		/**
		 * Returns the value of the first description whose cdId matches the glossary code ignoring
		 * case, or "" when none match or the list is null.
		 */
		private String getDescription(ArrayList<Description> descriptions){
			String desc = "";

			if(descriptions == null) {
				return  desc;
			}

			for(Description data : descriptions) {
				if("IF000101".equalsIgnoreCase(data.cdId)){
					desc = data.value;
					break;
				}
			}

			return desc;
		}

		/**
		 * Case-insensitive membership test against ONESTORE_NID's feature detail that stops at the
		 * first match.
		 */
		private boolean isNaverInExceptionList(ArrayList<String> exceptionList){
			boolean result = false;
			for(String servieId : exceptionList){
				if(servieId.equalsIgnoreCase(HttpHeaders.XPLANET.FEATURESV5.ONESTORE_NID.getFeatureDetail())){
					result = true;
					OssLog.d(LOG_TAG, "*** Naver is in ExceptionList ***");
					break;
				}
			}
			return result;
		}

	}

	private class GlossaryMetaDataLoader extends TStoreDedicatedLoader<String> {

		private RequestInfo mRequestInfo;

		protected GlossaryMetaDataLoader(GlossaryMetaDataDcl dcl, RequestInfo requestInfo) {
			super(dcl);
			this.mRequestInfo = requestInfo;
		}

		/**
		 * Same glossary lookup as GetMainInfoLoader but returns only the text. The result is ""
		 * when the response or its descriptions are missing, and a failed response throws the
		 * generic id.
		 */
		@Override
		protected String doTask() throws InterruptedException, TimeoutException, ServerError,
				AccessFailError, BusinessLogicError, NotChangeException, InvalidParameterValueException {
			String result = null;

			GlossaryResult glossaryResult =  null;

			try {
				glossaryResult = StoreApiManager.getInstance().getOtherClassificationV5Api(mRequestInfo).inquiryGlossary(10000, "IF000101");
			} catch(CommonBusinessLogicError e) {
				// 발생하면 안된다.
			}

			if(glossaryResult != null && glossaryResult.resultCode != 0) {
				String errorMessage = getErrorMessageFromAction(glossaryResult.action);
				throw new BusinessLogicError(NOT_HANDLED_SERVER_RESPONED, errorMessage);
			}

			if(glossaryResult != null && glossaryResult.descriptions != null) {
				result = getDescription(glossaryResult.descriptions);
			} else {
				result = "";
			}

			return  result;
		}

		/**
		 * Same first-match rule as GetMainInfoLoader.getDescription; the two copies must be
		 * changed together.
		 */
		private String getDescription(ArrayList<Description> descriptions){
			String desc = "";

			if(descriptions == null) {
				return  desc;
			}

			for(Description data : descriptions) {
				if("IF000101".equalsIgnoreCase(data.cdId)){
					desc = data.value;
					break;
				}
			}

			return desc;
		}

	}

	private class LimitCancelLoader extends TStoreDedicatedLoader<Boolean> {
        private RequestInfo mRequestInfo;

		protected LimitCancelLoader(LimitCancelDcl dcl, RequestInfo requestInfo) {
			super(dcl);
			this.mRequestInfo = requestInfo;
		}

		/**
		 * Calls cancelMdnLimit and logs the result. A CommonBusinessLogicError is logged with its
		 * code before the method chooses between rethrowing and returning false. A non-zero result
		 * throws NOT_HANDLED_SERVER_RESPONED with resultMessage instead of the action text.
		 */
		@Override
		protected Boolean doTask() throws InterruptedException, TimeoutException, ServerError,
                AccessFailError, BusinessLogicError, NotChangeException, InvalidParameterValueException, CommonBusinessLogicError {

			JsonBase Jresult = null;
			try {

				Jresult = StoreApiManager.getInstance().getOtherClassificationV5Api(mRequestInfo).cancelMdnLimit(10000);

				OssLog.d(LOG_TAG, "LimitCancelLoader result: " + Jresult.toString());
			}catch(CommonBusinessLogicError e){
                OssLog.e(LOG_TAG,"CommonBusinessLogicError code: "+e.getErrCode()+"  msg: "+e.toString());
				if(e.equals(99998)||(e.equals(99999))) {
					throw new CommonBusinessLogicError(Integer.parseInt(e.getErrCode()), e.getMessage());
				}
				return false;
			}

            if (Jresult.resultCode != 0) {
                String errorMessage = Jresult.resultMessage;
                throw new BusinessLogicError(NOT_HANDLED_SERVER_RESPONED, errorMessage);
            }

            return true;
		}
	}

	private class IsShowNaverLoader extends TStoreDedicatedLoader<Boolean> {

		private RequestInfo mRequestInfo;

		protected IsShowNaverLoader(IsShowNaverDcl dcl, RequestInfo requestInfo) {
			super(dcl);
            this.mRequestInfo = requestInfo;
		}

		/**
		 * Returns false when the device exception list names the feature and true otherwise. It
		 * iterates the list directly, so it needs a non-null list; GetMainInfoLoader instead
		 * treats null as enabled.
		 */
		@Override
		protected Boolean doTask() throws InterruptedException, TimeoutException, ServerError,
				AccessFailError, BusinessLogicError, NotChangeException, CommonBusinessLogicError, InvalidParameterValueException, InvalidHeaderException {

			DeviceInfo deviceInfo =  StoreApiManager.getInstance().getDeviceInfoV5Api(mRequestInfo).inquiryDeviceInfo(10000);
			if(isNaverInExceptionList(deviceInfo.exceptionList)){
				// NID를 사용하지 않음
				return false;
			}
			// NID를 사용함.
			return true;
		}

		private boolean isNaverInExceptionList(ArrayList<String> exceptionList){
			boolean result = false;
			for(String servieId : exceptionList){
				if(servieId.equalsIgnoreCase(HttpHeaders.XPLANET.FEATURESV5.ONESTORE_NID.getFeatureDetail())){
					result = true;
					OssLog.d(LOG_TAG, "*** Naver is in ExceptionList ***");
					break;
				}
			}
			return result;
		}

	}

	private class GetPurchaseCountByNaverLoader extends TStoreDedicatedLoader<Integer> {

		private RequestInfo mRequestInfo;
		private String mId = null;

		protected GetPurchaseCountByNaverLoader(GetPurchaseCountByNaverDcl dcl, RequestInfo requestInfo, String id) {
			super(dcl);
			this.mId = id;
			this.mRequestInfo = requestInfo;
		}

		/**
		 * Returns profiles.count from the other-purchase inquiry. Result 51000 maps to
		 * NO_RECORD_NAVER_PURCHASE_DB and other non-zero codes to the generic id with the action
		 * text.
		 */
		@Override
		protected Integer doTask() throws InterruptedException, TimeoutException, ServerError,
				AccessFailError, BusinessLogicError, NotChangeException, CommonBusinessLogicError, InvalidParameterValueException, InvalidHeaderException {

			// 네이버 구매이력 조회(건수)
			Base result = StoreApiManager.getInstance().getPurchaseV5Api(mRequestInfo).inquiryPurchaseOtherList(
					10000,
					mId,
					null);

			if(result.resultCode != 0) {
				String errorMessage = getErrorMessageFromAction(result.action);
				if (result.resultCode == 51000){
					throw new BusinessLogicError(NO_RECORD_NAVER_PURCHASE_DB, errorMessage);
				}else {
					throw new BusinessLogicError(NOT_HANDLED_SERVER_RESPONED, errorMessage);
				}
			}

			return result.profiles.count;
		}
	}

	private class MovePurchasedItemByNaverLoader extends TStoreDedicatedLoader<Boolean> {

		private RequestInfo mRequestInfo;
		private String mUserType = null;
		private String mId = null;
		private String mUserAuthToken = null;
		private int mCount;

		protected MovePurchasedItemByNaverLoader(MovePurchasedItemByNaverDcl dcl, RequestInfo requestInfo, String userType, String id, String userAuthToken, int count) {
			super(dcl);
			this.mRequestInfo = requestInfo;
			this.mUserType = userType;
			this.mId = id;
			this.mUserAuthToken = userAuthToken;
			this.mCount = count;
		}

		/**
		 * Requests the transfer. Results 54051 and 4332 map to their own ids, any other failure to
		 * the generic id, and success returns true.
		 */
		@Override
		protected Boolean doTask() throws InterruptedException, TimeoutException, ServerError,
				AccessFailError, BusinessLogicError, NotChangeException, CommonBusinessLogicError, InvalidParameterValueException, InvalidHeaderException {

			// 네이버 구매이력 이전
			Base result = StoreApiManager.getInstance().getPurchaseV5Api(mRequestInfo).requestTransferPurchaseList(
					10000,
					mUserType,
					mId,
					mUserAuthToken,
					mCount);


			if(result.resultCode != 0) {
				String errorMessage = getErrorMessageFromAction(result.action);
				if (result.resultCode == 54051){
					throw new BusinessLogicError(FAIL_MOVE_NAVER_PURCHASE_DB, errorMessage);
				}else if (result.resultCode == 4332){
					throw new BusinessLogicError(INVALID_SOCIAL_TOKEN, errorMessage);
				}else {
					throw new BusinessLogicError(NOT_HANDLED_SERVER_RESPONED, errorMessage);
				}
			}

			return true;
		}
	}

	private class MovePurchasedItemByClinkLoader extends TStoreDedicatedLoader<Boolean> {

		private RequestInfo mRequestInfo;
		private String mDeviceId = null;

		protected MovePurchasedItemByClinkLoader(MovePurchasedItemByClinkDcl dcl, RequestInfo requestInfo, String deviceId) {
			super(dcl);
			this.mRequestInfo = requestInfo;
			this.mDeviceId = deviceId;
		}

		/**
		 * Failure is logged with the action text and reported as false instead of being thrown.
		 */
		@Override
		protected Boolean doTask() throws InterruptedException, TimeoutException, ServerError,
				AccessFailError, BusinessLogicError, NotChangeException, CommonBusinessLogicError, InvalidParameterValueException, InvalidHeaderException {
			boolean isSuccess = false;

			Base result = StoreApiManager.getInstance().getMemberV5Api(mRequestInfo).switchClinkMember(
					10000,
					mDeviceId);

			if(result.resultCode != 0) {
				String errorMessage = getErrorMessageFromAction(result.action);
				OssLog.d(UserManagerAuth.class.getSimpleName(), errorMessage);
			} else {
				isSuccess = true;
			}

			return isSuccess;
		}
	}

	// 실제 동작 클래스
	private class JoinIdLoader extends TStoreDedicatedLoader<JoinResult> {

		private RequestInfo mRequestInfo;
		private UserInfo mUserInfo;
		private String mAccountType;
		private String mAccountId;
		private String mAccountEmail;
		private String mUserAuthToken;
		private String mIPinAuthToken;
		private SmsCertificate mSmsCertificate;
		private boolean mIdChanged;
		private TelcoResult mTelcoResult;
		/**
		 * Sent as the api server url argument of both join requests.
		 */
		private String apiServerUrl;

		protected JoinIdLoader(JoinDcl dcl, RequestInfo requestInfo, UserInfo userInfo,
				String accountType, String accountId, String accountEmail,
				String userAuthToken, String iPinAuthToken,
				TelcoResult telcoResult, String apiServerUrl, SmsCertificate smsCertificate, boolean idChanged) {
			super(dcl);
			mRequestInfo = requestInfo;
			mUserInfo = userInfo;
			mAccountType = accountType;
			mAccountId = accountId;
			mAccountEmail = accountEmail;
			mUserAuthToken = userAuthToken;
			mIPinAuthToken = iPinAuthToken;
			mSmsCertificate = smsCertificate;
			mIdChanged = idChanged;
			mTelcoResult = telcoResult;
			this.apiServerUrl = apiServerUrl;
		}

		/**
		 * mIdChanged chooses between the plain join, with user info, agreement and age checks, and
		 * the id-change join, which sends no agreement lists and a trailing true flag.
		 */
		@Override
		protected JoinResult doTask() throws InterruptedException,
				TimeoutException, ServerError, AccessFailError,
				BusinessLogicError, NotChangeException,
				CommonBusinessLogicError, InvalidParameterValueException {
			if (!mIdChanged)
				return joinId();
			else
				return joinIdForIdchange();
		}

		/**
		 * Checks user info, then telco, builds the agree and disagree lists and checks the
		 * under-14 state before calling getMemberJoinSocialId. check14Age throws INVALID_14_AGE
		 * and stops the join before any request. Its return value is discarded.
		 */
		private JoinResult joinId() throws InterruptedException,
				TimeoutException, ServerError, AccessFailError,
				BusinessLogicError, NotChangeException,
				CommonBusinessLogicError, InvalidParameterValueException {
			if (mUserInfo == null) {
				throw new BusinessLogicError(NEED_USER_INFO_INIT, null);
			}

			if (mTelcoResult == null) {
				throw new BusinessLogicError(NEED_PRELOGIN, null);
			}
			AgreeInfo agree = checkAgreement(mUserInfo
					.getJoinPolicyAgreementInfo());

			UserInfo.Under14AgeAgreementState userAgeLimitState = mUserInfo
					.getJoinUnder14AgeAgreementState();
			UserInfo.Under14AgeAgreementInfo under14AgeAgreementInfo = mUserInfo
					.getJoinUnder14AgeAgreementInfo();
			check14Age(userAgeLimitState, under14AgeAgreementInfo);

			MemberJoin memberJoin = StoreApiManager
					.getInstance()
					.getLoginV5Api(mRequestInfo)
					.getMemberJoinSocialId(
							10000,
							mAccountType,
							mAccountId,
							mUserAuthToken,
							mAccountEmail,
							mTelcoResult.telco_code,
							agree.mAgreeList,
							agree.mDisAgreeList,
							mIPinAuthToken,
							mTelcoResult.telco_deviceType, apiServerUrl, mSmsCertificate);

			if (memberJoin.resultCode != 0) {
				throw generateJoinException(memberJoin);
			}
			JoinResult join = new JoinResult(memberJoin.resultCode, memberJoin);

			return join;
		}

		/**
		 * Skips the user info, telco and age checks. mTelcoResult must still be non-null, because
		 * its fields are read directly.
		 */
		private JoinResult joinIdForIdchange() throws InterruptedException,
				TimeoutException, ServerError, AccessFailError,
				BusinessLogicError, NotChangeException,
				CommonBusinessLogicError, InvalidParameterValueException {

			MemberJoin memberJoin = StoreApiManager
					.getInstance()
					.getLoginV5Api(mRequestInfo)
					.getMemberJoinSocialId(
							10000,
							mAccountType,
							mAccountId,
							mUserAuthToken,
							mAccountEmail,
							mTelcoResult.telco_code,
							null,
							null,
							mIPinAuthToken,
							mTelcoResult.telco_deviceType, apiServerUrl, mSmsCertificate, true);

			if (memberJoin.resultCode != 0) {
				throw generateJoinException(memberJoin);
			}

			JoinResult join = new JoinResult(memberJoin.resultCode, memberJoin);

			return join;
		}

		/**
		 * Puts each of nine terms into exactly one of the two lists according to its flag, so
		 * together the lists always hold all nine. Because empty lists become null at the end, a
		 * side is null whenever every flag points the same way. Example: all true gives nine
		 * agreed terms and a null disagree list.
		 */
		private AgreeInfo checkAgreement(UserInfo.PolicyAgreementInfo agreementInfo)
				throws BusinessLogicError, ServerError, TimeoutException,
				InterruptedException, AccessFailError {
			AgreeInfo agree = new AgreeInfo();
			agree.mDisAgreeList = new ArrayList<CommonEnum.TermsItemV5>();
			agree.mAgreeList = new ArrayList<CommonEnum.TermsItemV5>();

			// 원스토어 서비스 이용약관
			if (agreementInfo.onestore_agree) {
				agree.mAgreeList.add(CommonEnum.TermsItemV5.OneStore);
			} else {
				agree.mDisAgreeList.add(CommonEnum.TermsItemV5.OneStore);
			}

			// 개인정보 수집 이용
			if (agreementInfo.privacy_gathering) {
				agree.mAgreeList.add(CommonEnum.TermsItemV5.PrivacyPolicy);
			} else {
				agree.mDisAgreeList.add(CommonEnum.TermsItemV5.PrivacyPolicy);
			}

			// 원스토어 전자금융거래
			if (agreementInfo.ebank_agree) {
				agree.mAgreeList.add(CommonEnum.TermsItemV5.OneStoreEBank);
			} else {
				agree.mDisAgreeList.add(CommonEnum.TermsItemV5.OneStoreEBank);
			}

			// SKT -> 제공받을 자와 제공받을 자의 이용목적
			if (agreementInfo.providePI_S2O) {
				agree.mAgreeList.add(CommonEnum.TermsItemV5.SKTPprovidePI);
			} else {
				agree.mDisAgreeList.add(CommonEnum.TermsItemV5.SKTPprovidePI);
			}

			// KT/LGT -> 제공받을 자와 제공받을 자의 이용목적
			if (agreementInfo.providePI_O2KL) {
				agree.mAgreeList.add(CommonEnum.TermsItemV5.KTLGTProvidePI);
			} else {
				agree.mDisAgreeList.add(CommonEnum.TermsItemV5.KTLGTProvidePI);
			}
			if (agreementInfo.providePI_K2LO) {
				agree.mAgreeList.add(CommonEnum.TermsItemV5.LGTONEProvidePI);
			} else {
				agree.mDisAgreeList.add(CommonEnum.TermsItemV5.LGTONEProvidePI);
			}
			if (agreementInfo.providePI_L2KO) {
				agree.mAgreeList.add(CommonEnum.TermsItemV5.KTONEProvidePI);
			} else {
				agree.mDisAgreeList.add(CommonEnum.TermsItemV5.KTONEProvidePI);
			}

			// 푸시 수신
			if (agreementInfo.push_agree) {
				agree.mAgreeList.add(CommonEnum.TermsItemV5.PushReception);
			} else {
				agree.mDisAgreeList.add(CommonEnum.TermsItemV5.PushReception);
			}

			// 맞춤혜택 안내
			if (agreementInfo.personalizedBenefit_agree) {
				agree.mAgreeList.add(CommonEnum.TermsItemV5.PersonalizedBenefit);
			} else {
				agree.mDisAgreeList.add(CommonEnum.TermsItemV5.PersonalizedBenefit);
			}
			
			if(agree.mAgreeList.size() == 0) agree.mAgreeList = null;
			if(agree.mDisAgreeList.size() == 0) agree.mDisAgreeList = null;

			return agree;
		}

		/**
		 * Pair of term lists returned by checkAgreement; either may be null when it would be
		 * empty.
		 */
		private class AgreeInfo {
			ArrayList<CommonEnum.TermsItemV5> mAgreeList;
			ArrayList<CommonEnum.TermsItemV5> mDisAgreeList;
		}
	}

	private class JoinMdnLoader extends TStoreDedicatedLoader<JoinResult> {

		private RequestInfo mRequestInfo;
		private UserInfo mUserInfo;
		private String mIPinAuthToken;
		private SmsCertificate mSmsCertificate;
		private TelcoResult mTelcoResult;

		protected JoinMdnLoader(JoinDcl dcl, RequestInfo requestInfo, UserInfo userInfo,
				String iPinAuthToken, TelcoResult telcoResult, SmsCertificate smsCertificate) {
			super(dcl);
			mRequestInfo = requestInfo;
			mUserInfo = userInfo;
			mIPinAuthToken = iPinAuthToken;
			mSmsCertificate = smsCertificate;
			mTelcoResult = telcoResult;
		}

		/**
		 * Same validation and agreement flow as JoinIdLoader.joinId, but joins by phone through
		 * getMemberJoin with no account id or email.
		 */
		@Override
		protected JoinResult doTask() throws InterruptedException,
				TimeoutException, ServerError, AccessFailError,
				BusinessLogicError, NotChangeException,
				CommonBusinessLogicError, InvalidParameterValueException {

			if (mUserInfo == null) {
				throw new BusinessLogicError(NEED_USER_INFO_INIT, null);
			}

			if (mTelcoResult == null) {
				throw new BusinessLogicError(NEED_PRELOGIN, null);
			}
			AgreeInfo agree = checkAgreement(mUserInfo.getAccountInfo(),
					mUserInfo.getJoinPolicyAgreementInfo());

			UserInfo.Under14AgeAgreementState userAgeLimitState = mUserInfo
					.getJoinUnder14AgeAgreementState();
			UserInfo.Under14AgeAgreementInfo under14AgeAgreementInfo = mUserInfo
					.getJoinUnder14AgeAgreementInfo();
			check14Age(userAgeLimitState, under14AgeAgreementInfo);

			MemberJoin memberJoin = StoreApiManager
					.getInstance()
					.getLoginV5Api(mRequestInfo)
					.getMemberJoin(
							10000,
							mTelcoResult.telco_code,
							agree.mAgreeList,
							agree.mDisAgreeList,
							mIPinAuthToken,
							mTelcoResult.telco_deviceType, mSmsCertificate);

			if (memberJoin.resultCode != 0) {
				throw generateJoinException(memberJoin);
			}

			JoinResult join = new JoinResult(memberJoin.resultCode, memberJoin);

			return join;
		}

		/**
		 * Builds the same nine-term split as JoinIdLoader.checkAgreement; a term added to one must
		 * be added to the other.
		 */
		private AgreeInfo checkAgreement(AccountInfo account,
				UserInfo.PolicyAgreementInfo agreementInfo) throws BusinessLogicError,
				ServerError, TimeoutException, InterruptedException,
				AccessFailError {
			AgreeInfo agree = new AgreeInfo();
			agree.mDisAgreeList = new ArrayList<CommonEnum.TermsItemV5>();
			agree.mAgreeList = new ArrayList<CommonEnum.TermsItemV5>();

			// 원스토어 서비스 이용약관
			if (agreementInfo.onestore_agree) {
				agree.mAgreeList.add(CommonEnum.TermsItemV5.OneStore);
			} else {
				agree.mDisAgreeList.add(CommonEnum.TermsItemV5.OneStore);
			}

			// 개인정보 수집 이용
			if (agreementInfo.privacy_gathering) {
				agree.mAgreeList.add(CommonEnum.TermsItemV5.PrivacyPolicy);
			} else {
				agree.mDisAgreeList.add(CommonEnum.TermsItemV5.PrivacyPolicy);
			}

			// 원스토어 전자금융거래
			if (agreementInfo.ebank_agree) {
				agree.mAgreeList.add(CommonEnum.TermsItemV5.OneStoreEBank);
			} else {
				agree.mDisAgreeList.add(CommonEnum.TermsItemV5.OneStoreEBank);
			}

			// SKT -> 제공받을 자와 제공받을 자의 이용목적
			if (agreementInfo.providePI_S2O) {
				agree.mAgreeList.add(CommonEnum.TermsItemV5.SKTPprovidePI);
			} else {
				agree.mDisAgreeList.add(CommonEnum.TermsItemV5.SKTPprovidePI);
			}

			// KT/LGT -> 제공받을 자와 제공받을 자의 이용목적
			if (agreementInfo.providePI_O2KL) {
				agree.mAgreeList.add(CommonEnum.TermsItemV5.KTLGTProvidePI);
			} else {
				agree.mDisAgreeList.add(CommonEnum.TermsItemV5.KTLGTProvidePI);
			}
			
			if (agreementInfo.providePI_K2LO) {
				agree.mAgreeList.add(CommonEnum.TermsItemV5.LGTONEProvidePI);
			} else {
				agree.mDisAgreeList.add(CommonEnum.TermsItemV5.LGTONEProvidePI);
			}
			if (agreementInfo.providePI_L2KO) {
				agree.mAgreeList.add(CommonEnum.TermsItemV5.KTONEProvidePI);
			} else {
				agree.mDisAgreeList.add(CommonEnum.TermsItemV5.KTONEProvidePI);
			}

			// 푸시 수신
			if (agreementInfo.push_agree) {
				agree.mAgreeList.add(CommonEnum.TermsItemV5.PushReception);
			} else {
				agree.mDisAgreeList.add(CommonEnum.TermsItemV5.PushReception);
			}

			// 맞춤혜택 안내
			if (agreementInfo.personalizedBenefit_agree) {
				agree.mAgreeList.add(CommonEnum.TermsItemV5.PersonalizedBenefit);
			} else {
				agree.mDisAgreeList.add(CommonEnum.TermsItemV5.PersonalizedBenefit);
			}

			if(agree.mAgreeList.size() == 0) agree.mAgreeList = null;
			if(agree.mDisAgreeList.size() == 0) agree.mDisAgreeList = null;
			
			return agree;
		}

		private class AgreeInfo {
			ArrayList<CommonEnum.TermsItemV5> mAgreeList;
			ArrayList<CommonEnum.TermsItemV5> mDisAgreeList;
		}
	}

	private class SetTermsLoader extends TStoreDedicatedLoader<Boolean> {

		private RequestInfo mRequestInfo;
		private ArrayList<TermsInfo> mAgreeList;

		protected SetTermsLoader(SetTermsDcl dcl, RequestInfo requestInfo,
				ArrayList<TermsInfo> agreeList) {
			super(dcl);
			mRequestInfo = requestInfo;
			mAgreeList = agreeList;
		}

		/**
		 * Sends the list with two nulls to inquiryAgreeSetting. A non-zero result logs the action
		 * text and returns false.
		 */
		@Override
		protected Boolean doTask() throws InterruptedException,
				TimeoutException, ServerError, AccessFailError,
				BusinessLogicError, NotChangeException,
				CommonBusinessLogicError, InvalidParameterValueException,
				InvalidHeaderException {

			Base result = StoreApiManager.getInstance()
					.getMemberV5Api(mRequestInfo)
					.inquiryAgreeSetting(10000, mAgreeList, null, null);

			if (result.resultCode == 0) {
				return true;
			} else {
				String message = getErrorMessageFromAction(result.action);
				OssLog.d(UserManagerAuth.class.getSimpleName(), message);
				return false;
			}
		}
	}

	private class DevicesDeleterLoader extends TStoreDedicatedLoader<Boolean> {

		private RequestInfo mRequestInfo;
		private ArrayList<String> mdns;

		protected DevicesDeleterLoader(DeleteDeviceDcl dcl, RequestInfo requestInfo,
				ArrayList<String> mdns) {
			super(dcl);
			mRequestInfo = requestInfo;
			this.mdns = mdns;
		}

		/**
		 * True only for a non-null response with result 0. Failures are logged, not thrown.
		 */
		@Override
		protected Boolean doTask() throws InterruptedException,
				TimeoutException, ServerError, AccessFailError,
				BusinessLogicError, NotChangeException,
				CommonBusinessLogicError, InvalidParameterValueException,
				InvalidHeaderException {
			Base result = StoreApiManager.getInstance()
					.getMemberV5Api(mRequestInfo)
					.deleteDevices(10000, mdns);

			if (result != null && result.resultCode != 0) {
				String message = getErrorMessageFromAction(result.action);
				OssLog.d(UserManagerAuth.class.getSimpleName(), message);
			}
			return result != null && result.resultCode == 0;
		}
	}

	private class WithDrawMemberLoader extends TStoreDedicatedLoader<Boolean> {

		private final RequestInfo mRequestInfo;
		private String mAccountType;
		private String mAccountId;

		protected WithDrawMemberLoader(WithdrawMemberDcl dcl,
				RequestInfo requestInfo, String accountType, String accountId) {
			super(dcl);
			mRequestInfo = requestInfo;
			mAccountType = accountType;
			mAccountId = accountId;
		}

		/**
		 * On server success it removes the stored account and, only if that removal succeeds,
		 * queues the withdraw broadcast to the caller package. It returns the removal result, so a
		 * server success with a failed removal still returns false.
		 */
		@Override
		protected Boolean doTask() throws InterruptedException,
				TimeoutException, ServerError, AccessFailError,
				BusinessLogicError, NotChangeException,
				CommonBusinessLogicError, InvalidParameterValueException,
				InvalidHeaderException {

			Base base = StoreApiManager.getInstance()
					.getLoginV5Api(mRequestInfo)
					.withdrawMember(10000, mAccountType, mAccountId);
			if (base.resultCode != 0) {
				return false;
			}
			
			boolean result = OneStoreAccountManager.removeAccountManager(mAppContext, true, true);
			
			if(result == true) {
				DelayedBroadcaster.sendDelayedBroadcast(mAppContext, "com.valralio.ipc.inhouse.LOGINBR_WITHDRAW_BR", mRequestInfo.getCallerPackageName());
			}

			return result;
		}
	}

	private class SearchIdMatchedMdnLoader extends
			TStoreDedicatedLoader<SearchTstoreIdInfo> {

		private RequestInfo mRequestInfo;

		protected SearchIdMatchedMdnLoader(SearchIdMatchedMdnDcl dcl,
				RequestInfo requestInfo) {
			super(dcl);
			mRequestInfo = requestInfo;
		}

		/**
		 * API error code 4203 becomes NOT_HANDLED_SERVER_RESPONED with the error's message, and
		 * other CommonBusinessLogicErrors propagate unchanged. A non-zero result throws the
		 * generic id with the action text.
		 */
		@Override
		protected SearchTstoreIdInfo doTask() throws InterruptedException,
				TimeoutException, ServerError, AccessFailError,
				BusinessLogicError, NotChangeException,
				CommonBusinessLogicError, InvalidParameterValueException,
				InvalidHeaderException {

			UserBase result = null;

			try {
				result = StoreApiManager.getInstance()
						.getMemberV5Api(mRequestInfo)
						.inquiryTStoreOneID(10000);
			} catch (CommonBusinessLogicError e) {
				int errCode = Integer.parseInt(e.getErrCode());
				if (errCode == 4203) {
					throw new BusinessLogicError(NOT_HANDLED_SERVER_RESPONED,
							e.getMessage());
				}
				throw e;
			}

			if (result.resultCode != 0) {
				String message = getErrorMessageFromAction(result.action);
				throw new BusinessLogicError(NOT_HANDLED_SERVER_RESPONED,
						message);
			}
			SearchTstoreIdInfo matchedMdn = new SearchTstoreIdInfo(
					result.user.identifier, result.user.grade,
					result.user.status);
			return matchedMdn;
		}
	}

    private class DeviceRegisterListLoader extends TStoreDedicatedLoader<ArrayList<DeviceDto>> {

        private RequestInfo mRequestInfo;

        protected DeviceRegisterListLoader(RegisteredDeviceListDcl dcl, RequestInfo reqInfo) {
            super(dcl);
            mRequestInfo = reqInfo;
        }

        /**
         * Results 0 and 1 both count as success. An ignored API error or any other code throws
         * NOT_HANDLED_SERVER_RESPONED.
         */
        @Override
        protected ArrayList<DeviceDto> doTask() throws InterruptedException, TimeoutException, ServerError, AccessFailError,
                BusinessLogicError, NotChangeException, InvalidParameterValueException, InvalidHeaderException {
            DeviceInfo info = null;
            try {
                info = StoreApiManager.getInstance().getMemberV5Api(mRequestInfo).inquiryDeviceList(10000);
            } catch (CommonBusinessLogicError e) {}

            if (info == null) {
                throw new BusinessLogicError(NOT_HANDLED_SERVER_RESPONED, null);
            }

            if (info.resultCode != 0 && info.resultCode != 1) {
                throw new BusinessLogicError(NOT_HANDLED_SERVER_RESPONED,
                        getErrorMessageFromAction(info.action));
            }

            ArrayList<DeviceDto> deviceList = new ArrayList<DeviceDto>();
            // deviceList must be non-null once the code is accepted, since it is iterated
            // directly.
            for (Device device : info.deviceList) {
                DeviceDto deviceDto = new DeviceDto();
                deviceDto.deviceName = device.model;
                deviceDto.isMainDevice = device.mark;
                deviceDto.provider = device.getCarrierString();
                deviceDto.registerDate = convertToString(device.date.getDate());
                deviceDto.isLogin = device.isLogin;

                // Only descriptions named tel, deviceKey and uuid are read; a repeated name keeps
                // its last value.
                ArrayList<Description> descList = device.descriptions;
                if (descList != null && !descList.isEmpty()) {
                    for (Description desc : descList) {
                        if ("tel".equals(desc.name)) {
                            deviceDto.mdn = desc.value;
                        }
                        if ("deviceKey".equals(desc.name)) {
                            deviceDto.deviceKey = desc.value;
                        }
                        if ("uuid".equals(desc.name)) {
                            deviceDto.uuid = desc.value;
                        }
                    }
                }
                deviceList.add(deviceDto);
            }
            return deviceList;
        }

        /**
         * Formats milliseconds as a quote, the two-digit year and the year label, then the month
         * and the day, each preceded by a space and followed by its label. The doubled single
         * quote is SimpleDateFormat's escape for a literal quote. With a context the labels come
         * from string resources; otherwise the built-in Korean suffixes are used.
         */
        private String convertToString(long millisecond) {
            long milliseconds = millisecond;
            Date date = new Date(milliseconds);

            String pattern = "''yy년 MM월 dd일";
            if (mAppContext != null) {
                pattern = "''yy" + mAppContext.getResources().getString(R.string.msg_date_year) + " MM"
                        + mAppContext.getResources().getString(R.string.msg_date_month) + " dd"
                        + mAppContext.getResources().getString(R.string.msg_date_day);
            }

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);

            return simpleDateFormat.format(date);
        }
    }

    private class logoutLoader extends TStoreDedicatedLoader<Boolean> {

        private RequestInfo mRequestInfo;

        protected logoutLoader(LogoutDcl dcl, RequestInfo reqInfo) {
            super(dcl);
            mRequestInfo = reqInfo;
        }

        /**
         * Logs out on the server first. Only result 0 removes the stored account, and only a
         * successful removal queues the logout broadcast.
         */
        @Override
        protected Boolean doTask() throws InterruptedException, TimeoutException, ServerError, AccessFailError,
                BusinessLogicError, CommonBusinessLogicError, InvalidParameterValueException, InvalidHeaderException {
            Base base = requestLogout();
            OssLog.d(LOG_TAG, "logoutLoader base.resultCode = " + base.resultCode);
            if (base.resultCode != 0) {
                return false;
            }

            boolean removed = OneStoreAccountManager.removeAccountManager(mAppContext, false, true);
            if (removed) {
                DelayedBroadcaster.sendDelayedBroadcast(mAppContext, "com.valralio.ipc.inhouse.LOGINBR_LOGOUT_BR",
                        mRequestInfo.getCallerPackageName());
            }
            return removed;
        }

        /**
         * Errors 99998 and 99999 propagate as they are; every other CommonBusinessLogicError is
         * replaced by INVALID_ID with no message.
         */
        private Base requestLogout() throws ServerError, InterruptedException, TimeoutException, AccessFailError,
                BusinessLogicError, InvalidParameterValueException, CommonBusinessLogicError, InvalidHeaderException {
            try {
                return StoreApiManager.getInstance().getLoginV5Api(mRequestInfo).logOut(10000);
            } catch (CommonBusinessLogicError e) {
                int errCode = Integer.parseInt(e.getErrCode());
                // 99998, 99999 are passed on as they are
                if (errCode != 99998 && errCode != 99999) {
                    throw new BusinessLogicError(INVALID_ID, null);
                }
                throw e;
            }
        }
    }

    private class ModifyIdLoader extends TStoreDedicatedLoader<ModifyIdResult> {

        private RequestInfo mRequestInfo;
        private String oriLoginToken;
        private String modifyId;
        private String modifyType;
        private String modifyUserAuthToken;
        private String modifyUserRefreshToken;
        private String modifyEmail;
        private String modifyMemberId;

        protected ModifyIdLoader(ModifyIdDcl dcl, RequestInfo reqInfo, String oriLoginToken, String modifyId, String modifyType,
                String modifyUserAuthToken, String modifyUserRefreshToken, String modifyEmail, String modifyMemberId) {
            super(dcl);

            mRequestInfo = reqInfo;
            this.oriLoginToken = oriLoginToken;
            this.modifyId = modifyId;
            this.modifyType = modifyType;
            this.modifyEmail = modifyEmail;
            this.modifyUserAuthToken = modifyUserAuthToken;
            this.modifyUserRefreshToken = modifyUserRefreshToken;
            this.modifyMemberId = modifyMemberId;
        }

        /**
         * Changes the id on the server, then saves a new LastLoginInfo built from the new id data
         * and tokens. It returns the new identifier, contentsDrm, eToken and login token, and
         * queues the id-to-id broadcast.
         */
        @Override
        protected ModifyIdResult doTask() throws InterruptedException, TimeoutException, ServerError, AccessFailError,
                BusinessLogicError, NotChangeException, CommonBusinessLogicError, InvalidParameterValueException, InvalidHeaderException {

            IdChangeResult modifyIdInfo = StoreApiManager.getInstance().getMemberV5Api(mRequestInfo)
                    .modifyId(10000, oriLoginToken, modifyId, modifyType, modifyUserAuthToken, modifyEmail);

            if (modifyIdInfo == null) {
                throw new BusinessLogicError(NOT_HANDLED_SERVER_RESPONED, "result is null");
            }
            if (modifyIdInfo.resultCode != 0) {
                String errMsg = getErrorMessageFromAction(modifyIdInfo.action);
                // Result 22100 maps to ALREADY_JOINED_MEMBER, which ModifyIdDcl passes with its
                // number to onAlreadyJoinedMember.
                if (modifyIdInfo.resultCode == 22100) {
                    throw new BusinessLogicError(ALREADY_JOINED_MEMBER, errMsg);
                } else {
                    throw new BusinessLogicError(NOT_HANDLED_SERVER_RESPONED, errMsg);
                }
            }

            // Built from scratch, so the saved data comes only from the fields set below.
            LastLoginInfo lastLoginInfo = new LastLoginInfo();
            lastLoginInfo.setAccountType(modifyType);
            lastLoginInfo.setAccountId(modifyId);
            lastLoginInfo.setAccountEmail(modifyEmail);
            lastLoginInfo.setMemberNo(modifyMemberId);
            // A success response must carry member.cert, since its value is read here directly.
            lastLoginInfo.setLoginToken(modifyIdInfo.member.cert.value);
            lastLoginInfo.setWebToken(modifyIdInfo.member.token);
            lastLoginInfo.setUserAuthToken(modifyUserAuthToken);
            lastLoginInfo.setUserRefreshToken(modifyUserRefreshToken);

            if (mRequestInfo.getSimSlotIndex() != -1 && !TextUtils.isEmpty(mRequestInfo.getSimNumberHash())) {
                lastLoginInfo.setSimSlotIndex(mRequestInfo.getSimSlotIndex());
                lastLoginInfo.setSimNumberHash(mRequestInfo.getSimNumberHash());
            }

            OneStoreAccountManager.createOrUpdateAccountManager(mAppContext, lastLoginInfo);

            ModifyIdResult result = new ModifyIdResult(modifyIdInfo.member.identifier, modifyIdInfo.member.contentsDrm,
                    modifyIdInfo.eToken, modifyIdInfo.member.cert.value);

            OssLog.d(LOG_TAG, "[ModifyId][Input] modifyType : " + modifyType);
            OssLog.d(LOG_TAG, "[ModifyId][Input] modifyId : " + modifyId);
            OssLog.d(LOG_TAG, "[ModifyId][Input] modifyEmail : " + modifyEmail);
            OssLog.d(LOG_TAG, "[ModifyId][Input] modifyMemberId : " + modifyMemberId);

            OssLog.d(LOG_TAG, "[ModifyId][Res] modify id : " + modifyIdInfo.member.identifier);
            OssLog.d(LOG_TAG, "[ModifyId][Res] contentsDrm : " + modifyIdInfo.member.contentsDrm);

            DelayedBroadcaster
                    .sendDelayedBroadcast(mAppContext, "com.valralio.ipc.inhouse.LOGINBR_CHANGED_ID_TO_ID", mRequestInfo.getCallerPackageName());

            return result;
        }

    }

    ////////////////////////////////////////////////////////////////////////////////
    // ID / 비밀번호 찾기
    ////////////////////////////////////////////////////////////////////////////////
    private class FindPasswordLoader extends TStoreDedicatedLoader<Boolean> {

        private String mId;
        private RequestInfo mRequestInfo;

        protected FindPasswordLoader(FindIdOrPasswordDcl dcl, RequestInfo reqInfo, String id) {
            super(dcl);
            mId = id;
            mRequestInfo = reqInfo;
        }

        /**
         * findFrom has already turned the known codes into ids, so any other non-zero code here
         * becomes the generic id with the action text.
         */
        @Override
        protected Boolean doTask() throws InterruptedException, TimeoutException, ServerError, AccessFailError,
                BusinessLogicError, NotChangeException, CommonBusinessLogicError, InvalidParameterValueException {
            Base base = findFrom();
            if (base.resultCode != 0) {
                String errMsg = getErrorMessageFromAction(base.action);
                throw new BusinessLogicError(NOT_HANDLED_SERVER_RESPONED, errMsg);
            }
            return true;
        }

        /**
         * API error code 4203 becomes NOT_MEMBER_ID, and other API errors are dropped and end up
         * as NOT_HANDLED_SERVER_RESPONED with no message. Results 22202, 27052, 4203, and 4207 or
         * 6017 map to the SMS-code, send, member and timeout ids before the response is returned.
         */
        private Base findFrom() throws ServerError, BusinessLogicError, InterruptedException, TimeoutException,
                AccessFailError, InvalidParameterValueException {
            Base base;
            try {
                base = StoreApiManager.getInstance().getMemberV5Api(mRequestInfo).findPassword(10000, mId);
            } catch (CommonBusinessLogicError e) {
                if (Integer.parseInt(e.getErrCode()) == 4203) {
                    throw new BusinessLogicError(NOT_MEMBER_ID, e.getMessage());
                }
                base = null;
            }

            if (base == null) {
                throw new BusinessLogicError(NOT_HANDLED_SERVER_RESPONED, null);
            }
            if (base.resultCode == 22202) {
                throw new BusinessLogicError(INCORRECT_SMSAUTH_CODE, null);
            }
            if (base.resultCode == 27052) {
                throw new BusinessLogicError(FAIL_SEND_SMS, null);
            }
            if (base.resultCode == 4203) {
                throw new BusinessLogicError(NOT_MEMBER_ID, null);
            }
            if (base.resultCode == 4207 || base.resultCode == 6017) {
                throw new BusinessLogicError(TIMEOUT_SMSAUTH_CODE, null);
            }
            return base;
        }
    }

    private class FindIdByEmailLoader extends TStoreDedicatedLoader<Boolean> {

        private RequestInfo mRequestInfo;
        private String emailAddress;
        private String emailAuthNo;

        protected FindIdByEmailLoader(FindIdOrPasswordDcl dcl, RequestInfo reqInfo, String emailAddress,
                String emailAuthNo) {
            super(dcl);
            mRequestInfo = reqInfo;
            this.emailAddress = emailAddress;
            this.emailAuthNo = emailAuthNo;
        }

        /**
         * Maps 4003, 4002, 22200, 22202 and 27052 to their ids in that order. 4207 and 6017 become
         * TIMEOUT_SMSAUTH_CODE, and any other code the generic id. API exceptions are not caught
         * here.
         */
        @Override
        protected Boolean doTask() throws InterruptedException, TimeoutException, ServerError, AccessFailError,
                BusinessLogicError, NotChangeException, CommonBusinessLogicError, InvalidParameterValueException {
            Base base = findFrom(emailAddress, emailAuthNo);
            if (base.resultCode != 0) {
                String errMsg = getErrorMessageFromAction(base.action);
                if (base.resultCode == 4003) {
                    throw new BusinessLogicError(NOT_EXIST_MDN_OR_EMAILADDRESS, errMsg);
                }
                if (base.resultCode == 4002) {
                    throw new BusinessLogicError(INVALID_EMAIL_FORMAT, errMsg);
                }
                if (base.resultCode == 22200) {
                    throw new BusinessLogicError(NOT_MEMBER_ID, errMsg);
                }
                if (base.resultCode == 22202) {
                    throw new BusinessLogicError(INCORRECT_SMSAUTH_CODE, null);
                }
                if (base.resultCode == 27052) {
                    throw new BusinessLogicError(FAIL_SEND_SMS, null);
                }
                if (base.resultCode != 4207 && base.resultCode != 6017) {
                    throw new BusinessLogicError(NOT_HANDLED_SERVER_RESPONED, errMsg);
                }
                throw new BusinessLogicError(TIMEOUT_SMSAUTH_CODE, null);
            }
            return true;
        }

        private Base findFrom(String email, String authNo) throws ServerError, BusinessLogicError, InterruptedException,
                TimeoutException, AccessFailError, CommonBusinessLogicError, InvalidParameterValueException {
            return StoreApiManager.getInstance().getMemberV5Api(mRequestInfo).findIdByEmail(10000, email, authNo);
        }
    }

    private class FindIdBySmsLoader extends TStoreDedicatedLoader<Boolean> {

        private SmsAuthDto auth;
        private String smsAuthNo;
        private RequestInfo mRequestInfo;

        protected FindIdBySmsLoader(FindIdOrPasswordDcl dcl, RequestInfo reqInfo, SmsAuthDto smsAuth,
                String smsAuthNo) {
            super(dcl);
            auth = smsAuth;
            this.smsAuthNo = smsAuthNo;
            mRequestInfo = reqInfo;
        }

        /**
         * Same mapping as FindIdByEmailLoader except the email-format case, so 4002 becomes the
         * generic id here.
         */
        @Override
        protected Boolean doTask() throws InterruptedException, TimeoutException, ServerError, AccessFailError,
                BusinessLogicError, NotChangeException, CommonBusinessLogicError, InvalidParameterValueException {
            Base base = findFrom(auth, smsAuthNo);
            if (base.resultCode != 0) {
                String errMsg = getErrorMessageFromAction(base.action);
                if (base.resultCode == 4003) {
                    throw new BusinessLogicError(NOT_EXIST_MDN_OR_EMAILADDRESS, errMsg);
                }
                if (base.resultCode == 22200) {
                    throw new BusinessLogicError(NOT_MEMBER_ID, errMsg);
                }
                if (base.resultCode == 22202) {
                    throw new BusinessLogicError(INCORRECT_SMSAUTH_CODE, null);
                }
                if (base.resultCode == 27052) {
                    throw new BusinessLogicError(FAIL_SEND_SMS, null);
                }
                if (base.resultCode != 4207 && base.resultCode != 6017) {
                    throw new BusinessLogicError(NOT_HANDLED_SERVER_RESPONED, errMsg);
                }
                throw new BusinessLogicError(TIMEOUT_SMSAUTH_CODE, null);
            }
            return true;
        }

        /**
         * Sends the mdn and ccsSignature kept by SendSmsForAuthLoader along with the entered code;
         * smsAuth must be non-null.
         */
        private Base findFrom(SmsAuthDto smsAuth, String authNo) throws ServerError, BusinessLogicError, InterruptedException,
                TimeoutException, AccessFailError, CommonBusinessLogicError, InvalidParameterValueException {
            return StoreApiManager.getInstance().getMemberV5Api(mRequestInfo)
                    .findIdBySMS(10000, smsAuth.mdn, authNo, smsAuth.ccsSignature);
        }
    }

    // 교차설치 자동로그인 Data Loader
    private class LoginAutoUpdateLoader extends TStoreDedicatedLoader<LoginResultForAutoUpdate> {

        private RequestInfo mRequestInfo;
        private NonceResult mNonceResult;
        private String mLoginToken;
        private TelcoResult mTelcoResult;

        protected LoginAutoUpdateLoader(LoginAutoUpdateDcl dcl, RequestInfo requestInfo,
                NonceResult nonceResult, String loginToken) {
            super(dcl);
            this.mRequestInfo = requestInfo;
            this.mNonceResult = nonceResult;
            this.mLoginToken = loginToken;
            this.mTelcoResult = new TelcoResult();
        }

        /**
         * Logs in with the saved token for auto update and returns the certificate with the nonce
         * and carrier code. It stores no account, runs no agreement check and fetches no session.
         */
        @Override
        protected LoginResultForAutoUpdate doTask() throws InterruptedException, TimeoutException,
                ServerError, AccessFailError, BusinessLogicError, NotChangeException,
                InvalidParameterValueException {
            if (mNonceResult == null) {
                throw new BusinessLogicError(NEED_PRELOGIN, null);
            }

            MemberCertificate memberCertificate = requestLoginForAutoUpdate();
            
            // A missing member or carrier code yields an empty carrier code instead of an error.
            if(memberCertificate.member != null && !StringUtil.isEmpty(memberCertificate.member.telcoCd)) {
                mTelcoResult.telco_code = memberCertificate.member.telcoCd;
            } else {
                mTelcoResult.telco_code = "";
            }

            return new LoginResultForAutoUpdate(mNonceResult, mTelcoResult, memberCertificate);
        }

        /**
         * Any CommonBusinessLogicError becomes INVALID_ID with an empty message. A non-null
         * response with a non-zero code becomes the generic id with the action text.
         */
        private MemberCertificate requestLoginForAutoUpdate() throws ServerError,
                InterruptedException, TimeoutException, AccessFailError, BusinessLogicError,
                InvalidParameterValueException {
            MemberCertificate memberCertificate = null;
            try {
                memberCertificate = StoreApiManager
                        .getInstance()
                        .getMemberV5Api(mRequestInfo)
                        // AutoUpdate 요청은 10000 고정으로 전송.
                        .loginAutoUpdate(10000, mLoginToken);
            } catch (CommonBusinessLogicError e) {
                throw new BusinessLogicError(INVALID_ID, "");
            }

            if (memberCertificate != null && memberCertificate.resultCode != 0) {
                throw new BusinessLogicError(NOT_HANDLED_SERVER_RESPONED,
                        getErrorMessageFromAction(memberCertificate.action));
            }

            return memberCertificate;
        }
    }

    // 사용자 인증 토큰 Data Loader
    private class GetUserAuthTokenLoader extends TStoreDedicatedLoader<String> {

        private RequestInfo mRequestInfo;
        private String mId;
        private String mPw;

        protected GetUserAuthTokenLoader(GetUserAuthTokenDcl dcl,
                RequestInfo requestInfo, String id, String pw) {
            super(dcl);
            this.mRequestInfo = requestInfo;
            this.mId = id;
            this.mPw = pw;
        }

        /**
         * Maps transport failures onto the loader's declared types: HttpErrorException becomes a
         * NETWORK AccessFailError, and malformed or badly encoded responses become ServerError.
         */
        @Override
        protected String doTask() throws InterruptedException, TimeoutException, ServerError,
                AccessFailError, BusinessLogicError, CommonBusinessLogicError,
                InvalidParameterValueException {
            try {
                return getUserAuthToken();
            } catch (HttpErrorException e) {
                throw new AccessFailError(AccessFailError.Type.NETWORK, e);
            } catch (MalformedResponseException e) {
                throw new ServerError(e);
            } catch (UnsupportedEncodingException e) {
                throw new ServerError(e);
            }
        }

        /**
         * Here 4330 means INVALID_PASSWD, while generateLoginException treats the same code as
         * NOT_MEMBER. On success it returns cert.value.
         */
        private String getUserAuthToken() throws InterruptedException, TimeoutException,
                ServerError, AccessFailError, BusinessLogicError, CommonBusinessLogicError,
                HttpErrorException, MalformedResponseException, UnsupportedEncodingException,
                InvalidParameterValueException {

            MemberCertiTStore memberCertiTStore = StoreApiManager
                    .getInstance()
                    .getLoginV5Api(mRequestInfo)
                    .certifyTSToreOneId(10000, mId, mPw);

            if (memberCertiTStore.resultCode != 0) {
                if (memberCertiTStore.resultCode == 4330) {
                    throw new BusinessLogicError(INVALID_PASSWD, null);
                } else {
                    String actionUrl = getErrorMessageFromAction(memberCertiTStore.action);
                    throw new BusinessLogicError(NOT_HANDLED_SERVER_RESPONED, actionUrl);
                }
            }

            String userAuthToken = memberCertiTStore.cert.value;
            return userAuthToken;
        }
    }

    // 로그인 ID Data Loader
    private class LoginIdLoader extends TStoreDedicatedLoader<LoginResult> {

        private RequestInfo mRequestInfo;
        private NonceResult mNonceResult;
        private String mUserType;
        private String mId;
        private String mUserAuthToken;
        private String mUserRefreshToken;
        private String mEmail;
        private String mMemberNo;
        private TelcoResult mTelcoResult;
        private SmsCertificate mSmsCertificate;
        private String mUserKey;
        /**
         * Compared ignoring case with "mobile_to_id" and "id_to_id" after login to choose the
         * change broadcast.
         */
        private String mChangeType;

        protected LoginIdLoader(LoginIdDcl dcl, RequestInfo requestInfo, NonceResult nonceResult,
                TelcoResult telco, String userType, String id, String userAuthToken,
                String userRefreshToken, String email, String memberNo, SmsCertificate smsCertificate,
                String userKey, String changeType) {
            super(dcl);
            this.mRequestInfo = requestInfo;
            this.mNonceResult = nonceResult;
            this.mUserType = userType;
            this.mId = id;
            this.mUserAuthToken = userAuthToken;
            this.mUserRefreshToken = userRefreshToken;
            this.mEmail = email;
            this.mMemberNo = memberNo;
            this.mTelcoResult = telco;
            this.mSmsCertificate = smsCertificate;
            this.mUserKey = userKey;
            this.mChangeType = changeType;
        }

        /**
         * Main id login: checks nonce and telco, logs in, runs the agreement check, updates the
         * request headers, fetches a session id, saves a new account record, calls
         * requestChangeGoogleAdid and may queue a change broadcast. The order matters:
         * handleAgreement can throw before anything is stored, and the session request uses the
         * headers updated with the new certificate.
         */
        @Override
        protected LoginResult doTask() throws InterruptedException, TimeoutException, ServerError,
                AccessFailError, BusinessLogicError, CommonBusinessLogicError,
                InvalidParameterValueException, InvalidHeaderException {

            if (mNonceResult == null || mTelcoResult == null) {
                throw new BusinessLogicError(NEED_PRELOGIN, null);
            }

            OssLog.d(LOG_TAG, "[LogInID] token present : " + !TextUtils.isEmpty(mUserAuthToken));
           
            MemberCertificate memberCertificate = requestLoginId();

            if (memberCertificate.resultCode != 0) {
                throw generateLoginException(memberCertificate);
            } else {
                sendGaLoginStatus(mUserType + " id login", memberCertificate);
                handleAgreement(memberCertificate, mRequestInfo.getInAppVersion());
            }

            // 로그인 결과를 RequestInfo에 반영한다.
            mRequestInfo = StoreApiManager
                    .getInstance()
                    .getRequestInfoHeaderBuilder(true)
                    .updateRequestInfo(mRequestInfo, null, memberCertificate, null, null)
                    .getRequestInfo();
            
            SessionId sessionId = requestSessionId();

            // A null session, meaning a response missing either field, aborts the login before any
            // account data is written.
            if (sessionId == null) {
                throw new BusinessLogicError(NOT_HANDLED_SERVER_RESPONED, "session is null");
            }

            // OneStoreAccountManager에 id 저장하기 위해.
            LastLoginInfo lastLoginInfo = new LastLoginInfo();
            lastLoginInfo.setAccountType(mUserType); // Type
            lastLoginInfo.setAccountId(mId); // ID
            lastLoginInfo.setAccountEmail(mEmail); // Email
            lastLoginInfo.setMemberNo(mMemberNo);
            lastLoginInfo
                    .setLoginToken(memberCertificate.member.cert.value);// LoginToken
            lastLoginInfo.setWebToken(memberCertificate.member.token);// WebToken
            lastLoginInfo.setUserAuthToken(mUserAuthToken);
            lastLoginInfo.setUserRefreshToken(mUserRefreshToken);
            
            // 만약 SimSlotIndex가 -1이 아니고 SimNumberHash값이 비어있지 않으면 SIM 정보를 저장한다.
            if ((mRequestInfo.getSimSlotIndex() != -1) && (!TextUtils.isEmpty(mRequestInfo.getSimNumberHash())) ) {
                lastLoginInfo.setSimSlotIndex(mRequestInfo.getSimSlotIndex());
                lastLoginInfo.setSimNumberHash(mRequestInfo.getSimNumberHash());
            }
            
            // 1. AccountManager를 통해서 global에 저장할 수 있도록 OneStoreAccount 관련 객체를 생성한다.
            OneStoreAccountManager.createOrUpdateAccountManager(mAppContext, lastLoginInfo);
            
            if(memberCertificate.member.cert != null && mTelcoResult != null) {
                // 2. DMP에 LoginToken을 보낸다.
                OssLog.d(LOG_TAG, "requestChangeGoogleAdid");
                DmpRetrofitManager.requestChangeGoogleAdid(mAppContext, 
                        memberCertificate.member.cert.value,
                        mTelcoResult.telco_code);
            } else {
                OssLog.d(LOG_TAG, "send error");
                FirebaseManager.INSTANCE.uploadDMPInfo("", "memcert is null or telcoresult is null");
            }
            
            // 3. 로그인이 성공한 후 다른 app 로그인정보변경 통보하기
            //      -> 바로 보내지 않고 Delayed 형태로 전송
            if("mobile_to_id".equalsIgnoreCase(mChangeType)) {
                
                // Only "mobile_to_id" and "id_to_id", in any case, send a broadcast; other values,
                // including null, send none.
                DelayedBroadcaster.sendDelayedBroadcast(
                        mAppContext, 
                        "com.valralio.ipc.inhouse.LOGINBR_CHANGED_MDN_TO_ID", 
                        mRequestInfo.getCallerPackageName());
                
            } else if("id_to_id".equalsIgnoreCase(mChangeType)) {
                
                DelayedBroadcaster.sendDelayedBroadcast(
                        mAppContext, 
                        "com.valralio.ipc.inhouse.LOGINBR_CHANGED_ID_TO_ID", 
                        mRequestInfo.getCallerPackageName());
            }
            
            return new LoginResult(mNonceResult, mTelcoResult, memberCertificate,
                    sessionId.mbrno, sessionId.sessionId);
        }


        /**
         * Sends the request with a fresh unique request key, the SMS certificate and the fraud
         * flag from checkApkSignedHash, which may itself fetch the signature list and throw. Code
         * 4200 maps to NOT_MEMBER and other codes are rethrown.
         */
        private MemberCertificate requestLoginId() throws ServerError,
                InterruptedException, TimeoutException, AccessFailError,
                BusinessLogicError, CommonBusinessLogicError,
                InvalidParameterValueException {
            
            try {
                
                RequestInfoHeaderBuilder builder = StoreApiManager.getInstance().getRequestInfoHeaderBuilder(true);
                builder.appendRequestKey(CommonUtil.getUniqueRequestId(mAppContext));
                RequestInfo requestInfo =
                        builder.updateRequestInfo(mRequestInfo, null, null, null, null)
                        .getRequestInfo();
                
                MemberCertificate memberCertificate = StoreApiManager.getInstance()
                        .getLoginV5Api(requestInfo)
                        .loginID(10000,
                                mUserType,
                                mId,
                                mUserAuthToken,
                                mEmail,
                                mTelcoResult.telco_code,
                                mTelcoResult.telco_deviceType,
                                mUserKey,
                                checkApkSignedHash(mRequestInfo,  mApkList),
                                null,
                                mSmsCertificate
                                );
                
                return memberCertificate;
                
            } catch(CommonBusinessLogicError e) {
                
                if(Integer.parseInt(e.getErrCode()) == 4200) {
                    throw new BusinessLogicError(NOT_MEMBER, e.getMessage());
                } else {
                    throw e;
                }
            }
        }

        /**
         * Only the main store client or one fixed package gets a server session. Other callers get
         * empty strings, which still count as valid. Returns null when either field is null.
         */
        private SessionId requestSessionId() throws ServerError, InterruptedException,
                TimeoutException, AccessFailError, BusinessLogicError,
                CommonBusinessLogicError, InvalidParameterValueException, InvalidHeaderException {

            SessionId sessionId = new SessionId();
            if (mRequestInfo.getCallerPackageName().equalsIgnoreCase(
                    AppAssist.getInstance().getInstalledMainStoreClientPkgName())
                    || mRequestInfo.getCallerPackageName()
                            .equalsIgnoreCase("com.skt.skaf.OA00050017")) {
                sessionId = StoreApiManager.getInstance().getOtherClassificationV5Api(mRequestInfo)
                        .getSessionId(10000);
            } else {
                sessionId.sessionId = "";
                sessionId.mbrno = "";
            }

            if (sessionId.sessionId == null || sessionId.mbrno == null) {
                sessionId = null;
            }

            return sessionId;
        }
    }

    // 로그인 Token Data Loader
    private class LoginWithLoginTokenLoader extends TStoreDedicatedLoader<LoginResult> {

        private RequestInfo mRequestInfo;
        private NonceResult mNonceResult;
        private String mLoginToken;
        private TelcoResult mTelcoResult;

        protected LoginWithLoginTokenLoader(LoginWithLoginTokenDcl dcl, RequestInfo requestInfo,
                NonceResult nonceResult, String loginToken) {
            super(dcl);
            this.mRequestInfo = requestInfo;
            this.mNonceResult = nonceResult;
            this.mLoginToken = loginToken;
            this.mTelcoResult = new TelcoResult();
        }

        /**
         * Token login: unlike LoginIdLoader it refreshes only the tokens and SIM data of the
         * existing stored account and sends no change broadcast. When no account is stored it
         * reports a fixed error string to analytics and still succeeds.
         */
        @Override
        protected LoginResult doTask() throws InterruptedException, TimeoutException, ServerError,
                AccessFailError, BusinessLogicError, CommonBusinessLogicError,
                InvalidParameterValueException, InvalidHeaderException {

            if (mNonceResult == null) {
                throw new BusinessLogicError(NEED_PRELOGIN, null);
            }

            MemberCertificate memberCertificate = requestLoginWithLoginToken();

            if (memberCertificate.resultCode != 0) {
                throw generateLoginException(memberCertificate);
            } else {
                sendGaLoginStatus("token login", memberCertificate);
                handleAgreement(memberCertificate, mRequestInfo.getInAppVersion());
            }

            // The carrier code comes from the response because none is passed in; it is later sent
            // with the ad id request and returned in the result.
            mTelcoResult.telco_code = memberCertificate.member.telcoCd;
            
            // 로그인 결과를 RequestInfo에 반영한다.
            mRequestInfo = StoreApiManager
                    .getInstance()
                    .getRequestInfoHeaderBuilder(true)
                    .updateRequestInfo(mRequestInfo, null, memberCertificate, null, null)
                    .getRequestInfo();
            
            SessionId sessionId = requestSessionId();
            if (sessionId == null) {
                throw new BusinessLogicError(NOT_HANDLED_SERVER_RESPONED, "session is null");
            }
            
            // OneStoreAccountManager가 갖고 있는 토큰값을 업데이트 시킨다.
            // 기존에 들어 있다면 내용을 업데이트
            
            LastLoginInfo lastLoginInfo = OneStoreAccountManager.getLastLoginInfo(mAppContext);
            
            if(!lastLoginInfo.isEmpty() && memberCertificate.member.cert != null
                    && !TextUtils.isEmpty(memberCertificate.member.cert.value)) {

                lastLoginInfo.setLoginToken(memberCertificate.member.cert.value);// LoginToken
                lastLoginInfo.setWebToken(memberCertificate.member.token); // WebToken

                // 만약 SimSlotIndex가 -1이 아니고 SimNumberHash값이 비어있지 않으면 SIM 정보를 저장한다.
                if ((mRequestInfo.getSimSlotIndex() != -1) && (!TextUtils.isEmpty(mRequestInfo.getSimNumberHash())) ) {
                    lastLoginInfo.setSimSlotIndex(mRequestInfo.getSimSlotIndex());
                    lastLoginInfo.setSimNumberHash(mRequestInfo.getSimNumberHash());
                }

                OneStoreAccountManager.createOrUpdateAccountManager(mAppContext, lastLoginInfo);
            } else {
                AnalyticsManager.getInstance().sendErrorCode(false,
                        "ONESTORE_SERVICE__LoginWithLoginTokenLoader_LastLoginInfo_is_null_or_empty");
            }

            if(memberCertificate.member.cert != null && mTelcoResult != null) {
                // DMP에 LoginToken을 보낸다.
                OssLog.d(LOG_TAG, "requestChangeGoogleAdid");
                DmpRetrofitManager.requestChangeGoogleAdid(mAppContext, 
                        memberCertificate.member.cert.value,
                        mTelcoResult.telco_code);
            } else {
                OssLog.d(LOG_TAG, "send error");
                FirebaseManager.INSTANCE.uploadDMPInfo("", "memcert is null or telcoresult is null");
            }
            
            return new LoginResult(mNonceResult, mTelcoResult, memberCertificate, sessionId.mbrno,
                    sessionId.sessionId);
        }

        /**
         * login with login token
         * 
         * @return MemberCertificate
         */
        private MemberCertificate requestLoginWithLoginToken() throws ServerError,
                InterruptedException, TimeoutException, AccessFailError, BusinessLogicError,
                CommonBusinessLogicError, InvalidParameterValueException {

            // Same header handling as LoginIdLoader.requestLoginId: a derived request info with a
            // fresh request key, the fraud flag from checkApkSignedHash, and 4200 mapped to
            // NOT_MEMBER.
            try {
                
                RequestInfoHeaderBuilder builder = StoreApiManager.getInstance().getRequestInfoHeaderBuilder(true);
                builder.appendRequestKey(CommonUtil.getUniqueRequestId(mAppContext));
                RequestInfo requestInfo =
                        builder.updateRequestInfo(mRequestInfo, null, null, null, null)
                        .getRequestInfo();
                
                MemberCertificate memberCertificate = StoreApiManager.getInstance()
                        .getLoginV5Api(requestInfo)
                        // LoginToken 요청은 10000 고정으로 전송.
                        .loginWidthToken(10000, mLoginToken,
                                checkApkSignedHash(mRequestInfo,  mApkList));

                return memberCertificate;
                
            } catch(CommonBusinessLogicError e) {
                
                if(Integer.parseInt(e.getErrCode()) == 4200) {
                    throw new BusinessLogicError(NOT_MEMBER, e.getMessage());
                } else {
                    throw e;
                }
            }            
        }

        /**
         * Same caller rule as LoginIdLoader.requestSessionId: real sessions only for the two
         * callers, empty strings otherwise, null when a field is null.
         */
        private SessionId requestSessionId() throws ServerError, InterruptedException,
                TimeoutException, AccessFailError, BusinessLogicError,
                CommonBusinessLogicError, InvalidParameterValueException, InvalidHeaderException {

            SessionId sessionId = new SessionId();
            if (mRequestInfo.getCallerPackageName().equalsIgnoreCase(
                    AppAssist.getInstance().getInstalledMainStoreClientPkgName())
                    || mRequestInfo.getCallerPackageName()
                            .equalsIgnoreCase("com.skt.skaf.OA00050017")) {
                sessionId = StoreApiManager.getInstance().getOtherClassificationV5Api(mRequestInfo)
                        .getSessionId(10000);
            } else {
                sessionId.sessionId = "";
                sessionId.mbrno = "";
            }

            if (sessionId.sessionId == null || sessionId.mbrno == null) {
                sessionId = null;
            }

            return sessionId;
        }
    }

	private class GetNonceLoader extends TStoreDedicatedLoader<NonceResult> {
		private RequestInfo mRequestInfo;
		/**
		 * Passed as the second argument of getCipherNonce; getNonceForAutoUpdate sets it to true.
		 */
		private boolean isAutoUpdate = false;

		protected GetNonceLoader(GetNonceDcl dlc, RequestInfo requestInfo, boolean isAutoUpdate) {
			super(dlc);

			mRequestInfo = requestInfo;
			this.isAutoUpdate = isAutoUpdate;
		}

		/**
		 * Loader form of getNonceAndWait with the auto-update flag and a literal 10000 timeout.
		 * Result 0 returns makeResult's output, a NullPointerException becomes UNKNOWN, and any
		 * other outcome throws the generic id with the action text or an empty message.
		 */
		@Override
		protected NonceResult doTask() throws InvalidParameterValueException, InterruptedException, ServerError, AccessFailError, BusinessLogicError, CommonBusinessLogicError, TimeoutException {
			OssLog.d("AndroidID", "OSS AndroidID: " + DeviceWrapper.getInstance().getAndroidID());
			CipherNonce data = null;
			try {
				data = StoreApiManager.getInstance().getOtherClassificationV5Api(mRequestInfo).getCipherNonce(10000, isAutoUpdate);
				if(data != null && data.resultCode == 0) {
					return makeResult(data);
				}
			} catch(NullPointerException e) {
				throw new BusinessLogicError(UNKNOWN, null);
			}
			String errorMessage = "";
			if(data != null && data.resultCode != 0) {
				errorMessage = getErrorMessageFromAction(data.action);
			}

			throw new BusinessLogicError(NOT_HANDLED_SERVER_RESPONED, errorMessage);
		}
	}

	private class GetTelcoLoader extends TStoreDedicatedLoader<TelcoResult> {
		private RequestInfo mRequestInfo;

		protected GetTelcoLoader(GetTelcoDcl dlc, RequestInfo requestInfo) {
			super(dlc);

			mRequestInfo = requestInfo;
		}

		/**
		 * Queries the vendor code with a fresh request key and returns carrier code, device type
		 * and type from the user record. A success response without a user throws a
		 * NullPointerException, which becomes UNKNOWN.
		 */
		@Override
		protected TelcoResult doTask() throws InvalidParameterValueException, InterruptedException, ServerError, AccessFailError, BusinessLogicError, CommonBusinessLogicError, TimeoutException {
			UserBase data = null;

			try {
				RequestInfoHeaderBuilder headerBuilder = StoreApiManager.getInstance().getRequestInfoHeaderBuilder(true);
				String requestKey = CommonUtil.getUniqueRequestId(mAppContext);
				headerBuilder.appendRequestKey(requestKey);
				RequestInfo requestInfo = headerBuilder.updateRequestInfo(mRequestInfo, null, null, null, null).getRequestInfo();

				data = StoreApiManager.getInstance().getMemberV5Api(requestInfo)
						.inquiryVendorCode(10000);
				if(data != null && data.resultCode == 0) {
					TelcoResult result = new TelcoResult();
					result.telco_code = data.user.telcoCd;
					result.telco_deviceType = data.user.deviceType;
					result.telco_type = data.user.type;
					return result;
				}
			} catch(NullPointerException e) {
				throw new BusinessLogicError(UNKNOWN, null);
			}
			String errorMessage = "";
			if(data != null && data.resultCode != 0) {
				errorMessage = getErrorMessageFromAction(data.action);
			}

			throw new BusinessLogicError(NOT_HANDLED_SERVER_RESPONED, errorMessage);
		}
	}

	private class LoginMdnLoader extends TStoreDedicatedLoader<LoginResult> {
		private RequestInfo mRequestInfo;
		private NonceResult mNonceResult;
		private TelcoResult mTelcoResult;
		private SmsCertificate mSmsCertificate;

		protected LoginMdnLoader(LoginMdnDcl dlc, RequestInfo requestInfo, NonceResult nonceResult, TelcoResult telcoResult, SmsCertificate smsCertificate) {
			super(dlc);

			mRequestInfo = requestInfo;
			mNonceResult = nonceResult;
			mTelcoResult = telcoResult;
			mSmsCertificate = smsCertificate;
		}

		/**
		 * Phone login: requires a device MDN, otherwise NO_MDN, plus nonce and telco results. It
		 * then logs in, checks agreements, updates the headers, fetches a session, saves a new
		 * record typed mobile with the MDN as its id, and calls requestChangeGoogleAdid.
		 */
		@Override
		protected LoginResult doTask() throws InvalidParameterValueException, InterruptedException, ServerError, AccessFailError, BusinessLogicError, CommonBusinessLogicError, TimeoutException, InvalidHeaderException {
			if(TStoreUserContext.getMDN() == null || TStoreUserContext.getMDN().length() == 0) {
				throw new BusinessLogicError(NO_MDN, null);
			}
			if(mNonceResult == null || mTelcoResult == null) {
				throw new BusinessLogicError(NEED_PRELOGIN, null);
			}

			MemberCertificate memCert = requestLoginMdn();

			if(memCert.resultCode != 0) {
				throw generateLoginException(memCert);
			}

			UserManagerAuth.sendGaLoginStatus("mdm login", memCert);

			handleAgreement(memCert, mRequestInfo.getInAppVersion());

			RequestInfoHeaderBuilder headBuilder = StoreApiManager.getInstance().getRequestInfoHeaderBuilder(true);
			mRequestInfo = headBuilder.updateRequestInfo(mRequestInfo, null, memCert, null, null).getRequestInfo();
			SessionId sessionId = requestSessionId();

			if (sessionId == null) {
				throw new BusinessLogicError(NOT_HANDLED_SERVER_RESPONED, "session is null");
			}

			LastLoginInfo lastLoginInfo = new LastLoginInfo();
			lastLoginInfo.setAccountType(CommonEnum.UserType.mobile.name());	// account type는 반드시 변경되지 않아야함 !!!
			// The account id is the device MDN, read again when saving.
			lastLoginInfo.setAccountId(TStoreUserContext.getMDN());
			lastLoginInfo.setLoginToken(memCert.member.cert.value);
			lastLoginInfo.setWebToken(memCert.member.token);
			if (mRequestInfo.getSimSlotIndex() != -1 && !TextUtils.isEmpty(mRequestInfo.getSimNumberHash())) {
				lastLoginInfo.setSimSlotIndex(mRequestInfo.getSimSlotIndex());
				lastLoginInfo.setSimNumberHash(mRequestInfo.getSimNumberHash());
			}
			OneStoreAccountManager.createOrUpdateAccountManager(mAppContext, lastLoginInfo);

			//로그인 성공시 GoogleAdid 변경을 위해 Send Data 전송, memCert.member.cert is not null && mTelcoResult is not null
			if(memCert.member.cert != null && mTelcoResult != null) {
				OssLog.d(LOG_TAG, "requestChangeGoogleAdid");
				DmpRetrofitManager.requestChangeGoogleAdid(mAppContext, memCert.member.cert.value, mTelcoResult.telco_code);
			} else {
				OssLog.d(LOG_TAG, "send error");
				FirebaseManager.INSTANCE.uploadDMPInfo("", "memcert is null or telcoresult is null");
			}


			LoginResult loginResult = new LoginResult(mNonceResult, mTelcoResult, memCert, sessionId.mbrno, sessionId.sessionId);
			return loginResult;
		}

		/**
		 * Sends the telco code and device type, the fraud flag from checkApkSignedHash and the SMS
		 * certificate to loginMDN, on a request info derived with a fresh request key.
		 */
		private MemberCertificate requestLoginMdn() throws InterruptedException, ServerError, TimeoutException, AccessFailError, BusinessLogicError, CommonBusinessLogicError, InvalidParameterValueException, InvalidHeaderException {
			try {
				RequestInfoHeaderBuilder headerBuilder = StoreApiManager.getInstance().getRequestInfoHeaderBuilder(true);
				String requestKey = CommonUtil.getUniqueRequestId(mAppContext);
				headerBuilder.appendRequestKey(requestKey);
				RequestInfo requestInfo = headerBuilder.updateRequestInfo(mRequestInfo, null, null, null, null).getRequestInfo();

				return StoreApiManager.getInstance().getLoginV5Api(requestInfo)
						.loginMDN(10000,
								mTelcoResult.telco_code,
										mTelcoResult.telco_deviceType, checkApkSignedHash(mRequestInfo, mApkList), mSmsCertificate);
			} catch(CommonBusinessLogicError e) {
				// 4200: request succeeded but the user is not a member
				if(Integer.parseInt(e.getErrCode()) == 4200) {
					throw new BusinessLogicError(NOT_MEMBER, e.getMessage());
				}
				throw e;
			}
		}

		/**
		 * Same caller rule as the other loaders, written as an early return of the valid data.
		 */
		private SessionId requestSessionId() throws InterruptedException, ServerError, TimeoutException, AccessFailError, BusinessLogicError, CommonBusinessLogicError, InvalidParameterValueException, InvalidHeaderException {
			SessionId data = new SessionId();
			// getSessionId는 메인 스토어 클라이언트와 메시지앱에서만 호출
			if(mRequestInfo.getCallerPackageName().equalsIgnoreCase(AppAssist.getInstance().getInstalledMainStoreClientPkgName())
					|| mRequestInfo.getCallerPackageName().equalsIgnoreCase("com.skt.skaf.OA00050017")) {

				data = StoreApiManager.getInstance()
						.getOtherClassificationV5Api(mRequestInfo)
						.getSessionId(10000);
			} else {
				data.sessionId = "";
				data.mbrno = "";
			}
			if(data.sessionId != null && data.mbrno != null) {
				return data;
			}

			return null;
		}
	}

	public abstract static class SendEmailForAuthDcl extends TStoreDataChangeListener<Boolean> {
		public SendEmailForAuthDcl(TStoreDataChangeListener.CommonDataLoaderExceptionHandler exceptionHandler) {
			super(exceptionHandler);
		}

		/**
		 * NOT_EXIST_MDN_OR_EMAILADDRESS and INVALID_EMAIL_FORMAT come from results 4003 and 4002
		 * in SendEmailForAuthLoader.
		 */
		@Override
		public final void onBizLogicException(int errorCode, String errorMessage, BusinessLogicError error) {
			if(errorCode == NOT_EXIST_MDN_OR_EMAILADDRESS) {
				onNotExistMdnOrEmailAddress();
			} else if(errorCode == INVALID_EMAIL_FORMAT) {
				onInvalidEmailFormat(errorMessage);
			} else if(errorCode == NOT_HANDLED_SERVER_RESPONED) {
				onServerResponseBizError(errorMessage);
			} else {
				OssLog.e(UserManagerAuth.class.getSimpleName(), "" + errorCode);
			}
		}

		public abstract void onInvalidEmailFormat(String errorMessage);

		public abstract void onNotExistMdnOrEmailAddress();

		public abstract void onServerResponseBizError(String errorMessage);
	}

	public abstract static class SendSmsConfirmDcl extends TStoreDataChangeListener<Boolean> {
		public SendSmsConfirmDcl(TStoreDataChangeListener.CommonDataLoaderExceptionHandler exceptionHandler) {
			super(exceptionHandler);
		}

		/**
		 * Ids other than these two are dropped without being logged.
		 */
		@Override
		public final void onBizLogicException(int errorCode, String errorMessage, BusinessLogicError error) {
			if(errorCode == NOT_HANDLED_SERVER_RESPONED) {
				onServerResponseBizError(errorMessage);
			} else if(errorCode == INCORRECT_SMSAUTH_CODE) {
				onInCorrectSmsAuthCode();
			}
		}

		public abstract void onInCorrectSmsAuthCode();

		public abstract void onServerResponseBizError(String errorMessage);
	}

	public abstract static class SendSmsForAuthDcl extends TStoreDataChangeListener<SmsAuthDto> {
		public SendSmsForAuthDcl(TStoreDataChangeListener.CommonDataLoaderExceptionHandler exceptionHandler) {
			super(exceptionHandler);
		}

		/**
		 * INVALID_FORMAT_MDN and NOT_EXIST_MDN_OR_EMAILADDRESS come from results 27052 and 4003 in
		 * SendSmsForAuthLoader; unlisted ids are logged by number.
		 */
		@Override
		public final void onBizLogicException(int errorCode, String errorMessage, BusinessLogicError error) {
			if(errorCode == NOT_HANDLED_SERVER_RESPONED) {
				onServerResponseBizError(errorMessage);
			} else if(errorCode == INVALID_FORMAT_MDN) {
				onInvalidFormatMdnBizError();
			} else if(errorCode == NOT_MEMBER_MDN) {
				onNotMemberMdnBizError();
			} else if(errorCode == NOT_EXIST_MDN_OR_EMAILADDRESS) {
				onNotExistMdnOrEmailAddress();
			} else {
				OssLog.e(UserManagerAuth.class.getSimpleName(), "" + errorCode);
			}
		}

		public abstract void onInvalidFormatMdnBizError();

		public abstract void onNotExistMdnOrEmailAddress();

		public abstract void onNotMemberMdnBizError();

		public abstract void onServerResponseBizError(String errorMessage);
	}

	public abstract static class MovePurchasedItemByNaverDcl extends TStoreDataChangeListener<Boolean> {
		public MovePurchasedItemByNaverDcl(TStoreDataChangeListener.CommonDataLoaderExceptionHandler exceptionHandler) {
			super(exceptionHandler);
		}

		/**
		 * FAIL_MOVE_NAVER_PURCHASE_DB and INVALID_SOCIAL_TOKEN come from results 54051 and 4332 in
		 * MovePurchasedItemByNaverLoader.
		 */
		@Override
		public final void onBizLogicException(int errorCode, String errorMessage, BusinessLogicError error) {
			if(errorCode == FAIL_MOVE_NAVER_PURCHASE_DB) {
				onFailMoveNaverDBBizError(errorMessage);
			} else if(errorCode == INVALID_SOCIAL_TOKEN) {
				onInvalidSocialToken(errorMessage);
			} else if(errorCode == NOT_HANDLED_SERVER_RESPONED) {
				onServerResponseBizError(errorMessage);
			} else {
				OssLog.e(UserManagerAuth.class.getSimpleName(), "" + errorCode);
			}
		}

		public abstract void onFailMoveNaverDBBizError(String errorMessage);

		public abstract void onInvalidSocialToken(String errorMessage);

		public abstract void onServerResponseBizError(String errorMessage);
	}

	public abstract static class GetPurchaseCountDcl extends TStoreDataChangeListener<Integer> {
		public GetPurchaseCountDcl(TStoreDataChangeListener.CommonDataLoaderExceptionHandler exceptionHandler) {
			super(exceptionHandler);
		}

		/**
		 * Same dispatch shape as GetPurchaseCountByNaverDcl, keyed on
		 * NO_RECORD_ONESTORE_PURCHASE_DB instead.
		 */
		@Override
		public final void onBizLogicException(int errorCode, String errorMessage, BusinessLogicError error) {
			if(errorCode == NO_RECORD_ONESTORE_PURCHASE_DB) {
				onNoRecordOnestorePurchaseDB(errorMessage);
			} else if(errorCode == NOT_HANDLED_SERVER_RESPONED) {
				onServerResponseBizError(errorMessage);
			} else {
				OssLog.e(UserManagerAuth.class.getSimpleName(), "" + errorCode);
			}
		}

		public abstract void onNoRecordOnestorePurchaseDB(String errorMessage);

		public abstract void onServerResponseBizError(String errorMessage);
	}           // 본인인증 사용자정보 불일치.

    public static abstract class JoinDcl extends TStoreDataChangeListener<JoinResult> {
        public JoinDcl(CommonDataLoaderExceptionHandler commonDataLoaderExceptionHandler) {
            super(commonDataLoaderExceptionHandler);
        }

        /**
         * Both MISMATCH_IMEI variants share onMismatchImeiBizError. NEED_PRELOGIN and
         * NEED_PARENT_CONSENT_14_AGE have no branch here and are only logged by number.
         */
        @Override
        public final void onBizLogicException(int status, String errorMsg, BusinessLogicError bizLogicError) {
            if (status == NOT_AGREE_POLICY) onInvalidAgreePolicyBizError();
            else if (status == INVALID_14_AGE) onInvalid14AgeBizError();
            else if (status == NEED_USER_INFO_INIT) onRetryAfterUserInfoInit(errorMsg);
            else if (status == MISMATCH_IMEI || status == MISMATCH_IMEI_KT_UPLUS) onMismatchImeiBizError(errorMsg);
            else if (status == MISMATCH_USIM_SERIAL_NUM) onMismatchUsimSerialBizError(errorMsg);
            else if (status == ALREADY_JOINED_MEMBER) onAlreadyJoinedMember(status, errorMsg);
            else if (status == NOT_HANDLED_SERVER_RESPONED) onServerResponseBizError(errorMsg);
            else OssLog.e(UserManagerAuth.class.getSimpleName(), status + "");
        }

        public abstract void onInvalidAgreePolicyBizError();
        public abstract void onInvalid14AgeBizError();
        public abstract void onRetryAfterUserInfoInit(String unknownString);
        public abstract void onMismatchImeiBizError(String carrier);
        public abstract void onMismatchUsimSerialBizError(String enforce);
        public abstract void onAlreadyJoinedMember(int errorCode, String mdn);
        public abstract void onServerResponseBizError(String errorMessage);
    }

    public static abstract class LoginIdDcl extends TStoreDataChangeListener<LoginResult> {
        public LoginIdDcl(CommonDataLoaderExceptionHandler commonDataLoaderExceptionHandler) {
            super(commonDataLoaderExceptionHandler);
        }

        /**
         * For NEED_AGREE_CHANGE_STIPULATION it casts the error to ReAgreementBizLogicError to
         * deliver its dto. For OVER_REG_DEV the message passed on is the eToken set by
         * generateLoginException.
         */
        @Override
        public final void onBizLogicException(int status, String errorMsg, BusinessLogicError bizLogicError) {
            if (status == NOT_MEMBER) onNotMemberBizError();
            else if (status == INVALID_ID || status == INVALID_USER_AUTH_TOKEN) onInvalidIdBizError(status);
            else if (status == INVALID_PASSWD) onInvalidPasswordBizError();
            else if (status == NEED_REG_DEV) onNeedRegDeviceBizError();
            else if (status == NEED_REG_DEV_ANOTHER) onNeedRegDeviceAnotherBizError();
            else if (status == OVER_REG_DEV) onNeedRegDevcieOverBizError(errorMsg);
            else if (status == FAIL_REG_DEV) onFailRegDeviceBizError();
            else if (status == NOT_HANDLED_SERVER_RESPONED) onServerResponseBizError(errorMsg);
            else if (status == INVALID_PIN_AUTH_FAIL) onInvalidPinBizError(errorMsg);
            else if (status == MISMATCH_IMEI || status == MISMATCH_IMEI_KT_UPLUS) onMismatchImeiBizError(errorMsg);
            else if (status == MISMATCH_USIM_SERIAL_NUM) onMismatchUsimSerialBizError(errorMsg);
            else if (status == NEED_AGREE_CHANGE_STIPULATION) onNeedAgreeChangeStipulationBizError(((ReAgreementBizLogicError) bizLogicError).reAgreementDto);
            else if (status == NEED_PARENT_CONSENT_14_AGE) onNeedParentConsent(errorMsg);
            else if (status == MISMATCH_MOBILE_AUTH_INFO) onMismatchAuthInfoBizError(errorMsg);
            else OssLog.e(UserManagerAuth.class.getSimpleName(), status + "");
        }

        public abstract void onNotMemberBizError();
        public abstract void onInvalidIdBizError(int errorCode);
        public abstract void onInvalidPasswordBizError();
        public abstract void onNeedRegDeviceBizError();
        public abstract void onNeedRegDeviceAnotherBizError();
        public abstract void onNeedRegDevcieOverBizError(String mdn);
        public abstract void onFailRegDeviceBizError();
        public abstract void onInvalidPasswordForRegisterBizError();
        public abstract void onServerResponseBizError(String errorMessage); // 일반적인 경우
        public abstract void onInvalidPinBizError(String remainedCount);
        public abstract void onNeedAgreeChangeStipulationBizError(ReAgreementDto reAgreementDto);
        public abstract void onNeedParentConsent(String mdn);
        public abstract void onMismatchImeiBizError(String carrier);
        public abstract void onMismatchUsimSerialBizError(String mdn);
        public abstract void onMismatchAuthInfoBizError(String errMsg); // 본인인증 사용자정보 불일치.
    }

    public static abstract class LoginMdnDcl extends TStoreDataChangeListener<LoginResult> {
        public LoginMdnDcl(CommonDataLoaderExceptionHandler commonDataLoaderExceptionHandler) {
            super(commonDataLoaderExceptionHandler);
        }

        /**
         * NEED_PRELOGIN has no branch and is logged by number; the re-agreement branch relies on
         * the same cast as LoginIdDcl.
         */
        @Override
        public final void onBizLogicException(int status, String errorMsg, BusinessLogicError bizLogicError) {
            if (status == NOT_MEMBER) onNotMemberBizError();
            else if (status == NO_MDN) onNoMdnBizError();
            else if (status == NOT_HANDLED_SERVER_RESPONED) onServerResponseBizError(errorMsg);
            else if (status == NEED_AGREE_MANDATORY) onNeedAgreeMandatoryBizError();
            else if (status == NEED_AGREE_CHANGE_STIPULATION) onNeedAgreeChangeStipulationBizError(((ReAgreementBizLogicError) bizLogicError).reAgreementDto);
            else if (status == INVALID_PIN_AUTH_FAIL) onInvalidPinBizError(errorMsg);
            else if (status == MISMATCH_IMEI || status == MISMATCH_IMEI_KT_UPLUS) onMismatchImeiBizError(errorMsg);
            else if (status == MISMATCH_USIM_SERIAL_NUM) onMismatchUsimSerialBizError(errorMsg);
            else if (status == NEED_PARENT_CONSENT_14_AGE) onNeedParentConsent(errorMsg);
            else OssLog.e(UserManagerAuth.class.getSimpleName(), status + "");
        }

        public abstract void onNeedAgreeChangeStipulationBizError(ReAgreementDto reAgreementDto); // 약관 변경으로 재동의 필요
        public abstract void onNeedParentConsent(String mdn); // 14세미만 부모 동의필요
        public abstract void onNoMdnBizError(); // 비휴대폰
        public abstract void onNotMemberBizError(); // 비회원
        public abstract void onServerResponseBizError(String errorMessage); // 일반적인 경우
        public abstract void onNeedAgreeMandatoryBizError(); // 회원약관 미동의
        public abstract void onInvalidPinBizError(String remainedCount);
        public abstract void onMismatchImeiBizError(String carrier);
        public abstract void onMismatchUsimSerialBizError(String mdn);
    }

    public static abstract class LoginWithLoginTokenDcl extends TStoreDataChangeListener<LoginResult> {
        public LoginWithLoginTokenDcl(CommonDataLoaderExceptionHandler commonDataLoaderExceptionHandler) {
            super(commonDataLoaderExceptionHandler);
        }

        /**
         * Unlike LoginIdDcl, OVER_REG_DEV is delivered without its eToken and
         * INVALID_USER_AUTH_TOKEN has no branch, so it is only logged.
         */
        @Override
        public final void onBizLogicException(int status, String errorMsg, BusinessLogicError bizLogicError) {
            if (status == NOT_MEMBER) onNotMemberBizError();
            else if (status == EXPIRED_LOGIN_TOKEN) onExpiredLoginTokenBizError();
            else if (status == INVALID_LOGIN_TOKEN) onInvalidLoginTokenBizError();
            else if (status == INVALID_LOGIN_TOKEN_AS_DEVICE_INFO) onInvalidLoginTokenAsDeviceInfoBizError();
            else if (status == INVALID_ID) onInvalidIdBizError();
            else if (status == INVALID_PASSWD) onInvalidPasswordBizError();
            else if (status == NEED_REG_DEV) onNeedRegDeviceBizError();
            else if (status == NEED_REG_DEV_ANOTHER) onNeedRegDeviceAnotherBizError();
            else if (status == OVER_REG_DEV) onNeedRegDevcieOverBizError();
            else if (status == FAIL_REG_DEV) onFailRegDeviceBizError();
            else if (status == INVALID_PIN_AUTH_FAIL) onInvalidPinBizError(errorMsg);
            else if (status == MISMATCH_IMEI || status == MISMATCH_IMEI_KT_UPLUS) onMismatchImeiBizError(errorMsg);
            else if (status == MISMATCH_USIM_SERIAL_NUM) onMismatchUsimSerialBizError(errorMsg);
            else if (status == NEED_AGREE_CHANGE_STIPULATION) onNeedAgreeChangeStipulationBizError(((ReAgreementBizLogicError) bizLogicError).reAgreementDto);
            else if (status == NEED_PARENT_CONSENT_14_AGE) onNeedParentConsent(errorMsg);
            else if (status == NOT_HANDLED_SERVER_RESPONED) onServerResponseBizError(errorMsg);
            else OssLog.e(UserManagerAuth.class.getSimpleName(), status + "");
        }

        public abstract void onNotMemberBizError();
        public abstract void onExpiredLoginTokenBizError();
        public abstract void onInvalidLoginTokenBizError();
        public abstract void onInvalidLoginTokenAsDeviceInfoBizError();
        public abstract void onInvalidIdBizError();
        public abstract void onInvalidPasswordBizError();
        public abstract void onNeedRegDeviceBizError();
        public abstract void onNeedRegDeviceAnotherBizError();
        public abstract void onNeedRegDevcieOverBizError();
        public abstract void onFailRegDeviceBizError();
        public abstract void onInvalidPasswordForRegisterBizError();
        public abstract void onServerResponseBizError(String errorMessage);
        public abstract void onInvalidPinBizError(String remainedCount);
        public abstract void onNeedAgreeChangeStipulationBizError(ReAgreementDto reAgreementDto);
        public abstract void onNeedParentConsent(String mdn);
        public abstract void onMismatchImeiBizError(String carrier);
        public abstract void onMismatchUsimSerialBizError(String mdn);
    }

    public static abstract class FindIdOrPasswordDcl extends TStoreDataChangeListener<Boolean> {

        public FindIdOrPasswordDcl(CommonDataLoaderExceptionHandler commonDataLoaderExceptionHandler) {
            super(commonDataLoaderExceptionHandler);
        }

        /**
         * Shared by the SMS, email and password lookups, so it covers all the ids those three
         * loaders throw.
         */
        @Override
        public final void onBizLogicException(int status, String errorMsg, BusinessLogicError bizLogicError) {
            if (status == FAIL_SEND_SMS) onFailSendSms();
            else if (status == INCORRECT_SMSAUTH_CODE) onInCorrectSmsAuthCode();
            else if (status == NOT_MEMBER_ID) onNotMemberId();
            else if (status == TIMEOUT_SMSAUTH_CODE) onTimeoutSmsAuthCode();
            else if (status == NOT_EXIST_MDN_OR_EMAILADDRESS) onNotExistMdnOrEmailAddress();
            else if (status == INVALID_EMAIL_FORMAT) onInvalidEmailFormat();
            else if (status == NOT_HANDLED_SERVER_RESPONED) onServerResponseBizError(errorMsg);
            else OssLog.e(UserManagerAuth.class.getSimpleName(), status + "");
        }

        public abstract void onFailSendSms();
        public abstract void onInCorrectSmsAuthCode();
        public abstract void onNotMemberId();
        public abstract void onTimeoutSmsAuthCode();
        public abstract void onNotExistMdnOrEmailAddress();
        public abstract void onInvalidEmailFormat();
        public abstract void onServerResponseBizError(String errorMessage);
    }

    /**
     * BusinessLogicError carrying a ReAgreementDto. Its message is always null. The Dcl listeners
     * can read the private dto because nested classes share private access within the top-level
     * class.
     */
    private static class ReAgreementBizLogicError extends BusinessLogicError {
        private static final long serialVersionUID = 3550900333080214224L;
        private ReAgreementDto reAgreementDto;

        private ReAgreementBizLogicError(int status, ReAgreementDto reAgreementDto) {
            super(status, null);
            this.reAgreementDto = reAgreementDto;
        }
    }
}
