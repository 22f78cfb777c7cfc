/*
 * Sends requests to the store's CCS endpoints and turns their responses into model beans, one
 * public method per endpoint. Most methods check their inputs and, where required, that
 * mRequestInfo holds a non-empty eToken. They then look up the endpoint host through
 * mStoreHostManager, fill a form map, build a request on the shared StoreApiHttpClient, add
 * headers through ApiCommon, and let ApiCommon's verified GET or POST helper run a parser. A few
 * methods read the raw response themselves to copy eToken, Date or exception headers into the
 * result. getCipherNonce can reload the CCS hosts in mStoreHostManager, which changes the host
 * that later getCCSHost lookups return.
 */
package com.valralio.api.ccs;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.valralio.api.common.CCSErrorCode;
import com.valralio.api.common.RequestInfo;
import com.valralio.api.manager.RequestInfoHeaderBuilder;
import com.valralio.api.manager.StoreApiManager;
import com.valralio.api.manager.StoreHostManager;
import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.InvalidHeaderException;
import com.valralio.api.model.exception.InvalidParameterValueException;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.exception.ServerError;
import com.valralio.api.model.parser.ApkListParser;
import com.valralio.api.model.parser.AppPlayerInfoParser;
import com.valralio.api.model.parser.BannerListParser;
import com.valralio.api.model.parser.BaseParser;
import com.valralio.api.model.parser.CipherNonceParser;
import com.valralio.api.model.parser.GlossaryResultParser;
import com.valralio.api.model.parser.HappyTalkInfoParser;
import com.valralio.api.model.parser.MemberCertificateParser;
import com.valralio.api.model.parser.PushNotificationParser;
import com.valralio.api.model.parser.QnACategoryIParser;
import com.valralio.api.model.parser.RegistDeviceParser;
import com.valralio.api.model.parser.ServerTimeParser;
import com.valralio.api.model.parser.ServiceSettingInfoParser;
import com.valralio.api.model.parser.SessionIdParser;
import com.valralio.api.model.parser.SessionResultParser;
import com.valralio.api.model.parser.SmartPushInquiryParser;
import com.valralio.api.model.parser.StoreApiInputStreamParser;
import com.valralio.api.model.util.StringUtil;
import com.cysanix.tstore.assist.DeviceWrapper;
import com.cysanix.tstore.dataprotocols.HttpHeaders;
import com.cysanix.tstore.v4.CommonEnum;
import com.cysanix.tstore.v4.bean.ApkList;
import com.cysanix.tstore.v4.bean.AppPlayerInfo;
import com.cysanix.tstore.v4.bean.GlossaryResult;
import com.cysanix.tstore.v4.bean.HappyTalkInfo;
import com.cysanix.tstore.v4.bean.ServiceSettingInfo;
import com.cysanix.tstore.v4.bean.SessionResult;
import com.skplanet.android.common.io.AccessFailError;
import com.skplanet.android.common.net.HttpErrorException;
import com.skplanet.android.common.net.SkpHttpRequest;
import com.skplanet.android.common.net.SkpHttpResponse;
import com.skplanet.android.shopclient.common.net.StoreApiHttpClient;
import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.common.SkpDate;
import com.skplanet.model.bean.store.BannerList;
import com.skplanet.model.bean.store.Base;
import com.skplanet.model.bean.store.CategoryList;
import com.skplanet.model.bean.store.CipherNonce;
import com.skplanet.model.bean.store.JsonBase;
import com.skplanet.model.bean.store.MemberCertificate;
import com.skplanet.model.bean.store.PushNotification;
import com.skplanet.model.bean.store.RegistDevice;
import com.skplanet.model.bean.store.ServerTime;
import com.skplanet.model.bean.store.SessionId;
import com.skplanet.model.bean.store.SmartPushInquiry;
import com.skplanet.model.bean.store.StoreUrl;

import java.io.ByteArrayInputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Final API class whose methods all read the request state held by CCSInterfaceApi: mRequestInfo
 * (eToken and cipher info), mStoreHostManager, mApiContext, mAcceptContentType and mEncodingType.
 * A method opens its own request each time it is called and keeps no state between calls, apart
 * from what getCipherNonce writes into the default header and the host manager.
 */
@SuppressWarnings("WeakerAccess")
public final class OtherClassificationV5Api extends CCSInterfaceApi {
        /*
            생성자
         */

        public OtherClassificationV5Api(StoreApiManager.ApiContext storeApiContext, RequestInfo requestInfo,
                                 StoreHostManager storeHostManager, boolean isB2BSystem, boolean isQaMode) throws InvalidParameterValueException,
            CommonBusinessLogicError {

        // All setup is left to CCSInterfaceApi, so the invalid-parameter and business-logic
        // exceptions declared here come from that constructor.
        super(storeApiContext, requestInfo, storeHostManager, isB2BSystem, isQaMode);
    }

    /*
        N 스토어 요청/수신용 SMS 발송 요청 (getRequestSimpleSms)
     */
    public RegistDevice getRequestSimpleSms(int waitingTime) throws InvalidParameterValueException, ServerError,
            InterruptedException, CommonBusinessLogicError, AccessFailError {
        // Convenience overload that takes carrier and MDN from the DeviceWrapper singleton. The
        // carrier is lowercased with StringUtil before the three-argument version checks it, so an
        // empty carrier there still ends in InvalidParameterValueException.
        return getRequestSimpleSms(waitingTime, StringUtil.toEnglishLowerCase(DeviceWrapper.getInstance().getCarrier()),
                DeviceWrapper.getInstance().getMDN());
    }

    /**
     * Asks the device-registration endpoint to send an SMS with action "request". The body is
     * encrypted with the current cipher info, so mRequestInfo must already hold usable cipher data
     * before this is called.
     */
    public RegistDevice getRequestSimpleSms(int waitingTime, String carrier, String mdn)
            throws InvalidParameterValueException, ServerError, InterruptedException,
            CommonBusinessLogicError, AccessFailError {

        // Fails before any host lookup or network work when either value is null or empty, since
        // both are required form fields.
        if (TextUtils.isEmpty(carrier) || TextUtils.isEmpty(mdn)) {
            throw new InvalidParameterValueException("carrier is empty or mdn is empty");
        }

        // Uses the same RegistDeviceV1 host as getRequestSimpleSmsCheckMember. Only the action
        // value sent below tells the two calls apart.
        String host = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.RegistDeviceV1);
        Map<String, String> formParam = new HashMap<>();
        formParam.put("action", "request");
        formParam.put("carrier", carrier);
        formParam.put("msisdn", mdn);

        StoreApiHttpClient storeApiHttpClient = StoreApiHttpClient.getInstance();

        // The plain form map is passed through ApiCommon.encryptBodyParams with mRequestInfo's
        // cipher info, and the request is built from that result. The host therefore never
        // receives carrier or msisdn as plain form fields from this method.
        SkpHttpRequest httpRequest = storeApiHttpClient.buildRequest(host,
                ApiCommon.encryptBodyParams(mRequestInfo.getCipherInfo(), formParam), waitingTime);
        // Normal protocol type, POST method, with the flag set to true. The same header set is
        // used by the member-check variant, so changing it here alone makes the two requests
        // differ.
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(),
                mApiContext, mRequestInfo, httpRequest, CommonEnum.ProtocolType.Normal, true,
                CommonEnum.HttpMethod.POST);

        // The verified POST helper runs RegistDeviceParser. The cast to RegistDevice relies on
        // that parser's return type.
        return (RegistDevice) ApiCommon.getHttpPostVerified(httpRequest, new RegistDeviceParser(), true);
    }

    /*
        회원가입 상태 체크용 SMS 발송 요청 (getRequestSimpleSmsCheckMember)
     */
    public RegistDevice getRequestSimpleSmsCheckMember(int waitingTime) throws InvalidParameterValueException, ServerError,
            InterruptedException, CommonBusinessLogicError, AccessFailError {
        // Same device-sourced defaults as getRequestSimpleSms, delegating to the overload that
        // sends action "requestAuthNoMbr".
        return getRequestSimpleSmsCheckMember(waitingTime, StringUtil.toEnglishLowerCase(DeviceWrapper.getInstance().getCarrier()),
                DeviceWrapper.getInstance().getMDN());
    }

    public RegistDevice getRequestSimpleSmsCheckMember(int waitingTime, String carrier, String mdn)
            throws InvalidParameterValueException, ServerError, InterruptedException,
            CommonBusinessLogicError, AccessFailError {

        if (TextUtils.isEmpty(carrier) || TextUtils.isEmpty(mdn)) {
            throw new InvalidParameterValueException("carrier is empty or mdn is empty");
        }

        String host = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.RegistDeviceV1);
        Map<String, String> formParam = new HashMap<>();
        // The action "requestAuthNoMbr" is the only difference from getRequestSimpleSms. Carrier,
        // msisdn, host, encryption and headers are all the same.
        formParam.put("action", "requestAuthNoMbr");
        formParam.put("carrier", carrier);
        formParam.put("msisdn", mdn);

        StoreApiHttpClient storeApiHttpClient = StoreApiHttpClient.getInstance();

        SkpHttpRequest httpRequest = storeApiHttpClient.buildRequest(host,
                ApiCommon.encryptBodyParams(mRequestInfo.getCipherInfo(), formParam), waitingTime);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(),
                mApiContext, mRequestInfo, httpRequest, CommonEnum.ProtocolType.Normal, true,
                CommonEnum.HttpMethod.POST);

        return (RegistDevice) ApiCommon.getHttpPostVerified(httpRequest, new RegistDeviceParser(), true);
    }

    /*
        본인확인을 위한 이메일 주소로 인증번호 요청 (requestVerificationCodeToEmail)
     */
    public Base requestVerificationCodeToEmail(int waitingTime, String email)
            throws InvalidParameterValueException, ServerError,
            InterruptedException, CommonBusinessLogicError, AccessFailError {

        // A null or empty email stops the call before the host is looked up.
        if(TextUtils.isEmpty(email)) {
            throw new InvalidParameterValueException("email is empty");
        }

        String host = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.RequestVCodeV1);
        Map<String, String> formParam = new HashMap<>();
        formParam.put("email", email);

        StoreApiHttpClient storeApiHttpClient = StoreApiHttpClient.getInstance();

        // Unlike the SMS requests, the email is sent in the plain form map without
        // encryptBodyParams.
        SkpHttpRequest httpRequest = storeApiHttpClient.buildRequest(host, formParam, waitingTime);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(),
                mApiContext, mRequestInfo, httpRequest, CommonEnum.ProtocolType.Normal, true,
                CommonEnum.HttpMethod.POST);

        // BaseParser yields only the common result fields, which are cast to Base for the caller.
        return (Base) ApiCommon.getHttpPostVerified(httpRequest, new BaseParser(), true);
    }

    /*
        강제 업데이트 Smart Ping 전송 ( push message )
     */
    public SmartPushInquiry getForceUpgradeMessageInquiry(int waitingTime, String messageId, String pushToken)
            throws InvalidParameterValueException, ServerError, InterruptedException,
            CommonBusinessLogicError, AccessFailError, InvalidHeaderException {


            // Only messageId is required here. An empty pushToken is allowed and is dropped from
            // the form by inquirySmartPush.
            if (TextUtils.isEmpty(messageId)) {
                throw new InvalidParameterValueException("messageId is empty");
            }

            // Needs an eToken already in mRequestInfo. The exception carries the method name as
            // its message.
            if(TextUtils.isEmpty(mRequestInfo.eToken)) {
                throw new InvalidHeaderException("getForceUpgradeMessageInquiry");
            }

            String hostV1 = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.MethodV1);
            String msisdn = DeviceWrapper.getInstance().getMDN();
            // Sends command "forceUpdate" to the MethodV1 host with no uuid. The device MDN is
            // sent as msisdn only when it is non-empty. The cast holds because any command other
            // than "forceUpdateAck" is parsed with SmartPushInquiryParser.
            return (SmartPushInquiry) inquirySmartPush(hostV1, waitingTime, "forceUpdate", messageId, msisdn, null, pushToken);

    };

    /*
        강제 업데이트 Smart Ping ACK 전달 ( push message )
     */
    public BaseBean getForceUpgradeHandle(int waitingTime, String messageId, String pushToken)
            throws InvalidParameterValueException, ServerError, InterruptedException,
            CommonBusinessLogicError, AccessFailError, InvalidHeaderException {


        // Unlike the inquiry call, the acknowledgement requires a non-empty pushToken as well as
        // messageId.
        if (TextUtils.isEmpty(messageId) || TextUtils.isEmpty(pushToken)) {
            throw new InvalidParameterValueException("messageId is empty or pushToken is empty");
        }

        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("getForceUpgradeHandle");
        }

        String hostV1 = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.MethodV1);
        String msisdn = DeviceWrapper.getInstance().getMDN();
        // Command "forceUpdateAck" makes inquirySmartPush pick BaseParser, so the result is
        // returned as a plain BaseBean without a cast to SmartPushInquiry.
        return inquirySmartPush(hostV1, waitingTime, "forceUpdateAck", messageId, msisdn, null, pushToken);

    };

    /*
        기타 Smart Ping( push message ) 정보 전달
     */
    public SmartPushInquiry inquirySmartPushInquiry(int waitingTime, String messageId, String uuid)
            throws InvalidParameterValueException, ServerError, InterruptedException,
            CommonBusinessLogicError, AccessFailError {

        if (TextUtils.isEmpty(messageId)) {
            throw new InvalidParameterValueException("messageId is empty");
        }

        // Goes to the MethodV2 host, unlike both force-update calls, which use MethodV1.
        String hostV2 = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.MethodV2);
        String msisdn = DeviceWrapper.getInstance().getMDN();

        // A non-empty uuid in the cipher info replaces the caller's argument, so the argument is
        // only used when the cipher info has none.
        if(!TextUtils.isEmpty(mRequestInfo.getCipherInfo().uuid)) {
            uuid = mRequestInfo.getCipherInfo().uuid;
        };
        // Command "smartPush" with no pushToken, so the form carries command, messageId and, when
        // non-empty, msisdn and uuid.
        return (SmartPushInquiry) inquirySmartPush(hostV2, waitingTime, "smartPush", messageId, msisdn, uuid, null);
    }

    /*
         Smart Push 요청 및 수신 공용 함수
     */
    private BaseBean inquirySmartPush(String ccsHost, int waitingTime, String command, String messageId, String msisdn, String uuid, String pushToken)
            throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {

        // Shared body for the three push calls. command and messageId are always put in the form.
        // msisdn, uuid and pushToken are added only when non-empty, so the server sees a missing
        // field rather than an empty one.
        Map<String, String> formParam = new HashMap<>();
        StoreApiHttpClient storeApiHttpClient = StoreApiHttpClient.getInstance();

        formParam.put("command", command);
        formParam.put("messageId", messageId);

        if(!TextUtils.isEmpty(msisdn)) {
            formParam.put("msisdn", msisdn);
        }

        if(!TextUtils.isEmpty(uuid)) {
            formParam.put("uuid", uuid);
        }

        if(!TextUtils.isEmpty(pushToken)) {
            formParam.put("pushToken", pushToken);
        }

        SkpHttpRequest httpRequest = storeApiHttpClient.buildRequest(ccsHost, formParam, waitingTime);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(),
                mApiContext, mRequestInfo, httpRequest, CommonEnum.ProtocolType.Normal, false,
                CommonEnum.HttpMethod.POST);

        // The parser depends on the command string: "forceUpdateAck" gets BaseParser and every
        // other command gets SmartPushInquiryParser. Callers cast the BaseBean to match, so a new
        // command must keep this choice in step with its caller's cast.
        return ApiCommon.getHttpPostVerified(httpRequest, command.equals("forceUpdateAck") ? new BaseParser() : new SmartPushInquiryParser(), true);
    }

    /*
        서버 시간 체크 (inquiryServerTime)
     */
    public ServerTime inquiryServerTime(int waitingTime)
            throws ServerError, InterruptedException,
            CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

        // The eToken check runs before the host lookup, so a missing token never produces a
        // network call.
        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryServerTime");
        }

        String host = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.MethodV1);

        Map<String, String> formParam = new HashMap<>();
        // The MethodV1 endpoint serves several commands. "servertime" selects this one, just as
        // "glossary" and the push commands select theirs.
        formParam.put("command", "servertime");

        StoreApiHttpClient storeApiHttpClient = StoreApiHttpClient.getInstance();

        SkpHttpRequest httpRequest = storeApiHttpClient.buildRequest(host, formParam, waitingTime);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(),
                mApiContext, mRequestInfo, httpRequest, CommonEnum.ProtocolType.Normal, false,
                CommonEnum.HttpMethod.POST);

        // The headers are built with the flag set to false, like the push calls, and
        // ServerTimeParser builds the ServerTime result.
        return (ServerTime) ApiCommon.getHttpPostVerified(httpRequest, new ServerTimeParser(), true);
    }


    /*
        T store Q&A 질문작성 카테고리 정보 조회 (inquiryTstoreAskCategory)
     */
    public CategoryList inquiryTstoreAskCategory(int waitingTime)
            throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryTstoreAskCategory");
        }

        String host = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.TstoreInquiryCategoryV1);

        // An empty map is still passed so the same buildRequest overload as the other form-based
        // calls can be used for this GET.
        HashMap<String, String> formParam = new HashMap<>();

        StoreApiHttpClient storeApiHttpClient = StoreApiHttpClient.getInstance();
        SkpHttpRequest httpRequest = storeApiHttpClient.buildRequest(host, formParam, waitingTime);

        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(),
                mApiContext, mRequestInfo, httpRequest, CommonEnum.ProtocolType.Normal, false,
                CommonEnum.HttpMethod.GET);

        // The verified GET helper is given an extra false flag and the Q&A category parser.
        return (CategoryList) ApiCommon.getHttpGetVerified(httpRequest, new QnACategoryIParser(), true, false);

    }

    /*
        T store Q&A 질문 작성 (inquiryTstore)
     */
    public Base inquiryTstore(int waitingTime, @NonNull String email,
                              @Nullable CommonEnum.TstoreInquiryType type, @NonNull String category,
                              @Nullable String topCategory, @Nullable String title, @Nullable String product,
                              @Nullable String date, @Nullable String channel,
                              @NonNull String description,
                              @Nullable ArrayList<String> imageList, @Nullable ArrayList<String> fileNameList)
            throws InvalidParameterValueException, ServerError, InterruptedException,
            CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

        // Email, category, title and description must all be non-empty. Type, product, top
        // category, date, channel and the two lists are optional.
        if (TextUtils.isEmpty(email) ||
                TextUtils.isEmpty(category) ||
                TextUtils.isEmpty(title) ||
                TextUtils.isEmpty(description)) {
            throw new InvalidParameterValueException("email is empty or type is null or category is empty or title is empty");
        }

        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryTstore");
        }

        String host = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.TstoreInquiryV1);

        Map<String, String> formParam = new HashMap<>();
        StoreApiHttpClient storeApiHttpClient = StoreApiHttpClient.getInstance();

        // Required fields are put first. Description is added after the optional fields, but a
        // HashMap does not keep insertion order, so the order of puts has no effect on the map.
        formParam.put("email", email);
        formParam.put("category", category);
        formParam.put("title", title);

        // A null type leaves the field out. Otherwise the enum constant's name() is sent as the
        // value.
        if(type != null) {
            formParam.put("type", type.name());
        }

        // These optional fields are checked only against null, so an empty string is still sent as
        // an empty form value.
        if (product != null) {
            formParam.put("product", product);
        }

        if (topCategory != null) {
            formParam.put("topCategory", topCategory);
        }

        if (date != null) {
            formParam.put("date", date);
        }

        if (channel != null) {
            formParam.put("channel", channel);
        }

        formParam.put("description", description);

        // Joins the image entries with ";" and then trims the final separator. For example,
        // ["a.png", "b.png"] becomes "a.png;b.png;" and then "a.png;b.png". The size check keeps
        // setLength from running on an empty builder.
        if (imageList != null && imageList.size() > 0) {
            StringBuilder sb = new StringBuilder();

            for (String imageUrl : imageList) {
                sb.append(imageUrl).append(";");
            }

            sb.setLength(sb.length() - 1);
            formParam.put("image", sb.toString());
        }

        // Same join as the images. For example, ["x.txt"] becomes "x.txt" after the lone trailing
        // ";" is removed.
        if (fileNameList != null && fileNameList.size() > 0) {
            StringBuilder sb = new StringBuilder();

            for (String fileName : fileNameList) {
                sb.append(fileName).append(";");
            }

            sb.setLength(sb.length() - 1);
            formParam.put("fileName", sb.toString());
        }

        SkpHttpRequest httpRequest = storeApiHttpClient.buildRequest(host, formParam, waitingTime);
        // The only call here built with protocol type DeviceCheckMdn, so its headers differ from
        // the other Normal-protocol POSTs.
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(),
                mApiContext, mRequestInfo, httpRequest, CommonEnum.ProtocolType.DeviceCheckMdn, true,
                CommonEnum.HttpMethod.POST);

        return (Base) ApiCommon.getHttpPostVerified(httpRequest, new BaseParser(), true);
    }

    /*
        SessionId 정보 조회 (getSessionId)
     */
    public SessionId getSessionId(int waitingTime)
            throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

        // A session id is only requested once an eToken is present.
        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("getSessionId");
        }

        String host = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.SessionIdV1);

        Map<String, String> formParam = new HashMap<>();
        // Command "sessionId" goes to its own SessionIdV1 host, not to the shared MethodV1 host.
        formParam.put("command", "sessionId");

        StoreApiHttpClient storeApiHttpClient = StoreApiHttpClient.getInstance();

        SkpHttpRequest httpRequest = storeApiHttpClient.buildRequest(host, formParam, waitingTime);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(),
                mApiContext, mRequestInfo, httpRequest, CommonEnum.ProtocolType.Normal, true,
                CommonEnum.HttpMethod.POST);

        return (SessionId) ApiCommon.getHttpPostVerified(httpRequest, new SessionIdParser(), true);
    }

    /*
        암호화 nonce 정보 조회 및 CCS 호스트 갱신 (getCipherNonce)
     */
    public CipherNonce getCipherNonce(int waitingTime)
            throws InvalidParameterValueException, ServerError, InterruptedException,
            CommonBusinessLogicError, AccessFailError {
        return getCipherNonce(waitingTime, false);
    }

    /**
     * The ap flag is passed through to ApiCommon.makeRequestCommonHeaders as its extra argument.
     * The one-argument overload always passes false.
     */
    public CipherNonce getCipherNonce(int waitingTime, boolean ap)
            throws InvalidParameterValueException, ServerError, InterruptedException,
            CommonBusinessLogicError, AccessFailError {

        String host = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.CipherNonceV1);
        StoreApiHttpClient storeApiHttpClient = StoreApiHttpClient.getInstance();

        // Built without a form map, because this GET carries no parameters.
        SkpHttpRequest httpRequest = storeApiHttpClient.buildRequest(host, waitingTime);
        ApiCommon.makeRequestCommonHeaders(
                mAcceptContentType.getType(),
                mEncodingType.getType(),
                mApiContext,
                mRequestInfo,
                httpRequest,
                CommonEnum.ProtocolType.Normal,
                true,
                CommonEnum.HttpMethod.GET,
                ap);

        // The final true flag passed to getHttpGetVerified differs from the false used by the
        // other GET calls here. A null result is returned to the caller as null.
        CipherNonce cipherNonce = (CipherNonce) ApiCommon.getHttpGetVerified(httpRequest, new CipherNonceParser(), true, true);
        if(cipherNonce == null) {
            return null;
        }

        // A response without a cipher block makes the method return null, even if it has a router
        // block, so the host reload below only happens when cipher data is present.
        if(cipherNonce.action != null && cipherNonce.action.cipher != null) {

            // Only in default mode are the nonce, iv and algorithm written into the manager's
            // default request header. Otherwise the nonce is returned without touching shared
            // headers.
            if(mIsDefaultMode == true) {
                // Default Job
                RequestInfoHeaderBuilder builder = StoreApiManager.getInstance().getRequestInfoHeaderBuilder(false);
                // The builder is obtained with false and filled in a chain, and
                // updateDefaultHeader then applies it. Later requests built from the default
                // header pick up the new cipher values.
                builder.appendCipherNonce(cipherNonce.action.cipher.nonce).appendCipherIv(cipherNonce.action.cipher.iv).appendCipherAlgorithm(cipherNonce.action.cipher.algorithm);
                StoreApiManager.getInstance().updateDefaultHeader(builder);
            }
        } else {
            return null;
        }

        // The router block is optional. Without it the CCS hosts stay as they are.
        if(cipherNonce.action != null && cipherNonce.action.router != null) {
            List<StoreUrl> routerList = cipherNonce.action.router.urls;
            String base = null;
            String purchase = null;
            // Entry names are matched case-insensitively, and a later entry with the same name
            // overwrites an earlier one. For example, "BASE" then "base" leaves the second entry's
            // content. Names other than base and purchase are ignored.
            for (StoreUrl urlItem : routerList) {
                if(urlItem.name.equalsIgnoreCase("base")) {
                    base = urlItem.content;
                } else if (urlItem.name.equalsIgnoreCase("purchase")) {
                    purchase = urlItem.content;
                }
            }

            // Hosts are reloaded only when both URLs were found, so a router listing only "base"
            // changes nothing.
            if(base != null && purchase != null) {
                mStoreHostManager.loadCCSHost(base, purchase);
            }
        }

        // Returned after any header or host updates, so callers see a nonce that is already
        // applied.
        return cipherNonce;
    }

    /*
        유효기간 연장 처리 세션결과 수신 (requestExtensionSession)
     */
    public SessionResult requestExtensionSession(int waitingTime)
            throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

        // Extending a session needs the current eToken, checked before any request is built.
        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("requestExtensionSession");
        }

        String host = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.SessionExtendV1);
        HashMap<String, String> formParam = new HashMap<>();
        StoreApiHttpClient storeApiHttpClient = StoreApiHttpClient.getInstance();

        SkpHttpRequest httpRequest = storeApiHttpClient.buildRequest(host, formParam, waitingTime);
        // Built with protocol type ExpireV5Token and POST, using an empty form map.
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(),
                mApiContext, mRequestInfo, httpRequest, CommonEnum.ProtocolType.ExpireV5Token, true,
                CommonEnum.HttpMethod.POST);

        try {
            // The response is fetched and parsed directly rather than through getHttpPostVerified,
            // because a header has to be read into the result.
            SkpHttpResponse response = storeApiHttpClient.getPostRequest(httpRequest);
            SessionResultParser parser = new SessionResultParser();
            // SessionResultParser reads the whole body byte array.
            SessionResult result = parser.parse(new ByteArrayInputStream(response.getBody()));

            // Set eToken
            Map<String, List<String>> headers = response.getHeaders();
            // Every value of every header is scanned. A value containing "eToken" is stored whole
            // as result.eToken, and when several match, the last one visited wins. HashMap-like
            // key order makes "last" unpredictable across keys.
            for (String key : response.getHeaders().keySet()) {
                List<String> values = headers.get(key);
                for (String value : values) {
                    if (value.contains("eToken")) {
                        result.eToken = value;
                    }
                }
            }
            // If no header mentions eToken, the result keeps whatever eToken the parser set.
            return result;
        } catch (HttpErrorException e) {
            // HTTP failures become ServerError with the error code and message, and body parse
            // failures become a ServerError wrapping the cause, so callers only handle
            // ServerError.
            throw new ServerError(e.getErrCode(), e.getMessage());
        } catch (MalformedResponseException e) {
            throw new ServerError(e);
        }
    }

    /*
        VOD 배너리스트 조회 (inquiryVODBannerList)
     */
    public BannerList inquiryVODBannerList(int waitingTime, String menuId, String startKey, int count)
            throws InvalidParameterValueException, ServerError, InterruptedException,
            CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

        // menuId is required because it is the only value that identifies which banners to load.
        if(TextUtils.isEmpty(menuId)) {
            throw new InvalidParameterValueException("menuId is empty");
        }

        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryVODBannerList");
        }

        String host = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.VODBannerListV1);

        Map<String, String> formParam = new HashMap<>();
        // The menu id is sent under the form key "category", not "menuId".
        formParam.put("category", menuId);

        // A null startKey requests the first page. An empty string is still sent, because only
        // null is excluded.
        if(startKey != null) {
            formParam.put("startKey", startKey);
        }

        // Zero counts as valid and is sent as "0". Any negative value leaves count out so the
        // server default applies. For example, -1 sends no count field.
        if(count >= 0) {
            formParam.put("count", String.valueOf(count));
        }

        StoreApiHttpClient storeApiHttpClient = StoreApiHttpClient.getInstance();

        SkpHttpRequest httpRequest = storeApiHttpClient.buildRequest(host, formParam, waitingTime);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(),
                mApiContext, mRequestInfo, httpRequest, CommonEnum.ProtocolType.Normal, true,
                CommonEnum.HttpMethod.GET);

        // BannerListParser builds the result through the verified GET helper, using the same flags
        // as the other GET list calls.
        return (BannerList) ApiCommon.getHttpGetVerified(httpRequest, new BannerListParser(), true, false);

    }

    /*
        배너리스트 조회(listId) (inquiryBannerListByListId)
     */
    public BannerList inquiryBannerListByListId(int waitingTime, String bnrListId, int count)
            throws InvalidParameterValueException, ServerError, InterruptedException,
            CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

        // The list id is the only required value and is sent under its own name.
        if(TextUtils.isEmpty(bnrListId)) {
            throw new InvalidParameterValueException("bnrListId is empty");
        }

        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryBannerListByListId");
        }

        String host = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.ListIdBannerListV1);

        Map<String, String> formParam = new HashMap<>();
        formParam.put("bnrListId", bnrListId);

        // Same count rule as the VOD list: 0 and above are sent, negatives are omitted.
        if(count >= 0) {
            formParam.put("count", String.valueOf(count));
        }

        StoreApiHttpClient storeApiHttpClient = StoreApiHttpClient.getInstance();

        SkpHttpRequest httpRequest = storeApiHttpClient.buildRequest(host, formParam, waitingTime);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(),
                mApiContext, mRequestInfo, httpRequest, CommonEnum.ProtocolType.Normal, true,
                CommonEnum.HttpMethod.GET);

        return (BannerList) ApiCommon.getHttpGetVerified(httpRequest, new BannerListParser(), true, false);

    }

    /*
        특정 상황에서의 팝업 정보 전달(inquirySpecialPopup)
     */
    public ServiceSettingInfo inquirySpecialPopup(int waitingTime, String service)
            throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquirySpecialPopup");
        }

        String host = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.SpecialPopupV1);

        Map<String, String> formParam = new HashMap<>();

        // service is optional. A null value sends an empty parameter set, and an empty string is
        // still sent.
        if(service != null) {
            formParam.put("service", service);
        }

        StoreApiHttpClient storeApiHttpClient = StoreApiHttpClient.getInstance();

        SkpHttpRequest httpRequest = storeApiHttpClient.buildRequest(host, formParam, waitingTime);
        // The flag passed to the header builder is false here, as in the server-time and push
        // calls.
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(),
                mApiContext, mRequestInfo, httpRequest, CommonEnum.ProtocolType.Normal, false,
                CommonEnum.HttpMethod.GET);

        return (ServiceSettingInfo) ApiCommon.getHttpGetVerified(httpRequest, new ServiceSettingInfoParser(), true, false);

    }


    /*
        Apk의 signature와 서명 여부 확인 요청 (inquiryApkSignatures)
     */
    public ApkList inquiryApkSignatures(int waitingTime, String... packageNames)
            throws InvalidParameterValueException, ServerError,
            InterruptedException, CommonBusinessLogicError, AccessFailError {

        // Rejected when there is no array, no element, or a single empty element. Several elements
        // that are all empty still pass this check.
        if (packageNames == null || packageNames.length < 1 ||
                (packageNames.length == 1 && TextUtils.isEmpty(packageNames[0]))) {
            throw new InvalidParameterValueException("packageNames is empty");
        } else {

            Map<String, String> formParam = new HashMap<>();

            // A single name is sent under "package" as given, with no prefix or joining.
            if (packageNames.length == 1) {
                formParam.put("package", packageNames[0]);
            } else {
                // Several names go through a HashSet, so duplicates collapse and the output order
                // follows the set, not the arguments.
                Set<String> set = new HashSet<>(Arrays.asList(packageNames));
                StringBuilder strPackageNames = new StringBuilder();

                strPackageNames.append("package/");
                for (String pkgName : set) {
                    // Empty names are skipped inside the join. For example, ["com.a", "", "com.a",
                    // "com.b"] becomes "package/com.a+com.b", with a and b in set order.
                    if (!TextUtils.isEmpty(pkgName)) {
                        strPackageNames.append(pkgName).append("+");
                    }
                }
                // Drops the final character, which is the trailing "+" whenever at least one name
                // was appended.
                strPackageNames.setLength(strPackageNames.length() - 1);

                // The joined value goes under "list", a different key from the single-name case.
                formParam.put("list", strPackageNames.toString());
            }

            String host = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.ApkSignedHashV1);

            StoreApiHttpClient storeApiHttpClient = StoreApiHttpClient.getInstance();

            SkpHttpRequest httpRequest = storeApiHttpClient.buildRequest(host, formParam, waitingTime);
            // Uses protocol type ApkSignedHash, the only call here with that header set.
            ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(),
                    mApiContext, mRequestInfo, httpRequest, CommonEnum.ProtocolType.ApkSignedHash, true,
                    CommonEnum.HttpMethod.GET);

            return (ApkList) ApiCommon.getHttpGetVerified(httpRequest, new ApkListParser(), true, false);
        }
    }

    /*
        국내 IP 여부 체크 (inquiryForeignIp)
     */
    public Base inquiryForeignIp(int waitingTime)
            throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {

        // Needs no token or parameters, only an empty form map for the GET.
        String host = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.IpCheckV1);
        HashMap<String, String> formParam = new HashMap<>();

        StoreApiHttpClient storeApiHttpClient = StoreApiHttpClient.getInstance();
        SkpHttpRequest httpRequest = storeApiHttpClient.buildRequest(host, formParam, waitingTime);

        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(),
                mApiContext, mRequestInfo, httpRequest, CommonEnum.ProtocolType.Normal, false,
                CommonEnum.HttpMethod.GET);

        // The verified GET helper with BaseParser decides the outcome, which is returned as Base.
        return (Base) ApiCommon.getHttpGetVerified(httpRequest, new BaseParser(), true, false);

    }

    /*
        CCS 용어 정의 조회 (inquiryGlossary)
     */
    public GlossaryResult inquiryGlossary(int waitingTime, String cdId)
            throws InvalidParameterValueException, ServerError, InterruptedException,
            CommonBusinessLogicError, AccessFailError {

        // A null or empty cdId stops the call, because it is the only key the glossary lookup
        // takes.
        if(TextUtils.isEmpty(cdId)) {
            throw new InvalidParameterValueException("cdId is empty");
        }

        String host = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.MethodV1);

        Map<String, String> formParam = new HashMap<>();
        formParam.put("command", "glossary");
        // Command "glossary" selects this operation on the shared MethodV1 host, and cdId is sent
        // alongside it.
        formParam.put("cdId", cdId);

        StoreApiHttpClient storeApiHttpClient = StoreApiHttpClient.getInstance();

        // The parser takes a list of ids, so the single id is wrapped in a one-element list.
        ArrayList<String> cdIdList = new ArrayList<>();
        cdIdList.add(cdId);

        SkpHttpRequest httpRequest = storeApiHttpClient.buildRequest(host, formParam, waitingTime);
        // Uses NormalNoCookie, with the flag set to false, for this POST.
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(),
                mApiContext, mRequestInfo, httpRequest, CommonEnum.ProtocolType.NormalNoCookie, false,
                CommonEnum.HttpMethod.POST);

        try {
            // Uses post rather than getPostRequest, and runs the business-error and verification
            // checks itself below instead of through getHttpPostVerified.
            SkpHttpResponse response = storeApiHttpClient.post(httpRequest);
            GlossaryResultParser parser = new GlossaryResultParser(cdIdList);

            // Date 처리
            SkpDate nDate = null;
            // Reads the first value stored under the exact key "Date". Other values are ignored.
            if (response.getHeaders().containsKey("Date")) {
                List<String> values = response.getHeaders().get("Date");
                String strDate = values.get(0);
                if (!TextUtils.isEmpty(strDate)) {
                    try {
                        // Any ParseException is swallowed, leaving the date null. A malformed Date
                        // header never fails the lookup.
                        nDate = new SkpDate(strDate, true);
                    } catch (ParseException e) {
                        // 파싱 실패 시 날짜 없이 진행
                    }
                }
            }

            // The Date header is read before these checks, so a business error or failed
            // verification still throws after the date has been parsed.
            StoreApiInputStreamParser.checkCommonBizError(response);

            // An unverified body is reported as a business error with the VERIFIED_RES_BODY code
            // and an empty message, before any parsing.
            if (!response.getVerification()) {
                throw new CommonBusinessLogicError(CCSErrorCode.VERIFIED_RES_BODY.getCode(), "");
            }

            // The body is parsed only after the business-error and verification checks have
            // passed.
            GlossaryResult result = (GlossaryResult) parser.parse(new ByteArrayInputStream(response.getBody()));

            // The parsed date, possibly null, always replaces any date the parser set.
            result.date = nDate;

            return result;

        } catch (HttpErrorException e) {
            // Same mapping as in requestExtensionSession: HTTP errors keep their code and message,
            // and malformed bodies are wrapped.
            throw new ServerError(e.getErrCode(), e.getMessage());
        } catch (MalformedResponseException e) {
            throw new ServerError(e);
        }

    }

    /*
        앱플레이어 월정액 이용권 서비스 구매 여부 (inquiryAppPlayerPlatform)
     */
    public AppPlayerInfo inquiryAppPlayerPlatform(int waitingTime, String platformKey)
            throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {


        String host = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.AppPlayerV1);

        Map<String, String> formParam = new HashMap<>();

        // platformKey is not checked, so a null or empty key is placed in the map as given.
        formParam.put("platformKey", platformKey);

        StoreApiHttpClient storeApiHttpClient = StoreApiHttpClient.getInstance();

        SkpHttpRequest httpRequest = storeApiHttpClient.buildRequest(host, formParam, waitingTime);
        // Uses makeRequestAppPlayerHeaders with protocol type AppPlayerCheck, unlike every other
        // call here, which uses makeRequestCommonHeaders.
        ApiCommon.makeRequestAppPlayerHeaders(mAcceptContentType.getType(), mEncodingType.getType(),
                mApiContext, mRequestInfo, httpRequest, CommonEnum.ProtocolType.AppPlayerCheck, true,
                CommonEnum.HttpMethod.GET);

        return (AppPlayerInfo) ApiCommon.getHttpGetVerified(httpRequest, new AppPlayerInfoParser(), true, false);
    }

    /*
        톡 상담사 연결 (registHappyTalkConsultation)
     */
    public HappyTalkInfo registHappyTalkConsultation(int waitingTime)
            throws InvalidParameterValueException, ServerError, InterruptedException,
            CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("registHappyTalkConsultation");
        }

        String host = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.HappyTalkV1);

        Map<String, String> formParam = new HashMap<>();
        // The consult key is the cipher-info uuid followed by the current time. The pattern yields
        // 16 characters: 8 date digits, a literal T, 6 time digits and a literal Z. The Z is
        // quoted text, so it does not show a time zone.
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat format =  new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
        formParam.put("consultKey", mRequestInfo.getCipherInfo().uuid + format.format(cal.getTime()));


        StoreApiHttpClient storeApiHttpClient = StoreApiHttpClient.getInstance();

        SkpHttpRequest httpRequest = storeApiHttpClient.buildRequest(host, formParam, waitingTime);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(),
                mApiContext, mRequestInfo, httpRequest, CommonEnum.ProtocolType.HappyTalk, true,
                CommonEnum.HttpMethod.GET);

        return (HappyTalkInfo) ApiCommon.getHttpGetVerified(httpRequest, new HappyTalkInfoParser(), true, false);

    }

    /*
        싸이트 통합회원 인증 토큰 조회 for DMP (inquireMemberForDmp)
     */
    public MemberCertificate inquireMemberForDmp(int waitingTime, String loginToken)
            throws InvalidParameterValueException, ServerError, InterruptedException,
            CommonBusinessLogicError, AccessFailError {

        // The login token is the only input and must be non-empty.
        if(TextUtils.isEmpty(loginToken)) {
            throw new InvalidParameterValueException("loginToken is empty");
        }

        Map<String, String> map = new HashMap<>();
        map.put("loginToken", loginToken);

        String host = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.DmpCertificateTokenV1);
        // The token map is encrypted with mRequestInfo's cipher info before the request is built,
        // as the SMS calls do.
        SkpHttpRequest httpRequest = StoreApiHttpClient.getInstance().buildRequest(host, ApiCommon.encryptBodyParams(mRequestInfo.getCipherInfo(), map), waitingTime);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(),
                mApiContext, mRequestInfo, httpRequest, CommonEnum.ProtocolType.NormalNoCookie, true,
                CommonEnum.HttpMethod.POST);

        // Declared before the try so both catch blocks can pass it to sendGA. It is still null
        // when getPostRequest itself throws.
        SkpHttpResponse response = null;

        try {
            response = StoreApiHttpClient.getInstance().getPostRequest(httpRequest);
            // Business errors are checked before verification and parsing, the same order as in
            // inquiryGlossary.
            StoreApiInputStreamParser.checkCommonBizError(response);

            if (!response.getVerification()) {
                throw new CommonBusinessLogicError(CCSErrorCode.VERIFIED_RES_BODY.getCode(), "");
            }

            MemberCertificateParser parser = new MemberCertificateParser();
            // MemberCertificateParser reads the whole body before any header is examined.
            MemberCertificate result = (MemberCertificate) parser.parse(new ByteArrayInputStream(response.getBody()));

            Map<String, List<String>> headers = response.getHeaders();
            for (String key : headers.keySet()) {
                // Any key containing the exceptions-info name triggers the lookup, but the values
                // are then read from the exact lowercase key.
                if (!TextUtils.isEmpty(key) && key.contains("x-planet-exceptions-info")) {
                    List<String> exceptionValueList = headers.get("x-planet-exceptions-info");
                    List<String> exceptionList = new ArrayList<>();

                    if (exceptionValueList != null) {
                        for (String value : exceptionValueList) {
                            // Each header value is split on commas and trimmed. For example, "A,
                            // B" and "C" give [A, B, C].
                            String[] exceptions = value.split(",");

                            for (String exception : exceptions) {
                                exceptionList.add(exception.trim());
                            }
                        }
                    }

                    // A fresh list replaces result.exceptionList each time a matching key is seen,
                    // so the last match decides the contents.
                    result.exceptionList = new ArrayList<>();
                    result.exceptionList.addAll(exceptionList);
                }

                // Cookie headers are matched by name ignoring case. A cookie value containing
                // "eToken" is copied whole into result.eToken, and the last such value wins.
                if(key != null &&
                        key.equalsIgnoreCase("Set-Cookie")) {
                    List<String> items = headers.get(key);
                    for (String item : items) {
                        if(item.contains("eToken")) {
                            result.eToken = item;
                        }
                    }
                }
            }


            // A resultCode of -1 that comes with a parsed member is treated as success and set to
            // 0. Without a member, -1 is left as it is.
            if(result.resultCode == -1 && result.member != null) {
                // resultCode manual setup
                result.resultCode = 0;
            }

            return result;

        } catch (HttpErrorException e) {

            // Both failure paths call sendGA with the request, the possibly null response and the
            // message before turning the error into ServerError.
            StoreApiHttpClient.getInstance().sendGA(httpRequest, response, e.getMessage());
            throw new ServerError(e.getErrCode(), e.getMessage());

        } catch (MalformedResponseException e) {
            StoreApiHttpClient.getInstance().sendGA(httpRequest, response, e.getMessage());
            throw new ServerError(e);
        }

    }

    /*
        Slang check
     */
    public Base checkSlang(int waitingTime, String contents)
            throws InvalidParameterValueException, ServerError, InterruptedException,
            CommonBusinessLogicError, AccessFailError {

        // Empty content is rejected before the host lookup.
        if(TextUtils.isEmpty(contents)) {
            throw new InvalidParameterValueException("contents is empty");
        }

        Map<String, String> formParam = new HashMap<>();
        formParam.put("contents", contents);

        // The content is sent as a plain form field with a POST and checked by the verified POST
        // helper.
        String host = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.CheckSlangV1);

        StoreApiHttpClient storeApiHttpClient = StoreApiHttpClient.getInstance();

        SkpHttpRequest httpRequest = storeApiHttpClient.buildRequest(host, formParam, waitingTime);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(),
                mApiContext, mRequestInfo, httpRequest, CommonEnum.ProtocolType.Normal, true,
                CommonEnum.HttpMethod.POST);

        return (Base) ApiCommon.getHttpPostVerified(httpRequest, new BaseParser(), true);
    }

    /*
        ShortenUrl check
     */
    public JsonBase inquiryShortenUrl(int waitingTime, String shortUrl)
            throws InvalidParameterValueException, ServerError, InterruptedException,
            CommonBusinessLogicError, AccessFailError {

        if(TextUtils.isEmpty(shortUrl)) {
            throw new InvalidParameterValueException("shortUrl is empty");
        }

        Map<String, String> formParam = new HashMap<>();
        // The short URL is sent under the key "surl".
        formParam.put("surl", shortUrl);

        String host = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.ShortenUrlV1);

        StoreApiHttpClient storeApiHttpClient = StoreApiHttpClient.getInstance();

        SkpHttpRequest httpRequest = storeApiHttpClient.buildRequest(host, formParam, waitingTime);
        // The Accept type is set to JSON here instead of mAcceptContentType, as in the other
        // JsonBase calls below.
        ApiCommon.makeRequestCommonHeaders(HttpHeaders.AcceptContentType.JSON.getType(), mEncodingType.getType(),
                mApiContext, mRequestInfo, httpRequest, CommonEnum.ProtocolType.Normal, true,
                CommonEnum.HttpMethod.GET);

        // BaseParser's result is cast to JsonBase, so it must produce that subtype for JSON
        // responses.
        return (JsonBase) ApiCommon.getHttpGetVerified(httpRequest, new BaseParser(), true, false);
    }

    /*
        MDN Limit Cancel check
     */
    public JsonBase cancelMdnLimit(int waitingTime)
            throws InvalidParameterValueException, ServerError, InterruptedException,
            CommonBusinessLogicError, AccessFailError {

        String host = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.LimitCancelV1);

        StoreApiHttpClient storeApiHttpClient = StoreApiHttpClient.getInstance();

        // Built without a form map, because this GET carries no parameters.
        SkpHttpRequest httpRequest = storeApiHttpClient.buildRequest(host, waitingTime);
        ApiCommon.makeRequestCommonHeaders(HttpHeaders.AcceptContentType.JSON.getType(), mEncodingType.getType(),
                mApiContext, mRequestInfo, httpRequest, CommonEnum.ProtocolType.Normal, true,
                CommonEnum.HttpMethod.GET);

        return (JsonBase) ApiCommon.getHttpGetVerified(httpRequest, new BaseParser(), true, false);

    }

    /*
        삼성 앱스 화이트 리스트 판단 여부
     */
    public JsonBase inquirySamsungAppsWhiteList(int waitingTime)
            throws InvalidParameterValueException, ServerError, InterruptedException,
            CommonBusinessLogicError, AccessFailError {

        // The white-list check takes no inputs and follows the same JSON GET pattern as
        // cancelMdnLimit.
        String host = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.SamsungWhiteListV1);

        StoreApiHttpClient storeApiHttpClient = StoreApiHttpClient.getInstance();

        SkpHttpRequest httpRequest = storeApiHttpClient.buildRequest(host, waitingTime);
        ApiCommon.makeRequestCommonHeaders(HttpHeaders.AcceptContentType.JSON.getType(), mEncodingType.getType(),
                mApiContext, mRequestInfo, httpRequest, CommonEnum.ProtocolType.Normal, true,
                CommonEnum.HttpMethod.GET);

        return (JsonBase) ApiCommon.getHttpGetVerified(httpRequest, new BaseParser(), true, false);

    }

    /*
        Contact inquiry 조회
     */
    public JsonBase requestContactInquiryV1(int waitingTime)
            throws InvalidParameterValueException, ServerError, InterruptedException,
            CommonBusinessLogicError, AccessFailError {

        // Same parameterless JSON GET pattern, against the ContactInquiryV1 host.
        String host = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.ContactInquiryV1);

        StoreApiHttpClient storeApiHttpClient = StoreApiHttpClient.getInstance();

        SkpHttpRequest httpRequest = storeApiHttpClient.buildRequest(host, waitingTime);
        ApiCommon.makeRequestCommonHeaders(HttpHeaders.AcceptContentType.JSON.getType(), mEncodingType.getType(),
                mApiContext, mRequestInfo, httpRequest, CommonEnum.ProtocolType.Normal, true,
                CommonEnum.HttpMethod.GET);

        return (JsonBase) ApiCommon.getHttpGetVerified(httpRequest, new BaseParser(), true, false);

    }

    /*
        Push notification - inquiry
     */
    public PushNotification inquiryPushNotification(int waitingTime, String identifier, String uuid, String tenantId)
            throws InvalidParameterValueException, ServerError, InterruptedException,
            CommonBusinessLogicError, AccessFailError {

        if(TextUtils.isEmpty(identifier)) {
            throw new InvalidParameterValueException("identifier is empty");
        }

        // As in inquirySmartPushInquiry, a non-empty cipher-info uuid replaces the caller's uuid.
        if(!TextUtils.isEmpty(mRequestInfo.getCipherInfo().uuid)) {
            uuid = mRequestInfo.getCipherInfo().uuid;
        };

        // The device MDN is looked up here so the private overload receives every body value
        // explicitly.
        String mdn = DeviceWrapper.getInstance().getMDN();

        return this.inquiryPushNotification(waitingTime, identifier, uuid, mdn, tenantId);

    }

    private PushNotification inquiryPushNotification(int waitingTime, String identifier, String uuid, String mdn, String tenantId)
            throws InvalidParameterValueException, ServerError, InterruptedException,
            CommonBusinessLogicError, AccessFailError {

        // Override host Name
        String host = mStoreHostManager.getHost(StoreHostManager.ApiName.PushNotification);

        StoreApiHttpClient storeApiHttpClient = StoreApiHttpClient.getInstance();

        // The host comes from getHost, not getCCSHost, and this request skips ApiCommon's header
        // builders, so only the two headers below are set.
        SkpHttpRequest httpRequest = storeApiHttpClient.buildRequest(host, waitingTime);

        // The body is sent as JSON text, so both the Content-Type and the Accept header name JSON
        // with UTF-8.
        httpRequest.addHeader("Content-Type", "application/json; charset=UTF-8");
        httpRequest.addHeader("Accept", "application/json; charset=UTF-8");

        // Body parameter
        JSONObject object = new JSONObject();

        try {
            // Empty values are left out of the JSON object rather than sent as empty strings. The
            // public overload already requires identifier.
            if(!TextUtils.isEmpty(identifier)) {
                object.put("identifier", identifier);
            }

            if(!TextUtils.isEmpty(uuid)) {
                object.put("uuid", uuid);
            }

            if(!TextUtils.isEmpty(mdn)) {
                object.put("mdn", mdn);
            }

            if(!TextUtils.isEmpty(tenantId)) {
                object.put("tenantId", tenantId);
            }
        } catch (JSONException e) {
            // A JSONException while filling the object is reported as an invalid parameter, with
            // its message appended.
            throw new InvalidParameterValueException("JSONException::" + e.getMessage());
        }

        // The JSON text is set as the body before the POST.
        httpRequest.setBody(object.toString());

        try {
            // No business-error or verification check runs here. Any body that
            // PushNotificationParser accepts is returned.
            SkpHttpResponse response = storeApiHttpClient.post(httpRequest);
            PushNotificationParser parser = new PushNotificationParser();
            PushNotification result = (PushNotification) parser.parse(new ByteArrayInputStream(response.getBody()));

            return result;

        } catch (HttpErrorException e) {
            // Unlike the other handlers, the HttpErrorException is wrapped whole instead of
            // passing its code and message.
            throw new ServerError(e);

        } catch (MalformedResponseException e) {
            throw new ServerError(e);
        }
    }

    /*
        Widget Api
     */
    public JsonBase inquiryWidgetV1(int waitingTime)
            throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {

        String host = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.WidgetV1);

        StoreApiHttpClient storeApiHttpClient = StoreApiHttpClient.getInstance();

        SkpHttpRequest httpRequest = storeApiHttpClient.buildRequest(host, waitingTime);

        // JSON GET with no parameters, built like the other parameterless JsonBase calls.
        ApiCommon.makeRequestCommonHeaders(HttpHeaders.AcceptContentType.JSON.getType(), mEncodingType.getType(),
                mApiContext, mRequestInfo, httpRequest, CommonEnum.ProtocolType.Normal, true,
                CommonEnum.HttpMethod.GET);

        return (JsonBase) ApiCommon.getHttpGetVerified(httpRequest, new BaseParser(), true, false);
    }

    /*
        Signature API
     */
    public JsonBase inquirySignatureV1(int waitingTime, @NonNull String userId, @NonNull String authType)
            throws InvalidParameterValueException, ServerError, InterruptedException,
            CommonBusinessLogicError, AccessFailError {

        // The host is looked up before the inputs are checked, so empty inputs still cause a host
        // lookup but never a request.
        String host = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.SignatureV1);

        if(TextUtils.isEmpty(userId) || TextUtils.isEmpty(authType)) {
            throw new InvalidParameterValueException("userId or authType is null or empty");
        }

        // Body parameter
        Map<String, String> formParam = new HashMap<>();
        // Both values are required and are the only body fields.
        formParam.put("userId", userId);
        formParam.put("authType", authType);

        StoreApiHttpClient storeApiHttpClient = StoreApiHttpClient.getInstance();

        // The form map is encrypted with the current cipher info before the request is built, as
        // in the SMS and member-certificate calls.
        SkpHttpRequest httpRequest = storeApiHttpClient.buildRequest(host, ApiCommon.encryptBodyParams(mRequestInfo.getCipherInfo(), formParam), waitingTime);

        ApiCommon.makeRequestCommonHeaders(HttpHeaders.AcceptContentType.JSON.getType(), mEncodingType.getType(),
                mApiContext, mRequestInfo, httpRequest, CommonEnum.ProtocolType.Normal, true,
                CommonEnum.HttpMethod.POST);

        // A POST with JSON Accept. The BaseParser result is cast to JsonBase, as in the JSON GET
        // calls.
        return (JsonBase) ApiCommon.getHttpPostVerified(httpRequest, new BaseParser(), true);
    }
}
