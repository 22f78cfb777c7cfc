/*
 * Declares an exception type that carries only a message string.
 */
package app.v3check

class DetectorException(message: String) : Exception(message)
