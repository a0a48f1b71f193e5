/*
 * Adds source=promo and the current member id to a given URL through the SDK's casino URL API,
 * using "0" when there is no session.
 */
package app.promotions.content

import sdk.SharedSdk

class PromotionUrlResolver (
    val sharedSdk: SharedSdk,
) : GetFinalPromotionUrlUseCase {
    override fun appendPromoParams(url: String): String {
        val sessionData = sharedSdk.stateHolder.sessionFlow().value
        val id = sessionData?.memberId ?: "0"

        val queryParams = mapOf("source" to "promo")
        return sharedSdk.casinoUrlApi.addParams(queryParams, url, id)
    }
}
