/*
 * Lays out a header button body with an icon first, then a column holding a label and an optional
 * second line that joins a localized prefix with the subtitle. The icon tint and both text colors
 * read headerButtonContent from ballyColors(), and the text styles come from ballyTypography(), so
 * they follow the current theme.
 */
package com.velnedex.compose.components.buttons.header

import B0.TextStyle
import G0.FontWeight
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.p_2
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import com.velnedex.compose.R
import com.velnedex.compose.theme.Paddings
import com.velnedex.compose.theme.ballyColors
import com.velnedex.compose.theme.ballyTypography
import dimensions.HeaderDimens
import styles.buttonLabelLarge
import styles.subTitleCaption
import y0.stringResource
import ui.insets.D_2

@Composable
private fun D_2.NewHeaderBalanceButtonContent(
    icon: Painter,
    contentDescription: String,
    label: String,
    subtitle: String?
) {
    // HeaderDimens.contentSpacing on both sides keeps the icon apart from the button edge and the
    // text column. The chain starts from p_2.b(Modifier, 1F) instead of a bare Modifier.
    Icon(
        painter = icon,
        contentDescription = contentDescription,
        modifier = p_2.b(Modifier, 1F)
            .padding(horizontal = HeaderDimens.contentSpacing),
        tint = ballyColors().headerButtonContent,
    )

    Column {
        Text(
            text = label,
            modifier = Modifier.padding(end = HeaderDimens.contentSpacing),
            color = ballyColors().headerButtonContent,
            style = ballyTypography().buttonLabelLarge(16),
        )
        // Only a non-null subtitle adds the second line, so null gives a one-line label. An empty
        // string still renders the prefix.
        if (subtitle != null) {
            // The text is the prefix, one space, then the subtitle, so prefix P and "12.50" give
            // "P 12.50". The bottom XSmallPadding keeps the line off the edge.
            Text(
                text = "${stringResource(R.string.new_header_balance_button_subtitle)} $subtitle",
                modifier = Modifier.padding(end = HeaderDimens.contentSpacing, bottom = Paddings.XSmallPadding),
                color = ballyColors().headerButtonContent,
                style = ballyTypography().subTitleCaption(9).copy(fontWeight = FontWeight.c_4),
            )
        }
    }
}
