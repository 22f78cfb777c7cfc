package app.crypto

/**
 * Auth Nonce Data 를 저장하는 Data Class
 */
data class NonceData(
    val cipherNonce: String,
    val cipherIV: String,
    val cipherAlgorithm: String,
    val timeGap: Long
) {
    /**
     * The time gap is not checked, so a zero gap still counts as complete.
     */
    fun hasAllFields(): Boolean =
            (cipherNonce.isNotEmpty()
                    && cipherIV.isNotEmpty()
                    && cipherAlgorithm.isNotEmpty())
}
