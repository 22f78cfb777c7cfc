/*
 * Wraps a mutable list of campaign key strings; the list has no default.
 */
package com.valralio.service.data.response.offerwal

data class CampaignHistoryDataMapper(
    val campaignKeyList: ArrayList<String>
)
