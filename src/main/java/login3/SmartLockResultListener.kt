/*
 * Handles the credential-picker result for LoginActivity's smart lock flow. A cancelled result is
 * reported as CREDENTIALS_PICKER_CANCELLED. An OK result is read as a sign-in credential and
 * passed to the view model for login.
 */
package login3

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.velnedex.ballybet.features.account.presentation.smartlock.SmartLockErrors
import com.velnedex.ballybet.features.account.presentation.view.LoginActivity
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.auth.api.identity.Identity

class SmartLockResultListener(val activity: LoginActivity): ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val smartLockHandler = activity.smartLockHandler

        val responseCode = result?.resultCode
        val errorHandler = smartLockHandler.errorHandler

        // Result codes other than RESULT_CANCELED and RESULT_OK are ignored.
        when (responseCode) {
            Activity.RESULT_CANCELED -> errorHandler.handleError(SmartLockErrors.CREDENTIALS_PICKER_CANCELLED)
            Activity.RESULT_OK -> {

                try {
                    // Reuses errorHandler.signInClient when set; otherwise builds a client for the
                    // handler's activity and stores it there, so later results skip creating one.
                    val client = errorHandler.signInClient ?: Identity.getSignInClient(errorHandler.activity)
                        .also { errorHandler.signInClient = it }

                    val credential = client.getSignInCredentialFromIntent(result.data)

                    // Login starts only when the credential carries a password; without one,
                    // nothing happens and no error is reported.
                    credential.password?.let { password ->
                        credential.id.also { id ->
                            errorHandler.viewModelInputs.loginWithSmartLock(id, password)
                        }
                    }

                } catch (exception: ApiException) {
                    // A failure to read the credential from the intent is reported as no
                    // credentials present.
                    errorHandler.handleError(SmartLockErrors.NO_CREDENTIALS_PRESENT)
                }
            }
        }
    }
}
