/*
 * Builds the manage-cookies dialog body as a returned composable lambda, so the caller can pass it
 * on to a dialog instead of drawing it in place. Every action is a lambda object built from the
 * shared state holder: opening the policy, toggling each category, confirming and rejecting.
 * Before ClickableTextField reads the message, link markers are inserted around clickableText.
 */
package com.velnedex.compose.components.dialog.managecookies

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.velnedex.ballybet.features.cookie_consent.presentation.managecookies.ManageCookiesPopupActivityHolder
import com.velnedex.compose.ClickableTextField
import com.velnedex.compose.components.buttons.defaults.PrimaryButton
import com.velnedex.compose.theme.Paddings
import com.velnedex.compose.theme.ballyColors
import com.velnedex.compose.theme.ballyTypography
import cookies.CookieCategory

/**
 * The manage-cookies dialog body: title, the message with its cookie policy link, the category
 * list (it takes what height is left, so the buttons stay visible), then confirm and reject.
 */
fun ManageCookiesConsentComponentContent(
    title: String,
    text: String,
    clickableText: String,
    confirmLabel: String,
    cancelLabel: String,
    state: ManageCookiesPopupActivityHolder,
    categories: List<CookieCategory>,
    categoryName: String,
): @Composable () -> Unit = {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = Paddings.LargePadding),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = title,
            modifier = Modifier.padding(Paddings.LargePadding),
            color = MaterialTheme.colors.onSecondary,
            style = ballyTypography().title,
            textAlign = TextAlign.Center,
        )
        // The policy part of the message is marked as the link (%1$s ... %2$s); only its first
        // occurrence.
        val start = text.indexOf(clickableText)
        // Markers go in only when clickableText is non-empty and found in text.
        val linked = if (clickableText.isNotEmpty() && start >= 0) {
            // The end marker is inserted first so start stays valid. For example, "See our policy
            // here" with "policy" gives start 8, an end marker at 14, then a start marker at 8,
            // producing "See our %1$spolicy%2$s here".
            StringBuilder(text).insert(start + clickableText.length, "%2\$s").insert(start, "%1\$s").toString()
        } else {
            // Without a match the message is shown as is, with no link.
            text
        }
        ClickableTextField(
            onClickAction = OpenCookiePolicyLambda(state),
            modifier = Modifier.fillMaxWidth(),
            stringValue = linked,
            textStyle = ballyTypography().body.copy(textAlign = TextAlign.Center),
        )
        // fill = false keeps the list no taller than its items while still letting it shrink. The
        // second padding insets the items inside the rounded background.
        LazyColumn(
            modifier = Modifier
                .weight(1f, fill = false)
                .padding(vertical = Paddings.LargePadding)
                .fillMaxWidth()
                .background(ballyColors().listBackground, RoundedCornerShape(Paddings.MediumPadding))
                .padding(Paddings.MediumPadding),
        ) {
            // Each row gets its own ToggleCategoryLambda, which receives the toggled category's
            // name and its new checked state.
            items(categories) { category ->
                val toggle = ToggleCategoryLambda(state)
                CategoryOption(category, categoryName) { toggled, checked -> toggle(toggled.name, checked) }
            }
        }
        // Confirm and reject are both primary buttons, and only reject adds vertical padding.
        PrimaryButton(
            modifier = Modifier.fillMaxWidth(),
            text = confirmLabel,
            textStyle = ballyTypography().button,
            onClick = ConfirmActionLambda(state),
        )
        PrimaryButton(
            modifier = Modifier.fillMaxWidth().padding(vertical = Paddings.MediumPadding),
            text = cancelLabel,
            textStyle = ballyTypography().button,
            onClick = RejectActionLambda(state),
        )
    }
}
