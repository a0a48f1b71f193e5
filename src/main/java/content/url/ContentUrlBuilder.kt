/*
 * Builds content page URLs for offer and reward messages. fetchJsonObject leniently parses a JSON
 * string into the object that becomes the data parameter. buildMessageUrl picks a path template,
 * and buildUrl fills it with slug-normalized message fields plus Base64-then-URL-encoded data and
 * member values. Callers therefore parse first and build second.
 */
package content.url

import android.util.Base64
import sdk.SharedSdk
import casino.offers.Message
import casino.recommendations.MemberUseCase
import com.velnedex.ballybet.casino.shared.data.mapper.ImageMapper
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import java.net.URLEncoder
import logging.Logger

class ContentUrlBuilder(
    private val sdk: SharedSdk,
    private val memberUseCase: MemberUseCase,
    private val gson: Gson,
    val imageMapper: ImageMapper
) {
    /**
     * Returns null when the text is not valid JSON, or when it parses to a non-object such as an
     * array, because asJsonObject throws IllegalStateException then.
     */
    fun fetchJsonObject(json: String): JsonObject? {
        return try {
            gson.newBuilder()
                .setLenient()
                .create()
                .fromJson(json, JsonElement::class.java)
                ?.asJsonObject
        } catch (e: JsonSyntaxException) {
            Logger.appLogger.e("Error getting JsonElement from $json $e")
            null
        } catch (e: IllegalStateException) {
            Logger.appLogger.e("Error casting JsonElement to JsonObject $e")
            null
        }
    }

    /**
     * An origin type of "reward" in any letter case, e.g. "Reward", selects the reward template;
     * anything else, including null, selects the offer template.
     */
    fun buildMessageUrl(jsonObject: JsonObject, messageModel: Message): String =
        buildUrl(
            jsonObject,
            if (messageModel.originType?.lowercase() == "reward") {
                "/api/content/reward/{originName}/{messageType}/index.html?data={data}&member={member}"
            } else {
                "/api/content/offer/{originType}/{originName}/{messageKey}/{messageType}/index.html?data={data}&member={member}"
            },
            messageModel
        )

    fun buildUrl(
        jsonObject: JsonObject,
        path: String,
        messageModel: Message
    ): String {
        // With no current member, the interpolation yields {"id":null} rather than failing.
        val member = memberUseCase.invoke().value

        val memberJson = "{\"id\":${member?.memberId}}"
        val encodedMember = Base64.encodeToString(memberJson.toByteArray(), Base64.NO_WRAP)
        val base = sdk.baseUrlProvider.getBaseUrl()
        val dataToEncode = Base64.encodeToString(jsonObject.toString().toByteArray(), Base64.NO_WRAP)
        var newPath = base + path
        // Placeholders missing from the chosen template, such as {contentPath}, leave the path
        // unchanged, and null message fields become empty segments.
        newPath = newPath.replace("{originName}", normalizeSlug(messageModel.originName ?: ""))
        newPath = newPath.replace("{messageType}", normalizeSlug(messageModel.messageType ?: ""))
        newPath = newPath.replace(
            "{contentPath}",
            normalizeSlug(messageModel.messageBody?.contentPath ?: "")
        )

        newPath = newPath.replace("{originType}", normalizeSlug(messageModel.originType ?: ""))
        newPath = newPath.replace("{messageKey}", normalizeSlug(messageModel.messageKey ?: ""))

        // Base64 output can contain +, / and =, so it is URL-encoded before going into the query
        // string.
        newPath = newPath.replace("{data}", URLEncoder.encode(dataToEncode, "UTF-8"))
        newPath = newPath.replace("{member}", URLEncoder.encode(encodedMember, "UTF-8"))
        return newPath
    }

    /**
     * Example: "Summer_Promo.v2" becomes "summer-promo-v2"; only the literal text %0A is removed,
     * not real newline characters.
     */
    private fun normalizeSlug(slug: String): String {
        return slug.replace("%0A", "")
            .lowercase()
            .replace("_", "-")
            .replace(".", "-")
            .replace(" ", "-")
    }
}
