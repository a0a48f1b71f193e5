/*
 * Receives the outcome of token validation: a login response on success, or a LoginException on
 * failure.
 */
package com.velnedex.core.legacy.login.biometric

import com.velnedex.core.legacy.login.errors.LoginException
import com.velnedex.core.legacy.network.model.GatekeeperLoginResponse

interface BiometricValidation {

    fun finishTokenValidation(response: GatekeeperLoginResponse)

    fun showError(error: LoginException)
}
