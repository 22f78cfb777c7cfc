/*
 * Checked exception that pairs a message with an error code held as a string, so a numeric code is
 * kept as its decimal text.
 */
package com.valralio.api.model.exception;

public class CodeMessageException extends Exception {
    private static final long serialVersionUID = 5092978038580135993L;
    private String mErrCode = "";

    public CodeMessageException(int errCode, String errMsg) {
        super(errMsg);
        mErrCode = String.valueOf(errCode);
    }

    public CodeMessageException(Exception e) {
        // The code stays empty when wrapping.
        super(e);
    }

    public CodeMessageException(String errCode, String errMsg) {
        super(errMsg);
        mErrCode = errCode;
    }

    public CodeMessageException(String errMsg) {
        this("", errMsg);
    }

    public CodeMessageException(int errCode) {
        this(errCode, "");
    }

    public String getErrCode() {
        return mErrCode;
    }

    /**
     * Overloads Object.equals rather than overriding it, and is true only when the code's text
     * matches, e.g. 7 matches "7".
     */
    public boolean equals(int err) {
        return (String.valueOf(err).equals(mErrCode));
    }
}
