/*
 * Holds the current venture's remote configuration: side menus, feature flags, lobby bucket data
 * and video banner data. init() starts every fetch. Each RemoteConfigHelper callback parses JSON
 * with Gson, keeps the entry whose ventureName equals VentureUtils.findVentureName1(), stores it
 * in a public field, then calls the listeners registered through listenConfigUpdate with a
 * ConfigType. Readers such as getSideMenu, isFeatureEnabled and the feature-backed properties only
 * read those fields, so they give null or defaults until a fetch has finished. A global refresh
 * runs init() again, and a Firebase update listener re-parses feature flags whenever a key
 * containing "feature_flags" changes.
 */
package com.velnedex.core.managers

import com.velnedex.core.R
import com.velnedex.core.api.DefaultApiManager
import com.velnedex.core.api.performCall
import com.velnedex.core.api.retryIO
import com.velnedex.core.helpers.GlobalAppRefreshHelper
import com.velnedex.core.helpers.RemoteConfigHelper
import com.velnedex.core.legacy.lobby.casino.model.Bucket
import com.velnedex.core.legacy.lobby.casino.model.RemoteLobbyConfiguration
import com.velnedex.core.legacy.lobby.casino.model.VideoBannerConfiguration
import com.velnedex.core.legacy.lobby.casino.model.VideoBucket
import com.velnedex.core.legacy.network.model.CustomProperties
import com.velnedex.core.legacy.network.model.WelrorelConfiguration
import com.velnedex.core.legacy.network.model.Features
import com.velnedex.core.legacy.network.model.JackpotConfiguration
import com.velnedex.core.legacy.network.model.MaintenancePopupConfiguration
import com.velnedex.core.legacy.network.model.MenuStructure
import com.velnedex.core.legacy.network.model.OTPConfiguration
import com.velnedex.core.legacy.network.model.RemoteFeatures
import com.velnedex.core.legacy.network.model.RemoteSideMenu
import com.velnedex.core.legacy.network.model.RemoteSideMenuConfiguration
import com.velnedex.core.legacy.network.model.XMPPConfiguration
import com.velnedex.core.legacy.network.model.XMPPRemoteConfigMessageKeys
import com.velnedex.core.legacy.network.model.categories.Category
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.utils.LogUtils
import com.velnedex.core.utils.VentureUtils
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.ConfigUpdateListenerRegistration
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.gson.Gson
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import uk.co.elrara.android.boilerplate.Boilerplate

@Suppress("unused")
object RemoteVentureConfigurationManager : GlobalAppRefreshHelper.OnGlobalAppRefreshListener {

    /**
     * Passed to the outer launch in init(). A failure in either inner fetch fails that outer
     * coroutine and cancels its sibling fetch, and the throwable ends up here and is printed
     * instead of being rethrown.
     */
    private val exceptionHandler: CoroutineExceptionHandler =
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
            CoroutineExceptionHandler {
            override fun handleException(
                context: CoroutineContext,
                exception: Throwable
            ) {
                exception.printStackTrace()
            }
        }

    /**
     * Fetch coroutines run on the IO dispatcher. With the SupervisorJob, one failed init() launch
     * does not cancel the scope, so later init() calls can still launch.
     */
    private val scope =
        CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * The fields below are written from fetch callbacks and IO coroutines. Each stays null until
     * its first successful fetch.
     */
    var sideMenuConfiguration: RemoteSideMenu? = null
    /**
     * The variant getSideMenu uses when the caller passes suppressed = true.
     */
    var sideMenuSupressedConfiguration: RemoteSideMenu? = null
    var featureConfigurations: Features? = null
    var remoteLobbyConfiguration: List<RemoteLobbyConfiguration>? = null
    var lobbyVideoBannerData: List<VideoBannerConfiguration>? = null

    /**
     * The JvmName on the accessors stops the generated getter from clashing with the explicit
     * getCustomProperties() below, which has the same JVM signature. Java callers use
     * customProperties().
     */
    @get:JvmName("customProperties")
    @set:JvmName("customProperties")
    var customProperties: CustomProperties? = null
    fun getCustomProperties() = customProperties
    @get:JvmName("customCategories")
    @set:JvmName("customCategories")
    var customCategories: List<Category>? = null
    fun getCustomCategories() = customCategories

    /**
     * One Gson instance is shared by every parse in this object.
     */
    private val jsonConverter: Gson = Gson()

    /**
     * listenConfigUpdate appends to this list and nothing here removes entries. A callback
     * registered twice is called twice.
     */
    private val listeners = ArrayList<(type: ConfigType) -> Unit>()

    /**
     * Kept so that listenToRemoteConfigChanges can remove the previous registration first, which
     * leaves a single Firebase listener however often init() runs.
     */
    private var configUpdateRegistration: ConfigUpdateListenerRegistration? = null

    /**
     * Runs on first access to the object. It only registers for global refresh and starts no
     * fetch; fetches begin when init() or onRefresh runs.
     */
    init {
        GlobalAppRefreshHelper.addRefreshListener(this)
    }

    /**
     * Every call starts fresh fetches and replaces the Firebase update listener. onRefresh
     * calls this again on each global refresh.
     */
    fun init() {
        fetchSideMenuConfiguration()
        fetchFeatureFlags()
        listenToRemoteConfigChanges()
        fetchSideMenuWithExclusions()
        fetchCustomUrls()
        // The two inner launches fetch lobby buckets and video banners at the same time through
        // retryIO. Their results are assigned on an IO thread, and no ConfigType is sent for them.
        scope.launch(exceptionHandler) {
            launch {
                remoteLobbyConfiguration = retryIO {
                    val call = DefaultApiManager.getRemoteLobbyBucketConfig()
                    call.performCall(this)
                }
            }
            launch {
                lobbyVideoBannerData = retryIO {
                    val call = DefaultApiManager.getVideoBannerConfig()
                    call.performCall(this)
                }
            }
        }
    }

    /**
     * Callbacks run on whichever thread delivers the fetch result, in the order they were added.
     */
    fun listenConfigUpdate(_callback: (type: ConfigType) -> Unit) {
        listeners.add(_callback)
    }

    /**
     * If the JSON has no entry for this venture, first throws NoSuchElementException and the catch
     * keeps the previous value without notifying. If the parse yields null or null configurations,
     * the field becomes null and listeners are still notified.
     */
    fun fetchSideMenuWithExclusions() {
        RemoteConfigHelper.fetchRemoteSuppressedSideMenuConfiguration { config ->
            try {
                val remoteConfiguration: RemoteSideMenuConfiguration? =
                    jsonConverter.fromJson(config, RemoteSideMenuConfiguration::class.java)
                sideMenuSupressedConfiguration =
                    remoteConfiguration?.configurations?.first { it.ventureName == VentureUtils.findVentureName1() }

                notifyConfigUpdate(ConfigType.SIDE_MENU_EXCLUSIONS)
            } catch (e: Exception) {
                LogUtils.e(e.message)
            }
        }
    }

    /**
     * Same parsing and failure handling as fetchSideMenuWithExclusions, but it writes the
     * unsuppressed menu and sends SIDE_MENU.
     */
    fun fetchSideMenuConfiguration() {
        RemoteConfigHelper.fetchRemoteSideMenuConfiguration { config ->
            try {
                val remoteConfiguration: RemoteSideMenuConfiguration? =
                    jsonConverter.fromJson(config, RemoteSideMenuConfiguration::class.java)
                sideMenuConfiguration =
                    remoteConfiguration?.configurations?.first { it.ventureName == VentureUtils.findVentureName1() }

                notifyConfigUpdate(ConfigType.SIDE_MENU)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Picks the remote config key by environment: live first, then PP, and dev for anything else.
     * listenToRemoteConfigChanges builds the same key, so the two must stay in step.
     */
    fun fetchFeatureFlags() {
        val remoteConfig = Boilerplate.getContext().getString(
            when {
                VentureUtils.isLiveEnvironment() -> R.string.remote_config_features_live
                VentureUtils.isPPEnvironment() -> R.string.remote_config_features_pp
                else -> R.string.remote_config_features_dev
            }
        )
        RemoteConfigHelper.fetchRemoteConfiguration(remoteConfig) { config ->
            try {
                // Throws on malformed JSON or when no entry matches this venture. Either way the
                // exception skips the FEATURE_FLAGS notification.
                deserializeFeatures(config)
                notifyConfigUpdate(ConfigType.FEATURE_FLAGS)
            } catch (e: Exception) {
                LogUtils.e(e.message)
            }
        }
    }

    /**
     * Reacts only when an updated key name contains "feature_flags". It then activates the fetched
     * values and re-parses the environment's feature key into featureConfigurations, without
     * calling notifyConfigUpdate.
     */
    fun listenToRemoteConfigChanges() {
        val firebaseInstance = FirebaseRemoteConfig.getInstance()
        val remoteConfig = Boilerplate.getContext().getString(
            when {
                VentureUtils.isLiveEnvironment() -> R.string.remote_config_features_live
                VentureUtils.isPPEnvironment() -> R.string.remote_config_features_pp
                else -> R.string.remote_config_features_dev
            }
        )
        // Remove before adding so that repeated init() calls do not stack Firebase listeners.
        configUpdateRegistration?.remove()
        configUpdateRegistration = firebaseInstance.addOnConfigUpdateListener(
            object : ConfigUpdateListener {
                override fun onUpdate(configUpdate: ConfigUpdate) {
                    LogUtils.d("Updated keys: ${configUpdate.updatedKeys}")
                    if (configUpdate.updatedKeys.any { it.contains("feature_flags") }) {
                        // Activation must finish before getString, or getString would return the
                        // previously active value. The listener runs whether activation succeeds
                        // or fails.
                        firebaseInstance.activate().addOnCompleteListener {
                            try {
                                val value: String =
                                    firebaseInstance.getString(remoteConfig)
                                deserializeFeatures(value)
                            } catch (e: Exception) {
                                LogUtils.e(e.message)
                            }
                        }
                    }
                }

                override fun onError(error: FirebaseRemoteConfigException) {
                    LogUtils.e(
                        "Config update error: $error"
                    )
                }
            }
        )
    }

    /**
     * Returns the features of the entry matching this venture. featureConfigurations changes only
     * when that result is non-null, so an entry with null features keeps the previous flags. When
     * no entry matches, first throws to the caller.
     */
    fun deserializeFeatures(config: String): Features? {
        val remoteFeatures: RemoteFeatures? = jsonConverter.fromJson(config, RemoteFeatures::class.java)
        val thisFeatures = remoteFeatures?.configurations?.first { it.ventureName == VentureUtils.findVentureName1() }?.features
        if (thisFeatures != null) {
            featureConfigurations = thisFeatures
        }

        return thisFeatures
    }

    /**
     * Null while lobby data is not loaded or when no entry has this key. Without an argument it
     * looks up "slideBanner".
     */
    fun getRemoteBannerBucket(key: String = "slideBanner"): Bucket? {
        return remoteLobbyConfiguration?.firstOrNull { it.key == key }?.remoteBucketConfig
    }

    fun getVideoBucket(url: String): VideoBucket? {
        // Matches by substring: a tileType "abc" matches the url "x/abc/y". The first matching
        // entry in list order wins.
        return lobbyVideoBannerData?.firstOrNull { url.contains(it.tileType) }?.videoBucket
    }

    /**
     * suppressed chooses the exclusions menu or the normal menu, and loggedIn chooses the
     * logged-in or logged-out variant. Missing data gives null rather than falling back to the
     * other menu.
     */
    fun getSideMenu(loggedIn: Boolean, suppressed: Boolean): MenuStructure? {
        return if (suppressed && loggedIn) {
            sideMenuSupressedConfiguration?.menuLoggedIn?.let { MenuStructure(it) }
        } else if (suppressed && !loggedIn) {
            sideMenuSupressedConfiguration?.menuLoggedOut?.let { MenuStructure(it) }
        } else if (!suppressed && loggedIn) {
            sideMenuConfiguration?.menuLoggedIn?.let { MenuStructure(it) }
        } else {
            sideMenuConfiguration?.menuLoggedOut?.let { MenuStructure(it) }
        }
    }

    /**
     * Reads whatever featureConfigurations holds at the moment of the call, so before the first
     * fetch every flag takes its default.
     */
    fun isFeatureEnabled(feature: Feature): Boolean {
        return isFeatureEnabled(featureConfigurations, feature)
    }

    /**
     * A missing Features or missing nested configuration gives false, with three exceptions:
     * POINTS_ENABLED falls back to the venture configuration, and UPDATE_BANK_DETAILS_PL and
     * STARTDATE_TODAY default to true. PAYMENTS_LOBBY_RG_URL, TIME_ZONE and SHARED_PREFERENCE_KEYS
     * reach the else branch and return false.
     */
    fun isFeatureEnabled(features: Features?, feature: Feature): Boolean {
        return when (feature) {
            Feature.FEATURE_STANDALONE_OXA -> {
                features?.onboardingExperienceAppConfiguration?.standaloneOXAFlowEnabled ?: false
            }

            Feature.FEATURE_DYNAMIC_DFG -> features?.dynamicDFG ?: false
            Feature.FEATURE_MARKETING_SUPPRESSION -> {
                features?.marketingSuppressionSupported ?: false
            }
            Feature.FEATURE_COMMUNITY_JACKPOT -> features?.communityJackpotEnabled ?: false

            Feature.FEATURE_VOICE_SEARCH -> {
                features?.voiceSearchEnabled ?: false
            }

            Feature.FEATURE_AF_UNIFIED_DEEPLINK -> {
                features?.afUnifiedDeepLinkEnabled ?: false
            }

            Feature.FEATURE_POINTS_ENABLED -> {
                // The fallback also applies when features is present but pointsEnabled is null.
                features?.pointsEnabled ?: CoreApplication.getVentureConfiguration().pointsEnabled
            }

            Feature.FEATURE_WELROREL -> {
                features?.welrorelConfiguration?.isEnabled ?: false
            }

            Feature.FEATURE_PAYMENT_HISTORY_APP -> {
                features?.paymentHistoryAppEnabled ?: false
            }

            Feature.FEATURE_UPDATE_BANK_DETAILS_PL -> {
                features?.updateBankDetailsPL ?: true
            }

            Feature.FEATURE_STARTDATE_TODAY -> {
                features?.startDateIncludesToday ?: true
            }

            Feature.FEATURE_EXPIRYDATE_TODAY -> {
                features?.expiryDateIncludesToday ?: false
            }

            Feature.FEATURE_MOBILE_VERIFICATION -> {
                features?.mobileVerification ?: false
            }

            Feature.FEATURE_COOKIES_POPUP -> {
                features?.cookiesPopup ?: false
            }

            Feature.FEATURE_REMEMBER_THIS_DEVICE -> {
                features?.otpConfiguration?.rememberThisDeviceEnabled ?: false
            }

            Feature.FEATURE_RESEND_OTP -> {
                features?.otpConfiguration?.resendOtpEnabled ?: false
            }

            Feature.FEATURE_TRANSITION_POPUP -> {
                features?.maintenancePopupConfiguration?.transitionPopup ?: false
            }

            Feature.FEATURE_SHUTDOWN_POPUP -> {
                features?.maintenancePopupConfiguration?.shutDownPopup ?: false
            }

            else -> false
        }
    }

    /**
     * Only PAYMENTS_LOBBY_RG_URL maps to a URL. Every other feature returns null.
     */
    fun getFeatureUrl(feature: Feature): String? {
        return when (feature) {
            Feature.FEATURE_PAYMENTS_LOBBY_RG_URL -> featureConfigurations?.paymentsLobbyRGUrl
            else -> null
        }
    }

    val xmppWebSocketConfig: XMPPConfiguration?
        get() = featureConfigurations?.xmppWebSocketConfig

    val xmppRemoteConfigKeys: XMPPRemoteConfigMessageKeys?
        get() = featureConfigurations?.xmppRemoteConfigMessageKeys

    /**
     * "UTC" is used when flags are not loaded or timeZone is null.
     */
    val remoteTimeZoneConfig: String
        get() = featureConfigurations?.timeZone ?: "UTC"

    val welrorelConfiguration: WelrorelConfiguration?
        get() = featureConfigurations?.welrorelConfiguration

    /**
     * The JvmName stops the getter from clashing with getOTPConfiguration(), and otpConfiguration
     * below is a plain alias of this property.
     */
    @get:JvmName("oTPConfiguration")
    val oTPConfiguration: OTPConfiguration?
        get() = featureConfigurations?.otpConfiguration

    fun getOTPConfiguration() = oTPConfiguration

    val otpConfiguration: OTPConfiguration? get() = oTPConfiguration

    @get:JvmName("maintenancePopupConfiguration")
    val maintenancePopupConfiguration: MaintenancePopupConfiguration?
        get() = featureConfigurations?.maintenancePopupConfiguration

    fun getMaintenancePopupConfiguration() = maintenancePopupConfiguration

    val jackpotConfiguration: JackpotConfiguration?
        get() = featureConfigurations?.jackpotConfiguration


    @get:JvmName("supportChatReplacementRedirectionURL")
    val supportChatReplacementRedirectionURL: String?
        get() = featureConfigurations?.supportChatReplacementRedirectionURL

    fun getSupportChatReplacementRedirectionURL() = supportChatReplacementRedirectionURL

    /**
     * Calls the listeners synchronously on the caller's thread, in registration order.
     */
    fun notifyConfigUpdate(type: ConfigType) {
        listeners.forEach {
            it(type)
        }
    }

    override fun onRefresh() {
        init()
    }

    /**
     * Does nothing, so the call to it from init() has no effect.
     */
    fun fetchCustomUrls() {
        // Intentionally empty.
    }


    /**
     * Always null, because getCustomRemoteCookies returns null.
     */
    @get:JvmName("customRemoteCookiesProperty")
    val customRemoteCookies: Map<String, String>? get() = getCustomRemoteCookies()
    fun getCustomRemoteCookies(): Map<String, String>? {
        return null
    }

    /**
     * Always returns an empty array.
     */
    fun getSharedpreferenceKeys(): Array<String> {
        return arrayOf()
    }

    /**
     * Fetch methods send SIDE_MENU, SIDE_MENU_EXCLUSIONS and FEATURE_FLAGS. No shown code sends
     * CUSTOM_URLS.
     */
    enum class ConfigType {
        SIDE_MENU,
        SIDE_MENU_EXCLUSIONS,
        FEATURE_FLAGS,
        CUSTOM_URLS
    }

    /**
     * isFeatureEnabled handles the boolean flags and getFeatureUrl handles PAYMENTS_LOBBY_RG_URL.
     * An entry added here returns false or null until a branch is written for it.
     */
    enum class Feature {
        FEATURE_DYNAMIC_DFG,
        FEATURE_STANDALONE_OXA,
        FEATURE_MARKETING_SUPPRESSION,
        FEATURE_COMMUNITY_JACKPOT,
        FEATURE_POINTS_ENABLED,
        FEATURE_PAYMENTS_LOBBY_RG_URL,
        FEATURE_VOICE_SEARCH,
        FEATURE_PAYMENT_HISTORY_APP, 
        FEATURE_AF_UNIFIED_DEEPLINK, 
        FEATURE_TIME_ZONE, 
        FEATURE_WELROREL,
        FEATURE_SHARED_PREFERENCE_KEYS,
        FEATURE_UPDATE_BANK_DETAILS_PL,
        FEATURE_STARTDATE_TODAY,
        FEATURE_EXPIRYDATE_TODAY,
        FEATURE_COOKIES_POPUP,
        FEATURE_MOBILE_VERIFICATION,
        FEATURE_REMEMBER_THIS_DEVICE,
        FEATURE_RESEND_OTP,
        FEATURE_TRANSITION_POPUP,
        FEATURE_SHUTDOWN_POPUP
    }
}
