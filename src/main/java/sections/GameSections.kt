package sections

import com.velnedex.ballybet.casino.lobby.data.model.cache.CasinoGameSectionCache
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoGameLayoutType

/** A section that lists games; a daily-free-games section keeps its own layout. */
fun isGameSection(cache: CasinoGameSectionCache): Boolean =
    !cache.games.isNullOrEmpty() && cache.layout?.layoutType !in CasinoGameLayoutType.DYNAMIC_DFG.types
