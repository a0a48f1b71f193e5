/*
 * Carries one game's listing data as read from JSON, with each property bound by SerializedName to
 * the JSON key of the same name, so renaming a Kotlin property does not change the key it reads.
 */
package game.info

import com.google.gson.annotations.SerializedName

/**
 * Bet limits and the colour stay unparsed strings, and the Boolean? flags are left null when their
 * keys are missing from the JSON.
 */
data class GameInfo(
    @SerializedName("name")
    val name: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("standalone")
    val standalone: Boolean?,
    @SerializedName("hideHeader")
    val hideHeader: Boolean?,
    @SerializedName("demoUrl")
    val demoUrl: String?,
    @SerializedName("realUrl")
    val realUrl: String?,
    @SerializedName("infoImgUrlPattern")
    val infoImgUrlPattern: String?,
    @SerializedName("imgUrlPattern")
    val imgUrlPattern: String?,
    @SerializedName("backgroundImage")
    val backgroundImage: String?,
    @SerializedName("representativeColor")
    val representativeColor: String?,
    @SerializedName("minBet")
    val minBet: String?,
    @SerializedName("maxBet")
    val maxBet: String?,
    @SerializedName("infoDetails")
    val infoDetails: String?,
    @SerializedName("introductionContent")
    val introductionContent: String,
    @SerializedName("howToPlayContent")
    val howToPlayContent: String,
    @SerializedName("fullscreenDisabled")
    val fullscreenDisabled: Boolean?,
    @SerializedName("gameSkin")
    val gameSkin: String
)
