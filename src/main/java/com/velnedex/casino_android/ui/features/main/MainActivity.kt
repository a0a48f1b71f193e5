/*
 * Hosts the main screen and carries out what a MainActivityViewModel asks for through its LiveData
 * events: fragment swaps, bottom-nav state, fullscreen mode, popups and timed growl windows. Setup
 * runs in onActivityCreated in this order: register the receivers, build the view model,
 * initialise the Router, Lobby, Chimera, Login and QuickDeposit modules, attach the observers,
 * then handle the launch intent. Intent handling first waits for cookie consent, then for a
 * remote-config onboarding decision, and then routes a link or shortcut action or falls back to a
 * biometric login. While resumed, the activity sends a keep-alive call every 30 seconds for a
 * logged-in member. Logout broadcasts that arrive while it is not started are stored in two flags
 * and replayed in onResume.
 */
package com.velnedex.casino_android.ui.features.main

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.velnedex.casino_android.ui.features.main.MainActivityViewModel.Tab
import com.velnedex.casino_android.ui.features.main.tabs.settings.navigation.NavDrawer
import com.velnedex.casino_android.ui.features.onboarding.OnBoardingActivity
import com.velnedex.core.api.DefaultApiManager
import com.velnedex.core.data.models.enums.Onboarding
import com.velnedex.core.helpers.BroadcastMessageHelper
import com.velnedex.core.helpers.GlobalAppRefreshHelper
import com.velnedex.core.helpers.RemoteConfigHelper
import com.velnedex.core.jackpot.JackpotPopupWindow
import com.velnedex.core.jackpot.tickers.JackpotTickersManager
import com.velnedex.core.legacy.chimera.Chimera
import com.velnedex.core.legacy.lobby.casino.adapter.tiles.snapshot.DynamicTileSnapshooter
import com.velnedex.core.legacy.lobby.common.Lobby
import com.velnedex.core.legacy.lobby.common.plusIf
import com.velnedex.core.legacy.login.Login
import com.velnedex.core.legacy.login.LoginFragment
import com.velnedex.core.legacy.login.LoginMode
import com.velnedex.core.legacy.login.errors.LoginException
import com.velnedex.core.legacy.network.api.NativeCookieManager
import com.velnedex.core.legacy.quickDeposit.QuickDeposit
import com.velnedex.core.legacy.routing.Router
import com.velnedex.core.legacy.routing.model.RoutingPathRegexType
import com.velnedex.core.managers.GoogleInAppReviewManager
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.regulation.manager.SessionReminderManager
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.service.Xmpp
import com.velnedex.core.tracking.acquisition.AcquisitionEvent
import com.velnedex.core.tracking.behaviour.event.TrackingEvent
import com.velnedex.core.ui.base.BaseActivity
import com.velnedex.core.ui.popup.AgeConfirmationPopup
import com.velnedex.core.ui.popup.about.AboutPopup
import com.velnedex.core.ui.popup.clearcache.ClearCachePopup
import com.velnedex.core.ui.popup.compliance.PushComplianceMessagePopup
import com.velnedex.core.ui.popup.cookies.CookiesConsentViewModel
import com.velnedex.core.ui.popup.cookies.ManageCookiesPopup
import com.velnedex.core.ui.popup.debugConfig.AppsFlyerDeeplinkSwitchPopup
import com.velnedex.core.ui.popup.debugConfig.AutoLogoutTimePopup
import com.velnedex.core.ui.popup.debugConfig.ContentSourceSwitchPopup
import com.velnedex.core.ui.popup.debugConfig.CustomUrlPopup
import com.velnedex.core.ui.popup.debugConfig.GeoLocationSettingsPopup
import com.velnedex.core.ui.popup.debugConfig.GeolocationRetryPopup
import com.velnedex.core.ui.popup.debugConfig.LocationMockPopup
import com.velnedex.core.ui.popup.debugConfig.NetworkTimeoutPopup
import com.velnedex.core.ui.popup.debugConfig.OTPConfigSettingsPopup
import com.velnedex.core.ui.popup.debugConfig.PaymentsLobbySwitchPopup
import com.velnedex.core.ui.popup.debugConfig.PromotionFilterPopup
import com.velnedex.core.ui.popup.debugConfig.SharedPreferencePopup
import com.velnedex.core.ui.popup.debugConfig.environment.EnvironmentSwitchPopup
import com.velnedex.core.ui.popup.emailverification.EmailVerificationPopup
import com.velnedex.core.ui.popup.marketingsuppression.MarketingSuppressionPopup
import com.velnedex.core.ui.popup.mobileverification.MobileVerificationPopup
import com.velnedex.core.ui.popup.rating.RatingPopup
import com.velnedex.core.ui.popup.remoteconfig.GetRemoteConfigPopup
import com.velnedex.core.ui.popup.sessionlimitblocked.SessionLimitBlockedPopup
import com.velnedex.core.ui.popup.sessionlimitexceeded.SessionLimitExceededPopup
import com.velnedex.core.ui.popup.spendlimitexceeded.SpendLimitExceededPopup
import com.velnedex.core.ui.popup.w2gwin.W2GWinPopup
import com.velnedex.core.ui.popup.wagerbetlimit.WagerBetLimitDialogPopup
import com.velnedex.core.ui.popup.wagerblocked.WagerBlockedPopup
import com.velnedex.core.ui.widgets.nav.BottomNavMenuView
import com.velnedex.core.utils.AppUtils
import com.velnedex.core.utils.DateUtils
import com.velnedex.core.utils.DeviceUtils
import com.velnedex.core.utils.LogUtils
import com.velnedex.core.utils.StringUtils
import com.velnedex.core.utils.TrackingUtils
import com.velnedex.core.utils.UrlUtils
import com.velnedex.core.utils.VentureUtils
import com.velnedex.core.utils.ViewUtils
import com.velnedex.core.utils.link.LinkMetadata
import com.velnedex.core.utils.link.LinkUtils
import com.velnedex.core.websocket.CometdSocketManager
import com.velnedex.monopolycasinospain.R
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.util.concurrent.TimeUnit
import uk.co.elrara.android.boilerplate.Boilerplate
import uk.co.elrara.android.boilerplate.utils.resources.int

/**
 * Also serves as the snapshot holder for dynamic lobby tiles and as a listener for global app
 * refreshes, which it forwards to the view model.
 */
class MainActivity : BaseActivity(), DynamicTileSnapshooter.Holder,
    GlobalAppRefreshHelper.OnGlobalAppRefreshListener {

    /**
     * Builds the launch intent; the link and its metadata are attached only when link is non-null,
     * so a null link gives a plain intent that opens the home screen.
     */
    companion object {
        /**
         * Creates a new [Intent] to start [MainActivity].
         *
         * @param context a context used for intent creating
         * @param link the initial link
         * @param metadata the initial link metadata
         */
        fun getIntent(context: Context, link: String?, metadata: LinkMetadata) =
            Intent(context, MainActivity::class.java)
                .apply { link?.let { LinkUtils.addToIntent(this, it, metadata) } }
    }

    /**
     * The fragment most recently placed by updateDisplay. The SMS consent result, onActivityResult
     * and XMPP messages are routed to it.
     */
    private var currentFragment: Fragment? = null

    /**
     * Holds the auto-logout flag from a logout broadcast that arrived while the activity was not
     * started, so that onResume can replay it.
     */
    private var isAutoLogoutAction = false

    /**
     * Set when a logout broadcast is deferred. handleLogoutAction clears it, so each deferred
     * logout is replayed once.
     */
    private var shouldHandleLogoutAction = false

    /**
     * Registers logoutActionReceiver in onActivityCreated and unregisters it in onDestroy.
     */
    private val messageHelper = BroadcastMessageHelper()

    /**
     * Routes AppsFlyer one-link deep links arriving on the local "one.link.data" broadcast. The
     * resolved URL path becomes the deep-link metadata.
     */
    private val oneLinkReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // AppsflyerTracker sends the link under the "one.link" extra.
            intent.getStringExtra("one.link")?.let { link ->
                Router.route(link, LinkMetadata.DeepLink(UrlUtils.resolveURL(link).path))
            }
        }
    }

    /**
     * Shortcut actions; checkIntentForLink compares them by name, so an intent action must equal
     * the exact constant name, such as "SEARCH".
     */
    enum class IntentNames {
        SEARCH, PROMOTIONS, VAULT, FREE_GAMES, SHARE
    }

    /**
     * Reacts to "action.logout.complete". When the main activity is marked started the logout is
     * handled at once; otherwise it is stored in the flags for onResume.
     */
    private val logoutActionReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val autoLogout = intent.getBooleanExtra("extra.auto.logout.type", false)
            val concurrentLoginDetected =
                intent.getBooleanExtra("extra.concurrent_login_detected_type", false)
            // CoreApplication.mainActivityStarted is true between onResume and onPause of this
            // activity.
            if (CoreApplication.mainActivityStarted) {
                handleLogoutAction(autoLogout, concurrentLoginDetected)
            } else {
                isAutoLogoutAction = autoLogout
                shouldHandleLogoutAction = true
            }
        }
    }

    /**
     * Created in onActivityCreated and returned through shooter(). onTrimMemory, onLowMemory and
     * onDestroy purge it, so any of them called before creation would throw.
     */
    private lateinit var shooter: DynamicTileSnapshooter

    private var xmppHandler: XmppHandler? = null

    /**
     * True when the activity was recreated from saved state. It blocks the automatic biometric
     * login after a rotation unless the cookie-accept path passes skipRotationCheck.
     */
    private var screenRotated: Boolean = false

    private var viewModel: MainActivityViewModel? = null

    private var navMenuView: BottomNavMenuView? = null

    /**
     * The last-login growl has its own window and handler, separate from the shared popupWindow,
     * so a deposit or jackpot growl does not close it.
     */
    private var lastLoginPopupWindow: PopupWindow? = null

    /**
     * Each Handler here is built with the no-argument constructor on the main thread, so posted
     * work runs on the UI looper; removeCallbacksAndMessages(null) cancels its pending auto-close.
     */
    private val lastLoginPopupHandler = Handler()

    /**
     * Shared by the deposit, withdraw, clean-data and jackpot growls; checkAndDismissPopupWindow
     * closes the one showing before it is replaced.
     */
    private var popupWindow: PopupWindow? = null

    private var switchEnvironmentDialog: AlertDialog? = null

    private val cleanDataNotificationHandler: Handler = Handler()

    private val depositNotificationHandler: Handler = Handler()

    private val jackpotWinNotificationHandler: Handler = Handler()

    /**
     * True when the handled link targets the account-activation path; it suppresses the email
     * verification popup and survives recreation through the saved state.
     */
    private var isEmailVerificationLink = false

    /**
     * Starts as an already-disposed placeholder, so onDestroy can check isDisposed even if no
     * subscription was ever made.
     */
    private var withdrawTransactionObserver: Disposable = Disposables.disposed()

    /**
     * Receives the SMS consent result launched by showSMSConsentEvent and passes the SMS text on
     * for OTP autofill. A cancelled result or a missing intent does nothing.
     */
    private val startForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data ?: return@registerForActivityResult
            val message = intent.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE")
            // Falls back to the fragment in the container when currentFragment is not a
            // LoginFragment; if neither is one, the message is dropped.
            val fragment = currentFragment as? LoginFragment
                ?: supportFragmentManager.findFragmentById(R.id.fragment_container) as? LoginFragment
            // toString on a null message yields the text "null", which is then passed to
            // autoFillOTPCode.
            fragment?.autoFillOTPCode(message.toString())
        }
    }

    /**
     * Handles links and shortcut actions carried by [intent].
     */
    private fun checkIntentForLink(intent: Intent): Boolean {
        // Returns true when a link or a known shortcut action was handled; the caller then skips
        // the automatic login.
        var success = false
        // A non-null result carries the route as first and its metadata as second.
        val data = LinkUtils.checkIntentForLink(intent)
        if (data != null) {
            success = true
            val link = intent.getStringExtra(LinkUtils.ARG_LINK) ?: ""
            // The emptiness fallback only guards the contains check; the routing below still uses
            // data from LinkUtils.
            isEmailVerificationLink = link.contains(RoutingPathRegexType.PATH_REGEX_ACCOUNT_ACTIVATION_HOST.pathRegex)
            // The link extras are removed so a later pass over the same intent, such as after
            // cookie consent, does not route it again.
            intent.removeExtra(LinkUtils.ARG_LINK)
            intent.removeExtra("ARG_LINK_METADATA_TYPE")
            // Links containing "onelink" are not routed here; oneLinkReceiver routes them when the
            // AppsFlyer broadcast arrives.
            if (!link.contains("onelink")) {
                Router.route(
                    data.first,
                    data.second
                )
            }
        } else {
            // A null action becomes the string "null", which matches no IntentNames entry, so
            // success stays false.
            val action = (intent.action as String?).toString()
            when (action) {
                IntentNames.SEARCH.toString() -> {
                    success = true
                    viewModel?.onTabPressed(Tab.SEARCH)
                }

                IntentNames.PROMOTIONS.toString() -> {
                    success = true
                    viewModel?.onTabPressed(Tab.PROMOTIONS)
                }

                IntentNames.FREE_GAMES.toString() -> {
                    success = true
                    viewModel?.showHome(getString(R.string.text_free))
                }

                IntentNames.SHARE.toString() -> {
                    success = true
                    val sendIntent = Intent().apply {
                        this.action = Intent.ACTION_SEND
                        putExtra(
                            Intent.EXTRA_TEXT,
                            getString(
                                R.string.share_text,
                                CoreApplication.ventureConfiguration.downloadURL()
                            )
                        )
                        type = "text/plain"
                    }
                    startActivity(sendIntent)
                }

                IntentNames.VAULT.toString() -> {
                    success = true
                    viewModel?.onTabPressed(Tab.VAULT)
                }
            }

            // Clearing the action stops the same shortcut from firing again when the intent is
            // processed again.
            if (success) {
                intent.action = null
            }
        }
        return success
    }

    /**
     * setIntent makes later calls to intent return the new one, which doHandleIntent and
     * checkIntentForLink read.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        checkCookiesConsent()
    }

    /**
     * While NativeCookieManager.handling is set, intent handling is skipped here; the accept event
     * from CookiesConsentViewModel triggers it later.
     */
    private fun checkCookiesConsent() {
        if (!NativeCookieManager.handling) {
            doHandleIntent()
        }
    }

    /**
     * skipRotationCheck is true only on the cookie-accepted path, so a login attempt can still
     * happen after that event even in a recreated activity.
     */
    private fun doHandleIntent(
        skipRotationCheck: Boolean = false
    ) {
        // The fresh-install flag is saved as false after the event is logged, so the install event
        // and the new_user property are sent once.
        if (AppUtils.canShowOnboarding(this@MainActivity)) {
            //update new user flag and track for Acquisition
            if (SharedPreferenceManager.isFreshInstall.get(false) == true) {
                val appInstance = FirebaseAnalytics.getInstance(CoreApplication.instance)
                appInstance.setUserProperty("new_user", "true")
                appInstance.logEvent(AcquisitionEvent.App.Install3.eventName, Bundle())
                SharedPreferenceManager.isFreshInstall.save(false)
            }
            //decide whether onboarding should be show or not based on remote config fetch
            RemoteConfigHelper.fetchRemoteConfig { configuration, _ ->
                val onboarding =
                    configuration.getValue(getString(R.string.remote_config_onboarding_key))
                        .asString()
                // The branch below is chosen inside the remote-config callback, so link handling
                // and login wait until the fetch completes.
                LogUtils.i("Onboarding remote config: $onboarding")
                when {
                    // SHOW routes to the in-app onboarding path and carries the original link's
                    // path. For a link resolving to path "/games", the route is the onboarding
                    // path followed by "?path=/games".
                    onboarding.equals(Onboarding.SHOW.value) -> {
                        //Pass the link path on so it can be opened after onboarding
                        val onboardingLink =
                            intent.getStringExtra(LinkUtils.ARG_LINK)?.let { UrlUtils.resolveUri(it).path }
                        // The suffix string is built whether or not it is used; with a null link
                        // its text would be "?path=null", which is why the predicate checks for
                        // null.
                        val url = RoutingPathRegexType.PATH_REGEX_APP_ONBOARDING.pathRegex.plusIf(
                            "?path=$onboardingLink"
                        ) { onboardingLink != null }
                        Router.route(url, LinkMetadata.Internal)
                    }

                    // HIDE marks onboarding as shown, so later launches do not reach the
                    // remote-config step while canShowOnboarding returns false.
                    onboarding.equals(Onboarding.HIDE.value) -> {
                        AppUtils.markOnboardingShown(this@MainActivity)
                        checkIntentAndAttemptLogin(skipRotationCheck)
                    }

                    else -> {
                        checkIntentAndAttemptLogin(skipRotationCheck)
                    }
                }
            }
        } else {
            checkIntentAndAttemptLogin(skipRotationCheck)
        }
    }

    /**
     * Until cookies are accepted for a venture that needs the popup, only the consent popup is
     * shown; links and login wait for the accept event.
     */
    private fun checkIntentAndAttemptLogin(skipRotationCheck: Boolean) {
        val cookieManager = NativeCookieManager
        if (!cookieManager.areCookiesAccepted() && cookieManager.isPopupForThisVenture()) {
            if (cookieManager.isPopupForThisVenture()) {
                cookieManager.showCookiesConsentPopup(supportFragmentManager)
            }
        } else {
            val handledLink = checkIntentForLink(intent)
            // Biometric login is attempted only when no link or shortcut was handled, no member id
            // is stored, and the activity is not a rotation rebuild, or the caller passed
            // skipRotationCheck.
            if (!handledLink && !SharedPreferenceManager.memberId.exists() && (!screenRotated || skipRotationCheck)) {
                Login.attemptLogin(LoginMode.BIOMETRIC, false)
            }
        }
    }

    /**
     * Runs at creation and again on every resetApp event, so each module is re-bound to the
     * current view model and this activity.
     */
    private fun initModules() {
        Router.init(viewModel, this)
        // The non-null assertion relies on viewModel being assigned in onActivityCreated before
        // the first call.
        Lobby.Builder()
            .setLobbyCallback(viewModel!!, this)
            .build()
        Chimera.init(this, viewModel)
        Login.init(viewModel, this)
        // The block runs only with a non-null view model and is the only place QuickDeposit is
        // initialised.
        viewModel?.let {
            Router.init(it, this)
            Lobby.Builder()
                .setLobbyCallback(it, this)
                .build()
            Chimera.init(this, it)
            Login.init(it, this)
            QuickDeposit.init(this)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The receiver is registered before anything else, so a logout broadcast sent during setup
        // is still recorded.
        messageHelper.register(logoutActionReceiver, IntentFilter("action.logout.complete"))

        // Only the email-verification flag is restored from saved state; the screen's content
        // comes from the retained view model.
        screenRotated = savedInstanceState != null
        if (savedInstanceState != null) {
            isEmailVerificationLink =
                savedInstanceState.getBoolean("Email verification link")
        }

        GlobalAppRefreshHelper.addRefreshListener(this)

        // Uses the local broadcast manager, and it must be unregistered on the same manager in
        // onDestroy.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(oneLinkReceiver, IntentFilter("one.link.data"))

        // The socket and jackpot tickers start only on a fresh creation; onDestroy tears the
        // socket down only when the activity is not being recreated, which keeps the pair balanced
        // across rotations.
        if (savedInstanceState == null) {
            CometdSocketManager.init()
            JackpotTickersManager.start()
        }

        shooter = DynamicTileSnapshooter(this)

        navMenuView = findViewById<BottomNavMenuView>(R.id.nav_bottom)?.apply {
            // Vault and promotions are mutually exclusive in the bar: exactly one of the two items
            // is visible.
            CoreApplication.ventureConfiguration.isVaultEnabled.let {
                ViewUtils.setVisibility(this@MainActivity.findViewById<View>(R.id.nav_vault), it)
                ViewUtils.setVisibility(this@MainActivity.findViewById<View>(R.id.nav_promotions), !it)
            }
            // Any item other than settings, vault, promotions or search, including home, selects
            // the HOME tab.
            setCallback(object : BottomNavMenuView.Callback {
                override fun onSelected(view: View) {
                    when (view.id) {
                        R.id.nav_settings -> {
                            viewModel?.onTabPressed(Tab.SETTINGS)
                        }

                        R.id.nav_vault -> {
                            viewModel?.onTabPressed(Tab.VAULT)
                        }

                        R.id.nav_promotions -> {
                            viewModel?.onTabPressed(Tab.PROMOTIONS)
                        }

                        R.id.nav_search -> {
                            viewModel?.onTabPressed(Tab.SEARCH)
                        }

                        else -> {
                            viewModel?.onTabPressed(Tab.HOME)
                        }
                    }
                }

                // Reselecting the active item does nothing.
                override fun onReselected(view: View) { }
            })
        }

        // showHome runs only on first creation; after a rotation the provider returns the existing
        // view model, which keeps its current screen.
        viewModel = ViewModelProvider(this)[MainActivityViewModel::class.java].apply {
            if (savedInstanceState == null) {
                showHome()
            }
        }

        // XmppHandler receives the view model as it stands here, so it must be created after the
        // provider call above.
        xmppHandler = XmppHandler(viewModel, this)

        initModules()

        viewModel?.apply {
            resetApp.observe(this@MainActivity) { initModules() }
            clearDataPopupVisible.observe(this@MainActivity) { clearDataPopupVisible ->
                if (clearDataPopupVisible == true) {
                    showCleanDataPopUp()
                }
            }
            killActivity.observe(this@MainActivity) { finish() }
            // Applies a screen change in a fixed order: replace the fragment, set bottom-bar
            // visibility, run the event's loaded callback, apply or clear fullscreen, then
            // highlight the matching nav item, which falls back to home.
            updateDisplay.observe(this@MainActivity) { event ->
                event?.let {
                    val (fragment, callback) = it.currentFragmentAndActionWhenLoaded
                    currentFragment = fragment
                    replaceFragment(R.id.fragment_container, fragment)
                    hideBottomBar(it.hideBottomNav)
                    callback()
                    if (it.fullscreen) {
                        DeviceUtils.setFullscreen(window)
                    } else {
                        DeviceUtils.removeFullscreen(window)
                    }
                    when (it.activeTab) {
                        Tab.SEARCH -> navMenuView?.setActiveMenu(R.id.nav_search)
                        Tab.PROMOTIONS -> navMenuView?.setActiveMenu(R.id.nav_promotions)
                        Tab.VAULT -> navMenuView?.setActiveMenu(R.id.nav_vault)
                        Tab.SETTINGS -> navMenuView?.setActiveMenu(R.id.nav_settings)
                        else -> navMenuView?.setActiveMenu(R.id.nav_home)
                    }
                }
            }
            // The overlay fragment must be a DialogFragment, or the cast throws; it is shown under
            // the tag "dialog", the tag closeOverlay looks up.
            updateOverlay.observe(this@MainActivity) { event ->
                event?.let {
                    val (fragment, callback) = it.currentFragmentAndActionWhenLoaded
                    val transaction =
                        supportFragmentManager.beginTransaction()
                    (fragment as DialogFragment).show(supportFragmentManager, "dialog")
                    transaction.commit()
                    callback()
                }
            }
            // When no fragment with the "dialog" tag exists, the close event does nothing.
            closeOverlay.observe(this@MainActivity) {
                val dialog = supportFragmentManager.findFragmentByTag("dialog")
                if (dialog != null) {
                    supportFragmentManager.beginTransaction()
                    (dialog as DialogFragment).dismiss()
                }
            }
            killActivity.observe(this@MainActivity) { finish() }
            // Passes the last-login date string; null or empty values show nothing.
            lastLoggedInGrowlVisible.observe(this@MainActivity) {
                showLastLoggedGrowl(it)
            }
            // These growl events act only on true; a false or null value leaves the current window
            // as it is.
            clearDataNotificationGrowlVisible.observe(this@MainActivity) {
                if (it == true) {
                    showCleanDataNotificationGrowl()
                }
            }
            depositSuccessfulGrowlVisible.observe(this@MainActivity) {
                if (it == true) {
                    showSuccessfulTransactionGrowl()
                }
            }
            jackpotWinGrowlVisible.observe(this@MainActivity) {
                if (it == true) {
                    showJackpotWinGrowl()
                }
            }
            aboutPopUpVisible.observe(this@MainActivity) {
                AboutPopup.show(supportFragmentManager)
            }
            emailVerificationPopupVisible.observe(this@MainActivity) {
                showEmailVerificationPopup()
            }
            switchEnvironmentPopupVisible.observe(this@MainActivity) {
                EnvironmentSwitchPopup.show(supportFragmentManager)
            }
            showFilterPromotion.observe(this@MainActivity) {
                PromotionFilterPopup.show(supportFragmentManager)
            }
            showPaymentsLobbySwitch.observe(this@MainActivity) {
                PaymentsLobbySwitchPopup.show(supportFragmentManager)
            }
            // Re-checks consent at event time, so the popup does not appear if cookies were
            // accepted in the meantime or the venture does not use it.
            showCookieConsentPopup.observe(this@MainActivity) {
                val cookieManager = NativeCookieManager
                if (!cookieManager.areCookiesAccepted() && cookieManager.isPopupForThisVenture()) {
                    cookieManager.showCookiesConsentPopup(supportFragmentManager, false)
                }
            }
            // The lambda opens the in-app RatingPopup; GoogleInAppReviewManager decides whether to
            // call it.
            ratingPopup.observe(this@MainActivity) {
                GoogleInAppReviewManager(this@MainActivity) { showCustomReviewPopup() }.displayGoogleAppReview()
            }
            actionNotAvailableOffline.observe(this@MainActivity) {
                showActionNotAvailableOffline()
            }
            showLocationMockSwitch.observe(this@MainActivity) {
                LocationMockPopup.show(supportFragmentManager)
            }
            showGetRemoteConfig.observe(this@MainActivity) {
                GetRemoteConfigPopup.show(supportFragmentManager)
            }
            switchContentSource.observe(this@MainActivity) {
                ContentSourceSwitchPopup.show(supportFragmentManager)
            }
            showSharedPreferencePopup.observe(this@MainActivity) {
                SharedPreferencePopup.show(supportFragmentManager)
            }
            showNetworkTimeoutConfig.observe(this@MainActivity) {
                NetworkTimeoutPopup.show(supportFragmentManager)
            }
            showCustomUrlConfig.observe(this@MainActivity) {
                CustomUrlPopup.show(supportFragmentManager)
            }
            showAppsFlyerDeeplinkHandlerSwitch.observe(this@MainActivity){
                AppsFlyerDeeplinkSwitchPopup.show(supportFragmentManager)
            }
            // The limit is formatted with StringUtils.formatAmount and inserted into the
            // add-method error string, which is shown in a message dialog.
            showBalanceLimitErrorEvent.observe(this@MainActivity) { balanceLimit ->
                val errorMessage = getString(
                    R.string.quick_deposit_validation_error_add_method, StringUtils.formatAmount(
                        balanceLimit.toString()
                    )
                )
                showMessageDialog(errorMessage)
            }
            showGeoLocationTimeoutPopup.observe(this@MainActivity) {
                GeolocationRetryPopup.show(supportFragmentManager)
            }
            showGeoComplyEnabledPopup.observe(this@MainActivity) {
                GeoLocationSettingsPopup.show(supportFragmentManager)
            }
            showOTPMockEnabledPopup.observe(this@MainActivity) {
                OTPConfigSettingsPopup.show(supportFragmentManager)
            }
            showAutoLogoutTimePopup.observe(this@MainActivity) {
                AutoLogoutTimePopup.show(supportFragmentManager)
            }
            // Both branches open the app notification settings screen. Above API 25 the package
            // goes in EXTRA_APP_PACKAGE; older versions receive the "app_package" and "app_uid"
            // extras.
            openAppNotificationSettingEvent.observe(this@MainActivity) {
                var appNotificationIntent = Intent()
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                    appNotificationIntent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    appNotificationIntent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                } else {
                    appNotificationIntent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    appNotificationIntent.putExtra("app_package", packageName)
                    appNotificationIntent.putExtra("app_uid", applicationInfo.uid)
                }
                startActivity(appNotificationIntent)
            }
            marketingSuppressionPopup.observe(this@MainActivity) {
                MarketingSuppressionPopup.show(supportFragmentManager)
            }
            showWagerBetLimitPopUp.observe(this@MainActivity) {
                WagerBetLimitDialogPopup.show(supportFragmentManager)
            }
            showWagerBlockedPopUp.observe(this@MainActivity) {
                WagerBlockedPopup.show(supportFragmentManager)
            }
            // Shows the mobile verification popup only for a true value.
            showPhoneNumberReminderPopup.observe(this@MainActivity) {
                if (it) {
                    MobileVerificationPopup.show(supportFragmentManager)
                }
            }
            showW2GWinPopUp.observe(this@MainActivity) {
                W2GWinPopup.show(supportFragmentManager)
            }
            showSessionLimitBlockedPopUp.observe(this@MainActivity) {
                SessionLimitBlockedPopup.show(supportFragmentManager, it)
            }
            showSpendLimitExceededPopup.observe(this@MainActivity) {
                SpendLimitExceededPopup.show(supportFragmentManager, it)
            }
            showSessionLimitExceededPopup.observe(this@MainActivity) {
                SessionLimitExceededPopup.show(supportFragmentManager, it)
            }
            showAgeVerificationPopup.observe(this@MainActivity) {
                AgeConfirmationPopup.show(supportFragmentManager)
            }
            // The event value is passed as the link extra so OnBoardingActivity can open it
            // afterwards.
            openOnBoardingScreenEvent.observe(this@MainActivity) {
                val onBoardingIntent = Intent(this@MainActivity, OnBoardingActivity::class.java)
                onBoardingIntent.putExtra(LinkUtils.ARG_LINK, it)
                startActivity(onBoardingIntent)
            }
            showManageCookiesPopupEvent.observe(this@MainActivity) {
                ManageCookiesPopup.show(supportFragmentManager, false)

            }
            // The event carries the consent intent; its result arrives in startForResult.
            showSMSConsentEvent.observe(this@MainActivity) {
                startForResult.launch(it)
            }

        }

        // Each emitted withdraw id with a stored value triggers a withdraw growl with that value
        // as the amount; showSuccessfulTransactionGrowl then drops the stored id.
        withdrawTransactionObserver = SharedPreferenceManager.withdrawTransactionId
            .observe(true)
            .subscribe {
                it.get()?.let { amount ->
                    showSuccessfulTransactionGrowl(
                        "WITHDRAW",
                        amount
                    )
                }
            } ?: Disposables.disposed()

        // The promotion filter preference is dropped on every creation, so a filter does not
        // survive into a new instance.
        SharedPreferenceManager.filterPromotion.drop()
        // Registered with the platform context, not the local broadcast manager, and unregistered
        // in onDestroy.
        registerReceiver(xmppMessageReceiver, Xmpp.intentFilter)
        // Accepting cookies reruns the whole intent path, including the onboarding check, with the
        // rotation guard lifted.
        ViewModelProvider(this)[CookiesConsentViewModel::class.java].eventAccepted.observe(this@MainActivity) {
            doHandleIntent(skipRotationCheck = true)
        }
        // Handles the launch intent last, after every observer and receiver is in place.
        checkCookiesConsent()
    }

    /**
     * The tile snapshots are purged for every trim level except TRIM_MEMORY_UI_HIDDEN, so simply
     * leaving the app's UI keeps them.
     */
    override fun onTrimMemory(level: Int) {
        if (level != ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            shooter.purge()
        }
    }

    /**
     * While a LoginFragment is current it receives every result; otherwise only request codes 4
     * and 5 are forwarded to Login, and the rest are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (currentFragment is LoginFragment) {
            (currentFragment as LoginFragment).onActivityResult(requestCode, resultCode, data)
        } else {
            when (requestCode) {
                4,
                5 -> {
                    Login.onSmartLockActivityResult(requestCode, resultCode, data)
                }

                else -> {
                }
            }
        }
    }

    /**
     * Logs a tracking event, then shows a red snackbar with white text.
     */
    private fun showActionNotAvailableOffline() {
        TrackingUtils.trackEvent(
            TrackingEvent(
                "App - Error",
                "View",
                "Please Check Your Connection and Try Again"
            )
        )
        val message = getString(R.string.action_not_available_offline_message)
        showSnackbar(
            message, 0,
            listOf(
                BaseActivity.SnackBarPropType.BG_COLOR to ContextCompat.getColor(this, R.color.alert_red),
                BaseActivity.SnackBarPropType.TEXT_COLOR to Color.WHITE
            )
        )
    }

    /**
     * Builds the body from the last-session description, plus the time-ago text for the Spanish
     * venture, a newline and the formatted date. The window closes itself after 10 seconds unless
     * dismissed earlier.
     */
    private fun showLastLoggedGrowl(lastLoginDate: String?) {
        if (!lastLoginDate.isNullOrEmpty())
            run {
                //Preparing default body text
                val visibleMessage = StringBuilder().apply {
                    this.append(getString(R.string.login_last_session_desc))
                    // The time-ago text is appended straight after the description, with no
                    // separator added here.
                    if (VentureUtils.isSpanishVenture()) {
                        this.append(DateUtils.getTimeAgo(lastLoginDate, this@MainActivity))

                    }
                    this.append("\n")
                    this.append(DateUtils.formatDate(lastLoginDate, this@MainActivity))
                }
                val layout: View = layoutInflater.inflate(R.layout.growl_layout, null)
                val icon = layout.findViewById<ImageView>(R.id.growl_icon)
                icon.setImageDrawable(
                    ContextCompat.getDrawable(
                        icon.context,
                        R.drawable.ic_baseline_done_all_24
                    )
                )
                icon.setColorFilter(ContextCompat.getColor(icon.context, R.color.growl_icon_color))
                layout.findViewById<TextView>(R.id.growl_title)
                    .setText(getString(R.string.login_last_session))
                layout.findViewById<TextView>(R.id.growl_body_message)?.apply {
                    text = visibleMessage.toString()
                }
                layout.findViewById<ImageView>(R.id.growl_close)?.apply {
                    setOnClickListener {
                        lastLoginPopupWindow?.dismiss()
                    }
                }
                // Dismissing, whether by the close icon or by the timer, cancels the pending
                // auto-close and records the dismissal time in the view model.
                lastLoginPopupWindow = PopupWindow(
                    layout,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    isOutsideTouchable = false
                    setOnDismissListener {
                        // removing autoclose handler action when dismissed manually
                        lastLoginPopupHandler.removeCallbacksAndMessages(null)
                        viewModel?.updateLastLoggedInPopupMillis()
                    }
                }
                // The growl_position string resource decides placement: "right" gives top-end, and
                // any other value gives top-centre.
                val gravity: Int =
                    if (getString(R.string.growl_position).equals("right")) Gravity.END or Gravity.TOP else Gravity.TOP
                // Showing is posted to the container view so it runs after the current UI pass,
                // once the anchor can supply a window token.
                findViewById<View>(R.id.fragment_container).let {
                    it.post {
                        lastLoginPopupWindow?.showAtLocation(it, gravity, 0, 0)
                    }
                }


                //Closing growl after the screen duration using handler to clean operation when manually dismissed
                lastLoginPopupHandler.postDelayed({
                    lastLoginPopupWindow?.dismiss()
                }, 10000L)
            }
    }

    /**
     * Skipped when the current link is an account-activation link; otherwise the popup is shown
     * and the displayed flag is saved.
     */
    private fun showEmailVerificationPopup() {
        if (!isEmailVerificationLink) {
            EmailVerificationPopup.show(supportFragmentManager).also {
                SharedPreferenceManager.emailVerificationPopupDisplayed = true
            }
        }
    }

    /**
     * type "DEPOSIT" shows the fixed deposit texts; any other type shows the withdraw texts,
     * formatted with the venture name and withdrawalAmount. The window auto-closes after 8
     * seconds.
     */
    private fun showSuccessfulTransactionGrowl(
        type: String = "DEPOSIT",
        withdrawalAmount: Int? = null
    ) {
        val inflater: LayoutInflater =
            baseContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layout: View = inflater.inflate(R.layout.growl_layout, null)
        val icon = layout.findViewById<ImageView>(R.id.growl_icon)
        icon.setImageDrawable(getDrawable(R.drawable.ic_deposit))
        icon.setColorFilter(ContextCompat.getColor(icon.context, R.color.growl_icon_color))

        if (type == "DEPOSIT") {
            layout.findViewById<TextView>(R.id.growl_title)
                .setText(getString(R.string.deposit_successful_notification_title))
            layout.findViewById<TextView>(R.id.growl_body_message)
                .setText(getString(R.string.deposit_successful_notification_body))
        } else {
            layout.findViewById<TextView>(R.id.growl_title)
                .setText(getString(R.string.deposit_withdraw_notification_title))
            layout.findViewById<TextView>(R.id.growl_body_message)
                .setText(
                    java.lang.String.format(
                        getString(R.string.deposit_withdraw_notification_body),
                        VentureUtils.findVentureName2(),
                        withdrawalAmount
                    )
                )
        }
        /// Check if popup window already showing to dismiss them and show new one
        checkAndDismissPopupWindow()

        // The dismiss listener calls depositSuccessfulPopUpDismissed for both deposit and withdraw
        // growls.
        popupWindow = PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .apply {
                isOutsideTouchable = false
                setOnDismissListener {
                    depositNotificationHandler.removeCallbacksAndMessages(null)
                    viewModel?.depositSuccessfulPopUpDismissed()
                }
            }

        val gravity: Int =
            if (resources.getString(R.string.growl_position).equals("right")) Gravity.END or Gravity.TOP else Gravity.TOP
        findViewById<View>(R.id.fragment_container).let {
            it.post {
                popupWindow?.showAtLocation(it, gravity, 0, 0)
            }
        }
        layout.findViewById<ImageView>(R.id.growl_close)?.apply {
            setOnClickListener {
                popupWindow?.dismiss()
            }
        }

        depositNotificationHandler.postDelayed({
            popupWindow?.dismiss()
        }, 8000L)
        // Runs for deposits as well as withdrawals, after the window has been scheduled.
        SharedPreferenceManager.withdrawTransactionId.drop()
    }

    /**
     * The show call is posted to the main looper, so createJackpotWindow runs first even though it
     * comes later in the code.
     */
    private fun showJackpotWinGrowl() {
        val jackpotWindow = JackpotPopupWindow(baseContext, viewModel)
        checkAndDismissPopupWindow()
        popupWindow = jackpotWindow.window
        jackpotWinNotificationHandler.post {
            popupWindow?.showAtLocation(findViewById<View>(R.id.fragment_container), Gravity.TOP,
                0,
                0)
        }
        jackpotWindow.createJackpotWindow()
    }

    /**
     * Clears the lobby cache at once, then in a posted block shows the growl, clears the cache and
     * the login data through clearAllData, and sets a 10-second auto-close.
     */
    private fun showCleanDataNotificationGrowl() {
        val inflater = (baseContext.getSystemService(
            Activity.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater)
        val layout: View = inflater.inflate(R.layout.growl_layout, null)
        layout.findViewById<ImageView>(R.id.growl_icon).visibility = View.GONE

        layout.findViewById<TextView>(R.id.growl_title)
            .setText(getString(R.string.clear_data_notification_title))
        layout.findViewById<TextView>(R.id.growl_body_message)
            .setText(getString(R.string.clear_data_notification_body))

        /// Check if popup window already showing to dismiss them and show new one
        checkAndDismissPopupWindow()

        // No handler cleanup on dismiss here; a pending auto-close later only dismisses whatever
        // popupWindow holds at that moment.
        popupWindow = PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .apply {
                isOutsideTouchable = false
                setOnDismissListener {
                    viewModel?.clearDataNotificationPopUpDismissed()
                }
            }

        Lobby.clearCacheAndStorage()

        cleanDataNotificationHandler.post {
            val gravity: Int =
                if (resources.getString(R.string.growl_position).equals("right")) Gravity.END or Gravity.TOP else Gravity.TOP
            findViewById<View>(R.id.fragment_container).let {
                it.post {
                    popupWindow?.showAtLocation(it, gravity, 0, 0)
                }
            }

            clearAllData()

            layout.findViewById<ImageView>(R.id.growl_close)?.apply {
                setOnClickListener {
                    popupWindow?.dismiss()
                }
            }

            cleanDataNotificationHandler.postDelayed({
                popupWindow?.dismiss()
            }, 10000L)
        }
    }

    /**
     * Does nothing when there is no window or it is not showing.
     */
    private fun checkAndDismissPopupWindow() {
        popupWindow?.run {
            if (isShowing) {
                dismiss()
            }
        }
    }

    private fun showCleanDataPopUp() {
        ClearCachePopup.show(supportFragmentManager)
    }

    fun showCustomReviewPopup() {
        RatingPopup.show(supportFragmentManager)
    }

    /**
     * Both boolean arguments to clearLoginData are true here; their meaning is defined in
     * DefaultApiManager.
     */
    private fun clearAllData() {
        Lobby.clearCacheAndStorage()
        DefaultApiManager.clearLoginData(true, true)
    }

    /**
     * Location state is re-checked only when connectivity returns, not when it is lost.
     */
    override fun onNetworkStateChange(isOnLine: Boolean) {
        super.onNetworkStateChange(isOnLine)
        if (isOnLine) {
            onHandleLocationStateChange()
        }
    }

    private fun hideBottomBar(hide: Boolean) {
        navMenuView?.visibility = if (hide) View.GONE else View.VISIBLE
    }
    /**
     * Null when the view model does not implement NavDrawer.
     */
    val settingsCallback: NavDrawer?
        get() = viewModel as? NavDrawer

    override fun onRefresh() {
        viewModel?.refreshApp()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        shooter.purge()
    }


    override fun shooter(): DynamicTileSnapshooter {
        return shooter
    }

    /**
     * Cancels a pending jackpot growl show, so it does not run while the state is being saved.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        jackpotWinNotificationHandler.removeCallbacksAndMessages(null)
        outState.putBoolean("Email verification link", isEmailVerificationLink)
    }

    /**
     * Visible login dialogs are dismissed before the base pause. The started flag is cleared so
     * logout broadcasts are deferred; the timestamp feeds onResume's active-app check; keep-alive
     * calls stop.
     */
    override fun onPause() {
        Login.dismissVisibleDialogs()
        super.onPause()
        CoreApplication.mainActivityStarted = false

        SharedPreferenceManager.lastActiveTimestamp.save(System.currentTimeMillis())

        if (!keepAliveSubscription.isDisposed) {
            keepAliveSubscription.dispose()
        }

        SessionReminderManager.onPause(isChangingConfigurations)
    }

    /**
     * A fresh subscription is made in each onResume and disposed in onPause.
     */
    private var keepAliveSubscription: Disposable = Disposables.disposed()

    /**
     * The first tick fires at once and then every 30 seconds; ticks are skipped while no member id
     * is stored. On any error the chain resubscribes to a new copy, which ticks immediately.
     */
    private fun keepAliveObservable(): Completable = Observable.interval(
        0L, 30L,
        TimeUnit.SECONDS
    )
        .filter { _ -> SharedPreferenceManager.memberId.exists() }
        .flatMapCompletable { _ -> DefaultApiManager.keepAlive() }
        .onErrorResumeNext { _ -> keepAliveObservable() }

    /**
     * With a threshold T from app_active_threshold_millis, a pause at time 0 and a resume at T or
     * later triggers trackAppActive; an earlier resume does not. Without a saved timestamp nothing
     * is tracked.
     */
    override fun onResume() {
        super.onResume()
        CoreApplication.mainActivityStarted = true

        SharedPreferenceManager.lastActiveTimestamp.maybe().ifPresent {
            if (System.currentTimeMillis() - it >= int(R.integer.app_active_threshold_millis, this@MainActivity)) {
                CoreApplication.configuration.acquisitionTracker().trackAppActive()
            }
        }

        keepAliveSubscription = keepAliveObservable().subscribe()
        SessionReminderManager.onResume(this)

        // Start the XMPP service
        Xmpp.startService()
        // A deferred logout replays only the auto-logout flag, so concurrentLoginDetectedParam
        // takes its default of false; the biometric dialog check runs only when no deferred logout
        // is pending.
        if (shouldHandleLogoutAction) {
            handleLogoutAction(isAutoLogoutAction)
        } else {
            Login.canShowBiometricDialog()
        }
    }

    /**
     * The socket and router are torn down only when the activity is finishing for good, not when
     * it is recreated for a configuration change. Every receiver and listener registered in
     * onActivityCreated is removed here.
     */
    override fun onDestroy() {
        shooter.purge()
        unregisterReceiver(xmppMessageReceiver)
        switchEnvironmentDialog?.dismiss()
        popupWindow?.dismiss()
        lastLoginPopupHandler.removeCallbacksAndMessages(null)
        lastLoginPopupWindow?.dismiss()
        if (!isChangingConfigurations) {
            CometdSocketManager.destroy()
            Router.onDestroy()
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(oneLinkReceiver)
        GlobalAppRefreshHelper.removeRefreshListener(this)
        if (!withdrawTransactionObserver.isDisposed) {
            withdrawTransactionObserver.dispose()
        }
        messageHelper.unregister(logoutActionReceiver)
        super.onDestroy()
    }

    override fun getContentView(): Int {
        return R.layout.activity_main
    }

    override fun isNoTitleFeature(): Boolean {
        return true
    }

    /**
     * Passes each XMPP broadcast to the handler together with the fragment currently shown.
     */
    private val xmppMessageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Boilerplate.logger.d(this, "Received an XMPP message: ${intent.data}")
            xmppHandler?.handleXmppMessage(intent, currentFragment)
        }
    }

    /**
     * Back presses go entirely to the view model; the platform default is not invoked here.
     */
    override fun onBackPressed() {
        viewModel?.onBackPressed()
    }

    /**
     * Clears the deferred flag, broadcasts POPUP_DISMISSED, and for an auto-logout or concurrent
     * login reopens manual login with the matching exception. Auto-logout wins when both are set.
     * The compliance popup follows when the venture enables it.
     */
    private fun handleLogoutAction(
        autoLogoutParam: Boolean,
        concurrentLoginDetectedParam: Boolean = false
    ) {
        shouldHandleLogoutAction = false
        BroadcastMessageHelper().post(Intent("POPUP_DISMISSED"))
        if (autoLogoutParam || concurrentLoginDetectedParam) {
            Login.attemptLogin(
                LoginMode.MANUAL,
                loginException = if (autoLogoutParam) LoginException.AutoLogout() else LoginException.ConcurrentLoginDetected()
            )
        }
        if (CoreApplication.ventureConfiguration.showLogoutCompliancePopup) {
            PushComplianceMessagePopup.show(supportFragmentManager)
        }
    }

}
