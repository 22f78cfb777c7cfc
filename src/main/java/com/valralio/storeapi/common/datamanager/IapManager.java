/*
 * Runs three in-app purchase steps as background loaders on one shared data manager: a login-token
 * check, a raw JSON POST query, and a payment request. Each public load method wraps its arguments
 * in a loader and hands it to releaseAndRunTask. The loader's doTask either returns a result or
 * throws BusinessLogicError. The matching abstract listener turns a result into onSuccess and a
 * not-changed signal or business error into onFail, so callers only implement those hooks. Local
 * failures use the negative codes -1, -2 and -3, while a rejected payment carries the server's own
 * result code and message.
 */
package com.valralio.storeapi.common.datamanager;

import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.valralio.api.common.RequestInfo;
import com.valralio.api.manager.StoreApiManager;
import com.valralio.api.model.exception.BusinessLogicError;
import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.InvalidHeaderException;
import com.valralio.api.model.exception.InvalidParameterValueException;
import com.valralio.api.model.exception.ServerError;
import com.valralio.api.model.util.StringUtil;
import com.valralio.storeapi.common.dto.PurchaseDto;
import com.valralio.storeapi.common.exceptions.NotChangeException;
import com.valralio.utils.OssLog;
import com.cysanix.tstore.assist.TokenManager;
import com.cysanix.tstore.v4.CommonEnum;
import com.skplanet.android.common.dataloader.DataChangeListener;
import com.skplanet.android.common.dataloader.DedicatedDataManager;
import com.skplanet.android.common.io.AccessFailError;
import com.skplanet.model.bean.store.ActionProfile;
import com.skplanet.model.bean.store.Billing;
import com.skplanet.model.bean.store.Description;
import com.skplanet.model.bean.store.MemberCertificate;
import com.skplanet.model.bean.store.PaymentI;
import com.skplanet.model.bean.store.StoreUrl;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

/**
 * The constructor is private and takes the thread type for the DedicatedDataManager base, so
 * instances are obtained through getInstance and the singleton holder.
 */
public class IapManager extends TStoreDataManager {
    private static final String LOG_TAG = "IapManager";

    /**
     * One code per operation for failures detected locally: -1 login check, -2 query, -3 payment
     * reply missing its URL or parameter. Each is thrown with an empty message.
     */
    private static final int ERROR_CODE_USER_AUTH = -1;
    private static final int ERROR_CODE_QUERY = -2;
    private static final int ERROR_CODE_PURCHASE = -3;

    /**
     * The holder is given the class object rather than an instance, and getInstance only delegates
     * to it.
     */
    private static SingletonHolder<IapManager> mSingletonHolder = new SingletonHolder<IapManager>(
            IapManager.class);

    private IapManager(DedicatedDataManager.ThreadType type) {
        super(type);
    }

    public static IapManager getInstance() {
        return mSingletonHolder.get();
    }

    /**
     * Starts the login check; loginToken is passed unchanged to the login API, and the outcome
     * reaches userAuthDcl as onSuccess or onFail.
     */
    public void loadUserAuth(
            UserAuthDcl userAuthDcl,
            RequestInfo requestInfo,
            String loginToken) {

        releaseAndRunTask(new UserAuthLoader(
                userAuthDcl,
                requestInfo,
                loginToken
        ));
    }

    /**
     * Reduces the login outcome to success or failure. The result value is always null for this
     * loader and is ignored. A not-changed signal or any business error means failure, and the
     * error code and message are dropped.
     */
    public abstract static class UserAuthDcl extends
            TStoreDataChangeListener<Void> {

        public UserAuthDcl(CommonDataLoaderExceptionHandler userAuthDclHandler) {
            super(userAuthDclHandler);
        }

        public abstract void onSuccess();
        public abstract void onFail();

        @Override
        public void onDataChanged(Void aVoid) {
            onSuccess();
        }

        @Override
        public void onDataNotChanged() {
            onFail();
        }

        @Override
        public void onBizLogicException(int code, String message, BusinessLogicError exception){
            onFail();
        }
    }

    /**
     * Holds its request context and token in final fields so doTask can run later on the loader's
     * thread with the values given at creation.
     */
    private static class UserAuthLoader extends TStoreDedicatedLoader<Void> {
        private final RequestInfo requestInfo;
        private final String loginToken;

        protected UserAuthLoader(
                DataChangeListener<Void> userAuthDcl,
                RequestInfo requestInfo,
                String loginToken) {

            super(userAuthDcl);
            this.requestInfo = requestInfo;
            this.loginToken= loginToken;
        }

        @Override
        protected Void doTask() throws InterruptedException, TimeoutException,
                AccessFailError, ServerError, BusinessLogicError,
                CommonBusinessLogicError, NotChangeException, InvalidParameterValueException {

            // The nonce value itself is not used further; only whether it came back null matters.
            Object cryptoKey = StoreApiManager.getInstance()
                    .getOtherClassificationV5Api(requestInfo)
                    .getCipherNonce(10000);

            MemberCertificate memberCertificate = null;

            // Login is attempted only with a non-null nonce, so a null nonce leaves
            // memberCertificate null and falls into the failure check below.
            if (cryptoKey != null) {
                memberCertificate = StoreApiManager.getInstance().getLoginV5Api(requestInfo)
                        .loginWidthToken(10000, loginToken, false);
            }

            // A missing certificate or any non-zero resultCode becomes error -1 with an empty
            // message. Success returns null because the listener only needs the signal.
            if (memberCertificate == null || memberCertificate.resultCode != 0) {
                throw new BusinessLogicError(ERROR_CODE_USER_AUTH, "");
            }

            return null;
        }
    }

    /**
     * Starts a raw POST of body to url; the response text, if any, reaches dcl.onSuccess.
     */
    public void loadQuery(QueryDcl dcl,
                          String url,
                          String body) {
        releaseAndRunTask(new QueryLoader(
                dcl,
                url,
                body
        ));
    }

    /**
     * Passes the response body to onSuccess. Not-changed signals and business errors, including
     * every -2 failure from QueryLoader, end in the no-argument onFail.
     */
    public abstract static class QueryDcl extends TStoreDataChangeListener<String> {

        public QueryDcl(CommonDataLoaderExceptionHandler queryDclHandler) {
            super(queryDclHandler);
        }
        public abstract void onSuccess(String string);
        public abstract void onFail();

        @Override
        public void onDataChanged(String string) {
            onSuccess(string);
        }

        @Override
        public void onDataNotChanged() {
            onFail();
        }

        @Override
        public void onBizLogicException(int code, String message, BusinessLogicError exception){
            onFail();
        }
    }

    /**
     * Posts body as JSON through the platform HTTP classes instead of the store API, choosing
     * HTTPS or plain HTTP by the URL prefix.
     */
    private static class QueryLoader extends TStoreDedicatedLoader<String> {
        private static final String TAG = "QueryLoader";
        private final String url;
        private final String body;

        protected QueryLoader(
                DataChangeListener<String> queryDcl,
                String url,
                String body) {
            super(queryDcl);
            this.url = url;
            this.body = body;
        }

        @Override
        protected String doTask() throws InterruptedException, TimeoutException,
                AccessFailError, ServerError, BusinessLogicError,
                CommonBusinessLogicError, NotChangeException {
            String responseResultString = null;
            String urlStr = "";
            // Both url and body must be non-null; otherwise the loader fails with -2 before
            // opening any connection.
            if (url != null && body != null) {
                urlStr = url;
            } else {
                throw new BusinessLogicError(ERROR_CODE_QUERY, "");
            }
            try {
                if (urlStr.startsWith("https://")) {
                    // This local URL shadows the url field, which has already been copied into
                    // urlStr.
                    URL url = new URL(urlStr);
                    HttpsURLConnection httpsURLConnection = (HttpsURLConnection)url.openConnection();
                    // Null key and trust managers make the TLS context use the platform defaults,
                    // so certificates are checked against the system trust store.
                    SSLContext sc = SSLContext.getInstance("TLS");
                    sc.init(null, null, new SecureRandom());
                    httpsURLConnection.setSSLSocketFactory(sc.getSocketFactory());
                    // Captured before the custom verifier is installed so the anonymous verifier
                    // can delegate to the standard hostname check.
                    final HostnameVerifier defaultHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
                    httpsURLConnection.setHostnameVerifier(new HostnameVerifier() {
                        public boolean verify(String hostname, SSLSession session) {
                            String protocol;
                            protocol = session.getProtocol();
                            Log.d("WorkIapCommand", "httpsUrlConnection hostnameVerifier : " + hostname + " session : " + protocol);
                            // The standard check must pass first. The host must then also contain
                            // one of two fixed names, so a valid certificate for any other host is
                            // rejected. For example, "api.billing-gateway.example" passes because
                            // the test is a substring match.
                            if (!defaultHostnameVerifier.verify(hostname, session)) {
                                return false;
                            }
                            return hostname.contains("billing-gateway.example") || hostname.contains("app-market.example");
                        }
                    });
                    // 10,000 ms for both connecting and reading.
                    int Timeout = 10 * 1000;
                    httpsURLConnection.setConnectTimeout(Timeout);
                    httpsURLConnection.setReadTimeout(Timeout);
                    httpsURLConnection.setRequestMethod("POST");
                    httpsURLConnection.setRequestProperty("Content-Type", "application/json");
                    httpsURLConnection.setDoOutput(true);
                    httpsURLConnection.setDoInput(true);
                    // The body is written after connect and before getResponseCode, because
                    // reading the status completes the request.
                    httpsURLConnection.connect();

                    BufferedOutputStream out = new BufferedOutputStream(
                            httpsURLConnection.getOutputStream());
                    // The request body is encoded as UTF-8 explicitly, matching the JSON content
                    // type.
                    byte[] data = body.getBytes("UTF-8");
                    out.write(data);
                    out.flush();
                    out.close();
                    int response = 0;
                    response = httpsURLConnection.getResponseCode();
                    // Only HTTP 200 reads a body. Any other status leaves responseResultString
                    // null, which becomes error -2 below.
                    if (response == HttpURLConnection.HTTP_OK) {
                        BufferedInputStream in = new BufferedInputStream(httpsURLConnection
                                .getInputStream());
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        int nRead = 0;
                        byte[] tmp;
                        tmp = new byte[2048];
                        // Copies the stream in chunks of at most 2048 bytes until read returns -1.
                        // A 5000-byte reply therefore needs at least three reads.
                        while ((nRead = in.read(tmp, 0, tmp.length)) != -1) {
                            bos.write(tmp, 0, nRead);
                        }
                        byte[] response_ByteArray = bos.toByteArray();
                        // The reply bytes are decoded with the platform default charset.
                        responseResultString = new String(response_ByteArray);
                        OssLog.d(TAG, "Query result : " + responseResultString);
                        bos.close();
                        in.close();
                    }
                } else {
                    // Same request as the TLS branch, but with no custom socket factory or
                    // hostname verifier.
                    URL url = new URL(urlStr);
                    HttpURLConnection httpURLConnection = (HttpURLConnection)url.openConnection();
                    int Timeout = 10 * 1000;
                    httpURLConnection.setConnectTimeout(Timeout);
                    httpURLConnection.setReadTimeout(Timeout);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");
                    httpURLConnection.setDoOutput(true);
                    httpURLConnection.setDoInput(true);
                    httpURLConnection.connect();

                    BufferedOutputStream out = new BufferedOutputStream(
                            httpURLConnection.getOutputStream());
                    byte[] data = body.getBytes("UTF-8");
                    out.write(data);
                    out.flush();
                    out.close();
                    int response = 0;
                    response = httpURLConnection.getResponseCode();
                    if (response == HttpURLConnection.HTTP_OK) {
                        BufferedInputStream in = new BufferedInputStream(httpURLConnection
                                .getInputStream());
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        int nRead = 0;
                        byte[] tmp;
                        tmp = new byte[2048];
                        while ((nRead = in.read(tmp, 0, tmp.length)) != -1) {
                            bos.write(tmp, 0, nRead);
                        }
                        byte[] response_ByteArray = bos.toByteArray();
                        responseResultString = new String(response_ByteArray);
                        OssLog.d(TAG, "Query result : " + responseResultString);
                        bos.close();
                        in.close();
                    }
            }
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (KeyManagementException e) {
                e.printStackTrace();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A null result, from a non-200 status or a caught exception, becomes -2. An empty 200
            // body is returned as an empty string, not as a failure.
            if (responseResultString == null)
                throw new BusinessLogicError(ERROR_CODE_QUERY, "");
            else return responseResultString;
        }
    }

    /**
     * Starts a payment request. All arguments are stored unchanged in PurchaseLoader and applied
     * to a Billing bean when it runs.
     */
    public void loadPurchase(
            PurchaseDcl purchaseDcl,
            RequestInfo requestInfo,
            String loginToken,
            String partChrgAppId,
            String productId,
            String partChrgProdNm,
            String partChrgVer,
            String partChrgApiVer,
            String partChrgIdentifier,
            String partnerOrderId,
            String partChrgBpInfo,
            String gameUserId,
            boolean promotionApplicable,
            String secureId) {
        releaseAndRunTask(new PurchaseLoader(
                purchaseDcl,
                requestInfo,
                loginToken,
                partChrgAppId,
                productId,
                partChrgProdNm,
                partChrgVer,
                partChrgApiVer,
                partChrgIdentifier,
                partnerOrderId,
                partChrgBpInfo,
                gameUserId,
                promotionApplicable,
                secureId
        ));
    }

    /**
     * On success, hands over the payment URL and parameter string taken from PurchaseDto. On a
     * business error, it forwards code and message only when StringUtil.isValid accepts the
     * message; otherwise it calls the no-argument onFail.
     */
    public abstract static class PurchaseDcl extends
            TStoreDataChangeListener<PurchaseDto> {

        public PurchaseDcl(CommonDataLoaderExceptionHandler purchaseDclHandler) {
            super(purchaseDclHandler);
        }
        public abstract void onSuccess(String url, String data);
        public abstract void onFail();
        public abstract void onFail(int code, String message);

        @Override
        public void onDataChanged(PurchaseDto purchaseDto) {
            onSuccess(purchaseDto.url, purchaseDto.data);
        }

        @Override
        public void onDataNotChanged() {
            onFail();
        }

        @Override
        public void onBizLogicException(int code, String message, BusinessLogicError exception){
            // For example, a payment rejected with a server resultCode and a description text
            // calls onFail(code, text).
            if(StringUtil.isValid(message)) {
                onFail(code, message);
            } else {
                onFail();
            }
        }
    }

    private static class PurchaseLoader extends
            TStoreDedicatedLoader<PurchaseDto> {
        private final RequestInfo requestInfo;
        private final String loginToken;
        private final String partChrgAppId;
        private final String partChrgProdNm;
        private final String partChrgVer;
        private final String partChrgApiVer;
        private final String partnerOrderId;
        private final String partChrgBpInfo;
        private final String partChrgIdentifier;
        private final String gameUserId;
        private final boolean promotionApplicable;
        private final String productId;
        private final String secureId;

        protected PurchaseLoader(
                DataChangeListener<PurchaseDto> purchaseDcl,
                RequestInfo requestInfo,
                String loginToken,
                String partChrgAppId,
                String productId,
                String partChrgProdNm,
                String partChrgVer,
                String partChrgApiVer,
                String partChrgIdentifier,
                String partnerOrderId,
                String partChrgBpInfo,
                String gameUserId,
                boolean promotionApplicable,
                String secureId) {

            super(purchaseDcl);
            this.requestInfo = requestInfo;
            this.productId= productId;
            this.loginToken= loginToken;
            this.partChrgAppId= partChrgAppId;
            this.partChrgProdNm= partChrgProdNm;
            this.partChrgVer= partChrgVer;
            this.partChrgApiVer= partChrgApiVer;
            this.partnerOrderId= partnerOrderId;
            this.partChrgBpInfo= partChrgBpInfo;
            this.partChrgIdentifier= partChrgIdentifier;
            this.gameUserId= gameUserId;
            this.promotionApplicable= promotionApplicable;
            this.secureId= secureId;
        }

        @Override
        protected PurchaseDto doTask() throws InterruptedException, TimeoutException, AccessFailError, ServerError, BusinessLogicError, CommonBusinessLogicError, NotChangeException, InvalidParameterValueException, InvalidHeaderException {

            // The DTO stays empty until both payment parts are found below.
            PurchaseDto purchaseDto = new PurchaseDto();

            // Copies the stored arguments into the request. Amount -2, flag "B", type "inapp" and
            // the in-app purchase path are fixed for every request built here.
            Billing billing = new Billing();
            billing.loginToken = loginToken;
            billing.amount = -2;
            billing.partChrgProdNm = partChrgProdNm;
            billing.partChrgAppId = partChrgAppId;
            billing.partChrgVer = partChrgVer;
            billing.partChrgApiVer = partChrgApiVer;
            billing.partChrgIdentifier = partChrgIdentifier;
            billing.partnerOrderId = partnerOrderId;
            // partChrgBpInfo must be non-null because getBytes is called on it. It is
            // Base64-encoded from platform-charset bytes without padding or line breaks, so "ab"
            // becomes "YWI" rather than "YWI=".
            billing.partChrgBpInfo = Base64.encodeToString(partChrgBpInfo.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP);
            billing.shoppingCoupon = CommonEnum.BillingPurchasePath.inapp;

            // gameUserId and promotionApplicable are sent together, and only when gameUserId is
            // non-empty; otherwise promotionApplicable is not applied.
            if(StringUtil.isEmpty(gameUserId) == false) {
                billing.gameUserId = gameUserId;
                billing.promotionApplicable = promotionApplicable;
            }

            // The sub-token is looked up by the device SDK level and, when present, Base64-encoded
            // with the same no-padding, no-wrap flags. A null token leaves billing.sid unset.
            String sid = TokenManager.getSubToken(Build.VERSION.SDK_INT);
            if(sid != null) {
                String sidForEncoding = new String(sid);
                billing.sid = new String(Base64.encode(sidForEncoding.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP));

            }
            billing.flag = "B";
            billing.type = "inapp";
            // The purchased product is sent as the entry this call adds to relationProductIds.
            billing.relationProductIds.add(productId);

            // A non-zero resultCode is rethrown with the server's code and the first action
            // description as the message, so PurchaseDcl can pass both on.
            PaymentI payment = StoreApiManager.getInstance()
                    .getOssPaymentV5Api(requestInfo)
                    .payment2(10000, billing);

            if (payment.resultCode != 0)
                throw new BusinessLogicError(payment.resultCode, getErrorMsgFromActionProfile(payment.action));

            // Purchased Data
            StoreUrl url = payment.purchase.url;
            // Only a URL entry named "paymentUrl" and a description named "paymentParam" are used;
            // entries with other names are treated as absent.
            if (url != null && "paymentUrl".equals(url.name) ) {
                purchaseDto.url = url.content;
            }

            Description description = payment.purchase.description;
            if (description != null && "paymentParam".equals(description.name)) {
                purchaseDto.data = description.value;
            }

            // Both parts are required. A reply with the URL but no "paymentParam" description
            // fails with -3 instead of returning half a result.
            if (purchaseDto.url == null || purchaseDto.data == null) {
                throw new BusinessLogicError(ERROR_CODE_PURCHASE, "");
            }
            return purchaseDto;
        }

        /**
         * Returns the first description's value. It returns an empty string when the profile is
         * null, its description list is null, or the list is empty. A null value in the first
         * entry is appended as the text "null".
         */
        private static String getErrorMsgFromActionProfile(ActionProfile profile) {
            StringBuilder msg = new StringBuilder("");
            if (profile == null)
                return msg.toString();
            if (profile.descriptions == null)
                return msg.toString();
            if (profile.descriptions.size() > 0) {
                msg.append(profile.descriptions.get(0).value);
            }
            return msg.toString();
        }
    }
}
