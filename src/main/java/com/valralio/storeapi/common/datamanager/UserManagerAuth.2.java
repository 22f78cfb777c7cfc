package com.valralio.storeapi.common.datamanager;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import com.valralio.api.common.RequestInfo;
import com.valralio.api.manager.StoreApiManager;
import com.valralio.api.model.exception.BusinessLogicError;
import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.InvalidHeaderException;
import com.valralio.api.model.exception.InvalidParameterValueException;
import com.valralio.api.model.exception.ServerError;
import com.valralio.api.model.util.StringUtil;
import com.valralio.auth.accountmanager.OneStoreAccountManager;
import com.valralio.security.SecurityUtils;
import com.valralio.storeapi.common.UserInfo;
import com.valralio.storeapi.common.dto.AuthSignatureDto;
import com.valralio.storeapi.common.dto.LoginResult;
import com.valralio.storeapi.common.dto.NonceResult;
import com.valralio.storeapi.common.dto.ReAgreementDto;
import com.valralio.storeapi.common.dto.SearchTstoreIdInfo;
import com.valralio.storeapi.common.dto.TelcoResult;
import com.valralio.utils.OssLog;
import com.cysanix.tstore.assist.AppAssist;
import com.cysanix.tstore.v4.CommonEnum;
import com.cysanix.tstore.v4.bean.ApkList;
import com.cysanix.tstore.v4.bean.TermsInfo;
import com.skplanet.android.common.dataloader.DedicatedLoader;
import com.skplanet.android.common.io.AccessFailError;
import com.skplanet.model.bean.store.Description;
import com.skplanet.model.bean.store.MemberCertificate;
import java.util.ArrayList;
import java.util.concurrent.TimeoutException;

public class UserManagerAuth {
    private static final int INVALID_14_AGE;

    /**
     * Returns null for users already confirmed as over 14. Otherwise a stored auth code is
     * required; NOT_SETUP, missing info or a null code all throw INVALID_14_AGE.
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
     * Throws ReAgreementBizLogicError with NEED_AGREE_CHANGE_STIPULATION only when a forced term
     * has differing fields 3 and 4; returning normally means no re-agreement is needed.
     */
    private void handleAgreement(MemberCertificate memberCertificate, String callerServiceName) throws ReAgreementBizLogicError {
        // 스토어 이외 전시자의 자동로그인시 재동의 체크 안함.
        if (!TextUtils.isEmpty(callerServiceName) && callerServiceName.contains("background")) {
            return;
        }

        // Missing member or description data is treated as "nothing to re-agree" rather than an
        // error.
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
            ReAgreementDto dto = getAgreeListFromArray(needReagreeArray);
            // The eToken is copied onto the DTO so the agreement screen can continue the login
            // session after the user agrees.
            dto.eToken = memberCertificate.eToken;
            throw  new ReAgreementBizLogicError(NEED_AGREE_CHANGE_STIPULATION, dto);
        }
    }

    /**
     * Always returns an error (never null or throws). When the permission list is missing or empty
     * the error carries an empty ReAgreementDto with no eToken, so callers must handle blank term
     * fields.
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
                // Unlike getMandatoryPermission, every comma-separated entry is taken here without
                // the "forced" filter, so all listed terms are offered for agreement.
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

    private ArrayList<String> getMandatoryPermission(ArrayList<Description> descriptions) {
        ArrayList<String> forcedPermissionArray = new ArrayList<String>();

        for(Description descripts : descriptions){

            // Only the first description named "permission" is used; the break ignores any later
            // ones. A null value on that description makes split throw.
            if ("permission".equals(descripts.name)) {
                String value = descripts.value;

                String[] permission_agreement = value.split(",");

                for(String ele : permission_agreement ) {

                    // Each entry is a "/"-separated record; only entries with more than four parts
                    // are read, and index 2 equal to "forced" marks it as a mandatory term.
                    // Shorter entries are dropped silently instead of throwing
                    // ArrayIndexOutOfBounds.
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

    private ArrayList<String> getNeedReagreeList(ArrayList<String> forcedPermission) {

        ArrayList<String> dto = new ArrayList<String>();

        for (String element : forcedPermission) {

            // Empty entries are skipped first because the server can send "" items, and splitting
            // one yields a single part that could never pass the length check anyway.
            if (StringUtil.isEmpty(element)) { // ""같은 데이터가 내려와서 예외처리
                continue;
            }

            String[] sub = element.split("/");
            if(sub.length > 4) {
                // Fields 3 and 4 are compared case-insensitively; e.g. "a/b/forced/2/1" needs
                // re-agreement, while "a/b/forced/2/2" or "a/b/forced/v1/V1" does not.
                if (!sub[3].equalsIgnoreCase(sub[4])) {
                    dto.add(element);
                }
            }
        }

        return dto;
    }

    private ReAgreementDto getAgreeListFromArray(ArrayList<String> agreementArray) {
        // A null list returns null; an empty list returns a DTO with every field unset.
        if(agreementArray == null)
            return null;

        ReAgreementDto agreementDto = new ReAgreementDto();

        for(String element : agreementArray) {
            // Matching uses the filter plus a trailing "/" so one term's filter that is a prefix
            // of another's does not match the wrong term. The first matching branch wins, and a
            // later element for the same term overwrites an earlier one. Elements matching no
            // filter are ignored.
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

    private boolean checkApkSignedHash(@NonNull RequestInfo requestInfo, @NonNull ApkList curApkList) throws CommonBusinessLogicError, InvalidParameterValueException, InterruptedException, ServerError, AccessFailError, BusinessLogicError {

        // The signature list is fetched only when the caller passes none. A non-null argument is
        // not assigned to mApkList, so the previously stored list is what gets checked.
        if (null == curApkList) {
            // The timeout is 10000; the listed packages are the installed store client, this app
            // and two fixed package names whose signatures are needed by the fraud check.
            mApkList = StoreApiManager.getInstance().getOtherClassificationV5Api(requestInfo).inquiryApkSignatures(10000, AppAssist.getInstance().getInstalledMainStoreClientPkgName(),
                    mAppContext.getPackageName(), "com.skt.skaf.A000VODBOX", "com.skt.skaf.OA00050017");
        }

        // A failed or empty signature inquiry is reported as an unhandled server response instead
        // of being treated as not fraudulent.
        if (mApkList == null) {
            throw new BusinessLogicError(NOT_HANDLED_SERVER_RESPONED, "No data");
        }

        // Returns true when SecurityUtils judges the caller to be a fraudulent app; the caller
        // service and package come from the request.
        boolean isFraud = SecurityUtils.isFraudApp(mAppContext, mApkList, requestInfo.getCallerServiceName(), requestInfo.getCallerPackageName(), mAppContext.getPackageName());

        OssLog.d(LOG_TAG, "checkApkSignedHash() isFraudApp = " + isFraud);

        return isFraud;
    }

    /**
     * Each of these factory methods only builds a loader; no request is sent until the loader is
     * run.
     */
    DedicatedLoader<?> withDrawMember(WithdrawMemberDcl withdrawMemberDcl, RequestInfo requestInfo, String withdrawReasonCode, String withdrawReason) {
        return new WithDrawMemberLoader(withdrawMemberDcl, requestInfo, withdrawReasonCode, withdrawReason);
    }

    DedicatedLoader<?> setTerms(SetTermsDcl setTermsDcl, RequestInfo requestInfo, ArrayList<TermsInfo> termsList) {
        return new SetTermsLoader(setTermsDcl, requestInfo, termsList);
    }

    DedicatedLoader<?> searchIdMatchedMdn(SearchIdMatchedMdnDcl searchIdMatchedMdnDcl, RequestInfo requestInfo) {
        return new SearchIdMatchedMdnLoader(searchIdMatchedMdnDcl, requestInfo);
    }

    DedicatedLoader<?> isShowNaver(IsShowNaverDcl isShowNaverDcl, RequestInfo requestInfo) {
        return new IsShowNaverLoader(isShowNaverDcl, requestInfo);
    }

    DedicatedLoader<?> getPurchaseCountByNaver(GetPurchaseCountByNaverDcl getPurchaseCountByNaverDcl, RequestInfo requestInfo, String naverId) {
        return new GetPurchaseCountByNaverLoader(getPurchaseCountByNaverDcl, requestInfo, naverId);
    }

    DedicatedLoader<?> movePurchasedItemByNaver(MovePurchasedItemByNaverDcl movePurchasedItemByNaverDcl, RequestInfo requestInfo, String naverId, String naverToken,
                                                String deviceId, int flag) {
        return new MovePurchasedItemByNaverLoader(movePurchasedItemByNaverDcl, requestInfo, naverId, naverToken, deviceId, flag);
    }

    DedicatedLoader<?> sendSmsForAuth(SendSmsForAuthDcl sendSmsForAuthDcl, RequestInfo requestInfo, String phoneNumber, String authType, boolean isResend) {
        return new SendSmsForAuthLoader(sendSmsForAuthDcl, requestInfo, phoneNumber, authType, isResend);
    }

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

    DedicatedLoader<?> getMainInfo(GetMainInfoDcl getMainInfoDcl, RequestInfo requestInfo) {
        return new GetMainInfoLoader(getMainInfoDcl, requestInfo);
    }

    DedicatedLoader<?> MovePurchasedItemByClink(MovePurchasedItemByClinkDcl movePurchasedItemByClinkDcl, RequestInfo requestInfo, String clinkId) {
        return new MovePurchasedItemByClinkLoader(movePurchasedItemByClinkDcl, requestInfo, clinkId);
    }

    DedicatedLoader<?> certifyMWLoginToken(CertifyMWLoginTokenDcl certifyMWLoginTokenDcl, RequestInfo requestInfo, String androidId, String samsungGuId) {
        return new CertifyMWLoginTokenLoader(certifyMWLoginTokenDcl, requestInfo, androidId, samsungGuId);
    }

    DedicatedLoader<?> inquireMemberForDmp(InquireMemberForDmpDcl inquireMemberForDmpDcl, RequestInfo requestInfo, NonceResult nonceResult, String code) {
        return new InquireMemberForDmpLoader(inquireMemberForDmpDcl, requestInfo, nonceResult, code);
    }

    DedicatedLoader<?> inquirySignature(SendAuthSignatureDcl sendAuthSignatureDcl, RequestInfo requestInfo, String id, String code) {
        return new SendAuthSignatureLoader(sendAuthSignatureDcl, requestInfo, id, code);
    }

    DedicatedLoader<?> setPasswordModify(ResetPasswordDcl resetPasswordDcl, RequestInfo requestInfo, AuthSignatureDto authSignatureDto, String cuid,
                                         String password) {
        return new ResetPasswordLoader(resetPasswordDcl, requestInfo, authSignatureDto, cuid, password);
    }

    DedicatedLoader<?> joinIdForSamsung(JoinDcl joinDcl, RequestInfo requestInfo, String userId, String authToken, TelcoResult telcoResult,
                                        String callerServiceName) {
        return new JoinIdForSamsungLoader(joinDcl, requestInfo, userId, authToken, telcoResult, callerServiceName);
    }

    DedicatedLoader<?> loginWithLoginTokenForSamsung(LoginWithLoginTokenDcl loginWithLoginTokenDcl, RequestInfo requestInfo, NonceResult nonceResult,
                                                     String code) {
        return new SamsungLoginWithLoginTokenLoader(loginWithLoginTokenDcl, requestInfo, nonceResult, code);
    }

    DedicatedLoader<?> LoginIdForSamsung(SamsungLoginIdDcl samsungLoginIdDcl, RequestInfo requestInfo, NonceResult nonceResult,
                                         TelcoResult telcoResult, String userId, String authToken, String callerServiceName) {
        return new SamsungLoginIdLoader(samsungLoginIdDcl, requestInfo, nonceResult, telcoResult, userId, authToken, callerServiceName);
    }

    DedicatedLoader<?> logoutSamsung(LogoutDcl logoutDcl) {
        return new logoutSamsungLoader(logoutDcl);
    }

    DedicatedLoader<?> getTelcoForSamsung(GetTelcoDcl getTelcoDcl, RequestInfo requestInfo) {
        return new GetTelcoLoaderForSamsung(getTelcoDcl, requestInfo);
    }

    /**
     * Base listener for the Samsung ID login result. The final override maps business error codes
     * to the three abstract callbacks below.
     */
    public static abstract class SamsungLoginIdDcl extends TStoreDataChangeListener<LoginResult> {
        public SamsungLoginIdDcl(CommonDataLoaderExceptionHandler expHandler) {
            super(expHandler);
        }

        @Override
        public final void onBizLogicException(int bizErrorCode, String bizErrorMsg, BusinessLogicError businessLogicError) {
            // NOT_MEMBER and the ID or token errors get their own callbacks; every other business
            // code, including unknown ones, falls through to the server-response callback.
            if (bizErrorCode == NOT_MEMBER) {
                onNotMemberBizError();
            }
            else if (bizErrorCode == INVALID_ID
                    || bizErrorCode == INVALID_USER_AUTH_TOKEN) {
                // INVALID_ID and INVALID_USER_AUTH_TOKEN share one callback, so the code is passed
                // on to let the subclass tell them apart.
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
            // Only the telco code comes from the device; deviceType is left empty and type is
            // fixed to "id" because this loader serves ID-type Samsung login.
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

            // Runs on the loader's worker thread; the result of removing the Samsung account is
            // passed back as the Boolean result.
            return OneStoreAccountManager.removeSamsungAccountManager(mAppContext, false, true);
        }
    }

    public static abstract class GlossaryMetaDataDcl extends TStoreDataChangeListener<String>{

        public GlossaryMetaDataDcl(CommonDataLoaderExceptionHandler expHandler) {
            super(expHandler);
        }

        @Override
        public final void onBizLogicException(int bizErrorCode, String bizErrorMsg, BusinessLogicError businessLogicError) {

            if (bizErrorCode == NOT_HANDLED_SERVER_RESPONED) {
                onServerResponseBizError(bizErrorMsg);
            }
            else {
                // Codes other than NOT_HANDLED_SERVER_RESPONED are only logged, so the listener
                // gets no callback for them.
                OssLog.e(UserManagerAuth.class.getSimpleName(), bizErrorCode+"");
            }
        }
        public abstract void onServerResponseBizError(String aMessage);
    }

    public static abstract class LimitCancelDcl extends TStoreDataChangeListener<Boolean>{

        public LimitCancelDcl(CommonDataLoaderExceptionHandler expHandler) {
            super(expHandler);
        }

        @Override
        public final void onBizLogicException(int bizErrorCode, String bizErrorMsg, BusinessLogicError businessLogicError) {

            if (bizErrorCode == NOT_HANDLED_SERVER_RESPONED) {
                onServerResponseBizError(bizErrorMsg);
            }
            else {
                OssLog.e(UserManagerAuth.class.getSimpleName(), bizErrorCode+"");
            }
        }
        public abstract void onServerResponseBizError(String aMessage);
    }

    public static abstract class IsShowNaverDcl extends TStoreDataChangeListener<Boolean>{

        public IsShowNaverDcl(CommonDataLoaderExceptionHandler expHandler) {
            super(expHandler);
        }

        @Override
        public final void onBizLogicException(int bizErrorCode, String bizErrorMsg, BusinessLogicError businessLogicError) {
            if (bizErrorCode == NOT_HANDLED_SERVER_RESPONED) {
                onServerResponseBizError(bizErrorMsg);
            }
            else {
                OssLog.e(UserManagerAuth.class.getSimpleName(), bizErrorCode+"");
            }
        }

        public abstract void onServerResponseBizError(String bizErrorMsg);
    }

    public abstract static class GetPurchaseCountByNaverDcl extends TStoreDataChangeListener<Integer>{

        public GetPurchaseCountByNaverDcl(CommonDataLoaderExceptionHandler expHandler) {
            super(expHandler);
        }

        @Override
        public final void onBizLogicException(int bizErrorCode, String bizErrorMsg, BusinessLogicError businessLogicError) {

            // A missing purchase record is reported apart from general server errors so the UI can
            // treat it as "nothing to move".
            if (bizErrorCode == NO_RECORD_NAVER_PURCHASE_DB) {
                onNoRecordNaverPurchaseDB(bizErrorMsg);
            }
            else if (bizErrorCode == NOT_HANDLED_SERVER_RESPONED) {
                onServerResponseBizError(bizErrorMsg);
            }
            else {
                OssLog.e(UserManagerAuth.class.getSimpleName(), bizErrorCode+"");
            }
        }

        public abstract void onNoRecordNaverPurchaseDB(String aMessage);
        public abstract void onServerResponseBizError(String aMessage);
    }

    public static abstract class MovePurchasedItemByClinkDcl extends TStoreDataChangeListener<Boolean>{

        public MovePurchasedItemByClinkDcl(CommonDataLoaderExceptionHandler expHandler) {
            super(expHandler);
        }

        @Override
        public final void onBizLogicException(int bizErrorCode, String bizErrorMsg, BusinessLogicError businessLogicError) {

            // Only NOT_HANDLED_SERVER_RESPONED reaches the listener; any other business code is
            // ignored without even a log entry.
            if (bizErrorCode == NOT_HANDLED_SERVER_RESPONED) {
                onServerResponseBizError(bizErrorMsg);
            }
        }

        public abstract void onServerResponseBizError(String aMessage);
    }

    public static abstract class SearchIdMatchedMdnDcl extends TStoreDataChangeListener<SearchTstoreIdInfo>{

        public SearchIdMatchedMdnDcl(CommonDataLoaderExceptionHandler expHandler) {
            super(expHandler);
        }

        @Override
        public final void onBizLogicException(int bizErrorCode, String bizErrorMsg, BusinessLogicError businessLogicError) {

            if (bizErrorCode == NOT_HANDLED_SERVER_RESPONED) {
                onServerResponseBizError(bizErrorMsg);
            }
            else if (bizErrorCode == NOT_MEMBER_ID) {
                onServerResponseBizError(bizErrorMsg);
            }
            else {
                OssLog.e(UserManagerAuth.class.getSimpleName(), bizErrorCode+"");
            }
        }

        public abstract void onServerResponseBizError(String aMessage);
    }

    public static abstract class SetTermsDcl extends TStoreDataChangeListener<Boolean>{

        public SetTermsDcl(CommonDataLoaderExceptionHandler expHandler) {
            super(expHandler);
        }

        @Override
        public final void onBizLogicException(int bizErrorCode, String bizErrorMsg, BusinessLogicError businessLogicError) {

            // As with the Clink listener, other business codes are dropped without logging.
            if (bizErrorCode == NOT_HANDLED_SERVER_RESPONED) {
                onServerResponseBizError(bizErrorMsg);
            }
        }

        public abstract void onServerResponseBizError(String aMessage);
    }

    public static abstract class WithdrawMemberDcl extends TStoreDataChangeListener<Boolean>{

        public WithdrawMemberDcl(CommonDataLoaderExceptionHandler expHandler) {
            super(expHandler);
        }

        @Override
        public final void onBizLogicException(int bizErrorCode, String bizErrorMsg, BusinessLogicError businessLogicError) {
        }
    }
}
