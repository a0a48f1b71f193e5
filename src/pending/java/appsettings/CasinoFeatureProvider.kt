/*
 * Exposes the CASINO_BECAUSE_YOU_PLAYED_X app feature as a FeatureToggle, reading appFeatures(sdk)
 * on each access.
 */
package appsettings

import app.config4.FeatureToggle
import app.features.appFeatures
import app.modules.ModuleConfigRegistry
import com.velnedex.ballybet.config.AppFeatures
import core.features.isFeatureEnabled

class CasinoFeatureProvider(private val sdk: ModuleConfigRegistry): FeatureToggle {
    override val isEnabled: Boolean
        get() = appFeatures(sdk).isFeatureEnabled(AppFeatures.CASINO_BECAUSE_YOU_PLAYED_X)
}
