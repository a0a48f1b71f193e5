package account.otp

import com.velnedex.ballybet.features.account.domain.models.ResendOtpRequest
import login.LoginResult

internal interface ResendOtpApi {
    /**
     * Success, or the LoginException the server's answer maps to.
     */
    suspend fun resendOtp(request: ResendOtpRequest): LoginResult
}
