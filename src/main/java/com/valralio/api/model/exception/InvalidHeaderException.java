/*
 * Checked exception carrying only a detail message about a rejected header.
 */
package com.valralio.api.model.exception;

public class InvalidHeaderException extends Exception {
    private static final long serialVersionUID = 4796774869565948933L;

    public InvalidHeaderException(String detailMessage) {
        super(detailMessage);
    }
}
