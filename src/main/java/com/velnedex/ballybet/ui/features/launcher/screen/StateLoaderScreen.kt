/*
 * Stacks the launcher screen above a white line of text that names the state being loaded.
 */
package com.velnedex.ballybet.ui.features.launcher.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.velnedex.ballybet.R
import com.velnedex.ballybet.features.geolocation_contract.models.GeoState

/** The loading screen after the state selector: the launcher's, naming the state being loaded. */
@Composable
fun StateLoaderScreen(geoState: GeoState, logo: String, showVerticalSplash: Boolean) {
    Column {
        // weight(1f) gives the launcher the height left after the text, so the text stays at the
        // bottom.
        Box(modifier = Modifier.weight(1f)) {
            LauncherScreen(logo = logo, showVerticalSplash = showVerticalSplash)
        }
        // geoState.name is the format argument of the loading string.
        Text(text = stringResource(R.string.launcher_loading_state, geoState.name), color = Color.White)
    }
}
