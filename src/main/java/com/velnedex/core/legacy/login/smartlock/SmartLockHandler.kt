/*
 * Fetches a saved password credential through the Google Play Services Credentials API for the
 * activity held in activityReference. A credential found is passed to LoginPresenter. A failure
 * either starts the API's resolution UI or, if the caller allows it, falls back to manual login.
 * setActivityReference must run first: with no reference, retrieval and showing the loader do
 * nothing.
 */
package com.velnedex.core.legacy.login.smartlock

import android.annotation.SuppressLint
import android.app.Activity
import android.content.IntentSender
import com.velnedex.core.data.models.callbacks.ActivityReference
import com.velnedex.core.legacy.login.Login
import com.velnedex.core.legacy.login.LoginMode
import com.velnedex.core.legacy.login.LoginPresenter
import com.velnedex.core.legacy.login.base.BaseAuthHandler
import com.google.android.gms.auth.api.credentials.CredentialRequest
import com.google.android.gms.auth.api.credentials.CredentialRequestResponse
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.CredentialsOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import uk.co.elrara.android.boilerplate.Boilerplate

internal class SmartLockHandler : BaseAuthHandler() {
    @JvmField
    var activityReference: ActivityReference? = null

    @SuppressLint("RestrictedApi")
    fun retrieveStoredCredentials(attemptLoginOnFail: Boolean) {
        val credentialsOptions = CredentialsOptions.Builder()
            .forceEnableSaveDialog()
            .build()

        activityReference?.let {
            val client = Credentials.getClient(it.activity!!, credentialsOptions)
            val request = CredentialRequest.Builder()
                .setPasswordLoginSupported(true)
                .build()

            client.request(request)?.apply {
                addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val response: CredentialRequestResponse? = task.result
                        // A successful request with no credential ends here silently, with no
                        // manual-login fallback even when attemptLoginOnFail is true.
                        response?.credential?.let { credential ->
                            LoginPresenter.onCredentialRetrieved(credential)
                        }
                    } else {
                        val e = task.exception
                        if (e is ApiException) {
                            // A resolvable error other than SIGN_IN_REQUIRED opens the API's own
                            // UI, using request code 5; its result is delivered to the activity's
                            // onActivityResult with that code.
                            if (e.statusCode != CommonStatusCodes.SIGN_IN_REQUIRED && e is ResolvableApiException) {
                                resolveResult(e as ResolvableApiException, 5, it.activity!!)
                            } else {
                                // SIGN_IN_REQUIRED, and any ApiException that cannot be resolved,
                                // drop to manual login only if the caller asked for it.
                                if (attemptLoginOnFail)
                                    Login.attemptLogin(LoginMode.MANUAL)
                            }
                        } else {
                            // Non-API failures, including a null exception, take the same
                            // manual-login fallback.
                            if (attemptLoginOnFail)
                                Login.attemptLogin(LoginMode.MANUAL)
                        }
                    }
                }
            }
        }
    }

    /**
     * If the resolution intent cannot be sent, the error is only logged, and no manual-login
     * fallback follows.
     */
    fun resolveResult(rae: ResolvableApiException, requestCode: Int, activity: Activity) {
        try {
            rae.startResolutionForResult(activity, requestCode)
        } catch (e: IntentSender.SendIntentException) {
            Boilerplate.logger.e("Login", "Failed to send resolution: $e")
        }
    }

    fun setActivityReference(ar: ActivityReference) {
        activityReference = ar
    }

    /**
     * Hiding calls dismissLoader without needing activityReference, but showing needs a reference
     * and is skipped without one.
     */
    fun handleProgressDialog(showDialog: Boolean) {
        if (showDialog) {
            activityReference?.let {
                showLoaderScreen(it.activity!!)
            }
        } else {
            dismissLoader()
        }
    }
}
