/*
 * Abstract login error callbacks for SMS or PIN auth failure, an FDS block or certification, and
 * terms re-agreement; commonListener carries shared errors.
 */
package com.valralio.member.common

import com.valralio.member.data.dto.ReAgreeTermsDto

abstract class BaseLoginErrorListener(val commonListener: CcsBaseListener) {
    abstract fun onSmsAuthFail()
    abstract fun onInvalidPinAuthFail(code: Int, webToken: String, integrateCI: String)
    abstract fun onBlockedFds(msg: String)
    abstract fun onNeedFdsCertification(code: Int, msg: String, webToken: String)
    abstract fun onNeedAgreeChangeStipulation(reAgreementDto : ReAgreeTermsDto)
}
