/*
 * Broadcast receiver that, on a location providers changed broadcast, tells its listener whether
 * GPS or network location is on.
 */
package app.location

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager

class LocationProviderReceiver(private val listener: (Boolean) -> Unit) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (LocationManager.PROVIDERS_CHANGED_ACTION == intent?.action) {
            val manager = context?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val isGpsEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            val isNetworkEnabled = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            // True if either provider is enabled, and false only when both are off.
            listener(isGpsEnabled || isNetworkEnabled)
        }
    }
}
