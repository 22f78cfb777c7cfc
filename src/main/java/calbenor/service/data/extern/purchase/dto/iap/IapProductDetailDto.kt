/*
 * The request sends a login token and a nullable product id list, and the response returns
 * ProductDetail entries, defaulting to an empty list.
 */
package calbenor.service.data.extern.purchase.dto.iap

import com.valralio.service.data.inapp.ProductDetail

import calbenor.service.data.extern.common.dto.BaseDto

class IapProductDetailDto {
    data class Request(
        val loginToken: String,
        val productIdList: ArrayList<String>?,
    ) : BaseDto.Request()


    data class Response(
        val productDetailList: ArrayList<ProductDetail> = arrayListOf(),
    ) : BaseDto.Response()
}
