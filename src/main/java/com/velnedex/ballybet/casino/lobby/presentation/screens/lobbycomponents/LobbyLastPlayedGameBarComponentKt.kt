/*
 * Shows a resume bar for the last played game inside a column, styled from the entity's optional
 * state and wired to the lobby view model. When the entity holds no game, nothing is emitted.
 * Closing the bar writes a game-less entity back through the view model's flow and store, then
 * logs a dismiss event. Resuming calls launchGame with the game id, and the view callback reports
 * the bar to the promotion tracker. The ColumnScope receiver is what lets the bar centre itself
 * horizontally.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents

import lobbymodel.LastPlayedGameEntity
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import com.velnedex.ballybet.casino.contracts.model.CasinoFireBaseEventProperty
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.LobbyViewModel
import com.velnedex.compose.components.LastPlayedGameBar
import com.velnedex.compose.theme.Paddings
import casinoevent.CasinoEventProperties

@Composable
fun ColumnScope.LobbyLastPlayedGameBarComponent(
    lastPlayedGameEntity: LastPlayedGameEntity,
    inputs: LobbyViewModel
) {
    // Read once per composition; the close handler does not use this snapshot but rereads state
    // from the flow when clicked, so it keeps whatever styling the flow holds at that moment.
    val configuration = lastPlayedGameEntity.state
    // The resume and view callbacks capture this game, so they act on the game shown in the
    // current composition.
    val game = lastPlayedGameEntity.game
    // Game is a local val, so this check smart-casts it and its methods need no safe calls below;
    // with no game nothing is emitted and the column keeps no space for the bar.
    if (game != null) {
        // With no state, colours are white, radius, height and image size are zero, the icon is 0
        // and the spacer 1dp. Dismiss updates the flow first, then clears the store, then logs the
        // event. A null autoPlay launches with autoPlay true. A null id is tracked as a fixed
        // placeholder string.
        LastPlayedGameBar(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .fillMaxWidth()
                .padding(Paddings.MediumPadding)
                .clip(RoundedCornerShape(configuration?.cornerRadius ?: 0)),
            barColour = configuration?.barColour ?: "#FFFFFF",
            height = configuration?.height?.toFloat() ?: 0f,
            imageSize = configuration?.imageSize?.toFloat() ?: 0f,
            titleTextColor = configuration?.titleTextColor ?: "#FFFFFF",
            descTextColor = configuration?.descTextColor ?: "#FFFFFF",
            crossColor = configuration?.crossColor ?: "#FFFFFF",
            cornerRadius = configuration?.cornerRadius?.toFloat() ?: 0f,
            iconSize = configuration?.iconSize?.toFloat() ?: 0.0f,
            spacerHeight = configuration?.spacerHeight ?: 1,
            lastPlayedGameName = game.name() ?: "",
            imageUrl = game.logoUrl(),
            closeButtonOnClick = {
                // Drop the game but keep the bar's styling
                inputs.lastPlayedGameEntityFlow.value = LastPlayedGameEntity(
                    game = null,
                    autoPlay = null,
                    state = inputs.lastPlayedGameEntityFlow.value.state
                )
                inputs.lastPlayedGameStore.reset()
                inputs.promotionTracker.lobbyTracker.casinoTrackerHandler.logEvent(
                    CasinoFireBaseEventProperty.EventName.DISMISS_LAST_PLAYED_GAME,
                    CasinoEventProperties(
                        category = CasinoFireBaseEventProperty.Category.APP_LAST_PLAYED_GAME,
                        action = CasinoFireBaseEventProperty.Action.DISMISS,
                        label = CasinoFireBaseEventProperty.Label.LAST_PLAYED_GAME
                    )
                )
            },
            resumeGameOnClick = { inputs.launchGame(game.id(), lastPlayedGameEntity.autoPlay ?: true) },
            viewLastPlayedGameBar = { inputs.promotionTracker.trackLastPlayedGame(game.id() ?: "no game name", isViewLastPlayed = true) }
        )
    }
}
