package geolocation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import locationservices.isLocationEnabled

/**
 * Unregisters itself on the first broadcast and reports to [listener]
 * whether location is currently enabled.
 */
class LocationSettingsReceiver(val listener: (isLocationEnabled: Boolean) -> Unit) :
    BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        // Unregister before reporting so one registration yields at most one listener call.
        context.unregisterReceiver(this)
        // Re-reads the current state instead of using the intent, which may be null.
        listener(isLocationEnabled(context))
    }
}
