package app.session2

import network.NetworkResponse
import Wc.PostResponse
import Wc.ReminderRequest

/**
 * Session times are Long values and may be null where a getter or setter allows it.
 * getSessionDuration never returns null.
 */
interface SessionServerTimeSource {
    suspend fun fetchServerTime(): Any
    suspend fun submitSessionEvent(type: String, acknowledgeUrl: String, sessionId: String): Any
    fun clearSessionState()
    fun getLastServerTime(): Long?
    fun setSessionStart(time: Long?)
    fun setSessionEnd(time: Long?)
    fun setPlayTime(time: Long?)
    fun getSessionDuration(): Long
    fun resetSession()
    fun getSessionStart(): Long?
    fun getSessionEnd(): Long?
    suspend fun fetchReminderState(request: ReminderRequest, url: String): NetworkResponse<PostResponse>
}
