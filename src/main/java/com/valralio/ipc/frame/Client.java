/*
 * Mutable pair of a verifier and a crypto tool, set at construction and replaceable through
 * setters; it adds no behaviour of its own.
 */
package com.valralio.ipc.frame;

import com.valralio.ipc.common.crypto.CryptoToolInterface;
import com.valralio.ipc.security.VerifierInterface;

public class Client {

    private VerifierInterface mVerifier;
    private CryptoToolInterface mCryptoTool;

    /**
     * Neither argument is checked, so null is stored as given.
     */
    public Client(VerifierInterface verifier, CryptoToolInterface cryptoTool) {
        mVerifier = verifier;
        mCryptoTool = cryptoTool;
    }

    public VerifierInterface getVerifier() {
        return mVerifier;
    }

    public void setVerifier(VerifierInterface verifier) {
        mVerifier = verifier;
    }

    public CryptoToolInterface getCryptoTool() {
        return mCryptoTool;
    }

    public void setCryptoTool(CryptoToolInterface cryptoTool) {
        mCryptoTool = cryptoTool;
    }

}
