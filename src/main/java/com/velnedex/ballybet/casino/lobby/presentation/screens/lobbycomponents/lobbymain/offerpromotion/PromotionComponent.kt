/*
 * Draws one promotion as a clickable, rounded image tile with a fixed width and the item's height.
 * A remembered flag decides whether the tile is composed at all. The image loader's error callback
 * flips that flag through PromotionDismiss, and the collected state removes the tile on the next
 * recomposition.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.offerpromotion

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import model.PromotionItem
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
    // Starts true so the tile and its image request are composed at once. When the image fails to
    // load, PromotionDismiss sets it to false and the whole tile leaves composition and takes no space.
    val imageCompleted = remember { MutableStateFlow(true) }
    // The remember has no key, so once the flag turns false the tile stays hidden while this call
    // stays in composition, even if a different promotion is later passed in.
    if (imageCompleted.collectAsState().value) {
        // Padding is applied inside the given width, so the visible tile is the width minus two
        // MediumPadding gaps. Clickable comes after clip, so the press indication is drawn inside
        // the rounded corners.
        Box(
            modifier = Modifier
                .width(width.dp)
                .padding(PaddingValues(horizontal = Paddings.MediumPadding))
                .clip(RoundedCornerShape(Paddings.MediumPadding))
                .height(promotion.height)
                .clickable(onClick = PromotionClick(model, promotion, carouselId)),
            contentAlignment = Alignment.TopStart
        ) {
            // The image fills the padded box, is cropped to it rather than stretched, and is
            // clipped again with the same corner radius.
            renderImage(
                modifier = Modifier
                    .fillMaxSize(1f)
                    .clip(RoundedCornerShape(Paddings.MediumPadding)),
                imageURL = promotion.image,
                scaleType = ContentScale.Crop,
                onImageError = PromotionDismiss(imageCompleted)
            )
        }
    }
}
