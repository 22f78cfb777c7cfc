package app.ccs

import app.config.ApiConfig
import app.crypto.AuthRequestType
import app.crypto.CryptoParams
import com.calbenor.core.service.app.common.header.HeaderConfigData

/**
 * The request headers of a CCS call (app.request.header.RequestHeaderProvider builds them over
 * app.header.HeaderBuilder). The remote data sources call it as build(...).
 */
interface CcsHeaders {
    fun buildHeaders(
        headerConfigData: HeaderConfigData,
        cryptoParams: CryptoParams?,
        apiConfig: ApiConfig?,
        koreaHeaderType: AuthRequestType?,
        path: String,
        statisticsLog: String
    ): Map<String, String>

    // the names the remote data sources use
    fun build(
        headerConfigData: HeaderConfigData,
        url: CryptoParams?,
        params: ApiConfig?,
        requestType: AuthRequestType?,
        urlKey: String,
        statcisData: String
    ): Map<String, String> = buildHeaders(headerConfigData, url, params, requestType, urlKey, statcisData)
}
