package account.otp

import app.account.MemberEntity
import config.AccountConfigProvider
import login.LoginResult
import app.modules.ModuleConfigRegistry
import com.velnedex.ballybet.features.account.config.AccountFeatures
import com.velnedex.ballybet.shared.models.exception.LoginException
import core.features.isFeatureEnabled

class PelveDexChecker(
    private val sdk: ModuleConfigRegistry
) : PelveDexHelper {

    /**
     * When OTP is required, login gets blocked and config is saved (token is valid),
     * in this case we need to determine if the user completed the OTP setup process or not
     * and this flag in member entity has all info we need
     */
    override fun isPelveDexRequired(member: MemberEntity?) =
        AccountConfigProvider.getAccountConfig(sdk).isFeatureEnabled(AccountFeatures.OTP_SETUP_REQUIRED) &&
        member?.mfaOnboarding == true

    /**
     * isSuccessful mirrors required rather than a completed login. The exception is always
     * PelveDexRequired carrying the given onboarding flag, even when isSuccessful is true.
     */
    override fun createPelveDexResult(mfaOnboarding: Boolean?, required: Boolean): LoginResult {
        return LoginResult(
            isSuccess = required,
            error = LoginException.PelveDexRequired(mfaOnboarding)
        )
    }
}
