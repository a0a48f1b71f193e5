package com.velnedex.ballybet.features.account.presentation.viewmodels

import account.mappers.FitToPlayConfigurationMapper
import account.otp.PelveDexHelper
import androidx.test.core.app.ApplicationProvider
import app.account.MemberEntity
import app.attribution.HeadersProvider
import app.config3.LogoUrlBuilder
import app.config4.LogoConfigurationProvider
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
import com.velnedex.ballybet.features.network.retrofit.NetworkRequestFactoryImpl
import com.velnedex.ballybet.features.utils.utils.UrlUtils
import cookies.HeaderParser
import crypto.EncryptionManager
import events.EventFlowHub
import environment.EnvironmentProvider
import http.HttpRequestService
import json.JsonConverter
import login.LoginResult
import logindomain.LoginUseCase
import member.NetworkMemberFetcher
import messaging.MessageSender
import network.NetworkResponse
import network.NetworkResult
import okhttp3.OkHttpClient
import reporting.NetworkErrorReporter
import session.auth.LogoutRequester
import state.source.StateSource
import java.lang.reflect.Proxy

private inline fun <reified T> fake(crossinline answer: (Class<*>) -> Any?): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.returnType) } as T

/** The login view model as the app joins it, its account server at [baseUrl] (a local one). */
fun loginViewModel(baseUrl: String, storage: SessionStorageImpl, events: EventFlowHub): LoginViewModel {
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
    return LoginViewModel(
        LoginUseCase(handler), VerifyOtpUseCase(repository, session, members, fake<StateSource> { false }, fake { null }),
        ResendOtpUseCase(repository),
        UpdateMemberUseCase(members, session, logout), AuthenticateWithBiometricTokenUseCase(repository, handler), repository, storage, events,
        LoginServiceConfig(environment, UrlUtils(ApplicationProvider.getApplicationContext()), LogoUrlBuilder(environment, LogoConfigurationProvider(), UrlUtils(ApplicationProvider.getApplicationContext()))),
    )
}
