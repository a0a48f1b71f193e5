package dfg

import com.velnedex.ballybet.casino.lobby.data.model.dfg.DfgIconType

/** A pick icon on a daily free game's tile, at its place on the tile. */
data class DfgIcon(val x: Int, val y: Int, val type: DfgIconType)
