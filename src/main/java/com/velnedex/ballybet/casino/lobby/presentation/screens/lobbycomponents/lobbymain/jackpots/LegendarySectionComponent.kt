/*
 * Builds the lobby's legendary jackpot section in Compose, with SetLegendaryGameSection as the
 * entry point. It resolves a carousel layout config and column count, then stacks a cropped
 * background image, a logo, a payout summary row, a two-column grid of jackpot tiles and a game
 * carousel. The one section entity feeds every child: the grid reads its jackpots and iconUrls by
 * the same index, and the carousel gets its games. Each jackpot tile with a non-empty amount also
 * launches a subscribe/unsubscribe effect through the LobbyViewModel, keyed by the tile's title.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.jackpots

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoSectionModel
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.dfg.defaultCarouselConfig
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.game.SetCarouselCasinoGames
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbytools.launchSubscribeUnsubscribeEffect
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.JackpotType
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.LobbyViewModel
import com.velnedex.compose.components.renderImage
import com.velnedex.compose.ext.toAnnotatedString
import com.velnedex.compose.theme.Paddings
import com.velnedex.compose.theme.BallyTheme
import constants.JackpotConstants
import jackpot.JackpotIcon
import jackpot.ui.jackpotTitle
import model.GameLayoutState

/**
 * Draws one rounded, translucent info box. The caller's modifier is chained last with then, so a
 * Row weight passed in applies after the padding, clip, border and background.
 */
@Composable
fun LastWeekPayoutComponent(modifier: Modifier, text: String) {
    Box(
        modifier = Modifier
            .padding(horizontal = Paddings.SmallPadding)
            .clip(RoundedCornerShape(Paddings.MediumPadding))
            .border(
                0.dp,
                BallyTheme.colors.text.primary.copy(alpha = 0.08f),
                RoundedCornerShape(Paddings.MediumPadding)
            )
            .background(BallyTheme.colors.palette.background.copy(alpha = 0.4f))
            .then(modifier)
    ) {
        // The text may carry markup such as <b>, so it is rendered as an annotated string
        Text(
            text = text.toAnnotatedString(),
            modifier = Modifier
                .padding(vertical = Paddings.MediumPadding)
                .fillMaxWidth(),
            color = BallyTheme.colors.text.primary,
            fontSize = JackpotConstants.textWeight,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Shows the drop count and the total side by side; both boxes carry weight 2f, so they split the
 * row width equally.
 */
@Composable
fun LastWeekPayoutInfoComponent(
    drops: Int,
    total: String,
) {
    Row(
        horizontalArrangement = Arrangement.Center
    ) {
        // The placeholder is swapped for the count, e.g. drops 12 gives "Last Week Drops:
        // <b>12</b>", and the bold markup is then rendered by LastWeekPayoutComponent.
        LastWeekPayoutComponent(
            modifier = Modifier.weight(2f),
            text = "Last Week Drops: <b>[DROPS]</b>".replace("[DROPS]", drops.toString())
        )

        // The total string is inserted exactly as given, with no formatting here.
        LastWeekPayoutComponent(
            modifier = Modifier.weight(2f),
            text = "Total Won: <b>[TOTAL]</b>".replace("[TOTAL]", total)
        )
    }
}

/**
 * Puts a title above a carousel of the section's games; carousel effects are applied only when the
 * user is logged in.
 */
@Composable
fun LegendaryJackpotGamesCarouselComponent(
    modifier: Modifier,
    entity: CasinoSectionModel.LegendaryJackpot,
    layoutConfig: GameLayoutState.LayoutConfigCarousel,
    model: LobbyViewModel,
    isLoggedIn: Boolean,
    screenWidth: Int,
    itemCount: Int?
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier),
        verticalArrangement = Arrangement.Center,
    ) {
        Text(
            text = "Select A Game",
            modifier = Modifier.padding(Paddings.MediumPadding),
            color = MaterialTheme.colors.primary,
            fontSize = JackpotConstants.titleFontSize,
            fontWeight = FontWeight.Bold
        )

        // The start index comes from the float value of Paddings.XSmallPadding. For
        // containerWidth, screenWidth 360 with itemCount 3 gives 360 / 3 * 3 = 360, while a null
        // itemCount gives 360 / 2 * 1 = 180.
        SetCarouselCasinoGames(
            layout = layoutConfig,
            games = entity.games,
            inputs = model,
            applyEffects = isLoggedIn,
            initialIndex = Paddings.XSmallPadding.value,
            // Each tile is screenWidth / itemCount wide (half the screen without a row config).
            containerWidth = screenWidth.toFloat() / (itemCount ?: 2) * (itemCount ?: 1),
            gameBridge = null
        )
    }
}

/**
 * Lays the jackpot tiles out two per row with small padding on every side.
 */
@Composable
fun LegendaryJackpotsComponent(
    entity: CasinoSectionModel.LegendaryJackpot,
    model: LobbyViewModel,
) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        contentPadding = PaddingValues(
            start = Paddings.SmallPadding,
            top = Paddings.SmallPadding,
            end = Paddings.SmallPadding,
            bottom = Paddings.SmallPadding
        ),
        horizontalArrangement = Arrangement.Center,
    ) {
        // Items that are not a JackpotIcon draw nothing but still take an index. As a result,
        // iconUrls has to line up with jackpots position by position, skipped entries included.
        itemsIndexed(entity.jackpots) { index, item ->
            (item as? JackpotIcon)?.let { icon ->
                val title = jackpotTitle(icon.id)
                // The URL picked here is passed as the tile's subtitle and drawn as its image.
                val subtitles = entity.iconUrls[index]

                LegendaryJackpotItem(
                    title = title,
                    text = icon.amount,
                    subtitle = subtitles,
                    model = model
                )
            }
        }
    }
}

/**
 * Entry point for the section. It takes the screen width in the same units the carousel width
 * calculation uses.
 */
@Composable
fun SetLegendaryGameSection(
    entity: CasinoSectionModel.LegendaryJackpot,
    inputs: LobbyViewModel,
    isLoggedIn: Boolean,
    screenWidth: Int
) {
    // A section whose layout is not a carousel falls back to defaultCarouselConfig, so the later
    // steps always have a config.
    val layoutConfig =
        (entity.layout as? GameLayoutState.LayoutConfigCarousel) ?: defaultCarouselConfig
    // The count is null when rows, spacing or columns is missing, and the carousel width then uses
    // its fallback.
    val itemCount = layoutConfig.config.rows?.spacing?.columns

    // The section is capped at 500dp tall. Inside the Box, the background image is emitted first,
    // so the content column draws on top of it.
    Box(
        modifier = Modifier
            .heightIn(max = 500.dp)
            .padding(vertical = Paddings.MediumPadding)
    ) {
        // Crop fills the whole box and trims the image's edges when the aspect ratios differ.
        renderImage(
            imageURL = entity.backgroundUrl,
            modifier = Modifier.fillMaxSize(),
            scaleType = ContentScale.Crop,
        )

        Column(
            modifier = Modifier
                .padding(Paddings.MediumPadding)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            renderImage(
                imageURL = entity.logoUrl,
                scaleType = ContentScale.Fit,
                modifier = Modifier
                    .padding(bottom = Paddings.MediumPadding)
                    .fillMaxWidth()
                    .height(100.dp),
            )

            // A missing drop count shows as 0.
            LastWeekPayoutInfoComponent(
                drops = entity.initialTotal?.toInt() ?: 0,
                total = entity.formattedAmount
            )
            Spacer(modifier = Modifier.height(Paddings.LargePadding))

            // The jackpot grid comes after the logo and payout row and before the carousel in the
            // vertical stack.
            LegendaryJackpotsComponent(
                entity = entity,
                model = inputs,
            )

            // This is the only weighted child of the Column, so with default fill it takes
            // whatever height the other children leave within the 500dp cap.
            LegendaryJackpotGamesCarouselComponent(
                modifier = Modifier.weight(0.6f),
                entity = entity,
                layoutConfig = layoutConfig,
                model = inputs,
                isLoggedIn = isLoggedIn,
                screenWidth = screenWidth,
                itemCount = itemCount
            )
        }
    }
}

/**
 * Shows one jackpot tile: a bold title, then the image with the amount centered over it. The tile
 * also subscribes to live updates while the amount is non-empty.
 */
@Composable
fun LegendaryJackpotItem(
    title: String,
    text: String,
    subtitle: String,
    model: LobbyViewModel
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(Paddings.SmallPadding),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = title,
            color = MaterialTheme.colors.primary,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start
        )
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // The image and the amount text share the centered Box, and the text is emitted second
            // so it sits on top of the image.
            renderImage(
                imageURL = subtitle,
                modifier = Modifier.size(200.dp),
                scaleType = ContentScale.Crop,
            )

            Text(
                text = text,
                color = MaterialTheme.colors.primary,
                fontSize = JackpotConstants.titleFontSize,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start
            )
        }
    }

    // A tile with an empty amount starts no subscription. Every tile uses JackpotType.REGULAR and
    // the title as its key.
    if (text.isNotEmpty()) {
        launchSubscribeUnsubscribeEffect(
            title,
            model,
            JackpotType.REGULAR
        )
    }
}
