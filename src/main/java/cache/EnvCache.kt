package cache

import com.valralio.service.data.inapp.EnvMode

/**
 * The billing environment (EnvMode) of each calling package; cache.InMemoryEnvModeCache fills it.
 * getEnvMode answers EnvMode.UNKNOWN for a package it does not hold.
 */
interface EnvCache {
    fun getEnvMode(packageName: String): EnvMode?

    fun putEnvMode(packageName: String, envMode: EnvMode)

    fun clear()

    // the names MobileIapRepository uses
    fun get(packageName: String): EnvMode? = getEnvMode(packageName)

    fun put(packageName: String, envMode: EnvMode) = putEnvMode(packageName, envMode)
}
