package com.velnedex.ballybet.casino.lobby.data.model.dfg

/** The state a daily free game's pick icon shows. */
enum class DfgIconType { MISSED, PLAYED, OPEN, CLOSED }
