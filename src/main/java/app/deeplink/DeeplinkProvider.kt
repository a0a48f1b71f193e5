/*
 * Holds two buffered channels, for casino and sports routes, that the deeplink handlers post into
 * without suspending.
 */
package app.deeplink

import kotlinx.coroutines.channels.Channel
import navigation.route.NavigationRoute

internal class DeeplinkProvider {
    val casinoLinks = Channel<NavigationRoute>(Channel.BUFFERED)
    val sportsLinks = Channel<NavigationRoute>(Channel.BUFFERED)
    fun postToSports(deepLinkType: NavigationRoute) {
        // trySend never suspends; if it fails, the route is dropped and the failure is ignored.
        sportsLinks.trySend(deepLinkType)
    }

    fun postToCasino(deepLinkType: NavigationRoute) {
        casinoLinks.trySend(deepLinkType)
    }
}
