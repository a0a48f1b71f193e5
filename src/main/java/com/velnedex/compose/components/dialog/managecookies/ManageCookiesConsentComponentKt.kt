/*
 * Lays out the cookie-management dialog: a full-size rounded surface whose inner content is built
 * by ManageCookiesConsentComponentContent, plus a row that shows or toggles one cookie category.
 * Labels, the category list and the callback holder are passed in by the caller. CategoryOption
 * keeps no state of its own, so a switch shows a new position only after the caller supplies an
 * updated category.
 */
package com.velnedex.compose.components.dialog.managecookies

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.velnedex.ballybet.features.cookie_consent.presentation.managecookies.ManageCookiesPopupActivityHolder
import com.velnedex.compose.theme.Paddings
import com.velnedex.compose.theme.ballyColors
import cookies.CookieCategory
import textstyles.appTextStyle

@Composable
fun ManageCookiesConsentComponent(
    manageTitle: String,
    manageMessage: String,
    cookiePolicy: String,
    acceptButton: String,
    alwaysActive: String,
    saveSettings: String,
    options: List<CookieCategory>,
    manageCookiesConsentCallBacks: ManageCookiesPopupActivityHolder,
) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        shape = RoundedCornerShape(Paddings.MediumPadding),
        color = MaterialTheme.colors.primary,
        elevation = Paddings.NoPadding,
        content = {
            ManageCookiesConsentComponentContent(
                manageTitle,
                manageMessage,
                cookiePolicy,
                acceptButton,
                saveSettings,
                manageCookiesConsentCallBacks,
                options,
                alwaysActive
            ).invoke()
        },
    )
}

/**
 * The header Row and the description Text are emitted as siblings, so the calling layout decides
 * how they stack.
 */
@Composable
fun CategoryOption(category: CookieCategory, categoryName: String, onToggle: (CookieCategory, Boolean) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = category.name,
            style = MaterialTheme.typography.appTextStyle().copy(fontWeight = FontWeight.ExtraLight),
            color = MaterialTheme.colors.onSecondary
        )

        // The weighted spacer takes all leftover width, which pushes the label or switch to the
        // row's end.
        Spacer(modifier = Modifier.weight(1f))

        // Always-active categories get the categoryName text in the accent colour instead of a
        // Switch.
        if (category.alwaysActive) {
            Text(
                text = categoryName,
                modifier = Modifier,
                color = ballyColors().accent,
                style = MaterialTheme.typography.appTextStyle()
            )
        } else {
            // The checked state is read from category.enabled, and a change is only forwarded to
            // onToggle.
            Switch(
                checked = category.enabled,
                onCheckedChange = {
                    onToggle(category, it)
                }
            )
        }
    }

    Text(
        text = category.description,
        modifier = Modifier.padding(top = if(category.alwaysActive) Paddings.MediumPadding else Paddings.NoPadding),
        color = MaterialTheme.colors.onSecondary,
        style = MaterialTheme.typography.appTextStyle())
}
