package app.errors

/**
 * 구매 과정에서 발생하는 오류 이벤트 분류.
 *
 * - [BillingError]: 구매 중 발생한 IAP 과금 예외
 * - [IapAuthFailedByLoginToken]: 로그인 토큰 인증 실패
 * - [IapNeedAuthForLimitedCancel]: 취소 제한 정책에 따른 인증 필요
 * - [PurchaseFailed]: 구매 프로세스 실패
 * - [SubscriptionFailed]: 구독 상품 관련 오류
 */
sealed class PurchaseEvent {
    /** 구매 명령 처리 중 발생한 오류 */
    data class BillingError(val code: Int, val message: String?) : PurchaseEvent()

    /** 로그인 토큰 인증에 실패한 경우 */
    data object IapAuthFailedByLoginToken : PurchaseEvent()

    /** 취소 제한으로 인증이 필요한 경우 */
    data object IapNeedAuthForLimitedCancel : PurchaseEvent()

    /** 구매 자체가 실패로 종료된 경우 */
    data class PurchaseFailed(val code: Int, val message: String? = null) : PurchaseEvent()

    /** 구독 관련 실패 */
    data class SubscriptionFailed(val code: Int, val message: String? = null) : PurchaseEvent()
}
