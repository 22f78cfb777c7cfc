/*
 * Maps the tracer exceptions onto ErrorEvent codes or popup string resources. Any other throwable
 * is reported as a non-fatal exception before the generic -202 error is returned. Flow-specific
 * mappers, such as those in AutoLoginErrorHelpers, use it as their fallback.
 */
package error

import app.errors2.TracerException
import app.login.ErrorEvent
import com.valralio.component.analytics.FirebaseManager
import com.valralio.ui.member.R
import log.Logger

/**
 * The default method lets an implementing object apply the shared mapping to itself.
 */
interface CommonErrorHelper {
    /** The common mapping for this helper (the name the per-flow mappers call). */
    fun mapCommonError(e: Throwable): ErrorEvent = CommonErrorHelpers.mapCommonError(this, e)

    object CommonErrorHelpers {
        fun mapCommonError(commonErrorHelper: CommonErrorHelper, e: Throwable): ErrorEvent {
            Logger.debug("CommonLogicErrorHelper", "commonError : $e")
            return when (e) {
                is TracerException.StatusException -> ErrorEvent.Error(-310)
                is TracerException.DetailException -> ErrorEvent.Error(-301)
                is TracerException.ReasonException -> ErrorEvent.ShowErrorPopup(R.string.msg_dialog_fail_data_manager, -202)
                is TracerException.MessageException -> ErrorEvent.Error(-307, e.detail ?: "")
                is TracerException.ErrorMessageException -> ErrorEvent.ShowErrorPopup(R.string.msg_dialog_fail_invalid_parameter, -202)
                is TracerException.CauseException, is TracerException.CodeMessageException, is TracerException.SimpleException -> ErrorEvent.Error(-202)
                else -> {
                    // 예상하지 못한 예외만 비치명적 예외로 보고합니다.
                    FirebaseManager.sendNonFatalException(e)
                    // Unlisted throwables end here after being reported; for example, a
                    // NullPointerException gives Error(-202).
                    ErrorEvent.Error(-202)
                }
            }
        }
    }
}
