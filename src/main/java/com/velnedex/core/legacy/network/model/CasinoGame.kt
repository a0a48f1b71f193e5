/*
 * Describes one casino game lobby tile, made mostly of nullable display fields. Section id,
 * section name and position start as the placeholders "-", "-" and -1, and are vars so they can be
 * set later. The type getter is evaluated on every read, so changing sectionId changes the
 * reported type.
 */
package com.velnedex.core.legacy.network.model

import com.velnedex.core.utils.StringUtils

class CasinoGame(
    val sectionTitle: String? = null, val name: String? = null,
    val title: String? = null,
    var sectionId: String = "-",
    val gameSkin: String? = null,
    val size: CasinoGameSize? = null,
    val demoUrl: String? = null,
    val realUrl: String? = null,
    val representativeColor: String? = null,
    val progressiveBackgroundColor: String? = null,
    val imgUrlPattern: String? = null,
    var fullImageUrl: String? = null,
    val webComponentData: WebComponentData? = null,
    val isProgressiveJackpot: Boolean? = null,
    var sectionName: String = "-",
    var position: Int = -1,
    val dfgWeeklyImgUrlPattern: String? = null,
    val categoryName: String? = null,
    val loggedOutImgUrlPattern: String? = null,
    val videoUrlPattern: String? = null
    ) : LobbyTile {

    var available = true

    // Tile type depends on a custom section, a web component and the wide size flag.
    override val type: Int
        get() {
            val type: Int
            // A custom section id takes priority over web component data and size.
            if (StringUtils.isCustomSectionId(sectionId)) {
                type = LobbyTile.CUSTOM_GAME
            } else if (webComponentData != null) {
                // A null size counts as narrow; for example, web component data with no size gives
                // ONE_COLUMN_BINGO_GAME.
                type = if (size != null && size.wide) LobbyTile.TWO_COLUMNS_BINGO_GAME else LobbyTile.ONE_COLUMN_BINGO_GAME
            } else {
                type = if (size != null && size.wide) LobbyTile.TWO_COLUMNS_GAME else LobbyTile.ONE_COLUMN_GAME
            }
            return type
        }
}
