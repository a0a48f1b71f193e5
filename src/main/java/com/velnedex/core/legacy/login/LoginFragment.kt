/*
 * Drives the login screen: a username and password form, an SSN and zip-code strong-auth step, and
 * a six-box one-time-code step, each with its own error box and progress spinner, plus biometric
 * and Smart Lock entry points. Input is checked here and handed to LoginPresenter, which answers
 * through the LoginView overrides such as showError, showStrongAuthUI and showResendOTPSuccess;
 * these swap wrappers, spinners and messages. updateFields turns the inputs off while a request is
 * running, and enableFields turns them back on. compositeDisposable holds the biometric-token
 * observer and the strong-auth timer, and countDownTimer gates the resend link.
 * onSaveInstanceState writes the bundle keys that restoreSavedInstanceState reads back in
 * onViewCreated, and on API 26 and up the SMS receiver is registered in onResume and unregistered
 * in onPause.
 */
package com.velnedex.core.legacy.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.Editable
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.CommonStatusCodes
import android.text.style.ClickableSpan
import android.content.BroadcastReceiver
import android.text.Html
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider

import com.velnedex.core.R
import com.velnedex.core.legacy.lobby.casino.unicorn.UnicornManager
import com.velnedex.core.legacy.login.errors.LoginException
import com.velnedex.core.legacy.login.utils.LoginSpannableWrapper
import com.velnedex.core.legacy.routing.Router
import com.velnedex.core.managers.RemoteVentureConfigurationManager
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.tracking.behaviour.TrackingDimensionProvider
import com.velnedex.core.tracking.behaviour.event.TrackingEvent
import com.velnedex.core.ui.base.BaseFragment
import com.velnedex.core.ui.popup.biometricsetting.LoginBiometricSettingDialog
import com.velnedex.core.ui.popup.biometricsetting.LoginBiometricSettingViewModel
import com.velnedex.core.utils.BiometricUtils
import com.velnedex.core.utils.DateUtils
import com.velnedex.core.utils.EncodingUtils
import com.velnedex.core.utils.ImageUtils
import com.velnedex.core.utils.StringUtils
import com.velnedex.core.utils.TrackingUtils
import com.velnedex.core.utils.findOptional
import com.velnedex.core.utils.gone
import com.velnedex.core.utils.visible
import com.velnedex.core.utils.formatting.millisToString
import com.velnedex.core.utils.link.LinkMetadata
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.Task
import com.google.gson.Gson

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit

import uk.co.elrara.android.boilerplate.Boilerplate
import uk.co.elrara.android.boilerplate.utils.rx.ioUi

/**
 * Acts as the LoginView for LoginPresenter, so the presenter drives UI changes by calling the
 * overrides below. Every view field is nullable because layouts may lack some containers;
 * assignViews fills them, and each use goes through a safe call.
 */
class LoginFragment : BaseFragment(), LoginView {

    private var clearUsername: ImageView? = null
    private var clearPassword: ImageView? = null
    private var loginBtn: AppCompatButton? = null
    private var submitButton: AppCompatButton? = null
    private var signUp: TextView? = null
    private var rememberUsername: CheckBox? = null
    private var loginFingerprint: CheckBox? = null
    private var username: EditText? = null
    private var ssn: EditText? = null
    private var zipCode: EditText? = null
    private var password: EditText? = null
    private var errorText: TextView? = null
    private var errorBoxLayout: LinearLayout? = null
    private var strongAutherrorBoxLayout: LinearLayout? = null
    private var strongAutherrorText: TextView? = null
    private var progress: ProgressBar? = null
    private var strongAuthprogress: ProgressBar? = null
    private var resendOTPProgress: ProgressBar? = null
    private var verifyOTPProgress: ProgressBar? = null
    private var passwordContainer: LinearLayout? = null
    private var usernameContainer: LinearLayout? = null
    private var rgFooterImage: View? = null
    private var helpButton: View? = null
    private var ballysCompanyLogo: ImageView? = null
    private var loginWrapper: LinearLayout? = null
    private var strongAuthWrapper: LinearLayout? = null
    private var otpStrongAuthWrapper: LinearLayout? = null
    /**
     * Mirrors the last updateFields call. goBack returns it, so it reads false while a submission
     * has the inputs disabled.
     */
    private var isUIEnabled = true
    private var showBiometricPopupBtn: AppCompatImageButton? = null
    private val compositeDisposable = CompositeDisposable()
    private var verifyOTPButton: AppCompatButton? = null
    private var resendOTPButton: TextView? = null
    /**
     * The six one-time-code boxes in order; assignViews fills it. autoFillOTPCode, verifyCode,
     * clearOtpCode and getVerificationCodeFromEditText all index into it, so its order is the
     * digit order of the code.
     */
    private var verificationCodeElementList = listOf<EditText?>()
    private var forgetCredentials: TextView? = null
    private var rememberDeviceCheckBox: CheckBox? = null
    /**
     * Set once the username focus handler has asked for Smart Lock credentials. It stops a second
     * request until focus is lost or the read result (request code 5) comes back.
     */
    private var credentialsPopupShown = false
    private var faqNoAccessPhoneNumber: TextView? = null
    private var resendOTPContainer: LinearLayout? = null
    private var otpErrorBox: LinearLayout? = null
    private var otpErrorText: TextView? = null
    /**
     * Holds the outcome of the last resend request, so each countdown tick can pick the success or
     * the failure label.
     */
    private var isOTPResendSuccess = false
    private var countDownTimer: CountDownTimer? = null

    /**
     * Taken from CoreApplication when the fragment is built. Several error methods route through
     * it, so a venture can swap the message or the whole display step.
     */
    private val loginErrorHandlerOverride: LoginErrorHandlerOverride = CoreApplication.loginErrorHandlerOverride

    private val smsVerificationReceiver = SmsVerificationReceiver()


    /**
     * onResume shows this message again whenever it holds non-blank text. clearErrorMessage resets
     * it to an empty string.
     */
    private var clientErrorMessage: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before any listener or restore code below, because those all read the view
        // fields it assigns.
        assignViews(view)

        rgFooterImage?.setOnClickListener {
            Router.route(CoreApplication.ventureConfiguration.responsibleGamblingUrl, LinkMetadata.Internal)
        }

        helpButton?.setOnClickListener {
            Router.route(CoreApplication.ventureConfiguration.helpUrl, LinkMetadata.Internal)
        }

        val imageUrl = CoreApplication.ventureConfiguration.ballysCompanyLogoUrl
        ballysCompanyLogo?.let {
            ImageUtils.loadImageWithScale(it.context, imageUrl, it)
        }

        // The presenter is attached before the saved state is restored and before the error
        // argument is checked, because those paths call into LoginPresenter.
        if (!LoginPresenter.isAttached()) {
            LoginPresenter.attach(this)
        }

        restoreSavedInstanceState(savedInstanceState)

        // Sets the button's starting state from any text that was restored or prefilled. The text
        // watchers keep it current after that.
        loginBtn?.isEnabled = isAdded && validateUsername() && validatePassword()

        loginBtn?.setOnClickListener {
            // Inputs are disabled first. Every failing branch turns them back on, and the success
            // branch leaves them off while login() runs.
            updateFields(false)

            // Branches are checked in order: both fields valid logs in; otherwise an empty field
            // gives the required-fields message; otherwise a bad username gives the
            // username-length message; any remaining case is a bad password, which is also
            // cleared.
            when {
                validateUsername() && validatePassword() -> login()
                validateRequiredDataEmpty() -> {
                    showError(getString(R.string.error_login_username_password_required))
                    animate()
                    updateFields(true)
                }
                !validateUsername() -> {
                    showError(getString(R.string.error_login_username_length))
                    animate()
                    updateFields(true)
                }
                else -> {
                    showError(getString(R.string.error_login_password_length))
                    clearText(password)
                    animate()
                    updateFields(true)
                }
            }
        }

        // The fingerprint checkbox is refreshed unless the saved state is strong auth. On first
        // creation the bundle is null, so this call runs.
        if (savedInstanceState?.getBoolean("is_strong_auth", false) != true)
            updateFingerprintCheckbox()

        // Writes the user's choice to the presenter. Turning it on with no enrolled biometrics
        // opens the setting dialog; if that dialog is dismissed, the observer set up in onCreate
        // unchecks the box.
        loginFingerprint?.setOnCheckedChangeListener { buttonView, isChecked ->

            // Only react to changes made by the user
            if (buttonView.isPressed) {
                LoginPresenter.updateUserFingerprintToAuth(isChecked)
                if (!hasEnrolledFingerprints() && isChecked) {
                    LoginBiometricSettingDialog.show(requireActivity().supportFragmentManager)
                }
            }
        }

        // On the first focus of an empty username field, the hint is blanked, Smart Lock auto
        // sign-in is turned off and a credential lookup is started. Losing focus, or focusing a
        // field that already has text, restores the hint and allows a later lookup.
        username?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && !credentialsPopupShown && username?.text?.isEmpty() == true) {

                username?.hint = ""

                activity?.let {
                    val credentialsClient = Credentials.getClient(it)
                    credentialsClient.disableAutoSignIn()
                }

                // Check Smart Lock for Passwords credentials.
                LoginPresenter.smartLockLogin(false)

                credentialsPopupShown = true
            } else {
                username?.hint = getText(R.string.username)
                credentialsPopupShown = false
            }
        }

        password?.setOnFocusChangeListener { _, hasFocus ->

            password?.apply {
                // Blanks the hint while the empty password field has focus and restores the string
                // resource otherwise.
                this.hint = if (hasFocus && this.text?.isEmpty() == true) {
                    ""
                } else {
                    getText(R.string.password)
                }
            }
        }

        username?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Recomputes the login button on every edit. Typing in the focused username field
                // also removes any error shown.
                updateButtonColor()

                if (username?.hasFocus() == true && !s.isNullOrEmpty()) {
                    clearErrorMessage()
                }
                // The clear icon is shown only while the field has text.
                clearUsername?.visibility = if (!s.isNullOrEmpty()) View.VISIBLE else View.GONE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        clearUsername?.setOnClickListener {
            clearText(username)
        }

        password?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateButtonColor()

                // Unlike the username watcher, any non-empty password text clears the error, even
                // without focus, so setText calls from restore or autofill also clear it.
                if (!s.isNullOrEmpty()) {
                    clearErrorMessage()
                }
                clearPassword?.visibility = if (!s.isNullOrEmpty()) View.VISIBLE else View.GONE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        clearPassword?.setOnClickListener {
            clearText(password)
        }

        // Each box gets a watcher that knows its index, so it can move focus forward or back and
        // refresh the verify button.
        verificationCodeElementList.forEachIndexed { index, editText ->
            editText?.addTextChangedListener(VerificationCodeTextWatcher(index, this))
        }

        // When the saved remember-username flag is set, the box is checked and the stored username
        // is put back. The label on username makes it refer to the fragment's EditText inside the
        // apply block.
        SharedPreferenceManager.apply {
            if (usernameCheckbox.get(false)) {
                rememberUsername?.isChecked = true
                this@LoginFragment.username?.setText(usernameRemember.get())
            }
        }

        rememberUsername?.setOnClickListener {
            // Only the checkbox state is saved here. The username text is read from the
            // usernameRemember preference above.
            SharedPreferenceManager.usernameCheckbox.save(rememberUsername?.isChecked)
        }

        underlineTexts()

        (arguments?.getSerializable("error_display") as? LoginException)?.let {
            LoginPresenter.checkLoginFailureResponse(it)
            arguments?.remove("error_display")
        }

        submitButton?.setOnClickListener {
            updateFields(false)
            // Hides the submit button; the strong-auth spinner shows in its place until
            // resetStrongAuthProgressBar restores the button.
            strongAuth()
            it.gone()
        }

        submitButton?.isEnabled = true

        observeBiometricTokenState()

        // A strong-auth start request in the arguments opens the matching step. A missing or
        // unknown type falls back to SSN in getStrongAuthType.
        if (arguments?.getBoolean("is_strong_auth", false) == true)
            showStrongAuthUI(getStrongAuthType(arguments?.getString("strong_auth_type")))

        verifyOTPButton?.setOnClickListener {
            updateFields(false)
            // Same pattern as submit: the button hides and verifyOTP shows the OTP spinner, which
            // resetVerifyOTPProgressBar reverses.
            verifyOTP()
            it.gone()
        }

        if (RemoteVentureConfigurationManager.isFeatureEnabled(RemoteVentureConfigurationManager.Feature.FEATURE_RESEND_OTP)) {
            resendOTPContainer?.visibility = View.VISIBLE
        } else {
            resendOTPContainer?.visibility = View.GONE
        }
        // The label is HTML, so markup in the string resource shows as styling.
        resendOTPButton?.text = Html.fromHtml(getString(R.string.resend_otp_code))
        resendOTPButton?.setOnClickListener {
            requestResendOTPCode()
        }

        if (RemoteVentureConfigurationManager.isFeatureEnabled(RemoteVentureConfigurationManager.Feature.FEATURE_REMEMBER_THIS_DEVICE)) {
            // Every change is pushed to the presenter at once, and the label shows the configured
            // number of days to remember.
            rememberDeviceCheckBox?.setOnCheckedChangeListener { _, isChecked ->
                LoginPresenter.rememberDeviceState(isChecked)
            }
            rememberDeviceCheckBox?.visibility = View.VISIBLE
            val rememberDays = RemoteVentureConfigurationManager.getOTPConfiguration()?.rememberDays.toString()
            rememberDeviceCheckBox?.text = getString(R.string.otp_remember_this_device, rememberDays)
        } else {
            rememberDeviceCheckBox?.visibility = View.GONE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_login, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment instance survives configuration changes, so countDownTimer,
        // compositeDisposable and the presenter attachment carry over. Views are looked up again
        // in onViewCreated.
        retainInstance = true

        // The ViewModel is scoped to the activity, so the biometric setting dialog and this
        // fragment share it. A dismissal reported as false means the user did not finish
        // enrolling, so the fingerprint opt-in is removed.
        ViewModelProvider(requireActivity()).get(LoginBiometricSettingViewModel::class.java)
            .eventDialogDismiss.observe(this) { isEnrollDialogInstanceSaveRequested ->
                if (!isEnrollDialogInstanceSaveRequested) {
                    loginFingerprint?.isChecked = false
                }
            }

        // Built once per instance, and started or restarted by suspendResendOTPButton after each
        // resend answer.
        initCountDownTimber()
    }

    private fun initCountDownTimber() {
        // Code validity in seconds from remote config, or 40 when missing, turned into
        // milliseconds: 40 gives 40000 ms, which at one tick per second counts down for about 40
        // seconds.
        val timeoutMillis: Long =
            (RemoteVentureConfigurationManager.getOTPConfiguration()?.otpCodeValidity?.toLong()
                ?: 40) * 1000


        countDownTimer = object : CountDownTimer(timeoutMillis, 1000) {
            // On each tick the resend link stays disabled with its spinner shown, and the label
            // shows the seconds left padded to two digits, for example 7 seconds as 07. The
            // success or failure wording depends on isOTPResendSuccess.
            override fun onTick(millisUntilFinished: Long) {
                resendOTPProgress?.visibility = View.VISIBLE
                resendOTPButton?.isEnabled = false

                if (isOTPResendSuccess) {
                    // context can be null if the fragment is detached during the countdown, and
                    // then the text is set to null.
                    resendOTPButton?.text = context?.let {
                        Html.fromHtml(
                            it.getString(
                                R.string.resend_otp_code_in_progress,
                                "%02d".format(millisUntilFinished / 1000)
                            )
                        )
                    }
                } else {
                    resendOTPButton?.text = context?.let {
                        Html.fromHtml(
                            it.getString(
                                R.string.resend_otp_code_failed,
                                "%02d".format(millisUntilFinished / 1000)
                            )
                        )
                    }
                }

            }

            // Re-enables the resend link with its default label. The FAQ click handler also calls
            // this directly after cancelling the timer.
            override fun onFinish() {
                resendOTPProgress?.visibility = View.GONE
                resendOTPButton?.isEnabled = true
                resendOTPButton?.text = context?.let { Html.fromHtml(it.getString(R.string.resend_otp_code)) }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        updateStatusBarWithColorRes(R.color.status_bar_color_login)

        // Registration happens on every resume and is matched by unregisterReceiver in onPause
        // under the same API check.
        initOTPVerificationAutoFillListener()

        // An empty string set by clearErrorMessage is skipped here, so only a message still
        // pending is shown again, without the shake.
        clientErrorMessage?.let {
            if (!it.isBlank()) showError(it, false)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        //assume strongAuth is only visible when ssn or otp wrapper is present
        val strongAuth = strongAuthWrapper != null || otpStrongAuthWrapper != null
        val noStrongAuthVisible =
            strongAuthWrapper?.isVisible == false && otpStrongAuthWrapper?.isVisible == false

        if (strongAuth && noStrongAuthVisible.not()) {
            outState.putBoolean("is_strong_auth", true)
            // OTP is saved only when the OTP wrapper is visible; any other case is saved as SSN.
            val strongAuthType = if (otpStrongAuthWrapper?.visibility == View.VISIBLE)
                StrongAuthType.OTP else StrongAuthType.SSN
            outState.putString("strong_auth_type", strongAuthType.name)

            ssn?.let {
                outState.putString("ssn", it.text.toString())
            }

            zipCode?.let {
                outState.putString("zipcode", it.text.toString())
            }

            strongAuthprogress?.let {
                // The spinner state is saved so a request in progress can show its spinner again
                // after recreation.
                outState.putBoolean("loading_strong_auth", it.visibility == View.VISIBLE)
            }

            val errorMessage = strongAutherrorText?.text
            // Only the presence of this key matters on restore, where the generic strong-auth
            // failure text is shown instead of the saved one.
            if (!errorMessage.isNullOrEmpty()) outState.putString("error_message", errorMessage.toString())
        } else {
            username?.let {
                outState.putString("username", it.text.toString())
            }

            password?.let {
                outState.putString("password", it.text.toString())
            }

            val errorMessage = errorText?.text
            progress?.let {
                outState.putBoolean("loading", it.visibility == View.VISIBLE)
            }
            //getText() can be SpannableString, which is not serializable, need to wrap
            if (errorMessage is SpannableString) {
                outState.putParcelable("error_spannable", LoginSpannableWrapper(errorMessage))
            } else {
                outState.putString("error_message", errorMessage.toString())
            }
        }
    }

    override fun resetStrongAuthProgressBar() {
        // Acts only while the SSN step is on screen, so a late reply cannot show the submit button
        // on another step.
        if (strongAuthWrapper?.isVisible == true) {
            strongAuthprogress?.gone()
            submitButton?.visible()
        }
    }

    override fun resetVerifyOTPProgressBar() {
        // Same rule for the OTP step and its verify button.
        if (otpStrongAuthWrapper?.isVisible == true) {
            verifyOTPProgress?.gone()
            verifyOTPButton?.visible()
        }
    }

    private fun restoreSavedInstanceState(savedInstanceState: Bundle?) {
        savedInstanceState?.let { bundle ->
            if (bundle.getBoolean("is_strong_auth", false)) {
                // Shows the saved step first, then refills its fields and error state.
                strongAuthIsVisible(getStrongAuthType(bundle.getString("strong_auth_type")))

                ssn?.setText(bundle.getString("ssn"))
                zipCode?.setText(bundle.getString("zipcode"))

                // Whatever message was saved, both strong-auth error boxes get the generic failure
                // text. The key is then removed so it is not applied twice.
                if (bundle.containsKey("error_message")) {
                    strongAutherrorBoxLayout?.visible()
                    strongAutherrorText?.text = getString(R.string.strong_auth_failed_error)

                    otpErrorBox?.visible()
                    otpErrorText?.text = getString(R.string.strong_auth_failed_error)
                    bundle.remove("error_message")
                }

                // The spinner comes back only if no error is showing, so a request that ended in
                // an error does not restore a running spinner.
                if (strongAutherrorBoxLayout?.isVisible == false && bundle.getBoolean("loading_strong_auth")) {
                    strongAuthprogress?.visibility = View.VISIBLE
                    submitButton?.visibility = View.GONE
                }
            } else {
                username?.setText(bundle.getString("username"))
                password?.setText(bundle.getString("password"))

                // The spannable form wins over plain text because save writes only one of the two
                // keys.
                if (bundle.containsKey("error_spannable")) {
                    restoreSpannableError(bundle.getParcelable("error_spannable"))
                } else if (bundle.containsKey("error_message")) {
                    restoreErrorText(bundle.getString("error_message"))
                }

                // As in the strong-auth branch, the login spinner returns only when the error box
                // is hidden.
                if (errorBoxLayout?.isVisible == false && bundle.getBoolean("loading")) {
                    progress?.visibility = View.VISIBLE
                    loginBtn?.visibility = View.GONE
                }
            }
        }
    }

    private fun initOTPVerificationAutoFillListener() {
        // Starts the SMS User Consent flow with no sender filter. A matching message arrives as an
        // SMS_RETRIEVED_ACTION broadcast handled by SmsVerificationReceiver.
        context?.let { SmsRetriever.getClient(it).startSmsUserConsent(null) }
        val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Only broadcasts from senders holding SmsRetriever.SEND_PERMISSION reach the
            // receiver.
            activity?.registerReceiver(smsVerificationReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null)
        }
    }

    private fun hasEnrolledFingerprints() = BiometricUtils.hasEnrolledFingerprints(requireContext())

    override fun onPause() {
        hideKeyboard()

        super.onPause()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity?.unregisterReceiver(smsVerificationReceiver)
        }
    }

    /**
     * True when no box is empty, so it also returns true for an empty list. This value drives the
     * verify button.
     */
    private fun verifyCode(): Boolean = verificationCodeElementList.firstOrNull { it?.text.isNullOrEmpty() } == null

    private fun handleBiometricLoginButton(hasEncryptedCredentials: Boolean) {
        // With a stored token, the one-tap biometric button replaces the opt-in checkbox. Without
        // one, the checkbox comes back so the user can opt in.
        if (hasEncryptedCredentials) {
            showBiometricPopupBtn?.visible()
            showBiometricPopupBtn?.setOnClickListener {
                Login.showBioAuthLoginDialog()
            }
            loginFingerprint?.gone()
        } else {
            showBiometricPopupBtn?.gone()
            loginFingerprint?.visible()
        }
    }

    private fun observeBiometricTokenState() {
        // The subscription lives in compositeDisposable, so hideStrongAuthUI clears it on timeout
        // and subscribes again, and onDestroy disposes it.
        compositeDisposable.add(
            SharedPreferenceManager.biometricToken.observe(true)
                .subscribe {
                    handleBiometricLoginButton(it.isPresent)
                }
        )
    }

    /**
     * Maps a saved name back to the enum: only the exact OTP name gives OTP; null or any other
     * string gives SSN.
     */
    private fun getStrongAuthType(strongAuthType: String?) =
        if (strongAuthType == StrongAuthType.OTP.name) StrongAuthType.OTP else StrongAuthType.SSN

    private fun restoreSpannableError(spannableString: LoginSpannableWrapper?) {
        // An empty wrapped string leaves the error box as it is. Otherwise the link movement
        // method is set so the restored links stay tappable.
        spannableString?.spannableString?.let {
            if (!it.isNullOrEmpty()) {
                errorText?.text = it
                errorText?.movementMethod = LinkMovementMethod.getInstance()
                errorBoxLayout?.visibility = View.VISIBLE
            }
        }
    }

    private fun restoreErrorText(savedError: String?) {
        if (!savedError.isNullOrEmpty()) {
            errorText?.text = savedError
            errorBoxLayout?.visibility = View.VISIBLE
        }
    }

    private fun onCredentialRetrieved(credential: Credential) {
        // Only credentials with no account type are used to log in; any others are ignored.
        val accountType = credential.accountType
        if (accountType == null) {
            login(credential.id, credential.password, true)
        }
    }

    private fun assignViews(view: View) {
        username = view.findViewById(R.id.login_username)
        password = view.findViewById(R.id.login_password)
        errorText = view.findViewById(R.id.error_message)
        errorBoxLayout = view.findViewById(R.id.error_growl_layout)
        loginBtn = view.findViewById(R.id.login_btn)
        loginFingerprint = view.findViewById(R.id.login_fingerprint)
        clearUsername = view.findViewById(R.id.login_clear_username)
        clearPassword = view.findViewById(R.id.login_clear_password)
        forgetCredentials = view.findViewById(R.id.login_forget_credentials)
        signUp = view.findViewById(R.id.login_sign_up)
        progress = view.findViewById(R.id.login_progress)
        passwordContainer = view.findViewById(R.id.password_container)
        usernameContainer = view.findViewById(R.id.username_container)
        rememberUsername = view.findViewById(R.id.login_remember_username)
        // findOptional is used for views that some layouts may leave out, so those fields stay
        // null there. The calls above use findViewById on the passed view.
        loginWrapper = findOptional(R.id.ll_login_container)
        strongAuthWrapper = findOptional(R.id.ll_strong_auth_container)
        otpStrongAuthWrapper = findOptional(R.id.otp_strong_auth_container)
        ssn = findOptional(R.id.login_strong_auth_ssn)
        zipCode = findOptional(R.id.login_strong_auth_zipcode)
        submitButton = findOptional(R.id.submit_btn)
        strongAutherrorBoxLayout = findOptional(R.id.strong_auth_error)
        // Both strong-auth error boxes contain a child with the same error_message id, so each
        // text view is looked up inside its own box rather than from the root.
        strongAutherrorText = strongAutherrorBoxLayout?.findViewById(R.id.error_message)
        strongAuthprogress = findOptional(R.id.strong_auth_progress)
        rgFooterImage = view.findViewById(R.id.responsible_gambling_logo)
        helpButton = view.findViewById(R.id.help_chat_icon)
        ballysCompanyLogo = view.findViewById(R.id.bally_company_logo)
        showBiometricPopupBtn = findOptional(R.id.login_biometric_btn)
        verifyOTPButton = findOptional(R.id.verify_otp_btn)
        resendOTPButton = findOptional(R.id.resend_otp_btn)
        verifyOTPProgress = findOptional(R.id.verify_otp_progress)
        resendOTPProgress = findOptional(R.id.resend_otp_progress)
        rememberDeviceCheckBox = findOptional(R.id.otp_remember_device)
        verificationCodeElementList = listOf(
            findOptional(R.id.verification_code_1),
            findOptional(R.id.verification_code_2),
            findOptional(R.id.verification_code_3),
            findOptional(R.id.verification_code_4),
            findOptional(R.id.verification_code_5),
            findOptional(R.id.verification_code_6)
        )
        faqNoAccessPhoneNumber = findOptional(R.id.otp_no_access_phone_number)
        resendOTPContainer = findOptional(R.id.resend_otp_container)
        otpErrorBox = findOptional(R.id.otp_error_card)
        otpErrorText = otpErrorBox?.findViewById(R.id.error_message)
    }

    override fun goBack(): Boolean = isUIEnabled

    private fun clearErrorMessage() {
        // Set to an empty string so the onResume check, which skips blank values, does not show it
        // again.
        clientErrorMessage = ""
        errorText?.text = ""
        errorBoxLayout?.visibility = View.GONE
    }

    override fun enableFields() = updateFields(true)

    private fun updateFields(enabled: Boolean) {
        // One switch for every input across the login, SSN and OTP steps. The OTP boxes and the
        // resend link are not included.
        isUIEnabled = enabled
        clearUsername?.isEnabled = enabled
        clearPassword?.isEnabled = enabled
        username?.isEnabled = enabled
        password?.isEnabled = enabled
        forgetCredentials?.isEnabled = enabled
        signUp?.isEnabled = enabled
        rememberUsername?.isEnabled = enabled
        loginBtn?.isEnabled = enabled
        ssn?.isEnabled = enabled
        zipCode?.isEnabled = enabled
        submitButton?.isEnabled = enabled
        verifyOTPButton?.isEnabled = enabled
    }

    override fun clearFields() {
        clearText(username)
        clearText(password)
    }


    private fun updateFingerprintCheckbox() {
        // Returns at once for layouts without the checkbox, so neither the preferences nor the
        // presenter are touched.
        if (loginFingerprint == null) return

        if (Login.canUseFingerprint(requireContext())) {
            loginFingerprint?.visibility = View.VISIBLE

            // With no enrolled biometrics, the saved opt-in and the stored biometric token are
            // wiped, which also hides the biometric button through the token observer. Otherwise
            // the saved opt-in is restored and sent to the presenter.
            val fingerprintCheckboxIsChecked = if (!hasEnrolledFingerprints()) {
                SharedPreferenceManager.fingerprintTokenCheckbox.save(false)
                SharedPreferenceManager.biometricToken.drop()
                false
            } else {
                SharedPreferenceManager.fingerprintTokenCheckbox.get(false).also {
                    LoginPresenter.updateUserFingerprintToAuth(it)
                }
            }
            loginFingerprint?.isChecked = fingerprintCheckboxIsChecked
        } else
            loginFingerprint?.visibility = View.GONE
    }


    /**
     * Called with no arguments from the login button, so the text fields are read. Smart Lock
     * passes in the stored id and password. The mode is set on Login before the presenter is
     * called.
     */
    private fun login(username: String? = null, password: String? = null, isSmartLock: Boolean = false) {
        progress?.visible()
        loginBtn?.gone()

        val user = username ?: this.username?.text.toString()
        val pass = password ?: this.password?.text.toString()

        if (isSmartLock) {
            Login.updateCurrentMode(LoginMode.SMART_LOCK)
            LoginPresenter.onSmartLockLogin(user, pass)
        } else {
            Login.updateCurrentMode(LoginMode.MANUAL)
            LoginPresenter.onLoginClick(user, pass)
        }
    }

    private fun underlineTexts() {
        forgetCredentials?.let {
            val underlineText = SpannableString(it.text)
            // The whole forgotten-details text is underlined, starting at 0.
            underlineText.setSpan(UnderlineSpan(), 0, underlineText.length, 0)
            it.text = underlineText
            it.setOnClickListener {
                Router.route("forgottenusernamepassword", LinkMetadata.Internal)
                TrackingUtils.trackEvent(TrackingEvent("App - Login", "Click", "Forgotten Details"))
            }
        }

        signUp?.let {
            val underlineText = SpannableString(it.text)
            // The underline runs from the first occurrence of the sign-up link text to the end of
            // the label, so only the trailing link part looks like a link.
            underlineText.setSpan(UnderlineSpan(), underlineText.indexOf(getString(R.string.login_sign_up_link)), underlineText.length, 0)
            it.text = underlineText
            it.setOnClickListener {
                // Focus is cleared first, so the username focus handler restores its hint before
                // the app moves on.
                username?.clearFocus()
                TrackingUtils.trackEvent(
                    TrackingEvent("App - New Player Flow", "Click", "Join Now"),
                    TrackingDimensionProvider.Dimension.Section to "Login"
                )
                Router.route("register", LinkMetadata.Internal)
            }
        }

        faqNoAccessPhoneNumber?.let {
            val underlineText = SpannableString(it.text)
            underlineText.setSpan(
                UnderlineSpan(),
                underlineText.indexOf(getString(R.string.otp_no_access_phone_number)),
                underlineText.length,
                0
            )
            it.text = underlineText
            it.setOnClickListener {
                // With no FAQ link configured, nothing is opened, but the countdown is still reset
                // below.
                RemoteVentureConfigurationManager.getOTPConfiguration()?.noAccessPhoneNumberFAQLink?.let { link ->
                    Router.route(link, LinkMetadata.Internal)
                }
                // Opening the FAQ stops the resend countdown and makes resend available again
                // with its default label.
                countDownTimer?.cancel()
                countDownTimer?.onFinish()
            }
        }
    }

    private fun clearText(etText: EditText?) {
        // Setting null text fires the field's watcher, which updates the button, the clear icon
        // and, for non-empty text only, the error. The keyboard is hidden on every clear.
        etText?.setText(null)
        hideKeyboard()
    }

    private fun validateField(field: TextView?, minValue: Int? = null, maxValue: Int): Boolean {
        val value: String = field?.text.toString()
        // Valid only when the text is non-empty, not longer than maxValue, and at least minValue
        // long when one is given. With limits of 4 and 20, for instance, "abc" fails, "abcd"
        // passes and 21 characters fail.
        return !(minValue != null && value.length < minValue || value.isEmpty() || value.length > maxValue)
    }

    private fun validateUsername(): Boolean {
        return validateField(
            username,
            resources.getInteger(R.integer.login_username_minimum_length),
            resources.getInteger(R.integer.login_username_limit)
        )
    }

    private fun validatePassword(): Boolean {
        // The password has no minimum, so any non-empty text within the limit passes.
        return validateField(password, maxValue = resources.getInteger(R.integer.login_password_limit))
    }

    private fun validateRequiredDataEmpty(): Boolean {
        return (username?.text.toString().isEmpty() || password?.text.toString().isEmpty())
    }

    private fun updateButtonColor() {
        // Both containers are marked activated on each edit. This state is never reset to false in
        // this class.
        usernameContainer?.isActivated = true
        passwordContainer?.isActivated = true
        // isAdded guards the resources lookup that validation needs, so a watcher firing while
        // detached gives false instead of reading resources.
        loginBtn?.isEnabled = isAdded && validateUsername() && validatePassword()
    }

    private fun animate() {
        // Skips both the shake and the vibration when there is no activity or it is finishing,
        // since the animation load and getSystemService need a live context.
        if (activity == null || activity?.isFinishing == true) return

        val shakeAnim = AnimationUtils.loadAnimation(activity, R.anim.shake)

        passwordContainer?.startAnimation(shakeAnim)
        usernameContainer?.startAnimation(shakeAnim)
        loginBtn?.startAnimation(shakeAnim)

        ssn?.startAnimation(shakeAnim)
        zipCode?.startAnimation(shakeAnim)
        submitButton?.startAnimation(shakeAnim)
        verifyOTPButton?.startAnimation(shakeAnim)

        val vibrator = requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // VibrationEffect exists from API 26; older versions use the deprecated duration overload.
        // Both vibrate for 150 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(150, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator.vibrate(150)
        }
    }

    override fun loginComplete() {
        progress?.visibility = View.GONE
        loginBtn?.visibility = View.VISIBLE
    }

    override fun showGdprReconsentPopup() {
        val gson = Gson()
        // Each map is turned into JSON with Gson and then into Base64. For example, the member map
        // becomes {"id":...} and is encoded before being added as a query value.
        fun <T, Y> encode(values: Map<T, Y>): String = EncodingUtils.encodeBase64(gson.toJson(values))

        val member = mapOf("id" to SharedPreferenceManager.memberId.get(0))
        val authToken = mapOf("authToken" to SharedPreferenceManager.gamingToken.get(""))

        // The re-consent page is reached by appending a fixed path to the environment's portal
        // URL. The encoded member and token go in as query parameters, and the result is opened
        // through UnicornManager.
        Uri.parse(CoreApplication.configuration.environment().portalUrl + "api/content/reconsent/index.html")
            .buildUpon()
            .appendQueryParameter("member", encode(member))
            .appendQueryParameter("authToken", encode(authToken))
            .build()
            .toString()
            .let { UnicornManager(CoreApplication.instance).showExternalContent(it, LinkMetadata.Internal, false) }
    }

    override fun proceedCredentials(task: Task<Void>) {
        if (task.isSuccessful) {
            Boilerplate.logger.d("Login", "SAVE: OK")
        } else {
            val e = task.exception
            // A resolvable failure is passed back with request code 4, so its result arrives in
            // onActivityResult under the saving-credentials branch.
            if (e is ResolvableApiException) {
                // Try to resolve the save request.
                LoginPresenter.smartLockResolveResult(e, 4)
            } else {
                // Request has no resolution
                Boilerplate.logger.e("Login", "Save failed: $e")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Saving credentials
            4 -> {
                if (resultCode == Activity.RESULT_OK) {
                    Boilerplate.logger.d("Login", "SAVE: OK")
                } else {
                    Boilerplate.logger.e("Login", "SAVE: Canceled by user")
                }
            }
            // Reading credentials
            5 -> {
                // The flag is reset whatever the outcome, so focusing the username field again can
                // start a new lookup.
                credentialsPopupShown = false
                if (resultCode == Activity.RESULT_OK) {
                    // Inputs are locked before the credential is applied, because a usable
                    // credential goes straight to login.
                    updateFields(false)

                    val credential = data?.getParcelableExtra<Credential?>(Credential.EXTRA_KEY)
                    credential?.let {
                        onCredentialRetrieved(it)
                    }
                } else {
                    Boilerplate.logger.e("Login", "Credential Read Failed")
                }
            }
        }
    }

    /**
     * Method to autofill one-time password when [SmsRetriever] packet with auth code is received
     * @param message [String] Message which is received in packet.
     * */
    fun autoFillOTPCode(message: String) {
        // Takes the first run of six digits in the message. The length check against the box count
        // means it only fills in when there are exactly six boxes, one digit each; each setText
        // then fires that box's watcher, which moves focus and refreshes the verify button.
        Regex(pattern = "\\d{6}").find(message)?.value?.let {
            if (it.length == (verificationCodeElementList.size)) {
                it.forEachIndexed { index, m ->
                    verificationCodeElementList[index]?.setText(m.toString())
                }
            }
        }
    }

    override fun showInvalidCredentialsError(attemptsLeft: Int) {
        // The override maps the remaining attempt count to a string resource, so the wording can
        // change with the count.
        showError(getString(loginErrorHandlerOverride.getInvalidCredentialsStringIdOverride(attemptsLeft)))
    }

    /**
     * The override receives the default display as a lambda and decides whether to run it.
     */
    override fun showLastLoginAttemptError() = loginErrorHandlerOverride.showLastLoginAttemptOverride {
        showError(getString(R.string.error_login_incorrect_user_password))
    }

    override fun showTooManyAttemptsError() {
        // The strong-auth step is closed first, so the form and its error box are back in view
        // before the message is shown.
        hideStrongAuthUI()

        loginErrorHandlerOverride.showTooManyAttemptsOverride {
            showClickableError(
                getSpannableStringRelativeLink(
                    R.string.error_login_too_many_attempts, R.string.error_login_too_many_attempts_link
                )
            )
        }
    }

    override fun showLoginBlockedError() = loginErrorHandlerOverride.showLoginBlockedOverride {
        // The built link string goes through the override, which can return its own clickable text
        // for the blocked case.
        showClickableError(
            loginErrorHandlerOverride.getLoginBlockedClickableErrorOverride(
                context = requireContext(),
                spannableString = getSpannableStringRelativeLink(
                    R.string.error_login_too_many_attempts, R.string.error_login_too_many_attempts_link
                )
            )
        )
    }

    override fun showAccountCoolOffError(closureDate: String?) {
        var errorSpan: SpannableString? = null
        // Both branches parse the same input pattern, dd/MM/yyyy - HH:mm:ss. When isNJVenture is
        // set, the output puts the month first and drops the seconds; otherwise it keeps day first
        // and drops the seconds.
        val closureFormattedDate = if (CoreApplication.ventureConfiguration.isNJVenture)
            DateUtils.formatDate(date = closureDate, parseDateFormat = "dd/MM/yyyy - HH:mm:ss", outputDateFormat = "MM/dd/yyyy - HH:mm")
        else
            DateUtils.formatDate(date = closureDate, parseDateFormat = "dd/MM/yyyy - HH:mm:ss", outputDateFormat = "dd/MM/yyyy - HH:mm")

        if (closureFormattedDate != null) {
            errorSpan = getSpannableStringURL(
                R.string.error_login_account_cooloff_closure_date, CoreApplication.ventureConfiguration.helpUrl, closureFormattedDate
            )
        }

        // If the date could not be formatted, the plain cool-off message is shown without a link
        // or date.
        if (errorSpan == null) {
            showError(getString(R.string.error_login_account_cooloff))
        } else {
            showClickableError(errorSpan)
        }
    }

    override fun showSelfExclusionError(selfExclusionDate: String?) {
        // The exclusion date is passed into the string unformatted, unlike the cool-off date.
        showClickableError(
            getSpannableStringURL(
                R.string.error_responsible_gambling_self_exclusion, CoreApplication.ventureConfiguration.helpUrl, selfExclusionDate
            )
        )
    }

    override fun showBannedError() {
        showClickableError(
            getSpannableString(R.string.error_responsible_gambling_banned, R.string.error_responsible_gambling_banned_link)
        )
    }

    override fun showGenericError() {
        showError(context?.getString(R.string.error_login_generic))
    }

    private fun showClickableError(spannableString: SpannableString?) {
        // Shares the reset steps of showError: the login button returns, the spinner hides and the
        // password is cleared. This path has no shake.
        loginBtn?.visibility = View.VISIBLE
        errorText?.text = spannableString ?: getString(R.string.error_login_generic)

        if (spannableString != null) {
            // The link movement method is set only for real spans; a null argument falls back to
            // the generic plain message.
            errorText?.movementMethod = LinkMovementMethod.getInstance()
        }

        errorBoxLayout?.visibility = View.VISIBLE
        progress?.visibility = View.GONE
        clearText(password)
    }

    private fun getSpannableString(resString: Int, resStringLink: Int): SpannableString {
        // The resource takes the opening and closing anchor tags as format arguments, so its link
        // text sits between them. StringUtils turns the HTML into a clickable SpannableString, and
        // a null result is not allowed here.
        return StringUtils.getClickableString(
            getString(
                resString, "<a href=\"" + getString(resStringLink) + "\">", "</a>"
            )
        )!!
    }

    /**
     * Same as above, but the href is a URL passed in rather than a string resource.
     */
    private fun getSpannableString(resString: Int, helpUrl: String): SpannableString {
        return StringUtils.getClickableString(
            getString(
                resString, "<a href=\"$helpUrl\">", "</a>"
            )
        )!!
    }

    /**
     * Adds the date as a third format argument after the two anchor tags.
     */
    private fun getSpannableStringURL(resString: Int, helpUrl: String, closureDate: String?): SpannableString {
        return StringUtils.getClickableString(
            getString(
                resString, "<a href=\"$helpUrl\">", "</a>", closureDate
            )
        )!!
    }

    private fun getSpannableStringRelativeLink(resString: Int, resStringLink: Int): SpannableString {
        // The link resource is a path appended to the environment's portal URL, so the href is
        // absolute.
        val tooManyAttemptsLink = CoreApplication.configuration.environment().portalUrl + getString(resStringLink)
        return StringUtils.getClickableString(
            getString(
                resString, "<a href=\"$tooManyAttemptsLink\">", "</a>"
            )
        )!!
    }

    override fun showError(errorMessage: String?, animate: Boolean) {
        loginBtn?.visibility = View.VISIBLE
        // Falls back to the generic string, or to an empty string when the fragment has no
        // context.
        errorText?.text = errorMessage ?: context?.getString(R.string.error_login_generic) ?: ""
        errorBoxLayout?.visibility = View.VISIBLE
        progress?.visibility = View.GONE

        clearText(password)

        if (animate) animate()
    }

    override fun isAttached(): Boolean {
        // Either a context or an activity counts as attached.
        return context != null || activity != null
    }

    override fun showStrongAuthUI(strongAuthType: StrongAuthType) {
        strongAuthIsVisible(strongAuthType)

        // isAdded is checked before verifyCode so a detached fragment leaves the button disabled.
        verifyOTPButton?.isEnabled = isAdded && verifyCode()
        if (strongAuthType == StrongAuthType.SSN) {
            // The SSN step lasts one minute. When the timer fires, hideStrongAuthUI returns to the
            // form with the timeout message. Errors are swallowed by the empty handler. The timer
            // is kept in compositeDisposable, so it is dropped on destroy or when a timeout clears
            // the container.
            val timeout = Completable.timer(1, TimeUnit.MINUTES)
            compositeDisposable.add(
                timeout.ioUi()
                    .subscribe(
                        { hideStrongAuthUI(Timeout.STRONG_AUTH_TIMEOUT) },
                        { }
                    )
            )
        }
    }

    private fun hideStrongAuthUI(timeout: Timeout? = null) {
        // Clears the SSN and zip fields and hides both strong-auth error boxes before the form is
        // shown again.
        resetStrongAuthState()

        loginWrapper?.visible()
        otpStrongAuthWrapper?.gone()
        strongAuthWrapper?.gone()

        when (timeout) {
            Timeout.STRONG_AUTH_TIMEOUT -> {
                showStrongAuthTimeoutErrorMessage()
                // Clearing the shared container ends every subscription it holds, so the
                // biometric token observer is subscribed again afterwards.
                compositeDisposable.clear()
                observeBiometricTokenState()
            }
            else -> {}
        }
    }

    private fun strongAuthIsVisible(strongAuthType: StrongAuthType) {
        loginWrapper?.gone()
        // Compares enum names, which gives the same result as comparing the values.
        if (strongAuthType.name == StrongAuthType.OTP.name) {
            otpStrongAuthWrapper?.visible()
        } else {
            strongAuthWrapper?.visible()
        }
    }

    private fun resetStrongAuthState() {
        clearText(ssn)
        clearText(zipCode)
        strongAutherrorBoxLayout?.gone()
        otpErrorBox?.gone()
    }

    private fun strongAuth() {
        val ssn = ssn?.text.toString()
        val zipCode = zipCode?.text.toString()

        // The presenter gets the raw text; a null field gives the string "null" through toString.
        LoginPresenter.onStrongAuthSubmitted(ssn, zipCode)

        //shows the progress on button click
        strongAuthprogress?.visible()
    }

    private fun verifyOTP() {

        // The code is the six boxes joined in order, with an empty box adding nothing.
        LoginPresenter.onOTPSubmitted(getVerificationCodeFromEditText())

        //shows the progress on button click
        verifyOTPProgress?.visible()
    }

    private fun getVerificationCodeFromEditText() =
        verificationCodeElementList.joinToString(
            separator = "",
            transform = VerificationCodeTransform
        )

    private fun requestResendOTPCode() {
        LoginPresenter.onResendOTPCodePressed()
    }

    override fun showOTPFailedError() {
        otpErrorBox?.visible()
        otpErrorText?.let {
            it.text = Html.fromHtml(getString(R.string.resend_otp_error))
            it.movementMethod = LinkMovementMethod()
        }
    }

    private fun suspendResendOTPButton(isOTPResended: Boolean) {
        // Saves which label the ticks should show, then starts the countdown. Calling start again
        // restarts the timer from the full duration.
        isOTPResendSuccess = isOTPResended
        countDownTimer?.start()
    }

    override fun showStrongAuthException(attemptsLeft: Int) {
        val message = getString(R.string.strong_auth_not_recognized, attemptsLeft)
        val keyword = getString(R.string.customer_support_team)
        val link = SpannableStringBuilder(message)
        // The keyword range is found by indexOf in the formatted message. For example, a keyword
        // at index 30 that is 24 characters long spans 30 to 54. The tap, colour and bold spans
        // all cover that same range.
        val start = message.indexOf(keyword)
        val end = message.indexOf(keyword) + keyword.length

        link.setSpan(
            CustomerSupportTeamSpan(),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        link.setSpan(
            ForegroundColorSpan(Color.WHITE),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        link.setSpan(
            StyleSpan(Typeface.BOLD),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Both the SSN and the OTP error boxes get the same linked message, so it shows whichever
        // step is on screen.
        strongAutherrorBoxLayout?.visible()
        otpErrorBox?.visible()
        otpErrorText?.text = link
        otpErrorText?.movementMethod = LinkMovementMethod()
        strongAutherrorText?.text = link
        strongAutherrorText?.movementMethod = LinkMovementMethod()

        animate()
        // All boxes are emptied and focus goes back to the first, ready for a new code.
        clearOtpCode()
    }

    private fun clearOtpCode() {
        // Each clear fires that box's watcher, which moves focus back and disables verify; the
        // requestFocus after the loop puts focus on the first box.
        verificationCodeElementList.forEach { it?.text?.clear() }
        verificationCodeElementList[0]?.requestFocus()
    }

    private fun showStrongAuthTimeoutErrorMessage() {
        showError(getString(R.string.error_login_strong_auth_timeout))
    }

    override fun showAccountClosedExclusionStatusError() {
        showClickableError(
            getSpannableString(
                R.string.exclusion_status_unknown_error, R.string.exclusion_status_unknown_url
            )
        )
    }

    override fun showAccountClosedGenericError() {
        showError(context?.getString(R.string.error_login_account_locked_generic))
    }

    override fun showAutoLogoutError() {
        // The configured timeout is in minutes and is converted to milliseconds for
        // millisToString; for example, 15 becomes 900000.
        val inactivityTimeoutError = TimeUnit.MINUTES.toMillis(CoreApplication.ventureConfiguration.inactivityTimeout)
        showError(getString(R.string.text_inactivity_error_message, inactivityTimeoutError.millisToString()))
    }

    override fun showConcurrentLoginError() {
        showClickableError(
            getSpannableString(
                R.string.concurrent_login_error,
                CoreApplication.ventureConfiguration.helpUrl
            )
        )
    }

    override fun showResendOTPSuccess() {
        suspendResendOTPButton(true)
    }

    override fun showResendOTPFailedError() {
        suspendResendOTPButton(false)
    }

    override fun onDestroy() {
        // Disposing ends the biometric observer and any pending strong-auth timer. A disposed
        // container does not accept later subscriptions.
        compositeDisposable.dispose()
        super.onDestroy()
    }

    enum class Timeout {
        STRONG_AUTH_TIMEOUT
    }

    companion object {

        /**
         * Builds the fragment with its start-up arguments: an optional error to show once, whether
         * to open on strong auth, and which step. onViewCreated reads these same keys.
         */
        fun newInstance(
            error: LoginException?,
            isStrongAuth: Boolean,
            strongAuthType: StrongAuthType?
        ): LoginFragment {
            val intent = LoginFragment()
            intent.arguments = Bundle().apply {
                // The error must be Serializable to go into the bundle; onViewCreated reads it
                // back with a cast to LoginException.
                error?.let { putSerializable("error_display", error) }
                putBoolean("is_strong_auth", isStrongAuth)
                strongAuthType?.let {
                    putString("strong_auth_type", strongAuthType.name)
                }
            }
            return intent
        }
    }

    /**
     * One box of the one-time code: a typed digit moves on to the next box, a cleared box back
     * to the one before; the verify button follows whether every box holds a digit.
     */
    class VerificationCodeTextWatcher(private val index: Int, private val fragment: LoginFragment) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            val boxes = fragment.verificationCodeElementList
            // Cleared text moves focus back and typed text moves it forward; getOrNull keeps focus
            // where it is at either end. For example, clearing box 0 looks up index -1, and
            // filling box 5 looks up index 6, and both give null.
            if (s.isNullOrEmpty()) boxes.getOrNull(index - 1)?.requestFocus()
            else boxes.getOrNull(index + 1)?.requestFocus()
            fragment.verifyOTPButton?.isEnabled = fragment.verifyCode()
        }
    }

    /**
     * The digit a code box holds, for joining the boxes into the code.
     */
    object VerificationCodeTransform : (EditText?) -> CharSequence {
        /**
         * A missing box or one with null text gives an empty string, so boxes "1", "2" and an
         * empty third join as "12".
         */
        override fun invoke(box: EditText?): CharSequence = box?.text?.toString().orEmpty()
    }

    /**
     * The customer support phrase of the strong-auth error: opens the help pages.
     */
    class CustomerSupportTeamSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            Router.route(CoreApplication.ventureConfiguration.helpUrl, LinkMetadata.Internal)
        }
    }

    /**
     * SMS Retriever's broadcast: a message the user may share starts the consent screen.
     */
    class SmsVerificationReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Other actions, missing extras and a missing or non-Status status value all end here
            // without action.
            if (intent?.action != SmsRetriever.SMS_RETRIEVED_ACTION) return
            val extras = intent.extras ?: return
            val status = extras.get(SmsRetriever.EXTRA_STATUS) as? Status ?: return
            // Only a successful status carries the consent intent. Login.launchSMSConsent is then
            // given the system screen that asks the user to share the message.
            if (status.statusCode == CommonStatusCodes.SUCCESS) {
                // Reading the intent through the untyped getParcelable call is marked deprecated,
                // so the warning is suppressed here.
                @Suppress("DEPRECATION")
                extras.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)?.let { Login.launchSMSConsent(it) }
            }
        }
    }
}
