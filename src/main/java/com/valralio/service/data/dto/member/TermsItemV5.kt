/*
 * Defines a closed set of singleton term kinds, each carrying the code string it is identified by,
 * and a factory that turns a code string back into its singleton. Callers get a fixed instance per
 * code, so instances can be compared by identity or matched exhaustively in a when.
 */
package com.valralio.service.data.dto.member

/**
 * onestore의 다양한 약관 정보를 나타내는 클래스
 */
sealed class TermsItemV5(val termName : String) {
     /**
      * Each termName must be unique across the objects, because the factory returns the first
      * branch whose code matches.
      */
     object OneStore : TermsItemV5("US010603")   //원스토어
     object OneStoreEBank : TermsItemV5("US010604")  //전자금융(개인일반이용)
     object SKTPprovidePI : TermsItemV5("US010611")  //휴대폰인증(개인)
     object KTLGTProvidePI : TermsItemV5("US010627") //[KT/LGT→ONEstore] 개인정보처리
     object LGTONEProvidePI : TermsItemV5("US010628") //[LG U+→ONEstore] 개인정보처리
     object KTONEProvidePI : TermsItemV5("US010629") //[KT→ONEstore] 개인정보처리
     object PersonalizedBenefit : TermsItemV5("US010635") //라이프스타일 맞춤형 혜택 제공 동의(선택)
     object PrivacyPolicy : TermsItemV5("US010612")  //개인정보취급방침
     /**
      * Some items use a plain key such as "pushReception" instead of a US-prefixed code, and they
      * are matched the same way.
      */
     object PushReception : TermsItemV5("pushReception") //푸시알림수신동의
     object SmsReception : TermsItemV5("smsReception")   //문자수신동의
     object AppExecuteAccess : TermsItemV5("appExecuteAccess")   //스토어 사용을 위한 접근권한 필수 동의
     object AdultInfo : TermsItemV5("US010615")  //성인정보수집동의(선택)
     object AppVer : TermsItemV5("US010610") //원스토어 모바일 앱 버전
     object LikeNewBook : TermsItemV5("likeNewBook") //신간 관심 신청
     object PurchaseNewBook : TermsItemV5("purchaseNewBook") //신간 구매 신청
     object CommentNoti : TermsItemV5("commentNoti") //댓글관련 알림
     object NightPushReception : TermsItemV5("nightPushReception")   //야간푸시 수신 동의

     companion object {
          /**
           * Declares the checked Exception so Java callers must handle an unrecognised code.
           */
          @Throws(Exception::class)
          fun makeTermsItemV5(clauseCode: String): TermsItemV5 {
               // Codes are compared with string equality from top to bottom. For example,
               // "US010612" returns PrivacyPolicy, while an unknown code "X" reaches else and
               // throws an Exception with the message "X is unknown code".
               return when (clauseCode) {
                    OneStore.termName -> OneStore
                    OneStoreEBank.termName -> OneStoreEBank
                    SKTPprovidePI.termName -> SKTPprovidePI

                    KTLGTProvidePI.termName -> KTLGTProvidePI
                    LGTONEProvidePI.termName -> LGTONEProvidePI
                    KTONEProvidePI.termName -> KTONEProvidePI

                    PersonalizedBenefit.termName -> PersonalizedBenefit

                    PrivacyPolicy.termName -> PrivacyPolicy
                    PushReception.termName -> PushReception
                    SmsReception.termName -> SmsReception
                    AppExecuteAccess.termName -> AppExecuteAccess
                    AdultInfo.termName -> AdultInfo
                    AppVer.termName -> AppVer
                    LikeNewBook.termName -> LikeNewBook
                    PurchaseNewBook.termName -> PurchaseNewBook
                    CommentNoti.termName -> CommentNoti
                    NightPushReception.termName -> NightPushReception
                    else -> throw Exception("$clauseCode is unknown code")
               }
          }
     }
}
