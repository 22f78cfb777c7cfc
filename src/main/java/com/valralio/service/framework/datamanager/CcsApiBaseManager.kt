/*
 * Maps exceptions from the network layer to the numeric error codes that a CommonErrorListener
 * expects, through a default interface method that implementing managers inherit. Each known
 * OssNetworkException subtype gets a fixed code, and some also carry an ErrorReason or a message.
 * Anything unrecognized falls back to -202 and is also reported to Firebase as a non-fatal
 * exception.
 */
package com.valralio.service.framework.datamanager

import callback.CommonErrorListener
import com.valralio.component.analytics.FirebaseManager
import com.valralio.service.core.exceptions.common.OssNetworkException
import errors.ErrorReason
import log.Logger

interface CcsApiBaseManager {
    // 서버접근 오류: -301, -310
    // 공지사항 오류: -307
    // 그 외 오류: -202

    fun commonExceptionHandler(e: Throwable, listener: CommonErrorListener) {
        Logger.debug("CcsApiBaseManager", "commonExceptionHandler : $e")
        when (e) {
            is OssNetworkException.ServerSslError -> {
                listener.notifyError(-310)
            }
            is OssNetworkException.DataSrcAccessFailError -> {
                listener.notifyError(-301)
            }
            is OssNetworkException.BodyVerifyError -> {
                // Body-verification and invalid-parameter failures both use the generic -202 but
                // carry a reason, so listeners can tell them apart.
                listener.notifyErrorWithReason(ErrorReason.BODY_VERIFY, -202)
            }
            is OssNetworkException.AnnouncemenError -> {
                listener.onError(-307, e.msg)
            }
            is OssNetworkException.InvalidParameterError -> {
                listener.notifyErrorWithReason(ErrorReason.INVALID_PARAMETER, -202)
            }

            is OssNetworkException.IOException,
            is OssNetworkException.NetworkError,
            is OssNetworkException.UnknownError -> {
                listener.notifyError(-202)
            }
            else -> {
                // Only this fallback branch reports to Firebase; the known network subtypes above
                // map to -202 without reporting.
                listener.notifyError(-202)
                FirebaseManager.sendNonFatalException(e)
            }
        }
    }
}
