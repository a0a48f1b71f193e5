package lobbymodel

import casinomodel.LastPlayedGameBarState
import games.LastPlayedGameItemEntity

/** What the lobby's last-played-game bar shows: the game (none hides the bar), how it opens, and the bar's look. */
data class LastPlayedGameEntity(
    val game: LastPlayedGameItemEntity?,
    val autoPlay: Boolean?,
    val state: LastPlayedGameBarState?,
)
