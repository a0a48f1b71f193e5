/*
 * Renders a Red Tiger casino section as a rounded Box filled with a fixed dark background colour.
 * Inside is one column holding the section image at 70% width, a FlowRow filled by
 * RedTigerSectionContent and the section's game carousel. Unlike the blueprint section, the image
 * sits in the column flow rather than behind it, so the row and carousel stack below it instead of
 * overlaying it.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.jackpots

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.game.SetCarouselCasinoGames
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.LobbyViewModel
import com.velnedex.compose.components.renderImage
import com.velnedex.compose.theme.Paddings
import constants.JackpotConstants
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoSectionModel

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SetRedTigerSection(
    entity: CasinoSectionModel.RedTigerSection,
    inputs: LobbyViewModel,
    isVisibleToUser: Boolean,
    rootWidth: Float
) {
    // Padding is applied before clip and background, so the rounded corners and background colour
    // cover only the area inside the carousel spacing.
    Box(
        modifier = Modifier
            .padding(JackpotConstants.carouselSpacing)
            .clip(RoundedCornerShape(Paddings.MediumPadding))
            .fillMaxSize()
            .background(Color(android.graphics.Color.parseColor("#041121"))),
        contentAlignment = Alignment.TopCenter
    ) {
        Column(
            modifier = Modifier.padding(vertical = Paddings.MediumPadding),
            verticalArrangement = Arrangement.SpaceAround,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The image takes 70% of the width that remains after its horizontal padding.
            renderImage(
                imageURL = entity.imageUrl,
                modifier = Modifier
                    .padding(horizontal = Paddings.MediumPadding)
                    .fillMaxWidth(0.7f)
            )
            // No bottom padding is set, so the carousel follows the row directly. SpaceBetween
            // pushes the row's items out to its padded edges.
            FlowRow(
                modifier = Modifier
                    .padding(
                        start = Paddings.MediumPadding,
                        top = Paddings.MediumPadding,
                        end = Paddings.MediumPadding
                    )
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // RedTigerSectionContent returns a function that is invoked at once with this
                // FlowRow's scope. Unlike the blueprint variant, it receives no rootWidth.
                RedTigerSectionContent(entity, inputs)(this)
            }
            // This is the same carousel call as the blueprint section, fed with this section's
            // layout, its games and the shared spacing value.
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
