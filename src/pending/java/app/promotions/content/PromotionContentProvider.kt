package app.promotions.content

import sdk.SharedSdk
import url.CasinoUrlApi

class PromotionContentProvider (
    val sharedSdk: SharedSdk,
    val urlUtil: CasinoUrlApi
) : GetFinalPromotionUrlFromNameUseCase {
    override fun buildPromoUrl(gameName: String) : String {
        // baseUrl and addParams come from sharedSdk.casinoUrlApi, while buildUrl uses urlUtil.
        val resourceUrl = sharedSdk.casinoUrlApi.baseUrl() + "//api/content/promotions//" + gameName + "/" +"/index.html"
        val finalUrl = urlUtil.buildUrl(resourceUrl, null)

        val sessionData = sharedSdk.stateHolder.sessionFlow().value
        // A null session value sends "0" as the id.
        val id = sessionData?.memberId ?: "0"

        val queryParams = mapOf("source" to "promo")
        return sharedSdk.casinoUrlApi.addParams(queryParams, finalUrl, id)
    }
}
