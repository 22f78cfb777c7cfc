/*
 * Resolves signing hashes for a list of packages, serving them from the hash cache only when every
 * package is cached and otherwise asking the CCS data source. getApkSignedHashList checks the
 * cache first. On any miss it sends the request and converts the response through
 * toOneStoreResult. That conversion's transform, toSignedHashList, writes each returned package's
 * hashes back into the cache, so a later call for the same packages can be answered without a
 * request.
 */
package app.ccs.repository

import app.api.CcsDataSource
import com.valralio.api.model.CallerInfo
import com.valralio.service.data.response.OneStoreResult
import com.valralio.service.data.response.common.SignedHashResponseData
import com.calbenor.service.data.api.data.HeaderConfigDataMapper
import log.Logger
import provider.HashCacheProvider
import repository.SignedHashRepository
import calbenor.service.data.ccs.dto.CcsApkSignedHashDto
import calbenor.service.data.ccs.dto.CcsBaseDto

class ApkSignedHashRepositoryImpl(
    private val ccsDataSources: CcsDataSource,
    private val hashCacheProvider: HashCacheProvider,
) : SignedHashRepository {

    /**
     * Returns Success only when the error code parses to 0, and any other number becomes Failure
     * with the response's code and message. A code that does not parse, or a transform that
     * throws, goes to handleThrowable instead. For example, "0" gives Success(transform()) and
     * "-3" gives Failure("-3", message).
     */
    @Suppress("SameParameterValue")
    private fun <R : CcsBaseDto.Response, T : Any> R.toOneStoreResult(
        transform: R.() -> T?,
    ): OneStoreResult<T?> {
        return runCatching {
            if (this.errorInfo.code.toInt() == 0) { //success
                OneStoreResult.Success(transform())
            } else {
                OneStoreResult.Failure(
                    this.errorInfo.code,
                    this.errorInfo.message,
                )
            }
        }.getOrElse { e -> OneStoreResult.handleThrowable(e) }
    }

    /**
     * CCS 응답 결과로 APK signed hash 리스트를 구성합니다.
     * 동시에 새로 받아온 해시 정보를 캐시에도 추가 업데이트 합니다.
     *
     * @param this APK signed hash 응답값
     * @return 패키지명과 Apk signed hash 배열의 쌍 리스트
     */
    private fun CcsApkSignedHashDto.Response.toSignedHashList(): List<SignedHashResponseData> {
        // Each entry keeps the signing key hash and then the upload key hash, dropping empty
        // strings, so an entry with both empty gets an empty list.
        val responseList = this.binaryInfoList?.map { info ->
            val pack = info.packageName
            val hashList =
                arrayListOf(info.apkSignedKeyHash, info.uploadKeyHash).filter { it.isNotEmpty() }

            SignedHashResponseData(pack, hashList).apply {
                // Caching happens inside the map, once per returned entry, even when the list is
                // later logged or returned empty.
                hashCacheProvider.put(this.packageName, this.apkHashList)
            }
        }
        Logger.d(TAG, "========== $CACHE_MISS ==========")
        Logger.d(TAG, "getApkSignedHashList()::Response: $responseList")

        // A null binaryInfoList still ends as Success with an empty list rather than a failure.
        return responseList ?: run {
            Logger.w(TAG, "getApkSignedHashList()::Response.binaryInfoList is null")
            emptyList()
        }
    }

    /**
     * A single miss sends the whole packageList, not only the missing names, and the result then
     * comes from the response alone. For [a, b] with only a cached, the request carries [a, b] and
     * the cached entry for a is not used.
     */
    override suspend fun getApkSignedHashList(
        callerInfo: CallerInfo,
        packageList: List<String>,
    ): OneStoreResult<List<SignedHashResponseData>?> {
        //캐시에 없는 패키지 List
        val missPackageList = mutableListOf<String>()
        val cachedList = mutableListOf<SignedHashResponseData>()

        packageList.forEach { packageName ->
            val cachedHashList = hashCacheProvider.get(packageName)

            // An empty cached list counts as a miss, the same as an absent entry.
            if (cachedHashList.isEmpty()) {
                missPackageList += packageName
            } else {
                cachedList += SignedHashResponseData(packageName, cachedHashList)
            }
        }

        //캐시에 없는 패키지가 있으면 전체 패키지로 CCS 호출
        return if (missPackageList.isNotEmpty()) {
            (ccsDataSources.requestApkSignedHash(
                headers = HeaderConfigDataMapper.create(callerInfo),
                packageNames = packageList,
            ) as CcsApkSignedHashDto.Response).toOneStoreResult { toSignedHashList() }
        }
        //캐시값만 있는 경우
        else {
            Logger.d(TAG, "========== $CACHE_HIT ==========")
            Logger.d(TAG, "getApkSignedHashList()::Cache: $cachedList")
            OneStoreResult.Success(cachedList)
        }
    }

    companion object {
        private const val TAG = "ApkSignedHashRepositoryImpl"
        private const val CACHE_HIT = "APK_SIGNED_HASH_CACHE_HIT"
        private const val CACHE_MISS = "APK_SIGNED_HASH_CACHE_MISS"
    }
}
