/*
 * Fetches a saved password for login and offers to save new login credentials, using the Google
 * Identity sign-in and credential-saving clients. Both clients are created on first use and cached
 * on the shared helper, which also supplies the activity and the login view-model inputs. Each
 * call starts an asynchronous task whose success listener runs on the main thread and launches the
 * returned pending intent through one of the two injected launchers. The results of those intents
 * come back through the launchers' own callbacks, not through this class.
 */
package com.velnedex.ballybet.features.account.presentation.smartlock

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.velnedex.ballybet.features.account.presentation.output.LoginUiState
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SavePasswordRequest
import com.google.android.gms.auth.api.identity.SignInPassword
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD
import logging.Logger
import effects.LoginEffect
import smartlock.SaveCredentialsFailureListener
import smartlock.SmartLockErrorHandler

/**
 * SmartLockHandler is responsible for hooking into the SmartLock process to retrieve and store
 * a password for use in this device's user login.
 */
class SmartLockHandler(
    private val smartLockHandlerHelper: SmartLockErrorHandler,
    private val credentialsSaverIntentResultLauncher: ActivityResultLauncher<IntentSenderRequest>,
    private val credentialsPickIntentResultLauncher: ActivityResultLauncher<IntentSenderRequest>
) {
    /** The helper that reports SmartLock's failures. */
    val errorHandler: SmartLockErrorHandler get() = smartLockHandlerHelper

    /**
     * Asks only for password credentials and shows the system picker when the request succeeds; a
     * failed request has no listener here, so nothing is shown or logged.
     */
    fun retrieveStoredCredentials() {
        val request =
            BeginSignInRequest.builder().setPasswordRequestOptions(
                BeginSignInRequest.PasswordRequestOptions.builder()
                .setSupported(true).build()).build()
        // The client is created only while the helper's field is null, so later calls reuse the
        // same instance.
        if (smartLockHandlerHelper.signInClient == null) {
            smartLockHandlerHelper.signInClient = Identity.getSignInClient(smartLockHandlerHelper.activity)
        }
        smartLockHandlerHelper.signInClient?.beginSignIn(request)
            ?.addOnSuccessListener(MAIN_THREAD, OnSuccessListener { signInResult ->
                try {
                    if (signInResult != null) {
                        credentialsPickIntentResultLauncher.launch(
                            IntentSenderRequest.Builder(signInResult.pendingIntent).build()
                        )
                        // This runs after launch returns, so a launch that throws leaves the UI
                        // state unchanged and only logs the exception.
                        smartLockHandlerHelper.viewModelInputs.loginUiStateLiveData.value =
                            LoginUiState.SmartLockCredentialsPickerShown
                    }
                } catch (ex: Exception) {
                    Logger.log(ex)
                }
            })
    }

    /**
     * The username and password are taken unchanged from the effect and sent as a single password
     * credential.
     */
    fun storeCredentials(loginEffect: LoginEffect.SaveCredentials) {
        val signInPassword = SignInPassword(loginEffect.username, loginEffect.password)
        val request = SavePasswordRequest.builder()
            .setSignInPassword(signInPassword)
            .build()
        if (smartLockHandlerHelper.credentialSavingClient == null) {
            smartLockHandlerHelper.credentialSavingClient = Identity.getCredentialSavingClient(smartLockHandlerHelper.activity)
        }
        // Failures go to a SaveCredentialsFailureListener built with this handler, and success
        // opens the save prompt; both listeners run on the main thread.
        smartLockHandlerHelper.credentialSavingClient?.savePassword(request)
            ?.addOnFailureListener(MAIN_THREAD, SaveCredentialsFailureListener(this))
            ?.addOnSuccessListener(MAIN_THREAD) {
                // A failed launch is only logged, so the caller gets no signal that the save
                // prompt never appeared.
                try {
                    credentialsSaverIntentResultLauncher.launch(
                        IntentSenderRequest.Builder(it.pendingIntent.intentSender).build()
                    )
                } catch (ex: Exception) {
                    Logger.log(ex)
                }
            }
    }
}
