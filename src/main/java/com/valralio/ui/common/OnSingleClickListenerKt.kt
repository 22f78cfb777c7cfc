/*
 * Extension that wraps a block without arguments in OnSingleClickListener, so the clicked view is
 * dropped.
 */
@file:JvmName("OnSingleClickListenerKt")

package com.valralio.ui.common

import android.view.View

inline fun View.setOnSingleClickListener(crossinline block: () -> Unit) {
    setOnClickListener(OnSingleClickListener {
        block()
    })
}
