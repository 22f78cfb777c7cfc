/*
 * The parsers below raise this when XML or JSON cannot be read, carrying the underlying
 * exception's text.
 */
package com.valralio.api.model.exception;

public class MalformedResponseException extends Exception {
    private static final long serialVersionUID = -1118136852840935948L;

    public MalformedResponseException(String msg) {
        super(msg);
    }
}
