/*
 * Draws one blueprint jackpot tile: a centred column with an image, a yellow title and a white
 * amount, shifted up or down depending on where it sits in the row. The caller passes the tile's
 * index and the available width. The width sets the image size, and the index parity picks top or
 * bottom padding. When an amount is present, the tile also passes its jackpot name and the view
 * model to launchSubscribeUnsubscribeEffect with the REGULAR jackpot type.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.jackpots

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.velnedex.compose.components.renderImage
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbytools.launchSubscribeUnsubscribeEffect
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.JackpotType
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.LobbyViewModel
import com.velnedex.compose.theme.Paddings.LargePadding

object BlueprintJackpotLayout {
    @JvmStatic
    @Composable
    fun renderBlueprintJackpot(
        inputs : LobbyViewModel,
        title : String,
        jackpotName : String,
        jackpotAmount : String,
        imageUrl : String,
        index : Int,
        width : Float
    ) {
        // The image side is one fifth of the given width, read as dp, so a width of 400 gives an
        // 80 dp square image.
        val halfLayout = width / 5
        // Even items are pushed down, odd items are pushed up
        val padding = if (index % 2 == 0) {
            // Index 0, 2, 4 get LargePadding above and index 1, 3 get it below, so neighbouring
            // tiles sit at different heights.
            Modifier.padding(top = LargePadding)
        } else {
            Modifier.padding(bottom = LargePadding)
        }
        // wrapContentSize lets the column shrink to its contents, and the parity padding is
        // chained after it.
        Column(
            modifier = Modifier.wrapContentSize().then(padding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            renderImage(
                imageURL = imageUrl,
                modifier = Modifier.size((halfLayout).dp),
            )
            Text(
                text = title,
                color = Color(android.graphics.Color.parseColor("#FFD100")),
                fontWeight = FontWeight.Bold
            )
            Text(
                text = jackpotAmount,
                color = Color.White,
                fontWeight = FontWeight.Bold
            )
        }
        // Live amount updates only once an amount is known
        if (jackpotAmount.isNotEmpty()) {
            // The call is keyed by jackpotName and always uses the REGULAR type.
            launchSubscribeUnsubscribeEffect(jackpotName, inputs, JackpotType.REGULAR)
        }
    }
}
