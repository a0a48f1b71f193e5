/*
 * Renders a single-line Material search field that keeps its own text and focus flag in saveable
 * state and reports edits to the caller as plain strings. Each edit passes through
 * onValueChangeHandler, which stores and forwards the text only when it fits maxLength. The focus
 * listener records focus and calls onClick when focus is gained. The placeholder and the clear
 * button both read the stored text and focus flag to decide what to show.
 */
package com.velnedex.compose.components

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import dropdown.DropdownFieldState

@Composable
public fun SearchTextField(
  label: String,
  modifier: Modifier,
  keyboardType: KeyboardType,
  maxLength: Int = 0,
  visualTransformation: VisualTransformation? = null,
  iconState: DropdownFieldState? = null,
  containerColor: Color,
  imeAction: ImeAction,
  keyboardActions: KeyboardActions,
  onValueChange: (String) -> Unit,
  onClick: () -> Unit,
  textColor: Color,
) {
  //search field state
  val currentTextFieldState = rememberSaveable { mutableStateOf("") }
  // Kept with rememberSaveable so that, like the text, the focus flag survives recreation of the
  // composition.
  val isFieldActive = rememberSaveable { mutableStateOf(false) }
  // onClick runs only on a change to focused, never on losing focus.
  val onFocusChanged = remember(isFieldActive, onClick) {
    { focusState: FocusState ->
      isFieldActive.value = focusState.isFocused
      if (focusState.isFocused) onClick()
    }
  }

  val text = currentTextFieldState.value

  // Rebuilt from the stored string on every recomposition, so the selection is always collapsed at
  // the end of the text; for "abc" it is TextRange(3, 3).
  val fieldValue =
    TextFieldValue(text = text, selection = TextRange(start = text.length, end = text.length))
  //text field config
  //setup app look and feel
  val textStyle: TextStyle =
    LocalTextStyle.current.copy(
      color = textColor,
      fontSize = MaterialTheme.typography.subtitle2.fontSize,
    )
  val keyboardOptions: KeyboardOptions =
    KeyboardOptions(keyboardType = keyboardType, imeAction = imeAction)
  // A null argument falls back to showing the text unchanged.
  val visualTransformation: VisualTransformation =
    visualTransformation
    ?: VisualTransformation.None

  //appColors
  val transparentTextFieldColors: TextFieldColors = TextFieldDefaults.textFieldColors(
    backgroundColor = containerColor,
    focusedIndicatorColor = Color.Transparent,
    unfocusedIndicatorColor = Color.Transparent,
    errorIndicatorColor = Color.Transparent,
    disabledIndicatorColor = Color.Transparent,
  )
  // All four corners take the same dimension resource, so the rounding is uniform.
  val shape: RoundedCornerShape = RoundedCornerShape(
    topStart = dimensionResource(id = 2131165446),
    topEnd = dimensionResource(id = 2131165446),
    bottomEnd = dimensionResource(id = 2131165446),
    bottomStart = dimensionResource(id = 2131165446),
  )

  // Keyed on maxLength and onValueChange so a new limit or callback takes effect. With maxLength
  // 5, "abcde" is stored and forwarded, while "abcdef" is dropped without calling onValueChange,
  // leaving the old text shown.
  val onValueChangeHandler = remember(currentTextFieldState, maxLength, onValueChange) {
    { newValue: TextFieldValue ->
      // a maxLength of 0 means the input is not limited
      if (maxLength == 0 || newValue.text.length <= maxLength) {
        currentTextFieldState.value = newValue.text
        onValueChange(newValue.text)
      }
    }
  }
  //ui config
  TextField(
    value = fieldValue,
    onValueChange = onValueChangeHandler,
    modifier = modifier.onFocusChanged(onFocusChanged),
    readOnly = false,
    textStyle = textStyle,
    label = null,
    placeholder = {
      // the label is only shown while the field is empty and not focused
      if (currentTextFieldState.value.isEmpty() && !isFieldActive.value) {
        Text(text = label)
      }
    },
    leadingIcon = { Icon(painter = painterResource(id = 2131231086), contentDescription = null) },
    trailingIcon = {
      if (iconState != null && currentTextFieldState.value.isNotEmpty()) {
        // Shown only when iconState is non-null and there is text. Clearing writes "" to the state
        // and to the caller directly, without passing through the length check.
        IconButton(
          onClick = {
            currentTextFieldState.value = ""
            onValueChange("")
          }
        ) {
          Icon(imageVector = Icons.Filled.Clear, contentDescription = null)
        }
      }
    },
    isError = false,
    visualTransformation = visualTransformation,
    keyboardOptions = keyboardOptions,
    keyboardActions = keyboardActions,
    singleLine = true,
    shape = shape,
    colors = transparentTextFieldColors,
  )
}
