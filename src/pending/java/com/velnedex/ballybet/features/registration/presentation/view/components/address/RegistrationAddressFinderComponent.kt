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
import icons.TextFieldIcon
import lookup.AddressResult
import registration.RegistrationComponent
import styles.descriptionStyle
import typography.appTypography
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
    component: RegistrationComponent.AddressFinder,
    onValueChanged: (RegistrationComponent.AddressFinder) -> Unit,
    onAddressSelected: (RegistrationComponent.AddressFinder, AddressResult) -> Unit,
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
                component.textFieldValue.value = newValue
                verifyField(component)
                onValueChanged(component)
                // Results of the previous query no longer apply
                component.addresses.clear()
            },
            label = component.label,
            icon = TextFieldIcon(R.drawable.ic_pen_alt),
            errorMessage = trackComponentError
        )

        // ── Address list / sub-addresses ─────────────────────────────────
        // Sub-addresses, when present, replace the search results.
        AnimatedContent(
            targetState = !component.subAddresses.isEmpty()
        ) { isShowingPreviousAddresses ->
            if (isShowingPreviousAddresses) {
                // Sub-addresses are non-empty here, so they are listed in place of the search
                // results.
                AddressList(
                    component = component,
                    addresses = component.subAddresses,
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
    component: RegistrationComponent.AddressFinder,
    addresses: List<AddressResult>,
    onAddressSelected: (RegistrationComponent.AddressFinder, AddressResult) -> Unit,
) {
    // The focus manager is read here during composition, because a CompositionLocal cannot be read
    // inside the onClick lambda.
    val focusManager = LocalFocusManager.current

    Column(horizontalAlignment = Alignment.Start) {

        // This checks component.subAddresses rather than the addresses parameter, so the back
        // button shows whenever sub-addresses exist.
        if (!component.subAddresses.isEmpty()) {
            Spacer(modifier = Modifier.height(Paddings.large))
            // Clearing the sub-addresses makes the AnimatedContent target false, which switches
            // the view back to the search results.
            PreviousAddressesButton(onClick = component.subAddresses::clear)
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
    address: AddressResult,
    onClick: () -> Unit,
) {
    // The whole column is clickable, so tapping either line selects the address.
    Column(
        modifier = Modifier.clickable { onClick() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = address.link,
            style = appTypography().body,
        )
        // The spacer sits inside this check, so a blank or whitespace-only description leaves no
        // gap below the primary line.
        if (address.description.isNotBlank()) {
            Spacer(modifier = Modifier.height(Paddings.small))
            Text(
                text = "- ${address.description}",
                color = ballyColors().secondaryText,
                style = descriptionStyle(appTypography()),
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
