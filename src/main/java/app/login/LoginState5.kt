/*
 * Lists the states a login screen can be in. They run from PreInit and Init, through prerequisites
 * such as permissions, SIM choice, and SMS, FDS, CI or parent checks, to success, popups or
 * errors. Because the class is sealed, a when over it is exhaustive. LoginSuccess alone is a plain
 * class rather than a data class, so two instances compare by identity and have no generated copy.
 */
package app.login

import app.device.info.SimInfo
import com.valralio.service.data.dto.member.ReAgreeTermsDto
import com.valralio.service.data.response.member.LoginResult

sealed class LoginState5 {

    data object PreInit : LoginState5()
    data object Init : LoginState5()
    data class NeedPermission(val deniedList: List<String>) : LoginState5()
    data object NeedAgreePiAgreement: LoginState5()
    data class NeedSelectMultiSim(val simInfoList: List<SimInfo>) : LoginState5()
    data class NeedAuthSms(val isMismatchImei: Boolean, val loginType: LoginType) : LoginState5()
    data class NeedAuthIntegratedCI(val loginType: LoginType) : LoginState5()
    data class NeedFdsCertification(val code: Int, val msg: String, val webToken: String, val loginType: LoginType) : LoginState5()
    data class NeedRetryFdsCertification(val authMethod: String, val webToken: String, val loginType: LoginType) : LoginState5()
    
    data object SelectLoginAccount : LoginState5()
    data object ShowExistUsedId : LoginState5()
    
    /**
     * needFinish defaults to true, so a popup built with only popupMsg and code is marked to
     * finish unless false is passed; msg defaults to empty.
     */
    data class ShowErrorPopup(val popupMsg: Int, val code: Int, val msg: String = "",val needFinish: Boolean = true) : LoginState5()
    
    // 로그인 성공
    class LoginSuccess(val code: Int, val result: LoginResult, val loginType: LoginType) : LoginState5()

    /**
     * Holds one ReAgreeTermsDto, whereas AgreeChangeStipulationResult returns a list.
     */
    data class NeedAgreeChangeStipulation(val reAgreementDto: ReAgreeTermsDto, val loginType: LoginType) : LoginState5()

    data class NeedParentConsent(val webToken: String, val loginType: LoginType) : LoginState5()
    
    /**
     * msg is nullable here, unlike the non-null msg in ShowErrorPopup and NeedFdsCertification.
     */
    data class Error(val code: Int, val msg: String?) : LoginState5()

    data class InvalidPinAuthFail(val code: Int, val webToken: String, val integrateCI: String) : LoginState5()
}
