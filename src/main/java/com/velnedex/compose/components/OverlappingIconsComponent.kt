/*
 * Stacks two tinted icons, centred in one box. The offer background drawable is tinted with the
 * first colour. The gift drawable is tinted with the second and painted over it, because later
 * children of a Box draw on top. Both colours arrive as packed ULong values and are wrapped with
 * Color before use.
 */
package com.velnedex.compose.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.velnedex.compose.R
import com.velnedex.ballybet.features.registration.presentation.view.components.header.defaultSpacing
import com.velnedex.ballybet.features.registration.presentation.view.components.header.smallSpacing

@Composable
fun OverlappingIconsComponent(
    starColor: ULong,
    giftColor: ULong
) {
    Box(
        modifier = Modifier.size(smallSpacing),
        contentAlignment = Alignment.Center
    ) {
        // Star icon (background)
        Icon(
            painter = painterResource(id = R.drawable.ic_offer_background),
            contentDescription = "Star Icon",
            tint = Color(starColor)
        )

        // Gift icon (foreground)
        Icon(
            painter = painterResource(id = R.drawable.ic_gift_card),
            contentDescription = "Gift Icon",
            modifier = Modifier.size(defaultSpacing),
            tint = Color(giftColor)
        )
    }
}
