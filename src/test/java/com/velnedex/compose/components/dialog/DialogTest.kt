package com.velnedex.compose.components.dialog

import androidx.compose.ui.semantics.SemanticsActions
import app.dialog.button.DialogButton
import com.velnedex.compose.components.buttons.defaults.PrimaryButton
import com.velnedex.compose.components.dialog.types.Alert
import com.velnedex.compose.models.dialog.button.DialogButtonLayoutStyle
import com.velnedex.compose.test.render
import com.velnedex.compose.test.withText
import dialogscope.DialogScope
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
            DialogScope.Alert(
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
}
