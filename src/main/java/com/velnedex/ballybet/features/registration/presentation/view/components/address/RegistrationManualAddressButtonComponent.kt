/*
 * Draws a clickable text link with an icon that switches the address form into manual entry. It
 * then reports the click through a separate tracking callback.
 */
package com.velnedex.ballybet.features.registration.presentation.view.components.address

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.velnedex.compose.components.text.ClickableText
import com.velnedex.compose.theme.ballyColors
import dimens.Dimens
import app.form.fields.FormField

@Composable
fun RegistrationShowManualAddressButton(
    component: FormField.ShowManualAddressButton,
    onShowManualEntry: () -> Unit,
    trackShowManualAddressClicked: () -> Unit
) {
    ClickableText(
        modifier = Modifier.padding(
            vertical = Dimens.fieldVerticalPadding
        ),
        text = component.label,
        // drawable resource id
        painter = painterResource(
            id = 2131231101
        ),
        color = ballyColors().link
    ) {
        // The mode toggle runs before the tracking callback, so tracking is recorded after the
        // view state has already been flipped.
        onShowManualEntry()
        trackShowManualAddressClicked()
    }
}
