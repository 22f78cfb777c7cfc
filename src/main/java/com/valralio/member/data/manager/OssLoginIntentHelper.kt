/*
 * Provides the Intent that opens the login start screen by passing every argument unchanged to
 * OssStartActivity.getIntent. Callers need no other knowledge of that activity.
 */
package com.valralio.member.data.manager

import android.content.Context
import android.content.Intent
import com.valralio.ipc.common.ApiConfigData
import com.valralio.ipc.inhouse.ResultLoginData
import com.valralio.ui.specific.OssStartActivity

object OssLoginIntentHelper {
    private const val TAG = "OssLoginHelper"

    /**
     * 원스토어 로그인 화면 시작에 필요한 Intent 반환
     */
    fun getOssStartIntent(
        context: Context,
        changeType: String?,
        apiConfigData: ApiConfigData,
        loginData: ResultLoginData?,
        iapVersion:String =""
    ): Intent {
        return OssStartActivity.getIntent(context, changeType, apiConfigData, loginData,iapVersion)
    }

}
