/*
 * Renders the operator bar, a horizontal strip of three centred texts showing the session's total
 * wagers, total wins and balance, each formatted into a string resource. It draws on the theme
 * surface colour with onSurface text at OperatorBarTextSize. It emits nothing when the session
 * data is null, the in-game bar state has the operator bar disabled, or hidden is true.
 */
package com.velnedex.ballybet.casino.game.presentation.screens

import app.gameplay.state.FormattedGameSessionData
import app.gameplay.state.InGameBarState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.velnedex.compose.theme.Paddings
import androidx.compose.ui.unit.sp

/** The operator bar's text size. */
val OperatorBarTextSize = 12.sp

@Composable
fun OperatorBar(modifier: Modifier,
                outputs: State<FormattedGameSessionData?>,
                state: InGameBarState,
                hidden: Boolean,
) {
    // Returning before the Row emits no UI for this recomposition, and any one of the three
    // conditions is enough. Reading outputs.value here subscribes the composable, so the check
    // runs again when the data changes.
    if (outputs.value == null || !state.operatorBarEnabled || hidden) return
    // Kotlin cannot smart-cast outputs.value after the null check because it is a property of the
    // State interface. Reading it once into a local gives the texts below a non-null value.
    val data = outputs.value ?: return

    // SpaceEvenly leaves equal gaps around the three texts across the bar's width, inside the
    // large horizontal padding.
    Row(
        modifier = modifier
            .height(BarPaddingEnd)
            .background(MaterialTheme.colors.surface, shape = RectangleShape)
            .padding(horizontal = Paddings.LargePadding),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each text puts one session value into its string resource. The three texts share
        // padding, colour, size and centring, so they read as one uniform row.
        Text(
            text = stringResource(2131952410, data.totalWagers),
            modifier = Modifier.padding(horizontal = Paddings.SmallPadding),
            color = MaterialTheme.colors.onSurface,
            fontSize = OperatorBarTextSize,
            textAlign = TextAlign.Center
        )
        Text(
            text = stringResource(2131952411, data.totalWins),
            modifier = Modifier.padding(horizontal = Paddings.SmallPadding),
            color = MaterialTheme.colors.onSurface,
            fontSize = OperatorBarTextSize,
            textAlign = TextAlign.Center
        )
        Text(
            text = stringResource(2131952276, data.balance),
            modifier = Modifier.padding(horizontal = Paddings.SmallPadding),
            color = MaterialTheme.colors.onSurface,
            fontSize = OperatorBarTextSize,
            textAlign = TextAlign.Center
        )
    }
}
