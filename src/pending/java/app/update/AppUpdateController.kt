package app.update

import android.content.IntentSender
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.ActivityResultLauncher
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import logging.Logger

internal class AppUpdateController(
    val appUpdateManager: AppUpdateManager
) {
    /**
     * Must be assigned before startUpdateFlow runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activityResultLauncher: ActivityResultLauncher<IntentSenderRequest>
    var updateStarted: Boolean = false
    var updateReason: Int = -1
    var showMessages: Boolean = false
    var statusMessage: String? = null
    var messenger: UpdateCallback? = null

    /**
     * A send failure is logged and swallowed, so updateStarted stays false.
     */
    fun launchUpdate(info: AppUpdateInfo) {
        try {
            // Request the update.
            startUpdateFlow(info, 1)
        } catch (e: IntentSender.SendIntentException) {
            Logger.AppLogger.error(e.message)
        }
    }

    fun startUpdateFlow(info: AppUpdateInfo, updateType: Int) {
        Logger.AppLogger.info("startUpdateFlow ... $updateType")

        appUpdateManager.startUpdateFlowForResult(
            info,
            activityResultLauncher,
            AppUpdateOptions.defaultOptions(updateType),
        )

        // Set only after the manager call returns. A thrown exception leaves it unchanged.
        updateStarted = true
    }
}
