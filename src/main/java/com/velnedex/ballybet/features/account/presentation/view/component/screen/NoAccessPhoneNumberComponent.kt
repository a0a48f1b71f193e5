/*
 * Shows a full-width row holding one underlined text label, spaced from above by MediumPadding;
 * tapping anywhere in the row hands phoneNumber to the composition's UriHandler.
 */
package com.velnedex.ballybet.features.account.presentation.view.component.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.material.Text
import com.velnedex.ballybet.R
import com.velnedex.compose.theme.Paddings.MediumPadding

@Composable
internal fun NoAccessPhoneNumberComponent(phoneNumber: String?) {

    // Read from the CompositionLocal during composition, so the click lambda uses the handler that
    // belongs to the current UI tree.
    val uriHandler = LocalUriHandler.current

    // phoneNumber goes to openUri unchanged, so any scheme it needs must already be part of the
    // string; a null value is sent as an empty string.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = MediumPadding
            )
            .clickable(
                onClick = { uriHandler.openUri(phoneNumber ?: "") }
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = stringResource(id = R.string.two_factor_authentication_no_access_screen_phone_no),
            style = TextStyle(
                textDecoration = TextDecoration.Underline,
            )
        )
    }
}
