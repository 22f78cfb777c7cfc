package com.valralio.storeapi.common.datamanager

import com.valralio.storeapi.common.datamanager.model.VerifyLicenseDto
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Retrofit fills version and packageName into the URL path. The body goes out as given, so build
 * it with VerifyLicenseDto.Request.makeBody().
 */
interface IVerifyLicenseApi {
    /**
     * Iap 인증요청
     *
     * @param version 부가서비스버전
     * @param packageName 사용자 SP가 등록한 package name
     * @param body 요청 body 정보
     */
    @POST("api/license/verify/{version}/{packageName}")
    fun checkLicense(
            @Path("version") version: Int,
            @Path("packageName") packageName: String,
            @Body body: RequestBody)
    : Call<VerifyLicenseDto.Response>

}
