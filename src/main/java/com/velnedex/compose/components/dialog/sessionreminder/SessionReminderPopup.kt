/*
 * Draws a session reminder dialog as a full-width card: a title header over the card's primary
 * color, then a surface-colored panel holding the reminder text and one full-width button.
 * SessionReminderPopup builds this layout and passes its nullable subtitle, body and footer
 * strings to SessionReminderContent under other parameter names. It then hands its single
 * DialogButton to ButtonsColumn.
 */
package com.velnedex.compose.components.dialog.sessionreminder

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextAlign
import com.velnedex.compose.components.buttons.defaults.PrimaryButton
import com.velnedex.compose.theme.Paddings
import androidx.compose.ui.graphics.Color
import app.dialog.button.DialogButton
import typography.buttonTextStyle
import typography.titleTextStyle

@Composable
fun ButtonsColumn(
    button: DialogButton
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The button's action is nullable, and the safe call means a click on a button without an
        // action does nothing.
        PrimaryButton(
            modifier = Modifier.fillMaxWidth(1f),
            text = button.title,
            textStyle = MaterialTheme.typography.buttonTextStyle(),
            onClick = {
                button.action?.invoke()
            }
        )
    }
}

@Composable
fun SessionReminderPopup(
    title: String,
    subtitle: String?,
    body: String?,
    footer: String?,
    top: DialogButton)
{
    // Only the outer Surface takes this rounded shape. The inner panel below is drawn with
    // RectangleShape, and the Surface clips it to these rounded corners.
    val shape = RoundedCornerShape(Paddings.cornerRadius)
    Surface(
        modifier = Modifier
            .fillMaxWidth(1f),
        shape = shape,
        color = MaterialTheme.colors.primary,
        elevation = Paddings.elevation
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Title(title = title)
            // This panel has no top padding because the Title above already pads itself on all
            // sides. The bottom padding keeps the button off the card's lower edge.
            Column(
                modifier = Modifier
                    .background(MaterialTheme.colors.surface, RectangleShape)
                    .fillMaxWidth(1f)
                    .padding(
                        start = Paddings.contentPadding,
                        end = Paddings.contentPadding,
                        bottom = Paddings.contentPadding
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The mapping is positional by meaning: subtitle becomes timeLoggedIn, body
                // becomes currentSession and footer becomes message. Any of them may be null.
                SessionReminderContent(
                    timeLoggedIn = subtitle,
                    currentSession = body,
                    message = footer
                )
                ButtonsColumn(
                    button = top
                )
            }
        }
    }
}

@Composable
fun Title(title: String) {
    Column(
        modifier = Modifier
            .fillMaxWidth(1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The align modifier overrides the parent Column's Start alignment for this child alone,
        // and TextAlign.Center also centers each line of a wrapped title.
        Text(
            modifier = Modifier
                .padding(all = Paddings.contentPadding)
                .align(Alignment.CenterHorizontally),
            text = title,
            color = MaterialTheme.colors.onSecondary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleTextStyle()
        )
    }
}
