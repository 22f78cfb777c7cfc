/*
 * Maps endpoint paths and telco device keys to the AuthRequestType used when building request
 * headers. It keeps no state: each function is a when over exact string matches with a default
 * branch.
 */
package com.calbenor.service.data.remote.common

import app.crypto.AuthRequestType

/**
 * Holds its functions in the companion, so callers reach them through the class name without an
 * instance.
 */
abstract class RequestTypeResolver {
    companion object {
        // these two telco device keys use the MAC login variants
        fun resolveLoginType(telcoDeviceKey: String, isWithCookie: Boolean): AuthRequestType {
            // Picks the MAC variant for the listed keys and the plain one otherwise, then the
            // cookie flag chooses between WithCookie and UrlEncoded; e.g. "US014802" without a
            // cookie gives LoginV5MacUrlEncoded.
            return when (telcoDeviceKey) {
                "US014801", "US014802" -> {
                    if (isWithCookie) {
                        AuthRequestType.LoginV5MacWithCookie
                    } else {
                        AuthRequestType.LoginV5MacUrlEncoded
                    }
                }
                else -> {
                    if (isWithCookie) {
                        AuthRequestType.LoginV5WithCookie
                    } else {
                        AuthRequestType.LoginV5UrlEncoded
                    }
                }
            }
        }

        /**
         * Unlike resolveLoginType, keys outside the list get the RequestKey variant rather than
         * plain LoginV5UrlEncoded.
         */
        fun resolveMacLoginType(telcoDeviceKey: String): AuthRequestType =
            when (telcoDeviceKey) {
                "US014801", "US014802" -> AuthRequestType.LoginV5MacUrlEncoded
                else -> AuthRequestType.LoginV5UrlEncodedWithRequestKey
            }

        /**
         * Compares the whole path to literal templates, placeholders such as {userType} included,
         * so a path with those filled in, another version suffix or extra characters falls to
         * Normal. For example, "entity/user/join/mobile/v3" matches its own entry but
         * "entity/user/join/seller/v3" gives Normal, as does any unlisted path.
         */
        fun resolveRequestType(path: String): AuthRequestType =
            when (path) {
                "entity/user/join/{userType}/v3" -> AuthRequestType.LoginV5UrlEncoded
                "entity/user/tstoreId/acquireCert/v3" -> AuthRequestType.CertifyUUID
                "entity/user/join/mobile/v3" -> AuthRequestType.LoginV5UrlEncoded
                "entity/user/find/tstoreId/v2" -> AuthRequestType.LoginV5UrlEncoded
                "entity/user/find/telco/v2" -> AuthRequestType.LoginV5UrlEncodedWithRequestKey
                "entity/user/logout/v2" -> AuthRequestType.CertifyUUID
                "entity/user/login/mobile/v4" -> AuthRequestType.MdnLoginV5UrlEncodedWithRequestKey
                "entity/user/session/extend/v2" -> AuthRequestType.ExpireV5Token
                "entity/user/loginToken/v3",
                "entity/user/login/{userType}/v3" -> AuthRequestType.LoginV5UrlEncodedWithRequestKey
                "miscellaneous/fds/loginInfo/v1" -> AuthRequestType.LoginV5UrlEncoded
                "entity/user/billing/v1" -> AuthRequestType.Payment
                "entity/user/realName/register/v1",
                "entity/user/password/modify/v2",
                "entity/user/withdraw/v3",
                "miscellaneous/auth/email/v2",
                "miscellaneous/auth/signature/v2" -> AuthRequestType.NormalUrlEncoded
                "entity/user/loginAutoUpdate/v3" -> AuthRequestType.LoginV5UrlEncoded
                "entity/user/adTask/event/join/v1" -> AuthRequestType.NormalUrlEncodedNoCookie
                "entity/user/billing/inapp/{version}" -> AuthRequestType.Payment
                "entity/user/validation/armtoken/v2" -> AuthRequestType.OptionARM
                "miscellaneous/apkSignedHash/v2" -> AuthRequestType.ApkSignedHash
                "miscellaneous/auth/sms/v2" -> AuthRequestType.NormalUrlEncoded
                "device/info/v2/{model}",
                "product/category/seedApp/list/v1",
                "product/category/seedApp/package/v1" -> AuthRequestType.NormalNoCookie
                else -> AuthRequestType.Normal
            }
    }
}
