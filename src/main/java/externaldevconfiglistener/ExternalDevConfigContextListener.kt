/*
 * Runs field injection for ExternalDevConfigActivity from the activity's context-available
 * callback, through the Hilt base's generated component cast to ActivityComponentBase.
 */
package externaldevconfiglistener

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import app.di.ActivityComponentBase
import com.velnedex.ballybet.features.devconfig.external.ExternalDevConfigActivity
import com.velnedex.ballybet.features.devconfig.external.Hilt_ExternalDevConfigActivity

/** Injects ExternalDevConfigActivity once, when its context becomes available (before onCreate). */
class ExternalDevConfigContextListener(private val activity: Hilt_ExternalDevConfigActivity) : OnContextAvailableListener {
    override fun onContextAvailable(context: Context) {
        // The injected flag turns later callbacks into no-ops. It is set before the inject call,
        // so a call that throws is not tried again.
        if (!activity.injected) {
            activity.injected = true
            (activity.generatedComponent() as ActivityComponentBase).injectExternalDevConfigActivity(activity as ExternalDevConfigActivity)
        }
    }
}
