/*
 * Shows a six-cell one-time code entry built on a single BasicTextField. The field edits the raw
 * string and reports each change to onOtpCodeChange. Its decorationBox never invokes the inner
 * text field, so the typed text and caret are drawn only by the cells. The field's focus is kept
 * in remembered state and handed to every cell, which uses it with the text length to mark the
 * cell where the next digit goes.
 */
package com.velnedex.ballybet.features.account.presentation.view.component.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.velnedex.compose.theme.Paddings

@Composable
fun OtpCodeTextField(otpCode: String, onOtpCodeChange: (String) -> Unit) {
    // Remembered so focus survives recomposition; onFocusChanged below updates it.
    val isFocused = remember { mutableStateOf(false) }

    BasicTextField(
        value = otpCode,
        onValueChange = onOtpCodeChange,
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = Paddings.MediumPadding)
            .onFocusChanged { isFocused.value = it.isFocused },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
        decorationBox = {
            Row {
                // Each cell gets equal weight, so the six share the row width; characters past the
                // sixth are not drawn.
                repeat(6) { index ->
                    OtpCodeDigitCell(
                        cellModifier = Modifier.weight(1f),
                        text = otpCode,
                        index = index,
                        isFocused = isFocused.value
                    )
                }
            }
        }
    )
}

@Composable
fun OtpCodeDigitCell(
    cellModifier: Modifier,
    text: String,
    index: Int,
    isFocused: Boolean
) {
    // For text "12", index 1 shows "2" and index 2 shows an empty cell.
    val character = if (index >= text.length) "" else text[index].toString()
    // Marks the first empty cell, so when all six digits are entered no cell is marked.
    val isCurrentCursor = isFocused && text.length == index
    val cellShape = RoundedCornerShape(Paddings.cornerRadius)

    Text(
        text = character,
        modifier = cellModifier
            .clip(cellShape)
            .background(MaterialTheme.colors.background)
            .border(
                width = if (isCurrentCursor) 3.dp else 1.dp,
                color = if (isCurrentCursor) MaterialTheme.colors.primaryVariant else MaterialTheme.colors.onError,
                shape = cellShape
            )
            .padding(vertical = Paddings.MediumPadding),
        color = MaterialTheme.colors.onBackground,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.h3
    )

    // Adds a gap after each cell except the last, matching the six cells repeated above.
    if (index != 5) {
        Spacer(modifier = Modifier.width(Paddings.MediumPadding))
    }
}
