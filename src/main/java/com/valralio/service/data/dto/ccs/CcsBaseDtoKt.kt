/*
 * Converts any object to a string map by round-tripping it through Gson JSON, and Gson leaves out
 * properties that are null.
 */
package com.valralio.service.data.dto.ccs

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

fun <T> T.asMap(): MutableMap<String, String> {
    val gson = Gson()
    val json = gson.toJson(this)
    return gson.fromJson(json, object : TypeToken<Map<String, String?>>() {}.type)
}
