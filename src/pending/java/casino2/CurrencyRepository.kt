/*
 * Fetches ExtraData by building an ApiRequest whose only query parameter is the given currency. It
 * passes that request, key.a and the ExtraData class to sdk.a.a and returns that call's result.
 */
package casino2

import api.ApiRequest
import api.ApiResponse
import sdk.SharedSdk
import t5.ExtraData
import t5.ExtraDataKey

class CurrencyRepository(
    val sdk: SharedSdk
) : AbstractCasinoRepository {

    override suspend fun fetchCurrency(key: ExtraDataKey, currency: String): ApiResponse<ExtraData?>? {
        return sdk.a.a(
            ApiRequest(
                queryParams = mapOf("currency" to currency),
            ),
            key.a,
            ExtraData::class.java
        )
    }
}
