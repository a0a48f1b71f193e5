package com.velnedex.ballybet.casino.contracts.events

/** App-wide events a casino screen reacts to. */
sealed class CasinoEvent {
    object SessionRefresh : CasinoEvent()
    object FirstDepositCompleted : CasinoEvent()
}
