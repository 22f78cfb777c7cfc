/*
 * Models login authentication outcomes: success with an SmsCertificate, a need for Android
 * authentication, or cancellation; only Cancel lacks a LoginType.
 */
package app.login

import com.valralio.service.data.dto.common.SmsCertificate

sealed class LoginAuthState {
    data class Success(
        val smsCertificate: SmsCertificate,
        val loginType: LoginType,
    ): LoginAuthState()

    data class NeedAuthForAndroid(
        val loginType: LoginType
    ): LoginAuthState()

    data object Cancel: LoginAuthState()
}
