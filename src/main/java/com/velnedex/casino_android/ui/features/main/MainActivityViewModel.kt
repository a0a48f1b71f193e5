/*
 * Main-screen navigation state for the casino app: login, lobby, game, routing, nav-drawer and
 * XMPP callbacks arrive here and become LiveData events that the activity observes. Screen changes
 * are posted as NavElements, either to updateDisplay (the main content) or to updateOverlay
 * (content placed over it), and popups are posted to their own events. currentFragment records the
 * last main-content screen, and onBackPressed decides what to do from its type. The
 * lobbyIsDisplayed preference is written by most navigation methods and read by showHome and
 * closeExternalContent to decide on follow-up popups or routing. Two preference subscriptions
 * start in init and are released in onCleared.
 */
package com.velnedex.casino_android.ui.features.main

import android.content.Intent
import android.net.Uri
import android.util.Log

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.velnedex.casino_android.ui.features.main.tabs.promotions.PromotionsFragment
import com.velnedex.casino_android.ui.features.main.tabs.settings.SettingsFragment
import com.velnedex.casino_android.ui.features.main.tabs.settings.navigation.NavDrawer
import com.velnedex.core.api.DefaultApiManager
import com.velnedex.core.data.models.callbacks.OnBackListener
import com.velnedex.core.data.sync.GameDataStoreManager
import com.velnedex.core.helpers.UpdateAppConfigurationHelper
import com.velnedex.core.legacy.chimera.Chimera
import com.velnedex.core.legacy.chimera.ChimeraCallback
import com.velnedex.core.legacy.chimera.ChimeraCommonFragment
import com.velnedex.core.legacy.intro.IntroScreenFragment
import com.velnedex.core.legacy.lobby.casino.unicorn.UnicornFragment
import com.velnedex.core.legacy.lobby.common.Lobby
import com.velnedex.core.legacy.lobby.common.LobbyCallback
import com.velnedex.core.legacy.lobby.common.LobbyType
import com.velnedex.core.legacy.lobby.home.LobbyHomeFragment
import com.velnedex.core.legacy.login.Login
import com.velnedex.core.legacy.login.LoginCallback
import com.velnedex.core.legacy.login.LoginFragment
import com.velnedex.core.legacy.login.LoginMode
import com.velnedex.core.legacy.login.errors.LoginException
import com.velnedex.core.legacy.network.model.LoginResponse
import com.velnedex.core.legacy.quickDeposit.QuickDepositFragment
import com.velnedex.core.legacy.routing.Router
import com.velnedex.core.legacy.routing.RoutingCallback
import com.velnedex.core.legacy.routing.RoutingTask
import com.velnedex.core.legacy.search.SearchFragment
import com.velnedex.core.managers.RemoteVentureConfigurationManager
import com.velnedex.core.managers.RemoteVentureConfigurationManager.Feature.FEATURE_MOBILE_VERIFICATION
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.service.XMPPEvent
import com.velnedex.core.tracking.behaviour.event.TrackingEvent
import com.velnedex.core.ui.features.vault.VaultFragment
import com.velnedex.core.utils.Action
import com.velnedex.core.utils.DateUtils
import com.velnedex.core.utils.SingleLiveEvent
import com.velnedex.core.utils.TrackingUtils
import com.velnedex.core.utils.UserProfileUtils
import com.velnedex.core.utils.link.LinkMetadata
import com.velnedex.core.utils.rx.mapOptional

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.net.URL

import kotlin.Pair

import kotlinx.coroutines.launch

import uk.co.elrara.android.boilerplate.Boilerplate
import uk.co.elrara.android.boilerplate.utils.rx.RxIgnore

/**
 * Implements the legacy callback interfaces, so the login, lobby, game, routing and XMPP modules
 * drive navigation by calling these overrides instead of touching the activity.
 */
class MainActivityViewModel : ViewModel(), LoginCallback, LobbyCallback, ChimeraCallback, NavDrawer,
    RoutingCallback, XmppHandlerCallback {

    /**
     * Sent as NavElements.activeTab for bottom-navigation screens; fullscreen, app and overlay
     * screens send null.
     */
    enum class Tab {
        HOME, SEARCH, PROMOTIONS, VAULT, SETTINGS
    }

    /**
     * One screen change: the fragment, an Action for the view to run once it has loaded, and
     * layout flags. showNavigationFragment sends (false, false, tab), showAppFragment (true,
     * false, null), showFullscreenFragment (true, true, null) and showExternalOverlay (true,
     * false, null).
     */
    class NavElements(
        val currentFragmentAndActionWhenLoaded: Pair<Fragment, Action>,
        val hideBottomNav: Boolean,
        val fullscreen: Boolean,
        val activeTab: Tab?
    )

    companion object {
        // Days before the phone number reminder may be shown again
        private const val REMINDER_CYCLE_DAYS = 14
    }

    /**
     * SingleLiveEvent fields carry one-off triggers such as popups and navigation. The
     * MutableLiveData growl fields below hold a current state, set to true or false by paired
     * Visible and Dismissed methods.
     */
    val actionNotAvailableOffline = SingleLiveEvent<RxIgnore>()
    val updateDisplay = SingleLiveEvent<NavElements>()
    val killActivity = SingleLiveEvent<Boolean>()
    /**
     * Holds the last-login time string from LoginResponse; calling updateLastLoggedInPopupMillis
     * with no argument posts null.
     */
    val lastLoggedInGrowlVisible = MutableLiveData<String?>()

    val emailVerificationPopupVisible = SingleLiveEvent<Boolean>()
    val clearDataPopupVisible = SingleLiveEvent<Boolean>()
    val clearDataNotificationGrowlVisible = MutableLiveData<Boolean>()
    val depositSuccessfulGrowlVisible = MutableLiveData<Boolean>()
    val jackpotWinGrowlVisible = MutableLiveData<Boolean>()
    val aboutPopUpVisible = SingleLiveEvent<Void?>()
    val resetApp = SingleLiveEvent<Boolean>()
    val switchEnvironmentPopupVisible = SingleLiveEvent<Void?>()
    val showFilterPromotion = SingleLiveEvent<Void?>()
    val showPaymentsLobbySwitch = SingleLiveEvent<Void?>()
    val showCustomUrlConfig = SingleLiveEvent<Void?>()
    val showAppsFlyerDeeplinkHandlerSwitch = SingleLiveEvent<Void?>()
    val switchContentSource = SingleLiveEvent<Void?>()
    val showGeoLocationTimeoutPopup = SingleLiveEvent<Unit?>()
    val showGeoComplyEnabledPopup = SingleLiveEvent<Unit?>()
    val showOTPMockEnabledPopup = SingleLiveEvent<Unit?>()
    val showSharedPreferencePopup = SingleLiveEvent<Void?>()
    val showLocationMockSwitch = SingleLiveEvent<Void?>()
    val showNetworkTimeoutConfig = SingleLiveEvent<Void?>()
    val showPhoneNumberReminderPopup = SingleLiveEvent<Boolean>()
    val updateOverlay = SingleLiveEvent<NavElements>()
    val closeOverlay = SingleLiveEvent<Void?>()
    val showCookieConsentPopup = SingleLiveEvent<Void?>()
    val ratingPopup = SingleLiveEvent<Unit?>()
    val showBalanceLimitErrorEvent = SingleLiveEvent<Double>()
    val showGetRemoteConfig = SingleLiveEvent<Unit?>()
    val openAppNotificationSettingEvent = SingleLiveEvent<Void?>()
    val marketingSuppressionPopup = SingleLiveEvent<Boolean>()
    val openOnBoardingScreenEvent = SingleLiveEvent<String>()
    val showManageCookiesPopupEvent = SingleLiveEvent<Void?>()
    val showAutoLogoutTimePopup = SingleLiveEvent<Unit?>()
    val showAgeVerificationPopup = SingleLiveEvent<Unit?>()
    val showWagerBetLimitPopUp = SingleLiveEvent<Void?>()
    val showWagerBlockedPopUp = SingleLiveEvent<Void?>()
    val showW2GWinPopUp = SingleLiveEvent<Unit?>()
    val showSessionLimitBlockedPopUp = SingleLiveEvent<XMPPEvent>()
    val showSpendLimitExceededPopup = SingleLiveEvent<XMPPEvent>()
    val showSessionLimitExceededPopup = SingleLiveEvent<XMPPEvent>()
    val showSMSConsentEvent = SingleLiveEvent<Intent>()

    /**
     * The screen that back handling acts on. Every assignment here is non-null, which is what the
     * !! in showNavigationFragment depends on. Overlays never replace it.
     */
    private var currentFragment: Fragment? = LobbyHomeFragment.newInstance()

    /**
     * Holds the memberId subscription from setGamesListRefreshObservable; it is cleared in
     * onCleared.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * The game-busy subscription, disposed separately in onCleared.
     */
    private var disposable: Disposable? = null

    /**
     * The latest offer waiting to be shown. It is kept while a game is busy so that onGameNotBusy
     * can show it later, and is reset by closeExternalOverlay.
     */
    private var offerPayload: String? = null

    /**
     * Stops onGameNotBusy from showing the same pending offer twice; reset together with
     * offerPayload.
     */
    private var offersPopupDisplayed = false

    /**
     * The subscriptions start when the ViewModel is built and last until onCleared.
     */
    init {
        setIsGameBusyObservable()
        setGamesListRefreshObservable()
    }

    /**
     * Each emission whose Optional is empty or false counts as "not busy" and calls onGameNotBusy.
     * For example, a game finishing after showOfferPopup deferred an offer makes that offer appear
     * here.
     */
    private fun setIsGameBusyObservable() {
        SharedPreferenceManager.isGameBusy()
            .observe(true)
            .subscribe {
                if (!it.orElse(false)) {
                    onGameNotBusy()
                }
            }.let {
                disposable = it
            }
    }

    /**
     * postValue lets these helpers run from any thread. Only the main-content screen changes;
     * currentFragment must be set by the caller.
     */
    private fun showFullscreenFragment(fragmentAndActionWhenLoaded: Pair<Fragment, Action>) {
        updateDisplay.postValue(NavElements(fragmentAndActionWhenLoaded, true, true, null))
    }

    private fun showAppFragment(fragmentAndActionWhenLoaded: Pair<Fragment, Action>) {
        updateDisplay.postValue(NavElements(fragmentAndActionWhenLoaded, true, false, null))
    }

    /**
     * Reuses currentFragment, so callers assign the new fragment before calling this.
     */
    private fun showNavigationFragment(tab: Tab) {
        updateDisplay.postValue(
            NavElements(
                Pair(currentFragment!!, Action.None),
                false,
                false,
                tab
            )
        )
    }

    /**
     * Marks the lobby as displayed, then runs follow-ups. After login: if the member's login count
     * is at or above reviewPopupThreshold (for example 5 >= 3) and the venture configuration
     * allows it, the rating popup is posted, and the intro screen is offered if Lobby reports it
     * has not been shown. Otherwise (fromLogin null or false), the cookie consent popup is
     * triggered.
     */
    fun showHome(homePage: String? = null, fromLogin: Boolean? = null) {
        currentFragment = LobbyHomeFragment.newInstance(homePage)
        showNavigationFragment(Tab.HOME)
        SharedPreferenceManager.lobbyIsDisplayed.save(true)
        if (fromLogin == true) {
            if (SharedPreferenceManager.lobbyIsDisplayed.get(false)) {
                val memberId: Int = SharedPreferenceManager.memberId.get(0)
                val loginCounter: Map<Int, Int>? =
                    SharedPreferenceManager.loginCounter.get()
                // A member with no entry in loginCounter gets neither the rating popup nor the
                // intro screen.
                if (loginCounter != null && loginCounter[memberId] != null) {
                    val loginCount = loginCounter[memberId]
                    val reviewPopupThreshold: Int =
                        SharedPreferenceManager.reviewPopupThreshold.get(0)
                    // The threshold defaults to 0, so when none is stored, any recorded count
                    // passes and only the configuration flag decides.
                    if (loginCount!! >= reviewPopupThreshold && CoreApplication.ventureConfiguration.displayRatingReviewPopup
                    ) {
                        ratingPopUpVisible()
                    }
                    if (!Lobby.isIntroScreenDisplayed()) {
                        showIntroScreen()
                    }
                }
            }
        } else {
            if (SharedPreferenceManager.lobbyIsDisplayed.get(false)) {
                showCookieConsentPopup.call()
            }
        }
    }

    /**
     * Clearing lobbyIsDisplayed makes closeExternalContent route back to "/" when an overlay
     * closes over this screen.
     */
    override fun showPromotions() {
        currentFragment = PromotionsFragment.newInstance()
        showNavigationFragment(Tab.PROMOTIONS)
        SharedPreferenceManager.lobbyIsDisplayed.save(false)
    }

    override fun showVaults() {
        currentFragment = VaultFragment.newInstance()
        showNavigationFragment(Tab.VAULT)
        SharedPreferenceManager.lobbyIsDisplayed.save(false)
    }

    fun refreshApp() {
        resetApp()
    }

    /**
     * Back behaviour depends on the type of currentFragment: the home lobby closes the activity; a
     * Chimera screen first tries Chimera's own history and routes to "/" when that is exhausted;
     * the login screen goes home only when Login allows it; any other screen goes home.
     */
    fun onBackPressed() {
        when (val fragment = currentFragment) {
            is LobbyHomeFragment -> killActivity.postValue(true)
            is ChimeraCommonFragment -> {
                if (!Chimera.goBack()) {
                    Router.route("/", LinkMetadata.Internal)
                } else {
                    // Chimera handled the back step itself, but a quick deposit screen is still
                    // left for home.
                    if (currentFragment is QuickDepositFragment) {
                        showHome()
                    }
                }
            }

            is LoginFragment -> {
                if (Login.canGoBack()) {
                    showHome()
                    TrackingUtils.trackEvent(TrackingEvent("App - Login", "Dismiss", "Login"))
                }
            }

            else -> {
                // The canGoBack result does not change the outcome; home is shown in either case.
                if (fragment is OnBackListener) {
                    (fragment as OnBackListener).canGoBack()
                }
                showHome()
            }
        }
    }

    fun updateLastLoggedInPopupMillis(millis: String? = null) {
        lastLoggedInGrowlVisible.postValue(millis)
    }

    fun clearDataPopUpVisible() {
        clearDataPopupVisible.postValue(true)
    }

    fun clearDataNotificationPopUpDismissed() {
        clearDataNotificationGrowlVisible.postValue(false)
    }

    fun clearDataNotificationPopUpVisible() {
        clearDataNotificationGrowlVisible.postValue(true)
    }

    fun depositSuccessfulPopUpDismissed() {
        depositSuccessfulGrowlVisible.postValue(false)
    }

    fun depositSuccessfulPopUpVisible() {
        depositSuccessfulGrowlVisible.postValue(true)
    }

    fun showJackpotWinPopUpVisible() {
        jackpotWinGrowlVisible.postValue(true)
    }

    fun showJackpotWinPopUpDismissed() {
        jackpotWinGrowlVisible.postValue(false)
    }

    fun aboutPopUpVisible() {
        aboutPopUpVisible.postValue(null)
    }

    fun ratingPopUpVisible() {
        ratingPopup.postValue(Unit)
    }

    /**
     * Each tab records a toolbar tracking event, except VAULT. HOME goes through showHome so the
     * home follow-ups run; the other tabs clear lobbyIsDisplayed.
     */
    fun onTabPressed(tab: Tab) {
        when (tab) {
            Tab.HOME -> {
                trackEvent("Home")
                showHome()
            }

            Tab.PROMOTIONS -> {
                trackEvent("Promos")
                SharedPreferenceManager.lobbyIsDisplayed.save(false)
                showPromotions()
            }

            Tab.SEARCH -> {
                trackEvent("Search")
                SharedPreferenceManager.lobbyIsDisplayed.save(false)
                currentFragment = SearchFragment.newInstance()
                showNavigationFragment(Tab.SEARCH)
            }

            Tab.VAULT -> {
                SharedPreferenceManager.lobbyIsDisplayed.save(false)
                showVaults()
            }

            Tab.SETTINGS -> {
                trackEvent("Menu")
                SharedPreferenceManager.lobbyIsDisplayed.save(false)
                currentFragment = SettingsFragment()
                showNavigationFragment(Tab.SETTINGS)
            }
        }
    }

    private fun trackEvent(label: String) {
        TrackingUtils.trackEvent(
            TrackingEvent("App - Toolbar", "Click", label)
        )
    }

    /**
     * Clears the stored login data and biometric token before posting resetApp, so the activity
     * resets with no saved credentials, then returns to home.
     */
    fun resetApp() {
        DefaultApiManager.clearLoginData()
        SharedPreferenceManager.biometricToken.drop()
        resetApp.postValue(true)
        showHome()
    }

    /**
     * Runs on each not-busy emission, but a pending offer is shown at most once until
     * closeExternalOverlay resets the flag.
     */
    private fun onGameNotBusy() {
        offerPayload?.let {
            Boilerplate.logger.d(this, "offer payload")
            if (!offersPopupDisplayed) {
                showOfferPopup(it)
                offersPopupDisplayed = true
            }
        }
    }

    /**
     * The payload is stored and the game interrupted before the busy check. A busy (true) or
     * unknown (null) state returns early and leaves the offer for onGameNotBusy. A null payload
     * also returns there without setting offersPopupDisplayed.
     */
    override fun showOfferPopup(offerPayload: String?) {
        this.offerPayload = offerPayload

        Chimera.interruptGame()

        val isGameBusy: Boolean? = SharedPreferenceManager.isGameBusy().maybe().orElse(false)
        if (isGameBusy != false) return

        Lobby.displayOfferPopup(offerPayload ?: return)
        offersPopupDisplayed = true
    }

    override fun showWagerBetLimitPopUp() {
        showWagerBetLimitPopUp.postValue(null)
    }

    override fun showWagerBlockedPopUp() {
        showWagerBlockedPopUp.postValue(null)
    }

    override fun showSessionLimitBlockedPopup(xmppEvent: XMPPEvent) {
        showSessionLimitBlockedPopUp.postValue(xmppEvent)
    }

    override fun showW2GWinPopUp() {
        showW2GWinPopUp.postValue(Unit)
    }

    override fun showSpendLimitExceededPopup(xmppEvent: XMPPEvent) {
        showSpendLimitExceededPopup.postValue(xmppEvent)
    }

    override fun showSessionLimitExceededPopup(xmppEvent: XMPPEvent) {
        showSessionLimitExceededPopup.postValue(xmppEvent)
    }

    /**
     * Logs out automatically only when the event's login id, a string, equals the stored login id
     * as text; for example, a stored 42 matches "42". A null id in the event is ignored.
     */
    override fun handleSessionExpiredEvent(xmppEvent: XMPPEvent) {
        val loginId: Int = SharedPreferenceManager.loginId.get(0)
        val sessionLoginId = xmppEvent.loginId
        if (sessionLoginId != null && sessionLoginId == loginId.toString()) {
            UserProfileUtils.logout(
                autoLogout = true
            )
        }
    }

    override fun redirectHome() {
        showHome()
    }

    /**
     * The login screen becomes currentFragment and is shown without bottom navigation but not
     * fullscreen.
     */
    override fun presentLoginUI(loginFragment: LoginFragment) {
        currentFragment = loginFragment
        showAppFragment(Pair(loginFragment, Action.None))
    }

    /**
     * Always refreshes member data and shows home. SILENT logins skip the popups. Other modes may
     * show the last-login growl (when configured and the millis are present) and the email
     * verification popup (only when emailVerified is exactly false and it has not been shown),
     * then run the phone reminder check.
     */
    override fun loginSuccess(mode: LoginMode, response: LoginResponse) {
        Log.d("LoginFlow", "loginSuccess(), mode:" + mode)
        Login.doMemberCall()
        showHome()
        when (mode) {
            LoginMode.SILENT -> {}
            else -> {
                if (CoreApplication.ventureConfiguration.showLastLoginGrowl
                    && response?.lastLoggedInMillis != null
                ) {
                    updateLastLoggedInPopupMillis(response.lastLoggedInMillis)
                }
                SharedPreferenceManager.apply {
                    if (emailVerified.get() == false && !isEmailVerificationPopupDisplayed())
                        emailVerificationPopupVisible.postValue(true)
                }
                shouldShowPhoneNumberReminderPopup()
            }
        }
    }

    /**
     * Branches are checked in order. A biometric error with a message, any LoginException, or a
     * smart-lock failure retries as MANUAL, passing the exception on when it is a LoginException.
     * For example, a SILENT failure with a LoginException retries manually rather than going home.
     * Remaining biometric failures, goHome, and other SILENT failures show home.
     */
    override fun loginFailed(mode: LoginMode, error: Exception, goHome: Boolean) {
        Log.d("LoginFlow", "loginFailed(), mode:" + mode)
        when {
            (mode == LoginMode.BIOMETRIC && error.message != null) or (error is LoginException) or (mode == LoginMode.SMART_LOCK) -> {
                Login.attemptLogin(
                    LoginMode.MANUAL,
                    loginException = error as? LoginException
                )
            }

            mode == LoginMode.BIOMETRIC || goHome || mode == LoginMode.SILENT -> {
                showHome()
            }

            else -> {}
        }
    }

    override fun loginStarted(mode: LoginMode) {}

    override fun dismissLoginUI(fromLogin: Boolean) {
        showHome(fromLogin = fromLogin)
    }

    override fun performTemplateLogin(loginResponse: LoginResponse) {
        Login.templateLoginSuccessful()
    }

    /**
     * A timestamp of 0 means the reminder was never recorded, so it is displayable whenever the
     * feature is enabled. Otherwise more than 14 whole days must have passed: 15 days gives true,
     * exactly 14 gives false. false is posted as well, so every call produces an event. The
     * timestamp is not updated here.
     */
    fun shouldShowPhoneNumberReminderPopup() {
        val lastAppVisitTimeStamp =
            SharedPreferenceManager.phoneNumberVerificationDialogShowingTimestamp.get(0L)
        val durationSinceAppLastVisited =
            DateUtils.getDurationInDays(System.currentTimeMillis() - lastAppVisitTimeStamp)
        val isPhoneNumberDialogDisplayable =
            RemoteVentureConfigurationManager.isFeatureEnabled(FEATURE_MOBILE_VERIFICATION) && (lastAppVisitTimeStamp == 0L || durationSinceAppLastVisited > REMINDER_CYCLE_DAYS)
        showPhoneNumberReminderPopup.postValue(isPhoneNumberDialogDisplayable)
    }

    /**
     * Chimera returns the game fragment and an optional load Action; a missing Action becomes
     * Action.None. The game becomes currentFragment, so back is handled by Chimera.
     */
    override fun presentGame(url: URL, gameName: String, metaData: LinkMetadata) {
        val fragmentAndActionWhenLoaded = Chimera.getWebView(url, metaData, gameName)
        currentFragment = fragmentAndActionWhenLoaded.first as Fragment
        showFullscreenFragment(fragmentAndActionWhenLoaded.first to (fragmentAndActionWhenLoaded.second ?: Action.None))
        SharedPreferenceManager.lobbyIsDisplayed.save(false)
    }

    /**
     * The slot, virtual and casino lobbies all map to home. Promotions goes through onTabPressed,
     * so it is tracked like a tab tap. Other lobby types do nothing.
     */
    override fun presentLobby(lobbyType: LobbyType) {
        when (lobbyType) {
            LobbyType.SLOT,
            LobbyType.VIRTUAL,
            LobbyType.CASINO -> showHome()

            LobbyType.PROMOTIONS -> {
                onTabPressed(Tab.PROMOTIONS)
            }

            else -> {}
        }
    }

    override fun goToExternalUrl(url: String) {
        Chimera.goToExternalUrl(url)
    }

    /**
     * "/" closes external content, which may route home. Any other path is resolved to a URL and
     * routed when allowed, otherwise opened as a fullscreen web view. The overlay is closed
     * afterwards in every case, including after "/".
     */
    override fun goToPath(path: String, useRouter: Boolean) {
        if (path == "/") {
            closeExternalContent()
        } else {
            // Only one leading slash is removed: "/promotions" becomes "promotions", and "//x"
            // becomes "/x".
            var cleanedPath = if (path.startsWith("/")) {
                path.substring(1, path.length)
            } else {
                path
            }

            val pathURL = getProperUrl(cleanedPath)

            if (useRouter && Router.canBeRouted(pathURL)) {
                Router.route(pathURL, LinkMetadata.Internal)
            } else {
                val fragmentAndActionWhenLoaded =
                    Chimera.getWebView(pathURL, LinkMetadata.Internal)
                currentFragment = fragmentAndActionWhenLoaded.first as Fragment
                showFullscreenFragment(fragmentAndActionWhenLoaded.first to (fragmentAndActionWhenLoaded.second ?: Action.None))
            }
        }

        closeExternalOverlay()
    }

    private fun getProperUrl(path: String): URL {
        return if (path.startsWith("https://help")) {
            URL(path)
        } else {
            URL(CoreApplication.configuration.environment().getPortalUrl() + path)
        }
    }

    override fun showExternalContent(fragment: Fragment) {
        showExternalOverlay(Pair(fragment, Action.None))
    }

    /**
     * Posts to updateOverlay rather than updateDisplay, so currentFragment and back handling still
     * refer to the screen underneath.
     */
    private fun showExternalOverlay(faragmentAndActionWhenLoaded: Pair<Fragment, Action>) {
        updateOverlay.postValue(
            NavElements(
                faragmentAndActionWhenLoaded,
                true,
                false,
                null
            )
        )
    }

    /**
     * When lobbyIsDisplayed is false (an unset value counts as true), routes to "/" after closing,
     * so the user does not stay on a non-lobby screen.
     */
    override fun closeExternalContent() {
        closeExternalOverlay()
        if (SharedPreferenceManager.lobbyIsDisplayed.get(true).not()) {
            Router.route("/", LinkMetadata.Internal)
        }
    }

    /**
     * Resetting the offer state lets a later offer be shown again, and resumeGame undoes the
     * interruptGame call made in showOfferPopup.
     */
    override fun closeExternalOverlay() {
        closeOverlay.postValue(null)
        offerPayload = null
        offersPopupDisplayed = false
        Chimera.resumeGame()
    }

    /**
     * When the observed member id is 0, the same default used when memberId is read elsewhere, a
     * checked sync of the game data store runs.
     */
    private fun setGamesListRefreshObservable() {
        compositeDisposable.add(SharedPreferenceManager.memberId.observe(true)
            .mapOptional(0)
            .subscribe {
                if (it != null && it == 0) {
                    GameDataStoreManager.doCheckedSync()
                }
            })
    }

    /**
     * Requires the stored flag to be true (null counts as disabled) and a logged-in user; the
     * intro is shown as an overlay.
     */
    override fun showIntroScreen() {
        val isIntroScreenEnabled = SharedPreferenceManager.introScreenEnabled.get()
        if (isIntroScreenEnabled != null && isIntroScreenEnabled && UserProfileUtils.isUserLoggedIn()) {
            val introScreenFragment = IntroScreenFragment()
            showExternalContent(introScreenFragment)
        }
    }

    override fun showUnicornContent(unicornFragment: UnicornFragment) {
        showExternalContent(unicornFragment)
    }

    /**
     * Unlike the overlays, this replaces currentFragment, so back handling now acts on the given
     * fragment.
     */
    override fun displayView(fragment: Fragment, actionWhenLoaded: Action) {
        currentFragment = fragment
        showFullscreenFragment(Pair(fragment, actionWhenLoaded))
    }

    /**
     * Runs in viewModelScope, so the logout coroutine is cancelled if the ViewModel is cleared
     * first.
     */
    override fun doLogout() {
        viewModelScope.launch {
            UserProfileUtils.logout()
        }
    }

    override val applicationId: String
        get() = CoreApplication.ventureConfiguration.packageName

    override fun handleLink(link: String?) {
        link?.let {
            Router.route(it, LinkMetadata.Internal)
        }
    }

    /**
     * Clears login data, then starts a biometric login that carries the pending routing task.
     * lobbyIsDisplayed is true only when there is no task to resume.
     */
    override fun loginRequired(loginTask: RoutingTask?) {
        DefaultApiManager.clearLoginData(true)
        Login.attemptLogin(LoginMode.BIOMETRIC, loginTask)
        SharedPreferenceManager.lobbyIsDisplayed.save(loginTask == null)
    }

    override fun showHomePage(homePage: String?) {
        showHome(homePage)
    }

    /**
     * A member with an id gets the confirmation popup; without one, only the notification growl is
     * shown.
     */
    override fun clearData() {
        if (SharedPreferenceManager.memberId.exists())
            clearDataPopUpVisible()
        else
            clearDataNotificationPopUpVisible()
    }

    override fun showDepositSuccessful() {
        depositSuccessfulPopUpVisible()
    }

    override fun showJackpotWin() {
        showJackpotWinPopUpVisible()
    }

    override fun closeJackpotWin() {
        showJackpotWinPopUpDismissed()
    }

    override fun showAboutPopUp() {
        aboutPopUpVisible()
    }

    override fun silentLoginRequired() {
        Login.attemptLogin(LoginMode.SILENT)
    }

    override fun showActionNotAvailableOffline() {
        actionNotAvailableOffline.postValue(RxIgnore)
    }

    /**
     * A null uri returns without parsing.
     */
    override fun updateAppConfiguration(uri: String?) {
        UpdateAppConfigurationHelper.handleURL(Uri.parse(uri ?: return))
    }

    override fun showBalanceLimitError(limit: Double) {
        showBalanceLimitErrorEvent.postValue(limit)
    }

    override fun openAppNotificationSetting() {
        openAppNotificationSettingEvent.postValue(null)
    }

    override fun openOnBoardingScreen(data: String?) {
        openOnBoardingScreenEvent.postValue(data)
    }

    override fun showManageCookiesPopup() {
        showManageCookiesPopupEvent.call()
    }

    override fun showMarketingSuppressionPopup() {
        marketingSuppressionPopup.postValue(true)
    }

    override fun showAgeVerificationPopup() {
        showAgeVerificationPopup.postValue(Unit)
    }

    /**
     * Releases both preference subscriptions so they stop calling into this ViewModel after it is
     * cleared.
     */
    override fun onCleared() {
        disposable?.let {
            if (!it.isDisposed)
                it.dispose()
        }
        compositeDisposable.clear()
        super.onCleared()
    }

    /**
     * Forwards the consent Intent for the activity to launch, since starting it needs an Activity.
     */
    override fun launchSMSConsent(intent: Intent) {
        showSMSConsentEvent.postValue(intent)
    }
}
