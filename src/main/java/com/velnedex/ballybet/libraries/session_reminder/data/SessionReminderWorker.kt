/*
 * Runs as a WorkManager job that turns its input data into an app-local broadcast asking the UI to
 * show the session reminder popup.
 */
package com.velnedex.ballybet.libraries.session_reminder.data

import android.content.Context
import android.content.Intent
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SessionReminderWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(
    context,
    workerParams
) {
    override suspend fun doWork(): Result {
        // Runs on the IO dispatcher, and any throwable inside is reported as a failed result.
        return withContext(Dispatchers.IO) {
            try {
                // Missing or wrongly typed input values fall back to 0, null and false.
                val totalPlayTime = inputData.keyValueMap["TOTAL_PLAY_TIME"] as? Long ?: 0L
                val acknowledgeUrl = inputData.keyValueMap["ACKNOWLEDGE_URL"] as? String
                val is60Minutes = inputData.keyValueMap["IS_60_MINUTES_SESSION_REMINDER"] as? Boolean ?: false

                // Skips the broadcast when WorkManager has already stopped this work, but still
                // reports success.
                if (!isStopped) {
                    val intent = Intent("ACTION_SHOW_SESSION_REMINDER_POPUP")
                        .putExtra("TOTAL_PLAY_TIME", totalPlayTime)
                        .putExtra("ACKNOWLEDGE_URL", acknowledgeUrl)
                        .putExtra("IS_60_MINUTES_SESSION_REMINDER", is60Minutes)
                        .setPackage(applicationContext.packageName)

                    applicationContext.sendBroadcast(intent)
                }
                Result.success()
            } catch (e: Throwable) {
                Result.failure()
            }
        }
    }
}
