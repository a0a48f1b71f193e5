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

/**
 * The ColumnScope receiver is needed for align(CenterHorizontally), so this can only be called
 * inside a Column.
 */
@Composable
fun ColumnScope.LobbyLastPlayedGameBarComponent(
    lastPlayedGameEntity: LastPlayedGameEntity,
    inputs: LobbyViewModel
) {
    val configuration = lastPlayedGameEntity.state
    val game = lastPlayedGameEntity.game
    // With no game nothing is drawn. Dismissing sets game to null, which hides the bar.
    if (game != null) {
        // With no state, colours are white, radius, border and elevation are zero, alpha is 0 and
        // text is one line. Dismiss updates the flow first, then clears the store, then logs the
        // event. A null autoPlay launches with autoPlay true. A null id is tracked as a fixed
        // placeholder string.
        LastPlayedGameBar(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .fillMaxWidth()
                .padding(Paddings.MediumPadding)
                .clip(RoundedCornerShape(configuration?.cornerRadius ?: 0)),
            backgroundColor = configuration?.backgroundColor ?: "#FFFFFF",
            borderWidth = configuration?.borderWidth?.toFloat() ?: 0f,
            elevation = configuration?.elevation?.toFloat() ?: 0f,
            gradientStart = configuration?.gradientStart ?: "#FFFFFF",
            gradientEnd = configuration?.gradientEnd ?: "#FFFFFF",
            textColor = configuration?.textColor ?: "#FFFFFF",
            cornerRadius = configuration?.cornerRadius?.toFloat() ?: 0f,
            alpha = configuration?.alpha?.toFloat() ?: 0.0f,
            maxLines = configuration?.maxLines ?: 1,
            gameName = game.name() ?: "",
            imageUrl = game.logoUrl(),
            onDismiss = {
                // Drop the game but keep the bar's styling
                inputs.lastPlayedGameEntityFlow.value = LastPlayedGameEntity(
                    game = null,
                    autoPlay = null,
                    state = inputs.lastPlayedGameEntityFlow.value.state
                )
                inputs.lastPlayedGameStore.clear()
                inputs.lobbyTracker.casinoTracker.analytics.logEvent(
                    CasinoFireBaseEventProperty.EventName.DISMISS_LAST_PLAYED_GAME,
                    CasinoEventProperties(
                        category = CasinoFireBaseEventProperty.Category.APP_LAST_PLAYED_GAME,
                        action = CasinoFireBaseEventProperty.Action.DISMISS,
                        label = CasinoFireBaseEventProperty.Label.LAST_PLAYED_GAME
                    )
                )
            },
            onPlay = { inputs.launchGame(game.id(), lastPlayedGameEntity.autoPlay ?: true) },
            onClick = { inputs.lobbyTracker.trackGameClick(game.id() ?: "no game name", isFirstPartyGame = true) }
        )
    }
}
