/*
 * Answers multi-SIM questions from SubscriptionManager and a TelephonyProvider: whether the device
 * has more than one slot, which slot the selected subscription sits in, and whether a slot's
 * number matches a stored MDN hash. Every SimInfo pairs a slot index with an MDN and its
 * NetworkTypeMapper.hashMdn value. Below Android O it falls back to the provider's single current
 * MDN as slot 0, and most entry points swallow exceptions into neutral defaults.
 */
package app.telephony

import android.content.Context
import android.os.Build
import android.telephony.SubscriptionManager
import androidx.annotation.RequiresApi
import app.device.info.SimInfo
import log.Logger
import provider.MultiSimProvider
import provider.TelephonyProvider

@RequiresApi(Build.VERSION_CODES.LOLLIPOP_MR1)
class SimInfoProvider2(private val context: Context, private val telephonyProvider: TelephonyProvider) : MultiSimProvider {

    private val logTag = "MultiSimProvider"

    /**
     * Despite the parameter name, mdn is compared as a hash: true only when the current MDN is
     * non-empty and its hash equals it.
     */
    private fun isCurrentMdn(mdn: String) =
        telephonyProvider.getMdn().let { currentMdn -> currentMdn.isNotEmpty() && NetworkTypeMapper.hashMdn(currentMdn) == mdn }

    /**
     * Slot 0 with the current MDN; an empty MDN also yields an empty hash.
     */
    private fun getDefaultSimInfo() = telephonyProvider.getMdn().let { mdn -> SimInfo(0, mdn, NetworkTypeMapper.hashMdn(mdn)) }

    /**
     * 멀티심을 지원하는지 여부 반환
     */
    override fun isMultiSimSupported(): Boolean {
        // Example: on O or later, a dual-SIM device reporting a maximum of 2 active subscriptions
        // returns true, and a single-slot device reporting 1 returns false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return false
        return getSubscriptionManager().activeSubscriptionInfoCountMax > 1
    }


    /**
     * 선택된 SIM Slot 정보를 반환
     */
    override fun getSelectedSimInfo(): SimInfo {
        Logger.debug(logTag, "getSelectedSimInfo")
        // No active subscription for the current id falls back to the default slot-0 info; any
        // other failure yields an empty SimInfo instead of throwing.
        val simInfo = runCatching {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                with(telephonyProvider.let { provider ->
                    val mdn = provider.getMdn()
                    val subId = provider.getSubscriptionId2()
                    val subscriptionInfo = getSubscriptionManager().getActiveSubscriptionInfo(subId)
                        ?: return@let getDefaultSimInfo()
                    SimInfo(subscriptionInfo.simSlotIndex, mdn, NetworkTypeMapper.hashMdn(mdn))
                }) { this }
            } else SimInfo()
        }.onFailure {
            Logger.error(logTag, "getSelectedSimInfo onFailure", it)
        }.getOrDefault(SimInfo())
        Logger.debug(logTag, "getSelectedSimInfo simInfo: $simInfo")
        return simInfo
    }


    /**
     * MDN 정보를 재설정한다.
     */
    override fun setSelectedSimSlot(slot: Int) {
        // The slot is handed straight to the provider, which then serves its MDN.
        telephonyProvider.initSimInfo(slot)
    }

    /**
     * 해당 slot 의 MDN 이 주어진 MDN hash 와 일치하는지 체크한다.
     */
    override fun isMdnMatchingSlot(slot: Int, mdnHash: String) =
        runCatching {
            // Slot -1 or an empty hash never matches. Below O the slot is ignored and only the
            // current MDN is checked. From O on, an empty slot gives false, and any exception also
            // gives false.
            if (slot == -1 || mdnHash.isEmpty()) false
            else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) isCurrentMdn(mdnHash)
            else getSubscriptionManager().getActiveSubscriptionInfoForSimSlotIndex(slot)?.let { info ->
                NetworkTypeMapper.hashMdn(telephonyProvider.getPhoneNumber2(info)) == mdnHash
            } ?: false
        }.getOrDefault(false)


    /**
     * 활성화된 sim 정보들을 반환한다.
     */
    override fun getActiveSimInfos() =
        runCatching {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // A null subscription list becomes an empty list. Each entry's number is hashed,
                // and entries whose SimInfo reports isInvalid are dropped.
                getSubscriptionManager().activeSubscriptionInfoList.orEmpty().map { subscriptionInfo ->
                    SimInfo(subscriptionInfo.simSlotIndex, telephonyProvider.getPhoneNumber2(subscriptionInfo), NetworkTypeMapper.hashMdn(telephonyProvider.getPhoneNumber2(subscriptionInfo)))
                }.filter { !it.isInvalid() }
            } else listOf(getDefaultSimInfo())
        }.getOrDefault(emptyList())

    /**
     * The cast throws if the system service is null; the runCatching blocks in getSelectedSimInfo,
     * isMdnMatchingSlot and getActiveSimInfos turn that into their defaults.
     */
    @RequiresApi(22)
    protected fun getSubscriptionManager() = context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
}
