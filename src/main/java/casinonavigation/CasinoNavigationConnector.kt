package casinonavigation

/** Hands a link that the casino vertical opens (a game, a promotion, ...) to the casino's navigation. */
interface CasinoNavigationConnector {
    fun canHandle(route: String): Boolean

    fun navigate(route: String)
}
