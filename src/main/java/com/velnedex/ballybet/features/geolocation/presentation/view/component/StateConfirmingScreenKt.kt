/*
 * Two Compose screens for the geolocation state check: a loading view with a spinner, and a
 * confirm view that shows the detected state with one button to confirm it and one to pick
 * another. Both stack a dimmed upper box, with the background drawable drawn behind a centered
 * column of title and logo, above a lower area. The loading screen uses only logoUrl. The confirm
 * screen also reads text and asset URLs from the view model's configuration settings and sends
 * button clicks back through confirmState and changeState. Neither function holds state of its
 * own, so each recomposes purely from its parameters.
 */
package com.velnedex.ballybet.features.geolocation.presentation.view.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.velnedex.ballybet.R
import com.velnedex.ballybet.features.geolocation.presentation.viewmodel.StateConfirmingViewModel
import com.velnedex.ballybet.features.geolocation_contract.models.GeoState
import com.velnedex.compose.components.renderImage
import com.velnedex.ballybet.features.geolocation.presentation.viewmodel.getGeolocationConfig
import com.velnedex.compose.components.buttons.defaults.PrimaryButton
import com.velnedex.compose.components.buttons.defaults.SecondaryButton
import com.velnedex.compose.theme.Paddings
import palette.AppPalette

/**
 * Loading variant with no buttons, so it never calls into a view model; the title, the logo loaded
 * from logoUrl and an indeterminate spinner are shown over the background image.
 */
@Composable
fun StateConfirmingLoadingScreen(
    logoUrl: String
) {
    Column {
        // Box draws its children in order, so the image emitted first lies behind the text column;
        // the 0.6 alpha dims the whole box, text and spinner included.
        Box(
            modifier = Modifier
                .alpha(0.6f)
                .padding()
        ) {
            // FillBounds stretches the drawable to the box on both axes without keeping its aspect
            // ratio.
            Image(
                painter = painterResource(R.drawable.geo_state_background),
                contentDescription = stringResource(R.string.geo_inline_alt),
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )
            Column(
                modifier = Modifier.fillMaxWidth().padding(Paddings.MediumPadding),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    modifier = Modifier.wrapContentSize(),
                    text = stringResource(R.string.geo_confirm_location_title),
                    style = MaterialTheme.typography.h5,
                    color = MaterialTheme.colors.primary,
                    textAlign = TextAlign.Center
                )

                renderImage(
                    modifier = Modifier.size(156.dp),
                    imageURL = logoUrl,
                    scaleType = ContentScale.FillWidth,
                    contentDescription = stringResource(R.string.branding_header_alt),
                )

                CircularProgressIndicator(
                    modifier = Modifier.padding(top = Paddings.MediumPadding),
                    color = MaterialTheme.colors.primary
                )
            }
        }
        // Mask strip fills the space left below the upper box with the palette mask color at 40%
        // opacity.
        Box(
            modifier = Modifier
                .alpha(0.4f)
                .background(color = AppPalette.primaryMaskColor)
                .fillMaxSize()
        )
    }
}

/**
 * Confirm variant: userState feeds the warning image name and the primary button label, and is
 * passed unchanged to the view model on either click.
 */
@Composable
fun StateConfirmingScreen(
    userState: GeoState,
    viewModelInputs: StateConfirmingViewModel,
    logoUrl: String
) {
    // The mask color painted here sits behind both boxes, so it shows through wherever their alpha
    // makes content translucent.
    Column(
        modifier = Modifier.background(color = AppPalette.primaryMaskColor)
    ) {
        Box(
            modifier = Modifier
                .alpha(0.6f)
        ) {
            // Crop keeps the aspect ratio and cuts off overflow, unlike the FillBounds stretch on
            // the loading screen.
            Image(
                painter = painterResource(R.drawable.geo_state_background),
                contentDescription = stringResource(R.string.geo_confirm_location_title),
                modifier = Modifier.align(Alignment.Center).fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // The third image's URL is built from the state name: a name such as "New York"
            // becomes "new_york", and String.replace substitutes it for every occurrence of the
            // placeholder in the URL.
            Column(
                modifier = Modifier.fillMaxWidth().padding(Paddings.XLargePadding),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    modifier = Modifier.wrapContentSize(),
                    text = stringResource(R.string.geo_confirm_location_title),
                    style = MaterialTheme.typography.h5,
                    color = MaterialTheme.colors.primary,
                    textAlign = TextAlign.Center
                )

                // size comes before padding, so the bottom padding is taken from inside the 156 dp
                // square rather than added beneath it.
                renderImage(
                    modifier = Modifier.size(156.dp).padding(bottom = Paddings.MediumPadding),
                    imageURL = logoUrl,
                    scaleType = ContentScale.FillWidth,
                    contentDescription = stringResource(R.string.branding_header_alt),
                )

                // The asset URL holds a "filename" placeholder that is replaced by the state's image name
                renderImage(
                    modifier = Modifier.padding(top = Paddings.XSmallPadding, bottom = Paddings.XSmallPadding),
                    imageURL = viewModelInputs.configurationSettings.getGeolocationConfig().getStateWarningAssetURL()
                        .replace("filename", userState.name.replace(' ', '_').lowercase()),
                    scaleType = ContentScale.Fit,
                    contentDescription = stringResource(R.string.geo_confirm_location_title),
                )
            }
        }
        // The 0.4 alpha covers the icon, the text and both buttons, so the buttons are drawn
        // dimmed as well.
        Box(
            modifier = Modifier.alpha(0.4f),
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    modifier = Modifier.wrapContentSize().padding(top = Paddings.XLargePadding, bottom = Paddings.SmallPadding),
                    painter = painterResource(R.drawable.ic_geo_location),
                    contentDescription = "location",
                    contentScale = ContentScale.Crop
                )
                Text(
                    modifier = Modifier
                        .padding(bottom = Paddings.SmallPadding)
                        .padding(horizontal = Paddings.SmallPadding),
                    text = viewModelInputs.configurationSettings.getGeolocationConfig().getGeoAssetURL(),
                    style = MaterialTheme.typography.subtitle1,
                    color = MaterialTheme.colors.onSecondary,
                    textAlign = TextAlign.Center
                )
            }
            // This inner box fills the lower box and aligns its content to BottomCenter, so the
            // buttons sit at the bottom and can overlap the column above within the same Box.
            Box(
                modifier = Modifier
                    .fillMaxSize(),
                contentAlignment = Alignment.BottomCenter
            ) {
                Column {
                    // The label appends the state name directly to the configured string with no
                    // separator; clicking confirms the shown state and passes null as the second
                    // argument.
                    PrimaryButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = Paddings.XLargePadding)
                            .padding(bottom = Paddings.SmallPadding),
                        text = viewModelInputs.configurationSettings.getGeolocationConfig().getMoveToStateAssetURL() + userState.name,
                        onClick = {
                            viewModelInputs.confirmState(userState, null)
                        }
                    )

                    // Passes onStateChange = false together with the current state; this screen
                    // does not change the state itself, and whatever follows is left to
                    // changeState.
                    SecondaryButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = Paddings.XLargePadding)
                            .padding(bottom = Paddings.XLargePadding),
                        onClick = {
                            viewModelInputs.changeState(onStateChange = false, userState)
                        },
                        text = viewModelInputs.configurationSettings.getGeolocationConfig().getChangeStateManuallyTitle(),
                    )
                }
            }
        }
    }
}
