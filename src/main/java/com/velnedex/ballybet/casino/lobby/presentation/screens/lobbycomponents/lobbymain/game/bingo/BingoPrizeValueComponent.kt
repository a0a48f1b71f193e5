/*
 * Shows the prize icon with the prize label and formatted value, or no-data text when the value is
 * blank.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.game.bingo

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.velnedex.ballybet.R
import kotlin.text.isBlank

@Composable
fun PrizeValueComponent(formattedPrizeValue: String) {
    // Checking isBlank here keeps the label off whitespace-only values, which the helper's
    // empty-only fallback would miss.
    val text = if (formattedPrizeValue.isBlank()) {
        stringResource(id = R.string.no_data)
    } else {
        "${stringResource(id = R.string.lobby_bingo_prize_value_name)} $formattedPrizeValue"
    }
    return IconAndTextComponent(R.drawable.bingo_prize_icon, text)
}
