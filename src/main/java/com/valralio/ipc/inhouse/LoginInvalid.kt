/*
 * Exception subclass that adds nothing beyond the message given to Exception.
 */
package com.valralio.ipc.inhouse

class LoginInvalid(message: String) : Exception(message)
