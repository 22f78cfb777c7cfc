/*
 * Resolves which SIM a request is tied to by writing a slot index and number hash into the passed
 * RequestInfo and returning that same object. When several SIMs are active, a stored login SIM is
 * reused if it still matches. Otherwise, if no slot is set yet, one item is built per active
 * subscription, and two or more items raise NeedSelectMultiSimException so the UI can ask the
 * user. The answer comes back through selectMultiSim. Without an active multi-SIM state, devices
 * that support multiple SIMs fall back to the system default subscription.
 */
package com.valralio.member.data.manager

import android.annotation.SuppressLint
import android.content.Context
import android.telephony.SubscriptionInfo
import android.telephony.TelephonyManager
import com.valralio.auth.accountmanager.LastLoginInfo
import com.valralio.auth.accountmanager.OneStoreAccountManager
import com.valralio.ccs.header.RequestInfo
import com.valralio.member.common.NeedSelectMultiSimException
import com.valralio.member.ui.dialog.MultiSimDialog
import com.valralio.utils.OssLog
import r7.AppContainer
import u6.MultiSimSupport

object MultiSimManager {
    private const val TAG = "MultiSimManager"

    /**
     * Returns true when multiSim().isSameSim reports that the stored slot and hash still match,
     * meaning the saved SIM can be reused.
     */
    private fun checkMultiSimChange(simInfo: RequestInfo.SimInfo): Boolean {
        OssLog.d(TAG, "checkMultiSimChange")
        return AppContainer.instance.components().multiSim().isSameSim(simInfo.simSlotIndex, simInfo.simNumberHash)
    }

    private fun checkMultiSimHistory(lastLoginInfo : LastLoginInfo): Boolean {
        OssLog.d(TAG, "checkMultiSimHistory")
        // Needs a non-empty record with a real slot; -1 marks a slot that was never chosen, here
        // and in RequestInfo.
        return lastLoginInfo.isEmpty.not() && lastLoginInfo.simSlotIndex != -1
    }

    @SuppressLint("NewApi", "MissingPermission", "HardwareIds")
    private fun createMultiSimItem(context: Context, info: SubscriptionInfo): MultiSimDialog.MultiSimItem? {
        OssLog.d(TAG, "createMultiSimItem")
        // A TelephonyManager bound to this subscription supplies its line1Number, which is paired
        // with the slot index and its hash from MultiSimSupport.hasher.
        return (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
                .createForSubscriptionId(info.subscriptionId).let {
                    MultiSimDialog.MultiSimItem(info.simSlotIndex, it.line1Number, MultiSimSupport.hasher.hash(it.line1Number))
                }
    }

    @SuppressLint("NewApi")
    fun checkMultiSim(context: Context, requestInfo: RequestInfo): RequestInfo {
        OssLog.d(TAG, "checkMultiSim")
        val multiSim = AppContainer.instance.components().multiSim()
        if (multiSim.isActiveMultiSim()) {
            OssLog.d(TAG, "checkMultiSim isActiveMultiSim")
            val lastLoginInfo = OneStoreAccountManager.getLastLoginInfo(context)
            val simInfo = RequestInfo.SimInfo(lastLoginInfo.simSlotIndex, lastLoginInfo.simNumberHash)
            // Both checks must pass. For example, a stored slot 1 whose hash no longer matches
            // falls through to the selection logic below.
            if (checkMultiSimHistory(lastLoginInfo) && checkMultiSimChange(simInfo)) {
                OssLog.d(TAG, "checkMultiSim lastLoginInfo 기존 선택 정보가 있는 경우")
                // lastLoginInfo 기존 선택 정보가 있는 경우
                requestInfo.updateUsimInfo(lastLoginInfo.simSlotIndex,lastLoginInfo.simNumberHash)
            } else {
                // RequestInfo 의 SimInfo 객체가 포함되어 있지 않은 경우 다중유심 선택 로직 진행!
                if (requestInfo.simInfo.simSlotIndex == -1) {
                    val activeSimCards = mutableListOf<MultiSimDialog.MultiSimItem>()
                    multiSim.subscriptionList()?.forEach {
                        createMultiSimItem(context, it)?.let {
                            activeSimCards.add(it)
                        }
                    }
                    // With zero or one item nothing is thrown, and the request goes back with its
                    // slot still -1.
                    if (activeSimCards.size > 1) {
                        // 유심이 2개 이상일 경우에는 팝업을 띄워주기 위해 UI 레벨에서 해당 Exception을 받아서 처리한다.
                        throw NeedSelectMultiSimException(requestInfo, activeSimCards)
                    }
                } else {
                    OssLog.d(TAG, "checkMultiSim requestInfo 이미 선택")
                    // 이미 유심이 등록되어 있는 경우에는 통과!
                }
            }
            return requestInfo
        } else {
            OssLog.d(TAG, "checkMultiSim is Not ActiveMultiSim")
            // 유심이 활성화 되어있지 않은 경우 (무 유심 or 유심 선택 필요)
            // 기기가 다중 유심을 지원하는 경우에는 시스템에 설정되어 있는 기본 Sim을 사용한다.
            if (multiSim.isMultiSimSupported()) {
                // If there is no default subscription, or the device lacks multi-SIM support, the
                // request is returned unchanged.
                val subInfo = multiSim.defaultSubscription()
                OssLog.d(TAG, "checkMultiSim isSupportedMutiSim subInfo : $subInfo")
                subInfo?.let {
                    val item = createMultiSimItem(context, it)
                    OssLog.d(TAG, "checkMultiSim isSupportedMutiSim item : $item")
                    item?.let {
                        // 기본 선택 SIM으로 Request Info 설정
                        requestInfo.updateUsimInfo(item.simSlotIndex,item.numberHash)
                    }
                }
            }
            return requestInfo
        }
    }

    fun selectMultiSim(requestInfo: RequestInfo, result : MultiSimDialog.MultiSimItem) : RequestInfo {
        OssLog.d(TAG, "selectMultiSim")
        // The same slot and hash are both saved and written into the request, so the stored choice
        // and the outgoing request agree.
        AppContainer.instance.components().saveSim(result.simSlotIndex, result.numberHash)
        requestInfo.updateUsimInfo(result.simSlotIndex, result.numberHash)
        return requestInfo
    }
}
