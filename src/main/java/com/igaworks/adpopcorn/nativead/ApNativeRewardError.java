package com.igaworks.adpopcorn.nativead;

/** A load failure of the widget: the server's result code (or 1000 no campaign, 5000 timeout, 9999 unknown) and message. */
public class ApNativeRewardError {
    private final int errorCode;
    private final String errorMessage;

    public ApNativeRewardError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() { return errorCode; }

    public String getErrorMessage() { return errorMessage; }
}
