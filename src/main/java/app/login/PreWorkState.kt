package app.login

import app.device.info.SimInfo

/**
 * Login 화면에 필요한 초기 정보 로딩 상태값 정의
 */
sealed class PreWorkState {
    /**
     * 사전처리 실패
     */
    data class Error(val code: Int, val msg: String?) : PreWorkState()

    /**
     * 사용자 선택이 필요한 경우 (권한, 멀티심)
     */
    data class NeedPermission(val deniedList: List<String>) : PreWorkState()
    /**
     * Holds every active SIM so the user can pick which one to use for login.
     */
    data class NeedSelectMultiSim(val simInfoList: List<SimInfo>) : PreWorkState()

    /**
     * 사전처리 미션완료
     */
    data object CompletePreWork : PreWorkState()
}
