/*
 * Host hooks that Login calls to report progress and results and to show, dismiss or extend the
 * login UI.
 */
package com.velnedex.core.legacy.login

import android.content.Intent
import com.velnedex.core.legacy.network.model.LoginResponse

interface LoginCallback {

    fun loginStarted(mode: LoginMode)

    fun loginSuccess(mode: LoginMode, response: LoginResponse)

    /**
     * Receives the current mode; a null failure is already replaced with a generic exception.
     */
    fun loginFailed(mode: LoginMode, exception: Exception, shouldShowError: Boolean)

    fun performTemplateLogin(response: LoginResponse)

    fun presentLoginUI(loginUI: LoginFragment)

    fun launchSMSConsent(intent: Intent)

    fun dismissLoginUI(animated: Boolean)
}
