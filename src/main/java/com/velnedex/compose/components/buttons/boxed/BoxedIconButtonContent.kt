/*
 * Renders the inside of a boxed icon tile as a top-aligned, horizontally centred column. The
 * column holds an icon with extra vertical padding and a fixed size, then a title cut to one line
 * with an ellipsis. The caller supplies the title's text style. Because the function extends
 * RowScope, it can only be called inside a Row.
 */
package com.velnedex.compose.components.buttons.boxed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.velnedex.compose.theme.Paddings
import buttons.BoxedIconButtonData

/**
 * Stacks the tile's icon over its title. Icon, content description and title are resource ids
 * resolved during composition.
 */
@Composable
internal fun RowScope.BoxedIconButtonContent(
    model: BoxedIconButtonData,
    textStyle: TextStyle
) {
    // The small outer padding wraps both children, and the icon's own vertical padding adds to it,
    // so the space above the icon is the sum of the two.
    Column(
        modifier = Modifier
            .padding(Paddings.SmallPadding),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // Icon
        Icon(
            painter = painterResource(model.drawableImage),
            contentDescription = stringResource(model.contentDescription),
            modifier = Modifier
                .padding(vertical = Paddings.MediumPadding)
                .size(IconSize)
        )
        // Text
        Text(
            text = stringResource(model.title),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = textStyle
        )
    }
}
