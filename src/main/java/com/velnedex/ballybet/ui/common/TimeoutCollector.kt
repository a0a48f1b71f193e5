/*
 * Handles each timeout signal by the activity's lifecycle. While resumed, it pops the login
 * profile screen if that is current, then runs logout. Otherwise it asks the timeout provider to
 * reserve the logout.
 */
package com.velnedex.ballybet.ui.common

import androidx.lifecycle.Lifecycle
import com.velnedex.ballybet.R
import kotlinx.coroutines.flow.FlowCollector

/** Ends the session on timeout when RESUMED, otherwise reserves the logout. */
internal class TimeoutCollector(
    private val activity: BaseVerticalActivity
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        if (activity.lifecycle.currentState == Lifecycle.State.RESUMED) {
            if (activity.navController.currentDestination?.id == R.id.loginProfile) {
                activity.navController.popBackStack()
            }
            activity.viewModel.verticalUseCaseProvider.logoutUseCase.execute()
        } else {
            // Any state other than RESUMED, such as STARTED or CREATED, lands here.
            activity.onTimeOutProvider.reserveLogout()
        }
    }
}
