/*
 * Runs the member sign-up flows for a social ID account and for a phone-number (MDN) account as
 * RxJava chains. Each chain first checks the locally stored join data: the 14-age agreement state,
 * the terms agreements and, on Android 10 and later, whether an SMS certificate is required. It
 * then sends the join request through JoinNetwork. Every server response is logged as an analytics
 * sign-up event, and a nonzero error code is turned into a typed exception by generateJoinError,
 * which ends the stream with onError. The public overloads subscribe to these chains, send a
 * successful response to doComplete and route each exception type to a specific listener callback.
 */
package com.valralio.member.data.manager

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.valralio.ccs.common.TermsItemV5
import com.valralio.ccs.data.SmsCertificate
import com.valralio.component.analytics.FirebaseManager
import com.valralio.member.common.BaseBusinessLogicError
import com.valralio.member.common.BaseLoginError
import com.valralio.member.common.BaseMemberError
import com.valralio.member.common.CcsBaseListener
import com.valralio.member.common.IdJoinForMdnToIdErrorListener
import com.valralio.member.common.JoinError
import com.valralio.member.common.JoinErrorListener
import com.valralio.member.data.dto.MemberDataRepository
import com.valralio.member.data.dto.TermsAgreeInfo
import com.valralio.member.data.network.JoinNetwork
import com.valralio.storeapi.common.UserInfo
import com.valralio.storeapi.common.dto.TelcoResult
import com.valralio.storeapi.datamanager.model.ccs.CcsJoinDto
import com.valralio.utils.PermissionUtil
import com.cysanix.tstore.v4.CommonEnum
import com.skt.skaf.OA00018282.R
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import com.valralio.utils.OssLog as OssLog
import r7.a_2 as AppSettings

/**
 * Holds no mutable fields; each call's data comes from its arguments and the MemberDataRepository,
 * apart from the settings value read in checkSmsAuth.
 */
object JoinManager : CcsApiBaseManager {
    private const val TAG = "JoinManager"

    /**
     * Every throwable falls through to the handling inherited from CcsApiBaseManager;
     * type-specific cases for this manager would go as branches above else.
     */
    override fun commonExceptionHandler(e: Throwable, listener: CcsBaseListener) {
        when (e) {
            else -> super.commonExceptionHandler(e, listener)
        }
    }

    //14세 가입 상태 확인
    @Throws(JoinError.Invalid14Age::class)
    private fun check14Age(
        current14AgeAgreement: UserInfo.Under14AgeAgreementState,
        under14ageInfo: UserInfo.Under14AgeAgreementInfo?
    )
            : Boolean {
        // The state is tested before the info object, so a user confirmed over 14 passes even when
        // under14ageInfo is null.
        OssLog.c(TAG, "check14Age")

        //14세 이상 확인된 경우 종료
        if (current14AgeAgreement == UserInfo.Under14AgeAgreementState.OVER_14_CHECKED) {
            return false
        } else if (current14AgeAgreement == UserInfo.Under14AgeAgreementState.NOT_SETUP || under14ageInfo == null) {
            // A NOT_SETUP state, or any state other than OVER_14_CHECKED with null info, means the
            // age step was never completed.
            throw JoinError.Invalid14Age("never been done (14)")
        } else if (under14ageInfo.authCode == null) {
            throw JoinError.Invalid14Age("code is null (14)")
        }
        // Reaching here means a set-up state other than OVER_14_CHECKED with a non-null auth code,
        // so the user is treated as under 14. Example: info present, authCode null throws; the
        // same info with an authCode returns true.
        return true
    }

    //약관 동의 정보 처리
    private fun checkAgreement(policyAgreementInfo: UserInfo.PolicyAgreementInfo, isUnder14Age: Boolean): TermsAgreeInfo {
        OssLog.c(TAG, "checkAgreement")

        // A fresh TermsAgreeInfo per call, so agreements from an earlier attempt never carry over;
        // the required-term flags below are handed to addTermsItem, which decides per flag what is
        // recorded.
        val agree = TermsAgreeInfo()
        //OneStore Agree
        agree.addTermsItem(policyAgreementInfo.onestore_agree, TermsItemV5.OneStore)
        //OneStore Privacy Agree
        agree.addTermsItem(policyAgreementInfo.privacy_gathering, TermsItemV5.PrivacyPolicy)
        // OneStore EBank
        agree.addTermsItem(policyAgreementInfo.ebank_agree, TermsItemV5.OneStoreEBank)
        //SK T 제 3자 동의
        agree.addTermsItem(policyAgreementInfo.providePI_S2O, TermsItemV5.SKTPprovidePI)
        //KT/LGU+ 제 3자 동의
        agree.addTermsItem(policyAgreementInfo.providePI_O2KL, TermsItemV5.KTLGTProvidePI)
        //LGU+ 제 3자 동의
        agree.addTermsItem(policyAgreementInfo.providePI_K2LO, TermsItemV5.LGTONEProvidePI)
        //KT 제 3자 동의
        agree.addTermsItem(policyAgreementInfo.providePI_L2KO, TermsItemV5.KTONEProvidePI)

        // Only an explicit true adds the item; false, or null where the flag allows it, adds
        // nothing.
        if (policyAgreementInfo.push_agree == true) {
            agree.mAgreeList.add(TermsItemV5.PushReception)
            // 마케팅이 수신동의인 경우에만, 야간혜택 수신 동의로 설정
            if (policyAgreementInfo.night_push_agree == true) {
                // Night push consent is nested under push consent: night true with push false adds
                // neither item.
                agree.mAgreeList.add(TermsItemV5.NightPushReception)
            }
        }
        // Under-14 users never get AppExecuteAccess, even when appAccess_agree is true.
        if (isUnder14Age.not()) {
            // 14세이상 유저 추가 약관
            if (policyAgreementInfo.appAccess_agree == true) agree.mAgreeList.add(TermsItemV5.AppExecuteAccess)
        }
        // The result is sent as the agreement part of the join request.
        return agree
    }

    /**
     * Android 10 이상에서 SMS 인증 정보 NULL 체크
     */
    @Throws(BaseMemberError.NeedSmsAuthForAndroid::class)
    private fun checkSmsAuth(context: Context, telcoResult: TelcoResult, smsCertificate: SmsCertificate?, isAuthProxy: Boolean) {
        OssLog.c(TAG, "checkSmsAuth")
        // Below API 29 the method returns without checking anything.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Holding the privileged phone-state permission skips the certificate check entirely.
            if (PermissionUtil.verifyPermission(context, "android.permission.READ_PRIVILEGED_PHONE_STATE")) {
                // 인증정보 NULL 체크 제한
            } else {
                // An empty settings value, or either of the two listed telco codes, also skips the
                // check. Example: API 30, no permission, non-empty setting, another telco code,
                // null certificate and isAuthProxy false ends in NeedSmsAuthForAndroid.
                if (TextUtils.isEmpty(AppSettings.a.g().x())) {
                    // 체크하지 않음
                } else if (telcoResult.telco_code.equals("US001205", ignoreCase = true) || telcoResult.telco_code.equals("US001206", ignoreCase = true)) {
                    // 체크하지 않음
                } else if (smsCertificate == null) {
                    // With the auth proxy a null certificate is allowed; the join request then
                    // carries an empty SmsCertificate.
                    if (!isAuthProxy) {
                        // Thrown inside fromCallable, so it reaches the subscriber as onError and
                        // is routed to onNeedAuthSmsForAndroid.
                        throw BaseMemberError.NeedSmsAuthForAndroid("sms cert is null")
                    }
                }
            }
        }
    }

    /**
     * 가입 Error 들을 분류해서 처리하기 위한 Exception 을 생성한다.
     */
    private fun generateJoinError(response: CcsJoinDto.Response) : BaseBusinessLogicError {
        OssLog.c(TAG, "generateJoinError")
        // Callers only reach here with a nonzero code, since 0 means success.
        val errorCode = response.errorInfo.code.toInt()
        val errorMsg = response.errorInfo.message
        // Each known server code maps to one exception type that the subscribe handlers match with
        // is-checks. For example, 22100 becomes AlreadyJoinedMember with the server message, and
        // an unlisted code such as 5000 becomes NotHandledServerResponse carrying 5000 and the
        // message.
        return when(errorCode) {
            // The second argument is passed as an empty string.
            2999 -> BaseMemberError.NeedParentsConsent14Age(errorMsg, "")
            4202 -> JoinError.NeedUserInfoInit(errorMsg)
            4204 -> BaseMemberError.MismatchImei(errorMsg)
            4326 -> BaseMemberError.MismatchImeiKtLgUplus(errorMsg)
            4329 -> BaseMemberError.MismatchUsimSerialNumber(errorMsg)
            4409 -> BaseMemberError.NeedSmsAuthForAndroid(errorMsg)
            22100 -> JoinError.AlreadyJoinedMember(errorMsg)
            22202 -> BaseMemberError.SmsAuthFail(errorMsg)
            // Only this branch reads response.user, passing the existing account's id and status
            // on to onNateCmnMember.
            4430 -> BaseMemberError.NateCmnMember(errorMsg,
                    response.user.userId, response.user.userStatus)
            4431 -> BaseLoginError.OGQAuthFail(errorMsg)
            else -> BaseBusinessLogicError.NotHandledServerResponse(errorCode, errorMsg)
        }
    }

    /**
     * 회원가입 (SNS ID)
     */
    fun joinId(context: Context,
               memberDataRepository: MemberDataRepository,
               smsCertificate: SmsCertificate?,
               isChangeId: Boolean,
               isAuthProxy: Boolean): Observable<CcsJoinDto.Response> {
        OssLog.c(TAG, "joinId ==> $isAuthProxy")
        // fromCallable defers the local checks until subscription, and anything they throw becomes
        // onError instead of escaping joinId.
        return Observable.fromCallable {
            //가입시 필요한 값을 체크
            val agreeInfo: TermsAgreeInfo = if (!isChangeId && memberDataRepository.isInitUserInfo()) {
                val userInfoImpl = memberDataRepository.userInfoImpl

                // 14세 미만 체크
                val isUnder14Age = check14Age(userInfoImpl.joinUnder14AgeAgreementState, userInfoImpl.joinUnder14AgeAgreementInfo)
                // 약관동의 설정
                val policyAgreementInfo: UserInfo.PolicyAgreementInfo = userInfoImpl.joinPolicyAgreementInfo
                // The 14-age result only decides whether the over-14 extra term is added; the SMS
                // check runs afterwards, so a 14-age failure is reported first.
                val agree = checkAgreement(policyAgreementInfo, isUnder14Age)
                // SMS 인증 체크
                checkSmsAuth(context, memberDataRepository.telcoResult, smsCertificate, isAuthProxy)
                agree
            } else {
                // An empty agreement set is sent in the skipped case.
                TermsAgreeInfo()
            }
            // concatMap keeps the network request strictly after the checks; a null certificate is
            // sent as an empty SmsCertificate().
            agreeInfo
        }.concatMap<CcsJoinDto.Response> { agreeInfo: TermsAgreeInfo ->
            JoinNetwork.idJoin(memberDataRepository.requestInfo, memberDataRepository.telcoResult, agreeInfo,
                    memberDataRepository.socialInfo, memberDataRepository.parentAuthInfo, null,
                    smsCertificate ?: SmsCertificate(), isChangeId, memberDataRepository.isOGQLogin, isAuthProxy)
                    .map { memberJoin: CcsJoinDto.Response ->
                        FirebaseManager.logEventSignUp(userType = memberDataRepository.socialInfo.socialUserType,
                                errorCode = memberJoin.errorInfo.code.toInt(),
                                errorMsg = memberJoin.errorInfo.message)
                        // The sign-up event is logged for every response, failures included,
                        // before a nonzero code is thrown as a typed error.
                        if (memberJoin.errorInfo.code.toInt() != 0) {
                            throw generateJoinError(memberJoin)
                        }
                        // Only responses with code 0 reach the subscriber's onNext.
                        memberJoin
                    }
        }
    }

    /**
     * 회원가입 (SNS ID)
     * For 폰인증을 사용하는 서비스
     * */
    fun joinIdForMdnToId(context: Context,
                       memberDataRepository: MemberDataRepository,
                       smsCertificate:  SmsCertificate?,
                       isAuthProxy: Boolean,
                       listener: IdJoinForMdnToIdErrorListener,
                       doComplete : (CcsJoinDto.Response) -> Unit ) : Disposable {
        OssLog.c(TAG, "joinIdChangeMobileToId")
        // isChangeId is true here, so joinId skips all local checks and sends empty agreements.
        return joinId(context, memberDataRepository, smsCertificate, true, isAuthProxy)
                .subscribe (
                        { memberJoin: CcsJoinDto.Response ->
                            OssLog.c(TAG, "joinIdChangeMobileToId doOnNext")
                            // Called only for a response whose error code is 0.
                            doComplete(memberJoin)
                        },
                        { e ->
                            OssLog.c(TAG, "joinIdChangeMobileToId onError : $e")
                            // Unhandled server codes and the 14-age and user-info errors all
                            // collapse to onError(-202). Device and USIM mismatches show a popup
                            // with the same code, and anything unmatched goes to
                            // commonExceptionHandler.
                            when (e) {
                                is BaseBusinessLogicError.NotHandledServerResponse -> listener.commonListener.onError(-202)
                                is BaseMemberError.MismatchImei -> listener.onNeedAuthSms()
                                is BaseMemberError.MismatchImeiKtLgUplus -> listener.commonListener.onShowErrorPopup(R.string.msg_dialog_not_avail_device, -202)
                                is BaseMemberError.MismatchUsimSerialNumber -> listener.commonListener.onShowErrorPopup(R.string.msg_dialog_not_avail_usim_info, -202)
                                is BaseMemberError.NeedSmsAuthForAndroid -> listener.onNeedAuthSmsForAndroid()
                                is BaseMemberError.SmsAuthFail -> listener.onSmsAuthFail()
                                is JoinError.Invalid14Age, is JoinError.NeedUserInfoInit -> listener.commonListener.onError(-202)
                                is JoinError.AlreadyJoinedMember -> listener.onAlreadyJoinedMember(e.msg ?: "")
                                is BaseMemberError.NateCmnMember -> listener.onNateCmnMember(e.userId, e.userStatus)
                                else -> commonExceptionHandler(e, listener.commonListener)
                            }
                        }
                )
    }

    /**
     * 회원가입 (SNS ID)
     */
    fun joinId(context: Context,
               memberDataRepository: MemberDataRepository,
               smsCertificate: SmsCertificate?,
               isAuthProxy: Boolean,
               listener: JoinErrorListener,
               doComplete: (CcsJoinDto.Response) -> Unit): Disposable {
        OssLog.c(TAG, "joinId2")
        // isChangeId is false, so the full local checks run when user info is initialized.
        return joinId(context, memberDataRepository, smsCertificate, false, isAuthProxy)
                .subscribe (
                        { memberJoin: CcsJoinDto.Response ->
                            OssLog.c(TAG, "joinId2 doOnNext")
                            doComplete(memberJoin)
                        },
                        { e ->
                            OssLog.c(TAG, "joinId2 onError : $e")
                            // Unlike the MDN-to-ID variant, unhandled server codes, 14-age and
                            // user-info errors each get their own callback, with the server
                            // message or an empty string when msg is null.
                            when (e) {
                                is BaseBusinessLogicError.NotHandledServerResponse -> listener.onNotHandledServerResponse(e.msg ?: "")
                                is BaseMemberError.MismatchImei -> listener.onNeedAuthSms()
                                is BaseMemberError.MismatchImeiKtLgUplus -> listener.commonListener.onShowErrorPopup(R.string.msg_dialog_not_avail_device, -202)
                                is BaseMemberError.MismatchUsimSerialNumber -> listener.commonListener.onShowErrorPopup(R.string.msg_dialog_not_avail_usim_info, -202)
                                is BaseMemberError.NeedSmsAuthForAndroid -> listener.onNeedAuthSmsForAndroid()
                                is BaseMemberError.SmsAuthFail -> listener.onSmsAuthFail()
                                is JoinError.Invalid14Age -> listener.onNeedCheckJoinAge()
                                is JoinError.NeedUserInfoInit -> listener.onNeedUserInfoInit(e.msg ?: "")
                                is JoinError.AlreadyJoinedMember -> listener.onAlreadyJoinedMember(e.msg ?: "")
                                is BaseMemberError.NateCmnMember -> listener.onNateCmnMember(e.userId, e.userStatus)
                                else -> commonExceptionHandler(e, listener.commonListener)
                            }
                        }
                )
    }

    /**
     * Mdn 회원가입
     */
    private fun joinMdn(context: Context,
                        memberDataRepository: MemberDataRepository, smsCertificate: SmsCertificate?,
                        isAuthProxy: Boolean): Observable<CcsJoinDto.Response> {
        OssLog.c(TAG, "joinMdn")
        // Same deferred-check pattern as joinId, but mdnJoin sends no social info.
        return Observable.fromCallable {
            //가입시 필요한 값을 체크
            val agree: TermsAgreeInfo = if (memberDataRepository.isInitUserInfo()) {
                val userInfoImpl = memberDataRepository.userInfoImpl

                // 14세 미만 체크
                val isUnder14Age = check14Age(userInfoImpl.joinUnder14AgeAgreementState, userInfoImpl.joinUnder14AgeAgreementInfo)
                // 약관동의 설정
                val policyAgreementInfo: UserInfo.PolicyAgreementInfo = userInfoImpl.joinPolicyAgreementInfo
                val agree = checkAgreement(policyAgreementInfo, isUnder14Age)
                // SMS 인증 체크
                checkSmsAuth(context, memberDataRepository.telcoResult, smsCertificate, isAuthProxy)
                agree
            } else {
                TermsAgreeInfo()
            }
            // The analytics event for this flow uses the mobile user type and adds the caller's
            // package name.
            agree
        }.concatMap<CcsJoinDto.Response> { agreeInfo: TermsAgreeInfo ->
            JoinNetwork.mdnJoin(memberDataRepository.requestInfo, memberDataRepository.telcoResult, agreeInfo,
                    memberDataRepository.parentAuthInfo, smsCertificate ?: SmsCertificate(), memberDataRepository.isOGQLogin, isAuthProxy)
                    .map { memberJoin: CcsJoinDto.Response ->
                        FirebaseManager.logEventSignUp(userType = CommonEnum.UserType.mobile.name,
                                errorCode = memberJoin.errorInfo.code.toInt(),
                                errorMsg = memberJoin.errorInfo.message,
                                occuredPkgName = memberDataRepository.requestInfo.callerPackageName)
                        // Same rule as the ID join: code 0 passes through, and anything else
                        // becomes a typed error after logging.
                        if (memberJoin.errorInfo.code.toInt() != 0) {
                            throw generateJoinError(memberJoin)
                        }
                        memberJoin
                    }
        }
    }

    /**
     * Mdn 회원가입
     */
    fun joinMdn(context: Context,
                memberDataRepository: MemberDataRepository,
                smsCertificate: SmsCertificate?,
                isAuthProxy: Boolean,
                listener: JoinErrorListener,
                doComplete: (CcsJoinDto.Response) -> Unit): Disposable {
        // No start log here; logging begins in the private joinMdn.
        return joinMdn(context, memberDataRepository, smsCertificate, isAuthProxy)
                .subscribe(
                        { memberJoin: CcsJoinDto.Response ->
                            OssLog.c(TAG, "joinMdn2 onNext")
                            doComplete(memberJoin)
                        },
                        { e ->
                            OssLog.c(TAG, "joinMdn2 onError : $e")
                            // There is no NateCmnMember branch, so server code 4430 reaches
                            // commonExceptionHandler through else.
                            when (e) {
                                is BaseBusinessLogicError.NotHandledServerResponse -> listener.onNotHandledServerResponse(e.msg ?: "")
                                is BaseMemberError.MismatchImei -> listener.onNeedAuthSms()
                                is BaseMemberError.MismatchImeiKtLgUplus -> listener.commonListener.onShowErrorPopup(R.string.msg_dialog_not_avail_device, -202)
                                is BaseMemberError.MismatchUsimSerialNumber -> listener.commonListener.onShowErrorPopup(R.string.msg_dialog_not_avail_usim_info, -202)
                                is BaseMemberError.NeedSmsAuthForAndroid -> listener.onNeedAuthSmsForAndroid()
                                is BaseMemberError.SmsAuthFail -> listener.onSmsAuthFail()
                                is JoinError.Invalid14Age -> listener.onNeedCheckJoinAge()
                                is JoinError.NeedUserInfoInit -> listener.onNeedUserInfoInit(e.msg ?: "")
                                is JoinError.AlreadyJoinedMember -> listener.onAlreadyJoinedMember(e.msg ?: "")
                                else -> commonExceptionHandler(e, listener.commonListener)
                            }
                        }
                )
    }
}
