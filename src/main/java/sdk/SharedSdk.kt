package sdk

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import android.webkit.CookieManager
import android.webkit.URLUtil
import androidx.core.os.bundleOf
import casinoevent.CasinoEventProperties
import com.google.firebase.analytics.FirebaseAnalytics
import com.velnedex.ballybet.casino.contracts.model.CasinoFireBaseEventProperty
import api.HttpRequestClient
import app.device.DeviceInfoProvider
import app.features.appFeatures
import com.velnedex.ballybet.config.AppFeatures
import app.session3.SessionData
import com.velnedex.ballybet.casino.contracts.deviceinfo.DeviceType
import app.modules.ModuleConfigRegistry
import app.session3.SessionSource
import casinostorage.CasinoStorage
import com.velnedex.ballybet.features.utils.utils.UrlUtils
import cookies.CookieManager2
import cookies.CookiesApi
import core.features.FeatureConfig
import environment.EnvironmentProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import routes.VerifyRouteUseCase
import java.util.Locale

/**
 * The casino SDK facade: what the casino code asks of the app, each member handing on to the app
 * class that does the work (HTTP through NetworkApiImpl's HttpRequestClient, the session through
 * SessionApiImpl's SessionSource, storage through CasinoStorageRouter, URLs and site from the
 * selected environment, feature modules from the ModuleConfigRegistry, route checks through
 * RoutingApiImpl).
 */
class SharedSdk(
    val context: Context,
    val httpRequestClient: HttpRequestClient,
    private val environmentProvider: EnvironmentProvider,
    private val moduleConfigRegistry: ModuleConfigRegistry,
    val sessionSource: SessionSource,
    val storage: CasinoStorage,
    val verifyRouteUseCase: VerifyRouteUseCase,
    // casino lobby, promotions and offers: the app's cookie store (CookieJarImpl)
    private val cookieStore: CookieManager2,
) {
    val applicationContext: Context get() = context.applicationContext

    val client: HttpRequestClient get() = httpRequestClient
    val apiClient: HttpRequestClient get() = httpRequestClient

    fun getHttpClient(): HttpRequestClient = httpRequestClient

    @JvmName("storageApi")
    fun getStorage(): CasinoStorage = storage

    fun getModuleByName(name: String): FeatureConfig = moduleConfigRegistry.getModuleByName(name)

    val baseUrlProvider = BaseUrlProvider()
    val config = BaseUrlProvider()
    val siteConfig = SiteConfig()
    val deviceInfo = DeviceInfo()

    inner class BaseUrlProvider {
        fun getBaseUrl(): String = environmentProvider.getBaseUrl()

        fun baseUrl(): String = environmentProvider.getBaseUrl()
    }

    inner class SiteConfig {
        fun siteId(): String = environmentProvider.getBrandId()

        fun locale(): String = environmentProvider.getLocale()
    }

    inner class DeviceInfo {
        @SuppressLint("HardwareIds")
        fun deviceId(): String = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()

        fun language(): String = Locale.getDefault().language

        fun country(): String = Locale.getDefault().country

        fun getDeviceType(): DeviceType = DeviceInfoProvider(context).getDeviceType()

        /** The screen's width in dp, which picks the lobby's layout bucket. */
        val screenWidth: Int get() = context.resources.configuration.screenWidthDp
    }

    val personalisation = Personalisation()

    @get:JvmName("session")
    val session = Session()

    fun getSession(): Session = Session()

    fun getLocaleProvider(): LocaleProvider = LocaleProvider()

    // The jackpot amounts' locale
    @get:JvmName("localeProviderApi")
    val localeProvider: LocaleProvider get() = LocaleProvider()

    inner class Personalisation {
        fun isEnabled(): Boolean = moduleConfigRegistry.appFeatures().featureMap[AppFeatures.LOBBY_PERSONALISATION] == true
    }

    inner class Session {
        fun sessionFlow(): StateFlow<SessionData> = sessionSource.observeSession()

        fun counter(): StateFlow<SessionData> = sessionSource.observeSession()

        fun loggedInFlow(): StateFlow<Boolean> = sessionSource.observeLoggedIn()

        // casino lobby
        fun isLoggedIn(): Boolean = sessionSource.observeLoggedIn().value

        fun useDynamicSuggestions(): Boolean = personalisation.isEnabled()

        fun locale(): Locale = Locale.forLanguageTag(environmentProvider.getLocale().replace('_', '-'))
    }

    inner class LocaleProvider {
        val locale: String get() = environmentProvider.getLocale()

        // The locale jackpot amounts are formatted in
        fun currentLocale(): Locale = Locale.forLanguageTag(locale.replace('_', '-'))
    }

    // casino lobby, promotions and offers: web-view cookies, casino urls, the member's session
    val cookiesApi: CookiesApi = WebViewCookies()
    val urlApi: BaseUrlProvider get() = baseUrlProvider
    val casinoUrlApi = CasinoUrlApi()
    val stateHolder = StateHolder()

    inner class WebViewCookies : CookiesApi {
        override fun cookieManager(): CookieManager = CookieManager.getInstance()

        override fun setCookie(url: String, cookie: String) = cookieStore.setCookiesFromString(url, cookie)

        override fun syncCookies(url: String) = cookieStore.loadCookiesForWebView(url)
    }

    inner class CasinoUrlApi {
        fun baseUrl(): String = environmentProvider.getBaseUrl()

        /** The url with the given query parameters, the app's and the member's (UrlUtils.buildMemberUrl). */
        fun addParams(params: Map<String, String>?, url: String, memberId: String): String =
            UrlUtils(context).buildMemberUrl(params, url, memberId)
    }

    inner class StateHolder {
        fun sessionFlow(): StateFlow<SessionData> = sessionSource.observeSession()

        // casino search: whether the member is logged in (logged-in-only games show their flag)
        fun flagFlow(): StateFlow<Boolean> = sessionSource.observeLoggedIn()
    }

    // casino search: its catalogue's url and cache, the device
    @JvmName("deviceInfoApi")
    fun getDeviceInfo(): DeviceInfo = deviceInfo

    // casino lobby: the device whose width picks the layout bucket
    val breakpointProvider: DeviceInfo get() = deviceInfo

    fun getBucketPreference(): DeviceInfo = deviceInfo

    // casino game info: the device whose width picks the image's bucket
    val bucketingId: DeviceInfo get() = deviceInfo

    fun getSettings(): SearchSettings = SearchSettings()

    inner class SearchSettings {
        /** The search catalogue, by path on the casino server; [oldBaseUrl] stands for the device's platform. */
        val baseUrl: String = "api/gm/search/platforms/$PLATFORM"
        val oldBaseUrl: String? = PLATFORM

        /** Whether [baseUrl] is a whole url of its own rather than a path on the casino server. */
        fun isBaseUrlOverridden(): Boolean = URLUtil.isNetworkUrl(baseUrl)

        fun isLoggedIn(): Boolean = sessionSource.observeLoggedIn().value

        /** How long the search catalogue is kept before it is fetched again. */
        fun getCacheMinutes(): Int = 5

        /** The settings come from the app's module registry, which holds them at once: never loading, never failed. */
        fun isLoading(): Boolean = false

        fun isError(): Boolean = false
    }

    private companion object {
        const val PLATFORM = "{platform}"
    }

    // casino games: told when a game has been closed
    val gameFinished = GameFinished()

    inner class GameFinished {
        private val finished = MutableSharedFlow<Unit>()

        val events: SharedFlow<Unit> get() = finished

        suspend fun emit() = finished.emit(Unit)
    }

    // casino search: the member's login state, and where search finds its games
    val userSession = UserSession()
    val authState = AuthState()
    val cacheFlags = CacheFlags()

    inner class UserSession {
        val isLoggedIn: StateFlow<Boolean> get() = sessionSource.observeLoggedIn()
    }

    inner class AuthState {
        fun isLoggedIn(): Boolean = sessionSource.observeLoggedIn().value
    }

    inner class CacheFlags {
        /** Search reads the search catalogue (SearchCacheHandler) rather than the lobby's cached games. */
        fun isSearchCacheEnabled(): Boolean = true
    }

    // casino lobby: the features the lobby's sections follow, and the lobby's state (signed in or not)
    val featureToggles = FeatureToggles()
    val lobbyState = LobbyState()
    val flags = Flags()

    /** Whether the lobby suggests games (suggested for you). */
    inner class Flags {
        fun flow(): StateFlow<Boolean> = MutableStateFlow(featureToggles.isOn(AppFeatures.SUGGESTED_FOR_YOU_ENABLED))
    }

    inner class FeatureToggles {
        internal fun isOn(feature: AppFeatures) = moduleConfigRegistry.appFeatures().featureMap[feature] == true

        fun isCasinoEnabled(): Boolean = isOn(AppFeatures.CASINO)

        fun isDfgEnabled(): Boolean = isOn(AppFeatures.CASINO_DFG)

        fun isPromotionsEnabled(): Boolean = isOn(AppFeatures.PROMOTIONS_TAB)

        // Whether the bingo token is an id token (else the chat security token)
        fun isIdTokenEnabled(): Boolean = false
    }

    inner class LobbyState {
        fun asState(): StateFlow<Boolean> = sessionSource.observeLoggedIn()
    }

    // casino promotions and search: the member's balance, and the screens' analytics events
    val balanceRepository: SessionSource get() = sessionSource
    val eventTracker = EventTracker()

    /** Logs a casino event to Firebase Analytics under its name, with its category, action, label and name. */
    inner class EventTracker {
        fun track(eventName: CasinoFireBaseEventProperty.EventName, eventDetails: CasinoEventProperties) {
            FirebaseAnalytics.getInstance(context).logEvent(
                eventName.text,
                bundleOf(
                    "category" to eventDetails.category.text,
                    "action" to eventDetails.action.text,
                    "label" to eventDetails.label.text,
                    "name" to eventDetails.name?.text,
                ),
            )
        }
    }

    // Whether the member dismissed the session reminder popup, which the game screen follows
    val sessionReminderApi = SessionReminderState()

    inner class SessionReminderState {
        private val dismissed = MutableStateFlow(false)

        fun dismissedStateFlow(): StateFlow<Boolean> = dismissed

        fun setDismissed(value: Boolean) {
            dismissed.value = value
        }
    }

    // The live bingo feed's urls (the member's and the guest's) and the venture, from the
    // selected environment; the member and the session id its token request names
    val environment = BingoEnvironment()
    val sessionManager = SessionManager()
    val sessionIdProvider = SessionIdProvider()

    inner class BingoEnvironment {
        fun bingoXmppSecureUrl(): String = environmentProvider.getEnvironment()?.bingoLoggedIn.orEmpty()

        fun bingoXmppUrl(): String = environmentProvider.getEnvironment()?.bingoLoggedOut.orEmpty()

        fun ventureId(): String = environmentProvider.getEnvironment()?.ventureId.orEmpty()
    }

    inner class SessionManager {
        fun sessionState(): StateFlow<SessionData?> = sessionSource.observeSession()
    }

    inner class SessionIdProvider {
        fun currentSessionId(): Any? = storage.getSessionId()
    }
}
