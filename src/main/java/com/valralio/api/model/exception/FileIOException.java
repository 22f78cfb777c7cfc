/*
 * IOException variant that carries an int code, which callers read through getCode.
 */
package com.valralio.api.model.exception;

import java.io.IOException;

public class FileIOException extends IOException {
    private static final long serialVersionUID = -4931191199330041795L;
    /**
     * Stays -1 when the exception is built from only an exception or a message.
     */
    private int code = -1;

    public FileIOException(int errCode) {
        code = errCode;
    }

    public FileIOException(int errCode, Exception e) {
        super(e);
        code = errCode;
    }

    public FileIOException(Exception e) {
        super(e);
    }

    public FileIOException(String message) {
        super(message);
    }

    public int getCode() {
        return code;
    }
}
