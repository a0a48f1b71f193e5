/*
 * Builds a SharedSdk whose routing API holds one rule that always fails with LOGGED_IN, with every
 * other dependency a proxy that does nothing. CasinoRouteVerificationHandler is then run on a
 * configured route and on a null config. Each callback of the shared CasinoRouteAction appends to
 * one list, so the assertion checks both which callbacks ran and in what order.
 */
package com.velnedex.ballybet.casino.shared.presentation.navigation.routeverification

import androidx.test.core.app.ApplicationProvider
import app.galvolix.routing.RouteResult
import app.modules.ModuleConfigRegistry
import com.velnedex.ballybet.casino.contracts.routing.CasinoRouteAction
import com.velnedex.ballybet.casino.contracts.routing.CasinoRouteRequirement
import com.velnedex.ballybet.routing.RouteRuleOrchestrator
import com.velnedex.ballybet.routing.models.RouteRequirement
import com.velnedex.ballybet.ui.features.casino.routing.RoutingApiImpl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import routes.RouteConfig
import routing.RouteRequirementChecker
import sdk.SharedSdk
import java.lang.reflect.Proxy

/** The casino navigator's route check: SharedSdk's verifyRouteUseCase decides, and a route without a config runs its default action. */
@RunWith(RobolectricTestRunner::class)
class CasinoRouteVerificationHandlerTest {
    /**
     * The rule fails every evaluation, as for a signed-out player.
     */
    private val loggedOut = object : RouteRequirementChecker {
        override fun getRequirement() = RouteRequirement.LOGGED_IN
        override fun evaluate() = RouteResult.RouteFailure(RouteRequirement.LOGGED_IN)
    }

    private fun handler(): CasinoRouteVerificationHandler {
        // none() fills every position of SharedSdk but the context, the module registry and the
        // routing API.
        val sdk = SharedSdk(
            ApplicationProvider.getApplicationContext(), none(), none(), ModuleConfigRegistry(emptyList()), none(), none(),
            RoutingApiImpl(RouteRuleOrchestrator().apply { rules += loggedOut }), none(),
        )
        // A new SharedSdk and handler are built on each call, so the two routes share no state.
        return CasinoRouteVerificationHandler(sdk)
    }

    /**
     * Builds a dynamic proxy for interface T whose every method returns null. Any call to a method
     * with a primitive return type would fail when that null is unboxed.
     */
    private inline fun <reified T> none(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    @Test
    fun `a denied route runs failure with its requirement, and a route without config runs the default action`() = runBlocking {
        val calls = mutableListOf<String>()
        val action = CasinoRouteAction(
            success = { calls += "success" },
            failure = { calls += "failure $it" },
            inProgress = { calls += "progress" },
            default = { calls += "default" },
        )

        // The loggedOut rule fails "/vault", so failure receives LOGGED_IN, shown by the enum's
        // name in the string template.
        handler().route(RouteConfig("/vault", routeRequirements = listOf(CasinoRouteRequirement.LOGGED_IN)), action)
        // With no config there is nothing to check, and the default action runs.
        handler().route(null, action)

        // Each route first reports progress, then its outcome: "progress" then "failure
        // LOGGED_IN", then "progress" then "default".
        assertEquals(listOf("progress", "failure LOGGED_IN", "progress", "default"), calls)
    }
}
