package deeplink

import com.velnedex.ballybet.sports_contract.navigation.model.SportsTabType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take
import model.DeepLink
import navigation.NavigationConnector

/**
 * The sports page's start link for its view model: the tab the vertical shows when the page is
 * made (later tabs and deep-linked paths reach the loaded page as routes, through the connector).
 */
class DeepLinkHelper(private val connector: NavigationConnector) {

    val deepLinks: Flow<String>
        get() = connector.observeTabState().take(1).map { it.tabType.name.lowercase() }

    /** The tab a link names (e.g. "live"); null for any other path. */
    fun parseDeepLink(path: String): DeepLink.Tab? = SportsTabType.entries
        .firstOrNull { it != SportsTabType.NONE && it.name.equals(path, ignoreCase = true) }
        ?.let { DeepLink.Tab(it) }
}
