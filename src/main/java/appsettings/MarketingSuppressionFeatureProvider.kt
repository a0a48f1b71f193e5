package appsettings

import app.config4.RemoteConfig
import app.features.appFeatures
import app.modules.ModuleConfigRegistry
import com.velnedex.ballybet.config.AppFeatures
import core.features.isFeatureEnabled

/** The app flag (set by remote config) that makes a failed marketing-suppression check fail the login. */
class MarketingSuppressionFeatureProvider(private val sdk: ModuleConfigRegistry) : RemoteConfig {
    override fun isMarketingSuppressionEnabled(): Boolean =
        sdk.appFeatures().isFeatureEnabled(AppFeatures.BLOCK_LOGIN_IF_MARKETING_SUPPRESSION_FAILS)
}
