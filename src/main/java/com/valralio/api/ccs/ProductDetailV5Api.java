package com.valralio.api.ccs;

import android.text.TextUtils;

import com.valralio.api.common.RequestInfo;
import com.valralio.api.manager.StoreApiManager;
import com.valralio.api.manager.StoreHostManager;
import com.valralio.api.manager.StoreHostManager.ApiName;
import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.InvalidHeaderException;
import com.valralio.api.model.exception.InvalidParameterValueException;
import com.valralio.api.model.exception.ServerError;
import com.valralio.api.model.parser.BaseParser;
import com.valralio.api.model.parser.CategoryListParser;
import com.valralio.api.model.parser.ProductCommentListParser;
import com.cysanix.tstore.v4.CommonEnum.CommentOrderedBy;
import com.cysanix.tstore.v4.CommonEnum.CommentType;
import com.cysanix.tstore.v4.CommonEnum.FeedbackDelAction;
import com.cysanix.tstore.v4.CommonEnum.FeedbackFilter;
import com.cysanix.tstore.v4.CommonEnum.FeedbackSNSKind;
import com.cysanix.tstore.v4.CommonEnum.HttpMethod;
import com.cysanix.tstore.v4.CommonEnum.ProtocolType;
import com.cysanix.tstore.v4.CommonEnum.UseCommantAction;
import com.skplanet.android.common.io.AccessFailError;
import com.skplanet.android.common.net.SkpHttpRequest;
import com.skplanet.android.shopclient.common.net.StoreApiHttpClient;
import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.store.Base;
import com.skplanet.model.bean.store.CategoryList;
import com.skplanet.model.bean.store.CommentList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * CCS 상품상세 관련 API Interface 제공 Class
 */
public final class ProductDetailV5Api extends CCSInterfaceApi {
    public ProductDetailV5Api(StoreApiManager.ApiContext apiContext, RequestInfo requestInfo,
            StoreHostManager storeHostManager, boolean isSecure, boolean isZip)
            throws InvalidParameterValueException, CommonBusinessLogicError {
        super(apiContext, requestInfo, storeHostManager, isSecure, isZip);
    }

    /**
     * 발신인이 판매자에게 문의를 하는 API 입니다.<br>
     * <font color="red">설정 영역(Header 정보 등)에서 User-Agent 설정을 지키지 않았을 경우 </font>
     * {@link InvalidHeaderException} 이 발생할 수 있습니다.<br>
     * <br>
     * <b>(CCS v3) 24.2.1 판매자에게 문의하기 v1</b><br>
     * <br>
     * 발신인이 판매자에게 문의를 하는 API 입니다.<br>
     * 
     * @param productId
     *        상품 정보
     * @param channelId
     *        문의 유형 (type)
     * @param contentId
     *        문의 코드 (code)
     * @param emailId
     *        구매자의 이메일 아이디
     * @param title
     *        문의 할 글의 제목
     * @param text
     *        문의 할 글의 내용
     * @param tokenId
     *        발급한 토큰의 Id 값
     * @return 해당 리턴값의 {@link CCSObject#resultCode} 가 300(CCSObject.CODE_ERROR_OTHER)
     *         일 경우 에러메시지를 참조하고 {@link CCSParser#error_msg} 코드를 참조하여 기준기간 내 접수된 메일의 갯수 초과일경우
     *         251(COMPLAIN_COUNT_OVER) 코드가 발생 됩니다.
     * @throws InvalidParameterValueException
     *         identifier, email, title, text 중 비어 있을 경우 발생합니다. 필수값 입니다.
     * @throws ServerError
     *         요청값 처리 실패시 발생합니다. 상세에 메시지가 있을 수 있으니 참조 해 주세요.
     * @throws InterruptedException
     *         요청스레드 강제 종료시 발생합니다.
     * @throws CommonBusinessLogicError
     *         접근 권한이 없을 경우 동작할때 발생합니다. API 상세에 상세에러코드와 에러메시지를 참고해서 처리 해 주세요.
     * @throws AccessFailError
     *         서버 - 클라이언트간 접근 실패에 대한 에러 처리시 발생합니다.
     * @throws InvalidHeaderException
     *         Header 정보가 부정확 할경우 발생합니다.
     */
    public Base inquiryToSeller(int requestTag, String productId,
            String channelId, String contentId, String emailId, String title,
            String text, String tokenId) throws InvalidParameterValueException,
            ServerError, InterruptedException, CommonBusinessLogicError,
            AccessFailError, InvalidHeaderException {
        String requestURL = null;
        Map<String, String> paramMap = null;
        Base result = null;
        // channelId, contentId and tokenId are optional and are not checked here.
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(emailId)
                || TextUtils.isEmpty(title) || TextUtils.isEmpty(text)) {
            throw new InvalidParameterValueException(
                    "identifier is empty or email is empty or title is empty or text is empty");
        }
        // Parameters are checked before the header token, so missing input is reported as
        // InvalidParameterValueException even when eToken is also empty.
        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryToSeller");
        }
        requestURL = mStoreHostManager
                .getCCSHost(StoreHostManager.ApiName.InquirySellerV1);
        paramMap = new HashMap<String, String>();

        paramMap.put("identifier", productId);
        // Only null is checked here, so an empty channelId or contentId is still sent as an empty
        // value. This differs from action(), which drops empty values too.
        if (channelId != null) {
            paramMap.put("type", channelId);
        }
        if (contentId != null) {
            paramMap.put("code", contentId);
        }

        paramMap.put("email", emailId);
        paramMap.put("title", title);
        paramMap.put("text", text);
        // A null tokenId leaves "token" out. The header token in mRequestInfo is still required by
        // the check above.
        if (tokenId != null) {
            paramMap.put("token", tokenId);
        }

        {
            // The request is built from the final parameter map. Anything put into paramMap after
            // this line would not be sent.
            SkpHttpRequest httpRequest = StoreApiHttpClient.getInstance()
                    .buildRequest(requestURL, paramMap, requestTag);
            // make common headers
            ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(),
                    mEncodingType.getType(), mApiContext, mRequestInfo,
                    httpRequest, ProtocolType.Normal, true,
                    HttpMethod.POST);
            // The Base cast depends on BaseParser being the parser passed here.
            result = (Base) ApiCommon.getHttpPostVerified(httpRequest,
                    new BaseParser(), true);
        }
        return result;
    }

    /**
     * 문의 대상의 쇼핑 카테고리를 확인하는 API 입니다.<br>
     * <font color="red">설정 영역(Header 정보 등)에서 User-Agent 설정을 지키지 않았을 경우 </font>
     * {@link InvalidHeaderException} 이 발생할 수 있습니다.<br>
     * <br>
     * <b>(CCS v3) 24.3 카테고리 조회하기 v1</b><br>
     * <br>
     * 문의 대상의 쇼핑 카테고리를 확인하는 API 입니다.<br>
     * 
     * @return 해당 리턴값의 {@link CCSObject#resultCode} 가 300(CCSObject.CODE_ERROR_OTHER)
     *         일 경우 에러메시지를 참조하고 {@link CCSParser#error_msg} 코드를 참조하여 등록된 카테고리가 없는
     *         경우 700(CATEGORY_NOT_EXIST) 코드가 발생 됩니다.
     * @throws ServerError
     *         요청값 처리 실패시 발생합니다. 상세에 메시지가 있을 수 있으니 참조 해 주세요.
     * @throws InterruptedException
     *         요청스레드 강제 종료시 발생합니다.
     * @throws CommonBusinessLogicError
     *         접근 권한이 없을 경우 동작할때 발생합니다. API 상세에 상세에러코드와 에러메시지를 참고해서 처리 해 주세요.
     * @throws AccessFailError
     *         서버 - 클라이언트간 접근 실패에 대한 에러 처리시 발생합니다.
     * @throws InvalidHeaderException
     *         Header 정보가 부정확 할경우 발생합니다.
     */
    public CategoryList inquiryShoppingKind(int requestTag)
            throws InvalidParameterValueException, ServerError,
            InterruptedException, CommonBusinessLogicError, AccessFailError,
            InvalidHeaderException {
        String requestURL = null;
        Map<String, String> paramMap = null;
        CategoryList result = null;
        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryShoppingKind");
        }
        requestURL = mStoreHostManager
                .getCCSHost(StoreHostManager.ApiName.InquiryShoppingKindV1);
        // This GET sends no parameters of its own; only the common headers go with it.
        paramMap = new HashMap<String, String>();
        {
            SkpHttpRequest httpRequest = StoreApiHttpClient.getInstance()
                    .buildRequest(requestURL, paramMap, requestTag);
            // make common headers
            ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(),
                    mEncodingType.getType(), mApiContext, mRequestInfo,
                    httpRequest, ProtocolType.Normal, false,
                    HttpMethod.GET);
            // The CategoryList cast depends on CategoryListParser being the parser used.
            result = (CategoryList) ApiCommon.getHttpGetVerified(httpRequest,
                    new CategoryListParser(), true, false);
        }
        return result;
    }

    /**
     * 응답 Body 의 resultCode 값이 1000(CommonResultCode.SUCCESS) 이 아닌 경우 상세 에러 처리가 필요합니다. <br>
     * <font color="red">설정 영역(Header 정보 등)에서 User-Agent 설정을 지키지 않았을 경우 </font>
     * {@link InvalidHeaderException} 이 발생할 수 있습니다.<br>
     * <br>
     * <b>(CCS v3) 24.9 구매자 확인된 품평/평점 등록하기 v1</b><br>
     * <br>
     * 새로운 구매자 확인된 품평/평점 등록시 사용하는 API 입니다. <br>
     * 중복 품평 등록의 경우 에러를 반환 합니다.<br>
     * 
     * @param productId
     *        상품식별자 + type(채널 명) +- +채널식별자
     * @param title
     *        제목
     * @param text
     *        품평 내용
     * @param snsKind
     *        SNS 종류
     * @param score
     *        평점
     * @return 해당 리턴값의 {@link CCSObject#resultCode} 가 300(CCSObject.CODE_ERROR_OTHER)
     *         일 경우 에러메시지를 참조하고 {@link CCSParser#error_msg} 코드를 참조하여 100자 미만으로 입력 부탁드립니다.
     *         1200(FEEDBACK_TEXT100_OVER) 의 경우 text의 byte 가 16000을 넘는 경우 에러를 반환합니다.
     *         CCS문구 없이 text가 대체되었습니다. ==> 3008 (REPLY_COMMENTS_REPLACED_CCS_MESSAGE) 코드가 발생
     *         될 수 있습니다.
     * @throws InvalidParameterValueException
     *         identifier, title, text 중 비어 있을 경우 발생합니다. 필수값 입니다.
     * @throws ServerError
     *         요청값 처리 실패시 발생합니다. 상세에 메시지가 있을 수 있으니 참조 해 주세요.
     * @throws InterruptedException
     *         요청스레드 강제 종료시 발생합니다.
     * @throws CommonBusinessLogicError
     *         접근 권한이 없을 경우 동작할때 발생합니다. API 상세에 상세에러코드와 에러메시지를 참고해서 처리 해 주세요.
     * @throws AccessFailError
     *         서버 - 클라이언트간 접근 실패에 대한 에러 처리시 발생합니다.
     * @throws InvalidHeaderException
     *         Header 정보가 부정확 할경우 발생합니다.
     */
    public Base registerUseCommentAndGrade(int requestTag, String productId,
            String title, String text, FeedbackSNSKind snsKind, int score)
            throws InvalidParameterValueException, ServerError,
            InterruptedException, CommonBusinessLogicError, AccessFailError,
            InvalidHeaderException {
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(title)
                || TextUtils.isEmpty(text)) {
            throw new InvalidParameterValueException(
                    "identifier is empty or title is empty or text is empty");
        }
        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("registerUseCommentAndGrade");
        }
        String requestURL = mStoreHostManager
                .getCCSHost(ApiName.ShoppingUseCommantV1);
        // The rating is passed through as given, so a negative score leaves "score" out of the
        // request.
        return (Base) action(requestTag, requestURL,
                UseCommantAction.register, productId, null, null, null, title,
                text, snsKind, score);
    }

    /**
     * 응답 Body 의 resultCode 값이 1000(CommonResultCode.SUCCESS) 이 아닌 경우 상세 에러 처리가 필요합니다. <br>
     * <font color="red">설정 영역(Header 정보 등)에서 User-Agent 설정을 지키지 않았을 경우 </font>
     * {@link InvalidHeaderException} 이 발생할 수 있습니다.<br>
     * <br>
     * <b>(CCS v3) 24.9 구매자 확인된 품평/평점 등록하기 v1</b><br>
     * <br>
     * 새로운 구매자 확인된 품평/평점 등록시 사용하는 API 입니다. <br>
     * 중복 품평 등록의 경우 에러를 반환 합니다.<br>
     * 
     * @param productId
     *        상품식별자 + type(채널 명) +- +채널식별자
     * @param title
     *        제목
     * @param text
     *        품평 내용
     * @param snsKind
     *        SNS 종류
     * @return 해당 리턴값의 {@link CCSObject#resultCode} 가 300(CCSObject.CODE_ERROR_OTHER)
     *         일 경우 에러메시지를 참조하고 {@link CCSParser#error_msg} 코드를 참조하여 100자 미만으로 입력 부탁드립니다.
     *         1200(FEEDBACK_TEXT100_OVER) 의 경우 text의 byte 가 16000을 넘는 경우 에러를 반환합니다.
     *         CCS문구 없이 text가 대체되었습니다. ==> 3008 (REPLY_COMMENTS_REPLACED_CCS_MESSAGE) 코드가 발생
     *         될 수 있습니다.
     * @throws InvalidParameterValueException
     *         identifier, title, text 중 비어 있을 경우 발생합니다. 필수값 입니다.
     * @throws ServerError
     *         요청값 처리 실패시 발생합니다. 상세에 메시지가 있을 수 있으니 참조 해 주세요.
     * @throws InterruptedException
     *         요청스레드 강제 종료시 발생합니다.
     * @throws CommonBusinessLogicError
     *         접근 권한이 없을 경우 동작할때 발생합니다. API 상세에 상세에러코드와 에러메시지를 참고해서 처리 해 주세요.
     * @throws AccessFailError
     *         서버 - 클라이언트간 접근 실패에 대한 에러 처리시 발생합니다.
     * @throws InvalidHeaderException
     *         Header 정보가 부정확 할경우 발생합니다.
     */
    public Base registerUseCommentOnly(int requestTag, String productId,
            String title, String text, FeedbackSNSKind snsKind)
            throws InvalidParameterValueException, ServerError,
            InterruptedException, CommonBusinessLogicError, AccessFailError,
            InvalidHeaderException {
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(title)
                || TextUtils.isEmpty(text)) {
            throw new InvalidParameterValueException(
                    "identifier is empty or title is empty or text is empty");
        }
        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("registerUseCommentOnly");
        }
        String requestURL = mStoreHostManager
                .getCCSHost(ApiName.ShoppingUseCommantV1);
        // -1 marks "no score", so only title and text are registered with the comment.
        return (Base) action(requestTag, requestURL,
                UseCommantAction.register, productId, null, null, null, title,
                text, snsKind, -1);
    }

    /**
     * <b>(CCS v3) 24.9 구매자 확인된 품평/평점 등록하기 v1</b><br>
     * <br>
     * 새로운 구매자 확인된 품평/평점 등록시 사용하는 API 입니다.<br>
     * 
     * @param productId
     *        상품식별자 + type(채널 명) +- +채널식별자
     * @param snsKind
     *        SNS 종류
     * @param score
     *        평점
     * @return 해당 리턴값의 {@link CCSObject#resultCode} 가 300(CCSObject.CODE_ERROR_OTHER)
     *         일 경우 에러메시지를 참조하고 {@link CCSParser#error_msg} 코드를 참조 합니다.
     * @throws InvalidParameterValueException
     *         identifier 가 비어 있을 경우 발생합니다. 필수값 입니다.
     * @throws ServerError
     *         요청값 처리 실패시 발생합니다. 상세에 메시지가 있을 수 있으니 참조 해 주세요.
     * @throws InterruptedException
     *         요청스레드 강제 종료시 발생합니다.
     * @throws CommonBusinessLogicError
     *         접근 권한이 없을 경우 동작할때 발생합니다. API 상세에 상세에러코드와 에러메시지를 참고해서 처리 해 주세요.
     * @throws AccessFailError
     *         서버 - 클라이언트간 접근 실패에 대한 에러 처리시 발생합니다.
     * @throws InvalidHeaderException
     *         Header 정보가 부정확 할경우 발생합니다.
     */
    public Base registerShoppingGradeOnly(int requestTag, String productId,
            FeedbackSNSKind snsKind, int score)
            throws InvalidParameterValueException, ServerError,
            InterruptedException, CommonBusinessLogicError, AccessFailError,
            InvalidHeaderException {
        if (TextUtils.isEmpty(productId) || ((score < 1) && (score > 5))) {
            throw new InvalidParameterValueException(
                    "identifier is empty or score range over");
        }
        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("registerShoppingGradeOnly");
        }
        String requestURL = mStoreHostManager
                .getCCSHost(ApiName.ShoppingUseCommantV1);
        // Title and text are passed as null, so only the score and SNS kind go with the
        // identifier.
        return (Base) action(requestTag, requestURL,
                UseCommantAction.register, productId, null, null, null, null,
                null, snsKind, score);
    }

    /**
     * <b>(CCS v3) 24.9 구매자 확인된 품평/평점 등록하기 v1</b><br>
     * <br>
     * 새로운 구매자 확인된 품평/평점 등록시 사용하는 API 입니다.<br>
     * 
     * @param productId
     *        상품식별자 + type(채널 명) +- +채널식별자
     * @param channelId
     *        채널 식별자 값 (채널 지정 시 채널 코드 값들이 id 가 되며 추가적으로 필요한 값이 있는 경우 “+”로 연계하여 입력함 ex.
     *        콘텐츠 식별자)
     * @param title
     *        제목
     * @param text
     *        품평 내용
     * @param snsKind
     *        SNS 종류
     * @return 해당 리턴값의 {@link CCSObject#resultCode} 가 300(CCSObject.CODE_ERROR_OTHER)
     *         일 경우 에러메시지를 참조하고 {@link CCSParser#error_msg} 코드를 참조하여 100자 미만으로 입력 부탁드립니다.
     *         1200(FEEDBACK_TEXT100_OVER) 의 경우 text의 byte 가 16000을 넘는 경우 에러를 반환합니다.
     *         CCS문구 없이 text가 대체되었습니다. ==> 3008 (REPLY_COMMENTS_REPLACED_CCS_MESSAGE) 코드가 발생
     *         될 수 있습니다.
     * @throws InvalidParameterValueException
     *         identifier, title, text 중 비어 있을 경우 발생합니다. 필수값 입니다.
     * @throws ServerError
     *         요청값 처리 실패시 발생합니다. 상세에 메시지가 있을 수 있으니 참조 해 주세요.
     * @throws InterruptedException
     *         요청스레드 강제 종료시 발생합니다.
     * @throws CommonBusinessLogicError
     *         접근 권한이 없을 경우 동작할때 발생합니다. API 상세에 상세에러코드와 에러메시지를 참고해서 처리 해 주세요.
     * @throws AccessFailError
     *         서버 - 클라이언트간 접근 실패에 대한 에러 처리시 발생합니다.
     * @throws InvalidHeaderException
     *         Header 정보가 부정확 할경우 발생합니다.
     */
    public Base registerShoppingUseCommentOnly(int requestTag,
            String productId, String channelId, String title, String text,
            FeedbackSNSKind snsKind) throws InvalidParameterValueException,
            ServerError, InterruptedException, CommonBusinessLogicError,
            AccessFailError, InvalidHeaderException {
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(title)
                || TextUtils.isEmpty(text)) {
            throw new InvalidParameterValueException(
                    "identifier is empty or title is empty or text is empty");
        }
        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("registerShoppingUseCommentOnly");
        }
        String requestURL = mStoreHostManager
                .getCCSHost(ApiName.ShoppingUseCommantV1);
        // This is the only register call that passes a channelId to action(). A null or empty
        // value is still dropped there.
        return (Base) action(requestTag, requestURL,
                UseCommantAction.register, productId, channelId, null, null,
                title, text, snsKind, -1);
    }

    /**
     * 응답 Body 의 resultCode 값이 1000(CommonResultCode.SUCCESS) 이 아닌 경우 상세 에러 처리가 필요합니다. <br>
     * <font color="red">설정 영역(Header 정보 등)에서 User-Agent 설정을 지키지 않았을 경우 </font>
     * {@link InvalidHeaderException} 이 발생할 수 있습니다.<br>
     * <br>
     * 구매자 확인된 품평/평점 수정시 사용하는 API 입니다.<br>
     * 
     * @param productId
     *        상품식별자 + type(채널 명) +- +채널식별자
     * @param channelId
     *        채널 식별자 값 (채널 지정 시 채널 코드 값들이 id 가 되며 추가적으로 필요한 값이 있는 경우 “+”로 연계하여 입력함 ex.
     *        콘텐츠 식별자)
     * @param feedbackId
     *        품평 식별자
     * @param title
     *        제목
     * @param text
     *        품평 내용
     * @param score
     *        평점
     * @return 해당 리턴값의 {@link CCSObject#resultCode} 가 300(CCSObject.CODE_ERROR_OTHER)
     *         일 경우 에러메시지를 참조하고 {@link CCSParser#error_msg} 코드를 참조하여 100자 미만으로 입력 부탁드립니다.
     *         1200(FEEDBACK_TEXT100_OVER) 의 경우 text의 byte 가 16000을 넘는 경우 에러를 반환합니다.
     *         CCS문구 없이 text가 대체되었습니다. ==> 3008 (REPLY_COMMENTS_REPLACED_CCS_MESSAGE) 코드가 발생
     *         될 수 있습니다.
     * @throws InvalidParameterValueException
     *         identifier, title, text, feedbackId 중 비어 있을 경우 발생합니다. 필수값 입니다.
     * @throws ServerError
     *         요청값 처리 실패시 발생합니다. 상세에 메시지가 있을 수 있으니 참조 해 주세요.
     * @throws InterruptedException
     *         요청스레드 강제 종료시 발생합니다.
     * @throws CommonBusinessLogicError
     *         접근 권한이 없을 경우 동작할때 발생합니다. API 상세에 상세에러코드와 에러메시지를 참고해서 처리 해 주세요.
     * @throws AccessFailError
     *         서버 - 클라이언트간 접근 실패에 대한 에러 처리시 발생합니다.
     * @throws InvalidHeaderException
     *         Header 정보가 부정확 할경우 발생합니다.
     */
    public Base modifyUseCommentAndGrade(int requestTag, String productId,
            String channelId, String feedbackId, String title, String text,
            int score) throws InvalidParameterValueException, ServerError,
            InterruptedException, CommonBusinessLogicError, AccessFailError,
            InvalidHeaderException {
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(title)
                || TextUtils.isEmpty(text) || TextUtils.isEmpty(feedbackId)) {
            throw new InvalidParameterValueException(
                    "identifier is empty or title is empty or text is empty or feedBackId is empty");
        }
        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("modifyUseCommentAndGrade");
        }
        String requestURL = mStoreHostManager
                .getCCSHost(ApiName.ShoppingUseCommantV1);
        // snsKind is passed as null, so "sns" is never sent on modify. A negative score is also
        // left out.
        return (Base) action(requestTag, requestURL,
                UseCommantAction.modify, productId, channelId, feedbackId,
                null, title, text, null, score);
    }

    /**
     * 응답 Body 의 resultCode 값이 1000(CommonResultCode.SUCCESS) 이 아닌 경우 상세 에러 처리가 필요합니다. <br>
     * <font color="red">설정 영역(Header 정보 등)에서 User-Agent 설정을 지키지 않았을 경우 </font>
     * {@link InvalidHeaderException} 이 발생할 수 있습니다.<br>
     * <br>
     * 구매자 확인된 품평 수정시 사용하는 API 입니다.<br>
     * 
     * @param productId
     *        상품식별자 + type(채널 명) +- +채널식별자
     * @param feedbackId
     *        품평 식별자
     * @param title
     *        제목
     * @param text
     *        품평 내용
     * @return 해당 리턴값의 {@link CCSObject#resultCode} 가 300(CCSObject.CODE_ERROR_OTHER)
     *         일 경우 에러메시지를 참조하고 {@link CCSParser#error_msg} 코드를 참조하여 100자 미만으로 입력 부탁드립니다.
     *         1200(FEEDBACK_TEXT100_OVER) 의 경우 text의 byte 가 16000을 넘는 경우 에러를 반환합니다.
     *         CCS문구 없이 text가 대체되었습니다. ==> 3008 (REPLY_COMMENTS_REPLACED_CCS_MESSAGE) 코드가 발생
     *         될 수 있습니다.
     * @throws InvalidParameterValueException
     *         identifier, title, text, feedbackId 중 비어 있을 경우 발생합니다. 필수값 입니다.
     * @throws ServerError
     *         요청값 처리 실패시 발생합니다. 상세에 메시지가 있을 수 있으니 참조 해 주세요.
     * @throws InterruptedException
     *         요청스레드 강제 종료시 발생합니다.
     * @throws CommonBusinessLogicError
     *         접근 권한이 없을 경우 동작할때 발생합니다. API 상세에 상세에러코드와 에러메시지를 참고해서 처리 해 주세요.
     * @throws AccessFailError
     *         서버 - 클라이언트간 접근 실패에 대한 에러 처리시 발생합니다.
     * @throws InvalidHeaderException
     *         Header 정보가 부정확 할경우 발생합니다.
     */
    public Base modifyUseComment(int requestTag, String productId,
            String feedbackId, String title, String text)
            throws InvalidParameterValueException, ServerError,
            InterruptedException, CommonBusinessLogicError, AccessFailError,
            InvalidHeaderException {
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(title)
                || TextUtils.isEmpty(text) || TextUtils.isEmpty(feedbackId)) {
            throw new InvalidParameterValueException(
                    "identifier is empty or title is empty or text is empty or feedBackId is empty");
        }
        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("modifyUseComment");
        }
        String requestURL = mStoreHostManager
                .getCCSHost(ApiName.ShoppingUseCommantV1);
        // Score -1 keeps the existing rating out of the modify request.
        return (Base) action(requestTag, requestURL,
                UseCommantAction.modify, productId, null, feedbackId, null,
                title, text, null, -1);
    }

    /**
     * 응답 Body 의 resultCode 값이 1000(CommonResultCode.SUCCESS) 이 아닌 경우 상세 에러 처리가 필요합니다. <br>
     * <font color="red">설정 영역(Header 정보 등)에서 User-Agent 설정을 지키지 않았을 경우 </font>
     * {@link InvalidHeaderException} 이 발생할 수 있습니다.<br>
     * <br>
     * 구매자 확인된 평점 수정시 사용하는 API 입니다.<br>
     * 
     * @param productId
     *        상품식별자 + type(채널 명) +- +채널식별자
     * @param score
     *        평점
     * @return 해당 리턴값의 {@link CCSObject#resultCode} 가 300(CCSObject.CODE_ERROR_OTHER)
     *         일 경우 에러메시지를 참조하고 {@link CCSParser#error_msg} 코드를 참조 합니다.
     * @throws InvalidParameterValueException
     *         identifier 가 비어 있을 경우 발생합니다. 필수값 입니다.
     * @throws ServerError
     *         요청값 처리 실패시 발생합니다. 상세에 메시지가 있을 수 있으니 참조 해 주세요.
     * @throws InterruptedException
     *         요청스레드 강제 종료시 발생합니다.
     * @throws CommonBusinessLogicError
     *         접근 권한이 없을 경우 동작할때 발생합니다. API 상세에 상세에러코드와 에러메시지를 참고해서 처리 해 주세요.
     * @throws AccessFailError
     *         서버 - 클라이언트간 접근 실패에 대한 에러 처리시 발생합니다.
     * @throws InvalidHeaderException
     *         Header 정보가 부정확 할경우 발생합니다.
     */
    public Base modifyGradeOnly(int requestTag, String productId, int score)
            throws InvalidParameterValueException, ServerError,
            InterruptedException, CommonBusinessLogicError, AccessFailError,
            InvalidHeaderException {
        if (TextUtils.isEmpty(productId) || ((score < 1) && (score > 5))) {
            throw new InvalidParameterValueException(
                    "identifier is empty or score range over");
        }
        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("modifyGradeOnly");
        }
        String requestURL = mStoreHostManager
                .getCCSHost(ApiName.ShoppingUseCommantV1);
        // No feedbackId is passed, so this modify request names only the product and the score.
        return (Base) action(requestTag, requestURL,
                UseCommantAction.modify, productId, null, null, null, null,
                null, null, score);
    }

    /**
     * 응답 Body 의 resultCode 값이 1000(CommonResultCode.SUCCESS) 이 아닌 경우 상세 에러 처리가 필요합니다. <br>
     * <font color="red">설정 영역(Header 정보 등)에서 User-Agent 설정을 지키지 않았을 경우 </font>
     * {@link InvalidHeaderException} 이 발생할 수 있습니다.<br>
     * <br>
     * 구매자 확인된 품평/평점 삭제시 사용하는 API 입니다.<br>
     * 
     * @param productId
     *        상품식별자 + type(채널 명) +- +채널식별자
     * @param channelId
     *        채널 식별자 값 (채널 지정 시 채널 코드 값들이 id 가 되며 추가적으로 필요한 값이 있는 경우 “+”로 연계하여 입력함 ex.
     *        콘텐츠 식별자)
     * @param feedbackId
     *        품평 식별자
     * @param delAction
     *        삭제 유형
     * @return 해당 리턴값의 {@link CCSObject#resultCode} 가 300(CCSObject.CODE_ERROR_OTHER)
     *         일 경우 에러메시지를 참조하고 {@link CCSParser#error_msg} 코드를 참조 합니다.
     * @throws InvalidParameterValueException
     *         identifier 가 비어 있을 경우 발생합니다. 필수값 입니다.
     * @throws ServerError
     *         요청값 처리 실패시 발생합니다. 상세에 메시지가 있을 수 있으니 참조 해 주세요.
     * @throws InterruptedException
     *         요청스레드 강제 종료시 발생합니다.
     * @throws CommonBusinessLogicError
     *         접근 권한이 없을 경우 동작할때 발생합니다. API 상세에 상세에러코드와 에러메시지를 참고해서 처리 해 주세요.
     * @throws AccessFailError
     *         서버 - 클라이언트간 접근 실패에 대한 에러 처리시 발생합니다.
     * @throws InvalidHeaderException
     *         Header 정보가 부정확 할경우 발생합니다.
     */
    public Base deleteFeedback(int requestTag, String productId,
            String channelId, String feedbackId, FeedbackDelAction delAction)
            throws InvalidParameterValueException, ServerError,
            InterruptedException, CommonBusinessLogicError, AccessFailError,
            InvalidHeaderException {
        if (TextUtils.isEmpty(productId)) {
            throw new InvalidParameterValueException("identifier is empty");
        }
        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("deleteFeedback");
        }
        String requestURL = mStoreHostManager
                .getCCSHost(ApiName.ShoppingUseCommantV1);
        // A null delAction leaves "delAction" out of the request; otherwise its getValue() is
        // sent. feedbackId is optional here and is dropped when empty.
        return (Base) action(requestTag, requestURL,
                UseCommantAction.delete, productId, channelId, feedbackId,
                ((delAction == null) ? null : delAction.getValue()), null,
                null, null, -1);
    }

    /**
     * 구매자 확인된 품평/평점 추천 등록하기 API 입니다.<br>
     * 
     * @param productId
     *        상품 Id
     * @param feedbackId
     *        품평 번호
     * @return 해당 리턴값의 {@link CCSObject#resultCode} 가 300(CCSObject.CODE_ERROR_OTHER)
     *         일 경우 에러메시지를 참조하고 {@link CCSParser#error_msg} 코드를 참조 합니다.
     * @throws InvalidParameterValueException
     *         identifier, feedbackId 중 비어 있을 경우 발생합니다. 필수값 입니다.
     * @throws ServerError
     *         요청값 처리 실패시 발생합니다. 상세에 메시지가 있을 수 있으니 참조 해 주세요.
     * @throws InterruptedException
     *         요청스레드 강제 종료시 발생합니다.
     * @throws CommonBusinessLogicError
     *         접근 권한이 없을 경우 동작할때 발생합니다. API 상세에 상세에러코드와 에러메시지를 참고해서 처리 해 주세요.
     * @throws AccessFailError
     *         서버 - 클라이언트간 접근 실패에 대한 에러 처리시 발생합니다.
     * @throws InvalidHeaderException
     *         Header 정보가 부정확 할경우 발생합니다.
     */
    public CommentList recommendFeedback(int requestTag, String productId,
            String feedbackId) throws InvalidParameterValueException,
            ServerError, InterruptedException, CommonBusinessLogicError,
            AccessFailError, InvalidHeaderException {
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(feedbackId)) {
            throw new InvalidParameterValueException(
                    "identifier is empty or feedbackId is empty");
        }
        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("recommendFeedback");
        }
        String requestURL = mStoreHostManager
                .getCCSHost(ApiName.ShoppingUseCommantV1);
        // action() returns a comment list for recommend, which makes this cast hold.
        return (CommentList) action(requestTag, requestURL,
                UseCommantAction.recommend, productId, null, feedbackId, null,
                null, null, null, -1);
    }

    /**
     * 구매자 확인된 품평/평점 추천 취소 등록하기 API 입니다.<br>
     * 
     * @param productId
     *        상품 Id
     * @param feedbackId
     *        품평 번호
     * @return 해당 리턴값의 {@link CCSObject#resultCode} 가 300(CCSObject.CODE_ERROR_OTHER)
     *         일 경우 에러메시지를 참조하고 {@link CCSParser#error_msg} 코드를 참조 합니다.
     * @throws InvalidParameterValueException
     *         identifier, feedbackId 중 비어 있을 경우 발생합니다. 필수값 입니다.
     * @throws ServerError
     *         요청값 처리 실패시 발생합니다. 상세에 메시지가 있을 수 있으니 참조 해 주세요.
     * @throws InterruptedException
     *         요청스레드 강제 종료시 발생합니다.
     * @throws CommonBusinessLogicError
     *         접근 권한이 없을 경우 동작할때 발생합니다. API 상세에 상세에러코드와 에러메시지를 참고해서 처리 해 주세요.
     * @throws AccessFailError
     *         서버 - 클라이언트간 접근 실패에 대한 에러 처리시 발생합니다.
     * @throws InvalidHeaderException
     *         Header 정보가 부정확 할경우 발생합니다.
     */
    public CommentList recommendCancelFeedback(int requestTag,
            String productId, String feedbackId)
            throws InvalidParameterValueException, ServerError,
            InterruptedException, CommonBusinessLogicError, AccessFailError,
            InvalidHeaderException {
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(feedbackId)) {
            throw new InvalidParameterValueException(
                    "identifier is empty or feedbackId is empty");
        }
        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("recommendCancelFeedback");
        }
        String requestURL = mStoreHostManager
                .getCCSHost(ApiName.ShoppingUseCommantV1);
        // recommendCancel takes the same comment-list branch in action() as recommend.
        return (CommentList) action(requestTag, requestURL,
                UseCommantAction.recommendCancel, productId, null, feedbackId,
                null, null, null, null, -1);
    }

    /**
     * Shopping CCS Action 호출 API<br>
     * 
     * @param action
     *        action 유형
     * @param productId
     *        상품정보
     * @param channelId
     *        상품정보의 채널정보
     * @param feedbackId
     *        피드백 아이디
     * @param delAction
     *        삭제 유형
     * @param title
     *        제목
     * @param text
     *        피드백 본문
     * @param score
     *        평점 (-1 일경우 미반영)
     * @return action 이 recommend, recommendCancel 이면 CommentList, 그 외에는 Base 가 반환됩니다.
     * @throws ServerError
     *         서버에러 (서버에서 에러시그널을 받았을 경우) 발생
     * @throws InterruptedException
     *         Thread를 interrupt했을 경우 발생
     * @throws CommonBusinessLogicError
     *         사용자에러(계정이 잠겼을경우, 올바르지 않은 요청값을 보냈을경우 등) 발생
     * @throws AccessFailError
     *         인터넷 연결 에러(네트워크 에러) 발생
     * @throws InvalidHeaderException
     *         Header 값이 올바르지 않은경우 발생.
     */
    private BaseBean action(int requestTag, String requestURL,
            UseCommantAction action, String productId, String channelId,
            String feedbackId, String delAction, String title, String text,
            FeedbackSNSKind snsKind, int score)
            throws ServerError,
            InterruptedException, CommonBusinessLogicError, AccessFailError,
            InvalidHeaderException {
        Map<String, String> paramMap = null;
        // set params
        paramMap = new HashMap<String, String>();
        // The enum constant's name is the value sent for "action". Renaming a UseCommantAction
        // constant changes what the server receives.
        paramMap.put("action", action.name());
        paramMap.put("identifier", productId);
        // Null and empty optional values are left out of the request entirely. They are never sent
        // as empty strings.
        if (!TextUtils.isEmpty(channelId)) {
            paramMap.put("channelId", channelId);
        }
        if (!TextUtils.isEmpty(feedbackId)) {
            paramMap.put("feedbackId", feedbackId);
        }
        if (!TextUtils.isEmpty(delAction)) {
            paramMap.put("delAction", delAction);
        }
        if (!TextUtils.isEmpty(title)) {
            paramMap.put("title", title);
        }
        if (!TextUtils.isEmpty(text)) {
            paramMap.put("text", text);
        }
        // -1 is the "not given" value for score and leaves the key out of the request. Any value
        // from 0 up is sent as text, so 0 does reach the server.
        if (score > -1) {
            paramMap.put("score", String.valueOf(score));
        }
        if (snsKind != null) {
            // The SNS kind is sent by its enum constant name, so a rename changes the value sent.
            paramMap.put("sns", snsKind.name());
        }
        {
            SkpHttpRequest httpRequest = StoreApiHttpClient.getInstance()
                    .buildRequest(requestURL, paramMap, requestTag);
            // make common headers
            ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(),
                    mEncodingType.getType(), mApiContext, mRequestInfo,
                    httpRequest, ProtocolType.Normal, false,
                    HttpMethod.POST);
            // recommend and recommendCancel are parsed as a comment list; every other action is
            // parsed as Base. recommendFeedback and recommendCancelFeedback cast the result to
            // CommentList, so this branch must stay in step with those casts.
            if ((action.equals(UseCommantAction.recommend))
                    || (action.equals((UseCommantAction.recommendCancel)))) {
                return ApiCommon.getHttpPostVerified(httpRequest,
                        new ProductCommentListParser(), true);
            } else {
                return ApiCommon.getHttpPostVerified(httpRequest,
                        new BaseParser(), true);
            }
        }
    }

    /**
     * <b>(CCS v3) 24.31 추천 순 전체 댓글 조회하기 v1</b><br>
     * <br>
     * 상품식별자 또는 디바이스 정보를 이용하여 추천 순으로 전체 댓글(관리자 답글 포함)을 조회할 때 사용하는 API 입니다.<br>
     * 
     * @param productId
     *        상품식별자
     * @param channelId
     *        채널 식별자 값 (채널 지정 시 채널 코드 값들이 id 가 되며 추가적으로 필요한 값이 있는 경우 “+”로 연계하여 입력함 ex.
     *        콘텐츠 식별자)
     * @param deviceCode
     *        디바이스 코드- ‘P’ 폰, ‘A’ 안드로이드 태블릿 ,‘I’ 아이패드, ‘O’ 기타 (userAgent 코드와 동일한 값 사용)
     * @param recentView
     *        최신 항목 3개 상단 노출 여부 Y/N
     * @param filteredBy
     *        정렬 구분
     * @param min
     *        범위 시작 (min, max 모두 0 이상일 때만 반영)
     * @param max
     *        범위 끝
     * @return 해당 리턴값의 {@link CCSObject#resultCode} 가 300(CCSObject.CODE_ERROR_OTHER)
     *         일 경우 에러메시지를 참조하고 {@link CCSParser#error_msg} 코드를 참조 합니다.
     * @throws InvalidParameterValueException
     *         pid 가 비어 있거나 filteredBy 가 null 일 경우 발생합니다. 필수값 입니다.
     * @throws ServerError
     *         요청값 처리 실패시 발생합니다. 상세에 메시지가 있을 수 있으니 참조 해 주세요.
     * @throws InterruptedException
     *         요청스레드 강제 종료시 발생합니다.
     * @throws CommonBusinessLogicError
     *         접근 권한이 없을 경우 동작할때 발생합니다. API 상세에 상세에러코드와 에러메시지를 참고해서 처리 해 주세요.
     * @throws AccessFailError
     *         서버 - 클라이언트간 접근 실패에 대한 에러 처리시 발생합니다.
     * @throws InvalidHeaderException
     *         Header 정보가 부정확 할경우 발생합니다.
     */
    public CommentList showUseCommentAllReply(int requestTag,
            String productId, String channelId, String deviceCode,
            Boolean recentView, FeedbackFilter filteredBy, int min, int max)
            throws InvalidParameterValueException, ServerError,
            InterruptedException, CommonBusinessLogicError, AccessFailError,
            InvalidHeaderException {
        String requestURL = null;
        Map<String, String> paramMap = null;
        CommentList result = null;
        // filteredBy is dereferenced below when its name is put in, so null is rejected here.
        if (TextUtils.isEmpty(productId) || (filteredBy == null)) {
            throw new InvalidParameterValueException(
                    "pid is empty or filteredBy is null");
        }
        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("showUseCommentAllReply");
        }
        requestURL = mStoreHostManager
                .getCCSHost(ApiName.ShoppingUseCommantV1);
        // set params
        paramMap = new HashMap<String, String>();
        paramMap.put("pid", productId);
        // "type" carries deviceCode as given, including null.
        paramMap.put("type", deviceCode);
        if (!TextUtils.isEmpty(channelId)) {
            paramMap.put("channelId", channelId);
        }
        if (recentView != null) {
            // A null recentView leaves the flag out; otherwise it is sent as "Y" or "N".
            paramMap.put("recentView", recentView ? "Y" : "N");
        }
        paramMap.put("filteredBy", filteredBy.name());
        // The range is sent only when both ends are non-negative, written as "min-max". For
        // example, 0 and 19 give "0-19". If either end is negative, no range is sent.
        if (min >= 0 && max >= 0) {
            paramMap.put("range", min + "-" + max);
        }
        // make request
        {
            SkpHttpRequest httpRequest = StoreApiHttpClient.getInstance()
                    .buildRequest(requestURL, paramMap, requestTag);
            // make common headers
            ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(),
                    mEncodingType.getType(), mApiContext, mRequestInfo,
                    httpRequest, ProtocolType.Normal, false,
                    HttpMethod.GET);
            result = (CommentList) ApiCommon.getHttpGetVerified(httpRequest,
                    new ProductCommentListParser(), true, false);
        }
        return result;
    }

    /**
     * <b>(CCS v3) 24.33. 구매자 확인된 자신의 품평 별점/ 요약정보 조회하기 v1</b><br>
     * <br>
     * 자신의 UID로 등록한 구매자 확인된 품평을 조회할 때 사용하는 API 입니다.<br>
     * 
     * @param productIdList
     *        상품식별자 리스트
     * @param deviceCode
     *        디바이스 코드
     *        ‘P’ 폰, ‘A’ 안드로이드 태블릿 ,‘I’ 아이패드, ‘O’ 기타 (userAgent 코드와 동일한 값 사용)
     * @return 해당 리턴값의 {@link CCSObject#resultCode} 가 300(CCSObject.CODE_ERROR_GENERAL)
     *         일 경우 에러메시지를 참조하고 {@link CCSParser#error_msg} 코드를 참조 합니다.
     * @throws InvalidParameterValueException
     *         productIdList 가 null 이거나 비어 있을 경우 발생합니다.
     * @throws ServerError
     *         요청값 처리 실패시 발생합니다. 상세에 메시지가 있을 수 있으니 참조 해 주세요.
     * @throws AccessFailError
     *         서버 - 클라이언트간 접근 실패에 대한 에러 처리시 발생합니다.
     * @throws InvalidHeaderException
     *         Header 정보가 부정확 할경우 발생합니다.
     */
    public CommentList inquiryOwnComment(int requestTag,
            ArrayList<String> productIdList, String deviceCode)
            throws InvalidParameterValueException, ServerError,
            InterruptedException, CommonBusinessLogicError, AccessFailError,
            InvalidHeaderException {
        String requestURL = null;
        Map<String, String> paramMap = null;
        CommentList result = null;
        // An empty list would leave only "pid/" before the trim, and the trim would then cut the
        // "/". The call is rejected here instead.
        if ((productIdList == null) || (productIdList.size() <= 0)) {
            throw new InvalidParameterValueException(
                    "productIdList is null or size is zero");
        }
        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryOwnComment");
        }
        requestURL = mStoreHostManager
                .getCCSHost(ApiName.ShoppingUseCommantV1);
        // set params
        paramMap = new HashMap<String, String>();
        // The "mine" filter is always sent, so this call only asks for the caller's own feedback.
        // The caller cannot pass a filter.
        paramMap.put("filteredBy", FeedbackFilter.mine.name());
        // deviceCode is put in as given, even when it is null. No emptiness check is done for it.
        paramMap.put("type", deviceCode);

        // "pid/" 뒤에 상품식별자들을 "+" 로 이어 붙인다
        StringBuilder builder = new StringBuilder();
        builder.append("pid/");
        for (String productId : productIdList) {
            builder.append(productId).append("+");
        }
        // The loop leaves one "+" after every id, so the last character is cut off. The list was
        // checked non-empty above, so there is always a trailing "+" to drop. For example, ["a",
        // "b"] becomes "pid/a+b+" and then "pid/a+b".
        builder.setLength(builder.length() - 1);

        paramMap.put("list", builder.toString());
        // make request
        {
            SkpHttpRequest httpRequest = StoreApiHttpClient.getInstance()
                    .buildRequest(requestURL, paramMap, requestTag);
            // make common headers
            ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(),
                    mEncodingType.getType(), mApiContext, mRequestInfo,
                    httpRequest, ProtocolType.Normal, false,
                    HttpMethod.GET);
            result = (CommentList) ApiCommon.getHttpGetVerified(httpRequest,
                    new ProductCommentListParser(), true, false);
        }
        return result;
    }

    /**
     * <b>구매자 확인된 신규 품평 등록 v1</b><br>
     * 채널 식별자로 구매자 확인된 신규 품평을 등록해야 할때 사용하는 API 입니다.<br>
     * 
     * @param channalId
     *        채널 식별자
     * @param feedback
     *        피드백 내용
     * @param nickName
     *        닉네임
     * @return 해당 리턴값의 {@link CCSObject#resultCode} 가 300(CCSObject.CODE_ERROR_OTHER)
     *         일 경우 에러메시지를 참조하고 {@link CCSParser#error_msg} 코드를 참조 합니다.
     * @throws InvalidParameterValueException
     *         channelId, comments 중 비어 있을 경우 발생합니다. 필수값 입니다.
     * @throws ServerError
     *         요청값 처리 실패시 발생합니다. 상세에 메시지가 있을 수 있으니 참조 해 주세요.
     * @throws InterruptedException
     *         요청스레드 강제 종료시 발생합니다.
     * @throws CommonBusinessLogicError
     *         접근 권한이 없을 경우 동작할때 발생합니다. API 상세에 상세에러코드와 에러메시지를 참고해서 처리 해 주세요.
     * @throws AccessFailError
     *         서버 - 클라이언트간 접근 실패에 대한 에러 처리시 발생합니다.
     * @throws InvalidHeaderException
     *         Header 정보가 부정확 할경우 발생합니다.
     */
    public CommentList registerCommentByChannelIdV1(int requestTag,
            String channalId, String feedback, String nickName)
                    throws InvalidParameterValueException, ServerError,
                    InterruptedException, CommonBusinessLogicError, AccessFailError,
                    InvalidHeaderException {
        if (TextUtils.isEmpty(channalId) || TextUtils.isEmpty(feedback)) {
            throw new InvalidParameterValueException(
                    "channelId is empty or comments is empty");
        }

        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("registerCommentByChannelIdV1");
        }
        String requestURL = mStoreHostManager
                .getCCSHost(ApiName.RegisterCommentV1);

        // PRODUCT with only a channel id is sent. The empty episode and event ids are dropped
        // inside registerCommentV1.
        return registerCommentV1(requestTag, requestURL, null, CommentType.PRODUCT,
                channalId, null, null, feedback, nickName);
    }

    /**
     * <b>구매자 확인된 신규 품평 등록 v1</b><br>
     * 채널 식별자와 에피소드 식별자로 구매자 확인된 신규 품평을 등록해야 할때 사용하는 API 입니다.<br>
     * 
     * @param channelId
     *        채널 식별자
     * @param episodeId
     *        에피소드 식별자
     * @param feedback
     *        피드백 내용
     * @param nickName
     *        닉네임
     * @return 해당 리턴값의 {@link CCSObject#resultCode} 가 300(CCSObject.CODE_ERROR_OTHER)
     *         일 경우 에러메시지를 참조하고 {@link CCSParser#error_msg} 코드를 참조 합니다.
     * @throws InvalidParameterValueException
     *         channelId, episodeId, comments 중 비어 있을 경우 발생합니다. 필수값 입니다.
     * @throws ServerError
     *         요청값 처리 실패시 발생합니다. 상세에 메시지가 있을 수 있으니 참조 해 주세요.
     * @throws InterruptedException
     *         요청스레드 강제 종료시 발생합니다.
     * @throws CommonBusinessLogicError
     *         접근 권한이 없을 경우 동작할때 발생합니다. API 상세에 상세에러코드와 에러메시지를 참고해서 처리 해 주세요.
     * @throws AccessFailError
     *         서버 - 클라이언트간 접근 실패에 대한 에러 처리시 발생합니다.
     * @throws InvalidHeaderException
     *         Header 정보가 부정확 할경우 발생합니다.
     */
    public CommentList registerCommentByEpisodeIdV1(int requestTag,
            String channelId, String episodeId, String feedback, String nickName)
                    throws InvalidParameterValueException, ServerError,
                    InterruptedException, CommonBusinessLogicError, AccessFailError,
                    InvalidHeaderException {
        if (TextUtils.isEmpty(channelId)) {
            throw new InvalidParameterValueException("channelId is empty");
        }

        if (TextUtils.isEmpty(episodeId) || TextUtils.isEmpty(feedback)) {
            throw new InvalidParameterValueException(
                    "episodeId is empty or comments is empty");
        }

        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("registerCommentByEpisodeIdV1");
        }
        String requestURL = mStoreHostManager
                .getCCSHost(ApiName.RegisterCommentV1);

        // The same endpoint and type as the channel-only call; the added episodeId is what narrows
        // the target.
        return registerCommentV1(requestTag, requestURL, null, CommentType.PRODUCT,
                channelId, episodeId, null, feedback, nickName);
    }

    /**
     * <b>구매자 확인된 신규 품평 등록 v1</b><br>
     * 이벤트 식별자로 구매자 확인된 신규 품평을 등록해야 할때 사용하는 API 입니다.<br>
     * 
     * @param eventId
     *        이벤트 식별자
     * @param feedback
     *        피드백 내용
     * @param nickName
     *        닉네임
     * @return 해당 리턴값의 {@link CCSObject#resultCode} 가 300(CCSObject.CODE_ERROR_OTHER)
     *         일 경우 에러메시지를 참조하고 {@link CCSParser#error_msg} 코드를 참조 합니다.
     * @throws InvalidParameterValueException
     *         eventId, comments 중 비어 있을 경우 발생합니다. 필수값 입니다.
     * @throws ServerError
     *         요청값 처리 실패시 발생합니다. 상세에 메시지가 있을 수 있으니 참조 해 주세요.
     * @throws InterruptedException
     *         요청스레드 강제 종료시 발생합니다.
     * @throws CommonBusinessLogicError
     *         접근 권한이 없을 경우 동작할때 발생합니다. API 상세에 상세에러코드와 에러메시지를 참고해서 처리 해 주세요.
     * @throws AccessFailError
     *         서버 - 클라이언트간 접근 실패에 대한 에러 처리시 발생합니다.
     * @throws InvalidHeaderException
     *         Header 정보가 부정확 할경우 발생합니다.
     */
    public CommentList registerCommentByEventIdV1(int requestTag,
            String eventId, String feedback, String nickName)
                    throws InvalidParameterValueException, ServerError,
                    InterruptedException, CommonBusinessLogicError, AccessFailError,
                    InvalidHeaderException {
        if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(feedback)) {
            throw new InvalidParameterValueException(
                    "eventId is empty or comments is empty");
        }

        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("registerCommentByEventIdV1");
        }

        String requestURL = mStoreHostManager
                .getCCSHost(ApiName.RegisterCommentV1);

        // EVENT type with eventId only. No channel or episode id is sent.
        return registerCommentV1(requestTag, requestURL, null, CommentType.EVENT,
                null, null, eventId, feedback, nickName);
    }

    /**
     * <b>구매자 확인된 품평 수정 v1</b><br>
     * 구매자 확인된 품평을 수정해야 할때 사용하는 API 입니다.<br>
     * 
     * @param identifier
     *        댓글 식별자
     * @param comments
     *        수정할 내용
     * @return 해당 리턴값의 {@link CCSObject#resultCode} 가 300(CCSObject.CODE_ERROR_OTHER)
     *         일 경우 에러메시지를 참조하고 {@link CCSParser#error_msg} 코드를 참조 합니다.
     * @throws InvalidParameterValueException
     *         identifier, comments 중 비어 있을 경우 발생합니다. 필수값 입니다.
     * @throws ServerError
     *         요청값 처리 실패시 발생합니다. 상세에 메시지가 있을 수 있으니 참조 해 주세요.
     * @throws InterruptedException
     *         요청스레드 강제 종료시 발생합니다.
     * @throws CommonBusinessLogicError
     *         접근 권한이 없을 경우 동작할때 발생합니다. API 상세에 상세에러코드와 에러메시지를 참고해서 처리 해 주세요.
     * @throws AccessFailError
     *         서버 - 클라이언트간 접근 실패에 대한 에러 처리시 발생합니다.
     * @throws InvalidHeaderException
     *         Header 정보가 부정확 할경우 발생합니다.
     */
    public CommentList modifyCommentV1(int requestTag, String identifier,
            String comments) throws InvalidParameterValueException,
            ServerError, InterruptedException, CommonBusinessLogicError,
            AccessFailError, InvalidHeaderException {
        if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(comments)) {
            throw new InvalidParameterValueException(
                    "identifier is empty or comments is empty");
        }

        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("modifyCommentV1");
        }
        String requestURL = mStoreHostManager
                .getCCSHost(ApiName.ModifyCommentV1);

        // The register helper is reused with a different endpoint. commentType is null here, so no
        // "commentType" key is sent on modify.
        return registerCommentV1(requestTag, requestURL, identifier, null, null,
                null, null, comments, null);
    }

    /**
     * <b>등록/수정 API v1</b><br>
     * 신규 품평 등록과 품평 수정에 함께 사용되며, 비어 있지 않은 값만 요청 파라미터로 전달됩니다.<br>
     * 
     * @param requestTag
     * @param requestURL
     * @param identifier
     * @param commentType
     * @param channelId
     * @param episodeId
     * @param eventId
     * @param comments
     * @param nickName
     * @return
     * @throws InvalidParameterValueException
     * @throws ServerError
     * @throws InterruptedException
     * @throws CommonBusinessLogicError
     * @throws AccessFailError
     */
    private CommentList registerCommentV1(int requestTag, String requestURL, String identifier,
            CommentType commentType, String channelId, String episodeId, String eventId,
            String comments, String nickName)
                    throws InvalidParameterValueException, ServerError,
                    InterruptedException, CommonBusinessLogicError, AccessFailError,
                    InvalidHeaderException {

        // set params
        Map<String, String> paramMap = new HashMap<String, String>();

        // A null type is left out, which is how the modify path sends no type.
        if (commentType != null) {
            paramMap.put("commentType", commentType.getType());
        }

        if (!TextUtils.isEmpty(identifier)) {
            paramMap.put("identifier", identifier);
        }

        if (!TextUtils.isEmpty(channelId)) {
            paramMap.put("channelId", channelId);
        }

        if (!TextUtils.isEmpty(episodeId)) {
            paramMap.put("episodeId", episodeId);
        }

        if (!TextUtils.isEmpty(eventId)) {
            paramMap.put("eventId", eventId);
        }

        if (!TextUtils.isEmpty(nickName)) {
            paramMap.put("nickName", nickName);
        }

        // comments is checked by every public caller, so it is always present in practice. The
        // check only guards against direct calls with an empty value.
        if (!TextUtils.isEmpty(comments)) {
            paramMap.put("comments", comments);
        }

        {
            SkpHttpRequest httpRequest = StoreApiHttpClient.getInstance()
                    .buildRequest(requestURL, paramMap, requestTag);
            // make common headers
            ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(),
                    mEncodingType.getType(), mApiContext, mRequestInfo,
                    httpRequest, ProtocolType.Normal, false,
                    HttpMethod.POST);

            return (CommentList) ApiCommon.getHttpPostVerified(httpRequest,
                    new ProductCommentListParser(), true);
        }
    }

    /**
     * 구매자 확인된 댓글 삭제 v1
     * <p>
     * identifier 값만으로 구매자 확인된 댓글을 삭제합니다.<br>
     * 
     * @param requestTag
     * @param identifier
     * @return
     * @throws InvalidParameterValueException
     * @throws ServerError
     * @throws InterruptedException
     * @throws CommonBusinessLogicError
     * @throws AccessFailError
     */
    public CommentList deleteCommentV1(int requestTag, String identifier)
            throws InvalidParameterValueException, ServerError,
            InterruptedException, CommonBusinessLogicError, AccessFailError,
            InvalidHeaderException {
        // check params
        if (TextUtils.isEmpty(identifier)) {
            throw new InvalidParameterValueException("identifier is empty");
        }
        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("deleteCommentV1");
        }

        // set params
        Map<String, String> paramMap = new HashMap<String, String>();
        // identifier is the only parameter; it is sent on a GET to the delete endpoint.
        paramMap.put("identifier", identifier);

        String requestURL = mStoreHostManager
                .getCCSHost(ApiName.DeleteCommentV1);

        // make request
        {
            SkpHttpRequest httpRequest = StoreApiHttpClient.getInstance()
                    .buildRequest(requestURL, paramMap, requestTag);

            // make common headers
            ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(),
                    mEncodingType.getType(), mApiContext, mRequestInfo,
                    httpRequest, ProtocolType.Normal, false,
                    HttpMethod.GET);
            return (CommentList) ApiCommon.getHttpGetVerified(httpRequest,
                    new ProductCommentListParser(), true, false);
        }
    }

    /**
     * 채널 아이디 별 구매자 확인된 댓글 리스트 조회
     * <p>
     * 구매자 확인된 댓글 리스트를 조회할 때 사용하는 API입니다.<br>
     * 
     * @param requestTag
     * @param channelId
     * @param orderBy
     * @param range
     * @return
     * @throws InvalidParameterValueException
     * @throws ServerError
     * @throws InterruptedException
     * @throws CommonBusinessLogicError
     * @throws AccessFailError
     */
    public CommentList inquiryCommentListByChannelIdV1(int requestTag,
            String channelId, CommentOrderedBy orderBy, String range)
                    throws InvalidParameterValueException, ServerError,
                    InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

        if (TextUtils.isEmpty(channelId)) {
            throw new InvalidParameterValueException("channelId is empty");
        }

        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryCommentListByChannelIdV1");
        }

        // The range string is passed through unchanged and is sent only when non-empty.
        return inquiryCommentListV1(requestTag, CommentType.PRODUCT, channelId, null, null, orderBy,
                range);
    }

    /**
     * 구매자 확인된 댓글 리스트 조회 - 구매자 확인된 댓글 리스트를 조회할 때 사용하는 API입니다.<br>
     * 
     * @param requestTag
     * @param channelId
     * @param episodeId
     * @param orderBy
     * @param range
     * @return
     * @throws InvalidParameterValueException
     * @throws ServerError
     * @throws InterruptedException
     * @throws CommonBusinessLogicError
     * @throws AccessFailError
     */
    public CommentList inquiryCommentListByEpisodeIdV1(int requestTag,
            String channelId, String episodeId, CommentOrderedBy orderBy,
            String range) throws InvalidParameterValueException, ServerError,
            InterruptedException, CommonBusinessLogicError, AccessFailError,
            InvalidHeaderException {

        if (TextUtils.isEmpty(channelId)) {
            throw new InvalidParameterValueException("channelId is empty");
        }

        if (TextUtils.isEmpty(episodeId)) {
            throw new InvalidParameterValueException("episodeId is empty");
        }

        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryCommentListByEpisodeIdV1");
        }

        return inquiryCommentListV1(requestTag, CommentType.PRODUCT, channelId, episodeId, null,
                orderBy, range);
    }

    /**
     * 이벤트에 대한 구매자 확인된 댓글 리스트를 조회
     * <p>
     * 구매자 확인된 댓글 리스트를 조회할 때 사용하는 API입니다.<br>
     * 
     * @param requestTag
     * @param eventId
     * @param orderBy
     * @param range
     * @return
     * @throws InvalidParameterValueException
     * @throws ServerError
     * @throws InterruptedException
     * @throws CommonBusinessLogicError
     * @throws AccessFailError
     */
    public CommentList inquiryCommentListByEventIdV1(int requestTag,
            String eventId, CommentOrderedBy orderBy, String range)
            throws InvalidParameterValueException, ServerError,
            InterruptedException, CommonBusinessLogicError, AccessFailError,
            InvalidHeaderException {

        if (TextUtils.isEmpty(eventId)) {
            throw new InvalidParameterValueException("eventId is empty");
        }

        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryCommentListByEventIdV1");
        }

        // EVENT lists are looked up by eventId alone.
        return inquiryCommentListV1(requestTag, CommentType.EVENT, null, null, eventId, orderBy,
                range);
    }

    /**
     * 채널 아이디 + 에피소드 아이디 (별 구매자 확인된 댓글 리스트 조회) <br>
     * 비어 있지 않은 값만 요청 파라미터로 전달됩니다.
     * 
     * @param requestTag
     * @param commentType
     * @param channelId
     * @param episodeId
     * @param eventId
     * @param orderedBy
     * @param range
     * @return
     * @throws InvalidParameterValueException
     * @throws ServerError
     * @throws InterruptedException
     * @throws CommonBusinessLogicError
     * @throws AccessFailError
     */
    private CommentList inquiryCommentListV1(int requestTag,
            CommentType commentType, String channelId, String episodeId,
            String eventId, CommentOrderedBy orderedBy, String range)
                    throws InvalidParameterValueException, ServerError,
                    InterruptedException, CommonBusinessLogicError, AccessFailError,
                    InvalidHeaderException {

        // set params
        Map<String, String> paramMap = new HashMap<String, String>();

        // commentType is dereferenced without a null check. All callers pass PRODUCT or EVENT.
        paramMap.put("commentType", commentType.getType());

        if (!TextUtils.isEmpty(channelId)) {
            paramMap.put("channelId", channelId);
        }

        if (!TextUtils.isEmpty(episodeId)) {
            paramMap.put("episodeId", episodeId);
        }

        if (!TextUtils.isEmpty(eventId)) {
            paramMap.put("eventId", eventId);

        }
        if (orderedBy != null) {
            paramMap.put("orderedBy", orderedBy.name());
        }

        // range is an opaque string here and is not parsed or checked on the client.
        if (!TextUtils.isEmpty(range)) {
            paramMap.put("range", range);
        }

        String requestURL = mStoreHostManager
                .getCCSHost(ApiName.InquiryCommentListV1);

        // make request
        {
            SkpHttpRequest httpRequest = StoreApiHttpClient.getInstance()
                    .buildRequest(requestURL, paramMap, requestTag);

            // make common headers
            ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(),
                    mEncodingType.getType(), mApiContext, mRequestInfo,
                    httpRequest, ProtocolType.Normal, false,
                    HttpMethod.GET);

            return (CommentList) ApiCommon.getHttpGetVerified(httpRequest,
                    new ProductCommentListParser(), true, false);
        }

    }

    /**
     * 답글 등록 v1
     * <p>
     * 답글을 달 때 사용하는 API입니다.<br>
     * 
     * @param requestTag
     * @param identifier
     * @param replyComments
     * @param nickName
     * @return
     * @throws InvalidParameterValueException
     * @throws ServerError
     * @throws InterruptedException
     * @throws CommonBusinessLogicError
     * @throws AccessFailError
     */
    public CommentList registerReplyCommentV1(int requestTag,
            String identifier, String replyComments, String nickName)
                    throws InvalidParameterValueException, ServerError,
                    InterruptedException, CommonBusinessLogicError, AccessFailError,
                    InvalidHeaderException {
        // check params
        if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(replyComments)) {
            throw new InvalidParameterValueException(
                    "identifier is empty or replyComments is empty");
        }

        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("registerReplyCommentV1");

        }

        // set params
        Map<String, String> paramMap = new HashMap<String, String>();

        paramMap.put("identifier", identifier);
        // replyComments is checked above, so it is always sent; nickName is optional.
        paramMap.put("replyComments", replyComments);
        if (!TextUtils.isEmpty(nickName)) {
            paramMap.put("nickName", nickName);
        }

        String requestURL = mStoreHostManager
                .getCCSHost(ApiName.RegisterReplyCommentV1);

        // make request
        {
            SkpHttpRequest httpRequest = StoreApiHttpClient.getInstance()
                    .buildRequest(requestURL, paramMap, requestTag);

            // make common headers
            ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(),
                    mEncodingType.getType(), mApiContext, mRequestInfo,
                    httpRequest, ProtocolType.Normal, false,
                    HttpMethod.POST);

            return (CommentList) ApiCommon.getHttpPostVerified(httpRequest,
                    new ProductCommentListParser(), true);
        }
    }

    /**
     * 답글 수정 v1
     * <p>
     * 답글을 수정할 때 사용하는 API입니다.<br>
     * 
     * @param requestTag
     * @param identifier
     * @param identifierReply
     * @param replyComments
     * @return
     * @throws InvalidParameterValueException
     * @throws ServerError
     * @throws InterruptedException
     * @throws CommonBusinessLogicError
     * @throws AccessFailError
     */
    public CommentList modifyReplyCommentV1(int requestTag,
            String identifier, String identifierReply, String replyComments)
                    throws InvalidParameterValueException, ServerError,
                    InterruptedException, CommonBusinessLogicError, AccessFailError,
                    InvalidHeaderException {
        // check params
        if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(replyComments)
                || TextUtils.isEmpty(identifierReply)) {
            throw new InvalidParameterValueException(
                    "identifier is empty or replyComments is empty or identifierReply is empty");
        }

        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("modifyReplyCommentV1");
        }

        // set params
        Map<String, String> paramMap = new HashMap<String, String>();

        paramMap.put("identifier", identifier);
        paramMap.put("identifierReply", identifierReply);
        paramMap.put("replyComments", replyComments);

        String requestURL = mStoreHostManager
                .getCCSHost(ApiName.ModifyReplyCommentV1);

        // make request
        {
            SkpHttpRequest httpRequest = StoreApiHttpClient.getInstance()
                    .buildRequest(requestURL, paramMap, requestTag);

            // make common headers
            ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(),
                    mEncodingType.getType(), mApiContext, mRequestInfo,
                    httpRequest, ProtocolType.Normal, false,
                    HttpMethod.POST);

            return (CommentList) ApiCommon.getHttpPostVerified(httpRequest,
                    new ProductCommentListParser(), true);
        }
    }

    /**
     * 답글 삭제 v1
     * <p>
     * 답글을 삭제할 때 사용하는 API입니다.<br>
     * 
     * @param requestTag
     * @param identifier
     * @param identifierReply
     * @return
     * @throws InvalidParameterValueException
     * @throws ServerError
     * @throws InterruptedException
     * @throws CommonBusinessLogicError
     * @throws AccessFailError
     */
    public CommentList deleteReplyCommentV1(int requestTag,
            String identifier, String identifierReply)
                    throws InvalidParameterValueException, ServerError,
                    InterruptedException, CommonBusinessLogicError, AccessFailError,
                    InvalidHeaderException {
        // check params
        if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(identifierReply)) {
            throw new InvalidParameterValueException(
                    "identifier is empty or identifierReply is empty");
        }

        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("deleteReplyCommentV1");
        }

        // set params
        Map<String, String> paramMap = new HashMap<String, String>();

        paramMap.put("identifier", identifier);
        paramMap.put("identifierReply", identifierReply);

        String requestURL = mStoreHostManager
                .getCCSHost(ApiName.DeleteReplyCommentV1);

        // make request
        {
            SkpHttpRequest httpRequest = StoreApiHttpClient.getInstance()
                    .buildRequest(requestURL, paramMap, requestTag);

            // make common headers
            ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(),
                    mEncodingType.getType(), mApiContext, mRequestInfo,
                    httpRequest, ProtocolType.Normal, false,
                    HttpMethod.GET);

            return (CommentList) ApiCommon.getHttpGetVerified(httpRequest,
                    new ProductCommentListParser(), true, false);
        }
    }

    /**
     * 답글 조회 v1
     * <p>
     * 답글 조회용 API입니다.<br>
     * 
     * @param requestTag
     * @param myReplyYn
     *        본인이 등록한 답글만 보기 여부 (null 이면 전달하지 않음)
     * @param identifier
     * @param range
     * @return
     * @throws InvalidParameterValueException
     * @throws ServerError
     * @throws InterruptedException
     * @throws CommonBusinessLogicError
     * @throws AccessFailError
     */
    public CommentList inquiryReplyCommentListV1(int requestTag,
            Boolean myReplyYn, String identifier, String range)
                    throws InvalidParameterValueException, ServerError,
                    InterruptedException, CommonBusinessLogicError, AccessFailError,
                    InvalidHeaderException {
        // check params
        if (TextUtils.isEmpty(identifier)) {
            throw new InvalidParameterValueException("identifier is empty");
        }

        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryReplyCommentListV1");
        }

        // set params
        Map<String, String> paramMap = new HashMap<String, String>();

        paramMap.put("identifier", identifier);

        if (myReplyYn != null) {
            // A null myReplyYn leaves the key out; otherwise it is sent as "Y" or "N".
            paramMap.put("myReplyYn", myReplyYn ? "Y" : "N");
        }

        if (!TextUtils.isEmpty(range)) {
            paramMap.put("range", range);
        }
        String requestURL = mStoreHostManager
                .getCCSHost(ApiName.InquiryReplyCommentListV1);

        // make request
        {
            SkpHttpRequest httpRequest = StoreApiHttpClient.getInstance()
                    .buildRequest(requestURL, paramMap, requestTag);

            // make common headers
            ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(),
                    mEncodingType.getType(), mApiContext, mRequestInfo,
                    httpRequest, ProtocolType.Normal, false,
                    HttpMethod.GET);

            return (CommentList) ApiCommon.getHttpGetVerified(httpRequest,
                    new ProductCommentListParser(), true, false);
        }
    }

    /**
     * 해당 사용자가 작성한 댓글 리스트 조회 v1
     * <p>
     * 상품(채널+에피소드)에 대해 사용자가 작성한 댓글 리스트를 조회합니다.<br>
     * 
     * @param requestTag
     * @param channelId
     * @param episodeId
     * @param range
     * @return
     * @throws InvalidParameterValueException
     * @throws ServerError
     * @throws InterruptedException
     * @throws CommonBusinessLogicError
     * @throws AccessFailError
     */
    public CommentList inquiryMineCommentListByProductV1(int requestTag,
            String channelId, String episodeId, String range)
                    throws InvalidParameterValueException, ServerError,
                    InterruptedException, CommonBusinessLogicError, AccessFailError,
                    InvalidHeaderException {
        // check params
        if (TextUtils.isEmpty(channelId)) {
            throw new InvalidParameterValueException("channelId is empty");
        }

        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryMineCommentListByProductV1");
        }

        // episodeId is optional here and is dropped when empty.
        return inquiryMineCommentListV1(requestTag, CommentType.PRODUCT,
                channelId, episodeId, range);
    }

    /**
     * 해당 사용자가 작성한 댓글 리스트 조회 v1
     * <p>
     * 이벤트에 대해 사용자가 작성한 댓글 리스트를 조회합니다.
     * 
     * @param requestTag
     * @param range
     * @return
     * @throws InvalidParameterValueException
     * @throws ServerError
     * @throws InterruptedException
     * @throws CommonBusinessLogicError
     * @throws AccessFailError
     */
    public CommentList inquiryMineCommentListByEventV1(int requestTag, String range)
            throws InvalidParameterValueException, ServerError,
            InterruptedException, CommonBusinessLogicError, AccessFailError,
            InvalidHeaderException {
        // check params
        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryMineCommentListByEventV1");
        }

        // An EVENT query with no ids asks for the caller's comments across events. Only the range
        // can narrow it.
        return inquiryMineCommentListV1(requestTag, CommentType.EVENT,
                null, null, range);
    }

    /**
     * 특정 채널 사용자가 작성한 댓글 리스트 조회
     * <p>
     * 비어 있지 않은 값만 요청 파라미터로 전달됩니다.
     * 
     * @param requestTag
     * @param commenType
     * @param channelId
     * @param episiodeId
     * @param range
     * @return
     * @throws InvalidParameterValueException
     * @throws ServerError
     * @throws InterruptedException
     * @throws CommonBusinessLogicError
     * @throws AccessFailError
     */
    private CommentList inquiryMineCommentListV1(int requestTag,
            CommentType commenType, String channelId, String episiodeId,
            String range) throws InvalidParameterValueException,
            ServerError, InterruptedException, CommonBusinessLogicError,
            AccessFailError, InvalidHeaderException {

        // set params
        Map<String, String> paramMap = new HashMap<String, String>();

        if (commenType != null) {
            paramMap.put("commentType", commenType.getType());
        }

        if (!TextUtils.isEmpty(channelId)) {
            paramMap.put("channelId", channelId);
        }

        if (!TextUtils.isEmpty(episiodeId)) {
            paramMap.put("episodeId", episiodeId);
        }

        if (!TextUtils.isEmpty(range)) {
            paramMap.put("range", range);
        }

        String requestURL = mStoreHostManager
                .getCCSHost(ApiName.InquiryMineCommentListV1);

        // make request
        {
            SkpHttpRequest httpRequest = StoreApiHttpClient.getInstance()
                    .buildRequest(requestURL, paramMap, requestTag);

            // make common headers
            ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(),
                    mEncodingType.getType(), mApiContext, mRequestInfo,
                    httpRequest, ProtocolType.Normal, false,
                    HttpMethod.GET);

            return (CommentList) ApiCommon.getHttpGetVerified(httpRequest,
                    new ProductCommentListParser(), true, false);
        }
    }

    /**
     * 구매자 확인된 댓글 추천 v1
     * <p>
     * isOn 이 true 이면 추천, false 이면 추천 취소를 요청합니다.<br>
     * 
     * @param requestTag
     * @param identifier
     * @param isOn
     * @return
     * @throws InvalidParameterValueException
     * @throws ServerError
     * @throws InterruptedException
     * @throws CommonBusinessLogicError
     * @throws AccessFailError
     */
    public CommentList recommendCommentV1(int requestTag, String identifier, boolean isOn)
            throws InvalidParameterValueException, ServerError,
            InterruptedException, CommonBusinessLogicError, AccessFailError,
            InvalidHeaderException {
        // check params
        if (TextUtils.isEmpty(identifier)) {
            throw new InvalidParameterValueException("identifier is empty");
        }

        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("recommendCommentV1");
        }

        String requestURL = null;
        // The same identifier goes to a different endpoint depending on isOn. The parameters do
        // not change.
        if (isOn) {
            requestURL = mStoreHostManager
                    .getCCSHost(ApiName.RecommendCommentV1);
        } else {
            requestURL = mStoreHostManager
                    .getCCSHost(ApiName.RecommendCancelCommentV1);
        }

        return actionRecommendCommentV1(requestTag, requestURL, identifier, null);
    }

    /**
     * 구매자 확인된 답글 추천 v1
     * <p>
     * isOn 이 true 이면 추천, false 이면 추천 취소를 요청합니다.<br>
     * 
     * @param requestTag
     * @param identifierReply
     * @param isOn
     * @return
     * @throws InvalidParameterValueException
     * @throws ServerError
     * @throws InterruptedException
     * @throws CommonBusinessLogicError
     * @throws AccessFailError
     */
    public CommentList recommendReplyCommentV1(int requestTag,
            String identifierReply, boolean isOn)
                    throws InvalidParameterValueException, ServerError,
                    InterruptedException, CommonBusinessLogicError, AccessFailError,
                    InvalidHeaderException {
        // check params
        if (TextUtils.isEmpty(identifierReply)) {
            throw new InvalidParameterValueException("identifierReply is empty");
        }

        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("recommendReplyCommentV1");
        }

        String requestURL = null;
        // Replies share the comment recommend endpoints. They are told apart only by sending
        // identifierReply instead of identifier.
        if (isOn) {
            requestURL = mStoreHostManager
                    .getCCSHost(ApiName.RecommendCommentV1);
        } else {
            requestURL = mStoreHostManager
                    .getCCSHost(ApiName.RecommendCancelCommentV1);
        }

        return actionRecommendCommentV1(requestTag, requestURL, null, identifierReply);
    }

    /**
     * 구매자 확인된 댓글 및 답글 추천 호출 v1
     * <p>
     * identifier 는 댓글, identifierReply 는 답글이며 비어 있지 않은 값만 전달됩니다.<br>
     * 
     * @param requestTag
     * @param requestURL
     * @param identifier
     * @param identifierReply
     * @return
     * @throws InvalidParameterValueException
     * @throws ServerError
     * @throws InterruptedException
     * @throws CommonBusinessLogicError
     * @throws AccessFailError
     */
    private CommentList actionRecommendCommentV1(int requestTag, String requestURL,
            String identifier, String identifierReply)
                    throws InvalidParameterValueException, ServerError,
                    InterruptedException, CommonBusinessLogicError, AccessFailError,
                    InvalidHeaderException {

        // set params
        Map<String, String> paramMap = new HashMap<String, String>();

        // Exactly one of identifier and identifierReply is passed by the public callers, so only
        // one key is sent.
        if (!TextUtils.isEmpty(identifier)) {
            paramMap.put("identifier", identifier);
        }

        if (!TextUtils.isEmpty(identifierReply)) {
            paramMap.put("identifierReply", identifierReply);
        }
        // make request
        {
            SkpHttpRequest httpRequest = StoreApiHttpClient.getInstance()
                    .buildRequest(requestURL, paramMap, requestTag);
            // make common headers
            ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(),
                    mEncodingType.getType(), mApiContext, mRequestInfo,
                    httpRequest, ProtocolType.Normal, false,
                    HttpMethod.GET);
            return (CommentList) ApiCommon.getHttpGetVerified(httpRequest,
                    new ProductCommentListParser(), true, false);
        }
    }

    /**
     * 구매자 확인된 댓글 신고 v1
     * 
     * @param requestTag
     * @param identifier
     * @param badReasonCd
     * @param badReason
     * @return
     * @throws InvalidParameterValueException
     * @throws ServerError
     * @throws InterruptedException
     * @throws CommonBusinessLogicError
     * @throws AccessFailError
     */
    public CommentList badReportCommentV1(int requestTag, String identifier,
            String badReasonCd, String badReason)
                    throws InvalidParameterValueException, ServerError,
                    InterruptedException, CommonBusinessLogicError, AccessFailError,
                    InvalidHeaderException {
        // check params
        if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(badReasonCd)) {
            throw new InvalidParameterValueException(
                    "identifier is empty or badReasonCd is empty");
        }

        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("badReportCommentV1");
        }

        // identifierReply is null, so the report targets a comment.
        return actionBadReportCommentV1(requestTag, identifier, null,
                badReasonCd, badReason);
    }

    /**
     * 구매자 확인된 답글 신고 v1
     * 
     * @param requestTag
     * @param identifierReply
     * @param badReasonCd
     * @param badReason
     * @return
     * @throws InvalidParameterValueException
     * @throws ServerError
     * @throws InterruptedException
     * @throws CommonBusinessLogicError
     * @throws AccessFailError
     */
    public CommentList badReportReplyCommentV1(int requestTag,
            String identifierReply, String badReasonCd, String badReason)
                    throws InvalidParameterValueException, ServerError,
                    InterruptedException, CommonBusinessLogicError, AccessFailError,
                    InvalidHeaderException {
        // check params
        if (TextUtils.isEmpty(identifierReply) || TextUtils.isEmpty(badReasonCd)) {
            throw new InvalidParameterValueException(
                    "identifierReply is empty or badReasonCd is empty");
        }

        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("badReportReplyCommentV1");
        }

        // identifier is null, so the report targets a reply.
        return actionBadReportCommentV1(requestTag, null, identifierReply,
                badReasonCd, badReason);
    }

    /**
     * identifier 는 댓글, identifierReply 는 답글이며 비어 있지 않은 값만 전달됩니다.<br>
     * 
     * @param requestTag
     * @param identifier
     * @param identifierReply
     * @param badReasonCd
     * @param badReason
     * @return
     * @throws InvalidParameterValueException
     * @throws ServerError
     * @throws InterruptedException
     * @throws CommonBusinessLogicError
     * @throws AccessFailError
     */
    private CommentList actionBadReportCommentV1(int requestTag,
            String identifier, String identifierReply, String badReasonCd,
            String badReason) throws InvalidParameterValueException,
            ServerError, InterruptedException, CommonBusinessLogicError,
            AccessFailError, InvalidHeaderException {

        // set params
        Map<String, String> paramMap = new HashMap<String, String>();

        if (!TextUtils.isEmpty(identifier)) {
            paramMap.put("identifier", identifier);
        }

        if (!TextUtils.isEmpty(identifierReply)) {
            paramMap.put("identifierReply", identifierReply);
        }

        if (!TextUtils.isEmpty(badReason)) {
            paramMap.put("badReason", badReason);
        }

        // badReasonCd is always put. Both public callers reject an empty code, while badReason
        // stays optional.
        paramMap.put("badReasonCd", badReasonCd);

        String requestURL = mStoreHostManager
                .getCCSHost(ApiName.BadReportCommentV1);

        // make request
        {
            SkpHttpRequest httpRequest = StoreApiHttpClient.getInstance()
                    .buildRequest(requestURL, paramMap, requestTag);
            // make common headers
            ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(),
                    mEncodingType.getType(), mApiContext, mRequestInfo,
                    httpRequest, ProtocolType.Normal, false,
                    HttpMethod.POST);

            return (CommentList) ApiCommon.getHttpPostVerified(httpRequest,
                    new ProductCommentListParser(), true);
        }
    }
}
