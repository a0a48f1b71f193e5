/*
 * Renders a form field as a link-coloured clickable label with a pen icon, and passes each click
 * to the caller's callback without acting on it itself.
 */
package com.velnedex.ballybet.features.registration.presentation.view.components.address

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.velnedex.ballybet.R
import com.velnedex.compose.components.text.ClickableText
import com.velnedex.compose.theme.ballyColors
import dimens.RegistrationDimens
import app.form.fields.FormField

/**
 * Button that opens the Address Finder panel.
 */
@Composable
internal fun RegistrationShowAddressFinderButton(
    component: FormField.ShowAddressFinderButton,
    onShowAddressFinder: () -> Unit
) {
    // The vertical padding uses the same registration dimension as the address finder's column, so
    // this button is spaced like that component.
    ClickableText(
        modifier = Modifier.padding(vertical = RegistrationDimens.componentVerticalPadding),
        text = component.label,
        painter = painterResource(R.drawable.ic_pen_alt),
        color = ballyColors().link,
        onClick = onShowAddressFinder,
    )
}
