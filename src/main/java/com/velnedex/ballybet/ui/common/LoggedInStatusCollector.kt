/*
 * Handles each login-status value by starting or tearing down session work on the view model. When
 * it is true, it records the login time, starts the xmpp manager, tracks acquisition and Firebase
 * login events, may ask for an e-mail verification popup, and then resets the timer. When it is
 * false, it clears user data, stops the xmpp manager and resets after logout. Both branches end by
 * passing the status to onLoggedInStatusChanged.
 */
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
    override suspend fun emit(value: Boolean) {
        val isLoggedIn = value

        val mainDependencies = viewModel.verticalManagerProvider

        if (isLoggedIn) {
            mainDependencies.sessionTimerManager.updateLastLoginTime()

            mainDependencies.xmppManager.start()

            val baseDependencies = viewModel.verticalHandlerProvider

            // Track app login
            baseDependencies.acquisitionTrackerHandler.trackAcquisition(AcquisitionType.APP_LOGIN)
            baseDependencies.behaviorTrackerHandler.trackFirebaseEvent(
                FireBaseEventProperty.EventName.APP_LOGIN,
                EventDetails(
                    FireBaseEventProperty.Category.APP_LOGIN,
                    FireBaseEventProperty.Action.LOGIN,
                    FireBaseEventProperty.Label.LOGIN,
                ),
                null,
            )

            // Ask for e-mail verification unless it is already done or was dismissed
            val memberStorage = viewModel.verticalUseCaseProvider.isEmailVerifiedUseCase.loginStorage
            // The popup is sent when memberData is null or its emailVerified is anything but "1",
            // and the shown flag is false; for example, "0" with the flag false sends it.
            if (memberStorage.memberData?.emailVerified != "1" &&
                !memberStorage.isEmailVerifiedPopupShown
            ) {
                viewModel.switchVerticalChannel.send(
                    element = PopupRequest.EmailVerificationPopup
                )
            }

            viewModel.resetTimer()
        } else {
            viewModel.clearUserData()

            mainDependencies.xmppManager.stop()

            viewModel.resetAfterLogout()
        }

        // This runs after either branch, so the callback only sees the status once that branch's
        // work has finished.
        viewModel.onLoggedInStatusChanged(isLoggedIn)
    }
}
