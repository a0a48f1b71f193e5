package network.client

import com.velnedex.ballybet.features.network.model.RequestType
import network.NetworkRequestInfo
import network.NetworkResponse

/**
 * send, sendVoid and sendRaw return an untyped Any?. Only sendTyped wraps the result in
 * NetworkResponse, and it defaults to a GET with empty headers.
 */
public interface NetworkClient {

    public suspend fun send(
        url: String,
        requestInfo: NetworkRequestInfo,
        clazz: Class<out Any>,
        headers: HashMap<String, String>?
    ): Any?

    suspend fun sendVoid(
        url: String,
        requestInfo: NetworkRequestInfo,
        headers: HashMap<String, String>?
    ): Any?

    //use it for sending
    public suspend fun <T> sendTyped(
        url: String,
        requestInfo: NetworkRequestInfo = NetworkRequestInfo(
            requestType = RequestType.GET,
            headerMap = LinkedHashMap()
        ),
        clazz: Class<T>,
        headers: HashMap<String, String>? = null
    ): NetworkResponse<T>

    suspend fun sendRaw(
        url: String,
        requestInfo: NetworkRequestInfo,
        clazz: Class<out Any>,
        headers: HashMap<String, String>?
    ) : Any?
}
