/*
 * Unchecked exception that carries an integer error code, set at construction and read back
 * through getErrorCode.
 */
package com.valralio.extern.iap;

public class IapRuntimeException extends RuntimeException {
    private static final long serialVersionUID = 5458023852202042677L;

    private final int errorCode;

    public IapRuntimeException(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
