/*
 * Declares the Retrofit endpoints for in-app purchase calls: recurring-payment management,
 * consumption, product details, purchase lists and environment lookup. Each method is a POST whose
 * URL carries the API version and package name as path segments and whose body is the matching DTO
 * request. Callers execute the returned Call to get the DTO response.
 */
package com.valralio.storeapi.common.datamanager;

import com.valralio.storeapi.common.datamanager.model.IapConsumeDto;
import com.valralio.storeapi.common.datamanager.model.IapGetEnvDto;
import com.valralio.storeapi.common.datamanager.model.IapManageRecurringDto;
import com.valralio.storeapi.common.datamanager.model.IapProductDto;
import com.valralio.storeapi.common.datamanager.model.IapPurchaseDto;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface IIapRetrofitApi {
  /**
   * The action path segment names the recurring-payment operation to apply to the given package.
   */
  @POST("api/purchase/manageRecurringPaymentStatus/{version}/{packageName}/{action}")
  Call<IapManageRecurringDto.Response> manageRecurringProduct(
      @Path("version") int version,
      @Path("packageName") String packageName,
      @Path("action") String action,
      @Body IapManageRecurringDto.Request requestBody);

  /**
   * These paths have no leading slash, so Retrofit resolves them under the base URL's path rather
   * than the host root.
   */
  @POST("api/purchase/consume/{version}/{packageName}")
  Call<IapConsumeDto.Response> consumePurchase(
      @Path("version") int version,
      @Path("packageName") String packageName,
      @Body IapConsumeDto.Request requestBody);

  @POST("api/product/details/{version}/{packageName}/{type}")
  Call<IapProductDto.Response> getProductDetails(
      @Path("version") int version,
      @Path("packageName") String packageName,
      @Path("type") String type,
      @Body IapProductDto.Request requestBody);

  @POST("api/purchase/list/{version}/{packageName}/{type}")
  Call<IapPurchaseDto.Response> getPurchases(
      @Path("version") int version,
      @Path("packageName") String packageName,
      @Path("type") String type,
      @Body IapPurchaseDto.Request requestBody);

  @POST("api/etc/env/{version}/{packageName}")
  Call<IapGetEnvDto.Response> getEnvRetrofit(
      @Path("version") int version,
      @Path("packageName") String packageName,
      @Body IapGetEnvDto.Request requestBody);
}
