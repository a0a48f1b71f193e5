/*
 * Renders header states into the activity's compose view. Each value is cast to
 * AccountHeaderState. A non-null value replaces the view content with a themed AccountHeader wired
 * to the state's title and its back and close callbacks. Null values leave the current header
 * unchanged.
 */
package com.velnedex.ballybet.features.settings.presentation.accountsettings.views

import account.AccountHeaderState
import com.velnedex.compose.theme.BallyTheme
import com.velnedex.ballybet.features.settings.presentation.header.AccountHeader
import kotlinx.coroutines.flow.FlowCollector

class HeaderCollector<T>(private val activity: AccountSettingsActivity): FlowCollector<T> {

    override suspend fun emit(value: T) {
        // A non-null value of any other type makes this cast throw.
        val headerState = value as AccountHeaderState?
        if (headerState != null) {
            activity.binding.composeView.setContent {
                BallyTheme {
                    AccountHeader(
                        textResId = headerState.title,
                        onClick = headerState.onBackClick,
                        onIconClick = headerState.onCloseClick
                    )
                }
            }
        }
    }
}
