package com.velnedex.ballybet.libraries.session_reminder_contract.contracts

/** A game's state as the session reminders read it: a reminder waits while the game is busy. */
enum class GameEventStatus {
    BUSY,
    START_SESSION,
}
