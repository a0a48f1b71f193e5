package json

import com.google.gson.JsonObject

/** The JSON object a micro-app is started with or sent (a broadcast's payload is one): Gson's. */
typealias JsonMap = JsonObject

fun JsonMap.put(key: String, value: String) = addProperty(key, value)

fun JsonMap.putJson(key: String, value: JsonMap) = add(key, value)
