/*
 * Draws a two-panel onboarding screen. The top panel layers a configured background image under a
 * centered column holding a heading, a logo and an image built from the configured name. The white
 * bottom panel shows a title and two selection buttons. All text and image addresses come from the
 * VerticalSelectionConfiguration and logoUrl arguments. The composable keeps no state of its own
 * and only reaches the view model through the two button taps.
 */
package com.velnedex.ballybet.features.onboarding.view.verticalselection

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.velnedex.ballybet.R
import com.velnedex.ballybet.features.onboarding.viewmodel.verticalselection.VerticalSelectionViewModel
import com.velnedex.compose.components.ButtonStateSelector
import com.velnedex.compose.components.renderImage
import com.velnedex.compose.theme.Paddings
import app.config.TrackingProvider as VerticalSelectionConfiguration

/**
 * inputs supplies only click handlers; nothing shown on screen is read from it.
 */
@Composable
fun VerticalSelectionScreen(
    inputs: VerticalSelectionViewModel,
    verticalSelectionConfiguration: VerticalSelectionConfiguration,
    logoUrl: String,
) {

    // The two weighted children split this column's height 0.6 to 0.4, so the top panel gets 60%
    // and the bottom 40%. The column has no size modifier, so that height comes from the parent's
    // constraints.
    Column(
        Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .weight(0.6f)
                .background(colorResource(R.color.cms_system_color_body_12))
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // Box draws its children in order, so this cropped image lies underneath and the
            // following column is painted over it.
            renderImage(
                imageURL = verticalSelectionConfiguration.backgroundImageUrl,
                modifier = Modifier.fillMaxWidth(),
                scaleType = ContentScale.Crop
            )

            // Filling the panel and padding only the top pushes the heading down from the top edge
            // while each child stays horizontally centered.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = Paddings.XLargePadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Text(
                    text = stringResource(R.string.ftue_featurelist_letswagear_gettingyou),
                    modifier = Modifier.wrapContentWidth(),
                    color = MaterialTheme.colors.primary,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.subtitle1
                )

                // The logo sits in a fixed 156 dp square and FillWidth scales it to that width,
                // keeping its aspect ratio.
                renderImage(
                    imageURL = logoUrl,
                    modifier = Modifier.size(156.dp),
                    scaleType = ContentScale.FillWidth,
                    contentDescription = "Venture logo"

                )

                // The configured name fills the "filename" placeholder of the image URL
                renderImage(
                    imageURL = verticalSelectionConfiguration.imageUrlTemplate.replace(
                        "filename",
                        verticalSelectionConfiguration.name.lowercase()
                    ), modifier = Modifier
                        .fillMaxWidth()
                        .padding(Paddings.large),
                    scaleType = ContentScale.Fit
                )

            }
        }

        Box(
            modifier = Modifier
                .weight(0.4f)
                .background(Color.White),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier
                    .padding(horizontal = Paddings.medium),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The vertical padding gives space above and below the title before the first
                // button.
                Text(
                    text = verticalSelectionConfiguration.title,
                    modifier = Modifier
                        .padding(vertical = Paddings.large),
                    fontWeight = FontWeight.Bold,
                )

                // selected is fixed at false, so the two buttons are built identically apart from
                // their text, vertical list and handler. A tap is forwarded straight to the view
                // model.
                ButtonStateSelector(
                    text = verticalSelectionConfiguration.sportsButtonText,
                    selected = false,
                    verticalsSupported = listOf("SPORTS"),
                    onClick = { inputs.onSportsSelected() }
                )
                // The Spacer has no size of its own, so its vertical padding alone sets the gap
                // between the buttons: twice Paddings.medium.
                Spacer(
                    modifier = Modifier
                        .padding(vertical = Paddings.medium)
                )
                ButtonStateSelector(
                    text = verticalSelectionConfiguration.casinoButtonText,
                    selected = false,
                    verticalsSupported = listOf("CASINO"),
                    onClick = { inputs.onCasinoSelected() }
                )
            }
        }
    }
}
