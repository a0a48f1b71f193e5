/*
 * Turns promotion data, either a fresh API response or cached categories, into a
 * PromotionsResponseEntity. Both entry points need a non-null ExtraWrapper, whose bucket, image
 * buckets and user bucket drive buildCategories. Cached categories are first rebuilt as
 * CasinoPromotionCategory objects so both sources share one path. buildCategories then drops error
 * categories, filters promotions by user bucket and date window, and maps each remaining promotion
 * to an entity with an image URL and a resolved link. toErrorResult wraps failures unchanged.
 */
package promotions

import api.ApiResult
import mapping.ResponseMapper
import com.velnedex.ballybet.casino.promotions.data.model.CasinoPromotion
import com.velnedex.ballybet.casino.promotions.data.model.CasinoPromotionCategory
import com.velnedex.ballybet.casino.promotions.data.model.CasinoPromotionsResponse
import com.velnedex.ballybet.casino.promotions.data.model.cache.PromotionCategoryCache
import com.velnedex.ballybet.casino.shared.data.mapper.ImageMapper
import java.util.Date
import lobby.buckets.Bucket
import lobby.buckets.ExtraWrapper
import promotion.ImageScale
import promotion.PromotionCategoryEntity
import promotion.PromotionEntity
import promotion.PromotionsResponseEntity

/**
 * Maps promotion API responses and cached promotion categories to [PromotionsResponseEntity].
 */
class PromotionResponseMapper(
    private val imageMapper: ImageMapper,
    private val promotionListMapper: PromotionDateGuard,
    private val promotionUrlMapper: PromotionUrlContext
) : ResponseMapper<CasinoPromotionsResponse?, List<PromotionCategoryCache?>?, PromotionsResponseEntity>() {

    override fun mapCategoriesToResult(
        categories: List<PromotionCategoryCache?>?,
        extra: ExtraWrapper?
    ): ApiResult<PromotionsResponseEntity> {
        // extra is force-unwrapped, so a null ExtraWrapper throws NullPointerException before any
        // mapping.
        val bucket = extra!!.bucket
        // Null categories are dropped, but null promotions inside a category stay as null entries
        // for buildCategories to handle.
        val mapped = categories?.mapNotNull { category ->
            category?.let {
                CasinoPromotionCategory(
                    it.title,
                    it.type,
                    it.promotions?.map { promotion ->
                        promotion?.let {
                            CasinoPromotion(
                                it.bucket,
                                it.title,
                                it.path,
                                it.image,
                                it.url,
                                it.startDate,
                                it.expiryDate,
                                it.devices
                            )
                        }
                    }
                )
            }
        }
        val result = buildCategories(mapped, bucket, extra.imageBuckets, extra.userBucket)
        return ApiResult.Success(PromotionsResponseEntity(result))
    }

    override fun mapResponseToResult(
        result: CasinoPromotionsResponse?,
        extra: ExtraWrapper?
    ): ApiResult.Success<PromotionsResponseEntity> {
        // With a null response, Success is built from null rather than from an empty entity.
        val bucket = extra!!.bucket
        return ApiResult.Success(
            result?.let {
                PromotionsResponseEntity(
                    buildCategories(
                        it.categories,
                        bucket,
                        extra.imageBuckets,
                        extra.userBucket
                    )
                )
            }
        )
    }

    fun buildCategories(
        categories: List<CasinoPromotionCategory?>?,
        bucket: Bucket,
        imageBuckets: List<*>?,
        userBucket: String?
    ): ArrayList<PromotionCategoryEntity> {
        val promotionDateUtil = promotionListMapper.promotionDateUtil
        val result = ArrayList<PromotionCategoryEntity>()
        // A null category is not of type "errors", so it is kept and becomes an entity with empty
        // title, type and promotions.
        categories?.forEach { incoming ->
            if ("errors" != incoming?.type) {
                // Keeps promotions of the user's bucket (or without one) that are inside their start and expiry dates.
                val promotions: List<CasinoPromotion?> = incoming?.promotions?.filter { promotion ->
                    val promotionBucket = promotion?.bucket
                    // Example: bucket "A" is dropped for user bucket "B" or null, while a null or
                    // empty bucket always passes.
                    if (!promotionBucket.isNullOrEmpty() && promotionBucket != userBucket) return@filter false

                    // Both strings are parsed every time, but a parsed date is only consulted for
                    // a side whose string passes isValidDateFormat.
                    val start = promotionDateUtil.parseDate(promotion?.startDate)
                    val expiry = promotionDateUtil.parseDate(promotion?.expiryDate)
                    val now = Date()
                    val hasStart = PromotionDateGuard.isValidDateFormat(promotion?.startDate)
                    val hasExpiry = PromotionDateGuard.isValidDateFormat(promotion?.expiryDate)

                    // Example: a valid start with an invalid expiry keeps the promotion once now
                    // is after start or start is special. When neither string is valid, the
                    // promotion is kept whatever the time.
                    when {
                        hasStart && !hasExpiry ->
                            now.after(start) || promotionDateUtil.isSpecialDate(start)
                        !hasStart && hasExpiry ->
                            now.before(expiry) || promotionDateUtil.isSpecialDate(expiry)
                        hasStart && hasExpiry ->
                            (now.after(start) || promotionDateUtil.isSpecialDate(start)) &&
                                (now.before(expiry) || promotionDateUtil.isSpecialDate(expiry))
                        else -> true
                    }
                }.orEmpty()

                result.add(
                    PromotionCategoryEntity(
                        incoming?.title ?: "",
                        incoming?.type ?: "",
                        promotions.map { promotion ->
                            val title = promotion?.title ?: ""
                            // Missing title, path, image and url fall back to empty strings, and
                            // missing devices to an empty list.
                            val path = promotion?.path ?: ""
                            // The image URL is built from the promotion image, the image buckets
                            // passed through resolveImageBuckets with false and true, and the
                            // wrapper's bucket.
                            val imageProduct = imageMapper.buildImageUrl(
                                promotion?.image ?: "",
                                ImageMapper.resolveImageBuckets(false, true, imageBuckets),
                                bucket
                            )
                            // The link is resolved against the SDK config's baseUrl(). A null url
                            // gives an empty string without calling the resolver.
                            val url = promotion?.url?.let {
                                promotionUrlMapper.urlUtils.resolveUrl(
                                    promotionUrlMapper.sdk.config.baseUrl(),
                                    it
                                )
                            } ?: ""
                            val devices = promotion?.devices ?: emptyList()
                            // Every entity gets ImageScale(bucket.wideHeight, 2), and the category
                            // takes bucket.columns.
                            PromotionEntity(
                                title,
                                path,
                                imageProduct,
                                url,
                                devices,
                                ImageScale(bucket.wideHeight, 2),
                                promotion?.displayPriority
                            )
                        },
                        bucket.columns
                    )
                )
            }
        }
        return result
    }

    override fun toErrorResult(error: Throwable): ApiResult.Failure<PromotionsResponseEntity> =
        ApiResult.Failure(error)
}
