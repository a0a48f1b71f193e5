/*
 * Reacts to XMPP session events from the view model channel. Idle and Cleared events send the user
 * to login through the feature navigator, marked as a concurrent session or an expired session. A
 * popup event shows a message dialog tagged with its text, first dismissing any dialog already
 * carrying that tag. Other events are ignored.
 */
package com.velnedex.ballybet.ui.common

import kotlinx.coroutines.flow.FlowCollector
import androidx.core.os.bundleOf
import app.ui.state2.XmppEvent
import com.velnedex.ballybet.core.ui.xmpp.XmppMessagePopupFragment
import com.velnedex.ballybet.shared.models.navigation.LoginNavigationType
import com.velnedex.ballybet.shared.models.navigation.NavigationDestination
import com.velnedex.ballybet.ui.features.featurenavigator.FeatureNavigatorImpl

/**
 * Handles the [XmppEvent] emitted in [observeXmppUiEffects].
 */
class XmppEffectCollector<T>(private val activity: BaseVerticalActivity) : FlowCollector<T> {

  override suspend fun emit(value: T) {
    // Throws if a value is not an XmppEvent; the navigator casts below likewise require a
    // FeatureNavigatorImpl.
    val event = value as XmppEvent
    when (event) {
      is XmppEvent.Idle -> {
        (activity.featureNavigator as FeatureNavigatorImpl)
          .navigateToFeature(
            activity,
            NavigationDestination.LoginDestination(
              LoginNavigationType.ConcurrentDetected
            )
          )
      }
      is XmppEvent.Cleared -> {
        (activity.featureNavigator as FeatureNavigatorImpl)
          .navigateToFeature(
            activity,
            NavigationDestination.LoginDestination(
              LoginNavigationType.SessionExpiredDetected
            )
          )
      }
      is XmppEvent.XmppPopup -> {
        val fragmentManager = activity.supportFragmentManager
        // The message text doubles as the fragment tag, which is how an earlier popup for the same
        // message is found below.
        val msg: String = event.event
        // Dismiss any popup already showing the same message before showing it again
        fragmentManager.fragments.forEach { fragment ->
          if ((fragment is XmppMessagePopupFragment) && (fragment.tag == msg)) {
            fragment.dismiss()
          }
        }
        XmppMessagePopupFragment().apply {
          arguments = bundleOf(
            "xmpp_message" to msg
          )
        }.show(fragmentManager, msg)
      }
      else -> Unit
    }
  }
}
