/*
 * Maps a terms clause code string to its TermsItemV5 entry. The whole string must match exactly,
 * including case, and any code not listed throws.
 */
package com.valralio.ccs.common

@Throws(Exception::class)
fun makeTermsItemV5(clauseCode: String): TermsItemV5 {
    val termsItemV5 = when (clauseCode) {
        "US010603" -> TermsItemV5.OneStore
        "US010604" -> TermsItemV5.OneStoreEBank
        "US010611" -> TermsItemV5.SKTPprovidePI
        "US010627" -> TermsItemV5.KTLGTProvidePI
        "US010628" -> TermsItemV5.LGTONEProvidePI
        "US010629" -> TermsItemV5.KTONEProvidePI
        "US010635" -> TermsItemV5.PersonalizedBenefit
        "US010612" -> TermsItemV5.PrivacyPolicy
        "pushReception" -> TermsItemV5.PushReception
        "smsReception" -> TermsItemV5.SmsReception
        "appExecuteAccess" -> TermsItemV5.AppExecuteAccess
        "US010615" -> TermsItemV5.AdultInfo
        "US010610" -> TermsItemV5.AppVer
        "likeNewBook" -> TermsItemV5.LikeNewBook
        "purchaseNewBook" -> TermsItemV5.PurchaseNewBook
        "commentNoti" -> TermsItemV5.CommentNoti
        "nightPushReception" -> TermsItemV5.NightPushReception
        else -> throw Exception(clauseCode + " is unknown code")
    }
    return termsItemV5
}
