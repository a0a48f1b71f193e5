package encoding

import com.google.gson.Gson

/** JSON text for a value and back, through Gson. */
class JsonConverter(private val gson: Gson = Gson()) {
    fun toJson(value: Any): String = gson.toJson(value)

    fun fromJson(json: String, type: Class<*>): Any? = gson.fromJson(json, type)
}
