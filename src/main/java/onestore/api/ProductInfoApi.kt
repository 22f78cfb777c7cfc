/*
 * Retrofit suspend POST taking a caller-built RequestBody; returns the raw Response, leaving
 * status and body checks to callers.
 */
package onestore.api

import com.calbenor.core.service.openapi.data.data.GlobalAppInfoEntity
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface ProductInfoApi {
	@POST("common/productInfo/packageNm/v1")
	suspend fun fetchGlobalAppInfo(@Body requestParam: RequestBody): Response<GlobalAppInfoEntity>

}
