/*
 * Keeps the current list of casino lobby sections and refreshes the DFG time shown on games in
 * dynamic DFG sections. replaceSections swaps the whole list and clears the caches held by the
 * three mappers, so stale indexes from the old list are not reused. updateDfgTime fills the DFG
 * mapper's position cache on demand, then rewrites every game in those sections.
 */
package app.casino.sections

import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoGameItem
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoSectionModel
import dfg.DfgMapper
import bingo.BingoMapper
import com.velnedex.ballybet.casino.lobby.domain.jackpot.mapper.JackpotMapper
import androidx.compose.runtime.mutableStateListOf

class CasinoSectionsManager(
    val jackpotMapper: JackpotMapper,
    val dfgMapper: DfgMapper,
    val bingoMapper: BingoMapper
) {
    val sections = ArrayList<CasinoSectionModel>()

    fun replaceSections(newSection: List<CasinoSectionModel>) {
        sections.clear()
        sections.addAll(newSection)

        jackpotMapper.cache.clear()
        dfgMapper.sectionPositions.clear()
        bingoMapper.cache.clear()
    }

    fun updateDfgTime(dfgTime: String) {
        // Indexes of the DFG sections are cached in the DFG mapper
        val cachedDfgPositions = dfgMapper.sectionPositions
        // Positions are scanned only while the cache is empty, so they stay in use until
        // replaceSections clears them.
        if (cachedDfgPositions.isEmpty()) {
            sections.forEachIndexed { index, item ->
                if (item is CasinoSectionModel.SectionItemDynamicDfg) {
                    cachedDfgPositions.add(index)
                }
            }
        }

        cachedDfgPositions.forEach {
            val item = sections[it] as CasinoSectionModel.SectionItemDynamicDfg
            val games = item.items ?: mutableStateListOf()
            if (games.isNotEmpty()) {
                for (i in games.indices) {
                    // Each game in a DFG section has to be a GameItemFull for this cast to
                    // succeed.
                    games[i] = (games[i] as CasinoGameItem.GameItemFull).copy(dfgTime = dfgTime)
                }
            }
        }
    }

}
