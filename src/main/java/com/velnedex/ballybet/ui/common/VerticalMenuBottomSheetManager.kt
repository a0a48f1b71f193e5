package com.velnedex.ballybet.ui.common

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.velnedex.ballybet.ui.features.main.view.common.NavHeaderView
import com.velnedex.compose.components.SoldaVanMenu
import com.velnedex.compose.theme.BallyTheme
import com.velnedex.compose.components.ExpandableMenuElement
import menu.ExpandableMenuElementChildData
import menu.ExpandableMenuElementData
import app.analytics2.AnalyticsTracker as SoldaVanEventHandler

/**
 * The vertical's menu sheet: its title and subtitle over the login state's menu items, which
 * [eventHandler] opens; [content] is
 * the header action that opened it, and its header image is [getContentRemoteImage]'s logo.
 */
@Composable
fun VerticalMenuBottomSheetManager(
    uiState: LoginState,
    title: String,
    subtitle: String,
    isUserLogged: Boolean,
    content: NavHeaderView.ActionType?,
    getContentRemoteImage: () -> String,
    eventHandler: SoldaVanEventHandler,
) {
    BallyTheme {
        SoldaVanMenu(text = getContentRemoteImage(), onClick = {}) {
            Column(modifier = Modifier.padding(16.dp)) {
                Text(text = title, style = MaterialTheme.typography.h6, color = MaterialTheme.colors.onPrimary)
                if (subtitle.isNotBlank()) {
                    Text(text = subtitle, color = MaterialTheme.colors.onPrimary)
                }
            }
            // An item opens its page (or the settings screen) through the menu's event handler,
            // which also tracks the titles it knows.
            uiState.soldaVanState.items.forEach { item ->
                ExpandableMenuElement(
                    elementData = ExpandableMenuElementData(
                        item.defaultExpanded ?: false, item.relativeUrl, item.title, item.showCloseButton ?: false,
                        item.children?.mapTo(ArrayList()) { ExpandableMenuElementChildData(it.title, it.relativeUrl, it.showCloseButton ?: false) },
                    ),
                    onChildClick = { context, url, showCloseButton ->
                        url?.let { eventHandler.trackEvent(context, it, showCloseButton ?: false) }
                    },
                    onSelect = eventHandler::setUserProperty,
                )
            }
        }
    }
}
