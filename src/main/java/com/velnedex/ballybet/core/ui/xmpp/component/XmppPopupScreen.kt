/*
 * Turns a popup state into an alert: the state's type picks a first and an optional second button,
 * and each button's lambda calls the view model's dismiss, logAction and navigateTo in the order
 * written.
 */
package com.velnedex.ballybet.core.ui.xmpp.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.dialog.button.DialogButton
import com.velnedex.ballybet.R
import com.velnedex.ballybet.core.ui.xmpp.XmppMessagePopupViewModel
import com.velnedex.ballybet.core.ui.xmpp.output.PopupType
import com.velnedex.compose.components.dialog.types.AlertDialog
import com.velnedex.compose.components.dialog.types.AlertWithTitle
import popup.XmppPopup

/** The popup of the state, with its type's buttons; Hidden shows nothing. */
@Composable
fun XmppPopupScreen(model: XmppMessagePopupViewModel, state: XmppPopup) {
    // Hidden returns before any string is read, so nothing is composed.
    if (state !is XmppPopup.Show) return
    val close = stringResource(R.string.xmpp_popup_close)
    // Closes first, then logs the given action name.
    val closeLogged = { action: String -> DialogButton(title = close, action = { model.dismiss(); model.logAction(action) }) }
    val (first, second) = when (state.type) {
        // The stay-in-game button appears only when details exist and ask for it; it closes
        // without logging.
        PopupType.SessionLimit -> closeLogged("SessionLimit") to state.details?.takeIf { it.showStayInGameButton }?.let {
            DialogButton(title = stringResource(R.string.xmpp_popup_stay_in_game), action = { model.dismiss() })
        }
        // Logs before closing, the reverse of closeLogged.
        PopupType.SessionReminder -> DialogButton(title = close, action = { model.logAction("SessionReminder"); model.dismiss() }) to null
        // Opens the site's responsible-gaming page, logs and closes; the second button only
        // closes.
        PopupType.WagerAccountBetLimitBreached -> DialogButton(
            title = stringResource(R.string.xmpp_popup_responsible_gaming),
            action = { model.navigateTo("responsible-gaming"); model.logAction("WagerAccountBetLimitBreached"); model.dismiss() },
        ) to DialogButton(title = close, action = { model.dismiss() })
        // Both spending-limit types share these buttons; here only the close button logs.
        PopupType.SpendingLimitExceeded, PopupType.SpendingLimitExceededEnhanced -> DialogButton(
            title = stringResource(R.string.xmpp_popup_view_limits),
            action = { model.navigateTo("myaccount/spendlimits"); model.dismiss() },
        ) to DialogButton(title = close, action = { model.logAction("SpendingLimitExceeded"); model.dismiss() })
        PopupType.ConfirmNewLimit -> DialogButton(title = close, action = { model.dismiss() }) to null
        PopupType.WagerBlocked -> closeLogged("WagerBlocked") to null
        PopupType.W2GWin -> closeLogged("W2GWin") to null
        PopupType.GeoFailed -> closeLogged("GeoFailed") to null
    }
    AlertDialog.AlertWithTitle(
        title = state.title, subtitle = null, bodyText = state.message,
        firstButton = first, secondButton = second, thirdButton = null, icon = null,
    )
}
