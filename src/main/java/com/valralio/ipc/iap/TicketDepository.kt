/*
 * Process-wide store that pairs each reserved ticket string with the ResultIap callback that
 * should answer it later. reserve records both, check tests only the ticket list, and pop removes
 * the pair and returns the callback, or null if it is absent.
 */
package com.valralio.ipc.iap

import androidx.collection.ArrayMap
import log.Logger

object TicketDepository {
    private const val TAG = "TicketDepository"
    private val tickets = arrayListOf<String>()
    private val callbacks: MutableMap<String, ResultIap> = ArrayMap()

    fun check(ticket: String): Boolean {
        return tickets.contains(ticket)
    }

    fun pop(ticket: String): ResultIap? {
        Logger.d(TAG, "pop()")
        return callbacks.remove(ticket).also {
            tickets.remove(ticket)
        }
    }

    fun reserve(ticket: String, callback: ResultIap) {
        Logger.d(TAG, "reserve()")
        tickets.add(ticket)
        callbacks[ticket] = callback
    }
}
