/*
 * Declares login and authentication calls as RxJava Singles: password, silent and biometric
 * logins, follow-up verification by answers or one-time password, fingerprint token creation, and
 * clearing stored login data.
 */
package com.velnedex.core.api

import com.velnedex.core.legacy.network.model.FingerprintTokenResponse
import com.velnedex.core.legacy.network.model.GatekeeperLoginResponse
import com.velnedex.core.legacy.network.model.LoginVerifyAnswerRequest
import com.velnedex.core.legacy.network.model.LoginVerifyOTPRequest
import com.velnedex.core.legacy.network.model.ResendOTPRequest

import io.reactivex.Single
import okhttp3.ResponseBody

interface ApiManager {
    /**
     * clearOnError defaults to false.
     */
    fun doSilentLogin(clearOnError: Boolean = false): Single<GatekeeperLoginResponse>

    fun doGatekeeperLogin(username: String, password: String, captchaToken: String?): Single<GatekeeperLoginResponse>

    fun doGenerateFingerprintToken(username: String, password: String): Single<FingerprintTokenResponse>

    fun doBiometricTokenAuthentication(biometricIdToken: String, captchaToken: String?): Single<GatekeeperLoginResponse>

    fun doLoginVerifyAnswers(request: LoginVerifyAnswerRequest): Single<GatekeeperLoginResponse>

    fun doLoginVerifyOTP(request: LoginVerifyOTPRequest): Single<GatekeeperLoginResponse>

    /**
     * Unlike the login calls, returns the raw response body rather than a parsed login response.
     */
    fun doResendOTP(request: ResendOTPRequest): Single<ResponseBody>

    fun isStrongAuth(responseBody: GatekeeperLoginResponse): Boolean

    /**
     * Both flags default to false, so a bare call asks for neither cookies nor biometric data to
     * be cleared.
     */
    fun clearLoginData(clearCookies: Boolean = false, clearBiometric: Boolean = false)
}
