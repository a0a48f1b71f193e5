/*
 * Declares the suspend network calls of the account login flow, each wrapped in NetworkResponse;
 * three generic calls take a Class token, so the caller picks the decoded body type, and a header
 * map.
 */
package app.account.api

import auth.model.BiometricRequestEnvelope
import auth.model.BiometricResponseEnvelope
import auth.model.FitToPlayConfigurations
import auth.model.LoginFormInputEnvelope
import auth.model.VerifyAnswersInputEnvelope
import com.velnedex.ballybet.features.account.data.envelopes.MarketingSuppression
import com.velnedex.ballybet.features.account.data.envelopes.MemberEnvelope
import com.velnedex.ballybet.features.account.data.envelopes.VerifyOtpInputEnvelope
import com.velnedex.ballybet.features.account.domain.models.ResendOtpRequest
import network.NetworkResponse
import okhttp3.ResponseBody

/**
 * The account server's login calls (LoginApi): fit-to-play config, OTP verify and resend, security
 * answers, biometric token and login, password login and marketing suppression.
 */
interface MemberAccountApi {
    suspend fun getFitToPlayConfigurations(): NetworkResponse<FitToPlayConfigurations>

    suspend fun verifyOtp(verifyOtpInputEnvelope: VerifyOtpInputEnvelope): NetworkResponse<MemberEnvelope>

    /**
     * The body is decoded into whatever responseClass names, so one call shape serves several
     * response types; headers are supplied per call.
     */
    suspend fun <T : Any> submitRequest(
        input: VerifyAnswersInputEnvelope,
        responseClass: Class<T>,
        headers: Map<String, String>,
    ): NetworkResponse<T>

    /**
     * Sends the login form with extra headers and expects a biometric response envelope back.
     */
    suspend fun fetchData(
        loginForm: LoginFormInputEnvelope,
        header: Map<String, String>,
    ): NetworkResponse<BiometricResponseEnvelope>

    suspend fun <T : Any> fetchRequest(
        input: BiometricRequestEnvelope,
        responseClass: Class<T>,
        headers: Map<String, String>,
    ): NetworkResponse<T>

    /**
     * Returns the raw ResponseBody, leaving any parsing to the caller.
     */
    suspend fun resendOtp(resendOtpRequest: ResendOtpRequest): NetworkResponse<ResponseBody>

    /**
     * Same generic shape as submitRequest, but takes the login form as its input.
     */
    suspend fun <T : Any> deleteRequest(
        input: LoginFormInputEnvelope,
        responseClass: Class<T>,
        headers: Map<String, String>,
    ): NetworkResponse<T>

    suspend fun getMarketingSuppression(brandMemberId: String): NetworkResponse<MarketingSuppression>
}
