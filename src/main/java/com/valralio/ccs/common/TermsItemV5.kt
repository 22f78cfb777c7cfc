/*
 * Defines a closed set of terms items, each a singleton object whose only data is the string in
 * termName, so callers can match on the sealed type and read termName for its text.
 */
package com.valralio.ccs.common

/**
 * Items compare by object identity; two objects that shared a termName string would still be
 * different items.
 */
sealed class TermsItemV5(val termName: String) {
    object OneStore : TermsItemV5("US010603")
    object OneStoreEBank : TermsItemV5("US010604")
    object SKTPprovidePI : TermsItemV5("US010611")
    object KTLGTProvidePI : TermsItemV5("US010627")
    object LGTONEProvidePI : TermsItemV5("US010628")
    object KTONEProvidePI : TermsItemV5("US010629")
    object PersonalizedBenefit : TermsItemV5("US010635")
    object PrivacyPolicy : TermsItemV5("US010612")
    /**
     * From here on, code-style names alternate with plain camelCase words in groups, and the two
     * kinds are mixed in the same set.
     */
    object PushReception : TermsItemV5("pushReception")
    object SmsReception : TermsItemV5("smsReception")
    object AppExecuteAccess : TermsItemV5("appExecuteAccess")
    object NightPushReception : TermsItemV5("nightPushReception")
    object AdultInfo : TermsItemV5("US010615")
    object AppVer : TermsItemV5("US010610")
    object LikeNewBook: TermsItemV5("likeNewBook")
    object PurchaseNewBook: TermsItemV5("purchaseNewBook")
    object CommentNoti: TermsItemV5("commentNoti")
}
