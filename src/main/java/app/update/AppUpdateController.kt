/*
 * Holds the shared update state and starts Play in-app update flows. setup must run before any
 * flow starts. attemptGoogleInAppUpdate registers a listener that reads the messenger and message
 * fields and may call startUpdateFlow, which needs the launcher.
 */
package app.update

import android.content.IntentSender
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.ActivityResultLauncher
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import inappupdate.UpdateCallback
import logging.Logger

internal class AppUpdateController(
    val appUpdateManager: AppUpdateManager
) {
    /**
     * Reading this before setup throws UninitializedPropertyAccessException as soon as a flow
     * starts.
     */
    lateinit var activityResultLauncher: ActivityResultLauncher<IntentSenderRequest>
    var updateStarted: Boolean = false
    /**
     * Stays -1 until the completion listener picks 2, 3 or 4.
     */
    var updateReason: Int = -1
    var showMessages: Boolean = false
    var statusMessage: String? = null
    var messenger: UpdateCallback? = null

    /** The screen's callback and its launcher for the update flow's result. */
    fun setup(callback: UpdateCallback, launcher: ActivityResultLauncher<IntentSenderRequest>) {
        messenger = callback
        activityResultLauncher = launcher
    }

    /**
     * Asks the store for this app's update; when none can be started, the callback shows its own
     * popup with [url], forced or not.
     */
    fun attemptGoogleInAppUpdate(forceUpdate: Boolean, url: String) {
        // Both fields are set before the listener is registered, because it reads them when the
        // task completes.
        statusMessage = url
        showMessages = forceUpdate
        appUpdateManager.appUpdateInfo.addOnCompleteListener(
            AppUpdateCompleteListener(appUpdateManager, this, forceUpdate)
        )
    }

    fun launchUpdate(info: AppUpdateInfo) {
        try {
            // Request the update.
            startUpdateFlow(info, AppUpdateType.IMMEDIATE)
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

        // Reached only when startUpdateFlowForResult returns without throwing, so a failed launch
        // leaves this false.
        updateStarted = true
    }
}
