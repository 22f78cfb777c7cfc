/*
 * Request body carrying a user type, id and login token for CCS.
 */
package calbenor.service.data.ccs.dto

class CcsARMDto {
    class Request(
        val userType: String,
        val id: String,
        val loginToken: String
    ) : CcsBaseDto.Request()
}
