/*
 * Renders one lobby category as a 55dp-wide column: a circular icon button above a centred title.
 * The item is selected when its list index equals state.selectedCategoryId. That one comparison
 * switches the background, icon tint, text style and text colour together. Taps pass the index and
 * the CategoryEntity to LobbyViewModel.onCategorySelected, unless the menu is in modal mode. The
 * title's font starts at MenuItemDefaultSize and shrinks in remembered state while the text
 * overflows.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymenu

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.LobbyViewModel
import com.velnedex.ballybet.casino.shared.util.toDisplayTitle
import com.velnedex.compose.components.renderImage
import com.velnedex.compose.theme.BallyTheme
import com.velnedex.compose.theme.Paddings
import entity.CategoryEntity
import lobbystate.LobbyMenuState

/**
 * This is the starting title size that every item's shrink loop begins from.
 */
val MenuItemDefaultSize = 10.sp

@Composable
fun MenuItem(
    state: LobbyMenuState.Content,
    inputs: LobbyViewModel,
    isModalMode: Boolean,
    currentSelectedCategoryId: Int,
    categoryEntity: CategoryEntity,
) {
    // In modal mode the clickable modifier is disabled, so taps on the circle do nothing and no
    // category change reaches the view model.
    val clickModifier = if (isModalMode)
        Modifier.clickable(enabled = false, onClick = {})
    else
        Modifier.clickable(onClick = { inputs.onCategorySelected(currentSelectedCategoryId, categoryEntity) })

    // The font size is remembered per item, so each reduction survives the recomposition it
    // triggers, and later layouts start from the smaller size.
    val textStyleState = remember { mutableStateOf(MenuItemDefaultSize) }

    val size = 55.dp

    Column(
        modifier = Modifier.width(size),
        verticalArrangement = Arrangement.spacedBy(Paddings.SmallPadding, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The background is applied after clip(CircleShape), so the RectangleShape fill is cut to
        // a circle. The click modifier comes last, so its touch area is also the clipped 55.dp
        // circle.
        Box(
            modifier = Modifier
                .size(size)
                .clip(CircleShape)
                .background(
                    if (currentSelectedCategoryId == state.selectedCategoryId)
                        BallyTheme.colors.menuItemSelectedBackground
                    else
                        BallyTheme.colors.menuItemBackground,
                    RectangleShape
                )
                .then(clickModifier),
            contentAlignment = Alignment.Center,
        ) {

            // A null image list, an empty list, or a null url on the first image all end in the ""
            // fallback passed to renderImage.
            val imageUrl = categoryEntity.images?.firstOrNull()?.url

            // The 45.dp height includes MediumPadding on every side, so the icon itself is drawn
            // smaller inside the 55.dp circle.
            renderImage(
                imageURL = imageUrl ?: "",
                modifier = Modifier
                    .height(45.dp)
                    .padding(Paddings.MediumPadding),
                scaleType = ContentScale.Fit,
                colorFilter = if (currentSelectedCategoryId == state.selectedCategoryId)
                    ColorFilter.tint(BallyTheme.colors.menuItemSelectedIcon)
                else
                    ColorFilter.tint(BallyTheme.colors.menuItemIcon)
            )
        }

        val name = categoryEntity.name
        // Line count is decided from the raw name, while the displayed text is the converted
        // title.
        val title = name.toDisplayTitle()

        // maxLines is 1 when the trimmed name has no space, for example "Slots", and 2 otherwise,
        // for example "Live Casino". Anything beyond that limit is cut with an ellipsis.
        Text(
            text = title,
            style = if (currentSelectedCategoryId == state.selectedCategoryId)
                MaterialTheme.typography.h2
            else
                MaterialTheme.typography.caption,
            fontSize = textStyleState.value,
            color =
            if (currentSelectedCategoryId == state.selectedCategoryId)
                BallyTheme.colors.menuItemSelectedText
            else
                BallyTheme.colors.menuItemText,
            maxLines = if (name.trim().split(" ").size == 1)
                1
            else
                2,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            // Shrinks the font while the title does not fit.
            onTextLayout = { textLayoutResult: TextLayoutResult ->
                if (textLayoutResult.hasVisualOverflow) {
                    // Each overflowing layout multiplies the size by 0.9, for example 10sp, then
                    // 9sp, then 8.1sp. Writing the state recomposes the Text and lays it out
                    // again, so the loop continues until the title stops overflowing.
                    textStyleState.value = textStyleState.value * 0.9f
                }
            },
        )
    }

}
