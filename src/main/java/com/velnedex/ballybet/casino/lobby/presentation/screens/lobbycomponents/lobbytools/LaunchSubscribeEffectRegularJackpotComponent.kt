/*
 * Ties one regular-jackpot subscription to the caller's time in composition: it subscribes when
 * the caller enters composition and unsubscribes with the same name when the caller leaves.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbytools

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.JackpotType

@Composable
fun LaunchSubscribeUnsubscribeEffectForRegularJackpot(
    jackpotName: String,
    subscribeToJackpot: (String, JackpotType) -> Unit,
    unsubscribeFromJackpot: (String, JackpotType) -> Unit,
) {
    // The Unit key makes the effect run only once per composition entry. A later change to
    // jackpotName does not resubscribe, and onDispose still unsubscribes the first name it
    // captured.
    DisposableEffect(Unit) {
        subscribeToJackpot(jackpotName, JackpotType.REGULAR)
        onDispose { unsubscribeFromJackpot(jackpotName, JackpotType.REGULAR) }
    }
}
