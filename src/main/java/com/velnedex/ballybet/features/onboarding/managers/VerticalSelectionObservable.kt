/*
 * Publishes each selected vertical on a shared flow, launching the suspending emit in the
 * lifecycle scope so callers need not suspend.
 */
package com.velnedex.ballybet.features.onboarding.managers

import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class VerticalSelectionObservable(
    val scope: LifecycleCoroutineScope
) {
    val verticalSelections = MutableSharedFlow<String>()

    fun onVerticalSelected(vertical: String) {
        scope.launch {
            verticalSelections.emit(vertical)
        }
    }
}
