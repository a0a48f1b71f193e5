/*
 * Renders the logged-out button group and the developer gear, finds nodes by text or content
 * description, and invokes their click actions to check which action type each reports through the
 * callback.
 */
package com.velnedex.ballybet.ui.features.main.view.common.components

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import com.velnedex.ballybet.ui.features.main.view.common.NavHeaderView
import com.velnedex.compose.test.render
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ButtonGroupHeaderTest {

    @Test
    fun loggedOutShowsLoginAndJoinAndALoginTapReportsLogin() {
        val taps = mutableListOf<NavHeaderView.ActionType>()
        // The trailing arguments are fixed at false, 1f and false for this case.
        val nodes = render { ButtonGroupLoggedOutComponent(Modifier, { taps += it }, false, 1f, false) }
        // first throws when no node has the text, so a lookup alone acts as an assertion.
        fun node(text: String) = nodes.first { n -> n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == text } }
        // Only checks that "Join" is shown.
        node("Join")
        // The click action may sit on an ancestor of the text node, so the walk climbs parents to
        // the first node with OnClick.
        node("Log In").let { generateSequence(it) { p -> p.parent }.first { p -> SemanticsActions.OnClick in p.config } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(listOf(NavHeaderView.ActionType.LOGIN), taps)
    }

    @Test
    fun theDevGearReportsDevConfig() {
        val taps = mutableListOf<NavHeaderView.ActionType>()
        val nodes = render { DevGearHeaderComponent(Modifier, { taps += it }) }
        // The gear is found by its content description "Developer settings".
        nodes.first { it.config.getOrElse(SemanticsProperties.ContentDescription) { emptyList() } == listOf("Developer settings") }
            .config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(listOf(NavHeaderView.ActionType.DEVCONFIG), taps)
    }
}
