/*
 * Draws a single pager page as a full-width column in the given background color. The column holds
 * that page's image, fitted to its bounds and capped at 40% of the screen height. The pager
 * supplies the page index, which selects an entry in pages, so the index must lie in 0 until
 * pages.size.
 */
package com.velnedex.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import menu.PageData

class PagerPageContent(
    private val backgroundColor: Color,
    private val pages: ArrayList<PageData>,
) {
    /**
     * Reads pages[page] directly, so page 2 shows pages[2].imageUrl, and an index past the list
     * end throws IndexOutOfBoundsException.
     */
    @Composable
    operator fun invoke(scope: PagerScope, page: Int) {
        // The height cap is taken from LocalConfiguration, so on an 800dp-tall screen the image is
        // at most 320dp high.
        Column(
            modifier = Modifier
                .background(backgroundColor, RectangleShape)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Page image, at most 40% of the screen height
            renderImage(
                imageURL = pages[page].imageUrl,
                modifier = Modifier
                    .heightIn(max = (LocalConfiguration.current.screenHeightDp * 0.4).dp)
                    .fillMaxWidth(),
                scaleType = ContentScale.Fit,
                contentDescription = "Welcome Offer"
            )
        }
    }
}
