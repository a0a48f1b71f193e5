/*
 * Turns each UiEffect from the view model into an action on the owning activity: a timeout opens
 * the login feature with the Timeout type, and an XMPP message shows a toast.
 */
package com.velnedex.ballybet.core.ui

import uieffects.UiEffect
import kotlinx.coroutines.flow.FlowCollector
import app.android.showToast
import com.velnedex.ballybet.shared.models.navigation.LoginNavigationType
import com.velnedex.ballybet.shared.models.navigation.NavigationDestination

class UiEffectCollector(
    private val activity: BaseActivity,
) : FlowCollector<UiEffect> {
    override suspend fun emit(value: UiEffect) {
        when (value) {
            is UiEffect.Timeout -> {
                activity.featureNavigator.navigateToFeature(
                    activity,
                    NavigationDestination.LoginDestination(LoginNavigationType.Timeout),
                )
            }
            is UiEffect.XmppMessage -> {
                // The toast shows the message key carried by the effect.
                activity.showToast("XMPP message received, message key: ${(value).message}")
            }
        }
    }
}
