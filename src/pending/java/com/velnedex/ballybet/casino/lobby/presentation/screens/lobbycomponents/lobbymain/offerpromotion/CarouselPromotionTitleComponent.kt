package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.offerpromotion

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import jackpottheme.JackpotConstants
import lobbymodel.CasinoSectionModel.CarouselEntity

/**
 * Shows the carousel entity's name as a top-aligned title.
 */
@Composable
fun SetCarouselPromotionTitle(
    entity: CarouselEntity
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null name draws no Text, which leaves an empty Column.
        entity.name?.let {
            Text(
                text = it,
                modifier = Modifier.padding(top = JackpotConstants.GAP_4),
                style = MaterialTheme.typography.e,
            )
        }
    }
}
