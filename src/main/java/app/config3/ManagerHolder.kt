/*
 * Carries the app's geofencing, location, XMPP, tracking, onboarding, environment, session
 * reminder and timer, build configuration, Adobe and configuration managers as one
 * constructor-filled object. Callers then reach each manager through a property instead of taking
 * them separately.
 */
package app.config3

import app.config4.AppBuildConfig
import app.coroutines.GeoFencingStorage
import app.coroutines.GeoFencingVerifier
import com.velnedex.ballybet.core.managers.xmpp.XmppManager
import com.velnedex.ballybet.features.geolocation.geofencing.DeviceGPSCoordinatesProvider
import com.velnedex.ballybet.features.location_handler.GeoFencingTranslationManager
import com.velnedex.ballybet.libraries.session_reminder.data.SessionTimerManager
import app.config.AdobeConfiguration
import config.provider.ConfigRepository as AdvancedLorroNoConfigurationManager
import config.provider.ConfigRepository as CurrencyConfigurationManager
import environment.EnvironmentProvider
import onboarding.OnBoardingManager
import sessionreminder.SessionReminderController as SessionReminderManager
import trackingstorage.TrackingStorageManager

/**
 * advancedLorroNoConfigurationManager and currencyConfigurationManager are both aliases of
 * ConfigRepository, so they share one declared type. Whether they hold the same instance is up to
 * whoever constructs this class.
 */
class ManagerHolder(
    geofencingStorageManager: GeoFencingStorage,
    val geoFencingTranslationManager: GeoFencingTranslationManager,
    val geofencingManager: GeoFencingVerifier,
    val deviceGPSCoordinatesProvider: DeviceGPSCoordinatesProvider,
    val xmppManager: XmppManager,
    val trackingStorageManager: TrackingStorageManager,
    val onBoardingManager: OnBoardingManager,
    val environmentManagerProvider: EnvironmentProvider,
    val sessionReminderManager: SessionReminderManager,
    val sessionTimerManager: SessionTimerManager,
    val appConfigurationProvider: AppBuildConfig,
    val adobeConfiguration: AdobeConfiguration,
    val advancedLorroNoConfigurationManager: AdvancedLorroNoConfigurationManager,
    val currencyConfigurationManager: CurrencyConfigurationManager,
)
