/*
 * Fetches the current member by sending a GET to the relative path api/member through
 * NetworkClient.sendWithDefaults. The result is parsed into MemberEnvelope and returned wrapped in
 * a NetworkResponse.
 */
package member

import com.velnedex.ballybet.features.account.data.envelopes.MemberEnvelope
import com.velnedex.ballybet.features.network.model.RequestType
import network.client.RequestParams
import network.NetworkRequestInfo
import network.NetworkResponse
import network.client.NetworkClient

class NetworkMemberFetcher(val network: NetworkClient): MemberApi {
    override suspend fun fetchMember(): NetworkResponse<MemberEnvelope> {
        val headerMap = RequestParams.createParamsMap(RequestType.GET, "method")
        val requestInfo = NetworkRequestInfo(RequestType.GET,null,headerMap,null)

        // The class token tells the client which type to deserialize the response body into.
        return network.sendWithDefaults(
            "api/member",
            requestInfo,
            MemberEnvelope::class.java
        )
    }
}
