/*
 * Renders a vertical, horizontally padded list of casino game tiles and passes user actions on to
 * an InGameNavViewModel. InGameNavGameList owns the scroll state and hands each game to GameItem,
 * along with callbacks that call the view model's subscribeJackpots and unsubscribeJackpots.
 * GameItem draws the game image cropped into a rounded tile. When the game has non-blank jackpot
 * text, it overlays that text along the bottom edge, and it reports taps through onGameClicked.
 * Scrolling goes back to the first item whenever the size of the list changes.
 */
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.velnedex.ballybet.casino.ingamenav.presentation.viewmodel.InGameNavViewModel
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.jackpots.renderRegularJackpotText
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbytools.LaunchSubscribeUnsubscribeEffectForRegularJackpot
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.JackpotType
import com.velnedex.compose.components.renderImage
import com.velnedex.compose.theme.Paddings
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoGameItem

/**
 * Every tile uses these: the clip radius, and a fixed height that does not include the padding
 * added around each tile.
 */
val cornerRadius = 9.dp
val itemHeight = 180.dp

@Composable
fun InGameNavGameList(
    modifier: Modifier,
    inputs: InGameNavViewModel,
    gameList: List<CasinoGameItem.Game>
) {
    val state = rememberLazyListState()

    // Return to the top whenever the number of games changes
    LaunchedEffect(gameList.size) {
        // The effect is keyed on size only, so it also runs on first composition. A new list of
        // the same size, say 12 games replaced by 12 others, keeps its scroll offset.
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
        // No item key is given, so Compose identifies items by their position in gameList.
        items(items = gameList) { game ->
            GameItem(
                viewModel = inputs,
                game = game,
                onSubscribe = { id: String, type: JackpotType -> inputs.subscribeJackpots(id, type) },
                onUnsubscribe = { id: String, type: JackpotType -> inputs.unsubscribeJackpots(id, type) }
            )
        }

    }
}

@Composable
fun GameItem(
    viewModel: InGameNavViewModel,
    game: CasinoGameItem.Game,
    onSubscribe: (jackpotId: String, type: JackpotType) -> Unit,
    onUnsubscribe: (jackpotId: String, type: JackpotType) -> Unit,
) {
    // Only games that carry a jackpot set up the subscribe effect, which receives the jackpot id
    // and both callbacks.
    game.jackpot?.let { jackpot ->

        LaunchSubscribeUnsubscribeEffectForRegularJackpot(
            jackpot.id,
            onSubscribe,
            onUnsubscribe
        )
    }

    // Padding comes before clickable, so only the 180dp tile responds to taps and the standard
    // padding around it does not. contentAlignment pins the jackpot text to the bottom centre,
    // over the image.
    Box(
        Modifier
            .padding(Paddings.standard)
            .height(itemHeight)
            .clickable(onClick = {
                // Games with an empty gameId are still shown, but tapping them does nothing.
                game.gameId.takeIf { it.isNotEmpty() }?.let { viewModel.onGameClicked(it) }
            })
            .clip(RoundedCornerShape(cornerRadius)),
        contentAlignment = Alignment.BottomCenter
    ) {
        renderImage(
            game.imageUrl, modifier = Modifier
                .fillMaxSize(),
            scaleType = ContentScale.Crop,
        )


        game.jackpot?.let { jackpot ->

            if (jackpot.text.isNotBlank()) {
                renderRegularJackpotText(
                    jackpotValue = jackpot.text,
                    null,
                )
            }

        }


    }
}
