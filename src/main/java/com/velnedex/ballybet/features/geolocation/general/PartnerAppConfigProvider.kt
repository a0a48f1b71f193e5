/*
 * Fetches a partner app configuration from a given URL with a typed GET request and hands back the
 * parsed config, or null when nothing usable comes back.
 */
package com.velnedex.ballybet.features.geolocation.general

import partner.PartnerAppConfig
import com.velnedex.ballybet.features.network.model.RequestType
import network.NetworkRequestInfo
import network.NetworkResult
import network.client.NetworkClient
import network.client.createParamsMap

class PartnerAppConfigProvider(
    private val network: NetworkClient
) {

    suspend fun getDownloadPartnerAppConfig(url: String?): PartnerAppConfig? {
        if (url == null) return null

        val response = network.sendTyped<PartnerAppConfig>(
            url = url,
            requestInfo = NetworkRequestInfo(
                requestType = RequestType.GET,
                headerMap = RequestType.GET.createParamsMap()
            ),
            responseType = PartnerAppConfig::class.java
        ).response ?: return null

        // A null URL, a missing response and any non-Success result all end in null, so callers
        // cannot tell these cases apart.
        return (response as? NetworkResult.Success)?.data
    }
}
