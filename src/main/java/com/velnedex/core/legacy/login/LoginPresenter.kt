/*
 * Runs the app's login flow as one shared step machine. Each entry point (manual, Smart Lock,
 * silent or biometric) sets a login mode and a numeric nextStep, and doNextStep dispatches on that
 * number. Network calls go through DefaultApiManager on ioUi subscriptions that are released on
 * detach. Their results come back through checkLoginResponse or checkLoginFailureResponse, which
 * set nextStep again and continue the flow. Credentials, the last response, the pending exception
 * and the mode live on the object between calls, and clearState wipes most of them after a success
 * or a failure.
 */
package com.velnedex.core.legacy.login

import android.content.Intent

import com.velnedex.core.Presenter
import com.velnedex.core.api.DefaultApiManager
import com.velnedex.core.legacy.lobby.common.Lobby
import com.velnedex.core.legacy.login.biometric.BiometricAuthCallback
import com.velnedex.core.legacy.login.biometric.BiometricValidation
import com.velnedex.core.legacy.login.errors.LoginException
import com.velnedex.core.legacy.network.model.Challenge
import com.velnedex.core.legacy.network.model.GatekeeperLoginResponse
import com.velnedex.core.legacy.network.model.LoginResponse
import com.velnedex.core.legacy.network.model.LoginVerifyAnswerRequest
import com.velnedex.core.legacy.network.model.LoginVerifyOTPRequest
import com.velnedex.core.legacy.network.model.QuestionAnswer
import com.velnedex.core.legacy.network.model.ResendOTPRequest
import com.velnedex.core.legacy.routing.Router
import com.velnedex.core.managers.RemoteVentureConfigurationManager
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.tracking.behaviour.event.TrackingEvent
import com.velnedex.core.utils.BalanceHelper
import com.velnedex.core.utils.TrackingUtils
import com.velnedex.core.utils.UserProfileUtils
import com.velnedex.core.utils.link.LinkMetadata
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.CredentialsOptions
import com.google.android.gms.common.api.ResolvableApiException

import io.reactivex.disposables.CompositeDisposable

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import uk.co.elrara.android.boilerplate.utils.rx.ioUi

/**
 * As an object, one instance holds the state of every attempt, so values from a previous attempt
 * stay until clearState runs. It is also its own BiometricAuthCallback.
 */
object LoginPresenter : Presenter<LoginView>(), CoroutineScope, BiometricAuthCallback {
    /**
     * Held in plain memory until clearState. validCredentials requires both this and password to
     * be non-empty before a fingerprint token is generated or credentials are saved.
     */
    var username: String = ""
    var password: String = ""
    var view: LoginView? = null

    /**
     * One-shot flag: checkGdprReconsent sets it false before sending the request, so the reconsent
     * check runs only once while the flag stays false.
     */
    var showConsentPopUp = true

    /**
     * completeLogin and step 5 dereference this with !!, so it must be set before either runs;
     * checkLoginResponse sets it on every non-onboarding branch.
     */
    private var loginResponse: LoginResponse? = null
    /**
     * Null until an entry point runs. clearState leaves it alone, so tracking after a success or
     * failure still sees the mode of that attempt.
     */
    private var loginMode: LoginMode? = null

    /**
     * True only after onBiometricLogin. It decides whether template success jumps straight to step
     * 7 and whether a biometric failure goes to step 8.
     */
    var biometricLogin = false
    /**
     * When true, a non-silent login success goes through step 1 to generate a fingerprint token
     * first. doBioTokenAuthentication resets it to false.
     */
    var isFingerprintActivated = false

    /**
     * Read by failLogin; a null value falls back to LoginException.Generic there.
     */
    private var loginException: LoginException? = null

    /**
     * Steps: 0 manual, 1 fingerprint token, 3 strong auth, 4 offer fingerprint, 5 template login,
     * 6 silent, 7 success, 8 failure, 9 biometric dialog, 10 OTP setup. Any other value does
     * nothing in doNextStep.
     */
    var nextStep: Int = 0
    /**
     * Consumed once: the next plain success saves the remember-device JWT and flips this back to
     * false.
     */
    private var rememberDeviceValue = false

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    /**
     * A fresh CompositeDisposable per attach means subscriptions registered through
     * unsubscribeOnDetach belong to the view attached now.
     */
    override fun attach(view: LoginView) {
        this.view = view
        viewSubscriptions = CompositeDisposable()
        onViewAttached(view)
    }

    override fun onViewAttached(view: LoginView) {
        this.view = view
    }

    /**
     * Stores the typed credentials and restarts at step 0, clearing any biometric flag left by an
     * earlier attempt.
     */
    internal fun onLoginClick(username: String, password: String) {
        this.username = username
        this.password = password
        nextStep = 0
        biometricLogin = false
        loginMode = LoginMode.MANUAL

        doNextStep()
    }

    /**
     * Starts at step 9, which shows the biometric dialog instead of calling the gatekeeper login.
     */
    internal fun onBiometricLogin() {
        nextStep = 9
        loginMode = LoginMode.BIOMETRIC
        biometricLogin = true

        doNextStep()
    }

    /**
     * Starts at step 6. A silent success skips the fingerprint token step and goes from template
     * login to success.
     */
    internal fun onSilentLogin() {
        nextStep = 6
        loginMode = LoginMode.SILENT
        biometricLogin = false

        doNextStep()
    }

    /**
     * Several branches set nextStep before starting async work, so the callback's doNextStep
     * resumes at the right place. Example, manual with fingerprint on: 0, then response sets 1,
     * token sets 5, template sets 4, templateLoginSuccess runs 4, then bio dialog or 7.
     */
    fun doNextStep() {
        when (nextStep) {
            // Manual login
            0 -> doManualLogin()
            // Generate the fingerprint token, then go on with the template login
            1 -> {
                // Setting 5 before the branch lets both the invalid-credentials path and the
                // token-error path fall through to template login.
                nextStep = 5
                if (validCredentials()) {
                    generateFingerprintToken(username, password)
                } else {
                    doNextStep()
                }
            }
            // Strong authentication
            3 -> if (loginResponse is GatekeeperLoginResponse) showSecurityQuestionsUI(loginResponse as GatekeeperLoginResponse)
            // Offer fingerprint login
            4 -> {
                // All three must hold: the user opted in, the checkbox is stored as ticked and a
                // biometric token exists. Otherwise the flow skips straight to success.
                if (isFingerprintActivated && SharedPreferenceManager.fingerprintTokenCheckbox.get(false) && SharedPreferenceManager.biometricToken.exists()) {
                    Login.dismissLoginUI(false)
                    Login.showBioAuthLoginDialog()
                } else {
                    nextStep = 7
                    doNextStep()
                }
            }
            // Template login
            5 -> {
                // Manual and Smart Lock logins move to step 4 after template login. Biometric and
                // silent logins keep 5, and templateLoginSuccess moves them to 7.
                if (!biometricLogin && loginMode != LoginMode.SILENT) {
                    nextStep = 4
                }
                Login.doTemplateLogin(loginResponse!!)
            }
            // Silent login
            6 -> doSilentLogin()
            // Success
            7 -> completeLogin()
            // Failure
            8 -> failLogin()
            // Biometric login
            9 -> {
                nextStep = 5
                // The dialog result comes back through the BiometricAuthCallback methods; nextStep
                // 5 waits for the response they deliver.
                Login.showBioAuthLoginDialog()
            }
            // OTP setup
            10 -> {
                Router.route("otp-setup?source=login", LinkMetadata.Internal)
                Login.dismissLoginUI(false)
            }
        }
    }

    /**
     * Only the first security question is checked. If it contains IDENTITY_NUMBER, the flow routes
     * to a path built from that question and the verification id. Otherwise it picks OTP when a
     * challenge exists and SSN when none does.
     */
    fun showSecurityQuestionsUI(loginResponse: GatekeeperLoginResponse) {
        this.loginResponse = loginResponse
        if (loginResponse.securityQuestions?.get(0)?.contains("IDENTITY_NUMBER") == true) {
            Router.route("login/${loginResponse.securityQuestions?.get(0)}/${loginResponse.verificationId}", LinkMetadata.Internal)
        } else {
            view?.enableFields()
            val authType = if (isOtpAuthentication(loginResponse)) {
                StrongAuthType.OTP
            } else {
                StrongAuthType.SSN
            }
            // Falls back to Login when no view is attached, so the strong-auth UI still appears.
            if (view?.isAttached() == true) {
                view?.showStrongAuthUI(authType)
            } else {
                Login.showStrongAuthUI(authType)
            }
        }
    }

    /**
     * The submission is dropped when the stored response is not a gatekeeper response or lacks
     * questions or a verification id.
     */
    internal fun onStrongAuthSubmitted(ssnValue: String, zipCodeValue: String) {
        val loginResponse: GatekeeperLoginResponse? = (loginResponse as? GatekeeperLoginResponse)

        val questions = loginResponse?.securityQuestions
        val id = loginResponse?.verificationId
        if (questions != null && id != null) {
            verifyAnswers(getVerificationRequest(questions, ssnValue, zipCodeValue, id))
        }
    }

    /**
     * questions needs at least two entries: index 0 is paired with the SSN value and index 1 with
     * the zip code.
     */
    fun getVerificationRequest(questions: Array<String>, ssnValue: String, zipCodeValue: String, id: String): LoginVerifyAnswerRequest {
        val questionAnswer1 = QuestionAnswer(answer = ssnValue, question = questions[0])
        val questionAnswer2 = QuestionAnswer(answer = zipCodeValue, question = questions[1])
        return LoginVerifyAnswerRequest(
            answers = listOf(questionAnswer1, questionAnswer2),
            verificationId = id)
    }

    /**
     * Nothing is sent when no verification id is stored.
     */
    fun onOTPSubmitted(otpCode: String) {
        val loginResponse: GatekeeperLoginResponse? = (loginResponse as? GatekeeperLoginResponse)
        loginResponse?.verificationId?.let {
            LoginPresenter.verifyOTP(getOTPRequest(otpCode, it))
        }
    }

    /**
     * Both the verification id and the challenge's resend JWT are needed; if either is missing the
     * press does nothing.
     */
    fun onResendOTPCodePressed() {
        val loginResponse: GatekeeperLoginResponse? = (loginResponse as? GatekeeperLoginResponse)
        val id = loginResponse?.verificationId
        val resendOtpJwt = loginResponse?.challenge?.resendOtpJwt
        if (id != null && resendOtpJwt != null) {
            LoginPresenter.requestResendOTPCode(getResendOTPRequest(resendOtpJwt, id))
        }
    }

    fun getOTPRequest(otpCode: String, id: String): LoginVerifyOTPRequest {
        return LoginVerifyOTPRequest(Challenge(otpCode, "OTP"), id)
    }

    fun getResendOTPRequest(resendOtpJwt :String, verificationId: String): ResendOTPRequest {
        return ResendOTPRequest(resendOtpJwt = resendOtpJwt, verificationId = verificationId)
    }

    /**
     * A success goes back through checkLoginResponse, which may raise another challenge or finish
     * the login. Errors that are not LoginException are wrapped as StrongAuth, so the view shows
     * the strong-auth error.
     */
    fun verifyOTP(request: LoginVerifyOTPRequest) {
        val subscribe = DefaultApiManager.doLoginVerifyOTP(request).ioUi().subscribe({
            checkLoginResponse(it)
        }, {
            val loginException = when (it) {
                is LoginException -> it
                else -> LoginException.StrongAuth(it.message)
            }
            checkLoginFailureResponse(loginException)
        })
        unsubscribeOnDetach(subscribe)
    }

    /**
     * Only reports the outcome to the view; nextStep and the stored response stay unchanged.
     */
    fun requestResendOTPCode(request: ResendOTPRequest) {
        val subscribe = DefaultApiManager.doResendOTP(request).ioUi().subscribe({
            showResendOTPSuccess()
        }, {
            showResendOTPFailedError()
        })
        unsubscribeOnDetach(subscribe)
    }

    /**
     * Same shape as verifyOTP, but sends security-question answers.
     */
    fun verifyAnswers(request: LoginVerifyAnswerRequest) {
        val subscribe = DefaultApiManager.doLoginVerifyAnswers(request).ioUi().subscribe({
            checkLoginResponse(it)
        }, {
            val loginException = when (it) {
                is LoginException -> it
                else -> LoginException.StrongAuth(it.message)
            }
            checkLoginFailureResponse(loginException)
        })
        unsubscribeOnDetach(subscribe)
    }

    /**
     * Biometric and silent logins finish here at step 7. Manual logins run whatever step 5 set,
     * normally 4.
     */
    internal fun templateLoginSuccess() {
        if (biometricLogin || loginMode === LoginMode.SILENT) {
            nextStep = 7
        }
        doNextStep()
    }

    /**
     * Resumes at the current nextStep after the terms screen.
     */
    internal fun termsSuccess() = doNextStep()

    internal fun termsFailed() {
        nextStep = 8
        doNextStep()
    }

    /**
     * loginSuccess must run before clearState, because clearState nulls loginResponse. Credentials
     * are stored only while both fields are still non-empty.
     */
    fun completeLogin() {
        if (validCredentials()) storeCredentials()

        // Save remember username
        SharedPreferenceManager.usernameRemember.save(SharedPreferenceManager.username.get())

        Login.dismissLoginUI(true)
        Login.loginSuccess(loginResponse!!)
        clearState()
        // Tracked only when the mode's action string is non-empty.
        loginMode?.getAction()?.let { if(it.isNotEmpty()) trackEvent(it, "Login Success") }
        checkGdprReconsent()
    }

    fun launchSMSConsent(intent: Intent) {
        Login.launchSMSConsent(intent)
    }

    /**
     * Builds a password credential and forces the save dialog. Nothing happens when Login has no
     * activity reference, and the save result is handed to the view.
     */
    fun storeCredentials() {
        val credential: Credential = Credential.Builder(username)
            .setPassword(password).build()
        val credentialsOptions = CredentialsOptions.Builder()
            .forceEnableSaveDialog()
            .build()
        Login.activityReference?.let {
            Credentials.getClient(it.activity!!, credentialsOptions)
        }?.save(credential)?.addOnCompleteListener { task ->
            view?.proceedCredentials(task)
        }
    }

    /**
     * Shows the error, releases the stored login data, then clears state. The exception is read
     * before clearState nulls it.
     */
    fun failLogin() {
        view?.enableFields()
        view?.loginComplete()
        checkLoginFailureResponse(loginException ?: LoginException.Generic())

        // Manual and silent failures always notify Login. Smart Lock and biometric failures notify
        // it only when no view is attached to show them.
        if (loginMode != LoginMode.SMART_LOCK && loginMode != LoginMode.BIOMETRIC) {
            Login.loginFailed(loginException)
        }else if (view?.isAttached() != true) {
            Login.loginFailed(loginException)
        }

        DefaultApiManager.clearLoginData(true)
        clearState()
        loginMode?.getAction()?.let { if(it.isNotEmpty()) trackEvent(it, "Login Failed") }
    }

    /**
     * Errors from the reconsent request are ignored; the popup only appears when the response asks
     * for it.
     */
    fun checkGdprReconsent() {
        if (showConsentPopUp) {
            showConsentPopUp = false
            val getGDPRObservable = DefaultApiManager.gdprReconsent().ioUi().subscribe({
                if (it.showConsentPopUp)
                    view?.showGdprReconsentPopup()
            }, {})
            unsubscribeOnDetach(getGDPRObservable)
        }
    }

    /**
     * Leaves loginMode, biometricLogin, isFingerprintActivated and rememberDeviceValue untouched,
     * so those carry into the next attempt.
     */
    fun clearState() {
        loginResponse = null
        loginException = null
        username = ""
        password = ""

        nextStep = 0
    }

    /**
     * Runs only when no member id is stored; otherwise it just re-enables the form. A remembered
     * JWT is sent only when checkJwtToken allows it.
     */
    internal fun doManualLogin() {
        if (!SharedPreferenceManager.memberId.exists()) {
            val token = if (checkJwtToken()) SharedPreferenceManager.jwtToken.get() else null
            val gatekeeperLoginObservable = DefaultApiManager.doGatekeeperLogin(username, password, token)
                .ioUi().subscribe({ gatekeeperLoginResponse: GatekeeperLoginResponse -> checkLoginResponse(gatekeeperLoginResponse) },
                        { throwable -> checkLoginFailureResponse(throwable as? LoginException ?: LoginException.Generic()) })
            unsubscribeOnDetach(gatekeeperLoginObservable)
        } else {
            view?.enableFields()
            view?.loginComplete()
        }
    }

    /**
     * The mode is set even when a member id already exists and no request is made. The progress
     * dialog is hidden on both outcomes.
     */
    internal fun onSmartLockLogin(username: String, password: String) {
        loginMode = LoginMode.SMART_LOCK
        biometricLogin = false

        if (!SharedPreferenceManager.memberId.exists()) {
            this.username = username
            this.password = password
            Login.handleSmartLockLoginProgressDialog()

            val token = if (checkJwtToken()) SharedPreferenceManager.jwtToken.get() else null
            val gatekeeperLoginObservable = DefaultApiManager.doGatekeeperLogin(username, password, token)
                .ioUi().subscribe({ gatekeeperLoginResponse: GatekeeperLoginResponse ->
                    Login.handleSmartLockLoginProgressDialog(false)
                    checkLoginResponse(gatekeeperLoginResponse)
                }, { throwable ->
                    Login.handleSmartLockLoginProgressDialog(false)
                    // Errors that are not LoginException become SmartLockFailed, so failLogin
                    // later has a specific exception.
                    loginException = throwable as? LoginException
                            ?: LoginException.SmartLockFailed(LoginException.SmartLockFailed().errorString)
                    // Terms errors need the routing in checkLoginFailureResponse; every other
                    // error goes through step 8 and failLogin.
                    if (loginException is LoginException.TermsAndConditions) {
                        checkLoginFailureResponse(loginException as LoginException)
                    } else {
                        nextStep = 8
                        doNextStep()
                    }
                })
            unsubscribeOnDetach(gatekeeperLoginObservable)
        } else {
            view?.enableFields()
            view?.loginComplete()
        }
    }

    fun rememberDeviceState(status: Boolean) {
        rememberDeviceValue = status
    }

    /**
     * Three outcomes: strong auth goes to step 3, mfaOnboarding goes to step 10 when the OTP
     * config allows it, and anything else continues to success at step 5, or step 1 when
     * fingerprint is on and the login is not silent. Balance update and member call run after
     * every branch.
     */
    fun checkLoginResponse(loginResponse: GatekeeperLoginResponse) {
        if (isStrongAuth(loginResponse)) {
            view?.clearFields()
            this.loginResponse = loginResponse
            nextStep = 3
            // Dropping a stored JWT stops it from being sent on later logins. It is removed only
            // when non-empty.
            SharedPreferenceManager.jwtToken.let {
                if (it.get()?.isNotEmpty() == true) it.drop()
            }
            doNextStep()
        } else if (isPelveDex(loginResponse)) {
            val otpEnabled = RemoteVentureConfigurationManager.getOTPConfiguration()?.pelveDexEnabled ?: false
            if (otpEnabled) {
                nextStep = 10
                doNextStep()
            }
        } else {
            view?.enableFields()
            this.loginResponse = loginResponse
            nextStep = 5

            if (isFingerprintActivated && loginMode !== LoginMode.SILENT) {
                nextStep = 1
            }
            // This must come after loginResponse is assigned above, since saveJwtToSharedPref
            // reads the field rather than the argument.
            if (rememberDeviceValue) {
                saveJwtToSharedPref()
                rememberDeviceValue = !rememberDeviceValue
            }
            doNextStep()
            if (validCredentials()) storeCredentials()
        }

        BalanceHelper.updateBalance()
        Login.doMemberCall()
    }

    /**
     * A response that is not a gatekeeper response, or has no rememberMfaJwt, passes null to save.
     */
    fun saveJwtToSharedPref() {
        val response = loginResponse as? GatekeeperLoginResponse
        val rememberMfaJwt = response?.rememberMfaJwt
        SharedPreferenceManager.jwtToken.save(rememberMfaJwt)
    }

    /**
     * True only when the remember-device feature is enabled and the stored token is non-empty.
     */
    fun checkJwtToken(): Boolean {
        val isRememberDeviceEnabled = RemoteVentureConfigurationManager.isFeatureEnabled(RemoteVentureConfigurationManager.Feature.FEATURE_REMEMBER_THIS_DEVICE)
        if (isRememberDeviceEnabled) {
            val jwtToken = SharedPreferenceManager.jwtToken.get()
            if (jwtToken?.isNotEmpty() == true) return true
        }
        return false
    }

    /**
     * Needs an error, a verification id, and either security questions or a challenge. Example:
     * error and id set, challenge null, questions empty gives false, so the response takes the
     * success branch.
     */
    fun isStrongAuth(response: GatekeeperLoginResponse) =
        response.error != null && response.verificationId != null && (isSSNAuthentication(response) || isOtpAuthentication(response))

    /**
     * Compared with true, so a null flag counts as false.
     */
    fun isPelveDex(response: GatekeeperLoginResponse) = response.mfaOnboarding == true

    fun isOtpAuthentication(response: GatekeeperLoginResponse) = response.challenge != null

    fun isSSNAuthentication(response: GatekeeperLoginResponse): Boolean {
        return response.securityQuestions?.isNotEmpty() ?: false
    }

    fun validCredentials(): Boolean = username.isNotEmpty() && password.isNotEmpty()

    /**
     * Always tracks a failure first. Smart Lock (except terms errors) and biometric failures with
     * no attached view return before any UI work.
     */
    internal fun checkLoginFailureResponse(error: LoginException) {
        loginMode?.let {
            it.getAction().let { if (it.isNotEmpty()) trackEvent(it, "Login Failed") }
        }

        if ((loginMode == LoginMode.SMART_LOCK && error !is LoginException.TermsAndConditions ||
                loginMode == LoginMode.BIOMETRIC) && view?.isAttached() != true) {

            // Smart Lock and biometric logins without an attached view: nothing to show.
            return
        }

        view?.enableFields()
        view?.resetStrongAuthProgressBar()
        view?.resetVerifyOTPProgressBar()
        // Each exception type maps to one view call; unmatched types show the generic error only
        // in manual mode.
        when (error) {
            is LoginException.InvalidCredentials -> view?.showInvalidCredentialsError(error.attemptsRemainingCount)
            is LoginException.LastLoginAttempt -> view?.showLastLoginAttemptError()
            is LoginException.ExceededMaxLoginAttempts -> view?.showTooManyAttemptsError()
            is LoginException.LoginBlocked -> view?.showLoginBlockedError()
            is LoginException.AccountCoolOff -> view?.showAccountCoolOffError(error.message)
            is LoginException.AccountClosedSelfExclusion -> view?.showSelfExclusionError(error.message)
            is LoginException.AccountBanned -> view?.showBannedError()
            is LoginException.KycFailure -> Router.route("verification", LinkMetadata.Internal)
            is LoginException.TermsAndConditions -> {
                // Clears the form and sends the user to the terms screen; termsSuccess or
                // termsFailed continues the flow from there.
                view?.clearFields()
                nextStep = 2
                Router.route("updatetermsandconditions", LinkMetadata.Internal)
            }
            is LoginException.StrongAuth -> view?.showStrongAuthException(error.attemptsRemain)
            is LoginException.AccountCloseExclusionStatus -> view?.showAccountClosedExclusionStatusError()
            is LoginException.AccountCloseGeneric -> view?.showAccountClosedGenericError()
            is LoginException.AutoLogout -> view?.showAutoLogoutError()
            is LoginException.ConcurrentLoginDetected -> view?.showConcurrentLoginError()
            is LoginException.Generic -> view?.showGenericError()
            is LoginException.SocketTimeoutException -> view?.showOTPFailedError()
            is LoginException.OTPFailureException -> view?.showOTPFailedError()
            else -> if (loginMode == LoginMode.MANUAL) view?.showGenericError()
        }
    }

    fun showResendOTPSuccess() {
        view?.showResendOTPSuccess()
    }

    fun showResendOTPFailedError() {
        view?.showResendOTPFailedError()
    }

    /**
     * Persists the checkbox so step 4 can read it later, and tracks the new state as "True" or
     * "False".
     */
    internal fun updateUserFingerprintToAuth(activated: Boolean) {
        isFingerprintActivated = activated
        SharedPreferenceManager.fingerprintTokenCheckbox.save(isFingerprintActivated)
        val status = if (isFingerprintActivated) "True" else "False"
        trackEvent("Click Log in using Fingerprint Checkbox", status)
    }

    internal fun generateFingerprintToken(username: String, password: String) {
        val gatekeeperLoginObservable = DefaultApiManager.doGenerateFingerprintToken(username, password)
                .ioUi().subscribe({
                    // After a token is generated, template login runs and then offers fingerprint
                    // login with it. On error nextStep is still 5 from step 1, so template login
                    // runs and the checkbox is unticked.
                    nextStep = 5
                    doNextStep()
                }, {
                    // Unticking the checkbox makes step 4 skip the fingerprint offer.
                    SharedPreferenceManager.fingerprintTokenCheckbox.save(false)
                    doNextStep()
                })
        unsubscribeOnDetach(gatekeeperLoginObservable)
    }

    /**
     * Runs when a member id exists or the call forces it. An error logs the user out. With no
     * member id and no force, it fails through step 8 with a Silent exception.
     */
    internal fun doSilentLogin(forceSilentLogin: Boolean = false) {
        if (SharedPreferenceManager.memberId.exists() || forceSilentLogin) {
            val subscribe = DefaultApiManager.doSilentLogin().ioUi().subscribe({
                checkLoginResponse(it)
            }, {
                UserProfileUtils.logout(false, true)
            })
            unsubscribeOnDetach(subscribe)
        } else {
            loginException = LoginException.Silent("User not logged in")
            nextStep = 8
            doNextStep()
        }
    }

    /**
     * Both outcomes mark registration complete and present the lobby when checkRegistration is
     * set; an error clears the login data first.
     */
    fun doMemberCall(checkRegistration: Boolean) {
        val subscribe = DefaultApiManager.doSilentLogin().ioUi(true).subscribe({
            if (checkRegistration) {
                SharedPreferenceManager.registrationCompleted.save(true)
                Lobby.presentLobby()
            }
        }, {
            DefaultApiManager.clearLoginData(true)
            if (checkRegistration) {
                SharedPreferenceManager.registrationCompleted.save(true)
                Lobby.presentLobby()
            }
        })
        unsubscribeOnDetach(subscribe)
    }

    /**
     * Sets uiLoginSuccess when no member id is stored. On success, isFingerprintActivated is reset
     * first so checkLoginResponse does not send a biometric login back through token generation.
     */
    fun doBioTokenAuthentication(callback: BiometricValidation, biometricTokenId: String) {
        if (!SharedPreferenceManager.memberId.exists()) {
            SharedPreferenceManager.uiLoginSuccess.save(true)
        }
        val token = if (checkJwtToken()) SharedPreferenceManager.jwtToken.get() else null
        val subscribe = DefaultApiManager.doBiometricTokenAuthentication(biometricTokenId, token).ioUi().subscribe({ response ->
            isFingerprintActivated = false
            callback.finishTokenValidation(response)
            checkLoginResponse(response)
        }, {
            val loginException = when (it) {
                is LoginException -> it
                else -> LoginException.BiometricLogin(it.message ?: "")
            }
            callback.showError(loginException)
        })
        unsubscribeOnDetach(subscribe)
    }

    /**
     * Only stores the response; the flow moves on when something calls doNextStep or
     * templateLoginSuccess.
     */
    override fun onBiometricAuthSuccess(response: GatekeeperLoginResponse) {
        loginResponse = response
    }

    override fun onBiometricAuthFailure(exception: LoginException) {
        // When biometricLogin is false, for example the dialog offered at step 4 after a manual
        // login, the credentials already succeeded, so a biometric failure still completes the
        // login through step 7.
        nextStep = if (biometricLogin) 8 else 7
        loginException = exception
        doNextStep()
    }

    override fun onBiometricAuthDialogVisible(isVisible: Boolean) {
        Login.bioAuthDialogVisible(isVisible)
    }

    override fun onBiometricAuthLoggingInDialogVisible(isVisible: Boolean) {
        Login.loggingInFingerprintDialogVisible(isVisible)
    }

    internal fun smartLockLogin(state: Boolean) = Login.smartLockLogin(state)

    internal fun smartLockResolveResult(e: ResolvableApiException, requestCode: Int) {
        Login.smartLockResolveResult(e, requestCode)
    }

    /**
     * Only credentials with no account type are used for Smart Lock login, and a null password is
     * ignored.
     */
    fun onCredentialRetrieved(credential: Credential) {
        if (credential.accountType == null) {
            credential.password?.let { onSmartLockLogin(credential.id, it) }
        }
    }

    /**
     * Every login event uses the category "App - Login".
     */
    fun trackEvent(action: String, label: String) {
        TrackingUtils.trackEvent(TrackingEvent("App - Login", action, label))
    }
}
