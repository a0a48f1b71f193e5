/*
 * Maps a deep-link string to a navigation destination, or to null when nothing applies. canResolve
 * is true exactly when resolve returns non-null. Branches are tried in order and the first match
 * wins, so their order settles links that match several rules. Help-site links are always rejected
 * first.
 */
package routing

import com.velnedex.ballybet.shared.models.navigation.NavigationDestination
import deeplink.FeatureMapper
import help.HelpUrlProvider

class DeepLinkResolver(
    private val helpUrlProvider: HelpUrlProvider
) : FeatureMapper {

    @Suppress("ComplexCondition", "ComplexMethod", "LongMethod", "ReturnCount", "ktlint:standard:max-line-length")
    override fun resolve(link: String): NavigationDestination? {
        val helpUrl = helpUrlProvider.getBaseUrl()

        return when {
            // Any link containing the help base URL gives null, even if a later branch would match
            // it.
            helpUrl in link -> null
            link == "sports" -> NavigationDestination.Sports
            link == "casino" -> NavigationDestination.Casino
            link == NavigationDestination.LoginDestination.ROUTE || NavigationDestination.LoginDestination.ROUTE in link -> NavigationDestination.LoginDestination()
            // Keeps the whole link as the web destination's URL. Because this branch comes first,
            // such links never reach the ALT_ROUTE login check.
            NavigationDestination.WebDestination().url in link -> NavigationDestination.WebDestination(link)
            NavigationDestination.LoginDestination.ALT_ROUTE in link -> NavigationDestination.LoginDestination()
            link == NavigationDestination.HomeDestination.HOME_ROUTE -> NavigationDestination.HomeDestination
            link == "paymentsLobby" -> NavigationDestination.PaymentLobbyDestination
            // Example: a link containing the deposit route and "depositSuccessful" skips this
            // branch, falls to the limits check, and resolves to null unless it contains the
            // limits route.
            link == NavigationDestination.PaymentLobbyDestination.DEPOSIT_ROUTE ||
                (NavigationDestination.PaymentLobbyDestination.DEPOSIT_ROUTE in link &&
                    DEPOSIT_SUCCESSFUL !in link &&
                    DEPOSIT_LIMITS !in link &&
                    "myaccount/depositlimits" !in link &&
                    DEPOSIT_LIMIT_HISTORY !in link) -> NavigationDestination.PaymentLobbyDestination
            NavigationDestination.LimitsDestination.LIMITS_ROUTE in link -> NavigationDestination.LimitsDestination
            else -> null
        }
    }

    /**
     * Runs the full resolve, including the help URL lookup, and discards the destination.
     */
    override fun canResolve(link: String): Boolean {
        return resolve(link) != null
    }

    private companion object {
        const val RESPONSIBLE_GAMING = "responsible-gaming"
        /**
         * Expands to "responsible-gaming#deposit-limits"; the history constant below is built the
         * same way.
         */
        const val DEPOSIT_LIMITS = "$RESPONSIBLE_GAMING#deposit-limits"
        const val DEPOSIT_LIMIT_HISTORY = "$RESPONSIBLE_GAMING/history/depositlimit"
        const val DEPOSIT_SUCCESSFUL = "depositSuccessful"
    }
}
