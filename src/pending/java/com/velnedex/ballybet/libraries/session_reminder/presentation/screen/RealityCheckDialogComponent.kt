package com.velnedex.ballybet.libraries.session_reminder.presentation.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.dialog.button.DialogButton
import slots.LinkText

/**
 * The three buttons report the fixed strings "CONTINUE_PLAYING", "LOGOUT" and
 * "VIEW_TRANSACTION_HISTORY", which onClick handlers must match exactly.
 */
@Composable
fun RealityCheckDialogComponent(
    bodyText: String,
    onClick: (String) -> Unit,
) {
    com.velnedex.compose.components.dialog.types.AlertDialog.DefaultSlot(
        heading = 2131952240,
        bodySlot = LinkText.Body(bodyText),
        buttonLeftSlot = DialogButton(
            title = stringResource(R.string.cd_continue_playing),
            action = { onClick("CONTINUE_PLAYING") }
        ),
        buttonCenterSlot = DialogButton(title = stringResource(R.string.log_out), action = { onClick("LOGOUT") }),
        buttonRightSlot = DialogButton(
            title = stringResource(R.string.view_transaction_history), action = { onClick("VIEW_TRANSACTION_HISTORY") }
        )
    )
}
