/*
 * Carries a purchase request: member, request path code, product ids, count, media id and price.
 */
package com.valralio.ipc.cleanarch.entities

import java.util.ArrayList

class BillingEntity {
    lateinit var member: MemberEntity
    lateinit var prchsReqPathCd: String
    var count: Int = 0
    var mediaId: String = ""
    var productIdList: List<String> = ArrayList()
    var price: Int = 0
}
