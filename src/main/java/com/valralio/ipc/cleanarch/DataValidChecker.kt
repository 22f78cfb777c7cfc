/*
 * Validates mandatory request parameters and returns non-null values, or throws NeedMoreParameter
 * with the parameter name in its message. The string check rejects null or blank input. Both list
 * checks reject a null or empty list and drop entries that cannot be used. They throw if no entry
 * survives, and they log a warning with the dropped count when only some entries were removed.
 * Payment receivers from BmsPaymentDto are converted to the Receiver entity here.
 */
package com.valralio.ipc.cleanarch

import com.valralio.ipc.cleanarch.entities.Receiver
import com.valralio.storeapi.datamanager.model.bms.BmsPaymentDto
import log.Logger

object DataValidChecker {
    @Throws(NeedMoreParameter::class)
    fun getValidOrThrowException(value: String?, valueName: String): String {
        // Whitespace-only strings are rejected too. After this check the smart cast lets the
        // nullable parameter be returned as String.
        if (value.isNullOrBlank()) {
            throw NeedMoreParameter("Mandatory \"$valueName\" is null or blank.")
        }

        // Success case
        return value
    }

    @Throws(NeedMoreParameter::class)
    fun getValidReceiversOrThrowException(
        value: List<BmsPaymentDto.Receiver?>?,
        valueName: String
    ): List<Receiver> {
        if (value.isNullOrEmpty()) {
            throw NeedMoreParameter("Mandatory \"$valueName\" is null or empty.")
        }

        val validList = mutableListOf<Receiver>()
        for (element in value) {
            if (element == null) {
                continue
            }

            // A receiver is kept only with a non-blank mdn. The !! below relies on this check.
            if (element.mdn.isNullOrBlank()) {
                continue
            }

            validList.add(
                Receiver(
                    mdn = element.mdn!!,
                    name = element.name ?: "", // 선물할 대상의 이름. name이 제공되지 않은 경우 빈 문자열로 처리
                    giftMsg = element.giftMsg ?: "" // 대상에게 전달할 축하메시지. giftMsg가 제공되지 않은 경우 빈 문자열로 처리
                )
            )
        }

        if (validList.isEmpty()) {
            throw NeedMoreParameter("Mandatory \"$valueName\" has only children have null or blank mdn")
        }

        // This count covers both null entries and blank-mdn entries. For example, three receivers
        // with one null and one blank mdn return a single Receiver and warn that 2 were lost.
        if (validList.size != value.size) {
            Logger.warn("\"$valueName\" is lost ${value.size - validList.size} child because they are null or blank mdn.")
        }

        // Success case
        return validList
    }

    @Throws(NeedMoreParameter::class)
    fun getValidOrThrowException(value: List<String?>?, valueName: String): List<String> {
        if (value.isNullOrEmpty()) {
            throw NeedMoreParameter("Mandatory \"$valueName\" is null or empty.")
        }

        val validList = mutableListOf<String>()
        for (element in value) {
            // Only null or empty entries are dropped. A whitespace-only string is kept.
            if (element.isNullOrEmpty()) {
                continue
            }

            validList.add(element)
        }

        if (validList.isEmpty()) {
            throw NeedMoreParameter("Mandatory \"$valueName\" has only children are null or blank.")
        }

        if (validList.size != value.size) {
            Logger.warn("\"$valueName\" is lost ${value.size - validList.size} children are null or blank.")
        }

        // Success case
        return validList
    }
}
