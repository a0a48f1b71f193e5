/*
 * Handles the login-status values that BaseActivity collects, telling the view model when the user
 * is logged out.
 */
package com.velnedex.ballybet.core.ui

import kotlinx.coroutines.flow.FlowCollector

class LoggedInStateCollector(
    private val activity: BaseActivity,
) : FlowCollector<Boolean> {
    override suspend fun emit(isLoggedIn: Boolean) {
        if (!isLoggedIn) {
            activity.baseViewModel.onLoggedOut()
        }
    }
}
