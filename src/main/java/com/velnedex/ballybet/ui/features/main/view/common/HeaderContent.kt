/*
 * Holds a NavHeaderView and the header flags so one Content call can render NavHeaderComponent.
 */
package com.velnedex.ballybet.ui.features.main.view.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import app.ui.state2.LoginState

internal class HeaderContent(
    private val navHeaderView: NavHeaderView,
    private val headerState: LoginState,
    private val logoImage: String,
    private val subtitle: String?,
    private val enabled: Boolean,
    private val showMenu: Boolean,
    private val showSearch: Boolean,
    private val compact: Boolean,
    private val showAvatar: Boolean,
    private val showProfile: Boolean,
) {

    @Composable
    fun Content() {
        // Listener, navigator and title flow are read from navHeaderView on each composition, and
        // collecting titleFlow here recomposes the header whenever a new title is emitted.
        NavHeaderComponent(
            headerState,
            logoImage,
            navHeaderView.navListener,
            navHeaderView.featureNavigator,
            subtitle,
            enabled,
            navHeaderView.titleFlow.collectAsState(),
            showMenu,
            showSearch,
            compact,
            showAvatar,
            showProfile,
        )
    }
}
