/*
 * Performs GeoVerificationActivity's field injection when the activity's context becomes
 * available, by casting the generated component to the app's activity component.
 */
package listeners

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import app.di.ActivityComponentBase
import com.velnedex.ballybet.features.geolocation.presentation.view.GeoVerificationActivity
import com.velnedex.ballybet.features.geolocation.presentation.view.Hilt_GeoVerificationActivity

/** Injects GeoVerificationActivity once, when its context becomes available (before onCreate). */
class GeoVerificationContextListener(private val activity: Hilt_GeoVerificationActivity) : OnContextAvailableListener {
    /**
     * Guarded by the activity's injected flag: the first callback sets it and injects, and any
     * repeat leaves the activity untouched. The casts throw if either type does not match.
     */
    override fun onContextAvailable(context: Context) {
        if (!activity.injected) {
            activity.injected = true
            (activity.generatedComponent() as ActivityComponentBase).injectGeoVerificationActivity(activity as GeoVerificationActivity)
        }
    }
}
