/*
 * Appends text to a WebView's user-agent, with no separator added.
 */
package com.valralio.service.common.extensions

import android.webkit.WebSettings

/**
 *   append UA
 */
public fun WebSettings.appendUserAgent(customUserAgent: String) {
    this.userAgentString = this.userAgentString + customUserAgent
}
