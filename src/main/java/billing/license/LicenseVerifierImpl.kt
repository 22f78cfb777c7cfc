/*
 * Checks a license token with a remote source and turns the reply into a OneStoreResult.
 * verifyLicense builds a request body from the token and nonce, calls the data source, and maps
 * the reply by its responseCode. A code of 0 gives Success with the license data, any other code
 * gives Failure, and thrown exceptions go through handleThrowable.
 */
package billing.license

import com.valralio.service.data.response.OneStoreResult
import com.valralio.service.data.response.inapp.License
import com.valralio.service.data.response.inapp.LicensingResponseData
import repository.LicensingRepository
import calbenor.service.data.extern.licensing.LicensingDataSource
import calbenor.service.data.extern.licensing.dto.VerifyLicenseDto

class LicenseVerifierImpl(private val dataSource: LicensingDataSource): LicensingRepository {
    override suspend fun verifyLicense(
        packageName: String,
        nonce: Long,
        apiVersion: Int,
        token: String
    ): OneStoreResult<Any> {
        val body = VerifyLicenseDto.Request(token, nonce).makeBody()
        // runCatching also catches a cast failure if checkLicense returns something other than
        // VerifyLicenseDto.Response, so it becomes a result instead of a thrown exception.
        return runCatching {
            dataSource.checkLicense(
                apiVersion,
                packageName,
                body) as VerifyLicenseDto.Response
        }.fold(
            onSuccess = { response ->
                if (response.responseCode == 0) {
                    // Only responseCode 0 reaches here, and the signature is passed along beside
                    // the rebuilt License.
                    OneStoreResult.Success(
                        LicensingResponseData(
                            responseCode = response.responseCode,
                            license = License(
                                licenseState = response.license.licenseState,
                                purchaseId = response.license.purchaseId,
                                nonce = response.license.nonce,
                                verifiedTime = response.license.verifiedTime,
                                validityTime = response.license.validityTime
                            ),
                            signature = response.signature
                        )
                    )
                } else {
                    // The nonzero responseCode is carried as text, so 3 becomes "3", with an empty
                    // message.
                    OneStoreResult.Failure(
                        code = response.responseCode.toString(),
                        message = ""
                    )
                }
            },
            onFailure = { e ->
                OneStoreResult.handleThrowable(e)
            }
        )
    }
}
