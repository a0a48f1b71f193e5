package com.velnedex.ballybet.ui.common

import com.velnedex.ballybet.library.trackingcontract.acquisition.AcquisitionType
import com.velnedex.ballybet.library.trackingcontract.model.EventDetails
import com.velnedex.ballybet.library.trackingcontract.model.FireBaseEventProperty
import kotlinx.coroutines.flow.FlowCollector
import app.ui.state2.PopupRequest

/**
 * Flow collector logic for handling incoming user "is logged in" status.
 */
internal class LoggedInStatusCollector(
    private val viewModel: BaseVerticalViewModel,
) : FlowCollector<Boolean> {
    /**
     * Each emitted value runs its whole branch, so a repeated true repeats the login steps and
     * tracking.
     */
    override suspend fun emit(value: Boolean) {
        val isLoggedIn = value

        val viewModel = viewModel
        val mainDependencies = viewModel.mainDependencies

        if (isLoggedIn) {
            mainDependencies.sessionTimer.updateLastLoginTime()

            mainDependencies.xmppManager.start()

            mainDependencies.notificationManager.init()

            val baseDependencies = viewModel.baseDependencies

            // Track app login
            baseDependencies.acquisitionTracker.sendAcquisitionData(acquisitionType = AcquisitionType.APP_LOGIN)
            baseDependencies.tracker.logEvent(
                FireBaseEventProperty.EventName.APP_LOGIN,
                EventDetails(
                    FireBaseEventProperty.Category.APP_LOGIN,
                    FireBaseEventProperty.Action.LOGIN,
                    FireBaseEventProperty.Label.LOGIN,
                ),
                null,
            )

            // Ask for e-mail verification unless it is already done or was dismissed
            val memberStorage = viewModel.accountDependencies.memberManager.storage
            // A missing envelope or any value other than "1" counts as unverified.
            if (memberStorage.readEnvelope()?.emailVerified != "1" &&
                !memberStorage.isEmailVerificationDismissed()
            ) {
                viewModel.switchVerticalChannel.send(
                    element = PopupRequest.EmailVerificationPopup
                )
            }

            viewModel.resetTimer()
        } else {
            viewModel.clearUserData()

            mainDependencies.xmppManager.stop()

            // A null job means notifications were never started, and nothing is cancelled.
            mainDependencies.notificationManager.job?.cancel()

            viewModel.resetAfterLogout()
        }

        // Runs for both states, only after the login or logout steps above have finished.
        viewModel.onLoggedInStatusChanged(isLoggedIn)
    }
}
