package casinomodel

/**
 * The last-played-game bar's look (colours as "#RRGGBB", sizes in dp), from the bar's remote
 * configuration (configs-base/android/last-played-game-bar.json); an unset size is 0.
 */
data class LastPlayedGameBarState(
    val cornerRadius: Int? = null,
    val barColour: String? = null,
    val height: Int? = null,
    val imageSize: Int? = null,
    val titleTextColor: String? = null,
    val descTextColor: String? = null,
    val crossColor: String? = null,
    val iconSize: Int? = null,
    val spacerHeight: Int? = null,
)
