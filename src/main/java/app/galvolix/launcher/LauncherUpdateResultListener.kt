/*
 * Handles the result of the in-app update flow started from the launcher screen, through the
 * activity's googleInAppUpdateManager. Success starts a fresh update check. A cancel or an in-app
 * update failure tells the messenger, when one is set, that the update is over and clears
 * updateStarted.
 */
package app.galvolix.launcher

import android.app.Activity
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResult
import com.velnedex.ballybet.ui.features.launcher.LauncherActivity
import app.update.AppUpdateInfoListener
import logging.Logger

class LauncherUpdateResultListener(
    val activity: LauncherActivity
) : ActivityResultCallback<ActivityResult> {


    override fun onActivityResult(result: ActivityResult) {
        // Read once so every branch works on the same manager.
        val updateManager = activity.googleInAppUpdateManager
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                Logger.info("RESULT_OK")
                // Update info is fetched again and handled by AppUpdateInfoListener.
                updateManager.appUpdateManager.appUpdateInfo.addOnCompleteListener(AppUpdateInfoListener(updateManager))
            }
            Activity.RESULT_CANCELED -> {
                Logger.info("RESULT_CANCELED")
                // Passes true (forced) for every update reason except 3.
                updateManager.messenger?.onUpdateCompleted(updateManager.updateReason != 3)
                updateManager.updateStarted = false
            }
            // This code comes from Play Core's own ActivityResult class, not the AndroidX one
            // imported here, hence the full name.
            com.google.android.play.core.install.model.ActivityResult.RESULT_IN_APP_UPDATE_FAILED -> {
                Logger.info("RESULT_IN_APP_UPDATE_FAILED")
                // Handled exactly like a cancel, so the messenger cannot tell the two outcomes
                // apart.
                updateManager.messenger?.onUpdateCompleted(updateManager.updateReason != 3)
                updateManager.updateStarted = false
            }
            else -> {
                // Other codes are only logged; updateStarted is left unchanged.
                Logger.error("IGeneric error result")
            }
        }
    }
}
