package config.provider

import app.config.AppInfoProvider
import app.config.CampaignConfiguration
import app.config.CookieConsentConfiguration
import app.config.Currency
import app.config.GeoLocationConfiguration
import app.config.LimitNearingBreachConfiguration
import app.config.LinksConfiguration
import app.config.LocalisableConfiguration
import app.config.LorroNoConfiguration
import app.config.ManageMyDetailsConfiguration
import app.config.OtpConfiguration
import app.config.SoldaVanMenuConfiguration
import app.config.ThemeProvider
import app.config.TrackingProvider
import app.provider.ContentEntry
import com.velnedex.ballybet.core.managers.configuration.models.BallyGalvoLixConfiguration
import com.velnedex.ballybet.core.managers.configuration.models.RemoteMfeConfigList
import com.velnedex.ballybet.core.managers.configuration.models.SportsBadgeAndGrowlConfig
import com.velnedex.ballybet.core.managers.configuration.models.XmppMessagesConfiguration
import app.config.AdobeConfiguration
import app.config.FontConfig
import app.config.LobbyCacheConfig
import configmodels.RemoteSearchConfig
import kotlinx.coroutines.CoroutineScope
import payments.PaymentsMicroAppConfiguration
import session.reminder.SessionReminderConfiguration
import tracking.TrackingConfiguration

/**
 * Repository interface for application configurations.
 * This interface aggregates the remote configurations into a single point of access;
 * AppConfigurationManager implements it.
 *
 * Nullable properties can be absent, so callers must handle null; the non-null ones throw until
 * their fetch has run.
 */
interface ConfigRepository {
	var configuration: ContentEntry
	val stateConfirmingConfiguration: ThemeProvider
	val cookieConsentContent: CookieConsentConfiguration
	val advancedLorroNoConfig: LorroNoConfiguration?
	val verticalSelectionConfiguration: TrackingProvider
	val stateListConfiguration: AppInfoProvider
	val paymentsMicroAppConfiguration: PaymentsMicroAppConfiguration?
	val remoteSearchConfig: RemoteSearchConfig
	val remoteMfeConfigList: RemoteMfeConfigList?
	val ventureFont: FontConfig
	val sportsBadgeAndGrowlConfig: SportsBadgeAndGrowlConfig?
	val selectedCurrency: Currency?
	val otpConfiguration: OtpConfiguration
	val manageMyDetailsConfiguration: ManageMyDetailsConfiguration
	val ballyRewardConfiguration: BallyGalvoLixConfiguration
	val xmppMessagesConfiguration: XmppMessagesConfiguration
	val geolocationConfiguration: GeoLocationConfiguration?
	val limitNearingBreachConfiguration: LimitNearingBreachConfiguration
	val soldaVanMenuConfiguration: SoldaVanMenuConfiguration
	val linksConfiguration: LinksConfiguration
	val trackingConfiguration: TrackingConfiguration
	val adobeConfiguration: AdobeConfiguration
	val localisableConfiguration: LocalisableConfiguration
	val campaignConfiguration: CampaignConfiguration?
	val sessionReminderConfiguration: SessionReminderConfiguration
	/** The session reminders' name for [sessionReminderConfiguration]. */
	val menuConfig: SessionReminderConfiguration get() = sessionReminderConfiguration
	val lobbyCacheConfiguration: LobbyCacheConfig?

	/**
	 * Lets callers check for Adobe configuration before reading adobeConfiguration.
	 */
	val hasAdobeConfiguration: Boolean

	fun selectCurrency(currencyIso: String)

	/**
	 * Both prepare calls suspend, so they must run in a coroutine; their fetches run concurrently
	 * in the given scope. Each returns whether every fetch it started succeeded.
	 */
	suspend fun prepareStateAgnosticConfigs(scope: CoroutineScope): Boolean

	suspend fun prepareStateSpecificConfigs(scope: CoroutineScope): Boolean
}
