package json

import com.google.gson.Gson

/**
 * JSON to and from objects, through Gson.
 */
open class JsonConverter(private val gson: Gson = Gson()) {
    fun <T> fromJson(clazz: Class<T>, json: String): T = gson.fromJson(json, clazz)

    fun <T> decode(clazz: Class<T>, json: String): T? = fromJson(clazz, json)

    fun toJson(value: Any?): String = gson.toJson(value)
}
