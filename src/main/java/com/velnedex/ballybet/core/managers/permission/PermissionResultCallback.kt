package com.velnedex.ballybet.core.managers.permission

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultCallback
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import permissions.PermissionResult

/**
 * A callback class that handles the result of runtime permission requests in a [PermissionActivity].
 * It implements [ActivityResultCallback] for use with the [registerForActivityResult] API.
 *
 * This callback processes the permission request results and wraps them into a list of [PermissionResult]s,
 * which are then emitted to the [resultFlow] of the provided [activity].
 *
 * If any permission is denied or revoked by policy, the callback also triggers the [deniedCallback].
 * If a granted result is received, the [grantedCallback] is invoked.
 * If a rationale for the permission is needed, the [rationaleCallback] is triggered.
 *
 * After processing the results, the activity is finished.
 *
 * @param activity The [PermissionActivity] that initiated the permission request and will receive the results.
 */
class PermissionResultCallback(
    private val activity: PermissionActivity
) : ActivityResultCallback<Map<String, Boolean>> {
    override fun onActivityResult(result: Map<String, Boolean>) {
        activity.lifecycleScope.launch {
            var denied = false
            // The granted and rationale callbacks fire once per matching permission, so a
            // multi-permission request can call them more than once.
            val permissionResults = result.map { entry ->
                if (entry.value) {
                    PermissionActivity.grantedCallback?.invoke()
                    PermissionResult.Granted(entry.key)
                } else if (ContextCompat.checkSelfPermission(activity, entry.key) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.shouldShowRequestPermissionRationale(activity, entry.key)) {
                    PermissionActivity.rationaleCallback?.invoke()
                    PermissionResult.Rationale(entry.key)
                } else {
                    // Denied or revoked-by-policy sets the flag, so deniedCallback runs at most
                    // once, after the results are emitted.
                    denied = true
                    if (activity.packageManager.isPermissionRevokedByPolicy(entry.key, activity.packageName)) {
                        PermissionResult.RevokedByPolicy(entry.key)
                    } else {
                        PermissionResult.Denied(entry.key)
                    }
                }
            }
            // An empty result map emits an empty list, invokes no callback and still finishes the
            // activity.
            activity.resultFlow.emit(permissionResults)
            if (denied) PermissionActivity.deniedCallback?.invoke()
            activity.finish()
        }
    }
}
