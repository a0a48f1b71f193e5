/*
 * Holds the one-shot Boolean that the biometric settings dialog posts when it closes.
 */
package com.velnedex.core.ui.popup.biometricsetting

import androidx.lifecycle.ViewModel

import com.velnedex.core.utils.SingleLiveEvent

class LoginBiometricSettingViewModel : ViewModel() {

    val eventDialogDismiss = SingleLiveEvent<Boolean>()

}
