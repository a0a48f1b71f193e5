/*
 * Checks SportsDeeplinkHandler through a DeepLinkExecutor that holds only that handler. A sports
 * link switches the vertical to SPORTS and queues a Sports route on the sports channel. From the
 * casino vertical, the same link goes to the casino channel instead.
 */
package app.deeplink

import com.velnedex.ballybet.core.navigation.models.VerticalType
import encoding.JsonEncoding
import json.JsonConverter
import keyvalue.KeyValueStorage2
import navigation.route.NavigationRoute
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import storage.InMemoryStorage
import vertical.VerticalInitStateProvider
import vertical.VerticalProvider

class SportsDeeplinkHandlerTest {
    private val links = DeeplinkProvider()
    private val verticals = VerticalProvider(KeyValueStorage2(InMemoryStorage(), JsonConverter(), JsonEncoding()))
    private val executor = DeepLinkExecutor(listOf(SportsDeeplinkHandler(links, VerticalInitStateProvider(), verticals)))

    @Test
    fun aSportsLinkGoesToTheChosenVerticalAndTextThatIsNoLinkIsLeft() {
        val link = "https://ballybet.example/sports/event/42"
        assertTrue(executor.execute(link))
        assertEquals(VerticalType.SPORTS, verticals.verticalType)
        // Reading with tryReceive consumes the route, so the channel is empty again afterwards.
        assertEquals(NavigationRoute.Sports(link), links.sportsLinks.tryReceive().getOrNull())

        verticals.verticalType = VerticalType.CASINO
        // With casino chosen, the same link is still handled, is queued on the casino channel and
        // keeps its Sports route type.
        assertTrue(executor.execute(link))
        assertEquals(NavigationRoute.Sports(link), links.casinoLinks.tryReceive().getOrNull())

        // Plain text containing the word sports is not a link and is refused, as is null.
        assertFalse(executor.execute("sports"))
        assertFalse(executor.execute(null))
        // The sports channel's one message was taken earlier, so an empty channel shows the
        // refused inputs queued nothing.
        assertNull(links.sportsLinks.tryReceive().getOrNull())
    }
}
