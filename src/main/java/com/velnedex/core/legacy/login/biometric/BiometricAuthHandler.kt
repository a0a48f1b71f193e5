/*
 * Runs biometric login with an androidx BiometricPrompt. It decrypts the stored token with the
 * cipher the prompt authenticates, passes the token to LoginPresenter along with itself as the
 * BiometricValidation that receives finishTokenValidation or showError, and reports progress to a
 * BiometricAuthCallback. Prompt callbacks run through this class's own Executor, which posts them
 * to the main looper. The ready, restore and shown flags track whether a prompt is up and whether
 * it should come back later. Calling dismissDialogs(restore = true) cancels the prompt and arms a
 * restore, and a later showAuthPromptDialog call shows the prompt again.
 */
package com.velnedex.core.legacy.login.biometric

import android.os.Handler
import android.os.Looper

import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity

import com.velnedex.core.R
import com.velnedex.core.legacy.login.Login
import com.velnedex.core.legacy.login.LoginMode
import com.velnedex.core.legacy.login.LoginPresenter
import com.velnedex.core.legacy.login.base.BaseAuthHandler
import com.velnedex.core.legacy.login.errors.LoginException
import com.velnedex.core.legacy.network.model.GatekeeperLoginResponse
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.utils.BiometricUtils
import com.velnedex.core.utils.EncodingUtils
import com.velnedex.core.utils.EncryptionUtils

import java.util.concurrent.Executor
import java.util.concurrent.Semaphore
import javax.crypto.Cipher

import uk.co.elrara.android.boilerplate.Boilerplate

internal class BiometricAuthHandler : BaseAuthHandler(), Executor, BiometricValidation {

    /**
     * Main-looper handler that runs the prompt callbacks passed to execute and the delayed
     * re-show; removeCallbacksAndMessages(null) in dismissDialogs clears both.
     */
    private val executorHandler = Handler(Looper.getMainLooper())
    private var bioAuthPrompt: BiometricPrompt? = null
    private val bioAuthSemaphoreLock = Semaphore(1)

    /**
     * Set by showAuthPromptDialog and cleared once a prompt is shown or dialogs are dismissed; a
     * restore happens only while it is true.
     */
    private var readyToShowAuthDialog: Boolean = false
    /**
     * Set only through dismissDialogs(restore); together with readiness it lets
     * attemptToShowBioAuthDialog show the prompt again.
     */
    private var restoreAuthDialog: Boolean = false
    /**
     * True while a prompt is up; after an error it takes the restore value, so a prompt cancelled
     * for a restore still counts as shown.
     */
    private var bioAuthDialogShown: Boolean = false

    /**
     * Used when showAuthPromptDialog finds a prompt still marked shown; it is posted with a 250 ms
     * delay and does nothing unless both the restore and ready flags are set.
     */
    private val rotationAuthHandler = Runnable {
        attemptToShowBioAuthDialog()
    }

    private var fragmentActivity: FragmentActivity? = null
    private var biometricIdToken: String? = null
    private var authCallback: BiometricAuthCallback? = null

    fun showAuthPromptDialog(activity: FragmentActivity,
                             authToken: String,
                             listener: BiometricAuthCallback) {
        fragmentActivity = activity
        biometricIdToken = authToken
        authCallback = listener
        readyToShowAuthDialog = true

        // No prompt marked shown means the prompt is shown at once; otherwise the delayed runnable
        // decides whether to show it again.
        if (!bioAuthDialogShown) {
            internalShowAuthPromptDialog(activity)
        } else {
            executorHandler.postDelayed(rotationAuthHandler, 250)
        }
    }

    private fun internalShowAuthPromptDialog(activity: FragmentActivity) {
        val isSupported = BiometricUtils.isBiometricAuthSupported(activity)

        // Without support no prompt appears and no callback fires;
        // LoginPresenter.updateUserFingerprintToAuth(false) is called instead.
        if (!isSupported) {
            LoginPresenter.updateUserFingerprintToAuth(false)
        } else {
            prompBiometricAuthPopup(activity)
        }
    }

    private fun prompBiometricAuthPopup(activity: FragmentActivity) {
        // Passing this as the Executor sends every authentication callback through execute onto
        // the main looper.
        bioAuthPrompt = BiometricPrompt(activity, this, authenticationCallback)

        val promptInfo = BiometricPrompt.PromptInfo.Builder().apply {
            setTitle(activity.getString(R.string.login_biometric_title))
            setSubtitle(activity.getString(R.string.login_biometric_hint))
            setDescription(activity.getString(R.string.login_biometric_description))
            setNegativeButtonText(activity.getString(R.string.cancel))
        }.build()


        // When a stored pair exists, a cipher is built from its first element and bound to the
        // prompt, so success yields a cipher that can decrypt the second element; without a stored
        // pair the prompt runs without crypto and success yields no cipher.
        val cipher = SharedPreferenceManager.biometricToken.get()?.let { EncryptionUtils.generateCipherForBiometric("fingerprint key", it.first) }
        cipher?.let {
            val cryptoObject = BiometricPrompt.CryptoObject(it)
            bioAuthPrompt?.authenticate(promptInfo, cryptoObject)
        } ?: bioAuthPrompt?.authenticate(promptInfo)

        // The shown prompt uses up both the pending restore and the readiness flag.
        authCallback?.onBiometricAuthDialogVisible(true)
        bioAuthDialogShown = true
        restoreAuthDialog = false
        readyToShowAuthDialog = false
    }

    override fun execute(runnable: Runnable) {
        executorHandler.post(runnable)
    }

    private fun handleAuthenticationSucceeded(cipher: Cipher?) {
        bioAuthDialogShown = false
        // The token is the stored one, decrypted with the cipher the prompt authenticated. A null
        // or empty token (no cipher, or nothing stored) skips login; the prompt is only reported
        // closed.
        biometricIdToken = cipher?.let { authCipher -> SharedPreferenceManager.biometricToken.get()?.let { authCipher.doFinal(EncodingUtils.decodeToByteArray(it.second)).toString(Charsets.UTF_8) } }
        // For example, a stored pair plus a returned cipher give a non-empty token, so the loader
        // is shown and validation starts; with no cipher the token is null and only the hidden
        // prompt is reported.
        if (biometricIdToken?.isNotEmpty() == true) {
            biometricIdToken?.let { token ->
                showLoggingInDialog()
                LoginPresenter.doBioTokenAuthentication(this, token)
            }
        }

        readyToShowAuthDialog = false
        authCallback?.onBiometricAuthDialogVisible(bioAuthDialogShown)
    }

    private fun handleAuthenticationFailed() {
        // no-op
    }

    private fun handleAuthenticationError(errorCode: Int) {
        // need to restore the state further down based on the error
        // to ensure when we re-attach, that its state will be same prior to detaching
        bioAuthDialogShown = restoreAuthDialog
        when (errorCode) {
            BiometricPrompt.ERROR_NO_BIOMETRICS -> {
                // biometrics are inaccessible or will become inaccessible, so delete stored data
                SharedPreferenceManager.biometricToken.drop()
                LoginPresenter.updateUserFingerprintToAuth(false)

                authCallback?.let { callback ->
                    callback.onBiometricAuthFailure(LoginException.BiometricLogin())
                }
                dismissBioAuthDialog()
            }
            // Handled the same way as ERROR_NO_BIOMETRICS: the stored token is dropped,
            // fingerprint login is disabled, the failure is reported and the prompt is cancelled.
            BiometricPrompt.ERROR_NO_SPACE, BiometricPrompt.ERROR_LOCKOUT,
            BiometricPrompt.ERROR_LOCKOUT_PERMANENT -> {
                SharedPreferenceManager.biometricToken.drop()
                LoginPresenter.updateUserFingerprintToAuth(false)

                authCallback?.let { callback ->
                    callback.onBiometricAuthFailure(LoginException.BiometricLogin())
                }
                dismissBioAuthDialog()
            }
            BiometricPrompt.ERROR_CANCELED -> { // show the prompt again if a restore is pending
                attemptToShowBioAuthDialog()
            }
            // The cancel button also drops the token and disables fingerprint login, but the
            // failure goes to Login.loginFailed instead of the listener, and manual login starts
            // when no member id is stored.
            BiometricPrompt.ERROR_NEGATIVE_BUTTON -> {
                SharedPreferenceManager.biometricToken.drop()
                LoginPresenter.updateUserFingerprintToAuth(false)
                LoginException.BiometricLogin("Biometric login cancelled").let { error ->
                    Login.loginFailed(exception = error)
                    if (!SharedPreferenceManager.memberId.exists()) {
                        Login.attemptLogin(LoginMode.MANUAL)
                    }
                }
            }
        }
        // Reports the shown flag as restored, so a prompt cancelled for a restore is still
        // reported as visible.
        authCallback?.let { callback ->
            callback.onBiometricAuthDialogVisible(bioAuthDialogShown)
        }
    }

    /**
     * Hides the loader without arming a restore, then reports it hidden before handing over the
     * response.
     */
    override fun finishTokenValidation(response: GatekeeperLoginResponse) {
        dismissDialogs()

        authCallback?.let { callback ->
            callback.onBiometricAuthLoggingInDialogVisible(false)
            callback.onBiometricAuthSuccess(response)
        }
    }

    /**
     * Hides both dialogs and drops the stored token, so a later prompt runs without a cipher and
     * cannot log in with that token; then it reports the error.
     */
    override fun showError(error: LoginException) {
        dismissDialogs()

        authCallback?.let { callback ->
            callback.onBiometricAuthDialogVisible(false)
            callback.onBiometricAuthLoggingInDialogVisible(false)
        }

        SharedPreferenceManager.biometricToken.drop()

        authCallback?.let { callback ->
            callback.onBiometricAuthFailure(error)
        }
    }

    /**
     * Shows the loader only while an activity is held, but tells the listener in either case.
     */
    fun showLoggingInDialog() {
        fragmentActivity?.let {
            showLoaderScreen(it)
        }

        authCallback?.let{ callback ->
            callback.onBiometricAuthLoggingInDialogVisible(true)
        }
    }

    /**
     * With restore false, only the ready flag and the loader are cleared and any prompt stays up;
     * with restore true, posted work is removed, the prompt is cancelled and the restore is armed.
     */
    fun dismissDialogs(restore: Boolean = false) {
        readyToShowAuthDialog = false
        restoreAuthDialog = restore
        if (restore) {
            executorHandler.removeCallbacksAndMessages(null)
            dismissBioAuthDialog()
        }

        dismissLoader()
    }

    /**
     * Cancels the current prompt while holding the one-permit semaphore; an interrupted acquire is
     * logged and the cancel is skipped.
     */
    private fun dismissBioAuthDialog() {
        try {
            bioAuthSemaphoreLock.acquire()
            bioAuthPrompt?.cancelAuthentication()
        } catch (e: InterruptedException) {
            Boilerplate.logger.e(e, "Interrupted while trying to cancel biometric authentication.")
        } finally {
            bioAuthSemaphoreLock.release()
        }
    }

    /**
     * Forwards the prompt's outcomes to the handlers; success passes on the cipher bound when the
     * prompt was shown, or null if it ran without crypto.
     */
    private val authenticationCallback = object : BiometricPrompt.AuthenticationCallback() {
        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            super.onAuthenticationSucceeded(result)
            handleAuthenticationSucceeded(result.cryptoObject?.cipher)
        }

        override fun onAuthenticationFailed() {
            super.onAuthenticationFailed()
            handleAuthenticationFailed()
        }

        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            super.onAuthenticationError(errorCode, errString)

            handleAuthenticationError(errorCode)
        }
    }

    /**
     * Shows the prompt again on the held activity only when a restore is armed and the ready flag
     * is set; it is called by the delayed runnable and on ERROR_CANCELED.
     */
    private fun attemptToShowBioAuthDialog() {
        if (restoreAuthDialog && readyToShowAuthDialog) {
            fragmentActivity?.let {
                internalShowAuthPromptDialog(it)
            }
        }
    }

    companion object
}
