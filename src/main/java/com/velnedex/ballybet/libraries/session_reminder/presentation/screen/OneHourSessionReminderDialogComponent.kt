/*
 * Shows the one-hour session warning, with the elapsed minutes formatted into the body text, and a
 * single button whose tap calls finishActivity.
 */
package com.velnedex.ballybet.libraries.session_reminder.presentation.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.dialog.button.DialogButton
import com.velnedex.ballybet.R
import com.velnedex.compose.components.dialog.types.DefaultTitledText
import com.velnedex.ballybet.libraries.session_reminder.presentation.viewmodel.ReminderState
import com.velnedex.compose.models.dialog.button.DialogButtonLayoutStyle

@Composable
internal fun OneHourSessionReminderDialogComponent(type: ReminderState.OneHourSessionReminder, finishActivity: () -> Unit) {
    val titleString = stringResource(R.string.warning_session_one_hr_time_elapsed_title)
    // elapsedTimeInMinutes is passed as the format argument of the body string resource.
    val oneHourSessionWarningString = stringResource(R.string.warning_session_one_hr_time_elapsed_body, type.elapsedTimeInMinutes)
    val logoutString = stringResource(2131952211)
    // No other callback is passed here, so tapping the button is the only path from this dialog to
    // finishActivity.
    com.velnedex.compose.components.dialog.types.AlertDialog.DefaultTitledText(
        title = titleString,
        bodyText = oneHourSessionWarningString,
        primaryButton = DialogButton(
            title = logoutString,
            action = { finishActivity.invoke() }
        ),
        buttonLayoutStyle = DialogButtonLayoutStyle.PrimaryPrimarySecondary,
    )
}
