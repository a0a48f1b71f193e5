/*
 * Handles the store's update-info task for the controller. Depending on availability and install
 * status, it resumes an update already in progress, finishes a downloaded one, starts an immediate
 * or flexible flow, or shows a fallback popup. It reads and writes the controller's shared state
 * (updateReason, statusMessage, showMessages and messenger), so the controller must be set up
 * before the task completes.
 */
package app.update

import android.content.IntentSender
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import logging.Logger
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * immediateUpdate only gates the IMMEDIATE check; when it is false, an available update can at
 * most take the flexible path.
 */
internal class AppUpdateCompleteListener(
    private val appUpdateManager: AppUpdateManager,
    private val controller: AppUpdateController,
    private val immediateUpdate: Boolean,
) : OnCompleteListener<AppUpdateInfo> {

    override fun onComplete(task: Task<AppUpdateInfo>) {
        // Info is read only after isSuccessful reports success. Any other outcome just shows a status
        // message.
        if (task.isSuccessful) {
            val info = task.result
            val availability = info.updateAvailability()
            Logger.AppLogger.info("Update Availability ... $availability")

            // 3: update in progress, 2: update available, anything else: no update
            when (availability) {
                UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> {
                    Logger.AppLogger.info("Update In Progress ... ")
                    // An update in progress is resumed with an immediate flow whatever
                    // immediateUpdate says, and updateReason is left unchanged.
                    controller.launchUpdate(info)
                }

                UpdateAvailability.UPDATE_AVAILABLE -> {
                    Logger.AppLogger.info("Update Available ... ")
                    // 11: the update has been downloaded
                    if (info.installStatus() == InstallStatus.DOWNLOADED) {
                        Logger.AppLogger.info("Update Downloaded ... ")
                        // A downloaded update calls completeUpdate() on the manager instead of starting a new
                        // flow.
                        appUpdateManager.completeUpdate()
                    } else {
                        // 2 and 3 start an update flow, 4 reports that none can be started
                        val updateReason = when {
                            // Example: immediateUpdate true, IMMEDIATE not allowed but FLEXIBLE
                            // allowed, gives 3 and a flexible flow; with neither allowed the
                            // result is 4.
                            immediateUpdate && info.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE)) -> 2

                            info.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE)) -> 3

                            else -> 4
                        }

                        // This is stored before dispatch, so the controller keeps the chosen path
                        // even if starting the flow then throws.
                        controller.updateReason = updateReason
                        when (updateReason) {
                            // launchUpdate catches SendIntentException itself, so only the
                            // flexible path needs its own try here.
                            2 -> controller.launchUpdate(info)

                            3 -> {
                                try {
                                    controller.startUpdateFlow(info, AppUpdateType.FLEXIBLE)
                                } catch (e: IntentSender.SendIntentException) {
                                    Logger.AppLogger.error(e.message)
                                }
                            }

                            else -> controller.messenger?.showFallbackPopup("No reason!", controller.statusMessage, controller.showMessages)
                        }
                    }
                }

                else -> {
                    // Popups pass the controller's URL and force flag; when no messenger is set,
                    // nothing is shown.
                    controller.messenger?.showFallbackPopup("No Update Available!", controller.statusMessage, controller.showMessages)
                }
            }
        } else {
            // A failed or cancelled task is handled the same way, and no info is read from it.
            controller.messenger?.showFallbackPopup("Unsuccessful App Update Task Info Completion!", controller.statusMessage, controller.showMessages)
        }
    }
}
