package game.info

import yj.b_2

/**
 * Only name, title, introductionContent, howToPlayContent and gameSkin are non-null; any other
 * field may be absent and must be null-checked. minBet and maxBet are kept as strings.
 */
data class GameInfo(
    @b_2("name")
    val name: String,
    @b_2("title")
    val title: String,
    @b_2("standalone")
    val standalone: Boolean?,
    @b_2("hideHeader")
    val hideHeader: Boolean?,
    @b_2("demoUrl")
    val demoUrl: String?,
    @b_2("realUrl")
    val realUrl: String?,
    @b_2("infoImgUrlPattern")
    val infoImgUrlPattern: String?,
    @b_2("imgUrlPattern")
    val imgUrlPattern: String?,
    @b_2("backgroundImage")
    val backgroundImage: String?,
    @b_2("representativeColor")
    val representativeColor: String?,
    @b_2("minBet")
    val minBet: String?,
    @b_2("maxBet")
    val maxBet: String?,
    @b_2("infoDetails")
    val infoDetails: String?,
    @b_2("introductionContent")
    val introductionContent: String,
    @b_2("howToPlayContent")
    val howToPlayContent: String,
    @b_2("fullscreenDisabled")
    val fullscreenDisabled: Boolean?,
    @b_2("gameSkin")
    val gameSkin: String
)
