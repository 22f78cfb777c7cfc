/*
 * Maps request failures to listener callbacks in one default method that every implementing
 * manager inherits. Each known network exception type picks a numeric error code or an error popup
 * built from a string resource and -202. The when branches are checked top to bottom, so the first
 * matching type wins.
 */
package com.valralio.member.data.manager

import com.valralio.common.exception.OssNetworkException
import com.valralio.component.analytics.FirebaseManager
import com.valralio.member.common.CcsBaseListener
import com.skt.skaf.OA00018282.R

import com.valralio.utils.OssLog

interface CcsApiBaseManager {
    fun commonExceptionHandler(e: Throwable, listener: CcsBaseListener) {
        OssLog.d("CcsApiBaseManager", "commonExceptionHandler : $e")
        when {
            e is OssNetworkException.ServerSslError -> {
                listener.onError(-310)
            }
            e is OssNetworkException.DataSrcAccessFailError -> {
                listener.onError(-301)
            }
            e is OssNetworkException.BodyVerifyError -> {
                listener.onShowErrorPopup(
                    R.string.msg_dialog_fail_data_manager,
                    -202
                )
            }
            e is OssNetworkException.AnnouncemenError -> {
                // Only this branch passes the exception's own message on, using an empty string
                // when it is null.
                listener.onError(-307, e.msg ?: "")
            }
            e is OssNetworkException.InvalidParameterError -> {
                listener.onShowErrorPopup(
                    R.string.msg_dialog_fail_invalid_parameter,
                    -202
                )
            }
            e is OssNetworkException.IOException || e is OssNetworkException.NetworkError || e is OssNetworkException.UnknownError -> {
                listener.onError(-202)
            }
            else -> {
                // Unrecognised exceptions get the same -202 code as network errors, but are also
                // sent to Firebase as a non-fatal exception.
                listener.onError(-202)
                FirebaseManager.sendNonFatalException(e)
            }
        }
    }
}
