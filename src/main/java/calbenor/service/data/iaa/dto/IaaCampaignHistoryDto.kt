/*
 * Campaign history exchange: a request with a login token and an optional app key, answered with a
 * list of campaign keys.
 */
package calbenor.service.data.iaa.dto

import java.util.ArrayList

class IaaCampaignHistoryDto {
    data class Request(val loginToken: String, val appKey: String? = null) : IaaBaseDto.Request()

    data class Response(val campaignKeyList: ArrayList<String>) : IaaBaseDto.Response()
}
