/*
 * Answers whether each acquisition tracker is switched on.
 */
package trackingdata

import app.features.AppFeatureConfig
import app.modules.ModuleConfigRegistry
import com.velnedex.ballybet.config.AppFeatures
import core.features.isFeatureEnabled

/** Which acquisition trackers are on: the app flags APPSFLYER_TRACKING and INCOME_ACCESS_TRACKING. */
class TrackingConfig(private val sdk: ModuleConfigRegistry) {
    /**
     * This is a getter, not a stored value, so each read asks the registry's feature set again.
     */
    val isAppsFlyerEnabled: Boolean
        get() = AppFeatureConfig.appFeatures(sdk).isFeatureEnabled(AppFeatures.APPSFLYER_TRACKING)
    val isIncomeAccessEnabled: Boolean
        get() = AppFeatureConfig.appFeatures(sdk).isFeatureEnabled(AppFeatures.INCOME_ACCESS_TRACKING)
}
