/*
 * Campaign history call: the request sends a login token and an optional app key, and the response
 * lists campaign keys.
 */
package com.valralio.storeapi.iaa.model

import java.util.ArrayList

class IaaCampaignHistoryDto {

    data class Request(
        val loginToken: String,
        val appKey: String? = null,
    ) : IaaBaseDto.Request()

    data class Response(
        val campaignKeyList: ArrayList<String>
    ) : IaaBaseDto.Response()
}
