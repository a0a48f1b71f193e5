/*
 * Runs LoginActivity under Robolectric with the app's real component, pointing it at a
 * MockWebServer whose dispatcher answers by path. Remote config is fetched from the local server
 * first and carries a CDN entry naming that server for every environment; start() waits until the
 * environment provider reports that URL before a test goes on. Tests then drive the Compose form
 * through its semantics nodes or the LoginViewModel directly, advancing the main looper's clock in
 * polling loops until a condition holds or a timeout passes. Mutable fields set the answers for
 * login, OTP verify and fit-to-play calls; any other path gets a 500.
 */
package com.velnedex.ballybet.features.account.presentation.view

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.velnedex.ballybet.application.MainApplication
import com.velnedex.ballybet.core.ui.webview.WebViewActivity
import com.google.gson.Gson
import com.velnedex.ballybet.features.account.presentation.output.BaseFormState
import com.velnedex.ballybet.features.account.presentation.output.LoginUiState
import com.velnedex.ballybet.features.account.presentation.viewmodels.LoginViewModel
import events.EventSource
import events.RegistrationEvent
import com.velnedex.ballybet.shared.models.exception.LoginException
import com.velnedex.ballybet.shared.models.navigation.LoginNavigationType
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.security.Provider
import java.time.Duration
import java.security.Security

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private val server = MockWebServer()
    /**
     * Built once per test instance; controller.get() gives the current activity, which is a new
     * one after recreate.
     */
    private val controller = Robolectric.buildActivity(LoginActivity::class.java)
    /**
     * The app's component, read lazily, from which tests take the providers the activity shares.
     */
    private val component by lazy { ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent() as AppComponent }
    /**
     * A getter, so each read looks up the view model for whichever activity the controller holds
     * at that moment.
     */
    private val viewModel get() = ViewModelProvider(controller.get())[LoginViewModel::class.java]

    /** The login call's answer, the OTP verify calls' answers in turn; every other call fails. */
    private var loginAnswer = MockResponse().setResponseCode(500)
    /**
     * A blocking queue that the dispatcher polls from the server's thread; each verify call takes
     * one answer, or a 500 when it is empty.
     */
    private val otpAnswers = java.util.concurrent.LinkedBlockingQueue<MockResponse>()
    /**
     * Counts login calls; the dispatcher increments it on each one.
     */
    private var logins = 0
    /** The fit-to-play configuration; none is served unless a test sets one. */
    private var fitToPlayAnswer = MockResponse().setResponseCode(404)
    /**
     * Bodies of every verify request, in arrival order.
     */
    private val otpBodies = mutableListOf<String>()

    /** Remote config's CDN entry points the account server at the local one. */
    init {
        val base = server.url("/").toString()
        // Quotes are escaped so the CDN object sits as a string inside the cdn_url value; each
        // environment key maps to the local server.
        val cdn = """{\"live\":\"$base\",\"int\":\"$base\",\"pp\":\"$base\",\"npe\":\"$base\",\"isInitialised\":true}"""
        server.dispatcher = object : Dispatcher() {
            // Routes by exact path; the fields are read at request time, so a test may change them
            // after start.
            override fun dispatch(request: RecordedRequest) = when (request.path) {
                "/remote-config" -> MockResponse().setBody("""{"cdn_url":"$cdn"}""")
                "/api/login" -> loginAnswer.also { logins++ }
                "/configs/android/fit-to-play.json" -> fitToPlayAnswer
                "/api/login/verify-answers" -> (otpAnswers.poll() ?: MockResponse().setResponseCode(500)).also { otpBodies += request.body.readUtf8() }
                else -> MockResponse().setResponseCode(500)
            }
        }
        // Remote config is then fetched from the dispatcher's /remote-config route.
        FirebaseRemoteConfig.sourceUrl = server.url("/remote-config").toString()
    }

    @After
    fun tearDown() = server.shutdown()

    /** Starts the screen on the login view model against the local account server. */
    private fun start(): LoginActivity {
        // The device key store the biometric crypto opens (a BouncyCastle one on the JVM).
        if (Security.getProvider("AndroidKeyStore") == null) {
            // Provider registration is process-wide, so the check above skips this when an earlier
            // test already added it.
            Security.addProvider(object : Provider("AndroidKeyStore", "1.0", "device key store") {
                init { put("KeyStore.AndroidKeyStore", "org.bouncycastle.jcajce.provider.keystore.bc.BcKeyStoreSpi\$Std") }
            })
        }
        val activity = controller.get()
        // setup runs the activity through its lifecycle up to resumed and visible.
        controller.setup()
        val until = System.currentTimeMillis() + 20_000
        // Polls for up to 20 seconds, running queued main-looper work each time, until the base
        // URL comes from the local remote config; on timeout it returns anyway and later
        // assertions fail.
        while (!component.environmentProvider.get().getBaseUrl().startsWith(server.url("/").toString()) && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return activity
    }

    /**
     * Polls up to 20 seconds until the Compose tree has a node with a SetText action, returning
     * whatever was found last, possibly an empty list.
     */
    private fun nodes(activity: Activity): List<SemanticsNode> {
        val until = System.currentTimeMillis() + 20_000
        var found: List<SemanticsNode>
        do {
            // Frames come with the clock: advancing it lets a new state recompose.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
            // Before the Compose root exists no nodes are found, and the loop keeps going.
            found = findRoot(activity.window.decorView)?.semanticsOwner?.getAllSemanticsNodes(true).orEmpty()
        } while (found.none { SemanticsActions.SetText in it.config } && System.currentTimeMillis() < until)
        return found
    }

    /**
     * Depth-first search from the given view for the first view that is a Compose test root.
     */
    private fun findRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findRoot(g.getChildAt(it)) } }

    /**
     * Keeps the nodes whose Text property has an entry exactly equal to text.
     */
    private fun List<SemanticsNode>.withText(text: String) = filter { node ->
        node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == text }
    }

    /** Types the credentials into the form's two fields and taps the login button; waits until [done]. */
    private fun signIn(activity: Activity, username: String, password: String, done: () -> Boolean) {
        val fields = nodes(activity).filter { SemanticsActions.SetText in it.config }
        // The form is expected to show exactly the two text fields, username first and password
        // second.
        assertEquals(2, fields.size)
        fields[0].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(username))
        // Nodes are read again after typing so the action runs on the tree as it stands after
        // recomposition.
        nodes(activity).filter { SemanticsActions.SetText in it.config }[1]
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(password))
        // single fails the test unless exactly one node shows LOG IN.
        nodes(activity).withText("LOG IN").single()
            .config[SemanticsActions.OnClick].action!!.invoke()
        val until = System.currentTimeMillis() + 20_000
        // Waits up to 20 seconds; callers assert afterwards, so a timeout shows up as a failed
        // assertion.
        while (!done() && System.currentTimeMillis() < until) {
            // Frames come with the clock: advancing it lets a new state recompose.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    @Test
    fun goodCredentialsLogInAndCloseTheScreenWithItsResult() {
        val activity = start()
        // Set after start, since the dispatcher reads the field on each login request.
        loginAnswer = MockResponse().setBody("""{"memberId":7,"username":"anne","termsAndConditionsAccepted":true}""")

        signIn(activity, "anne", "secret") { activity.isFinishing }

        assertTrue(activity.isFinishing)
        // The result code is read from the shadow, which records what the activity set before
        // finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("anne", component.storedLoginProvider.get().memberData?.name)
    }

    @Test
    fun aLoginTheServerRefusesForKycOpensVerification() {
        val activity = start()
        // A 406 whose error list names kyc-status-recovery.
        loginAnswer = MockResponse().setResponseCode(406).setBody("""{"error":["kyc-status-recovery"]}""")

        // Waits until some activity launch has been recorded.
        signIn(activity, "anne", "secret") { shadowOf(activity).peekNextStartedActivity() != null }

        // nextStartedActivity takes the recorded intent off the shadow's list.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, opened.component?.className)
        assertEquals("verification", opened.getStringExtra("WEBVIEW_EVENT"))
    }

    @Test
    fun aWrongPasswordShowsTheServersErrorOnTheForm() {
        val activity = start()
        loginAnswer = MockResponse().setResponseCode(401).setBody("""{"errorCode":"INVALID_CREDENTIALS","errorData":{"remainingAttempts":2}}""")
        // The expected text holds the remainingAttempts value of 2 from the answer.
        val error = "Incorrect username or password. 2 attempts left."

        // Waits on the view model's form state rather than on the screen.
        signIn(activity, "anne", "wrong") { viewModel.currentFormState().error is LoginException.InvalidCredentialsWithAttempts }
        // The screen is composed afresh from the retained state.
        controller.recreate()

        assertNotNull(nodes(controller.get()).withText(error).firstOrNull())
        assertTrue(!activity.isFinishing)
    }

    /**
     * Same polling as the wait in signIn but limited to 10 seconds, used for steps started through
     * the view model.
     */
    private fun settle(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < until) {
            // Frames come with the clock (the OTP form's countdown keeps posting them).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    /**
     * Non-null only while the OTP screen is shown and not loading, so waits on it end once a
     * request has finished.
     */
    private fun otpForm() = (viewModel.uiState.value as? LoginUiState.OtpAuth)?.formState?.takeIf { !it.isLoading }

    @Test
    fun anOtpChallengeAsksForTheCodeAWrongCodeCountsDownAndTheRightOneLogsIn() {
        val activity = start()
        // Frames come only as the clock is advanced: the OTP form's countdown requests one frame
        // after another, which an unpaused Choreographer makes due at once (idling never ends).
        ShadowChoreographer.setPaused(true)
        loginAnswer = MockResponse().setBody(
            """{"memberId":7,"error":["MFA_REQUIRED"],"verificationId":"v1","challenge":{"type":"SMS","resendOtpJwt":"r1"}}""",
        )
        // Fills the form through the view model instead of the semantics nodes.
        viewModel.setUiState(LoginUiState.Main(BaseFormState.FormState("ann", "secret")))
        viewModel.onSignInClicked()
        settle { otpForm() != null }
        // The verificationId and the challenge type from the login answer are expected on the OTP
        // form.
        assertEquals("v1", otpForm()!!.verificationId)
        assertEquals("SMS", otpForm()!!.destination)

        // Queued before the call so the dispatcher has it when the verify arrives; the second
        // argument in details, 2, is the attempts left.
        otpAnswers += MockResponse().setResponseCode(401)
            .setBody("""{"error":["failed.second.factor.attempts"],"details":[{"arguments":["v1",2]}]}""")
        viewModel.loginWithOtp("000000")
        settle { otpForm()?.error is LoginException.StrongAuthFailed }
        assertEquals(2, (otpForm()!!.error as LoginException.StrongAuthFailed).attemptsRemain)

        otpAnswers += MockResponse().setBody("""{"memberId":7,"username":"ann"}""")
        viewModel.loginWithOtp("123456")
        settle { activity.isFinishing }
        assertTrue(activity.isFinishing)
        // otpBodies.last() is the body of the successful second verify.
        val verify = Gson().fromJson(otpBodies.last(), Map::class.java)
        assertEquals("v1", verify["verificationId"])
        // Gson reads the challenge as a map of strings holding the typed code and the SMS type.
        assertEquals(mapOf("answer" to "123456", "type" to "SMS"), verify["challenge"])
    }

    @Test
    fun rememberMeWithoutBiometricsAsksForNoBiometricToken() {
        val activity = start()
        loginAnswer = MockResponse().setBody("""{"memberId":7,"username":"anne","termsAndConditionsAccepted":true}""")
        // Remember me is on in the form state that is submitted.
        viewModel.setUiState(LoginUiState.Main(BaseFormState.FormState("anne", "secret", rememberMe = true)))
        viewModel.onSignInClicked()
        settle { activity.isFinishing }
        // The login's last steps run out (a token would be asked for after the credentials are saved).
        val until = System.currentTimeMillis() + 2_000
        // Used here as a plain two-second wait that keeps advancing the looper.
        settle { System.currentTimeMillis() > until }

        // Drains every recorded request without waiting; takeRequest with a zero timeout returns
        // null once none remain, which ends the sequence.
        val paths = generateSequence { server.takeRequest(0, java.util.concurrent.TimeUnit.SECONDS) }.map { it.path }.toList()
        assertTrue("/api/login" in paths)
        assertTrue(paths.none { it!!.endsWith("generate-fingerprint-id-token") })
    }

    @Test
    fun aCompletedRegistrationEndsTheLogin() {
        val activity = start()
        // Emitting the completed registration through the app's shared event handler is expected
        // to finish the screen.
        component.eventHandlerProvider.get().emit(RegistrationEvent.Completed, EventSource.Registration)
        settle { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theFormIsShownAgainAfterRecreation() {
        start()
        // recreate destroys the activity and builds a new one, which controller.get() then
        // returns.
        controller.recreate()

        // The new activity is expected to show the two text fields again.
        assertEquals(2, nodes(controller.get()).count { SemanticsActions.SetText in it.config })
    }

    /** Logs in while the fit-to-play configuration is served; returns the popup's nodes once shown. */
    private fun loginIntoFitToPlay(activity: LoginActivity): List<SemanticsNode> {
        // The configuration is read as the screen opens; the account server is known only once
        // remote config has come, so the screen is opened again for it.
        viewModel.initialize(LoginNavigationType.Default)
        // Waits until the view model reports fit-to-play enabled, which needs the served
        // configuration to have been read.
        settle { viewModel.isFitToPlayEnabled() }
        loginAnswer = MockResponse().setBody("""{"memberId":7,"username":"anne","termsAndConditionsAccepted":true}""")
        // Waits until the popup fragment is attached under its tag.
        signIn(activity, "anne", "secret") { activity.supportFragmentManager.findFragmentByTag("fit-to-play-popup") != null }
        // The cast fails the test if the tag names a fragment of another type.
        val popup = activity.supportFragmentManager.findFragmentByTag("fit-to-play-popup") as FitToPlayPopupFragment
        var shown: List<SemanticsNode> = emptyList()
        settle {
            // The popup is a dialog with its own window, so its Compose root is sought from the
            // dialog's decor view.
            shown = popup.dialog?.window?.decorView?.let(::findRoot)?.semanticsOwner?.getAllSemanticsNodes(true).orEmpty()
            shown.withText("I AM FIT TO PLAY").isNotEmpty()
        }
        return shown
    }

    @Test
    fun aServedFitToPlayCheckIsConfirmedBeforeTheLoginEnds() {
        // Set before start so it is served whenever the configuration is requested; the title's %s
        // is expected to be filled with the username, anne.
        fitToPlayAnswer = MockResponse().setBody(
            """{"fitToPlayTitleWithUser":"Are you fit to play, %s?","confirmButtonWithUser":"I AM FIT TO PLAY","cancelButtonWithUser":"NOT TODAY"}""",
        )
        val activity = start()
        val shown = loginIntoFitToPlay(activity)
        assertNotNull(shown.withText("Are you fit to play, anne?").firstOrNull())
        assertTrue(!activity.isFinishing)

        shown.withText("I AM FIT TO PLAY").single().config[SemanticsActions.OnClick].action!!.invoke()
        settle { activity.isFinishing }

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun decliningTheFitToPlayCheckLogsOutAndKeepsTheForm() {
        // This configuration has no title, only the two button texts.
        fitToPlayAnswer = MockResponse().setBody("""{"confirmButtonWithUser":"I AM FIT TO PLAY","cancelButtonWithUser":"NOT TODAY"}""")
        val activity = start()
        val shown = loginIntoFitToPlay(activity)
        // The member is already saved while the popup waits for an answer.
        assertEquals("anne", component.storedLoginProvider.get().memberData?.name)

        assertNotNull(shown.withText("NOT TODAY").firstOrNull())
        // The decline link is tappable text with no click action: its handler is called.
        (activity.supportFragmentManager.findFragmentByTag("fit-to-play-popup") as FitToPlayPopupFragment).viewModel.store.cancel()
        // Waits until the popup has been removed.
        settle { activity.supportFragmentManager.findFragmentByTag("fit-to-play-popup") == null }

        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("fit-to-play-popup"))
        // Declining is expected to clear the stored member while the screen stays open.
        assertEquals(null, component.storedLoginProvider.get().memberData)
        assertTrue(!activity.isFinishing)
    }

    @Test
    fun refusedSecurityAnswersAreRetriedAfterANewLoginWithTheNextVerificationAndThenLogIn() {
        val activity = start()
        // The busy form's spinner requests frame after frame: frames come only as the clock is advanced.
        ShadowChoreographer.setPaused(true)
        loginAnswer = MockResponse().setBody(
            """{"memberId":7,"error":["MFA_REQUIRED"],"verificationId":"41","securityQuestions":["First pet?"]}""",
        )
        viewModel.setUiState(LoginUiState.Main(BaseFormState.FormState("anne", "secret")))
        viewModel.onSignInClicked()
        settle { viewModel.uiState.value is LoginUiState.StrongAuth }
        // Answers the first and only question.
        viewModel.updateAnswer(0, "rex")

        // A refusal without details, so no attempt count comes with it.
        otpAnswers += MockResponse().setResponseCode(401).setBody("""{"error":["failed.second.factor.attempts"]}""")
        viewModel.loginWithStrongAuthAnswers()
        settle { viewModel.currentStrongAuthState().error is LoginException.StrongAuthFailed }
        assertTrue(!activity.isFinishing)

        otpAnswers += MockResponse().setBody("""{"memberId":7,"username":"anne"}""")
        viewModel.loginWithStrongAuthAnswers()
        settle { activity.isFinishing }

        assertTrue(activity.isFinishing)
        // Two login calls are expected: the first, and one more made before the answers are sent
        // again.
        assertEquals(2, logins)
        assertEquals("42", Gson().fromJson(otpBodies.last(), Map::class.java)["verificationId"])
        assertEquals("anne", component.storedLoginProvider.get().memberData?.name)
    }
}
