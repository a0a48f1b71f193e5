package effects

/** What the casino lobby asks its screen to open. */
sealed class UiEffect {
    /** A game's page: its cash game, or its demo. */
    data class Game(val url: String, val isDemo: Boolean) : UiEffect()

    /** A game's information page, by the game's name. */
    data class GameInfo(val value: String) : UiEffect()

    /** An offer's page. */
    data class Offer(val value: String) : UiEffect()

    /** A reward offer's page. */
    data class OfferReward(val value: String) : UiEffect()

    /** A page outside the casino, by its url. */
    data class OpenUrl(val url: String) : UiEffect()

    /** A promotion's page, by its url. */
    data class Promotion(val value: String) : UiEffect()

    /** The responsible gaming page (the menu's compliance logo). */
    data object ResponsibleGaming : UiEffect()

    /** The VIP page. */
    data object VipUnicorn : UiEffect()
}
