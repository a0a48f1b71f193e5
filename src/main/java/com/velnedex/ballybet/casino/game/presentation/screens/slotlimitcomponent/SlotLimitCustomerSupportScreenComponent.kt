/*
 * Draws a centered row for contacting customer support: a 24dp chat icon, an 8dp gap, then the
 * support detail rendered as HTML. linkDictionary is passed to HtmlText as its URL-title map, and
 * the colors and text size come from the app theme.
 */
package com.velnedex.ballybet.casino.game.presentation.screens.slotlimitcomponent

import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velnedex.compose.components.HtmlText
import com.velnedex.ballybet.R
import com.velnedex.compose.theme.ballyColors
import com.velnedex.compose.theme.ballyTypography

@Composable
fun CustomerSupportContact(linkDictionary: Map<String, String>) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.drawable.lgw_ic_chat_24),
            contentDescription = stringResource(R.string.lgw_web_limits_slot_name),
            modifier = Modifier.size(24.dp)
        )
        Spacer(Modifier.width(8.dp))
        // The theme color is converted to an ARGB Int and the subtitle font size to its raw Float
        // value, the forms HtmlText takes; View.TEXT_ALIGNMENT_CENTER centers the text inside its
        // view.
        HtmlText(
            html = stringResource(R.string.lgw_web_limits_slot_customerSupportDetail),
            urlTitleMap = linkDictionary,
            color = ballyColors().text.primary.toArgb(),
            textSize = ballyTypography().subtitle.fontSize.value,
            alignment = View.TEXT_ALIGNMENT_CENTER,
            )
    }
}
