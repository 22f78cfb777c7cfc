package sim

import account.AccountProvider
import app.device.info.SimInfo
import provider.MultiSimProvider

/**
 * SIM slot choice on multi-SIM devices, over MultiSimProvider. initialize() (OneStoreApp.onCreate)
 * selects again the slot the last login used, when that slot still holds the same number.
 */
class MultiSimUseCase(
    private val multiSimProvider: MultiSimProvider,
    private val accountProvider: AccountProvider
) {
    fun initialize() {
        if (!multiSimProvider.isMultiSimSupported()) return
        val loginInfo = accountProvider.getLoginInfo()
        if (multiSimProvider.isMdnMatchingSlot(loginInfo.simSlotIndex, loginInfo.simNumberHash)) {
            multiSimProvider.setSelectedSimSlot(loginInfo.simSlotIndex)
        }
    }

    fun isMultiSim(): Boolean = multiSimProvider.isMultiSimSupported()

    fun isSingleSim(): Boolean = !isMultiSim()

    fun getSimInfoList(): List<SimInfo> = multiSimProvider.getActiveSimInfos()

    fun selectSim(slot: Int) = multiSimProvider.setSelectedSimSlot(slot)

    fun getActiveSimInfo(): SimInfo = multiSimProvider.getSelectedSimInfo()
}
