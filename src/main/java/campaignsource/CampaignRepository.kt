package campaignsource

import com.velnedex.ballybet.casino.offers.domain.entity.CampaignType

/** The member's campaigns (offers and promotions) of a type, as the campaigns API's result (CampaignsRepository). */
interface CampaignRepository {
    suspend fun getCampaignData(campaignType: CampaignType): Any?
}
