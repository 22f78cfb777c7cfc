/*
 * Gets an access token asynchronously by binding to the account app's RequestService over AIDL
 * instead of opening a screen. A public call stores the old token and binds. onServiceConnected
 * keeps the ISAService and registers SACallback, which yields a registration code.
 * requestAccessToken then sends request 99, and SACallback.onReceiveXXX maps the reply to return
 * code 0, 1 or 2. setResult hands that code to IGetAccessTokenResult and then disconnect
 * unregisters the callback and unbinds. The fields hold the state of one request, so a new call
 * before the result arrives replaces them.
 */
package com.solvalor.sa

import android.accounts.AccountManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteException
import android.text.TextUtils

import com.solvalor.sa.aidl.ISACallback
import com.solvalor.sa.aidl.ISAService
import com.valralio.component.apimanager.ServiceManager
import com.valralio.utils.OssLog

/**
 * 삼성계정 관리
 *
 */
class SAServiceManager(private val context: Context?, private val iGetAccessTokenResult: IGetAccessTokenResult?) : SAManager() {
    private val TAG = SAServiceManager::class.java.simpleName
    // Account Request
    /** 사용자 토큰 요청 ID
     *
     * @return 값.
     */
    internal val ID_REQUEST_ACCESSTOKEN = 99

    // Service
    private var mISaService: ISAService? = null
    /**
     * This field is set in connect and cleared in disconnect; disconnect unbinds only while it is
     * non-null.
     */
    private var mServiceConnection: ServiceConnection? = null

    // Samsung Account
    private var mRegistrationCode: String? = null

    // Token
    private var oldToken: String? = null

    /**
     * Passing null means requestAccessToken adds no expired_access_token to the request.
     */
    fun getSamsungAccessTokenAsync() {
        connect(null)
    }

    fun refreshSamsungAccessTokenAsync(oldToken: String) {
        connect(oldToken)
    }

    private fun setResultSuccess(accessToken: String?, apiServerUrl: String?) {
        setResult(0, accessToken, apiServerUrl)
    }

    private fun setResultSignInRequired() {
        setResult(1, null, null)
    }

    private fun setResultError() {
        setResult(2, null, null)
    }


    /**
     * Each outcome, whether success, sign-in required or error, ends here. So the listener hears
     * once per result, and the service is then unregistered and unbound.
     */
    private fun setResult(returnCode: Int, accessToken: String?, apiServerUrl: String?) {
        iGetAccessTokenResult?.onResult(returnCode, accessToken, apiServerUrl)
        disconnect()
    }

    private fun connect(oldToken: String?) {
        OssLog.d(TAG, "connect : $oldToken")

        // The token is kept in a field because requestAccessToken reads it only after the
        // asynchronous bind completes.
        this@SAServiceManager.oldToken = oldToken

        // A null context or an unsupported device reports code 2 synchronously, before connect
        // returns; disconnect then has nothing to unbind unless an earlier connection remains.
        if (context != null && isSupportedSamsungAccount(context)) {
            val intent = Intent()
            intent.action = "com.solvalor.action.samsungaccount.REQUEST_SERVICE"
            // An explicit component in the account app's package is set, so the intent binds only
            // to that service.
            intent.setClassName(SAMSUNG_ACCOUNT_PACKAGE_NAME, "com.solvalor.sa.service.RequestService")

            mServiceConnection = object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName, service: IBinder) {
                    OssLog.d(TAG, "onServiceConnected :: $name")

                    mISaService = ISAService.Stub.asInterface(service)

                    // Callback registration, and after it the token request, happen only once the
                    // binder is available.
                    setSACallback()
                }

                override fun onServiceDisconnected(name: ComponentName) {
                    OssLog.d(TAG, "onServiceDisconnected :: $name")

                    // This clears only the interface; the connection is not unbound here and no
                    // result is reported.
                    mISaService = null
                }
            }

            context.bindService(intent, mServiceConnection!!, Context.BIND_AUTO_CREATE)
        } else {
            setResultError()
        }
    }

    private fun disconnect() {
        OssLog.d(TAG, "disconnect")

        try {
            // The callback is unregistered while the service is still bound. A RemoteException is
            // only logged, so unbinding still runs.
            mISaService?.unregisterCallback(mRegistrationCode)
        } catch (e: RemoteException) {
            OssLog.e(TAG, "disconnect: $e")
        }

        val serviceConnection = mServiceConnection
        if (serviceConnection != null) {
            try {
                // Any exception is caught, including the IllegalArgumentException that
                // unbindService throws for a connection that is not registered.
                context?.unbindService(serviceConnection)
            } catch (e: Exception) {
                OssLog.e(TAG, "disconnect: $e")
            }

        }

        // Clearing both fields means a second disconnect neither unregisters nor unbinds again.
        mServiceConnection = null
        mISaService = null
    }

    private fun setSACallback() {
        OssLog.d(TAG, "setSACallback :: ")

        try {
            // The returned code identifies this client in the later requestXXX and
            // unregisterCallback calls. If mISaService is null the code stays null, and the
            // request after it is skipped by the safe call.
            mRegistrationCode = mISaService?.registerCallback(CLIENT_ID, CLIENT_SECRET, context?.packageName, SACallback())

            requestAccessToken()
        } catch (e: RemoteException) {
            OssLog.e(TAG, "setSACallback: $e")
            setResultError()
        }

    }

    private fun requestAccessToken() {
        OssLog.d(TAG, "requestAccessToken")

        val additional = arrayOf("api_server_url")
        val params = Bundle()
        // TextUtils.isEmpty treats null and "" alike, so only a real expired token is sent for
        // refresh.
        if (!TextUtils.isEmpty(oldToken)) {
            params.putString("expired_access_token", oldToken)
        }
        params.putStringArray("additional", additional)

        try {
            // Request ID 99 goes out here. The reply arrives in SACallback.onReceiveXXX, which
            // does not check the ID.
            mISaService?.requestXXX(ID_REQUEST_ACCESSTOKEN, mRegistrationCode, params)
        } catch (e: RemoteException) {
            OssLog.e(TAG, "setSACallback: $e")
            setResultError()
        }

    }

    /**
     * 삼성계정 로그인 상태 확인
     *
     * @return
     */
    fun isSamsungAccountLogin(): Boolean {
        OssLog.d(TAG, "isSamsungAccountLogin()")
        // The check is the same as in SAFgSigninManager: any account of type
        // SAMSUNG_ACCOUNT_PACKAGE_NAME counts as signed in.
        val am = AccountManager.get(context)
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
     * 삼성계정 서비스 콜백
     */
    inner class SACallback : ISACallback.Stub() {

        /**
         * Stub callbacks invoked from another process run on a binder thread, so onResult is
         * called on that thread and not on the main thread.
         */
        override fun onReceiveXXX(reqestID: Int, isSuccess: Boolean, resultData: Bundle?) {
            OssLog.d(TAG, "SACallback onReceiveXXX reqestID :: $reqestID")
            OssLog.d(TAG, "SACallback onReceiveXXX isSuccess :: $isSuccess")
            OssLog.d(TAG, "SACallback onReceiveXXX resultData :: $resultData")
            // debug --->
            if (resultData != null) {
                val keySet = resultData.keySet()
                if (keySet != null) {
                    for (key in keySet) {
                        OssLog.d(TAG, "onReceiveXXX $key: ${resultData.get(key)}")
                    }
                }
            }
            // <--- debug

            if (isSuccess) {
                // Missing keys give null, and success is still reported with a null token or URL.
                val accessToken = resultData?.getString("access_token")

                var apiServerUrl = resultData?.getString("api_server_url")

                // In QA mode the converted URL replaces the original only when it is non-empty;
                // otherwise the original URL is kept.
                if (ServiceManager.isQAMode()) {
                    OssLog.d(TAG, "SACallback onReceiveXXX isQAMode")
                    val qaApiServerUrl = ServiceManager.Samsung.qaFromCommercialApiServerUrl(apiServerUrl)
                    OssLog.d(TAG, "SACallback onReceiveXXX qa api_server_url: $qaApiServerUrl")
                    if (!TextUtils.isEmpty(qaApiServerUrl)) {
                        apiServerUrl = qaApiServerUrl
                    }
                }

                setResultSuccess(accessToken, apiServerUrl)

            } else {
                // A failure that carries no data is always reported as code 2.
                if (resultData == null) {
                    setResultError()
                    return
                }

                var error_code: String? = null
                var error_message: String? = null
                if (resultData != null) {
                    error_code = resultData.getString("error_code")
                    error_message = resultData.getString("error_message")
                }

                // Only these two error codes give code 1 (sign-in required); any other code, or no
                // code at all, falls through to code 2.
                if (error_code != null) {
                    when (error_code) {
                        "SAC_0102", "SAC_0402" -> {
                            setResultSignInRequired()
                            return
                        }
                    }
                }

                setResultError()
            }
        }
    }

    /**
     * 삼성계정 사용자 토큰 수신결과 콜백
     */
    interface IGetAccessTokenResult {
        /** 결과 수신 처리 함수.
         * @param returnCode int 값 (0: 성공, 1: 재로그인 필요, 2:예외 발생)
         * @param accessToken 서버 통신에 필요한 삼성계정 API 토큰
         * @param apiServerUrl 서버 주소
         */
        fun onResult(returnCode: Int, accessToken: String?, apiServerUrl: String?)
    }
}
