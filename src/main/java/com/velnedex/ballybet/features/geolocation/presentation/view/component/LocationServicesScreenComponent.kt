/*
 * Renders a screen asking the user to enable location services, built from a nullable
 * ShareLocationUiState. LocationServicesScreenComponent fills a themed background box and centers
 * the prompt in it: an icon badge, a title, details text and a settings button. It then emits a
 * second full-size box with logos anchored at the bottom. When the state is null, neither the
 * prompt nor the logos are drawn, leaving only the background. All text and image URLs come from
 * locationContent; clicks go either to the settings callback or, in debug mode, straight to the
 * view model.
 */
package com.velnedex.ballybet.features.geolocation.presentation.view.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.state.ShareLocationUiState
import com.velnedex.ballybet.features.geolocation.presentation.viewmodel.GeoVerificationViewModel
import com.velnedex.compose.components.buttons.defaults.PrimaryButton
import com.velnedex.compose.components.renderImage
import com.velnedex.compose.theme.Paddings
import com.velnedex.compose.theme.ballyColors
import com.velnedex.compose.theme.ballyTypography

/**
 * Draws the centered prompt column; it takes a non-null state, so the caller must check for null
 * before calling it.
 */
@Composable
private fun EnableLocationServicesComponent(
    shareLocationUiState: ShareLocationUiState,
    model: GeoVerificationViewModel,
    openAppSettings: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The locationContent is read once here and supplies the icon URL, both texts and the
        // action button label below.
        val content = shareLocationUiState.locationContent

        // Round tinted icon badge
        Column(
            modifier = Modifier
                .height(90.dp)
                .width(90.dp)
                .padding(Paddings.LargePadding)
                .clip(CircleShape)
                .background(ballyColors().primaryButtonBackground),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon is drawn only when locationIconUrl is non-null, otherwise the badge stays
            // an empty tinted circle; padding comes before clip and background, so the coloured
            // circle is inset from the 90dp square by LargePadding on each side.
            content.locationIconUrl?.let { renderImage(
                imageURL = it,
                modifier = Modifier.height(25.dp).width(22.5.dp),
                contentDescription = stringResource(2131952029),
                colorFilter = ColorFilter.tint(ballyColors().accent)
            ) }
        }

        Text(
            text = content.title,
            modifier = Modifier.padding(Paddings.SmallPadding),
            style = ballyTypography().title,
            fontSize = 24.sp,
            color = ballyColors().text.primary,
            textAlign = TextAlign.Center
        )

        Text(
            text = content.details,
            modifier = Modifier.padding(horizontal = Paddings.XLargePadding, vertical = Paddings.SmallPadding),
            style = ballyTypography().body,
            color = ballyColors().text.primary,
            textAlign = TextAlign.Center
        )

        // The debug-only button skips the settings flow and starts geofencing directly through the
        // view model.
        if (shareLocationUiState.showDebugInfo) {
            PrimaryButton(
                text = stringResource(2131952302),
                textStyle = ballyTypography().button,
                modifier = Modifier.fillMaxWidth().padding(Paddings.LargePadding),
                backgroundColor = ballyColors().primaryButtonBackground,
                onClick = { model.startGeofencing() }
            )
        }

        // This is the main action: its label comes from the content, and the click is passed to
        // openAppSettings unchanged.
        PrimaryButton(
            textStyle = ballyTypography().button,
            modifier = Modifier.fillMaxWidth().padding(Paddings.LargePadding),
            backgroundColor = ballyColors().primaryButtonBackground,
            text = content.actionTitle,
            onClick = openAppSettings
        )
    }
}

/**
 * This is the public entry point; it passes the view model and settings callback to the prompt and
 * gives the state to the logo area.
 */
@Composable
fun LocationServicesScreenComponent(
    shareLocationUiState: ShareLocationUiState?,
    viewModelInputs: GeoVerificationViewModel,
    onSettingsClick: () -> Unit
) {
    Box(
        modifier = Modifier.fillMaxSize().background(ballyColors().palette.background),
        contentAlignment = Alignment.Center
    ) {
        // The return@Box leaves only the Box content lambda, so the background box is still drawn,
        // just empty.
        if (shareLocationUiState == null) {
            return@Box
        }
        EnableLocationServicesComponent(shareLocationUiState, viewModelInputs, onSettingsClick)
    }
    // This second check is needed because the earlier return@Box does not leave the function;
    // without it the logo component would be called with null.
    if (shareLocationUiState == null) {
        return
    }
    VentureAndComplianceLogoComponent(shareLocationUiState)
}

/**
 * Places the main logo and an optional compliance icon in a column anchored to the bottom center,
 * with vertical LargePadding.
 */
@Composable
private fun VentureAndComplianceLogoComponent(shareLocationUiState: ShareLocationUiState) {
    Box(
        modifier = Modifier.padding(vertical = Paddings.LargePadding).fillMaxSize(),
        contentAlignment = Alignment.BottomCenter
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            val content = shareLocationUiState.locationContent
            // The main logo is capped at 156dp wide and 110dp high, and ContentScale.Inside only
            // scales it down, never up.
            content.logoUrl?.let { renderImage(
                imageURL = it,
                contentDescription = stringResource(2131952425),
                scaleType = ContentScale.Inside,
                modifier = Modifier.width(156.dp).heightIn(max = 110.dp)
            ) }

            // The compliance logo is optional
            val logoUrl = content.additionalIconUrl ?: return@Column

            // This image is reached only when additionalIconUrl is non-null, because the elvis
            // return above leaves the column early. It sits below the main logo at 45dp height
            // with MediumPadding.
            renderImage(
                imageURL = logoUrl,
                modifier = Modifier.height(45.dp).padding(Paddings.MediumPadding),
                scaleType = ContentScale.Fit,
                contentDescription = stringResource(2131951652)
            )
        }
    }
}
