/*
 * Fetches localised strings from the server. It builds the endpoint URL from the default request
 * base URL, sends a request with default settings and wraps the response in a NetworkResult.
 */
package com.velnedex.ballybet.library.localisation.data.network.api

import network.client.NetworkClient
import network.NetworkResponse
import network.NetworkResult
import requestinfo.RequestInfoProvider
import response.LocalisedStringsResponse

class LocalisationApi(
    private val networkRequestFactory: NetworkClient,
    private val requestInfoProvider: RequestInfoProvider,
) {
    suspend fun getLocalisedStrings(): NetworkResult<LocalisedStringsResponse?> {
        // The base URL is read from the provider on every call, so a changed default applies to
        // the next fetch.
        val url = "%s/api/gm/localisations".format(
            requestInfoProvider.defaultRequestInfo.baseUrl
        )

        // No query parameters are sent, and the body is parsed as LocalisedStringsResponse.
        val response: NetworkResponse<LocalisedStringsResponse> =
            networkRequestFactory.sendWithDefaults(
                url = url,
                params = null,
                clazz = LocalisedStringsResponse::class.java,
            )

        // The declared return type allows the successful data to be null.
        return response.toResult()
    }
}
