/*
 * Checks join preconditions before a member is created: the under-14 consent state and the SMS
 * certificate needed on newer Android versions. It also turns the user's policy answers into a
 * TermsAgreeInfo. The checks signal failure by throwing JoinError or BaseMemberError rather than
 * by returning false. The SIM and permission checks read the current device through the telephony
 * and device providers.
 */
package app.member

import android.os.Build
import android.text.TextUtils
import provider.DeviceProvider
import provider.TelephonyProvider
import log.Logger
import com.valralio.api.model.UserInfo
import com.valralio.service.core.exceptions.common.BaseMemberError
import com.valralio.service.core.exceptions.common.JoinError
import com.valralio.service.data.dto.common.SmsCertificate
import com.valralio.service.data.dto.member.TermsAgreeInfo
import com.valralio.service.data.dto.member.TermsItemV5

class JoinValidator(
    private val telephonyProvider: TelephonyProvider,
    private val deviceProvider: DeviceProvider
) {
    private val logTag = "JoinHelper"

    @Throws(JoinError.Invalid14Age::class)
    fun validate14Age(
        state: UserInfo.Under14AgeAgreementState?,
        info: UserInfo.Under14AgeAgreementInfo?
    ): Boolean {
        Logger.debug(logTag, "check14Age")

        // Returns false for a user already confirmed over 14, and true when consent info with an
        // auth code exists. A null state falls to the else branch, so it too needs info with a
        // non-null authCode or it throws.
        when (state) {
            UserInfo.Under14AgeAgreementState.OVER_14_CHECKED -> {
                return false
            }
            UserInfo.Under14AgeAgreementState.NOT_SETUP -> {
                throw JoinError.Invalid14Age("never been done (14)")
            }
            else -> {
                if (info == null) {
                    throw JoinError.Invalid14Age("never been done (14)")
                } else {
                    if (info.authCode == null) {
                        throw JoinError.Invalid14Age("code is null (14)")
                    } else {
                        return true
                    }
                }
            }
        }
    }

    fun buildTermsAgreement(
        policyAgreementInfo: UserInfo.PolicyAgreementInfo,
        excludeAppAccess: Boolean
    ): TermsAgreeInfo {
        Logger.debug(logTag, "checkAgreement")

        // The seven items below go through addTermsItem with their agreement flag. The push and
        // app access items after them are added straight to mAgreeList, and only when agreed.
        val termsAgreeInfo = TermsAgreeInfo()
        termsAgreeInfo.addTermsItem(policyAgreementInfo.onestore_agree, TermsItemV5.OneStore)

        termsAgreeInfo.addTermsItem(
            policyAgreementInfo.privacy_gathering,
            TermsItemV5.PrivacyPolicy
        )

        termsAgreeInfo.addTermsItem(policyAgreementInfo.ebank_agree, TermsItemV5.OneStoreEBank)
        termsAgreeInfo.addTermsItem(policyAgreementInfo.providePI_S2O, TermsItemV5.SKTPprovidePI)
        termsAgreeInfo.addTermsItem(policyAgreementInfo.providePI_O2KL, TermsItemV5.KTLGTProvidePI)
        termsAgreeInfo.addTermsItem(policyAgreementInfo.providePI_K2LO, TermsItemV5.LGTONEProvidePI)
        termsAgreeInfo.addTermsItem(policyAgreementInfo.providePI_L2KO, TermsItemV5.KTONEProvidePI)


        if (policyAgreementInfo.push_agree) {
            termsAgreeInfo.mAgreeList.add(TermsItemV5.PushReception)
            // Night push counts only under push agreement: push_agree false with night_push_agree
            // true adds neither item.
            if (policyAgreementInfo.night_push_agree) {
                termsAgreeInfo.mAgreeList.add(TermsItemV5.NightPushReception)
            }
        }
        // When excludeAppAccess is true, AppExecuteAccess is left out even if the user agreed to
        // it.
        if (excludeAppAccess.not()) {
            if (policyAgreementInfo.appAccess_agree) {
                termsAgreeInfo.mAgreeList.add(TermsItemV5.AppExecuteAccess)
            }
        }

        return termsAgreeInfo
    }

    @Throws(BaseMemberError.NeedSmsAuthForAndroid::class)
    fun checkSmsAuth(
        telcoCode: String,
        certificate: SmsCertificate?,
        skipAuth: Boolean
    ) {
        Logger.debug(logTag, "checkSmsAuth")

        // Below API 29 the method returns without checking anything, so older devices never need a
        // certificate here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 권한이 없고 심 정보가 있으며, 제외 대상 통신사 코드가 아닐 때
            val mightWantToShowSmsAuth: Boolean =
                deviceProvider.hasPermission("android.permission.READ_PRIVILEGED_PHONE_STATE")
                    .not() && TextUtils.isEmpty(telephonyProvider.getSimInfo())
                    .not() && telcoCode.equals(
                    "US001205",
                    ignoreCase = true
                ).not() && telcoCode.equals("US001206", ignoreCase = true).not()

            // A missing certificate throws unless skipAuth is set; with a certificate present the
            // call returns normally whatever skipAuth is. Example: no privileged phone permission,
            // a SIM present and telco "US001205" gives no throw, while any other code with a null
            // certificate and skipAuth false throws NeedSmsAuthForAndroid.
            if (mightWantToShowSmsAuth) {
                if (certificate == null) {
                    if (skipAuth) {
                    } else {
                        throw BaseMemberError.NeedSmsAuthForAndroid("sms cert is null")
                    }
                }
            }
        }
    }
}
