/*
 * Fetches site-type message board campaigns through the shared SDK's client with an empty-body
 * request, and returns the wrapped response as it comes.
 */
package app.messageboard

import casino.offers.CasinoCampaignsResponse
import api.ApiRequest
import api.ApiResponse
import sdk.SharedSdk

class MessageBoardRepository(
    private val sdk: SharedSdk
) : CampaignsNetworkApi {

    override suspend fun fetchMessages(): ApiResponse<CasinoCampaignsResponse> {
        val request = ApiRequest(null)

        return sdk.client.execute(
            request,
            "api/messageboard/messages?messageTypes=SITE",
            CasinoCampaignsResponse::class.java
        )

    }
}
