/*
 * Turns request objects into outgoing body strings: parameters are collected, stamped with a
 * request time and query-encoded, and a body can be encrypted behind an algorithm prefix.
 */
@file:JvmName("CcsBaseDtoKt")

package com.valralio.storeapi.datamanager.model.ccs

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valralio.ccs.common.getTimeGap

import app.crypto3.HexEncoder
import app.util.putRequestTimestamp
import com.valralio.service.common.extensions.QueryStringUtil

fun <T> T?.asMap(): Map<String, String> = with(Gson()) {
    // Writing to JSON and reading back as a string map flattens the receiver's fields into
    // key/value pairs.
    fromJson(toJson(this@asMap), object : TypeToken<Map<String, String?>>() {}.type)
}

fun String.encryptBody(cipher: BodyCipherInfo): String =
    "${cipher.algorithm};" + HexEncoder.encryptCtr(
        cipher.nonce,
        cipher.iv,
        this,
    )

fun <T : CcsBaseDto.Request> T.getBodyParams(block: T.() -> Map<String, String>): String {
    // Copied into a mutable map so the timestamp can be added to it.
    val params = block(this).toMutableMap()
    putRequestTimestamp(params, getTimeGap())
    return QueryStringUtil.toQueryString(params)
}
