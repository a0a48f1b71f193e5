/*
 * Draws one ExpandableMenuElement for each entry of state.menuState.items, stacked in a column
 * with medium horizontal padding. Every element's route and Firebase callbacks are bound to the
 * same tracker's onRoute and onFirebaseEvent.
 */
package com.velnedex.ballybet.ui.features.main.view.soldavan.components

import app.analytics2.AnalyticsTracker
import Te.SoldaVanState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.velnedex.compose.components.ExpandableMenuElement
import com.velnedex.compose.theme.Paddings

@Composable
fun SoldaVanExpandableMenu(
    state: SoldaVanState,
    eventHandler: AnalyticsTracker
) =
    Column(
        modifier = Modifier.padding(horizontal = Paddings.MediumPadding)
    ) {
        // The items are drawn in list order. An empty list leaves only the empty padded column.
        state.menuState.items.forEach {
            ExpandableMenuElement(
                menuContent = it,
                onRoute = eventHandler::onRoute,
                onFirebaseEvent = eventHandler::onFirebaseEvent
            )
        }
    }
