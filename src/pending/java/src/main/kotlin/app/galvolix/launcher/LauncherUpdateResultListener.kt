package app.galvolix.launcher

import activityresult.ResultCallback
import androidx.activity.result.ActivityResult
import com.velnedex.ballybet.ui.features.launcher.LauncherActivity
import app.update.AppUpdateInfoListener
import logging.Logger

class LauncherUpdateResultListener(
    val activity: LauncherActivity
) : ResultCallback<ActivityResult> {


    override fun onResult(result: ActivityResult) {
        val updateManager = activity.googleInAppUpdateManager
        // -1 is RESULT_OK, 0 RESULT_CANCELED, 1 the in-app update failure code.
        when (result.resultCode) {
            -1 -> {
                Logger.info("RESULT_OK")
                // Update info is fetched again and handled by AppUpdateInfoListener.
                updateManager.appUpdateManager.appUpdateInfo.addOnSuccessListener(AppUpdateInfoListener(updateManager))
            }
            0 -> {
                Logger.info("RESULT_CANCELED")
                // Passes true for every updateMode except 3.
                updateManager.updateListener?.onUpdateDismissed(updateManager.updateMode != 3)
                updateManager.updateInProgress = false
            }
            1 -> {
                Logger.info("RESULT_IN_APP_UPDATE_FAILED")
                updateManager.updateListener?.onUpdateDismissed(updateManager.updateMode != 3)
                updateManager.updateInProgress = false
            }
            else -> {
                // Other codes are only logged; updateInProgress is left unchanged.
                Logger.error("IGeneric error result")
            }
        }
    }
}
