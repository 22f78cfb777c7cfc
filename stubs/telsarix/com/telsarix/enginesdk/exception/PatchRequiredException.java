// A plain stand-in of the vendor scan engine's exception (com.telsarix.enginesdk.exception.PatchRequiredException),
// which is not available: named in its callers' throws clauses.
package com.telsarix.enginesdk.exception;

public class PatchRequiredException extends Exception {
    public PatchRequiredException(String message) {
        super(message);
    }
}
