package promotion

import api.ApiRequest
import api.ApiResult
import api.ApiSuccess
import api.ErrorState
import sdk.SharedSdk

/** The casino's promotions page (the lobby's legacy promotions): its categories of promotions. */
interface PromotionRepository {
    suspend fun fetchPromotions(): ApiResult<PromotionsResponseEntity?>
}

/** The promotions page from the casino server (the page's path as promotions2.PromotionsRepository names it). */
class PromotionsPageRepository(private val sdk: SharedSdk) : PromotionRepository {
    override suspend fun fetchPromotions(): ApiResult<PromotionsResponseEntity?> {
        val body = sdk.client.execute(ApiRequest(null), PAGE, PromotionsResponseEntity::class.java).body
        return if (body is ApiSuccess) ApiResult.Success(body.data) else ApiResult.Failure((body as ErrorState).throwable)
    }

    private companion object {
        const val PAGE = "api/config/promotions/v2/promotions-page.json"
    }
}
