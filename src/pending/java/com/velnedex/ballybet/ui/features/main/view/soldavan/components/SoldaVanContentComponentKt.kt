/*
 * Emits the header, icon buttons, expandable menu and footer in that order, all sharing one state
 * and one tracker. It adds no container of its own, so the caller's layout scope arranges them.
 */
package com.velnedex.ballybet.ui.features.main.view.soldavan.components

import app.analytics2.AnalyticsTracker
import Te.SoldaVanState
import androidx.compose.runtime.Composable

@Composable
fun SoldaVanContent(
    givenState: SoldaVanState,
    eventHandler: AnalyticsTracker,
    label: String?,
    expanded: Boolean,
    enabled: Boolean
) {
    // Only the header gets expanded and enabled, and only the icon buttons get label.
    SoldaVanHeader(givenState, eventHandler, expanded, enabled)
    SoldaVanIconButtons(givenState, eventHandler, label)
    SoldaVanExpandableMenu(givenState, eventHandler)
    SoldaVanFooter(givenState, eventHandler)
}
