package com.valralio.ipc.iap

/**
 * Holds at most one pending ResultIap callback, and pop returns it and clears the slot.
 */
object TicketForPermissionDepository {
    private var callback: ResultIap? = null

    fun check() = callback != null

    fun pop() = callback.also { callback = null }

    fun reserve(callback: ResultIap?) {
        this.callback = callback
    }
}
