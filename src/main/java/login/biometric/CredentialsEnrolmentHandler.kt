package login.biometric

import android.content.Intent
import com.velnedex.ballybet.features.account.presentation.view.LoginActivity
import com.velnedex.ballybet.features.account.presentation.viewmodels.LoginViewModel
import androidx.activity.result.ActivityResultLauncher

/**
 * Handles Biometric credentials enrolment.
 */
class CredentialsEnrolmentHandler constructor(
    val context: LoginActivity,
    val viewModelInputs: LoginViewModel,
    val credentialsEnrolmentLauncher: ActivityResultLauncher<Intent>
)
