package app.config

object AppEnvironment {
    val globalTag = "GLOBAL"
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
}
