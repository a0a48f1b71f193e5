package com.velnedex.ballybet.features.account.presentation.viewmodels

import android.os.Looper
import app.session.SessionStorageImpl
import com.google.gson.Gson
import com.velnedex.ballybet.features.account.presentation.output.BaseFormState
import com.velnedex.ballybet.features.account.presentation.output.LoginUiState
import com.velnedex.ballybet.shared.models.exception.LoginException
import com.velnedex.ballybet.shared.models.navigation.LoginNavigationType
import encoding.JsonEncoding
import events.EventFlowHub
import events.EventSource
import events.RegistrationEvent
import json.JsonConverter
import keyvalue.KeyValueStorage2
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.QueueDispatcher
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import storage.InMemoryStorage

@RunWith(RobolectricTestRunner::class)
class LoginViewModelTest {
    // The fit-to-play configuration, asked on start, fails; the login calls take the queued answers
    // in order, whenever the configuration call comes.
    private val server = MockWebServer().apply {
        dispatcher = object : QueueDispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path.orEmpty().contains("fit-to-play")) MockResponse().setResponseCode(500) else super.dispatch(request)
        }
    }
    private val events = EventFlowHub()
    private val storage = SessionStorageImpl(
        KeyValueStorage2(InMemoryStorage(), JsonConverter(), JsonEncoding()),
        KeyValueStorage2(InMemoryStorage(), JsonConverter(), JsonEncoding()),
    )

    /** The view model as the app builds it, its account server being the local one. */
    private val viewModel by lazy { loginViewModel(server.url("/").toString().trimEnd('/'), storage, events) }

    @After
    fun tearDown() = server.shutdown()

    /** Runs the main looper until the view model's state changes from the one it had. */
    private fun settle(action: () -> Unit): LoginUiState {
        val before = viewModel.uiState.value
        action()
        val until = System.currentTimeMillis() + 5_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
            val state = viewModel.uiState.value
        } while ((state == before || (state as? LoginUiState.StatefulLoginUiState)?.formState.isBusy()) && System.currentTimeMillis() < until)
        return viewModel.uiState.value
    }

    private fun BaseFormState?.isBusy() = (this as? BaseFormState.FormState)?.isLoading == true || (this as? BaseFormState.OtpFormState)?.isLoading == true

    private fun signIn(username: String, password: String): LoginUiState {
        viewModel.setUiState(LoginUiState.Main(BaseFormState.FormState(username, password)))
        return settle { viewModel.onSignInClicked() }
    }

    @Test
    fun goodCredentialsFinishTheLoginAndAWrongPasswordShowsTheServerError() {
        viewModel.initialize(LoginNavigationType.Default)
        server.enqueue(MockResponse().setResponseCode(401).setBody("""{"errorCode":"INVALID_CREDENTIALS","errorData":{"remainingAttempts":2}}"""))

        val wrong = signIn("ann", "wrong") as LoginUiState.Main
        assertEquals(2, (wrong.formState.error as LoginException.InvalidCredentialsWithAttempts).attemptsRemaining)
        assertEquals("ann", wrong.formState.username)

        server.enqueue(MockResponse().setBody("""{"memberId":7,"username":"ann","termsAndConditionsAccepted":true}"""))
        server.enqueue(MockResponse().setResponseCode(500))
        assertEquals(LoginUiState.Finished, signIn("ann", "secret"))
        assertEquals("ann", storage.memberData?.name)
        assertTrue(server.requestCount >= 3)
    }

    @Test
    fun anOtpChallengeAsksForTheCodeAWrongCodeCountsDownAndTheRightOneLogsIn() {
        server.enqueue(MockResponse().setBody(
            """{"memberId":7,"error":["MFA_REQUIRED"],"verificationId":"v1","challenge":{"type":"SMS","resendOtpJwt":"r1"}}""",
        ))
        val otp = signIn("ann", "secret") as LoginUiState.OtpAuth
        assertEquals("v1", otp.formState.verificationId)
        assertEquals("SMS", otp.formState.destination)

        server.enqueue(MockResponse().setResponseCode(401).setBody(
            """{"error":["failed.second.factor.attempts"],"details":[{"arguments":["v1",2]}]}""",
        ))
        val wrong = settle { viewModel.loginWithOtp("000000") } as LoginUiState.OtpAuth
        assertEquals(2, (wrong.formState.error as LoginException.StrongAuthFailed).attemptsRemain)

        server.enqueue(MockResponse().setBody("""{"memberId":7,"username":"ann"}"""))
        server.enqueue(MockResponse().setResponseCode(500))
        assertEquals(LoginUiState.Finished, settle { viewModel.loginWithOtp("123456") })
        server.takeRequest()
        server.takeRequest()
        val verify = Gson().fromJson(server.takeRequest().body.readUtf8(), Map::class.java)
        assertEquals("v1", verify["verificationId"])
        assertEquals(mapOf("answer" to "123456", "type" to "SMS"), verify["challenge"])
    }

    @Test
    fun aCompletedRegistrationEndsTheLogin() {
        assertEquals(LoginUiState.Finished, settle { events.emit(RegistrationEvent.Completed, EventSource.Registration) })
    }
}
