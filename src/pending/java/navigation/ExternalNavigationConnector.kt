/*
 * Implements CasinoNavigationConnector2 by passing each destination string unchanged to the
 * external casino navigation API, both for the check and for navigating.
 */
package navigation

import casinonavigation.CasinoNavigationConnector2
import externalnavigation.CasinoExternalNavigationConnectorAPI

class ExternalNavigationConnector(private val casinoExternalNavigationConnectorAPI: CasinoExternalNavigationConnectorAPI) : CasinoNavigationConnector2 {
    override fun canNavigate(destination: String): Boolean {
        return casinoExternalNavigationConnectorAPI.canNavigate(destination)
    }

    override fun navigate(destination: String) {
        casinoExternalNavigationConnectorAPI.navigate(destination)
    }
}
