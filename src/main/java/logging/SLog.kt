package logging

import android.util.Log

/**
 * SLog
 *
 * 로깅 유틸리티 클래스입니다.
 * Android의 기본 로깅 API를 래핑하여
 * SDK 전용 태그와 로그 활성화 설정에 따라 출력합니다.
 */

object SLog {

    /**
     * Output appears only when LogConfig reports logging as enabled, which is false by default.
     */
    fun debug(message: String) {
        if (LogConfig.isEnabled()) {
            Log.d("SDK_SLOG", message)
        }
    }

    fun error(message: String) {
        if (LogConfig.isEnabled()) {
            Log.e("SDK_SLOG", message)
        }
    }
}
