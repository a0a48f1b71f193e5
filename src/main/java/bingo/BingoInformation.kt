package bingo

/** A live bingo room's details on its tile, filled from the bingo feed. */
data class BingoInformation(
    val prize: String,
    val players: String,
    val ticketPrice: String,
    val timer: String,
    val winners: String,
    val coverColor: String,
    val isLive: Boolean,
    val isStarting: Boolean,
    val stream: String,
)
