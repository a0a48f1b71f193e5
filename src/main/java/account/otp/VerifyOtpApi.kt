package account.otp

import com.velnedex.ballybet.features.account.domain.models.VerifyOtpInput
import login.LoginResult

interface VerifyOtpApi {
    /** A rejected verification comes back as an unsuccessful LoginResult. */
    suspend fun verifyOtp(verifyOtpInput: VerifyOtpInput, required: Boolean): LoginResult
}
