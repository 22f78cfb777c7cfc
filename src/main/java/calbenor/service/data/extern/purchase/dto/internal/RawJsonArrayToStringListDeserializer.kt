package calbenor.service.data.extern.purchase.dto.internal

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * 받는 쪽에서 배열 요소의 형태를 알 수 없어 동적으로 처리해야 하는 경우 사용하는 [JsonDeserializer].
 * 배열의 각 요소를 원본 JSON 문자열로 변환하며, 배열이 아니면 빈 리스트를 반환한다.
 * */
class RawJsonArrayToStringListDeserializer : JsonDeserializer<ArrayList<String>> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ArrayList<String> {
        val list = ArrayList<String>()
        // Any non-array input, including a JSON null or a single object, yields an empty list
        // rather than an error.
        if (json.isJsonArray) {
            for (e: JsonElement in json.asJsonArray) {
                // toString() keeps each element as raw JSON, so strings stay quoted: "a" becomes
                // "\"a\"".
                list.add(e.toString())
            }
        }
        return list
    }
}
