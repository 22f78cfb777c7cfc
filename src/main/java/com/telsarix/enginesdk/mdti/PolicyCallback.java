package com.telsarix.enginesdk.mdti;

/**
 * Reports the result of a policy request together with the ATSCPolicy that was obtained.
 */
public interface PolicyCallback {
    /**
     * Callback function to notify the user that result (policy) of the request has arrived.
     * @param retValue result value of the request
     * @param policy ATSCPolicy object. Includes the policy info such as {@code #jsonObject} and {@code #target}
     */
    void done(int retValue, ATSCPolicy policy);
}
