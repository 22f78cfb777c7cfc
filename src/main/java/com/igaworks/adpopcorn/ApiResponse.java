package com.igaworks.adpopcorn;

/**
 * One answer of NetworkController: the body read (empty when nothing was read), whether the request timed out,
 * whether a checked package is installed, and the extra values a request carries back.
 */
public class ApiResponse {
    private String response = "";
    private boolean timeout;
    private boolean installed;
    private String extraValue;
    private String extra;

    public void setResponse(String response) { this.response = response; }

    /** NetworkController sets this true when the request ended in a socket timeout. */
    public void setSuccess(boolean timeout) { this.timeout = timeout; }

    public void setInstalled(boolean installed) { this.installed = installed; }

    public void setExtraValue(String extraValue) { this.extraValue = extraValue; }

    public void setExtra(String extra) { this.extra = extra; }

    public String getBody() { return response; }

    public String getResult() { return response; }

    public String getResponse() { return response; }

    public String getResponseString() { return response; }

    public String getResponseBody() { return response; }

    public String getData() { return response; }

    public boolean isTimeout() { return timeout; }

    public boolean isError() { return timeout; }

    public boolean hasError() { return timeout; }

    public boolean isFailed() { return timeout; }

    public boolean isNetworkError() { return timeout; }

    public boolean isInstalled() { return installed; }

    /** For a package check (codes 3 and 4): whether the package is installed. */
    public boolean isSuccess() { return installed; }

    public String getExtraValue() { return extraValue; }

    /** The reward key a complete-client-reward request (code 16) carries back. */
    public String getRewardKey() { return extraValue; }

    public String getExtra() { return extra; }
}
