package app.update

import android.content.IntentSender
import fi.a_2
import fi.b_2
import fi.u_2
import logging.Logger
import xh.d_2
import xh.i_2

/**
 * Routes a successful task result by its availability code. Installed updates and flows are driven
 * through the controller.
 */
internal class AppUpdateCompleteListener(
    private val appUpdateManager: b_2,
    private val controller: AppUpdateController,
    private val immediateUpdate: Boolean,
) : d_2<a_2> {

    override fun a(task: i_2<a_2>) {
        // Info is read only after n() reports success. Any other outcome just shows a status
        // message.
        if (task.n()) {
            val info = task.j()
            val availability = info.a
            Logger.AppLogger.info("Update Availability ... $availability")

            // 3: update in progress, 2: update available, anything else: no update
            when (availability) {
                3 -> {
                    Logger.AppLogger.info("Update In Progress ... ")
                    // An update already in progress is resumed through launchUpdate, which always
                    // uses update type 1.
                    controller.launchUpdate(info)
                }

                2 -> {
                    Logger.AppLogger.info("Update Available ... ")
                    // 11: the update has been downloaded
                    if (info.b == 11) {
                        Logger.AppLogger.info("Update Downloaded ... ")
                        // A downloaded update calls b() on the manager instead of starting a new
                        // flow.
                        appUpdateManager.b()
                    } else {
                        // 2 and 3 start an update flow, 4 reports that none can be started
                        val updateReason = when {
                            // Type 1 is tried only when immediateUpdate is set. A null result
                            // falls through to type 0.
                            immediateUpdate && info.a(u_2(1)) != null -> 2

                            info.a(u_2(0)) != null -> 3

                            else -> 4
                        }

                        // Stored before any flow starts, so it is kept even if starting throws.
                        controller.updateReason = updateReason
                        when (updateReason) {
                            2 -> controller.launchUpdate(info)

                            3 -> {
                                try {
                                    // Reason 3 uses type 0. A send failure is logged here and not
                                    // rethrown.
                                    controller.startUpdateFlow(info, 0)
                                } catch (e: IntentSender.SendIntentException) {
                                    Logger.AppLogger.error(e.message)
                                }
                            }

                            else -> controller.messenger?.showStatus("No reason!", controller.statusMessage, controller.showMessages)
                        }
                    }
                }

                else -> {
                    // When messenger is null, no message is shown.
                    controller.messenger?.showStatus("No Update Available!", controller.statusMessage, controller.showMessages)
                }
            }
        } else {
            controller.messenger?.showStatus("Unsuccessful App Update Task Info Completion!", controller.statusMessage, controller.showMessages)
        }
    }
}
