/*
 * Draws a banner section's title in a Column aligned to the top and start, as an h5 Text with a
 * small top padding.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.offerpromotion

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoSectionModel.SectionItemBanner
import com.velnedex.compose.theme.Paddings

/**
 * Only the banner's title is read; no other field of the entity affects what is drawn.
 */
@Composable
fun SetCarouselPromotionTitle(
    entity: SectionItemBanner
) {
    // The Column has a plain Modifier, so it wraps its content and adds no padding or size of its
    // own.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // An empty title draws no Text, which leaves an empty Column.
        entity.title.takeIf { it.isNotEmpty() }?.let {
            Text(
                text = it,
                modifier = Modifier.padding(top = Paddings.SmallPadding),
                style = MaterialTheme.typography.h5,
            )
        }
    }
}
