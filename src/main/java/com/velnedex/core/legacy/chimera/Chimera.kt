/*
 * Keeps process-wide state for showing web pages and games in fragments hosted by one activity,
 * and registers the routing tasks that decide what each matched link opens. init must run first:
 * it stores the activity and callback, calls getWebEventLinks, loads the game events bytes and
 * registers routes once, and getWebView, showChimeraPage and goToExternalUrl throw until it has
 * run. Most routed URLs reach a task that builds a ChimeraPageFragment, passes it to the
 * callback's displayView with a deferred load action, and remembers it as the current fragment.
 * Game events such as setBalance or playInterrupted are later sent to that remembered fragment.
 * Promotion overlays are tracked by a showing flag plus a fragment tag, so they can be dismissed,
 * their URL kept, and shown again after login.
 */
package com.velnedex.core.legacy.chimera

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.CookieManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.velnedex.core.api.DefaultApiManager
import com.velnedex.core.legacy.lobby.common.Lobby
import com.velnedex.core.legacy.lobby.common.safe
import com.velnedex.core.legacy.login.Login
import com.velnedex.core.legacy.login.LoginMode
import com.velnedex.core.legacy.network.api.NetworkCookieManager
import com.velnedex.core.legacy.routing.Router
import com.velnedex.core.legacy.routing.RoutingTask
import com.velnedex.core.legacy.routing.model.RoutingPathRegexType
import com.velnedex.core.managers.RemoteVentureConfigurationManager
import com.velnedex.core.microapps.MicroAppType
import com.velnedex.core.microapps.paymentslobby.PaymentLobbyActions
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.ui.modal.PromotionDetailOverlayFragment
import com.velnedex.core.utils.Action
import com.velnedex.core.utils.Action.Companion.act
import com.velnedex.core.utils.link.LinkMetadata
import io.reactivex.Single
import java.net.URL
import uk.co.elrara.android.boilerplate.Boilerplate
import uk.co.elrara.android.boilerplate.utils.rx.ioUi

/**
 * The object keeps an Activity in a static field, which this lint check would otherwise report;
 * the reference is replaced only when init runs again.
 */
@SuppressLint("StaticFieldLeak")
object Chimera {

    /**
     * Set only at the very end of init and read by checkInit, so a call that throws partway
     * through init leaves it false.
     */
    private var initCalled = false

    /**
     * Assigned only by init; every display path goes through it, so with a null callback routed
     * pages are built but never handed out for display.
     */
    internal var callback: ChimeraCallback? = null
        private set

    /**
     * Used to look up and show the promotion overlay and to start browser intents; both quietly do
     * nothing while it is null.
     */
    internal var activity: Activity? = null
        private set
    /**
     * The most recently created page or game fragment; the game event methods act only when it is
     * a ChimeraGameFragment, and goBack delegates to it.
     */
    private var fragment: ChimeraCommonFragment? = null
    /**
     * Reloaded from getGameEventsJs on every init call.
     */
    internal var gameEvents: ByteArray? = null
        private set

    /**
     * Set to true only after an overlay is shown, and cleared by dismissPromoOverlay;
     * canHandleAction reads it.
     */
    private var promoOverlayShowing = false
    private var promoOverlayDismissListener: OnPromoDismissListener? = null

    /**
     * Finds the overlay by the same tag showPromotionDetail shows it under, reads its webUrl
     * before dismissing it and returns that URL. The result is null when the flag is false, the
     * activity is not an AppCompatActivity, or no fragment carries the tag.
     */
    fun dismissPromoOverlay(): String? {
        val promoOverlay = promoOverlayShowing

        var webUrl: String? = null
        if (promoOverlay) {
            // The nullable cast yields null rather than throwing when no fragment has the tag.
            val promotionFragment = (activity as? AppCompatActivity)?.supportFragmentManager?.findFragmentByTag("overlay-promotion-fragment") as PromotionDetailOverlayFragment?
            promotionFragment?.run {
                webUrl = this.webUrl
                dismiss()
            }
        }

        // Cleared in every case, including when no fragment was found, so a stale flag cannot keep
        // canHandleAction returning true.
        promoOverlayShowing = false

        return webUrl
    }

    /**
     * JvmField exposes the task as a plain static field, so Java callers can reach it without a
     * getter.
     */
    @JvmField
    val internalWebViewTask = object : RoutingTask() {
        override fun call(url: URL?, map: Map<String, String>?, metaData: LinkMetadata, action: Action?) {
            // Register paths are diverted to onboarding when that feature is on; for example a
            // path containing "/register" goes to "/onboarding" and returns before any fragment is
            // created.
            url?.path?.let { path ->
                if (path.contains("register") && RemoteVentureConfigurationManager.isFeatureEnabled(RemoteVentureConfigurationManager.Feature.FEATURE_STANDALONE_OXA)) {
                    Router.route("/onboarding", metaData)
                    return
                }
            }

            val newFragment = ChimeraPageFragment.newInstance(url.toString(), metaData)

            // The load is wrapped in an action passed along with the fragment instead of being
            // called here, so when the page loads is decided by displayView.
            callback?.displayView(newFragment, act { newFragment.load(url) })

            // Recorded after the hand-off, so game events and goBack target this page from now on.
            fragment = newFragment
        }
    }

    @JvmField
    val internalWebViewLogoutTask = object : RoutingTask() {
        // A URL containing "logout/true" shows the page and delays the logout until onPageFinished
        // fires; any other URL logs out right after displayView, without waiting for the load.
        override fun call(url: URL?, map: Map<String, String>?, metaData: LinkMetadata, action: Action?) {
            val newFragment = ChimeraPageFragment.newInstance(url.toString(), metaData)

            if (url.toString().contains("logout/true")) {
                callback?.displayView(newFragment, act {
                    newFragment.load(url, object : ChimeraPageCallback {
                        override fun onPageFinished() {
                            doLogout(action)
                        }

                    })
                })
            } else {
                callback?.displayView(newFragment, act { newFragment.load(url) })
                doLogout(action)
            }
        }
    }

    /**
     * Maps path substrings to a payments lobby action, and every branch opens the same micro app
     * page. Branches are tested in order and the first match wins. For example
     * "/myaccount/createpayaccount" opens the create pay account page, while a path matching none
     * of the three falls through to the switch payment account action. A null url or path does
     * nothing.
     */
    private val paymentsLobbyTask = object : RoutingTask() {
        override fun call(url: URL?, map: Map<String, String>?, metaData: LinkMetadata, action: Action?) {
            url?.path?.let {
                when {
                    it.contains("myaccount/createpayaccount") -> Lobby.showMicroAppPages(
                        "api/native/paymentsLobby_V4.html", action = PaymentLobbyActions.OPEN_CREATE_PAY_ACCOUNT_PAGE.name, type = MicroAppType.PAYMENTS_LOBBY
                    )

                    it.contains("withdrawInLobby") -> Lobby.showMicroAppPages(
                        "api/native/paymentsLobby_V4.html", action = PaymentLobbyActions.OPEN_WITHDRAW_PAGE.name, type = MicroAppType.PAYMENTS_LOBBY
                    )

                    it.contains("updateBankDetailsInLobby") -> Lobby.showMicroAppPages(
                        "api/native/paymentsLobby_V4.html", action = PaymentLobbyActions.OPEN_UPDATE_BANK_DETAILS_PAGE.name, type = MicroAppType.PAYMENTS_LOBBY
                    )

                    else -> Lobby.showMicroAppPages(
                        "api/native/paymentsLobby_V4.html", action = PaymentLobbyActions.OPEN_SWITCH_PAYMENT_ACCOUNT.name, type = MicroAppType.PAYMENTS_LOBBY
                    )
                }
            }
        }
    }

    /**
     * Registered for the registration steps route, so each matched step runs the cookie handling
     * below.
     */
    @JvmField
    val doCreateJSessionIdCookieTask = object : RoutingTask() {
        override fun call(url: URL?, map: Map<String, String>?, metaData: LinkMetadata, action: Action?) {
            handleJSessionIdCreation(url)
        }
    }

    /**
     * Shows the promotion overlay for the whole routed URL string.
     */
    @JvmField
    val logginInPromoTask = object : RoutingTask() {
        override fun call(url: URL?, map: Map<String, String>?, metaData: LinkMetadata, action: Action?) {
            val webUrl = url.toString()

            showPromotionDetail(webUrl)
        }
    }

    /**
     * Reads the WebView cookie string for the URL and keeps the name=value pairs that mention
     * either session cookie key. It saves them, drops the registration completed flag and starts a
     * member call.
     */
    fun handleJSessionIdCreation(url: URL?) {
        val cookies = CookieManager.getInstance().getCookie(url.toString())
        // With no cookies at all, nothing is saved, the flag is kept and no member call is made.
        if (cookies.isNullOrEmpty()) {
            Boilerplate.logger.e(this, "No cookies came back from the registration call")
        } else {

            // Splitting on ";" keeps any leading spaces, so "a=1; K=2" gives "a=1" and " K=2". The
            // filter matches a key as a substring anywhere in the pair, not only in the name.
            val newCookies = cookies.split(";")
                .filter {
                    it.contains(NetworkCookieManager.COOKIE_KEY.JSESSION_ID_COOKIE.key) ||
                            it.contains(NetworkCookieManager.COOKIE_KEY.SESSION_ID_COOKIE.key)
                }

            if (newCookies.isNotEmpty()) {
                NetworkCookieManager.saveFromWebView(newCookies)
            }

            // Runs whenever any cookies exist, even when none matched the session keys.
            SharedPreferenceManager.registrationCompleted.drop()

            Login.doMemberCall(true)
        }
    }

    /**
     * Dismisses any current overlay first, so at most one overlay is tracked under the shared tag.
     * When marketing is suppressed (false if the preference is unset), the suppression popup is
     * shown instead of the overlay.
     */
    private fun showPromotionDetail(webUrl: String) {
        // If one is already being displayed, then dismiss it first.
        dismissPromoOverlay()

        if (!SharedPreferenceManager.isUserMarketingSuppressed.get(false)) {
            activity?.let { activity ->
                val appCompatActivity = activity as AppCompatActivity
                PromotionDetailOverlayFragment.newInstance(webUrl)
                    .show(appCompatActivity.supportFragmentManager, "overlay-promotion-fragment")

                // Set only when an activity exists; with no activity neither the overlay nor the
                // flag changes.
                promoOverlayShowing = true
            }
        } else {
            callback?.showMarketingSuppressionPopup()
        }
    }

    /**
     * Can be called again, for example with a new activity: the activity, callback and game events
     * are replaced, but the routes are not registered twice because registerRoutes is guarded.
     */
    fun init(activity: AppCompatActivity, callback: ChimeraCallback?) {
        this.activity = activity
        this.callback = callback

        getWebEventLinks(activity)

        this.gameEvents = getGameEventsJs(activity)

        registerRoutes()

        initCalled = true
    }

    /**
     * Guards the Router registrations so they happen at most once per process, however many times
     * init runs.
     */
    private var routesSubscribed: Boolean = false

    /**
     * Binds each path pattern to a task. Most informational and account pages go to
     * internalWebViewTask, the payments paths to paymentsLobbyTask, content promotions to the
     * promo overlay task and registration steps to the cookie task. The two boolean flags are
     * passed straight to Router.
     */
    private fun registerRoutes() {
        if (routesSubscribed) return
        routesSubscribed = true

        Router.register(RoutingPathRegexType.PATH_REGEX_ANDROID_RESOURCE_DOWNLOAD_PAGE, false, false, internalWebViewTask)
        Router.register(RoutingPathRegexType.PATH_REGEX_RESPONSIBLE_GAMING, false, false, internalWebViewTask)
        Router.register(RoutingPathRegexType.PATH_REGEX_TERMS, false, false, internalWebViewTask)
        Router.register(RoutingPathRegexType.PATH_REGEX_TERMS_AND_PRIVACY, false, false, internalWebViewTask)
        Router.register(RoutingPathRegexType.PATH_REGEX_PRIVACY_POLICY, false, false, internalWebViewTask)
        Router.register(RoutingPathRegexType.PATH_REGEX_MODERN_SLAVERY_POLICY, false, false, internalWebViewTask)
        Router.register(RoutingPathRegexType.PATH_REGEX_TERMS_BONOS, false, false, internalWebViewTask)
        Router.register(RoutingPathRegexType.PATH_REGEX_TERMS_BONUS, false, false, internalWebViewTask)
        Router.register(RoutingPathRegexType.PATH_REGEX_TERMS_BOTEPUNTOS, false, false, internalWebViewTask)
        Router.register(RoutingPathRegexType.PATH_REGEX_TERMS_POINTS_RULES, false, false, internalWebViewTask)
        Router.register(RoutingPathRegexType.PATH_REGEX_TERMS_REWARD_POINTS, false, false, internalWebViewTask)
        Router.register(RoutingPathRegexType.PATH_REGEX_TERMS_REWARD_JOY_POINTS, false, false, internalWebViewTask)
        Router.register(RoutingPathRegexType.PATH_REGEX_TERMS_ACCOUNT_OPENING, false, false, internalWebViewTask)
        Router.register(RoutingPathRegexType.PATH_REGEX_TERMS_COOKIES, false, false, internalWebViewTask)
        Router.register(RoutingPathRegexType.PATH_REGISTER, false, true, internalWebViewTask)
        Router.register(RoutingPathRegexType.PATH_REGEX_REGISTER, false, true, internalWebViewTask)
        Router.register(RoutingPathRegexType.PATH_REGEX_HELP_HELP, false, false, internalWebViewTask)

        // The logout route exists only when the venture configuration asks for a session summary
        // on logout, and that configuration is read once, at first registration.
        if (CoreApplication.ventureConfiguration.showSessionSummaryOnLogout) {
            Router.register(RoutingPathRegexType.PATH_REGEX_LOGOUT_FLAG, false, false, internalWebViewLogoutTask)
        }

        Router.register(RoutingPathRegexType.PATH_REGEX_FORGOT_USERNAME_PASSWORD, false, false, internalWebViewTask)
        Router.register(RoutingPathRegexType.PATH_REGEX_PASSWORD_RESET, false, false, internalWebViewTask)
        Router.register(RoutingPathRegexType.PATH_REGEX_UPDATE_TERMS_AND_CONDITIONS, false, false, internalWebViewTask)
        Router.register(RoutingPathRegexType.PATH_REGEX_SHOPIFY, true, true, internalWebViewTask)

        Router.register(RoutingPathRegexType.PATH_REGEX_CONTENT_PROMOTIONS, false, true, logginInPromoTask)

        Router.register(RoutingPathRegexType.PATH_REGEX_ACCOUNT_MANAGE_DETAILS, true, true, internalWebViewTask)
        Router.register(RoutingPathRegexType.PATH_REGEX_ACCOUNT_CREATE_PAY_ACCOUNT, true, true, paymentsLobbyTask)
        Router.register(RoutingPathRegexType.PATH_REGEX_ACCOUNT_WITHDRAW, true, true, internalWebViewTask)
        Router.register(RoutingPathRegexType.PATH_REGEX_ACCOUNT_PAYMENTS_LOBBY_WITHDRAW, true, true, paymentsLobbyTask)
        Router.register(RoutingPathRegexType.PATH_REGEX_PAYMENTS_LOBBY_UPDATE_BANK, true, true, paymentsLobbyTask)
        Router.register(RoutingPathRegexType.PATH_REGEX_ACCOUNT_UPDATE_BANK, true, true, internalWebViewTask)
        Router.register(RoutingPathRegexType.PATH_REGEX_ACCOUNT_PAYMENT_METHOD, true, true, paymentsLobbyTask)
        Router.register(RoutingPathRegexType.PATH_REGEX_ACCOUNT_DEPOSIT_LIMIT, true, true, internalWebViewTask)
        Router.register(RoutingPathRegexType.PATH_REGEX_ACCOUNT_STAYING_IN_CONTROL, true, true, internalWebViewTask)
        Router.register(RoutingPathRegexType.PATH_REGEX_ACCOUNT_COOL_OFF, true, true, internalWebViewTask)
        Router.register(RoutingPathRegexType.PATH_REGEX_ACCOUNT_SELF_EXCLUSION, true, true, internalWebViewTask)
        Router.register(RoutingPathRegexType.PATH_REGEX_ACCOUNT_SELF_EXCLUSION2, true, true, internalWebViewTask)
        Router.register(RoutingPathRegexType.PATH_REGEX_ACCOUNT_SESSION_REMINDER, true, true, internalWebViewTask)
        Router.register(RoutingPathRegexType.PATH_REGEX_ACCOUNT_GAMING_HISTORY, true, true, internalWebViewTask)
        Router.register(RoutingPathRegexType.PATH_REGEX_ACCOUNT_BONUS_HISTORY, true, true, internalWebViewTask)
        Router.register(RoutingPathRegexType.PATH_REGEX_ACCOUNT_SESSION_HISTORY, true, true, internalWebViewTask)

        Router.register(RoutingPathRegexType.PATH_REGEX_LOGIN_NUMERIC, false, true, internalWebViewTask)

        // Uses the longer register overload, passing null and false as the extra arguments.
        Router.register(RoutingPathRegexType.PATH_REGEX_REGISTRATION_STEPS, false, true, doCreateJSessionIdCookieTask, null, false)

        Router.register(RoutingPathRegexType.PATH_REGEX_FOOTER_WELCOME_BONUS_RULES, false, false, internalWebViewTask)

        Router.register(RoutingPathRegexType.PATH_REGEX_CONTENT_COOKIE_POLICY, false, false, internalWebViewTask)

        Router.register(RoutingPathRegexType.PATH_REGEX_ACCOUNT_ACTIVATION_LINK, false, false, internalWebViewTask)
        Router.register(RoutingPathRegexType.PATH_REGEX_ACCOUNT_ACTIVATION, true, true, internalWebViewTask)
        Router.register(RoutingPathRegexType.PATH_REGEX_ACCOUNT_ACTIVATION_GETTING_STARTED, false, false, internalWebViewTask)

        Router.register(RoutingPathRegexType.PATH_REGEX_REFER_A_FRIEND, true, true, internalWebViewTask)

        Router.register(RoutingPathRegexType.PATH_REGEX_VIP, false, true, internalWebViewTask)
        Router.register(RoutingPathRegexType.PATH_REGEX_VERY_VIRGIN, true, true, internalWebViewTask)

        Router.register(RoutingPathRegexType.PATH_REGEX_KYC_VERIFICATION, false, false, internalWebViewTask)
        Router.register(RoutingPathRegexType.PATH_REGEX_KYC_UNSUCCESSFUL, false, false, internalWebViewTask)

        Router.register(RoutingPathRegexType.PATH_REGEX_LOGIN_FORGOT_PASSWORD, false, false, internalWebViewTask)
    }

    /**
     * Throws a plain Exception rather than returning, so callers must not reach these entry points
     * before init.
     */
    private fun checkInit() {
        if (!initCalled) {
            throw Exception("Chimera not initiated. Call Chimera.init")
        }
    }

    /**
     * Returns the fragment together with the action the host should run. For games that action is
     * Action.None, and for pages it attaches the given callback.
     */
    fun getWebView(
        url: URL,
        metaData: LinkMetadata,
        gameUrl: String? = null,
        callback: ChimeraPageCallback? = null
    ): Pair<Fragment, Action?> {
        checkInit()
        return getFragment(url, metaData, gameUrl, callback)
    }

    fun showChimeraPage(url: URL, metaData: LinkMetadata) {
        checkInit()
        val page = getFragment(url, metaData)
        // The lobby displayed flag is cleared before the page is shown.
        SharedPreferenceManager.lobbyIsDisplayed.save(false)
        callback?.displayView(page.first, page.second ?: Action.None)
    }

    /**
     * A non-null gameUrl selects a game fragment, otherwise a page fragment is built; either way
     * it becomes the current fragment. The page callback is used only on the page branch.
     */
    private fun getFragment(
        url: URL,
        linkMetadata: LinkMetadata,
        gameUrl: String? = null,
        callback: ChimeraPageCallback? = null
    ): Pair<ChimeraCommonFragment, Action?> {
        if (gameUrl != null) {

            val newFragment = ChimeraGameFragment.newInstance(
                url.toString(),
                gameUrl,
                linkMetadata
            )

            fragment = newFragment

            return Pair(newFragment, Action.None)
        } else {
            val newFragment = ChimeraPageFragment.newInstance(url.toString(), linkMetadata)

            fragment = newFragment

            // The page loads its URL from its arguments; the action only hands the caller's
            // callback to it, so onPageFinished runs when the page has finished loading.
            return Pair(newFragment, Action.From { newFragment.pageFinishedCallback = callback })
        }
    }

    /**
     * Hands the URL to any app that handles ACTION_VIEW; nothing is started while the activity is
     * null.
     */
    fun goToExternalUrl(url: String) {
        checkInit()
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        activity?.startActivity(browserIntent)
    }

    /**
     * Each game event is sent only when the current fragment is a game fragment, and is silently
     * skipped otherwise.
     */
    fun interruptGame() {
        (fragment as? ChimeraGameFragment)?.sendEvent("playInterrupted", "{}")
    }

    /**
     * Builds the payload from the float's string form, so 12.5f sends {"balance": 12.5}.
     */
    fun updateBalance(balance: Float) {
        (fragment as? ChimeraGameFragment)?.let { chimeraFragment ->
            val json = "{\"balance\": $balance}"
            chimeraFragment.sendEvent("setBalance", json)
        }
    }

    fun resumeGame() {
        (fragment as? ChimeraGameFragment)?.let { chimeraFragment ->
            chimeraFragment.sendEvent("playResumed", "{}")
        }
    }

    /**
     * true sends "openCommunity" and false sends "hideCommunity", both with an empty JSON object.
     */
    fun toggleChat(open: Boolean) {
        (fragment as? ChimeraGameFragment)?.let { chimeraFragment ->
            val event = when (open) {
                true -> "openCommunity"
                false -> "hideCommunity"
            }
            chimeraFragment.sendEvent(event, "{}")
        }
    }

    /**
     * Returns false when no fragment has been created yet, otherwise whatever the fragment
     * reports.
     */
    fun goBack(): Boolean = fragment?.goBack() ?: false

    /**
     * The value is computed when the Single is subscribed, not when this method is called, and is
     * passed through safe with "-".
     */
    fun getGoogleAID(): Single<String> = Single
        .create<String> { subscriber -> subscriber.onSuccess(getGoogleAIDString().safe("-")) }
        .ioUi()

    /**
     * Goes through goToExternalUrl, so it also throws before init.
     */
    internal fun openExternalBrowser(url: String) {
        goToExternalUrl(url)
    }

    /**
     * Persists the busy state in preferences instead of keeping it on the object.
     */
    internal fun gameBusy(busy: Boolean) {
        SharedPreferenceManager.isGameBusy.save(busy)
    }

    internal fun enableChatInGame() {
        fragment?.showChatButton()
    }

    /**
     * The callback's logout runs before the action, so the action sees the state after logout.
     */
    internal fun doLogout(action: Action?) {
        callback?.doLogout()
        action?.invoke()
    }

    /**
     * @return true if a promotion overlay was showing for a member who is not logged in, otherwise false.
     *
     * In that case the overlay is dismissed, which keeps its URL, the login data is cleared and a
     * login is started. Once the login task runs, the promotion page is shown again.
     */
    fun canHandleAction(): Boolean {
        // A stored member id is the test for being logged in; for example, an overlay showing with
        // no member id gives true.
        val canHandleAction = promoOverlayShowing && !SharedPreferenceManager.memberId.exists()

        if (canHandleAction) {

            // The URL must be captured here, because dismissing is what reads it and also clears
            // the showing flag.
            val webUrl = dismissPromoOverlay()

            DefaultApiManager.clearLoginData(true)
            // The login task captures webUrl; when the overlay had no URL, nothing is shown again
            // after login.
            Login.attemptLogin(loginMode = LoginMode.BIOMETRIC, routingTask = object : RoutingTask() {
                override fun call(url: URL?, map: Map<String, String>?, metaData: LinkMetadata, action: Action?) {
                    // Show the promo data.
                    webUrl?.let {
                        showPromotionDetail(it)
                    }
                }
            })
        }

        return canHandleAction
    }


    /**
     * Implemented by whoever needs to react when the promotion overlay goes away.
     */
    interface OnPromoDismissListener {
        fun onPromoOverlayDismissed()
    }

    /**
     * Only one listener is held, so a later call replaces the earlier one.
     */
    fun setOverlayPromoDismissListener(listener: OnPromoDismissListener) {
        promoOverlayDismissListener = listener
    }

    fun removeOverlayPromoDismissListener() {
        promoOverlayDismissListener = null
    }

    /**
     * Only forwards to the listener; it does not clear promoOverlayShowing, which
     * dismissPromoOverlay handles.
     */
    fun onOverlayDismissed() {
        promoOverlayDismissListener?.onPromoOverlayDismissed()
    }
}
