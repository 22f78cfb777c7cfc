package res

/**
 * Resource-id holder: the payment server's RSA public key parts that crypto.PayRequestSender encrypts the payment and
 * command requests with (R.string ids). The key is not in the tree: both strings ship empty.
 */
object StringResources {
    @JvmField
    val rsaModulus: Int = R.string.iap_payment_rsa_modulus

    @JvmField
    val rsaExponent: Int = R.string.iap_payment_rsa_exponent
}
