package com.skplanet.model.bean.store;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 인하우스 빌링 요청 결과용
 */
public class ResponseInHouseBillingV1 {

    /**
     * Gson maps each field from the JSON key named in its annotation; renaming a Java field is
     * safe, but changing the annotation is not.
     */
    @SerializedName("prchsId")
    public String prchsId; //한방결제용 구매ID
    @SerializedName("paymentPageParam")
    public String paymentPageParam; //보안결제 요청파라미터
    @SerializedName("paymentPageUrl")
    public String paymentPageUrl; //보안결제 URL
    @SerializedName("requestedUrl")
    public String requestedUrl;
    @SerializedName("promotion")
    public Promotion promotion; //요청 FreeBie정보
    @SerializedName("prchsState")
    public String prchsState; //한방결제용 구매 상태
    @SerializedName("couponInfoList")
    public ArrayList<CouponInfoList> couponInfoList; //요청구매 쿠폰정보

    @SerializedName("errorInfo")
    public ErrorInfo errorInfo;

    /**
     * A non-static inner class, so Gson must build it through its outer instance; it is null when
     * the response has no errorInfo.
     */
    public class ErrorInfo {
        @SerializedName("code")
        public String code; //오류코드
        @SerializedName("message")
        public String message; //오류시 메시지
    }

    /**
     * This nested Promotion shadows the store Promotion class within this file.
     */
    public static class Promotion {
        @SerializedName("eventType")
        public String eventType; //S - Selective F - FreeBie 구분 값
        @SerializedName("eventId")
        public String eventId; //FreeBie 이벤트 정보
        @SerializedName("resultCode")
        public String resultCode; //요청 FreeBie 결과코드
        @SerializedName("resultMsg")
        public String resultMsg; //요청 FreeBie 오류시 메시지
    }

    public static class CouponInfoList {
        @SerializedName("cpnPublishCd")
        public String cpnPublishCd; //요청구매 쿠폰정보
        @SerializedName("cpnDlvUrl")
        public String cpnDlvUrl; //요청구매 쿠폰정보
        @SerializedName("cpnUseStatusCd")
        public int cpnUseStatusCd; //요청구매 쿠폰정보
    }
}
