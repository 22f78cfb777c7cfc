package com.valralio.service.core.exceptions.licensing

/**
 * A exception that will be thrown when an exception occurs during license processing.
 *
 */
class LicensingException(
    val code: Int,
    message: String? = null
): RuntimeException(message) {

    /**
     * A negative serialVersionUID is valid; changing it breaks deserialization of previously
     * serialized instances.
     */
    companion object {
        const val serialVersionUID = -103L
    }
}
