/*
 * Renders the full-screen location-sharing prompt from a ShareLocationUiState, splitting the
 * screen into a header that takes 60% of the height and a details area that takes 40%. Each
 * optional image URL in locationContent draws its image only when it is non-null; otherwise that
 * image is left out of the layout. Clicks go back to the GeoVerificationViewModel through the
 * values that ShareLocationUpdateErrorStateAction and ShareLocationStartGeofencingAction build
 * from it. The screen keeps no state of its own and reads everything from data on each
 * recomposition.
 */
package com.velnedex.ballybet.features.geolocation.presentation.view.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.velnedex.ballybet.R
import com.velnedex.ballybet.features.geolocation.presentation.viewmodel.GeoVerificationViewModel
import com.velnedex.compose.components.HtmlText
import com.velnedex.compose.components.buttons.defaults.PrimaryButton
import com.velnedex.compose.components.renderImage
import com.velnedex.compose.theme.Paddings
import com.velnedex.compose.theme.ballyColors
import app.ui.state.ShareLocationUiState

/**
 * Stateless composable: what it shows depends only on data, and input is passed on to
 * viewModelInputs.
 */
@Composable
public fun ShareLocationScreen(
    data: ShareLocationUiState,
    viewModelInputs: GeoVerificationViewModel
) {
    // The action check is an exact, case-sensitive match on the button label. For example, with no
    // full-screen URL and actionTitle "OPEN SETTINGS" the header uses the error colour, while
    // "Open Settings" falls through to primary.
    val locationContent = data.locationContent;
    // Header background: none over a background image, otherwise depends on the action shown
    val contentColor =
            if (locationContent.fullScreenBackgroundUrl != null) Color.Transparent
            else if (locationContent.actionTitle == "OPEN SETTINGS") MaterialTheme.colors.error
            else MaterialTheme.colors.primary;

    // The Box stacks its children, so the full-screen image is drawn first and the Column paints
    // over it. That is why the header colour above is Transparent when such an image exists.
    Box(Modifier.fillMaxSize()) {
        // 1. Background Image (Conditional)
        locationContent.fullScreenBackgroundUrl?.let {
            // Crop scales the image to cover the whole screen, trimming whatever overflows.
            renderImage(imageURL = it, modifier = Modifier.fillMaxSize(), scaleType = ContentScale.Crop);
        }

        // 2. Main Container Column
        Column {
            // Header Box with Logo and Status Icon
            Box(Modifier.weight(0.6f).background(contentColor), contentAlignment = Alignment.TopCenter) {
                // These children are drawn in order inside the header Box, so this logo image sits
                // beneath the status icon and the title column that follow it.
                locationContent.backgroundUrl?.let {
                    renderImage(imageURL = it, modifier = Modifier.fillMaxSize(), scaleType = ContentScale.FillHeight, contentDescription = "Background Logo");
                }

                // Status Icon
                locationContent.topImageUrl?.let {
                    // No modifier is given, so the status icon takes its own size and is placed by
                    // the Box's TopCenter alignment.
                    renderImage(imageURL = it, scaleType = ContentScale.Fit);
                }

                // Title and Main Icon
                Column(
                        modifier = Modifier.fillMaxWidth().padding(top = Paddings.XXLargePadding).align(Alignment.TopCenter),
                        verticalArrangement = Arrangement.spacedBy(Paddings.xLargePadding),
                        horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The title colour is fixed to white rather than taken from the theme, in both
                    // the coloured and the transparent header.
                    Text(
                            text = locationContent.title,
                            color = Color.White,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.h5
                    );
                    // The icon is 156dp wide and at most 110dp tall. ContentScale.Inside only
                    // shrinks an image that is larger than this box and never enlarges a smaller
                    // one.
                    locationContent.locationIconUrl?.let {
                        renderImage(
                                imageURL = it,
                                modifier = Modifier.width(156.dp).heightIn(max = 110.dp),
                                scaleType = ContentScale.Inside,
                                contentDescription = stringResource(R.string.share_my_location_icon_description)
                        );
                    }
                }
            }

            // 3. Details Section
            Row(Modifier.weight(0.4f).fillMaxWidth()) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // Watermark tinted with the theme text colour
                    locationContent.logoUrl?.let {
                        // Padding is applied after height, so it fits inside the 60dp. The image
                        // is left with 60dp minus the large top and medium bottom paddings.
                        renderImage(
                                imageURL = it,
                                modifier = Modifier.height(60.dp).padding(top = Paddings.LargePadding, bottom = Paddings.MediumPadding),
                                scaleType = ContentScale.Fit,
                                colorFilter = ColorFilter.tint(ballyColors.text.primary, BlendMode.SrcIn)
                        );
                    }

                    // The details string is rendered as HTML. The theme colour is passed as an
                    // ARGB int, and maxHeight caps the block at 85dp including its padding, since
                    // the padding comes after sizeIn.
                    HtmlText(
                            modifier = Modifier.sizeIn(maxHeight = 85.dp).padding(start = Paddings.xLargePadding, top = Paddings.LargePadding, end = Paddings.xLargePadding),
                            html = locationContent.details,
                            color = ballyColors.text.primary.toArgb(),
                            textSize = 16f,
                            alignment = 4
                    );

                    // 4. Action Buttons Section
                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
                        // fillMaxSize with BottomCenter alignment pushes this button column to the
                        // bottom of whatever space the 40% details row has left.
                        Column {
                            // The extra button appears only when showDebugInfo is true. Its click
                            // goes to the geofencing action rather than the error-state one.
                            if (data.showDebugInfo) {
                                PrimaryButton(
                                        modifier = Modifier.fillMaxWidth().padding(start = Paddings.xLargePadding, end = Paddings.xLargePadding),
                                        text = stringResource(2131952302),
                                        backgroundColor = ballyColors.primaryButtonBackground,
                                        onClick = ShareLocationStartGeofencingAction(viewModelInputs)
                                );
                            }
                            // This button is always shown, and its label comes from actionTitle,
                            // the same value that chooses the header colour above.
                            PrimaryButton(
                                    modifier = Modifier.fillMaxWidth().padding(
                                            start = Paddings.xLargePadding,
                                            top = Paddings.xLargePadding,
                                            end = Paddings.xLargePadding,
                                            bottom = Paddings.LargePadding
                                    ),
                                    text = locationContent.actionTitle,
                                    backgroundColor = ballyColors.primaryButtonBackground,
                                    onClick = ShareLocationUpdateErrorStateAction(viewModelInputs)
                            );
                            // The icon fills a row 45dp tall. Because the padding is applied after
                            // the height, the top padding is taken from those 45dp.
                            locationContent.additionalIconUrl?.let {
                                Row(Modifier.height(45.dp).align(Alignment.CenterHorizontally).padding(top = Paddings.MediumPadding)) {
                                    renderImage(
                                            imageURL = it,
                                            modifier = Modifier.fillMaxSize(),
                                            scaleType = ContentScale.Fit,
                                            contentDescription = stringResource(R.string.current_location_icon_description)
                                    );
                                }
                            }

                            // 5. Bottom spacing
                            Spacer(Modifier.height(25.dp));
                        }
                    }
                }
            }
        }
    }
}
