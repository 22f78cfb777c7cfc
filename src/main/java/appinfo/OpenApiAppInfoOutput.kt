/*
 * Reduces two different app-info entities to one data class of seven strings. The Korea path
 * copies fields straight from KoreaAppVersionEntity and takes packageName from the caller. The
 * global path takes resultCode from the caller and turns a null product, a null binaryInfo or any
 * null field into an empty string.
 */
package appinfo

import com.calbenor.core.service.openapi.data.data.GlobalAppInfoEntity
import com.calbenor.core.service.openapi.data.data.KoreaAppVersionEntity

/** 공통으로 쓰는 최소 스냅샷 (국내/글로벌 각각에서 공통 필드만 담아 사용) */
data class OpenApiAppInfoOutput(
    val resultCode: String,
    val prodId: String,
    val packageName: String,
    val version: String,
    val versionCode: String,
    val saleStatusCd: String,
    val title: String
) {
    /**
     * Naming the companion Factory does not change call sites, which stay
     * OpenApiAppInfoOutput.fromKoreaAppVersion(...).
     */
    companion object Factory {
        /**
         * Renames fields on the way: result.code becomes resultCode, verNm becomes version, verCd
         * becomes versionCode and salesStatus becomes saleStatusCd.
         */
        fun fromKoreaAppVersion(from: KoreaAppVersionEntity, packageName: String): OpenApiAppInfoOutput =
            with(from) {
                OpenApiAppInfoOutput(
                    resultCode = result.code,
                    prodId = prodId,
                    packageName = packageName,
                    version = verNm,
                    versionCode = verCd,
                    saleStatusCd = salesStatus,
                    title = title
                )
            }

        /**
         * Example: with product = null, every field except resultCode comes out empty.
         */
        fun fromGlobalAppInfo(resultCode: String, product: GlobalAppInfoEntity.Product?) = OpenApiAppInfoOutput(
            resultCode = resultCode,

            prodId = product?.prodId.orEmpty(),
            packageName = product?.binaryInfo?.packageName.orEmpty(),
            version = product?.binaryInfo?.version.orEmpty(),
            versionCode = product?.binaryInfo?.versionCode.orEmpty(),
            saleStatusCd = product?.salesStatusCd.orEmpty(),
            title = product?.title.orEmpty()
        )
    }

}
