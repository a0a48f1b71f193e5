/*
 * Checks that the full-screen error shows its title and message and that its button runs the first
 * callback, counted in retries.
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
class FullScreenErrorComponentTest {

    @Test
    fun errorShowsItsTextsAndTheButtonRetries() {
        var retries = 0
        val nodes = render {
            FullScreenErrorComponent(
                "WE CAN'T CREATE YOUR ACCOUNT", "Please contact support", "LIVE CHAT", Color.Red,
                { retries++ }, {}
            )
        }
        assertNotNull(nodes.withText("WE CAN'T CREATE YOUR ACCOUNT"))
        assertNotNull(nodes.withText("Please contact support"))
        // The button label is passed in upper case and looked up exactly as given.
        nodes.withText("LIVE CHAT")!!.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(1, retries)
    }
}
