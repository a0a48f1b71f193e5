/*
 * Declares one suspending load of a campaign by type, wrapped in BaseResult.
 */
package campaign

import com.velnedex.ballybet.casino.offers.domain.entity.CampaignType

interface CampaignRepository {
    suspend fun loadCampaign(campaignType: CampaignType): BaseResult<Campaign>
}
