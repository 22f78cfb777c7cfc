package com.valralio.storeapi.common.exceptions;

public class DataManagerException extends Exception {
    private static final long serialVersionUID = -3332849955833657060L;

    private String code = null;

    public DataManagerException(Exception exception) {
        super(exception);

        code = "";
    }

    public DataManagerException(String code, String msg) {
        super(msg == null ? "" : msg);

        this.code = code == null ? "" : code;
    }

    public DataManagerException(String msg) {
        this(null, msg);
    }

    public String getCode() {
        return code;
    }
}
