/*
 * Builds a Router over real resources and url utilities, a proxy IntentUtils, an event hub, two
 * requirement checkers and a hand-made lifecycle owner, and starts it at construction. The
 * checkers read the mutable `loggedIn` and `located` flags when evaluated. Route callbacks and
 * IntentUtils calls all append to `log`, so each test asserts one ordered list. The tests cover
 * login-gated paths with or without a leading slash, account subpage rules, links to other hosts,
 * and a pending action run when registration ends unfinished.
 */
package com.velnedex.ballybet.routing

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import android.content.Context
import app.galvolix.routing.RouteResult
import app.util.ResourceProvider
import com.velnedex.ballybet.features.utils.utils.UrlUtils
import com.velnedex.ballybet.routing.models.RouteRequest
import com.velnedex.ballybet.routing.models.RouteRequirement
import events.EventFlowHub
import events.EventSource
import events.RegistrationEvent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import routes.RoutesAggregator
import routing.RouteRequirementChecker
import utils.IntentUtils
import java.lang.reflect.Proxy
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class RouterTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val log = mutableListOf<String>()
    /**
     * Read at evaluate time, so a test can flip it between navigations and the next check sees the
     * new value.
     */
    private var loggedIn = false
    private var located = true
    private val events = EventFlowHub()

    private val owner = object : LifecycleOwner {
        // The registry starts in INITIALIZED, and the pending-action test moves it to STARTED
        // itself.
        val registry = LifecycleRegistry(this)
        override val lifecycle: Lifecycle get() = registry
    }

    /**
     * Every IntentUtils call is logged as "name(args)" and returns null.
     */
    private val intentUtils = Proxy.newProxyInstance(
        IntentUtils::class.java.classLoader, arrayOf(IntentUtils::class.java)
    ) { _, method, args -> log += "${method.name}(${args?.joinToString()})"; null } as IntentUtils

    private val router = Router(
        ResourceProvider(context.resources), UrlUtils(context), intentUtils, events,
        RouteRuleOrchestrator().apply {
            rules.add(object : RouteRequirementChecker {
                override fun getRequirement() = RouteRequirement.LOGGED_IN
                override fun evaluate() =
                    if (loggedIn) RouteResult.RouteSuccess else RouteResult.RouteFailure(RouteRequirement.LOGGED_IN)
            })
            rules.add(object : RouteRequirementChecker {
                override fun getRequirement() = RouteRequirement.GEO_VERIFICATION
                override fun evaluate() =
                    if (located) RouteResult.RouteSuccess else RouteResult.RouteFailure(RouteRequirement.GEO_VERIFICATION)
            })
        },
        RoutesAggregator(), owner,
    ).apply { start() }

    private val request = RouteRequest(
        onSuccess = { log += "success" },
        onRequirementFailed = { log += "needs $it" },
        onNotFound = { log += "not found" },
    )

    @Test
    fun aLinkThatNeedsLoginAsksForLoginFirst() = runBlocking {
        // Logged out, the payments lobby reports LOGGED_IN. Logged in, the same path without its
        // leading slash succeeds, and an unknown path reaches onNotFound.
        router.navigate("/paymentsLobby", request)
        loggedIn = true
        router.navigate("paymentsLobby", request)
        router.navigate("/nowhere", request)
        assertEquals(listOf("needs LOGGED_IN", "success", "not found"), log)
    }

    @Test
    fun anAccountSubpageTakesItsOwnRuleAndAnyOtherAccountPageTheGeneralOne() = runBlocking {
        // With `loggedIn` false and `located` false, both listed subpages report LOGGED_IN while
        // deposit reports GEO_VERIFICATION. The two kinds of page therefore follow different
        // rules.
        located = false
        router.navigate("myaccount/managedetails", request)
        router.navigate("/myaccount/spendlimits", request)
        router.navigate("myaccount/deposit", request)
        assertEquals(listOf("needs LOGGED_IN", "needs LOGGED_IN", "needs GEO_VERIFICATION"), log)
    }

    @Test
    fun linksOnOtherHostsOpenOutsideTheApp() = runBlocking {
        // A relative path and a subdomain of the base host stay in the app and succeed, while a
        // different host is passed to openUrl.
        val base = URL("https://www.example.com/")
        router.handleUrl("/help", base, request)
        router.handleUrl("https://play.example.com/help", base, request)
        router.handleUrl("https://elsewhere.org/help", base, request)
        assertEquals(listOf("success", "success", "openUrl(https://elsewhere.org/help)"), log)
    }

    @Test
    fun thePendingActionRunsWhenRegistrationEndsUnfinished() {
        // Moving to STARTED and idling lets the router begin collecting events before anything is
        // published.
        owner.registry.currentState = Lifecycle.State.STARTED
        shadowOf(Looper.getMainLooper()).idle()
        router.setPendingAction { log += "pending" }
        events.publish(RegistrationEvent.Finished(false), EventSource.Registration)
        // Two unfinished-registration events are published, but the log holds a single "pending",
        // so the action runs once.
        events.publish(RegistrationEvent.Finished(false), EventSource.Registration)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("pending"), log)
    }
}
