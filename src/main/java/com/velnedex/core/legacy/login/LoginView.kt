/*
 * Screen contract the login presenter drives: field control, back handling, per-reason error
 * displays, strong-auth and OTP steps, and credential saving.
 */
package com.velnedex.core.legacy.login

import com.velnedex.core.Presenter
import com.google.android.gms.tasks.Task

interface LoginView : Presenter.View {

    fun isAttached(): Boolean

    fun enableFields()

    fun clearFields()

    /**
     * Its result is what Login.canGoBack returns for the current UI.
     */
    fun goBack(): Boolean

    /**
     * Receives the attempt count so the message can reflect it.
     */
    fun showInvalidCredentialsError(attempts: Int)

    fun showTooManyAttemptsError()

    fun showLoginBlockedError()

    fun showLastLoginAttemptError()

    fun showAutoLogoutError()

    fun showSelfExclusionError(length: String?)

    fun showAccountCoolOffError(time: String?)

    fun showBannedError()

    fun showConcurrentLoginError()

    fun showAccountClosedExclusionStatusError()

    fun showAccountClosedGenericError()

    fun showGenericError()

    fun loginComplete()

    fun showStrongAuthException(reason: Int)

    fun showStrongAuthUI(strongAuthType: StrongAuthType)

    fun showGdprReconsentPopup()

    fun resetStrongAuthProgressBar()

    fun resetVerifyOTPProgressBar()

    fun showOTPFailedError()

    fun showResendOTPSuccess()

    fun showResendOTPFailedError()
    fun proceedCredentials(task: Task<Void>)
}
