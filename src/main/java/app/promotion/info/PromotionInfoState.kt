package app.promotion.info

/** The promotion info page: nothing yet, or the page to load. */
sealed class PromotionInfoState {
    object Initial : PromotionInfoState()

    data class Loaded(val content: PromotionInfoContent) : PromotionInfoState()
}

/** The promotion page's url and the headers it is requested with. */
data class PromotionInfoContent(val headers: String, val url: String)

/** What a promotion page asks the app to do. */
sealed class PromotionInfoEffect {
    object Close : PromotionInfoEffect()

    object Login : PromotionInfoEffect()

    object NavigateHome : PromotionInfoEffect()

    object ShowDeposit : PromotionInfoEffect()

    data class OpenExternalContent(val url: String) : PromotionInfoEffect()

    data class NavigateSports(val url: String) : PromotionInfoEffect()

    data class ShowMoreInfo(val gameName: String) : PromotionInfoEffect()

    data class LaunchGame(val gameName: String) : PromotionInfoEffect()

    data class OpenCategory(val category: String) : PromotionInfoEffect()
}
