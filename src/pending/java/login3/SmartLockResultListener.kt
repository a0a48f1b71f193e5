package login3

import android.app.Activity
import androidx.activity.result.ActivityResult
import callback.ResultCallback
import com.velnedex.ballybet.features.account.presentation.smartlock.SmartLockErrors
import com.velnedex.ballybet.features.account.presentation.view.LoginActivity
import com.google.android.gms.common.api.ApiException
import credentials.CredentialsClient
import signin.SignInOptions

class SmartLockResultListener(val activity: LoginActivity): ResultCallback<ActivityResult> {
    override fun onResult(result: ActivityResult) {
        val smartLockHandler = activity.smartLockHandler

        val responseCode = result?.resultCode
        val errorHandler = smartLockHandler.errorHandler

        when (responseCode) {
            Activity.RESULT_CANCELED -> errorHandler.handleError(SmartLockErrors.CREDENTIALS_PICKER_CANCELLED)
            Activity.RESULT_OK -> {

                try {
                    val client = errorHandler.credentialsClient ?: CredentialsClient(errorHandler.activity, SignInOptions())
                        .also { errorHandler.credentialsClient = it }

                    val credential = client.getSignInCredentialFromIntent(result.data)

                    credential.password?.let { password ->
                        credential.id.also { id ->
                            errorHandler.viewModel.loginWithSmartLock(id, password)
                        }
                    }

                } catch (exception: ApiException) {
                    errorHandler.handleError(SmartLockErrors.NO_CREDENTIALS_PRESENT)
                }
            }
        }
    }
}
