/*
 * Retrofit interface for one POST to sync/v1, resolved against the base URL that
 * DmpRetrofitManager sets.
 */
package com.valralio.dmp.datamanager

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface IDmpRetrofitApi {
    @POST("sync/v1")
    fun sendGoogleAdid(@Body body: RequestBody): Call<ResponseBody>
}
