package network.client

import com.velnedex.ballybet.features.network.model.RequestType

/**
 * The starting header map of a NetworkRequestInfo: the request's method under the given key.
 */
object RequestParams {
    fun createParamsMap(type: RequestType, key: String = "method"): LinkedHashMap<String, String> =
        linkedMapOf(key to type.name)
}

fun createParamsMap(type: RequestType, key: String = "method"): LinkedHashMap<String, String> =
    RequestParams.createParamsMap(type, key)

fun RequestType.createParamsMap(): LinkedHashMap<String, String> = RequestParams.createParamsMap(this)
