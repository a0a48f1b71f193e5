package com.velnedex.ballybet.casino.ingamenav.presentation.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.velnedex.ballybet.casino.ingamenav.presentation.viewmodel.InGameNavViewModel
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.jackpots.renderRegularJackpotText
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbytools.launchSubscribeEffectRegularJackpot
import com.velnedex.compose.components.renderImage
import com.velnedex.compose.theme.Paddings
import games.CasinoGameItem

/**
 * Each row is 180.dp tall with 9.dp rounded corners, plus Paddings.standard on every side.
 */
val cornerRadius = 9.dp
val itemHeight = 180.dp

@Composable
fun InGameNavGameList(
    modifier: Modifier,
    inputs: InGameNavViewModel,
    gameList: SnapshotStateList<CasinoGameItem.Game>
) {
    val state = rememberLazyListState()

    // Return to the top whenever the number of games changes
    LaunchedEffect(gameList.size) {
        // A replacement list of the same length does not restart this effect, so the old scroll
        // offset is kept.
        state.scrollToItem(0)
    }

    LazyColumn(
        modifier = modifier.fillMaxWidth().wrapContentHeight(),
        state = state,
        contentPadding = PaddingValues(
            start = Paddings.standard,
            end = Paddings.standard
        ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // No key is given, so item state follows list position rather than game identity.
        items(items = gameList) { game ->
            GameItem(
                viewModel = inputs,
                game = game,
                onSubscribe = { group: String, id: String -> inputs.subscribeJackpots(group, id) },
                onUnsubscribe = { group: String, id: String -> inputs.unsubscribeJackpots(group, id) }
            )
        }

    }
}

@Composable
fun GameItem(
    viewModel: InGameNavViewModel,
    game: CasinoGameItem.Game,
    onSubscribe: (channelGroup: String, channelId: String) -> Unit,
    onUnsubscribe: (channelGroup: String, channelId: String) -> Unit,
) {
    // Only games with a jackpot pass its subscription to the view model's subscribe and
    // unsubscribe callbacks, so that the jackpot amount can be refreshed.
    game.jackpot?.let { jackpot ->

        launchSubscribeEffectRegularJackpot(
            jackpot.subscription,
            onSubscribe,
            onUnsubscribe
        )
    }

    Box(
        Modifier
            .padding(Paddings.standard)
            .height(itemHeight)
            .clickable(onClick = {
                game.gameId?.let {
                    // Games with a null gameId are still shown, but tapping them does nothing.
                    viewModel.onGameClicked(it)
                }
            })
            .clip(RoundedCornerShape(cornerRadius)),
        contentAlignment = Alignment.BottomCenter
    ) {
        // renderImage is given an empty string when imageUrl is null. The row keeps its fixed
        // height either way.
        renderImage(
            game.imageUrl ?: "", modifier = Modifier
                .fillMaxSize(),
            contentScale = ContentScale.Crop,
        )


        // The jackpot label is drawn only when the amount text has non-whitespace characters. A
        // jackpot without an amount shows just the image.
        game.jackpot?.let { jackpot ->

            if (jackpot.amountText.isNotBlank()) {
                renderRegularJackpotText(
                    amountText = jackpot.amountText,
                    game.gameId,
                )
            }

        }


    }
}
