package appsettings

import accountfeatures.accountFeatures
import app.config4.LoginConfigurationProvider
import app.modules.ModuleConfigRegistry
import com.velnedex.ballybet.features.account.config.AccountFeatures
import core.features.isFeatureEnabled

class LoginFeatureProvider(private val sdk: ModuleConfigRegistry): LoginConfigurationProvider {
    /**
     * Evaluated from account features on every access, so toggling the flag takes effect without
     * rebuilding the provider.
     */
    override val isLoginV2Enabled: Boolean
        get() = accountFeatures(sdk).isFeatureEnabled(
            AccountFeatures.LOGIN_V2_AUTHENTICATION)
}
