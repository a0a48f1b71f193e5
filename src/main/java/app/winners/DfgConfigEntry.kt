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
