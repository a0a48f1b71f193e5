package network.client

import com.velnedex.ballybet.features.network.model.RequestType
import network.NetworkRequestInfo
import network.NetworkResponse

/**
 * create resolves a relative url against the environment's default url, createWithAgnosticUrl
 * against its base url, and createWithOverride uses the url as given. Failures come back as a
 * NetworkResult.Error inside the response, except from createWithOverride, which throws them.
 * The send forms are the callers' spellings of the same calls; sendTyped defaults to a GET with
 * empty headers.
 */
public interface NetworkClient {

    suspend fun <T : Any> create(
        url: String,
        info: NetworkRequestInfo,
        clazz: Class<T>,
        headers: HashMap<String, String>? = null,
    ): NetworkResponse<T>

    suspend fun <T : Any> createWithAgnosticUrl(
        url: String,
        info: NetworkRequestInfo,
        clazz: Class<T>,
        headers: HashMap<String, String>? = null,
    ): NetworkResponse<T>

    suspend fun createHeadRequest(
        url: String,
        info: NetworkRequestInfo,
        headers: HashMap<String, String>? = null,
    ): NetworkResponse<Unit>

    suspend fun <T : Any> createWithOverride(
        url: String,
        info: NetworkRequestInfo,
        clazz: Class<T>,
        headers: HashMap<String, String>? = null,
    ): NetworkResponse<T>

    public suspend fun <T : Any> send(
        url: String,
        requestInfo: NetworkRequestInfo,
        clazz: Class<T>,
        headers: HashMap<String, String>? = null,
    ): NetworkResponse<T> = create(url, requestInfo, clazz, headers)

    suspend fun sendVoid(
        url: String,
        requestInfo: NetworkRequestInfo,
        headers: HashMap<String, String>? = null,
    ): NetworkResponse<Unit> = createHeadRequest(url, requestInfo, headers)

    //use it for sending
    public suspend fun <T : Any> sendTyped(
        url: String,
        requestInfo: NetworkRequestInfo = NetworkRequestInfo(
            requestType = RequestType.GET,
            headerMap = LinkedHashMap()
        ),
        responseType: Class<T>,
        headers: HashMap<String, String>? = null
    ): NetworkResponse<T> = create(url, requestInfo, responseType, headers)

    suspend fun <T : Any> sendWithDefaults(
        url: String,
        params: NetworkRequestInfo?,
        clazz: Class<T>,
    ): NetworkResponse<T> = create(
        url,
        params ?: NetworkRequestInfo(requestType = RequestType.GET, headerMap = LinkedHashMap()),
        clazz,
    )

    suspend fun <T : Any> sendWithAgnosticUrl(
        url: String,
        requestInfo: NetworkRequestInfo,
        clazz: Class<T>,
        headers: HashMap<String, String>? = null,
    ): NetworkResponse<T> = createWithAgnosticUrl(url, requestInfo, clazz, headers)

    suspend fun <T : Any> sendRaw(
        url: String,
        requestInfo: NetworkRequestInfo,
        clazz: Class<T>,
        headers: HashMap<String, String>? = null,
    ) : NetworkResponse<T> = createWithOverride(url, requestInfo, clazz, headers)
}
