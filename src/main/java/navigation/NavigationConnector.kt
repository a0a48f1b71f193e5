package navigation

import com.velnedex.ballybet.sports_contract.navigation.model.SportsTabType
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Joins the sports vertical's activity and its micro-app: the bottom menu's tab and deep-linked
 * paths go to the page as routes, and the tab the page shows comes back to the menu.
 */
class NavigationConnector {

    /** The tab the page shows. */
    data class TabState(val tabType: SportsTabType)

    private val tabState = MutableStateFlow(TabState(SportsTabType.HOME))

    private val routes = Channel<String>(Channel.BUFFERED)

    /** The routes for the page to open, each taken once. */
    val navigation: Flow<String> = routes.receiveAsFlow()

    /** A tab picked in the bottom menu: the page opens it. */
    fun selectTab(tab: SportsTabType) {
        tabState.value = TabState(tab)
        routes.trySend(tab.name.lowercase())
    }

    /** A deep-linked path for the page to open; null opens nothing. */
    fun navigateTo(path: String?) {
        path?.let { routes.trySend(it) }
    }

    fun observeTabState(): StateFlow<TabState> = tabState

    /** The tab the page opened itself (a deep link's; NONE for a path): the menu shows it. */
    fun navigateToTab(tab: SportsTabType) {
        tabState.value = TabState(tab)
    }

    /** The page is gone: the next one starts on the home tab. */
    fun clear() {
        tabState.value = TabState(SportsTabType.HOME)
    }
}
