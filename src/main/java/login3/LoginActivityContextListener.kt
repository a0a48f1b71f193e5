/*
 * Hooks LoginActivity's Hilt injection onto the activity's context-available callback, through the
 * generated component cast to the app's activity component.
 */
package login3

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import app.di.ActivityComponentBase
import com.velnedex.ballybet.features.account.presentation.view.LoginActivity
import com.velnedex.ballybet.features.account.presentation.view.Hilt_LoginActivity

/** Injects LoginActivity once, when its context becomes available (before onCreate). */
class LoginActivityContextListener(private val activity: Hilt_LoginActivity) : OnContextAvailableListener {
    /**
     * Injects at most once per instance: the flag is set before the inject call. Mismatched
     * component or activity types make the casts throw ClassCastException.
     */
    override fun onContextAvailable(context: Context) {
        if (!activity.injected) {
            activity.injected = true
            (activity.generatedComponent() as ActivityComponentBase).injectLoginActivity(activity as LoginActivity)
        }
    }
}
