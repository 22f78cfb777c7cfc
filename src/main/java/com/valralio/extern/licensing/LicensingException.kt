/*
 * Exception that carries an integer error code, which stays 0 when the no-argument constructor is
 * used.
 */
package com.valralio.extern.licensing

class LicensingException : Exception {

    var errorCode: Int = 0

    constructor()

    constructor(code: Int) {
        this.errorCode = code
    }

    constructor(code: Int, message: String) : super(message) {
        this.errorCode = code
    }
}
