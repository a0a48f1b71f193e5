/*
 * Sends a logout as a GET to the relative path api/logout, passing on the caller's headers and
 * expecting no response body.
 */
package session.auth

import com.velnedex.ballybet.features.network.model.RequestType
import network.NetworkRequestInfo
import network.NetworkResponse
import network.client.NetworkClient

class LogoutRequester(val network: NetworkClient) : LogoutApi {

    override suspend fun logout(headerMap: Map<String, String>): NetworkResponse<Unit> {
        // The headers are copied into a new LinkedHashMap, which keeps their order.
        return network.sendTyped(
            url = "api/logout",
            requestInfo = NetworkRequestInfo(
                requestType = RequestType.GET,
                headerMap = LinkedHashMap(headerMap)
            ),
            responseType = Unit::class.java
        )
    }
}
