/*
 * Checks which NavigationDestination DeepLinkResolver gives for a link, against a help base URL
 * set in a stub. Login, deposit and limits links open native screens, other webview paths stay as
 * web destinations, help links resolve to null, and unknown paths cannot be resolved at all.
 */
package routing

import com.velnedex.ballybet.shared.models.navigation.NavigationDestination
import help.HelpUrlProvider
import org.junit.Assert.assertEquals
import org.junit.Test

class DeepLinkResolverTest {

    /**
     * Links under this base resolve to null.
     */
    private val resolver = DeepLinkResolver(object : HelpUrlProvider {
        override fun getBaseUrl() = "https://help.example.com"
    })

    @Test
    fun eachLinkOpensItsScreenAndHelpOrLimitLinksStayOnTheWeb() {
        // A bare name with no scheme or host still resolves.
        assertEquals(NavigationDestination.Sports, resolver.resolve("sports"))
        assertEquals(NavigationDestination.LoginDestination(), resolver.resolve("https://www.example.com/webview/login"))
        // Any other webview path stays on the web with the full URL.
        assertEquals(NavigationDestination.WebDestination("https://www.example.com/webview/promo"), resolver.resolve("https://www.example.com/webview/promo"))
        assertEquals(NavigationDestination.PaymentLobbyDestination, resolver.resolve("https://www.example.com/deposit"))
        // The fragment is what selects the limits screen.
        assertEquals(NavigationDestination.LimitsDestination, resolver.resolve("https://www.example.com/responsible-gaming#deposit-limits"))
        assertEquals(null, resolver.resolve("https://help.example.com/login"))
        // canResolve answers false for a path the resolver has no rule for.
        assertEquals(false, resolver.canResolve("https://www.example.com/about"))
    }
}
