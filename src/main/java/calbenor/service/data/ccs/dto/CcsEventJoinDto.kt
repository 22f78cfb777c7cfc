/*
 * A request with three required fields, which asMap sends under these names.
 */
package calbenor.service.data.ccs.dto

class CcsEventJoinDto {
    data class Request(
        val evntCode: String,
        val pkgName: String,
        val campaignId: String) : CcsBaseDto.Request()
}
