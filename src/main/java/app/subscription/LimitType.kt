/*
 * Maps subscription limit kinds to their LimitConstants codes, and UNDEFINED carries code 0.
 */
package app.subscription

import dc.LimitConstants

enum class LimitType(private val code: Int) {
    UNDEFINED(0),
    UNLIMIT(LimitConstants.UNLIMIT),
    TIME(LimitConstants.TIME),
    DAY(LimitConstants.DAY),
    MONTH(LimitConstants.MONTH),
    YEAR(LimitConstants.YEAR),
    TODAY(LimitConstants.TODAY),
    THIS_MONTH(LimitConstants.THIS_MONTH),
    THIS_YEAR(LimitConstants.THIS_YEAR),
    MINUTE(LimitConstants.MINUTE),
    EXTINCTION(LimitConstants.EXTINCTION);
    fun getCode(): Int = code
    companion object {
        fun fromName(name: String?): LimitType =
            entries.firstOrNull { it.name == name } ?: UNDEFINED
    }
}
