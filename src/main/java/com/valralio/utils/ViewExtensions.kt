package com.valralio.utils

import com.valralio.service.common.extensions.dpToPx

/** [value] when this is true, else null (callers fall back with ?:). */
fun <T> Boolean.then(value: T): T? = if (this) value else null

/** This many dp in screen pixels. */
fun Int.getToPx(): Int = dpToPx()
