/*
 * Draws a single-line text input inside a clipped, bordered row that can also hold a leading icon,
 * a trailing icon and a clear button. CustomBasicTextFieldV2 owns the focus flag and both
 * requesters and passes them into CustomTextField, which wraps BasicTextField and reports focus
 * changes back up. The focus flag then sets the border colour and width and decides whether the
 * clear button shows. The text itself is not stored here: the caller owns the TextFieldValue and
 * receives every edit, and every clear, through onValueChange.
 */
@file:JvmName("CustomBasicTextFieldV2ComponentKt")

package com.velnedex.compose.components.textfield

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.velnedex.compose.R
import com.velnedex.compose.components.provider.FocusAvailableProvider
import com.velnedex.compose.theme.Paddings
import com.velnedex.compose.theme.ballyColors

import dimens.Sizes

import icons.LeadingIconHolder
import icons.TrailingIconHolder

import kotlinx.coroutines.launch

/**
 * Border width used only while the field is neither focused nor in error.
 */
val unfocusedBorderWidth = 1.dp
/**
 * Border width used whenever the field is focused or isError is true.
 */
val focusedBorderWidth = 2.dp

/**
 * The field shows only the textFieldValue passed in, so the caller must feed each onValueChange
 * result back or typing will appear to do nothing. The label is not a floating label; it is drawn
 * as placeholder text only while the value is empty.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CustomBasicTextFieldV2(
    textFieldValue: TextFieldValue,
    modifier: Modifier,
    height: Dp = Sizes.textFieldHeight,
    isError: Boolean,
    label: String? = null,
    shape: Shape = RoundedCornerShape(8),
    keyboardType: KeyboardType = KeyboardType.Text,
    capitalization: KeyboardCapitalization = KeyboardCapitalization.None,
    visualTransformation: VisualTransformation? = null,
    leadingIcon: LeadingIconHolder? = null,
    trailingIcon: TrailingIconHolder? = null,
    imeAction: ImeAction,
    keyboardActions: KeyboardActions,
    textColor: Color = ballyColors().LessLight,
    backgroundColor: Color = MaterialTheme.colors.background,
    borderColor: Color = ballyColors().DarkNear,
    focusedColor: Color = ballyColors().BrandBlue,
    onFocusChanged: (FocusState) -> Unit = {},
    onValueChange: (TextFieldValue) -> Unit,
    readOnly: Boolean = false,
    isClickable: Boolean = false,
    onClick: () -> Unit = {},
) {
    // Attached to the inner text field so the clear button can give focus back to it after wiping
    // the text.
    val focusRequester = remember { FocusRequester() }
    // The same requester goes to the CustomTextField modifier, to its inner Box and to the scroll
    // calls, so each bringIntoView request targets the field's bounds.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    // Written only from the focus callback; reading it below recomposes the border and the clear
    // button whenever focus moves.
    val focused: MutableState<Boolean> = remember { mutableStateOf(false) }

    // Scope bound to this composition, so a pending bringIntoView is cancelled when the field
    // leaves the screen.
    val parentScope = rememberCoroutineScope()

    // The isFocusAvailable flag only gates the caller's onFocusChanged; the local focused flag is
    // updated in either case.
    FocusAvailableProvider { isFocusAvailable ->
        val currentBorderColor = when {
            // Error takes priority over focus. A focused field with isError = true gets the Error
            // colour and a 2 dp border.
            isError -> ballyColors().Error
            focused.value -> focusedColor
            else -> borderColor
        }

        // The field is clipped before clickable and background, so the ripple and the fill follow
        // the shape. Padding comes after the border, so the content sits inside it.
        Row(
            modifier = modifier
                .clip(shape)
                .clickable(enabled = isClickable, onClick = onClick)
                .background(backgroundColor)
                .height(height)
                .border(
                    if (!focused.value && !isError) unfocusedBorderWidth else focusedBorderWidth,
                    currentBorderColor,
                    shape = shape
                )
                .padding(horizontal = Paddings.horizontal + Paddings.spacing),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The spacer is added only together with the icon, so a field without a leading icon
            // starts directly at the padding.
            if (leadingIcon != null) {
                LeadingIcon(textColor, leadingIcon)
                Spacer(Modifier.width(Paddings.spacing))
            }

            // weight(1f) gives the text area all the width left over after the icons, keeping the
            // trailing and clear icons at the row's end.
            CustomTextField(
                modifier = Modifier
                    .weight(1f)
                    .focusRequester(focusRequester)
                    .bringIntoViewRequester(bringIntoViewRequester),
                text = label ?: "",
                value = textFieldValue,
                textColor = textColor,
                backgroundColor = backgroundColor,
                onValueChange = onValueChange,
                onFocusChanged = {
                    focused.value = it.isFocused

                    // The caller is only notified while focus handling is available.
                    if (isFocusAvailable) {
                        onFocusChanged.invoke(it)
                    }

                    if (it.isFocused) {
                        // bringIntoView is a suspend call, so it has to run in a coroutine rather
                        // than inside the focus callback.
                        parentScope.launch {
                            bringIntoViewRequester.bringIntoView()
                        }
                    }
                },
                imeAction = imeAction,
                keyboardActions = keyboardActions,
                keyboardType = keyboardType,
                capitalization = capitalization,
                visualTransformation = visualTransformation,
                bringIntoViewRequester = bringIntoViewRequester,
                readOnly = readOnly
            )

            // The trailing icon is placed before the clear button, so when both are present the
            // clear button is the last item in the row.
            trailingIcon?.let { icon ->
                TrailingIcon(icon, null)
            }

            // The clear icon appears only while an editable field is focused and holds text.
            // Clicking it emits an empty TextFieldValue, so both the text and the selection reset,
            // and then it asks for focus again so the field stays active.
            if (!readOnly && textFieldValue.text.isNotEmpty() && focused.value) {
                // Clears the text and keeps the field focused.
                ClearFieldIcon(onClick = {
                    onValueChange.invoke(TextFieldValue())
                    focusRequester.requestFocus()
                })
            }
        }
    }
}

/**
 * The Box fills the row's height and centres the wrap-height BasicTextField, so single-line text
 * is vertically centred. The placeholder is drawn in the same Box, over the empty field.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun CustomTextField(
    modifier: Modifier,
    text: String,
    value: TextFieldValue,

    textColor: Color,
    backgroundColor: Color,

    onValueChange: (TextFieldValue) -> Unit,
    onFocusChanged: (FocusState) -> Unit,

    imeAction: ImeAction,
    keyboardActions: KeyboardActions,
    keyboardType: KeyboardType,
    capitalization: KeyboardCapitalization,
    visualTransformation: VisualTransformation?,
    bringIntoViewRequester: BringIntoViewRequester,
    readOnly: Boolean
) {
    // A scope separate from the parent's, used only by the focus-event handler below.
    val scope = rememberCoroutineScope()

    Box(
        modifier = modifier
            .background(backgroundColor)
            .fillMaxHeight()
            .bringIntoViewRequester(bringIntoViewRequester),
        contentAlignment = Alignment.Center
    ) {
        // singleLine keeps the field to one line, so the fixed row height never has to grow.
        BasicTextField(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .onFocusEvent {
                    // hasFocus is also true when a child holds focus, so scrolling into view can
                    // start here as well as from the outer callback. Both paths ask the same
                    // requester.
                    if (it.hasFocus) {
                        scope.launch {
                            bringIntoViewRequester.bringIntoView()
                        }
                    }
                }
                .onFocusChanged {
                    // Every focus change is forwarded, including loss of focus; that is how the
                    // outer focused flag returns to false.
                    onFocusChanged.invoke(it)
                },
            singleLine = true,
            readOnly = readOnly,
            value = value,
            textStyle = LocalTextStyle.current.copy(color = textColor),
            keyboardOptions = KeyboardOptions(
                capitalization = capitalization,
                keyboardType = keyboardType,
                imeAction = imeAction
            ),
            visualTransformation = visualTransformation ?: VisualTransformation.None,
            keyboardActions = keyboardActions,
            cursorBrush = SolidColor(textColor),
            onValueChange = { onValueChange.invoke(it) },
        )

        // With a null label the placeholder text is "", so nothing is visible. A placeholder too
        // wide for the field scrolls with a marquee for up to 50 passes.
        if (value.text.isEmpty()) {
            Text(
                text = text,
                modifier = Modifier.basicMarquee(iterations = 50),
                color = ballyColors().LabelDisabled
            )
        }
    }
}

/**
 * The description is resolved from a string resource only when one is set. The tint falls back to
 * the field's text colour, and the icon takes half the row's height.
 */
@Composable
private fun LeadingIcon(
    color: Color,
    icon: LeadingIconHolder
) {
    val leadingIconContentDescription = icon.contentDescription?.let { stringResource(it) }
    Icon(
        modifier = Modifier.fillMaxHeight(0.5f),
        tint = icon.tint ?: color,
        painter = painterResource(id = icon.resId),
        contentDescription = leadingIconContentDescription
    )
}

/**
 * With no tint set, the theme's base icon tint is used. No size modifier is applied, so the icon
 * keeps Icon's default size.
 */
@Composable
private fun TrailingIcon(
    icon: TrailingIconHolder,
    onClick: (() -> Unit)?
) {
    val trailingIconContentDescription = icon.contentDescription?.let { stringResource(it) }
    Icon(
        tint = icon.tint ?: ballyColors().base.iconTint,
        painter = painterResource(id = icon.resId),
        contentDescription = trailingIconContentDescription
    )
}

/**
 * clickable is applied before fillMaxHeight(0.5f), so the touch target matches the drawn
 * half-height icon.
 */
@Composable
private fun ClearFieldIcon(
    onClick: () -> Unit,
) {
    Icon(
        modifier = Modifier
            .clickable { onClick() }
            .fillMaxHeight(0.5f),
        tint = ballyColors().BodyStandard,
        painter = painterResource(id = R.drawable.close_swipe),
        contentDescription = "clear text"
    )
}
