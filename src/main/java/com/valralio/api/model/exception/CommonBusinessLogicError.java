/*
 * Checked error that takes only a numeric code, stored as its decimal string, plus a message.
 */
package com.valralio.api.model.exception;

public class CommonBusinessLogicError extends CodeMessageException {
    private static final long serialVersionUID = 6712936650356712307L;

    public CommonBusinessLogicError(int errCd, String msg) {
        super(errCd, msg);
    }
}
