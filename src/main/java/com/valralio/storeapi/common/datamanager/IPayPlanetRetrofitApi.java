/*
 * Declares Retrofit POST calls that send a payment request and fetch payment results.
 */
package com.valralio.storeapi.common.datamanager;

import com.valralio.storeapi.common.datamanager.model.IapPaymentRequestDto;
import com.valralio.storeapi.common.datamanager.model.IapPaymentResponseDto;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface IPayPlanetRetrofitApi {
  /**
   * Both result methods post to the same absolute path, which replaces the base URL's path. They
   * differ only in returning the raw body or a parsed DTO.
   */
  @POST("/iap/go/api/payment/result/v1")
  Call<ResponseBody> getIapResponseBodyV16ForSamsung(@Body RequestBody requestBody);

  @POST("/iap/go/api/payment/result/v1")
  Call<IapPaymentResponseDto.Response> getIapResponseBodyForSamsung(@Body RequestBody requestBody);

  /**
   * The "." path posts to the base URL itself.
   */
  @POST(".")
  Call<IapPaymentRequestDto.Response> getIapRequestBodyForSamsung(@Body IapPaymentRequestDto.Request requestBody);
}
