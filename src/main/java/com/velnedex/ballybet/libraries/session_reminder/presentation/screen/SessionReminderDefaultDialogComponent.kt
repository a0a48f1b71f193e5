/*
 * Shows the default session reminder with the given body text and one continue button that sends
 * "CONTINUE_PLAYING" to onClick.
 */
package com.velnedex.ballybet.libraries.session_reminder.presentation.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.dialog.button.DialogButton
import com.velnedex.ballybet.R
import com.velnedex.compose.components.dialog.types.DefaultSlot
import dialogmodel.LinkText

@Composable
fun SessionReminderDefaultDialogComponent(
    bodyText: String,
    onClick: (String) -> Unit,
) {
    // It uses the same title and primary button as the reality check dialog, but it has no logout
    // or transaction history buttons.
    com.velnedex.compose.components.dialog.types.AlertDialog.DefaultSlot(
        titleRes = 2131952240,
        bodyText = LinkText.DialogBodyText(bodyText),
        primaryButton = DialogButton(
            title = stringResource(R.string.cd_continue_playing),
            action = { onClick("CONTINUE_PLAYING") }
        )
    )
}
