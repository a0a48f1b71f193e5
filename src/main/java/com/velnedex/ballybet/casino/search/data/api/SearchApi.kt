/*
 * Fetches the search result list as an array of SearchResultItem from a URL that buildBaseUrl
 * assembles from SDK settings, device type, session and locale. invoke picks the request form
 * based on the base url override flag in settings. Both forms share the same URL building. Only
 * the override path catches exceptions, logging them and returning an ErrorState response instead
 * of throwing.
 */
package com.velnedex.ballybet.casino.search.data.api

import com.velnedex.ballybet.casino.contracts.deviceinfo.DeviceType
import com.velnedex.ballybet.casino.search.data.model.SearchResultItem
import logging.Logger
import api.ApiRequest
import api.ApiResponse
import api.ErrorState
import sdk.SharedSdk

/**
 * Interacts with the search API to fetch the latest search content.
 *
 */
internal class SearchApi(
    private val sharedSdk: SharedSdk
) {

    /**
     * Perform API request, using the base url override when it is enabled.
     */
    suspend operator fun invoke(): ApiResponse<Array<SearchResultItem>> =
        if (sharedSdk.getSettings().isBaseUrlOverridden()) {
            // The override path calls a request overload that also takes an empty map.
            performWithBaseUrlOverridden()
        } else {
            sharedSdk.getHttpClient().request(
                ApiRequest(null),
                buildBaseUrl(),
                Array<SearchResultItem>::class.java
            )
        }

    fun buildBaseUrl(): String {
        val isLoggedIn = sharedSdk.getSettings().isLoggedIn()
        val settings = sharedSdk.getSettings()
        val url = settings.baseUrl
        val oldUrl = settings.oldBaseUrl
        val deviceType = sharedSdk.getDeviceInfo().getDeviceType()
        // Logged-out phone users always get "android" as the platform name; every other case takes
        // the device type's own platform name.
        val platformName = if (!isLoggedIn && deviceType == DeviceType.PHONE) {
            "android"
        } else {
            deviceType.getPlatformName()
        }
        val session = sharedSdk.getSession().sessionFlow().value
        // With no session the member id falls back to "0", which the query logic below treats the
        // same as an empty id.
        val memberId = session?.memberId ?: "0"
        val locale = sharedSdk.getLocaleProvider().locale
        var finalUrl = url
        if (oldUrl != null) {
            // The oldUrl text inside baseUrl is swapped for the platform name. For example,
            // ".../OLD/search" with oldUrl "OLD" for a logged-out phone becomes
            // ".../android/search".
            finalUrl = settings.baseUrl.replace(
                oldUrl,
                platformName
            )
        }
        // Query parameters are added only when logged out. A logged-out user with a real member id
        // gets auth=true plus locale, and logged-in users get the bare URL.
        if (!isLoggedIn) {
            if (memberId.isEmpty() || memberId == "0") {
                finalUrl = "$finalUrl?locale=$locale"
            } else {
                finalUrl = "$finalUrl?auth=true&locale=$locale"
            }
        }
        return finalUrl
    }

    suspend fun performWithBaseUrlOverridden(): ApiResponse<Array<SearchResultItem>> = try {
        sharedSdk.getHttpClient().request(
            ApiRequest(null),
            buildBaseUrl(),
            emptyMap(),
            Array<SearchResultItem>::class.java
        )
    } catch (e: Exception) {
        // Any exception is logged and wrapped, so callers see an ErrorState response rather than a
        // throw.
        Logger.appLogger.e(e.stackTraceToString())
        ApiResponse(responseBody = ErrorState(throwable = e))
    }
}
