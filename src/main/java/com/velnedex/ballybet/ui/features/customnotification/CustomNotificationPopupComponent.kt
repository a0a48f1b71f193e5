/*
 * Builds a titled alert dialog from notification data, with a single OK button that runs
 * onDismiss.
 */
package com.velnedex.ballybet.ui.features.customnotification

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.velnedex.ballybet.R
import com.velnedex.compose.components.dialog.types.AlertDialog
import com.velnedex.compose.components.dialog.types.DefaultTitledText
import app.dialog.button.DialogButton

@Composable
fun CustomNotificationPopup(notificationData: CustomNotificationData, onDismiss: () -> Unit) {
    val title = notificationData.title ?: ""
    // Null parts are skipped and the rest are joined by newlines. For example, text "A" with lines
    // ["B", "C"] gives "A\nB\nC". If every part is null, the body is an empty string.
    val text = mutableListOf<String>().apply {
        notificationData.text?.let { this.add(it) }
        notificationData.lines?.let { this.addAll(it) }
    }.joinToString(separator = "\n")

    AlertDialog.DefaultTitledText(
        title = title,
        bodyText = text,
        primaryButton = DialogButton(
            title = stringResource(R.string.button_ok),
            action = onDismiss
        )
    )
}
