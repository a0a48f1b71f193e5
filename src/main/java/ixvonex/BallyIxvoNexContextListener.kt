/*
 * Hooks BallyIxvoNexActivity's member injection into its context-available callback, using the
 * Hilt base's generated component as ActivityComponentBase.
 */
package ixvonex

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import app.di.ActivityComponentBase
import com.velnedex.ballybet.features.ballyrewardhub.webview.BallyIxvoNexActivity
import com.velnedex.ballybet.features.ballyrewardhub.webview.Hilt_BallyIxvoNexActivity

/** Injects BallyIxvoNexActivity once, when its context becomes available (before onCreate). */
class BallyIxvoNexContextListener(private val activity: Hilt_BallyIxvoNexActivity) : OnContextAvailableListener {
    override fun onContextAvailable(context: Context) {
        // The activity's injected flag makes injection happen at most once, and it is raised
        // before the inject call runs.
        if (!activity.injected) {
            activity.injected = true
            (activity.generatedComponent() as ActivityComponentBase).injectBallyIxvoNexActivity(activity as BallyIxvoNexActivity)
        }
    }
}
