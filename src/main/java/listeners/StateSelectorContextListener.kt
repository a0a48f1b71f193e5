/*
 * Triggers StateSelectorActivity's injection from its context-available callback, using the
 * generated component viewed as the app's activity component.
 */
package listeners

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import app.di.ActivityComponentBase
import com.velnedex.ballybet.features.geolocation.presentation.view.StateSelectorActivity
import com.velnedex.ballybet.features.geolocation.presentation.view.Hilt_StateSelectorActivity

/** Injects StateSelectorActivity once, when its context becomes available (before onCreate). */
class StateSelectorContextListener(private val activity: Hilt_StateSelectorActivity) : OnContextAvailableListener {
    /**
     * Only the first callback injects. The flag is flipped before the inject call, so repeats find
     * it true and return.
     */
    override fun onContextAvailable(context: Context) {
        if (!activity.injected) {
            activity.injected = true
            (activity.generatedComponent() as ActivityComponentBase).injectStateSelectorActivity(activity as StateSelectorActivity)
        }
    }
}
