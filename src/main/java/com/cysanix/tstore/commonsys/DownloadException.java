/*
 * An exception for the download process that carries a message, a numeric or string code, or a
 * code with a message, passing each to CodeMessageException.
 */
package com.cysanix.tstore.commonsys;

import com.valralio.api.model.exception.CodeMessageException;

/**
 * Download Process에서 사용하는 Exception.
 */
public class DownloadException extends CodeMessageException {
    private static final long serialVersionUID = 5002413083584120062L;

    public DownloadException(String message) {
        super(message);
    }

    public DownloadException(int code) {
        super(code);
    }

    /**
     * Only cause.getMessage() is passed on, not the cause itself; a null cause throws
     * NullPointerException.
     */
    public DownloadException(String code, Exception cause) {
        super(code, cause.getMessage());
    }

    public DownloadException(String code, String message) {
        super(code, message);
    }

    public DownloadException(int code, String message) {
        super(code, message);
    }

    public DownloadException(int code, Exception cause) {
        super(code, cause.getMessage());
    }
}
