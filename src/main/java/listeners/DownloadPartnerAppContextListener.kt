/*
 * Wires DownloadPartnerAppActivity's Hilt injection into the context-available callback, so the
 * activity's members are injected by the app's activity component before use.
 */
package listeners

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import app.di.ActivityComponentBase
import com.velnedex.ballybet.features.geolocation.presentation.view.DownloadPartnerAppActivity
import com.velnedex.ballybet.features.geolocation.presentation.view.Hilt_DownloadPartnerAppActivity

/** Injects DownloadPartnerAppActivity once, when its context becomes available (before onCreate). */
class DownloadPartnerAppContextListener(private val activity: Hilt_DownloadPartnerAppActivity) : OnContextAvailableListener {
    /**
     * Sets the injected flag before calling the component, so a later callback for this activity
     * is ignored. A component or activity of another type makes the cast throw.
     */
    override fun onContextAvailable(context: Context) {
        if (!activity.injected) {
            activity.injected = true
            (activity.generatedComponent() as ActivityComponentBase).injectDownloadPartnerAppActivity(activity as DownloadPartnerAppActivity)
        }
    }
}
