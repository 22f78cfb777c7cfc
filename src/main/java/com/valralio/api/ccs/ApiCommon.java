/*
 * Builds the HTTP headers and bodies that store API requests carry, and runs GET and POST calls
 * whose responses are checked and parsed into beans. Callers first fill a SkpHttpRequest through
 * one of the makeRequest*Headers builders. These read device, network, package and session data
 * from process-wide singletons such as DeviceWrapper, NetStateManager and AppAssist. The caller
 * then hands the request to getHttpGetVerified or getHttpPostVerified, which fix the shared clock
 * from the response Date header before the business-error and verification checks. The V5 builders
 * all route through one private method that assembles cookies, User-Agent, network info and
 * encrypted device identity values chosen by protocol type, while smaller helpers cover body
 * encryption, transaction ids, fixed-width byte writing and result-code messages.
 */
package com.valralio.api.ccs;

import android.Manifest;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.valralio.api.ccs.CCSInterfaceApi.RequestInfoWrapper;
import com.valralio.api.common.AppPlayerWrapper;
import com.valralio.api.common.CCSErrorCode;
import com.valralio.api.common.CcsClock;
import com.valralio.api.common.CipherInfo;
import com.valralio.api.manager.StoreApiManager;
import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.exception.ServerError;
import com.valralio.api.model.parser.IStoreApiParser;
import com.valralio.api.model.parser.StoreApiInputStreamParser;
import com.valralio.data.Statistics;
import com.valralio.data.StatisticsRepository;
import com.cysanix.tstore.assist.AppAssist;
import com.cysanix.tstore.assist.AppPlayer;
import com.cysanix.tstore.assist.DeviceWrapper;
import com.cysanix.tstore.assist.NetStateManager;
import com.cysanix.tstore.assist.Trace;
import com.cysanix.tstore.commonsys.Encoding;
import com.cysanix.tstore.commonsys.RuntimeConfig;
import com.cysanix.tstore.dataprotocols.HttpHeaders;
import com.cysanix.tstore.v4.CommonEnum;
import com.skplanet.android.common.io.AccessFailError;
import com.skplanet.android.common.net.HttpErrorException;
import com.skplanet.android.common.net.SkpHttpRequest;
import com.skplanet.android.common.net.SkpHttpResponse;
import com.skplanet.android.shopclient.common.net.StoreApiHttpClient;
import com.skplanet.model.bean.common.BaseBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

public abstract class ApiCommon {

    /**
     * A private constructor in an abstract class means no class outside ApiCommon's own body can
     * subclass or create it, so the type is used only through its static members.
     */
    private ApiCommon() {}

    // GET 요청 후 응답을 검증하고 파싱한다. syncTime 이면 서버 시간과의 차이를 저장한다.
    protected static BaseBean getHttpGetVerified(SkpHttpRequest httpReq, IStoreApiParser parser, boolean verified, boolean syncTime) throws ServerError,
            InterruptedException, CommonBusinessLogicError, AccessFailError {

        // On API 23 and above the INTERNET grant is checked at run time, and a missing grant fails
        // fast with PERMISSION_NOT_GRANT and the permission name before any network call is made.
        if(Build.VERSION.SDK_INT >= 23 && !DeviceWrapper.getInstance().checkPermission(Manifest.permission.INTERNET)) {
            throw new CommonBusinessLogicError(CCSErrorCode.PERMISSION_NOT_GRANT.getCode(), Manifest.permission.INTERNET);
        }
        try {
            SkpHttpResponse res;
            res = StoreApiHttpClient.getInstance().get(httpReq);

            String httpHeaderDate = null;
            // Only the first Date value is used; a response without the header skips both the
            // time-gap step and the clock fix below.
            if (res.getHeaders().containsKey("Date")) {
                httpHeaderDate = (String)res.getHeaders().get("Date").get(0);
            }

            if (syncTime && httpHeaderDate != null) {
                try {
                    // The pattern stops at the seconds field and SimpleDateFormat.parse does not
                    // need to consume the whole text, so a trailing zone suffix is ignored and the
                    // explicit GMT time zone supplies the offset instead.
                    SimpleDateFormat firm = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
                    firm.setTimeZone(TimeZone.getTimeZone("GMT"));
                    Calendar serverCal = Calendar.getInstance();
                    Date date = firm.parse(httpHeaderDate);
                    serverCal.setTime(date);

                    Calendar localCal = Calendar.getInstance();
                    localCal.setTimeInMillis(System.currentTimeMillis());

                    // The gap is server minus local millis, so a server clock 5000 ms ahead stores
                    // +5000 and one that is behind stores a negative value.
                    long gap = serverCal.getTimeInMillis() - localCal.getTimeInMillis();
                    RuntimeConfig.getInstance().setTimeGap(gap);
                } catch (Exception e) {
                    // Any parse or config failure is only logged, and the request carries on with
                    // whatever gap was stored before.
                    Trace.Debug(e.getMessage());
                }
            }

            if (httpHeaderDate != null) {
                // This runs whether or not syncTime is set, and it runs before the business-error
                // check, so an error response still updates the clock and session state.
                CcsClock.fixCurMillisByHttpHeaderDate(httpHeaderDate);
                Statistics.checkSessions();
            }

            StoreApiInputStreamParser.checkCommonBizError(res);

            // When verified is requested, a body that fails the client's verification raises
            // VERIFIED_RES_BODY with an empty message instead of being parsed.
            if (verified && !res.getVerification()) {
                throw new CommonBusinessLogicError(CCSErrorCode.VERIFIED_RES_BODY.getCode(), "");
            }

            return parser.parse(res);

        } catch (HttpErrorException e) {
            // HTTP failures keep their error code in ServerError, while malformed responses are
            // wrapped whole.
            throw new ServerError(e.getErrCode(), e.getMessage());
        } catch (MalformedResponseException e) {
            throw new ServerError(e);
        }
    }

    /**
     * Follows the same flow as the GET sender without the time-gap step: permission check, POST,
     * clock fix from Date, business-error check, optional verification, then parsing, with the
     * same exception mapping.
     */
    protected static BaseBean getHttpPostVerified(SkpHttpRequest httpReq, IStoreApiParser parser, boolean verified) throws ServerError,
            InterruptedException, CommonBusinessLogicError, AccessFailError {

        if(Build.VERSION.SDK_INT >= 23 && !DeviceWrapper.getInstance().checkPermission(Manifest.permission.INTERNET)) {
            throw new CommonBusinessLogicError(CCSErrorCode.PERMISSION_NOT_GRANT.getCode(), Manifest.permission.INTERNET);
        }
        try {

            SkpHttpResponse res = StoreApiHttpClient.getInstance().post(httpReq);
            String httpHeaderDate = null;
            if (res.getHeaders().containsKey("Date")) {
                httpHeaderDate = (String)res.getHeaders().get("Date").get(0);
            }

            if (httpHeaderDate != null) {
                CcsClock.fixCurMillisByHttpHeaderDate(httpHeaderDate);
                Statistics.checkSessions();
            }

            StoreApiInputStreamParser.checkCommonBizError(res);

            if (verified && !res.getVerification()) {
                throw new CommonBusinessLogicError(CCSErrorCode.VERIFIED_RES_BODY.getCode(), "");
            }

            return parser.parse(res);
        } catch (HttpErrorException e) {
            throw new ServerError(e.getErrCode(), e.getMessage());
        } catch (MalformedResponseException e) {
            throw new ServerError(e);
        }
    }

    /**
     * Like every synchronized builder here, this locks on ApiCommon.class, so header building is
     * serialized across threads.
     */
    protected static synchronized void makeRequestMp3Headers(StoreApiManager.ApiContext context, SkpHttpRequest request,
                                                             com.skplanet.android.remote.storeapi.manager.ApiCommon.DpClsType dp, boolean isCulture, String culture_uuid)
            throws CommonBusinessLogicError {


        // Below API 29 the READ_PHONE_STATE grant is required because phone data such as the MDN
        // is read below; from API 29 on, the check is skipped.
        if(Build.VERSION.SDK_INT < 29 && !DeviceWrapper.getInstance().verifyReadPhoneStatePermission()) {
            throw new CommonBusinessLogicError(CCSErrorCode.PERMISSION_NOT_GRANT.getCode(), Manifest.permission.READ_PHONE_STATE);
        }

        request.addHeader("HOST", request.getUrl().getHost());
        request.addHeader("X-DEV-IP", DeviceWrapper.getInstance().getDeviceIpAddress(null));
        request.addHeader("X-OMP-SESS", context.getSessionId());
        request.addHeader("X-OMP-UID", context.getMbrNo());

        // Both branches send X-MDN; only the culture variant also sends X-UUID with culture_uuid.
        if (isCulture == false) {
            request.addHeader("X-MDN", DeviceWrapper.getInstance().getMDN());
        } else {
            request.addHeader("X-MDN", DeviceWrapper.getInstance().getMDN());
            request.addHeader("X-UUID", culture_uuid);
        }

        // X-DP-CLS is added only when dp is non-null.
        if (dp != null) {
            request.addHeader("X-DP-CLS", dp.getValue());
        }
        // Only a network type exactly equal to "wifi" yields WF; every other value, including
        // null, is reported as 3G.
        request.addHeader("X-CONET-TP", "wifi".equals(NetStateManager.getInstance().getNetworkType()) ? "WF" : "3G");
        request.addHeader("X-CLIENT", "SHOPCL");
    }

    /**
     * Builds the V3 header set behind the same phone-state gate: host, language and connection
     * headers, an optional cookie, User-Agent, network info, content type, device identity for
     * login and user-check calls, and trace and path statistics.
     */
    protected static synchronized void makeRequestCommonV3Headers(StoreApiManager.ApiContext context, CipherInfo cipherInfo, String eToken, SkpHttpRequest request,
                                                                  CommonEnum.ProtocolType protocolType, boolean isIdenity, CommonEnum.HttpMethod httpMethod, String statInfo)
            throws CommonBusinessLogicError {



        if(Build.VERSION.SDK_INT < 29 && !DeviceWrapper.getInstance().verifyReadPhoneStatePermission()) {
            throw new CommonBusinessLogicError(CCSErrorCode.PERMISSION_NOT_GRANT.getCode(), Manifest.permission.READ_PHONE_STATE);
        }

        request.addHeader("HOST", request.getUrl().getHost());
        request.addHeader("Accept-Language", "ko,en");

        request.addHeader("Connection", "Keep-Alive");

        // Only GET requests ask for identity encoding; a null httpMethod adds nothing.
        if(httpMethod != null && httpMethod.name().equalsIgnoreCase("GET")) {
            request.addHeader("Accept-Encoding", "identity"); // GET 요청에 대해서만 설정한다.
        }

        // On OS version codes below 9 this disables HTTP keep-alive for the whole process through
        // a system property, not just for this request.
        if(DeviceWrapper.getInstance().getOSVersionCode()<9){
            System.setProperty("http.keepAlive", "false");
        }

        // The token goes into Cookie unless the protocol sub type is NoCookie; a null or empty
        // token sends no cookie.
        if(!TextUtils.isEmpty(eToken)){
            if (!protocolType.getSubType().equals(CommonEnum.ProtocolSubType.NoCookie)) { //00. NoCookie
                request.addHeader("Cookie", eToken);
            }
        }

        // The rooted-device check receives true only for Payment protocol calls.
        request.addHeader("User-Agent",
                HttpHeaders.userAgent(context.getServiceName(), DeviceWrapper.getInstance().getOSVersion(),
                        DeviceWrapper.getInstance().getAdminModelName(),
                        DeviceWrapper.getInstance().getResolution(), DeviceWrapper.getInstance().getDpi(),
                        DeviceWrapper.getInstance().isRootedDevice(protocolType.equals(CommonEnum.ProtocolType.Payment)),
                        AppAssist.getInstance().getPackageName(),
                        AppAssist.getInstance().getInstallAppVersionName(AppAssist.getInstance().getPackageName()),
                        AppAssist.getInstance().getInstallAppVersionCode(AppAssist.getInstance().getPackageName())));

        request.addHeader("x-planet-network-info",
                HttpHeaders.networkInfo(NetStateManager.getInstance().getNetworkType(),
                        NetStateManager.getInstance().getOperator(),
                        NetStateManager.getInstance().getSimOperator()));


        // 04.Content-Type
        if(protocolType.equals(CommonEnum.ProtocolType.Payment)) {
            // Payment sends text/xml, bookclip sync sends UTF-8 XML, and every other protocol
            // sends UTF-8 form encoding.
            request.addHeader("Content-Type", "text/xml");
        } else if (protocolType.equals(CommonEnum.ProtocolType.EBookBookclipSync)) {
            request.addHeader("Content-Type", "application/xml; charset=utf-8");
        } else {
            request.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        }
        // 05. XPLANET_DEVICE_IDENTITY
        if(isIdenity) {
            // Identity values go out here only when no token is present and the type is one of the
            // two user-check or two login types. With an MDN this adds encrypted MSISDN, IMEI and,
            // if addHeaderForAndroidID allows it, Android ID; otherwise it adds a plain UUID.
            if(eToken == null || eToken.length() <= 0) {
                if(protocolType.equals(CommonEnum.ProtocolType.UserCheckMdn) ||
                        protocolType.equals(CommonEnum.ProtocolType.UserCheckId) ||
                        protocolType.equals(CommonEnum.ProtocolType.LoginMac) ||
                        protocolType.equals(CommonEnum.ProtocolType.LoginIdPw)  ) {
                    if(DeviceWrapper.getInstance().getMDN() != null && DeviceWrapper.getInstance().getMDN().length()>0) {
                        request.addHeader("x-planet-device-identity",
                                HttpHeaders.cipherMsisdn(DeviceWrapper.getInstance().getMDN(), cipherInfo.cipherMsisdn, cipherInfo.algorithm));
                        request.addHeader("x-planet-device-identity",
                                HttpHeaders.cipherImei(DeviceWrapper.getInstance().getDeviceId(), cipherInfo.cipherImei, cipherInfo.algorithm));
                        addHeaderForAndroidID(request, cipherInfo);
                    }
                    else {
                        request.addHeader("x-planet-device-identity", HttpHeaders.uuid(cipherInfo.uuid));
                    }
                }
            }

            // The MAC value is added for LoginMac and UserCheckMdn regardless of the token, after
            // any values above.
            if(protocolType.equals(CommonEnum.ProtocolType.LoginMac) ||
                    protocolType.equals(CommonEnum.ProtocolType.UserCheckMdn) ){
                request.addHeader("x-planet-device-identity",
                        HttpHeaders.cipherMac(DeviceWrapper.getInstance().getMACAddress(), cipherInfo.cipherMac, cipherInfo.algorithm));
            }
        }

        // 06. XPLANET_ACCEPT_SERVICES
        request.addHeader("x-planet-accept-services", "tstore.billing.offering.v2, tstore.billing.pp");

        // 07. XPLANET_TRACE_INFO
        if(statInfo != null) {
            request.addHeader("x-planet-trace-info", "CCSIv1.0p;" + statInfo);
        }

        // 08. XPLANET_PATH_INFO
        String stat = Statistics.getStatEncoded();
        // The V3 set reads path statistics from Statistics, while the download and V5 builders
        // read StatisticsRepository; an empty value adds no header.
        if (!TextUtils.isEmpty(stat)) {
            request.addHeader("x-planet-path-info", "stat=\"" + stat + "\"");
        }
    }

    /**
     * Concatenates the context's getIDLPOCPackageName value, a 17-digit local timestamp down to
     * the millisecond, and operator, so two calls in the same millisecond with the same operator
     * produce equal ids.
     */
    protected static synchronized String getTransactionId(StoreApiManager.ApiContext context, String operator) {

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
        return context.getIDLPOCPackageName()+ sdf.format((cal.getTime())) + operator;
    }

    /**
     * No permission gate and no cookie are used here, and the rooted-device check always receives
     * false.
     */
    protected static synchronized void makeRequestBellingHeaders(StoreApiManager.ApiContext context, SkpHttpRequest request) {

        request.addHeader("HOST", request.getUrl().getHost());
        request.addHeader("Accept-Language", "euc-kr");
        request.addHeader("User-Agent",
                HttpHeaders.userAgent(context.getServiceName(), DeviceWrapper.getInstance().getOSVersion(),
                        DeviceWrapper.getInstance().getAdminModelName(),
                        DeviceWrapper.getInstance().getResolution(), DeviceWrapper.getInstance().getDpi(),
                        DeviceWrapper.getInstance().isRootedDevice(false),
                        AppAssist.getInstance().getPackageName(),
                        AppAssist.getInstance().getInstallAppVersionName(AppAssist.getInstance().getPackageName()),
                        AppAssist.getInstance().getInstallAppVersionCode(AppAssist.getInstance().getPackageName())));
        request.addHeader("Content-Type", "application/octet-stream");
        request.addHeader("Connection", "Keep-Alive");
        // The length is the byte count of the body in the platform default charset, so the body
        // must already be set before this builder runs.
        request.addHeader("Contents-length", String.valueOf(request.getBody().getBytes().length));

    }

    protected static synchronized void makeRequestDownloadHeaders(StoreApiManager.ApiContext context, String packageName,
                                                                  SkpHttpRequest request, String digest, String idx, String productId,
                                                                  CommonEnum.HttpMethod httpMethod) {
        // Takes the trace value from getStatisticsLogFromQueue, which is null when the context has
        // no service name.
        makeRequestDownloadHeaders(context, packageName, request, digest, idx, productId, httpMethod, getStatisticsLogFromQueue(context));
    }


    /**
     * Unlike the other builders this one has no permission gate and no User-Agent, and it uses
     * Cookie to carry packageName.
     */
    protected static synchronized void makeRequestDownloadHeaders(StoreApiManager.ApiContext context, String packageName,
                                                                  SkpHttpRequest request, String digest, String idx, String productId,
                                                                  CommonEnum.HttpMethod httpMethod, String traceInfo) {

        request.addHeader("HOST", request.getUrl().getHost());
        request.addHeader("Accept-Language", "ko,en");

        request.addHeader("Connection", "Keep-Alive");
        if(httpMethod != null && httpMethod.name().equalsIgnoreCase("GET")) {
            request.addHeader("Accept-Encoding", "identity");
        }

        if(DeviceWrapper.getInstance().getOSVersionCode()<9){
            System.setProperty("http.keepAlive", "false");
        }


        // A null or empty packageName sends no Cookie.
        if(packageName != null && packageName.length() > 0)
            request.addHeader("Cookie", packageName);

        // Joins the context package name and the installed version code with a slash, so values
        // "p" and 42 give "pkgVersion:p/42".
        request.addHeader("x-planet-device-info",
                "pkgVersion:" + context.getIDLPOCPackageName() + "/" +
                        ""+AppAssist.getInstance().getInstallAppVersionCode(AppAssist.getInstance().getPackageName()));
        // Each part is concatenated as is: digest "d1", idx "3" and productId "P9" give
        // "digest:d1,idx:3,value:P9", and a null part appears as the text null.
        request.addHeader("x-planet-mac", "digest:"+digest+",idx:"+idx+",value:"+productId);

        request.addHeader("x-planet-network-info", "network-type:"+NetStateManager.getInstance().getNetworkType());

        // HEADER 7) x-planet-accept-services
        request.addHeader("x-planet-accept-services", "tstore.billing.offering.v2, tstore.billing.pp");

        // 07. XPLANET_TRACE_INFO
        if(traceInfo != null) {
            // A null traceInfo leaves the trace header out entirely.
            request.addHeader("x-planet-trace-info", "CCSIv1.0p;" + traceInfo);
        }
        // 08. XPLANET_PATH_INFO
        String stat = StatisticsRepository.getStatEncoded();
        if (!TextUtils.isEmpty(stat)) {
            request.addHeader("x-planet-path-info", "stat=\"" + stat + "\"");
        }
    }


    protected static synchronized void makeRequestDualCommonHeaders(String contentTpye, String charset, StoreApiManager.ApiContext context, RequestInfoWrapper requestInfoWrapper,
                                                                    SkpHttpRequest request, CommonEnum.ProtocolType protocolType, boolean isIdenity, CommonEnum.HttpMethod httpMethod,
                                                                    boolean isBeforeLogin) throws CommonBusinessLogicError {
        // Forwards false for isAutoUpdate.
        makeRequestDualCommonHeaders(contentTpye, charset, context, requestInfoWrapper, request, protocolType, isIdenity, httpMethod, isBeforeLogin, false);
    }

    protected static synchronized void makeRequestDualCommonHeaders(String contentTpye, String charset, StoreApiManager.ApiContext context, RequestInfoWrapper requestInfoWrapper,
                                                                    SkpHttpRequest request, CommonEnum.ProtocolType protocolType, boolean isIdenity, CommonEnum.HttpMethod httpMethod,
                                                                    boolean isBeforeLogin, boolean isAutoUpdate) throws CommonBusinessLogicError {
        // The dual path keeps isBeforeLogin, which picks the cookie source in the V5 builder, and
        // it always passes null for the MAC check value.
        makeRequestCommonV5Headers(contentTpye, charset, context, requestInfoWrapper, request, protocolType, isIdenity, httpMethod,
                getStatisticsLogFromQueue(context), null, isBeforeLogin, isAutoUpdate);
    }

    protected static synchronized void makeRequestCommonHeaders(String contentTpye, String charset, StoreApiManager.ApiContext context, RequestInfoWrapper requestInfoWrapper,
                                                                SkpHttpRequest request, CommonEnum.ProtocolType protocolType, boolean isIdenity, CommonEnum.HttpMethod httpMethod,
                                                                boolean isAutoUpdate) throws CommonBusinessLogicError {
        // Same as the dual path except isBeforeLogin is fixed to false, so only eToken can become
        // the cookie.
        makeRequestCommonV5Headers(contentTpye, charset, context, requestInfoWrapper, request, protocolType, isIdenity, httpMethod,
                getStatisticsLogFromQueue(context), null, false, isAutoUpdate);
    }

    protected static synchronized void makeRequestCommonHeaders(String contentTpye, String charset, StoreApiManager.ApiContext context, RequestInfoWrapper requestInfoWrapper,
                                                                SkpHttpRequest request, CommonEnum.ProtocolType protocolType, boolean isIdenity, CommonEnum.HttpMethod httpMethod)
            throws CommonBusinessLogicError {
        makeRequestCommonHeaders(contentTpye, charset, context, requestInfoWrapper, request, protocolType, isIdenity, httpMethod, false);
    }

    /**
     * AppPlayer용 헤더 만들기 함수
     */
    protected static void makeRequestAppPlayerHeaders(String contentTpye, String charset, StoreApiManager.ApiContext context, RequestInfoWrapper requestInfoWrapper,
                                                      SkpHttpRequest request, CommonEnum.ProtocolType protocolType, boolean isIdenity, CommonEnum.HttpMethod httpMethod)
            throws CommonBusinessLogicError {
        // Unlike its siblings this entry is not synchronized, so it runs the shared V5 builder
        // without taking the class lock.
        makeRequestCommonV5Headers(contentTpye, charset, context, requestInfoWrapper, request, protocolType, isIdenity, httpMethod,
                getStatisticsLogFromQueue(context), null, false, false);
    }


    /**
     * V5 공통 헤더를 구성한다.
     */
    private static void makeRequestCommonV5Headers(String contentTpye, String charset, StoreApiManager.ApiContext context, RequestInfoWrapper requestInfoWrapper,
                                                   SkpHttpRequest request, CommonEnum.ProtocolType protocolType, boolean isIdenity, CommonEnum.HttpMethod httpMethod,
                                                   String statInfo, String xCheckMac, boolean isBeforeLogin, boolean isAutoUpdate)
            throws CommonBusinessLogicError {


        // Below API 29 the phone-state grant gates the build, and here the error carries an empty
        // message rather than the permission name.
        if(Build.VERSION.SDK_INT < 29 && !DeviceWrapper.getInstance().verifyReadPhoneStatePermission()) {
            throw new CommonBusinessLogicError(CCSErrorCode.PERMISSION_NOT_GRANT.getCode(), "");
        }

        // 01.Host
        request.addHeader("HOST", request.getUrl().getHost());

        // 02.Accept-Language
        request.addHeader("Accept-Language", "ko,en");

        request.addHeader("Connection", "Keep-Alive");

        // For example, contentTpye "application/json" and charset "utf-8" give Accept
        // "application/json; charset=utf-8". A null type skips the header, while a null charset
        // would appear as the text null.
        if(contentTpye != null) {
            request.addHeader("Accept", contentTpye + "; charset=" + charset);
        }

        // Compares against the enum constant itself, so only GET adds identity encoding.
        if(httpMethod != null && httpMethod.equals(CommonEnum.HttpMethod.GET)) {
            request.addHeader("Accept-Encoding", "identity");
        }

        // The same process-wide keep-alive switch as in the V3 builder.
        if(DeviceWrapper.getInstance().getOSVersionCode()<9){
            System.setProperty("http.keepAlive", "false");
        }

        // 03.COOKIE
        if(isBeforeLogin) {
            // Before login the refreshed token wins: updateEToken "u2" is sent even when eToken is
            // set. With updateEToken empty and eToken "t1", t1 is sent, and with both empty no
            // Cookie goes out.
            String bestCookie = null;
            if(TextUtils.isEmpty(requestInfoWrapper.updateEToken)) {
                if(!TextUtils.isEmpty(requestInfoWrapper.eToken)) {
                    bestCookie = requestInfoWrapper.eToken;
                }
            }  else {
                bestCookie = requestInfoWrapper.updateEToken;
            }

            if(!TextUtils.isEmpty(bestCookie)) {
                if (!protocolType.getSubType().equals(CommonEnum.ProtocolSubType.NoCookie)) { //00. NoCookie
                    request.addHeader("Cookie", bestCookie);
                }
            }
        } else {
            // After login only eToken is considered, and NoCookie protocols never send it.
            if(!TextUtils.isEmpty(requestInfoWrapper.eToken)){
                if (!protocolType.getSubType().equals(CommonEnum.ProtocolSubType.NoCookie)) { //00. NoCookie
                    request.addHeader("Cookie", requestInfoWrapper.eToken);
                }
            }
        }

        // 04.x-planet-inapp-info
        if(!TextUtils.isEmpty(requestInfoWrapper.inAppVersion)) {
            // Each optional wrapper value below adds its header only when non-empty.
            request.addHeader("x-planet-inapp-info", requestInfoWrapper.inAppVersion);
        }

        // 05.x-guid
        if(!TextUtils.isEmpty(requestInfoWrapper.requestKey)) {
            request.addHeader("x-guid", requestInfoWrapper.requestKey);
        }

        // 06. USER_AGENTV5
        if(protocolType.equals(CommonEnum.ProtocolType.HappyTalk)) {
            // The HappyTalk variant looks up a fixed package. When it is installed, its name and
            // versions fill the caller fields under a fixed service label; when absent, those
            // fields are null and the version code is -1.
            PackageInfo pi = AppAssist.getInstance().getPackageInfo("com.skt.skaf.OA00018282");
            request.addHeader("User-Agent",
                    HttpHeaders.userAgentV5(DeviceWrapper.getInstance().getOSVersion(),
                            DeviceWrapper.getInstance().getAdminModelName(),
                            DeviceWrapper.getInstance().getResolution(),
                            DeviceWrapper.getInstance().getDpi(),
                            DeviceWrapper.getInstance().isRootedDevice(protocolType.equals(CommonEnum.ProtocolType.Payment)),
                            context.getServiceName(),
                            AppAssist.getInstance().getPackageName(),
                            AppAssist.getInstance().getInstallAppVersionName(AppAssist.getInstance().getPackageName()),
                            AppAssist.getInstance().getInstallAppVersionCode(AppAssist.getInstance().getPackageName()),
                            pi != null ? "OneStore-OSS" : null,
                            pi != null ? pi.packageName : null,
                            pi != null ? pi.versionName : null,
                            pi != null ? pi.versionCode : -1));
        } else if (protocolType.equals(CommonEnum.ProtocolType.ApkSignedHash)
                || protocolType.equals(CommonEnum.ProtocolType.AppPlayerCheck)) {
            // For ApkSignedHash and AppPlayerCheck the OS version and model are replaced with
            // fixed strings, while resolution, DPI and the caller fields stay real.
            request.addHeader("User-Agent",
                    HttpHeaders.userAgentV5("2.1",
                            "SecureDevice",
                            DeviceWrapper.getInstance().getResolution(), DeviceWrapper.getInstance().getDpi(),
                            DeviceWrapper.getInstance().isRootedDevice(protocolType.equals(CommonEnum.ProtocolType.Payment)),
                            context.getServiceName(),
                            AppAssist.getInstance().getPackageName(),
                            AppAssist.getInstance().getInstallAppVersionName(AppAssist.getInstance().getPackageName()),
                            AppAssist.getInstance().getInstallAppVersionCode(AppAssist.getInstance().getPackageName()),
                            requestInfoWrapper.callerServiceName,
                            requestInfoWrapper.callerPackageName,
                            AppAssist.getInstance().getInstallAppVersionName(requestInfoWrapper.callerPackageName),
                            AppAssist.getInstance().getInstallAppVersionCode(requestInfoWrapper.callerPackageName)));
        } else {
            // All other protocols report the real device values plus the caller service and
            // package from requestInfoWrapper.
            request.addHeader("User-Agent",
                    HttpHeaders.userAgentV5(DeviceWrapper.getInstance().getOSVersion(),
                            DeviceWrapper.getInstance().getAdminModelName(),
                            DeviceWrapper.getInstance().getResolution(), DeviceWrapper.getInstance().getDpi(),
                            DeviceWrapper.getInstance().isRootedDevice(protocolType.equals(CommonEnum.ProtocolType.Payment)),
                            context.getServiceName(),
                            AppAssist.getInstance().getPackageName(),
                            AppAssist.getInstance().getInstallAppVersionName(AppAssist.getInstance().getPackageName()),
                            AppAssist.getInstance().getInstallAppVersionCode(AppAssist.getInstance().getPackageName()),
                            requestInfoWrapper.callerServiceName,
                            requestInfoWrapper.callerPackageName,
                            AppAssist.getInstance().getInstallAppVersionName(requestInfoWrapper.callerPackageName),
                            AppAssist.getInstance().getInstallAppVersionCode(requestInfoWrapper.callerPackageName)));
        }


        // 07.XPLANET_NETWORK_INFO
        // AppPlayer 이거나 USIM 이 없으면 해당 값을 unknown 으로 보낸다.
        String checkWhileGetAppLicense = "unknown";
        AppPlayer appPlayer = null;

        // AppPlayerCheck never asks AppPlayerWrapper, so it always takes the real network-info
        // branch below.
        if(!protocolType.equals(CommonEnum.ProtocolType.AppPlayerCheck)) {
            appPlayer = AppPlayerWrapper.getInstance().getAppPlayer();
        }

        // With an app player present, the network type and both operator fields are sent as
        // unknown, and the player description goes in its own header.
        if(appPlayer != null) {
            request.addHeader("x-planet-network-info",
                    HttpHeaders.networkInfo(checkWhileGetAppLicense, checkWhileGetAppLicense, checkWhileGetAppLicense));
            request.addHeader("x-planet-app-player", appPlayer.getPlayerHeaderDescription());
        } else {
            // Without a player the network type stays real, but both operator fields become
            // unknown when the USIM is absent.
            request.addHeader("x-planet-network-info",
                    HttpHeaders.networkInfo(NetStateManager.getInstance().getNetworkType(),
                            DeviceWrapper.getInstance().isUsimAbsent() ? checkWhileGetAppLicense : NetStateManager.getInstance().getOperator(),
                            DeviceWrapper.getInstance().isUsimAbsent() ? checkWhileGetAppLicense : NetStateManager.getInstance().getSimOperator()));
        }

        // 08.Content-Type
        if(protocolType.equals(CommonEnum.ProtocolType.Payment)) {
            // Uses the same content-type mapping as the V3 builder.
            request.addHeader("Content-Type", "text/xml");
        } else if (protocolType.equals(CommonEnum.ProtocolType.EBookBookclipSync)) {
            request.addHeader("Content-Type", "application/xml; charset=utf-8");
        } else {
            request.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        }

        // 09.XPLANET_DEVICE_INFO
        StringBuilder  stringBuilder = new StringBuilder();
        stringBuilder.append("cpu=");
        // Reports the primary ABI, taken from SUPPORTED_ABIS[0] from Lollipop on and from the
        // deprecated CPU_ABI before it; a value "arm64-v8a" produces "cpu=arm64-v8a".
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            stringBuilder.append(Build.SUPPORTED_ABIS[0]);
        }else{
            stringBuilder.append(Build.CPU_ABI);
        }
        request.addHeader("x-planet-device-info", stringBuilder.toString());


        // XPLANET_DEVICE_IDENTITY
        if(isIdenity) {
            // The MDN is read once and reused, and a null or empty MDN leaves out every MSISDN
            // value below.
            String mDN = DeviceWrapper.getInstance().getMDN();
            boolean isMDN = !TextUtils.isEmpty(mDN);

            CipherInfo cipherInfo = requestInfoWrapper.getCipherInfo();
            // Adding Header to ArrayList
            ArrayList<String> customHeaders = new ArrayList<String>();

            // For partner callers
            if("Samsung-Apps".equals(requestInfoWrapper.callerServiceName) ||
                    "Samsung-InApp".equals(requestInfoWrapper.callerServiceName)) {
                // For the two partner caller names only UUID and, on login-type calls, IMEI are
                // sent. No MSISDN, MAC or Android ID goes out on this path, and unlisted types add
                // nothing.
                switch(protocolType) {
                    case LoginV5:
                    case LoginV5Mac:
                    case LoginV5WithCookie:
                    case LoginV5MacWithCookie:
                    case ExpireV5Token:
                    case OptionARM:
                        customHeaders.add(HttpHeaders.cipherUUID(cipherInfo.uuid, cipherInfo.cipherUUID, cipherInfo.algorithm));
                        if(DeviceWrapper.getInstance().getDeviceId() != null){
                            customHeaders.add(HttpHeaders.cipherImei(DeviceWrapper.getInstance().getDeviceId(), cipherInfo.cipherImei, cipherInfo.algorithm));
                        }
                        break;
                    case CertifyUUID:
                        customHeaders.add(HttpHeaders.cipherUUID(cipherInfo.uuid, cipherInfo.cipherUUID, cipherInfo.algorithm));
                        break;
                    case DeviceCheckMdn:
                        customHeaders.add(HttpHeaders.cipherUUID(cipherInfo.uuid, cipherInfo.cipherUUID, cipherInfo.algorithm));
                        break;
                }
            } else {
                switch(protocolType) {
                    // LoginV5Mac adds the MAC and then falls through into the LoginV5 group. For
                    // example, with an MDN, a present USIM with a serial, a device id and
                    // isValidPOC passing, the list becomes MAC, MSISDN, USIM serial, IMEI, Android
                    // ID, UUID.
                    case LoginV5Mac:
                        customHeaders.add(HttpHeaders.cipherMac(DeviceWrapper.getInstance().getMACAddress(), cipherInfo.cipherMac, cipherInfo.algorithm));
                        // MAC 뒤에 공통 식별 정보를 이어서 추가한다.
                    case LoginV5:
                    case LoginV5WithCookie:
                    case LoginV5MacWithCookie:
                        if(isMDN) {
                            customHeaders.add(HttpHeaders.cipherMsisdn(mDN, cipherInfo.cipherMsisdn, cipherInfo.algorithm));
                            // The USIM serial is added only with an MDN, a present USIM and a
                            // non-null serial.
                            if (!DeviceWrapper.getInstance().isUsimAbsent() && DeviceWrapper.getInstance().getSimSerialNumber() != null) {
                                customHeaders.add(HttpHeaders.cipherUsimsn(DeviceWrapper.getInstance().getSimSerialNumber(), cipherInfo.cipherUsimsn, cipherInfo.algorithm));
                            }
                        }

                        if(DeviceWrapper.getInstance().getDeviceId() != null){
                            customHeaders.add(HttpHeaders.cipherImei(DeviceWrapper.getInstance().getDeviceId(), cipherInfo.cipherImei, cipherInfo.algorithm));
                        }
                        addHeaderForAndroidID(customHeaders, cipherInfo);
                        customHeaders.add(HttpHeaders.cipherUUID(cipherInfo.uuid, cipherInfo.cipherUUID, cipherInfo.algorithm));
                        break;

                    // ExpireV5Token puts UUID before Android ID, the reverse of the login group's
                    // order.
                    case ExpireV5Token:
                        if(isMDN) {
                            customHeaders.add(HttpHeaders.cipherMsisdn(mDN, cipherInfo.cipherMsisdn, cipherInfo.algorithm));
                        }
                        if(DeviceWrapper.getInstance().getDeviceId() != null){
                            customHeaders.add(HttpHeaders.cipherImei(DeviceWrapper.getInstance().getDeviceId(), cipherInfo.cipherImei, cipherInfo.algorithm));
                        }
                        customHeaders.add(HttpHeaders.cipherUUID(cipherInfo.uuid, cipherInfo.cipherUUID, cipherInfo.algorithm));
                        addHeaderForAndroidID(customHeaders, cipherInfo);
                        break;
                    // OptionARM puts UUID first, then the MDN-based and device values.
                    case OptionARM:
                        customHeaders.add(HttpHeaders.cipherUUID(cipherInfo.uuid, cipherInfo.cipherUUID, cipherInfo.algorithm));
                        if(isMDN) {
                            customHeaders.add(HttpHeaders.cipherMsisdn(mDN, cipherInfo.cipherMsisdn, cipherInfo.algorithm));
                        }
                        if(DeviceWrapper.getInstance().getDeviceId() != null){
                            customHeaders.add(HttpHeaders.cipherImei(DeviceWrapper.getInstance().getDeviceId(), cipherInfo.cipherImei, cipherInfo.algorithm));
                        }
                        addHeaderForAndroidID(customHeaders, cipherInfo);
                        break;
                    case CertifyUUID:
                        customHeaders.add(HttpHeaders.cipherUUID(cipherInfo.uuid, cipherInfo.cipherUUID, cipherInfo.algorithm));
                        break;
                    case DeviceCheckMdn:
                        // MSISDN, IMEI and Android ID are sent only with an MDN, while the MAC and
                        // UUID below are sent in every case.
                        if(isMDN) {
                            customHeaders.add(HttpHeaders.cipherMsisdn(mDN, cipherInfo.cipherMsisdn, cipherInfo.algorithm));
                            customHeaders.add(HttpHeaders.cipherImei(DeviceWrapper.getInstance().getDeviceId(), cipherInfo.cipherImei, cipherInfo.algorithm));
                            addHeaderForAndroidID(customHeaders, cipherInfo);

                        }
                        customHeaders.add(HttpHeaders.cipherMac(DeviceWrapper.getInstance().getMACAddress(), cipherInfo.cipherMac, cipherInfo.algorithm));
                        customHeaders.add(HttpHeaders.cipherUUID(cipherInfo.uuid, cipherInfo.cipherUUID, cipherInfo.algorithm));
                        break;
                    case Payment:
                        // Payment sends only the encrypted IMSI taken from cipherInfo.
                        customHeaders.add(HttpHeaders.cipherImsi(cipherInfo.imsi, cipherInfo.cipherImsi, cipherInfo.algorithm));
                        break;
                    case LoginMac://Set Mac
                        // LoginMac adds the MAC and falls through into the ID and password group.
                        customHeaders.add(HttpHeaders.cipherMac(DeviceWrapper.getInstance().getMACAddress(), cipherInfo.cipherMac, cipherInfo.algorithm));
                    case LoginIdPw:
                    case UserCheckId:
                    case ExpireToken:
                        // With an MDN this sends MSISDN, IMEI, the optional xCheckMac value and
                        // Android ID; without one it sends only a plain UUID.
                        if(isMDN){
                            customHeaders.add(HttpHeaders.cipherMsisdn(mDN, cipherInfo.cipherMsisdn, cipherInfo.algorithm));
                            customHeaders.add(HttpHeaders.cipherImei(DeviceWrapper.getInstance().getDeviceId(), cipherInfo.cipherImei, cipherInfo.algorithm));
                            if(xCheckMac != null) {
                                customHeaders.add(HttpHeaders.cipherMac(null, xCheckMac, cipherInfo.algorithm));
                            }
                            addHeaderForAndroidID(customHeaders, cipherInfo);

                        } else {
                            customHeaders.add(HttpHeaders.uuid(cipherInfo.uuid));
                        }
                        break;
                    case UserCheckMdn:
                        // UserCheckMdn sends MDN-based values only when eToken is non-empty, and
                        // always sends the MAC value last.
                        if (!TextUtils.isEmpty(requestInfoWrapper.eToken)) {
                            if(isMDN) {
                                customHeaders.add(HttpHeaders.cipherMsisdn(mDN, cipherInfo.cipherMsisdn, cipherInfo.algorithm));
                                customHeaders.add(HttpHeaders.cipherImei(DeviceWrapper.getInstance().getDeviceId(), cipherInfo.cipherImei, cipherInfo.algorithm));
                                if(xCheckMac != null) {
                                    customHeaders.add(HttpHeaders.cipherMac(null, xCheckMac, cipherInfo.algorithm));
                                }
                                addHeaderForAndroidID(customHeaders, cipherInfo);

                            } else {
                                customHeaders.add(HttpHeaders.uuid(cipherInfo.uuid));
                            }
                        }

                        customHeaders.add(HttpHeaders.cipherMac(DeviceWrapper.getInstance().getMACAddress(), cipherInfo.cipherMac, cipherInfo.algorithm));
                        break;
                }
            }

            // Values are sent in list order with one addHeader call each, and protocol types with
            // no case above leave the list empty and send no identity header.
            if (customHeaders.isEmpty() == false) {
                Iterator<String> iterator = customHeaders.iterator();
                while (iterator.hasNext()) {
                    request.addHeader("x-planet-device-identity", iterator.next());
                } // while
            }
        }

        // XPLANET_ACCEPT_SERVICES
        StringBuilder sb = new StringBuilder();
        // Joins the detail text of every FEATURESV5 constant in declaration order with ", ", so
        // three constants with details a, b and c give "a, b, c".
        HttpHeaders.XPLANET.FEATURESV5[] services = HttpHeaders.XPLANET.FEATURESV5.values();

        if (services != null && services.length> 0) {
            for(int i=0; i<services.length; i++) {

                sb.append(services[i].getFeatureDetail());
                if(i < services.length -1) {
                    sb.append(", ");
                }
            }
        }

        request.addHeader("x-planet-accept-services", sb.toString());

        // XPLANET_TRACE_INFO
        if(statInfo != null) {
            // A null statInfo leaves the trace header out entirely.
            request.addHeader("x-planet-trace-info", "CCSIv1.0p;" + statInfo);
        }

        // XPLANET_PATH_INFO
        String stat = StatisticsRepository.getStatEncoded();
        // An empty encoded statistics value adds no path header.
        if (!TextUtils.isEmpty(stat)) {
            request.addHeader("x-planet-path-info", "stat=\"" + stat + "\"");
        }

        // x-planet-auto-update
        if(isAutoUpdate) {
            // For auto-update requests the request URL path is echoed in its own header, and an
            // empty path adds nothing.
            String path = request.getUrl().getPath();
            if(!TextUtils.isEmpty(path)) {
                request.addHeader("x-planet-auto-update", path);
            }
        }
    }

    // Android ID 는 POC 앱에서만 추가한다.
    private static void addHeaderForAndroidID(@NonNull ArrayList<String> customHeaders, @NonNull CipherInfo cipherInfo) {
        // Adds nothing unless isValidPOC matches and the Android ID is non-empty. This list
        // overload feeds the V5 builder; the request overload below serves the V3 builder.
        if(!isValidPOC()) {
            return;
        }

        String androidId = DeviceWrapper.getInstance().getAndroidID();
        if(true == TextUtils.isEmpty(androidId)) {
            return;
        }

        customHeaders.add(HttpHeaders.cipherOssSSAID(androidId, cipherInfo.cipherSSAID, cipherInfo.algorithm));
    }

    /**
     * Applies the same two guards, but adds the value directly to the request.
     */
    private static void addHeaderForAndroidID(@NonNull SkpHttpRequest request, @NonNull CipherInfo cipherInfo) {
        if(!isValidPOC()) {
            return;
        }

        String androidId = DeviceWrapper.getInstance().getAndroidID();
        if(true == TextUtils.isEmpty(androidId)) {
            return;
        }

        request.addHeader("x-planet-device-identity", HttpHeaders.cipherOssSSAID(androidId, cipherInfo.cipherSSAID, cipherInfo.algorithm));
    }

    private static boolean isValidPOC() {
        // True only when DeviceWrapper reports the same fixed package name that the HappyTalk
        // User-Agent looks up.
        return "com.skt.skaf.OA00018282".equals(DeviceWrapper.getInstance().getPackageName());
    }

    protected static String getStatisticsLogFromQueue(StoreApiManager.ApiContext context) {
        // Returns null without touching the client when the context has no service name; otherwise
        // it returns the value from pollStaticsInfo, which callers send as trace info.
        return context.getServiceName() != null ? StoreApiHttpClient.getInstance().pollStaticsInfo() : null;
    }


    /**
     * Writes value as a fixed-width field of strLen bytes from offset, keeping the low 8 bits of
     * each char, zero-padding past the value's end and dropping chars beyond strLen. For example,
     * "AB" with strLen 4 and offset 2 fills data[2..5] with 'A', 'B', 0, 0 and returns 6.
     */
    protected static synchronized int writeString(byte[] data, String value, int strLen, int offset) {
        if (value != null) {
            for (int i = 0, j = 0; i < data.length && j < strLen; i++, j++) {
                if (j < value.length()) {
                    data[offset + i] = (byte) (value.charAt(j));
                } else {
                    data[offset + i] = (byte) 0;
                }
            }
        }
        // A null value writes nothing but still advances the offset by strLen.
        return offset + strLen;
    }

    /**
     * AppTracker API를 호출할 header 정보를 추가 한다.
     */
    public static synchronized void makeRequestAppTrackerHeaders(SkpHttpRequest httpReq) {
        httpReq.addHeader("Content-Type", "application/json");
    }

    /**
     * Joins non-empty params as URL-encoded key=value pairs separated by "&" and encrypts that
     * string with the nonce and IV. It returns a new map whose only entry, "encoding", holds the
     * algorithm, ";" and the ciphertext.
     */
    protected static synchronized Map<String, String> encryptBodyParams(CipherInfo ciperInfo, Map<String, String> params) {

        if (params == null) {
            return null;
        }

        String encodingType = ciperInfo.algorithm;
        String nonceStr = ciperInfo.nonce;
        String iv = ciperInfo.initialVector;
        // If the algorithm, nonce or IV is missing, the caller's map is returned as is,
        // unencrypted.
        if (encodingType == null || nonceStr == null || iv == null) {
            return params;
        }
        boolean first = true;
        StringBuilder encryptedBody = new StringBuilder();

        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null and empty values are dropped, so {a=1, b=""} yields "a=1"; the pair order
            // follows the map's iteration order.
            if (entry.getValue() != null && !"".equals(entry.getValue())) {
                if (first == false) {
                    encryptedBody.append("&");
                }
                try {
                    encryptedBody.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                    encryptedBody.append("=");
                    encryptedBody.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    // An encoding failure returns null rather than a partial body.
                    return null;
                }
                first = false;
            }
        }

        Map<String, String> cryptedParams = new HashMap<String, String>();

        try {
            String encryptedValue = Encoding.encrypt(nonceStr, iv,
                    encryptedBody.toString());
            String encodingValue = encodingType + ";" + encryptedValue;

            cryptedParams.put("encoding", encodingValue);

        } catch (InvalidKeyException | InvalidAlgorithmParameterException
                | IllegalBlockSizeException | BadPaddingException e) {
            // On a crypto failure the stack trace is printed and the returned map is empty, with
            // no encoding entry.
            e.printStackTrace();
        }

        return cryptedParams;
    }

    /**
     * Maps service result codes to Korean user messages, and several codes share one text; for
     * example, 1000, 1010 and 1020 all give the connection message.
     */
    public static String getResultMsgFromResultCode(int resultCode) {
        // This initial text is always replaced: a matched code sets its own message, and any other
        // code, including 0, ends up as an empty string.
        String resultMsg = "죄송합니다. 더 나은 서비스를 위하여 컬러링 시스템 점검 중입니다.";

        if(1000 == resultCode || 1010 == resultCode || 1020 == resultCode) {
            resultMsg = "죄송합니다, 현재 서버와의 연결에 문제가 발생했습니다. 다시 이용해 주세요.";
        } else if(1030 == resultCode) {
            resultMsg = "죄송합니다. 선택하신 곡은 현재 서비스 제공이 되지 않아 이용이 불가합니다.";
        } else if(2000 == resultCode) {
            resultMsg = "본 서비스는 컬러링 서비스 가입 후 이용이 가능합니다. 114 고객센터 또는 T world 를 통해 컬러링 서비스에 가입하신 후 이용해주세요.";
        } else if(2010 == resultCode) {
            resultMsg = "죄송합니다. 현재 서버와의 접속이 원할하지 않아 정상적인 서비스 이용이 불가합니다. 잠시 후 다시 이용해 주세요.";
        } else if(2020 == resultCode) {
            resultMsg = "죄송합니다. 선택하신 곡은 현재 서비스 제공이 되지 않아 이용이 불가합니다.";
        } else if(2030 == resultCode) {
            resultMsg = "죄송합니다. 현재 사용자가 많아 서비스 이용이 불가합니다. 잠시 후 다시 이용해 주세요.";
        } else if(2031 == resultCode) {
            resultMsg = "죄송합니다. 해당 컨텐츠는 현재 이용이 제한되어 있습니다. 문제가 지속되는 경우 고객센터로 문의바랍니다.";
        } else if(2040 == resultCode) {
            resultMsg = "죄송합니다. 현재 서버와의 접속이 원활하지 않아 정상적인 서비스 이용이 불가합니다. 잠시 후 다시 이용해 주세요.";
        } else if(2050 == resultCode) {
            resultMsg = "죄송합니다. 컬러링 설정이 실패하였습니다. ";
        }
        else if(2110 == resultCode) {
            resultMsg = "선택하신 컬러링은 미리듣기를 지원하지 않습니다. 다른 컬러링을 선택해 주세요.";
        }
        else if(2111 == resultCode) {
            resultMsg = "죄송합니다. 선택하신 벨소리는 상품이 준비되어 있지 않습니다.";
        }
        else if(9000 == resultCode) {
            resultMsg = "죄송합니다. 더 나은 서비스를 위하여 시스템 점검 중입니다.";
        }
        else if (9001 == resultCode) {
            resultMsg = "죄송합니다. 더 나은 서비스를 위하여 컬러링 시스템 점검 중입니다.";
        }
        else if (9002 == resultCode) {
            resultMsg = "죄송합니다. 더 나은 서비스를 위하여 컬러링 시스템 점검 중입니다.";
        }
        else if (9003 == resultCode) {
            resultMsg = "죄송합니다. 더 나은 서비스를 위하여 컬러링 시스템 점검 중입니다.";
        }
        else if (9010 == resultCode) {
            resultMsg = "죄송합니다. 선택하신 곡은 현재 서비스 제공이 되지 않아 이용이 불가합니다.";
        }
        else if (9020 == resultCode) {
            resultMsg = "죄송합니다. 선택하신 곡은 현재 서비스 제공이 되지 않아 이용이 불가합니다.";
        }
        else if (9030 == resultCode) {
            resultMsg = "죄송합니다. 선택하신 곡은 현재 서비스 제공이 되지 않아 이용이 불가합니다.";
        }
        else if (9999 == resultCode) {
            resultMsg = "죄송합니다. 선택하신 곡은 현재 서비스 제공이 되지 않아 이용이 불가합니다.";
        } else {
            resultMsg = "";
        }

        return resultMsg;
    }

}
