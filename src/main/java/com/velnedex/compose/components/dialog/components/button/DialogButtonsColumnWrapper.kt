/*
 * Renders a dialog's buttons as a column, stacked from the top and centered horizontally, with one
 * button per model in list order. Each DialogButtonModel subtype chooses its own button
 * composable, modifier and text style. Only Primary is wrapped in ButtonDelayOverlayComponent,
 * which supplies its enabled flag; the other kinds get no enabled argument. Every click calls the
 * model's optional action, so a null action leaves the button clickable but doing nothing.
 */
package com.velnedex.compose.components.dialog.components.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.velnedex.compose.components.buttons.defaults.PrimaryButton
import com.velnedex.compose.components.buttons.defaults.SecondaryButton
import com.velnedex.compose.components.buttons.defaults.SecondaryBorderlessButton
import com.velnedex.compose.components.buttons.defaults.shared.ButtonDelayOverlayComponent
import com.velnedex.compose.components.buttons.defaults.UnderlinedTextButton
import app.dialog.button.DialogButtonModel
import textstyles.bodyText
import textstyles.underlinedButtonText

@Composable
fun DialogButtonsColumnWrapper(buttons: List<DialogButtonModel>?) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null list leaves the column empty; an empty list does the same.
        buttons?.forEachIndexed { index, model ->
            if (index > 0) Spacer(modifier = Modifier.height(12.dp))
            when (model) {
                is DialogButtonModel.Primary -> {
                    // ButtonDelayOverlayComponent uses model.countDown to decide the enabled
                    // value. The lambda receives that value and forwards it to PrimaryButton.
                    ButtonDelayOverlayComponent(model.countDown) { enabled ->
                        val modifier = Modifier.run {
                            this
                                .fillMaxWidth()
                                .defaultMinSize(minHeight = model.minHeight)
                        }
                        val textStyle = MaterialTheme.typography.bodyText
                        PrimaryButton(
                            modifier = modifier,
                            text = model.title,
                            textStyle = textStyle,
                            enabled = enabled,
                            onClick = { model.action?.invoke() }
                        )
                    }
                }

                is DialogButtonModel.Secondary -> {
                    val modifier = Modifier.run {
                        this
                            .fillMaxWidth()
                            .defaultMinSize(minHeight = model.minHeight)
                    }
                    val textStyle = MaterialTheme.typography.bodyText
                    SecondaryButton(
                        modifier = modifier,
                        text = model.title,
                        textStyle = textStyle,
                        onClick = { model.action?.invoke() }
                    )
                }

                is DialogButtonModel.UnderlinedText -> {
                    // There is no fillMaxWidth here, so this button is only as wide as its content
                    // and is centered by the column's horizontal alignment.
                    val modifier = Modifier.run {
                        this
                            .defaultMinSize(minHeight = model.minHeight)
                    }
                    // This is the only branch that uses underlinedButtonText; all the others use
                    // bodyText.
                    val textStyle = MaterialTheme.typography.underlinedButtonText
                    UnderlinedTextButton(
                        modifier = modifier,
                        text = model.title,
                        textStyle = textStyle,
                        onClick = { model.action?.invoke() }
                    )
                }

                is DialogButtonModel.SecondaryBorderless -> {
                    val modifier = Modifier.run {
                        this
                            .defaultMinSize(minHeight = model.minHeight)
                    }
                    val textStyle = MaterialTheme.typography.bodyText
                    SecondaryBorderlessButton(
                        modifier = modifier,
                        text = model.title,
                        textStyle = textStyle,
                        onClick = { model.action?.invoke() }
                    )
                }

                else -> Unit // Do nothing
            }
        }
    }
}
