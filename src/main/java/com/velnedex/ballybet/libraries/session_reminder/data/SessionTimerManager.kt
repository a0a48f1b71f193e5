/*
 * Runs a session clock that ticks once per second and publishes it through timeDisplayFlow.
 * startTimer reads the stored login time and login uptime from SessionServerTimeSource. It takes
 * the current time from the server, or derives it from the uptime elapsed since login, and then
 * loops, advancing both values by 1000 ms per tick. updateLastLoginTime stores a login time only
 * once. When no login time is stored, startTimer uses 0 for it.
 */
package com.velnedex.ballybet.libraries.session_reminder.data

import android.os.SystemClock
import kotlinx.coroutines.delay
import utils.DateUtils2
import format.padTwoDigits
import environment.EnvironmentProvider
import kotlinx.coroutines.flow.MutableStateFlow
import sessionmodel.SessionTimeState
import app.session2.SessionServerTimeSource
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class SessionTimerManager(
    private val sessionServerTimeHandler: SessionServerTimeSource,
    private val dateUtils: DateUtils2,
    private val environmentProviderImpl: EnvironmentProvider
) {
    private val defaultTimeDisplay = SessionTimeState(
        timer = "00:00:00", loginTime = "00:00 AM"
    )

    val timeDisplayFlow = MutableStateFlow(defaultTimeDisplay)

    private var running = false
    private var started = false

    suspend fun startTimer() {
        // Later calls return at once because started is never reset, so an instance only ever runs
        // one loop.
        if (started) return
        started = true
        running = true

        var sec = sessionServerTimeHandler.getSessionEnd() ?: 0L
        var sessionDuration = (SystemClock.uptimeMillis()
                - sessionServerTimeHandler.getSessionDuration())

        // For example, a stored login of 1,000,000 and 5,000 ms of uptime since login, with no
        // server reply, give playTime 1,005,000 and an elapsed value of 5,000, shown as 00:00:05.
        var playTime = sessionServerTimeHandler.fetchServerTime() ?: (sessionDuration + sec)

        val timeZoneId = environmentProviderImpl.getActiveEnvironment().timeZone ?: "America/New_York"

        // Elapsed time since the stored login time
        sec = (playTime - sec)

        while (running) {

            // Hours wrap with % 24, so a session longer than a day shows only the remainder.
            val hours = TimeUnit.MILLISECONDS.toHours(sec) % 24
            val minutes = TimeUnit.MILLISECONDS.toMinutes(sec) % 60
            val seconds = TimeUnit.MILLISECONDS.toSeconds(sec) % 60

            val formattedTimer = "${hours.padTwoDigits()}:${
                minutes.padTwoDigits()
            }:${
                seconds.padTwoDigits()
            }"

            // The label formats the current playTime, not the stored login, in the environment's
            // time zone or in the New York fallback.
            val timeFormat = SimpleDateFormat("h:mm a", Locale.getDefault()).apply {
                timeZone = TimeZone.getTimeZone(timeZoneId)
            }
            val calendar = Calendar.getInstance().apply { timeInMillis = playTime }
            val sessionLoginTime = timeFormat.format(calendar.time)

            timeDisplayFlow.value = SessionTimeState(
                timer = formattedTimer, loginTime = sessionLoginTime
            )

            playTime += 1000
            sec += 1000

            delay(1000)
        }

    }

    suspend fun updateLastLoginTime() {
        val time = sessionServerTimeHandler.fetchServerTime()
        // A failed fetch stores 0, and this method never overwrites a login time that is already
        // stored.
        val helper = time ?: 0L
        val sessionLoginTime = sessionServerTimeHandler.getSessionEnd()
        if (sessionLoginTime == null) {
            sessionServerTimeHandler.setSessionEnd(helper)
        }
    }
}
