/*
 * Renders a bordered card for a game entry: a top row pairs the game size and the prize with their
 * captions, a divider follows, and a horizontal pager shows one winner line per page. The winner
 * list drives both the pager's page count and the text of each page, so the count and the indices
 * read inside the pager come from the same list. A separate effect composable is given the same
 * pager state, along with that count and a delay.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.dfg.details

import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoGameItem
import app.winners.gameSize
import app.winners.prize
import androidx.compose.material.Colors
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.velnedex.ballybet.R
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.carousel.AutoPlayPagerEffectComponent
import com.velnedex.compose.theme.Paddings

/**
 * Used only by the divider between the summary row and the pager; the outer border sets its own
 * 1.dp width separately.
 */
private val dividerThickness = 1.dp

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun WinnerDetails(
    dfgGameEntity: CasinoGameItem.GameItemFull,
) {
    val dfgDetails = dfgGameEntity.dfgDetails
    // A missing details object or a missing winner list counts as zero winners. With zero pages
    // the pager composes no page content, so the list indexing inside it is never reached.
    val itemCount = dfgDetails?.winners?.size ?: 0

    // The count is supplied through a lambda, so each read returns the itemCount from the latest
    // composition; for example, three winners give pages 0 to 2.
    val state = rememberPagerState(
        pageCount = { itemCount },
    )

    // Receives the same state object that the pager below uses, plus the winner count and a delay
    // of 1,500 ms.
    AutoPlayPagerEffectComponent(
        pagerState = state,
        page = itemCount,
        delayMillis = 1_500L
    )

    val colors: Colors = MaterialTheme.colors

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.background)
            .border(
                border = BorderStroke(
                    1.dp,
                    colors.primary
                ),
                shape = RoundedCornerShape(Paddings.MediumPadding)
            ),
    ) {
        Row(
            modifier = Modifier.padding(
                vertical = Paddings.MediumPadding
            )
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // When the details or the game size is absent, the literal text null is shown
                // instead of an empty field.
                Text(
                    text = dfgDetails?.gameSize?.toString() ?: "null",
                    fontWeight = FontWeight.SemiBold,
                )
                Text(text = stringResource(id = R.string.bally_bet_casino_text_in_a_game_of),
                    fontWeight = FontWeight.SemiBold,
                )
            }

            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = dfgDetails?.prize?.toString() ?: "null",
                    fontWeight = FontWeight.SemiBold,
                )
                Text(text = stringResource(id = R.string.bally_bet_casino_text_the_winner_will_receive),
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }

        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = colors.primary,
            thickness = dividerThickness
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    vertical = Paddings.MediumPadding
                ),
            horizontalArrangement = Arrangement.Center,
        ) {
            HorizontalPager(
                state = state,
            ) {
                // it is the page index, which stays below itemCount, so it falls within the
                // winners list that produced the count.
                val winnerDetails = dfgGameEntity.dfgDetails?.winners?.get(it)

                val winnerName = winnerDetails?.name
                val winnings = winnerDetails?.amount
                val currency = winnerDetails?.currency
                // The string template prints any null field as the word null; for example, a
                // missing currency yields "X won 50 null".
                Text(
                    text = "$winnerName won $winnings $currency",
                )
            }
        }
    }
}
