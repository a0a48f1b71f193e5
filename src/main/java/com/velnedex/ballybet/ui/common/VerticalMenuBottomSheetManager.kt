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

/**
 * The vertical's menu sheet: its title and subtitle over the login state's menu items; [content] is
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
) {
    BallyTheme {
        SoldaVanMenu(text = getContentRemoteImage(), onClick = {}) {
            Column(modifier = Modifier.padding(16.dp)) {
                Text(text = title, style = MaterialTheme.typography.h6, color = MaterialTheme.colors.onPrimary)
                if (subtitle.isNotBlank()) {
                    Text(text = subtitle, color = MaterialTheme.colors.onPrimary)
                }
            }
            uiState.soldaVanState.items.forEach {
                Text(text = it.title, modifier = Modifier.padding(16.dp), color = MaterialTheme.colors.onPrimary)
            }
        }
    }
}
