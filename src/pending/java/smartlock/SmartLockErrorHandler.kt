package smartlock

import com.velnedex.ballybet.features.account.presentation.output.LoginUiState
import com.velnedex.ballybet.features.account.presentation.smartlock.SmartLockErrors
import com.velnedex.ballybet.features.account.presentation.view.LoginActivity
import com.velnedex.ballybet.features.account.presentation.viewmodels.LoginViewModel
import com.velnedex.ballybet.shared.models.exception.LoginException
import dh.i_2
import dh.n_2
import effects.LoginEffect

public class SmartLockErrorHandler(@JvmField val activity: LoginActivity, @JvmField val viewModelInputs: LoginViewModel) {

    @JvmField
    public var loginCallback: n_2? = null
    @JvmField
    public var retryCallback: i_2? = null

    /**
     * Ordinals past 2 are ignored, so reordering SmartLockErrors changes which branch runs.
     */
    public fun handleError(error: SmartLockErrors) {
        // Branches follow the declaration order of SmartLockErrors.
        when (error.ordinal) {
            // The first two errors show the same SmartLockFailed message with no cause attached.
            0, 1 -> viewModelInputs.showError(LoginException.SmartLockFailed(null))
            // The third error shows nothing and marks login finished instead.
            2 -> {
                viewModelInputs.setUiState(LoginUiState.Finished)
                if (viewModelInputs.fitToPlayChecked) {
                    // The flag is cleared before emitting so the completion effect goes out once
                    // per check.
                    viewModelInputs.fitToPlayChecked = false
                    viewModelInputs.emitEffect(LoginEffect.FitToPlayCompleted)
                }
            }
        }
    }
}
