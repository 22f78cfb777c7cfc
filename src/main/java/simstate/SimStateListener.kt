package simstate

/**
 * Told by sim.SimStateManager when the SIM is taken out (state ABSENT after it was present).
 */
interface SimStateListener {
    fun onSimStateChanged()
}
