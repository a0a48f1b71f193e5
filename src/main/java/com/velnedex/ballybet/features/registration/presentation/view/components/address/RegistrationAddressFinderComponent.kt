package com.velnedex.ballybet.features.registration.presentation.view.components.address

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.velnedex.ballybet.R
import com.velnedex.ballybet.features.registration.presentation.view.components.textfield.RegistrationGenericTextField
import com.velnedex.compose.components.text.ClickableText
import com.velnedex.compose.theme.Paddings
import com.velnedex.compose.theme.ballyColors
import dimens.RegistrationDimens
import app.address.AddressLink
import app.form.fields.FormField
import styles.descriptionStyle
import com.velnedex.compose.theme.ballyTypography
import app.validation2.ValidatedField

/**
 * Address search field with the matching addresses listed below it.
 *
 * Renders:
 * - The search text field (validated, shared via [RegistrationGenericTextField])
 * - Vertical address list with selectable items
 * - A button back to the previous list while sub-addresses are shown
 */
@Composable
internal fun RegistrationAddressFinder(
    component: FormField.AddressFinderComponent,
    onValueChanged: (FormField.AddressFinderComponent) -> Unit,
    onAddressSelected: (FormField.AddressFinderComponent, AddressLink) -> Unit,
    trackComponentError: (String) -> Unit,
    verifyField: (ValidatedField) -> Unit
) {
    // The new text is stored before verifyField and onValueChanged run, so both of them read the
    // updated value.
    Column(modifier = Modifier.padding(vertical = RegistrationDimens.componentVerticalPadding)) {

        // ── Search field ──────────────────────────────────────────────────
        RegistrationGenericTextField(
            component = component,
            onValueChange = { newValue ->
                component.input.value = newValue
                verifyField(component)
                onValueChanged(component)
                // Results of the previous query no longer apply
                component.addresses.clear()
            },
            label = component.placeHolder,
            trackComponentError = trackComponentError
        )

        // ── Address list / sub-addresses ─────────────────────────────────
        // Sub-addresses, when present, replace the search results.
        AnimatedContent(
            targetState = !component.nestedAddresses.isEmpty()
        ) { isShowingPreviousAddresses ->
            if (isShowingPreviousAddresses) {
                // Sub-addresses are non-empty here, so they are listed in place of the search
                // results.
                AddressList(
                    component = component,
                    addresses = component.nestedAddresses,
                    onAddressSelected = onAddressSelected,
                )
            } else {
                AddressList(
                    component = component,
                    addresses = component.addresses,
                    onAddressSelected = onAddressSelected,
                )
            }
        }

    }
}

@Composable
private fun AddressList(
    component: FormField.AddressFinderComponent,
    addresses: List<AddressLink>,
    onAddressSelected: (FormField.AddressFinderComponent, AddressLink) -> Unit,
) {
    // The focus manager is read here during composition, because a CompositionLocal cannot be read
    // inside the onClick lambda.
    val focusManager = LocalFocusManager.current

    Column(horizontalAlignment = Alignment.Start) {

        // This checks component.nestedAddresses rather than the addresses parameter, so the back
        // button shows whenever sub-addresses exist.
        if (!component.nestedAddresses.isEmpty()) {
            Spacer(modifier = Modifier.height(Paddings.large))
            // Clearing the sub-addresses makes the AnimatedContent target false, which switches
            // the view back to the search results.
            PreviousAddressesButton(onClick = component.nestedAddresses::clear)
        }

        // The gap is added only when there are rows, so an empty list adds no space below the
        // field.
        if (addresses.isNotEmpty()) {
            Spacer(modifier = Modifier.height(Paddings.large))
        }

        // ── Vertical address list ─────────────────────────────────────────
        Column(
            verticalArrangement = Arrangement.spacedBy(Paddings.medium),
            horizontalAlignment = Alignment.Start,
        ) {
            // Focus is cleared before the selection is reported, so the search field loses focus
            // and the soft keyboard closes.
            addresses.forEach { address ->
                AddressItem(address = address, onClick = {
                    focusManager.clearFocus()
                    onAddressSelected(component, address)
                })

            }
        }
    }
}

// ── Address item ──────────────────────────────────────────────────────────────

/**
 * A single address row in the vertical address list.
 *
 * Layout: primary line (address.link), secondary line ("- " + address.description).
 * Secondary is omitted when description is blank.
 */
@Composable
private fun AddressItem(
    address: AddressLink,
    onClick: () -> Unit,
) {
    // The whole column is clickable, so tapping either line selects the address.
    Column(
        modifier = Modifier.clickable { onClick() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = address.text,
            style = ballyTypography().body,
        )
        // The spacer sits inside this check, so a blank or whitespace-only description leaves no
        // gap below the primary line.
        if (address.description.isNotBlank()) {
            Spacer(modifier = Modifier.height(Paddings.small))
            Text(
                text = "- ${address.description}",
                color = ballyColors().secondaryText,
                style = descriptionStyle(ballyTypography()),
            )
        }
    }
}

// ── Previous-addresses button ─────────────────────────────────────────────────

/**
 * Button that clears the sub-addresses and returns to the previous address list.
 */
@Composable
private fun PreviousAddressesButton(onClick: () -> Unit) {
    ClickableText(
        text = stringResource(R.string.address_finder_previous_address),
        painter = painterResource(R.drawable.ic_arrow_left),
        color = ballyColors().palette.accent,
        onClick = onClick,
    )
}
