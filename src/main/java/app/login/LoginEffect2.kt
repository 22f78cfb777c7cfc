package app.login

import com.valralio.api.model.CallerInfo

/**
 * One-shot actions for the login screen, kept apart from LoginState2. PreInit, Init and Error
 * share names with LoginState2 members, so code that handles both needs qualified names. ShowTerms
 * accepts a null accountType.
 */
sealed class LoginEffect2 {

    /**
     * 초기 액션
     */
    data object PreInit : LoginEffect2()

    /**
     * 초기 액션
     */
    data object Init : LoginEffect2()

    /**
     * 에러 액션
     *
     * @param code 에러 코드
     */
    data class Error(
        val code: Int,
        val msg: String = ""
    ) : LoginEffect2()

    /**
     * 소셜 로그인 진행 상태
     *
     * @param accountType 소셜 로그인 타입
     * @param callerInfo SMS 인증컴포넌트를 위한 칼러 정보. 과금 시나리오 활성화를 위해서는 필수   (phone, jidName)
     */
    data class RequestSocialSignIn(
        val accountType: String,
        val callerInfo: CallerInfo?,
    ) : LoginEffect2()

    /**
     * 소셜 로그인 성공전 약관동의 화면 이동 Effect
     */
    data class ShowTerms(val accountType: String?) : LoginEffect2()

}
