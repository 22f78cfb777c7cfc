/*
 * Checks whether an account of the account app's type exists on the device, and launches that
 * app's screens with startActivityForResult for sign-in, consent and access-token requests. Each
 * launcher attaches CLIENT_ID and CLIENT_SECRET from SAManager and passes the caller's request
 * code. Any result comes back in the hosting activity's onActivityResult under that code; nothing
 * in this class reads it. Both public token methods go through the private getAccessToken
 * overload, which adds the expired token only when one is given.
 */
package com.solvalor.sa

import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.text.TextUtils

import com.valralio.utils.OssLog

/**
 * The activity is used for AccountManager, for its package name and as the launcher, so it must be
 * alive when these methods run.
 */
class SAFgSigninManager(private val activity: Activity) : SAManager() {
    private val TAG = SAFgSigninManager::class.java.simpleName

    /**
     * 삼성계정 로그인 상태 확인
     *
     * @return
     */
    fun isSamsungAccountLogin(): Boolean {
        OssLog.d(TAG, "isSamsungAccountLogin()")
        val am = AccountManager.get(activity)
        // SAMSUNG_ACCOUNT_PACKAGE_NAME serves as the account type here, so one or more matching
        // accounts counts as signed in and zero as signed out.
        val accountArr = am.getAccountsByType(SAMSUNG_ACCOUNT_PACKAGE_NAME)

        OssLog.d(TAG, "isSamsungAccountLogin accountArr: " + accountArr.size)
        return if (accountArr.size > 0) {
            OssLog.d(TAG, "isSamsungAccountLogin -- SamsungAccount Signed in -- ")
            true
        } else {
            OssLog.d(TAG, "isSamsungAccountLogin -- SamsungAccount not signed in -- ")
            false
        }
    }

    /**
     * 삼성계정 사인인(계정추가)
     *
     * @param requestCode
     */
    fun signInSamsungAccount(requestCode: Int) {
        OssLog.d(TAG, "addSamsungAccount()")
        OssLog.time("signInSamsungAccount")
        val intent = Intent("com.osp.app.signin.action.ADD_SAMSUNG_ACCOUNT")
        intent.putExtra("client_id", CLIENT_ID)
        intent.putExtra("client_secret", CLIENT_SECRET)
        // The caller's own package name is passed under "mypackage" together with the fixed
        // OSP_VER and MODE values.
        intent.putExtra("mypackage", activity.packageName)
        intent.putExtra("OSP_VER", "OSP_02")
        intent.putExtra("MODE", "ADD_ACCOUNT")
        // The outcome of the add-account screen is delivered only to the activity's
        // onActivityResult under requestCode.
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * 삼성계정 동의서 받기
     *
     * @param requestCode
     */
    fun checkDisclaimerAgreement(requestCode: Int) {
        OssLog.d(TAG, "checkDisclaimerAgreement()")
        OssLog.time("checkDisclaimerAgreement")
        val intent = Intent("com.solvalor.action.samsungaccount.REQUEST_NEW_THIRD_PARTY_INTEGRATION_WITH_SAMSUNG_ACCOUNT")
        intent.putExtra("client_id", CLIENT_ID)
        intent.putExtra("client_secret", CLIENT_SECRET)
        intent.putExtra("progress_theme", "invisible")
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * 삼성계정 토큰 발급 (신규 토큰 발급시)
     *
     * @param requestCode
     */
    fun getAccessToken(requestCode: Int) {
        OssLog.d(TAG, "getAccessToken()")
        OssLog.time("getAccessToken")
        // An empty string makes the private overload leave out expired_access_token, so this call
        // matches refreshAccessToken with null or "".
        getAccessToken(requestCode, "")
    }

    /**
     * 삼성계정 인증토큰 갱신
     *
     * @param requestCode
     * @param expiredToken
     */
    fun refreshAccessToken(requestCode: Int, expiredToken: String?) {
        OssLog.d(TAG, "refreshAccessToken()")
        // With a null or empty expiredToken this sends the same request as
        // getAccessToken(requestCode).
        getAccessToken(requestCode, expiredToken)
    }

    private fun getAccessToken(requestCode: Int, expiredToken: String?) {
        OssLog.d(TAG, "getAccessToken()")
        // This is the same "additional" key array that SAServiceManager puts into its request
        // Bundle.
        val additional = arrayOf("api_server_url")
        val intent = Intent("com.solvalor.action.samsungaccount.REQUEST_ACCESSTOKEN")
        intent.putExtra("client_id", CLIENT_ID)
        intent.putExtra("client_secret", CLIENT_SECRET)
        intent.putExtra("additional", additional)
        // TextUtils.isEmpty is true for both null and "", so only a non-empty token is attached.
        if (!TextUtils.isEmpty(expiredToken)) {
            intent.putExtra("expired_access_token", expiredToken)
        }
        intent.putExtra("progress_theme", "invisible")
        activity.startActivityForResult(intent, requestCode)
    }
}
