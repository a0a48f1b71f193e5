/*
 * Builds a bottom-sheet style menu. SoldaVanMenu stacks a transparent spacer, the rounded header
 * from MenuItem and a scrolling body in the primary color that hosts menuContent. MenuItem draws
 * the drag handle and, only for non-blank text, a clickable image loaded from that text at the
 * row's end. The onClick callback passes unchanged from SoldaVanMenu to that image.
 */
package com.velnedex.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.unit.dp
import com.velnedex.compose.components.bottomsheet.DragHandle as BottomSheetHandle
import com.velnedex.compose.theme.Paddings
import rf.menuBackground

val LargePadding = 24.dp
/**
 * Rounds only the header's top corners, so the header joins the flat-edged body below it.
 */
val CornerRadius = 12.dp
/**
 * Used as the width and height of the header image (a 32dp square), not as padding.
 */
val ItemPadding = 32.dp

/**
 * Header of the menu: the sheet handle and, when [text] is not blank, a clickable image.
 */
@Composable
fun MenuItem(
    text: String?,
    onClick: () -> Unit
) {
    // The clip comes before the background, so the fill follows the rounded top corners instead of
    // a plain rectangle.
    Column(
        modifier = Modifier.clip(RoundedCornerShape(topStart = CornerRadius, topEnd = CornerRadius))
            .background(menuBackground())
            .padding(top = Paddings.header)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        BottomSheetHandle()
        Paddings.CustomPadding(menuBackground())
        // Null, empty or whitespace-only text skips the whole image row; for example, "  " leaves
        // only the handle and the spacer.
        text?.takeIf { it.isNotBlank() }?.let {
            Row(
                modifier = Modifier.fillMaxWidth(1f)
                    .padding(end = Paddings.header),
                horizontalArrangement = Arrangement.End
            ) {
                // The text itself is the image URL, and the click area is only the 32dp image.
                renderImage(
                    imageURL = it,
                    modifier = Modifier.size(ItemPadding).clickable { onClick() },
                    alignment = Alignment.CenterEnd,
                    shimmerColor = null
                )
            }
        }
    }
}

@Composable
fun SoldaVanMenu(
    text: String?,
    onClick: () -> Unit,
    menuContent: @Composable () -> Unit
) {
    // Lets nested scrolling inside the menu cooperate with the hosting View.
    Column(
        modifier = Modifier.nestedScroll(rememberNestedScrollInteropConnection())
    ) {
        Paddings.CustomPadding(Color.Transparent)
        MenuItem(text = text, onClick = onClick)
        // The body fills the remaining space and scrolls apart from the header, so long
        // menuContent never moves the handle.
        Column(
            modifier = Modifier
                .fillMaxSize(1f)
                .background(MaterialTheme.colors.primary, RectangleShape)
                .verticalScroll(rememberScrollState())
        ) {
            menuContent()
        }
    }
}
