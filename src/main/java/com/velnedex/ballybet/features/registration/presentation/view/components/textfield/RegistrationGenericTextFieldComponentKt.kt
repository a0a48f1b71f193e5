/*
 * Lays out a labelled text input bound to a ValidatedField: a label row, the field itself, and an
 * error label when validation fails. The field always displays component.input.value, so typed
 * text shows only once onValueChange writes it back, which the default handler does through
 * component.setValue. Each recomposition calls isValid() to set the field's error styling and to
 * decide whether the error label and its tracking effect are added. The IME action is chosen by
 * isLastField.
 */
package com.velnedex.ballybet.features.registration.presentation.view.components.textfield

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.velnedex.ballybet.features.registration.presentation.view.components.RegistrationErrorLabel
import com.velnedex.compose.components.textfield.CustomBasicTextFieldV2
import com.velnedex.compose.components.textfield.OptionalTextLabel
import com.velnedex.compose.components.textfield.TextFieldLabel
import com.velnedex.compose.theme.Paddings
import app.validation2.ValidatedField

/**
 * A caller that replaces onValueChange must still update component's input. Otherwise the field
 * keeps showing the old component.input.value and typing appears to do nothing.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun RegistrationGenericTextField(
  modifier: Modifier = Modifier,
  label: String? = null,
  optionalLabel: String? = null,
  component: ValidatedField,
  onValueChange: (TextFieldValue) -> Unit = { component.setValue(it) },
  keyboardType: KeyboardType = KeyboardType.Text,
  keyboardOptions: androidx.compose.foundation.text.KeyboardOptions? = null,
  placeholder: String? = null,
  visualTransformation: androidx.compose.ui.text.input.VisualTransformation? = null,
  trackComponentError: (String) -> Unit,
  onImeAction: () -> Unit = { },
  isLastField: Boolean = false
) {
  Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    // FlowRow lets the optional label wrap onto a new line when the main label and the optional
    // label don't fit on one row.
    FlowRow {
      // With a null label, only the spacer and the optional label are drawn.
      label?.let {
        TextFieldLabel(it)
      }
      Spacer(modifier = Modifier.width(10.dp))
      OptionalTextLabel(optionalLabel)
    }

    // isError uses the same isValid() check as the block below, so the red field and the message
    // always appear together. onImeAction is wired only to onDone, so it runs only when
    // isLastField selects ImeAction.Done.
    CustomBasicTextFieldV2(
      textFieldValue = component.input.value,
      modifier = Modifier
        .fillMaxWidth(),
      isError = !component.isValid(),
      label = placeholder,
      keyboardType = keyboardType,
      visualTransformation = visualTransformation,
      // The last field of the form closes the keyboard, the others move on to the next one
      imeAction = if (isLastField) ImeAction.Done else ImeAction.Next,
      keyboardActions = KeyboardActions(
        onDone = { onImeAction() }
      ),
      onValueChange = onValueChange
    )

    // trackComponentError runs once each time an error appears or its text changes, not on every
    // recomposition while the error stays.
    if (!component.isValid()) {
      // Adds the gap between the field and the error text only while an error is shown.
      Spacer(modifier = Modifier.height(Paddings.MediumPadding))
      RegistrationErrorLabel(text = component.error.value)
      LaunchedEffect(component.error.value) {
        trackComponentError(component.error.value)
      }
    }
  }
}
