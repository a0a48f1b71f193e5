/*
 * Performs SportsActivity's Hilt injection from its context-available callback, at most once per
 * activity instance.
 */
package sports

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import app.di.ActivityComponentBase
import com.velnedex.ballybet.ui.features.sports.view.SportsActivity
import com.velnedex.ballybet.ui.features.sports.view.Hilt_SportsActivity

/** Injects SportsActivity once, when its context becomes available (before onCreate). */
class SportsActivityContextListener(private val activity: Hilt_SportsActivity) : OnContextAvailableListener {
    override fun onContextAvailable(context: Context) {
        // Setting the flag before injecting makes any later callback on this instance skip
        // injection.
        if (!activity.injected) {
            activity.injected = true
            (activity.generatedComponent() as ActivityComponentBase).injectSportsActivity(activity as SportsActivity)
        }
    }
}
