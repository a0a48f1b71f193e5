/*
 * Requests the server time with a GET to a URL taken from ConstantProvider and decodes the reply
 * as ServerTimeEnvelope through NetworkClient.sendWithDefaults.
 */
package app.repository

import auth.model.ServerTimeEnvelope
import app.settings.ConstantProvider
import com.velnedex.ballybet.features.network.model.RequestType
import network.client.RequestParams
import network.NetworkRequestInfo
import network.NetworkResponse
import network.client.NetworkClient

class ConstantsRepository(
    private val network: NetworkClient,
    private val constantProviderImpl: ConstantProvider
) : SessionReminderApi {
    override suspend fun fetchConstants(): NetworkResponse<ServerTimeEnvelope> {
        // The URL is read on every call rather than stored, so a new URL from the provider applies
        // on the next fetch.
        val timeUrl = constantProviderImpl.getServerTimeUrl()
        return network.sendWithDefaults(
            url = timeUrl,
            params = NetworkRequestInfo(
                RequestType.GET,
                null,
                RequestParams.createParamsMap(
                    RequestType.GET,
                    "method"
                ),
                null
            ),
            clazz = ServerTimeEnvelope::class.java
        )
    }
}
