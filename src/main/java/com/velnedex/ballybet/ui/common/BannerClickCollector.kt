/*
 * Reacts to banner-source registration events by collapsing the activity's bottom sheet when the
 * user closes the banner; every other event is ignored.
 */
package com.velnedex.ballybet.ui.common

import com.velnedex.ballybet.ui.features.main.view.soldavan.handlers.BottomSheetManager
import kotlinx.coroutines.flow.FlowCollector
import com.google.android.material.bottomsheet.BottomSheetBehavior
import events.RegistrationEvent

internal class BannerClickCollector(private val activity: BaseVerticalActivity) :
    FlowCollector<RegistrationEvent> {
    override suspend fun emit(value: RegistrationEvent) {
        if (value is RegistrationEvent.ClosedByUser) {
            val bottomSheetBehavior =
                activity.bottomSheetManager.bottomSheetBehavior.value
            // Collapsing keeps the sheet on screen rather than hiding it.
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }
}
