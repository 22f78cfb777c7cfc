package provider

import app.device.info.AppPlayerInfo

/**
 * Whether the app runs on a PC app player (emulator) and which one. The first members are the ones
 * AppPlayerManager / StoredAppPlayerManager fill; the others are the names callers use.
 */
interface AppPlayerProvider {
    /** Where to ask the server for the app-player platform info. */
    fun setNetworkProvider(ccsAppPlayerNetwork: () -> AppPlayerInfo)

    fun isAppPlayerAvailable(): Boolean

    fun getAppPlayerName(): String

    // the names callers use for the members above

    fun getPlayerName(): String = getAppPlayerName()
    fun getAppPlayerInfo(): String = getAppPlayerName()
    fun isInstalled(): Boolean = isAppPlayerAvailable()
    fun isAppPlayer(): Boolean = isAppPlayerAvailable()
}
