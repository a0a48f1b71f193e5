/*
 * Sends an income-access tracking call as a GET request whose query string is built from the given
 * params, with no headers and no body, and reports whether it succeeded.
 */
package com.velnedex.ballybet.ui.features.tracking

import jd.TrackingNetworkApi
import network.NetworkRequestInfo
import network.NetworkResult
import network.client.NetworkClient
import network.client.toQueryString
import com.velnedex.ballybet.features.network.model.RequestType
import okhttp3.ResponseBody

class TrackingNetworkApiImpl(
    private val network: NetworkClient
) : TrackingNetworkApi {
    override suspend fun trackIncomeAccess(label: String, params: Map<String, Any?>): Boolean {
        val method = RequestType.GET
        val headers = LinkedHashMap<String, String>()

        val queryParams = params.toQueryString()

        val networkRequestInfo =
            NetworkRequestInfo(method, queryParams, headers, null)
        val response = network.send(label, networkRequestInfo, ResponseBody::class.java)
        // The response body is ignored; any result other than NetworkResult.Success returns false.
        return response.response is NetworkResult.Success
    }
}
