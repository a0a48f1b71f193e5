/*
 * Keeps one screen state in uiState and changes it the same way everywhere: a handler reads the
 * current form (currentFormState, currentOtpState or currentStrongAuthState), copies it with its
 * changes and writes it back through setUiState. One-off actions such as the biometric prompt, the
 * fit-to-play popup, password reset and registration go out through a buffered channel that the
 * screen reads as effects. Login work runs in viewModelScope and moves the state from Main to
 * StrongAuth or OtpAuth, then to Finished, or back to Main with the error. Whether a fit-to-play
 * configuration is held decides if a successful login finishes at once or first asks for the
 * popup.
 */
package com.velnedex.ballybet.features.account.presentation.viewmodels

import account.verification.VerificationService
import app.account.verify.VerifyAnswersWithFlagSource
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.velnedex.ballybet.features.account.domain.entities.SecurityQuestion
import com.velnedex.ballybet.features.account.domain.entities.VerifyAnswersEntity
import com.velnedex.ballybet.features.account.domain.entities.VerifyAnswersInputEntity
import com.velnedex.ballybet.features.account.domain.models.LoginLayoutConfigurationsEntity
import com.velnedex.ballybet.library.trackingcontract.model.FireBaseEventProperty.Action
import com.velnedex.ballybet.library.trackingcontract.model.FireBaseEventProperty.EventName
import com.velnedex.ballybet.library.trackingcontract.model.FireBaseEventProperty.Label
import config.AccountConfigProvider
import core.features.FeatureConfig
import kotlinx.coroutines.flow.MutableSharedFlow
import login2.LoginValidator
import navigation.LoginNavigationEvent
import androidx.lifecycle.viewModelScope
import app.account.LoginFormInputEntity
import com.velnedex.ballybet.features.account.domain.entities.FitToPlayConfigurationsEntity
import com.velnedex.ballybet.features.account.domain.usecases.biometric.AuthenticateWithBiometricTokenUseCase
import com.velnedex.ballybet.features.account.domain.models.ResendOtpRequest
import com.velnedex.ballybet.features.account.domain.usecases.otp.ResendOtpUseCase
import com.velnedex.ballybet.features.account.domain.usecases.otp.VerifyOtpUseCase
import com.velnedex.ballybet.features.account.domain.usecases.updatemember.UpdateMemberUseCase
import com.velnedex.ballybet.features.account.presentation.output.BaseFormState
import com.velnedex.ballybet.features.account.presentation.output.LoginUiState
import com.velnedex.ballybet.features.account.presentation.output.LoginType
import com.velnedex.ballybet.shared.models.exception.LoginException
import com.velnedex.ballybet.shared.models.navigation.LoginNavigationType
import effects.LoginEffect
import events.EventHandler
import events.EventSource
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import logging.Logger
import login.LoginModel
import login.LoginResult
import login.LoginStorage
import logindomain.LoginUseCase

/**
 * Drives the login screen: the password form, biometric login with the stored token, the
 * security-question and OTP steps and the silent login after the terms are accepted. The steps
 * themselves are the extension functions beside this class (login, loginWithBiometrics,
 * loginWithOtp, silentLoginOnTermsAndConditionsHandled).
 */
class LoginViewModel(
    val loginUseCase: LoginUseCase,
    val verifyOtpUseCase: VerifyOtpUseCase,
    private val resendOtpUseCase: ResendOtpUseCase,
    val updateMemberUseCase: UpdateMemberUseCase,
    private val authenticateWithBiometricToken: AuthenticateWithBiometricTokenUseCase,
    private val verificationService: VerificationService,
    private val loginStorage: LoginStorage,
    private val eventHandler: EventHandler,
    val serviceConfig: LoginServiceConfig,
    private val verifyAnswersHandler: VerifyAnswersWithFlagSource,
) : ViewModel() {

    /** The screen holds the view model under both names (inputs and outputs). */
    val selfReference: LoginViewModel get() = this
    /**
     * Returns the same instance as selfReference; neither name holds state of its own.
     */
    val selfReferenceCopy: LoginViewModel get() = this

    /**
     * Starts on an empty Main form, so every reader below has a form to copy from the very first
     * call.
     */
    val uiState = MutableStateFlow<LoginUiState>(LoginUiState.Main(BaseFormState.FormState()))

    /**
     * While nothing collects, effects wait in the buffer and send suspends only once it is full;
     * receiveAsFlow hands each effect to one collector once, with no replay to later collectors.
     */
    private val effectChannel = Channel<LoginEffect>(Channel.BUFFERED)
    val effects = effectChannel.receiveAsFlow()

    /**
     * While null, handleLoginSuccess goes straight to Finished and isFitToPlayEnabled returns
     * false.
     */
    var fitToPlayConfiguration: FitToPlayConfigurationsEntity? = null
    var fitToPlayChecked = false
    /**
     * The running OTP countdown; startTimer cancels it before starting a new one, so only one
     * countdown can set canResend.
     */
    var timerJob: Job? = null
    private var loginType: LoginNavigationType = LoginNavigationType.Default

    /**
     * Both subscriptions run in viewModelScope, so they end when the view model is cleared.
     */
    init {
        // A member who registers from the login screen is logged in by registration: login ends.
        viewModelScope.launch { eventHandler.observe(EventSource.Registration).collect(FinishedCollector(this@LoginViewModel)) }
        // So does the member's confirmation in the fit-to-play popup.
        viewModelScope.launch { eventHandler.observe(EventSource.FitToPlay).collect(FinishedCollector(this@LoginViewModel)) }
    }

    /** Shows the form; a stored biometric token first asks the device whether it can use it. */
    fun initialize(type: LoginNavigationType) {
        loginType = type
        // This replaces any current state with Main. It keeps the typed fields only if the current
        // state holds a plain FormState, and it offers biometrics as soon as a token is stored;
        // onBiometricUnavailable turns the offer off again.
        setUiState(LoginUiState.Main(currentFormState().copy(biometricEnabled = loginStorage.hasBiometricToken)))
        viewModelScope.launch {
            // The availability check is sent before the fit-to-play fetch, so the check does not
            // wait on that network call.
            if (loginStorage.hasBiometricToken) emitEffect(LoginEffect.CheckBiometricAvailability)
            // runCatching keeps a failed fetch from ending this coroutine with an exception; the
            // failure is only logged.
            runCatching { getFitToPlayConfig(this@LoginViewModel) }.onFailure { Logger.log(it) }
        }
    }

    fun onSignInClicked() {
        // The form is read before setLoading replaces the state, so the login uses exactly what
        // was typed at the click; a missing MFA token is sent as an empty string.
        val state = currentFormState()
        // Loading is set before the coroutine starts, so isSignInAllowed returns false at once.
        setLoading(true)
        viewModelScope.launch { login(this@LoginViewModel, state.username, state.password, getMfaJwtUseCase() ?: "", state) }
    }

    /**
     * This always lands on Main, so ticking the box on a Biometric or SmartLock state leaves that
     * state.
     */
    fun onRememberMeChanged(checked: Boolean) = setUiState(LoginUiState.Main(currentFormState().copy(rememberMe = checked)))

    fun loginWithSmartLock(username: String, password: String) {
        // The picked credentials must be in the state first, because onSignInClicked reads them
        // from there.
        setUiState(LoginUiState.Main(currentFormState().copy(username = username, password = password)))
        onSignInClicked()
    }

    /** The code typed in answers the OTP challenge the login was given. */
    fun loginWithOtp(code: String) {
        // Outside an OTP step this falls back to an empty OtpFormState, so the verification id
        // sent is empty.
        val state = currentOtpState()
        setLoading(true)
        viewModelScope.launch { loginWithOtp(this@LoginViewModel, state.verificationId, state.destination.orEmpty(), code, state) }
    }

    /**
     * This always writes OtpAuth, so a change made on ResendOtpFailed brings the screen back to
     * OtpAuth.
     */
    fun onRememberThisDeviceSelectedChange(checked: Boolean) =
        setUiState(LoginUiState.OtpAuth(currentOtpState().copy(rememberDevice = checked)))

    /** A new code restarts the countdown; a refused resend keeps the form and says so. */
    fun resendOtp() {
        // The failure state is built from this snapshot, not from the state at the time of the
        // reply.
        val state = currentOtpState()
        viewModelScope.launch {
            // A missing resend token goes to the server as an empty string.
            val result = resendOtpUseCase.resendOtp(ResendOtpRequest(state.resendOtpJwt.orEmpty(), state.verificationId))
            // startTimer writes OtpAuth with canResend off, so a success also leaves a
            // ResendOtpFailed screen.
            if (result.isSuccess) startTimer()
            else setUiState(LoginUiState.ResendOtpFailed(state.copy(error = LoginException.ResendOtpFailed(result.error))))
        }
    }

    fun onBiometricAvailable() {
        // The form is kept under Biometric, so the form's fields survive the prompt.
        setUiState(LoginUiState.Biometric(currentFormState()))
        sendEffect(LoginEffect.ShowBiometricPrompt)
    }

    fun onBiometricUnavailable() = setUiState(LoginUiState.Main(currentFormState().copy(biometricEnabled = false)))

    fun loginWithBiometrics() {
        setLoading(true)
        viewModelScope.launch { loginWithBiometrics(this@LoginViewModel) }
    }

    /** A session token handed back by a web view (terms, MFA) finishes the login without the form. */
    fun loginSilently(token: String) {
        // Unlike the other logins, this one does not set the loading flag first.
        viewModelScope.launch { silentLoginOnTermsAndConditionsHandled(token) }
    }

    fun onLoginError(exception: LoginException) = showError(exception)

    fun onBackPressed() = setUiState(LoginUiState.Close)

    /**
     * Every write to uiState in this class goes through here.
     */
    fun setUiState(state: LoginUiState) {
        uiState.value = state
    }

    /**
     * Only a plain FormState is returned. For example, on StrongAuth the form is a
     * StrongAuthFormState, the cast fails and an empty FormState comes back, so a later write to
     * Main starts from blank fields.
     */
    fun currentFormState(): BaseFormState.FormState =
        (uiState.value as? LoginUiState.StatefulLoginUiState)?.formState as? BaseFormState.FormState
            ?: BaseFormState.FormState()

    /**
     * Returns the OTP form of OtpAuth or ResendOtpFailed; any other state gives an empty
     * OtpFormState.
     */
    fun currentOtpState(): BaseFormState.OtpFormState =
        (uiState.value as? LoginUiState.StatefulLoginUiState)?.formState as? BaseFormState.OtpFormState
            ?: BaseFormState.OtpFormState()

    fun setLoading(isLoading: Boolean) {
        // OtpAuth stays OtpAuth, and ResendOtpFailed becomes OtpAuth. Any other form state
        // (Biometric, SmartLock, StrongAuth) becomes Main; for StrongAuth this means an empty
        // form, because currentFormState falls back. Finished, Close and the picker state are left
        // unchanged.
        when (val state = uiState.value) {
            is LoginUiState.OtpAuth -> setUiState(LoginUiState.OtpAuth(state.formState.copy(isLoading = isLoading)))
            is LoginUiState.StatefulLoginUiState -> when (val form = state.formState) {
                is BaseFormState.OtpFormState -> setUiState(LoginUiState.OtpAuth(form.copy(isLoading = isLoading)))
                else -> setUiState(LoginUiState.Main(currentFormState().copy(isLoading = isLoading)))
            }
            else -> Unit
        }
    }

    /**
     * Suspends only while the channel's buffer is full.
     */
    suspend fun emitEffect(effect: LoginEffect) = effectChannel.send(effect)

    fun sendEffect(effect: LoginEffect) {
        // For callers that cannot suspend: each effect is sent from its own coroutine.
        viewModelScope.launch { emitEffect(effect) }
    }

    /**
     * Always lands on Main with loading cleared, whatever the state was.
     */
    fun showError(exception: LoginException) =
        setUiState(LoginUiState.Main(currentFormState().copy(error = exception, isLoading = false)))

    /** The server's error shows under the form, which keeps what was typed. */
    fun updateFormState(result: LoginResult, username: String, password: String, isBiometric: Boolean) =
        setUiState(
            LoginUiState.Main(
                currentFormState().copy(
                    username = username, password = password, error = result.error, isLoading = false,
                    biometricEnabled = isBiometric || currentFormState().biometricEnabled,
                ),
            ),
        )

    /** With a fit-to-play configuration served, the login ends once the member confirms it. */
    fun handleLoginSuccess() {
        logLoginSuccess()
        val configuration = fitToPlayConfiguration
        val form = (uiState.value as? LoginUiState.StatefulLoginUiState)?.formState
        // Both the configuration and a stateful form are needed, because the popup takes the
        // form's credentials; Finished, Close or the picker state finish at once.
        if (configuration == null || form == null) return setUiState(LoginUiState.Finished)
        // The screen stays as it is here; the member's confirmation arrives through the FitToPlay
        // event observed in init, which ends the login.
        sendEffect(LoginEffect.ShowFitToPlay(LoginType.PASSWORD_LOGIN, configuration, form.username, form.password))
    }

    fun handleLoginFailure() = logLoginFailure()

    /**
     * Clears everything, including biometricEnabled and any error.
     */
    fun resetForm() = setUiState(LoginUiState.Main(BaseFormState.FormState()))

    /**
     * Each question gets its position as its index and an empty answer; for example, ["first",
     * "second"] gives indexes 0 and 1, which updateAnswer matches on. Missing questions give an
     * empty list.
     */
    fun navigateToStrongAuth(
        username: String = "",
        password: String = "",
        rememberMe: Boolean = false,
        isBiometricLogin: Boolean = false,
        exception: LoginException.StrongAuthRequired,
    ) = setUiState(
        LoginUiState.StrongAuth(
            BaseFormState.StrongAuthFormState(
                username, password, rememberMe, isBiometricLogin, verificationId = exception.verificationId.orEmpty(),
                questions = exception.questions.orEmpty().mapIndexed { index, text -> VerifyAnswersEntity(index, SecurityQuestion(text, 0), "") },
            ),
        ),
    )

    fun navigateToOtpAuth(
        username: String = "",
        password: String = "",
        rememberMe: Boolean = false,
        isBiometricLogin: Boolean = false,
        exception: LoginException.OtpAuthRequired,
    ) {
        // The state must be written before startTimer, which copies currentOtpState; called first,
        // the timer would copy an empty form and this write would then reset canResend.
        setUiState(
            LoginUiState.OtpAuth(
                BaseFormState.OtpFormState(
                    username, password, rememberMe, isBiometricLogin,
                    verificationId = exception.verificationId.orEmpty(), resendOtpJwt = exception.resendOtpJwt,
                    destination = exception.type,
                ),
            ),
        )
        startTimer()
    }

    /** Resend is offered once the countdown has run out. */
    fun startTimer() {
        // Cancelling first means a resend restarts the 30 s wait instead of adding a second
        // countdown.
        timerJob?.cancel()
        setUiState(LoginUiState.OtpAuth(currentOtpState().copy(canResend = false)))
        timerJob = viewModelScope.launch {
            // If the screen has left OtpAuth by then (ResendOtpFailed, Main, Finished), resend is
            // not turned on.
            delay(OTP_RESEND_DELAY_MS)
            (uiState.value as? LoginUiState.OtpAuth)?.let { setUiState(LoginUiState.OtpAuth(it.formState.copy(canResend = true))) }
        }
    }

    /**
     * Lands on Main with the error and loading cleared, like onBiometricTimeout below.
     */
    fun showExceededMaxAttempts() = showError(LoginException.ExceededMaxLoginAttempts(null))

    fun onBiometricTimeout() = showError(LoginException.StrongAuthTimeout(null))

    suspend fun handleSuccessfulOtpLogin(state: BaseFormState.OtpFormState) {
        // Nothing happens after the OTP login unless the form asks for the biometric token to be
        // saved.
        if (state.shouldSaveBiometricToken()) generateAndSaveBiometricToken(state, this)
    }

    suspend fun getFitToPlayConfigurationUseCase(): FitToPlayConfigurationsEntity =
        verificationService.getFitToPlayConfigurations()

    suspend fun authenticateWithBiometricTokenUseCase(): LoginResult = authenticateWithBiometricToken.authenticate()

    suspend fun generateBiometricTokenUseCase(loginModel: LoginModel) =
        verificationService.startVerification(LoginFormInputEntity(loginModel.username, loginModel.password, loginModel.mfaJwt))

    fun clearBiometricTokenUseCase() = loginStorage.clearBiometricToken()

    /**
     * Null when no token is stored; callers pass it on as null or as an empty string.
     */
    fun getMfaJwtUseCase(): String? = loginStorage.jwtToken

    fun logLoginSuccess() = Logger.info("Login", "success")

    fun logLoginFailure() = Logger.info("Login", "failure")

    // login screen: what LoginActivity, LoginScreen and its forms read and call
    val loginUiStateLiveData get() = uiState
    /**
     * Built once per view model with its own LoginValidator.
     */
    val credentialsValidator = CredentialsValidator(LoginValidator())
    /**
     * Read once, when the view model is built.
     */
    val accountConfiguration: FeatureConfig = AccountConfigProvider.config
    /**
     * Compose state holding an empty footer; no member of this class changes it.
     */
    val loginFooterConfiguration = mutableStateOf(LoginFooterConfiguration())
    /**
     * Each call builds a fresh default layout configuration.
     */
    val getLayoutConfigurations: () -> LoginLayoutConfigurationsEntity = ::loginLayoutConfigurations

    /** Each emission asks the member to check their contact details. */
    val pendingEvents = MutableSharedFlow<Unit>()

    /** The link dictionaries the login errors fill their links from. */
    val pendingTermsAndConditions = LinkValues()
    /**
     * Holds no values, so getValues returns null.
     */
    val pendingResponsibleGamingData = LinkValues()

    fun loginLayoutConfigurations() = LoginLayoutConfigurationsEntity()

    /**
     * The logo url is rebuilt on each call from logoUrlBuilder.
     */
    fun loginImages() = LoginImages(serviceConfig.logoUrlBuilder.buildDefaultLogoUrl())

    fun updateUiState(state: LoginUiState) = setUiState(state)

    /**
     * Reads only a plain FormState: in an OTP or strong-auth step the fallback form is not
     * loading, so this returns true.
     */
    fun isSignInAllowed() = !currentFormState().isLoading

    fun isFitToPlayEnabled() = fitToPlayConfiguration != null

    fun dismiss() = onBackPressed()

    fun showBiometricPrompt() = sendEffect(LoginEffect.ShowBiometricPrompt)

    fun onBiometricRequirementMet() = onBiometricAvailable()

    fun onBiometricRequirementNotMet() = onBiometricUnavailable()

    fun handleResponsibleGamingClicked() = sendEffect(LoginEffect.ShowResponsibleGaming)

    fun handleLogoClicked() = Logger.info("Login", "logo clicked")

    /**
     * Tracking only logs the three names, for example "<event> <action> <label>" under the Login
     * tag.
     */
    fun trackEvent(action: Action, eventName: EventName, name: Label) =
        Logger.info("Login", "${eventName.name} ${action.name} ${name.name}")

    /**
     * An exhaustive when over the three events, so a new event must be handled here.
     */
    fun navigate(event: LoginNavigationEvent) = when (event) {
        LoginNavigationEvent.ForgottenDetails -> sendEffect(LoginEffect.ShowPasswordReset)
        LoginNavigationEvent.Registration -> sendEffect(LoginEffect.OpenRegistration)
        // Only flags the form; it lands on Main like the other form updates.
        LoginNavigationEvent.BiometricNextTime ->
            setUiState(LoginUiState.Main(currentFormState().copy(isBiometricNextTime = true)))
    }

    /**
     * Only a StrongAuth state counts; any other state gives an empty strong-auth form.
     */
    fun currentStrongAuthState(): BaseFormState.StrongAuthFormState =
        (uiState.value as? LoginUiState.StrongAuth)?.formState ?: BaseFormState.StrongAuthFormState()

    /** The answer typed for the question at [index]. */
    fun updateAnswer(index: Int, answer: String) {
        val state = currentStrongAuthState()
        // Only the question whose index matches changes; an unknown index leaves the list as it
        // was.
        setUiState(LoginUiState.StrongAuth(state.copy(questions = state.questions.map { if (it.index == index) it.copy(answer = answer) else it })))
    }

    /** The answers go to the server; right ones finish the login, wrong ones show the error. */
    fun loginWithStrongAuthAnswers() {
        val state = currentStrongAuthState()
        // isBusy is set before the request so the form can show the wait; the failure path below
        // clears it from the same snapshot.
        setUiState(LoginUiState.StrongAuth(state.copy(isBusy = true)))
        viewModelScope.launch {
            // A strong-auth step with no credentials came from the biometric token's login.
            val result = verifyAnswersHandler.verifyAnswers(
                VerifyAnswersInputEntity(state.verificationId, state.questions),
                LoginModel(state.username, state.password, getMfaJwtUseCase()), state.username.isEmpty(),
            )
            // handleLoginSuccess reads the form from uiState, still the StrongAuth one here, so
            // the popup gets these credentials.
            if (result.isSuccess) handleLoginSuccess()
            else setUiState(LoginUiState.StrongAuth(state.copy(isBusy = false, error = LoginException.StrongAuthFailed(null))))
        }
    }

    class LoginFooterConfiguration(val footerLogoUrl: String? = null, val complianceText: String? = null)

    /** The brand's logo; no compliance logo is configured (the compliance feature is off). */
    class LoginImages(val ventureLogoUrl: String, val complianceLogoUrl: String = "")

    /**
     * Both getters return this same object, so a caller reads the values through getValues, which
     * is null by default.
     */
    class LinkValues(private val values: Map<String, String>? = null) {
        fun getTermsConfiguration() = this
        fun getResponsibleGamingConfiguration() = this
        fun getValues() = values
    }

    private companion object {
        /**
         * The OTP resend wait, 30_000 ms, that is 30 seconds.
         */
        const val OTP_RESEND_DELAY_MS = 30_000L
    }
}
