/*
 * Keeps the search results in SDK storage fresh by calling SearchApi only when the cached copy is
 * stale. It reads a stored timestamp and a stored login flag from memory storage, then compares
 * them with the current time and the session's login state. On success it writes the results, a
 * new timestamp and the current login state together. On an error it only logs, so the old cache
 * and timestamp stay in place.
 */
package com.velnedex.ballybet.casino.search.data.cache

import app.sdk.SharedSdkHolder
import com.velnedex.ballybet.casino.contracts.storage.CasinoAPIStorageType
import com.velnedex.ballybet.casino.search.data.api.SearchApi
import java.util.concurrent.TimeUnit
import logging.Logger
import api.ApiSuccess
import api.ErrorState
import sdk.SharedSdk
import casinostorage.CasinoStorage

internal class SearchCacheHandler(
    private val cacheApi: SharedSdkHolder,
    private val searchApi: SearchApi,
    private val sharedSdk: SharedSdk
) {

    suspend fun updateCacheIfNeeded() {
        val cacheMinutes = sharedSdk.getSettings().getCacheMinutes()
        val storage: CasinoStorage = cacheApi.sharedSdk.getStorage()
        val getSearchTimeStampMillis: Long? = storage.get("SEARCH_TIMESTAMP_KEY", CasinoAPIStorageType.MEMORY)
        val currentTimeMillis = System.currentTimeMillis()
        // A missing timestamp counts as expired. With cacheMinutes 5, an entry exactly 300000 ms
        // old gives 300000 >= 300000, so it is expired.
        val isCacheExpired = getSearchTimeStampMillis?.let {
            currentTimeMillis - it >= TimeUnit.MINUTES.toMillis(cacheMinutes.toLong())
        } ?: true
        val isLoggedInCache: Boolean? =
            cacheApi.sharedSdk.getStorage().get("IS_LOGGED_IN_KEY", CasinoAPIStorageType.MEMORY)
        val isLoggedIn: Boolean = cacheApi.sharedSdk.getSession().loggedInFlow().value
        val isLoginStateChanged = isLoggedInCache?.let { isLoggedIn != it } ?: false // if none cached, ignore

        // The login change comes from the session flow, but the logged-in exception reads the
        // settings flag. A fresh cache is refetched only when the state changed and settings
        // report logged out.
        if (!isCacheExpired && (!isLoginStateChanged || cacheApi.sharedSdk.getSettings().isLoggedIn())) {
            // update the cache only if its expired
            // or if logged in state varies and the user logged out.
            return
        }

        val response = searchApi()
        when (val responseBody = response.responseBody) {
            is ApiSuccess -> {
                storage.put("SEARCH_RESULT_ITEM_KEY", responseBody.data)
                // The time is taken after the response arrives, so expiry counts from the end of
                // the fetch.
                storage.put("SEARCH_TIMESTAMP_KEY", System.currentTimeMillis())
                // Login state is read again here, so a change made during the request is the one
                // stored.
                storage.put(
                    "IS_LOGGED_IN_KEY",
                    cacheApi.sharedSdk.getSession().loggedInFlow().value
                )
            }

            is ErrorState -> {
                // Nothing is stored on failure, so the unchanged timestamp makes the next call try
                // again.
                Logger.appLogger.e("Failed to update search cache with error, ${responseBody.throwable}")
            }
        }
    }
}
