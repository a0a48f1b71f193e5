package com.velnedex.ballybet.casino.lobby.domain.jackpot.mapper

/** The sections' jackpots: their positions in the section list by jackpot id, found once per list. */
class JackpotMapper {
    val cache: HashMap<String, MutableList<Int>> = HashMap()
}
