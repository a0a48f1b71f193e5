/*
 * Schedules EU reality-check reminders from the server's own session data rather than a local
 * interval. fetchSessionReminderConfigsAndStartTimer() posts a session event for the stored
 * member. When the reply holds session items, scheduleRealityCheckTimer() reads the first one to
 * compute the delay, the passed-interval count and the acknowledge link, then enqueues one
 * uniquely named reminder job. postSessionReminderAcknowledge() sends the acknowledge token to
 * that link and, on a 401, refreshes the member and re-sends. start() only cancels tagged reminder
 * work and leaves session state untouched.
 */
package com.velnedex.ballybet.libraries.session_reminder.data

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.work.ExistingWorkPolicy
import androidx.work.impl.WorkManagerImpl
import config.provider.ConfigRepository
import gameevent.ObserveGameEventStatusUseCase
import kotlinx.coroutines.launch
import logging.Logger
import login.LoginStorage
import login.ObserveLoggedInStatusUseCase
import domain.MemberCall
import sessionmodel.RealityCheckSessionsResponse
import sessionmodel.ReminderRequest
import sessionmodel.SessionList
import network.NetworkResult
import reminder.AlertIntervalTracker
import app.session2.SessionReminderScheduler
import app.session2.SessionServerTimeSource
import java.time.Instant
import kotlin.time.Duration

/**
 * EU-specific session reminder manager.
 * Schedules reminder work via WorkManager using timing from the server's reality check sessions.
 */
class SessionReminderManagerEU(
    sessionServerTimeHandler: SessionServerTimeSource,
    lifecycleCoroutineScope: LifecycleCoroutineScope,
    private val loginStorage: LoginStorage,
    workManager: WorkManagerImpl,
    private val appConfigurationManager: ConfigRepository,
    private val updateMemberUseCase: MemberCall,
    private val alertIntervalTracker: AlertIntervalTracker,
    observeLoggedInStatusUserCase: ObserveLoggedInStatusUseCase,
    observeGameEventStatusUseCase: ObserveGameEventStatusUseCase,
) : SessionReminderScheduler(
    observeLoggedInStatusUserCase = observeLoggedInStatusUserCase,
    lifecycleCoroutineScope = lifecycleCoroutineScope,
    sessionServerTimeHandler = sessionServerTimeHandler,
    workManager = workManager,
    observeGameEventStatusUseCase = observeGameEventStatusUseCase,
) {

    /**
     * Read once on first use; a missing config value becomes an empty path that is passed straight
     * to submitSessionEvent.
     */
    private val realityCheckSessionsPath by lazy {
        appConfigurationManager.menuConfig.realityCheckSessionsPath ?: ""
    }

    override fun start() {
        workManager.cancelAllWorkByTag("SessionReminderWorker")
    }

    override fun fetchSessionReminderConfigsAndStartTimer() {
        lifecycleCoroutineScope.launch {
            val envelope = loginStorage.memberData
            // A missing member record turns both the id and the session identity into empty
            // strings, and the event is still submitted with them.
            val memberId = envelope?.id?.toString().orEmpty()
            val sessionId = envelope?.sessionIdentity.orEmpty()
            val realityCheckSession = sessionServerTimeHandler.submitSessionEvent(
                    memberId = memberId,
                    sessionId = sessionId,
                    realityCheckSessionPath = realityCheckSessionsPath,
                )
            val sessionList = realityCheckSession?.sessions
            // Nothing is scheduled when the reply, its session list or its items are missing or
            // empty; only an error is logged.
            if (realityCheckSession == null || sessionList == null || sessionList.items.isNullOrEmpty()) {
                Logger.appLogger.logError(Throwable("No Reality Check Session found!"))
            } else {
                // Catches scheduling failures, such as malformed ISO-8601 durations or timestamps
                // or unexpected link JSON, so they are logged instead of ending the coroutine.
                try {
                  // Timeout time handler
                  scheduleRealityCheckTimer(sessionList, realityCheckSession)
              } catch (e: Exception) {
                  Logger.appLogger.logError(Throwable(e))
              }
            }
        }
    }

    suspend fun postSessionReminderAcknowledge(
        acknowledgeToken: String,
        acknowledgeWarningPath: String,
    ): RealityCheckSessionsResponse? {
        val payload = ReminderRequest(acknowledgeToken)
        val response = sessionServerTimeHandler.fetchReminderState(payload, acknowledgeWarningPath)
        // Only a success returns data. An error ends in null unless the 401 retry below
        // succeeds.
        when (val result = response.response) {
            is NetworkResult.Success -> {
                return result.data
            }

            is NetworkResult.Error -> {
                // A 401 refreshes the member and recurses; if the refresh fails, null is returned.
                if (response.code == 401) {
                    // Unauthorised: update the member token and re-post the request
                    val resultObject = updateMemberUseCase.execute()
                    if (resultObject.success) {
                        return postSessionReminderAcknowledge(acknowledgeToken, acknowledgeWarningPath)
                    }
                } else {
                    // processFailPostSessionReminderAcknowledge acts only on 401, so for these
                    // codes nothing happens and null is returned.
                    processFailPostSessionReminderAcknowledge(response.code, acknowledgeToken, acknowledgeWarningPath)
                }
            }
        }
        return null
    }

    fun scheduleRealityCheckTimer(
        sessionList: SessionList,
        realityCheckSession: RealityCheckSessionsResponse,
        ) {
        // Only the first session item is used. On an empty list first() throws, which the caller's
        // try catches.
        val response = sessionList.items?.first()
        val acknowledgeReality = realityCheckSession.links?.curies
        var acknowledgeWarningPath = ""
        if (!acknowledgeReality.isNullOrEmpty()) {
            val curieName = acknowledgeReality.first().name
            if (response?.links != null) {
                // The key is built from the first curie name, so a curie named rc gives
                // rc:acknowledge-reality-check-warning. Without curies or this key, the path stays
                // empty.
                val key = "$curieName:acknowledge-reality-check-warning"
                if (response.links.has(key)) {
                    acknowledgeWarningPath = response.links.get(key).asJsonObject.get("href").asString
                }
            }
        } else {
            Logger.appLogger.logError(Throwable("No Curies found!"))
        }

        val durationMs = response?.duration?.let { Duration.parseIsoString(it).inWholeMilliseconds }
            ?: 0L
        val alertInterval = appConfigurationManager.menuConfig.alertInterval?.let { Duration.parseIsoString(it).inWholeMilliseconds }
        // A configured alertInterval overrides the session's own duration as the divisor used
        // below.
        val sessionDuration = alertInterval ?: durationMs
        val timeRemaining = response?.timeRemaining?.let { Duration.parseIsoString(it).inWholeMilliseconds }
            ?: 0L
        // Time elapsed since the session started
        val offsetMs =  response?.startedAt?.let {
                Instant.now().toEpochMilli() - Instant.parse(it).toEpochMilli()
            } ?: 0L
        val interval = response?.reminderInterval?.let { Duration.parseIsoString(it).inWholeMilliseconds }
            ?: 0L
        // Example: timeRemaining PT15M (900,000 ms) plus reminderInterval PT30M (1,800,000 ms)
        // gives a 2,700,000 ms delay; missing values count as zero.
        val delayMs = timeRemaining + interval
        try {
            // Counts whole intervals already passed: 95 minutes elapsed over a 30-minute duration
            // gives 3. A zero duration throws ArithmeticException, which is logged as a warning
            // and leaves intervals unchanged.
            alertIntervalTracker.intervals = (offsetMs / sessionDuration).toInt()
        } catch (e: java.lang.ArithmeticException) {
            Logger.appLogger.logWarning(e)
        }

        val workRequest = buildReminderRequest(delayMs, interval, acknowledgeWarningPath, false)
        // REPLACE swaps out any pending job under this name, so repeated scheduling keeps a single
        // reminder queued.
        workManager.enqueueUniqueWork("SessionReminderWorker", ExistingWorkPolicy.REPLACE, workRequest)
    }

    suspend fun processFailPostSessionReminderAcknowledge(
        responseCode: Int,
        acknowledgeToken: String,
        acknowledgeWarningPath: String
    ) {
        // Only 401 is handled; the re-posted result is discarded and other codes are ignored.
        when (responseCode) {
            401 -> {
                // Unauthorised: update the member token and re-post the request
                val resultObject = updateMemberUseCase.execute()
                if (resultObject.success) {
                    postSessionReminderAcknowledge(acknowledgeToken, acknowledgeWarningPath)
                }
            }
        }
    }
}
