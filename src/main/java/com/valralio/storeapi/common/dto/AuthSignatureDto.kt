/*
 * Holds one authentication signature result as a Parcelable, Gson-mapped object that wraps a
 * single AuthNo. Each of the AuthNo's four string fields defaults to an empty string.
 */
package com.valralio.storeapi.common.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AuthSignatureDto(
        /**
         * 인증 번호 정보
         */
        @SerializedName("authNo")
        var authNo: AuthNo = AuthNo()) : Parcelable {

    @Parcelize
    data class AuthNo(
            /**
             * 인증 유형
             */
            @SerializedName("authType")
            var authType: String = "",
            /**
             * 휴대폰 번호
             */
            @SerializedName("msisdn")
            var msisdn: String = "",
            /**
             * 서명
             */
            @SerializedName("signature")
            var signature: String = "",
            /**
             * 회원 구분 키
             */
            @SerializedName("userKey")
            var userKey: String = "") : Parcelable
}
