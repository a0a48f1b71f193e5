/*
 * Checks that header buttons and boxed buttons show their texts and run their own click handlers.
 * render returns the semantics nodes once, so each test finds a node by its text and invokes its
 * OnClick action directly. The grid and info-box tests use Android framework strings, so the
 * labels read "OK", "Cancel" and "Copy".
 */
package com.velnedex.compose.components.buttons

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.TextStyle
import buttonmodels.BoxedInfoButtonData
import buttons.BoxedIconButtonData
import com.velnedex.compose.components.buttons.boxed.primaryBoxedInfoButton
import com.velnedex.compose.components.buttons.boxed.BoxedIconButtonGrid
import com.velnedex.compose.components.buttons.header.NewHeaderBalanceButton
import com.velnedex.compose.components.buttons.header.PrimaryHeaderButton
import com.velnedex.compose.test.render
import com.velnedex.compose.test.withText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HeaderAndBoxedButtonsTest {

    @Test
    fun headerButtonsShowTheirLabelsAndReportTaps() {
        // The two handlers add 1 and 10, so a total of 11 shows that each ran exactly once.
        var taps = 0
        val nodes = render {
            PrimaryHeaderButton(Modifier, "JOIN", TextStyle(), PaddingValues(), false, false) { taps++ }
            NewHeaderBalanceButton(Modifier, "$12.50", "jane", ColorPainter(Color.Red), "Balance") { taps += 10 }
        }
        nodes.withText("JOIN")!!.config[SemanticsActions.OnClick].action!!.invoke()
        // The balance button shows the user name as well as the balance.
        assertNotNull(nodes.withText("jane"))
        nodes.withText("$12.50")!!.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(11, taps)
    }

    @Test
    fun gridShowsEveryTileOfAnOddListAndEachRunsItsOwnAction() {
        val tapped = mutableListOf<Int>()
        // An odd count of tiles checks that the last tile is still shown; each action captures its
        // own id.
        val tiles = listOf(android.R.string.ok, android.R.string.cancel, android.R.string.copy).map { id ->
            BoxedIconButtonData(id, id, android.R.drawable.ic_menu_add) { tapped += id }
        }
        val nodes = render { BoxedIconButtonGrid(tiles) }
        nodes.withText("Copy")!!.config[SemanticsActions.OnClick].action!!.invoke()
        nodes.withText("OK")!!.config[SemanticsActions.OnClick].action!!.invoke()
        // The recorded ids follow the tap order, which shows that each tile runs its own lambda.
        assertEquals(listOf(android.R.string.copy, android.R.string.ok), tapped)
    }

    @Test
    fun infoBoxShowsItsValueAndSecondLineOnlyWhenHighlighted() {
        var taps = 0
        fun box(highlighted: Boolean) = BoxedInfoButtonData(
            android.R.string.ok, "$10.00", "Bonus $5", highlighted, { taps++ }
        )
        // When highlighted, the second line is shown and the value text is clickable.
        val highlighted = render { primaryBoxedInfoButton(Modifier, box(true), ColorPainter(Color.Red), true) }
        assertNotNull(highlighted.withText("Bonus $5"))
        highlighted.withText("$10.00")!!.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(1, taps)
        val plain = render { primaryBoxedInfoButton(Modifier, box(false), ColorPainter(Color.Red), false) }
        // Without the highlight the title resource still shows, but the second line is absent.
        assertNotNull(plain.withText("OK"))
        assertEquals(null, plain.withText("Bonus $5"))
    }
}
