package location

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.velnedex.ballybet.features.geolocation.presentation.view.GeoVerificationActivity

/** What the location permission screen asks of the vertical when it closes. */
enum class LocationPermissionAction { REQUEST_LOCATION, PERMISSION_SCREEN }

sealed class LocationPermissionResult {
    data class OnPermissionResult(val action: LocationPermissionAction) : LocationPermissionResult()
    data object Cancelled : LocationPermissionResult()
}

/** Opens the location permission screen; a confirmed close carries the action (REQUEST_LOCATION unless it says otherwise). */
class LocationPermissionContract : ActivityResultContract<Unit, LocationPermissionResult>() {

    override fun createIntent(context: Context, input: Unit): Intent =
        Intent(context, GeoVerificationActivity::class.java)

    override fun parseResult(resultCode: Int, intent: Intent?): LocationPermissionResult {
        if (resultCode != Activity.RESULT_OK) return LocationPermissionResult.Cancelled
        val action = intent?.getStringExtra(EXTRA_ACTION)
            ?.let { name -> LocationPermissionAction.entries.firstOrNull { it.name == name } }
        return LocationPermissionResult.OnPermissionResult(action ?: LocationPermissionAction.REQUEST_LOCATION)
    }

    companion object {
        const val EXTRA_ACTION = "location_permission_action"
    }
}
