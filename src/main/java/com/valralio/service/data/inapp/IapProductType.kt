/*
 * Product types, each keyed by a string value.
 */
package com.valralio.service.data.inapp

enum class IapProductType(val value: String) {
    INAPP("inapp"),
    AUTO("auto"),
    SUBS("subscription")
    ;

    companion object {
        /**
         * Exact, case-sensitive match on value; unknown strings give null.
         */
        fun from(value: String): IapProductType? = entries.firstOrNull { it.value == value }
    }
}
