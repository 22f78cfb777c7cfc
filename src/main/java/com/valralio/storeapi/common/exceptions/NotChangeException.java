package com.valralio.storeapi.common.exceptions;

/**
 * 이전 작업과 결과에 따라 변경/반영이 필요없을 경우
 */
public class NotChangeException extends Exception {
    private static final long serialVersionUID = 1289685443277366972L;

    private String code = null;

    public NotChangeException(Exception exception) {
        super(exception);

        code = "";
    }

    public NotChangeException(String code, String msg) {
        super(msg == null ? "" : msg);

        this.code = code == null ? "" : code;
    }

    public NotChangeException(String msg) {
        this(null, msg);
    }

    public String getCode() {
        return code;
    }
}
