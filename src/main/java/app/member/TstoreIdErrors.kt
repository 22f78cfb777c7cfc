/*
 * Holds four translators for Tstore ID flows: base, SMS authentication, find ID and ID login. Each
 * factory method returns a new instance, and none of the translators keeps state. The base and
 * find-ID translators read the code straight from the base response. The SMS and login translators
 * first downcast to their own DTO and throw ClassCastException for any other response. The same
 * code can mean different things: for example, 27052 is InvalidFormatMdn for SMS authentication
 * but FailSendSms for find ID. The caller therefore has to pick the translator that matches the
 * request.
 */
package app.member

import com.valralio.service.core.exceptions.common.BaseTstoreIdError
import com.valralio.service.core.exceptions.common.FindTstoreIdError
import com.valralio.service.core.exceptions.common.OneStoreException
import com.valralio.service.core.exceptions.common.SmsAuthError
import com.valralio.service.core.exceptions.common.TstoreIdLoginError
import calbenor.service.data.ccs.TranslateOneStoreException
import calbenor.service.data.ccs.dto.CcsAuthSmsDto
import calbenor.service.data.ccs.dto.CcsBaseDto
import calbenor.service.data.ccs.dto.CcsCertTstoreOneIdDto

class TstoreIdErrors {

    fun createBaseTranslator(): TranslateOneStoreException =
        TstoreIdBaseErrorTranslator()

    fun createSmsAuthTranslator(): TranslateOneStoreException =
        SmsAuthErrorTranslator()

    fun createFindTstoreIdTranslator(): TranslateOneStoreException =
        FindTstoreIdErrorTranslator()

    fun createTstoreIdLoginTranslator(): TranslateOneStoreException =
        TstoreIdLoginErrorTranslator()

    class TstoreIdBaseErrorTranslator : TranslateOneStoreException {
        // The return type is narrowed to BaseTstoreIdError?. Neither error takes the server
        // message, and all other codes give null.
        override fun translate(response: CcsBaseDto.Response): BaseTstoreIdError? {
            val errorCode = response.errorInfo.code.toInt()
            return when (errorCode) {
                4002   -> BaseTstoreIdError.InvalidFormatEmail()
                4003   -> BaseTstoreIdError.NotExistMdnOrEmail()

                else -> null
            }
        }
    }

    class SmsAuthErrorTranslator : TranslateOneStoreException {
        override fun translate(response: CcsBaseDto.Response): OneStoreException? {
            // The cast requires an SMS authentication response; any other type throws
            // ClassCastException.
            return translateSmsAuth(response = response as CcsAuthSmsDto.Response)
        }

        fun translateSmsAuth(response: CcsAuthSmsDto.Response): SmsAuthError? {
            val errorCode = response.errorInfo.code.toInt()
            return when (errorCode) {
                // 4003 yields SmsAuthError.NotExistMdnOrEmail here, not the BaseTstoreIdError of
                // the same name, so the error type depends on which translator is used.
                27052  -> SmsAuthError.InvalidFormatMdn()
                4003   -> SmsAuthError.NotExistMdnOrEmail()

                else -> null
            }
        }
    }

    class FindTstoreIdErrorTranslator : TranslateOneStoreException {
        /**
         * Returning FindTstoreIdError under the BaseTstoreIdError? return type compiles only
         * because FindTstoreIdError is a subtype of it.
         */
        override fun translate(response: CcsBaseDto.Response): BaseTstoreIdError? {
            val errorCode = response.errorInfo.code.toInt()
            return when (errorCode) {
                22200  -> FindTstoreIdError.NotMemberId()             // 22200 회원이 아닌 계정
                // 4003 and 4002 give the same errors as the base translator, so find-ID callers do
                // not need the base translator as well.
                4003   -> BaseTstoreIdError.NotExistMdnOrEmail()
                4002   -> BaseTstoreIdError.InvalidFormatEmail()
                27052  -> FindTstoreIdError.FailSendSms()             // 27052 sms 발송 실패
                22202  -> FindTstoreIdError.IncorrectSmsauthCode()    // 22202 인증번호 불일치
                6017, 4207 -> FindTstoreIdError.TimeoutSmsauthCode()  // 6017, 4207 시간 경과 시

                else -> null
            }
        }
    }

    class TstoreIdLoginErrorTranslator : TranslateOneStoreException {
        override fun translate(response: CcsBaseDto.Response): OneStoreException? {
            return translateCertTstoreOneId(response = response as CcsCertTstoreOneIdDto.Response)
        }

        /**
         * Only 4411 is mapped, and the server message is passed through; every other code, success
         * included, gives null.
         */
        fun translateCertTstoreOneId(response: CcsCertTstoreOneIdDto.Response): TstoreIdLoginError? {
            // The return inside this inline also block returns from translateCertTstoreOneId
            // itself, so code 4411 never reaches the final null.
            this.also {
                val code = response.errorInfo.code.toInt()
                if (code == 4411) {
                    return TstoreIdLoginError.TstoreIdPwd5TimesFailError(response.errorInfo.message)
                }
            }
            return null
        }
    }

}
