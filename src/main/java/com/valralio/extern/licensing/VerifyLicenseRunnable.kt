/*
 * Runs a license check as an IapRunnable task. run first calls preLoginCheck, which fetches a
 * cipher nonce and rebuilds the request info with it. It then logs in with the stored login token
 * and saves the account. Only if all of these succeed does it call super.run(). getRequestObject
 * supplies the license-check call, built from the login token and the caller's nonce.
 * makeResponseBundle turns its response into a Bundle. When a pre-login step fails, onError is
 * called with 10, 2 or 6, and the base run is skipped.
 */
package com.valralio.extern.licensing

import android.content.Context
import android.os.Bundle
import com.valralio.api.manager.StoreApiManager
import com.valralio.auth.AuthManager
import com.valralio.component.apimanager.ServiceManager
import com.valralio.extern.iap.IapRunnable
import com.valralio.storeapi.common.StoreUrlInfo
import com.valralio.storeapi.common.datamanager.IapRetrofitManager
import com.valralio.storeapi.common.datamanager.UserManagerAuth
import com.valralio.storeapi.common.datamanager.model.VerifyLicenseDto
import com.valralio.storeapi.common.dto.NonceResult
import com.valralio.utils.OssLog
import com.skplanet.android.common.io.AccessFailError
import com.skplanet.model.bean.store.CipherNonce
import java.util.concurrent.CountDownLatch
import retrofit2.Call

class VerifyLicenseRunnable(context: Context, latch: CountDownLatch
                            , val apiVersion: Int
                            , val packageName: String
                            , val nonce: Long
                            , isSamsungInstaller: Boolean
                            , callback: IapRunnable.OnIapCallback)
    : IapRunnable<VerifyLicenseDto.Response>(context, latch, callback, true, apiVersion, packageName, isSamsungInstaller) {

    override fun getRequestObject(): Call<VerifyLicenseDto.Response> {
        // loginInfo comes from the base class; its token is the same one preLoginCheck has just
        // logged in with.
        val requestDto = VerifyLicenseDto.Request(loginInfo.loginToken, nonce)
        val requestBody = requestDto.makeBody()
        return IapRetrofitManager.getInstance().verifyLicenseModel.checkLicense(apiVersion, packageName, requestBody)
    }

    override fun run() {
        // On false, preLoginCheck has already called onError, so returning here adds no second
        // error report.
        val isPreLogin = preLoginCheck()
        if(!isPreLogin) {
            return
        }

        super.run()
    }

    override fun makeResponseBundle(response: VerifyLicenseDto.Response): Bundle {
        val bundle = Bundle()

        // A caller reads the result under the keys "responseCode", "signature" and "license"; the
        // license is a JSON string.
        bundle.putInt("responseCode", response.responseCode)
        bundle.putString("signature", response.signature)
        bundle.putString("license", response.licenseToJson())

        return bundle
    }

    private fun preLoginCheck(): Boolean {
        OssLog.d(TAG, "start preLoginCheck")

        try {
            // Reuses the existing ServiceManager, or creates one from the application context if
            // none exists yet.
            val serviceManager = ServiceManager.getInstance() ?: ServiceManager.createManager(mContext.applicationContext)

            val requestInfo = serviceManager.createRequestInfo("OneStore-OSS", mContext.packageName, null, null)

            val cipherNonce = StoreApiManager.getInstance().getOtherClassificationV5Api(requestInfo).getCipherNonce(10000, false)

            // A null result and a nonzero resultCode are both reported as code 10.
            if (cipherNonce == null || cipherNonce.resultCode != 0) {
                onError(10)
                return false
            } else {
                //RequestInfo 재생산 NonceResult 를 넣어준다
                val newRequestInfo = ServiceManager.getInstance().createRequestInfo(requestInfo, null, makeNonceResult(cipherNonce))

                // The login uses the rebuilt request info, so it carries the nonce data from
                // makeNonceResult.
                val loginResult = StoreApiManager.getInstance().getLoginV5Api(newRequestInfo).loginWidthToken(10000, loginInfo.loginToken, false)

                if (loginResult == null || loginResult.resultCode != 0) {
                    onError(10)
                    return false
                } else {
                    // Account info is saved only after a successful login, so a failure at any
                    // step leaves the stored account unchanged.
                    UserManagerAuth.saveAccountInfo(mContext, loginResult, newRequestInfo)
                    return true
                }
            }
        } catch (e: AccessFailError) {
            onError(2)
            return false
        } catch (e: Throwable) {
            OssLog.e(TAG, "preLoginCheck()", e)
            onError(6)
            return false
        }

    }

    /**
     * Returns null for a null nonce. preLoginCheck only calls this after its own null check, so
     * that branch is not reached from there.
     */
    private fun makeNonceResult(cipherNonce: CipherNonce?): NonceResult? {
        if (cipherNonce == null)
            return null

        // Side effect: the client ID is set from the nonce's social services before the nonce
        // result is built.
        AuthManager.setClientIdIfNeeded(mContext, cipherNonce.action.socialServices)

        val nonceResult = NonceResult()
        nonceResult.setCipherNonce(cipherNonce.action.cipher.nonce)
        nonceResult.setCipherIv(cipherNonce.action.cipher.iv)
        nonceResult.setCipherAlgorithm(cipherNonce.action.cipher.algorithm)

        // Each router URL is copied into a StoreUrlInfo and added in order. An empty list leaves
        // routerUrls as NonceResult created it.
        for (storeUrl in cipherNonce.action.router.urls) {
            val routerInfo = StoreUrlInfo()
            routerInfo.name = storeUrl.name
            routerInfo.content = storeUrl.content
            nonceResult.routerUrls.add(routerInfo)
        }

        return nonceResult
    }
}
