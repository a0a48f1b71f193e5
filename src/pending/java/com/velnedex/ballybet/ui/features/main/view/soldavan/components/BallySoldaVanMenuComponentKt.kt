/*
 * Shows the SoldaVan screen inside BallyTheme, using a Menu whose title comes from the caller. The
 * Menu's back action records a PLAY_RESPONSIBLY event through the tracker. The state, label and
 * flags are passed unchanged to SoldaVanContent, together with the same tracker.
 */
package com.velnedex.ballybet.ui.features.main.view.soldavan.components

import app.analytics2.AnalyticsTracker
import Te.SoldaVanState
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.velnedex.ballybet.ui.features.main.view.soldavan.models.SoldaVanEventType
import com.velnedex.compose.components.Menu
import com.velnedex.compose.theme.BallyTheme

@Composable
fun BallySoldaVanMenu(
    state: SoldaVanState,
    soldaVanEventHandler: AnalyticsTracker,
    title: String?,
    label: String?,
    expanded: Boolean,
    enabled: Boolean
) {
    BallyTheme {
        // This is read here, while composing, because CompositionLocals can't be read inside the
        // onBackClick lambda. The lambda captures this value instead.
        val context = LocalContext.current
        Column(
            modifier = Modifier
        ) {
            Menu(
                title = title,
                onBackClick = {
                    soldaVanEventHandler.trackSoldaVanEventWithDefaults(
                        context,
                        SoldaVanEventType.PLAY_RESPONSIBLY
                    )
                }
            ) {
                SoldaVanContent(
                    givenState = state,
                    eventHandler = soldaVanEventHandler,
                    label = label,
                    expanded = expanded,
                    enabled = enabled
                )
            }
        }
    }
}
