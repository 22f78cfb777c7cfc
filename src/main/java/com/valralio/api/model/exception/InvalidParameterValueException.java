/*
 * Checked exception for a rejected parameter value, with constructors taking no argument, a
 * message, a cause, or both.
 */
package com.valralio.api.model.exception;

public class InvalidParameterValueException extends Exception {
    private static final long serialVersionUID = 1504051324002704457L;

    public InvalidParameterValueException() {
        super();
    }
    public InvalidParameterValueException(String message) {
        super(message);
    }

    /**
     * The message defaults to the cause's toString.
     */
    public InvalidParameterValueException(Throwable cause) {
        super(cause);
    }

    public InvalidParameterValueException(String message, Throwable cause) {
        super(message, cause);
    }
}
