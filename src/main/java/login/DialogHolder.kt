/*
 * Prepares pre-login data by building a CallerInfo from the given service and package names and
 * loading the Fds login info only when the use case reports it is required.
 */
package login

import com.valralio.api.model.CallerInfo
import fds.FdsLoginInfoUseCase
import log.logDebugWithTag
import provider.DeviceProvider
import provider.TelephonyProvider

class DialogHolder(
    private val deviceProvider: DeviceProvider,
    private val telephonyProvider: TelephonyProvider,
    private val fdsLoginInfoUseCase: FdsLoginInfoUseCase
) {
    private val tag = "InhousePreLoginUseCase"

    suspend fun doPreLogin(packageName: String, serviceName: String) {
        logDebugWithTag(tag, "doPreLogin packageName : $packageName,  serviceName : $serviceName")
        // On a test device without a SIM the method returns before any Fds check; other devices
        // always go on to the check.
        if (deviceProvider.isTestDevice()) {
            if (!telephonyProvider.hasSim()) {
                return
            }
        }

        val callerInfo = CallerInfo(serviceName, packageName, 0)
        if (fdsLoginInfoUseCase.isFdsLoginRequired(callerInfo)) {
            fdsLoginInfoUseCase.loadFdsLoginInfo(callerInfo)
        }
    }

}
