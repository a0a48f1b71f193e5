/*
 * Requests permissions by starting PermissionActivity, with the permission names as an extra and
 * the three callbacks in its shared static fields. The .also block sets those fields before
 * startActivity runs, so they are in place when the activity starts. A second launch overwrites
 * the first launch's callbacks.
 */
package app.permission

import android.content.Context
import android.content.Intent
import com.velnedex.ballybet.core.managers.permission.PermissionActivity

class PermissionLauncher(private val context: Context) {
    fun launch(
        permissions: Array<out String>,
        successAction: () -> Unit,
        deniedAction: () -> Unit,
        rationaleAction: (() -> Unit)?
    ) {
        PermissionActivity.grantedCallback
        context.startActivity(
            Intent(context, PermissionActivity::class.java).apply {
                // Required when starting an activity from a Context that is not itself an
                // Activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra("extra.permissions", permissions)
            }.also {
                PermissionActivity.grantedCallback = successAction
                PermissionActivity.deniedCallback = deniedAction
                PermissionActivity.rationaleCallback = rationaleAction
            }
        )
    }
}
