/*
 * Checked exception for insufficient storage, with or without a message.
 */
package com.valralio.api.model.exception;

public class StorageDeficitException extends Exception {
    private static final long serialVersionUID = -2960422407303922380L;

    public StorageDeficitException() {
        super();
    }

    public StorageDeficitException(String message) {
        super(message);
    }
}
