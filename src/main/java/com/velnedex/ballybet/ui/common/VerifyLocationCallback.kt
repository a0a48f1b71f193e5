package com.velnedex.ballybet.ui.common

/**
 * Callback for the location verification result of [activity].
 * Opens the location permission screen when the location is not verified.
 */
class VerifyLocationCallback(private val activity: BaseVerticalActivity) : (Boolean) -> Unit {
  override fun invoke(verified: Boolean) {
    // A verified location does nothing; only a failure opens the permission screen.
    if (!verified) {
      activity.requestLocationPermissionScreen()
    }
  }
}
