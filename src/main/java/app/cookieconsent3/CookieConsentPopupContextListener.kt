/*
 * Injects the cookie consent popup activity from its activity component as soon as the activity
 * has a context, and uses the activity's injected flag so the inject call runs at most once per
 * instance.
 */
package app.cookieconsent3

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import app.di.ActivityComponentBase
import com.velnedex.ballybet.features.cookie_consent.presentation.CookieConsentPopupActivity
import com.velnedex.ballybet.features.cookie_consent.presentation.Hilt_CookieConsentPopupActivity

/** Injects CookieConsentPopupActivity once, when its context becomes available (before onCreate). */
class CookieConsentPopupContextListener(private val activity: Hilt_CookieConsentPopupActivity) : OnContextAvailableListener {
    override fun onContextAvailable(context: Context) {
        // The flag is set before the inject call, so any later context callback on the same
        // activity instance skips injection.
        if (!activity.injected) {
            activity.injected = true
            (activity.generatedComponent() as ActivityComponentBase).injectCookieConsentPopup(activity as CookieConsentPopupActivity)
        }
    }
}
