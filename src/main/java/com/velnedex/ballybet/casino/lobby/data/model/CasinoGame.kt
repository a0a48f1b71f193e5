/*
 * Describes one casino game as Gson fills it from JSON: names, section links, image and video URL
 * patterns, play URLs, colors, a size and a jackpot flag. Every property is a read-only val with a
 * null, false or zero default, so keys missing from the payload keep those defaults. The
 * hand-written equals and hashCode cover all twenty properties in the same order, including the
 * private demoUrl. Two games are therefore equal only when every field matches, and the nested
 * size and web component data are compared through their own equals.
 */
package com.velnedex.ballybet.casino.lobby.data.model

import java.io.Serializable
import com.velnedex.core.legacy.network.model.WebComponentData
import com.google.gson.annotations.SerializedName

class CasinoGame : Serializable {

    @SerializedName("title")
    val title: String? = null

    @SerializedName("sectionTitle")
    val sectionTitle: String? = null

    @SerializedName("name")
    val name: String? = null

    @SerializedName("sectionId")
    val sectionId: String? = null

    @SerializedName("gameSkin")
    val gameSkin: String? = null

    @SerializedName("size")
    val size: CasinoGameSize? = null

    /**
     * Private, so nothing outside the class can read it, yet it still takes part in equals,
     * hashCode and toString.
     */
    @SerializedName("demoUrl")
    private val demoUrl: String? = null

    @SerializedName("realUrl")
    val realUrl: String? = null

    @SerializedName("representativeColor")
    val representativeColor: String? = null

    @SerializedName("progressiveBackgroundColor")
    val progressiveBackgroundColor: String? = null

    @SerializedName("imgUrlPattern")
    val imgUrlPattern: String? = null

    @SerializedName("fullImageUrl")
    val fullImageUrl: String? = null

    @SerializedName("webComponentData")
    val webComponentData: WebComponentData? = null

    /**
     * The JSON key keeps its is-prefix while the Kotlin name drops it, and toString prints it back
     * under the is-prefixed name. Null, true and false are three distinct values for equals.
     */
    @SerializedName("isProgressiveJackpot")
    val progressiveJackpot: Boolean? = null

    @SerializedName("sectionName")
    val sectionName: String? = null

    /**
     * Primitive Int, so a missing key leaves it at 0 rather than null.
     */
    @SerializedName("position")
    val position: Int = 0

    @SerializedName("dfgWeeklyImgUrlPattern")
    val dfgWeeklyImgUrlPattern: String? = null

    @SerializedName("categoryName")
    val categoryName: String? = null

    @SerializedName("loggedOutImgUrlPattern")
    val loggedOutImgUrlPattern: String? = null

    @SerializedName("videoUrlPattern")
    val videoUrlPattern: String? = null

    /**
     * Returns false at the first property that differs. Comparing nested objects with != calls
     * their equals, so two sizes count as equal when their wide and tall flags match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CasinoGame) return false

        if (title != other.title) return false
        if (sectionTitle != other.sectionTitle) return false
        if (name != other.name) return false
        if (sectionId != other.sectionId) return false
        if (gameSkin != other.gameSkin) return false
        if (size != other.size) return false
        if (demoUrl != other.demoUrl) return false
        if (realUrl != other.realUrl) return false
        if (representativeColor != other.representativeColor) return false
        if (progressiveBackgroundColor != other.progressiveBackgroundColor) return false
        if (imgUrlPattern != other.imgUrlPattern) return false
        if (fullImageUrl != other.fullImageUrl) return false
        if (webComponentData != other.webComponentData) return false
        if (progressiveJackpot != other.progressiveJackpot) return false
        if (sectionName != other.sectionName) return false
        if (position != other.position) return false
        if (dfgWeeklyImgUrlPattern != other.dfgWeeklyImgUrlPattern) return false
        if (categoryName != other.categoryName) return false
        if (loggedOutImgUrlPattern != other.loggedOutImgUrlPattern) return false
        if (videoUrlPattern != other.videoUrlPattern) return false

        return true
    }

    /**
     * Uses a 31-multiplier fold in the same property order as equals, so equal games hash alike.
     * Each plain .hashCode() on a nullable property resolves to Kotlin's Any?.hashCode(), which
     * returns 0 for null, so it behaves the same as the ?.hashCode() ?: 0 forms. Int overflow
     * wraps silently.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + (sectionTitle.hashCode())
        result = 31 * result + (name.hashCode())
        result = 31 * result + (sectionId.hashCode())
        result = 31 * result + (gameSkin?.hashCode() ?: 0)
        result = 31 * result + (size.hashCode())
        result = 31 * result + (demoUrl.hashCode())
        result = 31 * result + (realUrl.hashCode())
        result = 31 * result + (representativeColor.hashCode())
        result = 31 * result + (progressiveBackgroundColor?.hashCode() ?: 0)
        result = 31 * result + (imgUrlPattern?.hashCode() ?: 0)
        result = 31 * result + (fullImageUrl?.hashCode() ?: 0)
        result = 31 * result + (webComponentData.hashCode())
        // A Boolean? hashes to 0 for null, 1231 for true and 1237 for false.
        result = 31 * result + (progressiveJackpot.hashCode())
        result = 31 * result + (sectionName.hashCode())
        // An Int's hash is its own value, so position is added directly.
        result = 31 * result + (position)
        result = 31 * result + (dfgWeeklyImgUrlPattern?.hashCode() ?: 0)
        result = 31 * result + (categoryName?.hashCode() ?: 0)
        result = 31 * result + (loggedOutImgUrlPattern?.hashCode() ?: 0)
        result = 31 * result + (videoUrlPattern?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every property, including the private demoUrl.
     */
    override fun toString(): String {
        return "CasinoGame(" +
                "title=$title, " +
                "sectionTitle=$sectionTitle, " +
                "name=$name, " +
                "sectionId=$sectionId, " +
                "gameSkin=$gameSkin, " +
                "size=$size, " +
                "demoUrl=$demoUrl, " +
                "realUrl=$realUrl, " +
                "representativeColor=$representativeColor, " +
                "progressiveBackgroundColor=$progressiveBackgroundColor, " +
                "imgUrlPattern=$imgUrlPattern, " +
                "fullImageUrl=$fullImageUrl, " +
                "webComponentData=$webComponentData, " +
                "isProgressiveJackpot=$progressiveJackpot, " +
                "sectionName=$sectionName, " +
                "position=$position, " +
                "dfgWeeklyImgUrlPattern=$dfgWeeklyImgUrlPattern, " +
                "categoryName=$categoryName, " +
                "loggedOutImgUrlPattern=$loggedOutImgUrlPattern, " +
                "videoUrlPattern=$videoUrlPattern" +
                ")"
    }

}
