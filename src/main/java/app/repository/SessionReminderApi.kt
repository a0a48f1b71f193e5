package app.repository

import auth.model.ServerTimeEnvelope
import network.NetworkResponse

/**
 * The server's clock, which session reminders count from (ConstantsRepository).
 */
interface SessionReminderApi {
    suspend fun fetchConstants(): NetworkResponse<ServerTimeEnvelope>
}
