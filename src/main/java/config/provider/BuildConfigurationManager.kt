package config.provider

import android.os.Build
import app.features.AppFeatureConfig
import app.modules.ModuleConfigRegistry
import com.velnedex.ballybet.config.AppFeatures
import core.features.isFeatureEnabled

/** The build's push setting (the app's PUSH_NOTIFICATIONS flag), as the notification permission request reads it. */
class BuildConfigurationManager(private val registry: ModuleConfigRegistry) {
    fun isPushNotificationsEnabled(): Boolean =
        AppFeatureConfig.appFeatures(registry).isFeatureEnabled(AppFeatures.PUSH_NOTIFICATIONS)

    /** POST_NOTIFICATIONS exists from Android 13 on. */
    fun shouldRequestNotifications(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && isPushNotificationsEnabled()
}
