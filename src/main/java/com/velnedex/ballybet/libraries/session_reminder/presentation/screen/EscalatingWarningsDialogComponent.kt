/*
 * Renders an EscalatingWarnings state by passing its data and its formatted elapsed time, which
 * fills the "[TIME]" placeholder, to EscalatingReminderPopupComponent.
 */
package com.velnedex.ballybet.libraries.session_reminder.presentation.screen

import androidx.compose.runtime.Composable
import com.velnedex.ballybet.libraries.session_reminder.presentation.viewmodel.ReminderState

@Composable
internal fun EscalatingWarningsDialogComponent(
    escalatingWarnings: ReminderState.EscalatingWarnings,
    onClick: (String) -> Unit,
) {
    EscalatingReminderPopupComponent(
        viewData = escalatingWarnings.data,
        time = escalatingWarnings.formattedElapsedTime,
        onClick = onClick,
    )
}
