/*
 * Renders a blueprint casino section as a rounded, padded Box. The section's background image is
 * cropped to a height taken from the carousel row config. A column is layered over the image,
 * holding a localized title, a FlowRow filled by BlueprintSectionContent and the section's game
 * carousel. The section's layout must be a carousel config, because the same layout sets the image
 * height and feeds SetCarouselCasinoGames.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.jackpots

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.velnedex.ballybet.R
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.game.SetCarouselCasinoGames
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.LobbyViewModel
import com.velnedex.compose.components.renderImage
import com.velnedex.compose.theme.Paddings
import constants.JackpotConstants
import model.GameLayoutState
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoSectionModel

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SetBlueprintSection(
    entity: CasinoSectionModel.BlueprintSection,
    inputs: LobbyViewModel,
    isVisibleToUser: Boolean,
    rootWidth: Float
) {
    Box(
        modifier = Modifier
            .padding(JackpotConstants.carouselSpacing)
            .clip(RoundedCornerShape(Paddings.MediumPadding))
            .wrapContentHeight(),
        contentAlignment = Alignment.TopCenter
    ) {
        // The cast is unchecked, so entity.layout must be a LayoutConfigCarousel. Rows and each
        // step below it may be null, and then the height falls back to a default.
        val layout = (entity.layout as GameLayoutState.LayoutConfigCarousel).config.rows
        // Caps the background image height based on the carousel item height
        val height = (layout?.spacing?.itemHeight?.toInt() ?: 180) + 70 + 120
        // The image is drawn first so the Column below sits on top of it. Crop fills the capped
        // area and cuts off the image's edges instead of leaving gaps.
        renderImage(
            imageURL = entity.imageUrl,
            modifier = Modifier
                .heightIn(max = height.dp)
                .fillMaxSize(),
            scaleType = ContentScale.Crop,
        )
        // matchParentSize sizes the column to the Box after the image is measured. The overlay
        // therefore never grows the Box, and SpaceAround spreads the title, row and carousel over
        // the image's area.
        Column(
            modifier = Modifier
                .matchParentSize()
                .padding(vertical = Paddings.MediumPadding),
            verticalArrangement = Arrangement.SpaceAround,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val blueprint = stringResource(id = R.string.casino_blueprint_name)
            Text(
                text = blueprint,
                color = Color.White,
                fontSize = JackpotConstants.sectionTitleFontSize,
                fontWeight = FontWeight.Bold
            )
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // BlueprintSectionContent returns a function that is invoked at once with this
                // FlowRow's scope, so its items become the row's children.
                BlueprintSectionContent(entity, inputs, rootWidth)(this)
            }
            // The carousel spacing is passed as a raw dp value; it is the same spacing that pads
            // the outer Box.
            SetCarouselCasinoGames(
                entity.layout,
                entity.games,
                inputs,
                isVisibleToUser,
                JackpotConstants.carouselSpacing.value,
                rootWidth,
                null,
            )
        }
    }
}
