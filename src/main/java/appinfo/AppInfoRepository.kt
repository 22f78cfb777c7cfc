package appinfo

/**
 * The store's open API answer for one package (version, sale state, title): the Korean (IDC) or
 * the global (Azure) server, by build. appinfo2.IdcAppInfoRepository / AzureAppInfoRepository fill it.
 * The answer is null when the server answers an HTTP error.
 */
interface AppInfoRepository {
    suspend fun requestAppInfo(request: AppInfoRequest): OpenApiAppInfoOutput?

    // the name openapi.OpenApiUseCase uses
    suspend fun query(request: AppInfoRequest): OpenApiAppInfoOutput? = requestAppInfo(request)
}
