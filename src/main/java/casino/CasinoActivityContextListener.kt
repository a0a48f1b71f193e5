/*
 * Runs member injection for CasinoActivity through the activity's generated component. This
 * happens the first time its context becomes available.
 */
package casino

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import app.di.ActivityComponentBase
import com.velnedex.ballybet.ui.features.casino.view.CasinoActivity
import com.velnedex.ballybet.ui.features.casino.view.Hilt_CasinoActivity

/** Injects CasinoActivity once, when its context becomes available (before onCreate). */
class CasinoActivityContextListener(private val activity: Hilt_CasinoActivity) : OnContextAvailableListener {
    override fun onContextAvailable(context: Context) {
        // The flag is set before injecting, so any later context callback does nothing. The cast
        // below throws if the component is not an ActivityComponentBase.
        if (!activity.injected) {
            activity.injected = true
            (activity.generatedComponent() as ActivityComponentBase).injectCasinoActivity(activity as CasinoActivity)
        }
    }
}
