/*
 * Attaches LauncherActivity's Hilt injection to the activity's context-available callback, and
 * reaches the injector through the app's activity component.
 */
package launchers

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import app.di.ActivityComponentBase
import com.velnedex.ballybet.ui.features.launcher.LauncherActivity
import com.velnedex.ballybet.ui.features.launcher.Hilt_LauncherActivity

/** Injects LauncherActivity once, when its context becomes available (before onCreate). */
class LauncherActivityContextListener(private val activity: Hilt_LauncherActivity) : OnContextAvailableListener {
    /**
     * The flag is raised before injecting, so a second callback on the same activity does nothing.
     * Both casts throw ClassCastException if the types differ.
     */
    override fun onContextAvailable(context: Context) {
        if (!activity.injected) {
            activity.injected = true
            (activity.generatedComponent() as ActivityComponentBase).injectLauncherActivity(activity as LauncherActivity)
        }
    }
}
