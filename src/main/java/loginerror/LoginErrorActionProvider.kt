/*
 * Chooses the action a login error's link should run, based on the LoginException subtype. get
 * checks the subtypes in the order written, and the first match builds a new action that holds
 * this provider and the given Context. That lets each action reach the navigator and the help URL.
 * An exception that matches no listed subtype gets the single shared LoginErrorActionProviderGet13
 * object, which needs no Context.
 */
package loginerror

import android.content.Context
import com.velnedex.ballybet.features.account.presentation.view.component.*
import com.velnedex.ballybet.shared.models.exception.LoginException
import navigation.FeatureNavigator

/**
 * As a data class, two providers with the same exception, navigator and help URL compare equal.
 * The actions built by get read these three values through the provider passed to them.
 */
internal data class LoginErrorActionProvider(
    val exception: LoginException,
    val featureNavigator: FeatureNavigator,
    val helpUrl: String,
) {
    /**
     * What tapping the error's link does: credential errors open the password reset, the cool-off
     * error the help page's locator, the other account errors the help page; any other error
     * does nothing.
     */
    fun get(context: Context): () -> Unit = when (exception) {
        is LoginException.InvalidCredentials -> LoginErrorActionProviderGet1(this, context)
        is LoginException.InvalidCredentialsWithAttempts -> LoginErrorActionProviderGet2(this, context)
        is LoginException.ExceededMaxLoginAttempts -> LoginErrorActionProviderGet6(this, context)
        is LoginException.AccountCoolOff -> LoginErrorActionProviderGet7(this, context)
        is LoginException.AccountBanned -> LoginErrorActionProviderGet3(this, context)
        is LoginException.AccountCloseNoReason -> LoginErrorActionProviderGet4(this, context)
        is LoginException.AccountCloseExclusionStatus -> LoginErrorActionProviderGet5(this, context)
        is LoginException.AccountCloseGeneric -> LoginErrorActionProviderGet8(this, context)
        is LoginException.ConcurrentLoginDetected -> LoginErrorActionProviderGet9(this, context)
        is LoginException.BiometricInvalidCredentials -> LoginErrorActionProviderGet10(this, context)
        is LoginException.AccountCloseFailedKyc -> LoginErrorActionProviderGet11(this, context)
        is LoginException.AccountClosedPreviouslySelfExcluded -> LoginErrorActionProviderGet12(this, context)
        else -> LoginErrorActionProviderGet13
    }
}
