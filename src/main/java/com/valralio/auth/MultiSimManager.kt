/*
 * Ties a request to one SIM before the caller's flow continues, and reports the outcome through
 * UserActionListener. start picks a path from DeviceWrapper flags, checked in order: active
 * multi-SIM, supported multi-SIM, or neither. The chosen SIM's slot index and number hash are
 * written into the RequestInfo by ServiceManager.updateRequestInfo. With an active multi-SIM, the
 * SIM from the last login is reused if it is still present; otherwise the user picks one in a
 * popup, but only when more than one usable SIM is found.
 */
package com.valralio.auth

import android.annotation.SuppressLint
import android.content.Context
import android.telephony.SubscriptionInfo
import android.telephony.TelephonyManager
import com.valralio.api.common.RequestInfo
import com.valralio.auth.accountmanager.OneStoreAccountManager
import com.valralio.component.apimanager.ServiceManager
import com.valralio.ui.common.MultiSimSelectPopup
import com.valralio.utils.OssLog
import com.cysanix.tstore.assist.DeviceWrapper
import com.cysanix.tstore.assist.Sim

@SuppressLint("NewApi", "MissingPermission", "HardwareIds")
class MultiSimManager(private val activityContext: Context) {
    /**
     * Lazy, so the system service is fetched from the activity context only on first use.
     */
    private val telephonyManager: TelephonyManager by lazy {
        activityContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    }

    interface UserActionListener {
        fun onNextAction(requestInfo: RequestInfo)
        fun onCancel()
    }

    fun start(requestInfo: RequestInfo, listener: UserActionListener) {
        var _requestInfo = requestInfo

        when {
            DeviceWrapper.getInstance().isActiveMutiSim == true -> {
                processActiveMultiSim(_requestInfo, listener)
            }

            // 듀얼심을 지원하는 단말인 경우 유심 정보를 얻어서 사용..
            // RequestInfo에 필요한 sim정보를 설정해서 보내줌
            DeviceWrapper.getInstance().isSupportedMutiSim == true -> {
                // If there is no subscription info or no encrypted number, the request goes on
                // unchanged; a null from updateRequestInfo also keeps the original request.
                DeviceWrapper.getInstance().getSubscriptionInfo()?.let {
                    createMultiSimItem(it)
                }?.let {
                    _requestInfo = ServiceManager.getInstance().updateRequestInfo(_requestInfo, it.simSlotIndex, it.numberHash) ?: _requestInfo
                }
                listener.onNextAction(_requestInfo)
            }

            else -> {
                listener.onNextAction(_requestInfo)
            }
        }
    }

    private fun processActiveMultiSim(requestInfo: RequestInfo, listener: UserActionListener) {
        var _requestInfo = requestInfo

        val lastLoginInfo = OneStoreAccountManager.getLastLoginInfo(activityContext)

        val sim = Sim(lastLoginInfo.simSlotIndex, lastLoginInfo.simNumberHash)
        //저장했던 유심이 존재하는지 비교하여 없으면 미선택 상태로 화면에 보여진다.
        if (!lastLoginInfo.isEmpty && -1 != lastLoginInfo.simSlotIndex && DeviceWrapper.getInstance().isContainSim(sim)) {
            _requestInfo = ServiceManager.getInstance().updateRequestInfo(_requestInfo, lastLoginInfo.simSlotIndex, lastLoginInfo.simNumberHash)
            listener.onNextAction(_requestInfo)
            return
        }


        // A slot of -1 means nothing has been chosen yet; any other value means a SIM was already
        // selected, so the popup is skipped.
        if (requestInfo.simSlotIndex != -1) {
            //팝업을 이미 한번 선택하여 선택된 정보가 있는 경우
            listener.onNextAction(_requestInfo)
        } else {
            // Only subscriptions whose number could be encrypted become items. For example, with
            // two active SIMs where one yields no encrypted number, the list has size 1, so no
            // popup is shown.
            mutableListOf<MultiSimSelectPopup.MultiSimItem>().apply {
                DeviceWrapper.getInstance().getActiveSubscriptionInfoList()?.forEach {
                    createMultiSimItem(it)?.let { it1 -> add(it1) }
                }
            }.also {
                if (it.size > 1) {
                    showMultiSimSelectPopup(_requestInfo, it, listener)
                } else {
                    listener.onNextAction(_requestInfo)
                }
            }
        }
    }

    private fun createMultiSimItem(info: SubscriptionInfo): MultiSimSelectPopup.MultiSimItem? {
        // Reads the line number through a TelephonyManager scoped to this subscription; returns
        // null when the encrypted MDN is null, which drops that SIM from the choices.
        val manager = telephonyManager.createForSubscriptionId(info.getSubscriptionId())
        val encodeNumber = DeviceWrapper.getInstance().getEncryptedMdn(manager?.line1Number)
        return encodeNumber?.let {
            MultiSimSelectPopup.MultiSimItem(info.simSlotIndex, manager.line1Number, encodeNumber)
        }
    }

    private fun showMultiSimSelectPopup(
        requestInfo: RequestInfo,
        items: List<MultiSimSelectPopup.MultiSimItem>,
        listener: UserActionListener
    ) {
        MultiSimSelectPopup(activityContext, items, object : MultiSimSelectPopup.UserActionListener {
            override fun onConfirm(result: MultiSimSelectPopup.MultiSimItem) {
                var _requestInfo = requestInfo
                OssLog.d("simSlot : ${result.simSlotIndex}, phoneNumber : ${result.number}")
                // The chosen SIM is also recorded in DeviceWrapper before the request is updated
                // and passed on.
                DeviceWrapper.getInstance().updateSim(Sim(result.simSlotIndex, result.numberHash))
                _requestInfo = ServiceManager.getInstance().updateRequestInfo(_requestInfo, result.simSlotIndex, result.numberHash)
                listener.onNextAction(_requestInfo)
            }

            override fun onCancel() {
                // Cancelling forwards to the caller without any request.
                listener.onCancel()
            }
        }).show()
    }
}
