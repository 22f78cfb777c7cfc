/*
 * Carries one email address as a request body on the shared request base.
 */
package com.valralio.storeapi.datamanager.model.ccs

class CcsAuthEmailDto {

    class Request (
        val email: String,
    ) : CcsBaseDto.Request()
}
