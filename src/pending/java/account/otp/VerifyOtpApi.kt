package account.otp

import com.velnedex.ballybet.features.account.domain.models.VerifyOtpInput

internal interface VerifyOtpApi {
    /**
     * Returns Unit, so a rejected verification can only surface as an exception.
     */
    suspend fun verifyOtp(verifyOtpInput: VerifyOtpInput, required: Boolean)
}
