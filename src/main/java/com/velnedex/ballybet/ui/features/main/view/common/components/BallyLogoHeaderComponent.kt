/*
 * Draws a navigation header row. With a non-blank title it shows a back icon and a title whose
 * font shrinks until it fits; otherwise it shows the logo image. Taps on the icon are reported to
 * navListener as BACK and taps on the logo as LOGO, and a null listener ignores them.
 */
package com.velnedex.ballybet.ui.features.main.view.common.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.TextUnit
import com.velnedex.ballybet.ui.features.main.view.common.NavHeaderView
import com.velnedex.compose.components.renderImage
import com.velnedex.compose.theme.Paddings
import typography.FontSizes

@Composable
fun BallyLogoHeaderComponent(
    modifier: Modifier,
    logoImage: String,
    navListener: NavHeaderView.ActionListener?,
    title: CharSequence?,
) {
    // Null, empty and whitespace-only titles all take the logo branch.
    if (!title.isNullOrBlank()) {
        // Remembered inside this branch: a new non-blank title keeps the shrunk size and stays
        // visible; a blank title drops them, so the next title starts at full size and hidden.
        val readyToDraw = remember { mutableStateOf(false) }
        // Starts at the theme's nav header size; onTextLayout below lowers it, and each change
        // triggers another layout pass.
        val fontSize = remember { mutableStateOf(FontSizes.navHeaderTitle) }
        Row(modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            // The painter and description come from fixed resource ids; the end padding and click
            // handler apply to the icon alone.
            Icon(
                painter = painterResource(2131231029),
                contentDescription = stringResource(2131951668),
                modifier = Modifier.padding(end = Paddings.mediumPadding)
                    .clickable { navListener?.onAction(NavHeaderView.ActionType.BACK) },
                tint = MaterialTheme.colors.onPrimary,
            )
            // The title stays invisible until its font size fits the available width.
            Text(
                text = title.toString(),
                modifier = Modifier.drawWithContent { if (readyToDraw.value) drawContent() },
                color = MaterialTheme.colors.onPrimary,
                fontSize = fontSize.value,
                onTextLayout = { result ->
                    // Shrinks the font by 10% on every layout pass while the text overflows.
                    if (result.size.width < result.multiParagraph.width) {
                        // Example: an 18sp font that overflows becomes 16.2sp, then 14.58sp, and
                        // so on until the laid-out width covers the text; the unit type is carried
                        // over unchanged.
                        val size = fontSize.value
                        fontSize.value = TextUnit(size.value * 0.9f, size.type)
                    } else {
                        // Nothing here clears this flag, so later overflow still shrinks the font
                        // while the title stays drawn.
                        readyToDraw.value = true
                    }
                },
            )
        }
    } else {
        // The logo uses the passed modifier, aligned to the start, with the same end padding as
        // the back icon.
        renderImage(
            logoImage,
            modifier.padding(end = Paddings.mediumPadding).clickable {
                navListener?.onAction(NavHeaderView.ActionType.LOGO)
            },
            alignment = Alignment.CenterStart,
        )
    }
}
