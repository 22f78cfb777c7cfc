/*
 * Purchase data. prchsReqPathCd and member throw if read before assignment; the other fields
 * default to empty or zero.
 */
package com.valralio.service.core.datamapper.ipc.entities

class BillingEntity {
    lateinit var prchsReqPathCd: String
    var price: Int = 0
    var productIdList: List<String> = ArrayList()
    var count: Int = 0
    var mediaId: String = ""

    lateinit var member: MemberEntity
}
