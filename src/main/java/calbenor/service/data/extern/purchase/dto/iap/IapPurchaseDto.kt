/*
 * Pages through purchases: the request sends a login token and a continuation key, and the
 * response returns product ids, purchase details as raw JSON strings, signatures and a
 * continuation key.
 */
package calbenor.service.data.extern.purchase.dto.iap

import com.google.gson.annotations.JsonAdapter

import calbenor.service.data.extern.common.dto.BaseDto
import calbenor.service.data.extern.purchase.dto.internal.RawJsonArrayToStringListDeserializer

class IapPurchaseDto {
    data class Request(
        val loginToken: String,
        val continuationKey: String
    ) : BaseDto.Request()


    /**
     * Only purchaseSignatureList and continuationKey may be null, so callers must check both.
     */
    data class Response(
        val productIdList: ArrayList<String> = arrayListOf(),
        // JSON 배열의 각 원소를 원본 JSON 문자열로 받음
        @JsonAdapter(RawJsonArrayToStringListDeserializer::class)
        val purchaseDetailList: ArrayList<String> = arrayListOf(),
        val purchaseSignatureList: ArrayList<String>? = arrayListOf(),
        val continuationKey: String? = null,
    ) : BaseDto.Response()
}
