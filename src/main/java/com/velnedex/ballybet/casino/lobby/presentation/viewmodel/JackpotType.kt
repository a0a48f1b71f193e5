package com.velnedex.ballybet.casino.lobby.presentation.viewmodel

/** Jackpot feeds a screen subscribes to: amounts that tick, and those that drop by time. */
enum class JackpotType {
    REGULAR,
    TIMED
}
