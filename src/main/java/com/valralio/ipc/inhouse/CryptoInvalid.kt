/*
 * Exception subclass with nothing beyond the message passed to Exception.
 */
package com.valralio.ipc.inhouse

class CryptoInvalid(message: String) : Exception(message)
