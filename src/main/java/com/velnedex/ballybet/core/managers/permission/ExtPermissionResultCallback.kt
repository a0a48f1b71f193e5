package com.velnedex.ballybet.core.managers.permission

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultCallback
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import permissions.PermissionResult

/**
 * A callback class that handles the result of runtime permission requests in an activity.
 * It implements [ActivityResultCallback] for use with the [registerForActivityResult] API.
 *
 * This callback processes the permission request results and wraps them into a list of [PermissionResult] objects,
 * which are then sent to the [ExtPermissionActivity.onPermissionsResult] method of the provided [activity].
 *
 * @param activity The [ExtPermissionActivity] that initiated the permission request and will handle the results.
 */
class ExtPermissionResultCallback(
    private val activity: ExtPermissionActivity
) : ActivityResultCallback<Map<String, Boolean>> {
    /**
     * Launched on lifecycleScope, so delivery runs on the main thread and is dropped if the
     * activity is destroyed first.
     */
    override fun onActivityResult(permission: Map<String, Boolean>) {
        activity.lifecycleScope.launch {
            // An empty result map, as when the request is cancelled, is reported as one Denied
            // entry with an empty permission name.
            if (permission.isEmpty()) {
                activity.onPermissionsResult(listOf(PermissionResult.Denied("")))
                return@launch
            }
            val results = arrayListOf<PermissionResult>()

            permission.forEach { entry ->
                val result = if (entry.value) {
                    PermissionResult.Granted(entry.key)
                } else if (ContextCompat.checkSelfPermission(activity, entry.key) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.shouldShowRequestPermissionRationale(activity, entry.key)) {
                    PermissionResult.Rationale(entry.key)
                } else {
                    // With no rationale shown, the denial is split into revoked by device policy
                    // or a plain denial.
                    if (activity.packageManager.isPermissionRevokedByPolicy(entry.key, activity.packageName)) {
                        PermissionResult.RevokedByPolicy(entry.key)
                    } else {
                        PermissionResult.Denied(entry.key)
                    }
                }
                results.add(result)
            }
            activity.onPermissionsResult(results)
        }
    }
}
