package app.iap.billing

import android.os.Binder
import com.valralio.api.model.CallerInfo
import com.valralio.service.core.exceptions.iap.IapRuntimeException
import com.valralio.service.data.response.OneStoreResult
import provider.DeviceProvider
import log.Logger
import repository.SignedHashRepository
import app.util.CommonUtil

/**
 * 앱/호출자(caller) 검증을 담당하는 컴포넌트
 */
class AppValidator(
    private val signedHashRepository: SignedHashRepository,
    private val deviceProvider: DeviceProvider,
) {

    /**
     * 호출자의 API 버전 및 패키지명을 검증합니다.
     * @param apiVersion 클라이언트 API 버전
     * @param packageName 호출자 패키지명
     * @param shouldValidate 서명 검증 수행 여부
     * @return 검증 결과 코드
     */
    suspend fun validateCaller(
        apiVersion: Int,
        packageName: String,
        shouldValidate: Boolean,
    ): Int {
        // [1] 지원하지 않는 API 버전(5 미만) 필터링
        if (apiVersion < 5) {
            // Versions below 5 get 11 before any check runs.
            return 11
        }

        // [2] API 버전별 검증 로직 분기
        return try {
            // API 5 버전은 검증 중 발생한 예외를 별도 코드로 변환
            if (apiVersion == 5) {
                // For API 5 every IapRuntimeException becomes 3 or 2 inside
                // checkSecurityStateCode, so the catch below only sees exceptions from later
                // versions.
                checkSecurityStateCode(apiVersion, packageName, shouldValidate)
            } else {
                // 그 이상 버전은 검증 결과를 그대로 반환
                checkSecurityState(apiVersion, packageName, shouldValidate)
            }
        } catch (e: IapRuntimeException) {
            Logger.logError("AppValidationUseCase", "invoke() error: ${e.code}")
            // For versions above 5 the exception code itself is the result.
            e.code
        }
    }

    /**
     * 호출자의 서명 해시(Signed Hash) 목록을 반환합니다.
     * @param callingUid 호출자 UID
     * @param callerPackageName 호출자 패키지명
     * @return APK 서명 해시 목록
     */
    fun getSignedHashes(callingUid: Int, callerPackageName: String): List<String> {
        // [1] 허용된 패키지 목록에 있는지 확인
        if (!containsIgnoreCase(deviceProvider.getCallerPackageNames(callingUid), callerPackageName)) {
            // Rejection uses 12, the same code a failed caller check returns.
            throw IapRuntimeException(12)
        }
        // [2] 로컬 디바이스에서 APK 해시값 추출
        return deviceProvider.getApkHashes(callerPackageName)
    }

    /**
     * 보안 검증 수행 시 예외 처리를 포함하여 에러 코드를 반환합니다. (API 5 전용)
     */
    private suspend fun checkSecurityStateCode(
        apiVersion: Int,
        packageName: String,
        shouldValidate: Boolean
    ): Int {
        return try {
            checkSecurityState(apiVersion, packageName, shouldValidate)
        } catch (e: IapRuntimeException) {
            // Code 99999 maps to 3 and every other IapRuntimeException code to 2.
            if (e.code == 99999) {
                3
            } else {
                2
            }
        }
    }

    /**
     * 호출자의 UID, 패키지명 및 서명 해시를 순차적으로 대조합니다.
     */
    private suspend fun checkSecurityState(
        apiVersion: Int,
        packageName: String,
        shouldValidate: Boolean
    ): Int {
        // [1] 서명 검증을 수행하지 않는 모드라면 즉시 성공
        if (!shouldValidate) return 0

        // [2] 호출자 UID 조회 및 호출자 정보 생성
        val callingUid = Binder.getCallingUid()
        val callerInfo = CallerInfo(
            "OneStore-InApp",
            packageName,
            CommonUtil.toLegacyApiVersion(apiVersion)
        )

        Logger.logDebugWithTag("AppValidationUseCase", "checkSecurityStateLatest() callingUid :: $callingUid")

        // [3] 패키지명 대조 및 서버 서명 해시 검증 수행
        return if (checkCaller(callingUid, callerInfo)) {
            0
        } else {
            12
        }
    }

    /**
     * UID 기반 패키지명 매칭 확인 및 서명 원격 검증 수행
     */
    suspend fun checkCaller(uid: Int, callerInfo: CallerInfo): Boolean {
        val packageNames = deviceProvider.getCallerPackageNames(uid)
        // The requested name must belong to the UID, compared ignoring case, but the hash check
        // then covers every package sharing that UID.
        return if (containsIgnoreCase(packageNames, callerInfo.callerPackageName)) {
            // UID에 속한 패키지 목록 순서대로 해시값 대조
            verifyApkHashes(callerInfo, packageNames)
        } else {
            false
        }
    }

    /**
     * 로컬 APK 서명 해시와 원스토어 서버에서 받은 해시를 대조하여 유효성 검사
     */
    private suspend fun verifyApkHashes(callerInfo: CallerInfo, packageNames: List<String>): Boolean {
        // Any result other than Success yields false; nothing is thrown here.
        val hashResult = signedHashRepository.fetchSignedHashes(callerInfo, packageNames)

        if (hashResult is OneStoreResult.Success) {
            // 서버로부터 받은 패키지별 서명 해시 리스트 Map 생성
            val hashMap = hashResult.data.associateBy { it.packageName }
            
            // Packages are tried in the order the UID reports them; the first with any local hash
            // in its server list passes. A package absent from the server data gets an empty list
            // and cannot match.
            packageNames.forEach { packageName ->
                // 로컬 해시값 획득
                val localHashes = deviceProvider.getApkHashes(packageName)
                // 서버 해시값 획득
                val serverHashes = hashMap[packageName]?.apkHashList ?: emptyList()

                // 로컬 해시값과 서버 해시값 중 하나라도 일치하면 검증 성공
                if (localHashes.any { serverHashes.contains(it) }) {
                    return true
                }
            }
        }
        return false
    }

    private fun containsIgnoreCase(list: List<String>, value: String): Boolean =
        list.any { it.equals(value, ignoreCase = true) }

    companion object
}
