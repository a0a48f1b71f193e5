/*
 * Applies each login state to the activity's vertical UI with the fixed title and an empty
 * subtitle. It marks the user as logged in or out by the state's type. A logged-out state also
 * collapses the bottom sheet.
 */
package com.velnedex.ballybet.ui.common

import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.flow.FlowCollector

/** Collects [LoginState] and delegates to [setVerticalUiState]. */
internal class UiStateCollector(
    private val activity: BaseVerticalActivity,
    private val title: String
) : FlowCollector<LoginState> {

    override suspend fun emit(value: LoginState) {
        when (value) {
            is LoginState.LoggedOut -> {
                activity.setVerticalUiState(
                    uiState = value,
                    title = title,
                    subtitle = "",
                    isUserLogged = false
                )
                activity.bottomSheetManager.bottomSheetBehavior.value.state =
                    BottomSheetBehavior.STATE_COLLAPSED
            }

            is LoginState.LoggedIn -> {
                activity.setVerticalUiState(
                    uiState = value,
                    title = title,
                    subtitle = "",
                    isUserLogged = true
                )
            }
        }

        // Sits after the when, so pushListener.onStart runs on every emission, whichever branch
        // matched.
        activity.pushListener.onStart()
    }
}
