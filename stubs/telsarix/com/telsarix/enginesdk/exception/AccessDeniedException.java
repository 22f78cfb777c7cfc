// A plain stand-in of the vendor scan engine's exception (com.telsarix.enginesdk.exception.AccessDeniedException),
// which is not available: named in its callers' throws clauses.
package com.telsarix.enginesdk.exception;

public class AccessDeniedException extends Exception {
    public AccessDeniedException(String message) {
        super(message);
    }
}
