/*
 * Request body wrapping a single email address for a CCS call.
 */
package calbenor.service.data.ccs.dto

class CcsAuthEmailDto {
    class Request(
        val email: String
    ) : CcsBaseDto.Request()
}
