/*
 * Draws one jackpot tile as a centred column: an image sized from the given width, then the
 * formatted title and the amount stacked beneath it. After the layout, it passes the jackpot name
 * to launchSubscribeUnsubscribeEffect with the view model and the REGULAR jackpot type. That call
 * is made only while an amount string is present, so a tile with an empty amount still shows but
 * requests no subscription.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.newjackpots

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbytools.launchSubscribeUnsubscribeEffect
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.JackpotType
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.LobbyViewModel
import com.velnedex.ballybet.casino.shared.util.formatTitle
import com.velnedex.compose.components.renderImage
import theme.JackpotConstants

object NewBlueprintJackpotContent {

    @JvmStatic
    @Composable
    fun renderJackpot(
        inputs: LobbyViewModel,
        title: String,
        jackpotName: String,
        jackpotAmount: String,
        imageUrl: String,
        size: Float
    ) {


        // The image edge is a fifth of the passed size, read as dp; for example, size 250f gives a
        // 50.dp square image.
        val imageSize = size / 5
        Column (
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.fillMaxWidth(1f)
        ) {
            renderImage(
                url = imageUrl,
                modifier = Modifier.size(imageSize.dp),
                crossfade = true
            )
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The title goes through formatTitle before display; jackpotName itself is never
                // shown and serves only as the subscription key below.
                Text(
                    text = title.formatTitle(),
                    fontSize = JackpotConstants.titleFontSize,
                    fontWeight = FontWeight.j,
                    color = Color.f
                )

                Text(
                    text = jackpotAmount,
                    fontSize = JackpotConstants.amountFontSize,
                    fontWeight = FontWeight.j,
                    color = Color.f
                )
            }
        }

        // With an empty jackpotAmount the tile renders its image, title and blank amount, but no
        // subscription is requested for jackpotName; the name is used only here, with REGULAR as
        // its jackpot type.
        if(jackpotAmount.isNotEmpty()){
            launchSubscribeUnsubscribeEffect(
                subscription = jackpotName,
                viewModel = inputs,
                jackpotType = JackpotType.REGULAR
            )
        }
    }
}
