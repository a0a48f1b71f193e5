package com.velnedex.ballybet.core.managers.permission

import android.Manifest
import android.annotation.TargetApi
import android.os.Build
import config.provider.BuildConfigurationManager
import app.permission.PermissionLauncher
import javax.inject.Inject

/**
 * Manages the request for notification permissions on Android 13 (API level 33) and above.
 * This class checks the build configuration and requests the `POST_NOTIFICATIONS` permission
 * if the necessary features are enabled.
 *
 * Use this class to manage notification permissions in a modular and reusable way.
 *
 * @property buildConfigurationManager Manages the build configurations, specifically checking
 *                                      if push notifications are enabled in the app.
 * @property permissionHandler Handles the actual requesting of the notification permission.
 */
class NotificationPermissionManager @Inject constructor(
    private val buildConfigurationManager: BuildConfigurationManager,
    private val permissionHandler: PermissionLauncher
) {

    /**
     * This annotation only silences lint. Callers must themselves make sure the device runs API 33
     * or later, where POST_NOTIFICATIONS exists.
     */
    @TargetApi(Build.VERSION_CODES.TIRAMISU)
    fun requestNotificationPermission() {
        if (buildConfigurationManager.isPushNotificationsEnabled()) {
            // The granted, denied and rationale handlers are empty, so the outcome of the request
            // is ignored here.
            permissionHandler.launch(
                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                {},
                {},
                {}
            )
        }
    }

}
