/*
 * Declares the Retrofit suspend endpoints for fetching an encryption nonce and for logging in with
 * an encrypted body, returning raw Responses so status and headers stay readable.
 */
package app.datasource

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import okhttp3.RequestBody
import calbenor.service.data.ccs.dto.CcsCipherNonce
import calbenor.service.data.ccs.dto.CcsLoginDto

interface CcsApi {

    @GET("miscellaneous/auth/nonce/v3")
    suspend fun getCipherNonce(
        @HeaderMap headers: Map<String, String>
    ): Response<CcsCipherNonce.Response>

    @POST("entity/user/loginAutoUpdate/v3")
    suspend fun loginAutoUpdate(
        @HeaderMap headers: Map<String, String>,
        @Body encryptRequestBody: RequestBody
    ): Response<CcsLoginDto.AutoUpdateResponse>
}
