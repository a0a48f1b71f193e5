/*
 * Ties one jackpot subscription on a LobbyViewModel to the caller's time in composition. It works
 * like the regular-jackpot variant, but it takes the jackpot type as a parameter and passes the
 * type before the name.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbytools

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.JackpotType
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.LobbyViewModel

@Composable
fun launchSubscribeUnsubscribeEffect(
    jackpotName: String,
    inputs: LobbyViewModel,
    jackpotType: JackpotType,
) {
    // The Unit key makes the effect start once per composition entry. If jackpotName, jackpotType
    // or inputs change later, the effect does not restart, so disposal unsubscribes the values it
    // first captured.
    DisposableEffect(Unit) {
        inputs.subscribeToJackpot(jackpotType, jackpotName)
        onDispose { inputs.unsubscribeFromJackpot(jackpotType, jackpotName) }
    }
}
