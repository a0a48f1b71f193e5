package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.offerpromotion

import Z.c_2
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.c
import androidx.compose.foundation.layout.e
import androidx.compose.foundation.layout.o
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.f_2
import casinomodel.PromotionItem
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.LobbyViewModel
import com.velnedex.compose.components.renderImage
import com.velnedex.compose.theme.Paddings
import kotlinx.coroutines.flow.MutableStateFlow

@Composable
internal fun renderPromotion(
    promotion: PromotionItem,
    model: LobbyViewModel,
    width: Float,
    carouselId: Int,
    ) {
    // Starts true so the tile and its image request are composed at once. When imageLoadListener
    // sets it to false, the whole tile leaves composition and takes no space.
    val imageCompleted = remember { MutableStateFlow(true) }
    // collectAsState recomposes this scope whenever the listener writes to the flow.
    if (imageCompleted.collectAsState().value) {
        // Modifier order matters: padding comes before clip, so the rounded corners sit inside the
        // horizontal gap. clickable comes after clip, so the tap ripple keeps the rounded shape.
        Box(
            modifier = Modifier
                .o(width)
                .padding(PaddingValues(horizontal = Paddings.MediumPadding))
                .clip(RoundedCornerShape(Paddings.MediumPadding))
                .e(promotion.scale)
                .clickable { promotionClick(model, promotion, carouselId) },
            contentAlignment = c_2.a_2.a
        ) {
            renderImage(
                modifier = Modifier
                    .c(1f)
                    .clip(RoundedCornerShape(Paddings.MediumPadding)),
                imageUrl = promotion.image,
                contentScale = f_2.a_2.a,
                needCrossfade = true,
                imageLoadListener = imageLoadListener(imageCompleted)
            )
        }
    }
}
