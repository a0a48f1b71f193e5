/*
 * Renders the reality check dialog with a given message. It checks the fixed "Reality check" title
 * and the message. It then taps the three capitalised buttons in turn and checks that each reports
 * its own action code, in tap order.
 */
package com.velnedex.ballybet.libraries.session_reminder.presentation.screen

import androidx.compose.ui.semantics.SemanticsActions
import com.velnedex.compose.test.render
import com.velnedex.compose.test.withText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RealityCheckDialogComponentTest {

    @Test
    fun theNumberedTitleShowsAndEachButtonReportsItsAction() {
        val clicks = mutableListOf<String>()
        // The callback receives each button's action code, and the test appends it to `clicks`.
        val nodes = render { RealityCheckDialogComponent("You have played for 60 minutes") { clicks += it } }

        assertNotNull(nodes.withText("Reality check"))
        assertNotNull(nodes.withText("You have played for 60 minutes"))
        // `!!` fails the test if a label is missing, and the tap order here fixes the order
        // expected in `clicks`.
        listOf("CONTINUE PLAYING", "LOG OUT", "VIEW TRANSACTION HISTORY").forEach { title ->
            nodes.withText(title)!!.config[SemanticsActions.OnClick].action!!.invoke()
        }
        assertEquals(listOf("CONTINUE_PLAYING", "LOGOUT", "VIEW_TRANSACTION_HISTORY"), clicks)
    }
}
