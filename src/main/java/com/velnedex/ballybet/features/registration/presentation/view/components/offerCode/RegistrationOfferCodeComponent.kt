/*
 * Shows the offer-code part of a registration form in one of three states: a collapsed link, an
 * entry field with an apply button, or a confirmation card for a verified code.
 * RegistrationOfferCodeComponent picks the state from a local expanded flag and from whether
 * component.verificationInfo holds a value. The collapsed link sets the flag, which reveals
 * CodeEntryField. Each edit is stored in component.input and passed to verifyField. Applying hides
 * the keyboard and hands the component to onOfferCodeApplied. Once verificationInfo is filled,
 * CodeVerifiedView shows its message, and its remove link clears both verificationInfo and the
 * input text.
 */
package com.velnedex.ballybet.features.registration.presentation.view.components.offerCode

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.velnedex.ballybet.R
import app.form.fields.FormField.OfferCodeComponent
import app.validation2.ValidatedField
import com.velnedex.ballybet.features.registration.presentation.view.components.RegistrationErrorLabel
import com.velnedex.compose.components.text.ClickableText
import com.velnedex.compose.components.textfield.CustomBasicTextFieldV2
import com.velnedex.compose.components.textfield.OptionalTextLabel
import com.velnedex.compose.components.textfield.TextFieldLabel
import com.velnedex.compose.theme.Paddings
import com.velnedex.compose.theme.ballyColors
import com.velnedex.compose.theme.ballyTypography
import dimens.OfferCodeVerticalPadding
import dimens.ProgressIndicatorSize
import styles.CardElevation
import styles.CornerRadius
import styles.bodyStyle
import styles.buttonStyle
import styles.descriptionStyle
import java.util.Locale

/**
 * Plain number in dp units, turned into a Dp with .dp where the icon is sized.
 */
private const val VerifiedIconSize = 24f

@Composable
internal fun RegistrationOfferCodeComponent(
    component: OfferCodeComponent,
    onOfferCodeApplied: (OfferCodeComponent) -> Unit,
    trackOfferCodeRemoved: () -> Unit,
    trackComponentError: (String) -> Unit,
    verifyField: (ValidatedField) -> Unit
) {
    // Starts true when the input already holds non-blank text, so a prefilled code opens the
    // section expanded. It is remembered without keys, so it is not re-derived for a new
    // component. Only the collapsed label sets it, and nothing here resets it, so after a code is
    // removed the entry field shows again rather than the collapsed label.
    val isCodeApplied = remember { mutableStateOf(component.input.value.text.isNotBlank()) }
    // Can be null when no keyboard controller is available, which is why hide() is called with ?.
    val keyboardController = LocalSoftwareKeyboardController.current
    Spacer(modifier = Modifier.height(10.dp))
    Box(
        modifier = Modifier
            .padding(vertical = OfferCodeVerticalPadding),
        contentAlignment = Alignment.TopStart
    ) {
        // Both conditions are needed for the card. A verificationInfo that is present while the
        // flag is still false leaves the collapsed label on screen.
        if (isCodeApplied.value && component.verificationInfo.value != null) {
            CodeVerifiedView(
                component = component,
                trackOfferCodeRemoved = trackOfferCodeRemoved
            )
        } else if (isCodeApplied.value){
            // The apply callback given to the field wraps the caller's one so the keyboard is
            // hidden before the code is handed on for applying.
            CodeEntryField(
                component = component,
                onOfferCodeApplied = {
                    keyboardController?.hide()
                    onOfferCodeApplied(component)
                },
                trackComponentError = trackComponentError,
                verifyField = verifyField
            )
        } else {
            CollapsedLabel(
                text = component.collapsedLabel,
                onClick = {
                    isCodeApplied.value = true
                }
            )
        }
    }
    Spacer(modifier = Modifier.height(10.dp))
}

@Composable
private fun CodeVerifiedView(
    component: OfferCodeComponent,
    trackOfferCodeRemoved: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(elevation = CardElevation, shape = RoundedCornerShape(CornerRadius))
            .background(ballyColors().cardBackground, RectangleShape)
            .padding(
                horizontal = Paddings.MediumPadding + Paddings.SmallPadding,
                vertical = Paddings.LargePadding
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        CodeVerifiedIcon()
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(
                    horizontal = Paddings.MediumPadding + Paddings.SmallPadding
                ),
            horizontalAlignment = Alignment.Start
        ) {
            // A null message falls back to an empty string rather than hiding the text.
            CodeAddedText(component.verificationInfo.value?.message.orEmpty())
            // The spacer and the reward line appear only when a reward description exists, so a
            // card without one has no gap.
            component.verificationInfo.value?.rewardDescription?.let {
                Spacer(modifier = Modifier.height(Paddings.SmallPadding))
                CodeRewardDescription(it)
            }
        }
        // Removal first reports the event, then clears verificationInfo, which sends the parent
        // back to CodeEntryField. Finally it blanks the input, so the field reopens empty.
        RemoveCodeClickableText(text = component.removeLabel) {
            trackOfferCodeRemoved.invoke()
            component.verificationInfo.value = null
            // copy changes only the text and keeps the other fields of the current input value.
            component.input.value = component.input.value.copy(text = "") // remove input code on removing code
        }
    }
}

@Composable
private fun CodeVerifiedIcon() {
    Icon(
        painter = painterResource(id = R.drawable.ic_verified),
        contentDescription = null,
        modifier = Modifier.size(VerifiedIconSize.dp),
        tint = ballyColors().successIcon
    )
}

/**
 * The opt-in is required because FlowRow is marked as experimental layout API.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun CodeEntryField(
    component: OfferCodeComponent,
    onOfferCodeApplied: () -> Unit,
    trackComponentError: (String) -> Unit,
    verifyField: (ValidatedField) -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // FlowRow lets the optional label wrap onto a new line when the main label leaves no room
        // beside it.
        FlowRow {
            TextFieldLabel(component.label.orEmpty())
            Spacer(Modifier.width(10.dp))
            OptionalTextLabel(label = component.optionalLabel)
        }
        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start){
            // The error styling follows component.isValid(). onValueChange stores the new value
            // before calling verifyField, so validation sees the text just typed.
            CustomBasicTextFieldV2(
            textFieldValue = component.input.value,
            modifier = Modifier.weight(1f),
            isError = !component.isValid(),
            imeAction = ImeAction.Done,
            textColor = ballyColors().palette.primaryText,
            keyboardActions = KeyboardActions(onDone = { onOfferCodeApplied.invoke() }),
            onValueChange = {
                component.input.value = it
                verifyField.invoke(component)
            }
            )
            Spacer(modifier = Modifier.width(Paddings.MediumPadding))
            // While isCodeBeingVerified is true, the button shows a spinner in place of its label.
            ApplyCodeButton(
                text = component.applyLabel,
                isVerifying = component.isCodeBeingVerified.value,
                onClick = { onOfferCodeApplied.invoke() }
            )
        }
        // The spacer, the error text and the error tracking appear only while the component is
        // invalid.
        if (!component.isValid()) {
            Spacer(modifier = Modifier.height(Paddings.MediumPadding))
            RegistrationErrorLabel(text = component.error.value)
            // This runs as an effect keyed on the error message. It fires once each time an error
            // becomes visible or changes, not on every recomposition.
            LaunchedEffect(component.error.value) {
                trackComponentError.invoke(component.error.value)
            }
        }
    }
}

@Composable
private fun ApplyCodeButton(text: String, isVerifying: Boolean, onClick: () -> Unit) {
    // Modifier order matters here. Clipping before clickable keeps the touch ripple inside the
    // rounded corners. The background is drawn after the clip, so it appears rounded even though
    // it is given RectangleShape. Padding comes after the background, so the coloured area
    // includes it.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(CornerRadius))
            .clickable { onClick.invoke() }
            .background(ballyColors().buttonBackground, RectangleShape)
            .padding(horizontal = Paddings.LargePadding)
            .fillMaxHeight(1f),
        contentAlignment = Alignment.Center
    ) {
        if (isVerifying) {
            CodeVerificationInProgressIndicator()
        } else {
            applyButtonText(text)
        }
    }

}

@Composable
private fun applyButtonText(text: String) {
    // Locale.ROOT keeps the upper-casing the same on every device locale, so letter mappings that
    // differ between languages do not change the label.
    Text(
        text = text.uppercase(Locale.ROOT),
        color = MaterialTheme.colors.primary,
        style = MaterialTheme.typography.buttonStyle(14),
    )
}

@Composable
private fun CodeVerificationInProgressIndicator() {
    // A box of fixed size keeps the spinner the same size and centred whatever the button's
    // content area would otherwise be.
    Box(
        modifier = Modifier
            .size(ProgressIndicatorSize),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            color = ballyColors().progressIndicator
        )
    }
}

@Composable
private fun CollapsedLabel(
    text: String,
    onClick: () -> Unit
) {
    // The label is drawn with a plus icon in the accent colour. Tapping it only runs the given
    // onClick, which expands the section.
    ClickableText(
        text = text,
        painter = painterResource(id = R.drawable.ic_plus),
        color = ballyColors().accent,
        onClick = onClick
    )
}

@Composable
private fun RemoveCodeClickableText(text: String, onClick: () -> Unit) {
    // The whole text is the tap target. The link colour is the only cue that it can be tapped.
    Text(
        text = text,
        modifier = Modifier.clickable { onClick() },
        style = MaterialTheme.typography.bodyStyle(14),
        color = ballyColors().linkText
    )
}

@Composable
private fun CodeAddedText(text: String) {
    // Shows the verification message at a fixed size of 14 in the primary text colour.
    Text(
        text = text,
        style = ballyTypography().bodyStyle(14),
        color = ballyColors().palette.primaryText
    )
}

@Composable
private fun CodeRewardDescription(text: String) {
    // Shows the reward under the message in the secondary text colour, with the description style.
    Text(
        text = text,
        style = ballyTypography().descriptionStyle(),
        color = ballyColors().secondaryText
    )
}
