/*
 * Runs the Play in-app update check and flow from a process-wide singleton.
 * attemptGoogleInAppUpdate stores the listener, creates the manager once and fetches update info.
 * internalGoogleInAppUpdate then does one of four things: installs an already downloaded update,
 * starts the immediate or flexible flow, or reports unavailability. Flows are started with request
 * code 1, so the host activity must pass its results to handleActivityResult, which calls
 * onProceed on cancel or failure. The listener, manager, progress flag and chosen type persist
 * across calls until cleanup drops the listener.
 */
package com.velnedex.core.managers

import android.app.Activity
import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.IntentSender
import androidx.annotation.UiThread
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.utils.LogUtils
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.ActivityResult
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

object GoogleInAppUpdateManager {
    /**
     * Replaced on every attempt, so only the latest caller receives callbacks; it holds an
     * activity, hence cleanup.
     */
    private var updateStateListener: OnUpdateStateListener? = null
    private var appUpdateManager: AppUpdateManager? = null
    /**
     * Set only after a flow is launched and reset only by handleUpdateFailure; while true,
     * attempts return early.
     */
    private var updateInProgress = false
    /**
     * Stays -1 until the first UPDATE_AVAILABLE result, then holds getUpdateType's value.
     */
    private var appUpdateType = -1


    @UiThread
    fun attemptGoogleInAppUpdate(forceUpdate: Boolean, listener: OnUpdateStateListener?) {
        // The listener is stored before the early return, so even a skipped attempt redirects
        // later callbacks to the new listener.
        updateStateListener = listener
        showLogI("attemptGoogleInAppUpdate() -> forceUpdate = $forceUpdate, updateInProgress = $updateInProgress")
        if (updateInProgress) {
            return
        }

        if (appUpdateManager == null) {
            // Built from the application instance, so it outlives any single activity.
            appUpdateManager = AppUpdateManagerFactory.create(CoreApplication.getInstance())
        }
        appUpdateManager?.let { manager ->
            internalGoogleInAppUpdate(manager, forceUpdate)
        }
    }

    /**
     * If no info task is returned, the trailing elvis branch reports failure; otherwise the result
     * is handled asynchronously when the task completes.
     */
    private fun internalGoogleInAppUpdate(manager: AppUpdateManager, forceUpdate: Boolean) {
        // Returns an intent object that you use to check for an update.
        manager.appUpdateInfo
            ?.addOnCompleteListener { info ->
                if (info.isSuccessful) {
                    val appUpdateInfo = info.result

                    // Checks that the platform will allow the specified type of update.
                    val updateAvailability = appUpdateInfo.updateAvailability()
                    showLogI("Update Availability ... $updateAvailability")
                    when (updateAvailability) {
                        UpdateAvailability.UPDATE_AVAILABLE -> {
                            showLogI("Update Available ... ")
                            // An update already downloaded is installed directly, without choosing
                            // a type.
                            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                                showLogI("Update Downloaded ... ")
                                manager.completeUpdate()
                                return@addOnCompleteListener
                            }

                            appUpdateType = getUpdateType(appUpdateInfo, forceUpdate)
                            handleAppUpdate(appUpdateInfo)
                        }
                        // An immediate update started earlier is resumed in the immediate flow,
                        // regardless of forceUpdate.
                        UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> {
                            showLogI("Update In Progress ... ")
                            startAppUpdateImmediate(appUpdateInfo)
                        }
                        else -> {
                            // Every other availability value counts as no update.
                            handleUpdateCheckFailure("No Update Available!")
                        }
                    }
                } else {
                    handleUpdateCheckFailure("Unsuccessful App Update Task Info Completion!")
                }
            }
            ?: handleUpdateCheckFailure("No App Update Info Available!")
    }

    // APP UPDATES
    // Flexible
    // Immediate
    private fun getUpdateType(appUpdateInfo: AppUpdateInfo, forceUpdate: Boolean): Int {
        // Example: forceUpdate true with only flexible allowed gives 3; forceUpdate false with
        // flexible disallowed gives 4, even if immediate is allowed.
        return when {
            // forceUpdate = true, Immediate is allowed, so Immediately update
            forceUpdate && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) -> 2
            // Otherwise Flexible, if allowed
            appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) -> 3
            // Neither allowed
            else -> 4
        }
    }

    private fun handleAppUpdate(appUpdateInfo: AppUpdateInfo) {
        // 4, or -1, reaches the listener with the default reason.
        when (appUpdateType) {
            2 -> startAppUpdateImmediate(appUpdateInfo)
            3 -> startAppUpdateFlexible(appUpdateInfo)
            else -> updateStateListener?.onInAppUpdateUnavailable()
        }
    }

    private fun handleUpdateCheckFailure(reason: String) {
        updateStateListener?.onInAppUpdateUnavailable(reason)
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int) {
        // 1 matches the request code passed in startUpdateFlow; results for other codes are
        // ignored.
        if (requestCode == 1) {
            when (resultCode) {
                RESULT_OK -> {
                    showLogI("RESULT_OK")
                    // On OK the info is fetched again and the immediate flow is started with it.
                    appUpdateManager?.appUpdateInfo?.addOnCompleteListener { info ->
                        if (info.isSuccessful) {
                            val appUpdateInfo = info.result
                            startAppUpdateImmediate(appUpdateInfo)
                        }
                    }
                }
                RESULT_CANCELED -> {
                    showLogI("RESULT_CANCELED")
                    handleUpdateFailure()
                }
                ActivityResult.RESULT_IN_APP_UPDATE_FAILED -> {
                    showLogI("RESULT_IN_APP_UPDATE_FAILED")
                    handleUpdateFailure()
                }
                else -> {
                    showLogI("IGeneric error result")
                }
            }
        }
    }

    private fun handleUpdateFailure() {
        // showSplash is false only when the last chosen type was the flexible one, 3. Clearing the
        // flag lets the next attempt run.
        updateStateListener?.onProceed(appUpdateType != 3)
        updateInProgress = false
    }

    private fun startAppUpdateFlexible(appUpdateInfo: AppUpdateInfo) {
        try {
            startUpdateFlow(appUpdateInfo, AppUpdateType.FLEXIBLE)
        } catch (e: IntentSender.SendIntentException) {
            showLogI(e.message)
            e.printStackTrace()
            handleUpdateFailure()
        }
    }

    private fun startAppUpdateImmediate(appUpdateInfo: AppUpdateInfo) {
        try {
            startUpdateFlow(appUpdateInfo, AppUpdateType.IMMEDIATE)
        } catch (e: IntentSender.SendIntentException) {
            showLogI(e.message)
            e.printStackTrace()
            handleUpdateFailure()
        }
    }

    @Throws(IntentSender.SendIntentException::class)
    private fun startUpdateFlow(appUpdateInfo: AppUpdateInfo, type: Int) {
        showLogI("startUpdateFlow ... $type")
        // Without a listener nothing is launched and the flag stays false. The listener's activity
        // must be non-null here.
        updateStateListener?.let { listener ->
            appUpdateManager?.startUpdateFlowForResult(
                appUpdateInfo,
                type,
                listener.activity!!,
                1
            )
            // Reached only if the launch call did not throw; on SendIntentException the callers
            // run handleUpdateFailure instead.
            updateInProgress = true
        }
    }

    /**
     * Only the listener is cleared; the manager, flag and type remain for the next attempt.
     */
    fun cleanup() {
        // Remove any strong references to possibly held by BaseActivity to release instance
        updateStateListener = null
    }

    private fun showLogI(message: String?) {
        LogUtils.i("In_App_Update -> $message")
    }

    interface OnUpdateStateListener {
        val activity: Activity?
        fun onProceed(showSplash: Boolean)
        /**
         * The default reason applies when handleAppUpdate calls without an argument.
         */
        fun onInAppUpdateUnavailable(reason: String? = "No reason!")
    }
}
