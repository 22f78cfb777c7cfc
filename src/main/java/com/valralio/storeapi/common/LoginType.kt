package com.valralio.storeapi.common

/**
 * Names stay lowercase, so name and toString() give these exact lowercase strings.
 */
enum class LoginType {
    /**
     * 휴대폰
     */
    mobile,
    /**
     * 소셜
     */
    social,
    /**
     * 티스토어 유져
     */
    tstore
}
