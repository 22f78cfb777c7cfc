/*
 * Pairs integer proration modes with string codes and looks entries up by integer.
 */
package com.valralio.service.data.inapp

enum class ProrationMode(val mode: Int, val code: String) {
    UNKNOWN_PRORATION_MODE(0, ""),
    WITH_TIME_PRORATION(1, "OR080201"),
    CHARGE_PRORATED_PRICE(2, "OR080202"),
    WITHOUT_PRORATION(3, "OR080203"),
    DEFERRED(4, "OR080204");

    companion object {
        /**
         * Unmatched values, for example 7, give UNKNOWN_PRORATION_MODE.
         */
        fun from(mode: Int) = entries.firstOrNull { it.mode == mode } ?: UNKNOWN_PRORATION_MODE
    }
}
