/*
 * Renders the header composables through the render helper, which yields semantics nodes, and
 * checks what they show and which action type a tap reports. Taps are simulated by invoking a
 * node's OnClick semantics action, and each callback appends to a list the test then compares. The
 * navigator stub does nothing; header() fixes every other argument so only the login state and the
 * callback vary.
 */
package com.velnedex.ballybet.ui.features.main.view.common

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import com.velnedex.compose.test.render
import com.velnedex.ballybet.ui.features.main.view.common.components.BallyLogoHeaderComponent
import androidx.compose.ui.Modifier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import android.content.Context
import androidx.compose.runtime.mutableStateOf
import app.ui.state2.LoginState
import com.velnedex.ballybet.shared.models.navigation.NavigationDestination
import com.velnedex.compose.test.withText
import navigation.FeatureNavigator
import org.junit.Assert.assertNull

@RunWith(RobolectricTestRunner::class)
class NavHeaderViewTest {
    /**
     * A navigator whose every method does nothing, so taps reach only the callback.
     */
    private val navigator = object : FeatureNavigator {
        override fun handleSoldaVanMenuRouteNavigation(route: String) = Unit
        override fun navigateToFeature(context: Context, type: NavigationDestination) = Unit
        override fun launchWebView(context: Context, link: String, showCloseButton: Boolean) = Unit
    }

    private fun header(state: LoginState, taps: MutableList<NavHeaderView.ActionType>) = render {
        // Only the login state and the tap callback vary; every other argument is fixed for all
        // cases.
        NavHeaderComponent(state, "", { taps += it }, navigator, null, true, mutableStateOf(null), false, false, false, false, false)
    }

    @Test
    fun aLoggedInHeaderShowsBalanceAndDepositWhichReportsDepositAndLoggedOutShowsNeither() {
        val taps = mutableListOf<NavHeaderView.ActionType>()
        // "$10.00" is a literal, since a Kotlin template name cannot start with a digit.
        val loggedIn = header(LoginState.LoggedIn("$10.00", null, 0, optIn = true, showRewardButton = false), taps)
        assertNotNull(loggedIn.withText("$10.00"))
        // Invoking the node's click action stands in for a real tap; !! fails the test if the node
        // has no click action.
        loggedIn.withText("Deposit")!!.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(listOf(NavHeaderView.ActionType.DEPOSIT), taps)

        // The same tap list is reused; the logged-out case checks only that balance and deposit
        // are absent.
        val loggedOut = header(LoginState.LoggedOut, taps)
        assertNull(loggedOut.withText("Deposit"))
        assertNull(loggedOut.withText("$10.00"))
    }

    @Test
    fun aTitledHeaderShowsTheTitleAndItsBackIconReportsBack() {
        val taps = mutableListOf<NavHeaderView.ActionType>()
        // The logo header is rendered with the title "Slots", which the next line looks for among
        // the text nodes.
        val nodes = render { BallyLogoHeaderComponent(Modifier, "", { taps += it }, "Slots") }
        assertNotNull(nodes.firstOrNull { n -> n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == "Slots" } })
        // The back icon is found by its content description "Back"; first throws if there is none.
        val back = nodes.first { it.config.getOrElse(SemanticsProperties.ContentDescription) { emptyList() } == listOf("Back") }
        back.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(listOf(NavHeaderView.ActionType.BACK), taps)
    }
}
