/*
 * Queries AppInfoRepository for a package, sending an empty name when packageName is null.
 */
package openapi

import appinfo.AppInfoRepository
import appinfo.AppInfoRequest

class OpenApiUseCase(private val openapiRepository: AppInfoRepository)  {
    suspend operator fun invoke(packageName: String?) = openapiRepository.query(AppInfoRequest(packageName.orEmpty(), "", ""))
}
