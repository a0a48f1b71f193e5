/*
 * Keeps lobby state in one process-wide object. It registers routing tasks that turn game,
 * promotion and micro-app paths into UI actions passed to a LobbyCallback, and builds image URLs
 * from the bucket settings in raw JSON resources. Builder must run first: setLobbyCallback stores
 * the callback and activity, and build parses the configuration, registers the routes once and
 * sets the flag that checkInit requires. Game launches pass through handleAgeVerification,
 * startGameLoad, openGame and presentGame. When an age or location check interrupts a launch, the
 * game is parked in a pending field, and a broadcast receiver registered in init resumes it later.
 */
package com.velnedex.core.legacy.lobby.common

import android.content.IntentFilter
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.velnedex.core.R
import com.velnedex.core.api.DefaultApiManager
import com.velnedex.core.api.SPANISH_DFG_SECTION_ID
import com.velnedex.core.helpers.BroadcastMessageHelper
import com.velnedex.core.legacy.lobby.casino.CasinoDetailsFragment
import com.velnedex.core.legacy.lobby.casino.buildCasinoOffer
import com.velnedex.core.legacy.lobby.casino.model.Bucket
import com.velnedex.core.legacy.lobby.casino.model.ImageBucket
import com.velnedex.core.legacy.lobby.casino.model.LobbyData
import com.velnedex.core.legacy.lobby.casino.model.LobbyFooterData
import com.velnedex.core.legacy.lobby.casino.unicorn.UnicornFragment
import com.velnedex.core.legacy.lobby.promotions.CasinoPromotionsFragment
import com.velnedex.core.legacy.network.api.NetworkCookieManager
import com.velnedex.core.legacy.network.model.CasinoGame
import com.velnedex.core.legacy.network.model.CasinoGameLayout
import com.velnedex.core.legacy.network.model.CasinoGameSection
import com.velnedex.core.legacy.network.model.CasinoGamesCarousel
import com.velnedex.core.legacy.network.model.Customs
import com.velnedex.core.legacy.routing.Router
import com.velnedex.core.legacy.routing.RoutingTask
import com.velnedex.core.legacy.routing.model.NativeRoute
import com.velnedex.core.legacy.routing.model.RoutingPathRegexType
import com.velnedex.core.legacy.routing.model.RoutingPathRegexType.*
import com.velnedex.core.location.manager.GeoLocationManager
import com.velnedex.core.managers.RemoteVentureConfigurationManager
import com.velnedex.core.microapps.MicroAppType
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.utils.Action
import com.velnedex.core.utils.DeviceUtils
import com.velnedex.core.utils.FileUtils
import com.velnedex.core.utils.link.LinkMetadata
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import io.reactivex.Observable
import io.reactivex.observers.DisposableSingleObserver
import java.io.InputStreamReader
import java.net.URL
import java.util.Random
import uk.co.elrara.android.boilerplate.Boilerplate
import uk.co.elrara.android.boilerplate.utils.rx.On
import uk.co.elrara.android.boilerplate.utils.rx.ioUi
import uk.co.elrara.android.boilerplate.utils.rx.schedule

/**
 * Kotlin creates this object on first access, so the receivers in init are registered only when
 * Lobby is first touched.
 */
internal object Lobby {
    /**
     * Set only by Builder.build. While it is false, checkInit throws, and so do showMicroAppPages
     * and lobbyView.
     */
    private var initCalled = false
    /**
     * A property named isX gets a getter named isX, which would clash with the explicit function
     * below, so the getter is renamed. The value is set to true by showMicroAppPages for the OXA
     * type and cleared by attemptToShowIntroScreen.
     */
    @get:JvmName("introScreenDisplayed") @set:JvmName("introScreenDisplayed")
    var isIntroScreenDisplayed = false
        private set
    fun isIntroScreenDisplayed() = isIntroScreenDisplayed

    /**
     * Makes registerRoutes a one-shot call, so calling build again does not register every route
     * with Router twice.
     */
    private var routesSubscribed = false

    /**
     * Seeded from the current time. updateGlideSignature replaces the instance, and the renamed
     * accessors avoid a clash with getGlideSignature.
     */
    @get:JvmName("glideSignature")
    @set:JvmName("glideSignature")
    internal var glideSignature = Random(System.currentTimeMillis())
        private set
    fun getGlideSignature() = glideSignature

    /**
     * Cached configuration, filled by build or on demand by getLobbyData and getFooterData.
     * Several bucket helpers read the field directly and fall back to fixed defaults instead of
     * parsing when it is still null.
     */
    private var lobbyData: LobbyData? = null
    private var lobbyFooterData: LobbyFooterData? = null

    /**
     * Set through Builder.setLobbyCallback and used only by presentGameInfo for its fragment
     * manager. Until then, game info requests do nothing.
     */
    private var activity: AppCompatActivity? = null

    /**
     * Both values are read once, when the object is created, so getProperUrl and presentGame keep
     * that wrapper setting even if loadGameTask, which rereads ventureConfiguration on every call,
     * sees a different one.
     */
    private val context = CoreApplication.instance
    private val useUnicornWrapper = CoreApplication.ventureConfiguration.useUnicornWrapper

    /**
     * Every UI action goes through this with a safe call, so requests made before setLobbyCallback
     * are dropped silently.
     */
    private var callback: LobbyCallback? = null

    private val gson: Gson = Gson()

    private val broadcastMessageHelper = BroadcastMessageHelper()

    /**
     * Resumes the game that startGameLoad parked while location was unverified. The field is
     * cleared before openGame runs, so a repeated broadcast does not open it twice. Age and
     * marketing checks were already passed, which is why openGame is called directly.
     */
    private val locationAccessReceiver = broadcastMessageHelper.getGenericReceiver {
        geoVerificationPendingGameInfo?.let {
            geoVerificationPendingGameInfo = null
            openGame(it.first, it.second)
        }
    }

    /**
     * Registered for both the success and the failed action, but only the success action resumes,
     * and it does so through startGameLoad so the marketing and location checks still run. On
     * failure the pending pair is left in place.
     */
    private val ageVerificationReceiver = broadcastMessageHelper.getGenericActionReceiver {
        ageVerificationPendingGameInfo?.let { pair ->
            if (it == "AGE_VERIFICATION_SUCCESFUL") {
                ageVerificationPendingGameInfo = null
                startGameLoad(pair.first, pair.second)
            }
        }
    }

    /**
     * The receivers are declared above this block because property initialisers and init blocks
     * run in source order.
     */
    init {
        broadcastMessageHelper.register(locationAccessReceiver, IntentFilter("action.location.access.permitted"))
        broadcastMessageHelper.register(ageVerificationReceiver, IntentFilter("AGE_VERIFICATION_SUCCESFUL"))
        broadcastMessageHelper.register(ageVerificationReceiver, IntentFilter("AGE_VERIFICATION_FAILED"))
    }

    /**
     * Each field holds at most one parked launch, so a newer interrupted request overwrites an
     * older one.
     */
    private var geoVerificationPendingGameInfo: Pair<URL, LinkMetadata>? = null
    private var ageVerificationPendingGameInfo: Pair<URL, LinkMetadata>? = null

    /**
     * The whole URL path must match the game-info pattern. The first capture group is taken as the
     * slug, and a path that does not match does nothing.
     */
    private val gameInfoTask = object : RoutingTask(true) {
        override fun call(url: URL?, parameters: Map<String, String>?, metaData: LinkMetadata, action: Action?) {
            url?.let { url ->
                Regex(RoutingPathRegexType.PATH_REGEX_GAME_INFO.pathRegex)
                    .matchEntire(url.path)
                    ?.run {
                        val (slug) = destructured
                        presentGameInfo(slug)
                    }
            }
        }
    }

    /**
     * Needs a "game" parameter and does nothing without one. The play-or-demo choice comes from
     * whether the path contains a match for the unicorn play pattern.
     */
    private val loadGameTask = object : RoutingTask(true) {
        override fun call(url: URL?, parameters: Map<String, String>?, metaData: LinkMetadata, action: Action?) {
            parameters?.get("game")?.let { gameId ->
                val isPlay = url?.path
                    ?.let { Regex(RoutingPathRegexType.PATH_REGEX_GAME_UNICORN_PLAY.pathRegex).containsMatchIn(it) } ?: false

                val environment = CoreApplication.configuration.environment()
                val environmentPath = environment.portalUrl

                // With the wrapper on, the URL is built locally with no network call. For example,
                // portal "<portal>/", game "abc" on a play path and query "x=1" give
                // "<portal>/game/abc/play?x=1".
                if (CoreApplication.ventureConfiguration.useUnicornWrapper) {
                    val urlString = when {
                        isPlay -> "${environmentPath}game/${gameId}/play"
                        else -> "${environmentPath}game/${gameId}/demo"
                    }
                    val query = url?.query
                    val finalUrl = query?.let { "$urlString?$it" } ?: urlString
                    handleAgeVerification(URL(finalUrl), metaData)
                } else {
                    // Without the wrapper, the game's stored URL is fetched and its first
                    // character is dropped before it is appended to the portal. For example,
                    // "/games/abc" becomes portal plus "games/abc". A null URL or a fetch failure
                    // ends in onError, which shows the message as a toast.
                    val single = DefaultApiManager.getGameInfo(gameId)
                        .map { when {
                            isPlay -> it.realUrl
                            else -> it.demoUrl
                        }}
                        .map { URL(environmentPath + it!!.substring(1)) }

                    single.ioUi()
                        .subscribe(object : DisposableSingleObserver<URL>() {
                            override fun onSuccess(externalUrl: URL) {
                                handleAgeVerification(externalUrl, metaData)
                            }

                            override fun onError(e: Throwable) {
                                CoreApplication.showToast(e.message)
                            }
                        })
                }
            }
        }
    }

    /**
     * Plain play and demo paths already carry the game URL, so it goes straight to the age check.
     */
    private val gameTask = object : RoutingTask(true) {
        override fun call(url: URL?, parameters: Map<String, String>?, metaData: LinkMetadata, action: Action?) {
            url?.let { handleAgeVerification(it, metaData) }
        }
    }

    /**
     * Searches every category's promotions for the first one whose path equals the "promotion"
     * parameter and routes to its URL internally. No match, a missing URL or a failed fetch leaves
     * the user where they are.
     */
    private var internalPromotionTask = object : RoutingTask(false) {
        override fun call(url: URL?, parameters: Map<String, String>?, metaData: LinkMetadata, action: Action?) {
            parameters
                ?.get("promotion")?.also { slug ->
                    DefaultApiManager.getPromotions()
                        .ioUi()
                        .subscribe({ response ->
                            response.categories
                                .flatMap { it.promotions?.toList().orEmpty() }
                                .firstOrNull { it.path == slug }
                                ?.url
                                ?.also { Router.route(it, LinkMetadata.Internal) }
                        }, {
                        })
                }
        }
    }

    /**
     * Ignores the URL and parameters and always opens the same payments wrapper page.
     */
    private var paymentsLobbyTask = object : RoutingTask(true) {
        override fun call(url: URL?, parameters: Map<String, String>?, metaData: LinkMetadata, action: Action?) {
            showMicroAppPages("api/native/paymentsLobby_V4.html",  type = MicroAppType.PAYMENTS_LOBBY)
        }
    }

    /**
     * With the standalone flag on, a fixed wrapper is shown. Otherwise the incoming path, minus
     * its leading slash, becomes the wrapper path, so "/account/onboarding" loads
     * "account/onboarding" under the portal.
     */
    private var onboardingWelcomeOfferTask = object : RoutingTask(true) {
        override fun call(url: URL?, parameters: Map<String, String>?, metaData: LinkMetadata, action: Action?) {
            if (RemoteVentureConfigurationManager.isFeatureEnabled(RemoteVentureConfigurationManager.Feature.FEATURE_STANDALONE_OXA)) {
                showMicroAppPages("api/native/onboardingWrapper_V2.html", type = MicroAppType.OXA)
            } else if (url != null) {
                url.run {
                    if (this.path != null) {
                        showMicroAppPages(path.removePrefix("/"), type = MicroAppType.OXA)
                    }
                }
            }
        }
    }

    /**
     * When the URL has a "#", the text after "responsible-gaming" is carried over onto the wrapper
     * path. For example, "…/responsible-gaming#limits" appends "#limits".
     */
    private var responsibleGamingTask = object : RoutingTask(true) {
        override fun call(url: URL?, parameters: Map<String, String>?, metaData: LinkMetadata, action: Action?) {
            val hash = url.let{
                if (it.toString().contains("#")) {
                    it.toString().substringAfter("responsible-gaming")
                } else {
                    ""
                }
            }?: ""

            val path = url?.run { this.path } ?: ""

            // A query containing "login" reroutes to the login redirect and returns before any
            // page is shown.
            url?.run {
                if(this.query!=null){
                    if(this.query!!.contains("login")){
                        Router.route("rg-login-redirect", LinkMetadata.Internal)
                        return
                    }
                }

            }
            // The original path is passed as the action so the micro-app knows which section was
            // requested.
            showMicroAppPages("api/native/responsibleGamblingWrapper_V2.html" + hash, action = path, type = MicroAppType.RESPONSIBLE_GAMING)
        }
    }

    /**
     * A feature flag picks between the payment-history micro-app and the transaction-history page
     * opened through the router.
     */
    private var paymentHistoryTask = object : RoutingTask(true) {
        override fun call(url: URL?, parameters: Map<String, String>?, metaData: LinkMetadata, action: Action?) {
            if (RemoteVentureConfigurationManager.isFeatureEnabled(RemoteVentureConfigurationManager.Feature.FEATURE_PAYMENT_HISTORY_APP)) {
                showMicroAppPages("api/native/paymentHistoryAppWrapper_V1.html",  type = MicroAppType.PAYMENT_HISTORY)
            } else {
                Router.route("myaccount/transactionhistory", LinkMetadata.Internal, openInChimera = true)
            }
        }
    }

    /**
     * The b flag is true only when the query has source=login. If parsing fails, the same page
     * opens with b left null.
     */
    private var pelveDexTask = object : RoutingTask(true) {
        override fun call(url: URL?, parameters: Map<String, String>?, metaData: LinkMetadata, action: Action?) {
            try {
                val uri: Uri = Uri.parse(url.toString())
                val source = uri.getQueryParameter("source")
                val isLogin = source == "login"
                showMicroAppPages("api/native/unifiedMFE_V1.html", b = isLogin, type = MicroAppType.OTP_SETUP)
            } catch (e: Exception) {
                // If parsing fails - fallback to show OTP setup
                Boilerplate.logger.e(this, "Error parsing otp setup url: $e")
                showMicroAppPages("api/native/unifiedMFE_V1.html", type = MicroAppType.OTP_SETUP)
            }
        }
    }

    /**
     * Ignores the URL and always opens the financial summary micro-app.
     */
    private var financialSummaryTask = object : RoutingTask(true) {
        override fun call(url: URL?, parameters: Map<String, String>?, metaData: LinkMetadata, action: Action?) {
            showMicroAppPages("api/native/unifiedMFE_V2.html", type = MicroAppType.FINANCIAL_SUMMARY)
        }
    }

    /**
     * Handles three cases. Verification required and the popup not showing: the game is parked and
     * the popup is requested. Verification not required: loading starts. Verification required
     * while the popup is already showing: neither branch runs and the request is dropped.
     */
    fun handleAgeVerification(url: URL, metadata: LinkMetadata) {
        if (requiresAgeVerification() && !SharedPreferenceManager.isAgeVerificationShowing.get(false)) {
            ageVerificationPendingGameInfo = Pair(url, metadata)
            callback?.showAgeVerificationPopup()
        } else if(!requiresAgeVerification() || !SharedPreferenceManager.isAgeVerificationShowing.get(false)) {
            startGameLoad(url, metadata)
        }
    }

    /**
     * Marketing suppression takes priority. A suppressed URL shows the popup whether or not
     * location is verified. Otherwise a verified location opens the game, and an unverified one
     * parks it for locationAccessReceiver and starts location verification.
     */
    fun startGameLoad(url: URL, metadata: LinkMetadata) {
        val locationVerified = isLocationVerified(Router.getMatchingNativeRoute(url))
        if (
            !shouldHandleMarketingSuppression(url)
            && locationVerified
        ) {
            openGame(url, metadata)
        } else if (
            !shouldHandleMarketingSuppression(url)
            && !locationVerified
        ) {
            geoVerificationPendingGameInfo = Pair(url, metadata)
            GeoLocationManager.handleLocationVerification()
        } else {
            callback?.showMarketingSuppressionPopup()
        }
    }

    /**
     * The unicorn pattern is tried first and the classic play/demo pattern second. A path matching
     * neither is ignored without feedback.
     */
    fun openGame(url: URL, metadata: LinkMetadata) {
        val path = url.path

        if (path.matches(PATH_REGEX_GAME_UNICORN_PLAY_OR_DEMO.pathRegex.toRegex())) {
            val gameName: String =
                extractGameName(Regex(PATH_REGEX_GAME_UNICORN_PLAY_OR_DEMO.pathRegex), path)
            presentGame(url, gameName, metadata)
        } else if (path.matches(PATH_REGEX_GAME_PLAY_OR_DEMO.pathRegex.toRegex())) {
            val gameName: String =
                extractGameName(Regex(PATH_REGEX_GAME_PLAY_OR_DEMO.pathRegex), path)
            // Classic paths may be rewritten to the service play endpoint before being shown.
            presentGame(getProperUrl("/service/game/play/", url, gameName), gameName, metadata)
        }
    }

    /**
     * Only logged-out users are asked, because a stored member ID skips the check even when the
     * venture requires it.
     */
    fun requiresAgeVerification(): Boolean {
        return CoreApplication.ventureConfiguration.requiresAgeVerification
                && !SharedPreferenceManager.memberId.exists()
    }

    /**
     * The "dfg" test is a plain substring check on the whole URL, so it also matches the host or
     * query.
     */
    fun shouldHandleMarketingSuppression(url: URL): Boolean {
        return (SharedPreferenceManager.isUserMarketingSuppressed.get(false)
                && url.toString().contains("dfg"))
    }

    fun isLocationVerified(route: NativeRoute?): Boolean {
        return GeoLocationManager.isLocationVerified(true, route)
    }

    fun getProperUrl(serviceAppPath: String, url: URL, gameName: String): URL {
        if (!url.path.contains("demo") && !url.path.contains("service") && !useUnicornWrapper) {
            return URL(url.protocol + "://" + url.host + serviceAppPath + gameName)
        }
        return url
    }

    /**
     * groups also counts group zero, so a size over 1 means a capture group exists. It returns an
     * empty string when there is no match or no group.
     */
    fun extractGameName(regex: Regex, path: String): String {
        return regex.find(path)?.groups?.takeIf { it.size > 1 }?.get(1)?.value.orEmpty()
    }

    /**
     * With the wrapper off, the game URL is embedded in the native web view wrapper page built by
     * buildUrlForWrapper.
     */
    fun presentGame(url: URL, gameName: String, metadata: LinkMetadata) {
        val finalUrl = if (!useUnicornWrapper) buildUrlForWrapper(url) else url
        callback?.presentGame(finalUrl, gameName, metadata)
    }

    /**
     * The encoded-path append keeps slashes in wrapperPath as path separators instead of
     * percent-encoding them.
     */
    fun showMicroAppPages(
        wrapperPath: String,
        fullScreenMode: Boolean = false,
        b: Boolean? = null,
        action: String = "",
        type: MicroAppType? = null
    ) {
        checkInit()
        val envPath = CoreApplication.configuration.environment().portalUrl
        val url = Uri.parse(envPath).buildUpon().appendEncodedPath(wrapperPath).toString()
        if (type == MicroAppType.OXA) {
            // Marks the intro screen as shown, so attemptToShowIntroScreen knows to reset the
            // flag.
            isIntroScreenDisplayed = true
        }
        callback?.showUnicornContent(
            UnicornFragment.newInstance(url, LinkMetadata.Internal, fullScreenMode, b, action, type)
        )
    }

    fun updateGlideSignature() {
        glideSignature = Random(System.currentTimeMillis())
    }

    /**
     * Promotions, slot, virtual and casino all receive the promotions fragment tagged as
     * PROMOTIONS. Every other type does nothing.
     */
    fun lobbyView(lobbyTask: LobbyTask) {
        checkInit()
        when (lobbyTask.type) {
            LobbyType.PROMOTIONS,
            LobbyType.SLOT,
            LobbyType.VIRTUAL,
            LobbyType.CASINO -> {
                lobbyTask.call(CasinoPromotionsFragment(), LobbyType.PROMOTIONS)
            }
            else -> {}
        }
    }

    /**
     * Drops the cookie-consent preferences, cookies, login data and image caches, so the next
     * session starts without stored consent or credentials.
     */
    fun clearCacheAndStorage() {
        SharedPreferenceManager.cookiesPopupIsDisplayed.drop()
        SharedPreferenceManager.consentCookie.drop()
        NetworkCookieManager.clearCookies(true, true)
        DefaultApiManager.clearLoginData(true, true)
        clearGlideCacheAndMemory()
    }

    /**
     * Memory is cleared on the calling thread, while the disk cache is cleared on the computation
     * scheduler because Glide does not allow that on the main thread. The signature is replaced in
     * between.
     */
    fun clearGlideCacheAndMemory() {
        Glide.get(context).clearMemory()
        updateGlideSignature()
        Observable
            .create<Void> { emitter ->
                Glide.get(context).clearDiskCache()
                emitter.onComplete()
            }
            .schedule(On.Computation)
            .subscribe()
    }

    /**
     * messageBody arrives as a JSON string and is replaced by its parsed object before the offer
     * is built. For example, {"messageBody":"{\"a\":1}"} becomes {"messageBody":{"a":1}}.
     */
    fun displayOfferPopup(jsonParams: String) {
        // messageBody holds a JSON string; parse it into a nested object
        val innerParsedJson = GsonBuilder()
            .setPrettyPrinting()
            .create()
            .fromJson(jsonParams, JsonElement::class.java)

        val messageBodyJsonString: String? =
            innerParsedJson?.asJsonObject?.get("messageBody")?.asString

        if (messageBodyJsonString != null) {
            innerParsedJson.asJsonObject?.add("messageBody", GsonBuilder()
                .setPrettyPrinting()
                .create().fromJson(messageBodyJsonString, JsonElement::class.java).asJsonObject)
        }

        // The finished offer JSON opens in a full-screen UnicornFragment, not a portal URL.
        val fullJson = buildCasinoOffer(innerParsedJson.asJsonObject)
        val fragment = UnicornFragment.newInstance(fullJson, LinkMetadata.Internal, true)
        showExternalContent(fragment)
    }

    fun checkInit() {
        if (!initCalled) {
            throw Exception("Lobby not initiated. Call Lobby.init")
        }
    }

    /**
     * Parses the footer resource on first use and caches it for later calls.
     */
    internal fun getFooterData(): LobbyFooterData {
        return lobbyFooterData
            ?: convertInputStreamToInstance(R.raw.lobby_footer_configuration, LobbyFooterData::class.java)
                .also { lobbyFooterData = it }
    }

    internal fun getLobbyData(): LobbyData {
        return lobbyData
            ?: convertInputStreamToInstance(R.raw.lobby_configuration, LobbyData::class.java)
                .also { lobbyData = it }
    }

    /**
     * Does nothing for a null slug or before an activity is set. The tag identifies the overlay in
     * the fragment manager.
     */
    internal fun presentGameInfo(slug: String?, action: String = "") {
        if (slug != null) {
            activity?.run {
                CasinoDetailsFragment.newInstance(slug, action)
                    .show(supportFragmentManager, "overlay-game-info-fragment")
            }
        }
    }

    /**
     * Call setLobbyCallback and then build. build parses both configurations again on every call,
     * replacing the caches, and sets initCalled only after the routes are registered.
     */
    class Builder {
        fun setLobbyCallback(callback: LobbyCallback, activity: AppCompatActivity) = apply {
            Lobby.callback = callback
            Lobby.activity = activity
        }

        fun build() {
            lobbyData = convertInputStreamToInstance(R.raw.lobby_configuration, LobbyData::class.java)
            lobbyFooterData = convertInputStreamToInstance(R.raw.lobby_footer_configuration, LobbyFooterData::class.java)
            setShowRetentionHeader(CoreApplication.ventureConfiguration.showRetentionHeader)
            registerRoutes()
            initCalled = true
        }

        /**
         * The one-shot guard is set before registration, so a later call returns at once even if
         * this one fails partway.
         */
        fun registerRoutes() {
            if (routesSubscribed) {
                return
            }
            routesSubscribed = true

            val demoRequiresLogin = CoreApplication.ventureConfiguration.demoRequiresLogin
            val demoRequiresLogin1 = CoreApplication.ventureConfiguration.demoRequiresLogin

            Router
                .register(PATH_REGEX_GAME_INFO, false, false, gameInfoTask)
                .register(PATH_REGEX_GAME_UNICORN_DEMO, demoRequiresLogin, demoRequiresLogin1, loadGameTask)
                .register(PATH_REGEX_GAME_UNICORN_PLAY, true, true, loadGameTask)
                .register(PATH_REGEX_GAME_PLAY, true, true, gameTask)
                .register(PATH_REGEX_GAME_DEMO, demoRequiresLogin, demoRequiresLogin1, gameTask)
                .register(PATH_REGEX_PROMOTION, false, true, internalPromotionTask)
                .register(PATH_REGEX_PAYMENTS_LOBBY, true, true, paymentsLobbyTask)

                .register(PATH_REGEX_ACCOUNT_ONBOARDING_WELCOME_OFFER, false, true, onboardingWelcomeOfferTask)
                .register(PATH_REGEX_ACCOUNT_ONBOARDING, false, true, onboardingWelcomeOfferTask)
                .register(PATH_REGEX_RESPONSIBLE_GAMBLING, false, true, responsibleGamingTask)
                .register(PATH_REGEX_RESPONSIBLE_GAMBLING_LOGIN, true, true, responsibleGamingTask)

                // PAYMENT HISTORY
                .register(PATH_REGEX_PAYMENT_HISTORY, true, true, paymentHistoryTask)
                .register(PATH_REGEX_PAYMENT_HISTORY_QUERY_PARAM, true, true, paymentHistoryTask)
                .register(PATH_REGEX_ACCOUNT_TRANSACTION_HISTORY, true, true, paymentHistoryTask)

                // OTP_SETUP
                .register(PATH_REGEX_OTP_SETUP, false, true, pelveDexTask)

                // FINANCIAL_SUMMARY
                .register(PATH_REGEX_FINANCIAL_SUMMARY, true, false, financialSummaryTask, arrayOf("history"))

        }
    }

    /**
     * With the game switcher on, hide-navigation parameters are added, joined with "&" if the URL
     * already has a query and "?" if not. The result is URL-encoded into the wrapper page's "url"
     * parameter next to the portal "host".
     */
    fun buildUrlForWrapper(url: URL): URL {
        val unpackedUrl = if (CoreApplication.ventureConfiguration.isGameSwitcherEnabled) {
            "$url${if (url.query != null) "&" else "?"}hideNavigationControls=true&homeButton=false&balancePos=none&navigation=false"

        } else {
            url.toString()
        }

        val builder = Uri
            .parse(CoreApplication.configuration.environment().portalUrl)
            .buildUpon()
            .appendEncodedPath("/api/native/nativeWebViewWrapper_V2.html")
            .appendQueryParameter("url", unpackedUrl)
            .appendQueryParameter("host", CoreApplication.configuration.environment().portalUrl)

        return URL(builder.build().toString())
    }

    internal fun goToPath(path: String, open: Boolean = false) {
        callback?.goToPath(path, open)
    }

    internal fun presentLobby() {
        callback?.presentLobby(LobbyType.CASINO)
    }

    internal fun goToExternalUrl(externalUrl: String) {
        callback?.goToExternalUrl(externalUrl)
    }

    internal fun showExternalContent(fragment: Fragment) {
        callback?.showExternalContent(fragment)
    }

    internal fun closeExternalContent() {
        callback?.closeExternalContent()
    }

    internal fun closeExternalOverlay() {
        callback?.closeExternalOverlay()
    }

    /**
     * Width in density-independent pixels, recomputed on each read. For example, 1080 px at
     * density 2.625 gives about 411.4.
     */
    val dpWidth: Float get() {
        return context.resources.displayMetrics.widthPixels / context.resources.displayMetrics.density
    }

    /**
     * Retention takes priority over faves, and both take priority over the tall/wide lookup with
     * fixed buckets.
     */
    internal fun buildImageUrl(
        pattern: String,
        tall: Boolean,
        wide: Boolean,
        retention: Boolean = false,
        faves: Boolean = false
    ): String {
        val bucket = when {
            retention -> ImageBucket(true, true, 50)
            faves -> ImageBucket(false, true, 55)
            else -> getImageBucket(tall, wide)
        }
        return buildImageUrlFromImageBucket(pattern, bucket)
    }

    fun buildImageUrl(game: CasinoGame): String {
        val imageBucket = getImageBucket(game)
        return buildImageUrlFromImageBucket(getImageUrl(game).safe(), imageBucket)
    }

    /**
     * True only when the game has no logged-out pattern and no member ID is stored.
     */
    fun tileContainsLoggedOutImage(item: CasinoGame): Boolean {
        val isNotLoggedOutImage = item.loggedOutImgUrlPattern == null

        return isNotLoggedOutImage && !SharedPreferenceManager.memberId.exists()
    }

    /**
     * The logged-out pattern is used only for a logged-out user and only when it exists. Otherwise
     * the regular pattern is returned.
     */
    fun getImageUrl(game: CasinoGame): String? {
        val isLoggedOutImage = game.loggedOutImgUrlPattern != null

        return if (isLoggedOutImage && !SharedPreferenceManager.memberId.exists()) {
            game.loggedOutImgUrlPattern
        } else {
            game.imgUrlPattern
        }
    }

    /**
     * Width placeholders are filled from the footer's icon bucket instead of the default bucket.
     */
    internal fun buildImageIconUrl(pattern: String, tall: Boolean, wide: Boolean): String {
        return buildImageUrlFromImageBucket(pattern, getImageBucket(tall, wide), true)
    }

    /**
     * A banner image from its pattern: "s%s" becomes the scale 2 and "w%s" the breakpoint of the
     * banner bucket (small banners) or the large banner bucket (tiles); addURLPrefix puts the
     * environment's base in front as buildImageUrlFromImageBucket does, and isVersioned adds the
     * app version so a new release loads the image again.
     */
    fun buildBannerImageUrl(
        imageSuffix: String,
        isVersioned: Boolean,
        addURLPrefix: Boolean,
        isTile: Boolean = false,
        isSmallBanner: Boolean = false
    ): String {
        // The small-banner flag wins over the tile flag, and with neither set the default bucket
        // is used.
        val bucket = when {
            isSmallBanner -> getBannerBucket()
            isTile -> getLargeBannerBucket()
            else -> getBucket()
        }
        val path = imageSuffix.replace("s%s", "2").replace("w%s", bucket.breakpoint.toString())
        val environment = CoreApplication.configuration.environment()
        val url = when {
            !addURLPrefix -> path
            // Dropping the last character of portalUrl avoids a doubled slash when it ends in "/"
            // and the path starts with one.
            path.contains("api/content") -> environment.cdnBaseUrl + path
            else -> environment.portalUrl.dropLast(1) + path
        }
        return if (isVersioned) "$url?v=${environment.versionName}" else url
    }

    /**
     * Fills "s%s" with 2, "r%s" with the bucket number and "w%s" with a breakpoint. For example,
     * "api/content/img_s%s_r%s_w%s.jpg" with bucket 10 and breakpoint 360 gives
     * "api/content/img_2_10_360.jpg" prefixed by cdnBaseUrl. Patterns without "api/content" take
     * portalUrl minus its last character.
     */
    fun buildImageUrlFromImageBucket(
        pattern: String,
        imageBucket: ImageBucket,
        iconInvalidator: Boolean = false
    ): String {

        val imageExtension = pattern.replace("s%s", "2")

        val imageUrl = imageExtension
                .replace("r%s", imageBucket.bucket.toString())
                .run {
                    when {
                        !this.contains("w%s") -> this
                        // The bucket getters may parse the raw configuration the first time they
                        // run.
                        iconInvalidator -> this.replace("w%s", getIconBucket().breakpoint.toString())
                        else -> this.replace("w%s", getBucket().breakpoint.toString())
                    }
                }

        val regex = Regex("api/content")
        val baseUrl = CoreApplication.configuration.environment().run {
            when {
                regex.containsMatchIn(pattern) -> this.cdnBaseUrl + imageUrl
                else -> this.portalUrl.run {
                    substring(0, length - 1) + imageUrl
                }
            }
        }

        return baseUrl
    }

    /**
     * Takes the first configured bucket matching both flags. It does not trigger parsing, so
     * before the data loads, or when nothing matches, the fixed default is returned.
     */
    fun getImageBucket(tall: Boolean, wide: Boolean) : ImageBucket {
        val bucketList = lobbyData?.run {
            imageBuckets.filter { it.tall == tall && it.wide == wide }
        }
        return if (!bucketList.isNullOrEmpty()) {
            bucketList[0]
        } else {
            ImageBucket(true, true, 10)
        }
    }

    /**
     * Only games with no section title and a known size are looked up, and only once lobbyData is
     * loaded. Every other case falls back to the same default.
     */
    internal fun getImageBucket(game: CasinoGame): ImageBucket {
        return if (lobbyData != null && game.sectionTitle.isNullOrEmpty() && game.size != null) {
            val imageBuckets = getLobbyData().imageBuckets
            val bucketList = imageBuckets.filter { it.tall == game.size?.tall && it.wide == game.size?.wide}

            if (!bucketList.isNullOrEmpty()) {
                bucketList[0]
            } else {
                ImageBucket(false, false, 10)
            }
        } else {
            ImageBucket(false, false, 10)
        }
    }

    /**
     * Hero banners are never filtered. When show settings exist, the inner return gives visibility
     * for the current login state, so a logged-in user with show.loggedIn false gets false. A
     * missing layout or missing show settings gives true.
     */
    internal fun isFilterable(layout: CasinoGameLayout?): Boolean {
        return if (layout?.type == "hero-banner") {
            return false
        } else {
            layout?.show?.also {
                val memberIdExists = SharedPreferenceManager.memberId.exists()
                return (memberIdExists && it.loggedIn) || (!memberIdExists && it.loggedOut)
            }
            true
        }
    }

    internal fun isTablet() = DeviceUtils.isTabletDevice(CoreApplication.instance)

    internal fun deviceType() = if (isTablet()) "tablet" else "phone"

    /**
     * Renamed so Java sees bucketProperty and not a second getBucket. The other bucket properties
     * below follow the same pattern.
     */
    @get:JvmName("bucketProperty")
    internal val bucket: Bucket get() = getBucket()
    internal fun getBucket(): Bucket {
        return getLobbyData().defaultBucket
    }

    /**
     * Reads the first footer configuration, so an empty configurations list throws.
     */
    fun getIconBucket(): Bucket {
        return getFooterData().configurations[0].iconBucket
    }

    @get:JvmName("bannerBucketProperty")
    internal val bannerBucket: Bucket get() = getBannerBucket()
    /**
     * Uses the fixed default both before lobbyData loads and when the loaded data has no banner
     * bucket. The large banner bucket below works the same way.
     */
    internal fun getBannerBucket(): Bucket {
        return if (lobbyData != null) {
            lobbyData!!.bannerBucket ?: Bucket(300, 276, 276, 276, 1)
        } else {
            Bucket(300, 276, 276, 276, 1)
        }
    }

    @get:JvmName("largeBannerBucketProperty")
    internal val largeBannerBucket: Bucket get() = getLargeBannerBucket()
    internal fun getLargeBannerBucket(): Bucket {
        return if (lobbyData != null) {
            lobbyData!!.largeBannerBucket ?: Bucket(300, 180, 180, 180, 1)
        } else {
            Bucket(300, 180, 180, 180, 1)
        }
    }

    @get:JvmName("webComponentBucketProperty")
    internal val webComponentBucket: Bucket? get() = getWebComponentBucket()
    /**
     * Unlike the other bucket getters, this one has no fallback and stays null until lobbyData is
     * loaded.
     */
    internal fun getWebComponentBucket(): Bucket? {
        return lobbyData?.webComponentBucket
    }

    /**
     * Only these four layout types count as banners, and a missing layout counts as none of them.
     */
    internal fun isBannerSection(section: CasinoGameSection): Boolean {
        val layoutType = section.layout?.type ?: ""

        return when (layoutType) {
            "hero-banner",
            "large-banner",
            "video-banner",
            "small-banner",
            -> true
            else ->
                false
        }
    }

    internal fun setShowRetentionHeader(showRetentionHeader: Boolean) {
    }

    fun showFooter(shouldShow: Boolean) {
    }

    /**
     * For example, a null sectionID with DFG enabled in a Spanish venture gives true, because
     * shouldAddDfgSection is true for a null ID.
     */
    internal fun shouldDisableDfgSection(sectionID: String?, isDfgEnabled: Boolean, isSpanishVenture: Boolean): Boolean {
        return shouldAddDfgSection(sectionID, isDfgEnabled) && isDfgEnabled && isSpanishVenture
    }

    /**
     * The match is a case-sensitive substring test against each listed ID, and a null ID never
     * matches.
     */
    internal fun isDfgSection(sectionID: String?): Boolean {
        return SPANISH_DFG_SECTION_ID.any { sectionID != null && sectionID.contains(it, false) }
    }

    /**
     * The section is kept when it has no ID, when the venture shows DFG sections, or when DFG is
     * disabled.
     */
    internal fun shouldAddDfgSection(sectionID: String?, isDfgEnabled: Boolean): Boolean {
        return sectionID == null || CoreApplication.ventureConfiguration.displayDFGsection || !isDfgEnabled
    }

    /**
     * A missing layout never matches, because name is never null.
     */
    internal fun shouldFetchSection(cgs: CasinoGameSection, name: String): Boolean {
        return when {
            (name == cgs.layout?.type) -> true
            else -> false
        }
    }

    /**
     * Every responsive entry is checked and the last matching one wins, so order matters. At 400
     * dp, entries with breakpoints 600 then 480 both match and 480's customs are used. Entries
     * without customs are skipped.
     */
    internal fun customsForWidth(gamesCarousel: CasinoGamesCarousel): Customs {
        var customsForWidth = gamesCarousel.customs
        val settings = gamesCarousel.settings
        settings.responsive?.let {
            for (responsive in it) {
                if (dpWidth <= responsive.breakpoint && responsive.customs != null) {
                    customsForWidth = responsive.customs
                }
            }
        }
        return customsForWidth
    }

    /**
     * use closes the resource stream even though the return happens inside the block.
     */
    fun <T : Any> convertInputStreamToInstance(res: Int, classType: Class<T>): T {
        FileUtils.readFile(context, res).use {
            val reader = InputStreamReader(it)
            return gson.fromJson(reader, classType)
        }
    }

    /**
     * The flag is cleared even when no callback is set to show the screen.
     */
    fun attemptToShowIntroScreen() {
        callback?.showIntroScreen()
        isIntroScreenDisplayed = false
    }
}
