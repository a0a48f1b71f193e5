/*
 * Shows a full-screen error view: a close button pinned to the top-right corner over a centered
 * column holding a logo, an uppercase title, body text and a full-width primary button. It keeps
 * no state of its own. The close button calls onClosePressedCallback and the primary button calls
 * retryCallback, so the caller decides what each one does. The title is drawn through
 * TitleComponent, and the other pieces use Material components with shared theme colors,
 * typography and paddings.
 */
package com.velnedex.ballybet.features.geolocation.presentation.view.component.dowloadpartnerappcomponents

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.velnedex.ballybet.R
import com.velnedex.compose.components.buttons.defaults.CloseButtonComponent
import com.velnedex.compose.components.buttons.defaults.PrimaryButton
import com.velnedex.compose.theme.Paddings
import com.velnedex.compose.theme.ballyColors
import com.velnedex.compose.theme.ballyTypography

@Composable
fun DownloadPartnerAppErrorComponent(onClosePressedCallback: () -> Unit, retryCallback: () -> Unit) {
    // The Box fills the screen with the theme background, so the close button and the column can
    // overlap inside it; children sit top-start unless they set their own alignment, as the close
    // button does.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = ballyColors.materialColors.background,
                shape = RectangleShape
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // Its contentColor is the same background color that the Box paints behind it.
        CloseButtonComponent(
            // Keeps the close button drawn above the column content
            modifier = Modifier
                .zIndex(1f)
                .align(Alignment.TopEnd)
                .padding(Paddings.MediumPadding)
                .size(30.dp),
            onClick = onClosePressedCallback,
            contentColor = ballyColors.materialColors.background,
        )

        // The column also fills the whole Box and shares that space with the close button.
        // spacedBy puts XLargePadding between each pair of children, and only horizontal padding
        // is applied, so the logo starts at the top edge.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    horizontal = Paddings.LargePadding
                ),
            verticalArrangement = Arrangement.spacedBy(Paddings.XLargePadding),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(R.drawable.logo_with_border),
                contentDescription = stringResource(R.string.decline_button_acc_label),
            )
            // Kotlin's uppercase() uses the root locale, so the title shows in capitals however
            // the string resource is cased.
            TitleComponent(
                text = stringResource(R.string.moments_before_you_join_sb_description).uppercase(),
                color = ballyColors.materialColors.onBackground,
                style = ballyTypography.subtitle
            )
            Text(
                text = stringResource(R.string.moments_before_you_join_sb_subtitle),
                modifier = Modifier
                    .fillMaxWidth(),
                color = ballyColors.materialColors.onBackground,
                textAlign = TextAlign.Center,
                style = ballyTypography.body
            )
            // A tap passes straight to retryCallback with no arguments.
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth(),
                text = stringResource(R.string.moments_before_you_join_sb_dowload_btn_title),
                backgroundColor = ballyColors.primaryButtonBackground,
                onClick = retryCallback,
            )
        }
    }
}
