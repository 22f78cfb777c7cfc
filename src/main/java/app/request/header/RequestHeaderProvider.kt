/*
 * Implements CcsHeaders by passing the header config, auth request type, path and statistics log
 * to HeaderBuilder. The crypto parameters and API config are not passed on.
 */
package app.request.header

import app.ccs.CcsHeaders
import app.config.ApiConfig
import app.crypto.AuthRequestType
import app.crypto.CryptoParams
import app.header.HeaderBuilder
import com.calbenor.core.service.app.common.header.HeaderConfigData

class RequestHeaderProvider(
    private val requestHeaderManager: HeaderBuilder,
    private val headerUtil: HeaderUtil,
) : CcsHeaders {

    override fun buildHeaders(
        headerConfigData: HeaderConfigData,
        cryptoParams: CryptoParams?,
        apiConfig: ApiConfig?,
        koreaHeaderType: AuthRequestType?,
        path: String,
        statisticsLog: String
    ): Map<String, String> {

        // A null auth request type is rejected with IllegalArgumentException before any header is
        // built.
        if (koreaHeaderType == null) {
            throw IllegalArgumentException("koreaHeaderType is null")
        }

        return requestHeaderManager.buildHeaders(headerConfigData, koreaHeaderType, path, statisticsLog)
    }
}
