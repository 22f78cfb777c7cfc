/*
 * Pairs a request with a login token and an optional typeCd against a response holding a nullable
 * env.
 */
package calbenor.service.data.extern.purchase.dto.iap

import calbenor.service.data.extern.common.dto.BaseDto

class IapEnvDto {
    data class Request(
        val loginToken: String,
        val typeCd: String? = null
    ) : BaseDto.Request()


    data class Response(
        var env: String?
    ) : BaseDto.Response()
}
