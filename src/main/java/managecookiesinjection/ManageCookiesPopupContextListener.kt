/*
 * Runs ManageCookiesPopupActivity's member injection when its context becomes available, going
 * through the generated component as the app's activity component.
 */
package managecookiesinjection

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import app.di.ActivityComponentBase
import com.velnedex.ballybet.features.cookie_consent.presentation.managecookies.ManageCookiesPopupActivity
import com.velnedex.ballybet.features.cookie_consent.presentation.managecookies.Hilt_ManageCookiesPopupActivity

/** Injects ManageCookiesPopupActivity once, when its context becomes available (before onCreate). */
class ManageCookiesPopupContextListener(private val activity: Hilt_ManageCookiesPopupActivity) : OnContextAvailableListener {
    /**
     * The injected flag is checked and then set before the component is called, so only the first
     * callback injects. A later callback on this activity returns without work.
     */
    override fun onContextAvailable(context: Context) {
        if (!activity.injected) {
            activity.injected = true
            (activity.generatedComponent() as ActivityComponentBase).injectManageCookiesPopup(activity as ManageCookiesPopupActivity)
        }
    }
}
