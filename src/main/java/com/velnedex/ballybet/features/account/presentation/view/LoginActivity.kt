/*
 * Hosts the login screen and turns the view model's output into screens, system prompts and
 * navigation. In onCreate it builds the Smart Lock and biometric helpers around activity result
 * launchers, then collects UI state, one-off effects and pending events from the view model in the
 * STARTED lifecycle state. Web view close events are observed in the CREATED state and become
 * silent logins, back presses or login errors. The view model is initialized with the intent's
 * login purpose only on first creation. Finishing the flow emits a LoginFlowClosed event on the
 * Login source.
 */
package com.velnedex.ballybet.features.account.presentation.view

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.lifecycle.Lifecycle
import login.biometric.BiometricLoginController
import login.biometric.CredentialsEnrolmentHandler
import com.velnedex.ballybet.R
import com.velnedex.ballybet.features.account.presentation.output.LoginUiState
import com.velnedex.ballybet.features.account.presentation.smartlock.SmartLockHandler
import com.velnedex.ballybet.features.account.presentation.view.component.LoginErrorWithAction
import com.velnedex.ballybet.features.account.presentation.view.component.screen.LoginScreen
import com.velnedex.ballybet.features.account.presentation.viewmodels.LoginViewModel
import androidx.lifecycle.lifecycleScope
import com.velnedex.ballybet.features.utils.extensions.repeatOnLifecycleState
import com.velnedex.ballybet.shared.models.exception.LoginException
import com.velnedex.ballybet.shared.models.navigation.NavigationDestination
import com.velnedex.ballybet.shared.models.navigation.LoginNavigationType
import com.velnedex.compose.theme.BallyTheme
import contextutils.clearLoginState
import dagger.hilt.android.AndroidEntryPoint
import utils.DateUtils2 as DateUtils
import effects.LoginEffect
import crypto.EncryptionManager
import smartlock.SmartLockErrorHandler
import events.EventHandler
import help.HelpUrlProvider
import javax.inject.Inject
import kotlinx.coroutines.launch
import login3.BiometricResultListener
import login3.SmartLockResultListener
import logging.Logger
import events.RegistrationEvent as Event
import events.EventSource
import navigation.FeatureNavigator

/**
 * `Login` UI component.
 */
@AndroidEntryPoint
class LoginActivity : Hilt_LoginActivity() {

    /**
     * Smart Lock credential utility.
     */
    lateinit var smartLockHandler: SmartLockHandler

    /**
     * Biometric availability and enrollment utility.
     */
    lateinit var biometricLoginRequirementHandler: CredentialsEnrolmentHandler

    /**
     * Credential encryption utility.
     */
    @Inject
    lateinit var encryptionManager: EncryptionManager

    /**
     * Event propagation middleware.
     */
    @Inject
    lateinit var eventHandlerImpl: EventHandler

    /**
     * Navigates the user to other feature packages.
     */
    @Inject
    lateinit var featureNavigator: FeatureNavigator

    /**
     * Provides URL links to external web pages.
     */
    @Inject
    lateinit var helpUrlProvider: HelpUrlProvider

    /**
     * Date utilities.
     */
    @Inject
    lateinit var dateUtils: DateUtils

    /**
     * Manages [LoginActivity] state.
     */
    private val viewModel: LoginViewModel by viewModels()

    /**
     * All registerForActivityResult calls happen here because AndroidX requires launchers to be
     * registered before the activity reaches STARTED; registering them later, for example from an
     * effect, would throw.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Forward back presses to [LoginViewModel.onBackPressed]
        onBackPressedDispatcher.addCallback {
            // With this callback enabled, the system's default back handling, which would finish
            // the activity, no longer runs; the view model decides what back means for the current
            // step.
            viewModel.onBackPressed()
        }

        // An empty composition gives the window content before the first stateful state arrives;
        // each later setContent replaces the content of the same Compose view.
        setContent { }

        // The handlers and the collectors are set up on every creation, so a recreated activity
        // shows the retained view model's state again; only initialize waits for the first one.
        run {
            // Both Smart Lock launchers are created here so they exist before the activity starts;
            // the error handler and the first launcher's callback report back through the view
            // model's selfReference.
            smartLockHandler = SmartLockHandler(
                SmartLockErrorHandler(this, viewModel.selfReference),
                registerForActivityResult(
                    ActivityResultContracts.StartIntentSenderForResult(),
                    // Once the save prompt returns, the login is done (with fit-to-play served,
                    // once the member answers its popup).
                    { if (!viewModel.isFitToPlayEnabled()) viewModel.selfReference.setUiState(LoginUiState.Finished) }
                ),
                registerForActivityResult(
                    ActivityResultContracts.StartIntentSenderForResult(),
                    SmartLockResultListener(this)
                )
            )
            // The launcher held here is the one the EnrollBiometrics effect later reaches through
            // credentialsEnrolmentLauncher, and its result goes to BiometricResultListener.
            biometricLoginRequirementHandler = CredentialsEnrolmentHandler(
                this,
                viewModel.selfReference,
                registerForActivityResult(
                    ActivityResultContracts.StartActivityForResult(),
                    BiometricResultListener(this)
                )
            )

            // The three launches below are sibling coroutines in one scope, so a collector waiting
            // on its flow never holds up the other two.
            repeatOnLifecycleState(Lifecycle.State.STARTED) {
                launch {
                    // Every StatefulLoginUiState emission rebuilds the whole Compose tree.
                    // Finished and Close end the activity, and any other state is ignored.
                    // SmartLock is a stateful subtype, so it draws the form and also starts
                    // credential retrieval.
                    viewModel.selfReferenceCopy.uiState.collect { state ->
                        if (state is LoginUiState.StatefulLoginUiState) {
                            setContent {
                                BallyTheme(null, null, null, false) {
                                    // For example, a blank background path yields a null
                                    // backgroundUrl and no URL is built, while a non-blank path is
                                    // resolved against the app's base URL.
                                    val serviceConfig = viewModel.serviceConfig
                                    // A blank path means there is no background image.
                                    val backgroundUrl = serviceConfig.remoteConfig.getLoginBackgroundPath()
                                        .takeIf { !it.isBlank() }
                                        ?.let { path ->
                                            serviceConfig.urlBuilder.buildUrl(path, serviceConfig.appConfig.getBaseUrl())
                                        }
                                    // The screen gets both view model references plus the layout
                                    // configuration, and the trailing lambda supplies the content
                                    // of its error slot.
                                    LoginScreen(
                                        state.formState,
                                        viewModel.selfReference,
                                        viewModel.selfReferenceCopy,
                                        viewModel.loginLayoutConfigurations(),
                                        backgroundUrl
                                    ) {
                                        // When the terms or responsible gaming configurations have
                                        // no values, empty maps are passed so the error component
                                        // always receives a non-null map.
                                        LoginErrorWithAction(
                                            state.formState,
                                            featureNavigator,
                                            helpUrlProvider.getBaseUrl(),
                                            dateUtils,
                                            viewModel.selfReferenceCopy.pendingTermsAndConditions
                                                .getTermsConfiguration().getValues() ?: emptyMap(),
                                            viewModel.selfReferenceCopy.pendingResponsibleGamingData
                                                .getResponsibleGamingConfiguration().getValues() ?: emptyMap()
                                        )
                                    }
                                }
                            }
                            // This check runs after setContent, so the form is composed before the
                            // stored-credential request starts; each SmartLock emission triggers a
                            // new retrieval.
                            if (state is LoginUiState.SmartLock) {
                                // Show smart lock to the user.
                                smartLockHandler.retrieveStoredCredentials()
                            }
                        } else if (state is LoginUiState.Finished) {
                            // Finished and Close both return RESULT_OK. They differ only in the
                            // flag emitted with LoginFlowClosed: false here and true for Close.
                            setResult(Activity.RESULT_OK)
                            // setResultAndFinish only launches the emit and returns at once, so
                            // finish() on the next line runs straight after it.
                            setResultAndFinish(shouldReturnToStoredDeepLink = false)
                            finish()
                        } else if (state is LoginUiState.Close) {
                            setResult(Activity.RESULT_OK)
                            setResultAndFinish(shouldReturnToStoredDeepLink = true)
                            finish()
                        }
                    }
                }
                launch {
                    // Effects are one-off commands. Each branch opens a web route, navigates to a
                    // feature, or starts a system prompt, and any effect not listed falls to the
                    // else branch and does nothing.
                    viewModel.selfReferenceCopy.effects.collect { effect ->
                        when (effect) {
                            is LoginEffect.ClearLogin ->
                                clearLoginState(this@LoginActivity, null)
                            is LoginEffect.ShowTermsAndConditions ->
                                featureNavigator.launchWebView(this@LoginActivity, "updatetermsandconditions", true)
                            is LoginEffect.ShowKycFailure ->
                                featureNavigator.launchWebView(this@LoginActivity, "verification", false)
                            is LoginEffect.ShowPelveDex ->
                                featureNavigator.navigateToFeature(this@LoginActivity, NavigationDestination.PelveDex)
                            is LoginEffect.ShowPasswordReset ->
                                featureNavigator.launchWebView(this@LoginActivity, "password-reset", false)
                            is LoginEffect.OpenRegistration ->
                                featureNavigator.navigateToFeature(this@LoginActivity, NavigationDestination.Registration)
                            is LoginEffect.ShowResponsibleGaming ->
                                featureNavigator.launchWebView(this@LoginActivity, "responsible-gaming", false)
                            is LoginEffect.OpenHelp ->
                                featureNavigator.launchWebView(this@LoginActivity, helpUrlProvider.getBaseUrl(), true)
                            is LoginEffect.SaveCredentials -> {
                                // The whole effect is handed to the Smart Lock handler, which
                                // takes from it what it needs to save the credentials.
                                smartLockHandler.storeCredentials(effect)
                            }
                            is LoginEffect.ShowBiometricPrompt -> {
                                // A new controller and prompt are built for every
                                // ShowBiometricPrompt effect. The controller's callback reports
                                // the authentication outcome to the view model through
                                // selfReference.
                                val biometricController = BiometricLoginController(
                                    this@LoginActivity,
                                    encryptionManager,
                                    viewModel.selfReference
                                )
                                // mainExecutor makes the prompt callbacks run on the main thread.
                                val biometricPrompt = BiometricPrompt(
                                    this@LoginActivity,
                                    mainExecutor,
                                    biometricController.callback
                                )
                                // The negative button text is required, because the androidx
                                // builder throws on build() when device-credential fallback is not
                                // allowed and no negative text is set.
                                val promptInfoBuilder = BiometricPrompt.PromptInfo.Builder()
                                    .setTitle(getString(R.string.biometric_login_prompt_title))
                                    .setSubtitle(getString(R.string.biometric_login_prompt_subtitle))
                                    .setDescription(getString(R.string.biometric_login_prompt_description))
                                    .setNegativeButtonText(getString(R.string.button_text_cancel))
                                // When the encryption manager supplies a cipher, authentication is
                                // bound to it through a CryptoObject, so the success result
                                // carries that cipher unlocked; with no cipher, a plain prompt is
                                // shown.
                                val cipher = encryptionManager.getCipher()
                                if (cipher != null) {
                                    val cryptoObject = BiometricPrompt.CryptoObject(cipher)
                                    biometricPrompt.authenticate(promptInfoBuilder.build(), cryptoObject)
                                } else {
                                    biometricPrompt.authenticate(promptInfoBuilder.build())
                                }
                            }
                            is LoginEffect.CheckBiometricAvailability -> {
                                // with gives direct access to the handler's context and
                                // viewModelInputs. For example, BIOMETRIC_SUCCESS reports
                                // available, NONE_ENROLLED asks for enrollment, and UNSUPPORTED,
                                // STATUS_UNKNOWN, HW_UNAVAILABLE, NO_HARDWARE and
                                // SECURITY_UPDATE_REQUIRED report unavailable. Any other status
                                // code triggers none of these calls.
                                with(biometricLoginRequirementHandler) {
                                    // Pick the next login step from the device's biometric capability.
                                    with(BiometricManager.from(context).canAuthenticate()) {
                                        if (
                                            this == BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED ||
                                            this == BiometricManager.BIOMETRIC_STATUS_UNKNOWN
                                        ) {
                                            viewModelInputs.onBiometricUnavailable()
                                        } else if (this == BiometricManager.BIOMETRIC_SUCCESS) {
                                            viewModelInputs.onBiometricAvailable()
                                        } else if (this == BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE) {
                                            viewModelInputs.onBiometricUnavailable()
                                        } else if (this == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED) {
                                            // Instead of reporting biometrics as unavailable, this
                                            // sends the EnrollBiometrics effect, whose branch
                                            // below opens the system enrollment screen.
                                            viewModelInputs.sendEffect(LoginEffect.EnrollBiometrics)
                                        } else if (
                                            this == BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE ||
                                            this == BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED
                                        ) {
                                            viewModelInputs.onBiometricUnavailable()
                                        }
                                    }
                                }
                            }
                            is LoginEffect.EnrollBiometrics -> {
                                // ACTION_BIOMETRIC_ENROLL exists only from API 30 (R), so older
                                // devices are sent to the general security settings screen
                                // instead. The result returns through the launcher registered in
                                // onCreate.
                                biometricLoginRequirementHandler.credentialsEnrolmentLauncher.launch(
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                                        Intent(Settings.ACTION_SECURITY_SETTINGS)
                                    } else {
                                        // Prompts the user to create credentials that your app accepts.
                                        Intent(Settings.ACTION_BIOMETRIC_ENROLL).apply {
                                            // BIOMETRIC_STRONG accepts only Class 3
                                            // biometrics for enrollment.
                                            putExtra(
                                                Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED,
                                                BiometricManager.Authenticators.BIOMETRIC_STRONG
                                            )
                                        }
                                    }
                                )
                            }
                            is LoginEffect.ShowFitToPlay ->
                                FitToPlayPopupFragment().apply {
                                    // The popup receives the login type and configurations as
                                    // Parcelables and the username and password as strings, under
                                    // these fixed keys.
                                    arguments = Bundle().apply {
                                        putParcelable("login.type", effect.loginType)
                                        putParcelable("configurations", effect.configurations)
                                        putString("username", effect.username)
                                        putString("password", effect.password)
                                    }
                                }
                                    .show(supportFragmentManager, "fit-to-play-popup")
                            is LoginEffect.OpenWebViewAndFinish -> {
                                // The activity finishes right after the web view is launched, so
                                // the login screen is not left under it.
                                featureNavigator.launchWebView(this@LoginActivity, effect.route, true)
                                finish()
                            }
                            else -> Unit
                        }

                    }
                }
                launch {
                    // The event value itself is ignored, and each emission shows a new compliance
                    // popup, so two emissions give two popups.
                    viewModel.selfReferenceCopy.pendingEvents.collect { _ ->
                        PushComplianceMessagePopupFragment()
                            .show(supportFragmentManager, "push-compliance-message-popup")
                    }
                }
            }
            // This observation runs under CREATED, not STARTED, so it is started separately from
            // the collectors above.
            repeatOnLifecycleState(Lifecycle.State.CREATED) {
                eventHandlerImpl.observe(EventSource.WebView).collect { event ->
                    val model = viewModel.selfReference
                    // Every event from the WebView source is cast to WebViewClosed. The branches
                    // below are tested in order and the first match wins. For example, a unified
                    // URL with token "abc" logs in silently. The same URL with a token of only
                    // spaces fails isNotBlank but passes isNotEmpty, so it falls to onBackPressed.
                    // A URL matching none of the substrings does nothing.
                    val closedEvent = event as Event.WebViewClosed

                    // A token returned from the unified page -> log in silently.
                    if (
                        closedEvent.url.contains("unifiedMFE_V2.html") &&
                        closedEvent.acceptedToken.isNotBlank()
                    ) {
                        model.loginSilently(closedEvent.acceptedToken)
                    } else if (
                        closedEvent.acceptedToken.isNotEmpty() &&
                        !closedEvent.url.contains("updatetermsandconditions")
                    ) {
                        // Any other non-empty token goes back, except on the terms update page,
                        // which is excluded here so that it reaches the silent login branch below.
                        model.onBackPressed()
                    } else if (
                        closedEvent.url.contains("updatetermsandconditions")
                    ) {
                        Logger.log("T&Cs: silent login on ${closedEvent.url}")
                        // This branch is reached whether or not the token is empty, because the
                        // branch above rules out every updatetermsandconditions URL.
                        model.loginSilently(closedEvent.acceptedToken)
                    } else if (
                        closedEvent.url.contains("terms")
                    ) {
                        // The updatetermsandconditions URL also contains "terms", so this branch
                        // has to stay below the T&Cs branch; here it only catches other terms
                        // URLs.
                        model.onLoginError(
                            LoginException.Irrelevant(null)
                        )
                    } else if (
                        closedEvent.url.contains("login")
                    ) {
                        model.onLoginError(
                            LoginException.Irrelevant(null)
                        )
                    }
                }
            }
        }
        // A null bundle means first creation. On recreation the retained view model already holds
        // its state and is not initialized again.
        if (savedInstanceState == null) {
            // When the intent is null or has no LOGIN_STATE extra, the login purpose falls back to
            // Default.
            val loginPurpose = intent?.getParcelableExtra<LoginNavigationType>("LOGIN_STATE")
                ?: LoginNavigationType.Default
            viewModel.selfReference.initialize(loginPurpose)
        }
    }

    /**
     * Notifies the event handler that the login flow has been closed.
     */
    private fun setResultAndFinish(shouldReturnToStoredDeepLink: Boolean) {
        // The emit runs in lifecycleScope and this method returns without waiting for it. The
        // method itself neither sets the result nor finishes, so its callers do both.
        lifecycleScope.launch {
            eventHandlerImpl.emit(
                Event.LoginFlowClosed(
                    shouldReturnToStoredDeepLink
                ),
                EventSource.Login
            )
        }
    }
}
