/*
 * Takes the result of an activity launched from LoginActivity and tells the biometric login
 * handler's view model whether the biometric requirement is met.
 */
package login3

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.biometric.BiometricManager
import androidx.activity.result.ActivityResultCallback
import com.velnedex.ballybet.features.account.presentation.view.LoginActivity

class BiometricResultListener(val activity: LoginActivity): ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val handler = activity.biometricLoginRequirementHandler
        val viewModel = handler.viewModelInputs
        if (result.resultCode != Activity.RESULT_OK) {
            // Without a confirmed result, continue only when biometric authentication is available
            if (BiometricManager.from(handler.context).canAuthenticate() != BiometricManager.BIOMETRIC_SUCCESS) {
                viewModel.onBiometricRequirementNotMet()
                return
            }
        }
        // Reached for RESULT_OK, or for any other result code when the device can already
        // authenticate.
        viewModel.onBiometricRequirementMet()
    }
}
