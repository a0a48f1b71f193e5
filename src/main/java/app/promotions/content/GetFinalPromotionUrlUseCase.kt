package app.promotions.content

/** A promotion page's url with the promo source and the member added (PromotionUrlResolver). */
interface GetFinalPromotionUrlUseCase {
    fun appendPromoParams(url: String): String

    operator fun invoke(url: String): String = appendPromoParams(url)
}

/** The url of a promotion page found by its name (PromotionContentProvider). */
interface GetFinalPromotionUrlFromNameUseCase {
    fun buildPromoUrl(gameName: String): String

    operator fun invoke(gameName: String): String = buildPromoUrl(gameName)
}
