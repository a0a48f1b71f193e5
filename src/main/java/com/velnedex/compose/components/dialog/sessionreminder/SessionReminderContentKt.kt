/*
 * Builds the body of a session reminder dialog: a two-row table of time logged in and current
 * session, followed by an optional centred message. SessionReminderContent stacks SessionInfoTable
 * above MessageText in one Column. Every value is nullable: a null value leaves only its label
 * showing, and a null message draws nothing.
 */
package com.velnedex.compose.components.dialog.sessionreminder

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velnedex.compose.R
import com.velnedex.compose.ext.toAnnotatedString
import com.velnedex.compose.theme.Paddings

/**
 * It is declared on ColumnScope so that align(CenterHorizontally) is available, which means it can
 * only be called from inside a Column, as SessionReminderContent does.
 */
@Composable
fun ColumnScope.MessageText(message: String?) {
    message?.let { text ->

        val annotatedMessage: AnnotatedString = text.toAnnotatedString()
        Text(
            text = annotatedMessage,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally),
            style = MaterialTheme.typography.subtitle1,
            color = MaterialTheme.colors.onSecondary,
            textAlign = TextAlign.Center,
            lineHeight = 18.sp,
        )
    }
}

/**
 * Both labels come from string resources and always appear. SpaceBetween places each label at the
 * start of its row and its value at the far end.
 */
@Composable
fun SessionInfoTable(timeLoggedIn: String?, currentSession: String?) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = Paddings.XLargePadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(R.string.EC_Mobile_SM_popup_time_logged_in),
                style = MaterialTheme.typography.subtitle1.copy(color = MaterialTheme.colors.onSecondary),
                textAlign = TextAlign.Center
            )

            // A null timeLoggedIn leaves out the value Text entirely, so the label stands alone at
            // the row's start.
            timeLoggedIn?.let {
                Text(
                    text = it,
                    style = MaterialTheme.typography.subtitle1.copy(color = MaterialTheme.colors.onSecondary, fontWeight = FontWeight.ExtraLight),
                    textAlign = TextAlign.Center
                )
            }
        }

        // A 1dp divider with MediumPadding above and below separates the two rows.
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = Paddings.MediumPadding),
            color = MaterialTheme.colors.onBackground,
            thickness = 1.dp
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(R.string.EC_Mobile_SM_popup_current_session),
                style = MaterialTheme.typography.subtitle1.copy(color = MaterialTheme.colors.onSecondary),
                textAlign = TextAlign.Center
            )

            // As in the first row, a null currentSession shows only the label.
            currentSession?.let {
                Text(
                    text = it,
                    style = MaterialTheme.typography.subtitle1.copy(color = MaterialTheme.colors.onSecondary, fontWeight = FontWeight.ExtraLight),
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

@Composable
fun SessionReminderContent(timeLoggedIn: String?, currentSession: String?, message: String?) {
    // The table's own XLargePadding bottom padding sets the gap before the message, while this
    // Column's bottom padding adds the same amount of space after the message.
    Column(
        modifier = Modifier
            .padding(bottom = Paddings.XLargePadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SessionInfoTable(timeLoggedIn, currentSession)
        MessageText(message)
    }
}
