/*
 * Draws the row of launch buttons for a game: a demo button that appears only if the game supports
 * demo play, and a play button. Each button sits in its own column with a caption below it that
 * shows the minimum bet. Both buttons call onLaunchGame on the view model, with true for the demo
 * and false for real play. Both columns take weight 1f, so the two buttons share the width
 * equally, and the play button fills the whole row when there is no demo button.
 */
package com.velnedex.ballybet.casino.gameinfo.presentation.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.velnedex.ballybet.R
import com.velnedex.ballybet.casino.gameinfo.presentation.viewmodel.GameInfoViewModel
import com.velnedex.compose.components.buttons.defaults.PrimaryButton
import com.velnedex.compose.components.buttons.defaults.SecondaryButton
import com.velnedex.compose.theme.Paddings

import colors.ColorTokens

import com.velnedex.ballybet.casino.gameinfo.presentation.output.GameInfoUiState

@Composable
private fun DisplayBetNumber(betNumberResId: Int, betNumberText: String?) {
    // A null or empty minBet skips both the spacer and the text, so no blank gap is left under the
    // button.
    if (!betNumberText.isNullOrEmpty()) {
        Spacer(Modifier.width(Paddings.small))
        // betNumberText is passed as the format argument of the given string resource, so each
        // caller picks its own wording around the same bet value.
        Text(
            text = stringResource(betNumberResId, betNumberText),
            color = ColorTokens.captionText
        )
    }
}

@Composable
fun LaunchButtonRowComponent(
    viewModelInputs: GameInfoViewModel,
    state: GameInfoUiState.Main
) {
    // Both captions depend on the same minBet value, so they appear or vanish together; top
    // alignment keeps the buttons level if one caption wraps.
    Row(
        modifier = Modifier.padding(vertical = Paddings.small, horizontal = Paddings.large),
        horizontalArrangement = Arrangement.spacedBy(Paddings.medium),
        verticalAlignment = Alignment.Top
    ) {
        // The demo button is only offered when the game supports demo play
        if (state.gameInfo.hasDemoUrl) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(1f),
                verticalArrangement = Arrangement.spacedBy(Paddings.small),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                SecondaryButton(
                    modifier = Modifier.fillMaxWidth(1f),
                    text = stringResource(id = R.string.game_info_try_demo_button).uppercase(),
                    onClick = { viewModelInputs.onLaunchGame(true) }
                )
                // This uses the same minBet as the play caption but formats it with the demo bets
                // string.
                DisplayBetNumber(R.string.game_launcher_try_demo_bets, state.gameInfo.minBet)
            }
        }
        // With weight 1f and no demo column beside it, this column takes the full row width.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(1f),
            verticalArrangement = Arrangement.spacedBy(Paddings.small),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            PrimaryButton(
                modifier = Modifier.fillMaxWidth(1f),
                text = stringResource(id = R.string.game_info_play_button).uppercase(),
                onClick = { viewModelInputs.onLaunchGame(false) },
            )
            DisplayBetNumber(R.string.game_launcher_bets, state.gameInfo.minBet)
        }
    }
}
