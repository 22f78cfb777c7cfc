/*
 * Business-rule error built on CodeMessageException's code-and-message storage.
 */
package com.valralio.api.model.exception;

public class BusinessLogicError extends CodeMessageException {
    private static final long serialVersionUID = -7771060510890971328L;

    public BusinessLogicError(String msg) {
        // The code becomes null here, not the empty string.
        this(null, msg);
    }

    public BusinessLogicError(String errCd, String msg) {
        super(errCd, msg);
    }

    public BusinessLogicError(int errCd, String msg) {
        super(errCd, msg);
    }

    public BusinessLogicError(CodeMessageException e) {
        // Wraps e as the cause without copying e's error code, so getErrCode returns the empty
        // string.
        super(e);
    }
}
