/*
 * Serializes a map of request parameters to JSON with Gson and wraps the text as an OkHttp request
 * body of type application/json.
 */
package app.json

import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

object RequestBodies {
    @JvmStatic
    fun toRequestBody(params: HashMap<*, *>): RequestBody {
        val gson = Gson()
        val jsonString = gson.toJson(params)

        return jsonString.toRequestBody("application/json".toMediaTypeOrNull())
    }
}
