/*
 * Handles the account sign-out broadcast and ignores every other action. For that broadcast it
 * calls OneStoreAccountManager.removeSamsungAccountManager on a new thread, so onReceive returns
 * without waiting for the call to finish.
 */
package com.solvalor.sa

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.valralio.auth.accountmanager.OneStoreAccountManager
import com.valralio.utils.OssLog

/**
 * 브로드캐스트 레시버 : 삼성계정 로그아웃시, 원스토어 계정과 연동시켜 로그아웃함.
 */
class SamsungLogoutReceiver : BroadcastReceiver() {
    val LOG_TAG = "SamsungLogoutReceiver"

    override fun onReceive(context: Context, intent: Intent?) {
        OssLog.d(LOG_TAG, "onReceive: $intent")
        if ("com.samsung.account.SAMSUNGACCOUNT_SIGNOUT_COMPLETED" == intent?.action) {
            Thread(Runnable { OneStoreAccountManager.removeSamsungAccountManager(context, false, true) }).start()
        }
    }
}
