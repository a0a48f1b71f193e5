/*
 * Renders a 30dp footer row of images from the field's icon list, and when an icon is tapped it
 * passes that icon's onClickUrl to the caller's link handler.
 */
package com.velnedex.ballybet.features.registration.presentation.view.components.footer

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.velnedex.compose.components.renderImage
import com.velnedex.compose.theme.Paddings
import app.form.fields.FormField

/**
 * Opening the URL is left to onLinkClick; this composable only reports which icon's URL was
 * tapped.
 */
@Composable
internal fun RegistrationFooterComponent(
    component: FormField.FooterComponent,
    onLinkClick: (String) -> Unit,
) {
    // SpaceBetween spreads the children across the full width, so a single icon with its spacer
    // puts the icon at the start.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(30.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        component.icons.forEach { icon: FormField.FooterIcon ->
            renderImage(
                imageURL = icon.cdnImageUrl,
                modifier = Modifier.clickable { onLinkClick(icon.onClickUrl) },
                contentDescription = icon.imageDescription,
            )
            // A spacer follows every icon, including the last, so each icon adds two children for
            // SpaceBetween to distribute.
            Spacer(Modifier.padding(Paddings.SmallPadding))
        }
    }
}
