package com.velnedex.core.ui.popup.location

/** The host of LocationPermitFailurePopup: told whether to verify the location again. */
interface LocationPermitFailureCallback {
    fun onVerifyLocation(verify: Boolean = true)
}
