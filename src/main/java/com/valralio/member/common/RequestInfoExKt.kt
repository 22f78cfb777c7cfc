/*
 * Extension helpers on RequestInfo that copy it with a fresh request key, classify IAP callers by
 * service name, and merge the cipher nonce and eToken from login results.
 */
@file:JvmName("RequestInfoExKt")

package com.valralio.member.common

import android.content.Context

import com.valralio.ccs.header.RequestInfo
import com.valralio.ipc.inhouse.ResultLoginData
import com.valralio.utils.CommonUtil

fun RequestInfo.copyAndMakeUniqueRequestId(context: Context): RequestInfo {
    return this.copy().apply { requestKey = CommonUtil.getUniqueRequestId(context) }
}

/**
 * This is a case-sensitive substring test, so "MyInAppSvc" gives true but "iap-store" gives false.
 */
fun RequestInfo.isIapRequest(): Boolean {
    return this.callerServiceName.contains("IAP") || this.callerServiceName.contains("InApp")
}

fun RequestInfo.updateResultLoginData(resultLoginData: ResultLoginData?) {
    resultLoginData ?: return
    val cipherNonce = resultLoginData.nonce
    val cipherIv = resultLoginData.iv
    val algorithm = resultLoginData.algorithm
    // The nonce needs all three parts, so a single null skips it, while the eToken step below
    // still runs on its own.
    if (cipherNonce != null && cipherIv != null && algorithm != null) {
        appendCipherNonce(cipherNonce, cipherIv, algorithm)
    }

    val eToken = resultLoginData.eToken
    if (eToken != null) {
        appendEtoken(eToken, resultLoginData.sessionId ?: "")
    }
}
