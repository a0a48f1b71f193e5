/*
 * Renders a verification form with one text field per VerifyAnswersEntity, followed by a login
 * button. Each entry's index, not its position in the list, picks an optional header, the field
 * label and the keyboard type. Typed text is sent back through updateAnswer with that index, so
 * the caller owns the answers and recomposes with the new list. The last entry in the list gets a
 * Done action and the others get Next. Only indexes 0 to 3 are supported; any other index throws
 * while composing.
 */
package com.velnedex.ballybet.features.account.presentation.view.component.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import com.velnedex.ballybet.R
import com.velnedex.ballybet.features.account.domain.entities.VerifyAnswersEntity
import com.velnedex.compose.components.textfield.CustomBasicTextField
import com.velnedex.compose.theme.Paddings
import com.velnedex.compose.theme.ballyColors
import com.velnedex.ballybet.features.account.presentation.view.component.screen.components.LoginButton

@Composable
fun StrongAuthView(
    form: List<VerifyAnswersEntity>,
    isEnabled: Boolean,
    isLoading: Boolean,
    textColor: Color,
    onLoginClick: () -> Unit,
    updateAnswer: (Int, String) -> Unit,
    cursorColor: Color,
) {
    // May be null when no software keyboard controller is available, hence the safe calls below.
    val keyboardController = LocalSoftwareKeyboardController.current
    // A single requester, remembered across recompositions, is attached to every field and used by
    // the Next action.
    val focusRequester = remember { FocusRequester() }
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // List position decides only whether an entry is last; everything else keys off its index
        // field.
        form.forEachIndexed { index, personalDetailsEntity ->
            val isLastElement = index == form.lastIndex
            // A null here skips the header entirely through the ?.let below.
            // A question's index is its type: 0 is the DNI letter form.
            when (personalDetailsEntity.index) {
                // Example: an entry with index 0 gets the title and description texts above its
                // field, and entries with index 1 to 3 get none.
                0 -> Pair(
                    first = R.string.strong_auth_letter_form_title,
                    second = R.string.strong_auth_letter_form_description
                )
                else -> null
            }?.let { pairTitleDescription ->
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = Paddings.SmallPadding, end = Paddings.SmallPadding, top = Paddings.SmallPadding),
                    text = stringResource(id = pairTitleDescription.first),
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.subtitle1,
                )

                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = Paddings.SmallPadding, end = Paddings.SmallPadding, bottom = Paddings.SmallPadding),
                    text = stringResource(id = pairTitleDescription.second),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.caption
                )
            }

            // Only the text of the new value is forwarded, tagged with the entry's index so the
            // caller can update the matching answer.
            val onPersonalDetailChanged = { value: TextFieldValue -> updateAnswer(personalDetailsEntity.index, value.text) }
            // The entry's stored answer is shown as the current field value.
            val formName = personalDetailsEntity.answer
            // Labels follow the question's index.
            val formLabel = stringResource(
                id = when (personalDetailsEntity.index) {
                    0 -> R.string.strong_auth_log_in_input_label
                    1 -> R.string.personalDetails_address_numberInput_label
                    2 -> R.string.passwordForgotten_verifyEmailPassword_input_password_label
                    3 -> R.string.passwordForgotten_verifyEmailPassword_input_confirmPassword_label
                    else -> throw NoWhenBranchMatchedException()
                })
            CustomBasicTextField(
                textFieldValue = formName,
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester),
                textColor = textColor,
                hint = formLabel,
                shape = RectangleShape,
                backgroundColor = ballyColors().textFieldBackground,
                keyboardType = if (personalDetailsEntity.index == 0) {
                    // Index 0 opens a text keyboard; every other index opens a numeric one.
                    KeyboardType.Text
                } else {
                    KeyboardType.Number
                },
                maxLength = personalDetailsEntity.question.answerLength,
                imeAction = if (isLastElement) {
                    // Done on the last entry and Next on the rest, based on list position.
                    ImeAction.Done
                } else {
                    ImeAction.Next
                },
                keyboardActions = KeyboardActions(onAny = {
                    if (isEnabled && isLastElement) {
                        // The keyboard is hidden only when the form is enabled and this is the
                        // last field; otherwise the action requests focus through focusRequester.
                        keyboardController?.hide()
                    } else {
                        focusRequester.requestFocus()
                    }
                }),
                onValueChange = onPersonalDetailChanged,
            )

            // Keeps the fields apart; it also follows the last field, so the button sits one gap
            // below it.
            Spacer(modifier = Modifier.height(Paddings.MediumPadding))
        }

        // The button's enabled state comes from isEnabled; a click first calls onLoginClick and
        // then hides the keyboard.
        LoginButton(
            modifier = Modifier.fillMaxWidth(),
            isLoginEnabled = isEnabled,
            isLoading = isLoading,
            onClick = {
                onLoginClick()
                keyboardController?.hide()
            },
        )
    }
}
