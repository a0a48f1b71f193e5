/*
 * Turns a campaigns response into a CampaignEntity that holds one promotions category and an
 * offers list. createCampaignsList first rewrites the links of reward actions inside the raw JSON
 * messages. It then parses each message into a Message, writes an "amount" member onto the raw
 * JSON, and routes the message by legacyType: promotions become PromotionEntity items built from
 * content paths and image buckets, and every other message becomes an OffersEntity. The private
 * JSON helpers turn type mismatches into logged nulls, so mismatched entries drop out of the link
 * pass instead of throwing.
 */
package com.velnedex.ballybet.casino.shared.helper

import lobby.buckets.Bucket
import lobby.buckets.CampaignItem
import casino.offers.CasinoCampaignsResponse
import casino.offers.Message
import com.velnedex.ballybet.casino.offers.domain.entity.CampaignType
import com.velnedex.ballybet.casino.shared.data.mapper.ImageMapper
import com.google.gson.JsonSyntaxException
import config.CampaignConfigurationApi
import content.url.ContentUrlBuilder
import app.contracts.StringProvider
import logging.Logger
import app.offers.model.CampaignEntity
import app.offers.model.OffersSize
import app.offers.model.OffersEntity
import app.offers.model.OffersEntityList
import promotion.ImageScale
import promotion.PromotionCategoryEntity
import promotion.PromotionEntity
import promotion.PromotionsResponseEntity
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

class CampaignsMappingHelper(
    private val campaignUtils: ContentUrlBuilder,
    private val headersProvider: StringProvider,
    private val campaignConfigurationApi: CampaignConfigurationApi,
    private val gson: Gson,
) {
    /**
     * A null response, or one without embedded messages, gives a single category with no
     * promotions and an empty offers list. bucket supplies the heights and column count, and
     * imageBuckets supplies the banner sizes.
     */
    fun createCampaignsList(
        response: CasinoCampaignsResponse?,
        bucket: Bucket,
        campaignType: CampaignType,
        imageBuckets: List<CampaignItem>,
    ): CampaignEntity {
        val promotionEntities = mutableListOf<PromotionEntity>()
        val offerEntities = mutableListOf<OffersEntity>()
        // Prefixes the action links of reward messages with the core platform path
        response?.embedded
            ?.messages
            ?.asSequence()
            ?.filter { it.get("originType")?.let { type -> getStringOrNull(type) }?.lowercase() == "reward" }
            ?.mapNotNull { it.get("messageBody")?.let { element -> getJsonObjectOrNull(element) } }
            ?.mapNotNull { getJsonArrayOrNull(it, "actions") }
            ?.flatten()
            ?.mapNotNull { getJsonObjectOrNull(it) }
            ?.map { it.get("link")?.let { link -> getStringOrNull(link) }?.let { link -> it.addProperty("link", "/api/core-platform$link") } }
            ?.toList()

        // This runs after the link rewrite, which edits these same JsonObjects in place, so
        // parsing and URL building here see the prefixed links: "/offers/7" has already become
        // "/api/core-platform/offers/7".
        response?.embedded?.messages?.map {
            val embedded = try {
                gson.fromJson(it, Message::class.java)!!
            } catch (e: JsonSyntaxException) {
                // A malformed message is logged and replaced by a default Message. The loop
                // carries on, and the raw JSON still gets its amount member.
                Logger.appLogger.e(e.message)
                Message()
            }
            embedded.messageBody?.offerAmount?.amount?.let {
                embedded.messageBody?.offerAmount?.amount
            }.let { amount ->
                if (amount != null) {
                    // The amount is written back onto the raw message under "amount". When it is
                    // absent, JsonNull.INSTANCE is written instead, so the key is set on every message.
                    it.add("amount", JsonPrimitive(amount))
                } else {
                    it.add("amount", JsonNull.INSTANCE)
                }
            }

            // Matching ignores case. A null legacyType, and any value other than promotion, goes
            // to the offers branch.
            when (embedded.messageBody?.legacyType?.lowercase()) {
                "promotion" -> {
                    // Promotion messages under any other campaign type are dropped and reach
                    // neither list.
                    if (campaignType == CampaignType.OFFERS_AND_PROMOS) {
                        // A missing priority falls back to the configured default, so the
                        // comparator always has a value to compare.
                        val priority = embedded.messageBody?.displayPriority ?: campaignConfigurationApi.defaultDisplayPriority()
                        val title = embedded.messageBody?.displayTitle ?: ""
                        val url =
                            campaignUtils.buildUrl(it, buildString {
                                // The template leaves {contentPath}, {data} and {member} unfilled
                                // here; only buildUrl receives it, together with the raw JSON and
                                // the parsed Message.
                                append("/api/content/promotions/{contentPath}/index.html?")
                                append("data={data}&member={member}")
                            }, embedded)
                        val promoCode = embedded.messageBody?.contentPath ?: ""
                        // The path is built from contentPath and imageSource and keeps three %s
                        // slots for mapImageUrl. That call is given non-legacy tablet banner sizes
                        // taken from imageBuckets, plus the bucket.
                        val imageUrl = campaignUtils.imageMapper.mapImageUrl(
                            imageUrl = "/api/content/promotions/${embedded.messageBody?.contentPath}/" +
                                "${embedded.messageBody?.imageSource}/banner/scale-s%s/banner-r%s-w%s.jpg",
                            banners = ImageMapper.getBannerSizes(
                                useLegacySizes = false,
                                isTablet = true,
                                buckets = imageBuckets,
                            ),
                            bucket = bucket,
                        )
                        promotionEntities.add(
                            PromotionEntity(
                                title = title,
                                path = promoCode,
                                image = imageUrl,
                                url = url,
                                devices = listOf(),
                                size = ImageScale(
                                    bucket.wideHeight,
                                ),
                                displayPriority = priority,
                            ),
                        )
                    }
                }
                else -> {
                    // Headers are fetched from headersProvider once per offer. Width is 0 and
                    // height is bucket.wideHeight, and missing origin or key fields become empty
                    // strings.
                    offerEntities.add(
                        OffersEntity(
                            url = campaignUtils.buildMessageUrl(it, embedded),
                            headers = headersProvider(),
                            size = OffersSize(
                                bucket.wideHeight,
                                0,
                            ),
                            originName = embedded.originName ?: "",
                            originType = embedded.originType ?: "",
                            messageKey = embedded.messageKey ?: "",
                        ),
                    )
                }
            }
        }
        // Only promotions are sorted, after every message has been mapped; offers keep their
        // message order.
        return CampaignEntity(
            promotions = PromotionsResponseEntity(
                categories = listOf(
                    PromotionCategoryEntity(
                        title = null,
                        type = null,
                        promotions = promotionEntities.sortedWith(CampaignOrderComparator()),
                        columns = bucket.columns,
                    ),
                ),
            ),
            offers = OffersEntityList(
                offerEntities,
            ),
        )
    }

    /**
     * asJsonObject throws IllegalStateException for arrays, primitives and JsonNull. The error is
     * logged and null is returned, so mapNotNull callers skip that element.
     */
    private fun getJsonObjectOrNull(element: JsonElement): JsonObject? =
        try {
            element.asJsonObject
        } catch (e: IllegalStateException) {
            Logger.appLogger.e("Error getting casting json element $element as json object $e")
            null
        }

    /**
     * A missing member gives null without logging. A member that is present but not a JsonArray is
     * logged and also gives null.
     */
    private fun getJsonArrayOrNull(jsonObject: JsonObject, memberName: String): JsonArray? =
        try {
            jsonObject.get(memberName)?.let { element ->
                element as? JsonArray ?: throw IllegalStateException("Not a JSON Array: $element")
            }
        } catch (e: IllegalStateException) {
            Logger.appLogger.e("Error getting json array with member name $memberName from $jsonObject")
            null
        }

    /**
     * Calling asString on a JsonObject throws UnsupportedOperationException, which gives null
     * here. An object-valued originType therefore fails the reward filter, and an object-valued
     * link is left unchanged.
     */
    private fun getStringOrNull(element: JsonElement): String? =
        try {
            element.asString
        } catch (e: UnsupportedOperationException) {
            Logger.appLogger.e("Error casting json element $element as JsonObject $e")
            null
        }

    internal class CampaignOrderComparator : Comparator<PromotionEntity> {

        override fun compare(
            first: PromotionEntity,
            second: PromotionEntity,
        ): Int {
            // The arguments are swapped to sort from highest priority to lowest, so priorities 1,
            // 5, 3 come out as 5, 3, 1. sortedWith is stable, so equal priorities keep their
            // message order.
            return compareValues(second.displayPriority, first.displayPriority)
        }
    }
}
