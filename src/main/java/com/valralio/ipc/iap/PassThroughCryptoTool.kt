/*
 * Returns text unchanged both ways; used when a client has no stored crypto tool.
 */
package com.valralio.ipc.iap

import com.valralio.ipc.common.crypto.CryptoToolInterface

class PassThroughCryptoTool : CryptoToolInterface {
    override fun encrypt(plainText: String?): String? {
        return plainText
    }

    override fun decrypt(encryptedBase64Text: String?): String? {
        return encryptedBase64Text
    }

}
