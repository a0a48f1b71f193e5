/*
 * Builds a promotion page URL from the casino base URL and the game name, resolves it through
 * urlUtil, then adds source=promo and the member id via the casino URL API.
 */
package app.promotions.content

import sdk.SharedSdk
import com.velnedex.ballybet.features.utils.utils.UrlHelper

class PromotionContentProvider (
    val sharedSdk: SharedSdk,
    val urlUtil: UrlHelper
) : GetFinalPromotionUrlFromNameUseCase {
    override fun buildPromoUrl(gameName: String) : String {
        // baseUrl and addParams come from sharedSdk.casinoUrlApi, while the path is resolved by urlUtil.
        val resourceUrl = sharedSdk.casinoUrlApi.baseUrl() + "//api/content/promotions//" + gameName + "/" +"/index.html"
        val finalUrl = urlUtil.resolveRelativeUrl(resourceUrl, null)

        val sessionData = sharedSdk.stateHolder.sessionFlow().value
        // With no session or no memberId, "0" is passed as the id.
        val id = sessionData?.memberId ?: "0"

        val queryParams = mapOf("source" to "promo")
        return sharedSdk.casinoUrlApi.addParams(queryParams, finalUrl, id)
    }
}
