/*
 * Renders a rounded growl card from a SportsBadgeAndGrowlConfig: a top row with the description
 * text in bold and a close button, followed by the title text underneath. The three text and
 * background colours come from hex strings in the configuration and fall back to theme colours
 * when null. The only interaction is the close box, which calls the caller's lambda.
 */
package com.velnedex.ballybet.ui.features.casino.growl

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.velnedex.ballybet.R
import com.velnedex.compose.theme.Paddings
import com.velnedex.compose.theme.ballyColors
import com.velnedex.ballybet.core.managers.configuration.models.SportsBadgeAndGrowlConfig as GrowlConfiguration

@Composable
fun GrowlBodyComponent(growlConfiguration: GrowlConfiguration,
                       closeClicked: () -> Unit) {
    // A null configured colour falls back to the theme, but a non-null string is passed straight
    // to parseColor, which throws IllegalArgumentException if it cannot parse it.
    val backgroundColor = growlConfiguration.growlBackgroundColor?.let { Color(android.graphics.Color.parseColor(it)) }
        ?: ballyColors().growlBackground
    val titleTextColor = growlConfiguration.growlTitleColor?.let { Color(android.graphics.Color.parseColor(it)) }
        ?: ballyColors().growlTitle
    val bodyTextColor = growlConfiguration.growlDescriptionColor?.let { Color(android.graphics.Color.parseColor(it))  }
        ?: ballyColors().palette.foreground

    Column(modifier = Modifier.background(color = backgroundColor,
        shape = RoundedCornerShape(Paddings.small)).padding(start = Paddings.medium)) {
        Row {
            // The first row shows growlDescription in bold, and a null description renders as an
            // empty string.
            Text(
                modifier = Modifier
                    .padding(top = Paddings.medium),
                text = growlConfiguration.growlDescription ?: "",
                color = bodyTextColor,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.subtitle2
            )
            // The weighted spacer takes all leftover row width, pushing the close box to the row's
            // right end.
            Spacer(modifier = Modifier.weight(1f))
            // clickable is applied before padding, so the tap target includes the padding around
            // the small icon and not just the icon itself.
            Box(Modifier.clickable {
                closeClicked.invoke()
            }.padding(Paddings.medium), contentAlignment = Alignment.CenterEnd){
            Icon(
                painter = painterResource(id = R.drawable.close_icon_redesign),
                contentDescription = stringResource(id = R.string.accessibility_close_icon_label),
                modifier = Modifier.size(Paddings.medium),
                tint = ballyColors().palette.foreground
            )
        }
        }
        // The title sits under the row with extra bottom padding, and a null title renders as an
        // empty string.
        Text(
            modifier = Modifier
                .padding(top = Paddings.small, end = Paddings.small, bottom = Paddings.medium),
            text = growlConfiguration.growlTitle ?: "",
            color = titleTextColor,
            style = MaterialTheme.typography.subtitle2
        )
    }
}
