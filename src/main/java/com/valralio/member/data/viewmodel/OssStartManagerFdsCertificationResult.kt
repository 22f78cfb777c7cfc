/*
 * Resumes the login step that matches an FDS request code, logging the chosen step before calling
 * the matching manager method. Each code from 5012 to 5018 leads to exactly one login path.
 */
package com.valralio.member.data.viewmodel

import com.cysanix.tstore.v4.CommonEnum

import com.valralio.utils.OssLog

internal class OssStartManagerFdsCertificationResult(private val requestCode: Int, private val manager: OssStartManager) : () -> Unit {
    override fun invoke() {
        // The when has no else branch, so any code outside 5012 to 5018 does nothing.
        when(requestCode) {
            5012 -> {
                OssLog.c(manager.TAG, "RESULT_OK - REQUEST_CODE_FDS_AUTH_FOR_TOKEN :: doTokenLogin()")
                // The token login gets a callback that later calls doFDSSelectLoginAccount with
                // this same request code, here 5012.
                manager.doTokenLogin(OssStartManagerFdsResultSelectAccount(manager, requestCode))
            }
            5013 -> {
                OssLog.c(manager.TAG, "RESULT_OK - REQUEST_CODE_FDS_AUTH_FOR_FG_ID :: doIdLogin()")
                // Apple and nate social users sign in socially first, and that step then calls
                // doIdLogin through OssStartManagerFdsResultIdLogin. Every other user goes
                // straight to doIdLogin.
                if ((manager.memberDataRepository.socialInfo.socialUserType == CommonEnum.UserType.apple.name)
                    || (manager.memberDataRepository.socialInfo.socialUserType == CommonEnum.UserType.nate.name) )
                    manager.doSigninSocialForIdLogin(manager.memberDataRepository.socialInfo.socialUserType, reAuth = false, authType = null, doNextSigninSocialForIdLogin = OssStartManagerFdsResultIdLogin(manager))
                else
                    manager.doIdLogin()
            }
            5014 -> {
                OssLog.c(manager.TAG, "RESULT_OK - REQUEST_CODE_FDS_AUTH_FOR_BG_ID :: doLoginCommon()")
                manager.doLoginCommon()
            }
            5015 -> {
                OssLog.c(manager.TAG, "RESULT_OK - REQUEST_CODE_FDS_AUTH_FOR_FG_MDN :: doFgMdnLogin()")
                manager.doFgMdnLogin()
            }
            5016 -> {
                OssLog.c(manager.TAG, "RESULT_OK - REQUEST_CODE_FDS_AUTH_FOR_BG_MDN :: doBgMdnLogin()")
                manager.doBgMdnLogin()
            }
            5017 -> {
                OssLog.c(manager.TAG, "RESULT_OK - REQUEST_CODE_FDS_AUTH_FOR_MDN_LOGIN_AFTER_JOIN :: doMdnLoginAfterJoin()")
                manager.doMdnLoginAfterJoin()
            }
            5018 -> {
                OssLog.c(manager.TAG, "RESULT_OK - REQUEST_CODE_FDS_AUTH_FOR_ID_LOGIN_AFTER_JOIN :: doIdLoginAfterJoin()")
                // The social info is read from the repository when invoke runs, not when this
                // object is built.
                manager.doIdLoginAfterJoin(manager.memberDataRepository.socialInfo)
            }
        }
    }
}
