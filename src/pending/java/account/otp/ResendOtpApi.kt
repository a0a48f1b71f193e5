package account.otp

import com.velnedex.ballybet.features.account.domain.models.ResendOtpRequest

internal interface ResendOtpApi {
    /**
     * Returns Unit, so a failure can only surface as a thrown exception.
     */
    suspend fun resendOtp(resendOtpRequest: ResendOtpRequest)
}
