/*
 * Holds a response with three string fields, each defaulting to empty.
 */
package com.valralio.storeapi.datamanager.model.ccs

class CcsAppPlayerPlatformDto {

    data class Response(
        val platformKey: String = "",
        val affiliateInfo: String = "",
        val detectingRule: String = "",
    ) : CcsBaseDto.Response()
}
