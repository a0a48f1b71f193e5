package app.deeplink

import app.channel.ChannelFactory
import navigation.route.NavigationRoute

internal class DeeplinkProvider {
    val casinoLinks = ChannelFactory.create<NavigationRoute>()
    val sportsLinks = ChannelFactory.create<NavigationRoute>()
    /**
     * trySend never suspends and its result is ignored, so a rejected route is dropped.
     */
    fun postToSports(deepLinkType: NavigationRoute) {
        sportsLinks.trySend(deepLinkType)
    }

    fun postToCasino(deepLinkType: NavigationRoute) {
        casinoLinks.trySend(deepLinkType)
    }
}
