/*
 * Shows the session reminder as a dialog-style activity. It feeds the play time from its intent to
 * the view model and draws one of four dialogs from the view model's state. On each finish event
 * it opens the given destination, if there is one, and closes.
 */
package com.velnedex.ballybet.libraries.session_reminder.presentation

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import com.velnedex.ballybet.R
import com.velnedex.ballybet.features.utils.extensions.repeatOnLifecycleState
import com.velnedex.ballybet.libraries.session_reminder.presentation.screen.EscalatingWarningsDialogComponent
import com.velnedex.ballybet.libraries.session_reminder.presentation.screen.OneHourSessionReminderDialogComponent
import com.velnedex.ballybet.libraries.session_reminder.presentation.screen.RealityCheckDialogComponent
import com.velnedex.ballybet.libraries.session_reminder.presentation.screen.SessionReminderDefaultDialogComponent
import com.velnedex.ballybet.libraries.session_reminder.presentation.viewmodel.ReminderState
import com.velnedex.ballybet.libraries.session_reminder.presentation.viewmodel.SessionReminderPopupViewModel
import com.velnedex.compose.theme.BallyTheme
import dagger.hilt.android.AndroidEntryPoint

/**
 * The session reminder popup the reminder controller (SessionReminderManager) opens when a
 * reminder fires, with the play time (TOTAL_PLAY_TIME_TAG, ms) and, for the reality check, the
 * acknowledge url (ACKNOWLEDGE_URL). It shows the reminder its view model picks and closes when
 * a button's action is done, opening the button's page through the navigator.
 */
@AndroidEntryPoint
class SessionReminderPopupActivity : Hilt_SessionReminderPopupActivity() {
    private val viewModel by viewModels<SessionReminderPopupViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Outside taps do not dismiss it, so the dialogs' own callbacks are the way out.
        setFinishOnTouchOutside(false)
        // The view model outlives a recreation such as a rotation, so a state already set is kept
        // instead of recomputed; a missing extra counts as 0 ms, which shows as 0:00.
        if (viewModel.state.value == null) {
            viewModel.showReminder(intent.getLongExtra("TOTAL_PLAY_TIME_TAG", 0L))
        }
        // Collected while at least CREATED, so finish events are handled even while the activity
        // is stopped; navigation starts before finish so the new page is opened from this
        // activity.
        repeatOnLifecycleState(state = Lifecycle.State.CREATED) {
            viewModel.finish.collect { page ->
                page?.let { featureNavigator.navigateToFeature(this@SessionReminderPopupActivity, it) }
                finish()
            }
        }
        setContent {
            BallyTheme {
                val state by viewModel.state.collectAsState()
                when (val reminder = state) {
                    is ReminderState.Default -> SessionReminderDefaultDialogComponent(
                        bodyText = body(reminder.formattedElapsedTime, reminder.currentTime),
                        onClick = viewModel::onAction,
                    )
                    is ReminderState.RealityCheck -> RealityCheckDialogComponent(
                        bodyText = body(reminder.formattedElapsedTime, reminder.currentTime),
                        onClick = viewModel::onAction,
                    )
                    is ReminderState.OneHourSessionReminder -> OneHourSessionReminderDialogComponent(reminder, ::finish)
                    is ReminderState.EscalatingWarnings -> EscalatingWarningsDialogComponent(reminder, viewModel::onAction)
                    null -> Unit
                }
            }
        }
    }

    /**
     * Builds the body text: the elapsed line always, then the current-time line only when the view
     * model supplied a time, joined by a newline. With 1:05 and 14:30 it gives two lines; with
     * 1:05 and null it gives one.
     */
    @androidx.compose.runtime.Composable
    private fun body(elapsed: String, currentTime: String?): String =
        listOfNotNull(
            stringResource(R.string.session_reminder_elapsed_body, elapsed),
            currentTime?.let { stringResource(R.string.session_reminder_current_time, it) },
        ).joinToString("\n")
}
