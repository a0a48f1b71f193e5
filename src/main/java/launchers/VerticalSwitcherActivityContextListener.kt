/*
 * Runs VerticalSwitcherActivity's member injection from the activity's context-available callback,
 * through the generated component seen as the app's activity component.
 */
package launchers

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import app.di.ActivityComponentBase
import com.velnedex.ballybet.ui.features.launcher.VerticalSwitcherActivity
import com.velnedex.ballybet.ui.features.launcher.Hilt_VerticalSwitcherActivity

/** Injects VerticalSwitcherActivity once, when its context becomes available (before onCreate). */
class VerticalSwitcherActivityContextListener(private val activity: Hilt_VerticalSwitcherActivity) : OnContextAvailableListener {
    /**
     * Injection happens at most once per activity instance. The injected flag is checked and set
     * first, and only the first callback reaches the component.
     */
    override fun onContextAvailable(context: Context) {
        if (!activity.injected) {
            activity.injected = true
            (activity.generatedComponent() as ActivityComponentBase).injectVerticalSwitcherActivity(activity as VerticalSwitcherActivity)
        }
    }
}
