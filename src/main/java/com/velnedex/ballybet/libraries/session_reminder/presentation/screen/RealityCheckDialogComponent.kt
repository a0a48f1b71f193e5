/*
 * Shows the reality check dialog with the given body text and three buttons. Each button sends
 * onClick a fixed string: CONTINUE_PLAYING, LOGOUT or VIEW_TRANSACTION_HISTORY.
 */
package com.velnedex.ballybet.libraries.session_reminder.presentation.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.dialog.button.DialogButton
import com.velnedex.ballybet.R
import com.velnedex.compose.components.dialog.types.DefaultSlot
import dialogmodel.LinkText

@Composable
fun RealityCheckDialogComponent(
    bodyText: String,
    onClick: (String) -> Unit,
) {
    // The caller's onClick must match these exact spellings, because plain string literals are
    // sent rather than enum names.
    com.velnedex.compose.components.dialog.types.AlertDialog.DefaultSlot(
        titleRes = 2131952240,
        bodyText = LinkText.DialogBodyText(bodyText),
        primaryButton = DialogButton(
            title = stringResource(R.string.cd_continue_playing),
            action = { onClick("CONTINUE_PLAYING") }
        ),
        secondaryButton = DialogButton(title = stringResource(R.string.log_out), action = { onClick("LOGOUT") }),
        tertiaryButton = DialogButton(
            title = stringResource(R.string.view_transaction_history), action = { onClick("VIEW_TRANSACTION_HISTORY") }
        )
    )
}
