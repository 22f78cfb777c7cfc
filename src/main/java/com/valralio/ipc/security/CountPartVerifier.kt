/*
 * Accepts a uid when any signature hash of any package owned by that uid equals one of the given
 * accepted hashes. The last uid that matched is remembered so repeat checks skip the package scan.
 */
package com.valralio.ipc.security

import provider.DeviceProvider
import com.valralio.ipc.security.VerifierInterface as SignatureVerifier

class CountPartVerifier(
    validHashList: List<String>,
    private val deviceProvider: DeviceProvider
) : SignatureVerifier {
    private val validHashList: MutableList<String> = ArrayList()
    private var mHasValidation = false
    /**
     * Only one uid is cached. Validating 1000 and then 1001 moves the cache to 1001, so the next
     * isValid(1000) scans again. Failed checks are never cached.
     */
    private var mValidUid = -1

    private fun hasValidation(uid: Int): Boolean {
        return mHasValidation && mValidUid == uid
    }

    private fun setValidation(uid: Int) {
        mHasValidation = true
        mValidUid = uid
    }

    override fun isValid(uid: Int): Boolean {
        if (hasValidation(uid)) {
            return true
        }
        for (packageName in deviceProvider.getPackagesForUid(uid)) {
            for (signature in deviceProvider.getSignatureHashes(packageName)) {
                for (validHash in validHashList) {
                    if (validHash == signature) {
                        setValidation(uid)
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * The constructor parameter shadows the property. Property initializers run before this block,
     * so the empty list exists when it receives a copy of the given hashes.
     */
    init {
        this.validHashList.addAll(validHashList)
    }
}
