/*
 * Serves GET responses for URLs that match the configured patterns from a two-level cache: an
 * in-memory map first, then key-value storage, and the network only on a miss. Fresh 200 responses
 * are written to both levels with the time they were stored. Freshness is judged against
 * cacheConfig's timeToLive, which must be set before caching can take effect.
 */
package com.velnedex.ballybet.features.network.retrofit.interceptor

import keyvalue.KeyValueStorage
import logging.Logger
import utils.DateUtils2
import app.android.containsAny
import app.cache.CacheEntry
import app.config.LobbyCacheConfig
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.MediaType.Companion.toMediaType
import java.util.concurrent.ConcurrentHashMap

class CachingInterceptor(
    private val dateUtils: DateUtils2,
    private val storage: KeyValueStorage
) : Interceptor {
    // Key is the URL, Value is a pair of the response body and the timestamp
    private val memoryCache by lazy { ConcurrentHashMap<String, CacheEntry>() }

    /**
     * When null, the pattern list is empty and the TTL falls back to 0, so stored entries count as
     * expired.
     */
    var cacheConfig: LobbyCacheConfig? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        // Non-GET requests bypass the cache entirely.
        if (chain.request().method != "GET") {
            return chain.proceed(chain.request())
        }

        val url = chain.request().url.toString()
        val cacheUrlsPatternList = cacheConfig?.cacheUrlsPattern.orEmpty()

        if (!url.containsAny(cacheUrlsPatternList)) {
            return chain.proceed(chain.request())
        }

        memoryCache[url]?.let { (cachedData, timestamp) ->
            val age = dateUtils.getCurrentTimeMillis() - timestamp
            // Elvis binds tighter than <, so this is age < (ttl ?: 0). With a TTL of 60000 and an
            // entry stored 30000 ms ago, 30000 < 60000 and the cached body is served.
            if (age < cacheConfig?.timeToLive ?: 0L) {
                Logger.log("Memory Cache hit for $url")
                return cachedResponse(chain, cachedData)
            } else {
                Logger.log("Memory Cache expired for $url")
            }
        }

        storage.get<String>(url)?.let { cachedData ->
            val timestamp: Long? = storage.get<Long>("${url}_timestamp")
            // A missing timestamp counts as 0, so the age equals the current time and the entry is
            // almost surely expired.
            val age = dateUtils.getCurrentTimeMillis() - (timestamp ?: 0L)
            if (age < cacheConfig?.timeToLive ?: 0L) {
                Logger.log("Disk Cache hit for $url")
                // A disk hit is copied into memory with its original timestamp, so both levels
                // expire at the same time.
                memoryCache[url] = CacheEntry(cachedData, timestamp ?: 0L)
                return cachedResponse(chain, cachedData)
            } else {
                Logger.log("Disk Cache expired for $url")
            }
        }

        Logger.log("Cache miss for $url")

        val response = chain.proceed(chain.request())

        // Reading the body consumes it, which is why a new body is built from the string before
        // returning.
        val responseBodyString = response.body?.string() ?: ""

        // Only 200 responses are stored. Other codes pass through uncached.
        if (response.code == 200) {
            memoryCache[url] = CacheEntry(responseBodyString, dateUtils.getCurrentTimeMillis())
            // Storage takes the value first and the key second. The timestamp is kept under the
            // URL plus "_timestamp".
            storage.put(responseBodyString, url)
            storage.put(dateUtils.getCurrentTimeMillis(), "${url}_timestamp")
        }

        return response.newBuilder()
            .body(responseBodyString.toResponseBody(response.body?.contentType()))
            .build()
    }

    companion object {
        /**
         * A cache hit always returns 200 with a JSON content type, whatever the original response
         * had.
         */
        private fun cachedResponse(chain: Interceptor.Chain, responseBody: String): Response {
            return Response.Builder()
                .request(chain.request())
                .protocol(Protocol.HTTP_1_0)
                .code(200)
                .message("OK")
                .body(responseBody.toResponseBody("application/json".toMediaType()))
                .build()
        }
    }
}
