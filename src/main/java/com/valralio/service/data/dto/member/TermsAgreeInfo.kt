package com.valralio.service.data.dto.member

/**
 * onestore 약관의 데이터를 나타내는 클래스
 */
data class TermsAgreeInfo(
    var mAgreeList : java.util.ArrayList<TermsItemV5> = arrayListOf()   //동의한 약관 리스트

    ,var mDisAgreeList : java.util.ArrayList<TermsItemV5> = arrayListOf()   //미동의한 약관 리스트
) {
    /**
     * Each item lands in exactly one list; adding the same item twice duplicates it, since lists
     * do not dedupe.
     */
    fun addTermsItem(isAgree: Boolean, item: TermsItemV5) {
        if (isAgree) {
            mAgreeList.add(item)
        } else {
            mDisAgreeList.add(item)
        }
    }

}
