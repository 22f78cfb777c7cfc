package com.valralio.ccs.common

/** The gap between the server's clock and this device's (ms), as getTimeGap() keeps it; read as a property by some callers. */
val timeGap: Long
    get() = getTimeGap()
