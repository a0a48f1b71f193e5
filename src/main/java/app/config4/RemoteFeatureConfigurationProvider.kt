package app.config4

import app.features.appFeatures
import app.modules.ModuleConfigRegistry
import com.velnedex.ballybet.config.AppFeatures
import com.velnedex.ballybet.corecontract.configuration.CoreFeatures
import core.features.CoreFeatureDefaults.coreConfig
import core.features.isFeatureEnabled
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.velnedex.ballybet.features.geolocation.config.GeoLocationFeatures
import geoconfig.geoLocationConfig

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

    // the geo verification screen's flow and its single-state hand-over
    /** The new geo flow: location services and permissions asked on one full screen. */
    fun isNewGeoFlowEnabled(): Boolean =
        moduleRegistry.geoLocationConfig.isFeatureEnabled(GeoLocationFeatures.ONBOARDING_NEW_FLOW)

    /** The remote switch for crash reporting (remote config key crash_reporting_enabled). */
    fun isCrashReportingEnabled(): Boolean =
        FirebaseRemoteConfig.getInstance().getString("crash_reporting_enabled").toBoolean()

    // the vault's switch, which vault routes need (ConfigRequirement)
    fun isVaultEnabled(): Boolean = moduleRegistry.appFeatures().isFeatureEnabled(AppFeatures.VAULT)

    // whether leaving the OTP setup page switches the stored OTP bypass off
    /** The remote switch for the OTP bypass (remote config key otp_bypass_enabled). */
    fun isOtpBypassEnabled(): Boolean =
        FirebaseRemoteConfig.getInstance().getString("otp_bypass_enabled").toBoolean()

    // whether registration opens the native form (else its web page)
    fun isNativeRegistrationEnabled(): Boolean =
        moduleRegistry.appFeatures().isFeatureEnabled(AppFeatures.NATIVE_REGISTRATION)
}
