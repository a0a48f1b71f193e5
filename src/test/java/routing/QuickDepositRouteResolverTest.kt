/*
 * Checks that QuickDepositRouteResolver picks its WebViewRoute from the label that
 * PromotionsDataSource gives. Any label it does not know falls back to the payment lobby.
 */
package routing

import com.velnedex.ballybet.shared.constants.WebViewRoute
import org.junit.Assert.assertEquals
import org.junit.Test
import repository.PromotionsDataSource

class QuickDepositRouteResolverTest {

    /**
     * The stub's label is fixed, and its fetch does nothing, so getRoute() depends only on the
     * label.
     */
    private fun routeFor(label: String) = QuickDepositRouteResolver(object : PromotionsDataSource {
        override fun getLabel() = label
        override suspend fun fetchQuickDeposit() = Unit
    }).getRoute()

    @Test
    fun theDepositLabelPicksThePageAndAnUnknownOneThePaymentsLobby() {
        assertEquals(WebViewRoute.OXA, routeFor("OXA"))
        // VENTURE_CLIENT maps to the my-account deposit page.
        assertEquals(WebViewRoute.MY_ACCOUNT_DEPOSIT, routeFor("VENTURE_CLIENT"))
        assertEquals(WebViewRoute.PAYMENT_LOBBY, routeFor("PAYMENTS_LOBBY"))
        // An unknown label gets the same route as PAYMENTS_LOBBY.
        assertEquals(WebViewRoute.PAYMENT_LOBBY, routeFor("SOMETHING_ELSE"))
    }
}
