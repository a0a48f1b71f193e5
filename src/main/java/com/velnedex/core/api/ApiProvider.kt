/*
 * Builds the Retrofit service used for portal calls and turns failed HTTP responses into typed
 * exceptions. A shared OkHttp client adds common headers, URL tracking, a token interceptor and a
 * cookie jar, and is rebuilt with the service whenever resetPortalApi runs. Every response passes
 * through interceptResponse, which throws for missing bodies and non-2xx codes. generateException
 * then routes by status code and URL to login, quick-deposit or generic exception types, and some
 * branches also call DefaultApiManager.clearLoginData(true).
 */
package com.velnedex.core.api

import com.velnedex.core.api.errors.ApiException
import com.velnedex.core.api.errors.NullBodyException
import com.velnedex.core.api.errors.ResponseError
import com.velnedex.core.welrorel.WelrorelTokenInterceptor
import com.velnedex.core.legacy.login.errors.LoginException
import com.velnedex.core.legacy.network.api.NetworkCookieManager
import com.velnedex.core.legacy.network.model.AccountCoolOffResponse
import com.velnedex.core.legacy.network.model.CasinoApiException
import com.velnedex.core.legacy.quickDeposit.errors.QuickDepositException
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.utils.LogUtils
import com.velnedex.core.utils.StringUtils
import com.velnedex.core.utils.WebUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.IOException
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONObject
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.simplexml.SimpleXmlConverterFactory

@Suppress("SpellCheckingInspection")
internal object ApiProvider {
    /**
     * HTTP codes that handleLoginException and handleDepositException treat as ordinary request
     * errors.
     */
    private val GENERIC_ERROR_CODES = arrayOf(400, 403, 422)

    val gson: Gson = GsonBuilder().create()
    private val urlTracker = CoreApplication.configuration.urlTracker()

    private val gsonConverterFactory = GsonConverterFactory.create(gson)
    private val simpleXmlConverterFactory = SimpleXmlConverterFactory.create()

    /**
     * Request bodies are always written with Gson. Response bodies use Simple XML only when the
     * service method carries the Xml annotation, and use Gson otherwise.
     */
    private val converterFactory = object : Converter.Factory() {
        override fun requestBodyConverter(type: Type, parameterAnnotations: Array<Annotation>, methodAnnotations: Array<Annotation>, retrofit: Retrofit): Converter<*, RequestBody>? =
            gsonConverterFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)

        override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
            val xmlType = annotations.firstOrNull { it is Xml }

            return if (xmlType == null) {
                gsonConverterFactory
            } else {
                simpleXmlConverterFactory
            }.responseBodyConverter(type, annotations, retrofit)
        }
    }

    /**
     * Declared before the init block, so property initializers run first and resetPortalApi finds
     * converterFactory ready. This initializer builds one client, and init immediately replaces it
     * with a second one.
     */
    private var httpClient = buildHttpClient()
    val headerAndErrorInterceptor: Interceptor
        get() = HeaderAndErrorInterceptor
    val trackingInterceptor: Interceptor
        get() = TrackingInterceptor
    lateinit var portalApi: PortalApi

    init {
        resetPortalApi()
    }

    /**
     * Applies the current header map to every request, then passes the response through
     * interceptResponse so that failures surface as exceptions inside the OkHttp call.
     */
    private object HeaderAndErrorInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()

            val requestBuilder = originalRequest.newBuilder()
            headers.forEach { requestBuilder.header(it.key, it.value) }

            return interceptResponse(chain.proceed(requestBuilder.build()))
        }
    }

    /**
     * Reports the full request URL to urlTracker and forwards the request unchanged.
     */
    private object TrackingInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val urlString = request.url.toString()
            urlTracker.trackPath(urlString, urlString, true)
            return chain.proceed(request)
        }
    }

    fun buildHttpClient(): OkHttpClient {
        val logger: HttpLoggingInterceptor = HttpLoggingInterceptor (object : HttpLoggingInterceptor.Logger {
            override fun log(message: String) {
                LogUtils.d("HTTP_LOG", message)
            }
        })
        // Logs headers only, never bodies, so reading the error body later in interceptResponse is
        // not affected by logging.
        logger.level = HttpLoggingInterceptor.Level.HEADERS

        // Application interceptors run in the order they are added. The logger therefore sees each
        // request before the common headers are applied, and the header interceptor checks
        // responses after the tracking and token interceptors have returned.
        val builder = OkHttpClient.Builder()
            .addInterceptor(logger)
            .addInterceptor(headerAndErrorInterceptor)
            .addInterceptor(trackingInterceptor)
            .addInterceptor(WelrorelTokenInterceptor)
            .cookieJar(NetworkCookieManager)
            .followRedirects(true)
            .followSslRedirects(true)

        // Timeouts are overridden only when a debug value is stored. It is read as seconds and
        // applied to connect, write and read alike. Otherwise OkHttp keeps its defaults.
        SharedPreferenceManager.debugNetworkTimeout.get()?.let {
            builder.apply {
                connectTimeout(it.toLong(), TimeUnit.SECONDS)
                writeTimeout(it.toLong(), TimeUnit.SECONDS)
                readTimeout(it.toLong(), TimeUnit.SECONDS)
            }
        }

        return builder.build()
    }

    /**
     * Re-creates the http client and the portal API service.
     */
    fun resetPortalApi() {
        // The environment is read on each call, so a reset picks up a changed portal URL along
        // with any new timeout setting.
        val portalUrl = CoreApplication.configuration.environment().portalUrl

        httpClient = buildHttpClient()

        // portalApi is replaced, not mutated. Callers that keep the old instance go on using the
        // old client.
        portalApi = Retrofit.Builder()
            .baseUrl(portalUrl)
            .client(httpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(converterFactory)
            .build()
            .create(PortalApi::class.java)
    }

    /**
     * Recomputed on every access, so each request carries the login state saved in preferences at
     * that moment.
     */
    val headers: Map<String, String> get() {
        val headers = mutableMapOf(
            "Client-Id" to "android",
            "Client-App-Version" to CoreApplication.configuration.environment().versionName,
            "Client-OS-Version" to android.os.Build.VERSION.RELEASE,
            "Client-Language" to "en",
            "User-Agent" to WebUtils.getUserAgent(true)
        )

        if (SharedPreferenceManager.memberId.exists()) {
            // The stored ID is read with a default of 0 and passed through toInt before becoming
            // text.
            headers["client-memberid"] = SharedPreferenceManager.memberId.get(0).toInt().toString()
        }

        if (SharedPreferenceManager.loginId.exists()) {
            headers["client-loginid"] = SharedPreferenceManager.loginId.get(0).toInt().toString()
        }

        if (SharedPreferenceManager.gamingToken.exists()) {
            // The gaming token is sent under two header names with the same value.
            headers["client-authtoken"] = SharedPreferenceManager.gamingToken.get("")
            headers["secureToken"] = SharedPreferenceManager.gamingToken.get("")
        }

        // The header is added unless the map maps this key to exactly that value. A missing entry
        // reads as null, so it also adds the header.
        if (SharedPreferenceManager.usedContentSources["Contentful"] != "Gamesmaster") {
            headers["Content-Source"] = "Contentful"
        }

        return headers
    }

    @Throws(IOException::class)
    fun interceptResponse(response: Response): Response = response.also {
        // A null body throws before the status check, so even a successful response without a body
        // fails.
        if (response.body == null) {
            throw NullBodyException()
        }

        if (!response.isSuccessful) {
            // Reading the body consumes it. That is acceptable here because this branch always
            // throws.
            val responseString = it.body?.string()
            // Gson returns null for a null string. Malformed JSON throws and is caught, so error
            // is null whenever the body does not parse.
            val error : ResponseError? = try {
                gson.fromJson(responseString, ResponseError::class.java)
            } catch (e: Exception) {
                null
            }
            val url = response.request.url.toString()

            throw generateException(url, responseString, isDepositUrl(url), isLoginUrl(url), response.code, error, response.message)
        }
    }

    fun generateException(url: String?, responseBody: String?, isDepositUrl: Boolean, isLoginUrl: Boolean, responseCode: Int, error: ResponseError?, message: String? = null): Exception {
        // The default result. A 401 keeps it, and so does any other code when neither URL check
        // matches… no, that last case goes to the final branch below, so only a 401 returns it.
        var exception: Exception = ApiException(url, isLoginUrl, responseCode, error?.error?.firstOrNull())

        // 401 is checked before the URL type, so a 401 from a login URL still yields the plain
        // ApiException. Login data is cleared only when the body is JSON whose status field is the
        // string "401". Otherwise, for example on an empty or non-JSON body, nothing is cleared.
        if (responseCode == 401) {
            val isLoggedOut = try {
                JSONObject(responseBody.orEmpty()).getString("status") == "401"
            } catch (e: Exception) {
                false
            }

            if (isLoggedOut) {
                DefaultApiManager.clearLoginData(true)
            }
        } else if (isLoginUrl) {
            // Login URLs are checked before deposit URLs. A URL matching both is handled as a
            // login error.
            exception = handleLoginException(responseCode, error?.error?.firstOrNull(), error.getLoginAttempts(), exception as ApiException, responseBody)
        } else if (isDepositUrl) {
            exception = handleDepositException(error, responseCode)
        } else {
            // Wraps the ApiException together with the URL and the OkHttp status message, which
            // may be null.
            exception = CasinoApiException(responseCode, "An error occurred trying to load $url: $message", exception)
        }

        return exception
    }

    /**
     * Matching is by substring anywhere in the full URL. Because "login" is in the list, any URL
     * containing it matches, for example a host path ending in /user/login-help. "api/member"
     * likewise matches any URL that includes it.
     */
    fun isLoginUrl(url: String): Boolean {
        val urls = arrayOf(
            "/api/login",
            "login",
            "/api/login/generate-fingerprint-id-token",
            "/api/login/fingerprint-id",
            "api/member",
            "forgottenusernamepassword",
            "register"
        )

        return urls.any { url.contains(it) }
    }

    /**
     * Only the two quick-deposit endpoints count, matched by substring, so query strings or path
     * suffixes after them still match.
     */
    fun isDepositUrl(url: String): Boolean {
        val urls = arrayOf(
            "payments-lobby-service/quick-deposit-api/v1/details",
            "payments-lobby-service/quick-deposit-api/v1/deposit"
        )

        return urls.any { url.contains(it) }
    }

    fun handleLoginException(responseCode: Int, apiErrorMessage: String?, loginAttempts: Int, apiException: ApiException, responseBody: String?): Exception {
        val exception: Exception = when {
            // A 406 is resolved without clearing login data. The two branches below always call
            // clearLoginData(true).
            responseCode == 406 -> {
                resolve406Exception(apiErrorMessage, apiException)
            }
            GENERIC_ERROR_CODES.contains(responseCode) -> {
                // The exception is resolved before clearLoginData runs. clearLoginData never sees
                // the result, but any preference it resets is already read.
                val e = resolveLoginException(apiErrorMessage, loginAttempts, apiException, responseBody)
                DefaultApiManager.clearLoginData(true)

                e
            }
            else -> {
                DefaultApiManager.clearLoginData(true)
                LoginException.Generic(cause = apiException)
            }
        }

        return exception
    }

    /**
     * The attempt count is taken from the first detail's arguments. Gson usually reads untyped
     * JSON numbers as Double. For example, arguments ["x", 3.0] give 3 and [2.0] gives 2. A
     * missing list, an empty list, or a non-numeric value in the checked slot gives 0.
     */
    fun ResponseError?.getLoginAttempts(): Int {
        var loginAttempts: Int? = null

        this?.details?.firstOrNull()?.arguments?.run {
            when {
                this.size > 1 && this[1] is Double -> loginAttempts = (this[1] as Double).toInt()
                this.size > 1 && this[1] is Int -> loginAttempts = this[1] as Int
                this.size == 1 && this[0] is Double -> loginAttempts = (this[0] as Double).toInt()
                // With a single non-Int element the safe cast yields null, which falls back to 0
                // below.
                this.size == 1 -> loginAttempts = this[0] as? Int
            }
        }

        return loginAttempts ?: 0
    }

    fun resolve406Exception(apiErrorMessage: String?, apiException: ApiException): LoginException {
        val exception: LoginException = when {
            // Terms-and-conditions is tested before KYC, and both tests receive an empty string
            // when the message is null. On a terms match the flag loginOnTermsAccept is saved as
            // true before the exception is returned.
            LoginException.TermsAndConditions.isTermsAndConditionsError(apiErrorMessage.orEmpty()) -> {
                SharedPreferenceManager.loginOnTermsAccept.save(true)
                LoginException.TermsAndConditions(apiException)
            }
            LoginException.KycFailure.isKycError(apiErrorMessage.orEmpty()) -> {
                LoginException.KycFailure(apiException)
            }
            else -> LoginException.Generic(cause = apiException)
        }

        return exception
    }

    fun handleDepositException(error: ResponseError?, httpCode: Int): Exception {
        val fallbackMethod = error.getFallbackPaymentMethod()
        val errorType = error?.type
        val errorCode = error?.code
        // The first matching case wins. An OSNDL code beats a fallback method, and a fallback
        // method beats the HTTP code check. A deposit-type error on a code outside 400, 403 and
        // 422 drops to PaymentLobbyFallback.
        val e: Exception = when {
            QuickDepositException.isOSNDLError(errorCode) -> QuickDepositException.OSNDLError()
            QuickDepositException.hasFallback(fallbackMethod) -> QuickDepositException.getFallback(fallbackMethod)
            GENERIC_ERROR_CODES.contains(httpCode) && QuickDepositException.isDepositError(errorType) -> QuickDepositException.DepositError()
            else -> QuickDepositException.PaymentLobbyFallback()
        }
        return e
    }

    /**
     * Returns an empty string when the error or its field is null, so hasFallback never receives
     * null.
     */
    fun ResponseError?.getFallbackPaymentMethod(): String = this?.fallbackPaymentMethod.orEmpty()

    /**
     * Resolves the exception type for a given [apiErrorMessage]
     */
    fun resolveLoginException(apiErrorMessage: String?, loginAttempts: Int, apiException: ApiException, responseBody: String?): LoginException {
        // The first matching errorString wins, so order decides between overlapping messages. Each
        // check builds a throwaway instance only to read its errorString. For an
        // invalid-credentials message, loginAttempts 1 gives LastLoginAttempt, while 3 (or 0 when
        // no count was parsed) gives InvalidCredentials carrying that count.
        val exception: LoginException = when {
            StringUtils.notNullContains(apiErrorMessage, LoginException.InvalidCredentials().errorString) && loginAttempts != 1 -> LoginException.InvalidCredentials(loginAttempts, cause = apiException)
            StringUtils.notNullContains(apiErrorMessage, LoginException.InvalidCredentials().errorString) && loginAttempts == 1 -> LoginException.LastLoginAttempt(cause = apiException)
            StringUtils.notNullContains(apiErrorMessage, LoginException.ExceededMaxLoginAttempts().errorString) -> LoginException.ExceededMaxLoginAttempts(cause = apiException)
            StringUtils.notNullContains(apiErrorMessage, LoginException.AccountBanned().errorString) -> LoginException.AccountBanned(cause = apiException)
            StringUtils.notNullContains(apiErrorMessage, LoginException.LoginBlocked().errorString) -> LoginException.LoginBlocked(cause = apiException)
            // The closure end date is read from the raw body, not from the parsed ResponseError,
            // and it is null when the key is absent.
            StringUtils.notNullContains(apiErrorMessage, LoginException.AccountClosedSelfExclusion().errorString) -> LoginException.AccountClosedSelfExclusion(apiException, getValueFromJson("memberClosureEndDate", responseBody))
            StringUtils.notNullContains(apiErrorMessage, LoginException.AccountCoolOff().errorString) -> LoginException.AccountCoolOff(apiException, parseCastAccountCoolOffResponse(responseBody)?.details?.firstOrNull()?.arguments?.firstOrNull())
            // Length and required-field messages map to InvalidCredentials without an attempt
            // count.
            StringUtils.notNullContains(apiErrorMessage, LoginException.UsernameLengthInvalid().errorString) -> LoginException.InvalidCredentials(cause = apiException)
            StringUtils.notNullContains(apiErrorMessage, LoginException.PasswordLengthInvalid().errorString) -> LoginException.InvalidCredentials(cause = apiException)
            StringUtils.notNullContains(apiErrorMessage, LoginException.UsernamePasswordRequired().errorString) -> LoginException.InvalidCredentials(cause = apiException)
            StringUtils.notNullContains(apiErrorMessage, LoginException.StrongAuth().errorString) -> LoginException.StrongAuth(cause = apiException, attemptsRemain = loginAttempts)
            StringUtils.notNullContains(apiErrorMessage, LoginException.AccountCloseExclusionStatus().errorString) -> LoginException.AccountCloseExclusionStatus(cause = apiException)
            StringUtils.notNullContains(apiErrorMessage, LoginException.AccountCloseGeneric().errorString) -> LoginException.AccountCloseGeneric(cause = apiException)
            StringUtils.notNullContains(apiErrorMessage, LoginException.SocketTimeoutException().errorString) -> LoginException.SocketTimeoutException(cause = apiException)
            StringUtils.notNullContains(apiErrorMessage, LoginException.OTPFailureException().errorString) -> LoginException.OTPFailureException(cause = apiException)
            else -> LoginException.Generic(cause = apiException)
        }
        return exception
    }

    /**
     * Returns null when the body is null, is not a JSON object, or lacks a string-convertible
     * value for the key, because JSONObject construction and getString both throw in those cases.
     */
    fun getValueFromJson(key: String, responseBody: String?): String? =
        try {
            JSONObject(responseBody.orEmpty()).getString(key)
        } catch (e: Exception) {
            null
        }

    /**
     * Used only for the cool-off case, whose first detail argument is passed to AccountCoolOff.
     * Returns null on a null body or when parsing fails.
     */
    private fun parseCastAccountCoolOffResponse(responseBody: String?) =
        try {
            gson.fromJson(responseBody, AccountCoolOffResponse::class.java)
        } catch (e: Exception) {
            null
        }
}
