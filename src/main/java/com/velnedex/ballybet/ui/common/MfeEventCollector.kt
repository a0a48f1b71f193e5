/*
 * Routes registration events from the unified MFE flow: a custom-notification event navigates the
 * activity to the custom notification screen, passing title, text and lines as one bundled
 * argument; other events are ignored.
 */
package com.velnedex.ballybet.ui.common

import events.RegistrationEvent
import kotlinx.coroutines.flow.FlowCollector
import androidx.core.os.bundleOf
import com.velnedex.ballybet.R
import com.velnedex.ballybet.ui.features.customnotification.CustomNotificationData

/**
 * Handles the [RegistrationEvent] emitted in [observeUnifiedMfeEvents].
 */
class MfeEventCollector<T>(private val activity: BaseVerticalActivity) : FlowCollector<T> {

  override suspend fun emit(value: T) {
    // The cast throws if a value is not a RegistrationEvent.
    val event = value as RegistrationEvent
    when (event) {
      is RegistrationEvent.ShowCustomNotification -> {
        activity.navController.navigate(
          R.id.customNotificationFragment,
          bundleOf(
            "customNotificationData" to CustomNotificationData(
              title = event.title,
              text = event.text,
              lines = event.lines
            )
          )
        )
      }
      else -> Unit
    }
  }
}
