package app.messageboard

import api.ApiResponse
import casino.offers.CasinoCampaignsResponse

/** The member's site messages (offers and promotions) from the message board (MessageBoardRepository). */
interface CampaignsNetworkApi {
    suspend fun fetchMessages(): ApiResponse<CasinoCampaignsResponse>
}
