/*
 * Builds HTTP requests for the login and account calls of MemberAccountApi and hands each one to
 * the injected NetworkClient. Every method follows the same two steps. First it wraps a request
 * type, a header map and a body in a NetworkRequestInfo. Then it calls sendTyped with a relative
 * path and the class the response should be read as. The class keeps no state between calls, so
 * results depend only on the arguments and the client.
 */
package com.velnedex.ballybet.features.account.data.api.login

import app.account.api.MemberAccountApi
import auth.model.BiometricRequestEnvelope
import auth.model.BiometricResponseEnvelope
import auth.model.FitToPlayConfigurations
import auth.model.LoginFormInputEnvelope
import auth.model.VerifyAnswersInputEnvelope
import network.client.NetworkClient
import com.velnedex.ballybet.features.account.data.envelopes.MarketingSuppression
import com.velnedex.ballybet.features.account.data.envelopes.MemberEnvelope
import com.velnedex.ballybet.features.account.data.envelopes.VerifyOtpInputEnvelope
import com.velnedex.ballybet.features.account.domain.models.ResendOtpRequest
import com.velnedex.ballybet.features.network.model.RequestType
import network.NetworkRequestInfo
import network.NetworkResponse
import okhttp3.ResponseBody

/**
 * Holds only the network client, and each override maps one interface call onto one endpoint path.
 */
class LoginApi(
    private val network: NetworkClient,
) : MemberAccountApi {
    /**
     * Plain GET for a static JSON config, sent with an empty header map and Unit as body. It is
     * the only call here that passes a fourth argument, null, to sendTyped.
     */
    override suspend fun getFitToPlayConfigurations(): NetworkResponse<FitToPlayConfigurations> {
        val networkRequestInfo = NetworkRequestInfo(
            requestType = RequestType.GET,
            headerMap = LinkedHashMap(),
            body = Unit,
        )
        return network.sendTyped(
            url = "configs/android/fit-to-play.json",
            requestInfo = networkRequestInfo,
            FitToPlayConfigurations::class.java,
            null,
        )
    }

    /**
     * Posts to the same verify-answers path as submitRequest, but with no extra headers and the
     * response always read as MemberEnvelope.
     */
    override suspend fun verifyOtp(verifyOtpInputEnvelope: VerifyOtpInputEnvelope): NetworkResponse<MemberEnvelope> {
        val networkRequestInfo = NetworkRequestInfo(
            requestType = RequestType.POST,
            headerMap = LinkedHashMap(),
            body = verifyOtpInputEnvelope,
        )
        return network.sendTyped(
            url = "api/login/verify-answers",
            requestInfo = networkRequestInfo,
            MemberEnvelope::class.java,
        )
    }

    /**
     * The caller picks both the headers and the response class, so one endpoint can be decoded
     * into different types. The header map is copied into a new LinkedHashMap, which keeps the
     * caller's iteration order and leaves the caller's map unchanged.
     */
    override suspend fun <T : Any> submitRequest(
        verifyAnswersInputEnvelope: VerifyAnswersInputEnvelope,
        responseType: Class<T>,
        header: Map<String, String>,
    ): NetworkResponse<T> {
        val networkRequestInfo = NetworkRequestInfo(
            requestType = RequestType.POST,
            headerMap = LinkedHashMap(header),
            body = verifyAnswersInputEnvelope
        )
        return network.sendTyped(
            url = "api/login/verify-answers",
            requestInfo = networkRequestInfo,
            responseType,
        )
    }


    /**
     * Posts the login form with the caller's headers to the fingerprint-token endpoint and reads
     * the reply as a BiometricResponseEnvelope.
     */
    override suspend fun fetchData(
        loginForm: LoginFormInputEnvelope,
        header: Map<String, String>
    ): NetworkResponse<BiometricResponseEnvelope> {
        val requestInfo = NetworkRequestInfo(
            requestType = RequestType.POST,
            headerMap = LinkedHashMap(header),
            body = loginForm
        )
        return network.sendTyped(
            url = "api/login/generate-fingerprint-id-token",
            requestInfo = requestInfo,
            BiometricResponseEnvelope::class.java,
        )
    }

    /**
     * Posts a BiometricRequestEnvelope to the fingerprint-id path. As in submitRequest, the caller
     * supplies both the headers and the response class.
     */
    override suspend fun <T : Any> fetchRequest(
        biometricRequestEnvelope: BiometricRequestEnvelope,
        responseType: Class<T>,
        header: Map<String, String>
    ): NetworkResponse<T> {
        val requestInfo = NetworkRequestInfo(
            requestType = RequestType.POST,
            headerMap = LinkedHashMap(header),
            body = biometricRequestEnvelope
        )
        return network.sendTyped(
            url = "api/login/fingerprint-id",
            requestInfo = requestInfo,
            responseType,
        )
    }

    /**
     * The response is read as a raw OkHttp ResponseBody, so any parsing of the reply is left to
     * the caller.
     */
    override suspend fun resendOtp(resendOtpRequest: ResendOtpRequest): NetworkResponse<ResponseBody> {
        val networkRequestInfo = NetworkRequestInfo(
            requestType = RequestType.POST,
            headerMap = LinkedHashMap(),
            body = resendOtpRequest
        )
        return network.sendTyped(
            url = "api/excite/v2/otp-api/otp/login",
            requestInfo = networkRequestInfo,
            ResponseBody::class.java,
        )
    }

    /**
     * Sends the login form as a POST to api/login, with headers and response class chosen by the
     * caller.
     */
    override suspend fun <T : Any> deleteRequest(
        loginForm: LoginFormInputEnvelope,
        responseType: Class<T>,
        header: Map<String, String>,
    ): NetworkResponse<T> {
        val requestInfo = NetworkRequestInfo(
            requestType = RequestType.POST,
            headerMap = LinkedHashMap(header),
            body = loginForm
        )
        return network.sendTyped(
            url = "api/login",
            requestInfo = requestInfo,
            responseType,
        )
    }

    override suspend fun getMarketingSuppression(
        brandMemberId: String
    ): NetworkResponse<MarketingSuppression> {
        // A GET whose only header is client-member-id, set to brandMemberId. No body argument is
        // passed, so the default of NetworkRequestInfo applies.
        val requestInfo = NetworkRequestInfo(
            requestType = RequestType.GET,
            headerMap = LinkedHashMap(
                mapOf(
                    "client-member-id" to brandMemberId
                )
            ),
        )

        return network.sendTyped(
            url = "marketing-suppression/v1/marketing-suppressions",
            requestInfo = requestInfo,
            MarketingSuppression::class.java,
        )
    }
}
