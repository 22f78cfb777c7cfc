/*
 * Defines a closed set of network-related failures, so callers can match each case exhaustively
 * with a when expression. Every subclass passes a message up to Exception, using an empty string
 * when none is given.
 */
package com.valralio.service.core.exceptions.common

sealed class OssNetworkException(msg: String) :
    Exception(msg) {
    /**
     * The message comes from the wrapped throwable, or is empty when that throwable has none.
     */
    class IOException(val throwable: Throwable) :
        OssNetworkException(throwable.message ?: "")

    /**
     * Keeps a numeric code beside the message. Passing null for msg leaves null in the property
     * but gives Exception an empty message.
     */
    class NetworkError(
        val code: Int,
        val msg: String? = ""
    ) :
        OssNetworkException(msg ?: "")

    class ServerSslError(val msg: String? = "") :
        OssNetworkException(msg ?: "")

    class DataSrcAccessFailError(val msg: String? = "") :
        OssNetworkException(msg ?: "")

    class DataManagerError(
        val code: Int,
        val msg: String? = ""
    ) :
        OssNetworkException(msg ?: "")

    class BodyVerifyError(val msg: String? = "") :
        OssNetworkException(msg ?: "")

    class InterruptedError(val msg: String? = "") :
        OssNetworkException(msg ?: "")

    class TimeOutError(val msg: String? = "") :
        OssNetworkException(msg ?: "")

    class AccountNotFoundError(val msg: String? = "") :
        OssNetworkException(msg ?: "")

    class ServerError(val msg: String? = "") :
        OssNetworkException(msg ?: "")

    class AnnouncemenError(val msg: String? = "") :
        OssNetworkException(msg ?: "")

    class InvalidParameterError(val msg: String? = "") :
        OssNetworkException(msg ?: "")

    class UnknownError(val msg: String? = "") :
        OssNetworkException(msg ?: "")

}
