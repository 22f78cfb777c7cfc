/*
 * Sends Win-Back and DMP reports and a DMP device validation to the server, each as a JSON POST.
 * Every public method checks its input first, then looks up the endpoint URL from the inherited
 * mStoreHostManager by an ApiName, builds a request on the shared StoreApiHttpClient with the
 * caller's read timeout, and parses the reply with a new WinBackParser into a Base. HTTP errors
 * from the client and malformed reply bodies both reach the caller as ServerError. Only
 * reportDmpData compresses its payload: the serialized JSON goes through compressAPIBase64 and is
 * sent under the key "compress". The methods keep no state of their own, so they can be called in
 * any order.
 */
package com.valralio.api.ccs;

import android.text.TextUtils;
import android.util.Base64;

import com.valralio.api.common.RequestInfo;
import com.valralio.api.manager.StoreApiManager;
import com.valralio.api.manager.StoreHostManager;
import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.InvalidParameterValueException;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.exception.ServerError;
import com.valralio.api.model.parser.WinBackParser;
import com.valralio.api.model.parser.json.ElementJsonSerializer;
import com.cysanix.tstore.assist.AppAssist;
import com.cysanix.tstore.assist.DeviceWrapper;
import com.skplanet.android.common.io.AccessFailError;
import com.skplanet.android.common.net.HttpErrorException;
import com.skplanet.android.common.net.SkpHttpRequest;
import com.skplanet.android.common.net.SkpHttpResponse;
import com.skplanet.android.shopclient.common.net.StoreApiHttpClient;
import com.skplanet.model.bean.store.Base;
import com.skplanet.model.bean.store.DmpAppData;
import com.skplanet.model.bean.store.DmpData;
import com.skplanet.model.bean.store.WinBackData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Win-Back service(Dmp 서비스) API
 */
public final class WinBackApi extends CCSInterfaceApi {
    /**
     * All construction work, including the checks that can throw InvalidParameterValueException or
     * CommonBusinessLogicError, is done by the superclass.
     */
    public WinBackApi(final StoreApiManager.ApiContext apiContext, final RequestInfo requestInfo, final StoreHostManager storeHostManager, final boolean isHttpsRequested, boolean supportCluster)
            throws InvalidParameterValueException, CommonBusinessLogicError {
        super(apiContext, requestInfo, storeHostManager, isHttpsRequested, supportCluster);
    }

    /**
     * Win-Back 데이터 전송<br>
     * Http Read Timeout은 설정된 값을 따른다.
     *
     * @param timeoutMs HTTP Read Timeout 시간
     * @param winbackData Win-back Log Data
     * @return Base
     * @throws InvalidParameterValueException
     * @throws ServerError
     * @throws InterruptedException
     * @throws CommonBusinessLogicError
     * @throws AccessFailError
     */
    public Base reportWinBackData(final int timeoutMs, final WinBackData winbackData) throws
            InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {

        // Rejecting null here means no URL lookup or request is made for a missing payload.
        if (winbackData == null) {
            throw new InvalidParameterValueException("winBackData is null");
        }

        // Each method resolves its own ApiName, so the Win-Back, certificate, log and app
        // endpoints can live on different hosts.
        String url  = mStoreHostManager.getHost(StoreHostManager.ApiName.WinBack);
        SkpHttpRequest httpRequest = StoreApiHttpClient.getInstance().buildRequest(url, timeoutMs);
        httpRequest.addHeader("Content-Type", "application/json; charset=UTF-8");
        httpRequest.addHeader("Accept", "application/json; charset=UTF-8");

        // A null or empty serialization is refused below, so an empty POST is never sent;
        // TextUtils.isEmpty is true for both null and "".
        String body = ElementJsonSerializer.getWinBackRawData(winbackData);
        if(TextUtils.isEmpty(body)){
            throw new  InvalidParameterValueException("Body is empty");
        }
        httpRequest.setBody(body);

        SkpHttpResponse httpResponse;
        try {
            // Only HttpErrorException is wrapped; InterruptedException and AccessFailError pass
            // through unchanged via the throws clause.
            httpResponse = StoreApiHttpClient.getInstance().post(httpRequest);
        } catch (HttpErrorException e) {
            throw new ServerError(e);
        }

        Base base;
        try {
            WinBackParser winBackParser = new WinBackParser();
            // The whole reply body is already held as a byte array, and it is wrapped as a stream
            // only because the parser reads streams.
            InputStream is = new ByteArrayInputStream(httpResponse.getBody());
            base = (Base) winBackParser.parse(is);
        } catch (MalformedResponseException e) {
            // A reply that cannot be parsed is reported the same way as an HTTP error, so callers
            // need only one catch for server-side trouble.
            throw new ServerError(e);
        }

        return base;
    }

    /**
     * DMP 디바이스 검증<br>
     *
     * @param timeoutMs HTTP Read Timeout 시간
     * @param loginToken 기기 인증을 위한 Token
     * @param adid 광고 식별자
     * @return Base
     * @throws InvalidParameterValueException
     * @throws ServerError
     * @throws InterruptedException
     * @throws CommonBusinessLogicError
     * @throws AccessFailError
     */
     public Base validationForDmp(final int timeoutMs, final String loginToken, final String adid) throws
            InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {

        // loginToken is the only required input; adid is optional and is added to the body only
        // when non-empty.
        if (TextUtils.isEmpty(loginToken)) {
            throw new InvalidParameterValueException("loginToken is empty");
        }

        String url = mStoreHostManager.getHost(StoreHostManager.ApiName.DmpCertificateV1);
        SkpHttpRequest httpRequest = StoreApiHttpClient.getInstance().buildRequest(url, timeoutMs);
        httpRequest.addHeader("Content-Type", "application/json; charset=UTF-8");
        httpRequest.addHeader("Accept", "application/json; charset=UTF-8");

        JSONObject body = new JSONObject();
         try {
             body.put("loginToken", loginToken);
             if(!TextUtils.isEmpty(adid)) {
                 body.put("adid", adid);
             }
             // oscVer is the installed version name of this app's own package, as reported by
             // AppAssist.
             String oscVer = AppAssist.getInstance().getInstallAppVersionName(AppAssist.getInstance().getPackageName());
             String osVer = DeviceWrapper.getInstance().getOSVersion();

             // With org.json, putting a null value removes the key, so a null version string
             // leaves that field out instead of failing.
             body.put("oscVer", oscVer);
             body.put("osVer", osVer);

         } catch (JSONException e) {
             // A JSONException from building the body is reported as a bad parameter, not a server
             // error, since no request has been sent yet.
             throw new InvalidParameterValueException("JSONException::" + e.getMessage());
         }

         httpRequest.setBody(body.toString());

        SkpHttpResponse httpResponse;
        try {
            httpResponse = StoreApiHttpClient.getInstance().post(httpRequest);
        } catch (HttpErrorException e) {
            throw new ServerError(e);
        }

        Base base;
        try {
            WinBackParser parser = new WinBackParser();
            InputStream is = new ByteArrayInputStream(httpResponse.getBody());
            base = (Base) parser.parse(is);
        } catch (MalformedResponseException e) {
            throw new ServerError(e);
        }

        return base;
    }

    /**
     * Dmp(Win-Back service) 서비스를 위해 사용자의 앱패키지 정보를 전송<br>
     * Http Read Timeout은 설정된 값을 따른다.
     *
     * @param timeoutMs HTTP Read Timeout 시간
     * @param dmpData 디바이스 내 현재 설치 되어진 패키지 정보(압축 JSON 데이터)
     * @return Base
     * @throws InvalidParameterValueException
     * @throws ServerError
     * @throws InterruptedException
     * @throws CommonBusinessLogicError
     * @throws AccessFailError
     */
    public Base reportDmpData(final int timeoutMs, final DmpData dmpData) throws
            InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {

        if (dmpData == null) {
            throw new InvalidParameterValueException("dmpData is null");
        }
        // userToken and adid are both mandatory for the log endpoint; the remaining fields are
        // given defaults below instead of being rejected.
        if(TextUtils.isEmpty(dmpData.userToken)){
            throw new InvalidParameterValueException("userToken is empty");
        }
        if(TextUtils.isEmpty(dmpData.adid)){
            throw new InvalidParameterValueException("adid is empty");
        }

        // 요금제 cd 값 보정
        if(TextUtils.isEmpty(dmpData.mnoCd)){
            // The defaults are written into the caller's dmpData object itself, so the caller sees
            // these values after the call.
            dmpData.mnoCd = "US001299";
        }

        // pkg date 값 보정
        if(TextUtils.isEmpty(dmpData.pkgDate)){
            dmpData.pkgDate = "00000000";
        }

        // clientversioncode 값 보정
        if(TextUtils.isEmpty(dmpData.clientVersionCode)){
            dmpData.clientVersionCode = "UNKNOWN";
        }

        String url  = mStoreHostManager.getHost(StoreHostManager.ApiName.DmpLogV1);
        SkpHttpRequest httpRequest = StoreApiHttpClient.getInstance().buildRequest(url, timeoutMs);
        httpRequest.addHeader("Content-Type", "application/json; charset=UTF-8");
        httpRequest.addHeader("Accept", "application/json; charset=UTF-8");

        // Serializing after the defaults are filled in is what puts them into the payload.
        String rawBody = ElementJsonSerializer.getDmpData(dmpData);
        String base64 = compressAPIBase64(rawBody);

        // compressAPIBase64 returns null only for a null input, and otherwise Base64 text that is
        // never empty because gzip always writes a header. This check therefore fires when the
        // serializer returned null, or when compression failed on an empty string and that string
        // came back unchanged.
        if(TextUtils.isEmpty(base64)){
            throw new  InvalidParameterValueException("Body is empty");
        }

        // The request body is the output of formatToJsonString for the key "compress" and the
        // Base64 text, not the raw JSON.
        httpRequest.setBody(ElementJsonSerializer.formatToJsonString("compress", base64));

        SkpHttpResponse httpResponse;
        try {
            httpResponse = StoreApiHttpClient.getInstance().post(httpRequest);
        } catch (HttpErrorException e) {
            throw new ServerError(e);
        }

        Base base;
        try {
            WinBackParser winBackParser = new WinBackParser();
            InputStream is = new ByteArrayInputStream(httpResponse.getBody());
            base = (Base) winBackParser.parse(is);
        } catch (MalformedResponseException e) {
            throw new ServerError(e);
        }

        return base;
    }

    /**
     * Gzips the UTF-8 text and Base64-encodes it with NO_WRAP so the result has no line breaks and
     * fits in one JSON string value.
     */
    private static String compressAPIBase64(String data) {
        // A null input gives null, which reportDmpData treats as an empty body.
        if(data == null)
            return null;

        byte[] compressed;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzipOut = new GZIPOutputStream(out);
            // String.getBytes() uses the platform default charset, which is UTF-8 on Android.
            gzipOut.write(data.getBytes());
            // close() must come before toByteArray(): it finishes the deflater and writes the gzip
            // trailer, and reading the buffer earlier would yield a truncated stream.
            gzipOut.close();

            compressed = out.toByteArray();
            return Base64.encodeToString(compressed, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            // On an IOException the uncompressed text is returned, so the request still goes out,
            // with plain JSON under the "compress" key.
            return data;
        }
    }



    /**
     * Dmp(Win-Back service) 서비스를 위해 사용자의 앱패키지 정보를 전송(설치, 삭제)<br>
     * Http Read Timeout은 설정된 값을 따른다.
     *
     * @param timeoutMs HTTP Read Timeout 시간
     * @param dmpAppData 디바이스 내 현재 설치 되어진 패키지 정보
     * @return Base
     * @throws InvalidParameterValueException
     * @throws ServerError
     * @throws InterruptedException
     * @throws CommonBusinessLogicError
     * @throws AccessFailError
     */
    public Base reportDmpAppData(final int timeoutMs, final DmpAppData dmpAppData) throws
            InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {

        // Six fields are required here, more than for reportDmpData, because this call reports a
        // single install or removal event.
        if (dmpAppData == null) {
            throw new InvalidParameterValueException("dmpData is null");
        }
        if(TextUtils.isEmpty(dmpAppData.userToken)){
            throw new InvalidParameterValueException("userToken is empty");
        }
        if(TextUtils.isEmpty(dmpAppData.adid)){
            throw new InvalidParameterValueException("adid is empty");
        }
        if(TextUtils.isEmpty(dmpAppData.pkgName)){
            throw new InvalidParameterValueException("pkgName is empty");
        }
        if(TextUtils.isEmpty(dmpAppData.opType)){
            throw new InvalidParameterValueException("opType is empty");
        }
        if(TextUtils.isEmpty(dmpAppData.opDate)){
            throw new InvalidParameterValueException("opDate is empty");
        }

        // 요금제 cd 값 보정
        if(TextUtils.isEmpty(dmpAppData.mnoCd)){
            // Only mnoCd gets a default here; pkgDate and clientVersionCode are not filled in on
            // this path.
            dmpAppData.mnoCd = "US001299";
        }

        String url  = mStoreHostManager.getHost(StoreHostManager.ApiName.DmpAppV1);
        SkpHttpRequest httpRequest = StoreApiHttpClient.getInstance().buildRequest(url, timeoutMs);
        httpRequest.addHeader("Content-Type", "application/json; charset=UTF-8");
        httpRequest.addHeader("Accept", "application/json; charset=UTF-8");

        // Unlike reportDmpData, this body is sent as plain JSON with no compression.
        String body = ElementJsonSerializer.getDmpAppData(dmpAppData);
        if(TextUtils.isEmpty(body)){
            throw new  InvalidParameterValueException("Body is empty");
        }

        httpRequest.setBody(body);

        SkpHttpResponse httpResponse;
        try {
            httpResponse = StoreApiHttpClient.getInstance().post(httpRequest);
        } catch (HttpErrorException e) {
            throw new ServerError(e);
        }

        Base base;
        try {

            WinBackParser winBackParser = new WinBackParser();
            InputStream is = new ByteArrayInputStream(httpResponse.getBody());
            base = (Base) winBackParser.parse(is);

        } catch (MalformedResponseException e) {
            throw new ServerError(e);
        }

        return base;
    }
}
