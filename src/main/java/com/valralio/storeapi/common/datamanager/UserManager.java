/*
 * Exposes account operations as one shared instance from getInstance: nonce and telco lookup,
 * login by phone number, ID or token, logout, joining, ID and password recovery, device lists,
 * terms, purchase moves and session extension. Most methods ask the UserManagerAuth built in
 * initContext for a task tied to a caller's callback (dcl) and request info. They then pass that
 * task to releaseAndRunTask from TStoreDataManager, so results arrive through the callback, not a
 * return value. initContext must run before any method that uses that helper. loadNonceInfoAndWait
 * and extendETokenSync instead return their results directly, and getLastLoginInfo reads straight
 * from OneStoreAccountManager.
 */
package com.valralio.storeapi.common.datamanager;

import android.content.Context;

import com.valralio.api.common.RequestInfo;
import com.valralio.api.manager.StoreApiManager;
import com.valralio.api.model.exception.BusinessLogicError;
import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.InvalidParameterValueException;
import com.valralio.api.model.exception.ServerError;
import com.valralio.auth.accountmanager.LastLoginInfo;
import com.valralio.auth.accountmanager.OneStoreAccountManager;
import com.valralio.component.apimanager.ServiceManager;
import com.valralio.storeapi.common.UserInfo;
import com.valralio.storeapi.common.dto.AuthSignatureDto;
import com.valralio.storeapi.common.dto.NonceResult;
import com.valralio.storeapi.common.dto.SmsAuthDto;
import com.valralio.storeapi.common.dto.TelcoResult;
import com.cysanix.tstore.v4.bean.SessionResult;
import com.cysanix.tstore.v4.bean.SmsCertificate;
import com.cysanix.tstore.v4.bean.TermsInfo;
import com.skplanet.android.common.dataloader.DedicatedDataManager;
import com.skplanet.android.common.io.AccessFailError;

import java.util.ArrayList;
import java.util.concurrent.TimeoutException;

public class UserManager extends TStoreDataManager {
    /**
     * Holds the shared instance, built from UserManager.class; the field is private, so other
     * classes reach the instance through getInstance.
     */
    private static SingletonHolder<UserManager> mSingletonHolder = new SingletonHolder<>(UserManager.class);

    public static UserManager getInstance() {
        return mSingletonHolder.get();
    }

    private static final String LOGIN_IF_TAG = "LOGIN_IF";

    /**
     * Null until initContext runs. Every load method, plus InquireMemberForDmp and
     * loadNonceInfoAndWait, calls through it, so calling any of them earlier throws a
     * NullPointerException.
     */
    private UserManagerAuth mUserManagerAuth;

    /**
     * Private, so no other class can call this constructor directly; the thread type goes straight
     * to TStoreDataManager.
     */
    private UserManager(final DedicatedDataManager.ThreadType threadType) {
        super(threadType);
    }

    /**
     * Must be called before any request method. A second call replaces the helper with one bound
     * to the new context, and only tasks built after that use it.
     */
    public void initContext(final Context context) {
        mUserManagerAuth = new UserManagerAuth(context);
    }

    /**
     * Reads directly from OneStoreAccountManager and never touches mUserManagerAuth, so it works
     * even before initContext has run.
     */
    public LastLoginInfo getLastLoginInfo(final Context context) {
        return OneStoreAccountManager.getLastLoginInfo(context);
    }


    /**
     * Blocking counterpart of loadNonceInfo: the nonce comes back as the return value, and each
     * failure surfaces as one of the declared exceptions rather than through a callback.
     */
    public NonceResult loadNonceInfoAndWait(final RequestInfo requestInfo)
            throws InterruptedException, CommonBusinessLogicError, BusinessLogicError, TimeoutException,
            AccessFailError, ServerError, InvalidParameterValueException {

        return mUserManagerAuth.getNonceAndWait(requestInfo);
    }

    /**
     * Non-blocking nonce request: the task built by getNonce goes to releaseAndRunTask, and the
     * outcome reaches dcl, not the caller.
     */
    public void loadNonceInfo(final UserManagerAuth.GetNonceDcl dcl, final RequestInfo requestInfo) {
        releaseAndRunTask(mUserManagerAuth.getNonce(dcl, requestInfo));
    }

    /**
     * Same shape as loadNonceInfo, but the task is built by getNonceForAutoUpdate.
     */
    public void loadNonceInfoForAutoUpdate(final UserManagerAuth.GetNonceDcl dcl, final RequestInfo requestInfo) {
        releaseAndRunTask(mUserManagerAuth.getNonceForAutoUpdate(dcl, requestInfo));
    }

    /**
     * 1. 전화번호 획득
     *
     * @param dcl
     * @param requestInfo
     */
    public void loadTelcoInfo(final UserManagerAuth.GetTelcoDcl dcl, final RequestInfo requestInfo) {
        // The printLoginInterface calls in this class pass the calling method's name, but they
        // have no effect on the request that follows.
        printLoginInterface(requestInfo, "loadTelcoInfo");
        releaseAndRunTask(mUserManagerAuth.getTelco(dcl, requestInfo));
    }

    /**
     * 1. 로그인  (Login use MDN)
     *
     * @param dcl
     * @param requestInfo
     * @param nonceResult
     * @param telcoResult
     */
    public void loadLoginMdn(
            final UserManagerAuth.LoginMdnDcl dcl
            , final RequestInfo requestInfo
            , final NonceResult nonceResult
            , final TelcoResult telcoResult
            , final SmsCertificate smsCertificate) {

        printLoginInterface(requestInfo, "loadLoginMdn");
        // The nonce, telco result and SMS certificate are forwarded untouched. Obtaining them
        // beforehand, for example through loadNonceInfo and loadTelcoInfo, is the caller's job.
        releaseAndRunTask(mUserManagerAuth.loginMdn(dcl, requestInfo, nonceResult, telcoResult, smsCertificate));
    }


    /**
     * 1. 자동 로그인  (Login use Login Token)
     *
     * @param dcl
     * @param requestInfo
     * @param nonceResult
     */
    public void loadLoginWithLoginToken(final UserManagerAuth.LoginWithLoginTokenDcl dcl, final RequestInfo requestInfo, final NonceResult nonceResult
            , final String loginToken) {
        printLoginInterface(requestInfo, "loadLoginWithLoginToken");
        releaseAndRunTask(mUserManagerAuth.loginWithLoginToken(dcl, requestInfo, nonceResult, loginToken));
    }

    /**
     * 1. 자동 로그인  (Login use Login Token)
     *
     * @param dcl
     * @param requestInfo
     * @param nonceResult
     */
    public void loadLoginAutoUpdate(final UserManagerAuth.LoginAutoUpdateDcl dcl, final NonceResult nonceResult, final RequestInfo requestInfo
            , final String loginToken) {
        // The signature takes nonceResult before requestInfo, the reverse of
        // loadLoginWithLoginToken, and the call puts them back in the order loginAutoUpdate takes.
        // This method also skips printLoginInterface.
        releaseAndRunTask(mUserManagerAuth.loginAutoUpdate(dcl, requestInfo, nonceResult, loginToken));
    }

    /**
     * 1. 통합로그인
     *
     * @param dcl
     * @param requestInfo
     */
    public void loadGetUserAuthToken(final UserManagerAuth.GetUserAuthTokenDcl dcl, final RequestInfo requestInfo,
                                     final String id, final String password) {
        printLoginInterface(requestInfo, "loadGetUserAuthToken");
        // id and password go to getUserAuthToken as given. Unlike loadLoginId, no nonce or telco
        // result is needed on this path.
        releaseAndRunTask(mUserManagerAuth.getUserAuthToken(dcl, requestInfo, id, password));
    }

    /**
     * 1. 로그인  (Login use ID/PW)
     */
    public void loadLoginId(
            final UserManagerAuth.LoginIdDcl dcl
            , final RequestInfo requestInfo
            , final NonceResult nonceResult
            , final TelcoResult telcoResult
            , final String id
            , final String password
            , final String name
            , final String birth
            , final String gender
            , final String authNumber
            , final SmsCertificate smsCertificate
            , final String userIdx
            , final String deviceIdx) {
        printLoginInterface(requestInfo, "loadLoginId");

        // All thirteen arguments are forwarded in declaration order. LoginId must take them in
        // exactly that order, because many neighbours are Strings and a swapped pair would still
        // compile.
        releaseAndRunTask(mUserManagerAuth.LoginId(dcl, requestInfo, nonceResult, telcoResult, id, password, name, birth, gender, authNumber, smsCertificate, userIdx, deviceIdx));
    }

    public void loadLogout(
            final UserManagerAuth.LogoutDcl dcl
            , final RequestInfo requestInfo) {
        // Logout needs only the request info; the Samsung variant further down takes no request
        // info at all.
        releaseAndRunTask(mUserManagerAuth.logout(dcl, requestInfo));
    }


    public void loadFindIdBySMS(UserManagerAuth.FindIdOrPasswordDcl dcl, RequestInfo requestInfo, SmsAuthDto smsAuthDto, String phone) {
        printLoginInterface(requestInfo, "loadFindIdBySMS");
        // Both find-ID methods and loadFindPassword use the FindIdOrPasswordDcl callback type, so
        // one listener can serve all three.
        releaseAndRunTask(mUserManagerAuth.findIdBySms(dcl, requestInfo, smsAuthDto, phone));
    }

    public void loadFindIdByEmail(UserManagerAuth.FindIdOrPasswordDcl dcl, RequestInfo requestInfo, String name, String birth) {
        printLoginInterface(requestInfo, "loadFindIdByEmail");
        releaseAndRunTask(mUserManagerAuth.findIdByEmail(dcl, requestInfo, name, birth));
    }

    /**
     * 1. 아이디/비밀번호 변경
     *
     * @param dcl
     * @param requestInfo
     * @param newId       신규 아이디
     * @param newPassword 신규 비밀번호
     */
    public void loadModifyId(UserManagerAuth.ModifyIdDcl dcl, final RequestInfo requestInfo,
                             final String id,
                             final String password,
                             final String newId,
                             final String newPassword,
                             final String phone,
                             final String certifyNumber,
                             final String deviceIdx) {

        // Nine arguments go to modifyId in declaration order. Adjacent String pairs such as
        // id/password and newId/newPassword would compile even if swapped, so order matters when
        // editing. This path does not call printLoginInterface.
        releaseAndRunTask(mUserManagerAuth.modifyId(dcl,
                requestInfo,
                id,
                password,
                newId,
                newPassword,
                phone,
                certifyNumber,
                deviceIdx));
    }

    public void loadFindPassword(UserManagerAuth.FindIdOrPasswordDcl dcl, RequestInfo requestInfo, String id) {
        releaseAndRunTask(mUserManagerAuth.findpassword(dcl, requestInfo, id));
    }

    /**
     * 1.단말등록정보 조회
     *
     * @param dcl         --
     * @param requestInfo --
     */
    public void loadRegisterDeviceList(UserManagerAuth.RegisteredDeviceListDcl dcl, final RequestInfo requestInfo) {
        releaseAndRunTask(mUserManagerAuth.deviceRegisterList(dcl, requestInfo));
    }

    /**
     * 1. 삭제 요청
     *
     * @param dcl       --
     * @param requestInfo --
     */
    public void loadRequestDeleteDevices(UserManagerAuth.DeleteDeviceDcl dcl, final RequestInfo requestInfo, final ArrayList<String> factorList) {
        // factorList is handed to devicesDeleter as is; this method does not check it for empty or
        // duplicate entries.
        releaseAndRunTask(mUserManagerAuth.devicesDeleter(dcl, requestInfo, factorList));
    }

    /**
     * 전화번호로 가입
     *
     * @param dcl
     * @param requestInfo
     * @param userInfo
     * @param deivceId
     * @param telcoResult
     * @param smsCertificate
     */
    public void loadJoinMdn(UserManagerAuth.JoinDcl dcl,
                            final RequestInfo requestInfo,
                            final UserInfo userInfo,
                            final String deivceId,
                            final TelcoResult telcoResult,
                            final SmsCertificate smsCertificate) {
        printLoginInterface(requestInfo, "loadJoinMdn");
        releaseAndRunTask(mUserManagerAuth.joinMdn(dcl, requestInfo, userInfo, deivceId, telcoResult, smsCertificate));
    }

    /**
     * ID로 가입
     *
     * @param dcl
     * @param requestInfo
     * @param userInfo
     * @param id
     * @param password
     * @param email
     * @param nickname
     * @param birth
     * @param gender
     * @param telcoResult
     * @param certifyNumber
     * @param smsCertificate
     */
    public void loadJoinId(UserManagerAuth.JoinDcl dcl
            , final RequestInfo requestInfo
            , final UserInfo userInfo
            , final String id
            , final String password
            , final String email
            , final String nickname
            , final String birth
            , final TelcoResult telcoResult
            , final String certifyNumber
            , final SmsCertificate smsCertificate) {
        printLoginInterface(requestInfo, "loadJoinId");
        // Shorter overload: it behaves exactly like calling the longer overload below with
        // isJoinButLogin set to false.
        releaseAndRunTask(mUserManagerAuth.joinId(dcl, requestInfo, userInfo, id, password, email, nickname, birth, telcoResult, certifyNumber, smsCertificate, false));
    }

    /**
     * Lets the caller choose isJoinButLogin; apart from that flag, it builds the same joinId task
     * as the overload above.
     */
    public void loadJoinId(UserManagerAuth.JoinDcl dcl
            , final RequestInfo requestInfo
            , final UserInfo userInfo
            , final String id
            , final String password
            , final String email
            , final String nickname
            , final String birth
            , final TelcoResult telcoResult
            , final String certifyNumber
            , final SmsCertificate smsCertificate
            , final boolean isJoinButLogin) {
        printLoginInterface(requestInfo, "loadJoinId");
        releaseAndRunTask(mUserManagerAuth.joinId(dcl, requestInfo, userInfo, id, password, email, nickname, birth, telcoResult, certifyNumber, smsCertificate, isJoinButLogin));
    }

    public void loadWithdrawMember(UserManagerAuth.WithdrawMemberDcl dcl, RequestInfo requestInfo, String withdrawReason, String withdrawCause) {
        releaseAndRunTask(mUserManagerAuth.withDrawMember(dcl, requestInfo, withdrawReason, withdrawCause));
    }

    public void loadSetTerms(UserManagerAuth.SetTermsDcl dcl, RequestInfo requestInfo, ArrayList<TermsInfo> termsInfoArrayList) {
        releaseAndRunTask(mUserManagerAuth.setTerms(dcl, requestInfo, termsInfoArrayList));
    }

    public void loadSearchIdMatchedMdn(UserManagerAuth.SearchIdMatchedMdnDcl dcl, RequestInfo requestInfo) {
        releaseAndRunTask(mUserManagerAuth.searchIdMatchedMdn(dcl, requestInfo));
    }

    public void loadGetPurchaseCountByNaver(UserManagerAuth.GetPurchaseCountByNaverDcl dcl, RequestInfo requestInfo, String naverId) {
        releaseAndRunTask(mUserManagerAuth.getPurchaseCountByNaver(dcl, requestInfo, naverId));
    }

    public void loadMovePurchasedItemByNaver(UserManagerAuth.MovePurchasedItemByNaverDcl dcl, RequestInfo requestInfo, String naverId, String fromUserKey, String toUserKey, int expectedCount) {
        // All six arguments reach movePurchasedItemByNaver unchanged; expectedCount is supplied by
        // the caller, not computed or checked here.
        releaseAndRunTask(mUserManagerAuth.movePurchasedItemByNaver(dcl, requestInfo, naverId, fromUserKey, toUserKey, expectedCount));
    }

    public void loadSendSmsForFindingId(UserManagerAuth.SendSmsForAuthDcl dcl, RequestInfo requestInfo, String phone, String name, boolean isCountryForeign) {
        // Despite the method name, the task comes from the general sendSmsForAuth; phone, name and
        // isCountryForeign are forwarded for that task to handle.
        releaseAndRunTask(mUserManagerAuth.sendSmsForAuth(dcl, requestInfo, phone, name, isCountryForeign));
    }

    public void loadSendEmailForFindingId(UserManagerAuth.SendEmailForAuthDcl dcl, RequestInfo requestInfo, String email) {
        releaseAndRunTask(mUserManagerAuth.sendEmailForAuth(dcl, requestInfo, email));
    }

    public void loadGlossaryMetaData(UserManagerAuth.GlossaryMetaDataDcl dcl, RequestInfo requestInfo) {
        releaseAndRunTask(mUserManagerAuth.glossaryMetaData(dcl, requestInfo));
    }

    // 이용권/구매제한 차단 해제 요청
    public void loadLimitCancel(UserManagerAuth.LimitCancelDcl dcl, RequestInfo requestInfo) {
        releaseAndRunTask(mUserManagerAuth.limitCancel(dcl, requestInfo));
    }

    // 아이디 전환시 네이버 아이디 허용 유무
    public void loadIsShowNaver(UserManagerAuth.IsShowNaverDcl dcl, RequestInfo requestInfo) {
        releaseAndRunTask(mUserManagerAuth.isShowNaver(dcl, requestInfo));
    }

    public void loadGetMainInfo(UserManagerAuth.GetMainInfoDcl dcl, RequestInfo requestInfo) {
        releaseAndRunTask(mUserManagerAuth.getMainInfo(dcl, requestInfo));
    }

    public void loadMovePurchasedItemByClink(UserManagerAuth.MovePurchasedItemByClinkDcl dcl, RequestInfo requestInfo, String clinkId) {
        // Unlike the Naver move, the caller gives only clinkId, with no source or target user keys
        // and no expected count.
        releaseAndRunTask(mUserManagerAuth.MovePurchasedItemByClink(dcl, requestInfo, clinkId));
    }

    public void loadCertifyMWLoginToken(UserManagerAuth.CertifyMWLoginTokenDcl dcl, RequestInfo requestInfo, String loginToken, String mdn) {
        releaseAndRunTask(mUserManagerAuth.certifyMWLoginToken(dcl, requestInfo, loginToken, mdn));
    }

    public void InquireMemberForDmp(UserManagerAuth.InquireMemberForDmpDcl dcl, NonceResult nonceResult, RequestInfo requestInfo,String mdn) {
        // The signature takes nonceResult before requestInfo, but the call forwards requestInfo
        // first, matching inquireMemberForDmp's parameter order.
        releaseAndRunTask(mUserManagerAuth.inquireMemberForDmp(dcl, requestInfo,nonceResult,mdn));
    }

    /**
     * 1. 시그니처발급
     *
     * @param dcl         --
     * @param requestInfo --
     * @param mdn         휴대폰번호
     */
    public void loadSendAuthSignature(UserManagerAuth.SendAuthSignatureDcl dcl, final RequestInfo requestInfo,
                                      final String mdn, final String personId) {
        printLoginInterface(requestInfo, "loadSendAuthSignature");
        // Calls inquirySignature with mdn and personId. The AuthSignatureDto that
        // loadResetPassword needs is not returned here and must reach that method from the caller.
        releaseAndRunTask(mUserManagerAuth.inquirySignature(dcl, requestInfo, mdn, personId));
    }

    /**
     * 1. 비밀번호 변경
     *
     * @param dcl         --
     * @param requestInfo --
     * @param id          현재아이디
     * @param newPassword 바꿀비밀번호
     */
    public void loadResetPassword(UserManagerAuth.ResetPasswordDcl dcl, final RequestInfo requestInfo,
                                  final AuthSignatureDto authSignatureDto,
                                  final String id,
                                  final String newPassword) {
        printLoginInterface(requestInfo, "loadResetPassword");
        // Forwards the signature data, id and newPassword to setPasswordModify in that order.
        releaseAndRunTask(mUserManagerAuth.setPasswordModify(dcl, requestInfo, authSignatureDto, id, newPassword));
    }

    /**
     * Extends the session and returns a new RequestInfo carrying the refreshed eToken, or null on
     * any failure, so callers must check for null before using the result.
     */
    public RequestInfo extendETokenSync(RequestInfo requestInfo) {
        SessionResult sessionResultApiTask = null;
        try {
            // Runs on the calling thread rather than through releaseAndRunTask, and passes 10000
            // straight to requestExtensionSession.
            sessionResultApiTask = StoreApiManager.getInstance()
                    .getOtherClassificationV5Api(requestInfo).requestExtensionSession(10000);

            // Only resultCode 0 counts as success. With 0, a RequestInfo is rebuilt from the old
            // one plus the new eToken; with any other code, say 1, control falls through to the
            // final return of null.
            if (sessionResultApiTask.resultCode == 0) {
                return ServiceManager.getInstance().createRequestInfo(requestInfo, sessionResultApiTask.eToken);
            }

        } catch (Exception e) {
            // Any exception, including one from a null response, is printed and swallowed here,
            // and the method then returns null instead of rethrowing it.
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 유무선 개화 아이디가입 (samsung-new)
     * @param dcl
     * @param requestInfo
     * @param id
     * @param password
     * @param telcoResult
     * @param loginUserId
     */
    public void loadJoinIdForSamsung(UserManagerAuth.JoinDcl dcl
            , final RequestInfo requestInfo
            , final String id
            , final String password
            , final TelcoResult telcoResult
            , final String loginUserId) {
        // Unlike loadJoinId, no UserInfo, nickname, email or SMS certificate is sent; loginUserId
        // goes with the ID credentials and telco result to joinIdForSamsung.
        printLoginInterface(requestInfo, "loadJoinId");
        releaseAndRunTask(mUserManagerAuth.joinIdForSamsung(dcl, requestInfo, id, password, telcoResult, loginUserId));
    }

    public void loadLoginIdForSamsung(
            final UserManagerAuth.SamsungLoginIdDcl dcl
            , final RequestInfo requestInfo
            , final NonceResult nonceResult
            , final TelcoResult telcoResult
            , final String id
            , final String password
            , final String loginUserId) {
        printLoginInterface(requestInfo, "loadLoginIdForSamsung");
        // Follows the same pattern as loadLoginId with a smaller set: nonce, telco result, id,
        // password and loginUserId, forwarded in that order.
        releaseAndRunTask(mUserManagerAuth.LoginIdForSamsung(dcl, requestInfo, nonceResult, telcoResult, id, password, loginUserId));
    }

    // 로그아웃(logoutSamsung 전용)
    public void loadLogoutSamsung(
            final UserManagerAuth.LogoutDcl dcl) {
        // The only request method built without a RequestInfo; logoutSamsung receives just the
        // callback.
        releaseAndRunTask(mUserManagerAuth.logoutSamsung(dcl));
    }

    public void loadLoginWithLoginTokenForSamsung(final UserManagerAuth.LoginWithLoginTokenDcl dcl, final RequestInfo requestInfo, final NonceResult nonceResult
            , final String oneStoreToken) {
        printLoginInterface(requestInfo, "loadLoginWithLoginTokenForSamsung");
        // Same flow as loadLoginWithLoginToken, but oneStoreToken goes to
        // loginWithLoginTokenForSamsung instead.
        releaseAndRunTask(mUserManagerAuth.loginWithLoginTokenForSamsung(dcl, requestInfo, nonceResult, oneStoreToken));
    }

    /**
     * 유무선 개화 1. 전화번호 획득
     *
     * @param dcl
     * @param requestInfo
     */
    public void loadTelcoInfoForSamsung(UserManagerAuth.GetTelcoDcl dcl, final RequestInfo requestInfo) {
        printLoginInterface(requestInfo, "loadTelcoInfoForSamsung");
        // Uses the same GetTelcoDcl callback type as loadTelcoInfo, so a single listener class can
        // handle both telco lookups.
        releaseAndRunTask(mUserManagerAuth.getTelcoForSamsung(dcl, requestInfo));
    }


    // Intentionally does nothing.
    private void printLoginInterface(RequestInfo requestInfo, String ifName) {
    }
}
