/*
 * Bundles bucket layouts, campaign images, games, promotions, offers, jackpot extras and locale
 * into one immutable value that travels as a unit.
 */
package lobby.buckets

import app.offers.model.OffersEntity
import app.winners.DfgConfigEntry
import com.velnedex.ballybet.casino.lobby.data.model.cache.CasinoGameCache
import java.util.HashMap
import java.util.Locale
import jackpot.ExtraDataKey
import jackpot.ExtraDataValue
import promotion.PromotionEntity

/**
 * Only imageBuckets and bucket are required, and every other field defaults to an empty Bucket, an
 * empty list, null or an empty string, so callers supply just the parts they have.
 */
data class ExtraWrapper(
    val imageBuckets: List<CampaignItem>,
    val bucket: Bucket,
    val largeBannerBucket: Bucket = Bucket(),
    val videoBuckets: List<Bucket> = emptyList(),
    val dfgBucket: Bucket = Bucket(),
    val slideBannerBucket: Bucket = Bucket(),
    val dfgConfiguration: List<DfgConfigEntry> = emptyList(),
    val suggestedGames: List<CasinoGameCache> = emptyList(),
    val promotions: List<PromotionEntity> = emptyList(),
    val offers: List<OffersEntity> = emptyList(),
    val userBucket: String? = null,
    val jackpotExtras: HashMap<ExtraDataKey, ExtraDataValue>? = null,
    val locale: Locale? = null,
    val becauseYouPlayedX: String = ""
)
