/*
 * Reports biometric login progress to a caller: whether the prompt and the logging-in loader are
 * visible, then either the login response or a LoginException.
 */
package com.velnedex.core.legacy.login.biometric

import com.velnedex.core.legacy.login.errors.LoginException
import com.velnedex.core.legacy.network.model.GatekeeperLoginResponse

interface BiometricAuthCallback {

    fun onBiometricAuthDialogVisible(visible : Boolean)

    fun onBiometricAuthLoggingInDialogVisible(visible : Boolean)

    fun onBiometricAuthSuccess(userRequest: GatekeeperLoginResponse)

    fun onBiometricAuthFailure(exception: LoginException)
}
