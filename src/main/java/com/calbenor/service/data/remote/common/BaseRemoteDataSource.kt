/*
 * Gives remote data sources shared request helpers: flattening objects to string maps, building a
 * timestamped query string, wrapping errors, and building headers through CcsHeaders with an auth
 * request type chosen by RequestTypeResolver.
 */
package com.calbenor.service.data.remote.common

import app.ccs.CcsHeaders
import app.errors2.TracerException
import nonce.NonceManager
import app.util.putRequestTimestamp
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valralio.service.common.extensions.QueryStringUtil
import com.calbenor.core.service.app.common.header.HeaderConfigData
import java.util.LinkedHashMap
import java.util.concurrent.CancellationException

abstract class BaseRemoteDataSource(
    private val ccsHeaders: CcsHeaders,
    private val nonceManager: NonceManager
) {

    /**
     * Gets obj's fields as a string map by serializing it to JSON with Gson and parsing that JSON
     * back through a map TypeToken.
     */
    protected fun convertToMap(obj: Any?): Map<String, String> {
        val gson = Gson()
        return gson.fromJson(gson.toJson(obj), object : TypeToken<Map<String, String>>() {}.type)
    }

    protected fun buildQueryString(vararg params: Map<String, String>): String {
        // Starts with a LinkedHashMap holding the entries putRequestTimestamp adds from the nonce
        // time gap, then putAll merges each map in argument order. Insertion order is kept and a
        // later map overwrites an earlier key, e.g. {a=1} then {a=2} give a=2 after the timestamp.
        val p = params.fold(
            LinkedHashMap<String, String>().also {
                putRequestTimestamp(
                    it,
                    nonceManager.getNonce().timeGap
                )
            }) { acc, map -> acc.also { it.putAll(map) } }
        return QueryStringUtil.toQueryString(p)
    }

    protected fun wrapError(e: Throwable) =
        if (e is TracerException || e is CancellationException) {
            e
        } else {
            TracerException.CauseException(e)
        }

    /**
     * All three header builders pass null url and params and use path as urlKey, differing only in
     * how the request type is resolved.
     */
    protected fun buildHeaders(headerConfigData: HeaderConfigData, path: String, statcisData: String): Map<String, String> =
        ccsHeaders.build(
            headerConfigData = headerConfigData,
            url = null,
            params = null,
            requestType = RequestTypeResolver.resolveRequestType(path),
            urlKey = path,
            statcisData = statcisData
        )

    protected fun buildLoginHeaders(headerConfigData: HeaderConfigData, path: String, isWithCookie: Boolean, statcisData: String): Map<String, String> =
        ccsHeaders.build(
            headerConfigData = headerConfigData,
            url = null,
            params = null,
            requestType = RequestTypeResolver.resolveLoginType(path, isWithCookie),
            urlKey = path,
            statcisData = statcisData
        )

    protected fun buildSignedHeaders(headerConfigData: HeaderConfigData, path: String, statcisData: String): Map<String, String> =
        ccsHeaders.build(
            headerConfigData = headerConfigData,
            url = null,
            params = null,
            requestType = RequestTypeResolver.resolveMacLoginType(path),
            urlKey = path,
            statcisData = statcisData
        )
}
