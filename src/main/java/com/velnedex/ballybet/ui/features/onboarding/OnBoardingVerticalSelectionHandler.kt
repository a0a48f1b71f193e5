/*
 * Turns each vertical selection emitted by VerticalSelectionObservable into a stored vertical
 * followed by an app restart. The flow is shared in the observable's scope but collected in the
 * lifecycle scope, so collection ends when that lifecycle scope is cancelled.
 */
package com.velnedex.ballybet.ui.features.onboarding

import androidx.lifecycle.LifecycleCoroutineScope
import com.velnedex.ballybet.core.navigation.models.VerticalType
import com.velnedex.ballybet.features.onboarding.managers.VerticalSelectionObservable
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import utils.IntentUtils
import vertical.VerticalProvider

class OnBoardingVerticalSelectionHandler(
    private val intentUtils: IntentUtils,
    private val verticalSelectionObservable: VerticalSelectionObservable,
    private val verticalProvider: VerticalProvider,
    private val scope: LifecycleCoroutineScope
) {
    /**
     * Each call launches another collector. WhileSubscribed keeps the shared upstream running only
     * while at least one collector is active.
     */
    fun registerVerticalSelectionCallbacks() {
        scope.launch {
            verticalSelectionObservable.verticalSelections
                .shareIn(
                    verticalSelectionObservable.scope,
                    SharingStarted.WhileSubscribed()
                )
                .collect { verticalSelection ->
                    val verticalType = VerticalType.fromString(verticalSelection)
                    // The vertical is stored before the app restarts at the launcher, which opens it.
                    verticalProvider.setVertical(verticalType)
                    intentUtils.restartApp(false)
                }
        }
    }
}
