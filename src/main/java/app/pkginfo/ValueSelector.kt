package app.pkginfo

/**
 * Picks a value by a condition: valueIf gives the value when the condition holds, else null (the
 * caller's `?:` supplies the other branch); toYesNo gives the "Y"/"N" flag the server APIs take.
 */
object ValueSelector {
    @JvmStatic
    fun <T> valueIf(condition: Boolean, value: T): T? = if (condition) value else null

    @JvmStatic
    fun toYesNo(value: Boolean): String = if (value) "Y" else "N"
}
