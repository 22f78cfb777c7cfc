/*
 * Holds stateless helpers: a mapping from the manifest's in-app API version to an internal code,
 * request-ID building, and email and phone format checks.
 */
package app.util

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import android.util.Patterns
import com.valralio.service.common.extensions.getApplicationInfoCompat
import log.Logger
import java.util.Random

object CommonUtil {
    private var cachedLabel: String = ""

    /**
     * 인앱 API 버전을 내부 버전 값으로 변환
     *  - 4 -> 16
     *  - 5 -> 17
     *  - 6 -> 19
     *  - etc -> 21
     * @param iapApiVersion: app manifest에 명시된 버전 값
     */
    @JvmStatic
    fun toLegacyApiVersion(iapApiVersion: Int) : Int {
        // Any value other than 4, 5 or 6 maps to 21, e.g. 7 and 0 both give 21.
        return when (iapApiVersion) {
            4 -> 16
            5 -> 17
            6 -> 19
            else -> 21
        }
    }

    /**
     * API 버전 파악
     * @return 변환된 API 버전, 확인 실패 시 19
     */
    @JvmStatic
    fun getIapApiVersion(context: Context, packageName: String): Int {
        // 19 is kept only when the package is not found or metaData is null; a present metaData
        // without the key makes getInt return 0, which maps to 21, not 19.
        var versionNumber = 19
        try {
            val appInfo = context.packageManager.getApplicationInfoCompat(packageName, PackageManager.GET_META_DATA)
            versionNumber = toLegacyApiVersion(appInfo.metaData.getInt("iap:api_version")) // 인앱 API 버전 번호
        } catch (e: PackageManager.NameNotFoundException) {
            Logger.error("CommonUtil", "error : " + e.message)
        } catch (e: NullPointerException) {
            Logger.error("CommonUtil", "error : " + e.message)
        }
        return versionNumber
    }


    /**
     * 요청 ID 생성
     *
     * @param uuid
     */
    @JvmStatic
    fun createRequestId(uuid: String): String {
        // nextInt(900) yields 0..899, so adding 100 always gives three digits, e.g. 42 becomes
        // 142, appended after the millisecond count and before "-" and the uuid.
        return System.currentTimeMillis().toString() + (Random().nextInt(900) + 100) + "-" + uuid
    }

    fun isValidEmail(target: CharSequence): Boolean {
        // Emptiness is tested before trimming, so whitespace-only input passes that test but fails
        // the pattern match.
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target.trim()).matches()
    }

    fun isValidPhone(target: CharSequence): Boolean {
        return !TextUtils.isEmpty(target) && Patterns.PHONE.matcher(target.trim()).matches()
    }
}
