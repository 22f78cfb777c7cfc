package provider

import app.device.info.SimInfo

/**
 * The device's SIM slots (app.telephony.SimInfoProvider2 fills it): whether more than one SIM can
 * be active, the selected slot's SIM and the active SIMs. Callers also use the names
 * getCurrentSimInfo / selectedSim (= getSelectedSimInfo) and isMultiSimEnabled (= isMultiSimSupported).
 */
interface MultiSimProvider {
    fun isMultiSimSupported(): Boolean

    fun getSelectedSimInfo(): SimInfo

    fun setSelectedSimSlot(slot: Int)

    fun isMdnMatchingSlot(slot: Int, mdnHash: String): Boolean

    fun getActiveSimInfos(): List<SimInfo>

    fun getCurrentSimInfo(): SimInfo = getSelectedSimInfo()

    fun selectedSim(): SimInfo = getSelectedSimInfo()

    fun isMultiSimEnabled(): Boolean = isMultiSimSupported()
}
