package com.valralio.api.ccs;

import android.text.TextUtils;

import com.valralio.api.common.RequestInfo;
import com.valralio.api.manager.StoreApiManager;
import com.valralio.api.manager.StoreHostManager;
import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.InvalidHeaderException;
import com.valralio.api.model.exception.InvalidParameterValueException;
import com.valralio.api.model.exception.ServerError;
import com.valralio.api.model.parser.NoticeParser;
import com.cysanix.tstore.v4.CommonEnum;
import com.skplanet.android.common.io.AccessFailError;
import com.skplanet.android.common.net.SkpHttpRequest;
import com.skplanet.android.shopclient.common.net.StoreApiHttpClient;
import com.skplanet.model.bean.store.Notice;

import java.util.HashMap;
import java.util.Map;

/**
 * NoticeV5Api API 구현 클래스
 */
public final class NoticeV5Api extends CCSInterfaceApi {

    /**
     * Unlike NoticeJsonApi, the Accept type is left as set by the superclass.
     */
    public NoticeV5Api(StoreApiManager.ApiContext context, RequestInfo requestInfo, StoreHostManager hostManager, boolean isBlocking, boolean isThreadRunning) throws InvalidParameterValueException, CommonBusinessLogicError {
        super(context, requestInfo, hostManager, isBlocking, isThreadRunning);
    }

    /**
     * 서비스 메인 공지 조회 API
     *
     * @param requestFlag
     * @param service           서비스 구분 (null 이면 전달하지 않음)
     * @param rangeStartNotice  range 시작 값
     * @param rangeEndNotice    range 끝 값
     * @return
     * @throws ServerError
     * @throws InterruptedException
     * @throws CommonBusinessLogicError
     * @throws AccessFailError
     */
    public Notice getMainNotice(int requestFlag, CommonEnum.NoticeService service, int rangeStartNotice, int rangeEndNotice) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

        /* 1.가변 파라미터 검증 */

        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            // The token check happens here and not in the shared getNotice, so every public entry
            // point must repeat it.
            throw new InvalidHeaderException("getMainNotice");
        }

        // The enum constant's name is sent as the service value; a null service drops the
        // parameter entirely.
        return getNotice(requestFlag, mStoreHostManager.getCCSHost(StoreHostManager.ApiName.NoticeMainV1), service == null ? null : service.name(), rangeStartNotice, rangeEndNotice);
    }

    /**
     * 서비스 공지 리스트 조회 API
     *
     * @param requestFlag
     * @param service           서비스 구분 (null 이면 전달하지 않음)
     * @param rangeStartNotice  range 시작 값
     * @param rangeEndNotice    range 끝 값
     * @return
     * @throws ServerError
     * @throws InterruptedException
     * @throws CommonBusinessLogicError
     * @throws AccessFailError
     */
    public Notice getNoticeList(int requestFlag, CommonEnum.NoticeService service, int rangeStartNotice, int rangeEndNotice) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

        /* 1.가변 파라미터 검증 */

        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("getNoticeList");
        }

        // Same as getMainNotice except for the host key, NoticeListV1.
        return getNotice(requestFlag, mStoreHostManager.getCCSHost(StoreHostManager.ApiName.NoticeListV1), service == null ? null : service.name(), rangeStartNotice, rangeEndNotice);
    }

    /**
     * 공지 상세 정보 조회
     *
     * @param requestFlag
     * @param service
     * @param noticeNumber 조회하고자 하는 공지 아이디
     * @return
     * @throws ServerError
     * @throws InterruptedException
     * @throws CommonBusinessLogicError
     * @throws AccessFailError
     */
    public Notice getNoticeDetail(int requestFlag, CommonEnum.NoticeService service, String noticeNumber) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

        /* 1.가변 파라미터 검증 */
        if (TextUtils.isEmpty(noticeNumber)) {
            // Checked before the token so that a missing id is reported as a parameter error, not
            // a header error.
            throw new InvalidParameterValueException("noticeNumber is empty");
        }

        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            // The notice id is appended to the path as given, with no encoding applied.
            throw new InvalidHeaderException("getNoticeDetail");
        }

        /* I2. 기본 수행 */
        String url = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.NoticeDetailV1) + "/" + noticeNumber;
        // Passing -1 for both range bounds keeps the "range" parameter out of the detail request.
        return getNotice(requestFlag, url, service == null ? null : service.name(), -1, -1);
    }

    /**
     * 공지 정보 조회 (HTTP client 요청 공통 처리)
     * range 값이 음수이면 range 파라미터를 전달하지 않는다.
     *
     * @param requestFlag
     * @param url
     * @param service
     * @param rangeStartNotice
     * @param rangeEndNotice
     * @return
     * @throws InvalidParameterValueException
     * @throws ServerError
     * @throws InterruptedException
     * @throws CommonBusinessLogicError
     * @throws AccessFailError
     */
    private Notice getNotice(int requestFlag, String url, String service, int rangeStartNotice, int rangeEndNotice) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {

		Map<String, String> values = new HashMap<String, String>();
		// Both bounds must be zero or more; if either is negative the range is left out. For
		// example, 0 and 9 give "0-9".
		if (rangeStartNotice >= 0 && rangeEndNotice >= 0) {
			values.put("range", rangeStartNotice + "-" + rangeEndNotice);
		}

		// Leaving "service" out when it is null differs from NoticeJsonApi, which always sends the
		// key.
		if (service != null) {
			values.put("service", service);
		}

		SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(url, values, requestFlag);
		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request, CommonEnum.ProtocolType.Normal, false, CommonEnum.HttpMethod.GET);

        /* N2. 전문 처리 */
		return ( Notice ) ApiCommon.getHttpGetVerified(request, new NoticeParser(), true, false);
	}
}
