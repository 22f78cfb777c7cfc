/*
 * Coded server-side error; the wrapping constructor keeps the cause but leaves the code empty.
 */
package com.valralio.api.model.exception;

public class ServerError extends CodeMessageException {
    private static final long serialVersionUID = 4010509803237050559L;

    public ServerError(String errCd, String msg) {
        super(errCd, msg);
    }

    public ServerError(Exception e) {
        super(e);
    }

    public ServerError(int errCd, String msg) {
        super(errCd, msg);
    }
}
