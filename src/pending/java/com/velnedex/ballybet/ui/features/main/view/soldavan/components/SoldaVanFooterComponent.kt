/*
 * Renders the bottom action area of the SoldaVan screen. SoldaVanFooter wraps FooterButtons in a
 * full-width, centred column, and FooterButtons picks the sign-in and sign-out buttons from the
 * state it is given. Neither button changes the state itself. Each click is handed to the
 * AnalyticsTracker along with the event type and the Android context that was read during
 * composition.
 */
package com.velnedex.ballybet.ui.features.main.view.soldavan.components

import littlemanstate.SoldaVanState
import androidx.compose.ui.Alignment
import app.analytics2.AnalyticsTracker
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.velnedex.ballybet.R
import com.velnedex.ballybet.library.trackingcontract.model.FireBaseEventProperty.EventName
import com.velnedex.ballybet.library.trackingcontract.model.FireBaseEventProperty.Label
import com.velnedex.ballybet.ui.features.main.view.soldavan.models.SoldaVanEventType
import com.velnedex.compose.components.buttons.defaults.PrimaryButton
import com.velnedex.compose.components.buttons.defaults.SecondaryButton
import com.velnedex.compose.theme.Paddings
import buttonmodels.ButtonIcon

@Composable
fun FooterButtons(state: SoldaVanState, eventHandler: AnalyticsTracker) {
    // The context is read here, during composition, because CompositionLocal values cannot be read
    // inside the onClick lambdas, which run outside composition.
    val context = LocalContext.current

    // Sign-in is shown whenever isLoggedIn() returns false. This check and the LoggedIn type check
    // below are evaluated separately, so each button depends only on its own condition.
    if (!state.isLoggedIn()) {
        SecondaryButton(
            modifier = Modifier.fillMaxWidth().padding(Paddings.MediumPadding),
            title = stringResource(id = R.string.soldavan_button_title_signIn),
            // second argument is a string resource id
            icon = ButtonIcon(R.drawable.icon_chevron_right, 2131951703),
            onClick = { eventHandler.trackSoldaVanEvent(context, SoldaVanEventType.CHANGE_STATE) },
        )
    }

    if (state is SoldaVanState.LoggedIn) {
        // A sign-out tap reports the SoldaVan LOGOUT event first and then the Firebase log-out
        // click event, in that order.
        PrimaryButton(
            modifier = Modifier.fillMaxWidth().padding(Paddings.MediumPadding),
            title = stringResource(id = R.string.soldavan_button_title_signOut),
            onClick = {
                eventHandler.trackSoldaVanEvent(context, SoldaVanEventType.LOGOUT)
                eventHandler.trackFirebaseEvent(EventName.CLICK_LOG_OUT, Label.LOG_OUT)
            },
        )
    }
}

@Composable
fun SoldaVanFooter(state: SoldaVanState, eventHandler: AnalyticsTracker) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(Paddings.MediumPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        FooterButtons(state, eventHandler)
    }
}
