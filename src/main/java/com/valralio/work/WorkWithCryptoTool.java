package com.valralio.work;

import android.os.IInterface;

import com.valralio.ipc.common.crypto.CryptoToolInterface;

/**
 * Work that uses a crypto tool to encrypt / decrypt input / output values.
 */
abstract class WorkWithCryptoTool<T extends IInterface> extends Work<T> {

    private final CryptoToolInterface mCryptoTool;

    protected WorkWithCryptoTool(T callbackBinder, WorkLifeCallback finishedCallback
            , CryptoToolInterface cryptoTool) {
        super(callbackBinder, finishedCallback);
        mCryptoTool = cryptoTool;
    }

    protected CryptoToolInterface getCryptoTool() {
        return mCryptoTool;
    }
}
