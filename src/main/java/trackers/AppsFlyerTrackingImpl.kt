package trackers

import android.content.Context
import com.appsflyer.AppsFlyerLib
import com.velnedex.ballybet.library.trackingcontract.acquisition.AcquisitionType

/** Reports an acquisition event to AppsFlyer under the event's name, with its parameters. */
class AppsFlyerTrackingImpl(private val context: Context, private val appsFlyer: AppsFlyerLib) {
    fun trackAcquisition(event: AcquisitionType, params: Map<String, String>) {
        appsFlyer.logEvent(context, event.name.lowercase(), params)
    }
}
