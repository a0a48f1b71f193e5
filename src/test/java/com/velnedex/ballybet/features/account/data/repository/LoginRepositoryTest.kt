/*
 * Exercises login, OTP, biometric, member, wallet and logout flows end to end over the real
 * network stack, with MockWebServer answering in the order its responses are queued. One
 * SessionStorageImpl backed by in-memory key-value stores is shared by every repository built
 * here, so assertions read back what the flows wrote into it. The network factory and
 * LoginRepository are built lazily on first use, and the repository encrypts biometric tokens with
 * a reversing EncryptionManager. Interfaces the flows only touch are faked with proxies that
 * answer by return type, or by hand where a call must be recorded.
 */
package com.velnedex.ballybet.features.account.data.repository

import account.mappers.FitToPlayConfigurationMapper
import androidx.test.core.app.ApplicationProvider
import app.account.LoginFormInputEntity
import app.account.VerifyOtpInputEntity
import app.attribution.HeadersProvider
import app.config4.LoginConfigurationProvider
import app.network.RetrofitProvider
import app.session.SessionStorageImpl
import auth.model.Challenge
import com.google.gson.Gson
import com.velnedex.ballybet.features.account.data.api.login.LoginApi
import com.velnedex.ballybet.features.account.data.repository.biometric.BiometricRepository
import com.velnedex.ballybet.features.account.data.session.SessionSynchronizer
import com.velnedex.ballybet.features.account.domain.models.ResendOtpRequest
import com.velnedex.ballybet.features.account.domain.usecases.otp.ResendOtpUseCase
import com.velnedex.ballybet.features.account.domain.usecases.otp.VerifyOtpUseCase
import com.velnedex.ballybet.features.account.domain.models.VerifyOtpInput
import state.source.StateSource
import account.otp.PelveDexHelper
import app.account.MemberEntity
import app.config4.RemoteConfig
import auth.model.ServerTimeEnvelope
import com.velnedex.ballybet.features.account.domain.usecases.manual.ResponseHandler
import login.LoginModel
import login.LoginResult
import logindomain.LoginUseCase
import messaging.MessageSender
import network.NetworkResponse
import network.NetworkResult
import com.velnedex.ballybet.shared.models.exception.LoginException
import com.velnedex.ballybet.features.network.retrofit.NetworkRequestFactoryImpl
import com.velnedex.ballybet.features.utils.utils.UrlUtils
import cookies.HeaderParser
import crypto.EncryptionManager
import encoding.JsonEncoding
import environment.EnvironmentProvider
import http.HttpRequestService
import json.JsonConverter
import keyvalue.KeyValueStorage2
import kotlinx.coroutines.runBlocking
import member.NetworkMemberFetcher
import app.repository.SessionReminderApi
import com.velnedex.ballybet.features.account.domain.usecases.session.FetchBalanceUseCase
import com.velnedex.ballybet.features.account.domain.usecases.session.ObserveSessionDataUseCase
import com.velnedex.ballybet.features.account.domain.usecases.logout.helper.LogoutActionsHelper
import com.velnedex.ballybet.features.account.domain.usecases.updatemember.UpdateMemberUseCase
import config.provider.ConfigRepository
import app.repository.WalletRepository
import okhttp3.OkHttpClient
import session.auth.LogoutRequester
import cookies.CookieManager2
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import reporting.NetworkErrorReporter
import storage.InMemoryStorage
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class LoginRepositoryTest {
    private val server = MockWebServer()
    /**
     * Two separate in-memory stores back the session storage; they live as long as one test
     * instance, and JUnit makes a fresh instance for each test.
     */
    private val storage = SessionStorageImpl(
        KeyValueStorage2(InMemoryStorage(), JsonConverter(), JsonEncoding()),
        KeyValueStorage2(InMemoryStorage(), JsonConverter(), JsonEncoding()),
    )

    /** The environment setting points the account server at the local server. */
    private val network by lazy {
        // The trailing slash is trimmed from the base URL; String-returning environment methods
        // hand it out and every other method returns null.
        val baseUrl = server.url("/").toString().trimEnd('/')
        val environment = fake<EnvironmentProvider> { if (it == String::class.java) baseUrl else null }
        val headers = fake<HeadersProvider> { if (it == Map::class.java) emptyMap<String, String>() else "" }
        val service = RetrofitProvider(OkHttpClient(), Gson(), environment).getRetrofit()
            .create(HttpRequestService::class.java)
        NetworkRequestFactoryImpl(
            service, headers, JsonConverter(), environment, HeaderParser(),
            UrlUtils(ApplicationProvider.getApplicationContext()), NetworkErrorReporter(),
        )
    }

    /**
     * Lazy, so reversing, declared further down, is already initialised when the repository is
     * first built. The same api object serves both LoginRepository and its biometric repository,
     * with login v2 off.
     */
    private val repository: LoginRepository by lazy {
        val api = LoginApi(network)
        val config = object : LoginConfigurationProvider { override val isLoginV2Enabled = false }
        LoginRepository(
            api, storage, FitToPlayConfigurationMapper(),
            BiometricRepository(api, reversing, storage, config),
            SessionSynchronizer(storage),
        )
    }

    /** Stands for the key store: "encrypts" by reversing. */
    private val reversing = object : EncryptionManager {
        // Returns the fixed initialisation vector "iv" with the reversed text, so "tok-1" is
        // stored as "iv" to "1-kot".
        override fun encrypt(textToEncrypt: String) = "iv" to textToEncrypt.reversed()
        override fun getCipher() = null
        // Reverses again, undoing encrypt; the initialisation vector is ignored.
        override fun decrypt(initVector: String, encrypted: String) = encrypted.reversed()
    }

    /**
     * Proxy for interface T that answers each call with answer applied to the method's return
     * type, whatever the arguments.
     */
    private inline fun <reified T> fake(crossinline answer: (Class<*>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            answer(method.returnType)
        } as T

    /**
     * Stops the server after each test; the lazily built network is tied to its URL.
     */
    @After
    fun tearDown() = server.shutdown()

    @Test
    fun goodCredentialsGiveTheMemberAndKeepTheSession() = runBlocking {
        server.enqueue(
            MockResponse().setBody("""{"memberId":7,"username":"ann","termsAndConditionsAccepted":true}""")
                .addHeader("set-cookie", "a=1; SESSION-ID=abc; Path=/")
                .addHeader("firstfactorauthenticatedtoken", "ff1"),
        )
        val response = repository.login(LoginFormInputEntity("ann", "secret", null))

        // takeRequest returns recorded requests in arrival order, so this is the login POST.
        val request = server.takeRequest()
        assertEquals("POST", request.method)
        assertEquals("/api/login", request.path)
        // Parses the JSON body into a Map to check the username field that was sent.
        assertEquals("ann", Gson().fromJson(request.body.readUtf8(), Map::class.java)["username"])
        assertEquals(200, response.responseCode)
        assertEquals(7, response.memberEntity?.memberId)
        assertEquals("abc", storage.getCookieSessionId())
        assertEquals("ff1", storage.getFirstFactorAuthToken())
    }

    @Test
    fun wrongPasswordCarriesTheServerError() = runBlocking {
        server.enqueue(
            MockResponse().setResponseCode(401)
                .setBody("""{"error":{"errorCode":"INVALID_CREDENTIALS","errorData":{"remainingAttempts":2}}}"""),
        )
        val response = repository.login(LoginFormInputEntity("ann", "wrong", null))

        assertEquals(401, response.responseCode)
        // No member is expected when the server refuses the credentials.
        assertNull(response.memberEntity)
        assertEquals("INVALID_CREDENTIALS", response.error?.errorCode)
        assertEquals(2, response.error?.errorData?.remainingAttempts)
    }

    @Test
    fun otpIsVerifiedAndResent() = runBlocking {
        // Three answers, consumed in call order: the verify succeeds, the first resend gets an
        // empty 200, and the second resend gets a 401 with JWT_EXPIRED.
        server.enqueue(MockResponse().setBody("""{"memberId":7,"username":"ann"}"""))
        server.enqueue(MockResponse())
        server.enqueue(MockResponse().setResponseCode(401).setBody("""{"error":{"errorCode":"JWT_EXPIRED"}}"""))
        val verified = repository.verifyOtp(VerifyOtpInputEntity(Challenge("123456", "SMS"), "v1"))
        val resent = ResendOtpUseCase(repository).resendOtp(ResendOtpRequest("jwt", "v1"))
        val expired = ResendOtpUseCase(repository).resendOtp(ResendOtpRequest("old", "v1"))

        val verify = server.takeRequest()
        assertEquals("/api/login/verify-answers", verify.path)
        val body = Gson().fromJson(verify.body.readUtf8(), Map::class.java)
        assertEquals("v1", body["verificationId"])
        // The OTP code travels nested under the challenge object of the request body.
        assertEquals("123456", (body["challenge"] as Map<*, *>)["answer"])
        assertEquals(7, verified.memberEntity?.memberId)
        assertEquals("/api/excite/v2/otp-api/otp/login", server.takeRequest().path)
        assertTrue(resent.isSuccess)
        // The expired resend comes back as a result holding a StrongAuthFailed error rather than
        // as a thrown exception.
        assertTrue(expired.error is LoginException.StrongAuthFailed)
    }

    @Test
    fun aWalletWithNoPlayableBalanceReadsAsZero() = runBlocking {
        // Both proxies answer every call with null, so only the wallet call reaches the server.
        val session = SessionRepository(WalletRepository(network, storage), fake<SessionReminderApi> { null }, storage, fake<ConfigRepository> { null })
        // Only a WITHDRAWABLE balance is present, and the expected balance is 0.
        server.enqueue(MockResponse().setBody("""{"balances":[{"balanceType":"WITHDRAWABLE","amount":30}]}"""))

        assertEquals(0f, session.fetchBalance().balance)
    }

    @Test
    fun memberIsStoredItsBalanceReadAndLogoutClearsIt() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"memberId":7,"username":"ann","loginId":"12","termsAndConditionsAccepted":true}"""))
        val members = MemberRepository(NetworkMemberFetcher(network), storage)
        // getMember fetches the member and save writes it into the shared storage; the !! fails
        // the test if no member came back.
        members.save(members.getMember().memberEntity!!)

        assertEquals("/api/member", server.takeRequest().path)
        assertEquals("ann", storage.memberData?.name)
        // The JSON loginId is the string "12", and the stored value is expected as the number 12.
        assertEquals(12, storage.memberData?.loginId)

        var currency: Any? = null
        // Records the argument passed to selectCurrency; every call, that one included, returns
        // null.
        val config = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ConfigRepository::class.java)) { _, m, args ->
            if (m.name == "selectCurrency") currency = args[0]; null
        } as ConfigRepository
        val session = SessionRepository(WalletRepository(network, storage), fake<SessionReminderApi> { null }, storage, config)
        server.enqueue(MockResponse().setBody(
            """{"balances":[{"balanceType":"PLAYABLE","amount":100,"currencyIso":"USD"},{"balanceType":"WITHDRAWABLE","amount":30}]}""",
        ))
        // This 500 answers the second balance fetch, the one made through FetchBalanceUseCase.
        server.enqueue(MockResponse().setResponseCode(500))
        session.fetchBalance()
        // The wallet path ends with memberId 7, taken from the member saved above.
        assertEquals("/api/core-platform/wallet-api/v2/wallets/7", server.takeRequest().path)
        assertEquals("USD", currency)
        assertTrue(FetchBalanceUseCase(session)().isFailure)
        // Takes the failed fetch's request off the record so the queue of recorded requests is
        // empty again.
        server.takeRequest()
        // Session data is expected to still hold the first fetch after the failed second one. The
        // expected bonus, 70, is the playable 100 less the withdrawable 30.
        with(ObserveSessionDataUseCase(session).value.value) {
            assertEquals("ann", username)
            assertEquals(100f, balance)
            assertEquals(70f, bonus)
            assertEquals(12, loginId)
        }

        var cleared = false
        // Records whether clearCookies was called; every call returns null.
        val cookies = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CookieManager2::class.java)) { _, m, _ ->
            if (m.name == "clearCookies") cleared = true; null
        } as CookieManager2
        // With login v2 on, the logout request is expected to carry the X-login-v2 header set to
        // enabled.
        val v2 = object : LoginConfigurationProvider { override val isLoginV2Enabled = true }
        val logout = LogoutRepository(LogoutRequester(network), storage, cookies, v2)
        server.enqueue(MockResponse())

        assertEquals(200, logout.logout().responseCode)
        assertEquals("enabled", server.takeRequest().getHeader("X-login-v2"))
        // reset is what is expected to clear the stored member and call clearCookies; logout alone
        // is not checked for either.
        logout.reset()
        assertNull(storage.memberData)
        assertTrue(cleared)
    }

    @Test
    fun biometricTokenFromTheServerIsKeptEncrypted() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"fingerprintIdToken":"tok-1"}"""))
        // startVerification asks the server for a fingerprint token and keeps it through the
        // reversing manager.
        repository.startVerification(LoginFormInputEntity("ann", "secret", null))

        assertEquals("/api/login/generate-fingerprint-id-token", server.takeRequest().path)
        assertEquals("iv" to "1-kot", storage.getBiometricToken())
        // fetchStatus reads the token back through decrypt, giving the server's plain value.
        assertEquals("tok-1", repository.fetchStatus())
    }

    @Test
    fun rejectedMemberRefreshLogsOut() = runBlocking {
        // The member refresh is refused with JWT_EXPIRED; the second, empty answer serves the
        // logout that is expected to follow.
        server.enqueue(MockResponse().setResponseCode(401).setBody("""{"error":{"errorCode":"JWT_EXPIRED"}}"""))
        server.enqueue(MockResponse())
        val v1 = object : LoginConfigurationProvider { override val isLoginV2Enabled = false }
        // The type arguments of fake are inferred from the constructor's parameter types.
        val session = SessionRepository(WalletRepository(network, storage), fake { null }, storage, fake { null })
        val logout = LogoutRepository(LogoutRequester(network), storage, fake { null }, v1)
        val result = UpdateMemberUseCase(
            MemberRepository(NetworkMemberFetcher(network), storage), session, LogoutActionsHelper(logout, session),
        ).updateMember()

        assertEquals(false, result.success)
        assertTrue(result.exception is LoginException.StrongAuthFailed)
        // The first recorded request is the refused member fetch; the second must be the logout.
        server.takeRequest()
        assertEquals("/api/logout", server.takeRequest().path)
    }

    @Test
    fun verifiedOtpStoresTheMemberAndRememberedTokenAndAWrongCodeCountsDown() = runBlocking {
        // Answers are served in order: the good verify, then a 500 for the next request made, then
        // a 401 whose details carry the remaining attempt count, 2, as the second argument.
        server.enqueue(MockResponse().setBody("""{"memberId":7,"username":"ann","rememberMfaJwt":"mfa-1"}"""))
        server.enqueue(MockResponse().setResponseCode(500))
        server.enqueue(MockResponse().setResponseCode(401).setBody(
            """{"error":["failed.second.factor.attempts"],"details":[{"arguments":["v1",2]}]}""",
        ))
        var rewardsLoaded = false
        // Records whether load was called, which the successful verify is expected to trigger.
        val rewards = object : StateSource {
            override fun getStateFlow() = kotlinx.coroutines.flow.MutableStateFlow(Unit)
            override fun isReady() = true
            override suspend fun load() { rewardsLoaded = true }
        }
        val session = SessionRepository(WalletRepository(network, storage), fake { null }, storage, fake { null })
        val verify = VerifyOtpUseCase(
            repository, session, MemberRepository(NetworkMemberFetcher(network), storage), rewards, fake { null },
        )

        val good = verify.verifyOtp(VerifyOtpInput("v1", Challenge("123456", "SMS")), true)
        val wrong = verify.verifyOtp(VerifyOtpInput("v1", Challenge("000000", "SMS")), true)

        assertTrue(good.isSuccess)
        assertEquals("ann", storage.memberData?.name)
        // The rememberMfaJwt from the verify answer is expected as the stored JWT.
        assertEquals("mfa-1", storage.jwtToken)
        assertTrue(rewardsLoaded)
        assertEquals(false, wrong.isSuccess)
        assertEquals(2, (wrong.error as LoginException.StrongAuthFailed).attemptsRemain)
    }

    @Test
    fun passwordLoginReachesTheLoggedInStateAndAWrongPasswordGivesTheServerError() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"memberId":7,"username":"ann","termsAndConditionsAccepted":true}"""))
        server.enqueue(MockResponse().setResponseCode(500))
        server.enqueue(MockResponse().setResponseCode(401).setBody("""{"errorCode":"INVALID_CREDENTIALS","errorData":{"remainingAttempts":2}}"""))
        // Server-time source answering every fetch with timestamp 5 and status 200.
        val clock = object : SessionReminderApi {
            override suspend fun fetchConstants() =
                NetworkResponse(NetworkResult.Success(ServerTimeEnvelope(timeStamp = 5L)), emptyMap(), 200)
        }
        val session = SessionRepository(WalletRepository(network, storage), clock, storage, fake { null })
        // The handler gets a helper that never requires its extra step, a marketing-suppression
        // flag that is off and a message sender that always reports success.
        val login = LoginUseCase(
            ResponseHandler(
                repository, object : LoginConfigurationProvider { override val isLoginV2Enabled = false },
                fake { null }, fake<StateSource> { false },
                object : PelveDexHelper {
                    override fun isPelveDexRequired(member: MemberEntity?) = false
                    override fun createPelveDexResult(mfaOnboarding: Boolean?, required: Boolean) = LoginResult(required, null)
                },
                fake { null }, object : MessageSender { override suspend fun send(message: String) = true },
                session, MemberRepository(NetworkMemberFetcher(network), storage),
                object : RemoteConfig { override fun isMarketingSuppressionEnabled() = false },
                LogoutActionsHelper(LogoutRepository(LogoutRequester(network), storage, fake { null }, fake { null }), session),
            ),
        )

        // LoginUseCase is invoked as a function: the first call gets the 200, the queued 500 goes
        // to the next request made, and the wrong password gets the 401.
        val good = login(LoginModel("ann", "secret", null))
        val wrong = login(LoginModel("ann", "wrong", null))

        assertTrue(good.isSuccess)
        assertEquals("ann", storage.memberData?.name)
        assertEquals("/api/login", server.takeRequest().path)
        assertEquals(false, wrong.isSuccess)
        // The top-level remainingAttempts, 2, is expected as attemptsRemaining.
        assertEquals(2, (wrong.error as LoginException.InvalidCredentialsWithAttempts).attemptsRemaining)
    }
}
