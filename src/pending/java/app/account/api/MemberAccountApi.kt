package app.account.api

import auth.model.BiometricRequestEnvelope
import auth.model.BiometricResponseEnvelope
import auth.model.LoginFormInputEnvelope
import auth.model.VerifyAnswersInputEnvelope
import com.velnedex.ballybet.features.account.data.envelopes.MarketingSuppression
import com.velnedex.ballybet.features.account.data.envelopes.MemberEnvelope
import com.velnedex.ballybet.features.account.data.envelopes.VerifyOtpInputEnvelope
import com.velnedex.ballybet.features.account.domain.models.ResendOtpRequest
import network.NetworkResponse
import okhttp3.ResponseBody

interface MemberAccountApi {
    suspend fun getCurrentSession(): Any?

    suspend fun fetchData(
        request: LoginFormInputEnvelope,
        headers: Map<String, String>,
    ): NetworkResponse<BiometricResponseEnvelope>

    suspend fun <T> verifyAnswers(
        request: VerifyAnswersInputEnvelope,
        responseType: Class<T>,
        headers: Map<String, String>,
    ): NetworkResponse<T>

    suspend fun <T> biometricLogin(
        request: BiometricRequestEnvelope,
        responseType: Class<T>,
        headers: Map<String, String>,
    ): NetworkResponse<T>

    suspend fun <T> login(
        request: LoginFormInputEnvelope,
        responseType: Class<T>,
        headers: Map<String, String>,
    ): NetworkResponse<T>

    suspend fun verifyOtp(
        request: VerifyOtpInputEnvelope
    ): NetworkResponse<MemberEnvelope>

    suspend fun resendOtp(
        request: ResendOtpRequest
    ): NetworkResponse<ResponseBody>

    suspend fun getMarketingSuppression(memberId: String): NetworkResponse<MarketingSuppression>
}
