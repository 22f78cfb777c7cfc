/*
 * Checked exception with no message, so only its type conveys the failure.
 */
package com.valralio.api.model.exception;

public class NotSupportStorageException extends Exception {
    private static final long serialVersionUID = 4539532883592670130L;
}
