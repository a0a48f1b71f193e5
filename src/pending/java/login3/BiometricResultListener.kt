package login3

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.biometric.BiometricManager
import callback.ResultCallback
import com.velnedex.ballybet.features.account.presentation.view.LoginActivity

class BiometricResultListener(val activity: LoginActivity): ResultCallback<ActivityResult> {
    override fun onResult(result: ActivityResult) {
        val handler = activity.biometricLoginRequirementHandler
        val viewModel = handler.viewModel
        if (result.resultCode != Activity.RESULT_OK) {
            // Without a confirmed result, continue only when biometric authentication is available
            if (BiometricManager.from(handler.activity).canAuthenticate() != BiometricManager.BIOMETRIC_SUCCESS) {
                viewModel.onBiometricRequirementNotMet()
                return
            }
        }
        viewModel.onBiometricRequirementMet()
    }
}
