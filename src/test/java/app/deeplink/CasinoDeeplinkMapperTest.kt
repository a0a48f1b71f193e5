/*
 * Checks that a DeepLinkExecutor holding only a CasinoDeeplinkMapper claims casino links and
 * refuses others. Routes are handed to DeeplinkProvider channels and read with tryReceive, so each
 * assertion consumes what it checks. The chosen vertical is kept in VerticalProvider over an
 * in-memory store.
 */
package app.deeplink

import app.promotions.content.GetFinalPromotionUrlFromNameUseCase
import com.velnedex.ballybet.casino.shared.presentation.navigation.connector.CasinoNavigationConnector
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

class CasinoDeeplinkMapperTest {
    private val links = DeeplinkProvider()
    private val verticals = VerticalProvider(KeyValueStorage2(InMemoryStorage(), JsonConverter(), JsonEncoding()))
    /**
     * The promotion URL use case returns the name unchanged, so any URL built from it is
     * predictable.
     */
    private val connector = CasinoNavigationConnector(links, verticals, object : GetFinalPromotionUrlFromNameUseCase {
        override fun buildPromoUrl(gameName: String) = gameName
    })
    private val executor = DeepLinkExecutor(listOf(CasinoDeeplinkMapper(connector, links, verticals, VerticalInitStateProvider())))

    @Test
    fun aCasinoLinkGoesToTheChosenVerticalAndOtherLinksAreLeft() {
        val link = "https://ballybet.example/games/play/starburst"
        // From the default vertical, the link is expected to be handled, switch the vertical to
        // CASINO and queue a Casino route on the casino channel.
        assertTrue(executor.execute(link))
        assertEquals(VerticalType.CASINO, verticals.verticalType)
        assertEquals(NavigationRoute.Casino(link), links.casinoLinks.tryReceive().getOrNull())

        // In sports the link goes through the sports channel, which hands it on and switches vertical.
        verticals.verticalType = VerticalType.SPORTS
        assertTrue(executor.execute(link))
        // The route stays a Casino route even though it travels on the sports channel.
        assertEquals(NavigationRoute.Casino(link), links.sportsLinks.tryReceive().getOrNull())

        // A sports URL and null are both expected to be refused.
        assertFalse(executor.execute("https://ballybet.example/sports/event/42"))
        assertFalse(executor.execute(null))
        // The earlier casino message was already consumed, so an empty channel shows the refused
        // calls queued nothing.
        assertNull(links.casinoLinks.tryReceive().getOrNull())
    }
}
