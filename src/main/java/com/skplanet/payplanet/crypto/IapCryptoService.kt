package com.skplanet.payplanet.crypto

import crypto.PasswordHasher

/**
 * The payment pages' crypto calls (storeapi.payment IapPaymentActivity / IapPopupPaymentActivity): the lock password
 * encrypted with DES/ECB under the page's key, as crypto.PasswordHasher does it.
 */
object IapCryptoService {
    @JvmStatic
    fun desEncryptEcb128(key: String, plain: String): String? = PasswordHasher().encrypt(key, plain)
}
