package app.config4

import app.features.appFeatures
import app.modules.ModuleConfigRegistry
import com.velnedex.ballybet.config.AppFeatures
import com.velnedex.ballybet.corecontract.configuration.CoreFeatures
import core.features.CoreFeatureDefaults.coreConfig
import core.features.isFeatureEnabled

/**
 * The feature-flag provider its callers read flags through: each feature group's flags, as the
 * remote configuration sets them, stand in the [ModuleConfigRegistry].
 */
class RemoteFeatureConfigurationProvider(
    val moduleRegistry: ModuleConfigRegistry,
) {
    /** XMPP signs in with the excite id token instead of the chat security token. */
    fun isExciteEnabled(): Boolean = moduleRegistry.coreConfig.isFeatureEnabled(CoreFeatures.EXCITE)

    fun isSessionReminderRealityCheckActive(): Boolean =
        moduleRegistry.appFeatures().isFeatureEnabled(AppFeatures.SESSION_REMINDER_REALITY_CHECK_SESSIONS)

    fun is60MinutesSessionReminder(): Boolean =
        moduleRegistry.appFeatures().isFeatureEnabled(AppFeatures.SIXTY_MINUTES_SESSION_REMINDER)
}
