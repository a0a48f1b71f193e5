package app.winners

import com.velnedex.ballybet.casino.lobby.data.model.dfg.DfgStatus
import dfg.Winner

/** A daily free game's configuration: its state, stage and the winners of the last weeks. */
data class DfgConfigEntry(
    val gameId: String,
    val status: DfgStatus,
    val stage: DfgStage?,
    val winnersDetails: DfgDetails?,
)

/** The stage a daily free game is at, with its icons and progress. */
data class DfgStage(
    val name: String?,
    val icons: List<DfgIconState>,
    val progress: Int?,
)

data class DfgIconState(
    val name: String?,
    val isVisible: Boolean?,
    val isHighlighted: Boolean?,
    val isActive: Boolean?,
)

data class DfgDetails(
    val wonThisWeek: Int,
    val wonLastWeek: Int,
    val winners: List<Winner>,
)

// The lobby mapper (LayoutMapper) reads the same entries under another version's names.
val DfgConfigEntry.dfgId: String get() = gameId
val DfgConfigEntry.dfgStatus: DfgStatus get() = status
val DfgConfigEntry.dfgData: DfgStage? get() = stage
val DfgConfigEntry.details: DfgDetails? get() = winnersDetails
val DfgStage.activeStageId: String? get() = name
val DfgStage.count: Int? get() = progress
val DfgIconState.id: String? get() = name
val DfgIconState.played: Boolean? get() = isActive
val DfgIconState.open: Boolean? get() = isHighlighted
val DfgIconState.closed: Boolean? get() = isVisible?.not()

// The daily free game's details pages (DfgDetails, WinnerDetails) read them under another version's names.
val DfgDetails.count: Int get() = winners.size

/** No feed gives a game's size or its prize, so the winners' page shows them as missing. */
val DfgDetails.gameSize: Int? get() = null
val DfgDetails.prize: String? get() = null
