/*
 * Maps a casino campaigns response to a campaign list wrapped in ApiResult.Success. The helper
 * builds the list from the bucket, campaign type and image buckets taken from the extra wrapper,
 * and failures wrap the throwable unchanged.
 */
package offers.mapping

import api.ApiResult
import app.offers.model.CampaignEntity
import app.offers.model.CampaignsExtraWrapper
import casino.offers.CasinoCampaignsResponse
import com.velnedex.ballybet.casino.offers.domain.entity.CampaignType
import com.velnedex.ballybet.casino.shared.helper.CampaignsMappingHelper

class CampaignMapper(private val helper: CampaignsMappingHelper) :
    BaseMapper<CasinoCampaignsResponse, CampaignEntity>() {
    override fun mapResult(
        source: CasinoCampaignsResponse,
        extraWrapper: Any?
    ) =
        (extraWrapper as CampaignsExtraWrapper).let { wrapper ->
            ApiResult.Success(
                helper.createCampaignsList(
                    source,
                    wrapper.extraWrapper.bucket,
                    wrapper.campaignType,
                    wrapper.extraWrapper.imageBuckets
                )
            )
        }

    override fun toFailure(throwable: Throwable): ApiResult.Failure =
        ApiResult.Failure(throwable)
}
