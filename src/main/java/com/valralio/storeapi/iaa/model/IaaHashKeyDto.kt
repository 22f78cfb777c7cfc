/*
 * Hash key call: the request needs a login token, packageNm and app key, and the response's
 * pointClsfCd defaults to empty.
 */
package com.valralio.storeapi.iaa.model

class IaaHashKeyDto {

    data class Request(
        val loginToken: String,
        val packageNm: String,
        val appKey: String,
    ) : IaaBaseDto.Request()

    data class Response(
        val hashKey: String,
        val pointClsfCd: String = ""
    ) : IaaBaseDto.Response()
}
