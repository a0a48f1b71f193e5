/*
 * Starts an immediate update flow through the controller when the info task succeeds; a failed
 * task is dropped without any message.
 */
package app.update

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

internal class AppUpdateInfoListener(
    private val controller: AppUpdateController
) : OnCompleteListener<AppUpdateInfo> {

    override fun onComplete(task: Task<AppUpdateInfo>) {
        if (task.isSuccessful) {
            controller.launchUpdate(task.result)
        }
    }
}
