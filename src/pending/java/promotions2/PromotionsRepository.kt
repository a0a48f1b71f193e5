/*
 * Fetches the casino promotions page and the user's personalisation bucket as JSON resources
 * through the shared SDK's client. Each request is built from null and deserialized into its own
 * response type.
 */
package promotions2

import app.userbucket.UserBucket
import com.velnedex.ballybet.casino.promotions.data.model.CasinoPromotionsResponse
import api.ApiRequest
import api.ApiResponse
import api.HttpRequestClient
import sdk.SharedSdk

class PromotionsRepository (private val sdk: SharedSdk): PromotionsApi {
    override suspend fun fetchPromotions(): ApiResponse<CasinoPromotionsResponse> {
        val request = ApiRequest(null)
        return HttpRequestClient.ApiClient.request(sdk.client, request, "api/config/promotions/v2/promotions-page.json", CasinoPromotionsResponse::class.java)
    }

    override suspend fun fetchPersonalisation(): ApiResponse<UserBucket> {
        val request = ApiRequest(null)
        return HttpRequestClient.ApiClient.request(sdk.client, request, "api/personalisation.json", UserBucket::class.java)
    }

}
