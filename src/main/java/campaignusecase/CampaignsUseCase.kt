package campaignusecase

import app.offers.model.CampaignEntity
import com.velnedex.ballybet.casino.offers.domain.entity.CampaignType

/** The member's offers and promotions of a type, never null (GetCampaignsUseCase). */
interface CampaignsUseCase {
    suspend fun getCampaigns(campaignType: CampaignType): CampaignEntity
}
