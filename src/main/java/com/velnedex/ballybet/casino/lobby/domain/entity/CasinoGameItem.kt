package com.velnedex.ballybet.casino.lobby.domain.entity

import app.winners.DfgDetails
import bingo.BingoInformation
import dfg.DfgIcon
import model.GameSize

/** A game tile of the lobby, search and in-game navigation. */
sealed class CasinoGameItem {
    /** Whether the tile shows for this member (a lobby section drops the others). */
    open fun isVisible(): Boolean = true

    /**
     * A game: its name opens it (game info, game play); gameId tells games apart in a list and is
     * the name unless the lobby gives an id of its own.
     */
    data class Game(
        val title: String = "",
        val name: String = "",
        val gameId: String = name,
        val imageUrl: String = "",
        val enabled: Boolean = true,
        val flagVisible: Boolean = false,
        val promoVisible: Boolean = false,
        val size: GameSize? = null,
        // The game's jackpot (the jackpots are kept by game name) and its amount once known
        val jackpotId: String? = name,
        val jackpot: GameJackpot? = null,
    ) : CasinoGameItem() {
        val id: String get() = gameId

        override fun isVisible(): Boolean = flagVisible

        companion object {
            /** The game with its jackpot's amount, or with no jackpot when there is none. */
            fun withFormattedAmount(game: Game, formattedAmount: FormattedAmount?): Game =
                game.copy(jackpot = formattedAmount?.let { GameJackpot(game.jackpotId ?: game.name, it.amount) })
        }
    }

    /** A game tile's jackpot: the jackpot it follows and its amount as shown. */
    data class GameJackpot(val id: String, val text: String)

    /** A jackpot amount in its currency, and the amount itself. */
    data class FormattedAmount(val amount: String, val rawAmount: Double)

    /** A lobby game with its daily-free-game state: picks, their icons, winners and time left. */
    data class GameItemFull(
        val id: String,
        val title: String?,
        val dfgId: String?,
        val size: GameSize,
        val gameUrl: String?,
        val name: String?,
        val rawId: Long?,
        val imageUrl: String,
        val promoVisible: Boolean,
        val sectionId: String?,
        val sectionTitle: String?,
        val jackpot: String?,
        val icons: List<DfgIcon>,
        val isDfg: Boolean,
        val isAvailable: Boolean,
        val pickCount: Int,
        val isTimerExpired: Boolean,
        val pickPosition: Int,
        val dfgDetails: DfgDetails?,
        val dfgTime: String,
    ) : CasinoGameItem()

    /** A live bingo room's tile. */
    data class BingoGame(
        val id: String,
        val title: String?,
        val dfgId: String?,
        val size: GameSize,
        val gameUrl: String?,
        val name: String?,
        val rawId: Long?,
        val imageUrl: String,
        val promoVisible: Boolean,
        val sectionTitle: String?,
        val subtitle: String?,
        val jackpot: String?,
        val bingoInformation: BingoInformation,
    ) : CasinoGameItem()

    /** A tile shown while a section's games are not known yet. */
    data class Placeholder(val height: Float) : CasinoGameItem()
}

/** The tile's height and the columns it spans (a placeholder has none). */
fun CasinoGameItem.gameSize(): GameSize? = when (this) {
    is CasinoGameItem.Game -> size
    is CasinoGameItem.GameItemFull -> size
    is CasinoGameItem.BingoGame -> size
    is CasinoGameItem.Placeholder -> null
}

// How a daily free game section groups its games (SetLoggedInDfgSection). A game in
// progress is featured, one that can be started is new; each shows in the section's grid.
val CasinoGameItem.GameItemFull.isFeatured: Boolean get() = isDfg
val CasinoGameItem.GameItemFull.isNew: Boolean get() = isAvailable && !isDfg
val CasinoGameItem.GameItemFull.showInGrid: Boolean get() = true

/** The members who won this game's daily free game this week. */
val CasinoGameItem.GameItemFull.winnerCount: Int get() = dfgDetails?.wonThisWeek ?: 0

/** A game a section's carousel shows: one that is visible. */
fun CasinoGameItem.isCarouselItem(): Boolean = isVisible()
