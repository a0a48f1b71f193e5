/*
 * Stores session timestamps in a key-value store and calls the server for its time and for
 * reality-check session data. Setters and getters share string keys, so setSessionEnd writes the
 * login time together with SystemClock.uptimeMillis(), and getSessionDuration reads back that
 * stored uptime rather than a length. Each suspend method builds a NetworkRequestInfo with a
 * header map from RequestParams and sends it through NetworkClient. Two of them unwrap a Success
 * result to a value or null, while fetchReminderState returns the whole NetworkResponse.
 */
package com.velnedex.ballybet.libraries.session_reminder.data

import android.os.SystemClock
import com.velnedex.ballybet.features.network.model.RequestType
import app.settings.ConstantProvider
import network.client.RequestParams
import network.NetworkRequestInfo
import network.NetworkResponse
import network.NetworkResult
import network.client.NetworkClient
import network.client.toQueryString
import sessionmodel.RealityCheckSessionsResponse
import sessionmodel.ReminderRequest
import app.session2.SessionServerTimeSource
import auth.model.ServerTimeEnvelope
import keyvalue.KeyValueStorage

/**
 * Implementation of SessionServerTimeSource used for fetching and caching
 * server time and session data.
 */
class SessionServerTimeHandler(
    private val cacheStorage: KeyValueStorage,
    private val network: NetworkClient,
    private val constantProviderImpl: ConstantProvider
) : SessionServerTimeSource {

    /**
     * Writing null under the key clears only the session start; the login time and server time
     * stay stored.
     */
    override fun resetSession() {
        cacheStorage.put(null, "SESSION_START_PLAY_TIME")
    }

    override fun clearSessionState() {
        cacheStorage.put(null, "SERVER_TIME")
    }

    override fun setSessionStart(seconds: Long?) {
        cacheStorage.put(seconds, "SESSION_START_PLAY_TIME")
    }

    /**
     * The uptime is stored next to the login time so that time since login can later be measured
     * on the monotonic uptime clock.
     */
    override fun setSessionEnd(seconds: Long?) {
        cacheStorage.put(seconds, "SESSION_LOGIN_TIME")
        cacheStorage.put(SystemClock.uptimeMillis(), "SESSION_UPTIME_ON_LAST_LOGIN")
    }

    override fun setPlayTime(seconds: Long?) {
        cacheStorage.put(seconds, "SERVER_TIME")
    }

    override fun getSessionStart(): Long? {
        return cacheStorage.get<Long>("SESSION_START_PLAY_TIME")
    }

    override fun getSessionEnd(): Long? {
        return cacheStorage.get<Long>("SESSION_LOGIN_TIME")
    }

    /**
     * Returns the uptime saved by the last setSessionEnd, or 0 when none was saved;
     * SessionTimerManager subtracts it from the current uptime.
     */
    override fun getSessionDuration(): Long {
        return cacheStorage.get<Long>("SESSION_UPTIME_ON_LAST_LOGIN") ?: 0L
    }

    override fun getLastServerTime(): Long? {
        return cacheStorage.get<Long>("SERVER_TIME")
    }

    override suspend fun fetchServerTime(): Long? {
        val serverTimeUrl = constantProviderImpl.getServerTimeUrl()
        val paramsMap = RequestParams.createParamsMap(RequestType.GET, "method")
        val requestInfo = NetworkRequestInfo(
            requestType = RequestType.GET, queryParams = null, headerMap = paramsMap, body = null
        )

        val response = network.send(
            url = serverTimeUrl,
            requestInfo = requestInfo,
            clazz = ServerTimeEnvelope::class.java
        ).response

        // A failed result, a non-Success result or a missing timestamp all give null, and callers
        // choose their own fallback.
        return (response as? NetworkResult.Success<ServerTimeEnvelope>)?.data?.timeStamp
    }

    override suspend fun submitSessionEvent(
        memberId: String, sessionId: String, realityCheckSessionPath: String
    ): RealityCheckSessionsResponse? {
        val paramsMap = RequestParams.createParamsMap(RequestType.GET, "method")
        // The account and client session ids go in the query string, and the request has no body.
        val queryParams = mapOf(
            "accountId" to memberId, "clientSessionId" to sessionId
        )
        val queryParamsString = queryParams.toQueryString()

        val requestInfo = NetworkRequestInfo(
            requestType = RequestType.GET,
            queryParams = queryParamsString,
            headerMap = paramsMap,
            body = null
        )

        val response = network.send(
            url = realityCheckSessionPath,
            requestInfo = requestInfo,
            clazz = RealityCheckSessionsResponse::class.java
        ).response

        // Every non-Success result becomes null, so callers cannot tell an error from an empty
        // reply.
        return (response as? NetworkResult.Success<RealityCheckSessionsResponse>)?.data
    }

    override suspend fun fetchReminderState(
        requestBody: ReminderRequest, url: String
    ): NetworkResponse<RealityCheckSessionsResponse> {
        val requestInfo = NetworkRequestInfo(
            requestType = RequestType.POST,
            queryParams = null,
            headerMap = RequestParams.createParamsMap(RequestType.POST, "method"),
            body = requestBody
        )
        // The full NetworkResponse is returned, so the caller can inspect failures itself.
        return network.send(url = url, requestInfo = requestInfo, clazz = RealityCheckSessionsResponse::class.java)
    }
}
