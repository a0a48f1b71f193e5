/*
 * Renders alert dialogs and the primary button to check their texts and actions, and checks the
 * mapping from layout style to button models without rendering anything. Button titles appear
 * upper-cased on screen, so they are looked up in capitals.
 */
package com.velnedex.compose.components.dialog

import androidx.compose.ui.semantics.SemanticsActions
import app.dialog.button.DialogButton
import app.dialog.button.DialogButtonLayouts
import app.dialog.button.DialogButtonModel
import com.velnedex.compose.components.buttons.defaults.PrimaryButton
import com.velnedex.compose.components.dialog.types.AlertDialog
import com.velnedex.compose.components.dialog.types.AlertWithTitle
import com.velnedex.compose.components.dialog.types.DefaultSlot
import com.velnedex.compose.models.dialog.button.DialogButtonLayoutStyle
import com.velnedex.compose.test.render
import com.velnedex.compose.test.withText

import dialogmodel.LinkText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DialogTest {

    @Test
    fun alertShowsTitleBodyAndButtonsAndRunsTheAction() {
        var confirmed = 0
        val nodes = render {
            AlertDialog.AlertWithTitle(
                "Session reminder", null, "You have been playing for an hour",
                DialogButton(title = "Continue", action = { confirmed++ }),
                DialogButton(title = "Log out", action = {}), null, null,
                DialogButtonLayoutStyle.STACK_PRIMARY_SECONDARY_TERTIARY
            )
        }
        assertNotNull(nodes.withText("Session reminder"))
        assertNotNull(nodes.withText("You have been playing for an hour"))
        assertNotNull(nodes.withText("LOG OUT"))
        nodes.withText("CONTINUE")!!.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(1, confirmed)
    }

    @Test
    fun primaryButtonShowsItsTextUppercase() {
        var clicks = 0
        val nodes = render { PrimaryButton(text = "Deposit", onClick = { clicks++ }) }
        nodes.withText("DEPOSIT")!!.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(1, clicks)
    }

    @Test
    fun defaultSlotResolvesItsTitleResourceAndShowsHtmlBodyAsText() {
        val nodes = render {
            AlertDialog.DefaultSlot(
                android.R.string.ok, null, LinkText.DialogBodyText("<b>Stay</b> in control"),
                DialogButton(title = "Continue", action = {}),
            )
        }
        // The title is given as a resource id, so android.R.string.ok shows as "OK".
        assertNotNull(nodes.withText("OK"))
        // The HTML body is shown as plain text with its tags removed: "<b>Stay</b> in control"
        // reads "Stay in control".
        assertNotNull(nodes.withText("Stay in control"))
    }

    @Test
    fun layoutStylesPickEachSlotsButtonKind() {
        // The different countdowns, 3 and 5, make it visible which button's countdown each model
        // keeps.
        val a = DialogButton(title = "a", countDown = 3, action = null)
        val b = DialogButton(title = "b", countDown = 5, action = null)
        val c = DialogButton(title = "c", action = null)
        // In this style the first button becomes Secondary with no countdown and the second
        // becomes Primary carrying 5; the null third button adds no model, so the list has two
        // entries.
        assertEquals(
            listOf(DialogButtonModel.Secondary("a", a.minHeight, null), DialogButtonModel.Primary("b", b.minHeight, 5, null)),
            DialogButtonLayouts.buildButtons(a, b, null, DialogButtonLayoutStyle.STACK_SECONDARY_PRIMARY_TERTIARY)
        )
        // Only the kinds are compared here, by class simple name: the first button is Primary and
        // the other two are SecondaryBorderless.
        assertEquals(
            listOf("Primary", "SecondaryBorderless", "SecondaryBorderless"),
            DialogButtonLayouts.buildButtons(a, b, c, DialogButtonLayoutStyle.VERTICAL_PRIMARY_SECONDARY_BORDERLESS)
                .map { it::class.simpleName }
        )
    }
}
