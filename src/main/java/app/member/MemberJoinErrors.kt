/*
 * Maps the numeric error code of a join response onto a typed business error, or onto null when
 * the code has no mapping. createTranslator hands out a JoinErrorTranslator. Callers pass that
 * translator a base response. translate downcasts it to the join response, and translateJoin then
 * reads the error code and message and picks the matching error.
 */
package app.member

import com.valralio.service.core.exceptions.common.BaseBusinessLogicError
import com.valralio.service.core.exceptions.common.BaseLoginError
import com.valralio.service.core.exceptions.common.BaseMemberError
import com.valralio.service.core.exceptions.common.JoinError
import com.valralio.service.core.exceptions.common.OneStoreException
import calbenor.service.data.ccs.TranslateOneStoreException
import calbenor.service.data.ccs.dto.CcsBaseDto
import calbenor.service.data.ccs.dto.CcsJoinDto

class MemberJoinErrors {

    private val logTag = "MemberJoinHelper"

    /**
     * JoinErrorTranslator has no fields, so each call returns a new instance, and any instance
     * behaves the same as any other.
     */
    fun createTranslator(): TranslateOneStoreException =
        JoinErrorTranslator()

    /* ###################### helper (join) ###################### */
    class JoinErrorTranslator : TranslateOneStoreException {
        fun translateJoin(response: CcsJoinDto.Response): BaseBusinessLogicError? {
            // The code is converted with toInt so it can be matched against the integer literals
            // below; the message is passed unchanged into whichever error is chosen.
            val errorCode = response.errorInfo.code.toInt()
            val message = response.errorInfo.message
            // Success and every unlisted code fall to else and give null. For example, 22100
            // becomes AlreadyJoinedMember and 1234 becomes null.
            return when (errorCode) {
                4202 -> JoinError.NeedUserInfoInit(message)
                4204 -> BaseMemberError.MismatchImei(message)
                4329 -> BaseMemberError.MismatchUsimSerialNumber(message)
                4326 -> BaseMemberError.MismatchImeiKtLgUplus(message)
                4409 -> BaseMemberError.NeedSmsAuthForAndroid(message)
                4431 -> BaseLoginError.OGQAuthFail(message)

                22100 -> JoinError.AlreadyJoinedMember(message)
                22202 -> BaseMemberError.SmsAuthFail(message)

                // The login translator passes the user's web token as this second argument, but
                // the join path passes an empty string.
                2999 -> BaseMemberError.NeedParentsConsent14Age(message, "")
                else -> null
            }
        }

        override fun translate(response: CcsBaseDto.Response): OneStoreException? {
            // The unchecked cast throws ClassCastException for any response that is not a join
            // response, so this translator must only be given join responses.
            return translateJoin(response = response as CcsJoinDto.Response)
        }
    }
    /* ###################### //helper (join) ###################### */
    }
