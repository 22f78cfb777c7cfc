/*
 * Request-only type sending a login token and paticKey with optional app and campaign keys.
 */
package com.valralio.storeapi.iaa.model

class IaaRewardReserveDto {

    data class Request(
        val loginToken: String,
        val paticKey: String,
        val appKey: String? = null,
        val campaignKey: String? = null,
    ) : IaaBaseDto.Request()
}
