/*
 * Declares the session timing and server calls a session reminder works through: fetching server
 * time, recording session start, end and play time, and posting reality-check session events.
 */
package app.session2

import network.NetworkResponse
import sessionmodel.RealityCheckSessionsResponse
import sessionmodel.ReminderRequest

interface SessionServerTimeSource {
    suspend fun fetchServerTime(): Long?
    suspend fun submitSessionEvent(memberId: String, sessionId: String, realityCheckSessionPath: String): RealityCheckSessionsResponse?
    fun clearSessionState()
    fun getLastServerTime(): Long?
    fun setSessionStart(time: Long?)
    /**
     * Setters take null, so a stored time can be cleared.
     */
    fun setSessionEnd(time: Long?)
    fun setPlayTime(time: Long?)
    fun getSessionDuration(): Long
    fun resetSession()
    fun getSessionStart(): Long?
    fun getSessionEnd(): Long?
    suspend fun fetchReminderState(request: ReminderRequest, url: String): NetworkResponse<RealityCheckSessionsResponse>
}
