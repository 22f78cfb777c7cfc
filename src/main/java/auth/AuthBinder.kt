package auth

import android.content.Context
import android.os.Bundle
import app.auth.AuthUtils
import app.auth.CpTokenLoginHandler
import app.auth.TokenLoginHandler
import app.util.CommonUtil
import billing.BuildFlags
import com.gaa.extern.auth.IGlobalAuthService
import com.valralio.api.model.CallerInfo
import log.Logger

/**
 * 인증 기능을 담당하는 바인더 클래스입니다.
 * 이 클래스는 사용자 인증 관련 바인더 요청을 처리합니다.
 */
class AuthBinder(
    private val mobileUseCase: TokenLoginHandler,
    private val gameLoopUseCase: CpTokenLoginHandler,
    private val context: Context
) : IGlobalAuthService.Stub() {

    companion object {
        private const val TAG = "GlobalAuthServiceStub"

        // 인증 관련 상수 정의
        private const val CP_VENDOR = "OneStore-InApp"
    }

    /**
     * 서비스 인증 로그인을 시작합니다.
     * 빌드 설정에 따라 게임루프 또는 일반 인증 방식으로 처리합니다.
     *
     * @param packageName 클라이언트 앱의 패키지명
     * @param bundle 추가 정보를 담은 번들
     * @return 인증 결과 및 응답 번들
     */
    override fun beginSignIn(packageName: String?, bundle: Bundle?): Bundle? {
        if (packageName == null) {
            Logger.logWarningWithTag(TAG, "beginSignIn packageName is null")
            return AuthUtils.buildResponseCodeBundle(5)
        }
        val requirement = CallerInfo(CP_VENDOR, packageName, CommonUtil.getIapApiVersion(context, packageName))

        return if (BuildFlags.IS_GAME_LOOP) {
            gameLoopUseCase.handleCpTokenLogin(requirement)
        } else {
            mobileUseCase.handleTokenLogin(requirement)
        }
    }
}
