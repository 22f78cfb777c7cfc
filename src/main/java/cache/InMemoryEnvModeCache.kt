package cache

import com.valralio.service.data.inapp.EnvMode
import log.Logger

// EnvCache 인터페이스를 구현한 EnvMode 캐시 구현체입니다.
class InMemoryEnvModeCache // EnvCache 인터페이스의 구현 클래스입니다.
    : EnvCache {
    // EnvMode 정보를 저장할 LinkedHashMap을 생성합니다.
    private val envModes: MutableMap<String, EnvMode> = LinkedHashMap()

    /**
     * 패키지의 EnvMode 를 가져옵니다.
     * @param packageName 패키지명
     * @return EnvMode, 데이터가 없는 경우엔 기본값 UNKNOWN
     */
    override fun getEnvMode(packageName: String): EnvMode? {
        // 지정된 패키지에 대한 EnvMode를 가져옵니다. 없을 경우에는 기본 환경 모드인 EnvMode.UNKNOWN을 반환합니다.
        if (envModes.containsKey(packageName)) {
            // The map holds no nulls, so this fallback and the one below both yield UNKNOWN for an
            // unknown package; the nullable return type is never null here.
            return envModes[packageName] ?: EnvMode.UNKNOWN
        }
        return EnvMode.UNKNOWN
    }

    /**
     * 패키지의 EnvMode 를 변경합니다.
     * @param packageName 패키지명
     * @param envMode 변경할 EnvMode
     */
    override fun putEnvMode(packageName: String, envMode: EnvMode) {
        // 지정된 패키지의 EnvMode를 저장합니다.
        Logger.debug(TAG, "putEnvMode: [$packageName]: $envMode")
        // A repeated package name overwrites the earlier mode and keeps its original insertion
        // position.
        envModes[packageName] = envMode
    }

    // Empties every package's mode, after which every lookup returns UNKNOWN until putEnvMode is
    // called again.
    override fun clear() {
        // 모든 EnvMode 데이터를 삭제합니다.
        envModes.clear()
    }

    // The log tag differs from the class name, so searches for this class in logs must use this
    // tag.
    companion object {
        // 로그에 사용될 태그입니다.
        private const val TAG = "IapEnvCacheProviderImpl"
    }
}
