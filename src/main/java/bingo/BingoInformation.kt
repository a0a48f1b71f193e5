package bingo

/**
 * A live bingo room's details on its tile: the room's colour and stream come with the lobby, the
 * rest from the bingo feed.
 */
data class BingoInformation(
    val prizeValue: String,
    val players: String,
    val ticket: String,
    val timer: String,
    val winners: String,
    val rgbColor: String,
    val firstPrizeWon: Boolean,
    val consolationWon: Boolean,
    val streamId: String,
)
