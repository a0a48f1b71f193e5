/*
 * Draws a navigation bar as one row: a home button, a scrolling strip of category tabs that takes
 * the remaining width, and a search button. InGameNavComponent reads the category state and works
 * out the selected index, using 0 when the state is not Loaded, then passes both down to the
 * strip. The strip draws nothing until the state is Loaded. Each tap ends at the view model: home
 * and search call their handlers, and a tab tap first scrolls the strip and then reports the index
 * and entity through onCategorySelected.
 */
package com.velnedex.ballybet.casino.ingamenav.presentation.screens

import section.model.InGameNavCategoryEntity
import com.velnedex.ballybet.casino.ingamenav.presentation.viewmodel.InGameNavViewModel
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import state.CategoryState
import colors.ColorTokens

/**
 * The bar over the games: home, the category tabs and search in one row.
 */
@Composable
fun InGameNavComponent(
    inputs: InGameNavViewModel,
    categoryState: CategoryState,
) {
    Row(
        modifier = Modifier.fillMaxWidth().background(ColorTokens.buttonBackground),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        HomeIconButton(
            modifier = Modifier.layoutId("homeIconButton"),
            onClick = { inputs.onHomeClick() },
        )
        // weight(1f) gives the strip whatever width the two buttons leave. The fallback index of 0
        // is never used for drawing, because TitleTabStrip returns early for any state that is not
        // Loaded.
        TitleTabStrip(
            modifier = Modifier.layoutId("titleTabStrip").weight(1f),
            viewModel = inputs,
            tabState = categoryState,
            selectedIndex = (categoryState as? CategoryState.Loaded)?.selectedIndex ?: 0,
        )
        SearchIconButton(
            modifier = Modifier.layoutId("searchIconButton"),
            onClick = { inputs.onSearchClick() },
        )
    }
}

/**
 * Home button with only its top end corner rounded.
 */
@Composable
private fun HomeIconButton(
    modifier: Modifier,
    onClick: () -> Unit,
) {
    // Only the corner next to the tab strip is rounded; SearchIconButton uses the mirror of this
    // shape.
    val shape = RoundedCornerShape(
        topStart = 0.dp,
        topEnd = iconButtonCornerRadius,
        bottomEnd = 0.dp,
        bottomStart = 0.dp,
    )

    val colors = ButtonDefaults.buttonColors(
        backgroundColor = ColorTokens.buttonBackground,
        contentColor = ColorTokens.foreground,
    )

    // Zero elevation and the Row's own background colour make the button sit flush with the bar
    // instead of standing out from it.
    Button(
        onClick = onClick,
        modifier = modifier,
        elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
        shape = shape,
        colors = colors,
        content = { Icon(imageVector = Icons.Filled.Home, contentDescription = null) },
    )
}

/**
 * Search button with only its top start corner rounded.
 */
@Composable
private fun SearchIconButton(
    modifier: Modifier,
    onClick: () -> Unit,
) {
    val shape = RoundedCornerShape(
        topStart = iconButtonCornerRadius,
        topEnd = 0.dp,
        bottomEnd = 0.dp,
        bottomStart = 0.dp,
    )

    val colors = ButtonDefaults.buttonColors(
        backgroundColor = ColorTokens.buttonBackground,
        contentColor = ColorTokens.foreground,
    )

    Button(
        onClick = onClick,
        modifier = modifier,
        elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
        shape = shape,
        colors = colors,
        content = { Icon(imageVector = Icons.Filled.Search, contentDescription = null) },
    )
}

/**
 * A single tab: its title with an indicator line underneath.
 */
@Composable
private fun TabStripItem(
    tab: InGameNavCategoryEntity,
    index: Int,
    tabState: CategoryState.Loaded,
    viewModel: InGameNavViewModel,
    onClick: () -> Unit,
) {
    // Remembered state, written by the layout callback and read while drawing the indicator, so
    // it survives recomposition and a new width redraws it.
    var itemWidth by remember { mutableIntStateOf(0) }

    // The whole Column is clickable, so a tap on the title or on the indicator area selects the
    // tab. onGloballyPositioned records the width again after every layout pass.
    Column(
        modifier = Modifier
            .wrapContentSize()
            .onGloballyPositioned { itemWidth = it.size.width }
            .clickable {
                // onClick runs first and may start the scroll animation. The view model is told
                // about the selection afterwards.
                onClick()
                viewModel.onCategorySelected(index, tab)
            },
        horizontalAlignment = Alignment.Start,
    ) {
        // The same value sets both the text padding and the indicator height. For example, if
        // tabStripSpacing is 4.dp, the text gets 8.dp of padding and the bar is 8.dp tall.
        val itemPadding = tabStripSpacing * 2
        Text(
            text = tab.title,
            modifier = Modifier.padding(start = itemPadding, top = itemPadding, end = itemPadding, bottom = 0.dp),
            color = ColorTokens.foreground,
            fontSize = tabStripFontSize,
            maxLines = 1,
        )
        Canvas(
            modifier = Modifier
                .fillMaxWidth()
                .height(itemPadding),
        ) {
            // The highlight checks the selectedIndex held in the Loaded state, not the
            // selectedIndex parameter of TitleTabStrip.
            if (tabState.selectedIndex == index) {
                // itemWidth is the Column's measured width in pixels from the last layout pass.
                // Before the first layout it is 0, so the indicator has no width until then.
                drawRect(color = ColorTokens.foreground, size = Size(itemWidth.toFloat(), size.height))
            }
        }
    }
}

/**
 * Horizontally scrolling strip of category tabs, shown only once the categories are loaded.
 */
@Composable
private fun TitleTabStrip(
    modifier: Modifier,
    viewModel: InGameNavViewModel,
    tabState: CategoryState,
    selectedIndex: Int,
) {
    // This returns before any remember call. When the state becomes Loaded again, a new list state
    // is created, so the strip starts scrolled back at the first tab.
    if (tabState !is CategoryState.Loaded) return

    val listState = rememberLazyListState()
    val tabs = tabState.categories
    // The scope belongs to this composable, so a running scroll animation is cancelled when the
    // strip leaves composition.
    val scope = rememberCoroutineScope()

    LazyRow(
        modifier = modifier
            .wrapContentSize(Alignment.Center),
        state = listState,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        itemsIndexed(tabs) { index, tab ->
            TabStripItem(
                tab = tab,
                index = index,
                tabState = tabState,
                viewModel = viewModel,
                onClick = {
                    if (index != selectedIndex) {
                        // If tab 3 is tapped while selectedIndex is 0, the list animates until tab
                        // 3 is the first visible item, as far as the list can scroll. Tapping the
                        // tab that is already selected does not scroll.
                        scope.launch { listState.animateScrollToItem(index) }
                    }
                },
            )
        }
    }
}

/**
 * Fills a rectangle of the given width in pixels and the canvas's full height with the button
 * background colour. The draw lambda is remembered with width as its key, so a new lambda is built
 * only when the width changes.
 */
@Composable
private fun TitleTabStripBackground(
    modifier: Modifier,
    width: Float,
) {
    Canvas(
        modifier = modifier,
        onDraw = remember(width) {
            {
                // Draw background
                drawRect(color = ColorTokens.buttonBackground, size = Size(width, size.height))
            }
        },
    )
}
