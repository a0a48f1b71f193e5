/*
 * Exercises BaseVerticalActivity through ShellActivity, a bare subclass whose collaborators come
 * from a Fixture. start() builds a Fixture from the app's component, stores it in ShellActivity's
 * static field, then launches the activity. ShellActivity's onCreate and view model factory read
 * that field, so it must be set before each launch. The fake navigator records destinations in
 * opened and web links in launched. Tests assert on those lists, on view and compose text, and on
 * requests reaching a local server that portal points remote config at. Work that leaves the main
 * thread is awaited by polling with sleep and settle for up to ten seconds. Flags and remote
 * config the tests change are restored afterwards.
 */
package com.velnedex.ballybet.ui.common

import account.quickdeposit.LastLoginToastNotifier
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.ui.state2.PopupState
import app.ui.state2.PopupRequest
import com.velnedex.ballybet.features.networkchecker.NetworkStatus
import kotlinx.coroutines.flow.MutableSharedFlow
import networkstatus.NetworkStatusFlowSource
import androidx.activity.viewModels
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.test.core.app.ApplicationProvider
import app.config.ExpandableMenuElement
import app.config.SoldaVanMenuConfiguration
import app.config3.EventHandlers
import app.config3.LogoUrlBuilder
import app.config3.ManagerHolder
import app.config3.UseCaseHolder
import app.config4.LogoConfigurationProvider
import app.coroutines.GeoFencingStorage
import app.coroutines.GeoFencingVerifier
import app.di.AppComponent
import app.geo.PaymentGroupsProvider
import app.navigation.BottomNavigationController
import bottomview.BottomViewRemoteConfigManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.velnedex.ballybet.R
import com.velnedex.ballybet.application.MainApplication
import com.velnedex.ballybet.core.managers.configuration.AppConfigurationManager
import com.velnedex.ballybet.core.ui.timeout.TimeoutHelperImpl
import com.velnedex.ballybet.core.ui.viewmodel.BaseViewModel
import com.velnedex.ballybet.shared.models.navigation.NavigationDestination
import com.velnedex.ballybet.ui.features.main.view.common.NavHeaderView
import help.EnvironmentHelpUrlProvider
import lock.LockManager
import mfe.MfeActionBus
import mfe.MfeNavigationBus
import navigation.FeatureNavigator
import navigationitem.NavigationItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import routing.DeepLinkResolver
import sportsbadge.SportsBadgeUseCase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import com.google.gson.Gson
import com.velnedex.ballybet.core.managers.xmpp.XmppEventHandlerImpl
import com.velnedex.ballybet.core.ui.xmpp.XmppMessagePopupFragment
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import events.SessionEvent
import org.junit.Assert.assertTrue
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.velnedex.ballybet.ui.features.featurenavigator.FeatureNavigatorImpl
import rewards.RewardState
import app.ui.state2.LoginState as HeaderState
import com.velnedex.ballybet.features.account.presentation.view.LoginActivity
import com.velnedex.ballybet.shared.models.navigation.LoginNavigationType
import soldavan.SoldaVanState
import app.features.appFeatures
import app.features.geolocation.getGeoLocationConfig
import com.velnedex.ballybet.features.geolocation.config.GeoLocationFeatures

/** The vertical shell, through a vertical built on it: its header, its menu sheet, and its timeout. */
@RunWith(RobolectricTestRunner::class)
class BaseVerticalActivityTest {

    private val app = ApplicationProvider.getApplicationContext<MainApplication>()
    /**
     * The cast gives access to the container's providers, from which the fixture and the tests
     * take the same instances the app uses.
     */
    private val component = app.generatedComponent() as AppComponent

    @Test
    fun `the shell shows its header and its menu button opens the menu`() {
        val activity = start()
        val header = activity.toolbarView
        assertEquals(View.VISIBLE, header.visibility)

        // click returns false when no clickable node matches, so a missing menu button fails here
        // rather than at the sheet check.
        assertTrue(click(header, "Menu"))
        settle()

        // The menu opens half-expanded, and the greyed overlay is shown behind it.
        assertEquals(BottomSheetBehavior.STATE_HALF_EXPANDED, activity.bottomSheetManager.bottomSheetBehavior.value.state)
        assertEquals(View.VISIBLE, activity.fullGreyedOutContent.visibility)

        // Tapping the greyed content collapses the menu again.
        activity.fullGreyedOutContent.performClick()
        settle()
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, activity.bottomSheetManager.bottomSheetBehavior.value.state)
    }

    @Test
    fun `a lost connection shows the network banner`() {
        val activity = start()
        // networkStatus is the flow the fixture injects as the activity's network source, so this
        // emission reaches the shell's collector.
        networkStatus.tryEmit(NetworkStatus.DISCONNECTED)
        settle()
        val banner = activity.findViewById<TextView>(R.id.network_notification_title)
        assertEquals(activity.getString(R.string.notification_network_disconnected), banner.text.toString())
    }

    @Test
    fun `a geolocation effect asking for the location opens the location permission screen`() {
        val activity = start()
        // Sends straight on the view model's channel. The destination the shell derives from it
        // reaches the recording navigator.
        activity.viewModel.verticalChannel.trySend(PopupState.NonePopup)
        settle()
        assertEquals(NavigationDestination.GeoVerification(shouldCompleteAuthenticationFunnel = false), opened.last())
    }

    @Test
    fun `the view model's cookie popup request opens the cookie consent popup`() {
        val activity = start()
        // The cookie popup is expected to arrive at the navigator as NavigateBack without forced
        // popup.
        activity.viewModel.switchVerticalChannel.trySend(PopupRequest.CookiePopup)
        settle()
        assertEquals(NavigationDestination.NavigateBack(shouldForcePopup = false), opened.last())
    }

    @Test
    fun `a timeout while the shell shows logs the member out`() {
        // The server must exist before start so that remote config, and through it the
        // environment, already point at it when the shell comes up.
        val server = portal()
        try {
            start()
            runBlocking { component.onTimeOutProvider.get().onTimeOut() }
            // Takes up to 100 requests at 100 ms each (about ten seconds), settling the main
            // looper after each so main-thread steps of the logout can go on. Null takes are
            // dropped, and the lazy sequence stops at the first logout request.
            val logout = (1..100).asSequence().mapNotNull { server.takeRequest(100, TimeUnit.MILLISECONDS).also { settle() } }
                .firstOrNull { it.path == "/api/logout" }
            assertEquals("/api/logout", logout?.path)
        } finally {
            server.shutdown()
        }
    }

    @Test
    fun `an XMPP message on the bus shows its popup in the vertical`() {
        val activity = start()
        // The popup fragment is tagged with the event's Gson JSON, so the lookup below serializes
        // the same event the same way.
        val event = SessionEvent(eventType = "WagerAccountBetLimitBreached")
        // Goes through the container's event handler, which the shell listens to through
        // observeXmppEvents in its onCreate.
        runBlocking { XmppEventHandlerImpl(component.eventHandlerProvider.get(), Gson()).handle(event) }
        settle()
        // The non-null cast throws when no fragment carries that tag, failing the test.
        val popup = activity.supportFragmentManager.findFragmentByTag(Gson().toJson(event)) as XmppMessagePopupFragment
        assertTrue(popup.requireDialog().isShowing)
    }

    @Test
    fun `a concurrent login reported over XMPP logs out and opens login for it`() {
        val server = portal()
        // No geofencing: this host gives the device no position, so the vertical's location check would fail.
        val registry = component.moduleConfigRegistryProvider.get()
        // Turned back on in finally so later tests see geofencing enabled again.
        registry.setModuleFlag(registry.getGeoLocationConfig(), GeoLocationFeatures.GEO_FENCING, false)
        try {
            component.routerProvider.get().start() // as the launcher does
            // Read when inject runs, so it must be set before start. The shell then gets the
            // container's navigator, which opens a real LoginActivity instead of recording a
            // destination.
            containerNavigator = true
            val activity = start()
            runBlocking { XmppEventHandlerImpl(component.eventHandlerProvider.get(), Gson()).handle(SessionEvent(eventType = "ConcurrentLogoutEvent")) }
            // The logout call and the router's checks run off the main thread before login opens.
            val until = System.currentTimeMillis() + 10_000
            // Each pass drains the activity's queue of started intents until it yields null.
            // Intents for other activities are consumed and skipped, and only the LoginActivity
            // one is kept.
            var login: android.content.Intent? = null
            while (login == null && System.currentTimeMillis() < until) {
                Thread.sleep(50); settle()
                login = generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component?.className == LoginActivity::class.java.name }
            }
            // Bundle.get is deprecated, hence the suppression. The login screen is expected to be
            // told the logout came from a concurrent login.
            @Suppress("DEPRECATION")
            assertEquals(LoginNavigationType.ConcurrentDetected, login?.extras?.get("LOGIN_STATE"))
            // Up to 20 takes of 100 ms. Requests with other paths are consumed and ignored, and
            // the first logout path ends the search.
            assertEquals("/api/logout", (1..20).firstNotNullOfOrNull { server.takeRequest(100, TimeUnit.MILLISECONDS)?.path?.takeIf { it == "/api/logout" } })
        } finally {
            registry.setModuleFlag(registry.getGeoLocationConfig(), GeoLocationFeatures.GEO_FENCING, true)
            server.shutdown()
        }
    }

    /** Whether the shell gets the container's navigator (the XMPP logins need it) instead of the recording one. */
    private var containerNavigator = false

    @Test
    fun `the injected header shows the balance the logged-in state gives`() {
        val activity = start()
        // With the recording navigator injected into the activity, the header still holds a
        // FeatureNavigatorImpl, so it gets its navigator separately from the activity's field.
        assertTrue(activity.toolbarView.featureNavigator is FeatureNavigatorImpl)
        // mainUiState's value is itself a mutable holder. Writing its value swaps the login state
        // the header renders without a real login.
        activity.viewModel.mainUiState.value.value = LoginState.LoggedIn(
            SoldaVanState.Active(emptyList(), false),
            HeaderState.LoggedIn("$10.00", null, 0, optIn = true, showRewardButton = false),
            RewardState.Loaded(0),
        )
        settle()
        val texts = texts(activity.toolbarView)
        // The collected texts are the failure message, so a missing label shows what the header
        // did render.
        assertTrue(texts.toString(), texts.containsAll(listOf("$10.00", "Deposit")))
    }

    @Test
    fun `a login's last-login time shows in a snackbar over the vertical's pages`() {
        val registry = component.moduleConfigRegistryProvider.get()
        val account = config.AccountConfigProvider.getAccountConfig(registry)
        // The last-login toast is off unless this flag is set, and the finally block turns it off
        // again.
        registry.setModuleFlag(account, com.velnedex.ballybet.features.account.config.AccountFeatures.SHOW_LAST_LOGIN_TOAST, true)
        try {
            val activity = start()
            // As the login's response handler hands on the member's last login.
            component.lastLoginToastProvider.get().onError("1700000000000")
            settle()
            // textViews walks the classic view tree of the whole window, where the snackbar's text
            // is found.
            assertTrue(textViews(activity.window.decorView).any { it.startsWith("Last logged in: ") })
        } finally {
            registry.setModuleFlag(account, com.velnedex.ballybet.features.account.config.AccountFeatures.SHOW_LAST_LOGIN_TOAST, false)
        }
    }

    @Test
    fun `with cookie consent on the vertical opens the consent popup until a consent is stored`() {
        val registry = component.moduleConfigRegistryProvider.get()
        registry.setModuleFlag(registry.appFeatures(), com.velnedex.ballybet.config.AppFeatures.COOKIE_CONSENT, true)
        try {
            start()
            // With no consent stored, the first launch records the cookie popup's NavigateBack
            // destination.
            assertTrue(opened.contains(NavigationDestination.NavigateBack(shouldForcePopup = false)))
            // Cleared so the second launch's destinations are checked on their own.
            opened.clear()
            component.sharedStorageProvider.get().saveConsent("accepted")
            start()
            // Once a consent is stored, a fresh shell must record no NavigateBack of any kind.
            assertTrue(opened.toString(), opened.none { it is NavigationDestination.NavigateBack })
        } finally {
            registry.setModuleFlag(registry.appFeatures(), com.velnedex.ballybet.config.AppFeatures.COOKIE_CONSENT, false)
        }
    }

    @Test
    fun `a member's login shows the session's balance in the header, a logout the logged-out header`() {
        val server = portal()
        try {
            val activity = start()
            val session = component.sessionRepositoryProvider.get()
            runBlocking {
                // A copy of the session's current state with a member id and a balance of 10. The
                // header is expected to render that balance as "$10.00".
                session.onEvent(session.loadingFlow.value.copy(memberId = "7", balance = 10f))
                session.setLoading(true) // as a login does
            }
            val until = System.currentTimeMillis() + 10_000
            // Polls for up to ten seconds, since the session change reaches the header through
            // work off the main thread.
            while ("$10.00" !in texts(activity.toolbarView) && System.currentTimeMillis() < until) {
                Thread.sleep(50); settle()
            }
            assertTrue(texts(activity.toolbarView).toString(), texts(activity.toolbarView).containsAll(listOf("$10.00", "Deposit")))
            // The member's e-mail is not verified: the vertical asks for it.
            assertTrue(activity.supportFragmentManager.fragments.any { it is com.velnedex.ballybet.core.ui.emailverification.EmailVerificationPopupFragment })

            // Ending the loading state is expected to drop the shell to LoggedOut and remove the
            // balance from the header.
            runBlocking { session.setLoading(false) }
            settle()
            assertTrue(activity.viewModel.mainUiState.value.value is LoginState.LoggedOut)
            assertTrue("$10.00" !in texts(activity.toolbarView))
        } finally {
            server.shutdown()
        }
    }

    @Test
    fun `a location check that fails while location is allowed opens the location permission screen`() {
        // Granted before start so that the check on resume runs with permission and fails only for
        // lack of a position.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        start()
        // The check runs on resume; this host gives the device no position, so it fails.
        val screen = NavigationDestination.GeoVerification(shouldCompleteAuthenticationFunnel = false)
        // Polls up to ten seconds, settling after each 50 ms sleep, because the location check
        // completes off the main thread.
        val until = System.currentTimeMillis() + 10_000
        while (screen !in opened && System.currentTimeMillis() < until) {
            Thread.sleep(50); settle()
        }
        assertTrue(opened.toString(), screen in opened)
    }

    @Test
    fun `a menu item opens its page`() {
        val activity = start()
        // Opens the sheet through the header's listener rather than a tap. The !! fails the test
        // if the header has no listener.
        activity.toolbarView.navListener!!.onAction(NavHeaderView.ActionType.OPEN_BOTTOM_SHEET)
        settle()
        // "Help" is the only menu element the fixture configures. Its link "help" is what
        // launchWebView should record.
        assertTrue(click(activity.findViewById(R.id.composeBottomSheet), "Help"))
        settle()
        assertEquals(listOf("help"), launched)
    }

    @Test
    fun `a route the navigator hands on opens its page in the vertical`() {
        start()
        // As FeatureNavigatorImpl.handleSoldaVanMenuRouteNavigation hands on a web page's or the menu's route.
        component.eventHandlerProvider.get().handleEvent(events.RegistrationEvent.OpenRoute("account/self-exclusion"), events.EventSource.Navigation)
        settle()
        // The route reaches the shell's navigator as a web link, unchanged.
        assertEquals(listOf("account/self-exclusion"), launched)
    }

    /** Taps the first clickable node showing or described by [text] in the compose views under [view]. */
    private fun click(view: View, text: String): Boolean {
        // Searches the merged semantics tree of a compose root for a node whose text or content
        // description matches and that has a click action.
        val node = (view as? ViewRootForTest)?.semanticsOwner?.getAllSemanticsNodes(true)?.firstOrNull { n ->
            (n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } ||
                text in n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()) &&
                n.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.OnClick) != null
        }
        // The click action's Boolean result is returned; a node whose action is null counts as
        // false. When no node matches, the search recurses into the children and stops at the
        // first successful click.
        if (node != null) return node.config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action?.invoke() ?: false
        return (view as? ViewGroup)?.let { g -> (0 until g.childCount).any { click(g.getChildAt(it), text) } } ?: false
    }

    /**
     * Only classic TextViews count; compose content contributes no text here.
     */
    private fun textViews(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * A compose root yields every text in its merged semantics tree. Other groups are searched
     * child by child, and any other view yields nothing.
     */
    private fun texts(view: View): List<String> = (view as? ViewRootForTest)?.semanticsOwner?.getAllSemanticsNodes(true)
        ?.flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }.orEmpty()

    /**
     * Captured when the test instance is built, before portal can overwrite the static URL, and
     * put back after each test.
     */
    private val remoteConfigUrl = FirebaseRemoteConfig.sourceUrl

    @org.junit.After
    fun restoreRemoteConfig() {
        FirebaseRemoteConfig.sourceUrl = remoteConfigUrl
    }

    /** A local server remote config points the environment at; it answers every other call empty. */
    private fun portal(): MockWebServer {
        val server = MockWebServer()
        val base = server.url("/").toString()
        // The cdn_url value is itself JSON text, so its quotes are escaped inside the outer body.
        // It maps every environment key to this server's base.
        val cdn = """{\"live\":\"$base\",\"int\":\"$base\",\"pp\":\"$base\",\"npe\":\"$base\",\"isInitialised\":true}"""
        server.dispatcher = object : Dispatcher() {
            // Any path other than remote config gets an empty default response, so the app's other
            // calls don't hang.
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path == "/remote-config") MockResponse().setBody("""{"cdn_url":"$cdn"}""") else MockResponse()
        }
        FirebaseRemoteConfig.sourceUrl = server.url("/remote-config").toString()
        return server
    }

    /**
     * With no subscriber an emission is lost, so tests emit only after start. The one-slot buffer
     * lets tryEmit succeed while the activity's collector has not yet resumed.
     */
    private val networkStatus = MutableSharedFlow<NetworkStatus>(extraBufferCapacity = 1)

    private fun start(): ShellActivity {
        ShellActivity.fixture = fixture()
        // Every call builds a new fixture and a new activity. Earlier activities from the same
        // test are left as they are.
        return Robolectric.buildActivity(ShellActivity::class.java).setup().get().also { settle() }
    }

    /**
     * Idles the main looper five times in a row, giving work that lands on it between rounds
     * further chances to run. Delayed tasks are not advanced.
     */
    private fun settle() = repeat(5) { shadowOf(Looper.getMainLooper()).idle() }

    /** The shell's collaborators, from the container where it builds them. */
    private fun fixture(): Fixture {
        val sdk = component.moduleConfigRegistryProvider.get()
        val storage = component.storageProvider.get()
        val environment = component.environmentProvider.get()
        val config = component.appConfigurationManagerProvider.get() as AppConfigurationManager
        // A menu with one expandable element whose link is "help" and whose label is "Help". The
        // menu test taps that label and expects that link.
        config.soldaVanMenuConfiguration = SoldaVanMenuConfiguration(
            null, null, listOf(ExpandableMenuElement(false, "help", "Help", false, null)), emptyList(), false
        )
        // The process lifecycle's scope outlives any one activity, so the timeout helper keeps
        // running across the shells a test starts.
        val scope = ProcessLifecycleOwner.get().lifecycleScope
        val verifier = GeoFencingVerifier(GeoFencingStorage(storage))
        val tracker = component.analyticsTrackerProvider.get()
        val help = EnvironmentHelpUrlProvider(environment)
        // Lambdas, so each view model request builds a fresh instance. inject runs during the
        // activity's onCreate, not here.
        return Fixture(
            viewModel = {
                ShellViewModel(
                    sdk, DeepLinkResolver(help), component.useCaseHolderProvider.get(), component.managerHolderProvider.get(),
                    component.eventHandlersProvider.get(), component.paymentGroupsProvider.get(), component.lastLoginToastProvider.get(),
                    component.onTimeOutProvider.get(), component.dateFormatHelperProvider.get(), component.mfeActionBusProvider.get(),
                    component.mfeNavigationBusProvider.get(), help,
                )
            },
            baseViewModel = {
                BaseViewModel(
                    TimeoutHelperImpl(
                        component.storedLoginProvider.get(), storage, scope, component.constantProvider.get(),
                        component.onTimeOutProvider.get(),
                    ),
                    xmpp.ConcurrentLoginUseCase(), xmpp.SessionExpiredUseCase(), component.logoutUseCaseProvider.get(),
                    component.appBuildConfigProvider.get(), component.intentUtilsProvider.get(), com.google.gson.Gson(),
                )
            },
            inject = { activity ->
                activity.eventHandler = component.eventHandlerProvider.get()
                activity.observeLoggedInStatusUserCase = component.observeLoggedInStatusUseCaseProvider.get()
                activity.sdk = sdk
                activity.featureNavigator = if (containerNavigator) component.createFeatureNavigator() else navigator
                activity.onTimeOutProvider = component.onTimeOutProvider.get()
                activity.analyticsTracker = tracker
                activity.behaviorTrackerHandler = tracker
                activity.networkStatusFlowSource = object : NetworkStatusFlowSource {
                    // Hands the activity the test's own flow, so tryEmit in a test reaches the
                    // shell.
                    override fun networkStatusFlow(): kotlinx.coroutines.flow.SharedFlow<NetworkStatus> = networkStatus
                }
                activity.pushListener = inert()
                activity.logoUrlBuilder = LogoUrlBuilder(environment, LogoConfigurationProvider(), component.urlUtilsProvider.get())
                activity.geoFencingStorageManager = GeoFencingStorage(storage)
                activity.geoFencingVerifier = verifier
                activity.sportsBadgeUseCase = SportsBadgeUseCase(config)
                activity.bottomViewRemoteConfigManager = BottomViewRemoteConfigManager()
                activity.lockManager = LockManager()
            },
        )
    }

    /**
     * Every destination given to navigateToFeature, in order. Tests read the last one or check
     * membership.
     */
    private val opened = mutableListOf<NavigationDestination>()

    /**
     * Route navigation is ignored. Feature destinations and web links are recorded in opened and
     * launched.
     */
    private val navigator = object : FeatureNavigator {
        override fun handleSoldaVanMenuRouteNavigation(route: String) = Unit
        override fun navigateToFeature(context: Context, type: NavigationDestination) {
            opened += type
        }
        override fun launchWebView(context: Context, link: String, showCloseButton: Boolean) {
            launched += link
        }
    }

    private val launched = mutableListOf<String>()

    /**
     * Static holder of how ShellActivity gets its view models and fields. It is set anew by each
     * start call.
     */
    class Fixture(
        val viewModel: () -> BaseVerticalViewModel,
        val baseViewModel: () -> BaseViewModel,
        val inject: (ShellActivity) -> Unit,
    )

    /** A vertical with no pages of its own: the shell's frame, header and menu. */
    class ShellActivity : BaseVerticalActivity(), GeneratedComponentManager<Any> {
        // Its fragments (the XMPP popup) reach the container through the activity's component, as a Hilt vertical's do.
        private val components by lazy { ActivityComponentManager(this) }

        // Fragments that ask the activity for its component get the one ActivityComponentManager
        // builds, created on first use.
        override fun generatedComponent(): Any = components.generatedComponent()

        // BaseViewModel requests get the fixture's base view model. Every other class is answered
        // with the shell view model, cast unchecked.
        private val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                (if (modelClass == BaseViewModel::class.java) fixture.baseViewModel() else fixture.viewModel()) as T
        }

        // Requests made without an explicit factory, such as those from fragments, also go through
        // the fixture.
        override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() = factory

        override val viewModel: BaseVerticalViewModel by viewModels { factory }

        // The AppCompat theme is set before super.onCreate. Fields are injected before it too, so
        // they are in place when the base class's onCreate runs.
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            fixture.inject(this)
            super.onCreate(savedInstanceState)
            // As the verticals do: the bus's XMPP events go to the view model.
            observeXmppEvents(viewModel::handleConcurrentLogoutEventXmpp, viewModel::handleSessionExpiredEventXmpp, viewModel::genericActionForXmpp)
        }

        override fun initContent() {
            // Builds the bottom navigation from the layout's views and the injected navigator,
            // tracker, config registry, verifier and badge use case, before init runs.
            setContentView(R.layout.sports_activity)
            navigationDelegate = BottomNavigationController(
                navController, navigationView, toolbarView, featureNavigator, behaviorTrackerHandler, sdk,
                geoFencingVerifier, sportsBadgeUseCase,
            )
            init()
        }

        // The shell has no navigation graph or URL handling of its own.
        override fun initNavigation() = Unit

        override fun onAcknowledgeUrl(url: String) = Unit

        companion object {
            /**
             * Reading this before start has assigned it throws
             * UninitializedPropertyAccessException.
             */
            lateinit var fixture: Fixture
        }
    }

    /**
     * Passes every collaborator to the base view model. It treats no link as internal, throws
     * IllegalStateException carrying the link when asked to resolve one, and always reports not
     * loading.
     */
    class ShellViewModel(
        sdk: app.modules.ModuleConfigRegistry, resolver: DeepLinkResolver, useCases: UseCaseHolder, managers: ManagerHolder,
        handlers: EventHandlers, payments: PaymentGroupsProvider, lastLoggedIn: LastLoginToastNotifier,
        timeouts: timeouts.OnTimeOutProvider, dates: utils.DateUtils2, back: MfeActionBus, replace: MfeNavigationBus,
        help: help.HelpUrlProvider,
    ) : BaseVerticalViewModel(sdk, resolver, useCases, managers, handlers, payments, lastLoggedIn, timeouts, dates, back, replace, help) {
        override fun clearPendingNavigation() = Unit
        override fun provideNavigationHandler() = this
        override fun isInternalLink(link: String) = false
        override fun resolveDeepLinkPayload(link: String): NavigationItem = error(link)
        override val isLoading = false
        override fun setLoading(loading: Boolean) = Unit
    }

    /**
     * T must be an interface, as Proxy accepts only interfaces. Methods returning Boolean, Int,
     * Long or Float get false or zero; every other call, Unit ones included, gets null.
     */
    companion object {
        /** A collaborator the shell holds but these jobs never call: every call answers nothing. */
        inline fun <reified T> inert(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            when (method.returnType) {
                // A proxy that returns null for a primitive return type throws
                // NullPointerException at the caller, so these get boxed defaults instead.
                Boolean::class.javaPrimitiveType -> false
                Int::class.javaPrimitiveType -> 0
                Long::class.javaPrimitiveType -> 0L
                Float::class.javaPrimitiveType -> 0f
                else -> null
            }
        } as T
    }
}
