package calbenor.service.data.extern.purchase.dto.pp

import calbenor.service.data.extern.common.dto.BaseDto

/**
 * PP 모듈의 구독 관리 전용 DTO 그룹
 * */
class PPSubscriptionDto {

    /**
     * 정기결제 취소를 위해 필요한 결제수단 정보 요청 타입
     *
     * @param loginToken 로그인 토큰 (필수)
     * @param purchaseToken 결제 고유 토큰 (정기결제) (필수)
     * */
    data class PaymentMethodRequest(
        val loginToken: String,
        val purchaseToken: String
    ) : BaseDto.Request()

    /**
     * 정기결제 취소를 위해 필요한 결제수단 정보 응답 타입
     *
     * @param paymethodTxt 결제수단명
     * @param descTxt1 신용카드 결제시 카드명
     * @param descTxt2 신용카드 결제시 카드번호 (예시 : 1234-****-****-5678)
     * */
    data class PaymentMethodResponse (
        val paymethodTxt: String? = null,
        val descTxt1: String? = null,
        val descTxt2: String? = null
    ) : BaseDto.Response()


    /**
     * 정기결제 상품 변경을 위해 필요한 결제 준비 데이터 요청 타입
     *
     * @param loginToken 로그인 토큰 (필수)
     * @param purchaseToken 결제 고유 토큰 (정기결제) (필수)
     * @param prchsReqPathCd 구매요청 경로 코드 (필수)
     * @param changeType 변경 유형 (필수)
     * @param typeNetwork 네트워크 타입 코드 (필수)
     * @param typeDevice 단말 타입 코드 (필수)
     * @param partChrgVer 부분 유료화 SDK 버전 정보
     * @param partChrgApiVer 부분 유료화 SDK 개발가이드 기준 버전
     * @param packageName 패키지명
     * @param customPId 전달받은 customPId 값
     * @param prorationModeCd 비례결제 코드
     * @param partChrgProdNm 상품명
     * @param partnerOrderInfo 가맹점 상품 및 사용자 정보 (JSON 객체 형태 문자열)
     * */
    data class SubsChangeReadyRequest(
        val loginToken: String,
        val purchaseToken: String,
        val prchsReqPathCd: String,
        val changeType: String,
        val typeNetwork: String,
        val typeDevice: String,
        val partChrgVer: String? = null,
        val partChrgApiVer: Int? = null,
        val packageName: String? = null,
        val customPId: String? = null,
        val prorationModeCd: String? = null,
        val partChrgProdNm: String? = null,
        val partnerOrderInfo: String? = null
    ) : BaseDto.Request()


    /**
     * 정기결제 상품 변경을 위해 필요한 응답 데이터 타입
     *
     * @param responseDetail 응답 데이터 상세
     * @param redirectUrl 구독(정기결제) 변경 URL
     * */
    data class SubsChangeReadyResponse(
        val responseDetail: SubsResponseDetail? = null,
        val redirectUrl: String? = null
    ) : BaseDto.Response()

    /**
     * [SubsChangeReadyResponse.responseDetail] 필드 데이터 상세
     *
     * @param resultCode 응답 결과 코드
     * @param resultMsg 응답 메시지
     * */
    data class SubsResponseDetail(
        val resultCode: Int,
        val resultMsg: String?
    )
}
