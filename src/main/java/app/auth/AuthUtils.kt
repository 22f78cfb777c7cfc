/*
 * Builds the result Bundles returned by the login handlers and checks whether two HTTP-date
 * strings lie within a number of days of each other, mapping any parse failure to false.
 */
package app.auth

import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.Bundle
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs
import log.Logger

object AuthUtils {

    fun buildSignInBundle(callerPackageName: String): Bundle {
        val result = Bundle()
        // Code 10 marks the sign-in case, returned when stored login is missing or a token login
        // fails.
        result.putInt("responseCode", 10)

        result.putParcelable(
            "signInIntent",
            Intent("com.valralio.sdk.extern.ACTION_EXTERNAL_LOGIN").apply {
                setPackage("com.skt.skaf.OA00018282")
                // Uid of the current Binder caller, or this process's own uid outside a binder
                // transaction.
                putExtra("callingUid", Binder.getCallingUid())
                putExtra("package_name", callerPackageName)
            }
        )

        return result
    }

    fun buildResponseCodeBundle(code: Int): Bundle {
        return Bundle().apply {
            putInt("responseCode", code)
        }
    }

    fun isLoginWithinDays(lastLoginTime: String, loginTime: String, days: Int): Boolean {
        return runCatching {
            Logger.debug("AuthUtils","lastLoginTime : $lastLoginTime, loginTime : $loginTime")

            val diffInMillis = abs(parseHttpDate(lastLoginTime) - parseHttpDate(loginTime))
            // Whole hours, truncated: with days = 7 the limit is 168, so a 167 h 59 min gap passes
            // and exactly 168 h fails.
            val hours = diffInMillis / (60 * 60 * 1000)
            hours < (days * 24)
        }
            .onFailure { t ->
                Logger.warn("AuthUtils", "Failed to check login time: $t")
            }
            .getOrDefault(false)
    }

    private fun parseHttpDate(text: String): Long {
        require(text.isNotEmpty()) { "Time is empty" }

        val time = when {
            // The zone is dropped and the text read as UTC; older devices parse with
            // SimpleDateFormat in GMT.
            Build.VERSION.SDK_INT >= 26 -> {
                LocalDateTime.parse(text, DateTimeFormatter.RFC_1123_DATE_TIME)
                    .atOffset(ZoneOffset.UTC)
                    .toInstant()
                    .toEpochMilli()
            }

            else -> {
                val format = SimpleDateFormat(
                    "EEE, dd MMM yyyy HH:mm:ss z",
                    Locale.ENGLISH
                ).apply { timeZone = TimeZone.getTimeZone("GMT") }
                format.parse(text)?.time ?: throw NullPointerException("Failed to parse time")
            }
        }

        // Times at or before the epoch count as parse failures.
        if (time <= 0f)
            throw ParseException("Failed to parse time", 0)

        return time
    }
}
