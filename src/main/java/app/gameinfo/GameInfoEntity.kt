/*
 * Carries the display and bet details of one game; most texts and URLs may be null, while image
 * height and color are numeric.
 */
package app.gameinfo

data class GameInfoEntity(
    val name: String,
    val title: String,
    val hasDemoUrl: Boolean,
    val hasRealUrl: Boolean,
    val infoImgUrl: String?,
    val imageHeight: Float,
    val representativeColor: Int,
    val representativeColorString: String?,
    val minBet: String?,
    val maxBet: String?,
    val infoDetails: String?,
    val introductionContent: String?,
    val howToPlayContent: String?,
    val imageUrlPattern: String?,
    val gameSkin: String
 ) {
    /**
     * No-argument constructor that fills every field with an empty, false, zero or null value.
     */
    constructor(): this("", "", false, false, null, 0f, 0, null, null, null, null, null, null, null, "")
}
