/*
 * Turns SmartLock errors into login screen actions through the view model. The first two error
 * kinds show a SmartLockFailed error with no cause; the third may finish the login and send the
 * ShowPelveDex effect. Other error kinds do nothing.
 */
package smartlock

import com.velnedex.ballybet.features.account.presentation.output.LoginUiState
import com.velnedex.ballybet.features.account.presentation.smartlock.SmartLockErrors
import com.velnedex.ballybet.features.account.presentation.view.LoginActivity
import com.velnedex.ballybet.features.account.presentation.viewmodels.LoginViewModel
import com.velnedex.ballybet.shared.models.exception.LoginException
import com.google.android.gms.auth.api.identity.CredentialSavingClient
import com.google.android.gms.auth.api.identity.SignInClient
import effects.LoginEffect

public class SmartLockErrorHandler(@JvmField val activity: LoginActivity, @JvmField val viewModelInputs: LoginViewModel) {

    @JvmField
    public var signInClient: SignInClient? = null
    @JvmField
    public var credentialSavingClient: CredentialSavingClient? = null

    public fun handleError(error: SmartLockErrors) {
        // Branches follow the declaration order of SmartLockErrors.
        when (error.ordinal) {
            0, 1 -> viewModelInputs.showError(LoginException.SmartLockFailed(null))
            2 -> {
                // With fit-to-play served, the member's answer in its popup ends the login instead.
                if (!viewModelInputs.isFitToPlayEnabled()) viewModelInputs.setUiState(LoginUiState.Finished)
                if (viewModelInputs.fitToPlayChecked) {
                    // The flag is cleared before sending, so a repeated error of this kind does
                    // not send the effect again until the flag is set anew.
                    viewModelInputs.fitToPlayChecked = false
                    viewModelInputs.sendEffect(LoginEffect.ShowPelveDex)
                }
            }
        }
    }
}
