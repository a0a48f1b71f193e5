/*
 * Tags an ExtraWrapper with the CampaignType it belongs to, for internal use.
 */
package app.offers.model

import com.velnedex.ballybet.casino.offers.domain.entity.CampaignType

import lobby.buckets.ExtraWrapper

internal data class CampaignsExtraWrapper(
	val campaignType: CampaignType,
	val extraWrapper: ExtraWrapper
)
