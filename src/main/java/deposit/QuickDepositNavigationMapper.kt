package deposit

import com.velnedex.ballybet.shared.constants.WebViewRoute

/** Picks the web page that quick deposit opens. */
interface QuickDepositNavigationMapper {
    fun getRoute(): WebViewRoute
}
