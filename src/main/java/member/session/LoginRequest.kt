package member.session

import com.valralio.api.model.CallerInfo
import com.valralio.ipc.inhouse.ResultLoginData
import com.valralio.service.data.common.TelcoResult
import com.valralio.service.data.dto.member.ParentAuthInfo
import com.valralio.service.data.dto.member.social.SocialInfo
import com.valralio.service.data.request.member.TermItemDetail
import com.valralio.service.data.request.member.UserInfoImpl
import java.util.concurrent.atomic.AtomicReference
import member.model.MemberInitData

/**
 * Holds per login session state values that are accessed across multiple classes and phases
 * during the current active login request.
 */
class LoginRequest {

    // set in [initMember]
    lateinit var callerInfo: CallerInfo
    var resultLoginData: ResultLoginData? = null
        private set
    var loginType: String? = null
        private set

    // pp
    private var adultVerified = false
    private var realNameVerified = false

    //phone & user info
    val telcoResultRef: AtomicReference<TelcoResult?> = AtomicReference(null)
    lateinit var userIdFragmentData: UserIdFragmentData
    var socialInfo: SocialInfo? = null
    var userInfo: UserInfoImpl = UserInfoImpl()
    var userList: List<*> = emptyList<String>()
    val parentAuthInfo: ParentAuthInfo = ParentAuthInfo()

    // the join terms shown on the join-terms screen (TermsHelper.makeJoinTermsList), their check states read back on agreeing
    val termList: MutableList<TermItemDetail> = mutableListOf()
    val terms: List<TermItemDetail> get() = termList


    // whether the login runs for a screen the user sees (the member requests' isForegroundCall)
    var isForeground: Boolean = true

    // whether the login runs for the integrated-CI / auth proxy path (the requests' extraAuthProxyYn)
    var isAuthProxy: Boolean = false

    // the names the login flows use for the members above
    val telcoResult: AtomicReference<TelcoResult?> get() = telcoResultRef

    val type: String? get() = loginType

    fun setAccountInfo(userId: String, userType: String) = setUserIdFragment(userId, userType)

    fun needsExistUsedId() = isMobileToIdLogin()

    fun needsLogoutBroadcast() = isMobileToIdLogin()

    fun getTelcoType(): String = telcoResultRef.get().let { if (it == null) "" else it.telco_type }

    /**
     * Initializes caller info and login flags from the given member init data.
     *
     */
    fun initMember(memberInitData: MemberInitData) {
        val packageName = memberInitData.caller.packageName
        val serviceName = memberInitData.caller.serviceName
        val apiVersion = memberInitData.apiVersion
        this.callerInfo = CallerInfo(serviceName, packageName, apiVersion)
        this.loginType = memberInitData.loginType
        this.resultLoginData = memberInitData.resultLoginData

        // pp
        this.adultVerified = memberInitData.adultVerified
        this.realNameVerified = memberInitData.realNameVerified
    }

    /**
     * Returns whether the login request is adult verified.
     *
     * This flag originates from the member init data of the login request.
     */
    fun isAdultVerified() = adultVerified

    fun isMobileToIdLogin(): Boolean {
        return "mobile_to_id".equals(loginType, true)
    }

    fun isRealNameVerified() = realNameVerified

    fun setUserIdFragment(userId: String, userType: String) {
        this.userIdFragmentData = UserIdFragmentData(userId, userType)
    }

    fun getUserId(): String {
        return if (::userIdFragmentData.isInitialized) userIdFragmentData.userId else ""
    }

    fun getUserStatus(): String {
        return if (::userIdFragmentData.isInitialized) userIdFragmentData.userStatus else ""
    }


}
