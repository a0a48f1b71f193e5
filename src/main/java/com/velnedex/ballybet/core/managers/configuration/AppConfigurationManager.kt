/*
 * Fetches remote app configuration in two batches, state-agnostic and state-specific, and keeps
 * each parsed result in a property that the rest of the app reads through ConfigRepository. Each
 * prepare method asks remoteConfigurationProvider for its list of config keys, starts one
 * coroutine in the caller's scope per recognised key, and awaits them together. A batch reports
 * success only when every fetch it started returned true. Every fetch goes through getConfig,
 * which unwraps a NetworkResult.Success or yields null, and assigns the matching property only on
 * success. lateinit properties throw UninitializedPropertyAccessException if read before their
 * fetch succeeds, while nullable ones stay null, so callers should finish the relevant prepare
 * call before reading them.
 */
package com.velnedex.ballybet.core.managers.configuration

import config.provider.ConfigRepository
import provider.FeatureSwitchApplier
import com.velnedex.ballybet.core.managers.configuration.models.BallyGalvoLixConfiguration
import com.velnedex.ballybet.core.managers.configuration.models.RemoteMfeConfigList
import com.velnedex.ballybet.core.managers.configuration.models.SportsBadgeAndGrowlConfig
import com.velnedex.ballybet.core.managers.configuration.models.XmppMessagesConfiguration
import com.velnedex.ballybet.corecontract.configuration.CoreFeatures
import com.velnedex.ballybet.features.configuration.remote.StateAgnosticRemoteAppConfiguration
import com.velnedex.ballybet.features.configuration.remote.StateSpecificRemoteAppConfiguration
import com.velnedex.ballybet.features.network.configuration.NetworkFeatures
import com.velnedex.ballybet.features.network.retrofit.interceptor.CachingInterceptor
import app.config.AdobeConfiguration
import app.config.AppInfoProvider
import app.config.LorroNoConfiguration
import app.config.CampaignConfiguration
import app.config.CookieConsentConfiguration
import app.config.Currency
import app.config.FontConfig
import app.config.GeoLocationConfiguration
import app.config.LimitNearingBreachConfiguration
import app.config.LinksConfiguration
import app.config.SoldaVanMenuConfiguration
import app.config.LobbyCacheConfig
import app.config.LocalisableConfiguration
import app.config.ManageMyDetailsConfiguration
import app.config.OtpConfiguration
import configmodels.RemoteSearchConfig
import app.config.ThemeProvider
import app.config.TrackingProvider
import core.features.CoreFeatureDefaults.coreConfig
import core.features.isFeatureEnabled
import environment.EnvironmentProvider
import app.provider.ContentEntry
import app.provider.FooterConfig
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import app.modules.ModuleConfigRegistry
import network.NetworkResult
import network.client.NetworkClient
import payments.PaymentsMicroAppConfiguration
import configsource.RemoteConfigSource
import configmodel.ConfigKey
import session.reminder.SessionReminderConfiguration
import tracking.TrackingConfiguration
import app.update.UpdateDependencies
import polygon.StatesPolygonConfiguration
import strings.StringUtils

/**
 * sdk supplies the feature switches that decide which state-specific keys are fetched, network
 * performs the requests, remoteConfigurationProvider lists the keys for each batch, and
 * environmentProvider supplies the base address used to resolve vertical-selection image paths.
 */
class AppConfigurationManager(
    private val sdk: ModuleConfigRegistry,
    private val network: NetworkClient,
    private val remoteConfigurationProvider: RemoteConfigSource,
    internal val featureConfigurationManager: FeatureSwitchApplier,
    internal val environmentProvider: EnvironmentProvider,
    private val versionManager: UpdateDependencies,
    internal val cachingInterceptor: CachingInterceptor,
) : ConfigRepository {

    /**
     * Assigned only at the end of a fully successful prepareStateSpecificConfigs, from the three
     * footer properties below; reading it earlier throws.
     */
    override lateinit var configuration: ContentEntry

    override lateinit var stateConfirmingConfiguration: ThemeProvider
        internal set

    override lateinit var cookieConsentContent: CookieConsentConfiguration
        internal set

    lateinit var footerConfigs: FooterConfig
    lateinit var footerLocalisableConfigs: Map<String, String>
    lateinit var footerLinksConfigs: Map<String, String>
    /**
     * Fetched only when the network module's advanced bot protection switch is on, so it stays
     * null with the switch off or until a fetch succeeds.
     */
    override var advancedLorroNoConfig: LorroNoConfiguration? = null
        internal set

    override lateinit var verticalSelectionConfiguration: TrackingProvider
        internal set

    override lateinit var stateListConfiguration: AppInfoProvider
        internal set

    /**
     * Fetched only when PAYMENTS_MICROAPP_REMOTE_CONFIG is enabled; null until such a fetch
     * succeeds.
     */
    override var paymentsMicroAppConfiguration: PaymentsMicroAppConfiguration? = null
        internal set

    /**
     * Fetched only when REMOTE_CONFIGURABLE_SEARCH is enabled, so with that switch off this is
     * never assigned and reading it throws.
     */
    override lateinit var remoteSearchConfig: RemoteSearchConfig
        internal set

    /**
     * Fetched only when MFE_UNIFIED_FRAMEWORK is enabled; null otherwise or until a fetch
     * succeeds.
     */
    override var remoteMfeConfigList: RemoteMfeConfigList? = null
        internal set

    override lateinit var ventureFont: FontConfig
        internal set

    /**
     * Fetched only when SPORTS_VERTICAL_BADGE_AND_GROWL is enabled; null otherwise or until a
     * fetch succeeds.
     */
    override var sportsBadgeAndGrowlConfig: SportsBadgeAndGrowlConfig? = null
        internal set

    /**
     * Changed only through selectCurrency, which chooses from currencyConfigurations.
     */
    override var selectedCurrency: Currency? = null
        internal set

    /**
     * Starts empty, so selectCurrency changes nothing until this list has entries.
     */
    var currencyConfigurations: List<Currency> = emptyList()
        internal set

    /**
     * Fetched only when the OTP core feature is on; with it off this stays unassigned and reading
     * it throws.
     */
    override lateinit var otpConfiguration: OtpConfiguration
        internal set

    /**
     * Fetched only when MANAGE_MY_DETAILS is enabled; otherwise reading it throws.
     */
    override lateinit var manageMyDetailsConfiguration: ManageMyDetailsConfiguration
        internal set

    override lateinit var ballyRewardConfiguration: BallyGalvoLixConfiguration
        internal set

    override lateinit var xmppMessagesConfiguration: XmppMessagesConfiguration
        internal set

    /**
     * Nullable, so reading it before the state-agnostic batch has filled it gives null rather than
     * an exception.
     */
    override var geolocationConfiguration: GeoLocationConfiguration? = null
        internal set

    override lateinit var limitNearingBreachConfiguration: LimitNearingBreachConfiguration
        internal set

    override lateinit var soldaVanMenuConfiguration: SoldaVanMenuConfiguration
        internal set

    override lateinit var linksConfiguration: LinksConfiguration
        internal set

    /**
     * Filled from the same TRACKING_CONFIG key as adobeConfiguration, but by a separate fetch that
     * can succeed or fail on its own.
     */
    override lateinit var trackingConfiguration: TrackingConfiguration
        internal set

    /**
     * Assigned only by isStatesPolygonConfigFetchedAsync, so reading it before a successful fetch
     * throws UninitializedPropertyAccessException.
     */
    lateinit var featureFlagsConfiguration: StatesPolygonConfiguration

    /**
     * Check hasAdobeConfiguration before reading, because this fetch can fail while the tracking
     * fetch for the same key succeeds.
     */
    override lateinit var adobeConfiguration: AdobeConfiguration
        internal set

    override lateinit var localisableConfiguration: LocalisableConfiguration
        internal set

    override var campaignConfiguration: CampaignConfiguration? = null
        internal set

    /**
     * Fetched only when NATIVE_SESSION_REMINDER is enabled; otherwise reading it throws.
     */
    override lateinit var sessionReminderConfiguration: SessionReminderConfiguration
        internal set

    override var lobbyCacheConfiguration: LobbyCacheConfig? = null
        internal set

    /**
     * Takes the first currency whose code equals currencyIso and keeps the previous selection when
     * none matches. For example, with [USD, EUR] loaded and USD selected, "GBP" leaves USD
     * selected and "EUR" switches to EUR.
     */
    override fun selectCurrency(currencyIso: String) {
        selectedCurrency = currencyConfigurations.firstOrNull { it.code == currencyIso } ?: selectedCurrency
    }

    /**
     * Sends a request to path with default settings and no parameters and returns the raw response
     * field untyped; getConfig is what narrows it.
     */
    suspend fun <T : Any> performNetworkRequest(
        path: String,
        type: Class<T>
    ): Any? {
        val response = network.sendWithDefaults(url = path, params = null, clazz = type)
        return response.response
    }

    /**
     * Returns the payload only when the request yields NetworkResult.Success. Any other outcome,
     * including a null response, becomes null, which every is...FetchedAsync method treats as a
     * failed fetch.
     */
    suspend fun <T : Any> getConfig(
        configKey: ConfigKey,
        type: Class<T>
    ): T? {
        val result = performNetworkRequest(configKey.path, type)
        // Type erasure means the cast checks only that the result is a Success, not that its data
        // is a T; that relies on the request having used the same Class.
        @Suppress("UNCHECKED_CAST")
        return (result as? NetworkResult.Success<T>)?.data
    }

    /**
     * Starts one async fetch per recognised state-agnostic key in the given scope, so the fetches
     * run concurrently. Each fetch writes a different property, so they do not overwrite one
     * another.
     */
    override suspend fun prepareStateAgnosticConfigs(scope: CoroutineScope): Boolean {
        // Elements are nullable so an unrecognised key can add a null placeholder that is dropped
        // before awaiting.
        val fetchResult = mutableListOf<Deferred<Boolean>?>()
        remoteConfigurationProvider.getStateAgnosticConfigs().forEach { configKey ->
            fetchResult.add(
                when (configKey.key) {
                    StateAgnosticRemoteAppConfiguration.GEOLOCATION_CONFIG -> {
                        scope.async {
                            isGeolocationConfigFetchedAsync(configKey)
                        }
                    }

                    StateAgnosticRemoteAppConfiguration.STATE_LIST -> {
                        scope.async {
                            isStateListFetchedAsync(configKey)
                        }
                    }

                    StateAgnosticRemoteAppConfiguration.FEATURE_CONFIG -> {
                        scope.async {
                            isFeatureConfigFetchedAsync(configKey)
                        }
                    }

                    StateAgnosticRemoteAppConfiguration.STATE_CONFIRMING_CONFIG -> {
                        scope.async {
                            isStateConfirmingConfigFetchedAsync(configKey)
                        }
                    }

                    StateAgnosticRemoteAppConfiguration.VERTICAL_SELECTION_CONFIG -> {
                        scope.async {
                            isVerticalSelectionConfigFetchedAsync(configKey)
                        }
                    }

                    StateAgnosticRemoteAppConfiguration.CURRENCY_CONFIG -> {
                        scope.async {
                            isDefaultCurrencyConfigFetchedAsync(configKey)
                        }
                    }

                    StateAgnosticRemoteAppConfiguration.STATES_POLYGON -> {
                        scope.async {
                            isStatesPolygonConfigFetchedAsync(configKey)
                        }
                    }

                    StateAgnosticRemoteAppConfiguration.VENTURE_FONT -> {
                        scope.async {
                            isFontConfigFetchedAsync(configKey)
                        }
                    }

                    StateAgnosticRemoteAppConfiguration.AVAILABLE_CURRENCIES -> {
                        scope.async {
                            isAvailableCurrenciesConfigurationFetchedAsync(configKey)
                        }
                    }


                    else -> {
                        // A key with no handler is ignored rather than failing the batch.
                        null
                    }
                }
            )
        }
        // awaitAll waits for every started fetch; if one throws, the exception propagates from
        // here instead of counting as false.
        val availableFetchResults = fetchResult.filterNotNull().awaitAll()
        // all is true on an empty list, so a key list with no recognised entries reports success.
        // Results [true, false, true] give false.
        return availableFetchResults.all {
            it
        }
    }

    /**
     * Same pattern as the state-agnostic batch, with two differences. Several keys are fetched
     * only when their feature switch is on, and a successful batch also builds configuration from
     * the footer properties.
     */
    override suspend fun prepareStateSpecificConfigs(scope: CoroutineScope): Boolean {
        val fetchResult = mutableListOf<Deferred<Boolean>?>()
        remoteConfigurationProvider.getStateSpecificConfigs().forEach { configKey ->
            fetchResult.add(
                when (configKey.key) {
                    StateSpecificRemoteAppConfiguration.FOOTER_CONFIG -> {
                        scope.async {
                            isFooterConfigFetchedAsync(configKey)
                        }
                    }

                    StateSpecificRemoteAppConfiguration.LINKS_CONFIG -> {
                        scope.async {
                            isFooterLinkConfigFetchedAsync(configKey)
                        }
                    }

                    StateSpecificRemoteAppConfiguration.LOCALISABLE_CONFIG -> {
                        scope.async {
                            isFooterLocalisableFetchedAsync(configKey)
                        }
                    }

                    StateSpecificRemoteAppConfiguration.COOKIE_CONSENT_CONFIG -> {
                        scope.async {
                            isCookieConsentConfigFetchedAsync(configKey)
                        }
                    }

                    StateSpecificRemoteAppConfiguration.OTP_CONFIG -> {
                        // With OTP off, null is added, so this key neither runs a fetch nor
                        // affects the batch result.
                        if (sdk.coreConfig.isFeatureEnabled(CoreFeatures.OTP)) {
                            scope.async {
                                isOTPConfigFetchedAsync(configKey)
                            }
                        } else {
                            null
                        }
                    }

                    StateSpecificRemoteAppConfiguration.LITTLE_MAN_MENU_CONFIG -> {
                        scope.async {
                            isSoldaVanMenuConfigFetchedAsync(configKey)
                        }
                    }

                    StateSpecificRemoteAppConfiguration.MANAGE_MY_DETAILS_CONFIG -> {
                        if (sdk.coreConfig.isFeatureEnabled(CoreFeatures.MANAGE_MY_DETAILS)) {
                            scope.async {
                                isManageMyDetailsConfigFetchedAsync(configKey)
                            }
                        } else {
                            null
                        }
                    }

                    StateSpecificRemoteAppConfiguration.BALLY_REWARD_CONFIG -> {
                        scope.async {
                            isBallyRewardConfigFetchedAsync(configKey)
                        }
                    }

                    StateSpecificRemoteAppConfiguration.XMPP_MESSAGES -> {
                        scope.async {
                            isXmppMessagesFetchedAsync(configKey)
                        }
                    }

                    StateSpecificRemoteAppConfiguration.TRACKING_CONFIG -> {
                        // The tracking key feeds both the tracking and the Adobe configuration.
                        fetchResult.add(
                            scope.async {
                                isTrackingConfigFetchedAsync(configKey)
                            }
                        )

                        // A when branch yields one value, so the tracking fetch is added to the
                        // list directly and the Adobe fetch is returned for forEach to add. One
                        // key thus contributes two results, with tracking first.
                        scope.async {
                            isAdobeConfigFetchedAsync(configKey)
                        }
                    }

                    StateSpecificRemoteAppConfiguration.ADVANCED_BOT_PROTECTION_CONFIG -> {
                        // This switch is read from the module registered as "network", unlike the
                        // other switches here, which come from coreConfig.
                        if (sdk.getModuleByName("network").isFeatureEnabled(NetworkFeatures.ADVANCED_BOT_PROTECTION)) {
                            scope.async {
                                isAdvancedLorroNoConfigurationFetchedAsync(
                                    configKey
                                )
                            }
                        } else {
                            null
                        }
                    }

                    StateSpecificRemoteAppConfiguration.SESSION_REMINDER_CONFIG -> {
                        if (sdk.coreConfig.isFeatureEnabled(CoreFeatures.NATIVE_SESSION_REMINDER)) {
                            scope.async {
                                isSessionReminderConfFetchedAsync(configKey)
                            }
                        } else {
                            null
                        }
                    }

                    StateSpecificRemoteAppConfiguration.PAYMENTS_MICROAPP_CONFIG -> {
                        if (sdk.coreConfig.isFeatureEnabled(CoreFeatures.PAYMENTS_MICROAPP_REMOTE_CONFIG)) {
                            scope.async {
                                isPaymentsMicroAppConfigFetchedAsync(configKey)
                            }
                        } else {
                            null
                        }
                    }

                    StateSpecificRemoteAppConfiguration.MFE_CONFIG -> {
                        if (sdk.coreConfig.isFeatureEnabled(CoreFeatures.MFE_UNIFIED_FRAMEWORK)) {
                            scope.async {
                                isRemoteMfeConfigFetchedAsync(configKey)
                            }
                        } else {
                            null
                        }
                    }

                    StateSpecificRemoteAppConfiguration.SPORTS_VERTICAL_BADGE_AND_GROWL -> {
                        if (sdk.coreConfig.isFeatureEnabled(CoreFeatures.SPORTS_VERTICAL_BADGE_AND_GROWL)) {
                            scope.async {
                                isSportsBadgeAndGrowlConfigFetchedAsync(configKey)
                            }
                        } else {
                            null
                        }
                    }

                    StateSpecificRemoteAppConfiguration.SEARCH_CONFIG -> {
                        if (sdk.coreConfig.isFeatureEnabled(CoreFeatures.REMOTE_CONFIGURABLE_SEARCH)) {
                            scope.async {
                                isRemoteSearchConfigFetchedAsync(configKey)
                            }
                        } else {
                            null
                        }
                    }

                    StateSpecificRemoteAppConfiguration.LOBBY_CACHE -> {
                        scope.async {
                            isLobbyCacheConfigFetchedAsync(configKey)
                        }
                    }

                    StateSpecificRemoteAppConfiguration.CAMPAIGN_CONFIG -> {
                        scope.async {
                            isCampaignConfigFetchedAsync(configKey)
                        }
                    }

                    StateSpecificRemoteAppConfiguration.LIMIT_NEARING_BREACH_CONFIG -> {
                        scope.async {
                            isLimitNearingBreachConfigFetchedAsync(configKey)
                        }
                    }

                    else -> {
                        null
                    }
                }
            )
        }
        val fetchResults = fetchResult.filterNotNull().awaitAll()
        // Any false result returns here before configuration is rebuilt, so the previous
        // configuration stays in place. Properties whose fetches did succeed have already been
        // updated.
        if (fetchResults.any { !it }) {
            return false
        }

        // Reads the three footer lateinit properties. If any was never assigned, for example
        // because its key was absent from the state-specific list, this throws
        // UninitializedPropertyAccessException. An empty set of started fetches also reaches this
        // point.
        configuration = ContentEntry(
            footerConfigs,
            footerLinksConfigs,
            footerLocalisableConfigs
        )

        return true
    }

    /**
     * Uses the property reference's isInitialized, so callers can test for the Adobe configuration
     * without triggering the lateinit exception.
     */
    override val hasAdobeConfiguration: Boolean
        get() = ::adobeConfiguration.isInitialized

    /**
     * Stores the result in featureFlagsConfiguration and returns true only when data arrived. On
     * failure, any earlier value is kept.
     */
    suspend fun isStatesPolygonConfigFetchedAsync(request: ConfigKey): Boolean {
        val appContext = getConfig(request, StatesPolygonConfiguration::class.java)
        appContext?.let { featureFlagsConfiguration = it }
        return appContext != null
    }

    /**
     * Same pattern as the other fetches: assign on non-null, then report whether a value was
     * received.
     */
    suspend fun isTrackingConfigFetchedAsync(request: ConfigKey): Boolean {
        val result = getConfig(request, TrackingConfiguration::class.java)
        result?.let { trackingConfiguration = it }
        return result != null
    }

    suspend fun isVerticalSelectionConfigFetchedAsync(request: ConfigKey): Boolean {
        val result = getConfig(request, TrackingProvider::class.java)
        // Only the stored copy has rewritten image fields. The Boolean result still depends only
        // on whether the fetch returned data.
        result?.let {
            // Both values are resolved against the environment's base address
            verticalSelectionConfiguration = it.copy(
                backgroundImageUrl = StringUtils.combine(environmentProvider.getBaseUrl(), it.backgroundImageUrl),
                imageUrlTemplate = StringUtils.combine(environmentProvider.getBaseUrl(), it.imageUrlTemplate)
            )
        }
        return result != null
    }

    suspend fun isXmppMessagesFetchedAsync(request: ConfigKey): Boolean {
        val result = getConfig(request, XmppMessagesConfiguration::class.java)
        result?.let { xmppMessagesConfiguration = it }
        return result != null
    }

    /**
     * Expression-bodied form of the same pattern: also assigns on a non-null result, and the
     * comparison with null turns it into the success flag.
     */
    suspend fun isStateListFetchedAsync(request: ConfigKey): Boolean =
        getConfig(request, AppInfoProvider::class.java)?.also { stateListConfiguration = it } != null

    suspend fun isStateConfirmingConfigFetchedAsync(request: ConfigKey): Boolean =
        getConfig(request, ThemeProvider::class.java)?.also { stateConfirmingConfiguration = it } != null

    /**
     * Started only when the OTP feature is enabled; see prepareStateSpecificConfigs.
     */
    suspend fun isOTPConfigFetchedAsync(request: ConfigKey): Boolean =
        getConfig(request, OtpConfiguration::class.java)?.also { otpConfiguration = it } != null

    /**
     * Started only when NATIVE_SESSION_REMINDER is enabled.
     */
    suspend fun isSessionReminderConfFetchedAsync(request: ConfigKey): Boolean =
        getConfig(request, SessionReminderConfiguration::class.java)?.also { sessionReminderConfiguration = it } != null

    /**
     * Started only when PAYMENTS_MICROAPP_REMOTE_CONFIG is enabled.
     */
    suspend fun isPaymentsMicroAppConfigFetchedAsync(request: ConfigKey): Boolean =
        getConfig(request, PaymentsMicroAppConfiguration::class.java)?.also { paymentsMicroAppConfiguration = it } != null

    /**
     * Started only when MFE_UNIFIED_FRAMEWORK is enabled.
     */
    suspend fun isRemoteMfeConfigFetchedAsync(request: ConfigKey): Boolean =
        getConfig(request, RemoteMfeConfigList::class.java)?.also { remoteMfeConfigList = it } != null

    /**
     * Started only when SPORTS_VERTICAL_BADGE_AND_GROWL is enabled.
     */
    suspend fun isSportsBadgeAndGrowlConfigFetchedAsync(request: ConfigKey): Boolean =
        getConfig(request, SportsBadgeAndGrowlConfig::class.java)?.also { sportsBadgeAndGrowlConfig = it } != null

    /**
     * Started only when REMOTE_CONFIGURABLE_SEARCH is enabled. A false result here fails the whole
     * state-specific batch.
     */
    suspend fun isRemoteSearchConfigFetchedAsync(request: ConfigKey): Boolean =
        getConfig(request, RemoteSearchConfig::class.java)?.also { remoteSearchConfig = it } != null
}
