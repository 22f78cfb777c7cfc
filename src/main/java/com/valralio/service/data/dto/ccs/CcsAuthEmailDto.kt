/*
 * Holds the request carrying an email address for CCS authentication.
 */
package com.valralio.service.data.dto.ccs

class CcsAuthEmailDto {
    class Request(val email: String) : CcsBaseDto.Request()
}
