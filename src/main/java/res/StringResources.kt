package res

/**
 * Resource-id holder: the payment server's RSA public key parts that crypto.PayRequestSender encrypts the payment and
 * command requests with (R.string ids). They hold the key of the server stand-in (stubs/server); the real server's key is
 * not in the tree.
 */
object StringResources {
    @JvmField
    val rsaModulus: Int = R.string.iap_payment_rsa_modulus

    @JvmField
    val rsaExponent: Int = R.string.iap_payment_rsa_exponent
}
