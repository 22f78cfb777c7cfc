/*
 * Platform-player response on the shared base, each field defaulting empty.
 */
package com.valralio.service.data.dto.ccs

class CcsAppPlayerPlatformDto {

    data class Response(
        val platformKey: String = "",
        val affiliateInfo: String = "",
        val detectingRule: String = ""
    ) : CcsBaseDto.Response()
}
