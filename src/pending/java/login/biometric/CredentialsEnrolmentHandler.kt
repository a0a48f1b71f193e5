package login.biometric

import android.content.Intent
import com.velnedex.ballybet.features.account.presentation.view.LoginActivity
import com.velnedex.ballybet.features.account.presentation.viewmodels.LoginViewModel
import f.b_2

/**
 * Handles Biometric credentials enrolment.
 */
class CredentialsEnrolmentHandler constructor(
    val context: LoginActivity,
    val viewModelInputs: LoginViewModel,
    val credentialsEnrolmentLauncher: b_2<Intent>
)
