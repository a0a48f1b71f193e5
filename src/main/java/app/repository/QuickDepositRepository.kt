/*
 * Fetches quick-deposit details by appending a fixed service path to the environment's base URL.
 * The string is sent as is when it parses as an absolute HTTP URL, and is otherwise resolved
 * against the base through UrlUtils. The GET then goes out with merged headers via sendRaw and is
 * decoded as QuickDepositEnvelope.
 */
package app.repository

import app.attribution.HeadersProvider
import com.velnedex.ballybet.features.account.data.envelopes.QuickDepositEnvelope
import com.velnedex.ballybet.features.network.model.RequestType
import environment.EnvironmentProvider
import network.client.RequestParams
import network.NetworkRequestInfo
import network.NetworkResponse
import network.client.NetworkClient
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import com.velnedex.ballybet.features.utils.utils.UrlUtils

class QuickDepositRepository(
    private val network: NetworkClient,
    private val environmentProvider: EnvironmentProvider,
    private val urlUtil: UrlUtils,
    private val headersProvider: HeadersProvider
) : QuickDepositApi {
    override suspend fun fetchQuickDepositDetails(): NetworkResponse<QuickDepositEnvelope> {
        val requestInfo = NetworkRequestInfo(
            RequestType.GET,
            null,
            RequestParams.createParamsMap(
                RequestType.GET,
                "method"
            ),
            null
        )
        val baseUrl = environmentProvider.getBaseUrl()
        // No separator is added here, so the base URL's own trailing slash must supply it.
        val quickDepositUrl = "${baseUrl}payments-lobby-service/quick-deposit-api/v1/details"
        var url: HttpUrl? = null
        // The parsed HttpUrl only serves as a validity check. toHttpUrl throws for strings without
        // an http or https scheme, such as "/payments-lobby-service/...", which leaves url null.
        try {
            url = quickDepositUrl.toHttpUrl()
        } catch (ignored: IllegalArgumentException) {
            // Not a valid absolute URL; resolved against the base URL below
        }

        // Use absolute URL if valid, otherwise resolve with context
        val finalUrl = if (url == null) {
            urlUtil.resolveRelativeUrl(baseUrl, quickDepositUrl)
        } else {
            quickDepositUrl
        }

        // Later puts overwrite earlier ones: the request's own headers beat the REST headers,
        // which in turn can replace the default Content-Type.
        val mergedHeaders = HashMap<String, String>().apply {
            put("Content-Type", "application/json")
            putAll(headersProvider.getRestHeaders())
            putAll(requestInfo.headers)
        }

        return network.sendRaw(
            url = finalUrl,
            requestInfo = requestInfo,
            clazz = QuickDepositEnvelope::class.java,
            headers = mergedHeaders
        )
    }
}
