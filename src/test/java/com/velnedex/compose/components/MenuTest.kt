/*
 * Renders the menu composables under Robolectric and drives them through their semantics nodes,
 * tapping rows by their visible text and checking what each callback receives. The radio test also
 * reads content descriptions and window bounds to find where the selection mark sits. The
 * single-select test checks the reported event. The expandable test checks that a child appears
 * only after its header is tapped.
 */
package com.velnedex.compose.components

import androidx.compose.ui.semantics.SemanticsProperties
import com.velnedex.compose.R
import com.velnedex.compose.test.renderLive
import com.velnedex.compose.test.tap
import com.velnedex.compose.test.withText
import menu.ExpandableMenuElementChildData
import menu.ExpandableMenuElementData
import menu.MenuData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MenuTest {
    /**
     * Counts nodes whose content description list includes "Selected", which is how a ticked row
     * is found; a node with no description is read as an empty list, so it is never counted.
     */
    private fun ticks(nodes: List<androidx.compose.ui.semantics.SemanticsNode>) =
        nodes.count { it.config.getOrElse(SemanticsProperties.ContentDescription) { emptyList() }.contains("Selected") }

    @Test
    fun `the radio menu ticks the chosen option and reports it`() {
        val chosen = mutableListOf<String>()
        val menu = MenuData.RadioMenuData(
            radioMenuItemList = listOf(
                MenuData.RadioMenuItemData(R.string.accessibility_icon_close, "american", true),
                MenuData.RadioMenuItemData(R.string.content_description_error, "decimal", false),
            )
        )
        // nodes is a function, called again after each tap so every assertion reads the tree as it
        // is after recomposition.
        val nodes = renderLive { RadioMenu(menu, "american") { chosen += it } }
        assertEquals(1, ticks(nodes()))

        tap(nodes().withText("Error")!!)
        assertEquals(listOf("decimal"), chosen)
        assertEquals(1, ticks(nodes()))
        // The tick moved to the chosen row: the row holding it is the second one now.
        val tick = nodes().first { it.config.getOrElse(SemanticsProperties.ContentDescription) { emptyList() }.contains("Selected") }
        // Compares vertical centres with a 2-pixel tolerance, since the tick and the label are
        // separate nodes that should sit on the same row.
        assertEquals(nodes().withText("Error")!!.boundsInWindow.center.y, tick.boundsInWindow.center.y, 2f)
    }

    @Test
    fun `the single-select menu reports the tapped item's event`() {
        val events = mutableListOf<String>()
        val menu = MenuData.SingleSelectMenuData(
            singleSelectItemList = listOf(
                MenuData.SingleSelectMenuItemData(R.string.accessibility_icon_close, "about"),
                MenuData.SingleSelectMenuItemData(R.string.content_description_error, "clearData"),
            )
        )
        val nodes = renderLive { SingleSelectMenu(menu) { events += it } }
        assertNotNull(nodes().withText("Menu"))

        tap(nodes().withText("Error")!!)
        assertEquals(listOf("clearData"), events)
    }

    @Test
    fun `an expandable element opens on a tap and a child reports its link`() {
        val selected = mutableListOf<String>()
        val opened = mutableListOf<Pair<String?, Boolean?>>()
        val element = ExpandableMenuElementData(
            defaultExpanded = false, relativeUrl = null, title = "Help", showCloseButton = false,
            children = arrayListOf(ExpandableMenuElementChildData("Contact us", "help/contact", true)),
        )
        val nodes = renderLive { ExpandableMenuElement(element, { _, url, close -> opened += url to close }) { selected += it } }
        // With defaultExpanded false the child label is absent from the tree until the header is
        // tapped.
        assertEquals(null, nodes().withText("Contact us"))

        tap(nodes().withText("Help")!!)
        // Tapping the header reports its title through the last lambda, and only after this tap is
        // the child shown.
        assertEquals(listOf("Help"), selected)
        tap(nodes().withText("Contact us")!!)
        // The child reports its relative URL paired with its flag; the header tap added nothing to
        // this list.
        assertEquals(listOf<Pair<String?, Boolean?>>("help/contact" to true), opened)
    }
}
