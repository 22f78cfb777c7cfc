/*
 * Holds a set of test and debug switches as one immutable value; each defaults to off or zero
 * except the three auto-update support checks and the app-category auto-update flag, which default
 * to true.
 */
package app.testconfig

/**
 * Being a data class, a single switch can be changed with copy while the rest keep their values,
 * and two instances compare equal when every field matches.
 */
data class TraceData(
    val isEnabledTestMode: Boolean = false,
    val isEnabledBeta: Boolean = false,
    val isEnabledNPSTestMode: Boolean = false,

    // Download Time Check
    val isEnabledDownloadTimeChecker: Boolean = false,

    // Update Check Test
    val isEnabledCoreAppUpdateTest: Boolean = false,
    val isEnabledUpdateTestForAppTest: Boolean = false,
    val updateTestTimeForApp: Long = 0L,
    val isSupportCheckForAppAutoUpdateTest: Boolean = true,

    val isEnabledUpdateTestForGameTest: Boolean = false,
    val updateTestTimeForGame: Long = 0L,
    val isSupportCheckForGameAutoUpdateTest: Boolean = true,

    val isEnabledUpdateTestForSeedTest: Boolean = false,
    val updateTestTimeForSeed: Long = 0L,
    val isSupportCheckForSeedAutoUpdateTest: Boolean = true,

    // for Test
    val isEnabledUnLimitNotifyAlarmTest: Boolean = false,
    val isNotEnabledAutoUpdateForAppCategory: Boolean = true,
    val isSplashSeedUpdateCheckTest: Boolean = false,
    val isEnabledVirtualRoamingTest: Boolean = false,

    val isAllowedShowTestMenuOnMy: Boolean = false,
    val isAllowedWriteUpdateFailLog: Boolean = false,
    val isAllowedWriteUpdateLog: Boolean = false,
    val isAllowedScreenCapture: Boolean = false,
    val isAllowedLogPrint: Boolean = false,
    val isAllowedServerLog: Boolean = false
)
