package com.velnedex.ballybet.ui.common

import com.velnedex.ballybet.corecontract.configuration.CoreFeatures
import com.google.android.material.bottomsheet.BottomSheetBehavior
import core.features.configuration
import core.features.isFeatureEnabled
import kotlinx.coroutines.flow.FlowCollector

/** Collects [LoginState] and delegates to [setVerticalUiState]. */
internal class UiStateCollector(
    private val activity: BaseVerticalActivity,
    private val title: String
) : FlowCollector<LoginState> {

    override suspend fun emit(value: LoginState) {
        when (value) {
            is LoginState.LoggedOut -> {
                // The feature flag is read on every emission, so the banner follows the current
                // configuration; logged out never offers multi.
                activity.setVerticalUiState(
                    loginState = value,
                    headerTitle = title,
                    bannerUrl = activity.configurableBannerUrlProvider.a(
                        activity.sdk.configuration().isFeatureEnabled(CoreFeatures.LITTLE_MAN_BANNER)
                    ),
                    availableMulti = false
                )
                // Only logout collapses the bottom sheet; login leaves its state unchanged.
                activity.bottomSheetManager.value.bottomSheetBehavior.value.state =
                    BottomSheetBehavior.STATE_COLLAPSED
            }

            is LoginState.LoggedIn -> {
                // availableMulti comes from the header state.
                activity.setVerticalUiState(
                    loginState = value,
                    headerTitle = title,
                    bannerUrl = activity.configurableBannerUrlProvider.a(
                        activity.sdk.configuration().isFeatureEnabled(CoreFeatures.LITTLE_MAN_BANNER)
                    ),
                    availableMulti = value.headerState.availableMulti
                )
            }
        }

        // Called after every emission, whether logged in or out.
        activity.pushNotificationManager.onStart()
    }
}
