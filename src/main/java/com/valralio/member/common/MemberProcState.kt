/*
 * Sealed set of member-process states, where each subclass names one step of login or join and
 * carries the data and callback needed to act on it. Dialog and token states hold a listener, and
 * authentication states hold a RequestInfo and usually a requestCode. States without properties,
 * such as OnIdle, Init or ExistUsedId, signal the step by their type alone. These are plain
 * classes, not objects, so two instances of the same state are never equal and consumers must
 * match them by type.
 */
package com.valralio.member.common

import com.valralio.service.core.datamapper.header.RequestInfo
import com.valralio.service.data.dto.member.LoginInfo
import com.valralio.service.data.dto.member.LoginResult
import com.valralio.service.data.dto.member.PermissionList
import com.valralio.service.data.dto.member.ReAgreeTermsDto
import com.valralio.service.ui.common.dialog.CommonDialog
import com.valralio.service.ui.common.dialog.MultiSimSelectDialog
import com.valralio.storeapi.common.ModeType
import auth.AuthSmsListener
import auth.ReAgreeTermsListener
import token.AccessTokenIdListener
import token.AccessTokenListener

/**
 * Because the class is sealed, a `when` over its subclasses can be exhaustive without an else
 * branch.
 */
sealed class MemberProcState {

    class OnIdle : MemberProcState()

    class NeedSelectMultiSim(
        val requestInfo: RequestInfo,
        val items: List<MultiSimSelectDialog.Item>,
        val listener: MultiSimSelectDialog.Listener
    ) : MemberProcState()

    class NeedRequestPermission(val requiredPermissions: PermissionList) : MemberProcState()

    class NeedAgreePiAgreement(val listener: CommonDialog.Listener) : MemberProcState()

    class DoGetAccessTokenForTokenLogin(
        val lastLoginInfo: LoginInfo,
        val listener: AccessTokenListener
    ) : MemberProcState()

    /**
     * Differs from NeedAuthSmsForAndroid below only by also carrying an AuthSmsListener.
     */
    class NeedAuthSms(
        val requestInfo: RequestInfo,
        val requestCode: Int,
        val listener: AuthSmsListener
    ) : MemberProcState()

    /**
     * Unlike NeedAuthSms, it carries no listener, so requestCode is the only value here that can
     * tie a later result back to this request.
     */
    class NeedAuthSmsForAndroid(
        val requestInfo: RequestInfo,
        val requestCode: Int
    ) : MemberProcState()

    class NeedAgreeChangeStipulation(
        val requestInfo: RequestInfo,
        val reAgreementDto: ReAgreeTermsDto,
        val listener: ReAgreeTermsListener
    ) : MemberProcState()

    class NeedAuthCheckParents(
        val requestInfo: RequestInfo,
        val type: ModeType,
        val telcoCode: String,
        val webToken: String,
        val requestCode: Int
    ) : MemberProcState()

    class ExistUsedId : MemberProcState()
    class SelectLoginAccount : MemberProcState()
    class SelectJoinAccount : MemberProcState()

    /**
     * Unlike DoGetAccessTokenForIdJoin, it also carries isRetry and the RequestInfo, while both
     * share accountType, listener and logout.
     */
    class DoGetAccessTokenForIdLogin(
        val accountType : String,
        val isRetry: Boolean,
        val listener: AccessTokenIdListener,
        val requestInfo: RequestInfo,
        val logout: Boolean

    ) : MemberProcState()

    class DoGetAccessTokenForIdJoin(
        val accountType : String,
        val listener: AccessTokenIdListener,
        val logout: Boolean
    ) : MemberProcState()

    class NeedAgreeJoinTerms : MemberProcState()

    class NeedCheckJoinAge(val listener: CommonDialog.Listener) : MemberProcState()

    class NeedChangeAppExecuteAccessAgreeUnder14 : MemberProcState()

    class InvalidPinAuthFail(
        val code: Int,
        val webToken: String,
        val integrateCI: String
    ) : MemberProcState()

    class NeedFdsCertification(
        val requestInfo: RequestInfo,
        val authMethod: String,
        val webToken: String,
        val requestCode: Int
    ) : MemberProcState()

    /**
     * Carries both a result code and the LoginResult, plus a separate loginType integer.
     */
    class OnLoginSuccess(
        val code: Int,
        val loginResult: LoginResult,
        val requestInfo: RequestInfo,
        val loginType: Int
    ) : MemberProcState()

    class OnLoginFail(
        val code: Int,
        val msg: String
    ) : MemberProcState()

    class Init: MemberProcState()

    //nateCmnMember(CommonDialog 사용시)
    class NateCmnMember(
        val userId: String,
        val userStatus: String,
        val listener: CommonDialog.Listener
    ): MemberProcState()

    /**
     * Carries only the caller's package name, with no listener or request code.
     */
    class NeedRequestProxyLogin(val callerPackageName: String): MemberProcState()
}
