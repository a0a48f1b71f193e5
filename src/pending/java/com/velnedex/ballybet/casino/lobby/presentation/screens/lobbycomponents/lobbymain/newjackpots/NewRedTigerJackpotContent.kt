/*
 * Stores a Red Tiger jackpot's view model, title, name, amount and image URL, and Content renders
 * NewRedTigerJackpot with them in that exact positional order.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.newjackpots

import androidx.compose.runtime.Composable
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.LobbyViewModel

class NewRedTigerJackpotContent(
    val model: LobbyViewModel,
    val title: String,
    val jackpotName: String,
    val jackpotAmount: String,
    val imageUrl: String
) {

    @Composable
    fun Content() {
        NewRedTigerJackpot(model, title, jackpotName, jackpotAmount, imageUrl)
    }
}
