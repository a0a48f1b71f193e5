/*
 * Chooses the quick-deposit web view route from the promotions data source's label.
 */
package routing

import com.velnedex.ballybet.shared.constants.WebViewRoute
import deposit.QuickDepositNavigationMapper
import repository.PromotionsDataSource

internal class QuickDepositRouteResolver(
    private val quickDepositProvider: PromotionsDataSource
) : QuickDepositNavigationMapper {

    override fun getRoute(): WebViewRoute {
        // The match is exact and case-sensitive. Any other label, such as "oxa", falls back to the
        // payment lobby.
        return when (quickDepositProvider.getLabel()) {
            "OXA" -> WebViewRoute.OXA
            "PAYMENTS_LOBBY" -> WebViewRoute.PAYMENT_LOBBY
            "VENTURE_CLIENT" -> WebViewRoute.MY_ACCOUNT_DEPOSIT
            else -> WebViewRoute.PAYMENT_LOBBY
        }
    }
}
