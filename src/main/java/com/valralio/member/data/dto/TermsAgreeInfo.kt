/*
 * Holds terms items split into agreed and disagreed lists, filled one item at a time by
 * addTermsItem according to the caller's flag.
 */
package com.valralio.member.data.dto

import com.valralio.ccs.common.TermsItemV5

import java.util.ArrayList

data class TermsAgreeInfo(
    var mAgreeList: ArrayList<TermsItemV5> = ArrayList(),
    var mDisAgreeList: ArrayList<TermsItemV5> = ArrayList()
) {

    fun addTermsItem(isAgree: Boolean, item: TermsItemV5){
        if (isAgree) {
            mAgreeList.add(item)
        } else {
            mDisAgreeList.add(item)
        }
    }
}
