/*
 * Holds process-wide log tags and on/off switches in one singleton, with setters writing private
 * fields and getters reading them back. Any read before a setter runs returns the default from the
 * declaration: the tags shown, true for enabled and false for the other flags. Many @JvmStatic
 * aliases forward to the core setters or read the same fields, so several names can change or
 * report one setting. For example, initialize, setShowLog and setDebugAndServerLogging all write
 * the same two switches.
 */
package app.config

object AppEnvironment {
    val globalTag = "GLOBAL"
    /**
     * The tag defaults stay in effect until setLogTags or setAppIdentity replaces both tags at
     * once.
     */
    private var logTag = "examplemarket"
    private var serverLogTag = "EXAMPLE_MARKET"

    private var verboseLogging: Boolean = false
    private var crashReporting: Boolean = false
    private var traceEnabled: Boolean = false
    private var debugLogging: Boolean = false
    private var serverLogging: Boolean = false
    private var testMode: Boolean = false
    private var sandboxMode: Boolean = false
    private var enabled: Boolean = true
    private var showFbNate: Boolean = false
    private var betaEnabled: Boolean = false
    private var brandCode: String = ""

    @JvmStatic
    fun setLogTags(appLogTag: String, serverLogTag: String) {
        this.logTag = appLogTag
        this.serverLogTag = serverLogTag
    }

    fun getLogTag() = logTag
    fun getServerLogTag() = serverLogTag

    fun setCrashReporting(crashReporting: Boolean) {
        this.crashReporting = crashReporting
    }

    fun isTestMode() = testMode

    fun setDebugLogging(debugLogging: Boolean) {
        this.debugLogging = debugLogging
    }

    @JvmStatic
    val isDebugLogging: Boolean get() = debugLogging

    fun setServerLogging(serverLogging: Boolean) {
        this.serverLogging = serverLogging
    }

    fun isServerLogging() = serverLogging

    /**
     * Writes both switches in one call. Because initialize and setShowLog forward here, the three
     * calls can be used interchangeably.
     */
    fun setDebugAndServerLogging(debugLogging: Boolean, serverLogging: Boolean) {
        this.debugLogging = debugLogging
        this.serverLogging = serverLogging
    }

    fun isVerboseLogging() = verboseLogging

    fun setSandboxMode(sandboxMode: Boolean) {
        this.sandboxMode = sandboxMode
    }

    fun isSandboxMode() = sandboxMode

    fun setTraceEnabled(traceEnabled: Boolean) {
        this.traceEnabled = traceEnabled
    }

    fun isTraceEnabled() = traceEnabled

    fun isCrashReporting() = crashReporting

    // The names below are the ones callers use for the same settings (they imported this class as
    // r8.AppEnvironment, environment.AppEnvironment or app.environment.AppEnvironment).

    /** The app's first call: sets the debug and server log switches. */
    @JvmStatic
    fun initialize(debugLogging: Boolean, serverLogging: Boolean) = setDebugAndServerLogging(debugLogging, serverLogging)

    @JvmStatic
    fun setShowLog(debugLogging: Boolean, serverLogging: Boolean) = setDebugAndServerLogging(debugLogging, serverLogging)

    @JvmStatic
    fun setAppIdentity(appLogTag: String, serverLogTag: String) = setLogTags(appLogTag, serverLogTag)

    /**
     * Changes only the debug switch and leaves serverLogging as it was.
     */
    @JvmStatic
    fun setDefaultLogEnabled(enabled: Boolean) = setDebugLogging(enabled)

    @JvmStatic
    fun setServerLogEnabled(enabled: Boolean) = setServerLogging(enabled)

    @JvmStatic
    fun setTestMode(testMode: Boolean) {
        this.testMode = testMode
    }

    @JvmStatic
    fun setShowFbNate(showFbNate: Boolean) {
        this.showFbNate = showFbNate
    }

    @JvmStatic
    fun setBetaEnabled(betaEnabled: Boolean) {
        this.betaEnabled = betaEnabled
    }

    @JvmStatic
    fun getBrandCode() = brandCode

    @JvmStatic
    fun isDebugMode() = debugLogging

    @JvmStatic
    fun isDebugBuild() = debugLogging

    @JvmStatic
    fun isDebuggable() = debugLogging

    /**
     * Reports only the server logging switch. The debug switch is read through isDebugLogging and
     * its aliases.
     */
    @JvmStatic
    fun isLoggingEnabled() = serverLogging

    @JvmStatic
    fun isStethoEnabled() = traceEnabled

    /**
     * Reads the same testMode field as isTestMode, which only setTestMode writes.
     */
    @JvmStatic
    fun isDevMode() = testMode
}
