/*
 * Request requires an auth token, a parent email and a web token, all non-null.
 */
package calbenor.service.data.ccs.dto

class LegalRepresentativeDto {

    class Request(
            val authToken:String,
            val parentsEmail:String,
            val webToken:String)
        : CcsBaseDto.Request()
}
