/*
 * Holds two versioned request/response pairs: V5 sends a login token and a purchase id and gets a
 * purchase id back, while V6 sends only a login token and returns a purchase token.
 */
package calbenor.service.data.extern.purchase.dto.iap

import calbenor.service.data.extern.common.dto.BaseDto

class IapManageRecurringDto {
    data class RequestV5(
        val loginToken: String,
        val purchaseId: String, // 구매내역 id
    ) : BaseDto.Request()

    data class ResponseV5(
        val purchaseId: String = "", // 구매내역 id
    ) : BaseDto.Response()

    data class RequestV6(
        val loginToken: String = "",
    ) : BaseDto.Request()

    data class ResponseV6(
        val purchaseToken: String = "",
    ) : BaseDto.Response()
}
