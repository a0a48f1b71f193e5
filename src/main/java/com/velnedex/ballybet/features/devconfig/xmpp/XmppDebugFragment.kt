/*
 * Shows the XMPP connection state and details from XmppViewModel, and lets a developer enter a
 * login id and send named events. The fragment gets the view model from viewModels() and hosts the
 * screen in a ComposeView, passing its own activity. The text field sends each edit to
 * onLoginIdChanged and displays whatever the loginId flow emits back. Each button calls
 * triggerEvent with a fixed event name and then finishes the hosting activity.
 */
package com.velnedex.ballybet.features.devconfig.xmpp

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.fragment.app.FragmentActivity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import com.velnedex.ballybet.R.string as Strings
import com.velnedex.compose.components.buttons.defaults.CustomButton
import com.velnedex.compose.components.textfield.CustomBasicTextField
import com.velnedex.compose.theme.BallyTheme
import com.velnedex.compose.theme.Paddings
import com.velnedex.compose.theme.ballyColors
import models.XmppEvent

/**
 * Reads three view-model flows through collectAsState, so any emission recomposes the whole column
 * with the new value.
 */
@Composable
fun XmppDebugScreen(xmppViewModel: XmppViewModel, activity: FragmentActivity?) {
    BallyTheme {
        Column(
            modifier = Modifier.fillMaxSize(1f).verticalScroll(rememberScrollState()).padding(Paddings.MediumPadding)
        ) {
            val keyboardController = LocalSoftwareKeyboardController.current

            val token = xmppViewModel.loginId.collectAsState()
            val status = xmppViewModel.xmppState.collectAsState()
            val details = xmppViewModel.connectionDetails.collectAsState()

            Row(modifier = Modifier.padding(bottom = Paddings.MediumPadding)) {
                // The status row draws its label only for UPDATE events. For any other XmppEvent
                // the Row stays empty but keeps its bottom padding. status.value is read through
                // the State interface, so the compiler cannot smart-cast it, and the explicit
                // casts below are required.
                if (status.value is XmppEvent.UPDATE) {
                    Text("Status: ", fontWeight = FontWeight.Bold)
                    // Shows the update's name on a rectangle filled with the color that the same
                    // update carries.
                    Text(
                        (status.value as XmppEvent.UPDATE).value.name,
                        modifier = Modifier.background(
                            color = (status.value as XmppEvent.UPDATE).value.color,
                            shape = RectangleShape
                        )
                    )
                }
            }

            Row(modifier = Modifier.padding(bottom = Paddings.MediumPadding)) {
                Text("Chat Url: ", fontWeight = FontWeight.Bold)
                Text(details.value.chatUrl)
            }

            Row(modifier = Modifier.padding(bottom = Paddings.MediumPadding)) {
                Text("Port:", fontWeight = FontWeight.Bold)
                // The port is converted to text for display.
                Text(details.value.port.toString())
            }

            Row(modifier = Modifier.padding(bottom = Paddings.MediumPadding)) {
                Text(stringResource(Strings.xmpp_password), fontWeight = FontWeight.Bold)
                // XmppDetails carries the member's login id where this version read a password
                Text(details.value.loginId.toString())
            }

            // The field is controlled. It shows token.value and passes only the plain text of each
            // edit to onLoginIdChanged, so the displayed text changes only after the loginId flow
            // emits. Selection from the edited value is not kept. The Done action hides the soft
            // keyboard, or does nothing when no keyboard controller is available.
            CustomBasicTextField(
                hint = stringResource(Strings.xmpp_debug_hint),
                textFieldValue = token.value,
                textColor = ballyColors().text.primary,
                modifier = Modifier.fillMaxWidth(fraction = 1f),
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Done,
                keyboardActions = KeyboardActions { keyboardController?.hide() },
                onValueChange = { loginId -> xmppViewModel.onLoginIdChanged(loginId.text) }
            )

            // A single Modifier instance gives every button the same bottom spacing.
            val padding_bottom = Modifier.padding(bottom = Paddings.MediumPadding)
            // These two events are only sent once a login id has been entered
            CustomButton(stringResource(Strings.xmpp_disconnect_3), padding_bottom) {
                // token.value is read when the button is clicked, so it holds the latest collected
                // login id. An empty or whitespace-only id does nothing at all: no event is sent
                // and the activity stays open.
                if (token.value.isNotBlank()) {
                    xmppViewModel.triggerEvent("ConcurrentLogoutEvent")
                    // activity can be null, for example when the fragment is detached. In that
                    // case the event is still sent, but nothing is closed.
                    activity?.finish()
                }
            }

            CustomButton(stringResource(Strings.xmpp_session_expired), padding_bottom) {
                if (token.value.isNotBlank()) {
                    xmppViewModel.triggerEvent("SessionExpiredEvent")
                    activity?.finish()
                }
            }

            // From here on, each button sends its event whatever the login id is, including when
            // it is blank.
            CustomButton(stringResource(Strings.xmpp_txn_auth_blocked), padding_bottom) {
                xmppViewModel.triggerEvent("WagerBlockedEvent")
                activity?.finish()
            }

            CustomButton(stringResource(Strings.xmpp_txn_auth_bet_limited), padding_bottom) {
                xmppViewModel.triggerEvent("WagerAccountBetLimitBreached")
                activity?.finish()
            }

            CustomButton(stringResource(Strings.xmpp_session_limit_exceeded), padding_bottom) {
                xmppViewModel.triggerEvent("SessionLimitBlockedEvent")
                activity?.finish()
            }

            CustomButton(stringResource(Strings.xmpp_spending_limit_exceed), padding_bottom) {
                xmppViewModel.triggerEvent("SpendingLimitExceededEvent")
                activity?.finish()
            }

            CustomButton(stringResource(Strings.xmpp_spending_limit_enhanced), padding_bottom) {
                xmppViewModel.triggerEvent("SpendingLimitExceededEnhancedEvent")
                activity?.finish()
            }

            CustomButton(stringResource(Strings.xmpp_restrictions_pending), padding_bottom) {
                xmppViewModel.triggerEvent("PendingLimitsAwaitConfirmationEvent")
                activity?.finish()
            }

            CustomButton(stringResource(Strings.xmpp_session_limit_reached), padding_bottom) {
                xmppViewModel.triggerEvent("SessionLimitExceededEvent")
                activity?.finish()
            }

            CustomButton(stringResource(Strings.xmpp_session_reminder), padding_bottom) {
                xmppViewModel.triggerEvent("SessionReminderEvent")
                activity?.finish()
            }

            CustomButton(stringResource(Strings.xmpp_geotoken_expired), padding_bottom) {
                xmppViewModel.triggerEvent("GeoTokenExpiredEvent")
                activity?.finish()
            }

            CustomButton(stringResource(Strings.xmpp_geotoken_invalid), padding_bottom) {
                xmppViewModel.triggerEvent("GeoTokenInvalidEvent")
                activity?.finish()
            }

            CustomButton(stringResource(Strings.xmpp_out_of_jurisdiction), padding_bottom) {
                xmppViewModel.triggerEvent("OutOfJurisdictionEvent")
                activity?.finish()
            }

            CustomButton(stringResource(Strings.xmpp_unable_to_locate), padding_bottom) {
                xmppViewModel.triggerEvent("UnableToLocateEvent")
                activity?.finish()
            }

            // The last button follows the same pattern: it sends one fixed name and then closes
            // the hosting activity.
            CustomButton(stringResource(Strings.xmpp_w2g_win), padding_bottom) {
                xmppViewModel.triggerEvent("W2GWinEvent")
                activity?.finish()
            }
        }
    }
}

/** The dev config's XMPP page: the debug screen over its view model; a sent message closes the dev config. */
@AndroidEntryPoint
class XmppDebugFragment : Hilt_XmppDebugFragment() {
    /**
     * viewModels() scopes the view model to this fragment, so its flows survive configuration
     * changes while the fragment exists.
     */
    private val viewModel: XmppViewModel by viewModels()

    /**
     * The view is built in code rather than inflated from a layout, using the fragment's context.
     * requireContext throws if the fragment is not attached.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // activity is the fragment's nullable host at the time setContent runs, and the screen
            // keeps that reference for its button handlers.
            setContent { XmppDebugScreen(viewModel, activity) }
        }
}
