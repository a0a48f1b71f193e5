/*
 * Builds a single-line Compose text input row with an optional leading icon, a separator, the
 * editable text area, an optional toggle icon and a clear button. The caller owns the text: the
 * field shows the String passed in and reports each accepted edit through onValueChange, so the
 * caller must pass the new text back for an edit to appear. The outer composable remembers a
 * FocusRequester, attaches it to the inner text area, and lets the clear button empty the field
 * and give it focus again. The inner text area keeps its own focus flag, and that flag decides
 * whether the hint shows.
 */
package com.velnedex.compose.components.textfield

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.velnedex.compose.ClearFieldIcon
import com.velnedex.compose.theme.Paddings
import com.velnedex.compose.theme.ballyColors
import dimens.Dimensions
import icons.LeadingIconData
import icons.TrailingIconData

/**
 * Size of the leading icon glyph, drawn centred inside the wider leading box.
 */
private val iconSize = 24.dp
private val leadingIconWidth = 44.dp

/**
 * A maxLength of 0 means no limit, and a null visualTransformation means the text is shown as
 * typed. Both are passed unchanged to CustomTextField.
 */
@Composable
fun CustomBasicTextField(
    textFieldValue: String,
    modifier: Modifier,
    textColor: Color,
    hint: String,
    shape: Shape = RoundedCornerShape(8.dp),
    backgroundColor: Color = ballyColors().textFieldBackground,
    leadingIconBackgroundColor: Color = ballyColors().leadingIconBackground,
    borderWidth: Dp = 2.dp,
    borderColor: Color = Color.Transparent,
    keyboardType: KeyboardType,
    maxLength: Int = 0,
    visualTransformation: VisualTransformation? = null,
    leadingIcon: LeadingIconData? = null,
    trailingIcon: TrailingIconData? = null,
    imeAction: ImeAction,
    keyboardActions: KeyboardActions,
    onValueChange: (TextFieldValue) -> Unit,
    onFocusChangedCallback: (FocusState) -> Unit = {},
) {
    // Remembered so the same requester survives recomposition; the clear button can only move
    // focus because this requester is attached to the text area's modifier.
    val focusRequester = remember { FocusRequester() }

    Column(
        modifier = modifier,
    ) {
        // The row is clipped to shape before the background is painted, so the background takes
        // the rounded corners. The border is drawn last with the same shape, so its corners match.
        Row(
            modifier = Modifier
                .height(Dimensions.textFieldHeight)
                .clip(shape)
                .background(backgroundColor)
                .border(borderWidth, borderColor, shape),
        ) {
            if (leadingIcon != null) {
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Leading view of CustomBasicTextField, it displays a static icon
                    LeadingIcon(
                        backgroundColor = leadingIconBackgroundColor,
                        tint = textColor,
                        data = leadingIcon,
                    )

                    // Vertical separator, drawn only when a border color is set
                    if (borderColor != Color.Transparent) {
                        // Its width equals borderWidth and it is inset by borderWidth at the top
                        // and bottom, so it meets the inner edge of the border without overlapping
                        // it. With a 2.dp border, it is 2.dp wide and starts 2.dp below the top.
                        Divider(
                            modifier = Modifier
                                .fillMaxHeight()
                                .padding(vertical = borderWidth)
                                .width(borderWidth),
                            color = borderColor,
                        )
                    }
                }
            }

            // Text input area
            CustomTextField(
                modifier = Modifier
                    .weight(1f)
                    .focusRequester(focusRequester),
                hint = hint,
                textFieldValue = textFieldValue,
                textColor = textColor,
                backgroundColor = backgroundColor,
                onValueChange = onValueChange,
                onFocusChangedCallback = onFocusChangedCallback,
                imeAction = imeAction,
                keyboardActions = keyboardActions,
                keyboardType = keyboardType,
                maxLength = maxLength,
                visualTransformation = visualTransformation,
            )

            // The text area has weight(1f), so this icon and the clear button keep their natural
            // widths and the text area fills the space left between them.
            if (trailingIcon != null) {
                TrailingIcon(trailingIcon)
            }

            // Clear button: empties the field and moves focus back to it
            ClearFieldIcon(textFieldValue.isNotEmpty(), textColor) {
                // Sending an empty value makes the caller's text "", so on the next composition
                // textFieldValue.isNotEmpty() is false and the clear button is no longer shown.
                onValueChange(TextFieldValue())
                focusRequester.requestFocus()
            }
        }
    }
}

/**
 * Wraps BasicTextField with a hint overlay; it takes plain String text and passes each accepted
 * edit upward as a new TextFieldValue.
 */
@Composable
fun CustomTextField(
    modifier: Modifier,
    hint: String,
    textFieldValue: String,
    textColor: Color,
    backgroundColor: Color,
    onValueChange: (TextFieldValue) -> Unit,
    onFocusChangedCallback: (FocusState) -> Unit,
    imeAction: ImeAction,
    keyboardActions: KeyboardActions,
    keyboardType: KeyboardType,
    maxLength: Int,
    visualTransformation: VisualTransformation?,
) {
    // rememberSaveable keeps the focus flag across saved-state restores; it is used only to decide
    // whether the hint shows.
    val isFieldActive = rememberSaveable { mutableStateOf(false) }

    Box(
        modifier = modifier
            .background(backgroundColor)
            .fillMaxHeight(),
        contentAlignment = Alignment.Center,
    ) {
        BasicTextField(
            // Main text field, user can input content here
            value = textFieldValue,
            onValueChange = {
                // A maxLength of 0 means no length limit
                if ((maxLength != 0 && it.length <= maxLength) || maxLength == 0) {
                    // Edits that would go over the limit are dropped whole rather than cut short.
                    // With maxLength 5 and text "abcde", typing "f" gives "abcdef" (length 6), so
                    // nothing is sent and the field stays "abcde". A paste that overflows is
                    // dropped the same way.
                    onValueChange(TextFieldValue(text = it))
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(start = Paddings.textStart)
                .onFocusChanged {
                    // The caller's callback runs before the local flag is updated, on every focus
                    // change.
                    onFocusChangedCallback(it)
                    isFieldActive.value = it.isFocused
                },
            textStyle = LocalTextStyle.current.copy(color = textColor),
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = imeAction),
            keyboardActions = keyboardActions,
            singleLine = true,
            visualTransformation = visualTransformation ?: VisualTransformation.None,
            cursorBrush = SolidColor(textColor),
        )
        // hint placeholder text, it should disappear when edit text is activated
        // or user has text input
        if (textFieldValue.isEmpty() && !isFieldActive.value) {
            // The hint shows only when the field is empty and not focused, so focusing an empty
            // field hides it even though no text has been typed.
            Text(
                text = hint,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = Paddings.textStart),
                color = ballyColors().textFieldHint,
            )
        }
    }
}

/**
 * Draws a fixed-width, full-height box that holds one centred icon, placed on the left of the
 * input row.
 */
@Composable
fun LeadingIcon(
    backgroundColor: Color,
    tint: Color,
    data: LeadingIconData
) {
    Box(
        modifier = Modifier
            .width(leadingIconWidth)
            .fillMaxHeight()
            .padding(0.dp)
            .background(backgroundColor),
        contentAlignment = Alignment.Center,
    ) {
        // A tint in data overrides the tint passed in, which is textColor. With no description
        // resource, contentDescription is null.
        Icon(
            painter = painterResource(data.iconRes),
            contentDescription = data.contentDescriptionRes?.let { stringResource(it) },
            modifier = Modifier.size(iconSize),
            tint = data.tint ?: tint
        )
    }
}

/**
 * Picks the active or inactive icon and description from data.isActive, and flips that flag on
 * each tap. The icon only swaps if changing the flag causes this composable to run again.
 */
@Composable
fun TrailingIcon(data: TrailingIconData) {
    // Read once, so the icon and its description are always chosen from the same state.
    val isActive = data.isActive.value

    var contentDescriptionRes = if (isActive) {
        data.activeContentDescriptionRes
    } else {
        data.inactiveContentDescriptionRes
    }
    // When data has no tint, the icon falls back to MaterialTheme.colors.onSecondary. The
    // description resource for the current state is always resolved with stringResource.
    var iconRes = if (isActive) {
        data.activeIconRes
    } else {
        data.inactiveIconRes
    }
    // Tapping the icon toggles its active state
    IconButton(
        onClick = {
            data.isActive.value = !data.isActive.value
        },
        content = {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = stringResource(contentDescriptionRes),
                tint = data.tint ?: MaterialTheme.colors.onSecondary
            )
        },
    )
}
