/*
 * Thin wrappers over the AndroidX permission checks. Each array form folds the single check over
 * the array.
 */
package com.velnedex.core.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionUtils {
    fun isPermissionGranted(context: Context, permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * True for an empty array, since all holds vacuously.
     */
    fun arePermissionsGranted(context: Context, permissions: Array<String>) = permissions.all { isPermissionGranted(context, it) }

    /**
     * Android answers false both before the first request and after the user has refused with
     * "don't ask again".
     */
    fun shouldShowPermissionRationale(activity: Activity, permission: String) =
        ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)

    /**
     * True if any single permission needs a rationale; false for an empty array.
     */
    fun shouldShowPermissionRationale(activity: Activity, permissions: Array<String>) =
        permissions.any { shouldShowPermissionRationale(activity, it) }

    /** A permission that a device policy turned off, so it can't be asked for. */
    fun isRevokedByPolicy(activity: Activity, permission: String) =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.packageManager.isPermissionRevokedByPolicy(permission, activity.packageName)
}
