/*
 * Runs a runtime permission request inside its own activity and reports the outcome by broadcast.
 * start launches it with the permission names as an extra, onCreate asks the system for them once,
 * and onRequestPermissionsResult sorts each answer into a state, sends the list back to the app's
 * own package under the same extra key, then finishes.
 */
package com.velnedex.core.permission

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

internal class PermissionActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Prompts only on a fresh creation, so a recreated activity, for example after rotation,
        // does not ask again; the extra must be present or the !! throws.
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(
                    this,
                    intent.getStringArrayExtra("extra.permissions")!!, 1
            )
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 1 matches the request made in onCreate; any other code sends no broadcast and
        // leaves the activity open.
        if (requestCode == 1) {
            val intent = Intent("action.permission.result")
            // Limiting the broadcast to this package keeps it inside the app, where
            // PermissionHandler's receiver listens for this action.
            intent.setPackage(packageName)
            val permissionResults = ArrayList<PermissionResult>()
            grantResults.forEachIndexed { index, result ->
                val permission = permissions[index]
                // Branches are tried in order: a granted result wins, then a denial where a
                // rationale should be shown, then one revoked by policy, and anything else counts
                // as FRESH_REQUEST.
                val permissionState = when {
                    result == PackageManager.PERMISSION_GRANTED -> {
                        // The state travels as the enum ordinal, so its meaning depends on the
                        // declaration order of PermissionState.
                        PermissionResult(
                                permission,
                                PermissionState.GRANTED.ordinal
                        )
                    }
                    PermissionUtils.shouldShowPermissionRationale(
                            this,
                            permission
                    ) -> {
                        PermissionResult(
                                permission,
                                PermissionState.SHOW_RATIONALE.ordinal
                        )
                    }
                    PermissionUtils.isRevokedByPolicy(
                            this,
                            permission
                    ) -> {
                        PermissionResult(
                                permission,
                                PermissionState.PERMISSION_PERMANENTLY_DISABLED.ordinal
                        )
                    }
                    else -> {
                        PermissionResult(
                                permission,
                                PermissionState.FRESH_REQUEST.ordinal
                        )
                    }
                }
                permissionResults.add(permissionState)
            }
            intent.putExtra(
                    "extra.permissions",
                    permissionResults
            )
            sendBroadcast(intent)
            finish()
        }
    }

    companion object {

        fun start(context: Context, permissions: Array<String>) {
            val intent = Intent(context, PermissionActivity::class.java)
            // NEW_TASK lets a non-activity context start it, and NO_HISTORY keeps it off the back
            // stack once the user leaves.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("extra.permissions", permissions)
            context.startActivity(intent)
        }
    }
}
