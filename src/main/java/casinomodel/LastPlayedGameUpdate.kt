package casinomodel

import games.LastPlayedGameItemEntity

/** The stored last played game, whether its bar shows, and the bar's look. */
data class LastPlayedGameUpdate(
    val state: LastPlayedGameItemEntity,
    val isVisible: Boolean,
    val barConfiguration: LastPlayedGameBarState,
)
