/*
 * Draws the pick page of a game card: a bordered box with a pick-count badge in its top-start
 * corner, a winner count, a selection label with an arrow, a divider and a status line. While the
 * item's timer has not expired, the page composes a disposable effect that starts the slide inputs
 * and hands them to SessionDisposer for cleanup. Once the timer has expired, the status line
 * becomes clickable and calls select on the same inputs.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.dfg.details

import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoGameItem
import com.velnedex.ballybet.casino.lobby.domain.entity.winnerCount
import app.compose.SessionDisposer
import app.lobby.bridge.SlideInputs
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.velnedex.ballybet.R
import com.velnedex.compose.theme.Paddings

/**
 * This is the thickness of the divider under the winner row.
 */
private val dividerThickness = 2.dp
/**
 * This is the stroke width shared by the outer box border and the badge border.
 */
private val borderWidth = 1.dp


/**
 * The Unit key makes the effect start once when it enters composition and never restart on
 * recomposition. The lambda has to end with a DisposableEffectResult, so SessionDisposer(inputs)
 * is what runs when the effect leaves composition.
 */
@Composable
fun CountDownTimerEffect(inputs: SlideInputs) {
    DisposableEffect(Unit) {
        inputs.start()
        SessionDisposer(inputs)
    }
}

@Composable
fun PickDetails(dfgGameEntity: CasinoGameItem.GameItemFull, inputs: SlideInputs) {

    // When isTimerExpired turns true on a later recomposition, this call drops out of composition,
    // so the effect's disposer runs.
    if (!dfgGameEntity.isTimerExpired) {
        CountDownTimerEffect(inputs)
    }

    val appColors = MaterialTheme.colors

    // The same stroke is reused for the box outline and the badge, so both match in width and
    // primary color.
    val border = BorderStroke(borderWidth, appColors.primary)

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(appColors.background, RectangleShape)
            .border(
                border.width,
                border.brush,
                RoundedCornerShape(Paddings.SmallPadding)
            )
    ) {
        // Only the top-start and bottom-end corners are rounded, which fits the badge into the
        // box's rounded top-start corner.
        Surface(
            modifier = Modifier.align(Alignment.TopStart),
            shape = RoundedCornerShape(topStart = Paddings.SmallPadding, bottomEnd = Paddings.SmallPadding),
            border = border,
        ) {
            // Only counts above 1 take the plural string. A pickCount of 1, 0 or a negative value
            // falls to the singular resource, with the number still passed in.
            if (dfgGameEntity.pickCount > 1) {
                Text(
                    text = stringResource(R.string.lobby_dfg_toppick_games, dfgGameEntity.pickCount),
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(horizontal = Paddings.SmallPadding)
                )
            } else {
                Text(
                    text = stringResource(R.string.lobby_dfg_toppick_game, dfgGameEntity.pickCount),
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(horizontal = Paddings.SmallPadding)
                )
            }
        }

        // Box stacks its children, so this Column is laid out from the same top-start corner as
        // the badge and is drawn after it.
        Column {

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Paddings.SmallPadding),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(R.string.lobby_dfg_the_winning_game),
                    fontWeight = FontWeight.Bold
                )
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column {
                    Text(
                        text = dfgGameEntity.winnerCount.toString(),
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.padding(start = Paddings.SmallPadding)
                    )

                    // A winnerCount of 2 selects the second string. A count of 1 or 0 shows the
                    // plain spin-to-win text.
                    Text(
                        text = if(dfgGameEntity.winnerCount > 1) stringResource(R.string.lobby_dfg_spin_to_win_2) else stringResource(R.string.spin_to_win)
                    )
                }

                Text(
                    text = stringResource(R.string.lobby_dfg_selection),
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(horizontal = Paddings.HugePadding)
                )

                Image(
                    painter = painterResource(R.drawable.lobby_dfg_arrow),
                    contentDescription = null,
                    contentScale = ContentScale.Fit
                )
            }

            Divider(
                color = appColors.primary,
                thickness = dividerThickness,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Paddings.SmallPadding)
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = Paddings.SmallPadding),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The expired branch is the only one with a click handler. It passes the item and
                // 0 to inputs.select, while the running branch just shows pickPosition in its
                // text.
                if (dfgGameEntity.isTimerExpired) {
                    Text(
                        text = stringResource(R.string.lobby_dfg_play_pick_top),
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.clickable { inputs.select(dfgGameEntity, 0) }
                    )
                } else {
                    Text(
                        text = stringResource(R.string.lobby_dfg_selection_play_pick, dfgGameEntity.pickPosition),
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }
}
