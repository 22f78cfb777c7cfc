package repository

import com.valralio.service.data.response.OneStoreResult

/** The licence check of an app with the licence server (LicenseVerifierImpl fills it). */
interface LicensingRepository {
    suspend fun verifyLicense(packageName: String, nonce: Long, apiVersion: Int, token: String): OneStoreResult<Any>
}
