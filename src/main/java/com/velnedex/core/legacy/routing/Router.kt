/*
 * Routes in-app and web links through a singleton receiver that holds an ordered table of native
 * routes. Each route pairs a path pattern and optional query-parameter names with a task, and the
 * task drives the RoutingCallback supplied to init(). When openInChimera is off, route() runs the
 * first matching route for a portal or live host after geolocation, login and network checks.
 * Other whitelisted hosts open in Chimera and all remaining hosts go to Chimera.goToExternalUrl.
 * An unverified-location routing is parked in pendingRoutingAction and replayed by onReceive when
 * the location-permitted broadcast arrives, and init() must run before either route overload.
 */
package com.velnedex.core.legacy.routing

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Handler
import com.velnedex.core.R
import com.velnedex.core.data.models.callbacks.ActivityReference
import com.velnedex.core.helpers.BroadcastMessageHelper
import com.velnedex.core.helpers.RemoteConfigHelper
import com.velnedex.core.legacy.chimera.Chimera
import com.velnedex.core.legacy.lobby.common.Lobby
import com.velnedex.core.legacy.quickDeposit.QuickDeposit
import com.velnedex.core.legacy.routing.model.NativeRoute
import com.velnedex.core.legacy.routing.model.RouteAction
import com.velnedex.core.legacy.routing.model.RoutingPathRegexType
import com.velnedex.core.legacy.routing.model.WhitelistDomains
import com.velnedex.core.location.manager.GeoLocationManager
import com.velnedex.core.microapps.MicroAppType
import com.velnedex.core.microapps.paymentslobby.PaymentLobbyActions
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.tracking.acquisition.UrlTracker
import com.velnedex.core.utils.Action
import com.velnedex.core.utils.NetworkUtils
import com.velnedex.core.utils.StringUtils
import com.velnedex.core.utils.UrlUtils
import com.velnedex.core.utils.link.LinkMetadata
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.InputStream
import java.io.InputStreamReader
import java.net.URL

object Router : BroadcastReceiver() {
    /**
     * Set only by init(); until then checkInit makes both route overloads throw, while canBeRouted
     * and getMatchingNativeRoute work without it.
     */
    private var initCalled = false
    /**
     * Filled by register() in call order; getMatchingNativeRoute returns the first fitting entry,
     * so the order of register calls decides which of several matching routes wins.
     */
    private val routes: ArrayList<NativeRoute> = ArrayList()
    private var callback: RoutingCallback? = null
    /**
     * Holds at most one routing waiting for location verification; a newer unverified route
     * replaces an older one, and onReceive or onDestroy clears it.
     */
    private var pendingRoutingAction: RouteAction? = null
    private var activityReference: ActivityReference? = null
    private val urlTracker: UrlTracker = CoreApplication.configuration.urlTracker()
    /**
     * The no-argument Handler binds to the looper of the thread that first initializes Router;
     * handlePaymentLobby posts its delayed work there.
     */
    private val handler = Handler()

    val appOnBoardingTask = object : RoutingTask() {
        override fun call(url: URL?, map: Map<String, String>?, metaData: LinkMetadata, action: Action?) {
            // Passes the value of the "path" query parameter, or null when the URL, its query or
            // that parameter is absent.
            callback?.openOnBoardingScreen(url?.query?.let { UrlUtils.queryToMap(it)["path"] })
        }
    }

    val openAppNotificationSettingTask = object : RoutingTask(false) {
        override fun call(url: URL?, map: Map<String, String>?, metaData: LinkMetadata, action: Action?) {
            callback?.openAppNotificationSetting()
        }
    }

    val goHomeTask: RoutingTask = GoHomeTask()
    val logoutGoHomeTask: RoutingTask = GoHomeTask(true)

    val selectLobbyCategoryTask = object : RoutingTask(true) {
        override fun call(url: URL?, map: Map<String, String>?, metaData: LinkMetadata, action: Action?) {
            url?.let {
                // Uses the last path segment as the lobby category, so a URL ending in /slots
                // shows the home page with "slots", then records that the lobby is displayed.
                Uri.parse(it.toString())?.let { intentUri ->
                    callback?.showHomePage(intentUri.lastPathSegment)
                    SharedPreferenceManager.lobbyIsDisplayed.save(true)
                }
            }
        }
    }
    val clearData = object : RoutingTask(false) {
        override fun call(url: URL?, map: Map<String, String>?, metaData: LinkMetadata, action: Action?) {
            callback?.clearData()
        }
    }
    val manageCookiesTask = object : RoutingTask(false) {
        override fun call(url: URL?, map: Map<String, String>?, metaData: LinkMetadata, action: Action?) {
            callback?.showManageCookiesPopup()
        }
    }
    val showAboutPopUp = object : RoutingTask(false) {
        override fun call(url: URL?, map: Map<String, String>?, metaData: LinkMetadata, action: Action?) {
            callback?.showAboutPopUp()
        }
    }
    val showDepositSuccessful = object : RoutingTask(false) {
        override fun call(url: URL?, map: Map<String, String>?, metaData: LinkMetadata, action: Action?) {
            callback?.showDepositSuccessful()
        }
    }
    val showJackpotWin = object : RoutingTask(false) {
        override fun call(url: URL?, map: Map<String, String>?, metaData: LinkMetadata, action: Action?) {
            callback?.showJackpotWin()
        }
    }
    val showPromotionsTask = object : RoutingTask(false) {
        override fun call(url: URL?, map: Map<String, String>?, metaData: LinkMetadata, action: Action?) {
            // A promotions link opens the vaults instead whenever the vault feature is enabled.
            if (CoreApplication.ventureConfiguration.isVaultEnabled) {
                callback?.showVaults()
            } else {
                callback?.showPromotions()
            }
        }
    }
    val showVaultTask = object : RoutingTask(false) {
        override fun call(url: URL?, map: Map<String, String>?, metaData: LinkMetadata, action: Action?) {
            callback?.showVaults()
        }
    }
    val updateAppConfigurationTask = object : RoutingTask(false) {
        override fun call(url: URL?, map: Map<String, String>?, metaData: LinkMetadata, action: Action?) {
            callback?.updateAppConfiguration(url.toString())
        }
    }

    val goLoginTask = object : RoutingTask(true) {
        override fun call(url: URL?, map: Map<String, String>?, metaData: LinkMetadata, action: Action?) {
            // This route is registered with requiresLogin false, so proceedToUrlRouting never
            // defers it; the task itself asks for login only when no member id is stored and does
            // nothing for a logged-in user.
            if (!SharedPreferenceManager.memberId.exists()) {
                callback?.loginRequired()
            }
        }
    }

    val paymentsTask = object : RoutingTask(true) {
        override fun call(url: URL?, map: Map<String, String>?, metaData: LinkMetadata, action: Action?) {
            url?.let {
                // Reached only with a "payments" query parameter, because the route is registered
                // on the home path with that name; "create" and "update" open payment lobby pages,
                // and any other value reroutes to the relative deposit path, which route(String)
                // resolves against the portal URL.
                val paymentsMode = Uri.parse(it.toString()).getQueryParameter("payments")
                if (paymentsMode != null) {
                    when (paymentsMode) {
                        "create" -> {
                            handlePaymentLobby(PaymentLobbyActions.OPEN_CREATE_PAY_ACCOUNT_PAGE.name)
                        }
                        "update" -> {
                            handlePaymentLobby(PaymentLobbyActions.OPEN_SWITCH_PAYMENT_ACCOUNT.name)
                        }
                        else -> route("myaccount/deposit", LinkMetadata.Internal)
                    }
                }
            }
        }
    }

    init {
        // Lets onReceive resume a routing parked while location verification was pending.
        BroadcastMessageHelper().register(this, IntentFilter("action.location.access.permitted"))

        register(RoutingPathRegexType.PATH_REGEX_APP_ONBOARDING, false, true, appOnBoardingTask)
        register(RoutingPathRegexType.PATH_REGEX_OPEN_NOTIFICATION_SETTINGS, false, false, openAppNotificationSettingTask)
        register(RoutingPathRegexType.PATH_REGEX_HOME, false, false, goHomeTask)
        register(RoutingPathRegexType.PATH_REGEX_CLOSE_PAGE, false, false, goHomeTask)
        register(RoutingPathRegexType.PATH_REGEX_PASSWORD_RESET_REMINDER, false, false, goHomeTask)
        register(RoutingPathRegexType.PATH_REGEX_PROMOTION_EXPIRED, false, false, goHomeTask)
        register(RoutingPathRegexType.PATH_REGEX_PROMOTION_ERROR, false, false, goHomeTask)
        register(RoutingPathRegexType.PATH_REGEX_EXCEPTION_REPORT, false, false, goHomeTask)
        register(RoutingPathRegexType.PATH_REGEX_LOGOUT, false, false, logoutGoHomeTask)
        register(RoutingPathRegexType.PATH_REGEX_LOGIN, false, true, goLoginTask)
        register(RoutingPathRegexType.PATH_REGEX_LOGIN_PARAM, false, true, goLoginTask)
        register(RoutingPathRegexType.PATH_REGEX_LOGIN_TRUE, false, true, goLoginTask)
        register(RoutingPathRegexType.PATH_REGEX_QUICK_LOGIN, false, false, goLoginTask)
        // PATH_REGEX_HOME is registered three times and getMatchingNativeRoute tells them apart by
        // query-parameter names: none selects goHomeTask, "login" selects goLoginTask, and
        // "payments" selects paymentsTask, the only one of the three that requires login.
        register(RoutingPathRegexType.PATH_REGEX_HOME, false, true, goLoginTask, arrayOf("login"))
        register(RoutingPathRegexType.PATH_REGEX_HOME, true, true, paymentsTask, arrayOf("payments"))
        register(RoutingPathRegexType.PATH_REGEX_API_LOGIN, false, true, goLoginTask)
        register(RoutingPathRegexType.PATH_REGEX_CLEAR_DATA, false, false, clearData)
        register(RoutingPathRegexType.PATH_REGEX_MANAGE_COOKIES, false, false, manageCookiesTask)
        register(RoutingPathRegexType.PATH_REGEX_ABOUT, false, false, showAboutPopUp)
        register(RoutingPathRegexType.PATH_REGEX_CATEGORY, false, false, selectLobbyCategoryTask)
        register(RoutingPathRegexType.PATH_REGEX_ACCOUNT_DEPOSIT_SUCCESS, false, false, showDepositSuccessful)
        register(RoutingPathRegexType.PATH_REGEX_ACCOUNT_DEPOSIT_SUCCESSFUL, false, false, showDepositSuccessful)
        register(RoutingPathRegexType.PATH_REGEX_JACKPOT_WIN, false, true, showJackpotWin)
        register(RoutingPathRegexType.PATH_REGEX_PROMOTIONS, false, false, showPromotionsTask)
        register(RoutingPathRegexType.PATH_REGEX_VAULT, false, false, showVaultTask)
        register(RoutingPathRegexType.PATH_UPDATE_APP_CONFIGURATION, false, false, updateAppConfigurationTask)

        // The logout-flag path gets a route only when the session summary on logout is turned off.
        if (!CoreApplication.ventureConfiguration.showSessionSummaryOnLogout) {
            register(RoutingPathRegexType.PATH_REGEX_LOGOUT_FLAG, false, false, logoutGoHomeTask)
        }
    }

    /**
     * Example: a URL whose path matches PATH_REGEX_HOME with query "login=1&utm=x" matches the
     * three home routes, whose declared names are login and payments; the request list becomes
     * [login], the plain home route declares [] and fails, and the login route declares [login]
     * and is returned.
     */
    fun getMatchingNativeRoute(url: URL): NativeRoute? {
        // Find all paths matching users request
        val matchingRouteByPath = ArrayList<NativeRoute>()
        routes.forEach {
            if (StringUtils.validateExpression(it.pathRegexType.pathRegex, url.path)) {
                matchingRouteByPath.add(it)
            }
        }

        // Find all possible query params from paths
        val availableQueryParams = ArrayList<String>()
        matchingRouteByPath.forEach { availableQueryParams.addAll(it.queryParameters?.asList() ?: emptyList()) }

        // Get query params from users request matching available query params
        val givenQueryParams = Uri.parse(url.toString()).queryParameterNames
        // Request names are restricted to those some path-matching route declares and sorted, so
        // unrelated parameters such as utm never prevent a match.
        val requestQueryParams = givenQueryParams.filter { it in availableQueryParams }.sorted()

        // Return first route which matches users request
        matchingRouteByPath.forEach { route ->
            val availableQueryParamsInRoute = route.queryParameters?.asList() ?: emptyList()
            // Matching needs exact equality: "login=1&payments=x" gives [login, payments], which
            // no single home route declares, so the result is null.
            if (availableQueryParamsInRoute.sorted() == requestQueryParams) {
                return route
            }
        }

        return null
    }

    /**
     * Each call replaces the previous callback and activity reference.
     */
    fun init(callback: RoutingCallback?, ar: ActivityReference) {
        this.callback = callback
        this.activityReference = ar
        this.initCalled = true
    }

    private fun checkInit() {
        if (!initCalled) {
            throw Exception("Router not initiated. Call Router.init")
        }
    }

    fun canBeRouted(url: URL): Boolean {
        return getMatchingNativeRoute(url) != null
    }

    fun route(url: URL, metaData: LinkMetadata, action: Action? = null, trackUrl: Boolean = true, openInChimera: Boolean = false): Boolean {
        checkInit()
        // Runs before any routing decision, for every URL including external ones.
        QuickDeposit.handleScreenState()
        if (isURLSameAsVentureDomain(url) && !openInChimera) {
            return getMatchingNativeRoute(url)?.let { route ->
                val expressionMatcher = StringUtils.getExpressionMatcher(route.pathRegexType.pathRegex, url.path)
                // find() must run before namedGroups() can read groups; groupNameParams is the
                // first map of named groups when the pattern declares any, otherwise null.
                expressionMatcher.find()
                val groupNameParams = if (expressionMatcher.namedPattern().groupNames().isNotEmpty())
                    expressionMatcher.namedGroups().firstOrNull() else null

                // If location is unverified, the routing is parked, verification is started and
                // false is returned; onReceive resumes it later.
                return if (GeoLocationManager.isLocationVerified(route = route)) {
                    proceedToUrlRouting(trackUrl, url, route, groupNameParams, metaData, action)
                } else {
                    pendingRoutingAction = RouteAction(trackUrl, url, route, groupNameParams, metaData, action)
                    GeoLocationManager.handleLocationVerification()
                    false
                }
            } ?: isInternalUrl(url) && displayUrlInChimera(url, metaData)
        }

        // Reached for non-venture hosts or when openInChimera is set: whitelisted hosts open in
        // Chimera and return false, all others are handed to the external-URL handler and return
        // true.
        return if (isInternalUrl(url)) {
            displayUrlInChimera(url, metaData)
        } else {
            Chimera.goToExternalUrl(url.toString())

            true
        }
    }

    /**
     * Always returns false, which becomes the result of route() whenever a page is shown in
     * Chimera.
     */
    private fun displayUrlInChimera(url: URL, metadata: LinkMetadata): Boolean {
        Chimera.showChimeraPage(url, metadata)
        return false
    }

    private fun proceedToUrlRouting(trackUrl: Boolean, url: URL, route: NativeRoute, groupNameParams: Map<String, String>?, metadata: LinkMetadata, action: Action?): Boolean {
        if (trackUrl) {
            trackURL(url)
        }

        // A login-only route for a user with no stored member id hands the callback a deferred
        // task and returns true regardless of the route's transition flag.
        return if (route.requiresLogin && !SharedPreferenceManager.memberId.exists()) {
            // Captured because the anonymous task's url parameter shadows the outer one; the
            // deferred call reuses this URL and the named groups, but takes metaData and action
            // from whatever the callback passes when invoking the task.
            val savedUrl = url
            callback?.loginRequired(object : RoutingTask(true) {
                override fun call(url: URL?, map: Map<String, String>?, metaData: LinkMetadata, action: Action?) {
                    callTask(route, savedUrl, groupNameParams, metaData, action)
                    SharedPreferenceManager.lobbyIsDisplayed.save(false)
                }
            })
            true
        } else {
            callTask(route, url, groupNameParams, metadata, action)
            // Otherwise the route's transition flag is the result.
            route.transition
        }
    }

    fun trackURL(url: URL) {
        urlTracker.trackPath(url.toString(), url.path, false)
    }

    fun route(path: String, metaData: LinkMetadata, action: Action? = null, trackUrl: Boolean = true, openInChimera: Boolean = false): Boolean {
        checkInit()
        // Absolute http(s) paths reach route(URL) with all the given arguments. Relative paths
        // resolve against the portal URL. A path
        // ending in "://" becomes empty, which resolves to the portal URL itself.
        return if (path.matches(Regex("^https?://.+"))) {
            route(URL(path), metaData, action, trackUrl, openInChimera)
        } else {
            route(URL(URL(CoreApplication.configuration.environment().portalUrl), if (path.endsWith("://")) "" else path), metaData, action, trackUrl, openInChimera)
        }
    }

    private fun callTask(route: NativeRoute, url: URL?, map: Map<String, String>?, metadata: LinkMetadata, action: Action?) {
        // A task that requires network is skipped while offline and the callback shows the offline
        // message instead.
        if (route.task.requiresNetwork &&
                !NetworkUtils.isConnected(CoreApplication.instance.applicationContext)) {
            callback?.showActionNotAvailableOffline()
        } else {
            // The URL passes through the path type's intercept before the task sees it; a null URL
            // stays null.
            route.task.call(url?.let { route.pathRegexType.intercept(it) }, map, metadata, action)
        }
    }

    /**
     * Returns Router so calls can chain; duplicates are not rejected, and a second registration
     * with the same pattern and parameter names can never be returned.
     */
    fun register(pathRegexType: RoutingPathRegexType, requiresLogin: Boolean, transition: Boolean, task: RoutingTask, queryParameters: Array<String>? = null, isActive: Boolean = true): Router {
        routes.add(NativeRoute(pathRegexType, requiresLogin, transition, task, queryParameters, isActive))
        return this
    }

    fun isInternalUrl(url: URL): Boolean {
        // Portal and live hosts are internal without consulting the whitelist.
        if (isURLSameAsVentureDomain(url)) {
            return true
        } else {
            getInternalDomainsWhiteList().forEach {
                // String.matches needs the whole host to match the pattern, and the whitelist is
                // re-read and each pattern recompiled on every call.
                if (url.host.matches(Regex(it.url))) {
                    return true
                }
            }
        }
        return false
    }

    private fun isURLSameAsVentureDomain(url: URL): Boolean {
        val givenUrl = cleanUrl(url.host)
        val portalUrl = cleanUrl(URL(CoreApplication.configuration.environment().portalUrl).host)
        val liveUrl = cleanUrl(URL(CoreApplication.configuration.environment().liveUrl).host)
        return givenUrl == portalUrl || givenUrl == liveUrl
    }

    private fun cleanUrl(s: String): String {
        val prefixList = listOf("www.", "m.", "t.mc.", "t.ac.", "play.", "ppc1.env01.example.", "ppc2.env01.example.",
                "ppc3.env01.example.", "ppc20.env01.example.", "int00.integration.env.example", "int01.integration.env.example")

        var str = s
        prefixList.forEach { prefix ->
            str = str.removePrefix(prefix)
        }
        return str
    }

    fun getInternalDomainsWhiteList(): ArrayList<WhitelistDomains> {
        // Uses the referenced activity when there is one, else the application context. The JSON is
        // re-read on every call. Each top-level key becomes an entry whose pattern is the first
        // value of its object.
        val ins: InputStream? = (activityReference?.activity ?: CoreApplication.instance.applicationContext).resources.openRawResource(R.raw.internal_domains_white_list)
        // Every top-level value must be a non-empty JSON object; a non-object value fails in
        // asJsonObject and an empty object fails in elementAt(0).
        val obj: JsonObject = JsonParser().parse(InputStreamReader(ins)).asJsonObject
        val list = ArrayList<WhitelistDomains>()
        if (!obj.isJsonNull) {
            obj.entrySet().forEach { entry ->
                val params = entry.value.asJsonObject.entrySet()
                list.add(WhitelistDomains(entry.key, params.elementAt(0).value.asString))
            }
        }
        ins?.close()

        return list
    }

    /**
     * Runs 500 ms later on the handler's looper, then fetches the deposit balance limit
     * asynchronously before choosing between the error and the payments lobby.
     */
    private fun handlePaymentLobby(type: String) {
        handler.postDelayed({
            RemoteConfigHelper.fetchRemoteDepositBalanceLimit { depositBalanceLimit: Double ->
                if (depositBalanceLimit > 0 && SharedPreferenceManager.balance.get("0").toFloat() > depositBalanceLimit) {
                    callback?.showBalanceLimitError(depositBalanceLimit)
                } else {
                    // The PaymentLobbyActions name passed by paymentsTask becomes the lobby
                    // action.
                    Lobby.showMicroAppPages("api/native/paymentsLobby_V4.html", action = type, type = MicroAppType.PAYMENTS_LOBBY)
                }
            }
        }, 500)
    }

    fun dismissOverlayPopup() {
        // Broadcasts "POPUP_DISMISSED" through the same helper that registered this receiver.
        BroadcastMessageHelper().post(Intent("POPUP_DISMISSED"))
    }

    /**
     * Any intent delivered here replays the parked routing; the field is cleared first, and
     * proceedToUrlRouting runs without a second geolocation check, so the routing cannot be parked
     * again.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        if (pendingRoutingAction != null) {
            val routeInfo = pendingRoutingAction!!
            pendingRoutingAction = null
            proceedToUrlRouting(routeInfo.trackUrl, routeInfo.url, routeInfo.nativeRoute, routeInfo.groupNameParams, routeInfo.metaData, routeInfo.taskCallback)
        }
    }

    fun onDestroy() {
        // Dropping the parked routing makes a later location broadcast a no-op.
        pendingRoutingAction = null
    }

    /**
     * Serves both the home and logout routes: logout logs out, runs the action and then shows
     * home, while the plain variant decides by the raw query string.
     */
    private class GoHomeTask constructor(private val isLogout: Boolean = false) : RoutingTask(false) {
        override fun call(url: URL?, map: Map<String, String>?, metaData: LinkMetadata, action: Action?) {
            if (isLogout) {
                callback?.doLogout()
                action?.invoke()
                callback?.showHomePage()
            } else {
                // The whole query is compared, so "skipLogin&x=1" falls to the else branch and
                // requests a silent login, while "registrationwrapup" reroutes to the relative
                // registration path.
                if (url?.query?.let {
                                when (it) {
                                    "skipLogin" -> {
                                        callback?.showHomePage()
                                    }
                                    "registrationwrapup" -> {
                                        Router.route("/registrationstep2", LinkMetadata.Internal)
                                    }
                                    else -> {
                                        callback?.silentLoginRequired()
                                    }
                                }
                            } == null) {
                    // Reached when the URL or its query is null, and also when a branch yields
                    // null because callback is null, in which case this call does nothing too.
                    callback?.silentLoginRequired()
                }
            }
            // Every branch, logout included, ends by recording that the lobby is displayed.
            SharedPreferenceManager.lobbyIsDisplayed.save(true)
        }
    }
}
