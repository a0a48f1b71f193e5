package com.velnedex.ballybet.features.account.presentation.viewmodels

import account.mappers.FitToPlayConfigurationMapper
import account.otp.PelveDexHelper
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.account.MemberEntity
import app.attribution.HeadersProvider
import app.config4.LoginConfigurationProvider
import app.config4.RemoteConfig
import app.network.RetrofitProvider
import app.repository.SessionReminderApi
import app.repository.WalletRepository
import app.session.SessionStorageImpl
import auth.model.ServerTimeEnvelope
import com.google.gson.Gson
import com.velnedex.ballybet.features.account.data.api.login.LoginApi
import com.velnedex.ballybet.features.account.data.repository.LoginRepository
import com.velnedex.ballybet.features.account.data.repository.LogoutRepository
import com.velnedex.ballybet.features.account.data.repository.MemberRepository
import com.velnedex.ballybet.features.account.data.repository.SessionRepository
import com.velnedex.ballybet.features.account.data.repository.biometric.BiometricRepository
import com.velnedex.ballybet.features.account.data.session.SessionSynchronizer
import com.velnedex.ballybet.features.account.domain.usecases.biometric.AuthenticateWithBiometricTokenUseCase
import com.velnedex.ballybet.features.account.domain.usecases.logout.helper.LogoutActionsHelper
import com.velnedex.ballybet.features.account.domain.usecases.manual.ResponseHandler
import com.velnedex.ballybet.features.account.domain.usecases.otp.ResendOtpUseCase
import com.velnedex.ballybet.features.account.domain.usecases.otp.VerifyOtpUseCase
import com.velnedex.ballybet.features.account.domain.usecases.updatemember.UpdateMemberUseCase
import com.velnedex.ballybet.features.account.presentation.output.BaseFormState
import com.velnedex.ballybet.features.account.presentation.output.LoginUiState
import com.velnedex.ballybet.features.network.retrofit.NetworkRequestFactoryImpl
import com.velnedex.ballybet.features.utils.utils.UrlUtils
import com.velnedex.ballybet.shared.models.exception.LoginException
import com.velnedex.ballybet.shared.models.navigation.LoginNavigationType
import cookies.HeaderParser
import crypto.EncryptionManager
import encoding.JsonEncoding
import events.EventFlowHub
import events.EventSource
import events.RegistrationEvent
import environment.EnvironmentProvider
import http.HttpRequestService
import json.JsonConverter
import keyvalue.KeyValueStorage2
import login.LoginResult
import logindomain.LoginUseCase
import member.NetworkMemberFetcher
import messaging.MessageSender
import network.NetworkResponse
import network.NetworkResult
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import reporting.NetworkErrorReporter
import session.auth.LogoutRequester
import state.source.StateSource
import storage.InMemoryStorage
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class LoginViewModelTest {
    private val server = MockWebServer()
    private val events = EventFlowHub()
    private val storage = SessionStorageImpl(
        KeyValueStorage2(InMemoryStorage(), JsonConverter(), JsonEncoding()),
        KeyValueStorage2(InMemoryStorage(), JsonConverter(), JsonEncoding()),
    )

    private inline fun <reified T> fake(crossinline answer: (Class<*>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.returnType) } as T

    /** The view model as the app builds it, its account server being the local one. */
    private val viewModel by lazy {
        val baseUrl = server.url("/").toString().trimEnd('/')
        val environment = fake<EnvironmentProvider> { if (it == String::class.java) baseUrl else null }
        val service = RetrofitProvider(OkHttpClient(), Gson(), environment).getRetrofit().create(HttpRequestService::class.java)
        val network = NetworkRequestFactoryImpl(
            service, fake<HeadersProvider> { if (it == Map::class.java) emptyMap<String, String>() else "" }, JsonConverter(),
            environment, HeaderParser(), UrlUtils(ApplicationProvider.getApplicationContext()), NetworkErrorReporter(),
        )
        val api = LoginApi(network)
        val v1 = object : LoginConfigurationProvider { override val isLoginV2Enabled = false }
        val noKeys = object : EncryptionManager {
            override fun encrypt(textToEncrypt: String) = "iv" to textToEncrypt
            override fun getCipher() = null
            override fun decrypt(initVector: String, encrypted: String) = encrypted
        }
        val repository = LoginRepository(
            api, storage, FitToPlayConfigurationMapper(), BiometricRepository(api, noKeys, storage, v1), SessionSynchronizer(storage),
        )
        val clock = object : SessionReminderApi {
            override suspend fun fetchConstants() = NetworkResponse(NetworkResult.Success(ServerTimeEnvelope(timeStamp = 5L)), emptyMap(), 200)
        }
        val session = SessionRepository(WalletRepository(network, storage), clock, storage, fake { null })
        val members = MemberRepository(NetworkMemberFetcher(network), storage)
        val logout = LogoutActionsHelper(LogoutRepository(LogoutRequester(network), storage, fake { null }, v1), session)
        val handler = ResponseHandler(
            repository, v1, fake { null }, fake<StateSource> { false },
            object : PelveDexHelper {
                override fun isPelveDexRequired(member: MemberEntity?) = false
                override fun createPelveDexResult(mfaOnboarding: Boolean?, required: Boolean) = LoginResult(required, null)
            },
            fake { null }, object : MessageSender { override suspend fun send(message: String) = true },
            session, members, object : RemoteConfig { override fun isMarketingSuppressionEnabled() = false }, logout,
        )
        LoginViewModel(
            LoginUseCase(handler), VerifyOtpUseCase(repository, session, members, fake<StateSource> { false }, fake { null }),
            ResendOtpUseCase(repository),
            UpdateMemberUseCase(members, session, logout), AuthenticateWithBiometricTokenUseCase(repository, handler), repository, storage, events,
        )
    }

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
        server.enqueue(MockResponse().setResponseCode(500)) // fit-to-play configuration, asked on start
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
