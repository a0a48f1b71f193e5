/*
 * Checks that the session reminder popup shows its title, both times with their fixed labels, and
 * the message, and that its button runs the given action.
 */
package com.velnedex.compose.components.dialog.sessionreminder

import androidx.compose.ui.semantics.SemanticsActions
import app.dialog.button.DialogButton
import com.velnedex.compose.test.render
import com.velnedex.compose.test.withText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionReminderPopupTest {

    @Test
    fun popupShowsBothTimesTheMessageAndItsButton() {
        var closed = 0
        val nodes = render {
            SessionReminderPopup("Session reminder", "01:00:00", "00:30:00", "Take a break",
                DialogButton(title = "Continue", action = { closed++ }))
        }
        // Each text is also passed as the failure message, so a missing one is named in the
        // failure.
        listOf("Session reminder", "Time logged in", "01:00:00", "Current session", "00:30:00", "Take a break")
            .forEach { assertNotNull(it, nodes.withText(it)) }
        // The button title is shown upper-cased, so "Continue" is found as "CONTINUE".
        nodes.withText("CONTINUE")!!.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(1, closed)
    }
}
