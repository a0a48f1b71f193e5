package config.provider

import provider.ProviderKey
import preference.PreferenceConfigSource
import app.config.AppInfoProvider
import app.config.AuthProvider
import app.config.CookieConsentConfiguration
import core.features.FeatureConfig
import app.config.GeoLocationConfiguration
import app.config.LimitNearingBreachConfiguration
import app.config.ThemeProvider
import app.config.TrackingProvider
import app.provider.ContentSource
import com.velnedex.ballybet.core.managers.configuration.models.RemoteMfeConfigList
import com.velnedex.ballybet.core.managers.configuration.models.SportsBadgeAndGrowlConfig
import session.reminder.SessionReminderConfiguration

/**
 * Repository interface for application configurations.
 * This interface aggregates various specific configuration sources
 * into a single point of access.
 */
interface ConfigRepository :
	ContentSource,
	ThemeConfigSource,
	LocalizationConfigSource,
	TrackingConfigSource,
	AppInfoConfigSource,
	MenuConfigSource,
	FeatureConfigSource,
	FeatureFlagsConfigSource,
	PushNotificationConfigSource,
	CachedSessionConfigSource,
	AdobeConfiguration,
	AdvancedLorroNoConfigurationManager,
	PreferenceConfigSource,
	SportsBadgeConfigSource,
	MfeConfigSource {

	/**
	 * Nullable properties can be absent, so callers must handle null; the non-null ones never
	 * yield null.
	 */
	val sportsBadgeConfig: SportsBadgeAndGrowlConfig?

	val mfeConfigs: RemoteMfeConfigList?

	val pushNotificationConfig: GeoLocationConfiguration?

	val themeConfig: ThemeProvider

	val localizationConfig: LimitNearingBreachConfiguration

	val featureFlagsConfig: AuthProvider?

	val analyticsAndTrackingConfig: TrackingProvider

	val appInfoConfig: AppInfoProvider

	val menuConfig: SessionReminderConfiguration

	val featureConfig: FeatureConfig

	val cachedSessionConfig: CookieConsentConfiguration?

	suspend fun refreshConfig(key: ProviderKey)

	/**
	 * Both refreshConfig and fetchConfig suspend, so they must run in a coroutine. Each one acts
	 * on the configuration selected by key.
	 */
	suspend fun fetchConfig(key: ProviderKey)
}
