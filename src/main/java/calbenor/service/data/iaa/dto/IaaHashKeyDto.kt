/*
 * Hash key exchange: a request needing login token, package name and app key, answered with
 * hashKey and pointClsfCd.
 */
package calbenor.service.data.iaa.dto

class IaaHashKeyDto {
    data class Request(val loginToken: String, val packageNm: String, val appKey: String) :
        IaaBaseDto.Request()

    /**
     * Both fields have defaults, so Kotlin also generates a no-argument constructor.
     */
    data class Response(
        val hashKey: String = "",
        val pointClsfCd: String = ""
    ) : IaaBaseDto.Response()
}
