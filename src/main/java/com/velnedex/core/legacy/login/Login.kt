/*
 * Coordinates login as a single shared receiver: it picks silent, manual, biometric or Smart Lock
 * login and routes their results to a LoginCallback. init must run first, because attemptLogin
 * calls checkInit, which throws until init sets initCalled. The biometric and Smart Lock paths
 * need a verified location. Otherwise they set shouldHandleLogin and ask GeoLocationManager to
 * verify, and the location-permitted broadcast later resumes the step picked by currentMode in
 * onReceive. LoginPresenter reports back through loginSuccess and loginFailed, which forward to
 * the callback unless loginCancelled is set. A pending routingTask runs once after a success.
 */
package com.velnedex.core.legacy.login

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import android.util.Log
import com.velnedex.core.data.models.callbacks.ActivityReference
import com.velnedex.core.helpers.BroadcastMessageHelper
import com.velnedex.core.legacy.intro.IntroScreenManager
import com.velnedex.core.legacy.login.biometric.BiometricAuthHandler
import com.velnedex.core.legacy.login.errors.LoginException
import com.velnedex.core.legacy.login.smartlock.SmartLockHandler
import com.velnedex.core.legacy.network.model.LoginResponse
import com.velnedex.core.legacy.routing.Router
import com.velnedex.core.legacy.routing.RoutingTask
import com.velnedex.core.legacy.routing.model.RoutingPathRegexType
import com.velnedex.core.location.manager.GeoLocationManager
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.utils.Action
import com.velnedex.core.utils.EncryptionUtils
import com.velnedex.core.utils.link.LinkMetadata
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.common.api.ResolvableApiException
import uk.co.elrara.android.boilerplate.Boilerplate
import java.net.URL

object Login : BroadcastReceiver() {

    /**
     * Set at the end of init; checkInit throws while this is still false.
     */
    private var initCalled = false

    private var callback: LoginCallback? = null

    /**
     * Set by verifyUserLocation and cleared by onReceive after one use, so a later broadcast with
     * no pending request does nothing.
     */
    private var shouldHandleLogin: Boolean = false

    private var loginCancelled: Boolean = false

    private var currentLoginUI: LoginView? = null

    /**
     * Readable inside the module but set only by init, which replaces it on every call.
     */
    internal var activityReference: ActivityReference? = null
        private set

    /**
     * Passed to the callback by loginStarted, loginSuccess and loginFailed; onReceive resumes
     * Smart Lock when it is SMART_LOCK and the biometric prompt otherwise.
     */
    private var currentMode = LoginMode.MANUAL

    private var bioAuthHandler: BiometricAuthHandler? = null

    private var smartLockHandler: SmartLockHandler? = null

    /**
     * This flag and loggingInFingerprintDialogVisible are set from outside; canShowBiometricDialog
     * and dismissVisibleDialogs act on them.
     */
    private var bioAuthDialogVisible = false

    private var smartAuthDialogVisible = false

    private var loggingInFingerprintDialogVisible = false

    private var routingTask: RoutingTask? = null

    /**
     * Holds the Smart Lock fallback choice while location is verified, so onReceive can pass it
     * on.
     */
    private var shouldFallbackToManual = false

    init {
        // Registers this object for the location-permitted action when it is first used, so
        // onReceive can resume a deferred login.
        BroadcastMessageHelper().register(this@Login, IntentFilter("action.location.access.permitted"))
    }

    /**
     * Does nothing while no login UI is current. If the current UI is a LoginFragment, it is
     * handed to the callback again before the function runs on it.
     */
    fun presentLoginUI(function: (LoginView) -> Unit) {
        currentLoginUI?.apply {
            (this as? LoginFragment)?.let { loginFragment ->
                callback?.presentLoginUI(loginFragment)
            }
            function(this)
        }
    }

    /**
     * The handlers are created only on the first call and kept after that. The callback and
     * activity reference are replaced on each call, and the routes are registered again each time.
     */
    fun init(callback: LoginCallback?, activityReference: ActivityReference) {
        this.callback = callback
        this.bioAuthHandler = bioAuthHandler ?: BiometricAuthHandler()
        this.smartLockHandler = smartLockHandler ?: SmartLockHandler()
        smartLockHandler?.setActivityReference(activityReference)
        Login.activityReference = activityReference
        registerRoutes()
        initCalled = true
    }

    /**
     * Shows again each dialog whose flag is set, so both dialogs can be shown in one call.
     */
    fun canShowBiometricDialog() {
        if (bioAuthDialogVisible) {
            showBioAuthLoginDialog()
        }
        if (loggingInFingerprintDialogVisible){
            showLoggingInBioAuthDialog()
        }
    }

    /**
     * Maps a rejected terms link to failTermsTask and the terms form link to successTermsTask.
     */
    fun registerRoutes() {
        Router.register(
            RoutingPathRegexType.PATH_REGEX_UPDATE_TERMS_AND_CONDITIONS_REJECT,
            false,
            false,
            failTermsTask
        )
        Router.register(
            RoutingPathRegexType.PATH_REGEX_UPDATE_TERMS_AND_CONDITIONS_FORM,
            false,
            false,
            successTermsTask
        )
    }

    private val failTermsTask =
        object : RoutingTask(false) {
            override fun call(url: URL?, params: Map<String, String>?, metaData: LinkMetadata, action: Action?) {
                // Clears the current UI into an error state with no exception, then tells the
                // presenter that the terms failed.
                presentLoginUI { it.showError(null) }
                LoginPresenter.termsFailed()
            }
        }

    private val successTermsTask = object : RoutingTask(false) {
        override fun call(url: URL?, params: Map<String, String>?, metaData: LinkMetadata, action: Action?) {
            // Accepting the terms starts a silent login at once, then reports the success.
            LoginPresenter.doSilentLogin(true)
            LoginPresenter.termsSuccess()
        }
    }

    fun checkInit() {
        if (!initCalled) {
            throw Exception("Login not initiated. Call Login.init")
        }
    }

    /**
     * Reports true only on API 23 or higher when FingerprintManager finds hardware. A missing
     * service gives null through the safe cast and so false. Enrolled fingerprints are not
     * checked.
     */
    fun canUseFingerprint(context: Context): Boolean {
        var res = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val fm = context.getSystemService(Context.FINGERPRINT_SERVICE) as? FingerprintManager
            if (fm?.isHardwareDetected == true) {
                res = true
            }
        }
        return res
    }

    fun attemptLogin(loginMode: LoginMode, routingTask: RoutingTask?) {
        // Replaces any pending task; loginSuccess runs it and then clears it.
        Login.routingTask = routingTask
        attemptLogin(loginMode)
    }

    /**
     * checkInit throws before any other step. In BIOMETRIC mode a stored token with its checkbox
     * enabled starts biometric login. Otherwise Smart Lock is used when a routing task is pending
     * or qualifiesForMember is false, and it gets qualifiesForMember as its fallback flag. For
     * example, with no token and qualifiesForMember false, the call becomes smartLockLogin(false).
     * The other cases use manual login. AUTO_LOGIN only fetches the intro config.
     */
    fun attemptLogin(
        loginMode: LoginMode,
        qualifiesForMember: Boolean = true,
        loginException: LoginException? = null
    ) {
        checkInit()
        IntroScreenManager.fetchIntroRemoteConfig()
        loginCancelled = false
        when (loginMode) {
            LoginMode.SILENT -> doSilentLogin()
            LoginMode.MANUAL -> doManualLogin(loginException)
            LoginMode.BIOMETRIC ->
                if (SharedPreferenceManager.biometricToken.exists() &&
                    SharedPreferenceManager.fingerprintTokenCheckbox.get(false)
                ) {
                    doBiometricLogin()
                } else {
                    if (routingTask != null || !qualifiesForMember) {
                        smartLockLogin(qualifiesForMember)
                    } else {
                        doManualLogin()
                    }
                }
            else -> {
            }
        }
    }

    fun updateCurrentMode(loginMode: LoginMode) {
        currentMode = loginMode
    }

    fun doSilentLogin() {
        Log.d("Login", "doSilentLogin()")
        currentMode = LoginMode.SILENT
        callback?.loginStarted(currentMode)
        LoginPresenter.onSilentLogin()
    }

    fun doManualLogin(loginException: LoginException? = null) {
        currentMode = LoginMode.MANUAL
        showLoginUI(loginException)
    }

    internal fun showStrongAuthUI(strongAuthType: StrongAuthType) {
        showLoginUI(null, true, strongAuthType)
    }

    /**
     * Builds a new fragment on each call. It is presented first and then stored, so presentLoginUI
     * and canGoBack later target it.
     */
    fun showLoginUI(
        loginException: LoginException? = null,
        isStrongAuth: Boolean = false,
        strongAuthType: StrongAuthType? = null
    ) {
        val loginUI = LoginFragment.newInstance(
            loginException,
            isStrongAuth,
            strongAuthType
        )
        callback?.presentLoginUI(loginUI)
        currentLoginUI = loginUI
    }

    fun doBiometricLogin() {
        currentMode = LoginMode.BIOMETRIC
        callback?.loginStarted(currentMode)
        LoginPresenter.onBiometricLogin()
    }

    /**
     * When location is not yet verified, onReceive later calls attemptToShowBioAuthDialog, because
     * currentMode is BIOMETRIC here.
     */
    internal fun showBioAuthLoginDialog() {
        currentMode = LoginMode.BIOMETRIC
        if (GeoLocationManager.isLocationVerified()) {
            attemptToShowBioAuthDialog()
        } else {
            verifyUserLocation()
        }
    }

    /**
     * Does nothing when no encrypted token is stored or init has not run. Otherwise it decrypts
     * the stored pair and shows the prompt with LoginPresenter receiving the result.
     */
    fun attemptToShowBioAuthDialog(){
        SharedPreferenceManager.biometricToken.maybe()
            .ifPresent { encryptedToken ->
                val tokenStr = EncryptionUtils.decrypt(
                    "fingerprint key",
                    encryptedToken.first,
                    encryptedToken.second
                )
                activityReference?.let { activityReference ->
                    bioAuthHandler?.showAuthPromptDialog(
                        activityReference.activity!!,
                        tokenStr,
                        LoginPresenter
                    )
                }
            }
    }

    /**
     * Acts only if a location check was requested, and clears the request so each request is
     * handled once.
     */
    override fun onReceive(context: Context, intent: Intent) {
        if(shouldHandleLogin){
            if(currentMode == LoginMode.SMART_LOCK){
                smartLockHandler?.retrieveStoredCredentials(shouldFallbackToManual)
            } else{
                attemptToShowBioAuthDialog()
            }
            shouldHandleLogin = false
        }
    }

    /**
     * The fallback flag is used at once if location is verified. Otherwise it is stored until the
     * location broadcast arrives.
     */
    internal fun smartLockLogin(shouldFallbackToManual: Boolean) {
        currentMode = LoginMode.SMART_LOCK
        if (GeoLocationManager.isLocationVerified()) {
            smartLockHandler?.retrieveStoredCredentials(shouldFallbackToManual)
        } else {
            this.shouldFallbackToManual = shouldFallbackToManual
            verifyUserLocation()
        }
    }

    fun verifyUserLocation(){
        // The flag is set before the request is made, so a broadcast that arrives quickly still
        // finds it.
        shouldHandleLogin = true
        GeoLocationManager.handleLocationVerification()
    }

    /**
     * Hands the resolvable error to the Smart Lock handler with the current activity; does nothing
     * before init.
     */
    internal fun smartLockResolveResult(resolvableApiException: ResolvableApiException, requestCode: Int) {
        activityReference?.let { activityReference ->
            smartLockHandler?.resolveResult(
                resolvableApiException,
                requestCode,
                activityReference.activity!!
            )
        }
    }

    // Request code 4 is the credential save request, 5 the credential read request
    fun onSmartLockActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 4) {
            if (resultCode == Activity.RESULT_OK) {
                Boilerplate.logger.d("Login", "SAVE: OK")
            } else {
                Boilerplate.logger.e("Login", "SAVE: Cancelled by user")
            }
        }
        if (requestCode == 5) {
            if (resultCode == Activity.RESULT_OK) {
                // A result with no intent or no credential extra is ignored.
                val credential = data?.getParcelableExtra<Credential>(Credential.EXTRA_KEY)
                credential?.let {
                    onCredentialRetrieved(credential)
                }
            } else {
                // A failed read falls back to manual login only when no visible LoginFragment is
                // current, so a form already on screen is not replaced.
                if (currentLoginUI !is LoginFragment || !(currentLoginUI as LoginFragment).isVisible) {
                    attemptLogin(LoginMode.MANUAL)
                    Boilerplate.logger.e("Login", "Credential Read Failed")
                }
            }
        }
    }

    /**
     * Only credentials with no account type and a password reach the presenter; all others are
     * dropped without notice.
     */
    fun onCredentialRetrieved(credential: Credential) {
        val accountType = credential.accountType
        if (accountType == null) {
            val password = credential.password
            password?.let {
                LoginPresenter.onSmartLockLogin(credential.id, password)
            }
        }
    }

    /**
     * Evaluates to Unit when no callback is set.
     */
    internal fun doTemplateLogin(response: LoginResponse) = callback?.performTemplateLogin(response) ?: Unit

    fun templateLoginSuccessful() {
        Log.d("Login", "templateLoginSuccessful()")
        LoginPresenter.templateLoginSuccess()
    }

    //region Ui methods
    fun canGoBack(): Boolean = currentLoginUI?.goBack() ?: false

    fun doMemberCall(fromDeposit: Boolean = false) {
        LoginPresenter.doMemberCall(fromDeposit)
    }

    /**
     * The routing task runs once with internal metadata and is then cleared, so a later login will
     * not repeat it.
     */
    internal fun loginSuccess(response: LoginResponse) {
        Log.d("Login", "loginSuccess(), currentMode: $currentMode")
        if (!loginCancelled) {
            callback?.loginSuccess(currentMode, response)
            routingTask?.call(metaData = LinkMetadata.Internal)
            routingTask = null
        }
    }

    internal fun launchSMSConsent(intent: Intent) {
        callback?.launchSMSConsent(intent)
    }

    internal fun loginFailed(
        exception: LoginException?,
        shouldShowError: Boolean = false,
        isHandled: Boolean = false
    ) {
        Log.d("Login", "loginFailed(), currentMode: $currentMode")
        // A handled failure, or a failure while cancelled, is not reported; a null exception
        // becomes LoginException.Generic.
        if (!loginCancelled && !isHandled) {
            callback?.loginFailed(
                currentMode,
                exception ?: LoginException.Generic(),
                shouldShowError
            )
        }
    }

    internal fun dismissLoginUI(animated: Boolean) {
        // The lobby flag is saved as false when a routing task is pending and true otherwise,
        // before the callback dismisses the UI.
        routingTask?.let {
            SharedPreferenceManager.lobbyIsDisplayed.save(false)
        } ?: run { SharedPreferenceManager.lobbyIsDisplayed.save(true) }

        callback?.dismissLoginUI(animated)
    }
    //endregion

    internal fun showLoggingInBioAuthDialog() {
        bioAuthHandler?.showLoggingInDialog()
    }

    /**
     * Records the visibility so dismissVisibleDialogs knows whether to hide the progress dialog.
     */
    internal fun handleSmartLockLoginProgressDialog(show: Boolean = true){
        smartAuthDialogVisible = show
        smartLockHandler?.handleProgressDialog(smartAuthDialogVisible)
    }

    internal fun bioAuthDialogVisible(bioAuthDialogVisible: Boolean) {
        Login.bioAuthDialogVisible = bioAuthDialogVisible
    }

    internal fun loggingInFingerprintDialogVisible(loggingInFingerprintDialogVisible: Boolean) {
        Login.loggingInFingerprintDialogVisible = loggingInFingerprintDialogVisible
    }

    /**
     * Hides only the dialogs flagged visible and does not reset the flags.
     */
    fun dismissVisibleDialogs(){
        if (bioAuthDialogVisible) {
            bioAuthHandler?.dismissDialogs(true)
        }
        if(smartAuthDialogVisible){
            smartLockHandler?.handleProgressDialog(false)
        }
    }
}
