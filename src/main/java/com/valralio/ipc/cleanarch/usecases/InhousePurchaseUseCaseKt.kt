/*
 * Holds extension helpers used by the purchase use case: null checks and validators that hand the
 * value and its field name to DataValidChecker and return non-null results.
 */
@file:JvmName("InhousePurchaseUseCaseKt")

package com.valralio.ipc.cleanarch.usecases

import com.valralio.ipc.cleanarch.DataValidChecker
import com.valralio.ipc.cleanarch.entities.Receiver
import com.valralio.storeapi.datamanager.model.bms.BmsPaymentDto

internal fun List<String>?.validOrThrow(thisValName: String): List<String> {
    return DataValidChecker.getValidOrThrowException(this, thisValName)
}

internal fun String?.validOrThrow(thisValName: String): String {
    return DataValidChecker.getValidOrThrowException(this, thisValName)
}

/**
 * This returns true for null, [] and [null, null], and false for [null, "a"].
 */
internal fun List<Any?>?.isNullOrEmptyOrHasOnlyNullChild() =
    this == null || this.isEmpty() || this.all { it == null }

internal fun List<BmsPaymentDto.Receiver>?.validReceiversOrThrow(thisValName: String): MutableList<Receiver> {
    // The result is copied into a new mutable list of Receiver entities.
    return DataValidChecker.getValidReceiversOrThrowException(this, thisValName).toMutableList()
}
