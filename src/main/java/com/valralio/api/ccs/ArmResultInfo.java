/*
 * Pairs a result code with a message; @Keep protects the class and constructor from shrinking.
 */
package com.valralio.api.ccs;

import androidx.annotation.Keep;

@Keep
public class ArmResultInfo {
    int resultCode;
    String resultMessage;

    @Keep
    public ArmResultInfo(int resultCode, String resultMessage) {
        this.resultCode = resultCode;
        this.resultMessage = resultMessage;
    }
}
