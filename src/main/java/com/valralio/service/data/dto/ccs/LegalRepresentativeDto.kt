/*
 * A request carrying an auth token, a parents' email and a web token, all required.
 */
package com.valralio.service.data.dto.ccs

class LegalRepresentativeDto {

    class Request(val authToken: String, val parentsEmail: String, val webToken: String): CcsBaseDto.Request()

}
