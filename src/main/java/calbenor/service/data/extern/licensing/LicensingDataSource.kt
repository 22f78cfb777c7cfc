/*
 * Declares a suspending license check that sends a prebuilt body, such as
 * VerifyLicenseDto.Request.makeBody() returns, and yields a VerifyLicenseDto.Response.
 */
package calbenor.service.data.extern.licensing

import okhttp3.RequestBody

import calbenor.service.data.extern.licensing.dto.VerifyLicenseDto

interface LicensingDataSource {
    suspend fun checkLicense(
        apiVersion: Int,
        packageName: String,
        body: RequestBody,
    ): VerifyLicenseDto.Response
}
