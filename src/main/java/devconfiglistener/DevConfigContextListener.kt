/*
 * Injects the dev config activity through its Hilt component the first time its context becomes
 * available.
 */
package devconfiglistener

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import app.di.ActivityComponentBase
import com.velnedex.ballybet.features.devconfig.DevConfigActivity
import com.velnedex.ballybet.features.devconfig.Hilt_DevConfigActivity

/** Injects DevConfigActivity once, when its context becomes available (before onCreate). */
class DevConfigContextListener(private val activity: Hilt_DevConfigActivity) : OnContextAvailableListener {
    override fun onContextAvailable(context: Context) {
        // Guards against repeated callbacks: the flag is set before injecting, so any later call
        // does nothing.
        if (!activity.injected) {
            activity.injected = true
            (activity.generatedComponent() as ActivityComponentBase).injectDevConfigActivity(activity as DevConfigActivity)
        }
    }
}
