/*
 * Request takes a user type plus an optional id that defaults to null.
 */
package calbenor.service.data.ccs.dto

class CcsWithdrawDto {

    data class Request(val userType: String, val id: String? = null): CcsBaseDto.Request()
}
