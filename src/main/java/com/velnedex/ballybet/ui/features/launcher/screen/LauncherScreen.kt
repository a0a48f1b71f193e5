/*
 * Draws the launcher's loading screen as one full-size column on the splash background colour. The
 * logo is loaded from its URL, and a white spinner appears below it only when showVerticalSplash
 * is false.
 */
package com.velnedex.ballybet.ui.features.launcher.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.velnedex.ballybet.R
import com.velnedex.compose.components.renderImage

/**
 * The launcher's loading screen: the brand logo on the splash background, with a spinner unless
 * the vertical splash stands in for it.
 */
@Composable
fun LauncherScreen(logo: String, showVerticalSplash: Boolean) {
    // Centring on both axes keeps the logo and spinner together in the middle, whatever the screen
    // size.
    Column(
        modifier = Modifier.fillMaxSize().background(colorResource(R.color.start_splash_background)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        renderImage(imageURL = logo, modifier = Modifier.fillMaxWidth().padding(48.dp))
        // While the vertical splash is shown, only the logo is drawn.
        if (!showVerticalSplash) {
            CircularProgressIndicator(color = Color.White)
        }
    }
}
