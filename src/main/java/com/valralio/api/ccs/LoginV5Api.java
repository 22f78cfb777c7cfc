/*
 * Sends member login, join, logout and withdrawal requests to the store's member-certificate
 * service. Most public methods check their required arguments, look up an endpoint through the
 * store host manager, collect form fields in a map, encrypt that map with the request info's
 * cipher settings, and send it as a POST with common headers for a chosen protocol type, then
 * parse the verified response. The MDN, token and social-ID logins all run through one private
 * login method. That method adds a request timestamp and reads exception info and an eToken cookie
 * from the response headers. It may also reload the service hosts from router URLs in the body.
 * Logout and withdrawal require an eToken already held in the request info.
 */
package com.valralio.api.ccs;

import android.text.TextUtils;

import com.valralio.api.common.CCSErrorCode;
import com.valralio.api.common.RequestInfo;
import com.valralio.api.manager.StoreApiManager;
import com.valralio.api.manager.StoreHostManager;
import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.InvalidHeaderException;
import com.valralio.api.model.exception.InvalidParameterValueException;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.exception.ServerError;
import com.valralio.api.model.parser.BaseParser;
import com.valralio.api.model.parser.MemberCertiTStoreParser;
import com.valralio.api.model.parser.MemberCertificateParser;
import com.valralio.api.model.parser.MemberJoinParser;
import com.valralio.api.model.parser.StoreApiInputStreamParser;
import com.cysanix.tstore.commonsys.RuntimeConfig;
import com.cysanix.tstore.v4.CommonEnum;
import com.cysanix.tstore.v4.bean.MemberCertiTStore;
import com.cysanix.tstore.v4.bean.SmsCertificate;
import com.skplanet.android.common.io.AccessFailError;
import com.skplanet.android.common.net.HttpErrorException;
import com.skplanet.android.common.net.SkpHttpRequest;
import com.skplanet.android.common.net.SkpHttpResponse;
import com.skplanet.android.shopclient.common.net.StoreApiHttpClient;
import com.skplanet.model.bean.store.Base;
import com.skplanet.model.bean.store.MemberCertificate;
import com.skplanet.model.bean.store.MemberJoin;
import com.skplanet.model.bean.store.StoreUrl;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Uses the host manager, request info, API context and content and encoding types inherited from
 * CCSInterfaceApi. Because login can reload hosts on the shared host manager, later calls through
 * the same manager may go to new endpoints.
 */
public final class LoginV5Api extends CCSInterfaceApi {
    public LoginV5Api(StoreApiManager.ApiContext context, RequestInfo requestInfo,
                      StoreHostManager storeHostManager, boolean https,
                      boolean useCipher) throws InvalidParameterValueException, CommonBusinessLogicError {
        super(context, requestInfo, storeHostManager, https, useCipher);
    }

    /**
     * internal
     * MDN 로그인 요청
     * @param timeout
     * @param uamcd
     * @param mdn
     * @param isAutoLogin
     * @param smsCertificate
     * @throws InvalidParameterValueException
     * @throws ServerError
     * @throws InterruptedException
     * @throws CommonBusinessLogicError
     * @throws AccessFailError
     */
    public MemberCertificate loginMDN(
            int timeout,
            String uamcd,
            String mdn,
            Boolean isAutoLogin,
            SmsCertificate smsCertificate)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {
        // The argument is named uamcd, but the message says telcoCd because the value is passed
        // into login's telcoCd slot.
        if (TextUtils.isEmpty(uamcd)) {
            throw new InvalidParameterValueException("telcoCd is empty");
        }

        String urlString = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.MemberCertificateMDNV2);

        // Arguments are positional. uamcd fills the telcoCd slot, and mdn fills the slot that
        // login sends as deviceType. When that slot is non-null, it also selects the LoginV5Mac
        // protocol type.
        return login(timeout, urlString, null, null, null, null, uamcd, mdn, null, smsCertificate, null, isAutoLogin, null);
    }

    /**
     * Only loginToken and the fraudApp flag go into the body. Since device is null here, login
     * always uses the LoginV5 protocol type for this path.
     */
    public MemberCertificate loginWidthToken(int timeout, String loginToken, Boolean isAutoLogin)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {
        // Empty and null tokens are rejected alike, so login never receives a token it would
        // silently drop.
        if(TextUtils.isEmpty(loginToken)){
            throw new InvalidParameterValueException("loginToken is empty");
        }

        String urlString = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.MemberCertificateTokenV2);

        return login(timeout, urlString, null, null, null, null, null, null, null, null, loginToken, isAutoLogin, null);
    }

    /**
     * internal
     * id, pw값으로 로그인 요청
     * @param timeout
     * @param id
     * @param password
     * @throws InvalidParameterValueException
     * @throws ServerError
     * @throws InterruptedException
     * @throws CommonBusinessLogicError
     * @throws AccessFailError
     */
    public MemberCertiTStore certifyTSToreOneId(int timeout, String id, String password)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError{
        // Both credentials must be non-empty; an empty string is rejected the same as null.
        if(TextUtils.isEmpty(id) || TextUtils.isEmpty(password)){
            throw new InvalidParameterValueException("id is empty or pw is empty");
        }
        String urlString = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.MemberCertificateOneIdV2);

        // The password is placed in the map in plain form; protection relies on encryptBodyParams
        // using the request info's cipher settings.
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("pw", password);

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(urlString, ApiCommon.encryptBodyParams(mRequestInfo.getCipherInfo(), params), timeout);

        // Uses the CertifyUUID protocol type. Unlike login, the response headers are not scanned
        // for an eToken or exception info here.
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request, CommonEnum.ProtocolType.CertifyUUID, true, CommonEnum.HttpMethod.POST);

        MemberCertiTStoreParser parser = new MemberCertiTStoreParser();
        return (MemberCertiTStore) ApiCommon.getHttpPostVerified(request, parser, true);
    }

    /**
     *
     * @param timeout (optional) request timeout
     * @param userType <string> : user Type ( ouath type ). "samsung"이면 id 생략 가능
     * @param id <string> : id string value of ouath
     * @param userAuthToken <string> :  encrypted authentication token
     * @param email <string> : (optional) email
     * @param telcoCd <string> : UAM code
     * @param device <string> :  (optional) 대표 단말 프로파일 name
     * @param userKey <string> : (optional)
     * @param isAutoLogin <boolean : true, false> : fraudApp 값 (Y/N으로 전달)
     * @param apiServerUrl <string> : (optional) ApiGateway 주소
     * @param smsCertificate   <SmsCertificate> : (optional) 문자인증관련
     * @throws InvalidParameterValueException
     * @throws ServerError
     * @throws InterruptedException
     * @throws CommonBusinessLogicError
     * @throws AccessFailError
     */
    public MemberCertificate loginID(int timeout, String userType, String id, String userAuthToken, String email, String telcoCd, String device, String userKey, Boolean isAutoLogin, String apiServerUrl, SmsCertificate smsCertificate)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {
        // The check on userType must come first, because the samsung comparison below and the URL
        // suffix both depend on it.
        if(TextUtils.isEmpty(userType)) {
            throw new InvalidParameterValueException("userType is empty");
        }

        // This is an exact, case-sensitive match against the enum name. Only the samsung user type
        // may omit id; for example, "Samsung" with an empty id is still rejected.
        if(!CommonEnum.UserType.samsung.name().equals(userType)) {
            if(TextUtils.isEmpty(id))
                throw new InvalidParameterValueException("id is empty");
        }

        String urlString = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.MemberCertificateUnited);
        // The user type is appended without encoding. For example, userType "samsung" turns the
        // united certificate host into host + "/samsung/v2".
        urlString += "/" + userType + "/v2";

        return login(timeout, urlString, userType, id, userAuthToken, email, telcoCd, device, userKey, smsCertificate, null, isAutoLogin, apiServerUrl);
    }

    /**
     * 로그인 요청 공통 처리
     * @param timeout (optional) request timeout
     * @param urlString 요청 주소
     * @param userType <string> : user Type ( ouath type )
     * @param id <string> : id string value of ouath
     * @param userAuthToken <string> :  encrypted authentication token
     * @param email <string> : (optional) email
     * @param telcoCd <string> : UAM code
     * @param device <string> :  (optional) 대표 단말 프로파일 name
     * @param userKey <string> : (optional)
     * @param smsCertificate
     * @param loginToken <string> : (optional) 로그인 토큰
     * @param isAutoLogin <boolean : true, false> : fraudApp 값 (Y/N으로 전달)
     * @param apiServerUrl <string> : (optional) ApiGateway 주소
     * @throws InvalidParameterValueException
     * @throws ServerError
     * @throws InterruptedException
     * @throws CommonBusinessLogicError
     * @throws AccessFailError
     */
    private MemberCertificate login(
            int timeout,
            String urlString,
            String userType,
            String id,
            String userAuthToken,
            String email,
            String telcoCd,
            String device,
            String userKey,
            SmsCertificate smsCertificate,
            String loginToken,
            Boolean isAutoLogin,
            String apiServerUrl)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {

        // A field is added only when it has content. TextUtils.isEmpty treats "" like null, so
        // empty strings are omitted. The SMS fields and apiServerUrl below are checked only
        // against null, so an empty string is still sent for them.
        Map<String, String> params = new HashMap<>();

        if(!TextUtils.isEmpty(userType))
            params.put("userType", userType);
        if(!TextUtils.isEmpty(id))
            params.put("id", id);
        if(!TextUtils.isEmpty(email))
            params.put("email", email);

        if(!TextUtils.isEmpty(userAuthToken))
            params.put("userAuthToken", userAuthToken);

        if(!TextUtils.isEmpty(telcoCd))
            params.put("telcoCd", telcoCd);

        if(!TextUtils.isEmpty(device))
            params.put("deviceType", device);

        if(!TextUtils.isEmpty(userKey))
            params.put("userKey", userKey);

        if(smsCertificate != null) {
            if (smsCertificate.smsRecvMsisdn != null)
                params.put("smsRecvMsisdn", smsCertificate.smsRecvMsisdn);
            if (smsCertificate.smsAuthNo != null)
                params.put("smsAuthNo", smsCertificate.smsAuthNo);
            if (smsCertificate.signature != null)
                params.put("signature", smsCertificate.signature);
        }

        if(!TextUtils.isEmpty(loginToken))
            params.put("loginToken", loginToken);

        // true becomes fraudApp=Y, false becomes N, and null leaves the field out, letting the
        // server apply its own default.
        if(isAutoLogin != null){
            params.put("fraudApp", isAutoLogin.booleanValue() ? "Y" : "N");
        }

        if(apiServerUrl != null){
            params.put("apiServerUrl", apiServerUrl);
        }

        // The clock is shifted by the runtime config's time gap so that reqts matches server time.
        // SimpleDateFormat uses the default time zone, and the 'Z' in the pattern is printed as a
        // literal letter.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis() + RuntimeConfig.getInstance().getTimeGap());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
        params.put("reqts", sdf.format(c.getTime()));

        // The map is encrypted and turned into the body at this point, so every parameter must be
        // added before this line.
        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(urlString, ApiCommon.encryptBodyParams(mRequestInfo.getCipherInfo(), params), timeout);

        CommonEnum.ProtocolType protocolType = CommonEnum.ProtocolType.LoginV5;
        // Any non-null device, even an empty one that was left out of params, switches the
        // protocol type to LoginV5Mac.
        if(device != null){
            protocolType = CommonEnum.ProtocolType.LoginV5Mac;
        }

        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request, protocolType, true, CommonEnum.HttpMethod.POST);

        MemberCertificateParser parser = new MemberCertificateParser();
        // The response is declared outside the try block so both catch blocks can pass it to
        // sendGA. It is still null if getPostRequest itself threw.
        SkpHttpResponse response = null;
        try {
            // Order matters here. Common business errors are checked first, then body
            // verification, and only then is the body parsed.
            response = StoreApiHttpClient.getInstance().getPostRequest(request);

            // 공통 오류 코드 처리
            StoreApiInputStreamParser.checkCommonBizError(response);

            if (!response.getVerification()) {
                // An unverified body is reported as a business error with the VERIFIED_RES_BODY
                // code and an empty message, not as a server error.
                throw new CommonBusinessLogicError(CCSErrorCode.VERIFIED_RES_BODY.getCode(), "");
            }

            MemberCertificate memberCertificateParsed = (MemberCertificate)parser.parse(new ByteArrayInputStream(response.getBody()));

            // Every header key is visited, so exception info and the Set-Cookie eToken are both
            // gathered in a single pass.
            Map<String, List<String>> header = response.getHeaders();
            Iterator<String> it = header.keySet().iterator();
            while(it.hasNext()) {
                String key = it.next();
                // The key is matched case-sensitively with contains, but the value is looked up by
                // the exact name. A key that only contains that name yields null and produces an
                // empty list. Each matching key replaces exceptionList; it does not append to it.
                if(!TextUtils.isEmpty(key) && key.contains("x-planet-exceptions-info")) {
                    List<String> value = header.get("x-planet-exceptions-info");
                    List<String> valueList = new ArrayList<>();
                    if (value != null) {
                        for(String v : value) {
                            // Every header value is split on commas and each piece is trimmed. For
                            // example, the values "A, B" and "C" give the list [A, B, C].
                            String[] varr = v.split(",");
                            for(String item : varr) {
                                valueList.add(item.trim());
                            }
                        }
                    }

                    memberCertificateParsed.exceptionList = new ArrayList<>();
                    memberCertificateParsed.exceptionList.addAll(valueList);
                }

                // The cookie header name is compared case-insensitively. Each Set-Cookie value
                // containing "eToken" overwrites the previous one, so the last match wins. The
                // whole cookie string, including its attributes, is stored.
                if(key != null && key.equalsIgnoreCase("Set-Cookie")) {
                    List<String> value = header.get(key);
                    for(String item : value){
                        if(item.contains("eToken")){
                            memberCertificateParsed.eToken = item;
                        }
                    }
                }
            }

            // 라우터 정보가 있으면 엔드포인트 주소 갱신
            if (memberCertificateParsed.router != null && mStoreHostManager != null) {
                String baseUrl = null;
                String purchaseUrl = null;

                // router.urls is iterated without a null check, and each entry's name is
                // dereferenced. A later entry with the same name overrides an earlier one.
                for (StoreUrl storeUrl : memberCertificateParsed.router.urls) {
                    if (storeUrl.name.equalsIgnoreCase("base")) {
                        baseUrl = storeUrl.content;
                    }
                    else if (storeUrl.name.equalsIgnoreCase("purchase")) {
                        purchaseUrl = storeUrl.content;
                    }
                }

                // Hosts are reloaded only when both the base and purchase URLs are present. With
                // just one of them, the current hosts stay unchanged.
                if (baseUrl != null && purchaseUrl != null) {
                    mStoreHostManager.loadCCSHost(baseUrl, purchaseUrl);
                }
            }

            // 성공일 경우 resultCode : -1
            // 성공일 경우 resultcode : 0 으로 변경
            if (memberCertificateParsed.resultCode == -1 && memberCertificateParsed.member != null) {
                // The server marks success as -1. It is rewritten to 0 only when a member is
                // present, so a -1 without a member reaches the caller unchanged.
                memberCertificateParsed.resultCode = 0;
            }

            return memberCertificateParsed;
        } catch (HttpErrorException e) {
            // The HTTP failure is first reported through sendGA as "code/message", then rethrown
            // as a ServerError with the same code and message.
            StoreApiHttpClient.getInstance().sendGA(request, response, e.getErrCode() + "/" + e.getMessage());
            throw new ServerError(e.getErrCode(), e.getMessage());
        } catch (MalformedResponseException malEx) {
            StoreApiHttpClient.getInstance().sendGA(request, response, malEx.getMessage());
            // An unparseable body is reported and wrapped in a ServerError, so callers see one
            // exception type for both server-side failures.
            throw new ServerError(malEx);
        }
    }

    /**
     * Login Token Logout.
     * request parameters : none
     * eToken이 없으면 InvalidHeaderException
     *
     * @param timeout (optional) request timeout
     * @throws ServerError
     * @throws InterruptedException
     * @throws CommonBusinessLogicError
     * @throws AccessFailError
     */
    public Base logOut(int timeout) throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        // Logout is refused before any network call when no eToken is held. The failure is
        // reported as a header problem, not a parameter problem.
        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("logOut");
        }

        String urlForApi = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.LogOutV1);
        // The body has no fields, but the empty map still goes through encryptBodyParams like
        // every other request.
        Map<String, String> params = new HashMap<>();
        SkpHttpRequest skpHttpRequest = StoreApiHttpClient.getInstance().buildRequest(urlForApi, ApiCommon.encryptBodyParams(mRequestInfo.getCipherInfo(), params), timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, skpHttpRequest, CommonEnum.ProtocolType.CertifyUUID, true, CommonEnum.HttpMethod.POST);

        BaseParser parser = new BaseParser();
        return (Base) ApiCommon.getHttpPostVerified(skpHttpRequest, parser, true);
    }

    /**
     *
     * UAM 정보 및 전달받은 정보로 가입 API를 호출합니다.
     *
     * @param timeout (optional) request timeout
     * @param telcoCd <string> Uam code
     * @param termAgreeList <termsItem> : (optional) 약관 동의 list. 약관 filter 값들 전달.
     * @param termDisagreeList <termsItem> : (optional) 약관 비동의 list. 약관 filter 값들 전달
     *
     * @param authToken <string> optional.
     * @param device <string> :  (optional) 대표 단말 프로파일 name
     * @param certificateParam <SmsCertificate> : (optional) 문자인증관련
     *
     * @throws InvalidParameterValueException
     * @throws ServerError
     * @throws InterruptedException
     * @throws CommonBusinessLogicError
     * @throws AccessFailError
     */
    public MemberJoin getMemberJoin(int timeout, String telcoCd, ArrayList<CommonEnum.TermsItemV5> termAgreeList
            , ArrayList<CommonEnum.TermsItemV5> termDisagreeList, String authToken, String device, SmsCertificate certificateParam)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {
        if (TextUtils.isEmpty(telcoCd)) {
            throw new InvalidParameterValueException("telcoCd is empty");
        }

        // telcoCd is the only required field; it is checked above and always added.
        String urlForApi = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.MemberJoinMobileV2);
        Map<String, String> params = new HashMap<>();

        params.put("telcoCd", telcoCd);

        // Term lists are sent as comma-joined filter values. An empty or null list leaves its
        // field out entirely rather than sending an empty string.
        if (termAgreeList != null && termAgreeList.size() > 0) {
            params.put("agree", convertAgreeItems2String(termAgreeList));
        }

        if (termDisagreeList != null && termDisagreeList.size() > 0) {
            params.put("disagree", convertAgreeItems2String(termDisagreeList));
        }

        // authToken, device and the SMS fields are checked only against null here, so empty
        // strings are still sent, unlike the social-ID join.
        if (authToken != null) {
            params.put("authToken", authToken);
        }

        if(device != null){
            params.put("deviceType", device);
        }

        if(certificateParam != null) {
            if (certificateParam.smsRecvMsisdn != null)
                params.put("smsRecvMsisdn", certificateParam.smsRecvMsisdn);
            if (certificateParam.smsAuthNo != null)
                params.put("smsAuthNo", certificateParam.smsAuthNo);
            if (certificateParam.signature != null)
                params.put("signature", certificateParam.signature);
        }

        SkpHttpRequest skpHttpRequest = StoreApiHttpClient.getInstance().buildRequest(urlForApi, ApiCommon.encryptBodyParams(mRequestInfo.getCipherInfo(), params), timeout);
        // The protocol type is chosen the same way as in login: a non-null device selects
        // LoginV5Mac.
        CommonEnum.ProtocolType protocolType = CommonEnum.ProtocolType.LoginV5;
        if(device != null){
            protocolType = CommonEnum.ProtocolType.LoginV5Mac;
        }
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, skpHttpRequest, protocolType, true, CommonEnum.HttpMethod.POST);

        MemberJoinParser parser = new MemberJoinParser();
        return (MemberJoin) ApiCommon.getHttpPostVerified(skpHttpRequest, parser, true);
    }

    /**
     * 소셜 id를 이용해서 가입 처리 요청.
     * request parameters : userType,userAuthToken,telcoCd,id,email,agree,disagree,authToken,deviceType,apiServerUrl
     * @throws InvalidParameterValueException
     * @throws ServerError
     * @throws InterruptedException
     * @throws CommonBusinessLogicError
     * @throws AccessFailError
     */
    public MemberJoin getMemberJoinSocialId(int timeout,
            String userType,
            String id,
            String userAuthToken,
            String email,
            String telcoCd,
            ArrayList<CommonEnum.TermsItemV5> termAgreeList,
            ArrayList<CommonEnum.TermsItemV5> termDisagreeList,
            String authToken,
            String device,
            String apiServerUrl,
            SmsCertificate smsCertificate) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {

        // Delegates with useEToken set to false, so this overload never selects the
        // cookie-carrying protocol types.
        return getMemberJoinSocialId(timeout, userType, id, userAuthToken, email, telcoCd, termAgreeList, termDisagreeList,
                authToken, device, apiServerUrl, smsCertificate, false);
    }

    public MemberJoin getMemberJoinSocialId(int timeout,
            String userType,
            String id,
            String userAuthToken,
            String email,
            String telcoCd,
            ArrayList<CommonEnum.TermsItemV5> termAgreeList,
            ArrayList<CommonEnum.TermsItemV5> termDisagreeList,
            String authToken,
            String device,
            String apiServerUrl,
            SmsCertificate smsCertificate,
            boolean useEToken)
        throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {
        // telcoCd and userAuthToken are both required. userType is not checked for emptiness here;
        // it goes into the URL and params exactly as given.
        if (TextUtils.isEmpty(telcoCd)) {
            throw new InvalidParameterValueException("telcoCd is empty");
        }

        if(TextUtils.isEmpty(userAuthToken)){
            throw new InvalidParameterValueException("userAuthToken is empty");
        }

        // The samsung exemption for id matches loginID: only that exact enum name may omit the id.
        if(!CommonEnum.UserType.samsung.name().equals(userType)) {
            if(TextUtils.isEmpty(id)) {
                throw new InvalidParameterValueException("id is empty");
            }
        }

        String urlString = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.MemberJoinV2);
        // Builds the path the same way as loginID. For example, userType "samsung" becomes the
        // join host + "/samsung/v2".
        urlString += "/" + userType + "/v2";

        Map<String, String> params = new HashMap<>();

        // These three fields are always present, even when they are empty. Every other field is
        // added only when it has content.
        params.put("userType", userType);
        params.put("userAuthToken", userAuthToken);
        params.put("telcoCd", telcoCd);

        if(!TextUtils.isEmpty(id))
            params.put("id", id);
        if(!TextUtils.isEmpty(email))
            params.put("email", email);
        if (termAgreeList != null && termAgreeList.size() > 0) {
            params.put("agree", convertAgreeItems2String(termAgreeList));
        }
        if (termDisagreeList != null && termDisagreeList.size() > 0) {
            params.put("disagree", convertAgreeItems2String(termDisagreeList));
        }

        if (!TextUtils.isEmpty(authToken)) {
            params.put("authToken", authToken);
        }

        if(!TextUtils.isEmpty(device)){
            params.put("deviceType", device);
        }

        if(!TextUtils.isEmpty(apiServerUrl)){
            params.put("apiServerUrl", apiServerUrl);
        }

        if(smsCertificate != null) {
            if (smsCertificate.smsRecvMsisdn != null)
                params.put("smsRecvMsisdn", smsCertificate.smsRecvMsisdn);
            if (smsCertificate.smsAuthNo != null)
                params.put("smsAuthNo", smsCertificate.smsAuthNo);
            if (smsCertificate.signature != null)
                params.put("signature", smsCertificate.signature);
        }

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(urlString, ApiCommon.encryptBodyParams(mRequestInfo.getCipherInfo(), params), timeout);
        CommonEnum.ProtocolType protocolType;
        // Two flags give four protocol types. A non-null device picks one of the Mac variants, and
        // useEToken picks one of the WithCookie variants.
        if(device != null) {
            protocolType = useEToken?CommonEnum.ProtocolType.LoginV5MacWithCookie:CommonEnum.ProtocolType.LoginV5Mac;
        }else{
            protocolType = useEToken?CommonEnum.ProtocolType.LoginV5WithCookie:CommonEnum.ProtocolType.LoginV5;
        }
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request, protocolType, true, CommonEnum.HttpMethod.POST);

        MemberJoinParser parser = new MemberJoinParser();
        return (MemberJoin) ApiCommon.getHttpPostVerified(request, parser, true);
    }

    /**
     * 회원 탈퇴
     * request parameters : userType,id
     *
     * @throws InvalidParameterValueException
     * @throws ServerError
     * @throws InterruptedException
     * @throws CommonBusinessLogicError
     * @throws AccessFailError
     */
    public Base withdrawMember(int timeout, String userType, String id)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        // The user type is checked before the eToken. A call missing both fails with
        // InvalidParameterValueException rather than InvalidHeaderException.
        if(TextUtils.isEmpty(userType)) {
            throw new InvalidParameterValueException("userType is empty");
        }
        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("withdrawMember");
        }
        String urlForApi = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.WithdrawV2);
        Map<String, String> params = new HashMap<>();
        params.put("userType", userType);
        // id is optional here and is checked only against null, so an empty id is still sent.
        if(id != null)
            params.put("id", id);
        SkpHttpRequest skpHttpRequest = StoreApiHttpClient.getInstance().buildRequest(urlForApi, ApiCommon.encryptBodyParams(mRequestInfo.getCipherInfo(), params), timeout);
        // Uses the Normal protocol type, unlike the login and join calls, which use the LoginV5
        // family.
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, skpHttpRequest, CommonEnum.ProtocolType.Normal, true, CommonEnum.HttpMethod.POST);

        BaseParser parser = new BaseParser();
        return (Base) ApiCommon.getHttpPostVerified(skpHttpRequest, parser, true);
    }

    /**
     * Joins each item's filter value with commas. Null or empty input returns "", though callers
     * only pass non-empty lists.
     */
    private String convertAgreeItems2String(ArrayList<CommonEnum.TermsItemV5> list) {
        String convertedAgreeString = "";

        if (list != null && list.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (CommonEnum.TermsItemV5 item : list) {
                builder.append(item.getFilter());
                builder.append(",");
            }
            // Drops the trailing comma left by the loop. For example, filters A and B first build
            // "A,B," and then become "A,B". The size check above ensures there is a comma to drop.
            builder.setLength(builder.length() - 1);
            convertedAgreeString = builder.toString();
        }

        return convertedAgreeString;
    }
}
