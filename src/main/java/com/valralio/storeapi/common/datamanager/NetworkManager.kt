/*
 * Turns the SIM operator string from DeviceWrapper's telephony manager into a fixed code string. A
 * null telephony manager, a null operator or an empty operator all give the same no-SIM code.
 */
package com.valralio.storeapi.common.datamanager

import android.content.Context
import com.cysanix.tstore.assist.DeviceWrapper

class NetworkManager {
    companion object {

        @JvmStatic
        fun getTelcoCode(context: Context): String {

            DeviceWrapper.getInstance().telephonyManager?.let {
                it.simOperator?.let {
                    // True only when the operator starts with "450" and any of the given strings
                    // appears anywhere in it, not only at the end.
                    fun startsWithPrefixAndSuffix(vararg suffix: String): Boolean = it.startsWith("450").let { hasPrefix ->
                        when {
                            hasPrefix -> suffix.any { str -> it.contains(str) }
                            else -> false
                        }
                    }
                    // Cases are tried in order. For example, "45006" fails the first two checks,
                    // matches "06" in the third and gives US001203.
                    return when {
                        startsWithPrefixAndSuffix("03", "05") -> "US001201" // SKT
                        startsWithPrefixAndSuffix("02", "04", "08") -> "US001202" // KT
                        startsWithPrefixAndSuffix("06") -> "US001203" // LG U+
                        startsWithPrefixAndSuffix("11") -> "US001208" // HelloMobile
                        it.isEmpty() -> "US001206" // 단말에 유심이 없거나 읽지 못하는 경우
                        else -> "US001205" // 알수없음
                    }
                }

            }
            return "US001206" // 단말에 유심이 없거나 읽지 못하는 경우
        }
    }
}
