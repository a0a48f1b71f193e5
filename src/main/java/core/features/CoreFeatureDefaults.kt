/*
 * Supplies default on/off values for core feature flags and two ways to reach a "core"
 * FeatureConfig: a local one built from those defaults, and the one registered in a
 * ModuleConfigRegistry under the name "core". The extension property and getCoreConfig both go
 * through getModuleByName, so callers holding a registry get its registered config rather than the
 * local defaults.
 */
package core.features

import app.modules.ModuleConfigRegistry
import com.velnedex.ballybet.corecontract.configuration.CoreFeatures

object CoreFeatureDefaults {
    /**
     * Every flag defaults off except SESSION_AND_SPENDING_LIMIT_XMPP_REACTION_ENABLED and
     * SESSION_LIMIT_FORCED_LOGOUT.
     */
    val defaultFeatures = mapOf(
        CoreFeatures.GOOGLE_IN_APP_UPDATE to false,
        CoreFeatures.NATIVE_SESSION_REMINDER to false,
        CoreFeatures.OTP to false,
        CoreFeatures.MANAGE_MY_DETAILS to false,
        CoreFeatures.LAST_PLAYED_GAME_BAR to false,
        CoreFeatures.SPORTS_VERTICAL_BADGE_AND_GROWL to false,
        CoreFeatures.LITTLE_MAN_BANNER to false,
        CoreFeatures.DEBUG_SHOW_XMPP_WHEN_LOGGED_OUT to false,
        CoreFeatures.DEBUG_SHOW_TOAST_FOR_XMPP to false,
        CoreFeatures.SESSION_REMINDER_SHOW_CURRENT_TIME to false,
        CoreFeatures.PAYMENTS_MICROAPP_REMOTE_CONFIG to false,
        CoreFeatures.MFE_UNIFIED_FRAMEWORK to false,
        CoreFeatures.SESSION_AND_SPENDING_LIMIT_XMPP_REACTION_ENABLED to true,
        CoreFeatures.RENEW_SPENDING_LIMIT_SESSION_ENABLED to false,
        CoreFeatures.SESSION_LIMIT_FORCED_LOGOUT to true,
        CoreFeatures.SESSION_LIMIT_SHOW_STAY_IN_GAME_BUTTON to false,
        CoreFeatures.REMOTE_CONFIGURABLE_SEARCH to false,
    )

    /**
     * FeatureConfig copies this map, so changing its flags leaves defaultFeatures unchanged.
     */
    internal val coreConfig = FeatureConfig(
        name = "core",
        featureMap = defaultFeatures
    )

    val ModuleConfigRegistry.coreConfig: FeatureConfig
        get() = getModuleByName("core")

    /** The callers' form of the registered "core" config. */
    @JvmName("coreConfigOf")
    fun getCoreConfig(moduleConfigRegistry: ModuleConfigRegistry): FeatureConfig = moduleConfigRegistry.coreConfig
}
