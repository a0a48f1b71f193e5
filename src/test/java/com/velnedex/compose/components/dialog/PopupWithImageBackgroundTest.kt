/*
 * Checks that the image-background popup shows its title and message and that each of its two
 * buttons runs its own callback. The clicks list records names in tap order, so the final
 * assertion also shows that neither callback ran twice or ran for the wrong button.
 */
package com.velnedex.compose.components.dialog

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import com.velnedex.compose.test.render
import com.velnedex.compose.test.withText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PopupWithImageBackgroundTest {

    @Test
    fun popupShowsItsTextsAndRunsBothActions() {
        val clicks = mutableListOf<String>()
        val nodes = render {
            PopupWithImageBackground(
                onDismissRequest = {}, title = "LEAVE REGISTRATION?", message = "Your details will be lost",
                buttonColor = Color.Red, iconBackground = Color.Gray, buttonText = "CONTINUE",
                topButtonOnClick = { clicks += "continue" }, exitText = "Exit",
                bottomButtonOnClick = { clicks += "exit" }, showExit = true, tinted = false,
                iconRes = null, messageColor = Color.DarkGray,
            )
        }
        assertNotNull(nodes.withText("LEAVE REGISTRATION?"))
        assertNotNull(nodes.withText("Your details will be lost"))
        // showExit is true, so the exit button is present to be tapped next.
        nodes.withText("CONTINUE")!!.config[SemanticsActions.OnClick].action!!.invoke()
        nodes.withText("Exit")!!.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(listOf("continue", "exit"), clicks)
    }
}
