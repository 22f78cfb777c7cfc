package com.valralio.common.exception

/**
 * ServerSslError : SSL 인증실패
 * DataSrcAccessFailError : 데이터 읽기 에러
 * BodyVerifyError : 서버에서 전송받은 데이터 verify 에러
 * InterruptedError : 작업을 중단중 에러
 * AccountNotFoundError : 계졍정보 에러
 * ServerError : 서버 에러
 * InvalidParameterError : 잘못된 파라미터 에러
 * UnknownError : 알수없는 에러
 */
sealed class OssNetworkException(message: String): Exception(message) {

    class IOException(val throwable: Throwable) : OssNetworkException(message = throwable.message ?: "")
    class NetworkError(val code: Int, val msg:String? = "") : OssNetworkException(message = msg ?: "")
    class ServerSslError(val msg: String? = "") : OssNetworkException(message = msg ?: "")
    class DataSrcAccessFailError(val msg: String? = "") : OssNetworkException(message = msg ?: "")
    class DataManagerError(val code: Int, val msg: String? = "") : OssNetworkException(
        message = msg ?: ""
    )

    class BodyVerifyError(val msg: String? = "") : OssNetworkException(message = msg ?: "")
    class InterruptedError(val msg: String? = "") : OssNetworkException(message = msg ?: "")
    class TimeOutError(val msg: String? = "") : OssNetworkException(message = msg ?: "")
    class AccountNotFoundError(val msg: String? = "") : OssNetworkException(message = msg ?: "")
    class ServerError(val msg: String? = "") : OssNetworkException(message = msg ?: "")
    class AnnouncemenError(val msg: String? = "") : OssNetworkException(message = msg ?: "")
    class InvalidParameterError(val msg: String? = "") :
        OssNetworkException(message = msg ?: "")

    class UnknownError(val msg: String? = "") : OssNetworkException(message = msg ?: "")
}
