package model

/** What the in-game navigation overlay asks its fragment to do. */
sealed class InGameNavEffect {
    object Dismiss : InGameNavEffect()
    data class OpenGame(val url: String) : InGameNavEffect()
    object OpenHomepage : InGameNavEffect()
    object OpenSearch : InGameNavEffect()
    object ShowMarketingSuppressed : InGameNavEffect()
}
