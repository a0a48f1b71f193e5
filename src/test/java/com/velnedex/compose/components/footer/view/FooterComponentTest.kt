/*
 * Renders the footer with one link item, one titled item and a main text holding an anchor, taps
 * each of the three texts and checks what reached the callbacks. All three callbacks append to one
 * list, so the final assertion checks both the value each tap produced and the order of the taps.
 */
package com.velnedex.compose.components.footer.view

import com.velnedex.compose.test.render
import com.velnedex.compose.test.tap
import com.velnedex.compose.test.withText
import footer.FooterItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FooterComponentTest {

    @Test
    fun linksAndTheMainTextsLinkReachTheirCallbacks() {
        val privacy = FooterItem(linkText = "Privacy", url = "https://example.test/privacy")
        val help = FooterItem(title = "Help centre", url = "https://example.test/help")
        val opened = mutableListOf<Any>()
        val nodes = render {
            FooterComponent(
                "Play responsibly", arrayListOf(), arrayListOf(privacy), arrayListOf(help),
                "<a href=\"https://example.test/terms\">Terms and conditions</a>", true,
                { opened += it }, { opened += it }, { opened += it },
            )
        }
        tap(nodes.withText("Privacy")!!)
        tap(nodes.withText("Help centre")!!)
        // the line's start: the text is centred in a full-width box, and any point of the line before it finds its first letter
        tap(nodes.withText("Terms and conditions")!!, fraction = 0.02f)
        // The anchor's tap is expected to yield its href as a plain string, while the other two
        // taps yield their FooterItem objects.
        assertEquals(listOf(privacy, help, "https://example.test/terms"), opened)
    }
}
