package app.update

import android.content.IntentSender
import androidx.activity.result.IntentSenderRequest
import fi.a_2
import fi.u_2
import logging.Logger

internal class AppUpdateController(
    val appUpdateManager: fi.b_2
) {
    /**
     * Must be assigned before startUpdateFlow runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activityResultLauncher: f.b_2<IntentSenderRequest>
    var updateStarted: Boolean = false
    var updateReason: Int = -1
    var showMessages: Boolean = false
    var statusMessage: String? = null
    var messenger: UpdateCallback? = null

    /**
     * A send failure is logged and swallowed, so updateStarted stays false.
     */
    fun launchUpdate(info: a_2) {
        try {
            // Request the update.
            startUpdateFlow(info, 1)
        } catch (e: IntentSender.SendIntentException) {
            Logger.AppLogger.error(e.message)
        }
    }

    fun startUpdateFlow(info: a_2, updateType: Int) {
        Logger.AppLogger.info("startUpdateFlow ... $updateType")

        appUpdateManager.a(
            info,
            activityResultLauncher,
            u_2(updateType),
        )

        // Set only after the manager call returns. A thrown exception leaves it unchanged.
        updateStarted = true
    }
}
