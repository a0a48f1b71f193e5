package com.velnedex.ballybet.core.managers.permission

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import permissions.PermissionResult

/**
 * An abstract base activity that simplifies the process of requesting and handling runtime permissions.
 * This activity registers an [ActivityResultLauncher] for requesting multiple permissions and provides
 * an abstract callback method [onPermissionsResult] to handle the results.
 *
 * Implementations of this class should override the [onPermissionsResult] function to respond to
 * permission request outcomes.
 */
abstract class ExtPermissionActivity : AppCompatActivity() {
    /**
     * Registered in a property initializer so registration happens at construction, before the
     * activity is started, as the Activity Result API requires. Subclasses call launch on this
     * launcher.
     */
    val permissionRequest: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        ExtPermissionResultCallback(this)
    )

    /**
     * Called when the result of a permission request is received.
     *
     * This method should be overridden in subclasses to handle the outcome of the permission request.
     *
     * @param permissions A list of [PermissionResult] objects representing the result for each requested permission.
     */
    abstract fun onPermissionsResult(permissions: List<PermissionResult>)
}
