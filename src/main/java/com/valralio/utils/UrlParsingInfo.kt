/*
 * Carries a parsed payment URL's scheme, app title, gcId and package name.
 */
package com.valralio.utils

data class UrlParsingInfo(
    val scheme: String,
    val title: String,
    val gcId: String,
    val packageName: String,
)
