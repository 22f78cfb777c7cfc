/*
 * Runs in-app billing, login retries and caller signature checks as background tasks on a shared
 * data manager, then turns their outcomes into simple success or failure callbacks. Each public
 * load method wraps its arguments in a loader and hands it to releaseAndRunTask. The loader's
 * doTask produces a result, and the matching listener subclass turns that result, a not-changed
 * signal, or a BusinessLogicError code into onSuccess or onFail. Login retries fetch a nonce,
 * rebuild the request info, look up carrier data, log in again and store the new tokens. Billing
 * builds a Billing request, pays, retries once after extending the token, and returns the payment
 * URL and parameter.
 */
package com.valralio.storeapi.common.datamanager;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.valralio.api.common.RequestInfo;
import com.valralio.api.manager.RequestInfoHeaderBuilder;
import com.valralio.api.manager.StoreApiManager;
import com.valralio.api.model.exception.BusinessLogicError;
import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.InvalidHeaderException;
import com.valralio.api.model.exception.InvalidParameterValueException;
import com.valralio.api.model.exception.ServerError;
import com.valralio.auth.accountmanager.LastLoginInfo;
import com.valralio.auth.accountmanager.OneStoreAccountManager;
import com.valralio.component.analytics.AnalyticsManager;
import com.valralio.component.apimanager.ServiceManager;
import com.valralio.extern.iap.IapRuntimeException;
import com.valralio.storeapi.common.dto.NonceResult;
import com.valralio.storeapi.common.dto.PurchaseDto;
import com.valralio.storeapi.common.dto.TelcoResult;
import com.valralio.storeapi.common.exceptions.DataManagerException;
import com.valralio.storeapi.common.exceptions.NotChangeException;
import com.valralio.utils.CommonUtil;
import com.valralio.utils.OssLog;
import com.cysanix.tstore.assist.DeviceWrapper;
import com.cysanix.tstore.assist.TokenManager;
import com.cysanix.tstore.v4.CommonEnum;
import com.cysanix.tstore.v4.bean.UserBase;
import com.skplanet.android.common.dataloader.DataChangeListener;
import com.skplanet.android.common.dataloader.DedicatedDataManager;
import com.skplanet.android.common.io.AccessFailError;
import com.skplanet.model.bean.store.Billing;
import com.skplanet.model.bean.store.Description;
import com.skplanet.model.bean.store.MemberCertificate;
import com.skplanet.model.bean.store.PaymentI;
import com.skplanet.model.bean.store.StoreUrl;

import java.util.concurrent.TimeoutException;

public class IapApiManager extends TStoreDataManager {
    private static final String LOG_TAG = "IapApiManager";
    /**
     * Internal codes that BillingLoader throws as BusinessLogicError codes; BillingDcl maps -2 to
     * failure code 3 and -1 to failure code 10, apart from every positive server code listed
     * there.
     */
    private static final int ERROR_CODE_BILLING_FAIL = -2;
    private static final int ERROR_CODE_NEED_LOGIN = -1;

    /**
     * Shared holder behind getInstance, which casts its value back to IapApiManager; the
     * constructor is private, so callers reach the instance only through getInstance.
     */
    private static TStoreDataManager.SingletonHolder mSingletonHolder = new TStoreDataManager.SingletonHolder<>(IapApiManager.class);

    public static IapApiManager getInstance() {
        return (IapApiManager) mSingletonHolder.get();
    }

    private IapApiManager(DedicatedDataManager.ThreadType threadType) {
        super(threadType);
    }

    /**
     * Every argument is copied into a BillingLoader, and the result reaches the listener through
     * BillingDcl. developerPayload and gameUserId must be non-null because makeBillingData calls
     * getBytes on them; productName may be null or empty.
     */
    public void loadBilling(BillingDcl listener, RequestInfo requestInfo, Context context, String serviceName, int apiVersion, String packageName, String productId, String productName, String productType, String developerPayload, String gameUserId, boolean promotionApplicable, String loginToken, int count) {
        super.releaseAndRunTask(new BillingLoader(listener, requestInfo, context, serviceName, apiVersion, packageName, productId, productName, productType, developerPayload, gameUserId, promotionApplicable, loginToken, count));
    }

    /**
     * Retries login for the main stored account. accessToken is used only when the stored account
     * type is one of the social types checked in RetryLoginLoader.doTask.
     */
    public void loadRetryLogin(RetryLoginDcl listener, RequestInfo requestInfo, Context context, String accessToken) {
        super.releaseAndRunTask(new RetryLoginLoader(listener, requestInfo, context, accessToken));
    }

    /**
     * Runs IapSecurityManager.verifySecurity for the calling uid and package off the caller's
     * thread, and reports through SignatureCheckDcl.
     */
    public void loadSignatureCheck(SignatureCheckDcl listener, Context context, int uid, String packageName) {
        super.releaseAndRunTask(new SignatureCheckLoader(listener, context, uid, packageName));
    }

    /**
     * Like loadRetryLogin, but for the separately stored account slot; apiServerUrl is sent with
     * the login call and saved with the new tokens.
     */
    public void loadRetrySubAccountLogin(RetryLoginDcl listener, RequestInfo requestInfo, Context context, String accessToken, String apiServerUrl) {
        super.releaseAndRunTask(new RetrySubLoginLoader(listener, requestInfo, context, accessToken, apiServerUrl));
    }

    /**
     * Retries login for the account kept in the separate last-login slot read by
     * OneStoreAccountManager.getLastSamsungLoginInfo. The steps are nonce, then request info, then
     * carrier lookup, then loginID, and any failed step yields false.
     */
    private static class RetrySubLoginLoader extends TStoreDedicatedLoader<Boolean> {
        /**
         * Not final: doTask replaces it with a nonce-bearing copy before the carrier lookup and
         * the login use it.
         */
        private RequestInfo requestInfo;
        private final Context context;
        private final String accessToken;
        private final String apiServerUrl;

        protected RetrySubLoginLoader(DataChangeListener<Boolean> dcl, RequestInfo requestInfo, Context context, String accessToken, String apiServerUrl) {
            super(dcl);
            this.requestInfo = requestInfo;
            this.context = context;
            this.accessToken = accessToken;
            this.apiServerUrl = apiServerUrl;
        }

        @Override
        protected Boolean doTask() throws InterruptedException, TimeoutException, AccessFailError, ServerError, BusinessLogicError, CommonBusinessLogicError, NotChangeException, DataManagerException {
            NonceResult nonceResult;
            try {
                // A failed nonce request ends the task with false rather than an error, so the
                // listener gets onFail through RetryLoginDcl.onDataChanged.
                nonceResult = CcsApiManager.getNonce(requestInfo);
            } catch (CcsApiManager.NonceRequestFailException nonceRequestFailException) {
                return false;
            }

            // Read before the null check on the nonce; its account type is dereferenced below
            // without a null check.
            LastLoginInfo lastSamsungLoginInfo = OneStoreAccountManager.getLastSamsungLoginInfo(context);
            if (nonceResult == null) {
                return false;
            }

            // Inside doTask, requestInfo names this field, so the calls that follow receive the
            // rebuilt request info, not the one passed in.
            this.requestInfo = ServiceManager.getInstance().createRequestInfo(requestInfo, null, nonceResult);
            TelcoResult telcoResult = getTelcoInfo(requestInfo);
            if (telcoResult == null) {
                return false;
            }

            boolean loginResult = false;
            // The stored account type must equal the enum constant's name, ignoring case. Any
            // other type, including null, skips the login call, and the task returns false.
            if (CommonEnum.UserType.samsung.name().equalsIgnoreCase(lastSamsungLoginInfo.getAccountType())) {
                OssLog.d(LOG_TAG, "retryLogin() - samsung");
                // The caller's accessToken is sent as the password argument, and apiServerUrl is
                // passed through to both the login call and the token store.
                loginResult = retryLoginId(requestInfo, telcoResult, lastSamsungLoginInfo.getAccountType(), lastSamsungLoginInfo.getAccountId(), accessToken, lastSamsungLoginInfo.getAccountEmail(), apiServerUrl);
            }

            return loginResult;
        }

        /**
         * Asks the member API for the vendor code and copies the carrier code, device type and
         * user type into a TelcoResult. It returns null when the call fails, throws, or reports a
         * non-zero resultCode.
         */
        private TelcoResult getTelcoInfo(RequestInfo requestInfo) {
            OssLog.d(LOG_TAG, "getTelcoInfo()");
            try {
                // Each lookup gets a fresh unique request key; the null arguments leave the other
                // header values of requestInfo as they are.
                RequestInfoHeaderBuilder builder = StoreApiManager.getInstance().getRequestInfoHeaderBuilder(true);
                builder.appendRequestKey(CommonUtil.getUniqueRequestId(context));
                RequestInfo requestInfoForCaller = builder
                        .updateRequestInfo(requestInfo, null, null, null, null).getRequestInfo();
                UserBase userBase = StoreApiManager.getInstance().getMemberV5Api(requestInfoForCaller).inquiryVendorCode(10000);
                if (userBase != null && userBase.resultCode == 0) {
                    TelcoResult telcoResult = new TelcoResult();
                    telcoResult.telco_code = userBase.user.telcoCd;
                    telcoResult.telco_deviceType = userBase.user.deviceType;
                    telcoResult.telco_type = userBase.user.type;
                    return telcoResult;
                }
            } catch (NullPointerException | ServerError | InterruptedException | AccessFailError
                    | CommonBusinessLogicError | InvalidParameterValueException exception) {
                OssLog.e(LOG_TAG, "getTelcoInfo() " + exception);
            }

            return null;
        }

        /**
         * Any listed exception is logged and leaves retryResult null, which falls through to the
         * failure branch and returns false.
         */
        private boolean retryLoginId(RequestInfo requestInfo, TelcoResult telcoResult, String accountType, String accountId, String password, String accountEmail, String apiServerUrl) {
            OssLog.d(LOG_TAG, "retryLoginId()");
            MemberCertificate retryResult = null;
            try {
                retryResult = StoreApiManager.getInstance().getLoginV5Api(requestInfo)
                        .loginID(
                                10000,
                                accountType,
                                accountId,
                                password,
                                accountEmail,
                                telcoResult.telco_code,
                                telcoResult.telco_deviceType,
                                null,
                                false,
                                apiServerUrl,
                                null
                        );
            } catch (CommonBusinessLogicError | InterruptedException | AccessFailError | ServerError | InvalidParameterValueException exception) {
                OssLog.e(LOG_TAG, "retryLoginId() " + exception);
            }
            // Success needs both a response and resultCode 0. The method returns true even when
            // the tokens cannot be stored; that case only sends an analytics error code.
            if (retryResult != null && retryResult.resultCode == 0) {
                UserManagerAuth.sendGaLoginStatus("iap retry samsung id", retryResult);
                OssLog.d(LOG_TAG, "retryLoginId() :: success");
                LastLoginInfo lastSamsungLoginInfo = OneStoreAccountManager.getLastSamsungLoginInfo(context);
                // Tokens are saved only if the stored login info is non-empty and the response has
                // a non-empty certificate value.
                if (lastSamsungLoginInfo.isEmpty() || retryResult.member.cert == null || TextUtils.isEmpty(retryResult.member.cert.value)) {
                    AnalyticsManager.getInstance().sendErrorCode(false, "ONESTORE_SERVICE__LoginWithLoginTokenLoader_LastLoginInfo_is_null_or_empty");
                } else {
                    lastSamsungLoginInfo.setLoginToken(retryResult.member.cert.value);
                    lastSamsungLoginInfo.setWebToken(retryResult.member.token);
                    // Keeps the server URL used for this login next to the new tokens, so the
                    // stored account reflects where it was authenticated.
                    lastSamsungLoginInfo.setApiServerUrl(apiServerUrl);
                    OneStoreAccountManager.createOrUpdateSamsungAccountManager(context, lastSamsungLoginInfo);
                }
                return true;
            } else {
                OssLog.d(LOG_TAG, "retryLoginId() :: fail");
                return false;
            }
        }
    }

    /**
     * Wraps the security check so it runs through the dedicated loader pipeline and returns its
     * boolean verdict as data.
     */
    private static class SignatureCheckLoader extends TStoreDedicatedLoader<Boolean> {
        private final Context context;
        private final int callingUid;
        private final String packageName;

        protected SignatureCheckLoader(DataChangeListener<Boolean> dcl, Context context, int uid, String packageName) {
            super(dcl);
            this.context = context;
            this.callingUid = uid;
            this.packageName = packageName;
        }

        @Override
        protected Boolean doTask() throws ServerError {
            try {
                // IapRuntimeException is rethrown as ServerError, so it goes down the loader's
                // error path and not through onDataChanged.
                return IapSecurityManager.getInstance().verifySecurity(context, callingUid, packageName);
            } catch (IapRuntimeException exception) {
                OssLog.e(LOG_TAG, exception);
                throw new ServerError(exception);
            }
        }
    }

    /**
     * Retries login for the main stored account and picks ID-based or phone-number-based login
     * from the stored account type.
     */
    private static class RetryLoginLoader extends TStoreDedicatedLoader<Boolean> {
        private RequestInfo requestInfo;
        private final Context context;
        private final String accessToken;

        protected RetryLoginLoader(DataChangeListener<Boolean> dcl, RequestInfo requestInfo, Context context, String accessToken) {
            super(dcl);
            this.requestInfo = requestInfo;
            this.context = context;
            this.accessToken = accessToken;
        }

        @Override
        protected Boolean doTask() throws InterruptedException, TimeoutException, AccessFailError, ServerError, BusinessLogicError, CommonBusinessLogicError, NotChangeException, DataManagerException {
            NonceResult nonceResult;
            try {
                // Only a thrown NonceRequestFailException ends the task here; the nonce result is
                // passed to createRequestInfo as it is.
                nonceResult = CcsApiManager.getNonce(requestInfo);
            } catch (CcsApiManager.NonceRequestFailException nonceRequestFailException) {
                return false;
            }

            LastLoginInfo lastLoginInfo = OneStoreAccountManager.getLastLoginInfo(context);

            this.requestInfo = ServiceManager.getInstance().createRequestInfo(requestInfo, null, nonceResult);
            TelcoResult telcoResult = getTelcoInfo(requestInfo);
            if (telcoResult == null) {
                return false;
            }

            boolean loginResult;
            // Branch choice example: a stored type "TstoreId" matches tstoreId ignoring case and
            // logs in with the stored user auth token. The social types use the caller's
            // accessToken and stored email. Any other type, including null, falls through to MDN
            // login.
            if (CommonEnum.UserType.tstoreId.name().equalsIgnoreCase(lastLoginInfo.getAccountType())) {
                OssLog.d(LOG_TAG, "retryLogin() - tstoreId");
                loginResult = retryLoginId(requestInfo, telcoResult, lastLoginInfo.getAccountType(), lastLoginInfo.getAccountId(), lastLoginInfo.getUserAuthToken(), null);
            } else if (CommonEnum.UserType.naver.name().equalsIgnoreCase(lastLoginInfo.getAccountType())
                    || CommonEnum.UserType.facebook.name().equalsIgnoreCase(lastLoginInfo.getAccountType())
                    || CommonEnum.UserType.google.name().equalsIgnoreCase(lastLoginInfo.getAccountType())) {
                OssLog.d(LOG_TAG, "retryLogin() - naver, facebook, google");
                loginResult = retryLoginId(requestInfo, telcoResult, lastLoginInfo.getAccountType(), lastLoginInfo.getAccountId(), accessToken, lastLoginInfo.getAccountEmail());
            } else {
                OssLog.d(LOG_TAG, "retryLogin() - mobile");
                loginResult = retryLoginMdn(requestInfo, telcoResult);
            }

            return loginResult;
        }

        /**
         * Same carrier lookup as in RetrySubLoginLoader; a null result makes doTask return false
         * before any login attempt.
         */
        private TelcoResult getTelcoInfo(RequestInfo requestInfo) {
            OssLog.d(LOG_TAG, "getTelcoInfo()");
            try {
                RequestInfoHeaderBuilder builder = StoreApiManager.getInstance().getRequestInfoHeaderBuilder(true);
                builder.appendRequestKey(CommonUtil.getUniqueRequestId(context));
                RequestInfo requestInfoForCaller = builder
                        .updateRequestInfo(requestInfo, null, null, null, null).getRequestInfo();
                UserBase userBase = StoreApiManager.getInstance().getMemberV5Api(requestInfoForCaller).inquiryVendorCode(10000);
                if (userBase != null && userBase.resultCode == 0) {
                    TelcoResult telcoResult = new TelcoResult();
                    telcoResult.telco_code = userBase.user.telcoCd;
                    telcoResult.telco_deviceType = userBase.user.deviceType;
                    telcoResult.telco_type = userBase.user.type;
                    return telcoResult;
                }
            } catch (NullPointerException | ServerError | InterruptedException | AccessFailError
                    | CommonBusinessLogicError | InvalidParameterValueException exception) {
                OssLog.e(LOG_TAG, "getTelcoInfo() " + exception);
            }

            return null;
        }

        /**
         * Unlike the sub-account variant, no server URL is sent, and only the login and web tokens
         * are stored, through createOrUpdateAccountManager.
         */
        private boolean retryLoginId(RequestInfo requestInfo, TelcoResult telcoResult, String accountType, String accountId, String password, String accountEmail) {
            OssLog.d(LOG_TAG, "retryLoginId()");
            MemberCertificate retryResult = null;
            try {
                retryResult = StoreApiManager.getInstance().getLoginV5Api(requestInfo)
                        .loginID(
                                10000,
                                accountType,
                                accountId,
                                password,
                                accountEmail,
                                telcoResult.telco_code,
                                telcoResult.telco_deviceType,
                                null,
                                false,
                                null,
                                null
                        );
            } catch (CommonBusinessLogicError | InterruptedException | AccessFailError | ServerError | InvalidParameterValueException exception) {
                OssLog.e(LOG_TAG, "retryLoginId() " + exception);
            }
            if (retryResult != null && retryResult.resultCode == 0) {
                // The analytics label starts with the account type, so ID retries from different
                // account types are reported apart.
                UserManagerAuth.sendGaLoginStatus(accountType + " iap retry id", retryResult);
                OssLog.d(LOG_TAG, "retryLoginId() :: success");
                LastLoginInfo lastLoginInfo = OneStoreAccountManager.getLastLoginInfo(context);
                if (lastLoginInfo.isEmpty() || retryResult.member.cert == null || TextUtils.isEmpty(retryResult.member.cert.value)) {
                    AnalyticsManager.getInstance().sendErrorCode(false, "ONESTORE_SERVICE__LoginWithLoginTokenLoader_LastLoginInfo_is_null_or_empty");
                } else {
                    lastLoginInfo.setLoginToken(retryResult.member.cert.value);
                    lastLoginInfo.setWebToken(retryResult.member.token);
                    OneStoreAccountManager.createOrUpdateAccountManager(context, lastLoginInfo);
                }
                return true;
            } else {
                OssLog.d(LOG_TAG, "retryLoginId() :: fail");
                return false;
            }
        }

        /**
         * Logs in by the device phone number. Without a non-empty MDN it returns false and makes
         * no network call.
         */
        private boolean retryLoginMdn(RequestInfo requestInfo, TelcoResult telcoResult) {
            OssLog.d(LOG_TAG, "retryLoginMdn()");
            if (DeviceWrapper.getInstance().getMDN() == null || DeviceWrapper.getInstance().getMDN().length() == 0) {
                return false;
            }

            MemberCertificate retryResult = null;
            try {
                retryResult = StoreApiManager.getInstance().getLoginV5Api(requestInfo)
                        .loginMDN(
                                10000,
                                telcoResult.telco_code,
                                telcoResult.telco_deviceType,
                                false,
                                null
                        );
            } catch (CommonBusinessLogicError | InterruptedException | AccessFailError | ServerError | InvalidParameterValueException exception) {
                OssLog.e(LOG_TAG, "retryLoginMdn() " + exception);
            }
            // Same success rule as retryLoginId: resultCode 0 returns true whether or not the new
            // tokens could be stored.
            if (retryResult != null && retryResult.resultCode == 0) {
                UserManagerAuth.sendGaLoginStatus("iap retry mdn", retryResult);
                OssLog.d(LOG_TAG, "retryLoginMdn() :: success");
                LastLoginInfo lastLoginInfo = OneStoreAccountManager.getLastLoginInfo(context);
                if (lastLoginInfo.isEmpty() || retryResult.member.cert == null || TextUtils.isEmpty(retryResult.member.cert.value)) {
                    AnalyticsManager.getInstance().sendErrorCode(false, "ONESTORE_SERVICE__LoginWithLoginTokenLoader_LastLoginInfo_is_null_or_empty");
                } else {
                    lastLoginInfo.setLoginToken(retryResult.member.cert.value);
                    lastLoginInfo.setWebToken(retryResult.member.token);
                    OneStoreAccountManager.createOrUpdateAccountManager(context, lastLoginInfo);
                }
                return true;
            } else {
                OssLog.d(LOG_TAG, "retryLoginMdn() :: fail");
                return false;
            }
        }
    }

    /**
     * Builds the payment request from the caller's product data and returns the payment URL and
     * parameter, or throws a BusinessLogicError whose code BillingDcl maps to a failure code.
     */
    private static class BillingLoader extends TStoreDedicatedLoader<PurchaseDto> {
        private RequestInfo requestInfo;
        private final Context context;
        private final String serviceName;
        private final int apiVersion;
        private final String packageName;
        private final String productId;
        private final String productName;
        private final String productType;
        private final String developerPayload;
        private final String gameUserId;
        private final boolean isPromotionApplicable;
        private final String loginToken;
        private final int count;

        protected BillingLoader(DataChangeListener<PurchaseDto> dcl, RequestInfo requestInfo, Context context, String serviceName, int apiVersion, String packageName, String productId, String productName, String productType, String developerPayload, String gameUserId, boolean isPromotionApplicable, String loginToken, int count) {
            super(dcl);
            this.requestInfo = requestInfo;
            this.context = context;
            this.serviceName = serviceName;
            this.apiVersion = apiVersion;
            this.packageName = packageName;
            this.productId = productId;
            this.productName = productName;
            this.productType = productType;
            this.developerPayload = developerPayload;
            this.gameUserId = gameUserId;
            this.isPromotionApplicable = isPromotionApplicable;
            this.loginToken = loginToken;
            this.count = count;
        }

        @Override
        protected PurchaseDto doTask() throws InterruptedException, TimeoutException, AccessFailError, ServerError, BusinessLogicError, CommonBusinessLogicError, NotChangeException, InvalidParameterValueException, InvalidHeaderException {
            // The in-app version value is computed for the package and written into the request
            // header before the first payment call, and the extended token keeps it for the retry.
            String iapVersion = CommonUtil.generateIAPversionValue(context, packageName, "foreground");
            Billing billing = makeBillingData();
            requestInfo = StoreApiManager.getInstance().getRequestInfoHeaderBuilder(true)
                    .updateInAppVersion(requestInfo, iapVersion).getRequestInfo();
            PaymentI paymentI = StoreApiManager.getInstance().getOssPaymentV5Api(requestInfo).payment2(10000, billing);
            // On result 2005, extend the token and retry the payment once
            if (2005 == paymentI.resultCode) {
                // A null result from token extension ends with ERROR_CODE_NEED_LOGIN, which
                // BillingDcl maps to onFail(10).
                requestInfo = UserManager.getInstance().extendETokenSync(requestInfo);
                if (requestInfo == null) {
                    throw new BusinessLogicError(ERROR_CODE_NEED_LOGIN, "");
                }
                // Only one retry: if it again returns 2005, the check below throws
                // BusinessLogicError(2005), which falls to BillingDcl's default case, onFail(3).
                paymentI = StoreApiManager.getInstance().getOssPaymentV5Api(requestInfo).payment2(10000, billing);
            }

            // Any non-zero server code is carried as the error code itself, so BillingDcl can map
            // codes such as 40200 or 40207 to their own failure codes.
            if (paymentI.resultCode != 0) {
                throw new BusinessLogicError(paymentI.resultCode, "");
            }

            PurchaseDto dto = new PurchaseDto();
            StoreUrl purchaseUrl = paymentI.purchase.url;
            // The URL is taken only when the URL element is named "paymentUrl", and the data only
            // when the description is named "paymentParam".
            if (purchaseUrl != null && "paymentUrl".equals(purchaseUrl.name)) {
                dto.url = purchaseUrl.content;
            }
            Description description = paymentI.purchase.description;
            if (description != null && "paymentParam".equals(description.name)) {
                dto.data = description.value;
            }

            // Both values are required; if either is missing, the task fails with
            // ERROR_CODE_BILLING_FAIL, which ends in onFail(3).
            if (dto.url == null || dto.data == null) {
                throw new BusinessLogicError(ERROR_CODE_BILLING_FAIL, "");
            }

            return dto;
        }

        /**
         * Fills a Billing request with fixed values and caller data. Text fields are
         * Base64-encoded as one line with no padding, so "ab" becomes "YWI" instead of "YWI=".
         */
        private Billing makeBillingData() {
            Billing billing = new Billing();
            billing.loginToken = loginToken;
            billing.amount = -2;

            // A null or empty product name is sent as an empty string instead of being encoded.
            if(!TextUtils.isEmpty(productName)) {
                billing.partChrgProdNm = Base64.encodeToString(productName.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP);
            } else {
                billing.partChrgProdNm = "";
            }

            billing.partChrgVer = "17.02.00";
            billing.partChrgApiVer = Integer.toString(apiVersion);
            billing.partChrgIdentifier = Integer.toString(999);
            // The same encoded developerPayload fills both partnerOrderId and partChrgBpInfo.
            billing.partnerOrderId = Base64.encodeToString(developerPayload.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP);
            billing.partChrgBpInfo = Base64.encodeToString(developerPayload.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP);
            billing.shoppingCoupon = CommonEnum.BillingPurchasePath.inapp;

            // The sub token depends on the running SDK level and is sent only when one is
            // returned; otherwise sid keeps its default.
            String sid = TokenManager.getSubToken(Build.VERSION.SDK_INT);
            if (null != sid) {
                billing.sid = new String(Base64.encode(sid.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP));
            }

            billing.flag = "B";
            billing.type = "inapp";
            billing.packageName = packageName;
            billing.customPID = productId;
            billing.skuType = productType;
            billing.gameUserId = Base64.encodeToString(gameUserId.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP);
            billing.promotionApplicable = isPromotionApplicable;

            // A count of 0 or 1 leaves shoppingCouponCount unset; only values above 1 are sent.
            if (count > 1) {
                billing.shoppingCouponCount = count;
            }

            return billing;
        }
    }

    /**
     * Turns BillingLoader outcomes into onSuccess with the payment URL and data, or onFail with an
     * IAP response code.
     */
    public static abstract class BillingDcl extends TStoreDataChangeListener<PurchaseDto> {
        public BillingDcl(CommonDataLoaderExceptionHandler exceptionHandler) {
            super(exceptionHandler);
        }

        @Override
        public void onDataChanged(PurchaseDto data) {
            onSuccess(data.url, data.data);
        }

        @Override
        public void onDataNotChanged() {
            // A not-changed result counts as a general billing failure, with the same code 3 as
            // ERROR_CODE_BILLING_FAIL.
            onFail(3);
        }

        @Override
        public void onBizLogicException(int errCode, String errMsg, BusinessLogicError t) {
            // Maps server result codes to IAP response codes
            switch (errCode) {
                case ERROR_CODE_BILLING_FAIL:
                    onFail(3);
                    break;
                case ERROR_CODE_NEED_LOGIN:
                case 40200:
                    onFail(10);
                    break;
                case 40014:
                case 40401:
                    onFail(11);
                    break;
                case 40100:
                case 40101:
                case 40105:
                case 40106:
                    onFail(9);
                    break;
                // 40111 is passed on as the raw server code rather than mapped, so onFail can
                // receive a five-digit code as well as the small response codes.
                case 40111:
                    onFail(errCode);
                    break;
                case 40202:
                case 40204:
                case 40218:
                case 40219:
                case 40220:
                case 40221:
                    onFail(4);
                    break;
                case 40207:
                    onFail(7);
                    break;
                // Every unlisted code ends here, including 2005 after a failed retry and any other
                // server result code.
                default:
                    onFail(3);
                    break;
            }
        }

        public abstract void onSuccess(String url, String data);

        public abstract void onFail(int errorCode);
    }

    /**
     * A true result gives onSuccess; false, not-changed, or any business error gives onFail with
     * no code, so callers cannot tell failure causes apart.
     */
    public static abstract class RetryLoginDcl extends TStoreDataChangeListener<Boolean> {
        public RetryLoginDcl(CommonDataLoaderExceptionHandler exceptionHandler) {
            super(exceptionHandler);
        }

        @Override
        public void onDataChanged(Boolean data) {
            if (data) {
                onSuccess();
            } else {
                onFail();
            }
        }

        @Override
        public void onDataNotChanged() {
            onFail();
        }


        @Override
        public void onBizLogicException(int errCode, String errMsg, BusinessLogicError t) {
            onFail();
        }

        public abstract void onSuccess();

        public abstract void onFail();
    }

    /**
     * onSuccess carries the verdict itself, so a completed check that returns false still calls
     * onSuccess(false). onFail is only for not-changed or business errors.
     */
    public static abstract class SignatureCheckDcl extends TStoreDataChangeListener<Boolean> {
        public SignatureCheckDcl(CommonDataLoaderExceptionHandler exceptionHandler) {
            super(exceptionHandler);
        }

        @Override
        public void onDataChanged(Boolean data) {
            onSuccess(data);
        }

        @Override
        public void onDataNotChanged() {
            onFail();
        }

        @Override
        public void onBizLogicException(int errCode, String errMsg, BusinessLogicError t) {
            onFail();
        }

        public abstract void onSuccess(boolean isSignatureCheckSuccess);

        public abstract void onFail();
    }
}
