/*
 * A withdraw request that needs a userType; id is optional and defaults to null.
 */
package com.valralio.service.data.dto.ccs

class CcsWithdrawDto {

    data class Request(
        val userType: String,
        val id: String? = null
    ): CcsBaseDto.Request()
}
