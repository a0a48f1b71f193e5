/*
 * Holds the dismissal event that EnvironmentSwitchPopup posts for observers in the same activity.
 */
package com.velnedex.core.ui.popup.debugConfig.environment

import androidx.lifecycle.ViewModel
import com.velnedex.core.utils.SingleLiveEvent

class EnvironmentSwitchViewModel : ViewModel() {

    val eventDialogDismiss = SingleLiveEvent<Boolean>()

}
